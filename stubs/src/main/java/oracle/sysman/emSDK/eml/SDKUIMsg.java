// Stand-in for the management server SDK class oracle.sysman.emSDK.eml.SDKUIMsg (the server is not available here).
package oracle.sysman.emSDK.eml;

public class SDKUIMsg {
}
