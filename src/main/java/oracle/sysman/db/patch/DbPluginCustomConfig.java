package oracle.sysman.db.patch;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.sysman.emInternalSDK.core.extensibility.pluginca.PluginConfigContext;
import oracle.sysman.emInternalSDK.core.extensibility.pluginca.PluginCustomConfig;
import oracle.sysman.emInternalSDK.core.extensibility.pluginca.PluginCustomConfigException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMConfigMode;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class implements a custom config of Oracle Database plugin.
 *
 */
public class DbPluginCustomConfig extends PluginCustomConfig
{

    /**
     * Default constructor.
     */
    public DbPluginCustomConfig()
    {
    }


    /**
     * Performs additional configuration operations required prior to native configuration of the plugin deployment.
     * This method is called by Oracle Management Service prior to the execution of the native configuration.
     *
     * @param context Provides methods for getting the existing deployment configuration, as well as for saving the
     *                plugin's configuration data so that native configuration tools have access to the data.
     * @param plugin  The EMPlugin object whose deployments need to be configured.
     * @throws PluginCustomConfigException If some exception occurs during the configuration.
     * @see #doPostDeployConfig
     */
    public void doPreDeployConfig(PluginConfigContext context, EMPlugin plugin) throws PluginCustomConfigException
    {
        // not implemented
    }


    /**
     * Performs additional configuration operations required after native configuration of the plugin deployment.
     * This method is called by Oracle Management Service after to the execution of the native configuration.
     *
     * @param context Provides methods for getting the existing deployment configuration, as well as for saving the
     *                plugin's configuration data so that native configuration tools have access to the data.
     * @param plugin  The EMPlugin object whose deployments need to be configured.
     * @return boolean  true if the procedure of post deploy configuration succeeds, otherwise false.
     * @see #doPreDeployConfig
     */
    @SuppressWarnings("resource")
    public boolean doPostDeployConfig(PluginConfigContext context, EMPlugin plugin)
    {
        Logger log = context.getLog();

        // Each upgrade step runs even if an earlier one failed; the overall result is false if any failed
        boolean result = true;
        
        log.fine("In post deploy config. Plugin: " + plugin);
        Connection con = context.getConnection();
        // With no repository connection none of the upgrade steps can run, so the whole
        // post-deploy configuration is reported as failed.
        if (con == null)
        {
            log.warning("Error: Connection is null. Cannot doPostDeployConfig. Security Compliance, Patch Compliance and Config/Storage Compliance Upgrade failed.");
            result = false;
        }
        else
        {
            log.fine("In post deploy config. Repository connection is not null");
            // Repository upgrades run only on the first OMS, so they are not repeated when other
            // management servers are configured. Another OMS logs a warning but the result stays
            // true.
            if (context.isFirstOMS())
            {
                // The steps run in a fixed order: security, patch, config/storage, then access
                // control. The result is not checked between steps, so a later step still runs
                // after an earlier one fails.
                if (!doDbSecStdsUpg(context, plugin, con))
                    result = false;
                
                if (!doDbPatchStdsUpg(context, plugin, con))
                    result = false;

                if (!doDbConfigStdsUpg(context, plugin, con))
                    result = false;
                
                if (!doDbFgAuthUpg(context, plugin, con))
                    result = false;
            }
            else
            {
                log.warning("Error: Security/Patch/Config/Storage Compliance: isFirstOMS() returned: " + context.isFirstOMS());
            }
        }
        
        return result;
    }


