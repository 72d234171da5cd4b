/*
 * Declares the RepeatUntil element, which has the content of DateTimeType.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface RepeatUntil
	extends 
		oracle.sysman.sbrm.impl.parser.generated.DateTimeType,
		Element
{
}
