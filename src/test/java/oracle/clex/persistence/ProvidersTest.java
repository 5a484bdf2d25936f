/*
 * Exercises other provider kinds through the shared ConnectionManager: a pool, naming lookups,
 * per-session contexts, application modules, a library session and the mapping providers. Before
 * the tests, bind puts an H2 DataSource under jdbc/cle and a SampleHomeBean under ejb/SampleHome
 * into the InitialContext, and namingProvidersReturnWhatIsBound expects those objects back. Each
 * test uses its own session keys, so what the manager keeps per session does not cross from one
 * test to another.
 */
package oracle.clex.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.naming.InitialContext;

import TOPLink.Public.Exceptions.DatabaseException;
import TOPLink.Public.Exceptions.TOPLinkException;
import TOPLink.Public.PublicInterface.DatabaseAccessor;
import oracle.cle.exception.CLEException;
import oracle.cle.persistence.ConnectionManager;
import static oracle.cle.persistence.ConnectionManagerTest.selectOne;
import oracle.cle.persistence.sample.Note3TierHandler;
import oracle.cle.persistence.sample.SampleHomeBean;
import oracle.cle.persistence.sample.SampleProject;
import oracle.clex.persistence.bc4j.ApplicationModuleProvider;
import oracle.clex.persistence.toplink.PersistenceExceptionHandler;
import oracle.clex.persistence.toplink.TOPLink3TierConnectionProvider;
import oracle.clex.persistence.toplink.TOPLinkConnectionProvider;
import oracle.ifs.beans.LibrarySession;
import oracle.jbo.ApplicationModule;
import oracle.jbo.common.ampool.ApplicationPool;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.BeforeClass;
import org.junit.Test;

import sqlj.runtime.ExecutionContext;

public class ProvidersTest
{
	private final ConnectionManager manager = ConnectionManager.getInstance();
	/**
	 * Static so the object bound in bind can be compared by identity in the naming test.
	 */
	private static final SampleHomeBean home = new SampleHomeBean();

	@BeforeClass
	public static void bind() throws Exception
	{
		JdbcDataSource dataSource = new JdbcDataSource();
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes,
		// so each lookup through the DataSource reaches the same database.
		dataSource.setURL("jdbc:h2:mem:jndi;DB_CLOSE_DELAY=-1");
		InitialContext context = new InitialContext();
		context.bind("jdbc/cle", dataSource);
		context.bind("ejb/SampleHome", home);
	}

	@Test
	public void aPooledProviderHandsOutConnectionsOfItsPool() throws Exception
	{
		// Two sessions each get a connection; releasing pool-session closes only its own, the
		// other stays usable, and asking for pool-session again gives a new working connection.
		Connection first = (Connection) manager.getConnection("pooled", "pool-session");
		assertEquals(1, selectOne(first));
		Connection second = (Connection) manager.getConnection("pooled", "other-pool-session");
		assertEquals(1, selectOne(first));
		manager.releaseConnection("pooled", "pool-session");
		assertTrue(first.isClosed());
		assertEquals(1, selectOne(second));
		assertEquals(1, selectOne((Connection) manager.getConnection("pooled", "pool-session")));
	}

	@Test
	public void namingProvidersReturnWhatIsBound() throws Exception
	{
		assertEquals(1, selectOne((Connection) manager.getConnection("datasource", "jndi-session")));
		// Both the ejbhome and oc4jhome providers return the exact object bound in bind, not a
		// copy.
		assertSame(home, manager.getConnection("ejbhome", "jndi-session"));
		assertSame(home, manager.getConnection("oc4jhome", "jndi-session"));
	}

	@Test
	public void theSqljProviderKeepsAContextPerSessionUntilItIsReleased() throws Exception
	{
		// One execution context per session key: the same key gives the same object, another key
		// gives another, and after release the key gets a new one.
		Object context = manager.getConnection("sqlj", "sqlj-a");
		assertTrue(context instanceof ExecutionContext);
		assertSame(context, manager.getConnection("sqlj", "sqlj-a"));
		assertNotSame(context, manager.getConnection("sqlj", "sqlj-b"));
		manager.releaseConnection("sqlj", "sqlj-a");
		assertNotSame(context, manager.getConnection("sqlj", "sqlj-a"));
	}

