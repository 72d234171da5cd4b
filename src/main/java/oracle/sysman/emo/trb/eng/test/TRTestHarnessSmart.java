/*
 * Runs one reorganization test from start to finish against a target database and a repository. It
 * reads a reorg test XML and an optional options XML into a TREngTurboReorg, then generates the
 * script and waits for generation to finish. When a script directory is given and the worst error
 * level allows, it runs the script through sqlplus. If that run succeeds, it records table row
 * counts, runs a stored comparison and logs the differing objects through an XSL transform, then
 * counts rows again. main maps command-line arguments onto the constructor and calls runTest,
 * which must see fillCountTable finish before compareResults, since the later row count check
 * reads the table name and count arrays that fillCountTable fills.
 */
package oracle.sysman.emo.trb.eng.test;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.zip.InflaterInputStream;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.RAW;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.job.ComparisonJob;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMCompareProcessor;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMProcessor;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.cmu.CMUtilClientInputException;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.eng.TREngTurboReorg;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XSLProcessor;
import oracle.xml.parser.v2.XSLStylesheet;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The smart version of the test harness class.
 *
 */
public class TRTestHarnessSmart extends TRTestHarness
{
   /**
    * Repository login, the owner and name of the stored comparison used to check results, and the
    * optional options XML path; the database, results, script and home values are kept by the base
    * class.
    */
   protected String m_repUser = null;
   protected String m_repPwd  = null;
   protected String m_repName = null;
   protected String m_compOwner     = null;
   protected String m_compName      = null;
   protected String m_optionsFile   = null;
     
