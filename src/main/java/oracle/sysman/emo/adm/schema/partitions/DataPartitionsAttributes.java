/*
 * Holds the editable partitioning state of a table or index. That state is a partitioning type
 * code, the partition and subpartition column lists, the partition and subpartition attribute
 * lists, and a log of pending partition operations (OnePMOP entries tagged with the opcode
 * constants). An operation is built in m_currPMOP and savePMOP files it in the main log, or, for a
 * subpartition, in a separate sub log; saveSubPMOPs later moves the sub log into the main log
 * after dropping temporary entries. revertPMOPList undoes a log's effects on the partition lists
 * and on the pending counters of the partitions involved. revert chooses between re-running the
 * parent's initializer, a plain reset and undoing the log, according to the apply and revert
 * flags. When a subpartition is deleted, adjustForDelete prunes entries naming it and keeps one
 * copy of the main log that resetPMOPList can restore.
 */
package oracle.sysman.emo.adm.schema.partitions;

import java.util.ArrayList;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.index.Index;
import oracle.sysman.emo.adm.schema.table.Table;

public class DataPartitionsAttributes extends ComponentAttributes {

  /**
   * Partitioning type codes held in m_partitionType; isValid treats every code from
   * LOCAL_PARTITION upward as index partitioning and then requires the parent to be an Index.
   */
  public static final int RANGE_PARTITION = 0;
  public static final int HASH_PARTITION = 1;
  public static final int LIST_PARTITION = 2;
  public static final int RANGE_HASH_PARTITION = 3;
  public static final int RANGE_LIST_PARTITION = 4;
  public static final int LOCAL_PARTITION = 5;
  public static final int GLOBAL_RANGE_PARTITION = 6;
  public static final int GLOBAL_HASH_PARTITION = 7;

  public static final String RANGE_TYPE = "RANGE";
  public static final String HASH_TYPE = "HASH";
  public static final String LIST_TYPE = "LIST";

  public static final String LOCAL_INDEX_DEFAULT = "1";
  public static final String LOCAL_INDEX_OVERRIDE = "0";

  /**
   * Opcodes stored in each OnePMOP and dispatched on by revertPMOPList, findSelectedPMOP and
   * adjustListForDelete; COALESCE_OP and PLACE_IDX_OP have no branch in any of the three.
   */
  public static final int TRUNCATE_OP = 0;
  public static final int MERGE_OP = 1;
  public static final int SPLIT_OP = 2;
  public static final int RENAME_OP = 3;
  public static final int MOVE_OP = 4;
  public static final int COALESCE_OP = 5;
  public static final int REBUILD_IDX_OP = 6;
  public static final int UNUSABLE_IDX_OP = 7;
  public static final int EXCHANGE_OP = 8;
  public static final int EDIT_VALS_OP = 9; /* Edit values */
  public static final int ADD_OP = 10;
  public static final int DELETE_OP = 11;
  public static final int MOD_STORAGE_OP = 12;
  public static final int COALESCE_IDX_OP = 13;
  public static final int PLACE_IDX_OP = 14;
  public static final int EDIT_ADO_POLICY = 15;
  public static final int SET_IMC_OP = 16;
  public static final int SET_IMC_SUBPART_OP = 17;

  /**
   * The constructor replaces this default: RANGE_PARTITION for a Table parent, LOCAL_PARTITION for
   * any other parent.
   */
  private int m_partitionType = RANGE_PARTITION;
  /**
   * Starts at -1, which is none of the type codes, until setObjectPartitionType is called.
   */
  private int m_objectPartitionType = -1;

  private ArrayList m_partitionColumnNamesList;
  private ArrayList m_partitionsList;

  /**
   * Main log of pending operations, created on first use by getPMOPList; while it is null,
   * pendingPMOPs reports false and the lookups below give their not-found result.
   */
  private ArrayList m_PMOPList = null;
  /**
   * Shallow copy of the main log, taken by adjustForDelete before a subpartition delete prunes the
   * log; resetPMOPList swaps it back in and clearSavePMOPList drops it.
   */
  private ArrayList m_savePMOPList = null;
  /**
   * Subpartition operations waiting to be moved into the main log by saveSubPMOPs.
   */
  private ArrayList m_subPMOPList = null;

  private ArrayList m_localIdxList = null;

  private ArrayList m_subpartitionColumnNamesList = null;
  private ArrayList m_subpartitionsList = null;

  private int m_numDefSubs = 1;

  /**
   * Together these pick the branch in revert: both set re-initializes, only m_bApply set resets,
   * and neither set undoes the log.
   */
  private boolean m_bApply = false;
  private boolean m_bRevert = false;
  /**
   * Set once resetCreateLike has run; nothing here clears it, so that work happens at most once
   * per instance.
   */
  private boolean m_bResetCreateLike = false;
  private String m_origObjectName = null;
  /**
   * Operation being built; savePMOP files it in one of the two logs.
   */
  private OnePMOP m_currPMOP = null;

