/*
 * Sends a GET to getUser.cgi that carries the user and password as query parameters, with the
 * password URL-encoded. toString hides the password so the command can be logged.
 */
package oracle.sysman.si.pdu.pojo.impl.http.cmd.knuerrv1;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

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
		// The password is replaced by asterisks and the username appears unencoded, so this text
		// is only for logs and is never sent.
		return String.format("(%s) %s?%s", getMethod().getKeyword(), QUERY_LOGIN_CGI_BASE, String.format(QUERY_LOGIN, username, "*****"));
	}

	@Override
	public String getQueryString() {
		// Values are URL-encoded, so any characters reserved in a query string reach the device
		// as part of the value.
		return String.format(QUERY_LOGIN, encode(username), encode(password));
	}

	/**
	 * A null value stays null, which String.format then writes as the text "null". UTF-8 is a
	 * charset every Java platform must support, so the catch branch is not expected to run.
	 */
	private static String encode(final String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public PduCommand.Method getMethod() {
		return Method.GET;
	}
}
