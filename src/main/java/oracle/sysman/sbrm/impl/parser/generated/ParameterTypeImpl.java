package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Binds Parameter: two string attributes and no child slots.
 */
public class ParameterTypeImpl extends JaxbNode implements oracle.sysman.sbrm.impl.parser.generated.ParameterType
{
	public ParameterTypeImpl()
	{
	}

	public ParameterTypeImpl(XMLDocument document)
	{
		super("Parameter", "http://www.oracle.com/sbrm", document);
	}

	public ParameterTypeImpl(String name, String namespaceURI, XMLDocument document)
	{
		super(name, namespaceURI, document);
	}

	public ParameterTypeImpl(XMLElement nd)
	{
		super(nd);
	}

	// Method to set the property Attribute: value
	public void setValue(String v)
	{
		String lexval = JaxbDatatypeConverter.printString(v);
		super.setJaxbAttr("value", "", lexval);
	}
	// Method to get the property Attribute: value
	public String getValue()
	{
		// No default is applied when the value attribute is missing.
		String lexval = super.getJaxbAttr("value", "");
		return JaxbDatatypeConverter.parseString(lexval);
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
		String lexval = super.getJaxbAttr("type", "");
		return JaxbDatatypeConverter.parseString(lexval);
	}

	// This method runs through all childNodes and maps them to the schema object
	public void populateNodeArray(XMLNode xmlNode)
	{
		// Nothing is mapped here; children are left to the base class.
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

			nd = (XMLNode) nd.getNextSibling();
			++ndx;
		}
		super.populateNodeArray(xmlNode);
	}
	/**
	 * Empty: this element has no child slots.
	 */
	protected static final Object[] _ParameterType = new Object[0];

	protected Object[] getSchemaObject (){
		return _ParameterType;
	}
}
