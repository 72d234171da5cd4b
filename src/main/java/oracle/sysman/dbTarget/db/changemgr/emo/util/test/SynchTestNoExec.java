/*
 * Runs one schema synchronization against a repository, a source and a target database. main
 * parses the owner, the name and three connection strings, opens the three connections, and reads
 * the synchronization ID and a script ID from the repository. It then configures a
 * CMSynchGenerator in testing mode and calls process. After printing the version, it closes and
 * reopens all three connections and builds a second generator with the same ID, script ID and file
 * prefix. The helpers format a script summary, run a generated .sql file through SQL*Plus while
 * collecting its error lines, and list the compared objects for one version; each writes into a
 * FileWriter the caller supplies.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util.test;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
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
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMProcessor;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMSynchGenerator;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.eng.TREngScript;

/**
 * A synchronization test program that exercises the back end without
 * executing the generated script.
 */
public class SynchTestNoExec
{
  public static void main(String[] args)
  {
    // Five positional arguments are required and two optional booleans may follow; with fewer than
    // five, usage is printed and the process exits with status 0.
    if (args.length < 5)
    {
      usage();
      System.exit(0);
    }

    String synchOwner = args[0];
    String synchName = args[1];

    
    String repoConnStr = args[2];
    String sourceConnStr = args[3];
    String targetConnStr = args[4];
    
    boolean interactive = false;
    // Each optional flag becomes true only for the text "true" in any letter case; any other text,
    // or no argument at all, leaves it false.
    if (args.length > 5)
      interactive = (new Boolean(args[5])).booleanValue();
    
    boolean isDatacopy = false;
    if (args.length > 6)
      isDatacopy = (new Boolean(args[6])).booleanValue();
    
    String repUser = "sysman";
    String repPwd = "sysman";

    // Credentials may follow the last colon as user/password, e.g. "dbhost:1521:orcl:user1/pw1"
    // gives user "user1", password "pw1" and connect string "dbhost:1521:orcl". With no colon
    // before the slash, as in "user1/pw1", colPos is -1, so the whole prefix is the user and the
    // connect string becomes empty. Without any slash the defaults above are kept.
    int slashPos = repoConnStr.lastIndexOf("/"); 
    if (slashPos != -1)
    {
      int colPos = repoConnStr.lastIndexOf(":", slashPos);
      repUser = repoConnStr.substring(colPos+1, slashPos);
      repPwd = repoConnStr.substring(slashPos+1);
      repoConnStr = (colPos == -1) ? "" : repoConnStr.substring(0, colPos);
    }

    String sourceDbUser = "system";
    String sourceDbPwd = "manager";

    // Same split as for the repository string; the source defaults stay when there is no slash.
    slashPos = sourceConnStr.lastIndexOf("/"); 
    if (slashPos != -1)
    {
      int colPos = sourceConnStr.lastIndexOf(":", slashPos);
      sourceDbUser = sourceConnStr.substring(colPos+1, slashPos);
      sourceDbPwd = sourceConnStr.substring(slashPos+1);
      sourceConnStr = (colPos == -1) ? "" : sourceConnStr.substring(0, colPos);
    }

    String targetDbUser = "system";
    String targetDbPwd = "manager";

    slashPos = targetConnStr.lastIndexOf("/"); 
    if (slashPos != -1)
    {
      int colPos = targetConnStr.lastIndexOf(":", slashPos);
      targetDbUser = targetConnStr.substring(colPos+1, slashPos);
      targetDbPwd = targetConnStr.substring(slashPos+1);
      targetConnStr = (colPos == -1) ? "" : targetConnStr.substring(0, colPos);
    }

    String dbConnStr = null;
    Connection repConn = null;
    Connection sourceConn = null;
    Connection targetConn = null;

    try
    {
      try
      {
        // dbConnStr is set before each open so that the failure message names the database whose
        // connection failed.
        dbConnStr = repoConnStr;
        repConn = CaptureTest.openConnection(
          repoConnStr, repUser, repPwd, "normal");
        dbConnStr = sourceConnStr;
        sourceConn = CaptureTest.openConnection(
          sourceConnStr, sourceDbUser, sourceDbPwd, "normal");
        dbConnStr = targetConnStr;
        targetConn = CaptureTest.openConnection(
          targetConnStr, targetDbUser, targetDbPwd, "normal");
      }
      catch (Exception e)
      {
        System.out.println("\n \n - Caught exception when opening " +
          "connection to DB " + dbConnStr + ": {" + e + "}");
        // Any connection failure ends the process with a failure status and leaves earlier opened
        // connections to process exit.
        System.exit(1);
      }
      
      // Binding order matches s_getSynchID: the RAW result at 1, the name at 2 and the owner at 3.
      // The statement is closed in finally even if execute throws.
      OracleCallableStatement synchStmt = (OracleCallableStatement)
        repConn.prepareCall(s_getSynchID);
      RAW synchID;
      try
      {
        synchStmt.registerOutParameter(1, OracleTypes.RAW);
        synchStmt.setString(2, synchName);
        synchStmt.setString(3, synchOwner); 
        synchStmt.execute();
        synchID = synchStmt.getRAW(1);
      }
      finally
      {
        JDBCUtil.close(synchStmt);
      }

      // A fresh value from db_job_sequence becomes the script ID; if the query returns no row, the
      // ID stays 0.
      Statement idStmt = repConn.createStatement();
      ResultSet idRs =
        idStmt.executeQuery("select db_job_sequence.nextval from dual");
      int scriptID = 0;
      if (idRs.next())
        scriptID = idRs.getInt(1);
      JDBCUtil.close(idStmt, idRs);
      
      // The generator receives the synchronization ID in string form and the three open
      // connections. The XSL root comes from the WEB_INF_ROOT system property, which is null if
      // that property is unset.
      CMSynchGenerator sg = new CMSynchGenerator(synchID.stringValue(),
        null, repConn, sourceConn, targetConn, null, Locale.getDefault());
      sg.setXSLRoot(System.getProperty("WEB_INF_ROOT"));

      sg.setTestingMode(true);

      // The ComparisonJob is attached before process so that any failure is recorded on it and can
      // be read back after the run.
      ComparisonJob compJob = new ComparisonJob();
      sg.setJob(compJob);
      sg.setScriptID(scriptID);
      sg.setGeneratedFileNamePrefix(synchName);
      // Interactive mode tells the generator to pause after the comparison; isDatacopy switches it
      // to copy-data generation, as the usage text describes.
      sg.setPauseAfterCompare(interactive); 
      sg.setCompleteifyScopeSpecTypes();
      if (isDatacopy)
        sg.setCopyData();

      ((TREngScript)sg.getScriptStorage()).setUser("SYSTEM");
      ((TREngScript)sg.getScriptStorage()).setPasswd("MANAGER");
      ((TREngScript)sg.getScriptStorage()).setRole("NORMAL");
      // The script-storage account and role set just above must be in place before process, which
      // runs the synchronization on the three connections.
      sg.process();

      // A failed job is only reported; the version is still printed and the reconnect below still
      // runs.
      if (compJob.hasFailed())
        System.out.println("Synchronization job failed: " +
          compJob.getFailureMessage());

      System.out.println("Synchronization " + synchName + ", version " +
        sg.getVersion());
      //open a new set of connections, closing the earlier ones first
      repConn.close();
      sourceConn.close();
      targetConn.close();
      // A failure while reopening is not handled by the exit path above; it is caught by the
      // general Exception handler below.
      dbConnStr = repoConnStr;
      repConn = CaptureTest.openConnection(
        repoConnStr, repUser, repPwd, "normal");
      dbConnStr = sourceConnStr;
      sourceConn = CaptureTest.openConnection(
        sourceConnStr, sourceDbUser, sourceDbPwd, "normal");
      dbConnStr = targetConnStr;
      targetConn = CaptureTest.openConnection(
        targetConnStr, targetDbUser, targetDbPwd, "normal");

      // The second generator repeats the first one's setup with the same synchronization ID,
      // script ID and prefix, but on the new connections, which the finally block closes.
      sg = new CMSynchGenerator(synchID.stringValue(),
        null, repConn, sourceConn, targetConn, null, Locale.getDefault());
      sg.setXSLRoot(System.getProperty("WEB_INF_ROOT"));

      sg.setTestingMode(true);

      compJob = new ComparisonJob();
      sg.setJob(compJob);
      sg.setScriptID(scriptID);
      sg.setGeneratedFileNamePrefix(synchName);

    }
    catch (SQLException e)
    {
      System.out.println("Caught SQLException:");
      e.printStackTrace();
    }
    catch (IOException ie)
    {
      System.out.println(ie);
    }
    catch (Exception e)
    {
      System.out.println("Caught Exception:");
      e.printStackTrace(System.out);
    }
    finally
    {
      // This runs after normal completion and after any exception; a connection that is still null
      // because opening failed is skipped.
      try
      {
        if (repConn != null) repConn.close();
        if (sourceConn != null) sourceConn.close();
        if (targetConn != null) targetConn.close();
      }
      catch (SQLException se)
      {
        System.out.println(se);
      }
    }
  }

