/*
 * A ValidateHTMLForm subclass that registers the eight fields listed in FIELDS as string
 * parameters, then attaches one validation rule to each. The labels passed to the rules, such as
 * "Name", are the ones the failure messages in ValidationTest expect.
 */
package oracle.clex.process;

import oracle.cle.exception.CLEException;
import oracle.cle.process.ProcessInfoException;

/** An application's form check with one field of each registered kind. */
public class SampleForm extends ValidateHTMLForm
{
	/**
	 * The field names that the form tests post; each is given exactly one rule below.
	 */
	static final String[] FIELDS = {"m", "i", "pi", "d", "pd", "dt", "re", "cm"};

	protected void registerInfo()
	{
		// The parent's registrations run first, so the form keeps its own infos.
		super.registerInfo();
		try {
			for (String field : FIELDS)
				registerStringParameter(field);
		} catch (ProcessInfoException e) {
			// registerInfo cannot throw checked exceptions, so a registration failure becomes an
			// unchecked exception.
			throw new IllegalStateException(e);
		}
	}

	protected void registerValidation() throws CLEException
	{
		registerMandatoryField("m", "Name");
		registerIntegerField("i", "Count");
		registerPositiveIntegerField("pi", "Items");
		registerDecimalField("d", "Rate");
		registerPositiveDecimalField("pd", "Price");
		registerDateField("dt", "MM/dd/yyyy", "Day");
		registerRegularExpressionField("re", "^[0-9]+$");
		// With a TRUE condition, "cm" is mandatory, and it fails with the "must exist for the
		// given condition" message when absent.
		registerConditionalMandatoryField("cm", Boolean.TRUE);
	}
}
