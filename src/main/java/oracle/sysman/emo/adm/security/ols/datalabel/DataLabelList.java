package oracle.sysman.emo.adm.security.ols.datalabel;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 *
 * Data Source of the list of DataLabel used by combo boxes and tables
 *
 * @see     oracle.sysman.emo.util.UIXDataSource
 */

public class DataLabelList extends UIXDataSource
{
  /** Debug Configurator */
  private static final Log4jLogger s_log             = Log4jLogger.getInstance("emo.security.ols");

  /** Column Types for this Vector */
  private static int[]             m_colTypes         = { 0, 0 };

  /** Maximum Row Count */
  public static final int         MAX_ROW_COUNT      = 2000;

  /** Number of columns in the vector */
  public static final int         NUM_COLS           = 2;

  /** DataLabel Name index */
  public static final int         LABEL_NAME_INDEX = 0;

  /** DataLabel Numeric tag index */
  public static final int         NUMERIC_TAG_INDEX     = 1;

  private Locale                  locale             = null;

  private String                  policyName         = null;
  
  private String                  labelSearchName    = null;

  // database type
  private String                  dbType             =  null;
  // database target
  private String                  dbTarget           = null;

  /**
    * Constructor
    */
  public DataLabelList(Locale locale, String policyName, String dbType, String dbTarget)
  {
    super(NUM_COLS);
    // Rows are rendered ten at a time.
    setBlockSize(10);
    //set the policy name
    setPolicyName(policyName);

    setDbType(dbType);
    setDbTarget(dbTarget);

    this.locale = locale;

    // Sorting is by label name as a string; the status value 2 is passed unchanged to the base
    // class.
    setComparator(0, new UIXDataSourceComparatorString(LABEL_NAME_INDEX));
    setColumnSortingStatus(0, 2);

  }

  /**
    * Returns the message to be dislayed in The UIX Table when the
    * table is empty
    */
  public String getDataLabelsAlterText()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), locale);
    return rb.getString("NO_ITEMS_FOUND");
  }

  public void populate(EMConnection costlyConn) throws SQLException
  {
    // Clears the existing rows before reloading, so calling this again does not append duplicates.
    reset();
    DataLabelSQLUtil sqlUtil = DataLabelSQLUtil.getInstance();

    sqlUtil.populateDataLabelList(costlyConn, this);
  }

  /**
    * Gets the values of the given Object which is used by UIX Renderer
    * @param context RenderingContext
    * @param select  name of the requested value
    */
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retObj = null;

    // Any key not handled here is passed to the base class. A null select throws
    // NullPointerException.
    if ( select.equals("LABEL") )
    {
      retObj = getDataAt(m_rowIndex, LABEL_NAME_INDEX);
    }
    else if ( select.equals("NUMERIC_TAG") )
    {
      retObj = getDataAt(m_rowIndex, NUMERIC_TAG_INDEX);
    }

    else if ( select.equals("viewURL") )
    {
      String url = null;
      Hashtable hash = new Hashtable();
      String baseURL = "/console/database/security/ols/policy/datalabel";

      // Builds a link for the current row's label. Column 0 is the label name, the same as
      // LABEL_NAME_INDEX.
      hash.put("oname", (String) getDataAt(m_rowIndex, LABEL_NAME_INDEX));
      hash.put("event", "view");
      hash.put("type", getDbType());
      hash.put("target", getDbTarget());
      hash.put("policyName", getPolicyName());
      hash.put("otype", "OLS_DATA_LABEL_ID");
      hash.put("objectType", "OLS_DATA_LABEL_ID");

      url = URLUtil.getURL(baseURL, hash);
      retObj = url;
    }

    else if ( select.equals("tableAlterText") )
    {
      retObj = getDataLabelsAlterText();
    }
    else if ( select.equals("numRows") )
    {
      // The count of rows loaded so far, which is not limited to the current block of ten.
      retObj = new Integer(getRowCount());
    }
    else
    {
      retObj = super.selectValue(context, select);
    }

    return retObj;
  }

  /**
    * Puts the given value at the Given Row and column
    * @param index    Row Number
    * @param colIndex Column Number
    * @param value    Value
    */
  public void putDataAt(int index, int colIndex, Object value)
  {
    setDataAt(index, colIndex, value);
  }

  /**
    * Adds an empty row to the table
    **/
  public void addARow()
  {
    addRows(1);
  }

  /**
   * @return Returns the policyName.
   */
  public String getPolicyName()
  {
    return policyName;
  }

  /**
   * @param policyName The policyName to set.
   */
  public void setPolicyName(String policyName)
  {

    this.policyName = policyName;
  }

  public String getLabelSearchName()
  {
    return labelSearchName;
  }

  public void setLabelSearchName(String LabelSearchName)
  {
    this.labelSearchName = LabelSearchName;
  }
  
  /**
   * @return Returns the dbType.
   */
  public String getDbType()
  {
    return dbType;
  }

  /**
   * @param dbType The dbType to set.
   */
  public void setDbType(String dbType)
  {
    this.dbType = dbType;
  }
  
  /**
   * @return Returns the dbTarget.
   */
  public String getDbTarget()
  {
    return dbTarget;
  }

  /**
   * @param dbTarget The dbTarget to set.
   */
  public void setDbTarget(String dbTarget)
  {
    this.dbTarget = dbTarget;
  }
}
