// Stand-in for the UIX bean oracle.cabo.ui.beans.message.MessagePromptBean: keeps its attributes in memory (the UIX renderers are not available here).
package oracle.cabo.ui.beans.message;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.beans.BaseWebBean;

public class MessagePromptBean extends BaseWebBean {

    public MessagePromptBean() {
        super("messagePrompt");
    }

    public void setPrompt(String value) { setAttributeValue(AttributeKey.getAttributeKey("prompt"), value); }
    public String getPrompt() { Object v = getAttributeValue(AttributeKey.getAttributeKey("prompt")); return v instanceof String ? (String) v : null; }
    public void setPromptBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("prompt"), binding); }
    public void setPromptBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("prompt"), new DataBoundValue(dataKey)); }

    /** The prompt is looked up in the named bundle, in the rendering context's locale, when rendered. */
    public void setTranslatablePrompt(String bundleName, String key) {
        setPromptBinding(context -> {
            java.util.Locale locale = context != null && context.getLocaleContext() != null
                ? context.getLocaleContext().getTranslationLocale() : java.util.Locale.getDefault();
            try {
                return java.util.ResourceBundle.getBundle(bundleName, locale).getString(key);
            } catch (java.util.MissingResourceException e) {
                return key;
            }
        });
    }

    public void setLabeledNodeID(String value) { setAttributeValue(AttributeKey.getAttributeKey("labeledNodeID"), value); }
    public String getLabeledNodeID() { Object v = getAttributeValue(AttributeKey.getAttributeKey("labeledNodeID")); return v instanceof String ? (String) v : null; }
    public void setLabeledNodeIDBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("labeledNodeID"), binding); }
    public void setLabeledNodeIDBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("labeledNodeID"), new DataBoundValue(dataKey)); }

    public void setRequired(String value) { setAttributeValue(AttributeKey.getAttributeKey("required"), value); }
    public String getRequired() { Object v = getAttributeValue(AttributeKey.getAttributeKey("required")); return v instanceof String ? (String) v : null; }
    public void setRequiredBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("required"), binding); }
    public void setRequiredBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("required"), new DataBoundValue(dataKey)); }

    public void setMessageType(String value) { setAttributeValue(AttributeKey.getAttributeKey("messageType"), value); }
    public String getMessageType() { Object v = getAttributeValue(AttributeKey.getAttributeKey("messageType")); return v instanceof String ? (String) v : null; }
    public void setMessageTypeBinding(BoundValue binding) { setAttributeValue(AttributeKey.getAttributeKey("messageType"), binding); }
    public void setMessageTypeBinding(String dataKey) { setAttributeValue(AttributeKey.getAttributeKey("messageType"), new DataBoundValue(dataKey)); }

}
