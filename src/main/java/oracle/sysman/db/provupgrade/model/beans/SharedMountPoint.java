package oracle.sysman.db.provupgrade.model.beans;

/**
 * A file system mount point shared by hosts: its path, the kind of shared resource it is (NFS,
 * ACFS ...) and the number of hosts sharing it. Two mount points are equal when path and kind are
 * equal, so the mount points of several hosts can be intersected.
 */
public class SharedMountPoint
{
  private String mountPoint;
  private String resourceType;
  private int sharedCount;

  public SharedMountPoint()
  {
  }

  public String getMountPoint()
  {
    return mountPoint;
  }

  public void setMountPoint(String mountPoint)
  {
    this.mountPoint = mountPoint;
  }

  public String getResourceType()
  {
    return resourceType;
  }

  public void setResourceType(String resourceType)
  {
    this.resourceType = resourceType;
  }

  /**
   * @return the number of hosts the mount point is shared by
   */
  public int getSharedCount()
  {
    return sharedCount;
  }

  public void setSharedCount(int sharedCount)
  {
    this.sharedCount = sharedCount;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (!(obj instanceof SharedMountPoint))
    {
      return false;
    }
    SharedMountPoint other = (SharedMountPoint) obj;
    return same(mountPoint, other.mountPoint) && same(resourceType, other.resourceType);
  }

  @Override
  public int hashCode()
  {
    int h = (mountPoint == null) ? 0 : mountPoint.hashCode();
    return 31 * h + ((resourceType == null) ? 0 : resourceType.hashCode());
  }

  private static boolean same(String a, String b)
  {
    return (a == null) ? (b == null) : a.equals(b);
  }

  @Override
  public String toString()
  {
    return mountPoint + " (" + resourceType + ", " + sharedCount + ")";
  }
}
