package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * State of one port of an InfiniBand host channel adapter (HCA) of a host.
 * <p>
 * Row of the metric HCA_PortState; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "HCA_PortState", type = "TABLE")
public class HcaPortState implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "HCA_PortState";

    public static final String NAME_HcaId = "HCA_Name";
    public static final String NAME_PortNumber = "Port_Number";
    public static final String NAME_PortGUID = "port_guid";
    public static final String NAME_Lid = "lid";
    public static final String NAME_SmLid = "sm_lid";
    public static final String NAME_CapabilityMask = "capability_mask";
    public static final String NAME_ActiveSpeed = "active_speed";
    public static final String NAME_ActiveWidth = "active_width";
    public static final String NAME_LinkDegraded = "link_degraded";
    public static final String NAME_LinkState = "link_state";
    public static final String NAME_PhyLinkState = "phy_link_state";
    public static final String NAME_EnabledSpeed = "enabled_speed";
    public static final String NAME_EnabledWidth = "enabled_width";
    public static final String NAME_SupportedSpeed = "supported_speed";
    public static final String NAME_SupportedWidth = "supported_width";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_HcaId, NAME_PortNumber, NAME_PortGUID, NAME_Lid, NAME_SmLid, NAME_CapabilityMask, NAME_ActiveSpeed, NAME_ActiveWidth, NAME_LinkDegraded, NAME_LinkState, NAME_PhyLinkState, NAME_EnabledSpeed, NAME_EnabledWidth, NAME_SupportedSpeed, NAME_SupportedWidth };

    protected String hcaId = null;

    protected Long portNumber = null;

    protected String portGUID = null;

    protected Number lid = null;

    protected Number smLid = null;

    protected String capabilityMask = null;

    protected Number activeSpeed = null;

    protected Number activeWidth = null;

    protected Number linkDegraded = null;

    protected Number linkState = null;

    protected Number phyLinkState = null;

    protected Number enabledSpeed = null;

    protected Number enabledWidth = null;

    protected Number supportedSpeed = null;

    protected Number supportedWidth = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "hcaId", "portNumber", "portGUID", "lid", "smLid", "capabilityMask", "activeSpeed", "activeWidth", "linkDegraded", "linkState", "phyLinkState", "enabledSpeed", "enabledWidth", "supportedSpeed", "supportedWidth" })
    public HcaPortState(String hcaId, Long portNumber, String portGUID, Number lid, Number smLid, String capabilityMask, Number activeSpeed, Number activeWidth, Number linkDegraded, Number linkState, Number phyLinkState, Number enabledSpeed, Number enabledWidth, Number supportedSpeed, Number supportedWidth)
    {
        this.hcaId = hcaId;
        this.portNumber = portNumber;
        this.portGUID = portGUID;
        this.lid = lid;
        this.smLid = smLid;
        this.capabilityMask = capabilityMask;
        this.activeSpeed = activeSpeed;
        this.activeWidth = activeWidth;
        this.linkDegraded = linkDegraded;
        this.linkState = linkState;
        this.phyLinkState = phyLinkState;
        this.enabledSpeed = enabledSpeed;
        this.enabledWidth = enabledWidth;
        this.supportedSpeed = supportedSpeed;
        this.supportedWidth = supportedWidth;
    }

    @ColumnAttributes(name = NAME_HcaId, type = "STRING", isKey = "TRUE")
    public String getHcaId()
    {
        return this.hcaId;
    }

    @ColumnAttributes(name = NAME_PortNumber, type = "NUMBER", isKey = "TRUE")
    public Long getPortNumber()
    {
        return this.portNumber;
    }

    @ColumnAttributes(name = NAME_PortGUID, type = "STRING")
    public String getPortGUID()
    {
        return this.portGUID;
    }

    @ColumnAttributes(name = NAME_Lid, type = "NUMBER")
    public Number getLid()
    {
        return this.lid;
    }

    @ColumnAttributes(name = NAME_SmLid, type = "NUMBER")
    public Number getSmLid()
    {
        return this.smLid;
    }

    @ColumnAttributes(name = NAME_CapabilityMask, type = "STRING")
    public String getCapabilityMask()
    {
        return this.capabilityMask;
    }

    @ColumnAttributes(name = NAME_ActiveSpeed, type = "NUMBER")
    public Number getActiveSpeed()
    {
        return this.activeSpeed;
    }

    @ColumnAttributes(name = NAME_ActiveWidth, type = "NUMBER")
    public Number getActiveWidth()
    {
        return this.activeWidth;
    }

    @ColumnAttributes(name = NAME_LinkDegraded, type = "NUMBER")
    public Number getLinkDegraded()
    {
        return this.linkDegraded;
    }

    @ColumnAttributes(name = NAME_LinkState, type = "NUMBER")
    public Number getLinkState()
    {
        return this.linkState;
    }

    @ColumnAttributes(name = NAME_PhyLinkState, type = "NUMBER")
    public Number getPhyLinkState()
    {
        return this.phyLinkState;
    }

    @ColumnAttributes(name = NAME_EnabledSpeed, type = "NUMBER")
    public Number getEnabledSpeed()
    {
        return this.enabledSpeed;
    }

    @ColumnAttributes(name = NAME_EnabledWidth, type = "NUMBER")
    public Number getEnabledWidth()
    {
        return this.enabledWidth;
    }

    @ColumnAttributes(name = NAME_SupportedSpeed, type = "NUMBER")
    public Number getSupportedSpeed()
    {
        return this.supportedSpeed;
    }

    @ColumnAttributes(name = NAME_SupportedWidth, type = "NUMBER")
    public Number getSupportedWidth()
    {
        return this.supportedWidth;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("HcaPortState=[");
        sb.append("hcaId=").append(getHcaId());
        sb.append(",portNumber=").append(getPortNumber());
        sb.append(",portGUID=").append(getPortGUID());
        sb.append(",lid=").append(getLid());
        sb.append(",smLid=").append(getSmLid());
        sb.append(",capabilityMask=").append(getCapabilityMask());
        sb.append(",activeSpeed=").append(getActiveSpeed());
        sb.append(",activeWidth=").append(getActiveWidth());
        sb.append(",linkDegraded=").append(getLinkDegraded());
        sb.append(",linkState=").append(getLinkState());
        sb.append(",phyLinkState=").append(getPhyLinkState());
        sb.append(",enabledSpeed=").append(getEnabledSpeed());
        sb.append(",enabledWidth=").append(getEnabledWidth());
        sb.append(",supportedSpeed=").append(getSupportedSpeed());
        sb.append(",supportedWidth=").append(getSupportedWidth());
        sb.append("\n]");
        return sb.toString();
    }

    /**
     * Compares every column.
     */
    @Override
    public boolean equals(Object object)
    {
        if (object == null || getClass() != object.getClass())
        {
            return false;
        }
        HcaPortState other = (HcaPortState) object;
        return Objects.equals(hcaId, other.hcaId)
            && Objects.equals(portNumber, other.portNumber)
            && Objects.equals(portGUID, other.portGUID)
            && Objects.equals(lid, other.lid)
            && Objects.equals(smLid, other.smLid)
            && Objects.equals(capabilityMask, other.capabilityMask)
            && Objects.equals(activeSpeed, other.activeSpeed)
            && Objects.equals(activeWidth, other.activeWidth)
            && Objects.equals(linkDegraded, other.linkDegraded)
            && Objects.equals(linkState, other.linkState)
            && Objects.equals(phyLinkState, other.phyLinkState)
            && Objects.equals(enabledSpeed, other.enabledSpeed)
            && Objects.equals(enabledWidth, other.enabledWidth)
            && Objects.equals(supportedSpeed, other.supportedSpeed)
            && Objects.equals(supportedWidth, other.supportedWidth);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(hcaId, portNumber, portGUID, lid, smLid, capabilityMask, activeSpeed, activeWidth, linkDegraded, linkState, phyLinkState, enabledSpeed, enabledWidth, supportedSpeed, supportedWidth);
    }
}
