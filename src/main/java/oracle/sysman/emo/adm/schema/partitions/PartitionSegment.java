/*
 * Holds the storage attributes of one table or index partition or sub-partition segment, along
 * with the compression, ADO policy and In-Memory state shown for it. Each initialize overload
 * fills the current attributes from one source: a parent segment, a tablespace's defaults, a
 * catalog query, a caller's result set or an IOT overflow segment. Each then passes through
 * commonInit, which sets availability flags, snapshots an original copy and marks the object
 * initialized. Catalog queries are picked by server version and by static compression checks on
 * the connection, with EHCC tested before advanced compression. Policy data, the policy listing
 * and the current policy are built lazily and read connection, schema and names from the table
 * bean set during initialization.
 */
package oracle.sysman.emo.adm.schema.partitions;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.IMCBean;
import oracle.sysman.emo.adm.osm.ofs.util;
import oracle.sysman.emo.adm.schema.Policy;
import oracle.sysman.emo.adm.schema.PolicyData;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.SchemaObjectSegment;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;
import oracle.sysman.emo.adm.schema.index.Index;
import oracle.sysman.emo.adm.schema.table.Table;
import oracle.sysman.emo.adm.schema.table.TableAttributes;
import oracle.sysman.emo.adm.schema.table.TableIOT;

/**
 * This class represents a segment containing data for Partition of a Table Segment.
 *
 */
public class PartitionSegment extends SchemaObjectSegment
{
	private static Logger s_log = Logger.getLogger(PartitionSegment.class);

    /**
     * Working copy of the segment attributes that edits change; every initialize path replaces it,
     * and commonInit then marks it as a partition instance.
     */
    private SchemaObjectSegmentAttributes m_currSegmentAttr = null;
    /**
     * Snapshot that revertChanges restores from; set through setOriginalAttributes, which also
     * flags it as a partition instance.
     */
    private SchemaObjectSegmentAttributes m_origSegmentAttr = null;

	/**
	 * Becomes true only at the end of commonInit, so isPSInitialized reports false until some
	 * initialize overload has run to completion.
	 */
	private boolean m_bInitialized = false;
	/**
	 * Starts true but each initialize overload overwrites it from its source; commonInit reads it
	 * to decide whether PCTUSED and free lists stay editable.
	 */
	private boolean m_bAutoSegmentMgmt = true;
	/**
	 * Whether the segment's tablespace uses local extent management; commonInit uses it to choose
	 * between the locally managed and dictionary managed flag settings.
	 */
	private boolean m_bLocal = false;
    private boolean m_bAdvancedCompressionEnabled = false;		// Table Advanced Compression flag
    private boolean m_bHybridColumnarCompressionEnabled = false;         // Table Hybrid Columnar Compression flag
    private boolean m_bEnhancedHybridColumnarCompressionEnabled = false; // Table EHCC flag
    /**
     * Only changed through its setter; when true it forces isCompressAvailable to true and
     * isCompressDisabled to false.
     */
    private boolean m_bSubPartitionCompressionEnabled = false;
    
    // ADO changes
    private Table m_table = null;
    /**
     * Lazily created by getPolicyListing; getPolicy falls back to its first element when no policy
     * has been chosen.
     */
    private Vector m_vTablePolicy = null;           // List of ADO Policy
    /**
     * Lazily created by getPolicyData from the table bean; resetPolicyData and resetAdoPolicy drop
     * it so the next access rebuilds it.
     */
    private PolicyData m_tablePolicyData = null;    // ADO Policy model
    /**
     * Policy currently being edited; left null until getNewPolicy, setPolicy, initPolicyLike or
     * the fallback in getPolicy fills it.
     */
    private Policy m_pPolicy = null;
    
    protected IMCBean imcBean;			//IM control bean - new 
    /**
     * Baseline that resetImcData clones back into imcBean, and the bean isImcEnabled reads when
     * the segment is not being created.
     */
    protected IMCBean originalImcBean;  // IM control bean - original

	/**
	 * Constructor to initialize PartitionSegment objects
	 */
	public PartitionSegment()
	{
	}

	/**
	 * Starts a new segment from the parent's own table or index segment. The parent must be a
	 * Table or an Index, because only those branches set the current attributes that the following
	 * lines use. It works on a clone of the parent segment's current attributes, not on the
	 * parent's object. Compression and logging are then set to -1, the value the catalog queries
	 * also return when a setting is neither on nor off, and the attributes are marked new.
	 */
	public void initialize(SchemaObject parentObj)
	{
		setParentAdminObject(parentObj);

		if (parentObj instanceof Table)
		{
			// Only the Table branch copies the compression support flags and sets the table bean;
			// an Index parent leaves them at their defaults, so ADO and In-Memory checks that need
			// m_table return false.
			setCurrentAttributes((ComponentAttributes)((Table)parentObj).getTableSegment().getCurrentAttributes().clone());
		    initializeAdvancedCompressionSupport((Table)parentObj);			
			m_bLocal = ((Table)parentObj).getTableSegment().isLocallyManaged();
			m_bAutoSegmentMgmt = ((Table)parentObj).getTableSegment().isAutoSegmentManagement();
		}
		else if (parentObj instanceof Index)
		{
			setCurrentAttributes((ComponentAttributes)((Index)parentObj).getIndexSegment().getCurrentAttributes().clone());
			m_bLocal = ((Index)parentObj).getIndexSegment().isLocallyManaged();
			m_bAutoSegmentMgmt = ((Index)parentObj).getIndexSegment().isAutoSegmentManagement();
		}

		// These three resets run after either branch, so even a copy of an existing parent segment
		// starts with unset compression and logging and counts as new.
		m_currSegmentAttr.setCompress(-1);
		m_currSegmentAttr.setLogging(-1);
		m_currSegmentAttr.setNew(true);

		commonInit(parentObj,true);
	}

	/**
	 * Intialize Partition Segment attributes
	 * @param   partSeg	Partition Segment to copy attributes from
	 *
	 */
	public void initialize(PartitionSegment partSeg)
	{
		setParentAdminObject(partSeg.getParentAdminObject());
		setCurrentAttributes((ComponentAttributes)partSeg.getCurrentAttributes().clone());
		if (partSeg.getParentAdminObject() instanceof Table) {
		    initializeAdvancedCompressionSupport((Table)partSeg.getParentAdminObject());
		}
		m_bLocal = partSeg.isLocallyManaged();
		m_bAutoSegmentMgmt = partSeg.isAutoSegmentManagement();

		m_currSegmentAttr.setCompress(-1);
		m_currSegmentAttr.setLogging(-1);
		m_currSegmentAttr.setNew(true);
		commonInit((SchemaObject) partSeg.getParentAdminObject(),true);
	}

	/**
	 * Intialize new Partition Segment attributes
	 * @param   parentObj	Parent schema object, provides connectivity
	 * @param   tablespace	Tablespace name for segment
	 *
	 */
	public void initialize(SchemaObject parentObj, String tablespace) throws AdminObjectException
	{
		setParentAdminObject(parentObj);
		m_currSegmentAttr = new SchemaObjectSegmentAttributes();
	    if (parentObj instanceof Table)
	    {
	        initializeAdvancedCompressionSupport((Table)parentObj);
	    }
	    initPartitionSegmentAttributes(parentObj.getEMConnection(), tablespace);
		commonInit(parentObj,true);
	}

	/**
	 * Intialize Partition Segment attributes
	 * @param   partAttr	Partition attributes
	 * @param   isPartition		Check for partition or sub-partition
	 *
	 */
	public void initialize(SchemaObject parentObj, OneDataPartitionAttributes partAttr, boolean isPartition) throws AdminObjectException
	{
		setParentAdminObject(parentObj);
		m_currSegmentAttr = new SchemaObjectSegmentAttributes();
	    if (parentObj instanceof Table)
	    {
	        initializeAdvancedCompressionSupport((Table)parentObj);
	    }
	    initPartitionSegmentAttributes(parentObj, partAttr.getRealPartitionName(), isPartition);
		m_currSegmentAttr.setDefaultInitUsed(false);
		m_currSegmentAttr.setNew(false);
		commonInit(parentObj,true);
	}

