/*
 * Gives Solaris zone data and zone event subscriptions through a RAD connection on behalf of the
 * agent's fetchlets. Each query method first asks the inherited response store for a stored result
 * under a request key, and only on a miss opens a session, queries RAD and times the call. It then
 * stores the result or the I/O failure and either returns the value or throws the stored
 * exception. Event subscriptions use a separate lazily opened event session. Incoming RAD events
 * go through one shared single-thread executor, which turns raw state and config changes into
 * typed events and passes them to the caller's handler if its type was subscribed.
 */
package oracle.sysman.si.core.utils.agent.pojo.osutils.rad;

import com.oracle.solaris.rad.client.ADRGlobPattern;
import com.oracle.solaris.rad.client.ADRName;
import com.oracle.solaris.rad.client.Interface;
import com.oracle.solaris.rad.client.RadEvent;
import com.oracle.solaris.rad.client.RadEventHandler;
import com.oracle.solaris.rad.connect.Connection;
import com.oracle.solaris.rad.zonemgr.ConfigChange;
import com.oracle.solaris.rad.zonemgr.StateChange;
import com.oracle.solaris.rad.zonemgr.Zone;
import com.oracle.solaris.rad.zonemgr.ZoneManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.osutils.ZoneManagerInterface;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneRADParser;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.impl.SolarisRADSession;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.AuthenticationException;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.Session;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.SessionManager;

public class RADZoneManager extends AbstractRADClient implements ZoneManagerInterface {
    /**
     * Shared by both getZone overloads. Their request keys differ by zone name and flag, so
     * entries stored for one zone or flag value are not returned for another.
     */
    private static final RADResponseMarshaller<ZoneInfo> zoneInfoMarshaller = new RADResponseMarshaller<ZoneInfo>();
    private static final RADResponseMarshaller<List<ZoneInfo>> zoneInfoListMarshaller = new RADResponseMarshaller<List<ZoneInfo>>();

    private static final String RAD_EVENT_STATE_CHANGE
                                    = "stateChange";
    private static final String RAD_EVENT_CONFIG_CHANGE
                                    = "configChange";

    /**
     * Every InternalEventHandler built by this manager hands its events to this one thread, so
     * events are processed one at a time, in the order they were submitted, and never on the RAD
     * callback thread.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private static Logger logger = LoggerFactory.getLogger(RADZoneManager.class);
    /**
     * Created on the first subscribe and then reused by later subscribe and unsubscribe calls and
     * by event processing. Unlike query sessions, it is never released here.
     */
    private SolarisRADSession eventSession = null;

    public RADZoneManager(Properties requestEnv) {
        super(requestEnv);
    }

    @Override
    public ZoneInfo getZone(String zoneName) throws FetchletException {
        // Same as asking for the zone without configuration details, so it shares stored entries
        // with explicit calls that pass false.
        return getZone(zoneName, false);
    }

