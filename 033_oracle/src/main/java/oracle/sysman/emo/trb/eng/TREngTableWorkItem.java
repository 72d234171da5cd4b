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

/**
 * Work item for a table. Holds the table's state and dependent-object
 * bookkeeping, and generates the left and right reorganization steps.
 */
public class TREngTableWorkItem extends TREngWorkItem
{
	private static final Category s_log =
		Category.getInstance("emo.trb.eng");

	private static final String TR_REF_CONST_SUFFIX = "$RREORG";

	private static final String DELIM = "'$DM'";
	private static final String TEMP_AND_DMASK = "TEMP_DMASK";

	public static final short ROWLEN_GUESS = 10;

	//	################ instance members #########################

	private Vector	m_dependentIndexes	= null;

	private Vector	m_grants			= null;

	private Vector	m_tempRegrants		= null;

	private Vector	m_comments			= null;

	private TREngMViewLogWorkItem
		m_mvLogWorkItem = null;

	private Vector	m_uniqueIndexColumns = null;

	private TREngFgnConsNode
		m_fgnConsNode = null;

	private Vector	m_childFgnConsNodes	= null;

	private boolean m_doOnlineReorg		= false;
	private boolean m_onlineReorgRowid	= false;
	private boolean m_hasLongCol		= false;
	private boolean m_hasReferencePartition = false;
	private boolean m_hasLOBCols		= false;
	private boolean m_hasMappingTable	= false;
	private boolean m_isNestedTable		= false;
	private boolean m_IOT				= false;
	private boolean m_isOuterJoinTable	= false;
	private boolean m_reorganizingOverflow = false;
	private boolean m_exists			= true;
	private boolean m_clustered			= false;

	private boolean m_useUpdGlblIndexes = false;

	// following vectors will have statements for creating & recreating objects

	private Vector m_createSQL			= null;
	private Vector m_createRecoverySQL	= null;
	private String m_purge				= null;

	private Vector m_colVector			= null;
	private Vector m_regIotPkSQLs		= null;
	private Vector m_BJIDrops			= null;

	private Hashtable
		m_ssColumns						= null;

	private Vector	m_mapMaskColList	= null;
	private boolean m_hasMaskCol		= false;

	String m_origIotPKName						= null;
	String m_interimIotPKName					= null;
	String m_refPartitionConstName				= null;
	String m_refPartitionIndexName				= null;

	Hashtable
		m_interimConstNames				= null;

	Hashtable
		m_interimRefConstNames			= null;

	public static final String LOGGING_YES							= "Y";
	public static final String LOGGING_NO							= "N";

	private String	m_origLogging		= LOGGING_YES;

	// For recording the original parallelism of a table

	private boolean m_origIsParallel		= false;
	private boolean m_origIsDefaultDegree	= false;
	private boolean m_origRowMovement		= false;

	private boolean m_useParallel			= false;
	private int 	m_origDegree			= 1;

