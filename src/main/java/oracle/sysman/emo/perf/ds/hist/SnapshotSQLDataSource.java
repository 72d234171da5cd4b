package oracle.sysman.emo.perf.ds.hist;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.model.OraActCtx;
import oracle.sysman.emo.model.OraActScaleCtx;
import oracle.sysman.emo.perf.ds.KeyedStructuredList;
import oracle.sysman.emo.perf.ds.MonitoredTarget;
import oracle.sysman.emo.perf.ds.QueryCriteria;
import oracle.sysman.emo.perf.ds.QuerySignature;
import oracle.sysman.emo.perf.ds.SQLDataSource;
import oracle.sysman.emo.perf.ds.StandardQueryCriteria;
import oracle.sysman.emo.perf.ds.StructuredList;
import oracle.sysman.emo.perf.ds.StructuredResult;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.perf.hist.HashedTarget;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;
import oracle.sysman.emo.perf.hist.Timestamped;
import oracle.sysman.emo.util.ValueResolver;

/**
 * <code>SnapshotSQLDataSource</code> is the keyhole through which the rest of this object model
 * part may view the history data house.
 * <br />It is tied to a <code>HashedTarget</code>, which exposes the dbId and instance number
 * used when binding queries.
 * <p>
 * @see HashedTarget
 * @see SQLDataSource
 */

public class SnapshotSQLDataSource extends SQLDataSource
{	
	/**
	 * Marks the place in a query command where a list of snapshots should be inserted.
	 */
	public static final String SNAPSHOTLIST_PLACEHOLDER	=	"$$snapshots";
	protected final String						m_schema;		// The DBSNMP schema of the repository.
	protected final MonitoredTarget				m_target;		// The target tied to this connection.

	protected final SnapshotDescriptorCache		m_snapshots;	// The window into the snapshot table.

	protected final HashMap m_fileMapping;	// Used for caching file names. 
	protected final HashMap m_objectMapping;	// Used for caching object names.
	protected final HashMap m_tablespaceMapping;	// Used for caching tablespace names.
	
	//======================================================================================			
				
	/**
	 * Constructs a datasource around the specified connection, assuming the DBSNMP schema 
	 * to be called <code>schema</code> in the process.
	 * @see SQLDataSource#SQLDataSource
	 *
	 * @param target the monitored target, which must be a <code>HashedTarget</code>.
	 * @param cxn to be used as the basis for the datasource.
	 * @param schema the DBSNMP schema associated with the Management Repository accessed via cxn.
	 * @exception Exception whenever the <code>SQLDataSource</code> constructor fails or unless a valid
	 * <code>HashedTarget</code> is provided to tie the connection to a monitored target.
	 */
	
	public SnapshotSQLDataSource(MonitoredTarget target, Connection cxn, String schema) throws Exception
	{
		super(cxn);
		
		m_schema = schema;
		// The dbId and instance-number getters cast the target to HashedTarget, so other targets
		// are rejected here.
		if (!(target instanceof HashedTarget)) throw new Exception("Target must expose dbId, instanceNum!");
		m_target = target;
		
							// Set up the cache of snapshots being tracked by the monitor:
		m_snapshots = new SnapshotDescriptorCache(this);
		
		m_fileMapping = new HashMap();					// Initialize file-number-to-file-name map.
		m_tablespaceMapping = new HashMap();            // Initialize file-number-to-tablespace-name map.
		m_objectMapping = new HashMap();
	}
	
	/**
	 * Returns the schema of the repository in which this datasource is interested.
	 *
	 * @return the schema of the repository in which this datasource is interested.
	 */
	
	@Override
	public String getSchema()
	{
		return m_schema;
	}
		
	//--------------------------------------------------------------------------------------
	
	/**
	 * Returns the target about which this datasource contains information.
	 *
	 * @return the target about which this datasource contains information.
	 * @see SQLDataSource#getMonitoredTarget
	 * @see HashedTarget
	 */
	
	@Override
	public MonitoredTarget getMonitoredTarget()
	{
		return m_target;
	}

	//======================================================================================			
	
	/**
	 * Returns the dbId of the target.
	 */
	
	public long getDbId()
	{
		return ((HashedTarget)m_target).getId();
	}
	
	
	/**
	 * Returns the instance number of the target.
	 */
	
	public int getInstanceNum()
	{
		return ((HashedTarget)m_target).getNumber();
	}
	
	
	/**
	 * Returns the member containing cached snapshot descriptor data in this datasource.
	 *
	 * @return the member containing cached snapshot descriptor data in this datasource.
	 */
	
	public SnapshotDescriptorCache _getSnapshotDescriptorCache()
	{
		return m_snapshots;
	}

	
	/**
	 * Bundles up access to the datasource's underlying physical connection.
	 */
	
	Connection _getConnection()
	{
		return m_cxn;
	}

	//======================================================================================			
	// Basic functions for interrogating the datasource:

	/**
	 * Conveniently vends the signature of a native query which can be performed by this object.
	 * This method assumes that the query is <i>not</i> a scaled query, and may return <code>null</code>
	 * for unrecognized queries.
	 *
	 * @param name the name registered with the query whose signature we are interested in.
	 * @return the signature registered with query <code>name</code> in the datasource's
	 * <code>SQLList</code>.
	 * @see SQLDataSource#getQuerySignature(String)
	 * @see DbidQuerySignature
	 */
	
