/*
 * Loads every Oracle Text index visible through the target database connection into an
 * insertion-ordered map keyed "owner_name", then turns that map into an eight-column sortable
 * table with per-status counters for the health page. getAllIndexes reads the index rows and
 * attaches partition rows to them. It then derives display statuses, partitions first and indexes
 * second, and adds pending and failed document counts. populate copies the result into table rows
 * in map order. The instance also holds the selected index, identified by name plus owner,
 * together with the report data, view data sources and page URLs that follow from that selection.
 * setEMConnection must come before populate, because each query method here checks for a
 * connection and skips its work without one, while setOracleHome and createLogRecord take a
 * repository connection and close it when done.
 */
package oracle.sysman.emo.txt;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.CLOB;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * Table model for the text index health page: one row per Oracle Text index, keyed internally by
 * "owner_name", with per-status counters filled by populate().
 */
public class TextIndexHealthList extends UIXDataSource {
	
	
	/**
	 * Used as the COMMENTS value that calculateNumberOfJobsInStatus matches exactly, together with
	 * the job name prefix, to count only the jobs submitted for text indexes.
	 */
	public static final String TEXT_INDEX_COMMENTS = "Text Index Job Submitted by EM";
	/**
	 * calculateNumberOfJobsInStatus appends "%" to this prefix to build its LIKE pattern, so
	 * "CTX$%" matches any job name that starts with it.
	 */
	public static final String TEXT_JOB_NAME_PREFIX="CTX$";
	public static final String TEXT_INDEX_VIEW_PROCS_PAGE="/database/txt/textStatisticsProcessing";
	/**
	 * Base path of every URL built in this class; each builder appends an event, the URL-encoded
	 * target name and the target type.
	 */
	public static final String TEXT_MANAGER_MAIN_PAGE = "/console/database/txt/textIndexes";
	public static final String TEXT_HEALTH_PAGE="/database/txt/textHealthPage";
	public static final String TEXT_INDEX_VIEW_GEN_PAGE="/database/txt/textIndexViewPage";
	public static final String TEXT_INDEX_VIEW_STAT_PAGE="/database/txt/textIndexViewPage_Stats";
	public static final String DSNAME = "HEALTHTABLE";
	public static final String STATUS_PAGE_LOAD_EVENT = "onStatusLoad";
	public static final String TEXT_INDEX_ERROR_VIEW_PAGE="/database/txt/textIndexViewErrors";
	public static final String TEXT_INDEX_PURGE_CONFIRM_PAGE="/database/txt/errorPurgeConfirm";
	/**
	 * These five display statuses are what calculateIndexStatus and calculatePartitionIndexStatus
	 * write over the raw dictionary values, and what populate compares against when counting rows
	 * per status.
	 */
	public static final String INVALID_STATUS = "Invalid";
	public static final String IN_PROGRESS_STATUS = "In Progress";
	public static final String VALID_STATUS = "Valid";	
	public static final String PART_IN_PROGRESS_STATUS = "Partition In Progress";
	public static final String PART_INVALID_STATUS = "Partition Invalid";	
	
	/**
	 * Passed to setBlockSize in the constructor.
	 */
	public static final int BLOCK_SIZE = 10;
	public static final int MAX_ROW_COUNT = 2000;
	/**
	 * Last of the NUM_COLS columns; populate writes "Yes" or "No" here, which is why its entry in
	 * m_colTypes is the string type.
	 */
	public static final int PARTITIONED_COL_POS = 7;
	/**
	 * Column layout written by populate: 0 name, 1 type, 2 owner, 3 status, 4 total docs, 5 failed
	 * docs, 6 unsynchronized docs, 7 partitioned flag.
	 */
	private static final int NUM_COLS=8;
	
	public static final String INVALID_STATUS_IMAGE="/em/database/images/erroricon_status.gif";
	public static final String VALID_STATUS_IMAGE="/em/database/images/okind_status.gif";
	public static final String INPROGRESS_STATUS_IMAGE="/em/database/images/in_progress.gif";
	public static final String PART_INVALID_STATUS_IMAGE="/em/database/images/partinvalid_status.gif";
	public static final String PART_INPROGRESS_STATUS_IMAGE="/em/database/images/partinprogress_status.gif";
	/**
	 * INDEX_NAME_COL_POS and INDEX_OWNER_COL_POS are read back by setSelectedIndex to turn a row
	 * position into the name and owner selection.
	 */
	public static final int INDEX_NAME_COL_POS=0;
	public static final int INDEX_OWNER_COL_POS=2;
	/**
	 * These counters start at zero in a new instance; populate only adds to them, and no code here
	 * sets them back to zero.
	 */
	private Long m_validIndexesCount = new Long(0);
	private Long m_inValidIndexesCount = new Long(0);
	private Long m_inProgressIndexesCount = new Long(0);
	/**
	 * Counts every row that populate adds, including rows whose status matched none of the display
	 * statuses, so it can exceed the sum of the five status counters.
	 */
	private Long m_totalIndexesCount = new Long(0);
	private Long m_partInvalidIndexesCount = new Long(0);
	private Long m_partInProgressIndexesCount = new Long(0);
	/**
	 * Holds the constructor's locale and is passed to TextIndexPartitionList and used to format
	 * the refresh time; set_locale changes only this copy, not the base class locale that
	 * formatNumber and getIndexSizeList read through getLocale.
	 */
	private Locale m_locale=null;
	/**
	 * Target database connection for every CTXSYS and dictionary query in this class;
	 * setEMConnection also updates version10OrHigher from it, but the set_m and setM_ setters do
	 * not.
	 */
	private EMConnection m_EMConnection=null;	
	private static final Log4jLogger s_log = 
							Log4jLogger.getInstance("TextIndexHealthList");
	private int m_selectedIndex = -1;
	/**
	 * Together with m_selectedIndexOwner this forms the "owner_name" key into m_indexesDetails;
	 * the name alone cannot find an entry.
	 */
	private String m_selIdxName = null;
	private boolean m_statisticsProcessStarted = false;
	private Exception m_exception = null;
	/**
	 * Starts true and changes only through setVersion10OrHigher, which setEMConnection calls for a
	 * non-null connection.
	 */
	private boolean version10OrHigher = true;
	// column types: 0 = string, 1 = long
	private static int[] m_colTypes=new int[]{0,0,0,0,
		1,1,1,0};
		
	/**
	 * Replaced as a whole by populate; its iteration order follows the name ordering of
	 * getAllIndexes, which is also the order populate writes rows in, so row i is the map's i-th
	 * value as written.
	 */
	private LinkedHashMap m_indexesDetails = new LinkedHashMap();
	private Date m_refreshDate;
	private String m_targetType;
	private String m_targetDB;
	
