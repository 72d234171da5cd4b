/*
 * Exposes one LOB segment's settings as bean properties over a LobSegmentAttributes object, held
 * as the current attributes of the SchemaObjectSegment base. The accessors translate between the
 * strings callers use and the byte, int and boolean codes stored there. Most accessors cast and
 * dereference the current attributes, so those must exist first, as setCurrentAndOriginal ensures.
 * Initialization is guarded by both the segment's initialized flag and the attributes' own flag;
 * storageNeedsInit clears both, and a tablespace change triggers it. SQL text comes from one
 * LobSegmentSQLGenerator created on first request, and localized labels come from the DBObjectMsg
 * bundle.
 */
package oracle.sysman.emo.adm.schema.utilities;

import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.SchemaObjectSegment;

public class LobSegment extends SchemaObjectSegment {
  private LobSegmentSQLGenerator m_lobSQLGenerator = null;
  private ResourceBundle m_dbMsgs = null;
  /**
   * Name-only disable flag; isLobNameDisabled ORs it with the whole segment's disabled state.
   */
  private boolean m_bLobNameDisabled= false;

  public LobSegment(SchemaObject schemaObject)
  {
    setParentAdminObject(schemaObject);
    // The bundle follows the parent schema object's locale, so the SYSTEM_ASSIGNED label used by
    // the segment name accessors is in that locale.
    m_dbMsgs = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                        schemaObject.getLocale());
  }

  /**
   * Creates empty current and original attributes if they have not been set.
   * Attributes that were set previously (i.e. editing an existing LOB) are
   * kept.
   *
   */
  protected void setCurrentAndOriginal()
  {
    LobSegmentAttributes segment = (LobSegmentAttributes)
                                   getCurrentAttributes();
    if (segment == null)
      setCurrentAttributes(new LobSegmentAttributes());

    // Original attributes are the baseline the generator compares against to decide which clauses
    // changed.
    segment = (LobSegmentAttributes) getOriginalAttributes();
    if (segment == null)
      setOriginalAttributes(new LobSegmentAttributes());
  }

  public String getNLSMsg(String msgID) {
    // ResourceBundle.getString throws MissingResourceException for an unknown key rather than
    // returning null.
    return m_dbMsgs.getString(msgID);
  }


  public EMObjectSQLGenerator getSQLGenerator()
  {
    if (m_lobSQLGenerator == null)
    {
      m_lobSQLGenerator = new LobSegmentSQLGenerator();
    }
    return m_lobSQLGenerator;
  }

  /**
   * Initializes the segment once, unless it or its LOB attributes have
   * already been initialized.
   * Pass in true for useTblspcDefaultInit if you want this to
   * initialize for a new segment to be created
   *
   * @param newSegment
   * @exception AdminObjectException
   */
  public void initialize(boolean newSegment, boolean useTblspcDefaultInit) throws
      AdminObjectException
  {
    LobSegmentAttributes currLobAttrs = (LobSegmentAttributes) getCurrentAttributes();

    // Base initialization runs only when neither flag is set and current attributes exist; with
    // null current attributes nothing happens. Setting the attributes flag afterwards turns later
    // calls into no-ops until storageNeedsInit clears it.
    if (!isInitialized() && (currLobAttrs != null) &&
        (!currLobAttrs.getAttrsInitialized()))
    {
      super.initialize(newSegment, useTblspcDefaultInit);
      currLobAttrs.setAttrsInitialized(true);
    }
  }

  public void storageNeedsInit()
  {
    LobSegmentAttributes currLobAttrs = (LobSegmentAttributes) getCurrentAttributes();

    // Clears both flags so the next initialize call reaches super.initialize again; current
    // attributes must be non-null here.
    setInitialized(false);
    currLobAttrs.setAttrsInitialized(false);
  }

  /**
   * Segment name, or the system-assigned message if no name is set.
   *
   * @return String
   */
  public String getSegmentName()
  {
    String segName = ( (LobSegmentAttributes) getCurrentAttributes()).
        getSegmentName();
    // An empty stored name stands for a system-assigned segment and is shown as the localized
    // SYSTEM_ASSIGNED label; setSegmentName maps that label back to empty, so the value
    // round-trips.
    if (segName.equals(""))
      segName = getNLSMsg("SYSTEM_ASSIGNED");
    else
      segName = BeanUtils.prepForDisplay(segName);

    return (segName);
  }

  public void setSegmentName(String value)
  {
    // Value must be non-null because it is trimmed. The label with surrounding spaces also becomes
    // empty, which the attributes store as "" and the generator then leaves out of the header.
    if (value.trim().equals(getNLSMsg("SYSTEM_ASSIGNED")))
      value = "";

    ( (LobSegmentAttributes) getCurrentAttributes()).setSegmentName(BeanUtils.prepForSQL(
        value));
  }

  /**
   * Overridden in order to reset the storage items for lobs
   */
  public void setTablespace(String tablespace)
  {
    // Only a real change resets initialization, so setting the same tablespace again keeps the
    // current storage values; getTablespace must not return null.
    if (!(getTablespace().equals(tablespace)))
    {
      storageNeedsInit();
      super.setTablespace(tablespace);
    }
  }

  /**
   *
   * @return boolean
   */
  public boolean getStorageInRow()
  {
    return ( (LobSegmentAttributes) getCurrentAttributes()).getStorageInRow();
  }

  /**
   * Storage In Row; ignored while the LOB is disabled.
   *
   * @param value
   */
  public void setStorageInRow(boolean value)
  {
    // While the LOB is disabled the call is dropped silently and the stored value is kept.
    if (!isLobDisabled())
      ( (LobSegmentAttributes) getCurrentAttributes()).setStorageInRow(value);
  }

  /**
   * Cache.
   *
   * @return byte
   */
  public byte getCache() {
    return ( (LobSegmentAttributes) getCurrentAttributes()).getCache();
  }

  /**
   *
   * @param value
   */
  public void setCache(byte value)
  {
    ( (LobSegmentAttributes) getCurrentAttributes()).setCache(value);
  }

  /**
   * Chunk.
   *
   * @return String
   */
  public String getChunk()
  {
    // Chunk is stored as an int, where -1 means unset and the generator omits CHUNK;
    // BeanUtils.suppressValues converts between that int and the string form in both directions.
    return BeanUtils.suppressValues( ( (LobSegmentAttributes)getCurrentAttributes()).getChunk());
  }

  public void setChunk(String value)
  {
    ( (LobSegmentAttributes)getCurrentAttributes()).setChunk(BeanUtils.suppressValues(value));
  }

  /**
   * The unit for chunk size.
   *
   * @return short
   */
  public short getChunkUnit()
  {
    return ( (LobSegmentAttributes) getCurrentAttributes()).getChunkUnit();
  }

  public void setChunkUnit(short value)
  {
    ( (LobSegmentAttributes) getCurrentAttributes()).setChunkUnit(value);
  }

  /**
   * PctVersion.
   *
   * @return String
   */
  public String getPctVersion()
  {
    // Stored as an int like chunk; the generator writes PCTVERSION only for BasicFile LOBs and
    // only when this is not -1.
    return BeanUtils.suppressValues( ( (LobSegmentAttributes) getCurrentAttributes()).getPctVersion());
  }

  /**
   * PctVersion.
   *
   * @param value
   */
  public void setPctVersion(String value)
  {
    ( (LobSegmentAttributes)getCurrentAttributes()).setPctVersion(BeanUtils.suppressValues(value));
  }

  /**
   * New.
   *
   * @return boolean
   */
  public boolean getNew()
  {
    // The new flag is passed to the storage clause generator when it builds an edit storage
    // clause.
    return ( (LobSegmentAttributes) getCurrentAttributes()).getNew();
  }

  public void setNew(boolean value)
  {
    ( (LobSegmentAttributes) getCurrentAttributes()).setNew(value);
  }

  /**
   *
   * @return boolean
   */
  public boolean isSecureFile()
  {
    return ( (LobSegmentAttributes) getCurrentAttributes()).getSecureLob();
  }

  public boolean isNotSecureFile() {
    return !( (LobSegmentAttributes) getCurrentAttributes()).getSecureLob();
  }

  /**
   * Always false for a LOB segment.
   *
   * @return boolean
   */
  public boolean isSecureFilePartition()
  {
    // Constant false, independent of the current attributes' SecureFile flag.
    return false;
  }

  /**
   *
   * @return String
   */
  public String getLobStorageType()
  {
    if ( ( (LobSegmentAttributes) getCurrentAttributes()).getSecureLob())
      return (LobConst.SECUREFILE);
    else
      return LobConst.BASICFILE;
  }

  public void setLobStorageType(String value)
  {
    // Any value other than SECUREFILE, including null or BASICFILE, selects BasicFile storage.
    if (LobConst.SECUREFILE.equals(value))
      ( (LobSegmentAttributes) getCurrentAttributes()).setSecureLob(true);
    else
      ( (LobSegmentAttributes) getCurrentAttributes()).setSecureLob(false);
  }

  public String getRetention()
  {
    // RETENTION_NONE and any other unlisted code fall through to NONE.
    if ( ( (LobSegmentAttributes) getCurrentAttributes()).getRetention() ==
        LobConst.RETENTION_AUTO)
      return LobConst.AUTO;
    else if ( ( (LobSegmentAttributes) getCurrentAttributes()).getRetention() ==
             LobConst.RETENTION_MIN)
      return LobConst.MIN;
    else if ( ( (LobSegmentAttributes) getCurrentAttributes()).getRetention() ==
             LobConst.RETENTION_MAX)
      return LobConst.MAX;
    return LobConst.NONE;
  }

  public void setRetention(String value)
  {
    // Unrecognized strings, including null, store RETENTION_NONE, which the generator writes as
    // RETENTION NONE for SecureFile LOBs.
    if (LobConst.AUTO.equals(value))
      ( (LobSegmentAttributes) getCurrentAttributes()).setRetention(LobConst.
          RETENTION_AUTO);
    else if (LobConst.MIN.equals(value))
      ( (LobSegmentAttributes) getCurrentAttributes()).setRetention(LobConst.
          RETENTION_MIN);
    else if (LobConst.MAX.equals(value))
      ( (LobSegmentAttributes) getCurrentAttributes()).setRetention(LobConst.
          RETENTION_MAX);
    else
      ( (LobSegmentAttributes) getCurrentAttributes()).setRetention(LobConst.
          RETENTION_NONE);
  }

  public String getMinSecs()
  {
    // The min retention number is what the generator writes after RETENTION MIN; for example 900
    // yields " RETENTION  MIN 900 ".
    return BeanUtils.suppressValues( ( (LobSegmentAttributes) getCurrentAttributes()).getMinRetention());
  }

  public void setMinSecs(String value)
  {
    ( (LobSegmentAttributes) getCurrentAttributes()).setMinRetention(BeanUtils.suppressValues(value));
  }

  public String getMaxSize()
  {
    // The max retention field holds the MAXSIZE value, which goes inside the STORAGE clause only
    // for SecureFile LOBs and only when above zero.
    return BeanUtils.suppressValues( ( (LobSegmentAttributes) getCurrentAttributes()).getMaxRetention());
  }

  public void setMaxSize(String value)
  {
    ( (LobSegmentAttributes) getCurrentAttributes()).setMaxRetention(BeanUtils.
        suppressValues(value));
  }

  /**
   * The unit for maxsize
   *
   * @return short
   */
  public short getMaxUnit()
  {
    // Unit codes as the generator reads them: 2 gives K, 3 gives M, 4 gives G, anything else
    // bytes.
    return ( (LobSegmentAttributes) getCurrentAttributes()).getMaxUnit();
  }

  public void setMaxUnit(short value)
  {
    ( (LobSegmentAttributes) getCurrentAttributes()).setMaxUnit(value);
  }

  public String getDeduplicate()
  {
    // setDeduplicate treats every value except DEDUP, null included, as keep duplicates.
    if ( ( (LobSegmentAttributes) getCurrentAttributes()).getDeduplicate())
      return LobConst.DEDUP;
    else
      return LobConst.DUP;

  }

  public void setDeduplicate(String value)
  {
    if (LobConst.DEDUP.equals(value))
      ( (LobSegmentAttributes) getCurrentAttributes()).setDeduplicate(true);
    else
      ( (LobSegmentAttributes) getCurrentAttributes()).setDeduplicate(false);
  }

  public String getCompression()
  {
    // COMP_NONE or any unknown code gives NONE, and setCompression stores COMP_NONE for any
    // unrecognized string.
    if ( ( (LobSegmentAttributes) getCurrentAttributes()).getCompression() ==
        LobConst.COMP_HIGH)
      return LobConst.HIGH;
    else if ( ( (LobSegmentAttributes) getCurrentAttributes()).getCompression() ==
             LobConst.COMP_MEDIUM)
      return LobConst.MEDIUM;
    else if ( ( (LobSegmentAttributes) getCurrentAttributes()).getCompression() ==
             LobConst.COMP_LOW)
      return LobConst.LOW;
    else //NONE
      return LobConst.NONE;
  }

  public void setCompression(String value)
  {
    if (LobConst.HIGH.equals(value))
      ( (LobSegmentAttributes) getCurrentAttributes()).setCompression(LobConst.
          COMP_HIGH);
    else if (LobConst.MEDIUM.equals(value))
      ( (LobSegmentAttributes) getCurrentAttributes()).setCompression(LobConst.
          COMP_MEDIUM);
    else if (LobConst.LOW.equals(value))
      ( (LobSegmentAttributes) getCurrentAttributes()).setCompression(LobConst.
          COMP_LOW);
    else
      ( (LobSegmentAttributes) getCurrentAttributes()).setCompression(LobConst.
          COMP_NONE);
  }

  public boolean isLobDisabled() {
      return isDisabled();
  }

  public boolean isLobNameDisabled() {
      // The name is disabled whenever the whole LOB is, whatever the name flag says.
      return m_bLobNameDisabled|| isLobDisabled();
  }

  public void setLobNameDisabled(boolean disabled) {
      m_bLobNameDisabled = disabled;
  }
} // End LobSegment class
