/*
 * Static helpers for an upgrade run. They point SQL and trace logging at a folder, build and
 * create a per-database validation log directory under the Oracle base of a home, read a text file
 * into one string, and find the user that holds a role. getUniqueValidationLogDir relies on
 * createUniqueDirs, and both reach the platform through the OsUtils object that OsUtilsBase
 * returns. The class keeps no fields; the logging setters change JVM-wide system properties and
 * the global Trace setup.
 */
package oracle.sysman.assistants.dbma.dbux;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.DatabaseInfo;
import oracle.sysman.assistants.dbma.backend.CompManager;
import oracle.sysman.assistants.rconfig.engine.InvalidConfigurationException;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;

public class DbuxUtils
{
  // init SQL logging
  public static void initSQLLogging(String loggingFolder, boolean enable)
  {
    // The SQL log path is published as the process-wide SQL_LOG_FILE system property; disabling
    // removes the key instead of setting an empty value.
    Properties prop = System.getProperties();
    if(enable)
    {
      prop.put("SQL_LOG_FILE", loggingFolder + DbuxConstants.FILE_SEPARATOR + "sqls.log");
    }
    else
    {
      prop.remove("SQL_LOG_FILE");
    }
    System.setProperties(prop);
  }

  // init trace logging
  public static void initTraceLogging(String loggingFolder, boolean enable)
  {
    Properties prop = System.getProperties();

    // Both branches turn tracing on at level 5. Only the enabled branch names folder/trace.log as
    // output and enables logging to it; the other passes an empty file name.
    if(enable)
    {
      String logFileName = loggingFolder + DbuxConstants.FILE_SEPARATOR + "trace.log";
      // enable trace
      Trace.traceEnabled(true);
      // set the trace level
      Trace.setTraceLevel(5);
      // configure trace
      Trace.configure(false, false, true, true, logFileName, true);
      Trace.enableLogging(logFileName);
    }
    else
    {
      // enable trace
      Trace.traceEnabled(true);
      // set the trace level
      Trace.setTraceLevel(5);
      // configure trace
      Trace.configure(false, false, true, false, "", true);
    }
    System.setProperties(prop);
  }

  //get the Oracle Base
  public static String getOracleBase(String oracleHome)
  {
    OsUtils osUtils = OsUtilsBase.getOsUtils();
    return osUtils.getOracleBase(oracleHome);
  }

  //get the unique Validation Log Dir
  public static String getUniqueValidationLogDir (String newOracleHome, String dbName)
  {
    // Stays null, and nothing is created, when dbName is null.
    String uniqueLogDir = null;

    if (dbName != null)
    {
      OsUtils osUtils = OsUtilsBase.getOsUtils();
      String oracleBase = getOracleBase(newOracleHome);

      // Example: for base B and database orcl the candidate is B/DBUX_DIR/orcl/validation, joined
      // with FILE_SEPARATOR, before it is made unique.
      String logDir = oracleBase
                      + DbuxConstants.FILE_SEPARATOR
                      + DbuxConstants.DBUX_DIR
                      + DbuxConstants.FILE_SEPARATOR + dbName
                      + DbuxConstants.FILE_SEPARATOR
                      + "validation" ;

      // create unique dirs in logdir
      if ((logDir = createUniqueDirs(logDir)) == null)
      {
        // If the unique directory cannot be created, the fallback is B/orcl, which this method
        // does not create.
        uniqueLogDir = oracleBase + CompManager.FILE_SEPARATOR + dbName;
      } 
      else
      {
        uniqueLogDir = logDir;
      }
      
      // On Windows the permissions go on whichever directory was chosen, the fallback included.
      if (OsUtilsBase.isWindows())
      {
        osUtils.setAdminPermissions(uniqueLogDir);
      }
    }
    
    return uniqueLogDir;
  }

  //create the unique dirs
  public static String createUniqueDirs(String dir)
  {
    Trace.out("create createUniqueDirs logging folder=" + dir);

    // A null path is returned unchanged without touching the file system.
    if (dir == null)
    {
      return dir;
    }

    // OsUtilsBase supplies a unique variant of the path; its absolute form is what gets created
    // and returned.
    File logDirFile = OsUtilsBase.getUniqueFile(dir, 1, false);
    dir = logDirFile.getAbsolutePath();

    // try to create the work dir
    Trace.out("create createUniqueDirs logging folder=" + dir);
    
    // An existing directory is accepted as is. A missing one is created with its parents, and a
    // failed mkdirs returns null so getUniqueValidationLogDir can fall back.
    if (!logDirFile.isDirectory())
    {
      boolean bCreated = logDirFile.mkdirs();

      if (!bCreated)
      {
        Trace.out("create FAILED for folder=" + dir);
        return null;
      }
    }

    Trace.out("create SUCCESS for folder=" + dir);
    return dir;
  }

  /**
   * Joins the lines with no separator, so line breaks are lost. A missing or unreadable file is
   * only traced: the result is the text read before the error, or an empty string, and no
   * exception is thrown. The reader is closed in finally either way.
   */
  public static String getFileContents(String filename)
  {
    File file = new File(filename);

    StringBuffer contents = new StringBuffer();
    BufferedReader reader = null;

    try
    {
      reader = new BufferedReader(new FileReader(file));
      String line = null;
      while((line = reader.readLine()) != null)
      {
        contents.append(line);
      }
    }
    catch(FileNotFoundException fe)
    {
      Trace.out("file not found "+filename, fe);
    }
    catch(IOException ioe)
    {
      Trace.out("IOException during read "+filename, ioe);
    }
    finally
    {
      try
      {
        if(reader != null)
        {
          reader.close();
        }
      }
      catch(IOException ioe)
      {
        Trace.out("IOException during buffered reader close", ioe);
      }
    }

    return contents.toString();
  }

  /**
   * Returns the first user, in getUsers order, whose role equals lookupRole ignoring case, or null
   * when none matches or the list is empty.
   */
  public static String getUserForRole(DatabaseInfo dbInfo, String lookupRole)
                                throws InvalidConfigurationException
  {
    String retUser = null;

    String[] users = dbInfo.getUsers();

    for(int i = 0; i < users.length; i++)
    {
      String role = dbInfo.getRole(users[i]);

      if(role.equalsIgnoreCase(lookupRole))
      {
        retUser = users[i];
        break;
      }
    }

    return retUser;
  }
}
