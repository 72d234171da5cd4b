// Stand-in for the management server SDK enum oracle.sysman.emSDK.core.sec.userrole.EMPrincipalTypeInfo (the server is not available here).
package oracle.sysman.emSDK.core.sec.userrole;

public enum EMPrincipalTypeInfo {
    USER(EMPrincipalType.USER), PRIVATE_ROLE(EMPrincipalType.ROLE);

    private final EMPrincipalType type;

    EMPrincipalTypeInfo(EMPrincipalType type) { this.type = type; }

    public EMPrincipalType getType() { return type; }

    public static EMPrincipalTypeInfo getPrincipalTypeInfoByType(EMPrincipalType type) {
        for (EMPrincipalTypeInfo info : values()) {
            if (info.type == type) return info;
        }
        return null;
    }
}
