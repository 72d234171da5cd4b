package oracle.sysman.ha.dbru.ui;

import java.util.List;

import oracle.sysman.db.config.ui.validation.IValidationIntg;
import oracle.sysman.db.config.ui.validation.ValidationIntgBean;
import oracle.sysman.db.config.ui.validation.ValidationUtils;
import oracle.sysman.ha.dbru.model.DBInfo;

/**
 * Validation bean of the rolling upgrade wizard. The remote checks of a page run on the database
 * that the page names in its validation list, against that database's new Oracle home, and the
 * worst result of the last run is offered to the page.
 */
public class DbruValidationIntgBean extends ValidationIntgBean
{
  public DbruValidationIntgBean()
  {
    super();
    setTargetType("oracle_database");
    setConfigType("CONFIG_TYPE_DBUPGRADE");
  }

  /**
   * Points the bean at the listener page's validation database before the checks run.
   */
  @Override
  public boolean performValidation() throws Exception
  {
    applyValidationDatabase();
    return super.performValidation();
  }

  /**
   * The worst status of the current page's validation steps: SUCCESS, FAILED_WARNING,
   * FAILED_ERROR or FAILED_FATAL.
   */
  public String getMaxSeverity()
  {
    return ValidationUtils.getSeverity(getValidationSteps());
  }

  private void applyValidationDatabase()
  {
    IValidationIntg listener = getValidationListener();
    if (!(listener instanceof DbruBasePageModel))
    {
      return;
    }
    List<DBInfo> dbList = ((DbruBasePageModel)listener).getValidationDBList();
    if (dbList == null || dbList.isEmpty())
    {
      return;
    }
    DBInfo db = dbList.get(0);
    // The check target is the instance the checks run on (an instance of a cluster database).
    setTargetName(db.getCheckTarget() != null ? db.getCheckTarget() : db.getTargetName());
    setTargetType("oracle_database");
    setOracleHome(db.getDestOracleHome());
    setTargetVersion(db.getDestVersion());
    if (db.getHostCredRef() != null)
    {
      setHostCredsRef(db.getHostCredRef());
    }
  }
}
