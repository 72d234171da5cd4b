/*
 * Fills a materialized view's index segment attributes from an XML description instead of a live
 * database. initialize checks the node, obtains a segment accessor over it, picks the target
 * attributes object and flags it as loaded rather than new or defaulted, then
 * initSegmentAttributes copies each setting across. Numeric settings are parsed from the
 * accessor's strings one at a time, so a value that does not parse is skipped without affecting
 * the others.
 */
package oracle.sysman.emo.adm.schema.mview;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLSegmentAccessor;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.schema.SchemaObjectSegment;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;
import oracle.sysman.emo.adm.schema.SchemaObjectStorageClauseAttributes;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;

public class DBMViewIndexSegmentXmlInitializer extends EMObjectXmlInitializer
{
  /**
   * Lazily created shared instance; the private constructor makes instance() the only way to
   * obtain one.
   */
  private static DBMViewIndexSegmentXmlInitializer s_instance = null;

  public static DBMViewIndexSegmentXmlInitializer instance()
  {
    if (s_instance == null) {
      s_instance = new DBMViewIndexSegmentXmlInitializer();
    }
    return s_instance;
  }

  private DBMViewIndexSegmentXmlInitializer() {
  }

  public void initialize(Attributes attributes, Node xml)
    throws AdminObjectException
  {
    if (xml == null)
      throw new AdminObjectException("Invalid (null) xml for table initialization.");
    MViewAttributes mvAttr = (MViewAttributes)attributes;
    XMLAccessor accessor = null;
    try {
      // Accessor lookup failures are rethrown as AdminObjectException with the accessor's message.
      accessor = XMLAccessor.getXMLAccessorForType(101, (XMLNode)xml);
    }
    catch (XMLAccessorException xae) {
      throw new AdminObjectException("Invalid (null) MView Table Segment Accessor: " + xae.getMessage());
    }

    // Target selection: the current attributes of m_segment win when present; otherwise the index
    // segment attributes held by the MViewAttributes are used, and having neither is an error.
    SchemaObjectSegmentAttributes segAttrs = null;
    if (this.m_segment != null) {
      segAttrs = (SchemaObjectSegmentAttributes)this.m_segment.getCurrentAttributes();
    }

    if (segAttrs == null) {
      segAttrs = mvAttr.m_indexSegmentAttr;
      if (segAttrs == null) {
        throw new AdminObjectException("Null segAttrs in DBMViewTableSegmentXmlInitializer.");
      }
    }

    // Marks the attributes as describing an existing segment whose values came from XML, not from
    // defaults.
    segAttrs.setDefaultInitUsed(false);
    segAttrs.setNew(false);
    initSegmentAttributes(mvAttr, segAttrs, accessor);
  }

  private void initSegmentAttributes(MViewAttributes mvAttrs, SchemaObjectSegmentAttributes current, XMLAccessor accessor) throws AdminObjectException {
    // The accessor built in initialize is used here as a segment accessor.
    XMLSegmentAccessor tabSegAccessor = (XMLSegmentAccessor)accessor;

    // The tablespace name is recorded both as the chosen and as the real tablespace.
    current.setTblspcName(tabSegAccessor.getTblspcName());
    current.setRealTblspcName(tabSegAccessor.getTblspcName());
    // If the text is missing or not an integer, Integer.parseInt throws and the current PCTFREE
    // value is kept; INITRANS and MAXTRANS below follow the same pattern.
    try
    {
      int pctfree = Integer.parseInt(tabSegAccessor.getPctFree());

      current.setPctFree(pctfree);
    }
    catch (NumberFormatException numbFormExc)
    {
    }
    try {
      int initrans = Integer.parseInt(tabSegAccessor.getInitTrans());

      current.setInitTrans(initrans);
    }
    catch (NumberFormatException numbFormExc)
    {
    }
    try
    {
      int maxtrans = Integer.parseInt(tabSegAccessor.getMaxTrans());

      current.setMaxTrans(maxtrans);
    }
    catch (NumberFormatException numbFormExc)
    {
    }
    // Storage settings go into a new object, so any storage value that fails to parse stays at
    // that object's initial value rather than an earlier one.
    current.setStorageAttributes(new SchemaObjectStorageClauseAttributes());
    try
    {
      int initial = Integer.parseInt(tabSegAccessor.getInitExt());

      // XML extents are bytes converted to kilobytes by integer division: 65536 gives 64, and 1500
      // gives 1.
      current.getStorageAttributes().setInitExtentSize(initial / 1024);
    }
    catch (NumberFormatException numbFormExc)
    {
    }
    try
    {
      // Same byte-to-kilobyte conversion as the initial extent, applied before the value is
      // stored.
      int next = Integer.parseInt(tabSegAccessor.getNextExt()) / 1024;

      current.getStorageAttributes().setNextExtentSize(next);
    }
    catch (NumberFormatException numbFormExc)
    {
    }
    try
    {
      int min = Integer.parseInt(tabSegAccessor.getMinExt());

      current.getStorageAttributes().setMinExtents(min);
    }
    catch (NumberFormatException numbFormExc)
    {
    }
    try
    {
      int max = Integer.parseInt(tabSegAccessor.getMaxExt());

      current.getStorageAttributes().setMaxExtents(max);
    }
    catch (NumberFormatException numbFormExc)
    {
    }
    try
    {
      int pctinc = Integer.parseInt(tabSegAccessor.getPctInc());

      current.getStorageAttributes().setPctIncrease(pctinc);
    }
    catch (NumberFormatException numbFormExc)
    {
    }
    try
    {
      int lists = Integer.parseInt(tabSegAccessor.getLists());

      current.getStorageAttributes().setFreeLists(lists);
    }
    catch (NumberFormatException numbFormExc)
    {
    }
    try
    {
      int grps = Integer.parseInt(tabSegAccessor.getGroups());

      current.getStorageAttributes().setFreeListGroups(grps);
    }
    catch (NumberFormatException numbFormExc)
    {
    }
    // Buffer pool and logging are copied as the accessor returns them, without parsing.
    current.getStorageAttributes().setBufferPool(tabSegAccessor.getBufferPool());

    current.setLogging(tabSegAccessor.getLogging());
  }

  /**
   * When set, its current attributes are the ones initialize updates, in place of those in the
   * passed MViewAttributes.
   */
  private SchemaObjectSegment m_segment = null;
}
