/*
 * Contract for a vital check that describes itself and evaluates to a CheckStatus, reporting
 * failure through VitalsException.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.vitals;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.CheckStatus;

public interface VitalCheck
{
  public String getDescription ();
  public CheckStatus evalCheck() throws VitalsException;
}
