/*
 * Pairs each SNMPv3 security level with a fixed string code and converts a code back to its
 * constant.
 */
package oracle.sysman.si.pdu.pojo.fwk.snmp;

public enum SnmpV3SecurityLevel {

    NO_AUTH_NO_PRIV("0"), AUTH_NO_PRIV("1"), AUTH_PRIV("2");

    private final String code;

    SnmpV3SecurityLevel(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Exact, case-sensitive search over all constants; an unknown or null code returns null.
     */
    public static SnmpV3SecurityLevel fromCode(String code) {
        for (SnmpV3SecurityLevel v: SnmpV3SecurityLevel.values()) {
            if (v.code.equals(code)) {
                return v;
            }
        }
        return null;
    }

}
