/*
 * Converts replay trial settings between the trial view row with its stored XML fragments (client
 * hosts, connection mappings, schedule) and the generated Replay object model, in both directions.
 * convertDbReplayTrialToReplayObject copies the trial's plain fields, turns each credential
 * reference GUID into a name and owner pair, builds a map from workload id to workload name, and
 * uses that map to rewrite each parsed fragment so that workloads are named rather than numbered.
 * The reverse converters take parts of a Replay object, find workload ids by name among the
 * trial's workloads, and turn credential names back into reference GUIDs. Other helpers check a
 * database user name, ask a host's agent whether a preprocessed workload directory exists, build
 * default mappings and sum required clients. All methods share one lazily created factory and wrap
 * most failures in ReplayConversionException with the original error as its cause.
 */
package oracle.sysman.db.dbreplay.pojo.utility;

import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.ConnectionMapping;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.ConnectionMappings;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.ConnectionMethod;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.SeparateDescriptor;
import oracle.sysman.db.dbreplay.pojo.xml.replay.ClientHostConfiguration;
import oracle.sysman.db.dbreplay.pojo.xml.replay.CredentialReference;
import oracle.sysman.db.dbreplay.pojo.xml.replay.Mapping;
import oracle.sysman.db.dbreplay.pojo.xml.replay.ObjectFactory;
import oracle.sysman.db.dbreplay.pojo.xml.replay.Replay;
import oracle.sysman.db.dbreplay.pojo.xml.replay.ReplayStart;
import oracle.sysman.db.dbreplay.pojo.xml.replay.Schedule;
import oracle.sysman.db.dbreplay.pojo.xml.replay.ScheduleCapture;
import oracle.sysman.db.dbreplay.pojo.xml.replay.ScheduleCaptures;
import oracle.sysman.db.dbreplay.pojo.xml.replay.SeparateDescriptors;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfiguration;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfigurations;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.Capture;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.Captures;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ReplaySchedule;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ScheduleInstance;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ScheduleInstances;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.StartMode;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMNativeAgentAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHKeysAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * This class provides utility to convert from {@link DbReplayTrialVORow} to {@link Replay}.
 */
public class ReplayUtil {

    /**
     * Generated replay object factory shared by every static method; getFactory creates it on
     * first use and hands back the same instance afterwards.
     */
    private static ObjectFactory                factory;

    /**
     * MessageFormat pattern in which each doubled single quote prints as one literal quote, so {0}
     * lands inside a Perl single-quoted string; formatting with /w/pp19 gives the line my $ppDir =
     * '/w/pp19'; followed by a newline.
     */
    private static final String                 DISCOVER_PREPROCESS_DIRECTORY_PERL_PREFIX = "my $ppDir = ''{0}'';\n";

    /**
     * Perl statement that prints the path only when it names an existing directory, so the
     * operation's output is empty when the directory is absent.
     */
    private static final String                 CHECK_PREPROCESS_DIRECTORY_EXISTENCE = "if (-d $ppDir) {print $ppDir};\n";

    /**
     * The class offers only static helpers, so no instance is ever needed.
     */
    private ReplayUtil() {}

    /**
     * Creates the factory on the first call and returns that same object on every later call.
     */
    private static ObjectFactory getFactory() {
        if (factory == null) {
            factory = new ObjectFactory();
        }

        return factory;
    }

    /**
     * Looks up the credential reference for the GUID and reduces it to a named credential. A
     * credential set reference is resolved to the named credential associated with the given
     * target name and type, and any other reference is cast to a named credential reference. Only
     * the resulting name and owner are copied into a new XML CredentialReference. A GUID with no
     * reference, or any credential store error, ends in a ReplayConversionException.
     */
    private static CredentialReference createCredentialReference(String credRefGuid, String targetName, String targetType) throws ReplayConversionException {
        CredentialReference xmlCredRef = getFactory().createCredentialReference();

        String credName = null; String credOwner = null;

        try {
            EMCredentialReferenceForCredName credRefForName = null;
            EMCredentialReference credRef = CredentialUtil.getCredentialReference(credRefGuid);
            if (credRef == null) {
                // The object built here is a ReplayConversionException, so it passes through the
                // EMCredentialException catch below untouched; its cause carries the
                // ReferenceNotFound code and the retrieval error text.
                throw generateParseException(new EMCredentialException(EMCredentialException.ErrorCode.ReferenceNotFound, DbreplayPojoUtil.getString("ERR_RETRIEVING_CREDENTIAL")));
            }
            // A set reference can stand for different named credentials on different targets,
            // which is why the target name and type are passed in.
            if (EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET.equals(credRef.getCredReferenceType())) {
                credRefForName = ((EMCredentialReferenceForCredSet)credRef).getAssociatedNamedCredentialReference(targetName, targetType);
            }
            else {
                // credRef is of type EMCredentialReferenceForCredName
                credRefForName = (EMCredentialReferenceForCredName) credRef;
            }
            credName = credRefForName.getCredName();
            credOwner = credRefForName.getCredOwner();
        }
        catch (EMCredentialException e) {
            throw generateParseException(e);
        }

        // The XML reference is filled only after the whole lookup has succeeded, so a failure
        // never returns a half-filled object.
        xmlCredRef.setCredOwner(credOwner);
        xmlCredRef.setCredName(credName);

        return xmlCredRef;
    }

