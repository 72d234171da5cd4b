package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class UseFullAsLevel0BackupImpl extends oracle.xml.jaxb.JaxbNode implements oracle.sysman.sbrm.impl.parser.generated.UseFullAsLevel0Backup 
{

	public UseFullAsLevel0BackupImpl() 
	{
		super(); 
	}

	/**
	 * Creates a new element in ownerDoc with this fixed name and namespace; the three-argument
	 * form lets callers choose both.
	 */
	public UseFullAsLevel0BackupImpl(XMLDocument ownerDoc) 
	{
		super("UseFullAsLevel0Backup", "http://www.oracle.com/sbrm", ownerDoc); 
	}

	public UseFullAsLevel0BackupImpl(String name, String namespace, XMLDocument ownerDoc) 
	{
		super(name, namespace, ownerDoc); 
	}

	public UseFullAsLevel0BackupImpl(XMLElement node) 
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

	protected static final Object[] _UseFullAsLevel0Backup = new Object[] 
    {      
    };
	protected Object[] getSchemaObject() { return _UseFullAsLevel0Backup; }
}
