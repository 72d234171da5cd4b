/*
 * Holds the settings and reported attributes of one storage volume as a mutable bean with no
 * behaviour beyond field access and a few checks. Unset fields are marked by sentinels: null for
 * strings, -1 for ints and -1.0 for doubles. Each isXInitialized method compares its field against
 * the matching sentinel. Some string fields are limited to constant lists: redundancy and
 * stripe-width unit are checked against the arrays here, and the total-size unit is checked
 * through util.getUnitWeight. One setter also derives a second field: setDiskGroupAllocationUnit
 * fills in the volume allocation unit, so the order of that call and setVolumeAllocationUnit
 * decides the final value.
 */
package oracle.sysman.emo.adm.osm.ofs;

import java.util.ArrayList;
import java.util.Date;

public class Volume
{
  /**
   * These are inclusive bounds, used both by setStripeColumns and by getStripeColumnsList, which
   * builds the strings "1" through "8".
   */
  public final static int STRIPE_COLUMNS_MIN = 1;
  public final static int STRIPE_COLUMNS_MAX = 8;
  /**
   * Only isStripeWidthDefault compares against this value. The field starts at 1024 / 8 = 128, so
   * a fresh object does not report the default width.
   */
  public final static int DEFAULT_STRIPE_WIDTH = 1024;
  /**
   * isStripeColumnsDefaultValue compares against this. Stripe columns start at 4, so a fresh
   * object reports false.
   */
  public final static int DEFAULT_INT = 1;

  /**
   * Any field that really holds -1 (or -1.0 for doubles) reads as uninitialized, because the
   * isXInitialized checks compare against these values.
   */
  public final static int UNINITIALIZED_INT = -1;
  public final static double UNINITIALIZED_DOUBLE = -1.0;
  /**
   * String sentinels are tested with != against null, so any non-null string counts as
   * initialized, including an empty one.
   */
  public final static String UNINITIALIZED_STRING = null;
  public final static String DEFAULT_STRING = "";

  public static final String STATE_ENABLED = "ENABLED";
  public static final String STATE_DISABLED = "DISABLED";
  public static final String STATE_REMOTE = "REMOTE";

  public static final String AVAILABLE_UP = "UP";
  public static final String AVAILABLE_DOWN = "DOWN";

  /**
   * Both usage constants hold the same text. setUsageOFSPrimary therefore stores the same value as
   * setUsageOFS, and isUsageOFS and isUsageOFSPrimary always agree.
   */
  public static final String USAGE_OFS = "ACFS";
  public static final String USAGE_OFS_PRIMARY = "ACFS";

  public static final String USAGE_OTHER = "OTHER";

  public static final String REDUNDANCY_NORMAL = "MIRROR";
  public static final String REDUNDANCY_HIGH = "HIGH";
  public static final String REDUNDANCY_EXTERNAL = "UNPROT";

  public static final String ZBR_HOT = "HOT";
  public static final String ZBR_COLD = "COLD";

  /**
   * These arrays are public and returned directly by getStripeWidthUnitList. Writing into them
   * changes what setStripeWidthUnit and setRedundancy accept.
   */
  public static final String[] LIST_UNIT_STRIPE_WIDTH = { "K", "M" };
  public static final String[] LIST_UNIT_REDUNDANCY = { "MIRROR", "HIGH", "UNPROT" };

  private String sVolume = UNINITIALIZED_STRING;
  private String sDiskGroup = UNINITIALIZED_STRING;
  private String sVolumeDevice = UNINITIALIZED_STRING;
  private String sMountPath = UNINITIALIZED_STRING;
  private String sState = UNINITIALIZED_STRING;
  private String sAvailablility = UNINITIALIZED_STRING;
  private String sUsage = UNINITIALIZED_STRING;
  private String sRedundancy = UNINITIALIZED_STRING;

  /**
   * Hot and cold are one flag. false means cold, so isPrimaryZBRCold and isMirrorZBRCold are true
   * until a hot setter is called.
   */
  private boolean bPrimaryZBR_Hot = false;
  private boolean bMirrorZBR_Hot = false;

  private int iNumberVolumes = UNINITIALIZED_INT;
  private int iDgAllocationUnit = UNINITIALIZED_INT;
  private int iVolAllocationUnit = UNINITIALIZED_INT;

  /**
   * The width is 128 in the unit below, which starts as "K", the first entry of
   * LIST_UNIT_STRIPE_WIDTH.
   */
  private int iStripeWidth = DEFAULT_STRIPE_WIDTH / 8;                  // 128k
  private int iStripeColumns = 4;