	/**
	 * Intialize Partition Segment attributes
	 * @param   rset		Result set with partition attributes
	 *
	 */
	public void initialize(SchemaObject parentObj, ResultSet rset, boolean isOverflow) throws AdminObjectException
	{
		setParentAdminObject(parentObj);
		m_currSegmentAttr = new SchemaObjectSegmentAttributes();

	    if (isOverflow)
	    {
		    initOverflowSegment(parentObj, rset);
	    }
	    else
	    {
	    	initSegment(parentObj, rset);
	    }

		m_currSegmentAttr.setDefaultInitUsed(false);
		m_currSegmentAttr.setNew(false);
	    if (parentObj instanceof Table)
	    {
	        setTableBean((Table)parentObj);
	        initializeAdvancedCompressionSupport(getTableBean());
	    }
		commonInit(parentObj, true);
	}

	/**
	 * Reads a partition row by column position: 3 tablespace, 4 logging, 5 and 6 initial and next
	 * extent, 7 pct increase, 8 and 9 min and max extents, 10 to 12 pct free and the two
	 * transaction counts, 13 and 14 free lists, 15 buffer pool, 16 and 17 the management flags, 18
	 * pct used and 19 compression. Any SQLException is rethrown as AdminObjectException with its
	 * message.
	 */
	private void initSegment(SchemaObject parentObj, ResultSet rset) throws AdminObjectException
	{
		try
		{
			m_currSegmentAttr.getStorageAttributes().setInitExtentSize(rset.getInt(5));
			m_currSegmentAttr.getStorageAttributes().setNextExtentSize(rset.getInt(6));
			m_currSegmentAttr.getStorageAttributes().setMinExtents(rset.getInt(8));
			m_currSegmentAttr.getStorageAttributes().setMaxExtents(rset.getInt(9));
			m_currSegmentAttr.getStorageAttributes().setPctIncrease(rset.getInt(7));

			String ts = rset.getString(3);
			m_currSegmentAttr.setTblspcName(ts);
			// Tablespace and real tablespace start equal, so a later edit to only one of them can
			// be detected against the other.
			m_currSegmentAttr.setRealTblspcName(ts);

			m_currSegmentAttr.setPctFree(rset.getInt(10));
			m_currSegmentAttr.setInitTrans(rset.getInt(11));
			m_currSegmentAttr.setMaxTrans(rset.getInt(12));
			m_currSegmentAttr.getStorageAttributes().setFreeLists(rset.getInt(13));
			m_currSegmentAttr.getStorageAttributes().setFreeListGroups(rset.getInt(14));
			m_currSegmentAttr.getStorageAttributes().setBufferPool(rset.getString(15));
			m_currSegmentAttr.setPctUsed(rset.getInt(18));
			m_currSegmentAttr.setLogging(rset.getInt(4));

			m_currSegmentAttr.setCompress(rset.getInt(19));

			m_bLocal = rset.getBoolean(16);
			m_bAutoSegmentMgmt = rset.getBoolean(17);
		}
		catch (SQLException e)
		{
			throw new AdminObjectException("Failed to initialize partition segment: "
					+ e.getMessage());
		}
	}

	/**
	 * Reads an overflow row, whose layout starts with the tablespace in column 1 and puts storage
	 * values in columns 2 to 6. Compression is not read from the row and is set to -1. The auto
	 * segment management flag comes from column 16 and the local flag from column 14.
	 */
	private void initOverflowSegment(SchemaObject parentObj, ResultSet rset) throws AdminObjectException
	{
		try
		{
			m_currSegmentAttr.getStorageAttributes().setInitExtentSize(rset.getInt(2));
			m_currSegmentAttr.getStorageAttributes().setNextExtentSize(rset.getInt(3));
			m_currSegmentAttr.getStorageAttributes().setMinExtents(rset.getInt(5));
			m_currSegmentAttr.getStorageAttributes().setMaxExtents(rset.getInt(6));
			m_currSegmentAttr.getStorageAttributes().setPctIncrease(rset.getInt(4));

			String ts = rset.getString(1);
			m_currSegmentAttr.setTblspcName(ts);
			m_currSegmentAttr.setRealTblspcName(ts);

			m_currSegmentAttr.setPctFree(rset.getInt(7));
			m_currSegmentAttr.setInitTrans(rset.getInt(8));
			m_currSegmentAttr.setMaxTrans(rset.getInt(9));
			m_currSegmentAttr.getStorageAttributes().setFreeLists(rset.getInt(10));
			m_currSegmentAttr.getStorageAttributes().setFreeListGroups(rset.getInt(11));
			m_currSegmentAttr.getStorageAttributes().setBufferPool(rset.getString(12));
			m_currSegmentAttr.setPctUsed(rset.getInt(17));
			m_currSegmentAttr.setLogging(rset.getInt(13));
			m_currSegmentAttr.setCompress(-1);

			m_bLocal = rset.getBoolean(14);
			m_bAutoSegmentMgmt = rset.getBoolean(16);
		}
		catch (SQLException e)
		{
			throw new AdminObjectException("Failed to initialize overflow segment: "
					+ e.getMessage());
		}
	}

	/**
	 * Intialize Partition Segment from a result set
	 * @param   rset		Result set with partition attributes
	 *
	 */
	public void initialize(SchemaObject parentObj, ResultSet rset) throws AdminObjectException
	{
		setParentAdminObject(parentObj);
		m_currSegmentAttr = new SchemaObjectSegmentAttributes();

		try
		{
			m_currSegmentAttr.getStorageAttributes().setInitExtentSize(rset.getInt(5));
			m_currSegmentAttr.getStorageAttributes().setNextExtentSize(rset.getInt(6));
			m_currSegmentAttr.getStorageAttributes().setMinExtents(rset.getInt(8));
			m_currSegmentAttr.getStorageAttributes().setMaxExtents(rset.getInt(9));
			m_currSegmentAttr.getStorageAttributes().setPctIncrease(rset.getInt(7));

			String ts = rset.getString(3);
			m_currSegmentAttr.setTblspcName(ts);
			m_currSegmentAttr.setRealTblspcName(ts);

			m_currSegmentAttr.setPctFree(rset.getInt(10));
			m_currSegmentAttr.setInitTrans(rset.getInt(11));
			m_currSegmentAttr.setMaxTrans(rset.getInt(12));
			m_currSegmentAttr.getStorageAttributes().setFreeLists(rset.getInt(13));
			m_currSegmentAttr.getStorageAttributes().setFreeListGroups(rset.getInt(14));
			m_currSegmentAttr.getStorageAttributes().setBufferPool(rset.getString(15));
			m_currSegmentAttr.setPctUsed(rset.getInt(18));
			m_currSegmentAttr.setLogging(rset.getInt(4));

			m_currSegmentAttr.setCompress(rset.getInt(19));

			m_bLocal = rset.getBoolean(16);
			m_bAutoSegmentMgmt = rset.getBoolean(17);
		}
		catch (SQLException e)
		{
			throw new AdminObjectException("Failed to initialize partition segment: "
					+ e.getMessage());
		}

		m_currSegmentAttr.setDefaultInitUsed(false);
		m_currSegmentAttr.setNew(false);
		commonInit(parentObj,true);
	}

	/**
	 * Intialize Partition Segment of overflow segment
	 *
	 */
	public void initialize(Table tableObj, TableIOT iotObj)
	{
		setParentAdminObject(tableObj);
	    initializeAdvancedCompressionSupport(tableObj);			
		setCurrentAttributes((ComponentAttributes)iotObj.getOverflowSegment().getCurrentAttributes().clone());
		m_bLocal = iotObj.getOverflowSegment().isLocallyManaged();
		m_bAutoSegmentMgmt = iotObj.getOverflowSegment().isAutoSegmentManagement();

		m_currSegmentAttr.setCompress(-1);
		m_currSegmentAttr.setLogging(-1);
		m_currSegmentAttr.setNew(true);

		commonInit(tableObj,true);
	}

	public void setLocallyManaged(boolean local)
	{
		m_bLocal = local;
	}

	public boolean isLocallyManaged()
	{
		return m_bLocal;
	}

	public void setAutoSegmentManagement(boolean auto)
	{
		m_bAutoSegmentMgmt = auto;
	}

	public boolean isAutoSegmentManagement()
	{
		return m_bAutoSegmentMgmt;
	}

	/**
	 * Get current PartitionSegment attributes
	 * @return			Partition Segment attributes.  Returns null if no attributes available
	 */
	public ComponentAttributes getCurrentAttributes()
	{
		return m_currSegmentAttr;
	}

