/*
 * Builds a GET to addNMSConf.cgi that writes a list of management hosts, each given as an IP and
 * community pair. One private builder serves both outputs: getQueryString sends the real
 * communities, and toString hides them behind asterisks for logging.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.cmd;

import oracle.sysman.si.pdu.pojo.fwk.http.PduHttpCommand;
import oracle.sysman.si.pdu.pojo.fwk.http.cmd.AbstractPduCommand;
import oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.IpCommunityItemV1;

public class KnuerrV1SetNmsUsersCommand extends AbstractPduCommand {

	
	private static final long serialVersionUID = 2917836902197150527L;
	
	private static final String QUERY_NMS_CGI_METHOD = "addNMSConf.cgi";
	
	private static final String QUERY_NMS_IP_PARAM = "ipNM%d=%s";
	private static final String QUERY_NMS_COMMUNITY_PARAM = "comNM%d=%s";
	
	/**
	 * NMS hosts parameters count (ips count + community count)
	 */
	public static final int NMS_HOSTS_PARAMS_COUNT = 4;
	
	private final IpCommunityItemV1[] ipsCommunities;
	
	public KnuerrV1SetNmsUsersCommand(final IpCommunityItemV1[] ipsCommunities) {
		this.ipsCommunities = ipsCommunities;
	}
	

	@Override
	public String getCommand() {
		return QUERY_NMS_CGI_METHOD;
	}

	@Override
	public String getQueryString() {

		return getQueryStringPriv(false);
	}

	/**
	 * Pairs are numbered from 0 in array order. Two items give ipNM0=a&comNM0=c&ipNM1=b&comNM1=d,
	 * and an empty array gives an empty string. Values are appended without URL encoding.
	 */
	private String getQueryStringPriv(boolean maskPasswords) {

		StringBuilder res = new StringBuilder();
		
		for (int i = 0; i < ipsCommunities.length; ++i) {
			res.append(String.format(QUERY_NMS_IP_PARAM, i, ipsCommunities[i].getIp()));
			res.append("&");
			
			// add community
			if (maskPasswords) {
				res.append(String.format(QUERY_NMS_COMMUNITY_PARAM, i, "*****"));
			} else {
				res.append(String.format(QUERY_NMS_COMMUNITY_PARAM, i, ipsCommunities[i].getCommunity()));
			}
			
			// Leaving out the separator after the last pair keeps a trailing & off the query.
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
