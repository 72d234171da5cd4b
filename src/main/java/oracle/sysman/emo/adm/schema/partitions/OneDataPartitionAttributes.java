package oracle.sysman.emo.adm.schema.partitions;

import java.util.ArrayList;

import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.utilities.LobSegmentAttributes;

/**************************************************************
 * Class Description:                                         *
 *   A class that contains attributes for one (data)          *
 *   (sub)partition in a table or index partition. This is a  *
 *   data object.                                             *
 *   This holds common data, so it's not abstract.            *
 **************************************************************/
public class OneDataPartitionAttributes extends ComponentAttributes
{

  // -----------------------------------
  // -- Constants
  // -----------------------------------
  private static final int UNINITIALIZED = -1;

  // -----------------------------------
  // -- Member variable declarations
  // -----------------------------------
  protected String m_partitionName = null;   // name of this (sub)partition
  protected String m_tablespace = null;      // name of the (sub)partition's tablespace
  protected String m_status = "";            // partition status
  protected String m_overflowTablespace = null; 
  /**
   * UNINITIALIZED (-1) until a number is assigned, which happens only for partitions created
   * during editing.
   */
  private int m_origPartNum = UNINITIALIZED; // original partition number (which the original
  // partition name was based on). Used to track
  // new partitions.
  protected boolean m_bIsNew = false;        // true if this partition was added during edit
  private boolean m_bIsNewStorage = false;   // true if a block storage change has been made
  private boolean m_bIsNewAdoPolicy = false; // true if a ADO policy LIST has been selected
  private boolean m_bCanEdit = false;        // true if edits should be allowed
  private boolean m_bCanEditValues = false;  // true if range/list values should be allowed
  private PartitionSegment m_segment = null;         // storage attributes (if not the default)
  private PartitionSegment m_overflowSegment = null; // Overflow segment attributes for IOT
  private PartitionStats m_stats = null;             // stats from the data dictionary
  /**
   * The real name is captured by the first setPartitionName call and refreshed on reset(), so
   * getRealPartitionName() returns the database name while an unsaved rename is pending.
   */
  private String m_realPartitionName = null;         // set from DB metadata, used to see if name changed
  private String m_realTablespace = null;            // set from DB metadata, used to see if tablespace changed
  private ArrayList m_LOBs = null;                   // LOB attributes (if there's an LOB segment for this partition)
  private boolean m_bConvertedDates = false;         // true if date values have been converted from UTC
  // to the current TZ. Initially false.
  private byte m_numPendingPMOPs = 0;                // number of PMOPs pending for this partition


  // **************************************************************************
  // Accessors  *                                                             *
  // **************************************************************************
  // -----------------------------------
  // -- Partition name support
  // -----------------------------------
  /*******************************************************
   * Get the partition name                              *
   *******************************************************/
  public String getPartitionName()
  {
    return m_partitionName;
  }

  /*******************************************************
   * Set the partition name                              *
   *******************************************************/
  public void setPartitionName(String partName)
  {
    // Only the first assignment records the real name; later renames change only the current name.
    if (null == m_partitionName)
      m_realPartitionName = partName;
    m_partitionName = partName;
  }

  /*******************************************************
   * Used in generating SQL statements to support partition
   * name changes. Returns either the real partition
   * name (for existing objects) or the current name
   * for new objects
   *******************************************************/
  public String getRealPartitionName()
  {
    // Falls back to the current name when no real name was ever recorded.
    if (null != m_realPartitionName)
      return m_realPartitionName;
    return m_partitionName;
  }

  // -----------------------------------
  // -- Tablespace name support
  // -----------------------------------
  /*******************************************************
   * Get tablespace name (used on the GUI)               *
   *******************************************************/
  public String getTablespace()
  {
    return m_tablespace;
  }

  /*******************************************************
   * Set tablespace name (used on the GUI)               *
   *******************************************************/
  public void setTablespace(String tablespace)
  {
    // The first assignment records the real tablespace. A later change, compared ignoring case,
    // drops the segment so stale sizes are not reused, and setting null also throws here.
    if (null == m_tablespace)
      m_realTablespace = tablespace;
    // if the tablespace has changed (or is null)...
    else if (!m_tablespace.equalsIgnoreCase(tablespace))
    {
      // null out the segment: partition size is likely not valid if the
      // tablespace has changed
      m_segment = null;
    }
    m_tablespace = tablespace;
  }
  
