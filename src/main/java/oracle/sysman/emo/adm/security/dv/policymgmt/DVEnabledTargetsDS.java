/*
 * Backs a three-column UI table of targets from the repository, with columns for name, type and
 * display name of the type, plus a list of their types for a choice control. The constructor loads
 * all matching targets once into a map from type to names, then copies the map's keys into the
 * type list. Each populate call clears the table and rebuilds it from that map alone. It can limit
 * the rows to one type and to names that start with a case-insensitive prefix. selectValue then
 * reads cells of the current row by key.
 */
package oracle.sysman.emo.adm.security.dv.policymgmt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rsc.sec.dv.DVPolicyMgmtMsg;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

import org.apache.log4j.Category;

public class DVEnabledTargetsDS extends UIXDataSource
{

  private static final Category s_log = Category.getInstance(
            "dv.DVEnabledTargetsDS");

  public static final String TEXT_KEY = "textKey";
  public static final String VALUE_KEY = "valueKey";
  /**
   * Maps each target type to its target names, in the query's name order.
   */
  Map dvEnabledTargetsList = null;
  /**
   * Holds the keys of dvEnabledTargetsList in HashMap iteration order, so the order is not sorted.
   */
  List dvEnabledDistinctTargetTypes = null;
  /**
   * Holds the last values passed to populate, kept so callers can read them back.
   */
  String targetSearchCriteria = null;
  String targetTypeSearched = null;
  /**
   * Holds locale-specific messages, used for the display names of target types.
   */
  ResourceBundle rb = null;

  public static final int MAX_ROW_COUNT = 2000;

  public static final int NUM_COLS = 3;

  public static final int NAME_INDEX = 0;


  /**
   * Array of column types for table data source
   */
  private static int[] m_colTypes = {
      0,
      0,
      0
  };


  /**
   * Sets up three columns, each sorted as strings, with a block size of 10. It loads the message
   * bundle for the given locale before any rows are built, because the third column needs it.
   */
  public DVEnabledTargetsDS(OracleConnection emReposConnection, String sSourceTargetName,String sSourceTargetType, Locale l)
  {
    super(NUM_COLS);
    setBlockSize(10);

    setComparator(0, new UIXDataSourceComparatorString(0));
    setComparator(1, new UIXDataSourceComparatorString(1));
    setComparator(2, new UIXDataSourceComparatorString(2));
  
    setColumnSortingStatus(0,2);
    rb = ResourceBundle.getBundle(DVPolicyMgmtMsg.class.getName(), l);
    dvEnabledTargetsList = new HashMap();
    dvEnabledDistinctTargetTypes = new ArrayList();
    // With no connection the map and list stay empty, so populate adds no rows later.
    if (emReposConnection != null )
    {
      loadTargets(emReposConnection,sSourceTargetName,sSourceTargetType);
      loadDistinctTargetTypes();
    }
  }



  /**
   * Runs a single query and groups the result into dvEnabledTargetsList.
   */
  protected void loadTargets(OracleConnection emReposConnection, String sSourceTargetName, String sSourceTargetType)
  {
    PreparedStatement pstmt   = null;
    ResultSet rst             = null;
    try
    {
      
      // Only snapshots with dv_status_code 0 or 1 are used. The source target is left out, matched
      // on name and type together.
      pstmt = emReposConnection.prepareStatement(
                  "SELECT target_name,target_type FROM " +
                  "MGMT_DB_DBNINSTANCEINFO_ECM dvstatus, mgmt$ecm_current_snapshots csnap " +
                  "WHERE csnap.ecm_snapshot_id = dvstatus.ecm_snapshot_id " +
                  "AND dvstatus.dv_status_code IN (1,0) " +
                   "AND (csnap.target_name,csnap.target_type) NOT IN ((?,?)) order by target_name");
      pstmt.setString(1,sSourceTargetName);
      pstmt.setString(2,sSourceTargetType);
      rst   = pstmt.executeQuery();
      while (rst.next())
      {
        String sTargetName = rst.getString(1);
        String sTargetType = rst.getString(2);
        // The first name seen for a type creates that type's list, and later names are appended to
        // it.
        List oneRow = (List)dvEnabledTargetsList.get(sTargetType);
        if (oneRow != null )
        {
          oneRow.add(sTargetName);
        }
        else
        {
          oneRow = new ArrayList();
          oneRow.add(sTargetName);
          dvEnabledTargetsList.put(sTargetType,oneRow);
        }
      }
    }
    catch (Exception e)
    {
      // Any failure is logged and not rethrown. Types grouped before the failure stay in the map,
      // so the table can show a partial list.
      s_log.error("The exception while getting dv enabled targets is ",e);
    }
    finally
    {
        JDBCUtil.close(pstmt,rst);
    }


  }

