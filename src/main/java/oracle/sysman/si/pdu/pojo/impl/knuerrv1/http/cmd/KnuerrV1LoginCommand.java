/*
 * Builds the GET to getUser.cgi that logs in with a username and password placed in the query
 * string. getQueryString URL-encodes both values. toString prints the same layout with the
 * password shown as asterisks, so the request can be logged.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.cmd;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import oracle.sysman.si.pdu.pojo.fwk.http.PduHttpCommand;
import oracle.sysman.si.pdu.pojo.fwk.http.cmd.AbstractPduCommand;

/**
 * Knuerr V1 login command
 */
public class KnuerrV1LoginCommand extends AbstractPduCommand {

	private static final long serialVersionUID = -2788640322027915676L;

	public static final String QUERY_LOGIN_CGI_BASE = "getUser.cgi";
	private static final String QUERY_LOGIN = "user=%s&pass=%s";
	
	private final String username;
	private final String password;
	
	public KnuerrV1LoginCommand(String username, String password) {
		this.username = username;
		this.password = password;
	}

	@Override
	public String getCommand() {
		return QUERY_LOGIN_CGI_BASE;
	}

	
	@Override
	public String toString() {
		// The username is printed raw, not encoded, so this text can differ from the query that is
		// actually sent.
		return String.format("(%s) %s?%s", getMethod().getKeyword(), QUERY_LOGIN_CGI_BASE, String.format(QUERY_LOGIN, username, "*****"));		
	}


	@Override
	public String getQueryString() {
		// Values are URL encoded so characters such as & or = in the username or password
		// stay inside their parameter.
		return String.format(QUERY_LOGIN, encode(username), encode(password));		
	}

	/**
	 * A null value stays null, and String.format then writes it as the literal text null.
	 */
	private static String encode(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// The Java platform always supports UTF-8, so this branch exists only to satisfy the
			// checked exception.
			throw new IllegalStateException(e);
		}
	}


	@Override
	public PduHttpCommand.Method getMethod() {
		return PduHttpCommand.Method.GET;
	}

}
