// Stand-in for the management server SDK class oracle.sysman.emSDK.page.msg.PageMsgBoxData (the server is not available here).
package oracle.sysman.emSDK.page.msg;

public class PageMsgBoxData {

        private final java.util.List<oracle.sysman.emSDK.page.msg.PageMsgBoxItem> items = new java.util.ArrayList<>();

    public void addItem(oracle.sysman.emSDK.page.msg.PageMsgBoxItem pageMsgBoxItem) {
        items.add(pageMsgBoxItem);
    }

    private String messageType;

    public void setMessageType(String str) {
        this.messageType = str;
    }

    private String summaryMessageText;

    public void setSummaryMessageText(String str) {
        this.summaryMessageText = str;
    }

        public String getSummaryMessageText() {
        return summaryMessageText;
    }

    private Boolean shallRender;

    public void setShallRender(Boolean flag) {
        this.shallRender = flag;
    }

    private String text;

    public void setText(String str) {
        this.text = str;
    }

        public String getMessageType() {
        return messageType;
    }
}