	/**
	 * Get original PartitionSegment attributes
	 * @return			Partition Segment attributes.  Returns null if no attributes available
	 */
	public ComponentAttributes getOriginalAttributes()
	{
		return m_origSegmentAttr;
	}

	/**
	 * Set current PartitionSegment attributes
	 * @param		Partition segment attributes object
	 */
	public void setCurrentAttributes(ComponentAttributes segment)
	{
		// The cast means only SchemaObjectSegmentAttributes may be passed; other
		// ComponentAttributes types fail with ClassCastException.
		m_currSegmentAttr = (SchemaObjectSegmentAttributes)segment;
	}

	/**
	 * Set original PartitionSegment attributes
	 * @param		Partition segment attributes object
	 */
	public void setOriginalAttributes(ComponentAttributes segment)
	{
		// Flags the snapshot as a partition instance here, so every path that sets an original,
		// including reset and commonInit, gets the flag.
		m_origSegmentAttr = (SchemaObjectSegmentAttributes)segment;
		m_origSegmentAttr.setPartitionInstance(true);
	}

	/**
	 * Reset the attributes of an object to original values.
	 */
	public void reset()
	{
		if (getCurrentAttributes() != null)
			setOriginalAttributes((ComponentAttributes)getCurrentAttributes().clone());
	}

	/**
	 * Marks the current attributes new again so an existing segment's values can seed a
	 * create-like operation; a null current attribute set is left alone.
	 */
	public void resetCreateLike()
	{
		if (m_currSegmentAttr != null)
			m_currSegmentAttr.setNew(true);
	}

	/**
	 * Not used for partition segments.
	 */
	protected void setCurrentAndOriginal()
	{
	}

	public Vector getTablespaces()
	{
		return new Vector();
	}

	public void initialize()
	{
	}

	/**
	 * Tells whether the partition segment has been initialized.
	 * @return			Returns true if initialized
	 */
	public boolean isPSInitialized()
	{
		return m_bInitialized;
	}

	/**
	 * Prepares properties shared by multiple calls to initialize method
	 * @param		SchemaObject for which partition segment is being initialized
	 */
	private void commonInit(SchemaObject parentObj, boolean clone)
	{
		if (m_bLocal)
		{
			m_currSegmentAttr.getStorageAttributes().setDictionaryManaged(false);

			if (isUserAllocationType())
				m_currSegmentAttr.getStorageAttributes().setExtentsAvailable(true);
			else
				m_currSegmentAttr.getStorageAttributes().setExtentsAvailable(false);

			if (m_bAutoSegmentMgmt)
			{
				m_currSegmentAttr.setPctUsedAvailable(false);
				m_currSegmentAttr.getStorageAttributes().setFreeListsAvailable(false);
				m_currSegmentAttr.getStorageAttributes().setAutoSegmentMgmt(true);
			}
		}
		else
		{
			m_currSegmentAttr.getStorageAttributes().setDictionaryManaged(true);
			m_currSegmentAttr.getStorageAttributes().setExtentsAvailable(true);
		}

		if (clone)
		{
			setOriginalAttributes((ComponentAttributes) m_currSegmentAttr.clone());
		}

		m_bInitialized = true;
		// The current copy is flagged after the clone; the snapshot gets its own flag inside
		// setOriginalAttributes, so both end up marked.
		m_currSegmentAttr.setPartitionInstance(true);
	}

	/**
	 * Reverts the current attributes back to the original values
	 */
	void revertChanges()
	{
		if (m_origSegmentAttr != null)
			setCurrentAttributes((ComponentAttributes)m_origSegmentAttr.clone());
	}

	/**
	 * Initializes the current attributes with information specific to the partition segment.
	 */
	private void initPartitionSegmentAttributes(EMConnection conn, String tablespace) throws AdminObjectException
	{
		PreparedStatement stmt = null;
		ResultSet rset = null;
		m_currSegmentAttr.setTblspcName(tablespace);
		m_currSegmentAttr.setRealTblspcName(tablespace);

		try
		{
			// A missing connection is turned into an SQLException so it takes the same
			// AdminObjectException path as a failed query, and the finally block still runs.
			if (conn == null)
				throw new SQLException();

			stmt = conn.prepareStatement(getInitNewPartitionStorageSql(conn));
			stmt.setString(1, tablespace);
			rset = stmt.executeQuery();

			if (rset.next())
			{
				m_currSegmentAttr.getStorageAttributes().setInitExtentSize(rset.getInt(1));
				m_currSegmentAttr.getStorageAttributes().setNextExtentSize(rset.getInt(2));
				m_currSegmentAttr.getStorageAttributes().setMinExtents(rset.getInt(3));
				m_currSegmentAttr.getStorageAttributes().setMaxExtents(rset.getInt(4));
				m_currSegmentAttr.getStorageAttributes().setPctIncrease(rset.getInt(5));

				m_currSegmentAttr.setLogging(rset.getInt(6));
				m_currSegmentAttr.setCompress(-1);
				m_bLocal = rset.getBoolean(7);
				m_currSegmentAttr.setExtentAllocation(rset.getByte(8));
				m_bAutoSegmentMgmt = rset.getBoolean(9);
			}
		}
		catch (SQLException e)
		{
			throw new AdminObjectException("Failed to initialize partition segment: "
					+ e.getMessage());
		}
		finally
		{
			// Closes the statement and result set on success and on failure; both may still be
			// null if preparing failed.
			JDBCUtil.close(stmt, rset);
		}
	}

	/**
	 * Initializes the current attributes with information specific to the partition segment.
	 */
	private void initPartitionSegmentAttributes(SchemaObject parentObj, String partName, boolean isPartition) throws AdminObjectException
	{
		PreparedStatement stmt = null;
		ResultSet rset = null;
		EMConnection conn = parentObj.getEMConnection();
		try
		{
			if (conn == null)
				throw new SQLException();

			stmt = conn.prepareStatement(getInitPartitionStorageSql(conn, parentObj, isPartition));
			stmt.setString(1, parentObj.getSchemaName());

			if (parentObj instanceof Table) {
		         if (((Table)parentObj).isIOT())
		         {
		              stmt.setString(2, ((TableAttributes)((Table)parentObj).getCurrentAttributes()).getPrimaryKeyName());
		         }
		         else
		         {
			          stmt.setString(2, parentObj.getName());
		         }
			}
		    else {
		        // Index
 	            stmt.setString(2, parentObj.getName());
		    }

			stmt.setString(3, partName);
			rset = stmt.executeQuery();

			if (rset.next())
			{
				String ts = rset.getString(1);
				m_currSegmentAttr.setTblspcName(ts);
				m_currSegmentAttr.setRealTblspcName(ts);

				m_currSegmentAttr.getStorageAttributes().setInitExtentSize(rset.getInt(2));
				m_currSegmentAttr.getStorageAttributes().setNextExtentSize(rset.getInt(3));
				m_currSegmentAttr.getStorageAttributes().setPctIncrease(rset.getInt(4));

				m_currSegmentAttr.getStorageAttributes().setMinExtents(rset.getInt(5));
				m_currSegmentAttr.getStorageAttributes().setMaxExtents(rset.getInt(6));

				m_currSegmentAttr.setPctFree(rset.getInt(7));
				m_currSegmentAttr.setInitTrans(rset.getInt(8));
				m_currSegmentAttr.setMaxTrans(rset.getInt(9));

				m_currSegmentAttr.getStorageAttributes().setFreeLists(rset.getInt(10));
				m_currSegmentAttr.getStorageAttributes().setFreeListGroups(rset.getInt(11));

				m_currSegmentAttr.getStorageAttributes().setBufferPool(rset.getString(12));

				m_currSegmentAttr.setLogging(rset.getInt(13));

				m_bLocal = rset.getBoolean(14);
				m_currSegmentAttr.setExtentAllocation(rset.getByte(15));

				m_bAutoSegmentMgmt = rset.getBoolean(16);
				m_currSegmentAttr.setPctUsed(rset.getInt(17));

			    if (parentObj instanceof Table) {
					m_currSegmentAttr.setCompress(rset.getInt(18));
				}
				else {
				    // Index
				    m_currSegmentAttr.setCompress(rset.getInt(18));
				}
			}
		}
		catch (SQLException e)
		{
			throw new AdminObjectException("Failed to initialize partition segment: "
					+ e.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt, rset);
		}
	}

