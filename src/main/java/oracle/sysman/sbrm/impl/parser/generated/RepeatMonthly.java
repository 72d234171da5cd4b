/*
 * Declares the RepeatMonthly element, which carries the Day list defined by RepeatMonthlyType.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface RepeatMonthly
	extends 
		oracle.sysman.sbrm.impl.parser.generated.RepeatMonthlyType,
		Element
{
}