	@Override
	public QuerySignature getQuerySignature(String name)
	{
		return getQuerySignature(name, null);
	}	
	
	/**
	 * Permits the caller to indicate that he desires the signature of a scaled query.
	 * Note that this will also work for vending non-scaled query signatures.
	 *
	 * @param name the name registered with the query whose signature we are interested in.
	 * @param ctx response scaling rules for some query which has multiple variants.
	 * @return the signature registered with query <code>name</code> in the datasource's
	 * <code>SQLList</code>, which is stipulated by the provided response <code>ctx</code>.
	 * @see SnapshotSQLDataSource#getQuerySignature(String)
	 * @see SnapshotSQLList#getSupportedQueries
	 */
	
	public QuerySignature getQuerySignature(String name, OraActCtx ctx)
	{		
		// Only a scale context uses the scaled lookup; any other context is passed on to the plain
		// query list.
		if ((ctx != null) && (ctx instanceof OraActScaleCtx)) {
													// If we've specified a scaled query,
													// then we need to obtain that result:
			return SnapshotSQLList.getSignature(name, m_target.getVersion(), (OraActScaleCtx)ctx);
		} else {									// Otherwise, we can just assume it's non-scaled
													// and return it as we normally would:
			return (QuerySignature)SnapshotSQLList.getSupportedQueries(m_target.getVersion(), ctx).get(name);
		}		
	}
	
	/**
	 * Searches the repository for snapshots closest to <code>interval</code> which bound his
	 * observation.
	 * Will throw an exception whenever only one or zero such snapshots is found.
	 *
	 * @param interval into which we would like to determine a list of contained snapshots.
	 * @return the first and last in a series of snapshots contained within <code>interval</code>.
	 * @exception NoSuchInstanceException if the snapshots could not be fetched from the schema.
	 * @exception InvalidIntervalException whenever too few snapshots are found within 
	 * <code>interval</code>.
	 * @see SnapshotSQLDataSource#getBoundingInterval
	 * @see Interval  
	 */
	
	public SnapshotDescriptor[] getBoundingSnapshots(Interval interval) 
						throws NoSuchInstanceException, InvalidIntervalException
	{
		SnapshotDescriptor[] all;			// The returned list:
		
		// Any failure from the cache is logged, then reported as a missing instance for SQL errors
		// or as an invalid interval otherwise.
		try {								// Recall in the known list:
			all = m_snapshots.getSnapshotsIn(interval);
		} catch (Throwable t) {
			ExceptionLogger log = m_target.getLogger();	// Log to the default.
			if (log.isErrorEnabled()) log.logStackTrace(t);
			if (t instanceof SQLException) {
				throw new NoSuchInstanceException(getDbId(), getInstanceNum());
			} else {
				throw new InvalidIntervalException(interval);		
			}
		}

		// At least two snapshots are needed so the result has a distinct start and end; only the
		// first and last are returned.
		if (all.length >= 2) {
			return new SnapshotDescriptor[]{all[0], all[all.length - 1]};
		} else {
			throw new InvalidIntervalException(interval);
		}
	}
	
	/**
	 * Returns the exact <code>Interval</code> which starts and ends at Snapshot boundaries
	 * that include <code>interval</code> inside them.
	 * Will throw an exception whenever only one or zero such snapshots is found.
	 *
	 * @param interval into which we would like to determine an exact interval.
	 * @return an interval which bounds <code>interval</code> on both sides exactly with
	 * snapshots, and therefore is the minimal such interval.
	 * @exception NoSuchInstanceException if the snapshots could not be fetched from the schema.
	 * @exception InvalidIntervalException whenever too few snapshots are found within 
	 * <code>interval</code>.
	 * @see SnapshotSQLDataSource#getBoundingSnapshots
	 * @see Interval
	 */
	
	public Interval getBoundingInterval(Interval interval) throws NoSuchInstanceException, InvalidIntervalException
	{
		SnapshotDescriptor[] bounds = getBoundingSnapshots(interval);
		return new Interval(bounds[0].getTime(), bounds[1].getTime());
	}

	/**
	 * Returns all the active snapshots held by the snapshot cache.
	 *
	 * @return the rowset of active snapshots from the schema.
	 * @exception SQLException whenever a problem occurs in fetching the data.
	 */
	
	public SnapshotDescriptor[] getAllSnapshots() throws SQLException
	{
		return m_snapshots._getAllSnapshots();
	}
	
	/**
		 * Returns the rowset of ending snapshots held by the snapshot cache.
		 * <p>
		 * @return the ending snapshot rowset from the schema.
		 * @exception SQLException whenever a problem occurs in fetching the data.
		 */
		
		public SnapshotDescriptor[] getAllEndingSnapshots() throws SQLException
		{
			return m_snapshots._getAllEndingSnapshots();
		}
	
	/**
	 * Returns the restart times held by the snapshot cache.
	 * <p>
	 * @return the restart times from the repository.
	 * @exception SQLException whenever a problem occurs in fetching the data.
	 */
	
	public Timestamp[] getAllRestarts() throws SQLException
	{
		return m_snapshots._getAllRestarts();
	}
	
	/**
	 * Returns the restarts confined to <code>interval</code> from the repository.
	 * <p>
	 * @return the set of restart times confined to <code>interval</code>.
	 * @exception SQLException whenever a problem occurs in fetching the data.
	 */
	
