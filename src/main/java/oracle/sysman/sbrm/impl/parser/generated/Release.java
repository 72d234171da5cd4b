/*
 * Declares an element whose whole content is a single string value.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface Release
	extends Element
{
	public void setValue( String value );
	public String getValue();
}
