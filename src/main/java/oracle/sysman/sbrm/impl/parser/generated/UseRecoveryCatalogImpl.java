/*
 * Concrete UseRecoveryCatalog element that takes all its behaviour, including the child scan, from
 * UseRecoveryCatalogTypeImpl and adds only constructors.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class UseRecoveryCatalogImpl extends oracle.sysman.sbrm.impl.parser.generated.UseRecoveryCatalogTypeImpl implements oracle.sysman.sbrm.impl.parser.generated.UseRecoveryCatalog 
{

	public UseRecoveryCatalogImpl() 
	{
		super(); 
	}

	public UseRecoveryCatalogImpl(XMLDocument ownerDoc) 
	{
		// Passes the element name and sbrm namespace to the parent's three-argument constructor,
		// so the node is created in ownerDoc under that name.
		super("UseRecoveryCatalog", "http://www.oracle.com/sbrm", ownerDoc); 
	}

	public UseRecoveryCatalogImpl(String name, String namespace, XMLDocument ownerDoc) 
	{
		super(name, namespace, ownerDoc); 
	}

	public UseRecoveryCatalogImpl(XMLElement node) 
	{
		super(node); 
	}

}
