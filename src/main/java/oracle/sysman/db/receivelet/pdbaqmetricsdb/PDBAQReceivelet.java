/*
 * Listens for pluggable database lifecycle messages on SYS.PDB_MON_EVENT_QUEUE$ and reports each
 * one as an event on the pdbevts metric of the target whose listener dequeued it. It also
 * re-reports outstanding database alerts on request. Callers stage changes with addMetric,
 * removeMetric and removeTarget in a per-thread pending map, and then call start() on that same
 * thread after init(). start() tears down changed or stopped targets, then for each pending target
 * connects, subscribes a name built from the agent GUID, caches the v$alert_types reason map,
 * clears old registrations, registers an AQ notification and attaches a QueueListener. Each
 * listener first drains waiting messages in run() on the executor, and only then lets notification
 * callbacks dequeue one message each. composite() records PDB-to-CDB links in notification groups,
 * which decide which target's metrics a CDB message is checked against and which let refreshState
 * reach a PDB through its CDB's connection.
 */
package oracle.sysman.db.receivelet.pdbaqmetricsdb;

import static oracle.sysman.emSDK.agent.receivelet.ReceiveletException.ReceiveletExceptionType.ALERTABLE_EXCEPTION;
import static oracle.sysman.emSDK.agent.receivelet.ReceiveletException.ReceiveletExceptionType.INTERNAL_EXCEPTION;
import static oracle.sysman.emSDK.agent.receivelet.ReceiveletException.ReceiveletExceptionType.USEAGE_EXCEPTION;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleDatabaseMetaData;
import oracle.jdbc.aq.AQAgent;
import oracle.jdbc.aq.AQDequeueOptions;
import oracle.jdbc.aq.AQFactory;
import oracle.jdbc.aq.AQMessage;
import oracle.jdbc.aq.AQMessageProperties;
import oracle.jdbc.aq.AQNotificationEvent;
import oracle.jdbc.aq.AQNotificationListener;
import oracle.jdbc.aq.AQNotificationRegistration;
import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.alert.AlertContext;
import oracle.sysman.emSDK.agent.alert.AlertDescription;
import oracle.sysman.emSDK.agent.channel.ChannelFactory;
import oracle.sysman.emSDK.agent.channel.SqlChannel;
import oracle.sysman.emSDK.agent.channel.SqlConnectionCache;
import oracle.sysman.emSDK.agent.config.Config;
import oracle.sysman.emSDK.agent.config.ConfigProperty;
import oracle.sysman.emSDK.agent.credential.Credential;
import oracle.sysman.emSDK.agent.datacollection.CollectionFactory;
import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.fetchlet.Fetchlet.ColumnDesc;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.emSDK.agent.receivelet.Receivelet;
import oracle.sysman.emSDK.agent.receivelet.ReceiveletCallbacks;
import oracle.sysman.emSDK.agent.receivelet.ReceiveletException;
import oracle.sysman.emSDK.agent.sql.SqlConnection;
import oracle.sysman.emSDK.agent.util.param.AddonParameter;
import oracle.sysman.emSDK.agent.util.param.AddonParameterList;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.gcagent.common.DateAdapter;
import oracle.sysman.gcagent.common.Holder;
import oracle.sysman.gcagent.common.StringUtils;

public class PDBAQReceivelet implements Receivelet
{
    private static            final   String  CDB_SUFFIX              = "_cdb";
    /**
     * Association name that composite() acts on. Calls with any other association name return
     * without recording anything, so only this link builds notification groups and the PDB-to-CDB
     * map.
     */
    private static            final   String  PDB_CDB_ASSOC_NAME      = "member_of_composite_app";
    /**
     * Target type name that marks a pluggable database target. Such targets join their CDB's
     * notification group, are skipped by removeTargetReal, are not re-queued by an empty start(),
     * and in refreshState are served through their CDB's connection.
     */
    private static            final   String  PDB_TYPE                = "oracle_pdb";
    /**
     * Container name that stands for the CDB itself. A message carrying it stays with the CDB
     * target in report(), and refreshState binds it when a CDB refreshes its own alerts.
     */
    private static            final   String  CDB_ROOT                = "CDB$ROOT";
    /**
     * Push property that holds a PDB's name. The notification group maps this name to a target,
     * and refreshState binds it to restrict the alert query to that PDB.
     */
    private static            final   String  PDB_NAME_PROP           = "PdbName";
    /**
     * addMetric rejects any QueueName push property other than this exact name. The SYS-qualified
     * form below is the queue that is subscribed to, registered on and dequeued from, and it
     * prefixes every registration name.
     */
    private static            final   String  ALERTQUEUE              = "PDB_MON_EVENT_QUEUE$";
    private static            final   String  DBQUEUENAME             = "SYS." + ALERTQUEUE;
    /**
     * Payload type name passed to every dequeue call, in both run() and onAQNotification.
     */
    private static            final   String  QUEUETYPE               = "PDB_MON_EVENT_TYPE$";
    /**
     * Event type values carried in the payload. buildAlertDescription compares the payload against
     * CREATE, RENAME and DROP, and every other value, including OPEN and CLOSE, produces the
     * generic state-change message.
     */
    private static            final   String  CREATE                  = "CREATE";
    private static            final   String  OPEN                    = "OPEN";
    private static            final   String  CLOSE                   = "CLOSE";
    private static            final   String  RENAME                  = "RENAME";
    private static            final   String  DROP                    = "DROP";
    /**
     * Metric on which every dequeued message is reported. report() reads its key column from the
     * dequeuing target's mapping, so the target needs this metric added through addMetric before
     * messages arrive.
     */
    private static            final   String  PDB_EVENTS_METRIC       = "pdbevts";
    /**
     * Prefix of the module name given whenever a connection is opened. establishConnection appends
     * the target type name to it.
     */
    private static            final   String  MODULE                  = "emagent_SVRGENALRT_";
    private static final boolean testFlag = false;


    public static final String RECEIVELET_ID = "PDBAQMetricsDB";
    public static final String ECID = "ECID";
    public static final String AGENT_HOST_NAME = "AGENT_HOST_NAME";
    /**
     * Environment key whose value is the agent GUID. start() names the AQ agent with it and builds
     * every subscriber name from it.
     */
    public static final String AGENT_UNIQUEID = "AGENT_UNIQUEID";

    private static Logger s_log = LoggerFactory.getLogger(PDBAQReceivelet.class);

    /**
     * PL/SQL that gathers the locations registered under the subscription name bound to :1 from
     * dba_subscr_registrations, at most 1024 per run, and unregisters them together in one
     * dbms_aq.unregister call. On any error it closes the cursor if it is open and re-raises, so
     * the caller receives the database error.
     */
    private static final String CLEAR_ALL_AQ_REGISTRATIONS_SQL =
            "declare \n" +
                    "  reg        sys.aq$_reg_info;\n" +
                    "  reglist    sys.aq$_reg_info_list;\n" +
                    "  subscriber dba_subscr_registrations.subscription_name%TYPE;\n" +
                    "  location   dba_subscr_registrations.location_name%TYPE;\n" +
                    "  cursor  mycur(mysub IN VARCHAR2) is\n" +
                    "    select location_name\n" +
                    "    from   dba_subscr_registrations\n" +
                    "    where  subscription_name = mysub;\n" +
                    "  numregs number;\n" +
                    "begin\n" +
                    "  subscriber := :1;\n" +
                    "  reglist := sys.aq$_reg_info_list();\n" +
                    "  numregs := 0;\n" +
                    "  open mycur(subscriber);\n" +
                    "  while (numregs < 1024) loop\n" +
                    "    fetch mycur into location;\n" +
                    "    exit when mycur%NOTFOUND;\n" +
                    "    numregs := numregs + 1;\n" +
                    "    reglist.extend;\n" +
                    "    reglist(numregs) := sys.aq$_reg_info(\n" +
                    "      subscriber, DBMS_AQ.NAMESPACE_AQ, location, null);\n" +
                    "  end loop;\n" +
                    "  close mycur;\n" +
                    "  dbms_aq.unregister(reglist, numregs);\n" +
                    "exception\n" +
                    "  when others then\n" +
                    "    if (mycur%ISOPEN) then\n" +
                    "      close mycur;\n" +
                    "    end if;\n" +
                    "    raise;\n" +
                    "end;";

    /**
     * Same block as above, reading sys.reg$ in place of dba_subscr_registrations.
     * clearAllAQRegistrations picks it for servers whose JDBC major version is 10 or lower.
     */
    private static final String CLEAR_ALL_AQ_REGISTRATIONS_SQL_10_OR_OLDER =
            "declare \n" +
                    "  reg        sys.aq$_reg_info;\n" +
                    "  reglist    sys.aq$_reg_info_list;\n" +
                    "  subscriber sys.reg$.subscription_name%TYPE;\n" +
                    "  location   sys.reg$.location_name%TYPE;\n" +
                    "  cursor  mycur(mysub IN VARCHAR2) is\n" +
                    "    select location_name\n" +
                    "    from   sys.reg$\n" +
                    "    where  subscription_name = mysub;\n" +
                    "  numregs number;\n" +
                    "begin\n" +
                    "  subscriber := :1;\n" +
                    "  reglist := sys.aq$_reg_info_list();\n" +
                    "  numregs := 0;\n" +
                    "  open mycur(subscriber);\n" +
                    "  while (numregs < 1024) loop\n" +
                    "    fetch mycur into location;\n" +
                    "    exit when mycur%NOTFOUND;\n" +
                    "    numregs := numregs + 1;\n" +
                    "    reglist.extend;\n" +
                    "    reglist(numregs) := sys.aq$_reg_info(\n" +
                    "      subscriber, DBMS_AQ.NAMESPACE_AQ, location, null);\n" +
                    "  end loop;\n" +
                    "  close mycur;\n" +
                    "  dbms_aq.unregister(reglist, numregs);\n" +
                    "exception\n" +
                    "  when others then\n" +
                    "    if (mycur%ISOPEN) then\n" +
                    "      close mycur;\n" +
                    "    end if;\n" +
                    "    raise;\n" +
                    "end;";

    /**
     * Created by the first start() and named with the agent GUID. Later start() calls reuse it
     * without renaming it.
     */
    private AQAgent                    aqagent;
    /**
     * These four fields are set only by init(). Listeners, refreshState and the lifecycle methods
     * read them, so init() must run before any of them is used.
     */
    private ReceiveletCallbacks        callbacks;
    private CollectionFactory          collectionFactory;
    private Properties                 environment;
    private Executor                   executor;
    private  static final int           THRESHOLDABLE_METRIC_TYPE = 0;
    private  static final int           STATE_METRIC_TYPE         = 1;
    /**
     * Push property that names the collection refreshState asks to re-run for a thresholded
     * metric.
     */
    private static   final String          METRIC_COLLECTION_NAME_PROPERTY_NAME = "CollectionName";
    /**
     * refreshState reports alerts on this metric directly, even when its column is thresholded,
     * instead of re-running a collection.
     */
    private static final String ADAPTIVE_METRIC_NAME = "Server_Adaptive_Threshold_Metric";
    /**
     * When set, every lifecycle call except composite and refreshState returns without doing
     * anything.
     */
    ConfigProperty<Boolean>    disableReceivelet = Config.newBooleanProperty("_disableAQReceivelet", false); /**Control property to disable Receivelet*/

    /**
     * Push parameters this receivelet declares. InstanceName drives instance filtering and the
     * subscriber suffix, QueueName is checked by addMetric, and KeyField and KeyColumn go into
     * each Metric.
     */
    public static final AddonParameterList params =
            new AddonParameterList()
            {
                {
                    add(new AddonParameter("MachineName", false, false));
                    add(new AddonParameter("Port", false, false));
                    add(new AddonParameter("SID", false, false));
                    add(new AddonParameter(PDB_NAME_PROP, false, false, false)); // PDB name for the new notification
                    add(new AddonParameter("UserName", false, false));
                    add(new AddonParameter("password", false, false));
                    add(new AddonParameter("Role", false, false));
                    add(new AddonParameter("InstanceName", false, false));
                    add(new AddonParameter("QueueName", false, false));
                    add(new AddonParameter("KeyField", false, false));
                    add(new AddonParameter("KeyColumn", false, false));
                    add(new AddonParameter("OpenMode", false, false));
                }
            };


    /**
     * Per-CDB group built by composite(), holding the member PDB targets and a cache from PDB name
     * to target. report() uses it to pick the target whose metrics decide a CDB message, and the
     * mere presence of a group makes refreshState treat a target as a CDB. Every method locks on
     * the group.
     */
    class AQNotificationGroup
    {
        /**
         * The CDB target this group belongs to, used only in log lines.
         */
        private TargetID parentId;
        /**
         * Member PDB targets, kept sorted by TargetID. Only ids of PDB type are ever added.
         */
        private TreeSet<TargetID> memberTargets;
        /**
         * PDB name to target cache, filled by getTargetIdForAlert and trimmed by removeMember.
         */
        private TreeMap<String, TargetID> pdbToMembers;

