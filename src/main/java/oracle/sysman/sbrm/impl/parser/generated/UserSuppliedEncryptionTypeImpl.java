/*
 * Holds a Passphrase child element in the sbrm namespace for a node built on JaxbNode. Slot 0 of
 * JaxbNode's node array is the Passphrase slot. populateNodeArray fills it from parsed children,
 * setPassphrase and getPassphrase use the same index, and the schema list names Passphrase at
 * position 0.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class UserSuppliedEncryptionTypeImpl extends oracle.xml.jaxb.JaxbNode implements oracle.sysman.sbrm.impl.parser.generated.UserSuppliedEncryptionType 
{

	public UserSuppliedEncryptionTypeImpl() 
	{
		super(); 
	}

	public UserSuppliedEncryptionTypeImpl(XMLDocument ownerDoc) 
	{
		super("UserSuppliedEncryption", "http://www.oracle.com/sbrm", ownerDoc); 
	}

	public UserSuppliedEncryptionTypeImpl(String name, String namespace, XMLDocument ownerDoc) 
	{
		super(name, namespace, ownerDoc); 
	}

	public UserSuppliedEncryptionTypeImpl(XMLElement node) 
	{
		super(node); 
	}

	public void setPassphrase(oracle.sysman.sbrm.impl.parser.generated.PassphraseType value)
	{
		// Because of the cast, a PassphraseType that is not a JaxbNode fails here with
		// ClassCastException.
		super.setElement("Passphrase", "http://www.oracle.com/sbrm", (oracle.xml.jaxb.JaxbNode)value, 0);
	}

	public oracle.sysman.sbrm.impl.parser.generated.PassphraseType getPassphrase()
	{
		// A new PassphraseTypeImpl in this node's owner document is passed to getElement together
		// with the name, namespace and slot 0. The returned node is cast to PassphraseType.
		PassphraseTypeImpl obj = new PassphraseTypeImpl(this.getOwnerDocument());
		return (oracle.sysman.sbrm.impl.parser.generated.PassphraseType) super.getElement("Passphrase", "http://www.oracle.com/sbrm", obj, 0);
	}

	// Maps known child elements to their node array slots, then delegates to the superclass.
	public void populateNodeArray(XMLNode node)
	{
    	XMLNode nextChild = (XMLNode)node.getFirstChild();
    	int index = 0;

    	while (nextChild != null)
    	{
        	String localName = nextChild.getLocalName();
        	String namespace = nextChild.getNamespaceURI();

        	if(localName == null)
        	{
        		nextChild = (XMLNode)nextChild.getNextSibling();
            	index++;
            	continue;
        	}
        	
        	if (namespace == null)
            	namespace = "";
        	// Only an element named Passphrase in the sbrm namespace is stored, and always in slot
        	// 0 whatever its position. For example, a text node followed by Passphrase leaves
        	// index at 1, yet the element still goes to slot 0.
        	if (localName != null && localName.equals("Passphrase") && namespace.equals("http://www.oracle.com/sbrm"))
            	super.setNodeArrayValue(0,nextChild);
            nextChild = (XMLNode)nextChild.getNextSibling();
            index++;
        }

    	super.populateNodeArray(node);
	}

	protected static final Object[] _UserSuppliedEncryptionType = new Object[] 
    {      
      "Passphrase" 
    };
	protected Object[] getSchemaObject() { return _UserSuppliedEncryptionType; }
}
