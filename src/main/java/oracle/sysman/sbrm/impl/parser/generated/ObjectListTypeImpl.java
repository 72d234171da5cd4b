package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Binds the ObjectList element: two attributes, an optional Callback child in slot 0, and a
 * repeated ObjectName list in slot 1. Slot numbers must match the order in _ObjectListType.
 */
public class ObjectListTypeImpl extends JaxbNode implements oracle.sysman.sbrm.impl.parser.generated.ObjectListType
{
	public ObjectListTypeImpl()
	{
	}

	public ObjectListTypeImpl(XMLDocument document)
	{
		// The no-name constructor always creates an ObjectList element in the sbrm namespace,
		// owned by the given document.
		super("ObjectList", "http://www.oracle.com/sbrm", document);
	}

	public ObjectListTypeImpl(String name, String namespaceURI, XMLDocument document)
	{
		super(name, namespaceURI, document);
	}

	public ObjectListTypeImpl(XMLElement nd)
	{
		super(nd);
	}

	// Method to set the property Attribute: stopOnError
	public void setStopOnError(boolean v)
	{
		String lexval = JaxbDatatypeConverter.printBoolean(v);
		// Attributes are stored with an empty namespace, so they are unqualified on the element.
		super.setJaxbAttr("stopOnError", "", lexval);
	}
	// Method to get the property Attribute: stopOnError
	public boolean isStopOnError()
	{
		// When the attribute is absent, the result is whatever parseBoolean returns for a missing
		// value; no default is applied here.
		String lexval = super.getJaxbAttr("stopOnError", "");
		return JaxbDatatypeConverter.parseBoolean(lexval);
	}

	// Method to set the property Attribute: executionMode
	public void setExecutionMode(String v)
	{
		String lexval = JaxbDatatypeConverter.printString(v);
		super.setJaxbAttr("executionMode", "", lexval);
	}
	// Method to get the property Attribute: executionMode
	public String getExecutionMode()
	{
		String lexval = super.getJaxbAttr("executionMode", "");
		return JaxbDatatypeConverter.parseString(lexval);
	}

	// Method to set the property field: callback
	// Setter method
	// Interface Class: oracle.sysman.sbrm.impl.parser.generated.CallbackType
	// Implementation Class: oracle.sysman.sbrm.impl.parser.generated.CallbackTypeImpl
	public void setCallback(oracle.sysman.sbrm.impl.parser.generated.CallbackType v)
	{
		// Slot 0 holds Callback; the same index is used by getCallback and populateNodeArray.
		super.setElement("Callback", "http://www.oracle.com/sbrm", (JaxbNode)v, 0);
	}
	// Method to get the property field: callback
	// Getter Method
	// Interface Class: oracle.sysman.sbrm.impl.parser.generated.CallbackType
	// Impl Class: oracle.sysman.sbrm.impl.parser.generated.CallbackTypeImpl
	public oracle.sysman.sbrm.impl.parser.generated.CallbackType getCallback()
	{
		// A fresh empty wrapper is built on each call and passed to getElement, which fills it
		// from slot 0.
		CallbackTypeImpl obj = new CallbackTypeImpl(getOwnerDocument());
		return (CallbackType) super.getElement("Callback", "http://www.oracle.com/sbrm", obj, 0);
	}

	// Method to get the property fieldlist: objectName
	// Getter Method
	// Interface Class: java.util.List
	public java.util.List getObjectName()
	{
		// Slot 1 is the list slot, matching _ObjectName at position 1 of the schema array.
		return super.getList("ObjectName", "http://www.oracle.com/sbrm", this, 1);
	}

	// This method creates a class specific object for each node
	public Object createJaxbNode(XMLNode nd)
	{
		String name = nd.getLocalName();
		String namespace = nd.getNamespaceURI();

		// Treat a null namespace as empty so the equals check below cannot throw.
		if(namespace == null)
		{
			namespace = "";
		}

		// Only ObjectName children get a typed ObjectNameTypeImpl wrapper; other nodes fall
		// through to the base factory.
		if(name.equals("ObjectName") && namespace.equals("http://www.oracle.com/sbrm"))
		{
			ObjectNameTypeImpl obj = new ObjectNameTypeImpl((XMLElement)nd);
			return obj;
		}

		return super.createJaxbNode(nd);
	}

	// This method runs through all childNodes and maps them to the schema object
	public void populateNodeArray(XMLNode xmlNode)
	{
		// Walks the direct children once, routing each known element to its slot before the base
		// class runs.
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

			if(name != null && name.equals("Callback") && namespace.equals("http://www.oracle.com/sbrm")){
				// If Callback appears more than once, each match overwrites slot 0, so the last
				// one wins.
				super.setNodeArrayValue(0, nd);
			}
			if(name != null && name.equals("ObjectName") && namespace.equals("http://www.oracle.com/sbrm")){
				// Every ObjectName is appended to the slot 1 vector, so duplicates are kept in
				// document order.
				super.setNodeVectorValue("ObjectName", "http://www.oracle.com/sbrm", this, 1, nd);
			}
			nd = (XMLNode) nd.getNextSibling();
			++ndx;
		}
		// Runs after the slots are filled, so the base class sees the mapped children.
		super.populateNodeArray(xmlNode);
	}
	protected static final Object[] _ObjectName = new Object[0];

	/**
	 * Position in this array is the slot index: 0 is the Callback name, 1 is the ObjectName list
	 * marker.
	 */
	protected static final Object[] _ObjectListType = {"Callback", _ObjectName};

	protected Object[] getSchemaObject (){
		return _ObjectListType;
	}
}
