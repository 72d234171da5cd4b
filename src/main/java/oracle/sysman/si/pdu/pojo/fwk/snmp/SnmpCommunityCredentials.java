/*
 * Holds SNMP v1/v2 community strings for reading and writing, plus the version they serve, and
 * rejects any other version at construction. Equality, hashing and matching all compare the two
 * strings and the version, nulls included.
 */
package oracle.sysman.si.pdu.pojo.fwk.snmp;

public class SnmpCommunityCredentials implements SnmpCredentials
{
    private final String readCommunity;
    private final String writeCommunity;

    private final SnmpVersion forVersion;


    public SnmpCommunityCredentials(String community, SnmpVersion forVersion)
    {
        // Single-community form: the same string serves both reads and writes.
        this(community, community, forVersion);
    }

    public SnmpCommunityCredentials(String readCommunity, String writeCommunity, SnmpVersion forVersion)
    {
        this.readCommunity = readCommunity;
        this.writeCommunity = writeCommunity;

        // A null version also fails this check; the throw means no instance with an unsupported
        // version is ever returned, even though the strings were already assigned.
        if (!(SnmpVersion.V1.equals(forVersion) || SnmpVersion.V2.equals(forVersion)))
        {
            throw new IllegalArgumentException("Only SNMP v1 and v2 are supported for credentials of community type.");
        }
        this.forVersion = forVersion;
    }

    public String getReadCommunity()
    {
        return readCommunity;
    }

    public String getWriteCommunity()
    {
        return writeCommunity;
    }

    @Override
    public boolean isCredentialsMatching(SnmpCredentials anotherCreds)
    {
        // Matching is plain equality, so credentials of another class, such as SnmpV3Credentials,
        // never match.
        return equals(anotherCreds);
    }

    @Override
    public SnmpVersion getForVersion()
    {
        return forVersion;
    }

    @Override
    public boolean equals(Object object)
    {
        if (this == object)
            return true;

        if (!(object instanceof SnmpCommunityCredentials))
            return false;

        final SnmpCommunityCredentials other = (SnmpCommunityCredentials) object;

        // Each field is compared null-safely, so two null read communities count as equal.
        if (!(readCommunity == null ? other.readCommunity == null : readCommunity.equals(other.readCommunity)))
            return false;

        if (!(writeCommunity == null ? other.writeCommunity == null : writeCommunity.equals(other.writeCommunity)))
            return false;

        if (!(forVersion == null ? other.forVersion == null : forVersion.equals(other.forVersion)))
            return false;

        return true;
    }


    @Override
    public int hashCode()
    {
        // Uses the same fields as equals, so equal objects share a hash; with all three null the
        // result is ((1*37)*37)*37 = 50653.
        final int PRIME = 37;
        int result = 1;
        result = PRIME * result + ((readCommunity == null) ? 0 : readCommunity.hashCode());
        result = PRIME * result + ((writeCommunity == null) ? 0 : writeCommunity.hashCode());
        result = PRIME * result + ((forVersion == null) ? 0 : forVersion.hashCode());
        return result;
    }
}