    /**
     * This method converts the DbReplayTrialVO row to generated POJO type Replay.
     *
     * @param   trial   DbReplayTrialVO row.
     * @return  Generated POJO type Replay.
     * @throws  ReplayConversionException
     */
    public static Replay convertDbReplayTrialToReplayObject(DbReplayTrialVORow trial) throws ReplayConversionException {

        // The client host, connection mapping and schedule objects created next are placeholders;
        // each one is replaced below by the result of converting the trial's stored XML.
        Replay xmlReplay = getFactory().createReplay();

        Replay.CaptureNames xmlReplayCaptures = getFactory().createReplayCaptureNames();
        Replay.ConnectionMappings xmlConnectionMappings = getFactory().createReplayConnectionMappings();
        Replay.ClientHostConfigurations xmlReplayClientConfigs = getFactory().createReplayClientHostConfigurations();

        Schedule xmlReplaySchedule = getFactory().createSchedule();

        xmlReplay.setTaskName(trial.getDbReplayTask().getName());
        xmlReplay.setName(trial.getName());
        xmlReplay.setDescription(trial.getDescription());
        xmlReplay.setTargetName(trial.getReplayTargetName());
        xmlReplay.setTargetType(trial.getReplayTargetType());
        xmlReplay.setDbHostName(trial.getReplayHostName());

        // Both credentials are resolved against the replay database target's name and type, so a
        // credential set reference yields the named credential tied to that target; a failure here
        // aborts the whole conversion.
        CredentialReference dbHostCredRefType = createCredentialReference(trial.getReplayHostCredRefGuid(), trial.getReplayTargetName(), trial.getReplayTargetType());
        CredentialReference dbCredRefType = createCredentialReference(trial.getReplayDbCredRefGuid(), trial.getReplayTargetName(), trial.getReplayTargetType());

        xmlReplay.setDbCredRef(dbCredRefType);
        xmlReplay.setDbHostCredRef(dbHostCredRefType);
        xmlReplay.setDirectoryPath(trial.getReplayDirPath());
        // The directory is marked consolidated when the task holds more than one workload; with 2
        // workloads the flag is true, with 1 it is false.
        if (trial.getDbReplayTask().getNumberOfWorkloads().intValue() > 1 ) {
          xmlReplay.setConsolidatedDirectory(true);
        } else {
          xmlReplay.setConsolidatedDirectory(false);
        }

        xmlReplay.setSynchronization(trial.getSynchronization());
        xmlReplay.setConnectTimeScale(trial.getConnectTimeScale());
        xmlReplay.setThinkTimeScale(trial.getThinkTimeScale());
        // The trial keeps this flag as text; Boolean.parseBoolean yields true only for "true" in
        // any letter case and false for every other value, null included.
        xmlReplay.setThinkTimeAutoCorrect(Boolean.parseBoolean(trial.getThinkTimeAutoCorrect()));
        xmlReplay.setStsEnabled(trial.getEnableStsCapture());
        // Maps each workload id to its name; the stored fragments refer to workloads by id, while
        // the Replay object names them, so this map drives the translation below.
        Map <Number,String>wkldMap = new HashMap<Number,String>();

        // Assign rest of the tags as per the new configuration
        RowIterator wkldItr = trial.getDbReplayTask().getDbReplayWorkloads();
        while (wkldItr.hasNext()) {
          DbReplayWorkloadVORow wkld = (DbReplayWorkloadVORow)wkldItr.next();
          Number wkldId = wkld.getId();
          String wkldName = wkld.getName();
          // Capture names are added in the order the task's workload iterator returns them.
          xmlReplayCaptures.getCaptureName().add(wkldName);
          // If two rows share an id, the later name replaces the earlier one in the map.
          wkldMap.put(wkldId,wkldName);
        }

        xmlReplay.setCaptureNames(xmlReplayCaptures);
        // A fixed wait of 10 seconds, not taken from the trial.
        xmlReplay.setMaximumWaitSeconds(10);

        // The minimum number of clients equals the task's workload count.
        xmlReplay.setMinimumClients(trial.getDbReplayTask().getNumberOfWorkloads());

        // client host configuration
        String replayClientHostXML = String.valueOf(trial.getReplayClientConfig());
        try {
            // The converter also turns each client host's two credential GUIDs into name and owner
            // pairs, so credential store errors surface from this call as well.
            xmlReplayClientConfigs = convertToReplayClientHostConfigurationType(replayClientHostXML);
        }
        catch (ReplayClientHostConfigurationUtil.ReplayClientHostConfigurationConversionException e) {
            throw generateParseException(e);
        }
        xmlReplay.setClientHostConfigurations(xmlReplayClientConfigs);

        // connection mapping map
        String replayConnectionMapXML = String.valueOf(trial.getConnectionMapping());
        try {
            // Any workload id in the stored mappings that has no name in wkldMap makes this call
            // throw a ReplayConversionException directly, which is not re-wrapped here.
            xmlConnectionMappings = convertToReplayConnectionMappings(replayConnectionMapXML, wkldMap);
        }
        catch (XMLUtil.XMLConversionException e) {
            throw generateParseException(e);
        }
        xmlReplay.setConnectionMappings(xmlConnectionMappings);

        // replay schedule
        String replayScheduleXML = String.valueOf(trial.getReplaySchedule());
        try {
            // The schedule converter names captures through the same map, so an unknown capture id
            // fails the conversion in the same way.
            xmlReplaySchedule = convertToSchedlue(replayScheduleXML, wkldMap);
        }
        catch (ConsolidatedReplayScheduleUtil.ReplayScheduleConversionException e) {
            throw generateParseException(e);
        }
        xmlReplay.setSchedule(xmlReplaySchedule);

        return xmlReplay;
    }

