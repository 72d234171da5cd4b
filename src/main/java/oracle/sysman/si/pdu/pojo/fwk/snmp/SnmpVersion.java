/*
 * Pairs each SNMP protocol version with a string code and converts a code back to its constant.
 */
package oracle.sysman.si.pdu.pojo.fwk.snmp;

public enum SnmpVersion {

    V1("1"), V2("2"), V3("3");

    private String code;

    SnmpVersion(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * An unmatched or null code yields null rather than an exception.
     */
    public static SnmpVersion fromCode(String code) {
        for (SnmpVersion v: SnmpVersion.values()) {
            if (v.code.equals(code)) {
                return v;
            }
        }
        return null;
    }

}
