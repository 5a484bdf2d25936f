/*
 * Console harness that takes a GenericProcess class name from the first argument or from a prompt,
 * creates it through its no-argument constructor, calls its runTest method, then waits for input
 * before returning.
 */
package oracle.clex.tools.testers;

import oracle.cle.process.GenericProcess;
import oracle.cle.util.CLEUtil;

public class GenericProcessTester
{
	public GenericProcessTester()
	{
		String processName = getProcessName();

		runTest( processName );
	}

	public GenericProcessTester( String processName )
	{
		runTest( processName );
	}

	private String getProcessName()
	{
		String processName = "";
		
		try
		{
			byte[] readArray = new byte[500];

			System.err.print( "Enter GenericProcess to test: " );

			System.in.read( readArray );

			System.err.println();
			
			// The buffer's unused bytes are zero, so the decoded string ends in NUL characters,
			// which trim removes along with the line end.
			processName = new String( readArray );
			processName = processName.trim();
		}
		catch( Exception e )
		{
			System.err.println("Error Reading Process Name... ");
    	processName = "";
		}

		return( processName );
	}

	private void runTest( String processName )
	{
		GenericProcess process = null;
		
		try
		{
			new CLEUtil();
			Class processClass = CLEUtil.forName( getClass(), processName );
			process = (GenericProcess)processClass.newInstance();

			process.runTest();
		}
		catch( Exception e )
		{
			System.err.println( e.getMessage() );
			e.printStackTrace();
		}

		System.err.println( "Press Any Key to Exit..." );
		// Blocks on two bytes of input so the output stays visible; read errors are ignored.
		try { System.in.read(); System.in.read(); } catch( Exception ex ) {}
	}

	public static void main( String[] args )
	{
		if (args.length > 0)
		{
			new GenericProcessTester( args[0].trim() );
		}
		else
		{
			new GenericProcessTester();
		}
	}
}
