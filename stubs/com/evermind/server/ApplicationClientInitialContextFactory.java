// Stand-in for the application server's client naming factory (com.evermind.server): no
// application server is here, so it hands on to the default initial context of the environment
// (jndi.properties or the java.naming.factory.initial system property).
package com.evermind.server;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

public class ApplicationClientInitialContextFactory implements InitialContextFactory
{
	public Context getInitialContext(Hashtable environment) throws NamingException
	{
		Hashtable rest = new Hashtable(environment);
		rest.remove(Context.INITIAL_CONTEXT_FACTORY);
		return new InitialContext(rest);
	}
}
