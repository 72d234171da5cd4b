/*
 * Builds and submits a job that imports transportable tablespaces into a target database.
 * getJobParameters fills a fixed-size array of named parameters from the inherited TTS attributes
 * and target details, and along the way sets m_convert. getRmanScript reads m_convert, so it emits
 * the convert call only if getJobParameters has already run on the same object.
 * getLargeJobParameterNames and getLargeJobParameterValues pair two script parameters by index,
 * and every argument embedded in a single-quoted Perl literal is escaped first. main is a
 * command-line driver that parses arguments, opens both connections, fills the attributes and
 * submits the job.
 */
package oracle.sysman.emo.util.data;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.JobsMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.dtd.Parameter;

import org.apache.log4j.Priority;

public class IntegrateTTSObject extends TTSObject
{
   /**
    * Job type name returned by getJobType.
    */
   private final String INT_TTS_JOBTYPE = "IntegrateTTS";

   /**
    * Only getJobParameters sets this, and only to true; getRmanScript reads it to choose between
    * the convert and copy forms.
    */
   boolean m_convert = false;

   public String getJobType()
   {
      return INT_TTS_JOBTYPE;
   }

   /**
    * RMAN is used when the target's compatible version is 10.0.0 or higher.
    */
   public boolean useRman()
   {
      return getTargetConnection().isCompatibleVersionEqualOrHigher("10.0.0");
   }