	/**
	 * Picks the tablespace-defaults query by server capability. EHCC is tested first because any
	 * connection that passes the EHCC check also passes the advanced compression check, so the
	 * reverse order would never reach the richer mapping. Older servers get constants in place of
	 * missing columns: 9.x returns -1 for compression, and servers before 9.0 return 0 for segment
	 * space management and -1 for compression. Extent sizes are divided by 1024, so 65536 becomes
	 * 64 and a null becomes -1.
	 */
	private String getInitNewPartitionStorageSql(EMConnection conn)
	{
	    if (isEnhancedHybridColumnarCompressionEnabled(conn)) {
		  return "SELECT (NVL(initial_extent, -1024) / 1024), (NVL(next_extent, -1024) / 1024), "
			+ "NVL(min_extents, -1), NVL(max_extents, -1), NVL(pct_increase, -1), "
			+ "DECODE(logging, 'LOGGING', 1, 0), "
			+ "DECODE(extent_management, 'LOCAL', 1, 0), "
			+ "DECODE(allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), "
			+ "DECODE(segment_space_management, 'AUTO', 1, 0), "
			+ "DECODE(def_tab_compression, 'ENABLED', decode (COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2, 'ADVANCED', 2, 'QUERY LOW', 3, 'QUERY HIGH', 4, 'ARCHIVE LOW', 6, 'ARCHIVE HIGH', 7, 'QUERY LOW ROW LEVEL LOCKING', 14, 'QUERY HIGH ROW LEVEL LOCKING', 15, 'ARCHIVE LOW ROW LEVEL LOCKING', 16, 'ARCHIVE HIGH ROW LEVEL LOCKING', 17, 1), 'DISABLED', 0, -1) "
			+ "FROM sys.dba_tablespaces WHERE tablespace_name = ?";
        }
	    if (isAdvancedCompressionEnabled(conn)) {
			return "SELECT (NVL(initial_extent, -1024) / 1024), (NVL(next_extent, -1024) / 1024), "
				+ "NVL(min_extents, -1), NVL(max_extents, -1), NVL(pct_increase, -1), "
				+ "DECODE(logging, 'LOGGING', 1, 0), "
				+ "DECODE(extent_management, 'LOCAL', 1, 0), "
				+ "DECODE(allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), "
				+ "DECODE(segment_space_management, 'AUTO', 1, 0), "
                + "DECODE(def_tab_compression, 'ENABLED', decode (COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2,  'QUERY LOW', 4, 'QUERY HIGH', 4, 'ARCHIVE LOW', 5, 'ARCHIVE HIGH', 5, 1), 'DISABLED', 0, -1) "
				+ "FROM sys.dba_tablespaces WHERE tablespace_name = ?";
        }
	    if (conn.isVersionEqualOrHigher("10.0"))
		{
			return "SELECT (NVL(initial_extent, -1024) / 1024), (NVL(next_extent, -1024) / 1024), "
				+ "NVL(min_extents, -1), NVL(max_extents, -1), NVL(pct_increase, -1), "
				+ "DECODE(logging, 'LOGGING', 1, 0), "
				+ "DECODE(extent_management, 'LOCAL', 1, 0), "
				+ "DECODE(allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), "
				+ "DECODE(segment_space_management, 'AUTO', 1, 0), "
				+ "DECODE(def_tab_compression, 'ENABLED', 1, 'DISABLED', 0, -1) "
				+ "FROM sys.dba_tablespaces WHERE tablespace_name = ?";
		}
		else if (conn.isVersionEqualOrHigher("9.0"))
		{
			return "SELECT (NVL(initial_extent, -1024) / 1024), (NVL(next_extent, -1024) / 1024), "
				+ "NVL(min_extents, -1), NVL(max_extents, -1), NVL(pct_increase, -1), "
				+ "DECODE(logging, 'LOGGING', 1, 0), "
				+ "DECODE(extent_management, 'LOCAL', 1, 0), "
				+ "DECODE(allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), "
				+ "DECODE(segment_space_management, 'AUTO', 1, 0), -1 "
				+ "FROM sys.dba_tablespaces WHERE tablespace_name = ?";
		}
		else
		{
			return "SELECT (NVL(initial_extent, -1024) / 1024), (NVL(next_extent, -1024) / 1024), "
				+ "NVL(min_extents, -1), NVL(max_extents, -1), NVL(pct_increase, -1), "
				+ "DECODE(logging, 'LOGGING', 1, 0), "
				+ "DECODE(extent_management, 'LOCAL', 1, 0), "
				+ "DECODE(allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), "
				+ "0, -1 "
				+ "FROM sys.dba_tablespaces WHERE tablespace_name = ?";
		}
	}

