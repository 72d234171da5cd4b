package oracle.sysman.dbTarget.db.console.databeans;

import oracle.sysman.dbTarget.db.emSDKOverride.page.mtrx.GetDataException;

import org.apache.log4j.Category;

/**
 *  Class for retrieving alert data from the Repository
 */
public class DBRacHomeReposDB extends DBRacHomeBaseDB
{
  private static final Category m_log = 
      Category.getInstance(DBRacHomeReposDB.class);

  /**
   * The last cursor handed out, kept so close() can close it as well.
   */
  DBRacHomeReposDB.AlertData m_alertData = null;

  public DBRacHomeReposDB()
  {
  }

  // ------------------------------------------------------------------------
  // Base instance methods being over ridden
  // ------------------------------------------------------------------------

  public DBRacHomeBaseDB.AlertData getAlertData() throws GetDataException
  {
    // A new cursor is made on every call; earlier ones are not tracked.
    m_alertData = (new AlertData(this));
    return m_alertData;
  }

  /**
   * This class holds information needed for building table rows
   * (i.e. row data)
   *
   */
  public class AlertData extends DBRacHomeBaseDB.AlertData
  {
    public AlertData(DBRacHomeBaseDB parent) throws GetDataException
    {
      super(parent);
      // Add custom data here
    }
  }

  public void close()
  {
    // Base resources are released first, then the cursor's own close is called.
    super.close();
    if (m_alertData != null)
      m_alertData.close();
  }
  
}
