/*
 * Creates a Data Pump directory on the export or import host and reports the outcome in the job's
 * command output. The constructor argument selects which job parameters supply the database name,
 * type and directory path. Host credentials are looked up by usage, and
 * ConfigUtil.createRemoteHostDirectory does the remote work. A localized success or failure
 * message is written, and execute returns 0 or -1. Undo does nothing.
 */
package oracle.sysman.emo.db.migration.job;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Creates directory on remote machine
 * 
 */
public class DirectoryPathStep extends DBConfigStep
{
   private static final Log4jLogger s_log = Log4jLogger.getInstance(DirectoryPathStep.class);

   /**
    * Resolved once per instance, with the client locale current at construction, and reused for
    * both the success and the failure message.
    */
   private ResourceBundle m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.rsc.config.ConfigJobMsg", NLSUtil.getClientLocale());

   /**
    * Only the exact, case-sensitive values "export" and "import" select a side; "Export" behaves
    * like null.
    */
   private String m_datapump = null;

   public DirectoryPathStep()
   {
   }

   public DirectoryPathStep(String datapump)
   {
      m_datapump = datapump;
   }

   /**
    * m_datapump selects the side. With the no-argument constructor, usage and the path stay null
    * and the call is made with null values.
    */
   public int execute(ConfigContext context) throws ConfigException
   {
      s_log.debug("Entering method: execute in DirectoryPathStep");
      int retVal = 0;

      String dirPath = null;
      EMCredentialReference hostCreds = null;
      String usage = null;

      String targetDBName = null;
      String targetDBType = null;

      if (m_datapump != null && m_datapump.equals("export"))
      {

         targetDBName = context.getJobCmdParam("exportDBName");
         targetDBType = context.getJobCmdParam("exportDBType");

         dirPath = context.getJobCmdParam("exportDir");
         // The export side uses target_host_creds and the import side uses source_host_creds.
         // Those credentials are looked up for targetDatabase/targetType, while the directory is
         // created on the export or import database.
         usage = "target_host_creds";
      }
      else if (m_datapump != null && m_datapump.equals("import"))
      {

         targetDBName = context.getJobCmdParam("importDBName");
         targetDBType = context.getJobCmdParam("importDBType");

         dirPath = context.getJobCmdParam("importDir");
         usage = "source_host_creds";
      }

      try
      {
         // A SQLException or CredentialException from the lookup is caught below, so the step
         // returns -1 rather than throwing.
         hostCreds = retrieveTargetCredentials(context, usage);

         // The remote helper takes its arguments as an array; here it holds the directory path
         // alone.
         String args[] = new String[1];
         args[0] = dirPath;

         ConfigUtil.createRemoteHostDirectory(targetDBName, targetDBType, hostCreds, args);

         Object args1[] = { dirPath };
         // The directory path is the only format argument, so a null path is formatted as the text
         // "null".
         MessageFormat msgFmt = new MessageFormat(m_configBundle.getString("CREATED_TEMP_DIR"));
         String msg = msgFmt.format(args1);
         this.writeOutput(msg, context.getCommandManager());
      }
      catch (Exception ex)
      {
         // Returns -1 on any failure, after the error message has been written to the command
         // output.
         retVal = -1;
         s_log.debug("Exception creating directory in DirectoryPathStep: ", ex);

         // Two format arguments are passed, the path and the exception text; getMessage() may be
         // null for some exceptions.
         Object args1[] = { dirPath, ex.getMessage() };
         MessageFormat msgFmt = new MessageFormat(m_configBundle.getString("EXCEPTION_CREATING_TEMP_DIR"));
         String msg = msgFmt.format(args1);
         this.writeOutput(msg, context.getCommandManager());

      }
      s_log.debug("Exiting method: execute in DirectoryPathStep" + retVal);

      return retVal;

   }

   /**
    * Returns 0 without removing anything, so a directory created by execute stays on the host.
    */
   public int undo(ConfigContext context) throws ConfigException
   {
      return 0;
   }
   
   public String getConfigStepID()
   {
	   return "";
   }

   private EMCredentialReference retrieveTargetCredentials(ConfigContext context,String usage)

   throws SQLException, CredentialException
   {
      String targetName = context.getJobCmdParam("targetDatabase");
      String targetType = context.getJobCmdParam("targetType");
      return context.getCredentialReference(usage, targetName, targetType);
   }
}
