// Stand-in for the management server SDK class oracle.sysman.emSDK.tgt.grps.GroupSegmentInfo (the server is not available here).
package oracle.sysman.emSDK.tgt.grps;

public class GroupSegmentInfo {

    public GroupSegmentInfo(String str, String str2) {
    }
}
