/*
 * Tests that run the "secure", "mail", "account" and "router" services once each, with infos put
 * in beforehand, and then check the page published as "shown", a text result, or a process's
 * return condition. Before each test, a GreenMail SMTP server starts on a free port, and the
 * mail.smtp.port system property is set to that port so the mail-sending processes reach it. After
 * each test, the server stops and the property is cleared, so every test starts with an empty
 * inbox.
 */
package oracle.clex.process;

import static oracle.clex.process.PageProcessesTest.put;
import static oracle.clex.process.PageProcessesTest.result;
import static oracle.clex.process.PageProcessesTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.mail.internet.MimeMessage;

import oracle.cle.persistence.UserImpl;
import oracle.cle.process.Service;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

public class LoginFlowTest
{
	/**
	 * The in-memory SMTP server for the current test; it is replaced in every startMail call.
	 */
	private GreenMail mail;

	@Before
	public void startMail()
	{
		// dynamicPort asks GreenMail for a free port instead of the fixed test port, so two runs
		// at once do not clash.
		mail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		mail.start();
		// The port is read only after start, once the server is bound to it.
		System.setProperty("mail.smtp.port", String.valueOf(mail.getSmtp().getPort()));
	}

	@After
	public void stopMail()
	{
		mail.stop();
		// Clearing the property stops a later test from pointing its mail at this stopped server.
		System.clearProperty("mail.smtp.port");
	}

	static UserImpl user(String name, int role, boolean loggedIn)
	{
		UserImpl user = new UserImpl(name, "pw");
		user.setLoggedIn(loggedIn);
		user.setRoles(new Vector(java.util.List.of(Integer.valueOf(role))));
		user.setHintAnswer("blue");
		user.setEmailAddress(name + "@cle.test");
		return user;
	}

	/** The secure service after one request with the given infos; returns the page shown. */
	static String secure(Object... infos) throws Exception
	{
		// Infos come in name/value pairs, so infos[0] is a name and infos[1] its value. An odd
		// count throws at infos[i + 1].
		Service service = new Service(null, "secure");
		for (int i = 0; i < infos.length; i += 2)
			put(service, (String) infos[i], infos[i + 1]);
		service.start();
		return (String) value(service, "shown");
	}

	@Test
	public void theSecureGroupGuardsItsPage() throws Exception
	{
		// A user who is already logged in reaches the guarded page, whether or not the login
		// button was pressed.
		assertEquals("guarded", secure("user", user("ann", 1, true)));
		assertEquals("guarded", secure("login.x", "1", "user", user("ann", 1, true)));
		// Only a name and a password are given, and "ann"/"pw" matches the user the service knows.
		// The next two cases differ only in a wrong password and in a user who lacks access.
		assertEquals("guarded", secure("login.x", "1", "username", "ann", "password", "pw"));
		assertEquals("loginErrorPage", secure("login.x", "1", "username", "ann", "password", "bad"));
		assertEquals("accessDeniedPage", secure("login.x", "1", "username", "bob", "password", "pw"));
		// With no infos at all, the guard shows the login page.
		assertEquals("loginPage", secure());
	}

	@Test
	public void aForgottenPasswordIsMailedAfterTheRightHintAnswer() throws Exception
	{
		// "red" does not match the hint answer "blue" set by user(), so the error page is shown
		// and no mail is sent.
		assertEquals("forgotPassword2ErrorPage", secure("forgotPassword2.x", "1", "user", user("ann", 1, false), "hintAnswer", "red"));
		assertEquals("forgotPassword3Page", secure("forgotPassword2.x", "1", "user", user("ann", 1, false), "hintAnswer", "blue"));
		// Index 0 is valid because the one successful hint answer above sent exactly one message
		// to this test's fresh server.
		MimeMessage sent = mail.getReceivedMessages()[0];
		assertEquals("ann@cle.test", sent.getAllRecipients()[0].toString());
		// Only the prefix is checked, because the new password that follows it is not fixed.
		assertTrue(GreenMailUtil.getBody(sent).startsWith("Your user password has been changed to "));
	}

	@Test
	public void sendMailSendsToEachAddressOrFails() throws Exception
	{
		Service service = new Service(null, "mail");
		// Two addresses are given, so the check below expects exactly two received messages.
		put(service, "to", new String[] {"a@cle.test", "b@cle.test"});
		// a host field left empty, so the default host serves
		put(service, "host", null);
		service.start();
		assertEquals("success", service.getProcessNamed("send").returnCondition().getName());
		assertEquals(2, mail.getReceivedMessages().length);
		assertEquals("A message", GreenMailUtil.getBody(mail.getReceivedMessages()[0]));

		// With the server stopped, the second send cannot connect, and its condition becomes
		// "failure".
		mail.stop();
		service = new Service(null, "mail");
		put(service, "to", "a@cle.test");
		service.start();
		assertEquals("failure", service.getProcessNamed("send").returnCondition().getName());
	}

	@Test
	public void theLoginPageLinksBackToTheController() throws Exception
	{
		Service service = new Service(null, "account");
		// The link in the generated page is built from this controller path plus the PageId and
		// changePassword query.
		put(service, "controller", "/app/account");
		put(service, "user", user("ann", 1, true));
		service.start();
		assertTrue((String) value(service, "generictextresult"),
			((String) value(service, "generictextresult")).contains("<A href=\"/app/account?PageId=profile&changePassword=changePassword\">"));
	}

	@Test
	public void theRouterPicksTheConditionOfTheFirstReadyParameter() throws Exception
	{
		Service service = new Service(null, "router");
		// Only "second" is given, so the route process takes the condition "two". Without it, as
		// in the next run, it falls to "none".
		put(service, "second", "x");
		service.start();
		assertEquals("two", value(service, "shown"));
		assertNotNull(((ProcessRouter) service.getProcessNamed("route")).getParameterNamed("pp2"));

		service = new Service(null, "router");
		service.start();
		assertEquals("none", value(service, "shown"));

		// A router built directly, with no ready parameter, ends in "failure".
		ProcessRouter router = new ProcessRouter(service, "failure");
		router.start();
		assertEquals("failure", router.returnCondition().getName());
	}

	@Test
	public void thePressedButtonPicksTheSwitchersCondition() throws Exception
	{
		Service service = new Service(null, "router");
		// The ".x" suffix is the form a pressed image button sends; its value is not checked.
		put(service, "register.x", "4");
		LoginSwitcher switcher = (LoginSwitcher) service.getProcessNamed("switch");
		switcher.start();
		assertEquals("register", switcher.returnCondition().getName());
		// The switcher removes the pressed button's info, so starting it again does not see
		// "register.x" and picks "finish" instead.
		assertFalse(service.getInfoTable().containsKey("register.x"));
		put(service, "finish", "Finish");
		switcher.start();
		assertEquals("finish", switcher.returnCondition().getName());
	}
}
