/*
 * Fills an AppsContextList from the dba_context main-page query. It takes three search patterns
 * from the list, binds them, and copies the first four columns of up to 2000 rows. It also marks
 * the list when more rows exist. The helper is a lazily created singleton.
 */
package oracle.sysman.emo.adm.security.vpd;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class AppsContextSQLUtil
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.security.vpd");

 private static AppsContextSQLUtil thisInstance = null;// Synch to make this singleton

 private AppsContextSQLUtil() {

 }

 /**
  * Synchronized so that concurrent first calls create a single instance.
  */
 public static synchronized AppsContextSQLUtil getInstance(){
	   if(thisInstance == null)
	      thisInstance= new AppsContextSQLUtil();
	   return thisInstance;
	}


 public void populateAppsContextList(EMConnection emConnection,
			AppsContextList appCtxList) throws SQLException
    {
	   if(s_log.isDebugEnabled())
	   {
          	s_log.debug("AppsContextList.AppsContextList IN");
	   }
	   PreparedStatement stmt =null;
	   ResultSet result = null;

   	   try
   	   {
   		 String query = AppsContextSQLList.GET_APPSCONTEXT_MAIN_PAGE_TABLE;
   		 stmt = emConnection.prepareStatement(query);

   	//Adding the search filter to the query
   	  String nameSpaceSearchName = appCtxList.getNamespaceSearchName();
   	  String schemaSearchName = appCtxList.getSchemaSearchName();
   	  String packageSearchName = appCtxList.getPackageSearchName();

   	  String emptyValue1 = "";
   	  String emptyValue2 = "";

   	  // Null or blank search text binds "%", which matches everything. Other text goes through
   	  // SearchKeyUtils.convertSearchKey. Bind indexes follow the query's placeholder order (1
   	  // schema, 2 package, 3 namespace), not the order in which the names were read.
   	  if ((schemaSearchName != null) && (! schemaSearchName.trim().equals(emptyValue1)))
           stmt.setString(1,SearchKeyUtils.convertSearchKey(schemaSearchName));
      else
           stmt.setString(1, "%");

   	  if ((packageSearchName != null) && (! packageSearchName.trim().equals(emptyValue2)))
           stmt.setString(2,SearchKeyUtils.convertSearchKey(packageSearchName));
      else
           stmt.setString(2, "%");

   	  if ((nameSpaceSearchName != null) && (! nameSpaceSearchName.trim().equals(emptyValue2)))
           stmt.setString(3,SearchKeyUtils.convertSearchKey(nameSpaceSearchName));
      else
           stmt.setString(3, "%");

      result = stmt.executeQuery();
      // Rows are written at indexes counted from 0, so they line up with addARow only when the
      // list starts empty.
      int rowNum = -1;

      // The row-count test comes first, so once 2000 rows are stored the loop ends without another
      // call to next().
      while(appCtxList.getRowCount() < 2000 && result.next())
          {
    	        s_log.debug("&&&&&&&&&&&&&&&&&&&&&Inside count");
            	rowNum = rowNum +1;
          	 	appCtxList.addARow();
          	 	appCtxList.putDataAt(rowNum, 0, result.getString(1));
                appCtxList.putDataAt(rowNum, 1, result.getString(2));
                appCtxList.putDataAt(rowNum, 2, result.getString(3));
          	 	appCtxList.putDataAt(rowNum, 3, result.getString(4));

          	 	// At the 2000th row this calls next() once more as a probe. With 2001 result rows
          	 	// the probe succeeds and excessRows is set. With exactly 2000 rows it fails and
          	 	// the flag stays unchanged.
          	 	if(appCtxList.getRowCount() == 2000 && result.next())
                   {
                          appCtxList.setExcessRows(true);
                   }
          }
   	   }

   	   catch (SQLException e)
   	   {
   		   if(s_log.isDebugEnabled()) s_log.debug("SQLException throws " + e.toString());
   		   // The exception is rethrown after logging. The finally block still closes the statement
   		   // and result set.
   		   throw e;
   	   }
   	   finally
   	   {
	     JDBCUtil.close(stmt,result);
   	   }
   	   if(s_log.isDebugEnabled())
   	  		 s_log.debug("PolicySQLUtil.populateQueueTableList OUT");
	}

}
