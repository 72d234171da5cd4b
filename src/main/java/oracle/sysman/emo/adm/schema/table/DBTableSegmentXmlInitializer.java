/*
 * Fills a table's segment attributes from an XML node. initialize checks the node, wraps it in a
 * segment accessor and picks which segment attributes to fill, then runs three steps in a fixed
 * order. initSegmentAttributes copies the tablespace, block, storage, logging and compression
 * values. initTablespaceAttributes then needs the tablespace name that step set, and
 * setStorageFlags last reads the auto-segment-management flag the tablespace step cleared. One
 * shared instance holds m_segment, so a segment set through setSegment stays for later calls until
 * it is replaced; organization and partitioned values are read from the TableAttributes, so they
 * must be set on it beforehand.
 */
package oracle.sysman.emo.adm.schema.table;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLSegmentAccessor;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.schema.SchemaObjectSegment;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;
import oracle.sysman.emo.adm.schema.SchemaObjectStorageClauseAttributes;
import oracle.sysman.emo.adm.schema.utilities.IOTAttributes;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;

public class DBTableSegmentXmlInitializer extends EMObjectXmlInitializer
{

   /**
    * Lazily creates the single shared instance on first call; later calls get the same object,
    * along with whatever segment was last set on it.
    */
   public static DBTableSegmentXmlInitializer instance()
   {
      if(s_instance == null)
      {
         s_instance = new DBTableSegmentXmlInitializer();
      }
      return s_instance;
   }

   private DBTableSegmentXmlInitializer() {}
   
   public void initialize(Attributes attributes, Node xml) throws AdminObjectException
   {
      if(xml == null)
      {
         throw new AdminObjectException("Invalid (null) xml for table initialization.");
      }

      // The caller must pass TableAttributes; any other Attributes type fails this cast with a
      // ClassCastException.
      TableAttributes tblAttr = (TableAttributes)attributes;
      XMLAccessor accessor = null;
      try
      {
         // 101: table segment accessor type
         accessor = XMLAccessor.getXMLAccessorForType(101,(XMLNode)xml);
      }
      catch(XMLAccessorException xae)
      {
         throw new AdminObjectException("Invalid (null) Table Segment Accessor: " + xae.getMessage());
      }
      SchemaObjectSegmentAttributes segAttr = null;
      // Attributes of a segment set through setSegment come first, and the table's own segment
      // attributes are the fallback; with neither there is nothing to fill, so the call fails.
      if (m_segment != null)
      {
         // There is a segment already there
         segAttr = (SchemaObjectSegmentAttributes)m_segment.getCurrentAttributes();
      }
      if (null == segAttr)
      {
         // this is new
         segAttr = tblAttr.getSegmentAttributes();
         if(null==segAttr)
         {
            throw new AdminObjectException("Null m_segment in DBTableSegmentXmlInitializer.");
         }
      }
      // Both flags are cleared before filling, so the values below count as loaded rather than
      // defaulted, and isDefaultInitUsed reads false in the tablespace step and in
      // setStorageFlags' PCTFREE decision.
      segAttr.setDefaultInitUsed(false);
      segAttr.setNew(false);
      
      // Order matters: this sets the tablespace name that the next call requires to be non-null,
      // and the next call's storage changes are what setStorageFlags reads.
      initSegmentAttributes(tblAttr,segAttr,accessor);
      initTablespaceAttributes(segAttr.getTblspcName(), segAttr,
                               segAttr.isDefaultInitUsed(), accessor);
      setStorageFlags(attributes, segAttr);

   }

   /**
    * Records the given name as the real tablespace name and, only when storage attributes exist,
    * marks extents available, turns auto segment management off and sets extent allocation to 0.
    */
   private void initTablespaceAttributes(String tbspName,
         SchemaObjectSegmentAttributes segAttrs,
         boolean saveTblspcDefaults,
         XMLAccessor accessor)
         throws AdminObjectException
   {
      if((tbspName == null) ||
         (segAttrs == null))
      {
         throw new AdminObjectException("Null tbsp name or segment attribute initializing tbsp attr.");
      }
      SchemaObjectStorageClauseAttributes stgAttrs = segAttrs.getStorageAttributes();
      segAttrs.setRealTblspcName(tbspName); // tblspcName was already set
      if (stgAttrs!=null)
      {
         stgAttrs.setExtentsAvailable(true);
         stgAttrs.setAutoSegmentMgmt(false);
         segAttrs.setExtentAllocation((byte) 0);
      }
   }