	public Timestamp[] getRestartsIn(Interval interval) throws SQLException
	{
		final Timestamp[] _ALL_RESTARTS = m_snapshots._getAllRestarts();
		final int _RESTARTS = _ALL_RESTARTS.length;
		
							// Pull out the interesting bits:
		ArrayList restarts = new ArrayList();
		for (int restartI = 0; restartI < _RESTARTS; restartI++) {
			// Keeps the cache order; only restarts the interval includes are copied.
			if (interval.includes(_ALL_RESTARTS[restartI])) {
				restarts.add(_ALL_RESTARTS[restartI]);
			}	// end of if
		}	// end of for

		return (Timestamp[])restarts.toArray(new Timestamp[0]);
	}

	//======================================================================================			
	// SQL EDF members:
	
	/**
	 * Performs a query on the repository.
	 * Selects data from the repository based on criteria established by members of
	 * <code>criteria</code> who match up with the SQL bind variables for <code>signature</code>.
	 * In general <code>criteria</code> should be able to produce all of the bind variables 
	 * required in <code>signature</code> and vice versa.<br />
	 * This datasource will attempt to acquire snapshot data when the provided <code>criteria</code>
	 * indicates that it is needed, and the query has specified places where snapshots would
	 * be used.
	 *
	 * @param signature structure mapping bind variables to types and return values to types.
	 * @param criteria encapsulating data used to set bind variable values.
	 * @return the result encapsulating returned data from the query.
	 * @exception Exception whenever a caught exception occurs from the JDBC layer, or an
	 * exception occurs while attempting to query snapshot data based on interval requirements.
	 * @see SQLDataSource#query
	 * @see QuerySignature
	 * @see QueryCriteria
	 * @see StructuredResult
	 */
	
	@Override
	public StructuredResult query(QuerySignature signature, QueryCriteria criteria) throws Exception
	{
		// Set up and execute the query:
		PreparedStatement stmt = _createStatement(signature, criteria);
		// Binding only happens for standard criteria with parameters on a Dbid signature; any
		// other statement runs with no inputs bound.
		if (criteria instanceof StandardQueryCriteria && criteria.hasQueryParameters()
				&& signature instanceof DbidQuerySignature) {
			_bindInputs(stmt, (DbidQuerySignature)signature, (StandardQueryCriteria)criteria);
		}
		return new StructuredResult(signature,_executeQuery(stmt, signature));
	}
	
	/**
	 * Accesses the repository in one big set-up-fetch-tear-down operation via a "file mapping"
	 * query which translates the <code>ArrayList</code> of abs_file numbers
	 * <code>fileNumbers</code> to a <code>Map</code> of names corresponding to
	 * the values of <code>fileNumbers</code>.
	 * Probes the set of known mappings first, and runs the lookup only for values
	 * which have not been cached previously.
	 * Furthermore to minimize the number of trips to the database, it attempts to do this
	 * operation in one big bulk fetch instead of numerous small fetches.
	 *
	 * <p>
	 * @param fileNumbers to be translated to a list of names via a corresponding query.
	 * @param time currently not used by the lookup.
	 * @return the mapping of abs_file numbers from <code>fileNumbers</code> to names.
	 * @see ArrayList
	 * @see SnapshotSQLList
	 */
	public Map lookupFileNames(ArrayList fileNumbers, Timestamp time)
	{
		Map fileMapping = new HashMap();
		if (fileNumbers == null)
		{
			return fileMapping;
		}

		// First check cache and fill out part of result map:
		final long dbId = (((HashedTarget) m_target).getId());
		final int _FILE_COUNT = fileNumbers.size();
		HashSet toFetch = new HashSet();
		for (int fileI = 0; fileI < _FILE_COUNT; fileI++)
		{
			Object input = fileNumbers.get(fileI);
			// Entries that are not Long are silently ignored and get no mapping.
			if (input instanceof Long)
			{
				Long key = (Long) input;
				Object fileNameObj = m_fileMapping.get(key);
				// Only a cached String counts as a hit, so a file cached with a null name is
				// fetched again each time.
				if (fileNameObj instanceof String)
				{
					fileMapping.put(key, fileNameObj);
				}
				else
				{
					// The set removes duplicate file numbers so each is bound only once.
					toFetch.add(key);
				}
			}
		}

		// Then actually fetch if needed:
		final int _FILES_TO_FETCH = toFetch.size();
		if (_FILES_TO_FETCH > 0)
		{
			// First generate the bind clause:
			StringBuffer bindClause = new StringBuffer("(?");
			// Builds one "?" per number to fetch; with 3 numbers the clause is "(?, ?, ?)".
			for (int bindI = 1; bindI < _FILES_TO_FETCH; bindI++)
			{
				bindClause.append(", ?");
			}
			bindClause.append(")");

			// Then run the query, keeping what was already resolved in case of failure:
			PreparedStatement stmt = null;
			ResultSet rset = null;
			try
			{
				stmt = this.m_cxn.prepareStatement(SnapshotSQLList
						.getFileMappingCommand(bindClause.toString()));

				// First bind dbId as we know it to be the first bind variable:
				int bindI = 0;
				// The dbId takes bind position 1, so the file numbers start at position 2.
				stmt.setLong(++bindI, dbId);

				// Then bind file numbers from the set:
				final Iterator fileNumberIter = toFetch.iterator();
				while (fileNumberIter.hasNext())
				{
					Object next = fileNumberIter.next();
					stmt.setLong(++bindI, ((Long) next).longValue());
				}

				// And finally execute the statement, caching as we fill out
				// mappings:
				rset = stmt.executeQuery();
				while (rset.next())
				{
					Long fileNumber = new Long(rset.getLong(1));
					String fileName = rset.getString(2);
					String tsName = rset.getString(3);
					fileMapping.put(fileNumber, fileName);
					// Both name caches are filled from the same row so toTablespaceName can rely
					// on lookupFileNames.
					m_fileMapping.put(fileNumber, fileName);
					m_tablespaceMapping.put(fileNumber, tsName);
				}
			}
			catch (Exception x)
			{
				final ExceptionLogger log = m_target.getLogger();
				if (log.isErrorEnabled())
				{
					log.error(x + ": " + x.getMessage());
					log.logStackTrace(x);
				}
			}
			finally
			{
				JDBCUtil.close(stmt, rset);
			}
		}	// end of if (_FILES_TO_FETCH > 0)

		return fileMapping;
	}
	
