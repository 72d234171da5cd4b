package oracle.sysman.emo.util.rec;

import java.text.DateFormat;
import java.text.ParseException;

/**
 * Base class for wrapper row class: one row of a backup or copy table, with its selection state
 * and the date formats its time columns are read in and shown in.
 */
abstract class RowWrapper
{
  /**
   * Rows start unselected.
   */
  boolean selected = false;

  private DateFormat dfInput = null;
  private DateFormat dfOutput = null;

  public boolean isSelected()
  {
    return selected;
  }

  public void setSelected(boolean b)
  {
    selected = b;
  }

  /**
   * The format the time values of the query come in.
   */
  public void setInputDateFormat(DateFormat df)
  {
    dfInput = df;
  }

  /**
   * The format the time values are shown in.
   */
  public void setOutputDateFormat(DateFormat df)
  {
    dfOutput = df;
  }

  /**
   * Reads a time value of the query with the input format and gives it in the output format; the
   * default date-time format of the locale stands in for a format that was not set. Null gives
   * null.
   *
   * @throws ParseException when the value does not fit the input format
   */
  protected String timestampToTime(String timestamp) throws ParseException
  {
    if (timestamp == null)
    {
      return null;
    }
    DateFormat in = (dfInput == null) ? DateFormat.getDateTimeInstance() : dfInput;
    DateFormat out = (dfOutput == null) ? DateFormat.getDateTimeInstance() : dfOutput;
    return out.format(in.parse(timestamp));
  }

  /**
   * Callers pass a zero-based column index matching the owning data source's column order.
   */
  public abstract String getColumnDataAt(int columnIndex);

  /**
   * What the row holds (file types, e.g. "DATAFILE, SPFILE"); null for rows without contents.
   */
  public String getContents()
  {
    return null;
  }

  /**
   * The status of the row (AVAILABLE, EXPIRED...); null for rows without a status.
   */
  public String getStatus()
  {
    return null;
  }
}
