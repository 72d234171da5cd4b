package oracle.sysman.dbprov.gis.emcli.verbs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class GIMangerVerb extends GIAbstractVerb implements OptionConstants, Verb
{
  private static final Logger s_log          = Logger.getLogger(GIMangerVerb.class);

  
  /**
   * Returns hash map containing CdbTargetName and CdbInstance for PDBs
   * @param conn
   * @param targetNameList
   * @param targetType
   * @return
   * @throws SQLException
   */
  public static HashMap<String, ManageableEntity> getCDBsForPDBs(Connection conn, List<String> targetNameList, String targetType) throws SQLException
  {
    String cdbTargetGuid = null;
    String cdbTargetName = null;
    String cdbTargetType = null;
    
    HashMap<String, ManageableEntity> targetCdbMap = null;
    OraclePreparedStatement stmt = null;
    ResultSet rset = null;
    ManageableEntity[] meArray = null;
    List<String> cdbGuidList = new ArrayList<String>();
    if (targetNameList != null && targetNameList.size() > 0)
    {
      meArray = new ManageableEntity[targetNameList.size()];
      for (int i = 0; i < targetNameList.size(); i++)
      {
        ManageableEntity meObj = new ManageableEntity(targetType, targetNameList.get(i));
        meArray[i] = meObj;
      }
    }
    else
    {
      // An empty or null name list returns null rather than an empty map, so callers must check
      // for null.
      return targetCdbMap;
    }
    
    targetCdbMap = new HashMap<String, ManageableEntity>();
    try
    {
      // The statement is cast to OraclePreparedStatement because JDBCUtil.setArray binds the
      // target list as a MGMT_TARGET_ARRAY collection; the IN subquery then matches each (type,
      // name) pair, and UNIQUE keeps one row per CDB when several listed PDBs share it.
      stmt = (OraclePreparedStatement) conn
        .prepareStatement("SELECT UNIQUE srct.target_guid, srct.target_name, srct.target_type FROM mgmt_targets tgt, gc_assoc_instances assoc, mgmt_targets srct WHERE assoc.source_me_guid = srct.target_guid AND tgt.target_type = 'oracle_pdb' AND assoc.assoc_type = 'app_composite_contains' AND assoc.dest_me_guid = tgt.target_guid AND (tgt.target_type, tgt.target_name) IN  (SELECT /* cardinality (ee 10) */ target_type, target_name FROM TABLE(CAST(? AS mgmt_target_array)) ee)");
      // meArray is never empty here, so getTargetsARRAY never returns null for this bind.
      JDBCUtil.setArray(conn, stmt, 1, "MGMT_TARGET_ARRAY",
                        getTargetsARRAY(conn, meArray));
      rset = stmt.executeQuery();
      while (rset.next())
      {
        cdbTargetGuid = rset.getString(1);
        cdbTargetName = rset.getString(2);
        cdbTargetType = rset.getString(3);
        ManageableEntity cdbEntity = new ManageableEntity(cdbTargetType,
                                                          cdbTargetName);
        cdbEntity.setEntityGuid(cdbTargetGuid);
        // Keyed by CDB name, so PDBs belonging to the same CDB collapse into one entry; the map
        // holds CDBs, not one entry per PDB.
        targetCdbMap.put(cdbTargetName, cdbEntity);
      }
    } 
    finally
    {
      JDBCUtil.close(rset);
      JDBCUtil.close(stmt);
    }
    
    return targetCdbMap;
}

/**
   * @param conn
   * @param entities
   * @return ARRAY
   * @throws SQLException
   */
  private static STRUCT[] getTargetsARRAY(Connection conn, ManageableEntity[] entities)
    throws SQLException
  {
    // Null is returned for null or empty input, and the caller must not bind it as an array.
    if ((entities == null) || (entities.length == 0))
    {
      return null;
    }
    STRUCT[] objs = null;
    objs = new STRUCT[entities.length];
    for (int i = 0; i < entities.length; i++)
    {
      // Attribute order is name then type, which must match the MGMT_TARGET_OBJ definition; the
      // query reads target_type, target_name from it by name.
      objs[i] = JDBCUtil.getStruct(conn, "MGMT_TARGET_OBJ",
                                   new Object[] { entities[i].getName(),
                                     entities[i].getType() });
    }
    return objs;
}

/**
   * Checks if all CDBs are of same category
   * @param targetCdbMap
   * @return
   */
  private static boolean checkCdbHomogenity(HashMap<String, ManageableEntity> targetCdbMap)
  {
    boolean isCdbHomogenius = true;
    String targetType = null;
    String newTargetType = null;
    // A null or empty map counts as homogeneous and returns true.
    if (targetCdbMap != null && targetCdbMap.size() > 0)
    {
      for (String i : targetCdbMap.keySet())
      {
        ManageableEntity me = (targetCdbMap.get(i));      
        if (me != null)
        {
          newTargetType = me.getType();
          /* The first CDB's type is the reference for the others */
          if (targetType == null)
          {
            targetType = newTargetType;
          }
          else if (!targetType.equalsIgnoreCase(newTargetType))
          {
            isCdbHomogenius = false;
          }
        }
      }
    }
    return isCdbHomogenius;
  }

  /**
   * Returns hostname for passed oracle home guid
   * @param conn
   * @param oracleHomeGuid
   * @return
   * @throws ProcedureException
   */
  private String getHostNameForGuid(Connection conn, String oracleHomeGuid) throws ProcedureException
  {
    String hostname = null;

    String query = "select host_name from MGMT$TARGET mt where mt.TARGET_GUID=?";
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      stmt = conn.prepareStatement(query);
      stmt.clearParameters();
      stmt.setString(1, oracleHomeGuid);
      rset = stmt.executeQuery();
      // If the guid matches several rows, the last host name read wins; no match returns null.
      while (rset.next())
      {
        hostname = rset.getString(1);
      }
    }
    catch (SQLException se)
    {
      s_log.severe("Unable to get all hostname for the target.", new Object[]
        { se.getMessage() });
      // The SQL error is logged and rethrown as ProcedureException so callers only handle the
      // procedure exception type.
      throw new ProcedureException(se.getMessage());
    }
    finally
    {
      JDBCUtil.close(rset);
      JDBCUtil.close(stmt);
    }
    return hostname;
  }

  /**
   * Returns hash map containing CdbTargetName and CdbInstance
   * @param targetNameList
   * @param targetType
   * @return
   * @throws ProcedureException
   */
  protected HashMap<String, ManageableEntity> getCdbTargetDetails(List<String> targetNameList, String targetType) 
                                                                             throws ProcedureException
  {
    String cdbTargetGuid = null;
    HashMap<String, ManageableEntity> targetCdbMap = null;
    try
    {
      // The map stays null when the list is null or empty; invalid names are reported on the
      // output stream and left out, so the map may be empty.
      if (targetNameList != null && targetNameList.size() > 0)
      {
        targetCdbMap = new HashMap<String, ManageableEntity>();        
        for (int i = 0; i < targetNameList.size(); i++)
        {
          cdbTargetGuid = getTargetGuid(targetNameList.get(i), targetType);
          if (cdbTargetGuid != null)
          {
            // A guid is already known here, so isTargetCdb does not look it up again.
            if (!isTargetCdb(targetNameList.get(i), targetType , cdbTargetGuid))
            {
              mOutPrintStream.println(targetNameList.get(i) + " target is not valid CDB target.");
              continue;
            }
            ManageableEntity cdbEntity = new ManageableEntity(targetType, targetNameList
            .get(i));
            cdbEntity.setEntityGuid(cdbTargetGuid);
            targetCdbMap.put(targetNameList.get(i), cdbEntity);
          }
          else
          {
            mOutPrintStream.println(targetNameList.get(i) + " target is not valid target.");
          }
        }
      }
    }
    catch (Exception e)
    {
    }
    return targetCdbMap;
  }

