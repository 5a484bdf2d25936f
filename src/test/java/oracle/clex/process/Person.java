package oracle.clex.process;

import java.util.Arrays;
import java.util.Vector;

/** An application's bean shown by the tags; one with children is a branch of a tree. */
public class Person
{
	private final String name;
	private final String city;
	private final Vector children;

	public Person(String aName, String aCity, Person... someChildren)
	{
		name = aName;
		city = aCity;
		children = someChildren.length == 0 ? null : new Vector(Arrays.asList(someChildren));
	}

	public String getName() { return name; }
	public String getCity() { return city; }
	public Vector getChildren() { return children; }
	public Person getFriend(String aName) { return new Person(aName, city); }
	public String toString() { return name; }
}
