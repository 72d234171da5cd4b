package oracle.sysman.emo.trb.eng;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.DMStylesheetCache;
import oracle.sysman.emo.cmu.CMFPClient;
import oracle.sysman.emo.cmu.CMFPObject;
import oracle.sysman.emo.cmu.CMImpactReporter;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.cmu.CMUtilBtree;
import oracle.sysman.emo.cmu.CMUtilBtreeElement;
import oracle.sysman.emo.cmu.CMUtilBtreeEnum;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBResultSet;
import oracle.sysman.emo.trb.adap.TRDBStatement;
import oracle.sysman.emo.trb.adap.TRImpactLog;
import oracle.sysman.emo.trb.adap.TRScript;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public abstract class TREngTurboReorg implements Runnable, CMImpactReporter, CMFPClient
{

	private static final Category s_log =
			Category.getInstance("emo.trb.eng");

	
	/**
	 * cleaned-up flag
	 */
	private boolean m_cleanedUp = false;


	private TRScript m_script;

	
	private TRImpactLog m_impactLog;


	
	/**
	 * collections of ddl reorg items indexed by the full name of format name.extname:objtype of the top level of the object
	 * and NOT by the type of the dependent object (e.g. partition) being processed.
	 */
	protected CMUtilBtree m_reorgIndexItems;
    protected CMUtilBtree m_reorgTableItems;
    protected CMUtilBtree m_reorgClusterItems;
    
    
    
	
	private CMUtilBtree m_sourceObjects; 

	
	private TRDBAccess m_targetDBAccess = null;

	
	private Connection m_reposDBAccess;

	
	private CMFPObject m_fpObject;

	
	private ServletContext m_context = null;

	
	private DMStylesheetCache m_ssCache = null;

	
	private boolean m_isFlashbackOn = false;

	
	protected String m_targetType = null;

	
	protected int m_mostSevereErrorLevel = 0;

	protected int m_tableCount = 0;


	protected int m_clusterCount = 0;

    private boolean m_is90orLater = false; // 9.0 or later version compatibility flag
	private boolean m_is92orLater = false; // 9.2 or later version compatibility flag
    private boolean m_is100orLater = false; // 10.0 or later version compatibility flag
    private boolean m_is102orLater = false; // 10.2 or later version compatibility flag
    private boolean m_is111orLater = false; // 11.1 or later version compatibility flag
    private boolean m_is121orLater = false; // 12.1 or later version compatibility flag

    private String m_objTable = "SYS.OBJ$"; // object dictionary table, version dependent
    private String m_userDlr = "sys.user$"; // user dictionary table, version dependent

    private boolean m_execWithNologging = false;
	
	/**
	 * Resource bundle for internationalization
	 */
	private ResourceBundle m_msgs = null;

    

    
	protected void init() throws TRDBAccessException
	{

		/*
		 * CMFP related
		 */
		m_fpObject = new CMFPObject(this);

		/*
		 * Btrees to store objects from dep objects intermediate table
		 */
		m_reorgIndexItems   = new CMUtilBtree();
		m_reorgTableItems   = new CMUtilBtree();
		m_reorgClusterItems = new CMUtilBtree();
	    m_sourceObjects = new CMUtilBtree();		
		
		// create global temporary table mgmt$reorg_objects
		String tableSql = null;
		try
		{
			tableSql = "CREATE GLOBAL TEMPORARY TABLE MGMT$REORG_OBJECTS" +
					// Source Object Information:
					" (OBJ_NBR                 NUMBER NOT NULL, " +
					"OBJ_TYPE                 NUMBER(2) NOT NULL, " +
					"OBJ_OWNER                 VARCHAR2(128) NOT NULL, " +
					"OBJ_NAME                 VARCHAR2(128) NOT NULL, " +
					"OBJ_STATE                 NUMBER(2) DEFAULT 0 NOT NULL, " +
					"BASE_OBJ_NBR              NUMBER, " +

					// Specific information about the segment types
					"STORAGE_TYPE       NUMBER(2) NOT NULL, " +
					"PARTITION_TYPE         NUMBER(2) DEFAULT -1 NOT NULL, " +
					"PARTITION_NAME          VARCHAR2(128), " +
					"PARTITION_POSITION NUMBER, " +
					"COLUMN_NAME         VARCHAR2(4000), " +
					"FLAGS              NUMBER DEFAULT 0 NOT NULL, " + // Bit flags of boolean attributes e.g. isClustered
					// etc

					// Storage Attributes:
					"TABLESPACE         VARCHAR2(30), " +
					"TBSP_BLOCK_SIZE    NUMBER, " +
					"TBSP_MIN_EXT_LEN   NUMBER, " +

					"PCT_FREE                 NUMBER, " +
					"INI_TRANS                 NUMBER, " +

					"INITIAL_EXTENT     NUMBER, " +
					"NEXT_EXTENT        NUMBER, " +
					"PCT_INCREASE       NUMBER, " +
					"MIN_EXTENTS        NUMBER, " +
					"MAX_EXTENTS        NUMBER, " +

					// Statistics:
					"IS_ANALYZED        NUMBER(2), " + // Boolean
					"STAT1              NUMBER, " +
					"STAT2              NUMBER, " +

					// Others:
					"ONLINE_REORG_TYPE  NUMBER(2) DEFAULT 0 NOT NULL, " + // Reorg Type to be performed online
					"LOGGING            NUMBER(2) DEFAULT 0 NOT NULL, " +
					"DEGREE             NUMBER(3) DEFAULT -1 NOT NULL, " + // Parallel degree

					//Object locations
					"SEG_FILE_ID        NUMBER, " +
					"SEG_BLOCK_ID       NUMBER, " +
					
				    "OBJ_ORDER          NUMBER DEFAULT 0) ON COMMIT PRESERVE ROWS"; 
			
			m_targetDBAccess.executeDDL(tableSql);
		}
		catch (TRDBAccessException e)
		{
			// Exception type 1 carries an Oracle error number; ORA-00955 (name already used) means
			// the table is already there and init continues, while any other database error is
			// logged and rethrown.
			if (e.getExceptionType() == 1)
			{
				if (e.getOracleError() != 955)
				{
					if (s_log.isEnabledFor(Priority.INFO))
						s_log                                                                                                                                                                  .info("init (MGMT$REORG_OBJECTS): " +
								e.getReason() + " : " + e.getSQLStatement());
					throw e;
				}
				// It already existed. Check the column name as well to maintain version compatibility
				try
				{
					// The table already existed, possibly from an earlier layout; selecting the
					// newest column is how the existing table's shape is tested, and a missing
					// column (ORA-00904) leads to the table being dropped and recreated.
					m_targetDBAccess.executeDDL(" select OBJ_ORDER from MGMT$REORG_OBJECTS where rownum = 1 ");
				}
				catch(TRDBAccessException e2)
				{
					if (e2.getOracleError() == 904) //ORA-00904: invalid identifier
					{
						//Drop it and fail if we fail
						try
						{
							m_targetDBAccess.executeDDL("DROP TABLE MGMT$REORG_OBJECTS");
							m_targetDBAccess.executeDDL(tableSql);
						}
						catch(TRDBAccessException e3)
						{
							// The reason is set on the original exception e, not e3, so the caller
							// sees the create failure with this explanatory text.
							e.setReason("Unable to drop table MGMT$REORG_OBJECTS. Make sure the table is not in use by reorganization or masking. Try dropping the table manually in the database and generate script");
							throw e;
						}
					}
				}
			}
		}

		// create Indexes:
		try
		{
			String index01Sql = "CREATE INDEX MGMT$REORG_OBJECTS_IDX01 ON MGMT$REORG_OBJECTS(OBJ_NBR)";
			String index02Sql = "CREATE INDEX MGMT$REORG_OBJECTS_IDX02 ON MGMT$REORG_OBJECTS(BASE_OBJ_NBR)";

			// This index is used to retrieve the objects when using the iterator
			String index03Sql =
					"CREATE INDEX MGMT$REORG_OBJECTS_IDX03 ON MGMT$REORG_OBJECTS(OBJ_TYPE, OBJ_OWNER, OBJ_NAME, OBJ_STATE)";

			// Each index is created in turn, so if one already exists the ones after it in this
			// block are not attempted; every error here is swallowed, and only errors other than
			// ORA-00955 are logged.
			m_targetDBAccess.executeDDL(index01Sql);
			m_targetDBAccess.executeDDL(index02Sql);
			m_targetDBAccess.executeDDL(index03Sql);

		}
		catch (TRDBAccessException e)
		{
			if (e.getExceptionType() == 1)
			{
				if (e.getOracleError() != 955 && s_log.isEnabledFor(Priority.INFO))
					s_log                                                                                                                                                                .info("init (MGMT$REORG_OBJECTS_IDX): " +
							e.getReason() + " : " + e.getSQLStatement());
			}
		}
		
		
		// create the script manager
		try
		{
			m_script.init(m_targetDBAccess, m_msgs);
		}
		catch (TRDBAccessException e)
		{
			if (e.getExceptionType() == 1)
			{
				if (e.getOracleError() != 955)
				{
					if (s_log.isEnabledFor(Priority.INFO))
						s_log                                                                                                                                                                           .info("init (MGMT$REORG_SCRIPTS): " +
								e.getReason() + " : " + e.getSQLStatement());
					throw e;
				}
			}
		}

		// check version compatibility
		try
		{
			if (m_targetDBAccess.compareDatabaseProductVersionTo("10.2") >= 0)
			{
				m_is102orLater = true;
				m_is100orLater = true;
				m_is92orLater = true;
				m_is90orLater = true;
                // Check the specific version
                if(m_targetDBAccess.compareDatabaseProductVersionTo("11.1") >= 0)
                {
                    m_is111orLater = true;
                }
				// From 11.2 the object dictionary view is the edition-aware one, and from 12.1 the
				// user dictionary changes too; the 12.1 test is nested inside the 11.2 test, so it
				// is never reached for versions below 11.2.
				if (m_targetDBAccess.compareDatabaseProductVersionTo("11.2") >= 0)
                {
                    m_objTable = "SYS.\"_CURRENT_EDITION_OBJ\"";
                    
                    if(m_targetDBAccess.compareDatabaseProductVersionTo("12.1") >= 0)
                    {
                        m_userDlr = "sys.\"_BASE_USER\"";
                        m_is121orLater = true;
                    }
                }
			}
			else if (m_targetDBAccess.compareDatabaseProductVersionTo("10.0") >= 0)
			{
				m_is102orLater = false;
				m_is100orLater = true;
				m_is92orLater = true;
				m_is90orLater = true;
			}
			else if (m_targetDBAccess.compareDatabaseProductVersionTo("9.2") >= 0)
			{
				m_is102orLater = false;
				m_is100orLater = false;
				m_is92orLater = true;
				m_is90orLater = true;
			}
			else if (m_targetDBAccess.compareDatabaseProductVersionTo("9.0") >= 0)
			{
				m_is102orLater = false;
				m_is100orLater = false;
				m_is92orLater = false;
				m_is90orLater = true;
			}
			else
			{
				m_is102orLater = false;
				m_is100orLater = false;
				m_is92orLater = false;
				m_is90orLater = false;
			}
			
		}
		catch (TRDBAccessException e)
		{
			// A failed version check is only logged; every flag keeps its previous value, which is
			// false on a fresh object, so the code behaves as for the oldest version.
			if (s_log.isEnabledFor(Priority.INFO))
				s_log.info("init (version-check): " + e.getReason() + " : " + e.getSQLStatement());
		}

		// determine if flashback is on
		try
		{
			initFlashbackState();
		} 
		catch (TRDBAccessException ex) 
		{
			if (s_log.isEnabledFor(Priority.INFO))
				s_log.info("initFlashbackState: " + ex.getReason() + " : " + ex.getSQLStatement());
			
		}
		
		// Log warning about nologging if flashback is on and if the target database is PDB
        boolean isPDBTarget = "oracle_pdb".equalsIgnoreCase(m_targetType);
        boolean isMasking = isMaskInPlace();
        // The warning applies only to in-place masking on a 12.1 or later pluggable database with
        // flashback on, and forces nologging off whatever was requested.
        if (isMasking && isPDBTarget && this.getFlashbackOn() && this.is121orLater())
        {
            getImpactLog().logImpact("0008", "0003",
                            new CMUtilComment("5028"),
                            new CMUtilComment("5029"),
                            20, "");
            
            //Do not use nologging
            m_execWithNologging = false;
        }

		// The stylesheet cache is built from m_context, which may still be null if no context was
		// set before init.
		initStyleSheetCache();
	}

	private void initStyleSheetCache()
	{
		m_ssCache = new DMStylesheetCache(m_context);
	}

	DMStylesheetCache getDMStylesheetCache()
	{
		return m_ssCache;
	}
	private void initFlashbackState() throws TRDBAccessException
	{
		// Flashback is queried only when masking in place with nologging requested, because those
		// are the only cases that need it; otherwise m_isFlashbackOn stays false.
		if (isMaskInPlace() && getNologging())
		{
			TRDBStatement stmt = null;
			TRDBResultSet rs = null;
			String flashbackSql = "SELECT flashback_on FROM gv$database";
			String flashbackOn = null;
			try
			{
				s_log.info("===> checking flashback status...");
				stmt = m_targetDBAccess.createStatement(flashbackSql);
				rs = m_targetDBAccess.executeQuery(stmt);

				// Only the first row of gv$database is read, and flashback counts as on only for
				// an exact "YES".
				if (rs.next())
				{
					flashbackOn = rs.getString(1);
					s_log.info("===> flashbackOn:" + flashbackOn);
					if ("YES".equals(flashbackOn))
						m_isFlashbackOn = true;
				}

			}
			finally
			{
				if (rs != null)
					rs.close();
				if (stmt != null)
					stmt.close();
			}
		}
	}


	/**
	 * iterate through the specified CMUtilBtree, which should contain TREngDBObject's, and call releaseDBObjectAccessor on
	 * each one.
	 * 
	 * @param reorgEle
	 *          the CMUtilBtree to iterate over
	 */
	private void cleanupAdapterMemory(CMUtilBtree reorgEle)
	{
		// go through the list of reorgItems and deallocate the dbobjectaccessors hanging off each
		if (reorgEle == null) return;

		CMUtilBtreeEnum twiEnum = reorgEle.elements();

		CMUtilBtreeElement bte = null;
		TREngDBObject twi = null;

		// nextElement returns null at the end, and every value is cast to TREngDBObject, so the
		// trees may hold only such objects.
		while ((bte = twiEnum.nextElement()) != null)
		{
			twi = (TREngDBObject) bte.getValue();
			twi.releaseDBObjectAccessor();
		}
	}

	/**
	 * very unpleasant, but needed routine to get rid of adapter memory. As strange as it might sound, we need to get rid of
	 * objects in the engine that access objects in the adapter or else we could run into an OutOfMemory exception on the
	 * adapter.
	 */
	private void releaseMemory()
	{
		// deallocate adapter memory from the table, index and cluster reorg items
		cleanupAdapterMemory(m_reorgTableItems);
		cleanupAdapterMemory(m_reorgIndexItems);
		cleanupAdapterMemory(m_reorgClusterItems);

		// run the garbage collector
		System.gc();
	}


	
	/**
	 * this method should make sure that all objects allocated during the reorganization that
	 * should survive this object's lifetime are properly cleaned up.
	 */
	public void cleanup()
	{
        // The flag is set in finally, so cleanup runs once even when it fails part way, whether it
        // is called directly or from finalize.
        if(!m_cleanedUp)
		{
		    try
            {
			    releaseMemory();
			    
			    // clean up the dep table anyway
			    clearDepObjectsTable();
                
			    // The table is dropped only on an open session; clearDepObjectsTable runs first so
			    // that its rows are gone even if this drop fails.
			    if ((m_targetDBAccess != null) && (m_targetDBAccess.getSession() != null) && (!m_targetDBAccess.getSession().isClosed()))
                    m_targetDBAccess.executeDDL("DROP TABLE MGMT$REORG_OBJECTS");
                    
                if (m_script != null)
                    m_script.cleanup();

                if (m_impactLog != null)
                {
                    TREngImpactReport ir = (TREngImpactReport) m_impactLog;
                    ir.cleanup();
                }
            }
            catch (TRDBAccessException e)
            {
                // ORA-14452 is the error for dropping a temporary table still in use by a session,
                // and it is not logged.
                if (e.getExceptionType() == 1 &&
                    (e.getOracleError() != 14452))
                    if (s_log.isEnabledFor(Priority.INFO))
                        s_log.info("cleanup: " + e.getReason() + " : " + e.getSQLStatement());

            }
            catch (Exception e)
            {
                // catch all exceptions
                if (s_log.isEnabledFor(Priority.INFO))
                    s_log.info("Exception during cleanup", e);
            }
            finally
            {
                // close the private(main) repository connection if open
                try
                {
                    if (m_reposDBAccess != null && !m_reposDBAccess.isClosed())
                    {
                        if (s_log.isEnabledFor(Priority.DEBUG))
                            s_log.debug("closing private repository connection");
                        m_reposDBAccess.close();
                    }
                }
                catch (Exception e)
                {
                    if (s_log.isEnabledFor(Priority.INFO))
                        s_log.info("exception closing private repository connection", e);
                }

                // Make sure we run only once.
                m_cleanedUp = true;
            }
        }
        
	}

	@Override
	protected void finalize()
	{
		cleanup();
	}
	
	/**
	 * if parallel execution was requested, update the dep objects table so that the parallel degree of
	 * segments with LONGs etc. is adjusted.
	 * 
	 * @throws CMUtilAssertionException
	 * @throws TRDBAccessException
	 */
	protected void doParallelReorgAnalysis() throws CMUtilAssertionException, TRDBAccessException
	{
	    // only if parallel execution was requested do anything
		if (!getParallelExecution()) return;

		TRDBStatement stmt = null;

		try
		{
			stmt = m_targetDBAccess.createStatement(TREngSQLList.m_updateDegreeForLongsEtc);
			m_targetDBAccess.executeDML(stmt);
		}
		catch (TRDBAccessException e)
		{
			if (e.getExceptionType() == 1)
				if (s_log.isEnabledFor(Priority.INFO))
				    s_log.info("doParallelReorgAnalysis: " + e.getReason() + " : " + e.getSQLStatement());
			// The error is rethrown after logging, so a failed parallel-degree update stops the
			// caller.
			throw e;
		}
		finally
		{
			if (stmt != null)
				stmt.close();
		}
	}

	protected void clearDepObjectsTable() throws TRDBAccessException
	{
		// truncate the dep objects table
		try
		{
			// SQLException from the session checks is ignored, so a broken connection does not
			// stop cleanup; TRDBAccessException from the truncate still reaches the caller.
			if ((m_targetDBAccess != null) && (m_targetDBAccess.getSession() != null) && (!m_targetDBAccess.getSession().isClosed()))
				m_targetDBAccess.executeDDL("TRUNCATE TABLE MGMT$REORG_OBJECTS");
		}
		catch(SQLException e)
		{
			//ignore
		}
	}

	protected int createWorkItems() throws CMUtilAssertionException, TRDBAccessException
	{
		boolean dropCreate = false;
		int depObjectsCount = 0;
		m_tableCount  = 0;
		m_clusterCount = 0;

		TRDBStatement stmt = null;
		TRDBResultSet rs = null;
		boolean usingRenameTS = false;
		TREngStorage interimTSStorage = null;

		// With rename-tablespace, every segment's changed storage points at the interim tablespace
		// so that the script comparison sees the move.
		if (this instanceof TREngTablespaceReorg && ((TREngTablespaceReorg)this).getUseRenameTablespace())
		{
			usingRenameTS = true;
			String interimTS = ((TREngTablespaceReorg)this).getInterimTSName();
			interimTSStorage = new TREngStorage();
			interimTSStorage.setTablespace(interimTS);
		}

		try
		{
			// read the dependent objects
			stmt = m_targetDBAccess.createStatement(TREngSQLList.m_getDepObjects);
			rs = m_targetDBAccess.executeQuery(stmt);

			int lastType = -1;
			String lastSchema = "";
			String lastName = "";

			TREngWorkItem wi = null;

			// Rows must come grouped by type, schema and name; a new work item starts only when
			// that key changes, so rows for the same object spread apart would start it again.
			while (rs.next())
			{
			    //if cancelled do nothing
                if (isCancelled())
                    return depObjectsCount;
                
				int type = rs.getInt(1);
				String name = rs.getString(2);
				String schema = rs.getString(3);

				if (s_log.isEnabledFor(Priority.DEBUG))
                    s_log.info("createWorkitems: " + type +" "+ schema + "." + name);
				
				int partType = rs.getInt(4);
				int storageType = rs.getInt(5);
				String partitionName = rs.getString(6);
				String lobCol = rs.getString(7);
				int flags = rs.getInt(8);

				// Flags is a bit set: 1 user-specified, 2 IOT, 8 has mapping table, 0x10
				// clustered, 0x20 all partitions, 0x40 ignore, 0x80 AQ, 0x100 mapping table, 0x200
				// nested, 0x400 object table, 0x800 segmentless.
				boolean userSpecified = ((flags & 1) != 0);
				boolean isIOT = ((flags & 2) != 0);
				boolean isClustered = ((flags & 0x10) != 0);
				boolean allPartitions = ((flags & 0x20) != 0);

				boolean ignoreSegment = ((flags & 0x40) != 0);
				boolean isAQTable = ((flags & 0x80) != 0);
				boolean isMappingTable = ((flags & 0x100) != 0);
				boolean hasMappingTable = ((flags & 8) != 0);

				boolean isNestedTable = ((flags & 0x200) != 0);
				boolean isObjectTable = ((flags & 0x400) != 0);
				boolean isSegmentlessObj = ((flags & 0x800) != 0);

				String tbspName = rs.getString(9);
				int tbspBlockSize = rs.getInt(10);
				int tbspMinExtLen = rs.getInt(11);

				int pctFree = rs.getInt(12);
				int iniTrans = rs.getInt(13);

				int initialExtent = rs.getInt(14);
				int nextExtent = rs.getInt(15);
				int pctIncrease = rs.getInt(16);
				int minExtents = rs.getInt(17);
				int maxExtents = rs.getInt(18);

				boolean isAnalyzed = rs.getBoolean(19);
				int stat1 = rs.getInt(20);
				long stat2 = rs.getLong(21);

				int onlineReorgType = rs.getInt(22);

				int logging = rs.getInt(23);

				int degree = rs.getInt(24);

				// skip ignored segments and mapping tables
				if (ignoreSegment || isMappingTable)
					continue;

				// added for 9i compatibility
				if (isNestedTable && !m_targetDBAccess.isCompatibleVersionEqualOrHigher("10.0"))
				{
					// Before 10.0 the parent of a nested table is checked, and a tablespace reorg
					// drops the nested table row from further handling.
					checkNestedTableParent(schema, name);
					// tablespace reorg adapter needs to know if the parent is getting reorganized or not
					if (isTablespaceReorg())
						continue;
				}

				// start a new work item if the current one changed
				if ((lastType != type) || (!lastSchema.equals(schema)) || (!lastName.equals(name)))
				{

					switch (type)
					{
						// Type codes: 0 is cluster, 4 is index, 13 is table; clusters always use
						// drop/create, and tables do so only for in-place masking.
						case 0:
							// cluster
							m_clusterCount++;
							dropCreate = true;
							wi = findWorkItem(type, schema, name, true);
							break;

						case 4:
							dropCreate = false;
							wi = findWorkItem(type, schema, name, true);
							((TREngIndexWorkItem)wi).setAllPartitions(allPartitions);
							break;

						case 13:
							m_tableCount++;
							if(isMaskInPlace())
							{
								dropCreate = true;
							}
							else
							{
								dropCreate = false;
							}
							wi = findWorkItem(type, schema, name, true);

							((TREngTableWorkItem)wi).setIsIOT(isIOT);
							((TREngTableWorkItem)wi).setHasMappingTable(hasMappingTable);
							((TREngTableWorkItem)wi).setIsNestedTable(isNestedTable);
							((TREngTableWorkItem)wi).setAllPartitions(allPartitions);
							// WI: Table is clustered
							if (isClustered)
                            {
                                getImpactLog().logImpact("0008",
                                        "0002",
                                        new CMUtilComment("4028"),
                                        new CMUtilComment("4027"),
                                        13,
                                        schema,
                                        name);
                            }
							// WI: Table is AQ table
							if (isAQTable)
							{
								String actionMsg = (this instanceof TREngTablespaceReorg) ? 
										"4007" : 
										"4027";
								getImpactLog().logImpact("0008",
									"0002",
									new CMUtilComment("4037",schema,name),
									new CMUtilComment(actionMsg),
									13,
									schema,
									name);
							}
							
							break;

						// For an unknown type wi is not replaced, so the calls below act on the
						// previous work item, or throw a NullPointerException if there was none.
						default:
							// shouldn't happen but maybe in future release
							dropCreate = false;
							getImpactLog().logImpact("0008",
									"0002",
									new CMUtilComment("4009",
											(new Integer(type)).toString(), schema, name),
									new CMUtilComment("4027"),
									20, "");
					}

					lastType = type;
					lastSchema = schema;
					lastName = name;
					depObjectsCount++;

					wi.setPartitioningType(partType);
					wi.setDropCreate(dropCreate);
					wi.setOnlineReorgType(onlineReorgType);
					wi.setParallelDegree(degree);

					// we need to have this object in order to capture tablespace in case of move tablespace
					if (wi.getObjectChanges() == null && usingRenameTS)
						wi.setObjectChanges(new TREngObject(wi.getType(), wi.getSchema(), wi.getName()));

				} // end of new work item

				TREngDependRow currentDR =
						new TREngDependRow(type, schema, name, storageType, partitionName, lobCol,
								userSpecified,
								tbspName, tbspBlockSize, tbspMinExtLen,
								pctFree, iniTrans,
								initialExtent, nextExtent,
								pctIncrease, minExtents, maxExtents,
								isAnalyzed, stat1, stat2,
								logging, isIOT);

				currentDR.setSegmentless(isSegmentlessObj);

				// add all interesting attributes from currentDR to the current workitem
				wi.addDependency(currentDR);

				// capture current tablespace in changes objects for script comparison
				// we cannot use the source that are used in script generation as that will get overwritten
				// thus, grab this info at this point and assign to storage, partition and lobs
				if (usingRenameTS)
				{
					switch (currentDR.getStorageType())
					{
						// Storage types: 1 object segment, 2 partition or its LOB, 3 overflow, 5
						// LOB column, 6 subpartition; any other value is an assertion failure.
						case 1:
							wi.getObjectChanges().setStorage(interimTSStorage);
							break;

						case 2:
							// The partition must already exist in the changes object, or p is null
							// and the call below fails.
							TREngPartition p = wi.getObjectChanges().findPartition(currentDR.getPartitionName());
							String lob = currentDR.getLOBColName();
							if (lob != null && !lob.equals(""))
							{
								TREngLOBColumn lc = new TREngLOBColumn(lob);
								lc.setStorage(interimTSStorage);
								p.addLOBColumn(lc);
							}
							else
								p.setStorage(interimTSStorage);
							break;

						case 3:
							if (partType == 0)
								wi.getObjectChanges().setOverflowStorage(interimTSStorage);
							else 
							{
								p = wi.getObjectChanges().findPartition(currentDR.getPartitionName());
								p.setOverflowStorage(interimTSStorage);
							}
							break;

						case 5:
							TREngLOBColumn lc = wi.getObjectChanges().findLOBColumn(currentDR.getLOBColName());
							lc.setStorage(interimTSStorage);
							break;

						case 6:
							// Subpartitions are all gathered under the fixed partition name
							// REORG$ALL_SUBPARTITIONS.
							p = wi.getObjectChanges().findPartition("REORG$ALL_SUBPARTITIONS");
							TREngSubpartition sp = new TREngSubpartition(currentDR.getPartitionName());
							sp.setStorage(interimTSStorage);
							p.addSubpartition(sp);
							break;

						default:
							throw new CMUtilAssertionException("Unhandled storage type: " + currentDR.getStorageType());
					}
				}

				// An overflow row with no partition name marks the table's own overflow segment
				// for reorg; this cast assumes only tables have overflow rows.
				if (currentDR.getStorageType() == 3 &&
				    (partitionName == null || partitionName.equals("")))
					((TREngTableWorkItem)wi).setReorganizingOverflow(true);
			} // end loop through dependent objects

		} // end try
		catch (TRDBAccessException e)
		{
			if (e.getExceptionType() == 1)
				if (s_log.isEnabledFor(Priority.INFO))
				    s_log.info("createWorkItems: " + e.getReason() + " : " + e.getSQLStatement());

		    throw e;
		}
		finally
		{
			if (rs != null)
				rs.close();
			rs = null;
			if (stmt != null)
				stmt.close();
			stmt = null;
		}

		// if we got a fatal error, make sure script generation stops
		if (m_mostSevereErrorLevel >= 6)
			stopScriptGeneration();
		
		if (s_log.isEnabledFor(Priority.DEBUG))		
			s_log.info("depObjectsCount: " +depObjectsCount);
		
		return depObjectsCount;
	} // end createWorkItems()

    
}
