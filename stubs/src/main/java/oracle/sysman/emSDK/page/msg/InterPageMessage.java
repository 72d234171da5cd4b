// Stand-in for the management server SDK class oracle.sysman.emSDK.page.msg.InterPageMessage (the server is not available here).
package oracle.sysman.emSDK.page.msg;

public class InterPageMessage {

    private Object body;

    public void setBody(Object rfsMsgBean) {
        this.body = rfsMsgBean;
    }

    public Object getBody() {
        return null;
    }
}
