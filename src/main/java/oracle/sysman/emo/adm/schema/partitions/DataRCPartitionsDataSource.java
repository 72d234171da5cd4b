/*
 * Serves a two-level table model for composite partitioned objects. On top of the partition rows
 * handled by DataRPartitionsDataSource, it adds a subpartition column and a second table. That
 * table shows either the subpartitions of the current partition or the subpartition template held
 * by m_partitions. The field m_currType picks the level (0 for partitions, SUBS or SUBTEMP for the
 * two subpartition lists), and most methods branch on it, handing the partition case to the
 * superclass. Subpartition selection is kept three ways: as a page offset (m_selectedIndex2), as
 * an absolute list index (m_adjustedIndex2, mapped through the optional name filter
 * m_aSearchReferenceSub), and as the selected row m_currSub. While an existing object is edited,
 * changes become OnePMOP operations, either staged with setPMOP and stored later by a matching
 * Finish method through savePMOP, or added at once with addPMOP, and most of them raise the
 * pending counters that drive the flag column.
 */
package oracle.sysman.emo.adm.schema.partitions;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.IMCBean;
import oracle.sysman.emo.adm.schema.PolicySQLGenerator;

/**
 * Subclasses supply the concrete subpartition rows and their per-partition validation; everything
 * else about the second level (naming, paging, search, pending operations) is handled here.
 */
public abstract class DataRCPartitionsDataSource extends DataRPartitionsDataSource
{
	/**
	 * Values of m_currType beside 0, which every branch in this class treats as the partition
	 * level; SUBS routes row access to the current partition's own list, SUBTEMP to the template
	 * list on m_partitions.
	 */
	static final byte SUBS = 1; // regular subpartitions
	static final byte SUBTEMP = 2; // subpartition template
	/**
	 * Added to the number of partition key columns to get the column count: two leading columns
	 * plus tablespace, overflow or index tablespace, and subpartitions. With two key columns there
	 * are 7 columns: 0 and 1, high values at 2 and 3, tablespace 4, second tablespace 5,
	 * subpartitions 6.
	 */
	protected static final byte SUBPARTITION_COL = 5;
	/**
	 * Resource keys loaded in this order into m_columnNames by loadNLSStrings; getColumnNames
	 * reads them by position, so the order must not change.
	 */
	protected static final String[] COLUMN_NAME_IDS =
			{ "ACTION_PENDING", "PNAME", "SUB_DEFAULT_TS", "OVERTS", "STATUS", "SUBPARTITIONS" };
	
	// For row selection

	protected int m_selectedIndex2 = 0;
	/**
	 * m_adjustedIndex2 is the absolute index into the current subpartition list, while
	 * m_selectedIndex2 is only the offset of the selected row within the visible page of the
	 * subpartition table.
	 */
	protected int m_adjustedIndex2 = 0;
	/**
	 * Saved by saveVisibleIndex for the subpartition table and applied once by
	 * restoreVisibleIndex, which then sets it to -1 so a second restore does nothing.
	 */
	protected int m_savedIndexOfVisibleRow2 = 0;

	/**
	 * Null means no name filter; otherwise element n holds the Integer index in the current
	 * partition's subpartition list of the subpartition shown on filtered row n.
	 */
	private ArrayList m_aSearchReferenceSub = null;
	private String m_searchSubPartName = "";

	/**
	 * Each of these formats takes a single argument, the name of the current subpartition or index
	 * partition.
	 */
	private MessageFormat m_subStorageHdr = null;
    private MessageFormat m_subLobAttrHdr = null;
	private MessageFormat m_subStatsHdr = null;
	private MessageFormat m_subHdr = null;
	private MessageFormat m_iSubHdr = null;
	private String m_subTempHdr = null;
	private MessageFormat m_subPLIStorageHdr = null;
	/**
	 * Created lazily by getDataSubpartitionsUI; insertSRowAt and removeSRowAt read it without a
	 * null check, so it has to exist before rows are inserted or removed.
	 */
	protected DataPartitionsUIDataSource m_dataSubpartitionsUIDataSource = null;

	/**
	 * Template rows added so far; its value is the numeric suffix of the latest generated template
	 * name. It starts at the object's subpartition count, returns to 0 in removeAllSRows and to
	 * the restored count in revertSubs.
	 */
	protected int m_numSubpartitionsAdded = 0;
	/**
	 * The template row count typed in through setNumSubparts; -1 until a value is set.
	 */
	protected int m_numSubpartitionsToAdd = -1;
	/**
	 * Number of usable entries in m_tablespacesS, used as the modulus for round-robin assignment;
	 * 0 makes getNextTablespaceS fall back to m_defaultTS.
	 */
	private int m_tsCountS = 0;
	protected ArrayList m_tablespacesS = null;
	protected String m_tablespaceListS = null;

	/**
	 * Built by setupSubpartitionPrefix and followed by a number to name each new subpartition;
	 * m_sPrefix is the one-character prefix loaded from resources.
	 */
	protected String m_subpartitionPrefix = null;
	protected String m_sPrefix = null;

	private boolean m_hideSubpartitions = false;

	/**
	 * Limit returned by this class's getMaxPartitionNameLength; the constructor raises it from 18
	 * to 114 when getIs122 is true.
	 */
	protected int m_maxCompPartNameLen = 18;
    
	/**
	 * Labels for the subpartition column cell: m_globalStr marks a count from the template,
	 * m_partSpecStr a partition's own count, m_noneStr no subpartitions at all.
	 */
	private String m_globalStr = null;
	private String m_partSpecStr = null;
	private String m_noneStr = null;

	// Error messages
	protected String m_errKey6 = null;
	/**
	 * Resource texts used as keys in the errors table, each followed by a 1-based row number in
	 * brackets, such as m_errKey6 + "[3]" for the third template row.
	 */
	protected String m_errKey7 = null;
	protected String m_errLongSname = null;

	protected String m_deletedSubName = null; // Name of the subpartition most recently marked for deletion
	/**
	 * The selected subpartition, set by setSelectedIndex2 and setSelectedIndex2ILM; the header and
	 * PMOP methods dereference it without a null check, so a selection must exist before they are
	 * called.
	 */
	protected OneDataPartitionAttributes m_currSub = null;
	protected MessageFormat m_subSplitHdr = null;
	protected MessageFormat m_subRenameHdr = null;
	protected MessageFormat m_subMoveHdr = null;
	protected MessageFormat m_subMergeHdr = null;
	protected MessageFormat m_subMergeText = null;
	protected MessageFormat m_subExchangeHdr = null;
	protected MessageFormat m_subDeleteText = null;
	protected MessageFormat m_subRebuildText = null;
	protected MessageFormat m_subTruncateText = null;
	protected MessageFormat m_subUnusableIndexesText = null;
	protected MessageFormat m_subCoalesceIdxText = null;
	protected MessageFormat m_subEditValsHdr = null;
	protected MessageFormat m_subRebuildPartHdr = null;
	protected MessageFormat m_deleteSubText = null;

    // These methods should be overriden to get individual partitions and subpartition attr's
    protected abstract OneDataPartitionAttributes getOneNewSub();
    /**
     * Used by renamePMOP and movePMOP to build the second half of the before/after pair stored in
     * the PMOP.
     */
    protected abstract OneDataPartitionAttributes getOneCopySub(OneDataPartitionAttributes part);
    /**
     * Called once per partition by validatePartSubs and for the current partition only by
     * validateCurrPartSubs.
     */
    protected abstract void validateOnePartSubs(Hashtable errors,
                                                OneDataRPartitionAttributes onePart);
	
	public DataRCPartitionsDataSource(DataPartitions partData,
									  String sPath,
									  Locale locale)
	{
		// The superclass must run first because m_partitions, m_locale and the editing state it
		// sets up are read below and by loadNLSStrings.
		super(partData, sPath, locale);

		// Set initial number of subpartitions for composite partitions
		m_numSubpartitionsAdded = partData.getNumberSubpartitions();
		
		// Set the initial tablespace list for subpartitions
		m_tablespacesS = new ArrayList(10);

		// The name limit has to be fixed before loadNLSStrings and before any subpartition names
		// are generated.
		if (getIs122())
		{
			m_maxCompPartNameLen = 114;
		}

		// Replaces the column names set up by the superclass with the composite set that includes
		// the subpartition column.
		loadNLSStrings();
	}	

	
	/**
	 * One more column than a non-composite table, because SUBPARTITION_COL counts the subpartition
	 * column as well as the four fixed ones.
	 */
	public int getColumnCount()
	{
		return m_partitions.getNumberColumns() + SUBPARTITION_COL;
	}

	// Subpartitions column gets type 0 when editing or for non-table objects
	public int getColumnType(int columnIndex)
	{
		// Type 0 applies only to the last column; every other column keeps the superclass type.
		if (columnIndex == getPartSubpartitionColIndex())
		{
			if (isEditing() || !getIsTableType())
			{
				return 0;
			}
		}
		return super.getColumnType(columnIndex);
	}
	
	/**
	 * Builds headers positionally: two fixed names, one header per partition key column, then the
	 * tablespace, second tablespace and subpartition headers.
	 */
	public String[] getColumnNames()
	{
		DataPartitionsAttributes partitionAttr = 
				(DataPartitionsAttributes) m_partitions.getCurrentAttributes();

		final int numCols = m_partitions.getNumberColumns() + SUBPARTITION_COL;
		String names[] = new String[numCols];
		
		names[0] = m_columnNames[0];
		names[1] = m_columnNames[1];
		
		// add all the columns
		OnePartitionColAttributes pCol;
		int i = 2;
		StringBuffer sb = new StringBuffer(20);
		
		// Runs from 2 to numCols - 4, once per partition key column; each header reads like
		// m_highValue + " - " + column name + " (" + data type + ")".
		for (; i < numCols - 3; i++)
		{
			pCol = (OnePartitionColAttributes)
			partitionAttr.getPartitionColumns().get(i - 2);

			sb.setLength(0);
			sb.append(m_highValue);
			sb.append(" - ");
			sb.append(pCol.getColumnName());
			sb.append(" (");
			sb.append(pCol.getDataType());
			sb.append(")");
			names[i] = sb.toString();
		}

		// After the loop i is numCols - 3, so the last three positions are filled in order; the
		// second one depends on whether the object is a table.
		names[i++] = m_columnNames[2]; // Part Tablespace
		if (getIsTableType())
		{
			names[i++] = m_columnNames[3]; // Overflow Tablespace
		}
		else
		{
			names[i++] = m_columnNames[4]; // Index Tablespace
		}
		names[i] = m_columnNames[5]; // Subpartitions

		return names;
	}

