/*
 * Implements the string-valued AuxiliaryLocation element on top of JaxbNode. Each constructor
 * chooses how the underlying XML node is obtained. setValue and getValue pass straight through to
 * the string value that JaxbNode keeps for the node.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class AuxiliaryLocationImpl extends JaxbNode implements AuxiliaryLocation
{
    public AuxiliaryLocationImpl() 
    {
        super();
    }

    /**
     * Creates a new AuxiliaryLocation element in the sbrm namespace under the given document.
     */
    public AuxiliaryLocationImpl(XMLDocument ownerDoc)
    {
        super("AuxiliaryLocation", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public AuxiliaryLocationImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public AuxiliaryLocationImpl(XMLElement node)
    {
        super(node);
    }


    public void setValue(String value)
    {
          super.setJaxbStringValue(value);      
    }

    public String getValue()
    {
           return super.getJaxbStringValue();
    }


    /**
     * This array is empty because the element has no child element slots. getSchemaObject hands it
     * to JaxbNode as is.
     */
    protected static final Object[] _AuxiliaryLocation = new Object[] {
    };
    protected Object[] getSchemaObject()
    {
        return _AuxiliaryLocation;
    }

}
