/*
 * Lets RepeatMonthlyTypeImpl serve as the RepeatMonthly element itself. The Day list handling is
 * inherited, and the constructors only pass the element name and namespace through.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class RepeatMonthlyImpl
	extends RepeatMonthlyTypeImpl
	implements RepeatMonthly
{
	public RepeatMonthlyImpl() { super(); }
	public RepeatMonthlyImpl( XMLDocument doc ) { super( "RepeatMonthly", "http://www.oracle.com/sbrm", doc ); }
	public RepeatMonthlyImpl( String localName, String namespaceName, XMLDocument doc ) { super( localName, namespaceName, doc ); }
	public RepeatMonthlyImpl( XMLElement node ) { super( node ); }

}
