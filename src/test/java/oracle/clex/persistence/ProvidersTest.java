package oracle.clex.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.util.Vector;

import javax.naming.InitialContext;

import TOPLink.Public.Exceptions.DatabaseException;
import TOPLink.Public.PublicInterface.DatabaseAccessor;
import TOPLink.Public.Sessions.Session;
import oracle.cle.persistence.ConnectionManager;
import static oracle.cle.persistence.ConnectionManagerTest.selectOne;
import oracle.cle.persistence.sample.Note3Tier;
import oracle.cle.persistence.sample.Note3TierHandler;
import oracle.cle.persistence.sample.SampleHomeBean;
import oracle.clex.persistence.toplink.PersistenceExceptionHandler;
import oracle.clex.persistence.toplink.TOPLinkConnection;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.BeforeClass;
import org.junit.Test;

import sqlj.runtime.ExecutionContext;
import sqlj.runtime.ref.DefaultContext;

public class ProvidersTest
{
	private final ConnectionManager manager = ConnectionManager.getInstance();
	private static final SampleHomeBean home = new SampleHomeBean();

	@BeforeClass
	public static void bind() throws Exception
	{
		JdbcDataSource dataSource = new JdbcDataSource();
		dataSource.setURL("jdbc:h2:mem:jndi;DB_CLOSE_DELAY=-1");
		InitialContext context = new InitialContext();
		context.bind("jdbc/cle", dataSource);
		context.bind("ejb/SampleHome", home);
	}

	@Test
	public void aPooledProviderHandsOutConnectionsOfItsPool() throws Exception
	{
		Connection first = (Connection) manager.getConnection("pooled", "pool-session");
		assertEquals(1, selectOne(first));
		manager.releaseConnection("pooled", "pool-session");
		assertTrue(first.isClosed());
		assertEquals(1, selectOne((Connection) manager.getConnection("pooled", "pool-session")));
	}

	@Test
	public void namingProvidersReturnWhatIsBound() throws Exception
	{
		assertEquals(1, selectOne((Connection) manager.getConnection("datasource", "jndi-session")));
		assertSame(home, manager.getConnection("ejbhome", "jndi-session"));
		assertSame(home, manager.getConnection("oc4jhome", "jndi-session"));
	}

	@Test
	public void theSqljProviderInstallsADefaultContextOverItsConnection() throws Exception
	{
		Object context = manager.getConnection("sqlj", "sqlj-session");
		assertTrue(context instanceof ExecutionContext);
		assertEquals(1, selectOne(DefaultContext.getDefaultContext().getConnection()));
	}

	@Test
	public void anApplicationModuleIsCheckedOutPerSessionAndBackIn() throws Exception
	{
		Object module = manager.getConnection("bc4j", "module-a");
		assertSame(module, manager.getConnection("bc4j", "module-a"));
		assertNotSame(module, manager.getConnection("bc4j", "module-b"));
		manager.releaseConnection("bc4j", "module-a");
		assertSame(module, manager.getConnection("bc4j", "module-c"));
	}

	@Test
	public void mappingSessionsLogInAndTransactionsCommitToTheServer() throws Exception
	{
		Session session = (Session) manager.getConnection("toplink", "mapping-session");
		assertTrue(session.isConnected());

		Note3TierHandler handler = new Note3TierHandler();
		Note3Tier note = new Note3Tier();
		handler.startTransaction("mapping-session");
		assertSame(note, handler.registerForChanges(note, "mapping-session"));
		handler.commitChanges("mapping-session", false);
		TOPLinkConnection connection = (TOPLinkConnection) handler.getConnection("mapping-session");
		assertTrue(((Vector) connection.getClientSession().executeQuery(null)).contains(note));
		connection.release();
		assertFalse(connection.getClientSession().isConnected());

		Object answer = new PersistenceExceptionHandler().handleException(
			new DatabaseException("Broken pipe", connection.getClientSession(), new DatabaseAccessor(), null));
		assertTrue(connection.getClientSession().isConnected());
		assertTrue(((Vector) answer).contains(note));
	}
}
