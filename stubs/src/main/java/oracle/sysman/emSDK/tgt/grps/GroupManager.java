// Stand-in for the management server SDK class oracle.sysman.emSDK.tgt.grps.GroupManager (the server is not available here).
package oracle.sysman.emSDK.tgt.grps;

public class GroupManager {

    public void addSegmentToGroupPage(String str, oracle.sysman.emSDK.tgt.grps.GroupSegmentInfo groupSegmentInfo) {
    }

    public static oracle.sysman.emSDK.tgt.grps.GroupManager getInstance(javax.servlet.ServletContext servletContext) {
        return null;
    }
}