  /**
   * Rebuilds the table rows for a type and a name filter, and records both values.
   */
  public void populate(String sTargetType, String sSearchCriteria)
  {
    int iStartIndex = 0;
    // If no targets were loaded, nothing happens, and the old rows and stored search values are
    // kept.
    if (dvEnabledTargetsList != null && dvEnabledTargetsList.size() > 0)
    {
        // Clears rows from an earlier search, so that each call fills the table from row 0.
        removeAllRows();
        setTargetSearchCriteria(sSearchCriteria);
        setTargetTypeSearched(sTargetType);
        // A null, empty or "%" type means all types. A type that is not in the map has a null
        // list, so it adds no rows.
        if ((sTargetType != null) && (sTargetType.length() >0) && !(sTargetType.equals("%")))
        {
              
            List targetsForType = (ArrayList)dvEnabledTargetsList.get(sTargetType);
            populateTargetsForType(sTargetType,targetsForType,sSearchCriteria,iStartIndex);
        }
        else
        {
                    // for all target types
            Set keys = dvEnabledTargetsList.keySet();
            Iterator keysEnum = keys.iterator();
            while (keysEnum.hasNext())
            {
                String stype = null;
                stype = (String)keysEnum.next();
                List targetsForType = (ArrayList)dvEnabledTargetsList.get(stype);
                populateTargetsForType(stype,targetsForType,sSearchCriteria,iStartIndex);
                if (targetsForType != null && targetsForType.size() > 0)
                {
                    // The next type starts after the rows added for this type. For example, 3
                    // matching hosts put the first database at row 3.
                    iStartIndex += countMatches(targetsForType, sSearchCriteria);
                }
            } 
                  
        }
    }
  }

  /**
   * Counts the names that populateTargetsForType would add for this filter, so populate can
   * advance the start row. For example, the filter "Db%" becomes the prefix "db", and the names
   * DB1, dbx and host give 2.
   */
  private static int countMatches(List targets, String sSearchCriteria)
  {
    if (sSearchCriteria == null || sSearchCriteria.length() == 0 || sSearchCriteria.equals("%"))
      return targets.size();
    // Every "%" is removed, not only a trailing one, so the filter "a%b" matches names that start
    // with "ab".
    String sPrefix = sSearchCriteria.toLowerCase().replaceAll("%","");
    int iCount = 0;
    for (int i = 0; i < targets.size(); i++)
    {
      if (((String)targets.get(i)).toLowerCase().startsWith(sPrefix))
        iCount++;
    }
    return iCount;
  }

