/*
 * Describes a weekly repeat as a list of Day values.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.util.List;

public interface RepeatWeeklyType
{
	public List getDay();
}
