/*
 * Holds one upgrade state's id together with its implementing class name and skip flag, both
 * parsed once at construction from KEY=VALUE strings.
 */
package oracle.sysman.db.provupgrade.model.impl;

import java.util.List;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningStateMetadata;

public class DbUpgradeStateMetadata implements ProvisioningStateMetadata 
{
  private String m_stateId = null;
  private String m_className = null;
  private boolean m_skipState = false;
  
  public DbUpgradeStateMetadata(String stateId, List<String> stateMetadata) 
  {
    m_stateId = stateId;
    parseList(stateMetadata);
  }

  /**
   * Splits each entry on '='. Only the CLASS_NAME and SKIP keys are used, other keys are ignored,
   * and a repeated key keeps its last value. SKIP is false unless its value is "true" in any case.
   */
  private void parseList(List<String> stateMetadata)
  {
    for (String data  : stateMetadata)
    {
      String[] values = data.split("=");
      if (values[0].equals("CLASS_NAME"))
      {
        m_className = values[1];
        continue;
      }
      else if (values[0].equals("SKIP"))
      {
        m_skipState = Boolean.parseBoolean(values[1]);
      }
    }
  }
  
  public String  getStateId()
  {
    return  m_stateId;
  }
  
  public String getClassName()
  {
    return m_className;
  }

  public boolean skipStep()
  {
    return m_skipState;
  }
  
}
