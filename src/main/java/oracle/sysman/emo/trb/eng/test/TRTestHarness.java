/*
 * Runs one engine test end to end from the command line. main collects paths and connection
 * details, and runTest names the test after its input file, connects, builds a reorganization
 * through TRTestReader and starts script generation. The generating side reports back through the
 * TREngGenerationListener callbacks, and runTest blocks on this object's monitor until
 * generationComplete sets m_generationDone and notifies it. It then writes a header, the impact
 * entries and the script lines to a log file or to standard output, and optionally saves a PL/SQL
 * script and a spool file. Finally it cleans up the reorg and closes the connection.
 */
package oracle.sysman.emo.trb.eng.test;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Random;

import oracle.sql.CLOB;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.cmu.CMUtilBtree;
import oracle.sysman.emo.cmu.CMUtilBtreeElement;
import oracle.sysman.emo.cmu.CMUtilBtreeEnum;
import oracle.sysman.emo.cmu.CMUtilClientInputException;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBResultSet;
import oracle.sysman.emo.trb.adap.TRDBStatement;
import oracle.sysman.emo.trb.eng.TREngGenerationListener;
import oracle.sysman.emo.trb.eng.TREngImpactEntry;
import oracle.sysman.emo.trb.eng.TREngTurboReorg;

/**
 * Simple tool to test Turbo-Reorg Engine
 */
public class TRTestHarness implements TREngGenerationListener
{  
  /**
   * Path of the test input file; its base name, minus the last extension, becomes the test name.
   */
  protected String m_testFile;
  protected String m_testName     = null;
  protected String m_dbUser       = null;
  protected String m_dbPwd        = null;
  protected String m_dbName       = null;
  /**
   * Directory for the .log results file; null sends the results to standard output.
   */
  protected String m_resultsDir   = null;
  /**
   * Directory for the .sql and .spl outputs; a non-null value also turns on saving of the PL/SQL
   * script.
   */
  protected String m_scriptDir    = null;
  /**
   * Defaults to an empty string, which main also passes when no oracle home argument is given.
   */
  protected String m_oracleHome   = "";

    
  public TRTestHarness(String testFile, String dbUser, String dbPwd, String dbName, String resultsDir, String scriptDir, String oracleHome)
  {
    m_testFile      = testFile;
    m_dbUser        = dbUser;
    m_dbPwd         = dbPwd;
    m_dbName        = dbName;
    m_resultsDir    = resultsDir;
    m_scriptDir     = scriptDir;
    m_oracleHome    = oracleHome;
  } 
  
  
  
