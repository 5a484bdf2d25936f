/*
 * A process that registers every name in RESULTS as an Object result, then fills each one with
 * fixed sample data when started and ends with "success". Tag pages read these results to render
 * lists, form fields, breadcrumbs, maps and trees.
 */
package oracle.clex.process;

import java.util.Vector;

import oracle.cle.process.GenericProcess;
import oracle.cle.process.ProcessInfoException;

/** An application's process that publishes what the tag pages show. */
public class SampleViews extends GenericProcess
{
	/**
	 * Every name here must be set in start(); a name that is not set keeps its initial null value.
	 */
	static final String[] RESULTS = {"people", "city", "note", "agree", "color", "size", "greeting", "breadcrumbLabels", "breadcrumbLinks", "levels", "family", "columns"};

	protected void registerInfo()
	{
		try {
			for (String name : RESULTS)
				registerResult(new oracle.cle.process.ProcessResult(name, "Object", name, this, null));
		} catch (ProcessInfoException e) {
			throw new IllegalStateException(e);
		}
	}

	public void start()
	{
		Vector people = new Vector();
		people.add(new Person("Ann", "Paris"));
		people.add(new Person("Bob", "Oslo"));
		setResult("people", people);
		setResult("city", "Paris");
		setResult("note", "A note");
		setResult("agree", "yes");
		setResult("color", "blue");
		setResult("size", "L");
		setResult("greeting", "Hello <tags>");
		// The labels and links are comma-separated and line up by position: "Home" goes with
		// /home, and "Page" with /page.
		setResult("breadcrumbLabels", "Home,Page");
		setResult("breadcrumbLinks", "/home,/page");
		java.util.Hashtable levels = new java.util.Hashtable();
		levels.put("Fruit", "Apple");
		setResult("levels", levels);
		// The tree is Ann, then Bob, then Cy, then Di, and it is four levels deep. Ed, Ann's
		// second child, has a null city and, like every leaf, a null children vector.
		Person cy = new Person("Cy", "Rome", new Person("Di", "Nice"));
		setResult("family", new Vector(java.util.List.of(new Person("Ann", "Paris", new Person("Bob", "Oslo", cy), new Person("Ed", null)))));
		// The rows have different lengths, two cells and then one.
		setResult("columns", new Vector(java.util.List.of(new Vector(java.util.List.of("a", "b")), new Vector(java.util.List.of("x")))));
		condition = getCondition("success");
	}
}