   public Parameter[] getJobParameters() throws Exception
   {
      // Exactly 26 slots are filled on every path, because each if/else adds the same count. A new
      // parameter needs this raised, or its assignment throws ArrayIndexOutOfBoundsException.
      int numParams = 26;
      int i = 0;
      Parameter[] params = new Parameter[numParams];

      String racInstance = RacTargetUtil.isRacInstance(getRepConnection(), m_targetName, m_targetType);
      // The target counts as RAC when RacTargetUtil returns a non-null, non-empty string.
      String isRac = racInstance != null && !racInstance.equals("") ? "true" : "false";

      params[i++] = new Parameter("is_rac", isRac);
      params[i++] = new Parameter("job_name", m_ttsAttributes.jobName);

      // The role is compared after upper-casing, so "sysdba" also selects the SYSDBA credential
      // set and its column names; any other role selects the normal set.
      if (getTargetRole().toUpperCase().equals("SYSDBA"))
      {
         params[i++] = new Parameter("db_credential_set_name", "DBCredsSYSDBA");
         m_logger.debug("IntegrateTTSObject.getJobParameters() db_credential_set_name=DBCredsSYSDBA");
         String[] cred_columns = new String[]{"sysDBAUserName", "sysDBAPassword", "sysDBARole"};
         params[i++] = new Parameter("db_credential_columns", cred_columns);
      }
      else
      {
         params[i++] = new Parameter("db_credential_set_name", "DBCredsNormal");
         m_logger.debug("IntegrateTTSObject.getJobParameters() db_credential_set_name=DBCredsNormal");
         String[] cred_columns = new String[]{"username", "password", "role"};
         params[i++] = new Parameter("db_credential_columns", cred_columns);
      }

      if (isDB10orHigher())
      {
         params[i++] = new Parameter("db_10_or_higher", "true");
      }
      else
      {
         params[i++] = new Parameter("db_10_or_higher", "false");
      }

      params[i++] = new Parameter("df_list", TTSUtil.vector2String(m_ttsAttributes.fromFileList));

      // On targets at 10.0.0 or higher, either a copy or a convert request becomes convertDatafile
      // and sets m_convert. Older targets keep the user's choice, and copy wins if both are set.
      // For example, a 9.2 target with copyDatafile=true gets "copyDatafile", m_convert stays
      // false, and getRmanScript emits &do_copy.
      if (useRman() && (m_ttsAttributes.copyDatafile || m_ttsAttributes.convertDatafile))
      {
         params[i++] = new Parameter("copy_or_convert", "convertDatafile");
         m_convert = true;
      }
      else if (m_ttsAttributes.copyDatafile)
         params[i++] = new Parameter("copy_or_convert", "copyDatafile");
      else if (m_ttsAttributes.convertDatafile)
      {
         params[i++] = new Parameter("copy_or_convert", "convertDatafile");
         m_convert = true;
      }
      else
         params[i++] = new Parameter("copy_or_convert", "none");


      if (isDB10orHigher())
      {
         params[i++] = new Parameter("from_platform", m_ttsAttributes.fromPlatform);
         params[i++] = new Parameter("to_platform", m_ttsAttributes.toPlatform);
      }
      else
      {
         // Targets below 10 have no platform conversion, so both platform parameters carry the
         // localized "NA" text from the JobsMsg bundle.
         ResourceBundle rb = ResourceBundle.getBundle(JobsMsg.class.getName(), getLocale());
         String text = rb.getString("NA");
         params[i++] = new Parameter("from_platform", text);
         params[i++] = new Parameter("to_platform", text);
      }

      params[i++] = new Parameter("parallelism", m_ttsAttributes.parallelism);
      params[i++] = new Parameter("ts_list", m_ttsAttributes.tablespaces);
      params[i++] = new Parameter("pdb_name", m_name);

      // A log is requested only if the user asked for one and the dump directory does not start
      // with "+".
      if (m_ttsAttributes.generateLog && !intOSMMode())
         params[i++] = new Parameter("generate_log", "true");
      else
         params[i++] = new Parameter("generate_log", "false");
      String logDirPath = "";


      params[i++] = new Parameter("log_file_name", m_ttsAttributes.impLogfile);
      params[i++] = new Parameter("directory_path", TTSObject.escapeTrailingSlashForPerl(m_ttsAttributes.dumpfileDir));
      params[i++] = new Parameter("directory_object_name", "EM_TTS_DIR_OBJECT");


      String dfDirsToCreate = TTSObject.escapeTrailingSlashForPerl(m_ttsAttributes.dfDirsToCreate);
      String dmpDirToCreate = TTSObject.escapeTrailingSlashForPerl(m_ttsAttributes.dmpDirToCreate);
      String dirToCreate = null;

      // Whitespace-only values count as empty. With dfDirs "/u01/a" and no dump dir the result is
      // "/u01/a". With both it is "/u01/a,/u02/d". With neither it falls back to the dump file
      // directory.
      if (dfDirsToCreate == null || dfDirsToCreate.trim().equals(""))
      {
         if (dmpDirToCreate == null || dmpDirToCreate.trim().equals(""))
            dirToCreate = TTSObject.escapeTrailingSlashForPerl(m_ttsAttributes.dumpfileDir);
         else
            dirToCreate = dmpDirToCreate;
      }
      else
      {
         if (dmpDirToCreate == null || dmpDirToCreate.trim().equals(""))
            dirToCreate = dfDirsToCreate;
         else
            dirToCreate = dfDirsToCreate + "," + dmpDirToCreate;
      }

      params[i++] = new Parameter("create_df_dirs", dirToCreate);

//Care always about parse errors and dont ignore SMP--here
	  params[i++] = new Parameter("parse_errors", "true");
	  params[i++] = new Parameter("smp_ignore", "false");

      params[i++] = new Parameter("oracle_home", m_oracleHome);
      params[i++] = new Parameter("oracle_sid", m_sid);

      // Non-PDB targets are reached by SID, while oracle_pdb targets use the service name.
      if (!m_targetType.equals("oracle_pdb"))
         params[i++] = new Parameter("tns_connect", getTNSDescriptor(m_host, m_port, m_sid, getTargetProtocol(m_targetName, m_targetType)));
      else
         params[i++] = new Parameter("tns_connect", getTNSDescriptorForPdb(m_host, m_port, m_serviceName, getTargetProtocol(m_targetName, m_targetType)));

      // Large job parameters
      params[i++] = new Parameter("rman_script");
      // Both parameters are added without a value. The same two names, in the same order, come
      // from getLargeJobParameterNames and are paired with the script text from
      // getLargeJobParameterValues.
      params[i++] = new Parameter("tts_import_script");

      // The Perl block from getTablespaceRWScript matches this value case-insensitively against
      // TRUE.
      if (m_ttsAttributes.alterTablespaceRW)
         params[i++] = new Parameter("make_ts_rw", "true");
      else
         params[i++] = new Parameter("make_ts_rw", "false");

      if (m_ttsAttributes.dmpFileFormat10g)
         params[i++] = new Parameter("dmpfile_format10g", "true");
      else
         params[i++] = new Parameter("dmpfile_format10g", "false");

      printJobParameters(params);

      return params;
   }

