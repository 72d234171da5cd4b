/*
 * An IP and SNMP community entry that can say whether it is empty or complete, match a community
 * or version, and create complete or empty entries.
 */
package oracle.sysman.si.pdu.pojo.fwk.http;

import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpVersion;

public interface IpCommunityItem {

   String getIp();

   boolean isEmpty();

   boolean isComplete(String pduIpAddress);

   boolean isCommunityMatching(String community);

   boolean isVersionMatching(SnmpVersion version);

   IpCommunityItem createComplete(String ip, String community);

   IpCommunityItem createEmpty();
}