  private SchemaObject m_parentObj = null;

  private boolean m_bSupportedType = true;

  /**
   * The column and partition lists are created here, so getPartitionColumns and getPartitions
   * never return null, while the subpartition lists wait for their getters.
   */
  public DataPartitionsAttributes(SchemaObject parentObj) {
    if (parentObj instanceof Table) {
      this.m_partitionType = DataPartitionsAttributes.RANGE_PARTITION;
    }
    else {
      m_partitionType = DataPartitionsAttributes.LOCAL_PARTITION;
    }
    
    m_partitionColumnNamesList = new ArrayList(5);
    m_partitionsList = new ArrayList(25);

    m_parentObj = parentObj;
  }

  public int getPartitionType() {
    return this.m_partitionType;
  }

  public void setPartitionType(int type) {
    this.m_partitionType = type;
  }

  public int getObjectPartitionType() {
    return this.m_objectPartitionType;
  }

  public void setObjectPartitionType(int type) {
    this.m_objectPartitionType = type;
  }

  public void setOrigObjectName(String name) {
    m_origObjectName = name;
  }

  int getNumDefSubs() {
    return this.m_numDefSubs;
  }

  void setNumDefSubs(int numDefSubs) {
    this.m_numDefSubs = numDefSubs;
  }

  public SchemaObject getParentObject() {
    return this.m_parentObj;
  }

  public ArrayList getPartitionColumns() {
    return this.m_partitionColumnNamesList;
  }

  /**
   * Created on the first call and the same list is returned afterwards, so callers add to it
   * directly.
   */
  public ArrayList getSubpartitionColumns() {
    if (m_subpartitionColumnNamesList == null) {
      m_subpartitionColumnNamesList = new ArrayList(5);
    }

    return this.m_subpartitionColumnNamesList;
  }

  public ArrayList getPartitions() {
    return this.m_partitionsList;
  }

  public ArrayList getSubpartitions() {
    if (m_subpartitionsList == null) {
      m_subpartitionsList = new ArrayList(25);
    }

    return this.m_subpartitionsList;
  }

  ArrayList getLocalIdxList() {
    if (this.m_localIdxList == null) {
      this.m_localIdxList = new ArrayList(10);
    }

    return this.m_localIdxList;
  }

  public boolean getSupportedType() {
    return m_bSupportedType;
  }

  public void setSupportedType(boolean val) {
    m_bSupportedType = val;
  }

  public void setApply(boolean flag) {
    this.m_bApply = flag;
  }

  public void setRevert(boolean flag) {
    this.m_bRevert = flag;
  }

  /**
   * Returns this same instance, not a copy. For a Table or Index parent whose getInitializeAll is
   * false, it first calls reset, so the caller sees the logs cleared and the partitions
   * renumbered; other parents come back unchanged.
   */
  public Object clone() {
    if (this.m_parentObj instanceof Table) {
      if (!((Table)m_parentObj).getInitializeAll()) {
        reset();
      }
    }
    else if (this.m_parentObj instanceof Index) {
      if (!((Index)m_parentObj).getInitializeAll()) {
        reset();
      }
    }
    
    return this;
  }

  /**
   * Walks the partitions from the end and records each one's current position as its original
   * number, which a DELETE revert later uses to reinsert it, before resetting the partition and
   * its subpartitions. It then empties both logs but leaves the saved copy of the main log alone.
   */
  public void reset() {
    OneDataPartitionAttributes partAttr = null;
    for (int i = this.m_partitionsList.size() - 1; i >= 0; i--) {
      partAttr = (OneDataPartitionAttributes)m_partitionsList.get(i);
      partAttr.setOrigPartNum(i);
      partAttr.reset();
      partAttr.resetSubs();
    }

    if (m_PMOPList != null) {
      this.m_PMOPList.clear();
    }
    if (m_subPMOPList != null) {
      this.m_subPMOPList.clear();
    }
    resetSubs();
  }
  
  /**
   * A second call does nothing because of the flag; each partition's segment, when present, is
   * reset before the partition itself.
   */
  public void resetCreateLike() {
    if (!m_bResetCreateLike) {
      OneDataPartitionAttributes partAttr = null;
      PartitionSegment seg = null;
      for (int i = this.m_partitionsList.size() - 1; i >= 0; i--) {
        partAttr = (OneDataPartitionAttributes)m_partitionsList.get(i);
        seg = partAttr.getSegment(false);
        if (seg != null) {
          seg.resetCreateLike();
        }
        partAttr.resetCreateLike();
      }
      
      m_bResetCreateLike = true;
    }
  }