   /**
    * Index positions here must match those in getLargeJobParameterValues.
    */
   protected String[] getLargeJobParameterNames()
   {
      String largeParamNames[] = new String[2];
      largeParamNames[0] = "rman_script";
      largeParamNames[1] = "tts_import_script";

      return largeParamNames;
   }

   protected String[] getLargeJobParameterValues()
   {
      String largeParamValues[] = new String[2];
      largeParamValues[0] = getRmanScript();
      // The import call comes first in the script text and the read-write block follows it.
      largeParamValues[1] = getJobScript() + getTablespaceRWScript();

      return largeParamValues;
   }
 	
   /**
    * Source and destination lists are joined with ":::" into one quoted argument. For example,
    * "/src/a.dbf" and "/dst/a.dbf" give &do_copy('/src/a.dbf:::/dst/a.dbf'). The convert form also
    * passes the Perl variables for the platforms, parallelism and log file.
    */
   private String getRmanScript()
   {
      String fromFileList = TTSUtil.vector2String(m_ttsAttributes.fromFileList);
      String toFileList = TTSUtil.vector2String(m_ttsAttributes.toFileList);

      StringBuffer sb = new StringBuffer();

      if (m_convert)
         sb.append("&rman_convert('TRUE',$from_platform, $to_platform, '")
            .append(toPerlSingleQuoted(fromFileList + ":::" + toFileList))
            .append("', $parallelism, $log_file_name);");
      else
         sb.append("&do_copy('").append(toPerlSingleQuoted(fromFileList + ":::" + toFileList)).append("');");


      return sb.toString();
   }

   private static String toPerlSingleQuoted(String value)
   {
      // Null input returns null unchanged.
      if (value == null)
         return null;
      // Backslashes are doubled before quotes are escaped. Reversing the order would double the
      // backslash just added, leaving \\' which ends the literal. For example, O'B\x becomes
      // O\'B\\x.
      return value.replace("\\", "\\\\").replace("'", "\\'");
   }

   /**
    * True when dumpfileDir begins with "+"; in that case both generate_log and the 10g logfile=
    * option are suppressed.
    */
   private boolean intOSMMode()
   {
      return this.m_ttsAttributes.dumpfileDir.startsWith("+");

   }

   /**
    * The block calls make_ts_rw with $ts_list only when the make_ts_rw job parameter is "true".
    */
   private String getTablespaceRWScript()
   {
      StringBuffer sb = new StringBuffer();

      sb.append("\n if($make_ts_rw =~ /TRUE/i) \n")
         .append("{\n")
         .append("  &make_ts_rw($ts_list);\n")
         .append("}\n");

      return sb.toString();
   }

