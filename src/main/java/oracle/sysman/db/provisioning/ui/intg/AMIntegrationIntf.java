package oracle.sysman.db.provisioning.ui.intg;

import java.util.Map;

/**
 * This interface will be implemented by all the Integrators who need to register 
 * their viewIDs and EMObjects for AppManager to manage EMObjects.
 */
public interface AMIntegrationIntf
{
  /** Method to return views to register
   * @return Map<String, String[]> containing viewIDs to EMObject's names
   */
  public Map<String, String[]> getEMObjectsForViewToRegister();
  
}
