package oracle.sysman.si.pdu.pojo.impl.http.cmd.knuerrv2;

import oracle.sysman.si.pdu.pojo.impl.http.PduCommand;
import oracle.sysman.si.pdu.pojo.impl.http.cmd.AbstractPduCommand;

public class KnuerrV2EnableModuleTrapsCommand extends AbstractPduCommand {

	private static final long serialVersionUID = -5908651376605989418L;

	private static final String CMD = "Thresholds.cgi";

	private final int           moduleNumber;
	private final int           numberOfPhases;
	private final String[]      thresholdParams;

	public KnuerrV2EnableModuleTrapsCommand(int moduleNumber, int numberOfPhases, String[] thresholdParams) {
		super();
		this.moduleNumber = moduleNumber;
		this.numberOfPhases = numberOfPhases;
		this.thresholdParams = thresholdParams;
	}

	/**
	 * Each module occupies 7 slots per phase plus 2 module-wide slots in the flat params array;
	 * with 3 phases that is 7*3+2 = 23.
	 */
	private static final int allModuleParamsLen(int numberOfPhases) {
		return 7 * numberOfPhases + 2;
	}

	/**
	 * Index of the first of a phase's 7 slots; module 1, phase 2 of 3 phases gives 2*7 + 1*23 =
	 * 37.
	 */
	private static final int phaseParamsBaseIdx(int phaseNumber, int moduleNumber, final int numberOfPhases) {
		return phaseNumber * 7 + moduleNumber * allModuleParamsLen(numberOfPhases);
	}

	/**
	 * Index of the two module-wide slots that follow the phase slots; module 1 of 3 phases gives
	 * 23-2 + 23 = 44.
	 */
	private static final int moduleParamsBaseIdx(int moduleNumber, final int numberOfPhases) {
		return allModuleParamsLen(numberOfPhases) - 2 + moduleNumber * allModuleParamsLen(numberOfPhases);
	}

	/**
	 * Two-digit zero padding, so module 3 phase 0 yields the suffix "0300".
	 */
	private static String fdn(int number) {
		return String.format("%02d", number);
	}

	/**
	 * Input must be an integer string in thousandths, or parseInt throws; "16000" becomes "16.0".
	 * The decimal separator follows the default locale.
	 */
	private static String ffn(String number) {
		return String.format("%.1f", Integer.parseInt(number) / 1000.0);
	}

	/**
	 * Sends each phase's thresholds back unchanged while setting every LTE and TpE flag to false.
	 * Slots 3 and 6 of each phase are not sent here.
	 */
	private static String buildThresholdsTrapEnableQuery(int moduleNumber, int numberOfPhases, String[] thresholdParams) {
		StringBuilder res = new StringBuilder();

		for (int phaseNumber = 0; phaseNumber < numberOfPhases; phaseNumber++) {
			res.append("CIL").append(fdn(moduleNumber)).append(fdn(phaseNumber)).append("=")
			        .append(ffn(thresholdParams[phaseParamsBaseIdx(phaseNumber, moduleNumber, numberOfPhases)]));
			res.append("&");
			res.append("CPW").append(fdn(moduleNumber)).append(fdn(phaseNumber)).append("=")
			        .append(ffn(thresholdParams[1 + phaseParamsBaseIdx(phaseNumber, moduleNumber, numberOfPhases)]));
			res.append("&");
			res.append("CAL").append(fdn(moduleNumber)).append(fdn(phaseNumber)).append("=")
			        .append(ffn(thresholdParams[2 + phaseParamsBaseIdx(phaseNumber, moduleNumber, numberOfPhases)]));
			res.append("&");
			res.append("VPW").append(fdn(moduleNumber)).append(fdn(phaseNumber)).append("=")
			        .append(ffn(thresholdParams[4 + phaseParamsBaseIdx(phaseNumber, moduleNumber, numberOfPhases)]));
			res.append("&");
			res.append("VAL").append(fdn(moduleNumber)).append(fdn(phaseNumber)).append("=")
			        .append(ffn(thresholdParams[5 + phaseParamsBaseIdx(phaseNumber, moduleNumber, numberOfPhases)]));
			res.append("&");
			res.append("LTE").append(fdn(moduleNumber)).append(fdn(phaseNumber)).append("=false");
			res.append("&");
		}

		// The module-wide slots are only read and sent when there is more than one phase.
		if (numberOfPhases > 1) {
			res.append("OoB").append(fdn(moduleNumber)).append("=")
			        .append(ffn(thresholdParams[moduleParamsBaseIdx(moduleNumber, numberOfPhases)]));
			res.append("&");
			res.append("TpE").append(fdn(moduleNumber)).append("=false");
			res.append("&");
		}

		res.append("Submit=Submit");

		return res.toString();
	}

	/**
	 * True when any phase's slot 6, or the module-wide slot after OoB on multi-phase modules,
	 * holds "0". Any other value, including null, counts as enabled.
	 */
	public static boolean isSomeModuleTrapDisabled(int moduleNumber, int numberOfPhases, String[] params) {
		boolean disabled = false;

		for (int phaseNumber = 0; phaseNumber < numberOfPhases; phaseNumber++) {
			disabled |= "0".equals(params[6 + phaseParamsBaseIdx(phaseNumber, moduleNumber, numberOfPhases)]);
		}

		disabled |= numberOfPhases > 1 && "0".equals(params[1 + moduleParamsBaseIdx(moduleNumber, numberOfPhases)]);

		return disabled;
	}

	@Override
	public String getCommand() {
		return CMD;
	}

	@Override
	public String getQueryString() {
		final String ret = buildThresholdsTrapEnableQuery(this.moduleNumber, this.numberOfPhases, this.thresholdParams);
		return (ret);
	}

	@Override
	public Method getMethod() {
		return PduCommand.Method.POST;
	}

}
