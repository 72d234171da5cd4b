package oracle.sysman.emo.adm.schema.partitions;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.utilities.LobSegment;
import oracle.sysman.emo.adm.schema.utilities.LobSegmentAttributes;

/**
 * This class represents a table partition LOB segment.
 */
public class PartitionLOB extends LobSegment
{

// Methods
	
	/**
	 * Creates a new LOB segment for a table partition.
	 * 
	 * @param 	schemaObject			parent object
	 */
	public PartitionLOB(SchemaObject schemaObject)
	{
		super(schemaObject);
	}

	/**
	 * Initialize table partition LOB segment attributes given a LOB item.
	 * 
	 * @param	conn				connection to database
	 * @param	lobItem				LOB item
	 * @param	dictMgmtTblspc		tablespace
	 * @param	forCreate			false disables use of all create attributes
	 */
	public void initialize(EMConnection conn, String lobItem, String dictMgmtTblspc, boolean forCreate) throws AdminObjectException
	{
		// Initial everything
		m_currSegmentAttr = new LobSegmentAttributes();

		// Set the LOB item
		m_currSegmentAttr.setLobItem(lobItem);

		// Retain the LOB tablespace
		initNewLOBSegmentAttributes(conn, dictMgmtTblspc);

		// Do common initialization stuff
		commonInit(true, forCreate);
	}

	/**
	 * Initialize table partition LOB segment attributes given parent table LOB.
	 * 
	 * @param 	parentAttr			segment attributes of parent LOB
	 * @param	forCreate			false disables use of all create attributes
	 */
	public void initialize(LobSegmentAttributes parentAttr, boolean forCreate)
	{
		// Get the parent LOB segment attributes
		setCurrentAttributes((LobSegmentAttributes) parentAttr.clone());

		// Blank the segment name
		m_currSegmentAttr.setSegmentName("");

		// Do common initialization stuff
		commonInit(false, forCreate);
	}

	/**
	 * Initialize table partition LOB segment attributes given ancestor partition
	 * LOB.
	 * 
	 * @param 	partLOB				LOB segment attributes of parent LOB
	 * @param	forCreate			false disables use of all create attributes
	 */
	public void initialize(PartitionLOB partLOB, boolean forCreate)
	{
		// Get the parent LOB segment attributes
		setCurrentAttributes((LobSegmentAttributes) partLOB.getCurrentAttributes().clone());

		// Blank the segment name
		m_currSegmentAttr.setSegmentName("");

		// Do common initialization stuff
		commonInit(false, forCreate);
	}