  /**
   * Prints the argument list; the first five entries are the required ones counted by the length
   * check in main.
   */
  private static void usage()
  {
    System.out.println("Arguments:");
    System.out.println(" test_owner: Repository user owning the synch specification");
    System.out.println(" test_name:  Name of the synch specification");
    System.out.println(" repository_conn_string: host:port:sid for the repository");
    System.out.println(" source_conn_string: host:port:sid for the source database or baseline repository");
    System.out.println(" target_conn_string: host:port:sid for the target database");
    System.out.println(" [optional] interactive: true to pause between comparison and\n" +
      "   script generation, false (default) for straight through.");
    System.out.println(" [optional] isDatacopy: true to generate copy-data script,\n" +
      "   false (default) for data-preserve.");
  } // usage()

  /**
   * prints the script summary to fw
   * param fw FileWriter object for writing
   */
  private static void printSummary(TREngScript m_script, String testName, FileWriter fw) 
  {
    // Writes each summary entry followed by a newline. On a database access failure, the wrapped
    // SQLException trace goes both to standard output and into fw.
    try
    {
      Vector summary = m_script.getScriptSummary();
      for (int i = 0; i < summary.size(); i++)
      {
        String scriptLine = (String) summary.elementAt(i);
        fw.write(scriptLine);
        fw.write("\n");
      }
    }
    catch (TRDBAccessException dba)
    {
      System.out.println("Caught SQLException while getting summary:");
      dba.getSQLException().printStackTrace();
      dba.getSQLException().printStackTrace(new PrintWriter(fw));
    }
    catch (IOException ie)
    {
      System.out.println(ie);
      ie.printStackTrace(new PrintWriter(fw));
    }
  }

