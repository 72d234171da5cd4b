/*
 * Lets RepeatYearlyTypeImpl serve as the RepeatYearly element itself. The MonthDay handling is
 * inherited, and the constructors only pass names through.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class RepeatYearlyImpl
	extends RepeatYearlyTypeImpl
	implements RepeatYearly
{
	public RepeatYearlyImpl() { super(); }
	public RepeatYearlyImpl( XMLDocument doc ) { super( "RepeatYearly", "http://www.oracle.com/sbrm", doc ); }
	public RepeatYearlyImpl( String localName, String namespaceName, XMLDocument doc ) { super( localName, namespaceName, doc ); }
	public RepeatYearlyImpl( XMLElement node ) { super( node ); }

}
