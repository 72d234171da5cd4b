/*
 * Sends the login as a GET to getUser.cgi with user and pass in the query; getQueryString carries
 * the real password, while toString masks it, so the command's text form never contains it.
 */
package oracle.sysman.si.pdu.pojo.impl.http.cmd.knuerrv1;

import oracle.sysman.si.pdu.pojo.impl.http.PduCommand;
import oracle.sysman.si.pdu.pojo.impl.http.cmd.AbstractPduCommand;

/**
 * KNURR version 1 specific login command
 * 
 * 
 */
public class KnuerrV1LoginCommand extends AbstractPduCommand {

	private static final long serialVersionUID = -2788640322027915676L;

	public static final String QUERY_LOGIN_CGI_BASE = "getUser.cgi";
	private static final String QUERY_LOGIN = "user=%s&pass=%s";

	private final String username;
	private final String password;

	public KnuerrV1LoginCommand(final String username, final String password) {
		this.username = username;
		this.password = password;
	}

	@Override
	public String getCommand() {
		return QUERY_LOGIN_CGI_BASE;
	}

	@Override
	public String toString() {
		// Example: username admin gives "(<keyword>) getUser.cgi?user=admin&pass=*****" whatever
		// the password is.
		return String.format("(%s) %s?%s", getMethod().getKeyword(), QUERY_LOGIN_CGI_BASE, String.format(QUERY_LOGIN, username, "*****"));
	}

	@Override
	public String getQueryString() {
		return String.format(QUERY_LOGIN, username, password);
	}

	@Override
	public PduCommand.Method getMethod() {
		return Method.GET;
	}
}
