// Stand-in for the management server SDK class oracle.sysman.emSDK.creds.IChangeTargetPassword (the server is not available here).
package oracle.sysman.emSDK.creds;

public interface IChangeTargetPassword {
    ChangePasswordResponse changePassword(ChangePasswordRequest request);
}
