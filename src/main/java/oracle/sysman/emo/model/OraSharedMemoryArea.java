package oracle.sysman.emo.model;

import oracle.sysman.emo.perf.hist.MetadataFacility;
import oracle.sysman.emo.perf.hist.OraTypeId;

/**
   Places for sharing among Oracle sessions of processed data in
   memory; divisions of R/u/n/t/i/m/e A/r/e/a that hold or cache
   shared data.
*/
public abstract class OraSharedMemoryArea extends OraResource
{
	/**
	 * These names mix spaces and underscores. Keys built from them must match the spelling
	 * exactly.
	 */
	public final static String AREA_SHAREDPOOL = "shared";
	public final static String AREA_LIBRARYCACHE = "library cache";
	public final static String AREA_DATADICTIONARY = "data dictionary";
	public final static String AREA_BUFFERCACHE ="buffer_cache";
	public final static String AREA_LOGBUFFER = "log_buffer";
	/**
	   Returns memory area name
	   
	   @return name memory area name
	*/
	@Override
	public String getFullName() {
		// The full name is the area name itself, so a null name makes getWaitedOnResources drop
		// the area.
		return getName();
	}
  
  
	/**
	   Returns memory area name
	   
	   @return name memory area name
	*/
	public String getName() {
		return m_name;
	}
  
  
	/**
	   Returns memory area size
	   
	   @return size memory area size
	*/
	public long getSize() {
		return m_size;
	}
  
  
	/**
	   Returns a copy of the array of Oracle latches associated with
	   the memory area.
	   
	   @return <var>OraLatch</var>[] associated latches array
	*/
	public OraLatch[] getLatches() {
		// Returns null, not an empty array, when no latches are set. The array is copied but the
		// latches in it are shared.
		OraLatch[] latches = null;
		if(m_latches != null) {
			int latchCount = m_latches.length;
			latches = new OraLatch[latchCount];
			for(int latchI = 0; latchI < latchCount; latchI++)
				latches[latchI] = m_latches[latchI];
		}
		return latches;
	} // end method
  
  
	// methods used by oracle instance implementation
  
	/**
	   Instantiate an OraSharedMemoryArea.
	   
	   @param typeId the object type ID
	   @param instance handle
	   @param name name of the object
	   @param metadata
	*/
	protected OraSharedMemoryArea(OraTypeId typeId, OraInstance instance,
			String name, MetadataFacility metadata) {
		super(typeId, instance, metadata);
		// The name is final, and subclasses have to pass it in here.
		m_name = name;
	}
  
  
	// private fields
  
	/** the size of the memory area */
	protected long m_size;
  
	/** latches associated with the memory area */
	protected OraLatch[] m_latches;
  
	/** the memory area name */
	protected final String m_name;

	
} // end class OraSharedMemoryArea