	/**
	 * Performs a single file mapping query which translates the abs_file number
	 * <code>fileNumber</code> into its corresponding name.
	 * Returns the empty string if there is no such file with number <code>fileNumber</code>,
	 * or the lookup didn't work.
	 * Also probes the set of known mappings first, running the query only when the value
	 * has not been cached.
	 *
	 * @param fileNumber to be translated to a name via a corresponding query.
	 * @param time currently not used by the lookup.
	 * @return the result of the file mapping query.
	 * @see SnapshotSQLList
	 */
	
	public String toFileName(long fileNumber, Timestamp time) throws Exception
	{
		final Long key = new Long(fileNumber);
		
							// Build an array of mappings to probe:
		ArrayList fileNumbers = new ArrayList(1);
		fileNumbers.add(key);				// Probe it out:
		final Object value = lookupFileNames(fileNumbers, time).get(key);
		// A missing or failed lookup gives "" rather than null.
		return (value instanceof String) ? (String)value : "";
	}
	
	/**
	 * Performs a single file mapping query which translates the abs_file number
	 * <code>fileNumber</code> into its corresponding tablespace name.
	 * Returns the empty string if there is no such file with number <code>fileNumber</code>,
	 * or the lookup didn't work.
	 * Also probes the set of known mappings first, running the query only when the value
	 * has not been cached.
	 *
	 * @param fileNumber to be translated to a tablespace name via a corresponding query.
	 * @param time currently not used by the lookup.
	 * @return the result of the file mapping query.
	 * @see SnapshotSQLList
	 */

public String toTablespaceName(long fileNumber, Timestamp time) throws Exception
{
	final Long key = new Long(fileNumber);
	
						// Build an array of mappings to probe:
	ArrayList fileNumbers = new ArrayList(1);
	fileNumbers.add(key);				// Lookup and translate:

	// The returned map is discarded; the call only fills the tablespace cache.
	lookupFileNames(fileNumbers, time).get(key); // make sure cached.
	final Object value = m_tablespaceMapping.get(key);
	return (value instanceof String) ? (String)value : "";
}

	// Object look-up functions:
	
//	======================================================================================			

	/**
	 * Accesses the repository in one big set-up-fetch-tear-down operation via an 
	 * "object mapping" query which translates the <code>ArrayList</code> of object numbers
	 * <code>objectNumbers</code> to a <code>Map</code> of names corresponding to
	 * the values of <code>objectNumbers</code>.
	 * Probes the set of known mappings first, and runs the lookup only for values
	 * which have not been cached previously.
	 * Furthermore to minimize the number of trips to the database, it attempts to do this
	 * operation in one big bulk fetch instead of numerous small fetches.
	 *
	 * <p>
	 * @param objectNumbers to be translated to a list of names via a corresponding query.
	 * @param time currently not used by the lookup.
	 * @return the mapping of object numbers from <code>objectNumbers</code> to names.
	 * @see ArrayList
	 * @see SnapshotSQLList
	 */