   /**
    * Every numeric value goes through Integer.parseInt inside its own try, so a null or
    * non-numeric value skips only that setter and keeps the earlier value, e.g. a PCTUSED of ""
    * leaves pctUsed unchanged while the rest still load.
    */
   private void initSegmentAttributes(TableAttributes tableAttrs,
         SchemaObjectSegmentAttributes current, XMLAccessor accessor) throws AdminObjectException
   {
      XMLSegmentAccessor tabSegAccessor = (XMLSegmentAccessor)accessor;

      //tablespace name
      current.setTblspcName(tabSegAccessor.getTblspcName());
      //pctfree
      try
      {
         int pctfree = Integer.parseInt(tabSegAccessor.getPctFree());
         current.setPctFree(pctfree);
      }
      catch(NumberFormatException e){}
      //pctused
      try
      {
         int pctused = Integer.parseInt(tabSegAccessor.getPctUsed());
         current.setPctUsed(pctused);
      }
      catch(NumberFormatException e){}
      //initrans
      try
      {
         int initrans = Integer.parseInt(tabSegAccessor.getInitTrans());
         current.setInitTrans(initrans);
      }
      catch(NumberFormatException e){}
      //maxtrans
      try
      {
         int maxtrans = Integer.parseInt(tabSegAccessor.getMaxTrans());
         current.setMaxTrans(maxtrans);
      }
      catch(NumberFormatException e){}

      // A new storage object replaces any existing one, so storage values absent from the XML end
      // up as whatever a new object holds, not earlier values.
      current.setStorageAttributes(new SchemaObjectStorageClauseAttributes());
      //initial extent
      try
      {
         // Extent sizes are divided by 1024 with integer division, e.g. "65536" becomes 64 and
         // "1000" becomes 0.
         int initial = Integer.parseInt(tabSegAccessor.getInitExt()); 
         current.getStorageAttributes().setInitExtentSize(initial / 1024);
      }
      catch(NumberFormatException e){}
      //next extent
      try
      {
         int next = Integer.parseInt(tabSegAccessor.getNextExt()) / 1024;
         current.getStorageAttributes().setNextExtentSize(next);
      }
      catch(NumberFormatException e){}
      //min extents
      try
      {
         int min = Integer.parseInt(tabSegAccessor.getMinExt());
         current.getStorageAttributes().setMinExtents(min);
      }
      catch(NumberFormatException e){}
      //max extents
      try
      {
         int max = Integer.parseInt(tabSegAccessor.getMaxExt());
         current.getStorageAttributes().setMaxExtents(max);
      }
      catch(NumberFormatException e){}
      //pct increase
      try
      {
         int pctinc = Integer.parseInt(tabSegAccessor.getPctInc());
         current.getStorageAttributes().setPctIncrease(pctinc);
      }
      catch(NumberFormatException e){}
      //lists
      try
      {
         int lists = Integer.parseInt(tabSegAccessor.getLists());
         current.getStorageAttributes().setFreeLists(lists);
      }
      catch(NumberFormatException e){}
      //groups
      try
      {
         int grps = Integer.parseInt(tabSegAccessor.getGroups());
         current.getStorageAttributes().setFreeListGroups(grps);
      }
      catch(NumberFormatException e){}
      //bufferpool
      current.getStorageAttributes().setBufferPool(tabSegAccessor.getBufferPool());
      //logging
      current.setLogging(tabSegAccessor.getLogging());
      //compress (partitions: not for iots)
      if(tableAttrs.isPartitioned() && (tableAttrs.getOrganization() != 1))
      {
         try
         {
            current.setCompress(Integer.parseInt(tabSegAccessor.getCompress()));
         }
         catch(NumberFormatException e){}
      }
      if(tableAttrs.getOrganization() == 1)
      {
         //iots
         IOTAttributes iotAttrs = tableAttrs.getTableIOTAttr();
         if(iotAttrs == null)
         {
            tableAttrs.setTableIOTAttr(new TableIOTAttributes());
            iotAttrs = tableAttrs.getTableIOTAttr();
         }
         //pctthreshold
         try
         {
            iotAttrs.setPctThreshold(Integer.parseInt(tabSegAccessor.getIOTPctThreshold()));
         }
         catch(NumberFormatException e){}
         //compress
         try
         {
            iotAttrs.setCompress(Integer.parseInt(tabSegAccessor.getIOTCompress()));
         }
         catch(NumberFormatException e){}
      }
   }

   /**
    * With auto segment management on, PCTUSED and free lists are marked unavailable; since
    * initialize runs the tablespace step first, a segment arriving with storage attributes has it
    * off, so both become available.
    */
   public final void setStorageFlags(Attributes attrs, SchemaObjectSegmentAttributes currSegAttrs)
   {
      if(currSegAttrs != null)
      {
         boolean autoSegMgmtUsed = currSegAttrs.getStorageAttributes().isAutoSegmentMgmt();

         currSegAttrs.setPctUsedAvailable(!autoSegMgmtUsed);
         currSegAttrs.getStorageAttributes().setFreeListsAvailable(!autoSegMgmtUsed);
      }

      // A partitioned table's segment is marked as new
      if ( ((TableAttributes) attrs).isPartitioned() )
      {
         currSegAttrs.setNew(true);
      }
      if (((TableAttributes)attrs).getOrganization() ==
      1)
      {
         // PCTFREE stays available unless an existing, non-defaulted
         // segment is being edited; the segment can be null here
         TableSegment tblSeg = (TableSegment)getSegment();
         
         // This overrides the value set from the auto-management flag above, so for organization 1
         // PCTUSED is never offered.
         currSegAttrs.setPctUsedAvailable(false);
         if(currSegAttrs.isDefaultInitUsed() || 
             (tblSeg == null) || !tblSeg.isEditing())
         currSegAttrs.setPctFreeAvailable(true);
         else
           currSegAttrs.setPctFreeAvailable(false);
      }
   }

   public SchemaObjectSegment getSegment()
   {
      return m_segment;
   }

   public void setSegment(SchemaObjectSegment seg)
   {
      m_segment = seg;
   }

   private static DBTableSegmentXmlInitializer s_instance = null;
   /**
    * Segment whose current attributes initialize fills in preference to the table's own;
    * setStorageFlags also reads its editing state.
    */
   private SchemaObjectSegment m_segment = null;
}
