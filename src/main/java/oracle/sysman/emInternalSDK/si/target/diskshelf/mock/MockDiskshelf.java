/*
 * Supplies a diskshelf target whose metric calls all return fixed, made-up data. Each method
 * ignores its request properties and builds its result anew, so calls are independent and may come
 * in any order. Methods that return lists give three rows whose strings start with mock1, mock2
 * and mock3 and whose numbers equal that row's position. Methods that return one object use the
 * mock1 values. The same componentId strings appear in several metrics, so rows from different
 * methods line up on the same three components.
 */
package oracle.sysman.emInternalSDK.si.target.diskshelf.mock;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.diskshelf.DiskshelfTarget;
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

public class MockDiskshelf implements DiskshelfTarget {

    /**
     * Both arguments are ignored and no state is kept, so any values, null included, give the same
     * behaviour.
     */
    public MockDiskshelf(String collectionName, String collectionTs) {

    }

    @Override
    public List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponent(Properties requestEnv) throws FetchletException {
        // A new ArrayList is built on every call, as in the other list methods, so a caller that
        // changes the returned list does not change what the next call returns.
        List<ComponentInfoConfigTargetComponent> retList = new ArrayList<>();

        // Each row puts its index N in both numeric slots: the first row passes 1 and 1, the third
        // 3 and 3. A numeric value thus identifies its row just as the mockN prefix does.
        retList.add(new ComponentInfoConfigTargetComponent("mock1:componentId", "mock1:componentParentId", "mock1:serialNumber", "mock1:partNumber",
            "mock1:manufacturer", "mock1:description", "mock1:version", "mock1:model", 1, "mock1:physicalClass", "mock1:internalLocationId", 1,
            "mock1:physicalParentRelPosExt"));
        retList.add(new ComponentInfoConfigTargetComponent("mock2:componentId", "mock2:componentParentId", "mock2:serialNumber", "mock2:partNumber",
            "mock2:manufacturer", "mock2:description", "mock2:version", "mock2:model", 2, "mock2:physicalClass", "mock2:internalLocationId", 2,
            "mock2:physicalParentRelPosExt"));
        retList.add(new ComponentInfoConfigTargetComponent("mock3:componentId", "mock3:componentParentId", "mock3:serialNumber", "mock3:partNumber",
            "mock3:manufacturer", "mock3:description", "mock3:version", "mock3:model", 3, "mock3:physicalClass", "mock3:internalLocationId", 3,
            "mock3:physicalParentRelPosExt"));

        return retList;
    }

    @Override
    public List<ComponentState> getComponentState(Properties requestEnv) throws FetchletException {
        List<ComponentState> retList = new ArrayList<>();

        // The component ids here are the same strings used by
        // getComponentInfoConfigTargetComponent, getComponentLocatorState, getComponentFaults,
        // getDiskComponentConfig and getFirmwareInfoConfig, so each state row matches one of those
        // components.
        retList.add(new ComponentState("mock1:componentId", "mock1:componentState", "mock1:errorDetail"));
        retList.add(new ComponentState("mock2:componentId", "mock2:componentState", "mock2:errorDetail"));
        retList.add(new ComponentState("mock3:componentId", "mock3:componentState", "mock3:errorDetail"));

        return retList;
    }

    @Override
    public List<ComponentLocatorState> getComponentLocatorState(Properties requestEnv) throws FetchletException {
        List<ComponentLocatorState> retList = new ArrayList<>();

        retList.add(new ComponentLocatorState("mock1:componentId", "mock1:componentLocatorState"));
        retList.add(new ComponentLocatorState("mock2:componentId", "mock2:componentLocatorState"));
        retList.add(new ComponentLocatorState("mock3:componentId", "mock3:componentLocatorState"));

        return retList;
    }

    @Override
    public List<ComponentSummaryConfig> getComponentSummaryConfig(Properties requestEnv) throws FetchletException {
        List<ComponentSummaryConfig> retList = new ArrayList<>();

        // Unlike most other metrics, these rows carry no component id. They are keyed only by the
        // mockN physical class string, which equals the physicalClass of the component with the
        // same index.
        retList.add(new ComponentSummaryConfig("mock1:physicalClass", 1, 1));
        retList.add(new ComponentSummaryConfig("mock2:physicalClass", 2, 2));
        retList.add(new ComponentSummaryConfig("mock3:physicalClass", 3, 3));

        return retList;
    }

    @Override
    public List<ComponentFaults> getComponentFaults(Properties requestEnv) throws FetchletException {
        List<ComponentFaults> retList = new ArrayList<>();

        // Each fault points at the component of the same index through its componentId, so each
        // mock component has exactly one open fault. Both integer fields take the row index.
        retList.add(new ComponentFaults("mock1:openProblemUUID", "mock1:componentId", "mock1:componentName", "mock1:problemOccurrenceTime",
            "mock1:componentSubsystem", "mock1:openProblemDescription", 1, "mock1:componentPartNumber", "mock1:componentSerialNumber",
            "mock1:openProblemRefDoc", 1));
        retList.add(new ComponentFaults("mock2:openProblemUUID", "mock2:componentId", "mock2:componentName", "mock2:problemOccurrenceTime",
            "mock2:componentSubsystem", "mock2:openProblemDescription", 2, "mock2:componentPartNumber", "mock2:componentSerialNumber",
            "mock2:openProblemRefDoc", 2));
        retList.add(new ComponentFaults("mock3:openProblemUUID", "mock3:componentId", "mock3:componentName", "mock3:problemOccurrenceTime",
            "mock3:componentSubsystem", "mock3:openProblemDescription", 3, "mock3:componentPartNumber", "mock3:componentSerialNumber",
            "mock3:openProblemRefDoc", 3));

        return retList;
    }

