package oracle.sysman.si.core.os.common;

/**
 * A boot environment, or a snapshot of one, as listed by beadm(1M).
 */
public class BeadmInfo
{
  private String bootEnvironmentName;
  private String uuid;
  private Boolean isActive;
  private Boolean activeOnReboot;
  private Boolean isBootable;
  private String mountpoint;
  private String space;
  private String policy;
  private String creationDate;
  private String snapshot;

  public String getBootEnvironmentName()
  {
    return bootEnvironmentName;
  }

  public void setBootEnvironmentName(String bootEnvironmentName)
  {
    this.bootEnvironmentName = bootEnvironmentName;
  }

  public String getUuid()
  {
    return uuid;
  }

  public void setUuid(String uuid)
  {
    this.uuid = uuid;
  }

  public Boolean getIsActive()
  {
    return isActive;
  }

  public void setIsActive(Boolean isActive)
  {
    this.isActive = isActive;
  }

  public Boolean getActiveOnReboot()
  {
    return activeOnReboot;
  }

  public void setActiveOnReboot(Boolean activeOnReboot)
  {
    this.activeOnReboot = activeOnReboot;
  }

  public Boolean getIsBootable()
  {
    return isBootable;
  }

  public void setIsBootable(Boolean isBootable)
  {
    this.isBootable = isBootable;
  }

  public String getMountpoint()
  {
    return mountpoint;
  }

  public void setMountpoint(String mountpoint)
  {
    this.mountpoint = mountpoint;
  }

  /** The space used, in bytes, as a number. */
  public String getSpace()
  {
    return space;
  }

  public void setSpace(String space)
  {
    this.space = space;
  }

  public String getPolicy()
  {
    return policy;
  }

  public void setPolicy(String policy)
  {
    this.policy = policy;
  }

  public String getCreationDate()
  {
    return creationDate;
  }

  public void setCreationDate(String creationDate)
  {
    this.creationDate = creationDate;
  }

  /** The snapshot name ("be@snapshot") for a snapshot; null for a boot environment. */
  public String getSnapshot()
  {
    return snapshot;
  }

  public void setSnapshot(String snapshot)
  {
    this.snapshot = snapshot;
  }

  @Override
  public String toString()
  {
    return "BeadmInfo[be=" + bootEnvironmentName + ", uuid=" + uuid + ", snapshot=" + snapshot + ", active=" + isActive
        + ", activeOnReboot=" + activeOnReboot + ", space=" + space + ", created=" + creationDate + "]";
  }
}
