/*
 * Serves the metrics of a SES disk shelf target. Most metrics go through fmtopoToMetric, which
 * reads the shelf id from the request environment, runs fmtopo and hands its XML to a handler that
 * turns the ses-enclosure with that id into one metric type. fmtopo is run again on every such
 * call. Faults combine the shelf's devchassis from fmtopo with fmadm faulty output parsed by
 * DsFaultActivityParser. Response and connect test report 1 only when the power status is exactly
 * ON.
 */
package oracle.sysman.si.storage.pojo.sesdiskshelf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.CapabilitiesHelper;
import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.NotSupported;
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
import oracle.sysman.emInternalSDK.si.target.sesdiskshelf.SesDiskshelfTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.common.LogExcUtil;
import oracle.sysman.si.common.fmtopo.FmtopoHandler;
import oracle.sysman.si.common.fmtopo.FmtopoToMetricsFactory;
import oracle.sysman.si.common.fmtopo.FmtopoUtils;
import oracle.sysman.si.core.utils.agent.pojo.osutils.SolarisOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.NmrException;
import oracle.sysman.si.storage.pojo.sesdiskshelf.handlers.ComponentInfoCfgTgtCompFromFmtopo;
import oracle.sysman.si.storage.pojo.sesdiskshelf.handlers.ComponentLocatorStateFromFmtopo;
import oracle.sysman.si.storage.pojo.sesdiskshelf.handlers.ComponentStateFromFmtopo;
import oracle.sysman.si.storage.pojo.sesdiskshelf.handlers.ComponentSummaryCfgFromFmtopo;
import oracle.sysman.si.storage.pojo.sesdiskshelf.handlers.DevchassisFromFmtopo;
import oracle.sysman.si.storage.pojo.sesdiskshelf.handlers.DiskComponentCfgFromFmtopo;
import oracle.sysman.si.storage.pojo.sesdiskshelf.handlers.StorageSystemStatusFromFmtopo;
import oracle.sysman.si.storage.pojo.sesdiskshelf.handlers.StorageSystemSummaryCfgFromFmtopo;
import oracle.sysman.si.storage.pojo.sesdiskshelf.handlers.TemplateInfoCfgFromFmtopo;

public class SesDiskshelfTargetImpl implements SesDiskshelfTarget {
    /**
     * Logger that also builds FetchletExceptions from message keys and the request environment.
     */
    private static final LogExcUtil LOG_EXC_UTIL = SesDiskshelfUtils.createLogger(SesDiskshelfTargetImpl.class);

    /**
     * Seconds handed to fmtopo as exec.timeout.secs.
     */
    private static final String FMTOPO_EXEC_TIMEOUT_SEC = "180";

    /**
     * Collection name and timestamp are only stored here and returned by their getters.
     */
    private final String collectionName;

    private final String collectionTimestamp;

    public SesDiskshelfTargetImpl(String collectionName, String collectionTimestamp) {
        this.collectionName = collectionName;
        this.collectionTimestamp = collectionTimestamp;
    }

    @Override
    public List<Capabilities> getCapabilities(Properties requestEnv) throws FetchletException {
        return CapabilitiesHelper.generateMetricCapabilities(Capabilities.class, this, 10, requestEnv);
    }

    @Override
    public List<CorrelationIdentifier> getCorrelationIdentifier(Properties requestEnv) throws FetchletException {
        // The summary's identifier becomes the single correlation id, its name prefixed with
        // SerialNumber:, so ABC gives SerialNumber:ABC; a null identifier gives an empty list.
        StorageSystemSummaryConfig res = fmtopoToMetric(new StorageSystemSummaryCfgFromFmtopo(), requestEnv);
        List<CorrelationIdentifier> correlationIdList = new ArrayList<>(1);
        String sn = res.getIdentifier();
        if (sn != null) {
            correlationIdList.add(new CorrelationIdentifier("SerialNumber:" + sn, sn));
        }
        return correlationIdList;
    }