    /**
     * This method converts the replay XML string to generated POJO type Replay.
     *
     * @param   xmlReplay   Replay XML.
     * @return  Generated POJO type Replay.
     * @throws  ReplayConversionException
     */
    public static Replay convertXmlStringToReplayObject(String xmlReplay) throws ReplayConversionException {

        // Loads the replay.xsd schema from the classpath and uses it both when parsing the text
        // into a DOM and when binding the DOM to Replay, so text that breaks the schema fails at
        // one of these steps. A new schema object is built on each call. Both the conversion error
        // and SAXException are wrapped as the cause of a ReplayConversionException.
        try {
            SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
            URL schemaURL = XMLUtil.getSchemaURL("/oracle/sysman/db/dbreplay/pojo/xml/schema/replay.xsd");
            Schema schema = schemaFactory.newSchema(schemaURL);
            Element element = XMLUtil.convertStringToDOM(xmlReplay, schema);
            return (Replay)XMLUtil.convertDOMToObject(element, Replay.class, schema);
        }
        catch (XMLUtil.XMLConversionException e) {
            throw generateParseException(e);
        }
        catch (SAXException e) {
            throw generateParseException(e);
        }
    }

    /**
     * Returns an empty container for null input. Otherwise it parses the stored XML and builds one
     * ClientHostConfiguration per stored entry, in the same order, copying the plain fields and
     * resolving two credentials. The client host credential is resolved against the host name with
     * target type "host", and the replay database credential is resolved against that entry's
     * database name and type.
     */
    private static Replay.ClientHostConfigurations convertToReplayClientHostConfigurationType(String xmlConfigs) throws ReplayClientHostConfigurationUtil.ReplayClientHostConfigurationConversionException,ReplayConversionException {
        Replay.ClientHostConfigurations xmlReplayClientConfigs = getFactory().createReplayClientHostConfigurations();

        if (xmlConfigs == null) {
            return xmlReplayClientConfigs;
        }

        ReplayClientHostConfigurations rchConfigurations = ReplayClientHostConfigurationUtil.convertXmlToObject(xmlConfigs);

        for (ReplayClientHostConfiguration rch: rchConfigurations.getReplayClientHostConfiguration()) {
            ClientHostConfiguration rchXml = getFactory().createClientHostConfiguration();

            rchXml.setHostName(rch.getHostName());
            rchXml.setHostOsType(rch.getHostOsType());
            // Target type "host" lets a credential set reference pick the named credential
            // associated with this client host.
            CredentialReference clientHostCredRefType = createCredentialReference(rch.getHostCredentialReferenceGuid(), rch.getHostName(), "host");
            rchXml.setClientHostCredRef(clientHostCredRefType);
            rchXml.setReplayDbTargetName(rch.getReplayDbName());
            rchXml.setReplayDbTargetType(rch.getReplayDbType());
            CredentialReference replayDbCredRefType = createCredentialReference(rch.getReplayDbCredentialReferenceGuid(),
                                                                                rch.getReplayDbName(), rch.getReplayDbType());
            rchXml.setReplayDbCredRef(replayDbCredRefType);
            rchXml.setClientOracleHome(rch.getClientOracleHome());
            rchXml.setClientReplayDirectory(rch.getClientReplayDirectory());
            rchXml.setClientTnsAdminDirectory(rch.getClientTnsAdminDirectory());
            rchXml.setClientWorkDirectory(rch.getClientWorkDirectory());
            rchXml.setClients(rch.getClients());
            rchXml.setAdditionalParameters(rch.getAdditionalParameters());
            rchXml.setServerConnectionIdentifier(rch.getServerConnectionIdentifier());

            xmlReplayClientConfigs.getClientHostConfiguration().add(rchXml);
        }

        return xmlReplayClientConfigs;
    }

    /**
     * This method is responsible for conversion of xml type ClientHostConfigurations of Replay xml.
     *
     * @param   replayClientConfigurations  generated POJO representing ClientHostConfigurations type of Replay xml
     * @return  generated POJO of type ReplayClientHostConfigurations
     *
     * @throws  ReplayConversionException
     */
    public static ReplayClientHostConfigurations convertToReplayClientHostConfigurations(Replay.ClientHostConfigurations replayClientConfigurations) throws ReplayConversionException {
        // Reverse of the stored-to-XML client host conversion. It starts from the default
        // container supplied by ReplayClientHostConfigurationUtil and, for a null argument, adds
        // nothing to it. Null entries in the list are skipped. For each entry it copies the plain
        // fields and finds a credential reference by each name and owner pair, storing that
        // reference's GUID.
        ReplayClientHostConfigurations rchConfigs = ReplayClientHostConfigurationUtil.createDefaultReplayClientHostConfigurations();

        if (replayClientConfigurations != null) {
            for (ClientHostConfiguration clientHostConfiguration: replayClientConfigurations.getClientHostConfiguration()) {
                if (clientHostConfiguration != null) {
                    ReplayClientHostConfiguration rchConfig = ReplayClientHostConfigurationUtil.createDefaultReplayClientHostConfiguration();

                    rchConfig.setAdditionalParameters(clientHostConfiguration.getAdditionalParameters());
                    rchConfig.setClientOracleHome(clientHostConfiguration.getClientOracleHome());
                    rchConfig.setClientReplayDirectory(clientHostConfiguration.getClientReplayDirectory());
                    rchConfig.setClientTnsAdminDirectory(clientHostConfiguration.getClientTnsAdminDirectory());
                    rchConfig.setClientWorkDirectory(clientHostConfiguration.getClientWorkDirectory());
                    rchConfig.setClients(clientHostConfiguration.getClients());
                    rchConfig.setHostName(clientHostConfiguration.getHostName());
                    rchConfig.setHostOsType(clientHostConfiguration.getHostOsType());
                    rchConfig.setServerConnectionIdentifier(clientHostConfiguration.getServerConnectionIdentifier());

                    // Name and owner are all the XML keeps of a credential; looking them up gives
                    // back the reference whose GUID the stored configuration needs, which undoes
                    // createCredentialReference.
                    String clientHostCredName = clientHostConfiguration.getClientHostCredRef().getCredName();
                    String clientHostCredOwner = clientHostConfiguration.getClientHostCredRef().getCredOwner();

                    EMCredentialReference clientHostCredRef = null;
                    try {
                        clientHostCredRef = CredentialUtil.getCredentialReferenceByCredName(clientHostCredName, clientHostCredOwner);
                    }
                    catch (EMCredentialException e) {
                        // A failed lookup stops the whole conversion, so no partial list is
                        // returned.
                        throw generateParseException(e);
                    }
                    rchConfig.setHostCredentialReferenceGuid(CredentialUtil.getCredentialReferenceGuid(clientHostCredRef));

                    rchConfig.setReplayDbName(clientHostConfiguration.getReplayDbTargetName());
                    rchConfig.setReplayDbType(clientHostConfiguration.getReplayDbTargetType());

                    String replayDbCredName = clientHostConfiguration.getReplayDbCredRef().getCredName();
                    String replayDbCredOwner = clientHostConfiguration.getReplayDbCredRef().getCredOwner();

                    EMCredentialReference replayDbCredRef = null;
                    try {
                        replayDbCredRef = CredentialUtil.getCredentialReferenceByCredName(replayDbCredName, replayDbCredOwner);
                    }
                    catch (EMCredentialException e) {
                        throw generateParseException(e);
                    }
                    rchConfig.setReplayDbCredentialReferenceGuid(CredentialUtil.getCredentialReferenceGuid(replayDbCredRef));
                    rchConfig.setServerConnectionIdentifier(clientHostConfiguration.getServerConnectionIdentifier());

                    rchConfigs.getReplayClientHostConfiguration().add(rchConfig);
                }
            }
        }

        return rchConfigs;
    }