  /*******************************************************
   * Set tablespace and real tablespace
   *******************************************************/
  public void setTablespace(String tablespace, String realTablespace)
  {
    // Sets both names directly without touching the segment, for callers that already know the
    // database value.
    m_tablespace = tablespace;
    m_realTablespace = realTablespace;
  }

  /*******************************************************
   * Set the partition's tablespace, also on its segment *
   *******************************************************/
  public void setTablespaceName(String tablespace)
  {
    // Unlike setTablespace, this keeps the segment and pushes the new name into it.
    if (m_tablespace == null)    
      m_realTablespace = tablespace;
    m_tablespace = tablespace;
    if (m_segment != null)
      m_segment.setTablespace(tablespace);
  }

  /*******************************************************
   * Get overflow tablespace name (used on the GUI)      *
   *******************************************************/
  public String getOverflowTablespace()
  {
    return m_overflowTablespace;
  }

  /*******************************************************
   * Set overflow tablespace name (used on the GUI)               *
   *******************************************************/
  public void setOverflowTablespace(String tablespace)
  {
    // Same rule as setTablespace, except that no real overflow tablespace is recorded.
    if (m_overflowTablespace != null)
    {
      // if the tablespace has changed (or is null)...                                                                            
      if (!m_overflowTablespace.equalsIgnoreCase(tablespace))
      {
        // null out the segment: partition size is likely not valid if the                                                              
        // tablespace has changed                                                                                                   
        m_overflowSegment = null;
      }
    }
    m_overflowTablespace = tablespace;
  }

  /*******************************************************
   * Get partition status (used on the GUI)               *
   *******************************************************/
  public String getStatus()
  {
    return m_status;
  }
  
  /*******************************************************
   * Set partition status (used on the GUI)               *
   *******************************************************/
  public void setStatus(String status)
  {
    // A null status is ignored, so m_status is never null.
    if (status != null)
      m_status = status;
  }

  /*******************************************************
   * Set the partition's overflow tablespace, also on its
   * overflow segment
   *******************************************************/
  public void setOverflowTablespaceName(String tablespace)
  {
    m_overflowTablespace = tablespace;
    if (m_overflowSegment != null)
      m_overflowSegment.setTablespace(tablespace);
  }

  /*******************************************************
   * Get "real" tablespace. This is the tablespace name  *
   * retrieved from the admin center, or the current     *
   * tablespace if none was retrieved                    *
   *******************************************************/
  public String getRealTablespace()
  {
    if (null != m_realTablespace)
      return m_realTablespace;
    return m_tablespace;
  }

  /*******************************************************
   * Returns true if the tablespace field was changed    *
   *******************************************************/
  public boolean isNewTablespace()
  {
    // return false if no "real" tablespace or no current tablespace
    if ((m_realTablespace == null) || m_tablespace == null)
      return false;
    // The comparison ignores case, so a change in letter case alone does not count as a new
    // tablespace.
    return (!(m_realTablespace.equalsIgnoreCase(m_tablespace)));
  }

  // -----------------------------------
  // -- State information
  // -----------------------------------
  /*******************************************************
   * Original partition number. This only exists for     *
   * newly-created partitions. It's used to generate     *
   * unique partition names for the GUI.                 *
   *******************************************************/
  public int getOrigPartNum()
  {
    return m_origPartNum;
  }

  public void setOrigPartNum(int partNum)
  {
    m_origPartNum = partNum;
  }

  /*****************************************************
   * Return true if this partition is new (i.e. does   *
   * not exist in the in the DB)                       *
   *****************************************************/
  public boolean getIsNew()
  {
    return m_bIsNew;
  }

  /*****************************************************
   * Inform this partition whether it's new. If it is,
   * SQL will be generated to create it                *
   *****************************************************/
  public void setIsNew(boolean value)
  {
    m_bIsNew = value;
  }
  
  /*****************************************************
   * Return true if this partition is new adopt ILM Policy (i.e. does not exist in old table)
   *****************************************************/
  public  boolean getIsNewAdoPolicy()
  {
    return m_bIsNewAdoPolicy;
  }

  /*****************************************************
   * Inform this partition whether it's new ILM Policy 
   *****************************************************/
  public void setIsNewAdoPolicy(boolean bIsNewAdoPolicy)
  {
    m_bIsNewAdoPolicy = bIsNewAdoPolicy;
  }

