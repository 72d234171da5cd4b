/*
 * Adds an existing standby exactly as AddExistingBean11g does, but builds the connect descriptor
 * with getConnectDescriptor112.
 */
package oracle.sysman.db.dg.crt;

import oracle.sysman.db.dg.util.StandbyTargetInfo;

public class AddExistingBean112 extends AddExistingBean11g
{
  // Constructor
  public AddExistingBean112(CreateBean bean)
  {
    super(bean);
  }

  protected String getConnectDescriptor (StandbyTargetInfo info)
  {
     return getConnectDescriptor112 (info);
  }
}