    /**
     * Returns an empty container for null input. Otherwise it parses the stored mappings into a
     * map keyed by workload id and builds one Mapping per entry, in the map's iteration order. The
     * capture name comes from wkldMap, and a missing or empty name throws with the id in the
     * message. The connection method decides which single value is copied: the shared descriptor,
     * the service name, or the list of capture and replay descriptor pairs.
     */
    private static Replay.ConnectionMappings convertToReplayConnectionMappings(String xmlMappings, Map<Number,String> wkldMap) throws
                                                              XMLUtil.XMLConversionException, ReplayConversionException{

        Replay.ConnectionMappings replayConnMappings = getFactory().createReplayConnectionMappings();

        if (xmlMappings == null) {
            return replayConnMappings;
        }

        ConnectionMappings connMappingMap = ConnectionMappings.parseXmlString(xmlMappings);

        for (Map.Entry<Number,ConnectionMapping> mapEntry: connMappingMap.getMappings().entrySet()) {
            Number workloadId = mapEntry.getKey();
            ConnectionMapping cm = mapEntry.getValue();
            // A mapping whose method matches none of the three branches below is still added,
            // carrying only its capture name.
            Mapping replayMapping = getFactory().createMapping();

            String workloadName = wkldMap.get(workloadId);
            if (DbreplayPojoUtil.isEmpty(workloadName)) {
                // The error message holds the workload id as text, for example 42 when no workload
                // with id 42 belongs to the task.
                throw new ReplayConversionException(DbreplayPojoUtil.getString("ERR_FIND_WORKLOAD_NAME", workloadId.toString()));
            }
            replayMapping.setCaptureName(workloadName);
            if (ConnectionMethod.SHARED_DESCRIPTOR.equals(cm.getMethod())) {
                replayMapping.setConnectionMethod(oracle.sysman.db.dbreplay.pojo.xml.replay.ConnectionMethod.SHARED_DESCRIPTOR);
                replayMapping.setSharedDescriptor(cm.getSharedDescriptor());
            }
            else if (ConnectionMethod.SERVICE_NAME.equals(cm.getMethod())) {
                replayMapping.setConnectionMethod(oracle.sysman.db.dbreplay.pojo.xml.replay.ConnectionMethod.SERVICE_NAME);
                replayMapping.setServiceName(cm.getServiceName());
            }
            else if (ConnectionMethod.SEPARATE_DESCRIPTORS.equals(cm.getMethod())) {
                replayMapping.setConnectionMethod(oracle.sysman.db.dbreplay.pojo.xml.replay.ConnectionMethod.SEPARATE_DESCRIPTORS);
                SeparateDescriptors replaySps = getFactory().createSeparateDescriptors();
                // The empty container is attached first, so the pairs added through the mapping's
                // getter below end up inside it.
                replayMapping.setSeparateDescriptors(replaySps);
                for (SeparateDescriptor oldSp: cm.getSeparateDescriptors()) {
                    oracle.sysman.db.dbreplay.pojo.xml.replay.SeparateDescriptor replaySp = getFactory().createSeparateDescriptor();
                    // Each pair keeps its capture-side value and replay-side value unchanged; only
                    // the object type changes.
                    replaySp.setCaptureValue(oldSp.getCaptureValue());
                    replaySp.setReplayValue(oldSp.getReplayValue());
                    replayMapping.getSeparateDescriptors().getSeparateDescriptor().add(replaySp);
                }
            }

            replayConnMappings.getConnectionMapping().add(replayMapping);
        }

        return replayConnMappings;
    }