    // Perform Security Compliance Upgrade if all four old security standards are present
    private boolean doDbSecStdsUpg(PluginConfigContext context, EMPlugin plugin, Connection con)
    {
        Logger     log   = context.getLog();
        CallableStatement cst   = null;
        Statement  st    = null;
        ResultSet  rs    = null;
        
        try {
           st = con.createStatement();
            
                log.fine("Checking if database security compliance standards need upgrade");
                // The count is over the four listed internal names for the oracle_database target
                // type only, and the column alias cnt is read back as CNT below.
                String query = "select count(*) cnt from MGMT$COMPLIANCE_STANDARD " +
                               "WHERE CS_INAME  IN ('Advanced_Security_Configuration_For_DB2'," +
                                                   " 'Basic_Security_Configuration_For_RACINST2'," +
                                                   " 'Advanced_Security_Configuration_For_RACINST2'," +
                                                   " 'dbSecure2')" +
                                                   " AND TARGET_TYPE='oracle_database'";
                rs = st.executeQuery(query);
                
                // If the query gives no row, nothing is logged and the method returns true.
                if (rs != null && rs.next()) {
                    int count = 0;
                    count = rs.getInt("CNT");
                    log.fine("Count of old standards: " + count);
                    // The upgrade runs only when all four old standards exist; a count of 0 to 3,
                    // or any other value, skips it and still returns true.
                    if (count == 4) {
                        /*
                         *  Running the manual Upgrade for the Database Security Compliance Standards.
                         */
                        log.fine("Running Manual Upgrade for DB Security Compliance");
                    
                        // Upgrade 0 must finish before upgrade 1 starts; if upgrade 0 throws,
                        // upgrade 1 is never called and the method returns false.
                        cst = con.prepareCall("{ call db_security.manual_upgrade0 }");
                        cst.executeUpdate();
                        log.fine("Db Security Compliance Upgrade 0 completed");
                        
                        // The first statement is closed and set to null before it is reused, so
                        // the finally block closes only the second one, and never closes a
                        // statement twice.
                        JDBCUtil.close(cst); cst = null;
                        
                        cst = con.prepareCall("{ call db_security.manual_upgrade1 }");
                        cst.executeUpdate();
                        log.fine("Db Security Compliance Upgrade 1 completed");
                    
                    } else {
                        log.fine("Security Compliance Upgrade is not required");
                    }
                
                }    
            }
            catch (SQLException e)
            {
                log.warning("Error: Security Compliance Upgrade failed. " + e.getMessage());
                // Writing the stack trace into the log is best effort; any Throwable it raises is
                // ignored so that the original SQL failure is still returned as false.
                try {
                    StringWriter sw = new StringWriter();
                    PrintWriter  pw = new PrintWriter(sw);
                    e.printStackTrace(pw);
                    log.warning("Stack Trace : " + sw.toString());
                } catch (Throwable t) {
                    // Capturing the stack trace is no big deal, don't propagate it up
                }
                return false;
            }
            finally
            {
                // The finally block closes the statements on every path, including the early
                // return false after an SQLException.
                JDBCUtil.close(cst); cst = null;
                JDBCUtil.close(st, rs); st = null; rs = null;
            }
            return true;
    }
    
    
    // Perform Patch Compliance Upgrade if the deployed DB plugin version is 12.1.0.1.0 to 12.1.0.4.0
    private boolean doDbPatchStdsUpg(PluginConfigContext context, EMPlugin plugin, Connection con)
    {
        Logger     log   = context.getLog();
        CallableStatement cst   = null;
        Statement  st    = null;
        ResultSet  rs    = null;
        String dbPluginVersion = null ;
        
        try {
            st = con.createStatement();
            
            // Only an UPGRADE config mode runs this check; any other mode logs a warning and still
            // returns true, so a fresh install is not counted as a failure.
            if (context.getConfigMode(plugin.getPluginId()) == EMConfigMode.UPGRADE)
            {
                log.fine("Checking DB Plugin version. In FirstOMS config and upgrade mode");
                
                String query = "select version from gc_current_deployed_plugin where plugin_id = 'oracle.sysman.db' " +
                               "and destination_type = 'Repository'";
                rs = st.executeQuery(query);
                if (rs != null && rs.next()) 
                {
                  dbPluginVersion =  rs.getString("VERSION");
                  log.fine("DB Plugin version: " + dbPluginVersion);
                  //if dbPluginVersion is 12.1.x run the manual upgrades of Db Patch
                  if (dbPluginVersion != null && (dbPluginVersion.equals("12.1.0.1.0") || dbPluginVersion.equals("12.1.0.2.0")|| 
                                                  dbPluginVersion.equals("12.1.0.3.0") || dbPluginVersion.equals("12.1.0.4.0")))
                   {     
                     log.fine("Running Manual Upgrade for DB Patch Compliance");
                     
                     // Upgrade 0 runs before upgrade 1; an SQLException in either one ends the
                     // method with false.
                     cst = con.prepareCall("{ call db_patch.manual_upgrade0 }");
                     cst.executeUpdate();
                     log.fine("Db Patch Compliance Upgrade 0 completed");
                     
                     JDBCUtil.close(cst); cst = null;
                    
                     cst = con.prepareCall("{ call db_patch.manual_upgrade1 }");
                     cst.executeUpdate();
                     log.fine("Db Patch Compliance Upgrade 1 completed");
                   }
                   else
                   {
                     log.fine("Patch Compliance Upgrade is not required for DB Pugin version :"+ dbPluginVersion );
                   }   
                }
                else
                {    
                   // Here a missing version row counts as a failure, unlike the access control
                   // upgrade.
                   log.warning("Error: DB Plugin version missing. Cannot doPostDeployConfig. Patch Compliance Upgrade failed.");
                   return false;
                }    
            }  
            else
            {
                log.warning("Error: Patch Compliance: getConfigMode returned: "
                            + context.getConfigMode(plugin.getPluginId()));       
            }    
                

        
            // This is reached both after a successful upgrade and after a skipped one, so true
            // does not mean an upgrade ran.
            return true;
        } catch (SQLException e) {
            log.warning("Error: Patch Compliance Upgrade failed. " + e.getMessage());
            try {
                StringWriter sw = new StringWriter();
                PrintWriter  pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                log.warning("Stack Trace : " + sw.toString());
            } catch (Throwable t) {
                // Capturing the stack trace is no big deal, don't propagate it up
            }
            return false;
        } finally {
            JDBCUtil.close(cst); cst = null;
            JDBCUtil.close(st, rs); st = null; rs = null;
        }
    }
    
    
    // Perform Config/Storage Compliance Upgrade if the deployed DB plugin version is 12.1.0.1.0 to 12.1.0.6.0
    private boolean doDbConfigStdsUpg(PluginConfigContext context, EMPlugin plugin, Connection con)
    {
        Logger     log   = context.getLog();
        CallableStatement cst   = null;
        Statement  st    = null;
        ResultSet  rs    = null;
        String dbPluginVersion = null ;
        
        try {
            st = con.createStatement();
            
            if (context.getConfigMode(plugin.getPluginId()) == EMConfigMode.UPGRADE)
            {
                log.fine("Checking DB Plugin version. In FirstOMS config and upgrade mode");
                
                String query = "select version from gc_current_deployed_plugin where plugin_id = 'oracle.sysman.db' " +
                               "and destination_type = 'Repository'";
                rs = st.executeQuery(query);
                if (rs != null && rs.next()) 
                {
                  dbPluginVersion =  rs.getString("VERSION");
                  log.fine("DB Plugin version: " + dbPluginVersion);
                  
                    //if dbPluginVersion is 12.1.x run the manual upgrades of Config/Storage Compliance
                    if (dbPluginVersion != null && (dbPluginVersion.equals("12.1.0.1.0") || dbPluginVersion.equals("12.1.0.2.0")|| 
                                                    dbPluginVersion.equals("12.1.0.3.0") || dbPluginVersion.equals("12.1.0.4.0")||
                                                    dbPluginVersion.equals("12.1.0.5.0") || dbPluginVersion.equals("12.1.0.6.0")))
                     {     
                       log.fine("Running Manual Upgrade for DB Config/Storage Compliance");
                       
                       // The storage procedures run in order, 0 then 1, and a failure in 0 stops 1
                       // from running.
                       cst = con.prepareCall("{ call db_storage.manual_upgrade0 }");
                       cst.executeUpdate();
                       log.fine("Db Config/Storage Compliance Upgrade 0 completed");
                       
                       JDBCUtil.close(cst); cst = null;
                      
                       cst = con.prepareCall("{ call db_storage.manual_upgrade1 }");
                       cst.executeUpdate();
                       log.fine("Db Storage Config/Compliance Upgrade 1 completed");
                     }
                     else
                     {
                       log.fine("Config/Storage Compliance Upgrade is not required for DB Pugin version :"+ dbPluginVersion );
                     }   
                }  
                
                else
                {    
                   log.warning("Error: DB Plugin version missing. Cannot doPostDeployConfig. Config/Storage Compliance Upgrade failed.");
                   return false;
                }    
            }  
            else
            {
                log.warning("Error: Config/Storage Compliance: getConfigMode returned: "
                            + context.getConfigMode(plugin.getPluginId()));       
            }    
                

        
            return true;
        } catch (SQLException e) {
            log.warning("Error: Config/Storage Compliance Upgrade failed. " + e.getMessage());
            try {
                StringWriter sw = new StringWriter();
                PrintWriter  pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                log.warning("Stack Trace : " + sw.toString());
            } catch (Throwable t) {
                // Capturing the stack trace is no big deal, don't propagate it up
            }
            return false;
        } finally {
            JDBCUtil.close(cst); cst = null;
            JDBCUtil.close(st, rs); st = null; rs = null;
        }
    }
    