   /**
    * Fixed capacity shared by the table name array, the count array and both PL/SQL index table
    * bindings.
    */
   private final int TABLE_LEN = 300;
   /**
    * Holds "schema.name" entries from fillCountTable, starting at slot 0; slots past the last row
    * stay null but are still bound, because the full array length is passed as the element count.
    */
   private String[] m_tableList = new String[TABLE_LEN];
   /**
    * Row counts returned by the first GET_COUNT call, index-aligned with m_tableList; replaced by
    * an empty array when that call fails.
    */
   private int[] m_tableCountList = new int[TABLE_LEN];
  /**
   *  constructor method 
   *  @param testFile - test file name
   *  @param optionsFile - options file name
   *  @param dbUser - the user name of the db
   *  @param dbPwd  - the password for the db user
   *  @param dbName - the connect string for the db
   *  @param repUser - the user name of the repository
   *  @param repPwd  - the password for the repository user
   *  @param repName - the connect string for the repository
   *  @param compOwner - the owner of the comparison
   *  @param compName - the name of the comparison
   *  @param resultsDir - the location of the results file
   *  @param scriptDir  - the location for the script file
   *  @param oracleHome - the oracle home
   */
   public TRTestHarnessSmart(String testFile, String optionsFile, String dbUser, String dbPwd, String dbName, String repUser, String repPwd, String repName, String compOwner, String compName, String resultsDir, String scriptDir, String oracleHome)
   {
     super(testFile, dbUser, dbPwd, dbName, resultsDir, scriptDir, oracleHome);
     m_repUser = repUser;
     m_repPwd  = repPwd;
     m_repName = repName;
     m_compName = compName;
     m_compOwner = compOwner;
     m_optionsFile = optionsFile;
   }
  
  
   /**
    * Runs the test indicated in m_testFile.
    */
   @Override
   void runTest()
   {
      File testFile = new File(m_testFile);
      if (!testFile.exists())
      {
         System.out.println("Reorg xml not found.Test cannot proceed");
         return;
      }
      System.out.println("Reorg xml  found");
      File optFile = null;
      // The test name is the test file name without its last extension, with the options file base
      // name appended, e.g. "emp.xml" plus "opt1.xml" gives "empopt1"; a name with no dot is kept
      // whole, and an options file with no dot adds nothing.
      String testName = testFile.getName();
      int dotpos = testName.lastIndexOf('.');
      if (dotpos != -1) testName = testName.substring(0, dotpos);
      if (m_optionsFile != null)
      {
         optFile = new File(m_optionsFile);
         dotpos = optFile.getName().lastIndexOf('.');
         if (dotpos != -1) testName += optFile.getName().substring(0, dotpos);
      }
      setTestName(testName);

      System.out.println("Executing Test " + testName);
      
      EMConnection conn = null;
      EMConnection repConn = null;
      try
      {
          String user = m_dbUser;
          String pass = m_dbPwd;
          String db   = m_dbName;

          // Two connections are opened: the target database, where the reorg script and row counts
          // run, and the repository, which supplies the script sequence number and the comparison;
          // both stay open until the end of the run.
          ConnectionFactory connFactory = new ConnectionFactory();
          conn = (EMConnection)connFactory.createConnection(db, user, pass, null);
          
         
          
          repConn = (EMConnection)connFactory.createConnection(m_repName, m_repUser, m_repPwd, null);
          
      }
      catch (SQLException e)
      {
          System.out.println("SQLException: Could not establish connection");
          System.out.println("--------------------------------------------");
          System.out.println(e.getMessage());
          // Either connection may still be null here, and closeConnections skips null ones.
          closeConnections(conn, repConn);
          return;
      }
      
      TRDBAccess dba = new TRDBAccess(conn);
      // The options file must be set before readTest, which builds the reorg object from both
      // documents; a failure to read returns early after closing both connections.
      TRTestXMLReader testReader = new TRTestXMLReader(this, testFile,dba);
      testReader.setOptionsXML(optFile);
      TREngTurboReorg tr = null;
      FileWriter resultFW = null;
      try
      {
         tr = testReader.readTest();
      }
      catch (CMUtilAssertionException e)
      {
         System.out.println("Caught CMUtilAssertionException trying to read test");
         e.printStackTrace();
         closeConnections(conn, repConn);
         return;
      }
      catch (CMUtilClientInputException e)
      {
         System.out.println("Caught CMUtilClientInputException trying to read test");
         e.printStackTrace();
         closeConnections(conn, repConn);
         return;
      }
      catch (IOException e)
      {
         System.out.println("Caught IOException trying to read test");
         e.printStackTrace();
         closeConnections(conn, repConn);
         return;
      }
      
      
      try
      {
         // Script saving and execution happen only when a script directory was supplied; without
         // one the run only generates, logs and reports.
         boolean genPLSQL = (m_scriptDir != null);

         Statement idStmt = null;
         ResultSet idRs = null;
         try
         {
             idStmt = repConn.createStatement();
             // The script id comes from a repository sequence; if the query returns no row the id
             // stays 0.
             idRs = idStmt.executeQuery("select db_job_sequence.nextval from dual");
             int scriptID = 0;

             if (idRs.next())
             {
                 scriptID = idRs.getInt(1);
             }

             tr.setScriptId(scriptID);
         }
         catch (SQLException e)
         {
             // assign a number
             System.out.println("Error in getting script ID " + e );
             // When the sequence cannot be read, a fixed id of 100 is used so generation can still
             // proceed.
             tr.setScriptId(100);
         }
         finally
         {
             JDBCUtil.close(idRs);
             JDBCUtil.close(idStmt);
         }
         
         tr.setPasswd(m_dbPwd);
         tr.setConnectionDescriptor(m_dbName);
         tr.setOracleHome( m_oracleHome );
         
         setReorg(tr);
         
         // generateScript receives this harness as its callback; the flag is reset first so a true
         // left by an earlier run cannot skip the wait. wait() releases the monitor, and the loop
         // checks the flag again after every wake-up, so interrupts and spurious wake-ups do not
         // end the wait before generation reports completion.
         synchronized(this)
         {
            m_generationDone = false;
            tr.generateScript(this);
            while (!m_generationDone)
            {
               try
               {
                  wait();
               }
               catch (InterruptedException e)
               {
                  System.out.println("Caught InterruptedException, continuing...");
               }
            }
         }
         if (m_resultsDir != null)
         {
            // The result log is created only when a results directory is given.
            resultFW = new FileWriter(getOutputFile(m_resultsDir, "log"));
         }
         writeResultFileHeader(tr, resultFW);
         writeImpactEntries(tr, resultFW);
         
         
         
         // 6 and 7 are the most severe error levels; no script is run for them
         if (genPLSQL &&
             tr.getMostSevereError() != 6 &&
             tr.getMostSevereError() != 7)
         {
           // The script (.sql) and the spool file (.spl) both go to the script directory;
           // saveScript writes the script and names the spool file inside it.
           File scriptFile = getOutputFile(m_scriptDir, "sql");
           String scriptFileName = scriptFile.getPath();
           File spoolFile  = getOutputFile(m_scriptDir, "spl");
           String spoolFileName = spoolFile.getPath();
           tr.saveScript(scriptFileName, spoolFileName);
           // Make a system call to execute the script against the provided DB
           boolean status = executeScript(scriptFileName,resultFW, m_dbUser, m_dbPwd, m_dbName);
           // Row counts and the comparison are taken only when the sqlplus output showed no error
           // lines and no exception occurred.
           if ( status )
           {            
            fillCountTable(conn, repConn);
            compareResults(m_compName, m_compOwner, resultFW);        
           }
         }
         // Reached whether or not a script was executed; the returned reports are not kept.
         tr.getImpactReport();
         tr.getScriptSummary();
      }
      catch (TRDBAccessException e)
      {
         System.out.println("Caught DBAccessException trying to gen or write results");
         e.printStackTrace();
         return;
      }
      catch (IOException e)
      {
         System.out.println("Caught IOException trying to gen or write results");
         e.printStackTrace();
         return;
      }
      catch (CMUtilAssertionException e)
      {
         System.out.println("Caught CMUtilAssertionException trying to gen script");
         e.printStackTrace();
         return;
      }
      finally
      {
         // Cleanup of the reorg object runs first, then the log writer is closed, with any close
         // error only printed, and finally both connections are closed; this also happens on the
         // early returns from the catch blocks.
         tr.cleanup();
         try
         {
            resultFW.close();
         }
         catch(Exception e)
         {
             System.out.println("Exception in closing the log file");
         }
         closeConnections(conn, repConn);
      }

      // Printed only when no exception in the generation and execution block caused an early
      // return.
      System.out.println("Test completed");
   }

   
   /**
    * This method is used to execute the script passed in.
    * 
    * @param scriptFileName - script file name
    * @param fw - file writer
    * @param dbUser - database user
    * @param dbPwd - database password
    * @param dbConnStr - database connection string
    * @return boolean
    */
   private static boolean executeScript(String scriptFileName, FileWriter fw, String dbUser, String dbPwd, String dbConnStr)
   {
    FileOutputStream fos = null;
    boolean status = true;
    try
    {
     // The script is opened in append mode and "exit" is written at its end so that sqlplus ends
     // after the script instead of waiting for more input.
     fos = new FileOutputStream(scriptFileName, true);
     fos.write(new String("exit").getBytes());      
     StringBuffer execStr = new StringBuffer();
     // Builds sqlplus -s "user/pwd@service" @script and runs it through csh -c, so the shell, not
     // Java, splits the command and honours the quotes around the login.
     execStr.append("sqlplus -s \"");
     execStr.append(dbUser);
     execStr.append("/");
     execStr.append(dbPwd);
     execStr.append("@");
     execStr.append(getServiceName(dbConnStr));
     execStr.append("\"");
     execStr.append(" @");
     execStr.append(scriptFileName);
     String[] scriptexec = new String[] {"/bin/csh", "-c",execStr.toString()};       
     // the password is masked in the printed command
     System.out.println("The script execution sqlplus -s \"" + dbUser + "/********@" + getServiceName(dbConnStr) + "\" @" + scriptFileName);
     // Only the process's standard output is read, line by line until it closes; every line is
     // echoed to the console.
     Process p = Runtime.getRuntime().exec(scriptexec);
     BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
     String line; 
     while ((line = input.readLine()) != null)
     {
      // A line containing "ORA-" (unless it also contains ORA-28002) or "SP2-" marks the run as
      // failed and is copied into the result log; reading continues, so all such lines are logged.
      if((line.indexOf("ORA-") !=-1 && line.indexOf("ORA-28002") == -1) || line.indexOf("SP2-") !=-1)
      {
       status = false;
       fw.write(line);
       fw.write("\n");
      }
      System.out.println(line);
     }
     input.close();
    }
    catch(Exception err)
    {
     err.printStackTrace();
     // Any exception, whether from the file, the process or the log writer, is reported on the
     // console and in the log, and the run counts as failed.
     err.printStackTrace(new PrintWriter(fw));
     status = false;
    }
    finally
    {
     try
     {
      // Closes the appended script file whether or not execution succeeded; a close error is
      // reported but does not change the returned status.
      fos.close(); 
     }
     catch (IOException ie)
     {
         ie.printStackTrace();
         ie.printStackTrace(new PrintWriter(fw));
     }
    }
    System.out.println("Execution status is " + status);
    return status;
   }
   