	@Test
	public void anApplicationModuleIsCheckedOutPerSessionAndBackIn() throws Exception
	{
		Vector checkedIn = new Vector();
		Properties properties = new Properties();
		properties.setProperty("modulename", "sample.SampleModule");
		// The instance initialiser sets a pool whose checkin records each module instead of
		// pooling it, so the test can see which module a release gives back.
		ApplicationModuleProvider provider = new ApplicationModuleProvider(properties) {{
			setApplicationPool(new ApplicationPool("sample.SampleModule", "") {
				public void checkin(ApplicationModule module) { checkedIn.add(module); }
			});
		}};
		Object module = provider.getConnection("module-a");
		assertSame(module, provider.getConnection("module-a"));
		assertNotSame(module, provider.getConnection("module-b"));
		// Releasing module-a checks in exactly the module that session held, and the next request
		// for module-a gets a different one.
		provider.releaseConnection("module-a");
		assertEquals(List.of(module), checkedIn);
		assertNotSame(module, provider.getConnection("module-a"));
	}

	@Test
	public void theLibraryProviderOpensOneSessionForItsUser() throws Exception
	{
		// Two session keys get the same object, since the provider keeps one session for its
		// configured user.
		LibrarySession session = (LibrarySession) manager.getConnection("library", "library-a");
		assertTrue(session.isConnected());
		assertSame(session, manager.getConnection("library", "library-b"));
	}

	@Test
	public void mappingLoginsAreRefusedForWantOfALicence() throws Exception
	{
		// The login is refused with CLE-215 and the provider is left not connected; a three-tier
		// handler's startTransaction fails with CLE-218 and leaves toplink3 not connected as well.
		try {
			manager.getConnection("toplink", "mapping-session");
			fail();
		} catch (CLEException expected) {
			assertEquals("CLE-215", expected.getErrorCode());
		}
		assertFalse(manager.getProvider("toplink").isConnected());
		try {
			new Note3TierHandler().startTransaction("mapping-session");
			fail();
		} catch (CLEException expected) {
			assertEquals("CLE-218", expected.getErrorCode());
		}
		assertFalse(manager.getProvider("toplink3").isConnected());
		try {
			// A DatabaseException carrying a session and an accessor comes out as a
			// TOPLinkException about the licence, while one built with nulls, checked below, is
			// rethrown as the same object.
			new PersistenceExceptionHandler().handleException(new DatabaseException("Broken pipe",
				new SampleProject().createDatabaseSession(), new DatabaseAccessor(), null));
			fail();
		} catch (TOPLinkException expected) {
			assertEquals("The license cannot be verified", expected.getMessage());
		}
		DatabaseException constraint = new DatabaseException("unique constraint violated", null, null, null);
		try {
			new PersistenceExceptionHandler().handleException(constraint);
			fail();
		} catch (DatabaseException expected) {
			assertSame(constraint, expected);
		}
	}

	@Test
	public void mappingProvidersTakeTheirOptionalSettingsAsOptional()
	{
		// Every setting holds the same text, and none of them is a runtime setting, so neither
		// provider reports isRuntime; isSame holds for two three-tier providers built from the
		// same settings.
		Properties settings = new Properties();
		for (String name : new String[] {"projectname", "user", "password", "host", "sid"})
			settings.setProperty(name, "SampleProject");
		assertFalse(new TOPLinkConnectionProvider(settings).isRuntime());
		TOPLink3TierConnectionProvider threeTier = new TOPLink3TierConnectionProvider(settings);
		assertFalse(threeTier.isRuntime());
		assertTrue(threeTier.isSame(new TOPLink3TierConnectionProvider(settings)));
	}
}
