/*
 * Binds the Objects element; the executionMode attribute and ObjectList children are handled by
 * ObjectsTypeImpl.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ObjectsImpl extends ObjectsTypeImpl implements Objects
{
	public ObjectsImpl()
	{
	}

	public ObjectsImpl(XMLDocument document)
	{
		super("Objects", "http://www.oracle.com/sbrm", document);
	}

	public ObjectsImpl(String name, String namespaceURI, XMLDocument document)
	{
		super(name, namespaceURI, document);
	}

	/**
	 * Wraps an existing parsed element rather than creating a new one.
	 */
	public ObjectsImpl(XMLElement nd)
	{
		super(nd);
	}
}
