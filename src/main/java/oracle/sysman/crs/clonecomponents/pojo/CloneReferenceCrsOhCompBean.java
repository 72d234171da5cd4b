package oracle.sysman.crs.clonecomponents.pojo;

import oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneReferenceOhCompBean;

/**
 * A Grid Infrastructure (Clusterware) Oracle home used as the reference for a provisioning
 * profile: the cloneable home plus what is needed to archive it into the software library (files
 * to leave out, working directory, credentials, space and storage).
 */
public class CloneReferenceCrsOhCompBean extends CloneReferenceOhCompBean
{
  public CloneReferenceCrsOhCompBean()
  {
    super();
  }
}
