package oracle.sysman.dbTarget.swb.driver.db;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.drivers.core.IADRResult;

/**
 * Reads the user actions (the diagnostic actions a database's diagnosability framework recorded
 * for an incident, from the dde_user_action relation) of the driver's target.
 */
public class DBUserActionManager
{
  private final DBDriver m_driver;

  public DBUserActionManager(DBDriver driver)
  {
    m_driver = driver;
  }

  /** The names of the user actions recorded for the incident, in the repository's order. */
  public List<String> getUserActionNames(long incidentId) throws DiagException
  {
    List<String> names = new ArrayList<String>();
    IADRResult result = m_driver.getAdrViewer().query("dde_user_action", "incident_id = " + incidentId);
    while (result.next())
    {
      names.add(result.getString("action_name"));
    }
    return names;
  }
}
