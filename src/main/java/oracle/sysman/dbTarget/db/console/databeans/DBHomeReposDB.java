package oracle.sysman.dbTarget.db.console.databeans;

import oracle.sysman.dbTarget.db.emSDKOverride.page.mtrx.GetDataException;

import org.apache.log4j.Category;

/**
 *  Class for retrieving alert data from the Repository
 */
public class DBHomeReposDB extends DBHomeBaseDB
{
  private static final Category m_log = Category.getInstance(
      DBHomeReposDB.class);

  /**
   * Kept so close() can also close the last cursor handed out.
   */
  DBHomeReposDB.AlertData m_alertData = null;

  public DBHomeReposDB()
  {


  }

  // ------------------------------------------------------------------------
  // Base instance methods being over ridden
  // ------------------------------------------------------------------------

  public DBHomeBaseDB.AlertData getAlertData() throws GetDataException
  {
    // Each call replaces the stored cursor; only the newest one is closed later.
    m_alertData = (new AlertData(this));
    return m_alertData;
  }

  /**
   * This class holds information needed for building table rows
   * (i.e. row data)
   *
   */
  public class AlertData extends DBHomeBaseDB.AlertData
  {
    public AlertData(DBHomeBaseDB parent) throws GetDataException
    {
      super(parent);
      // Add custom data here
    }

   
  }

  public void close()
  {
    // The base close runs first and releases the JDBC resources; then the cursor's own close is
    // called.
    super.close();
    if (m_alertData != null)
      m_alertData.close();
  }
  
}
