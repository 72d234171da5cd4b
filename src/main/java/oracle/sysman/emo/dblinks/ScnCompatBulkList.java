/*
 * Presents a list of ScnCompatBulkBean objects as an 11-column, sortable UIX table data source.
 * The caller hands over the bean list with setScnCompatBulkList and then calls populate, which
 * appends one row per bean and parses the headroom and compatibility strings into longs so that
 * those columns sort numerically. update rewrites an existing row from a bean, selectValue maps
 * the page's column keys to cells of the row being rendered, and reset empties the table together
 * with the shared bean list. The class also carries page-level state: selected row indices, host
 * credential names, the chosen host credential and the chosen parameter value.
 */
package oracle.sysman.emo.dblinks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class ScnCompatBulkList extends UIXDataSource
{
  private final static Log4jLogger s_log = Log4jLogger.getInstance("DB");
  /**
   * Starts as an empty list in the constructor. The setter stores the caller's list itself, so
   * reset's clear() also empties the list the caller passed in.
   */
  private ArrayList<ScnCompatBulkBean> scnCompatBulkList = null;
  private boolean excessRows = false;
  private boolean searchConducted = false;
  private Locale locale = null;
  private HashMap dbDisplayMap = null;
  int[] selectedIndices;
  String databaseSearchName = null;
  String hostSearchName = null;
  String versionSearchName = null;
  String remHeadRoomSearchName = null;
  String scnGrowthRateSearchName = null;
  private ArrayList<String> hostCredList = null;
  private String selectedHostCred = null;
  private String selectedScnCompatParam = null;
  private ResourceBundle rb;
  private ResourceBundle dbRb;
  private PageInfo pageInfo;
  /**
   * Matches the eleven column indexes 0 to 10 below. The constructor loop reads only the first
   * NUM_COLS entries of m_colTypes.
   */
  private static final int NUM_COLS = 11;

  /**
   * These column indexes are shared by populate, update and selectValue. Changing one means
   * changing all three, along with the matching entry in m_colTypes.
   */
  public static final int DATABASE                          = 0;
  public static final int CURRENT_SCN                       = 1;
  public static final int CURRENT_SCN_HEADROOM              = 2;
  public static final int CUR_SCN_COMPAT                    = 3;
  public static final int MAX_SCN_COMPAT                    = 4;
  public static final int ESTIMATED_SCN_HEADROOM_AFTER_SET  = 5;
  public static final int DB_NAMED_CREDS                    = 6;
  public static final int DB_CREDS_LOV_URL                  = 7;
  public static final int SELECTED_DB_CREDS                 = 8;
  public static final int SCN_COMPAT_REMARKS                = 9;
  public static final int SCNCOMPATBULK_BEAN                = 10;

  public static final int MAX_ROW_COUNT                     = 2000;

  // 1 marks columns sorted numerically, 0 columns sorted as strings
  private static int[] m_colTypes = {
    0, 0, 1, 1,
    1, 1, 0, 0,
    0, 0, 0, 0 
  };

  /**
   * Each column first gets sorting status 1 and a comparator chosen from m_colTypes. For example,
   * column 2 (CURRENT_SCN_HEADROOM) has type 1 and gets a Long comparator, while column 0 gets a
   * String comparator.
   */
  public ScnCompatBulkList()
  {
    super(NUM_COLS);
    setBlockSize(50);
    if (s_log.isDebugEnabled())
      s_log.debug("********** ScnCompatBulkList ***************");
     scnCompatBulkList = new ArrayList<ScnCompatBulkBean>();
    for (int i = 0; i < NUM_COLS; i++)
    {
      setColumnSortingStatus(i, 1);
      if (m_colTypes[i] == 1)
        setComparator(i, new UIXDataSourceComparatorLong(i));
      else
        setComparator(i, new UIXDataSourceComparatorString(i));
    }
    // This overrides the status the loop gave CURRENT_SCN, so it must come after the loop.
    // CURRENT_SCN holds the unparsed string, which matches the String comparator that its type 0
    // selects.
    setColumnSortingStatus(CURRENT_SCN, 3);
    // The named credentials cell holds the choice list, so that column sorts by the chosen name.
    setComparator(DB_NAMED_CREDS, new UIXDataSourceComparatorString(SELECTED_DB_CREDS));
  }

  public void setExcessRows(boolean excessRows)
  {
    this.excessRows = excessRows;
  }

  public boolean isExcessRows()
  {
    return excessRows;
  }

  /**
   * Keeps the locale in this class's own field instead of relying on the base class.
   */
  @Override
  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }

  @Override
  public Locale getLocale()
  {
    return locale;
  }
  
  /**
   * Row i is written at index i, so the cells line up with the appended rows only when the table
   * starts with no rows, for example after reset. new Long(...) throws NumberFormatException on a
   * null or non-numeric headroom or compatibility string, and a null credential list throws
   * NullPointerException, so each bean must have all of these filled in.
   */
  public void populate() {
    for (int i=0; i<scnCompatBulkList.size(); i++)
    {
      ScnCompatBulkBean scnCompatBulkBean = scnCompatBulkList.get(i);
      addARow();
      putDataAt(i, DATABASE, scnCompatBulkBean.getTargetName());
      putDataAt(i, CURRENT_SCN, scnCompatBulkBean.getCurrentScn());
      // Parsing matters for sorting: as longs, 900 sorts before 4096, whereas the strings "4096"
      // and "900" would sort the other way round.
      putDataAt(i, CURRENT_SCN_HEADROOM, new Long(scnCompatBulkBean.getScnHeadroom()).longValue());
      putDataAt(i, CUR_SCN_COMPAT, new Long(scnCompatBulkBean.getCurrentScnCompat()).longValue());
      putDataAt(i, MAX_SCN_COMPAT, new Long(scnCompatBulkBean.getMaximumScnCompat()).longValue());
      putDataAt(i, ESTIMATED_SCN_HEADROOM_AFTER_SET, new Long(scnCompatBulkBean.getEstScnHeadroom()).longValue());
      // The cell holds every credential name as an array for the choice list. The chosen name goes
      // into SELECTED_DB_CREDS, which is the column the DB_NAMED_CREDS comparator reads.
      putDataAt(i, DB_NAMED_CREDS, scnCompatBulkBean.getDbNamedCreds().toArray()); 
      putDataAt(i, SELECTED_DB_CREDS, scnCompatBulkBean.getSelectedDbCredName());
      putDataAt(i, SCN_COMPAT_REMARKS, scnCompatBulkBean.getRemarks());
      // Keeps the source bean in the last column so that a row can be traced back to its bean.
      // selectValue has no key for this column.
      putDataAt(i, SCNCOMPATBULK_BEAN, scnCompatBulkBean);
    }
      
  }

  /**
   * Reads from m_rowIndex, the base class's current row. For example, the key "SCN_HEALTH_INFO"
   * returns CURRENT_SCN_HEADROOM and "SCN_HEALTH_AFTER_SET_COMPAT" returns the estimated headroom.
   * Unknown keys go to the base class, and a null select throws NullPointerException.
   */
  @Override
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retObj = null;

    if (select.equals("DATABASE"))
      retObj = getDataAt(m_rowIndex,  DATABASE);
    else if (select.equals("CURRENT_SCN"))
      retObj = getDataAt(m_rowIndex,  CURRENT_SCN);
    else if (select.equals("SCN_HEALTH_INFO"))
      retObj = getDataAt(m_rowIndex, CURRENT_SCN_HEADROOM);
    else if (select.equals("SCN_HEALTH_AFTER_SET_COMPAT"))
      retObj = getDataAt(m_rowIndex, ESTIMATED_SCN_HEADROOM_AFTER_SET);
    else if (select.equals("CURRENT_SCN_COMPAT"))
      retObj = getDataAt(m_rowIndex, CUR_SCN_COMPAT);
    else if (select.equals("MAX_SCN_COMPAT"))
      retObj = getDataAt(m_rowIndex, MAX_SCN_COMPAT);
    else if(select.equals("DB_CREDS"))
      retObj = getDataAt(m_rowIndex, DB_NAMED_CREDS);
    else if(select.equals("dbCredUrl"))
      retObj = getDataAt(m_rowIndex, DB_CREDS_LOV_URL);
    else if(select.equals("selectedDbCredName"))
      retObj = getDataAt(m_rowIndex, SELECTED_DB_CREDS);
    else if(select.equals("REMARKS"))
      retObj = getDataAt(m_rowIndex, SCN_COMPAT_REMARKS);
    else
      retObj = super.selectValue(context, select);



    return retObj;
  }

  public void setSelectedIndices(int[] selectedIndices) {
    this.selectedIndices = selectedIndices;
  }

  public int[] getSelectedIndices() {
    return selectedIndices;
  }

  public void setScnCompatBulkList(ArrayList<ScnCompatBulkBean> scnCompatBulkList)
  {
    this.scnCompatBulkList = scnCompatBulkList;
  }

  public ArrayList<ScnCompatBulkBean> getScnCompatBulkList()
  {
    return scnCompatBulkList;
  }
  
  public void putDataAt(int row, int col, Object data)
  {
    setDataAt(row, col, data);
  }

  public void addARow()
  {
    this.addRows(1);
  }

  /**
   * Calls the base reset first and then clears the bean list. If no list is set, only the base
   * reset runs.
   */
  @Override
  public void reset()
  {
    super.reset();

    if (getScnCompatBulkList() != null)
      getScnCompatBulkList().clear();
  }

  @Override
  public Integer getBlockSizeInteger()
  {
    return super.getBlockSizeInteger();
  }

  /**
   * Applies the same mapping and parsing rules as populate but adds no row, so rowIndex must
   * already exist.
   */
  public void update(int rowIndex, ScnCompatBulkBean scnCompatBulkBean) {
    putDataAt(rowIndex, DATABASE, scnCompatBulkBean.getTargetName());
    putDataAt(rowIndex, CURRENT_SCN, scnCompatBulkBean.getCurrentScn());
    putDataAt(rowIndex, CURRENT_SCN_HEADROOM, new Long(scnCompatBulkBean.getScnHeadroom()).longValue());
    putDataAt(rowIndex, CUR_SCN_COMPAT, new Long(scnCompatBulkBean.getCurrentScnCompat()).longValue());
    putDataAt(rowIndex, MAX_SCN_COMPAT, new Long(scnCompatBulkBean.getMaximumScnCompat()).longValue());
    putDataAt(rowIndex, ESTIMATED_SCN_HEADROOM_AFTER_SET, new Long(scnCompatBulkBean.getEstScnHeadroom()).longValue());
    putDataAt(rowIndex, DB_NAMED_CREDS, scnCompatBulkBean.getDbNamedCreds().toArray());
    putDataAt(rowIndex, SELECTED_DB_CREDS, scnCompatBulkBean.getSelectedDbCredName());
    putDataAt(rowIndex, SCN_COMPAT_REMARKS, scnCompatBulkBean.getRemarks());
    putDataAt(rowIndex, SCNCOMPATBULK_BEAN, scnCompatBulkBean);
  }
    
  /**
   * @param hostCredList the hostCredList to set
   */
  public void setHostCredList(ArrayList<String> hostCredList)
  {
    this.hostCredList = hostCredList;
  }

  /**
   * @return the hostCredList
   */
  public ArrayList<String> getHostCredList()
  {
    return hostCredList;
  }

  /**
   * @param selectedHostCred the selectedHostCred to set
   */
  public void setSelectedHostCred(String selectedHostCred)
  {
    this.selectedHostCred = selectedHostCred;
  }

  /**
   * @return the selectedHostCred
   */
  public String getSelectedHostCred()
  {
    return selectedHostCred;
  }

  /**
   * @param selectedScnCompatParam the selectedScnCompatParam to set
   */
  public void setSelectedScnCompatParam(String selectedScnCompatParam)
  {
    this.selectedScnCompatParam = selectedScnCompatParam;
  }

  /**
   * @return the selectedScnCompatParam
   */
  public String getSelectedScnCompatParam()
  {
    return selectedScnCompatParam;
  }

  /**
   * Does nothing while no list has been set. Unlike addNamedDbCred in the bean, it adds duplicate
   * names.
   */
  public void addHostCred(String c) {
    if (hostCredList != null) {
      hostCredList.add(c);
    }
  }
}
