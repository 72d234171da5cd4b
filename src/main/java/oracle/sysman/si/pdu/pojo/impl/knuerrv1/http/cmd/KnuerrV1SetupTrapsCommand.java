/*
 * Stateless GET to addSNMPOption.cgi that sends one fixed set of trap options and is shared
 * through INSTANCE. The public default-value constants hold the same four values written into the
 * literal query. The query does not read those constants, so changing a constant alone leaves the
 * request unchanged.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.cmd;

import oracle.sysman.si.pdu.pojo.fwk.http.PduHttpCommand;
import oracle.sysman.si.pdu.pojo.fwk.http.cmd.AbstractPduCommand;

public class KnuerrV1SetupTrapsCommand extends AbstractPduCommand {
	
	public static final PduHttpCommand INSTANCE = new KnuerrV1SetupTrapsCommand();

	private static final long serialVersionUID = -3784912762214097668L;
	
	private static final String PDU_SNMP_TRAP_OPT_TRAP_VERSION_V2 = "0";
	public static final String PDU_SNMP_TRAP_OPT_TRAP_VERSION_DEFAULT_VALUE = PDU_SNMP_TRAP_OPT_TRAP_VERSION_V2; 

	public static final String PDU_SNMP_TRAP_OPT_KEEP_ALIVE_DEFAULT_VALUE = "0";
	public static final String PDU_SNMP_TRAP_OPT_REPEATING_TIME_DEFAULT_VALUE = "0";
	public static final String PDU_SNMP_TRAP_OPT_NUMBER_OF_TRAPS_DEFAULT_VALUE = "1";

	private static final String CMD_SET_DEFAULT_SNMP_TRAP_PARAMS = "addSNMPOption.cgi";
	/**
	 * The order and values here must be edited by hand to stay in line with the default-value
	 * constants above.
	 */
	private static final String QUERY_SET_DEFAULT_SNMP_TRAP_PARAMS = "SNV=0&SNK=0&SNR=0&SNN=1";

	@Override
	public String getCommand() {
		return CMD_SET_DEFAULT_SNMP_TRAP_PARAMS;
	}

	@Override
	public String getQueryString() {
		return QUERY_SET_DEFAULT_SNMP_TRAP_PARAMS;
	}
	
	@Override
	public Method getMethod() {
		return Method.GET;
	}
	
}
