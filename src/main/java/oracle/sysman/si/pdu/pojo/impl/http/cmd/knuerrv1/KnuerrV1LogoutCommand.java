/*
 * Sends a GET to logout.cgi with no query string. The class has no instance fields, so the shared
 * INSTANCE can serve every caller.
 */
package oracle.sysman.si.pdu.pojo.impl.http.cmd.knuerrv1;

import oracle.sysman.si.pdu.pojo.impl.http.PduCommand;
import oracle.sysman.si.pdu.pojo.impl.http.cmd.AbstractPduCommand;

/**
 * KNURR version 1 specific logout command
 * 
 * 
 */
public class KnuerrV1LogoutCommand extends AbstractPduCommand {

	private static final long serialVersionUID = -4028155679559583427L;

	public static final PduCommand INSTANCE = new KnuerrV1LogoutCommand();

	private static final String QUERY_LOGOUT_CGI = "logout.cgi";

	@Override
	public String getCommand() {
		return QUERY_LOGOUT_CGI;
	}

	@Override
	public String getQueryString() {
		return null;
	}

	@Override
	public oracle.sysman.si.pdu.pojo.impl.http.PduCommand.Method getMethod() {
		return Method.GET;
	}

}
