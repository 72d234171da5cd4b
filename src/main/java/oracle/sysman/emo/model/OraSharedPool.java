package oracle.sysman.emo.model;

import oracle.sysman.emo.perf.hist.InstanceShutdownException;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.MetadataFacility;
import oracle.sysman.emo.perf.hist.MetricNotFoundException;
import oracle.sysman.emo.perf.hist.OraTypeId;

/**
   The shared pool holds the library cache. Top SQL can be obtained
   here through m_libraryCache.
 */
public class OraSharedPool extends OraSharedMemoryArea
{
	
	/**
	   Top SQL. Convenience method, just calls getTopSQL of the
	   library cache.
	   
	   @param statistic the statistic to order by
	   @param limit the number of SQL statements to return
	   @param interval the interval of the query
	   @return sqls
	   @throws MetricNotFoundException
	   @throws InvalidIntervalException
	   @throws InstanceShutdownException
	 */
	public OraSQL[] getTopSQL( String statistic, int limit,
			Interval interval) throws MetricNotFoundException,
			InvalidIntervalException,
			InstanceShutdownException
	{
		// Delegates directly, so the limit and the exceptions are whatever the library cache
		// gives.
		return m_libraryCache.getTopSQL(statistic, limit, interval);
	} // end method
	
	
	/**
	   @return key consisting of the area name and a wildcard
	 */
	@Override
	public String[] getKey() {
		String[] key = new String[2];
		key[0] = m_name;
		// "%" fills the second key part, to match the two-part key shape used for lookup.
		key[1] = "%";
		return key;
	}
	
	
	/**
	   @return library cache.
	 */
	public OraLibraryCache getLibraryCache() {
		return m_libraryCache;
	}
	
	
	// methods used by oracle instance implementation
	
	/**
	   Instantiate an OraSharedPool object.
	   
	   @param instance handle
	   @param metadata
	 */
	OraSharedPool(OraInstance instance, MetadataFacility metadata) {
		// The pool always uses the name "shared" and the generic shared memory area type ID.
		super(OraTypeId.SHAREDMEMORYAREA, instance, AREA_SHAREDPOOL, metadata);
		// Exactly one latch, "shared pool", is tied to this area, with this pool as its owner.
		m_latches =
				new OraLatch[]{
				new OraLatch(instance, "shared pool", this, metadata)
		};
		// The library cache is created here once and is never replaced, so getLibraryCache never
		// returns null.
		m_libraryCache = new OraLibraryCache(instance, metadata);
	} // end constructor
	
	
	// private fields
	
	/** library cache */
	private OraLibraryCache m_libraryCache;
	
	
} // end class OraSharedPool
