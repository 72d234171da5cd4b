/*
 * Implements the empty UseRecoveryCatalogType on JaxbNode, using the element name
 * UseRecoveryCatalog in the sbrm namespace. populateNodeArray steps through a parsed node's
 * children and then hands the node to JaxbNode. getSchemaObject returns an empty name list, so no
 * child is mapped to a node array slot.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class UseRecoveryCatalogTypeImpl extends oracle.xml.jaxb.JaxbNode implements oracle.sysman.sbrm.impl.parser.generated.UseRecoveryCatalogType 
{

	public UseRecoveryCatalogTypeImpl() 
	{
		super(); 
	}

	public UseRecoveryCatalogTypeImpl(XMLDocument ownerDoc) 
	{
		super("UseRecoveryCatalog", "http://www.oracle.com/sbrm", ownerDoc); 
	}

	public UseRecoveryCatalogTypeImpl(String name, String namespace, XMLDocument ownerDoc) 
	{
		super(name, namespace, ownerDoc); 
	}

	public UseRecoveryCatalogTypeImpl(XMLElement node) 
	{
		super(node); 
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

        	// DOM returns a null local name for text, comment and similar nodes, so such nodes are
        	// stepped over before any name handling.
        	if(localName == null)
        	{
        		nextChild = (XMLNode)nextChild.getNextSibling();
            	index++;
            	continue;
        	}
        	
        	// The namespace is set to the empty string so that a later equals comparison never
        	// runs on null; this type tests no child names.
        	if (namespace == null)
            	namespace = "";
            nextChild = (XMLNode)nextChild.getNextSibling();
            index++;
        }

    	super.populateNodeArray(node);
	}

	protected static final Object[] _UseRecoveryCatalogType = new Object[] 
    {      
    };
	protected Object[] getSchemaObject() { return _UseRecoveryCatalogType; }
}
