/*
 * Binds the OptimizeForLoad element, whose only content is a boolean held as the element's own
 * simple value rather than as an attribute or child.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class OptimizeForLoadImpl extends JaxbNode implements oracle.sysman.sbrm.impl.parser.generated.OptimizeForLoad
{
	public OptimizeForLoadImpl()
	{
	}

	public OptimizeForLoadImpl(XMLDocument document)
	{
		super("OptimizeForLoad", "http://www.oracle.com/sbrm", document);
	}

	public OptimizeForLoadImpl(String name, String namespaceURI, XMLDocument document)
	{
		super(name, namespaceURI, document);
	}

	public OptimizeForLoadImpl(XMLElement nd)
	{
		super(nd);
	}

	// Method to set the property simpletype: Value
	public void setValue(boolean v)
	{
		// Writes the boolean as the element's text value through the base node.
		super.setJaxbBooleanValue(v);
	}
	// Method to get the property simpletype: Value
	public boolean isValue()
	{
		// Reads the element's text back as a boolean through the base node.
		return super.getJaxbBooleanValue();
	}

	/**
	 * No child element slots are listed, because this element has only simple content.
	 */
	protected static final Object[] _OptimizeForLoad = new Object[0];

	protected Object[] getSchemaObject (){
		return _OptimizeForLoad;
	}
}
