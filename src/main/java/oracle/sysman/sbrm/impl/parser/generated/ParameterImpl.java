/*
 * Binds the Parameter element; its value and type attribute accessors are inherited unchanged from
 * ParameterTypeImpl.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ParameterImpl extends ParameterTypeImpl implements Parameter
{
	public ParameterImpl()
	{
	}

	public ParameterImpl(XMLDocument document)
	{
		super("Parameter", "http://www.oracle.com/sbrm", document);
	}

	/**
	 * Lets callers give another element name or namespace while keeping Parameter behavior.
	 */
	public ParameterImpl(String name, String namespaceURI, XMLDocument document)
	{
		super(name, namespaceURI, document);
	}

	public ParameterImpl(XMLElement nd)
	{
		super(nd);
	}
}
