package oracle.sysman.si.pdu.pojo.impl.http.cmd.knuerrv1;

import oracle.sysman.si.pdu.pojo.impl.http.PduCommand;
import oracle.sysman.si.pdu.pojo.impl.http.cmd.AbstractPduCommand;

/**
 * KNURR version 1 specific command to enable SNMP on KNURR PDU devices
 * 
 * 
 */
public class KnuerrV1EnableSnmpCommand extends AbstractPduCommand {


	//
	// constants
	// 

	public static final PduCommand INSTANCE = new KnuerrV1EnableSnmpCommand();


	//
	// private (static) fields
	// 

	private static final long serialVersionUID = 447560218490110660L;

	private static final String CMD_SNMP_ENABLE = "setSNMPEn.cgi";

	/**
	 * Fixed query; SNE=1 turns SNMP on and BSNMP names the submit button.
	 */
	private static final String QUERY_SNMP_ENABLE = "SNE=1&BSNMP=Submit";


	//
	// implementation of PduCommand
	// 

	@Override
	public String getCommand() {
		return CMD_SNMP_ENABLE;
	}

	@Override
	public String getQueryString() {
		return QUERY_SNMP_ENABLE;
	}

	@Override
	public oracle.sysman.si.pdu.pojo.impl.http.PduCommand.Method getMethod() {
		return Method.GET;
	}

}
