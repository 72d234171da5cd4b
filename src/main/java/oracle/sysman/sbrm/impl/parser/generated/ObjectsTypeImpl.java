package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Binds Objects: the executionMode attribute and a repeated ObjectList kept in list slot 0.
 */
public class ObjectsTypeImpl extends JaxbNode implements oracle.sysman.sbrm.impl.parser.generated.ObjectsType
{
	public ObjectsTypeImpl()
	{
	}

	public ObjectsTypeImpl(XMLDocument document)
	{
		super("Objects", "http://www.oracle.com/sbrm", document);
	}

	public ObjectsTypeImpl(String name, String namespaceURI, XMLDocument document)
	{
		super(name, namespaceURI, document);
	}

	public ObjectsTypeImpl(XMLElement nd)
	{
		super(nd);
	}

	// Method to set the property Attribute: executionMode
	public void setExecutionMode(String v)
	{
		String lexval = JaxbDatatypeConverter.printString(v);
		// executionMode is unqualified, with an empty namespace.
		super.setJaxbAttr("executionMode", "", lexval);
	}
	// Method to get the property Attribute: executionMode
	public String getExecutionMode()
	{
		String lexval = super.getJaxbAttr("executionMode", "");
		return JaxbDatatypeConverter.parseString(lexval);
	}

	// Method to get the property fieldlist: objectList
	// Getter Method
	// Interface Class: java.util.List
	public java.util.List getObjectList()
	{
		// List slot 0 matches _ObjectList at position 0 of _ObjectsType.
		return super.getList("ObjectList", "http://www.oracle.com/sbrm", this, 0);
	}

	// This method creates a class specific object for each node
	public Object createJaxbNode(XMLNode nd)
	{
		String name = nd.getLocalName();
		String namespace = nd.getNamespaceURI();

		if(namespace == null)
		{
			namespace = "";
		}

		// ObjectList children are wrapped as ObjectListTypeImpl; everything else goes to the base
		// factory.
		if(name.equals("ObjectList") && namespace.equals("http://www.oracle.com/sbrm"))
		{
			ObjectListTypeImpl obj = new ObjectListTypeImpl((XMLElement)nd);
			return obj;
		}

		return super.createJaxbNode(nd);
	}

	// This method runs through all childNodes and maps them to the schema object
	public void populateNodeArray(XMLNode xmlNode)
	{
		XMLNode nd = (XMLNode) xmlNode.getFirstChild();
		int ndx = 0;

		while(nd != null)
		{
			String name = nd.getLocalName();
			String namespace = nd.getNamespaceURI();

			// Skip over Text or Entity nodes
			if(name == null)
			{
				nd = (XMLNode) nd.getNextSibling();
				++ndx;
				continue;
			}

			if(namespace == null)
			{
				namespace = "";
			}

			if(name != null && name.equals("ObjectList") && namespace.equals("http://www.oracle.com/sbrm")){
				// Each ObjectList is appended to the vector, keeping duplicates in document order.
				super.setNodeVectorValue("ObjectList", "http://www.oracle.com/sbrm", this, 0, nd);
			}
			nd = (XMLNode) nd.getNextSibling();
			++ndx;
		}
		super.populateNodeArray(xmlNode);
	}
	protected static final Object[] _ObjectList = new Object[0];

	/**
	 * Holds one list marker, so slot 0 is a list rather than a single element.
	 */
	protected static final Object[] _ObjectsType = {_ObjectList};

	protected Object[] getSchemaObject (){
		return _ObjectsType;
	}
}
