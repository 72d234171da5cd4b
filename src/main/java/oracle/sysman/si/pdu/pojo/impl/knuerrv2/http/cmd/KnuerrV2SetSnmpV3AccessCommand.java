/*
 * Builds the POST body for Snmpv3_Access.cgi from the first ten SNMPv3 user entries. Each entry
 * writes the user name, security level and access code. It adds algorithm and password pairs only
 * when authentication or privacy is on, and adds an enable flag only when enabled. The same
 * builder serves getQueryString with real passwords and toString with masked ones.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv2.http.cmd;

import oracle.sysman.si.pdu.pojo.fwk.http.PduHttpCommand;
import oracle.sysman.si.pdu.pojo.fwk.http.cmd.AbstractPduCommand;
import oracle.sysman.si.pdu.pojo.impl.knuerrv2.http.SnmpV3AccessItem;

public class KnuerrV2SetSnmpV3AccessCommand extends AbstractPduCommand {

	private static final long serialVersionUID = -5876847605591346104L;

	private static final String PAGE = "Snmpv3_Access.cgi";

	private static final String PARAM_USER = "Sn3US";
	private static final String PARAM_AUTH_ALG = "Sn3AA";
	private static final String PARAM_ACCESS = "Sn3AC";
	private static final String PARAM_AUTH_PASS = "Sn3AP";
	private static final String PARAM_ENABLED = "Sn3EN";
	private static final String PARAM_PRIV_ALG = "Sn3PA";
	private static final String PARAM_PRIV_PASS = "Sn3PP";
	private static final String PARAM_SEC_LEVEL = "Sn3SL";

	private static final char LIT_EQUALS = '=';
	private static final char LIT_AMP = '&';
	/**
	 * Number of entries read from the array; a shorter array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int SNMP_V3_ACCESS_PARAMS_COUNT = 10;
	
	private final SnmpV3AccessItem[] items;

	public KnuerrV2SetSnmpV3AccessCommand(SnmpV3AccessItem[] items) {
		super();
		this.items = items;
	}

	@Override
	public String getCommand() {
		return PAGE;
	}

	@Override
	public String getQueryString() {
		return getQueryStringPriv(false);
	}

	private String getQueryStringPriv(boolean maskPasswords) {
		final StringBuilder query = new StringBuilder();
		for (int i = 0; i < SNMP_V3_ACCESS_PARAMS_COUNT; i++) {
			final SnmpV3AccessItem item = items[i];

			// Keys take the entry index as a suffix, running from Sn3US0 to Sn3US9.
			query.append(PARAM_USER).append(i).append(LIT_EQUALS).append(item.getCredentials().getUserName());
			query.append(LIT_AMP);

			query.append(PARAM_SEC_LEVEL).append(i).append(LIT_EQUALS)
			        .append(item.getCredentials().getSecurityLevel().getCode());
			query.append(LIT_AMP);

			// Without authentication, Sn3AA and Sn3AP are both left out rather than sent empty.
			if (item.isAuth()) {
				query.append(PARAM_AUTH_ALG).append(i).append(LIT_EQUALS)
				        .append(item.getCredentials().getAuthAlgorithm().getCode());
				query.append(LIT_AMP);

				if (maskPasswords) {
					query.append(PARAM_AUTH_PASS).append(i).append(LIT_EQUALS).append("*****");
				} else {
					query.append(PARAM_AUTH_PASS).append(i).append(LIT_EQUALS)
					        .append(item.getCredentials().getAuthPassword());
				}
				query.append(LIT_AMP);
			}

			// Privacy fields follow the same rule and are checked separately from the
			// authentication flag.
			if (item.isPrivacy()) {
				query.append(PARAM_PRIV_ALG).append(i).append(LIT_EQUALS)
				        .append(item.getCredentials().getPrivacyAlgorithm().getCode());
				query.append(LIT_AMP);

				if (maskPasswords) {
					query.append(PARAM_PRIV_PASS).append(i).append(LIT_EQUALS).append("*****");
				} else {
					query.append(PARAM_PRIV_PASS).append(i).append(LIT_EQUALS)
					        .append(item.getCredentials().getPrivacyPassword());
				}
				query.append(LIT_AMP);
			}

			query.append(PARAM_ACCESS).append(i).append(LIT_EQUALS).append(item.getAccess().getCode());
			query.append(LIT_AMP);

			// A disabled entry leaves out Sn3EN rather than sending a zero.
			if (item.isEnable()) {
				query.append(PARAM_ENABLED).append(i).append("=1");
				query.append(LIT_AMP);
			}
			if (i >= SNMP_V3_ACCESS_PARAMS_COUNT) {
			  break;
			}
		}
		// remove trailing '&'
		if (query.charAt(query.length() - 1) == LIT_AMP)
		{
			// Each entry ends with '&', so exactly one character is removed.
			query.deleteCharAt(query.length() - 1);
		}
		return query.toString();
	}

	@Override
	public String toString() {
		// Only the two password fields are masked; user names and algorithm codes appear as sent.
		return String.format("(%s) %s?%s", getMethod().getKeyword(), getCommand(), getQueryStringPriv(true));
	}

	@Override
	public Method getMethod() {
		return PduHttpCommand.Method.POST;
	}

}
