/*
 * Holds the description of one file system: its mount point, state, availability, volume and
 * snapshot counts, space figures, node counts and option flags. Unset values carry the sentinels
 * -1 for numbers or null for strings, and each isXInitialized method tests for them. Free and used
 * space are kept consistent through the total size: each setter derives the other figure once a
 * total is stored, and each getter falls back to computing from the other two. Whether mounting
 * and dismounting are allowed is derived from the running and total node counts, and several
 * boolean pairs are two views of one field.
 */
package oracle.sysman.emo.adm.osm.ofs;

/**
 * Represents model for OracleFileSystem. 
 */
public class OracleFileSystem
{
    /**
     * Sentinels shared by every field below; a field holding exactly one of these counts as never
     * set, so a genuine -1 cannot be stored as a real value.
     */
    public static int UNINITIALIZED_INT = -1;
    public static double UNINITIALIZED_DOUBLE = -1;
    public static String UNINITIALIZED_STRING = null; 
  
    public static String STATE_MOUNTED = "MOUNTED";
    public static String STATE_DISMOUNTED = "DISMOUNTED";
    
    public static String AVAILABLE_UP = "AVAILABLE";
    public static String AVAILABLE_DOWN  = "NOT AVAILABLE";

    public static String UNIT_KB = "K";
    public static String UNIT_MB = "M";
    public static String UNIT_GB = "G";
    public static String UNIT_TB = "T";
    
    /**
     * Lists the only units setSizeUnit accepts, compared case-sensitively.
     */
    public static String SIZE_UNIT[] = {UNIT_KB, UNIT_MB, UNIT_GB, UNIT_TB}; 
    
    private Volume PrimaryVolume = new Volume();
    
  private  String sOriginal_Mount_Point = UNINITIALIZED_STRING;
    
    private String sMount_Point = UNINITIALIZED_STRING;
    private String sVolume_Label = UNINITIALIZED_STRING;
    private String sState = UNINITIALIZED_STRING;
    
    private String m_sRunningNodes     = UNINITIALIZED_STRING;
    private String m_sNodesListing     = UNINITIALIZED_STRING;

    private boolean m_bFlexNodesClusterWide = true; // Default = true
    
    private boolean mountEnabled = false;
    private boolean dismountEnabled = false;
    
    private String sAvailablility = UNINITIALIZED_STRING;
    
    /**
     * Defaults to gigabytes until setSizeUnit accepts another unit.
     */
    private String sSizeUnit = UNIT_GB;
    
    private int iAlertCritical = UNINITIALIZED_INT;
    private int iAlertWarning = UNINITIALIZED_INT;
    
    private int iBlockSize = UNINITIALIZED_INT;
    
    private int iNumberVolumes = UNINITIALIZED_INT;
    private int iNumberSnapshots = UNINITIALIZED_INT;
    
    /**
     * Start at zero rather than a sentinel, so the mount and dismount checks treat an unset model
     * as having no running nodes.
     */
    private int  m_iTotalNodesCounts = 0;
    private int  m_iNumRunningNodes = 0;
      
    private double dTotalSize = UNINITIALIZED_DOUBLE;
    private double dTotalFree = UNINITIALIZED_DOUBLE;
    private double dTotalUsed = UNINITIALIZED_DOUBLE;
    private double dUsedPercentage = UNINITIALIZED_DOUBLE;
    
    private double dDiskGroupUsableFreeSpace = UNINITIALIZED_DOUBLE;
    private double dSnapshotSpace = UNINITIALIZED_DOUBLE;
    
  private boolean m_bAcfsTypeNodeLocal = false;
  
    /**
     * Read-only is not stored separately; it is the negation of this flag.
     */
    private boolean bMountAutomatic = true;
    private boolean bReadAndWrite = true;
    private boolean m_bClusterAsm = false;
    private boolean m_bRegisteredFileSystems = false;
    
    
    public Volume getPrimaryVolume()
    {
      return PrimaryVolume;
    }
    
    public void setPrimaryVolume(Volume PrimaryVolume)
    {
      this.PrimaryVolume = PrimaryVolume;
    }
     
  public String getOriginalMountPoint()
    {
        return sOriginal_Mount_Point;
    }
    
    public void setOriginalMountPoint(String sMount_Point)
    {
        this.sOriginal_Mount_Point = sMount_Point;
    }
    
    public boolean isOriginalMountPointInitialized()
    {
        // Reference comparison against null, so any non-null string, including an empty one,
        // counts as initialized.
        return (sOriginal_Mount_Point != UNINITIALIZED_STRING);
    }
    
    public String getMountPoint()
    {
        return sMount_Point;
    }
    