	/**
	 * Builds the query for one existing segment from three choices: Table or Index parent,
	 * partition or sub-partition, and server capability. Every variant returns the same eighteen
	 * columns in the same order, so initPartitionSegmentAttributes can read them by position.
	 * Columns a catalog or version lacks are filled with constants, for example -1 for pct used on
	 * index segments and 0 for segment space management before 9.0. The EHCC and advanced
	 * compression mappings map some values differently, for example QUERY LOW gives 3 in one and 4
	 * in the other.
	 */
	private String getInitPartitionStorageSql(EMConnection conn, SchemaObject parentObj, boolean bIsPartition)
	{
	    
	    // Index-organized tables branch away from the table partition catalog and read the index
	    // partition catalog, matching the primary key name bound in
	    // initPartitionSegmentAttributes.
	    if (parentObj instanceof Table) {
	         boolean bIsIOT = ((Table)parentObj).isIOT();
	         
	         if ( bIsPartition == true ) {
				if (bIsIOT == false) {
				    if (isEnhancedHybridColumnarCompressionEnabled(conn))
				    {
						return "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), "
							+ "NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, "
							+ "p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, "
							+ "DECODE(p.logging, 'YES', 1, 'NO', 0, -1), "
							+ "DECODE(t.extent_management, 'LOCAL', 1, 0), "
							+ "DECODE(t.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), "
							+ "DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, "
							+ "DECODE(p.compression, 'ENABLED', decode (p.COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2, 'ADVANCED', 2, 'QUERY LOW', 3, 'QUERY HIGH', 4, 'ARCHIVE LOW', 6, 'ARCHIVE HIGH', 7, 'QUERY LOW ROW LEVEL LOCKING', 14, 'QUERY HIGH ROW LEVEL LOCKING', 15, 'ARCHIVE LOW ROW LEVEL LOCKING', 16, 'ARCHIVE HIGH ROW LEVEL LOCKING', 17, 1), 'DISABLED', 0, -1) "
							+ "FROM sys.dba_tab_partitions p, sys.dba_tablespaces t "
							+ "WHERE p.table_owner = ? AND p.table_name = ? AND p.partition_name = ? AND p.tablespace_name = t.tablespace_name";
				    }
				    if (isAdvancedCompressionEnabled(conn))
				    {
						return "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), "
							+ "NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, "
							+ "p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, "
							+ "DECODE(p.logging, 'YES', 1, 'NO', 0, -1), "
							+ "DECODE(t.extent_management, 'LOCAL', 1, 0), "
							+ "DECODE(t.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), "
							+ "DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, "
							+ "DECODE(p.compression, 'ENABLED', decode (p.COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2,  'QUERY LOW', 4, 'QUERY HIGH', 4, 'ARCHIVE LOW', 5, 'ARCHIVE HIGH', 5, 1), 'DISABLED', 0, -1) "
							+ "FROM sys.dba_tab_partitions p, sys.dba_tablespaces t "
							+ "WHERE p.table_owner = ? AND p.table_name = ? AND p.partition_name = ? AND p.tablespace_name = t.tablespace_name";
		            }
					// Without EHCC or advanced compression, 9.2 and later read the plain ENABLED
					// or DISABLED compression flag, while 9.0 and 9.1 return -1 because that
					// column is not queried there.
					if (conn.isVersionEqualOrHigher("9.2"))
					{
						return "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), "
								+ "NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, "
								+ "p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, "
								+ "DECODE(p.logging, 'YES', 1, 'NO', 0, -1), "
								+ "DECODE(t.extent_management, 'LOCAL', 1, 0), "
								+ "DECODE(t.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), "
								+ "DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, "
								+ "DECODE(p.compression, 'ENABLED', 1, 'DISABLED', 0, -1) "
								+ "FROM sys.dba_tab_partitions p, sys.dba_tablespaces t "
								+ "WHERE p.table_owner = ? AND p.table_name = ? AND p.partition_name = ? AND p.tablespace_name = t.tablespace_name";
					}
					else if (conn.isVersionEqualOrHigher("9.0"))
					{
						return "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), "
								+ "NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, "
								+ "p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, "
								+ "DECODE(p.logging, 'YES', 1, 'NO', 0, -1), "
								+ "DECODE(t.extent_management, 'LOCAL', 1, 0), "
								+ "DECODE(t.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), "
								+ "DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, "
								+ "-1 " 
								+ "FROM sys.dba_tab_partitions p, sys.dba_tablespaces t "
								+ "WHERE p.table_owner = ? AND p.table_name = ? AND p.partition_name = ? AND p.tablespace_name = t.tablespace_name";
					}
					else
					{
						return "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), "
								+ "NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, "
								+ "p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, "
								+ "DECODE(p.logging, 'YES', 1, 'NO', 0, -1), "
								+ "DECODE(t.extent_management, 'LOCAL', 1, 0), "
								+ "DECODE(t.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), "
								+ "0, p.pct_used, "
								+ "-1 " 								
								+ "FROM sys.dba_tab_partitions p, sys.dba_tablespaces t "
								+ "WHERE p.table_owner = ? AND p.table_name = ? AND p.partition_name = ? AND p.tablespace_name = t.tablespace_name";
					}
				} else {
					//for IOTs
					if (conn.isVersionEqualOrHigher("9.0"))
					{	
						// IOT partition compression maps ENABLED to 1, DISABLED to 0, ADVANCED LOW
						// to 12 and ADVANCED HIGH to 13; getSelectAdvancedCompress later folds 13
						// into 12.
						return "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), "
								+ "NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, "
								+ "p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, "
								+ "DECODE(p.logging, 'YES', 1, 'NO', 0, -1), "
								+ "DECODE(t.extent_management, 'LOCAL', 1, 0), "
								+ "DECODE(t.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), "
								+ "DECODE(t.segment_space_management, 'AUTO', 1, 0), -1, "
								+ "DECODE(p.compression, 'ENABLED', 1, 'DISABLED', 0, 'ADVANCED LOW',12, 'ADVANCED HIGH',13, -1) "
								+ "FROM sys.dba_ind_partitions p, sys.dba_tablespaces t "
								+ "WHERE p.index_owner = ? AND p.index_name = ? AND p.partition_name = ? AND p.tablespace_name = t.tablespace_name";
					}
					else
					{
						return "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), "
								+ "NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, "
								+ "p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, "
								+ "DECODE(p.logging, 'YES', 1, 'NO', 0, -1), "
								+ "DECODE(t.extent_management, 'LOCAL', 1, 0), "
								+ "DECODE(t.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), "
								+ "0, -1, "
								+ "DECODE(p.compression, 'ENABLED', 1, 'DISABLED', 0, -1) "
								+ "FROM sys.dba_ind_partitions p, sys.dba_tablespaces t "
								+ "WHERE p.index_owner = ? AND p.index_name = ? AND p.partition_name = ? AND p.tablespace_name = t.tablespace_name";
					}
				}
			}
	         else { // IS_PARTITION == false
				    // Table sub-partitions use the same EHCC and advanced compression mappings as
				    // partitions, but without those features every version returns -1 for
				    // compression, with no 9.2 split.
				    if (isEnhancedHybridColumnarCompressionEnabled(conn))
					    {
							return "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), "
								+ "NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, "
								+ "p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, "
								+ "DECODE(p.logging, 'YES', 1, 'NO', 0, -1), "
								+ "DECODE(t.extent_management, 'LOCAL', 1, 0), "
								+ "DECODE(t.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), "
								+ "DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, "
								+ "DECODE(p.compression, 'ENABLED', decode (p.COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2, 'ADVANCED', 2, 'QUERY LOW', 3, 'QUERY HIGH', 4, 'ARCHIVE LOW', 6, 'ARCHIVE HIGH', 7, 'QUERY LOW ROW LEVEL LOCKING', 14, 'QUERY HIGH ROW LEVEL LOCKING', 15, 'ARCHIVE LOW ROW LEVEL LOCKING', 16, 'ARCHIVE HIGH ROW LEVEL LOCKING', 17, 1), 'DISABLED', 0, -1) "
								+ "FROM sys.dba_tab_subpartitions p, sys.dba_tablespaces t "
								+ "WHERE p.table_owner = ? AND p.table_name = ? AND p.subpartition_name = ? AND p.tablespace_name = t.tablespace_name";
					    }
					    if (isAdvancedCompressionEnabled(conn))
					    {
							return "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), "
								+ "NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, "
								+ "p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, "
								+ "DECODE(p.logging, 'YES', 1, 'NO', 0, -1), "
								+ "DECODE(t.extent_management, 'LOCAL', 1, 0), "
								+ "DECODE(t.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), "
								+ "DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, "
								+ "DECODE(p.compression, 'ENABLED', decode (p.COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2,  'QUERY LOW', 4, 'QUERY HIGH', 4, 'ARCHIVE LOW', 5, 'ARCHIVE HIGH', 5, 1), 'DISABLED', 0, -1) "
								+ "FROM sys.dba_tab_subpartitions p, sys.dba_tablespaces t "
								+ "WHERE p.table_owner = ? AND p.table_name = ? AND p.subpartition_name = ? AND p.tablespace_name = t.tablespace_name";
				    }
					if (conn.isVersionEqualOrHigher("9.0"))
					{
						return "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), "
								+ "NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, "
								+ "p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, "
								+ "DECODE(p.logging, 'YES', 1, 'NO', 0, -1), "
								+ "DECODE(t.extent_management, 'LOCAL', 1, 0), "
								+ "DECODE(t.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), "
								+ "DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, "
								+ "-1 " 
								+ "FROM sys.dba_tab_subpartitions p, sys.dba_tablespaces t "
								+ "WHERE p.table_owner = ? AND p.table_name = ? AND p.subpartition_name = ? AND p.tablespace_name = t.tablespace_name";
					}
					else
					{
						return "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), "
								+ "NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, "
								+ "p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, "
								+ "DECODE(p.logging, 'YES', 1, 'NO', 0, -1), "
								+ "DECODE(t.extent_management, 'LOCAL', 1, 0), "
								+ "DECODE(t.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), "
								+ "0, p.pct_used, "
								+ "-1 " 								
								+ "FROM sys.dba_tab_subpartitions p, sys.dba_tablespaces t "
								+ "WHERE p.table_owner = ? AND p.table_name = ? AND p.subpartition_name = ? AND p.tablespace_name = t.tablespace_name";
					}
	         }
	    } else {
	         // Index
	         if ( bIsPartition == true ) {
					// Index partitions have no EHCC or advanced compression variant; only the
					// version decides whether segment space management and the ADVANCED LOW or
					// HIGH codes are read.
					if (conn.isVersionEqualOrHigher("9.0"))
					{
						return "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), "
								+ "NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, "
								+ "p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, "
								+ "DECODE(p.logging, 'YES', 1, 'NO', 0, -1), "
								+ "DECODE(t.extent_management, 'LOCAL', 1, 0), "
								+ "DECODE(t.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), "
								+ "DECODE(t.segment_space_management, 'AUTO', 1, 0), -1, "
								+ "DECODE(p.compression, 'ENABLED', 1, 'DISABLED', 0, 'ADVANCED LOW',12, 'ADVANCED HIGH',13, -1) "
								+ "FROM sys.dba_ind_partitions p, sys.dba_tablespaces t "
								+ "WHERE p.index_owner = ? AND p.index_name = ? AND p.partition_name = ? AND p.tablespace_name = t.tablespace_name";
					}
					else
					{
						return "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), "
								+ "NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, "
								+ "p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, "
								+ "DECODE(p.logging, 'YES', 1, 'NO', 0, -1), "
								+ "DECODE(t.extent_management, 'LOCAL', 1, 0), "
								+ "DECODE(t.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), "
								+ "0, -1, "
								+ "DECODE(p.compression, 'ENABLED', 1, 'DISABLED', 0, -1) "
								+ "FROM sys.dba_ind_partitions p, sys.dba_tablespaces t "
								+ "WHERE p.index_owner = ? AND p.index_name = ? AND p.partition_name = ? AND p.tablespace_name = t.tablespace_name";
					}
			}
	         else { // IS_PARTITION == false
			    // Index sub-partitions read compression, including the ADVANCED LOW and HIGH
			    // codes, only when the EHCC check passes; every other index sub-partition query
			    // returns -1 for it.
			    if (isEnhancedHybridColumnarCompressionEnabled(conn)) {
					return "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), "
							+ "NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, "
							+ "p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, "
							+ "DECODE(p.logging, 'YES', 1, 'NO', 0, -1), "
							+ "DECODE(t.extent_management, 'LOCAL', 1, 0), "
							+ "DECODE(t.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), "
							+ "DECODE(t.segment_space_management, 'AUTO', 1, 0), -1, "
							+ "DECODE(p.compression, 'ENABLED', 1, 'DISABLED', 0, 'ADVANCED LOW',12, 'ADVANCED HIGH',13, -1) "
							+ "FROM sys.dba_ind_subpartitions p, sys.dba_tablespaces t "
							+ "WHERE p.index_owner = ? AND p.index_name = ? AND p.subpartition_name = ? AND p.tablespace_name = t.tablespace_name";
	              } else {
					if (conn.isVersionEqualOrHigher("9.0"))
					{
						return "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), "
								+ "NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, "
								+ "p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, "
								+ "DECODE(p.logging, 'YES', 1, 'NO', 0, -1), "
								+ "DECODE(t.extent_management, 'LOCAL', 1, 0), "
								+ "DECODE(t.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), "
								+ "DECODE(t.segment_space_management, 'AUTO', 1, 0), -1, -1 "
								+ "FROM sys.dba_ind_subpartitions p, sys.dba_tablespaces t "
								+ "WHERE p.index_owner = ? AND p.index_name = ? AND p.subpartition_name = ? AND p.tablespace_name = t.tablespace_name";
					}
					else
					{
						return "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), "
								+ "NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, "
								+ "p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, "
								+ "DECODE(p.logging, 'YES', 1, 'NO', 0, -1), "
								+ "DECODE(t.extent_management, 'LOCAL', 1, 0), "
								+ "DECODE(t.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), "
								+ "0, -1, -1 "
								+ "FROM sys.dba_ind_subpartitions p, sys.dba_tablespaces t "
								+ "WHERE p.index_owner = ? AND p.index_name = ? AND p.subpartition_name = ? AND p.tablespace_name = t.tablespace_name";
					}
	              }
	         }
	    }
	}

    
    /*
     * -----------------------------------------
     *            Advanced Support
     * -----------------------------------------
     */
    public void initializeAdvancedCompressionSupport(Table table)
    {
        if(table != null)
        {
            // Advanced compression 
            setAdvancedCompressionEnabled(table.isAdvancedCompressionEnabled());

            // EHCC 
            setEnhancedHybridColumnarCompressionEnabled(table.isEnhancedHybridColumnarCompressionEnabled());
            
            // HCC 
            setHybridColumnarCompressionEnabled(table.isHybridColumnarCompressionEnabled());

            setTableBean(table);
         }
    }

