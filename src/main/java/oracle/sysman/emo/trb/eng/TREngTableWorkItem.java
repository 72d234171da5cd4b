/*
 * Generates the script steps that reorganize one database table and, in masking runs, rewrite its
 * masked columns. genLeft emits steps that drop the table's dependents and, outside in-place
 * masking, copy its data into a recovery table. genRight recreates the table, copies the data back
 * and rebuilds indexes, constraints, grants, foreign keys, view logs and statistics. It reuses the
 * create SQL cached by the left pass, so the left pass must come first. Masked data comes from
 * mapping and staging tables, or from an UPDATE when the table has a LONG column or reference
 * partitioning. Online reorganization goes through DBMS_REDEFINITION with interim names and a
 * failure handler.
 */
package oracle.sysman.emo.trb.eng;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLLOBColumnAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLPartitionsAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTableAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTableIOTAccessor;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBObjectException;
import oracle.sysman.emo.trb.adap.TRScript;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.StringTokenizer;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLIndexAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLOnePartitionAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTableColumnsAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTableConstraintsAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTriggerAccessor;
import oracle.sysman.dbTarget.db.masking.uibean.SQLExpression;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.adap.TRDBResultSet;
import oracle.sysman.emo.trb.adap.TRDBStatement;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Work item for a table. Holds the table's state and dependent-object
 * bookkeeping, and generates the left and right reorganization steps.
 */
public class TREngTableWorkItem extends TREngWorkItem
{
	/**
	 * Log4j category shared by the engine. Most messages here are written at info level, but only
	 * inside isEnabledFor(DEBUG) checks, so they appear only when debug output is switched on.
	 */
	private static final Category s_log =
		Category.getInstance("emo.trb.eng");

	/**
	 * Suffix for the interim names of constraints on other tables that reference this one.
	 * getInterimConstraintName strips it from a base name before generating a new name, and
	 * getReferencingInterimConstraintName appends the same text literally.
	 */
	private static final String TR_REF_CONST_SUFFIX = "$RREORG";

	/**
	 * Quoted separator text. getComboSQL and getComboGroupSQL write the same '$DM' literal inline
	 * between concatenated column values, so a multi-column key compares as one string.
	 */
	private static final String DELIM = "'$DM'";
	private static final String TEMP_AND_DMASK = "TEMP_DMASK";

	public static final short ROWLEN_GUESS = 10;

	//	################ instance members #########################

	private Vector	m_dependentIndexes	= null;

	/**
	 * Direct grants on this table. processGrants replays them on both sides and getOnlineGrants
	 * uses them during redefinition. Regrants are not stored here; distributeRegrants attaches
	 * them to these grants' chains.
	 */
	private Vector	m_grants			= null;

	/**
	 * Holding list for non-direct grants until distributeRegrants places each one into a direct
	 * grant's chain. It is emptied and set back to null once every regrant is placed.
	 */
	private Vector	m_tempRegrants		= null;

	/**
	 * Comments recorded on the table. Only the in-place masking branches of genRight and
	 * genRenameToRecoAndCopy replay them, on the right side.
	 */
	private Vector	m_comments			= null;

	/**
	 * Materialized view log work item for this table. Its drop step runs first on the left side
	 * and its create step last on the right side, and releaseObjects frees its accessor.
	 */
	private TREngMViewLogWorkItem
		m_mvLogWorkItem = null;

	/**
	 * Column names of unique dependent indexes, collected by processIndexes on the left side only.
	 * hasUniqueIndex reads this list, so orphan-row policies and strict-condition warnings
	 * computed before a left-side processIndexes call see no unique index columns.
	 */
	private Vector	m_uniqueIndexColumns = null;

	/**
	 * Node holding this table's own foreign keys, created on the first getFgnConsNode call. While
	 * it is null, canProcessConstraint lets every constraint through and getFgnConstraint finds
	 * nothing.
	 */
	private TREngFgnConsNode
		m_fgnConsNode = null;

	/**
	 * Foreign-key nodes of other tables whose constraints reference this table.
	 * processFKsOnThisTable and createReferencingFKConstraints walk them in the order they were
	 * added.
	 */
	private Vector	m_childFgnConsNodes	= null;

	/**
	 * True when this table goes through DBMS_REDEFINITION. It takes over from the drop-create path
	 * in genLeft and genRight, and it stops setDropCreate from marking the table as gone.
	 */
	private boolean m_doOnlineReorg		= false;
	/**
	 * Set by canReorgOnline when the redefinition check accepts only the rowid method.
	 * doOnlineReorg then passes CONS_USE_ROWID and skips the primary key and index step.
	 */
	private boolean m_onlineReorgRowid	= false;
	/**
	 * A LONG column, like reference partitioning below, switches copies to a conventional insert.
	 * It also switches in-place masking to an UPDATE of the existing table instead of a CTAS.
	 */
	private boolean m_hasLongCol		= false;
	private boolean m_hasReferencePartition = false;
	/**
	 * LOB columns, overflow reorganization and mapping tables are features that canReorgOnline and
	 * getOnline weigh when deciding whether an online move is possible.
	 */
	private boolean m_hasLOBCols		= false;
	private boolean m_hasMappingTable	= false;
	private boolean m_isNestedTable		= false;
	private boolean m_IOT				= false;
	private boolean m_isOuterJoinTable	= false;
	private boolean m_reorganizingOverflow = false;
	/**
	 * Whether the table exists at the current point of the generated script. It turns false after
	 * the left side drops the table and true again once the right side or the redefinition
	 * recreates it.
	 */
	private boolean m_exists			= true;
	/**
	 * Overwritten from the accessor by createRecoveryTable on the left side. A clustered table is
	 * not top-level and is skipped by the online branch of genLeft. On the right side of a LONG
	 * copy it is emptied with DELETE rather than TRUNCATE.
	 */
	private boolean m_clustered			= false;

	/**
	 * Only ever set for non-IOT tables. When it is true, getUpdateGlobalIndexes adds UPDATE GLOBAL
	 * INDEXES for partition and subpartition rows.
	 */
	private boolean m_useUpdGlblIndexes = false;

	// following vectors will have statements for creating & recreating objects

	private Vector m_createSQL			= null;
	/**
	 * Create statements for the recovery copy under the interim name. getCreateRecoverySQL builds
	 * them once and returns the same vector on later calls.
	 */
	private Vector m_createRecoverySQL	= null;
	/**
	 * Cached PURGE clause. getPurge computes it on first use from the target database version
	 * check.
	 */
	private String m_purge				= null;

	/**
	 * Cached column accessors. getColumns(true) refreshes the cache; renameAndCopy does this so
	 * that column-level constraints are picked up.
	 */
	private Vector m_colVector			= null;
	/**
	 * Two statements that register an IOT's primary key constraint and its index with the
	 * redefinition. generateCreateTableWithTempName sets them when dependent objects are
	 * registered, and doOnlineReorg emits them right after START_REDEF_TABLE.
	 */
	private Vector m_regIotPkSQLs		= null;
	/**
	 * Qualified names of bitmap join indexes queued by addBJIDrop during redefinition.
	 * doOnlineReorg drops them after the redefinition step and then resets the list to null.
	 */
	private Vector m_BJIDrops			= null;

	/**
	 * Masked columns keyed by unqualified column name, as given to setMaskColList. Most masking
	 * builders look columns up here, while dropMappingTables uses the turbo reorg map keyed by
	 * schema.table.column.
	 */
	private Hashtable
		m_ssColumns						= null;

	/**
	 * Names of the masked columns that get mapping tables. setMaskColList appends every key, and
	 * removeMaskColFromList takes columns out again.
	 */
	private Vector	m_mapMaskColList	= null;
	private boolean m_hasMaskCol		= false;

	/**
	 * Original and interim names of an IOT primary key. They are kept when constraints are renamed
	 * after redefinition, so the index can be renamed back; doOnlineReorg clears both once it has
	 * used them.
	 */
	String m_origIotPKName						= null;
	String m_interimIotPKName					= null;
	/**
	 * Name of the constraint that defines reference partitioning; the field below holds its index.
	 * In-place masking skips that constraint when dropping and adding constraints.
	 */
	String m_refPartitionConstName				= null;
	String m_refPartitionIndexName				= null;

	/**
	 * Maps each original constraint name to its generated interim name, so repeated
	 * getInterimConstraintName calls for one constraint return the same name.
	 */
	Hashtable
		m_interimConstNames				= null;

	/**
	 * The same mapping for names made by getReferencingInterimConstraintName.
	 */
	Hashtable
		m_interimRefConstNames			= null;

	public static final String LOGGING_YES							= "Y";
	public static final String LOGGING_NO							= "N";

	/**
	 * Original LOGGING attribute, captured by the left side of in-place masking. If it was Y, the
	 * right side writes an ALTER TABLE ... LOGGING step after the masked copy.
	 */
	private String	m_origLogging		= LOGGING_YES;

	// For recording the original parallelism of a table

	private boolean m_origIsParallel		= false;
	/**
	 * Original parallel settings and row movement, captured together with the logging attribute.
	 * The right side uses them to write NOPARALLEL, PARALLEL n or DISABLE ROW MOVEMENT.
	 */
	private boolean m_origIsDefaultDegree	= false;
	private boolean m_origRowMovement		= false;

	/**
	 * Whether the masked copy was built in parallel. This decides whether parallel DML is switched
	 * on for an IOT insert and whether the parallel settings must be restored afterwards.
	 */
	private boolean m_useParallel			= false;
	private int 	m_origDegree			= 1;

	/**
	 * Rows for columns that carry a data default and are left out of the masked CTAS select list.
	 * getNewColumnsText fills it and addVirtualColumns adds those columns back as virtual columns.
	 * Each row is indexed by the constants below.
	 */
	private ArrayList<String[]>
					m_tableVCList			= null;
	/**
	 * Positions within each m_tableVCList row, in this order: name, default expression, datatype
	 * clause, INVISIBLE marker and NOT NULL marker. They match the array built in
	 * getNewColumnsText.
	 */
	private static final int	COLUMN_NAME			=			0;
	private static final int	DATA_DEFAULT		=			1;
	private static final int	DATA_TYPE_CLAUSE	=			2;
	private static final int	INVISIBLE_COL		=			3;
	private static final int	NOT_NULL_COL		=			4;

	/**
	 * Partitioning and subpartitioning column names, filled by findPartitioningColumns on the left
	 * side. Columns found here keep their source value in the masked select instead of becoming
	 * virtual columns.
	 */
	private Hashtable<String, String>
					m_partitionColumns	= null;

	/**
	 *	@param tr		owning turbo reorg
	 *	@param schema	name of schema
	 *	@param name		name of object
	 */
	public TREngTableWorkItem
	(
		TREngTurboReorg tr,
		String schema,
		String name
	)
	{
		// The literal 13 passed to the base work item is the same value this class uses when it
		// builds dependency rows for the table itself.
		super(tr, 13, schema, name);
		// In-place masking always rebuilds the table. Field initializers have already run when
		// this call is made, so m_doOnlineReorg is false and the overridden setDropCreate sets
		// m_exists to false.
		if ( tr.isMaskInPlace() )
			setDropCreate(true);
	}

	void addDependentIndex(TREngIndexWorkItem depIndex)
	{
		// The list is created lazily. The order in which indexes are added is the order in which
		// they are dropped and recreated.
		if (m_dependentIndexes == null)
			m_dependentIndexes = new Vector();

		m_dependentIndexes.addElement(depIndex);
	}

	void addGrant(TREngObjectGrant grant)
	{
		if (m_grants == null)
			m_grants = new Vector();

		// Direct grants go straight to m_grants. All others wait in m_tempRegrants until
		// distributeRegrants can place them in a grant chain.
		if (grant.isDirectGrant())
		{
			m_grants.addElement(grant);
		}
		else
		{
			// a grant that is not direct is kept aside as a regrant

			if (m_tempRegrants == null)
			{
				m_tempRegrants = new Vector();
			}
			m_tempRegrants.addElement(grant);
		}
	}

	void addComment(TREngObjectComment comment)
	{
		if (m_comments == null)
			m_comments = new Vector();

		m_comments.addElement(comment);
	}

	void setMViewLog(TREngMViewLogWorkItem mwi)
	{
		m_mvLogWorkItem = mwi;
	}

	TREngFgnConsNode getFgnConsNode()
	{
		// Created lazily with this table as its owner. Once it exists, canProcessConstraint and
		// processThisTablesFKs consult it.
		if (m_fgnConsNode == null)
			m_fgnConsNode = new TREngFgnConsNode(this);

		return m_fgnConsNode;
	}

	void addChildFgnConsNode(TREngFgnConsNode fcn)
	{
		if (m_childFgnConsNodes == null)
			m_childFgnConsNodes = new Vector();

		m_childFgnConsNodes.addElement(fcn);
	}

	//	returns the table's constraints from the table accessor

	protected Vector getConstraints() throws TRDBObjectException,
		CMUtilAssertionException
	{
		// Makes sure the table accessor exists before reading, so this can be called before
		// initObjects.
		createDBObjectAccessor();
        XMLTableAccessor ta = (XMLTableAccessor) getDBObjectAccessor(); 
        return ta.getConstraints();
	}
	
	//	returns the table's columns from the table accessor, caching them
	//	after the first call

	protected Vector getColumns() throws TRDBObjectException,
		CMUtilAssertionException
	{
		// Returns the cached vector when there is one. Callers therefore see the same accessor
		// objects, including any renames made on them earlier.
		return getColumns(false);
	}
	
	//	refresh variation of above

	protected Vector getColumns(boolean getFresh) throws TRDBObjectException,
		CMUtilAssertionException
	{
		// A refresh re-reads the columns even when they are cached. The assertion fires only when
		// a read is needed and no accessor has been created yet.
		if ( m_colVector == null || getFresh)
		{
			XMLTableAccessor ta = (XMLTableAccessor) getDBObjectAccessor();
			CMUtilAssertionException.assertException(ta != null,
				"Tried to call TREngTableWorkItem.getColumns() first time with no ObjAdapter available");

			m_colVector = ta.getColumns(getFresh);
		}
		return m_colVector;
	}
	
	protected boolean isIOT()
	{
		return m_IOT;
	}

	void setIsIOT(boolean isIOT)
	{
		m_IOT = isIOT;
	}

	void setIsOuterJoinTable(boolean isOJT)
	{
		m_isOuterJoinTable = isOJT;
	}

	void setHasLongColumn(boolean hasLong)
	{
		m_hasLongCol = hasLong;
	}

	boolean getHasLongColumn()
	{
		return m_hasLongCol;
	}

	void setHasReferencePartition(boolean hasRefPart)
	{
		m_hasReferencePartition = hasRefPart;
	}

	boolean getHasReferencePartition()
	{
		return m_hasReferencePartition;
	}

	void setRefPartitionConstName(String refPartConstName)
	{
		m_refPartitionConstName = refPartConstName;
	}

	String getRefPartitionConstName()
	{
		return m_refPartitionConstName;
	}

	void setRefPartitionIndexName(String refPartIndexName)
	{
		m_refPartitionIndexName = refPartIndexName;
	}

	String getRefPartitionIndexName()
	{
		return m_refPartitionIndexName;
	}

	void setHasMaskColumn(boolean hasMask)
	{
		m_hasMaskCol = hasMask;
	}

	boolean getHasMaskColumn()
	{
		return m_hasMaskCol;
	}

	//	Used to indicate whether the physical object exists in the database

	boolean getExists()
	{
		return m_exists;
	}
	
	/**
	 * Records drop-create on the base item and marks the table as not existing, except during
	 * online reorganization. Example: in the constructor with masking in place, dc is true and
	 * m_doOnlineReorg is false, so m_exists becomes false.
	 */
	void setDropCreate(boolean dc)
	{
		//	since a drop create automatically drops a table, we need to record that
		//	here

		super.setDropCreate(dc);
		if (dc && (!m_doOnlineReorg)) // an online reorg keeps the table
			m_exists = false;
	}

	void setHasLOBColumns(boolean hasLOBs)
	{
		m_hasLOBCols = hasLOBs;
	}

	void setReorganizingOverflow(boolean ro)
	{
		m_reorganizingOverflow = ro;
	}

	void setHasMappingTable(boolean hasMT)
	{
		m_hasMappingTable = hasMT;
	}

	void setIsNestedTable(boolean iNT)
	{
		m_isNestedTable = iNT;
	}

	boolean getIsNestedTable()
	{
		return m_isNestedTable;
	}

	boolean getClustered()
	{
		return m_clustered;
	}

	void setClustered(boolean isClustered)
	{
		m_clustered = isClustered;
	}

	/**
	 * get method for online reorg variable
	 * @return: boolean true if online reorg
	 */
	boolean getDoOnlineReorg()
	{
		return m_doOnlineReorg;
	}
	
	/**
	 * Switching online reorganization on restores m_exists to true, undoing an earlier
	 * setDropCreate. Switching it off leaves m_exists untouched.
	 */
	void setDoOnlineReorg(boolean doOnline)
	{
		m_doOnlineReorg = doOnline;
		if (doOnline) {
			m_exists = true;
		}
	}

	/**
	 * 	used to access the current value of m_useUpdGlblIndexes 
	 */
	boolean getUseUpdGlblIndexes()
	{
		return m_useUpdGlblIndexes;
	}

	/**
	 * 	Sets whether UPDATE GLOBAL INDEXES is used for this table.
	 *	If this table is an IOT, the flag is left unchanged.
	 */
	void setUseUpdGlblIndexes(boolean useUGI)
	throws CMUtilAssertionException
	{
		if(!isIOT() ) m_useUpdGlblIndexes = useUGI;
	}

	//	a clustered table is not a top-level object

	boolean isTopLevelObject()
	{
		return m_clustered == false;
	}

	//	return the table of masked columns
	Hashtable getMaskColList()
	{
		return	m_ssColumns;
	}

	/**
	 * Stores the masked-column map and appends its keys to whatever m_mapMaskColList already
	 * holds.
	 */
	void setMaskColList(Hashtable maskColList)
	{
		m_ssColumns	=	maskColList;
		if ( m_mapMaskColList == null )
		{
			m_mapMaskColList = new Vector();
		}

		Enumeration colEnum = maskColList.keys();
		while( colEnum.hasMoreElements() )
		{
			m_mapMaskColList.addElement( colEnum.nextElement() );
		}
	}

	/**
	 * Removes the first matching name. Absent names and a missing list are ignored.
	 */
	void removeMaskColFromList(String columnName)
	{
		if ( m_mapMaskColList != null )
		{
			m_mapMaskColList.remove(columnName);
		}
	}

	Vector getMapMaskColList()
	{
		return m_mapMaskColList;
	}

	/**
	 * This method generates the map table alias in the format
	 * c<ColumnGroupOrColumnIndex>m<MapTblName>; for a child column of a
	 * column group the number of masked columns follows the group.
	 */
	String getMapTblAlias(String col, String fullCol, String colGroup)
	{
		// idx becomes the position of col in the key enumeration of m_ssColumns, or the map size
		// if col is absent. Example with three masked columns, col at position 1, no group and
		// getMapTblName returning ABC: the alias is c1mABC. For group G1, a non-child column gives
		// cG1mABC and a child column gives cG13mABC.
		String alias = "c";
		int idx = 0;
		Enumeration cols = m_ssColumns.keys();
		TREngSSColumn ssCol = null;

		while ( cols.hasMoreElements() )
		{
			String s = (String) cols.nextElement() ;
			if ( s.equals(col) )
			{
				ssCol = (TREngSSColumn) m_ssColumns.get(s) ;
				break;
			}
			idx++;
		}

		// All members of a group share one alias, and children are told apart from parents by the
		// appended map size. A column that is neither found nor grouped gets no number, so the
		// alias starts with cm.
		if ( !colGroup.equals("") )
		{
			alias = alias + colGroup ;
			if ( ssCol != null && ssCol.isChild() )
				alias = alias + m_ssColumns.size();
		}
		else if ( idx < m_ssColumns.size())
			alias = alias + idx;

		alias = alias + "m";

		TREngTurboReorg tr = getTurboReorg();

		alias = alias + tr.getMapTblName(fullCol);

		return alias;
	}

	//	places each regrant into the grant chain of a direct grant, repeating
	//	until all are placed or no more progress is made

	void distributeRegrants() throws CMUtilAssertionException
	{
		// Without pending regrants nothing happens. Otherwise m_grants must already hold the
		// direct grants the regrants attach to.
		if (m_tempRegrants == null)
			return;

		// Each outer pass tries every unplaced regrant against the direct grants and stops at the
		// first grant whose placeInGrantChain accepts it. Passes repeat while the previous pass
		// placed at least one regrant, so a regrant rejected in one pass is retried after others
		// have been placed. A pass with no progress ends the loop.
		int numRegrantsMade = 0;
		boolean regrantMade = true;

		while ( (numRegrantsMade < m_tempRegrants.size()) && regrantMade)
		{
			regrantMade = false;
			Enumeration regrantEnum = m_tempRegrants.elements();
			while ( regrantEnum.hasMoreElements() )
			{
				TREngObjectGrant regrant = (TREngObjectGrant) regrantEnum.nextElement();
				// Regrants that already report isRegranted are skipped in later passes.
				if ( regrant.isRegranted() )
					continue;

				Enumeration directGrantEnum = m_grants.elements();
				while ( directGrantEnum.hasMoreElements() )
				{
					TREngObjectGrant directGrant = (TREngObjectGrant) directGrantEnum.nextElement();
					if ( directGrant.placeInGrantChain(regrant))
					{
						numRegrantsMade++;
						regrantMade = true;
						break;
					}
				}
			}
		}
		// Every pending regrant must have been placed. If a pass made no progress before that, the
		// assertion fails and names the table.
		CMUtilAssertionException.assertException(numRegrantsMade == m_tempRegrants.size(),
			"Failed to make all regrants for table " + getQuotedObjName() );

		// The holding list is cleared and dropped, so a second call returns immediately.
		m_tempRegrants.removeAllElements();
		m_tempRegrants = null;
	}

	// ##############################  gen-left section ##############################

	void genLeft(TRScript script, String scratchTS)
		throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException
	{
		//	process a call to set up the foundation for an online reorg

		if (!getClustered() && getTurboReorg().getOnlineReorganization() &&
			m_doOnlineReorg)
		{
			// Online reorganization replaces the drop-create path entirely. Inside a tablespace
			// reorg the foundation step is generated here. Otherwise genRight generates it, and
			// the left side emits nothing.
			if ( isTablespaceReorg() )
				doOnlineReorg(script, scratchTS, true);
			return;
		}

		// Without drop-create, the base work item handles the left side.
		if ( ! getDropCreate() )
		{
			super.genLeft(script, scratchTS);
		}
		else
		{
			if ( s_log.isEnabledFor( Priority.DEBUG ) )
			{
				s_log.info("genLeft.DropCreate");
				s_log.info("twi: " + getSchema() + "." + getName());
			}

			if  ( getMaskColList() != null )
			{
				if ( s_log.isEnabledFor( Priority.DEBUG ) )
				{
					s_log.info("twi: " + getMaskColList().elements() );
				}
			}
			// Only the first dependency row is used for the storage and tablespace decisions
			// below.
			CMUtilAssertionException.assertException(hasDependencies(),
				"table genLeft: no dependencies");

			Enumeration depEnum = getDependencyVector().elements();
			TREngDependRow dr = (TREngDependRow) depEnum.nextElement();
			boolean maskInPlace = getTurboReorg().isMaskInPlace();

			// If it is a table w/o its own tablespace & not being reorg, it is a no-op

			if ( !isTablespaceReorg() && !getClustered() && !maskInPlace )
			{
				if ( s_log.isEnabledFor( Priority.DEBUG ) )
				{
					s_log.info("genLeft.no_op");
				}
			}
			else
			{
				// Creates accessors for the table and its dependent indexes, which the constraint
				// and index steps below read. releaseObjects frees them at the end.
				initObjects();

				// When masking in place, the materialized view log is dropped before anything
				// else.
				if ( maskInPlace )
					processMViewLogs(script, true);

				// The drops run in this order: dependent source objects validated, referencing
				// foreign keys, grants, this table's foreign keys, bitmap join indexes, other
				// constraints, then the remaining indexes. genRight recreates them in reverse
				// order, with domain indexes split out.
				validateSourceObjects(script, true);

				processFKsOnThisTable(script, true);

				processGrants(script, true);

				processThisTablesFKs(script, true);

				processBitmapJoinIndexes(script, true);

				processNonFKConstraints(script, true);

				// processDomainIndex has no effect on the left side: every non-BJI dependent index
				// is dropped, and unique index columns are collected for later orphan-row
				// decisions.
				processIndexes(script, true, true);

				// Outside in-place masking, the data is copied into a recovery table under the
				// interim name and the original is dropped. With masking in place, renameAndCopy
				// only applies storage changes and caches the create SQL for the right side.
				if ( !maskInPlace )
					createRecoveryTable(script, scratchTS, true, dr, null);
				else
				{
					TREngStorage so = isObjectReorg() ? getObjStorageFor(dr) : null;
					renameAndCopy(script, dr, so, true);
				}

				//	the object should be considered non-existent from this point on

				m_exists = false;

				releaseObjects();
			}
		}
	}

	/**
	 * Set at the start of genRight. Other tables' createReferencingFKConstraints and
	 * createNonPKConstraints read it through genRightDone to tell whether this table's right side
	 * has been generated yet.
	 */
	private boolean m_genRightDone = false;

	boolean genRightDone()
	{
		return m_genRightDone;
	}

	void genRight(TRScript script, String scratchTS)
		throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException
	{
		// Marked before any step is generated, so the flag is already true while this table's own
		// steps are built.
		m_genRightDone = true;
		//	for an online reorg outside a tablespace reorg, run the foundation
		//	step here first

		if (getTurboReorg().getOnlineReorganization() && m_doOnlineReorg)
		{
			// Outside a tablespace reorg, genLeft emitted nothing. Both the foundation step and
			// the final step are therefore generated here, in that order.
			if ( !isTablespaceReorg() )
 				doOnlineReorg(script, scratchTS, true);

			//	process the final step of the online reorg

			doOnlineReorg(script, scratchTS, false);

			return;
		}

		// Without drop-create, the base work item handles the right side.
		if ( !getDropCreate() )
		{
			super.genRight(script, scratchTS);
		}
		else
		{
			CMUtilAssertionException.assertException(hasDependencies(),
				"table genRight: no dependencies");

			// As in genLeft, only the first dependency row is used.
			Enumeration depEnum = getDependencyVector().elements();
			TREngDependRow dr = (TREngDependRow) depEnum.nextElement();
			boolean maskInPlace = getTurboReorg().isMaskInPlace();

			//	a table w/o its own tablespace reorg is processed completely here

			if ( (!isTablespaceReorg()) && (!getClustered()) && (!maskInPlace))
			{
				// A scratch tablespace counts as in use only when a non-empty name is given.
				boolean usingScratchTS = (scratchTS != null && !scratchTS.equals(""));

				TREngStorage so = 
					isObjectReorg() ? getObjStorageFor(dr) : null;

				// Example: original tablespace USERS, no target set and scratch SCRATCH copies
				// through a recovery table. A target of DATA instead renames the original table
				// and copies into a freshly created one.
				String tbspOriginal = dr.getTablespace();
				String tbspTarget = tbspOriginal;

				//	use the target tablespace if one was set

				if ( isObjectReorg() && (so != null) )
				{
					tbspTarget =
						so.getTablespaceSet() ?
							so.getTablespace() : tbspOriginal;
				}

				// Accessors are created here because genLeft was a no-op for this case and never
				// created them.
				initObjects();

				if ( tbspOriginal.equals(tbspTarget) && usingScratchTS )
				{
					genCreateRecoAndCopy(script, scratchTS, dr, so);
				}
				else
				{
					genRenameToRecoAndCopy(script, dr, so);
				}

				releaseObjects();
			}
			else
			{
				// This branch finishes a table whose left side already dropped its dependents and
				// moved the data; it reuses the create SQL cached there.
				if ( !maskInPlace )
					createRecoveryTable(script, scratchTS, false, dr, null);
				else
				{
					TREngStorage so = isObjectReorg() ? getObjStorageFor(dr) : null;
					renameAndCopy(script, dr, so, false);
				}

				// From here on the table counts as existing again for the steps that follow.
				m_exists = true;

				// re-create all indexes _except_ the domain indexes

				processIndexes(script, false, false);

				// re-create non-fk constraints
				processNonFKConstraints(script, false);

				//	re-create the domain indexes

				processIndexes(script, false, true);

				// Bitmap join indexes, this table's foreign keys, grants and referencing foreign
				// keys follow once the table and its own indexes and constraints are back.
				processBitmapJoinIndexes(script, false);

				processThisTablesFKs(script, false);

				//	Process grants for this table

				processGrants(script, false);

				processFKsOnThisTable(script, false);

				validateSourceObjects(script, false);

				// Comments and the materialized view log are restored only when masking in place.
				// This matches the left side, which drops the log only in that mode.
				if ( maskInPlace )
				{
					processComments(script, false);
					processMViewLogs(script, false);
				}

				// Statistics are regenerated last, after every index exists.
				regenerateStats(script, false);
			}
		}
	}

	/**
	 * Handles a table with no tablespace reorg of its own whose target tablespace is unchanged and
	 * that has a scratch tablespace. Both sides run back to back: the data is copied into a
	 * recovery table and back again.
	 */
	private void genCreateRecoAndCopy
	(
		TRScript script,
		String scratchTS,
		TREngDependRow dr,
		TREngStorage so
	)
	throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException
	{
		if ( s_log.isEnabledFor( Priority.DEBUG ) )
			s_log.info("genCreateRecoAndCopy");

		//	left side steps, then the recovery table on both sides, then the
		//	right side steps

		processMViewLogs(script, true);
		validateSourceObjects(script, true);
		processFKsOnThisTable(script, true);
		processGrants(script, true);
		processThisTablesFKs(script, true);

		processBitmapJoinIndexes(script, true);

		processNonFKConstraints(script, true);

		// Named column-level constraints get interim names on their column accessors before the
		// recovery table's SQL is generated. Constraint names must be unique within a schema, so
		// the recovery table cannot reuse the names still held by the original table.
		renameColLevelConstrsOffline();

		processIndexes(script, true, true);

		// The left call copies the rows into the recovery table and drops the original. The right
		// call recreates the table from the cached SQL with the requested storage, copies the rows
		// back and drops the recovery table.
		createRecoveryTable(script, scratchTS, true, dr, null);

		// m_exists is toggled around the two calls, so each phase sees the table's state at that
		// point of the script.
		m_exists = false;

		createRecoveryTable(script, scratchTS, false, dr, so);

		m_exists = true;

		//	re-create the indexes except the domain indexes

		processIndexes(script, false, false);

		// re-create non-fk constraints
		processNonFKConstraints(script, false);

		//	re-creates the domain indexes

		processIndexes(script, false, true);

		processBitmapJoinIndexes(script, false);
		processThisTablesFKs(script, false);
		processGrants(script, false);
		processFKsOnThisTable(script, false);

		validateSourceObjects(script, false);
		processMViewLogs(script, false);

		regenerateStats(script, false);
	}

	//	processes the table by renaming and copying it, with the left and
	//	right side steps around it

	private void genRenameToRecoAndCopy
	(
		TRScript script,
		TREngDependRow dr,
		TREngStorage so
	)
	throws 	TRDBAccessException,
			TRDBObjectException,
			CMUtilAssertionException
	{
		processMViewLogs(script, true);
		validateSourceObjects(script, true);
		processFKsOnThisTable(script, true);
		processGrants(script, true);
		processThisTablesFKs(script, true);

		processBitmapJoinIndexes(script, true);

		processNonFKConstraints(script, true);

		processIndexes(script, true, true);

		// The three-argument renameAndCopy renames the original to its interim name, creates the
		// table under its own name, copies the rows back and drops the interim table.
		renameAndCopy(script, dr, so);

		m_exists = true;

		//	creates the indexes but not the domain indexes

		processIndexes(script, false, false);

		processNonFKConstraints(script, false);

		// creates the domain indexes

		processIndexes(script, false, true);
		processBitmapJoinIndexes(script, false);

		processThisTablesFKs(script, false);
		processGrants(script, false);
		processFKsOnThisTable(script, false);

		validateSourceObjects(script, false);
		// Comments are replayed only in masking runs.
		if ( getTurboReorg().isMaskInPlace() )
			processComments(script, false);
		processMViewLogs(script, false);
		regenerateStats(script, false);
	}

	/**
	 * Moves the table through the base item, then moves each dependent index that still exists.
	 * Statistics are regenerated for the side being generated.
	 */
	protected void moveToNewTablespace(TRScript script, 
				String scratchTS, boolean leftSide)
		throws TRDBAccessException, CMUtilAssertionException
	{
		super.moveToNewTablespace(script, scratchTS, leftSide);

		// now we process any existing indexes

		if ( m_dependentIndexes != null )
		{
			Enumeration depEnum = m_dependentIndexes.elements();
			while ( depEnum.hasMoreElements() )
			{
				TREngIndexWorkItem iwi = (TREngIndexWorkItem) 
					depEnum.nextElement();
				if ( iwi.getExists() )
					iwi.moveToNewTablespace(script, scratchTS, leftSide);
			}
		}

		regenerateStats(script, leftSide);
	}

	// ####  end gen section	 ##########  archive section ############

	protected void applyChangesToDBObject()
		throws CMUtilAssertionException, TRDBObjectException
	{
		// Without requested changes the accessor is left untouched. Otherwise the base class
		// applies the common storage first and the table-specific settings follow.
		if ( getObjectChanges() == null )
			return;

		super.applyChangesToDBObject();

		XMLTableAccessor ta = (XMLTableAccessor) getDBObjectAccessor();

		//	first change our underlying representation with the
		//	information in our storage object

		TREngStorage sto = getObjectChanges().getStorage();

		// Each setting is copied only when its Set flag is true, so attributes that were not
		// specified keep the values read from the database.
		if ( sto != null )
		{

			if ( sto.getTablespaceSet() )
				ta.setTablespace(sto.getTablespace());

			// The percent threshold is narrowed to short for the accessor.
			if ( sto.getPercentThresholdSet() )
				ta.setPctThreshold((short) sto.getPercentThreshold());

			if ( sto.getIncludingColumnSet() )
				ta.setIncludingColumn(sto.getIncludingColumn());
		}

		//  Take care of table overflow if need be

		if ( getObjectChanges().hasOverflowStorage() )
		{
			// Overflow storage changes go to the IOT overflow segment accessor.
			sto = getObjectChanges().getOverflowStorage();
			XMLTableIOTAccessor sa = ta.getOverflowSegment();
			applyChangesToStorage(sto, sa);
		}

		//	Process any lob column storage changes
		
		if ( getObjectChanges().hasLOBColumns() )
		{
			Enumeration lobEnum = getObjectChanges().getLOBColumns().elements();
			
			while ( lobEnum.hasMoreElements() )
			{
				TREngLOBColumn col = (TREngLOBColumn) lobEnum.nextElement();
				// Only LOB columns with their own storage get changes. A failed accessor lookup is
				// rethrown as TRDBObjectException.
				if ( col.hasStorage() )
				{
					try
					{
						XMLLOBColumnAccessor lca = ta.getLOBColumn(col.getColumnName());
						TREngStorage lobStorage = col.getStorage();
						applyChangesToStorage(lobStorage, lca);
						applyLobSpecificChanges(lobStorage, lca);
					}
					catch (XMLAccessorException xae)
					{
						throw new TRDBObjectException(xae.getMessage());
					}
				}
			}
		}
	}