	/**
	 * Initialize partition segment attributes given a result set from a
	 * dba_tab_partitions select.
	 * 
	 * @param	conn				connection to database
	 * @param	rset				result set (from dba_tab_partitions select)
	 * @param	forCreate			false disables use of all create attributes
	 */
	public void initialize(EMConnection conn, ResultSet rset, boolean forCreate) throws AdminObjectException
	{
		boolean setStorageFlags = false;

		// Initialize everything
		m_currSegmentAttr = new LobSegmentAttributes();

		// Retrieve the attributes
		try
		{
		    // Columns are read by position, so the dba_tab_partitions select feeding this must
		    // keep this order; columns 7 to 9 and 14 to 18 are skipped here. An empty or null
		    // tablespace leaves the extent flags untouched, and commonInit then skips recomputing
		    // the storage flags.
		    String lobtspc = rset.getString(1);
			if (lobtspc != null && lobtspc.length() > 0)
			{
				// Store the LOB tablespace name and set attributes it determines
				m_currSegmentAttr.setTblspcName(lobtspc);
				m_currSegmentAttr.setRealTblspcName(lobtspc);
				// This runs after the tablespace name is stored and before commonInit, because
				// commonInit reads the m_bLocal and m_bAutoSegmentMgmt values that this query
				// sets.
				initLOBSegmentAttributes(conn, lobtspc);
				setStorageFlags = true;
			}

			// Retrieve modifiable base storage attributes
			m_currSegmentAttr.getStorageAttributes().setInitExtentSize(rset.getInt(2));
			m_currSegmentAttr.getStorageAttributes().setNextExtentSize(rset.getInt(3));

			m_currSegmentAttr.getStorageAttributes().setPctIncrease(rset.getInt(4));

	        // Retrieve modifiable base non-tablespace storage attributes
			m_currSegmentAttr.getStorageAttributes().setMinExtents(rset.getInt(5));
			m_currSegmentAttr.getStorageAttributes().setMaxExtents(rset.getInt(6));
			m_currSegmentAttr.getStorageAttributes().setFreeLists(rset.getInt(10));
			m_currSegmentAttr.getStorageAttributes().setFreeListGroups(rset.getInt(11));
			m_currSegmentAttr.getStorageAttributes().setBufferPool(rset.getString(12));
			m_currSegmentAttr.setLogging(rset.getInt(13));

			// Retrieve create-only LOB attributes
			m_currSegmentAttr.setLobItem(rset.getString(19));
			m_currSegmentAttr.setSegmentName(rset.getString(20));
			m_currSegmentAttr.setChunk(rset.getInt(21));
			m_currSegmentAttr.setPctVersion(rset.getInt(22));
			m_currSegmentAttr.setCache(rset.getByte(23));
			m_currSegmentAttr.setStorageInRow(rset.getBoolean(24));
			m_currSegmentAttr.setSecureLob(rset.getBoolean(25));
			
			// The retention type decides which column holds the value. 3 reads the max retention
			// from column 27, 2 reads the min retention from column 28, and any other type reads
			// neither.
			byte retention_type = rset.getByte(26);
			m_currSegmentAttr.setRetention(retention_type);
			if (retention_type == 3) // MAX
				m_currSegmentAttr.setMaxRetention(rset.getInt(27));
			else if (retention_type == 2) // MIN
				m_currSegmentAttr.setMinRetention(rset.getInt(28));
			m_currSegmentAttr.setDeduplicate(rset.getBoolean(29));
			m_currSegmentAttr.setCompression(rset.getByte(30));

			
			// Indicate this is not a new segment
			m_currSegmentAttr.setNew(false);
		}
		catch (SQLException e)
		{
			// The SQLException is wrapped with its message only. When this is thrown, commonInit
			// never runs, so m_bInitialized stays false.
			throw new AdminObjectException("Failed to initialize partition LOB: " + e.getMessage());
		}

		// Indicate user-specified values are being used.
		m_currSegmentAttr.setDefaultInitUsed(false);

		// Do common initialization stuff
		commonInit(setStorageFlags, forCreate);
	}

    /**
     * Initialize a partition LOB segment for creation from a tablespace.
     * 
     * @param 	conn				connection to database
     * @param	dictMgmtTblspc		tablespace
     * @param	bAllAttr			false disables use of all create attributes
     */
    public void initialize(
    	EMConnection			conn,
    	String					dictMgmtTblspc,
    	boolean					bAllAttr)
        throws AdminObjectException
    {
		// Retrieve the LOB segment attributes from the tablespace. The current attributes are
		// kept, so the LOB column and its settings survive a change of tablespace.
		initNewLOBSegmentAttributes(conn, dictMgmtTblspc);
		// The tablespace defaults were just queried, so the storage flags are always recomputed
		// here. bAllAttr is passed on as forCreate.
		commonInit(true, bAllAttr);
    }

	/**
	 * Retrieves the extent management attributes of an existing LOB
	 * segment's tablespace.
	 * 
	 * @param	conn				connection to database
	 * @param	tablespace			tablespace name
	 */
	private void initLOBSegmentAttributes(EMConnection conn, String tablespace) throws AdminObjectException
	{
		PreparedStatement stmt = null;
		ResultSet rset = null;

		try
		{
			// A null connection is turned into a SQLException so that it takes the same wrapped
			// AdminObjectException path as a query failure.
			if (conn == null)
				throw new SQLException();
			// The SQL is built to match the server version, but it always returns four columns, so
			// the positional reads below work for every version.
			stmt = conn.prepareStatement(getInitLOBStorageSql(conn));
			stmt.setString(1, tablespace);
			rset = stmt.executeQuery();
			// When no tablespace row matches, the extent flags keep their earlier values, which
			// start as m_bLocal false and m_bAutoSegmentMgmt true, and no error is raised.
			if (rset.next())
			{
				m_bLocal = rset.getBoolean(1);
				m_currSegmentAttr.setExtentAllocation(rset.getByte(2));
				m_bAutoSegmentMgmt = rset.getBoolean(3);
				// Column 4 is -1 when the server version has no def_tab_compression column.
				m_currSegmentAttr.setCompress(rset.getInt(4));
			}
		}
		catch (SQLException e)
		{
			throw new AdminObjectException("Failed to initialize additional LOB segment attributes: " + e.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt, rset);
		}
	}

