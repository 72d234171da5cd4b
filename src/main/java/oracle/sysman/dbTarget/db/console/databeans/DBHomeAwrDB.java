package oracle.sysman.dbTarget.db.console.databeans;

import oracle.sysman.dbTarget.db.emSDKOverride.page.mtrx.GetDataException;

import org.apache.log4j.Category;

/**
 * This  class is not used directly.
 */
public class DBHomeAwrDB  extends DBHomeBaseDB {

  private static final Category m_log = Category.getInstance(DBHomeAwrDB.class);

  /**
   * Always fails, since this bean must not be used directly.
   * @exception GetDataException always
   */
  public AlertData getAlertData() throws GetDataException
  {
    m_log.error("Invalid construction of this bean.");
    throw new GetDataException("Internal Error.  AWR Bean should never be used directly.");
  }    // Method getAlertData

}
