/*
 * Sends one email built from the to, from, body and subject infos, plus an optional host info,
 * through EmailManager, then sets the success or failure condition.
 */
package oracle.clex.process;

import oracle.cle.process.GenericProcess;
import oracle.cle.process.ProcessInfo;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.util.CLEUtil;
import oracle.clex.util.EmailManager;

/**
 * This sends an email message.
 */
public class SendMail extends GenericProcess {
	public static final String TO = "to";
	public static final String SUBJECT = "subject";
	public static final String BODY = "body";
	public static final String FROM = "from";
	public static final String HOST = "host";

	/**
	 * Constructs a <code>SendMail</code> instance.
	 *
	 */
	public SendMail() {
		this.DEBUG = false;
	}

	/**
	 *  register infos
	 */
	protected void registerInfo() {
		try {
			registerStringParameter(TO);
			registerStringParameter(FROM);
			registerStringParameter(BODY);
			registerStringParameter(SUBJECT);
		} catch (ProcessInfoException pie) {
			reportException(pie,DEBUG);
		}
	}

	/**
	 *  start process
	 */
	public void start() {
		try {
			byte[] inputArray = new byte[500];
			ProcessInfo to = (ProcessInfo) getInfo(TO);
			ProcessInfo from = (ProcessInfo) getInfo(FROM);
			ProcessInfo body = (ProcessInfo) getInfo(BODY);
			ProcessInfo subject = (ProcessInfo) getInfo(SUBJECT);
			ProcessInfo host = (ProcessInfo) getInfo(HOST);
			EmailManager emailManager = new EmailManager();
			// The to info becomes an array of addresses, so one info can give several recipients.
			String addresses[] = CLEUtil.stringArrayForProcessInfo(to);
			emailManager.setTo(addresses);
			emailManager.setFrom((String) from.getValue());
			emailManager.setBody((String) body.getValue());
			emailManager.setSubject((String) subject.getValue());
			// Without a host info or value, setHost is never called.
			if (host != null && host.getValue() != null)
				emailManager.setHost((String) host.getValue());
			emailManager.sendMessage();
			// Reached only when sendMessage returns without throwing.
			condition = getCondition("success");
		} catch (Exception e) {
			// Any exception ends here, such as a from, body or subject info that is absent (its
			// getValue call throws on null) or a send that fails; failure is set and the exception
			// is reported.
			condition = getCondition("failure");
			reportException(e,true);
		}
	}

	/**
	 * The main program for the SendMail class
	 *
	 * @param	args The command line arguments
	 */
	public static void main(String args[]) {
		// Builds the process and hands it to runTest, inherited from GenericProcess.
		SendMail process = new SendMail();
		process.runTest();
	}

}