	/**
	 * Retrieves the default storage attributes of a tablespace for a new
	 * LOB segment.
	 * 
	 * @param	conn				connection to database
	 * @param	tablespace			tablespace name
	 */
	private void initNewLOBSegmentAttributes(EMConnection conn, String tablespace) throws AdminObjectException
	{
		PreparedStatement stmt = null;
		ResultSet rset = null;

		// The tablespace names are set before the query, so they are kept even if the lookup then
		// fails or finds no row.
		m_currSegmentAttr.setTblspcName(tablespace);
		m_currSegmentAttr.setRealTblspcName(tablespace);
		try
		{
			if (conn == null)
				throw new SQLException();
			stmt = conn.prepareStatement(getInitNewLOBStorageSql(conn));
			stmt.setString(1, tablespace);
			rset = stmt.executeQuery();
			if (rset.next())
			{
				// Extent sizes arrive from the query already divided by 1024. A NULL size comes
				// back as -1 because the query substitutes -1024 before dividing.
				m_currSegmentAttr.getStorageAttributes().setInitExtentSize(rset.getInt(1));
				m_currSegmentAttr.getStorageAttributes().setNextExtentSize(rset.getInt(2));
				m_currSegmentAttr.getStorageAttributes().setMinExtents(rset.getInt(3));
				m_currSegmentAttr.getStorageAttributes().setMaxExtents(rset.getInt(4));
				m_currSegmentAttr.getStorageAttributes().setPctIncrease(rset.getInt(5));
				m_currSegmentAttr.setLogging(rset.getInt(6));
				m_bLocal = rset.getBoolean(7);
				m_currSegmentAttr.setExtentAllocation(rset.getByte(8));
				m_bAutoSegmentMgmt = rset.getBoolean(9);
				// Column 10 is -1 when the server version has no def_tab_compression column.
				m_currSegmentAttr.setCompress(rset.getInt(10));
				// The tablespace view gives no free list or buffer pool defaults, so fixed
				// defaults are applied to a new segment.
				m_currSegmentAttr.getStorageAttributes().setFreeLists(1);
				m_currSegmentAttr.getStorageAttributes().setFreeListGroups(1);
				m_currSegmentAttr.getStorageAttributes().setBufferPool("DEFAULT");
			}
		}
		catch (SQLException e)
		{
			throw new AdminObjectException("Failed to initialize new partition LOB segment: " + e.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt, rset);
		}
	}

	/**
	 * Sets common create-specific attributes.
	 * 
	 * @param	setStorageFlags		flag to indicate if storage flags should
	 * 								be set also
	 * @param	forCreate			false disables use of all create attributes
	 */
    private void commonInit(boolean setStorageFlags, boolean forCreate)
	{
		// Determine storage guiitems available based on tablespace type
		if (setStorageFlags)
		{
			// Extents can be edited only for a locally managed tablespace with a user allocation
			// type, or for a dictionary managed tablespace.
			if (m_bLocal)
			{
				// Locally Managed Tablespace
				m_currSegmentAttr.getStorageAttributes().setDictionaryManaged(false);
				if (this.isUserAllocationType())
				{
					m_currSegmentAttr.getStorageAttributes().setExtentsAvailable(true);
				}
				else
				{
					m_currSegmentAttr.getStorageAttributes().setExtentsAvailable(false);
				}
				// Automatic segment space management turns off both PCTUSED and free lists. When
				// it is off, their availability flags are left as they were.
				if (m_bAutoSegmentMgmt)
				{
					m_currSegmentAttr.setPctUsedAvailable(false);
					m_currSegmentAttr.getStorageAttributes().setFreeListsAvailable(false);
					m_currSegmentAttr.getStorageAttributes().setAutoSegmentMgmt(true);
				}
				else
				{
					m_currSegmentAttr.getStorageAttributes().setAutoSegmentMgmt(false);
				}
			}
			else
			{
				// Dictionary Managed Tablespace
				m_currSegmentAttr.getStorageAttributes().setDictionaryManaged(true);
				m_currSegmentAttr.getStorageAttributes().setExtentsAvailable(true);
				m_currSegmentAttr.getStorageAttributes().setAutoSegmentMgmt(false);
			}
		}
		
		// forCreate true does not set the flag to true. It leaves whatever the attributes already
		// hold, which may be a value cloned from a parent.
		if (!forCreate)
		{
			m_currSegmentAttr.setUseAllCreateAttr(false);
		}

		// Disable unsupported guiitems
		m_currSegmentAttr.setExtAttrsAvailable(false);

		// Indicate Change Tablespace guiitem is available
		m_currSegmentAttr.setChangeTablespaceAvail(true);

		// Retain segment attributes
		setOriginalAttributes((ComponentAttributes) m_currSegmentAttr.clone());

		// Indicate the partition LOB has been initialized
		m_bInitialized = true;
	}