  private String sStripeWidthUnit = LIST_UNIT_STRIPE_WIDTH[0];
  /**
   * This starting unit is not checked against util.LIST_UNIT_SIZE. Only later calls to
   * setTotalSizeUnit are validated.
   */
  private String sTotalSizeUnit = "G";
  private double dTotalSize = UNINITIALIZED_DOUBLE;
  private double dDG_AllocatedSpace = UNINITIALIZED_DOUBLE;

  private Date dateCreation = null;
  private Date dateModification = null;

  /**
   *
   * @return String
  **/
  public String getVolume()
  {
    return sVolume;
  }

  /**
   *
   * @param sVolume String
  **/
  public void setVolume(String sVolume)
  {
    this.sVolume = sVolume;
  }

  /**
   *
   * @return boolean
  **/
  public boolean isVolumeInitialized()
  {
    // This is a reference comparison with null. An equal-looking string still counts as set.
    return (sVolume != UNINITIALIZED_STRING);
  }

  /**
   *
   * @param dateCreationTime Date
  **/
  public void setCreationTime(Date dateCreationTime)
  {
    dateCreation = dateCreationTime;
  }

  /**
   *
   * @return boolean
  **/
  public boolean isCreationTimeInitialized()
  {
    return (dateCreation != null);
  }

  /**
   *
   * @return Date
  **/
  public Date getCreationTime()
  {
    return dateCreation;
  }

  /**
   *
   * @param dateModificationTime Date
  **/
  public void setModificationTime(Date dateModificationTime)
  {
    dateModification = dateModificationTime;
  }

  /**
   *
   * @return boolean
  **/
  public boolean isModificationTimeInitialized()
  {
    return (dateModification != null);
  }

  /**
   *
   * @return Date
  **/
  public Date getModificationTime()
  {
    return dateModification;
  }

  /**
   *
   * @return String
  **/
  public String getDiskGroup()
  {
    return sDiskGroup;
  }

  /**
   *
   * @param sDiskGroup String
  **/
  public void setDiskGroup(String sDiskGroup)
  {
    this.sDiskGroup = sDiskGroup;
  }

  /**
   *
   * @return boolean
  **/
  public boolean isDiskGroupInitialized()
  {
    return (sDiskGroup != UNINITIALIZED_STRING);
  }

  /**
   *
   * @return String
  **/
  public String getVolumeDevice()
  {
    return sVolumeDevice;
  }

  /**
   *
   * @param sVolumeDevice String
  **/
  public void setVolumeDevice(String sVolumeDevice)
  {
    this.sVolumeDevice = sVolumeDevice;
  }

  /**
   *
   * @return boolean
  **/
  public boolean isVolumeDeviceInitialized()
  {
    return (sVolumeDevice != UNINITIALIZED_STRING);
  }

  /**
   *
   * @return String
  **/
  public String getMountPath()
  {
    return sMountPath;
  }

  /**
   *
   * @param sMountPath String
  **/
  public void setMountPath(String sMountPath)
  {
    this.sMountPath = sMountPath;
  }

  /**
   *
   * @return boolean
  **/
  public boolean isMountPathInitialized()
  {
    return (sMountPath != UNINITIALIZED_STRING);
  }

  /**
   *
   * @return String
  **/
  public String getState()
  {
    return sState;
  }

  /**
   *
   * @param sState String
  **/
  public void setState(String sState)
  {
    this.sState = sState;
  }

  /**
   *
   * @param bState boolean
  **/
  public void setState(boolean bState)
  {
    // The boolean overload can only produce ENABLED or DISABLED, never REMOTE.
    sState = (bState == true) ? STATE_ENABLED : STATE_DISABLED;
  }

  /**
   *
   * @return boolean
  **/
  public boolean isStateInitialized()
  {
    return (sState != UNINITIALIZED_STRING);
  }

  /**
   *
   * @return boolean
  **/
  public boolean isStateEnabled()
  {
    // The initialized check comes first so that equals is never called on a null state.
    return (isStateInitialized() && sState.equals(STATE_ENABLED));
  }

  /**
   *
   * @return boolean
  **/
  public boolean isStateRemote()
  {
    return (isStateInitialized() && sState.equals(STATE_REMOTE));
  }

  /**
   *
   * @return boolean
  **/
  public boolean isStateDisabled()
  {
    // This is the negation of isStateEnabled, not a check for DISABLED. An unset state, REMOTE or
    // any other string also gives true. For example, with REMOTE both isStateRemote and
    // isStateDisabled return true.
    return (isStateEnabled() == false);
  }

  /**
   *
   * @return String
  **/
  public String getAvailablility()
  {
    return sAvailablility;
  }