    /**
     * This method is responsible for conversion of xml type ConnectionMappings.
     *
     * @param   replayConnMappings  generated POJO representing ConnectionMappings type of Replay xml
     * @param   trial               DbReplayTrialVO object
     * @return  POJO of type ConnectionMappings
     *
     * @throws  ReplayConversionException
     */
    public static ConnectionMappings convertToConnectionMappings(Replay.ConnectionMappings replayConnMappings, DbReplayTrialVORow trial) throws ReplayConversionException {

        // Reverse of the mapping conversion. Each capture name is turned into a workload id by
        // scanning the trial's workloads, and an unknown name throws ERR_FIND_WORKLOAD_ID.
        // Mappings whose method matches none of the three branches are not stored. If two mappings
        // name the same workload, the later put replaces the earlier one.
        ConnectionMappings connMappingMap = new ConnectionMappings();

        for (Mapping replayMapping: replayConnMappings.getConnectionMapping()) {

            String workloadName = replayMapping.getCaptureName();
            Number workloadId = findWorkloadIdByName(trial, workloadName);
            if (workloadId == null) {
                throw new ReplayConversionException(DbreplayPojoUtil.getString("ERR_FIND_WORKLOAD_ID", workloadName));
            }

            if (oracle.sysman.db.dbreplay.pojo.xml.replay.ConnectionMethod.SHARED_DESCRIPTOR.equals(replayMapping.getConnectionMethod())) {
                ConnectionMapping connMapping = new ConnectionMapping(ConnectionMethod.SHARED_DESCRIPTOR);
                connMapping.setSharedDescriptor(replayMapping.getSharedDescriptor());
                connMappingMap.getMappings().put(workloadId, connMapping);
            }
            else if (oracle.sysman.db.dbreplay.pojo.xml.replay.ConnectionMethod.SERVICE_NAME.equals(replayMapping.getConnectionMethod())) {
                ConnectionMapping connMapping = new ConnectionMapping(ConnectionMethod.SERVICE_NAME);
                connMapping.setServiceName(replayMapping.getServiceName());
                connMappingMap.getMappings().put(workloadId, connMapping);
            }
            else if (oracle.sysman.db.dbreplay.pojo.xml.replay.ConnectionMethod.SEPARATE_DESCRIPTORS.equals(replayMapping.getConnectionMethod())) {
                ConnectionMapping connMapping = new ConnectionMapping(ConnectionMethod.SEPARATE_DESCRIPTORS);
                List<SeparateDescriptor> spList = new ArrayList<SeparateDescriptor>();
                // Pairs are copied in the order the XML lists them, each keeping its capture value
                // and replay value.
                for (oracle.sysman.db.dbreplay.pojo.xml.replay.SeparateDescriptor replaySp: replayMapping.getSeparateDescriptors().getSeparateDescriptor()) {
                    SeparateDescriptor sp = new SeparateDescriptor(replaySp.getCaptureValue(), replaySp.getReplayValue());
                    spList.add(sp);
                }
                // The copied pairs go into the list exposed by the new mapping, which was created
                // with the SEPARATE_DESCRIPTORS method.
                connMapping.getSeparateDescriptors().addAll(spList);
                connMappingMap.getMappings().put(workloadId, connMapping);
            }
        }

        return connMappingMap;
    }

    /**
     * Converts the replay schedule XML to a {@link Schedule}, naming the captures by the given workload map.
     * @param xmlReplaySchedule
     * @param wkldMap
     * @return
     * @throws ReplayScheduleConversionException
     */
    private static Schedule convertToSchedlue(String xmlReplaySchedule, Map<Number,String> wkldMap) throws ConsolidatedReplayScheduleUtil.ReplayScheduleConversionException, ReplayConversionException {

        // A null string returns a schedule with neither captures nor a replay start set. Otherwise
        // the stored schedule is parsed, each capture's id is turned into a name through wkldMap,
        // and its instances are copied field by field. The replay start is then copied: IMMEDIATE
        // sets the mode only, LATER also copies the epoch time, and a missing start or any other
        // mode leaves the new ReplayStart unchanged.
        Schedule xmlSchedule = getFactory().createSchedule();

        ScheduleCaptures xmlScheduleCaptures = getFactory().createScheduleCaptures();
        ReplayStart xmlReplayStart = getFactory().createReplayStart();

        if (xmlReplaySchedule == null) {
            return xmlSchedule;
        }

        ReplaySchedule replaySchedule = ConsolidatedReplayScheduleUtil.convertReplayScheduleXmlToObject(xmlReplaySchedule);

        Captures captures = replaySchedule.getCaptures();

        oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ReplayStart replayStart = replaySchedule.getReplayStart();

        if (captures != null) {
            for (Capture capture: captures.getCapture()) {

                ScheduleCapture xmlScheduleCapture = getFactory().createScheduleCapture();
                // The stored id is wrapped in the same Number type the map uses as keys, so it can
                // match workload ids read from the view rows.
                Number captureId = new Number(capture.getId());
                String captureName = wkldMap.get(captureId);

                if (DbreplayPojoUtil.isEmpty(captureName)) {
                    // A capture id that belongs to no workload of the task stops the conversion
                    // instead of producing an unnamed capture.
                    throw new ReplayConversionException(DbreplayPojoUtil.getString("ERR_FIND_WORKLOAD_NAME", captureId.toString()));
                }

                xmlScheduleCapture.setName(captureName);

                ScheduleInstances scheduleInstances = capture.getScheduleInstances();

                oracle.sysman.db.dbreplay.pojo.xml.replay.ScheduleInstances xmlScheduleInstances = getFactory().createScheduleInstances();

                if (scheduleInstances != null) {
                    for (ScheduleInstance si: scheduleInstances.getScheduleInstance()) {
                        oracle.sysman.db.dbreplay.pojo.xml.replay.ScheduleInstance xmlScheduleInstance = getFactory().createScheduleInstance();
                        // Scale-up multiplier, offset in seconds and the query-only flag are the
                        // only instance fields carried into the replay XML.
                        int multiplier = si.getScaleUpMultiplier();
                        long offsetSeconds = si.getOffsetInSecs();
                        boolean queryOnly = si.isQueryOnly();
                        xmlScheduleInstance.setScaleUpMultiplier(multiplier);
                        xmlScheduleInstance.setOffsetInSecs(offsetSeconds);
                        xmlScheduleInstance.setQueryOnly(queryOnly);
                        xmlScheduleInstances.getScheduleInstance().add(xmlScheduleInstance);
                    }
                }
                // A capture with no stored instances still gets an empty instances container.
                xmlScheduleCapture.setScheduleInstances(xmlScheduleInstances);
                xmlScheduleCaptures.getCapture().add(xmlScheduleCapture);
            }
        }

        // The captures container is set even when the stored schedule had none, so the result then
        // holds an empty list.
        xmlSchedule.setCaptures(xmlScheduleCaptures);

        if (replayStart != null) {
            if (StartMode.IMMEDIATE.equals(replayStart.getMode())) {
                xmlReplayStart.setMode(oracle.sysman.db.dbreplay.pojo.xml.replay.StartMode.IMMEDIATE);
            }
            else if (StartMode.LATER.equals(replayStart.getMode())) {
                xmlReplayStart.setEpochTime(replayStart.getEpochTime());
                xmlReplayStart.setMode(oracle.sysman.db.dbreplay.pojo.xml.replay.StartMode.LATER);
            }
        }
        // The replay start is set even when the stored schedule had none, in which case it is the
        // fresh object with no mode.
        xmlSchedule.setReplayStart(xmlReplayStart);

        return xmlSchedule;
    }

