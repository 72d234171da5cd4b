/*
 * Stateless GET to logout.cgi with no parameters. The shared INSTANCE is reused for every logout.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.cmd;

import oracle.sysman.si.pdu.pojo.fwk.http.PduHttpCommand;
import oracle.sysman.si.pdu.pojo.fwk.http.cmd.AbstractPduCommand;

public class KnuerrV1LogoutCommand extends AbstractPduCommand {

	private static final long serialVersionUID = -4028155679559583427L;
	
	public static final PduHttpCommand INSTANCE = new KnuerrV1LogoutCommand();
	
	private static final String QUERY_LOGOUT_CGI  = "logout.cgi";
	
	@Override
	public String getCommand() {
		return QUERY_LOGOUT_CGI;
	}

	@Override
	public String getQueryString() {
		// Callers receive null here, not an empty string, for the missing query.
		return null;
	}

	@Override
	public Method getMethod() {
		return Method.GET;
	}

}
