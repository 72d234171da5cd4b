package oracle.sysman.emo.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.Timestamped;
import oracle.sysman.emo.perf.metric.OrderingSpecification;
import oracle.sysman.emo.util.DbObjAttr;
import oracle.sysman.emo.util.ValueResolver;

/**
 A database segment resource, identified by its object number and
 optionally its container database ID, with lazily resolved schema,
 name and object type.
*/
public class OraSegment extends OraResource
{
	protected String m_schema;
	protected String m_name;
	protected String m_objectType;
	
	
	/**
	   @param instance
	   @param interval
	   @return the OraActionableSegment array
	   @throws Exception
	*/
	public static OraActionableWait[] getActionableWaits(
			OraInstance instance, Interval interval) throws Exception
	{
		
		// Only waits classified under "User I/O" are considered, and of those only the ones on
		// segments.
		OraWaitClass ioClass = instance.getWaitClass("User I/O");
		OraActionableWait[] allActionableWaits =
				instance.getActionableClassifiedWaits(ioClass, interval);
		final int _WAIT_COUNT = allActionableWaits.length;
		ArrayList waits = new ArrayList(20);
		for(int waitI = 0; waitI < _WAIT_COUNT; waitI++) {
			if(allActionableWaits[waitI].getResource() instanceof OraSegment) {
				waits.add(allActionableWaits[waitI]);
			}
		}
		return (OraActionableWait[])
				waits.
				toArray(OraActionableWait._ACTIONABLEWAIT_LIST_TYPE);
	} // end method
	
	
	/**
	   @param instance
	   @param interval
	   @param waitClass
	   @param ordering comparator for which TopWaitedObjects
	     array is constructed
	   
	   @return the OraSegment array
	   @throws Exception
	*/
	public static OraSegment[] getWaitedOnSegments(OraInstance instance,
			Interval interval, OraWaitClass waitClass,
			OrderingSpecification ordering) throws Exception
	{
		return (OraSegment[])
				OraResource.
				getWaitedOnResources(instance, OraSegment.class, interval, waitClass, ordering);
	} // end method
	
	
	/**
	   Looks up the schema and object names for Oracle object
	   numbers.
	   
	   @param instance the Oracle instance
	   @param timeReference the time reference for the lookup
	   @param objectNumbers the Oracle object numbers
	   @return the names as resolved by the instance
	 */
	public static Map lookupObjectNames(OraInstance instance, Timestamped timeReference,
			ArrayList objectNumbers) {
		return instance._toObjectNames(objectNumbers, timeReference);
	}
	
	public static void lookupAttributes(List segments) {
		lookupAttributes(segments, false);
	}
	
	// Note : the array 'segments' and its objects are updated within the method.
	public static void lookupAttributes(List segments, boolean isCDB) {
		// A null or empty list is left as is, with no lookup.
		if(segments == null || (segments.size() == 0))
			return;
		
		// lookup all objects to set the proper object type
		OraInstance instance = null;
		
		ValueResolver resolver = null;
		
		final int size = segments.size();
		
		long[] objNum = new long[size];
		long[] conDbIds = new long[size];
		
		for(int i = 0; i < size; i++) {
			OraSegment segment = (OraSegment)segments.get(i);
			objNum[i] = segment.getNumber();
			if(isCDB && segment.getConDbId() != null)
				conDbIds[i] = Long.parseLong(segment.getConDbId());
			if(instance == null)
				instance = segment.m_instance;
		}
		
		// Failing to get a resolver is only logged, and the segments are left unchanged.
		if(instance != null) {
			EMConnection conn = instance._getConnection();
			try {
				resolver = ValueResolver.getValueResolver(conn);
				// PDB maps are refreshed before CDB lookups so container IDs can be mapped from
				// database IDs.
				if(isCDB)
					resolver.updatePDBMaps();
			} catch(Exception x) {
				ExceptionLogger logger = new ExceptionLogger("em.database.historical");
				if(logger.isErrorEnabled()) {
					logger.error(x + ": " + x.getMessage());
					logger.logStackTrace(x);
				}
			}
		}
		if(resolver != null && segments != null) {
			// Update the object in the array with its lookup values
			DbObjAttr[] attr = null;
			if(isCDB)
				attr = resolver.getDbObjCDB(objNum,
						resolver.getConIdsForDbIds(conDbIds));
			else
				attr = resolver.getDbObj(objNum);
			if(attr != null) {
				// Results are matched to segments by index, so attr must line up with the input
				// order. A null entry leaves that segment's fields as they were.
				for(int i = 0; i < size; i++) {
					if(attr[i] != null) {
						OraSegment segment = (OraSegment)segments.get(i);
						segment.m_schema = attr[i].schema;
						segment.m_name = attr[i].name;
						segment.m_objectType = attr[i].type;
					}
				}
			}
		}
	}
	