	/**
	 * Only the subpartition column is built here, and only outside a pending operation; all other
	 * cells come from the superclass with the unmapped row index.
	 */
	public Object getDataAt(int iRowIndex, int columnIndex) 
	{
		// The row is mapped through the partition search reference, so the filtered row points to
		// the right partition.
		int rowIndex = getPartitionRowIndex(iRowIndex);
        if (m_bInPMOP || columnIndex != getPartSubpartitionColIndex())
        {
			return super.getDataAt(iRowIndex, columnIndex); 
        }

		final OneDataRPartitionAttributes partitionAttr =
				(OneDataRPartitionAttributes) getPartitionAt(rowIndex);

        // For a table that is not being edited, the cell shows where the count comes from. A
        // partition with 4 subpartitions shows "4 (" + m_partSpecStr + ")". A partition with none,
        // in an object whose template has 3, shows "3 (" + m_globalStr + ")". Otherwise the cell
        // shows m_noneStr.
        if (!isEditing() && getIsTableType())
        {
			// Number of subpartitions, partition specific or global
			if (partitionAttr.getNumberSubpartitions() > 0)
			{
			    StringBuffer sb = 
				    new StringBuffer(Integer.toString(partitionAttr.getNumberSubpartitions()));
			    sb.append(" (");
			    sb.append(m_partSpecStr);
			    sb.append(")");
			    return sb.toString();
			}
			
			if (m_partitions.getNumberSubpartitions() > 0)
			{
				StringBuffer sb = new StringBuffer(Integer.toString(m_partitions.getNumberSubpartitions()));
				sb.append(" (");
				sb.append(m_globalStr);
				sb.append(")");
				return sb.toString();
			}
			
			return m_noneStr;
		}
		
        // Otherwise write down just the number of subpartitions in that partition
		OneDataPartitionAttributes currPart = m_currPart;
		m_currPart = getPartitionAt(rowIndex);
		m_currPart = currPart;
		// While editing, or for non-table objects, the cell is just the partition's own count, 0
		// included.
		return Integer.toString(partitionAttr.getNumberSubpartitions());		
	}
    
	/**
	 * Inside a pending operation the row count is fixed by the operation: 2 for split; for merge,
	 * 1 or 2 at partition level, or at subpartition level one less than the partition's
	 * subpartitions (5 subpartitions give 4 rows); 1 for anything else.
	 */
	public int getRowCount()
	{
		if (m_bInPMOP)
		{
			if (m_currentOp == 2) // split
			{
				return 2;
			}
			else if (m_currentOp == 1) // merge
			{
				if (m_currType == 0)
				{
					return (m_bIsMergeChoice ? 2 : 1);
				}
				return (((OneDataRPartitionAttributes) m_currPart).getNumberSubpartitions() - 1);
			}
			
			return 1;
		}

		// Outside an operation, partitions and subpartitions report filtered counts, while the
		// template reports its full count because no search applies to it.
		if (m_currType == 0)
		{
			return getPartitionRowCount();
		}
		else if (m_currType == SUBTEMP)
		{
			return m_partitions.getNumberSubpartitions();
		}

        // Must be sub[partition]s
		return getSubPartitionRowCount();
	}

	/**
	 * Returns false unless a rule below locks the cell, so template rows and new subpartitions
	 * stay editable.
	 */
	public boolean isReadOnly(int rowIndex, int columnIndex)
	{
		OneDataPartitionAttributes partAttr;
		if (isEditing())
		{
			if (m_bInPMOP)
			{
				// During a split, the second row's high-value columns are locked and the rest
				// stays editable.
				if (m_currentOp == 2) // split
				{
					if (rowIndex == 1 && columnIndex > 1 && 
							columnIndex < getPartTablespaceColIndex())
					{
						return true;
					}
				}
				else if (m_currentOp == 4) // move
				{
					if (columnIndex != getPartTablespaceColIndex())
					{
						return true;
					}
				}
				else if (m_currentOp == 1) // merge
				{
					return true;
				}
			}
			else
			{
				// At partition level the subpartition column is locked. New partitions are fully
				// editable. Existing ones need getCanEdit, and their high-value columns also need
				// getCanEditValues.
				if (m_currType == 0)
				{
					partAttr = getPartitionAt(getPartitionRowIndex(rowIndex));
					
					if (columnIndex == getPartSubpartitionColIndex())
					{
						return true;
					}
					
					if (partAttr.getIsNew())
					{
						return false;
					}
					
					if (partAttr.getCanEdit())
					{
						if (columnIndex > 1 && columnIndex < getPartTablespaceColIndex())
						{
							return !partAttr.getCanEditValues();
						}
						return false;
					}
					return true;
				}
				else if (m_currType == SUBS)
				{
					if (!getSubpartitionAt(getSubPartitionRowIndex(rowIndex)).getIsNew())
					{
						return true;
					}
				}
			}
		}
		else if (m_currType == 0 &&
				columnIndex == getPartSubpartitionColIndex())
		{
			return true;
		}
		return false;
	}

    /**
     * The subpartition column is hidden at partition level when hidden by setHideSubpartitions or
     * during an operation. Once past creation, the flag column shows only while there are pending
     * operations at the current level.
     */
    public boolean isColumnHidden(int columnIndex)
	{
		if (columnIndex == getPartSubpartitionColIndex() && m_currType == 0)
		{
			if (m_hideSubpartitions || m_bInPMOP)
			{
				return true;
			}
			return false;
		}
		else if (!isCreating())
		{
			if (m_currType == 0)
			{
				if (columnIndex == getFlaggedSelectionColIndex())
				{
					if (m_bInPMOP)
					{
						return true;
					}
			
					return !((DataPartitionsAttributes) 
							m_partitions.getCurrentAttributes()).pendingPMOPs();
				}
			}
			else if (m_currType == SUBS)
			{
				if (columnIndex == getFlaggedSelectionColIndex())
				{
					if (m_bInPMOP)
					{
						return true;
					}
			
					return !((OneDataRPartitionAttributes) m_currPart).getPendingSubPMOPs();
				}
			}
		}

		return super.isColumnHidden(columnIndex);
	}
    
	/**
	 * Besides the superclass copy, the copy keeps the subpartition count of the source partition.
	 */
	protected OneDataPartitionAttributes getOneCopyPart(OneDataPartitionAttributes currPart)
	{
		OneDataRPartitionAttributes newPart =
				(OneDataRPartitionAttributes) super.getOneCopyPart(currPart);

		newPart.setNumSubs(((OneDataRPartitionAttributes) currPart).getNumberSubpartitions());
		
		return newPart;
	}

	
// partition or subpartition methods

	public boolean getCanEditOpts()
	{
		// Subpartition options depend on the subpartition segment; the template level and a
		// missing segment give false.
		if (m_currType == 0)
		{
			return super.getCanEditOpts();
		}
		else if (m_currType == SUBS && getSubpartitionSegment() != null)
		{
			return getSubpartitionSegment().isEnhancedHybridColumnarCompressionEnabled();
		}
		
		return false;	
	}

    public boolean getIsParts()
	{
		return((m_currType == 0) ? true : false);
	}
    
	public boolean getIsComposite()
	{
		return true;
	}

	/**
	 * Answers for the partition or the selected subpartition depending on the level; at SUBTEMP
	 * this reads m_currSub, so a template row must be selected.
	 */
	public boolean isCurrentNew()
	{
		return ((m_currType == 0) ? m_currPart.getIsNew() : m_currSub.getIsNew());
	}

    /**
     * A subpartition counts as existing when it carries an original position, which getOrigPartNum
     * reports as 0 or more.
     */
    public boolean getCurrentExists()
	{
		return ((m_currType == 0) ? super.getCurrentExists() : 
                                        (m_currSub.getOrigPartNum() >= 0));
	}
    
    // Used to title either the Storage or Creation Options panel
    public String getStorageHdr()
	{
		// The subpartition headers below format the selected subpartition's name into the matching
		// resource pattern.
		if (m_currType == 0)
		{
			return super.getStorageHdr();
		}

		Object[] args = { m_currSub.getPartitionName() };
		return m_subStorageHdr.format(args);
	}
    
	// Used to title the LOB attributes panel
    public String getLobAttrHdr()
	{
		if (m_currType == 0)
		{
			return super.getLobAttrHdr();
		}

		Object[] args = { m_currSub.getPartitionName() };
		return m_subLobAttrHdr.format(args);
	}
	
	// Used to title the statistics panel
    public String getStatsHdr()
	{
		if (m_currType == 0)
		{
			return super.getStatsHdr();
		}

		Object[] args = { m_currSub.getPartitionName() };
		return m_subStatsHdr.format(args);
	}

	// Used to title the PLI Storage panel
	public String getPLIStorageHdr()
	{
		if (m_currType == 0)
		{
			return super.getPLIStorageHdr();
		}

		// The argument is the index partition name of the current PMOP's local index at
		// m_adjustedIndex4, not the subpartition name.
		Object[] args = { getCurrentPMOP().getLocalIndexAt(m_adjustedIndex4).getIndexPartitionName()};
		return m_subPLIStorageHdr.format(args);
	}

    public boolean getCanAdd()
	{ 
		// Subpartitions and template rows can be added without the superclass limits.
		if (m_currType == 0)
		{
			return super.getCanAdd();
		}
		else
		{
			return true;
		}	
	}

    /**
     * At subpartition or template level, delete stays enabled while at least two rows remain, so
     * one row is always left.
     */
    public boolean getDisableDelete()
    {
		if (m_currType == 0)
		{
			return super.getDisableDelete();
		}
		
		// always allow delete for sub's, as long as we don't delete the last one
		return (getNumberSubpartitions() > 1  ? false : true);
	}
	
	/**
	 * Has a side effect: when search is not offered for subpartitions (while creating, or 10 or
	 * fewer rows), any active subpartition filter is cleared.
	 */
	public boolean getCanSearch()
	{
		if (m_currType == 0)
		{
			return super.getCanSearch();
		}
			
		// if more than 10 sub's, then search is allowed
		if (!isCreating() && ((OneDataRPartitionAttributes) m_currPart).getNumberSubpartitions() > 10)
		{
			return true;
		}
		
		// else reset search Reference, since only showing sub's for single partition
		resetSearchSubPart();
		return false;
	}
	
