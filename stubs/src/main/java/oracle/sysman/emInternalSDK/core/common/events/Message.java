// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.common.events.Message (the server is not available here).
package oracle.sysman.emInternalSDK.core.common.events;

import java.util.ArrayList;
import java.util.List;

/** An event's message: default text, its message id and bundle, and its parameters. */
public class Message {
    private final String text;
    private final String nlsid;
    private final List<MsgParam> params;
    private final String resourceBundle;

    public Message(String text, String nlsid, List<MsgParam> params, String resourceBundle) {
        this.text = text;
        this.nlsid = nlsid;
        this.params = params == null ? new ArrayList<MsgParam>() : params;
        this.resourceBundle = resourceBundle;
    }

    public String getText() { return text; }
    public String getNlsid() { return nlsid; }
    public List<MsgParam> getParams() { return params; }
    public String getResourceBundle() { return resourceBundle; }
}
