// Stand-in for the management server SDK class oracle.sysman.emSDK.TargetTypes (the server is not available here).
package oracle.sysman.emSDK;

public interface TargetTypes {
}