	public boolean getIsSubHash()
    {
        return false;
    }

    public boolean getCanRebuild()
    {
        return false;
    }


 	public boolean getComputeStatsAllowed()
    {
        return false;
    }

	/**
	 * At subpartition level the first visible row is saved and the table is moved to the top, so
	 * the operation page starts on the first row.
	 */
	protected void saveVisibleIndex()
	{
		if (m_currType == 0)
		{
			super.saveVisibleIndex();
		}
		else
		{
	    	m_savedIndexOfVisibleRow2 = 
            		m_dataSubpartitionsUIDataSource.getIndexOfFirstVisibleRow();
			// will be restored when this gets instantiated again
	    	m_dataSubpartitionsUIDataSource.setIndexOfFirstVisibleRow(0); 
		}
	}
	
	protected void restoreVisibleIndex()
	{
		if (m_currType == 0)
		{
			super.restoreVisibleIndex();
		}
		else if (m_savedIndexOfVisibleRow2 >= 0)
		{
	    	m_dataSubpartitionsUIDataSource.setIndexOfFirstVisibleRow(m_savedIndexOfVisibleRow2);
	    	m_savedIndexOfVisibleRow2 = -1;
		}
	}
	
	/**
	 * Only SUBS reads the current partition's count; the template level and the partition level
	 * both read the template count held by m_partitions.
	 */
	public int getNumberSubpartitions()
	{
		if (m_currType == SUBS)
		{
			return ((OneDataRPartitionAttributes) m_currPart).getNumberSubpartitions();
		}
		return m_partitions.getNumberSubpartitions();
	}

	/**
	 * Prepares the current partition's subpartition list for display. While editing, the list is
	 * loaded once per partition: a new partition gets generated rows and an existing one is read
	 * from the database. Outside editing, the current list is saved with saveSubs. The table is
	 * then scrolled to the top.
	 */
	public void initSubpartitions()
	{
		if (isEditing())
		{
			// Always reset sub search when going to top level
			resetSearchSubPart();

			// The isSubsInitialized guard keeps a second visit from loading or generating the rows
			// again.
			if (!((OneDataRPartitionAttributes) m_currPart).isSubsInitialized())
			{
				if (m_currPart.getIsNew())
				{
					// Generates as many rows as the partition's count, with names and round-robin
					// tablespaces from addSRows, then marks the list initialized.
					addSRows(((OneDataRPartitionAttributes) m_currPart).getNumberSubpartitions());
					((OneDataRPartitionAttributes) m_currPart).finishSubsInit(); 
				} 
				else
				{
					try
					{
						int pType;
						// Object type 3 is treated as an index by this class, and its partition
						// type is taken from getObjectPartitionType instead.
						if (getObjectType() == 3) // index
						{
							pType = ((DataPartitionsAttributes) m_partitions.getCurrentAttributes()).getObjectPartitionType();	
						}
						else
						{
							pType = ((DataPartitionsAttributes) m_partitions.getCurrentAttributes()).getPartitionType();
						}

						( (OneDataRPartitionAttributes) m_currPart).initDataSubpartitions(pType,
								m_partitions.getSchemaName(), 
	    			            m_partitions.getTableName(), 
	    			            m_partitions.getEMConnection(),
	    			            getObjectType());
					}
					catch(AdminObjectException ao)
					{
						// Loading failures are rethrown unchecked, with the original exception as
						// cause, because this method declares no checked exceptions.
						throw new RuntimeException(ao.getMessage(), ao);
					}

					// Runs only after a database load, through resetSubs on the partition's list.
					resetSubs();
				}
			}
		}
		else
		{
			((OneDataRPartitionAttributes) m_currPart).saveSubs();
		}

		if (m_dataSubpartitionsUIDataSource != null)
		{
			m_dataSubpartitionsUIDataSource.setIndexOfFirstVisibleRow(0);
		}
	}

	/**
	 * Resets paging before resetting the template list; m_currType should already be SUBTEMP so
	 * resetSubs reaches m_partitions.
	 */
	public void initSubTemplate()
	{
		if (m_dataSubpartitionsUIDataSource != null)
		{
			m_dataSubpartitionsUIDataSource.setIndexOfFirstVisibleRow(0);
        }
		resetSubs();
	}
	      
	public DataPartitionsUIDataSource getDataSubpartitionsUI()
	{
        if (m_dataSubpartitionsUIDataSource == null)
		{
			// Created once and reused, so paging state on it survives between visits.
			m_dataSubpartitionsUIDataSource =
					new DataPartitionsUIDataSource(this, getPath(), true, false);
		}
		return m_dataSubpartitionsUIDataSource;
	}

	/**
	 * Returns the current selected index for the subpartition UI Data source  
	 */
	public int getSelectedIndex2()
	{
		// Falls back to row 0 when there is no table, when the stored offset is outside the
		// filtered count, or when it is past the rows left on the current page. Example: 12 rows,
		// first visible row 10, offset 3 gives 3 >= 2, so row 0 is selected.
		final int numDisplayableSubs = getSubPartitionRowCount();
        if (m_dataSubpartitionsUIDataSource == null || 
                m_selectedIndex2 < 0 || m_selectedIndex2 >= numDisplayableSubs ||
                 m_selectedIndex2 >= (numDisplayableSubs - 
                         m_dataSubpartitionsUIDataSource.getIndexOfFirstVisibleRow()))
		{
			setSelectedIndex2(0);
		}
		return m_selectedIndex2;
	}

	/**
	 * Sets the current selected index for the subpartition UI Data source  
	 */
	public void setSelectedIndex2(int index)
	{
		// The absolute index is the first visible row plus the offset, mapped through the filter.
		// Example: first visible 10 and offset 2 give row 12, replaced by the twelfth filter entry
		// when a filter holds more than 12 entries. Without a table the index is 0. m_currSub
		// follows it.
		m_selectedIndex2 = index;

		if(m_dataSubpartitionsUIDataSource != null)
		{
			m_adjustedIndex2 = getSubPartitionRowIndex( m_dataSubpartitionsUIDataSource.getIndexOfFirstVisibleRow() + m_selectedIndex2);
        }
		else
		{
			m_adjustedIndex2 = 0;
		}

        m_currSub = getSubpartitionAt(m_adjustedIndex2);
	}

	
	/**
	 * Find subpartition by the name within the current partition
	 */
	public void setSelectedIndex2ILM(String subName) 
	{
		// Does nothing without a name or a current partition.
		if (subName == null || m_currPart == null)
		{
			return;
		}

		boolean bFound = false;
		int idx = 0;
		// Compares names exactly over the partition's full list, not the filtered one, and stops
		// at the first match.
		int numSubs = ((OneDataRPartitionAttributes) m_currPart).getNumberSubpartitions();
		for (idx = 0; idx < numSubs; idx++)
		{
			OneDataPartitionAttributes oneSub = getSubpartitionAt(idx);
			
			if (oneSub != null)
			{
				String sname = oneSub.getPartitionName();
				
				if (subName.equals(sname))
				{
					bFound = true;
					break;
				}
			}					
		}

		// When no name matches, the selection and page stay as they were.
		if (bFound)
		{
			m_adjustedIndex2 = idx;
	        m_currSub = getSubpartitionAt(m_adjustedIndex2);
			// The visible page is moved to the page of ten that holds the subpartition, and the
			// offset within it is kept. Example: index 23 shows the page at 20 and selects row 3.
			m_selectedIndex2 = idx % 10;
			if (m_dataSubpartitionsUIDataSource != null)
			{
				m_dataSubpartitionsUIDataSource.setIndexOfFirstVisibleRow((idx / 10) * 10);
			}
		}
	}

	/**
	 * Uses the same exact-name lookup as setSelectedIndex2ILM.
	 */
	public void setSelectedIndex2IMC(String subName)
	{
		setSelectedIndex2ILM(subName);
	}

	public boolean getHaveSubs()
	{
		return getNumberSubpartitions() > 0;
	}

	/**
	 * Template level reports the stored add count through BeanUtils.suppressValues; other levels
	 * use the current partition's own value.
	 */
	public String getNumSubparts()
	{
		if (m_currType == SUBTEMP)
		{
			return BeanUtils.suppressValues(m_numSubpartitionsToAdd);
		}
		return ((OneDataRPartitionAttributes) m_currPart).getNumSubparts();
	}

	public void setNumSubparts(String numSubparts)
	{
		if (m_currType == SUBTEMP)
		{
			m_numSubpartitionsToAdd = BeanUtils.suppressValues(numSubparts);
		}
		else
		{
			((OneDataRPartitionAttributes) m_currPart).setNumSubparts(numSubparts);
		}
	}

	/**
	 * For the template, the list starts as the object's tablespace on first read. The partition
	 * level has no subpartition tablespace list and returns "".
	 */
	public String getTablespaceListS()
	{
		if (m_currType == SUBTEMP)
		{
			if (m_tablespaceListS == null)
			{
				m_tablespaceListS = m_partitions.getTablespace();
			}
			return m_tablespaceListS;
		}
		else if (m_currType == SUBS)
		{
			return ((OneDataRPartitionAttributes) m_currPart).getTablespaceListS();
		}
		
		return "";
	}

	public void setTablespaceListS(String tablespaceList)
	{
		if (m_currType == SUBTEMP)
		{
			m_tablespaceListS = tablespaceList;
		}
		else if (m_currType == SUBS)
		{
			((OneDataRPartitionAttributes) m_currPart).setTablespaceListS(tablespaceList);
		}
	}
	
	public boolean getIsSubTemplate()
	{
		return(m_currType == SUBTEMP ? true : false);
	}

	// Transformation methods - just passing in down the current partition
	
	public PartitionSegment getSubpartitionSegment()
	{		
		// Passes the partition index m_adjustedIndex from the superclass with the subpartition
		// index, and true when the index refers to the template.
		return m_partitions.getSubpartitionSegmentAt(m_adjustedIndex, m_adjustedIndex2,
				m_currType == SUBTEMP);
	}

	public PartitionLOB getSubpartitionLOB()
	{		
		return m_partitions.getSubpartitionLOBSegmentAt(m_adjustedIndex, m_adjustedIndex2,
				m_currType == SUBTEMP, getLobCol());
	}