    @Override
    public boolean isShowPartitionCompressDefault() {
        // Delegates to the inherited default-compression visibility, so partitions show the
        // compress default under the same rule as other segments.
        return isShowCompressDefault();
    }
    
    /**
     * Advanced compression needs compatible 11.0, version 11.1 and Enterprise Edition.
     */
    public static boolean isAdvancedCompressionEnabled(EMConnection conn)
    {
        return (conn.isCompatibleVersionEqualOrHigher("11.0")
             && conn.isVersionEqualOrHigher("11.1")
             && (conn.isEnterpriseEdition()));
    }

    /**
     * Returns the flag copied from the table bean by initializeAdvancedCompressionSupport or
     * initPolicyLike, not a live server check.
     */
    public boolean isAdvancedCompressionEnabled()
    {
        return m_bAdvancedCompressionEnabled;
    }

   // Set the indicator of whether advanced compression support is enabled.
    public void setAdvancedCompressionEnabled(boolean bAdvancedCompressionEnabled)
    {
        m_bAdvancedCompressionEnabled = bAdvancedCompressionEnabled;
    }

    // Get the indicator of whether HCC support is enabled.
    public boolean isHybridColumnarCompressionEnabled()
    {
        return m_bHybridColumnarCompressionEnabled;
    }

   // Set the indicator of whether HCC support is enabled.
    public void setHybridColumnarCompressionEnabled(boolean bHybridColumnarCompressionEnabled)
    {
        m_bHybridColumnarCompressionEnabled = bHybridColumnarCompressionEnabled;
    }

    /**
     * EHCC needs compatible and version 12.1 and Enterprise Edition.
     */
    public static boolean isEnhancedHybridColumnarCompressionEnabled(EMConnection conn)
    {
        return (conn.isCompatibleVersionEqualOrHigher("12.1")
                && conn.isVersionEqualOrHigher("12.1")
                && (conn.isEnterpriseEdition()));
    }
            
    // Get the indicator of whether EHCC support is enabled.
    public boolean isEnhancedHybridColumnarCompressionEnabled() {                
        return m_bEnhancedHybridColumnarCompressionEnabled;
    }
    
    /**
     * Set the indicator of whether EHCC support is enabled.
     */
    public void setEnhancedHybridColumnarCompressionEnabled(boolean bEnhancedHybridColumnarCompressionEnabled) {
        m_bEnhancedHybridColumnarCompressionEnabled = bEnhancedHybridColumnarCompressionEnabled;
    }

    public boolean isSubPartitionCompressionEnabled() {
        return m_bSubPartitionCompressionEnabled;
    }

    public void setSubPartitionCompressionEnabled(boolean bSubPartitionCompressionEnabled) {
        m_bSubPartitionCompressionEnabled = bSubPartitionCompressionEnabled;
    }
    
    /*
     * -----------------------------------------
     *    Compression for Partition of IOTs
     * -----------------------------------------
     */
    /**
     * show the segment compress option if the server supports it
     */
    public boolean isCompressAvailable() {
        // Sub-partition compression support makes the option available even when the inherited
        // rule would hide it.
        return isSubPartitionCompressionEnabled() || super.isCompressAvailable();
    }

    /**
     * Traced in order: if the table's own segment has compression disabled, the result is true
     * immediately. Otherwise a local flag starts true and becomes false only for an EHCC-enabled
     * IOT being created or created-like with partition type 1. The result is true only when
     * sub-partition compression is off, the inherited check says disabled and the local flag is
     * still true. For example, with sub-partition compression enabled the result is false unless
     * the first check already returned true.
     */
    public boolean isCompressDisabled()
    {
        boolean bCompressDisabled = true;
        
        // compression is disabled on the table segment
        if((m_table != null) && 
           (m_table.getTableSegment() != null) && 
           (m_table.getTableSegment().isCompressDisabled()))
         {
            return bCompressDisabled;
         }
        
        // EHCC-enabled IOT being created with partition type 1 keeps compression selectable
        if ((m_table != null) && (m_table.isEnhancedHybridColumnarCompressionEnabled()) && 
                m_table.isIOT() && (m_table.isCreating() || m_table.isIsCreateLikeMode()) && 
                (1 == m_table.getDataPartitions().getPartitionType()))
        {
            bCompressDisabled = false;
        }
        
        return (!isSubPartitionCompressionEnabled() && (super.isCompressDisabled() && bCompressDisabled));
    }


    /*
     * -----------------------------------------
     *          ADO Tab 
     * -----------------------------------------
     */
    public boolean getShowAdoTab()
    {
        // Each null check comes before the value is used, so a missing table, attributes or
        // partition data gives false without an exception. When all are present, the tab shows
        // while editing, or while creating with a partition type other than 1.
        return ((m_table != null && 
                 m_table.getShowILMTab() == true &&
                 m_currSegmentAttr != null &&
                 m_currSegmentAttr.isCompressAvailable() &&
                 m_table.getDataPartitions() != null) &&
                 (m_table.isEditing() || 1 != m_table.getDataPartitions().getPartitionType()));
    }
    
    /**
     * Folds the two advanced compression codes into one selection, so 13 is reported as 12 while
     * every other value, including -1, passes through unchanged.
     */
    public int getSelectAdvancedCompress()
    {
        int iCompress = getCompress();
        
        // advanced low and advanced high share one selection
        if ((iCompress == 12) ||
            (iCompress == 13))
        {
            iCompress = 12;
        }
        
        return iCompress;
    }
    
