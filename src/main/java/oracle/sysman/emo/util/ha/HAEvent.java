package oracle.sysman.emo.util.ha;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.core.common.events.CallerContext;
import oracle.sysman.emInternalSDK.core.common.events.Event;
import oracle.sysman.emInternalSDK.core.common.events.EventFactory;
import oracle.sysman.emInternalSDK.core.common.events.EventReceiver;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.Message;
import oracle.sysman.emInternalSDK.core.common.events.MsgParam;
import oracle.sysman.emInternalSDK.core.common.events.exceptions.OperationFailedException;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.ha.rsc.event.HAEventMsg;

/**
 * Helper class for building and publishing events for HA management
 * applications (e.g. Data Guard)
 * 
 */
public class HAEvent
{
	/**
	 * Errors below are logged from the array returned by getStackTrace, so the log text carries no
	 * exception message.
	 */
	private static Logger m_log = Logger.getLogger(HAEvent.class);

	private static final String HA_CATEGORY = "Availability";
	private static final String HA_EVENT_CLASS = "ha_event";

	private static final String HA_COMPONENT = "component";
	private static final String HA_OPERATION = "operation";
	private static final String HA_OPERATION_STATUS = "operation_status";
	private static final String HA_DEST_TARGET_NAME = "dest_target_name";
	private static final String HA_DEST_TARGET_TYPE = "dest_target_type";
	private static final String HA_JOB_EXEC_ID = "job_exec_id";
	private static final String HA_EVENT_ID = "ha_event_unique_id";
	private static final String ORA_ERR_STRING = "ora_err_string";

	// singleton instance of the class.
	private static HAEvent m_instance;

	/**
	 * Lazy creation under the class lock, so concurrent callers all get the same instance.
	 */
	public static synchronized HAEvent getInstance()
	{
		if (m_instance == null)
		{
			m_instance = new HAEvent();
		}
		return m_instance;
	}

	private HAEvent()
	{
	}

	/**
	 * Create and returns HAEvent based on the arguments specified. Caller needs
	 * to publish the returned event.
	 * 
	 * @param haEventAttributes
	 *            HA component, operation, status and destination attributes
	 * @param msg
	 *            message string that should default for the event
	 * @param nlsid
	 *            NLSID
	 * @param resBundle
	 *            Resource bundle class
	 * @param sevLevel
	 *            severity code for the event
	 * @param msgParams
	 *            parameters of the event message
	 * @param targetGUID
	 *            target for which the event is published
	 * 
	 * @return HAEvent instance created for the operation and targetGuid, or
	 *         null on failure
	 */
	private Event createHAEvent(HAEventAttributes haEventAttributes,
			String msg, String nlsid, String resBundle, SeverityCode sevLevel,
			List<String> msgParams, String targetGUID)
	{
		// Without a target GUID no event source can be built, so null is returned at once rather
		// than left to fail later.
		if (targetGUID == null)
		{
			return null;
		}

		// Get the current date/time
		Date m_publishedDate = new Date();

		Event event = null;

		try
		{
			// create the event message
			List<MsgParam> msgParamList = new ArrayList<MsgParam>();
			// A null parameter list yields a message with no parameters, not a failure.
			if (msgParams != null)
			{
				for (String msgParamVal : msgParams)
				{
					msgParamList.add(EventFactory
							.createStringMsgParam(msgParamVal));
				}
			}
			// The given message and NLS key are passed through together with the bundle name.
			Message eventMsg = EventFactory.createEventMsg(msg, nlsid,
					msgParamList, resBundle);

			// create event source
			EventSource eventSource = EventFactory.createEventSource(targetGUID);

			// Create event.
			event = EventFactory.createEvent( HA_EVENT_CLASS,
					new StringBuilder(haEventAttributes.getOperation().getName()).append("_").append(haEventAttributes.getOperationStatus().getName()).toString(),
					m_publishedDate,  eventSource,
					eventMsg, sevLevel);

			// populate all the attributes for the event.
			populateEventAttributes(event, haEventAttributes);

		} catch (Exception e)
		{
			// Any failure while building or filling the event is logged and returns null, so
			// callers must expect null.
			m_log.log(Level.SEVERE, e.getStackTrace().toString(),
					new Object[] {});
			return null;
		}
		return event;

	}
	
