/*
 * Holds a PasswordKeyFile element whose only content is a text value, read and written through the
 * JaxbNode base string accessors. It has no child elements, so its schema list is empty.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class PasswordKeyFileImpl
    extends JaxbNode
    implements PasswordKeyFile
{
    public PasswordKeyFileImpl() { }
    
    public PasswordKeyFileImpl(XMLDocument ownerDoc) {
        super("PasswordKeyFile", "http://www.oracle.com/sbrm", ownerDoc);
    }
    
    public PasswordKeyFileImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public PasswordKeyFileImpl(XMLElement node) {
        super(node);
    }

    /**
     * Setter for PasswordKeyFile
     */
    
    public void setValue(String value) {
        super.setJaxbStringValue(value);
    }

    /**
     * Getter for PasswordKeyFile
     */
    
    public String getValue() {
        return super.getJaxbStringValue();
    }

    /**
     * Empty because the element's value is plain text with no named children.
     */
    protected static final Object[] _PasswordKeyFile = {
        }
        ;

    protected Object[] getSchemaObject() {
        return _PasswordKeyFile;
    }
}