    /**
     * Reverts the segment attributes back to the originals.
     */
    void revertChanges()
    {
	    // Before initialization there is no snapshot, so this does nothing. The clone keeps the
	    // snapshot reusable for later reverts.
	    if (m_origSegmentAttr != null)
	    {
	        setCurrentAttributes((ComponentAttributes) m_origSegmentAttr.clone());
	    }
    }

	/**
	 * Retrieves snapshot of current segment attributes.
	 * 
	 * @return 	an object containing the current attributes (null if
	 * 			initialize method hasn't been called)
	 */
	public ComponentAttributes getCurrentAttributes()
	{
		return m_currSegmentAttr;
	}

	/**
	 * Retrieves the original segment attributes.
	 * 
	 * @return 	an object containing the original attributes (null if
	 * 			initialize method hasn't been called)
	 */
	public ComponentAttributes getOriginalAttributes()
	{
		return m_origSegmentAttr;
	}

	/**
	 * Sets the current segment attributes.
	 * 
	 * @param	segment			current attributes to use
	 */
	public void setCurrentAttributes(ComponentAttributes segment)
	{
		// The cast throws ClassCastException if anything other than LobSegmentAttributes is
		// passed.
		m_currSegmentAttr = (LobSegmentAttributes) segment;
	}

	/**
	 * Sets the original segment attributes.
	 * 
	 * @param	segment			original attributes to use
	 */
	public void setOriginalAttributes(ComponentAttributes segment)
	{
		m_origSegmentAttr = (LobSegmentAttributes) segment;
	}

	/**
	 * Does nothing; current and original attributes are set by the
	 * initialize methods of this class.
	 */
	protected void setCurrentAndOriginal()
	{
	}

	/**
	 * Initialize the LOB segment.
	 */
	public void initialize()
	{
	}

	/**
	 * Retrieves the real tablespace.
	 * 
	 * @return	tablespace name
	 */
	public String getRealTablespace()
	{
        return getTablespace();
	}

	/**
	 * Determines if this is a SecureFile partition while editing.
	 * 
	 * @return	indicates if partition is a SecureFile lob (false if the
	 * 			current attributes are not set)
	 */
	public boolean isSecureFilePartition()
	{
		if (m_currSegmentAttr != null)
			return m_currSegmentAttr.getSecureLob();
		return false;
	}
	
	/**
	 * Determines if the partition LOB is ready for use.
	 * 
	 * @return 	boolean indicating if initialize method has been called
	 */
	public boolean isPLInitialized ()
	{
	    return m_bInitialized;
	}

