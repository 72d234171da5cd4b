/*
 * Reads the user-definable incident types from the ADR and returns the four recognized ones in a
 * fixed display order.
 */
package oracle.sysman.dbTarget.swb.driver.db;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.drivers.core.CoreIncidentManager;
import oracle.sysman.emSDK.swb.drivers.core.IADRResult;

public class DBIncidentManager extends CoreIncidentManager
{
  public DBIncidentManager(DBDriver driver)
  {
    super(driver);
    m_driver = driver;
  }

  /**
   * Returns a list of user-definable incident types.
   *
   * @throws DiagException
   */
  public List getUserIncidentTypes() throws DiagException
  {    
    // Queries the dde_user_incident_type relation with an empty second argument and wraps each row
    // in a DBUserIncType.
    IADRResult adrResult = m_driver.getAdrViewer().query("dde_user_incident_type", "");
    
    DBUserIncType systemPerf = null;
    DBUserIncType queryPerf  = null;
    DBUserIncType resoUs     = null;
    DBUserIncType other      = null;

    List<DBUserIncType> userIncTypes = new ArrayList<DBUserIncType>();
    while(adrResult.next())
    {
      DBUserIncType userIncType = new DBUserIncType(m_driver, adrResult);
      String typeId = userIncType.getTypeId();
      // Type ids are matched case-insensitively. Rows with any other id are dropped, and if an id
      // repeats, the later row replaces the earlier one.
      if ("system_performance".equalsIgnoreCase(typeId))
      {
        systemPerf = userIncType;
      }
      else if ("query_performance".equalsIgnoreCase(typeId))
      {
        queryPerf = userIncType;
      }
      else if ("resource_usage".equalsIgnoreCase(typeId))
      {
        resoUs = userIncType;
      }
      else if ("other".equalsIgnoreCase(typeId))
      {
        other = userIncType;
      }
    }

    // Appending in this order gives system_performance, query_performance, resource_usage, other
    // whatever order the rows arrived in. Absent types are skipped, so with no matching rows the
    // list is empty.
    if (null != systemPerf)
      userIncTypes.add(systemPerf);

    if (null != queryPerf)
      userIncTypes.add(queryPerf);

    if (null != resoUs)
      userIncTypes.add(resoUs);

    if (null != other)
      userIncTypes.add(other);
    return userIncTypes;
  }

  private DBDriver m_driver = null;
  
}
