/*
 * Builds the parameters and command script for a job that exports a set of tablespaces for
 * transport to another database. getJobParameters reads the tablespace attributes and the target's
 * version, role and type, and turns them into a fixed array of 28 named job parameters, including
 * the export command line from getJobScript. While doing so it records in m_convert whether
 * datafiles will be converted, and getLargeJobParameterValue later reads that flag to emit either
 * an &rman_convert or an &do_copy call for the "rman_script" parameter. main is a command-line
 * driver: it opens the repository and target connections, fills a TTSAttributes from positional
 * arguments and submits the job.
 */
package oracle.sysman.emo.util.data;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.JobsMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.dtd.Parameter;

import org.apache.log4j.Priority;

public class GenerateTTSObject extends TTSObject{
  /**
   * Job type name returned by getJobType.
   */
  private final String GEN_TTS_JOBTYPE= "GenerateTTS";
  
  //true when the datafiles are handled by rman_convert, otherwise do_copy is used.
  private boolean m_convert = false; 
  
  public GenerateTTSObject () {
    super();
  }

  public String getJobType(){
    return GEN_TTS_JOBTYPE;
  }
  
  /**
   * The choice rests only on the target connection's compatible version being 10.0.0 or higher,
   * not on any user setting; getJobParameters uses it to route both copy and convert through
   * conversion.
   */
  public boolean useRman(){
    return getTargetConnection().isCompatibleVersionEqualOrHigher("10.0.0");
  }