	public Map lookupObjectNames(ArrayList objectNumbers, Timestamp time)
	{
		Map objectMapping = new HashMap();
		if (objectNumbers == null)
		{
			return objectMapping;
		}

		// First check cache and fill out part of result map:
		final int _OBJECT_COUNT = objectNumbers.size();
		HashSet toFetch = new HashSet();
		for (int objectI = 0; objectI < _OBJECT_COUNT; objectI++)
		{
			Object input = objectNumbers.get(objectI);
			if (input instanceof Long)
			{
				Long key = (Long) input;
				Object objectNameObj = m_objectMapping.get(key);
				// Object names are cached as four-part string arrays, one per returned column
				// after the number.
				if (objectNameObj instanceof String[])
				{
					objectMapping.put(key, objectNameObj);
				}
				else
				{
					toFetch.add(key);
				}
			}
		}

		// Then actually fetch if needed:
		final int _OBJECTS_TO_FETCH = toFetch.size();
		if (_OBJECTS_TO_FETCH > 0)
		{
			// First generate the bind clause:
			StringBuffer bindClause = new StringBuffer("(?");
			for (int bindI = 1; bindI < _OBJECTS_TO_FETCH; bindI++)
			{
				bindClause.append(", ?");
			}
			bindClause.append(")");

			// Then run the query, keeping what was already resolved in case of failure:
			PreparedStatement stmt = null;
			ResultSet rset = null;
			try
			{
				stmt = this.m_cxn.prepareStatement(SnapshotSQLList
						.getObjectMappingCommand(bindClause.toString()));

				// Unlike the file query, no dbId is bound, so object numbers start at position 1.
				int bindI = 0;

				// Bind object numbers from the set:
				final Iterator objectNumberIter = toFetch.iterator();
				while (objectNumberIter.hasNext())
				{
					Object next = objectNumberIter.next();
					stmt.setLong(++bindI, ((Long) next).longValue());
				}

				// And finally execute the statement, caching as we fill out
				// mappings:
				rset = stmt.executeQuery();
				while (rset.next())
				{
					Long objectNumber = new Long(rset.getLong(1));
					// Holds columns 2 through 5 in order; the array is shared between the result
					// map and the cache.
					String[] objectName = { rset.getString(2), rset.getString(3), rset.getString(4), rset.getString(5) };
					objectMapping.put(objectNumber, objectName);
					m_objectMapping.put(objectNumber, objectName);
				}
			}
			catch (Exception x)
			{
				final ExceptionLogger log = m_target.getLogger();
				if (log.isErrorEnabled())
				{
					log.error(x + ": " + x.getMessage());
					log.logStackTrace(x);
				}
			}
			finally
			{
				JDBCUtil.close(stmt, rset);
			}
		}	// end of if (_OBJECTS_TO_FETCH > 0)

		return objectMapping;
	}

	/**
	 * Performs a single object mapping query which translates the object number
	 * <code>objectNumber</code> into its corresponding name parts.
	 * Returns an empty array if there is no such object with number <code>objectNumber</code>,
	 * or the lookup didn't work.
	 * Also probes the set of known mappings first, running the query only when the value
	 * has not been cached.
	 *
	 * @param objectNumber to be translated to a name via a corresponding query.
	 * @param time currently not used by the lookup.
	 * @return the arrayed result of the object mapping query.
	 * @see SnapshotSQLList
	 */

	public String[] toObjectName(long objectNumber, Timestamp time) throws Exception
	{
		final Long key = new Long(objectNumber);
		
		// Build an array of objects to probe:
		ArrayList objectNumbers = new ArrayList(1);
		objectNumbers.add(key);				// Probe it out:
		final Object value = lookupObjectNames(objectNumbers, time).get(key);
		// A missing or failed lookup gives an empty array rather than null.
		return (value instanceof String[]) ? (String[])value : new String[0];
	}
	
	// Resolves a user id to its name through the value resolver.

	public String toUserName(long userId, Timestamp time) throws Exception
	{
		// Requires the connection to be an EMConnection, or the cast fails.
		return (ValueResolver.getValueResolver((EMConnection) m_cxn).getUserName(userId));
	}
	
	//======================================================================================			
	
	// Helper function for initializing a statement object from the signature:
	
	protected PreparedStatement _createStatement(QuerySignature signature, 
					QueryCriteria criteria) throws Exception
	{
		PreparedStatement stmt;
		// Decide whether we need a regular Statement or a SP CallableStatement:
		if (signature instanceof DbidQuerySignature
				&& ((DbidQuerySignature)signature).getCursorParamPos() >= 1) {
			// A positive cursor position in the signature means the command is a stored procedure
			// call that returns a cursor.
			stmt = (PreparedStatement)m_cxn.prepareCall(_instantiateCommand(signature, criteria));
		} else {
			stmt = m_cxn.prepareStatement(_instantiateCommand(signature, criteria));
		}
		return stmt;
	}
	
	// Helper function for binding input values to the PreparedStatement:
	