  /**
   *
   * @param sAvailablility String
  **/
  public void setAvailablility(String sAvailablility)
  {
    this.sAvailablility = sAvailablility;
  }

  /**
   *
   * @param bAvailablility boolean
  **/
  public void setAvailablility(boolean bAvailablility)
  {
    // true maps to UP and false to DOWN. A string passed to the other overload is stored
    // unchecked.
    sAvailablility = (bAvailablility == true) ? AVAILABLE_UP : AVAILABLE_DOWN;
  }

  /**
   *
   * @return boolean
  **/
  public boolean isAvailablilityInitialized()
  {
    return (sAvailablility != UNINITIALIZED_STRING);
  }

  /**
   *
   * @return boolean
  **/
  public boolean isAvailablilityUp()
  {
    // A null availability gives false rather than throwing, because of the initialized check.
    return (isAvailablilityInitialized() && sAvailablility.equals(AVAILABLE_UP));
  }

  /**
   *
   * @return String
  **/
  public String getUsage()
  {
    return sUsage;
  }

  /**
   *
   * @param sUsage String
  **/
  public void setUsage(String sUsage)
  {
    this.sUsage = sUsage;
  }

  /**
   * Sets the volume usage as OFS.
   */
  public void setUsageOFS()
  {
    setUsage(USAGE_OFS);
  }

  public void setUsageOFSPrimary()
  {
    setUsage(USAGE_OFS_PRIMARY);
  }

  public void setUsageOther()
  {
    setUsage(USAGE_OTHER);
  }

  /**
   *
   * @return boolean
  **/
  public boolean isUsageInitialized()
  {
    return (sUsage != UNINITIALIZED_STRING);
  }

  /**
   *
   * @return boolean
  **/
  public boolean isUsageOFS()
  {
    return (isUsageInitialized() && sUsage.equals(USAGE_OFS));
  }

  public boolean isUsageOFSPrimary()
  {
    return (isUsageInitialized() && sUsage.equals(USAGE_OFS_PRIMARY));
  }

  public boolean isUsageOther()
  {
    return (isUsageInitialized() && sUsage.equals(USAGE_OTHER));
  }

  /**
   *
   * @return String
  **/
  public String getRedundancy()
  {
    return sRedundancy;
  }

  /**
   *
   * @param sRedundancy String
  **/
  public boolean setRedundancy(String sRedundancy)
  {
    // Matching is exact and case-sensitive against LIST_UNIT_REDUNDANCY. For example, "MIRROR" is
    // stored and returns true.
    for (int iCount = 0; iCount < LIST_UNIT_REDUNDANCY.length; iCount++)
    {
      if (LIST_UNIT_REDUNDANCY[iCount].equals(sRedundancy))
      {
        setRedundancySelection(sRedundancy);
        return true;
      }
    }

    // A rejected value clears any earlier redundancy back to null. So setRedundancy("mirror")
    // returns false and leaves isRedundancyInitialized false.
    setRedundancySelection(UNINITIALIZED_STRING);
    return false;
  }

  /**
   *
   * @param sRedundancy String
  **/
  private void setRedundancySelection(String sRedundancy)
  {
    // This is the single place sRedundancy is written. The named setters pass constants, so they
    // skip the list check in setRedundancy.
    this.sRedundancy = sRedundancy;
  }

  public void setRedundancyNormal()
  {
    setRedundancySelection(REDUNDANCY_NORMAL);
  }

  public void setRedundancyHigh()
  {
    setRedundancySelection(REDUNDANCY_HIGH);
  }

  public void setRedundancyExternal()
  {
    setRedundancySelection(REDUNDANCY_EXTERNAL);
  }
  
  /**
   *
   * @return boolean
  **/
  public boolean isRedundancyInitialized()
  {
    return (sRedundancy != UNINITIALIZED_STRING);
  }

  /**
   *
   * @return boolean
  **/
  public boolean isRedundancyNormal()
  {
    // The constant is the receiver of equals, so a null field simply fails the match. The
    // initialized check repeats that guard.
    return (isRedundancyInitialized() && REDUNDANCY_NORMAL.equals(sRedundancy));
  }

  /**
   *
   * @return boolean
  **/
  public boolean isRedundancyHigh()
  {
    return (isRedundancyInitialized() && REDUNDANCY_HIGH.equals(sRedundancy));
  }

  /**
   *
   * @return boolean
  **/
  public boolean isRedundancyExternal()
  {
    return (isRedundancyInitialized() && REDUNDANCY_EXTERNAL.equals(sRedundancy));
  }

  /**
   *
   * @return int
  **/
  public int getNumberVolumes()
  {
    return iNumberVolumes;
  }

