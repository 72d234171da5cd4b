package oracle.sysman.emo.dist.common;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

public class CommonUtil
{
  private static int SQL_ERROR_LENGTH = 10;
  private static final Log4jLogger s_log  = Log4jLogger.getInstance( "emo.common" );
  private static HashMap<String,Boolean> cdbMap = new HashMap<String, Boolean>();
  private static final String GET_EM_TARGETNAME_TYPE_FROM_GLOBAL_NAME =
    " select /*+CARDINALITY(dbi 2) */ tgt.target_name, tgt.target_type, tgt.target_guid " +
    " from mgmt_targets tgt,  mgmt_db_dbNInstanceInfo_ecm dbi, " +
    " gc$ecm_gen_snapshot snap " +
    " where " +
    " snap.target_type in ('rac_database', 'oracle_database', 'oracle_pdb') " +
    " and " +    
    " dbi.global_name = ? " + 
    //this is the query using dbi.global_name and snap.snapshot_guid
    " and dbi.ecm_snapshot_id = snap.snapshot_guid " +
    " and snap.target_name = tgt.target_name " +
    " and snap.target_type = tgt.target_type " +
    " order by tgt.target_type desc " ;
  private static final String GET_EM_TARGETNAME_TYPE_FROM_GLOBAL_NAME_121 =
      "  select  distinct /*+CARDINALITY(dbi 2) */ tgt.target_name, tgt.target_type, tgt.target_guid , 'n/a' PDB_NAME " +
      "\tfrom mgmt_targets tgt, mgmt_db_dbNInstanceInfo_ecm dbi, gc$ecm_gen_snapshot snap  " +
      "\twhere  " +
      "\tsnap.target_type in ('rac_database', 'oracle_database')  " +
      "\tand  " +
      "dbi.global_name = ?  " +
      //this is the query using dbi.global_name and snap.snapshot_guid
      "\tand dbi.ecm_snapshot_id = snap.snapshot_guid  " +
      "\tand snap.target_name = tgt.target_name  " +
      "\tand snap.target_type = tgt.target_type  " +
      "\tunion all  " +
      "\tselect distinct /*+CARDINALITY(dbi 2) */ tgt.target_name, tgt.target_type, tgt.target_guid , dbi.PDB_NAME PDB_NAME  " +
      "\tfrom mgmt_targets tgt, DB_CDBCFG_DBNINSTINFO_ECM  dbi, gc$ecm_gen_snapshot snap  " +
      "\twhere  " +
      "\tsnap.target_type in ('rac_database', 'oracle_database')  " +
      "\tand  " +
      "dbi.global_name = ?  " +
      //this is the query using dbi.global_name and snap.snapshot_guid
      "\tand dbi.ecm_snapshot_id = snap.snapshot_guid  " +
      "\tand snap.target_name = tgt.target_name  " +
      "\tand snap.target_type = tgt.target_type " ;
  /**
   * @description This method returns the error message
   * associated with the exception
   * @param ex
   * @return String
   */
  public static String getErrorMessage(Exception ex)
  {
    String errorMsg ="";
    if (ex != null)
    {
      if (ex instanceof SQLException)
      {
        errorMsg = getSQLErrorMessage((SQLException)ex);
      }
      else
      {
        String msg = ex.getMessage() ;
        if(msg!=null && !msg.equalsIgnoreCase("")){
          errorMsg = msg;
        }
      }
    }
    return errorMsg;
  }
  /**
   * @description This method returns the Error message
   * associated with a SQLException
   * @param sqlEx
   * @return String
   */
  public static  String getSQLErrorMessage(SQLException sqlEx)
  {
    String sqlErrorMsg = "";
    if (sqlEx != null)
    {
      sqlErrorMsg = sqlEx.getMessage();
      if (sqlErrorMsg != null &&
          !sqlErrorMsg.trim().equals("") &&
          sqlErrorMsg.trim().length() > SQL_ERROR_LENGTH &&
          sqlErrorMsg.trim().indexOf("ORA-") != -1)
      {
        sqlErrorMsg = sqlErrorMsg.substring(0, SQL_ERROR_LENGTH);
      }
    }
    return sqlErrorMsg;
  }
  /**
   * @description This method gets the TargetName and
   * TargetType of the database having the input global name.
   * Optionally the parent CDB information is returned
   * if the database is a PDB.
   * Output array information: 
   * Index 0 will have target_name
   * Index 1 will have target_type
   * Index 2 will have target_guid
   * Index 3 will have target_name of the parent CDB (if the host DB for a component is a PDB)
   * Index 4 will have target_type of the parent CDB (if the host DB for a component is a PDB)
   * Index 5 will have target_guid of the parent CDB (if the host DB for a component is a PDB)
   * @param dbglobalName
   * @param reposConn
   * @return String[]
   */