	private boolean m_statisticsInitialized = false;
	/**
	 * Raw size report text; the parsed form kept in m_selectedIndexSizeDataParsed is what
	 * getIndexSizeList reads.
	 */
	private String m_selectedIndexSizeData = null;
	/**
	 * resetStatsData swaps in a new empty list rather than null, so getIndexSizeList has a list to
	 * pass on unless a caller sets null.
	 */
	private ArrayList m_selectedIndexSizeDataParsed = new ArrayList();
	private String m_selectedIndexStatisticsData = null;
	private TextIndexStatistics m_selectedIndexStatistics = null;
	private TextIndexObjectDetails m_selectedIndexObjects = null;
	private String m_selectedIndexObjectsData = null;
	private String m_selectedIndexPartitionName = null;
	private TextIndexErrorViewDataSource m_selectedIndexErrorDetails=null;
	private TextIndexLogViewDataSource m_selectedIndexLogDetails = null;
	private String m_selectedIndexCreateScript=null;
	private TextIndexSyncViewDataSource m_selectedIndexSyncViewDS;
	private TextIndexOptimizeViewDataSource m_selectedIndexOptimizeViewDS;
	private TextIndexRebuildViewDataSource m_selectedIndexRebuildViewDS;
	private TextIndexOpNonPartitionBean m_selectedIndexNonPartitionBean;
	private String m_selectedIndexOwner = null;
	/**
	 * Filled by setOracleHome from the repository and used only as the fallback base for the log
	 * directory.
	 */
	private String m_oracleHome = null;
	/**
	 * Must be set through setCommonEntryAttributes before createLogRecord, which reads it without
	 * a null check.
	 */
	private TextIndexOperationViewCommonBean m_commonAttributes = null;
	private String m_statsCollectedOn = null;
	private String m_currentIndexAction = null;
	
	
	/**
	 * Passes NUM_COLS to the base class so the table has eight columns; the locale goes both to
	 * the base class, where getLocale reads it, and to m_locale.
	 */
	public TextIndexHealthList(Locale locale) {
		super(NUM_COLS);
		setLocale(locale);
		m_locale = locale;		
		setBlockSize(BLOCK_SIZE);
		// Every column is made sortable with a comparator that matches its type from m_colTypes;
		// afterwards column 0 is given sorting status 2 instead of 1.
		for (int i=0;i<NUM_COLS;i++)
		{
			setColumnSortingStatus(i, 1);
			if (m_colTypes[i]==1)
				setComparator(i,new UIXDataSourceComparatorLong(i));			
			else
				setComparator(i,new UIXDataSourceComparatorString(i));			
		}
		setColumnSortingStatus(0, 2);
	}
	
  
  /* Calculates the Partitioned Indexes status based on the status
   * of the individual partitions 
   * 
   */
	private void calculatePartitionIndexStatus(LinkedHashMap indexHealthDetailsList)
	{
			// Only partitioned indexes are touched. Each partition's raw status is rewritten to a
			// display status, and the parent's in-progress and invalid partition counters are
			// incremented.
			Iterator itr = indexHealthDetailsList.keySet().iterator();
			// Example: partitions reporting USABLE/VALID, INPROGRS/VALID and UNUSABLE/VALID end up
			// shown as Valid, In Progress and Invalid, leaving the parent with one in-progress and
			// one invalid partition.
			while (itr.hasNext())
			{
					TextIndexHealthDetails healthObj = (TextIndexHealthDetails)indexHealthDetailsList.get(itr.next());
					if (healthObj.isPartitioned())
					{
						// The parent's total document count is replaced by the sum of its
						// partitions' counts, summed as a long.
						long docCount = 0;
						// Iterates the map keyed by partition index name; the map keyed by table
						// partition name holds the same objects, so the status rewrites show
						// through both.
						Iterator partItr = healthObj.getPartitionDetails().values().iterator();
						while (partItr.hasNext())
						{
							PartitionIndexHealthDetails partitionObj = 
								(PartitionIndexHealthDetails)partItr.next();
							
								docCount = docCount + partitionObj.getTotalDocCount().longValue();
								String status = partitionObj.getStatus();
								String domStatus = partitionObj.getDomIdxOpStatus();
								
								
								// A combination that matches none of these branches keeps its raw
								// status text. An UNUSABLE status or a FAILED domain op status
								// marks the partition invalid.
								if (status.equals("USABLE") && domStatus.equals("VALID"))
								{
									partitionObj.setStatus(VALID_STATUS);
								}
								else if (status.equals("INPROGRS") && domStatus.equals("VALID"))
								{
									healthObj.setNoOfInProgressPartitions(healthObj.getNoOfInProgressPartitions()+1);
									partitionObj.setStatus(IN_PROGRESS_STATUS);
								}
								else if (status.equals("UNUSABLE"))
								{
									// The branches exclude each other, so a partition adds at most
									// one to either counter; one that is UNUSABLE with a FAILED
									// domain status counts once as invalid.
									healthObj.setNoOfInvalidPartitions(healthObj.getNoOfInvalidPartitions()+1);
									partitionObj.setStatus(INVALID_STATUS);
								}
								else if ("FAILED".equals(domStatus))
								{
									healthObj.setNoOfInvalidPartitions(healthObj.getNoOfInvalidPartitions()+1);
									partitionObj.setStatus(INVALID_STATUS);
								}
								
						}						
						healthObj.setTotalDocCount(new Long(docCount));
					}
			}
	}
	
	/* Calculates the index status based on Index status and DOMI status
    * 
    * 
    */
	private void calculateIndexStatus(LinkedHashMap indexHealthDetailsList)
	{			
		// The partition pass must run first, because the partitioned branch below reads the
		// in-progress and invalid partition counters that it sets.
		calculatePartitionIndexStatus(indexHealthDetailsList);
		// Each index is checked once after the partition pass; both branches apply the same raw
		// tests, but only the partitioned branch can yield the two partition display statuses.
		Iterator itr = indexHealthDetailsList.values().iterator();		
		while (itr.hasNext())
		{
		 TextIndexHealthDetails healthObj = (TextIndexHealthDetails)itr.next();
		 String idxStatus = healthObj.getIndexStatus();
		 String domStatus = healthObj.getDomIdxOpStatus();
		 if (healthObj.isPartitioned())
		 {
		 	 // Both spellings "INPROGRS" and "INRPOGRS" are accepted as the in-progress status.
		 	 if ((idxStatus.equals("INPROGRS") && domStatus.equals("VALID"))||
		 			 (idxStatus.equals("INRPOGRS") && domStatus.equals("VALID")))
	         {
				healthObj.setIndexStatus(IN_PROGRESS_STATUS);
	         }
	         else if (idxStatus.equals("UNUSABLE"))
	         {
				healthObj.setIndexStatus(INVALID_STATUS);
	         }
	         else if ("FAILED".equals(domStatus))
	         {
				healthObj.setIndexStatus(INVALID_STATUS);
	         }
	         else if (idxStatus.equals("VALID") && domStatus.equals("VALID") && 
	        		 healthObj.getNoOfInProgressPartitions()==0 && 
	        		 healthObj.getNoOfInvalidPartitions()==0)
	         {
	        	 healthObj.setIndexStatus(VALID_STATUS);
	         }
	         else if (idxStatus.equals("VALID") && domStatus.equals("VALID") && 
	        		 healthObj.getNoOfInProgressPartitions()>0 && 
	        		 healthObj.getNoOfInvalidPartitions()==0)
	         {
	        	 healthObj.setIndexStatus(PART_IN_PROGRESS_STATUS);
	         }
	         else if (idxStatus.equals("VALID") && domStatus.equals("VALID") && 
	        		 healthObj.getNoOfInvalidPartitions()>0)
	         {
	        	 healthObj.setIndexStatus(PART_INVALID_STATUS);
	         }
		 }
		 else
		 {
	         // Without partitions VALID/VALID is tested first, so only a combination that fails it
	         // reaches the in-progress and invalid tests.
	         if (idxStatus.equals("VALID") && domStatus.equals("VALID"))
	         	{
	        	 healthObj.setIndexStatus(VALID_STATUS);
	         	}
	         else if ((idxStatus.equals("INPROGRS") && domStatus.equals("VALID"))||
	        		 (idxStatus.equals("INRPOGRS") && domStatus.equals("VALID")))
	         {
	        	 	healthObj.setIndexStatus(IN_PROGRESS_STATUS);
	         }
	         else if (idxStatus.equals("UNUSABLE"))
	         {
	        	 healthObj.setIndexStatus(INVALID_STATUS);
	         }
	         else if ("FAILED".equals(domStatus))
	         {
	        	 healthObj.setIndexStatus(INVALID_STATUS);
	         }
		 }
		}		
	}
	
