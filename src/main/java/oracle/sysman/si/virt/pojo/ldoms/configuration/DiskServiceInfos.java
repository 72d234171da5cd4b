/*
 * Holds one volume entry of a virtual disk service, built from a tokenized ldm output line and a
 * service name that the caller supplies, with the service type fixed to VDS. The constructor reads
 * fields 1 to 4 of the line through LdmCmdsHelper.getProperty, and the getters only return what it
 * stored.
 */
package oracle.sysman.si.virt.pojo.ldoms.configuration;

import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.ServiceConfig;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;
import oracle.sysman.si.virt.pojo.ldoms.common.LdmCmdsHelper;

public class DiskServiceInfos {
    private final ServiceConfig.ServiceType serviceType;
    private String serviceDomainName;

    protected String serviceName;
    protected String volumeName;
    protected String devicePath;
    protected String mPGroup;
    protected String options;

    /**
     * Field 1 gives the volume name, field 2 the options, field 3 the device path and field 4 the
     * multipath group. Options and group are read with the extra false argument and the other two
     * without it. The null assignments are overwritten right after, except serviceDomainName,
     * which nothing in this class sets.
     */
    public DiskServiceInfos(String serviceName, MultiLineTokenizer.TokenizedLine svcLine) {
        this.serviceType = ServiceConfig.ServiceType.VDS;
        this.serviceDomainName = null;
        this.serviceName = null;
        this.volumeName = null;
        this.devicePath = null;
        this.mPGroup = null;
        this.options = null;
        this.serviceName = serviceName;
        this.volumeName = LdmCmdsHelper.getProperty(svcLine.getField(1));
        this.options = LdmCmdsHelper.getProperty(svcLine.getField(2), false);
        this.mPGroup = LdmCmdsHelper.getProperty(svcLine.getField(4), false);
        this.devicePath = LdmCmdsHelper.getProperty(svcLine.getField(3));
    }

    public ServiceConfig.ServiceType getServiceType() {
        return this.serviceType;
    }

    public String getServiceDomainName() {
        return this.serviceDomainName;
    }

    public String getServiceName() {
        return this.serviceName;
    }

    public String getVolumeName() {
        return this.volumeName;
    }

    public String getDevicePath() {
        return this.devicePath;
    }

    public String getMpGroup() {
        return this.mPGroup;
    }

    public String getOptions() {
        return this.options;
    }
}
