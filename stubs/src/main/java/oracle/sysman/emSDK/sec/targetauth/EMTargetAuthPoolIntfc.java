// Stand-in for the management server SDK interface oracle.sysman.emSDK.sec.targetauth.EMTargetAuthPoolIntfc (the server is not available here).
package oracle.sysman.emSDK.sec.targetauth;

public interface EMTargetAuthPoolIntfc {
}
