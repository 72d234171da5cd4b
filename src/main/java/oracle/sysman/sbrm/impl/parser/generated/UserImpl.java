/*
 * Represents the User element of the sbrm namespace as a JaxbNode holding a string. getValue and
 * setValue go through JaxbNode's string storage.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class UserImpl extends oracle.xml.jaxb.JaxbNode implements oracle.sysman.sbrm.impl.parser.generated.User 
{

	public UserImpl() 
	{
		super(); 
	}

	public UserImpl(XMLDocument ownerDoc) 
	{
		super("User", "http://www.oracle.com/sbrm", ownerDoc); 
	}

	public UserImpl(String name, String namespace, XMLDocument ownerDoc) 
	{
		super(name, namespace, ownerDoc); 
	}

	public UserImpl(XMLElement node) 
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
	 * Static and empty, so every User node reports no child element names from getSchemaObject.
	 */
	protected static final Object[] _User = new Object[] 
    {      
    };
	protected Object[] getSchemaObject() { return _User; }
}
