/*
 * Implements UserDataType on JaxbNode under the name UserData in the sbrm namespace, keeping the
 * element's text through JaxbNode's string value accessors. populateNodeArray steps through a
 * parsed node's children before passing the node to JaxbNode. getSchemaObject returns an empty
 * list, so no child element gets a slot.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class UserDataTypeImpl extends oracle.xml.jaxb.JaxbNode implements oracle.sysman.sbrm.impl.parser.generated.UserDataType 
{

	public UserDataTypeImpl() 
	{
		super(); 
	}

	public UserDataTypeImpl(XMLDocument ownerDoc) 
	{
		super("UserData", "http://www.oracle.com/sbrm", ownerDoc); 
	}

	public UserDataTypeImpl(String name, String namespace, XMLDocument ownerDoc) 
	{
		super(name, namespace, ownerDoc); 
	}

	public UserDataTypeImpl(XMLElement node) 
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

	// Walks the child elements, then delegates to the superclass.
	public void populateNodeArray(XMLNode node)
	{
		XMLNode nextChild = (XMLNode)node.getFirstChild();
    	int index = 0;

    	while (nextChild != null)
    	{
        	String localName = nextChild.getLocalName();
        	String namespace = nextChild.getNamespaceURI();

        	// DOM gives text and comment nodes a null local name, so they are skipped before any
        	// name handling.
        	if(localName == null)
        	{
        		nextChild = (XMLNode)nextChild.getNextSibling();
            	index++;
            	continue;
        	}
        	
        	// A null namespace becomes the empty string; this type tests no child name against it.
        	if (namespace == null)
            	namespace = "";
            nextChild = (XMLNode)nextChild.getNextSibling();
            index++;
        }

    	super.populateNodeArray(node);
	}

	protected static final Object[] _UserDataType = new Object[] 
    {      
    };
	protected Object[] getSchemaObject() { return _UserDataType; }
}
