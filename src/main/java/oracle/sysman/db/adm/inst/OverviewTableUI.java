package oracle.sysman.db.adm.inst;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emo.perf.bean.sqlt.OverviewMatrix;

/**
 * Table data source for the overview matrix. Column 0 is an int, column 3 is a link, and boolean
 * columns are shown as icons.
 */
class OverviewTableUI extends SimpleTableUIDataSource
{

  /**
   * @param dataSource TwoDDataSource
   * @param trueGif String gif 
   */
  OverviewTableUI(TwoDDataSource dataSource, String trueGif)
  {
    super(dataSource);
    // Display always starts at the first row.
    indexOfFirstVisibleRow = 0;
    this.trueGif = trueGif;
  }

  /**
   * The numbers returned are column type codes of the table UI framework. Type 3 is treated as
   * boolean and shown as type 101.
   */
  @Override
  public int getColumnType(int columnIndex)
  {
    // First column of type Int
    if (columnIndex == 0)
      return 105;

    // Make sure Link Column is of type HtmlImageLink
    if (columnIndex == _URL_COLUMN_INDEX)
      return 100;

    int t = super.getColumnType(columnIndex);

    // boolean columns are shown as icons
    if (t == 3)
      return 101;

    return t;
  }

  /**
   * Every column gives "oid" as its form value name, so all checkbox values come back under that
   * one request parameter.
   */
  @Override
  public String getFormValueName(int columnIndex)
  {
    // This means for Checkbox, it will use 'oid' to get back value 
    // from HttpServletRequest
    return _OID_CONST;
  }

  /**
   * A null cell throws here. A false cell returns null, so no icon is drawn.
   */
  @Override
  public String getImageAt(int rowIndex, int columnIndex)
  {
    // ICON type requires a non-empty ICON String 
    // Show an ICON only if the boolean is true
    Boolean b = (Boolean)getDataAt(rowIndex, columnIndex);
    return b.booleanValue() ? trueGif : null;
  }

  /**
   * Only the link column at index 3 has a URL, taken from the OverviewMatrix. All other columns
   * return null.
   */
  @Override
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    String value = null;
    if (columnIndex == _URL_COLUMN_INDEX)
    {
      OverviewMatrix ds = (OverviewMatrix)getTwoDDataSource();
      value = ds.getUrlAt(rowIndex, columnIndex);
      return value;
    }
    return value;
  }
  
  static final Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sql");
  private String trueGif = null;
  //Constants  
  private static final String _OID_CONST = "oid";
  private static final int _URL_COLUMN_INDEX = 3;
}
