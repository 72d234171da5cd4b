package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.sql.Date;
import java.sql.Timestamp;

/**
 * Comparator class for sorting by Date
 *
 */
public class DateComparator extends ColumnComparator
{
	public DateComparator(int column, boolean ascending)
	{
		super(column, ascending);
	}

	public DateComparator(int column)
	{
		super(column);
	}

	/**
	 * Compares two date or timestamp strings.
	 *
	 */
	@Override
	public int compareDataBy(String v1, String v2)
	{
		//when 2 elements are empty string, then they are equal.
		if("".equals(v1) && "".equals(v2))
		{
			return 0;
		}

		//When only one element is empty string, compare them as plain strings.
		if("".equals(v1) || "".equals(v2))
                {
                        return ((ascending)?v1.compareTo(v2):v2.compareTo(v1));
                }
		
		try
		{
			// Strings in yyyy-mm-dd form compare as dates; any other form makes Date.valueOf throw
			// and falls through to the timestamp parse.
			Date date1 = Date.valueOf(v1);
			Date date2 = Date.valueOf(v2);

			return ascending ? date1.compareTo(date2) : date2.compareTo(date1);
		}
		catch (Throwable th)
		{
			// A string that is neither a date nor a timestamp is compared as a plain string.
			try
			{
				Timestamp ts1 = toTimestamp(v1);
				Timestamp ts2 = toTimestamp(v2);

				return ascending ? ts1.compareTo(ts2) : ts2.compareTo(ts1);
			}
			catch (IllegalArgumentException e)
			{
				return ((ascending)?v1.compareTo(v2):v2.compareTo(v1));
			}
		}
	}

	private static Timestamp toTimestamp(String v)
	{
		try
		{
			return Timestamp.valueOf(v);
		}
		catch (IllegalArgumentException e)
		{
			return new Timestamp(Date.valueOf(v).getTime());
		}
	}
}
