// Stand-in for the UIX class oracle.cabo.ui.TextNode: a node holding text.
package oracle.cabo.ui;

public class TextNode extends BaseMutableUINode {

    public TextNode(String text) {
        super(UIConstants.MARLIN_NAMESPACE, "#text");
        setText(text);
    }

    public void setText(String text) { setAttributeValue(UIConstants.TEXT_ATTR, text); }
    public String getText() { return getStringAttr(UIConstants.TEXT_ATTR); }
}