  /**
   * Appends one row per kept name, starting at row iStartIndex. The three columns are name, type
   * and display name.
   */
  public void populateTargetsForType(String sTargetType, List targetsForType,String sSearchCriteria,int iStartIndex)
  {
    int iRow = iStartIndex;
    if (targetsForType != null && targetsForType.size() > 0)
    {
        for (int rowIndex=0; rowIndex < targetsForType.size();rowIndex++)
        {
          String sTargetName = (String)targetsForType.get(rowIndex);
          // A real filter skips some names, so iRow counts only the rows that were added, instead
          // of using the list position.
          if (sSearchCriteria != null && sSearchCriteria.length() > 0 && !(sSearchCriteria.equals("%")))
          {
              if (sTargetName.toLowerCase().startsWith(sSearchCriteria.toLowerCase().replaceAll("%","")))
              {
                  addRows(1);
                  setDataAt(iRow,0,sTargetName);
                  setDataAt(iRow,1,sTargetType);
                  try
                  {
                      // The display name comes from the key "TARGET_TYPE_" followed by the
                      // trimmed, lowercased type, so the type host is looked up as
                      // TARGET_TYPE_host.
                      setDataAt(iRow,2,rb.getString("TARGET_TYPE_"+ sTargetType.trim().toLowerCase()));
                  }
                  catch(Exception e)
                  {
                      // If the bundle has no such key, the raw type is shown instead.
                      setDataAt(iRow,2,sTargetType);
                  }
                  iRow ++;
              }
          }
          else
          {
              // Without a filter every name is added, so the list position plus iStartIndex gives
              // the row.
              addRows(1);
              setDataAt(iStartIndex+rowIndex,0,sTargetName);
              setDataAt(iStartIndex+rowIndex,1,sTargetType);
              try
              {
                  setDataAt(iStartIndex+rowIndex,2,rb.getString("TARGET_TYPE_"+ sTargetType.trim().toLowerCase()));
              }
              catch(Exception e)
              {
                  setDataAt(iStartIndex+rowIndex,2,sTargetType);
              }
          }
        }
    }
  }
  

  @Override
  public void setDataAt(int rowIndex, int columnIndex, Object data)
  {
    super.setDataAt(rowIndex, columnIndex, data);
  }

  /**
   * Maps the three select keys to columns 0, 1 and 2 of the current row, m_rowIndex. Any other key
   * goes to the superclass.
   */
  @Override
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retObj = null;
    if (select.equals("TARGET_DATABASE_NAME" ))
      retObj =  getDataAt(m_rowIndex, NAME_INDEX);
    else if (select.equals("TARGET_TYPE"))
      retObj = getDataAt(m_rowIndex, NAME_INDEX+1);
    else if (select.equals("TARGET_TYPE_LOCAL"))
      retObj = getDataAt(m_rowIndex, NAME_INDEX+2);
    else
      retObj = super.selectValue(context, select);
    return retObj;
  }

  /**
   * Loads the distinct target types from the stored information.
   */
  public void loadDistinctTargetTypes()
  {
    // Adds every key of the map. The list starts empty and the constructor calls this once, so
    // each type appears once.
    if (dvEnabledTargetsList != null)
    {
      Set keys = dvEnabledTargetsList.keySet();
      Iterator keysEnum = keys.iterator();
      while (keysEnum.hasNext())
      {
        String sTargetType = null;
        sTargetType = (String)keysEnum.next();
        dvEnabledDistinctTargetTypes.add(sTargetType);
      }
      s_log.debug(" dvEnabledDistinctTargetTypes . size "+ dvEnabledDistinctTargetTypes.size());
    }
  }

  /**
   * Builds one entry per distinct type, using the raw type string as both the shown text and the
   * value. An empty type list gives an empty result.
   */
  public ListDataObjectList getDistinctTargetTypes()
  {
      ListDataObjectList objects    = new ListDataObjectList();
      s_log.debug(" dvEnabledDistinctTargetTypes . size "+ dvEnabledDistinctTargetTypes.size());
      for (int i=0; i<dvEnabledDistinctTargetTypes.size();i++)
      {
          s_log.debug(" dDistinctTargetTypes . target types "+ (String) dvEnabledDistinctTargetTypes.get(i));
          DictionaryData data  = new DictionaryData();
          data.put(TEXT_KEY, (String) dvEnabledDistinctTargetTypes.get(i));
          data.put(VALUE_KEY, (String) dvEnabledDistinctTargetTypes.get(i));
          objects.addItem(data);
      } 

    return objects;
  }

  public void setTargetSearchCriteria(String targetSearchCriteria){
      this.targetSearchCriteria = targetSearchCriteria;
  }
  public String getTargetSearchCriteria()
  {
      return targetSearchCriteria;
  }

  public void setTargetTypeSearched(String targetTypeSearched)
  {
      this.targetTypeSearched = targetTypeSearched;
  }

  public String getTargetTypeSearched()
  {
      return targetTypeSearched;
  }

}
