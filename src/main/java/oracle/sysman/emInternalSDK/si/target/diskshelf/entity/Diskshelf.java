/*
 * Maps a disk shelf target of type oracle_si_diskshelf as a JPA entity extending Target and
 * exposes its metrics in two ways. Configuration metrics are lazily loaded one-to-many or
 * one-to-one associations owned by the target field of each metric row, and their getters return
 * those fields unchanged. Every other metric getter has no field: on each call it rebuilds new
 * objects from targetMetricLatestList by grouping the latest values into one column-name map per
 * row with getPerformanceMetricMap, reading columns by name and passing numeric ones through
 * parseNumber. Hardware components and ZfssaStorageServer targets come from the inherited
 * getTCListByType and queryAssociates helpers.
 */
package oracle.sysman.emInternalSDK.si.target.diskshelf.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest;
import oracle.sysman.emInternalSDK.core.model.target.Target;
import oracle.sysman.emInternalSDK.si.target.component.HwComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.AccessPointResponse;
import oracle.sysman.emInternalSDK.si.target.metrics.Capabilities;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentFaults;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentInfoConfigTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentLocatorState;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentState;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ConnectTest;
import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emInternalSDK.si.target.metrics.DiskComponentConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FirmwareInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.Response;
import oracle.sysman.emInternalSDK.si.target.metrics.StorageSystemStatus;
import oracle.sysman.emInternalSDK.si.target.metrics.StorageSystemSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.TemplateInfoConfig;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.entity.ZfssaStorageServer;

/**
 * 
 * Target Type oracle_si_diskshelf
 */
@Entity
@NamedQueries(value = {
        @NamedQuery(name = Diskshelf.NAMED_QUERY_FINDALL, query = "select o from Target o where o.entityType='oracle_si_diskshelf'")
})
@XmlAccessorType(XmlAccessType.PROPERTY)
public class Diskshelf extends Target
{
    // Changing this value makes instances serialized before the change fail to deserialize.
    private static final long serialVersionUID = 0L;

    /**
     * The value: <code>oracle_si_diskshelf</code>
     */
    public static final String TARGET_TYPE = "oracle_si_diskshelf";


    /**
     * Named query for find all entities of type <code>Diskshelf</code>: <code>Diskshelf.findAll</code>.
     */
    public static final String NAMED_QUERY_FINDALL = "Diskshelf.findAll";

    // Lazy, so the rows are fetched on first access rather than with the shelf. mappedBy makes the
    // target field of the metric row the owner, so adding to this list alone does not store a
    // link.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
    private List<ComponentInfoConfigTargetComponent> componentInfoConfigTargetComponentList;

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
    private List<ComponentSummaryConfig> componentSummaryConfigList;

    // Kept apart from componentInfoConfigTargetComponentList even though DiskshelfTarget tags both
    // getters with the collection name oracle_si_hw_component_config.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
    private List<DiskComponentConfig> diskComponentConfigList;

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
    private List<CorrelationIdentifier> correlationIdentifierList;

    // One-to-one, owned by the target field of the summary row, so the getter returns null when no
    // row points at this shelf.
    @OneToOne(fetch = FetchType.LAZY, mappedBy = "target")
    private StorageSystemSummaryConfig storageSystemSummaryConfig;

    @OneToOne(fetch = FetchType.LAZY, mappedBy = "target")
    private TemplateInfoConfig templateInfoConfig;

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
    private List<FirmwareInfoConfig> firmwareInfoConfigList;

    // Protected no-argument constructor, as JPA requires for entities; the persistence provider
    // creates the instances.
    protected Diskshelf()
    {
    }

    /**
     * 
     * @return the list of instances of the related entity ComponentInfoConfigTargetComponent collected via Metric Collection <code>ComponentInfoConfigTargetComponent</code>
     */
    public List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponentList()
    {
        // Returns the managed association list itself, so a caller that changes it changes the
        // entity's collection.
        return componentInfoConfigTargetComponentList;
    }