	protected void _bindInputs(PreparedStatement stmt, 
					DbidQuerySignature signature,
					StandardQueryCriteria inputs) throws Exception
	{
		try {
			int len;						// The number of expected parameters.
			int dbidParamPos = signature.getDbidParamPos();
			int instanceNumParamPos = signature.getInstanceNumParamPos();
			
		                    				// This will be 0 or less if not present.
			int startSnapIdParamPos = signature.getStartSnapIdParamPos();
			int cursorParamPos = signature.getCursorParamPos();	// Same with this one.
			// Stays -1 when no snapshot list is used, which keeps the later snapshot loop from
			// running.
			int endSnapIdParamPos = -1;		// This one will be fixed when we know the length.
	
			Timestamped[] times = null;			// Here's where we store the snapshots, if needed.
			if (startSnapIdParamPos > 0) {
				times = inputs.getTimes();
				len = times.length;			// Fill out the endSnapIdParamPos with the length.
				// The snapshot IDs occupy a contiguous run of positions; with 4 snapshots starting
				// at position 3 the run ends at position 6.
				endSnapIdParamPos = len + startSnapIdParamPos - 1;
				
								// We clamp this to keep from over-binding
								// the endSnapIdParamPos.
				if (cursorParamPos >= 1) {
					// The run never reaches the cursor position, so snapshots beyond
					// cursorParamPos - startSnapIdParamPos are not bound.
					endSnapIdParamPos = Math.min(endSnapIdParamPos, cursorParamPos - 1);
				}
			}
			
			short[] paramTypes = signature.getParamTypes();
			int boundPos, typeI, typelocalPos;
								// Then cycle from there pulling out data
								// to bind from <code>inputs</code> if needed:
			for (typeI = 0; typeI < paramTypes.length; typeI++) {
				boundPos = typeI + 1;		// For JDBC, bound param positions
											// start counting from 1.
							// It is known ahead of time which param
							// positions will get the same values:
				if (boundPos == dbidParamPos) {
					stmt.setLong(boundPos, getDbId());
				} else if (boundPos == instanceNumParamPos) {
					stmt.setInt(boundPos, getInstanceNum());
				} else {
								// This cycle is responsible for binding single-
								// variable based parameters.
								// Determine the query parameter to use:
					typelocalPos = getTypelocalParamPos(signature, typeI);
					switch (paramTypes[typeI]) {
					case 68:		// Timestamp value.
						stmt.setTimestamp(boundPos, inputs.getTimeAsTimestamp(typelocalPos));
						break;
					case 33:		// String value.
						stmt.setString(boundPos, inputs.getString(typelocalPos));
						break;
					case 34:		// Key value.
						stmt.setString(boundPos, inputs.getString(typelocalPos));
						break;
					case 17:		// Double value.
						stmt.setDouble(boundPos, inputs.getDouble(typelocalPos));
						break;
					case 9:			// Long value.
						stmt.setLong(boundPos, inputs.getLong(typelocalPos));
						break;
					// Type 12 positions belong to the snapshot ID run when snapshots are in use;
					// they are bound after this loop, so skipping them here avoids binding them
					// twice.
					case 12:
								// Time represented as a long, bound only when
								// no snapshot set is in use:
							if(times==null){
								stmt.setLong(boundPos, inputs.getTimeAsLong(typelocalPos));
							}
						break;
					}				// end of switch (paramTypes[typeI])
				}					// end of else part of if (boundPos == dbidParamPos) ...		
			}
			
											// Just copy the snapshot times in,
											// finally...:
			if (times != null) {
							// If we are using an IN bind set, then we cycle
							// forward from the starting position setting up
							// the IN bind set:
				for (boundPos = startSnapIdParamPos; boundPos <= endSnapIdParamPos; boundPos++) {
					// Each times element must be a SnapshotDescriptor, as set by
					// _instantiateCommand, or the cast fails.
					stmt.setInt(boundPos, ((SnapshotDescriptor)times[boundPos - startSnapIdParamPos]).getSnapId());	
				}
							// And if there is an incomplete strain of bind
							// locations, just fill out all those extra ones
							// with the latest snapshot, just in case
							// the command expects a set of snapshots which
							// is of fixed size.
				if (cursorParamPos >= 1) {
					// Pads the remaining positions before the cursor with the last bound snapshot
					// ID, for procedures expecting a fixed number of snapshot parameters.
					for (; boundPos < cursorParamPos; boundPos++) {	
						stmt.setInt(boundPos, ((SnapshotDescriptor)times[endSnapIdParamPos
								- startSnapIdParamPos]).getSnapId()
								);	
					}
				}
			}
			
							// Register a SP as needed:
			if (cursorParamPos >= 1) {
				((oracle.jdbc.OracleCallableStatement)stmt).registerOutParameter(cursorParamPos,
						oracle.jdbc.OracleTypes.CURSOR);	// Register the output cursor of the SP.
			}
		} catch (Throwable t) {
			// The statement is closed on any failure so the caller never receives a half-bound
			// statement; checked exceptions are rethrown unchanged.
			JDBCUtil.close(stmt);
			if (t instanceof Error) {
				throw (Error)t;
			} else if (t instanceof RuntimeException) {
				throw (RuntimeException)t;
			} else if (t instanceof Exception) {
				throw (Exception)t;
			} else {
				// A Throwable that is neither an Error nor an Exception is only logged, and the
				// closed statement is still returned to the caller.
				final ExceptionLogger log = this.m_target.getLogger();
				if (log.isErrorEnabled()) log.logStackTrace(t);
			}
		}
	}
	
	
	// Helper function for managing the result of the query as returned from the
	// PreparedStatement:
	//
	// Note that this does the bulk of the work involved with handling the snapshotting
	// scheme accepted by the datasource.
	// Simply put, returns a list of structured lists, one per row that carries a snapshot
	// (either a snapshot ID or a timestamp); rows with key columns become keyed lists.
	