    /**
     * This method is responsible for conversion of xml type Schedule specific to the Replay xml.
     *
     * @param   xmlSchedule     generated POJO representing Schedule type of Replay xml
     * @param   trial           DbReplayTrialVO object
     * @return  POJO of type ReplaySchedule
     *
     * @throws  ReplayScheduleConversionException
     * @throws  ReplayConversionException
     */
    public static ReplaySchedule convertToReplaySchedule(Schedule xmlSchedule, DbReplayTrialVORow trial) throws ConsolidatedReplayScheduleUtil.ReplayScheduleConversionException,
                                                         ReplayConversionException {

        // Starts from the default schedule that ConsolidatedReplayScheduleUtil builds for the
        // trial, then replaces the instances of each capture named in the XML with copies of the
        // XML instances. Captures the XML does not name keep their default instances. An unknown
        // capture name throws ERR_FIND_WORKLOAD_ID, and a known workload with no capture in the
        // default schedule throws ERR_REPLAY_SCHEDULE_CONVERSION.
        ReplaySchedule replaySchedule = ConsolidatedReplayScheduleUtil.createDefaultReplaySchedule(trial);

        Map<Long, ScheduleInstances> defaultScheduleInstancesMap = new HashMap<Long, ScheduleInstances>();

        ScheduleCaptures xmlCaptures = xmlSchedule.getCaptures();

        for (Capture scheduleCapture: replaySchedule.getCaptures().getCapture()) {
            Long id = scheduleCapture.getId();
            ScheduleInstances sis = scheduleCapture.getScheduleInstances();
            // The map holds the same instance containers as the default schedule, so changes made
            // through it below change replaySchedule itself.
            defaultScheduleInstancesMap.put(id, sis);
        }

        if (xmlCaptures != null) {
            for (ScheduleCapture xmlScheduleCapture: xmlCaptures.getCapture()) {
                String captureName = xmlScheduleCapture.getName();
                oracle.sysman.db.dbreplay.pojo.xml.replay.ScheduleInstances xmlScheduleInstances = xmlScheduleCapture.getScheduleInstances();

                Number captureId = findWorkloadIdByName(trial, captureName);
                if (captureId == null) {
                    throw new ReplayConversionException(DbreplayPojoUtil.getString("ERR_FIND_WORKLOAD_ID", captureName));
                }

                // The map is keyed by Long, so the workload id is unboxed and reboxed to match;
                // workload id 7 is looked up under 7L.
                ScheduleInstances defaultScheduleInstances = defaultScheduleInstancesMap.get(captureId.longValue());

                if (defaultScheduleInstances == null) {
                    throw new ReplayConversionException(DbreplayPojoUtil.getString("ERR_REPLAY_SCHEDULE_CONVERSION"));
                }

                // Existing instances are dropped before copying, even when the XML capture has
                // none, so a named capture with no instances ends up with an empty list.
                defaultScheduleInstances.getScheduleInstance().clear();

                if (xmlScheduleInstances != null) {
                    for (oracle.sysman.db.dbreplay.pojo.xml.replay.ScheduleInstance xmlScheduleInstance: xmlScheduleInstances.getScheduleInstance()) {
                        ScheduleInstance newScheduleInstance = ConsolidatedReplayScheduleUtil.createDefaultScheduleInstance();
                        newScheduleInstance.setOffsetInSecs(xmlScheduleInstance.getOffsetInSecs());
                        newScheduleInstance.setQueryOnly(xmlScheduleInstance.isQueryOnly());
                        newScheduleInstance.setScaleUpMultiplier(xmlScheduleInstance.getScaleUpMultiplier());
                        // Each copied instance gets new default schedule ids from the utility; ids
                        // are not carried over from the XML.
                        newScheduleInstance.setScheduleIds(ConsolidatedReplayScheduleUtil.createDefaultScheduleIds());

                        defaultScheduleInstances.getScheduleInstance().add(newScheduleInstance);
                    }
                }
            }
        }

        ReplayStart xmlReplayStart = xmlSchedule.getReplayStart();
        // IMMEDIATE sets only the mode, LATER also copies the epoch time, and any other mode keeps
        // the default start from createDefaultReplaySchedule.
        if (oracle.sysman.db.dbreplay.pojo.xml.replay.StartMode.IMMEDIATE.equals(xmlReplayStart.getMode())) {
            replaySchedule.getReplayStart().setMode(StartMode.IMMEDIATE);
        }
        else if (oracle.sysman.db.dbreplay.pojo.xml.replay.StartMode.LATER.equals(xmlReplayStart.getMode())) {
            replaySchedule.getReplayStart().setEpochTime(xmlReplayStart.getEpochTime());
            replaySchedule.getReplayStart().setMode(StartMode.LATER);
        }

        // Hands back a clone made by ConsolidatedReplayScheduleUtil, not the schedule object
        // edited above.
        return ConsolidatedReplayScheduleUtil.clone(replaySchedule);
    }

