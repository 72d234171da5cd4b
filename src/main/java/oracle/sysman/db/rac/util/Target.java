/*
 * Common view of a monitored target: its name, type, host and properties, and conversion to both
 * SDK target forms.
 */
package oracle.sysman.db.rac.util;

import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

public interface Target {
  public ManageableEntity asManageableEntity();
  public TargetInstance asTargetInstance();
  public String getType();
  public String getName();
  public String getHost();
  public String getPropertyValue(String pName);
}
