package oracle.sysman.emo.model;

import java.sql.Timestamp;

import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalData;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;
import oracle.sysman.emo.perf.hist.MetadataFacility;
import oracle.sysman.emo.perf.hist.OraTypeId;
import oracle.sysman.emo.perf.metric.OrderingSpecification;

/**
   An Oracle session. An OraSession object holds the various session
   attributes: session ID, serial number, container database ID,
   user ID, user name and program.
 */
public class OraSession extends OraActionable
{
	/**
	   Returns a list of wait events for sessions in a wait class and
	   interval.

	 */
	public static OraActionableWait[] getSessionWaits(OraInstance instance,
			OraWaitClass waitClass, Interval interval)
			throws Exception
	{
		return OraActionable.
				getActionableWaits(instance, OraSession.class, waitClass, interval);
	}

	/**
	   @returns an array of objects representing database sessions

	 */
	public static OraSession[] getWaitingSessions(OraInstance instance,
			Interval interval, OraWaitClass waitClass,
			OrderingSpecification ordering) throws Exception {
		return (OraSession[])
				OraActionable.
				getWaitingActionables(instance, OraSession.class, interval, waitClass,
						ordering);
	}
	
	/**
	   @return  String[] array with session id and serial number, and
	   the container database ID if set
	 */
	@Override
	public String[] getKey() {
		// Without a container ID the key is SID and serial. With one, the ID is appended, so CDB
		// sessions are told apart by container.
		if(m_conDbId == null)
			return new String[]{
					m_id, m_serialNo
			};
		else
			return new String[]{
					m_id, m_serialNo, m_conDbId
			};
	}
	
	/**
	   Returns the Oracle session ID.
	   
	   @return SID the session ID
	 */
	public String getId() {
		return m_id;
	}
	
	/**
	   Returns the Oracle session serial number.
	   
	   @return serialNumber serial number
	 */
	public String getSerialNo() {
		return m_serialNo;
	}
	
	/**
	   Returns the Oracle session instance's user ID. If null, the user
	   may have been anonymous.
	   
	   @return the instance's user ID
	 */
	public String getUserId() {
		return m_userId;
	}
	
	/**
	   Sets the user ID of this session instance.  Null value for
	   <var>userId</var> indicates anonymous user.
	   @param userId the session instance's user ID
	 */
	public void setUserId(String userId) {
		// TODO: validate user here
		m_userId = userId;
	}
	
	/**
	   Returns the container database ID of the session.
	   
	   @return the container database ID
	 */
	public String getConDbId() {
		return m_conDbId;
	}
	
	/**
	   Returns the Oracle session USERNAME.
	   
	   @return USERNAME the session username
	 */
	public String getUser() {
		return m_user;
	}
	
	public void setUser(String user) {
		m_user = user;
	}
		
		/**
		   returns true if the session username is not unknown
		 */
	public boolean userExists() {
		// A null user means unknown. An empty string still counts as existing.
		return m_user != null;
	}
	
	/**
	   Returns the Oracle session PROGRAM.
	   
	   @return PROGRAM the session program
	 */
	public String getProgram() {
		return m_program;
	}
	
	public void setProgram(String program) {
		m_program = program;
	}
		
		/**
		   Returns the measured statistic over a specified interval.
		   <em>Not yet implemented</em>
		   
		   @param statName
		   @param interval
		   @return dataSeries
		   @throws Exception
		 */
	@Override
	public IntervalData getStatistic(String statName, Interval interval)
			throws Exception {
		// Always returns null.
		IntervalDataSeries dataSeries = null;
		// TODO : implement statistics derivation
		return dataSeries;
	}
	
	/**
	   Not yet implemented.
	   
	   @param time
	   @return null
	   @throws Exception
	 */
	@Override
	public OraActionableWait getWaitEvent(Timestamp time)
			throws Exception {
		// Always returns null.
		return null;
	}
	
	/**
	   Not yet implemented
	   
	   @param eventName
	   @return null
	 */
	public OraWait getWait(String eventName) {
		// Always returns null.
		return null;
	}
	
	// methods used by oracle instance implementation
	
	/**
	   @param instance the Oracle instance handle
	   @param id the session id
	   @param serialNo
	   @param conDbId the container database ID
	   @param metadata
	   @param typeId the object type ID
	 */
	OraSession(OraInstance instance, String id, String serialNo, String conDbId,
			MetadataFacility metadata, OraTypeId typeId) {
		super(typeId, instance, metadata);
		m_id = id;
		m_serialNo = serialNo;
		m_conDbId = conDbId;
	} // end constructor
	
	
	/**
	   Constructor used by master hash set to find an OraSession object.
	   @param instance the Oracle instance handle
	   @param id the session id
	   @param metadata
	 */
	OraSession(OraInstance instance, String id, MetadataFacility metadata) {
		// "%" is used as the serial number in this lookup key, and no container ID is set.
		this(instance, id, "%", null, metadata, OraTypeId.SESSION);
	} // end constructor
	
	
	
	/**
	   Makes an unseated concept object as an index key, suitable for
	   searching.
	   @param instance the Oracle instance to which object belongs
	   @param id the session id
	 */
	OraSession(OraInstance instance, String id) {
		// Serial number, container and metadata are all null, so the key holds a null serial.
		this(instance, id, null, null, null, OraTypeId.SESSION);
	} // end constructor
	
	
	/**
	   Constructor used by master hash set to find an OraSession object.
	   @param instance the Oracle instance handle
	   @param id the session id
	   @param serialNo serial number
	 */
	OraSession(OraInstance instance, String id, String serialNo) {
		// No metadata is passed, so this serves only as a lookup key.
		this(instance, id, serialNo, null, null, OraTypeId.SESSION);
	} // end constructor

	/**
	   Constructor used by master hash set to find a CDB session object.
	   @param instance the Oracle instance handle
	   @param id the session id
	   @param serialNo serial number
	   @param conDbId the container database ID
	 */
	OraSession(OraInstance instance, String id, String serialNo,
			String conDbId) {
		// Giving a container ID selects the SESSION_CDB type, unlike the other constructors.
		this(instance, id, serialNo, conDbId, null, OraTypeId.SESSION_CDB);
	} // end constructor
	
	
	// private fields
	
	/**  Oracle session ID  */
	protected String m_id;
	
	/**  Oracle session serial number  */
	protected String m_serialNo;
	
	/**  Oracle session container database ID  */
	protected String m_conDbId;
	
	/**  the Oracle session instance's user ID  */
	protected String m_userId;
	/** the Oracle session USERNAME */
	protected String m_user;
	/** the Oracle session PROGRAM */
	protected String m_program;
	
	
} // end class OraSession
