// Stand-in for the vendor XML parser's document type node oracle.xml.parser.v2.XMLDTD; hands on to an org.w3c.dom.DocumentType.
package oracle.xml.parser.v2;

import org.w3c.dom.DocumentType;
import org.w3c.dom.NamedNodeMap;

public class XMLDTD extends XMLNode implements DocumentType {
    protected XMLDTD(DocumentType node) {
        super(node);
    }

    private DocumentType dt() {
        return (DocumentType) node;
    }

    @Override
    public String getName() {
        return dt().getName();
    }

    @Override
    public NamedNodeMap getEntities() {
        return wrap(dt().getEntities());
    }

    @Override
    public NamedNodeMap getNotations() {
        return wrap(dt().getNotations());
    }

    @Override
    public String getPublicId() {
        return dt().getPublicId();
    }

    @Override
    public String getSystemId() {
        return dt().getSystemId();
    }

    @Override
    public String getInternalSubset() {
        return dt().getInternalSubset();
    }
}