    public void setMountPoint(String sMount_Point)
    {
        this.sMount_Point = sMount_Point;
    }
    
    public boolean isMountPointInitialized()
    {
        return (sMount_Point != UNINITIALIZED_STRING);
    }
    
    public String getVolumeLabel()
    {
        return sVolume_Label;
    }
    
    public void setVolumeLabel(String sVolume_Label)
    {
        this.sVolume_Label = sVolume_Label;
    }
    
    public boolean isVolumeLabelInitialized()
    {
        return (sVolume_Label != UNINITIALIZED_STRING);
    }
        
    public String getState()
    {
        return sState;
    }

    public void setState(String sState)
    {
        this.sState = sState;
    }

    /**
     * Maps true to the mounted state string and false to the dismounted one, so the boolean
     * overload always yields an initialized state.
     */
    public void setState(boolean bState)
    {
        this.sState = (bState)? OracleFileSystem.STATE_MOUNTED: OracleFileSystem.STATE_DISMOUNTED ;          
    }
    
    public boolean isStateInitialized()
    {
        return (sState != UNINITIALIZED_STRING);
    }
    
    public boolean isStateMounted()
    {
        return (isStateInitialized() && sState.equals(STATE_MOUNTED));
    }
    
    /**
     * Also true when no state was ever set, because an uninitialized state is not mounted.
     */
    public boolean isStateDismounted()
    {
        return  !isStateMounted();
    }

    public String getAvailablility()
    {
        return sAvailablility;
    }

    public void setAvailablility(String sAvailablility)
    {
        this.sAvailablility = sAvailablility;
    }
    
    /**
     * Like the boolean setState, this always leaves availability initialized, with either the up
     * or the down string.
     */
    public void setAvailablility(boolean bAvailablility)
    {
        this.sAvailablility = (bAvailablility) ? OracleFileSystem.AVAILABLE_UP: OracleFileSystem.AVAILABLE_DOWN;   
    }
       
    public boolean isAvailablilityInitialized()
    {
        return (sAvailablility != UNINITIALIZED_STRING);
    }
    
    public boolean isAvailablilityUp()
    {
        return (isAvailablilityInitialized() && sAvailablility.equals(AVAILABLE_UP));
    }       
    
    public int getNumberVolumes()
    {
        return iNumberVolumes;
    }
    
    public void setNumberVolumes(int iNumberVolumes)
    {
        this.iNumberVolumes = iNumberVolumes;
    }
    
    public boolean isNumberVolumesInitialized()
    {
        return (iNumberVolumes != UNINITIALIZED_INT );
    }

    public int getNumberSnapshots()
    {
        return iNumberSnapshots;
    }
    
    public void setNumberSnapshots(int iNumberSnapshots)
    {
        this.iNumberSnapshots = iNumberSnapshots;
    }
    
    public boolean isNumberSnapshotsInitialized()
    {
        return (iNumberSnapshots != UNINITIALIZED_INT );
    }
    
    public int getAlertCriticalCount()
    {
        return iAlertCritical;
    }
    
    public void setAlertCriticalCount(int iAlertCriticalCount)
    {
        this.iAlertCritical = iAlertCriticalCount;
    }
    
    public boolean isAlertCriticalCountInitialized()
    {
        return (iAlertCritical != UNINITIALIZED_INT);
    }
    
    public int getAlertWarningCount()
    {
        return iAlertWarning;
    }
    
    public void setAlertWarningCount(int iAlertWarningCount)
    {
        this.iAlertWarning = iAlertWarningCount;
    }
    
    public boolean isAlertWarningCountInitialized()
    {
        return (iAlertWarning != UNINITIALIZED_INT);
    }
        
    public double getTotalSize()
    {
        return dTotalSize;
    }
    
    public void setTotalSize(double dTotalSize)
    {
        this.dTotalSize = dTotalSize;
    }
    
    public boolean isTotalSizeInitialized()
    {
        return (dTotalSize != UNINITIALIZED_DOUBLE );
    }

    public String getSizeUnit()
    {
        return sSizeUnit;
    }

    /**
     * Returns true and stores the unit only for an exact match in SIZE_UNIT; any other value, such
     * as "g" or "KB", returns false and keeps the previous unit.
     */
    public boolean setSizeUnit(String sizeUnit)
    {
        boolean bResult = false;
        
        // First check if an empty string value was passed in
        if (util.isValidString(sizeUnit))
        {
            // Next check that the string value matches one of the defined possibilities
            for (int i=0; i < SIZE_UNIT.length; i++)
            {
                if (sizeUnit.equals(SIZE_UNIT[i]))
                {
                    sSizeUnit = sizeUnit;
                    bResult = true;
                    return bResult;
                }
            }
        }
        
        return bResult;
    }
        
