package oracle.clex.process;

/** An application's bean shown by the tags. */
public class Person
{
	private final String name;
	private final String city;

	public Person(String aName, String aCity)
	{
		name = aName;
		city = aCity;
	}

	public String getName() { return name; }
	public String getCity() { return city; }
	public String toString() { return name; }
}
