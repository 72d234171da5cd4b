// Stand-in for the management server SDK interface oracle.sysman.emSDK.core.adminmsg.IAdminMsgCallback (the server is not available here).
package oracle.sysman.emSDK.core.adminmsg;

public interface IAdminMsgCallback {
}
