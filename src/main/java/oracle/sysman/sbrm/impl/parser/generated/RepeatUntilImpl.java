/*
 * Lets DateTimeTypeImpl serve as the RepeatUntil element. All value handling is inherited, and
 * only the element name is set here.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class RepeatUntilImpl
	extends DateTimeTypeImpl
	implements RepeatUntil
{
	public RepeatUntilImpl() { super(); }
	public RepeatUntilImpl( XMLDocument doc ) { super( "RepeatUntil", "http://www.oracle.com/sbrm", doc ); }
	public RepeatUntilImpl( String localName, String namespaceName, XMLDocument doc ) { super( localName, namespaceName, doc ); }
	public RepeatUntilImpl( XMLElement node ) { super( node ); }

}