    /**
     * Reported as not supported; always an empty list.
     */
    @NotSupported
    @Override
    public List<AccessPointResponse> getAccessPointResponse(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    public String getCollectionName() {
        return collectionName;
    }

    public String getCollectionTimestamp() {
        return collectionTimestamp;
    }

    /**
     * Shared path for the fmtopo-based metrics; the handler passed in decides the result type T.
     */
    private <T> T fmtopoToMetric(FmtopoHandler<T> fmtopoHandler, Properties requestEnv) throws FetchletException {
        String id = SesDiskshelfUtils.extractDiskshelfId(requestEnv);

        // A missing or empty shelf id fails with EMPTY_DISKSHELF_ID before fmtopo is run.
        if (id == null || id.isEmpty()) {
            throw LOG_EXC_UTIL.createFetchletExc("EMPTY_DISKSHELF_ID", requestEnv);
        }

        // The timeout is written into the caller's Properties, so it stays set on requestEnv after
        // this returns.
        requestEnv.setProperty("exec.timeout.secs", FMTOPO_EXEC_TIMEOUT_SEC);

        // fmtopo output is passed with the shelf id, the ses-enclosure node type and
        // DISKSHELF_WITH_ID_NOT_FOUND as the not-found message key.
        return FmtopoToMetricsFactory.getInstance().fmtopoXmlToMetric(FmtopoUtils.executeFmtopo(requestEnv,
                LOG_EXC_UTIL), id, "ses-enclosure", fmtopoHandler, requestEnv, LOG_EXC_UTIL,
                "DISKSHELF_WITH_ID_NOT_FOUND");
    }

    @Override
    public List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponent(Properties requestEnv)
            throws FetchletException {
        return fmtopoToMetric(new ComponentInfoCfgTgtCompFromFmtopo(), requestEnv);
    }

    @Override
    public List<ComponentSummaryConfig> getComponentSummaryConfig(Properties requestEnv) throws FetchletException {
        return fmtopoToMetric(new ComponentSummaryCfgFromFmtopo(), requestEnv);
    }

    @Override
    public List<DiskComponentConfig> getDiskComponentConfig(Properties requestEnv) throws FetchletException {
        return fmtopoToMetric(new DiskComponentCfgFromFmtopo(), requestEnv);
    }

    @Override
    public Response getResponse(Properties requestEnv) {
        // Never throws FetchletException or NmrException: any failure reading the status reports
        // 0, and 1 needs the power status to equal ON exactly.
        try {
            StorageSystemStatus status = getStorageSystemStatus(requestEnv);
            return new Response("ON".equals(status.getPowerStatus()) ? 1 : 0);
        } catch (FetchletException | NmrException e) {
            return new Response(0);
        }
    }

    @Override
    public List<ComponentState> getComponentState(Properties requestEnv) throws FetchletException {
        return fmtopoToMetric(new ComponentStateFromFmtopo(), requestEnv);
    }

    @Override
    public TemplateInfoConfig getTemplateInfoConfig(Properties requestEnv) throws FetchletException {
        return fmtopoToMetric(new TemplateInfoCfgFromFmtopo(), requestEnv);
    }

    @Override
    public List<ComponentFaults> getComponentFaults(Properties requestEnv) throws FetchletException {
        // fmtopo runs first for the devchassis, then fmadm faulty output and the OS release are
        // read; the parser built here runs fmdump on the host when a fault needs it.
        String devchassis = fmtopoToMetric(new DevchassisFromFmtopo(), requestEnv);
        String fmadmOutput = SesDiskshelfUtils.executeFmadmFaulty(requestEnv);
        String solarisVersion = SolarisOperatingSystemUtils.getOsRelease(requestEnv);
        DsFaultActivityParser fap = new DsFaultActivityParser();
        return SesDiskshelfUtils.fmaFaultsToComponentFauls(devchassis, fmadmOutput, solarisVersion, requestEnv, fap);
    }

    @Override
    public ConnectTest getConnectTest(Properties requestEnv) throws FetchletException {
        // Same ON test as getResponse, but errors reach the caller instead of becoming 0.
        StorageSystemStatus status = getStorageSystemStatus(requestEnv);
        return new ConnectTest("ON".equals(status.getPowerStatus()) ? 1 : 0);
    }

    @Override
    public StorageSystemSummaryConfig getStorageSystemSummaryConfig(Properties requestEnv) throws FetchletException {
        return fmtopoToMetric(new StorageSystemSummaryCfgFromFmtopo(), requestEnv);
    }

    @Override
    public StorageSystemStatus getStorageSystemStatus(Properties requestEnv) throws FetchletException {
        return fmtopoToMetric(new StorageSystemStatusFromFmtopo(), requestEnv);
    }

    @Override
    public List<ComponentLocatorState> getComponentLocatorState(Properties requestEnv) throws FetchletException {
        return fmtopoToMetric(new ComponentLocatorStateFromFmtopo(), requestEnv);
    }

    /**
     * No telemetry destination is reported; callers always get null.
     */
    @Override
    public String getTelemetryDestIp(Properties requestEnv) throws FetchletException {
        return null;
    }

    /**
     * Reported as not supported; always an empty list.
     */
    @NotSupported
    @Override
    public List<FirmwareInfoConfig> getFirmwareInfoConfig(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }
}
