/*
 * Declares the RepeatOneTime element, which has the content model of AnyType.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface RepeatOneTime
	extends 
		oracle.sysman.sbrm.impl.parser.generated.AnyType,
		Element
{
}
