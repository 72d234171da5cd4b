/*
 * Implements RenameLocation on a JaxbNode and reads and writes its value as the element's string
 * content through the base JAXB string accessors. It declares no child elements, so its schema
 * array is empty and the base class handles all node tracking.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class RenameLocationImpl
	extends JaxbNode
	implements RenameLocation
{
	public RenameLocationImpl() { super(); }
	/**
	 * With only a document, the element is named RenameLocation in the sbrm namespace.
	 */
	public RenameLocationImpl( XMLDocument doc ) { super( "RenameLocation", "http://www.oracle.com/sbrm", doc ); }
	public RenameLocationImpl( String localName, String namespaceName, XMLDocument doc ) { super( localName, namespaceName, doc ); }
	public RenameLocationImpl( XMLElement node ) { super( node ); }

	public void setValue( String value )
	{
			super.setJaxbStringValue( value );
	}

	public String getValue()
	{
		return super.getJaxbStringValue();
	}

	protected static final Object[] _RenameLocation =
   new Object[] {
    }
;
	protected Object[] getSchemaObject() { return _RenameLocation; }
}
