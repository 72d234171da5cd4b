package oracle.sysman.emo.adm.schema.partitions;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.sysman.db.rsc.schm.SchemaMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class PartitionStats 
{
// Generic indexes
	public static final byte IIPS_LAST_ANALYZED_COL  = 1;
	public static final byte IIPS_BLEVEL_COL  = 2;
	public static final byte IIPS_DISTINCT_KEYS_COL  = 3;
	public static final byte IIPS_CLUSTERING_FACTOR_COL  = 4;
	public static final byte IIPS_LEAF_BLOCKS_COL  = 5;
	public static final byte IIPS_AVG_LEAF_BLOCKS_COL  = 6;
	public static final byte IIPS_AVG_DATA_BLOCKS_COL  = 7;
	public static final byte IIPS_NUM_ROWS_COL  = 8;
	public static final byte IIPS_SAMPLE_SIZE_COL  = 9;
// Methods

	/**
	* Creates a new table or index statistics class for use.
	*/
	public PartitionStats()
	{
	}

	/**
	* Initialize table or index partition statistics.
	*
	* @param 	conn connection to database 
	* @param 	objectSchema schema name
	* @param 	objectName object name
	* @param 	partName key partition/subpartition name 
	* @param 	isTable indicates table or index object
	* @param 	isSubpartition indicates a subpartition
	* @param 	locale locale for formatting
	*/
	public void initialize(
		EMConnection		conn,
		String				objectSchema,
		String				objectName,
		String		    	partName,
		boolean             isTable,
		boolean		    	isSubpartition,
		Locale              locale)
	throws AdminObjectException
	{
		m_locale = locale;
		// Each of the two paths fills only its own set of statistics. The getters for the other
		// set return null.
		if (isTable)
			initTablePartitionStatistics(conn, objectSchema, objectName, partName, isSubpartition);
		else
			initIndexPartitionStatistics(conn, objectSchema, objectName, partName, isSubpartition);
		// This is reached only when no exception was thrown. It is set even when no statistics row
		// was found.
		m_bInitialized = true;
	}

	/**
	 * Initialize the table partition statistics.
	 * 
	 * @param 	conn			connection to database
	 * @param 	objectSchema	schema name
	 * @param 	objectName		table name
	 * @param 	partName		partition/subpartition name
	 * @param 	isSubpartition	indicates a subpartition
	 */
	private void initTablePartitionStatistics(
		EMConnection		conn,
		String				objectSchema,
		String				objectName,
		String		    	partName,
		boolean		    	isSubpartition)
    throws AdminObjectException
	{
		PreparedStatement stmt = null;
		ResultSet rset = null;

		// Retrieve the partition statistics
		try
		{
			if (conn == null)
				throw new SQLException();
			// Both queries return the same columns, so the reads below serve either view. partName
			// is matched as a subpartition name when isSubpartition is true.
			if (!isSubpartition)
		    	stmt = conn.prepareStatement("SELECT last_analyzed, NVL(blocks, 0), " +
				    "NVL(empty_blocks, 0), NVL(avg_space, 0), NVL(num_rows, 0), " +
				    "NVL(sample_size, 0), NVL(avg_row_len, 0), NVL(chain_cnt, 0) " +
				    "FROM sys.dba_tab_partitions WHERE table_owner = ? AND table_name = ? " +
				    "AND partition_name = ?");
            else
				stmt = conn.prepareStatement("SELECT last_analyzed, NVL(blocks, 0), " +
				    "NVL(empty_blocks, 0), NVL(avg_space, 0), NVL(num_rows, 0), " +
				    "NVL(sample_size, 0), NVL(avg_row_len, 0), NVL(chain_cnt, 0) " +
				    "FROM sys.dba_tab_subpartitions WHERE table_owner = ? AND table_name = ? " +
				    "AND subpartition_name = ?");
		    stmt.setString(1, objectSchema);
		    stmt.setString(2, objectName);
		    stmt.setString(3, partName);
			rset = stmt.executeQuery();
			if (rset.next())
			{
				// Store the last analyzed date
				m_lastAnalyzed = new GregorianCalendar(TimeZone.getDefault(), m_locale);
			    // The calendar fixes the time zone used to build the timestamp. A NULL
			    // last_analyzed returns null and the partition is treated as never analyzed.
			    Timestamp ts = rset.getTimestamp(1, m_lastAnalyzed);
				if (ts != null)
				{
					try
					{
						m_lastAnalyzed.setTime(ts);
					}
					catch(Exception e)
					{
						// If the timestamp cannot be applied, the partition is treated as never
						// analyzed.
						m_lastAnalyzed = null;
					}
				}
				else
					m_lastAnalyzed = null;

				// Store the number of blocks
				m_blocks = rset.getString(2);

				// Store the number of empty blocks
				m_emptyBlocks = rset.getString(3);

				// Store the average space
				m_avgSpace = rset.getString(4);

				// Store the number of rows
				m_numRows = rset.getString(5);

				// Store the sample size
				m_sampleSize = rset.getString(6);

				// Store the average row length
				m_avgRowLen = rset.getString(7);

				// Store the chain count
				m_chainCnt = rset.getString(8);
			}
		}
		catch (SQLException e)
		{
			throw new AdminObjectException("Failed to initialize table [sub]partition statistics: " + e.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt, rset);
		}
	}

	/**
	 * Initialize the index partition statistics.
	 * 
	 * @param 	conn			connection to database
	 * @param 	objectSchema	schema name
	 * @param 	objectName		index name
	 * @param 	partName		partition/subpartition name
	 * @param 	isSubpartition	indicates a subpartition
	 */
	private void initIndexPartitionStatistics(
		EMConnection		conn,
		String				objectSchema,
		String				objectName,
		String		    	partName,
		boolean		    	isSubpartition)
    throws AdminObjectException
	{
		PreparedStatement stmt = null;
		ResultSet rset = null;

		// Retrieve the partition statistics
		try
		{
			if (conn == null)
				throw new SQLException();
			// These are the index views, and the columns are read by the IIPS_*_COL positions.
			if (!isSubpartition)
				stmt = conn.prepareStatement("SELECT last_analyzed, NVL(blevel, 0), " +
				    "NVL(distinct_keys, 0), NVL(clustering_factor, 0), NVL(leaf_blocks, 0), " +
				    "NVL(avg_leaf_blocks_per_key, 0), NVL(avg_data_blocks_per_key, 0), " +
				    "NVL(num_rows, 0), NVL(sample_size, 0) FROM sys.dba_ind_partitions " +
				    "WHERE index_owner = ? AND index_name = ? AND partition_name = ?");
			else
				stmt = conn.prepareStatement("SELECT last_analyzed, NVL(blevel, 0), " +
				    "NVL(distinct_keys, 0), NVL(clustering_factor, 0), NVL(leaf_blocks, 0), " +
				    "NVL(avg_leaf_blocks_per_key, 0), NVL(avg_data_blocks_per_key, 0), " +
				    "NVL(num_rows, 0), NVL(sample_size, 0) FROM sys.dba_ind_subpartitions " +
				    "WHERE index_owner = ? AND index_name = ? AND subpartition_name = ?");
		    stmt.setString(1, objectSchema);
		    stmt.setString(2, objectName);
		    stmt.setString(3, partName);

			rset = stmt.executeQuery();
			if (rset.next())
			{
				// Store the last analyzed date
				m_lastAnalyzed = new GregorianCalendar(TimeZone.getDefault(), m_locale);
			    Timestamp ts = rset.getTimestamp(1, m_lastAnalyzed);
				if (ts != null)
				{
					try
					{
						m_lastAnalyzed.setTime(ts);
					}
					catch(Exception e)
					{
						m_lastAnalyzed = null;
					}
				}
				else
					m_lastAnalyzed = null;

				// Store the Blevel
				m_blevel = rset.getString(2);

				// Store the distinct keys
				m_distinctKeys = rset.getString(3);

				// Store the clustering factor
				m_clusteringFactor = rset.getString(4);

				// Store the leaf blocks
				m_leafBlocks = rset.getString(5);

				// Store the average leaf blocks
				m_avgLeafBlocks = rset.getString(6);

				// Store the average data blocks
				m_avgDataBlocks = rset.getString(7);

				// Store the number of rows
				m_numRows = rset.getString(8);

				// Store the sample size
				m_sampleSize = rset.getString(9);
			}
		}
		catch (SQLException e)
		{
			// This message says table even though it is reported for index statistics.
			throw new AdminObjectException("Failed to initialize table [sub]partition statistics: " + e.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt, rset);
		}
	}

	/**
	 * Gets the string that represents the last analyzed date.
	 * 
	 * @return	last analyzed date (or the "never analyzed" message if never analyzed)
	 */
	public String getLastAnalyzed()
	{
		// The bundle is loaded lazily with the locale given to initialize. If this is called
		// before initialize, the locale is null.
		if(m_schemaMsgs == null)
			m_schemaMsgs = ResourceBundle.getBundle(SchemaMsg.class.getName(), m_locale);
		String date = m_schemaMsgs.getString("NEVER_ANALYZED");
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, m_locale);
		if (m_lastAnalyzed != null)
		{
			try
			{
				// A formatting failure falls back to the never analyzed message.
				date = df.format(m_lastAnalyzed.getTime());
			}
			catch(Exception e) { }
		}
		return date;
	}

	public String getNumRows()
	{
	    return m_numRows;
	}

	public String getSampleSize()
	{
	    return m_sampleSize;
	}

	public String getBlocks()
	{
	    return m_blocks;
	}

	public String getEmptyBlocks()
	{
	    return m_emptyBlocks;
	}

	public String getAvgSpace()
	{
	    return m_avgSpace;
	}

	public String getAvgRowLen()
	{
	    return m_avgRowLen;
	}

	public String getChainCnt()
	{
	    return m_chainCnt;
	}

	public String getBlevel()
	{
	    return m_blevel;
	}

	public String getDistinctKeys()
	{
	    return m_distinctKeys;
	}

	public String getClusteringFactor()
	{
	    return m_clusteringFactor;
	}

	public String getLeafBlocks()
	{
	    return m_leafBlocks;
	}

	public String getAvgLeafBlocks()
	{
	    return m_avgLeafBlocks;
	}

	public String getAvgDataBlocks()
	{
	    return m_avgDataBlocks;
	}

	/**
	 * Determines if the partition statistics is not analyzed.
	 * 
	 * @return 	boolean indicating if statistics is not analyzed
	 */
	public boolean getIsNotAnalyzed()
	{
	    // This is also true when the query found no row or the timestamp could not be applied.
	    return m_lastAnalyzed == null;
	}

	/**
	 * Determines if the partition statistics is ready for use.
	 * 
	 * @return 	boolean indicating if initialize method has been called
	 */
	public boolean isStatsInitialized()
	{
	    return m_bInitialized;
	}

	// MEMBERS

	/** Members of table partition statistics */
	private Calendar m_lastAnalyzed = null;
	private String m_numRows = null;
	private String m_sampleSize = null;
	private String m_blocks = null;
	private String m_emptyBlocks = null;
	private String m_avgSpace = null;
	private String m_avgRowLen = null;
	private String m_chainCnt = null;

    /** Members of index partition statistics */
    private String m_blevel = null;
    private String m_distinctKeys = null;
	private String m_clusteringFactor = null;
	private String m_leafBlocks = null;
	private String m_avgLeafBlocks = null;
	private String m_avgDataBlocks = null;

	/** Flag indicating if partition statistics has been initialized. */
	private boolean m_bInitialized = false;

	// Locale for this connection
	private Locale m_locale = null;
	    
	/**
     * Schema message resource bundle, loaded on first use
     */
    private ResourceBundle	m_schemaMsgs = null;
}