  /**
   *  executes the script & writes all the errors to the temp file.
   */
  private static void executeScript( CMSynchGenerator sg, FileWriter fw ) throws Exception
  {

    // The generated script is read whole into memory, every "BASICFILE" is replaced by a space and
    // the file is rewritten. The file is then reopened in append mode to add "exit", so SQL*Plus
    // ends after running it. The length is cast to int, so the file must be under 2 GB.
    FileOutputStream fos = null;
    try
    {

      RandomAccessFile raf = new RandomAccessFile(sg.getGeneratedFilePath()+".sql","r");
      int length= (int)(new File(sg.getGeneratedFilePath()+".sql")).length();
      byte[] b= new byte[length];
      raf.readFully(b);
      String str = new String(b);
      raf.close();
      str =str.replaceAll("BASICFILE"," ");  // strip BASICFILE keywords from the script
   
      FileOutputStream fs = new FileOutputStream(sg.getGeneratedFilePath()+".sql");
      fs.write(str.getBytes());
      fs.close();

      // FileOutputStream writes without buffering, so "exit" is already in the file when SQL*Plus
      // starts, even though fos is closed only in finally.
      fos = new FileOutputStream(sg.getGeneratedFilePath()+".sql",true); 
      fos.write(new String("exit").getBytes());
 
      // SQL*Plus runs in silent mode (-s), and the @ prefix makes it execute the file.
      String scriptexec = "sqlplus -s system/manager@repos @" +sg.getGeneratedFilePath()+".sql";
      System.out.println("The script execution "+scriptexec);

      Process p = Runtime.getRuntime().exec(scriptexec); // Executes the script
      boolean status =true;

      // Only standard output is read. Each line is echoed, and lines containing the "ORA-" or
      // "SP2-" error prefixes are also copied to fw. Exceptions are printed and written to fw
      // rather than rethrown.
      BufferedReader input =new BufferedReader(new InputStreamReader(p.getInputStream()));
      
      String line;
      
      // to get the output of the script
      while ( (line = input.readLine()) != null)
      {
        if (line.indexOf("ORA-")!=-1 || line.indexOf("SP2-")!=-1) // writing errors to the temp file
        {
          status = false;
          fw.write(line);
          fw.write("\n");
         }
         System.out.println(line);
       }

      input.close();
    } 
    catch (Exception err) {
      err.printStackTrace(); 
      err.printStackTrace(new PrintWriter(fw)); 
    } 
    finally
    {
     if (fos != null)
       fos.close();
    }    

  }