    /**
     * Scans the task's workloads in iterator order and returns the id of the first whose name
     * equals the given name, with a case-sensitive match; returns null when none matches.
     */
    private static Number findWorkloadIdByName(DbReplayTrialVORow trial, String name) {

        Number workloadId = null;
        RowIterator wkldItr = trial.getDbReplayTask().getDbReplayWorkloads();
        while (wkldItr.hasNext()) {
          DbReplayWorkloadVORow wkld = (DbReplayWorkloadVORow)wkldItr.next();
          if (wkld.getName().equals(name)) {
              return wkld.getId();
          }
        }

        return workloadId;
    }

    /**
     * Validates the credentials reference specified. DB User Name must not be empty and must not be SYS if allowSYSUser is false.
     * @param dbCredRef
     * @param dbTargetName
     * @param dbTargetType
     * @param allowSYSUser
     * @throws EMCredentialException
     * @throws ReplayValidationException
     */
    public static void validateDbUserName(EMCredentialReference dbCredRef, String dbTargetName, String dbTargetType, boolean allowSYSUser)
                                                        throws EMCredentialException, ReplayValidationException {
        // Reads the credential for the given target and takes its DBUserName attribute. An empty
        // name throws IllegalArgumentException, which is unchecked and so falls outside the
        // declared exceptions. When allowSYSUser is false, the name SYS in any letter case throws
        // ReplayValidationException; for example "sys" is rejected while "system" passes.
        EMCredential dbCred = null;

        String dbUserName = null;

        // to retrieve DB User Name from the db credential reference
        dbCred = CredentialUtil.getCredential(dbCredRef, dbTargetName, dbTargetType);

        dbUserName = CredentialUtil.findAttribute(dbCred, "DBUserName");

        // observe the db user name, it shouldn't be empty
        if (DbreplayPojoUtil.isEmpty(dbUserName)) {
            throw new IllegalArgumentException(DbreplayPojoUtil.getString("EMPTY_DB_CRED_USERNAME", dbUserName));
        }

        if (!allowSYSUser && "SYS".equalsIgnoreCase(dbUserName)) {
            // For some scenarios, SYS user is not allowed.
            throw new ReplayValidationException(DbreplayPojoUtil.getString("ERR_INVALID_DB_CRED_USERNAME", dbUserName));
        }
    }

