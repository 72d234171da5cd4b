/*
 * Subscribes to cluster event notifications through the ONS library, turns each received event
 * into one metric row, and hands that row to the owning EonsReceivelet's callbacks. The
 * constructor reads the listening metric's push properties once. They give the subscription
 * filter, the key-composition flags, the per-event marker files, the node-locality setting and the
 * receive timeout. run writes the refresh marker file, marks the metric started and then stays in
 * beginSubscription. That loop creates the ONS context and subscriber, receives events and passes
 * each one to processEonsEvent. processEonsEvent filters the event, derives status and key with
 * deriveResourceStatusMetricValues and getEventValue, maps the columns, touches marker files and
 * calls reportMetricResults. markMetricDeleted, run from another thread, sets the deleted flag and
 * closes the subscriber and context under eonsMetricLock, and the loop ends on its next check.
 */
package oracle.sysman.db.receivelet.eons;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import oracle.eons.MessageNotification;
import oracle.eons.ONS;
import oracle.eons.ONSFactory;
import oracle.eons.Subscriber;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionNumericValue;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionStringValue;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionTimeValue;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionTimestampValue;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;
import oracle.sysman.emSDK.agent.fetchlet.Fetchlet.ColumnDesc;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.receivelet.ReceiveletException;
import oracle.sysman.emSDK.agent.receivelet.ReceiveletException.ReceiveletExceptionType;
import oracle.sysman.gcagent.common.FileUtils;

/**
 * One instance serves one listening metric of one target and runs its subscription loop on its own
 * thread. A second thread may call markMetricDeleted or refreshState on the same instance. Closing
 * the subscriber, shutting down and bootstrapping the ONS context, running the config collection
 * and writing marker files all synchronize on eonsMetricLock.
 */
public class EonsMetric implements Runnable {
	/**
	 * Monitor shared by the subscription thread and outside callers. It guards the lifecycle
	 * flags, the subscriber and ons fields, the config collection run and the appends to marker
	 * files, so that two touches of the same marker file never interleave.
	 */
	private Object eonsMetricLock = new Object();
	/**
	 * Set once by markMetricDeleted and never cleared. It is polled by the subscription loop, by
	 * processEonsEvent before reporting and by the retry loop in reportMetricResults, so each of
	 * them stops at its next check.
	 */
	private boolean metricDeleted = false;
	private boolean metricStarted = false;
	/**
	 * Stays null until getONS bootstraps a context. shutdownONS sets it back to null, and
	 * beginSubscription then bootstraps a fresh context on its next pass, so a failed subscriber
	 * attempt always restarts from a new context.
	 */
	private ONS ons = null;
	private EonsReceivelet eonsReceivelet; // EonsReceivelet Object this EonsMetric belongs to
	private String metricName; // name of receivelet metric this EonsMetric Object created to subscribe and process events
	/**
	 * Sequence number given by the caller. It is read only by toString, where it tells apart the
	 * log lines of metrics that share a target and metric name.
	 */
	private int metricCount; // Metric Sequence
	protected TargetID targetId; // TargetID of the Listening Metric associated with this EonsMetric Object
	private Properties metricProperties; // Receivelet Properties of the Listening Metric associated with this EonsMetric Object
	private ArrayList<ColumnDesc> metricColumns; // ColumnNames of the Listening Metric associated with this EonsMetric Object
	/**
	 * Filter expression passed to createSubscriber, built in the constructor. With eonsEventType
	 * "A,B" and eventGeneratingComponent "C", it becomes
	 * ((("eventType=A")|("eventType=B"))&("generatingComponent=C")). The two AND-ed clauses may
	 * come in either order, because Properties enumerates its names in no fixed order. It is ""
	 * when neither property yields a clause.
	 */
	private String subscriptionString; // Subscriber String for eons Subscription
	private Subscriber subscriber = null; // eons Subscriber
	private String generatingComponent; // Component Generating the event
	/**
	 * Subtype prefixes that processEonsEvent tests with startsWith. It stays null when the
	 * property is absent or holds no tokens, and then no resource-type filter applies.
	 */
	private Vector<String> resourceType = null; // List of Resources to include/exclude events
	/**
	 * The value "NO" turns the prefixes into an exclude list. Any other value, or no value at all,
	 * makes them an include list.
	 */
	private String resourceTypeVerb; // resourceType include or exclude
	/**
	 * Name of the config collection that refreshState asks the agent to run. A property value of
	 * "none" leaves it null, so no collection runs.
	 */
	private String runCollection = null; // config collection to run on refreshState
	/**
	 * Maps an event type to the marker file name that processEonsEvent touches when an event of
	 * that type arrives. A repeated event type keeps the last file name given.
	 */
	private Hashtable<String, String> eventCollectionTable = new Hashtable<String, String>(); // marker file to create per event type
	private String localNodeName; // Name of the host node
	/**
	 * Marker file name used by run at start and by refreshState. When it is null,
	 * touchMarkerFileForCollection writes nothing.
	 */
	private String refreshStateFile; // marker file touched on start and on refreshState
	/**
	 * The three port fields stay 0 when their property is absent and become -1 when the value is
	 * not an integer.
	 */
	private int onsPort_instance; // eons port - instance
	private int onsPort_dynamic; // eons port - dynamic
	private int onsPort_static; // eons port - static
	// the following control which event attributes make up the metric key
	private boolean useCounterInKey = false;
	/**
	 * The key flags below decide which event attributes go into the metric key in
	 * deriveResourceStatusMetricValues. Every flag except useCounterInKey starts enabled and can
	 * only be switched off by a "skip" property.
	 */
	private boolean useEventInKey = true;
	private boolean useTimestampInKey = true;
	private boolean useEntityTypeInKey = true;
	/**
	 * Becomes true only when blockSecsForEvents is negative. beginSubscription then calls receive
	 * with this boolean instead of a millisecond timeout.
	 */
	private boolean blockForEvents = false;
	/**
	 * Timeout in seconds for each receive call, and so the longest delay before the loop notices a
	 * deletion while no events arrive. Only a positive parsed value replaces the default of 4.
	 * Zero or a non-numeric value keeps 4 and logs a warning.
	 */
	private int blockSecsForEvents = 4; // seconds
	private boolean useSubTypeInKey = true;
	private boolean useIdInKey = true;
	private boolean disablePushDescriptor = false;
	/**
	 * When true, processEonsEvent drops any event that has "MODIFY" in its profile operation,
	 * profile modify operation, state or composite state.
	 */
	private boolean sendStatusEventsOnly = false;
	private boolean sendMetricRow = false;
	/**
	 * When true, the human-readable text for the event's reason code from reasonHashTable is
	 * appended to the additional message column.
	 */
	private boolean sendReasonMessage = false;
	/**
	 * When true, the fully-down and unknown branches of the status derivation add the " ( 0
	 * ONLINE / INTERMEDIATE  )" note to the additional message.
	 */
	private boolean sendNotOnlineMessage = false;
	/* Constant variables */
	private static final int cSleepTimeSecsBeforeReSubscribe = 4; //seconds
	private static final int cBlockTimeSecsForEvent = 4; //seconds
	/**
	 * Pause between delivery attempts while the agent reports the target as unknown, 60 * 1000 =
	 * 60000 ms per retry in reportMetricResults.
	 */
	private static final int cResendIntervalSecsForDownTarget = 60; //seconds
	// Metric Properties
	public static final String cEonsEventType = "eonsEventType";
	public static final String cTriggerCollectionForTargetStateChange = "TriggerCollectionForTargetStateChange";
	public static final String cCreateMColMarkerFileForEvent = "CreateMetricCollectionMarkerFileForEvent";
	public static final String cSubscribeResourceType = "subscribeResourceType";
	public static final String cSubscribeResourceTypeVerb = "subscribeResourceTypeVerb";
	public static final String cEventGeneratingComponent = "eventGeneratingComponent";
	// Metric Properties for the metric key and for sending
	public static final String cUseCounterInKey = "useCounterInKey";
	public static final String cSkipIdInKey = "skipIdInKey";
	public static final String cSkipEventInKey = "skipEventInKey";
	public static final String cSkipEntityTypeInKey = "skipEntityTypeInKey";
	public static final String cBlockSecsForEvents = "blockSecsForEvents";
	public static final String cSkipEntitySubTypeInKey = "skipEntitySubTypeInKey";
	public static final String cSkipTimestampInKey = "skipTimestampInKey";
	public static final String cSendStatusRelatedEventsOnly = "sendStatusRelatedEventsOnly";
	public static final String cSendMetricRow = "sendMetricRow";
	public static final String cRefreshStateMarkerFileName = "refreshStateMarkerFileName";
	public static final String cSendReasonMessage = "sendReasonMessage";
	public static final String cSendNoOnlineMessage = "sendNoOnlineMessage";
	public static final String cDisableEonsRcvlet = "disableEonsRcvlet";
	public static final String cEonsPort = "eonsPort";
	public static final String cEonsPortDynamic = "eonsPort_dynamic";
	public static final String cEonsPortStatic = "eonsPort_static";
	public static final String cLocalNodeName = "localNodeName";
	/**
	 * Used with String.matches, which must match the whole message. The message must therefore
	 * begin with "unknown target": "unknown target x" matches, while "Error: unknown target" does
	 * not.
	 */
	private static final String cUnknownTargetExceptionMsgPattern = "unknown target.*";
	public static final String cDisablePushDescriptor = "disablePushDescriptor";
	public static final String cRemoteAgent = "remoteAgent";
	// constants used for eons subscription string.
	public static final String cEventTypeDelimitter = ",";
	public static final String cEventCollectionDelimitter = "=";
	public static final String cSubscriptionBEGIN = "(\"";
	public static final String cSubscriptionEND = "\")";
	public static final String cSubscriptionEventType = "eventType";
	public static final String cSubscriptionOR = "|";
	public static final String cSubscriptionAND = "&";
	public static final String cSubscriptionOPEN = "(";
	public static final String cSubscriptionCLOSE = ")";
	public static final String cSubscriptionEventGeneratingComponent = "generatingComponent";
	// delimiter between the parts of the metric key
	public static final String cKeyDelimiter = "_";
	// constants used to derive and set the aggregate metric status values on the row sent to the MetricTable
	// aggregate metric status values
	public static final String cEntityStateUNKNOWN = "UNKNOWN";
	public static final String cEntityStateONLINE = "ONLINE";
	public static final String cEntityStateOFFLINE = "OFFLINE";
	public static final String cEntityStateINTERMEDIATE = "INTERMEDIATE";
	public static final String cEntityStateNOT_ONLINE_OR_INT = "ONLINE / INTERMEDIATE";
	public static final String cEntityStateDELETE = "DELETE";
	public static final String cEntityStateDELETED = "DELETED";
	public static final String cEntityStateCOMPLETE_ONLINE = "COMPLETE_ONLINE";
	public static final String cEntityStateCOMPLETE_OFFLINE = "COMPLETE_OFFLINE";
	public static final String cEntityStateCOMPLETE_UNKNOWN = "COMPLETE_UNKNOWN";
	public static final String cEntityStateCOMPLETE_INTERMEDIATE = "COMPLETE_INTERMEDIATE";
	public static final String cEntityStatePARTIALLY_ONLINE = "PARTIALLY_ONLINE";
	public static final String cEntityStatePARTIALLY_UNKNOWN = "PARTIALLY_UNKNOWN";
	public static final String cEntityStatePARTIALLY_OFFLINE = "PARTIALLY_OFFLINE";
	public static final String cEntityStatePARTIALLY_INTERMEDIATE = "PARTIALLY_INTERMEDIATE";
	public static final String cEntityStateFirstOnline = "FIRST_ONLINE";
	public static final String cResourceRelocatedNotDefined = "NotDefined";
	public static final String cResourceRelocatedFalse = "FALSE";
	public static final String cResourceRelocatedTrue = "TRUE";
	// numeric metric status values
	public static final int cG_STATUS_UP = 1;
	public static final int cG_STATUS_DOWN = 0;
	public static final int cG_STATUS_ERROR = 2;
	public static final int cG_STATUS_UNKNOWN = 6;
	public static final String cResourceRelocatedMessage = " Relocated to Node ";
	public static final String cResponseMetric = "Response";
	public static final String cCRSStatusMetric = "CRSStatus";
	/**
	 * Tested with contains against the event subtype to decide whether the VIP relocation logic
	 * applies.
	 */
	public static final String cResourceTypeVip = ".cluster_vip_net1.";
	public static final String cResourceTypeVerbNO = "NO";
	public static final String cYES = "YES";
	// VIP States Constants
	public static final String cTRUE = "TRUE";
	public static final String cStateDetailsFailedOver = "FAILED OVER";
	public static final String cEventValueUnknown = "UNKNOWN";
	/**
	 * Static and shared by all instances, and filled once by the static block below. A reason code
	 * not in the table adds nothing to the message, even when sendReasonMessage is on.
	 */
	public static final Hashtable<String, String> reasonHashTable = new Hashtable<String, String>();
	/**
	 * Per-instance counter, incremented only when useCounterInKey is set. It starts at 0, so the
	 * first event's key ends its counter part with 1, and keys from otherwise identical events
	 * stay distinct.
	 */
	public final AtomicInteger eventCounter = new AtomicInteger();
	/**
	 * Logger shared with the owning receivelet. Every message here is prefixed with "CRSeOns:" and
	 * ends with toString, so log lines can be traced to one metric.
	 */
	private Logger logger = EonsReceivelet.logger;
	static {
		reasonHashTable.put("USER_ACTION", ", Planned operation with crsctl");
		reasonHashTable.put("APPLICATION_STATE_CHANGE", ", State change in response to a start/stop done outside crsctl");
		reasonHashTable.put("BOOT", ", Resource state change due to a server startup");
		reasonHashTable.put("SHUTDOWN", ", Resource state change due to a server shutdown");
		reasonHashTable.put("FAILURE", ", Resource failure (check action fails)");
		reasonHashTable.put("INTERNAL", ", CRS internal system generated state change");
		reasonHashTable.put("NOMORE_RESTART_ATTEMPTS", ", Failed to start since restart attempts is exhausted");
		reasonHashTable.put("RELOCATE_FAIL", ", Failed during a relocate operation");
	}

