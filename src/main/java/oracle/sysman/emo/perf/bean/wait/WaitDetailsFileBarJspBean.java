package oracle.sysman.emo.perf.bean.wait;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.HDMMsg;
import oracle.sysman.emSDK.chart.ChartDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emo.adm.DBMonitoringObject;

abstract public class WaitDetailsFileBarJspBean
{
  /**
   * Gets the data source for the horizontal bar count chart (wait counts).
   * @return A <tt>ChartDataSource</tt> instance.
   */
  abstract public ChartDataSource getCountDataSource() throws Exception;

  /**
   * Gets the data source for the horizontal bar count chart (wait times).
   * @return A <tt>ChartDataSource</tt> instance.
   */
  abstract public ChartDataSource getWaitTimeDataSource() throws Exception;

  /**
   * Gets the image map data source for the horizontal bar chart.
   * @return A <tt>EmChartImageMapDataSource</tt> instance.
   */
  public EmChartImageMapDataSource getImageMapSource() throws Exception
  {
    // The image map is built once per data set and reused until the subclass clears
    // m_imageMapDataSource.
    if(m_imageMapDataSource == null)
      _refreshImageMapDataSource();

    return m_imageMapDataSource;
  }

  /**
   * Gets the columns that need to be rendered.
   * @return A <tt>Map</tt>, with Strings as keys (ordinal 1..N) and Booleans as values.
   */
  abstract public Map getColumnRendered();

  /**
   * Gets the column label that needs to be rendered in a count type summary bar graph.
   * @return A <tt>Map</tt>, with Strings as keys (ordinal 1..N) and String as values.
   */
  abstract public Map getCountColumnLabel();

  /**
   * Gets the column label that needs to be rendered in a time type summary bar graph.
   * @return A <tt>Map</tt>, with Strings as keys (ordinal 1..N) and String as values.
   */
  abstract public Map getTimeColumnLabel();

  /**
   * Accessor to obtain the message that is displayed when there is no data.
   * @return a String containing the not available message
   */
  public String getNoDataMessage()
  {
    // Without data the message says the interval is unavailable. With data but no bars it says
    // nothing relevant happened.
    if(!_isDataAvailable())
    {
      return "Data for the chosen interval is not available."; // NOI18N
    }
    else
    {
      return "No activity of the relevant type occurred in the chosen interval."; // NOI18N
    }
  }

  /**
   * Accessor to get the top count of items rendered.
   * @return The top count of items, a positive integer.
   */
  public int getTopCount()
  {
    return m_topCount;
  }

  /**
   * Returns a message saying how many samples are represented by the current data.
   * @return A String.
   */
  public String getSampleCountMessage()
  {
    String msg = null;

    // Returns null when the parent is not a WaitDetailsJspBean.
    if(m_parentBean instanceof WaitDetailsJspBean)
      msg = ((WaitDetailsJspBean)m_parentBean).getSampleCountMessage();

    return msg;
  }

  abstract boolean _isDataAvailable();

  protected abstract void _refreshImageMapDataSource() throws Exception;

  /**
   * Converts a float value representing percentage to a String with % sign.
   * @param percent A float value representing a percentage.
   * @return A String with 2 decimal places and a percent sign.
   */
  protected String toPercentage(float percent)
  {
    return appendPercentage(percent, new StringBuffer()).toString();
  }

  /**
   * Appends the percentage message to a StringBuffer.
   * @param percent A float value representing a percentage.
   * @param buf A StringBuffer to append the message.
   * @return StringBuffer The buffer.
   */
  protected StringBuffer appendPercentage(float percent, StringBuffer buf)
  {
    NumberFormat format = NumberFormat.getPercentInstance(m_parentBean.getLocale());
    format.setMaximumFractionDigits(2);

    // The input runs from 0 to 100 while the percent format expects a fraction, so it is divided
    // by 100 first, e.g. 30.83 becomes 0.3083 and shows as "30.83%".
    return format.format(new Float(percent/100), buf,
                         new FieldPosition(0));
  }

  /**
   * Converts a float value representing seconds to a String containing milliseconds.
   * @param seconds A float value representing time in seconds.
   * @return A String with 2 decimal places followed by "milliseconds".
   */
  protected String toMilliseconds(float seconds)
  {
    return appendMilliseconds(seconds, new StringBuffer()).toString();
  }

