/*
 * Tests handler lookup, the message log handler and a user handler's login against the testdb
 * database. Before any test, createTheMessageLog opens a connection under the session "schema" and
 * runs message_log.sql from the test resources, so MESSAGE_LOG exists; that connection stays in
 * the static field and count runs every check through it. Row totals are taken as differences or
 * narrowed by column values, since rows written by other tests stay in the table.
 */
package oracle.cle.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import java.util.List;
import java.util.Vector;

import oracle.cle.exception.CLEException;
import oracle.cle.process.ProcessInfo;
import oracle.cle.process.Service;
import oracle.cle.persistence.sample.Note;
import oracle.cle.persistence.sample.PlainHandler;
import oracle.cle.persistence.sample.SampleUserHandler;
import oracle.cle.persistence.sample.handler.NoteHandlerImpl;
import oracle.cle.resource.User;
import oracle.clex.persistence.handler.MessageLogHandler;

import org.junit.BeforeClass;
import org.junit.Test;

public class HandlerTest
{
	/**
	 * Opened once in createTheMessageLog and shared by every test; nothing here releases it.
	 */
	static Connection database;

	@BeforeClass
	public static void createTheMessageLog() throws Exception
	{
		database = (Connection) ConnectionManager.getInstance().getConnection("testdb", "schema");
		try (InputStream schema = HandlerTest.class.getResourceAsStream("/message_log.sql")) {
			// The whole script goes through one execute call as a single string, decoded with the
			// platform's default charset.
			database.createStatement().execute(new String(schema.readAllBytes()));
		}
	}

	/**
	 * Binds each value to the placeholders in order, JDBC indexes starting at 1, and returns the
	 * first column of the first row, which suits COUNT(*) queries.
	 */
	static int count(String sql, String... values) throws Exception
	{
		PreparedStatement statement = database.prepareStatement(sql);
		for (int i = 0; i < values.length; i++)
			statement.setString(i + 1, values[i]);
		ResultSet result = statement.executeQuery();
		result.next();
		return result.getInt(1);
	}

	@Test
	public void handlersAreFoundUnderThePersistenceBaseThenByTheirOwnName() throws Exception
	{
		// Given a resource class, the factory finds NoteHandlerImpl in the sample.handler package,
		// and that handler gets live connections from the manager by session.
		Handler handler = HandlerFactory.getHandler(Note.class);
		assertTrue(handler instanceof NoteHandlerImpl);
		Connection connection = (Connection) ((NoteHandlerImpl) handler).getConnection("handler-session");
		assertTrue(connection.isValid(1));

		// Given a class name, the factory creates that class itself; a name with no class throws
		// HandlerNotFoundException.
		assertTrue(HandlerFactory.getHandler(PlainHandler.class.getName()) instanceof PlainHandler);
		try {
			HandlerFactory.getHandler("oracle.cle.persistence.sample.Missing");
			fail();
		} catch (HandlerNotFoundException expected) {
		}
	}

	@Test
	public void eachMessageLogOverloadWritesOneRow() throws Exception
	{
		MessageLogHandler log = new MessageLogHandler();
		User user = new UserImpl("ann", "pw");
		// Counting first makes the check a difference of three, whatever rows earlier tests left
		// behind.
		int before = count("SELECT COUNT(*) FROM MESSAGE_LOG");
		log.logMessage("process", "a message", "no trace", "ann", user);
		// The message is padded with spaces and no process is given; the row checked below has
		// "boom" with the spaces trimmed and "NO PROCESS" as its process name.
		log.logMessage(new Exception("  boom  "), user);
		// An exception without a message and an empty user id give a row with "No Message Given"
		// and "NO USER ID", as the check below expects.
		log.logMessage(new Exception(), "process", "", user);
		assertEquals(before + 3, count("SELECT COUNT(*) FROM MESSAGE_LOG"));
		assertEquals(1, count("SELECT COUNT(*) FROM MESSAGE_LOG WHERE MESSAGE = ? AND PROCESS_NAME = ?", "boom", "NO PROCESS"));
		assertEquals(1, count("SELECT COUNT(*) FROM MESSAGE_LOG WHERE MESSAGE = ? AND USER_CREATED = ?", "No Message Given", "NO USER ID"));
	}

	@Test
	public void theLogMessagesProcessLogsEachError() throws Exception
	{
		// The errors info carries two messages, and the process named log writes one row per error
		// with user "ann", so exactly two such rows must exist afterwards.
		Service service = new Service(null, "logmessages");
		service.putInfo(new ProcessInfo("errors", "Vector", "errors", service, new Vector(List.of("first", "second"))));
		service.start();
		assertEquals("success", service.getProcessNamed("log").returnCondition().getName());
		assertEquals(2, count("SELECT COUNT(*) FROM MESSAGE_LOG WHERE PROCESS_NAME = ? AND USER_CREATED = ?", "log", "ann"));
	}

	@Test
	public void loginConnectsTheLoginProviderAsTheUser() throws Exception
	{
		// A right password gives a logged-in user that populateUser fills in ("First ann"), a
		// wrong one gives a user not logged in rather than an exception, and a blank user id
		// throws CLEException CLE-146.
		User user = new SampleUserHandler().login("ann", "pw");
		assertTrue(user.isLoggedIn());
		assertEquals("ann", user.getUserId());
		assertEquals("First ann", user.getFirstName());
		assertFalse(new SampleUserHandler().login("ann", "wrong").isLoggedIn());
		try {
			new SampleUserHandler().login(" ", "pw");
			fail();
		} catch (CLEException expected) {
			assertEquals("CLE-146", expected.getErrorCode());
		}
	}
}
