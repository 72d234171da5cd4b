/*
 * Holds the index-organized table options that the IOT SQL generator reads: PCTTHRESHOLD, key
 * compression, the overflow flag and INCLUDING column, the overflow segment's attributes and the
 * mapping choice. Compression uses -1 to mean not set, and the prefix length accessors read and
 * write the same value. The overflow attributes are created on first read, and clone replaces them
 * in the copy with a clone of this object's attributes.
 */
package oracle.sysman.emo.adm.schema.utilities;

import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;

/**
 * Class <code>IOTAttributes</code> encapsulates the attributes of an index-organized table.
 */
public class IOTAttributes extends ComponentAttributes
{
  /**
   * The create SQL treats 50 as the default and writes no PCTTHRESHOLD clause for it.
   */
  private int     m_pctThreshold      = 50;
  private int     m_compress          = -1;
  private boolean m_bOverflow         = false;
  private String  m_includingCol      = null;
  private SchemaObjectSegmentAttributes
                  m_overflowAttrs     = null;
  /**
   * 0 means not set, 1 means a mapping table and 2 means no mapping, as the SQL generator reads
   * it.
   */
  private byte    m_mapping           = 0;

  public Object clone()
  {
    IOTAttributes obj = null;

    obj = (IOTAttributes )super.clone();
    if ( obj.getOverflowAttrs() != null )
      obj.setOverflowAttrs( (SchemaObjectSegmentAttributes)getOverflowAttrs().clone() );

    return obj;
  }

  /**
   * gets pctthreshold
   */
  public int getPctThreshold()
  {
    return m_pctThreshold;
  }

  /**
   * sets pctthreshold
   */
  public void setPctThreshold( int value )
  {
    m_pctThreshold = value;
  }

  /**
   * gets compress
   */
  public int getCompress()
  {
    return m_compress;
  }

  /**
   * sets compress
   */
  public void setCompress( int value )
  {
    m_compress = value;
  }

    /**
     * checks if compression has been set
     */
    public boolean isCompress()
    {
        return getCompress() != -1;
    }

    /**
     * sets compress
     */
    public void setCompress( boolean value )
    {
        // Passing false clears compression to -1; passing true leaves the current value unchanged.
        if ( !value )
            setCompress( -1 );
    }

  /**
   * gets prefix length
   */
  public int getPrefixLength()
  {
    return getCompress();
  }

  /**
   * sets prefix length
   */
  public void setPrefixLength( int value )
  {
    setCompress( value );
  }

  public boolean getOverflow()
  {
    return m_bOverflow;
  }

  public void setOverflow(boolean value)
  {
    m_bOverflow = value;
  }

  public boolean getNewOverflow()
  {
    // With no overflow attributes yet, the overflow is reported as new.
    boolean bNew = true;

    if ( m_overflowAttrs != null )
      bNew = m_overflowAttrs.getNew();

    return bNew;
  }

  public void setNewOverflow( boolean value )
  {
    if ( m_overflowAttrs != null )
      m_overflowAttrs.setNew( value );
  }

  public String getIncludingCol()
  {
    return m_includingCol;
  }

  public void setIncludingCol(String value)
  {
    m_includingCol = value;
  }

  public SchemaObjectSegmentAttributes getOverflowAttrs()
  {
    if ( m_overflowAttrs == null )
      m_overflowAttrs = new SchemaObjectSegmentAttributes();

    return m_overflowAttrs;
  }

  public void setOverflowAttrs( SchemaObjectSegmentAttributes value )
  {
    m_overflowAttrs = value;
  }

  public byte getMapping()
  {
    return m_mapping;
  }

  public void setMapping( byte value )
  {
    m_mapping = value;
  }
}
