package oracle.sysman.emo.net.config.srvc;

/**
 * Data source of the search table of the database services page: the same columns as the net
 * services table (name, identification type and value, hosts), with the name column headed as a
 * database service name.
 */
public class DBServicesUI extends NetServicesUI
{
  /**
   * Used when the format type is 8 (name only).
   */
  private static final String[] m_dbColumnNameOnlyFormatNameIDs =
  { "DB_SERVICE_NAME_COL" };

  /**
   * Used for any other format; positions match SERVICE_NAME, DEST_TYPE, DEST_VALUE and HOSTS.
   */
  private static final String[] m_dbColumnBASICFormatNameIDs =
  {
    "DB_SERVICE_NAME_COL",
    "DEST_TYPE_COL",
    "DEST_VALUE_COL",
    "HOST_COL"};

  public DBServicesUI(DBServices services)
  {
    super(services);
  }

  /**
   * Called from the superclass constructor, so it reads only static data and m_displayFormat.
   */
  public String[] getColumnNameIDs()
  {
    return m_displayFormat == 8 ? m_dbColumnNameOnlyFormatNameIDs : m_dbColumnBASICFormatNameIDs;
  }
}