	/**
	 * Applies the settings that only LOB segments have: chunk size, storage in row and percent
	 * version, each only when it is set.
	 */
	private void applyLobSpecificChanges
		(	TREngStorage lobStorage, 
			XMLLOBColumnAccessor lca
		)
		throws CMUtilAssertionException, TRDBObjectException
	{
		if ( lobStorage.getChunkSet() )
		{
			lca.setChunkSize(lobStorage.getChunk());
		}
		if ( lobStorage.getStoreInRowSet() )
		{
			lca.setEnableStorageInRow(lobStorage.getStoreInRow());
		}
		if ( lobStorage.getPercentVersionSet() )
		{
			lca.setPctVersion(lobStorage.getPercentVersion());
		}
	}

	
	/**
	 * For a partition with LOB columns, applies each column's storage to that column's partition
	 * accessor. A LOB column without a partition accessor is skipped.
	 */
	protected void applyTypeSpecificPartitionChanges
		(TREngPartition part)
		throws CMUtilAssertionException, TRDBObjectException
	{					
		if ( part.hasLOBColumns() )
		{
			String partName = part.getPartitionName();
			XMLTableAccessor ta = (XMLTableAccessor)getDBObjectAccessor();
			Enumeration lobEnum = part.getLOBColumns().elements();
		
			while(lobEnum.hasMoreElements())
			{
				TREngLOBColumn lc = (TREngLOBColumn)lobEnum.nextElement();
				
				if ( lc.hasStorage() )
				{
					TREngStorage lcStorage = lc.getStorage();
					String lcName = lc.getColumnName();
			
					try
					{
						XMLPartitionsAccessor partAccessor = ta.getPartitions();
						XMLLOBColumnAccessor lcPartAcc = 
							partAccessor.getLOBColumnPartition(partName, lcName);
						if ( lcPartAcc != null )
						{
							applyChangesToStorage(lcStorage, lcPartAcc);
							applyLobSpecificChanges(lcStorage, lcPartAcc);
						}
					}
					catch (XMLAccessorException xae)
					{
						throw new TRDBObjectException(xae.getMessage());
					}
				}
			}
		}
	}

	/**
	 * Creates the table accessor and any missing index accessors. The materialized view log
	 * accessor is not created here, although releaseObjects frees it.
	 */
	private void initObjects() throws TRDBObjectException, CMUtilAssertionException
	{
		createDBObjectAccessor();

		if (m_dependentIndexes != null)
		{
			Enumeration indexEnum = m_dependentIndexes.elements();
			while (indexEnum.hasMoreElements())
			{
				TREngIndexWorkItem iwi = (TREngIndexWorkItem) indexEnum.nextElement();
				if (iwi.getDBObjectAccessor() == null)
					iwi.createDBObjectAccessor();
			}
		}
	}


    /**
     * Releases the accessors made by initObjects plus the view log's. The drop-create branches of
     * genLeft and genRight call it, and so does the right side of doOnlineReorg.
     */
    private void releaseObjects()
    {

      releaseDBObjectAccessor();

      if (m_dependentIndexes != null)
      {
        Enumeration indexEnum = (Enumeration) m_dependentIndexes.elements();
        while (indexEnum.hasMoreElements())
        {
          TREngIndexWorkItem iwi = (TREngIndexWorkItem) indexEnum.nextElement();
          iwi.releaseDBObjectAccessor();
        }
      }

      if (m_mvLogWorkItem != null)
      {
        m_mvLogWorkItem.releaseDBObjectAccessor();
      }
    }

    /**
     * Asks each dependent source object to emit its validation step for the given side. Nothing
     * happens when there are no dependents.
     */
    private void validateSourceObjects(TRScript script, boolean leftSide)
      throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException
    {
      if (getDependentSourceObjects() == null)
      {
        return;
      }

      Enumeration soEnum = getDependentSourceObjects().elements();
      while (soEnum.hasMoreElements())
      {
        TREngSourceObject so = (TREngSourceObject) soEnum.nextElement();
        so.validate(script, leftSide);
      }

    }

    /**
     * Each direct grant emits its own step for the given side.
     */
    private void processGrants(TRScript script, boolean leftSide)
      throws TRDBAccessException
    {
      if (m_grants == null)
      {
        return;
      }

      Enumeration grantEnum = (Enumeration) m_grants.elements();
      while (grantEnum.hasMoreElements())
      {
        TREngObjectGrant grant = (TREngObjectGrant) grantEnum.nextElement();
        grant.makeGrant(script, leftSide);
      }

    }

    private void processComments(TRScript script, boolean leftSide)
      throws TRDBAccessException
    {
      if (m_comments == null)
      {
        return;
      }

      Enumeration commentEnum = (Enumeration) m_comments.elements();
      while (commentEnum.hasMoreElements())
      {
        TREngObjectComment comment = (TREngObjectComment) commentEnum.nextElement();
        comment.makeComment(script, leftSide);
      }

    }

    /**
     * On the right side, and on the left side outside in-place masking, each referencing
     * foreign-key node emits its steps for this table.
     */
    private void processFKsOnThisTable(TRScript script, boolean leftSide)
      throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException
    {
      // In-place masking drops the referencing foreign keys in a single step.
      if (leftSide && getTurboReorg().isMaskInPlace())
      {
        processFKsOnThisTableDM(script);
        return;
      }
      
      if (m_childFgnConsNodes == null)
      {
        return;
      }

      Enumeration fkEnum = (Enumeration) m_childFgnConsNodes.elements();
      while (fkEnum.hasMoreElements())
      {
        TREngFgnConsNode fcn =
          (TREngFgnConsNode) fkEnum.nextElement();

        fcn.processConstraintsForTable(script, this, leftSide);
      }

    }

 // processFKsOnThisTable

    private void processFKsOnThisTableDM(TRScript script)
      throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException
    {
      // Builds one statement from the TREngSQLList template, with the schema as {0} and the table
      // as {1}. With reference partitioning, an extra filter keeps the partitioning constraint.
      // Its doubled quotes become single quotes when MessageFormat formats the text, giving
      // partitioning_type='REFERENCE'.
      String refPtnQry = "";
      if (m_hasReferencePartition)
      {
      	refPtnQry +=  "and refr.constraint_name not in \n" +
          "(select ref_ptn_constraint_name from dba_part_tables \n" +
          "where partitioning_type=''REFERENCE'') \n";
      }
      MessageFormat mf = new MessageFormat(TREngSQLList.s_dropFKConstraints(refPtnQry));
      String fkSql = mf.format(new String[]{getSchema(), getName()});
      if (fkSql != null)
        script.putStep(fkSql);
    }

    private void processThisTablesFKs(TRScript script, boolean leftSide)
      throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException
    {
      
      // In-place masking drops these foreign keys elsewhere.
      if(leftSide && getTurboReorg().isMaskInPlace())
      {
          return;
      }
      // In masking runs on the left side this method has already returned. The steps below are
      // therefore drops outside masking, and re-adds on the right side.
      Vector cv = getConstraints();
  
      // The foreign-key node emits its own constraint steps first. The loop then handles FOREIGN
      // constraints that canProcessConstraint still allows.
      if (m_fgnConsNode != null)
      {
        m_fgnConsNode.processAllConstraints(script, leftSide, cv);
      }

      for (int i = 0; i < cv.size(); i++)
      {
        XMLTableConstraintsAccessor tca =
          (XMLTableConstraintsAccessor) cv.elementAt(i);

        String cType = tca.getType();

        if (cType.equals("FOREIGN"))
        {
            // Skip the constraint that defines the reference partitioning.
            if ( getTurboReorg().isMaskInPlace())
            {
              String cName = tca.getName();
              if (m_hasReferencePartition && cName != null && cName.equals(m_refPartitionConstName))
                continue;
            }

          // canProcessConstraint asks the node, by name or by column list for unnamed constraints,
          // whether this side may still process the constraint.
          if (canProcessConstraint(tca, leftSide))
          {
	          // Drop and Create FK on t's own columns
	          //
	          String dropConsText = null;
	          if (leftSide)
	          {
	            dropConsText = "ALTER TABLE " + getQuotedObjName() +
	                           " DROP CONSTRAINT \"" + tca.getName() + "\"";
	          }
	          // The add text is built on both sides but only used on the right side.
	          String addConsText = getAddConstraintSQL(tca);
	  	          
	          String forward = leftSide ? dropConsText : addConsText;            
	  
	          script.putStep(forward);
  
            // For constraint marked as ENABLE and VALIDATE in the original table,
            // re-enable and re-validate it.
            //
            if (! leftSide && getTurboReorg().isMaskInPlace() &&
                tca.getType().equals("FOREIGN") &&
                (! tca.getIsGeneratedName()) &&
                (! tca.getRely()) && (! tca.getNovalidate()) && (! tca.getDisable()))
            {
              // In masking runs the add carried ENABLE NOVALIDATE from getOptionsString. This
              // separate VALIDATE step restores the original validated state.
              String enableCon =  "ALTER TABLE " + getQuotedObjName() +
                                  " MODIFY CONSTRAINT \"" + tca.getName() + "\" VALIDATE";
              script.putStep(enableCon);
            }
          }
        }
      }

    }

    /**
     * Writes the steps that drop or add the supplemental logging of this
     * table, or, when not restoring, logs an impact if any is found.
     */
    private void handleSupplementalLoggingConstraints(TRScript script,
                                                      boolean  restore,
                                                      boolean  leftSide)
      throws TRDBAccessException
    {
        
      // With restore false, existing supplemental logging is only reported as an impact to be
      // restored manually. With restore true, one DROP step per logging entry is written on the
      // left side and one ADD step on the right side.
      TREngTurboReorg tr      = getTurboReorg();
      TRDBAccess      sess    = tr.getTargetDBAccess();
      TRDBStatement   stmt    = null;
      TRDBResultSet   result  = null;
      String          schema  = getSchema();
      String          name    = getName();
      String          tableName = null;
      String          type = null;
      String          addOrDrop = null;
  
      // When masking in place, a table with a LONG column or reference partitioning keeps its
      // logging untouched unless the run uses NOLOGGING.
      if (getTurboReorg().isMaskInPlace() && 
          (m_hasLongCol ||
           m_hasReferencePartition) && 
          (! getTurboReorg().getNologging()))
        return;
        
      try
      {   
        addOrDrop = leftSide ? " DROP " : " ADD ";
        // The query text is chosen by database version and bound with schema and table name. Each
        // row gives a log group name, a logging type, and whether the group is ALWAYS.
        stmt = sess.createStatement(TREngSQLList.getSupplementalLoggingConstraintsSQL
           (getTurboReorg().is100orLater()));
        stmt.bindParameter(schema);
        stmt.bindParameter(name);
  
        result = sess.executeQuery(stmt);
        if (! restore)
        {
          // One found row is enough to log the impact; the logging itself is not backed up.
          if (result.next())
          {
            // we'll not backup, but will put a message in the impactlog
            tr.getImpactLog().logImpact( "0008",
                                         "0003",
                                         new CMUtilComment("SUPP_LOG_FOUND"),
                                         new CMUtilComment("RESTORE_MANUALLY"),
                                         13, schema, name);
          }
        }
        else
        {
          tableName = getQuotedObjName();
          while(result.next())
          {
            type = result.getString(2);
            StringBuffer sqlstep = new StringBuffer(500);
            // A user log group needs its column list, read from dba_log_group_columns. Example for
            // group G on columns A and B with ALWAYS, right side: ALTER TABLE "S"."T" ADD
            // SUPPLEMENTAL LOG GROUP  "G"("A" , "B") ALWAYS. The left side drops the group by name
            // only.
            if (type.equals("USER LOG GROUP"))
            {
              // Group ALL logging info into a single statement
              TRDBStatement stmt2 = sess.createStatement("select COLUMN_NAME from dba_log_group_columns where  owner = ? and TABLE_NAME = ? and LOG_GROUP_NAME = ?");
              TRDBResultSet result2 = null;
              boolean first = true;
              try
              {
                stmt2.bindParameter(schema);
                stmt2.bindParameter(name);
                stmt2.bindParameter(result.getString(1));
  
                result2 = sess.executeQuery(stmt2);
  
                sqlstep.append("ALTER TABLE ").append(tableName);
                if (! leftSide)
                {
                  sqlstep.append(addOrDrop);
                  sqlstep.append("SUPPLEMENTAL LOG GROUP " + " ");
                  sqlstep.append("\"").append(result.getString(1)).append("\"");
                  sqlstep.append("(");
  
                  while(result2.next())
                  {
                    if (first != true)
                      sqlstep.append(" , ");
  
                    sqlstep.append("\"").append(result2.getString(1)).append("\"");
                    first = false;
                  }
                  sqlstep.append(")");
  
  
                  // take care of 'ALWAYS' part
                  if(result.getString(3).equals("ALWAYS"))
                  {
                    sqlstep.append(" ALWAYS");
                  }
                }
                else
                {
                  sqlstep.append(addOrDrop);
                  sqlstep.append("SUPPLEMENTAL LOG GROUP " + " ");
                  sqlstep.append("\"").append(result.getString(1)).append("\"");
                }
              }
              catch (TRDBAccessException ex)
              {
                s_log.error(ex, ex);
                throw ex;
              }
              finally
              {
                if (result2 != null)
                  result2.close();
                if (stmt2 != null)
                  stmt2.close();
              }
  
            }
            else if (type.equals("PRIMARY KEY LOGGING"))
            {
              // Key and all-column logging are single statements. Example on the left side: ALTER
              // TABLE "S"."T" DROP SUPPLEMENTAL LOG DATA (PRIMARY KEY) COLUMNS.
              sqlstep.append("ALTER TABLE ").append(tableName).append(addOrDrop).append("SUPPLEMENTAL LOG DATA (PRIMARY KEY) COLUMNS");
            }
            else if (type.equals("UNIQUE KEY LOGGING"))
            {
              sqlstep.append("ALTER TABLE ").append(tableName).append(addOrDrop).append("SUPPLEMENTAL LOG DATA (UNIQUE) COLUMNS");
            }
            else if (type.equals("FOREIGN KEY LOGGING"))
            {
              sqlstep.append("ALTER TABLE ").append(tableName).append(addOrDrop).append("SUPPLEMENTAL LOG DATA (FOREIGN KEY) COLUMNS");
            }
            else if (type.equals("ALL COLUMN LOGGING"))
            {
               sqlstep.append("ALTER TABLE  ").append(tableName).append(addOrDrop).append("SUPPLEMENTAL LOG DATA (ALL) COLUMNS");
            }
            script.putStep(sqlstep.toString());
          }
        }
      }
      catch (TRDBAccessException e)
      {
        throw e;
      }
      finally
      {
        // Failures while closing are swallowed.
        try
        {
          if (result != null)
            result.close();
          if (stmt != null)
            stmt.close();
        }
        catch (Exception e)
        {
        }
      }     
    }

    /**
     * Treats two constraint column lists as equal when they have the same size and the first
     * contains every element of the second, ignoring order. Example: [A, B] and [B, A] give true;
     * [A, B] and [A, B, C] give false because the sizes differ.
     */
    public static boolean compareConsColumns(Vector constraint1, Vector constraint2)
    {
      boolean result = false;

      if (constraint1.size() == constraint2.size())
      {
        if (constraint1.containsAll(constraint2))
          return true;
       else
         return false;
      }
      else
      {
        return false;
      }
    }

    /**
     * Without a foreign-key node, every constraint may be processed. Named constraints are checked
     * by name and unnamed ones by their column list.
     */
    private boolean canProcessConstraint(XMLTableConstraintsAccessor tca, 
                                         boolean leftSide)
    {             
      boolean canProcess = true;      
      if (m_fgnConsNode != null)
      {
        if (tca.getName() != null)
          canProcess = m_fgnConsNode.canProcessConstraint(tca.getName(), leftSide);    
				else
          canProcess = m_fgnConsNode.canProcessConstraint(tca.getConsColumnsVector(), leftSide);    
      }
      
      return canProcess;
    }

    /**
     * Drops (left side) or adds (right side) this table's primary key, unique, check and not-null
     * constraints. IOT primary keys are renamed instead, and the indexes behind dropped key
     * constraints are marked. Masking in place replaces the left side with one PL/SQL step.
     */
    private void processNonFKConstraints(TRScript script, boolean leftSide)
      throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException
    {
      // In-place masking drops the constraints in a single PL/SQL step.
      if (leftSide && getTurboReorg().isMaskInPlace())
      {
          processNonFKConstraintsDM(script);
          // In the masking branch, supplemental logging is dropped right after the constraints as
          // well.
          handleSupplementalLoggingConstraints(script, true, leftSide);

          return;
      }
      
      // Constraint accessors are read from the table accessor, which getConstraints creates if
      // needed.
      Vector cv = getConstraints();
  
      for (int i = 0; i < cv.size(); i++)
      {
        XMLTableConstraintsAccessor tca =
          (XMLTableConstraintsAccessor) cv.elementAt(i);
  
        String cType = tca.getType();

        // Skip the constraint that defines the reference partitioning.
        if ( getTurboReorg().isMaskInPlace())
        {
          String cName = tca.getName();
          if (m_hasReferencePartition && cName != null && cName.equals(m_refPartitionConstName))
            continue;
        }         

        if (! cType.equals("FOREIGN"))
        {
          if (s_log.isEnabledFor(Priority.DEBUG))
          {
            s_log.info("processNonFKConstraints");
          }
          // Drop and Create NFKS on t's own columns
          // If IOT we need to rename the original pk
          if (isIOT() && 
              cType.equals("PRIMARY"))
          {
            // An IOT keeps its primary key. In masking runs, a named key and its index are renamed
            // to the interim name on the left side and nothing is emitted on the right; outside
            // masking, the IOT key gets no step here.
            if (getTurboReorg().isMaskInPlace() && 
                ! tca.getIsGeneratedName())
            {
              String fromName = tca.getName();
              String toName   = getInterimConstraintName(fromName);
              String renameConsText = leftSide ?
                                      "ALTER TABLE " + getQuotedObjName() +
                                      " RENAME CONSTRAINT \"" +
                                      fromName + "\" TO \"" +
                                      toName   + "\""  : null;
              String forward = renameConsText;
              if (leftSide)
               script.putStep(forward);
              
              // rename the index as well
              //
              
              String renameIndexText = null;
              renameIndexText = leftSide ?
                "ALTER INDEX \"" + getSchema() + "\".\"" +
                fromName + "\" RENAME TO \"" +
                toName + "\""  : null;
              
              forward = renameIndexText;
              if (leftSide)
              {
                script.putStep(forward);
              }
            }
          }
          else
          {
            String dropConsText = null;
            if (leftSide)
            {
              if (cType.equals("PRIMARY")
                 && tca.getIsGeneratedName())
              {
                // A primary key with a system-generated name is dropped
                // without naming it.
                //
                dropConsText = "ALTER TABLE " + getQuotedObjName() +
                               " DROP PRIMARY KEY";
              }
              else
              {
                dropConsText = "ALTER TABLE " + getQuotedObjName() +
                               " DROP CONSTRAINT \"" + tca.getName() + "\"";
              }
            }
            
            String addConsText = null;
            boolean recreateCheckConstraint = false;
            
            // The constraint must be recreated if it is named, deferrable,
            // not validated or disabled.
            if (! tca.getIsGeneratedName() ||
                tca.getDeferrable() ||
                tca.getNovalidate() ||
                tca.getDisable()
                )
            {
              recreateCheckConstraint = true;
            }
              
            // On a table with a long column or reference partitioning,
            // check constraints are added only if they must be recreated.
            if (! m_hasLongCol && ! m_hasReferencePartition || 
                ! cType.equals("CHECK") || recreateCheckConstraint)
            {                        
              // By operator precedence the test reads: no LONG column and no reference
              // partitioning, or not a CHECK, or must be recreated. So only check constraints that
              // need no recreation on LONG or reference-partitioned tables get no add text.
              addConsText = getAddConstraintSQL(tca);
            }
            String forward = leftSide ? dropConsText : addConsText;
            // Column-level constraints are dropped but never re-added by this ADD step. The MODIFY
            // branch below recreates some of them in masking runs.
            if ((leftSide || (! tca.getIsColumnLevelConstraint())) && forward != null)
              script.putStep(forward);
            if (s_log.isEnabledFor(Priority.DEBUG))
            {
              s_log.debug("cName:[" + tca.getName() + "] cType:[" + cType +
                          "] isColLevelConstraint:[" + tca.getIsColumnLevelConstraint() +
                          "]");
            }
            tca.getConsColumnsVector();

            if (! leftSide && getTurboReorg().isMaskInPlace())
            {
              
              // Column level check and not-null constraints are recreated
              // and, if they were enabled and validated, re-validated.
              //
              if (tca.getIsColumnLevelConstraint() &&
                  (cType.equals("CHECK") || cType.equals("NOT_NULL")))
              {
                // CASTused mirrors the cases where getNewColumnsText wraps the masked value in a
                // CAST: columns reporting isSQ, isFN or isFS, and mapping-table columns whose
                // orphan policy is 2 or 3. orphanHandle stays 0 for unmasked columns.
                int orphanHandle = 0;
                boolean CASTused = false;
                boolean colInSQExpr = false;
                String constraintCol = tca.getConstrainedColumn();
                TREngSSColumn sscolumn = (TREngSSColumn)m_ssColumns.get(constraintCol);
                if (sscolumn != null)
                  orphanHandle = this.getOrphanRowHandlingPolicy(constraintCol);
                  
                if (! m_hasLongCol && ! m_hasReferencePartition && sscolumn != null && 
                    ( (sscolumn.isSQ() ||
                     sscolumn.isFN()) || 
                     sscolumn.isFS() ||
                     ((this.createMappingTable(constraintCol) || this.createRuleMappingTable(constraintCol)) &&
                      ((sscolumn.isChild() && orphanHandle == 2) || 
                      orphanHandle == 2 || orphanHandle == 3))))
                 CASTused = true;
                  
                // IOTs, constraints that must be recreated and CAST columns get an explicit MODIFY
                // ... NOT NULL step. A VALIDATE step follows when the original constraint was
                // enabled and validated.
                if (this.isIOT() || recreateCheckConstraint || CASTused)
                {
                  forward = getColLevelCheckConstraintSQL(tca);
                  script.putStep(forward);
                  // For constraint marked as ENABLE and VALIDATE in the original table,
                  // they must re-enabled and re-validated.
                  //
                  if (! tca.getIsGeneratedName() &&
                      (! tca.getRely()) && (! tca.getNovalidate()) && (! tca.getDisable()))
                  {
                    String enableCon = "ALTER TABLE " + getQuotedObjName() +
                                       " MODIFY CONSTRAINT \"" + tca.getName() + "\" VALIDATE";
                    script.putStep(enableCon);
                  }
                }
              }
            }

            if (leftSide)
            {

              // On the left side, the index behind a dropped primary or unique key is marked
              // through markConstraintWillDrop.
              if (cType.equals("PRIMARY") ||
                  cType.equals("UNIQUE"))

              {
                markCorrespondingIndex(tca.getConsColumnsVector(),
                                       tca.getName());
              }
            }
          }
        }
      }
  
  		      // When the run supports supplemental logging, it is dropped or re-added after the
  		      // constraints, with restore set to true.
  		      if (getTurboReorg().getSupplementalLoggingOK())
          {
            handleSupplementalLoggingConstraints(script, true, leftSide);
          }


    }

 // processNonFKConstraints

    private void processNonFKConstraintsDM(TRScript script)
    throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException
    {
      // Builds one PL/SQL block. TREngSQLList.s_dropConstraints1 supplies the opening with the
      // loop over constraint rows c, the body below executes the drops, and END LOOP; END; closes
      // the block. With reference partitioning, the filter excludes the partitioning constraint
      // and the constraint it references.
      StringBuffer sb = new StringBuffer();
      String refPtnQry = "";
      if (m_hasReferencePartition)
      {        
        refPtnQry +=  "  and constraint_name not in \n" +
          "(select r_constraint_name from dba_constraints \n" +
          "where constraint_name in \n" +
          "(select ref_ptn_constraint_name from dba_part_tables \n" +
          "where partitioning_type=''REFERENCE'') \n" +
          "union \n" +
          "SELECT ref_ptn_constraint_name from dba_part_tables \n " +
          "where partitioning_type=''REFERENCE'') \n ";
      }
      sb.append(TREngSQLList.s_dropConstraints1(refPtnQry));

      // Append extra steps for Index Organized Table
      //
        if (this.isIOT())
        {
          // For an IOT, a named primary key and its index are renamed with a $DMASK suffix instead
          // of being dropped, and every other constraint is dropped. The doubled quotes turn into
          // single quotes when MessageFormat formats the block.
          sb.append("    IF c.constraint_type = ''P'' THEN \n" +
                    "      IF c.generated <> ''GENERATED NAME'' THEN \n" +
                    "        EXECUTE IMMEDIATE ''ALTER TABLE \"'' || c.owner || ''\".\"'' || \n" +
                    "          c.table_name || ''\" RENAME CONSTRAINT \"'' || c.constraint_name || \n" +
                    "          ''\" TO \"'' || c.constraint_name || ''$DMASK\"'';\n" +
                    "        EXECUTE IMMEDIATE ''ALTER INDEX \"'' || c.owner || ''\".\"'' || \n" +
                    "          c.constraint_name || ''\" RENAME TO \"'' || c.constraint_name || ''$DMASK\"'';\n" +
                    "      END IF;\n" +
                    "    ELSE\n" +
                    "      EXECUTE IMMEDIATE ''ALTER TABLE \"'' || c.owner || ''\".\"'' || \n" +
                    "        c.table_name || ''\" DROP CONSTRAINT \"'' || c.constraint_name || ''\"'';\n" +
                    "    END IF;\n");
        }
        else
        {
          sb.append("      EXECUTE IMMEDIATE ''ALTER TABLE \"'' || c.owner || ''\".\"'' || \n" +
                    "        c.table_name || ''\" DROP CONSTRAINT \"'' || c.constraint_name || ''\"'';\n");
        }

      sb.append("  END LOOP;\nEND;");
      MessageFormat mf = new MessageFormat(sb.toString());
      // The schema and table fill {0} and {1} in the assembled text.
      script.putStep(mf.format(new String[]{getSchema(), getName()}));
    }

    /**
     * Emits dropCreate for each dependent index except bitmap join indexes on this table. On the
     * right side processDomainIndex picks one kind: false creates non-domain indexes and true
     * creates domain indexes. On the left side every remaining index is dropped in one call.
     */
    private void processIndexes(TRScript script, boolean leftSide, boolean processDomainIndex)
      throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException
    {  
      if (m_dependentIndexes != null)
      {
        Enumeration indEnum = (Enumeration) m_dependentIndexes.elements();
        while (indEnum.hasMoreElements())
        {
          TREngIndexWorkItem iwi =
            (TREngIndexWorkItem) indEnum.nextElement();

          // Unique index columns are collected on every left-side call, including for indexes that
          // are skipped below.
          if (leftSide && iwi != null)
          {
            XMLIndexAccessor ia = (XMLIndexAccessor) iwi.getDBObjectAccessor();
            if (ia != null && ia.getIsUnique())
            {
              if (m_uniqueIndexColumns == null)
                m_uniqueIndexColumns = new Vector();

              m_uniqueIndexColumns.addAll(Arrays.asList(ia.getColumns()));
            }
          }

          // Bitmap Join Indexes will be handled with dependent tables
          //
          if (this          == iwi.getOuterJoinTable() ||
              (! leftSide) && ! processDomainIndex && iwi.isDomainIndex() ||
              (! leftSide) && processDomainIndex && ! iwi.isDomainIndex())
          {
            continue;
          }

          iwi.dropCreate(script, leftSide);
        }
      }

    }

    /**
     * Emits dropCreate only for indexes whose outer join table is this table, which are the bitmap
     * join indexes that processIndexes skips.
     */
    private void processBitmapJoinIndexes(TRScript script,
                                          boolean  leftSide)
      throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException
    {
      if (m_dependentIndexes != null)
      {
        Enumeration indEnum = (Enumeration) m_dependentIndexes.elements();
        while (indEnum.hasMoreElements())
        {
          TREngIndexWorkItem iwi =
            (TREngIndexWorkItem) indEnum.nextElement();

          // Process only Bitmap Join Indexes
          //
          if (this != iwi.getOuterJoinTable()) continue;

          iwi.dropCreate(script, leftSide);
        }
      }

    }

    private void processMViewLogs(TRScript script, boolean leftSide)
      throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException
    {
      if (m_mvLogWorkItem == null)
      {
        return;
      }

      m_mvLogWorkItem.dropCreate(script, leftSide);
    }

    /**
     * Generates the script steps that create the staging or mapping tables
     * for the masked columns.
     * 
   * @param script
   * @param maskColList
   * @param isMapping 
     *            true: generate mapping tables.
     *            false: generate staging tables.
   * @param includeRat
   *            True: also generate the RAT_OR_STS_TRUE mapping step
   *            False: only generate the RAT_AND_STS_FALSE mapping step
   * @param genForPKCol
   *            selects parent (true) or non-parent (false) columns when mapping
     */
    void genTempTables(TRScript script, Vector maskColList, boolean isMapping, boolean includeRat, boolean genForPKCol)
            throws TRDBAccessException, CMUtilAssertionException, TRDBObjectException {
    //Only the first dependency row is used
        Enumeration depEnum = getDependencyVector().elements();
        // Storage and the target tablespace come from the first dependency row. The target
        // tablespace is passed on to buildMappingSQL.
        TREngDependRow dr = (TREngDependRow) depEnum.nextElement();
        TREngStorage so = isObjectReorg() ? getObjStorageFor(dr) : null;

    String tbspOriginal = dr.getTablespace();
    String tbspTarget = tbspOriginal;
        ArrayList shuffledCols = new ArrayList();
    if (isObjectReorg() && so != null) {
            tbspTarget = (so.getTablespaceSet()) ? so.getTablespace() : tbspOriginal;
        }

        int i = 0;
        Enumeration maskColEnum = maskColList.elements();
        // columnGroups keeps the groups already handled, so only the first column met in each
        // group builds that group's tables.
        Vector columnGroups = new Vector();
        while (maskColEnum.hasMoreElements()) {
            String maskCol = (String) maskColEnum.nextElement();
            String col = getSchema() + "." + getName() + "." + maskCol;
            String mapColId = getTurboReorg().getMapTblName(col);
            TREngSSColumn ssCol = (TREngSSColumn) m_ssColumns.get(maskCol);
            String grpStr = ssCol.getColumnGroup();
            // Outside inline masking, mapping runs are split by genForPKCol: true keeps only
            // parent columns and false keeps the rest. This lets a caller build the parents'
            // mapping tables before their children's.
            if (!getTurboReorg().isInlineMask() && isMapping &&
                    ((genForPKCol && !ssCol.isParent()) || (!genForPKCol && ssCol.isParent())))
                continue; // to make sure mapping table for pk are generated first
            if (s_log.isEnabledFor(Priority.DEBUG))
                s_log.info("Mask column " + col + " is using grpStr " + grpStr);

            // Update some sq datastructures
            if (ssCol.isSQ() && (ssCol.getChildren() != null || getTurboReorg().isInlineMask())) {
                boolean subColMasked = false;
                TREngColumnRule[] rule = ssCol.getRules();
                TREngRuleEntry[] entry = rule[0].getEntries();
                SQLExpression sq = new SQLExpression(entry[0].m_fixedString);
                sq.parse();
                ArrayList subCols = sq.getSubstitutionColumns();
                String subCol = null;
                for (int k = 0; k < subCols.size(); k++) {
                    subCol = (String) subCols.get(k);
                    if (!maskCol.equals(subCol) && m_ssColumns.containsKey(subCol)) {
                        subColMasked = true;
                        break;
                    }
                }

                if (!subColMasked) {
                    entry[0].m_fixedString = sq.getParsedExpr();
                    ssCol.setMTForSQ();
                    ssCol.setStoreRowid(!isIOT());
                    Vector<String> list = ssCol.getChildren();
                    if (list != null) {
                        for (int m = 0; m < list.size(); m++) {
                            String childKey = list.get(m);
                            TREngSSColumn child = (TREngSSColumn) getTurboReorg().getColToSSCol().get(childKey);
                            child.setMTForSQ();
                            child.setStoreRowid(!isIOT());
                        }
                    }
                }
            }

            // A column without a mapping table removes its placeholder from the script's
            // mapping-table set, except for a pass-through column inside a group. It may still get
            // a rule-id mapping table, but no further tables are built for it.
            if (!createMappingTable(maskCol)) {
        // Remove placeholder dependency if not using mapping table
        HashSet mapTblList = script.getMapTableColumns();
        if (mapTblList!=null && (!ssCol.isPR()||grpStr==null||grpStr.length()<=0))
            mapTblList.remove(mapColId);
        
                // Create Rule Id mapping table
                if (createRuleMappingTable(maskCol)) {
                    // add drop rule mapping table script
                    script.startStep();
                    // The rule mapping table is dropped first with flag 16. The generator's first
                    // statement then runs as one step, and the remaining statements plus COMMIT
                    // run as another.
                    script.stepBody("SQL", getDropText("MGMT_DM_RULE_" + mapColId, false),
                            16, null);
                    script.finishStep();

                    String[] sqlSteps = ((TREngMaskScriptGenerator) getTurboReorg())
                            .generateMaskRuleScript(mapColId, ssCol);

                    script.startStep();
                    script.stepBody("SQL", sqlSteps[0], 0, null);
                    script.finishStep();

                    script.startStep();
                    for (int j = 1; j < sqlSteps.length; j++)
                        script.stepBody("SQL", sqlSteps[j], 0, null);
                    script.stepBody("SQL", "COMMIT \n", 0, null);
                    script.finishStep();
                }
                continue;
            }

            // Columns with a type-10 rule entry are listed for the impact message about data
            // distribution. A column is added once per rule that has such an entry.
            if (isMapping) {
                TREngColumnRule[] rules = ssCol.getRules();
                int count = (rules == null) ? 0 : rules.length;
                for (int j = 0; j < count; j++) {
                    TREngRuleEntry[] entries = rules[j].getEntries();
                    for (int k = 0; entries != null && k < entries.length; k++) {
                        // add column to shuffled col list. display list will be shown in pre/post impact report after mapping.
                        if (entries[k].m_ruleTypeId == 10) {
                            shuffledCols.add(col);
                            break;
                        }
                    }
                }
            }

            // Example: columns A and B both in group G1 produce tables only for whichever comes
            // first in maskColList; the other one is skipped.
            if (grpStr != null && grpStr.length() > 0) {
                if (columnGroups.contains(grpStr)) {
                    continue;
                }

                columnGroups.add(grpStr);
            }

            if (isMapping) {
                if (s_log.isEnabledFor(Priority.DEBUG))
                    s_log.info("need to create & insert into mapping table" + maskCol);
                script.startStep();
                // The mapping table, MGMT_DM_TT_ plus the column's map id, is dropped before it is
                // recreated.
                script.stepBody("SQL", getDropText("MGMT_DM_TT_" + mapColId, false),
                        16, null);
                script.finishStep();

                String mappingSQL = "";
                // and create it
                // add the statment to the script.
                Vector colDatatypeClause = new Vector();
                // grpCols holds the TREngSSColumn of every masked column in the group, or just
                // this column. colDatatypeClause is filled in the same order.
                Vector grpCols = getColumnsInColumnGroup(getSchema() + "." + getName() + "." + maskCol, maskCol, grpStr,
                        colDatatypeClause);
                // With includeRat, the RAT_OR_STS_TRUE variant is emitted before the
                // RAT_AND_STS_FALSE one. Text containing arg_hsd gets flag 64, as the CTAS step in
                // renameAndCopy does.
                if (includeRat) {
                    mappingSQL = buildMappingSQL(maskCol, getSchema(), getName(), mapColId, grpStr, tbspTarget, dr, so,
                            true, grpCols, colDatatypeClause);
                    script.startStep();
                    if (mappingSQL.contains("arg_hsd"))
                        script.stepBody("RAT_OR_STS_TRUE", mappingSQL, 64, null);
                    else
                        script.stepBody("RAT_OR_STS_TRUE", mappingSQL, 0, null);
                    script.finishStep();
                }
                mappingSQL = buildMappingSQL(maskCol, getSchema(), getName(), mapColId, grpStr, tbspTarget, dr, so,
                        false, grpCols, colDatatypeClause);
                script.startStep();
                if (mappingSQL.contains("arg_hsd"))
                    script.stepBody("RAT_AND_STS_FALSE", mappingSQL, 64, null);
                else
                    script.stepBody("RAT_AND_STS_FALSE", mappingSQL, 0, null);
                script.finishStep();
                // Index the mapping table unless the table has a LONG column
                if (!m_hasLongCol) {
                    // The repository row for the column is flagged as needing a temporary table
                    // only together with building the index.
                    createIdxOnMapTable("MGMT_DM_TT_" + mapColId, grpCols, script, false);
                    updateMapTblInRepos(getSchema(), getName(), maskCol);
                }

            } else {
                // Staging tables are built only for columns whose own settings require a mapping
                // table; the group-level check used above is not repeated here.
                if (ssCol.createMappingTable()) {
                    // Staging table.

                    script.startStep();
                    script.stepBody("RAT_OR_STS_TRUE", getDropText("MGMT_DM_ST_" + mapColId, false),
                            16, null);
                    script.finishStep();

                    script.startStep();
                    script.stepBody("RAT_OR_STS_TRUE",
                            buildStagingSQL(maskCol, getSchema(), getName(), mapColId, grpStr),
                            0, null);
                    script.finishStep();
                }
            }

            i++;
        }
        // log list of columns that do not have data distribution maintained (where shuffle
        // has been defined)
        if (isMapping && !shuffledCols.isEmpty()) {
            // The impact lists every shuffled column whose data distribution is not maintained.
            getTurboReorg()
                    .getImpactLog()
                    .logImpact(
                            "0008",
                            "0003",
                            new CMUtilComment("DATA_DIST_NOT_MAINTAINED1", shuffledCols.toString()),
                            new CMUtilComment("DATA_DIST_NOT_MAINTAINED2"),
                            20, "");
        }
    }