    @Override
    public ZoneInfo getZone(String zoneName, boolean includeZoneConfigInfo) throws FetchletException {
        // Both arguments go into the key, so getZone("z1", true) and getZone("z1", false) are
        // stored and looked up separately.
        RADRequest request = new RADRequest("getZone", new String[] {zoneName, Boolean.toString(includeZoneConfigInfo)});
        StoredRADResponse<ZoneInfo> result = getStoredRADResponse(request, zoneInfoMarshaller);

        if (result == null)
        {
            String[] keys = {"name"};
            String[] values = {zoneName};
            Session session = getSession();
            try
            {
                ADRGlobPattern pattern = new ADRGlobPattern(keys, values);
                Connection radConnection = getRADConnection(session);
                long startTime = System.currentTimeMillis();
                // The glob pattern matches the zone object's "name" key against zoneName exactly
                // unless the name itself holds glob characters.
                List<ADRName> zoneObjNames = radConnection.listObjects(new Zone(), pattern);
                // This assumes the name pattern matched at least one object. An empty list makes
                // next() throw NoSuchElementException, which is reported below as a
                // FetchletException.
                ADRName zoneAdrName = zoneObjNames.iterator().next();
                Zone radZone = (Zone) radConnection.getObject(zoneAdrName);
                // The zone object is fetched a second time after the reload, so the parser reads
                // the object obtained after the reload rather than the one fetched before it.
                radZone.reloadConfig(Boolean.FALSE);
                radZone = (Zone) radConnection.getObject(zoneAdrName);
                ZoneInfo zoneInfo = ZoneRADParser.getZoneInfo(radZone, includeZoneConfigInfo);
                long duration = System.currentTimeMillis() - startTime;
                result = new StoredRADResponse<ZoneInfo>(new RADResponse(zoneInfo, duration));
            }
            catch (IOException ioex)
            {
                // An I/O failure is wrapped as a stored response, so it is stored below and
                // rethrown like a normal result.
                result = new StoredRADResponse<ZoneInfo>(new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "I/O exception", ioex));
            }
            catch (NoSuchElementException nsee)
            {
                // Unlike the I/O case, a missing zone is thrown at once and skips
                // storeRADResponse, so a later call queries RAD again instead of getting a stored
                // failure. The finally block still releases the session.
                throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "No such zone " + zoneName, nsee);
            }
            finally
            {
                // Runs on every path out of the try, including the thrown not-found exception, so
                // the session acquired above is always given back.
                session.releaseOwnership();
            }
        }

        // Runs for stored hits as well as fresh results; what storeRADResponse does with an
        // existing entry is decided by the base class.
        storeRADResponse(request, result, zoneInfoMarshaller);

        if (result.getException() != null)
        {
            throw result.getException();
        }

        return (ZoneInfo) result.getRadResponse().getResponse();
    }

    @Override
    public List<ZoneInfo> getZones() throws FetchletException {
        RADRequest request = new RADRequest("getZones", null);
        StoredRADResponse<List<ZoneInfo>> result = getStoredRADResponse(request, zoneInfoListMarshaller);

        // On a miss, all zones are fetched with full configuration, one getObject call per zone,
        // so the measured duration grows with the number of zones.
        if (result == null) {
            Session session = getSession();
            try {
                Connection radConnection = getRADConnection(session);
                List<ZoneInfo> zoneInfoList = new ArrayList<ZoneInfo>();
                long startTime = System.currentTimeMillis();
                List<ADRName> zoneAdrNames = radConnection.listObjects(new Zone());
                // A null list from RAD gives an empty result rather than an error.
                if (zoneAdrNames != null) {
                    for (ADRName zoneAdrName : zoneAdrNames) {
                        Zone radZone = (Zone) radConnection.getObject(zoneAdrName);
                        ZoneInfo zi = ZoneRADParser.getZoneInfo(radZone, true);
                        // Zones the parser rejects with null are left out, so the returned list
                        // can be shorter than the number of zone objects RAD listed.
                        if (zi != null) {
                            zoneInfoList.add(zi);
                        }
                    }
                }
                long duration = System.currentTimeMillis() - startTime;
                result = new StoredRADResponse<List<ZoneInfo>>(new RADResponse(zoneInfoList, duration));
            } catch (IOException e) {
                result = new StoredRADResponse<List<ZoneInfo>>(new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "I/O exception", e));
            } finally {
                session.releaseOwnership();
            }
        }

        storeRADResponse(request, result, zoneInfoListMarshaller);

        if (result.getException() != null) {
            throw result.getException();
        }

        return (List<ZoneInfo>) result.getRadResponse().getResponse();
    }

    @Override
    public String getZoneName() throws FetchletException {
        RADRequest request = new RADRequest("getZoneName", null);
        StoredRADResponse<String> result = getStoredRADResponse(request, stringMarshaller);

        if (result == null)
        {
            Session session = getSession();
            try
            {
                Connection radConnection = getRADConnection(session);
                long startTime = System.currentTimeMillis();
                // Reads the single RAD ZoneInfo object, which describes the zone this connection
                // runs in, not a zone chosen by name.
                com.oracle.solaris.rad.zonemgr.ZoneInfo radZoneInfo = (com.oracle.solaris.rad.zonemgr.ZoneInfo) radConnection.getObject(new com.oracle.solaris.rad.zonemgr.ZoneInfo());
                long duration = System.currentTimeMillis() - startTime;
                result = new StoredRADResponse<String>(new RADResponse(radZoneInfo.getname(), duration));
            }
            catch (IOException ioe)
            {
                result = new StoredRADResponse<String>(new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "I/O exception", ioe));
            }
            finally
            {
                session.releaseOwnership();
            }
        }

        storeRADResponse(request, result, stringMarshaller);

        if (result.getException() != null)
        {
            throw result.getException();
        }

        return (String) result.getRadResponse().getResponse();
    }

    public boolean isGlobalZone() throws FetchletException {
        String zoneName = getZoneName();
        // Goes through getZoneName, so it reuses a stored name when one exists.
        return ZoneRADParser.isGlobalZone(zoneName);
    }

    public enum EventType {
        ZONE_CREATION,
        ZONE_DELETION,
        ZONE_STATE_CHANGE,
        ZONE_CONFIGURATION_CHANGE;

        /**
         * Creation, deletion and state change all map to the one "stateChange" RAD event, because
         * RAD reports them as state transitions; only configuration changes map to "configChange".
         * The null default cannot be reached with the four constants declared here.
         */
        protected static final String toRADEvent(EventType eventType) {
            String radEvent = null;

            switch (eventType) {
                case ZONE_CREATION:
                case ZONE_DELETION:
                case ZONE_STATE_CHANGE:
                    radEvent = RADZoneManager.RAD_EVENT_STATE_CHANGE;
                    break;
                case ZONE_CONFIGURATION_CHANGE:
                    radEvent = RADZoneManager.RAD_EVENT_CONFIG_CHANGE;
                    break;
                default:
                    radEvent = null;
            }

            return radEvent;
        }
    }

    /**
     * Built only by InternalEventProcessor.run. zoneOldState is null for configuration changes and
     * may be null in zoneInfo for deletions or UNKNOWN states.
     */
    public static class Event {
        private EventType eventType;
        private ZoneInfo zoneInfo;
        private ZoneInfo.State zoneOldState;

        private Event(EventType eventType, ZoneInfo zoneInfo)
        {
            this(eventType, zoneInfo, null);
        }

        private Event(EventType eventType, ZoneInfo zoneInfo, ZoneInfo.State zoneOldState)
        {
            this.eventType = eventType;
            this.zoneInfo = zoneInfo;
            this.zoneOldState = zoneOldState;
        }

        public EventType getEventType() {
            return eventType;
        }

        public ZoneInfo getZoneInfo() {
            return zoneInfo;
        }

        public ZoneInfo.State getZoneOldState() {
            return zoneOldState;
        }
    }

    public interface EventHandler {
        void handle(Event event);
    }

    /**
     * Adapter registered with the RAD connection. It only queues work, so the connection's event
     * thread is not held up by zone lookups or caller handlers.
     */
    private static class InternalEventHandler extends RadEventHandler {
        private EventHandler eventHandler = null;
        private EnumSet<EventType> eventTypes = null;
        private RADZoneManager radZoneManager;
        private Executor executor = null;

        public InternalEventHandler(RADZoneManager radZoneManager, Executor executor, EnumSet<EventType> eventTypes, EventHandler eventHandler) {
            this.radZoneManager = radZoneManager;
            this.executor = executor;
            this.eventTypes = eventTypes;
            this.eventHandler = eventHandler;
        }

        @Override
        public void handleEvent(RadEvent radEvent, Object payload) {
            InternalEventProcessor eventProcessor = new InternalEventProcessor(radZoneManager, eventTypes, eventHandler, radEvent, payload);
            executor.execute(eventProcessor);
        }

        /**
         * Compares the caller's handler, the subscribed types and the manager's source rather than
         * object identity. So the fresh instance that unsubscribe builds equals the one subscribe
         * registered when both are built with the same handler, equal type sets and the same
         * source.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }

            final InternalEventHandler other = (InternalEventHandler) obj;
            if (this.eventHandler != other.eventHandler && (this.eventHandler == null || !this.eventHandler.equals(other.eventHandler))) {
                return false;
            }
            if (this.eventTypes != other.eventTypes && (this.eventTypes == null || !this.eventTypes.equals(other.eventTypes))) {
                return false;
            }
            // Managers are compared through their source, so two RADZoneManager instances for the
            // same source count as the same owner.
            if (this.radZoneManager != other.radZoneManager && (this.radZoneManager == null || this.radZoneManager.source == null || !this.radZoneManager.source.equals(other.radZoneManager.source))) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int hash = 7;
            hash = 59 * hash + (this.eventHandler != null ? this.eventHandler.hashCode() : 0);
            hash = 59 * hash + (this.eventTypes != null ? this.eventTypes.hashCode() : 0);
            // Uses the same three parts as equals, so instances that are equal also hash alike.
            hash = 59 * hash + (this.radZoneManager != null && this.radZoneManager.source != null ? this.radZoneManager.source.hashCode() : 0);
            return hash;
        }
    }

    private static class InternalEventProcessor implements Runnable {
        private RADZoneManager radZoneManager;
        private EventHandler eventHandler;
        private EnumSet<EventType> eventTypesSubscribed;
        RadEvent radEvent;
        Object eventPayload;

        public InternalEventProcessor(RADZoneManager radZoneManager, EnumSet<EventType> eventTypesSubscribed, EventHandler eventHandler, RadEvent radEvent, Object eventPayload) {
            this.radZoneManager = radZoneManager;
            this.eventTypesSubscribed = eventTypesSubscribed;
            this.eventHandler = eventHandler;
            this.radEvent = radEvent;
            this.eventPayload = eventPayload;
        }

        @Override
        public void run() {
            // The RAD event name decides how the payload is cast: ConfigChange for "configChange",
            // StateChange for "stateChange". Any other name leaves event null and it is dropped
            // below.
            String radEventType = radEvent.getEvent();

            Event event = null;

            logger.debug("Received a RAD event");
            if (RAD_EVENT_CONFIG_CHANGE.equals(radEventType))
            {
                logger.debug("Config change RAD event");
                ConfigChange configChange = (ConfigChange) eventPayload;
                try {
                    // The zone lookup may be served from the response store. If it fails, the
                    // error is logged and no event is sent.
                    ZoneInfo zoneInfo = radZoneManager.getZone(configChange.getZone());
                    event = new Event(EventType.ZONE_CONFIGURATION_CHANGE, zoneInfo);
                    // After the event is built, the changed zone's configuration is reloaded
                    // through the event session, so later reads on that connection see the new
                    // settings. A zone that cannot be found is skipped.
                    Zone radZone = radZoneManager.getRADZoneFromNameOrUUID(radZoneManager.eventSession, configChange.getZone());
                    if (radZone != null) {
                        logger.debug("reloading config for zone " + configChange.getZone());
                        radZone.reloadConfig(Boolean.FALSE);
                    }
                }
                catch (FetchletException e) {
                    logger.error("Caught exception trying to get zone " + configChange.getZone(), e);
                }
            }
            else
            if (RAD_EVENT_STATE_CHANGE.equals(radEventType)) {
                logger.debug("State change RAD event");
                StateChange stateChange = (StateChange) eventPayload;
                logger.debug("State change old state " + stateChange.getOldstate());
                logger.debug("State change new state " + stateChange.getNewstate());
                logger.debug("State change is for zone " + stateChange.getZone());
                // Either state may map to null in the parser, and then the whole transition is
                // ignored without an event.
                ZoneInfo.State oldState = ZoneRADParser.getState(stateChange.getOldstate());
                ZoneInfo.State newState = ZoneRADParser.getState(stateChange.getNewstate());
                ZoneInfo zoneInfo = null;
                boolean dropSession = false;
                boolean check_18791984 = false;

                // The branches below compare ZoneInfo.State ordinals, so they depend on that
                // enum's declaration order; reordering it changes how transitions are classified.
                if ((oldState != null) && (newState != null)) {
                    EventType eventType = EventType.ZONE_STATE_CHANGE;
                    // For example, CONFIGURED to CONFIGURED matches here because old equals new.
                    // The transition stays a plain state change unless the lookup below finds the
                    // zone already past CONFIGURED.
                    if (ZoneInfo.State.CONFIGURED.equals(newState) &&
                        oldState.ordinal() <= ZoneInfo.State.CONFIGURED.ordinal())
                    {
                        // Confirm this event with getZone; the zone may
                        // already be past configured
                        check_18791984 = true;
                    }
                    else if (
                        (newState.ordinal() >= ZoneInfo.State.INCOMPLETE.ordinal())
                        && (oldState.ordinal() <= ZoneInfo.State.INCOMPLETE.ordinal()))
                    {
                        // Newly created
                        eventType = EventType.ZONE_CREATION;
                        dropSession = true;
                    }
                    else if (
                        (newState.ordinal() < ZoneInfo.State.INSTALLED.ordinal())
                        && (newState.ordinal() < oldState.ordinal()))
                    {
                        // Newly deleted
                        eventType = EventType.ZONE_DELETION;
                        dropSession = true;
                    }

                    if (dropSession) {
                        logger.debug("Dropping session to avoid RAD connection zone uuid cache issue");
                        // This runs before the getZone call below, so the lookup for a newly
                        // created or deleted zone opens a fresh session instead of reusing a
                        // dropped one.
                        SessionManager.dropSessions(radZoneManager.source.getSessionIdentifier());
                    }

                    String zoneUUID = null;
                    try {
                        // An UNKNOWN new state skips the lookup, leaving zoneInfo and zoneUUID
                        // null; a deletion then still produces an event, but a creation does not.
                        if (!ZoneInfo.State.UNKNOWN.equals(newState)) {
                            zoneInfo = radZoneManager.getZone(stateChange.getZone());
                            zoneUUID = zoneInfo.getUuid();
                            if (check_18791984 &&
                                (zoneInfo.getState().ordinal() > ZoneInfo.State.CONFIGURED.ordinal()))
                            {
                                logger.debug("Zone state is actually " + zoneInfo.getState().name());
                                eventType = EventType.ZONE_CREATION;
                            }
                        }
                    }
                    catch (Exception ex) {
                        logger.debug("Caught exception trying to get zone " + stateChange.getZone(), ex);
                    }

                    // A creation is reported only once the zone has a non-empty uuid, and a
                    // deletion only while no uuid can be found. Each suppressed case gets a log
                    // message and no event.
                    if (EventType.ZONE_CREATION.equals(eventType) && ((zoneUUID == null) || zoneUUID.isEmpty()))
                    {
                        logger.error("Can't notify of creation for zone with no uuid, zone " + stateChange.getZone());
                    }
                    else if (EventType.ZONE_DELETION.equals(eventType) && ((zoneUUID != null) && !zoneUUID.isEmpty()))
                    {
                        logger.debug("Won't notify of deletion for zone with uuid, zone " + stateChange.getZone());
                    }
                    else
                    {
                        logger.debug("This is an event of type " + eventType.name());
                        event = new Event(eventType, zoneInfo, oldState);
                    }
                }
            }

            // One RAD "stateChange" subscription covers creation, deletion and state change, so
            // events of types the caller did not ask for arrive here and are filtered out.
            if ((event != null) && eventTypesSubscribed.contains(event.getEventType())) {
                logger.info("Handling event " + event.getEventType().name());
                // The caller's handler runs on the executor thread; an exception it throws is not
                // caught here.
                eventHandler.handle(event);
            }
            else
            {
                logger.debug("Not handling event");
            }
        }
    }

    public void subscribeToContainerEvents(EnumSet<EventType> eventTypes, EventHandler handler) throws IOException, AuthenticationException {
        // A null emitter identifier means the ZoneManager object, which covers every zone, is
        // subscribed to instead of one zone.
        subscribe(null, eventTypes, handler);
    }

    public void unsubscribeFromContainerEvents(EnumSet<EventType> eventTypes, EventHandler handler) throws IOException, AuthenticationException {
        unsubscribe(null, eventTypes, handler);
    }

    public void subscribeToZoneEvents(String zoneIdentifier, EnumSet<EventType> eventTypes, EventHandler handler) throws IOException, AuthenticationException {
        subscribe(zoneIdentifier, eventTypes, handler);
    }

    public void unsubscribeFromZoneEvents(String zoneIdentifier, EnumSet<EventType> eventTypes, EventHandler handler) throws IOException, AuthenticationException {
        unsubscribe(zoneIdentifier, eventTypes, handler);
    }

    /**
     * Synchronized with unsubscribe so that only one event session is created and subscriptions
     * are not changed from two threads at once.
     */
    private synchronized void subscribe(String emitterIdentifier, EnumSet<EventType> eventTypes, EventHandler handler) throws IOException, AuthenticationException {
        logger.debug("Subscribing to events " + eventTypes.toString());
        if (eventSession == null)
        {
            eventSession = new SolarisRADSession(source.getSessionIdentifier());
            // Make sure we have an open connection
            eventSession.openConnection(0L);
        }
        Interface emitter = null;
        if (emitterIdentifier == null) {
            emitter = (Interface) getRADConnection(eventSession).getObject(new ZoneManager());
        } else {
            // A zone can be given by name or by uuid. An unknown zone is logged and the call
            // returns without subscribing and without an exception.
            emitter = getRADZoneFromNameOrUUID(eventSession, emitterIdentifier);
            if (emitter == null) {
                logger.error("No such zone, not subscribing to events on zone " + emitterIdentifier);
                return;
            }
        }
        InternalEventHandler eventHandler = new InternalEventHandler(this, executor, eventTypes, handler);

        // Duplicates collapse here: subscribing to ZONE_CREATION and ZONE_DELETION yields one
        // "stateChange" subscription, whose handler then filters by the full type set.
        Set<String> radEventTypes = new HashSet<String>();
        for (EventType eventType : eventTypes) {
            radEventTypes.add(EventType.toRADEvent(eventType));
        }

        for (String radEventType : radEventTypes) {
            // The same handler instance is registered for each RAD event name, so one set of event
            // types and one caller handler serve both event names.
            getRADConnection(eventSession).subscribe(emitter, radEventType, eventHandler);
        }
    }

    private synchronized void unsubscribe(String emitterIdentifier, EnumSet<EventType> eventTypes, EventHandler handler) throws IOException, AuthenticationException {
        logger.debug("unsubscribing from events " + eventTypes.toString());
        // Without an event session nothing was ever subscribed, so the call does nothing.
        if (eventSession != null) {
            Interface emitter = null;
            if (emitterIdentifier == null) {
                emitter = (Interface) getRADConnection(eventSession).getObject(new ZoneManager());
            } else {
                emitter = getRADZoneFromNameOrUUID(eventSession, emitterIdentifier);
                if (emitter == null) {
                    logger.error("No such zone, not unsubscribing to events on zone " + emitterIdentifier);
                    return;
                }
            }
            // A new handler is built rather than the registered one being looked up. Removal
            // therefore depends on InternalEventHandler.equals, and the same type set and caller
            // handler as in the subscribe call must be passed.
            InternalEventHandler eventHandler = new InternalEventHandler(this, executor, eventTypes, handler);

            Set<String> radEventTypes = new HashSet<String>();
            for (EventType eventType : eventTypes) {
                radEventTypes.add(EventType.toRADEvent(eventType));
            }

            for (String radEventType : radEventTypes) {
                getRADConnection(eventSession).unsubscribe(emitter, radEventType, eventHandler);
            }
        }
    }
    /**
     * Returns the zone whose name matches value, otherwise the first zone whose uuid equals value,
     * otherwise null. I/O errors are logged and also return null, so callers cannot tell a missing
     * zone from a failed connection.
     */
    private Zone getRADZoneFromNameOrUUID(Session session, String value)
    {
        Zone radZone = null;
        String[] keys = {"name"};
        String[] values = {value};
        try
        {
            ADRGlobPattern pattern = new ADRGlobPattern(keys, values);
            Connection radConnection = getRADConnection(session);
            List<ADRName> zoneObjNames = radConnection.listObjects(new Zone(), pattern);
            if ((zoneObjNames != null) && !zoneObjNames.isEmpty())
            {
                // We got one
                ADRName zoneAdrName = zoneObjNames.iterator().next();
                radZone = (Zone) radConnection.getObject(zoneAdrName);
            } else {
                // Not a zone name, so look for a zone with this uuid
                zoneObjNames = radConnection.listObjects(new Zone());
                if (zoneObjNames != null) {
                    for (ADRName adrName : zoneObjNames) {
                        Zone zone = (Zone) radConnection.getObject(adrName);
                        if (value.equals(zone.getuuid()))
                        {
                            radZone = zone;
                            break;
                        }
                    }
                }
            }
        }
        catch (IOException ioex)
        {
            logger.error("Caught exception trying to get zone " + value, ioex);
        }

        return radZone;
    }
}