  /*****************************************************
   * Return true if this partition's segment or overflow 
   * segment attributes are new. Package access.
   *****************************************************/
  boolean getIsNewStorage()
  {
    return m_bIsNewStorage;
  }

  /*****************************************************
   * Inform this partition whether it's segment or       
   * overflow segment is new. If it is,                *
   * SQL will be generated to create it with block     *
   * storage clause                                    *
   *****************************************************/
  void setIsNewStorage(boolean value)
  {
    m_bIsNewStorage = value;
  }

  /*****************************************************
   * In some instances, only the tablespace field can  *
   * be edited: return true only if fields can be      *
   * edited. Package access.                           *
   *****************************************************/
  boolean getCanEdit()
  {
    return m_bCanEdit;
  }

  /*****************************************************
   * Inform this partition whether fields can be edited*
   *****************************************************/
  void setCanEdit(boolean value)
  {
    m_bCanEdit = value;
  }

  /*****************************************************
   * Return true if range/listvalues can be edited.
   * Package access.                                   *
   *****************************************************/
  boolean getCanEditValues()
  {
    return m_bCanEditValues;
  }

  /*****************************************************
   * Inform this partition whether range/listvalues
   * can be edited.                                    *
   *****************************************************/
  void setCanEditValues(boolean value)
  {
    m_bCanEditValues = value;
  }
  
  // -----------------------------------
  // -- Segment support
  // -----------------------------------
  /*****************************************************
   * Returns the PartitionSegment for this partition   *
   * or null if segment attributes have not been       *
   * retrieved from the Admin Center. Depending on the *
   * flag passed in, sets up the object                *
   *****************************************************/
  public PartitionSegment getSegment(boolean create)
  {
    // Passing create=false never allocates, so SQL generation can test for null to mean default
    // storage.
    if (null == m_segment && create)
      m_segment = new PartitionSegment();
    return m_segment;
  }

  // Set the [sub]partition's segment
  public void setSegment(PartitionSegment segment)
  {
    m_segment = segment;
  }

  // -----------------------------------
  // -- Overflow segment support
  // -----------------------------------
  /*****************************************************
   * Returns the overflow PartitionSegment for this    *
   * partition or null if segment attributes have not  *
   * been retrieved from the Admin Center. Depending   *
   * on the flag passed in, sets up the object         *
   *****************************************************/
  public PartitionSegment getOverflowSegment(boolean create)
  {
    if (null == m_overflowSegment && create)
      m_overflowSegment = new PartitionSegment();
    return m_overflowSegment;
  }

  // Set the [sub]partition's overflow segment
  public void setOverflowSegment(PartitionSegment segment)
  {
    m_overflowSegment = segment;
  }

  // -----------------------------------
  // -- LOB support
  // -----------------------------------
  /*****************************************************************************
   * Returns the PartitionLOB for the LOB column specified in the clauses 
   * or null if the LOB info hasn't been retrieved from the Admin Center. 
   * Depending on the flag passed in, sets up the object.                      
   *****************************************************************************/
  public PartitionLOB getLOB(boolean create, SchemaObject parent, String lobCol)
  {
    PartitionLOB pLOB = null;
    boolean found = false;
    // Even a lookup with create=false allocates the list, so getNumLOBs returns 0 rather than null
    // afterwards.
    if (null == m_LOBs)
    {
      m_LOBs = new ArrayList(10);
    }
    LobSegmentAttributes lobAttr = null;
    for (int i = 0; i < m_LOBs.size(); i++)
    {
      pLOB = (PartitionLOB)m_LOBs.get(i);
      lobAttr = (LobSegmentAttributes)pLOB.getCurrentAttributes();
      // The match compares the LOB item to lobCol exactly; entries with null attributes are
      // skipped. A null lobCol with a matching entry is compared through equals on the item.
      if (lobAttr != null && lobAttr.getLobItem().equals(lobCol))
      {
        found = true;
        break;
      }
    }
    // don't hand back another column's LOB when none matched
    if (!found)
      pLOB = null;
    //if we didn't find the lob for this object and this pmop requires the creation of the lob - lets add it to the array
    if (!found && create)
    {
      pLOB = new PartitionLOB(parent);
      m_LOBs.add(pLOB);
    }

    return pLOB;
  }

