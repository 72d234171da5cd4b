package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Binds ObjectName: the attributes stopOnError and type, plus the single children Database,
 * FileList, CompositeTarget and Callback in slots 0 to 3.
 */
public class ObjectNameTypeImpl extends JaxbNode implements oracle.sysman.sbrm.impl.parser.generated.ObjectNameType
{
	public ObjectNameTypeImpl()
	{
	}

	public ObjectNameTypeImpl(XMLDocument document)
	{
		// The no-name constructor always creates an ObjectName element in the sbrm namespace.
		super("ObjectName", "http://www.oracle.com/sbrm", document);
	}

	public ObjectNameTypeImpl(String name, String namespaceURI, XMLDocument document)
	{
		super(name, namespaceURI, document);
	}

	public ObjectNameTypeImpl(XMLElement nd)
	{
		super(nd);
	}

	// Method to set the property Attribute: stopOnError
	public void setStopOnError(boolean v)
	{
		String lexval = JaxbDatatypeConverter.printBoolean(v);
		// The attribute is unqualified, with an empty namespace.
		super.setJaxbAttr("stopOnError", "", lexval);
	}
	// Method to get the property Attribute: stopOnError
	public boolean isStopOnError()
	{
		// No default is supplied when stopOnError is missing.
		String lexval = super.getJaxbAttr("stopOnError", "");
		return JaxbDatatypeConverter.parseBoolean(lexval);
	}

	// Method to set the property Attribute: type
	public void setType(String v)
	{
		String lexval = JaxbDatatypeConverter.printString(v);
		super.setJaxbAttr("type", "", lexval);
	}
	// Method to get the property Attribute: type
	public String getType()
	{
		// Returns whatever parseString yields for a missing attribute.
		String lexval = super.getJaxbAttr("type", "");
		return JaxbDatatypeConverter.parseString(lexval);
	}

	// Method to set the property field: database
	// Setter method
	// Interface Class: oracle.sysman.sbrm.impl.parser.generated.DatabaseType
	// Implementation Class: oracle.sysman.sbrm.impl.parser.generated.DatabaseTypeImpl
	public void setDatabase(oracle.sysman.sbrm.impl.parser.generated.DatabaseType v)
	{
		// Slot 0 must stay in step with position 0 of _ObjectNameType and the populateNodeArray
		// mapping.
		super.setElement("Database", "http://www.oracle.com/sbrm", (JaxbNode)v, 0);
	}
	// Method to get the property field: database
	// Getter Method
	// Interface Class: oracle.sysman.sbrm.impl.parser.generated.DatabaseType
	// Impl Class: oracle.sysman.sbrm.impl.parser.generated.DatabaseTypeImpl
	public oracle.sysman.sbrm.impl.parser.generated.DatabaseType getDatabase()
	{
		// An empty wrapper is created on each call; getElement binds it to slot 0.
		DatabaseTypeImpl obj = new DatabaseTypeImpl(getOwnerDocument());
		return (DatabaseType) super.getElement("Database", "http://www.oracle.com/sbrm", obj, 0);
	}

	// Method to set the property field: fileList
	// Setter method
	// Interface Class: oracle.sysman.sbrm.impl.parser.generated.FileListType
	// Implementation Class: oracle.sysman.sbrm.impl.parser.generated.FileListTypeImpl
	public void setFileList(oracle.sysman.sbrm.impl.parser.generated.FileListType v)
	{
		// Slot 1 is FileList.
		super.setElement("FileList", "http://www.oracle.com/sbrm", (JaxbNode)v, 1);
	}
	// Method to get the property field: fileList
	// Getter Method
	// Interface Class: oracle.sysman.sbrm.impl.parser.generated.FileListType
	// Impl Class: oracle.sysman.sbrm.impl.parser.generated.FileListTypeImpl
	public oracle.sysman.sbrm.impl.parser.generated.FileListType getFileList()
	{
		FileListTypeImpl obj = new FileListTypeImpl(getOwnerDocument());
		return (FileListType) super.getElement("FileList", "http://www.oracle.com/sbrm", obj, 1);
	}

