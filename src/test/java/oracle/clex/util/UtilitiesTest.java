/*
 * Checks FormatUtility's number formatting, HTMLUtil's link building, XMLGenerator's output for
 * nested offerables and tables, and XSLPageTransformer's error for a missing stylesheet. offerable
 * wraps a Hashtable as an Offerable whose keys are the table's keys.
 */
package oracle.clex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import oracle.cle.exception.CLEException;
import oracle.cle.resource.Offerable;

import org.junit.Test;
import org.w3c.dom.Document;

public class UtilitiesTest
{
	private static Offerable offerable(Hashtable offerings)
	{
		return new Offerable() {
			public Hashtable getOfferings() { return offerings; }
			public Vector getKeys() { return new Vector(offerings.keySet()); }
			public void createKeys() {}
		};
	}

	@Test
	public void doublesKeepTheirOwnDecimalsAndGrouping()
	{
		Locale saved = Locale.getDefault();
		// The expected separators depend on the default locale, so it is fixed to US for the
		// checks and restored afterwards.
		Locale.setDefault(Locale.US);
		try {
			// One decimal with no grouping rounds 1234.56789 to 1234.6. The one-argument form
			// gives three decimals with grouping.
			assertEquals("1234.6", FormatUtility.formatDouble(1234.56789, 1, false));
			assertEquals("1,234.568", FormatUtility.formatDouble(1234.56789));
		} finally {
			Locale.setDefault(saved);
		}
	}

	@Test
	public void queryValuesAreUrlEncoded()
	{
		Hashtable query = new Hashtable();
		query.put("q", "brown fox&more=1");
		assertEquals("<A href=\"/find?q=brown+fox%26more%3D1\">go</A>", new HTMLUtil().buildSubmitString("/find", "go", query));
	}

	@Test
	public void everyGeneratedDocumentHoldsTheOfferablesAndCollectionsWithTheirStructure()
	{
		Hashtable home = new Hashtable();
		home.put("city", "Paris");
		Hashtable address = new Hashtable();
		address.put("zip", "75001");
		Hashtable person = new Hashtable();
		person.put("home", offerable(home));
		person.put("address", address);
		XMLGenerator generator = new XMLGenerator("person", offerable(person));
		// The document is generated twice. The second must still hold city only once and keep the
		// zip of the nested table, so a repeat run does not pile up elements.
		generator.generate();
		Document second = generator.generate();
		assertEquals(1, second.getElementsByTagName("city").getLength());
		assertEquals("75001", second.getElementsByTagName("zip").item(0).getTextContent());
	}

	@Test
	public void aMissingStylesheetIsAnErrorAndNotThePage()
	{
		Hashtable values = new Hashtable();
		values.put("title", "Items");
		try {
			new XSLPageTransformer(new File("src/test/resources/pages/missing.xsl").toURI().toString(), values, "root").getHtml();
			fail();
		} catch (CLEException expected) {
			// Only the error-code prefix is fixed, not the full code.
			assertTrue(expected.getErrorCode().startsWith("CLE-20"));
		}
	}
}
