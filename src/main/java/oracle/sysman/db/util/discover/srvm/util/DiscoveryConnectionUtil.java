/*
 * Opens a SQLPlusEngine session on a database and runs two discovery queries through it: whether
 * the database is a container database, and which containers and service names it holds. Callers
 * first get an engine from getSQLEngine and then pass it to the query methods. Each query method
 * accepts a null engine and returns its empty default. Failures are printed to standard error
 * rather than thrown, so callers see them only as null, false or an empty list.
 */
package oracle.sysman.db.util.discover.srvm.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLErrorHandler;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.sqlEngine.SQLPlusEngine;

/**
 * Utility class for getting connection and query execution
 */

public class DiscoveryConnectionUtil
{
  private static String m_className = DiscoveryConnectionUtil.class.getName();

  /**
   * To Get SQLEngine Object
   *
   * @param dbName
   * @param oracleHome
   * @param userName
   * @param password
   * @param role
   * @return the SQLEngine, or null if dbName or oracleHome is null
   */


  public static SQLEngine getSQLEngine (String dbName , String oracleHome , String userName,String password,String role)
  {
    System.err.println(m_className + " class : getSQLEngine method : entering");
    // A null dbName or oracleHome returns null before any engine is created; userName, password
    // and role are passed on unchecked.
    if(oracleHome == null || dbName == null)
    {
      System.err.println("Invalid input params, exiting");
      return null;
    }
    String ouLoc = System.getProperty("oracle.installer.oui_loc");
    if (ouLoc == null)
    {
      System.setProperty("oracle.installer.oui_loc", oracleHome+File.separator+"oui");
    }

    SQLEngine sqlE = null;
    try
    {
      sqlE = new SQLPlusEngine(dbName ,  new OracleHome(oracleHome));
      // The handler prints each error list to standard error and returns true for every call. It
      // supplies no ignorable or fatal error tables and does nothing on sub-steps.
      sqlE.setSQLErrorHandler(new SQLErrorHandler()
      {

        @Override
        public Hashtable getIgnorableErrors()
        {
          return null;
        }

        @Override
        public Hashtable getFatalErrors()
        {
          return null;
        }

        @Override
        public boolean handleError(String error)
        {
          // The single-string form wraps the error in a one-element array, so both forms share the
          // same printing.
          return handleError(new String[]
        	{ error });
        }

        @Override
        public boolean handleError(String[] strings)
        {
          System.err.println("Ignoring following errors:");
          for (int i = 0; i < strings.length; i++)
          {
            System.err.println(strings[i]);
          }
          System.err.println();
          return true;

        }

        @Override
        public void handleSubStep(String str1, String str2)
        {
        }

        @Override
        public void handleSubStep(boolean b)
        {
        }

      });

      // If the constructor throws, sqlE is still null and null is returned; if only connect
      // throws, the created but unconnected engine is returned.
      sqlE.connect(userName, password, role);
    }
    catch (SQLFatalErrorException e)
    {
      System.err.println(e.getMessage());
    }
    catch (IOException e)
    {
      System.err.println(e.getMessage());
    }
    catch (InterruptedException e)
    {
      System.err.println(e.getMessage());
    }

    System.err.println(m_className + " class : getSQLEngine method : exiting");
    return sqlE;
  }

  /**
   * To check whether a database is a Container Database (CDB)
   *
   * @param sqlE
   * @return true - if database is CDB else false
   */
  public static boolean isContainerDatabase(SQLEngine sqlE)
  {
    System.err.println(m_className + " class : isContainerDatabase method : entering");
    // Stays false for a null engine, an empty result, any value other than YES, or a caught
    // exception.
    boolean isCDB = false;
    String queryC = "select CDB from v$database;";

    try
    {
      if (sqlE != null)
      {
        String[] firstField = sqlE.executeQuery(queryC);
        if (firstField.length > 0)
        {
          String temp = firstField[0];
          // Only the first returned field is examined, and the comparison ignores case, so yes and
          // YES both count.
          if (temp != null && "YES".equalsIgnoreCase(temp))
          {
            isCDB = true;
          }
        }
        System.err.println("isCDB : " + isCDB);
      }
      else
      {
        System.err.println("engine object received is NULL");
      }
    }
    catch (SQLFatalErrorException e)
    {
      System.err.println(e.getMessage());
    }
    catch (InterruptedException e)
    {
      System.err.println(e.getMessage());
    }
    System.err.println(m_className + " class : isContainerDatabase method : exiting");
    return isCDB;
  }

  /**
   *  To get details of PDBs in the given CDB
   *
   * @param sqlE
   * @return List of pdbs and its property
   */
  public static ArrayList<ArrayList<String>> getPluggableDBDetails(SQLEngine sqlE)
  {
    System.err.println(m_className + " class : getPluggableDBDetails method : entering");
    ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();

	  // The first branch describes the root from the session context. Its service name is
	  // DB_UNIQUE_NAME, with DB_DOMAIN appended after a dot when the domain is set; for example,
	  // orcl and corp give orcl.corp. The second branch gives rows for each container other than
	  // the seed and root, joined to each service whose name equals the container name or starts
	  // with it followed by a dot, ignoring case. A container with no such service gets its own
	  // name plus the domain. Sorting IS_ROOT descending puts the YES row first.
	  String queryC = "select sys_context('USERENV','CON_NAME') as NAME, " +
			  "NVL2(sys_context('USERENV','DB_DOMAIN'), sys_context('USERENV','DB_UNIQUE_NAME') || '.' || sys_context('USERENV','DB_DOMAIN'), sys_context('USERENV','DB_UNIQUE_NAME')) as SERVICE_NAME, 'YES' as IS_ROOT from dual union " +
					  "select a.name as NAME, NVL(b.NAME, NVL2(sys_context('USERENV','DB_DOMAIN'), a.name || '.' || sys_context('USERENV','DB_DOMAIN'), a.name)) as SERVICE_NAME, 'NO' as IS_ROOT " +
					  "from v$containers a LEFT JOIN v$services b ON a.name = b.pdb " +
					  "where a.name <> 'PDB$SEED' and a.name <> 'CDB$ROOT' " +
					  "and (b.name is null or regexp_like(b.name,'^'||a.name||'$|^'||a.name||'\\.', 'i')) " +
					  "ORDER BY IS_ROOT DESC;";

	  String name;
	  String serviceName;
	  String isRoot;
	  ArrayList<String> temp;
	  try
	  {
		  if (sqlE != null)
		  {
			  // The 3 matches the three selected columns. Each row becomes a list of name, service
			  // name and YES or NO, and a container with several matching services yields several
			  // rows.
			  String[][] result = sqlE.getResultFromQuery(queryC, 3);
			  for (int i = 0; i < result.length; i++)
			  {
				  name = result[i][0];
				  serviceName = result[i][1];
				  isRoot = result[i][2];
				  temp = new ArrayList<String>();
				  temp.add(name);
				  temp.add(serviceName);
				  temp.add(isRoot);
				  list.add(temp);
			  }
			  System.err.println("No. of pdbs found : " + list.size());
		  }
		  else
		  {
			  System.err.println("engine object received is NULL");
		  }
	  }
	  catch (SQLFatalErrorException e)
	  {
		  System.err.println(e.getMessage());
	  }
	  catch (InterruptedException e)
	  {
		  System.err.println(e.getMessage());
	  }
	  System.err.println(m_className + " class : getPluggableDBDetails method : exiting");
	  // A null engine or a caught exception leaves the list empty rather than null.
	  return list;
  }
}
