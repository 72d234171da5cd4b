/*
 * Lets RepeatWeeklyTypeImpl serve as the RepeatWeekly element itself. The Day list is inherited,
 * and the constructors only pass the name and namespace through.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class RepeatWeeklyImpl
	extends RepeatWeeklyTypeImpl
	implements RepeatWeekly
{
	public RepeatWeeklyImpl() { super(); }
	public RepeatWeeklyImpl( XMLDocument doc ) { super( "RepeatWeekly", "http://www.oracle.com/sbrm", doc ); }
	public RepeatWeeklyImpl( String localName, String namespaceName, XMLDocument doc ) { super( localName, namespaceName, doc ); }
	public RepeatWeeklyImpl( XMLElement node ) { super( node ); }

}
