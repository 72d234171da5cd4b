/*
 * Implements Release on a JaxbNode and keeps the value as the element's string content through the
 * base JAXB string accessors. The element has no child elements, so its schema array is empty and
 * no populateNodeArray override is needed.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ReleaseImpl
	extends JaxbNode
	implements Release
{
	public ReleaseImpl() { super(); }
	/**
	 * With only a document, the element is named Release in the sbrm namespace.
	 */
	public ReleaseImpl( XMLDocument doc ) { super( "Release", "http://www.oracle.com/sbrm", doc ); }
	public ReleaseImpl( String localName, String namespaceName, XMLDocument doc ) { super( localName, namespaceName, doc ); }
	public ReleaseImpl( XMLElement node ) { super( node ); }

	public void setValue( String value )
	{
			super.setJaxbStringValue( value );
	}

	public String getValue()
	{
		return super.getJaxbStringValue();
	}

	protected static final Object[] _Release =
   new Object[] {
    }
;
	protected Object[] getSchemaObject() { return _Release; }
}
