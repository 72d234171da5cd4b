package oracle.sysman.si.pdu.pojo.impl.http.cmd.knuerrv2;

import oracle.sysman.si.pdu.pojo.impl.http.PduCommand;
import oracle.sysman.si.pdu.pojo.impl.http.cmd.AbstractPduCommand;

/**
 * Stateless and parameterless, like the metering command; the shared INSTANCE is enough.
 */
public class KnuerrV2LogoutCommand extends AbstractPduCommand {

	private static final long                 serialVersionUID = -931159634055783377L;

	public static final PduCommand        INSTANCE         = new KnuerrV2LogoutCommand();

	private static final String    PAGE             = "Logout.cgi";

	@Override
	public String getCommand() {
		return PAGE;
	}

	@Override
	public String getQueryString() {
		return null;
	}

	@Override
	public Method getMethod() {
		return PduCommand.Method.POST;
	}

}