  public Object revert() {
    if (this.m_bApply && this.m_bRevert) {
      // An AdminObjectException from re-initialization is ignored, so the reset and the flag
      // clearing below still run.
      try {
        if (m_parentObj instanceof Table) {
          ((Table)m_parentObj).getDataPartitions().getInitializer().initialize(m_parentObj.getCurrentAttributes(), m_parentObj.getEMConnection());
        }
        else {
          ((Index)m_parentObj).getDataPartitions().getInitializer().initialize(m_parentObj.getCurrentAttributes(), m_parentObj.getEMConnection());
        }
      }
      catch (AdminObjectException ae) {}
        
      reset();
      this.m_bApply = false;
      this.m_bRevert = false;
    }
    else if (this.m_bApply) {
      // With only m_bApply set, reset empties the logs without undoing their entries.
      reset();
      this.m_bApply = false;
    }
    else {
      // Only the main log is undone here, not m_subPMOPList.
      revertPMOPs();
      revertSubs();

      for (int i = 0; i < this.m_partitionsList.size(); i++) {
        ((OneDataPartitionAttributes)m_partitionsList.get(i)).revertSubs();
      }

      this.m_bRevert = false;
    }

    return this;
  }

  public void revertSubs() {
  }

  /**
   * Nothing is done when the log for the given level was never created. A partition delete prunes
   * only the main log. A subpartition delete prunes the sub log, then the main log, which may
   * already hold moved subpartition entries, after saving a copy of it if none is saved yet.
   */
  public void adjustForDelete(OneDataPartitionAttributes delPart, boolean isSub) {
    if ((isSub == false && m_PMOPList == null) || (isSub == true && this.m_subPMOPList == null)) {
      return;
    }
    
    if (isSub == false) {
      if (m_PMOPList == null) {
        return;
      }
      else {
        adjustListForDelete(delPart, isSub, m_PMOPList);
      }
    }
    else {
      if (m_subPMOPList != null) {
        adjustListForDelete(delPart, isSub, m_subPMOPList);
      }
      if (m_PMOPList != null) {
        if (m_savePMOPList == null) {
          m_savePMOPList = (ArrayList)m_PMOPList.clone();
        }
        adjustListForDelete(delPart, isSub, m_PMOPList);
      }
    }
  }
  
  /**
   * Scans from the end so removing index i never shifts an entry not yet visited. Entries whose
   * part1 is the deleted partition are dropped for the listed opcodes. ADD is dropped that way
   * only for partition deletes; for subpartitions an ADD is matched on part2 below. Because ADD is
   * excluded above when isSub is true, at most one removal happens per index.
   */
  private void adjustListForDelete(OneDataPartitionAttributes delPart, boolean isSub, ArrayList PMOPList) {
    OnePMOP onePMOP = null;
    for (int i = PMOPList.size() - 1; i >= 0; i--) {
      onePMOP = (OnePMOP)PMOPList.get(i);
      if (onePMOP.getPart1() == delPart) {
        if (onePMOP.getOpcode() == DataPartitionsAttributes.TRUNCATE_OP || 
            onePMOP.getOpcode() == DataPartitionsAttributes.REBUILD_IDX_OP ||
            onePMOP.getOpcode() == DataPartitionsAttributes.UNUSABLE_IDX_OP ||
            onePMOP.getOpcode() == DataPartitionsAttributes.COALESCE_IDX_OP ||
            (isSub == false && onePMOP.getOpcode() == DataPartitionsAttributes.ADD_OP) ||
            onePMOP.getOpcode() == DataPartitionsAttributes.MOVE_OP ||
            onePMOP.getOpcode() == DataPartitionsAttributes.EDIT_VALS_OP) { 
          PMOPList.remove(i);
        }
      }
      
      if (isSub == true && onePMOP.getOpcode() == DataPartitionsAttributes.ADD_OP && ((OneDataPartitionAttributes)onePMOP.getPart2()) == delPart) {
        PMOPList.remove(i);
      }
    }
  }

  
  /**
   * Searches the main log, then the sub log, each from its newest entry, and returns the first
   * entry whose opcode and slot hold part by reference; it returns null if none matches. Only ADD,
   * MOVE, MERGE and SPLIT can match. In the main log ADD matches part1 or part2 and MERGE matches
   * part3 or part4; in the sub log ADD matches only part2 and MERGE only part3. MOVE uses part1
   * and SPLIT uses part2 or part3 in both.
   */
  public OnePMOP findSelectedPMOP(OneDataPartitionAttributes part) {
    OnePMOP onePMOP = null;
    if (m_PMOPList != null) {
      for (int i = this.m_PMOPList.size() - 1; i >= 0; i--) {
        onePMOP = (OnePMOP)m_PMOPList.get(i);        
        if (onePMOP.getOpcode() == DataPartitionsAttributes.ADD_OP) {
            if ((onePMOP.getPart1() == part) || (onePMOP.getPart2() == part)) {
              return onePMOP;
            }           
        }
        else if (onePMOP.getOpcode() == DataPartitionsAttributes.MOVE_OP) {
            if (onePMOP.getPart1() == part) {
              return onePMOP;
            }           
        }
        else if (onePMOP.getOpcode() == DataPartitionsAttributes.MERGE_OP) {
            if ((onePMOP.getPart4() == part) || (onePMOP.getPart3() == part)) {
              return onePMOP;
            }           
        }
        else if (onePMOP.getOpcode() == DataPartitionsAttributes.SPLIT_OP) {
            if ((onePMOP.getPart2() == part) || (onePMOP.getPart3() == part)) {
              return onePMOP;
            }
        }
      }
    }
    
    if (m_subPMOPList != null) {
      for (int i = m_subPMOPList.size() - 1; i >= 0; i--) {
        onePMOP = (OnePMOP)m_subPMOPList.get(i);
        if (onePMOP.getOpcode() == DataPartitionsAttributes.ADD_OP) {
          if (onePMOP.getPart2() == part) {
              return onePMOP;
          }
        }
        else if (onePMOP.getOpcode() == DataPartitionsAttributes.MOVE_OP) {
          if (onePMOP.getPart1() == part) {
              return onePMOP;
          }           
        }
        else if (onePMOP.getOpcode() == DataPartitionsAttributes.MERGE_OP) {
          if (onePMOP.getPart3() == part) {
              return onePMOP;
          }           
        }
        else if (onePMOP.getOpcode() == DataPartitionsAttributes.SPLIT_OP) {
          if ((onePMOP.getPart2() == part) || (onePMOP.getPart3() == part)) {
              return onePMOP;
          }
        }
      }
    }

    return null;
  }

