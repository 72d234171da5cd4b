package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class UseProxyCopyByMMVImpl extends oracle.xml.jaxb.JaxbNode implements oracle.sysman.sbrm.impl.parser.generated.UseProxyCopyByMMV 
{

	public UseProxyCopyByMMVImpl() 
	{
		super(); 
	}

	public UseProxyCopyByMMVImpl(XMLDocument ownerDoc) 
	{
		super("UseProxyCopyByMMV", "http://www.oracle.com/sbrm", ownerDoc); 
	}

	public UseProxyCopyByMMVImpl(String name, String namespace, XMLDocument ownerDoc) 
	{
		super(name, namespace, ownerDoc); 
	}

	public UseProxyCopyByMMVImpl(XMLElement node) 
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

	/**
	 * Shared by every instance and empty, so getSchemaObject reports no child element names for
	 * this simple-content element.
	 */
	protected static final Object[] _UseProxyCopyByMMV = new Object[] 
    {      
    };
	protected Object[] getSchemaObject() { return _UseProxyCopyByMMV; }
}