        AQNotificationGroup(TargetID parentId)
        {
            this.memberTargets = new TreeSet<TargetID>();
            this.pdbToMembers = new TreeMap<String, TargetID>();
            this.parentId = parentId;
        }

        /**
         * Only PDB members are tracked, and their cached name mapping is dropped together with the
         * target.
         */
        synchronized void removeMember(TargetInstanceInfo member)
        {
            TargetID targetId = member.getTargetId();

            if (PDB_TYPE.equals(targetId.getTypeName()))
            {
                memberTargets.remove(targetId);

                String pdbName = member.pushProperties == null ? null : member.pushProperties.getProperty(PDB_NAME_PROP);
                // Removing by value drops every cached name that points at this target, so a name
                // read from an older set of push properties cannot keep routing to it.
                pdbToMembers.values().removeAll(Collections.singleton(targetId));

                s_log.debug("PDBAQReceivelet: remove pdb " + targetId + " from cdb " + parentId + " pdbName " + pdbName);
            }
        }

        synchronized void addMember(TargetID newMember)
        {
            // Ids of any other type are ignored, and the set makes a repeated association add
            // nothing.
            if (PDB_TYPE.equals(newMember.getTypeName()))
            {
                memberTargets.add(newMember);
            }
        }

        /**
         * The PDB name cache is filled lazily from the in-use push properties of the member PDBs.
         * Each lookup miss rescans every member and records every name it finds, and the last
         * match wins.
         */
        synchronized TargetID getTargetIdForAlert(PDBEventAlertPayload alert)
        {
            // The lookup key is the container name in the payload. An empty or missing name yields
            // null, and report() then drops the message.
            String alertPdbName = alert.getM_conName();

            if (alertPdbName == null || alertPdbName.length() == 0)
            {
                if (s_log.isDebugEnabled())
                    s_log.debug("PDBAQReceivelet: Empty" + " alertPdbName");

                return null;
            }
            else
            {
                // A cache hit returns without rescanning the members.
                TargetID pdbTarget = pdbToMembers.get(alertPdbName);

                if (pdbTarget != null)
                {
                    s_log.warn("PDBAReceivelet: map pdbName " + alertPdbName +  " to target " + pdbTarget);
                    return pdbTarget;
                }

                for (TargetID targetId : memberTargets)
                {
                    // Members with no in-use entry, such as PDBs not yet started or already
                    // stopped, are skipped and stay unmapped.
                    TargetInstanceInfo inUse = getTargetsInUse(targetId);

                    if (inUse == null)
                    {
                        s_log.warn("PDBAQReceivelet: can not find " + targetId + " in inUse list. ");
                        continue;
                    }

                    String pdbName = inUse.pushProperties.getProperty(PDB_NAME_PROP);

                    // Every member's name is cached during the scan, not only the one asked for,
                    // so later lookups for other PDBs hit the cache.
                    if (pdbName != null)
                        pdbToMembers.put(pdbName, targetId);

                    if (alertPdbName.equals(pdbName))
                    {
                        s_log.warn("PDBAQReceivelet:Load  map pdbName " + alertPdbName +  " to target " + pdbTarget);
                        pdbTarget = targetId;
                    }
                }

                s_log.debug("PDBAQReceivelet:  map pdbName " + alertPdbName +  " to  member target " + pdbTarget);
                // Null when no started member carries that name. report() treats that as having no
                // destination and returns.
                return pdbTarget;
            }
        }
    }

    /**
     * Sorted map from metric name to Metric that each TargetInstanceInfo carries. A pending
     * entry's mapping is copied entry by entry from the in-use one, so both share the same Metric
     * objects.
     */
    class MetricMapping
    {
        private  TreeMap<String, Metric> metricMap = null;
        //Constructor
        MetricMapping()
        {
            metricMap = new TreeMap<String, Metric>();
        }

        //Access methods
        protected Set<Map.Entry<String, Metric>> getMetrics()
        {
            return metricMap.entrySet();
        }

        /**
         * put replaces any Metric already under that name, so addMetric checks for duplicates
         * itself before calling.
         */
        protected void addmetricMapping(String metricName, Metric metric)
        {
            metricMap.put(metricName, metric);
        }

        protected Metric getmetricMapping(String metricName)
        {
            return metricMap.get(metricName);
        }

        /**
         * Removing a metric that is not mapped throws an exception instead of doing nothing.
         */
        protected void removeMetricMapping(String metricName, TargetID targetId) throws ReceiveletException
        {
            synchronized (metricMap)
            {
                if (metricMap.remove(metricName) == null)
                    throw new ReceiveletException(INTERNAL_EXCEPTION, "Metric (" +
                            metricName + ") not found during a remove" , targetId);
            }
        }

        /**
         * Trace-level listing of the mapped names, called from report() and createInUseTarget.
         */
        public void dumpMetricMap()
        {
            if (s_log.isTraceEnabled() && metricMap != null)
            {
                for (String e : metricMap.keySet())
                {
                    s_log.trace("PDBAQReceivelet: Metric " + e + " is currently mapped");
                }
            }
        }

