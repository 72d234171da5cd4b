/*
 * Lets AnyTypeImpl serve as the RepeatOneTime element. All content handling is inherited, and only
 * the element name is set here.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class RepeatOneTimeImpl
	extends AnyTypeImpl
	implements RepeatOneTime
{
	public RepeatOneTimeImpl() { super(); }
	public RepeatOneTimeImpl( XMLDocument doc ) { super( "RepeatOneTime", "http://www.oracle.com/sbrm", doc ); }
	public RepeatOneTimeImpl( String localName, String namespaceName, XMLDocument doc ) { super( localName, namespaceName, doc ); }
	public RepeatOneTimeImpl( XMLElement node ) { super( node ); }

}
