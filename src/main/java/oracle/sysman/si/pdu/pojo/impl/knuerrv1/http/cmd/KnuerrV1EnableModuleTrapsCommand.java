/*
 * Builds a POST to addParam.cgi that writes threshold values for one module and turns on that
 * module's traps. The caller passes the module number, its phase count and a flat array of
 * thresholds, and getQueryString rebuilds the form body from them on each call.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.cmd;

import oracle.sysman.si.pdu.pojo.fwk.http.PduHttpCommand;
import oracle.sysman.si.pdu.pojo.fwk.http.cmd.AbstractPduCommand;

public class KnuerrV1EnableModuleTrapsCommand extends AbstractPduCommand {

	private static final long serialVersionUID = -3379235160377358964L;
	
	private static final String CMD = "addParam.cgi";
	
	private final int moduleNumber;
	private final int numberOfPhases;
	private final String[] thresholdParams;
	
	public KnuerrV1EnableModuleTrapsCommand(int moduleNumber, int numberOfPhases, String[] thresholdParams) {
		this.moduleNumber = moduleNumber;
		this.numberOfPhases = numberOfPhases;
		this.thresholdParams = thresholdParams;
	}

	/**
	 * The array is read as three groups of twelve: InfoL at offset 0, PreWa at 12 and Alarm at 24,
	 * with Balan values from 36 on. Each module's phases sit inside a group starting at
	 * numberOfPhases*(moduleNumber-1). For module 2 with 3 phases, InfoL20 reads index 3, PreWa20
	 * reads 15, Alarm20 reads 27, Balan2 reads 37 and the button is B3.
	 * numberOfPhases*moduleNumber must stay at most 12 to stay inside a group, and the array needs
	 * at least 36+moduleNumber entries.
	 */
	private static String buildThresholdsTrapEnableQuery(int moduleNumber, int numberOfPhases, String[] thresholdParams) {
		
		StringBuilder res = new StringBuilder();
		
		for (int i = 0; i < numberOfPhases; ++ i) {
			res.append("InfoL").append(moduleNumber).append(i).append("=").append(thresholdParams[i + numberOfPhases*(moduleNumber-1)]);			
			res.append("&");

			res.append("PreWa").append(moduleNumber).append(i).append("=").append(thresholdParams[i + 12 + numberOfPhases*(moduleNumber-1)]);			
			res.append("&");

			res.append("Alarm").append(moduleNumber).append(i).append("=").append(thresholdParams[i + 24 + numberOfPhases*(moduleNumber-1)]);			
			res.append("&");
		}
		
		res.append("Balan").append(moduleNumber).append("=").append(thresholdParams[36 +moduleNumber - 1]);
		res.append("&");
		
		res.append("TrapE").append(moduleNumber).append("=").append(1);
		res.append("&");
		
		// The submit field is odd-numbered per module: module 1 gives B1 and module 2 gives B3.
		res.append("B").append((moduleNumber - 1)*2 + 1).append("=").append("Submit");
		
		return res.toString();
	}
	
	@Override
	public String getCommand() {
		return CMD;
	}

	@Override
	public String getQueryString() {
		return buildThresholdsTrapEnableQuery(moduleNumber, numberOfPhases, thresholdParams);
	}

	@Override
	public PduHttpCommand.Method getMethod() {
		return PduHttpCommand.Method.POST;
	}
  }