    // Perform Flexible DB Access Control Upgrade only when the deployed DB plugin version is 13.1.1.0.0
    private boolean doDbFgAuthUpg(PluginConfigContext context, EMPlugin plugin, Connection con)
    {
           Logger     log   = context.getLog();
           CallableStatement cst   = null;
           Statement  st    = null;
           ResultSet  rs    = null;
           String dbPluginVersion = null ;
           
           try {
               st = con.createStatement();
               
               // In a non-UPGRADE mode nothing is logged here and the method returns true, so a
               // skipped Flexible DB Access Control upgrade is silent.
               if (context.getConfigMode(plugin.getPluginId()) == EMConfigMode.UPGRADE)
               {
                   log.fine("In FirstOMS config and upgrade mode");
                   log.fine("Checking DB Plugin version. In FirstOMS config and upgrade mode");
                   
                   String query = "select version from gc_current_deployed_plugin where plugin_id = 'oracle.sysman.db' " +
                                  "and destination_type = 'Repository'";
                   rs = st.executeQuery(query);
                   // Unlike the patch and config checks, a missing plugin version row here is not
                   // a failure: it logs the config-mode message and falls through to return true.
                   if (rs != null && rs.next()) 
                   {
                     dbPluginVersion =  rs.getString("VERSION");
                     log.fine("DB Plugin version: " + dbPluginVersion);
                                       
                     //if dbPluginVersion is 13.1.1.0.0 run Upgrade for Flexible DB Access Control
                       if (dbPluginVersion != null && dbPluginVersion.equals("13.1.1.0.0")) 
                                                       
                        {     
                          log.fine("Running Upgrade for Flexible DB Access Control");
                          
                          cst = con.prepareCall("{ call db_fg_auth.upgrade_privileges }");
                          cst.executeUpdate();
                          log.fine("Flexible DB Access Control Upgrade completed");
                          
                          JDBCUtil.close(cst); cst = null;
                        
                        }
                        else
                        {
                          log.fine("Flexible DB Access Control Upgrade is not required for DB Pugin version :"+ dbPluginVersion );
                        }   
                   }
                   else
                   {
                       log.warning("Error: Flexible DB Access Control: getConfigMode returned: "
                                   + context.getConfigMode(plugin.getPluginId()));       
                   }  
               }
                   
           }    
               catch (SQLException e) 
           {
               log.warning("Error: Flexible DB Access Control Upgrade failed. " + e.getMessage());
               try {
                   StringWriter sw = new StringWriter();
                   PrintWriter  pw = new PrintWriter(sw);
                   e.printStackTrace(pw);
                   log.warning("Stack Trace : " + sw.toString());
               } catch (Throwable t) {
                   // Capturing the stack trace is no big deal, don't propagate it up
               }
               return false;
           } finally {
               JDBCUtil.close(cst); cst = null;
               JDBCUtil.close(st, rs); st = null; rs = null;
           }
           
           // The method also reaches this line when the config mode was not UPGRADE or no version
           // row came back.
           return true;
       
   }

