// Stand-in for the management server SDK class oracle.sysman.emSDK.core.adminmsg.IAdminMsg (the server is not available here).
package oracle.sysman.emSDK.core.adminmsg;

public class IAdminMsg {
}
