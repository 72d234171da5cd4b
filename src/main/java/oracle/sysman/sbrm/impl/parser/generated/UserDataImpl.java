/*
 * Concrete UserData element whose string value handling and child scan come from UserDataTypeImpl;
 * it supplies only constructors.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class UserDataImpl extends oracle.sysman.sbrm.impl.parser.generated.UserDataTypeImpl implements oracle.sysman.sbrm.impl.parser.generated.UserData 
{

	public UserDataImpl() 
	{
		super(); 
	}

	public UserDataImpl(XMLDocument ownerDoc) 
	{
		// Creates the node in ownerDoc as UserData in the sbrm namespace.
		super("UserData", "http://www.oracle.com/sbrm", ownerDoc); 
	}

	public UserDataImpl(String name, String namespace, XMLDocument ownerDoc) 
	{
		super(name, namespace, ownerDoc); 
	}

	public UserDataImpl(XMLElement node) 
	{
		super(node); 
	}

}