    /**
     * While editing, the default choice is locked once the original compression value is 0 or
     * more; the value -1 leaves it unlocked. When not editing it is never locked. The original
     * attributes must be set, which commonInit does.
     */
    public boolean getDisableCompressDefault()
    {
        if (isEditing()) {
            return (((SchemaObjectSegmentAttributes)getOriginalAttributes()).getCompress() >= 0);
        } else {
            return false;
        }
    }
    
    /**
     * True only while creating an index-organized table whose IOT compress setting converts to 0
     * or less; both the table bean and its IOT part must be present.
     */
    public boolean isRequiredForCompress() {
        boolean bResult = false;
        if (isCreating() && (m_table != null) && (m_table.getTableIOT() != null)) {
            // if Organization is index and NO COMPRESS
            if (util.stringToInt(m_table.getTableIOT().getIOTCompress()) <= 0) {
                bResult = true;
            }
        }
        return bResult;
    }
    
    public boolean isDisabledCompressSelection()
    {
        // Compression selection is locked when either the general disable rule or the IOT creation
        // rule applies.
        return (isCompressDisabled() || isRequiredForCompress());
    }
    

    /*
     * -----------------------------------------
     *          Advanced InMemory Tab 
     * -----------------------------------------
     */    
    /**
     * Shall we show Advanced In-Memory tab?
     * @return boolean
     */
    public boolean getShowImcTab() {
        // Without a table bean there is nothing to show, so the tab is hidden.
        if(m_table == null){
            return false;
        }
        return m_table.getShowIMCTab();
    }
    
    public Table getTableBean()
    {
        return m_table;
    }
    
    /*
     * setTableBean
     */    
    public void setTableBean(Table tableBean)
    {
        m_table = tableBean;
    }
    
    /**
     * Reset ADO policy data.
     */
    public void resetPolicyData()
    {
        m_tablePolicyData = null;
    }
    
    /**
     * Resets IM settings.
     */
    public void resetImcData() 
    {
    	// Replaces the edited bean with a clone of the original, so later edits do not touch the
    	// original; an original bean must have been set first.
    	imcBean = originalImcBean.clone();
    }
    
    
    /**
     * Returns selected policy list.
     * 
     * @return	ArrayList	selected policy list
     */
    public ArrayList getSelectedPolicy()
    {
        if (m_tablePolicyData == null) {
            getPolicyData();
        }
        return m_tablePolicyData.getSelectedPolicy();
    }
    
    /**
     * Sets selected policy list.
     * 
     * @param	arPolicy		ArrayList		selected policy list
     */
    public void setSelectedPolicy(ArrayList arPolicy)
    {
        if (m_tablePolicyData == null) {
            getPolicyData();
        }
        m_tablePolicyData.setSelectedPolicy(arPolicy);
    }

    /**
     * Gets user interface listing of recently displayed policies
     *
     * @return   -  user interface listing of recently displayed policies
     */
    public Vector getPolicyListing(){
        if(m_vTablePolicy == null){
            m_vTablePolicy = new Vector();
            if(isCreating()){
                // failsafe
                m_vTablePolicy.addElement(new Policy());
            }
        }
        return m_vTablePolicy;    
    }

    
/**
     * Gets table policy object
     * 
     * @return PolicyData policy object
     */
    public PolicyData getPolicyData() {
        if (m_tablePolicyData == null) {
            m_tablePolicyData = new PolicyData();
            if (m_table != null) {
                m_tablePolicyData.setSchemaName(m_table.getSchemaName());   // set schema
                m_tablePolicyData.setObjectName(m_table.getDataPartitions().getObjectName()); // set table
                m_tablePolicyData.setEMConnection(m_table.getEMConnection());
            }
        }
        return m_tablePolicyData;
    }
    
    /**
     * To add a new table policy to policy list
     * 
     * @param   pPolicy Policy  new policy object to be added
     */
    public void addNewTablePolicy(Policy pPolicy){
        if(m_tablePolicyData == null){
            getPolicyData();
        }
        if(pPolicy != null){
            pPolicy.generateTaskId();
            pPolicy.setPolicyName(m_tablePolicyData.getNewPolicyName());
            pPolicy.setSetting(Policy.Setting.ADD);
            pPolicy.setEnabled(true);
            m_tablePolicyData.addNewPolicy(pPolicy);
        }
    }
    
    /**
     * Creates a new policy marked as new.
     */
    public void getNewPolicy(){
        m_pPolicy = new Policy();
        m_pPolicy.setSetting(Policy.Setting.NEW);
    }
    
    /**
     * 
     * @param pPolicy
     */
    public void setPolicy(Policy pPolicy){
        m_pPolicy = pPolicy; 
    }
    
    /**
     * 
     * @return Policy
     */
    public Policy getPolicy(){
        if(m_pPolicy == null){
            if(m_vTablePolicy == null){
                getPolicyListing();    
            }
            if(m_vTablePolicy != null && m_vTablePolicy.isEmpty()){
                m_vTablePolicy.addElement(new Policy());        
            }
            m_pPolicy = (Policy)m_vTablePolicy.elementAt(0);
        }
        return m_pPolicy;
    }
    
    /**
     * assign update policy list for Enable
     */
    public void updateEnablePolicyList(){
        PolicyData policyData = getPolicyData();
        if(policyData != null){
            policyData.updateEditPolicyList(true);
        }
    }
    
    /**
     * assign update policy list for Disable
     */
    public void updateDisablePolicyList(){
        PolicyData policyData = getPolicyData();
        if(policyData != null){
            policyData.updateEditPolicyList(false);
        }
    }
    
    /**
     * assign update policy list for Delete
     */
    public void updateDeletePolicyList(){
        PolicyData policyData = getPolicyData();
        if(policyData != null){
            policyData.updateDeletePolicyList();
        }
    }

    /**
     * Set flags to delete all policies
     */
    public void deleteAllPolicy(){
        PolicyData policyData = getPolicyData();
        policyData.setDeleteAllPolices(true);
        policyData.setNewPolicyListing(null);
    }
    
    /**
     * Set flags to enable all policies
     */
    public void enableAllPolicy(){
        PolicyData policyData = getPolicyData();
        policyData.enableAllPolices();
    }
    
    /**
     * Set flags to disable all policies
     */
    public void disableAllPolicy(){
        PolicyData policyData = getPolicyData();
        policyData.disableAllPolices();
    }
    
    /**
     * Initialize new Policy based on the first existing
     * non-inherited Policy of the partition.
     * 
     * @param sPartitionName String partition name
     */
    public void initPolicyLike(String sPartitionName) {
        PolicyData policyData = getPolicyData();
        if (getShowAdoTab() && (m_pPolicy == null) && (policyData != null) &&
            (m_table != null))
        {
            m_table.setMode(0);
            setAdvancedCompressionEnabled(m_table.isAdvancedCompressionEnabled());
            
            // EHCC
            setEnhancedHybridColumnarCompressionEnabled(m_table.isEnhancedHybridColumnarCompressionEnabled());
            
            // HCC
            setHybridColumnarCompressionEnabled(m_table.isHybridColumnarCompressionEnabled());
                    
            policyData.setSchemaName(m_table.getSchemaName());              // set schema
            policyData.setPartitionName(sPartitionName);     // set partition
            // update existing policy list
            if (policyData.getLength() > 0) {
                for (int i = 0; i < policyData.getLength(); i++) {
                    Policy policy = policyData.getExistingPolicyAt(i);
                    // the first non-inherited policy serves as template for partition create
                    if ("POLICY NOT INHERITED".equalsIgnoreCase(policy.getInheritance())) {
                        policy.setSetting(Policy.Setting.NEW);
                        setPolicy(policy); 
                        break;
                    }
                }
            }
        }
    }
    

