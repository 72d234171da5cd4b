/*
 * Sends a GET to addNMSConf.cgi that writes each IP/community pair as ipNM<i> and comNM<i>,
 * numbered from 0 in array order. toString masks the communities for logging.
 */
package oracle.sysman.si.pdu.pojo.impl.http.cmd.knuerrv1;

import oracle.sysman.si.pdu.pojo.impl.http.PduCommand;
import oracle.sysman.si.pdu.pojo.impl.http.cmd.AbstractPduCommand;
import oracle.sysman.si.pdu.pojo.impl.http.knuerrv1.IpCommunityItemV1;

/**
 * KNURR version 1 specific command to set IPs of NMS users settings on KNURR PDU devices
 * 
 * 
 */
public class KnuerrV1SetNmsUsersCommand extends AbstractPduCommand {


	//
	// private (static) fields
	// 

	private static final long serialVersionUID = 2917836902197150527L;

	private static final String QUERY_NMS_CGI_METHOD = "addNMSConf.cgi";
	private static final String QUERY_NMS_IP_PARAM = "ipNM%d=%s";
	private static final String QUERY_NMS_COMMUNITY_PARAM = "comNM%d=%s";
	public static final int NMS_HOSTS_PARAMS_COUNT = 4;

	private final IpCommunityItemV1[] ipsCommunities;
	
	//
	// constructor(s)
	// 

	public KnuerrV1SetNmsUsersCommand(final IpCommunityItemV1[] ipsCommunities) {
		this.ipsCommunities = ipsCommunities;
	}


	//
	// implementation of parent methods
	// 

	@Override
	public String getCommand() {
		return QUERY_NMS_CGI_METHOD;
	}
	
	@Override
	public String getQueryString() {
		return getQueryStringPriv(false);
	}
	
	/**
	 * Two items give "ipNM0=a&comNM0=x&ipNM1=b&comNM1=y", with '&' only between pairs. An empty
	 * array gives an empty string. Values are inserted exactly as the items return them.
	 */
	private String getQueryStringPriv(final boolean maskPasswords) {
		StringBuilder res = new StringBuilder();
		for(int i = 0; i < ipsCommunities.length; ++i) {
			res.append(String.format(QUERY_NMS_IP_PARAM, i, ipsCommunities[i].getIp()));
			res.append("&");
			if(maskPasswords) {
				// Masking is used only by toString; getQueryString passes false, so the real
				// communities are sent.
				res.append(String.format(QUERY_NMS_COMMUNITY_PARAM, i, "*****"));
			} else {
				res.append(String.format(QUERY_NMS_COMMUNITY_PARAM, i, ipsCommunities[i].getCommunity()));
			}
			if(i < ipsCommunities.length - 1) {
				res.append("&");
			}
		}
		return res.toString();
	}
	
	@Override
	public String toString() {
		// Safe for logs because getQueryStringPriv(true) is used instead of getQueryString.
		return String.format("(%s) %s?%s", getMethod().getKeyword(), getCommand(), getQueryStringPriv(true));
	}	

	@Override
	public oracle.sysman.si.pdu.pojo.impl.http.PduCommand.Method getMethod() {
		return Method.GET;
	}

}