    @Override
    public List<DiskComponentConfig> getDiskComponentConfig(Properties requestEnv) throws FetchletException {
        List<DiskComponentConfig> retList = new ArrayList<>();

        // The integer field is the row index, 1 to 3, as in the other list metrics.
        retList.add(new DiskComponentConfig("mock1:componentId", 1, "mock1:use"));
        retList.add(new DiskComponentConfig("mock2:componentId", 2, "mock2:use"));
        retList.add(new DiskComponentConfig("mock3:componentId", 3, "mock3:use"));

        return retList;
    }

    @Override
    public Response getResponse(Properties requestEnv) throws FetchletException {
        // Returns a single fixed value of 1 rather than a list, and nothing in requestEnv changes
        // it.
        return new Response(1); 
    }

    @Override
    public List<Capabilities> getCapabilities(Properties requestEnv) throws FetchletException {
        List<Capabilities> retList = new ArrayList<>();

        // The first argument is a long, hence the literals 1L to 3L; the other two numbers repeat
        // the row index.
        retList.add(new Capabilities(1L, "mock1:capabilityName", 1, 1));
        retList.add(new Capabilities(2L, "mock2:capabilityName", 2, 2));
        retList.add(new Capabilities(3L, "mock3:capabilityName", 3, 3));

        return retList;
    }

    @Override
    public List<CorrelationIdentifier> getCorrelationIdentifier(Properties requestEnv) throws FetchletException {
        List<CorrelationIdentifier> retList = new ArrayList<>();

        // Keys and values differ from row to row, so no two identifiers share a key.
        retList.add(new CorrelationIdentifier("mock1:key", "mock1:value"));
        retList.add(new CorrelationIdentifier("mock2:key", "mock2:value"));
        retList.add(new CorrelationIdentifier("mock3:key", "mock3:value"));

        return retList;
    }

    @Override
    public StorageSystemSummaryConfig getStorageSystemSummaryConfig(Properties requestEnv) throws FetchletException {
        // Single-object metrics return only the mock1 variant, with a new object created on every
        // call.
        return new StorageSystemSummaryConfig("mock1:name", "mock1:identifier", "mock1:model", "mock1:manufacturer",
            "mock1:ilomMacAddress", "mock1:ilomIPAddress");
    }

    @Override
    public StorageSystemStatus getStorageSystemStatus(Properties requestEnv) throws FetchletException {
        // Every status field is a fixed mock1 string, the same on each call whatever the request.
        return new StorageSystemStatus("mock1:locatorLight", "mock1:healthStatus", "mock1:powerStatus", "mock1:OSStatus");
    }

    @Override
    public TemplateInfoConfig getTemplateInfoConfig(Properties requestEnv) throws FetchletException {
        return new TemplateInfoConfig("mock1:templateName");
    }

    @Override
    public ConnectTest getConnectTest(Properties requestEnv) throws FetchletException {
        // Returns 1 on every call, whatever requestEnv holds.
        return new ConnectTest(1);
    }

    @Override
    public List<AccessPointResponse> getAccessPointResponse(Properties requestEnv) throws FetchletException {
        List<AccessPointResponse> retList = new ArrayList<>();

        // The integer in each access point row is its index, 1 to 3.
        retList.add(new AccessPointResponse("mock1:apGuid", "mock1:apName", 1, "mock1:statusMsg"));
        retList.add(new AccessPointResponse("mock2:apGuid", "mock2:apName", 2, "mock2:statusMsg"));
        retList.add(new AccessPointResponse("mock3:apGuid", "mock3:apName", 3, "mock3:statusMsg"));

        return retList;
    }

    @Override
    public List<FirmwareInfoConfig> getFirmwareInfoConfig(Properties requestEnv) throws FetchletException {
        List<FirmwareInfoConfig> retList = new ArrayList<>();

        // Each firmware row names its component through the same mockN:componentId used by the
        // component metrics, giving one firmware entry per mock component.
        retList.add(new FirmwareInfoConfig("mock1:componentId", "mock1:firmwareComponentName", "mock1:type", "mock1:description", "mock1:version",
            "mock1:installationDate", "mock1:provider", "mock1:partNumber", "mock1:releaseDate"));
        retList.add(new FirmwareInfoConfig("mock2:componentId", "mock2:firmwareComponentName", "mock2:type", "mock2:description", "mock2:version",
            "mock2:installationDate", "mock2:provider", "mock2:partNumber", "mock2:releaseDate"));
        retList.add(new FirmwareInfoConfig("mock3:componentId", "mock3:firmwareComponentName", "mock3:type", "mock3:description", "mock3:version",
            "mock3:installationDate", "mock3:provider", "mock3:partNumber", "mock3:releaseDate"));

        // No method in this class throws FetchletException; the throws clauses come from the
        // interface signatures.
        return retList;
    }

}