	/**
     * Submits a job for the selected index through the JobManager.
     * @param jobAction
     * @param jobSuffix
     * @param scheduleExpr	
     * @throws SQLException if anything goes wrong with the Scheduler Job.
     */	
	public String submitJob(String jobAction, String jobSuffix, String scheduleExpr)throws SQLException
	{
		s_log.info("Job Schedule Expr:"+scheduleExpr);
		// Hands only the selected index name, not its owner, to JobManager together with the
		// target connection, after logging the schedule expression at info level.
		return JobManager.submitJob(jobAction,getSelectedIndexName(),getEMConnection(),jobSuffix,scheduleExpr);		
	}
	
	
	/**
	 * Attaches each partition row to its parent index in two maps, keyed
	 * "owner_name_partitionIndexName" and "owner_name_tablePartitionName". A partition whose
	 * parent is not in the map causes a NullPointerException.
	 */
	private void populateAllPartitions(LinkedHashMap indexHealthDetailsList) throws SQLException 
	{
		PreparedStatement stmt = null;
		ResultSet result = null;
		
		// Result columns map to the switch below by position: 0 index name, 1 table partition
		// name, 2 sync type, 3 domain op status, 4 status, 5 document count text, 6 table, 7 index
		// partition name, 8 sync parallel degree, 9 sync memory, 10 owner. Rows arrive ordered by
		// index name, then table partition name, and the partition maps keep that order.
		String sSql = "select p.IDX_NAME,t.IXP_TABLE_PARTITION_NAME,t.IXP_SYNC_TYPE,u.DOMIDX_OPSTATUS,u.STATUS," +
    	"to_char(t.IXP_DOCID_COUNT) "+
    	", p.IDX_TABLE "+
    	", t.IXP_INDEX_PARTITION_NAME "+    	
    	", t.IXP_SYNC_PARA_DEGREE "+    	
    	", t.IXP_SYNC_MEMORY "+
    	", p.IDX_OWNER "+
    	" from CTXSYS.CTX_INDEXES p "+
    	" ,CTXSYS.CTX_INDEX_PARTITIONS t "+
		" ,ALL_IND_PARTITIONS u "+
		" where p.idx_name = t.ixp_index_name "+
		" and p.idx_owner = t.ixp_index_owner "+
		" and u.index_name = t.ixp_index_name "+
		" and u.index_owner = t.ixp_index_owner "+
		" and u.partition_name = t.IXP_INDEX_PARTITION_NAME "+
		" order by 1,2 ";
		try
		{
			if (getEMConnection() != null)
			{
				stmt = getEMConnection().prepareStatement(sSql);
				
				result = stmt.executeQuery();
				int ridx = 0;
				int numOfColumns = 0;
				while(result.next())
				{
						if (ridx == 0)
						{
						 // The column count is read once from the first row and reused for all
						 // later rows.
						 numOfColumns = result.getMetaData().getColumnCount();						 
					
						}
						
						PartitionIndexHealthDetails colObj = new PartitionIndexHealthDetails();
						String tableName = null; 
						// Column i is read from JDBC position i+1 because result set columns are
						// numbered from 1.
						for (int i=0;i< numOfColumns;i++)
						{
							switch (i)
							{
								case 0: colObj.setIndexName(result.getString(i+1));break;
										case 1: colObj.setPartitionName(result.getString(i+1));break;
										case 2: colObj.setSyncMode(result.getString(i+1));break;
										case 3: colObj.setDomIdxOpStatus(result.getString(i+1));break;
										case 4: colObj.setStatus(result.getString(i+1));break;
										// The document count is selected through to_char and
										// parsed back; a NULL count makes the Long constructor
										// throw.
										case 5: colObj.setTotalDocCount(new Long(result.getString(i+1)));break;
										case 6: tableName = result.getString(i+1);break;
										case 7: colObj.setPartitionIndexName(result.getString(i+1));break;										
										case 8: 
											String degree = result.getString(i+1);
											// The break belongs to the switch case, not the if, so
											// a null degree only leaves the parallel degree unset.
											if (degree != null)
												colObj.setSyncParallelDegree(new Long(degree));break;
										case 9: colObj.setSyncMemory(result.getString(i+1));break;
										case 10: colObj.setIndexOwner(result.getString(i+1));break;
							}
						}
				
						ridx++;
						
						// This key must match the "owner_name" key built in getAllIndexes for the
						// parent lookup to succeed.
						String hashMapKey = colObj.getIndexOwner()+"_"+colObj.getIndexName();
						// getAllIndexes fills this map before it calls populateAllPartitions, so
						// any parent returned by both queries is found here.
						TextIndexHealthDetails indexHealthObj = (TextIndexHealthDetails)indexHealthDetailsList.get(hashMapKey);
						LinkedHashMap partitionDetails = indexHealthObj.getPartitionDetails();
						
						String hashMapKey2 = hashMapKey+"_"+colObj.getPartitionIndexName();
						// Example: owner APP, index DOCS_IDX and index partition P1 give the key
						// "APP_DOCS_IDX_P1"; calculateUnSyncDocCounts builds the same shape from
						// its pending rows.
						partitionDetails.put(hashMapKey2,colObj);
						
						LinkedHashMap partitionDetailsByPartitionName = indexHealthObj.getPartitionDetailsByPartitionName();
						
						String hashMapKey3 = hashMapKey+"_"+colObj.getPartitionName();
						// The same object is stored under the table partition name, e.g.
						// "APP_DOCS_IDX_SALES_Q1", which is the shape
						// calculateFailedDocCountsForSelectedIndex looks up.
						partitionDetailsByPartitionName.put(hashMapKey3,colObj);
						
				}
			}
				
		}
		finally
		{
			// Runs whether the loop finishes or throws, so the statement and result set are
			// released either way.
			JDBCUtil.close(stmt, result);
		}		
		
	}
	
	// Fills the table rows from the text index details and counts the indexes per status.
	public void populate() throws Exception 
	{
		String validStatus = "Valid";
		String inValidStatus = "Invalid";
		String inProgressStatus = "Inprogress";
		String partInvalidStatus = "Partition Invalid";
		String partInProgressStatus = "Partition Inprogress";
		// Runs the whole load: index rows, partitions, statuses, pending counts and failed counts.
		LinkedHashMap indexHealthDetailsList = getAllIndexes();
		// Replacing the map here means later selection lookups see only the entries from this
		// load.
		m_indexesDetails = indexHealthDetailsList;
		Iterator itr = indexHealthDetailsList.values().iterator();
		
		// Starts at -1 and is pre-incremented, so the first row written is 0; addRows(1) creates
		// each row before setDataAt fills it.
		int rowIdx = -1;
		while(itr.hasNext())
		{
			TextIndexHealthDetails idxHelathObj = (TextIndexHealthDetails)itr.next();
			++rowIdx;
			addRows(1);	
			setDataAt(rowIdx,INDEX_NAME_COL_POS,idxHelathObj.getIndexName());
			setDataAt(rowIdx,1,idxHelathObj.getIndexType());
			setDataAt(rowIdx,INDEX_OWNER_COL_POS,idxHelathObj.getIndexOwner());
			String idxStatus = idxHelathObj.getIndexStatus();
			setDataAt(rowIdx,3,idxStatus);
			// Indexes whose raw status was not mapped to a display status are still counted in the
			// total but fall into none of the per-status counters.
			if (idxStatus.equals(VALID_STATUS))
			{						
				setValidIndexesCount(new Long(getValidIndexesCount().longValue()+1));
			}
			else if (idxStatus.equals(INVALID_STATUS))
			{
				setInValidIndexesCount( new Long(getInValidIndexesCount().longValue()+1));
			}
			else if (idxStatus.equals(IN_PROGRESS_STATUS))
			{
				setInProgressIndexesCount(new Long(getInProgressIndexesCount().longValue()+1));
			}
			else if (idxStatus.equals(PART_IN_PROGRESS_STATUS))
			{
				setPartInProgressIndexesCount(new Long(getPartInProgressIndexesCount().longValue()+1));
			}
			else if (idxStatus.equals(PART_INVALID_STATUS))
			{
				setPartInvalidIndexesCount(new Long(getPartInvalidIndexesCount().longValue()+1));
			}			
			// Columns 4 to 6 receive Long values, matching the Long comparators the constructor
			// installed for those columns.
			setDataAt(rowIdx,4,idxHelathObj.getTotalDocCount());
			setDataAt(rowIdx,5,idxHelathObj.getFailedDocCount());
			setDataAt(rowIdx,6,idxHelathObj.getUnSyncDocCount());			
			if (idxHelathObj.isPartitioned())	
				setDataAt(rowIdx,PARTITIONED_COL_POS,"Yes");
			else
				setDataAt(rowIdx,PARTITIONED_COL_POS,"No");
		
			// Every row adds one here, regardless of its status.
			setTotalIndexesCount(new Long(getTotalIndexesCount().longValue()+1));		
		}		
	}
	
	
	/**
	 * Returns the name of the selected index.
	 */
	public String getSelectedIndexName()
	{
		return m_selIdxName;
	}
	
	/**
	 * Changes only the name; the owner is set separately, and lookups need both to match the
	 * loaded key.
	 */
	public void setSelectedIndexName(String idxName)
	{
		m_selIdxName = idxName;
	}
	
	/**
	 * Returns null when nothing is selected or the owner/name pair is not in the loaded map.
	 */
	public TextIndexHealthDetails getSelectedIndexDetails()
	{
		String selIdxName = getSelectedIndexName();
		String selIdxOwner = getSelectedIndexOwner();
		// Example: owner APP and name DOCS_IDX give "APP_DOCS_IDX", the same key getAllIndexes
		// stored.
		String hashMapKey = selIdxOwner+"_"+selIdxName; 
		return (TextIndexHealthDetails)m_indexesDetails.get(hashMapKey);
	}
	
	
	/**
	 * Builds a new data source on every call from the current parsed size list, using the base
	 * class locale.
	 */
	public TextIIndexSizeDataSource getIndexSizeList()
	{
		TextIIndexSizeDataSource internalIndexDS = null;		
		 internalIndexDS = new TextIIndexSizeDataSource(getLocale());		 
		 internalIndexDS.populateTableData(getSelectedIndexSizeDataParsed());
		return internalIndexDS;
	}
	
  /**
   * Same lookup as getSelectedIndexDetails, returning null under the same conditions.
   */
  public TextIndexHealthDetails getSelectedTextIndexDetail()
  {
	  String selIdxName = getSelectedIndexName();
	  String selIdxOwner = getSelectedIndexOwner();
	  String hashMapKey = selIdxOwner+"_"+selIdxName; 
	  return (TextIndexHealthDetails)m_indexesDetails.get(hashMapKey);
  }
	
