/*
 * Provides the UseWalletEncryption element as a JaxbNode holding one boolean. setValue and isValue
 * go through JaxbNode's boolean storage, and the schema list is empty because the element has no
 * children.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class UseWalletEncryptionImpl extends oracle.xml.jaxb.JaxbNode implements oracle.sysman.sbrm.impl.parser.generated.UseWalletEncryption 
{

	public UseWalletEncryptionImpl() 
	{
		super(); 
	}

	public UseWalletEncryptionImpl(XMLDocument ownerDoc) 
	{
		super("UseWalletEncryption", "http://www.oracle.com/sbrm", ownerDoc); 
	}

	public UseWalletEncryptionImpl(String name, String namespace, XMLDocument ownerDoc) 
	{
		super(name, namespace, ownerDoc); 
	}

	/**
	 * Wraps an existing XMLElement instead of creating a new node in a document.
	 */
	public UseWalletEncryptionImpl(XMLElement node) 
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

	protected static final Object[] _UseWalletEncryption = new Object[] 
    {      
    };
	protected Object[] getSchemaObject() { return _UseWalletEncryption; }
}
