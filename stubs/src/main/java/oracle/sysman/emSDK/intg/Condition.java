// Stand-in for the management server SDK interface oracle.sysman.emSDK.intg.Condition (the server is not available here).
package oracle.sysman.emSDK.intg;

public interface Condition {
}
