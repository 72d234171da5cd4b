/*
 * Declares the RepeatYearly element, which carries the MonthDay list defined by RepeatYearlyType.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface RepeatYearly
	extends 
		oracle.sysman.sbrm.impl.parser.generated.RepeatYearlyType,
		Element
{
}
