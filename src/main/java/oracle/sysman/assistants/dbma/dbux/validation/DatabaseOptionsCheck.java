/*
 * Checks that the database options of the source and target homes allow the upgrade. It connects
 * to the source instance through StepSQLPlusEngine as SYSDBA with the first configured user, then
 * tests Label Security and Database Vault. Results go into the result-set field shared by validate
 * and doPreMigrationChecks. Status starts at SUCCESS and is only changed when a check fails. Any
 * SQL, I/O or interruption error ends the checks with a fatal UNEXPECTED_ERROR.
 */
package oracle.sysman.assistants.dbma.dbux.validation;

import java.io.IOException;
import java.util.ResourceBundle;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.validationfwk.ValidationResultSet;
import oracle.sysman.assistants.common.validationfwk.ValidationTask;
import oracle.sysman.assistants.dbma.dbux.DbuxResource;
import oracle.sysman.assistants.rconfig.engine.InvalidConfigurationException;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepSQLPlusEngine;

public class DatabaseOptionsCheck extends ValidationTask
{
  /**
   * Yields a non-blank first row only when a DVSYS user exists in the source database.
   */
  private static final String sGetDVSys = "SELECT name FROM user$ where name = 'DVSYS'";
  /**
   * Created once per instance and never replaced; validate resets only its status, bundle and
   * description.
   */
  private ValidationResultSet rs = new ValidationResultSet(this);
  ResourceBundle msgBundle = DbuxResource.getDbuxResource().getMessageResource();

  public ValidationResultSet validate(ConfigContext context)
  {
    Trace.out("Enter DatabaseOptionsCheck");
    rs.setStatus("SUCCESS");
    rs.setMessageBundle(msgBundle);
    rs.setValidationDescription(rs.getMessageBundle().getString("DB_OPTION_CHECK_SHORT"));

    String sid = context.getSourceDbInfo().getDbSid();
    String oldOracleHome = context.getSourceHome();
    String newOracleHome = context.getTargetHome();
    
    String userName = null;
    String[] userNames = context.getSourceDbInfo().getUsers();
    // Only the first configured user is used. With no users, userName stays null and the
    // connection below is still attempted with null credentials.
    if(userNames != null && userNames.length != 0)
            userName = userNames[0];
    
    String password = null;
    String role = null;
    if(userName != null && !userName.trim().equals(""))
    {
        try
		{
                password = context.getSourceDbInfo().getPassword(userName);
                role = context.getSourceDbInfo().getRole(userName);               
		} 
        catch (InvalidConfigurationException e) {
                Trace.out("cannot get user credential");
            	Trace.out(e.getMessage());
            	Trace.out(e);
		}
    }
    // The outcome travels to the caller through rs, not through the returned boolean.
    doPreMigrationChecks(newOracleHome, oldOracleHome, sid, userName, password, role);

    return rs;
  }

  private boolean doPreMigrationChecks(String newOracleHome
          , String oldOracleHome, String sid
          , String dbaUser, String dbaPassword, String role)
  {
      Trace.out("doPreMigrationChecks");
      OracleHome newHome = new OracleHome(newOracleHome);
      // Called once, before the isLabelSecurityOn and isDataVaultOn queries on the same OracleHome
      // object.
      newHome.initOptions();
      
      SQLEngine sqlEngine = null;
      try
      {
          sqlEngine = new StepSQLPlusEngine(new OracleHome(oldOracleHome), sid);                  
          String dbaRole = "SYSDBA";
          sqlEngine.connect(dbaUser, dbaPassword, dbaRole);

          // if the target does not support ols, and the source db has a valid ols
          Trace.out("   Check if OLS is enabled in ORACLE_HOME=" + newOracleHome + " when source db has a valid OLS");
          // The source database is queried for DVSYS and OLS only when the target home has label
          // security off.
          if (!newHome.isLabelSecurityOn()) 
          {
              Trace.out("executeQuery: " + sGetDVSys);
              String[] dvsys = sqlEngine.executeQuery(sGetDVSys);
              Trace.out("executeQuery: Select count(*) from dba_registry where comp_id = 'OLS' and status='VALID'");
              String[] ols = sqlEngine.executeQuery("Select count(*) from dba_registry where comp_id = 'OLS' and status='VALID'");
              
              // DVSYS takes precedence: a non-blank first row is fatal without looking at the OLS
              // count. Otherwise a count other than "0" gives a warning, and "0" or an empty
              // result gives the success message. For example, an empty dvsys with ols {"2"}
              // yields FAILED_WARNING.
              if((dvsys.length > 0) && !dvsys[0].trim().equals(""))
              {
                  Trace.out("ols checking for dv failed. ");
                  rs.addValidationMsg("Error", "DB_OPTION_CHECK_OLS_FOR_DV_ERROR");
                  rs.setStatus("FAILED_FATAL");
              }
              else if ((ols.length > 0) && !ols[0].trim().equals("0"))
              {
                  Trace.out("ols checking failed. ");
                  rs.addValidationMsg("Warning", "DB_OPTION_CHECK_OLS_DISABLED_ERROR");
                  rs.setStatus("FAILED_WARNING");
              }
              else
              {
                  rs.addValidationMsg("Info", "DB_OPTION_CHECK_OLS_SUCCEED");
              }
          }
                  
          // DV must not be enabled in the target home
          Trace.out(" ++++++++++++++++++++++++++++++++++++++++++++++++");
          Trace.out("Run pre Migration checks *******");
          Trace.out("   Check if DV is enabled in ORACLE_HOME=" + newOracleHome);
          // This runs whatever the OLS branch decided, so an OLS warning is replaced by
          // FAILED_FATAL here. A fatal status from above survives the success path, which adds
          // only an Info message.
          if (newHome.isDataVaultOn()) 
          {
              String[] msgs = new String[1];
              // The target home path is the single argument of the error message.
              msgs[0] = newHome.getHome();
              rs.addValidationMsg("Error", "DB_OPTION_CHECK_DV_ENABLED_ERROR", msgs);
              rs.setStatus("FAILED_FATAL");
              return false;
          }              
          else
          {
              rs.addValidationMsg("Info", "DB_OPTION_CHECK_DV_SUCCEED");
          }
          
          return true;
      }
      catch (SQLFatalErrorException e)
      {
    	  // This handler and the two after it do the same thing: they trace, report
    	  // UNEXPECTED_ERROR with the exception message as argument, set FAILED_FATAL and return
    	  // false.
    	  Trace.out("cannot check db option" + sid);
          Trace.out(e.getMessage());
          Trace.out(e);
          String[] args = new String[1];
          args[0] = e.getMessage();
          rs.addValidationMsg("Error", "UNEXPECTED_ERROR", args);
          rs.setStatus("FAILED_FATAL");
          return false;
      }
      catch (InterruptedException e)
      {
    	  Trace.out("cannot check db option" + sid);
          Trace.out(e.getMessage());
          Trace.out(e);
          String[] args = new String[1];
          args[0] = e.getMessage();
          rs.addValidationMsg("Error", "UNEXPECTED_ERROR", args);
          rs.setStatus("FAILED_FATAL");
          return false;          
      }
      catch (IOException e)
      {
    	  Trace.out("cannot check db option" + sid);
          Trace.out(e.getMessage());
          Trace.out(e);
          String[] args = new String[1];
          args[0] = e.getMessage();
          rs.addValidationMsg("Error", "UNEXPECTED_ERROR", args);
          rs.setStatus("FAILED_FATAL");
          return false;                    
      }
  }    
}