  /**
   * Fills the array in a fixed order, one entry per parameter, with exactly one branch taken for
   * each choice. Every path adds the same 28 entries, so adding a parameter means raising
   * numParams. This call also sets m_convert, so it must run before getLargeJobParameterValue. The
   * "tns_connect" entry is built from the SID, except for "oracle_pdb" targets, which use the
   * service name. The "rman_script" entry is added with no value; its name matches
   * getLargeJobParameterName.
   */
  public Parameter[] getJobParameters() throws Exception{
    // Must equal the number of params[i++] assignments on any path; one too few gives
    // ArrayIndexOutOfBoundsException, one too many leaves a null slot.
    int numParams = 28;

    int i = 0;
    Parameter[] params = new Parameter[numParams];
    
    // determine if the database is RAC enabled
        String racInstance = RacTargetUtil.isRacInstance(getRepConnection(), m_targetName, m_targetType); 

        // Either a null or an empty result from isRacInstance counts as not RAC; any other string
        // gives "true".
        String isRac = (racInstance == null || racInstance.equals("")) ? "false" : "true";
        params[i++] = new Parameter("is_rac", isRac);
    
    //job name
    params[i++] = new Parameter("job_name", m_ttsAttributes.jobName);

    //DB credential name
    if(getTargetRole().toUpperCase().equals("SYSDBA")){
      // The role comparison ignores case, so "sysdba" also selects the SYSDBA credential set and
      // its column names.
      params[i++] = new Parameter("db_credential_set_name", "DBCredsSYSDBA");
      m_logger.debug("GenerateTTSObject.getJobParameters() db_credential_set_name=DBCredsSYSDBA");
      String[] cred_columns = {"sysDBAUserName", "sysDBAPassword","sysDBARole"};
      params[i++] = new Parameter("db_credential_columns", cred_columns);
    }else{
      params[i++] = new Parameter("db_credential_set_name", "DBCredsNormal");
      m_logger.debug("GenerateTTSObject.getJobParameters() db_credential_set_name=DBCredsNormal");
      String[] cred_columns = {"username", "password", "role"};
      params[i++] = new Parameter("db_credential_columns", cred_columns);
    }
    
    //version 9
    if(isDB901orHigher()){
      params[i++] = new Parameter("db_9i_or_higher", "true");
    }else{
      params[i++] = new Parameter("db_9i_or_higher", "false");
    }

    //version 10
    if(isDB10orHigher()){
      params[i++] = new Parameter("db_10_or_higher", "true");
    }else{
      params[i++] = new Parameter("db_10_or_higher", "false");
    }

    //export constraints
    if(m_ttsAttributes.includeConstraints){
      params[i++] = new Parameter("incl_constraints", "true");
    }else{
      params[i++] = new Parameter("incl_constraints", "false");
    }

    //consistency: full check
    if(m_ttsAttributes.fullCheck){
      params[i++] = new Parameter("full_check", "true");
    }else{
      params[i++] = new Parameter("full_check", "false");
    }

    //the list of the tablespaces
    params[i++] = new Parameter("ts_list", m_ttsAttributes.tablespaces);

    //pluggable database name
    params[i++] = new Parameter("pdb_name", m_name); 

    //if the target database is version 10 or higher and copy or convert is selected, use rman convert.
    if(useRman() && (m_ttsAttributes.copyDatafile || m_ttsAttributes.convertDatafile)) {
      // On a version 10 or higher target, both copy and convert become "convertDatafile". For
      // example, copyDatafile=true on a version 10 target yields convertDatafile with m_convert
      // true, while the same flag on a version 9 target yields copyDatafile. m_convert is never
      // set back to false here, so it stays true once set.
      params[i++] = new Parameter("copy_or_convert", "convertDatafile");
      m_convert = true;
    }
    else if(m_ttsAttributes.copyDatafile){
      params[i++] = new Parameter("copy_or_convert", "copyDatafile");
    }
    else if(m_ttsAttributes.convertDatafile){
      params[i++] = new Parameter("copy_or_convert", "convertDatafile");
      m_convert = true;
    }
    else{
      params[i++] = new Parameter("copy_or_convert", "none");
    }

    //from platform, to platform
    if(isDB10orHigher()){
      // Platform names are passed only for version 10 or higher targets.
      params[i++] = new Parameter("from_platform", m_ttsAttributes.fromPlatform);
      params[i++] = new Parameter("to_platform", m_ttsAttributes.toPlatform);
    }
    else { 
    	// Older targets get the localized "NA" text from the JobsMsg bundle for the current locale
    	// as both platforms.
    	ResourceBundle rb = ResourceBundle.getBundle(JobsMsg.class.getName(), getLocale());
   	    final String text = rb.getString("NA");
        params[i++] = new Parameter("from_platform", text);
        params[i++] = new Parameter("to_platform", text);
    }

    //degree of parallelism
    params[i++] = new Parameter("parallelism", m_ttsAttributes.parallelism);

    //make the tablespaces read write flag
    if(m_ttsAttributes.alterTablespaceRW){
      params[i++] = new Parameter("make_ts_rw", "true");
    }else{
      params[i++] = new Parameter("make_ts_rw", "false");
    }

    //generate log flag, not for ASM dump directories
    if(m_ttsAttributes.generateLog && !genOSMMode()){
      // A dump directory starting with "+" forces "false" even when a log was requested, which
      // matches the missing logfile option in getJobScript.
      params[i++] = new Parameter("generate_log", "true");
    }else{
      params[i++] = new Parameter("generate_log", "false");
    }

    //export log file
    params[i++] = new Parameter("log_file_name", m_ttsAttributes.expLogfile);

    //directory path
    params[i++] = new Parameter("directory_path", escapeTrailingSlashForPerl(m_ttsAttributes.dumpfileDir));

    //directory object name
    params[i++] = new Parameter("directory_object_name", "EM_TTS_DIR_OBJECT");

    //directories to create: datafile and dump directories, or the dump file directory
    String dfDirsToCreate = escapeTrailingSlashForPerl(m_ttsAttributes.dfDirsToCreate);
    String dmpDirToCreate = escapeTrailingSlashForPerl(m_ttsAttributes.dmpDirToCreate);

    // Merges the two directory lists with a comma, and uses the dump file directory when both are
    // null or blank. For example, datafile dirs "d1,d2" with dump dir "x" give "d1,d2,x"; if only
    // "x" is set, the result is "x".
    String dirToCreate = null;
    if(dfDirsToCreate == null || dfDirsToCreate.trim().equals("")){
      if(dmpDirToCreate == null || dmpDirToCreate.trim().equals("")){
        dirToCreate = escapeTrailingSlashForPerl(m_ttsAttributes.dumpfileDir);
      }else{
        dirToCreate = dmpDirToCreate;
      }
    }else{
      if(dmpDirToCreate == null || dmpDirToCreate.trim().equals("")){
        dirToCreate = dfDirsToCreate;
      }else{
        dirToCreate = dfDirsToCreate + "," + dmpDirToCreate;
      }
    }
    params[i++] = new Parameter("create_df_dirs", dirToCreate);

    //parse errors
    params[i++] = new Parameter("parse_errors","true");

    //SMP ignore errors
    params[i++] = new Parameter("smp_ignore","false");

    //export_script
    params[i++] = new Parameter("export_script",  getJobScript());

    //oracle home
    params[i++] = new Parameter("oracle_home", m_oracleHome);

    //oracle sid
    params[i++] = new Parameter("oracle_sid", m_sid);
    
    //Tns connect
    if (!m_targetType.equals("oracle_pdb"))
    	  params[i++] = new Parameter("tns_connect", getTNSDescriptor(m_host, m_port, m_sid, getTargetProtocol(m_targetName, m_targetType)));
    else
    	  params[i++] = new Parameter("tns_connect", getTNSDescriptorForPdb(m_host, m_port, m_serviceName, getTargetProtocol(m_targetName, m_targetType)));

    //rman convert or do_copy
    params[i++] = new Parameter("rman_script");

    //dmp file format version 10g
    if (m_ttsAttributes.dmpFileFormat10g) {
      params[i++] = new Parameter("dmpfile_format10g", "true");
    }
    else {
      params[i++] = new Parameter("dmpfile_format10g", "false");
    }
	
    // The array is logged before it is returned.
    printJobParameters(params);

    return params;
  }
  
