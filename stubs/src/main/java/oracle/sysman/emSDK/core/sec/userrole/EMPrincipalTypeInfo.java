// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.userrole.EMPrincipalTypeInfo (the server is not available here).
package oracle.sysman.emSDK.core.sec.userrole;

public class EMPrincipalTypeInfo {

    public static String getPrincipalTypeInfoByType(oracle.sysman.emSDK.core.sec.userrole.EMPrincipalType eMPrincipalType) {
        return null;
    }

    public static final String PRIVATE_ROLE = "PRIVATE_ROLE";

    public static final String USER = "USER";
}