	/**
	 * Publishes the event using event publishing frame work. Resolves the target GUID before
	 * publishing the event
	 * 
	 * @param haEventAttributes
	 *            HA component, operation, status and destination attributes
	 * @param msg
	 *            message string that should default for the event
	 * @param nlsid
	 *            NLSID
	 * @param resBundle
	 *            Resource bundle class
	 * @param severity
	 *            severity code for the event
	 * @param msgParams
	 *            parameters of the event message
	 * @param target_name
	 *            target on which the event needs to be published			
	 * @param target_type
	 * 			  target type
	 * @param conn
	 *            connection to the EM repository
	 */

	public void publishHAEvent(HAEventAttributes haEventAttributes,
			String msg, String nlsid, String resBundle, SeverityCode severity,
			List<String> msgParams, String target_name, String target_type,
			Connection conn)
	{

		// fetch the target guid
		String targetguid = getTargetGUID(conn, target_name, target_type);
		// An unknown target or a null connection ends the call silently, and no event is
		// published.
		if (targetguid == null)
		{
			return;
		}
		CallerContext callerContext = null;
		String eventId = null;

		// The caller context is made from the same connection that was used for the GUID lookup.
		callerContext = EventFactory.createCallerContext(conn);

		Event event = createHAEvent(haEventAttributes, msg,
				nlsid, resBundle, severity, msgParams, targetguid);
		if (event != null)
		{
			try
			{
				// A publish failure is logged and rethrown unchecked, so the caller can tell that
				// nothing was published.
				eventId = EventReceiver.publishEvent(callerContext, event);
				m_log.info("Published event Id " + eventId, new Object[] {});
			} catch (OperationFailedException e)
			{
				m_log.log(Level.SEVERE, "Failed to publish event: " + e.toString(),
						new Object[] {});
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Returns target GUID for the given (target name, target type) combination.
	 * 
	 * @param conn
	 *            connection to the EM repository
	 * @param targetName
	 *            target name
	 * @param targetType
	 *            target type
	 * 
	 * @return target guid or null
	 */
	public static String getTargetGUID(Connection conn, String targetName,
			String targetType)
	{
		// A null connection gives null, which publishHAEvent treats the same as an unknown target.
		if (conn == null)
		{
			return null;
		}
		
		PreparedStatement stmt = null;
		ResultSet result = null;
		String tGUID = null;
		try
		{
			// Query to fetch target GUID.
			String query = "SELECT target_guid"
					+ " FROM mgmt_targets"
					+ " WHERE target_name = ? AND target_type = ? AND rownum = 1";
			stmt = conn.prepareStatement(query);
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			result = stmt.executeQuery();
			if (result != null && result.next())
			{
				tGUID = result.getString(1);
			}
		} catch (SQLException e)
		{
			m_log.log(Level.SEVERE, e.getStackTrace().toString(),
					new Object[] {});
			return null;
		} finally
		{
			// Result set and statement are closed on every path, including the early return in the
			// catch block.
			JDBCUtil.close(result);
			JDBCUtil.close(stmt);
		}
		return tGUID;
	}

	/**
	 * Return the resource bundle for HA event messages
	 * 
	 * @return the resource bundle for HA event messages
	 */
	public static final ResourceBundle getHAEventResourceBundle()
	{
		// Uses the JVM default locale, not the locale of the execution context that
		// getLocalizedLabel uses.
		return HAEventMsg.getBundle(HAEventMsg.class.getName(), Locale
				.getDefault());
	}

	/**
	 * populate custom attributes for the event.
	 * 
	 * @param event
	 *            Event to attach the custom attributes
	 * @param haEventAttributes
	 *            HA component, operation, status, destination target and
	 *            job execution attributes
	 */
	private void populateEventAttributes(Event event, HAEventAttributes haEventAttributes)
	{

		// populate in ha category
		event.addCategory(HA_CATEGORY);

		// populate HA Component
		event.setClassSpecificStrAttrib(HA_COMPONENT, haEventAttributes.getComponent().getName());
		// Every attribute gets sibling keys with suffixes _nlsid, _resbundle and _nlsparams, so a
		// reader can localize the value; the params are always null here.
		event.setClassSpecificStrAttrib(HA_COMPONENT + "_nlsid",
				haEventAttributes.getComponent().getNlsId());
		event.setClassSpecificStrAttrib(HA_COMPONENT + "_resbundle",
				haEventAttributes.getComponent().getResBundle());
		event.setClassSpecificStrAttrib(HA_COMPONENT + "_nlsparams",
				null);

		// populate HA Operation
		event.setClassSpecificStrAttrib(HA_OPERATION, haEventAttributes.getOperation().getName());
		event.setClassSpecificStrAttrib(HA_OPERATION + "_nlsid",
				haEventAttributes.getOperation().getNlsId());
		event.setClassSpecificStrAttrib(HA_OPERATION + "_resbundle",
				haEventAttributes.getOperation().getResBundle());
		event.setClassSpecificStrAttrib(HA_OPERATION + "_nlsparams",
				null);

		// populate HA Operation status
		event.setClassSpecificStrAttrib(HA_OPERATION_STATUS, haEventAttributes.getOperationStatus().getName());
		event.setClassSpecificStrAttrib(HA_OPERATION_STATUS + "_nlsid",
				haEventAttributes.getOperationStatus().getNlsId());
		event.setClassSpecificStrAttrib(HA_OPERATION_STATUS + "_resbundle",
				haEventAttributes.getOperationStatus().getResBundle());
		event.setClassSpecificStrAttrib(HA_OPERATION_STATUS + "_nlsparams",
				null);

		// populate unique id
		String haeventId = new SimpleDateFormat("yyyyMMddHHmmssSS")
				.format(new Date());
		event.setClassSpecificStrAttrib(HA_EVENT_ID, haeventId);

		// populate ORA error string
		event.setClassSpecificStrAttrib(ORA_ERR_STRING, haEventAttributes
				.getOraErrorString());

		// populate destination target name
		event.setClassSpecificStrAttrib(HA_DEST_TARGET_NAME,
				haEventAttributes.getDestTargetName());

		// populate destination target type
		if (haEventAttributes.getDestTargetType() != null)
		{
			event.setClassSpecificStrAttrib(HA_DEST_TARGET_TYPE,
					haEventAttributes.getDestTargetType().toString()
							.toLowerCase());
			event.setClassSpecificStrAttrib(HA_DEST_TARGET_TYPE + "_nlsid",
					haEventAttributes.getDestTargetType().getNlsId());
			event.setClassSpecificStrAttrib(HA_DEST_TARGET_TYPE + "_resbundle",
					haEventAttributes.getDestTargetType().getResBundle());
		}
		else
		{
			event.setClassSpecificStrAttrib(HA_DEST_TARGET_TYPE, null);
			event.setClassSpecificStrAttrib(HA_DEST_TARGET_TYPE + "_nlsid", null);
			event.setClassSpecificStrAttrib(HA_DEST_TARGET_TYPE + "_resbundle", null);
		}
		event.setClassSpecificStrAttrib(HA_DEST_TARGET_TYPE + "_nlsparams",
				null);

		// populate reference to job_exec_id
		event.setClassSpecificStrAttrib(HA_JOB_EXEC_ID, haEventAttributes.getJobExecId());

	}

	
	
}
