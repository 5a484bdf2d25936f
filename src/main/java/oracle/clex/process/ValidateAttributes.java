package oracle.clex.process;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import oracle.cle.exception.CLEException;
import oracle.cle.process.GenericProcess;
import oracle.cle.process.ProcessInfo;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.process.ProcessResult;
import oracle.cle.util.statemachine.TransitionCondition;
import oracle.cle.util.xml.CLEDefaultHandler;
import oracle.cle.util.xml.XMLUtil;
import oracle.clex.util.AttributeValidator;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Performs validation of data using validation rules contained in a rules file.
 * This process operates on data contained in this process' parameters MEthods are
 * provided to access this data and initiaslize the rules from the rules file. The
 * rules file can include both static rules - one's which are applied in all cases -
 * and conditional rules, which are applied based on the values of other parameters.
 * <p>
 * This process is also the neartest ancestor between transition conditions and process
 * info so a number of methods are included to access resources as needed. Searching 
 * for a location value is one such method.
 *
 */
public class ValidateAttributes extends GenericProcess {
	/**
	 * The rules file name, or, when lookupFileLocation is set, the key of a service info that
	 * holds it.
	 */
	private String xmlRuleFileHolder;
	private boolean lookupFileLocation;
	private boolean complexResults = false;
	/**
	 * Filled by the first loadAttributes call and reused by later ones, so the rules file is read
	 * once per instance.
	 */
	private Map attributes = null;
	
	public ValidateAttributes(String aXMLRuleFileKey) {
		this(aXMLRuleFileKey,true);
	}
	public ValidateAttributes(String aXMLRuleFile, boolean lookupFileLocation) {
		DEBUG = false;
		this.xmlRuleFileHolder = aXMLRuleFile;
		this.lookupFileLocation = lookupFileLocation;
	}
	
	public ValidateAttributes(String aXMLRuleFile, boolean lookupFileLocation,boolean complexResults) {
		DEBUG = false;
		this.xmlRuleFileHolder = aXMLRuleFile;
		this.lookupFileLocation = lookupFileLocation;
		this.complexResults = complexResults;
	}
	/**
	* Initiates validation process. This loads rules hashtable initially and then
	* walks through the AttributeValidator objects performing the rule operations
	* configured in that object. This requires the previous retrieval of any dependent values
	* that may be used for conditional rules.
	**/
	public void start() {
		Hashtable errorMessages = new Hashtable();

		try {
			// loadAttributes also stores the map in attributes. The handler adds validators to
			// that same map while parsing.
			attributes = loadAttributes(xmlRuleFileHolder);
			boolean hasErrors = false;
			debug("attributes are: " + attributes);
			if (attributes != null && !attributes.isEmpty()) {
				Object[] array = attributes.values().toArray();
				for (int i= 0, len = array.length; i < len; ++i) {
					AttributeValidator attribute = (AttributeValidator)array[i];
						// Validators are kept across calls to start, so each one is cleared before
						// it validates again.
						attribute.clear();
						String paramValue = getParameterValue(attribute.getName());
						Hashtable dependentValues = new Hashtable();
						if (attribute.hasDependentRules()) {
							Vector dependents = attribute.getDependents();
							dependentValues = this.getDependentValues(dependents);			
							debug("------ dependents ------ \n" + dependentValues);
						}
						attribute.validate(paramValue, dependentValues);
						if (attribute.hasErrors()) {
							hasErrors = true;
							addFeedbackMessages(errorMessages,attribute.getName(),attribute.getErrorMessages());
						}
				}
				if (hasErrors == true) {
					condition = this.getValidateFailureCondition();
				} else {
					condition = this.getValidateSuccessCondition();
				}
			} else {
				// No rules, or an empty rules file, counts as failure. Custom validation still
				// runs afterwards.
				condition = this.getValidateFailureCondition();
			}
			// Runs in every case without an exception. It can only turn success into failure,
			// never the reverse. Only the Hashtable overload is called here.
			boolean isCustomValidationSuccessful = this.runCustomValidation(errorMessages);
			if (!(isCustomValidationSuccessful)) {
				condition = this.getValidateFailureCondition();
			}
		}
		catch (Exception e) {
			// Any exception, including a failed rules load, gives failure plus one System Error
			// message.
			condition = getValidateFailureCondition();
			addFeedbackMessage(errorMessages, "System Error", "Unable to validate submitted data.");
		}
		// The table is always published, and it is empty when nothing failed.
		setResult("processfeedback",errorMessages);
	}