	public PartitionStats getSubpartitionStats()
	{		
		return m_partitions.getSubpartitionStatsAt(m_adjustedIndex, m_adjustedIndex2);
	}

	/**
	 * The insert position is page-relative: inserting at offset 2 while row 20 is first visible
	 * places the row at 22. Only the template counter is raised here.
	 */
	public void insertSRowAt(int index)
	{
		if (m_currType == SUBTEMP)
		{
			m_partitions.addSubpartitionAt(getOneNewSub(), 
					m_dataSubpartitionsUIDataSource.getIndexOfFirstVisibleRow() + index);
			++m_numSubpartitionsAdded;
		}
		else
		{
			((OneDataRPartitionAttributes) m_currPart).addSubpartitionAt(getOneNewSub(), 
					m_dataSubpartitionsUIDataSource.getIndexOfFirstVisibleRow() + index);
		}
	}
	
	/**
	 * Template headers are fixed text; subpartition headers name the current partition, with a
	 * separate pattern for object type 3.
	 */
	public String getSubHdr()
	{
		if (m_currType == SUBTEMP)
		{
			return m_subTempHdr;
		}		

		Object[] param = new Object[1];
		param[0] = m_currPart.getPartitionName();                                                        
		if (getObjectType() == 3) // index
		{
			return m_iSubHdr.format(param);
		}
		else
		{
			return m_subHdr.format(param);
		}
	}

	/**
	 * Template rows are removed by their filtered row. For subpartitions the selected row
	 * m_adjustedIndex2 is removed, and, past creation, the delete is recorded first. A new
	 * subpartition cancels its own add operation; an existing one leaves a saved operation and its
	 * name for getDeletedSubText.
	 */
	public void removeSRowAt(int index)
	{
		int rowNum = m_dataSubpartitionsUIDataSource.getIndexOfFirstVisibleRow() + index;

		if (m_currType == SUBTEMP)
		{
			m_partitions.removeSubpartitionAt(getSubPartitionRowIndex(rowNum));
		}
		else
		{
			rowNum = m_dataSubpartitionsUIDataSource.getIndexOfFirstVisibleRow() + index;
			int newIdx = m_adjustedIndex2;

			if (!isCreating())
			{
				DataPartitionsAttributes current = 
					(DataPartitionsAttributes) m_partitions.getCurrentAttributes();

				OneDataPartitionAttributes onePart = m_currSub;
				current.adjustForDelete(onePart, true);
				
				if (onePart.getIsNew())
				{
					// wipe from PMOP list
					getCurrentPMOP().setIsTemp(true); // remove from PMOP list
					((OneDataRPartitionAttributes) m_currPart).decrementAdded();
				}
				else
				{
					m_deletedSubName = onePart.getPartitionName();
					m_partitions.savePMOP();
					((OneDataRPartitionAttributes) m_currPart).incrPendingSubPMOPs();
				}
			}
			
			((OneDataRPartitionAttributes) m_currPart).removeSubpartitionAt(newIdx);
			// Removing a row shifts later indices, so the filter is rebuilt from the stored search
			// name.
			buildSearchReference();
		}
        
        // If the last sub has been deleted
        // and we are on a later sub page in the same 10 block then
        // go back to the previous page. Otherwise, stay on the same page
		if (rowNum >= 10 && rowNum == getSubPartitionRowCount() && (rowNum % 10 == 0))
		{
			m_dataSubpartitionsUIDataSource.setIndexOfFirstVisibleRow(rowNum - 10);
		}
	}
	
	/**
	 * Switches between the two subpartition lists; nothing here sets the level back to 0.
	 */
	public void setSubpartitionType(boolean template)
	{
		m_currType = (template ? SUBTEMP : SUBS);
	}
	
	public void setHideSubpartitions(boolean hide) { m_hideSubpartitions = hide; }
	public void setHideSubs() { }
	
	/**
	 * The row count is read before adding so the table can scroll to the first new row afterwards.
	 */
	public void addSRows(int howMany)
	{
		int numOldRows = getRowCount(); // get numbers prior to addition

        // when editing with a pending operation, add the subpartition of the current PMOP
		if (isCreating() || m_currentOp == -1 && !getCurrentPMOP().isSub())
		{
			OneDataPartitionAttributes oneRow = null;
			
			setupSubpartitionPrefix(m_currPart);
            setupSubTablespaceLists();
			
			for (int i=0; i<howMany; i++)
			{
				oneRow = getOneNewSub();
				
				if (m_currType == SUBTEMP)
				{
					// Template names use the prefix plus the raised counter: with 3 rows added
					// before, the next name ends in 4.
					oneRow.setPartitionName(m_subpartitionPrefix
								+ String.valueOf(++m_numSubpartitionsAdded));
               	}
				else
				{
					// Subpartition names use the partition's own added count plus one as suffix.
					oneRow.setPartitionName(m_subpartitionPrefix
								+ String.valueOf(((OneDataRPartitionAttributes)
								m_currPart).getNumSubpartsAdded() + 1));
				}
				
				// Tablespaces cycle through the parsed list by loop position, so several new rows
				// spread over it.
				oneRow.setTablespace(getNextTablespaceS(i));
				addSRow(oneRow);
			}
		}
		else
		{
			// This branch ignores howMany: it appends the operation's second part and clears
			// m_currentOp so the next call generates rows again.
			if (m_currType == SUBTEMP)
			{
				++m_numSubpartitionsAdded;
			}
			
			addSRow(getCurrentPMOP().getPart2());
			m_currentOp = -1;
		}

		adjustVisibleRowAfterAddS(numOldRows);
	}

	// Initialize the Tablespace list variables for subpartitions
	protected void setupSubTablespaceLists()
	{
		// The list is rebuilt on every call, so a tablespace list edited by the user takes effect
		// on the next add or reset.
		m_tsCountS = 0;
		m_tablespacesS.clear();
		
		String tablespaceListS;
		String oneTS;
		
		if (isCreating())
		{
			if (m_currType == SUBTEMP)
			{
				tablespaceListS = m_tablespaceListS;
			}
			else
			{
				tablespaceListS = ((OneDataRPartitionAttributes) m_currPart)
										.getTablespaceListS();
			}
			
			// Empty entries are dropped and the count is the kept size: "TS1, ,TS2" has 3 tokens,
			// keeps 2, and sets m_tsCountS to 2. A null list leaves the count at 0.
			if (tablespaceListS != null)
			{
			    StringTokenizer tokenizer = new StringTokenizer(tablespaceListS, ",");
			    oneTS = null;
			    
			    m_tsCountS = tokenizer.countTokens();
			    
			    for (int i=0; i<m_tsCountS; i++)
			    {
			        oneTS = (tokenizer.nextToken()).trim();
			        if (oneTS.length() > 0)
			        {
						m_tablespacesS.add(oneTS);
					}
				}
				
				m_tsCountS = m_tablespacesS.size();
			}
		}
		else
		{
			// use the original tablespace
			m_tsCountS = 1;
			// While editing, all new subpartitions go to the partition's real tablespace.
			m_tablespacesS.clear(); 
			m_tablespacesS.add(m_currPart.getRealTablespace());
		}
	}

	// Get the next Tablespace variable for each subpartition to add
	protected String getNextTablespaceS(int i)
	{
		String tblspc;
		// Round-robin: with 2 entries, position 3 takes entry 3 % 2 = 1. The default tablespace
		// text is returned unchanged, other names are passed through BeanUtils.prepForSQL.
		if (m_tsCountS > 0)
		{
			tblspc = (String)m_tablespacesS.get(i % m_tsCountS);
			if (m_defaultTS.equals(tblspc))
			{
				return tblspc;
			}

			return BeanUtils.prepForSQL(tblspc);
		}

		return m_defaultTS;
	}

	/**
	 * Reassigns tablespaces to every row at the current level in order, using the freshly parsed
	 * list.
	 */
	public void resetSubTablespaces()
	{
		int numSubs = getNumberSubpartitions();
		OneDataPartitionAttributes oneSub = null;
		
        setupSubTablespaceLists();
		
        for (int i=0; i<numSubs; i++)
		{
			oneSub = getSubpartitionAt(i);
			oneSub.setTablespace(getNextTablespaceS(i));
		}
	}
	
	// For composite partitions only: initialize sub- prefix, 
	// taking into account whether a subpartition intermediate, template, or none
	private void setupSubpartitionPrefix(OneDataPartitionAttributes onePart)
	{
	    // Template names use the bare prefix. A subpartition of a partition named P1 gets prefix
	    // P1_ followed by m_sPrefix, so its third generated row ends in 3. An unnamed partition
	    // falls back to the bare prefix.
	    if (m_currType == SUBTEMP)
	    {
	        m_subpartitionPrefix = m_sPrefix;
	    }
	    else
	    {
	        String tmpPrefix = onePart.getPartitionName();
	        
	        if ((tmpPrefix == null) || (tmpPrefix.length() == 0))
	        {
	            m_subpartitionPrefix = m_sPrefix;
	        }
	        else
	        {
	            final StringBuffer prefixSB = new StringBuffer(tmpPrefix);
	            
	            // The partition name is cut to the base class limit (7 below the name limit) before
	            // the underscore and the one-character sub prefix are added, so a number of up to
	            // five digits still fits the name limit.
	            if (prefixSB.length() > super.getMaxPartitionNameLength())
				{
					prefixSB.setLength(super.getMaxPartitionNameLength());
				}
	        
	            prefixSB.append("_").append(m_sPrefix);
	            m_subpartitionPrefix = prefixSB.toString();
	        }
	    }
	}

	// For both regular and template subpartitions
	public void removeAllSRows()
	{
		// Clearing the template also resets its counter, so generated names start again at 1.
		if (m_currType == SUBTEMP)
		{
			m_partitions.removeAllSubpartitions();
			m_numSubpartitionsAdded = 0;
		}
		else
		{
			((OneDataRPartitionAttributes) m_currPart).removeAllSubpartitions();
		}
	}

