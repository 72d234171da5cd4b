/*
 * Binds ToFiles as a JaxbNode with string text content and no declared child elements or
 * attributes, so its schema array is empty.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ToFilesImpl
    extends JaxbNode
    implements ToFiles
{


    public ToFilesImpl() {
        super();
    }

    public ToFilesImpl(XMLDocument ownerDoc) {
        super("ToFiles", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public ToFilesImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public ToFilesImpl(XMLElement node) {
        super(node);
    }


    public void setValue(String value) {
        // Stores the string as the node's own content through JaxbNode, with no datatype
        // conversion here.
        super.setJaxbStringValue(value);
    }

    public String getValue() {
        return super.getJaxbStringValue();
    }


    /**
     * Empty because the element declares no child slots.
     */
    protected final static Object[] _ToFiles = new Object[] {
        
    };

    protected Object[] getSchemaObject() {
        return _ToFiles;
    }

}