  /**
   *
   * @param iNumberVolumes int
  **/
  public void setNumberVolumes(int iNumberVolumes)
  {
    this.iNumberVolumes = iNumberVolumes;
  }

  /**
   *
   * @return boolean
  **/
  public boolean isNumberVolumesInitialized()
  {
    return (this.iNumberVolumes != UNINITIALIZED_INT);
  }

  /**
   *
   * @return int
  **/
  public int getDiskGroupAllocationUnit()
  {
    return this.iDgAllocationUnit;
  }

  /**
   *
   * @param iAllocationUnit int
  **/
  public void setDiskGroupAllocationUnit(int iAllocationUnit)
  {
    this.iDgAllocationUnit = iAllocationUnit;

    // Mapping of disk group allocation unit to volume allocation unit: 1, 8 or 64 gives 256; 2 or
    // 16 gives 512; 4 or 32 gives 1024. For example, 16 gives 512. Any other value, including -1,
    // is copied unchanged, so 128 gives 128.
    if (this.iDgAllocationUnit == 1 || this.iDgAllocationUnit == 8 || this.iDgAllocationUnit == 64)
    {
      this.iVolAllocationUnit = 256;
    }
    else if (this.iDgAllocationUnit == 2 || this.iDgAllocationUnit == 16)
    {
      this.iVolAllocationUnit = 512;
    }
    else if (this.iDgAllocationUnit == 4 || this.iDgAllocationUnit == 32)
    {
      this.iVolAllocationUnit = 1024;
    }
    else
    {
      // This overwrites any value set earlier through setVolumeAllocationUnit.
      this.iVolAllocationUnit = this.iDgAllocationUnit;
    }
  }

  /**
   *
   * @return boolean
  **/
  public boolean isDiskGroupAllocationUnitInitialized()
  {
    return (this.iDgAllocationUnit != UNINITIALIZED_INT);
  }

  /**
   *
   * @param iAllocationUnit int
  **/
  public void setVolumeAllocationUnit(int iAllocationUnit)
  {
    // This replaces the value derived in setDiskGroupAllocationUnit. A later call to that method
    // overwrites this one in turn.
    this.iVolAllocationUnit = iAllocationUnit;
  }

  /**
   *
   * @return int
  **/
  public int getVolumeAllocationUnit()
  {
    return this.iVolAllocationUnit;
  }

  /**
   *
   * @return boolean
  **/
  public boolean isVolumeAllocationUnitInitialized()
  {
    return (this.iVolAllocationUnit != UNINITIALIZED_INT);
  }

  /**
   *
   * @param bHotZBR boolean
  **/
  public void setPrimaryZBRHot(boolean bHotZBR)
  {
    this.bPrimaryZBR_Hot = bHotZBR;
  }

  /**
   *
   * @return boolean
  **/
  public boolean isPrimaryZBRHot()
  {
    return this.bPrimaryZBR_Hot;
  }

  /**
   *
   * @param bColdZBR boolean
  **/
  public void setPrimaryZBRCold(boolean bColdZBR)
  {
    // Passing true makes the region cold by storing false in the shared hot flag.
    this.bPrimaryZBR_Hot = !bColdZBR;
  }

  /**
   *
   * @return boolean
  **/
  public boolean isPrimaryZBRCold()
  {
    return !this.bPrimaryZBR_Hot;
  }

  /**
   *
   * @param bHotZBR boolean
  **/
  public void setMirrorZBRHot(boolean bHotZBR)
  {
    this.bMirrorZBR_Hot = bHotZBR;
  }

  /**
   *
   * @return boolean
  **/
  public boolean isMirrorZBRHot()
  {
    return this.bMirrorZBR_Hot;
  }

  /**
   *
   * @param bColdZBR boolean
  **/
  public void setMirrorZBRCold(boolean bColdZBR)
  {
    // This uses the same inversion as setPrimaryZBRCold, but on the mirror flag.
    this.bMirrorZBR_Hot = !bColdZBR;
  }

  /**
   *
   * @return boolean
  **/
  public boolean isMirrorZBRCold()
  {
    return !this.bMirrorZBR_Hot;
  }

  /**
   *
   * @return int
  **/
  public int getStripeWidth()
  {
    return this.iStripeWidth;
  }

  /**
   *
   * @param iStripeWidth int
  **/
  public void setStripeWidth(int iStripeWidth)
  {
    this.iStripeWidth = iStripeWidth;
  }

  /**
   *
   * @return boolean
  **/
  public boolean isStripeWidthInitialized()
  {
    // The width starts at 128, not at the sentinel, so this is true unless -1 is stored
    // explicitly.
    return (this.iStripeWidth != UNINITIALIZED_INT);
  }

