/*
 * Holds one storage location string, which stays null until setStorageLocation is called.
 */
package oracle.sysman.db.config.ui.emdbc;

public class StorageLocationUIInfo
{
  private String storageLocation = null;

  public StorageLocationUIInfo()
  {
  }

  public void setStorageLocation(String storageLocation)
  {
    this.storageLocation = storageLocation;
  }

  public String getStorageLocation()
  {
    return storageLocation;
  }
}
