// Stand-in for the management server SDK class oracle.sysman.emSDK.page.msg.InterPageMessage (the server is not available here).
package oracle.sysman.emSDK.page.msg;

/** A message one page passes to the next (see MessageManager): its body. */
public class InterPageMessage {

    private Object body;

    public void setBody(Object rfsMsgBean) {
        this.body = rfsMsgBean;
    }

    public Object getBody() {
        return body;
    }
}
