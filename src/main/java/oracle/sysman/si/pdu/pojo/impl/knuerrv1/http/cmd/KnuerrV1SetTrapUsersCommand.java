/*
 * Builds a GET to addSNMPConf.cgi that writes the trap receiver hosts as IP and community pairs.
 * The same private builder feeds getQueryString with the real communities and toString with masked
 * ones, so logs do not show the community strings.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.cmd;

import oracle.sysman.si.pdu.pojo.fwk.http.PduHttpCommand;
import oracle.sysman.si.pdu.pojo.fwk.http.cmd.AbstractPduCommand;
import oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.IpCommunityItemV1;

public class KnuerrV1SetTrapUsersCommand extends AbstractPduCommand {


	private static final long serialVersionUID = -5785931802564156886L;
	
	private static final String QUERY_TRAP_HOSTS_CGI_METHOD = "addSNMPConf.cgi";
	
	private static final String QUERY_TRAP_HOSTS_IP_PARAM = "ipSN%d=%s";
	private static final String QUERY_TRAP_HOSTS_COMMUNITY_PARAM = "comSN%d=%s";
	
	/**
	 * TRAP hosts setup parameters count (ips count + community count)
	 */
	public static final int TRAP_HOSTS_SETUP_PARAMS_COUNT = 10;
	
	private final IpCommunityItemV1[] ipsCommunities;
	
	public KnuerrV1SetTrapUsersCommand(final IpCommunityItemV1[] ipsCommunities) {
		this.ipsCommunities = ipsCommunities;
	}
	

	@Override
	public String getCommand() {
		return QUERY_TRAP_HOSTS_CGI_METHOD;
	}

	@Override
	public String getQueryString() {
		return getQueryStringPriv(false);
	}

	/**
	 * Items are numbered from 0 in array order. One item with IP x and community y gives
	 * ipSN0=x&comSN0=y, and an empty array yields an empty query. IP and community values are
	 * inserted as they are, without URL encoding.
	 */
	private String getQueryStringPriv(boolean maskPasswords) {

		StringBuilder res = new StringBuilder();
		
		for (int i = 0; i < ipsCommunities.length; ++i) {
			res.append(String.format(QUERY_TRAP_HOSTS_IP_PARAM, i, ipsCommunities[i].getIp()));
			res.append("&");
			
			// add community
			if (maskPasswords) {
				res.append(String.format(QUERY_TRAP_HOSTS_COMMUNITY_PARAM, i, "*****"));
			} else {
				res.append(String.format(QUERY_TRAP_HOSTS_COMMUNITY_PARAM, i, ipsCommunities[i].getCommunity()));
			}

			// Putting & only between pairs means the query never ends with a separator.
			if (i < ipsCommunities.length - 1)
				res.append("&");
		}
		
		return res.toString();
	}
	
	@Override
	public String toString() {
		return String.format("(%s) %s?%s", getMethod().getKeyword(), getCommand(), getQueryStringPriv(true));
	}
	
	@Override
	public PduHttpCommand.Method getMethod() {
		return PduHttpCommand.Method.GET;
	}

}
