/*
 * Holds the settings of one storage clause, where -1 (UNINITIALIZED) marks an extent size, extent
 * count or percent increase with no value, so an unset field differs from zero. Setters for those
 * numbers turn any negative input into -1, while the free list setters ignore non-positive input
 * and keep the old count. SchemaObjectStorageClauseSQLGenerator reads these fields, and the two
 * availability flags decide which groups of keywords it writes. Size units are short codes read
 * with their sizes.
 */
package oracle.sysman.emo.adm.schema;

import oracle.sysman.emSDK.admObj.ComponentAttributes;

public class SchemaObjectStorageClauseAttributes extends ComponentAttributes
{
   /**
    * -1 means no initial size; the generator then leaves INITIAL out.
    */
   private int m_initExtentSize = -1;
   private int m_nextExtentSize = -1;
   private int m_pctIncrease = -1;
   private int m_minExtents = -1;
   private int m_maxExtents = -1;
   /**
    * When true, the generator writes MAXEXTENTS UNLIMITED and does not read m_maxExtents.
    */
   private boolean m_bUnlimitedMaxExtents = false;
   // size unit code 2 = kilobytes
   private short m_initExtentSizeUnit = 2;
   /**
    * Starts at the same kilobyte code as the initial extent unit.
    */
   private short m_nextExtentSizeUnit = 2;
   /**
    * Starts at "DEFAULT" because the create clause always appends a buffer pool.
    */
   private String m_bufferPool = DEFAULT_POOL;
   /**
    * Starts at 1 and can only be replaced by a positive count; see setFreeLists.
    */
   private int m_freeLists = 1;
   private int m_freeListGroups = 1;
   /**
    * When false, the generator leaves out NEXT, MINEXTENTS, MAXEXTENTS and PCTINCREASE.
    */
   private boolean m_bExtentsAvail = true;
   private boolean m_bAutoSegMgmt = false;
   private boolean m_bDictionaryManaged = false;
   /**
    * When false, the generator leaves out FREELISTS and FREELIST GROUPS.
    */
   private boolean m_bFreeListsAvail = true;

   public int getInitExtentSize()
   {
      return m_initExtentSize;
   }

   /**
    * Any negative input, such as -5, is stored as -1, so every unset value compares equal to
    * UNINITIALIZED.
    */
   public void setInitExtentSize(int value)
   {
      if (value < 0)
         m_initExtentSize = -1;
      else
         m_initExtentSize = value;
   }

   public int getNextExtentSize()
   {
      return m_nextExtentSize;
   }

   public void setNextExtentSize(int value)
   {
      if (value < 0)
         m_nextExtentSize = -1;
      else
         m_nextExtentSize = value;
   }

   public int getPctIncrease()
   {
      return m_pctIncrease;
   }

   public void setPctIncrease(int value)
   {
      if (value < 0)
         m_pctIncrease = -1;
      else
         m_pctIncrease = value;
   }

   public int getMinExtents()
   {
      return m_minExtents;
   }

   public void setMinExtents(int value)
   {
      if (value < 0)
         m_minExtents = -1;
      else
         m_minExtents = value;
   }

   public int getMaxExtents()
   {
      return m_maxExtents;
   }

   public void setMaxExtents(int value)
   {
      if (value < 0)
         m_maxExtents = -1;
      else
         m_maxExtents = value;
   }

   public boolean getUnlimitedMaxExtents()
   {
      return m_bUnlimitedMaxExtents;
   }

   public void setUnlimitedMaxExtents(boolean value)
   {
      m_bUnlimitedMaxExtents = value;
   }

   public short getInitExtentSizeUnit()
   {
      return m_initExtentSizeUnit;
   }

   public void setInitExtentSizeUnit(short value)
   {
      m_initExtentSizeUnit = value;
   }

   public short getNextExtentSizeUnit()
   {
      return m_nextExtentSizeUnit;
   }

   public void setNextExtentSizeUnit(short value)
   {
      m_nextExtentSizeUnit = value;
   }

   final public static String DEFAULT_POOL = "DEFAULT";
   /**
    * Marker the generator checks for an unset number; it equals the -1 that the setters store.
    */
   final public static int UNINITIALIZED = -1;

   public String getBufferPool()
   {
      return m_bufferPool;
   }

   public void setBufferPool(String bufferPool)
   {
      m_bufferPool = bufferPool;
   }

   public int getFreeLists()
   {
      return m_freeLists;
   }

   /**
    * Zero or negative input is ignored rather than reset: after setFreeLists(4), setFreeLists(0)
    * leaves 4.
    */
   public void setFreeLists(int freeLists)
   {
      if (freeLists > 0)
         m_freeLists = freeLists;
   }

   public int getFreeListGroups()
   {
      return m_freeListGroups;
   }

   public void setFreeListGroups(int freeListGroups)
   {
      if (freeListGroups > 0)
         m_freeListGroups = freeListGroups;
   }

   public boolean isExtentsAvailable()
   {
      return m_bExtentsAvail;
   }

   public void setExtentsAvailable(boolean available)
   {
      m_bExtentsAvail = available;
   }

   public boolean isDictionaryManaged()
   {
      return m_bDictionaryManaged;
   }

   public void setDictionaryManaged(boolean bDict)
   {
      m_bDictionaryManaged = bDict;
   }

   public boolean isAutoSegmentMgmt()
   {
      return m_bAutoSegMgmt;
   }

   public void setAutoSegmentMgmt(boolean autoSegMgmt)
   {
      m_bAutoSegMgmt = autoSegMgmt;
   }

   public boolean isFreeListsAvailable()
   {
      return m_bFreeListsAvail;
   }

   public void setFreeListsAvailable(boolean available)
   {
      m_bFreeListsAvail = available;
   }
}
