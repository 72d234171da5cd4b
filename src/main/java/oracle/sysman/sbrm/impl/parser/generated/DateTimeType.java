package oracle.sysman.sbrm.impl.parser.generated;

/**
 * 
 *                 Abstract type for date and time parts.
 *             
 */
public interface DateTimeType {

  public void setTime(String value);

  /**
   * Both parts are held as plain strings; no date or time format is checked here.
   */
  public String getTime();

  public void setDate(String value);

  public String getDate();
}