	public boolean getDisablePushDescriptor() {
		return disablePushDescriptor;
	}

	/**
	 * Scratch holder for one event. processEonsEvent creates a fresh one per event and
	 * deriveResourceStatusMetricValues fills it. Fields it never sets remain null and reach the
	 * row as null string values.
	 */
	private class EonsMetricFields {
		private String metricKey;
		private String alertCompositeStatus;
		private String alertCount;
		private String alertState;
		private String resourceStatusAdditionalMessage;
		private String resourceRelocated;
		private String vipRelocatedMessage;
		private String metricAdditionalMessage;
	}

	private EonsMetric() {
	}

	/**
	 * Applies each push property once, in enumeration order. A null value is skipped and unknown
	 * names are only logged at info level. targetId must be non-null, since the log messages and
	 * toString read it in many branches.
	 */
	public EonsMetric(EonsReceivelet eonsRcvlet, String metricName, TargetID targetId,
			Properties pushProperties, ArrayList<ColumnDesc> columns, int metricCount) {
		if (logger.isDebugEnabled()) {
			logger.debug("CRSeOns:Begin Constructing EonsMetricObject for " + targetId.getTypeName() + " target " + targetId.getName() + " Metric " + metricName);
		}
		this.eonsReceivelet = eonsRcvlet;
		this.metricName = metricName;
		this.targetId = targetId;
		this.metricProperties = pushProperties;
		this.metricColumns = columns;
		this.metricCount = metricCount;
		String eventSubscriptionString = null;

		// propertyNames also returns names that come only from the Properties defaults, so
		// defaulted settings are applied too.
		Enumeration<String> en = (Enumeration<String>) metricProperties.propertyNames();
		while (en.hasMoreElements()) {
			String propName = en.nextElement();
			if (propName == null)
				continue;
			String propValue = metricProperties.getProperty(propName);
			if (propName.equals(cEonsEventType)) {
				if (propValue == null)
					continue;
				// StringTokenizer drops empty tokens, so a value of ",A,,B," gives only the two
				// event types A and B.
				StringTokenizer evTypeLTokenizer = new StringTokenizer(propValue, cEventTypeDelimitter /* , */);
				while (evTypeLTokenizer.hasMoreTokens()) {
					String eventTypeToken = evTypeLTokenizer.nextToken();
					if (eventTypeToken == null)
						continue;

					// The first event type opens the group with an extra "(" that is closed after
					// the loop. Each later type is OR-ed in, giving
					// (("eventType=A")|("eventType=B")) for "A,B".
					if (eventSubscriptionString == null) {
						eventSubscriptionString = cSubscriptionOPEN /* "(" */
								+ cSubscriptionBEGIN /* "(\"" */
								+ cSubscriptionEventType /* eventType */
								+ "="
								+ eventTypeToken
								+ cSubscriptionEND /* "\")" */;
					} else {
						eventSubscriptionString = eventSubscriptionString
								+ cSubscriptionOR
								+ cSubscriptionBEGIN /* "(\"" */
								+ cSubscriptionEventType /* eventType */
								+ "="
								+ eventTypeToken
								+ cSubscriptionEND /* "\")" */;
					}
				}
				// Stays null when the value held only delimiters, and then no event-type clause is
				// added to the filter.
				if (eventSubscriptionString != null) {
					eventSubscriptionString = eventSubscriptionString + cSubscriptionCLOSE;
					if (subscriptionString == null) {
						subscriptionString = eventSubscriptionString;
					} else {
						subscriptionString = subscriptionString + cSubscriptionAND + eventSubscriptionString;
					}
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "saving property this.subscriptionString = " + subscriptionString + " from " + propName);
					}
				}
			} else if (propName.equals(cTriggerCollectionForTargetStateChange)) {
				// A value of "none" counts as not configured, so runCollection stays null.
				if (propValue == null)
					continue;
				else if (propValue.equals("none")) {
					continue;
				} else {
					runCollection = propValue;
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "saving property this.runCollection = " + propValue + " from " + propName + " for " + this.toString());
					}
				}
			} else if (propName.equals(cCreateMColMarkerFileForEvent)) {
				if (propValue == null)
					continue;
				else if (propValue.equals("none")) {
					continue;
				} else {
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "saving property this runCollectionForEvent = " + propValue + " from " + propName + " for " + this.toString());
					}
					// The value is a comma list of "event=file" pairs, such as "EV1=f1,EV2=f2". A
					// pair missing either side is ignored, and in "EV=a=b" only "a" is kept as the
					// file name.
					StringTokenizer eventCollectionListTokenizer = new StringTokenizer(propValue, cEventTypeDelimitter /* , */);
					while (eventCollectionListTokenizer.hasMoreTokens()) {
						String eventCollectionToken = eventCollectionListTokenizer.nextToken();
						if (eventCollectionToken == null)
							continue;
						StringTokenizer eventCollection = new StringTokenizer(eventCollectionToken, cEventCollectionDelimitter /* = */);
						String eventName = null;
						String markerFileName = null;
						if (eventCollection.hasMoreTokens())
							eventName = eventCollection.nextToken();
						if (eventCollection.hasMoreTokens())
							markerFileName = eventCollection.nextToken();
						if ((eventName != null) && (markerFileName != null)) {
							eventCollectionTable.put(eventName, markerFileName);
							if (logger.isDebugEnabled()) {
								logger.debug("CRSeOns:" + "saving hashtable from runCollectionForEvent = " + eventName + " = " + markerFileName + " for " + this.toString());
							}
						}
					}
				}
			} else if (propName.equals(cSubscribeResourceType)) {
				if (propValue == null)
					continue;
				if (logger.isDebugEnabled()) {
					logger.debug("CRSeOns:" + "saving property this.resourceType = " + propValue + " from " + propName + " for " + this.toString());
				}
				// The list is created lazily on the first real token, so a value without tokens
				// leaves the filter off.
				StringTokenizer resTypeLTokenizer = new StringTokenizer(propValue, cEventTypeDelimitter /* , */);
				while (resTypeLTokenizer.hasMoreTokens()) {
					String resourceTypeToken = resTypeLTokenizer.nextToken();
					if (resourceTypeToken == null)
						continue;
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "saving resource to subscribe this.resourceType = " + resourceTypeToken + " from " + propName + " for " + this.toString());
					}
					if (resourceType == null) {
						resourceType = new Vector<String>();
					}
					resourceType.add(resourceTypeToken);
				}
			} else if (propName.equals(cSubscribeResourceTypeVerb)) {
				if (propValue == null)
					continue;
				resourceTypeVerb = propValue;
				if (logger.isDebugEnabled()) {
					logger.debug("CRSeOns:" + "saving property this.resourceTypeVerb = " + propValue + " from " + propName + " for " + this.toString());
				}
			} else if (propName.equals(cEventGeneratingComponent)) {
				if (propValue == null)
					continue;
				// The generating component becomes a single ("generatingComponent=C") clause,
				// which is AND-ed with any event-type clause.
				generatingComponent = cSubscriptionBEGIN /* "(\"" */
						+ cSubscriptionEventGeneratingComponent /* generatingComponent */
						+ "="
						+ propValue
						+ cSubscriptionEND /* "\")" */;
				if (generatingComponent != null) {
					if (subscriptionString == null) {
						subscriptionString = generatingComponent;
					} else {
						subscriptionString = subscriptionString + cSubscriptionAND + generatingComponent;
					}
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "saving property this.subscriptionString = " + subscriptionString + " from " + propName + " for " + this.toString());
					}
				}
			} else if (propName.equals(cSkipIdInKey)) {
				if (propValue == null)
					continue;
				// Each boolean-like property here is enabled only by "YES" or "TRUE", compared
				// without regard to case. Any other value leaves the field at its default.
				if (propValue.equalsIgnoreCase(cYES) || propValue.equalsIgnoreCase(cTRUE)) {
					useIdInKey = false; // configured to not use the Resource Instance ID
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "saving property this.useIdInKey = " + "false" + " from " + propName + " for " + this.toString());
					}
				}
			} else if (propName.equals(cSkipEventInKey)) {
				if (propValue == null)
					continue;
				if (propValue.equalsIgnoreCase(cYES) || propValue.equalsIgnoreCase(cTRUE)) {
					useEventInKey = false; // configured to not use the Event Type
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "saving property this.useEventInKey = false " + propName + " for " + this.toString());
					}
				}
			} else if (propName.equals(cUseCounterInKey)) {
				if (propValue == null)
					continue;
				if (propValue.equalsIgnoreCase(cYES) || propValue.equalsIgnoreCase(cTRUE)) {
					useCounterInKey = true; // configured to use an incrementing counter for each event in the metric key
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "saving property this.useCounterInKey = true " + propName + " for " + this.toString());
					}
				}
			} else if (propName.equals(cBlockSecsForEvents)) {
				if (propValue == null)
					continue;
				try {
					// A negative value switches to the boolean receive call. A positive value
					// becomes the timeout, so "10" gives 10 * 1000 = 10000 ms per receive. Zero
					// and unparsable text keep the default of 4 seconds.
					int parsedBlockSecsInt = Integer.parseInt(propValue);
					if (parsedBlockSecsInt < 0) {
						blockForEvents = true;
						if (logger.isDebugEnabled()) {
							logger.debug("CRSeOns:" + "saving property this.blockForEvents = true , from " + propName + " = " + propValue + " for " + this.toString());
						}
					} else if (parsedBlockSecsInt > 0) {
						blockSecsForEvents = parsedBlockSecsInt;
						if (logger.isDebugEnabled()) {
							logger.debug("CRSeOns:" + "saving property this.blockSecsForEvents = " + propValue + " ,from " + propName + " = " + propValue + " for " + this.toString());
						}
					} else {
						logger.warn("CRSeOns:" + "Using the default blocking time of " + blockSecsForEvents + " as property " + propName + " = " + propValue + " for is invalid for " + this.toString());
					}
				} catch (NumberFormatException e) {
					logger.warn("CRSeOns:" + "Using the default blocking time of " + blockSecsForEvents + " as property " + propName + " = " + propValue + " cannot be parsed as int for " + this.toString() + " " + e);
				}
			} else if (propName.equals(cSkipEntityTypeInKey)) {
				if (propValue == null)
					continue;
				if (propValue.equalsIgnoreCase(cYES) || propValue.equalsIgnoreCase(cTRUE)) {
					useEntityTypeInKey = false; // configured to not use the EntityType
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "saving property this.useEntityTypeInKey = false " + propName + " for " + this.toString());
					}
				}
			} else if (propName.equals(cSkipEntitySubTypeInKey)) {
				if (propValue == null)
					continue;
				if (propValue.equalsIgnoreCase(cYES) || propValue.equalsIgnoreCase(cTRUE)) {
					useSubTypeInKey = false; // configured to not use the EntitySubType
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "saving property this.useSubTypeInKey = false " + propName + " for " + this.toString());
					}
				}
			} else if (propName.equals(cSkipTimestampInKey)) {
				if (propValue == null)
					continue;
				if (propValue.equalsIgnoreCase(cYES) || propValue.equalsIgnoreCase(cTRUE)) {
					useTimestampInKey = false; // configured to not use the Timestamp
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "saving property this.useTimestampInKey = false " + propName + " for " + this.toString());
					}
				}
			} else if (propName.equals(cSendStatusRelatedEventsOnly)) {
				if (propValue == null)
					continue;
				if (propValue.equalsIgnoreCase(cYES) || propValue.equalsIgnoreCase(cTRUE)) {
					sendStatusEventsOnly = true; // send Status related events only
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "saving property this.sendStatusEventsOnly = true " + propName + " for " + this.toString());
					}
				}
			} else if (propName.equals(cSendMetricRow)) {
				if (propValue == null)
					continue;
				if (propValue.equalsIgnoreCase(cYES) || propValue.equalsIgnoreCase(cTRUE)) {
					sendMetricRow = true; // send metric row to Agent
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "saving property this.sendMetricRow = true " + propName + " for " + this.toString());
					}
				}
			} else if (propName.equals(cLocalNodeName)) {
				if (propValue == null)
					continue;
				localNodeName = propValue;
				if (logger.isDebugEnabled()) {
					logger.debug("CRSeOns:" + "saving property this.localNodeName = " + propValue + " from " + propName + " for " + this.toString());
				}
			} else if (propName.equals(cSendReasonMessage)) {
				if (propValue == null)
					continue;
				if (propValue.equalsIgnoreCase(cYES) || propValue.equalsIgnoreCase(cTRUE)) {
					sendReasonMessage = true; // send Reason Message to Agent
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "saving property this.sendReasonMessage = true " + propName + " for " + this.toString());
					}
				}
			} else if (propName.equals(cSendNoOnlineMessage)) {
				if (propValue == null)
					continue;
				if (propValue.equalsIgnoreCase(cYES) || propValue.equalsIgnoreCase(cTRUE)) {
					sendNotOnlineMessage = true; // send No Online or Intermediate Message to Agent
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "saving property this.sendNotOnlineMessage = true " + propName + " for " + this.toString());
					}
				}
			} else if ((propName.equals(cDisablePushDescriptor)) || propName.equals(cRemoteAgent)) {
				if (propValue == null)
					continue;
				if (propValue.equalsIgnoreCase(cYES) || propValue.equalsIgnoreCase(cTRUE)) {
					disablePushDescriptor = true;
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "saving property this.disablePushDescriptor = true from " + propName + " for " + this.toString());
					}
				}
			} else if (propName.equals(cDisableEonsRcvlet)) {
				if (propValue == null)
					continue;
				if (propValue.equalsIgnoreCase(cYES) || propValue.equalsIgnoreCase(cTRUE)) {
					// This switches off the whole owning receivelet, not just this metric.
					eonsReceivelet.setDisableEonsRcvlet();
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "saving property this.eonsReceivelet.disableEonsRcvlet = true " + propName + " for " + this.toString());
					}
				}
			} else if ((propName.equals(cEonsPort)) || (propName.equals(cEonsPortDynamic)) || (propName.equals(cEonsPortStatic))) {
				if (propValue == null)
					continue;
				// When parsing fails, -1 stays and is still stored in the port field that the
				// property names.
				int onsPortInt = -1;
				try {
					onsPortInt = Integer.parseInt(propValue);
				} catch (NumberFormatException ne) {
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "eons port is not a Integer from = " + propValue + " from " + propName + " error " + ne + " for " + this.toString());
					}
				}
				if (logger.isDebugEnabled()) {
					logger.debug("CRSeOns:" + "saving property eons port = " + propValue + " from " + propName + " for " + this.toString());
				}
				if (propName.equals(cEonsPort)) {
					onsPort_instance = onsPortInt;
				} else if (propName.equals(cEonsPortDynamic)) {
					onsPort_dynamic = onsPortInt;
				} else if (propName.equals(cEonsPortStatic)) {
					onsPort_static = onsPortInt;
				}
			} else if (propName.equals(cRefreshStateMarkerFileName)) {
				if (propValue == null)
					continue;
				refreshStateFile = propValue;
				if (logger.isDebugEnabled()) {
					logger.debug("CRSeOns:" + "saving property this.refreshStateFile = " + propValue + " from " + propName + " for " + this.toString());
				}
			} else {
				// Unrecognised property names are only logged and have no other effect.
				logger.info("CRSeOns:" + "metric property " + propName.toString() + " is not used in rcvlet for " + this.toString());
			}
		}
		// The outer parentheses wrap every AND-ed clause. Without any clause the filter becomes
		// the empty string, not null.
		if (subscriptionString != null) {
			subscriptionString = cSubscriptionOPEN + subscriptionString + cSubscriptionCLOSE;
		} else {
			subscriptionString = "";
		}
		if (logger.isDebugEnabled()) {
			logger.debug("CRSeOns:" + "Successfully Constructed EonsMetricObject for " + targetId.getTypeName() + " target " + targetId.getName() + " Metric " + this.metricName);
		}
	}

	/**
	 * Usually called from a thread other than the subscription thread. The flag is set before
	 * closing, so the loop sees the deletion on its next check and does not set up a new
	 * subscriber. A failure from close or shutdown reaches the caller as a ReceiveletException.
	 */
	public void markMetricDeleted() throws ReceiveletException {
		if (logger.isTraceEnabled()) {
			logger.trace("CRSeOns:marking this metric as deleted " + this.toString());
		}
		synchronized (eonsMetricLock) {
			this.metricDeleted = true;
			closeSubscriber();
			shutdownONS();
		}
	}

	/**
	 * run calls this after the start marker file attempt and before the subscription loop begins.
	 */
	public void markMetricStarted() {
		if (logger.isTraceEnabled()) {
			logger.trace("CRSeOns:marking this metric as Started  " + this.toString());
		}
		synchronized (eonsMetricLock) {
			this.metricStarted = true;
		}
	}

	/**
	 * Registers this metric with the receivelet before bootstrapping a new context. Any failure is
	 * logged and rethrown as a ReceiveletException without a cause. In beginSubscription this ends
	 * the whole loop rather than starting a retry.
	 */
	public ONS getONS() throws ReceiveletException {
		if (logger.isDebugEnabled()) {
			logger.debug("CRSeOns:" + "EonsMetric.getOns:Invoked to Initialize the eons connection context for metric " + this.toString());
		}
		try {
			if (logger.isDebugEnabled()) {
				logger.debug("CRSeOns:" + "EonsMetric.getOns:Initializing the eons connection context for metric " + this.toString());
			}
			eonsReceivelet.setOnsBooter(this);
			synchronized (eonsMetricLock) {
				this.ons = ONSFactory.bootstrapONS();
			}
			if (logger.isDebugEnabled()) {
				logger.debug("CRSeOns:" + "EonsMetric.getOns:Successfully initialized the eons connection context for metric " + this.toString());
			}
			return this.ons;
		} catch (Exception e) {
			logger.error("CRSeOns:" + "EonsMetric.getOns:Failed to Initialize the eons connection context for metric " + this.toString(), e);
			throw new ReceiveletException(ReceiveletExceptionType.INTERNAL_EXCEPTION, "CRSeOns:" + "EonsMetric.getOns:Failed to Initialize the eons connection context CRSeOns for metric " + this.toString(), null);
		}
	}

	/**
	 * Idempotent: a null subscriber means it is already closed, so calling this again does
	 * nothing. When close throws, the field keeps the old subscriber and the caller gets a
	 * ReceiveletException.
	 */
	public void closeSubscriber() throws ReceiveletException {
		if (logger.isDebugEnabled()) {
			logger.debug("CRSeOns:" + "EonsMetric.closeSubscriber:Begin for " + this.toString());
		}
		try {
			synchronized (eonsMetricLock) {
				if (subscriber == null) {
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "EonsMetric.closeSubscriber:subscriber is already closed for " + this.toString());
					}
					return;
				}
				if (logger.isDebugEnabled()) {
					logger.debug("CRSeOns:" + "EonsMetric.closeSubscriber:closing the subscriber for " + this.toString());
				}
				subscriber.close();
				subscriber = null;
			}
			if (logger.isDebugEnabled()) {
				logger.debug("CRSeOns:" + "EonsMetric.closeSubscriber:Successfully closed the eons subscriber for " + this.toString());
			}
		} catch (Exception e) {
			logger.error("CRSeOns:" + "EonsMetric.closeSubscriber:Failed to close the eons subscriber for " + this.toString(), e);
			throw new ReceiveletException(ReceiveletExceptionType.INTERNAL_EXCEPTION, "CRSeOns:" + "EonsMetric.closeSubscriber:Failed to close the eons subscriber for " + this.toString(), null);
		}
	}

	/**
	 * Idempotent like closeSubscriber: a null context returns at once. When shutdown throws, the
	 * field is left set and the caller gets a ReceiveletException.
	 */
	public void shutdownONS() throws ReceiveletException {
		if (logger.isDebugEnabled()) {
			logger.debug("CRSeOns:" + "EonsMetric.shutdownONS:Invoked shutdown of eons connection context for " + this.toString());
		}
		try {
			synchronized (eonsMetricLock) {
				if (ons == null) {
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "EonsMetric.shutdownONS:ons is already shutdown for " + this.toString());
					}
					return;
				}
				if (logger.isDebugEnabled()) {
					logger.debug("CRSeOns:" + "EonsMetric.shutdownONS:shutting down the connection context for " + this.toString());
				}
				ons.shutdown();
				ons = null;
			}
			if (logger.isDebugEnabled()) {
				logger.debug("CRSeOns:" + "EonsMetric.shutdownONS:Successfully shutdown the eons connection context " + this.toString());
			}
		} catch (Exception e) {
			logger.error("CRSeOns:" + "EonsMetric.shutdownONS:Failed to shutdown the eons connection context for " + this.toString(), e);
			throw new ReceiveletException(ReceiveletExceptionType.INTERNAL_EXCEPTION, "CRSeOns:" + "EonsMetric.shutdownONS:Failed to shutdown the eons connection context for " + this.toString(), null);
		}
	}

	/**
	 * Returns true once markMetricDeleted has run. The flag is never reset, so a deleted instance
	 * stays inactive.
	 */
	public boolean isMetricInActive() {
		if (logger.isTraceEnabled()) {
			logger.trace("CRSeOns:checking if  this metric as deleted " + this.toString());
		}
		return metricDeleted;
	}

	public boolean isMetricStarted() {
		if (logger.isTraceEnabled()) {
			logger.trace("CRSeOns:checking if  this metric is started " + this.toString());
		}
		return metricStarted;
	}

	public TargetID getTargetId() {
		return this.targetId;
	}

	public Logger getLogger() {
		return this.logger;
	}

	public boolean getSendMetricRow() {
		return sendMetricRow;
	}

	public EonsReceivelet getEonsReceivelet() {
		return eonsReceivelet;
	}

	public ArrayList<ColumnDesc> getMetricColumns() {
		return metricColumns;
	}

	public String getMetricName() {
		return this.metricName;
	}

	/**
	 * Steps in order: write the start marker file (a failure is logged and does not stop the
	 * start), mark the metric started, then block in beginSubscription until it is deleted or
	 * fails. Exceptions end the thread after logging.
	 */
	public void run() {
		if (logger.isDebugEnabled()) {
			logger.debug("CRSeOns:" + "EonsMetric.run:Begin recievelet thread for " + this.toString());
		}
		try {
			/* use this class's classloader as the thread context classloader */
			Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
			try {
				if (logger.isDebugEnabled()) {
					logger.debug("CRSeOns:" + "EonsMetric.run:invoking touchMarkerFileForCollection for " + this.toString());
				}
				touchMarkerFileForCollection(targetId, refreshStateFile);
			} catch (Exception e) {
				logger.error("CRSeOns:" + "EonsMetric.run:Failed to create a marker file for fetchlet when starting the metric subscription for " + this.toString(), e);
			}
			this.markMetricStarted();
			beginSubscription();
			if (logger.isDebugEnabled()) {
				logger.debug("CRSeOns:" + "EonsMetric.run:Completed recievelet thread for " + this.toString());
			}
		} catch (Exception e) {
			logger.error("CRSeOns:" + "EonsMetric.run:Failed in recievelet thread for " + this.toString(), e);
		}
	}

	public int getEonsPort() {
		return 2016;
	}

	/**
	 * Tag added to every log and error message, for example " #3-cluster target c1 Metric
	 * Response" for count 3.
	 */
	public String toString() {
		return " #" + metricCount + "-" + targetId.getTypeName() + " target " + targetId.getName() + " Metric " + this.metricName;
	}

	/**
	 * Each pass exits when the metric is deleted, bootstraps the context if missing, and creates a
	 * subscriber if missing. If creation throws or returns null, both are torn down, the thread
	 * waits 4000 ms and the pass repeats. The pass then waits for one event and processes it. Loop
	 * exit closes both handles. Any exception ends the loop, tears down and rethrows, including a
	 * bootstrap failure or an interrupt during the sleep.
	 */
	public void beginSubscription() throws ReceiveletException {
		if (logger.isDebugEnabled()) {
			logger.debug("CRSeOns:" + "beginSubscription:Begin eons Subscritpion for " + this.toString());
		}
		MessageNotification msg;
		try {
			while (true) {
				if (logger.isTraceEnabled()) {
					logger.trace("CRSeOns:" + "beginSubscription:In the subscription loop for " + this.toString());
				}
				if (isMetricInActive()) {
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "beginSubscription:Metric is deleted, ending subscription for " + this.toString());
					}
					break;
				}
				// Covers both the first pass and every pass after a failed subscriber attempt,
				// because shutdownONS sets this field back to null.
				if (ons == null) {
					ons = getONS();
					if (ons == null) {
						if (logger.isDebugEnabled()) {
							logger.debug("CRSeOns:" + "beginSubscription:Failed to initialize eons context for" + this.toString());
						}
						continue;
					}
				}
				if (subscriber == null) {
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "beginSubscription::subscriber is null, in the process to create new subscriber " + this.toString());
					}
					if (this.subscriptionString != null) {
						if (logger.isDebugEnabled()) {
							logger.debug("CRSeOns:" + "beginSubscription:subscription string to be used is " + subscriptionString + " " + this.toString());
						}
					} else {
						if (logger.isDebugEnabled()) {
							logger.debug("CRSeOns:" + "beginSubscription:subscription string to be used is null  " + this.toString());
						}
					}
					try {
						subscriber = ons.createSubscriber(subscriptionString, "CRSeOns", null, null);
					} catch (Exception e) {
						logger.error("CRSeOns:" + "beginSubscription:Failed to create Subscription with exception for " + this.toString(), e);
						if (logger.isDebugEnabled()) {
							logger.debug("CRSeOns:" + "beginSubscription:Failed to create subscription, Invoked shutdownONS of eons connection context for metric " + this.toString());
						}
						closeSubscriber();
						shutdownONS();
						if (logger.isDebugEnabled()) {
							logger.debug("CRSeOns:" + "beginSubscription:Failed to create subscription, ons shutdown, Sleeping for " + cSleepTimeSecsBeforeReSubscribe + " before retrying eons subscription context for metric " + this.toString());
						}
						// The context is already shut down at this point, so after the 4 * 1000 =
						// 4000 ms pause the next pass bootstraps a fresh context before trying to
						// subscribe again.
						Thread.sleep(cSleepTimeSecsBeforeReSubscribe * 1000);
						continue;
					}
					if (subscriber == null) {
						logger.warn("CRSeOns" + "beginSubscription:ons.createSubscriber returned a null subscriber, Failed to create eons subscriber" + this.toString());
						if (logger.isDebugEnabled()) {
							logger.debug("CRSeOns:" + "beginSubscription:ons.createSubscriber returned a null subscriber," + "Invoked shutdownONS of eons connection context for metric " + this.toString());
						}
						closeSubscriber();
						shutdownONS();
						if (logger.isDebugEnabled()) {
							logger.debug("CRSeOns:" + "beginSubscription:ons.createSubscriber returned a null subscriber," + "ons shutdown, Sleeping for " + cSleepTimeSecsBeforeReSubscribe + " before retrying eons subscription context for metric " + this.toString());
						}
						Thread.sleep(cSleepTimeSecsBeforeReSubscribe * 1000);
						continue;
					} else {
						if (logger.isDebugEnabled()) {
							logger.debug("CRSeOns:" + "beginSubscription:Successfully Created eons subscriber for " + this.toString());
						}
					}
				} else {
					if (logger.isTraceEnabled()) {
						logger.trace("CRSeOns:" + "beginSubscription:Valid subscriber exists, use the valid subscriber " + this.toString());
					}
				}
				if (logger.isTraceEnabled()) {
					logger.trace("CRSeOns:" + "beginSubscription:Waiting for notifications for " + this.toString());
				}

				// Without blocking, the timed wait lets the loop recheck the deleted flag at least
				// once per timeout, every 4000 ms with the default of 4 seconds.
				if (blockForEvents) {
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "beginSubscription:blocking for events for " + this.toString());
					}
					msg = (MessageNotification) subscriber.receive(blockForEvents);
				} else {
					msg = (MessageNotification) subscriber.receive(blockSecsForEvents * 1000 /* wait for blockSecsForEvents */);// milliseconds
				}
				// A null message means the wait ran out with no event. The loop goes back to the
				// deletion check.
				if (msg == null)
					continue;
				if (logger.isDebugEnabled()) {
					logger.debug("CRSeOns:" + "beginSubscription:Received Notification for " + this.toString() + " Notification = " + msg.toString());
				}
				// Checked again because markMetricDeleted may have run during the wait. A message
				// received after deletion is then discarded.
				if (!isMetricInActive()) {
					// processEonsEvent catches and reports its own failures, so one bad event does
					// not end the subscription.
					processEonsEvent(msg);
				} else {
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "beginSubscription:Metric is deleted, ending subscription for " + this.toString());
					}
					break;
				}
			}
			if (logger.isDebugEnabled()) {
				logger.debug("CRSeOns:" + "beginSubscription:Completed eons Subscritpion for " + this.toString());
			}
			// Both calls return early when the handles are already null, for example after
			// markMetricDeleted closed them, so this teardown has no further effect in that case.
			closeSubscriber();
			shutdownONS();
		} catch (Exception e) {
			// Tears down before rethrowing, so a failed loop leaves no open subscriber or context
			// for this metric.
			closeSubscriber();
			shutdownONS();
			logger.error("CRSeOns:" + "beginSubscription:Failed in eons Subscription for " + this.toString(), e);
			throw new ReceiveletException(ReceiveletExceptionType.INTERNAL_EXCEPTION, "CRSeOns:" + "beginSubscription:Failed in eons Subscritpion for " + this.toString(), null);
		}
	}

	/**
	 * Fills the holder in four stages: alert state and count from the instance counts,
	 * profile-change overrides, VIP relocation, the additional message, and finally the metric
	 * key. The event type must be non-null, since the profile-change check calls equals on it.
	 */
	public void deriveResourceStatusMetricValues(EonsEventPayload eventBody, EonsMetricFields eonsMetricFields) {

		// derive the alertCount and alertState
		if ((eventBody.getOnlineInstanceCount() == 0) && (eventBody.getIntermediateInstanceCount() == 0)) {
			if (eventBody.getOfflineInstanceCount() != 0) {

				eonsMetricFields.alertCompositeStatus = cEntityStateCOMPLETE_OFFLINE;
				eonsMetricFields.alertCount = (new Integer(eventBody.getOfflineInstanceCount())).toString();
				eonsMetricFields.alertState = cEntityStateOFFLINE;
				if (sendNotOnlineMessage) {
					eonsMetricFields.resourceStatusAdditionalMessage = " ( 0  " + cEntityStateNOT_ONLINE_OR_INT + "  )";
				}
			} else if (eventBody.getUnknownInstanceCount() != 0) {
				eonsMetricFields.alertCompositeStatus = cEntityStateCOMPLETE_UNKNOWN;
				eonsMetricFields.alertCount = (new Integer(eventBody.getUnknownInstanceCount())).toString();
				eonsMetricFields.alertState = cEntityStateUNKNOWN;
				if (sendNotOnlineMessage) {
					eonsMetricFields.resourceStatusAdditionalMessage = " ( 0  " + cEntityStateNOT_ONLINE_OR_INT + "  )";
				}
			} else {
				eonsMetricFields.alertCompositeStatus = cEntityStateCOMPLETE_OFFLINE;
				eonsMetricFields.alertCount = (new Integer(eventBody.getTotalInstanceCount())).toString();
				eonsMetricFields.alertState = cEntityStateOFFLINE;
				if (sendNotOnlineMessage) {
					eonsMetricFields.resourceStatusAdditionalMessage = " ( 0  " + cEntityStateNOT_ONLINE_OR_INT + "  )";
				}
			}
		} else if ((eventBody.getOnlineInstanceCount() != 0) && (eventBody.getOnlineInstanceCount() == eventBody.getTotalInstanceCount())) {
			eonsMetricFields.alertCompositeStatus = cEntityStateCOMPLETE_ONLINE;
			eonsMetricFields.alertCount = (new Integer(eventBody.getOnlineInstanceCount())).toString();
			eonsMetricFields.alertState = cEntityStateONLINE;
		} else if ((eventBody.getIntermediateInstanceCount() != 0) && (eventBody.getIntermediateInstanceCount() == eventBody.getTotalInstanceCount())) {
			eonsMetricFields.alertCompositeStatus = cEntityStateCOMPLETE_INTERMEDIATE;
			eonsMetricFields.alertCount = (new Integer(eventBody.getIntermediateInstanceCount())).toString();
			eonsMetricFields.alertState = cEntityStateINTERMEDIATE;
		} else if ((eventBody.getOnlineInstanceCount() != 0) && (eventBody.getOnlineInstanceCount() < eventBody.getTotalInstanceCount())) {
			if (eventBody.getUnknownInstanceCount() != 0) {
				eonsMetricFields.alertCompositeStatus = cEntityStatePARTIALLY_UNKNOWN;
				eonsMetricFields.alertCount = (new Integer(eventBody.getUnknownInstanceCount())).toString();
				eonsMetricFields.alertState = cEntityStateUNKNOWN;
			} else if (eventBody.getOfflineInstanceCount() != 0) {
				eonsMetricFields.alertCompositeStatus = cEntityStatePARTIALLY_OFFLINE;
				eonsMetricFields.alertCount = (new Integer(eventBody.getOfflineInstanceCount())).toString();
				eonsMetricFields.alertState = cEntityStateOFFLINE;
			} else if (eventBody.getIntermediateInstanceCount() != 0) {
				eonsMetricFields.alertCompositeStatus = cEntityStatePARTIALLY_INTERMEDIATE;
				eonsMetricFields.alertCount = (new Integer(eventBody.getIntermediateInstanceCount())).toString();
				eonsMetricFields.alertState = cEntityStateINTERMEDIATE;
			} else {
				// Reached when the offline count is zero here, so the alert count becomes "0".
				eonsMetricFields.alertCompositeStatus = cEntityStatePARTIALLY_OFFLINE;
				eonsMetricFields.alertCount = (new Integer(eventBody.getOfflineInstanceCount())).toString();
				eonsMetricFields.alertState = cEntityStateOFFLINE;
			}
		} else if ((eventBody.getIntermediateInstanceCount() != 0) && (eventBody.getIntermediateInstanceCount() < eventBody.getTotalInstanceCount())) {
			if (eventBody.getUnknownInstanceCount() != 0) {
				eonsMetricFields.alertCompositeStatus = cEntityStatePARTIALLY_UNKNOWN;
				eonsMetricFields.alertCount = (new Integer(eventBody.getUnknownInstanceCount())).toString();
				eonsMetricFields.alertState = cEntityStateUNKNOWN;
			} else if (eventBody.getOfflineInstanceCount() != 0) {
				eonsMetricFields.alertCompositeStatus = cEntityStatePARTIALLY_OFFLINE;
				eonsMetricFields.alertCount = (new Integer(eventBody.getOfflineInstanceCount())).toString();
				eonsMetricFields.alertState = cEntityStateOFFLINE;
			} else {
				eonsMetricFields.alertCompositeStatus = cEntityStatePARTIALLY_INTERMEDIATE;
				eonsMetricFields.alertCount = (new Integer(eventBody.getIntermediateInstanceCount())).toString();
				eonsMetricFields.alertState = cEntityStateINTERMEDIATE;
			}
		} else {
			eonsMetricFields.alertCompositeStatus = cEntityStateCOMPLETE_UNKNOWN;
			eonsMetricFields.alertState = cEntityStateUNKNOWN;

			if (eventBody.getUnknownInstanceCount() != 0) {
				eonsMetricFields.alertCount = (new Integer(eventBody.getUnknownInstanceCount())).toString();
			} else if (eventBody.getTotalInstanceCount() != 0) {
				eonsMetricFields.alertCount = (new Integer(eventBody.getTotalInstanceCount())).toString();
			} else if (eventBody.getOfflineInstanceCount() != 0) {
				eonsMetricFields.alertCount = (new Integer(eventBody.getOfflineInstanceCount())).toString();
			} else if (eventBody.getIntermediateInstanceCount() != 0) {
				eonsMetricFields.alertCount = (new Integer(eventBody.getIntermediateInstanceCount())).toString();
			} else if (eventBody.getOnlineInstanceCount() != 0) {
				eonsMetricFields.alertCount = (new Integer(eventBody.getOnlineInstanceCount())).toString();
			}
			if (sendNotOnlineMessage) {
				eonsMetricFields.resourceStatusAdditionalMessage = " ( 0  " + cEntityStateNOT_ONLINE_OR_INT + "  )";
			}
		}
		// A profile change reporting DELETE replaces all three status fields. Reporting ADD
		// changes only an offline count that is absent or "0" to the total count. The comparison
		// on alertState uses identity, which works because every assignment above uses the
		// constants.
		if (eventBody.getEventType().equals("CRS_RESOURCE_PROFILE_CHANGE")) {
			if ((getEventValue(eventBody) != null) && (getEventValue(eventBody).equals(cEntityStateDELETE))) {
				eonsMetricFields.alertCompositeStatus = cEntityStateDELETE;
				eonsMetricFields.alertCount = (new Integer(eventBody.getTotalInstanceCount())).toString();
				eonsMetricFields.alertState = cEntityStateDELETED;
			} else if ((getEventValue(eventBody) != null) && (getEventValue(eventBody).equals("ADD")) && (eonsMetricFields.alertState == cEntityStateOFFLINE) && ((eonsMetricFields.alertCount == null) || eonsMetricFields.alertCount.equals("0"))) {
				eonsMetricFields.alertCount = (new Integer(eventBody.getTotalInstanceCount())).toString();
			}
		}
		// VIP relocation state
		if (eventBody.getEntitySubType() != null) {
			if (eventBody.getEntitySubType().contains(cResourceTypeVip)) {
				if ((eventBody.getStateDetails() != null) && (eventBody.getStateDetails().contains(cStateDetailsFailedOver))) {
					if ((eventBody.getCurrentState() != null) && (eventBody.getCurrentState().contains(cEntityStateINTERMEDIATE))) {
						if ((eventBody.getResourceLocation() != null) && (eventBody.getEntityName() != null) && !(eventBody.getEntityName().contains("." + eventBody.getResourceLocation() + "."))) {
							eonsMetricFields.resourceRelocated = cTRUE;
							eonsMetricFields.vipRelocatedMessage = cResourceRelocatedMessage + " " + eventBody.getResourceLocation();
						} else {
							eonsMetricFields.resourceRelocated = cResourceRelocatedNotDefined;
						}
					} else {
						eonsMetricFields.resourceRelocated = cResourceRelocatedNotDefined;
					}
				} else if ((eventBody.getCompositeState() != null) && (eventBody.getCompositeState().equals(cEntityStateFirstOnline)) && (eventBody.getResourceLocation() != null) && (eventBody.getEntityName() != null) && (eventBody.getEntityName().contains("." + eventBody.getResourceLocation() + "."))) {
					eonsMetricFields.resourceRelocated = cResourceRelocatedFalse;
				}
			}
		}
		// build the additional metric message
		if (eonsMetricFields.metricAdditionalMessage == null)
			eonsMetricFields.metricAdditionalMessage = new String();
		if (eonsMetricFields.vipRelocatedMessage != null)
			eonsMetricFields.metricAdditionalMessage = eonsMetricFields.metricAdditionalMessage + " " + eonsMetricFields.vipRelocatedMessage;
		else if (eonsMetricFields.resourceStatusAdditionalMessage != null)
			eonsMetricFields.metricAdditionalMessage = eonsMetricFields.metricAdditionalMessage + " " + eonsMetricFields.resourceStatusAdditionalMessage;
		if (sendReasonMessage && eventBody.getReason() != null && reasonHashTable.get(eventBody.getReason()) != null) {
			eonsMetricFields.metricAdditionalMessage = eonsMetricFields.metricAdditionalMessage + " " + reasonHashTable.get(eventBody.getReason());
		}

		// Derive the metricKey from the eventBody
		if (this.useEventInKey && eventBody.getEventType() != null) {
			eonsMetricFields.metricKey = eventBody.getEventType();
		}
		// Presence is tested on getEventTime, but the text appended is getEventTimeString.
		if (this.useTimestampInKey && eventBody.getEventTime() != null) {
			if (eonsMetricFields.metricKey != null) {
				eonsMetricFields.metricKey = eonsMetricFields.metricKey.concat(cKeyDelimiter);
				eonsMetricFields.metricKey = eonsMetricFields.metricKey.concat(eventBody.getEventTimeString());
			} else {
				eonsMetricFields.metricKey = eventBody.getEventTimeString();
			}
		}
		if (this.useCounterInKey) {
			int eventCount = eventCounter.incrementAndGet();
			if (eonsMetricFields.metricKey != null) {
				eonsMetricFields.metricKey = eonsMetricFields.metricKey.concat(cKeyDelimiter);
				eonsMetricFields.metricKey = eonsMetricFields.metricKey.concat(Integer.toString(eventCount));
			} else {
				eonsMetricFields.metricKey = Integer.toString(eventCount);
			}
		}
		if (this.useEntityTypeInKey && eventBody.getEntityType() != null) {
			if (eonsMetricFields.metricKey != null) {
				eonsMetricFields.metricKey = eonsMetricFields.metricKey.concat(cKeyDelimiter);
				eonsMetricFields.metricKey = eonsMetricFields.metricKey.concat(eventBody.getEntityType());
			} else {
				eonsMetricFields.metricKey = eventBody.getEntityType();
			}
		}
		if (this.useSubTypeInKey && eventBody.getEntitySubType() != null) {
			if (eonsMetricFields.metricKey != null) {
				eonsMetricFields.metricKey = eonsMetricFields.metricKey.concat(cKeyDelimiter);
				eonsMetricFields.metricKey = eonsMetricFields.metricKey.concat(eventBody.getEntitySubType());
			} else {
				eonsMetricFields.metricKey = eventBody.getEntitySubType();
			}
		}
		// append the entity name to the metric key
		if (logger.isDebugEnabled()) {
			logger.debug("CRSeOns:" + " attempting to append entityName to key");
		}
		// Unlike the other parts, the entity name has no flag and is always appended when present.
		if (eventBody.getEntityName() != null) {
			if (logger.isDebugEnabled()) {
				logger.debug("CRSeOns:" + " Append entityName " + eventBody.getEntityName() + " to metric key ");
			}
			if (eonsMetricFields.metricKey != null) {
				if (logger.isDebugEnabled()) {
					logger.debug("CRSeOns:" + " concating entityName " + eventBody.getEntityName() + " to metric key " + eonsMetricFields.metricKey);
				}
				eonsMetricFields.metricKey = eonsMetricFields.metricKey.concat(cKeyDelimiter);
				eonsMetricFields.metricKey = eonsMetricFields.metricKey.concat(eventBody.getEntityName());
			} else {
				eonsMetricFields.metricKey = eventBody.getEntityName();
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug("CRSeOns:" + " metricKey=" + eonsMetricFields.metricKey);
		}
		if (this.useIdInKey && eventBody.getResourceInstanceId() != null) {
			if (eonsMetricFields.metricKey != null) {
				eonsMetricFields.metricKey = eonsMetricFields.metricKey.concat(cKeyDelimiter);
				eonsMetricFields.metricKey = eonsMetricFields.metricKey.concat(eventBody.getResourceInstanceId());
			} else {
				eonsMetricFields.metricKey = eventBody.getResourceInstanceId();
			}
		}
	}

	/**
	 * Always returns a non-null value, which the status mapping in processEonsEvent relies on when
	 * it calls equals. The first non-null of state, current state, derived state and composite
	 * state wins. After those, the event type decides, then target state, then previous state,
	 * then the event type itself or UNKNOWN.
	 */
	public String getEventValue(EonsEventPayload eventBody) {
		// Derive the eventValue from the eventBody, falling through the possible state attributes
		if (eventBody.getState() != null) {
			return eventBody.getState();
		} else if (eventBody.getCurrentState() != null) {
			return eventBody.getCurrentState();
		} else if (eventBody.getDerivedState() != null) {
			return eventBody.getDerivedState();
		} else if (eventBody.getCompositeState() != null) {
			return eventBody.getCompositeState();
		} else if (((eventBody.getEventType() != null) && (eventBody.getEventType().contains("PROFILE_CHANGE")))) {
			if (eventBody.getProfileOperation() != null) {
				return eventBody.getProfileOperation();
			} else if (eventBody.getProfileAddOperation() != null) {
				return eventBody.getProfileAddOperation();
			} else if (eventBody.getProfileDeleteOperation() != null) {
				return eventBody.getProfileDeleteOperation();
			} else if (eventBody.getProfileModifyOperation() != null) {
				return eventBody.getProfileModifyOperation();
			} else {
				return cEventValueUnknown;
			}
		} else if (((eventBody.getEventType() != null) && (eventBody.getEventType().contains("CRS_NOT_RESTARTING")))) {
			return eventBody.getEventType();
		} else if (((eventBody.getEventType() != null) && (eventBody.getEventType().contains("CRS_ACTION_FAILURE")))) {
			return eventBody.getEventType();
		} else if (((eventBody.getEventType() != null) && (eventBody.getEventType().contains("NODE")))) {
			if (eventBody.getAffectedServerState() != null) {
				return eventBody.getAffectedServerState();
			} else if (eventBody.getEventType() != null) {
				return eventBody.getEventType();
			} else {
				return cEventValueUnknown;
			}
		} else if (((eventBody.getEventType() != null) && (eventBody.getEventType().contains("SERVER")))) {
			if (eventBody.getAffectedServerState() != null) {
				return eventBody.getAffectedServerState();
			} else if (eventBody.getEventType() != null) {
				return eventBody.getEventType();
			} else {
				return cEventValueUnknown;
			}
		} else if (eventBody.getTargetState() != null) {
			return eventBody.getTargetState();
		} else if (eventBody.getPreviousState() != null) {
			return eventBody.getPreviousState();
		} else {
			if (eventBody.getEventType() != null) {
				return eventBody.getEventType();
			} else {
				return cEventValueUnknown;
			}
		}
	}

	/**
	 * Runs on the subscription thread and blocks it, so no new events are received while it
	 * retries. If the metric is already inactive on entry, nothing is sent and nothing is
	 * reported. The loop ends after a successful send or after one reportError. Only an
	 * unknown-target failure is retried, every 60 s while the metric stays active.
	 */
	public void reportMetricResults(MessageNotification eonsNotification, CollectionResult colResult) {
		int sendRetryCount = 0;
		while (!isMetricInActive()) {
			if (logger.isDebugEnabled()) {
				logger.debug("CRSeOns:" + "EonsMetric.reportMetricResults:Begin for " + this.toString());
			}
			// Counts delivery attempts. The count appears only in the log and error texts.
			sendRetryCount++;
			try {
				// Both branches make the same reportDataWithThresholding call. sendMetricRow
				// changes only the debug text.
				if (sendMetricRow) {
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "EonsMetric.reportMetricResults:Sending metric with thresholding for " + this.toString());
					}
					eonsReceivelet.recvletCallbacks.reportDataWithThresholding(eonsReceivelet, targetId, metricName, colResult, "CRSeOns", getMetricColumns());
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "EonsMetric.reportMetricResults:Successfully sent metric with thresholding for " + this.toString());
					}
				} else {
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "EonsMetric.reportMetricResults:Sending only thresholds for events for " + this.toString());
					}
					eonsReceivelet.recvletCallbacks.reportDataWithThresholding(eonsReceivelet, targetId, metricName, colResult, "CRSeOns", getMetricColumns());
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "EonsMetric.reportMetricResults:Successfully sent only thresholds for " + this.toString());
					}
				}
				if (logger.isDebugEnabled()) {
					logger.debug("CRSeOns:" + "EonsMetric.reportMetricResults:Completed processing eons event for " + this.toString());
				}
				break;
			} catch (ReceiveletException e) {
				// an unknown target is retried until the target comes back or the metric is deleted
				if (e.getMessage().matches(cUnknownTargetExceptionMsgPattern)) {
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "EonsMetric.reportMetricResults:Failed processing eons event at " + sendRetryCount + " retries , will try again as Target is Unknown, wil rety till target comes back before processing any events for " + this.toString());
					}
					try {
						Thread.sleep(cResendIntervalSecsForDownTarget * 1000);
					} catch (InterruptedException ie) {
						logger.warn("CRSeOns:" + "EonsMetric.reportMetricResults:Failed processing eons event after " + sendRetryCount + " retries, exception in Thread.sleep dropping the event for " + this.toString(), ie);
						// The error time is formatted as yyyy-MM-dd HH:mm:ss in the default locale
						// and time zone, for example 2020-01-02 03:04:05.
						SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
						String repErrorTimestamp = formatter.format(new Date());
						eonsReceivelet.recvletCallbacks.reportError(eonsReceivelet, targetId, metricName, repErrorTimestamp, "CRSeOns:" + "Failed processing after " + sendRetryCount + " retries, exception in Thread.sleep, dropping the event eons event " + eonsNotification.toString() + " for metric " + this.toString() + " stack error: " + ie.toString(), false);
						break;
					}
					// The next attempt runs only if the metric is still active. A deleted metric
					// falls through and drops the event with an error report.
					if (!isMetricInActive()) {
						continue;
					}
					logger.warn("CRSeOns:" + "EonsMetric.reportMetricResults:Failed processing eons event after " + sendRetryCount + " retries, dropping the event for " + this.toString(), e);
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
					String repErrorTimestamp = formatter.format(new Date());
					eonsReceivelet.recvletCallbacks.reportError(eonsReceivelet, targetId, metricName, repErrorTimestamp, "CRSeOns:" + "Failed processing after " + sendRetryCount + " retries, dropping the event eons event " + eonsNotification.toString() + " for metric " + this.toString() + " stack error: " + e.toString(), false);
					break;
				}
				// Any other ReceiveletException is reported once and the event is dropped, with no
				// retry.
				logger.warn("CRSeOns:" + "EonsMetric.reportMetricResults:Failed processing eons event for " + this.toString(), e);
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
				String repErrorTimestamp = formatter.format(new Date());
				eonsReceivelet.recvletCallbacks.reportError(eonsReceivelet, targetId, metricName, repErrorTimestamp, "CRSeOns:" + "Failed processing eons event " + eonsNotification.toString() + " for metric " + this.toString() + " stack error: " + e.toString(), false);
				break;
			} catch (Exception e) {
				logger.warn("CRSeOns:" + "EonsMetric.reportMetricResults:Failed processing eons event for " + this.toString(), e);
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
				String repErrorTimestamp = formatter.format(new Date());
				eonsReceivelet.recvletCallbacks.reportError(eonsReceivelet, targetId, metricName, repErrorTimestamp, "CRSeOns:" + "Failed processing eons event " + eonsNotification.toString() + " for metric " + this.toString() + " stack error: " + e.toString(), false);
				break;
			}
		}

	}

	/**
	 * Steps in order: parse the payload, apply the resource-type, status-only and node-locality
	 * filters, derive status and key, build one row in column order, stop if deleted, touch the
	 * event's marker file, then report. Any exception, including an unmapped column, is reported
	 * through reportError and swallowed, so the subscription loop goes on.
	 */
	public void processEonsEvent(MessageNotification eonsNotification) throws ReceiveletException {
		if (logger.isDebugEnabled()) {
			logger.debug("CRSeOns:" + "EonsMetric.processEonsEvent:Begin processing eons event for " + this.toString());
		}
		try {
			EonsEventPayload eventBody = EonsEventPayloadFactory.getEonsEventPayloadObject(eonsNotification, this);
			// Resource-type filter. With verb "NO", an event is skipped when its subtype starts
			// with any listed prefix. With any other verb, it is skipped when its subtype starts
			// with none of the listed prefixes.
			// Events with no subtype always pass.
			if (resourceType != null) {
				if (resourceTypeVerb != null && resourceTypeVerb.equals(cResourceTypeVerbNO)) {
					if (eventBody.getEntitySubType() != null) {
						for (int i = 0; i < resourceType.size(); i++) {
							if (eventBody.getEntitySubType().startsWith(resourceType.get(i))) {
								if (logger.isDebugEnabled()) {
									logger.debug("CRSeOns:" + "EonsMetric.processEonsEvent:Skipping this event no metric sent, as resource type " + eventBody.getEntitySubType() + " matches the resource type to skip " + resourceType.get(i));
								}
								return;
							}
						}
					}
				} else {
					if (eventBody.getEntitySubType() != null) {
						boolean resourceTypeMatched = false;
						for (int i = 0; i < resourceType.size(); i++) {
							if (eventBody.getEntitySubType().startsWith(resourceType.get(i))) {
								resourceTypeMatched = true;
							}
						}
						if (!resourceTypeMatched) {
							if (logger.isDebugEnabled()) {
								logger.debug("CRSeOns:" + "EonsMetric.processEonsEvent:Skipping this event no metric sent, as resource type " + eventBody.getEntitySubType() + " does not match the resource type to match " + resourceType);
							}
							return;
						}
					}
				}
			}
			// The four attributes are tested in order, and the first one equal to "MODIFY" drops
			// the event without reporting anything.
			if (sendStatusEventsOnly) { // skip MODIFY events, they are not status related
				if ((eventBody.getProfileOperation() != null) && (eventBody.getProfileOperation().equals("MODIFY"))) {
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "EonsMetric.processEonsEvent:Skipping this event no metric sent, as this is not a status event " + eventBody.toString());
					}
					return;
				} else if ((eventBody.getProfileModifyOperation() != null) && (eventBody.getProfileModifyOperation().equals("MODIFY"))) {
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "EonsMetric.processEonsEvent:Skipping this event no metric sent, as this is not a status event " + eventBody.toString());
					}
					return;
				} else if ((eventBody.getState() != null) && (eventBody.getState().equals("MODIFY"))) {
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "Skipping this event no metric sent, as this is not a status event " + eventBody.toString());
					}
					return;
				} else if ((eventBody.getCompositeState() != null) && (eventBody.getCompositeState().equals("MODIFY"))) {
					if (logger.isDebugEnabled()) {
						logger.debug("CRSeOns:" + "EonsMetric.processEonsEvent:Skipping this event no metric sent, as this is not a status event " + eventBody.toString());
					}
					return;
				}
			}
			// For the Response, CRSStatus and local_node_crs_status metrics, node and server
			// events about another node are dropped. The entity name, or the event node name when
			// the entity name is missing, is compared with localNodeName, or with the event's
			// source node when no local name is set. If neither is available, the event passes.
			// With local node "n1", an event for "n2" is dropped.
			if ((metricName.equals(cResponseMetric) || getMetricName().equals(cCRSStatusMetric) || (metricName.equals("local_node_crs_status"))) && (eventBody.getEntityType() != null) && ((eventBody.getEntityType().equals("node")) || (eventBody.getEntityType().equals("server")))) {
				if (eventBody.getEntityName() != null) {
					if (localNodeName != null) {
						if (!eventBody.getEntityName().equals(localNodeName)) {
							if (logger.isDebugEnabled()) {
								logger.debug("CRSeOns:" + "EonsMetric.processEonsEvent:Skipping this event as nodeName " + eventBody.getEntityName() + "from event does not match current local node " + localNodeName + " for Response metric " + eventBody.toString());
							}
							return;
						}
						if (logger.isDebugEnabled()) {
							logger.debug("CRSeOns:" + "EonsMetric.processEonsEvent:Proceeding to process this event as nodeName " + eventBody.getEntityName() + "from event matches current node for Response metric " + eventBody.toString());
						}
					} else if (eventBody.getSourceNode() != null) {
						if (!eventBody.getEntityName().equals(eventBody.getSourceNode())) {
							if (logger.isDebugEnabled()) {
								logger.debug("CRSeOns:" + "EonsMetric.processEonsEvent:Skipping this event as nodeName from event does not match current node " + eventBody.getSourceNode() + " for Response metric " + eventBody.toString());
							}
							return;
						}
						if (logger.isDebugEnabled()) {
							logger.debug("CRSeOns:" + "EonsMetric.processEonsEvent:Proceeding to process this event as nodeName " + eventBody.getEntityName() + " from event matches event Source Node for Response metric " + eventBody.toString());
						}
					}
				} else if (eventBody.getEventNodeName() != null) {
					if (localNodeName != null) {
						if (!eventBody.getEventNodeName().equals(localNodeName)) {
							if (logger.isDebugEnabled()) {
								logger.debug("CRSeOns:" + "EonsMetric.processEonsEvent:Skipping this event as nodeName " + eventBody.getEventNodeName() + "from event does not match current local node " + localNodeName + " for Response metric " + eventBody.toString());
							}
							return;
						}
						if (logger.isDebugEnabled()) {
							logger.debug("CRSeOns:" + "EonsMetric.processEonsEvent:Proceeding to process this event as nodeName " + eventBody.getEventNodeName() + "from event matches current node for Response metric " + eventBody.toString());
						}
					} else if (eventBody.getSourceNode() != null) {
						if (!eventBody.getEventNodeName().equals(eventBody.getSourceNode())) {
							if (logger.isDebugEnabled()) {
								logger.debug("CRSeOns:" + "EonsMetric.processEonsEvent:Skipping this event as nodeName from event does not match current node " + eventBody.getSourceNode() + " for Response metric " + eventBody.toString());
							}
							return;
						}
						if (logger.isDebugEnabled()) {
							logger.debug("CRSeOns:" + "EonsMetric.processEonsEvent:Proceeding to process this event as nodeName " + eventBody.getEventNodeName() + " from event matches event Source Node for Response metric " + eventBody.toString());
						}
					}
				}
			}

			// A fresh holder for each event means no status, message or key carries over from the
			// previous event.
			EonsMetricFields eonsMetricFields = new EonsMetricFields();
			// Derive the Metric Status and Metric Message attributes
			deriveResourceStatusMetricValues(eventBody, eonsMetricFields);
			/* Creating the JDBC Like row objects with values in the same order */
			CollectionRow row = eonsReceivelet.resultFactory.newCollectionRow();
			// The row must get exactly one value per metric column, in the columns' order. Any
			// column name not listed below throws, and then the whole event is reported as an
			// error.
			Iterator<ColumnDesc> mit = getMetricColumns().iterator();
			while (mit.hasNext()) {
				ColumnDesc mColDesc = mit.next();
				// All four key column names receive the same derived metric key.
				if (mColDesc.getColumnName().equals("crs_event_key")) {
					row.addCollectionRowColumn(new CollectionStringValue(eonsMetricFields.metricKey));
				} else if (mColDesc.getColumnName().equals("resource_status_key")) {
					row.addCollectionRowColumn(new CollectionStringValue(eonsMetricFields.metricKey));
				} else if (mColDesc.getColumnName().equals("resource_instance_key")) {
					row.addCollectionRowColumn(new CollectionStringValue(eonsMetricFields.metricKey));
				} else if (mColDesc.getColumnName().equals("css_node_key")) {
					row.addCollectionRowColumn(new CollectionStringValue(eonsMetricFields.metricKey));
				} else if (mColDesc.getColumnName().equals("metric_source")) {
					row.addCollectionRowColumn(new CollectionStringValue("CLUSTER_GENERATED"));
				} else if (mColDesc.getColumnName().equals("ons_event_type")) {
					row.addCollectionRowColumn(new CollectionStringValue(eventBody.getEventType()));
				} else if (mColDesc.getColumnName().equals("ons_event_time")) {
					row.addCollectionRowColumn(new CollectionStringValue(eventBody.getEventTimeString()));
				} else if (mColDesc.getColumnName().equals("crs_entity_type")) {
					row.addCollectionRowColumn(new CollectionStringValue(eventBody.getEntityType()));
				} else if (mColDesc.getColumnName().equals("crs_entity_subtype")) {
					row.addCollectionRowColumn(new CollectionStringValue(eventBody.getEntitySubType()));
				} else if (mColDesc.getColumnName().equals("crs_entity_name")) {
					row.addCollectionRowColumn(new CollectionStringValue(eventBody.getEntityName()));
				} else if (mColDesc.getColumnName().equals("crs_entity_id")) {
					row.addCollectionRowColumn(new CollectionStringValue(eventBody.getResourceInstanceId()));
				} else if ((mColDesc.getColumnName().equals("local_node_crs_status_value")) || (mColDesc.getColumnName().equals("CRS_status") && getMetricName().equals(cCRSStatusMetric)) || ((mColDesc.getColumnName().equals("Status") && (getMetricName().equals(cResponseMetric))))) {
					// ONLINE, ACTIVE, UP, or any value containing RECONFIGURING map to 1. Every
					// other value, whether it contains OFFLINE-like text or not, maps to 0. For
					// example, "INTERMEDIATE" gives 0.
					if (getEventValue(eventBody).equals(cEntityStateONLINE) || getEventValue(eventBody).equals("ACTIVE") || getEventValue(eventBody).equals("UP") || (getEventValue(eventBody).indexOf("RECONFIGURING") != -1)) {
						row.addCollectionRowColumn(new CollectionNumericValue(new BigDecimal((new Integer(cG_STATUS_UP)).doubleValue())));
					} else if ((getEventValue(eventBody).indexOf("OFFLINE") != -1) || (getEventValue(eventBody).indexOf("LEAVING") != -1) || (getEventValue(eventBody).indexOf("INACTIVE") != -1) || (getEventValue(eventBody).indexOf("DOWN") != -1)) {
						row.addCollectionRowColumn(new CollectionNumericValue(new BigDecimal((new Integer(cG_STATUS_DOWN)).doubleValue())));
					} else {
						row.addCollectionRowColumn(new CollectionNumericValue(new BigDecimal((new Integer(cG_STATUS_DOWN)).doubleValue())));
					}
				} else if (mColDesc.getColumnName().equals("crs_event_value")) {
					row.addCollectionRowColumn(new CollectionStringValue(getEventValue(eventBody)));
				} else if ((mColDesc.getColumnName().equals("Status"))) {
					row.addCollectionRowColumn(new CollectionStringValue(getEventValue(eventBody)));
				} else if (mColDesc.getColumnName().equals("crs_event_composite_status")) {
					if (eonsMetricFields.alertCompositeStatus != null) {
						row.addCollectionRowColumn(new CollectionStringValue(eonsMetricFields.alertCompositeStatus));
					} else {
						row.addCollectionRowColumn(new CollectionStringValue(getEventValue(eventBody)));
					}
				} else if (mColDesc.getColumnName().equals("crs_event_node_name")) {
					row.addCollectionRowColumn(new CollectionStringValue(eventBody.getEventNodeName()));
				} else if (mColDesc.getColumnName().equals("crs_event_body")) {
					// This column always gets an empty string. The full event body goes to
					// local_node_crs_status_text and CRS_output.
					row.addCollectionRowColumn(new CollectionStringValue(""));
				} else if (mColDesc.getColumnName().equals("crs_event_body1")) {
					row.addCollectionRowColumn(new CollectionStringValue(eventBody.getEventBody1()));
				} else if (mColDesc.getColumnName().equals("crs_event_body2")) {
					row.addCollectionRowColumn(new CollectionStringValue(eventBody.getEventBody2()));
				} else if ((mColDesc.getColumnName().equals("local_node_crs_status_text"))) {
					row.addCollectionRowColumn(new CollectionStringValue(eventBody.getEventBody()));
				} else if ((mColDesc.getColumnName().equals("CRS_output"))) {
					row.addCollectionRowColumn(new CollectionStringValue(eventBody.getEventBody()));
				} else if (mColDesc.getColumnName().equals("resource_status_cardinality")) {
					row.addCollectionRowColumn(new CollectionStringValue(eventBody.getResourceCardinality()));
				} else if (mColDesc.getColumnName().equals("resource_status_degree")) {
					row.addCollectionRowColumn(new CollectionStringValue(eventBody.getResourceDegree()));
				} else if (mColDesc.getColumnName().equals("resource_status_total_count")) {
					// Each int count goes through double into BigDecimal. This is exact for every
					// int, so a count of 3 is stored as 3.
					row.addCollectionRowColumn(new CollectionNumericValue(
							new BigDecimal((new Integer(eventBody.getTotalInstanceCount())).doubleValue())));
				} else if (mColDesc.getColumnName().equals("resource_status_online_count")) {
					row.addCollectionRowColumn(new CollectionNumericValue(
							new BigDecimal((new Integer(eventBody.getOnlineInstanceCount())).doubleValue())));
				} else if (mColDesc.getColumnName().equals("resource_status_offline_count")) {
					row.addCollectionRowColumn(new CollectionNumericValue(
							new BigDecimal((new Integer(eventBody.getOfflineInstanceCount())).doubleValue())));
				} else if (mColDesc.getColumnName().equals("resource_status_unknown_count")) {
					row.addCollectionRowColumn(new CollectionNumericValue(
							new BigDecimal((new Integer(eventBody.getUnknownInstanceCount())).doubleValue())));
				} else if (mColDesc.getColumnName().equals("resource_status_intermediate_count")) {
					row.addCollectionRowColumn(new CollectionNumericValue(
							new BigDecimal((new Integer(eventBody.getIntermediateInstanceCount())).doubleValue())));
				} else if (mColDesc.getColumnName().equals("resource_status_alert_state")) {
					row.addCollectionRowColumn(new CollectionStringValue(eonsMetricFields.alertState));
				} else if (mColDesc.getColumnName().equals("resource_status_alert_count")) {
					row.addCollectionRowColumn(new CollectionStringValue(eonsMetricFields.alertCount));
				} else if (mColDesc.getColumnName().equals("resource_status_additional_mesg")) {
					row.addCollectionRowColumn(new CollectionStringValue(eonsMetricFields.metricAdditionalMessage));
				} else {
					throw new Exception(":EonsMetric.processEonsEvent:Metric Column " + mColDesc.getColumnName() + " is unsupported, not mapped to a receivelet value");
				}
				// Reads back the value just added, at index count - 1, only to debug-log it. A
				// null value skips the logging and the row is left unchanged.
				if (row.getColumnCount() >= 0) {
					int rowIndex = row.getColumnCount();
					CollectionValue cv = row.getCollectionValueIdx(rowIndex - 1);
					if (cv == null) {
						if (logger.isDebugEnabled()) {
							logger.debug("CRSeOns:" + "EonsMetric.processEonsEvent:Metric Column:" + mColDesc.getColumnName() + ":" + mColDesc.getColumnType() + "=" + "null");
						}
						continue;
					}
					if ((cv instanceof CollectionStringValue) || ((Object) cv instanceof CollectionTimeValue)) {
						if (cv.collectionStringValue() != null) {
							if (logger.isDebugEnabled()) {
								logger.debug("CRSeOns:" + "EonsMetric.processEonsEvent:Metric Column:" + mColDesc.getColumnName() + ":" + mColDesc.getColumnType() + "=" + cv.collectionStringValue());
							}
						} else {
							if (logger.isDebugEnabled()) {
								logger.debug("CRSeOns:" + "EonsMetric.processEonsEvent:Metric Column:" + mColDesc.getColumnName() + ":" + mColDesc.getColumnType() + "=" + "null");
							}
						}
					} else if ((Object) cv instanceof CollectionTimestampValue) {
						if (cv.collectionTimestampValue() != null) {
							if (logger.isDebugEnabled()) {
								logger.debug("CRSeOns:" + "EonsMetric.processEonsEvent:Metric Column:" + mColDesc.getColumnName() + ":" + mColDesc.getColumnType() + "=" + cv.collectionTimestampValue().toString());
							}
						} else {
							if (logger.isDebugEnabled()) {
								logger.debug("CRSeOns:" + "EonsMetric.processEonsEvent:Metric Column:" + mColDesc.getColumnName() + ":" + mColDesc.getColumnType() + ":" + mColDesc.getColumnType() + "=" + "null");
							}
						}
					} else if (cv instanceof CollectionNumericValue) {
						if (cv.collectionNumberValue() != null) {
							if (logger.isDebugEnabled()) {
								logger.debug("CRSeOns:" + "EonsMetric.processEonsEvent:Metric Column:" + mColDesc.getColumnName() + ":" + mColDesc.getColumnType() + "=" + cv.collectionNumberValue().toString());
							}
						} else {
							if (logger.isDebugEnabled()) {
								logger.debug("CRSeOns:" + "EonsMetric.processEonsEvent:Metric Column:" + mColDesc.getColumnName() + ":" + mColDesc.getColumnType() + "=" + "null");
							}
						}
					} else {
						if (cv.toString() != null) {
							if (logger.isDebugEnabled()) {
								logger.debug("CRSeOns:" + "EonsMetric.processEonsEvent:Metric Column:" + mColDesc.getColumnName() + ":" + mColDesc.getColumnType() + "=" + cv.toString());
							}
						} else {
							if (logger.isDebugEnabled()) {
								logger.debug("CRSeOns:" + "EonsMetric.processEonsEvent:Metric Column:" + mColDesc.getColumnName() + ":" + mColDesc.getColumnType() + "=" + "null");
							}
						}
					}
				}
			}
			// Checked again after building the row, so a metric deleted meanwhile reports nothing
			// and touches no marker file.
			if (isMetricInActive()) {
				if (logger.isDebugEnabled()) {
					logger.debug("CRSeOns:" + "EonsMetric.processEonsEvent:Metric is deleted, ending subscription for " + this.toString());
				}
				return;
			}
			/* Setup Collection Result object */
			CollectionResult colResult = eonsReceivelet.resultFactory.newTableCollectionResult();
			// The result is a table holding this single row.
			colResult.addCollectionRow(row);
			try {
				if (logger.isDebugEnabled()) {
					logger.debug("CRSeOns:" + "EonsMetric.processEonsEvent:checking if collections need to be run for event " + eventBody.getEventType() + " for " + this.toString());
				}
				// Looks up the marker file for this event type. Failures here are only logged at
				// info level and do not stop the row from being reported.
				if (eventCollectionTable != null && eventCollectionTable.containsKey(eventBody.getEventType())) {
					String markerFileName = eventCollectionTable.get(eventBody.getEventType());
					// Node and server events about a node other than localNodeName do not touch
					// the marker file. Without localNodeName set, the file is always touched.
					if ((localNodeName != null) && (eventBody.getEntityType() != null) && ((eventBody.getEntityType().equals("node")) || (eventBody.getEntityType().equals("server"))) && (eventBody.getEntityName() != null) && (!eventBody.getEntityName().equals(localNodeName))) {
						if (logger.isDebugEnabled()) {
							logger.debug("CRSeOns:" + "EonsMetric.processEonsEvent:Skipping this node " + localNodeName + " for creating the refresh marker file " + markerFileName + " as it is not local node for event" + eventBody.getEventType() + " for " + this.toString());
						}
					} else {
						if (markerFileName != null) {
							if (logger.isDebugEnabled()) {
								logger.debug("CRSeOns:" + "EonsMetric.processEonsEvent:creating the refresh marker file " + markerFileName + " specified for event " + eventBody.getEventType() + " for " + this.toString());
							}
							try {
								touchMarkerFileForCollection(targetId, markerFileName);
							} catch (Exception e) {
								logger.info("CRSeOns:" + "EonsMetric.processEonsEvent:Failed to create the refresh Marker file " + markerFileName + " for event " + eventBody.getEventType() + " for " + this.toString(), e);
							}
						}
					}
				}
			} catch (Exception e) {
				logger.info("CRSeOns:" + "EonsMetric.processEonsEvent:Failed to check if marker file creation is specified for this event for event " + eventBody.getEventType() + " for " + this.toString(), e);
			}
			if (logger.isDebugEnabled()) {
				logger.debug("CRSeOns:" + "EonsMetric.processEonsEvent:Invoking EonsMetric.reportMetricResults() for event " + eonsNotification.toString() + "for metric " + this.toString());
			}
			// This may block for the length of the unknown-target retries before the loop receives
			// the next event.
			reportMetricResults(eonsNotification, colResult);
			if (logger.isDebugEnabled()) {
				logger.debug("CRSeOns:" + "EonsMetric.processEonsEvent:Completed processing looping to subscribe for more events for " + this.toString());
			}
		} catch (Exception e) {
			// Reports the failure to the agent with the notification text and returns normally, so
			// beginSubscription continues with the next event.
			logger.error("CRSeOns:" + "EonsMetric.processEonsEvent:Failed processing eons event for " + this.toString(), e);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			String repErrorTimestamp = formatter.format(new Date());
			eonsReceivelet.recvletCallbacks.reportError(eonsReceivelet, targetId, metricName, repErrorTimestamp, "CRSeOns:" + "EonsMetric.processEonsEvent:Failed processing eons event " + eonsNotification.toString() + " for metric " + this.toString() + " stack error :" + e.toString(), false);
		}
	}

	/**
	 * Touches the refresh marker file first, then asks the agent to run the configured config
	 * collection. The collection runs for the targetId passed in, which shadows the field. A
	 * failed collection is only logged. A marker file failure or any other exception is rethrown
	 * as a ReceiveletException.
	 */
	public void refreshState(TargetID targetId,
			long discardTime /* not currently used */)
			throws ReceiveletException,
			IOException {
		if (logger.isDebugEnabled()) {
			logger.debug("CRSeOns:" + "EonsMetric.refreshState:Begin refreshState for metric " + this.toString());
		}
		try {
			touchMarkerFileForCollection(targetId, refreshStateFile);
			// Holding the lock keeps the collection request from overlapping a teardown or a
			// marker-file write on another thread.
			synchronized (eonsMetricLock) {
				try {
					if (runCollection != null) {
						if (logger.isDebugEnabled()) {
							logger.debug("CRSeOns:" + "EonsMetric.refreshState:refreshState:invoking collection " + runCollection + "  for " + this.toString());
						}
						eonsReceivelet.recvletCallbacks.collectConfigCollection(eonsReceivelet, targetId, runCollection);
					}
				} catch (ReceiveletException e) {
					logger.info("CRSeOns:" + "EonsMetric.refreshState:refreshState:Failed to run collection " + runCollection + " " + this.toString(), e);
				}
			}
		} catch (Exception e) {
			logger.error("CRSeOns:" + "EonsMetric.refreshState:refreshState " + "Failed refreshing state for eons event for " + this.toString(), e);
			throw new ReceiveletException(ReceiveletExceptionType.INTERNAL_EXCEPTION, "CRSeOns:" + "EonsMetric.refreshState:refreshState " + "Failed in refreshing state for " + this.toString(), null);
		}
	}

	/**
	 * Appends the current Date text, with no newline, to
	 * <agentStateDir>/sysman/emd/state/has/<markerFileName>, creating the directories and file as
	 * needed. Each touch makes the file longer: two touches leave two timestamps run together. It
	 * does nothing when the file name or the agent state directory is null. Failures are wrapped
	 * as a ReceiveletException.
	 */
	private void touchMarkerFileForCollection(TargetID targetId,
			String markerFileName)
			throws ReceiveletException,
			IOException {
		if (logger.isDebugEnabled()) {
			logger.debug("CRSeOns:" + "EonsMetric.touchMarkerFileForCollection:" + "Begin touchMarkerFileForCollection for metric " + this.toString());
		}
		FileOutputStream fop = null;
		try {
			if (markerFileName != null) {
				String agentStateDir = eonsReceivelet.getAgentStateDir();
				if (agentStateDir != null) {
					// The directory path is built from the agent state directory alone. The
					// targetId argument does not change where the file goes, so each metric naming
					// the same marker file writes to the same file.
					final String refreshFileDirStr = FileUtils.connect(new String[ ]{agentStateDir, "sysman", "emd", "state", "has",});
					final File refreshFileDir = new File(refreshFileDirStr);
					synchronized (eonsMetricLock) {
						try {
							// mkdirs returns false when the directory already exists, so the
							// exists check separates that case from a real failure.
							if (!refreshFileDir.mkdirs() && !refreshFileDir.exists()) {
								throw new Exception("CRSeOns:" + "EonsMetric.touchMarkerFileForCollection:Failed to create directory " + refreshFileDirStr + " for refresh marker file ");
							}
							if (logger.isDebugEnabled()) {
								logger.debug("CRSeOns:" + "EonsMetric.touchMarkerFileForCollection:" + "directory " + refreshFileDirStr + " exists for writing refresh marker file for metric " + this.toString());
							}
						} catch (SecurityException e) {
							logger.error("CRSeOns:" + "EonsMetric.touchMarkerFileForCollection:Failed to create directory for refresh marker file for " + refreshFileDirStr + " " + this.toString(), e);
							throw e;
						}

						// The marker name is resolved inside the state directory. A name
						// containing path separators would therefore point to a file below it.
						File refreshFile = new File(refreshFileDir, markerFileName);
						if (!refreshFile.exists()) {
							refreshFile.createNewFile();
							if (logger.isDebugEnabled()) {
								logger.debug("CRSeOns:" + "EonsMetric.touchMarkerFileForCollection:created refreshed marker file " + markerFileName + " for metric " + this.toString());
							}
						}
						// Opened in append mode, so earlier timestamps are kept and each touch
						// changes the file's length and modification time.
						fop = new FileOutputStream(refreshFile, true);
						Date refreshDate = new Date();
						String refreshTimeStamp = refreshDate.toString();
						// getBytes uses the platform default charset.
						byte[] refreshStateContext = refreshTimeStamp.getBytes();
						fop.write(refreshStateContext);
						fop.flush();
						fop.close();
						if (logger.isDebugEnabled()) {
							logger.debug("CRSeOns:" + "EonsMetric.touchMarkerFileForCollection:" + "wrote timestamp " + refreshTimeStamp + " to refresh marker file " + markerFileName + " for metric " + this.toString());
						}
					}
				}
			}
		} catch (Exception e) {
			logger.error("CRSeOns:" + "EonsMetric.touchMarkerFileForCollection:Failed creating refresh marker file for eons event for " + this.toString(), e);
			throw new ReceiveletException(ReceiveletExceptionType.INTERNAL_EXCEPTION, "CRSeOns:" + "EonsMetric.touchMarkerFileForCollection:Failed creating refresh marker file for eons event for " + this.toString(), null);
		} finally {
			// Closes the stream when the write or flush threw before the explicit close. Closing
			// an already closed FileOutputStream has no effect. An IOException from this close
			// reaches the caller directly, not as a ReceiveletException.
			if (fop != null) {
				fop.close();
			}
		}
	}
}
