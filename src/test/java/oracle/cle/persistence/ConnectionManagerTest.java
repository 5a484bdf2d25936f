/*
 * Tests the shared ConnectionManager against in-memory H2 databases, reached through the provider
 * keys testdb, requestdb and unreachable. Each test uses its own session key, so connections one
 * test leaves open are not handed to another, even though every test shares one manager.
 * Connections are proved working by running SELECT 1 through selectOne, and closing is observed
 * through Connection.isClosed. The last test loads the manager in a separate class loader, where a
 * fresh instance reads the older properties files instead of the provider file.
 */
package oracle.cle.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Properties;

import org.junit.Test;

public class ConnectionManagerTest
{
	/**
	 * The instance comes from getInstance and ProvidersTest uses it too, so what it holds per
	 * session stays between tests unless a test releases it.
	 */
	private final ConnectionManager manager = ConnectionManager.getInstance();

	/**
	 * Public and static because ProvidersTest imports it; next() moves the cursor onto the first
	 * row, without which getInt would have no row to read, so a working connection gives 1.
	 */
	public static int selectOne(Connection connection) throws Exception
	{
		ResultSet result = connection.createStatement().executeQuery("SELECT 1");
		result.next();
		return result.getInt(1);
	}

	@Test
	public void aJdbcProviderFromTheProviderFileGivesOneConnectionPerSession() throws Exception
	{
		Connection connection = (Connection) manager.getConnection("testdb", "jdbc-session");
		assertEquals(1, selectOne(connection));
		// Asking again with the same provider key and session returns the very same object rather
		// than a second connection, and releasing that session closes it.
		assertSame(connection, manager.getConnection("testdb", "jdbc-session"));
		manager.releaseConnection("testdb", "jdbc-session");
		assertTrue(connection.isClosed());
	}

	@Test
	public void requestScopedConnectionsCloseAtTheEndOfTheRequestAndSessionOnesAtItsEnd() throws Exception
	{
		// The third argument adds a request key ("a"); requestdb is request-scoped, so
		// releaseConnection alone leaves it open and only releaseRequestScopedConnections for the
		// session closes it.
		Connection request = (Connection) manager.getConnection("requestdb", "scope-session", "a");
		manager.releaseConnection("requestdb", "scope-session", "a");
		assertFalse(request.isClosed());
		manager.releaseRequestScopedConnections("scope-session");
		assertTrue(request.isClosed());

		// testdb is session-scoped, so the end-of-request release leaves it open and only
		// releaseConnections for the whole session closes it.
		Connection session = (Connection) manager.getConnection("testdb", "scope-session", "b");
		manager.releaseRequestScopedConnections("scope-session");
		assertFalse(session.isClosed());
		manager.releaseConnections("scope-session");
		assertTrue(session.isClosed());
	}

	@Test
	public void aProviderThatGivesNothingFailsOverToItsFailoverKey() throws Exception
	{
		// The unreachable provider yields no connection, so the manager asks its failover key,
		// which gives a working one; the (Object) cast picks the overload taking a flag, where
		// FAILOVER does the same and 0 asks for no failover, giving null.
		assertEquals(1, selectOne((Connection) manager.getConnection("unreachable", "failover-session")));
		assertEquals(1, selectOne((Connection) manager.getConnection("unreachable", (Object) "failover-session", ConnectionManager.FAILOVER)));
		assertNull(manager.getConnection("unreachable", (Object) "failover-session", 0));
	}

	@Test
	public void aProviderThatCannotReopenAClosedConnectionGivesNothing() throws Exception
	{
		// The connection is taken from the provider directly and closed; with a connection string
		// whose password is wrong, the provider cannot reopen it and returns null instead of
		// throwing.
		ConnectionProvider provider = manager.getProvider("testdb");
		Connection connection = (Connection) provider.getConnection("reopen-session");
		connection.close();
		provider.setConnectionString("jdbc:h2:mem:cle;IFEXISTS=TRUE;USER=sa;PASSWORD=wrong");
		try {
			assertNull(provider.getConnection("reopen-session"));
		} finally {
			// Puts the usual connection string back even when the assertion fails, so later tests
			// that use testdb still connect.
			provider.setConnectionString("jdbc:h2:mem:cle;DB_CLOSE_DELAY=-1;USER=sa;PASSWORD=c2VjcmV0");
		}
	}

