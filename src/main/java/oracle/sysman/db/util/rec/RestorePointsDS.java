package oracle.sysman.db.util.rec;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.util.rec.RestorePoint;
import oracle.sysman.emo.util.rec.RestorePointObject;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.apache.log4j.Category;

/**
 * Restore Points data source
 */
public class RestorePointsDS extends SortableDataSource
{
  /**
   * Shared logger category; debug output is built only when debug is enabled for it.
   */
  private static final Category m_logger = Category.getInstance("em.util.rec");
  private RestorePointObject m_obj ;
  private String[] m_columnNames ;
  private RestorePointsUI m_restorePointsUI ;
  private ArrayList m_restorePoints ;
  private int m_selectedIndex ;
  private ResourceBundle m_recoveryBundle ;


  // we need to know the datatype to sort correctly
  private static final int m_columnTypes[] = {0, 5,
                                              0, 0,
                                              1} ;

  /**
   * Column positions; getDataAt, sort and m_columnNames all rely on this order, so changing one
   * means changing all of them.
   */
  protected static final int RP_NAME_IDX = 0 ;
  protected static final int TIME_IDX = 1 ;
  protected static final int GUARANTEED_IDX = 2 ;
  protected static final int SIZE_IDX = 3 ;
  protected static final int SCN_IDX = 4 ;

  /******************** Public Interface *******************/

  public RestorePointsDS(RestorePointObject obj, ResourceBundle recoveryBundle) {
    m_obj = obj ;
    m_recoveryBundle = recoveryBundle ;

    // initialize column names
    m_columnNames = new String[5] ;
    // Keys must exist in the bundle, or getString throws and the data source is never built.
    m_columnNames[0] = recoveryBundle.getString("RESTORE_POINT_NAME") ;
    m_columnNames[1] = recoveryBundle.getString("RP_CREATION_TIME") ;
    m_columnNames[2] = recoveryBundle.getString("RESTORE_POINT_TYPE") ;
    m_columnNames[3] = recoveryBundle.getString("STORAGE_SIZE") ;
    m_columnNames[4] = recoveryBundle.getString("CREATION_SCN") ;
  }

  /**
   * getColumnType - get the column type
   * @param columnIndex column index
   * @return int of the type
   */
  public int getColumnType(int columnIndex)
  {
    // Index must be 0..4; anything else throws ArrayIndexOutOfBoundsException.
    return m_columnTypes[columnIndex] ;
  }

  /**
   * getRestorePointsUI - get the UI for restorepoints
   * @return SimpleTableUIDataSource
   */
  public SimpleTableUIDataSource getRestorePointsUI()
  {
    // Created lazily and cached, so paging state in the UI survives between requests.
    if (m_restorePointsUI == null)
      m_restorePointsUI = new RestorePointsUI(this) ;
    return m_restorePointsUI ;
  }

  /**
   * getColumnNames - get the column name
   * @return String[]
   */
  public String[] getColumnNames()
  {
    return m_columnNames ;
  }

  /**
   * getRowCount - get the number rows
   * @return number of rows
   */
  public int getRowCount()
  {
    // Valid only after populate; before that m_restorePoints is null and this throws.
    return m_restorePoints.size() ;
  }

  /**
   * getColumnCount - get number of columns
   * @return number of cols
   */
  public int getColumnCount()
  {
    return m_columnNames.length ;
  }

  /**
   * getAllItems - the arrayList
   * @return ArrayList
   */
  public ArrayList getAllItems()
  {
    return m_restorePoints ;
  }

  /**
   * populate - populate the table
   */
  public void populate() throws Exception
  {
    // now populate UI data source
    m_restorePoints = m_obj.getRestorePoints() ;
    // The list must be assigned before the superclass populate runs, because that call reads rows
    // through this data source.
    super.populate() ;

    // sorts in descending order of having the newest first
    sort(TIME_IDX, false) ;
  }

  /**
   * getDataAt - get the value in a cell
   * @param rowIndex row index
   * @param columnIndex col index
   * @return Object
   */
  public Object getDataAt(int rowIndex, int columnIndex) {
    // Any column index not matched below falls through to the SCN column.
    RestorePoint rp = (RestorePoint) m_restorePoints.get(rowIndex) ;
    if (columnIndex == RP_NAME_IDX)
      return rp.getName() ;
    if (columnIndex == TIME_IDX)
    {
      return rp.getTime() ;
    }
    if (columnIndex == GUARANTEED_IDX)
    {
      return rp.getGuaranteed() ;
    }
    if (columnIndex == SIZE_IDX)
    {
      // Size only applies to guaranteed restore points; every other type shows the bundle's NA
      // text.
      if ("GUARANTEED".equals(rp.getGuaranteed())) {
        return new String(""+rp.getSize());
      }
      else
        return m_recoveryBundle.getString("NA") ;
    }
    // Wrapped as Long so SCN sorts numerically, matching column type 1.
    return new Long(rp.getSCN()) ;
  }

  /**
   * getSelectedIndex - get the selected index
   * @return int
   */
  public int getSelectedIndex()
  {
    return m_selectedIndex ;
  }

  /**
   * setSelectedIndex - set the selected index
   * @param request HttpServletRequest
   * @param source String
   */
  public void setSelectedIndex(HttpServletRequest request, String source)
  {
    // iterate through request to see if any stored values have changed
    int firstVisibleRow = getRestorePointsUI().getIndexOfFirstVisibleRow() ;

    // get the length and convert to integer
    String lengthParam = request.getParameter(source + ":length") ;
    int length = 0 ;
    if (lengthParam != null) {
      // A non-numeric length throws NumberFormatException; a missing one leaves length at 0, and
      // it is not used below.
      length = Integer.parseInt(lengthParam) ;
    }

    // multiple params need to get the alternative way
    Enumeration nameEnum = request.getParameterNames() ;
    while (nameEnum.hasMoreElements()) {
      String name = (String) nameEnum.nextElement() ;
      StringTokenizer tokenizer = new StringTokenizer(name, ":") ;
      // Matches parameters named "source:selected..."; a name without a colon makes the second
      // nextToken throw NoSuchElementException.
      if (source.equals(tokenizer.nextToken()) && "selected".equals(tokenizer.nextToken())) {
        // now set the value
        String index = request.getParameter(name) ;
        int idx = Integer.parseInt(index) ;
        // The selected index is stored even when out of range, so getSelectedIndex can return a
        // row that does not exist.
        m_selectedIndex = idx + firstVisibleRow ;

        // Out-of-range selections leave the stored restore point values unchanged.
        if (m_restorePoints.size() <= m_selectedIndex)
          continue ;

        // ok, now set the stored values
        RestorePoint selectedRP = (RestorePoint) m_restorePoints.get(m_selectedIndex) ;
        // Name, type and SCN are copied together so the stored restore point stays consistent.
        m_obj.setRestorePointName(selectedRP.getName()) ;
        m_obj.setRestorePointType(selectedRP.getGuaranteed()) ;
        m_obj.setRestorePointSCN(selectedRP.getSCN()) ;
      }
    }
  }
}
