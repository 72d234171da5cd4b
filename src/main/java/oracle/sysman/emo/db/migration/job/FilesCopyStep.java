/*
 * Copies each file named in the dataFilesList job parameter into the exportDir directory on the
 * target host. Each copy runs the remote cp operation with the target_host_creds credential and
 * writes one output line. The first failure stops the loop, leaves files already copied in place,
 * and makes execute return -1; otherwise it returns 0.
 */
package oracle.sysman.emo.db.migration.job;

import java.util.ResourceBundle;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Copies data files into the export directory on the target host
 * 
 */
public class FilesCopyStep extends DBConfigStep
{
   private static final Log4jLogger s_log = Log4jLogger.getInstance(FilesCopyStep.class);

   private ResourceBundle m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", NLSUtil.getClientLocale());

   public int execute(ConfigContext context) throws ConfigException
   {
      s_log.debug("Entering method: execute in FilesCopyStep");
      int retVal = 0;

      // The cast is outside the try, so a value that is not a String[] propagates as a
      // ClassCastException. A null list fails inside the try when its length is read, which yields
      // -1.
      String[] dataFileArray = (String[])context.getJobCmdParamObject("dataFilesList");
      EMCredentialReference creds = null;;
      String targetName = context.getJobCmdParam("targetDatabase");
      String targetType = context.getJobCmdParam("targetType");
      String dmpdirname = context.getJobCmdParam("exportDir");

      try
      {
         creds = context.getCredentialReference("target_host_creds", targetName, targetType);

         for (int i=0; i < dataFileArray.length; i++)
         {
            String args[] = new String[2];
            args[0] = dataFileArray[i];
            args[1] = dmpdirname;

            // Each file is a separate remote operation whose two arguments are the source file and
            // the target directory.
            ConfigUtil.executeRemoteOp(targetName, targetType, creds, "cp", args, null, true);

            this.writeOutput("Copied file " + args[0] + " into " + args[1], context.getCommandManager());
         }
      }
      catch (Exception ex)
      {
         retVal = -1;
         s_log.debug("Exception Copying files in FliesCopyStep: ", ex);

         this.writeOutput("Error copying files into " + dmpdirname, context.getCommandManager());

      }
      s_log.debug("Leaving method: execute in FilesCopyStep with " + retVal);

      return retVal;

   }

   /**
    * Returns 0 without removing any files already copied.
    */
   public int undo(ConfigContext context) throws ConfigException
   {
      return 0;
   }

   public String getConfigStepID()
   {
      return "FilesCopyStep";
   }
}