  private boolean genOSMMode()
  {
    // A leading "+" on the dump directory selects ASM mode; dumpfileDir must not be null, or this
    // throws NullPointerException.
    return ((m_ttsAttributes.dumpfileDir).startsWith("+"));
  }

  /**
   * Same name as the valueless parameter that getJobParameters adds last but one.
   */
  protected String getLargeJobParameterName(){
    return "rman_script";
  }

  /**
   * Joins the source and target datafile lists with ":::" and escapes them for a Perl
   * single-quoted string. The call it builds depends on m_convert as left by the last
   * getJobParameters call: rman_convert passes the platform and parallelism variables, and do_copy
   * passes only the lists.
   */
  protected String getLargeJobParameterValue(){
    String fromFileList = TTSUtil.vector2String(m_ttsAttributes.fromFileList);
    String toFileList = TTSUtil.vector2String(m_ttsAttributes.toFileList);
    String fileLists = quotePerlLiteral(fromFileList + ":::" + toFileList);
    StringBuffer   sb = new StringBuffer();	    
    if (m_convert) {
      sb.append("&rman_convert('FALSE',$from_platform, $to_platform, '").
         append(fileLists).
         append("', $parallelism);");
    }
    else {
      sb.append("&do_copy('").
         append(fileLists).
         append("');");
    }
    return sb.toString();
  }

  //escapes backslashes and single quotes for use inside a Perl single-quoted string.
  private static String quotePerlLiteral(String value){
    // Each backslash or quote gets one leading backslash. For example, C:\a'b becomes C:\\a\'b. A
    // null value throws NullPointerException.
    StringBuilder sb = new StringBuilder(value.length());
    for (int k = 0; k < value.length(); k++) {
      char c = value.charAt(k);
      if (c == '\\' || c == '\'') {
        sb.append('\\');
      }
      sb.append(c);
    }
    return sb.toString();
  }