        /**
         * Matches by metric name only. The column and its type are not checked here;
         * checkMetricMapping does that.
         */
        public boolean contains(DBMetricDefiniton d)
        {
            if (metricMap.containsKey(d.getMetricName()))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    /**
     * One row of v$alert_types as cached by cacheReasonIdMapping. The metric name comes from
     * internal_metric_category, the column from internal_metric_name, and the type is 0 for
     * Stateful, 1 for Stateless and -1 otherwise. Name and column are null when the category is
     * null.
     */
    class DBMetricDefiniton
    {
        String     Metric_Name;
        String     Metric_Column;
        int   Metric_Type;
        DBMetricDefiniton(String Metric_Name,String Metric_Column, int Metric_Type)
        {
            this.Metric_Name = Metric_Name;
            this.Metric_Column = Metric_Column;
            this.Metric_Type = Metric_Type;
        }
        public String getMetricName()
        {
            return Metric_Name;
        }
        /**
         * Printed as name::column in debug logs, for example Foo::Bar.
         */
        public String toString()
        {
            return Metric_Name + "::" + Metric_Column;
        }
        public int getMetricType()
        {
            return Metric_Type;
        }

    }

    /**
     * Consumer for one started target. start() attaches it to the target's AQ registration and
     * then runs it once on the executor. run() drains every waiting message, and after that each
     * notification callback may dequeue one. Both paths open their own connections through the
     * target's cache and pass every message to report().
     */
    class QueueListener implements AQNotificationListener, Runnable
    {
        private final Receivelet                 receiveletHdl;
        private final TargetInstanceInfo         targetPayLoad;
        private final AQMessageProperties        messProps;
        /**
         * Qualified name of the form SYS.PDB_MON_EVENT_QUEUE$:subscriber, passed as the queue to
         * dequeue.
         */
        private final String                     queueName;
        /**
         * Subscriber name built in start(). Dequeue takes only messages addressed to this
         * consumer.
         */
        private final String                     consumerName;
        private final String                     typeName;
        /**
         * Counter exposed by getEventsCount(). The comment at the end of onAQNotification says
         * which calls increment it.
         */
        private final AtomicInteger eventsCount = new AtomicInteger();
        /**
         * InstanceName push property. It is null when absent, and report() then does no instance
         * filtering.
         */
        private final String instanceName;
        /**
         * Set to true once run() has drained the queue; notifications wait for it before dequeuing.
         */
        private final Holder<Boolean> asyncMsgReceiptAllowed = new Holder<Boolean>();


        public QueueListener(String _queueName, String _typeName, String _consumerName, TargetInstanceInfo _t, Receivelet _receiveletHdl)
        {
            queueName = _queueName;
            typeName = _typeName;
            consumerName = _consumerName;
            // Read when the listener is built, which is why start() sets messProps before
            // constructing it.
            messProps = _t.messProps;
            targetPayLoad = _t;
            receiveletHdl = _receiveletHdl;
            instanceName = targetPayLoad.pushProperties.getProperty("InstanceName");

            // Starts false so that notifications arriving before run() finishes wait instead of
            // racing the initial drain.
            asyncMsgReceiptAllowed.set(false);
        }

        /**
         * Joins the string values of all attributes with no separator, and is used only for debug
         * logging.
         */
        private String datumToString(Datum[] in) throws SQLException
        {
            StringBuilder builder = new StringBuilder();
            for(Datum b: in)
            {
                builder.append(b.stringValue());
            }
            return builder.toString();
        }

        /**
         * Every dequeued message first raises a pdbevts event on the target that dequeued it. A
         * failure there is reported as an error and does not stop the rest of the method. The
         * routing below only decides whether the message is discarded, and it logs the result.
         */
        private void report(AQMessage msg, OracleConnection conn) throws SQLException
        {
            STRUCT msgPayload;

            // The payload attributes are joined for the debug line below. The struct is parsed
            // again separately into the alert payload used for reporting.
            msgPayload = (STRUCT) msg.getSTRUCTPayload();
            Datum[] msgDatum = msgPayload.getOracleAttributes();
            String eventPayLoad = datumToString(msgDatum);

            if (s_log.isDebugEnabled())
            {
                s_log.debug("PDBAQReceivelet: report(): event payload " + eventPayLoad);
            }

            // Parsed view of the message used for event building, routing and the instance check.
            PDBEventAlertPayload alertContent = new PDBEventAlertPayload((STRUCT) msg.getSTRUCTPayload());
            byte[] msgId = msg.getMessageId();
            // Hex form of the message id, used only for logging. It stays null when no id came
            // back.
            String messageId = null;
            if (msgId != null)
                messageId = StringUtils.toHex(msgId);

            if (s_log.isDebugEnabled())
            {
                s_log.debug("PDBReceivelet : msgId :" + messageId);
                s_log.warn("PDBAQReceivelet:Report dequeue for target " + targetPayLoad.getTargetId().toString() + " Alert from queue is " + alertContent.toString());
            }

            try
            {

                // The pdbevts Metric supplies the key column, which becomes the event's metric
                // column.
                Metric metric =    targetPayLoad.getMetricMapping().getmetricMapping(PDB_EVENTS_METRIC);

                String keyColumn = metric.getKeyColumn();


                s_log.warn("PDBAQReceivelet : Before reportEvent()");
                // The pdbevts metric must have been added for this target, because its key column
                // is read here.
                callbacks.reportEvent(receiveletHdl, targetPayLoad.getTargetId(), PDB_EVENTS_METRIC, keyColumn, buildAlertDescription(callbacks, receiveletHdl, alertContent, PDB_EVENTS_METRIC, keyColumn, targetPayLoad.getTargetId(), conn, ((PDBAQReceivelet)receiveletHdl).collectionFactory,   targetPayLoad.metrics), true);
                s_log.warn("PDBAQReceivelet: Target " + targetPayLoad.getTargetId().toString() + " Alert reported is  " + alertContent.toString());
            }
            catch (ReceiveletException receiveletException)
            {
                // A failed event report is recorded as an error. Processing then continues, so the
                // routing checks below still run and log.
                s_log.warn("PDBAQReceivelet: For target " + targetPayLoad.getTargetId().toString() + " got exception when sending event ", receiveletException);
                callbacks.reportError(receiveletHdl, targetPayLoad.getTargetId(), null, DateAdapter.dateToString(new Date()), receiveletException.getLocalizedMessage(), true);
            }

            // The payload reason id selects the definition cached from v$alert_types during start.
            int reasonid = alertContent.getM_reasonId().intValue();
            DBMetricDefiniton d = targetPayLoad.reasonidMap.get(reasonid);
            if (s_log.isDebugEnabled())
            {
                s_log.debug("PDBAQReceivelet: For target " + targetPayLoad.getTargetId().toString() + " reasonid "  + reasonid + " is for metric " + d);
            }
            targetPayLoad.metrics.dumpMetricMap();
            // A definition with no metric name, which cacheReasonIdMapping stores for rows with a
            // null category, ends processing here.
            if (d.getMetricName() == null)
            {
                s_log.warn("PDBAQReceivelet: For target  " + targetPayLoad.getTargetId().toString() + " return, since metric name is null for reasonid " + reasonid);
                return;
            }

            String metricName = d.getMetricName();

            String targetKind =    targetPayLoad.getTargetId().getTypeName();
            String targetName = targetPayLoad.getTargetId().getName();

            final String DISABLE = "disable";
            final String UNDERSCORE = "_";
            // now lets look for metric specific disable property
            ConfigProperty<Boolean> disableMetric = Config.newBooleanProperty(metricName + UNDERSCORE + DISABLE, false);

            if (disableMetric.get())
            {
                s_log.warn("PDBAQReceivelet: Disabled metric '" + d.getMetricName() + "' for all targets monitored by this agent" );
                return;
            }

            TargetInstanceInfo destTarget = null;
            // A target with a notification group is a CDB. Its messages are routed to the PDB
            // named in the payload unless they are for CDB$ROOT.
            AQNotificationGroup aqGroup = aqNotificationGroup.get(targetPayLoad.getTargetId());

            // No group means the dequeuing target is a PDB, a non-CDB database, or a CDB with no
            // associated PDB, and that target is its own destination.
            if (aqGroup == null)
            {
                destTarget = targetPayLoad;
            }
            else
            {
                String alertPdbName = alertContent.getM_pdbName();

                // Both halves of this test require the payload PDB name to be CDB$ROOT, so exactly
                // those messages stay with the CDB.
                if ((CDB_ROOT.equals(alertPdbName) && targetPayLoad.metrics.contains(d)) ||
                        CDB_ROOT.equals(alertPdbName))
                {
                    destTarget = targetPayLoad;
                }
                else
                {
                    // Any other name is resolved through the group by the payload's container
                    // name.
                    TargetID destTargetId =  aqGroup.getTargetIdForAlert(alertContent);

                    if (destTargetId == null)
                    {
                        s_log.warn("PDBAQReceivelet: can not find target for pdbName " + alertPdbName);
                        return;
                    }

                    // The member's in-use entry supplies the metrics that decide whether the
                    // message is kept.
                    destTarget = getTargetsInUse(destTargetId);
                }
            }

            s_log.warn("PDBAQReceivelet: alert is dequeued by target " + targetPayLoad.getTargetId() + " and the destination target is " + destTarget.getTargetId());

            // The message is kept only if the destination maps the definition's metric name.
            if (!destTarget.metrics.contains(d)) {
                // If mapping doesn't exist, then discard
                if (s_log.isDebugEnabled()) {
                    s_log.debug("PDBAQReceivelet: For target " + destTarget.getTargetId().toString() + " Discard message as can't map reasonid " + reasonid + " to a metric");
                }
                return;
            }
            // A single-instance database target drops messages raised by another instance. The
            // names are compared without regard to case.
            if (instanceName != null &&
                "oracle_database".equals(destTarget.getTargetId().getTypeName()) &&
                !alertContent.getM_instanceName().equalsIgnoreCase(instanceName)) {
                if (s_log.isDebugEnabled()) {
                    s_log.info("PDBAQReceivelet: For target " + destTarget.getTargetId().toString() + " Discard message as not to my instance " + instanceName + ":" + alertContent.getM_instanceName());
                }
                return;
            }
            // For a PDB dequeuer this block only logs, and the message goes on to the mapping
            // check.
            if (PDB_TYPE.equals(targetPayLoad.getTargetId().getTypeName()))
            {
                String pdbNameFromAlert = alertContent.getM_conName();
                s_log.warn("PDBAQReceivelet: for target " + targetPayLoad.getTargetId() + " Discard message as not to my PDB :" + pdbNameFromAlert);
            }

            // Receives the metric name and column from checkMetricMapping. In this method they are
            // used only in the log lines below.
            String[] effectiveMetricNameColumn = new String [2];
            if (!checkMetricMapping(d,  destTarget.targetId,  destTarget.metrics, effectiveMetricNameColumn))
            {
                if (s_log.isDebugEnabled())
                {
                    s_log.debug("PDBAQReceivelet: For target " + destTarget.getTargetId().toString() + " check metric failed for metric " + d);
                }
                return;
            }
            String eMetricName = effectiveMetricNameColumn[0];
            String eMetricColumn = effectiveMetricNameColumn[1];


            s_log.warn("PDBAQReceivelet: For target " + destTarget.getTargetId().toString() + " attempting to report event on metric " + eMetricName);

            s_log.warn("PDBAQReceivelet: for destTarget " + destTarget.getTargetId().toString() + " reported alert is  " + alertContent.toString());

        }

        /**
         * Tries to establish a connection to the database
         */
        private OracleConnection establishConnection()
        {
            // Failures are reported through callbacks.reportError and become null. Callers treat
            // null as a reason to stop this round without dequeuing.
            try
            {
                return PDBAQReceivelet.establishConnection(targetPayLoad, targetPayLoad.connectionParam.getSqlconnection());
            }
            catch (SQLException sqlex)
            {
                s_log.warn("PDBAQReceivelet: For target " + targetPayLoad.getTargetId().toString() + " Failed to connect " + sqlex.getMessage(), sqlex);
                callbacks.reportError(receiveletHdl, targetPayLoad.getTargetId(), null, DateAdapter.dateToString(new Date()), sqlex.getLocalizedMessage(), false);
                return null;
            }
            catch (FetchletException f)
            {
                s_log.warn("PDBAQReceivelet: For target " + targetPayLoad.getTargetId().toString() + " Failed to connect " + f.getMessage(), f);
                callbacks.reportError(receiveletHdl, targetPayLoad.getTargetId(), null, DateAdapter.dateToString(new Date()), f.getLocalizedMessage(), false);
                return null;
            }
        }

        /**
         * Closes connection to the db
         *
         * @param conn connection to close, may be null
         */
        private void closeConnection(OracleConnection conn)
        {
            // A null connection means establishConnection already failed and reported the error,
            // so there is nothing to close.
            if (conn == null)
            {
                return;
            }
            try
            {
                // A connection is returned only when the target still has a cache.
                // removeTargetReal sets the cache to null when it tears the target down.
                if (targetPayLoad.cache != null)
                {
                    targetPayLoad.cache.closeConnection(conn, null);
                }

                if (s_log.isTraceEnabled())
                {
                    s_log.trace("PDBAQReceivelet: close a connection on target: " + targetPayLoad.getTargetId());
                }
            }
            catch (SQLException sqlex)
            {
                s_log.warn("PDBAQReceivelet Failed to disconnect", sqlex);
                callbacks.reportError(receiveletHdl, targetPayLoad.getTargetId(), null, DateAdapter.dateToString(new Date()), sqlex.getLocalizedMessage(), false);
            }
        }


        /**
         * A DEREG event re-attaches the listener. If that fails, the listener is detached and
         * aqreg is set to null, so a later start() with no pending changes registers the target
         * again.
         */
        public void onAQNotification(AQNotificationEvent e)
        {

            if (s_log.isDebugEnabled())
            {
                s_log.debug("PDBAQReceivelet: For target " + targetPayLoad.getTargetId().toString() + " Notification event " + e.getEventType());
            }
            // If this is a deregistration event then add listener
            if (e.getEventType() == AQNotificationEvent.EventType.DEREG)
            {
                try
                {
                    if (s_log.isDebugEnabled())
                    {
                        s_log.debug("PDBAQReceivelet: Dereg notification");
                    }
                    // Unlike start(), which attaches the listener without an executor, this
                    // re-attachment passes the target's executor.
                    targetPayLoad.aqreg.addListener(targetPayLoad.dequeue, targetPayLoad.executor);
                }
                catch (SQLException e1)
                {
                    s_log.warn("PDBAQReceivelet: addListener failed", e1);
                    // The target status change is reported with the SQL error from addListener
                    // before the listener is detached.
                    callbacks.reportTargetStatusChange(receiveletHdl, targetPayLoad.targetId, e1);
                    // if the reregistration failed then we need to
                    // remove the listener
                    if (targetPayLoad.aqreg != null)
                    {
                        try
                        {
                            targetPayLoad.aqreg.removeListener(targetPayLoad.dequeue);
                        }
                        catch (SQLException e2)
                        {
                            s_log.error("PDBAQReceivelet: SQL Exception while trying to remove Listener" + targetPayLoad.getTargetId().toString(), e2);
                        }
                        finally
                        {
                            // For any issue, set the registration to null to clear.
                            targetPayLoad.aqreg = null;
                        }
                    }
                }
                return;
            }

            // Wait until run() has drained the queue before dequeuing from a notification.
            synchronized (asyncMsgReceiptAllowed)
            {
                // The loop re-checks the flag after each wake-up, so a spurious wake-up just waits
                // again.
                while (!asyncMsgReceiptAllowed.get()) {
                    try {
                        asyncMsgReceiptAllowed.wait();
                    }
                    catch (InterruptedException e1) {
                        s_log.error("PDBAQReceivelet: interrupted while waiting for " +
                                " asyncMsgReceiptAllowed to be true, exit from " +
                                " onAQNotification", e1);
                        // Returning here leaves the message queued, so a later notification or
                        // drain can still take it.
                        return;
                    }
                }
            }

            if (s_log.isDebugEnabled())
            {
                s_log.warn("PDBAQReceivelet: Listener is called on target " + targetPayLoad.getTargetId().toString() + " dequeue from consumer " + consumerName);
            }
            OracleConnection conn = null;

            try
            {
                // Same options as run(): remove mode, message id returned, this consumer only,
                // visibility on commit, no wait, and the first message.
                AQDequeueOptions deqopt = new AQDequeueOptions();
                // Messages are removed in the session transaction and become gone only when it
                // commits. Wait 0 makes dequeue return right away.
                deqopt.setDequeueMode(AQDequeueOptions.DequeueMode.REMOVE);
                deqopt.setRetrieveMessageId(true);
                deqopt.setConsumerName(consumerName);
                deqopt.setVisibility(AQDequeueOptions.VisibilityOption.ON_COMMIT);
                deqopt.setWait(0);
                deqopt.setNavigation(AQDequeueOptions.NavigationOption.FIRST_MESSAGE);
                conn = establishConnection();
                if (conn == null)
                {
                    s_log.info("PDBAQReceivelet: can not establish connection for target " + targetPayLoad.getTargetId());
                    return;
                }


                AQMessage msg = null;
                try
                {
                    // Only one message is taken per notification. Any others stay queued until
                    // their own notifications arrive.
                    msg = conn.dequeue(queueName, deqopt, typeName);
                   if (msg != null) {
                        report(msg, conn);
                        // The commit comes after report(). A failed report leaves the dequeue
                        // uncommitted, and closing the connection does not commit it.
                        if (conn.getAutoCommit() == false)
                        {
                            conn.commit();
                        }
                    }
                    else
                    {
                        s_log.warn("PDBAQReceivelet: got a null message");
                        return;
                    }
                }

                catch (SQLException e1)
                {
                    // A failure after a message was taken is reported as an error. A failure in
                    // dequeue itself, with msg still null, is only logged at debug level.
                    if (s_log.isDebugEnabled()) {
                        s_log.debug("PDBAQReceivelet: onAQNotificationgot(): sql exception ", e1);
                    }
                    byte[] msgId=null;
                    if(msg != null) {
                        msgId = msg.getMessageId();
                        String Id=null;
                        if (msgId != null)
                            Id = StringUtils.toHex(msgId);
                        callbacks.reportError(receiveletHdl, targetPayLoad.getTargetId(), null, DateAdapter.dateToString(new Date()), e1.getLocalizedMessage(), true);
                    }

                }
            }
            catch (SQLException sqlex)
            {
                // Reports SQL errors that escape the inner handler, using the same reportError
                // call as the inner path.
                s_log.warn("PDBAQReceivelet: got sql exception ", sqlex);
                callbacks.reportError(receiveletHdl, targetPayLoad.getTargetId(), null, DateAdapter.dateToString(new Date()), sqlex.getLocalizedMessage(), true);
            }
            finally
            {
                // Returns the connection to the cache on every path, including the early returns
                // above.
                closeConnection(conn);
            }
            // Counts only notifications that reached the dequeue step: DEREG, interrupted waits,
            // missing connections and null messages are not counted.
            eventsCount.incrementAndGet();
        }

        public int getEventsCount()
        {
            return eventsCount.get();
        }

        /**
         * Drains the queue one message at a time until dequeue returns null. Whatever happens, the
         * finally block sets asyncMsgReceiptAllowed, so notifications are never blocked forever.
         */
        @Override
        public void run()
        {
            if (s_log.isDebugEnabled()) {
                s_log.warn("PDBAQReceivelet: in run() for target " + targetPayLoad.getTargetId().toString());
            }
            s_log.warn("PDBAQReceiveletMid: run() called for target " + targetPayLoad.getTargetId().toString());
            OracleConnection conn = null;

            try
            {
                conn = establishConnection();
                if (conn == null)
                {
                    if (s_log.isDebugEnabled())
                    {
                        s_log.debug("PDBAQReceivelet: no connection, exit");
                    }
                    return;
                }

                try
                {
                    AQDequeueOptions deqopt = new AQDequeueOptions();
                    deqopt.setDequeueMode(AQDequeueOptions.DequeueMode.REMOVE);
                    deqopt.setRetrieveMessageId(true);
                    deqopt.setConsumerName(consumerName);
                    deqopt.setVisibility(AQDequeueOptions.VisibilityOption.ON_COMMIT);
                    deqopt.setWait(0);
                    deqopt.setNavigation(AQDequeueOptions.NavigationOption.FIRST_MESSAGE);
                    // Each pass takes the first waiting message. The loop ends on the first null,
                    // and an SQL error ends it after reporting, leaving later messages for
                    // notifications.
                    while (true)
                    {
                        AQMessage msg = conn.dequeue(queueName, deqopt, typeName);

                        if (msg == null) {
                            break;
                        }

                        report(msg, conn);
                        // Committing after each message means a failure on a later message does
                        // not undo the removal of earlier ones.
                        if (conn.getAutoCommit() == false)
                        {
                            conn.commit();
                        }
                    }
                    if (s_log.isDebugEnabled())
                    {
                        s_log.debug("PDBAQReceivelet: In run(), got a null msg");
                    }
                }


                catch (SQLException sqlex)
                {
                    s_log.warn("PDBAQReceivelet: when deque in run, got sql exception ", sqlex);
                    callbacks.reportError(receiveletHdl, targetPayLoad.getTargetId(), null, DateAdapter.dateToString(new Date()), sqlex.getLocalizedMessage(), true);
                    // The finally block below still runs, so waiting notifications are released
                    // after an error too.
                    return;
                }
            }
            finally
            {
                closeConnection(conn);

                // let waiting notifications proceed now that the queue has been drained
                 synchronized (asyncMsgReceiptAllowed) {
                    asyncMsgReceiptAllowed.set(true);
                    // notifyAll() wakes every waiting thread.
                    asyncMsgReceiptAllowed.notifyAll();
                }
            }
        }
    }

    /**
     * Holds a target's QueueListener. start() creates one per target and stores it in
     * dequeueRunnable.
     */
    class dequeueNotification
    {
        QueueListener dequeue;

        public dequeueNotification(QueueListener listener)
        {
            this.dequeue = listener;
        }
    }

    /**
     * Fills effectiveMetricNameColumn with the metric name and column from the definition. It
     * returns false when the metric, its column or the column type is not mapped for the target.
     */
    private static boolean checkMetricMapping(
            DBMetricDefiniton d,
            TargetID targetId,
            MetricMapping metricMapping,
            String[] effectiveMetricNameColumn)
    {
        // Worked case: for definition Foo::Bar where Foo is mapped but has no Bar column, the
        // result is false while the array already holds Foo and Bar.
        boolean suc = true;

        String metricName   = d.getMetricName();
        String metricColumn =  d.Metric_Column;
        effectiveMetricNameColumn[0] = metricName;
        effectiveMetricNameColumn[1] = metricColumn;

        Metric entry = metricMapping.getmetricMapping(metricName);
        String columnType = "";

        if (entry == null)
        {
            s_log.debug("PDBAQReceivelet: for target " + targetId.toString() + " there is no metric mapping for metric " + metricName);
            // NO use to throw a ReceiveletException, let's satisfy ourselves just by capturing the reason in a debug message
            suc = false;
        }

        else
            if (entry.locateColDesc(metricColumn) == null)
            {
                s_log.debug("PDBAQReceivelet: for target " + targetId.toString() + " there is no metric column defination for metric " + metricName + " and column " + metricColumn);
                suc = false;
            }
            else
                if (entry.locateColDesc(metricColumn).getColumnType() == null)
                {
                    s_log.debug("PDBAQReceivelet: for target " + targetId.toString() + " there is no column type defination for metric " + metricName + " and column " + metricColumn);
                    suc = false;
                }

        return suc;
    }

    /**
     * The alert value and key are the container name from the payload, or an empty value when that
     * name is null. The severity is always warning (level 5), and the message is built from the
     * event type.
     */
    private static AlertDescription buildAlertDescription(
            ReceiveletCallbacks callbacks,
            Receivelet receiveletHdl,
            PDBEventAlertPayload alertContent,
            String eMetricName,
            String eMetricColumn,
            TargetID  targetId,
            OracleConnection conn,
            CollectionFactory  collectionFactory,
            MetricMapping metricMapping) throws ReceiveletException
    {

        // The column descriptor's type becomes the type of the single alert context, so the metric
        // and column must be mapped for this target.
        Metric entry = metricMapping.getmetricMapping(eMetricName);

        String metricValue = "";
        if(alertContent.getM_conName() == null)
            s_log.warn("PDBAQReceivelet: there is no metric value for metric " + eMetricName +
                    "metric column" + eMetricColumn);
        else
            metricValue = alertContent.getM_conName();
        AlertContext alertContext = new AlertContext(eMetricColumn, metricValue, entry.locateColDesc(eMetricColumn).getColumnType().toString());
        List<AlertContext> context = new ArrayList<AlertContext>(1);
        context.add(alertContext);
        String reason_msg = "";
        // Example: event type OPEN for container PDB1 falls through to the last branch and gives
        // "The pluggable database PDB1 state changed to OPEN".
        if(alertContent.getM_eventType().equals(CREATE))
        {
            reason_msg =  "New pluggable database " + alertContent.getM_conName()+ " created";
        }
        else if(alertContent.getM_eventType().equals(RENAME))
        {
            reason_msg = "The pluggable database " + alertContent.getM_conName()+ " renamed";
        }
        else if(alertContent.getM_eventType().equals(DROP))
        {
            reason_msg = "The pluggable database " + alertContent.getM_conName()+ " dropped";
        }
        else
        {
            reason_msg = "The pluggable database " + alertContent.getM_conName()+ " state changed to " + alertContent.getM_eventType();
        }
        // The alert is stamped with the current time, not with a time from the payload.
        java.sql.Timestamp ts = new java.sql.Timestamp(System.currentTimeMillis());
        java.util.Date collectionTS = new java.util.Date(ts.getTime());
        AlertDescription alert;
        AlertDescription.AlertSeverity alertSeverity = getSeverityName(5);
        String keyAsOneString = null;
        // Unlike metricValue, which falls back to an empty string, the key is the raw container
        // name and may be null.
        keyAsOneString = alertContent.getM_conName();
        // The source text, the PDB Events category and the metric-threshold alert type are the
        // same for every alert built here.
        alert = new AlertDescription(targetId, eMetricName, eMetricColumn, "PDBAQReceivelet Receivelet", keyAsOneString, metricValue, alertSeverity, reason_msg, "PDB Events", null, null, null, null, null, context, AlertDescription.AlertType.METRIC_THRESHOLD_ALERT);
        alert.setAlertTS(collectionTS);
        s_log.warn("PDBReceivelet : AlertDesc created and set");
        return alert;
    }

    /**
     * Level 1 maps to critical, 5 to warning and 32 to clear. Any other level is undefined.
     */
    private static AlertDescription.AlertSeverity getSeverityName(int level) {
        AlertDescription.AlertSeverity severity;
        if (level == 1)
            severity = AlertDescription.AlertSeverity.SEVERITY_CRITICAL;
        else if (level == 5)
            severity = AlertDescription.AlertSeverity.SEVERITY_WARNING;
        else if (level == 32)
            severity = AlertDescription.AlertSeverity.SEVERITY_CLEAR;
        else
            severity = AlertDescription.AlertSeverity.SEVERITY_UNDEFINED;

        return severity;
    }
    /**
     * Owns the SqlConnection built from a target's push properties and credentials. start()
     * creates one per target, and later connections for that target reuse it.
     */
    class ConnectionParam
    {
        private SqlConnection sqlconnection = null;

        protected SqlConnection getSqlconnection()
        {
            return this.sqlconnection;
        }

        /**
         * A bad connection specification becomes a usage exception. The SqlConnection is kept so
         * listeners and teardown can reconnect later.
         */
        public OracleConnection checkConnectionParam(
                TargetID targetId,
                TargetInstanceInfo targetPayLoad) throws ReceiveletException, SQLException, FetchletException
        {
            try
            {
                this.sqlconnection = new SqlConnection(targetPayLoad.pushProperties, targetPayLoad.credentials, targetId);
            }
            catch (IllegalArgumentException e)
            {
                s_log.warn("PDBAQReceivelet: fail to create SqlConnection for " + targetId + " " + e.getMessage(), e);
                throw new ReceiveletException(USEAGE_EXCEPTION, "Illegal connection specification", targetId, e);
            }

            // This first connection also creates the target's channel and cache when they do not
            // exist yet.
            return establishConnection(targetPayLoad, this.sqlconnection);
        }
    }

    /**
     * Creates an empty pending entry on first use, so this never returns null.
     */
    protected TargetInstanceInfo getTargetsToProcess(TargetID targetId)
    {
        // The map is per thread, so entries staged on one thread are not seen by start() on
        // another.
        TargetInstanceInfo target = tLocalTargetsToProcess.get().get(targetId);
        if (target == null)
        {
            target = new TargetInstanceInfo(targetId);

            tLocalTargetsToProcess.get().put(targetId, target);
        }

        return target;

    }

    /**
     * The in-use entry is always replaced by a new one that copies only the push properties and
     * metrics. Connection, registration and listener are rebuilt by the caller.
     */
    protected TargetInstanceInfo createInUseTarget(TargetID targetId)
    {
        //First look for targetId in the to be processed list
        TargetInstanceInfo inProcess = getTargetsToProcess(targetId);

        if (s_log.isTraceEnabled()) s_log.trace("PDBAQReceivelet: looked up ToProcess for targetId " + targetId);

        if (inProcess == null)
        {
            s_log.debug("PDBAQReceivelet: didn't find " + targetId + " in the toProcess List");
        }
        //create Instance Level targetPayLoad and add it to inUse and return
        TargetInstanceInfo payLoad = new TargetInstanceInfo(targetId, inProcess);
        // Replaces any earlier in-use entry, so listener threads and refreshState look up the new
        // one from here on.
        targetsInUse.put(targetId, payLoad);

        //Get list of metrics for logging
        MetricMapping metrics = payLoad.metrics;
        if (metrics == null)
        {
            if (s_log.isTraceEnabled())
                s_log.trace("PDBAQReceivelet: createInUseTarget but empty metrics");
        }
        else
        {
            metrics.dumpMetricMap();
        }

        return payLoad;
    }

    protected TargetInstanceInfo getTargetsInUse(TargetID targetId)
    {
        return targetsInUse.get(targetId);
    }

    /**
     * The SQL channel and connection cache are opened once per target info and reused. Every call
     * opens a new connection, which the caller must close through t.cache. The connection's
     * default time zone is set to the agent's.
     */
    protected static OracleConnection establishConnection(TargetInstanceInfo t, SqlConnection sqlconnection) throws SQLException, FetchletException
    {
        // A channel is created only when the target has none. removeTargetReal clears both channel
        // and cache, so the first connection after a teardown builds them again.
        if (t.sqlchannel == null)
        {

            t.sqlchannel = ChannelFactory.getChannelFactory().newSqlChannel();
            t.cache = t.sqlchannel.openChannel(sqlconnection);
        }
        // The module name is the prefix plus the target type, for example
        // emagent_SVRGENALRT_oracle_pdb for a PDB target.
        OracleConnection conn = (OracleConnection) t.cache.openConnection(MODULE + t.targetId.getTypeName(), DBQUEUENAME , null);
        if (s_log.isDebugEnabled())
            s_log.debug("PDBAQReceivelet: establish a connection on target: " + t.targetId);
        TimeZone tz = TimeZone.getDefault();
        if (s_log.isDebugEnabled())
            s_log.debug("PDBAQReceivelet: set conn timezone to agent's tz " + tz.getID());
        conn.setDefaultTimeZone(tz);
        return conn;
    }

    //Targets currently started by this receivelet
    private ConcurrentHashMap<TargetID, TargetInstanceInfo> targetsInUse = new ConcurrentHashMap<TargetID, TargetInstanceInfo>();

    //target instances to be processed are queued in to this, then moved to InUse list in the start() method
    private ThreadLocal<HashMap<TargetID, TargetInstanceInfo>> tLocalTargetsToProcess = new ThreadLocal<HashMap<TargetID, TargetInstanceInfo>>()
    {
        @Override
        protected HashMap<TargetID, TargetInstanceInfo> initialValue()
        {
            // Each thread gets its own empty map the first time it calls get().
            return new HashMap<TargetID, TargetInstanceInfo>();
        }
    };
    /**
     * Notification groups keyed by CDB id, created by composite() and dropped when the CDB is
     * stopped.
     */
    private ConcurrentMap<TargetID,AQNotificationGroup> aqNotificationGroup =
            new ConcurrentHashMap<TargetID, AQNotificationGroup> ();

    /**
     * PDB id to CDB id, recorded by composite(). refreshState uses it to reach the CDB, and
     * stopping a PDB removes its entry.
     */
    private ConcurrentMap<TargetID,TargetID> pdbToCdbs =
            new ConcurrentHashMap<TargetID, TargetID> ();

    /**
     * Requires a QueueName push property equal to PDB_MON_EVENT_QUEUE$. Adding the same metric
     * twice for a target before start() throws an exception. The pending entry is seeded from the
     * in-use metrics, so the new set replaces the old one.
     */
    @Override
    public void addMetric(
            final TargetID targetId,
            String metricName,
            Properties pushProperties,
            ArrayList<ColumnDesc> columns,
            Map<String, Credential> credentials) throws ReceiveletException
    {
        if (disableReceivelet.get())
        {
            return;
        }

        s_log.warn("PDBAQReceivelet: add metric " + metricName + " for target " + targetId);

        if(pushProperties == null)
        {
            s_log.warn("PDBAQReceivelet: pushProperties is null");
            throw new ReceiveletException(USEAGE_EXCEPTION, "Null input", targetId);
        }

        String queueName = pushProperties.getProperty("QueueName");
        // The comparison is exact and case-sensitive.
        if (queueName.compareTo(ALERTQUEUE) != 0)
        {
            s_log.warn("PDBAQReceivelet: queueName is not right " + queueName);
            throw new ReceiveletException(USEAGE_EXCEPTION, "Queue name must be " + ALERTQUEUE, targetId);
        }

        TargetInstanceInfo t = getTargetsToProcess(targetId);

        // The pending entry has no metrics only on the first staging call for this target since
        // the last start(). Later calls keep adding to the seeded set.
        if (t.metrics == null)
        {
            //Initialize it from the same metrics in inuse

            TargetInstanceInfo inUse = getTargetsInUse(targetId);
            if ((inUse != null) && (inUse.getMetricMapping().getMetrics() != null))
            {
                // Entries are copied one by one, so the pending and in-use mappings are separate
                // maps that share the same Metric objects.
                for(Map.Entry<String, Metric> m : inUse.getMetricMapping().getMetrics())
                {
                    t.getMetricMapping().addmetricMapping(m.getKey(), m.getValue());
                }
            }
        }

        t.pushProperties = pushProperties;
        if (s_log.isDebugEnabled())
        {
            // Credentials are masked in a copy before logging, and the stored properties stay
            // unchanged.
            Properties tmpPP = new Properties();
            tmpPP.putAll(pushProperties);
            tmpPP.setProperty("password", "XXXXXX");
            tmpPP.setProperty("UserName", "XXXXXX");
            tmpPP.setProperty("Role", "XXXXXX");
            StringWriter writer = new StringWriter();
            StringUtils.printProperties(tmpPP, writer);
            s_log.debug("PDBAQReceivelet: for target " + t.getTargetId().toString() + " add metric " + metricName + " with push properties of " + writer.toString());

        }

        // Credentials and push properties are replaced by each call, so the values from the last
        // call before start() are used.
        t.credentials = credentials;

        // Marks the target for a teardown and rebuild on the next start().
        t.targetDefinitionChanged = true;

        MetricMapping m = t.getMetricMapping();

        // The duplicate check runs after the push properties, credentials and changed flag have
        // been set, so those stay updated when it throws.
        if (m.getmetricMapping(metricName) != null)
        {
            s_log.debug("PDBAQReceivelet: duplicated metric " + metricName);
            throw new ReceiveletException(INTERNAL_EXCEPTION,
                    "Duplicate metricName " + metricName, targetId);
        }

        // KeyField and KeyColumn are read from the push properties, and Metric indexes the columns
        // by name.
        Metric element = new Metric(pushProperties.getProperty("KeyField"),
                pushProperties.getProperty("KeyColumn"), columns, pushProperties);

        m.addmetricMapping(metricName, element);

        if (s_log.isTraceEnabled()) s_log.trace("PDBAQReceivelet: added metric " + metricName + " on target " + targetId);
    }

    /**
     * State for one target. Entries in the pending map carry the staged metrics, properties,
     * credentials and the stop and changed flags. Entries in targetsInUse also carry the
     * connection, registration, reason map and listener built by start().
     */
    private class TargetInstanceInfo
    {
        private final TargetID targetId;
        /**
         * Set by removeTarget. start() then tears the target down and drops it from both maps.
         */
        private boolean stopTarget = false;
        private Properties pushProperties;
        // Metrics currently being monitored by this Receivelet
        private MetricMapping metrics = null;

        /**
         * Set by addMetric and removeMetric. start() tears down an existing in-use registration
         * before rebuilding the target.
         */
        public boolean targetDefinitionChanged;

        private ConnectionParam connectionParam = null;
        /**
         * Channel and cache are created by establishConnection and cleared by removeTargetReal.
         */
        private SqlChannel sqlchannel = null;
        /**
         * The registration returned by registerAQNotification. It is null before start() sets it
         * and after a teardown or a failed re-registration.
         */
        private AQNotificationRegistration aqreg = null;
        private AQMessageProperties messProps = null;
        /**
         * reason_id to definition, rebuilt by cacheReasonIdMapping on each start.
         */
        private TreeMap<Integer, DBMetricDefiniton> reasonidMap = null;
        private QueueListener dequeue;
        private dequeueNotification dequeueRunnable;
        public  Executor executor;
        public Map<String, Credential> credentials;
        public SqlConnectionCache cache;

        public TargetInstanceInfo(TargetID targetId)
        {
            this.targetId = targetId;
        }

        //Copies push properties and metrics from the to-be-processed entry
        public TargetInstanceInfo(TargetID targetId, TargetInstanceInfo inProcess)
        {
            this.targetId = targetId;
            this.pushProperties = inProcess.pushProperties;
            this.metrics = inProcess.metrics;
        }

        /**
         * Creates the map on first access, so callers that use this method never see null.
         */
        public MetricMapping getMetricMapping()
        {
            if (metrics == null)
            {
                metrics = new MetricMapping();
            }
            return metrics;
        }

        public TargetID getTargetId()
        {
            return this.targetId;
        }
    }

    //Used by collection threads to grab object for a particular object and metricname
    private class Metric
    {

        /**
         * Taken from the KeyField and KeyColumn push properties. report() uses the key column as
         * the event column for pdbevts.
         */
        private String keyField;
        private String keyColumn;


        protected String getKeyField()
        {
            return keyField;
        }

        protected String getKeyColumn()
        {
            return keyColumn;
        }

        /**
         * Null when this metric's push properties have no CollectionName. refreshState then logs
         * and skips the re-run.
         */
        protected String getCollectionName() {
            return pushProperties.getProperty
                    (METRIC_COLLECTION_NAME_PROPERTY_NAME);
        }

        private HashMap<String, ColumnDesc> columns = new HashMap<String, ColumnDesc>();

        // The parameters of this metric as
        // given in the enablement instance
        private Properties pushProperties;

        /**
         * Columns are indexed by name, and a later duplicate name replaces an earlier one.
         */
        Metric(String keyField, String keyColumn, ArrayList<ColumnDesc> columns, Properties pushProperties)
        {
            this.keyField = keyField;
            this.keyColumn = keyColumn;

            for (ColumnDesc c : columns)
            {
                this.columns.put(c.getColumnName(), c);
            }
            this.pushProperties = pushProperties;
        }

        ColumnDesc locateColDesc(String name)
        {
            return this.columns.get(name);
        }
    }

    /**
     * Only stores the arguments. start() needs the environment for the agent GUID and the executor
     * for the listeners, so init() must run first.
     */
    @Override
    public void init(
            ReceiveletCallbacks callbacks,
            CollectionFactory factory,
            Properties environment,
            Executor executor) throws ReceiveletException
    {
        this.callbacks = callbacks;
        this.collectionFactory = factory;
        this.environment = environment;
        this.executor = executor;
    }

    /**
     * PDB targets own no registration or channel because their events arrive through the CDB's
     * registration, so they are skipped. For other targets, the listener is detached, the
     * notification is unregistered on a new connection, and the channel is closed. aqreg,
     * sqlchannel and cache always end up null, even when a step fails.
     */
    private void removeTargetReal(
            TargetInstanceInfo t) throws ReceiveletException
    {
        if (t != null)
        {
            if (PDB_TYPE.equals(t.getTargetId().getTypeName())) {
                if (s_log.isDebugEnabled()) {
                    s_log.debug("PDBAQReceivelet: Skip remove target for pdb " + t.getTargetId());
                }
                return;
            }
            OracleConnection conn = null;
            if (s_log.isDebugEnabled()) s_log.debug("PDBAQReceivelet: Remove target " + t.getTargetId() + " requested");
            // Only a target that holds a registration has a listener to detach and a notification
            // to unregister.
            if (t.aqreg != null)
            {
                try
                {
                    // The listener is detached before unregistering, so no callback runs against a
                    // registration that is going away.
                    t.aqreg.removeListener(t.dequeue);
                    // A new connection is opened because the one used during start() was closed at
                    // the end of start().
                    conn = establishConnection(t, t.connectionParam.getSqlconnection());
                    if (conn != null) {
                        conn.unregisterAQNotification(t.aqreg);
                        s_log.warn("PDBAQReceivelet: unregister AQ notification for target " + t.getTargetId());
                    }
                }
                catch (SQLException sqlex)
                {
                    s_log.warn("PDBAQReceivelet: For target " + t.getTargetId().toString() +
                            " Failed in removeTargetReal " + sqlex.getMessage(), sqlex);
                    callbacks.reportError(this, t.getTargetId(), null,
                            DateAdapter.dateToString(new Date()), sqlex.getLocalizedMessage(), false);
                }
                catch (FetchletException f) {
                    s_log.warn("PDBAQReceivelet: For target " + t.getTargetId().toString() +
                            " Failed in removeTargetReal " + f.getMessage(), f);
                    callbacks.reportError(this, t.getTargetId(), null,
                            DateAdapter.dateToString(new Date()), f.getLocalizedMessage(), false);
                }
                finally
                {
                    if (conn != null) {
                        try {
                            t.cache.closeConnection(conn, null);
                            conn = null;
                        }
                        catch (SQLException sqlex) {
                            s_log.warn("PDBAQReceivelet: Failed to disconnect " + sqlex.getMessage(), sqlex);
                            callbacks.reportError(this, t.getTargetId(), null,
                                    DateAdapter.dateToString(new Date()), sqlex.getLocalizedMessage(), false);
                        }
                    }
                }
            }
            // Cleared even when unregistering failed, so a later start() with nothing pending
            // treats the target as down.
            t.aqreg = null;

            try
            {

                // Errors from closing the channel are only logged at debug level, and the finally
                // block still clears the channel and cache.
                if (t.sqlchannel != null)
                    t.sqlchannel.closeChannel();
            }
            catch (SQLException e)
            {
                if (s_log.isDebugEnabled())
                    s_log.debug("PDBAQReceivelet: got exception in removeTargetReal  for target " + t.getTargetId(), e);
            }
            finally
            {
                t.sqlchannel = null;
                t.cache = null;
            }
        }

        if (t != null && s_log.isDebugEnabled())
        {
            s_log.debug("PDBAQReceivelet: Remove target " + t.getTargetId() + " done");
        }
    }

    /**
     * The association is read with the parent as the PDB and the child as the CDB. Any other
     * association name is ignored.
     */
    @Override
    public void composite(TargetID parentId, TargetID childId,
                          String association) throws ReceiveletException {
        if (!PDB_CDB_ASSOC_NAME.equals(association)) {
            return;
        }

        TargetID cdbTargetId = childId;
        TargetID pdbTargetId = parentId;

        // A later association for the same PDB replaces the recorded CDB.
        pdbToCdbs.put(pdbTargetId, cdbTargetId);
        AQNotificationGroup group = aqNotificationGroup.get(cdbTargetId);
        if (group == null)
        {
            group = new AQNotificationGroup (cdbTargetId);
            // The group is created on the first PDB that joins.
            aqNotificationGroup.put(cdbTargetId, group);
        }

        // addMember ignores ids that are not PDB targets.
        group.addMember(parentId);
    }

    /**
     * Entries are dropped from the in-use map only after they are torn down. A target whose
     * teardown throws stays in the map.
     */
    @Override
    public void deinit()
            throws ReceiveletException
    {
        if (disableReceivelet.get())
        {
            return;
        }

        // The key set iterator of ConcurrentHashMap supports remove() and tolerates changes made
        // during iteration.
        Set<TargetID> targets = targetsInUse.keySet();

        Iterator<TargetID> it = targets.iterator();
        while (it.hasNext())
        {
            TargetID targetName = it.next();

            TargetInstanceInfo t = targetsInUse.get(targetName);

            try
            {
                // removeTargetReal returns at once for PDB targets, so they are simply dropped
                // from the map.
                removeTargetReal(t);
                it.remove();
            }
            catch (ReceiveletException e)
            {
                s_log.warn("PDBAQReceiveletdeinit exception on target " + t.targetId.toString(), e);
            }
        }
    }

    /**
     * Subscribes the given name to SYS.PDB_MON_EVENT_QUEUE$. Error 24034 is tolerated, and any
     * other failure aborts this target's start.
     */
    private void setPrivs(
            OracleConnection conn,
            String guid,
            String uid,
            TargetInstanceInfo targetPayLoad) throws ReceiveletException
    {

        String statement;

        ArrayList<SqlConnection.inbind> inbinds = new ArrayList<SqlConnection.inbind>(2);

        // The queue name is written into the block as text, while the subscriber name is bound as
        // :1.
        statement =
                "declare \n" +
                        "subscriber sys.aq$_agent;\n" +
                        "begin\n" +
                        "subscriber := sys.aq$_agent(:1, null, null);\n" +
                        "dbms_aqadm.add_subscriber(queue_name=>'"+ DBQUEUENAME+"', subscriber => subscriber," +
                        "rule => null," +
                        "transformation => null," +
                        "queue_to_queue => null);\n"+
                        "end;";

        inbinds.add(new SqlConnection.inbind(1, guid));

        try
        {
            SqlConnection.ExecuteStatement(conn, null, statement, true, inbinds, null, 0, null, null, collectionFactory);
        }
        catch (SQLException e)
        {
            // ignore ORA-24034
            if (!e.getMessage().contains("24034"))
            {
                s_log.warn("PDBAQReceivelet: Fail to add subscriber  for target " +
                        targetPayLoad.getTargetId() + " " + e.getMessage(), e);
                throw new ReceiveletException(INTERNAL_EXCEPTION, "subscription failure", targetPayLoad.getTargetId(), e);
            }
        }
        catch (FetchletException e)
        {
            s_log.warn("PDBAQReceivelet: Fail to add subscriber  for target " +
                    targetPayLoad.getTargetId() + " " + e.getMessage(), e);

            throw new ReceiveletException(INTERNAL_EXCEPTION, "subscription failure", targetPayLoad.getTargetId(), e);
        }
    }

    /**
     * Returns the version column of the first v$instance row, or null when the query returns no
     * row.
     */
    private String getVersion(TargetID targetId, Connection conn) throws SQLException {
        String sql = "select version from v$instance";
        Statement stmt = null;
        ResultSet rs = null;
        String dbVersion = null;

        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            if (rs.next()) {
                dbVersion = rs.getString(1);
            }
        } finally {
            if (rs != null) {
                rs.close();
            }

            if (stmt != null) {
                stmt.close();
            }
        }

        if (s_log.isDebugEnabled()) {
            s_log.debug("PDBAQReceivelet: for target "  + targetId + " the version is " + dbVersion);
        }

        return dbVersion;
    }