   	/**
	 * Builds and returns string for select of DBA_TABLESPACES.
	 * 
	 * @param	conn				connection to database
	 */
	private String getInitLOBStorageSql(EMConnection conn)
	{
	    StringBuffer sqlBuf = new StringBuffer();
		if (conn.isVersionEqualOrHigher("10.0"))
		{
			// Every branch returns four columns. Older versions put constants in place of the
			// columns they lack, with 0 for segment space management and -1 for compression.
			sqlBuf.append("SELECT DECODE(extent_management, 'LOCAL', 1, 0), ");
			sqlBuf.append("DECODE(allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), ");
			sqlBuf.append("DECODE(segment_space_management, 'AUTO', 1, 0), ");
			sqlBuf.append("DECODE(def_tab_compression, 'ENABLED', 1, 'DISABLED', 0, -1) ");
		}
		else if (conn.isVersionEqualOrHigher("9.0"))
		{
			sqlBuf.append("SELECT DECODE(extent_management, 'LOCAL', 1, 0), ");
			sqlBuf.append("DECODE(allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), ");
			sqlBuf.append("DECODE(segment_space_management, 'AUTO', 1, 0), -1 ");
		}
		else // Pre-9.0
		{
			sqlBuf.append("SELECT DECODE(extent_management, 'LOCAL', 1, 0), ");
			sqlBuf.append("DECODE(allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), ");
			// Before 9.0 this always reports manual segment space management.
			sqlBuf.append("0, -1 ");
		}
		
	    sqlBuf.append("FROM sys.dba_tablespaces WHERE tablespace_name = ?");
	    return sqlBuf.toString();
	}

   	/**
	 * Builds and returns string for select of DBA_TABLESPACES.
	 * 
	 * @param	conn				connection to database
	 */
	private String getInitNewLOBStorageSql(EMConnection conn)
	{
	    StringBuffer sqlBuf = new StringBuffer();
		if (conn.isVersionEqualOrHigher("10.0"))
		{
			// Sizes are converted to KB. For example, initial_extent 65536 becomes 64, and a NULL
			// becomes -1024/1024, which is -1.
			sqlBuf.append("SELECT (NVL(initial_extent, -1024) / 1024), ");
			sqlBuf.append("(NVL(next_extent, -1024) / 1024), ");
			sqlBuf.append("NVL(min_extents, -1), ");
			sqlBuf.append("NVL(max_extents, -1), ");
			sqlBuf.append("NVL(pct_increase, -1), ");
			sqlBuf.append("DECODE(logging, 'LOGGING', 1, 0), ");
			sqlBuf.append("DECODE(extent_management, 'LOCAL', 1, 0), ");
			sqlBuf.append("DECODE(allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), ");
			sqlBuf.append("DECODE(segment_space_management, 'AUTO', 1, 0), ");
			sqlBuf.append("DECODE(def_tab_compression, 'ENABLED', 1, 'DISABLED', 0, -1) ");
		}
		else if (conn.isVersionEqualOrHigher("9.0"))
		{
			sqlBuf.append("SELECT (NVL(initial_extent, -1024) / 1024), ");
			sqlBuf.append("(NVL(next_extent, -1024) / 1024), ");
			sqlBuf.append("NVL(min_extents, -1), ");
			sqlBuf.append("NVL(max_extents, -1), ");
			sqlBuf.append("NVL(pct_increase, -1), ");
			sqlBuf.append("DECODE(logging, 'LOGGING', 1, 0), ");
			sqlBuf.append("DECODE(extent_management, 'LOCAL', 1, 0), ");
			sqlBuf.append("DECODE(allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), ");
			sqlBuf.append("DECODE(segment_space_management, 'AUTO', 1, 0), -1 ");
		}
		else // Pre-9.0
		{
			sqlBuf.append("SELECT (NVL(initial_extent, -1024) / 1024), ");
			sqlBuf.append("(NVL(next_extent, -1024) / 1024), ");
			sqlBuf.append("NVL(min_extents, -1), ");
			sqlBuf.append("NVL(max_extents, -1), ");
			sqlBuf.append("NVL(pct_increase, -1), ");
			sqlBuf.append("DECODE(logging, 'LOGGING', 1, 0), ");
			sqlBuf.append("DECODE(extent_management, 'LOCAL', 1, 0), ");
			sqlBuf.append("DECODE(allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), ");
			// The column count stays at ten, and the positional reads depend on that.
			sqlBuf.append("0, -1 ");
		}
		
	    sqlBuf.append("FROM sys.dba_tablespaces WHERE tablespace_name = ?");
	    return sqlBuf.toString();
	}

    
    // MEMBERS
    /** Current LOB segment attributes */
    private LobSegmentAttributes m_currSegmentAttr = null;

    /** Original LOB segment attributes */
    private LobSegmentAttributes	m_origSegmentAttr = null;

    /** Flag indicating if partition LOB has been initialized.
     */
    private boolean m_bInitialized = false;
    
	// Extent management
	private boolean		m_bAutoSegmentMgmt = true;
	private boolean		m_bLocal = false;
}
