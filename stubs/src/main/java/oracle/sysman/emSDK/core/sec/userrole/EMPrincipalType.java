// Stand-in for the management server SDK enum oracle.sysman.emSDK.core.sec.userrole.EMPrincipalType (the server is not available here).
package oracle.sysman.emSDK.core.sec.userrole;

public enum EMPrincipalType {
    USER, ROLE
}
