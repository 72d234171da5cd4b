package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Binds OracleCloud: four unqualified attributes and no child slots.
 */
public class OracleCloudTypeImpl extends JaxbNode implements oracle.sysman.sbrm.impl.parser.generated.OracleCloudType
{
	public OracleCloudTypeImpl()
	{
	}

	public OracleCloudTypeImpl(XMLDocument document)
	{
		super("OracleCloud", "http://www.oracle.com/sbrm", document);
	}

	public OracleCloudTypeImpl(String name, String namespaceURI, XMLDocument document)
	{
		super(name, namespaceURI, document);
	}

	public OracleCloudTypeImpl(XMLElement nd)
	{
		super(nd);
	}

	// Method to set the property Attribute: encryptionOption
	public void setEncryptionOption(String v)
	{
		String lexval = JaxbDatatypeConverter.printString(v);
		super.setJaxbAttr("encryptionOption", "", lexval);
	}
	// Method to get the property Attribute: encryptionOption
	public String getEncryptionOption()
	{
		String lexval = super.getJaxbAttr("encryptionOption", "");
		return JaxbDatatypeConverter.parseString(lexval);
	}

	// Method to set the property Attribute: mmvParameter
	public void setMmvParameter(String v)
	{
		String lexval = JaxbDatatypeConverter.printString(v);
		super.setJaxbAttr("mmvParameter", "", lexval);
	}
	// Method to get the property Attribute: mmvParameter
	public String getMmvParameter()
	{
		String lexval = super.getJaxbAttr("mmvParameter", "");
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

	// Method to set the property Attribute: parallelism
	public void setParallelism(java.math.BigInteger v)
	{
		// Printed in integer lexical form, for example BigInteger 4 becomes "4".
		String lexval = JaxbDatatypeConverter.printInteger(v);
		super.setJaxbAttr("parallelism", "", lexval);
	}
	// Method to get the property Attribute: parallelism
	public java.math.BigInteger getParallelism()
	{
		String lexval = super.getJaxbAttr("parallelism", "");
		java.math.BigInteger value = JaxbDatatypeConverter.parseInteger(lexval);
		// A missing or unparsed attribute reads as 1, so callers never get null here.
		return value != null ? value : new java.math.BigInteger("1");
	}

	// This method runs through all childNodes and maps them to the schema object
	public void populateNodeArray(XMLNode xmlNode)
	{
		// There are no child slots, so the loop matches nothing and the base class does the work.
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
	protected static final Object[] _OracleCloudType = new Object[0];

	protected Object[] getSchemaObject (){
		return _OracleCloudType;
	}
}
