/*
 * Binds the OracleCloud element; its attribute accessors, including parallelism with its default
 * of one, come from OracleCloudTypeImpl.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class OracleCloudImpl extends OracleCloudTypeImpl implements OracleCloud
{
	public OracleCloudImpl()
	{
	}

	public OracleCloudImpl(XMLDocument document)
	{
		super("OracleCloud", "http://www.oracle.com/sbrm", document);
	}

	public OracleCloudImpl(String name, String namespaceURI, XMLDocument document)
	{
		super(name, namespaceURI, document);
	}

	/**
	 * Wraps an already parsed OracleCloud element.
	 */
	public OracleCloudImpl(XMLElement nd)
	{
		super(nd);
	}
}