	/**
	* Registers Process results
	**/
	protected void registerInfo() {
		try {
			ProcessResult processFeedback = new ProcessResult("processfeedback","Hashtable","Hashtable of error messages",this,null);
			this.registerResult(processFeedback);
		} catch (ProcessInfoException pie) {
			reportException(pie,DEBUG);
		}
	}
	/**
	* Retrieve attribute value from page
	* @param String name of attribute
	* @return attribute value
	**/
	protected String getParameterValue(String name) {
		try {
			ProcessInfo pi = (ProcessInfo)getInfo(name);
			// A missing info or a non-String value is caught and gives null.
			return (String)pi.getValue();
		} catch (Exception e) {
			return null;
		}
	}
	/**
	* Searches existing parameters for dependent values
	**/
	protected Hashtable getDependentValues(Vector dependents) {
		Hashtable dependentValues = new Hashtable();
		for (int i = 0; i < dependents.size(); i++) {
			String dependent = (String)dependents.elementAt(i);
			String dependentValue = this.getParameterValue(dependent);
			// Null and empty values both become the string "NULL", so an empty "state" parameter
			// gives state=NULL.
			if ((dependentValue == null) || (dependentValue.compareTo("") == 0)) {
				dependentValue = "NULL";
			}
			dependentValues.put(dependent,dependentValue);
		}
		return dependentValues;
	}
	/**
	* Retrieves ValidationRules XML file and parses it with a SaxParser, using
	* a RulesEventHandler to build the attribute validators.
	**/
	public Map loadAttributes(String locationOrFile) throws Exception {
		if (attributes == null) {
			// The map is set before parsing, so after a failed parse later calls return it as it
			// was left, without parsing again.
			attributes = new HashMap();
			debug("loading attributes from xml rules file");
			String xmlRuleFile = null;
			try {
				if (lookupFileLocation) {
					xmlRuleFile = this.lookupPageLocation(locationOrFile);
				} else {
					xmlRuleFile = locationOrFile;
				}
				CLEDefaultHandler handler = new RulesEventHandler(this,attributes);
				// Parses without validation. The handler writes into the same map object that was
				// just created.
				XMLUtil.saxParse(xmlRuleFile,handler,false,null);
				debug("parseSuccessful");
			} catch (InstantiationException ie) {
				CLEException cle = new CLEException("CLE-186",ie);
				reportException(ie,DEBUG);
				throw cle;
			} catch (IllegalAccessException iae) {
				CLEException cle = new CLEException("CLE-186",iae);
				reportException(iae,DEBUG);
				throw cle;
			} catch (ClassNotFoundException cnfe) {
				CLEException cle = new CLEException("CLE-186",cnfe);
				reportException(cnfe,DEBUG);
				throw cle;
			} catch (Exception e) {
				CLEException cle = new CLEException("CLE-186",e);
				reportException(e,DEBUG);
				throw cle;
			}
		}
		return attributes;
	}
	/**
	* Retrieves success condition
	**/
	protected TransitionCondition getValidateSuccessCondition() {
		return getCondition("success");
	}
	/**
	* Retrieves failure condition
	**/
	protected TransitionCondition getValidateFailureCondition() {
		return getCondition("failure");
	}
	/**
	 *  turns a name into a page location
	 */
	protected String lookupPageLocation(String key) throws Exception {
		// The key must name a ready info in the service. Its value is the rules file handed to the
		// parser.
		if (service == null) {
			throw new CLEException("CLE-170", "Service attribute not set");
		} else if (service.getInfo(key) == null) {
			throw new CLEException("CLE-171", "Page Location key: " + key + " not found in Info Table");
		}
		ProcessInfo info = (ProcessInfo) service.getInfo(key);
		if (!info.isReady()) {
			throw new CLEException("CLE-171", "Page Location key: " + key + " not found in Info Table");
		}
		return (String) info.getValue();
	}
	/**
	* Invokes custom validation routine
	* @param errorMessages an array of error messages
	**/
	protected boolean runCustomValidation(Vector errorMessages) {
		return true;
	}	

