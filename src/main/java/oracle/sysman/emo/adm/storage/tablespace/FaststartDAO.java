/*
 * Runs the DBMS_INMEMORY_ADMIN FastStart calls over the bean's connection, reading the tablespace
 * name and logging flag from the bean and writing the fetched name back to it. Each method catches
 * SQLException, stores it on the bean with setException instead of throwing, and closes its
 * statement in finally, so the bean's postProcess decides success from what was stored.
 */
package oracle.sysman.emo.adm.storage.tablespace;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class FaststartDAO {

  /**
   * The function's return value is bound as output parameter 1.
   */
  private static final String GET             = "{? = call DBMS_INMEMORY_ADMIN.GET_FASTSTART_TABLESPACE()}";
  /**
   * Anonymous block bound by position: :1 is 1 or 0 and picks TRUE or FALSE as the second
   * argument; :2 goes into a varchar2(30), so a longer name fails inside the block and comes back
   * as a SQLException.
   */
  private static final String ENABLE          = "DECLARE logging number := :1;name varchar2(30) := :2; " +
                                                " BEGIN IF (logging=1) THEN DBMS_INMEMORY_ADMIN.FASTSTART_ENABLE(name,TRUE); ELSE  " +
                                                "DBMS_INMEMORY_ADMIN.FASTSTART_ENABLE(name,FALSE); END IF; END;";
  private static final String DISABLE         = "{call DBMS_INMEMORY_ADMIN.FASTSTART_DISABLE()}";
  private static final String MIGRATE          = "{call DBMS_INMEMORY_ADMIN.FASTSTART_MIGRATE_STORAGE(?)}";

  private FaststartBean fsBean=null;
  
  public FaststartDAO(FaststartBean fsBean){
    this.fsBean = fsBean;
  }
  
  /**
   * Gets the Faststart Tablespace name.
   * Sets the fstbs_name in the bean. 
   */
    public void getFastStartTablespace(){
    
    final EMConnection conn = fsBean.getConnection();
    CallableStatement stmt = null;
    ResultSet rs = null;
    
    try{
        stmt = conn.prepareCall(GET);
        stmt.registerOutParameter(1, java.sql.Types.VARCHAR);
        // The name is read from the output parameter, not from the result set, which is kept only
        // so it can be closed.
        rs = stmt.executeQuery();
        fsBean.setFsTbsName(stmt.getString(1));
    }
    catch(SQLException se){
        fsBean.setException(se);
    }
    finally{
        JDBCUtil.close(stmt,rs);
    }
  }
  
  /**
   * Enables Faststart Tablespace.
   */
    public void enableFaststart(){
      
         final EMConnection conn = fsBean.getConnection();
    CallableStatement stmt = null;
    try{
        stmt = conn.prepareCall(ENABLE);
        // isNoLogging true binds 1, which calls FASTSTART_ENABLE(name, TRUE).
        stmt.setInt(1, (fsBean.isNoLogging()?1:0));                           
        stmt.setString(2, fsBean.getSelectedTbsName());
        stmt.execute();
    }
    catch(SQLException se){
        fsBean.setException(se);
    }
    finally{
        JDBCUtil.close(stmt);
    }
    }
    
    /**
     * Disables Faststart Tablespace.
     */
  public void disableFaststart(){
    final EMConnection conn = fsBean.getConnection();
    CallableStatement stmt = null;
    try{
        stmt = conn.prepareCall(DISABLE);
        stmt.execute();
    }
    catch(SQLException se){
        fsBean.setException(se);
    }
    finally{
        JDBCUtil.close(stmt);
    }
  }
  
  /**
  * Migrate Faststart Tablespace.
  */
    public void migrateFaststart(){
        final EMConnection conn = fsBean.getConnection();
        CallableStatement stmt = null;
        try{
            stmt = conn.prepareCall(MIGRATE);
            // The selected tablespace is the migration target.
            stmt.setString(1, fsBean.getSelectedTbsName());
            stmt.execute();
        }
        catch(SQLException se){
            fsBean.setException(se);
        }
        finally{
            JDBCUtil.close(stmt);
        }
    }
  
  
}
