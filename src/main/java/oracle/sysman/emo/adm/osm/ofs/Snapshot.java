package oracle.sysman.emo.adm.osm.ofs;

import java.io.File;
import java.util.Date;

/**
 * Holds the properties of one snapshot. The UNINITIALIZED values mark fields that have never been
 * set, and each is-Initialized method tests for its marker.
 */
public class Snapshot
{
  public static final String COMPATIBLE_ADVM_SNAP_ATTRIBUTE   = "11.2.0.3";
  public static final String COMPATIBLE_ADVM_CHILD_SNAPSHOT   = "12.1";
  /**
   * The marker is null, so identity comparison against it is equivalent to a null check.
   */
  public static final String UNINITIALIZED_STRING             = null;
  /**
   * The marker is -1, so explicitly storing -1.0 also reads as uninitialized.
   */
  public static final double UNINITIALIZED_DOUBLE             = -1.0;
  /**
   * Uses the local separator; with "/" this gives "/.ACFS/snaps/".
   */
  public static final String DEFAULT_SNAPSHOT_DIR             = File.separator + ".ACFS" + File.separator + "snaps" + File.separator;

  private String  m_sDefaultDirectory                         = DEFAULT_SNAPSHOT_DIR;
  private String  sSnapshotName                               = UNINITIALIZED_STRING;
  private String  sMount_Point                                = UNINITIALIZED_STRING;  
  private String  sParentName                                 = UNINITIALIZED_STRING;
  private String  sJobName                                    = UNINITIALIZED_STRING;
  private String  sJobType                                    = UNINITIALIZED_STRING;
  private String  m_sCompatibleAdvmAttribute                  = "";
  private Date    dateCreation                                = null;
  private double  dSpaceUsed                                  = UNINITIALIZED_DOUBLE ;
  /**
   * Snapshots are read-only unless changed.
   */
  private boolean bAttribute_RO                               = true; // read-only by default
  private boolean m_bSupportSnapshotAttribute                 = false;
  private boolean m_bSupportChildSnapshot                     = false;
     
  /**
   * Get the snapshot name
   * 
   */

  public String getSnapshotName()
  {
    return sSnapshotName;
  }

  /**
   * Set the snapshot name
   * 
   * @param String
   *          snapshot name
   */
  public void setSnapshotName(String sSnapshot)
  {
    sSnapshotName = sSnapshot;
  }
  
  public void setSnapshotDefaultDirectory(String sDirectorySeparator)
  {
    // Lets the caller supply the target host's separator; "\" gives "\.ACFS\snaps\".
    m_sDefaultDirectory = sDirectorySeparator + ".ACFS" + sDirectorySeparator + "snaps" + sDirectorySeparator;
  }
  
  public String getSnapshotDefaultDirectory()
  {
    return m_sDefaultDirectory;
  }
  
  public boolean isSnapshotNameInitialized()
  {
    return (sSnapshotName != UNINITIALIZED_STRING);
  }

  
  public String getSnapshotDirectory()
  {
    // A mount point "/u01/fs" and the name "snap1" give "/u01/fs/.ACFS/snaps/snap1". This returns
    // "" while the mount point is unset.
    return (isMountPointInitialized()? (getMountPoint() + getSnapshotDefaultDirectory() + getSnapshotName()):"");
  }
  
  /**
   * Get the mount point
   * @return String
   *          This snapshot mount point
   */
  public String getMountPoint()
  {
    return sMount_Point;
  }

  
  /**
   * Set the mount point
   * @param String
   *          mount_point
   */
  public void setMountPoint(String sMount_Point)
  {
    this.sMount_Point = sMount_Point;
  }
  public boolean isMountPointInitialized()
  {
    return (sMount_Point != UNINITIALIZED_STRING);
  }

  
  /**
   * Get the snapshot creation time
   * 
   * @return Date
   *          snapshot creation time
   */
  public Date getCreationTime()
  {
    return dateCreation;
  }

  /**
   * Set the Creation Time
   * 
   * @param Date
   *          creation time
   */
  public void setCreationTime(Date dateCreationTime)
  {
    dateCreation = dateCreationTime;
  }

  public boolean isCreationTimeInitialized()
  {
    return (dateCreation != null);
  }

  /**
   * Get the snapshot space usage
   * 
   * @return double
   *          Snapshot space usage
   */
  public double getSpaceUsed()
  {
    return dSpaceUsed;
  }

