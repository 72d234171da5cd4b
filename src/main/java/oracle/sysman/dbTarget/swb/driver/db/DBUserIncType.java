package oracle.sysman.dbTarget.swb.driver.db;

import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.IDiagUserIncType;
import oracle.sysman.emSDK.swb.drivers.core.IADRResult;

/**
 * A kind of incident a user can create for a database (a row of the diagnostic repository's
 * dde_user_incident_type relation), such as system_performance or query_performance: its id, name
 * and description.
 */
public class DBUserIncType extends IDiagUserIncType
{
  private final DBDriver m_driver;
  private final String m_typeId;
  private final String m_name;
  private final String m_description;

  /** The incident type of the result's current row. */
  public DBUserIncType(DBDriver driver, IADRResult adrResult) throws DiagException
  {
    m_driver = driver;
    m_typeId = adrResult.getString("type_id");
    m_name = adrResult.getString("name");
    m_description = adrResult.getString("description");
  }

  @Override
  public String getTypeId()
  {
    return m_typeId;
  }

  public String getName()
  {
    return m_name;
  }

  public String getDescription()
  {
    return m_description;
  }

  public DBDriver getDriver()
  {
    return m_driver;
  }
}
