/*
 * Maps a simple-content element holding a BigInteger onto a JaxbNode, with one unqualified
 * intervalUnit attribute beside it. The value goes through JaxbNode's BigInteger accessors on the
 * node's own content, while the attribute passes through JaxbDatatypeConverter's string print on
 * set and parse on get. The type declares no child elements, so its schema array is empty and the
 * child scan records nothing.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class StorageServiceRecoveryWindowTypeImpl
    extends JaxbNode
    implements StorageServiceRecoveryWindowType
{


    public StorageServiceRecoveryWindowTypeImpl() {
        super();
    }

    public StorageServiceRecoveryWindowTypeImpl(XMLDocument ownerDoc) {
        super("StorageServiceRecoveryWindow", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public StorageServiceRecoveryWindowTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public StorageServiceRecoveryWindowTypeImpl(XMLElement node) {
        super(node);
    }


    public void setValue(BigInteger value) {
        super.setJaxbBigIntegerValue(value);
    }

    public BigInteger getValue() {
        return super.getJaxbBigIntegerValue();
    }


    public void setIntervalUnit(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        // The empty namespace argument keeps intervalUnit unqualified; getIntervalUnit must use
        // the same name and namespace pair to find it.
        super.setJaxbAttr("intervalUnit", "", lexval);
    }

    public String getIntervalUnit() {
        String lexval = super.getJaxbAttr("intervalUnit", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void populateNodeArray(XMLNode node) {
        int i = 0;
        XMLNode n = (XMLNode) node.getFirstChild();
        while (n != null) {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            if (name == null) {
                // ignore processing instruction or comment
                n = (XMLNode) n.getNextSibling();
                i++;
                continue;
            }
            if (namespace == null)
                namespace = "";
            n = (XMLNode) n.getNextSibling();
            i++;
        }
        // Nothing is recorded in the loop above because no child element is declared; loading then
        // continues in the superclass.
        super.populateNodeArray(node);
    }


    protected final static Object[] _StorageServiceRecoveryWindowType = new Object[] {

    };

    protected Object[] getSchemaObject() {
        return _StorageServiceRecoveryWindowType;
    }

}
