/*
 * Binds ToOracleBase as a JaxbNode whose only content is its text, read and written through
 * JaxbNode's string accessors.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ToOracleBaseImpl
    extends JaxbNode
    implements ToOracleBase
{


    public ToOracleBaseImpl() {
        super();
    }

    public ToOracleBaseImpl(XMLDocument ownerDoc) {
        super("ToOracleBase", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public ToOracleBaseImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public ToOracleBaseImpl(XMLElement node) {
        super(node);
    }


    public void setValue(String value) {
        super.setJaxbStringValue(value);
    }

    public String getValue() {
        // Reads the node's text content back as a string; there is no attribute or child to
        // consult.
        return super.getJaxbStringValue();
    }


    /**
     * No child slots exist for this element, so the schema array stays empty.
     */
    protected final static Object[] _ToOracleBase = new Object[] {
        
    };

    protected Object[] getSchemaObject() {
        return _ToOracleBase;
    }

}