    /**
     * With isMapping false, includeRat and genForPKCol have no effect.
     */
    void genStagingTables(TRScript script, Vector maskColList) throws TRDBAccessException, CMUtilAssertionException,
            TRDBObjectException {
        genTempTables(script, maskColList, false, false, false);
    }

    void genMappingTables(TRScript script, Vector maskColList, boolean includeRat, boolean genforPKCol)
            throws TRDBAccessException,  CMUtilAssertionException, TRDBObjectException {
        genTempTables(script, maskColList, true, includeRat, genforPKCol);
  }

    /**
     * Drops the mapping table of each masked column that has one. Parent columns' tables are only
     * recorded through addParentMapTblName. Columns are looked up by schema.table.column in the
     * turbo reorg map.
     */
    void dropMappingTables(TRScript script, TREngTurboReorg torg, Vector maskColList) throws TRDBAccessException,
            TRDBObjectException {
        Enumeration maskColEnum = maskColList.elements();
        while (maskColEnum.hasMoreElements()) {
            String maskCol = (String) maskColEnum.nextElement();
            String col = getSchema() + "." + getName() + "." + maskCol;
            String mapColId = torg.getMapTblName(col);
            TREngSSColumn ssCol = (TREngSSColumn) torg.getColToSSCol().get(col);
            if (!ssCol.createMappingTable())
                continue;
            if (ssCol.isParent()) {
                torg.addParentMapTblName("MGMT_DM_TT_" + mapColId);
                continue;
            }
            script.startStep();
            script.stepBody("SQL", getDropText("MGMT_DM_TT_" + mapColId, false), 16,
                    null);
            script.finishStep();
        }
    }

  /**
   * Marks the column's repository row as needing a temporary table. Any failure is swallowed, so
   * script generation continues.
   */
  private void updateMapTblInRepos(String schemaName, String objectName, String columnName)
      throws TRDBAccessException
  {
    PreparedStatement stmt = null;
    try
    {
      Connection repCon = getTurboReorg().getReposDBAccess();
      stmt =repCon.prepareStatement("update SYSMAN.MGMT_DM_SS_COLUMNS_E set IS_TEMP_TABLE_REQ = 'Y' where OBJECT_SCHEMA=? and OBJECT_NAME=? and COLUMN_NAME=?");
      stmt.setString(1, schemaName);
      stmt.setString(2, objectName);
      stmt.setString(3, columnName);
      stmt.executeUpdate();
      JDBCUtil.close(stmt);
      stmt = null;
    }
    catch (Exception e)
    {
      //Failures are ignored
    }
    finally
    {
      if(stmt !=null)
      {
        JDBCUtil.close(stmt);
      }
    }
  }

    /**
     * Computes substring start positions for the masked columns that report getHasSSDM, using each
     * column's datatype clause and the locale of the message bundle. initObjects runs first so the
     * column accessors are available.
     */
    void genDMSubstrBeginPos(Vector maskColList) throws CMUtilAssertionException, TRDBObjectException {
        //Needed for getColumnsDatatype
        initObjects();
        Enumeration maskColEnum = maskColList.elements();
        Vector columnGroups = new Vector();
        while (maskColEnum.hasMoreElements()) {
            String maskCol = (String) maskColEnum.nextElement();
            String col = getSchema() + "." + getName() + "." + maskCol;
            TREngSSColumn ssCol = (TREngSSColumn) m_ssColumns.get(maskCol);
            if (!ssCol.getHasSSDM())
                continue;
            String datatype = getColumnsDatatype(maskCol, col);
            ssCol.genDMSubstrBeginPos(getTurboReorg().getMsgs().getLocale(), datatype);
        }
    }

    /**
     * Returns the datatype clause of the named column by linear search. A missing column fails the
     * assertion; id is used only in that message and may be null.
     */
    private String getColumnsDatatype(String col, String id) throws CMUtilAssertionException, TRDBObjectException {
        getTurboReorg().getReorgMaskColumns();
        Vector colsVec = getColumns();
        for (int i = 0; i < colsVec.size(); i++) {
            XMLTableColumnsAccessor tca = (XMLTableColumnsAccessor) colsVec.elementAt(i);
            String tcol = tca.getName();
            if (tcol.equals(col))
                return tca.getDatatypeClause();
        }
        if (s_log.isEnabledFor(Priority.DEBUG))
            s_log.info("ERROR: Fatal could not find column datatype for " + col);
        CMUtilAssertionException.assertException(false, "ERROR: Fatal could not find column datatype for " + id);
        return "";
    }

    /**
     * Estimates the row length of a mapping table. It sums the accessor lengths of group columns
     * that appear in the reorg mask list, adds 10 for each unknown length reported as -1, then
     * doubles the total. Example: lengths 20 and -1 give 20 - 1 + 10 = 29, doubled to 58.
     */
    private short getColumnLen(Vector colsInGrp, String id) throws CMUtilAssertionException, TRDBObjectException {
        if (getDBObjectAccessor() == null)
            createDBObjectAccessor();

        Hashtable maskColList = getTurboReorg().getReorgMaskColumns();
        Vector colsVec = getColumns();

        short rowLen = 0;

        for (int i = 0; i < colsVec.size(); i++) {
            XMLTableColumnsAccessor tca = (XMLTableColumnsAccessor) colsVec.elementAt(i);
            String tcol = tca.getName();

            for (int j = 0; j < colsInGrp.size(); j++) {
                TREngSSColumn sscol = (TREngSSColumn) colsInGrp.get(j);
                String column = sscol.getColumn();
                if (tcol.equals(column)) {
                    String maskCol = getSchema() + "." + getName() + "." + tcol;
                    if (maskColList != null && maskColList.containsKey(maskCol)) {
                        rowLen += tca.getLength();
                        if (tca.getLength() == -1) {
              if(s_log.isEnabledFor(Priority.DEBUG))
                s_log.info("ERROR: Could not find row length for column: " + maskCol);
                            rowLen += 10;
                        }
                        break;
                    }
                }
            }

        }

        rowLen = (short) (rowLen * 2);
        return rowLen;

    }

    /**
     * Returns the largest distinct-value count among the group's columns, or 0 for an empty group.
     * buildMappingSQL uses it as the row estimate for failure prediction.
     */
    private int getDistinctValues(Vector colsInGrp) throws CMUtilAssertionException, TRDBObjectException {
        if (getDBObjectAccessor() == null) {
      createDBObjectAccessor();
    }
    int highestDistinct = 0;

        for (int j = 0; j < colsInGrp.size(); j++) {
            TREngSSColumn sscol = (TREngSSColumn) colsInGrp.get(j);
            int distinct = sscol.getDistinctValues();
      if (distinct > highestDistinct) {
        highestDistinct = distinct;
      }
    }

    return highestDistinct;

  }

    /**
     * Without a group, returns just mCol's entry. With a group, returns every masked column of
     * that group in m_ssColumns enumeration order. Each returned column's datatype clause is
     * appended to colDatatypeClause, so index i of both vectors refers to the same column.
     */
    private Vector getColumnsInColumnGroup(String id, String mCol, String grpStr, Vector colDatatypeClause)
            throws CMUtilAssertionException, TRDBObjectException {
    Vector ssCols = new Vector();
    s_log.info("getColumnsInColumnGroup col=" + id + " grpStr= " + grpStr);
    if (grpStr == null || grpStr.length() == 0) {
      TREngSSColumn sscolumn = (TREngSSColumn) m_ssColumns.get(mCol);
      ssCols.add(sscolumn);
      colDatatypeClause.add(getColumnsDatatype(mCol, id));
      return ssCols;
    }

    Enumeration maskColEnum = m_ssColumns.keys();
    while (maskColEnum.hasMoreElements()) {
      String maskCol = (String) maskColEnum.nextElement();
            String col = getSchema() + "." + getName() + "." + maskCol;
      TREngSSColumn sscolumn = (TREngSSColumn) m_ssColumns.get(maskCol);
      String colGroup = sscolumn.getColumnGroup();
      if (colGroup.equals(grpStr)) {
        ssCols.add(sscolumn);
        colDatatypeClause.add(getColumnsDatatype(maskCol, col));
      }
        }
        return ssCols;
    }

    /**
     * Builds CREATE TABLE MGMT_DM_ST_<id> with one column scolN per group column. Example for
     * types VARCHAR2(20) and NUMBER: CREATE TABLE MGMT_DM_ST_X ( scol1 VARCHAR2(20) , scol2 NUMBER
     * ). The trailing '|| closes a string literal so that the tablespace clause comes from
     * mgmt$mask_util.get_tbps_clause_stage.
     */
    private String buildStagingSQL(String col, String schema, String name, String id, String grpStr)
            throws CMUtilAssertionException, TRDBObjectException {
        if (getDBObjectAccessor() == null) {
      createDBObjectAccessor();
    }
        StringBuffer buffer = new StringBuffer(2000);
        String stagingTable = "MGMT_DM_ST_" + id;

        TREngTurboReorg torg = getTurboReorg();
        torg.getTbsName();

        Vector colDatatypeClause = new Vector();
        Vector ssCols = getColumnsInColumnGroup(schema + "." + name + "." + col, col, grpStr,
                colDatatypeClause);
        String stagingSQL = null;

        try {
            String type = null;
            stagingSQL = " CREATE TABLE " + stagingTable + " ( ";
            for (int grp = 0; grp < ssCols.size(); grp++) {
                if (grp > 0) {
                    stagingSQL += " , ";
                }
                stagingSQL += "scol" + (grp + 1);
                // An empty datatype clause reuses the previous column's type.
                if (!colDatatypeClause.get(grp).equals("")) {
                    type = colDatatypeClause.get(grp).toString();
                }
                stagingSQL = stagingSQL + " " + type;
            }
            stagingSQL = stagingSQL + " )";

            stagingSQL = stagingSQL + "'||mgmt$mask_util.get_tbps_clause_stage";
        } catch (Throwable ex) {
            ex.printStackTrace(System.out);
            CMUtilAssertionException.assertException(true, ex.toString());
        }

        if (s_log.isEnabledFor(Priority.DEBUG))
            s_log.info("stagingSQL: " + stagingSQL);

        buffer.append(stagingSQL + "\n");

        if (s_log.isEnabledFor(Priority.DEBUG) == true) {
            s_log.info("buffer: " + buffer.toString());
        }

        return buffer.toString();
    }