	@Test
	public void aProviderWithoutAPasswordGivesItsConnectionStringAndOneWithoutAPublicConstructorNoClone() throws Exception
	{
		// With only a connectionstring set and no password, getConnectionString returns it as
		// given; the anonymous subclass has no public constructor, so clone cannot build a copy
		// and throws CLEException CLE-127.
		Properties settings = new Properties();
		settings.setProperty("connectionstring", "jdbc:h2:mem:a");
		assertEquals("jdbc:h2:mem:a", new oracle.clex.persistence.jdbc.JDBCConnectionProvider(settings).getConnectionString());
		try {
			new oracle.clex.persistence.jdbc.JDBCConnectionProvider(settings) {}.clone(settings);
			fail();
		} catch (oracle.cle.exception.CLEException expected) {
			assertEquals("CLE-127", expected.getErrorCode());
		}
	}

	@Test
	public void perSessionCredentialsCloneTheProviderUntilTheSessionEnds() throws Exception
	{
		// Passing credentials with the session makes the manager clone testdb under the key
		// "testdb_clone-session", the key, an underscore and the session; the clone reports the
		// given password, while the original keeps its own.
		Properties credentials = new Properties();
		credentials.setProperty("user", "sa");
		credentials.setProperty("password", "secret");
		credentials.setProperty("encryptiontype", "NONE");
		credentials.setProperty("connectionstring", "jdbc:h2:mem:cle;USER=sa;PASSWORD=secret");
		Connection connection = (Connection) manager.getConnection("testdb", credentials, (Object) "clone-session");
		assertEquals(1, selectOne(connection));
		ConnectionProvider clone = manager.getProvider("testdb_clone-session");
		assertEquals("secret", clone.getPassword());
		assertEquals("c2VjcmV0", manager.getProvider("testdb").getPassword(true));

		// Removing the session's providers drops the clone from the manager and closes the
		// connection it gave out.
		manager.removeSessionProviders("clone-session");
		assertNull(manager.getProvider("testdb_clone-session"));
		assertTrue(connection.isClosed());
	}

	@Test
	public void theOlderPropertiesFilesAreReadWhenThereIsNoProviderFile() throws Exception
	{
		// Writes persistence_keys.properties, listing the key legacy, and
		// persistence_legacy.properties, holding that key's settings, into a fresh temporary
		// folder.
		Path folder = Files.createTempDirectory("persistence");
		Files.write(folder.resolve("persistence_keys.properties"), "1=legacy\n".getBytes());
		Files.write(folder.resolve("persistence_legacy.properties"), ("connectionprovider=oracle.clex.persistence.jdbc.JDBCConnectionProvider\n"
			+ "drivertype=org.h2.Driver\nconnectionstring=jdbc:h2:mem:legacy\nuser=sa\npassword=\n").getBytes());
		URL[] path = {folder.toUri().toURL(), new File("target/classes").toURI().toURL(),
			org.h2.Driver.class.getProtectionDomain().getCodeSource().getLocation(),
			org.apache.xerces.parsers.SAXParser.class.getProtectionDomain().getCodeSource().getLocation()};
		ClassLoader saved = Thread.currentThread().getContextClassLoader();
		// The platform loader as parent keeps the test's own ConnectionManager out of view, so
		// this loader defines the class anew with its own singleton and finds the temporary folder
		// first on its path.
		try (URLClassLoader loader = new URLClassLoader(path, ClassLoader.getPlatformClassLoader())) {
			// Set for the run and restored in finally, so later tests go back to the usual context
			// loader.
			Thread.currentThread().setContextClassLoader(loader);
			// Reflection is needed because this class is not the test's ConnectionManager and a
			// cast would fail; the result can be cast to Connection because java.sql comes from
			// the platform loader for both.
			Class managerClass = loader.loadClass(ConnectionManager.class.getName());
			Object legacyManager = managerClass.getMethod("getInstance").invoke(null);
			Object connection = managerClass.getMethod("getConnection", String.class, Object.class)
				.invoke(legacyManager, "legacy", "legacy-session");
			assertEquals(1, selectOne((Connection) connection));
		} finally {
			Thread.currentThread().setContextClassLoader(saved);
		}
	}
}
