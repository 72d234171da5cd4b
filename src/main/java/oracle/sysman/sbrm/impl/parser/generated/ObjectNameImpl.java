/*
 * Binds the ObjectName element; all accessors and child parsing are inherited from
 * ObjectNameTypeImpl unchanged.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ObjectNameImpl extends ObjectNameTypeImpl implements ObjectName
{
	public ObjectNameImpl()
	{
	}

	/**
	 * Builds a new ObjectName element in the sbrm namespace within the given document.
	 */
	public ObjectNameImpl(XMLDocument document)
	{
		super("ObjectName", "http://www.oracle.com/sbrm", document);
	}

	public ObjectNameImpl(String name, String namespaceURI, XMLDocument document)
	{
		super(name, namespaceURI, document);
	}

	public ObjectNameImpl(XMLElement nd)
	{
		super(nd);
	}
}