  /**
   * Appends the milliseconds message to a StringBuffer.
   * @param seconds A float value representing time in seconds.
   * @param buf A StringBuffer to append the message.
   * @return StringBuffer The buffer.
   */
  protected StringBuffer appendMilliseconds(float seconds, StringBuffer buf)
  {
    NumberFormat format = DecimalFormat.getInstance(m_parentBean.getLocale());
    format.setMaximumFractionDigits(2);

    ResourceBundle bundle =
      ResourceBundle.getBundle(HDMMsg.class.getName(), m_parentBean.getLocale());
    
    // Input is in seconds and is scaled to milliseconds, e.g. 0.0125 s shows as "12.5" followed by
    // the localized unit.
    return format.format(seconds*1000, buf,
                         new FieldPosition(0)).append(' ').append(bundle.getString("MILLISEC"));
  }

  /**
   * Formats the file (optionally truncating its name).
   * @param filename The filename to format.
   * @param percentAge The percentage from which this filename came. 
   * @return The formatted string.
   */
  protected String formatCountFileLabel(String filename, float percentAge)
  {
    StringBuffer buf = new StringBuffer();
    formatFile(buf, filename);
    // Produces "name (xx%)". A null name leaves only the bracketed part.
    appendPercentage(percentAge, buf.append(" (")).append(')');
    return buf.toString();

  }

  /**
   * Formats the file (optionally truncating its name).
   * @param filename The filename to format.
   * @param time The avg. time from which this filename came. 
   * @return The formatted string.
   */
  protected String formatTimeFileLabel(String filename, String time)
  {
    StringBuffer buf = new StringBuffer();
    formatFile(buf, filename);
    ResourceBundle bundle =
      ResourceBundle.getBundle(HDMMsg.class.getName(), m_parentBean.getLocale());
    // The time is already a formatted string, so only the unit is added here.
    buf.append(" (").append(time).append(" ").append(bundle.getString("MILLISEC")).append(")");
    return buf.toString();

  }

  /**
   * Formats the file (optionally truncating its name).
   * @param buf The buffer to append the filename to.
   * @param filename The filename to format.
   */
  protected static void formatFile(StringBuffer buf, String filename)
  {
    if(filename == null)
      return;

    // Names longer than 27 characters (8 + 3 + 16) keep their first 8 and last 16 characters
    // around "...", which gives exactly 27 characters.
    if(filename.length() > _sFILENAME_UI_LENGTH)
    {
      buf.append(filename.substring(0, _sFILENAME_START_LEN));
      buf.append(_sELLIPSE);
      buf.append(filename.substring(filename.length() - _sFILENAME_END_LEN,
                                    filename.length()));
    }
    else
      buf.append(filename);
  }

  /**
   * The accounting for the bean.
   */
  protected DBMonitoringObject m_parentBean;
  /**
   * The maximum number of items displayed in the horiz. bar graph.
   */
  protected int m_topCount;

  /**
   * The data source for the image map (this is initially <tt>null</tt> and then only populated
   * when it is queried the first time).
   */
  protected EmChartImageMapDataSource m_imageMapDataSource;

  /**
   * The string that represents ellipses in the filename.
   */
  protected static final String _sELLIPSE = "...";

  /**
   * The number of characters of the starting portion of the filename that is displayed in the UI.
   */
  protected static final int _sFILENAME_START_LEN = 8;

  /**
   * The number of characters in the ellipse.
   */
  protected static final int _sFILENAME_ELLIPSE_LEN = _sELLIPSE.length();

  /**
   * The number of characters of the end portion of the filename that is displayed in the UI.
   */
  protected static final int _sFILENAME_END_LEN = 16;

  /**
   * The number of characters of a filename that is actually rendered (UI).
   * Filenames larger than this number of characters are truncated by putting ellipses between
   * portions of the beginning and end of the filename.
   */
  protected static final int _sFILENAME_UI_LENGTH =
    _sFILENAME_START_LEN + _sFILENAME_ELLIPSE_LEN + _sFILENAME_END_LEN;

  /**
   * The maximum number of file summaries to display in the stacked bar graph.
   */
  protected static int _sTOP_FILE_COUNT = 5; // default TOP N
}
