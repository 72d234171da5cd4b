package oracle.sysman.emo.perf.bean.searchsql;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.model.OraInstance;
import oracle.sysman.emo.perf.bean.BaseSQLFilterCondition;
import oracle.sysman.emo.perf.bean.BaseSQLSearchSource;

/**
 * This class contains the attributes associated with the SearchSQLsBean.
 * It also contains the DataSource and UIDataSource and attrIDs for the table.
 */

public class SearchSQLsAttributes
  implements Cloneable
{
  /**
   * Holds per-source search results and table models for the SQL search page; the four sources
   * share one filter condition and search source.
   */
  public static final String SAVE_TO_EXISTING_STS = "saveToExistingSTS";
  public static final String SAVE_TO_NEW_STS = "saveToNewSTS";
  String                     m_saveType = SAVE_TO_EXISTING_STS; 
  String                     m_saveToExistingSTSName = ""; 
  String                     m_saveToNewSTSName = ""; 
  String                     m_saveToSTSOwner = ""; 
  String                     m_saveToSTSName = ""; 
  // Search results from up to 4 sources: Cursor Cache, AWR Snapshots, AWR Baselines, and SQL Tuning Sets.
  ArrayList                  m_cursorCacheSearchResults = new ArrayList();
  ArrayList                  m_awrSnapshotsSearchResults = new ArrayList(); 
  ArrayList                  m_awrBaselineSearchResults = new ArrayList();
  ArrayList                  m_stsSearchResults = new ArrayList();

  // data source and ui data source for each searched 
  public SearchSQLsDataSource m_cursorCacheDataSource = null;
  public SearchSQLsUIDataSource m_cursorCacheUIDataSource = null;
  public SearchSQLsDataSource m_awrSnapshotsDataSource = null;
  public SearchSQLsUIDataSource m_awrSnapshotsUIDataSource = null;
  public SearchSQLsDataSource m_awrBaselineDataSource = null;  
  public SearchSQLsUIDataSource m_awrBaselineUIDataSource = null;  
  public SearchSQLsDataSource m_stsDataSource = null;
  public SearchSQLsUIDataSource m_stsUIDataSource = null;
  
  // attrIDs for each source.
  public String[]            m_cursorCacheAttrIDs = {"SS_SQL_ID"};
  public String[]            m_awrSnapshotsAttrIDs = {"SS_SQL_ID"};
  public String[]            m_awrBaselineAttrIDs = {"SS_SQL_ID"}; 
  public String[]            m_stsAttrIDs = {"SS_SQL_ID"}; 

  // Search source and filter condition.
  BaseSQLSearchSource        m_source = null;
  BaseSQLFilterCondition     m_condition = null;  

  Hashtable m_instsTgtNametable = new Hashtable();
 

  public SearchSQLsAttributes(Locale locale, String targetName, String targetType, EMConnection conn, OraInstance oraInst)
  {
    m_source = new BaseSQLSearchSource(locale, targetName, targetType, conn, oraInst);
    m_condition = new BaseSQLFilterCondition(locale, targetName, targetType, conn);
    // source types: 0 cursor cache, 1 AWR snapshots, 2 AWR baseline, 3 SQL tuning set
    m_cursorCacheDataSource = new SearchSQLsDataSource(0, locale);
    m_awrSnapshotsDataSource = new SearchSQLsDataSource(1, locale);
    m_awrBaselineDataSource = new SearchSQLsDataSource(2, locale);
    m_stsDataSource = new SearchSQLsDataSource(3, locale);
    
  }  
  
  /**
   * Only the cursor cache data source receives the instance map; the other three sources keep
   * their own empty maps.
   */
  public void setInstsTgtNametable(Hashtable m_instsTgtNametable) {
    this.m_instsTgtNametable = m_instsTgtNametable;
    m_cursorCacheDataSource.setInstTgtMap(m_instsTgtNametable);
    }

  public Hashtable getInstsTgtNametable() {
    return m_instsTgtNametable;
  }
}