    /**
     * Builds the mapping table script from the generator's getMaskScript. It first decides whether
     * a parent column's conditional rules are strict. With failure prediction, it also fits the
     * estimated mapping table into the default tablespace.
     */
    private String buildMappingSQL(String col, String schema, String name, String id, String grpStr, String tbspName,
            TREngDependRow dr, TREngStorage so, boolean isRAT, Vector ssCols, Vector colDatatypeClause)
            throws CMUtilAssertionException, TRDBObjectException {
        if (getDBObjectAccessor() == null) {
      createDBObjectAccessor();
    }

        XMLTableAccessor ta = (XMLTableAccessor) getDBObjectAccessor();

        boolean useParallel = false;
        if (getTurboReorg().getParallelExecution()) {
            useParallel = true;
        }
        StringBuffer buffer = new StringBuffer(2000);
        String mappingTable = "MGMT_DM_TT_" + id;

        TREngSSColumn sscolumn = (TREngSSColumn) ssCols.get(0);
        boolean compoundMasking = ssCols.size() > 1;
        // The strict check applies only to a single parent column with conditional rules: more
        // than one rule, or one rule whose condition is not 1=1.
        if (!compoundMasking && sscolumn.isParent()) {
            TREngColumnRule[] rules = sscolumn.getRules();
            if (rules != null && rules.length > 0) {
                if (rules.length > 1 || rules[0].getCondition() != null && !rules[0].getCondition().equals("1=1")) {
                    boolean strict = getConditionStrict(sscolumn);
                    s_log.debug("DEBUGCM Parent condition is "+strict);
                    // Strictness requires the parent and every child to pass getConditionStrict.
                    // The first child that fails stops the check.
                    if (strict) {
                        Vector<String> list = sscolumn.getChildren();
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                String childKey = list.get(i);                              
                                TREngSSColumn child = (TREngSSColumn) getTurboReorg().getColToSSCol().get(childKey);
                                strict = getConditionStrict(child);
                                if (!strict) {
                                    s_log.debug("DEBUGCM child condition is "+childKey+" "+strict);
                                    break;
                                }
                            }
                        }
                    }
                    // The result is copied to every child so that parent and children build
                    // matching join conditions.
                    sscolumn.setStrict(strict);
                    Vector<String> list = sscolumn.getChildren();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            String childKey = list.get(i);                              
                            TREngSSColumn child = (TREngSSColumn) getTurboReorg().getColToSSCol().get(childKey);
                            child.setStrict(strict);                          
                        }
                    }
                    // A strict condition on a unique, primary key or uniquely indexed column adds
                    // a warning to the impact log.
                    if (strict) {
                        Vector colsVec = getColumns();
                        for (int m = 0; m < colsVec.size(); m++) {
                            XMLTableColumnsAccessor tca = (XMLTableColumnsAccessor) colsVec.elementAt(m);
                            String column = sscolumn.getColumn();
                            if (tca.getName().equals(column)
                                    && (tca.getIsUniqueKeyColumn() || tca.getIsPrimaryKeyColumn() || hasUniqueIndex(tca
                                            .getName())))
                                getTurboReorg().getImpactLog().logImpact(
                                "0008",
                                "0003",
                                new CMUtilComment("UNIQUE_CONDITION_WARN1", new String(schema + "." + name + "." + col)),
                                new CMUtilComment("UNIQUE_CONDITION_WARN2"),
                                20, "");
                        }
                    }
                }
            }
        }

        String shuffleGroupDatatypeClause=null;
        Vector shuffleGrp = new Vector();

        // The shuffle groups from the type-10 entries of every group column are merged into one
        // list. generateDataTypeShuffleGroup turns that list into typed null columns for the
        // mapping table.
        for (int i = 0; i < ssCols.size(); i++) {
      TREngSSColumn column = (TREngSSColumn) ssCols.get(i);
            TREngColumnRule[] rules = column.getRules();
            if (rules == null) {
        if (s_log.isEnabledFor(Priority.DEBUG))         
                    s_log.info("TREngSSColumn Masking Rules: Null");  
            } else {
        if (s_log.isEnabledFor(Priority.DEBUG))         
          s_log.info("TREngSSColumn Masking Rules: " + sscolumn.getRules().length);
                for (int j = 0; j < rules.length; j++) {
                    TREngRuleEntry[] entries = rules[j].getEntries();
                    for (int k = 0; (entries != null && k < entries.length); k++) {
                        if (entries[k].m_ruleTypeId == 10
                                && entries[k].m_fixedString != null && !"".equals(entries[k].m_fixedString)) {
                            shuffleGrp = TREngMaskScriptGenerator.addShuffleGroups(shuffleGrp, entries[k].m_fixedString);
                        }
                    }
                }
            }
        }
    shuffleGroupDatatypeClause=generateDataTypeShuffleGroup(shuffleGrp);
    
        String mappingSQL = null;
        try {
            mappingSQL = ((TREngMaskScriptGenerator) getTurboReorg()).getMaskScript(ssCols, mappingTable,
                    colDatatypeClause, useParallel, isRAT,shuffleGroupDatatypeClause);
        } catch (Throwable ex) {
            ex.printStackTrace(System.out);
            CMUtilAssertionException.assertException(false, ex.toString());
        }

        // The failure prediction row copies the default tablespace row, renamed to MGMT_DM_TT_
        // plus the dependency name. It uses rowLen from getColumnLen and the largest
        // distinct-value count as the row count.
        if (m_doFailurePrediction == true) {
            int rowLen = getColumnLen(ssCols, id);
            int numRows = getDistinctValues(ssCols);
            TREngDependRow ref = getTurboReorg().getDefaultTSRow();
            TREngDependRow drDefault = new TREngDependRow(ref.getDepType(), ref.getDepSchema(), "MGMT_DM_TT_"
                    + dr.getDepName(), ref.getStorageType(), ref.getPartitionName(), ref.getLOBColName(), ref
                    .getIsUserSpecified(), ref.getTablespace(), ref.getTbspBlockSize(), ref.getTbspMinExtLen(), ref
                    .getPctFree(), ref.getIniTrans(), ref.getInitialExtent(), ref.getNextExtent(),
                    ref.getPctIncrease(), ref.getMinExtents(), ref.getMaxExtents(), ref.isAnalyzed(), rowLen, numRows,
                    ref.getLogging(), ref.isIOT());
            if (s_log.isEnabledFor(Priority.DEBUG))
                s_log.info("Failure Prediction fitObjectInTS: " + ref.getDepSchema() + ".MGMT_DM_TT_"
                        + ref.getDepName() + " numRows=" + numRows + " RowLen=" + rowLen);

            m_fp.fitObjectInTS(ref.getTablespace(), ref.getDepSchema(), drDefault, getObjStorageFor(drDefault));
            getTurboReorg().setBiggestTableMasked(dr, so);
        }

        if (s_log.isEnabledFor(Priority.DEBUG))
            s_log.info("mappingSQL: " + mappingSQL);
        buffer.append(mappingSQL + "\n");

        if (s_log.isEnabledFor(Priority.DEBUG) == true) {
            s_log.info("buffer: " + buffer.toString());
        }

        return buffer.toString();
    }

    /**
     * A condition is strict only when the column stands alone in every primary, unique and
     * referential constraint and in every unique index it belongs to. If either query finds
     * another column, or a database error occurs, the condition is non-strict and the column's own
     * flag is set to false as well.
     */
    private boolean getConditionStrict(TREngSSColumn sscolumn){
    	boolean strict = true;
    	TREngTurboReorg tr = getTurboReorg();
		TRDBAccess sess = tr.getTargetDBAccess();

		TRDBStatement stmt = null;
		TRDBResultSet result = null;

		try{

			stmt = sess.createStatement("select distinct column_name from dba_cons_columns where constraint_name in (SELECT refr.constraint_name FROM dba_constraints refr,  dba_cons_columns cc WHERE refr.owner = ?  AND refr.table_name = ? AND cc.column_name = ? AND refr.constraint_type in ('P' ,'U' ,'R')  AND refr.constraint_name = cc.constraint_name AND refr.owner = cc.owner AND refr.table_name = cc.table_name )  AND column_name <> ? ");
			stmt.bindParameter(sscolumn.getOwner());
			stmt.bindParameter(sscolumn.getTable());
			stmt.bindParameter(sscolumn.getColumn());
			stmt.bindParameter(sscolumn.getColumn());
			result = sess.executeQuery(stmt);

			if(result.next()){
				sscolumn.setStrict(false);
				strict = false;
			}

			stmt.close();
			result.close();
			
			stmt = null;
			result = null;
			
			if(strict){
				
				//Check whether the column belongs to a unique index together with other columns
				stmt = sess.createStatement(" select distinct ic.column_name  from dba_ind_columns ic , dba_indexes ix where  ix.index_name in  (select index_name from dba_ind_columns where table_owner = ? and table_name = ?  and column_name = ?)   and ix.index_name = ic.index_name  and ix.uniqueness = 'UNIQUE' and column_name <> ? ");
				stmt.bindParameter(sscolumn.getOwner());
				stmt.bindParameter(sscolumn.getTable());
				stmt.bindParameter(sscolumn.getColumn());
				stmt.bindParameter(sscolumn.getColumn());
				result = sess.executeQuery(stmt);
				
				if(result.next()){
					sscolumn.setStrict(false);
					strict = false;
				}
			}
		
		}catch(TRDBAccessException e){
			s_log.error("Exception during multiple key finding" +e);
			sscolumn.setStrict(false);
			strict = false;
		}finally{
			try{
			if(result != null)
				result.close();
			if(stmt != null)
				stmt.close();
			}catch(Exception e){
				
			}
		}
	
		return (strict);
		
        
    }

    /**
     * Generates column clause with datatype 
     * @throws TRDBObjectException 
     * @throws CMUtilAssertionException 
     */
    private String generateDataTypeShuffleGroup(Vector<String> v) throws CMUtilAssertionException, TRDBObjectException{
    	// Example: groups ["REGION"] with REGION typed VARCHAR2(10) give CAST(null AS VARCHAR2(10)
    	// ) "REGION". Several groups are joined with ' , '. An empty or null list gives null.
    	// trimQuote strips the quotes for the datatype lookup.
    	StringBuffer sb = new StringBuffer();
    	
    	for(int i = 0; v != null && v.size() > 0 && i<v.size(); i++){
    		append(sb, " CAST(null AS " + getColumnsDatatype(trimQuote(v.get(i)),null) + " ) " + v.get(i), " , ");
    	}
    	if(sb.length() > 0)
    		return sb.toString();
    	else 
    		return null;
    }

    /**
     * Prefixes each of the comma separated group columns with the given alias
     */
    private String generateIdentifiedShuffleGroups(String grpColumns, String alias) {
    	
        // Example: 'A, B' with alias s gives 's.A , s.B'. A single column gets a trailing comma
        // first, which the tokenizer ignores, so 'A' gives 's.A'.
        StringBuffer sb = new StringBuffer();

        if(grpColumns.indexOf(",") < 0)
        	grpColumns += ",";
        
        StringTokenizer st = new StringTokenizer(grpColumns, ",");
        
        while (st.hasMoreTokens()) {
            String col = st.nextToken().trim();
            append(sb, alias + "." + col, " , ");
        }

        return (sb.toString());

    }

    /**
     * Removes the surrounding double quotes of a column name.
     *
     * This method assumes that if a double quote appears at the beginning of the
     * string, it will also be at the end, it does not make sense for a table to have
     * a column that begins with a quote.
     *
     * @param String
     * @return String
     */
    public static String trimQuote(String s) {

        // Trimming happens before the check, so surrounding spaces do not hide a quote, and null
        // comes back as null. Example: ' "Name" ' gives Name, and ABC is returned unchanged.
        if (s!= null) {
            s = s.trim();
        }

    	if(s != null && s.startsWith("\"")) {
    	   int length = s.length() - 1;
    	   return s.substring(1, length);
    	}
    	
    	return s;
    }

    /**
     * Finds the first constraint with that name and returns its columns, quoted and comma
     * separated. Returns null when no constraint has that name.
     */
    String getQuotedColListForConstraint(String constraintName) 
                                   throws TRDBObjectException,
                                          CMUtilAssertionException 
    {
        Vector cv  = getConstraints();

        XMLTableConstraintsAccessor cons = null;

        for (int i = 0; i < cv.size(); i++) {
            
            XMLTableConstraintsAccessor tca = 
                 (XMLTableConstraintsAccessor)cv.elementAt(i);

            if (tca.getName().equals(constraintName)) {
                cons = tca;
                break;
            }
        }

        if(cons != null) {
            Vector cols = cons.getConsColumnsVector();
            return getQuotedColList(cols);
        }

        return null;
    }

    /**
     * Example: [A, "b"] gives "A", "b". Names that already start with a quote are appended as they
     * are.
     */
    static String getQuotedColList(Vector colNames) {

        StringBuffer colList = new StringBuffer(500);

        boolean first = true;

        colList.append("") ;

        for(int i = 0 ; i < colNames.size(); i++) {

            if(!first) {

                colList.append(", ");

            }

            first = false;

            appendQuotedColumn((String)colNames.elementAt(i), colList);

        }

        return colList.toString();

	}

    static void appendQuotedColumn(String colName, StringBuffer sb) {
		
		if (colName != null && !colName.startsWith("\""))
			sb.append("\"").append(colName).append("\"");
		else {
			sb.append(colName);
		}
    }

	/**
	 * Builds ALTER TABLE ... ADD (...). Example: a named foreign key FK1 on column C referencing
	 * P.T(X) with delete rule 1 gives ALTER TABLE "S"."T" ADD (CONSTRAINT "FK1" FOREIGN KEY ("C")
	 * REFERENCES "P"."T" ("X")  ON DELETE CASCADE ). A system-named constraint omits the
	 * CONSTRAINT clause.
	 */
	private String getAddConstraintSQL(XMLTableConstraintsAccessor tca) {

		StringBuffer cType = new StringBuffer(100);

		StringBuffer refs = new StringBuffer(100);

		cType.append(tca.getType());

		if (tca.getType().equals("FOREIGN")) {

			// References clause of a foreign key constraint
			refs.append("REFERENCES \"");

			refs.append(tca.getParentTableSchema()); 

			refs.append("\".\"");

			refs.append(tca.getParentTableName()) ;

			refs.append("\" (");

			refs.append(getQuotedColList(tca.getParentColumnsVector()));

			refs.append(") ");

		}

		// KEY is appended only for the PRIMARY and FOREIGN types.
		if (!tca.getType().equals("UNIQUE") && !tca.getType().equals("CHECK")
				&& !tca.getType().equals("NOT_NULL")) {

			cType.append(" KEY");

		}

		StringBuffer cBody = new StringBuffer(200);

		// Key constraints list their columns. CHECK and NOT_NULL constraints put their stored
		// check condition in parentheses instead.
		if (!tca.getType().equals("CHECK") && !tca.getType().equals("NOT_NULL")) {

			cBody.append(" (");

			cBody.append(getQuotedColList(tca.getConsColumnsVector()));

			cBody.append(") ");

			if (!isEmpty(refs.toString())) {

				cBody.append(refs.toString());

			}

		} else {

			cBody.append(" (");

			cBody.append(tca.getCheckCondition());

			cBody.append(")");
		}

		// Add Options to the constraints

		cBody.append(getOptionsString(tca));

		// create the SQL

		StringBuffer sql = new StringBuffer(500);

		sql.append("ALTER TABLE ");

		sql.append(getQuotedObjName());

		if (tca.getIsGeneratedName()) {

			sql.append(" ADD (");

		} else {

			sql.append(" ADD (CONSTRAINT \"");

			sql.append(tca.getName()).append("\" ");

		}

		if (!isEmpty(cType.toString())) {

			sql.append(cType.toString());

		}

		if (!isEmpty(cBody.toString())) {

			sql.append(cBody.toString());

		}

		sql.append(" )");

		return (sql.toString());

	}

	/**
	 * Builds a MODIFY clause that always declares NOT NULL, followed by the options. Example:
	 * column C with constraint N and no options gives ALTER TABLE "S"."T" MODIFY ("C" CONSTRAINT
	 * "N" NOT NULL ). The CONSTRAINT clause is left out only for system-named constraints while
	 * masking in place.
	 */
	private String getColLevelCheckConstraintSQL(XMLTableConstraintsAccessor tca) {

		StringBuffer sql = new StringBuffer(500);
		String colName = tca.getConstrainedColumn();
		
		sql.append("ALTER TABLE ");

		sql.append(getQuotedObjName()) ;
		
		sql.append(" MODIFY (\"");
		sql.append(colName);
		
		if(getTurboReorg().isMaskInPlace() && tca.getIsGeneratedName())
			sql.append("\"");
		else
			sql.append("\" CONSTRAINT \"").append(tca.getName()).append("\"");
		
		sql.append(" NOT NULL");
		sql.append(getOptionsString(tca));
		sql.append(" )");
		
		return sql.toString();
	}

	/**
	 * Example: delete rule 2 on a deferrable, initially deferred constraint gives ' ON DELETE SET
	 * NULL DEFERRABLE INITIALLY DEFERRED'. RELY, DISABLE or NOVALIDATE each suppress the ENABLE
	 * NOVALIDATE that masking runs add to named foreign-key and not-null constraints. For the
	 * constraints that do get it, the right-side code adds a separate VALIDATE step later.
	 */
	private String getOptionsString(XMLTableConstraintsAccessor tca) {

		StringBuffer options = new StringBuffer(100);

		options.append("");

		boolean addnov = true;

		short deleteRule = tca.getDeleteRule();

		if (deleteRule == 1) {

			// on delete cascade

			options.append(" ON DELETE CASCADE");

		} else if (deleteRule == 2) {

			// on delete set null

			options.append(" ON DELETE SET NULL");

		}

		if (tca.getDeferrable()) {

			options.append(" DEFERRABLE");

		}

		if (tca.getDeferred()) {
			options.append(" INITIALLY DEFERRED");
		}

		if (tca.getRely()) {

			options.append(" RELY");

			addnov = false;

		}

		if (tca.getDisable()) {

			options.append(" DISABLE");

			addnov = false;

		}

		if (tca.getNovalidate()) {

			options.append(" NOVALIDATE");

			addnov = false;

		}

		if(getTurboReorg().isMaskInPlace() && addnov && 
		  !tca.getIsGeneratedName() &&  
		  (tca.getType().equals("FOREIGN")||tca.getType().equals("NOT_NULL"))) {

			options.append(" ENABLE NOVALIDATE");

		}

		return (options.toString());

	}

    /**
     * Marks the dependent index behind a dropped primary or unique key. A single match on the
     * columns is taken directly. Several matches are resolved by asking the database for the
     * constraint's index owner and name. When nothing matches, this is only logged.
     */
    private void markCorrespondingIndex(Vector columns, String constraintName) 
                                             throws CMUtilAssertionException,
                                                    TRDBObjectException,
                                                    TRDBAccessException
    {

        TREngIndexWorkItem iwi = null;
        TREngIndexWorkItem matchedIwi = null; 

        boolean found = false;
        boolean foundMultiple = false;
        
        if (m_dependentIndexes != null) {
            
            Enumeration indEnum = m_dependentIndexes.elements();
            
            while(indEnum.hasMoreElements()) {
                
                iwi = (TREngIndexWorkItem)indEnum.nextElement();
                
                // The loop stops at the second match with matchedIwi pointing to it. The
                // multiple-match branch below discards that result and looks the index up instead.
                if (iwi.matchesConstraintColumns(columns)) {
                    matchedIwi = iwi;
                    if (found) {
                        foundMultiple = true;
                        break; //Ambiguous match, do nothing
                    } else { 
                        found = true;
                    }
                }
            }
        
        }

        //Go to the database to find the corresponding index

        if (foundMultiple) {
    
            TREngTurboReorg tr = getTurboReorg();
	        TRDBAccess sess = tr.getTargetDBAccess();
    
	        TRDBStatement stmt = null;
	        TRDBResultSet result = null;

            String indexName = null;
            String indexOwner = null;

            //We haven't found it yet
            found = false;
            matchedIwi = null;

	        try{
			    stmt = sess.createStatement(TREngSQLList.m_getMaskMatchingConstraintsSQL);
	            stmt.bindParameter(getSchema());
	            stmt.bindParameter(constraintName);
	    	    result = sess.executeQuery(stmt);
	    	    if(result.next()) {
	                indexOwner = result.getString(1);
	                indexName = result.getString(2);

                    if (indexName != null && indexOwner !=null) { 
                        //Have to match ind owner and name to loop element
                        Enumeration indEnum = m_dependentIndexes.elements();
                
                        while(indEnum.hasMoreElements()) {
                    
                            iwi = (TREngIndexWorkItem)indEnum.nextElement();
                    
                            if ( (iwi.getName().equals(indexName))
                                 &&  
                                 (iwi.getSchema().equals(indexOwner))  ) 
                            {
                                matchedIwi = iwi;
                                found = true;
                                break;
                            }
                        }
                    }
            	}
	    	} finally {
				if (result != null)
					result.close();
				if (stmt != null)
					stmt.close();
			}

    	}

        if (found && matchedIwi != null) {
            if (getTurboReorg().getFailurePrediction()) {

           CMUtilAssertionException.assertException(matchedIwi.hasDependencies(),
                                    "table markCorrespondingIndex: no dependencies"); 
           Enumeration iwiDepEnum = matchedIwi.getDependencyVector().elements();
           
           TREngDependRow dr = ((TREngDependRow)iwiDepEnum.nextElement());
            
           //Remove the Temporary space requirement
           m_fp.removeObjectFromTS(dr.getTablespace(), matchedIwi.getSchema(), dr);

            
           }
        
            matchedIwi.markConstraintWillDrop(true);
        }
            
        
        if (!found || matchedIwi == null) {
            if (s_log.isEnabledFor(Priority.DEBUG)) {
                s_log.debug(
                    "Possible FATAL ERROR: Unable to find index to match constraint columns " + 
                    getQuotedColList(columns) + " for table" +
                    getUnquotedObjName());
            }
        }         
    }

    private String getDropText(String objName)
    {
        return getDropText(objName,true);
    }

    /**
     * Example: getDropText("MGMT_DM_TT_X", false) gives DROP TABLE "MGMT_DM_TT_X" PURGE when
     * getPurge applies. qualify set to true puts the quoted schema in front.
     */
    public String getDropText(String objName, boolean qualify)
    {
        StringBuffer buffer = new StringBuffer(100);

        buffer.append("DROP TABLE \"");
        if(qualify){
            buffer.append(getSchema());
            buffer.append("\".\"");
        }
        buffer.append(objName);
        buffer.append("\"");
        buffer.append(getPurge()) ;
        

        return buffer.toString();
    
    }

    /**
     * Computed once and cached in m_purge: PURGE when the database passes is100orLater, an empty
     * string otherwise.
     */
    private String getPurge()
    {
        if (m_purge == null) {
                
            if (getTurboReorg().is100orLater()) {
                m_purge = " PURGE";
            }
            else {
                m_purge = "";
            }
        }
        
        return m_purge;
                
    }

    /**
     * Wraps an ALTER TABLE ... MOVE in a PL/SQL block that runs only when
     * mgmt$mask_util.is_move_dmask returns true. The tablespace clause comes from
     * get_tbps_clause_dmask when the block runs.
     */
    public String moveToTargetTS(String objName, String targetTS){
    	//create the pl/sql block for executing the DDL
    		StringBuffer buffer = new StringBuffer(400);
    		
    		
    	   buffer.append(" begin \n");
    	   buffer.append("  if mgmt$mask_util.is_move_dmask then \n");
    	   buffer.append("    EXECUTE IMMEDIATE 'ALTER TABLE \"");
    	   buffer.append(getSchema());
    	   buffer.append("\".\"");
    	   buffer.append(objName);
    	   buffer.append("\"");
    	   buffer.append(" MOVE ");
    	   buffer.append(" '||mgmt$mask_util.get_tbps_clause_dmask||''; ");
    	   buffer.append("\n");
    	   buffer.append("  end if;\n");
    	   buffer.append(" end;\n");
    	   
           return buffer.toString();
    	}

    /**
     * TRUNCATE with DROP STORAGE, used to empty the copy target before a LONG copy unless the
     * table is clustered.
     */
    private String getTruncateText(String objName)
    {
        StringBuffer buffer = new StringBuffer(100);

        buffer.append("TRUNCATE TABLE \"");
        buffer.append(getSchema());
        buffer.append("\".\"");
        buffer.append(objName);
        buffer.append("\" DROP STORAGE");
        
        return buffer.toString();
    }

    /**
     * DELETE of all rows; the clustered-table alternative to getTruncateText.
     */
    private String getDeleteText(String objName)
    {
        StringBuffer buffer = new StringBuffer(100);

        buffer.append("DELETE FROM \"");
        buffer.append(getSchema());
        buffer.append("\".\"");
        buffer.append(objName);
        buffer.append("\"");
        
        return buffer.toString();
    }

    /**
     * Example: columns A and B with ', ' give "A", "B". getLongInsertText passes a single space as
     * the delimiter instead.
     */
    private String getColumnsText(String delim)
    throws CMUtilAssertionException, TRDBObjectException
    {
       StringBuffer sb = new StringBuffer();
       XMLTableColumnsAccessor tca = null;
       Vector colsVec = getColumns();
            
            for(int i = 0; i < colsVec.size(); i++){
                if ( i > 0){
                    sb.append(delim);
                }
                tca = (XMLTableColumnsAccessor)(colsVec.elementAt(i));
                sb.append("\"");
                sb.append(tca.getName());
                sb.append("\"");
            }
        return sb.toString();
                
    }

    /**
     * This method returns the ALTER TABLE statement to modify the columns to their default values.
     * Columns without a default value are left out of the statement.
     * @return defaultsSQL, or null if no column has a default value
     * @throws CMUtilAssertionException 
     * @throws TRDBObjectException 
     */
    private String getColumnDefaultsSQL()
    throws CMUtilAssertionException, TRDBObjectException
    {
        //return the ALTER TABLE MODIFY statement if any column has a default value
        boolean needSQL = false;
        // Example: A with default 0 and B without a default give ALTER TABLE "S"."T" MODIFY ("A"
        // DEFAULT 0). The defaults are needed because getCTAS strips the column definitions from
        // the masked create statement.
        String defaultValue=null;

        int count = 0;
        StringBuffer defaultsSQL=new StringBuffer();
        XMLTableColumnsAccessor tca = null;
        Vector colsVec = getColumns();
        
        defaultsSQL.append("ALTER TABLE ");
        defaultsSQL.append("\"" + getSchema() + "\".\"" + getName() + "\"");
        defaultsSQL.append(" MODIFY (");

        for (int i = 0; i < colsVec.size(); i++) {
            
            tca = (XMLTableColumnsAccessor)(colsVec.elementAt(i));
            defaultValue = tca.getDefaultValue();
                
            //if there is no default value, there is no SQL to be generated
            if(defaultValue == null || defaultValue.equals(""))
                continue;
            
            if (count > 0) {
                defaultsSQL.append(", ");
            }
            defaultsSQL.append("\"" + tca.getName() + "\"");
            defaultsSQL.append(" DEFAULT ");
            defaultsSQL.append(defaultValue);
            needSQL = true;
            count++;
        }

        defaultsSQL.append(")");      

        //return null if we dont have to generate SQL
        if (needSQL)
            return defaultsSQL.toString();
        else
            return null;
    }

                          // <colName,TREngSSColumn>

    /**
     * Builds the steps for update the table with the combined update sql.
     */
    private void putLongUpdateText( TRScript script ) throws TRDBAccessException, CMUtilAssertionException,
                                                             TRDBObjectException
    {
        // get all the column properties (TREngSSColumn) of the columns that
        // needs to be masked. 
        Hashtable maskColList = getMaskColList();    
        // Walks every masked column to build one UPDATE ... SET (cols) = (SELECT ...) that joins
        // the mapping tables back by rowid. Index, temporary shuffle table and DELETE steps are
        // emitted along the way. A truncate column replaces all of this with TRUNCATE TABLE.
        String schema = getSchema();
        String table = getName();        
        ArrayList grps = new ArrayList();            // all the column groups (in a flat structure)
        ArrayList childGrps = new ArrayList();       // all the column groups of child columns (in a flat structure)
        ArrayList tmpMapTbls = new ArrayList();
        ArrayList selectCols = new ArrayList();
        StringBuffer colSQL = new StringBuffer();             // "col1, col2..."
        StringBuffer selectOutColSQL = new StringBuffer();    // "alias_new_valN, alias2_new_valN, ..."
        StringBuffer selectInColSQL = new StringBuffer();    // "alias.new_valN alias_new_valN, ..."
        StringBuffer fromSQL = new StringBuffer();            // "table1, table2..."
        StringBuffer whereInSQL = new StringBuffer();         // "table1.col=s.col AND table2.col=s.col"
        StringBuffer whereOutSQL = new StringBuffer();
        StringBuffer conditionsSQL = new StringBuffer();
        boolean truncate = false;
        boolean first = true; 
        String rid = "";

        // In no-logging runs the table is switched to NOLOGGING before the update.
        if (getTurboReorg().getNologging()) 
        {
            script.putStep("ALTER TABLE \"" + schema + "\".\"" + table + "\" NOLOGGING");
        }
        
        for (Enumeration en=maskColList.keys();en.hasMoreElements();)
        {
            String col = (String)en.nextElement();
            String colName = schema+"."+table+"."+col;
            TREngSSColumn ssCol = (TREngSSColumn)maskColList.get(col);
            String grpStr = ssCol.getColumnGroup();        // column group
            int num = ssCol.getColNum();
            // A truncate column ends the walk; the TRUNCATE step is written after the loop.
            if (ssCol.isTR()) {
                truncate = true;
                break;
            }
            ssCol.setM_mapColID( getTurboReorg().getMapTblName(colName) );
            String mapTbl = "MGMT_DM_TT_"+getTurboReorg().getMapTblName(colName);
            String mapTblAlias = getMapTblAlias(col,colName,grpStr);
            String origValStr = "orig_val";
            String newValStr = "new_val";
            String newValStr2 = "";
            boolean tempMapTbl = false;
            boolean mapTblNeeded = false;    
            boolean createIdx = true;
            boolean genSQL = false; // avoid group index duplication:

            // Determine whether SQL needs to be generated.  if a column group is used, SQL only needs to
            // be generated once
            if (grpStr == null || grpStr.equals("") || (ssCol.isChild() && !childGrps.contains(grpStr)) || (!ssCol.isChild() && !grps.contains(grpStr))) 
            {
                // SQL for a group is generated once for its first parent column and once for its
                // first child column. Later members only add their select columns.
                genSQL = true;                
            }
            
            // if it is in a group, then the map column names have the column num suffix
            if ( grpStr != null && !grpStr.equals("") )
            {
                // Group members read numbered map columns, for example orig_val2 and new_val2 for
                // column number 2.
                origValStr = "orig_val"+num;
                newValStr = "new_val"+num;
            }
            
            // skip pass-through columns
            if (ssCol.isPR())
            {
                // Pass-through columns keep their values and are not updated.
                continue;
            }
            // append the columns used in the mapping tables
            String cols = "\"" + col + "\"";
            append(colSQL,cols,", ");
            if(!selectCols.contains(cols))
            {
                selectCols.add(cols);
            }

            // check if a mapping table is needed. Without a mapping table and without shuffle,
            // the column gets a fixed value
            mapTblNeeded = createMappingTable(col);
            // Without a mapping table and without shuffle, the new value is the column's fixed
            // format value, with SQL expressions rewritten by parseSQLExpr, and no index is built.
            if (!mapTblNeeded && !ssCol.isSH())
            {
                createIdx = false; // index not needed as well
                String val = ssCol.getFixedFormatValue(getTurboReorg());
                if (ssCol.isSQ()) // val may be a sql expression
                {
                    val = parseSQLExpr(val,ssCol);
                }
                if ( val != null )
                {
                    append(selectOutColSQL,val,", ");
                }
            }
            else 
            {
                // Shuffle without a mapping table uses a temporary random-pairing table built by
                // createTempMapTable.
                if (!mapTblNeeded && ssCol.isSH())
                {
                    tempMapTbl = true;
                }
                // With orphan policy 2 (NOT NULL, not unique), child rows missing from the map
                // take the first non-null new value from the alias-b subquery. With policy 3
                // (unique or key column), they keep their original value.
                int orphanHandle = getOrphanRowHandlingPolicy(ssCol.getColumn());           
            
            	if(ssCol.isChild() && 
            			orphanHandle == 2 )
            	{
                    newValStr2 = "nvl("+mapTblAlias+"." + newValStr + ", "+mapTblAlias+"b." + newValStr + ") "+mapTblAlias+"_" + newValStr;
            	}
                else if(ssCol.isChild() && 
                        orphanHandle == 3)
                {
                        newValStr2 = "nvl("+mapTblAlias+"." + newValStr + ", t.\""+col+"\") "+mapTblAlias+"_"+ newValStr;
                }

                else
                {               
                    newValStr2 = mapTblAlias+"."+newValStr+" "+mapTblAlias+"_"+newValStr;
                }

                // for temp mapping tables, the output columns have different names
                if (tempMapTbl)
                {
                    newValStr2 = mapTblAlias+"."+newValStr+" "+mapTblAlias+"_"+newValStr;
                }
                
                append(selectInColSQL,newValStr2,", ");
                append(selectOutColSQL,mapTblAlias+"_"+newValStr,", ");

                if (genSQL) 
                {
                    // if the column group is not null, use a combo key
                    if (tempMapTbl)
                    {
                        // Temporary shuffle tables join on the row's rowid.
                        append(whereInSQL,"t.rowid"+"="+mapTblAlias+".rid"," AND ");
                    }
                    else
                    {
                        if (grpStr != null && !grpStr.equals("")) 
                        {
                            // Grouped columns join on their values concatenated with '$DM'
                            // separators, as built by getComboSQL.
                            append(whereInSQL,getComboSQL(col,grpStr,mapTbl,mapTblAlias,"t.",ssCol.isChild())," AND ");
                        }
                        else 
                        {
                            // Single columns outer-join on the original value and ignore map rows
                            // with delete_val set. They also match row_id when the map stores
                            // rowids.
                            rid = "";
                            if(ssCol.getStoreRowid() && !ssCol.isChild())
                            {
                                rid = " AND " +mapTblAlias+".row_id=t.rowid ";
                            }
                            append(whereInSQL,"t.\""+col+"\"="+mapTblAlias+"."+origValStr+"(+) AND NVL("+mapTblAlias+".delete_val,0)= 0 "+rid," AND ");
                        }
                    }

                    // Parent and ungrouped columns join the mapping table directly, adding
                    // shuffle-group and strict-condition terms. Child columns join the collapsed
                    // view from getChildMappingTable.
                    if(!ssCol.isChild())
                    {
                        String grpShuffleWhere = getComboGroupSQL(ssCol,mapTblAlias,"t." );
                    
                        updateSelectSQLGrpCols( ssCol, selectCols );
                        
                        if(grpShuffleWhere != null )
                        {
                            append(whereInSQL,grpShuffleWhere," AND ");
                        }
                        
                        // A strict conditional rule computes a condition number per source row as
                        // the column alias_cond and joins it to the map's cond_num.
                        if(ssCol.isStrict())
                        {
                            TREngColumnRule rules[] = ssCol.getRules();
                            String condition = ssCol.getConditionSQL();
                            if(rules != null && rules.length > 0 && (rules.length > 1 || (rules[0].getCondition() != null && !rules[0].getCondition().equals("1=1"))) && condition != null)
                            {
                                append(conditionsSQL,condition +" " + mapTblAlias +"_cond "," , ");
                                append(whereInSQL," t." + mapTblAlias + "_cond = " + mapTblAlias + ".cond_num (+) "," AND " );
                            }
                        }
                        append(fromSQL,mapTbl+" "+mapTblAlias,", ");
                    }
                    else
                    {
                        append(fromSQL,getChildMappingTable(ssCol,mapTbl, mapTblAlias)," , ");                       
                    }        
                }
                

                // The first-non-null subquery is added once per group, but for every ungrouped
                // child column with policy 2.
                if(first && ssCol.isChild() && getOrphanRowHandlingPolicy(ssCol.getColumn()) == 2)
                {  
                    append(fromSQL,getFirstNotNullSql(ssCol, mapTbl, mapTblAlias),", ");
                    if(!(grpStr == null || grpStr.equals("")))
                    {
                        first = false;
                    }
                }
            }

            // create mapping table and index
            if (tempMapTbl && genSQL) 
            {
                // temporary mapping tables
                Vector v = new Vector();
                // A temporary shuffle table is created, indexed on RID unless no index is needed,
                // recorded in the repository and dropped after the update.
                Vector grpCols = getColumnsInColumnGroup(colName,col,grpStr,v);
                createTempMapTable(mapTbl,grpCols,script,ssCol.getFirstShuffleGroups());
                tmpMapTbls.add(mapTbl);
                updateMapTblInRepos(getSchema(), getName(), col);
                if(createIdx) 
                {
                    createIdxOnMapTable(mapTbl,grpCols,script,tempMapTbl);
                }
            }
            else 
            {
                // if the column groups is empty, each column has its own mapping table. will create index right away
                if(createIdx && (grpStr == null || grpStr.equals("")) && !ssCol.isChild())
                {
                    // Ungrouped parent columns get their mapping table index here; grouped ones
                    // get none at this point.
                    Vector ssColVec = new Vector();
                    ssColVec.add(ssCol);
                    createIdxOnMapTable(mapTbl,ssColVec,script,false);
                }
            }

            if(grpStr == null || grpStr.equals(""))
            {
                // An ungrouped column whose rules include a single-entry type-12 rule gets a
                // DELETE step. It removes rows whose map entry has delete_val 1, joined through
                // the condition subquery when conditions exist.
                TREngColumnRule rules[] = ssCol.getRules();
                int count = rules != null ? rules.length : 0;
                boolean delete = false;
                for(int j = 0; j < count ; j++)
                {
                    TREngRuleEntry entries[] = rules[j].getEntries();
                    if(entries != null && entries.length == 1)
                    {
                        if(entries[0].m_ruleTypeId == 12)
                        {
                            delete = true;
                            break;
                        }
                    }
                }
                if(delete) 
                {
                    String frmSQL = null, andSQL = null;
                    if(conditionsSQL.length() > 0)
                    {
                        frmSQL = "(select rowid "+ " , " + selectCols.toString().replace("[", "").replace("]", "") + " , " + conditionsSQL.toString() + " from \""+schema+"\".\""+table+"\") ";
                        andSQL = " AND "+ mapTblAlias + ".cond_num = s." + mapTblAlias + "_cond )";
                    }
                    else
                    {
                        frmSQL = "\"" + schema + "\".\"" + table + "\"";
                        andSQL = " ) ";
                    }
                    script.putStep("DELETE FROM \"" + schema + "\".\"" + table + "\" WHERE rowid in (SELECT s.rowid FROM " +frmSQL+" s, "+mapTbl+" "+mapTblAlias+" WHERE "+"s.\""+ssCol.getColumn()+"\"= " + mapTblAlias + ".orig_val AND " + mapTblAlias + ".delete_val = 1 " +andSQL);
                }
            }

            if (grpStr != null && grpStr.length() > 0)
            {
                if (!ssCol.isChild() && !grps.contains(grpStr)) 
                {
                    grps.add(grpStr);
                }
                if(ssCol.isChild() && !childGrps.contains(grpStr)) 
                {
                    childGrps.add(grpStr);
                }
            }
        }

        if ( truncate ) 
        {
            script.putStep("TRUNCATE TABLE \"" + schema + "\".\"" + table + "\"");
            return;
        }

        // finally build the update SQL
        String update = "UPDATE \""+schema+"\".\""+table+"\" s SET("+colSQL+")=";
        // Example with one ungrouped parent column C, alias c0mX and no conditions: UPDATE "S"."T"
        // s SET("C")=(SELECT c0mX_new_val from (SELECT t.rowid rid, c0mX.new_val c0mX_new_val from
        // MGMT_DM_TT_X c0mX, "S"."T" t where t."C"=c0mX.orig_val(+) AND NVL(c0mX.delete_val,0)= 0
        // ) p where s.rowid=p.rid).
        if(fromSQL.length() > 0 && whereInSQL.length() > 0)
        {
            String tableStr = "\""+schema+"\".\""+table+"\"";
            if(conditionsSQL.length() > 0)
            {
                append(fromSQL,"(select rowid rid , "+ selectCols.toString().replace("[", "").replace("]", "") + " , " + conditionsSQL.toString() + " from "+ tableStr +") t ", " , ");
                update =update + "(SELECT "+selectOutColSQL 
                    + " from (SELECT t.rid rid, " + selectInColSQL + " from " 
                    + fromSQL + " where " + whereInSQL + ") p where s.rowid=p.rid)";
            }
            else
            {
                append(fromSQL,tableStr+" t",", ");
                update =update + "(SELECT "+selectOutColSQL 
                    + " from (SELECT t.rowid rid, " + selectInColSQL + " from " 
                    + fromSQL + " where " + whereInSQL + ") p where s.rowid=p.rid)";
            }
            script.putStep(update);
        } else if (selectOutColSQL.length() > 0)  {

            // no mapping tables: the new values are fixed values or expressions
        	update = update + "(SELECT " + selectOutColSQL   + " FROM DUAL WHERE 1=1)";
            // Without mapping tables, the fixed values come from a one-row SELECT on DUAL.
            script.putStep(update);
        }

        // drop the temp tables
        for (int i=tmpMapTbls.size()-1;i>=0;i--)
        {
            // Temporary tables are dropped in reverse order of creation.
            script.putStep("DROP TABLE "+tmpMapTbls.get(i)+" "+getPurge());
        }
    }

    /**
     * Builds the steps to create a temporary mapping table for use in the combined update.
     */
    private void createTempMapTable( String mapTbl, Vector cols, TRScript script, String grpColumns ) throws TRDBAccessException
    {
        // Builds a table that pairs each source row, numbered by ROWNUM, with the values of
        // another row taken from a randomly ordered copy of the same table. The shuffled values
        // are therefore drawn from the column's own values.
        StringBuffer sql1 = new StringBuffer();
        StringBuffer sql2 = new StringBuffer();
        StringBuffer sql3 = new StringBuffer();
        StringBuffer sql4 = new StringBuffer();
        StringBuffer sql5 = new StringBuffer();    
        TREngSSColumn ssCol = null;
        String col = "";
        String newValStr = "new_val";
        String origValStr = "orig_val";
        int size = cols.size();
        
        // With one column the map columns are orig_val and new_val; with several, each carries its
        // column number. Pass-through columns keep their own value and select null from the random
        // side.
        for (int i=0;i<size;i++)
        {
            ssCol = (TREngSSColumn)cols.elementAt(i);
            col = ssCol.getColumn();
            if (size>1) 
            {
                origValStr = "orig_val"+ssCol.getColNum();
                newValStr = "new_val"+ssCol.getColNum();
            }
            append(sql1,"s."+origValStr,", ");
            if (ssCol.isPR()) {
                append(sql2,"s."+origValStr+" "+newValStr,", ");
            }
            else
            {
                append(sql2,"m."+newValStr,", ");
            }
            append(sql3,"\""+col+"\" "+origValStr,", ");
            append(sql4,newValStr,", ");
            if (ssCol.isPR()) {
                append(sql5,"null "+newValStr,", ");
            }
            else
            {
                append(sql5,"\""+col+"\" "+newValStr,", ");
            }
        }

        String parallelStr = "", nologgingStr = "", mapSQL = "";
        
        // parallel degree
        if (getTurboReorg().getParallelExecution() )
        {
            // A configured degree above zero gives PARALLEL n. A degree of -1, 0 or lower gives a
            // bare PARALLEL.
            int degree = getTurboReorg().getParallelDegree();
            if (degree != -1 && degree > 0)
            {
                parallelStr = " PARALLEL "+degree;
            }
            else
            {
                parallelStr = " PARALLEL ";
            }    
        }
        
        // logging mode
        if (getTurboReorg().getNologging())
        {
            nologgingStr = " NOLOGGING ";
        }
        else
        {
            nologgingStr = " LOGGING ";
        }
          
        script.startStep();
        script.stepBody("SQL", getDropText(mapTbl,false),16, null);
        script.finishStep();

        String randFunc = getRandomFunc();
        String schema = getSchema();
        String table = getName();
        
        // Example for column C alone: CREATE TABLE "M" ... AS SELECT s.rid, s.orig_val, m.new_val
        // FROM (SELECT ROWID rid, ROWNUM rn, "C" orig_val FROM table)s, (SELECT ROWNUM rn, new_val
        // FROM (SELECT "C" new_val FROM table ORDER BY random))m WHERE s.rn=m.rn.
        mapSQL = "CREATE TABLE \""+mapTbl+"\" "+nologgingStr+parallelStr+"'|| mgmt$mask_util.get_tbps_clause_temp ||'"+" "+
            "AS SELECT s.rid, "+sql1+","+sql2+
            " FROM\n"+
            "   (SELECT ROWID rid, ROWNUM rn, "+sql3+" FROM \""+schema+"\".\""+table+"\")s,\n"+
            "   (SELECT ROWNUM rn, "+sql4+" FROM (SELECT "+sql5+" FROM \""+schema+"\".\""+table+"\" ORDER BY "+randFunc+"))m\n"+
            "WHERE s.rn=m.rn";
        
        // With shuffle groups, rows are numbered by row_number within each group value and paired
        // only with rows that share the same group values.
        if (grpColumns != null && !"".equals(grpColumns))
        {            
            mapSQL = "CREATE TABLE \""+mapTbl+"\" "+nologgingStr+parallelStr+"'|| mgmt$mask_util.get_tbps_clause_temp ||'"+" AS SELECT s.rid, "+sql1+","+sql2+
            ","+generateIdentifiedShuffleGroups(grpColumns,"s")+
            " FROM\n"+
            "   (SELECT ROWID rid, row_number () over (partition by "+grpColumns+" order by 1) as prn , "+grpColumns+" , "+sql3+" FROM \""+schema+"\".\""+table+"\")s,\n"+
            "   (SELECT row_number () over (partition by  "+grpColumns+" order by 1) as prn , "+grpColumns+" , "+sql5+" FROM  \""+schema+"\".\""+table+"\" ORDER BY "+randFunc+")m\n"+
            "WHERE s.prn=m.prn and "+generateGroupWhereSQL(grpColumns,"s","m",false);
        }        
        
        script.putStep(mapSQL);
    }

    /**
     * Builds the steps to create an index on the temporary mapping table.
     */
    private void createIdxOnMapTable( String mapTbl, Vector cols, TRScript script, boolean tempMapTbl ) throws TRDBAccessException
    {
        // The index name is the table name plus _IDX. It is dropped first, with flag 16.
        String idxName = mapTbl+"_IDX";
        String sql = "";
        String nologgingStr = " LOGGING ";
        String parallelStr = "", origValStr = "";
        String uniq = ""; 
        String pct_free = " PCTFREE 0 ";
        
        // logging mode
        if (getTurboReorg().getNologging())
        {
            nologgingStr = " NOLOGGING ";
        }
                 
        script.startStep();
        script.stepBody("SQL", "DROP INDEX "+idxName,16, null);
        script.finishStep();
        
        // parallel degree
        if (getTurboReorg().getParallelExecution() )
        {
            int degree = getTurboReorg().getParallelDegree();
            if (degree != -1 && degree > 0)
            {
                parallelStr = " PARALLEL "+degree;
            }
            else
            {
                parallelStr = " PARALLEL";
            }    
        }
        
        if (tempMapTbl) {
            // for temporary mapping tables, the index is always created on RID
            script.putStep("CREATE UNIQUE INDEX "+idxName+" ON "+mapTbl+"(RID)"+nologgingStr+parallelStr+pct_free);
        }
        else {    
            // The key columns are orig_val, or orig_valN in a group, for each non-child column.
            // The rules are then taken from the last column of cols.
            TREngSSColumn ssCol = null;
            StringBuffer colSQL = new StringBuffer();
            int size = cols.size();
            
            // build the column list
            for(int i=0;i<size;i++)
            {
                ssCol = (TREngSSColumn)cols.elementAt(i);                
                if(ssCol.isChild())
                {
                    continue;
                }
                origValStr = "orig_val";
                if (size>1) 
                {
                    origValStr = "orig_val"+ssCol.getColNum();
                }
                append(colSQL,origValStr,", ");
            }
            
            // append the condition number  
            TREngColumnRule rules[] = ssCol.getRules();
            // Conditional rules add cond_num to the key, and type-10 entries add their shuffle
            // group columns.
            if (rules.length > 1 || rules[0].getCondition() != null && !rules[0].getCondition().equals("1=1"))
            {
                colSQL.append(",cond_num");
            }
              
            // add the shuffle group columns of the rules to the mapping table index
            Vector tmpvec = new Vector();
            for(int j=0;j<rules.length;j++)
            {
                TREngRuleEntry entries[] = rules[j].getEntries();
                for(int k=0;entries!=null&&k<entries.length;k++)
                {
                    if(entries[k].m_ruleTypeId == 10 && entries[k].m_fixedString!=null&&!"".equals(entries[k].m_fixedString))
                    {
                        tmpvec = TREngMaskScriptGenerator.addShuffleGroups(tmpvec, entries[k].m_fixedString);                        
                    }
                }
            }
            if(tmpvec != null)
            {
                for(int j=0; j<tmpvec.size();j++)
                {
                    colSQL.append("," + tmpvec.get(j));
                }
            }
            
            // the column is a pass-through, no index needed
            if (!ssCol.isPR()) 
            {
                // Maps that store rowids get a non-unique index and all others a unique one.
                // Pass-through columns get no index.
                if(ssCol.getStoreRowid())
                {
                    uniq = "";
                } 
                else 
                {
                    uniq = "UNIQUE";
                }
                sql = "CREATE "+uniq+" INDEX "+idxName+" ON "+mapTbl+"("+colSQL.toString()+")"+nologgingStr+parallelStr+pct_free;
                script.startStep();
                script.stepBody("SQL", sql, 0, null);
                script.finishStep();
            }
        }
    }

	/**
	 * Example: on an empty buffer, append(sb, "a", ", ") writes a; a second call with b gives a,
	 * b.
	 */
	private void append( StringBuffer sb, String val, String delim )
	{
		if ( sb.length() > 0 ) 
		{
			sb.append(delim);
		}
		sb.append(val);
	}

    /**
     * Returns 1 for a nullable column, 3 for a NOT NULL column that is unique, a primary key or in
     * a collected unique index, and 2 for any other NOT NULL column. An unknown column throws.
     * Callers substitute a fallback for missing map rows under policies 2 and 3.
     */
    private int getOrphanRowHandlingPolicy(String column) throws  CMUtilAssertionException , TRDBObjectException
    {
        Vector colsVec = getColumns();
        for(int i = 0 ; i < colsVec.size() ; i++ )
        {
            XMLTableColumnsAccessor tca = (XMLTableColumnsAccessor)colsVec.elementAt(i);
            if(tca.getName().equals(column))
            {
                if(tca.getAllowNull())
                    return 1;
                if(tca.getIsUniqueKeyColumn() || tca.getIsPrimaryKeyColumn() || hasUniqueIndex(tca.getName()))
                    return 3;
                return 2;
            }
        }
        throw new CMUtilAssertionException("getOrphanRowHandlingPolicy: No corresponding column for "+column);
    }

    /**
     * Only sees indexes collected by a left-side processIndexes call.
     */
    private boolean hasUniqueIndex(String column)
    {
        if(m_uniqueIndexColumns != null)
        {
            return m_uniqueIndexColumns.contains(column);
        }
        return false;
    }

    /**
     * Example for the ungrouped map MGMT_DM_TT_X and alias c0mX: (select new_val from (select
     * new_val from MGMT_DM_TT_X where  new_val is not null) where rownum =1) c0mXb. In a group,
     * every policy-2 child column contributes NEW_VALn to the select list and a not-null
     * condition.
     */
    private String getFirstNotNullSql(TREngSSColumn ssColMain ,String mapTable, String fromTable) throws CMUtilAssertionException,TRDBObjectException
    {
        String colGroupMain = ssColMain.getColumnGroup();
        StringBuffer fromSQL = new StringBuffer(2000);
        if(colGroupMain.equals(""))
        {
            fromSQL.append("(select new_val from (select new_val from "+mapTable +" where  new_val is not null) where rownum =1) "+fromTable+"b  ");
        }
        else
        {
            Hashtable maskColList = getMaskColList();    
            Enumeration maskColEnum = maskColList.keys();
            StringBuffer selectList= new StringBuffer();
            StringBuffer conditionList = new StringBuffer();

            String numStr = "";
            while (maskColEnum.hasMoreElements())
            {
                String maskCol = (String)maskColEnum.nextElement();
                String col = getSchema()+"."+getName()+"."+maskCol;
                TREngSSColumn ssCol = (TREngSSColumn)m_ssColumns.get(maskCol);
                String colGroup = ssCol.getColumnGroup();
                if (!colGroup.equals("") && colGroup.equals(colGroupMain) && ssCol.isChild() && getOrphanRowHandlingPolicy(ssCol.getColumn()) == 2)
                {
                    numStr = ""+ ssCol.getColNum();
                    append(selectList,"NEW_VAL"+numStr," , ");
                    append(conditionList, "NEW_VAL"+numStr+" is not null ", " AND ");
                }
            }
            fromSQL.append("(select "+selectList.toString() + " from "+ 
                                    "(select "+ selectList.toString() +" from " + mapTable + " where  " + conditionList +
                            ") where rownum = 1) " + fromTable + "b ");
        }
        return fromSQL.toString();
    }

    /**
     * Collapses the mapping table to one row per original value, taking min(new_val) cast to the
     * column's datatype and min(delete_val). A group does the same for each member and groups by
     * all of the members' orig_valN columns.
     */
    private String getChildMappingTable(TREngSSColumn ssColMain ,String mapTable, String fromTable) throws CMUtilAssertionException,TRDBObjectException
    {
        String colGroupMain = ssColMain.getColumnGroup();
        StringBuffer fromSQL = new StringBuffer(2000);
        StringBuffer groupByList= new StringBuffer();
        String dataType = null;
        String rid = "";
        if(colGroupMain.equals(""))
        {
            if(ssColMain.getStoreRowid() && !ssColMain.isChild())
            {
                rid = ",row_id ";
            }
            dataType = getColumnsDatatype(ssColMain.getColumn(), null);
            fromSQL.append("(select  orig_val , CAST(min(new_val) AS " + dataType + " ) new_val, min(delete_val) delete_val "+rid+"from "+mapTable +" group by orig_val"+ rid + ") "+fromTable);
        }
        else
        {
            Hashtable maskColList = getMaskColList();    
            Enumeration maskColEnum = maskColList.keys();
            StringBuffer selectList= new StringBuffer();
            StringBuffer conditionList = new StringBuffer();

            String numStr = "";
            while (maskColEnum.hasMoreElements())
            {
                String maskCol = (String)maskColEnum.nextElement();
                String col = getSchema()+"."+getName()+"."+maskCol;
                TREngSSColumn ssCol = (TREngSSColumn)m_ssColumns.get(maskCol);
                String colGroup = ssCol.getColumnGroup();
                if (!colGroup.equals("") && colGroup.equals(colGroupMain))
                {
                    numStr = ""+ ssCol.getColNum();
                    dataType = getColumnsDatatype(ssCol.getColumn(), null);
                    append(selectList," orig_val"+numStr + " , CAST(min(new_val"+numStr+") AS "+dataType +" ) new_val"+numStr, " , ");
                    append(groupByList,"orig_val"+numStr, " , ");
                }
            }
            fromSQL.append("(select "+selectList.toString() + " , min(delete_val) delete_val" + " from "+ 
            							mapTable + " group by " + groupByList + "  )"+ fromTable);
        }
        return fromSQL.toString();
    }

   /**
    * Builds the select list of the masked CTAS. Each column becomes an expression aliased to its
    * own name, reading the source alias s and the mapping table aliases from getMapTblAlias.
    */
   private String getNewColumnsText(String delim) throws CMUtilAssertionException, TRDBObjectException
   {

      StringBuffer sb = new StringBuffer();
      boolean delimeterSet = false;

      Vector colsVec = getColumns();
      String colName = null;
      if(m_tableVCList == null){
         m_tableVCList = new ArrayList();
      }

      for ( int i = 0; i < colsVec.size(); i++)
      {
         boolean colAdded = true;
         XMLTableColumnsAccessor tca = (XMLTableColumnsAccessor)colsVec.elementAt(i);
         Hashtable  maskColList = getTurboReorg().getReorgMaskColumns();
         String col = tca.getName();
         String data_default = tca.getDataDefault();
         String maskCol = getSchema() + "." + getName() + "." + col;
         // A masked column with a mapping table reads NEW_VAL[n] from its alias. A nullable column
         // reads it directly; a policy-2 child falls back to the alias-b first-non-null value, and
         // any other column falls back to its source value. All but the nullable case are wrapped
         // in a CAST to the column's datatype.
         if(maskColList != null && maskColList.containsKey(maskCol))
         {
            TREngSSColumn ssCol = (TREngSSColumn)m_ssColumns.get(col);
            ssCol.setM_mapColID(getTurboReorg().getMapTblName(maskCol));
            
            boolean needMapTbl = createMappingTable(col);
            String colGroup = ssCol.getColumnGroup();
            String numStr = "";
            if (!colGroup.equals(""))
               numStr = ""+ssCol.getColNum();
            if( s_log.isEnabledFor(Priority.DEBUG))
               s_log.info("looking for col " + maskCol +
                          " numStr was " + numStr);
            if(needMapTbl && !createRuleMappingTable(col)) {
               int orphanHandle = getOrphanRowHandlingPolicy(ssCol.getColumn());
               if(orphanHandle == 1)
                  colName = getMapTblAlias(col,maskCol,colGroup) + ".NEW_VAL" + numStr + " " + "\"" +tca.getName() + "\"";
               else if(ssCol.isChild() && orphanHandle == 2)
                  colName = "CAST(nvl("+getMapTblAlias(col,maskCol,colGroup) + ".NEW_VAL" + numStr+
                  ", "+ getMapTblAlias(col,maskCol,colGroup) + "b"  + ".NEW_VAL" + numStr + 
                  " ) AS " + tca.getDatatypeClause() +") " + "\"" +tca.getName() + "\"";
               else 
                  colName = "CAST(nvl("+getMapTblAlias(col,maskCol,colGroup) + ".NEW_VAL" + numStr + ", s.\"" + tca.getName() + 
                  "\") AS " + tca.getDatatypeClause() +") " + "\"" +tca.getName() + "\"";
            }else
            {
               // Without a mapping table the fixed value is used: LOB values as they are, values
               // on LONG or reference-partitioned tables as quoted literals, and other values
               // cast. Shuffle columns read the column from their alias instead, and a null value
               // keeps the source column.
               String value = ssCol.getFixedFormatValue(getTurboReorg());
               if (ssCol.isSQ())
               {
                  if( s_log.isEnabledFor(Priority.DEBUG))
                     s_log.info("original sql expr:" + value);
                  value = parseSQLExpr(value, ssCol);
                  if( s_log.isEnabledFor(Priority.DEBUG))
                     s_log.info("transformed sql expr:" + value);
               }
               if (value != null)
               {
                  if (ssCol.isLOB())
                     colName = value + " " + "\"" + tca.getName() + "\"";
                  else if (m_hasLongCol || m_hasReferencePartition)
                     colName = "CAST( '" + value + "' as " + tca.getDatatypeClause() +") " + "\"" +tca.getName() + "\"";
                  else
                     colName = "CAST(" + value + " as " + tca.getDatatypeClause() +") " + "\"" +tca.getName() + "\"";
               }
               else	
                  colName = "s.\"" + tca.getName() + "\"";
               if (ssCol.isSH())
                  colName = getMapTblAlias(col,maskCol,colGroup) + ".\"" + tca.getName() + "\"";
            }
         }
         else {
             // Unmasked columns with a data default, other than partitioning columns, are queued
             // in m_tableVCList and left out of the list; addVirtualColumns adds them back. All
             // other columns are copied from s.
             if(data_default != null) {
                if (m_partitionColumns == null || !(m_partitionColumns.containsKey(col)))
                {
                    String[] addColumn = new String[5];
                    addColumn[0] = col;
                    addColumn[1] = data_default;
                    addColumn[2] = tca.getDatatypeClause();
                    addColumn[3] = tca.getIsInvisible() ? "INVISIBLE" : "";
                    addColumn[4] = tca.getIsNotNull() ? "NOT NULL" : "";
                    m_tableVCList.add(addColumn);
                    colAdded = false;
                }
                else{
                    colName = "s.\"" + tca.getName() + "\"" ;
                }
            }
            else
               colName = "s.\"" + tca.getName() + "\"" ;
         }
         
         // Delimiters are written only between entries that were actually added.
         if (colAdded){
              if (delimeterSet)
                  sb.append(delim);
              else 
                  delimeterSet = true;
              sb.append(colName);
         }
      }
      if( s_log.isEnabledFor(Priority.DEBUG))
         s_log.info(sb.toString());
      
      return sb.toString();
   }

   /**
    * Builds the argument text for the LONG copy step: quoted column names separated by spaces, a
    * SELECT of all columns from the source, an INSERT prefix into the target, the column count and
    * the commit interval. Example for columns A and B with interval 1000: ' "A" "B" ', ' SELECT
    * "A", "B" FROM ... ', ' INSERT INTO ... ( "A", "B" ) VALUES  ', 2, 1000.
    */
   private String getLongInsertText(String fromTableName, String toTableName) throws TRDBAccessException, CMUtilAssertionException, TRDBObjectException
   {

      if( s_log.isEnabledFor(Priority.DEBUG))
         s_log.info("isMaskInPlace: " + getTurboReorg().isMaskInPlace());

      Hashtable colToSSCol = getTurboReorg().getColToSSCol();

      Vector colsVec = getColumns();      

      String sourceColList = getColumnsText(" ");

      String columnsTextCD = getColumnsText(", ");
      String sourceSQL = "SELECT " + columnsTextCD + " FROM \"" +
                         getSchema() + "\".\"" + fromTableName + "\"";
      String newColumnsTextCD = null;
      Hashtable maskColList = getMaskColList();
      Vector ssColsVec = new Vector();

     
      if (!getTurboReorg().isMaskInPlace() || maskColList == null)
      {
         sourceSQL = "SELECT " + columnsTextCD + " FROM \"" +
                     getSchema() + "\".\"" + fromTableName + "\"";
      }

      String destSQL = "INSERT INTO \"" + getSchema() + "\".\"" +
                       toTableName + "\" ( " + columnsTextCD + " ) VALUES ";
      String colCount = Integer.toString(colsVec.size());


      String commitInterval = Integer.toString(getTurboReorg().getCommitInterval());
      if( s_log.isEnabledFor(Priority.DEBUG))
      {
         s_log.info("sourceColList: " + sourceColList );
         s_log.info("sourceSQL: " + sourceSQL );
         s_log.info("destSQL: " + destSQL);
         s_log.info("colCount: " + colCount);
         s_log.info("commitInterval: " + commitInterval);
      }

      StringBuffer buffer = new StringBuffer(1000);
      buffer.append("' ");
      buffer.append(sourceColList);
      buffer.append(" ', ' ");
      buffer.append(sourceSQL);
      buffer.append(" ', ' ");
      buffer.append(destSQL);
      buffer.append(" ', ");
      buffer.append(colCount);
      buffer.append(", ");
      buffer.append(commitInterval);
      if( s_log.isEnabledFor(Priority.DEBUG))
         s_log.info("buffer: " + buffer.toString());
      return (buffer.toString());
   }

   /**
    * Builds SELECT <getNewColumnsText> FROM <source> s, <mapping tables> WHERE <joins>, using the
    * same join rules as putLongUpdateText for the CTAS path.
    */
   private String getMaskSourceSQL(String fromTableName, String toTableName) throws CMUtilAssertionException, TRDBObjectException
   {
       Hashtable maskColList = getMaskColList(); 
       String newColumnsTextCD = "s.rowid";

       newColumnsTextCD = getNewColumnsText(", ");
       String sourceSQL = null;
       ArrayList columnGroups = new ArrayList();
       ArrayList childColumnGroups = new ArrayList();
       String fromTable = null;
       String mapTable = null;
       StringBuffer fromSQL = new StringBuffer();
       StringBuffer whereSQL = new StringBuffer();
       StringBuffer prnSQL = new StringBuffer();
       StringBuffer conditionsSQL = new StringBuffer();
       boolean shuffleWithoutMapTbl = false;
       boolean first = true;

       for (Enumeration maskColEnum = maskColList.keys(); maskColEnum.hasMoreElements();)
       {
           String maskCol = (String)maskColEnum.nextElement();
           String col = getSchema() + "." + getName() + "." + maskCol;
           TREngSSColumn ssCol = (TREngSSColumn)m_ssColumns.get(maskCol);
           boolean needMapTbl = createMappingTable(maskCol);
           String colGroup = ssCol.getColumnGroup();

           mapTable = "MGMT_DM_TT_" + getTurboReorg().getMapTblName(col);
           fromTable = getMapTblAlias(maskCol,col,colGroup);
           String numStr="";
           if (!colGroup.equals(""))
               numStr += ssCol.getColNum();

           // A truncate column replaces the whole filter with 1=0, so the copy gets no rows.
           if (ssCol.isTR())
           {
             whereSQL = new StringBuffer("1=0");
             break;
           }
           
           if (s_log.isDebugEnabled())
             s_log.debug("col: " + col + " needMapTbl:" + needMapTbl + " isSH? " + ssCol.isSH()) ;

           // Columns with fixed values need no join.
           if (!needMapTbl && !ssCol.isSH())
             continue;
           
           
           boolean genFromSQL = false;          
           if (colGroup.equals("") || 
               (ssCol.isChild() && !childColumnGroups.contains(colGroup)) ||
               (!ssCol.isChild() && !columnGroups.contains(colGroup)) )
           {
             genFromSQL = true;
             
           }           
           
           // Shuffle without a mapping table joins a randomly ordered copy of the interim table by
           // row number, or by row number within the shuffle group values.
           if (!needMapTbl && ssCol.isSH())
           {
             shuffleWithoutMapTbl = true;
             if (genFromSQL)
             {
               String grpColumns = ssCol.getFirstShuffleGroups();
               append(fromSQL, getNewShuffleSQL(maskCol, colGroup, fromTableName, fromTable, grpColumns), ", ");
               if (grpColumns != null && !grpColumns.equals(""))
               {
                 append(prnSQL, " row_number () over (partition by " + grpColumns + " order by 1)" + 
                                " as prn_" + fromTable, " , ");
                 append(whereSQL, " s.prn_" + fromTable + " = " + fromTable + ".prn  ", " AND ");
                 append(whereSQL, generateGroupWhereSQL(grpColumns, "s", fromTable, false), " AND ");
               }
               else
               {
                 append(whereSQL, " s.rn="+ fromTable +".rn", " AND ");
               }
             }
           }
           else 
           {              
             if(colGroup.equals("")) 
             {
               // Ungrouped columns outer-join on ORIG_VAL and skip deleted entries. Grouped
               // columns join once per group through getComboSQL.
               append(whereSQL, "s.\"" + maskCol + "\" = " + fromTable + ".ORIG_VAL" +
                numStr + " (+) AND NVL(" + fromTable + ".delete_val,0) = 0", " AND ");
               if(ssCol.getStoreRowid() && !ssCol.isChild())
                   append(whereSQL, "s.ROWID="+fromTable+".ROW_ID (+) ", " AND ");
             }
             else if (genFromSQL)
               append(whereSQL ,getComboSQL(maskCol, colGroup, mapTable, fromTable, "s.", ssCol.isChild()) + 
                               " AND NVL(" + fromTable + ".delete_val,0) = 0", " AND ");
            
             // Standalone columns also add shuffle-group and condition joins. Condition references
             // to the table are redirected to the interim table, because the source rows live
             // there now.
             if(!ssCol.isParent() && !ssCol.isChild())
             {
               String grpShuffleWhere = getComboGroupSQL(ssCol, fromTable, "s.");
               if(grpShuffleWhere != null)
                append(whereSQL ,grpShuffleWhere , " AND ");
               TREngColumnRule[] rules = ssCol.getRules();
               String condition = ssCol.getConditionSQL(); 
               String schema = ssCol.getOwner();
               String interimObjectName = getInterimObjectName();              
               // escape '$' so the name can be used as a regex replacement
               interimObjectName = interimObjectName.replace("$DMASK", "\\$DMASK");
               // The pattern matches the schema-qualified table name after whitespace, quoted or
               // not, in any letter case.
               String pattern = "(?i)\\s+[\"]?("+schema+")[\"]?.[\"]?("+toTableName+")[\"]?";
               String value = " \"" + schema + "\".\"" +  interimObjectName + "\"" ;
               if (condition != null)
                  condition = condition.replaceAll(pattern, value);
               
               if(rules != null && rules.length>0 &&
                  (rules.length>1 || (rules[0].getCondition() != null && !rules[0].getCondition().equals("1=1"))) 
                  && condition != null)
               { 
                   append(conditionsSQL, condition + " " + fromTable + "_cond " , " , ");
                   append(whereSQL ,  " s." + fromTable+ "_cond = " + fromTable +".cond_num (+) " , " AND ");               
               }
              if(genFromSQL)
                  append(fromSQL, mapTable + " " + fromTable, ", ");
             }else
             {
               if(genFromSQL)
                 append(fromSQL, getChildMappingTable(ssCol, mapTable, fromTable) , " , "); 
             }
             if (first && ssCol.isChild() && getOrphanRowHandlingPolicy(ssCol.getColumn()) == 2)
             {
                 append(fromSQL, getFirstNotNullSql(ssCol, mapTable, fromTable), ", ");
                 if (!colGroup.equals(""))
                    first = false; 
             }
           }      

           if (s_log.isEnabledFor(Priority.DEBUG))
             s_log.info("whereSQL: " + whereSQL);

           if (!colGroup.equals("") )
           {
               if (ssCol.isChild() && !childColumnGroups.contains(colGroup))
                 childColumnGroups.add(colGroup);
               if (!ssCol.isChild() && !columnGroups.contains(colGroup))
                 columnGroups.add(colGroup);
           }
       }

       String sourceTable = "\"" + getSchema() + "\".\"" + fromTableName + "\" ";
       String rowid = " s.rowid ";
       String columnsTextCD = null;
       
       // Condition values are computed in the source subquery. Shuffle without a map also adds prn
       // columns, numbers rows with ROWNUM and selects the rowid as rid.
       if (conditionsSQL.length() > 0)
         columnsTextCD = getColumnsText(", ") + " , " + conditionsSQL; 
       else
         columnsTextCD = getColumnsText(", "); 

       if (shuffleWithoutMapTbl)
       {
         if(prnSQL.length()> 0)
             columnsTextCD = prnSQL.toString() + " , " + columnsTextCD;
         
         sourceTable = "(SELECT ROWID rid, ROWNUM rn, " + columnsTextCD + " FROM \"" + getSchema() + "\".\"" + fromTableName + "\") ";
         rowid = " s.rid ";
       }
       else if (conditionsSQL.length() > 0)
          sourceTable =  "( SELECT ROWID rid, " + columnsTextCD + " FROM " + sourceTable + ") ";
       
       if (s_log.isEnabledFor(Priority.DEBUG))
         s_log.info("sourceTable: " + sourceTable);
       
       // The NO_GATHER_OPTIMIZER_STATISTICS hint is added only in masking or inline runs that do
       // not regenerate statistics, on databases that pass is121orLater.
       if ((!getTurboReorg().isMaskInPlace() && !getTurboReorg().isInlineMask())
           || getTurboReorg().getRegenerateCBOStats() || !getTurboReorg().is121orLater())
          sourceSQL = "SELECT " + newColumnsTextCD + " FROM " + sourceTable + " s ";
       else
          sourceSQL = "SELECT /*+NO_GATHER_OPTIMIZER_STATISTICS */  " + newColumnsTextCD + " FROM " + sourceTable + " s ";
         
       if (fromSQL.length() > 0)       
         sourceSQL = sourceSQL + ", " + fromSQL;       

       if (whereSQL.length() > 0)
         sourceSQL = sourceSQL + " WHERE " + whereSQL;
       
       return sourceSQL;

   }

   /**
    * Example: ('A, B', 's', 'm', false) gives s.A = m.A AND s.B = m.B; outer set to true adds (+)
    * after each right side. A single column gets a trailing comma, which the tokenizer ignores.
    */
   protected static String generateGroupWhereSQL(String grpColumns, String aliasR, String aliasT, boolean outer)
   {
     if(grpColumns.indexOf(",") < 0)
         grpColumns += ",";
     
     StringTokenizer st = new StringTokenizer(grpColumns, ",");

     StringBuffer sb = new StringBuffer();
     boolean first = true;
     while (st.hasMoreTokens())
     {
       String col = st.nextToken().trim();
       if(!first)
         sb.append(" AND ");
       sb.append(aliasR).append(".").append(col) .append(" = ") .append(aliasT).append(".").append(col);
       if (outer) sb.append("(+)");
       first = false;
     }
     return sb.toString();
   }

   private String getMaskInsertText(String fromTableName, String toTableName) throws CMUtilAssertionException, TRDBObjectException
   {
      String colText = getColumnsText(", ");
      String sourceSQL = getMaskSourceSQL(fromTableName, toTableName);
      if (!isIOT())
         return sourceSQL;

      String destSQL = "INSERT /*+ APPEND */ INTO \"" + getSchema() + "\".\"" + toTableName + "\" ( " + colText + " ) ";

      StringBuffer buffer = new StringBuffer(500);
      buffer.append(destSQL);
      buffer.append(sourceSQL);

      return buffer.toString();
   }

   /**
    * A grouped column needs a mapping table when any member of its group does, except a
    * pass-through column, which never does. An ungrouped column follows its own setting.
    */
   private boolean createMappingTable(String maskCol)
   {

      TREngSSColumn ssCol = (TREngSSColumn)m_ssColumns.get(maskCol);
      String colGroup = ssCol.getColumnGroup();
      boolean mapTblNeeded = true;
      if (colGroup != null && !colGroup.equals(""))
      {
         if (ssCol.isPR())
            mapTblNeeded = false;
         else
         {
            Hashtable  maskColList = getMaskColList();
            Enumeration en = maskColList.keys();
            while(en.hasMoreElements())
            {
                String colName = (String)en.nextElement();
                TREngSSColumn col = (TREngSSColumn)m_ssColumns.get(colName);
                String group = col.getColumnGroup();
                if (group != null && group.equals(colGroup))
                {
                  mapTblNeeded = col.createMappingTable();
                  if(mapTblNeeded)
                    break;
                }
            }
         }
      }else
         mapTblNeeded = ssCol.createMappingTable();
      
      return mapTblNeeded;
     
   }

   /**
    * Reads only the column's rule-mapping flag; the group plays no part.
    */
   private boolean createRuleMappingTable(String maskCol)
   {
      TREngSSColumn ssCol = (TREngSSColumn)m_ssColumns.get(maskCol);
      String colGroup = ssCol.getColumnGroup();
      boolean mapTblNeeded = false;
      
      if (ssCol.isM_createRuleMapTable())
      {
          mapTblNeeded = true;
      }
      return mapTblNeeded;     
   }

   /**
    * Builds the random side of a shuffle join from the interim table. Without shuffle groups, rows
    * are numbered by ROWNUM after a random ORDER BY; with groups, row_number runs within each
    * group value, ordered by the random function. Example for column C, alias a, no groups:
    * (SELECT ROWNUM rn, m."C" "C" FROM (SELECT "C" FROM "S"."T2" ORDER BY DBMS_RANDOM.VALUE) m)a.
    */
   private String getNewShuffleSQL(String colName, String colGroup, String recoveryTblName, String alias, String grpColumns)
   {
     String randFunc = getRandomFunc();
     if (colGroup != null && !colGroup.equals(""))
     {
        StringBuffer sql1 = new StringBuffer();
        StringBuffer sql2 = new StringBuffer();
        Hashtable maskColList = getMaskColList();
        Enumeration en = maskColList.keys();
        boolean first  = true;
        while(en.hasMoreElements())
        {
           String maskCol = (String)en.nextElement();
           TREngSSColumn ssCol = (TREngSSColumn)m_ssColumns.get(maskCol);
           String group = ssCol.getColumnGroup();
           if (group != null && group.equals(colGroup) && ssCol.isSH())
           {
              maskCol = "\"" + maskCol + "\"";
              if (first) 
                 first = false;
              else 
              {
                 sql1.append(", ");
                 sql2.append(", ");
              }
              sql1.append("m.").append(maskCol).append(" ").append(maskCol);
              sql2.append(maskCol);
           }
        }
        if(grpColumns == null)
         return "(SELECT ROWNUM rn, " + sql1.toString() + " FROM " + 
                "(SELECT " + sql2.toString() + " FROM \"" + getSchema() + "\".\"" + recoveryTblName +"\" ORDER BY " + randFunc + ") m) " + alias;
         
         return "(SELECT row_number () over (partition by "+grpColumns+" order by "+ randFunc + ")as prn, " +  grpColumns + " , " + sql2.toString() + 
                    " FROM \"" + getSchema() + "\".\"" + recoveryTblName +"\" )" + alias;         
     }
     if(grpColumns == null)
       return "(SELECT ROWNUM rn, m.\"" + colName + "\" \"" + colName + 
              "\" FROM (SELECT \"" + colName + "\" FROM \"" + getSchema() + "\".\"" + recoveryTblName +"\" ORDER BY " + randFunc + ") m)" + alias;
       
       return "(SELECT row_number () over (partition by " +  grpColumns + " order by " + randFunc + ")as prn, " + 
           grpColumns + " , \"" + colName + "\"" + 
           " FROM \"" + getSchema() + "\".\"" + recoveryTblName +"\" )" + alias;
   }

   /**
    * Example for group G with columns A (number 1) and B (number 2), prefix t. and alias x: (t."A"
    * ||  '$DM'  || t."B") = (x.orig_val1(+) || '$DM' || x.orig_val2(+)). Member order follows the
    * key enumeration of the mask list, and only members with the same child status are included.
    */
   private String getComboSQL(String colName, String colGroup, String mapTbl, String alias, String prefix, boolean isChild)
   {
      StringBuffer sql1 = new StringBuffer();
      StringBuffer sql2 = new StringBuffer();
      Hashtable maskColList = getMaskColList();
      Enumeration en = maskColList.keys();
      while(en.hasMoreElements())
      {   
        String maskCol = (String)en.nextElement();
        TREngSSColumn ssCol = (TREngSSColumn)m_ssColumns.get(maskCol);
        String group = ssCol.getColumnGroup();
        if (group != null && group.equals(colGroup) && ssCol.isChild() == isChild)
        {
          append (sql1, prefix + "\"" + ssCol.getColumn() + "\"", " ||  '$DM'  || ");
          append (sql2, alias + ".orig_val" + ssCol.getColNum() + "(+)", " || '$DM' || ");
        }
      }
      return "(" + sql1.toString() + ") = (" + sql2.toString() + ")";
   }

   /**
    * Collects the distinct shuffle group columns of the column's type-10 entries and joins them
    * into one '$DM'-separated comparison. Returns null when there are none. Example: group column
    * R with alias a and prefix t. gives (t.R) = (a.R(+)).
    */
   private String getComboGroupSQL(TREngSSColumn sscol, String alias, String prefix)
   {
     StringBuffer sql1 = new StringBuffer();
     StringBuffer sql2 = new StringBuffer();
     boolean grpShuffle = false;
     Vector v = new Vector();
     String col;

     TREngColumnRule[] rules = sscol.getRules();
     int count = (rules == null) ? 0 : rules.length; 
     for (int j = 0; j < count; j++)
     {
       TREngRuleEntry[] entries = rules[j].getEntries();
       for (int k = 0; entries != null && k < entries.length; k++)
       {
         if(entries[k].m_ruleTypeId == 10)
         {
           String grpColumns = entries[k].m_fixedString;

           if( grpColumns != null && !grpColumns.equals(""))
           {
             if(grpColumns.indexOf(",") < 0)
                 grpColumns += ",";

             StringTokenizer st = new StringTokenizer(grpColumns, ",");
             while (st.hasMoreTokens())
             {
               col = st.nextToken().trim();
               if(!v.contains(col))
               {
                 append (sql1, prefix + col, " ||  '$DM'  || ");
                 append (sql2, alias + "." + col + "(+)", " ||  '$DM'  || ");
                 grpShuffle = true;
                 v.add(col);
               }
             }     
           }
         }
       }
     }
     if(grpShuffle)
       return "(" + sql1.toString() + ") = (" + sql2.toString() + ")";
     else
       return null;
   }

        // search key columns by column name
  private void updateSelectSQLGrpCols(TREngSSColumn sscol, ArrayList v) 
  {
    // Adds each shuffle group column of the column's type-10 entries to v unless it is already
    // there, so the condition subquery selects it.
    boolean grpShuffle = false; //used to check if shuffle(column group ) is done
    // add the grouped columns of the column's rules to the select list
    TREngColumnRule[] rules = sscol.getRules();
    int count = rules == null ? 0 : rules.length;
    for (int j = 0; j < count; j++)
    {
      TREngRuleEntry[] entries = rules[j].getEntries(); 
      for (int k = 0; entries != null && k < entries.length; k++)
      {
        if (entries[k].m_ruleTypeId ==  10)
        {
          String grpColumns = entries[k].m_fixedString; //grop of columns
          if (grpColumns != null && !grpColumns.equals(""))
          {
            if (grpColumns.indexOf(",") < 0)
              grpColumns += ",";
            StringTokenizer st = new StringTokenizer(grpColumns, ",");
            while (st.hasMoreTokens())
            {
              String col=st.nextToken().trim();
              if (!v.contains(col)) {
                grpShuffle = true;
                v.add(col); //list of columns in the shuffled SELECT clause  
              }
            }
          }
        }
      }
    }
  }

  /**
   * DBMS_RANDOM.VALUE is used when bit 0x10 of the mask flags is clear or when the database fails
   * is100orLater. Otherwise the function is DBMS_CRYPTO.RANDOMBYTES(4).
   */
  private String getRandomFunc()
  {
    TREngTurboReorg TurboReorg = getTurboReorg();
    boolean useRandom = (TurboReorg.getMaskFlags() & 0x10L) == 0;
    String randFunc = "DBMS_CRYPTO.RANDOMBYTES(4)";
    if (!TurboReorg.is100orLater())
      useRandom = true;
    if (useRandom)
      randFunc = "DBMS_RANDOM.VALUE";
    return randFunc;
  }

  /**
   * If there is a SQL function within the masking function (e.g. to_nchar),
   * we need to convert the subqueries inside the SQL function to use the RHS
   * NEW_VALUE.
   * The SQL is of the format:
   *  functionName ( args )
   * where functionName might contain white space, and args might contain
   * column names and arbitrary text and pass through to the database.
   */
  private String parseSQLExpr(String expr, TREngSSColumn maskCol)
      throws CMUtilAssertionException
  {
    // Copies the expression while replacing each %column% reference; quoted literals are copied
    // untouched. A reference to the masked column itself or to an unmasked column becomes s."COL".
    // Another masked column becomes its mapping alias NEW_VALn, its shuffle alias column or its
    // fixed value. Example: TRUNC(%"NAME"%, '%DAY%') masking NAME gives TRUNC(s."NAME", '%DAY%').
    StringBuffer sb = new StringBuffer();
    String subVar = null;
    int length = expr.length();
    boolean valid = true;
    for (int i = 0; valid && i < length; i++)
    {
      char ch = expr.charAt(i);
      if (ch == '\'')
      {
        sb.append(ch);
        valid = false;
        for (int j = i+1; j < length; j++)
        {
          ch = expr.charAt(j);
          sb.append(ch);
          if (ch == '\'')
          {
            valid = true;
            i = j;
            break;
          }
        }
        continue;
      }
      if (ch != '%')
      {
        sb.append(ch); continue;
      }
      // found word delimiter can either be a column or a red herring (has quotes),
      // or the end of the masking function, e.g:
      // TRUNC(%"NAME"%, '%DAY%')
      valid = false;
      for (int k = i+1; k < length; k++)
      {
        ch = expr.charAt(k);
        if (ch == '"')
        {
          valid = false;
          for (int x = k+1; x < length; x++)
          {
            ch = expr.charAt(x);
            if (ch == '"')
            {
              valid = true; k = x;
              break;
            }
          }
          if (!valid) break;
        }
        else if (ch == '%')
        {
          subVar = expr.substring(i + 1, k);
          // Quoted names keep their case once the quotes are stripped; unquoted names are
          // upper-cased.
          if (SearchKeyUtils.isDoubleQuoted(subVar))
            subVar = SearchKeyUtils.stripDoubleQuotes(subVar);
          else
            subVar = subVar.toUpperCase();
          if (!subVar.equals(maskCol.getColumn()) &&
               m_ssColumns.containsKey(subVar))
          {
            // other column within search key
            TREngSSColumn ssCol =
              (TREngSSColumn)m_ssColumns.get(subVar);
            String subCol = getSchema() + "." + getName() +
                                  "." + subVar;
            boolean needMapTbl = createMappingTable(subVar);
            String colGroup = ssCol.getColumnGroup();
            String numStr = "";
            if (!colGroup.equals(""))
              numStr = ssCol.getColNum() + ""; //to get multiple number for col_grp
            if( s_log.isEnabledFor(Priority.DEBUG))
              s_log.info("looking for col " + subVar + " numStr was "
                                    + numStr);
            if (!needMapTbl)
            {
              if (ssCol.isSH())
              {
                sb.append(getMapTblAlias(subVar, subCol, colGroup) + ".\"" +
                          subVar + "\"");
              }
              else
              {
                String value = ssCol.getFixedFormatValue(getTurboReorg());
                if (value != null)
                  sb.append(value);
                else
                  sb.append("s.\"" + subVar + "\"");
              }
            }
            else
              sb.append(getMapTblAlias(subVar, subCol, colGroup) +
                        ".NEW_VAL" + numStr);
          }
          else
            sb.append("s.\"" + subVar + "\"");
          valid = true;
          i = k;
          break;
        }
      }
    }
    return sb.toString();
  }

  /**
   * Left side: builds the recovery table's create SQL, applies requested changes to the accessor,
   * caches the table's own create SQL, copies the rows into the recovery table and drops the
   * original. Right side: recreates the table from the cached SQL, copies the rows back and drops
   * the recovery table.
   */
  private void createRecoveryTable(TRScript script, String scratchTS,
                                   boolean leftSide, TREngDependRow dr,
                                   TREngStorage so)
      throws TRDBAccessException, TRDBObjectException,
             CMUtilAssertionException
  {
    if( s_log.isEnabledFor(Priority.DEBUG))
      s_log.info("createRecoveryTable!!!");
    boolean usingScratchTS = scratchTS != null && !scratchTS.equals("");
    String tbspOriginal = dr.getTablespace();
    XMLTableAccessor ta = (XMLTableAccessor) getDBObjectAccessor();
    String recoveryName = getInterimObjectName();
    Vector createTextVec = null;
    if (leftSide) // left side builds the recovery SQL and caches the
      // original create SQL, which the right side reuses
    {
      createTextVec = getCreateRecoverySQL(ta, recoveryName, scratchTS);
      applyChangesToDBObject();
      getCreateSQL(script, ta);
      m_clustered = ta.getIsClustered();
    }
    else
    {
      CMUtilAssertionException.assertException(m_createSQL != null,
                        "Table create SQL not found in cache " +
                        "in createRecoveryTable() right-side code");
      createTextVec = m_createSQL;
    }
    String copyToName = leftSide ? recoveryName : getName();
    String copyFromName = leftSide ? getName() : recoveryName;
    // Failure prediction reserves one copy: on the left side the recovery table in the scratch or
    // original tablespace, on the right side the rebuilt table in its target tablespace. After the
    // right-side copy, the recovery copy's space is released.
    if (m_doFailurePrediction)
    {
      // fit one copy into a TS
      if (leftSide)
      {
        String recoveryTS = (usingScratchTS) ? scratchTS : tbspOriginal;
        m_fp.fitObjectInTS(recoveryTS, getSchema(), dr);
      }
      else
      {
        // tables may be moved to a different TS
        String tbspTarget = tbspOriginal;   //Default: Original TS
        if (!getClustered()) //Check whether table to be clustered
        {
          if (isTablespaceReorg())
          {
            tbspTarget = tbspOriginal;
            m_fp.fitObjectInTS(tbspTarget, getSchema(), dr);
          }
          else
          {
            if (so != null)
            {
              //If table is to be moved to another TS
              tbspTarget = (so.getTablespaceSet() ?
                                so.getTablespace() : tbspOriginal);
            }
            m_fp.fitObjectInTS(tbspTarget, getSchema(), dr, so);
          }
        }
      }
    }
    // the text vector should be of the format:
    //   create_table commands[]
    int step = script.putStep((String) createTextVec.elementAt(0));
    for (int i = 1; i < createTextVec.size(); i++)
    {
      step++;
      script.putStep((String) createTextVec.elementAt(i));
    }
    // generate SQL for copy, for LONG and reference partitions we must use insert,
    // otherwise we can use a direct load
    if( s_log.isEnabledFor(Priority.DEBUG))
      s_log.info("Now generate the copy-data sequence");
    // Tables with LONG columns or reference partitioning use a copy-data step, with the emptying
    // statement in the same step. Other tables use a direct-path insert.
    if (m_hasLongCol || m_hasReferencePartition)
    {
      // generate insert text
      script.startStep();
      if (getClustered() && !leftSide)
        script.stepBody(" SQL CLEANUP", getDeleteText(copyToName), 2, null);
      else
      {
       script.stepBody(" SQL CLEANUP", getTruncateText(copyToName), 0, null);
      }
      script.stepBody("COPY DATA", getLongInsertText(copyFromName,
                                                      copyToName), 0, null);
      script.finishStep();
    }
    else
    {
      if( s_log.isEnabledFor(Priority.DEBUG))
        s_log.info("******** direct load ******");
      script.putStep(getInsertText(copyFromName, copyToName));
    }
    if (m_doFailurePrediction && !leftSide)
    {
      // remove one copy from TS
      String recoveryTS = (usingScratchTS) ? scratchTS : tbspOriginal;
      m_fp.removeObjectFromTS(recoveryTS, getSchema(), dr);
    }
    // drop temporary table at the end
    script.putStep(getDropText(copyFromName));
  }

  /**
   * Generated once. The accessor is renamed to the interim name with partitioning and clustering
   * turned off and, when a scratch tablespace is given, moved there together with its LOBs. The
   * SQL is then taken and the accessor reverted. Later callers get the cached vector whatever inTS
   * they pass.
   */
  private Vector getCreateRecoverySQL(XMLTableAccessor ta,
                                      String recoveryName,
                                      String inTS)
      throws TRDBAccessException,TRDBObjectException,CMUtilAssertionException
  {
    if (m_createRecoverySQL == null)
    {
      // set the object name to be the temporary object name
      ta.setObjectName(recoveryName);
      // if this is a partitioned object we need to turn off
      // generating partitions
      boolean isPartitioned = ta.getPartitioned();
      if (isPartitioned)
        setPartitioned(false);
      try
      {
        // if this is a clustered object we need to turn off
        // generating clusters we will do this ourselves
        if (ta.getIsClustered())
          ta.setIsClustered(false);
      } catch (XMLAccessorException xae) {
        throw new TRDBObjectException(xae.getMessage());
      }
      if (inTS != null && !inTS.equals(""))
      {
        // all of the objects will be created in the recoveryTS
        // set top level TS to be recoveryTS
        ta.setTablespace(inTS);
        // now change the TS for all of the LOBs
        Vector cols = getColumns();
        for (int i = 0; i < cols.size(); i++)
        {
          XMLTableColumnsAccessor tca = (XMLTableColumnsAccessor) cols.elementAt(i);
          if (tca.isLOBType())
          {
            try {
              XMLLOBColumnAccessor lca = ta.getLOBColumn(tca.getName());
              // this is an LOB
              // set the TS name to be recoveryTS
              lca.setTablespace(inTS);
              if (m_doFailurePrediction)
              {
                // if try prediction also reserve space for the LOB object
                TREngDependRow lobDr = new
                  TREngDependRow(13,
                                 getSchema(), getName(), 5,
                                 null, lca.getName(), lca.getTablespace(), isIOT());
                m_fp.fitObjectInTS(inTS, getSchema(), lobDr);
              }
            } catch (XMLAccessorException xae) {
              throw new TRDBObjectException(xae.getMessage());
            }
          }
        }
      }
      // now we create the temporary SQL
      // it is create as a simple SQL Vector
      try {
        m_createRecoverySQL = ta.getSQLVector((short) 0);
      } catch (XMLAccessorException xae) {
        throw new TRDBObjectException(xae.getMessage());
      }
      // restore the accessor and the partitioning flag
      ta.revert();
      if (isPartitioned)
        setPartitioned(true);
    }
    return m_createRecoverySQL;
  }

  /**
   * Generated once. Masking runs on IOTs or on tables with LONG columns or reference partitioning
   * strip column-level check and not-null constraints first. IOTs also lose every constraint
   * except the primary key and use a different SQL vector kind, after which the accessor is
   * reverted.
   */
  private Vector getCreateSQL(TRScript script, XMLTableAccessor ta)
      throws TRDBAccessException, TRDBObjectException,
             CMUtilAssertionException
  {
    // cache the original SQL for performance
    if (m_createSQL == null)
    {
      if (getTurboReorg().isMaskInPlace() && (isIOT() || m_hasLongCol || m_hasReferencePartition))
        removeColLevelConstraintsAndDefaults();
      if (!isIOT())
      {
        try {
          m_createSQL = ta.getSQLVector((short) 0);
        } catch (XMLAccessorException xae) {
          throw new TRDBObjectException(xae.getMessage());
        }
      }
      else
      {
        // since we are generating the original SQL, we
        // must remove constraints now
        removeConstraints(script, ta);
        try {
          m_createSQL = ta.getSQLVector((short) 3);
        } catch (XMLAccessorException xae) {
          throw new TRDBObjectException(xae.getMessage());
        }
        ta.revert();
      }
    }
    return m_createSQL;
  }

  private String getInsertText(String insertFrom, String insertTo)
        throws CMUtilAssertionException, TRDBObjectException
  {
    String colText = getColumnsText(", ");
    StringBuffer buffer = new StringBuffer(500);
    buffer.append("INSERT /*+ APPEND */ INTO \"");
    buffer.append(getSchema());
    buffer.append("\".\"");
    buffer.append(insertTo);
    buffer.append("\" ( ");
    buffer.append(colText);
    buffer.append(" ) SELECT ");
    buffer.append(colText);
    buffer.append(" FROM \"");
    buffer.append(getSchema());
    buffer.append("\".\"");
    buffer.append(insertFrom);
    buffer.append("\"");
    return buffer.toString();
  }

  /**
   * Renames the table to its interim name and recreates it under its own name with the requested
   * storage. The rows are then copied back: by the copy-data step for LONG columns or reference
   * partitioning, by a direct-path insert otherwise. The recovery SQL is cached for the right
   * side, and the interim table is dropped.
   */
  private void renameAndCopy(TRScript script, TREngDependRow dr, TREngStorage so)
      throws TRDBAccessException, CMUtilAssertionException,
             TRDBObjectException
  {
    String tbspOriginal = dr.getTablespace();
    String tbspTarget = ((so != null && so.getTablespaceSet()) ?
                            so.getTablespace() : tbspOriginal);
    String recoveryName = getInterimObjectName();
    // add rename original table command
    String forward = getRenameSQL(getName(), recoveryName);
    script.putStep(forward);
    // re-create
    XMLTableAccessor ta = (XMLTableAccessor) getDBObjectAccessor();
    // apply requested storage parameters to the DB object
    applyChangesToDBObject();
    if (m_doFailurePrediction)
      // fit the target table in tablespace
      m_fp.fitObjectInTS(tbspTarget, getSchema(), dr, so);
    String createName = getName();
    // re-create original table
    Vector createTextVec = getCreateSQL(script, ta);
    script.putStep((String) createTextVec.elementAt(0));
    for (int i = 1; i < createTextVec.size(); i++)
      script.putStep((String) createTextVec.elementAt(i));
    // Tables with LONG columns or reference partitions are copied back with a conventional insert,
    // all others with a direct load.
    if (m_hasLongCol || m_hasReferencePartition)
    {
      // generate insert text
      script.startStep();
      if (!m_clustered)
      {
       script.stepBody(" SQL CLEANUP", getTruncateText(createName), 0, null);
      }
      else
        script.stepBody(" SQL CLEANUP", getDeleteText(createName), 2, null);
      script.stepBody("COPY DATA", getLongInsertText(recoveryName,
                                                     createName), 0, null);
      script.finishStep();
    }
    else
      script.putStep(getInsertText(recoveryName, createName));
    // cache the recovery create SQL
    getCreateRecoverySQL(ta, recoveryName, null);
    if (m_doFailurePrediction)
      // remove original object from tablespace
      m_fp.removeObjectFromTS(tbspOriginal, getSchema(), dr);
    // drop temporary table
    script.putStep(getDropText(recoveryName));
  }

  //contains VC name, VC expression in a table 

  private void renameAndCopy(TRScript script, TREngDependRow dr, TREngStorage so, boolean leftSide)
    throws TRDBAccessException, CMUtilAssertionException, TRDBObjectException
  {
    // Masking counterpart of renameAndCopy. The left side only prepares and caches. The right side
    // builds mapping tables, renames the table to its interim name and recreates it from a masked
    // SELECT; LONG and reference-partitioned tables are updated in place instead.
    String tbspOriginal = dr.getTablespace();
    XMLTableAccessor ta = (XMLTableAccessor)getDBObjectAccessor();
    // interim name the original table is renamed to
    String recoveryName = getInterimObjectName();
    Vector createTextVec = null;
    if (leftSide)
    {
      applyChangesToDBObject();

      // LOB segments get interim names in the accessor before the create SQL is cached.
      renameLOBColSegments(ta);

      // The original logging, parallel and row-movement settings are saved, and the accessor is
      // set up for the masked build. Logging follows the no-logging option. Except for LONG
      // columns or reference partitioning, the parallel degree is set, row movement is enabled for
      // partitioned tables, and defined-using is set for heap tables.
      if(m_hasMaskCol)
      {
    	m_useParallel = this.getTurboReorg().getParallelExecution(); 
    	m_origLogging = ta.getLogging();
    	m_origIsParallel = ta.getParallel();
    	m_origIsDefaultDegree = ta.getDegreeDefault();
    	m_origDegree = ta.getDegree();
    	m_origRowMovement = ta.getIsRowMovement();
        ta.setLogging(getTurboReorg().getNologging() ? "N" : "Y");
        if (!m_hasLongCol && !m_hasReferencePartition )
        {
          if(m_useParallel)
          {
        	int degree = this.getTurboReorg().getParallelDegree(); 
        	s_log.info("===> parallel-degree:" + degree);
        	ta.setParallel(true);
        	// A degree of 0 or -1 means the default degree.
        	if(degree == 0 || degree == -1)
        	{
        	  ta.setDegreeDefault(true);
        	  ta.setDegree(-1);
        	}
        	else
        	{
        	  ta.setDegreeDefault(false);
          	  ta.setDegree(degree);
        	}
          }
          if( isPartitioned() )
            ta.setIsRowMovement(true);
          if( !isIOT() )
            ta.setDefinedUsing(true); //set createdUsing=definedUsing if need mask since ctas for heap table.
        }
      }
      
      getColumns(true);   // We need to cache the columns early to get any column level constraints as well...
      getCreateSQL(script, ta);

      /* Correct tablespace in failure prediction */
      if (m_doFailurePrediction)
        m_fp.fitObjectInTS(tbspOriginal, getSchema(), dr);
      
      // Partitioning columns are recorded so that getNewColumnsText keeps them in the select list.
      if (ta.getPartitioned())
        this.findPartitioningColumns(ta);
    }
    else
    {
      CMUtilAssertionException.assertException(m_createSQL != null,
        "Table create SQL not found in cache in renameAndCopy() right-side code");
      createTextVec = m_createSQL;

      String tbspTarget = null;

      /* Correct tablespace in failure prediction */
      if (m_doFailurePrediction)
      {
        tbspTarget = tbspOriginal;
        if (!getClustered())
        {
          if (isTablespaceReorg())
          {
            tbspTarget = tbspOriginal;
            m_fp.fitObjectInTS(tbspTarget, getSchema(), dr);
          }
          else {
            if (so != null) {
              tbspTarget = so.getTablespaceSet() ? so.getTablespace() :
                tbspOriginal;
            }
            m_fp.fitObjectInTS(tbspTarget, getSchema(), dr, so);
          }
        }
      }

      TREngTurboReorg torg = getTurboReorg();
      TRDBAccess      sess = torg.getTargetDBAccess();
      String    targetTbs = torg.getTbsName();

      torg.getObjectsToMove();

      Vector maskColList = null;

      maskColList = getMapMaskColList();

      if (maskColList != null)
      {
        // Mapping tables are generated here for the non-parent columns, with includeRat taken from
        // isWorkloadMasking.
        genMappingTables(script, maskColList, torg.isWorkloadMasking(), false);
      }

      if (!m_hasLongCol && !m_hasReferencePartition )
      {
        // Tables without LONG columns or reference partitioning are renamed to the interim name
        // after any leftover interim table is dropped, with flag 16.
        String forward = getRenameSQL(getName(), recoveryName);

        String  dropInterim = getDropText(recoveryName, true);
          script.startStep();
            script.stepBody("SQL", dropInterim,
                            16, null);
          script.finishStep();

        script.putStep(forward);
      }

      // Counts the table's LOBs in the database. Any failure fails an assertion.
      String sql = TREngSQLList.m_checkLOBsSCRIPTGENSQL;
      boolean hasLOBs = false;
      TRDBStatement stmtScriptGen = null;
      TRDBResultSet rsScriptGen = null;
      try
      {
        stmtScriptGen = sess.createStatement(sql);
        stmtScriptGen.bindParameter(this.getName());
        stmtScriptGen.bindParameter(this.getSchema());
        rsScriptGen = sess.executeQuery(stmtScriptGen);
        while (rsScriptGen.next())
        {
          int numLOBs = rsScriptGen.getInt(1);
          if (numLOBs > 0)
          {
            hasLOBs = true;
          }
        }
      }
      catch (Throwable ex)
      {
        ex.printStackTrace(System.out);
        CMUtilAssertionException.assertException(false, ex.toString());
      }
      finally
      {
        if (rsScriptGen != null)
          rsScriptGen.close();
        rsScriptGen = null;
        if (stmtScriptGen != null)
          stmtScriptGen.close();
        stmtScriptGen = null;
      }

      // Only a plain, unpartitioned heap table without LOBs has its interim copy moved to the
      // target tablespace before the CTAS.
      if (!m_hasLongCol && !m_hasReferencePartition && !isIOT() &&
          ! (isPartitioned()) && !hasLOBs)
      {
        String forward = moveToTargetTS(recoveryName, targetTbs);
          script.startStep();
            script.stepBody("SQL", forward,
                            128, null);
          script.finishStep();
      }
      String createName = getName();
      String ctasSQL ="";
      String ctasSQLIOT="";
      // The masked SELECT is built here. Heap tables append it to the CTAS head; IOTs insert it
      // after creation, with parallel DML enabled when the build runs in parallel.
      if (m_hasMaskCol && !m_hasLongCol && !m_hasReferencePartition)
      {
        if (isIOT() && m_useParallel)
        {
        	String pdmlSQL = "ALTER SESSION ENABLE PARALLEL DML" ;
            script.putStep(pdmlSQL);        	
        }
        if( !isIOT() ) // move CTAS up to create/move
        {
          ctasSQL = getMaskInsertText(recoveryName, createName);
        }
        else
        {
          ctasSQLIOT = getMaskInsertText(recoveryName, createName);
        }
      }
      String createSql = (String)createTextVec.elementAt(0);
      // OLTP compression in the create text is replaced by the ALL OPERATIONS form.
      createSql = createSql.replaceAll("COMPRESS FOR OLTP","COMPRESS FOR ALL OPERATIONS");
      // Replace create with CTAS.
       if (!isIOT() && !m_hasLongCol && !m_hasReferencePartition)
       {
         // getCTAS removes the column list, so the create statement becomes CREATE TABLE ... AS
         // followed by the masked SELECT.
         createSql = getCTAS(createSql);
       }
      if (!m_hasLongCol && !m_hasReferencePartition) {
        if (ctasSQL.contains("arg_hsd"))  //quick check if there is hybrid columnar compression
        {
          script.startStep();
          script.stepBody("SQL", createSql+ctasSQL,
                          64, null);
          script.finishStep();
        } else{
          script.putStep(createSql+ctasSQL);
        }
      }

      // Columns held back from the SELECT come back as virtual columns.
      if (m_tableVCList!=null && m_tableVCList.size() > 0)
        addVirtualColumns(script);                    // if vc exists, add virtual columns

      if (!isIOT() && !m_hasLongCol && !m_hasReferencePartition)
      {
        // Column defaults are re-applied after the CTAS for heap tables.
        String defaultsSQL = getColumnDefaultsSQL();
        if (defaultsSQL != null)
          script.putStep(defaultsSQL);
      }

      for (int i = 1; (!m_hasLongCol && !m_hasReferencePartition &&
                  i < createTextVec.size()); i++)
      {
        script.putStep((String)createTextVec.elementAt(i));
      }
      if (m_hasMaskCol && !m_hasLongCol && !m_hasReferencePartition && isIOT())
      {
        script.putStep(ctasSQLIOT);
      }
      // LONG and reference-partitioned tables are masked with an UPDATE on the original table, and
      // this is logged as an impact. A second warning is logged when flashback is on and logging
      // is not disabled.
      if (m_hasLongCol || m_hasReferencePartition)
      {
        putLongUpdateText(script);
        this.getTurboReorg().getImpactLog().logImpact("0008", "0003",
          new CMUtilComment("WARN_MASK_USING_UPDATE1", getName()),new CMUtilComment("WARN_MASK_USING_UPDATE2"), 13, getName());
        if(this.getTurboReorg().getFlashbackOn() && !this.getTurboReorg().getNologging())
        {
          this.getTurboReorg().getImpactLog().logImpact("0008", "0003",
            new CMUtilComment("WARN_MASK_USING_UPDATE3"),new CMUtilComment("WARN_MASK_USING_UPDATE4"), 13, getName());        	
        }
        
      }
      
      if( m_hasMaskCol)
      {
        if( isIOT() && !m_hasLongCol && !m_hasReferencePartition && m_useParallel)
        {
        	String pdmlSQL = "ALTER SESSION DISABLE PARALLEL DML" ;
            script.putStep(pdmlSQL);        	
        }
        // Row movement that was enabled for the masked build is turned off again if it was
        // originally off.
        if( !m_origRowMovement && this.isPartitioned() && !m_hasLongCol && !m_hasReferencePartition )
        	script.putStep("ALTER TABLE \"" + getSchema() + "\".\"" + createName + "\" DISABLE ROW MOVEMENT");
        boolean needStep = false;
        String sqlStep = "ALTER TABLE \"" + getSchema() + "\".\"" + createName + "\"" ;
        // Example: originally LOGGING and non-parallel, built in parallel, gives ALTER TABLE
        // "S"."T" LOGGING  NOPARALLEL. Nothing is written when neither part applies.
        if(m_origLogging.equals("Y"))
        { 
          sqlStep += " LOGGING ";
          needStep = true;
        }
        
        if(m_useParallel && !m_hasLongCol && !m_hasReferencePartition)
        {
        	if(!m_origIsParallel)
        	{
        		sqlStep += " NOPARALLEL ";
        		needStep = true; 
        	}
        	else if(m_origIsParallel && !m_origIsDefaultDegree)
        	{
        		sqlStep += " PARALLEL ";
        		sqlStep += m_origDegree;
        		needStep = true;
        	}
        }
        if( needStep)
        	script.putStep(sqlStep);
      }
      // The interim copy is dropped and its space released from the prediction. Mapping tables are
      // dropped unless they are to be preserved.
      if (!m_hasLongCol && !m_hasReferencePartition)
      {
        if (m_doFailurePrediction)
          m_fp.removeObjectFromTS(tbspOriginal, getSchema(), dr);
        script.putStep(getDropText(recoveryName));
      }
      // Remove mapping tables if any

      if (!torg.getPreserveMappingTable() && maskColList != null)
      {
        dropMappingTables(script, torg, maskColList);
      }
    }
  }

  /**
   * Gives the LOB segments used by this table interim names.
   */
  private void renameLOBColSegments(XMLTableAccessor ta)
    throws TRDBObjectException
  {
    Vector lobs = null;

    try
    {
      lobs = ta.getLOBColumns();
    }
    catch (XMLAccessorException xae)
    {
      throw new TRDBObjectException(xae.getMessage());
    }

    if (lobs != null)
    {
      Enumeration e = lobs.elements();

      while (e.hasMoreElements())
      {
        XMLLOBColumnAccessor lob = (XMLLOBColumnAccessor)e.nextElement();
        String               lobTName = lob.getLobTableName();

        if (lobTName != null)
        {
          String interimLobName = getInterimLobTableName(lobTName);

          lob.setLobTableName(interimLobName);
        }
      }
    }
  }

  /**
   * Turns a CREATE statement into the head of a CTAS: the first
   * parenthesized block is removed and " AS " is appended.
   */
  private String getCTAS(String in){
    // Example: CREATE TABLE "S"."T" ("A" NUMBER, "B" VARCHAR2(10)) TABLESPACE X becomes CREATE
    // TABLE "S"."T"  TABLESPACE X AS ; the parentheses are matched by counting from the first
    // opening one.
    char[] array = in.toCharArray();
    int count = 0;
    int endIndex = 0;
    int startIndex = in.indexOf("(");
    for(int i = startIndex; i < array.length; i++){
      if(array[i] == '(') count++;
      if(array[i] == ')') count--;
      if(count == 0) {
        endIndex = i+1;  //include delimiter
        break;
      }
    }
    StringBuffer sb = new StringBuffer();
    sb.append(in.substring(0,startIndex));
    sb.append(in.substring(endIndex,in.length()));
    sb.append(" AS ");
    return sb.toString();
  }

  private void removeConstraints(TRScript script, XMLTableAccessor ta)
      throws TRDBObjectException, CMUtilAssertionException, TRDBAccessException
    {
      // Removes every constraint from the accessor except an IOT's primary key, which gets an
      // interim name outside masking runs instead.
      Vector cv = getConstraints();
      String cType;

      // loop in reverse so removals do not shift the remaining indexes
      for (int i = cv.size() - 1; i >= 0; i--)
      {
        XMLTableConstraintsAccessor tca = (XMLTableConstraintsAccessor)cv.
          elementAt(i);

        cType = tca.getType();

        if (cType.equals("PRIMARY") && this.isIOT())
        {
          // IOT keeps its primary key; it gets an interim name
          // unless masking is done in place
          if(!getTurboReorg().isMaskInPlace())
            tca.setName(getInterimConstraintName(tca.getName()));

        }
        else
          ta.removeConstraint(i);
      }
    }

  protected String getTypeName() { return "TABLE"; }

  protected String getRebuildVerb() { return "MOVE"; }

  protected String getGatherStatsRoutine()
  { return ("BEGIN DBMS_STATS.GATHER_TABLE_STATS"); }

  /**
   * A parallel degree of -2 rules out altering parallelism. IOTs also request a parallel reset.
   */
  protected boolean canAlterReorgParallel(TREngDependRow dr)
  {
    if (getParallelDegree() == -2)
      return false;
    else
    {
      if (isIOT())
        setResetParallel();
      return true;
    }
  }

  protected String getOnline(TREngDependRow dr)
    throws CMUtilAssertionException
  {
    // ONLINE is added only in online runs: for reorg type 4 when there are no LOBs, no reorganized
    // overflow and no parallel execution, or when the database passes is90orLater; for type 5 only
    // on such databases.
    String online = "";
    if (getTurboReorg().getOnlineReorganization() &&
       (getOnlineReorgType() == 4 &&
        ((!m_hasLOBCols && !m_reorganizingOverflow && !getTurboReorg().
                           getParallelExecution()) ||
        getTurboReorg().is90orLater()) ||
        (getOnlineReorgType() == 5 &&
         getTurboReorg().is90orLater())))

      online = " ONLINE";
    return online;
  }

  protected String getMappingTable(TREngDependRow dr)
    throws CMUtilAssertionException
  {
    String mt = "";
    if (m_hasMappingTable)
      mt = " MAPPING TABLE";
    return mt;
  }

  protected String getUpdateGlobalIndexes(TREngDependRow dr)
  {
    // Applies only to dependency rows with storage type 2 or 6, the codes this class uses for
    // partition and subpartition rows.
    String ugi = "";
    if (m_useUpdGlblIndexes && (dr.getStorageType() == 2 || dr.getStorageType() == 6))
      ugi = " UPDATE GLOBAL INDEXES";
    return ugi;
  }

  /**
   * Refreshes the columns and renames each named column-level constraint on its column accessor to
   * its interim name, so the SQL generated afterwards uses those names.
   */
  private void renameColLevelConstrsOffline()
    throws TRDBObjectException, CMUtilAssertionException
  {
    // give named column level constraints new unique
    // names so they do not clash after the table is
    // reorganized
    Vector columns = getColumns(true);

    for (int j = 0; j < columns.size(); j++)
    {
      XMLTableColumnsAccessor tc = (XMLTableColumnsAccessor)columns.
        elementAt(j);
      if (tc.hasNamedColLevelConstraint())
      {
        String cName = tc.getConstraintName();
        String toName = getInterimConstraintName(cName);

        tc.setConstraintName(toName);
      }
    }
  }

  /**
   * Decides whether the table can be reorganized online and, if so, by primary key or by rowid. An
   * impact is logged for each reason it cannot.
   */
  boolean canReorgOnline()
    throws TRDBAccessException, CMUtilAssertionException
  {
    TREngTurboReorg tr = getTurboReorg();
    int             onlineReorgType = getOnlineReorgType();
    boolean         onlineReorg = true;

    // Applies to reorg type 4, or to type 5 on an IOT. Reorganized overflow is first cleared on
    // databases that pass is90orLater. A non-partitioned table with no LOBs, overflow, mapping
    // table or parallel execution is then not taken online. Type 5 on older databases stays true
    // here only to be rejected and logged below.
    if (onlineReorgType == 4 ||
        ((onlineReorgType == 5) && this.isIOT()))
    {
      // table specific check
      //
      // this is a quick check to see if we can do the table
      // online.
      if (m_reorganizingOverflow)
        m_reorganizingOverflow = !tr.is90orLater();
      if (!isPartitioned() && !m_hasLOBCols && !m_reorganizingOverflow &&
          !m_hasMappingTable &&
          !tr.getParallelExecution() &&
          ((onlineReorgType != 5) || tr.is90orLater())
        )
        onlineReorg = false;

      // Log warning messages for online reorg check

      if (onlineReorg && !tr.is90orLater())
      {
        onlineReorg = false;

        if (isPartitioned())
          tr.getImpactLog().logImpact("0009",
                                      "0004",
                                      new CMUtilComment("2001"),
                                      new CMUtilComment("2018"),
                                      13,
                                      getUnquotedObjName());
        if (m_hasLOBCols)
          tr.getImpactLog().logImpact("0009",
                                      "0004",
                                      new CMUtilComment("2001"),
                                      new CMUtilComment("2016"),
                                      13,
                                      getUnquotedObjName());

        if (m_reorganizingOverflow)
          tr.getImpactLog().logImpact("0009",
                                      "0004",
                                      new CMUtilComment("2001"),
                                      new CMUtilComment("2019"),
                                      13,
                                      getUnquotedObjName());

        if (tr.getParallelExecution())
          tr.getImpactLog().logImpact("0009",
                                      "0004",
                                      new CMUtilComment("2001"),
                                      new CMUtilComment("2017"),
                                      13,
                                      getUnquotedObjName());
        if (onlineReorgType == 5)
          tr.getImpactLog().logImpact("0009",
                                      "0004",
                                      new CMUtilComment("2001"),
                                      new CMUtilComment("2015"),
                                      13,
                                      getUnquotedObjName());
      }
    }

    // check for MV logs
    if (tr.is92orLater() && !tr.is100orLater() && getName().startsWith("MLOG$"))
    {
      // Tables named MLOG$... are not moved online on databases between is92orLater and
      // is100orLater.
      tr.getImpactLog().logImpact("0009",
                                  "0004",
                                  new CMUtilComment("2001"),
                                  new CMUtilComment("2008"),
                                  13,
                                  getUnquotedObjName());
      onlineReorg = false;
    }

    if (onlineReorg) // only try to redef if we haven't discarded it by now
    {
      int redefHow;

      // 0 keeps the primary-key method, 1 records the rowid method, 2 logs that the rowid method
      // was not selected, and 3 gives up without further logging.
      redefHow = checkCanDoRedefForTable();
      switch (redefHow)
      {
        case 0:            // primary key
          m_onlineReorgRowid = false;   // Reset this as we may have allowed rowid...
          return onlineReorg;
        case 1:            // rowid
          m_onlineReorgRowid = true;
          return onlineReorg;
        case 2:
          tr.getImpactLog().logImpact("0009",
                                      "0004",
                                      new CMUtilComment("3003"),
                                      new CMUtilComment("3001"),
                                      13,
                                      getUnquotedObjName());
          break;
        case 3:            // none
          break;
        default:
          throw new CMUtilAssertionException("Unrecognized ONLINE_REDEF type: " +
            redefHow);
      }
      onlineReorg = false;
    }
    return onlineReorg;
  }

  /**
   * Return type:
   * 0: Can do redef on primary key
   * 1: Can do redef on ROWID
   * 2: Cannot do redef -- method chosen not allowed
   * 3: Cannot do redef on this table
   */
  private int checkCanDoRedefForTable()
  {
    // Starts at 3 so that every failure path reports that redefinition is impossible.
    int             redefHow = 3;
    TREngTurboReorg tr       = getTurboReorg();
    TRDBAccess      sess     = tr.getTargetDBAccess();
    String          tableOwner = getSchema();
    String          tableName = getName();
    int             callerType = 13;
    String          callerName = getUnquotedObjName();

    if (!tr.is90orLater())
    {
      tr.getImpactLog().logImpact("0009",
                                  "0004",
                                  new CMUtilComment("2001"),
                                  new CMUtilComment("2014"),
                                  callerType,
                                  callerName);
      return redefHow;
    }

    if (getHasLongColumn())
    {
      tr.getImpactLog().logImpact("0009",
                                  "0004",
                                  new CMUtilComment("2001"),
                                  new CMUtilComment("2006"),
                                  callerType,
                                  callerName);
      return redefHow;
    }

    try
    {
      TRDBStatement stmt = null;

      try
      {
        // The primary-key check runs as DML with the owner and name quoted. Success means 0.
        stmt = sess.createStatement(TREngSQLList.m_canRedef);
        stmt.bindParameter(quotate(tableOwner));
        stmt.bindParameter(quotate(tableName));
        sess.executeDML(stmt);
        redefHow = 0;
        return redefHow;
      }
      catch (TRDBAccessException se)	// no primary key: try the rowid method
      {

        // Only the no-primary-key error on databases that pass is92orLater tries the rowid check,
        // and its result depends on whether the user selected the rowid method. Other database
        // errors are rethrown to the outer handler, which logs them by error code.
        if (se.getExceptionType() == 1 &&
            se.getOracleError() == 12089 &&
            tr.is92orLater())
        {

          if (s_log.isEnabledFor(Priority.DEBUG))
            s_log.debug("Table " + tableOwner + "." +
                        tableName + " does not have a primary key, trying " +
                        "rowid method...");

          stmt.close();
          stmt = sess.createStatement(TREngSQLList.m_canRedefRowid);

          stmt.clearParameters();
          stmt.bindParameter(quotate(tableOwner));
          stmt.bindParameter(quotate(tableName));
          sess.executeDML(stmt);

          if (getTurboReorg().getOnlineRowidMethod()) // we've selected this
            redefHow = 1;
          else // if not...
            redefHow = 2;
        }
        else
        {
          throw se;
        }
      }
      catch (Exception e)
      {
        // bad option: return "cannot redef" .
      }
      finally
      {
        if (stmt != null)
        {
          stmt.close();
          stmt = null;
        }
      }
    }
    catch (TRDBAccessException dbe)
    {
      // Database errors are logged by code, each with its own comment. Unknown codes and
      // non-database errors are logged as general failures.
      if (dbe.getExceptionType() == 1)
      {
        switch (dbe.getOracleError())
        {
          case 12087:
            tr.getImpactLog().logImpact("0009",
                                        "0004",
                                        new CMUtilComment("2001"),
                                        new CMUtilComment("2007", tableOwner),
                                        callerType,
                                        callerName);
            break;
          case 12088:
            tr.getImpactLog().logImpact("0009",
                                        "0004",
                                        new CMUtilComment("2001"),
                                        new CMUtilComment("2006"),
                                        callerType,
                                        callerName);
            break;
          case 12089:
            tr.getImpactLog().logImpact("0009",
                                        "0004",
                                        new CMUtilComment("2001"),
                                        new CMUtilComment("2005"),
                                        callerType,
                                        callerName);
            break;
          case 12091:
            tr.getImpactLog().logImpact("0009",
                                        "0004",
                                        new CMUtilComment("2001"),
                                        new CMUtilComment("2008"),
                                        callerType,
                                        callerName);
            break;
          case 12092:
            tr.getImpactLog().logImpact("0009",
                                        "0004",
                                        new CMUtilComment("2001"),
                                        new CMUtilComment("2009"),
                                        callerType,
                                        callerName);
            break;
          default:
            tr.getImpactLog().logImpact("0008",
                                        "0002",
                                        new CMUtilComment("1006", dbe.getReason()),
                                        new CMUtilComment("1001"),
                                        callerType,
                                        callerName);
            break;
        }
      }
      else
      {
        tr.getImpactLog().logImpact("0008",
                                    "0002",
                                    new CMUtilComment("1007", dbe.getReason()),
                                    new CMUtilComment("1001"),
                                    callerType,
                                    callerName);
      }
    }
    catch (Exception e)
    {
      tr.getImpactLog().logImpact("0008",
                                  "0002",
                                  new CMUtilComment("0007", e.toString()),
                                  new CMUtilComment("1001"),
                                  callerType,
                                  callerName);
    }
    return redefHow;
  }

  /**
   * Example: T becomes "T".
   */
  private String quotate(String s)
  {
    StringBuffer sb = new StringBuffer("\"").append(s).append("\"");

    return sb.toString();
  }

  private void doOnlineReorg(TRScript script, String scratchTS, boolean leftSide)
      throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException
  {
    // Both the foundation (left) and final (right) calls use the first dependency row. Example:
    // scratch SCR, original USERS and no target change make usingScratchTSForTable true. A target
    // of DATA on a non-partition row makes it false.
    CMUtilAssertionException.assertException(hasDependencies(), "doOnlineReorg: no dependencies");
    Enumeration depEnum = getDependencyVector().elements();
    TREngDependRow dr = (TREngDependRow) depEnum.nextElement();

    TREngStorage so = isObjectReorg()? getObjStorageFor(dr): null;
    String tbspOriginal = dr.getTablespace();
    String tbspTarget = tbspOriginal;
    if (isObjectReorg() && so != null)
      tbspTarget = so.getTablespaceSet()? so.getTablespace(): tbspOriginal;
    boolean usingScratchTS = (scratchTS != null) && !scratchTS.equals("");
    boolean usingScratchTSForTable = usingScratchTS && (tbspOriginal.equals(tbspTarget) || dr.isPartition());

    if (leftSide)
    {
      // On the left side nothing happens without a scratch tablespace. If the table itself does
      // not use the scratch tablespace, only the dependent indexes are moved there.
      if (!usingScratchTS)
        return;
      if (!usingScratchTSForTable)
      {
        if (m_dependentIndexes != null)
        {
          Enumeration indexDepEnum = m_dependentIndexes.elements();
          while (indexDepEnum.hasMoreElements())
          {
            TREngIndexWorkItem iwi = (TREngIndexWorkItem) indexDepEnum.nextElement();
            iwi.moveToNewTablespace(script, scratchTS, leftSide);
          }
        }
        return;
      }
    }

    // Init what we need.
    initObjects();

    // Just to simplify.
    boolean isRowidRedef = m_onlineReorgRowid;

    // Rowid redefinition is reported as an impact.
    if (isRowidRedef)
    {
      getTurboReorg().getImpactLog().logImpact("0009", "0004", new CMUtilComment("3004"), new CMUtilComment("3002"), getType(),
          getUnquotedObjName());
    }

    /*
     * Before we do anything else, do we need to gen names for LOBS?
     */
    XMLTableAccessor ta = (XMLTableAccessor) getDBObjectAccessor();
    // The accessor is renamed to the interim name. LOB segments also get interim names on the left
    // side, or when the table is not kept in the scratch tablespace.
    String interimName = getInterimObjectName();
    String qualifiedInterimName = '\"' + getSchema() + "\".\"" + interimName + '\"';
    ta.setObjectName(interimName);
    // Modify lob table names if moving
    if (leftSide || !usingScratchTSForTable)
    {
      Vector lobs = null;
      try
      {
        lobs = ta.getLOBColumns();
      }
      catch (XMLAccessorException xae)
      {
        throw new TRDBObjectException(xae.getMessage());
      }
      if (lobs != null)
      {
        Enumeration e = lobs.elements();
        while (e.hasMoreElements())
        {
          XMLLOBColumnAccessor lob = (XMLLOBColumnAccessor) e.nextElement();
          String lobTName = lob.getLobTableName();
          if (lobTName != null)
          {
            String interimLobName = getInterimLobTableName(lobTName);
            lob.setLobTableName(interimLobName);
          }
        }
      }
    }

    int createTableStep = 0;
    Vector parallelResets = new Vector();
    // Any table parallel reset SQL is queued to run before the redefinition finishes.
    String resetTableParSQL = setParallelOption();
    if (resetTableParSQL.length() > 0)
      parallelResets.addElement(resetTableParSQL);
    // The interim table's CREATE is emitted here. Its step number is where the failure handler
    // restarts.
    createTableStep = generateCreateTableWithTempName(script, ta, leftSide, scratchTS, dr, so);
    // Sets the interim name again after the revert in generateCreateTableWithTempName.
    ta.setObjectName(interimName);
    String quotedSchemaName = '\"' + getSchema() + '\"';
    String quotedTableName = '\"' + getName() + '\"';
    String quotedInterimName = '\"' + interimName + '\"';

    // STEP
    StringBuffer beginRedef = new StringBuffer(500);
    // Example: START_REDEF_TABLE('"S"', '"T"', '"I"') for schema S, table T and interim table I.
    // The rowid method adds NULL and CONS_USE_ROWID.
    beginRedef.append("BEGIN DBMS_REDEFINITION.START_REDEF_TABLE('");
    beginRedef.append(quotedSchemaName);
    beginRedef.append("', '");
    beginRedef.append(quotedTableName);
    beginRedef.append("', '");
    beginRedef.append(quotedInterimName);
    beginRedef.append('\'');

    String pkIndexSchema = null;
    String pkIndexName = null;

    /*
     * If we're doing rowid-based redef, we don't need to move the indexes or anything
     * like that.
     */
    if (isRowidRedef)
      beginRedef.append(", NULL, DBMS_REDEFINITION.CONS_USE_ROWID");

    beginRedef.append("); END;");
    StringBuffer finishRedef = new StringBuffer(500);
    finishRedef.append("BEGIN DBMS_REDEFINITION.FINISH_REDEF_TABLE('");
    finishRedef.append(quotedSchemaName);
    finishRedef.append("', '");
    finishRedef.append(quotedTableName);
    finishRedef.append("', '");
    finishRedef.append(quotedInterimName);
    finishRedef.append("'); END;");

    // STEP
    script.putStep("COMMIT");
    // After a COMMIT step, a single step holds the start, registrations, primary key and index,
    // sync, dependent objects, statistics, parallel resets and finish.
    script.startStep();
    script.stepBody("SQL", beginRedef.toString(), 0, null);

    /*
     * Register the IOT primary key with the redefinition.
     */
    if (m_regIotPkSQLs != null)
    {
      script.stepBody("SQL", (String) m_regIotPkSQLs.elementAt(0), 0, null);
      script.stepBody("SQL", (String) m_regIotPkSQLs.elementAt(1), 0, null);
    }

    Vector constraintRenames = null;
    // Constraint renames are collected for a later rename phase only when the table does not stay
    // in scratch, renaming is allowed and dependent objects are not registered.
    if (!usingScratchTSForTable && getTurboReorg().getRenameConstraintsOK()
        && !getTurboReorg().getRegisterDepObjectsOK())
      constraintRenames = new Vector();

    TREngIndexWorkItem iwi = null;
    // Note ta has been reverted whether we whacked anything or not.
    if (!isRowidRedef)
    {
      // Rowid redefinition skips the primary key. Otherwise the key and its index are created on
      // the interim table, and a sync follows when an index was made.
      iwi = generateCreatePKAndIndexStep(script, false,
          interimName, ta, scratchTS, usingScratchTSForTable, constraintRenames, parallelResets, leftSide);
    }

    if (iwi != null)
    {
      String syncSQL = getSyncTableSQL(interimName);
      script.stepBody("SQL", syncSQL, 0, null);
    }

    int flags = 0;
    pkIndexSchema = (iwi == null)? null: iwi.getSchema();
    pkIndexName = (iwi == null)? null: iwi.getName();
    doRedefBody(script, interimName, qualifiedInterimName, ta, scratchTS, usingScratchTSForTable, pkIndexSchema,
        pkIndexName, constraintRenames, parallelResets, leftSide);
    // Partitions are switched back on for the table and for every dependent index before
    // statistics are gathered.
    setAllPartitions(true);
    if (m_dependentIndexes != null)
    {
      Enumeration indEnum = m_dependentIndexes.elements();
      while (indEnum.hasMoreElements())
      {
        iwi = (TREngIndexWorkItem) indEnum.nextElement();
        iwi.setAllPartitions(true);
      }
    }

    // STEP
    regenerateStats(script, false, interimName);

    if (parallelResets.size() > 0)
    {
      for (int i = 0; i < parallelResets.size(); i++)
      {
        // STEP
        script.stepBody("SQL", (String) parallelResets.elementAt(i), 0, null);
      }
    }

    // STEP
    script.stepBody("SQL", finishRedef.toString(), flags, null);
    // The step number after the step finishes identifies the redefinition step that the handler
    // watches.
    script.finishStep();
    int redefStep = script.getStepNo();

    if (isRowidRedef)
    {
      // Below compatibility 10.2 the hidden rowid column is set unused under a table lock.
      boolean unuseCol = !getTargetDBAccess().isCompatibleVersionEqualOrHigher("10.2");

      if (unuseCol)
      {
        String lockTableSQL = getLockTableSQL(getQuotedObjName());

        StringBuffer unuseHiddenColSQL = new StringBuffer(100);
        unuseHiddenColSQL.append("ALTER TABLE ");
        unuseHiddenColSQL.append(getQuotedObjName());
        unuseHiddenColSQL.append(" SET UNUSED (\"M_ROW$$\")");

        script.startStep();
        script.stepBody("SQL", lockTableSQL, 0, null);
        script.stepBody("SQL", unuseHiddenColSQL.toString(), 0, null);
        script.finishStep();
      }
    }

    // Drop the indexes queued in m_BJIDrops.
    ta.setObjectName(getName());
    // Bitmap join indexes queued by createDependentObjects are dropped after the table has been
    // redefined.
    if (m_BJIDrops != null)
    {
      for (int i = 0; i < m_BJIDrops.size(); i++)
      {
        // STEP
        script.putStep("DROP INDEX " + (String) m_BJIDrops.elementAt(i));
      }
      m_BJIDrops = null;
    }

    // STEP(s)
    if (m_doFailurePrediction)
      doOnlineRedefRemoveFP(ta, leftSide, usingScratchTSForTable, tbspOriginal, scratchTS, dr);

    // The interim table is dropped with CASCADE CONSTRAINTS, and the same text is reused in the
    // failure handler.
    StringBuffer dText = new StringBuffer(100);
    dText.append("DROP TABLE ");
    dText.append(qualifiedInterimName);
    dText.append(" CASCADE CONSTRAINTS");
    dText.append(getPurge());
    // STEP
    script.putStep(dText.toString());

    // STEP
    if (!getTurboReorg().getRegisterDepObjectsOK())
      renameDependentObjects(script);

    // STEP
    recompileDependentSOs(script);

    /*
     * Now, rename the constraints (we gave them generated names).
     */
    if (constraintRenames != null)
    {
      // Each triple of (table, interim name, original name) is renamed back, with each rename
      // preceded by an exclusive table lock.
      Enumeration renameEnum = constraintRenames.elements();
      while (renameEnum.hasMoreElements())
      {
        String owningTable = (String) renameEnum.nextElement();
        String fromName = (String) renameEnum.nextElement();
        String toName = (String) renameEnum.nextElement();
        StringBuffer renameSQL = new StringBuffer(200);
        renameSQL.append("ALTER TABLE ");
        renameSQL.append(owningTable);
        renameSQL.append(" RENAME CONSTRAINT \"");
        renameSQL.append(fromName);
        renameSQL.append("\" TO \"");
        renameSQL.append(toName + '\"');
        // STEP
        script.putStep(getLockTableSQL(owningTable));
        // STEP
        script.putStep(renameSQL.toString());
      }
      // An IOT primary key that was renamed earlier also has its index renamed back.
      if (m_origIotPKName != null)
      {
        StringBuffer renameIdxSQL = new StringBuffer(200);
        renameIdxSQL.append("ALTER INDEX \"");
        renameIdxSQL.append(getSchema());
        renameIdxSQL.append("\".\"");
        renameIdxSQL.append(m_interimIotPKName);
        renameIdxSQL.append("\" RENAME TO \"");
        renameIdxSQL.append(m_origIotPKName);
        renameIdxSQL.append('\"');
        // STEP
        script.putStep(getLockTableSQL(getQuotedObjName()));
        // STEP
        script.putStep(renameIdxSQL.toString());
        m_origIotPKName = null;
        m_interimIotPKName = null;
      }
    }

    // Only the right side releases the accessors.
    if (!leftSide)
      releaseObjects();

    StringBuffer abortRedef = new StringBuffer(200);
    abortRedef.append("BEGIN DBMS_REDEFINITION.ABORT_REDEF_TABLE('");
    abortRedef.append(quotedSchemaName);
    abortRedef.append("', '");
    abortRedef.append(quotedTableName);
    abortRedef.append("', '");
    abortRedef.append(quotedInterimName);
    abortRedef.append("'); END;");

    // Failure handler for the redefinition steps: abort the redefinition, drop the interim
    // table and continue from the create table step.

    StringBuffer handlerStep1 = new StringBuffer(200);
    // The handler fires for failures at the redefinition step or the step before it. It aborts the
    // redefinition, drops the interim table and sets step_num back to the interim table's create
    // step, so execution resumes there. Example: redefStep 12 and createTableStep 9 register steps
    // 11 and 12 and resume at 9.
    handlerStep1.append("is_proceed_was_proceed(");
    handlerStep1.append(redefStep - 1);
    handlerStep1.append(')');

    int handlerId = script.addHandlerEntry(handlerStep1.toString());
    StringBuffer handlerStep2 = new StringBuffer(200);
    handlerStep2.append("is_proceed_was_proceed(");
    handlerStep2.append(redefStep);
    handlerStep2.append(')');
    script.addHandlerEntry(handlerStep2.toString(), handlerId);

    StringBuffer checkStep = new StringBuffer(200);
    checkStep.append("    ");
    checkStep.append("IF (step_num <> ");
    checkStep.append(redefStep - 1);
    checkStep.append(") AND (step_num <> ");
    checkStep.append(redefStep);
    checkStep.append(") THEN\n    return;\n    END IF");
    checkStep.append(';');
    // STEP(s)
    script.putHandlerStep(handlerId, 1, "TCL", checkStep.toString(), 0, null);
    script.putHandlerStep(handlerId, 3, "SQL", abortRedef.toString(), 0, null);
    script.putHandlerStep(handlerId, 4, "SQL", dText.toString(), 0, null);

    StringBuffer proceedStep = new StringBuffer(200);
    proceedStep.append("    ");
    proceedStep.append("step_num := ");
    proceedStep.append(createTableStep);
    proceedStep.append(';');
    // STEP(s)
    script.putHandlerStep(handlerId, 5, "TCL", proceedStep.toString(), 0, null);

    m_exists = true;
  }

  /*****************************************************************************************************
     * Interim name generation and handling. *
     *****************************************************************************************************/

  private String getStoredGenConstName(String origName)
  {
    String genName = null;
    if ((m_interimConstNames != null) && m_interimConstNames.containsKey(origName))
      genName = (String) m_interimConstNames.get(origName);
    return genName;
  }

  private void storeGenConstName(String origName, String genName)
  {
    if (m_interimConstNames == null)
      m_interimConstNames = new Hashtable();
    m_interimConstNames.put(origName, genName);
  }

  private String getStoredGenRefConstName(String origName)
  {
    String genName = null;
    if ((m_interimRefConstNames != null))
      genName = (String) m_interimRefConstNames.get(origName);
    return genName;
  }

  private void storeGenRefConstName(String origName, String genName)
  {
    if (m_interimRefConstNames == null)
      m_interimRefConstNames = new Hashtable();
    m_interimRefConstNames.put(origName, genName);
  }

  /**
   * Returns the stored interim name for a base name. Otherwise it generates one from the name with
   * any $RREORG suffix removed, retrying until turbo reorg reports the name unused in this schema,
   * then stores and registers it.
   */
  private String getInterimConstraintName(String baseName)
  {

    String intName = getStoredGenConstName(baseName);
    if (intName == null)
    {
      String strippedName = removeUnwantedSuffix(baseName, "$RREORG");
      intName = getGeneratedName(strippedName, TR_RECO_SUFFIX);
      while (getTurboReorg().genNameInUse("CONSTRAINT." + getSchema() + '.' + intName, getUnquotedObjName()))
        intName = getGeneratedName(intName, TR_RECO_SUFFIX);
      storeGenConstName(baseName, intName);
      getTurboReorg().addGenName("CONSTRAINT." + getSchema() + '.' + intName, getUnquotedObjName());
    }
    return intName;
  }

  private String getInterimLobTableName(String basename)
  {
    return getGeneratedName(basename, TR_RECO_SUFFIX);
  }

  /**
   * Generates a name with the $RREORG suffix from the base name, retrying while the name is in
   * use, and stores it in m_interimRefConstNames rather than the main map.
   */
  String getReferencingInterimConstraintName(String baseName)
  {
    String intName = getStoredGenRefConstName(baseName);
    if (intName == null)
    {
      removeUnwantedSuffix(baseName, TR_RECO_SUFFIX);

      intName = getGeneratedName(baseName, "$RREORG");
      while (getTurboReorg().genNameInUse("CONSTRAINT." + getSchema() + '.' + intName, getUnquotedObjName()))
        intName = getGeneratedName(intName, "$RREORG");
      storeGenRefConstName(baseName, intName);
      getTurboReorg().addGenName("CONSTRAINT." + getSchema() + '.' + intName, getUnquotedObjName());
    }
    return intName;
  }

  /**
   * Cuts the name at the last occurrence of suffix, wherever it lies. No occurrence, or one at
   * position 0, leaves the name whole. Example: PK$RREORG gives PK, and $RREORG alone stays as it
   * is.
   */
  static String removeUnwantedSuffix(String name, String suffix)
  {
    int suffixIndex = name.lastIndexOf(suffix);
    if (suffixIndex > 0)
      name = name.substring(0, suffixIndex);
    return name;
  }

  /*****************************************************************************************************
     * Gen table, including failure prediction fitting *
     *****************************************************************************************************/

  private int generateCreateTableWithTempName(TRScript script, XMLTableAccessor ta, boolean leftSide, String scratchTS,
      TREngDependRow dr, TREngStorage so) throws TRDBObjectException, TRDBAccessException,
      CMUtilAssertionException
  {
    // Emits the interim table's create statements and returns the step number of the first one.
    // The left side builds it unpartitioned in the scratch tablespace, with its LOBs and overflow
    // there too. The right side applies the requested storage.
    int createTableStep = 0;
    boolean useScratch = leftSide;
    ta.getTablespace();

    boolean oldIsPartitioned = ta.getPartitioned();

    Vector cols = getColumns();

    if (useScratch)
    {
      if (m_doFailurePrediction)
        doOnlineRedefFitFP(leftSide, scratchTS, ta, dr, so);

      // We need to whack the any partitions off.
      setPartitioned(false);
      ta.setTablespace(scratchTS);
      for (int i = 0; i < cols.size(); i++)
      {
        XMLTableColumnsAccessor tca = (XMLTableColumnsAccessor) cols.elementAt(i);
        if (tca.isLOBType())
        {
          XMLLOBColumnAccessor lca;
          try
          {
            lca = ta.getLOBColumn(tca.getName());
            lca.setTablespace(scratchTS);
          }
          catch (XMLAccessorException xae)
          {
            throw new TRDBObjectException(xae.getMessage());
          }
        }
      }
      XMLTableIOTAccessor osa = ta.getOverflowSegment();
      if (osa != null)
        osa.setTablespace(scratchTS);
    }
    if (!leftSide)
    {
      // STEP
      applyChangesToDBObject();
      if (m_doFailurePrediction)
        doOnlineRedefFitFP(leftSide, null, ta, dr, so);
    }
    /*
     * Now, we rename the col-level constraints.
     */
    renameColLevelConstraints(leftSide, scratchTS);

    Vector defVec = null;
    if (!isIOT())
    {
      try
      {
        defVec = ta.getSQLVector((short) 0);
      }
      catch (XMLAccessorException xae)
      {
        throw new TRDBObjectException(xae.getMessage());
      }
    }
    else
    {
      // For an IOT, every constraint except the primary key is removed. The key is renamed to its
      // interim name on the left side, when registering dependents, or without a scratch
      // tablespace. The registration SQL, or the names needed to rename back, is kept for
      // doOnlineReorg.
      boolean regDepObjects = getTurboReorg().getRegisterDepObjectsOK();
      boolean renamePK = leftSide || regDepObjects || (scratchTS == null) || scratchTS.equals("");
      Vector cv = getConstraints();
      String oldPK = null;
      String newPK = null;
      for (int i = cv.size() - 1; i >= 0; i--)
      {
        XMLTableConstraintsAccessor tca = (XMLTableConstraintsAccessor) cv.elementAt(i);
        String cType = tca.getType();
        if (cType.equals("PRIMARY"))
        {
          if (renamePK)
          {
            oldPK = tca.getName();
            tca.setName(getInterimConstraintName(tca.getName()));
            newPK = tca.getName();
          }
        }
        else
          ta.removeConstraint(i);
      }
      try
      {
        defVec = ta.getSQLVector((short) 3);
      }
      catch (XMLAccessorException xae)
      {
        throw new TRDBObjectException(xae.getMessage());
      }

      if (regDepObjects)
      {
        m_regIotPkSQLs = new Vector(2);
        m_regIotPkSQLs.addElement(getRegDepObjectSQL(ta.getObjectName(), 21, getSchema(),
            oldPK, newPK));
        m_regIotPkSQLs.addElement(getRegDepObjectSQL(ta.getObjectName(), 4, getSchema(), oldPK,
            newPK));
      }
      else if (getTurboReorg().getRenameConstraintsOK())
      {
        m_origIotPKName = oldPK;
        m_interimIotPKName = newPK;
      }
    }
    String createText = (String) defVec.elementAt(0);
    // The accessor is reverted and partitioning restored right after the SQL is taken.
    ta.revert();
    setPartitioned(oldIsPartitioned);
    createTableStep = script.putStep(createText);

    for (int i = 1; i < defVec.size(); i++)
    {
      String add = (String) defVec.elementAt(i);
      script.putStep(add);
    }
    return createTableStep;
  }

  private void renameColLevelConstraints(boolean leftSide, String scratchTS) throws TRDBObjectException,
      CMUtilAssertionException
  {
    // Named column-level constraints take interim names under the same conditions as the IOT
    // primary key rename.
    boolean regDepObjects = getTurboReorg().getRegisterDepObjectsOK();
    boolean renameConstrs = leftSide || regDepObjects || (scratchTS == null) || scratchTS.equals("");
    if (renameConstrs)
    {
      Vector cv = getConstraints();

      for (int i = 0; i < cv.size(); i++)
      {
        XMLTableConstraintsAccessor tca = (XMLTableConstraintsAccessor) cv.elementAt(i);

        if (tca.getIsColumnLevelConstraint())
        {
          if (!tca.getIsGeneratedName())
          {
            /*
             * Rename with the interim constraint name.
             */
            String intName = null;
            tca.setName(intName = getInterimConstraintName(tca.getName()));
          }
        }
      }
    }
  }

  private void removeColLevelConstraintsAndDefaults() throws TRDBObjectException, CMUtilAssertionException
  {
    // Removes column-level CHECK and NOT_NULL constraints from the accessor for IOTs and for
    // tables with LONG columns or reference partitioning. It clears the column's constraint name
    // and marks columns that lose NOT NULL. A constraint whose column cannot be found fails an
    // assertion.
    if (!isIOT() && !m_hasLongCol && !m_hasReferencePartition)
      return;
    Vector cv = getConstraints();
    Vector columns = getColumns();
    for (int i = 0; i < cv.size(); i++)
    {
      XMLTableConstraintsAccessor tca = (XMLTableConstraintsAccessor) cv.elementAt(i);
      if (tca.getIsColumnLevelConstraint()
          && ("CHECK".equals(tca.getType()) || "NOT_NULL".equals(tca.getType())))
      {
        XMLTableColumnsAccessor tColAdap = null;
        String onColumn = tca.getConstrainedColumn();
        for (int j = 0; j < columns.size(); j++)
        {
          XMLTableColumnsAccessor tc = (XMLTableColumnsAccessor) columns.elementAt(j);
          if (tc.getName().equals(onColumn))
          {
            tColAdap = tc;
            break;
          }
        }
        CMUtilAssertionException.assertException(tColAdap != null,
            "removeColLevelConstraintsAndDefaults: No corresponding column");
        // Unset the constraint name on the col so that the create statements will work
        tColAdap.setConstraintName(null);
        tca.remove();
        if ("NOT_NULL".equals(tca.getType()))
          tColAdap.markRemovedNNColumn();
      }
    }
  }

  /*
   * (For Online Reorg) Generate SQL to create the PK constraint and associated 
   * index for a table using the interim name.
   *
   * @param script The TRScript where the steps go
   * @param putSteps if true, put the SQL as steps; otherwise as step bodies
   * @param tempTableName the name (unquoted) of the
   *    temporary table in redefinition
   * @param ta The accessor for the table (use this instead of XML table obj,
   *    since this one should have interim table name set into it
   * @param scratchTS the interim tablespace for indexes
   *    while being built.
   * @param usingScratchTSForTable if true, the scratch tablespace holds the
   *   temp table for the duration of the reorg.
   * @param constraintRenames if non-null, receives the owner table, interim name and
   *   original name of each constraint to be renamed.
   * @param parallelResets Array of SQL statements to be run to reset the parallelization options of
   *   any table with the parallelization option set while it was in the scratch tablespace
   * @param leftSide - true if this is the left side, or only side - used for failure prediction
   *
   * @return The TREngIndexWorkItem holding the index, if it exists
   */
  private TREngIndexWorkItem generateCreatePKAndIndexStep(TRScript script,
                                                          boolean putSteps,
                                                          String tempTableName,
                                                          XMLTableAccessor ta,
                                                          String scratchTS,
                                                          boolean usingScratchTSForTable,
                                                          Vector constraintRenames,
                                                          Vector parallelResets,
                                                          boolean leftSide)
    throws TRDBObjectException, TRDBAccessException, CMUtilAssertionException
  {
    // Without a named primary key nothing is created; the assertion allows this only on databases
    // that pass is100orLater.
    XMLTableConstraintsAccessor PKtca = getPKConstraint();
    if (PKtca == null || PKtca.getName() == null)
    {
      // A table without a PK is only expected from 10.0 on.
      CMUtilAssertionException.assertException(getTurboReorg().is100orLater(),
       "Trying to generate PK and index, but no PK found for table: " + getQuotedObjName());

      return null;
    }

    String doText,
           toName,
           fromName;
    toName = fromName = PKtca.getName();
    boolean sysGenName = PKtca.getIsGeneratedName();
    /*
     * On the left side, without the scratch tablespace for the table, or when
     * registering dependent objects, we must use an interim name for the constraint.
     */
    if (leftSide || !usingScratchTSForTable || getTurboReorg().getRegisterDepObjectsOK())
    {
      toName = getInterimConstraintName(PKtca.getName());
    }
    // Named keys are recorded as (table, interim name, original name) for renaming back later.
    if (constraintRenames != null && !sysGenName)
    {
      constraintRenames.addElement(getQuotedObjName());
      constraintRenames.addElement(toName);
      constraintRenames.addElement(fromName);
    }

    TREngIndexWorkItem iwi = null;
    
    //
    // For IOTs, don't put out ALTER TABLE ADD CONSTRAINT or the index.
    
    if (!isIOT())
    {
      // The constraint is temporarily flagged new and renamed so that the accessor's SQL vector
      // adds it under the interim name. The name and flag are restored afterwards.
      boolean oldIsNew = PKtca.getIsNew();
      PKtca.setIsNew(true);
      PKtca.setName(toName);
      ta.setGenConstraintStorage(false);
      Vector alterVec = null;
      try
      {
        alterVec = ta.getSQLVector((short) 4);
      }
      catch (XMLAccessorException xae)
      {
        throw new TRDBObjectException(xae.getMessage());
      }
      // ADD CONSTRAINT is first item in vector
      doText = (String)alterVec.elementAt(0);
      PKtca.setName(fromName);
      PKtca.setIsNew(oldIsNew);

      Vector pkCols = PKtca.getConsColumnsVector();
      /*
       * Now find the index matching the PK constraint columns, and SQL to create
       * it in its interim name.
       */
      if (m_dependentIndexes != null)
      {
        Enumeration indEnum = m_dependentIndexes.elements();
        XMLIndexAccessor ia = null;
        while (indEnum.hasMoreElements())
        {
          iwi = (TREngIndexWorkItem)indEnum.nextElement();
          // online reorg type 6 is a BJI, which never backs the PK
          if (iwi.matchesConstraintColumns(pkCols) && iwi.getOnlineReorgType() != 6)
          {
            ia = (XMLIndexAccessor)iwi.getDBObjectAccessor();
            break;
          }
        }
        
        // A non-BJI index on exactly the key columns must exist.
        CMUtilAssertionException.assertException(ia != null, 
      		  "Unable to find index to match PK constraint columns " 
      			  + getQuotedColList(pkCols) + " for table " + getUnquotedObjName());
        
        // The index accessor is pointed at the interim table. The left side places the index
        // unpartitioned in the scratch tablespace; the right side applies its requested storage.
        String oldOnObjName = ia.getOnObjectName();
        ia.setOnObjectName(tempTableName);
        String oldObjectName = ia.getObjectName();;
        String interimIndexName = oldObjectName;
        boolean wasPartitioned = ia.getPartitioned();
        ia.getTablespace();
        CMUtilAssertionException.assertException(iwi.hasDependencies(),
                                                 "table generateCreatePKAndIndexStep: no dependencies");

        /*
         * On the left side, assign the index to the scratch tablespace, and make it
         * non-partitioned, no matter what is given out in the configs.
         */
        if (!leftSide)
        {
          iwi.applyChangesToDBObject();
        }
        else
        {
          // failure prediction - unconditionally assign to scratch TS
          ia.setTablespace(scratchTS);
          iwi.setPartitioned(false);
        }
        
        /*
         * For failure analysis, fit object in at proper location.
         */
        if (m_doFailurePrediction)
        {
          // Failure prediction reserves the index, or each of its partitions or subpartitions, in
          // the scratch tablespace on the left side and in its own tablespace on the right side.
          if (!wasPartitioned)
          {
            TREngDependRow iDr = new TREngDependRow(4,
                                                    iwi.getSchema(),
                                                    iwi.getName(),
                                                    1,
                                                    null,
                                                    null,
                                                    ia.getTablespace(),
                                                    false);
            String fitTS = leftSide ? scratchTS : ia.getTablespace();
            m_fp.fitObjectInTS(fitTS, getSchema(), iDr);
          }
          else // index being created is partitioned
          {
            // this code also fits subpartitions (if the index is a P/SP index)
            for (int i = 0; i < ia.getNumberPartitions(); i++)
            {
              XMLOnePartitionAccessor opa = null;
              try
              {
                opa = ia.getPartitionAt(i);
              }
              catch (XMLAccessorException xae)
              {
                throw new TRDBObjectException(xae.getMessage());
              }

              int numberSubpartitions = opa.getNumberSubpartitions();
              if (numberSubpartitions == 0)
              {
                //fit partition
                TREngDependRow partDr = new TREngDependRow(4,
                                                        iwi.getSchema(),
                                                        iwi.getName(),
                                                        2,
                                                        opa.getPartitionName(),
                                                        null,
                                                        opa.getTablespace(),
                                                        false);
                String fitTS = leftSide ? scratchTS : opa.getTablespace();
                m_fp.fitObjectInTS(fitTS, getSchema(), partDr);
              }
              else
              {
                //fit each subpartition
                for (int j = 0; j < opa.getNumberSubpartitions(); j++)
                {
                  XMLOnePartitionAccessor spa = null;
                  try
                  {
                    spa = opa.getSubpartitionAt(j);
                  }
                  catch (XMLAccessorException xae)
                  {
                    throw new TRDBObjectException(xae.getMessage());
                  }
                  TREngDependRow subPartDr = new TREngDependRow(4,
                                                                iwi.getSchema(),
                                                                iwi.getName(),
                                                                6,
                                                                spa.getPartitionName(),
                                                                null,
                                                                spa.getTablespace(),
                                                                false);
                  String fitTS = leftSide ? scratchTS : spa.getTablespace();
                  m_fp.fitObjectInTS(fitTS, getSchema(), subPartDr);
                }
              }
            }
          }
        }
        // The create DDL is taken under the index's interim name, and then partitioning and the
        // accessor are restored.
        interimIndexName = iwi.getInterimObjectName();
        ia.setObjectName(interimIndexName);
        
        // Construct SQL to reset the parallelization if needed
        String resetIndexParSQL = iwi.setParallelOption();
        if (!isEmpty(resetIndexParSQL))
        {
           parallelResets.addElement(resetIndexParSQL);
        }
        String ftext = iwi.generateCreateDDL();
        // Restore settings for upcoming revert()

        iwi.setPartitioned(wasPartitioned);
        ia.revert();
        ia.setOnObjectName(oldOnObjName);

        String regIndex = null,
               regConstraint = null;
        // We must do the registration when the index is created
        if (getTurboReorg().getRegisterDepObjectsOK())
        {
          regIndex = getRegDepObjectSQL(tempTableName,
                                        4,
                                        ia.getObjectSchema(),
                                        ia.getObjectName(),
                                        interimIndexName);
          // System-generated constraint names are not registered here.
          if (!sysGenName)
          {
            regConstraint = getRegDepObjectSQL(tempTableName,
                                               21,
                                               getSchema(),
                                               fromName,
                                               toName);
          }
        }

        // The index is created before the constraint is added.
        if (putSteps)
        {
          // The index is created before the constraint, each followed by its registration when
          // dependents are registered.
          script.putStep(ftext);
          if (regIndex != null)
          {
            script.putStep(regIndex);
          }
          script.putStep(doText);
          if (regConstraint != null)
          {
            script.putStep(regConstraint);
          }
        }
        else
        {
          script.stepBody("SQL", ftext, 0, null);
          if (regIndex != null)
          {
            script.stepBody("SQL", regIndex, 0, null);
          }
          script.stepBody("SQL", doText, 0, null);
          if (regConstraint != null)
          {
            script.stepBody("SQL", regConstraint, 0, null);
          }
        }
        ia.setOnObjectName(oldOnObjName);
      }
    }
    return iwi;
  }

  /**
   * Generate the SQL Statement used to register a 
   * dependent object (like an index or constraint) with the redefinition
   * package, for tables that
   * use online reorg features.
   * @param interimTableName Name of the interim table (unqualified)
   * @param depObjectType 4 for an index, 15 for a trigger, 21 for a constraint
   * @param depObjectOwner Unquoted owner of dependent object
   * @param depObjectOrigName Unquoted name of original name of dependent object
   * @param depObjectInterimName Unquoted name of interim (current) name of dependent obj
   *
   * @return the PL/SQL block registering the dependent object.
   */
  private String getRegDepObjectSQL(String interimTableName,
                                    int    depObjectType,
                                    String depObjectOwner,
                                    String depObjectOrigName,
                                    String depObjectInterimName)
    throws CMUtilAssertionException
  {
	  String objType = null;
    StringBuffer regDepSQL = new StringBuffer(500);
    regDepSQL.append("BEGIN");
    regDepSQL.append(" DBMS_REDEFINITION.REGISTER_DEPENDENT_OBJECT('\"");
    regDepSQL.append(getSchema());
    regDepSQL.append("\"', '\"");
    regDepSQL.append(getName());
    regDepSQL.append("\"', '\"");
    regDepSQL.append(interimTableName);
    regDepSQL.append("\"', ");

    switch (depObjectType)
    {
    case 21:
      objType = "DBMS_REDEFINITION.CONS_CONSTRAINT";
      break;
    case 4:
      objType = "DBMS_REDEFINITION.CONS_INDEX";
      break;
    case 15:
      objType = "DBMS_REDEFINITION.CONS_TRIGGER";
      break;
    default:
      throw new CMUtilAssertionException("Unknown dep object type passed to " +
                                         "getRegDepObjectString: " +
                                         depObjectType);
    }
    regDepSQL.append(objType);
    regDepSQL.append(", '\"");
    regDepSQL.append(depObjectOwner);
    regDepSQL.append("\"', '\"");
    regDepSQL.append(depObjectOrigName);
    regDepSQL.append("\"', '\"");
    regDepSQL.append(depObjectInterimName);
    regDepSQL.append("\"'); END;");
    return regDepSQL.toString();
  }

  /*
   * Do steps in one table reorg for redefinition process:
   * dependent indexes and triggers, non-PK constraints, supplemental logging,
   * grants and referencing foreign keys.
   *
   * @param script The TRScript where these steps go.
   * @param tempTableName - Unqualified name of temporary table used
   * @param qualifiedTableName - Fully Qualified name of original table name
   * @param ta -  Table accessor in interim name for interim table
   * @param scratchTS if non-null, use this to temporarily hold the
   *   indexes while being built
   * @param usingScratchTSForTable explained in generateCreatePKAndIndexStep
   * @param pkIndexSchema The schema of the PK index
   * @param pkIndexName The name of the PK index
   * @param parallelResets Array of SQL statements to be run to reset the parallelization options of
   *   any table with the parallelization option set while it was in the scratch tablespace
   * @param leftSide - true if this is the left side, or only side - used for failure prediction
   */
  private void doRedefBody(TRScript script,
                           String tempTableName,
                           String qualifiedTableName,
                           XMLTableAccessor ta,
                           String scratchTS,
                           boolean usingScratchTSForTable,
                           String pkIndexSchema,
                           String pkIndexName,
                           Vector constraintRenames,
                           Vector parallelResets,
                           boolean leftSide)
    throws TRDBAccessException,
    TRDBObjectException,
    CMUtilAssertionException
  {
    // Order: dependent indexes and triggers, non-key constraints, the supplemental logging check,
    // grants run as their grantors, then referencing foreign keys. Everything is added as bodies
    // of the current step.
    Vector proceed = new Vector();

    createDependentObjects(tempTableName, proceed, pkIndexSchema, pkIndexName, scratchTS, parallelResets, leftSide);

    createNonPKConstraints(tempTableName, ta, proceed, usingScratchTSForTable, constraintRenames, leftSide);
    
    // Only when supplemental logging is supported.
    if (getTurboReorg().getSupplementalLoggingOK())
    {
      // restore is false here, so existing supplemental logging is only reported for manual
      // restore.
      handleSupplementalLoggingConstraints(script, false, leftSide);
    }

    int numSteps = proceed.size();
    for (int i=0; i<numSteps; i++)
    {
      script.stepBody("SQL", (String)proceed.elementAt(i), 0, null);
    }
    // The grants come as pairs of grant SQL and grantor.
    Vector grantSQLVec = getOnlineGrants(qualifiedTableName);
    int numEntries = grantSQLVec.size();
    if (numEntries > 0)
    {
      int i = 0;
      // Entries come in pairs of grant SQL and grantor, so the loop advances by two.
      do
      {
        String grantSQL = (String)grantSQLVec.elementAt(i++);
        String grantor  = (String)grantSQLVec.elementAt(i++);
        // each grant is run as its grantor
        script.stepBody("SQL", grantSQL, 4,
                        grantor);

      } while (i < numEntries);
    }

    // Foreign keys of other tables referencing this one.
    Vector fkProceed =  new Vector();
    createReferencingFKConstraints(tempTableName, fkProceed, constraintRenames, usingScratchTSForTable,
                                   leftSide);
    int numFkSteps = fkProceed.size();
    for (int i=0; i<numFkSteps; i++)
    {
      script.stepBody("SQL", (String)fkProceed.elementAt(i), 0, null);
    }
  }

  /*
   * Create dependent objects, including indexes and triggers, as part of a reorg.
   * The PK index is skipped here.
   *
   * @param tempTableName Unquoted name of temp table being defined into
   * @param proceed All generated SQL is deposited in this vector.
   * @param scratchTS if non-null, use this to temporarily hold the
   *   indexes while being built
   */
  private void createDependentObjects(String tempTableName,
                                      Vector proceed,
                                      String pkIndexSchema,
                                      String pkIndexName,
                                      String scratchTS,
                                      Vector parallelResets,
                                      boolean leftSide)
    throws TRDBObjectException,
    TRDBAccessException,
    CMUtilAssertionException
  {
    boolean regDepObjects = getTurboReorg().getRegisterDepObjectsOK();
    if (m_dependentIndexes != null)
    {
      String syncTableSQL = getSyncTableSQL(tempTableName);
      Enumeration iEnum = m_dependentIndexes.elements();
      while (iEnum.hasMoreElements())
      {
        TREngIndexWorkItem iwi = (TREngIndexWorkItem)iEnum.nextElement();
        // The primary-key index was already created by generateCreatePKAndIndexStep. Indexes with
        // a missing owner are marked as not existing and skipped.
        if (iwi.getSchema().equals(pkIndexSchema) && iwi.getName().equals(pkIndexName))
        {
          continue;
        }
        else if (!iwi.allOwnersExist())
        {
          // Mark as not existing and skip
          iwi.setExists(false);
          continue;
        }
        CMUtilAssertionException.assertException(iwi.hasDependencies(),
                                                 "table createDependentObjects: no dependencies");
        XMLIndexAccessor ia = (XMLIndexAccessor)iwi.getDBObjectAccessor();
        boolean wasPartitioned = ia.getPartitioned();
        /*
         * Off the left side, apply the configured changes unless the index is partitioned,
         * its parent table's right side is not done and there is a scratch tablespace.
         * Otherwise assign the index to the scratch tablespace, and make it non-partitioned.
         */
        if (!leftSide && (!wasPartitioned || iwi.onlineParentTableRightDone()
                     || scratchTS == null))
        {
          // The right side applies the requested storage unless the index is partitioned, its
          // parent table's right side is still pending and a scratch tablespace exists. Otherwise
          // the index goes unpartitioned into scratch.
          iwi.applyChangesToDBObject();
        }
        else
        {
          ia.setTablespace(scratchTS);
          iwi.setPartitioned(false);
        }
        
        /*
         * For failure analysis, fit object in at proper location.
         */
        if (m_doFailurePrediction)
        {
          if (!wasPartitioned)
          {
            TREngDependRow iDr = new TREngDependRow(4,
                                                    iwi.getSchema(),
                                                    iwi.getName(),
                                                    1,
                                                    null,
                                                    null,
                                                    ia.getTablespace(),
                                                    false);
            String fitTS = leftSide ? scratchTS : ia.getTablespace();
            m_fp.fitObjectInTS(fitTS, getSchema(), iDr);
          }
          else // index being created is partitioned
          {
            // this code also fits subpartitions (if the index is a P/SP index)
            for (int i = 0; i < ia.getNumberPartitions(); i++)
            {
              XMLOnePartitionAccessor opa = null;
              try
              {
                opa = ia.getPartitionAt(i);
              }
              catch (XMLAccessorException xae)
              {
                throw new TRDBObjectException(xae.getMessage());
              }

              int numberSubpartitions = opa.getNumberSubpartitions();
              if (numberSubpartitions == 0)
              {
                //fit partition
                TREngDependRow partDr = new TREngDependRow(4,
                                                        iwi.getSchema(),
                                                        iwi.getName(),
                                                        2,
                                                        opa.getPartitionName(),
                                                        null,
                                                        opa.getTablespace(),
                                                        false);
                String fitTS = leftSide ? scratchTS : opa.getTablespace();
                m_fp.fitObjectInTS(fitTS, getSchema(), partDr);
              }
              else
              {
                //fit each subpartition
                for (int j = 0; j < opa.getNumberSubpartitions(); j++)
                {
                  XMLOnePartitionAccessor spa = null;
                  try
                  {
                    spa = opa.getSubpartitionAt(j);
                  }
                  catch (XMLAccessorException xae)
                  {
                    throw new TRDBObjectException(xae.getMessage());
                  }
                  TREngDependRow subPartDr = new TREngDependRow(4,
                                                                iwi.getSchema(),
                                                                iwi.getName(),
                                                                6,
                                                                spa.getPartitionName(),
                                                                null,
                                                                spa.getTablespace(),
                                                                false);
                  String fitTS = leftSide ? scratchTS : spa.getTablespace();
                  m_fp.fitObjectInTS(fitTS, getSchema(), subPartDr);
                }
              }
            }
          }
        }
        
        String oldOnObjName = ia.getOnObject();
        String oldObjectName = ia.getObjectName();
        String interimIndexName = iwi.getInterimObjectName();
        // Online reorg type 6 is a BJI, which joins to the interim table
        if (iwi.getOnlineReorgType() != 6)
        {
          // Normal indexes are pointed at the interim table. Bitmap join indexes have their join
          // table replaced and are queued for dropping, under the original name or, when
          // registering, under the interim name.
          ia.setOnObjectName(tempTableName);
        }
        else // index is a BJI
        {
          ia.setOuterJoinTableName(getSchema(), getName(), tempTableName);
          if (!regDepObjects)
          {
            addBJIDrop(iwi.getQuotedObjName());
          }
          else
          {
            // Drop the BJI under its interim name
            addBJIDrop("\"" + iwi.getSchema() + "\".\"" + interimIndexName + "\"");
          }
        }
        ia.setObjectName(interimIndexName);
        // Online creation is switched off for the interim build.
        ia.setOnlineEnabled(false);
        
        // Construct SQL to reset the parallelization if needed
        String resetParSQL = iwi.setParallelOption();
        // Null and empty reset statements are not queued.
        if (!isEmpty(resetParSQL))
        {
           parallelResets.addElement(resetParSQL);
        }
        String ftext = iwi.generateCreateDDL();
        // Restore settings for upcoming revert()
       
        iwi.setPartitioned(wasPartitioned);
        ia.revert();

        // Each index is followed by its registration and by a sync of the interim table.
        proceed.addElement(ftext);

        /*
         * Register the dependent index with the redefinition.
         */
        if (regDepObjects)
        {
          String regIndexSQL = getRegDepObjectSQL(tempTableName,
                                                  4,
                                                  ia.getObjectSchema(),
                                                  oldObjectName,
                                                  interimIndexName);
          proceed.addElement(regIndexSQL);
        }

        // sync indexes as we build them
        proceed.addElement(syncTableSQL);

        ia.setOnObjectName(oldOnObjName);
      }
    }

    if (getDependentSourceObjects() != null)
    {
      Enumeration soEnum = getDependentSourceObjects().elements();
      while (soEnum.hasMoreElements())
      {
        TREngSourceObject so = (TREngSourceObject)soEnum.nextElement();
        // Triggers on this table are recreated on the interim table under interim names, kept
        // disabled if they were disabled, and registered when dependents are registered.
        // setRenamed marks them for renaming back.
        if (so.getType() == 15)
        {
          // trigger
          so.createDBObjectAccessor();
          XMLTriggerAccessor tra = (XMLTriggerAccessor)so.getDBObjectAccessor();
          // Only triggers on this table are recreated on the interim table.
          String oldOnObjName = tra.getOnObject();
          String oldOnSchema = tra.getOnSchema();
          if (oldOnSchema.equals(getSchema()) && oldOnObjName.equals(getName()))
          {
            String oldObjectName = tra.getObjectName();
            tra.setOnObject(tempTableName);
            String interimTriggerName = so.getInterimObjectName();
            tra.setObjectName(interimTriggerName);
            String ftext = so.getCreateSQL(DO_NOT_CREATE_OBJ);
            tra.setObjectName(oldObjectName);
            /*
             * Mark the trigger as created under its interim name.
             */
            so.setRenamed(true);
            proceed.addElement(ftext);
            if (!tra.getEnabled()) // a disabled trigger stays disabled under its interim name
            {
              StringBuffer disableSQL = new StringBuffer(100);
              disableSQL.append("ALTER TRIGGER \"");
              disableSQL.append(tra.getObjectSchema());
              disableSQL.append("\".\"");
              disableSQL.append(interimTriggerName);
              disableSQL.append("\" DISABLE");
              proceed.addElement(disableSQL.toString());
            }
            /*
             * Register the dependent trigger with the redefinition.
             */
            if (regDepObjects)
            {
              String regTriggerSQL = getRegDepObjectSQL(tempTableName,
                                                        15,
                                                        tra.getObjectSchema(),
                                                        oldObjectName,
                                                        interimTriggerName);
              proceed.addElement(regTriggerSQL);
            }
            so.releaseDBObjectAccessor();
          }
        }
      }
    }
  }

  /**
   * Remember a BJI to be dropped.
   *
   * @param bji The quoted, qualified BJI name
   */
  private void addBJIDrop(String bji)
  {
    if (m_BJIDrops == null)
    {
      m_BJIDrops = new Vector();
    }
    m_BJIDrops.addElement(bji);
  }

  /*
   * Creates the foreign key constraints of other tables that reference this table,
   * pointing them at the interim table, for this reorg operation.
   *
   * @param tempTableName Unquoted name of temp table being defined into
   * @param proceed All generated SQL is deposited in this vector.
   * @param usingScratchTSForTable explained in generateCreatePKAndIndexStep
   * @param leftSide - true if this is the left side, or only side - used for failure prediction
   */
  private void createReferencingFKConstraints(String tempTableName,
                                              Vector proceed,
                                              Vector constraintRenames,
                                              boolean usingScratchTSForTable,
                                              boolean leftSide)
    throws TRDBObjectException,
    CMUtilAssertionException
  {
    // Adds other tables' foreign keys on this table to the interim table, generated disabled, each
    // after an exclusive lock on the owning table.
    boolean regDepObjects = getTurboReorg().getRegisterDepObjectsOK();
    if (m_childFgnConsNodes != null)
    {
      /*
       * If we're on the left side (failure prediction), or don't use the scratch
       * tablespace for the table, or register dependent objects, we have to create
       * the constraint using an interim name.
       */
      boolean useTempConsName = leftSide || !usingScratchTSForTable || regDepObjects;
      Enumeration fcnEnum = m_childFgnConsNodes.elements();
      while (fcnEnum.hasMoreElements())
      {
        TREngFgnConsNode fcn = (TREngFgnConsNode)fcnEnum.nextElement();
        // Check to see this is us (happens when "self-referential")
        if (fcn.getConsOwnerSchema().equals(getSchema()) && fcn.getConsOwnerName().equals(getName()))
        {
          continue;
        }
        Vector fcVec = fcn.getFgnConstraints();

        // When the owner table is reorganized online and its right side is not yet generated, in a
        // tablespace reorg without registration, the constraint gets a further interim name from
        // getReferencingInterimConstraintName.
        boolean consOwnerOnlineNotDone = !leftSide
                                            && fcn.getConsOwnerWorkItem() != null
                                            && fcn.getConsOwnerWorkItem().getDoOnlineReorg()
                                            && !fcn.getConsOwnerWorkItem().genRightDone()
                                            && isTablespaceReorg()
                                            && !regDepObjects;

        if (fcVec != null)
        {
          Enumeration fcEnum = fcVec.elements();
          while (fcEnum.hasMoreElements())
          {
            TREngFgnConstraint fc = (TREngFgnConstraint)fcEnum.nextElement();
            if (fc.getParentWI() == this)
            {                            
              // Generate the constraint disabled.
              boolean oldDisable = fc.getDisable();
              // The constraint is generated disabled, and the original disable flag is restored
              // afterwards in both branches.
              fc.setDisable(true);
              String addStmt = null;

              // An owner table that no longer exists gets no constraint; the constraint is only
              // marked left-processed.
              if (fcn.getConsOwnerWorkItem() != null && !fcn.getConsOwnerWorkItem().getExists()
                  || consOwnerOnlineNotDone)
              {
                // A missing owner table gets no constraint; an owner still being
                // reorganized online gets one under a further interim name.
                if (consOwnerOnlineNotDone)
                {
                  String newIntName = getReferencingInterimConstraintName(fc.getInterimConstraintName());
                  addStmt = fc.getAddConstraintStmt(tempTableName, newIntName);
                }
              }
              else
              {
                addStmt = fc.getAddConstraintStmt(tempTableName, useTempConsName);
              }
              
              if (addStmt != null)
              {
                if (constraintRenames == null)
                {
                  fc.setWasRenamed(useTempConsName);
                }

                fc.setDisable(oldDisable);
                  // Add steps, preceded by a lock on the owner table
                String qualifiedRTableName = fcn.getConsOwnerQuotedObjName();
                String lockTableSQL = getLockTableSQL(qualifiedRTableName);
                
                proceed.addElement(lockTableSQL);
                proceed.addElement(addStmt);
                if (regDepObjects)
                {
                  String regConstraintSQL = getRegDepObjectSQL(tempTableName, 
                                                               21, 
                                                               fcn.getConsOwnerSchema(),
                                                               fc.getConstraintName(),
                                                               fc.getInterimConstraintName());
                  proceed.addElement(regConstraintSQL);
                }

                // If we are renaming constraints in a later series of statements, record the info here.
                if (constraintRenames != null)
                {
                  constraintRenames.addElement(fcn.getConsOwnerQuotedObjName());
                  constraintRenames.addElement(fc.getInterimConstraintName());
                  constraintRenames.addElement(fc.getConstraintName());
                }
              }
              else
              {
                fc.setLeftProcessed();
                fc.setDisable(oldDisable);
              }
            }
          }
        }
      }
    }
  }

  /*
   * Rename dependent indexes and triggers from their interim names back to
   * their original names.
   *
   * @param script TRScript the statements for this step will go in.
   */
  private void renameDependentObjects(TRScript script)
    throws TRDBObjectException,
    TRDBAccessException,
    CMUtilAssertionException
  {
    // Each rename is preceded by a lock on the table.
    String lockTableSQL = getLockTableSQL(getQuotedObjName());

    // Every existing dependent index, and each trigger created under an interim name, is renamed
    // back after an exclusive lock on the table.
    if (m_dependentIndexes != null)
    {
      Enumeration iEnum = m_dependentIndexes.elements();
      while (iEnum.hasMoreElements())
      {
        TREngIndexWorkItem iwi = (TREngIndexWorkItem)iEnum.nextElement();
        if (!iwi.getExists())
        {
          continue;
        }
        String rText = iwi.getRenameSQL(iwi.getInterimObjectName(), iwi.getName());
        script.putStep(lockTableSQL);
        script.putStep(rText);
      }
    }
    if (getDependentSourceObjects() != null)
    {
      Enumeration soEnum = getDependentSourceObjects().elements();
      while (soEnum.hasMoreElements())
      {
        TREngSourceObject so = (TREngSourceObject)soEnum.nextElement();
        if (so.getType() == 15 && so.getRenamed())
        {
          // Only triggers created under an interim name
          String rText = so.getRenameSQL(so.getInterimObjectName(), so.getName());
          script.putStep(lockTableSQL);
          script.putStep(rText);
          so.setRenamed(false);
        }
      }
    }
  }

  /*
   * Recompile dependent Source Objects.
   * (Turbo reorg)
   */
  private void recompileDependentSOs(TRScript script)
    throws TRDBAccessException
  {
    // Emits each dependent source object's compile SQL; doOnlineReorg calls this after the
    // renames.
    if (getDependentSourceObjects() != null)
    {
      Enumeration soEnum = getDependentSourceObjects().elements();
      while (soEnum.hasMoreElements())
      {
        TREngSourceObject so = (TREngSourceObject)soEnum.nextElement();
        String cText = so.getCompileSQL();
        script.putStep(cText);
      }
    }
  }

    private void createNonPKConstraints(String interimTableName,
                                        XMLTableAccessor ta,
                                        Vector scriptVector,
                                        boolean usingScratchTSForTable,
                                        Vector constraintRenames,
                                        boolean leftSide)
        throws TRDBObjectException,
               TRDBAccessException,
               CMUtilAssertionException
    {

        // save renamed constraint info
        Vector renamedConstraints = new Vector();

        // Adds the table's non-primary, table-level constraints to the interim table through the
        // accessor. Each one is renamed and flagged in place, the accessor's SQL is taken, and the
        // originals are restored through ConsNameOrdinalAndState.
        Vector consVec = getConstraints();
        boolean atLeastOne = false;

        Vector regDepObjectsVec = (getTurboReorg().getRegisterDepObjectsOK() ?
                                   new Vector() : null);

        for (int i = 0; i < consVec.size(); i++)
        {
            XMLTableConstraintsAccessor tca = (XMLTableConstraintsAccessor) consVec.elementAt(i);
            if (tca.getType().equals("PRIMARY") ||
                tca.getIsColumnLevelConstraint() )
            {
                 // PK and column level constraints are not added here.

                 tca.setIsNew(false);
                 continue;
            }
            atLeastOne = true;

            ConsNameOrdinalAndState consEntry =
                new ConsNameOrdinalAndState(tca);
            String toName = tca.getName();
            boolean setDisabled = tca.getDisable();
            boolean setNovalidate = tca.getNovalidate();
            boolean sysGenName = tca.getIsGeneratedName();

            TREngFgnConstraint fc = null;
            boolean useAnotherIntName = false;
            // Foreign keys are always added disabled and not validated. A self-reference is
            // pointed at the interim table.
            if( tca.getType().equals("FOREIGN") ) {
                // Foreign key constraints are always added disabled and
                // not validated.
                setDisabled = true;
                setNovalidate = true;

                if( tca.getParentTableSchema().equals(getSchema()) &&
                   tca.getParentTableName().equals(getName()) ) {
                   // self-referencing foreign key
                   tca.setParentTableName(interimTableName);
                }
                else {
                    // see if the parent table did an online operation.
                    // If so, we may need to rename some things to not
                    // conflict with the parent's renames.
                    fc = getFgnConstraint(tca.getName());
                    // A parent table that no longer exists takes the constraint out of the build.
                    // A parent reorganized online whose right side is still pending, in a
                    // tablespace reorg without registration, makes this constraint take a name
                    // built from the parent's interim name.
                    if( fc != null && fc.getParentWI() != null ) {
                        if( !fc.getParentWI().getExists() ) {
                            tca.setIsNew(false);
                            fc.setLeftProcessed();
                            continue;
                        }

                        if( !leftSide &&
                            fc.getParentWI().getDoOnlineReorg() &&
                            !fc.getParentWI().genRightDone() ) {

                            if( isTablespaceReorg() &&
                                regDepObjectsVec == null )
                                // use the parent's interim name for this constraint
                                useAnotherIntName = true;
                        }
                    }

                }
            }

            // set the new name of the constraint
            if( !leftSide && usingScratchTSForTable && regDepObjectsVec == null) {
                // On the right side, with the table in scratch and no registration, names stay
                // original unless the parent case above applies. Otherwise interim names are used,
                // and when no rename list is kept they are recorded on the foreign-key object.
                if( useAnotherIntName )
                    toName =
                        (getInterimConstraintName(fc.getInterimConstraintName()));
            }
            else {
                toName = getInterimConstraintName(tca.getName());

                if( constraintRenames == null ) {
                    if( fc == null ) {
                        fc = getFgnConstraint(tca.getName());
                    }

                    if( fc != null ) {
                        fc.setWasRenamed(true);
                        fc.setInterimConstraintName(toName);
                    }
                }
            }

            boolean notNullOnPkCol = false;

            // Only user named, table level constraints not starting on a primary key column are
            // registered as dependent objects; system named, column level or primary key column
            // constraints are flagged so they are left out of the rename list too.
            if( (regDepObjectsVec != null ) &&
                !sysGenName &&
                !tca.getIsColumnLevelConstraint() &&
                !isOnPKColumn(tca) ) {

                // Only named, table-level constraints whose first column is not a primary key
                // column are registered. The rest are flagged and left out of the rename list.
                String regConstraintSQL =
                   getRegDepObjectSQL(interimTableName,
                                      21,
                                      getSchema(),
                                      tca.getName(),
                                      toName );
                regDepObjectsVec.addElement(regConstraintSQL);
            }
            else if( sysGenName || tca.getIsColumnLevelConstraint() || isOnPKColumn(tca) )
                notNullOnPkCol = true;


            if( constraintRenames != null ) {
                // need to rename constraints in source schema also.
                if ( !sysGenName && !notNullOnPkCol  ) {
                    constraintRenames.addElement(getQuotedObjName());
                    constraintRenames.addElement(toName);
                    constraintRenames.addElement(tca.getName());
                }

            }


            consEntry.substValues(toName,
                                  (short) -1, // not used
                                  setDisabled,
                                  setNovalidate);

            renamedConstraints.addElement(consEntry);

        }

        // Nothing is generated when every constraint was skipped.
        if( atLeastOne ) {

            ta.setGenConstraintStorage(false);

            Vector addConsSQL = null;

            try {
                addConsSQL = ta.getSQLVector((short) 4);
            }
            catch ( XMLAccessorException xae ) {
                throw new  TRDBObjectException(xae.getMessage());
            }

            scriptVector.addAll(addConsSQL);

            if( regDepObjectsVec != null ) {
                Enumeration doEnum = regDepObjectsVec.elements();
                while( doEnum.hasMoreElements() ) {
                    String regConstraintSQL = (String)doEnum.nextElement();
                    scriptVector.addElement(regConstraintSQL);
                }
            }
        }

        // restore constraints with their real names

        for (int i = 0; i < renamedConstraints.size(); i++)
        {
            ConsNameOrdinalAndState constate =
                (ConsNameOrdinalAndState) renamedConstraints.elementAt(i);

            constate.restoreOriginalCons();
        }
    }

    private boolean isOnPKColumn(XMLTableConstraintsAccessor tca)
        throws TRDBObjectException, CMUtilAssertionException
    {

        // Looks only at the constraint's first column. Example: with key (ID, DT), a check on (DT,
        // X) gives false and a unique key on (ID) gives true.
        boolean isPkCol = false;

        if( tca.getConsColumnsVector() != null &&
            tca.getConsColumnsVector().size() > 0 ) {

            String colName =
                (String) tca.getConsColumnsVector().elementAt(0);

            XMLTableConstraintsAccessor pkTca = getPKConstraint();
            if( pkTca != null ) {

                Vector pkCols = pkTca.getConsColumnsVector();

                for( int i=0; i < pkCols.size(); i++ ) {
                    String col = (String) pkCols.elementAt(i);
                    if( col.equals(colName) ) {
                        // it's on the PK column.
                        isPkCol = true;
                        break;
                    }
                }
            }
        }

        return isPkCol;

    }

    private TREngFgnConstraint getFgnConstraint(String fcName)
    {
        // Linear search of this table's own foreign keys by name. Returns null without a node or a
        // match.
        TREngFgnConstraint fc = null;

        if( m_fgnConsNode != null ) {
            Vector fcVec = m_fgnConsNode.getFgnConstraints();
            TREngFgnConstraint fcMaybe = null;

            Enumeration fcEnum = fcVec.elements();

            while( fcEnum.hasMoreElements() ) {
                fcMaybe = (TREngFgnConstraint) fcEnum.nextElement();
                if( fcMaybe.getConstraintName().equals(fcName) ) {
                    fc = fcMaybe;
                    break;
                }
            }
        }

        return fc;
    }

    private Vector getOnlineGrants(String qualInterimTableName)
    {
        // Each grant appends pairs of grant SQL and grantor, in the form doRedefBody reads them.
        Vector gv = new Vector();

        if( m_grants != null ) {
            Enumeration grantEnum = m_grants.elements();
            while( grantEnum.hasMoreElements() )
            {
                TREngObjectGrant grant = (TREngObjectGrant)
                    grantEnum.nextElement();

                grant.addOnlineGrantsToVector(gv, qualInterimTableName);
            }
        }

        return gv;
    }

    private XMLTableConstraintsAccessor getPKConstraint()
        throws TRDBObjectException, CMUtilAssertionException
    {
        // Returns the first constraint of type PRIMARY, or null.
        Vector tcas = getConstraints();
        XMLTableConstraintsAccessor PKtca = null;

        for( int i=0; i < tcas.size(); i++ ) {
            XMLTableConstraintsAccessor tca =
               (XMLTableConstraintsAccessor) tcas.elementAt(i);

            if( tca.getType().equals("PRIMARY") ) {
                PKtca = tca;
                break;
            }
        }
        return PKtca;
    }

    private static String getLockTableSQL(String qualifiedTableName)
    {
        // Example: LOCK TABLE "S"."T" IN EXCLUSIVE MODE.
        StringBuffer buffer = new StringBuffer(100);
        buffer.append("LOCK TABLE ");
        buffer.append(qualifiedTableName);
        buffer.append(" IN EXCLUSIVE MODE");
        return buffer.toString();
    }

    private String getSyncTableSQL(String interimName)
    {
        // Example: BEGIN DBMS_REDEFINITION.SYNC_INTERIM_TABLE('"S"', '"T"', '"X"'); END;
        StringBuffer buffer = new StringBuffer(200);
        buffer.append("BEGIN DBMS_REDEFINITION.SYNC_INTERIM_TABLE('\"");
        buffer.append(getSchema());
        buffer.append("\"', '\"");
        buffer.append(getName());
        buffer.append("\"', '\"");
        buffer.append(interimName);
        buffer.append("\"'); END;");
        return buffer.toString();
    }

    private void doOnlineRedefFitFP(boolean leftSide,
                            String scratchTS,
                            XMLTableAccessor ta,
                            TREngDependRow dr,
                            TREngStorage so)
        throws TRDBAccessException, TRDBObjectException,
               CMUtilAssertionException
    {
        // Reserves space for the table with its overflow and LOB segments, or for each partition,
        // partition overflow or subpartition. The left side reserves everything in the scratch
        // tablespace; the right side reserves each segment in its own tablespace.
        boolean isPartitioned = ta.getPartitioned();

        if( !isPartitioned ) {

            String fitTS = (leftSide ? scratchTS : ta.getTablespace());

            m_fp.fitObjectInTS(fitTS, getSchema(), dr, so);

            XMLTableIOTAccessor osa = ta.getOverflowSegment();
            if( osa != null ) {
                TREngDependRow overDr =
                    new TREngDependRow(13,
                                       getSchema(), getName(),
                                       3,
                                       null,
                                       null,
                                       osa.getTablespace(),
                                       isIOT());

                fitTS = (leftSide ? scratchTS : osa.getTablespace());
                m_fp.fitObjectInTS(fitTS, getSchema(), overDr);
            }

            Vector cols = getColumns();
            for( int i=0; i < cols.size(); i++ ) {
                XMLTableColumnsAccessor tca = (XMLTableColumnsAccessor)
                                              cols.elementAt(i);
                if( tca.isLOBType() ) {
                    try {
                        XMLLOBColumnAccessor lca = ta.getLOBColumn(tca.getName());

                        TREngDependRow lobDr =
                            new TREngDependRow(13,
                                               getSchema(), getName(),
                                               5,
                                               null,
                                               lca.getName(),
                                               lca.getTablespace(),
                                               isIOT());
                        fitTS = (leftSide ? scratchTS : lca.getTablespace());
                        m_fp.fitObjectInTS(fitTS, getSchema(), lobDr);
                    }
                    catch ( XMLAccessorException xae ) {
                        throw new  TRDBObjectException(xae.getMessage());
                    }
                }
            }

        }
        else {
            //partitioned
            for (int i = 0; i < ta.getNumberPartitions(); i++)
            {
                XMLOnePartitionAccessor opa = null;
                try {
                    opa = ta.getPartitionAt(i);
                }
                catch ( XMLAccessorException xae ) {
                    throw new  TRDBObjectException(xae.getMessage());
                }

                int numberSubpartitions = opa.getNumberSubpartitions();

                if( numberSubpartitions == 0 ) {

                    TREngDependRow partDr =
                        new TREngDependRow(13,
                                           getSchema(), getName(),
                                           2,
                                           opa.getPartitionName(),
                                           null,
                                           opa.getTablespace(),
                                           isIOT() );

                    String fitTS = (leftSide ? scratchTS : opa.getTablespace());

                    m_fp.fitObjectInTS(fitTS, getSchema(), partDr);

                    String overflowTS = opa.getOverflowTablespace();
                    if( overflowTS != null ) {

                        TREngDependRow overDr =
                            new TREngDependRow(13,
                                               getSchema(),
                                               getName(),
                                               3,
                                               opa.getPartitionName(),
                                               null,
                                               overflowTS,
                                               isIOT() );

                        fitTS = (leftSide ? scratchTS : overflowTS);
                        m_fp.fitObjectInTS(fitTS, getSchema(), overDr);
                    }
                }
                else {
                    for (int j = 0; j < opa.getNumberSubpartitions(); j++) {

                        XMLOnePartitionAccessor spa = null;
                        try {
                           spa = opa.getSubpartitionAt(j);
                        }
                        catch ( XMLAccessorException xae ) {
                            throw new  TRDBObjectException(xae.getMessage());
                        }

                        TREngDependRow subPartDr =
                        new TREngDependRow(13,
                                           getSchema(), getName(),
                                           6,
                                           spa.getPartitionName(),
                                           null,
                                           spa.getTablespace(),
                                           isIOT());

                        String fitTS = (leftSide ? scratchTS : spa.getTablespace());

                        m_fp.fitObjectInTS(fitTS, getSchema(), subPartDr);

                    }
                }
            }
        }
    }

    private void doOnlineRedefRemoveFP(XMLTableAccessor ta,
                            boolean leftSide,
                            boolean usingScratchTSForTable,
                            String tbspOriginal,
                            String scratchTS,
                            TREngDependRow dr)
        throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException
    {
        // Releases the reservations made for the redefinition. The table row is released from the
        // scratch tablespace only on the right side when the table stayed there, and from the
        // original tablespace otherwise. Overflow, LOB and partition segments follow leftSide, as
        // in doOnlineRedefFitFP.
        boolean useScratchTS =  (!leftSide && usingScratchTSForTable);

        // first remove space from target
        boolean isPartitioned = ta.getPartitioned();
        if( !isPartitioned ) {

            String removeTS = (useScratchTS ? scratchTS : tbspOriginal);
            m_fp.removeObjectFromTS(removeTS, getSchema(), dr);

            XMLTableIOTAccessor osa = ta.getOverflowSegment();
            if( osa != null ) {
            TREngDependRow overDr =
                new TREngDependRow(13,
                                   getSchema(), getName(),
                                   3,
                                   null,
                                   null,
                                   osa.getTablespace(),
                                   isIOT());

                removeTS = (leftSide ? scratchTS : osa.getTablespace());
                m_fp.removeObjectFromTS(removeTS, getSchema(), overDr);
            }

            Vector cols = getColumns();
            for( int i=0; i < cols.size(); i++ ) {
                XMLTableColumnsAccessor tca = (XMLTableColumnsAccessor)
                                              cols.elementAt(i);
                if( tca.isLOBType() ) {
                    try {
                        XMLLOBColumnAccessor lca = ta.getLOBColumn(tca.getName());

                        TREngDependRow lobDr =
                            new TREngDependRow(13,
                                               getSchema(), getName(),
                                               5,
                                               null,
                                               lca.getName(),
                                               lca.getTablespace(),
                                               isIOT());

                        removeTS = (leftSide ? scratchTS : lca.getTablespace());
                        m_fp.removeObjectFromTS(removeTS, getSchema(), lobDr);
                    }
                    catch ( XMLAccessorException xae ) {
                        throw new  TRDBObjectException(xae.getMessage());
                    }
                }
            }
        }
        else {
            //partitioned
            for (int i = 0; i < ta.getNumberPartitions(); i++)
            {
                XMLOnePartitionAccessor opa = null;
                try {
                    opa = ta.getPartitionAt(i);
                }
                catch ( XMLAccessorException xae ) {
                    throw new  TRDBObjectException(xae.getMessage());
                }

                int numberSubpartitions = opa.getNumberSubpartitions();

                if( numberSubpartitions == 0 ) {

                    TREngDependRow partDr =
                        new TREngDependRow(13,
                                           getSchema(), getName(),
                                           2,
                                           opa.getPartitionName(),
                                           null,
                                           opa.getTablespace(),
                                           isIOT() );

                    String removeTS = (leftSide ? scratchTS : opa.getTablespace());
                    m_fp.removeObjectFromTS(removeTS, getSchema(), partDr);

                    String overflowTS = opa.getOverflowTablespace();
                    if( overflowTS != null ) {

                        TREngDependRow overDr =
                            new TREngDependRow(13,
                                               getSchema(),
                                               getName(),
                                               3,
                                               opa.getPartitionName(),
                                               null,
                                               overflowTS,
                                               isIOT() );

                        removeTS = (leftSide ? scratchTS : overflowTS);
                        m_fp.removeObjectFromTS(removeTS, getSchema(), overDr);
                    }

                }
                else {
                    for (int j = 0; j < opa.getNumberSubpartitions(); j++) {

                        XMLOnePartitionAccessor spa = null;
                        try {
                           spa = opa.getSubpartitionAt(j);
                        }
                        catch ( XMLAccessorException xae ) {
                            throw new  TRDBObjectException(xae.getMessage());
                        }

                        TREngDependRow subPartDr =
                        new TREngDependRow(13,
                                           getSchema(), getName(),
                                           6,
                                           spa.getPartitionName(),
                                           null,
                                           spa.getTablespace(),
                                           isIOT());

                        String removeTS = (leftSide ? scratchTS : spa.getTablespace());
                        m_fp.removeObjectFromTS(removeTS, getSchema(), subPartDr);
                    }
                }
            }
        }

        // Dependent indexes are released the same way: unpartitioned ones according to
        // useScratchTS, partitions according to leftSide.
        if( m_dependentIndexes != null) {
            TREngIndexWorkItem iwi = null;

            Enumeration indEnum = m_dependentIndexes.elements();

            while( indEnum.hasMoreElements() ) {

                iwi = (TREngIndexWorkItem) indEnum.nextElement();
                XMLIndexAccessor ia = (XMLIndexAccessor)
                                       iwi.getDBObjectAccessor();

                if( ! ia.getPartitioned() ) {
                    TREngDependRow idr =
                        new TREngDependRow(4,
                                           iwi.getSchema(),
                                           iwi.getName(),
                                           1,
                                           null,
                                           null,
                                           ia.getTablespace(),
                                           false);

                    String removeTS = (useScratchTS ? scratchTS : ia.getTablespace());
                    m_fp.removeObjectFromTS(removeTS, iwi.getSchema(), idr);
                }
                else {
                    for( int i = 0; i < ia.getNumberPartitions(); i++ ) {
                        XMLOnePartitionAccessor opa = null;
                        try {
                                opa = ia.getPartitionAt(i);
                        }
                        catch ( XMLAccessorException xae ) {
                            throw new  TRDBObjectException(xae.getMessage());
                        }

                        int numberSubpartitions =
                        opa.getNumberSubpartitions();

                        if( numberSubpartitions == 0 ) {

                            TREngDependRow partDr =
                              new TREngDependRow(4,
                                                 iwi.getSchema(),
                                                 iwi.getName(),
                                                 2,
                                                 opa.getPartitionName(),
                                                 null,
                                                 opa.getTablespace(),
                                                 false);

                            String removeTS = (leftSide ? scratchTS : opa.getTablespace());
                            m_fp.removeObjectFromTS(removeTS, getSchema(), partDr);

                        }
                        else {
                            for (int j = 0; j < opa.getNumberSubpartitions(); j++)
                            {

                                XMLOnePartitionAccessor spa = null;
                                try {
                                    spa = opa.getSubpartitionAt(j);
                                }
                                catch ( XMLAccessorException xae ) {
                                    throw new  TRDBObjectException(xae.getMessage());
                                }

                                TREngDependRow subPartDr =
                                new TREngDependRow(4,
                                                   iwi.getSchema(),
                                                   iwi.getName(),
                                                   6,
                                                   spa.getPartitionName(),
                                                   null,
                                                   spa.getTablespace(),
                                                   false);

                                String removeTS = (leftSide ? scratchTS : spa.getTablespace());
                                m_fp.removeObjectFromTS(removeTS, getSchema(), subPartDr);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void regenerateStats(TRScript script, boolean leftSide)
        throws CMUtilAssertionException, TRDBAccessException
    {
        // Without an interim name, statistics are gathered on the table itself.
        regenerateStats(script, leftSide, null);
    }

    @Override
    protected void regenerateStats(TRScript script,
                                   boolean leftSide,
                                   String interimName)
        throws CMUtilAssertionException, TRDBAccessException
    {
        // Statistics are regenerated only when requested. They are never regenerated on the left
        // side for heap tables, and on the left side for IOTs only during online reorganization.
        if( ! getTurboReorg().getRegenerateCBOStats() )
            return;

        if( (!isIOT() && leftSide ) )
        {
            return;
        }

        if( (isIOT() && leftSide && !m_doOnlineReorg) )
        {
            return;
        }

        boolean regenStats = false;
        //stats refresh should cascade if and only if object is not partitioned.
        boolean useCascade = !isPartitioned();

        // Nothing is gathered unless at least one dependency row was analyzed.
        Enumeration depEnum = getDependencyVector().elements();

        while( depEnum.hasMoreElements() ) {
            TREngDependRow dr = (TREngDependRow) depEnum.nextElement();

            if( dr.isAnalyzed() ) {
                regenStats = true;
                break;
            }
        }

        if( !regenStats )
            return;

        super.regenStats(script, useCascade, interimName);

        if( !useCascade && m_dependentIndexes != null ) {
            // regenerate stats of the dependent indexes separately
            Enumeration indDepEnum = m_dependentIndexes.elements();
            while( indDepEnum.hasMoreElements() ) {
                TREngIndexWorkItem iwi = (TREngIndexWorkItem)
                                         indDepEnum.nextElement();
                // With an interim name, each index is gathered under its own interim name.
                String interimIndexName =
                   (interimName == null ? null : iwi.getInterimObjectName());

                iwi.regenStats(script, false, interimIndexName);
            }
        }
    }

    /**
     * Saves a constraint accessor's name and its disable, new and novalidate flags, so
     * createNonPKConstraints can change them for SQL generation and restore them afterwards.
     */
    private class ConsNameOrdinalAndState {

        XMLTableConstraintsAccessor m_tca = null;
        String m_name = null;
        boolean m_disabled = false;
        boolean m_isNew = false;
        boolean m_noValidate = false;

        ConsNameOrdinalAndState(XMLTableConstraintsAccessor tca)
        {
            m_tca = tca;

            m_name = tca.getName();
            m_disabled = tca.getDisable();
            m_isNew = tca.getIsNew();
            m_noValidate = tca.getNovalidate();
        }

        /**
         * Re-reads the current values before overwriting them, so restoreOriginalCons returns to
         * the state at this call. The constraint is always flagged new, while the caller flags
         * PRIMARY and column-level constraints as not new.
         */
        void substValues(String name,
                         short ordinal,
                         boolean disabled,
                         boolean noValidate)
        {
            m_name = m_tca.getName();
            m_disabled = m_tca.getDisable();
            m_isNew = m_tca.getIsNew();
            m_noValidate = m_tca.getNovalidate();

            // ordinal is not used

            m_tca.setName(name);
            m_tca.setDisable(disabled);
            m_tca.setIsNew(true);
            m_tca.setNovalidate(noValidate);
        }

        void restoreOriginalCons()
        {
            m_tca.setName(m_name);
            m_tca.setDisable(m_disabled);
            m_tca.setIsNew(m_isNew);
            m_tca.setNovalidate(m_noValidate);
        }
    }

    private void addVirtualColumns(TRScript  script) throws TRDBAccessException
    {
        // Builds one statement of the form
        // ALTER TABLE "OWNER"."TABLE" ADD( "COL" TYPE ... GENERATED ALWAYS AS (expr) VIRTUAL ..., ...)

        String owner = getSchema();
        // Example: row (V, A+B, NUMBER, '', NOT NULL) gives ALTER TABLE "S"."T" ADD( "V" NUMBER
        // GENERATED ALWAYS AS (A+B) VIRTUAL NOT NULL). Both lists are cleared afterwards, so a
        // later run starts empty.
        String tableName = getName();
        StringBuffer sb = new StringBuffer();
        String vColName = null;
        String data_default = null;
        String datatype = null;
        String invisible_col = null;
        String not_null_col = null;

        int size = m_tableVCList.size();

        sb.append("ALTER TABLE \"" + owner + "\".\"" + tableName + "\" ADD( ");
        for (int i = 0; i < size; i++) {
            String[] vcRows = m_tableVCList.get(i);

            vColName = vcRows[0];
            data_default = vcRows[1];
            datatype = vcRows[2];
            invisible_col = vcRows[3];
            not_null_col = vcRows[4];

            if (i > 0) {
                sb.append(",");
            }
            sb.append("\"" + vColName + "\" " + datatype + " " + invisible_col + " GENERATED ALWAYS AS (" + data_default + ") VIRTUAL " + not_null_col);
        }
        sb.append(")");
        script.putStep(sb.toString());
        m_tableVCList = null;
		m_partitionColumns = null;
    }

    private void findPartitioningColumns(XMLTableAccessor ta) {
		// Records the partitioning and subpartitioning column names, each as both key and value. A
		// missing node list counts as no columns.
		XMLPartitionsAccessor partAccessor = ta.getPartitions();
		if (m_partitionColumns == null) {
			m_partitionColumns = new Hashtable<>();
		}

		Node columns = null;
		String columnName = null;
		// -- deal with first level partition columns
		int size = 0;
		NodeList columnsList = partAccessor.getPartitionColumns();
		if (columnsList != null) {
			size = columnsList.getLength();
		}else {
			size = 0;
		}
		for (int i = 0; i < size; i++) {
			columns = columnsList.item(i);
			columnName = XMLPartitionsAccessor.getPartColumnName(columns);
			m_partitionColumns.put(columnName, columnName);
		}

		// -- deal with second level partition columns
		columnsList = partAccessor.getSubPartitionColumns();
		if (columnsList != null) {
			size = columnsList.getLength();
		}else {
			size = 0;
		}
		for (int i = 0; i < size; i++) {
			columns = columnsList.item(i);
			columnName = partAccessor.getSubPartColumnName(columns);
			m_partitionColumns.put(columnName, columnName);
		}   	
    }
}