  public static  String[] getEMTargetNameAndType(String dbglobalName,
                                                 EMConnection reposConn)
  {
    PreparedStatement prepStmt = null;
    ResultSet resultSet = null;
    String[] dbTargetType = new String[6];
    try
    {
      if (dbglobalName == null || dbglobalName.trim().equals("") ||
          dbglobalName.trim().equalsIgnoreCase("n/a"))
      {
        return dbTargetType;
      }

      if (reposConn == null)
        return dbTargetType;

      prepStmt =
          reposConn.prepareStatement(GET_EM_TARGETNAME_TYPE_FROM_GLOBAL_NAME);

      prepStmt.setString(1, dbglobalName);
      resultSet = prepStmt.executeQuery();
      if (resultSet.next())
      {
        String target = resultSet.getString(1);
        String type = resultSet.getString(2);
        String targetGUID = resultSet.getString(3);
        dbTargetType[0] = target;
        dbTargetType[1] = type;
        dbTargetType[2] = targetGUID;
        //Get the Parent CDB info (if the host is a PDB)
        if (TargetUtils.isPluggableDB(target, type)) {
          ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(target);
          dbTargetType[3] = cdb.getTargetName();
          dbTargetType[4] = cdb.getTargetType();
          dbTargetType[5] = cdb.getTargetGUID();
        }
      }      
    }
    catch (Exception e)
    {
      if(s_log.isDebugEnabled())
        s_log.debug(" EXCEPTION thrown while populating EM target names:  " +
                  e.toString());
    }
    finally
    {
      JDBCUtil.close(prepStmt, resultSet);
    }
    return dbTargetType;
  }

  public static  String[] getEMTargetNameAndType(ReplicationComponent repComp,
                                                 EMConnection reposConn)
  {
    return getEMTargetNameAndType(repComp.getCurrentDBName(), reposConn);
  }
  
  /*
   * The target selected in the component list page is a CDB.
   * Based on the CDB target name as root, get the current PDB for this CDB.
   * Populate the pdbEMTargetInfo with the PDB target name and type.
   */
  public static ArrayList getCurrentPDBTargetInfo(PageInfo pageInfo)
  {
    ArrayList pdbEMTargetInfo = new ArrayList();
    try
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String emTargetName = request.getParameter("target");
      String emTargetType = request.getParameter("type");

      boolean isCDB = TargetUtils.isConsolidatedDB(emTargetName, emTargetType, request.getSession());
      
      if(isCDB)
      {
        String cmeTargetName = request.getParameter("cmeTarget");
        String cmeTargetType = request.getParameter("cmeType");
        
        if(cmeTargetName == null || cmeTargetName.trim().equals("") ||
           cmeTargetType == null || cmeTargetType.trim().equals(""))
        {
            PDBContainerCache pcc = PDBContainerCache.getPDBContainerCache(request.getSession());
            PluggableDB pdb = null;
            if(pcc != null)
            {
              pdb = pcc.getCurrentContainer(emTargetName, emTargetType);
              if(pdb != null)
              {
                cmeTargetName = pdb.getTargetName();
                cmeTargetType = pdb.getTargetType();
              }
            }
        }
        if(cmeTargetName != null && !cmeTargetName.trim().equals("") && 
            cmeTargetType != null && !cmeTargetType.trim().equals(""))
        {
          pdbEMTargetInfo.add(0, cmeTargetName);
          pdbEMTargetInfo.add(1, cmeTargetType);
        }
      }
      
    }
    catch(Exception e)
    {
      if(s_log.isDebugEnabled())
        s_log.debug(" EXCEPTION:: CommonUtil:getCurrentPDBTargetInfo  " + e.toString());
    }
    return pdbEMTargetInfo;
  }
  
  /*
   * Checks whether the target is a CDB, caching the result per target.
   */
  public static boolean isCDB(String targetName, String targetType)
  {
    boolean isCDB = false;
    try
    {
      String cdbKey = targetName + "_" + targetType;
      Boolean cached;
      synchronized(cdbMap)
      {
        cached = cdbMap.get(cdbKey);
      }
      if(cached != null)
      {
          isCDB = cached;
      }
      else
      {
        isCDB = TargetUtils.isConsolidatedDB(targetName, targetType);
        synchronized(cdbMap)
        {
          cdbMap.put(cdbKey, isCDB);
        }
      }
    }
    catch(Exception ex)
    {
      if(s_log.isDebugEnabled())
        s_log.debug("Exception in emo.dist.common.CommonUtil.isCDB() " + ex);
    }
    return isCDB;
  }
}