  /**
   * Returns only the option string, with a leading space before each option. The newer keyword set
   * (dumpfile, directory, transport_tablespaces) is used only when the target is version 10 or
   * higher and the 10g dump format is requested; otherwise it uses the older file,
   * transport_tablespace=y and tablespaces options. showTTSAttributes runs first, on every call.
   */
  public String getJobScript(){
    StringBuffer script = new StringBuffer();
    String parameters = null;

    showTTSAttributes();

    // Each tablespace name is wrapped in escaped quotes by getCmdLineModeList before use in either
    // option style.
    String tbspList =  getCmdLineModeList(m_ttsAttributes.tablespaces);

    if(isDB10orHigher() && m_ttsAttributes.dmpFileFormat10g){
      script.append(" dumpfile=" + m_ttsAttributes.dumpfileName).
             append(" directory=EM_TTS_DIR_OBJECT").
             append(" transport_tablespaces=" + tbspList);
      // An empty job name leaves out the job_name option; a null name is not equal to "" and is
      // appended as "job_name=null".
      if(!"".equals(m_ttsAttributes.jobName)){
        script.append(" job_name=" + m_ttsAttributes.jobName);
      }
      if(m_ttsAttributes.generateLog && !genOSMMode()){
        //only the log file name is passed, not for ASM dump directories
        script.append(" logfile=" + getFileNameFromDir(m_ttsAttributes.expLogfile));
      }
    }else{
      // Directory and file name are joined with no separator, so dumpfileDir must already end with
      // one.
      String dumpfile = m_ttsAttributes.dumpfileDir + m_ttsAttributes.dumpfileName;

      script.append(" file=" + dumpfile).
             append(" transport_tablespace=y").
             append(" tablespaces=" + tbspList);
      if(m_ttsAttributes.generateLog){
        script.append(" log=" + m_ttsAttributes.expLogfile);
      }
    }

    if(m_logger.isEnabledFor(Priority.DEBUG)){
      m_logger.debug("script: " + script.toString());
    }

    return script.toString();
  }
  
  //quotes each element of a comma-separated list for the command line.
  private String getCmdLineModeList(String list){
    // StringTokenizer skips empty items, so "USERS,,TOOLS" gives two names.
    boolean notFirst = false;
    
    StringBuilder sb = new StringBuilder();
    StringTokenizer st = new StringTokenizer(list, ",");
    while(st.hasMoreTokens()){
      if (notFirst) sb.append(",");
      else notFirst = true;
      // Each item is wrapped as backslash-quote, backslash-double-quote, name, and the reverse.
      // For example, "USERS,TOOLS" becomes \'\"USERS\"\',\'\"TOOLS\"\'.
      sb.append("\\'\\\"");
      sb.append(st.nextToken());
      sb.append("\\\"\\'");
    }
    
    return sb.toString();
  }