	// Method to set the property field: compositeTarget
	// Setter method
	// Interface Class: oracle.sysman.sbrm.impl.parser.generated.CompositeTargetType
	// Implementation Class: oracle.sysman.sbrm.impl.parser.generated.CompositeTargetTypeImpl
	public void setCompositeTarget(oracle.sysman.sbrm.impl.parser.generated.CompositeTargetType v)
	{
		// Slot 2 is CompositeTarget.
		super.setElement("CompositeTarget", "http://www.oracle.com/sbrm", (JaxbNode)v, 2);
	}
	// Method to get the property field: compositeTarget
	// Getter Method
	// Interface Class: oracle.sysman.sbrm.impl.parser.generated.CompositeTargetType
	// Impl Class: oracle.sysman.sbrm.impl.parser.generated.CompositeTargetTypeImpl
	public oracle.sysman.sbrm.impl.parser.generated.CompositeTargetType getCompositeTarget()
	{
		CompositeTargetTypeImpl obj = new CompositeTargetTypeImpl(getOwnerDocument());
		return (CompositeTargetType) super.getElement("CompositeTarget", "http://www.oracle.com/sbrm", obj, 2);
	}

	// Method to set the property field: callback
	// Setter method
	// Interface Class: oracle.sysman.sbrm.impl.parser.generated.CallbackType
	// Implementation Class: oracle.sysman.sbrm.impl.parser.generated.CallbackTypeImpl
	public void setCallback(oracle.sysman.sbrm.impl.parser.generated.CallbackType v)
	{
		// Slot 3 is Callback.
		super.setElement("Callback", "http://www.oracle.com/sbrm", (JaxbNode)v, 3);
	}
	// Method to get the property field: callback
	// Getter Method
	// Interface Class: oracle.sysman.sbrm.impl.parser.generated.CallbackType
	// Impl Class: oracle.sysman.sbrm.impl.parser.generated.CallbackTypeImpl
	public oracle.sysman.sbrm.impl.parser.generated.CallbackType getCallback()
	{
		CallbackTypeImpl obj = new CallbackTypeImpl(getOwnerDocument());
		return (CallbackType) super.getElement("Callback", "http://www.oracle.com/sbrm", obj, 3);
	}

	// This method runs through all childNodes and maps them to the schema object
	public void populateNodeArray(XMLNode xmlNode)
	{
		// Maps each known child element to its fixed slot; unknown elements are ignored.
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

			if(name != null && name.equals("Database") && namespace.equals("http://www.oracle.com/sbrm")){
				// A repeated Database overwrites slot 0, so the last occurrence wins. The same
				// applies to the other three slots.
				super.setNodeArrayValue(0, nd);
			}
			if(name != null && name.equals("FileList") && namespace.equals("http://www.oracle.com/sbrm")){
				super.setNodeArrayValue(1, nd);
			}
			if(name != null && name.equals("CompositeTarget") && namespace.equals("http://www.oracle.com/sbrm")){
				super.setNodeArrayValue(2, nd);
			}
			if(name != null && name.equals("Callback") && namespace.equals("http://www.oracle.com/sbrm")){
				super.setNodeArrayValue(3, nd);
			}
			nd = (XMLNode) nd.getNextSibling();
			++ndx;
		}
		// The base pass runs only after every slot is assigned.
		super.populateNodeArray(xmlNode);
	}
	/**
	 * Index order defines the slots: Database 0, FileList 1, CompositeTarget 2, Callback 3.
	 */
	protected static final Object[] _ObjectNameType = {"Database", "FileList", "CompositeTarget", "Callback"};

	protected Object[] getSchemaObject (){
		return _ObjectNameType;
	}
}
