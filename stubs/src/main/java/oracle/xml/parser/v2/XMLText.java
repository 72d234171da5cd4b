// Stand-in for the vendor XML parser's text node oracle.xml.parser.v2.XMLText; hands on to an org.w3c.dom.Text.
package oracle.xml.parser.v2;

import org.w3c.dom.DOMException;
import org.w3c.dom.Text;

public class XMLText extends CharData implements Text {
    protected XMLText(Text node) {
        super(node);
    }

    private Text t() {
        return (Text) node;
    }

    @Override
    public Text splitText(int offset) throws DOMException {
        return (Text) wrap(t().splitText(offset));
    }

    @Override
    public boolean isElementContentWhitespace() {
        return t().isElementContentWhitespace();
    }

    @Override
    public String getWholeText() {
        return t().getWholeText();
    }

    @Override
    public Text replaceWholeText(String content) throws DOMException {
        return (Text) wrap(t().replaceWholeText(content));
    }
}
