/*
 * Holds one LOB segment's settings as plain fields. The defaults are storage in row, CACHE_OFF,
 * BasicFile, RETENTION_AUTO, no compression and no deduplication. A value of -1 marks an unset
 * chunk, PCTVERSION, min retention or max size, and a unit of 1 means bytes. LobSegment keeps one
 * instance as current and one as original, and LobSegmentSQLGenerator compares them field by field
 * to emit only changed clauses.
 */
package oracle.sysman.emo.adm.schema.utilities;

import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;

/**
 * This class is used to hold the attribute values for a LOB segment.
 * 
 */
public class LobSegmentAttributes extends SchemaObjectSegmentAttributes
{
  // The attributes
  private String m_lobItem = "";
  /**
   * The LOB item is quoted into the LOB (...) header; an empty segment name means system-assigned
   * and leaves the name out of the header.
   */
  private String m_segmentName = "";
  private boolean m_bInRow = true;
  private byte m_cache = LobConst.CACHE_OFF;
  /**
   * -1 is the unset marker; the generator checks for exactly -1 before writing CHUNK.
   */
  private int m_chunk = -1;
  private short m_chunkUnit = 1; // bytes
  private int m_pctVersion = -1;
  /**
   * When false, getLobSQL returns nothing and create SQL carries only the tablespace, skipping
   * storage in row and chunk.
   */
  private boolean m_bUseAllCreateAttr = true;
  private boolean m_bIncludeSegmentName = true;
  /**
   * Set by LobSegment.initialize after base initialization and cleared by storageNeedsInit.
   */
  private boolean m_bAttrsInitialized = false;

  // There are those attribute for Basic and SecureFile
  private boolean m_bSecureLob = false;
  private byte m_retention = LobConst.RETENTION_AUTO;
  /**
   * The MAXSIZE value is written only when above zero, so both -1 and 0 leave it out.
   */
  private int m_maxRetention = -1;
  private short m_maxUnit = 1; // bytes
  private int m_minRetention = -1;
  private boolean m_bDeduplicate = false;
  private byte m_compression = LobConst.COMP_NONE;

  public LobSegmentAttributes()
  {
  }

  public String getLobItem()
  {
    return m_lobItem;
  }

  public void setLobItem(String value)
  {
    // Null and whitespace-only values become "", so the getter never returns null; non-blank
    // values are kept untrimmed.
    if(value == null || value.trim().length() == 0)
      value = "";

    m_lobItem = value;
  }

  public String getSegmentName()
  {
    return m_segmentName;
  }

  public void setSegmentName(String value)
  {
    if(value == null || value.trim().length() == 0)
      value = "";

    m_segmentName = value;
  }

  public boolean getStorageInRow()
  {
    return m_bInRow;
  }

  public void setStorageInRow(boolean value)
  {
    m_bInRow = value;
  }

  public byte getCache()
  {
    return m_cache;
  }

  public void setCache(byte value)
  {
    m_cache = value;
  }

  public int getChunk()
  {
    return m_chunk;
  }

  public void setChunk(int value)
  {
    m_chunk = value;
  }

  public short getChunkUnit()
  {
    return m_chunkUnit;
  }

  public void setChunkUnit(short value)
  {
    m_chunkUnit = value;
  }

  public int getPctVersion()
  {
    return m_pctVersion;
  }

  public void setPctVersion(int value)
  {
    m_pctVersion = value;
  }

  public boolean getUseAllCreateAttr()
  {
    return m_bUseAllCreateAttr;
  }

  public void setUseAllCreateAttr(boolean value)
  {
    m_bUseAllCreateAttr = value;
  }

  public boolean getIncludeSegmentName()
  {
    return m_bIncludeSegmentName;
  }

  public void setIncludeSegmentName(boolean value)
  {
    m_bIncludeSegmentName = value;
  }

  public boolean getSecureLob()
  {
    return m_bSecureLob;
  }

  public void setSecureLob(boolean value)
  {
    m_bSecureLob = value;
  }

  public byte getRetention()
  {
    return m_retention;
  }

  public void setRetention(byte value)
  {
    m_retention = value;
  }

  public int getMaxRetention()
  {
    return m_maxRetention;
  }

  public void setMaxRetention(int value)
  {
    m_maxRetention = value;
  }

  public short getMaxUnit()
  {
    return m_maxUnit;
  }

  public void setMaxUnit(short value)
  {
    m_maxUnit = value;
  }

  public int getMinRetention()
  {
    return m_minRetention;
  }

  public void setMinRetention(int value)
  {
    m_minRetention = value;
  }

  public boolean getDeduplicate()
  {
    return m_bDeduplicate;
  }

  public void setDeduplicate(boolean value)
  {
    m_bDeduplicate = value;
  }

  public byte getCompression()
  {
    return m_compression;
  }

  public void setCompression(byte value)
  {
    m_compression = value;
  }

  public boolean getAttrsInitialized()
  {
    return m_bAttrsInitialized;
  }

  public void setAttrsInitialized(boolean value)
  {
    m_bAttrsInitialized = value;
  }

} // End LobSegmentAttributes class
