/*
 * Parses a process descriptor XML with a SAX 1 handler and collects the class attribute of every
 * process element, in document order. The constructor does all the work. getInputSource opens the
 * named file from disk or, failing that, from the system class path. The parser then calls back
 * startElement for each element, and getProcesses hands out the collected list. A main method
 * exercises the reader and class loading by hand.
 */
package oracle.clex.tools.processgenerator.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Vector;

import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

/**
 * Accept a xml file name as the argument. 
 */

public class ServiceReader extends HandlerBase 
{
	/**
	 * Holds class names in the order their process elements appear; getProcesses returns this
	 * Vector itself, so callers share it.
	 */
	private Vector processes = new Vector();

	protected static final String PROCESS 	= "process";
	protected static final String CLASS 	= "class";

	/**
	 * Indexes into the two-element arrays built by makeAttributeTable: slot 0 holds the attribute
	 * type, slot 1 its value.
	 */
	protected static final int TYPE 		= 0;
	protected static final int VALUE 		= 1;

	public ServiceReader( String urlstring ) throws Exception 
	{
		try
		{
			Parser parser = new SAXParser();

			parser.setDocumentHandler(this);

			InputSource inputSource = getInputSource( urlstring );

			// Parsing runs inside the constructor, so the process list is complete once it
			// returns; a failure is printed and rethrown.
			parser.parse(inputSource);
		}
		catch( Exception e )
		{
			System.err.println( e.getMessage() );
			e.printStackTrace();
		  throw(e);
		}
  }

  public void startElement( String name, AttributeList amap ) throws SAXException   
  {
		Hashtable mapTable = makeAttributeTable( name, amap );

		if (name.equals(PROCESS))
		{	
   		// Each process element is expected to carry a class attribute; only its value, not its
   		// type, is stored.
   		processes.addElement( ((String[])mapTable.get(CLASS))[VALUE] );
		}
  }

  private Hashtable makeAttributeTable( String elementName, AttributeList amap ) 
  {
		Hashtable amapTable = new Hashtable(amap.getLength());

		for( int i = 0; i < amap.getLength(); i++ ) 
		{
	    String[] stringArray = {
				amap.getType(i).toString(),
	      amap.getValue(i).toString()
			};
      amapTable.put( amap.getName(i), stringArray );
		}
		return amapTable;
  }

  public void endElement( String name ) throws SAXException 
	{
	}

  public void endDocument() throws SAXException
	{
	}

	public Vector getProcesses()
	{
		return(processes);
	}

	public boolean fileExist( String filename )
	{
		File file = new File( filename );
		return( file.exists() );
	}

	/**
	 * Manual check: parses ProcessGenerator.xml, reports whether a fixed file exists, then loads a
	 * constants class by name and prints its public field names; errors are printed, not thrown.
	 */
	public static void main( String args[] )
	{
		try
		{
			ServiceReader reader = new ServiceReader( "ProcessGenerator.xml" );

			String filename = "D://HTTPServletControll.java";

			boolean fileExists = reader.fileExist( filename );

			System.err.println( "File Exists: " + fileExists );

    	ClassLoader classLoader = reader.getClass().getClassLoader();
		
			Class newclass;

			newclass = classLoader.loadClass("oracle.clex.tools.processgenerator.process.ProcessGeneratorConstants");

			Field[] fields = newclass.getFields();

			for (int i = 0; i < fields.length; i++)
			{
				Field currentField = fields[i];
				System.err.println( "Field: " + currentField.getName() );
			}

			System.err.println( "Class Found: " + newclass.getName() );
		}
		catch( SAXException sex )
		{
			System.err.println( sex.getMessage() );
		}
		catch( Exception ex )
		{
			System.err.println( ex.getMessage() );
		}
	}

	protected InputSource getInputSource( String urlstring ) throws Exception
	{
		InputStream in = null;
    InputSource source = null;

		try 
		{
			File file = new File( urlstring );

			if (file.exists())
				in = new FileInputStream( file );

			// fall back to the classpath when the file is not on disk
			if (in == null) 
				in = ClassLoader.getSystemResourceAsStream( urlstring );

			source = new InputSource( in );
		} 
		catch (Exception e) 
		{
			System.err.println( "RuntimeService.getInputSource: " + e.getMessage() );
			e.printStackTrace();
			throw(e);
		}

    return source;
	}
}
