// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.userrole.EMPrincipalType (the server is not available here).
package oracle.sysman.emSDK.core.sec.userrole;

public class EMPrincipalType {

    public static final String ROLE = "ROLE";

    public static final String USER = "USER";
}
