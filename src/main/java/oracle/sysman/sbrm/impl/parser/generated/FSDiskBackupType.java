/*
 * Accessors for a disk backup's compression flag and its disk location child.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface FSDiskBackupType{

  public void setCompressed(boolean value);

  public boolean isCompressed();

  public void setDiskLocation(DiskLocationType value);

  public DiskLocationType getDiskLocation();

}