  /**
   *
   * @return boolean
  **/
  public boolean isStripeWidthDefault()
  {
    // Only a width of exactly 1024 counts as the default, whatever the current unit. For example,
    // 1 with unit "M" gives false.
    return (isStripeWidthInitialized() && this.iStripeWidth == DEFAULT_STRIPE_WIDTH);
  }

  /**
   *
   * @return String
  **/
  public String getStripeWidthUnit()
  {
    return this.sStripeWidthUnit;
  }

  /**
   *
   * @return String[]
  **/
  public static String[] getStripeWidthUnitList()
  {
    return LIST_UNIT_STRIPE_WIDTH;
  }

  /**
   *
   * @param sStripeWidthUnit String
  **/
  public boolean setStripeWidthUnit(String sStripeWidthUnit)
  {
    // Unlike setRedundancy, a rejected unit leaves the previous unit in place.
    for (int iCount = 0; iCount < LIST_UNIT_STRIPE_WIDTH.length; iCount++)
    {
      if (LIST_UNIT_STRIPE_WIDTH[iCount].equals(sStripeWidthUnit))
      {
        this.sStripeWidthUnit = sStripeWidthUnit;
        return true;
      }
    }

    return false;
  }

  /**
   *
   * @return int
  **/
  public int getStripeColumns()
  {
    return this.iStripeColumns;
  }

  /**
   *
   * @param iStripeColumns int
   *
   * @return boolean
  **/
  public boolean setStripeColumns(int iStripeColumns)
  {
    // An out-of-range count leaves the current column count unchanged. For example, 0 or 9 returns
    // false.
    if (iStripeColumns < STRIPE_COLUMNS_MIN || iStripeColumns > STRIPE_COLUMNS_MAX)
    {
      return false;
    }

    this.iStripeColumns = iStripeColumns;
    return true;
  }

  /**
   *
   * @return boolean
  **/
  public boolean isStripeColumnsDefaultValue()
  {
    // This is true only when the column count is 1.
    return (this.iStripeColumns == DEFAULT_INT);
  }

  /**
   *
   * @return ArrayList
  **/
  public static ArrayList getStripeColumnsList()
  {
    // A new raw list of strings is built on every call, so callers may change it without affecting
    // later calls.
    ArrayList alResult = new ArrayList();

    for (int iCount = STRIPE_COLUMNS_MIN; iCount <= STRIPE_COLUMNS_MAX; iCount++)
    {
      alResult.add(iCount + "");
    }

    return alResult;
  }

  /**
   *
   * @return String
  **/
  public String getTotalSizeUnit()
  {
    return this.sTotalSizeUnit;
  }

  /**
   *
   * @return String[]
  **/
  public static String[] getTotalSizeUnitList()
  {
    return util.LIST_UNIT_SIZE;
  }

  /**
   *
   * @param sTotalSizeUnit String
  **/
  public boolean setTotalSizeUnit(String sTotalSizeUnit)
  {
    // The unit is accepted when util.getUnitWeight returns a non-negative value. Otherwise the
    // stored unit stays as it was.
    boolean bResult = util.getUnitWeight(sTotalSizeUnit) >= 0;

    if (bResult == true)
    {
      this.sTotalSizeUnit = sTotalSizeUnit;
    }

    return bResult;
  }

  /**
   *
   * @return double
  **/
  public double getTotalSize()
  {
    return this.dTotalSize;
  }

  /**
   *
   * @param dTotalSize double
  **/
  public void setTotalSize(double dTotalSize)
  {
    this.dTotalSize = dTotalSize;
  }

  /**
   *
   * @return boolean
  **/
  public boolean isTotalSizeInitialized()
  {
    // This is an exact double comparison, so a stored total size of -1.0 reads as unset.
    return (this.dTotalSize != UNINITIALIZED_DOUBLE);
  }

  /**
   *
   * @return double
  **/
  public double getDiskGroupAllocatedSpace()
  {
    return this.dDG_AllocatedSpace;
  }

  /**
   *
   * @param dDiskGroupAllocatedSpace double
  **/
  public void setDiskGroupAllocatedSpace(double dDiskGroupAllocatedSpace)
  {
    this.dDG_AllocatedSpace = dDiskGroupAllocatedSpace;
  }

  /**
   *
   * @return boolean
   *
  **/
  public boolean isDiskGroupAllocatedSpaceInitialized()
  {
    // This uses the same exact comparison with -1.0 as isTotalSizeInitialized.
    return (this.dDG_AllocatedSpace != UNINITIALIZED_DOUBLE);
  }
}
