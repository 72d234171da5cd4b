// Stand-in for the management server SDK class oracle.sysman.emSDK.page.msg.PageMsgBoxItem (the server is not available here).
package oracle.sysman.emSDK.page.msg;

public class PageMsgBoxItem {

    private String destination;

    public void setDestination(String str) {
        this.destination = str;
    }

    private String label;

    public void setLabel(String str) {
        this.label = str;
    }

    private String text;

    public void setText(String str) {
        this.text = str;
    }
}
