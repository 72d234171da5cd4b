/*
 * Builds the POST body for Trap_Options.cgi, pairing the trap port given to the constructor with
 * the public default keep-alive, repeat-time and trap-count values.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv2.http.cmd;

import oracle.sysman.si.pdu.pojo.fwk.http.PduHttpCommand;
import oracle.sysman.si.pdu.pojo.fwk.http.cmd.AbstractPduCommand;

public class KnuerrV2SetupTrapsCommand extends AbstractPduCommand {

	private static final long serialVersionUID = 6972334886204726736L;

    public static final String PDU_SNMP_TRAP_OPT_KEEP_ALIVE_DEFAULT_VALUE = "0";
    public static final String PDU_SNMP_TRAP_OPT_REPEATING_TIME_DEFAULT_VALUE = "60";
    public static final String PDU_SNMP_TRAP_OPT_NUMBER_OF_TRAPS_DEFAULT_VALUE = "1";
	
    private static final String CMD_SET_DEFAULT_SNMP_TRAP_PARAMS = "Trap_Options.cgi";
			    
	private final int trapPort;

	public KnuerrV2SetupTrapsCommand(int trapPort) {
		super();
		this.trapPort = trapPort;
	}

	@Override
	public String getCommand() {
		return CMD_SET_DEFAULT_SNMP_TRAP_PARAMS;
	}

	@Override
	public String getQueryString() {
		// Example: port 162 gives "TrpP=162&KaTrp=0&RpTrp=60&NrTrp=1&B10=Submit".
		return new StringBuilder()
			.append("TrpP").append('=').append(trapPort)
			.append('&')
			.append("KaTrp").append('=').append(PDU_SNMP_TRAP_OPT_KEEP_ALIVE_DEFAULT_VALUE)
			.append('&')
			.append("RpTrp").append('=').append(PDU_SNMP_TRAP_OPT_REPEATING_TIME_DEFAULT_VALUE)
			.append('&')
			.append("NrTrp").append('=').append(PDU_SNMP_TRAP_OPT_NUMBER_OF_TRAPS_DEFAULT_VALUE)
			.append('&')
			.append("B10=Submit")
			.toString();
	}

	@Override
	public Method getMethod() {
		return PduHttpCommand.Method.POST;
	}
}