  /**
   * True when a MERGE in the main log names part as part3 or part4; the sub log is not searched.
   */
  public boolean pendingMergePMOP(OneDataPartitionAttributes part) {
    OnePMOP onePMOP = null;
    if (m_PMOPList != null) {
      for (int i = this.m_PMOPList.size() - 1; i >= 0; i--) {
        onePMOP = (OnePMOP)m_PMOPList.get(i);
        if (onePMOP.getOpcode() == DataPartitionsAttributes.MERGE_OP) {
          if ((onePMOP.getPart4() == part) || (onePMOP.getPart3() == part)) {
            return true;
          }
        }
      }
    }

    return false;
  }

  /**
   * Like pendingMergePMOP, but for SPLIT entries in the main log naming part as part2 or part3.
   */
  public boolean pendingSplitPMOP(OneDataPartitionAttributes part) {
    OnePMOP onePMOP = null;
    if (m_PMOPList != null) {
      for (int i = this.m_PMOPList.size() - 1; i >= 0; i--) {
        onePMOP = (OnePMOP)m_PMOPList.get(i);
        if (onePMOP.getOpcode() == DataPartitionsAttributes.SPLIT_OP) {
          if (onePMOP.getPart2() == part || onePMOP.getPart3() == part) {
            return true;
          }
        }
      }
    }

    return false;
  }

  /**
   * True if the main log holds a partition-level ADD, MOVE, MERGE or SPLIT; subpartition entries
   * moved into the main log are skipped here and counted by placeIndexSubPMOPExists.
   */
  boolean placeIndexPMOPExists() {
    if (m_PMOPList != null) {
      OnePMOP onePMOP;
      for (int i = this.m_PMOPList.size() - 1; i >= 0; i--) {
        onePMOP = (OnePMOP)m_PMOPList.get(i);
        if (onePMOP.isSub() == false) {
          if (onePMOP.getOpcode() == DataPartitionsAttributes.ADD_OP ||
              onePMOP.getOpcode() == DataPartitionsAttributes.MOVE_OP ||
              onePMOP.getOpcode() == DataPartitionsAttributes.MERGE_OP ||
              onePMOP.getOpcode() == DataPartitionsAttributes.SPLIT_OP) {
            return true;
          }
        }
      }
    }
    
    return false;
  }
  