/**
 * Checks if passed target is of CDB family or not
 * @param targetName
 * @param targetType
 * @param targetGuid
 * @return
 * @throws SQLException
 */
public boolean isTargetCdb(String targetName, String targetType, String targetGuid) throws SQLException
{
  boolean isCdb = false;
  
  if (isNullOrEmpty(targetGuid))
  {
    targetGuid = getTargetGuid(targetName, targetType);
  }

  String query = "SELECT property_value FROM" + " mgmt_target_properties" + " WHERE target_guid=?"
               + " AND property_name='CDB'";

  PreparedStatement pStmt = null;
  ResultSet rs = null;
  Connection reposConn = null;
  try
  {
    // The CDB flag is read from the target instance property, not from the prepared query text;
    // pStmt and rs stay null and the close below receives nulls.
    TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
    String cdbProperty = tgtInst.getProperty("CDB");
    // Only the exact value "YES" marks a CDB; any other value, a missing property or a
    // TargetException yields false.
    if ("YES".equals(cdbProperty))
    {
      isCdb = true;
    }
  }
  catch (TargetException e)
  {
    s_log.severe("Error while retrieving target instance property - " + e.getMessage(), new Object[0]);
  }
  finally
  {
    JDBCUtil.close(pStmt, rs);
  }
  
  return isCdb;
}

  /**
   * Checks whether the string is in convention predefined(username:password)
   * @param credName
   * @return
   */
  private boolean validateCredentials(String credName)
  {
    // Exactly one colon is required; an empty part before the colon still gives two elements, but
    // a trailing empty part is dropped by split, so "user:" fails. A null credName throws
    // NullPointerException.
    String[] credDetails = credName.split(":");

    if (credDetails.length != 2)
      return false;
    return true;
  }
  
  public String getDBInstanceAssoRACName(Connection conn, String name, String type)
                                                      throws SQLException
  {
    String racName = null;
    PreparedStatement pStmt = null;
    
    ResultSet rs = null;
    try
    {
      pStmt = conn.prepareStatement("select t1.target_name TARGET_NAME from MGMT_TARGETS t1,MGMT_TARGETS t2, gc$assoc_instances asso where t2.target_name=? and t2.target_type=? and asso.assoc_type='cluster_contains' and t1.target_guid=asso.source_me_guid and t2.target_guid=asso.dest_me_guid");
      pStmt.setString(1, name);
      pStmt.setString(2, type);
      rs = pStmt.executeQuery();
      
      // When the instance belongs to several clusters the last row read is returned; no
      // association returns null.
      while (rs.next())
      {
        racName = rs.getString("TARGET_NAME");
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return racName;
  }	
  
}
