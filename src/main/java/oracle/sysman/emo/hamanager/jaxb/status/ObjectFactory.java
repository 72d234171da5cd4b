package oracle.sysman.emo.hamanager.jaxb.status;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

/**
 * Builds the status binding objects. Every created object belongs to this factory's ownerDocument,
 * which starts as a fresh XMLDocument until setOwnerDocument replaces it.
 */
public class ObjectFactory
{
    /**
     * Factory method for AttributeType objects
     */
    public AttributeType createAttributeType(){
                AttributeType elem =  new AttributeTypeImpl(ownerDocument);
                return elem;
    }

    /**
     * Factory method for StatusType objects
     */
    public StatusType createStatusType(){
                StatusType elem =  new StatusTypeImpl(ownerDocument);
                return elem;
    }

    /**
     * Factory method for StatusElement objects
     */
    public StatusElement createStatusElement(){
                StatusElement elem =  new StatusElementImpl(ownerDocument);
                return elem;
    }

    /**
     * Factory method for StatusElementType objects
     */
    public StatusElementType createStatusElementType(){
                StatusElementType elem =  new StatusElementTypeImpl(ownerDocument);
                return elem;
    }

    /**
     * Factory method for Status objects
     */
    public Status createStatus(){
                Status elem =  new StatusImpl(ownerDocument);
                return elem;
    }

    /**
     * Factory method for OutputMessage objects
     */
    public OutputMessage createOutputMessage(String value){
                OutputMessage elem =  new OutputMessageImpl(ownerDocument);
                elem.setValue(value);
                return elem;
    }

    public OutputMessage createOutputMessage(){
                OutputMessage elem =  new OutputMessageImpl(ownerDocument);
                return elem;
    }

    /**
     * Factory method for Attribute objects
     */
    public Attribute createAttribute(){
                Attribute elem =  new AttributeImpl(ownerDocument);
                return elem;
    }

    /**
     * Create a newInstance of the interface described by the Class
     * object that has been passed in.
     * @param javaContentInterface The interface object for which an
     * instance is required.
     * @return The newly created instance, or null for an unknown interface.
     * @throws javax.xml.bind.JAXBException on errors
     */
    public Object newInstance(Class javaContentInterface) throws JAXBException
    {
        Object newInstance = null;
        String elemName = javaContentInterface.getName();

        try
        {
            if( elemName.equals("oracle.sysman.emo.hamanager.jaxb.status.StatusElement"))
            {
                newInstance = new StatusElementImpl(ownerDocument);
                return newInstance;
            }
            if( elemName.equals("oracle.sysman.emo.hamanager.jaxb.status.Status"))
            {
                newInstance = new StatusImpl(ownerDocument);
                return newInstance;
            }
            if( elemName.equals("oracle.sysman.emo.hamanager.jaxb.status.OutputMessage"))
            {
                newInstance = new OutputMessageImpl(ownerDocument);
                return newInstance;
            }
            if( elemName.equals("oracle.sysman.emo.hamanager.jaxb.status.Attribute"))
            {
                newInstance = new AttributeImpl(ownerDocument);
                return newInstance;
            }
        }
        catch(Exception e)
        {
            // Any construction failure is rethrown as JAXBException, keeping only the text of the
            // original exception.
            throw new JAXBException(e.toString());
        }

        return null;
    }

    /**
     * No properties are supported; this always returns null, and setProperty ignores its
     * arguments.
     */
    public Object getProperty(String name)
    {
        return null;
    }

    public void setProperty(String name, Object value){
    }

    /**
     * Wraps the node in the content object matching its local name,
     * or returns null for an unknown element.
     * @throws javax.xml.bind.UnmarshalException on errors
     */

    public Object unmarshal(Node node) throws UnmarshalException
    {
        String elemName = node.getLocalName();

        try
        {
            if( elemName.equals("StatusElement") )
            {
                StatusElement unode = new StatusElementImpl((XMLElement)node);
                return unode;
            }
            if( elemName.equals("Status") )
            {
                Status unode = new StatusImpl((XMLElement)node);
                return unode;
            }
            if( elemName.equals("OutputMessage") )
            {
                OutputMessage unode = new OutputMessageImpl((XMLElement)node);
                return unode;
            }
            if( elemName.equals("Attribute") )
            {
                Attribute unode = new AttributeImpl((XMLElement)node);
                return unode;
            }
        }
        catch(Exception e)
        {
            throw new UnmarshalException(e.toString());
        }

        return null;
    }

    /**
     * Later factory calls attach new nodes to this document; objects created earlier keep their
     * previous owner.
     */
    public void setOwnerDocument(XMLDocument doc)
    {
        ownerDocument = doc;
    }

    public XMLDocument getOwnerDocument() {
        return ownerDocument;
    }

    /**
     * Resolves the schema from the classpath and returns null if the resource is missing.
     */
    public Object getSchemaLocation() throws Exception {
	return getClass().getResource("/oracle/sysman/emo/hamanager/schema/Status.xsd");
    }
    private XMLDocument ownerDocument = new XMLDocument();
}
