// Stand-in for the management server SDK class oracle.sysman.emSDK.tgt.sel.SelectedTarget (the server is not available here).
package oracle.sysman.emSDK.tgt.sel;

public class SelectedTarget {

    public String getTargetName() {
        return null;
    }

    public String getTargetType() {
        return null;
    }

    public String getHostName() {
        return null;
    }
}
