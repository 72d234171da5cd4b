/*
 * Builds a Database object for one configured database, choosing the class from the type string
 * and filling in version, state, backup status and archive log mode from SQL queries. The
 * constructor opens a DatabaseQueryManager at once, so each factory holds a SQL engine session
 * until destroy is called.
 */
package oracle.sysman.assistants.common.util;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.DatabaseInfo;
import oracle.sysman.assistants.common.dbobj.Database;
import oracle.sysman.assistants.common.dbobj.RACDatabase;

/**
 * Creates the Database object matching the configured database type.
 */
public class DatabaseFactory
{

  private DatabaseInfo m_dbInfo = null;

  private DatabaseQueryManager m_dbIqm = null;

  public DatabaseFactory(DatabaseInfo db)
  {
    m_dbInfo = db;
    m_dbIqm = new DatabaseQueryManager(m_dbInfo);    
  }

  public Database getDatabase() 
  {
    Database db = null;

    // Only SI, RAC and SIHA are matched; any other type string leaves db null, and null is
    // returned.
    if (m_dbInfo.getDBType().equals("SI")) {
      db = getSIDatabase();
    } else if (m_dbInfo.getDBType().equals("RAC")) {
      db = getRACDatabase();
    }
    else if (m_dbInfo.getDBType().equals("SIHA")){
      db = getSIHADatabase();
    }

    return db;
  }

  protected Database getSIDatabase() 
  {

      Database db = new Database(m_dbInfo);
      db.setVersion(m_dbIqm.getVersion());
      db.setState(m_dbIqm.getStatus());
      db.setBackupStatus(m_dbIqm.getBackupStatus());
      db.setArchiveLoggingMode(m_dbIqm.getArchiveLogMode());
      m_dbIqm.getHost();
      return db;
  }
  
  /**
   * SIHA databases are built exactly as single-instance ones.
   */
  protected Database getSIHADatabase()
  {
    return getSIDatabase();
  }

  protected Database getRACDatabase() 
  {
    Database db = new RACDatabase(m_dbInfo);
    db.setVersion(m_dbIqm.getVersion());
    db.setState(m_dbIqm.getStatus());
    db.setBackupStatus(m_dbIqm.getBackupStatus());
    db.setArchiveLoggingMode(m_dbIqm.getArchiveLogMode());
    return db;
  }
  
  /**
   * Closes the query manager's SQL engine; call it once the Database objects have been built.
   */
  public void destroy()
  {
    Trace.out("Inside the destroy");
    m_dbIqm.done();
  }
}