	/**
	   @return string representation of the object type,
	   "TABLE", "INDEX", etc, otherwise null
	 */
	public String getObjectType() {
		// All three fields are filled from one lookup (owner, name, subobject name, type). The
		// type is read only when the lookup gives its fourth part.
		if(m_objectType == null) {
			String[] name = m_instance._toObjectName(new Long(m_number)
					.toString(), m_interval);
			if(name.length >= 2) {
				m_schema = name[0];
				m_name = name[1];
				m_objectType = name.length > 3 ? name[3] : null;
			}
		}
		return m_objectType;
	}
	
	/**
	   @return string representation of the schema, otherwise null
	 */
	public String getSchema() {
		// The schema lookup is lazy, and the result is cached together with the name and the type.
		if(m_schema == null) {
			String[] name = m_instance._toObjectName(new Long(m_number)
					.toString(), m_interval);
			if(name.length >= 2) {
				m_schema = name[0];
				m_name = name[1];
				m_objectType = name.length > 3 ? name[3] : null;
			}
		}
		return m_schema;
	}
	
	public String getName() {
		// The name lookup is lazy and fills the schema and type too. It stays null when the lookup
		// gives fewer than two parts.
		if(m_name == null) {
			String[] name = m_instance._toObjectName(new Long(m_number)
					.toString(), m_interval);
			if(name.length >= 2) {
				m_schema = name[0];
				m_name = name[1];
				m_objectType = name.length > 3 ? name[3] : null;
			}
		}
		return m_name;
	}
	
	
	/**
	   Return the number of the segment
	   
	   @return number
	 */
	@Override
	public long getNumber() {
		return m_number;
	}
	
	/**
	   Returns schema and object name for the segment in canonical
	   string form.  Overrides OraResource.
	 */
	@Override
	public String getFullName() {
		String canonicalName = null;
		String ownerName = getSchema();
		String objectName = getName();
		// A null name gives a null full name, which getWaitedOnResources uses to drop the segment.
		if(objectName != null) {
			canonicalName = (ownerName == null) ? objectName :
					new StringBuffer(ownerName).append('.').append(objectName).
					toString();
		}
		return canonicalName;
	}
	
	
	/**
	   Used by instance to track OraSegment in the cache.
	   Implements OraConcept
	*/
	@Override
	public String[] getKey() {
		// The key is the object number alone, or the number plus the container ID when one is set,
		// so the same number in two containers gives two keys.
		if(m_conDbId == null)
			return new String[]{
					new Long(m_number).toString()
			};
		else
			return new String[]{
					Long.toString(m_number),
					m_conDbId
			};
	}
	
	public String getConDbId() {
		return m_conDbId;
	}
	
	// methods used by oracle instance implementation
	
	/**
	   @param instance the Oracle instance to which the object belongs
	   @param name
	 */
	OraSegment(OraInstance instance, String name) {
		// A segment built from a name keeps number -1 from OraResource.
		super(null, instance, null);
		m_name = name;
	}
	
	OraSegment(OraInstance instance, long number) {
		super(null, instance, null);
		m_name = null;
		m_number = number;
	}
	
	OraSegment(OraInstance instance, long number, String conDbId) {
		super(null, instance, null);
		m_name = null;
		m_number = number;
		m_conDbId = conDbId;
	}
	/**
	 * Null means no container, so the key and the lookups use the object number alone.
	 */
	protected String m_conDbId = null;
} // end class OraSegment