  /**
   *   re-checks the schemas and compares the results.
   */

  private static void compareResults( CMSynchGenerator sg, Connection repConn, RAW synchId, FileWriter fw ) throws Exception
  { 

    OracleCallableStatement objStmt  =null;
    OracleCallableStatement objStmt2  =null;    
    // version is fixed at 2 for the query, then reused to hold each row's first_version for the
    // output line.
    int version = 0;
    ResultSet rs = null;

    try
    {
      
      version = 2;

      ComparisonJob compJob = new ComparisonJob();
      sg.setJob(compJob);
      ((TREngScript)sg.getScriptStorage()).setUser("SYSTEM");
      ((TREngScript)sg.getScriptStorage()).setPasswd("MANAGER");
      ((TREngScript)sg.getScriptStorage()).setRole("NORMAL");
      // process reruns the comparison on the generator's existing connections; the fresh
      // ComparisonJob means the failure status reflects only this run.
      sg.process();

      if (compJob.hasFailed())
      {
        System.out.println("Synchronization job failed: " +
        compJob.getFailureMessage());
        fw.write("Synchronization job failed: " +compJob.getFailureMessage());
        //FALL THROUGH
      }
      // Both version binds are 2, so only objects whose version range includes 2 are returned.
      objStmt2 = (OracleCallableStatement)repConn.prepareCall(s_getCompObjs);
      objStmt2.setRAW(1,synchId);
      objStmt2.setInt(2,version);
      objStmt2.setInt(3,version);
      rs = objStmt2.executeQuery();
      System.out.println("The query executed wasselect object_type, object_schema, object_name,comp_state, first_version from mgmt_cm_synch_objects where synch_guid = "+synchId.stringValue()+" and first_version <= "+version+" and last_version >= "+version+" order by object_type, object_schema nulls first, object_name");
   
      while(rs.next())
	  {
        String type = CMProcessor.intTypeToMDAPIType(rs.getInt(1));
        String schema = rs.getString(2);
        String name = rs.getString(3);
        
        int where = rs.getInt(4);
        version = rs.getInt(5);
        // comp_state 1 maps to left only, 2 to right only and 3 to both same; any other value
        // keeps "both, different".
        String whereS = "both, different";
        if (where == 1)
        {
          whereS = "left only";
        }
        else if (where == 2)
        {
          whereS = "right only";
        }
        else if (where == 3)
        {
          whereS = "both, same";
        }
        // Example: a row converted to type TABLE, with schema S1, name T1, comp_state 1 and
        // first_version 1, writes "  TABLE S1.T1 found in left only [1]". A null schema drops the
        // "S1." prefix.
        String s = schema == null ? "" : (schema + ".");
        fw.write("  " + type + " " + s + name + " found in " + whereS + " [" + version + "]");
        fw.write("\n");
          
      }
        
    }
    catch(Exception ie)
    {
      // Any failure is printed and its trace written to fw, and the method then returns normally;
      // finally still closes the result set and the statements.
      System.out.println("Exception in Compare Results"+ie);
      ie.printStackTrace(new PrintWriter(fw));
      return;
      
    }
    finally
    {
        JDBCUtil.close( rs );
        JDBCUtil.close( objStmt );
        JDBCUtil.close( objStmt2 );
    }
  }

  /**
   * Placeholder 1 receives the function result; placeholders 2 and 3 are the synchronization name
   * and owner.
   */
  private static String s_getSynchID = "begin ? := " +
    "mgmt_cm.get_synchronization_id(?, ?); end;";

  /**
   * Rows qualify when first_version <= v <= last_version, with both binds given the same version.
   * They are ordered by type, then schema with nulls first, then name.
   */
  private static String s_getCompObjs = "select object_type, " +
    "object_schema, object_name, comp_state, first_version from " 
    + "mgmt_cm_synch_objects where synch_guid = ? and " +
    "first_version <= ? and last_version >= ? order by object_type, object_schema nulls first, object_name";
  /**
   * The first placeholder receives the function's return value, and the other two are its
   * arguments.
   */
  private static final String s_addSynchVersion = "begin ? := " +
   "mgmt_cm.add_synchronization_version(?" + ",?); end;";
}
