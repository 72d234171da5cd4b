package oracle.sysman.db.provupgrade.ui.view;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Base of the backing beans of the pages of the database upgrade train. The train bean keeps the
 * bean of the page shown and, on Next, asks it to check its input (handleDoNext) and then to save
 * it (saveData).
 */
public abstract class DbUpgradeBasePageViewBean
{
  private static final Logger s_logger = Logger.getLogger(DbUpgradeBasePageViewBean.class);

  public DbUpgradeBasePageViewBean()
  {
  }

  /**
   * Loads the data of the page. Pages whose data comes from their page model do nothing here.
   */
  public void initializeData()
  {
  }

  /**
   * Checks the input of the page before the train moves on, adding a page message for each
   * problem found.
   *
   * @return true when the train may move to the next page
   */
  public abstract boolean handleDoNext();

  /**
   * Saves the input of the page into its page model.
   */
  public abstract void saveData();

  /**
   * The repository connection of the current request; null (logged) when none can be had.
   */
  public Connection getConnection()
  {
    try
    {
      return EMSecurityContext.getConnection();
    }
    catch (SQLException e)
    {
      s_logger.severe("Unable to get the repository connection.", e);
      return null;
    }
  }
}
