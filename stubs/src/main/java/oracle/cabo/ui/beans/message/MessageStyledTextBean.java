// Stand-in for the UIX bean oracle.cabo.ui.beans.message.MessageStyledTextBean: keeps its attributes in memory (the UIX renderers are not available here).
package oracle.cabo.ui.beans.message;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.beans.BaseWebBean;

public class MessageStyledTextBean extends BaseWebBean {

    public MessageStyledTextBean() {
        super("messageStyledText");
    }

    public MessageStyledTextBean(String text, String styleClass) {
        super("messageStyledText");
        setText(text);
        setStyleClass(styleClass);
    }

    public void setText(String value) { setAttributeValue(AttributeKey.getAttributeKey("text"), value); }
    public String getText() { Object v = getAttributeValue(AttributeKey.getAttributeKey("text")); return v instanceof String ? (String) v : null; }
    public void setTextBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("text"), binding); }
    public void setTextBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("text"), new DataBoundValue(dataKey)); }

    public void setPrompt(String value) { setAttributeValue(AttributeKey.getAttributeKey("prompt"), value); }
    public String getPrompt() { Object v = getAttributeValue(AttributeKey.getAttributeKey("prompt")); return v instanceof String ? (String) v : null; }
    public void setPromptBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("prompt"), binding); }
    public void setPromptBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("prompt"), new DataBoundValue(dataKey)); }

    public void setMessageType(String value) { setAttributeValue(AttributeKey.getAttributeKey("messageType"), value); }
    public String getMessageType() { Object v = getAttributeValue(AttributeKey.getAttributeKey("messageType")); return v instanceof String ? (String) v : null; }
    public void setMessageTypeBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("messageType"), binding); }
    public void setMessageTypeBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("messageType"), new DataBoundValue(dataKey)); }

}