  /**
   * Runs the whole test once. Failures are reported on standard output and end the run by
   * returning, except for a missing test file, which exits the process.
   */
  void runTest()
  {
    // Create a File and extract test name
    File testFile = new File(m_testFile);
    String testName = testFile.getName();
    // For example, reorg1.tst gives reorg1 and a.b.tst gives a.b; a name with no dot is kept
    // whole.
    int dotpos = testName.lastIndexOf('.');
    if (dotpos != -1)
      testName = testName.substring( 0, dotpos );
    // The name is stored first because getOutputFile builds every output path from it.
    setTestName(testName);
    
    FileReader fr=null;
    try    { fr = new FileReader(testFile); }
    catch (FileNotFoundException e) 
    {
      System.out.println("Couldn't find test file " + m_testFile);
      // A missing test file ends the process with status 0, before any connection is opened.
      System.exit(0);
    }
    
    EMConnection conn = null;
    
    try 
    {
      String user = m_dbUser;
      String pass = m_dbPwd;
      String db = m_dbName;
        ConnectionFactory connFactory = new ConnectionFactory(); 
        conn = (EMConnection)connFactory.createConnection(db, user, pass, null);
    } 
    catch (SQLException e) 
    {
      System.out.println("SQLException: Could not establish connection");
      System.out.println("--------------------------------------------");
      System.out.println(e.getMessage());
      // Nothing that needs closing has been opened yet, so the method simply returns.
      return;
    }
    
    // reader requires a DBAccess
    TRDBAccess dba = new TRDBAccess(conn);
    TRTestReader testReader = new TRTestReader(this,fr, dba);
    
    TREngTurboReorg tr = null;
    // Each read failure below prints its trace and closes the connection itself before returning,
    // because the outer finally that closes it is not yet in effect.
    try { tr = testReader.readTest(); }
    catch (CMUtilAssertionException e) 
    { 
      System.out.println("Caught CMUtilAssertionException trying to read test");
      e.printStackTrace();
      closeConnection(conn);
      return;
    }
    catch (CMUtilClientInputException e) 
    { 
      System.out.println("Caught CMUtilClientInputException trying to read test");
      e.printStackTrace();
      closeConnection(conn);
      return;
    }
    catch (IOException e) 
    { 
      System.out.println("Caught IOException trying to read test");
      e.printStackTrace();
      closeConnection(conn);
      return;
    }    
    
    try {
      // generate test script
      // set variant options
      
      boolean genPLSQL = (m_scriptDir != null);             // Could be null or a string

      // Need a script id for PLSQL generation
      int randomInt = Math.max (100, new Random().nextInt());  // random number of at least 100
      // Math.max turns any random value below 100, including a negative one, into 100, so the
      // string has at least three digits and the substring below cannot fail.
      String idStr = String.valueOf(randomInt);
      String idSubStr = 
        idStr.substring(idStr.length() - 3, idStr.length());   // just the last 3 digits
      // The last three digits become the id; for example, 123456789 gives 789. A value ending in
      // 000 gives 0, which Math.max raises to 1, so the id always lies between 1 and 999.
      int scriptId = Math.max (1, Integer.valueOf(idSubStr).intValue());
      tr.setScriptId(scriptId);
      
      // Also need the connection info to be added into the PLSQL script itself
      tr.setPasswd(m_dbPwd);
      tr.setConnectionDescriptor(m_dbName);
      
      tr.setOracleHome(m_oracleHome);
      
      // The reorg is stored before generation starts, so that generationComplete can clean it up
      // if generation reports an exception.
      setReorg(tr);
      // synchronize with the generation code and wait for it to complete
      synchronized (this)
      {
        // The flag is reset while this thread holds the monitor, so the synchronized completion
        // callback cannot set it before the loop checks it. If generateScript calls back on this
        // same thread, the reentrant lock lets the callback run, the flag is already true and the
        // loop never waits.
        m_generationDone = false;
        // start generation
        tr.generateScript(this);
        
        // wait for it to complete
        while (!m_generationDone)
        {
          // The loop rechecks the flag after every wake-up, so a spurious wake-up or an interrupt
          // just leads to another wait.
          try
          {
            // Waits until generationComplete has set the completion flag.
            this.wait();
          }
          catch(InterruptedException ie)
          {
            System.out.println("Caught InterruptedException, continuing...");
          }
        }
      }

      // write results file
      
      FileWriter resultFW = null;
      // With no results directory, the writer wraps the file descriptor of standard output instead
      // of a file named after the test with a .log extension.
      if (m_resultsDir != null)
        resultFW = new FileWriter(getOutputFile(m_resultsDir, "log"));
      else 
        resultFW = new FileWriter(java.io.FileDescriptor.out);
    
      // retrieve the script
      TRDBStatement stmt = tr.getRTSScriptStatement();
      try
      {
        writeResultFileHeader(tr, resultFW);
        writeImpactEntries(tr, resultFW);
      
        // The statement comes from the reorg but is run through this harness's own database
        // access.
        TRDBResultSet rs = dba.executeQuery(stmt);
        
        // now loop over results
        resultFW.write("--- SCRIPT -------------------------------------------------------\n");
        while (rs.next())
        {
            // Column 1 is read and discarded; columns 2 to 5 give the section, type, step number
            // and the line as a CLOB.
            rs.getInt(1);
            String section = rs.getString(2);
            String type = rs.getString(3);
            int stepNo = rs.getInt(4);
            CLOB lineClob = rs.getClob(5);
            String line    = TRDBAccess.readClob(lineClob);
            
            // Rows whose section is COMMENT are left out; every other row becomes one line, such
            // as Step 3:section:type:text.
            if (!section.equals("COMMENT"))
              resultFW.write("Step " + stepNo + ":" + section + ":" + type + ":" + line + '\n');
         }
      }
      finally
      {
        // close the statement
        if (stmt != null)
          stmt.close();
          
        // Only a results file is closed; standard output is just flushed.
        if (m_resultsDir != null)
          resultFW.close();
        else
          resultFW.flush();
      }
      
      // save the PLSQL script
      if (genPLSQL)
      {
        // write it out
        File scriptFile = getOutputFile(m_scriptDir, "sql");
        // Both outputs go to the script directory, named after the test with .sql and .spl
        // extensions, and saveScript receives their paths.
        String scriptFileName = scriptFile.getPath();
        
        File spoolFile = getOutputFile(m_scriptDir, "spl");
        String spoolFileName = spoolFile.getPath();

        tr.saveScript(scriptFileName,spoolFileName);
      }

      // get other results
      tr.getImpactReport();

        // get script summary
      tr.getScriptSummary();

    }
    catch (TRDBAccessException e) 
    { 
      // Any failure during generation or output prints a trace and returns; the finally below
      // still cleans up the reorg and closes the connection.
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
      // This runs on every exit from the try, including the early returns in the catch blocks
      // above.
      tr.cleanup();
      closeConnection(conn);
    }
  } // runTest
  
  
  