  public PartitionLOB getLOB(int index)
  {
    // Throws NullPointerException if no LOB was ever added. A negative index throws from the list.
    if (index >= m_LOBs.size())
      return null;
    return (PartitionLOB)m_LOBs.get(index);
  }

  public void setLOB(PartitionLOB pLOB)
  {
    if (m_LOBs == null)
      m_LOBs = new ArrayList(10);
    m_LOBs.add(pLOB);
  }

  public int getNumLOBs()
  {
    if (m_LOBs == null)
      return 0;
    return m_LOBs.size();
  }

  // -----------------------------------
  // -- Stats support
  // -----------------------------------
  /**
   * Returns the PartitionStats for this partition or
   * null if no statistics were retrieved from the
   * Admin Center.
   */
  public PartitionStats getStats(boolean create)
  {
    if (null == m_stats && create)
      m_stats = new PartitionStats();
    return m_stats;
  }

  // **************************************************************************
  // Utilities  *                                                             *
  // **************************************************************************
  /*******************************************************************
   * Reset state information: whether the partition is new           *
   * its tablespace and segment attributes have been changed,        *
   * partition stats (could have changed), and any pending PMOPs.    *
   *******************************************************************/
  void reset()
  {
    m_bIsNew = false;
    m_bIsNewStorage = false;
    m_bCanEdit = false;
    m_bCanEditValues = false;
    // reset() marks the state as committed: flags are cleared, stats dropped, and the current name
    // becomes the real name. The real tablespace is not updated here.
    m_numPendingPMOPs = 0;
    m_bIsNewAdoPolicy = false;

    if (m_segment != null)
      m_segment.reset();
    if (m_overflowSegment != null)
      m_overflowSegment.reset();

    // set stats to null; will need to get the stats on demand from the
    // stats method.
    m_stats = null;

    // replace the "real" partition name with the current
    // partition name (in case it's changed)
    m_realPartitionName = m_partitionName;

  } // end reset

  /*******************************************************************
   * Used to track if values for this partition have been converted  *
   * from GMT to the local TZ. Initially false                       *
   *******************************************************************/
  public boolean getConvertedDates()
  {
    return m_bConvertedDates;
  }

  public void setConvertedDates(boolean value)
  {
    m_bConvertedDates = value;
  }

  /*******************************************************************
   * Returns true if pending PMOPs reference this partition          *
   *******************************************************************/
  public boolean getPendingPMOPs()
  {
    return m_numPendingPMOPs > 0;
  }

  /*******************************************************************
   * Increment the number of pending PMOPs                           *
   *******************************************************************/
  public void incrPendingPMOPs()
  {
    m_numPendingPMOPs++;
  }

  /*******************************************************************
   * Decrement the number of pending PMOPs                           *
   *******************************************************************/
  public void decrPendingPMOPs()
  {
    // Never goes below zero, so an unmatched decrement is harmless.
    if (m_numPendingPMOPs > 0)
      m_numPendingPMOPs--;
  }

  /*******************************************************
   * Remove the value (column value column only) at a    
   * given index, for all values (inner and leaf)        
   *******************************************************/
  public void removeValueColAt(int index)
  {
  }

  /*******************************************************
   * Revert any subpartitions to the savepoint           
   * "f_recentCommit"                                    
   *******************************************************/
  public void revertSubs()
  {
  }

  /*******************************************************************
   * Resets subpartitions and the current set of subpartitions       *
   * columns                                                         *
   *******************************************************************/
  public void resetSubs()
  {
  }

  /***********************************************************
   * Resets the Create Like Partitions attributes          *
   ***********************************************************/
  public void resetCreateLike()
  {
  }

  /*****************************************************
   * Override clone                                    *
   *****************************************************/
  @Override
  public Object clone()
  {
    OneDataPartitionAttributes clone = null;

    // let the superclass clone copy the fields
    clone = (OneDataPartitionAttributes) super.clone();

    return clone;

  } // end clone()


  // **************************************************************************
  // Utility implementation  *                                                *
  // **************************************************************************
  /*******************************************************
   * Check if a default partition exists for this type.   
   * Overridden by class OneDataLPartitionAttributes (list)
   *******************************************************/
  public boolean hasDefaultPartImpl()
  {
    // The base type always reports a default partition; only the list subclass really checks.
    return true;

  } // end hasDefaultPartImpl

} // end class OneDataPartitionAttributes
