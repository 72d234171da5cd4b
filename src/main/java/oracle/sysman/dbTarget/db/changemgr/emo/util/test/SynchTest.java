/*
 * Runs one change-management synchronization test from the command line against a repository, a
 * source and a target database. It looks up the synchronization's GUID, the state of version 1 and
 * a fresh script ID, then runs a synch generator, first capturing a baseline if asked. Depending
 * on the flags, it either executes the generated SQL script with sqlplus on the target and logs
 * the result, or writes the version 1 impact report. When it executes, the int getCount stores a
 * reference row count in SOURCE_COUNT or TARGET_COUNT beforehand, and the void getCount reads that
 * count back after execution. All findings go to a per-test log file, which is closed along with
 * the connections in main's finally block.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util.test;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.RAW;
import oracle.sysman.dbTarget.db.changemgr.emo.job.ComparisonJob;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMCaptureProcessor;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMProcessor;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMSynchGenerator;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.eng.TREngScript;

public class SynchTest
{

  /**
   * Reference count taken from the source before execution when the generator copies data; the
   * void getCount compares each post-execution table count against it in that mode.
   */
  public static int SOURCE_COUNT;
  /**
   * Reference count taken from the target before execution when no data is copied; the void
   * getCount compares against it in that mode.
   */
  public static int TARGET_COUNT;

  public static void main(String[] args)
  {
    // Ten arguments are required, since args[6] through args[9] are read below.
    if( args.length < 10 ) { usage(); System.exit(0); }

    String synchOwner    = args[0];
    String synchName     = args[1];
    String repoConnStr   = args[2];
    String sourceConnStr = args[3];
    String targetConnStr = args[4];
    String testName      = args[5];
    // Boolean(String) is true only for "true" in any letter case, so any other text, including a
    // typo, gives false.
    boolean is_datacopy  = new Boolean(args[6]).booleanValue();
    boolean execFlag  = new Boolean(args[7]).booleanValue();
    boolean isInteractive  = new Boolean(args[8]).booleanValue();
    boolean isBlSource  = new Boolean(args[9]).booleanValue();
    boolean isCPTest = false;
    // The optional eleventh argument marks a capture-processor test, which skips the
    // post-execution re-compare and only logs that the step succeeded.
    if(args.length >= 11)
     isCPTest = new Boolean(args[10]).booleanValue();

    // These defaults are kept when the repository string has no slash.
    String   repUser = "sysman";
    String   repPwd = "sysman";
      FileWriter fw = null;
      // Example: "host:1521:sid:usr/pw" gives the user "usr" (between the last colon before the
      // slash and the slash), the password "pw" and the connection string "host:1521:sid". With no
      // colon before the slash, colPos is -1, so the whole prefix becomes the user and the
      // connection string becomes empty.
      int slashPos = repoConnStr.lastIndexOf("/");
      if( slashPos != -1 )
      {
        int colPos = repoConnStr.lastIndexOf(":", slashPos);
        repUser = repoConnStr.substring(colPos+1, slashPos);
        repPwd = repoConnStr.substring(slashPos+1);
        repoConnStr = (colPos == -1) ? "" : repoConnStr.substring(0, colPos);
      }
      String    sourceDbUser = "system";
      String        sourceDbPwd = "manager";
      // The source string is split the same way as the repository string.
      slashPos = sourceConnStr.lastIndexOf("/");
      if( slashPos != -1 )
      {
        int colPos = sourceConnStr.lastIndexOf(":", slashPos);
        sourceDbUser = sourceConnStr.substring(colPos+1, slashPos);
        sourceDbPwd = sourceConnStr.substring(slashPos+1);
        sourceConnStr = (colPos == -1) ? "" : sourceConnStr.substring(0, colPos);
      }
    String    targetDbUser = "system";
    String        targetDbPwd = "manager";
    slashPos = targetConnStr.lastIndexOf("/");
    // Without credentials, host:port/service has only one colon before the slash.
    if( slashPos != -1 && targetConnStr.lastIndexOf(":", targetConnStr.lastIndexOf(":", slashPos) - 1) != -1 )
    {
      // Example: "host:1521:sid:usr/pw" passes the test and is split like the others, while
      // "host:1521/svc" is left whole for getServiceName and keeps the default credentials.
      int colPos = targetConnStr.lastIndexOf(":", slashPos);
      targetDbUser = targetConnStr.substring(colPos+1, slashPos);
      targetDbPwd = targetConnStr.substring(slashPos+1);
      // The condition above already proved a colon exists before the slash, so colPos is never -1
      // here.
      targetConnStr = targetConnStr.substring(0, colPos);
    }
    // The target home is only printed.
    String target_oracle_home = System.getProperty("TARGET_ORACLE_HOME");
    System.out.println("Target oracle home "+target_oracle_home);
    System.out.println("Log from SynchTest..Test name is "+testName);
      
    Connection repConn = null;
    Connection sourceConn = null;
    Connection targetConn = null;
    try
    {
      // Holds the connection string being opened, so the error message names the database that
      // failed.
      String dbConnStr = null;
      // The log is named after the test and placed under the LOG_LOCATION system property; every
      // later step writes to it.
      fw = new FileWriter(System.getProperty("LOG_LOCATION")+"/"+testName+".log");
	
  	  try {
		dbConnStr = repoConnStr;
		// Connections are opened in the order repository, source, target; the first failure stops
		// the run.
		repConn = CaptureTest.openConnection(repoConnStr,repUser,repPwd,"normal");
		
		dbConnStr = sourceConnStr;
		sourceConn = CaptureTest.openConnection(sourceConnStr,sourceDbUser,sourceDbPwd,"normal");
		
		dbConnStr = targetConnStr;
		targetConn = CaptureTest.openConnection(targetConnStr,targetDbUser,targetDbPwd,"normal");
	 	} catch (Exception e) {
	 		try{
	 			System.out.println("\n \n - Caught exception when opening connection to DB "+dbConnStr+": {"+e+"}");
	 			fw.write("\n \n - Caught exception when opening connection to DB "+dbConnStr+": {"+e+"}");
	 			
	 		}
	 		catch(IOException ie){System.out.println(ie);}
			finally{
				fw.close();
				// Any failure to open one of the three connections ends the run here with a
				// failure status.
				System.exit(1);
				}
			}
	 	
  	  
	 	// The function returns the synchronization GUID as a RAW, found from its name and owner;
	 	// the statement is closed in finally even if execute throws.
	 	OracleCallableStatement synchStmt = (OracleCallableStatement) repConn.prepareCall(s_getSynchID);
	  RAW synchID;
	  try {
	  synchStmt.registerOutParameter(1, OracleTypes.RAW);
	  synchStmt.setString(2, synchName);
	  synchStmt.setString(3, synchOwner);
	  synchStmt.execute();

	  synchID = synchStmt.getRAW(1);
	  } finally {
    JDBCUtil.close(synchStmt);
	  }

	    CMSynchGenerator	sg = null;
	ResultSet stateRS = null;
	int synchState = -1;
	// Reads the state of version 1. With several rows the last one wins; with none, synchState
	// stays -1, which leads to the non-interactive branch.
	OracleCallableStatement	synchStateStmt = (OracleCallableStatement) repConn.prepareCall("select version_state from mgmt_cm_synch_versions where synch_guid = ? and SYNCH_VERSION = 1");
	synchStateStmt.setRAW(1, synchID);
	stateRS = synchStateStmt.executeQuery();
	while(stateRS.next())
	  {
	synchState = stateRS.getInt(1);
	  }
	JDBCUtil.close(synchStateStmt, stateRS);
	// The non-interactive branch uses this job; the interactive branch replaces it with a new one.
	ComparisonJob	compJob = new ComparisonJob();

	Statement	idStmt = repConn.createStatement();
	// The sequence value becomes the script ID, which is reused for every generator in this run,
	// including the one that re-compares. It stays 0 if no row comes back.
	ResultSet idRs = idStmt.executeQuery("select db_job_sequence.nextval from dual");
	int scriptID = 0;
	if(idRs.next())
	  scriptID = idRs.getInt(1);  

  JDBCUtil.close(idStmt, idRs);

	// An interactive run whose version 1 state is 2 generates straight away, with pausing after
	// compare always on and no baseline capture.
	if(isInteractive && (synchState == 2))
	    {
	sg = new CMSynchGenerator(synchID.stringValue(), null, repConn, sourceConn, targetConn, null, Locale.getDefault());
	if(is_datacopy)
	  sg.setCopyData();
	sg.setTestingMode(true);
	sg.setXSLRoot(System.getProperty("WEB_INF_ROOT"));
	
	compJob = new ComparisonJob();
	sg.setJob(compJob);
	sg.setScriptID(scriptID);
	sg.setGeneratedFileNamePrefix(synchName);
  ((TREngScript)sg.getScriptStorage()).setUser("SYSTEM");
  ((TREngScript)sg.getScriptStorage()).setPasswd("MANAGER");
  ((TREngScript)sg.getScriptStorage()).setRole("NORMAL");
 
	// Scope types are completed before process, which runs the compare and builds the script.
	sg.setCompleteifyScopeSpecTypes();
	sg.setPauseAfterCompare(true);
	sg.process();
	    }
    else 
	{
	  // With a baseline as source, the baseline is captured first from the source connection, then
	  // the synchronization is generated.
	  if(isBlSource)
	    {
	      System.out.println("Capturing baseline");
	      // The baseline ID is looked up with the same name and owner as the synchronization.
	      OracleCallableStatement blStmt = (OracleCallableStatement) repConn.prepareCall(s_getBLID);
	      RAW blID;
	      try {
	      blStmt.registerOutParameter(1, OracleTypes.RAW);
	      blStmt.setString(2, synchName);
	      blStmt.setString(3, synchOwner);
	      blStmt.execute();
	      blID = blStmt.getRAW(1);
	      } finally {
        JDBCUtil.close(blStmt);
	      }
	      CMCaptureProcessor	cp =
		new CMCaptureProcessor(blID.stringValue(),
				       null,
				       repConn, 
				       sourceConn);
	      
	      cp.setXSLRoot(System.getProperty("WEB_INF_ROOT"));
	      cp.process();
	      // Forcing this flag false keeps both this generator and the later re-compare generator
	      // out of copy-data mode after a baseline capture.
	      is_datacopy = false;
	    }
	  sg = new CMSynchGenerator(synchID.stringValue(), null, repConn, sourceConn, targetConn, null, Locale.getDefault());
	    if(is_datacopy)
		sg.setCopyData();
	      sg.setTestingMode(true);

	      sg.setXSLRoot(System.getProperty("WEB_INF_ROOT"));
	      sg.setJob(compJob);
	      sg.setScriptID(scriptID);

	  	  	sg.setGeneratedFileNamePrefix(synchName);
	  ((TREngScript)sg.getScriptStorage()).setUser("SYSTEM");
	  ((TREngScript)sg.getScriptStorage()).setPasswd("MANAGER");
	  ((TREngScript)sg.getScriptStorage()).setRole("NORMAL");
	  sg.setCompleteifyScopeSpecTypes();
	  // Here pausing follows the interactive flag, so it is on only for interactive runs whose
	  // state is not 2.
	  sg.setPauseAfterCompare(isInteractive);
	  sg.process();
		    }
	    // A failed job is logged, but the run goes on to execution or reporting.
	    if (compJob.hasFailed()) {
			System.out.println("Synchronization job failed: " + compJob.getFailureMessage());
			fw.write("Synchronization job failed: " + compJob.getFailureMessage());
		    }
	System.out.println("Synchronization " + synchName + ", version " + sg.getVersion());

	 // A false execFlag executes the generated script; a true one only writes the version 1 impact
	 // report.
	 if(!execFlag) {
		 if(sg.getCopyData()){
	    	// The reference count is taken before the script runs: from the source when copying
	    	// data, otherwise from the target. It is kept in the static field that the void
	    	// getCount compares against afterwards.
	    	SOURCE_COUNT = getCount(repConn, sourceConn, synchID, sg);
	    	}
	    else{
	    	TARGET_COUNT = getCount(repConn, targetConn, synchID, sg);
	    } 
		// The target credentials log sqlplus in, and the source credentials are passed to the
		// script as its two arguments.
		boolean status =  executeScript(sg,fw,targetDbUser,targetDbPwd,targetConnStr,sourceDbUser,sourceDbPwd);
			if(status) {
				if(!isCPTest){
	    	// After execution the target counts are logged, fresh connections are opened and a new
	    	// generator re-compares version 2. The connections held before are closed first.
	    	getCount(repConn, targetConn, synchID, fw, sg);
	    	repConn.close();
	    	sourceConn.close();
	    	targetConn.close();
	    	 dbConnStr = repoConnStr;
		  	repConn = CaptureTest.openConnection(repoConnStr,repUser,repPwd,"normal");
	    	dbConnStr = sourceConnStr;
		 	sourceConn = CaptureTest.openConnection(sourceConnStr,sourceDbUser,sourceDbPwd,"normal");
		 	dbConnStr = targetConnStr;
		 	targetConn = CaptureTest.openConnection(targetConnStr,targetDbUser,targetDbPwd,"normal");
		 	// setCompleteifyScopeSpecTypes is not called here because compareResults calls it
		 	// before processing.
		 	sg = new CMSynchGenerator(synchID.stringValue(), null, repConn, sourceConn, targetConn, null, Locale.getDefault());
	    	sg.setXSLRoot(System.getProperty("WEB_INF_ROOT"));
			if(is_datacopy)
				sg.setCopyData();
	    	
	    	sg.setTestingMode(true);
	    	compJob = new ComparisonJob();
	    	sg.setJob(compJob);
	    	sg.setScriptID(scriptID);

	    	sg.setGeneratedFileNamePrefix(synchName);
	    ((TREngScript)sg.getScriptStorage()).setUser("SYSTEM");
	    ((TREngScript)sg.getScriptStorage()).setPasswd("MANAGER");
	    ((TREngScript)sg.getScriptStorage()).setRole("NORMAL");

	    	 // Runs the compare again on the fresh connections and logs each object and init
	    	 // parameter present in version 2.
	    	 compareResults(sg,repConn,synchID,fw);
	    	} else fw.write("Step " + testName + " generated and executed successfully.\n");
	    	
			}
		 }else printImpactReport(sg,repConn,synchID,fw);
      
	} 
    catch( SQLException e )
    {
      // SQL errors go to both the console and the log; the finally block below still closes
      // everything.
      System.out.println("Caught SQLException:");
      e.printStackTrace();
      e.printStackTrace(new PrintWriter(fw));
    }
    catch(IOException ie) {System.out.println(ie);

  	  if(fw != null) ie.printStackTrace(new PrintWriter(fw));
    }
    catch( Exception e )
    {
      System.out.println("Caught Exception:");
      e.printStackTrace(System.out);
      e.printStackTrace(new PrintWriter(fw));
    }
    finally
	{
	  try{
	    // The log is closed before the connections. The three connection closes share one try, so
	    // a failing close skips the ones after it.
	    if(fw != null) fw.close();
	  }catch(IOException ie){System.out.println(ie);}
	  try{
	    if(repConn != null) repConn.close();
	    if(sourceConn != null) sourceConn.close();
	    if(targetConn != null) targetConn.close();
	  }catch(SQLException se){System.out.println(se);}
      }
  }

  /**
   * Lists only the first five arguments.
   */
  private static void usage()
  {
    System.out.println("Arguments:");
    System.out.println(" test_owner: Repository user owning the synch specification");
    System.out.println(" test_name:  Name of the synch specification");
    System.out.println(" repository_conn_string: host:port:sid for the repository");
    System.out.println(" source_conn_string: host:port:sid for the source database or baseline repository");
    System.out.println(" target_conn_string: host:port:sid for the target database");
  }
  /**
   * Writes each line of the script's summary to the log, one line each. Repository errors come
   * wrapped in TRDBAccessException, and the wrapped SQLException is printed.
   */
  private static  void printSummary(TREngScript m_script, String testName, FileWriter fw) {
  	 
 	 try{
 	Vector summary = m_script.getScriptSummary(); 	
 	for (int i=0;i<summary.size(); i++) {
 		String scriptLine = (String)summary.elementAt(i);
          	fw.write(scriptLine);
		fw.write("\n");

 	}
 	 }
          catch( TRDBAccessException dba )
 	    {
 	      System.out.println("Caught SQLException while getting summary:");
 	      dba.getSQLException().printStackTrace();
 	      dba.getSQLException().printStackTrace(new PrintWriter(fw));

 	    }
	catch(IOException ie) {System.out.println(ie);
  	  ie.printStackTrace(new PrintWriter(fw));
 	      	  
  	}
 
   }

  /**
   * Appends "exit" to the generated .sql file so sqlplus ends after running it. Runs that file
   * through csh against the target, scans standard output for error codes and returns false if any
   * are found or if any exception occurs. The file stream is opened in append mode and closed in
   * finally.
   */
  private static boolean executeScript(CMSynchGenerator sg,FileWriter fw,
			String targetDbUser,String targetDbPwd,
			String targetConnStr,
			String sourceDbUser,
			String sourceDbPwd)
	throws Exception
  {
	FileOutputStream fos = null;
	boolean status = true;
	try{
		//adding exit to sqlfile
		fos = new FileOutputStream(sg.getGeneratedFilePath()+".sql",true);
		fos.write(new String("exit").getBytes());
		
		//constructing execution string
		StringBuffer execStr = new StringBuffer();
		execStr.append("sqlplus -s \"");
		execStr.append(targetDbUser);
		execStr.append("/");
		execStr.append(targetDbPwd);
		execStr.append("@");
		execStr.append(getServiceName(targetConnStr));
		execStr.append("\"");
		execStr.append(" @");
		execStr.append(sg.getGeneratedFilePath()+".sql ");
		execStr.append(sourceDbUser+" ");
		execStr.append(sourceDbPwd);			
		// csh -c runs the whole string as one shell command. The double quotes keep
		// user/password@descriptor one word even though the descriptor holds parentheses.
		String[] scriptexec = {"/bin/csh","-c", execStr.toString()};
		//passwords are masked in the printed command
		System.out.println("The script execution sqlplus -s \""+targetDbUser+"/****@"+getServiceName(targetConnStr)+"\" @"+sg.getGeneratedFilePath()+".sql "+sourceDbUser+" ****");
		
		//Runtime execution
		Process p = Runtime.getRuntime().exec(scriptexec);
		// Only standard output is read; the loop ends when sqlplus closes it.
		BufferedReader input =
		    new BufferedReader(new InputStreamReader(p.getInputStream()));
		String line;
		while ((line = input.readLine()) != null) {	
			//sending error to log
			if(line.indexOf("ORA-")!= -1 && line.indexOf("ORA-28002") == -1 || (line.indexOf("SP2-")!=-1)) {
				// Any line with ORA- other than ORA-28002, or any line with SP2-, marks the run
				// failed and is copied to the log. For example, "ORA-00942 ..." fails the run, but
				// a line holding only ORA-28002 does not.
				status = false;
				fw.write(line);
				fw.write("\n");	
			}	
                        System.out.println(line);
		}
	        input.close();
         }catch(Exception err){
         	 // Any exception while writing, launching or reading also counts as failure.
         	 err.printStackTrace();
         	 err.printStackTrace(new PrintWriter(fw));
           	status = false;
         }
         finally{
         	if(fos != null)
         	fos.close();
         }
	System.out.println("Execution status is "+status);
         
	return status;
	}
	
  /**
   * Runs the given generator again with a new job, then logs the version 2 rows of the
   * synchronization's objects and included init parameters. Errors are written to the log and
   * swallowed, so main carries on; the finally block closes the result set and both statements.
   */
  private static void compareResults(CMSynchGenerator sg,Connection repConn,
				     RAW synchId, FileWriter fw) throws Exception {

    OracleCallableStatement objStmt = null;
    OracleCallableStatement objStmt2 = null;
    int version = 0;
    ResultSet rs = null;
    ResultSet initParamRS = null;
    try {
      // Both queries select rows whose version range covers 2.
      version = 2;

	ComparisonJob	compJob = new ComparisonJob();
	sg.setJob(compJob);
	sg.setCompleteifyScopeSpecTypes();
	sg.process();
	    if (compJob.hasFailed()) {
		System.out.println("Synchronization job failed: " + compJob.getFailureMessage());
		fw.write ("Synchronization job failed: " + compJob.getFailureMessage());
	    }
      // Version is bound twice, once as the first_version bound and once as the last_version
      // bound.
      objStmt2 = (OracleCallableStatement) repConn.prepareCall(s_getCompObjs);
      objStmt2.setRAW(1, synchId);
      objStmt2.setInt(2, version);
      objStmt2.setInt(3, version);
      rs = objStmt2.executeQuery();
      // The printed text mirrors s_getCompObjs with the bound values written in.
      System.out.println("The query executed was: select object_type, object_schema, object_name,comp_state, first_version from mgmt_cm_synch_objects where synch_guid = "
          + synchId.stringValue() + " and first_version <= " + version + " and last_version >= " + version
          + " order by object_type, object_schema nulls first, object_name");
      while (rs.next()) {
	  String type        = CMProcessor.intTypeToMDAPIType(rs.getInt(1));
	  String schema      = rs.getString(2);
	  String name        = rs.getString(3);
	  // PROFILE objects are skipped unless their name starts with "CM_"; every other type is
	  // logged.
	  if (  ! ( type.equals("PROFILE") ) || ( name.startsWith("CM_") ) ) {
	  int where   = rs.getInt(4);
	  // The row's first_version is shown in the log line; version stays 2 for the init-param query.
	  int firstVersion = rs.getInt(5);
	  // comp_state 1 means left only, 2 right only and 3 both same; any other value reads as
	  // "both, different".
	  String whereS = "both, different";
	  if (where == 1) whereS = "left only";
	  else if (where == 2) whereS = "right only";
	  else if (where == 3) whereS = "both, same";
	  String s = (schema == null) ? "" : schema + ".";
	  fw.write("  " + type + " " + s +name +  " found in " + whereS + " ["+firstVersion+"]");
	  fw.write("\n");
	  }
      }
      // version is concatenated into the SQL, not bound.
      objStmt = (OracleCallableStatement) repConn.prepareCall("select param_name, first_version, state from mgmt_cm_synch_init_prms where synch_guid = ? and first_version <= " + version + " and last_version >= " + version + " and param_name in (select param_name from mgmt_cm_synch_init_prms where excluded = 0)");
      objStmt.setRAW(1, synchId);
      initParamRS = objStmt.executeQuery();
      while (initParamRS.next()) {

	  String param = initParamRS.getString(1);
	  int ver      = initParamRS.getInt(2);
	  int state    = initParamRS.getInt(3);
	  String status ="";
	  // State 4 reads "both different"; any state outside 1 to 4 leaves the status empty.
	  if(state == 3)
	    status = "both same";
	  else if(state == 1)
	    status = "left only";
	  else if(state == 2)
	    status = "right only";
	  else if(state == 4)
	    status = "both different";
	  

	  // Each init-param line ends with a newline.
	  fw.write("Init param " + param + " " + status + " in version [" + ver + "]");
	  fw.write("\n");
     }

    }
       catch( Exception ie ) {
           System.out.println("Exception in Compare Results" + ie );
          ie.printStackTrace(new PrintWriter(fw));
	  return;
     }
       finally {
        JDBCUtil.close(rs);
           JDBCUtil.close(objStmt);
           JDBCUtil.close(objStmt2);
       }         
  }

    /**
     * Writes one comma-separated line per impact-report row of version 1: type, schema, name,
     * message type and severity. Errors are logged and swallowed; the result set and statement are
     * closed in finally.
     */
    private static void printImpactReport(CMSynchGenerator sg,Connection repConn,
 				     RAW synchId, FileWriter fw) throws Exception {
 
     OracleCallableStatement objStmt2 = null;
 
     ResultSet rs = null;
     try {

 
       objStmt2 = (OracleCallableStatement) repConn.prepareCall(s_getIRObjs);
       objStmt2.setRAW(1, synchId);
       objStmt2.setInt(2, 1);
       rs = objStmt2.executeQuery();
       while (rs.next()) {
 	 fw.write(CMProcessor.intTypeToMDAPIType(rs.getInt(3)));
 	 fw.write(",");
 	 // A null schema is written as the text "null".
 	 fw.write(rs.getString(4) ==null?"null":rs.getString(4));
 	 fw.write(",");
 	 fw.write(rs.getString(5));
 	 fw.write(",");	
 	 fw.write(rs.getString(1));
 	 fw.write(", Severity ");
 	 fw.write(new Integer(rs.getInt(2)).toString());
 	 fw.write("\n");
       }
 
     }
        catch( Exception ie ) {
            System.out.println("Exception in Compare Results" + ie );
           ie.printStackTrace(new PrintWriter(fw));
 	  return;
      }
        finally {
         JDBCUtil.close(rs);
            JDBCUtil.close(objStmt2);
        }         
   }

  /**
   * Lists the synchronization's version 1 tables from the repository and gets each table's row
   * count from conn in one PL/SQL call. It logs each table whose count differs from the stored
   * reference count; matching tables only print "Data copied". Errors are written to the log and
   * swallowed.
   */
  private static void getCount(Connection repConn, 
			       Connection conn, 
			       RAW synchID, 
			       FileWriter fw,
			       CMSynchGenerator sg) 
   throws Exception
  
 {
	 
	 // Initial capacity of 30; the name array grows below when a synch has more tables.
	 String tableName[] = new String[30];
	int tableCount[] = new int[30]; 
	OracleCallableStatement synchStmt = null;
	ResultSet rs = null;
	boolean datacopy = false;

	 try {                         
		 synchStmt = (OracleCallableStatement) repConn.prepareCall(s_getTableObjs);
		 synchStmt.setRAW(1, synchID);
		 rs = synchStmt.executeQuery();
		 int j = 0;  
		 
		 while(rs.next()){
		     // The array doubles when full: 30, then 60, then 120.
		     if (j == tableName.length) {
		       String grown[] = new String[j * 2];
		       System.arraycopy(tableName, 0, grown, 0, j);
		       tableName = grown;
		     }
		     tableName[j] = rs.getString(1) + "." + rs.getString(2);
		System.out.println("Table["+j+"] is "+tableName[j]);
		 j++;
		 }
	
		 if (j > 0) {

		     // The same variable is reassigned here, after the statement prepared on the
		     // repository above is closed.
		     JDBCUtil.close(synchStmt);
		     synchStmt = (OracleCallableStatement) conn.prepareCall(s_getRowsCount);
		     int maxTablLen = tableName.length;
		     int eleMaxLen  = 50;
		     // The out table is sized to the array's length, not to the number of tables read.
		     synchStmt.registerIndexTableOutParameter(2, maxTablLen, OracleTypes.INTEGER, 0);
		 // The whole array is bound, so unused slots go in as null elements.
		 synchStmt.setPlsqlIndexTable(1, tableName, maxTablLen, tableName.length, 
		 				OracleTypes.VARCHAR, eleMaxLen);
		 synchStmt.execute();
		 
		 tableCount = (int[])synchStmt.getPlsqlIndexTable(2, int.class);
		 datacopy = sg.getCopyData();
		 
		 for (int i = 0; i < tableCount.length; i++){
		     // Reads as (no copy and count equals TARGET_COUNT) or (copy and count equals
		     // SOURCE_COUNT); a match only prints.
		     if(!datacopy && (tableCount[i] == TARGET_COUNT) || (datacopy && (tableCount[i] == SOURCE_COUNT))) 
		     System.out.println("Data copied");
		else
		 {
		 fw.write(tableName[i]+"\t"+tableCount[i]);
		 fw.write("\n");
		 }
		 } 
		 }
	 }
	 catch( Exception ie ) {
		ie.printStackTrace(new PrintWriter(fw));
		return;}
	 finally {
	     JDBCUtil.close(rs);
	     JDBCUtil.close(synchStmt);
	 }
 }

