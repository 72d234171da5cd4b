/*
 * Stores a Provider element's text through the JaxbNode base: setValue and getValue pass straight
 * to the base string accessors, and the empty schema array shows the element has no child slots.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ProviderImpl extends JaxbNode implements Provider
{
    public ProviderImpl()
    {
    }
    
    public ProviderImpl(XMLDocument ownerDoc)
    {
        super("Provider", "http://www.oracle.com/sbrm", ownerDoc);
    }
    
    public ProviderImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }
    
    public ProviderImpl(XMLElement node)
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
     * Empty because the element's content is text only, with no child elements to index.
     */
    protected final static Object[] _Provider = {
    };
    
    protected Object[] getSchemaObject()
    {
        return _Provider;
    }
    
}