    /**
     * Validates a new or added policy.
     *
     * @param   policy      policy to validate
     * @param   errors      contains validation error[s]
     */
    public void validatePolicy(Policy policy, Hashtable errors)
    {
        if(policy != null && (policy.isPolicyNew() || policy.isPolicyAdd()) && errors != null)
        {
            if(policy.isTypeCompression()){
                if(policy.isCompressionConditionTracking()){
                    if (!BeanUtils.validObjectName(policy.getDuration())) {
                        errors.put(getNLSMsg("TRACKING_STAT_AFTER"), getNLSMsg("MSG_EMPTY_AFTER"));
                    }
                    else if(util.stringToInt(policy.getDuration()) < 1){
                        errors.put(getNLSMsg("TRACKING_STAT_AFTER"), getNLSMsg("MSG_INVALID_INTEGER"));
                    }    
                } else if(policy.isCompressionConditionCustomFunction()){
                    if(!BeanUtils.validObjectName(policy.getCustomFunctionCompress())){
                        errors.put(getNLSMsg("COMPRESSION_CUSTOM_FUNC"), getNLSMsg("MSG_EMPTY_CUSTOM_FUNC"));
                    }
                }
            }
           
            // An empty tablespace is reported without querying the database; the existence query
            // runs only for a non-empty name.
            if(policy.isTypeStorageTiering()
                    && !BeanUtils.validObjectName(policy.getTablespace())){
                errors.put(getNLSMsg("MOVE_TO_TABLESPACE"), getNLSMsg("MSG_EMPTY_TABLESPACE"));
            } else if(policy.isTypeStorageTiering() && !isTablespaceExisting(policy.getTablespace())){
                errors.put(getNLSMsg("MOVE_TO_TABLESPACE"), getNLSMsg("MSG_TABLESPACE_NOT_EXIST"));
            }
            
            // validate "STORAGE TIERING"
            if ( policy.isTypeStorageTiering() && !policy.isScopeRow() ) {
                if(policy.isMoveTablespaceReadOnly() && !policy.isStorageTieringConditionCustomFunction()){
                    
                    if (!BeanUtils.validObjectName(policy.getDurationStorage())) {
                        errors.put(getNLSMsg("TRACKING_STAT_AFTER_STORAGE"), getNLSMsg("MSG_EMPTY_AFTER"));
                    }
                    else if(util.stringToInt(policy.getDurationStorage()) < 1){
                        errors.put(getNLSMsg("TRACKING_STAT_AFTER_STORAGE"), getNLSMsg("MSG_INVALID_INTEGER"));
                    }

                } else if(policy.isStorageTieringConditionCustomFunction()) {
                    if(!BeanUtils.validObjectName(policy.getCustomFunctionStorage())){
                        errors.put(getNLSMsg("STORAGE_CUSTOM_FUNC"), getNLSMsg("MSG_EMPTY_CUSTOM_FUNC"));
                    }
                }
            }
            
            if(policy.isTypeNoInMemory()){
                 if(policy.isNoInMemoryConditionTracking()){
                    if(!BeanUtils.validObjectName(policy.getDurationNoInMemory())){
                        errors.put(getNLSMsg("TRACKING_STAT_AFTER_NO_INMEMORY"), getNLSMsg("MSG_EMPTY_AFTER"));
                    }
                    else if(util.stringToInt(policy.getDurationNoInMemory()) < 1){
                        errors.put(getNLSMsg("TRACKING_STAT_AFTER_NO_INMEMORY"), getNLSMsg("MSG_INVALID_INTEGER"));
                    }
                } else if(policy.isNoInMemoryConditionCustomFunction()){
                    if(!BeanUtils.validObjectName(policy.getCustomFunctionNoInMemory())){
                        errors.put(getNLSMsg("NO_INMEMORY_CUSTOM_FUNC"), getNLSMsg("MSG_EMPTY_CUSTOM_FUNC"));
                    }
                }
            }else if(policy.isTypeSetInMemory()){
                if(policy.isSetInMemoryConditionTracking()){
                    if(!BeanUtils.validObjectName(policy.getDurationSetInMemory())){
                        errors.put(getNLSMsg("TRACKING_STAT_AFTER_SET_INMEMORY"), getNLSMsg("MSG_EMPTY_AFTER"));
                    }
                    else if(util.stringToInt(policy.getDurationSetInMemory()) < 1){
                        errors.put(getNLSMsg("TRACKING_STAT_AFTER_SET_INMEMORY"), getNLSMsg("MSG_INVALID_INTEGER"));
                    }
                } else if(policy.isSetInMemoryConditionCustomFunction()){
                    if(!BeanUtils.validObjectName(policy.getCustomFunctionSetInMemory())){
                        errors.put(getNLSMsg("SET_INMEMORY_CUSTOM_FUNC"), getNLSMsg("MSG_EMPTY_CUSTOM_FUNC"));
                    }
                }
            }else if(policy.isTypeModifyInMemory()){
                if(policy.isModifyInMemoryConditionTracking()){
                    if(!BeanUtils.validObjectName(policy.getDurationNoInMemory())){
                        errors.put(getNLSMsg("TRACKING_STAT_AFTER_MODIFY_INMEMORY"), getNLSMsg("MSG_EMPTY_AFTER"));
                    }
                    else if(util.stringToInt(policy.getDurationNoInMemory()) < 1){
                        errors.put(getNLSMsg("TRACKING_STAT_AFTER_MODIFY_INMEMORY"), getNLSMsg("MSG_INVALID_INTEGER"));
                    }
                } else if(policy.isModifyInMemoryConditionCustomFunction()){
                    if(!BeanUtils.validObjectName(policy.getCustomFunctionModifyInMemory())){
                        errors.put(getNLSMsg("MODIFY_INMEMORY_CUSTOM_FUNC"), getNLSMsg("MSG_EMPTY_CUSTOM_FUNC"));
                    }
                }
            }
        }
    }
    
    /**
     * Tells whether the named tablespace exists. Returns true when it cannot be checked.
     */
    private boolean isTablespaceExisting(String sTablespace)
    {
        EMConnection conn = (m_table != null) ? m_table.getEMConnection() : null;
        if (conn == null)
            return true;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try
        {
            stmt = conn.prepareStatement("SELECT 1 FROM sys.dba_tablespaces WHERE tablespace_name = ?");
            stmt.setString(1, sTablespace);
            rset = stmt.executeQuery();
            return rset.next();
        }
        catch (SQLException e)
        {
            return true;
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }
    }
    
    /**
     * Reset all ADO policies.
     */
    public void resetAdoPolicy(){
        // Drops the listing, the policy data and the current policy together, so the next access
        // to each rebuilds it from scratch.
        m_vTablePolicy = null;
        m_tablePolicyData = null;
        m_pPolicy = null;
    }
    
    /**
     * Without a table bean the message ID itself is returned, so validation errors still have
     * keys.
     */
    public String getNLSMsg(String msgID)
    {
        return ( m_table!=null? m_table.getNLSMsg(msgID) : msgID );
    }
    
    /**
     * Without a table bean this returns the ID followed by the first argument, so args must hold
     * at least one element.
     */
    public String getNLSMsg(String msgID, Object [] args)
    {
        return ( m_table!=null? m_table.getNLSMsg(msgID, args) : msgID +args[0] );
    }
    
    //IM
    public void setImcBean(IMCBean imcBean) {
        this.imcBean = imcBean;
    }

    public IMCBean getImcBean() {
        return imcBean;
    }
    
    public void setOriginalImcBean(IMCBean originalImcBean) {
        this.originalImcBean = originalImcBean;
    }

    public IMCBean getOriginalImcBean() {
        return originalImcBean;
    }
        
    public boolean isImcDisabled(){
    	return !isImcEnabled();
    }
    
    /**
     * Tells whether In-Memory is enabled for this partition.
     * 
     * @return
     */
    public boolean isImcEnabled(){
    	// Returns false when there is no table bean or the table does not support ADO In-Memory.
    	// Otherwise it reads the edited bean while creating and the original bean in other cases,
    	// and true is returned when that bean exists and is enabled. Failing that, while editing,
    	// an existing set-In-Memory policy also counts as enabled, and this call builds the policy
    	// data if needed.
    	boolean bImcEnabled = false; 
    	if(m_table == null || !m_table.isSupportingAdoInMemory()) return bImcEnabled;
        IMCBean imcBeanObj = isCreating() ? getImcBean() : getOriginalImcBean();
        bImcEnabled = imcBeanObj!=null && imcBeanObj.isImcEnabled();
    	if(bImcEnabled) return bImcEnabled;
		// when editing, check for inmemory policy
    	if(isEditing()){
    		bImcEnabled = getPolicyData().isContainSetInMemoryPolicy();
    	}
    	return bImcEnabled;
    }
}