  /**
   * Checks both places a subpartition ADD, MOVE, MERGE or SPLIT can sit: the sub log before
   * saveSubPMOPs, and the main log afterwards, where such entries keep isSub true.
   */
  boolean placeIndexSubPMOPExists() {
    if (m_subPMOPList != null) {
      OnePMOP onePMOP;
      for (int i = m_subPMOPList.size() - 1; i >= 0; i--) {
        onePMOP = (OnePMOP)m_subPMOPList.get(i);
        if (onePMOP.getOpcode() == DataPartitionsAttributes.ADD_OP ||
            onePMOP.getOpcode() == DataPartitionsAttributes.MOVE_OP ||
            onePMOP.getOpcode() == DataPartitionsAttributes.MERGE_OP ||
            onePMOP.getOpcode() == DataPartitionsAttributes.SPLIT_OP) {
          return true;
        }
      }
    }
    
    if (m_PMOPList != null) {
      OnePMOP onePMOP;
      for (int i = this.m_PMOPList.size() - 1; i >= 0; i--) {
        onePMOP = (OnePMOP)m_PMOPList.get(i);
        if (onePMOP.isSub() == true) {
          if (onePMOP.getOpcode() == DataPartitionsAttributes.ADD_OP ||
              onePMOP.getOpcode() == DataPartitionsAttributes.MOVE_OP ||
              onePMOP.getOpcode() == DataPartitionsAttributes.MERGE_OP ||
              onePMOP.getOpcode() == DataPartitionsAttributes.SPLIT_OP) {
            return true;
          }
        }
      }
    }
    
    return false;
  }
  
  public void revertPMOPs() {
    revertPMOPList(m_PMOPList);
  }

  /**
   * Unlike revert, this undoes the sub log.
   */
  public void revertSubPMOPs() {
    revertPMOPList(m_subPMOPList);
  }

