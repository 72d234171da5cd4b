// Stand-in for the management server SDK class oracle.sysman.emSDK.tv.TVLink (the server is not available here).
package oracle.sysman.emSDK.tv;

public class TVLink {

    private int arrow;

    public void setArrow(int num) {
        this.arrow = num;
    }

    private String label;

    public void setLabel(String str) {
        this.label = str;
    }
}
