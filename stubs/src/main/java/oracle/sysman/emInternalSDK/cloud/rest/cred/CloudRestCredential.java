// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.cloud.rest.cred.CloudRestCredential (the server is not available here).
package oracle.sysman.emInternalSDK.cloud.rest.cred;

/** Credentials a cloud REST call is signed with. */
public abstract class CloudRestCredential {
}
