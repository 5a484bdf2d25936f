package oracle.clex.util;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends one plain-text message over SMTP. Without a host the system property mail.smtp.host is
 * used, and localhost without that.
 */
public class EmailManager
{
	protected String[] to = null;
	protected String from = null;
	protected String subject = null;
	protected String body = null;
	protected String host = null;

	public void setTo(String[] addresses) { to = addresses; }
	public void setFrom(String aFrom) { from = aFrom; }
	public void setSubject(String aSubject) { subject = aSubject; }
	public void setBody(String aBody) { body = aBody; }
	public void setHost(String aHost) { host = aHost; }

	/**
	 * Sends the message to every address given to setTo.
	 * @throws Exception when the message cannot be built or sent
	 */
	public void sendMessage() throws Exception
	{
		Properties properties = new Properties(System.getProperties());
		properties.setProperty("mail.smtp.host", host != null ? host : System.getProperty("mail.smtp.host", "localhost"));
		MimeMessage message = new MimeMessage(Session.getInstance(properties));
		message.setFrom(new InternetAddress(from));
		for (int i = 0; i < to.length; i++)
			message.addRecipient(Message.RecipientType.TO, new InternetAddress(to[i]));
		message.setSubject(subject);
		message.setText(body);
		Transport.send(message);
	}
}
