/*
 * Implements the window type as a JaxbNode holding a BigInteger as its content plus an unqualified
 * intervalUnit attribute. getValue and setValue go straight to JaxbNode's BigInteger accessors,
 * while the attribute is converted with JaxbDatatypeConverter's string print on write and parse on
 * read. No children are declared, so the schema array is empty and the child scan matches nothing.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class UnprotectedWindowTypeImpl
    extends JaxbNode
    implements UnprotectedWindowType
{


    public UnprotectedWindowTypeImpl() {
        super();
    }

    public UnprotectedWindowTypeImpl(XMLDocument ownerDoc) {
        super("UnprotectedWindow", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public UnprotectedWindowTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public UnprotectedWindowTypeImpl(XMLElement node) {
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
        // Passing an empty namespace stores intervalUnit unqualified; the getter looks it up by
        // the same name and namespace pair.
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
            // With no child names to match, each element child is simply stepped over before the
            // superclass load.
            n = (XMLNode) n.getNextSibling();
            i++;
        }
        super.populateNodeArray(node);
    }


    protected final static Object[] _UnprotectedWindowType = new Object[] {

    };

    protected Object[] getSchemaObject() {
        return _UnprotectedWindowType;
    }

}
