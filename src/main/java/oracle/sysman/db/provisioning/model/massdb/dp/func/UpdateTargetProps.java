/*
 * Rewrites the OracleHome property on every listed target, and for listeners also ListenerOraDir,
 * then saves all the changes in one call. execute validates and parses the name:type entries,
 * builds a ManageableEntity with the new properties for each, and passes the whole array to
 * EntityManager.saveProperties over the job owner's connection. getListenerOraDir reads a
 * listener's current directory from the repository so that it can be moved under the new home.
 * getVariableValueAsList and stopBlackOut read job variables through the executionData field that
 * execute sets, so they depend on execute having run first.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.dp.PatchProcedureHelper;
import oracle.sysman.emInternalSDK.core.patch.util.PCUtilities;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.logging.Logger;

/** This procedures update the "OracleHome" property of all the targets
 * given in the list with the new one provided
 * Input parameters to this procedure are
 * 
 * targetsList (string) - A comma separated list of "name:type" entries, for
 * which the Oraclehome target property will be replaced
 * oldOraclehome (string) - The old Oraclehome value
 * newOraclehome (string) - The new Oraclehome value
 */
public class UpdateTargetProps implements Function
{
  private Logger  LOGGER        = Logger.getLogger(UpdateTargetProps.class);

  private final static PatchProcedureHelper dpHelper       = 
                                            PatchHelperFactory.getPatchProcedureHelper();

  private ExecutionData          executionData = null;

  /**
   * Holds the job owner connection for the current execute call; stopBlackOut uses it directly.
   */
  private Connection             conn = null;
  
  public UpdateTargetProps()
  {
  }

  /**
   * Returns the string values of a list-valued job variable. It returns null when executionData is
   * unset, when the variable is absent, when its value is null, or when it holds no entries, so it
   * never returns an empty list. A variable whose value is not a ListValue causes a
   * ClassCastException.
   */
  public List<String> getVariableValueAsList(String sVarName)
  {
    List<String> result = null;

    if(null != executionData)
    {
      Variable v = executionData.getVar(sVarName);

      if(null != v)
      {
        ListValue lv = (ListValue)v.getValue();

        if(null != lv)
        {
          List<ScalarValue> values = lv.getValues();

          if(null != values && values.size() > 0)
          {
            result = new ArrayList<String>();
            for(ScalarValue sv : values)
            {
              result.add(sv.getActualValue());
            }
          }
        }
      }
    }
    
    return result;
  }
  
