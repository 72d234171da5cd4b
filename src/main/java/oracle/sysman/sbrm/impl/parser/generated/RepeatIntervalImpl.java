/*
 * Lets RepeatIntervalTypeImpl serve as the RepeatInterval element itself. All attribute handling
 * is inherited, and the constructors only pass the element name and namespace through.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class RepeatIntervalImpl
	extends RepeatIntervalTypeImpl
	implements RepeatInterval
{
	public RepeatIntervalImpl() { super(); }
	public RepeatIntervalImpl( XMLDocument doc ) { super( "RepeatInterval", "http://www.oracle.com/sbrm", doc ); }
	public RepeatIntervalImpl( String localName, String namespaceName, XMLDocument doc ) { super( localName, namespaceName, doc ); }
	public RepeatIntervalImpl( XMLElement node ) { super( node ); }

}
