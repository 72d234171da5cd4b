/*
 * Sends a GET to addSNMPOption.cgi with a fixed query that resets the trap options SNV, SNK, SNR
 * and SNN. The class has no instance fields, so the shared INSTANCE serves every caller.
 */
package oracle.sysman.si.pdu.pojo.impl.http.cmd.knuerrv1;

import oracle.sysman.si.pdu.pojo.impl.http.PduCommand;
import oracle.sysman.si.pdu.pojo.impl.http.cmd.AbstractPduCommand;

/**
 * KNURR version 1 specific command to set basic SNMP trap options on KNURR PDU devices
 * 
 * 
 */
public class KnuerrV1SetupTrapsCommand extends AbstractPduCommand {


	//
	// constants
	// 

	public static final PduCommand INSTANCE = new KnuerrV1SetupTrapsCommand();


	//
	// private (static) fields
	// 

	private static final long serialVersionUID = -3784912762214097668L;

	private static final String PDU_SNMP_TRAP_OPT_TRAP_VERSION_V2 = "0";

	/**
	 * These public defaults are not used to build the request. The query string below repeats them
	 * as literals, so changing a constant here does not change what is sent.
	 */
	public static final String PDU_SNMP_TRAP_OPT_TRAP_VERSION_DEFAULT_VALUE = PDU_SNMP_TRAP_OPT_TRAP_VERSION_V2;
	public static final String PDU_SNMP_TRAP_OPT_KEEP_ALIVE_DEFAULT_VALUE = "0";
	public static final String PDU_SNMP_TRAP_OPT_REPEATING_TIME_DEFAULT_VALUE = "0";
	public static final String PDU_SNMP_TRAP_OPT_NUMBER_OF_TRAPS_DEFAULT_VALUE = "1";

	private static final String CMD_SET_DEFAULT_SNMP_TRAP_PARAMS = "addSNMPOption.cgi";
	/**
	 * Values match the defaults above in order: SNV=0, SNK=0, SNR=0 and SNN=1.
	 */
	private static final String QUERY_SET_DEFAULT_SNMP_TRAP_PARAMS = "SNV=0&SNK=0&SNR=0&SNN=1";


	//
	// implementation of PduCommand
	// 

	@Override
	public String getCommand() {
		return CMD_SET_DEFAULT_SNMP_TRAP_PARAMS;
	}

	@Override
	public String getQueryString() {
		return QUERY_SET_DEFAULT_SNMP_TRAP_PARAMS;
	}

	@Override
	public oracle.sysman.si.pdu.pojo.impl.http.PduCommand.Method getMethod() {
		return Method.GET;
	}

}