  // Undoes the pending operations in the list, newest first, and removes them.
  private void revertPMOPList(ArrayList PMOPList) {
    // A log that was never created means there is nothing to undo. The reverse order matters
    // because several branches rely on positions left by the entry being undone: ADD removes the
    // last element, and SPLIT and MERGE reuse indexes recorded in the entry. Entries with
    // COALESCE_OP or PLACE_IDX_OP match no branch and stay in the log.
    if (PMOPList == null) {
      return;
    }

    OnePMOP onePMOP = null;
    for (int i = PMOPList.size() - 1; i >= 0; i--) {
      onePMOP = (OnePMOP)PMOPList.get(i);

      if (onePMOP.getOpcode() == DataPartitionsAttributes.TRUNCATE_OP || 
          onePMOP.getOpcode() == DataPartitionsAttributes.REBUILD_IDX_OP ||
          onePMOP.getOpcode() == DataPartitionsAttributes.UNUSABLE_IDX_OP ||
          onePMOP.getOpcode() == DataPartitionsAttributes.COALESCE_IDX_OP ||
          onePMOP.getOpcode() == DataPartitionsAttributes.SET_IMC_OP ||
          onePMOP.getOpcode() == DataPartitionsAttributes.SET_IMC_SUBPART_OP) { 
        // For a subpartition entry part1 is the subpartition and part2 is its
        // OneDataRPartitionAttributes owner, whose separate pending-subpartition count is lowered
        // as well.
        onePMOP.getPart1().decrPendingPMOPs();
        if (onePMOP.isSub() == true) {
          ((OneDataRPartitionAttributes)onePMOP.getPart2()).decrPendingSubPMOPs();
        }
        PMOPList.remove(i);       
      }
      else if (onePMOP.getOpcode() == DataPartitionsAttributes.EXCHANGE_OP) {
        // Exchange keeps the owner in part3 rather than part2.
        onePMOP.getPart1().decrPendingPMOPs();
        if (onePMOP.isSub() == true) {
          ((OneDataRPartitionAttributes)onePMOP.getPart3()).decrPendingSubPMOPs();
        }
        PMOPList.remove(i);
      }
      else if (onePMOP.getOpcode() == DataPartitionsAttributes.ADD_OP) {
        // Assumes the added partition is still the last element of the partition list; for a
        // subpartition add, part1 is the owner, whose last subpartition is removed.
        if (onePMOP.isSub() == false) {
          m_partitionsList.remove(m_partitionsList.size() - 1);
        }
        else {
          OneDataRPartitionAttributes partAttr = (OneDataRPartitionAttributes)onePMOP.getPart1();
          partAttr.removeSubpartitionAt(partAttr.getNumberSubpartitions() - 1);
          partAttr.decrPendingSubPMOPs();
        }
        PMOPList.remove(i);
      }
      else if (onePMOP.getOpcode() == DataPartitionsAttributes.MOD_STORAGE_OP) {
        // Reverts the segment, the overflow segment and every LOB of part1, then clears its
        // new-storage flag; the owner of a subpartition entry is part2.
        OneDataPartitionAttributes partAttr = (OneDataPartitionAttributes)onePMOP.getPart1();

        PartitionSegment seg = partAttr.getSegment(false);
        if (seg != null) {
          seg.revertChanges();
        }

        seg = partAttr.getOverflowSegment(false);
        if (seg != null) {
          seg.revertChanges();
        }
        
        PartitionLOB pLOB = null;
        for (int j = 0; j < partAttr.getNumLOBs(); j++) {
          pLOB = partAttr.getLOB(j);
          pLOB.revertChanges();
        }
        partAttr.setIsNewStorage(false);
        partAttr.decrPendingPMOPs();
        
        
        if (onePMOP.isSub() == true) {
          ((OneDataRPartitionAttributes)onePMOP.getPart2()).decrPendingSubPMOPs();
        }

        PMOPList.remove(i);
      }
      else if (onePMOP.getOpcode() == DataPartitionsAttributes.EDIT_ADO_POLICY) {
        // The owner is part2 here too; the ADO policy is reset on the segment only when one
        // exists.
        if (onePMOP.isSub() == true) {
          ((OneDataRPartitionAttributes)onePMOP.getPart2()).decrPendingSubPMOPs();
        }
        OneDataPartitionAttributes partAttr = (OneDataPartitionAttributes)onePMOP.getPart1();        
        partAttr.setIsNewAdoPolicy(false);
        PartitionSegment seg = partAttr.getSegment(false);
        if (seg != null) {
          seg.resetAdoPolicy();
        }
        partAttr.decrPendingPMOPs();
        
        PMOPList.remove(i);
      }
      else if (onePMOP.getOpcode() == DataPartitionsAttributes.DELETE_OP) {
        // Reinserts the deleted partition at its original number when that lies from 0 to the
        // current size; the size itself appends. A negative number falls back to idx1, and a
        // number beyond the size appends. For example, with three partitions left, origNum 2
        // inserts at index 2 and origNum 5 appends as the fourth.
        if (onePMOP.isSub() == false) {
          OneDataPartitionAttributes partAttr = (OneDataPartitionAttributes)onePMOP.getPart1();
          int origNum = partAttr.getOrigPartNum();
          if (origNum >= 0 && origNum <= m_partitionsList.size()) {
            m_partitionsList.add(origNum, partAttr);
          }
          else if (origNum < 0) {
            m_partitionsList.add(onePMOP.getIdx1(), partAttr);
          }
          else {
            m_partitionsList.add(partAttr);
          }
        }
        else {
          // For a subpartition delete part1 is the owner and part2 the deleted subpartition,
          // placed by the same rules against the owner's subpartition count.
          OneDataRPartitionAttributes partAttr = (OneDataRPartitionAttributes)onePMOP.getPart1();
         
          OneDataPartitionAttributes subAttr = (OneDataPartitionAttributes)onePMOP.getPart2();
          int origNum = subAttr.getOrigPartNum();
          if (origNum >= 0 && origNum <= partAttr.getNumberSubpartitions()) {
            partAttr.addSubpartitionAt(subAttr, origNum);
          }
          else if (origNum < 0) {
            partAttr.addSubpartitionAt(subAttr, onePMOP.getIdx1());
          }
          else {
            partAttr.addSubpartition(subAttr);
          }          
          partAttr.decrPendingSubPMOPs();
        }

        PMOPList.remove(i);
      }
      else if (onePMOP.getOpcode() == DataPartitionsAttributes.SPLIT_OP) {
        // Two removals at the same index take out both pieces, because the second piece shifts
        // into idx1 after the first removal; part1 then goes back there. For example, [A, B1, B2,
        // C] with idx1 1 becomes [A, B2, C], then [A, C], then [A, part1, C].
        if (onePMOP.isSub() == false) {
          m_partitionsList.remove(onePMOP.getIdx1());
          m_partitionsList.remove(onePMOP.getIdx1());
          m_partitionsList.add(onePMOP.getIdx1(), onePMOP.getPart1());
        }
        else {
          // The owner is looked up by idx3 in the partition list, so that position must still hold
          // a OneDataRPartitionAttributes.
          OneDataRPartitionAttributes partAttr = (OneDataRPartitionAttributes)m_partitionsList.get(onePMOP.getIdx3());
          partAttr.getSubpartitions().remove(onePMOP.getIdx1());
          partAttr.getSubpartitions().remove(onePMOP.getIdx1());
          partAttr.getSubpartitions().add(onePMOP.getIdx1(), onePMOP.getPart1());
          partAttr.decrPendingSubPMOPs();
        }
        PMOPList.remove(i);
      }
      else if (onePMOP.getOpcode() == DataPartitionsAttributes.MERGE_OP) {
        if (onePMOP.isSub() == false) {
          // Outside list partitioning only the smaller of idx1 and idx2 is used: the element there
          // is removed, then part3 and part2 are inserted at that index, leaving part2 before
          // part3. For example, idx1 1 and idx2 2 on [A, M, D] give [A, D], then [A, part3, D],
          // then [A, part2, part3, D].
          if (m_partitionType != DataPartitionsAttributes.LIST_PARTITION) {
            if (onePMOP.getIdx1() < onePMOP.getIdx2()) {
              m_partitionsList.remove(onePMOP.getIdx1());
              m_partitionsList.add(onePMOP.getIdx1(), onePMOP.getPart3());
              m_partitionsList.add(onePMOP.getIdx1(), onePMOP.getPart2());
            }
            else {
              m_partitionsList.remove(onePMOP.getIdx2());
              m_partitionsList.add(onePMOP.getIdx2(), onePMOP.getPart3());
              m_partitionsList.add(onePMOP.getIdx2(), onePMOP.getPart2());
            }
          }
          else {
            // list partitions
            if (onePMOP.getIdx1() < onePMOP.getIdx2()) {
              // The element at idx2 - 1 is replaced by part2 before part1 goes in at idx1, so the
              // lower index is filled last and does not shift the upper one. For example, idx1 0
              // and idx2 2 on [Y, M] give [Y], then [Y, part2], then [part1, Y, part2].
              m_partitionsList.remove(onePMOP.getIdx2() - 1);
              m_partitionsList.add(onePMOP.getIdx2() - 1, onePMOP.getPart2());
              m_partitionsList.add(onePMOP.getIdx1(), onePMOP.getPart1());
            }
            else {
              // Mirror case with the indexes swapped: the element at idx1 - 1 is replaced by
              // part1, then part2 goes in at idx2.
              m_partitionsList.remove(onePMOP.getIdx1() - 1);
              m_partitionsList.add(onePMOP.getIdx1() - 1, onePMOP.getPart1());
              m_partitionsList.add(onePMOP.getIdx2(), onePMOP.getPart2());
            }
          }
        }
        else {
          // Subpartition merges follow the list-partition steps inside the owner found at idx3,
          // whatever m_partitionType is.
          OneDataRPartitionAttributes partAttr = (OneDataRPartitionAttributes)m_partitionsList.get(onePMOP.getIdx3());

          if (onePMOP.getIdx1() < onePMOP.getIdx2()) {
            partAttr.getSubpartitions().remove(onePMOP.getIdx2() - 1);
            partAttr.getSubpartitions().add(onePMOP.getIdx2() - 1, onePMOP.getPart2());
            partAttr.getSubpartitions().add(onePMOP.getIdx1(), onePMOP.getPart1());
          }
          else {
            partAttr.getSubpartitions().remove(onePMOP.getIdx1() - 1);
            partAttr.getSubpartitions().add(onePMOP.getIdx1() - 1, onePMOP.getPart1());
            partAttr.getSubpartitions().add(onePMOP.getIdx2(), onePMOP.getPart2());
          }
          partAttr.decrPendingSubPMOPs();
        }
        PMOPList.remove(i);
      }
      else if (onePMOP.getOpcode() == DataPartitionsAttributes.RENAME_OP) {
        // The name is restored from getRealPartitionName; the owner of a subpartition entry is
        // part3.
        onePMOP.getPart1().setPartitionName(onePMOP.getPart1().getRealPartitionName());
        onePMOP.getPart1().decrPendingPMOPs();
        if (onePMOP.isSub() == true) {
          ((OneDataRPartitionAttributes)onePMOP.getPart3()).decrPendingSubPMOPs();
        }
        PMOPList.remove(i);
      }
      else if (onePMOP.getOpcode() == DataPartitionsAttributes.MOVE_OP) {
        // The tablespace comes back from getRealTablespace, the new-storage flag is cleared and
        // the segment's changes are reverted; the owner is part3.
        onePMOP.getPart1().setTablespace(onePMOP.getPart1().getRealTablespace());
        onePMOP.getPart1().setIsNewStorage(false);
        OneDataPartitionAttributes partAttr = (OneDataPartitionAttributes)onePMOP.getPart1();
        PartitionSegment seg = (partAttr != null) ? partAttr.getSegment(false) : null;
        if (seg != null) {
          seg.revertChanges();
        }
        onePMOP.getPart1().decrPendingPMOPs();
        if (onePMOP.isSub() == true) {
          ((OneDataRPartitionAttributes)onePMOP.getPart3()).decrPendingSubPMOPs();
        }

        PMOPList.remove(i);
      }
      else if (onePMOP.getOpcode() == DataPartitionsAttributes.EDIT_VALS_OP) {
        // Each value in part2's list is removed from part1's list by equality, first occurrence
        // only, then part3's values are passed to addValues on part1. For example, part1 [a, c]
        // with part2 [c] becomes [a] before addValues receives part3's [b]. The owner of a
        // subpartition entry is part4.
        int values2Size = ((OneDataLPartitionAttributes)onePMOP.getPart2()).getValues().size();
        if (values2Size > 0) {
          ArrayList values2 = ((OneDataLPartitionAttributes)onePMOP.getPart2()).getValues();
          ArrayList values1 = ((OneDataLPartitionAttributes)onePMOP.getPart1()).getValues();

          for (short j = 0; j < values2Size; j++) {
            values1.remove(values2.get(j));
          }
        }

        if (((OneDataLPartitionAttributes)onePMOP.getPart3()).getValues().size() > 0) {
          ((OneDataLPartitionAttributes)onePMOP.getPart1()).addValues(((OneDataLPartitionAttributes)onePMOP.getPart3()).getValues());          
        }
        onePMOP.getPart1().decrPendingPMOPs();
        if (onePMOP.isSub() == true) {
          ((OneDataRPartitionAttributes)onePMOP.getPart4()).decrPendingSubPMOPs();
        }

        PMOPList.remove(i);

      }
    }
  }

