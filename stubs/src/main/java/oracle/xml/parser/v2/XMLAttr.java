// Stand-in for the vendor XML parser's attribute node oracle.xml.parser.v2.XMLAttr; hands on to an org.w3c.dom.Attr.
package oracle.xml.parser.v2;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.TypeInfo;

public class XMLAttr extends XMLNode implements Attr {
    protected XMLAttr(Attr node) {
        super(node);
    }

    private Attr a() {
        return (Attr) node;
    }

    @Override
    public String getName() {
        return a().getName();
    }

    @Override
    public boolean getSpecified() {
        return a().getSpecified();
    }

    @Override
    public String getValue() {
        return a().getValue();
    }

    @Override
    public void setValue(String value) throws DOMException {
        a().setValue(value);
    }

    @Override
    public Element getOwnerElement() {
        return (Element) wrap(a().getOwnerElement());
    }

    @Override
    public TypeInfo getSchemaTypeInfo() {
        return a().getSchemaTypeInfo();
    }

    @Override
    public boolean isId() {
        return a().isId();
    }
}
