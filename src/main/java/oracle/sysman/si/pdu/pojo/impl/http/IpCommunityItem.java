package oracle.sysman.si.pdu.pojo.impl.http;

/**
 * Item of the IP and community table on the PDU. An empty item marks a free slot, so isComplete is
 * false for it whatever IP is given.
 */
public interface IpCommunityItem {

    /**
     * Returns the IP address of the entry
     * @return NotNull (may be empty)
     */
    String getIp();

    /**
     * Returns if the entry is empty
     * @return TRUE if the entry is empty 
     */
    boolean isEmpty();

    /**
     * Return if the entry is complete for a certain IP address
     * @param ip to check if is represented in the table
     * @return TRUE if the IP address is represented in the table. Returns FALSE also if an empty item is represented
     */
    boolean isComplete(final String ip);

    /**
     * Returns TRUE of a certain community is matching
     * @param community
     * @return TRUE of the community matches
     */
    boolean isCommunityMatching(String community);

    /**
     * Returns TRUE of a certain SNMP version is matching
     * @param version
     * @return TRUE of the version is matching
     */
    boolean isVersionMatching(SnmpVersion version);

    /**
     * Creates (new) complete table item with the IP and community given.
     * @param ip
     * @param community
     * @return NotNull
     */
    IpCommunityItem createComplete(String ip, String community);

    /**
     * Creates empty item
     * @return
     */
    IpCommunityItem createEmpty();

}
