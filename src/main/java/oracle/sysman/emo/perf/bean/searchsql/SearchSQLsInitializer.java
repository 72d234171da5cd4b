/*
 * Prepares a SearchSQLsBean for searching by initializing the search source taken from the bean
 * and then its filter condition. The connection argument goes unused here, and the method declares
 * SQLException for its caller.
 */
package oracle.sysman.emo.perf.bean.searchsql;

import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.perf.bean.BaseSQLFilterCondition;
import oracle.sysman.emo.perf.bean.BaseSQLSearchSource;

/**
 * Initializes the search source and filter condition of a SearchSQLsBean.
 */

public class SearchSQLsInitializer
{
  public static void initialize(SearchSQLsBean searchSQLsBean, EMConnection conn)
    throws SQLException    
  {
    BaseSQLSearchSource source = searchSQLsBean.getSearchSource();
    BaseSQLFilterCondition condition = searchSQLsBean.getFilterCondition();
  
    source.initialize();
    condition.initialize(); 
  }
}
