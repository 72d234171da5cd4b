package oracle.sysman.emo.adm.schema.utilities;

import java.util.Vector;

import oracle.sysman.emo.adm.ComponentDBObject;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;

/**
 * The index-organized part of a schema object (IOT): key compression, the mapping table, and the
 * overflow segment that holds the columns past the threshold or the including column. The
 * settings live in an IOTAttributes kept by the owner object; the subclass says where.
 */
public abstract class IOT extends ComponentDBObject
{
  /** The object this IOT belongs to. */
  private final SchemaObject m_schemaObject;

  /** The overflow segment, made when first needed. */
  private IOTSegment m_overflowSegment = null;

  /** Whether the mapping table may not be changed (an existing partitioned table). */
  private boolean m_mappingDisabled = false;

  protected IOT(SchemaObject schemaObject)
  {
    m_schemaObject = schemaObject;
  }

  public EMObjectSQLGenerator getSQLGenerator()
  {
    return IOTSQLGenerator.getInstance();
  }

  // ------------------------------------------------------------ owner-specific

  /** Columns that can be chosen as the including column. */
  public abstract Vector getIncludingColumns();

  public abstract String getIncludingCol();

  public abstract void setIncludingCol(String includingCol);

  /** Number of leading key columns that can be compressed. */
  public abstract int getNumberOfCompressValues();

  /** Whether the object lacks the primary key an IOT needs. */
  public abstract boolean getNoPrimaryKey();

  // ------------------------------------------------------------ settings

  private IOTAttributes current()
  {
    return (IOTAttributes) getCurrentAttributes();
  }

  /** Percentage of a block an entry may fill before the rest goes to the overflow segment. */
  public String getPctThreshold()
  {
    return String.valueOf(current().getPctThreshold());
  }

  public void setPctThreshold(String pctThreshold)
  {
    if (pctThreshold == null || pctThreshold.trim().length() == 0)
      return;
    current().setPctThreshold(Integer.parseInt(pctThreshold.trim()));
  }

  /** Number of compressed key columns; empty when the key is not compressed. */
  public String getIOTCompress()
  {
    int compress = current().getCompress();
    return (compress > 0) ? String.valueOf(compress) : "";
  }

  public void setIOTCompress(String compress)
  {
    if (compress == null || compress.trim().length() == 0)
      current().setCompress(-1);
    else
      current().setCompress(Integer.parseInt(compress.trim()));
  }

  public boolean getOverflow()
  {
    return current().getOverflow();
  }

  /** Sets whether the IOT has an overflow segment; a new one starts in the object's tablespace. */
  public void setOverflow(boolean overflow)
  {
    IOTAttributes attrs = current();
    if (overflow && attrs.getOverflowAttrs() == null)
      attrs.setOverflowAttrs(new SchemaObjectSegmentAttributes());
    attrs.setOverflow(overflow);
  }

  /** Tablespace of the overflow segment, or null when there is none. */
  public String getOverflowTablespace()
  {
    IOTSegment seg = getOverflowSegment();
    return (seg == null) ? null : seg.getTablespace();
  }

  /** Tablespace the overflow segment really is in, or null when there is none. */
  public String getRealOverflowTablespace()
  {
    IOTSegment seg = getOverflowSegment();
    return (seg == null) ? null : seg.getRealTablespace();
  }

  public void setOverflowTablespace(String tablespace)
  {
    if (!getOverflow())
      setOverflow(true);
    IOTSegment seg = getOverflowSegment();
    if (seg != null)
      seg.setTablespace(tablespace);
  }

  /** Mapping table setting: 0 not set, 1 with a mapping table, 2 without. */
  public byte getMapping()
  {
    return current().getMapping();
  }

  public void setMapping(byte mapping)
  {
    if (m_mappingDisabled)
      return;
    current().setMapping(mapping);
  }

  /** Whether the IOT has a mapping table. */
  public boolean getUseMappingTable()
  {
    return current().getMapping() == 1;
  }

  public boolean isMappingDisabled()
  {
    return m_mappingDisabled;
  }

  public void setMappingDisabled(boolean disabled)
  {
    m_mappingDisabled = disabled;
  }

  /**
   * The overflow segment, or null when the IOT has none.
   */
  public IOTSegment getOverflowSegment()
  {
    IOTAttributes attrs = current();
    if (attrs == null || !attrs.getOverflow())
      return null;
    if (attrs.getOverflowAttrs() == null)
      attrs.setOverflowAttrs(new SchemaObjectSegmentAttributes());
    if (m_overflowSegment == null)
      m_overflowSegment = new IOTSegment(m_schemaObject, this);
    return m_overflowSegment;
  }

  public SchemaObject getSchemaObject()
  {
    return m_schemaObject;
  }
}