   /**
    * get service name.
    * 
    * @param connDesc - connection string
    * @return service name
    */
   private static String getServiceName(String connDesc)
   {
     String serviceName = null;
     // A full "(DESCRIPTION=" descriptor is passed through unchanged; the check ignores case.
     if(connDesc.toUpperCase().startsWith("(DESCRIPTION="))
      return connDesc;
      // Otherwise the string is read as host:port:sid, split at its first two colons, with the sid
      // taking everything after the second one; with fewer than two colons the method returns
      // null.
      int colonPos1 = connDesc.indexOf(":", 0);
     if (colonPos1 == -1) return serviceName;
     String host = connDesc.substring(0,colonPos1);
     
     int colonPos2 = connDesc.indexOf(":", colonPos1+1);
     if (colonPos2 == -1) return serviceName;
     String port = connDesc.substring(colonPos1+1,colonPos2);
     String sid = connDesc.substring(colonPos2+1);

     // service name
     serviceName = "(DESCRIPTION=(ADDRESS=(PROTOCOL=tcp)(HOST=" + host + ")(PORT=" + port + "))(CONNECT_DATA=(SID=" + sid + ")))" ;
     // E.g. "dbhost:1521:orcl" becomes
     // (DESCRIPTION=(ADDRESS=(PROTOCOL=tcp)(HOST=dbhost)(PORT=1521))(CONNECT_DATA=(SID=orcl))).
     return serviceName;
  }
   
