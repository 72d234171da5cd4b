// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.URN (the server is not available here).
package oracle.sysman.emSDK.swlib;

/**
 * Name of a software library entity, colon separated, as the project's callers write it
 * (for example oracle:defaultService:em:provisioning:1:cmp:COMP_Component:SUB_OracleDB:GUID:0.1):
 * the last part is the version and the one before it the GUID.
 */
public class URN {
    private final String m_urn;

    public URN() {
        this(null);
    }

    protected URN(String urn) {
        m_urn = urn;
    }

    public static URN fromString(String urn) throws UrnException {
        if (urn == null || urn.trim().isEmpty()) {
            throw new UrnException("Empty URN");
        }
        return new URN(urn.trim());
    }

    private String part(int fromEnd) {
        if (m_urn == null) {
            return null;
        }
        String[] parts = m_urn.split(":");
        return parts.length > fromEnd ? parts[parts.length - 1 - fromEnd] : null;
    }

    public String getGuid() {
        return part(1);
    }

    public String getUrnVersion() {
        return part(0);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof URN && java.util.Objects.equals(m_urn, ((URN) o).m_urn);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(m_urn);
    }

    @Override
    public String toString() {
        return m_urn;
    }
}
