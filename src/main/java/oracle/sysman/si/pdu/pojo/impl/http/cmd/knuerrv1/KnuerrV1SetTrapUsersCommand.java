/*
 * Sends a GET to addSNMPConf.cgi that writes each trap host IP/community pair as ipSN<i> and
 * comSN<i>, numbered from 0 in array order. toString masks the communities for logging.
 */
package oracle.sysman.si.pdu.pojo.impl.http.cmd.knuerrv1;

import oracle.sysman.si.pdu.pojo.impl.http.PduCommand;
import oracle.sysman.si.pdu.pojo.impl.http.cmd.AbstractPduCommand;
import oracle.sysman.si.pdu.pojo.impl.http.knuerrv1.IpCommunityItemV1;

/**
 * KNURR version 1 specific command to set host/community parameters for SNMP trap users.
 * 
 * 
 */
public class KnuerrV1SetTrapUsersCommand extends AbstractPduCommand {


	//
	// private (static) fields
	// 

	private static final long serialVersionUID = -5785931802564156886L;

	private static final String QUERY_TRAP_HOSTS_CGI_METHOD = "addSNMPConf.cgi";
	private static final String QUERY_TRAP_HOSTS_IP_PARAM = "ipSN%d=%s";
	private static final String QUERY_TRAP_HOSTS_COMMUNITY_PARAM = "comSN%d=%s";
	public static final int TRAP_HOSTS_SETUP_PARAMS_COUNT = 10;

	private final IpCommunityItemV1[] ipsCommunities;
	
	//
	// constructor(s)
	// 

	public KnuerrV1SetTrapUsersCommand(IpCommunityItemV1[] ipsCommunities) {
		this.ipsCommunities = ipsCommunities;
	}

	//
	// implementation of parent methods
	// 

	@Override
	public String getCommand() {
		return QUERY_TRAP_HOSTS_CGI_METHOD;
	}
	
	@Override
	public String getQueryString() {
		return getQueryStringPriv(false);
	}
	
	/**
	 * Two items give "ipSN0=a&comSN0=x&ipSN1=b&comSN1=y", with '&' only between pairs. An empty
	 * array gives an empty string. Values are inserted exactly as the items return them.
	 */
	private String getQueryStringPriv(boolean maskPasswords) {
		StringBuilder res = new StringBuilder();
		for(int i = 0; i < ipsCommunities.length; ++i) {
			res.append(String.format(QUERY_TRAP_HOSTS_IP_PARAM, i, ipsCommunities[i].getIp()));
			res.append("&");
			if(maskPasswords) {
				// Masking is used only by toString; getQueryString passes false, so the real
				// communities are sent.
				res.append(String.format(QUERY_TRAP_HOSTS_COMMUNITY_PARAM, i, "*****"));
			} else {
				res.append(String.format(QUERY_TRAP_HOSTS_COMMUNITY_PARAM, i, ipsCommunities[i].getCommunity()));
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
	public PduCommand.Method getMethod() {
		return Method.GET;
	}

}
