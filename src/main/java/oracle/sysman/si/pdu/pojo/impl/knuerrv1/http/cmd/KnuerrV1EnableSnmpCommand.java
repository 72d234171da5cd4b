/*
 * Fixed GET to setSNMPEn.cgi that sends SNE=1 with the BSNMP submit field. The command holds no
 * fields, so the shared INSTANCE can serve every caller.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.cmd;

import oracle.sysman.si.pdu.pojo.fwk.http.PduHttpCommand;
import oracle.sysman.si.pdu.pojo.fwk.http.cmd.AbstractPduCommand;

public class KnuerrV1EnableSnmpCommand extends AbstractPduCommand {

	public static final PduHttpCommand INSTANCE = new KnuerrV1EnableSnmpCommand();
	
	private static final long serialVersionUID = 447560218490110660L;
	private static final String CMD_SNMP_ENABLE = "setSNMPEn.cgi";
	private static final String QUERY_SNMP_ENABLE = "SNE=1&BSNMP=Submit";
	
	@Override
	public String getCommand() {
		return CMD_SNMP_ENABLE;
	}

	@Override
	public String getQueryString() {
		return QUERY_SNMP_ENABLE;
	}

	@Override
	public Method getMethod() {
		return Method.GET;
	}
	
}
