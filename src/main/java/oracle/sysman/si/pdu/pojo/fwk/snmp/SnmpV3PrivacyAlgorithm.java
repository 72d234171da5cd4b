/*
 * Pairs each SNMPv3 privacy algorithm constant with a fixed string code and converts a code back
 * to its constant.
 */
package oracle.sysman.si.pdu.pojo.fwk.snmp;

public enum SnmpV3PrivacyAlgorithm {

    DES("0"), AES("2"), AES192("3"), AES256("4");

    private final String code;

    SnmpV3PrivacyAlgorithm(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Exact, case-sensitive search over all constants; an unknown or null code returns null.
     */
    public static SnmpV3PrivacyAlgorithm fromCode(String code) {
        for (SnmpV3PrivacyAlgorithm v: SnmpV3PrivacyAlgorithm.values()) {
            if (v.code.equals(code)) {
                return v;
            }
        }
        return null;
    }

}
