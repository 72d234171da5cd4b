package oracle.sysman.db.clonecomponents.pojo;

import oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneReferenceOhCompBean;

/**
 * A database Oracle home used as the reference for a provisioning profile: the cloneable home
 * plus what is needed to archive it into the software library (files to leave out, working
 * directory, credentials, space and storage).
 */
public class CloneReferenceDbOhCompBean extends CloneReferenceOhCompBean
{
  /** The top-level component of a database home in the inventory. */
  public static final String DB_HOME_COMPONENT = "oracle.server";

  public CloneReferenceDbOhCompBean()
  {
    super();
  }
}