	/**
	* Invokes custom validation routine
	* @param errorMessages an array of error messages
	**/
	protected boolean runCustomValidation(Hashtable errorMessages) {
		return true;
	}
	/**
	* Adds messages to the feedback table: as one list under the attribute name
	* for complex results, otherwise one by one under a running number
	**/
	private void addFeedbackMessages(Hashtable feedbackMessages, String name, Collection messages) {
		ArrayList messageList = new ArrayList(messages);
		// Without complexResults the name is dropped and keys run 1, 2, 3 across all attributes. A
		// table that already holds 2 entries gets keys 3 and 4 for two more messages.
		if (!complexResults) {
			for (int j = 0; j < messageList.size(); j++) {
				feedbackMessages.put(new Integer(feedbackMessages.size() + 1), messageList.get(j));
			}
			return;
		}
		// With complexResults, a second call for the same name replaces the earlier list.
		feedbackMessages.put(name, messageList);
	}
	/**
	* Adds a single message to the feedback table
	**/
	private void addFeedbackMessage(Hashtable feedbackMessage, String name, String message) {
		Collection messageCollection = new Vector();
		messageCollection.add(message);
		addFeedbackMessages(feedbackMessage, name, messageCollection);
	}
	/**
	* SAX event handler that builds AttributeValidator objects from the rules file
	* and stores them in the owning process' attributes map.
	**/
	static class RulesEventHandler extends CLEDefaultHandler {
		private String ruleName;
		private AttributeValidator attribute;
		private Map attributeValidators;
		private String conditionalValidationRule;
		private Hashtable dependents;
		private String currentElement;
		private String dependentDescriptiveName;
		private final String elementAttribute = "attribute";
		private final String elementConditionalValidation = "conditionalValidation";
		private final String elementDependentAttribute = "dependentAttribute";
		private final ValidateAttributes validator;
	
		public RulesEventHandler(ValidateAttributes validator,Map attributeValidators) {
			this.validator = validator;
			this.attributeValidators = attributeValidators;
			dtdName = "cle-validation-rules.dtd";
		}
		/**
		* startElement stores element names and starts validators, conditional
		* rules, dependents and rule messages from the element attributes.
		*/
		public void startElement (String uri, String elementName, String qualifiedName, Attributes attributes) throws SAXException {
			currentElement = elementName;
			if (elementName.equalsIgnoreCase(elementAttribute)) {
				if (attributes != null) {
					for (int i = 0; i < attributes.getLength(); i++) {
						// Each attribute element starts a new validator, and later rule elements
						// belong to it.
						attribute = new AttributeValidator();
						attribute.setName(attributes.getValue("name"));
						attribute.setDescriptiveName(attributes.getValue("descriptiveName"));
					}
				}
			}
			else if (elementName.equalsIgnoreCase(elementConditionalValidation)) {
				if (attributes != null) {
					conditionalValidationRule = attributes.getValue("value");
				}
				// An empty value means REQUIRED. Each conditional rule gets a fresh dependents
				// table.
				if (conditionalValidationRule.compareTo("") == 0) {
					conditionalValidationRule = "REQUIRED";
				}
				dependents = new Hashtable();
			}
			else if (elementName.equalsIgnoreCase(elementDependentAttribute)) {
				if (attributes != null) {
					dependentDescriptiveName = attributes.getValue("descriptiveName");
				}
			}
			else {
				// Any other element is a rule for the current validator. A failure here, such as
				// having no current validator, is ignored.
				ruleName = elementName;
				try {
					attribute.addRuleMessage(ruleName,attributes.getValue("message"));
				} catch (Exception e) {}; 
			}
		}
		/**
		* Adds parsed attributes to the ValidationProcess map during endElement
		**/
		public void endElement(String namespaceURI, String elementName, String qualifiedName) throws SAXException {
			currentElement = null;
			if (elementName.equalsIgnoreCase(elementAttribute)) {
				// Stored when the element closes, keyed by name. A later attribute with the same
				// name replaces it.
				validator.attributes.put(attribute.getName(),attribute);
			}
			else if (elementName.equalsIgnoreCase(elementConditionalValidation)) {
				// The rule is added with the dependents gathered since its element opened.
				attribute.addDependentRule(conditionalValidationRule,dependents);
			}
		}
		/**
		* Stores character content either as a dependent attribute name, keyed
		* to its descriptive name, or as the value of the current rule.
		**/
	   	public void characters (char ch[], int start, int length) {
			// SAX may deliver one text node in several calls; the pieces of a rule's value are joined.
			// Text outside a rule or dependentAttribute element, such as indentation, is skipped.
			if (currentElement == null || attribute == null || currentElement.equalsIgnoreCase(elementAttribute)
				|| currentElement.equalsIgnoreCase(elementConditionalValidation)) return;
			if (currentElement.equalsIgnoreCase(elementDependentAttribute)) {
				// Maps the dependent parameter name to its descriptive name.
				dependents.put(new String(ch,start,length),dependentDescriptiveName);
			}
			else {
				String soFar = attribute.getRuleValue(ruleName);
				attribute.addRule(ruleName,(soFar == null ? "" : soFar) + new String(ch,start,length));
			}
		}
	}
}