  public Object execute(ExecutionContext executionContext, Object[] args) throws ProcedureException
  {
    // Cleared so that a failed connection lookup cannot leave a connection from an earlier call in
    // place.
    conn=null;
    executionData = executionContext.getExecutionData();

    // The three arguments are the name:type list, the old home and the new home; any further
    // arguments are ignored.
    if(args.length < 3)
    {
      throw new ProcedureException("Missing required inputs");
    }
    
    
    String tgtsToUpdateStr  = (String) args[0];
    String srcHome        = (String) args[1];
    String destHome       = (String) args[2];

    List<String> tgtsToUpdate = 
      DbProvCommonUtil.explodeString(tgtsToUpdateStr, ",");

    try
    {
      conn = executionContext.getJobOwnerConnection();
    }
    catch(SQLException se)
    {
      LOGGER.incident("EM-01901", se);
      dpHelper.writeCommandMsg(executionContext, "ERROR: " + se.getMessage());
      ProcedureException pe = 
        new ProcedureException("Error getting repository connection!", se);
      throw pe;      
    }
    
    EntityManager manager = EntityManager.instance();
    List<ManageableEntity> entityList  = new ArrayList<ManageableEntity>();
    for(int i=0; i< tgtsToUpdate.size(); i++)
    {
      String targetData = tgtsToUpdate.get(i);
      String[] targetDetails = targetData.split(":");
      // A single malformed entry aborts the whole step, and since the save happens after the loop,
      // nothing has been saved at that point.
      if(targetDetails.length < 2)
      {
        throw new ProcedureException("Incomplete target data - "
                                          + targetData);
      }
      
      String    targetName    = targetDetails[0];
      String    targetType    = targetDetails[1];
      
      //cluster target does not have orac home property so skip it if it shows up
      if ("osm_cluster".equalsIgnoreCase(targetType) )
      {
        continue;
      }
      
      String toOracleHome   = destHome;
      String fromOracleHome = srcHome;

      // A listener gets a second slot for ListenerOraDir; every other type gets only OracleHome.
      int numOfProps = 1;
      if(targetType.equalsIgnoreCase("oracle_listener"))
      {
        //2nd property of listeners is ListenerOraDir
        numOfProps = 2;
      }
      
      TargetProperty properties[] = new TargetProperty[numOfProps];
      properties[0] = new TargetProperty("OracleHome", toOracleHome);
      // This message is written before the save, so it reports the intended value even if the save
      // later fails or is skipped.
      dpHelper.writeCommandMsg(executionContext, "Oracle Home property for target "
                + targetName + " updated to " + toOracleHome + "\n");
      
      //For listener check listener ora dir
      if(targetType.equalsIgnoreCase("oracle_listener"))
      {
        String listenerOraDir = null;
        try
        {
          // When no row matches, the result is an empty string, which matches neither home prefix
          // and is saved unchanged.
          listenerOraDir = getListenerOraDir(conn,targetName);
        }
        catch(SQLException e)
        {
          dpHelper.writeCommandMsg(executionContext, "ERROR: " + e.getMessage());
          ProcedureException pe = 
            new ProcedureException("Unable to get ListenerOraDir for target - " +
                                   targetName,e);
          throw pe;
        }
        
        // The trailing slash makes only whole path components match: with old home /u01/db, a
        // directory under /u01/db2 does not start with "/u01/db/" and is left alone.
        String toOracleHomeWithSlash   = toOracleHome.endsWith("/") ? 
          toOracleHome : toOracleHome + "/";
        
        String fromOracleHomeWithSlash = fromOracleHome.endsWith("/") ?
        fromOracleHome: fromOracleHome + "/";
        
        //If Listener Ora Dir is not already under the new oracle home, and
        //it is under the old oracle home, reset it to be under 
        //new oracle home.
        
        if(!listenerOraDir.startsWith(toOracleHomeWithSlash) && 
           listenerOraDir.startsWith(fromOracleHomeWithSlash))
        {
          // With old home /u01/old and new home /u01/new, the directory /u01/old/network/admin
          // becomes /u01/new/network/admin. replaceFirst takes fromOracleHome as a regular
          // expression, so any regex-special characters in the path are read as pattern syntax.
          listenerOraDir = listenerOraDir.replaceFirst(fromOracleHome, toOracleHome);

        }
        properties[1] = new TargetProperty("ListenerOraDir", listenerOraDir);
        dpHelper.writeCommandMsg(executionContext, "ListenerOraDir property for target "
                  + targetName + " updated to " + listenerOraDir + "\n");
      }

      ManageableEntity target = new ManageableEntity(targetType,targetName);
      target.setProperties(properties);
      entityList.add(target);
    }
    
    // All entities are saved in one saveProperties call, and only when printCommandAlso returns
    // true for the connection; otherwise only the messages are written, and the success line still
    // follows.
    ManageableEntity targets[] = entityList.toArray(new ManageableEntity[entityList.size()]);
    if(PCUtilities.printCommandAlso(conn))
    {
      try
      {
        manager.saveProperties(conn, targets);
      }
      catch(SQLException e)
      {
        dpHelper.writeCommandMsg(executionContext, "ERROR: " + e.getMessage());   
        // SQL, invalid-entity, privilege, invalid-property and generic entity errors are logged
        // and abort.
        throw new ProcedureException("Error updating Oracle Home property[0]!", e);
      }
      catch(InvalidEntityException iee)
      {
        dpHelper.writeCommandMsg(executionContext, "ERROR: " + iee.getMessage());   
        ProcedureException pe = 
          new ProcedureException("Error updating Oracle Home property[2]!", 
                                 iee);
        throw pe;
      }
      catch(InsufficientPrivilegesException spe)
      {
        dpHelper.writeCommandMsg(executionContext, "ERROR: " + spe.getMessage());   
        ProcedureException pe = 
          new ProcedureException("Error updating Oracle Home property[3]!", 
                                 spe);
        throw pe;
      }
      catch(InvalidPropertyException ipe)
      {
        dpHelper.writeCommandMsg(executionContext, "ERROR: " + ipe.getMessage());   
        throw new ProcedureException("Error updating Oracle Home property[4]!", 
                               ipe);
      }
      catch(EntityException ee)
      {
        dpHelper.writeCommandMsg(executionContext, "ERROR: " + ee.getMessage());   
        throw new ProcedureException("Error updating Oracle Home property[5]!", 
                               ee);
      }
    }
    dpHelper.writeCommandMsg(executionContext, "Successfully updated the OracleHome target property for all the given targets.\n");
    return null;

  }

  /**
   * Reads the stored ListenerOraDir of one oracle_listener target; only the first row is used, and
   * an empty string is returned when there is no row.
   */
  private String getListenerOraDir (Connection conn,String targetName) 
    throws SQLException
  {
    String retVal = "";
    String sql = " SELECT property_value "+ 
                 " FROM mgmt$target_properties p " +
                 " WHERE property_name='ListenerOraDir' "+ 
                 " AND target_name = ? AND target_type='oracle_listener'";
    
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    { 
        ps = conn.prepareStatement(sql);
        ps.clearParameters();
        ps.setString(1, targetName);
         rs = ps.executeQuery();
        
        if (rs.next())
         retVal = rs.getString(1);
        
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    
    return retVal;
  }

  /**
   * Stops every blackout listed in the blackoutguids job variable over the conn field, so execute
   * must already have set both executionData and conn. If the variable is missing,
   * getVariableValueAsList returns null and the loop throws a NullPointerException; the first
   * failed stop ends the loop.
   */
  private void stopBlackOut() throws Exception
  {
      List<String> blackoutGuids = getVariableValueAsList("blackoutguids");
    for (String guid : blackoutGuids)
    {
        DbProvisioningUtil.stopBlackout(conn, guid);      
       
    }
  
  }

}
