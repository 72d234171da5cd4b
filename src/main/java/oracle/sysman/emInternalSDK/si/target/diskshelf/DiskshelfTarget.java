/*
 * Declares how metrics are collected for a target of type oracle_si_diskshelf. Each getter takes
 * the agent properties in emdProps and returns either a list or a single object for one metric,
 * and it may throw FetchletException. The NAME_ constants and METRIC_NAMES hold the same fifteen
 * metric names, so both must change together. Most getters carry a @MetricCollection annotation
 * whose collection name can differ from the metric name, and this target type declares no dynamic
 * properties.
 */
package oracle.sysman.emInternalSDK.si.target.diskshelf;

import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.MetricCollection;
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
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

public interface DiskshelfTarget
{
    /**
     * Each constant's value equals the metric name, which is also the suffix of the matching
     * getter: for example, NAME_ComponentState is "ComponentState" and its getter is
     * getComponentState.
     */
    String NAME_ComponentInfoConfigTargetComponent = "ComponentInfoConfigTargetComponent";
    String NAME_ComponentState = "ComponentState";
    String NAME_ComponentLocatorState = "ComponentLocatorState";
    String NAME_ComponentSummaryConfig = "ComponentSummaryConfig";
    String NAME_ComponentFaults = "ComponentFaults";
    String NAME_DiskComponentConfig = "DiskComponentConfig";
    String NAME_Response = "Response";
    String NAME_Capabilities = "Capabilities";
    String NAME_CorrelationIdentifier = "CorrelationIdentifier";
    String NAME_StorageSystemSummaryConfig = "StorageSystemSummaryConfig";
    String NAME_StorageSystemStatus = "StorageSystemStatus";
    String NAME_TemplateInfoConfig = "TemplateInfoConfig";
    String NAME_ConnectTest = "ConnectTest";
    String NAME_AccessPointResponse = "AccessPointResponse";
    String NAME_FirmwareInfoConfig = "FirmwareInfoConfig";

    /**
     * Empty, so a loop over the dynamic property names of this target type does nothing.
     */
    String[] DYNAMIC_PROPERTY_NAMES = {
    };

    /**
     * Holds the same fifteen values as the NAME_ constants, in alphabetical order, so a metric
     * added to or renamed in the constants has to be changed here as well.
     */
    String[] METRIC_NAMES = {
            "AccessPointResponse", "Capabilities", "ComponentFaults", "ComponentInfoConfigTargetComponent",
            "ComponentLocatorState", "ComponentState", "ComponentSummaryConfig", "ConnectTest",
            "CorrelationIdentifier", "DiskComponentConfig", "FirmwareInfoConfig", "Response",
            "StorageSystemStatus", "StorageSystemSummaryConfig", "TemplateInfoConfig"
    };

    /**
     * Same value as Diskshelf.TARGET_TYPE and as the entityType matched by the findAll named query
     * in Diskshelf.
     */
    String TARGET_TYPE = "oracle_si_diskshelf";

    /**
     * The collection name oracle_si_hw_component_config is also on getDiskComponentConfig, so two
     * getters with different row types share one collection name.
     */
    @MetricCollection(name = "oracle_si_hw_component_config")
    List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponent(Properties emdProps) throws FetchletException;

    @MetricCollection(name = "oracle_si_component_state")
    List<ComponentState> getComponentState(Properties emdProps) throws FetchletException;

    @MetricCollection(name = "oracle_si_component_locator_state")
    List<ComponentLocatorState> getComponentLocatorState(Properties emdProps) throws FetchletException;

    @MetricCollection(name = "oracle_si_component_summary_config")
    List<ComponentSummaryConfig> getComponentSummaryConfig(Properties emdProps) throws FetchletException;

    @MetricCollection(name = "oracle_si_component_fault")
    List<ComponentFaults> getComponentFaults(Properties emdProps) throws FetchletException;

    @MetricCollection(name = "oracle_si_hw_component_config")
    List<DiskComponentConfig> getDiskComponentConfig(Properties emdProps) throws FetchletException;

    /**
     * Returns one object rather than a list; Diskshelf.getResponse likewise keeps only the first
     * row it builds.
     */
    @MetricCollection(name = "Response")
    Response getResponse(Properties emdProps) throws FetchletException;

    @MetricCollection(name = "_Capability_")
    List<Capabilities> getCapabilities(Properties emdProps) throws FetchletException;

    @MetricCollection(name = "correlation_identifier")
    List<CorrelationIdentifier> getCorrelationIdentifier(Properties emdProps) throws FetchletException;

    /**
     * A single object like getResponse, matching the one-to-one storageSystemSummaryConfig field
     * in Diskshelf.
     */
    @MetricCollection(name = "oracle_si_zfssa_ss_system_sum_config")
    StorageSystemSummaryConfig getStorageSystemSummaryConfig(Properties emdProps) throws FetchletException;

    @MetricCollection(name = "oracle_si_svr_system_status_perf")
    StorageSystemStatus getStorageSystemStatus(Properties emdProps) throws FetchletException;

    @MetricCollection(name = "oracle_si_template_info_config")
    TemplateInfoConfig getTemplateInfoConfig(Properties emdProps) throws FetchletException;

    ConnectTest getConnectTest(Properties emdProps) throws FetchletException;

    @MetricCollection(name = "AccessPointResponse")
    List<AccessPointResponse> getAccessPointResponse(Properties emdProps) throws FetchletException;

    @MetricCollection(name = "oracle_si_firmware_config")
    List<FirmwareInfoConfig> getFirmwareInfoConfig(Properties emdProps) throws FetchletException;
}
