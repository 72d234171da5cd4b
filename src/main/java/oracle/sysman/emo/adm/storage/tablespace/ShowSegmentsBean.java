/*
 * Backs a paged, sortable table of the segments stored in one tablespace and draws an optional
 * extent map image showing where their extents and the free space lie across the tablespace's data
 * files. init loads messages, formats and URLs and must run first; initSegments then reads a
 * summary of the tablespace and one row per segment; filterSegments narrows the rows either in
 * memory or by requerying the database. initExtentMap reads the data files and extents, turns them
 * into topology nodes, picks a zoom and renders the image and its HTML image map. Paging, sorting,
 * row clicks and map clicks keep the selected row and the highlighted node in step through a
 * name-to-row index. When the extent count is too high or memory runs out, the map falls back to a
 * partial map of only the listed segments, and two volatile flags let another caller stop the long
 * loads.
 */
package oracle.sysman.emo.adm.storage.tablespace;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TreeSet;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.stor.TablespaceMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.storage.tablespace.tblviewer.TSDataSource;
import oracle.sysman.emo.adm.storage.tablespace.tblviewer.TSLayout;
import oracle.sysman.emo.adm.storage.tablespace.tblviewer.TSTopologyWithControls;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.viz.iview.InteractionProperties;
import oracle.viz.iview.types.NodeAttribute;
import oracle.viz.iview.types.NodeDesc;
import oracle.viz.iview.types.TopologyDesc;
import oracle.viz.nodenet.Node;

public class ShowSegmentsBean extends UIXDataSource 
{
	/**
	 * Column 0 holds the highlight marker, which is rendered only with the extent map; while it is
	 * hidden, the sort methods below shift column indexes by one to skip it.
	 */
	private static final int S_HLEXT_COL_IDX = 0;
	private static final int S_NAME_COL_IDX = 1;
	private static final int S_TYPE_COL_IDX = 2;
	private static final int S_SIZE_COL_IDX = 3;
	private static final int S_EXTENTS_COL_IDX = 4;
	private static final int S_MAXEXT_COL_IDX = 5;
	private static final int S_NEXTEXT_COL_IDX = 6;
	private static final int S_PCTINCR_COL_IDX = 7;
	/**
	 * The relative file number and header block of a segment's header; together they form the
	 * 'file|block' key that ties extent rows back to a segment, and they are never rendered.
	 */
	private static final int S_FNO_COL_IDX = 8;
	private static final int S_BNO_COL_IDX = 9;
	/**
	 * One entry per column index 0 to 9, handed to the superclass constructor in the same order as
	 * the index constants above.
	 */
	private static int[] m_colTypes = {0, 
									   0,
									   0,
									   5,
									   5,
									   5,
									   5,
								       5,
									   0,
									   0};
	private static final String S_DICTIONARY_MANAGED = "DICTIONARY";
	private static final String S_LOCALLY_MANAGED = "LOCAL";
	private static final String S_UNDO_TYPE = "UNDO";
	/**
	 * Prefix of the node names given to free extents, followed by file id, '|' and block id, for
	 * example FreeSpace7|1289.
	 */
	private static final String S_FREE_SPACE_SEGMENT_NAME = "FreeSpace";
	/**
	 * Prefix of the magenta per-file header nodes, followed by the data file's position in file
	 * order; nodeClickedOn uses both prefixes to tell map-only nodes from segment rows.
	 */
	private static final String S_HEADER_SEGMENT_NAME = "Header";
	/**
	 * Fixed pixel width of the rendered map; only the height follows the layout.
	 */
	private static final int S_TOPOLOGY_WIDTH = 800;
	/**
	 * Rows fetched per round trip for the segment and extent queries, which can return many
	 * thousands of rows.
	 */
	private static final int S_FETCH_SIZE = 1000;
	private static final int S_HEADER_WIDTH = 20;
	private static final int S_MAP_MAX_EXTENTS_REDUCED_SIZE = 20000;  // If the current num extents is greater than this, reduce the 
																  	  // initial zoom level

	private NumberFormat m_nf = null;
	private String m_urlPrefix = null;
	private boolean m_bIsDict = true;
	private String m_header = null;
	private String m_currExtTip = null;
	private String m_destination = null;
	private String m_selectedIcon = null;
	private String m_notSelectedIcon = null;
	private String m_topologyGraphURLRoot = null;
	private String m_magentaBoxIcon = null;
	private String m_cyanBoxIcon = null;
	private String m_yellowBoxIcon = null;
	private String m_greenBoxIcon = null;
	private String m_blackBoxIcon = null;
	private String m_tablespace = null;
	/**
	 * Tablespace number read by loadDatafiles and bound into every extent query; -1 until then.
	 */
	private int m_tablespaceID = -1;
	/**
	 * Zero-based index of the selected segment across all rows, not within a page; -1 when a
	 * segment clicked on the map has no row.
	 */
	private int m_selectedIndex = 0;
	ResourceBundle m_rb = null;
	private String m_sizeMB = null;
	private String m_usedMB = null;
	private String m_usedPct = null;
	private String m_blocksizeKB = null;
	private String m_extMgmt = null;
	private String m_segMgmt = null;
	private String m_autoExt = null;
	private long m_numTotalUsedExtents = 0;  // Used when getting all segments
	private long m_numCurrentUsedExtents = 0;	 // Used when getting selected segments, may be same as m_numTotalUsedExtents
	private String m_yes = null;
	private String m_no = null;
	private boolean m_bIs9iOrHigher = true;
	private String m_allTypes = null;
	private String m_outOfMemErr = null;
	private String m_sqlErr = null;
	private String m_image_alt = null;
	// Used to indicate that the extent map is shown
	private boolean  m_bShowExtentMap = false;
	// Used to indicate that initExtentMap is done
	private boolean  m_bExtentMapInited = false;  
	/**
	 * Each stage of initExtentMap has its own done flag so a rerun skips stages whose results are
	 * still valid; a partial map reruns extent loading and map building regardless.
	 */
	private boolean  m_bInitTSMapDone = false;
	private boolean  m_bLoadDatafilesDone = false;
	private boolean  m_bLoadExtentsDone = false;
	private boolean  m_bBuildMapDone = false;
	/**
	 * Created once by initTSMap and reused; m_ds holds the nodes and is cleared rather than
	 * replaced on later runs.
	 */
	private TSTopologyWithControls m_topology = null;   
	private TSDataSource m_ds = null;
	// Used to indicate that an attempt should be made to stop/reset initExtentMap
	private volatile boolean  m_bStopInitExtentMap = false; 
	private volatile boolean  m_bStopInitSegments = false; 
	/**
	 * Chooses between the sys base-table and the V$ forms of several queries; refreshed from the
	 * connection at the start of each load.
	 */
	private boolean  m_bHasQueryPrivilege = true; 
	/**
	 * Cached HTML image map; changeZoom clears it, getGraphImageMapCodes regenerates it, and it
	 * stays null after an out-of-memory failure.
	 */
	private String m_imageMapCodes = null;
	/**
	 * Pixel height measured by resizeTSMap; 1 until the first zoom.
	 */
	private int m_topologyHeight = 1;
	/**
	 * Cached rendering, cleared on each zoom change and rebuilt lazily by getGraphImage.
	 */
	BufferedImage m_image = null;
	private int m_zoomLevel = -1;	// -1 until a zoom level is chosen
	private String m_graphURL;
	/**
	 * The node currently drawn highlighted, kept so the next highlight can switch it off.
	 */
	private Node m_prevSelNode = null;
	/**
	 * Data files keyed by absolute file id as a string, while m_datafileList keeps ascending
	 * file_id order for laying them out.
	 */
	private HashMap m_datafileHash = null;
	private ArrayList m_datafileList = null;   // Contains just Strings, the datafile id's, used to preserve order
	/**
	 * Segment name to row index in the current rows, rebuilt after any reorder so map clicks and
	 * sorting can find the selected row.
	 */
	private HashMap m_segmentHash = null;
	/**
	 * Maps a 'relativeFile|headerBlock' key to the SegmentData collecting that segment's extents;
	 * it lives only between rebuildSegmentDataHash and buildMap, which sets it to null.
	 */
	private HashMap m_segmentDataHash = null;
	private String m_segmentNLS = null;
	private String m_blockIdNLS = null;
	private String m_extentIdNLS = null;
	private String m_sizeBlocksNLS = null;
	private String m_datafileNLS = null;
	private int m_mapMaxExtents = 35000;  // If the number of current extents exceeds this value, only a partial map is shown
	private int m_mapMaxSizeMB = 60000;  // If the size of the tablespace exceeds this value, do not allow any zooming
	/**
	 * Unfiltered snapshot of the rows, taken the first time a filter is applied; null while no
	 * filter has been used.
	 */
	private ArrayList m_allSegments = null;
	private String m_segmentNameFilter = null;
	/**
	 * The value ALL means no type filter, matching the first entry of m_typeOptions.
	 */
	private String m_segmentTypeFilter = "ALL";
	/**
	 * Minimum size in KB and minimum extent count; 0 turns either filter off.
	 */
	private long m_segmentSizeFilter = 0;
	private long m_segmentExtentsFilter = 0;
	/**
	 * True when only the extents of the listed segments are drawn; set when the total extent count
	 * passes m_mapMaxExtents or after an out-of-memory error, and never set back to false in this
	 * class.
	 */
	private boolean m_bPartialMap = false;
	/**
	 * Set when the tablespace is larger than m_mapMaxSizeMB; the zoom is then fixed at 0.025 and
	 * the zoom control is hidden.
	 */
	private boolean m_bRestrictSize = false;
	/**
	 * Free extents read by loadExtents, each wrapped as a one-extent SegmentData and later drawn
	 * as green nodes by createFreeSpaceNodes.
	 */
	private ArrayList m_freeSpaceList = null;
	/**
	 * Choice list for the type filter: maps with 'text' and 'value' keys, the all-types entry
	 * first.
	 */
	private ArrayList m_typeOptions = null;
	/**
	 * Column and direction recorded by saveSortingInfo so the same sort can be reapplied after
	 * filtering.
	 */
	private int m_prevSortCol = S_NAME_COL_IDX;
	private boolean m_bPrevSortAsc = true;
	private String m_noSegmentMatchErr = null;
		
	//-------------------
	// Constructor(s)
	//-------------------
	public ShowSegmentsBean()
	{
		super(m_colTypes);
	}     // ShowSegmentsBean

	//--------------------------
	// Get methods for VObjects
	//--------------------------	
	public String getHeader()
	{
		// Null before init, so an empty string is returned instead.
		return (m_header == null ? "" : m_header);
	}     // getHeader
	
	public String getExtentsMsg()
	{
		// Built lazily because the out-of-memory fallbacks null it after lowering m_mapMaxExtents;
		// for example, a limit lowered from 35000 to 30000 is formatted with the locale's grouping
		// and no decimals.
		if (m_currExtTip == null)
		{
			MessageFormat fmt = new MessageFormat(m_rb.getString("TS_CURR_EXT_TIP"), getLocale());
			Object[] args = { m_nf.format((long) m_mapMaxExtents) };
			m_currExtTip = fmt.format(args);
		}
		return m_currExtTip;
	}     // getExtentsMsg

	public boolean isTooManyExtents()
	{		
		// Compares the extents of the currently listed segments, not of the whole tablespace,
		// against the map limit.
		return (m_numCurrentUsedExtents > m_mapMaxExtents) ? true : false;
	}	 // isTooManyExtents
	
	public boolean getExtentMapInited()
	{
		return m_bExtentMapInited;
	}     // getExtentMapInited
   
	//---------------------------
	// Set methods for VObjects
	//---------------------------	   
	public void setShowExtentMap(boolean val)
	{
		// The highlight column is rendered only while the map is shown, which changes how sort
		// indexes are shifted.
		m_bShowExtentMap = val;
		this.setColumnRendered(S_HLEXT_COL_IDX, val);	
	}     // setShowExtentMap

	public boolean nothingToMap ()
	{
		// True when a partial map would have no used extents to draw because the listed segments
		// hold none.
		return ((m_numCurrentUsedExtents == 0) && m_bPartialMap);
	}     // nothingToMap
	
	//------------------
	// Public methods
	//------------------
	public String getTablespace()
	{
		return m_tablespace;
	}     // getTablespace
	
	public boolean getIsDict()
	{
		return m_bIsDict;
	}     // getIsDict
	
	public String getSegmentName(int selRowIdx)
	{
		return ((String) getDataAt(selRowIdx, S_NAME_COL_IDX));
	}     // getSegmentName

	public int getFNO(int selRowIdx)
	{
		// File and block numbers are kept as the strings read from the database and parsed on each
		// call.
		return (Integer.valueOf((String) getDataAt(selRowIdx, S_FNO_COL_IDX)).intValue());
	}
	
