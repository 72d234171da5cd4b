/*
 * For a standalone-database export, describes the source database into an XML file through
 * MigrationSQLUtil.pdbDescribe, then runs a generated Perl script whose body comes from an
 * RMANTransferStep given this step's connection details. undo runs a Perl cleanup of the export
 * directory instead. isUndoStep chooses between the two scripts, and undo sets it before running
 * the command, so the script produced depends on that call order. perlString quotes every value
 * placed into the generated Perl, and getZipCommand builds a Perl call that zips the XML file and
 * the data files.
 */
package oracle.sysman.emo.db.migration.job;

import java.io.File;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.db.migration.MigrationSQLUtil;

public class DBMSDescribeStep extends MigrationJobStep
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(DBMSDescribeStep.class);
  // Makes getPerlCommand produce the cleanup script instead of the transfer script
  boolean isUndoStep = false;

  @Override
  public int execute(ConfigContext context)
    throws ConfigException
  {
    s_log.debug("Entering method: execute in DBMSDescribeStep");
    int retVal = 0;

    String dirPath = null;
    String exportFile = null;
    String descXMLFile = null;
    String commandType = context.getJobCmdParam("configType");

    // Any other configType does nothing and returns 0.
    if ("CONFIG_TYPE_STANDALONEDB_EXPORT".equals(commandType)) {
      dirPath = context.getJobCmdParam("exportDir");
      exportFile = context.getJobCmdParam("exportFileName");

      // Plain concatenation, so exportDir must end with a separator: "/u01/exp/" plus "db.xml"
      // gives "/u01/exp/db.xml", but "/u01/exp" gives "/u01/expdb.xml".
      descXMLFile = dirPath + exportFile;
      boolean described = describeUsingXML(context, descXMLFile);
      // A failed describe returns -1 without running Perl; describeUsingXML has already written
      // the reason.
      if (!described) {
        retVal = -1;
      }
      else {
        String targetName = context.getJobCmdParam("targetDatabase");
        String targetType = context.getJobCmdParam("targetType");

        String usage = "sourcedb_op_creds";
        EMCredentialReference dbCredRef = null;
        try {
          dbCredRef = retrieveTargetCredentials(context, targetName, targetType, usage);
          initDBHostPortSID(context, targetName, targetType, dbCredRef);
          retVal = executePerlCommand(context, targetName, targetType);
        } catch (Exception sx) {
          retVal = -1;
          s_log.debug("Exception during execution of datapump command", sx);
          // Any failure here, in credentials, connection details or the script run, becomes -1
          // plus a job-output message.
          writeJobOutput(context, "EXCEPTION_COPYING_DATAFILES", new Object[] { targetName, sx.getMessage() });
        }
      }
    }

    return retVal;
  }

  @Override
  public int undo(ConfigContext context)
    throws ConfigException
  {
    s_log.debug("Entering method: undo in DBMSDescribeStep");
    int retVal = 0;
    String commandType = context.getJobCmdParam("configType");
    if ("CONFIG_TYPE_STANDALONEDB_EXPORT".equals(commandType)) {
      String targetName = context.getJobCmdParam("targetDatabase");
      String targetType = context.getJobCmdParam("targetType");

      String usage = "sourcedb_op_creds";
      EMCredentialReference dbCredRef = null;
      try {
        dbCredRef = retrieveTargetCredentials(context, targetName, targetType, usage);

        initDBHostPortSID(context, targetName, targetType, dbCredRef);

        // Must be set before executePerlCommand so that getPerlCommand builds the cleanup script
        // rather than the transfer script.
        this.isUndoStep = true;
        retVal = executePerlCommand(context, targetName, targetType);
      } catch (Exception sx) {
        retVal = -1;
        s_log.debug("Exception during execution of describe undo command", sx);
        writeJobOutput(context, "FAILED_JOB_COMMANDS", new Object[] { targetName, sx.getMessage() });
      }
    }
    return retVal;
  }

  @Override
  public String getConfigStepID() {
    return "";
  }

  @Override
  public String getPerlCommand(ConfigContext context) throws Exception {
    String perlCommand = "";
    // This header goes first in both scripts, and the cleanup call and the transfer body appended
    // below rely on the required utility file.
    perlCommand = "#!/usr/bin/perl \n    use strict; \n    use warnings; \n    require \"db/migration/migration_utils.pl\";\n";

    if (this.isUndoStep)
    {
      String dirPath = context.getJobCmdParam("exportDir");
      perlCommand = perlCommand + "\ncleanup(" + perlString(dirPath) + ");\n";
    }
    else
    {
      // Only non-null, non-empty values are copied, so for any missing field the transfer step
      // keeps whatever it already holds.
      RMANTransferStep rmanTransfer = new RMANTransferStep(true);
      if ((this.m_dbListenerHost != null) && (!this.m_dbListenerHost.equals("")))
      {
        rmanTransfer.setDbListenerHost(this.m_dbListenerHost);
      }
      if ((this.m_dbPort != null) && (!this.m_dbPort.equals("")))
      {
        rmanTransfer.setDbPort(this.m_dbPort);
      }
      if ((this.m_dbSID != null) && (!this.m_dbSID.equals("")))
      {
        rmanTransfer.setDbSID(this.m_dbSID);
      }
      if ((this.m_pdbServiceName != null) && (!this.m_pdbServiceName.equals("")))
      {
        rmanTransfer.setPdbServiceName(this.m_pdbServiceName);
      }
      if ((this.m_dbProtocol != null) && (!this.m_dbProtocol.equals("")))
      {
        rmanTransfer.setDbProtocol(this.m_dbProtocol);
      }
      // The result is this header followed by whatever the transfer step generates.
      perlCommand = perlCommand + rmanTransfer.getPerlCommand(context);
    }

    return perlCommand;
  }

  public boolean describeUsingXML(ConfigContext context, String descXMLFile) {
    String targetName = context.getJobCmdParam("targetDatabase");
    String targetType = context.getJobCmdParam("targetType");
    String usage = "sourcedb_op_creds";
    // Stays false when there is no connection or an exception is thrown, so callers get false in
    // every failure path.
    Boolean desc = false;
    try
    {
      EMCredentialReference dbCredRef = retrieveTargetCredentials(context, targetName, targetType, usage);
      EMConnection targetConn = getTargetConnection(targetName, targetType, dbCredRef);
      // A null connection is reported as UNABLE_TO_LOGIN, and no describe is attempted.
      if (targetConn != null) {
        desc = MigrationSQLUtil.pdbDescribe(targetConn, descXMLFile);
        if (desc)
          writeJobOutput(context, "SUCCESS_DESCRIBE", new Object[] { targetName, descXMLFile });
        else
          writeJobOutput(context, "ERROR_DESCRIBE", new Object[] { targetName, descXMLFile });
      }
      else {
        writeJobOutput(context, "UNABLE_TO_LOGIN", new Object[] { targetName, targetType });
      }
    } catch (Exception ce) {
      s_log.debug("Exception in using describe method using the file : " + descXMLFile + "for" + targetName + "," + targetType, ce);

      writeJobOutput(context, "EXCEPTION_DESCRIBE", new Object[] { targetName, targetType, descXMLFile, ce.getMessage() });
    }

    return desc;
  }

  public String getZipCommand(ConfigContext context)
  {
    StringBuffer prlCmd = new StringBuffer();
    String exportedZipFile = context.getJobCmdParam("exportedZipFile");
    // Only the file name is kept, so "/tmp/out/x.zip" becomes "x.zip" and is placed under
    // exportDir.
    String zipFileName = new File(exportedZipFile).getName();
    String dirpath = context.getJobCmdParam("exportDir");
    String xmlfilename = context.getJobCmdParam("exportFileName");
    // With exportFileName "d.xml" and data files ["a.dbf","b.dbf"], the result is my @files =
    // ("d.xml","a.dbf","b.dbf");
    String[] dataFileArray = (String[])context.getJobCmdParamObject("dataFilesList");

    prlCmd.append("\nmy @files = (");
    prlCmd.append(perlString(xmlfilename));
    // The comma is added only when data files follow, which avoids a trailing comma after the XML
    // file.
    if (dataFileArray.length > 0)
      prlCmd.append(",");
    for (int i = 0; i < dataFileArray.length; i++) {
      prlCmd.append(perlString(dataFileArray[i]));
      if (i < dataFileArray.length - 1) {
        prlCmd.append(",");
      }
    }
    prlCmd.append(");\n");
    prlCmd.append("zipfiles(" + perlString(dirpath) + "," + perlString(zipFileName) + ",@files);\n");
    return prlCmd.toString();
  }

  private static String perlString(String value)
  {
    // String.valueOf turns null into the text "null" instead of failing.
    String s = String.valueOf(value);
    StringBuilder sb = new StringBuilder(s.length() + 2);
    sb.append('"');
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      // Escapes backslash, double quote, $ and @ so that Perl takes the value literally instead of
      // interpolating it: a$b@c becomes "a\$b\@c".
      if (c == '\\' || c == '"' || c == '$' || c == '@') {
        sb.append('\\');
      }
      sb.append(c);
    }
    sb.append('"');
    return sb.toString();
  }
}
