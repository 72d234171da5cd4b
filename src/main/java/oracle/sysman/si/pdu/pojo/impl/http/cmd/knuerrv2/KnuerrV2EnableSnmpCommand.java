package oracle.sysman.si.pdu.pojo.impl.http.cmd.knuerrv2;

import java.util.Locale;

import oracle.sysman.si.pdu.pojo.impl.http.PduCommand;
import oracle.sysman.si.pdu.pojo.impl.http.cmd.AbstractPduCommand;

public class KnuerrV2EnableSnmpCommand extends AbstractPduCommand {

	private static final long serialVersionUID = 6426904104620168105L;

	/**
	 * Posting to this page always enables both SNMP v1/v2 and v3, since both flags are fixed to
	 * "1".
	 */
	private static final String PAGE = "Snmp_Enable.cgi";

	private static final String QUERY_SMNP12 = "SV12E=";
	private static final String QUERY_SMNP3 = "SV3_E=";
	private static final String QUERY_REST = "SnmpP=%s&SnmpM=%s&B10=Submit";

	public static final String PDU_SNMP_OPT_V12_ENABLED_DEFAULT = "1";
	public static final String PDU_SNMP_OPT_V3_ENABLED_DEFAULT = "1";

	private static final char LIT_AMP = '&';

	public enum Mib {

		RMII("0", "Enhanced"), RMI_COMPAT("1", "Original");

		private final String code;
		private final String humanFriendlyName;

		private Mib(String code, String humanFriendlyName) {
			this.code = code;
			this.humanFriendlyName = humanFriendlyName;
		}

		public String getCode() {
			return code;
		}

		/**
		 * Returns null when no code matches; callers must check before using the result.
		 */
		public static Mib fromCode(String code) {
			for (Mib val : Mib.values()) {
				if (val.code.equals(code)) {
					return val;
				}
			}
			return null;
		}

		/**
		 * Case-insensitive match using English rules, so the result does not depend on the default
		 * locale. A null name throws.
		 */
		public static Mib fromHumanFriendlyName(String name) {
			for (Mib val : Mib.values()) {
				if (val.humanFriendlyName.toUpperCase(Locale.ENGLISH).equals(name.toUpperCase(Locale.ENGLISH))) {
					return val;
				}
			}
			return null;
		}

	}

	/**
	 * The MIB the legacy HTTP driver keeps the PDU on: the original (RMI compatible) one, whose
	 * objects the legacy SNMP collection reads.
	 */
	public static final Mib PDU_SNMP_OPT_MIB_DEFAULT = Mib.RMI_COMPAT;

	private final int snmpPort;
	private final Mib mibVersion;

	/** Enables SNMP on the given port with the default MIB. */
	public KnuerrV2EnableSnmpCommand(int snmpPort) {
		this(snmpPort, PDU_SNMP_OPT_MIB_DEFAULT);
	}

	public KnuerrV2EnableSnmpCommand(int snmpPort, Mib mibVersion) {
		super();
		this.snmpPort = snmpPort;
		this.mibVersion = mibVersion;
	}

	@Override
	public String getCommand() {
		return PAGE;
	}

	@Override
	public String getQueryString() {
		final StringBuilder sb = new StringBuilder();

		sb.append(QUERY_SMNP12).append(PDU_SNMP_OPT_V12_ENABLED_DEFAULT).append(LIT_AMP);
		sb.append(QUERY_SMNP3).append(PDU_SNMP_OPT_V3_ENABLED_DEFAULT).append(LIT_AMP);
		// mibVersion must not be null, or getCode throws here.
		sb.append(String.format(QUERY_REST, Integer.toString(this.snmpPort), this.mibVersion.getCode()));

		final String ret = sb.toString();

		return (ret);
	}

	@Override
	public Method getMethod() {
		return PduCommand.Method.POST;
	}
}
