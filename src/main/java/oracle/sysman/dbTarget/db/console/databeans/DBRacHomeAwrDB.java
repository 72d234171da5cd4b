/*
 * In the RAC home bean family, getAlertData always logs an error and throws GetDataException, so
 * no alert rows can be read through this class; the rest comes from DBRacHomeBaseDB.
 */
package oracle.sysman.dbTarget.db.console.databeans;

import oracle.sysman.dbTarget.db.emSDKOverride.page.mtrx.GetDataException;

import org.apache.log4j.Category;

public class DBRacHomeAwrDB extends DBRacHomeBaseDB 
{
  private static final Category m_log = 
      Category.getInstance(DBRacHomeAwrDB.class);

  
  
  public DBRacHomeAwrDB()
  {
  }

  
  public AlertData getAlertData() throws GetDataException
  {
    m_log.error("Invalid construction of this bean.");
    throw new GetDataException("Internal Error.  AWR Bean should never be used directly.");
    
  }

}
