/*
 * Exposes the storage parameters of a schema object segment as string properties for the UI. No
 * attributes are kept here: every get and set reaches through m_segment's segment attributes to
 * their storage attributes. When the segment has none, the parent SchemaObject's segment
 * attributes are used instead. Size units travel between localized message-bundle labels and short
 * ids (1 bytes, 2 kilobytes, 3 megabytes). The SQL generator and UI helper are created on first
 * request and then cached. m_segment must be set through the constructor or setSegment before any
 * attribute access.
 */
package oracle.sysman.emo.adm.schema;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.ComponentDBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

public class SchemaObjectStorageClause
                               extends ComponentDBObject
{
  /**
   * Created on first request by getStorageClauseUI and reused after that.
   */
  private SchemaObjectStorageClauseUI m_scUI = null;
  private SchemaObjectStorageClauseSQLGenerator m_scSQLGenerator = null;
  /**
   * Owner of the segment attributes that hold the storage attributes. It is required by all four
   * attribute accessors.
   */
  private SchemaObjectSegment m_segment = null;

  public SchemaObjectStorageClause()
  {
    
  }
  
  /**
   * @param seg the segment whose storage attributes are used
   */
  public SchemaObjectStorageClause(SchemaObjectSegment seg)
  {
    // The no-argument constructor leaves this null, so setSegment must be called before attributes
    // are read.
    m_segment = seg;
  }

  public String getInitExtentSize()
  {
    SchemaObjectStorageClauseAttributes curr = (SchemaObjectStorageClauseAttributes)getCurrentAttributes();
    // The numeric storage fields pass through BeanUtils.suppressValues both when read and when
    // written, so the UI and the attributes see the same filtered form.
    return BeanUtils.suppressValues(curr.getInitExtentSize());
  }

  public void setInitExtentSize(String initExtentSize)
          throws NumberFormatException
  {
    SchemaObjectStorageClauseAttributes curr = (SchemaObjectStorageClauseAttributes)getCurrentAttributes();
    curr.setInitExtentSize(BeanUtils.suppressValues(initExtentSize));
  }

  public String getNextExtentSize()
  {
    SchemaObjectStorageClauseAttributes curr = (SchemaObjectStorageClauseAttributes)getCurrentAttributes();
    return BeanUtils.suppressValues(curr.getNextExtentSize());
  }

  public void setNextExtentSize(String nextExtentSize)
          throws NumberFormatException
  {
    SchemaObjectStorageClauseAttributes curr = (SchemaObjectStorageClauseAttributes)getCurrentAttributes();
    curr.setNextExtentSize(BeanUtils.suppressValues(nextExtentSize));
  }

  public String getPctIncrease()
  {
    SchemaObjectStorageClauseAttributes curr = (SchemaObjectStorageClauseAttributes)getCurrentAttributes();
    return BeanUtils.suppressValues(curr.getPctIncrease());
  }

  public void setPctIncrease(String pctIncrease)
          throws NumberFormatException
  {
    SchemaObjectStorageClauseAttributes curr = (SchemaObjectStorageClauseAttributes)getCurrentAttributes();
    curr.setPctIncrease(BeanUtils.suppressValues(pctIncrease));
  }

  public String getMinExtents()
  {
    SchemaObjectStorageClauseAttributes curr = (SchemaObjectStorageClauseAttributes)getCurrentAttributes();
    return BeanUtils.suppressValues(curr.getMinExtents());
  }

  public void setMinExtents(String minExtents)
          throws NumberFormatException
  {
    SchemaObjectStorageClauseAttributes curr = (SchemaObjectStorageClauseAttributes)getCurrentAttributes();
    curr.setMinExtents(BeanUtils.suppressValues(minExtents));
  }

  public String getMaxExtents()
  {
    SchemaObjectStorageClauseAttributes curr = (SchemaObjectStorageClauseAttributes)getCurrentAttributes();
    return BeanUtils.suppressValues(curr.getMaxExtents());
  }

  public void setMaxExtents(String maxExtents)
          throws NumberFormatException
  {
    SchemaObjectStorageClauseAttributes curr = (SchemaObjectStorageClauseAttributes)getCurrentAttributes();
    curr.setMaxExtents(BeanUtils.suppressValues(maxExtents));
  }

  public boolean isUnlimitedMaxExtents()
  {
    SchemaObjectStorageClauseAttributes current =
            (SchemaObjectStorageClauseAttributes)getCurrentAttributes();
    // Boolean flags and the buffer pool are passed through without suppressValues.
    return current.getUnlimitedMaxExtents();
  }

  public void setUnlimitedMaxExtents(boolean isUnlimitedMaxExtents)
  {
    SchemaObjectStorageClauseAttributes curr =
           (SchemaObjectStorageClauseAttributes)getCurrentAttributes();
    curr.setUnlimitedMaxExtents(isUnlimitedMaxExtents);
  }

  public String getFreeLists()
  {
    SchemaObjectStorageClauseAttributes curr =
           (SchemaObjectStorageClauseAttributes)getCurrentAttributes();
    return BeanUtils.suppressValues(curr.getFreeLists());
  }

  public void setFreeLists(String freeLists)
          throws NumberFormatException
  {
    SchemaObjectStorageClauseAttributes curr =
           (SchemaObjectStorageClauseAttributes)getCurrentAttributes();
    curr.setFreeLists(BeanUtils.suppressValues(freeLists));
  }

  public String getFreeListGroups()
  {
    SchemaObjectStorageClauseAttributes curr =
           (SchemaObjectStorageClauseAttributes)getCurrentAttributes();
    return BeanUtils.suppressValues(curr.getFreeListGroups());
  }

  public void setFreeListGroups(String freeListGroups)
          throws NumberFormatException
  {
    SchemaObjectStorageClauseAttributes curr =
           (SchemaObjectStorageClauseAttributes)getCurrentAttributes();
    curr.setFreeListGroups(BeanUtils.suppressValues(freeListGroups));
  }

  public String getBufferPool()
  {
    SchemaObjectStorageClauseAttributes current =
           (SchemaObjectStorageClauseAttributes)getCurrentAttributes();
    return current.getBufferPool();
  }

  public void setBufferPool(String bufferPool)
  {
    SchemaObjectStorageClauseAttributes current =
           (SchemaObjectStorageClauseAttributes)getCurrentAttributes();
    current.setBufferPool(bufferPool);
  }

  public String getSegmentMgmt()
  {
    SchemaObject obj = (SchemaObject)getParentAdminObject();
    // The label defaults to MANUAL and switches to AUTOMATIC only when the attributes report
    // automatic segment management.
    String mgmt = obj.getDBObjectMsgBundle().getString("MANUAL");

    SchemaObjectStorageClauseAttributes current =
           (SchemaObjectStorageClauseAttributes)getCurrentAttributes();
    if (current.isAutoSegmentMgmt())
      mgmt = obj.getDBObjectMsgBundle().getString("AUTOMATIC");

    return mgmt;
  }

  public String[] getSizeUnitChoices()
  {
    SchemaObject obj = (SchemaObject)getParentAdminObject();
    // The array order (bytes, kilobytes, megabytes) matches unit ids 1, 2 and 3. A new array is
    // built on each call.
    String units[] =
    {
      obj.getDBObjectMsgBundle().getString("BYTES"),
      obj.getDBObjectMsgBundle().getString("KBYTES"),
      obj.getDBObjectMsgBundle().getString("MBYTES")
    };
    return units;
  }

  public String[] getBufferPoolChoices()
  {
    // Literal buffer pool keywords, not localized through the message bundle.
    String choices[] =
    {
      "DEFAULT",
      "KEEP",
      "RECYCLE"
    };
    return choices;
  }

  public String getInitExtentSizeUnit()
  {
    SchemaObjectStorageClauseAttributes curr =
           (SchemaObjectStorageClauseAttributes)getCurrentAttributes();
    // The stored unit id is turned into its localized label. Any id other than 1 or 3 shows as
    // kilobytes.
    return getUnitUI(curr.getInitExtentSizeUnit());
  }

  public void setInitExtentSizeUnit(String unitUI)
  {
    SchemaObjectStorageClauseAttributes curr =
           (SchemaObjectStorageClauseAttributes)getCurrentAttributes();
    // The label is mapped back to an id through getUnitID, so an unknown label is stored as 2
    // (kilobytes).
    curr.setInitExtentSizeUnit(getUnitID(unitUI));
  }

  public String getNextExtentSizeUnit()
  {
    SchemaObjectStorageClauseAttributes curr =
       (SchemaObjectStorageClauseAttributes)getCurrentAttributes();
    return getUnitUI(curr.getNextExtentSizeUnit());
  }

  public void setNextExtentSizeUnit(String unitUI)
  {
    SchemaObjectStorageClauseAttributes curr =
         (SchemaObjectStorageClauseAttributes)getCurrentAttributes();
    curr.setNextExtentSizeUnit(getUnitID(unitUI));
  }

  @Override
  public EMObjectSQLGenerator getSQLGenerator()
  {
  	String dbVersion=null;
    // Created once and cached, so every caller of getSQLGenerator shares the same generator
    // instance.
    if (m_scSQLGenerator == null)
    {
      m_scSQLGenerator = new SchemaObjectStorageClauseSQLGenerator();
    }

    return m_scSQLGenerator;
  }

  public SchemaObjectStorageClauseUI getStorageClauseUI()
  {
    if (m_scUI == null)
    {
      // The UI helper receives this object and works on its properties.
      m_scUI = new SchemaObjectStorageClauseUI(this);
    }
    return m_scUI;
  }

  // Unit ids: 1 = bytes, 2 = kilobytes, 3 = megabytes
  public String getUnitUI(short unitID)
  {
    SchemaObject obj = (SchemaObject)getParentAdminObject();
    // Kilobytes is the fallback. For example, id 1 gives BYTES, 3 gives MBYTES, and 2 or 0 gives
    // KBYTES.
    String uiUnit = obj.getDBObjectMsgBundle().getString("KBYTES");
    if (unitID == 1)
      uiUnit = obj.getDBObjectMsgBundle().getString("BYTES");
    else if (unitID == 3)
      uiUnit = obj.getDBObjectMsgBundle().getString("MBYTES");
    return uiUnit;
  }

  public short getUnitID(String unitUI)
  {
    SchemaObject obj = (SchemaObject)getParentAdminObject();
    // The default id is 2. A null or unmatched label yields kilobytes, while the BYTES label gives
    // 1 and the MBYTES label gives 3. With getUnitUI this makes id 0 read back as 2 after a round
    // trip.
    short unitID = 2;

    if (unitUI != null)
    {
      if (unitUI.equals(obj.getDBObjectMsgBundle().getString("BYTES")))
        unitID = 1;
      else if (unitUI.equals(obj.getDBObjectMsgBundle().getString("MBYTES")))
        unitID = 3;
    }

    return unitID;
  }

  @Override
  public EMObjectInitializer getInitializer()
  {
    return null;
  }

  /**
   * Left empty; current and original attributes are read and written through the segment rather
   * than stored on this object.
   */
  @Override
  protected void setCurrentAndOriginal()
  {

  }

  public SchemaObjectSegment getSegment()
  {
      return m_segment;
  }

  public void setSegment(SchemaObjectSegment seg)
  {
    m_segment = seg;
  }


  @Override
  public ComponentAttributes getCurrentAttributes()
  {
    ComponentAttributes storage = null;
    SchemaObject obj = (SchemaObject)getParentAdminObject();
    // A null m_segment fails here.
    SchemaObjectSegmentAttributes segment =
           (SchemaObjectSegmentAttributes)m_segment.getCurrentAttributes();

    // The parent's SchemaAttributes are consulted only when the segment has no current attributes
    // of its own. This path needs a non-null parent.
    if (segment == null)
    {
      SchemaAttributes schemaObjAttrs =
             (SchemaAttributes)obj.getCurrentAttributes();
      segment = schemaObjAttrs.getSegmentAttributes();
    }

    if (segment != null)
    {
      storage = segment.getStorageAttributes();
    }

    // Null when neither the segment nor the parent supplies segment attributes.
    return storage;
  }

  @Override
  public ComponentAttributes getOriginalAttributes()
  {
    ComponentAttributes storage = null;
    SchemaObjectSegmentAttributes segment =
           (SchemaObjectSegmentAttributes)m_segment.getOriginalAttributes();
    SchemaObject obj = (SchemaObject)getParentAdminObject();

    // Same fallback as getCurrentAttributes, applied to the original attributes.
    if (segment == null)
    {
      SchemaAttributes schemaObjAttrs =
             (SchemaAttributes)obj.getOriginalAttributes();
      segment = schemaObjAttrs.getSegmentAttributes();
    }

    if (segment != null)
    {
      storage = segment.getStorageAttributes();
    }

    return storage;
  }

  @Override
  public void setCurrentAttributes(ComponentAttributes storage)
  {
    SchemaObject obj = (SchemaObject)getParentAdminObject();
    SchemaObjectSegmentAttributes segment =
           (SchemaObjectSegmentAttributes)m_segment.getCurrentAttributes();

    if (segment == null)
    {
      SchemaAttributes schemaObjAttrs =
             (SchemaAttributes)obj.getCurrentAttributes();
      segment = schemaObjAttrs.getSegmentAttributes();
    }

    if (segment != null)
    {
      // If neither source has segment attributes, the new storage attributes are dropped without
      // error.
      segment.setStorageAttributes((SchemaObjectStorageClauseAttributes)storage);
    }
  }

  @Override
  public void setOriginalAttributes(ComponentAttributes storage)
  {
    SchemaObject obj = (SchemaObject)getParentAdminObject();
    SchemaObjectSegmentAttributes segment =
           (SchemaObjectSegmentAttributes)m_segment.getOriginalAttributes();

    if (segment == null)
    {
      SchemaAttributes schemaObjAttrs =
             (SchemaAttributes)obj.getOriginalAttributes();
      segment = schemaObjAttrs.getSegmentAttributes();
    }

    if (segment != null)
    {
      // Writes into the original segment attributes, using the same fallback and the same silent
      // drop as setCurrentAttributes.
      segment.setStorageAttributes((SchemaObjectStorageClauseAttributes)storage);
    }
  }

}
