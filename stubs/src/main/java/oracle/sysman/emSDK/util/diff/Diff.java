// Stand-in for the management server SDK class oracle.sysman.emSDK.util.diff.Diff (the server is not available here).
package oracle.sysman.emSDK.util.diff;

public class Diff {

    public String getDifference() {
        return null;
    }

    public oracle.sysman.emSDK.util.diff.Map[] getMasterDiffPosition() {
        return null;
    }
    public Diff(String[] left, String[] right) { }
}
