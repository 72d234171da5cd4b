// Stand-in for the management server SDK class oracle.sysman.emSDK.model.logout.DefaultTargetLogoutHandler (the server is not available here).
package oracle.sysman.emSDK.model.logout;

public class DefaultTargetLogoutHandler {
}