  /**
   * Renumbers this object's own subpartition list by position and clears each entry's new and
   * new-storage flags; the subpartitions under each partition are handled through resetSubs on the
   * partition in reset.
   */
  public void resetSubs() {
    OneDataPartitionAttributes partAttr = null;
    if (m_subpartitionsList != null) {
      for (int i = m_subpartitionsList.size() - 1; i >= 0; i--) {
        partAttr = (OneDataPartitionAttributes)m_subpartitionsList.get(i);
        partAttr.setOrigPartNum(i);
        partAttr.setIsNew(false);
        partAttr.setIsNewStorage(false);
      }
    }
  }

  /**
   * Any type from LOCAL_PARTITION upward assumes an Index parent and is invalid while its data
   * partitions are disabled. A local index then passes without columns or partitions. Every other
   * type needs at least one partition column and one partition; for example, RANGE with two
   * columns and no partitions returns false.
   */
  public boolean isValid() {
    if (m_partitionType >= DataPartitionsAttributes.LOCAL_PARTITION &&
        !((Index)m_parentObj).getDataPartitions().getEnabled()) {
      return false;
    }

    if (m_partitionType == DataPartitionsAttributes.LOCAL_PARTITION) {
      return true;
    }

    if (m_partitionColumnNamesList.size() > 0 && m_partitionsList.size() > 0) {
      return true;
    }

    return false;
  }