  public static void main(String[] args){
    int n = 0;

    int argc = args.length;
    // Reads exactly 22 positional arguments in the order listed below; fewer logs the usage text
    // at debug level and returns.
    if(argc < 22){
      m_logger.debug("Usage: $SRCHOME/emdw/bin/runclass em oracle.sysman.emo.util.data.tts.GenerateTTSObject " + 
                        " <Repository host:port:sid> <Target host:port:sid> " + 
                        " <hostUser> <hostPassword>" + 
                        " <targetDatabaseName> <targetDatabaseType> <databaseUserName> <databasePassword>" +
                        " <databaseRole>" + 
                        " <dumpfileDir> <dumpfileName>" + 
                        " <repUser> <repPassword>" + 
                        " <jobName>" + " <ts_list> <from_file_list> <to_file_list>");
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
    String expLogFile = args[n++];
    String repUser = args[n++];
    String repPassword = args[n++];
    String jobName = args[n++];
    String ts_list = args[n++];
    String fromFileList = args[n++];
    String toFileList = args[n++];
    String copyDatafile = args[n++];		//"true" sets copyDatafile=true.
    String convertDatafile = args[n++];	//"true" sets convertDatafile=true, unless copyDatafile is set.
    String includeConstraints = args[n++];
    String fullCheck = args[n++];

    // The logged summary leaves out the three password arguments.
    StringBuffer inputParam = new StringBuffer();
    inputParam.append("\nrepConnStr: " + repConnStr).
               append("\ntargetConnStr: " + targetConnStr).
               append("\nhostUser: " + hostUser).
               append("\ntargetDatabaseName: " + targetDatabaseName).
               append("\ntargetDatabaseType: " + targetDatabaseType).
               append("\ndatabaseUserName: " + databaseUserName).
               append("\ndatabaseRole: " + databaseRole).
               append("\ndumpfileDir: " + dumpfileDir).
               append("\ndumpfileName: " + dumpfileName).
               append("\nexpLogFile: " + expLogFile).
               append("\njobName: " + jobName).
               append("\nts_list: " + ts_list).
               append("\nfromFileList: " + fromFileList).
               append("\ntoFileList: " + toFileList).
						   append("\ncopyDatafile: " + copyDatafile).
							 append("\nconvertDatafile: " + convertDatafile).
               append("\nincludeConstraints: " + includeConstraints).
               append("\nfullCheck: " + fullCheck);


    if(m_logger.isEnabledFor(Priority.DEBUG)){
      m_logger.debug(inputParam.toString());
    }

    OracleConnection repConn = null;
    OracleConnection targetConn = null;
    PreparedStatement stmt = null;
    try{
      //Initialize the repConn
      repConn = TTSUtil.getDBConnection(repConnStr, repUser, repPassword, null);
      targetConn = TTSUtil.getDBConnection(targetConnStr, databaseUserName, databasePassword, databaseRole);
    }catch(SQLException e){
      m_logger.error("Connection: SQLException: " + e);
    }

    // A failed connection is logged, and the job is not set up.
    if(targetConn == null || repConn == null){
      m_logger.error("Null Target or Repository connection");
    }

    try{
      // A missing connection ends the run here, inside the try, so the finally block still closes
      // whichever connection did open.
      if(targetConn == null || repConn == null){
        return;
      }
      TTSAttributes ttsAttributes = new TTSAttributes();

      // Parallelism is fixed at 1, generateLog is always on, and the "true" flag tests ignore
      // case.
      String parallelism = "1";
			if(includeConstraints.equalsIgnoreCase("true")) {
        ttsAttributes.includeConstraints = true;
      }
      if(fullCheck.equalsIgnoreCase("true")) {
        ttsAttributes.fullCheck = true;
      }
      ttsAttributes.generateLog = true;
      if(copyDatafile.equalsIgnoreCase("true")) {
        ttsAttributes.copyDatafile = true;
      }
			else if(convertDatafile.equalsIgnoreCase("true")) {
        ttsAttributes.convertDatafile = true;
			}

      // Fixed platform names are used for every run.
      String fromPlatform = "Linux IA (32-bit)";
      String toPlatform = "Microsoft Windows IA (32-bit)";

      ttsAttributes.jobName = jobName;
      ttsAttributes.fromPlatform = fromPlatform;
      ttsAttributes.toPlatform = toPlatform;
      ttsAttributes.datafiles = fromFileList;

      ttsAttributes.fromFileList = TTSUtil.string2Vector(fromFileList);
      ttsAttributes.toFileList = TTSUtil.string2Vector(toFileList);

      ttsAttributes.parallelism = parallelism;
      ttsAttributes.tablespaces = ts_list;
      ttsAttributes.dumpfileDir = dumpfileDir;
      ttsAttributes.dumpfileName = dumpfileName;
      ttsAttributes.expLogfile = expLogFile;

      GenerateTTSObject generateTTS = new GenerateTTSObject();
      // The connections from TTSUtil.getDBConnection are cast to EMConnection. If either is a
      // different type, the ClassCastException reaches the catch below, and the job is not
      // submitted.
      generateTTS.init((EMConnection) targetConn, (EMConnection) repConn,  targetDatabaseName, targetDatabaseType);
      generateTTS.setTargetUserName(databaseUserName);
      generateTTS.setTargetPassword(databasePassword);
      generateTTS.setTargetRole(databaseRole);

      generateTTS.setHostUserName(hostUser);
      generateTTS.setHostPassword(hostPassword);
      // The host password is set both as the ordinary and as the secret host password.
      generateTTS.setSecretHostPassword(hostPassword);
      generateTTS.setDBJobName(jobName);

      m_logger.debug("Submitting Generate TTS Job...");
      generateTTS.submitJob(ttsAttributes);
    } catch(Exception e){
      if(m_logger.isEnabledFor(Priority.DEBUG)){
        m_logger.debug("Exception: " + e);
      }

      // Failures are printed to standard error, and main returns normally.
      e.printStackTrace();
    } finally {
      // Each open connection is closed on its own, so one failing close doesn't skip the other.
      try{
        if(targetConn != null) targetConn.close();
      }catch(SQLException e){
        //ignored
      }
      try{
        if(repConn != null) repConn.close();
      }catch(SQLException e){
        //ignored
      }
    }
  } // end main

}