    /**
     * A stored free value wins; otherwise it is total minus used, e.g. size 100 and used 30 give
     * 70; with neither pair known it returns -1.0, matching the sentinel.
     */
    public double getTotalFree()
    {                
        // if we have a valid TotalFree value then return it
        if (isTotalFreeInitialized())
            return dTotalFree;
        else if (isTotalSizeInitialized()  && isTotalUsedInitialized()) // Otherwise we need to calculate it
            return (getTotalSize() - getTotalUsed());
      else
            return -1.0;
    }
    
    /**
     * The total size must be set before this call for used to be derived; if the size arrives
     * later, nothing is recomputed here, though getTotalUsed can still compute it on demand.
     */
    public void setTotalFree(double dTotalFree)
    {
        this.dTotalFree = dTotalFree;

        // If the total size has been initialized then use it to derive the total used value
        if ( isTotalSizeInitialized())
            this.dTotalUsed = util.round(getTotalSize() - dTotalFree,2);
    }
    
    public boolean isTotalFreeInitialized()
    {
        return (dTotalFree != UNINITIALIZED_DOUBLE );
    }
       
    /**
     * Mirror of getTotalFree: the stored value wins, else size minus free, else -1.0.
     */
    public double getTotalUsed()
    {        

        // if we have a valid total used value then return it
        if (isTotalUsedInitialized())
            return dTotalUsed;        
        else  if (isTotalSizeInitialized()  && isTotalFreeInitialized()) // Otherwise we need to calculate it
            return (getTotalSize() - getTotalFree());
      else
            return -1.0;
    }
    
    /**
     * Same ordering rule as setTotalFree: free is derived only if the total size was already
     * stored, replacing any earlier free value.
     */
    public void setTotalUsed(double dTotalUsed)
    {
        this.dTotalUsed = dTotalUsed;

        // If the total size has been initialized then use it to derive the total free value
        if ( isTotalSizeInitialized())
            this.dTotalFree = util.round(getTotalSize() - dTotalUsed,2);
    }
    
    public boolean isTotalUsedInitialized()
    {
        return (dTotalUsed != UNINITIALIZED_DOUBLE );
    }
    
    /**
     * The stored percentage wins even though size and used are read first. Otherwise, for size 200
     * and used 50 the result is 25.0. A known size with no positive used value gives 0, including
     * when used is -1 because nothing could be derived. A positive used value with no positive
     * size gives 100; anything else gives -1.0.
     */
    public double getTotalUsedPercentage()
    {
        double dTotal = getTotalSize();
        double dUsed = getTotalUsed();
        
        if (isTotalUsedPercentageInitialized())
            return dUsedPercentage;
        else if (dTotal > 0 && dUsed > 0)
            return util.round(((dUsed / dTotal) * 100),2);
        else if (dTotal > 0)            
            return 0;
      else if (dUsed > 0 )
            return 100;
        else              
            return -1.0;
    }
    
    public void setTotalUsedPercentage(double dTotalUsedPercentage)
    {
        this.dUsedPercentage = dTotalUsedPercentage;
    }
    
    public boolean isTotalUsedPercentageInitialized()
    {
        return (dUsedPercentage != UNINITIALIZED_DOUBLE );
    }
    
    public double getDiskGroupUsableFreeSpace()
    {
        return dDiskGroupUsableFreeSpace;
    }
    
    public void setDiskGroupUsableFreeSpace(double dDiskGroupUsableFreeSpace)
    {
        this.dDiskGroupUsableFreeSpace = dDiskGroupUsableFreeSpace;
    }
    
    public boolean isDiskGroupUsableFreeSpaceInitialized()
    {
        return (dDiskGroupUsableFreeSpace != UNINITIALIZED_DOUBLE);
    }
        
    /**
     * Unlike the other numeric getters, this normalises the unset case to -1.0 explicitly.
     */
    public double getSnapshotSpace()
    {        
        return (isSnapshotSpaceInitialized()) ? dSnapshotSpace : -1.0;
    }
    
    public void setSnapshotSpace(double dSnapshotSpace)
    {
        this.dSnapshotSpace = dSnapshotSpace;
    }
    
    public boolean isSnapshotSpaceInitialized()
    {
        return (dSnapshotSpace != UNINITIALIZED_DOUBLE );
    }
        
    public void setMountAutomatically(boolean bMountAutomatically)
    {
        this.bMountAutomatic = bMountAutomatically;
    }
    
    public boolean isMountAutomatically()
    {
        return this.bMountAutomatic;
    }
        
    public void setReadAndWrite(boolean bReadAndWrite)
    {
        this.bReadAndWrite = bReadAndWrite;
    }
    
