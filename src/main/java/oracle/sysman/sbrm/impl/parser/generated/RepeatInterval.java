/*
 * Declares the RepeatInterval element, which carries the unit and interval attributes defined by
 * RepeatIntervalType.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface RepeatInterval
	extends 
		oracle.sysman.sbrm.impl.parser.generated.RepeatIntervalType,
		Element
{
}
