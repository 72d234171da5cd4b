package oracle.sysman.si.pdu.pojo.impl.http.cmd.knuerrv2;

import oracle.sysman.si.pdu.pojo.impl.http.PduCommand;
import oracle.sysman.si.pdu.pojo.impl.http.cmd.AbstractPduCommand;
import oracle.sysman.si.pdu.pojo.impl.http.SnmpVersion;
import oracle.sysman.si.pdu.pojo.impl.http.knuerrv2.TrapIpCommunityItemV2;

public class KnuerrV2SetTrapUsersCommand extends AbstractPduCommand {

	private static final long serialVersionUID = -2467683232950493692L;

	private static final String PAGE = "Trap_Hosts.cgi";

	private static final String PARAM_IP = "IpTrp";
	private static final String PARAM_COMM = "CoTrp";
	private static final String PARAM_USER = "UsTrp";
	private static final String PARAM_VER = "VrTrp";
	private static final String PARAM_E = "EnTrp";

	private static final char LIT_EQUALS = '=';
	private static final char LIT_AMP = '&';
	/**
	 * The array passed to the constructor must hold at least this many non-null entries.
	 */
	public static final int TRAP_HOSTS_SETUP_PARAMS_COUNT = 10;

	private final TrapIpCommunityItemV2 ipsCommunities[];

	public KnuerrV2SetTrapUsersCommand(TrapIpCommunityItemV2[] ipsCommunities) {
		super();
		this.ipsCommunities = ipsCommunities;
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
		for (int i = 0; i < TRAP_HOSTS_SETUP_PARAMS_COUNT; i++) {
			final TrapIpCommunityItemV2 ipCommunityPair = ipsCommunities[i];

			query.append(PARAM_IP).append(i).append(LIT_EQUALS).append(ipCommunityPair.getIp());
			query.append(LIT_AMP);

			if (maskPasswords) {
				query.append(PARAM_COMM).append(i).append(LIT_EQUALS).append("*****");
			} else {
				query.append(PARAM_COMM).append(i).append(LIT_EQUALS).append(ipCommunityPair.getCommunity());
			}
			query.append(LIT_AMP);

			// A user name is sent only for SNMPv3 hosts. getVersion must be non-null, since
			// getCode is called on it below.
			if (SnmpVersion.V3.equals(ipCommunityPair.getVersion())) {
				query.append(PARAM_USER).append(i).append(LIT_EQUALS).append(ipCommunityPair.getUser());
				query.append(LIT_AMP);
			}

			query.append(PARAM_VER).append(i).append(LIT_EQUALS).append(ipCommunityPair.getVersion().getCode());
			query.append(LIT_AMP);

			// A disabled host omits EnTrp rather than sending 0.
			if (ipCommunityPair.isEnable()) {
				query.append(PARAM_E).append(i).append("=1");
				query.append(LIT_AMP);
			}
			if (i >= TRAP_HOSTS_SETUP_PARAMS_COUNT) {
				break;
			}
		}
		// remove trailing '&'
		if (query.charAt(query.length() - 1) == LIT_AMP) {
			query.deleteCharAt(query.length() - 1);
		}
		return query.toString();
	}

	@Override
	public String toString() {
		return String.format("(%s) %s?%s", getMethod().getKeyword(), getCommand(), getQueryStringPriv(true));
	}

	@Override
	public Method getMethod() {
		return PduCommand.Method.POST;
	}

}