    public boolean isReadAndWrite()
    {
        return this.bReadAndWrite;
    }
    
    /**
     * Writes the same field as setReadAndWrite, so the last of the two calls decides the mode.
     */
    public void setReadOnly(boolean bReadOnly)
    {
        setReadAndWrite(!bReadOnly);
    }
    
    public boolean isReadOnly()
    {
        return !isReadAndWrite();
    }
     
  public void setClusterAsm(boolean bClusterAsm)
    {
        this.m_bClusterAsm = bClusterAsm;
    }
    
    public boolean isClusterAsm()
    {
        return this.m_bClusterAsm;
    }
    
    public void setRegisteredFileSystems(boolean bRegisteredFileSystems)
    {
        this.m_bRegisteredFileSystems = bRegisteredFileSystems;
    }
    
    public boolean isRegisteredFileSystems()
    {
        return this.m_bRegisteredFileSystems;
    }
    
    
    /**
     * Mount is offered while fewer nodes run the file system than exist: with 3 nodes, 0 or 1
     * running gives true and 3 running gives false. With no running nodes it is true whatever the
     * total, even 0.
     */
    public boolean isMountEnabled()
    {
        return (m_iNumRunningNodes <= 0) || (m_iNumRunningNodes < m_iTotalNodesCounts);
    }
    
    /**
     * Dismount needs at least one running node and no more running than the total: 1 of 3 gives
     * true, 0 of 3 gives false, and 4 of 3 gives false. With 1 of 3 running, both mount and
     * dismount are enabled.
     */
    public boolean isDismountEnabled()
    {
        return (m_iNumRunningNodes > 0) && (m_iNumRunningNodes <= m_iTotalNodesCounts);
    }
    
    public int getTotalNodesCount()
    { 
        return m_iTotalNodesCounts; 
    }

    public void setTotalNodesCount(int iTotalNodesCount)
    { 
        this.m_iTotalNodesCounts = iTotalNodesCount; 
    }

    public int getNumberRunningNodes()
    { 
        return m_iNumRunningNodes; 
    }

    /**
     * With both counts at their default of 0 this returns true, and isAllNodesDismounted returns
     * true as well.
     */
    public boolean isAllNodesMounted()
    { 
        return (getNumberRunningNodes() >= getTotalNodesCount()); 
    }

    public boolean isAllNodesDismounted()
    { 
        return (getNumberRunningNodes() <= 0); 
    }
    
    /**
     * The count is independent of the running-nodes string below; neither setter updates the
     * other, so callers must keep them in step.
     */
    public void setNumberRunningNodes(int iNumRunningNodes)
    { 
        this.m_iNumRunningNodes = iNumRunningNodes; 
    }

    public void setRunningNodes(String sRunningNodes)
    { 
        this.m_sRunningNodes = sRunningNodes; 
    }

    public String getRunningNodes()
    { 
        return this.m_sRunningNodes; 
    }

    /**
     * Cluster-wide and on-specific-nodes share one field, so whichever setter runs last wins; the
     * default is cluster-wide.
     */
    public void setFlexNodesClusterWide(boolean bFlexNodesClusterWide)
    { 
        this.m_bFlexNodesClusterWide = bFlexNodesClusterWide; 
    }
    
    public void setFlexNodesOnSpecific(boolean bFlexNodesOnSpecific)
    { 
        this.m_bFlexNodesClusterWide = !bFlexNodesOnSpecific; 
    }
    
    public boolean isFlexNodesClusterWide()
    { 
        return this.m_bFlexNodesClusterWide; 
    }
        
    public boolean isFlexNodesOnSpecific()
    { 
        return !this.m_bFlexNodesClusterWide; 
    }
              
  /**
   * Node-local and cluster-wide are the two readings of this one flag, which defaults to
   * cluster-wide.
   */
  public void setAcfsTypeNodeLocal(boolean bAcfsTypeNodeLocal)
  {
      this.m_bAcfsTypeNodeLocal = bAcfsTypeNodeLocal;
  }
  
  public boolean isAcfsTypeNodeLocal()
  {
      return this.m_bAcfsTypeNodeLocal;
  }

  public boolean isAcfsTypeClusterwide()
  {
      return !this.m_bAcfsTypeNodeLocal;
  }

  public String getNodesListing()
  {
      return m_sNodesListing;
  }

  public void setNodesListing(String sNodesListing)
  {
      this.m_sNodesListing = sNodesListing;
  }

  /**
   * Relies on util.isValidString rather than the null sentinel, so it applies that helper's test
   * instead of the reference check the other isXInitialized methods use.
   */
  public boolean isValidNodesListing()
  {
      return util.isValidString(this.m_sNodesListing);
  }
   


}