/**
 * Works like the other getCount, except that with data copy each schema is mapped to its source
 * schema. It returns the first table's count as the reference count, or 0 when there are no tables
 * or an exception occurs.
 */
private static int getCount(Connection repConn, 
			       Connection conn, 
			       RAW synchID, 
			       CMSynchGenerator sg) 
   throws Exception
  
 {
	 
	 String tableName[] = new String[30];
	int tableCount[] = new int[30]; 
	OracleCallableStatement synchStmt = null;
	ResultSet rs = null;
	boolean datacopy = false;
	int count=0;

	 try {  
	 	datacopy = sg.getCopyData();                       
		 synchStmt = (OracleCallableStatement) repConn.prepareCall(s_getTableObjs);
		 synchStmt.setRAW(1, synchID);
		 rs = synchStmt.executeQuery();
		 int j = 0;  
		 
		 while(rs.next()){
			 if (j == tableName.length) {
			   String grown[] = new String[j * 2];
			   System.arraycopy(tableName, 0, grown, 0, j);
			   tableName = grown;
			 }
			 // With data copy the counts come from the source connection, so each target schema is
			 // translated to the matching source schema.
			 if(datacopy)
				tableName[j] = sg.mapTargetSchemaToSource(rs.getString(1)) + "." + rs.getString(2);
			else
		     tableName[j] = rs.getString(1) + "." + rs.getString(2);
		 j++;
		 }
	
		 if (j > 0) {

		     JDBCUtil.close(synchStmt);
		     synchStmt = (OracleCallableStatement) conn.prepareCall(s_getRowsCount);
		     int maxTablLen = tableName.length;
		     int eleMaxLen  = 50;
		     synchStmt.registerIndexTableOutParameter(2, maxTablLen, OracleTypes.INTEGER, 0);
		 synchStmt.setPlsqlIndexTable(1, tableName, maxTablLen, tableName.length, 
		 				OracleTypes.VARCHAR, eleMaxLen);
		 synchStmt.execute();
		 
		 tableCount = (int[])synchStmt.getPlsqlIndexTable(2,int.class);
		
		 // Only the first element is kept, which is the count for the first table in schema and
		 // name order.
		 if(tableCount.length >= 1){
			 count = tableCount[0];
		 	System.out.println("Reference count is "+count);
		 }
		 }
	 }
	 catch( Exception ie ) {
	 	System.out.println("Exception in GET_COUNT before execution"+ie);
		return count;}
	 finally {
	     JDBCUtil.close(rs);
	     JDBCUtil.close(synchStmt);
	 }
	 return count;
 }
  /**
   * Selects the table objects (object_type 0) present in version 1, ordered by schema, then name.
   */
  private static String s_getTableObjs = 
    "select  object_schema, object_name "
    + " from mgmt_cm_synch_objects"
    + " where synch_guid = ? and first_version <= 1 and last_version >= 1 and object_type = 0"
    + " order by 1, 2";

  /**
   * Takes an index table of schema.table names and returns an index table of counts through the
   * second parameter.
   */
  private static String s_getRowsCount = "begin  CM_SYNCH_TEST.GET_COUNT(?, ?); end;";
  
  /**
   * Function call with a RAW out value first, then name and owner.
   */
  private static String s_getSynchID =  "begin ? := mgmt_cm.get_synchronization_id(?, ?); end;";


   /**
    * Turns a short connection string into a TNS descriptor. For example, "h:1521:orcl" becomes
    * (DESCRIPTION=(ADDRESS=(PROTOCOL=tcp)(HOST=h)(PORT=1521))(CONNECT_DATA=(SID=orcl))), and
    * "h:1521/svc" uses SERVICE_NAME=svc instead. A string already starting with "(DESCRIPTION=" in
    * any case is returned as is. Null is returned when there is no colon, or when there is only
    * one colon and no slash after it.
    */
   private static String getServiceName(String connDesc)
  {
    String serviceName = null;
    if(connDesc.toUpperCase().startsWith("(DESCRIPTION="))
    return connDesc;
    int colonPos1 = connDesc.indexOf(":", 0);
    if (colonPos1 == -1)
      return null;

    String host = connDesc.substring(0, colonPos1);

    String sidOrSvcName = null;
    String port = null;

    int colonPos2 = connDesc.indexOf(":", colonPos1 + 1);
    if (colonPos2 == -1)
    {
      int slashPos = connDesc.indexOf("/", colonPos1 + 1);
      if (slashPos == -1)
        return null;

      port = connDesc.substring(colonPos1 + 1, slashPos);
      String svcName = connDesc.substring(slashPos + 1);
      sidOrSvcName = "SERVICE_NAME=" + svcName;
    }
    else
    {
      port = connDesc.substring(colonPos1 + 1, colonPos2);
      String sid = connDesc.substring(colonPos2 + 1);
      sidOrSvcName = "SID=" + sid;
    }

    serviceName =
      "(DESCRIPTION=" +
      "(ADDRESS=(PROTOCOL=tcp)(HOST=" + host + ")(PORT=" + port + "))" +
      "(CONNECT_DATA=(" + sidOrSvcName + ")))";

    return serviceName;
  }

  /**
   * The version is bound twice, to the first_version and last_version checks, and null schemas
   * sort first.
   */
  private static String s_getCompObjs = 
  "select object_type, object_schema, object_name, "
  + "comp_state, first_version "
  + "from mgmt_cm_synch_objects "
  + "where synch_guid = ? and first_version <= ? and last_version >= ? "
  + "order by object_type, object_schema nulls first, object_name";
  
  private static final String s_addSynchVersion =
   "begin ? := mgmt_cm.add_synchronization_version(?,?); end;";

  /**
   * Selects impact-report messages for one synchronization version; the columns are read by
   * position in printImpactReport.
   */
  private static  String s_getIRObjs = "select message_type,message_severity,object_type," +
	 "object_schema, object_name,problem,action from "+
	 "mgmt_cm_synch_impact_reports " +
	 "where synch_guid = ? and synch_version = ? order by object_type, object_schema, object_name, " + 
	 "message_type, message_severity";

	 /**
	  * Function call returning the baseline ID as a RAW from name and owner.
	  */
	 private static String s_getBLID =
   	  "begin ? := mgmt_cm.get_baseline_id(?, ?); end;";
}