  /**
   * Created on the first call and reused afterwards; this is the same list the lookups and reverts
   * read.
   */
  ArrayList getPMOPList() {
    if (m_PMOPList == null) {
      m_PMOPList = new ArrayList(10);
    }
    return m_PMOPList;
  }

  ArrayList getSubPMOPList() {
    if (m_subPMOPList == null) {
      m_subPMOPList = new ArrayList(10);
    }
    return m_subPMOPList;
  }

  boolean pendingPMOPs() {
    if (m_PMOPList == null) {
      return false;
    }

    return (m_PMOPList.size() > 0);
  }

  boolean pendingSubPMOPs() {
    if (m_subPMOPList == null) {
      return false;
    }

    return (m_subPMOPList.size() > 0);
  }

  OnePMOP getPMOP() {
    return this.m_currPMOP;
  }

  void setPMOP(OnePMOP currPMOP) {
    this.m_currPMOP = currPMOP;
  }

  /**
   * Requires a non-null entry from setPMOP first, since isSub is called on it. Subpartition
   * entries go to the sub log and stay out of the main log until saveSubPMOPs.
   */
  void savePMOP() {
    if (this.m_currPMOP.isSub()) {
      getSubPMOPList().add(m_currPMOP);
    }
    else {
      getPMOPList().add(this.m_currPMOP);
    }
  }

  /**
   * Drops temporary entries, scanning from the end so index removals stay correct, then appends
   * the rest to the main log in their current order and empties the sub log. A sub log that was
   * never created leaves the main log untouched.
   */
  void saveSubPMOPs() {
    OnePMOP onePMOP = null;
    if (this.m_subPMOPList != null) {
      for (int i = this.m_subPMOPList.size() - 1; i >= 0; i--) {
        onePMOP = (OnePMOP)m_subPMOPList.get(i);
        if (onePMOP.isTemp() == true) {
          m_subPMOPList.remove(i);
        }
      }
      if (this.m_subPMOPList.size() > 0) {
        getPMOPList().addAll(m_subPMOPList);
        this.m_subPMOPList.clear();
      }
    }
  }
  
  void clearSavePMOPList() {
    this.m_savePMOPList = null;
  }

  /**
   * Restores the main log saved by adjustForDelete; the saved list object itself becomes the main
   * log, and m_savePMOPList still refers to it until clearSavePMOPList. With nothing saved, the
   * current log stays.
   */
  void resetPMOPList() {
    if (this.m_savePMOPList != null) {
      this.m_PMOPList = m_savePMOPList;
    }
  }
}
