package oracle.sysman.emo.adm.schema.utilities;

import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.SchemaObjectSegment;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;

/**
 * Class <code>IOTSegment</code> implements IOT overflow segment class.
 * It extends the SchemaObjectSegment class.
 */
public class IOTSegment extends SchemaObjectSegment
{
  // main table IOT
  private IOT m_parentIOT = null;

  public IOTSegment( SchemaObject schemaObject, IOT parentIOT )
  {
    setParentAdminObject(schemaObject);
    m_parentIOT = parentIOT;
  }

  /**
   * Gets current segment SchemaObjectSegmentAttributes from parent
   * IOT
   */
  public ComponentAttributes getCurrentAttributes()
  {
    // Creates the parent's overflow attributes if they are missing, so this never returns null.
    return ( (IOTAttributes)m_parentIOT.getCurrentAttributes() ).getOverflowAttrs();
  }

  /**
   * Sets current segment SchemaObjectSegmentAttributes to parent
   * IOT
   */
  public void setCurrentAttributes( ComponentAttributes segAttrs )
  {
    ( (IOTAttributes)m_parentIOT.getCurrentAttributes() ).
        setOverflowAttrs( (SchemaObjectSegmentAttributes)segAttrs );
  }

  /**
   * Gets original SchemaObjectSegmentAttributes from parent
   * IOT
   */
  public ComponentAttributes getOriginalAttributes()
  {
    return ( (IOTAttributes)m_parentIOT.getOriginalAttributes() ).getOverflowAttrs();
  }

  /**
   * Sets original SchemaObjectSegmentAttributes to parent
   * IOT
   */
  public void setOriginalAttributes( ComponentAttributes segAttrs )
  {
    ( (IOTAttributes)m_parentIOT.getOriginalAttributes() ).
        setOverflowAttrs( (SchemaObjectSegmentAttributes)segAttrs );
  }

  /**
   * Gets the parent IOT for this overflow segment
   * @return parent m_parentIOT
   */
  public IOT getParentIOT()
  {
    return m_parentIOT;
  }

  /**
   * Sets the parent IOT for this overflow segment
   * @param parentIOT parent IOT
   */
  public void setParentIOT( IOT parentIOT )
  {
    m_parentIOT = parentIOT;
  }
  /**
   *       Sets the tablespace; storage is re-initialized
   *       when the tablespace changes.
   */
  public void setTablespace( String tablespace)
  {
      // Storage is reset only when the tablespace really changes; a null current tablespace throws
      // NullPointerException.
      if (!getTablespace().equals(tablespace))
      {
        storageNeedsInit();
        super.setTablespace(tablespace);
      }
  }
}