   	// For both regular and template subpartitions
	public void addSRow(OneDataPartitionAttributes onePart)
	{
		// Every added row counts as new with new storage, which keeps modifyStoragePMOP from
		// queuing storage changes for it.
		onePart.setIsNew(true);
		onePart.setIsNewStorage(true);

		if (m_currType == SUBTEMP)
		{
                m_partitions.addSubpartition(onePart); 
        }
		else
		{
            ((OneDataRPartitionAttributes) 
                m_currPart).addSubpartition(onePart); 
        }        

		// Adding to an existing partition while editing saves the staged operation, flags the row
		// at the operation's first index, and raises the partition's subpartition pending count.
		if (isEditing() && !m_currPart.getIsNew()) 
		{ 
			m_partitions.savePMOP();
			getSubpartitionAt(getCurrentPMOP().getIdx1()).incrPendingPMOPs();
            ((OneDataRPartitionAttributes) 
				m_currPart).incrPendingSubPMOPs();
		}
	}

	public void adjustFirstVisibleRowS()
	{
		// Moves the page so that the selected subpartition stays visible.
		adjustVisibleRowAfterAddS(m_adjustedIndex2);
	}	

	protected void adjustVisibleRowAfterAddS(int firstNewRow)
	{       
		// Example: first new row 10 shows the page starting at 10 and selects offset 0.
		getDataSubpartitionsUI().setIndexOfFirstVisibleRow((firstNewRow / 10) * 10);
		setSelectedIndex2(firstNewRow % 10);
	}
	
	/**
	 * While editing, a new partition takes the object's default subpartition count, read from the
	 * current attributes.
	 */
	public void addRows(int howMany)
	{
		super.addRows(howMany);
		
		if (!isCreating())
		{
			DataPartitionsAttributes current = 
				(DataPartitionsAttributes) m_partitions.getCurrentAttributes();
		    ((OneDataRPartitionAttributes) m_currPart).setNumSubs(current.getNumDefSubs());
		}
	}
	
	public void revertSubs()
	{
		// After the template is restored, the counter is resynchronised so later names continue
		// from the restored count.
		if (m_currType == SUBTEMP)
		{
			m_partitions.revertSubs();
			m_numSubpartitionsAdded = m_partitions.getNumberSubpartitions();
		}
		else
		{
			((OneDataRPartitionAttributes)  m_currPart).revertSubs();
		}
	}

	public void resetSubs()
	{
		if (m_currType == SUBTEMP)
		{
			m_partitions.resetSubs();
		}
		else
		{
			((OneDataRPartitionAttributes)  m_currPart).resetSubs();
		}
	}

    public boolean isCurrentSubNew()      
	{
		return(m_currSub.getIsNew());
	}
	
	public boolean isCurrentSubsHidden()      
	{
		return((OneDataRPartitionAttributes) m_currPart).getSubsHidden();
	}
	
	/**
	 * This class's limit; setupSubpartitionPrefix calls the superclass version instead when
	 * cutting partition names.
	 */
	protected int getMaxPartitionNameLength()	{ return m_maxCompPartNameLen; }
	
	/**
	 * At SUBTEMP rows come from m_partitions; for any other level, including 0, they come from the
	 * current partition.
	 */
	protected OneDataPartitionAttributes getSubpartitionAt(int index)
	{
		if (m_currType == SUBTEMP)
		{
			return m_partitions.getSubpartitionAt(index);
		}
		return ((OneDataRPartitionAttributes) m_currPart).getSubpartitionAt(index);
	}

	/**
	 * At subpartition level the segment, LOB and statistics come from the subpartition selected by
	 * m_adjustedIndex2.
	 */
	public PartitionSegment getPartitionSegment()
	{
		if (m_currType == 0)
		{
			return super.getPartitionSegment();
		}
		return getSubpartitionSegment();
	}

	public PartitionLOB getPartitionLOB()
	{
		if (m_currType == 0)
		{
			return super.getPartitionLOB();
		}
		return getSubpartitionLOB();
	}

	public PartitionStats getPartitionStats()
	{
		if (m_currType == 0)
		{
			return super.getPartitionStats();
		}
		return getSubpartitionStats();
	}
	
    // validation methods

	public void validate(Hashtable errors)
	{
		// With partition key columns but no partitions, only the missing-partition error is
		// reported and the other checks are skipped.
		if (m_partitions.getNumberColumns() > 0 && getNumberPartitions() < 1)
		{
			errors.put(m_errKey1, m_errNoParts);
		}
		else
		{
			validatePartitions(errors);
			validateSubs(errors);
			validatePartSubs(errors);
		}
	}

	/**
	 * Checks each template row. A name that is empty or too long, or an empty tablespace, is
	 * reported under a key with the 1-based row. Other tablespaces are checked against the
	 * database unless they are the default.
	 */
	public void validateSubs(Hashtable errors)
	{
		OneDataPartitionAttributes oneSub;
		String pname, ts;
		MessageFormat msgFormat = null;
		
		for(int i=0; i< m_partitions.getNumberSubpartitions(); i++)
		{
			oneSub = m_partitions.getSubpartitionAt(i);
			
			if (oneSub != null)
			{
				pname = oneSub.getPartitionName();
				ts = oneSub.getTablespace();

				if (pname == null || pname.length() == 0)
				{	
                	errors.put(m_errKey6+ "[" + (i + 1) + "]", m_errNoValue);
				}
				else if (pname.length() > getMaxNameLength())
				{
					// The message receives the name and the limit as its two arguments.
					msgFormat = new MessageFormat(m_errLongSname, m_locale);
					Object[] args = { pname, new Integer(getMaxNameLength()) };
					errors.put(m_errKey6 + "[" + (i + 1) + "]", msgFormat.format(args)); 	
				}
			
				if (ts == null || ts.length() == 0)
				{
					errors.put(m_errKey3+ "[" + (i + 1) + "]", m_errNoValue);
				}
                else
				{
					try
					{
                    	if (!m_defaultTS.equals(ts))
						{
                        	checkTablespaceExists(BeanUtils.prepForDisplay(ts), m_errKey3+ "[" + (i + 1) + "]", errors);
                    	}
					}
					catch (AdminObjectException e) { }
				}
			}
		}
	}

	/**
	 * Delegates each partition's own subpartitions to the subclass check.
	 */
	public void validatePartSubs(Hashtable errors)
	{
		final int numParts = getNumberPartitions();
		for (int j=0; j < numParts; j++)
		{
			validateOnePartSubs(errors, (OneDataRPartitionAttributes) getPartitionAt(j));
		}
	} 

	public void validateCurrPartSubs(Hashtable errors)
	{
		validateOnePartSubs(errors, (OneDataRPartitionAttributes) m_currPart);
	}

	// for subs, checks the tablespace of the selected subpartition
	public void validateTablespace(Hashtable errors)
	{
		// At subpartition level only the selected row's tablespace is checked, under a key built
		// from the page offset plus one.
		if (m_currType == 0)
		{
			super.validateTablespace(errors);
		}
		else
		{
			String ts = getSubpartitionAt(m_adjustedIndex2).getTablespace();
	
			if (ts == null || ts.length() == 0)
			{
				errors.put(m_errKey3+ "[" + (m_selectedIndex2 + 1) + "]", m_errNoValue);
			}
	        else
			{
				try
				{
					if (!m_defaultTS.equals(ts))
					{
		         		checkTablespaceExists(BeanUtils.prepForDisplay(ts), 
	    		            m_errKey3+ "[" + (m_selectedIndex2 + 1) + "]", errors);
		    		}
				}
				catch (AdminObjectException e) { }
			}
		}
	}
	
	/**
	 * Tablespace errors for partitions use the subpartition default tablespace key.
	 */
	protected String getTSErrKey() 	{ return m_errKey7; }

	/**
	 * A tablespace is required except for rows that already exist while editing.
	 */
	protected boolean requireTS(OneDataPartitionAttributes onePart)
	{
		return (isEditing() && !onePart.getIsNew() ? false : true);
	}

	/**
	 * When the object name changes, partitions are renamed to the partition prefix plus 1, 2 and
	 * so on. The subpartitions of each are renamed from that new name: partition 2's rows end in
	 * 1, 2 and so on after the sub prefix built from it.
	 */
	protected void checkForNameChange()
	{
		String newParentName = m_partitions.getObjectName();
				
		// A null name, or one equal to m_prevParentName, leaves every name as it is.
		if (newParentName != null && !newParentName.equals(m_prevParentName))
		{
			OneDataPartitionAttributes onePart;
			OneDataPartitionAttributes oneSub;
			int numSubs;
			
			setupPartitionPrefix();
			
			for (int i=0; i< getNumberPartitions(); i++)
			{
				onePart = getPartitionAt(i);
				
				if (onePart != null)
				{
					onePart.setPartitionName(m_partitionPrefix + String.valueOf(i+1));

					numSubs = ((OneDataRPartitionAttributes) 
						onePart).getNumberSubpartitions();

					if (numSubs > 0)
					{
				    	setPartitionType();

						// Runs after the partition is renamed, so the sub prefix is built from the
						// new partition name.
						setupSubpartitionPrefix(onePart);

						for(int j=0; j < numSubs; j++)
						{
							oneSub = ((OneDataRPartitionAttributes) 
								onePart).getSubpartitionAt(j);
						
							if (oneSub != null)
							{
								oneSub.setPartitionName(m_subpartitionPrefix + String.valueOf(j+1));
							}
						}					
					}
				}
			}
		}
	}    