    /**
     * Performs additional configuration operations required prior to native unconfiguration of the plugin deployment.
     * This method is called by Oracle Management Service prior to the execution of the native unconfiguration.
     *
     * @param context Provides methods for getting the existing deployment configuration, as well as for saving the
     *                plugin's configuration data so that native configuration tools have access to the data.
     * @param plugin  The EMPlugin object whose deployments need to be configured.
     * @throws PluginCustomConfigException If some exception occurs during the configuration.
     */
    public void doPreUndeployConfig(PluginConfigContext context, EMPlugin plugin) throws PluginCustomConfigException
    {
        Logger log = context.getLog();

        log.fine("In pre undeploy config. Plugin: " + plugin);
    }


    /**
     * Called when the plugin configuration was aborted.  The intention of this method is to give the plugin
     * a chance to perform clean up, such as deleting files that got copied over.  Note that if an exception
     * occurs in this method, that the exception be re-thrown or logged, and then discarded so that it does
     * not cause further corruption of the configuration session.  This will be called after the original
     * exception has halted the regular execution of the configuration session.
     *
     * @param context Provides methods for getting the existing deployment configuration, as well as for saving the
     *                plugin's configuration data so that native configuration tools have access to the data.
     * @param plugin  The EMPlugin object whose deployments need to be configured.
     * @param forced  Whether or not the undeployment is being forced
     * @return boolean  true if abort successful, otherwise false.
     */
    public boolean doAbortConfig(PluginConfigContext context, EMPlugin plugin, boolean forced)
    {
        Logger log = context.getLog();

        log.fine("In abort config. Plugin: " + plugin);
        // no clean up performed

        return true;
    }

}