   /**
    * Entry point; shows the usage message when too few arguments are given.
    * @param args
    */
   public static void main(String[] args)
   {
      // Nine arguments are required; a tenth gives the results directory, an eleventh the script
      // directory, and a twelfth the oracle home, which otherwise defaults to an empty string.
      if (args.length >= 9)
      {
         String inputFile = args[0];
         String dbUser    = args[1];
         String dbPwd     = args[2];
         String dbName    = args[3];
         String repUser   = args[4];
         String repPwd    = args[5];
         String repName   = args[6];
         String compOwner = args[7];
         String compName  = args[8];
         String resultsDir = null;
         if (args.length >= 10)
         {
            resultsDir = args[9];
         }
         String scriptDir = null;
         if (args.length >= 11)
         {
            scriptDir = args[10];
         }
         String oracleHome = "" ;
         if (args.length >= 12)
         {
           oracleHome = args[11];
         }

         // The first argument may be "test.xml,options.xml"; it is split only when the comma sits
         // after index 4, e.g. "a.xml,o.xml" has the comma at 5 and splits, while a comma at index
         // 4 or earlier stays part of the test file name.
         int index = inputFile.indexOf(",");
         String optionFile = null;
         if(index >4 ) // .xml
         {
          optionFile = inputFile.substring(index+1, inputFile.length());
          inputFile = inputFile.substring(0,index);
          System.out.println(inputFile + "," + optionFile);
         }
         
         System.out.println("inputFile" + inputFile);
         System.out.println("dbUser " + dbUser);
         // Both passwords are printed masked, while every other argument is echoed as given.
         System.out.println("dbPwd ********");
         System.out.println("dbName " + dbName);
         System.out.println("repUser " + repUser);
         System.out.println("repPwd ********");
         System.out.println("repName " + repName);
         System.out.println("compOwner " + compOwner);
         System.out.println("compName " + compName);
         System.out.println("resultsDir " + resultsDir);
         System.out.println("scriptDir " + scriptDir);
         System.out.println("oracleHome " + oracleHome);
         TRTestHarnessSmart th = new TRTestHarnessSmart(inputFile, optionFile, dbUser, dbPwd, dbName, repUser, repPwd, repName, compOwner, compName, resultsDir, scriptDir, oracleHome);
         th.runTest();
      }
      else 
         showUsage();
   }
 /*
    * this method is used to comapre the results of comparison
    *  @param compName - comparison name
    *  @param compOwner - comparison owner
    */
   private void compareResults(String compName, String compOwner, FileWriter fw)
   {
        EMConnection repConn = null; 
        EMConnection dbConn = null; 

      try
      {
        // This method opens its own pair of connections instead of using runTest's; if opening
        // fails, the message is printed and the following block ends in its catch.
        ConnectionFactory connFactory = new ConnectionFactory();
        repConn = (EMConnection)connFactory.createConnection(m_repName, m_repUser, m_repPwd, null);
        dbConn  = (EMConnection)connFactory.createConnection(m_dbName,  m_dbUser,  m_dbPwd,  null);
      }
      catch (SQLException e)
      {
          System.out.println("SQLException: Could not establish  connection");
          System.out.println("--------------------------------------------");
          System.out.println(e.getMessage());
      }

      OracleCallableStatement compStmt = null;
      OracleCallableStatement objStmt = null;
      ResultSet rs = null;

      try
      {
         // get the ID of the comparison
         compStmt = (OracleCallableStatement)repConn.prepareCall(s_getCompID);

         compStmt.registerOutParameter(1, oracle.jdbc.OracleTypes.RAW);
         compStmt.setString(2, compName);
         compStmt.setString(3, compOwner);
         
         compStmt.execute();
         RAW compID = compStmt.getRAW(1);
         JDBCUtil.close(compStmt);
         System.out.println("Got ID of comparison " + compName + " owned by " + compOwner + compID.stringValue());
         // execute the comparison
         CMCompareProcessor cp = new CMCompareProcessor(compID.stringValue(), null, repConn, dbConn, dbConn, null, Locale.getDefault() );
         // The XSL root comes from the WEB_INF_ROOT system property.
         cp.setXSLRoot(System.getProperty("WEB_INF_ROOT"));
         ComparisonJob compJob = new ComparisonJob();
         cp.setJob(compJob);
         cp.process();
         // A failed comparison job is logged, but the method still goes on to read stored results
         // and compare row counts.
         if (compJob.hasFailed())
         {
            System.out.println("Comparison job failed: " + compJob.getFailureMessage());
            fw.write("Comparison job failed: " + compJob.getFailureMessage());
         }
         System.out.println("Comparison " + compName + ", version " + cp.getVersion());

         // get the results from the database
         objStmt = (OracleCallableStatement)repConn.prepareCall(s_getCompObjs);
         // The processor's version is bound twice, selecting objects whose first_version is at
         // most and last_version at least that version, i.e. the objects present in it.
         objStmt.setRAW(1, compID);
         objStmt.setInt(2, cp.getVersion());
         objStmt.setInt(3, cp.getVersion());
         rs = objStmt.executeQuery();
         System.out.println(s_getCompObjs);
         while (rs.next())
         {
            // Columns are read by position in the order of s_getCompObjs: type, schema, name,
            // state, first version and the differences blob.
            int iType = rs.getInt(1);
            String type = CMProcessor.intTypeToMDAPIType(iType);
            String schema = rs.getString(2);
            String name = rs.getString(3);
            int where = rs.getInt(4);
            int version = rs.getInt(5);
            Blob blob = (Blob)rs.getObject(6);

            // The state is mapped as 1 left only, 2 right only, 3 both same, 4 both different and
            // 5 both unknown; any other value keeps the default text and is logged without detail.
            String whereS = "both, different";
            boolean log = true;
            // show the where field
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
               // Identical and unknown objects are not logged.
               whereS = "both, same";
               log = false;
            }
            else if (where == 5)
            {
               whereS = "both, unknown";
               log = false;
            }
            else if (where == 4)
            {
               whereS = "both, different";
               // The differences blob is zlib-compressed XML; it is inflated and parsed, and the
               // object is logged only when printDiffs produces text for it.
               InputStream byte_stream = new InflaterInputStream(blob.getBinaryStream());
               XMLDocument sxmlDoc = (XMLDocument)CMXMLUtils.parseXMLDocument(byte_stream);
               log = printDiffs(iType, sxmlDoc, fw);
            }
            // Objects with no schema are printed without the "schema." prefix.
            String s = (schema == null) ? "" : (schema + ".");
            if (log)
            {
                fw.write("  " + type + " " + s + name + " found in " + whereS + " \n");
                System.out.println("  " + type + " " + s + name + " found in " + whereS + " [" + version + "]");
            }
         }
         
         // compare the row count values
         compareRowCount(dbConn, fw);
      }
      catch (Exception e)
      {
         System.out.println("Exception in compareResults " + e);
         e.printStackTrace(new PrintWriter(fw));
      }
      finally
      {
        try
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(objStmt);
            JDBCUtil.close(compStmt);
        }
        catch (Exception e)
        {
            System.out.println("Exception in closing statements and resultset in compareResults " + e);
            e.printStackTrace(new PrintWriter(fw));
        }
        // Closes the connections opened here; runTest closes its own pair separately.
        closeConnections(repConn, dbConn);
      }
   }
   
   /* This methods store the intial table rows count value.
    */
   private void fillCountTable(EMConnection conn, EMConnection repConn)
   {
      OracleCallableStatement stmt = null;
      ResultSet rs = null;
      
      try
      {
          // Lists table objects (type 0) present in version 1 of the named comparison, sorted by
          // schema and name.
          stmt = (OracleCallableStatement)repConn.prepareCall(s_getTableObjs);
          stmt.setString(1, m_compOwner);
          stmt.setString(2, m_compName);

          rs = stmt.executeQuery();
          int j = 0;
          while(rs.next())
          {
            // E.g. schema HR and table EMP are stored as "HR.EMP"; the order here sets the index
            // used to pair counts later.
            m_tableList[j] = rs.getString(1)+"."+rs.getString(2);
            j++;
          }
          // The first statement is closed here before it is replaced; this second one is
          // closed in the finally block.
          JDBCUtil.close(stmt);
          // GET_COUNT takes the name index table in bind 1 and fills an integer index table in
          // bind 2 on the target database.
          stmt = (OracleCallableStatement)conn.prepareCall(s_getRowsCount);
          // parameter 2 is PL/SQL INDEX BY associative array
          int maxTablLen = TABLE_LEN;           // Maximum number of elements in this associative array
          int eleMaxLen = 50;         // Maximum length of the element type
          stmt.registerIndexTableOutParameter(2, maxTablLen, java.sql.Types.INTEGER, 0);
          // parameter 1 is PL/SQL INDEX BY associative array
          stmt.setPlsqlIndexTable(1, m_tableList, maxTablLen, m_tableList.length, java.sql.Types.VARCHAR, eleMaxLen);
          stmt.execute();
          m_tableCountList = (int[]) stmt.getPlsqlIndexTable(2, Integer.TYPE);
      }
      catch(Exception ie)
      {
          System.out.println("Exception in GET_COUNT before execution"+ ie);
          // An empty count array makes compareRowCount's loop do nothing, so a failed first count
          // yields no row count messages.
          m_tableCountList = new int[0];
      }
      finally
      {
          JDBCUtil.close(rs);
          JDBCUtil.close(stmt);
      }
     
   }
   
   /** This method is used to compare the rows for a table before and after reorg.
    * @param conn - database connection
    * @param fw - file writer
    */
   private void compareRowCount(EMConnection conn, FileWriter fw)
   {
      OracleCallableStatement stmt = null;
      ResultSet rs = null;
      int[] count = new int[TABLE_LEN];
      try
      {
        // Counts the same table list again after the comparison, with the same bindings as
        // fillCountTable.
        stmt = (OracleCallableStatement)conn.prepareCall(s_getRowsCount);
        int maxTablLen = TABLE_LEN;           // Maximum number of elements in this associative array
        int eleMaxLen = 50;         // Maximum length of the element type
        stmt.registerIndexTableOutParameter(2, maxTablLen, java.sql.Types.INTEGER, 0);
        // parameter 1 is PL/SQL INDEX BY associative array
        stmt.setPlsqlIndexTable(1, m_tableList, maxTablLen, m_tableList.length, java.sql.Types.VARCHAR, eleMaxLen);
        stmt.execute();
        count = (int[]) stmt.getPlsqlIndexTable(2, Integer.TYPE);

        // The loop runs over the first count array, so index i refers to the same table in the
        // name list and both count arrays.
        for (int i = 0; i < m_tableCountList.length; i++)
        {
         System.out.println(" Table " +m_tableList[i]);
         System.out.println(" Initial Count " + m_tableCountList[i]);
         System.out.println(" Count after reorg " +count[i]);
         // E.g. 10 rows before and 12 after logs "Table HR.EMP has different number of rows 12
         // [10] .".
         if(count[i] != m_tableCountList[i] )
         {
             fw.write("Table "+ m_tableList[i] + " has different number of rows " + count[i] + " [" + m_tableCountList[i] + "] .");
         }
        }

      }
      catch(Exception ie)
      {
          // Errors here go only to the console, not to the result log.
          System.out.println("Exception in GET_COUNT after execution" + ie);
      }
      finally
      {
          JDBCUtil.close(rs);
          JDBCUtil.close(stmt);
      }

   }

   private boolean printDiffs(int objType, XMLDocument xml, FileWriter fw)
   {
      XSLProcessor processor = new XSLProcessor();
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      try
      {
         // The stylesheet is looked up in the directory of the test file: reorgdif_sxml.xsl for
         // types CMProcessor reports as SXML-supported, reorgdif.xsl for the rest.
         String path =  new File(m_testFile).getParent();
         String diffReader = null;
         if(CMProcessor.sxmlSupported(objType))
         {
          diffReader = "/reorgdif_sxml.xsl";
         }
         else
         {
         diffReader = "/reorgdif.xsl";
         }
         String xslPath = path + diffReader;
         // read in xml document
         XMLDocument xsldoc = TRTestXMLReader.parserXML(new File(xslPath));
         processor.showWarnings(true);
         processor.setErrorStream(System.out);
         XSLStylesheet sst = processor.newXSLStylesheet(xsldoc);
         // delete the ddl sections
         NodeList list = xml.getElementsByTagName("MDAPIDDL");
         for (int i = 0; i < list.getLength(); i++)
         {
            Node node = list.item(i);
            node.removeChild(node.getFirstChild());
         }
         // delete the NEXT tags
         list = xml.getElementsByTagName("NEXT");
         // The NodeList from getElementsByTagName is live in standard DOM, so removing a node
         // shifts later ones down, so this loop walks the list from the end; the
         // same holds for the SIZE loop below.
         for (int i = list.getLength() - 1; i >= 0; i--)
         {
            Node node = list.item(i);
            Node pNode = node.getParentNode();
            pNode.removeChild(node);
         }

         // delete the SIZE tags
         list = xml.getElementsByTagName("SIZE");
         for (int i = list.getLength() - 1; i >= 0; i--)
         {
             Node node = list.item(i);
             Node pNode = node.getParentNode();
             pNode.removeChild(node);
         }

         // The trimmed document is transformed into a byte buffer, which is then read as UTF-8
         // text.
         processor.processXSL(sst, xml, bos);
         String log = bos.toString("UTF-8");
         // Output that is only whitespace means nothing left to report, so false is returned and
         // the caller omits the object's line.
         if (log.trim().equals(""))
         {
            return false;
         }
         fw.write(log);
         System.out.println(log);
         return true;
      }
      catch (Exception e)
      {
         // On any error the trace is printed and false is returned, so the object is not logged.
         e.printStackTrace();
      }

      return false;
   }
   
   /**
    * Closes the given connections, skipping null ones and reporting close failures.
    */
   private static void closeConnections(EMConnection first, EMConnection second)
   {
      // Closes first, then second; a failure closing one is printed and does not stop the other
      // from being closed.
      for (EMConnection c : new EMConnection[] {first, second})
      {
         if (c == null) continue;
         try
         {
            c.close();
         }
         catch (Exception e)
         {
            System.out.println("Exception in closing connection " + e);
         }
      }
   }

   /**
    * Table objects (type 0) present in version 1 of the comparison found by owner and name;
    * fillCountTable binds the owner first, then the name.
    */
   static private String s_getTableObjs = "select  object_schema, object_name from mgmt_cm_comparison_objects obj " +
                  ", mgmt_cm_comparisons ids " +
                  "where  ids.comparison_owner = ? and ids.comparison_name = ?" +
                  "   and obj.COMPARISON_GUID = ids.COMPARISON_GUID  and obj.first_version <= 1  and obj.last_version >= 1" +
                  " and obj.object_type = 0 order by 1, 2";
   /**
    * Used twice, before and after the comparison, with the table name index table in and the count
    * index table out.
    */
   static private String s_getRowsCount = "begin  RG_TEST.GET_COUNT(?, ?); end;";
   /**
    * Anonymous block whose first bind receives the comparison id returned by the function.
    */
   static private String s_getCompID = "begin ? := mgmt_cm.get_comparison_id(?, ?); end;";
   /**
    * Objects of one comparison version with their state and differences; rows with a null schema
    * sort before those with one.
    */
   static private String s_getCompObjs = "select object_type, object_schema, object_name, state, first_version ," +
                 "differences from mgmt_cm_comparison_objects where comparison_guid = ? and " +
                 "first_version <= ? and last_version >= ? order by object_type, " +
                 "object_schema nulls first, object_name";


}
