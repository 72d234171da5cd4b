/*
 * Sends a parameterless POST to Logout.cgi; the command holds no state, so one shared INSTANCE is
 * reused by all callers.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv2.http.cmd;

import oracle.sysman.si.pdu.pojo.fwk.http.PduHttpCommand;
import oracle.sysman.si.pdu.pojo.fwk.http.cmd.AbstractPduCommand;

public class KnuerrV2LogoutCommand extends AbstractPduCommand {

	private static final long                 serialVersionUID = -931159634055783377L;

	public static final PduHttpCommand        INSTANCE         = new KnuerrV2LogoutCommand();

	private static final String    PAGE             = "Logout.cgi";

	@Override
	public String getCommand() {
		return PAGE;
	}

	@Override
	public String getQueryString() {
		// Returns null, not an empty string.
		return null;
	}

	@Override
	public Method getMethod() {
		return PduHttpCommand.Method.POST;
	}

}