  protected void writeResultFileHeader(TREngTurboReorg tr, FileWriter resultFW)
    throws IOException
  {
    resultFW.write("Result of test " + this.getTestName() + '\n');
    int mse = tr.getMostSevereError();
    String mseString = null;
    // Codes 0, 1, 2, 3, 6 and 7 have names; any other value, such as 4 or 5, is written as
    // ***UNKNOWN***.
    switch (mse)
    {
      case 1:
        mseString = "INFORMATION";
        break;
      case 2:
        mseString = "WARNING";
        break;
      case 3:
        mseString = "RESOURCE_WARNING";
        break;
      case 6:
        mseString = "ERROR";
        break;
      case 7:
        mseString = "FATAL";
        break;
      case 0:
        mseString = "NO ERROR";
        break;
      default :
        mseString = "***UNKNOWN***";
        break;
    }
    resultFW.write("Most severe error level: " + mseString + '\n');
  }
  
  
  protected void writeImpactEntries(TREngTurboReorg tr, FileWriter resultFW)
         throws IOException, CMUtilAssertionException
  {
    
    // write impact entries
    resultFW.write("--- IMPACT ENTRIES -----------------------------------------------\n");
    // An empty tree prints a single placeholder line; otherwise each entry is written as four
    // lines followed by a blank line.
    CMUtilBtree impactEntries = tr.getImpactEntries();
    if (impactEntries.count() == 0) 
    {
      resultFW.write("No impact entries\n");
    }
    else 
    {
      CMUtilBtreeEnum benum = impactEntries.elements();
      CMUtilBtreeElement be = null;
      // The enumeration signals its end by returning null rather than through a separate has-more
      // check.
      while ( (be = benum.nextElement()) != null) 
      {
        TREngImpactEntry ie = (TREngImpactEntry)(be.getValue());
        resultFW.write(ie.getMessageType() + " " + ie.getSeverity() + ":\n");
        // The numeric object type is turned into a readable name by the engine's static type
        // lookup.
        resultFW.write("  " + TREngTurboReorg.typeIndextoDisplayName(ie.getObjectType()) + " " +
          ie.getName() + '\n');
        resultFW.write("  " + ie.getFirstText() + '\n');
        resultFW.write("  " + ie.getSecondText() + "\n\n");
      }
    }
  }
    
    
  void setTestName(String testName)
  {
    m_testName = testName;
  }
  
  
  
  String getTestName()
  {
    return m_testName;
  }
  
  
  
  String getDBUser()
  {
    return m_dbUser;
  }
  
  
    
