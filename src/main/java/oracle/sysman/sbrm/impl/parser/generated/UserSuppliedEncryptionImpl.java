/*
 * Concrete UserSuppliedEncryption element that takes its Passphrase access and child mapping from
 * UserSuppliedEncryptionTypeImpl and adds only constructors.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class UserSuppliedEncryptionImpl extends oracle.sysman.sbrm.impl.parser.generated.UserSuppliedEncryptionTypeImpl implements oracle.sysman.sbrm.impl.parser.generated.UserSuppliedEncryption 
{

	public UserSuppliedEncryptionImpl() 
	{
		super(); 
	}

	public UserSuppliedEncryptionImpl(XMLDocument ownerDoc) 
	{
		// Creates the node in ownerDoc, named UserSuppliedEncryption in the sbrm namespace,
		// through the parent's three-argument constructor.
		super("UserSuppliedEncryption", "http://www.oracle.com/sbrm", ownerDoc); 
	}

	public UserSuppliedEncryptionImpl(String name, String namespace, XMLDocument ownerDoc) 
	{
		super(name, namespace, ownerDoc); 
	}

	public UserSuppliedEncryptionImpl(XMLElement node) 
	{
		super(node); 
	}

}
