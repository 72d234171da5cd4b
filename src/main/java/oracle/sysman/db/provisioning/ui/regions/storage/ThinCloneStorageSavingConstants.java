/*
 * String keys for clone types that ThinCloneStorageBean compares its clone type against; only the
 * sparse and ACFS keys make isStorageEntityDG return true.
 */
package oracle.sysman.db.provisioning.ui.regions.storage;

public class ThinCloneStorageSavingConstants
{
  public static final String  CLONE_TYPE_SMF   = "CLONE_TYPE_SMF";            // Snapshot MetaBlockfile  
  public static final String  CLONE_TYPE_DNFS_DBCLONE   = "CLONE_TYPE_DNFS_DBCLONE"; // Dnfs clones
  public static final String  CLONE_TYPE_ACFS   = "CLONE_TYPE_ACFS";          // ACFS Clones
  public static final String  CLONE_TYPE_SPARSE= "CLONE_TYPE_SPARSE";         // Sparse clones
  
}