	public int getBNO(int selRowIdx)
	{
		return (Integer.valueOf((String) getDataAt(selRowIdx, S_BNO_COL_IDX)).intValue());	
	}
	
	public long getNumExtents(int selRowIdx)
	{
		// Extent counts are stored as Long objects by initSegments and reInitSegments.
		return ((Long) getDataAt(selRowIdx, S_EXTENTS_COL_IDX)).longValue();
	}     // getNumExtents
	
	/**
	 * Must run before any other method, since the resource bundle, number format and URLs it sets
	 * are used everywhere else; a null urlPrefix yields root-relative paths.
	 */
	public void init(Locale locale, String urlPrefix, String tablespace)
	{
		m_tablespace = tablespace;
		m_destination = (urlPrefix == null ? 
			"/console/database/storage/tablespace" : 
			urlPrefix + "/console/database/storage/tablespace");
		m_topologyGraphURLRoot = (urlPrefix == null ? 
			"/dynamicImage/database/storage/TSGraph" : 
			urlPrefix + "/dynamicImage/database/storage/TSGraph");
		m_selectedIcon = (urlPrefix == null ? 
			"/images/currentStep.gif" : 
			urlPrefix + "/images/currentStep.gif");
		m_notSelectedIcon = (urlPrefix == null ? 
			"/images/database/storage/white_circle.gif" : 
			urlPrefix + "/images/database/storage/white_circle.gif");
		m_magentaBoxIcon = (urlPrefix == null ?
			"/images/database/storage/magenta_box.gif" :
			urlPrefix + "/images/database/storage/magenta_box.gif");
		m_cyanBoxIcon = (urlPrefix == null ?
			"/images/database/storage/cyan_box.gif" :
			urlPrefix + "/images/database/storage/cyan_box.gif");
		m_yellowBoxIcon = (urlPrefix == null ?
			"/images/database/storage/yellow_box.gif" :
			urlPrefix + "/images/database/storage/yellow_box.gif");
		m_greenBoxIcon = (urlPrefix == null ?
			"/images/database/storage/green_box.gif" :
			urlPrefix + "/images/database/storage/green_box.gif");
		m_blackBoxIcon = (urlPrefix == null ?
			"/images/database/storage/black_box.gif" :
			urlPrefix + "/images/database/storage/black_box.gif");
		this.setLocale(locale);
		// Ten rows per page; adjustSelectedIndex relies on the page size to compute the page
		// holding a row.
		this.setBlockSize(10);
		// Whole numbers only, formatted with the locale's grouping, for the extent limit shown in
		// the tooltip.
		m_nf = DecimalFormat.getInstance(locale);
		m_nf.setMinimumFractionDigits(0);
		m_nf.setMaximumFractionDigits(0);
		Object[] args = { tablespace };
		m_rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(), locale);
		m_header = m_rb.getString("TS_SHOW_CONTENTS");
		MessageFormat fmt = new MessageFormat(m_rb.getString("TS_CURR_EXT_TIP"), locale);
		Object[] args2 = { m_nf.format((long) m_mapMaxExtents) };
		m_currExtTip = fmt.format(args2);
		m_yes = m_rb.getString("YES");
		m_no = m_rb.getString("NO");
		m_allTypes = m_rb.getString("TS_ALL_TYPES");
		m_outOfMemErr = m_rb.getString("TS_OUTOFMEM");
		m_noSegmentMatchErr = m_rb.getString("TS_NO_SEGMENT");
		fmt = new MessageFormat(m_rb.getString("ERR_SHOW_TABLESPACE_CONTENTS"), locale);
		// The SQL error prefix names the tablespace; the driver message is appended to it whenever
		// a query fails.
		m_sqlErr = fmt.format(args);
		m_image_alt = m_rb.getString("TS_EXTENTS");
	}     // init
		   
	/**
	 * Loads the summary, then replaces all rows with one row per segment of the tablespace, sorted
	 * by size descending. Errors go into the errors table under 'mainText'; the method stops at
	 * the first error or whenever the stop flag is set, and the previous rows survive if it stops
	 * before they are cleared.
	 */
	void initSegments(EMConnection conn, Hashtable errors)
	{
		ResultSet rset = null;
		PreparedStatement stmt = null;
		TreeSet segTypeSet = new TreeSet();
		int numProc = 0;

		m_bHasQueryPrivilege = conn.hasAdditionalDbappsPrivs();
			
		initTSSummary(conn, errors);
		if (errors.size() > 0)
		{
			return;
		}

		// Checked after each slow step so a caller can abandon the load between queries.
		if (m_bStopInitSegments)
		{
			return;
		}
					
		try
		{
			// Starts at -1 so the first fetched row lands at index 0.
			int numRowsRetrieved = -1;	  	   
			// Dictionary-managed tablespaces also read max extents, next extent in KB and percent
			// increase; the locally managed query leaves those columns unset, and they are hidden
			// below.
			if (m_bIsDict)
			{
				stmt = conn.prepareStatement("SELECT DECODE(partition_name, NULL, " +
				   							 "                owner || '.' || segment_name, " +
							                 "                owner || '.' || segment_name || '.' || partition_name), " +
											 "       segment_type, " +
							                 "       bytes/1024, " +
											 "       extents, relative_fno, header_block, max_extents, NVL(next_extent, 0)/1024, NVL(pct_increase,0) " +
											 "  FROM sys.sys_dba_segs " +											 
											 " WHERE tablespace_name = :1");
			} 
			else
			{
				stmt = conn.prepareStatement("SELECT DECODE(partition_name, NULL, " +
				   							 "                owner || '.' || segment_name, " +
							                 "                owner || '.' || segment_name || '.' || partition_name), " +
											 "       segment_type, " +
							                 "       bytes/1024, " +
											 "       extents, relative_fno, header_block " +
											 "  FROM sys.dba_segments " +				 
											 " WHERE tablespace_name = :1");
			}
			stmt.setFetchSize(S_FETCH_SIZE);
			stmt.setString(1, m_tablespace);
			rset = stmt.executeQuery();
			if (m_bStopInitSegments)
			{
				JDBCUtil.close(stmt, rset);
				return;
			}
			// Rows are cleared only once the query has succeeded, so a failed query keeps the
			// previous rows.
			removeAllRows();	
			setRowCountInteger(0);
			m_numTotalUsedExtents = 0;
			long numExtents = 0;
			String segType = null;
			while (rset.next())
			{	  
				numRowsRetrieved++;
				addRows(1);		
				setDataAt(numRowsRetrieved, S_NAME_COL_IDX, rset.getString(1));
				segType = rset.getString(2);
				setDataAt(numRowsRetrieved, S_TYPE_COL_IDX, segType);
				// The TreeSet holds each type once, in sorted order, for the type filter list.
				segTypeSet.add(segType);
				setDataAt(numRowsRetrieved, S_SIZE_COL_IDX, new Long(rset.getLong(3)));				
				numExtents = rset.getLong(4);
				// Total over all segments; for example, segments of 4, 10 and 1 extents give 15.
				m_numTotalUsedExtents += numExtents;
				setDataAt(numRowsRetrieved, S_EXTENTS_COL_IDX, new Long(numExtents));
				setDataAt(numRowsRetrieved, S_FNO_COL_IDX, rset.getString(5));
				setDataAt(numRowsRetrieved, S_BNO_COL_IDX, rset.getString(6));
				if (m_bIsDict)
				{
					setDataAt(numRowsRetrieved, S_MAXEXT_COL_IDX, new Long(rset.getLong(7)));				
					setDataAt(numRowsRetrieved, S_NEXTEXT_COL_IDX, new Long(rset.getLong(8)));	
					setDataAt(numRowsRetrieved, S_PCTINCR_COL_IDX, new Long(rset.getLong(9)));	
				}
				numProc++;
				// The stop flag is checked only every 100 rows to keep the check cheap on large
				// tablespaces.
				if ((numProc % 100 == 0) && m_bStopInitSegments)
				{
					JDBCUtil.close(stmt, rset);
					return;
				}
			} 
			if (m_bStopInitSegments)
			{
				JDBCUtil.close(stmt, rset);
				return;
			}
			// Largest segments first, through the overridden sort, which also returns to the first
			// page when no map is shown.
			this.sort(S_SIZE_COL_IDX, false);
			m_numCurrentUsedExtents = m_numTotalUsedExtents;
			// Too many extents for a full map, so later map builds query only the listed segments'
			// extents; for example, 40000 extents against the default limit of 35000 selects the
			// partial map.
			if (m_numTotalUsedExtents > m_mapMaxExtents)
			{
				m_bPartialMap = true;
			}
			this.setColumnRendered(S_HLEXT_COL_IDX, false);
			this.setColumnRendered(S_FNO_COL_IDX, false);
			this.setColumnRendered(S_BNO_COL_IDX, false);
			if (!m_bIsDict)
			{
				// Don't show columns with all 0's or blank
				this.setColumnRendered(S_MAXEXT_COL_IDX, false);
				this.setColumnRendered(S_NEXTEXT_COL_IDX, false);	    		 	    	  			
				this.setColumnRendered(S_PCTINCR_COL_IDX, false);	    		 	    	  			
			}

			setSelected(0);

			// One slot per distinct type plus the all-types entry placed first.
			m_typeOptions = new ArrayList(segTypeSet.size()+1);
			String typeName = null;
			HashMap segTypeMap = null;
			// Add 'all' option
			segTypeMap = new HashMap(2);
			segTypeMap.put("text", m_allTypes);
			segTypeMap.put("value", "ALL");
			m_typeOptions.add(segTypeMap);
			// Add actual types
			Iterator iter = segTypeSet.iterator();
			while (iter.hasNext())
			{
				segTypeMap = new HashMap(2);
				typeName = (String) iter.next();
				segTypeMap.put("text", typeName);
				segTypeMap.put("value", typeName);
				m_typeOptions.add(segTypeMap);
			}
		}
		catch (SQLException ex)
		{
			errors.put("mainText", m_sqlErr + ex.getMessage());		
		}
		finally
		{
			JDBCUtil.close(stmt, rset);		
		}    	 	    
	}	 // initSegments
	
	/**
	 * Builds or refreshes the extent map in stages: segment keys, topology, data files, extents,
	 * nodes, selection, zoom, image and image map. Each stage checks the stop flag, and
	 * m_bExtentMapInited is set only when every stage succeeds; failures are reported under
	 * 'mainText' in errors. Stages already done are skipped unless a partial map requires
	 * rereading the extents.
	 */
	public void initExtentMap(EMConnection conn, Hashtable errors)
	{
		ArrayList saveRows = null;

		m_bHasQueryPrivilege = conn.hasAdditionalDbappsPrivs();
		
		// Preserve the current rows and work on all segments until the extents are loaded
		if (!m_bPartialMap && (m_allSegments != null))
		{
			// With a filter active on a full map, the map still needs every segment, so the full
			// row list is swapped in while loading and the filtered rows are put back on every
			// exit path.
			saveRows = new ArrayList(m_rows);					
			m_rows = m_allSegments;
	    	setRowCountInteger(m_rows.size());
		}
		
		// Tooltip labels are looked up once and reused for every extent.
		if (m_segmentNLS == null)
		{
			m_segmentNLS = m_rb.getString("SEGMENT");
			m_blockIdNLS = m_rb.getString("BLOCK_ID");
			m_extentIdNLS = m_rb.getString("EXTENT_ID");
			m_sizeBlocksNLS = m_rb.getString("SIZE_BLOCKS");
			m_datafileNLS = m_rb.getString("DATAFILE");
		}
		
		if (m_bStopInitExtentMap)
		{
			if (saveRows != null)
			{
				m_rows = saveRows;
				setRowCountInteger(m_rows.size());
			}
			return;
		}
		
		// Keys every current row by 'relativeFile|headerBlock' so extent rows can be matched to
		// segments.
		rebuildSegmentDataHash();
		
		if (m_bStopInitExtentMap)
		{
			if (saveRows != null)
			{
				m_rows = saveRows;
				setRowCountInteger(m_rows.size());
			}
			return;
		}

		if (!m_bInitTSMapDone)
		{
			initTSMap();
			m_bInitTSMapDone = true;
		}
		else
		{
			// On later runs the existing topology is kept and only its nodes are dropped.
			m_ds.clearAllData();
		}
		
		if (m_bStopInitExtentMap)
		{
			if (saveRows != null)
			{
				m_rows = saveRows;
				setRowCountInteger(m_rows.size());
			}
			return;
		}

		if (!m_bLoadDatafilesDone)
		{
			loadDatafiles(conn, errors);
			if (errors.size() > 0)
			{
				if (saveRows != null)
				{
					m_rows = saveRows;
					setRowCountInteger(m_rows.size());
				}
				return;
			}
			m_bLoadDatafilesDone = true;
		}
		else if (m_bPartialMap)
		{
			// Data files are kept, but their used marks are reset so loadExtents can mark only the
			// files that hold extents of the listed segments.
			for (int i=0; i<m_datafileList.size(); i++)
			{
				((DatafileData) m_datafileHash.get((String) m_datafileList.get(i))).setUsed(false);
			}
		}

		if (m_bStopInitExtentMap)
		{
			if (saveRows != null)
			{
				m_rows = saveRows;
				setRowCountInteger(m_rows.size());
			}
			return;
		}

		// A full map needs the extents only once; a partial map depends on the listed rows and so
		// rereads them each time.
		if (!m_bLoadExtentsDone || m_bPartialMap)
		{
			loadExtents(conn, errors);
		}
		
		// Restore the preserved rows
		if (saveRows != null)
		{
			m_rows = saveRows;
		    setRowCountInteger(m_rows.size());
		}
		
		if (m_bStopInitExtentMap)
		{
			return;
		}

		// Name index of the restored, possibly filtered rows, used to find the selected row from a
		// node.
		rebuildSegmentHash();
					
		if (!m_bBuildMapDone || m_bPartialMap)
		{
			buildMap(errors);
			if (errors.size() > 0)
			{
				return;
			}
		}
		
		if (m_bStopInitExtentMap)
		{
			return;
		}
		
		// Selects the first row of the current page; start indexes are one-based, so page start 11
		// selects row 10.
		m_selectedIndex = getStartIndex() - 1;
		// Find node corresponding to selected index and mark it as highlighted
		String segName = (String) getDataAt(m_selectedIndex, S_NAME_COL_IDX);
		if (segName != null)
		{
			m_prevSelNode = ((TSDataSource.DataSourceUtil) m_ds.getDataSourceUtil()).getNodeBySegmentName(segName);
			if (m_prevSelNode != null)
			{
				m_prevSelNode.setAttribute("Highlighted", Boolean.TRUE);
			}
		}
		
		// On the first build big tablespaces get a coarse zoom: with 25000 extents, above 20000,
		// level 1 gives factor 0.25; otherwise level 3 gives 0.75.
		if (m_zoomLevel < 0)  // Default
		{
			if (m_numTotalUsedExtents > S_MAP_MAX_EXTENTS_REDUCED_SIZE)
			{
				changeZoom(1, errors);
			}
			else
			{
				changeZoom(3, errors);
			}
		}
		else
		{
			changeZoom(m_zoomLevel, errors);
		}
		
		if (errors.size() > 0)
		{
			return;
		}

		// Painting now ensures later highlight calls have an image to repaint into.
		getGraphImage();
		if (m_bStopInitExtentMap)
		{
			return;
		}
		
		getGraphImageMapCodes();
		// A null image map means generating it ran out of memory; the next run is made cheaper by
		// switching to a partial map or, if already partial, by lowering the extent limit by 5000
		// while it is above 5000, so 35000 steps down to 5000 at the lowest.
		if (m_imageMapCodes == null)
		{
			if (!m_bPartialMap)
			{
				m_bPartialMap = true;
			}
			else if (m_mapMaxExtents > 5000)
			{
				m_mapMaxExtents -= 5000;
				m_currExtTip = null;
			}
			errors.put("mainText", m_outOfMemErr);
			return;
		}
		
		m_bExtentMapInited = true;
	}	 // initExtentMap

	/**
	 * Reads the block size and the extent and segment space management, then size, used space,
	 * used percent and autoextend for the tablespace; the query for the sizes depends on database
	 * version, undo content and extent management.
	 */
	private void initTSSummary(EMConnection conn, Hashtable errors)
	{
		ResultSet rset = null;
		PreparedStatement stmt = null;
		String contentType = null;
		
		try
		{		
			m_bHasQueryPrivilege = conn.hasAdditionalDbappsPrivs();
			stmt = conn.prepareStatement("SELECT contents, " +
										 "       block_size/1024, " +
										 "       extent_management, " +
										 "       segment_space_management " +
										 "  FROM dba_tablespaces " +
										 " WHERE tablespace_name = ?");
			stmt.setString(1, m_tablespace);
			rset = stmt.executeQuery();
			if (rset.next())
			{
				contentType = rset.getString(1);
				m_blocksizeKB = rset.getString(2);
				m_extMgmt = rset.getString(3);
				// Any extent management other than DICTIONARY marks the tablespace as locally
				// managed; a null value leaves the dictionary default in place.
				if ((m_extMgmt != null) && !S_DICTIONARY_MANAGED.equals(m_extMgmt))
				{
					m_bIsDict = false;
				}
				m_segMgmt = rset.getString(4);
			}
			JDBCUtil.close(stmt, rset);
			
			// Defaults to the localized No and switches to Yes below only when some data file is
			// autoextensible.
			m_autoExt = m_no;
			m_bIs9iOrHigher = conn.isVersionEqualOrHigher("9.0");
			if (m_bIs9iOrHigher) 
			{				
				// For undo tablespaces, used space is the bytes of ACTIVE and UNEXPIRED undo
				// extents rather than data file size less free space.
				if (S_UNDO_TYPE.equals(contentType)) 
				{
					stmt = conn.prepareStatement("SELECT TO_CHAR(NVL(d.bytes, 0) / 1024 / 1024, '99999990.9'), " +
												 "       TO_CHAR(NVL(u.bytes_used, 0)/1024/1024,'99999990.9'), " +
												 "       TO_CHAR(DECODE(d.bytes, " +
											     "                      0, 0,  " +
										   		 "                      (NVL(u.bytes_used, 0) / d.bytes) * 100),  " +
											     "               '990.9'), " +
											     "       d.autoext FROM" +
												 "       (SELECT SUM(bytes) bytes, " + 
												 "          DECODE(SUM(DECODE(autoextensible,'NO',0,1)), " +
												 "                 0, 'NO', 'YES') autoext " +
												 "          FROM dba_data_files WHERE tablespace_name = ?) d, " +
												 "       (SELECT SUM(bytes) bytes_used " +
												 "     		  FROM sys.dba_undo_extents e " +
												 "        WHERE e.tablespace_name = ?  AND status IN ('ACTIVE','UNEXPIRED')) u");
					stmt.setString(1, m_tablespace);
					stmt.setString(2, m_tablespace);
				} 
				else if (S_LOCALLY_MANAGED.equals(m_extMgmt)) 
				{
					// Locally managed: used space is data file bytes minus free bytes; with the
					// extra privilege the free space comes from the locally managed free space
					// view joined to ts$, otherwise from dba_free_space.
					stmt = conn.prepareStatement(m_bHasQueryPrivilege ? (
								"SELECT TO_CHAR(NVL(d.bytes,0) / 1024 / 1024, '99999990.9'), " +
								  "		TO_CHAR((NVL(d.bytes,0) - NVL(s.bytes, 0))/1024/1024,'99999990.9'), " +
								  "		TO_CHAR(DECODE(d.bytes, 0, 0, " +
								  "					  (d.bytes - NVL(s.bytes, 0)) / d.bytes " +
								  "					  * 100), " +
								  "				'990.9'), " +
								  "	  d.autoext " +
					  			  "   FROM (SELECT tablespace_name, " +
								  "               SUM(bytes) bytes, " +
								  "				 DECODE(SUM(DECODE(autoextensible,'NO',0,1)), " +
								  "						0, 'NO', 'YES') autoext " +
								  "			FROM dba_data_files " +
								  "		 GROUP BY tablespace_name) d, " +
						 		  "		   (SELECT ts.name tablespace_name, " +
								  "  				   SUM(e.blocks * ts.blocksize) bytes " +
								  "			  FROM sys.dba_lmt_free_space e, sys.ts$ ts " +
								  "			 WHERE ts.ts# = e.tablespace_id " +
								  "		  GROUP BY ts.name) s " +
								  " WHERE d.tablespace_name = ? " + 
								  "   AND s.tablespace_name (+)= d.tablespace_name") :
								"SELECT TO_CHAR(NVL(d.bytes,0) / 1024 / 1024, '99999990.9'), " +
								  "		TO_CHAR((NVL(d.bytes,0) - NVL(s.bytes, 0))/1024/1024,'99999990.9'), " +
								  "		TO_CHAR(DECODE(d.bytes, 0, 0, " +
								  "					  (d.bytes - NVL(s.bytes, 0)) / d.bytes " +
								  "					  * 100), " +
								  "				'990.9'), " +
								  "	  d.autoext " +
					  			  "   FROM (SELECT tablespace_name, " +
								  "               SUM(bytes) bytes, " +
								  "				 DECODE(SUM(DECODE(autoextensible,'NO',0,1)), " +
								  "						0, 'NO', 'YES') autoext, file_id " +
								  "			FROM dba_data_files " +
								  "			 WHERE tablespace_name = ? " + 
								  "		 GROUP BY tablespace_name, file_id) d, " +
						 		  "		   (SELECT tablespace_name, file_id, " +
								  "                   SUM(bytes) bytes " +
								  "			  FROM sys.dba_free_space " +
								  "		  GROUP BY tablespace_name, file_id) s " +
								  " WHERE (s.file_id (+)= d.file_id) AND (s.tablespace_name (+)= d.tablespace_name)" );
					stmt.setString(1, m_tablespace);
				} 
				else if (S_DICTIONARY_MANAGED.equals(m_extMgmt)) 
				{
					// Dictionary-managed free space is summed from fet$ lengths times the block
					// size.
					stmt = conn.prepareStatement("SELECT TO_CHAR(NVL(d.bytes,0) / 1024 / 1024, '99999990.9'), " +
								  "		TO_CHAR((NVL(d.bytes,0) - NVL(s.bytes, 0))/1024/1024,'99999990.9'), " +
								  "		TO_CHAR(DECODE(d.bytes, 0, 0, " +
								  "					  (d.bytes - NVL(s.bytes, 0)) / d.bytes " +
								  "					  * 100), " +
								  "				'990.9'), " +
								  "	  d.autoext " +
					 			  "   FROM (SELECT tablespace_name, " +
								  "               SUM(bytes) bytes, " +
								  "				 DECODE(SUM(DECODE(autoextensible,'NO',0,1)), " +
								  "						0, 'NO', 'YES') autoext " +
								  "			FROM dba_data_files " +
								  "		 GROUP BY tablespace_name) d, " +
					         	  "		   (SELECT ts.name tablespace_name, " +
								  "                   SUM(e.length * ts.blocksize) bytes " +
								  "			  FROM sys.fet$ e, sys.ts$ ts " +
								  "			 WHERE ts.ts# = e.ts# " +								 
								  "		  GROUP BY ts.name) s " +
								  " WHERE d.tablespace_name = ? " +
								  "   AND s.tablespace_name (+)= d.tablespace_name");
					stmt.setString(1, m_tablespace);
				}
			} 
			else 
			{
				// Before 9.0 one query sums data file bytes and free bytes for the tablespace
				// directly.
				stmt = conn.prepareStatement("SELECT TO_CHAR(NVL(d.bytes / 1024 / 1024, 0),'99999990.9'), " +
								  "	  TO_CHAR(NVL(d.bytes - NVL(f.bytes, 0), 0)/1024/1024,'99999990.9'), " +
								  "	  TO_CHAR(NVL((d.bytes - NVL(f.bytes, 0)) / d.bytes * 100, 0), " +
								  "				'990.9'), " +
								  "	  d.autoext " +
		 						  "   FROM (SELECT SUM(bytes) bytes, " +
								  "			DECODE(SUM(DECODE(autoextensible,'NO',0,1)), " +
								  "			0, 'NO', 'YES') autoext " +
								  "			FROM sys.dba_data_files " +
								  "		   WHERE tablespace_name = ?) d, " +
				         		  "		   (SELECT SUM(bytes) bytes " +
								  "			  FROM sys.dba_free_space " +
								  "	   WHERE tablespace_name = ?) f");
				stmt.setString(1, m_tablespace);
				stmt.setString(2, m_tablespace);
			}
			rset = stmt.executeQuery();
			if (rset.next())
			{
				m_sizeMB = rset.getString(1);
				// Sizes come back with one decimal from TO_CHAR; for example, 61234.5 MB exceeds
				// the 60000 MB limit and disables zooming.
				if (Float.valueOf(m_sizeMB).floatValue() > m_mapMaxSizeMB)
				{
					m_bRestrictSize = true;
				}
				m_usedMB = rset.getString(2);
				m_usedPct = rset.getString(3);
				if ("YES".equals(rset.getString(4)))
				{
					m_autoExt = m_yes;
				}
			}
		}
		catch (SQLException ex)
		{
			errors.put("mainText", m_sqlErr + ex.getMessage());		
		}
		finally
		{
			JDBCUtil.close(stmt, rset);		
		}
	}	 // initTSSummary

	/**
	 * Reads the tablespace number, then each data file's name and block count in ascending file id
	 * order; that order decides where each file is placed along the map.
	 */
	private void loadDatafiles(EMConnection conn, Hashtable errors)
	{
		ResultSet rset = null;
		PreparedStatement stmt = null;
		m_datafileHash = new HashMap(10);
		m_datafileList = new ArrayList(10);
		DatafileData df = null;
		
		try
		{
			stmt = conn.prepareStatement(conn.hasAdditionalDbappsPrivs() ?
				"SELECT ts# FROM sys.ts$ WHERE NAME = ?" :
			  	"SELECT ts# FROM V$TABLESPACE WHERE NAME = ?");
			stmt.setString(1, m_tablespace);
			rset = stmt.executeQuery();
			if (rset.next())
			{
				m_tablespaceID = rset.getInt(1);
			}
			JDBCUtil.close(stmt, rset);
			// The optimizer hint depends on the database version
			if (conn.isVersionEqualOrHigher("10.0")) 
			{
				stmt = conn.prepareStatement(
					 "SELECT /*+ all_rows use_concat */ file_id, file_name,blocks FROM sys.dba_data_files WHERE tablespace_name = ? ORDER BY 1");
			} 
			else if (conn.isVersionEqualOrHigher("9.0")) 
			{
				stmt = conn.prepareStatement(
				 	 "SELECT /*+ rule */ file_id, file_name,blocks FROM sys.dba_data_files WHERE tablespace_name = ? ORDER BY 1");
			} 
			else 
			{
				stmt = conn.prepareStatement(
					 "SELECT file_id, file_name,blocks FROM sys.dba_data_files WHERE tablespace_name = ? ORDER BY 1");
			}
			stmt.setString(1, m_tablespace);
			rset = stmt.executeQuery();
			while (rset.next())
			{
				// The block count is stored as the last block id and later serves as the width
				// each file takes on the map; the first block id stays -1 until extents are read.
				df = new DatafileData(rset.getString(2));
				// Keyed by the absolute file id string, matching the FNO column of the extent
				// queries.
				m_datafileHash.put(rset.getString(1), df);
				m_datafileList.add(rset.getString(1));
				df.setLastBlockID(rset.getInt(3));
			}					
		}
		catch (SQLException ex)
		{
			errors.put("mainText", m_sqlErr + ex.getMessage());		
		}
		finally
		{
			JDBCUtil.close(stmt, rset);		
		}
	}	 // loadDatafiles

	/**
	 * Reads used and free extents in one UNION ALL query and sorts them into per-segment extent
	 * lists and the free space list. Used extents are kept only when their segment's header file
	 * and block match a current row, which is what makes both the partial map and the swapped-in
	 * full row list work. m_bLoadExtentsDone is set only after every row has been read.
	 */
	private void loadExtents(EMConnection conn, Hashtable errors)
	{
		ResultSet rset = null;
		PreparedStatement stmt = null;
		
		try
		{		
			// Four query forms: dictionary or locally managed, each either full or restricted to
			// the listed segments, and each with a sys base-table or V$ variant.
			if (m_bIsDict)
			{
				if (m_bPartialMap)
				{
					stmt = conn.prepareStatement(getPartialMapDictSQL());
				}
				else
				{
					// Used extents from uet$, free extents from fet$
					stmt = conn.prepareStatement(m_bHasQueryPrivilege ?
						"SELECT E.SEGFILE#, E.SEGBLOCK#, F.FILE# FNO, E.BLOCK# BNO, E.LENGTH, E.EXT# " +
						  "FROM SYS.UET$ E, SYS.FILE$ F " +
						" WHERE E.TS# = :1 " +
						"   AND E.TS# = F.TS# AND E.FILE# = F.RELFILE# " +
						"UNION ALL SELECT -1, -1, F.FILE# FNO, E.BLOCK# BNO, E.LENGTH, -1 " +
						  "FROM SYS.FET$ E, SYS.FILE$ F " +
						 "WHERE E.TS# = :1 " +
						"   AND E.TS# = F.TS# AND E.FILE# = F.RELFILE# " :
						"SELECT E.SEGFILE#, E.SEGBLOCK#, F.FILE# FNO, E.BLOCK# BNO, E.LENGTH, E.EXT# " +
						  "FROM SYS.UET$ E, V$DATAFILE F " +
						 "WHERE E.TS# = :1 " +
						"   AND E.TS# = F.TS# AND E.FILE# = F.RFILE# " +
						"UNION ALL SELECT -1, -1, F.FILE# FNO, E.BLOCK# BNO, E.LENGTH, -1 " +
						  "FROM SYS.FET$ E, V$DATAFILE F " +
						 "WHERE E.TS# = :1 " +
						"   AND E.TS# = F.TS# AND E.FILE# = F.RFILE# ");
				}
			}
			else
			{
				if (m_bPartialMap)
				{
					stmt = conn.prepareStatement(getPartialMapLocalSQL());
				}
				else 
				{
					// Used extents from dba_lmt_used_extents, free extents from dba_lmt_free_space
					stmt = conn.prepareStatement(conn.hasAdditionalDbappsPrivs() ?
					"SELECT DL.SEGMENT_FILEID, DL.SEGMENT_BLOCK, F.FILE# FNO, DL.BLOCK BNO, DL.LENGTH, DL.EXTENT_ID " +
					  "FROM SYS.DBA_LMT_USED_EXTENTS DL, SYS.FILE$ F " +
					 "WHERE DL.TABLESPACE_ID = ? " +
					"   AND DL.TABLESPACE_ID = F.TS# AND DL.FILEID = F.RELFILE# " +
					"UNION ALL SELECT -1, -1, F.FILE# FNO, DL.BLOCK_ID BNO, DL.BLOCKS, -1 " +
					  "FROM SYS.DBA_LMT_FREE_SPACE DL, SYS.FILE$ F " +
					 "WHERE DL.TABLESPACE_ID = ? " +
					"   AND DL.TABLESPACE_ID = F.TS# AND DL.FILE_ID = F.RELFILE# " :
					"SELECT DL.SEGMENT_FILEID, DL.SEGMENT_BLOCK, F.FILE# FNO, DL.BLOCK BNO, DL.LENGTH, DL.EXTENT_ID " +
					  "FROM SYS.DBA_LMT_USED_EXTENTS DL, V$DATAFILE F " +
					 "WHERE DL.TABLESPACE_ID = ? " +
					"   AND DL.TABLESPACE_ID = F.TS# AND DL.FILEID = F.RFILE# " +
					"UNION ALL SELECT -1, -1, F.FILE# FNO, DL.BLOCK_ID BNO, DL.BLOCKS, -1 " +
					  "FROM SYS.DBA_LMT_FREE_SPACE DL, V$DATAFILE F " +
					 "WHERE DL.TABLESPACE_ID = ? " +
					"   AND DL.TABLESPACE_ID = F.TS# AND DL.FILE_ID = F.RFILE# ");
				}
			}	
			stmt.setFetchSize(S_FETCH_SIZE);
			// Both bind positions receive the tablespace number, one for the used-extent half and
			// one for the free-space half.
			stmt.setInt(1, m_tablespaceID);	
			stmt.setInt(2, m_tablespaceID);	
			rset = stmt.executeQuery();
			if (m_bStopInitExtentMap)
			{
				JDBCUtil.close(stmt, rset);
				return;
			}
			String segmentFile = null;
			String segmentBlock = null;
			String datafileID = null;
			String datafileName = null;
			String segName = null;
			int blockID = -1;
			int size = -1;
			int numProc = 0;
			StringBuffer key = new StringBuffer(10);
			StringBuffer extInfo = new StringBuffer(200);
			SegmentData sd = null;
			DatafileData df = null;
			Node n = null;
			int slotIdxs[] = new int[1];
			int sizes[] = new int[1];
			String[][] props = (String[][]) null;
				    				    	
			// Reused between runs and emptied so free extents are not added twice.
			if (m_freeSpaceList == null)
			{
				m_freeSpaceList = new ArrayList(30);
			}
			else
			{
				m_freeSpaceList.clear();
			}
	    	
			while (rset.next())
			{
				segmentFile = rset.getString(1);
				segmentBlock = rset.getString(2);
				datafileID = rset.getString(3);
				// Extent rows carry the absolute file number, so the lookup matches the keys built
				// by loadDatafiles.
				df = (DatafileData) m_datafileHash.get(datafileID);
				datafileName = df.getFilename();
				blockID = rset.getInt(4);
				size = rset.getInt(5);
				// In a full map the lowest block of any extent, used or free, marks the end of the
				// file's header area.
				if (!m_bPartialMap)
				{
					df.setFirstBlockID(blockID);
				}
								
				// A segment file of -1 marks a free extent from the second half of the query; each
				// one becomes its own one-extent entry named, for example, FreeSpace7|1289.
				if ("-1".equals(segmentFile))
				{
					extInfo.setLength(0);
					extInfo.append(m_blockIdNLS).append(":").append(" ").append(blockID).append("\n");
					extInfo.append(m_sizeBlocksNLS).append(":").append(" ").append(size).append("\n");
					extInfo.append(m_datafileNLS).append(":").append(" ").append(datafileName);
					// Unused space, node is created later with green color
					sd = new SegmentData(S_FREE_SPACE_SEGMENT_NAME + datafileID + "|" + blockID);
					sd.addExtent(new ExtentData(size, blockID, extInfo.toString(), datafileID));
					m_freeSpaceList.add(sd);
					continue;
				}
				key.setLength(0);
				// Segments are matched by the relative file and block of their header, for example
				// key 5|130, the same key rebuildSegmentDataHash builds from the rows.
				key.append(segmentFile).append("|").append(segmentBlock);
			    sd = (SegmentData) m_segmentDataHash.get(key.toString());
			    if (sd != null)  // Could be null, if a query has been made to just retrieve certain segments
			    {
			    	segName = sd.getName();
			    	// In a partial map only files holding extents of listed segments get a header
			    	// node.
			    	if (m_bPartialMap)
			    	{
			    		df.setUsed(true);
			    	}
					extInfo.setLength(0);
					// Tooltip text for the extent, one labelled value per line.
					extInfo.append(m_segmentNLS).append(":").append(" ").append(segName).append("\n");
					extInfo.append(m_extentIdNLS).append(":").append(" ").append(rset.getInt(6)).append("\n");
					extInfo.append(m_blockIdNLS).append(":").append(" ").append(blockID).append("\n");
					extInfo.append(m_sizeBlocksNLS).append(":").append(" ").append(size).append("\n");
					extInfo.append(m_datafileNLS).append(":").append(" ").append(datafileName);
					sd.addExtent(new ExtentData(size, blockID, extInfo.toString(), datafileID));	
				    numProc++;
					if ((numProc % 100 == 0) && m_bStopInitExtentMap)
					{
						JDBCUtil.close(stmt, rset);
						return;
					}
			    } 
			}  			
			m_bLoadExtentsDone = true;										
		}
		catch (SQLException ex)
		{
			errors.put("mainText", m_sqlErr + ex.getMessage());		
		}
		finally
		{
			JDBCUtil.close(stmt, rset);		
		}
	}	 // loadExtents

	/**
	 * Turns the loaded data into topology nodes: headers first, because they assign each data
	 * file's offset, then free space, then one node per segment holding all of its extents. Every
	 * extent becomes a slot range in a single address space across files, with slot equal to block
	 * id plus file offset.
	 */
	private void buildMap(Hashtable errors)
	{
		int numExtents = 0;
		ArrayList extents = null;
		DatafileData df = null;
		SegmentData sd = null;
		ExtentData ed = null;
		int i = 0;
		int slotIdxs[] = null;
		int sizes[] = null;
		String[][] props = (String[][]) null;
		
		try
		{
			// Must run before any slot is computed, since it sets the offsets used below.
			createHeaderNodes();
			createFreeSpaceNodes();
		
			int tmp = 0;
			Iterator iter = m_segmentDataHash.values().iterator();
			while (iter.hasNext())
			{
				sd = (SegmentData) iter.next();
				numExtents = sd.getNumExtents();
				slotIdxs = new int[numExtents];
				sizes = new int[numExtents];
				props = new String[numExtents][1];
				extents = sd.getExtents();
				for (i=0; i<numExtents; i++)
				{
					tmp++;
					ed = (ExtentData) extents.get(i);
					df = (DatafileData) m_datafileHash.get(ed.getDatafileID());
					// Example: a first file of 1280 blocks gives the second file offset 1280, so
					// an extent at block 9 of the second file starts at slot 1289.
					slotIdxs[i] = ed.getBlockID() + df.getOffset();
					sizes[i] = ed.getSize();
					props[i][0] = ed.getProps();	    						
				}
				m_ds.createNode(sd.getName(), numExtents, slotIdxs, sizes, props);
				// Extents are dropped once the node holds them, to keep memory low on large maps.
				sd.clearExtents();
			}		    		
		}
		catch (OutOfMemoryError oomErr)
		{
			m_ds.clearAllData();
			m_segmentHash = null;
			m_segmentDataHash = null;
			if (!m_bPartialMap)
			{
				m_bPartialMap = true;
			}
			else if (m_mapMaxExtents > 5000)
			{
				m_mapMaxExtents -= 5000;
				m_currExtTip = null;
			}
			errors.put("mainText", m_outOfMemErr);
			return;
		}
		
		// The key table is needed only while building; initExtentMap rebuilds it on the next run.
		m_segmentDataHash = null;
		m_bBuildMapDone = true;
	}	 // buildMap

	/**
	 * Walks the data files in file id order, giving each drawn file a magenta header node at its
	 * offset and advancing the offset by the file's block count, so the files follow one another
	 * along the map.
	 */
	private void createHeaderNodes()
	{
		StringBuffer extInfo = new StringBuffer(200);
		Node n = null;
		NodeDesc nd = null;
		int slotIdxs[] = null;
		int sizes[] = null;
		String[][] props = (String[][]) null;
		DatafileData df = null;
		int offset = 0;
		int i = 0;
		
		for (i=0; i<m_datafileList.size(); i++) 
		{
			df = (DatafileData) m_datafileHash.get((String) m_datafileList.get(i));
			// In a partial map, files with no extent of a listed segment are skipped and take no
			// space.
			if (!m_bPartialMap || df.getUsed())
			{
				extInfo.setLength(0);
				if (!m_bPartialMap)
				{
					// In a full map the tooltip gives the header size as the blocks before the
					// first extent, for example 8 when the first extent starts at block 9.
					extInfo.append(m_blockIdNLS).append(":").append(" 1").append("\n");
					extInfo.append(m_sizeBlocksNLS).append(":").append(" ").append(df.getFirstBlockID()-1).append("\n");
					extInfo.append(m_datafileNLS).append(":").append(" ").append(df.getFilename());
				}
				else
				{
					extInfo.append(m_blockIdNLS).append(":").append(" 1").append("\n");
					extInfo.append(m_datafileNLS).append(":").append(" ").append(df.getFilename());
				}
				
				slotIdxs = new int[1];
				sizes = new int[1];
				props = new String[1][1];
				// Header spans the blocks before the first extent of the datafile
				slotIdxs[0] = offset;
				sizes[0] = df.getFirstBlockID();	
				props[0][0] = extInfo.toString();
				n = m_ds.createNode(S_HEADER_SEGMENT_NAME + i, 1, slotIdxs, sizes, props);
				nd = m_topology.getNodeDesc(n);
				nd.setAttribute(NodeAttribute.BACKGROUNDCOLOR, Color.magenta);
				// Stored for buildMap and createFreeSpaceNodes, which add it to every block id in
				// this file.
				df.setOffset(offset);
				// Example: files of 1280, 2560 and 640 blocks get offsets 0, 1280 and 3840.
				offset += df.getLastBlockID();
			}
		}
		// A partial map ends with a one-slot black node placed just past the last drawn file.
		if (m_bPartialMap)
		{
			// Create additional header to act as tail
			slotIdxs = new int[1];
			sizes = new int[1];
			props = new String[1][1];
			extInfo.setLength(0);
			extInfo.append("Happy Easter from Ada, Bo and Cy!");
			slotIdxs[0] = offset;
			sizes[0] = 1;
			props[0][0] = extInfo.toString();
			n = m_ds.createNode(S_HEADER_SEGMENT_NAME + i, 1, slotIdxs, sizes, props);
			nd = m_topology.getNodeDesc(n);
			nd.setAttribute(NodeAttribute.BACKGROUNDCOLOR, Color.black);
		}
	}	 // createHeaderNodes
	
	/**
	 * Draws every free extent as a green node at its offset slot; in a partial map only free space
	 * in files marked used is drawn. Offsets must already have been set by createHeaderNodes.
	 */
	private void createFreeSpaceNodes()
	{
		ArrayList extents = null;
		DatafileData df = null;
		ExtentData ed = null;
		Node n = null;
		NodeDesc nd = null;
		SegmentData sd = null;
		int slotIdxs[] = null;
		int sizes[] = null;
		String[][] props = (String[][]) null;
		
		int numFreeNodes = (m_freeSpaceList == null ? 0 : m_freeSpaceList.size());
		for (int i=0; i<numFreeNodes; i++)
		{
			sd = (SegmentData) m_freeSpaceList.get(i);
			extents = sd.getExtents();
			ed = (ExtentData) extents.get(0);
			df = (DatafileData) m_datafileHash.get(ed.getDatafileID());
	    	if (!m_bPartialMap || df.getUsed())
	    	{			
		    	slotIdxs = new int[1];
				sizes = new int[1];
				props = new String[1][1];
				slotIdxs[0] = ed.getBlockID() + df.getOffset();
				sizes[0] = ed.getSize();
				props[0][0] = ed.getProps();
				n = m_ds.createNode(sd.getName(), 1, slotIdxs, sizes, props);
				nd = m_topology.getNodeDesc(n);			
				nd.setAttribute(NodeAttribute.BACKGROUNDCOLOR, Color.green);
	    	}
		}		    	
	}	 // createFreeSpaceNodes
	
	/**
	 * After the rows change on a full map, reindexes them and either selects and highlights the
	 * first row or, with no rows, removes the highlight and repaints; it does nothing for a
	 * partial map.
	 */
	public void	recreateExtentMap(Hashtable errors)
	{
		if (!m_bPartialMap)
		{
			rebuildSegmentHash();
			if (getRowCount() > 0)
			{
				setStartIndex(1);
				highlightExtents(0);
			}
			else if (m_prevSelNode != null)
			{
				m_prevSelNode.setAttribute("Highlighted", Boolean.FALSE);
				m_prevSelNode = null;
				m_topology.redrawNoLayout();					
				m_topology.paint(m_image.createGraphics());
			}
		}
	}	 // recreateExtentMap
	
	private void rebuildSegmentHash()
	{
	    int numRows = getRowCount();
		if (m_segmentHash == null)
		{
			m_segmentHash = new HashMap(numRows);
		}
		else
		{
			m_segmentHash.clear();
		}
		String segName = null;
		for (int i=0; i<numRows; i++)
	    {  
			segName = (String) getDataAt(i, S_NAME_COL_IDX);
			// If two rows share a name, the later row index wins.
			m_segmentHash.put(segName, new Integer(i));
	    }
	}
	
	/**
	 * Example: a row with relative file 5 and header block 130 gets key 5|130 and an empty
	 * SegmentData for its extents.
	 */
	private void rebuildSegmentDataHash()
	{
		int numRows = getRowCount();
		if (m_segmentDataHash == null)
		{
			m_segmentDataHash = new HashMap(numRows);
		}
		else
		{
			m_segmentDataHash.clear();
		}
		StringBuffer key = new StringBuffer(25);
		String segName = null;
		for (int i=0; i<numRows; i++)
	    {  
			segName = (String) getDataAt(i, S_NAME_COL_IDX);
			key.setLength(0);
			key.append((String) getDataAt(i, S_FNO_COL_IDX)).append("|")
				.append((String) getDataAt(i, S_BNO_COL_IDX)); 
			m_segmentDataHash.put(key.toString(), new SegmentData(segName));
	    }
	}
				
	/**
	 * Builds the dictionary-managed extent query for a partial map: used extents are limited by
	 * one file and block pair per current row joined with OR, while the free-space half is
	 * unrestricted. For two rows the filter reads (E.SEGFILE#=5 AND E.SEGBLOCK#=130) OR
	 * (E.SEGFILE#=6 AND E.SEGBLOCK#=2); the values are the row cells read from the database.
	 */
	private String getPartialMapDictSQL()
	{
		// Restrict the used extents to the segments currently listed
		StringBuffer sql = new StringBuffer(m_bHasQueryPrivilege ? (
			"SELECT E.SEGFILE#, E.SEGBLOCK#, F.FILE# FNO, E.BLOCK# BNO, E.LENGTH, E.EXT# " +
			  "FROM SYS.UET$ E, SYS.FILE$ F " +
			 "WHERE E.TS# = :1 " +
			"   AND E.TS# = F.TS# AND E.FILE# = F.RELFILE# AND (") : (
			"SELECT E.SEGFILE#, E.SEGBLOCK#, F.FILE# FNO, E.BLOCK# BNO, E.LENGTH, E.EXT# " +
			  "FROM SYS.UET$ E, V$DATAFILE F " +
			 "WHERE E.TS# = :1 " +
			"   AND E.TS# = F.TS# AND E.FILE# = F.RFILE# AND ("));
		int numRows = getRowCount();
		for (int i=0; i<numRows; i++)
		{
			if (i > 0)
			{
				sql.append(" OR ");
			}
			sql.append("(E.SEGFILE#=");
			sql.append((String) getDataAt(i, S_FNO_COL_IDX));
			sql.append(" AND E.SEGBLOCK#=");
			sql.append((String) getDataAt(i, S_BNO_COL_IDX));
			sql.append(")");
		}
		sql.append(m_bHasQueryPrivilege ? (
			") UNION ALL SELECT -1, -1, F.FILE# FNO, E.BLOCK# BNO, E.LENGTH, -1 " +
			  "FROM SYS.FET$ E, SYS.FILE$ F " +
			 "WHERE E.TS# = :1 " +
			"   AND E.TS# = F.TS# AND E.FILE# = F.RELFILE# " ) : (
			") UNION ALL SELECT -1, -1, F.FILE# FNO, E.BLOCK# BNO, E.LENGTH, -1 " +
			  "FROM SYS.FET$ E, V$DATAFILE F " +
			 "WHERE E.TS# = :1 " +
			"   AND E.TS# = F.TS# AND E.FILE# = F.RFILE# " ));
		return sql.toString();
	}     // getPartialMapDictSQL
	
	/**
	 * Same construction as getPartialMapDictSQL for locally managed tablespaces, using the
	 * used-extent and free-space views keyed by tablespace number.
	 */
	private String getPartialMapLocalSQL()
	{
		// Restrict the used extents to the segments currently listed
		StringBuffer sql = new StringBuffer(m_bHasQueryPrivilege ? (
			"SELECT DL.SEGMENT_FILEID, DL.SEGMENT_BLOCK, F.FILE# FNO, DL.BLOCK BNO, DL.LENGTH, DL.EXTENT_ID " +
			  "FROM SYS.DBA_LMT_USED_EXTENTS DL, SYS.FILE$ F " +
			 "WHERE DL.TABLESPACE_ID = ? " +
			"   AND DL.TABLESPACE_ID = F.TS# AND DL.FILEID = F.RELFILE# AND (") : (
			"SELECT DL.SEGMENT_FILEID, DL.SEGMENT_BLOCK, F.FILE# FNO, DL.BLOCK BNO, DL.LENGTH, DL.EXTENT_ID " +
			  "FROM SYS.DBA_LMT_USED_EXTENTS DL, V$DATAFILE F " +
			 "WHERE DL.TABLESPACE_ID = ? " +
			"   AND DL.TABLESPACE_ID = F.TS# AND DL.FILEID = F.RFILE# AND ("));
		int numRows = getRowCount();
		for (int i=0; i<numRows; i++)
		{		    
			if (i > 0)
			{
				sql.append(" OR ");
			}
		    sql.append("(DL.SEGMENT_FILEID=");
		    sql.append((String) getDataAt(i, S_FNO_COL_IDX));
			sql.append(" AND DL.SEGMENT_BLOCK=");
		    sql.append((String) getDataAt(i, S_BNO_COL_IDX));
			sql.append(")");		    
		}    
		sql.append(m_bHasQueryPrivilege ? (
		    ") UNION ALL SELECT -1, -1, F.FILE# FNO, DL.BLOCK_ID BNO, DL.BLOCKS, -1 " +
		      "FROM SYS.DBA_LMT_FREE_SPACE DL, SYS.FILE$ F " +
		     "WHERE DL.TABLESPACE_ID = ? " +
		    "   AND DL.TABLESPACE_ID = F.TS# AND DL.FILE_ID = F.RELFILE# ") : (
		    ") UNION ALL SELECT -1, -1, F.FILE# FNO, DL.BLOCK_ID BNO, DL.BLOCKS, -1 " +
		      "FROM SYS.DBA_LMT_FREE_SPACE DL, V$DATAFILE F " +
		     "WHERE DL.TABLESPACE_ID = ? " +
		    "   AND DL.TABLESPACE_ID = F.TS# AND DL.FILE_ID = F.RFILE# "));
		return sql.toString();			    

	}     // getPartialMapLocalSQL
					
	/**
	 * Answers UI binding keys: the superclass gets the first try, then come values of the current
	 * row m_rowIndex, page state, summary values, filter values and icon URLs; unknown keys return
	 * null.
	 */
	@Override
	public Object selectValue(RenderingContext context, Object select)
	{   
		Object retVal = null;
		retVal = super.selectValue(context, select);
		if (retVal != null)
		{
			return retVal;
		}
		else if (select.equals("name"))
		{
			retVal = getDataAt(m_rowIndex, S_NAME_COL_IDX);
		}
		else if (select.equals("type"))
		{
			retVal = getDataAt(m_rowIndex, S_TYPE_COL_IDX);
		}
		else if (select.equals("size"))
		{
			retVal = getFormatDataAt(m_rowIndex, S_SIZE_COL_IDX);			
		}
		else if (select.equals("extents"))
		{
			retVal = getFormatDataAt(m_rowIndex, S_EXTENTS_COL_IDX);			
		}
		else if (select.equals("extClick"))
		{
			// Row link posting an event whose name carries the row index, for example showext4 for
			// the fifth row.
			retVal = "submitForm('tsSegments',1,{event:'showext" + m_rowIndex + "'});return false;";
		}
		else if (select.equals("maxext"))
		{
			retVal = getFormatDataAt(m_rowIndex, S_MAXEXT_COL_IDX);
		}
		else if (select.equals("nextext"))
		{
			retVal = getFormatDataAt(m_rowIndex, S_NEXTEXT_COL_IDX);
		}
		else if (select.equals("pctincr"))
		{
			retVal = getFormatDataAt(m_rowIndex, S_PCTINCR_COL_IDX);
		}				
		else if (select.equals("sortNameCol"))
		{
			retVal = getColumnSortingStatusString(S_NAME_COL_IDX);
		}    	   	    	  	
		else if (select.equals("sortTypeCol"))
		{
			retVal = getColumnSortingStatusString(S_TYPE_COL_IDX);
		}   	  
		else if (select.equals("sortSizeCol"))
		{
			retVal = getColumnSortingStatusString(S_SIZE_COL_IDX);
		}   
		else if (select.equals("sortExtentsCol"))
		{
			retVal = getColumnSortingStatusString(S_EXTENTS_COL_IDX);
		}   
		else if (select.equals("sortMaxextCol"))
		{
			retVal = getColumnSortingStatusString(S_MAXEXT_COL_IDX);
		}   
		else if (select.equals("sortNextextCol"))
		{
			retVal = getColumnSortingStatusString(S_NEXTEXT_COL_IDX);
		}   
		else if (select.equals("sortPctincrCol"))
		{
			retVal = getColumnSortingStatusString(S_PCTINCR_COL_IDX);
		}   
		else if (select.equals("showHLExtCol"))
		{
			retVal = new Boolean(this.isColumnRendered(S_HLEXT_COL_IDX));
		} 
		else if (select.equals("showMaxextCol"))
		{
			retVal = new Boolean(this.isColumnRendered(S_MAXEXT_COL_IDX));
		} 
		else if (select.equals("showNextextCol"))
		{
			retVal = new Boolean(this.isColumnRendered(S_NEXTEXT_COL_IDX));
		} 
		else if (select.equals("showPctincrCol"))
		{
			retVal = new Boolean(this.isColumnRendered(S_PCTINCR_COL_IDX));
		}  	   	  
		else if (select.equals("pageHeader"))
		{
			retVal = m_header;
		} 	
		else if (select.equals("currExtTip"))
		{
			retVal = getExtentsMsg();
		} 	
		else if (select.equals("pageDestination"))
		{
			retVal = m_destination;
		}
		else if (select.equals("graphURL"))
		{
			retVal = getGraphURL();
		}
		else if (select.equals("sizeMB"))
		{
			retVal = m_sizeMB;
		} 	
		else if (select.equals("usedMB"))
		{
			retVal = m_usedMB;
		} 	
		else if (select.equals("usedPct"))
		{
			retVal = m_usedPct;
		} 	
		else if (select.equals("blocksizeKB"))
		{
			retVal = m_blocksizeKB;
		} 	
		else if (select.equals("9iOrHigher"))
		{
			return new Boolean(m_bIs9iOrHigher);
		} 	
		else if (select.equals("extMgmt"))
		{
			retVal = m_extMgmt;
		} 	
		else if (select.equals("segMgmt"))
		{
			retVal = m_segMgmt;
		} 	
		else if (select.equals("autoExt"))
		{
			retVal = m_autoExt;
		} 	
		else if (select.equals("totalExt"))
		{
			retVal = new Long(m_numTotalUsedExtents);
		} 	
		else if (select.equals("currExt"))
		{
			retVal = new Long(m_numCurrentUsedExtents);
		} 	
		else if (select.equals("hlClick"))
		{  
			// Same form as above, with the hlseg event plus the row index.
			retVal = "sa();submitForm('tsSegments',1,{event:'hlseg" + m_rowIndex + "'});return false;";
		} 	
		else if (select.equals("hlImage"))
		{
			// Marks only the selected row by comparing the absolute row index with
			// m_selectedIndex.
			retVal = (m_rowIndex == m_selectedIndex ? m_selectedIcon : m_notSelectedIcon);
		} 	
		else if (select.equals("showExtentMap"))
		{
			return new Boolean(m_bShowExtentMap);
		} 	
		else if (select.equals("haveExtents"))
		{
			return new Boolean(this.getRowCount() > 0);
		} 	
		else if (select.equals("partialMap"))
		{
			return new Boolean(m_bPartialMap);   
		} 	
		else if (select.equals("showZoom"))
		{
			return new Boolean(!m_bRestrictSize);   
		} 	
		else if (select.equals("zoomLevel"))
		{
			return new Integer(m_zoomLevel);
		} 	
		else if (select.equals("nameFilter"))
		{
			return m_segmentNameFilter;
		} 	
		else if (select.equals("typeFilterOptions"))
		{
			return m_typeOptions;
		} 	
		else if (select.equals("typeFilter"))
		{
			return m_segmentTypeFilter;
		} 	
		else if (select.equals("sizeFilter"))
		{
			// Zero means no filter and is shown as an empty field.
			if (m_segmentSizeFilter > 0)
			{
				return new Long(m_segmentSizeFilter);
			}
			else
			{
				return "";
			}
		} 	
		else if (select.equals("extentsFilter"))
		{
			if (m_segmentExtentsFilter > 0)
			{
				return new Long(m_segmentExtentsFilter);
			}
			else
			{
				return "";
			}
		} 
		else if (select.equals("renderMode"))
		{
			return (m_bShowExtentMap ? "none" : "self");
		} 		
		else if (select.equals("magentaBox"))
		{
			return m_magentaBoxIcon;
		} 	
		else if (select.equals("cyanBox"))
		{
			return m_cyanBoxIcon;
		} 	
		else if (select.equals("yellowBox"))
		{
			return m_yellowBoxIcon;
		} 	
		else if (select.equals("greenBox"))
		{
			return m_greenBoxIcon;
		} 	
		else if (select.equals("blackBox"))
		{
			return m_blackBoxIcon;
		} 	
		else
		{
			return null;
		}	   
		return retVal;
	} 	 // selectValue			
	
	/**
	 * Applies name, type, size and extent filters to the segment rows. A name between double
	 * quotes must match exactly and keeps its case; any other name is upper-cased and matched as a
	 * substring. A name containing % is sent to the database as a LIKE pattern through
	 * reInitSegments, while other filters work in memory on a copy of the unfiltered rows. Size
	 * and extent filters must be empty or decimal digits, since they go through Long.valueOf.
	 */
	public void filterSegments(EMConnection conn, Hashtable errors, String nameFilter, 
							   String typeFilter, String sizeFilter, String extentsFilter)
	{
	    boolean bWildcardSearch = false;
	    boolean bExactMatch = false;
	    String tmpNameFilter = null;
	    
	    if (nameFilter == null)
	    {
	    	m_segmentNameFilter = null;
	    }
	    else
	    {
	    	int iQuoteFirst;
	    	int iQuoteLast;
	    	// Example: "scott.Emp" with quotes gives the exact name scott.Emp, while scott.emp
	    	// without quotes gives the substring SCOTT.EMP.
	    	if (((iQuoteFirst = nameFilter.indexOf("\"")) >= 0) && 
	    		((iQuoteLast = nameFilter.lastIndexOf("\"")) > iQuoteFirst))
	    	{
	    		m_segmentNameFilter = nameFilter;
	    		tmpNameFilter = nameFilter.substring(iQuoteFirst + 1, iQuoteLast);
	    		bExactMatch = true;
	    	}
	    	else
	    	{
	    		m_segmentNameFilter = nameFilter.toUpperCase(this.getLocale());
	    		tmpNameFilter = m_segmentNameFilter;
	    		bExactMatch = false;
	    	}
	    	// The % check looks at the raw input, so it applies to quoted names too.
	    	if (nameFilter.indexOf("%") >= 0)
			{
	    		bWildcardSearch = true;
			}
	    }
		m_segmentTypeFilter = typeFilter;
		m_segmentSizeFilter = (sizeFilter == null || sizeFilter.length() == 0 ? 0 : 
				Long.valueOf(sizeFilter).longValue());
		m_segmentExtentsFilter = (extentsFilter == null || extentsFilter.length() == 0 ? 0 : 
			Long.valueOf(extentsFilter).longValue());
		String prevSegName = null;
		// Remembered by name so the selection can survive the row set changing.
		if ((this.getRowCount() > 0) && (m_selectedIndex >= 0))
		{
			prevSegName = (String) this.getDataAt(m_selectedIndex, S_NAME_COL_IDX);
		}
		// No search requested
		if (tmpNameFilter == null && 
			(m_segmentTypeFilter == null || "ALL".equals(m_segmentTypeFilter)) &&
			m_segmentSizeFilter <= 0 && m_segmentExtentsFilter <= 0)
		{
			// A partial map depends on the listed rows, so it is hidden and marked for rebuilding
			// whenever they change.
			if (m_bPartialMap)
			{
				this.setShowExtentMap(false);
				m_bExtentMapInited = false;
			}
			// Clearing all filters puts the full row list back, restores the full extent count and
			// reapplies the saved sort, adding one to the column while the highlight column is
			// hidden.
			if (m_allSegments != null)
			{
				m_rows = m_allSegments;
				m_numCurrentUsedExtents = m_numTotalUsedExtents;
			    setRowCountInteger(m_rows.size());	
				saveSortingInfo();				
				if (this.isColumnRendered(S_HLEXT_COL_IDX))
				{
		    		super.sort(m_prevSortCol, m_bPrevSortAsc);
				}
				else
				{
		    		super.sort(m_prevSortCol + 1, m_bPrevSortAsc);
				}				
				if (m_bShowExtentMap)
				{
					rebuildSegmentHash();	// Make sure highlighted blocks stay the same
					if (prevSegName != null)
					{
						adjustSelectedIndex(prevSegName);
					}
				}
			}
			return;
		}
		// The first filter takes the snapshot from the current unfiltered rows; later in-memory
		// filters start again from that snapshot.
		if (m_allSegments == null)
		{    	
			m_allSegments = new ArrayList(m_rows);
		}
		else if (!bWildcardSearch)
		{
			m_rows = new ArrayList(m_allSegments);
		    setRowCountInteger(m_rows.size());				
		}
		if (!bWildcardSearch)
		{
			int numRows = getRowCount();
			String segName = null;
			m_numCurrentUsedExtents = 0;
			// Walks backwards so removing row i leaves the indexes of rows still to be checked
			// unchanged; surviving rows add their extents to the current total.
			for (int i=numRows-1; i>=0; i--)
			{
				segName = (String) getDataAt(i, S_NAME_COL_IDX);
				if (tmpNameFilter != null && (
								(bExactMatch && !segName.equals(tmpNameFilter)) ||
								(!bExactMatch && segName.indexOf(tmpNameFilter) < 0)))
				{
					removeRow(i);
					continue;
				}
				if (m_segmentTypeFilter != null && !"ALL".equals(m_segmentTypeFilter) && 
				   !((String) getDataAt(i, S_TYPE_COL_IDX)).equals(m_segmentTypeFilter))
				{
					removeRow(i);
					continue;
				}
				// Size is in KB as read by the segment query, so a filter of 1024 keeps segments
				// of at least 1 MB.
				if (m_segmentSizeFilter > 0 && (Long) getDataAt(i, S_SIZE_COL_IDX) < m_segmentSizeFilter)
				{
					removeRow(i);
					continue;
				}
				if (m_segmentExtentsFilter > 0 && (Long) getDataAt(i, S_EXTENTS_COL_IDX) < m_segmentExtentsFilter)
				{
					removeRow(i);
					continue;
				}
				m_numCurrentUsedExtents += (Long) getDataAt(i, S_EXTENTS_COL_IDX);
			}
		}
		else
		{
			reInitSegments(conn, tmpNameFilter, errors);
			if (errors.size() > 0)
			{
				return;
			}
		}
		
		if (m_bPartialMap)
		{
			this.setShowExtentMap(false);
			m_bExtentMapInited = false;
		}
				
		// Re-sort the matching rows and keep the selection
		if (getRowCount() > 0)
		{
			// The filtered rows are resorted the way the table was last sorted.
			saveSortingInfo();				
			if (this.isColumnRendered(S_HLEXT_COL_IDX))
			{
	    		super.sort(m_prevSortCol, m_bPrevSortAsc);
			}
			else
			{
	    		super.sort(m_prevSortCol + 1, m_bPrevSortAsc);
			}
			// With the map shown, the previously selected segment stays selected and highlighted
			// if it survived the filter; otherwise the first page is shown and its first row
			// highlighted.
			if (m_bShowExtentMap)
			{
				rebuildSegmentHash();	// Make sure highlighted blocks stay the same
				if (prevSegName != null)
				{
					adjustSelectedIndex(prevSegName);
					if (m_selectedIndex < 0)
					{
						setStartIndex(1);
					}
				}
				else
				{
					setStartIndex(1);
				}
				highlightExtents(m_selectedIndex);
			}
			else
			{
				setStartIndex(1);
			}
		}
		// No matching rows, clear the highlighted node on the map
		else if (m_bShowExtentMap)
		{
			// No rows left, so the highlight is removed and the image repainted.
			rebuildSegmentHash();
			if (m_prevSelNode != null)
			{
				m_prevSelNode.setAttribute("Highlighted", Boolean.FALSE);
				m_prevSelNode = null;
				m_topology.redrawNoLayout();					
				m_topology.paint(m_image.createGraphics());
			}
		}
	}	 // filterSegments
	
	/**
	 * Replaces the rows with the segments matching a LIKE pattern on the full owner.name or
	 * owner.name.partition name, plus the type, size and extent filters, all evaluated in the
	 * database. For example, segName SCOTT.E% becomes %SCOTT.E%%. m_numCurrentUsedExtents is
	 * recounted, while the snapshot, type list and tablespace total stay as they were.
	 */
	private void reInitSegments(EMConnection conn, String segName, Hashtable errors)
	{
		ResultSet rset = null;
		PreparedStatement stmt = null;
						
		try
		{
			int numRowsRetrieved = -1;	  	   
			if (m_bIsDict)
			{
				stmt = conn.prepareStatement("SELECT DECODE(partition_name, NULL, " +
				   							 "                owner || '.' || segment_name, " +
							                 "                owner || '.' || segment_name || '.' || partition_name), " +
											 "       segment_type, " +
							                 "       bytes/1024, " +
											 "       extents, relative_fno, header_block, max_extents, NVL(next_extent, 0)/1024, NVL(pct_increase,0) " +
											 "  FROM sys.dba_segments " +	
											 " WHERE tablespace_name = :1" +
											 "   AND DECODE(partition_name, NULL, " +
											 "              owner || '.' || segment_name, " +
					                 		 "              owner || '.' || segment_name || '.' || partition_name) LIKE :2" +
											 "   AND segment_type LIKE :3 " +
											 "   AND bytes/1024 >= :4 " +
											 "   AND extents >= :5");
			} 
			else
			{
				stmt = conn.prepareStatement("SELECT DECODE(partition_name, NULL, " +
				   							 "                owner || '.' || segment_name, " +
							                 "                owner || '.' || segment_name || '.' || partition_name), " +
											 "       segment_type, " +
							                 "       bytes/1024, " +
											 "       extents, relative_fno, header_block " +
											 "  FROM sys.dba_segments " +				 
											 " WHERE tablespace_name = :1" +
											 "   AND DECODE(partition_name, NULL, " +
											 "              owner || '.' || segment_name, " +
					                 		 "              owner || '.' || segment_name || '.' || partition_name) LIKE :2" +
											 "   AND segment_type LIKE :3 " +
											 "   AND bytes/1024 >= :4 " +
											 "   AND extents >= :5");
			}
			stmt.setFetchSize(S_FETCH_SIZE);
			stmt.setString(1, m_tablespace);	    	 	    	  			
			stmt.setString(2, "%" + segName + "%");	  	       		
			// % matches every type when no type filter is set.
			if (m_segmentTypeFilter == null || "ALL".equals(m_segmentTypeFilter))
			{
				stmt.setString(3, "%");
			}
			else
			{
				stmt.setString(3, m_segmentTypeFilter);
			}
			// Zero filters become >= 0 conditions, which any non-negative value passes.
			stmt.setLong(4, m_segmentSizeFilter);
			stmt.setLong(5, m_segmentExtentsFilter);
			rset = stmt.executeQuery();
			removeAllRows();	
			setRowCountInteger(0);
			m_numCurrentUsedExtents = 0;
			long numExtents = 0;
			while (rset.next())
			{	  
				numRowsRetrieved++;
				addRows(1);		
				setDataAt(numRowsRetrieved, S_NAME_COL_IDX, rset.getString(1));
				setDataAt(numRowsRetrieved, S_TYPE_COL_IDX, rset.getString(2));
				setDataAt(numRowsRetrieved, S_SIZE_COL_IDX, new Long(rset.getLong(3)));				
				numExtents = rset.getLong(4);
				m_numCurrentUsedExtents += numExtents;
				setDataAt(numRowsRetrieved, S_EXTENTS_COL_IDX, new Long(numExtents));
				setDataAt(numRowsRetrieved, S_FNO_COL_IDX, rset.getString(5));
				setDataAt(numRowsRetrieved, S_BNO_COL_IDX, rset.getString(6));
				if (m_bIsDict)
				{
					setDataAt(numRowsRetrieved, S_MAXEXT_COL_IDX, new Long(rset.getLong(7)));				
					setDataAt(numRowsRetrieved, S_NEXTEXT_COL_IDX, new Long(rset.getLong(8)));	
					setDataAt(numRowsRetrieved, S_PCTINCR_COL_IDX, new Long(rset.getLong(9)));	
				}
			}
		}
		catch (SQLException ex)
		{
			errors.put("mainText", m_sqlErr + ex.getMessage());		
		}
		finally
		{
			JDBCUtil.close(stmt, rset);		
		}
	}	 // reInitSegments
	 
	/**
	 * Finds the first sorted column in the order name, type, size, extents, max extents, next
	 * extent, percent increase and records it with its direction; with none sorted, name ascending
	 * is recorded. Statuses are read through the overridden getColumnSortingStatus, so the hidden
	 * highlight column is accounted for.
	 */
	private void saveSortingInfo()
	{
		// Sorting status 2 is ascending, 3 is descending
		int colSortingStatus = getColumnSortingStatus(S_NAME_COL_IDX);
		if (colSortingStatus == 2)
	    {   
			m_prevSortCol = S_NAME_COL_IDX;
			m_bPrevSortAsc = true;
			return;
	    }   
	    else if (colSortingStatus == 3)    	    	
	    {
	    	m_prevSortCol = S_NAME_COL_IDX;
	    	m_bPrevSortAsc = false;
	    	return;
	    }
		
		// Check type
		colSortingStatus = getColumnSortingStatus(S_TYPE_COL_IDX);
		if (colSortingStatus == 2)
	    {   
			m_prevSortCol = S_TYPE_COL_IDX;
			m_bPrevSortAsc = true;
			return;
	    }   
	    else if (colSortingStatus == 3)    	    	
	    {
	    	m_prevSortCol = S_TYPE_COL_IDX;
	    	m_bPrevSortAsc = false;
	    	return;
	    }
		    	    
		// Check size
		colSortingStatus = getColumnSortingStatus(S_SIZE_COL_IDX);
	    if (colSortingStatus == 2)
	    {
	    	m_prevSortCol = S_SIZE_COL_IDX;
	    	m_bPrevSortAsc = true;
	    	return;
	    } 
	    else if (colSortingStatus == 3)
	    {
	    	m_prevSortCol = S_SIZE_COL_IDX;
	    	m_bPrevSortAsc = false;
	    	return;
	    }
	    
	    // Check extents
		colSortingStatus = getColumnSortingStatus(S_EXTENTS_COL_IDX);
		if (colSortingStatus == 2)
	    {   
			m_prevSortCol = S_EXTENTS_COL_IDX;
			m_bPrevSortAsc = true;
			return;
	    }   
	    else if (colSortingStatus == 3)    	    	
	    {
	    	m_prevSortCol = S_EXTENTS_COL_IDX;
	    	m_bPrevSortAsc = false;
	    	return;
	    }
	    
	    // Check maxext
		colSortingStatus = getColumnSortingStatus(S_MAXEXT_COL_IDX);
		if (colSortingStatus == 2)
	    {   
			m_prevSortCol = S_MAXEXT_COL_IDX;
			m_bPrevSortAsc = true;
			return;
	    }   
	    else if (colSortingStatus == 3)    	    	
	    {
	    	m_prevSortCol = S_MAXEXT_COL_IDX;
	    	m_bPrevSortAsc = false;
	    	return;
	    }
	    
	    // Check nextext
		colSortingStatus = getColumnSortingStatus(S_NEXTEXT_COL_IDX);
		if (colSortingStatus == 2)
	    {   
			m_prevSortCol = S_NEXTEXT_COL_IDX;
			m_bPrevSortAsc = true;
			return;
	    }   
	    else if (colSortingStatus == 3)    	    	
	    {
	    	m_prevSortCol = S_NEXTEXT_COL_IDX;
	    	m_bPrevSortAsc = false;
	    	return;
	    }
	    
	    // Check pctincr
		colSortingStatus = getColumnSortingStatus(S_PCTINCR_COL_IDX);
		if (colSortingStatus == 2)
	    {   
			m_prevSortCol = S_PCTINCR_COL_IDX;
			m_bPrevSortAsc = true;
			return;
	    }   
	    else if (colSortingStatus == 3)    	    	
	    {
	    	m_prevSortCol = S_PCTINCR_COL_IDX;
	    	m_bPrevSortAsc = false;
	    	return;
	    }	    	    
		
		// Nothing found, just reset to name
		m_prevSortCol = S_NAME_COL_IDX;
	    m_bPrevSortAsc = true;
	}	 // saveSortingInfo

	/**
	 * Page changes also move the selection: with the map shown, the first row of the new page
	 * becomes selected and highlighted.
	 */
	@Override
	public void	setStartIndex(int startIndex)
	{
		super.setStartIndex(startIndex);
		if (m_bShowExtentMap)
		{		
			// highlightExtents requires 0 based index, startIndex is 1 based
			highlightExtents(startIndex-1);
		}
	}

	/**
	 * Sorts by a column index given without the highlight column while it is hidden, then keeps
	 * the selected segment selected by name when the map is shown, or returns to the first page
	 * otherwise; an empty table is left alone.
	 */
	@Override
	public void sort(int columnIndex, boolean ascending)
	{
		if (!this.isColumnRendered(S_HLEXT_COL_IDX))
		{
			// Example: with the highlight column hidden, a request for column 2 sorts column 3.
			columnIndex++;
		}
		int numRows = getRowCount();
		if (numRows <= 0)
		{
			return;
		}
		
		String origSegName = null;
		if (m_selectedIndex >= 0)
		{
			origSegName = (String) getDataAt(m_selectedIndex, S_NAME_COL_IDX);
		}
                super.sort(columnIndex, ascending);
		
		if (m_bShowExtentMap)
		{
			rebuildSegmentHash();
			if (origSegName != null)
			{
				adjustSelectedIndex(origSegName);
			}
		}
		else
		{
			setStartIndex(1);
		}
	}     // sort

	/**
	 * Returns the superclass status for the index exactly as given, without the shift applied by
	 * the override below.
	 */
	public String getRealColumnSortingStatusString(int columnIndex)
	{
		return (super.getColumnSortingStatusString(columnIndex));
	}     // getRealColumnSortingStatusString		

	/**
	 * Shifts up by one while the highlight column is hidden, as sort does.
	 */
	@Override
	protected int getColumnSortingStatus(int columnIndex)
	{
		if (!this.isColumnRendered(S_HLEXT_COL_IDX))
		{
			return super.getColumnSortingStatus(columnIndex+1);
		}
		else
		{
			return super.getColumnSortingStatus(columnIndex);
		}
	}     // getColumnSortingStatus		

    /**
     * Shifts down by one while the highlight column is hidden, the opposite direction from
     * getColumnSortingStatus.
     */
    @Override
    public String getColumnSortingStatusString(int columnIndex) 
    {
		if (!this.isColumnRendered(S_HLEXT_COL_IDX))
		{
			return super.getColumnSortingStatusString(columnIndex-1);
		}
		else
		{
			return super.getColumnSortingStatusString(columnIndex);
		}
		
    }	 // getColumnSortingStatusString
    
	//---------------------------
	// Set methods for VObjects
	//---------------------------	   
	void setStopInitExtentMap(boolean val)
	{
		// Volatile so a loader running on another thread sees the change; the flag stays set until
		// it is cleared with false, and every initExtentMap run stops early until then.
		m_bStopInitExtentMap = val;		
	}     // setStopInitExtentMap

	void setStopInitSegments(boolean val)
	{
		// Volatile for the same reason; initSegments checks it between queries and every 100 rows.
		m_bStopInitSegments = val;
	}     // setStopInitSegments

	public String getGraphURL()
	{
		// Image tag followed by the image map markup it refers to through usemap.
		return m_graphURL + getGraphImageMapCodes();
	}     // getGraphURL

	//---------------------------------
	// Public methods
	//---------------------------------
	public BufferedImage getGraphImage()
	{
		// Painted lazily at 800 pixels wide and the height measured at the last zoom; changeZoom
		// clears it.
		if (m_image == null)
		{
			m_image = new BufferedImage(S_TOPOLOGY_WIDTH, m_topologyHeight, 
										BufferedImage.TYPE_BYTE_INDEXED);
			m_topology.paint(m_image.createGraphics());
		}
		return m_image;
	}     // getGraphImage
						
	/**
	 * Handles a click on a map node by segment name: highlights the node, repaints and moves the
	 * table to the page of the matching row. Header and free space nodes have no row, so only a
	 * segment node missing from the current, possibly filtered rows reports the no-match message.
	 * Clicking the node already highlighted does nothing.
	 */
	public void nodeClickedOn(String segName, Hashtable errors)
	{
		if (segName == null)
		{
			return;
		}
		Object nodeObj = null;
		Node n = null;
		n = ((TSDataSource.DataSourceUtil) m_ds.getDataSourceUtil()).getNodeBySegmentName(segName);		
		if (n!= null && n != m_prevSelNode) 
		{
			if (m_prevSelNode != null) 
			{
				m_prevSelNode.setAttribute("Highlighted", Boolean.FALSE);
			}
			n.setAttribute("Highlighted", Boolean.TRUE);
			m_prevSelNode = n;
			m_topology.redrawNoLayout();					
			m_topology.paint(m_image.createGraphics());
			// This will cause the corresponding segment line to be highlighted
			adjustSelectedIndex(segName);
			if (m_selectedIndex < 0 && !segName.startsWith(S_HEADER_SEGMENT_NAME) && 
									   !segName.startsWith(S_FREE_SPACE_SEGMENT_NAME))
			{
				errors.put("mainText", m_noSegmentMatchErr);
			}
		}
	}     // nodeClickedOn
		
	/**
	 * Sets the zoom factor to a quarter per level, lays the map out again to get the new height,
	 * and drops the cached image and image map so both are rebuilt. Example: level 2 gives 0.5,
	 * while a tablespace over the size limit always gets 0.025.
	 */
	public void changeZoom(int zoomLevel, Hashtable errors)
	{   
		m_zoomLevel = zoomLevel;
		double zoomFactor = .25 * zoomLevel;
		if (m_bRestrictSize)
		{
			zoomFactor = .025;
		}
		TopologyDesc topologyD = m_topology.getTopologyDesc();
		topologyD.setZoomFactor(zoomFactor);
		try
		{
			resizeTSMap();
		}
		catch (OutOfMemoryError oomErr)
		{
			m_ds.clearAllData();
			errors.put("mainText", m_outOfMemErr);
			if (!m_bPartialMap)
			{
				m_bPartialMap = true;
			}
			else if (m_mapMaxExtents > 5000)
			{
				m_mapMaxExtents -= 5000;
				m_currExtTip = null;
			}
		}
		m_image = null;
		m_imageMapCodes = null;
	}     // changeZoom
		
	/**
	 * Selects a row by segment name and shows the page holding it; with 10 rows per page, row 23
	 * gives start index 21. The superclass setStartIndex is called directly because the override
	 * would select the page's first row instead. An unknown name sets m_selectedIndex to -1.
	 */
	private void adjustSelectedIndex(String segName)
	{
		Integer i = (Integer) m_segmentHash.get(segName);
		if (i != null)
		{	
			int idx = i.intValue();
			// Set page  
			int blockSize = this.getBlockSize();
			m_selectedIndex = idx;
			super.setStartIndex((idx/blockSize) * blockSize + 1);
		}
		else
		{
			m_selectedIndex = -1;
		}
	}     // adjustSelectedIndex
	
	//---------------------------------
	// Graphing methods
	//---------------------------------		
	public void highlightExtents(int selRowIdx)
	{
		// Takes a zero-based row across all rows; repainting into the cached image happens only
		// when the highlighted node changes.
		m_selectedIndex = selRowIdx;
	    String segName = (String) getDataAt(selRowIdx, S_NAME_COL_IDX);
	    Node n = ((TSDataSource.DataSourceUtil) m_ds.getDataSourceUtil()).getNodeBySegmentName(segName);	    		
	    if (n != null && n != m_prevSelNode)
	    {
		    if (m_prevSelNode != null)
		    {
		    	m_prevSelNode.setAttribute("Highlighted", Boolean.FALSE);
		    }
		    n.setAttribute("Highlighted", Boolean.TRUE);
		    m_prevSelNode = n;
			m_topology.redrawNoLayout();					
			m_topology.paint(m_image.createGraphics());					    		    	
	    }
	}	 // highlightExtents
	
	/**
	 * Creates the data source and topology once: cyan is the default node color and yellow the
	 * highlight color, matching the legend icons, and the layout draws boxes two wide. The image
	 * tag's usemap refers to the map named nodeMap that getGraphImageMapCodes requests.
	 */
	private void initTSMap()
	{
		m_ds = new TSDataSource();
	
		m_topology = new TSTopologyWithControls(m_ds);
	
		// Set default node coloring
	    TopologyDesc topologyD = m_topology.getTopologyDesc();
	    NodeDesc nd = topologyD.getDefaultNodeDesc();
	
	    nd.setAttribute(NodeAttribute.BACKGROUNDCOLOR, Color.cyan);
	    nd.setAttribute(NodeAttribute.HIGHLIGHTCOLOR, Color.yellow);
	   	    	
	    topologyD.setLayoutManager(new TSLayout(topologyD));
	    ((TSLayout.TSLayoutDesc)topologyD.getLayoutManager().getLayoutDesc()).setBoxWidth(2);
	
		// Enable image map generation
		setImageMapProps();
		
		// Make graph URL
		m_graphURL = "<img src=\"" + m_topologyGraphURLRoot + "?graphid=1\"" +
		             " usemap=\"#nodeMap\" alt=\"" + m_image_alt + "\" border=\"0\">";
	}     // initTSMap
	
	private void resizeTSMap()
	{
		// Set minimal size
		m_topology.getTopologyDesc().setImageSize(S_TOPOLOGY_WIDTH, 1);
		// Lays out with a height of 1 first so the node container's real height can be measured,
		// then adds 30 pixels.
		m_topology.redraw(); 			
		// Now get actual size
		m_topologyHeight = (int) m_topology.getLastLayoutNodeContainer().getBoundingRect().height + 30;
		m_topology.getTopologyDesc().setImageSize(S_TOPOLOGY_WIDTH, m_topologyHeight);
	}     // resizeTSMap
	
	private String getGraphImageMapCodes()
	{
		// Cached until changeZoom clears it; on out of memory the nodes and image are dropped, the
		// partial-map fallback is applied and null is returned.
		if (m_imageMapCodes == null)
		{
			// Cached until the zoom level changes
			try
			{
				m_imageMapCodes = m_topology.getImageMapCode("nodeMap");
			}
			catch (OutOfMemoryError oomErr)
			{
				m_ds.clearAllData();
				m_image = null;
				if (!m_bPartialMap)
				{
					m_bPartialMap = true;
				}
				else if (m_mapMaxExtents > 5000)
				{
					m_mapMaxExtents -= 5000;
					m_currExtTip = null;
				}
			}
		}
		return m_imageMapCodes;
	}     // getGraphImageMapCodes    
       
    /**
     * Set imagemap properties, that is, attributes for an HTML anchor element.
     * These properties replace the ones in the node description for this topology.
     */
    private void setImageMapProps()
    {
		// The click handler posts an event named ts followed by a per-node segment name token, on
		// the same form the table rows use.
		InteractionProperties imProp = 
			new InteractionProperties();	
		imProp.onClick = "sa();submitForm('tsSegments',1,{'event':'ts$ATTR_SEGMENTNAME$'});return false;";
		imProp.alt = "$LN_ARR_ATTR_0$";
		imProp.hRef = "#";		
		m_topology.setInteractionProperties(m_topology.getTopologyDesc().getDefaultNodeDesc(), imProp);
    }     // setImageMapProps        
    
    //-----------------------------------------------
    // Private classes used to compute extent layout
    //-----------------------------------------------
    private class SegmentData
	{
		/**
		 * Gathers one segment's extents, or one free extent, under the node name used for it on
		 * the map; the list is cleared once the node exists.
		 */
		String m_name = null;
		ArrayList m_extents = null;
    	
		public SegmentData(String name)
		{
			m_name = name;
			m_extents = new ArrayList(10);  // Initial guess for extent table size
		}     // SegmentData
    	
		public String getName()
		{
			return m_name;
		} 	 // getName
    	
		public void addExtent(ExtentData ed)
		{
			m_extents.add(ed);
		}     // addExtent
    	
		public int getNumExtents()
		{
			return m_extents.size();
		}     // getNumExtents
    	
		public ArrayList getExtents()
		{
			return (m_extents);
		}     // getExtents
    	
		public void clearExtents()
		{
			m_extents.clear();
		}	 // clearExtents   	
	}
    
    /**
     * One extent: its size in blocks, its starting block within the file, its tooltip text and the
     * absolute file id as a string.
     */
    private class ExtentData
	{
		int m_size = -1;
		int m_blockID = -1;
		String m_props = null;
		String m_datafileID = null;
    	
		public ExtentData(int size, int blockID, String props, String datafileID)
		{
			m_size = size;
			m_blockID = blockID;
			m_props = props;
			m_datafileID = datafileID;
		}     // ExtentData
    	
		public int getSize()
		{
			return m_size;
		}     // getSize
    	
		public int getBlockID()
		{
			return m_blockID;
		}     // getBlockID
    	
		public String getProps()
		{
			return m_props;
		}     // getProps
    	
		public String getDatafileID()
		{
			return m_datafileID;
		}
	}
    	
    /**
     * Per data file layout state: lowest extent block, block count, start offset on the map, and
     * whether a partial map draws the file.
     */
    private class DatafileData
	{
    	/**
    	 * -1 until an extent of the file has been seen.
    	 */
    	int m_firstBlockID = -1;
		int m_lastBlockID = -1;
		String m_filename = null;
		int m_offset = 0;
		boolean m_used = false;
    	
		public DatafileData(String filename)
		{
			m_filename = filename;
		}
    	  	
		public int getFirstBlockID()
		{
			return m_firstBlockID;
		}     // getFirstBlockID
    	
		/**
		 * Example: calls with 12, then 9, then 15 leave 9.
		 */
		public void setFirstBlockID(int val)
		{
			// Keeps the lowest block id seen
			if (m_firstBlockID < 0)
			{
				m_firstBlockID = val;
			}
			else if (val < m_firstBlockID)
			{
				m_firstBlockID = val;
			}
		}     // setFirstBlockID
    	
		public int getLastBlockID()
		{
			return m_lastBlockID;
		}     // getLastBlockID
    	
		public void setLastBlockID(int val)
		{
			m_lastBlockID = val;
		}     // setLastBlockID
    	
		public String getFilename()
		{
			return m_filename;
		}     // getFilename
		
		public int getOffset()
		{
			return m_offset;
		}     // getOffset
    	
		public void setOffset(int val)
		{
			m_offset = val;
		}     // setOffset
    	
		public boolean getUsed()
		{
			return m_used;
		}     // getUsed
    	
		public void setUsed(boolean val)
		{
			m_used = val;
		}	 // setUsed   	
	}
    
}	 // ShowSegmentsBean