	/**
	 * Failed-document counts and index attributes are loaded only the first time a given index's
	 * partition list is requested, and are cached on the details object after that.
	 */
	public TextIndexPartitionList getPartitionList() throws SQLException
	{
		TextIndexPartitionList partitionList = null;
		String selIdxName = getSelectedIndexName();
		String selIdxOwner = getSelectedIndexOwner();
		String hashMapKey = selIdxOwner+"_"+selIdxName; 
		TextIndexHealthDetails indexHealthObj = 
			(TextIndexHealthDetails)m_indexesDetails.get(hashMapKey);
		if (indexHealthObj != null)
		{
			// A new list is built on every call from the locale, the target and the current
			// selection; null is returned when the selection is not in the loaded map.
			partitionList = new TextIndexPartitionList(m_locale,m_targetDB,m_targetType,selIdxName,selIdxOwner);
			if (!indexHealthObj.isLazyAttributesInitialized())
			{
				// This uses the partition-name map, because the failed-count query groups by table
				// partition name.
				calculateFailedDocCountsForSelectedIndex(indexHealthObj.getPartitionDetailsByPartitionName());
				populateIndexAttributes(indexHealthObj);
				indexHealthObj.setLazyAttributesInitialized(true);
			}			
			// Fed the map keyed by partition index name; the failed counts set through the
			// partition-name map show here because both maps share the same objects.
			partitionList.populate(indexHealthObj.getPartitionDetails());
		}
		return partitionList;
	}
	
	
	private void populateIndexAttributes(TextIndexHealthDetails indexHealthObj) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet result = null;
		// Both the name and the owner are bound as parameters; each returned row is one attribute
		// and its value.
		String sSql = "select IXV_ATTRIBUTE , IXV_VALUE " +
		" from CTXSYS.CTX_INDEX_VALUES " +
		" where IXV_INDEX_NAME = ? " +
		" and IXV_INDEX_OWNER = ? ";
		try
		{
			if (getEMConnection() != null)
			{
				stmt = getEMConnection().prepareStatement(sSql);
				stmt.setString(1,indexHealthObj.getIndexName());
				stmt.setString(2,indexHealthObj.getIndexOwner());
				result = stmt.executeQuery();
				int ridx = 0;
				int numOfColumns = 0;
				HashMap attributes = new HashMap();
				while(result.next())
				{
					// A repeated attribute name keeps only the value read last, because
					// HashMap.put replaces the earlier entry.
					attributes.put(result.getString(1),result.getString(2));	
				}
				// An index with no attribute rows still receives an empty map; without a
				// connection its attributes are left as they were.
				indexHealthObj.setIndexAttributes(attributes);
			}				
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}	
	}
	
	
	/*
	 * Method that returns the values coming from the Healths 
	 * table to be rendered by the UIX pages
	 */
	@Override
	public Object selectValue(RenderingContext context, Object select) 
	{
		// Reads the base class's current row m_rowIndex; each key maps to one column or one URL,
		// and unknown keys go to the base class. select must not be null, since equals is called
		// on it.
		Object retObj = null;
		if (select.equals("indexName"))
		{	
				retObj = getDataAt(m_rowIndex,INDEX_NAME_COL_POS);
				
		}
		else if(select.equals("iType")) 
		{
				retObj = getDataAt(m_rowIndex,1);
		}
		else if(select.equals("ownr")) 
		{
				retObj = getDataAt(m_rowIndex,INDEX_OWNER_COL_POS);
		}
		else if(select.equals("status")) 
		{
				retObj = getDataAt(m_rowIndex,3);
		}
		else if(select.equals("totalDocs")) 
		{
				retObj = getDataAt(m_rowIndex,4);
		}
		else if(select.equals("fDocs")) 
		{
			retObj = getDataAt(m_rowIndex,5);
		}
		else if(select.equals("unsynDocs")) 
		{
			retObj = getDataAt(m_rowIndex,6);
		}
		else if(select.equals("parts")) 
		{
			retObj = getDataAt(m_rowIndex,PARTITIONED_COL_POS);
		}		
		else if(select.equals("fDocURLFlag"))
		{
			// Column 5 holds the Long failed count set in populate(), so this String cast depends
			// on what getDataAt returns.
			String fDocCount = (String)getDataAt(m_rowIndex,5);
			if (fDocCount.equals("0"))
				retObj = new Boolean(false);
			else
				retObj = new Boolean(true);
		}
		else if (select.equals("indexURL"))
		{
				// The link passes the rendered row position, not the index name, so it stays valid
				// only while the row order is unchanged.
				StringBuffer destURL = new StringBuffer(TEXT_MANAGER_MAIN_PAGE);
				destURL.append("?");
			    destURL.append("event=onView");			
	    		destURL.append("&");
	    		destURL.append("index_pos");
	    		destURL.append("="+m_rowIndex);
	    		destURL.append("&");
	    		// The index is identified by "index_pos", the row position, alongside the onView
	    		// event, the encoded target name and the target type.
	    		destURL.append("target="+encodeParam(getTargetDB()));
	    		destURL.append("&");
	    		destURL.append("type"+"="+getTargetType());
	    		retObj=destURL.toString();						
		}
		else if (select.equals("fDocsURL"))
		{
			// Same shape as indexURL, but it carries the onErrorView event to open the
			// failed-documents view.
			StringBuffer destURL = new StringBuffer(TEXT_MANAGER_MAIN_PAGE);
			destURL.append("?");
		   destURL.append("event=onErrorView");			
		  destURL.append("&");
		  destURL.append("index_pos");
		  destURL.append("="+m_rowIndex);
		  destURL.append("&");
		  destURL.append("target="+encodeParam(getTargetDB()));
		  destURL.append("&");
		  destURL.append("type"+"="+getTargetType());
		  retObj=destURL.toString();						
		}		
		else
	    	retObj = super.selectValue(context,select);
		return retObj;
    }
  
		@Override
		public void reset()
		{
			super.reset();			
		}
		
		@Override
		public void removeRow(int removeIndex)
		{
			super.removeRow(removeIndex);
		}  	
		
		/**
		 * 
		 * @param emConnection EMConnection used to fetch the index data.
		 */
	public void setEMConnection(EMConnection emConnection)
	{
	 m_EMConnection = emConnection;
	 // A null connection is stored but leaves version10OrHigher at its previous value, which is
	 // true by default.
	 if (emConnection != null)
	 {
		 setVersion10OrHigher(emConnection.isVersionEqualOrHigher("10.0"));
	 }
	}	
	
	/** Returns EMConnection object.
     * @return EMConnection java object
     */	
	public EMConnection getEMConnection()
	{
	 return m_EMConnection;
	}
	
	
	/**
	 * Get the metadata info from the Ctx Repository table.
	 */
	private LinkedHashMap getAllIndexes() throws Exception
	{
		PreparedStatement stmt = null;
		ResultSet result = null;
		LinkedHashMap indexHealthDetailsList = new LinkedHashMap();
		// The decode turns PARTITIONED into '1' or '0' before setPartitioned receives it; columns
		// map to the switch by position, with position 12 holding the sync parallel degree.
		String sSql = "select p.IDX_NAME,p.IDX_TYPE,p.IDX_TABLE_OWNER,u.DOMIDX_OPSTATUS,u.STATUS," +
    	"to_char(p.IDX_DOCID_COUNT),decode(u.PARTITIONED,'YES','1','0') "+
     	" ,p.IDX_TABLE "+
    	" ,p.IDX_TEXT_NAME "+
    	" ,u.DEGREE "+
    	" , p.IDX_SYNC_MEMORY "+
    	" , p.IDX_OWNER "+
    	" , p.IDX_SYNC_PARA_DEGREE "+
    	" from CTXSYS.CTX_INDEXES p "+
    	",all_indexes u "+
		" where "+
		" u.index_name = p.idx_name "+
		" and u.owner = p.idx_owner "+
		" order by 1";
		
		try
		{
			// Without a connection nothing is queried, the map stays empty and the passes below
			// are skipped, so populate adds no rows.
			if (getEMConnection() != null)
			{
				// IDX_SYNC_PARA_DEGREE is queried only on 11.1 or later. The loop below reads
				// columns by the result's actual column count, so case 12 is skipped on older
				// databases.
				if (!getEMConnection().isVersionEqualOrHigher("11.1"))
			{
			  sSql = "select p.IDX_NAME,p.IDX_TYPE,p.IDX_TABLE_OWNER,u.DOMIDX_OPSTATUS,u.STATUS," +
	    	"to_char(p.IDX_DOCID_COUNT),decode(u.PARTITIONED,'YES','1','0') "+
	     	" ,p.IDX_TABLE "+
	    	" ,p.IDX_TEXT_NAME "+
	    	" ,u.DEGREE "+
	    	" , p.IDX_SYNC_MEMORY "+
	    	" , p.IDX_OWNER "+
	    	" from CTXSYS.CTX_INDEXES p "+
	    	",all_indexes u "+
			" where "+
			" u.index_name = p.idx_name "+
			" and u.owner = p.idx_owner "+
			" order by 1";				
			}
				stmt = getEMConnection().prepareStatement(sSql);
				result = stmt.executeQuery();
				int ridx = 0;
				int numOfColumns = 0;
				while(result.next())
				{
						if (ridx == 0)
						{
						 numOfColumns = result.getMetaData().getColumnCount();						 					
						}
						
						TextIndexHealthDetails colObj = new TextIndexHealthDetails();
						
						for (int i=0;i< numOfColumns;i++)
						{
							switch (i)
							{
								case 0: colObj.setIndexName(result.getString(i+1));break;
										case 1: colObj.setIndexType(result.getString(i+1));break;
										case 2: colObj.setTableOwner(result.getString(i+1));break;
										case 3: colObj.setDomIdxOpStatus(result.getString(i+1));break;
										case 4: colObj.setIndexStatus(result.getString(i+1));break;
										case 5: colObj.setTotalDocCount(new Long(result.getString(i+1)));break;
										case 6: colObj.setPartitioned(result.getString(i+1));break;
										case 7: colObj.setTableName(result.getString(i+1));break;
										case 8: colObj.setIndexTextName(result.getString(i+1));break;
										case 9: colObj.setDegree(result.getString(i+1));break;
										case 10: colObj.setSyncMemorySize(result.getString(i+1));break;
										case 11: colObj.setIndexOwner(result.getString(i+1));break;
										case 12: 
											String parallelDegree = result.getString(i+1);
											if (parallelDegree != null)
												colObj.setSyncParallelDegree(new Long(parallelDegree));break;
							}
							
						}
						ridx++;

						// Example: owner APP and index DOCS_IDX give "APP_DOCS_IDX"; a repeated
						// key would replace the earlier value but keep its first position in the
						// LinkedHashMap.
						String hashMapKey = colObj.getIndexOwner()+"_"+colObj.getIndexName();
						indexHealthDetailsList.put(hashMapKey,colObj);
				}
			}
		}
		catch (Exception sqEx)
		{
			// The full stack trace is logged, then the same exception is rethrown, so callers
			// still see its original type.
			logException(sqEx);
			throw sqEx;
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}		

			
		// Order matters: statuses need partitions loaded first, and the unsynchronized counts look
		// up partitions in the maps that populateAllPartitions fills.
		if (!indexHealthDetailsList.isEmpty())		
		{
		    populateAllPartitions(indexHealthDetailsList);
	    	calculateIndexStatus(indexHealthDetailsList);			
		// calculate the number of unsynchronized docs 				
			calculateUnSyncDocCounts(indexHealthDetailsList);
			calculateFailedDocCounts(indexHealthDetailsList);
		}


		return indexHealthDetailsList;
	}	
	
	/* failed docs are fetched directly from the ctx error table */
	private void calculateFailedDocCounts(LinkedHashMap indexHealthDetailsList) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet result = null;
		
		// DISTINCT yields one row per owner and index that has errors, so getFailedDocCount runs
		// once for each such index.
		String sSql =  "select DISTINCT ERR_INDEX_OWNER,ERR_INDEX_NAME " +
				" from CTXSYS.CTX_INDEX_ERRORS ";
	
			try{
				if (getEMConnection() != null)
				{
					stmt = getEMConnection().prepareStatement(sSql);
					result = stmt.executeQuery();
					
					while(result.next())
					{
						String idxOwner = result.getString(1);
						String idxName = result.getString(2);
						String hashMapKey = idxOwner+"_"+idxName;
						TextIndexHealthDetails healthObj = (TextIndexHealthDetails)indexHealthDetailsList.get(hashMapKey);
						
						// Error rows for indexes absent from the loaded map are skipped.
						if (healthObj != null)
						{
							// Builds "TABLEOWNER.TABLE" from the table owner and table name read
							// in getAllIndexes.
							String fullTableName = healthObj.getTableOwner()+"."+healthObj.getTableName();
							healthObj.setFailedDocCount(new Long(getFailedDocCount(idxName,fullTableName)));									
						}
						
					}
				}
			}
			finally
			{
				JDBCUtil.close(stmt, result);
			}		
	}
	
	/**
	 * Counts the base-table rows whose ROWIDs appear as error text keys for the index name. The
	 * table name is passed through SQLCheckUtil.QualifiedSQLName before it is concatenated. The
	 * filter is on name only, not owner.
	 */
	private int getFailedDocCount(String indexName,String tableName) throws SQLException
	{
			PreparedStatement stmt = null;
			ResultSet result = null;
			String sSql = "select count(1) from "+SQLCheckUtil.QualifiedSQLName(tableName) +			
					" where ROWID IN  (select ERR_TEXTKEY from CTXSYS.CTX_INDEX_ERRORS " +
					" where err_index_name=?)";
		
			try{
				if (getEMConnection() != null)
				{
					stmt = getEMConnection().prepareStatement(sSql);
					stmt.setString(1, indexName);
					result = stmt.executeQuery();
					// A count without GROUP BY returns exactly one row, so the final return of 0
					// is reached only when there is no connection.
					if (result.next())
					{
						return result.getInt(1);
					}				
				}
			}
			finally
			{
				JDBCUtil.close(stmt, result);
			}
			return 0;
	}
	
	
	private void calculateFragmentationPercents(LinkedHashMap indexHealthDetailsList) throws SQLException, IOException
	{
		Iterator itr = indexHealthDetailsList.values().iterator();
		while (itr.hasNext())
		{
			TextIndexHealthDetails healthObj = 
				(TextIndexHealthDetails)itr.next();
			String ownerName = healthObj.getIndexOwner();
			String indexName= healthObj.getIndexName();
			String partitionName = null;
			
			if (healthObj.isPartitioned())
			{
					int docCount = 0;
					Iterator partItr = healthObj.getPartitionDetails().values().iterator();
					while (partItr.hasNext())
					{
						PartitionIndexHealthDetails partitionObj = 
							(PartitionIndexHealthDetails)partItr.next();
						partitionName = partitionObj.getPartitionIndexName();
						Long fragPercent = getFragmentationPercent(ownerName,indexName,partitionName);
						partitionObj.setFragmentPercent(fragPercent);
					}						
			}
			else
			{		
				Long fragPercent = getFragmentationPercent(ownerName,indexName,partitionName);	
				healthObj.setFragmentPercent(fragPercent);
			}
		}	
	}
	
	/**
	 * Every pending row adds 1 to its index's count, and also to its partition's count when a
	 * partition name is present and found. The partition key uses PND_PARTITION_NAME against the
	 * map keyed by partition index name.
	 */
	private void calculateUnSyncDocCounts(LinkedHashMap indexHealthDetailsList) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet result = null;
		
		String sSql =  "select PND_INDEX_OWNER,PND_INDEX_NAME,PND_PARTITION_NAME " +
				" from CTXSYS.CTX_PENDING " +
				" order by PND_INDEX_NAME,PND_PARTITION_NAME ";
		try{
			if (getEMConnection() != null)
			{
				stmt = getEMConnection().prepareStatement(sSql);
				result = stmt.executeQuery();
				
				while(result.next())
				{
					String idxOwner = result.getString(1);
					String idxName = result.getString(2);
					String partitionName = result.getString(3);					
					String hashMapKey = idxOwner+"_"+idxName;
					TextIndexHealthDetails healthObj = (TextIndexHealthDetails)indexHealthDetailsList.get(hashMapKey);
					if (healthObj != null)
					{
						// Example: three pending rows for APP.DOCS_IDX, two of them naming
						// partition P1, raise the index count by 3 and the count for P1 by 2.
						healthObj.setUnSyncDocCount(new Long(healthObj.getUnSyncDocCount().longValue()+1));
						if (partitionName != null)
						{
						 LinkedHashMap partitions = healthObj.getPartitionDetails();
						 String hashMapKey2 = hashMapKey+"_"+partitionName; 
						 PartitionIndexHealthDetails partitionObj = (PartitionIndexHealthDetails)partitions.get(hashMapKey2);
						 if (partitionObj != null)
							 partitionObj.setUnSyncDocCount(new Long(partitionObj.getUnSyncDocCount().longValue()+1));
						}
					}					
				}
			}
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}		
	}
	
    /**
     * method to format numbers.
     */
    protected final String formatNumber(long value)
    {
         // Exactly one fraction digit; for example, 12345 in an English locale formats as
         // "12,345.0".
         return formatNumber(value, 1, 1);
    }
    
    /**
     * method to format the number according to the Locale with the min and max digits.
     */
    protected final String formatNumber(long value, int minDec,  int maxDec)
    {
        
        // A new locale formatter is made on each call, so the digit settings of one call never
        // carry over to another.
        NumberFormat fmt = DecimalFormat.getInstance(getLocale());
        fmt.setMaximumFractionDigits(maxDec);
        fmt.setMinimumFractionDigits(minDec);
        return fmt.format(value);
    }
    
		public void setValidIndexesCount(Long m_validIndexesCount) {
			this.m_validIndexesCount = m_validIndexesCount;
		}
		public Long getValidIndexesCount() {
			return m_validIndexesCount;
		}
		/**
		 * Uses Long.toString with no locale grouping, so 1234 gives "1234", unlike formatNumber.
		 */
		public String getValidIndexesCountAsStr() {
			return m_validIndexesCount.toString();
		}
		public void setInValidIndexesCount(Long m_inValidIndexesCount) {
			this.m_inValidIndexesCount = m_inValidIndexesCount;
		}
		public Long getInValidIndexesCount() {
			return m_inValidIndexesCount;
		}
		public String getInvalidIndexesCountAsStr() {
			return m_inValidIndexesCount.toString();
		}
		public void setInProgressIndexesCount(Long m_inProgressIndexesCount) {
			this.m_inProgressIndexesCount = m_inProgressIndexesCount;
		}
		public Long getInProgressIndexesCount() {
			return m_inProgressIndexesCount;
		}
		public String getInProgressIndexesCountAsStr() {
			return m_inProgressIndexesCount.toString();
		}
		public void setTotalIndexesCount(Long m_totalIndexesCount) {
			this.m_totalIndexesCount = m_totalIndexesCount;
		}
		public Long getTotalIndexesCount() {
			return m_totalIndexesCount;
		}
		public String getTotalIndexesCountAsStr() {
			return m_totalIndexesCount.toString();
		}
		/**
		 * Changes only m_locale, not the locale held by the base class that getLocale returns.
		 */
		public void set_locale(Locale locale) {
			this.m_locale = locale;
		}
		public Locale get_locale() {
			return m_locale;
		}
		/**
		 * Sets the same field as setEMConnection but leaves version10OrHigher unchanged.
		 */
		public void setM_EMConnection(EMConnection m_EMConnection) {
			this.m_EMConnection = m_EMConnection;
		}
		public EMConnection getM_EMConnection() {
			return m_EMConnection;
		}
		public void setPartInvalidIndexesCount(Long m_partInvalidIndexesCount) {
			this.m_partInvalidIndexesCount = m_partInvalidIndexesCount;
		}
		public Long getPartInvalidIndexesCount() {
			return m_partInvalidIndexesCount;
		}
		public String getPartInvalidIndexesCountAsStr() {
			return m_partInvalidIndexesCount.toString();
		}
		public void setPartInProgressIndexesCount(Long m_partInProgressIndexesCount) {
			this.m_partInProgressIndexesCount = m_partInProgressIndexesCount;
		}
		public Long getPartInProgressIndexesCount() {
			return m_partInProgressIndexesCount;
		}
		public String getPartInProgressIndexesCountAsStr() {
			return m_partInProgressIndexesCount.toString();
		}
		/**
		 * Another setter for the same connection field, also without the version update.
		 */
		public void set_m_EMConnection(EMConnection m_EMConnection) {
			this.m_EMConnection = m_EMConnection;
		}
		public EMConnection get_m_EMConnection() {
			return m_EMConnection;
		}

		/**
		 * The parameter is a row position, not a stored index. It copies the name and owner from
		 * that row, and m_selectedIndex keeps its value of -1.
		 */
		public void setSelectedIndex(int m_selectedIndex) {
			this.m_selIdxName = (String)getDataAt(m_selectedIndex,INDEX_NAME_COL_POS);
			setSelectedIndexOwner((String)getDataAt(m_selectedIndex, TextIndexHealthList.INDEX_OWNER_COL_POS));
		}
		public int getSelectedIndex() {
			return m_selectedIndex;
		}
		
		public String getRefreshedAt()
		{
			// The JVM's default time zone ID is passed along with m_locale; setRefreshDate must
			// have been called first so there is a date to format.
			String timezone = TimeZone.getDefault().getID();
			return NLSUtil.getFormattedDateWithTZ(m_locale, m_refreshDate,timezone);
		}
		
		public void setRefreshDate(Date m_refreshDate) {
			this.m_refreshDate = m_refreshDate;
		}

		public Date getRefreshDate() {
			return m_refreshDate;
		}

		public void setTargetType(String m_targetType) {
			this.m_targetType = m_targetType;
		}

		public String getTargetType() {
			return m_targetType;
		}

		public void setTargetDB(String m_targetDB) {
			this.m_targetDB = m_targetDB;
		}
		public String getTargetDB() {
			return m_targetDB;
		}
		
		public String getStatusPagePath()
		{
    		// Carries the onStatusLoad event with the encoded target name and the target type.
    		StringBuffer destURL = new StringBuffer(TEXT_MANAGER_MAIN_PAGE);
	    	destURL.append("?");
	    	destURL.append("event=").append(STATUS_PAGE_LOAD_EVENT);								    			    
	    	destURL.append("&");
	    	destURL.append("target="+encodeParam(getTargetDB()));
		    destURL.append("&");
		    destURL.append("type"+"="+getTargetType());			    			   
		    return destURL.toString();
		}
		
		public String getProcessingDonePagePath()
		{
    		// Carries the processingDone event with the encoded target name and the target type.
    		StringBuffer destURL = new StringBuffer(TEXT_MANAGER_MAIN_PAGE);
	    	destURL.append("?");
	    	destURL.append("event=").append("processingDone");								    			    
	    	destURL.append("&");
	    	destURL.append("target="+encodeParam(getTargetDB()));
		    destURL.append("&");
		    destURL.append("type"+"="+getTargetType());			    			   
		    return destURL.toString();
		}		

		public String getIndexViewPagePath()
		{
			// Unlike the row-position links from selectValue, this names the index by its encoded
			// name and owner, so it does not depend on the table's row order.
			StringBuffer destURL = new StringBuffer(TEXT_MANAGER_MAIN_PAGE);
			destURL.append("?");
			destURL.append("event=onView");			
			destURL.append("&");
			destURL.append("selIdxName=");
			destURL.append(encodeParam(getSelectedIndexName()));
			destURL.append("&");
			destURL.append("selIdxOwner=");
			destURL.append(encodeParam(getSelectedIndexOwner()));
			destURL.append("&");
			destURL.append("target="+encodeParam(getTargetDB()));
			destURL.append("&");
			destURL.append("type"+"="+getTargetType());			    			   
			return destURL.toString();

		}
		
		public String getIndexViewGeneralPagePath()
		{
    		// Carries the onGeneral event with the target but no index parameters.
    		StringBuffer destURL = new StringBuffer(TEXT_MANAGER_MAIN_PAGE);
	    	destURL.append("?");
	    	destURL.append("event=onGeneral");			
	    	destURL.append("&");
	    	destURL.append("target="+encodeParam(getTargetDB()));
		    destURL.append("&");
		    destURL.append("type"+"="+getTargetType());			    			   
		    return destURL.toString();		    

		}
		
		/**
		 * Writes are synchronized, but the reads are not.
		 */
		public void setStatisticsInitialized(boolean m_statisticsInitialized) {
			synchronized (this)
			{
				this.m_statisticsInitialized = m_statisticsInitialized;
			}
		}
		
		public boolean isStatisticsInitialized() {
			return m_statisticsInitialized;
		}
		
		public void setStatisticsProcessStarted(boolean m_statisticsProcessStarted) {
			synchronized (this)
			{
				this.m_statisticsProcessStarted = m_statisticsProcessStarted;
			}
		}
		
		public boolean getStatisticsProcessStarted() {
			return m_statisticsProcessStarted;
		}

		public void setSelectedIndexSizeData(String m_selectedIndexSizeData) {
			this.m_selectedIndexSizeData = m_selectedIndexSizeData;
		}

		public String getSelectedIndexSizeData() {
			return m_selectedIndexSizeData;
		}

		/**
		 * Holds an exception for later retrieval through getException; resetSelectedIndexData sets
		 * it back to null.
		 */
		public void setException(Exception m_exception) {
			this.m_exception = m_exception;
		}

		public Exception getException() {
			return m_exception;
		}

		public void setSelectedIndexSizeDataParsed(ArrayList m_selectedIndexSizeDataParsed) {
			this.m_selectedIndexSizeDataParsed = m_selectedIndexSizeDataParsed;
		}

		public ArrayList getSelectedIndexSizeDataParsed() {
			return m_selectedIndexSizeDataParsed;
		}

		/**
		 * Writes the same flag as setStatisticsInitialized, but without taking the lock.
		 */
		public void setM_statisticsInitialized(boolean m_statisticsInitialized) {
			this.m_statisticsInitialized = m_statisticsInitialized;
		}

		public boolean isM_statisticsInitialized() {
			return m_statisticsInitialized;
		}

		public void setSelectedIndexStatisticsData(String m_selectedIndexStatisticsData) {
			this.m_selectedIndexStatisticsData = m_selectedIndexStatisticsData;
		}

		public String getSelectedIndexStatisticsData() {
			return m_selectedIndexStatisticsData;
		}

		public void setSelectedIndexStatistics(TextIndexStatistics m_selectedIndexStatistics) {
			this.m_selectedIndexStatistics = m_selectedIndexStatistics;
		}

		public TextIndexStatistics getSelectedIndexStatistics() {
			return m_selectedIndexStatistics;
		}

		/**
		 * Writes the same field as setSelectedIndexSizeDataParsed.
		 */
		public void setM_selectedIndexSizeDataParsed(
				ArrayList m_selectedIndexSizeDataParsed) {
			this.m_selectedIndexSizeDataParsed = m_selectedIndexSizeDataParsed;
		}

		public ArrayList getM_selectedIndexSizeDataParsed() {
			return m_selectedIndexSizeDataParsed;
		}

		public void setSelectedIndexObjects(TextIndexObjectDetails m_selectedIndexObjects) {
			this.m_selectedIndexObjects = m_selectedIndexObjects;
		}

		public TextIndexObjectDetails getSelectedIndexObjects() {
			return m_selectedIndexObjects;
		}

		public void setSelectedIndexObjectsData(String m_selectedIndexObjectsData) {
			this.m_selectedIndexObjectsData = m_selectedIndexObjectsData;
		}

		public String getSelectedIndexObjectsData() {
			return m_selectedIndexObjectsData;
		}
		
		
		
		/**
		 * Failed-error counts per table partition are found by mapping each error ROWID to its
		 * data object through dbms_rowid and ALL_OBJECTS. Errors on non-partitioned objects are
		 * excluded.
		 */
		private void calculateFailedDocCountsForSelectedIndex(LinkedHashMap partitions) throws SQLException
		{
			PreparedStatement stmt = null;
			ResultSet result = null;
			
			String sSql =  "select b.subobject_name,count(b.subobject_name) "+
						 " from ctxsys.ctx_index_errors a "+
						 " ,all_objects b "+
						 " where b.object_id = dbms_rowid.rowid_object(a.err_textkey) "+
                         " and b.owner = a.err_index_owner "+
						 " and a.err_index_owner= ? "+
						 " and a.err_index_name= ? "+
						 " and b.subobject_name is not  null "+
		  				 " group by b.subobject_name";
			// Uses the current selection rather than the map's owner, so the map passed in must
			// belong to the selected index or no key will match.
			String idxName = getSelectedIndexName();					
			String idxOwner = getSelectedIndexOwner();
			
			try{
				if (getEMConnection() != null)
				{
					stmt = getEMConnection().prepareStatement(sSql);
					stmt.setString(1, idxOwner);
					stmt.setString(2, idxName);
					result = stmt.executeQuery();
					
					while(result.next())
					{
						String partitionName = result.getString(1);
						Long failedCount = new Long(result.getLong(2));
						if (partitionName != null)
						{					 
						 // Example: errors on rows in table partition SALES_Q1 of APP.DOCS_IDX
						 // produce "APP_DOCS_IDX_SALES_Q1", the shape populateAllPartitions used
						 // for its table-partition map.
						 String hashMapKey = idxOwner+"_"+idxName+"_"+partitionName; 
						 PartitionIndexHealthDetails partitionObj = (PartitionIndexHealthDetails)partitions.get(hashMapKey);
						 if (partitionObj != null)
							 partitionObj.setFailedDocCount(failedCount);
						}						
					}
				}
			}
			finally
			{
				JDBCUtil.close(stmt, result);
			}					  
		}
		
		/**
		 * Clears every piece of statistics report state; the parsed size list becomes a new empty
		 * list rather than null.
		 */
		public void resetStatsData()
		{
			setSelectedIndexObjects(null);
			setSelectedIndexObjectsData(null);
			setSelectedIndexSizeData(null);
			setSelectedIndexSizeDataParsed(new ArrayList());
			setSelectedIndexStatistics(null);
			setSelectedIndexStatisticsData(null);
			setStatsCollectedOn(null);
		}
		
		/**
		 * Also clears the stored exception and the partition name; the selected name and owner and
		 * the view data sources keep their values.
		 */
		public void resetSelectedIndexData()
		{
			setException(null);
			setSelectedIndexPartitionName(null);
			resetStatsData();
		}
			public void setSelectedIndexPartitionName(String m_selectedIndexPartitionName) {
			this.m_selectedIndexPartitionName = m_selectedIndexPartitionName;
		}

		public String getSelectedIndexPartitionName() {
			return m_selectedIndexPartitionName;
		}
		
	
		public void setM_selectedIndexObjects(TextIndexObjectDetails m_selectedIndexObjects) {
			this.m_selectedIndexObjects = m_selectedIndexObjects;
		}

		public TextIndexObjectDetails getM_selectedIndexObjects() {
			return m_selectedIndexObjects;
		}

		
		public void setSelectedIndexErrorDetails(TextIndexErrorViewDataSource selectedIndexErrorDetails) {
			m_selectedIndexErrorDetails = selectedIndexErrorDetails;
		}

		public TextIndexErrorViewDataSource getSelectedIndexErrorDetails() {
			return m_selectedIndexErrorDetails;
		}


		public void setSelectedIndexLogDetails(
				TextIndexLogViewDataSource selectedIndexLogDetails) {
			m_selectedIndexLogDetails = selectedIndexLogDetails;
		}

		public TextIndexLogViewDataSource getSelectedIndexLogDetails() {
			return m_selectedIndexLogDetails;
		}

		public void setSelectedIndexCreateScript(String m_selectedIndexCreateScript) {
			this.m_selectedIndexCreateScript = m_selectedIndexCreateScript;
		}

		public String getSelectedIndexCreateScript() {
			return m_selectedIndexCreateScript;
		}

		public void setSelectedIndexSyncViewDS(
				TextIndexSyncViewDataSource selectedIndexSyncViewDS) {
			m_selectedIndexSyncViewDS = selectedIndexSyncViewDS;
		}

		public TextIndexSyncViewDataSource getSelectedIndexSyncViewDS() {
			return m_selectedIndexSyncViewDS;
		}

		public void setSelectedIndexOptimizeViewDS(
				TextIndexOptimizeViewDataSource m_selectedIndexOptViewDS) {
			this.m_selectedIndexOptimizeViewDS = m_selectedIndexOptViewDS;
		}

		public TextIndexOptimizeViewDataSource getSelectedIndexOptimizeViewDS() {
			return m_selectedIndexOptimizeViewDS;
		}

		public void setSelectedIndexRebuildViewDS(TextIndexRebuildViewDataSource m_selectedIndexRebViewDS) {
			this.m_selectedIndexRebuildViewDS = m_selectedIndexRebViewDS;
		}

		public TextIndexRebuildViewDataSource getSelectedIndexRebuildViewDS() {
			return m_selectedIndexRebuildViewDS;
		}
		
		/**
		 * Throws if no connection has been set, wrapping the resulting exception.
		 */
		public boolean getIfVersion11OrHigher() throws Exception
		{
			try{
			 EMConnection conn = getEMConnection();
			 // This check uses "11.0", while getAllIndexes separately checks "11.1" to decide on
			 // its extra column.
			 if (!conn.isVersionEqualOrHigher("11.0"))
				  return false;
			 else
				 return true;
			}
			catch(Exception e)
				{
					throw new Exception(e);
				}
		}
		/**
		 * calculateNumberOfJobsInStatus checks the connection version directly instead of reading
		 * this flag.
		 */
		public boolean isVersion10OrHigher() {
			return version10OrHigher;
		}
		public void setSelectedIndexNonPartitionBean(TextIndexOpNonPartitionBean m_selectedIndexNonPartitionBean) {
			this.m_selectedIndexNonPartitionBean = m_selectedIndexNonPartitionBean;
		}
		public TextIndexOpNonPartitionBean getSelectedIndexNonPartitionBean() {
			return m_selectedIndexNonPartitionBean;
		}
		public String getSelectedIndexOwner() {
			return m_selectedIndexOwner;
		}
		public void setSelectedIndexOwner(String ownr) {
			this.m_selectedIndexOwner = ownr;
		}
		/**
		 * Falls back to ORACLE_HOME/ctx/log when the LOG_DIRECTORY parameter is absent or its
		 * query fails. The result contains "null" if the Oracle home was never set.
		 */
		public String getCurrentLogDirectory() {
			String currentLogDir = null;
			currentLogDir = getLogDir();
			if (currentLogDir == null)
			 currentLogDir = getOracleHome()+File.separator+"ctx"+File.separator+"log";
			return currentLogDir;
		}
		
		private String getLogDir()
		{
			String currentLogDir = null;
			PreparedStatement stmt = null;
			ResultSet result = null;
			// upper() on the stored name matches LOG_DIRECTORY however its case is stored.
			String sSql = " select PAR_VALUE " +
		      " from ctxsys.CTX_PARAMETERS " +
		      " where upper(PAR_NAME) = 'LOG_DIRECTORY' ";
				try{
					if (getEMConnection() != null)
					{
						stmt = getEMConnection().prepareStatement(sSql);				
						result = stmt.executeQuery();
						// If several rows match, the last one read wins.
						while (result.next())
						{
							currentLogDir = result.getString(1);
						}				
					}
			}
			catch(SQLException sqEx)
			{
				// A failed query is logged and swallowed, so getCurrentLogDirectory falls back to
				// the Oracle home path instead of failing.
				logException(sqEx);
			}
			finally
			{
			   JDBCUtil.close(stmt, result);
			}
			return currentLogDir;
		}
		

		/**
		 * Closes repConn when done, so the caller must not reuse that connection afterwards.
		 */
		public void setOracleHome(Connection repConn) throws SQLException {
			PreparedStatement stmt = null;
			ResultSet result = null;
			// Looks up the OracleHome instance property of the target named by getTargetDB and
			// getTargetType, so both must be set before this call.
			String sSql = " select a.PROPERTY_VALUE "+
					" from MGMT_TARGET_PROPERTIES a "+
					" , MGMT_TARGETS b "+
					" where a.PROPERTY_NAME = 'OracleHome' "+
					" and a.PROPERTY_TYPE = 'INSTANCE' "+
					" and a.TARGET_GUID = b.TARGET_GUID "+
					" and b.TARGET_NAME = ? "+
					" and b.TARGET_TYPE = ? ";
		
			try{
				if (repConn != null)
				{
					stmt = repConn.prepareStatement(sSql);					
					stmt.setString(1,getTargetDB());
					stmt.setString(2,getTargetType());					
					result = stmt.executeQuery();
					// The last row read wins; with no rows, m_oracleHome keeps its previous value.
					while (result.next())
					{
						m_oracleHome = result.getString(1);
					}				
				}			
			}
			finally
			{
				JDBCUtil.close(stmt, result);
				JDBCUtil.close(repConn);
			}			
		}
	
		
		public String getOracleHome()
		{
			return m_oracleHome;
		}

		private void logException(Throwable t)
		{
			 // Renders the full stack trace into a string and logs it at error level.
			 StringWriter stack = new StringWriter(1000);
			 t.printStackTrace(new PrintWriter(stack));
			 s_log.error(stack.toString());
		}

		static String encodeParam(String value)
		{
			try
			{
				// String.valueOf turns null into the text "null" before encoding, and spaces
				// become "+", so "db one" encodes as "db+one". Every Java platform supports UTF-8,
				// so the fallback return is not expected to run.
				return URLEncoder.encode(String.valueOf(value), "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				return value;
			}
		}
		
		/**
		 * Does nothing unless logging is enabled on the common attributes, so
		 * setCommonEntryAttributes must be called first or a NullPointerException follows. The
		 * overwrite flag chooses the FALSE or TRUE literal in the call. repConn is closed
		 * afterwards.
		 */
		public void createLogRecord(Connection repConn,String operation) throws SQLException
		{
			ResultSet result = null;
			OracleCallableStatement callableStmt=null;
			String sSql = null;
			if (!m_commonAttributes.isLogEnabled())
				return;
			if (m_commonAttributes.getOverWriteLog())
			 sSql = "BEGIN  MGMT_TEXT.addTextLog(?,?,?,?,?,?,FALSE,?); END;";
			else			
			 sSql = "BEGIN  MGMT_TEXT.addTextLog(?,?,?,?,?,?,TRUE,?); END;"; 
				try{
					if (repConn != null)
					{
						// Binds index name, owner, target name, target type, log directory, log
						// file name and operation in placeholder order; the boolean literal
						// between the sixth and seventh placeholders is not a bind.
						callableStmt = (OracleCallableStatement)repConn.prepareCall(sSql);
						callableStmt.setString(1,getSelectedIndexName());
						callableStmt.setString(2,getSelectedIndexOwner());
						callableStmt.setString(3,getTargetDB());
						callableStmt.setString(4,getTargetType());
						// getCurrentLogDirectory reads through the target EM connection, so both
						// connections are in use during this call.
						callableStmt.setString(5, getCurrentLogDirectory());
						callableStmt.setString(6,m_commonAttributes.getLogFileName());						
						callableStmt.setString(7,operation);						
						callableStmt.execute();
					}
			}
			finally
			{
				JDBCUtil.close(callableStmt);
				JDBCUtil.close(repConn);
			}		  
		}

		public void setCommonEntryAttributes(TextIndexOperationViewCommonBean commonBean) {
			m_commonAttributes = commonBean;
			// The bean is stored and changed in place, so the caller's object sees the forced
			// overwrite flag.
			try
			{
			// Before version 11.0, overwrite is always forced on.
			if (!getIfVersion11OrHigher())
				m_commonAttributes.setOverWriteLog(true);			
			}
			catch(Exception ex)
			{
				// A failed version check, for example when no connection is set, is logged and
				// leaves the overwrite flag as the caller set it.
				logException(ex);
			}
		}

		public TextIndexOperationViewCommonBean getCommonEntryAttributes() {
			return m_commonAttributes;
		}
		
		public int calculateNumberOfJobsInStatus(String status) throws SQLException
		{
			int jobCount = 0;
			PreparedStatement stmt = null;
			ResultSet result = null;
			
			// Counts text jobs, matched by name prefix and comment, that started or last started
			// within the past seven days. It is skipped and returns 0 before version 10.0.
			String sSql = "select count(*) "+
			" from all_scheduler_jobs "+
			" where JOB_NAME like ? "+
			" and STATE = ? "+
			" and  COMMENTS = ? "+
			" and  (trunc(START_DATE) BETWEEN trunc(SYSDATE-7) and trunc(SYSDATE) "+ 
			" or trunc(LAST_START_DATE) BETWEEN trunc(SYSDATE-7) and trunc(SYSDATE))";
			
			try
			{
				// jobCount stays 0 without a connection or below version 10.0, since the query is
				// then not run.
				if (getEMConnection() != null && getEMConnection().isVersionEqualOrHigher("10.0"))
				{
					stmt = getEMConnection().prepareStatement(sSql);
					String jobNameLike = TEXT_JOB_NAME_PREFIX+"%";
					stmt.setString(1, jobNameLike);
					stmt.setString(2, status);
					stmt.setString(3,TEXT_INDEX_COMMENTS);
					result = stmt.executeQuery();
					int ridx = 0;
					int numOfColumns = 0;
					while(result.next())
					{
						 // Without GROUP BY the count comes back as a single row, so this
						 // assignment runs once.
						 jobCount = result.getInt(1);
						 s_log.debug("Job Count:"+jobCount);
					}
				}
					
			}
			finally
			{
				JDBCUtil.close(stmt, result);
			}		
			s_log.debug("Job Count2:"+jobCount);
			return jobCount;			
			
		}
		
		/**
		 * Returns 0 unless the report has a label starting with "Estimated Fragmentation Stats". A
		 * null partition name requests the whole index.
		 */
		public Long getFragmentationPercent(String ownerName,String indexName,String partitionName) throws SQLException, IOException
		{
			Long fragPercent = new Long(0);
			ResultSet result = null;
			OracleCallableStatement callableStmt=null;
			String sSql = "BEGIN CTX_REPORT.index_stats(?,?,?,TRUE,5,'TEXT','EST_FRAG_STATS'); END;";
				try{
					if (getEMConnection() != null)
					{
						callableStmt = (OracleCallableStatement)getEMConnection().prepareCall(sSql);
						// The index is named "OWNER.NAME", and a null partition binds SQL NULL to
						// the third argument; the remaining arguments are fixed literals in the
						// call text.
						callableStmt.setString(1,ownerName+"."+indexName);
						callableStmt.registerOutParameter(2, OracleTypes.CLOB);
						callableStmt.setString(3, partitionName);
						callableStmt.execute();
						CLOB sizeData = callableStmt.getCLOB(2);
						// readClob turns the returned report into text, and parseReportData splits
						// it into LabelValue entries.
						String fragDataStr = TextIndexProcessingBean.readClob(sizeData);
						if (fragDataStr != null)
						{
							Vector labelData = TextIndexProcessingBean.parseReportData(fragDataStr);
							Iterator itr = labelData.iterator();						
							while (itr.hasNext())
							{
								LabelValue labValObj = (LabelValue)itr.next();
								// When several labels match, the value from the last one is kept.
								if (labValObj.getLabel().startsWith("Estimated Fragmentation Stats"))
								{
									// new Long parses the value as a base-10 integer and throws
									// NumberFormatException for any other text, such as a decimal.
									fragPercent = new Long(labValObj.getValue());									
								}
							}
						}

					}
			}
			finally
			{
				JDBCUtil.close(callableStmt);
			}		  
			return fragPercent;
		}
		public void setStatsCollectedOn(String timeStr) {
			m_statsCollectedOn = timeStr;
		}
		public String getStatsCollectedOn() {
			return m_statsCollectedOn;
		}
		public void setCurrentIndexAction(String action) {
			this.m_currentIndexAction = action;
		}
		public String getCurrentIndexAction() {
			return m_currentIndexAction;
		}

		/**
		 * Called by setEMConnection with the result of its "10.0" version check.
		 */
		public void setVersion10OrHigher(boolean version10OrHigher) {
			this.version10OrHigher = version10OrHigher;
		}
	
	
} //end of class
