/*
 * Lets AnyTypeImpl serve as the RepeatUntilIndefinite element. All content handling is inherited,
 * and these constructors only supply the element name and namespace.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class RepeatUntilIndefiniteImpl
	extends AnyTypeImpl
	implements RepeatUntilIndefinite
{
	public RepeatUntilIndefiniteImpl() { super(); }
	public RepeatUntilIndefiniteImpl( XMLDocument doc ) { super( "RepeatUntilIndefinite", "http://www.oracle.com/sbrm", doc ); }
	public RepeatUntilIndefiniteImpl( String localName, String namespaceName, XMLDocument doc ) { super( localName, namespaceName, doc ); }
	public RepeatUntilIndefiniteImpl( XMLElement node ) { super( node ); }

}
