/*
 * Ties the boolean UseStoredKey element of the sbrm namespace to JaxbNode. setValue and isValue
 * store and read the element's boolean content through JaxbNode.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class UseStoredKeyImpl extends oracle.xml.jaxb.JaxbNode implements oracle.sysman.sbrm.impl.parser.generated.UseStoredKey 
{

	public UseStoredKeyImpl() 
	{
		super(); 
	}

	public UseStoredKeyImpl(XMLDocument ownerDoc) 
	{
		super("UseStoredKey", "http://www.oracle.com/sbrm", ownerDoc); 
	}

	/**
	 * Lets a caller pick the element name and namespace instead of the fixed UseStoredKey
	 * defaults.
	 */
	public UseStoredKeyImpl(String name, String namespace, XMLDocument ownerDoc) 
	{
		super(name, namespace, ownerDoc); 
	}

	public UseStoredKeyImpl(XMLElement node) 
	{
		super(node); 
	}

	public void setValue(boolean value)
	{
		super.setJaxbBooleanValue(value);
	}

	public boolean isValue()
	{
		return super.getJaxbBooleanValue();
	}

	protected static final Object[] _UseStoredKey = new Object[] 
    {      
    };
	protected Object[] getSchemaObject() { return _UseStoredKey; }
}
