/*
 * Describes a yearly repeat as a list of MonthDay entries.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.util.List;

public interface RepeatYearlyType
{
	public List getMonthDay();
}
