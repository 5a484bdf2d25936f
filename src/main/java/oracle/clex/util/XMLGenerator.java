package oracle.clex.util;

import java.util.Hashtable;
import java.util.Vector;

import oracle.cle.exception.CLEException;
import oracle.cle.resource.Offerable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Hard to deal with an interface as an object.
 * This class generates an xml snippet to represent 
 * an offerable.  Should fling in an xsl and you have
 * yourself a nice html fragment.
 * 
 * Base class can deal with collections.
 * 
 */
public class XMLGenerator extends XMLGeneratorBase {

	private Offerable offerable = null;

	// stupid thing to keep knowledge of objects already written
	// so we don't keep spewing out things over and over.
	private Hashtable writtenOfferables = new Hashtable();

	public XMLGenerator() {
	}

	public XMLGenerator(String aRootName, Offerable anOfferable) {
		// anOfferable must not be null; its offerings become the values this generator writes.
		super(aRootName, anOfferable.getOfferings());
		setOfferable(anOfferable);
	}

	public void setOfferable(Offerable anOfferable) {
		offerable = anOfferable;
	}

	public Document generate() {
		// Each document records the Offerables written into it afresh.
		writtenOfferables.clear();
		return super.generate();
	}

	public Offerable getOfferable() {
		return offerable;
	}

	protected void buildNodeForOfferable(Element parent) {
		buildNodeForOfferable(parent, getOfferable());
	}

	protected void buildNodeForOfferable(Element parent,
			Offerable anOfferable) {

		buildNodeForValues(parent, anOfferable.getOfferings());
	}

	protected void addChild(Element parent, String childElementName,
			Object childValue) {
		if (childValue != null) {
			// Values already written are recognised by hashCode alone, so a different object with
			// an equal hash code is skipped as well.
			Object o = writtenOfferables.get(new Integer(childValue.hashCode()));
			if (o != null) {
				return;
			}
		}
		Element child = doc.createElement(childElementName);

		try {
			if (childValue == null) {
				// A null value ends in the catch below and is written as an element holding the
				// text "NA".
				throw new Exception("Child Value is null for "
						+ parent.getNodeName());
			}

			if (childValue instanceof Offerable) {
				// Recorded before recursing, so an Offerable that leads back to itself stops
				// instead of recursing without end.
				writtenOfferables.put(new Integer(childValue.hashCode()), childValue);
				buildNodeForOfferable(child, (Offerable) childValue);
			} else if (childValue instanceof Hashtable || childValue instanceof Vector) {
				// Collections take the base handling, which writes their structure.
				super.addChild(parent, childElementName, childValue);
				return;
			} else {
				child.appendChild(doc.createTextNode(childValue.toString()));
				parent.appendChild(child);
			}
			parent.appendChild(child);
		} catch (Exception e) {
			new CLEException("CLE-200", e.getMessage(), e);
			e.printStackTrace();
			child.appendChild(doc.createTextNode("NA"));
			parent.appendChild(child);
		}
	}

}
