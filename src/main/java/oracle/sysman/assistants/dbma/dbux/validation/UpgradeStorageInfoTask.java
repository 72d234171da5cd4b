/*
 * Collects the disk space an upgrade of a source database needs and returns it as an XML string.
 * getUpgradeStorageInfo picks a log directory, writes the caller's upgrade XML there as
 * upgrade.xml and builds silent command-line arguments. It then drives a StorageCheckCompManager
 * through argument processing, initialization, database selection, a SYSDBA connection and
 * validation, and parses the SpaceUsage.txt found afterwards in that directory into RequestDetail
 * elements. The inner manager reads the outer m_logDir, so that field must be set before the
 * manager is built. Each failure path returns a message prefixed with "ERROR: " instead of
 * throwing.
 */
package oracle.sysman.assistants.dbma.dbux.validation;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.validationfwk.InformationTask;
import oracle.sysman.assistants.dbma.backend.CmdLineArgs;
import oracle.sysman.assistants.dbma.backend.CompManager;
import oracle.sysman.assistants.dbma.backend.Database;
import oracle.sysman.assistants.dbma.backend.InvalidCmdLineArgException;
import oracle.sysman.assistants.dbma.dbux.DbuxConstants;
import oracle.sysman.assistants.dbma.dbux.DbuxResource;
import oracle.sysman.assistants.dbma.dbux.DbuxUtils;
import oracle.sysman.assistants.rconfig.engine.InvalidConfigurationException;
import oracle.sysman.assistants.util.MessageHandler;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.SilentMessageHandler;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public class UpgradeStorageInfoTask extends InformationTask
{
  ResourceBundle msgBundle = DbuxResource.getDbuxResource().getMessageResource();

  /**
   * Full path of upgrade.xml inside m_logDir, recomputed on every call.
   */
  private String spoolFile = "";
  /**
   * Kept across calls once set; the inner manager uses it for its log file and as its logging
   * folder.
   */
  private String m_logDir = null;
  
  public String extractInformation(ConfigContext context)
  {
    return getUpgradeStorageInfo(context);
  }


  public String getInfoDescription()
  {
    return msgBundle.getString("UPGRADE_STORAGE_CHECK_SHORT");
  }


  /**
   * Returns either the UpgradeSpaceRequest XML or "ERROR: " followed by a localized message from
   * msgBundle.
   */
  public String getUpgradeStorageInfo(ConfigContext context)
  {
    if (Trace.isTraceEnabled())
    {
      String traceFile = Trace.getTraceFile();
      // The running trace directory is reused only when the trace file path contains "validation".
      // For example ".../validation/db1/trace.log" gives ".../validation/db1", because the index
      // of "trace.log" minus one also drops the separator.
      if (traceFile.contains("validation")) {
        
        m_logDir = traceFile.substring(0, traceFile.indexOf("trace.log")-1);   //drop the trailing file separator
        Trace.out("existing m_logDir " + m_logDir);
      }
    }

    // When tracing is off, or the trace path did not qualify, and no earlier call set m_logDir, a
    // unique validation directory is made from the target home and the database unique name, and
    // debug trace logging is started there.
    if (m_logDir == null) {
      boolean m_enableDebugLog = true;
      String validationLogDir = DbuxUtils.getUniqueValidationLogDir(context.getTargetHome(), context.getSourceDbInfo().getDbUniqueName());
      DbuxUtils.initTraceLogging(validationLogDir, m_enableDebugLog);
      m_logDir = validationLogDir;
      Trace.out("new m_logDir " + m_logDir);
    }

    spoolFile = m_logDir + DbuxConstants.FILE_SEPARATOR + "upgrade.xml";
    Trace.out("Enter getUpgradeStorageInfo");
    String oldOracleHome = context.getSourceHome();
    String newOracleHome = context.getTargetHome();
    String sid = context.getSourceDbInfo().getDbSid();

    String[] arg = null;
    if (context.getCustomData() != null)
    {
      String upgradeXML = context.getCustomData().getCustomXML();
      Trace.out("upgrade.xml content: " + upgradeXML);

      // The custom XML is written only when its trimmed text starts with "<RDBMSUP". Otherwise any
      // upgrade.xml already in the directory from an earlier call is used unchanged. A write
      // failure is only traced, and the presence check below then decides.
      if (upgradeXML != null && upgradeXML.trim().length() != 0)
      {
        if (upgradeXML.trim().startsWith("<RDBMSUP"))
        {
          try
          {
            BufferedWriter out = new BufferedWriter(new FileWriter(spoolFile));
            out.write(upgradeXML);
            out.close();
          }
          catch (IOException e)
          {
            e.printStackTrace();
            Trace.out(e);
          }
        }
        else
        {
          Trace.out("wrong upgrade.xml content");
        }
      }
    }

    // Stops here when neither the custom data nor an earlier run left an upgrade.xml to pass
    // through -upgradeFile.
    if (!OsUtilsBase.isFilePresent(spoolFile))
    {
      Trace.out("There is no upgrade.xml file.");
      return "ERROR: " + msgBundle.getString("UPGRADE_STORAGE_CHECK_XML_ERROR");
    }

    String userName = null;

    // Only the first user listed for the source database is used to connect.
    String[] userNames = context.getSourceDbInfo().getUsers();
    if (userNames != null && userNames.length != 0)
    {
      userName = userNames[0];
    }

    // get password and role from sourceDbInfo
    String password = null;
    String role = null;
    // A failed credential lookup is traced and not fatal; the empty-string defaults below then
    // apply.
    if (userName != null && !userName.trim().equals(""))
    {
      try
      {
        password = context.getSourceDbInfo().getPassword(userName);
        role = context.getSourceDbInfo().getRole(userName);
      }
      catch (InvalidConfigurationException e)
      {
        Trace.out("cannot get user credential");
        Trace.out(e.getMessage());
        Trace.out(e);
      }
    }

    if( userName == null) 
      userName = "";
    
    if (password == null)
      password = "";
  
    // The silent run points the manager at the SID and the spooled upgrade.xml, with its own trace
    // logging turned off.
    String args[] = new String[6];
    args[0] = "-silent";
    args[1] = "-sid";
    args[2] = sid;
    args[3] = "-upgradeFile";
    args[4] = spoolFile;
    args[5] = "-disableTraceLogging";
    
    // create the CmdLineArgs
    CmdLineArgs cmdArgs = new CmdLineArgs(args);
    StorageCheckCompManager compManager = new StorageCheckCompManager(newOracleHome, cmdArgs);

    try
    {
      // initialize runs only when process returns true; when process returns false, the method
      // goes on to database selection without initializing.
      if (cmdArgs.process(compManager.getMessageHandler()))
        if (!compManager.initialize())
        {
          Trace.out("Error when intializing CompManager");
          return "ERROR: " + msgBundle.getString("UPGRADE_STORAGE_CHECK_INIT_ERROR");
        }   
    }
    catch (InvalidCmdLineArgException ex)
    {
      compManager.getMessageHandler().showMessage(ex.getMessage());
      Trace.out("Error in processing inputs");
      Trace.out(ex.getMessage());
      Trace.out(ex);
      arg = new String[1];
      arg[0] = ex.getMessage();
      return "ERROR: " + msgBundle.getString("UNEXPECTED_ERROR");
    }
    
    // Selects the source database by its old Oracle home and SID; returns an error if it cannot be
    // found.
    if (!compManager.setSelectedDatabase(oldOracleHome, sid))
    {
      Trace.out(" Exiting, could not set the database");
      return "ERROR: " + msgBundle.getString("UPGRADE_STORAGE_CHECK_SELECT_DB_ERROR");
    }
    
    CommonAttributes commAttr = compManager.getCommonAttributes();
    Database database = compManager.getDatabase();

    // SYSDBA_USER_NAME is a static field, so this change is seen by all CommonAttributes code, and
    // the password is stored under that name.
    CommonAttributes.SYSDBA_USER_NAME = userName;
    commAttr.setPassword(CommonAttributes.SYSDBA_USER_NAME, password);

    try
    {
      StepSQLInterface sqlEngine = compManager.getStepSQLInterface();
      
      Trace.out("validateConnectionToDB using user:=" + CommonAttributes.SYSDBA_USER_NAME);
      // The connection is checked before the SQL engine session is opened; both use the SYSDBA
      // role.
      database.validateConnectionToDB(CommonAttributes.SYSDBA_USER_NAME, commAttr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");

      sqlEngine.connect(CommonAttributes.SYSDBA_USER_NAME, commAttr.getPassword(CommonAttributes.SYSDBA_USER_NAME), "SYSDBA");
      
      String catprocVersionSQL = "select version from dba_registry where comp_id='CATPROC'";
      String catprocVers[] = null;
      try
      {
        // A failing dba_registry query is tolerated. If it throws or returns no rows, the
        // v$instance version also becomes the database version; otherwise the CATPROC version is
        // the database version and the instance version is recorded separately.
        catprocVers = sqlEngine.executeQuery(catprocVersionSQL);
      }
      catch (Exception e)
      {
        catprocVers = null;
        Trace.out("dba_registry view does not exists");
      }
      
      String instanceVers[] = sqlEngine.executeQuery("select version from v$instance");
      if (catprocVers != null && catprocVers.length > 0)
      {
        database.setInstanceVersion(instanceVers[0]);
        database.setDBVersion(catprocVers[0]);
        Trace.out("Source Database Version :=" + catprocVers[0]);
      }
      else
      {
        database.setDBVersion(instanceVers[0]);
        Trace.out("Source Database Version :=" + instanceVers[0]);
      }
      // When the database uses ASM, storage type 1 is set before validate so the space check runs
      // for that storage.
      boolean bUsesASM = database.retrieveASMUsage((SQLEngine)sqlEngine);
      Trace.out("Databases uses ASM? :="+bUsesASM);
      if (bUsesASM)
      {
        compManager.setStorageType(1);
      }
    }
    catch (IOException ex)
    {
      compManager.getMessageHandler().showMessage(ex.getMessage());
      Trace.out("Error when obtaining db info");
      Trace.out(ex.getMessage());
      Trace.out(ex);
      arg = new String[1];
      arg[0] = ex.getMessage();
      return "ERROR: " + msgBundle.getString("UNEXPECTED_ERROR");
    }
    catch (SQLFatalErrorException ex)
    {
      compManager.getMessageHandler().showMessage(ex.getMessage());
      Trace.out("Error when obtaining db info");
      Trace.out(ex.getMessage());
      Trace.out(ex);
      arg = new String[1];
      arg[0] = ex.getMessage();
      return "ERROR: " + msgBundle.getString("UNEXPECTED_ERROR");
    }
    catch (InterruptedException ex)
    {
      compManager.getMessageHandler().showMessage(ex.getMessage());
      Trace.out("Error when obtaining db info");
      Trace.out(ex.getMessage());
      Trace.out(ex);
      arg = new String[1];
      arg[0] = ex.getMessage();
      return "ERROR: " + msgBundle.getString("UNEXPECTED_ERROR");
    }

    // The boolean from validate is ignored; success is judged only by whether SpaceUsage.txt
    // exists in m_logDir.
    compManager.validate();
    
    if (!OsUtilsBase.isFilePresent(m_logDir + CompManager.FILE_SEPARATOR + "SpaceUsage.txt"))
    {
      Trace.out("There is no SpaceUsage.txt file generated.");
      return "ERROR: " + msgBundle.getString("UPGRADE_STORAGE_CHECK_SPACEUSAGE_ERROR");
    }

    StringBuffer resultXML = new StringBuffer();
    resultXML.append("<UpgradeSpaceRequest>");

    try
    {
      BufferedReader in = new BufferedReader(new FileReader(m_logDir + CompManager.FILE_SEPARATOR + "SpaceUsage.txt"));
      String line = "";
      
      // skip the first two lines
      in.readLine();
      in.readLine();

      while ((line = in.readLine()) != null)
      {
        Trace.out("line = " + line);
        if (line.trim().length() == 0)
          break;

        int i = line.indexOf(": ");
        // The value is everything after the first ": ", so "Reason: Archive logs" gives "Archive
        // logs".
        String reason = line.substring(i+2);

        line = in.readLine(); // read the second line
        i = line.indexOf(": ");
        String path = line.substring(i+2);

        line = in.readLine(); // read the third line
        i = line.indexOf(": ");
        String size = line.substring(i+2);
        Trace.out("<RequestDetail reason="+reason+" path="+path+" size=\""+size+"\" />");
        // reason and path are written as read, while size is wrapped in quotes.
        resultXML.append("<RequestDetail reason="+reason+" path="+path+" size=\""+size+"\" />");

        in.readLine();
      }
      
      in.close();
    }
    catch(IOException e)
    {
      e.printStackTrace();
      Trace.out(e);
    }

    resultXML.append("</UpgradeSpaceRequest>");
    return resultXML.toString();
  }

  /**
   * A CompManager for this check only: it has no init file, performOperation does nothing, and
   * messages go silently to storage_check.log in the outer m_logDir.
   */
  class StorageCheckCompManager extends CompManager
  {
    private SilentMessageHandler  m_messageHandler;
    private String m_logFileName;

    public StorageCheckCompManager(final String oracleHome, CmdLineArgs cmdArgs)
    {
      super(oracleHome, cmdArgs);
      // m_logDir is read from the outer instance at construction, which is why
      // getUpgradeStorageInfo sets it first.
      m_logFileName = m_logDir + CompManager.FILE_SEPARATOR + "storage_check.log";
      m_messageHandler =  new  SilentMessageHandler(m_logFileName);
    }

    protected String getInitfileName()
    {
      return "";
    }

    protected void performOperation()
    {
    }

    /**
     * Returns false, so parameters that contain environment variables are not handled.
     */
    protected boolean handleParamWithEnvVariables(Vector paramsWithVars)
    {
      return false;
    }

    public MessageHandler getMessageHandler()
    {
      return m_messageHandler;
    }
    
    @Override
    public boolean validate() {
      return super.validate();
    }

    /**
     * Returns the outer m_logDir, the same directory where getUpgradeStorageInfo looks for
     * SpaceUsage.txt.
     */
    public String getLoggingFolder() {
      return m_logDir;
    }
  }
}
