// Stand-in for the management server SDK class oracle.sysman.emSDK.tv.TVTargetNode (the server is not available here).
package oracle.sysman.emSDK.tv;

public class TVTargetNode {

    private int halo;

    public void setHalo(int num) {
        this.halo = num;
    }

    private String secondaryLabel;

    public void setSecondaryLabel(String str) {
        this.secondaryLabel = str;
    }

    private oracle.sysman.emSDK.tv.TVStyledText styledPrimaryLabel;

    public void setStyledPrimaryLabel(oracle.sysman.emSDK.tv.TVStyledText styledText) {
        this.styledPrimaryLabel = styledText;
    }

    private boolean subnodesExpanded;

    public void setSubnodesExpanded(boolean flag) {
        this.subnodesExpanded = flag;
    }
}