    // initialization methods
    private void loadNLSStrings()
    {
        // Initialize column names
        m_columnNames = new String[COLUMN_NAME_IDS.length];

        // Overwrites the inherited names so getColumnNames finds six entries in COLUMN_NAME_IDS
        // order.
        for(byte i=0; i < COLUMN_NAME_IDS.length; i++)
        {
            m_columnNames[i] = m_partitionMsgs.getString(COLUMN_NAME_IDS[i]);
        }
					
        final StringBuffer prefixSB = 
            new StringBuffer(m_partitionMsgs.getString("SPREFIX"));

        // Only the first character of the prefix text is kept, so the prefix added to a partition
        // name is one character long.
        if (prefixSB.length() > 1)
        {
       		prefixSB.setLength(1);
       	}
        m_sPrefix = prefixSB.toString();

		m_subStorageHdr = 
            new MessageFormat(m_partitionMsgs.getString("SUB_STORAGE_PAGE_HDR"), m_locale);

		m_subLobAttrHdr = 
            new MessageFormat(m_partitionMsgs.getString("SUB_LOB_ATTR_PAGE_HDR"), m_locale);

		m_subStatsHdr = 
            new MessageFormat(m_partitionMsgs.getString("SUB_STATS_PAGE_HDR"), m_locale);
	
		m_subHdr = 
			new MessageFormat(m_partitionMsgs.getString("SUB_PAGE_HDR"), m_locale);

		m_iSubHdr = 
			new MessageFormat(m_partitionMsgs.getString("ISUB_PAGE_HDR"), m_locale);
		
		m_subTempHdr = m_partitionMsgs.getString("SUBTEMP_PAGE_HD");

		m_subPLIStorageHdr =
			new MessageFormat(m_partitionMsgs.getString("PLI_SUB_STORAGE_PAGE_HDR"), m_locale);

        // The operation headers and confirmation texts exist only while editing; while creating
        // they stay null, so their getters are for edit mode only.
        if (isEditing())             
        {      
            m_subSplitHdr = 
                new MessageFormat(m_partitionMsgs.getString("SUB_SPLIT_PAGE_HDR"), m_locale);

            m_subRenameHdr = 
                new MessageFormat(m_partitionMsgs.getString("SUB_RENAME_PAGE_HDR"), m_locale);

            m_subMoveHdr = 
                new MessageFormat(m_partitionMsgs.getString("SUB_MOVE_PAGE_HDR"), m_locale);

            m_subMergeHdr = 
                new MessageFormat(m_partitionMsgs.getString("SUB_MERGE_PAGE_HDR"), m_locale);
            
            m_subMergeText = 
                new MessageFormat(m_partitionMsgs.getString("SUB_MERGE_SELECT"), m_locale);   
             
            m_subExchangeHdr =
                new MessageFormat(m_partitionMsgs.getString("SUB_EXCHANGE_PAGE_HDR"), m_locale);

		    m_subDeleteText = 
                new MessageFormat(m_partitionMsgs.getString("CONFIRM_SUB_DELETE_QUESTION"), m_locale);
		
		    m_subRebuildText = 
                new MessageFormat(m_partitionMsgs.getString("CONFIRM_SUB_REBUILD_QUESTION"), m_locale);

		    m_subTruncateText = 
                new MessageFormat(m_partitionMsgs.getString("CONFIRM_SUB_TRUNCATE_QUESTION"), m_locale);
	
			m_subUnusableIndexesText =
                new MessageFormat(m_partitionMsgs.getString("CONFIRM_SUB_UNUSABLE_INDEXES_QUESTION"), m_locale);
			
			m_subCoalesceIdxText = 
               	 new MessageFormat(m_partitionMsgs.getString("CONFIRM_SUB_COALESCE_IDX_QUESTION"), m_locale);			

			m_subEditValsHdr =
				new MessageFormat(m_partitionMsgs.getString("SUB_EDIT_VALS_PAGE_HDR"), m_locale);

			m_subRebuildPartHdr =
					new MessageFormat(m_partitionMsgs.getString("SUB_REBUILDPART_PAGE_HDR"), m_locale);			
			
			m_deleteSubText = 
				new MessageFormat(m_partitionMsgs.getString("SUB_DELETED"), m_locale);
		}
		
		m_globalStr = m_partitionMsgs.getString("GLOBAL");
		m_partSpecStr = m_partitionMsgs.getString("PART_SPEC");
		// A partition without subpartitions shows the same text as the default tablespace.
		m_noneStr = m_defaultTS;
		
        m_errKey6 = m_partitionMsgs.getString("SNAME");
        m_errKey7 = m_partitionMsgs.getString("SUB_DEFAULT_TS");
        m_errLongSname = m_partitionMsgs.getString("SUB_NAME_TOO_LONG");
    }
	
    // method returning column indices
	protected int getPartTablespaceColIndex()
	{
		// At partition level the tablespace column is third from last: with 7 columns, 4. At
		// subpartition level it is the last column for tables, and for other objects it is the
		// last while creating and next to last otherwise.
		if (m_currType == 0)
		{
			return getColumnCount() - 3;
		}
		
		if (getIsTableType())
		{
			return getColumnCount() - 1;
		}
		
		return isCreating() ? getColumnCount() - 1 : getColumnCount() - 2;
	}	

	protected int getPartOverflowTablespaceColIndex()
	{
		if (m_currType == 0)
		{
			return getColumnCount() - 2;
		}
		
		// Table subpartitions have no second tablespace column, which -1 marks.
		return getIsTableType() ? -1 : getColumnCount() - 1;
	}	

	private int getPartSubpartitionColIndex()
	{
		return getColumnCount() - 1;
	}	

	
	// Methods for editing partitions and subpartitions	

	public String getPMOPHdr()
	{
		// Chooses the subpartition header from m_currentOp: 2 split, 3 rename, 4 move or rebuild,
		// 1 merge, 8 exchange, 9 value edit. Any other code gives "".
		if (m_currType == 0)
		{
			return super.getPMOPHdr();
		}
		
		if (m_currentOp == 2)
		{
			return getSubSplitHdr();
        }  
            
		if (m_currentOp == 3)
           	{ 
			return getSubRenameHdr();
		}  
		
		if (m_currentOp == 4)
		{
			// For object type 3 the tablespace change is headed as a rebuild rather than a move.
			if (getObjectType() == 3) // index
			{
				return getSubRebuildPartHdr();
			}
			else
			{
				return getSubMoveHdr();

			}
		}
		
		if (m_currentOp == 1)
		{
			return getSubMergeHdr();
        }
        
		if (m_currentOp == 8)
		{
			return getSubExchangeHdr();
        } 

        if (m_currentOp == 9)
		{
			return getSubEditValsHdr();
        } 
		
		// should not really get here
		return "";
	}


    // Partition titling methods
	public String getSubSplitHdr()
	{
		// These header and confirmation getters format the selected subpartition's name, so they
		// need m_currSub set and, since their formats are built only in edit mode, an editing
		// session.
		Object[] param = new Object[1];
		param[0] = m_currSub.getPartitionName();                                                        
		
		return m_subSplitHdr.format(param);
	}

	public String getSubRenameHdr()
	{
		Object[] param = new Object[1];
		param[0] = m_currSub.getPartitionName();                                                        
		
		return m_subRenameHdr.format(param);
	}

	public String getSubMoveHdr()
	{
		Object[] param = new Object[1];
		param[0] = m_currSub.getPartitionName();                                                        
		
		return m_subMoveHdr.format(param);
	}

	public String getSubMergeHdr()
	{
		Object[] param = new Object[1];
		param[0] = m_currSub.getPartitionName();                                                        
		
		return m_subMergeHdr.format(param);
	}
    
	public String getSubMergeText()
	{
		Object[] param = new Object[1];
		param[0] = m_currSub.getPartitionName();                                                        
		
		return m_subMergeText.format(param);
	}
    
	public String getSubExchangeHdr()
	{
		Object[] param = new Object[1];
		param[0] = m_currSub.getPartitionName();                                                        
		
		return m_subExchangeHdr.format(param);
	}
	
	public String getSubDeleteText()
	{   
		Object[] param = new Object[1]; 
        param[0] = m_currSub.getPartitionName();
        
		return m_subDeleteText.format(param);
    }
    
	public String getSubRebuildText()
	{   
		Object[] param = new Object[1]; 
        param[0] = m_currSub.getPartitionName();
        
		return m_subRebuildText.format(param);
    }
    
    public String getDeletedSubText()
	{   
		Object[] param = new Object[1]; 
        // Uses the name saved by removeSRowAt, because the subpartition is no longer in the list
        // when this text is shown.
        param[0] = m_deletedSubName;
        
		return m_deleteSubText.format(param);
    }

	public String getSubTruncateText()
	{   
		Object[] param = new Object[1]; 
        param[0] = m_currSub.getPartitionName();
        
		return m_subTruncateText.format(param);
    }
    
	public String getSubUnusableIndexesText()
	{   
		Object[] param = new Object[1]; 
        param[0] = m_currSub.getPartitionName();
        
		return m_subUnusableIndexesText.format(param);
    }
    
	public String getSubEditValsHdr()
	{   
		Object[] param = new Object[1]; 
        param[0] = m_currSub.getPartitionName();
        
		return m_subEditValsHdr.format(param);
    }
    
	public String getSubRebuildPartHdr()
	{
		Object[] param = new Object[1]; 
        param[0] = m_currSub.getPartitionName();
        
		return m_subRebuildPartHdr.format(param);		
	}
	
	public String getSubCoalesceIdxText()
	{   
		Object[] param = new Object[1]; 
        param[0] = m_currSub.getPartitionName();
        
		return m_subCoalesceIdxText.format(param);
    }
    
	public boolean getAllowPMOPs()
	{
	    
		// Only existing partitions in an edit session can receive operations.
		if(isEditing() && !m_currPart.getIsNew())
		{
			return true;
		}
		return false;
	}

	public boolean allowPlaceIndexes()
	{
		if (m_currType == 0)
		{
			return super.allowPlaceIndexes();
		}

	    // At subpartition level, a pending operation found for the selected subpartition becomes
	    // the current PMOP as a side effect, and true is returned.
	    OnePMOP pmop = ((DataPartitionsAttributes)m_partitions.getCurrentAttributes())
	    					.findSelectedPMOP(m_currSub);
	    if(pmop != null)
	    {
	    	m_partitions.setPMOP(pmop);
	    	return true;
	    }
	    return false;
	}

	public boolean getCanPlaceIndexesSubAction()
	{
		// Requires getIs10i, local indexes, and an existing subpartition index placement
		// operation.
		if(getIs10i() && m_partitions.hasLocalIndexes() && m_partitions.placeIndexSubPMOPExists())
		{
			return true;
		}
		return false;
	}
	
	public void exchangePMOP()
	{
		if (m_currType == 0)
		{
			super.exchangePMOP();
		}
		else
		{
			// Enters operation mode, so the table shows one row, and stages an exchange whose
			// target starts empty; exchangePMOPFinish later fills its name from m_newPartName.
			m_bInPMOP = true; 
			OneDataPartitionAttributes part1 = new OneDataPartitionAttributes();
	        OnePMOP pmop = new OnePMOP(m_adjustedIndex2, 
    	    		8, m_currSub, part1, 
        	        m_currPart, true);
			m_currentOp = 8;
			m_partitions.setPMOP(pmop);
	    }
	}
	