	protected ArrayList _executeQuery(PreparedStatement stmt, 
					QuerySignature signature) 
					throws Exception
	{
		ArrayList content = new ArrayList();
		ResultSet rset = null;
		
		try {
			// Fetches rows in batches of 100 to cut round trips for large histories.
			stmt.setFetchSize(100);
			
			int typeI, doubleI, longI, stringI, keyI;										
			int DOUBLE_C = getReturnTypeCount(signature, (short) 17);
			int LONG_C = getReturnTypeCount(signature, (short) 9);
			int STRING_C = getReturnTypeCount(signature, (short) 33);
            int KEY_C = getKeySize(signature);
			short[] types = signature.getReturnTypes();
			double[] doubles;
			long[] longs;
			String[] strings, key;
			SnapshotDescriptor snap;
			if (signature instanceof DbidQuerySignature) {
				final int cursorParamPos = ((DbidQuerySignature)signature).getCursorParamPos();
				// A positive cursor position marks a stored procedure whose results come back
				// through an output cursor rather than from executeQuery.
				if (cursorParamPos >= 1) {
					oracle.jdbc.OracleCallableStatement plsqlCall = (oracle.jdbc.OracleCallableStatement)stmt;
					plsqlCall.execute();
					rset = plsqlCall.getCursor(cursorParamPos);
				}
			}
			if (rset == null) rset = stmt.executeQuery();	// Just suck up the results.
			
			while (rset.next()) {
				// Fresh arrays per row, because each row's arrays are handed to the list objects
				// built below.
				typeI = doubleI = longI = stringI = keyI = 0;
				doubles = new double[DOUBLE_C];
				longs = new long[LONG_C];
				strings = new String[STRING_C];
				key = new String[KEY_C];
				snap = null;
							// Time to pull out some values:
				for (typeI = 0; typeI < types.length; typeI++) {
					switch (types[typeI]) {
					case 68:		// Timestamp column.
						// A timestamp column yields a descriptor with snapshot ID -1; if a row has
						// several snapshot columns, the last one read wins.
						snap = new SnapshotDescriptor(rset.getTimestamp(typeI + 1), -1L);	
						break;
					case 33:		// String column.
						strings[stringI++] = rset.getString(typeI + 1);
						break;
					case 17:		// Double column.
						doubles[doubleI++] = rset.getDouble(typeI + 1);
						break;
					case 9:			// Long column.
						longs[longI++] = rset.getLong(typeI + 1);
						break;		
					case 12:
								// Snapshot ID column, resolved through
								// the snapshot cache:
						snap = m_snapshots.getSnapshot(rset.getInt(typeI + 1));
						break;		
					case 34:
								// Key column:
						key[keyI++] = rset.getString(typeI + 1);
					}
				}
							// Done building data.
							// Rows without a snapshot are dropped:
				if (snap != null) {
					
					// Whether a row is keyed depends only on the signature's key count, so all
					// rows of one query share the same list type.
					if (key.length > 0) {
						final KeyedStructuredList list = new KeyedStructuredList(key, doubles, longs, strings, snap);
						content.add(list);
					} else {
						final StructuredList list = new StructuredList(doubles, longs, strings, snap); 
						content.add(list);
					}
				}
			}
		} finally {
			// Both the statement and the result set are closed here, so a statement passed to this
			// method cannot be reused.
			JDBCUtil.close(stmt, rset);
		}

		return content;
	}
	
	/**
	 * Gives the caller the snapshot corresponding to this snapshot ID.
	 *
	 * @param snapId the snapshot ID matching the caller's desired <code>SnapshotDescriptor</code>.
	 * @return the snapshot corresponding to this snapshot ID.
	 * @exception SQLException whenever a problem occurs in fetching the data.
	 */

	public SnapshotDescriptor getSnapshot(int snapId) throws SQLException {
		return m_snapshots.getSnapshot(snapId);
	}

	/**
	 * Gives the caller the snapshot matching this modeled time.
	 *
	 * @param time the modeled time matching the caller's desired <code>SnapshotDescriptor</code>.
	 * @return the snapshot corresponding to this modeled time.
	 * @exception SQLException whenever a problem occurs in fetching the data.
	 */
	
	public SnapshotDescriptor getSnapshot(Timestamp time) throws SQLException {
		return m_snapshots.getSnapshot(time);
	}

	public SnapshotDescriptor getLatestSnapshot() throws SQLException {
		SnapshotDescriptor[] allSnapshots = m_snapshots._getAllSnapshots();	
		// Assume that the last element is the most recent,
		// and return it:
		return (allSnapshots ==  null) ? null : allSnapshots[allSnapshots.length-1];
	}	
	// Helper function for building the command up from the signature:
	
