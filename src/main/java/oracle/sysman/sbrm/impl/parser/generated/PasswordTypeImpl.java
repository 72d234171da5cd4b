/*
 * Maps a Password element in the sbrm namespace to its text value plus an encrypted attribute that
 * carries a boolean. The text goes through the base string accessors. The flag is converted to and
 * from its lexical form by JaxbDatatypeConverter and stored as an unqualified attribute.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class PasswordTypeImpl
    extends JaxbNode
    implements PasswordType
{
    public PasswordTypeImpl() { }
    
    public PasswordTypeImpl(XMLDocument ownerDoc) {
        super("Password", "http://www.oracle.com/sbrm", ownerDoc);
    }
    
    public PasswordTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public PasswordTypeImpl(XMLElement node) {
        super(node);
    }

    /**
     * Setter for Password
     */
    
    public void setValue(String value) {
        super.setJaxbStringValue(value);
    }

    /**
     * Getter for Password
     */
    
    public String getValue() {
        return super.getJaxbStringValue();
    }

    /**
     * Setter for encrypted
     */
    
    public void setEncrypted(boolean value) {
        String lexval = JaxbDatatypeConverter.printBoolean(value);
        // The empty namespace puts encrypted on the element itself with no prefix; isEncrypted
        // reads it back with the same name and namespace pair.
        super.setJaxbAttr("encrypted", "", lexval);
    }

    /**
     * Getter for encrypted
     */
    
    public boolean isEncrypted() {
        String lexval = super.getJaxbAttr("encrypted", "");
        return JaxbDatatypeConverter.parseBoolean(lexval);
    }

    @Override
    public void populateNodeArray(XMLNode node) {
        // No child names are matched here, so the loop only steps through the children before the
        // base pass runs.
        XMLNode n = (XMLNode) node.getFirstChild();
        int i = 0;
        while (n != null) {
        String name = n.getLocalName();
        String namespace = n.getNamespaceURI();
        if(name == null) {
            n = (XMLNode) n.getNextSibling();
            i++;
            continue;
        }
        if(namespace == null) namespace = "";
            n = (XMLNode) n.getNextSibling();
            i++;
        }
        super.populateNodeArray(node);
    } 
    protected static final Object[] _PasswordType = {
        }
        ;

    protected Object[] getSchemaObject() {
        return _PasswordType;
    }
}