    // Re-reports outstanding alerts for a CDB or PDB target; thresholded metrics
    // re-run their collection instead.
    @Override
    public void refreshState(
            TargetID targetId,
            long discardTime)
            throws ReceiveletException
    {
        // discardTime is milliseconds since the epoch, turned into a Timestamp so it can be
        // compared with each alert's originating time.
        Timestamp discardTS = new Timestamp(discardTime);

        s_log.warn("PDBAQReceivelet: enter refreshState for target " + targetId );
        s_log.info("PDBAQReceivelet: discardTime " + discardTS);

        // Outstanding alerts joined with their arguments, minus reason and object pairs tied to
        // tablespace thresholds whose operators are DO NOT CHECK and DO_NOT_CHECK, or whose
        // Tablespace Space Usage warning and critical thresholds are both GT 0.
        String sql = "select oa.reason_id, oa.time_suggested, " +
                "oa.message_level, " +
                /* Message arguments 1 through 5 */
                "r.reason_message_id, " +
                "r.reason_argument_count, " +
                "r.reason_argument_1, " +
                "r.reason_argument_2, " +
                "r.reason_argument_3, " +
                "r.reason_argument_4, " +
                "r.reason_argument_5, " +
                /* Action arguments 1 through 5 */
                "r.action_message_id, " +
                "r.action_argument_count, " +
                "r.action_argument_1, " +
                "r.action_argument_2, " +
                "r.action_argument_3, " +
                "r.action_argument_4, " +
                "r.action_argument_5, " +
                /* advisor_name throuh metric_value */
                "oa.advisor_name, " +
                "oa.object_name, " +
                "oa.instance_name, " +
                "oa.metric_value " +
                "from dba_outstanding_alerts oa, " +
                "dba_alert_arguments r " +
                "where oa.sequence_id = r.sequence_id " +
                "and (oa.reason_id, oa.object_name) not in " +
                "(select tt.alert_reason_id, dt.object_name " +
                "  from v$threshold_types tt, v$metricname mn, dba_thresholds dt " +
                " where dt.object_name is not null " +
                "   and dt.object_type = 'TABLESPACE' " +
                "   and ((dt.warning_operator = 'DO NOT CHECK' " +
                "     and dt.critical_operator = 'DO_NOT_CHECK') " +
                "     or (dt.metrics_name = 'Tablespace Space Usage' " +
                "    and dt.warning_operator = 'GT' and dt.warning_value = '0' " +
                "     and dt.critical_operator = 'GT' and dt.critical_value = '0')) " +
                "   and dt.metrics_name = mn.metric_name " +
                "   and tt.metrics_id = mn.metric_id)";


        // The same query with pdb_name added to the select list and restricted to the container
        // bound as :1.
        String sql12cdb = "select oa.reason_id, oa.time_suggested, " +
                "oa.message_level, " +
                /* Message arguments 1 through 5 */
                "r.reason_message_id, " +
                "r.reason_argument_count, " +
                "r.reason_argument_1, " +
                "r.reason_argument_2, " +
                "r.reason_argument_3, " +
                "r.reason_argument_4, " +
                "r.reason_argument_5, " +
                /* Action arguments 1 through 5 */
                "r.action_message_id, " +
                "r.action_argument_count, " +
                "r.action_argument_1, " +
                "r.action_argument_2, " +
                "r.action_argument_3, " +
                "r.action_argument_4, " +
                "r.action_argument_5, " +
                /* advisor_name throuh metric_value */
                "oa.advisor_name, " +
                "oa.object_name, " +
                "oa.instance_name, " +
                "oa.metric_value, " +
                "oa.pdb_name " +
                "from dba_outstanding_alerts oa, " +
                "dba_alert_arguments r " +
                "where oa.sequence_id = r.sequence_id " +
                "and oa.pdb_name = :1 " +
                "and (oa.reason_id, oa.object_name) not in " +
                "(select tt.alert_reason_id, dt.object_name " +
                "  from v$threshold_types tt, v$metricname mn, dba_thresholds dt " +
                " where dt.object_name is not null " +
                "   and dt.object_type = 'TABLESPACE' " +
                "   and ((dt.warning_operator = 'DO NOT CHECK' " +
                "     and dt.critical_operator = 'DO_NOT_CHECK') " +
                "     or (dt.metrics_name = 'Tablespace Space Usage' " +
                "    and dt.warning_operator = 'GT' and dt.warning_value = '0' " +
                "     and dt.critical_operator = 'GT' and dt.critical_value = '0')) " +
                "   and dt.metrics_name = mn.metric_name " +
                "   and tt.metrics_id = mn.metric_id)";

        boolean isPDB = PDB_TYPE.equals(targetId.getTypeName());
        String pdbName = null;
        TargetInstanceInfo pdb = null;

        // A PDB is refreshed through its CDB. Its own entry gives the PDB name and later receives
        // the alerts, while the query runs on the CDB's connection.
        if (isPDB)
        {
            pdb = getTargetsInUse(targetId);

            if (pdb == null)
            {
                if (s_log.isDebugEnabled())
                {
                    s_log.debug("PDBAQReceivelet: refreshState() returns since" +
                            " target is not in use. Target is" + targetId);
                }

                return;
            }

            pdbName = pdb.pushProperties.getProperty(PDB_NAME_PROP);
            // From here on targetId is the CDB, which is null when no composite association was
            // seen.
            targetId = pdbToCdbs.get(targetId);
        }

        TargetInstanceInfo proxyTarget = null;

        if (targetId != null) {
            proxyTarget = getTargetsInUse(targetId);
        }

        // Ends quietly when the target, or for a PDB its CDB, has no in-use entry.
        if (proxyTarget == null)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("PDBAQReceivelet: refreshState() returns since" +
                        " target is not in use. Target is" + targetId);
            }