	public void renamePMOP()
	{
		if (m_currType == 0)
		{
			super.renamePMOP();
		}
		else
		{
			// Stages a rename pairing the subpartition with a copy; renamePMOPFinish writes the
			// new name to both. The page is saved for the return from the operation page.
			m_bInPMOP = true; 
			OnePMOP pmop = new OnePMOP(m_adjustedIndex2, 
    	    		3, m_currSub, 
        	        getOneCopySub(m_currSub), m_currPart, true);
			m_currentOp = 3;
			m_partitions.setPMOP(pmop);

			saveVisibleIndex();
		}
	}

	public void movePMOP()
	{
		if (m_currType == 0)
		{
			super.movePMOP();
		}
		else
		{
			// Stages a move with a copy of the subpartition as its second part; movePMOPFinish
			// takes the target tablespace from it.
			m_bInPMOP = true; 
			OnePMOP pmop = new OnePMOP(m_adjustedIndex2, 
    	    		4, m_currSub, 
        	        getOneCopySub(m_currSub), m_currPart, true);
			m_currentOp = 4;
			m_partitions.setPMOP(pmop);

			saveVisibleIndex();
		}
	}
	
	public void truncatePMOP()
	{
		if (m_currType == 0)
		{
			super.truncatePMOP();
	    }
	    else
	    {
	        // Stages a truncate without entering operation mode; truncatePMOPFinish saves it.
	        OnePMOP pmop = new OnePMOP(m_adjustedIndex2,
	            0, m_currSub, m_currPart, true);
	        m_currentOp = 0;
	        m_partitions.setPMOP(pmop);
	    }
	}
	
	public void mergePMOP()
	{
		super.mergePMOP();
		
		// The merged partition takes the object's default subpartition count and hides its
		// subpartitions.
		OneDataRPartitionAttributes newPart = (OneDataRPartitionAttributes) getCurrentPMOP().getPart4();
		newPart.setNumSubs(((DataPartitionsAttributes)m_partitions.getCurrentAttributes()).getNumDefSubs());
		newPart.setSubsHidden(true);
	}
	
	public void splitPMOP()
	{
		super.splitPMOP();

		((OneDataRPartitionAttributes) getCurrentPMOP().getPart2()).setSubsHidden(true);
		((OneDataRPartitionAttributes) getCurrentPMOP().getPart3()).setSubsHidden(true);
	}
	
	public void rebuildIdxPMOP()
	{
		if (m_currType == 0)
		{
			super.rebuildIdxPMOP();
	   	}
        else
        {
            // Rebuild, unusable-index and coalesce operations are added at once, with no Finish
            // step, and raise both pending counters immediately.
            OnePMOP pmop = new OnePMOP(m_adjustedIndex2,
                6, m_currSub, m_currPart, true);
            m_currentOp = 6;
		
            m_partitions.addPMOP(pmop);
            m_currSub.incrPendingPMOPs();
            ((OneDataRPartitionAttributes) m_currPart).incrPendingSubPMOPs();
		}
	}
	
	public void modifyImcSettings()
	{
		if (m_currType == 0)
		{
			super.modifyImcSettings();
		}
		else
		{
			// Does nothing without a selected subpartition, without a segment, or when IMC is off
			// for the object.
			if (m_currSub == null) { return; }

			PartitionSegment pSegment = m_currSub.getSegment(false);

			if (pSegment == null || !m_partitions.isImcEnabled()) { return; }

			IMCBean currentImc = pSegment.getImcBean();
			IMCBean originalImc = pSegment.getOriginalImcBean();

			// An enabled setting with blank compression, priority or distribution gets the fixed
			// default value for each, so the comparison below sees a complete setting.
			if (currentImc.isImcEnabled())
			{
				if (currentImc.getCompression() == null || currentImc.getCompression().trim().isEmpty())
				{
					currentImc.setCompression("IMC_NO_COMPRESSION");
				}

				if (currentImc.getPriority() == null || currentImc.getPriority().trim().isEmpty())
				{
					currentImc.setPriority("IMC_PRIORITY_DELAYED");
				}

				if (currentImc.getDistribution() == null || currentImc.getDistribution().trim().isEmpty())
				{
					currentImc.setDistribution("IMC_DISTRIBUTION_DUP_LABEL");
				}
			}

			// Only a setting that differs from the original is queued; an unchanged one leaves the
			// pending operations as they are.
			if (!currentImc.equals(originalImc))
			{
				OnePMOP pmop = new OnePMOP(m_adjustedIndex2,
						17, m_currSub, m_currPart, true);
				m_currentOp = 16;

				// Searches the subpartition operation list, or the main list when that is empty or
				// missing, and removes only the first earlier opcode-17 entry for this
				// subpartition, lowering its pending count.
				ArrayList pmopList = m_partitions.getSubPMOPList();
				if (pmopList == null || pmopList.isEmpty())
				{
					pmopList = m_partitions.getPMOPList();
				}

				if (pmopList != null)
				{
					// drop an earlier pending IMC change of this subpartition
					for (int i = 0; i < pmopList.size(); i++)
					{
						OnePMOP onePMOP = (OnePMOP) pmopList.get(i);

						if (onePMOP.getOpcode() == 17
								&& ((Object) onePMOP.getPart1()).equals(m_currSub))
						{
							m_currSub.decrPendingPMOPs();
							pmopList.remove(i);
							break;
						}
					}
				}

				// The new entry raises the subpartition, partition and partition-subpartition
				// pending counts.
				m_partitions.addPMOP(pmop);
				m_currSub.incrPendingPMOPs();
				m_currPart.incrPendingPMOPs();
				((OneDataRPartitionAttributes) m_currPart).incrPendingSubPMOPs();
			}
		}
	}

	public void modifyStoragePMOP()
	{
		if (m_currType == 0)
		{
			super.modifyStoragePMOP();
		}
		else
		{
            // Nothing is queued when the subpartition already has new storage, which covers new
            // rows and an earlier queued change; setting the flag below keeps a second call from
            // queuing again.
            if(!m_currSub.getIsNewStorage())
            {
            	// A change counts when the segment produces edit SQL or the LOB settings differ.
            	if(m_currSub.getSegment(false).getEditSQL().length() > 0 ||
            			haveLOBchanges(m_currSub))
    			{
			        OnePMOP pmop = new OnePMOP(m_adjustedIndex2, 
		                    12, m_currSub, m_currPart, true);
		            m_currentOp = 12;
			
		            m_partitions.addPMOP(pmop);
                	m_currSub.setIsNewStorage(true);
		            m_currSub.incrPendingPMOPs();
		            ((OneDataRPartitionAttributes) m_currPart).incrPendingSubPMOPs();
            	}
            }
		}
	}

	public String getSubPartitionName()
	{
		return m_currSub != null ?  m_currSub.getPartitionName() : "" ;
	}
	/**
	 * The new-policy flag tracks whether an operation for this subpartition is queued. With the
	 * flag set and no edit clauses left, the flag is cleared and the first matching opcode-15
	 * entry is removed. With the flag clear and clauses present, an operation is added and the
	 * flag set.
	 */
	public void modifyAdoPolicy()
	{
		if (m_currType == 0)
		{
			super.modifyAdoPolicy();
		}
		else
		{
			OnePMOP onePMOP = null;
        	PartitionSegment pSegment = m_currSub.getSegment(false);

			if ( m_currSub.getIsNewAdoPolicy() && isEditing() && pSegment != null)
	    	{
				Vector vEditPolicy = PolicySQLGenerator.getPolicyEditClauses (pSegment.getPolicyData(), 2);

				if( (vEditPolicy == null) || (vEditPolicy.isEmpty()))
				{
					m_currSub.setIsNewAdoPolicy(false);

					ArrayList pmopList = m_partitions.getPMOPList();
					if(pmopList != null)
					{
						for(int i=0; i<pmopList.size(); i++)
						{
							onePMOP = (OnePMOP)pmopList.get(i);
							if(onePMOP.getOpcode() == 15)
							{
								if(((Object)onePMOP.getPart1()).equals(m_currSub))
								{
									m_currSub.decrPendingPMOPs();
									pmopList.remove(i);
									break;
								}
							}
						}
					}
				 }
			}
			else if (!m_currSub.getIsNewAdoPolicy() && isEditing() && pSegment != null)
			{
				Vector vEditPolicy = PolicySQLGenerator.getPolicyEditClauses (pSegment.getPolicyData(), 2);

				if( (vEditPolicy != null) && (!(vEditPolicy.isEmpty())))
				{
			        OnePMOP pmop = new OnePMOP(m_adjustedIndex2, 
	                    15, m_currSub, m_currPart, true);
		            m_currentOp = 15;
			
			        // Marked as a subpartition operation before it is added to the list.
			        pmop.setIsSub(true);
		            m_partitions.addPMOP(pmop);
		            m_currSub.setIsNewAdoPolicy(true);
		            m_currSub.incrPendingPMOPs();
		            ((OneDataRPartitionAttributes) m_currPart).incrPendingSubPMOPs();
			   }
			}
		}
    }

	public void resetPolicyData()
	{
		OneDataPartitionAttributes onePart;
		PartitionSegment pSegment;
		
		// For every partition, resets its subpartitions, clears the new-policy flag, and drops the
		// segment's policy edits when a segment exists.
		for (int i=0; i< getNumberPartitions(); i++)
		{
			onePart = getPartitionAt(i);
			
			if (onePart != null)
			{
				onePart.resetSubs();
				onePart.setIsNewAdoPolicy(false);
				if((pSegment = onePart.getSegment(false)) != null)
				{
                	pSegment.resetPolicyData();
				}
			}
		}
	}

	public void unusableIdxPMOP()
	{
		if (m_currType == 0)
		{
			super.unusableIdxPMOP();
	   	}
        else
        {
            OnePMOP pmop = new OnePMOP(m_adjustedIndex2,
                7, m_currSub, m_currPart, true);
            m_currentOp = 7;
		
            m_partitions.addPMOP(pmop);
            m_currSub.incrPendingPMOPs();
            ((OneDataRPartitionAttributes) m_currPart).incrPendingSubPMOPs();
		}
	}
	
	public void deletePMOP()
	{
		if (m_currType == 0)
		{
			super.deletePMOP();
	    }
	    else
	    {
	        // Stages a delete with the partition as first part and the subpartition as second.
	        OnePMOP pmop = new OnePMOP(m_adjustedIndex2,
	            11, m_currPart, m_currSub, true);
	        m_currentOp = 11;
			
	        m_partitions.setPMOP(pmop);
	    }
	}