	private ArrayList<String[]>
					m_tableVCList			= null;
	private static final int	COLUMN_NAME			=			0;
	private static final int	DATA_DEFAULT		=			1;
	private static final int	DATA_TYPE_CLAUSE	=			2;
	private static final int	INVISIBLE_COL		=			3;
	private static final int	NOT_NULL_COL		=			4;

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
		// With an in-place mask every table is drop-create from the start, which also marks it
		// non-existent unless an online reorg is set.
		super(tr, 13, schema, name);
		if ( tr.isMaskInPlace() )
			setDropCreate(true);
	}

	void addDependentIndex(TREngIndexWorkItem depIndex)
	{
		if (m_dependentIndexes == null)
			m_dependentIndexes = new Vector();

		m_dependentIndexes.addElement(depIndex);
	}

	void addGrant(TREngObjectGrant grant)
	{
		if (m_grants == null)
			m_grants = new Vector();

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
		createDBObjectAccessor();
        XMLTableAccessor ta = (XMLTableAccessor) getDBObjectAccessor(); 
        return ta.getConstraints();
	}
	
	//	returns the table's columns from the table accessor, caching them
	//	after the first call

	protected Vector getColumns() throws TRDBObjectException,
		CMUtilAssertionException
	{
		return getColumns(false);
	}
	
	//	refresh variation of above

	protected Vector getColumns(boolean getFresh) throws TRDBObjectException,
		CMUtilAssertionException
	{
		// Cached columns are returned unless getFresh is true; the first call needs the accessor,
		// so it fails if getConstraints or initObjects has not created it.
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
	
	void setDropCreate(boolean dc)
	{
		//	since a drop create automatically drops a table, we need to record that
		//	here

		super.setDropCreate(dc);
		// An online reorg keeps the table in place, so only an offline drop-create marks it as
		// non-existent; setDoOnlineReorg(true) sets it back to existing.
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
	
	void setDoOnlineReorg(boolean doOnline)
	{
		m_doOnlineReorg = doOnline;
		// Turning online reorg off leaves m_exists unchanged, so a table already marked dropped
		// stays dropped.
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
		// For an IOT the flag keeps its current value, which is false unless it was set before the
		// table was marked as an IOT.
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

	void setMaskColList(Hashtable maskColList)
	{
		m_ssColumns	=	maskColList;
		// Keys are appended without clearing, so calling this twice lists each column once per
		// call; removeMaskColFromList removes only the first copy.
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
		String alias = "c";
		int idx = 0;
		Enumeration cols = m_ssColumns.keys();
		TREngSSColumn ssCol = null;

		// idx ends as the position of col in the key order of m_ssColumns, or as the size of the
		// table when col is absent. Hashtable key order is not insertion order, so the number
		// depends on the table's contents.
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

		// For a column group the alias uses the group instead of the index; a child column also
		// gets the count of masked columns. With group "2", a child column and 5 masked columns,
		// and map table name T, the alias is "c25mT".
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
		if (m_tempRegrants == null)
			return;

		int numRegrantsMade = 0;
		boolean regrantMade = true;

		// Each pass places the regrants it can; a regrant may only fit into a chain once another
		// regrant has been placed. The loop stops when every regrant is counted or a whole pass
		// places nothing.
		while ( (numRegrantsMade < m_tempRegrants.size()) && regrantMade)
		{
			regrantMade = false;
			Enumeration regrantEnum = m_tempRegrants.elements();
			while ( regrantEnum.hasMoreElements() )
			{
				TREngObjectGrant regrant = (TREngObjectGrant) regrantEnum.nextElement();
				// Regrants already placed in an earlier pass are skipped so they are not counted
				// twice.
				if ( regrant.isRegranted() )
					continue;

				// m_grants is never null here, because addGrant creates it before any regrant is
				// stored.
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
		// Throws if some regrant fits into no direct grant's chain, for example one whose grantor
		// has no grant on this table.
		CMUtilAssertionException.assertException(numRegrantsMade == m_tempRegrants.size(),
			"Failed to make all regrants for table " + getQuotedObjName() );

		// The regrant list is cleared only after all regrants are placed, so a second call returns
		// at once.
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
			// For an online reorg outside a tablespace reorg, genLeft emits nothing and genRight
			// generates both the foundation and the final step.
			if ( isTablespaceReorg() )
				doOnlineReorg(script, scratchTS, true);
			return;
		}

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
			// The first dependency row gives the tablespace and storage used for the table, so at
			// least one row is required.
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
				initObjects();

				if ( maskInPlace )
					processMViewLogs(script, true);

				// The left-side steps run before the table is dropped or renamed: dependent
				// objects are removed first so the drop or rename is not blocked by them.
				validateSourceObjects(script, true);

				processFKsOnThisTable(script, true);

				processGrants(script, true);

				processThisTablesFKs(script, true);

				processBitmapJoinIndexes(script, true);

				processNonFKConstraints(script, true);

				processIndexes(script, true, true);

				// Without masking, the table is rebuilt from a recovery copy; with an in-place
				// mask it is renamed and copied into a new table.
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

	private boolean m_genRightDone = false;

	boolean genRightDone()
	{
		return m_genRightDone;
	}

	void genRight(TRScript script, String scratchTS)
		throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException
	{
		// The flag is set before any branch, so it reads true even when this call returns early or
		// throws partway.
		m_genRightDone = true;
		//	for an online reorg outside a tablespace reorg, run the foundation
		//	step here first

		if (getTurboReorg().getOnlineReorganization() && m_doOnlineReorg)
		{
			// Inside a tablespace reorg the foundation step was already generated by genLeft, so
			// it runs here only for a table reorganized on its own; the final step always follows
			// it.
			if ( !isTablespaceReorg() )
 				doOnlineReorg(script, scratchTS, true);

			//	process the final step of the online reorg

			doOnlineReorg(script, scratchTS, false);

			return;
		}

		if ( !getDropCreate() )
		{
			super.genRight(script, scratchTS);
		}
		else
		{
			CMUtilAssertionException.assertException(hasDependencies(),
				"table genRight: no dependencies");

			Enumeration depEnum = getDependencyVector().elements();
			TREngDependRow dr = (TREngDependRow) depEnum.nextElement();
			boolean maskInPlace = getTurboReorg().isMaskInPlace();

			//	a table w/o its own tablespace reorg is processed completely here

			if ( (!isTablespaceReorg()) && (!getClustered()) && (!maskInPlace))
			{
				boolean usingScratchTS = (scratchTS != null && !scratchTS.equals(""));

				TREngStorage so = 
					isObjectReorg() ? getObjStorageFor(dr) : null;

				String tbspOriginal = dr.getTablespace();
				String tbspTarget = tbspOriginal;

				//	use the target tablespace if one was set

				if ( isObjectReorg() && (so != null) )
				{
					tbspTarget =
						so.getTablespaceSet() ?
							so.getTablespace() : tbspOriginal;
				}

				initObjects();

				// A scratch tablespace copy is used only when the table stays in its own
				// tablespace; a move to another tablespace renames the table and copies it
				// instead. An empty scratchTS counts as no scratch tablespace.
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
				if ( !maskInPlace )
					createRecoveryTable(script, scratchTS, false, dr, null);
				else
				{
					TREngStorage so = isObjectReorg() ? getObjStorageFor(dr) : null;
					renameAndCopy(script, dr, so, false);
				}

				// The table exists again from here on, so the index and constraint steps that
				// follow can be built on it.
				m_exists = true;

				// re-create all indexes _except_ the domain indexes

				processIndexes(script, false, false);

				// re-create non-fk constraints
				processNonFKConstraints(script, false);

				//	re-create the domain indexes

				processIndexes(script, false, true);

				processBitmapJoinIndexes(script, false);

				processThisTablesFKs(script, false);

				//	Process grants for this table

				processGrants(script, false);

				processFKsOnThisTable(script, false);

				validateSourceObjects(script, false);

				if ( maskInPlace )
				{
					processComments(script, false);
					processMViewLogs(script, false);
				}

				regenerateStats(script, false);
			}
		}
	}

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

		// Column-level constraint names are changed offline after the constraints are dropped and
		// before the indexes are dropped.
		renameColLevelConstrsOffline();

		processIndexes(script, true, true);

		createRecoveryTable(script, scratchTS, true, dr, null);

		// m_exists goes false between the left and right recovery steps and true again after, in
		// the same order genLeft and genRight use.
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
		if ( getTurboReorg().isMaskInPlace() )
			processComments(script, false);
		processMViewLogs(script, false);
		regenerateStats(script, false);
	}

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

		// Statistics are regenerated after the table and its existing indexes have moved.
		regenerateStats(script, leftSide);
	}

	// ####  end gen section	 ##########  archive section ############

	protected void applyChangesToDBObject()
		throws CMUtilAssertionException, TRDBObjectException
	{
		// With no recorded changes, neither the base class nor this class changes the accessor.
		if ( getObjectChanges() == null )
			return;

		super.applyChangesToDBObject();

		XMLTableAccessor ta = (XMLTableAccessor) getDBObjectAccessor();

		//	first change our underlying representation with the
		//	information in our storage object

		TREngStorage sto = getObjectChanges().getStorage();

		if ( sto != null )
		{

			// Only attributes explicitly set on the storage object are copied, so unset ones keep
			// their current values.
			if ( sto.getTablespaceSet() )
				ta.setTablespace(sto.getTablespace());

			if ( sto.getPercentThresholdSet() )
				ta.setPctThreshold((short) sto.getPercentThreshold());

			if ( sto.getIncludingColumnSet() )
				ta.setIncludingColumn(sto.getIncludingColumn());
		}

		//  Take care of table overflow if need be

		if ( getObjectChanges().hasOverflowStorage() )
		{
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
				if ( col.hasStorage() )
				{
					// Accessor failures are rethrown as TRDBObjectException and only the message
					// is kept.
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
						// A LOB column with no partition-level accessor for this partition is
						// skipped silently.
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
	 * Creates the table accessor and any index accessor still missing; an index accessor that
	 * already exists is left as is.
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

}
