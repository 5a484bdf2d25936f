package oracle.cle.persistence.sample;

import oracle.cle.resource.Resource;

/** An application's resource; deployment.properties maps it to the testdb provider. */
public class Note implements Resource
{
	public String text;

	public Note(String aText)
	{
		text = aText;
	}
}