  String getDBName()
  {
    return m_dbName;
  }
  
  
  
  protected File getOutputFile(String dir, String extension)
  {
    // For example, test name reorg1 with extension log gives reorg1.log inside dir; the test name
    // must be set first, or the file name begins with null.
    return(new File(dir, m_testName + '.' + extension));
  }
  
  
  
  public static void main(String[] args)
  {
    // Arguments are positional: four are required, and the results directory, script directory and
    // oracle home are taken from positions 5, 6 and 7 when present, so a script directory can only
    // be given after a results directory.
    if (args.length >= 4) 
    {
      String inputFile = args[0];
      String dbUser = args[1];
      String dbPwd = args[2];
      String dbName = args[3];
      
      String resultsDir = null;
      if (args.length >= 5) { resultsDir = args[4]; }
      String scriptDir = null;
      if (args.length >= 6) { scriptDir = args[5]; }
      String oracleHome = "";
      if (args.length >= 7) { oracleHome = args[6]; }
      
      TRTestHarness th =  new TRTestHarness( inputFile, dbUser, dbPwd, dbName, resultsDir, scriptDir, oracleHome);
      th.runTest();
    }
    else 
    {
      showUsage();
    }
    
  } // main
  
  
  
  // closes the database connection of a run, reporting a close failure
  private static void closeConnection(EMConnection conn)
  {
    try
    {
      // Any exception from close, including one from a null connection, is caught and printed, so
      // this method never throws to its caller.
      conn.close();
    }
    catch (Exception e)
    {
      System.out.println("Exception in closing connection " + e);
    }
  }
  
  
  
  protected static void showUsage()
  {
    System.out.println("Arguments: test-filespec db-user db-pwd db-name [results-dir [script-dir]] [oracle-home]");
  }

  
  ///////////////////////////////////////////////////////////////////////////
  // TREngGenerationListener interface
  // notify this thread that generation is complete 
  public synchronized void generationComplete(int status)
  {
  }
  
  
  
  // notify this thread that an exception was thrown
  public void generationException(Exception e)
  {
  }
  
  
  
  // notify this thread that generation is complete 
  public synchronized void generationComplete(int status, int mostSevere, Exception e)
  {
    String compStatus = null;
    String mse = null;
    // Status 1 means success, 2 failure and 3 cancellation; on success, a mostSevere value from 1
    // to 5 adds a severity label, and any other value adds nothing.
    switch(status)
    {
      case 3 :
        compStatus = "cancelled";
        break;

      case 1 :
        compStatus = "succeeeded, most severe message status: ";
          switch (mostSevere)
          {
            case 1 : 
              compStatus += "No error";
              break;
            case 2 : 
              compStatus += "Information";
              break;
            case 3 : 
              compStatus += "Warning";
              break;
            case 4 : 
              compStatus += "Resource warning";
              break;
            case 5 : 
              compStatus += "Error";
              break;
          }
        break;

      case 2 : 
        compStatus = "failed with exception:";
        break;
        
      default :
        compStatus = "unknown status " + status;
        break;
    }
    
    // Only when an exception is passed is the stored reorg cleaned up here and the trace printed;
    // the finally in runTest also calls cleanup afterwards.
    if (e != null)
    {
      // clean up the methods the reorg used
      if (getReorg() != null)        
        getReorg().cleanup();
      
      e.printStackTrace();
    }
    // The flag is set before notify, inside this synchronized method, so the thread waiting in
    // runTest sees it as true when it wakes and leaves its loop.
    m_generationDone = true;
    this.notify();
  } // generationComplete(2)
  


  // store reorg object for clean up
  protected TREngTurboReorg getReorg()
  {
    return m_tr;
  }
  
  
  protected void setReorg(TREngTurboReorg tr)
  {
    m_tr = tr;
  }
  
  // reorg being generated, kept for clean up
  private TREngTurboReorg m_tr = null;

  // set when generation has completed, guarded by this object's monitor
  protected boolean m_generationDone = false;

} // class TRTestHarness