    /**
     * Checks if Workload is Preprocessed
     * @param workloadDirectoryPath
     * @param hostTargetName
     * @param dbVersion
     * @param hostCredentialReference
     * @return
     * @throws AgentOperationException
     */
    public static boolean isWorkloadPreprocessed(final String workloadDirectoryPath, final String hostTargetName,
            final String dbVersion, final EMCredentialReference hostCredentialReference) throws CaptureReplayUtil.AgentOperationException {

        // Finds the agent serving the host target, builds the path of the preprocessed directory
        // for the given version, and runs a small Perl script through that agent under host
        // credentials. It returns true only when the operation succeeds and prints the path, which
        // the script does only when that path is an existing directory. Agent lookup, credential
        // and communication failures all become AgentOperationException.
        TMClient tmClient = null;
        try {
            // Any failure while locating the host's agent or its client is wrapped, so callers see
            // one exception type.
            TargetID targetId = TargetID.generateID("host", hostTargetName);
            tmClient = TMClientFactory.getTMClient(
                    TMClientManager.getInstance().getPluginMetadata()
                            .getAgentId(targetId));
        } catch (Exception e) {
            throw new CaptureReplayUtil.AgentOperationException(e);
        }

        // The directory name is "pp" followed by the database version; with a workload path
        // /data/wkld, version 19.0.0.0.0 and a "/" separator, the path is /data/wkld/pp19.0.0.0.0.
        String ppDir = workloadDirectoryPath +
                               DbreplayPojoUtil.getFilePathSeparator(workloadDirectoryPath) +
                               "pp" + dbVersion;

        // escape for a Perl single-quoted string literal
        String escapedPpDir = ppDir.replace("\\", "\\\\").replace("'", "\\'");

        // The escaped path fills the prefix pattern, and the existence check is appended after it
        // as its own statement.
        String script = MessageFormat.format(DISCOVER_PREPROCESS_DIRECTORY_PERL_PREFIX, escapedPpDir) +
                        CHECK_PREPROCESS_DIRECTORY_EXISTENCE;

        // The Perl script is not written to a file; it is passed to the operation as its input.
        TMUserDefinedOperation op = new TMUserDefinedOperation("%perlbin%/perl");
        op.setInput(script);
        op.setPluginId("oracle.sysman.db");
        // The output holder is obtained before the call so that performOperation can fill it and
        // the result can be read from it afterwards.
        TMOperationOutput opOutput = op.output();

        // generate TMAuthScheme for the credential reference
        TMAuthScheme hostAuthScheme = null;
        try {
            EMCredential hostCred = CredentialUtil.getCredential(hostCredentialReference, hostTargetName, "host");

            String credType = hostCred.getCredTypeName();

            // Only two credential types are handled: username and password credentials become a
            // native agent scheme, and SSH key credentials become a key scheme built from the
            // username, private key and public key. Any other type raises an
            // AgentOperationException that names the host.
            if ("HostCreds".equals(credType)) {
                String hostUsername = CredentialUtil.findAttribute(hostCred, "HostUserName");
                String hostPassword = CredentialUtil.findAttribute(hostCred, "HostPassword");
                hostAuthScheme = new TMNativeAgentAuthScheme(hostUsername, hostPassword);
            }
            else if ("HostSSHCreds".equals(credType)) {
                hostAuthScheme = new TMSSHKeysAuthScheme(new String(hostCred.getAttributeValue("USERNAME")),
                        new String(hostCred.getAttributeValue("SSH_PVT_KEY")),
                        new String(hostCred.getAttributeValue("SSH_PUB_KEY")));
            }
            else {
                String msg = String.format("Credential Type is not supported for replay client host %s", hostTargetName);
                throw new CaptureReplayUtil.AgentOperationException(msg);
            }
        }
        catch (EMCredentialException e) {
            throw new CaptureReplayUtil.AgentOperationException(e);
        }
        // perform the actual operation
        TMOperationStatus status = null;
        try {
            // Runs the operation with its own environment and input, under the chosen auth scheme;
            // exchange and communication failures are both wrapped in AgentOperationException.
            status = tmClient.performOperation(op, hostAuthScheme, op.environment(), op.input(), opOutput);
            tmClient.dispose();
        }
        catch (TMExchangeException e) {
            throw new CaptureReplayUtil.AgentOperationException(e);
        }
        catch (TMCommException e) {
            throw new CaptureReplayUtil.AgentOperationException(e);
        }

        // process the status
        if (!TMOperationStatus.SUCCEEDED.equals(status)) {
            // Any status other than SUCCEEDED is reported with the operation's error output as the
            // message.
            throw new CaptureReplayUtil.AgentOperationException(opOutput.getError());
        }

        // A successful run with empty output means the directory does not exist, so only a
        // non-empty result counts as preprocessed.
        String result = opOutput.getOutput();

        // The script prints the directory only if it exists
        if (DbreplayPojoUtil.isEmpty(result)) {
            return false;
        }

        return true;
    }

    /**
     * Creates connection mapping for all the workloads in the task
     *
     * @param trial
     *
     * @return
     * new connection mapping for all workloads.
     */
    public static ConnectionMappings createDefaultConnectionMappings (DbReplayTrialVORow trial) {
        // Maps every workload of the task, by id, to a shared descriptor holding the replay
        // target's connection string, so all workloads replay over the same connection.
        ConnectionMappings defaultConnectionMappings = new ConnectionMappings();
        String sharedDescription = DbreplayPojoUtil.getTargetConnectionString(trial.getReplayTargetName(), trial.getReplayTargetType());
        RowIterator wkldItr = trial.getDbReplayTask().getDbReplayWorkloads();
        while (wkldItr.hasNext()) {
          DbReplayWorkloadVORow wkld = (DbReplayWorkloadVORow)wkldItr.next();
          ConnectionMapping defaultConnMapping = new ConnectionMapping(ConnectionMethod.SHARED_DESCRIPTOR);
          defaultConnMapping.setSharedDescriptor(sharedDescription);
          defaultConnectionMappings.getMappings().put(wkld.getId(), defaultConnMapping);
        }
        return defaultConnectionMappings;
    }

    /**
     * Calculate the total replay clients required from the given ReplaySchedule instance
     *
     * @param rs {@link ReplaySchedule}
     * @return total replay clients required.
     */
    public static int getTotalReplayClientsRequired(ReplaySchedule rs) {
        // Adds up the scale-up multipliers of every instance in every capture. Missing captures or
        // instance containers add nothing, so an empty schedule gives 0. For example, a capture
        // with multipliers 2 and 1 and another with 3 need 6 clients.
        int totalClientsRequired = 0;

        if (rs.getCaptures() != null) {
            for (Capture capture: rs.getCaptures().getCapture()) {
                if (capture.getScheduleInstances() != null) {
                    List <ScheduleInstance> scheduleInstances = capture.getScheduleInstances().getScheduleInstance();
                    for (ScheduleInstance si: scheduleInstances) {
                        totalClientsRequired += si.getScaleUpMultiplier();
                    }
                }
            }
        }

        return totalClientsRequired;
    }

    /**
     * Builds a ReplayConversionException with no message and sets the cause through initCause;
     * callers throw the returned object themselves.
     */
    private static ReplayConversionException generateParseException(Throwable cause) {
        ReplayConversionException ex = new ReplayConversionException();
        ex.initCause(cause);
        return ex;
    }

    /**
     * Checked exception for conversion failures; it carries either a resource message or no
     * message with the underlying error as its cause.
     */
    public static class ReplayConversionException extends Exception {
        public ReplayConversionException() {
            super();
        }

        public ReplayConversionException(String msg) {
            super(msg);
        }
    }

    /**
     * Checked exception raised by validateDbUserName when a SYS user name is not allowed.
     */
    public static class ReplayValidationException extends Exception {
        public ReplayValidationException() {
            super();
        }

        public ReplayValidationException(String msg) {
            super(msg);
        }
    }
}