  /**
   * Set the snapshot space usage
   * 
   * @param double
   *          Snapshot space usage
   */
  public void setSpaceUsed(double dSpaceUsed)
  {
    this.dSpaceUsed = dSpaceUsed;
  }
  
  public boolean isSpaceUsedInitialized()
  {
    return (dSpaceUsed != UNINITIALIZED_DOUBLE);
  }
    
  /**
   * Get the parent snapshot name
   * 
   * @return String
   *          Parent snapshot name
   */
  public String getParentName()
  {
    return util.stringToString(sParentName);
  }

  /**
   * Set the parent snapshot name
   * 
   * @param String
   *          Parent snapshot name
   */
  public void setParentName(String sParent)
  {
    sParentName = sParent;
  }

  /**
   * Return true if we can use the getParentName(), otherwise false.
   * 
   * @return boolean
   */
  public boolean hasParentSnapshot()
  {
    // Tests the raw field, not the value that getParentName returns.
    return util.isValidString(sParentName);
  }
  
  /**
   * Set the attribute of this snapshot
   * 
   * @param bAttribute
   *          true for read-only,
   *          false for read-write
   */
  public void setAttribute (boolean bAttribute)
  {
    bAttribute_RO = bAttribute;
  }
  
  /**
   * Check if the snapshot attribute is read-only
   * 
   * @return boolean
   *          true - snapshot attribute is read-only
   *          false - otherwise
   *
   */
  public boolean isAttributeReadOnly()
  {
    return bAttribute_RO;
  }
  /**
   * Set the snapshot attribute as read-only
   */
  public void setAttributeReadOnly()
  {
    bAttribute_RO = true;
  }

  /**
   * Check if the snapshot attribute is read-write
   * @return boolean
   *          true - snapshot attribute is read-write
   *          false - otherwise
   */
  public boolean isAttributeReadWrite()
  {
    return ! bAttribute_RO;
  }
  
  /**
   * Set the snapshot attribute as read-write
   */
  public void setAttributeReadWrite ()
  {
    bAttribute_RO = false;
  }


  /** 
   * Get the job name
   */
  public String getJobName()
  {
    return sJobName;
  }

  /**
   * Set the job name
   * @param sJob String the job name
   */
  public void setJobName (String sJob)
  {
    sJobName = sJob;
  }

  /**
   * @return true if the job name has been initialized
   */
  public boolean isJobNameInitialized()
  {
    return (sJobName != UNINITIALIZED_STRING); 
  }


  /**
   * Get the job type
   */
  public String getJobType()
  {
    return sJobType;
  }

  /**
   * Set the job type
   * @param JobType String the job type
   */
  public void setJobType (String JobType)
  {
    sJobType = JobType;
  }

  /**
   * @return true if the job type has been initialized
   */
  public boolean isJobTypeInitialized()
  {
    return (sJobType != UNINITIALIZED_STRING); 
  }  
  
  
  public String getCompatibleAdvmAttribute()
  {
    return m_sCompatibleAdvmAttribute;
  }
  
  /**
   * Both support flags are recomputed only here. Until this is called they stay false, and the
   * attribute stays "".
   */
  public void setCompatibleAdvmAttribute(String sCompatibleAdvmAttribute)
  {
    m_sCompatibleAdvmAttribute = sCompatibleAdvmAttribute;
    
    m_bSupportSnapshotAttribute = isSupportSnapshotAttribute(sCompatibleAdvmAttribute);
    m_bSupportChildSnapshot = isSupportChildSnapshot(sCompatibleAdvmAttribute);
  }
  
  public boolean isSupportSnapshotAttribute()
  {
    return m_bSupportSnapshotAttribute;
  }
  
  public boolean isSupportChildSnapshot()
  {
    return m_bSupportChildSnapshot;
  }
  
  /**
   * True when the compatibility version is at least 11.2.0.3.
   */
  public static boolean isSupportSnapshotAttribute(String sCompatibleAdvmAttribute)
  {
    return util.isVersionGTE(sCompatibleAdvmAttribute, COMPATIBLE_ADVM_SNAP_ATTRIBUTE);
  }
  
  /**
   * True when the compatibility version is at least 12.1.
   */
  public static boolean isSupportChildSnapshot(String sCompatibleAdvmAttribute)
  {
    return util.isVersionGTE(sCompatibleAdvmAttribute, COMPATIBLE_ADVM_CHILD_SNAPSHOT);
  }
  
}