   /**
    * Produces one Perl line: tts_import('<escaped import options>', $smp_ignore, $generate_log,
    * $parse_errors, $log_file_name).
    */
   public String getJobScript()
   {
      StringBuffer script = new StringBuffer();
      String parameters = null;

      showTTSAttributes();

      // if no transportDatafiles from user, let's figure it out.
      String transportDatafiles = null;
      // Copied or converted files are imported from their destination paths; otherwise the source
      // paths are used.
      if (m_ttsAttributes.copyDatafile || m_ttsAttributes.convertDatafile)
         transportDatafiles = TTSUtil.vector2String(m_ttsAttributes.toFileList);
      else
         transportDatafiles = TTSUtil.vector2String(m_ttsAttributes.fromFileList);

      // The datafiles attribute is the fallback only when nothing is copied or converted and the
      // source list is empty.
      if (transportDatafiles.trim().equals("") && !m_ttsAttributes.copyDatafile && !m_ttsAttributes.convertDatafile)
         transportDatafiles = m_ttsAttributes.datafiles;

      script.append("tts_import('");
      // Marks where the raw import options start, so they can be escaped as one block once built.
      int argStart = script.length();

      // check to see if it is dump file format 10g or earlier by user's selection
      if (m_ttsAttributes.dmpFileFormat10g)
      {
         //Oracle 10g dump file format
         script.append(" dumpfile=" + m_ttsAttributes.dumpfileName)
            .append(" directory=EM_TTS_DIR_OBJECT")
            .append(" transport_datafiles=" + transportDatafiles);

         // job_name is added only when the job name is not empty.
         if (!"".equals(m_ttsAttributes.jobName))
            script.append(" job_name=" + m_ttsAttributes.jobName);

         if (m_ttsAttributes.generateLog && !intOSMMode())
            script.append(" logfile=" + TTSObject.getFileNameFromDir(m_ttsAttributes.impLogfile));

         // remap_schema is added only when getFromToSchema finds both schema lists non-empty.
         if(m_ttsAttributes.remapSchema) 
         {   
             String fromToSchema = getFromToSchema();
             if(m_logger.isEnabledFor(Priority.DEBUG)) 
                 m_logger.debug("getJobScript: fromToSchema: " + fromToSchema);

             if(fromToSchema != null)
                script.append(" remap_schema=" + fromToSchema);
   
         }

      }
      else
      {
         //pre Oracle 10g dump file format, used by transportable utility
         //Oracle 10g database can import dump file generated by Oracle 8i and 9i databases
         String dumpfile = m_ttsAttributes.dumpfileDir + m_ttsAttributes.dumpfileName;
         // Directory and file name are joined with no separator added, so "/u01/dump/" and "x.dmp"
         // give "/u01/dump/x.dmp".
         script.append(" file=" + dumpfile)
            .append(" transport_tablespace=y")
            .append(" datafiles=" + transportDatafiles);

         // Unlike the 10g branch, this one ignores the "+" check and passes the full impLogfile
         // path rather than just the file name.
         if (m_ttsAttributes.generateLog)
            script.append(" log=" + m_ttsAttributes.impLogfile);

         if(m_ttsAttributes.remapSchema) 
         {   
             String fromUser = TTSUtil.vector2String(m_ttsAttributes.sourceSchemaName);
             String toUser = TTSUtil.vector2String(m_ttsAttributes.destinationSchemaName);

             // Both lists are added only when neither joined string is null.
             if(fromUser != null && toUser != null)
             {  
                script.append(" fromuser=" + fromUser);
                script.append(" touser=" + toUser);
             }
         }
            

      }

      // The raw options are cut back out, the buffer is truncated, and the escaped form is
      // appended, so a quote in a file name cannot end the Perl literal early.
      String importArgs = script.substring(argStart);
      script.setLength(argStart);
      script.append(toPerlSingleQuoted(importArgs));

      //end of Oracle call
      script.append("', $smp_ignore, $generate_log, $parse_errors, $log_file_name);\n");

      if (m_logger.isEnabledFor(Priority.DEBUG))
         m_logger.debug("script: " + script.toString());

      return script.toString();
   }

