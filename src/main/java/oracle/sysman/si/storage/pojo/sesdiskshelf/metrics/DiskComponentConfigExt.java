/*
 * Component config for a disk, built from an instance number alone, whose constructor fills the
 * inherited id and use fields directly.
 */
package oracle.sysman.si.storage.pojo.sesdiskshelf.metrics;

import oracle.sysman.emInternalSDK.si.target.metrics.DiskComponentConfig;
import oracle.sysman.si.storage.pojo.sesdiskshelf.SesDiskshelfUtils;

/**
 * @see DiskComponentConfig
 *
 */
public class DiskComponentConfigExt extends DiskComponentConfig
{
  private static final long serialVersionUID = 1L;
  private static final String DISK_USE = "peer";

  public DiskComponentConfigExt(int instanceId)
  {
    this.componentId = SesDiskshelfUtils.formatComponentId("disk", instanceId);
    this.use = DISK_USE; 
  }

  /**
   * The constructor does not assign the size, so it is set only here, and the Number is stored as
   * given.
   */
  public void setSizeInGB(Number sizeInGB)
  {
    this.sizeInGB = sizeInGB;
  }
}
