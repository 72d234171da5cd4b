/*
 * Loads the history of one parameter for each instance of a cluster target into the bean and then
 * builds its tree. It first looks up the instance-name-to-SID map. If that fails, it logs the
 * error and returns with the bean unchanged and no tree built. For each instance it runs the
 * revision-history query and stores the rows under the SID. A query error is logged, and whatever
 * rows were read are still stored.
 */
package oracle.sysman.emo.rac.initparam;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.instance.initparam.InitParamSqlList;

import org.apache.log4j.Category;

public class RACInitParamHistoryInitializer {
 

  public static void initialize(RACInitParamHistoryBean attribute,
                                EMConnection con)
  {
    
    initializeGeneral( attribute, con );
  }
  

  private static void initializeGeneral(RACInitParamHistoryBean attribute,
                                EMConnection con) 
  {
    Hashtable nameSidTbl = null;
    try
    {
      // Returns instance names mapped to SIDs; the query is run per name, but the results are
      // stored under the SID.
      nameSidTbl = RACInitParametersInitializer.getInstance().
        getInstTargetNameSid(  con, 
                               attribute.getTargetName());
    }
    catch( Exception e )
    {
      s_log.error( e, e );
      return;
    }
    
    
    Enumeration em = nameSidTbl.keys();
    while(em.hasMoreElements()) 
    {
      String instName = (String)em.nextElement();
      String instSid = (String)nameSidTbl.get(instName);
      PreparedStatement sqlStmt = null;
      ResultSet resultSet = null;
      ArrayList al = new ArrayList();
      String dataType = "";
      String isDefault = "";

      try{
        sqlStmt = con.prepareStatement(
                           InitParamSqlList.getSQLItem("paramRevisionHistory"));
        sqlStmt.setString(1,attribute.getParamName());
        // Binds the parameter name first and the instance name second, in the order the query
        // expects.
        sqlStmt.setString(2,instName);
        resultSet = sqlStmt.executeQuery();

        while(resultSet.next()){
          String s [] = new String[3];
          String tmp = resultSet.getString(1);
          if (tmp == null) tmp = "";
          s[0] = tmp;

          tmp = resultSet.getString(2);
          if (tmp == null) tmp = "";
          s[1] = tmp;

          tmp = resultSet.getString(3);
          if(tmp == null) tmp = "";
          s[2] = tmp; 
        
          // These are overwritten on each row, so the last row's default flag and data type are
          // the ones kept.
          isDefault = resultSet.getString(4); 
          dataType = resultSet.getString(5);
          al.add(s);
        }
      }catch(SQLException e) {
        s_log.error(e, e);
      } finally {
        //Note if an exception is catched, still want to create an empty node
        attribute.m_sidHistoryTbl.put(instSid, al);
        // The data type and default flag are taken from the first instance whose query leaves a
        // non-blank type. Hashtable enumeration order is not defined, so that instance is not
        // fixed.
        if (attribute.m_dataType == null || 
            attribute.m_dataType.trim().equals(""))
        {
          attribute.m_dataType = dataType;
          attribute.m_isDefault = isDefault;  
        } 
        // Runs in finally, so the statement and result set of every instance are closed even after
        // a failed query.
        JDBCUtil.close(sqlStmt,resultSet);
      }
    }
    attribute.initHisDataTree();
  }


  /**
   * Result-set positions: time, old and new values fill the three strings in each row, and the
   * default flag and data type follow.
   */
  public static final int COL_TIME = 1;
  public static final int COL_OLD_VALUE = 2;
  public static final int COL_NEW_VALUE = 3;
  public static final int COL_ISDEFAULT = 4;
  public static final int COL_DATATYPE = 5;


  public static final int NUM_COLUMNS = 3;

  private static Category s_log = 
    Category.getInstance(  "em.rac.RACInitParamHistoryInitializer" );

}