	@Override
	protected String _instantiateCommand(QuerySignature signature,	
					QueryCriteria criteria) throws Exception
	{
		StringBuffer cmdBuf = new StringBuffer(super._instantiateCommand(signature, criteria));
		String cmd = cmdBuf.toString();				// The command from super-Object.

							// Check the instance type of signature to determine
							// whether we should be fiddling with snapshot data:
		if ((signature instanceof DbidQuerySignature) && (criteria instanceof StandardQueryCriteria)) {
							// This is the bit where we handle fiddling with the
							// snapshot parameters used by the query.
			DbidQuerySignature	qsig = (DbidQuerySignature)signature;
			StandardQueryCriteria controls = (StandardQueryCriteria)criteria;
	
							// First from controls:
			if (controls.isIntervalBased()) {
									// If we will be parameterizing this query on an
									// IN bind set of snapshots, the query
									// will actually contain the
									// SNAPSHOTLIST_PLACEHOLDER signifying the
									// place where we insert the bind
									// values:
				SnapshotDescriptor[] snapshots = _chooseSnapshots(controls);
				// When no snapshots are chosen, times stay unset and the command is returned with
				// any placeholder left in place.
				if ((snapshots != null) && (snapshots.length > 0)) {
									// Try to take care of substituting a bind-set:
					int loc;
					// The placeholder is expanded into exactly one "?" per chosen snapshot, so the
					// bind loop in _bindInputs must later see the same array through
					// controls.setTimes.
					if ((loc = cmd.indexOf(SnapshotSQLDataSource.SNAPSHOTLIST_PLACEHOLDER)) != -1) {
						StringBuffer template = new StringBuffer("?");
						// For 3 snapshots this builds "?, ?, ?"; the loop runs length minus one
						// times because the template already starts with one "?".
						for (int snapI = 0; snapI < snapshots.length - 1; snapI++) {
							template.append(',').append(' ').append('?');
						}
						String snapshotInList = template.toString();
						
						// Only the first occurrence of the placeholder is replaced; cmd is
						// refreshed from the buffer so the returned command carries the
						// substitution.
						cmdBuf.replace(loc, loc + SnapshotSQLDataSource.SNAPSHOTLIST_PLACEHOLDER.length(), snapshotInList);
						cmd = cmdBuf.toString();
									// Fill the snapshots into controls
									// for binding later:
						controls.setTimes(snapshots);
									// Otherwise, for a SP with a cursor parameter:
					} else if (qsig.getCursorParamPos() >= 1) {
									// Fill in controls so the snapshots
									// are bound as SP parameters:
						controls.setTimes(snapshots);
					}			// end of else part of if ((loc = cmd.indexOf(SNAPSHOTLIST_PLACEHOLDER)) != -1)
				}				// end of if ((snapshots != null) && ...
			}			// end of if (controls.isIntervalBased()) {
		}				// end of if ((signature instanceof DbidQuerySignature) && (criteria instanceof StandardQueryCriteria)) {

		return cmd;					// The command from super-Object.
	}
	
	
	//======================================================================================			
	// Private helpers:
	
	
	/**
	 * Selects the snapshots within the interval of <code>controls</code>, optionally
	 * thinning them out according to the sparsity of <code>controls</code>.
	 * <br />
	 * When there are 49 snapshots or fewer, sparsity is reset to zero and all snapshots
	 * are chosen. Otherwise, when sparse, the first snapshot is chosen, then each
	 * following snapshot reaching the next time barrier (advanced by the sparsity step
	 * each time one is chosen), and finally the last snapshot.
	 *
	 * @param controls the user interval and sparsity specifications.
	 * @return the chosen snapshots, which respect the provided interval
	 * and sparsity restrictions.
	 * @exception SQLException if there is any kind of JDBC-mediated anomaly when searching for data.
	 * @exception InvalidIntervalException whenever the query interval is invalid.
	 * @see SnapshotDescriptor
	 */
	
	private SnapshotDescriptor[] _chooseSnapshots(StandardQueryCriteria	controls)
					throws InvalidIntervalException, SQLException
	{			// Associate the index into the snapshot cache with its data:
		// Holds every snapshot inside the criteria interval, in the order the cache returns them;
		// the sparse walk relies on that order being ascending by time.
		final SnapshotDescriptor[] _ALL_SNAPSHOTS = m_snapshots.getSnapshotsIn(controls.getInterval());
		final int _SNAP_COUNT = _ALL_SNAPSHOTS.length;
		ArrayList chosenSnapshots = new ArrayList();

							// Take it easy with the sparsity menu:
		if (_SNAP_COUNT <= 49) {
			controls.setSparsity(0);
		}
		
		if (controls.isSparse()) {
			int snapI;
			long targetTime;
			
			// Sparsity is held in seconds; with sparsity 300 the barrier advances by 300000 ms
			// each time a snapshot is chosen.
			final int sparsity = controls.getSparsity() * 1000;	// Seconds to milliseconds.
			SnapshotDescriptor initial;

			// With exactly one snapshot while sparse, nothing is chosen and an empty array is
			// returned; with zero snapshots nothing is chosen on either branch.
			if (_SNAP_COUNT > 1) {
							// First select snapshot[0]:
				int cnt = 0;
				initial = _ALL_SNAPSHOTS[cnt];
				chosenSnapshots.add(initial);
				
				targetTime = initial.getTime().getTime() + sparsity;
				
							// Then cycle, picking the first snapshot at or
							// past each barrier, then advancing the barrier:
				for (snapI = 1; snapI < _SNAP_COUNT - 1; snapI++) {
					// Only one snapshot is taken per barrier step, so a long gap between snapshots
					// leaves the barrier behind and the next few snapshots may each qualify in
					// turn.
					if (_ALL_SNAPSHOTS[snapI].getTime().getTime() >= targetTime) {
						chosenSnapshots.add(_ALL_SNAPSHOTS[snapI]);
									// And advance the barrier:
						targetTime += sparsity;
					}		// end of if (_ALL_SNAPSHOTS[snapI].getTime().getTime() >= targetTime)
				}		// end of for (snapI = 1; snapI < _SNAP_COUNT - 1; snapI++)
							// Finally add the last bit, which we just know will
							// break the loop at _SNAP_COUNT - 1:
				chosenSnapshots.add(_ALL_SNAPSHOTS[snapI]);
			}
						// Or if we're not playing sparsely, play with it all:
		} else {
			for (int snapI = 0; snapI < _SNAP_COUNT; snapI++) {
				chosenSnapshots.add(_ALL_SNAPSHOTS[snapI]);
			}
		}

		// Example: 60 snapshots taken every 60 s with sparsity 300 yield the first one, every
		// fifth after it, and the 60th.
		return (SnapshotDescriptor[])chosenSnapshots.toArray(new SnapshotDescriptor[chosenSnapshots.size()]);
	}

}
