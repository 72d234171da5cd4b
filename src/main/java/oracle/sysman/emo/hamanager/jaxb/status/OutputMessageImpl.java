/*
 * Represents the OutputMessage element of the status namespace as simple content. Its value is the
 * element text, stored and read through the JaxbNode string-value calls without datatype
 * conversion, and it declares no child slots.
 */
package oracle.sysman.emo.hamanager.jaxb.status;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class OutputMessageImpl extends JaxbNode implements OutputMessage
{
    /**
     * Default constructor
     */
    public OutputMessageImpl() {
    }
    
    public OutputMessageImpl(XMLDocument ownerDoc){
        super("OutputMessage","http://www.oracle.com/status",ownerDoc);
    }

    public OutputMessageImpl(String name,String namespace,XMLDocument ownerDoc){
        super(name,namespace,ownerDoc);
    }
    
    public OutputMessageImpl(XMLElement node){
        super(node);
    }

    /**
     * Set the value property of the simple type.
     */
    public void setValue(String value){
        super.setJaxbStringValue(value);
    }
    
    public String getValue(){
        String lexval = super.getJaxbStringValue();
        return lexval;
    }


    // JAXB Schema object
    protected static final Object[] _OutputMessage =  {
    };
    
    /**
     * Returns the empty schema array, because this element holds only text and no named children.
     */
    protected Object[] getSchemaObject()
    {
        return _OutputMessage;
    }

}
