/*
 * Holds the editable state of one tablespace as public fields that callers read and write
 * directly, together with four sub-attribute objects for datafiles, storage, thresholds and
 * occupants. The integer constants give the values for the two state fields: offline kinds are 1
 * to 4, and the read-write, read-only and offline modes are 5 to 7. clone copies the object and
 * each set sub-attribute object, so edits made through the copy's sub-attributes don't reach this
 * instance.
 */
package oracle.sysman.emo.adm.storage.tablespace;

import oracle.sysman.emo.adm.storage.StorageAttributes;

/**
 * Attributes class for a Tablespace.
 * It holds the generic attributes necessary to represent any Tablespace.
 */
public class TablespaceAttributes extends StorageAttributes
{

    /**
     * Starts as READ_WRITE; the mode constants for this field are 5 to 7, separate from the
     * offline kinds.
     */
    public int m_mode                        = READ_WRITE;
    /**
     * Starts as the normal offline kind, one of the constants 1 to 4.
     */
    public int m_offlineMode                 = STATUS_OFFLINE_NORMAL;
    public boolean m_bTemp                   = false;
    public boolean m_bDefaultTemp            = false;
    public boolean m_bDefaultPermanent       = false;
    public boolean m_bUndo                   = false;
    public boolean m_bReadOnly               = false;
    public boolean m_bUncheckDefaultTemp     = false;
    public String  m_newDefaultTemp          = null;

    /**
     * Is CDB enabled for this database
     * If it is CDB enabled, need to write to correct container
     */
    public boolean m_bCDBEnabled             = false;
    public String  m_CDBContainer            = ""; 
    
    public String m_assignedInstance         = null;

    /**
     * Each sub-attribute reference starts null, and clone replaces only those that are set.
     */
    public TSDatafilesAttributes m_tsDatafilesAttr     = null;
    public TSStorageAttributes m_tsStorageAttr         = null;
    public TSThresholdsAttributes m_tsThresholdsAttr   = null;
    public TSOccupantsAttributes m_tsOccupantsAttr     = null;

    public static final int STATUS_OFFLINE_NORMAL       = 1;
    public static final int STATUS_OFFLINE_TEMPORARY    = 2;
    public static final int STATUS_OFFLINE_IMMEDIATE    = 3;
    public static final int STATUS_OFFLINE_FORRECOVER   = 4;
    public static final int READ_WRITE                  = 5;
    public static final int READ_ONLY                   = 6;
    public static final int OFFLINE                     = 7;

    public boolean bft                       = false;

    public boolean bUseOMF                   = false;

    public boolean retention_guarantee       = false;

    public boolean thresholdinitfailed       = false;

    // Tablespace Encryption related attributes
  public String   encryption                 = new String("No");
  public String   encryptionAlgo             = new String("AES192");
  public boolean  isEncrypted                = false;
  public String   walletStatus               = new String("");

    /**
    * Overrides the clone method to provide deep clone.
    */
    @Override
    public Object clone()
    {
          TablespaceAttributes obj = null;
        // super.clone produces the copy; the non-null sub-attribute references below are then
        // swapped for their own clones so the two objects don't share them.
        obj = (TablespaceAttributes)super.clone();
        obj.bft = bft;

        if (m_tsDatafilesAttr != null)
            obj.m_tsDatafilesAttr = (TSDatafilesAttributes)m_tsDatafilesAttr.clone();

        if (m_tsStorageAttr != null)
            obj.m_tsStorageAttr = (TSStorageAttributes)m_tsStorageAttr.clone();

            if (m_tsThresholdsAttr != null)
            obj.m_tsThresholdsAttr = (TSThresholdsAttributes)m_tsThresholdsAttr.clone();

            if (m_tsOccupantsAttr != null)
            obj.m_tsOccupantsAttr = (TSOccupantsAttributes)m_tsOccupantsAttr.clone();

        return obj;
    }
  /**
   * Update Table space wallet status
   */

   public void  setWalletStatus(String status)
  {
      // Stores the value as given, with no check, and getWalletStatus returns it unchanged.
      walletStatus = status;
  }

   /**
   * gets Table space wallet status
   */
  public String  getWalletStatus()
  {
    return walletStatus;
  }

  } // End of class TablespaceAttributes