	public void addPMOP()
	{
		if (m_currType == 0)
		{
			super.addPMOP();
	    }
	    else //subs
	    {
	    	// Builds the proposed subpartition the same way addSRows does; the operation index is
	    	// the current count, the position just after the last row. addSRows' edit branch later
	    	// appends the current operation's second part.
	    	setupSubpartitionPrefix(m_currPart);
            setupSubTablespaceLists();
			
			OneDataPartitionAttributes oneRow = getOneNewSub();
				
			oneRow.setPartitionName(m_subpartitionPrefix
					+ String.valueOf(((OneDataRPartitionAttributes)
							m_currPart).getNumSubpartsAdded() + 1));
						
			oneRow.setTablespace(getNextTablespaceS(1));
			
			OnePMOP pmop = new OnePMOP(((OneDataRPartitionAttributes)
					m_currPart).getNumberSubpartitions(),
					10, m_currPart, oneRow, true);
			m_currentOp = 10;
			
			m_partitions.setPMOP(pmop);
	    }
	}

	public void coalesceIdxPMOP()
	{
		if (m_currType == 0)
		{
			super.coalesceIdxPMOP();
	   	}
        else
        {
            OnePMOP pmop = new OnePMOP(m_adjustedIndex2,
                13, m_currSub, m_currPart, true);
            m_currentOp = 13;
		
            m_partitions.addPMOP(pmop);
            m_currSub.incrPendingPMOPs();
            ((OneDataRPartitionAttributes) m_currPart).incrPendingSubPMOPs();
		}
	}

    protected void truncatePMOPFinish()
	{
		if (m_currType == 0)
		{
			super.truncatePMOPFinish();
    	}
        else
        {
    	    // Stores the truncate staged by truncatePMOP and raises both pending counters.
    	    m_partitions.savePMOP();
    	   
            m_currSub.incrPendingPMOPs();
            ((OneDataRPartitionAttributes) m_currPart).incrPendingSubPMOPs();
        }
    }
	    
	protected void renamePMOPFinish()
	{
		if (m_currType == 0)
		{
			super.renamePMOPFinish();
		}
		else
		{
			// The prepared name goes to the subpartition and to the operation's copy; clearing
			// m_newPartName makes the next rename start a new operation.
			String newName = BeanUtils.prepForSQL(m_newPartName);
			m_currSub.setPartitionName(newName); // reset other side of the pair
    	    getCurrentPMOP().getPart2().setPartitionName(newName); // also reflect changes in the PMOP list
			m_newPartName = ""; // reset so that next time around we add a new PMOP
			
	        // A subpartition that is itself new needs no stored rename, since its creation already
	        // carries the name.
	        if(!m_currSub.getIsNew())
   		    {
    	        m_partitions.savePMOP();
           		m_currSub.incrPendingPMOPs();
                ((OneDataRPartitionAttributes) m_currPart).incrPendingSubPMOPs();
			}
		}
	}
	
	protected void movePMOPFinish()
	{
		if (m_currType == 0)
		{
			super.movePMOPFinish();
		}
		else
		{
	        // The subpartition takes the target tablespace from the operation's copy and is marked
	        // with new storage, so modifyStoragePMOP will not queue more storage changes for it.
	        m_currSub.setTablespace(getCurrentPMOP().getPart2().getTablespace());
            m_currSub.setIsNewStorage(true);

    	    if(!m_currSub.getIsNew())
   		    {
        	    m_partitions.savePMOP();
		   		m_currSub.incrPendingPMOPs();
                ((OneDataRPartitionAttributes) m_currPart).incrPendingSubPMOPs();
			}
		}	
	}
	
	protected void exchangePMOPFinish()
	{
		if (m_currType == 0)
		{
			super.exchangePMOPFinish();
		}
		else
		{
        	// The exchange target name passes through prepSchemaAndTable before the operation is
        	// stored.
        	getCurrentPMOP().getPart2().setPartitionName(prepSchemaAndTable(m_newPartName));
			m_newPartName = "";
		    m_partitions.savePMOP();
            m_currSub.incrPendingPMOPs();
			((OneDataRPartitionAttributes) m_currPart).incrPendingSubPMOPs();
		}
	}

	boolean flagSubRow(int rowIndex)
	{
		// The row is mapped through the subpartition filter before the pending state is read.
		return getSubpartitionAt(getSubPartitionRowIndex(rowIndex)).getPendingPMOPs();		
	} 

    boolean flagRow(int rowIndex)
	{
	    final OneDataRPartitionAttributes partAttr =
	        (OneDataRPartitionAttributes)  getPartitionAt(getPartitionRowIndex(rowIndex));
	    // A partition is flagged for its own pending operations or for those of any of its
	    // subpartitions.
	    return(partAttr.getPendingPMOPs() || partAttr.getPendingSubPMOPs());
	}

	public void onCancelEditSubs()	{ cancelEditSubs(); }
    public void onFinishSubs()		{ finishSubs(); }

	protected void cancelEditSubs()
	{
		// Only applies past creation. Subpartitions loaded in this session are discarded;
		// otherwise pending subpartition operations are reverted and the operation list reset.
		if (!isCreating())
		{
			if (((OneDataRPartitionAttributes) m_currPart).getSubsNewlyInitialized())
			{
				((OneDataRPartitionAttributes) m_currPart).removeAllSubpartitions();
			}
			else
			{
				m_partitions.revertSubPMOPs();
                DataPartitionsAttributes current =
                    (DataPartitionsAttributes) m_partitions.getCurrentAttributes();
				current.resetPMOPList();
			}
		}
	}

	protected void cancelPMOP()
	{
        super.cancelPMOP();
    }

	/**
	 * Saves subpartition operations past creation, then shows the partition's subpartitions and
	 * clears its newly-initialized mark so a later cancel keeps them.
	 */
	protected void finishSubs()
	{
		if (!isCreating())
		{
			m_partitions.saveSubPMOPs();
		}

		((OneDataRPartitionAttributes) m_currPart).setSubsHidden(false);
		((OneDataRPartitionAttributes) m_currPart).setSubsNewlyInitialized(false); 
	}
				
	public int getSubPartitionRowCount()
	{
		int rowCount = 0;
		// With no filter the count is the level's full count; with a filter it is the number of
		// matches, which may be 0.
		if (m_aSearchReferenceSub == null)
		{
			rowCount = getNumberSubpartitions();
		}
		else
		{
			rowCount = m_aSearchReferenceSub.size();
		}
		return rowCount;
	}

	public int getSubPartitionRowIndex(int rowIndex)
	{
		int adjustedIndex = rowIndex;
		// Rows beyond the filter's size pass through unchanged.
		if (m_aSearchReferenceSub != null && rowIndex < m_aSearchReferenceSub.size())
		{
			adjustedIndex = ((Integer)m_aSearchReferenceSub.get(rowIndex)).intValue();
		}
		return adjustedIndex;
	}
	public String getSearchSubPartName()
	{
		return m_searchSubPartName;
	}

	public void setSearchSubPartName(String searchSubPartName)
	{
		m_searchSubPartName = searchSubPartName;
	}
	
	public void resetSearchSubPart()
	{
		m_aSearchReferenceSub = null;
		setSearchSubPartName("");
	}
	
	public void removeSearchReferenceIndexSub(int rowIndex)
	{
		// Removes only the entry; the indices stored in later entries are not shifted.
		if (m_aSearchReferenceSub != null && m_aSearchReferenceSub.size() > 0 &&
				m_aSearchReferenceSub.size() > rowIndex)
		{
			m_aSearchReferenceSub.remove(rowIndex);
		}
	}

	public void buildSearchReference()
	{
		// Uses the stored search name for the current level.
		buildSearchReference(m_currType == 0 ? getSearchPartName() 
									  			 : getSearchSubPartName()); 
	}
	
	public void buildSearchReference(String searchPartName)
	{
		if (m_currType == 0)
		{
			super.buildSearchReference(searchPartName);
		}
		else
		{
			buildSearchReference(searchPartName, 
							 	 ((OneDataRPartitionAttributes) m_currPart).getSubpartitions());
		}
	}

	/**
	 * Builds the subpartition filter. A name in double quotes matches exactly; any other text is
	 * upper-cased and matched as a substring. Example: p1 matches P1_A1 and XP1; "p1" matches only
	 * p1. An empty name or empty list turns the filter off while still storing the name.
	 */
	public void buildSearchReference(String searchPartName, ArrayList aSubPartition)
	{
		ArrayList aSearchReference = null;
		int iNumberPartitions = 0;
		setSearchSubPartName(searchPartName);
			
		if (aSubPartition != null)
		{
			iNumberPartitions = aSubPartition.size();
		}
			
		if (searchPartName != null && searchPartName.length() > 0 && iNumberPartitions > 0)
		{
			// a quoted name is matched exactly, otherwise as an upper case substring
			boolean bMatchExact = false;
			int iQuoteFirst;
			int iQuoteLast; 
			if ((iQuoteFirst = searchPartName.indexOf("\"")) >= 0 && (iQuoteLast = searchPartName.lastIndexOf("\"")) > iQuoteFirst)
			{
				searchPartName = searchPartName.substring(iQuoteFirst + 1, iQuoteLast);
				bMatchExact = true;
			}
			else
			{
				searchPartName = searchPartName.toUpperCase(m_locale);
			}
				
			aSearchReference = new ArrayList();
			OneDataPartitionAttributes tempPart;
			String s;
			for (int i = 0; i < iNumberPartitions ; i++)
			{
				tempPart = (OneDataPartitionAttributes)aSubPartition.get(i);
					
				if (tempPart != null)
				{
					s = tempPart.getPartitionName();
					if (bMatchExact)
					{
						if (s.equals(searchPartName))
						{
							aSearchReference.add(new Integer(i));
						}
					}
					else if (s.indexOf(searchPartName) >= 0)
					{
						aSearchReference.add(new Integer(i));
					}
				}
			}		
			
			// Only a newly built filter moves the table back to its first row.
			if (m_dataSubpartitionsUIDataSource != null)
			{
				m_dataSubpartitionsUIDataSource.setIndexOfFirstVisibleRow(0);
			}
		}
		m_aSearchReferenceSub = aSearchReference;
	}
	
    // no need to override,since m_currSub is either initialized or null
	public String getCurrentSubPartitionName()
	{
		return m_currSub != null ? m_currSub.getPartitionName() : "";
    }
}
