package oracle.sysman.si.pdu.pojo.impl.http.cmd.knuerrv2;

import oracle.sysman.si.pdu.pojo.impl.http.PduCommand;
import oracle.sysman.si.pdu.pojo.impl.http.cmd.AbstractPduCommand;

/**
 * Stateless, so the shared INSTANCE can be reused. The page takes no parameters, so the query
 * string is null.
 */
public class KnuerrV2GetMeteringValuesCommand extends AbstractPduCommand {

	private static final long                 serialVersionUID = 386359704734550505L;

	public static final PduCommand        INSTANCE         = new KnuerrV2GetMeteringValuesCommand();

	private static final String    PAGE             = "GetMeteringValues.cgi";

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