            return;
        }

        boolean isCDB = false;

        // A target counts as a CDB only when it has a notification group, meaning at least one PDB
        // was associated with it.
        if (aqNotificationGroup.containsKey(proxyTarget.getTargetId()))
        {
            isCDB = true;
        }

        OracleConnection conn = null;
        // An empty table result that the query fills. Its rows are read after the connection
        // block.
        CollectionResult rs = this.collectionFactory.newTableCollectionResult();

        try
        {
            try
            {
                conn = PDBAQReceivelet.establishConnection(proxyTarget, proxyTarget.connectionParam.getSqlconnection());

                if (conn == null)
                {
                    s_log.debug("PDBAQReceivelet: refreshState returns since can not get connection for target" + proxyTarget.getTargetId());

                    return;
                }

                // The version strings are compared over 4 components. The query filtered by
                // pdb_name runs only on release 12.1 or later and only for a CDB.
                int comp = VersionUtil.compareVersions(getVersion(proxyTarget.getTargetId(), conn),"12.1.0.0", 4);
                String statement = (comp >= 0) && isCDB ? sql12cdb : sql;

                // Without a group the bind list stays null, and the plain query has no placeholder
                // to bind.
                ArrayList<SqlConnection.inbind> inbinds = null;

                // A CDB always binds :1. A PDB binds its PDB name, and the CDB itself binds
                // CDB$ROOT.
                if (isCDB)
                {
                    inbinds = new ArrayList<SqlConnection.inbind> (1);

                    if (isPDB)
                    {
                        inbinds.add(new SqlConnection.inbind(1, pdbName));
                    }
                    else
                    {
                        inbinds.add(new SqlConnection.inbind(1, CDB_ROOT));
                    }
                }

                SqlConnection.ExecuteStatement(conn, rs, statement, false, inbinds, null, 0, null, null, this.collectionFactory);
            }
            catch (SQLException e)
            {
                // Query failures abort the refresh as alertable exceptions, and the finally block
                // still closes the connection.
                throw new ReceiveletException(ALERTABLE_EXCEPTION, "RefreshState query failure", proxyTarget.getTargetId(), e);
            }
            catch (FetchletException e)
            {
                throw new ReceiveletException(ALERTABLE_EXCEPTION, "RefreshState query failure", proxyTarget.getTargetId(), e);
            }

            Iterator<CollectionRow> row = rs.getCollectionRow();
            TargetInstanceInfo destTarget = null;

            // Alerts are checked and reported against the PDB's own entry for a PDB, and against
            // the CDB entry otherwise.
            if (isPDB)
            {
                destTarget = pdb;
            }
            else
            {
                destTarget = proxyTarget;
            }

            while (row.hasNext())
            {
                try
                {
                    // Build the alert
                    CollectionRow r = row.next();
                    PDBEventAlertPayload alertContent = new PDBEventAlertPayload(r);

                    if (s_log.isDebugEnabled())
                    {
                        s_log.debug("PDBAQReceivelet: for target " + proxyTarget.getTargetId() + " Process row from dba_outstanding_alerts. " + alertContent.toString());
                    }

                    int reasonid = alertContent.getM_reasonId().intValue();
                    // Reason ids are resolved with the reason map of the target whose connection
                    // ran the query.
                    DBMetricDefiniton d = proxyTarget.reasonidMap.get(reasonid);

                    if (d.getMetricName() == null)
                    {
                        // Rows whose reason has no metric name are skipped.
                        continue;
                    }

                    String[] effectiveMetricNameColumn = new String[2];

                    if (!checkMetricMapping(d, destTarget.targetId, destTarget.metrics, effectiveMetricNameColumn))
                    {
                        if (s_log.isDebugEnabled())
                        {
                            s_log.debug("PDBAQReceivelet: For target " + destTarget.getTargetId().toString() + " check metric failed for metric " + d);
                        }

                        continue;
                    }

                    // Alerts dated at or before the discard time are moved to one second later,
                    // keeping the discard time's fraction of a second. For example, a discard time
                    // of 10:00:00.250 gives 10:00:01.250, so these alerts are not discarded as
                    // stale.
                    if (alertContent.getM_timestampOriginating().compareTo(discardTS) <= 0)
                    {
                        int nanoes = discardTS.getNanos();
                        long plusOneSec =  discardTS.getTime() + 1000;
                        Timestamp adjustTS = new Timestamp(plusOneSec);

                        adjustTS.setNanos(nanoes);
                        alertContent.setM_timestampOriginating(adjustTS);
                    }

                    s_log.info("PDBAQReceivelet: report alert from refreshState " +
                            "for target " + destTarget.targetId + " alert content is " + alertContent.toString());

                    String eMetricName = effectiveMetricNameColumn[0];
                    String eMetricColumn = effectiveMetricNameColumn[1];
                    Metric metric = destTarget.getMetricMapping().getmetricMapping(eMetricName);

                    String collectionName = metric.getCollectionName();


                    if (s_log.isDebugEnabled())
                        s_log.debug("PDBAQReceivelet: " +
                                "generating severity for target " + destTarget.getTargetId() + " metric [name=" +
                                eMetricName + ", column=" + eMetricColumn + "]");

                    // A thresholded column that is not the adaptive-threshold metric is not
                    // reported from here. Its collection is re-run instead.
                    if (!metric.locateColDesc(eMetricColumn).isNonThresholdOnly() &&
                            !ADAPTIVE_METRIC_NAME.equals(eMetricName))
                    {
                        if (collectionName != null)
                        {
                            s_log.warn("PDBAQReceivelet: trying to re-run collection " +
                                    collectionName + " for target " + destTarget.getTargetId().toString() + " metric " + eMetricName + "/" + eMetricColumn + " for reported alert: " + alertContent.toString());

                            callbacks.collectConfigCollection (
                                    this,
                                    destTarget.targetId,
                                    collectionName);
                        }

                        else
                            s_log.warn("PDBAQReceivelet: collectionName is null for target " + destTarget.getTargetId().toString() + " for metric" + eMetricName + "/" + eMetricColumn);

                        continue;
                    }

                    if (s_log.isDebugEnabled())
                    {
                        s_log.debug("PDBAQReceivelet: for target[id="	+ destTarget.getTargetId().toString() +
                                " metric " + eMetricName + "/" + eMetricColumn + " report alert. " +
                                "This metric isNonThresholdOnly is "
                                + metric.locateColDesc(eMetricColumn).isNonThresholdOnly());
                    }

                    // The event goes to the destination target, using the metric and column from
                    // the cached definition.
                    callbacks.reportEvent(this, destTarget.targetId, eMetricName, eMetricColumn,
                            PDBAQReceivelet.buildAlertDescription(
                                    callbacks,
                                    this,
                                    alertContent,
                                    eMetricName,
                                    eMetricColumn,
                                    destTarget.getTargetId(),
                                    conn,
                                    this.collectionFactory,
                                    destTarget.metrics),true);

                    s_log.warn("PDBAQReceivelet: for target " + destTarget.getTargetId().toString() + " reported alert is  " + alertContent.toString());
                }

                catch (ReceiveletException receiveletException)
                {
                    s_log.warn("PDBAQReceivelet: For target " + destTarget.getTargetId().toString() + " got exception when sending event ", receiveletException);
                }
            }
        }
        finally {
            // The connection is closed on every path, including query failures.
            try {

                if (conn != null) {
                    proxyTarget.cache.closeConnection(conn, null);
                    if (s_log.isDebugEnabled()) {
                        s_log.debug("PDBAQReceivelet: close a connection on target: " + proxyTarget.getTargetId());
                    }
                }
            } catch (SQLException sqlex) {
                s_log.warn("PDBAQReceivelet: Failed to disconnect", sqlex);
                callbacks.reportError(this, proxyTarget.getTargetId(), null, DateAdapter.dateToString(new Date()), sqlex.getLocalizedMessage(), false);
            }
        }
    }

    //Throw exception if metric not already present in allowed for this target instance
    @Override
    public void removeMetric(
            TargetID targetId,
            String metricName)
            throws ReceiveletException
    {
        s_log.warn("PDBAQReceivelet: removeMetric called");

        if (disableReceivelet.get()) {
            return;
        }

        if (s_log.isTraceEnabled()) s_log.trace("PDBAQReceivelet: removeMetric - metricName = " + metricName + " for target " + targetId.toString());

        // Creates the pending entry if needed, as addMetric does.
        TargetInstanceInfo t = getTargetsToProcess(targetId);

        // With no pending entry, the full in-use metric set and its push properties are copied
        // first. The removal then applies to a complete definition.
        if (t.metrics == null)
        {
            //Initialize it from the same metrics in inuse
            if (s_log.isTraceEnabled()) s_log.trace("PDBAQReceivelet: toProcess entry has no metrics - rebuilding from inUse");
            TargetInstanceInfo inUse = getTargetsInUse(targetId);
            // With no in-use metrics to seed from, removal fails with an alertable exception.
            if ((inUse == null) || (inUse.metrics == null))
                throw new ReceiveletException(ALERTABLE_EXCEPTION, "removeMetric didn't find any existing metrics in the InUse list", targetId);
            for(Map.Entry<String, Metric> m : inUse.getMetricMapping().getMetrics())
            {
                t.getMetricMapping().addmetricMapping(m.getKey(), m.getValue());
            }
            t.pushProperties = inUse.pushProperties;
        }

        // An unmapped name throws here, after the pending entry has already been seeded.
        t.getMetricMapping().removeMetricMapping(metricName, targetId);

        t.targetDefinitionChanged = true;

        if (s_log.isDebugEnabled()) {
            s_log.debug("PDBAQReceivelet: Remove Metric " + metricName + " on target " + targetId + "Done");
        }
    }



    /**
     * Marks the target to be stopped on the next start().
     */
    @Override
    public void removeTarget(
            TargetID targetId) throws ReceiveletException
    {
        if (disableReceivelet.get()) {
            return;
        }

        TargetInstanceInfo t = getTargetsToProcess(targetId);
        // Takes effect only on the next start() called from this same thread.
        t.stopTarget = true;

        if (s_log.isDebugEnabled())
        {
            s_log.debug("PDBAQReceivelet: Start of remove target " + targetId);
        }
    }

    /**
     * Applies the changes staged on the calling thread in two passes. The first pass tears down
     * targets that changed or were stopped and removes stopped ones from both maps; when nothing
     * is staged, it instead queues in-use non-PDB targets that lost their registration. The second
     * pass builds each pending target's connection, subscription, reason map, registration and
     * listener. A failure on one target is reported and does not stop the others.
     */
    @Override
    public void start()
            throws ReceiveletException
    {
        if (disableReceivelet.get()) {
            s_log.warn("PDBAQReceivelet: Receivelet is disabled");

            return;
        }

        TargetInstanceInfo t;
        TargetID targetId;

        if (s_log.isTraceEnabled()) {
            s_log.trace("PDBAQReceivelet: Start of start()");
        }

        // Re-read at the end of each target, because the type letter is appended to this variable.
        String guid =  environment.getProperty(AGENT_UNIQUEID);

        // The AQ agent is created once, named after the agent GUID, and reused on later start()
        // calls.
        if (aqagent == null)
        {
            try
            {
                aqagent = AQFactory.createAQAgent();
                aqagent.setName(guid);
            }
            catch (SQLException e)
            {
                s_log.warn("PDBAQReceivelet: Fail to creatAQAgent for "+guid + e.getMessage(), e);
                throw new ReceiveletException(ALERTABLE_EXCEPTION, "Failed to create AQ Agent", null, e);
            }
        }

        // A one-element array, because registerAQNotification takes arrays of names and options.
        String[] queueNameArr = new String[1];

        OracleConnection conn;

        Properties globalOptions = new Properties();

        try
        {

            //Now register each queue
            Set<TargetID> targets = tLocalTargetsToProcess.get().keySet();
            if (s_log.isDebugEnabled()) {
                s_log.debug("PDBAQReceivelet: BEFORE check to process list");
                for (TargetID t2 : targets) {


                    s_log.debug("PDBAQReceivelet: target to be processed " + t2);
                }
            }

            if (s_log.isTraceEnabled()) {
                s_log.trace("PDBAQReceivelet: targets in use");
                for (TargetID t3 : this.targetsInUse.keySet()) {
                    s_log.warn("PDBAQReceivelet: target in use " + t3);
                }
            }

            // An empty to-process list means start() only re-registers in-use, non-PDB targets
            // whose registration was dropped. That can happen after a failed re-registration in
            // onAQNotification.
            boolean justRestartDownOnes = false;

            if (tLocalTargetsToProcess.get().isEmpty()) {
                justRestartDownOnes = true;
            }

            s_log.debug("PDBAQReceivelet: justRestartDownOnes " + justRestartDownOnes);
            if (!justRestartDownOnes) {
                Iterator<TargetID> it = targets.iterator();
                while (it.hasNext()) {

                    targetId = it.next();

                    if (s_log.isDebugEnabled()) s_log.debug("PDBAQReceivelet: Start on targetId - checking for stop/change " + targetId);

                    t = tLocalTargetsToProcess.get().get(targetId);
                    if (t != null) {
                        s_log.debug("PDBAQReceivelet: TargetInstanceInfo: found in ToProcess list");
                    } else {
                        if (s_log.isDebugEnabled()) {
                            s_log.debug("PDBAQReceivelet: TargetInstanceInfo: not found in toProcess list");
                        }
                    }
                    TargetInstanceInfo inUse = targetsInUse.get(targetId);

                    if (inUse != null) {

                        if (s_log.isDebugEnabled()) {
                            s_log.debug("PDBAQReceivelet: inUse: found in inUse list");
                        } else {
                            if (s_log.isDebugEnabled()) {
                                s_log.debug("PDBAQReceivelet: inUse: not found in inUse list");
                            }
                        }
                    }


                    //Handle Stop and Reconfiguration
                    if ((t.targetDefinitionChanged && (inUse != null)) || t.stopTarget) {
                        if (s_log.isDebugEnabled()) {
                            s_log.debug("PDBAQReceivelet: doing a removeTargetReal for " + t.getTargetId().toString());
                        }
                        try {
                            removeTargetReal(inUse);
                        }
                        catch (Exception e) {
                            s_log.warn("PDBAQReceivelet: got exception when removing target for " + t.getTargetId() + " " + e.getMessage(), e);
                        }
                    }

                    if (t.stopTarget) {
                        try {
                            // A stopped CDB or non-PDB target drops its whole notification group.
                            // A stopped PDB only leaves its CDB's group.
                            if (!PDB_TYPE.equals(t.getTargetId().getTypeName())) {
                                aqNotificationGroup.remove(t.getTargetId());
                            }
                            else {
                                // With no recorded CDB the id is null, and ConcurrentHashMap
                                // rejects a null key. That case ends in the catch below, which
                                // only logs.
                                TargetID parentId = pdbToCdbs.remove(t.getTargetId());

                                AQNotificationGroup group = aqNotificationGroup.get(parentId);

                                if (group != null) {
                                    group.removeMember(t);
                                }
                            }
                        }
                        catch (Exception e) {
                            s_log.warn("PDBAQReceivelet: got exception when removing target from AQ notification group for " + t.getTargetId() + " " + e.getMessage(), e);
                        }

                        s_log.debug("PDBAQReceivelet: to stop target " + targetId);

                        // Stopped targets are taken out of both lists, so the second pass below
                        // never restarts them.
                        it.remove();
                        targetsInUse.remove(targetId);
                    }
                }
            }
            else
            {
                for(Map.Entry<TargetID, TargetInstanceInfo> e : targetsInUse.entrySet())
                {
                    TargetInstanceInfo targetInstanceInfo = e.getValue();

                    // PDB targets are not re-queued here.
                    if (targetInstanceInfo.aqreg == null && !PDB_TYPE.equals(targetInstanceInfo.getTargetId().getTypeName())) {
                        s_log.debug("PDBAQReceivelet: the target aqreq is null, restart " + e.getKey());

                        // The in-use entry itself is queued. createInUseTarget then builds a fresh
                        // entry from its push properties and metrics.
                        try {
                            removeTargetReal(targetInstanceInfo);
                        }
                        catch (Exception ex) {
                            s_log.warn("PDBAQReceivelet: got exception when removing target for " + e.getKey() + " " + ex.getMessage(), ex);
                        }
                        tLocalTargetsToProcess.get().put(e.getKey(), targetInstanceInfo);
                    }
                }
            }

            //Compile list again - some may have been removed
            targets = tLocalTargetsToProcess.get().keySet();

            if (s_log.isDebugEnabled()) {
                s_log.debug("PDBAQReceivelet: AFTER target to process");
                for (TargetID t3 : targets) {
                    s_log.debug("PDBAQReceivelet: target to be processed " + t3);
                }
            }

            //Now create all Payloads, connections, tables and subscriptions
            Iterator<TargetID> it = targets.iterator();

            while (it.hasNext()) {
                targetId = it.next();

                s_log.warn("PDBAQReceivelet: Doing a start on target " + targetId);

                try {
                    // Builds the fresh in-use entry from the pending push properties and metrics.
                    TargetInstanceInfo targetPayLoad = createInUseTarget(targetId);
                    try {
                        targetPayLoad.connectionParam = new ConnectionParam();
                        // A bad connection specification or a connect error is rethrown and
                        // reaches the outer Throwable handler, which reports it.
                        conn = targetPayLoad.connectionParam.checkConnectionParam(targetId, targetPayLoad);

                        s_log.warn("PDBAQReceivelet: created connection for " + targetId);

                    }
                    catch (SQLException e) {
                        s_log.warn("PDBAQReceivelet: failed to connect for " + targetId, e);
                        throw e;
                    }
                    catch (FetchletException f) {
                        s_log.warn("PDBAQReceivelet: failed to connect for " + targetId, f);
                        throw f;
                    }

                    // When connecting fails, the target stays in the to-process list, and line
                    // 2107 then discards that list.
                    if (conn == null) {
                        s_log.debug("PDBAQReceivelet: Failed to get connection for " + targetId);

                        continue;
                    }

                    String suffix;
                    String instanceName = targetPayLoad.pushProperties.getProperty("InstanceName");
                    if ("rac_database".equals(targetPayLoad.getTargetId().getTypeName())) {
                        guid = guid + "R";
                    }
                    else {
                        guid = guid + "I";
                    }
                    // Only the last 9 characters of the instance name go into the subscriber name.
                    // For example, with GUID "ab-12", type oracle_database and instance
                    // "orcl_instance1", the name becomes "ab-12" + "I" + "instance1".
                    if (instanceName != null) {
                        // keep only the last 9 characters of the instance name
                        if (instanceName.length() > 9) {
                            suffix = instanceName.substring(instanceName.length() - 9, instanceName.length());
                        }
                        else {
                            suffix = instanceName;
                        }
                    }
                    else {
                        suffix = "";
                    }

                    // Hyphens become underscores, so the example above gives "ab_12Iinstance1".
                    String queueName = (guid + suffix).replace('-', '_');

                    if (s_log.isDebugEnabled()) {
                        s_log.debug("PDBAQReceivelet: for target " +
                                targetPayLoad.getTargetId().toString() + " queueName before conversion: " + queueName);
                    }//endif QueueName

                    // Every character that is not a Unicode letter or digit is replaced by an
                    // underscore. The result is used as the AQ subscriber and consumer name, and
                    // the subscription below appends it after "SYS.PDB_MON_EVENT_QUEUE$:".
                    queueName = queueName.replaceAll("[^\\p{L}\\p{N}]", "_");

                    if (s_log.isDebugEnabled()) {
                        s_log.debug("PDBAQReceivelet: queueName after conversion: " + queueName);
                    }

                    try {
                        //Now do resource configuration - these all use the guid
                        //for their names, flunk if fail
                        setPrivs(conn, queueName, targetPayLoad.connectionParam.getSqlconnection().getUserName(),
                                targetPayLoad);
                        // Runs after the subscriber exists, and fills the reason map that report()
                        // and refreshState use.
                        cacheReasonIdMapping(conn, targetPayLoad);

                        // Matched without regard to case, so tcps also turns SSL on.
                        String protocol = targetPayLoad.pushProperties.getProperty("Protocol");
                        // Once a TCPS target sets NTF_USE_SSL, that setting stays in globalOptions
                        // for every later target registered in this same start() call.
                        if (protocol != null && protocol.equalsIgnoreCase("TCPS")) {
                            globalOptions.setProperty("NTF_USE_SSL", "true");
                        }
                        //Deliver the message payload with the notification
                        Properties[] opt = new Properties[1];
                        opt[0] = new Properties();
                        // The notification carries the message payload.
                        opt[0].setProperty("NTF_AQ_PAYLOAD", "true");

                        // For example, subscriber ab_12Iinstance1 gives
                        // SYS.PDB_MON_EVENT_QUEUE$:ab_12Iinstance1. That is both the registration
                        // name and the queue name the listener dequeues from.
                        queueNameArr[0] = DBQUEUENAME + ":" + queueName;
                        // Registrations left under the same qualified subscriber name are removed
                        // before registering again. Each call unregisters at most 1024 of them.
                        clearAllAQRegistrations(conn, targetPayLoad, queueNameArr[0]);
                        try {
                            AQNotificationRegistration[] aqreg = conn.
                                    registerAQNotification(queueNameArr, opt, globalOptions);
                            s_log.warn("PDBAQReceivelet: registerAQNotification for target " + targetId + " for subscriber " + queueNameArr[0]);
                            // Only the first registration is kept, because exactly one queue name
                            // is registered.
                            targetPayLoad.aqreg = aqreg[0];
                        }
                        catch (SQLException e1) {
                            s_log.warn("PDBAQReceivelet: failed to create aqNotification for " + targetId + " " + e1.getMessage(), e1);
                            throw e1;
                        }
                        try {
                            targetPayLoad.executor = executor;
                            // Set before the listener is built, because its constructor reads
                            // messProps.
                            targetPayLoad.messProps = AQFactory.createAQMessageProperties();
                            // The consumer name is the bare subscriber name, while the queue
                            // argument is the qualified registration name.
                            targetPayLoad.dequeue = new QueueListener(queueNameArr[0], QUEUETYPE, queueName, targetPayLoad, this);
                            targetPayLoad.dequeueRunnable = new dequeueNotification(targetPayLoad.dequeue);

                            // The listener is attached before run() is scheduled by executor.execute below.
                            // Notifications that arrive in between block in onAQNotification until
                            // run() has drained the queue.
                            targetPayLoad.aqreg.addListener(targetPayLoad.dequeue);

                        }
                        catch (SQLException e1) {
                            s_log.warn("PDBAQReceivelet: failed to register listener for " + targetId + " " + e1.getMessage(), e1);
                            throw e1;
                        }
                    }
                    finally {
                        // The setup connection is always closed, even on failure. QueueListener
                        // opens its own connections through the same cache.
                        try {
                            targetPayLoad.cache.closeConnection(conn, null);
                            conn = null;
                            if (s_log.isTraceEnabled()) {
                                s_log.trace("PDBAQReceivelet: close a connection on target: " + targetPayLoad.getTargetId());
                            }
                        } catch (SQLException sqlex) {
                            s_log.warn("PDBAQReceivelet: Failed to disconnect", sqlex);
                            callbacks.reportError(this, targetPayLoad.getTargetId(), null, DateAdapter.dateToString(new Date()), sqlex.getLocalizedMessage(), false);
                        }
                    }

                    // run() drains messages that were already queued, then releases the
                    // notifications waiting on asyncMsgReceiptAllowed.
                    executor.execute(targetPayLoad.dequeue);
                    s_log.warn("PDBAQReceivelet: Start on target " + targetId + " finished");

                    // A target leaves the to-process list whether it started or failed. Failures
                    // are only reported, and they are not retried here.
                    it.remove();
                }
                catch (Throwable e) {
                    // When a non-PDB target fails before registration, aqreg stays null in the
                    // in-use entry created above, so a later start() with nothing staged retries
                    // that target.
                    it.remove();
                    s_log.warn("PDBAQReceivelet: Fail to start target " + targetId + " with exception " + e.getMessage(), e);
                    callbacks.reportError(this, targetId, null, DateAdapter.dateToString(new Date()), e.getMessage(), true);
                }

                // Resets the GUID so each target's name starts from the plain value. Without the
                // reset the letters would pile up, giving ab-12IR for a RAC target that follows a
                // single-instance one.
                guid = environment.getProperty(AGENT_UNIQUEID);
            }

            if (!tLocalTargetsToProcess.get().isEmpty()) {

                s_log.info("PDBAQReceivelet: ToProcess list is not empty");
            }
        }

        finally
        {
            // The to-process list is always emptied, so queued changes are applied at most once.
            tLocalTargetsToProcess.get().clear();
        }
    }

    /**
     * Rebuilds the reason_id to metric map for this target from v$alert_types on every start. The
     * metric type is 0 for "Stateful", 1 for "Stateless" and -1 otherwise.
     */
    private void cacheReasonIdMapping(
            OracleConnection conn,
            TargetInstanceInfo targetPayLoad) throws ReceiveletException
    {
        String statement =
                "select reason_id, " +
                        "internal_metric_category, " +
                        "internal_metric_name, " +
                        "TYPE from v$alert_types order by reason_id";
        // A new map on each start, so definitions from an earlier start do not linger.
        targetPayLoad.reasonidMap = new TreeMap<Integer, DBMetricDefiniton>();
        try
        {
            CollectionResult rs = collectionFactory.newTableCollectionResult();
            SqlConnection.ExecuteStatement(conn, rs, statement, false, null, null, 0, null, null, collectionFactory);

            Iterator<CollectionRow> row = rs.getCollectionRow();
            while (row.hasNext())
            {
                CollectionRow r = row.next();

                // Column 0 is reason_id, 1 is internal_metric_category, 2 is internal_metric_name
                // and 3 is TYPE.
                int reason_id = r.getCollectionValueIdx(0).collectionNumberValue().intValue();
                String metricName=null;
                String metricColumn=null;
                // Name, column and type are read only when the category value is present. Example:
                // row 101, Foo, Bar, Stateless becomes Foo::Bar with type 1 under key 101.
                if (r.getCollectionValueIdx(1)!= null)	//need null check
                    metricName = r.getCollectionValueIdx(1).collectionStringValue();
                if (r.getCollectionValueIdx(1)!= null)
                    metricColumn = r.getCollectionValueIdx(2).collectionStringValue();
                int metricType = -1;
                if ((r.getCollectionValueIdx(1)!= null)&&("Stateful".equals(r.getCollectionValueIdx(3).collectionStringValue())))
                    metricType = 0;
                else if ((r.getCollectionValueIdx(1)!= null)&&("Stateless".equals(r.getCollectionValueIdx(3).collectionStringValue())))
                    metricType =1;
                DBMetricDefiniton d = new DBMetricDefiniton(metricName, metricColumn, metricType);
                if (s_log.isDebugEnabled())
                {
                    s_log.debug("PDBAQReceivelet: cache metric for target " + targetPayLoad.getTargetId().toString());
                    s_log.debug("PDBAQReceivelet: reason_id " + reason_id + " metricName " + metricName + " metricColumn " + metricColumn);
                }
                // Rows arrive ordered by reason_id, and a repeated reason_id replaces the earlier
                // definition.
                targetPayLoad.reasonidMap.put(reason_id, d);
            }
        }
        catch (SQLException e)
        {
            s_log.warn("PDBAQReceivelet: Fail to query reasonid mapping  for target " +
                    targetPayLoad.getTargetId() + " " + e.getMessage(), e);
            throw new ReceiveletException(INTERNAL_EXCEPTION, "reason_id cache failure", targetPayLoad.getTargetId(), e);
        }
        catch (FetchletException e)
        {
            s_log.warn("PDBAQReceivelet: Fail to query reasonid mapping  for target " +
                    targetPayLoad.getTargetId() + " " + e.getMessage(), e);
            throw new ReceiveletException(INTERNAL_EXCEPTION, "reason_id cache failure", targetPayLoad.getTargetId(), e);
        }
    }

    /**
     * Error -24089 from create_aq_agent is swallowed inside the PL/SQL block. Any other error is
     * raised as a ReceiveletException.
     */
    private void createQueue(
            OracleConnection conn,
            String guid,
            TargetInstanceInfo targetPayLoad) throws ReceiveletException
    {
        String statement;

        ArrayList<SqlConnection.inbind> inbinds = new ArrayList<SqlConnection.inbind>(1);

        // The agent name is bound as :1.
        statement = "BEGIN dbms_aqadm.create_aq_agent(:1); EXCEPTION WHEN OTHERS THEN IF SQLCODE = -24089 THEN NULL; ELSE RAISE; END IF; END;";

        inbinds.add(new SqlConnection.inbind(1, guid));

        try
        {
            SqlConnection.ExecuteStatement(conn, null, statement, true, inbinds, null, 0, null, null, collectionFactory);
        }
        catch (SQLException e)
        {
            s_log.warn("PDBAQReceivelet: Fail to create db queue for target  " + targetPayLoad.getTargetId() + " " + e.getMessage(), e);
            throw new ReceiveletException(INTERNAL_EXCEPTION, "Create AQ Agent Failure", targetPayLoad.getTargetId(), e);
        }
        catch (FetchletException e)
        {
            s_log.warn("PDBAQReceivelet: Fail to create db queue for target  " + targetPayLoad.getTargetId() + " " + e.getMessage(), e);
            throw new ReceiveletException(INTERNAL_EXCEPTION, "Create AQ Agent Failure", targetPayLoad.getTargetId(), e);
        }
    }

    /**
     * Servers above major version 10 read dba_subscr_registrations, and older ones read sys.reg$.
     * An SQL error whose message contains "942" is only logged, and every other failure aborts the
     * start.
     */
    private void clearAllAQRegistrations(
            OracleConnection conn,
            TargetInstanceInfo targetPayLoad,
            String qualQueueName) throws ReceiveletException
    {
        try
        {
            // Kill the all the subscriptions...
            OracleDatabaseMetaData metadata = (OracleDatabaseMetaData)conn.getMetaData();

            // Use a different SQL for 10.* servers.
            String statement = (metadata.getDatabaseMajorVersion() > 10)
                    ? CLEAR_ALL_AQ_REGISTRATIONS_SQL : CLEAR_ALL_AQ_REGISTRATIONS_SQL_10_OR_OLDER;

            if (s_log.isDebugEnabled())
            {
                s_log.debug("PDBAQReceivelet: clearAllAQRegistrations() SQL: " + statement);
            }

            ArrayList<SqlConnection.inbind> inbinds = new ArrayList<SqlConnection.inbind>(1);

            // The bound name is the qualified registration name: SYS.PDB_MON_EVENT_QUEUE$, a
            // colon, and the subscriber.
            inbinds.add(new SqlConnection.inbind(1, qualQueueName));
            SqlConnection.ExecuteStatement(conn, null, statement, true, inbinds, null, 0, null, null, collectionFactory);
        }
        catch (SQLException e)
        {
            s_log.warn("PDBAQReceivelet: Fail to clean up AQ notification registration " + e.getMessage(), e);

            //Is this error "Table or view does not exist. If not, then throw an exception"
            if (!e.getMessage().contains("942"))
                throw new ReceiveletException(INTERNAL_EXCEPTION, "clear registration failed", targetPayLoad.getTargetId(), e);
        }
        catch (FetchletException e)
        {
            s_log.warn("PDBAQReceivelet: Fail to clean up AQ notification registration " + e.getMessage(), e);
            throw new ReceiveletException(INTERNAL_EXCEPTION, "subscription failure", targetPayLoad.getTargetId(), e);
        }
    }
}
