package oracle.sysman.si.pdu.pojo.impl.http.cmd.knuerrv2;

import oracle.sysman.si.pdu.pojo.impl.http.PduCommand;
import oracle.sysman.si.pdu.pojo.impl.http.cmd.AbstractPduCommand;
import oracle.sysman.si.pdu.pojo.impl.http.knuerrv2.NmsIpCommunityItemV2;

public class KnuerrV2SetNmsUsersCommand extends AbstractPduCommand {

	private static final long serialVersionUID = 3635373746354808176L;

	private static final String PAGE = "Nms_Access.cgi";

	private static final String PARAM_IP = "NmsIp";
	private static final String PARAM_RW = "NmsRW";
	private static final String PARAM_RO = "NmsRO";
	private static final String PARAM_OP = "NmsOp";
	private static final String PARAM_E = "NmsE";

	private static final char LIT_EQUALS = '=';
	private static final char LIT_AMP = '&';
	/**
	 * The array passed to the constructor must hold at least this many non-null entries, or
	 * building the query throws.
	 */
	public static final int NMS_HOSTS_PARAMS_COUNT = 4;
	
	private final NmsIpCommunityItemV2[] nmsIpCommunityPairs;

	public KnuerrV2SetNmsUsersCommand(NmsIpCommunityItemV2[] nmsIpCommunityPairs) {
		super();
		this.nmsIpCommunityPairs = nmsIpCommunityPairs;
	}

	@Override
	public String getCommand() {
		return PAGE;
	}

	@Override
	public String getQueryString() {
		return getQueryStringPriv(false);
	}

	/**
	 * With maskPasswords true, both community strings are replaced by asterisks for toString; the
	 * real query must use false.
	 */
	private String getQueryStringPriv(boolean maskPasswords) {
		final StringBuilder query = new StringBuilder();
		for (int i = 0; i < NMS_HOSTS_PARAMS_COUNT; i++) {
			final NmsIpCommunityItemV2 ipCommunityPair = nmsIpCommunityPairs[i];
			
			query.append(PARAM_IP).append(i).append(LIT_EQUALS).append(ipCommunityPair.getIp());
			query.append(LIT_AMP);
			
			if (maskPasswords) {
				query.append(PARAM_RW).append(i).append(LIT_EQUALS).append("*****");
			} else {
				query.append(PARAM_RW).append(i).append(LIT_EQUALS).append(ipCommunityPair.getRwCommunity());
			}
			query.append(LIT_AMP);
			
			if (maskPasswords) {
				query.append(PARAM_RO).append(i).append(LIT_EQUALS).append("*****");
			} else {
				query.append(PARAM_RO).append(i).append(LIT_EQUALS).append(ipCommunityPair.getRoCommunity());
			}
			query.append(LIT_AMP);
			
			query.append(PARAM_OP).append(i).append(LIT_EQUALS).append(ipCommunityPair.getAccess().getCode());
			query.append(LIT_AMP);
			// Disabled hosts omit the NmsE parameter entirely, not send 0, so the page reads a
			// missing field as disabled.
			if (ipCommunityPair.isEnable()) {
				query.append(PARAM_E).append(i).append("=1");
				query.append(LIT_AMP);
			}
			// Never true inside the loop, since the loop condition already bounds i.
			if (i >= NMS_HOSTS_PARAMS_COUNT) { 
			  break;
			}
		}
		// remove trailing '&'
		if (query.charAt(query.length() - 1) == LIT_AMP)
		{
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