    /**
     * 
     * @return the list of instances of the related entity ComponentState collected via Metric Collection <code>ComponentState</code>
     */
    public List<ComponentState> getComponentStateList()
    {
        // Built fresh on every call and never stored; each map from getPerformanceMetricMap holds
        // the columns of one ComponentState row, keyed by column name.
        List<ComponentState> retVal = new ArrayList<ComponentState>();
        String metricName = "ComponentState";

        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap(metricName, targetMetricLatestList)) {
            // Skipping empty rows keeps iterator().next() below from throwing
            // NoSuchElementException.
            if (colMap.isEmpty()) {
                continue;
            }
            // Whichever column the map yields first is read only for its entity name.
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // A missing column becomes null instead of an exception: a row with ComponentState but
            // no ErrorDetail yields an entry whose error detail is null.
            ComponentState entry = new ComponentState(sampleCol.getEntityName(),
                    null != colMap.get("ComponentState") ? colMap.get("ComponentState").getValue() : null,
                            null != colMap.get("ErrorDetail") ? colMap.get("ErrorDetail").getValue() : null);
            retVal.add(entry);
        }
        return retVal;
    }

    /**
     * 
     * @return the list of instances of the related entity ComponentLocatorState collected via Metric Collection <code>ComponentLocatorState</code>
     */
    public List<ComponentLocatorState> getComponentLocatorStateList()
    {
        List<ComponentLocatorState> retVal = new ArrayList<ComponentLocatorState>();
        String metricName = "ComponentLocatorState";

        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap(metricName, targetMetricLatestList)) {
            if (colMap.isEmpty()) {
                continue;
            }
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // Follows the same steps as getComponentStateList, with the single
            // ComponentLocatorState column.
            ComponentLocatorState entry = new ComponentLocatorState(sampleCol.getEntityName(),
                    null != colMap.get("ComponentLocatorState") ? colMap.get("ComponentLocatorState").getValue() : null);
            retVal.add(entry);
        }
        return retVal;
    }

    /**
     * 
     * @return the list of instances of the related entity ComponentSummaryConfig collected via Metric Collection <code>ComponentSummaryConfig</code>
     */
    public List<ComponentSummaryConfig> getComponentSummaryConfigList()
    {
        return componentSummaryConfigList;
    }

    /**
     * 
     * @return the list of instances of the related entity ComponentFaults collected via Metric Collection <code>ComponentFaults</code>
     */
    public List<ComponentFaults> getComponentFaultsList()
    {
        // Rebuilt on each call from the ComponentFaults rows, like getComponentStateList.
        List<ComponentFaults> retVal = new ArrayList<ComponentFaults>();
        String metricName = "ComponentFaults";

        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap(metricName, targetMetricLatestList)) {
            if (colMap.isEmpty()) {
                continue;
            }
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // The constructor order differs from the sample pattern: the UUID comes first and the
            // entity name second. OpenProblemProbability and OpenProblemStatus go through
            // parseNumber, receiving null when absent, and the other columns are passed as
            // getValue() returns them.
            ComponentFaults entry = new ComponentFaults(null != colMap.get("OpenProblemUUID") ? colMap.get("OpenProblemUUID").getValue() : null,
                    sampleCol.getEntityName(),
                            null != colMap.get("ComponentName") ? colMap.get("ComponentName").getValue() : null,
                                    null != colMap.get("ProblemOccurrenceTime") ? colMap.get("ProblemOccurrenceTime").getValue() : null,
                                            null != colMap.get("ComponentSubsystem") ? colMap.get("ComponentSubsystem").getValue() : null,
                                                    null != colMap.get("OpenProblemDescription") ? colMap.get("OpenProblemDescription").getValue() : null,
                                                            parseNumber(null != colMap.get("OpenProblemProbability") ? colMap.get("OpenProblemProbability").getValue() : null),
                                                                    null != colMap.get("ComponentPartNumber") ? colMap.get("ComponentPartNumber").getValue() : null,
                                                                            null != colMap.get("ComponentSerialNumber") ? colMap.get("ComponentSerialNumber").getValue() : null,
                                                                                    null != colMap.get("OpenProblemRefDoc") ? colMap.get("OpenProblemRefDoc").getValue() : null,
                                                                                            parseNumber(null != colMap.get("OpenProblemStatus") ? colMap.get("OpenProblemStatus").getValue() : null));
            retVal.add(entry);
        }
        return retVal;
    }

    /**
     * 
     * @return the list of instances of the related entity DiskComponentConfig collected via Metric Collection <code>DiskComponentConfig</code>
     */
    public List<DiskComponentConfig> getDiskComponentConfigList()
    {
        return diskComponentConfigList;
    }

    /**
     * 
     * @return the instance of the related entity Response collected via Metric Collection <code>Response</code>
     */
    public Response getResponse()
    {
        // Collects rows like the list getters, but the caller receives only one.
        List<Response> retVal = new ArrayList<Response>();
        String metricName = "Response";

        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap(metricName, targetMetricLatestList)) {
            if (colMap.isEmpty()) {
                continue;
            }
            // Status goes through parseNumber; when the column is absent, parseNumber receives
            // null.
            Response entry = new Response(parseNumber(null != colMap.get("Status") ? colMap.get("Status").getValue() : null));
            retVal.add(entry);
        }
        // First entry built, or null when the metric has no non-empty rows; for example, two rows
        // produce two entries and only the first one built is returned.
        return retVal.isEmpty() ? null : retVal.iterator().next();
    }

    /**
     * 
     * @return the list of instances of the related entity Capabilities collected via Metric Collection <code>Capabilities</code>
     */
    public List<Capabilities> getCapabilitiesList()
    {
        List<Capabilities> retVal = new ArrayList<Capabilities>();
        String metricName = "Capabilities";

        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap(metricName, targetMetricLatestList)) {
            if (colMap.isEmpty()) {
                continue;
            }
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // Key part 1 has to be a decimal long, because Long.parseLong throws
            // NumberFormatException on anything else, including null, which then escapes this
            // getter. Key part 2 is passed as is.
            Capabilities entry = new Capabilities(Long.parseLong(sampleCol.getKeyPart1()),
                    sampleCol.getKeyPart2(),
                            parseNumber(null != colMap.get("PRIORITY") ? colMap.get("PRIORITY").getValue() : null),
                                    parseNumber(null != colMap.get("DISABLE_FLAG") ? colMap.get("DISABLE_FLAG").getValue() : null));
            retVal.add(entry);
        }
        return retVal;
    }

    /**
     * 
     * @return the list of instances of the related entity CorrelationIdentifier collected via Metric Collection <code>CorrelationIdentifier</code>
     */
    public List<CorrelationIdentifier> getCorrelationIdentifierList()
    {
        return correlationIdentifierList;
    }

    /**
     * 
     * @return the related entity StorageSystemSummaryConfig collected via Metric Collection <code>StorageSystemSummaryConfig</code>
     */
    public StorageSystemSummaryConfig getStorageSystemSummaryConfig()
    {
        return storageSystemSummaryConfig;
    }

    /**
     * 
     * @return the instance of the related entity StorageSystemStatus collected via Metric Collection <code>StorageSystemStatus</code>
     */
    public StorageSystemStatus getStorageSystemStatus()
    {
        List<StorageSystemStatus> retVal = new ArrayList<StorageSystemStatus>();
        String metricName = "StorageSystemStatus";

        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap(metricName, targetMetricLatestList)) {
            if (colMap.isEmpty()) {
                continue;
            }
            // No entity name is needed, so no sample column is taken; the four status columns map
            // to constructor arguments in the order LocatorLight, HealthStatus, PowerStatus,
            // OSStatus.
            StorageSystemStatus entry = new StorageSystemStatus(null != colMap.get("LocatorLight") ? colMap.get("LocatorLight").getValue() : null,
                    null != colMap.get("HealthStatus") ? colMap.get("HealthStatus").getValue() : null,
                            null != colMap.get("PowerStatus") ? colMap.get("PowerStatus").getValue() : null,
                                    null != colMap.get("OSStatus") ? colMap.get("OSStatus").getValue() : null);
            retVal.add(entry);
        }
        // Single result: the first entry built or null, as in getResponse.
        return retVal.isEmpty() ? null : retVal.iterator().next();
    }

    /**
     * 
     * @return the related entity TemplateInfoConfig collected via Metric Collection <code>TemplateInfoConfig</code>
     */
    public TemplateInfoConfig getTemplateInfoConfig()
    {
        return templateInfoConfig;
    }

    /**
     * 
     * @return the instance of the related entity ConnectTest collected via Metric Collection <code>ConnectTest</code>
     */
    public ConnectTest getConnectTest()
    {
        List<ConnectTest> retVal = new ArrayList<ConnectTest>();
        String metricName = "ConnectTest";

        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap(metricName, targetMetricLatestList)) {
            if (colMap.isEmpty()) {
                continue;
            }
            // Same shape as getResponse: the Status column goes through parseNumber, and the
            // result is the first row or null.
            ConnectTest entry = new ConnectTest(parseNumber(null != colMap.get("Status") ? colMap.get("Status").getValue() : null));
            retVal.add(entry);
        }
        return retVal.isEmpty() ? null : retVal.iterator().next();
    }

    /**
     * 
     * @return the list of instances of the related entity AccessPointResponse collected via Metric Collection <code>AccessPointResponse</code>
     */
    public List<AccessPointResponse> getAccessPointResponseList()
    {
        List<AccessPointResponse> retVal = new ArrayList<AccessPointResponse>();
        String metricName = "AccessPointResponse";

        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap(metricName, targetMetricLatestList)) {
            if (colMap.isEmpty()) {
                continue;
            }
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // Key part 1 of the row is passed as is. The lower-case column names ap_name, status
            // and statusMsg are looked up exactly as written, and only status goes through
            // parseNumber.
            AccessPointResponse entry = new AccessPointResponse(sampleCol.getKeyPart1(),
                    null != colMap.get("ap_name") ? colMap.get("ap_name").getValue() : null,
                            parseNumber(null != colMap.get("status") ? colMap.get("status").getValue() : null),
                                    null != colMap.get("statusMsg") ? colMap.get("statusMsg").getValue() : null);
            retVal.add(entry);
        }
        return retVal;
    }

    /**
     * 
     * @return the list of instances of the related entity FirmwareInfoConfig collected via Metric Collection <code>FirmwareInfoConfig</code>
     */
    public List<FirmwareInfoConfig> getFirmwareInfoConfigList()
    {
        return firmwareInfoConfigList;
    }

    /**
     * 
     * @return the list of instances of the related entity HwComponent collected via TC Collection
     */
    public List<HwComponent> getTChwComponentList()
    {
        // Selects the components attached to this target by class, through the inherited
        // getTCListByType.
        return getTCListByType(HwComponent.class);

    }

    /**
     * 
     * @return the list of instances of the related entity ZfssaStorageServer collected via Deployment
     */
    public List<ZfssaStorageServer> getZfssaStorageServerDeployedOnList()
    {
        // Looks up ZfssaStorageServer targets linked to this shelf by the deployed_on association,
        // using the inherited queryAssociates; the association name has to match the stored one
        // for any results to come back.
        return queryAssociates("deployed_on", ZfssaStorageServer.class, true, null);
    }

}
