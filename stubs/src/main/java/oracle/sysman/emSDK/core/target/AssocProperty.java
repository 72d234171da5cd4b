// Stand-in for the management server SDK class oracle.sysman.emSDK.core.target.AssocProperty (the server is not available here).
package oracle.sysman.emSDK.core.target;

public class AssocProperty {

    public AssocProperty(String str, String str2) {
    }
}
