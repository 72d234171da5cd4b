/*
 * Declares the RepeatWeekly element, which carries the Day list defined by RepeatWeeklyType.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface RepeatWeekly
	extends 
		oracle.sysman.sbrm.impl.parser.generated.RepeatWeeklyType,
		Element
{
}
