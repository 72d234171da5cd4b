/*
 * Element interface combining the month and day accessors of MonthDayType.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface MonthDay
    extends MonthDayType,
    Element
{


}
