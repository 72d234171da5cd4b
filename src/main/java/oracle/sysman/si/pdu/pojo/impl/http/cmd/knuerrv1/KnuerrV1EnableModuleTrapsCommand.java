/*
 * Sends a POST to addParam.cgi that writes one module's per-phase threshold values and its balance
 * value, and sets that module's trap-enable flag to 1.
 */
package oracle.sysman.si.pdu.pojo.impl.http.cmd.knuerrv1;

import oracle.sysman.si.pdu.pojo.impl.http.PduCommand;
import oracle.sysman.si.pdu.pojo.impl.http.cmd.AbstractPduCommand;

/**
 * KNURR version 1 specific command to update alarms settings on KNURR PDU devices
 * 
 * 
 */
public class KnuerrV1EnableModuleTrapsCommand extends AbstractPduCommand {

	private static final long serialVersionUID = -3379235160377358964L;

	private static final String CMD = "addParam.cgi";

	private final int moduleNumber;
	private final int numberOfPhases;
	private final String[] thresholdParams;

	public KnuerrV1EnableModuleTrapsCommand(final int moduleNumber, final int numberOfPhases, final String[] thresholdParams) {
		this.moduleNumber = moduleNumber;
		this.numberOfPhases = numberOfPhases;
		this.thresholdParams = thresholdParams;
	}

	/**
	 * Reads thresholdParams as blocks: InfoL values start at numberOfPhases*(moduleNumber-1),
	 * PreWa values are 12 further on, Alarm values 24 further on, and Balan comes from
	 * 36+moduleNumber-1. For module 2 with 3 phases, phase 1 reads indexes 4, 16 and 28, and
	 * Balan2 reads index 37. Parameter names join the module and phase digits with no separator,
	 * for example InfoL21.
	 */
	private static String buildThresholdsTrapEnableQuery(final int moduleNumber, final int numberOfPhases, final String[] thresholdParams) {
		StringBuilder res = new StringBuilder();

		for (int i = 0; i < numberOfPhases; i++) {
			res.append("InfoL").append(moduleNumber).append(i).append("=").append(thresholdParams[i + (numberOfPhases * (moduleNumber - 1))]);
			res.append("&");
			res.append("PreWa").append(moduleNumber).append(i).append("=").append(thresholdParams[i + 12 + (numberOfPhases * (moduleNumber - 1))]);
			res.append("&");
			res.append("Alarm").append(moduleNumber).append(i).append("=").append(thresholdParams[i + 24 + (numberOfPhases * (moduleNumber - 1))]);
			res.append("&");
		}

		res.append("Balan").append(moduleNumber).append("=").append(thresholdParams[36 + moduleNumber - 1]);
		res.append("&");
		res.append("TrapE").append(moduleNumber).append("=").append(1);
		res.append("&");
		// Submit button name is B(2*(module-1)+1): module 1 gives B1 and module 3 gives B5.
		res.append("B").append(((moduleNumber - 1) * 2) + 1).append("=").append("Submit");

		return res.toString();
	}

	@Override
	public String getCommand() {
		return CMD;
	}

	@Override
	public String getQueryString() {
		// The query is rebuilt from the stored array on each call, so changes to that array show
		// up in later queries.
		return buildThresholdsTrapEnableQuery(moduleNumber, numberOfPhases, thresholdParams);
	}

	@Override
	public PduCommand.Method getMethod() {
		return PduCommand.Method.POST;
	}

}