   /**
    * Pairs schemas by index. ["A","B"] and ["X","Y"] give "A:X,B:Y". Returns null when either list
    * is null or empty. The loop runs over the source list's size.
    */
   private String getFromToSchema() 
   { 
       Vector fromVector = m_ttsAttributes.sourceSchemaName;
       Vector toVector = m_ttsAttributes.destinationSchemaName;
     
       if(fromVector == null || fromVector.size() == 0 || toVector == null || toVector.size() == 0) 
           return null;

       StringBuffer sb = new StringBuffer();
       
       for(int i = 0; i < fromVector.size(); i++)
       {
           sb.append(fromVector.elementAt(i)).append(":").append(toVector.elementAt(i));
           if(i < fromVector.size() -1)
           {
              sb.append(",");
           }
       }

       return sb.toString();
  }


   /**
    * The first 21 arguments are positional and required; a 22nd and 23rd schema argument are
    * optional.
    */
   public static void main(String[] args)
   {
      int n = 0;
      int argc = args.length;

      // the first 21 arguments are required
      if (argc < 21)
      {
         // Usage goes only to the debug logger, and the driver returns without connecting.
         m_logger.debug(
            "Usage: $SRCHOME/emdw/bin/runclass em oracle.sysman.emo.util.data.tts.GenerateTTS " +
               " <Repository host:port:sid>" +
               " <Tar1get host:port:sid> " +
               " <hostUser>" +
               " <hostPassword>" +
               " <targetDatabaseName>" +
               " <targetDatabaseType>" +
               " <databaseUserName>" +
               " <databasePassword>" +
               " <databaseRole>" +
               " <dumpfileDir>" +
               " <dumpfileName>" +
               " <impLogfile>" +
               " <repUser>" +
               " <repPassword>" +
               " <jobName>" +
               " <df_list>" +
               " <fromFileList>" +
               " <toFileList>" +
               " <copyDatafile>" +
               " <convertDatafile>" +
               " <remapSchema>" + 
               " (fromSchema)" + 
               " (toSchema)"); 
         return;
      }

      String repConnStr = args[n++];
      String targetConnStr = args[n++];
      String hostUser = args[n++];
      String hostPassword = args[n++];
      String targetDatabaseName = args[n++];
      String targetDatabaseType = args[n++];
      String databaseUserName = args[n++];
      String databasePassword = args[n++];
      String databaseRole = args[n++];
      String dumpfileDir = args[n++];
      String dumpfileName = args[n++];
      String impLogfile = args[n++];
      String repUser = args[n++];
      String repPassword = args[n++];
      String jobName = args[n++];
      String df_list = args[n++];
      String fromFileList = args[n++];
      String toFileList = args[n++];
      String copyDatafile = args[n++];
      String convertDatafile = args[n++];
      String remapSchema = args[n++];
      String fromSchema = "";
      String toSchema = "";
      if(n < argc)
          fromSchema = args[n++];
      if(n < argc)
          toSchema = args[n++];



      // Passwords are left out of the logged input summary.
      StringBuffer inputParam = new StringBuffer();
      inputParam.append("\nrepConnStr: " + repConnStr)
         .append("\ntargetConnStr: " + targetConnStr)
         .append("\nhostUser: " + hostUser)
         .append("\ntargetDatabaseName: " + targetDatabaseName)
         .append("\ntargetDatabaseType: " + targetDatabaseType)
         .append("\ndatabaseUserName: " + databaseUserName)
         .append("\ndatabaseRole: " + databaseRole)
         .append("\ndumpfileDir: " + dumpfileDir)
         .append("\ndumpfileName: " + dumpfileName)
         .append("\nimpLogfile: " + impLogfile)
         .append("\njobName: " + jobName)
         .append("\ndf_list: " + df_list)
         .append("\nfromFileList: " + fromFileList)
         .append("\ntoFileList: " + toFileList)
         .append("\ncopyDatafile: " + copyDatafile)
         .append("\nconvertDatafile: " + convertDatafile);
      m_logger.debug(inputParam.toString());

      OracleConnection repConn = null;
      OracleConnection targetConn = null;

      PreparedStatement stmt = null;

      try
      {
         repConn = TTSUtil.getDBConnection(repConnStr, repUser, repPassword, null);
         targetConn = TTSUtil.getDBConnection(targetConnStr, databaseUserName, databasePassword, databaseRole);
      }
      catch (SQLException e)
      {
         // Connection failures are only logged; the null check below decides whether to continue.
         if (m_logger.isEnabledFor(Priority.DEBUG))
            m_logger.debug("Connection: SQLException: " + e);
      }

      // A failed connection is logged and the driver stops without submitting the job.
      if (targetConn == null || repConn == null)
      {
         m_logger.debug("Null Target or Repository connection");
         closeConnection(repConn);
         closeConnection(targetConn);
         return;
      }

      try
      {
         // input parameters prepare
         TTSAttributes ttsAttributes = new TTSAttributes();
         // The driver always uses these fixed platform names and a parallelism of 1.
         String fromPlatform = "Solaris[tm] OE (32-bit)";
         String toPlatform = "Linux IA (32-bit)";
         String parallelism = "1";

         // Copy takes precedence; convert is set only when copyDatafile is not "true".
         if (copyDatafile.equalsIgnoreCase("true"))
            ttsAttributes.copyDatafile = true;
         else if (convertDatafile.equalsIgnoreCase("true"))
         {
            ttsAttributes.convertDatafile = true;
         }
         ttsAttributes.generateLog = true;
         ttsAttributes.jobName = jobName;
         ttsAttributes.fromPlatform = fromPlatform;
         ttsAttributes.toPlatform = toPlatform;
         ttsAttributes.fromFileList = TTSUtil.string2Vector(fromFileList);
         ttsAttributes.toFileList = TTSUtil.string2Vector(toFileList);
         ttsAttributes.parallelism = parallelism;
         ttsAttributes.datafiles = df_list;
         ttsAttributes.dumpfileDir = dumpfileDir;
         ttsAttributes.dumpfileName = dumpfileName;
         ttsAttributes.impLogfile = impLogfile;

         if(remapSchema.equalsIgnoreCase("true")) 
         {
            ttsAttributes.remapSchema = true;
         }
      
         IntegrateTTSObject integrateTTS = new IntegrateTTSObject();
         // Both connections are cast to EMConnection. A failing cast throws ClassCastException,
         // which the catch below logs.
         integrateTTS.init((EMConnection) targetConn, (EMConnection) repConn, targetDatabaseName, targetDatabaseType);
         integrateTTS.setTargetUserName(databaseUserName);
         integrateTTS.setTargetPassword(databasePassword);
         integrateTTS.setTargetRole(databaseRole);
         integrateTTS.setHostUserName(hostUser);
         integrateTTS.setEMUserName(repUser);
         integrateTTS.setHostPassword(hostPassword);
         // The host password is set both as the normal and the secret host password.
         integrateTTS.setSecretHostPassword(hostPassword);
         integrateTTS.setDBJobName(jobName);

         m_logger.debug("Submitting Integrate TTS Job...");
         integrateTTS.submitJob(ttsAttributes);


      }
      catch (Exception e)
      {
         if (m_logger.isEnabledFor(Priority.DEBUG))
            m_logger.debug("Exception: " + e);
         e.printStackTrace();
      }
      finally
      {
         // Both connections are closed whether the submit succeeded or threw.
         closeConnection(repConn);
         closeConnection(targetConn);
      }
   }

   /**
    * Ignores null, and logs close errors without rethrowing, so a failure on the first connection
    * does not stop the second from closing.
    */
   private static void closeConnection(OracleConnection conn)
   {
      if (conn == null)
         return;
      try
      {
         conn.close();
      }
      catch (SQLException e)
      {
         if (m_logger.isEnabledFor(Priority.DEBUG))
            m_logger.debug("Connection close: SQLException: " + e);
      }
   }
}
