package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Alert conditions of one port of an InfiniBand host channel adapter (HCA) of a host.
 * <p>
 * Row of the metric HCA_PortStateAlerts; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "HCA_PortStateAlerts", type = "TABLE")
public class HcaPortStateAlerts implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "HCA_PortStateAlerts";

    public static final String NAME_HcaId = "HCA_Name";
    public static final String NAME_PortNumber = "Port_Number";
    public static final String NAME_PortDisabled = "port_disabled";
    public static final String NAME_PortPolling = "port_polling";
    public static final String NAME_LinkDown = "link_down";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_HcaId, NAME_PortNumber, NAME_PortDisabled, NAME_PortPolling, NAME_LinkDown };

    protected String hcaId = null;

    protected Long portNumber = null;

    protected Number portDisabled = null;

    protected Number portPolling = null;

    protected Number linkDown = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "hcaId", "portNumber", "portDisabled", "portPolling", "linkDown" })
    public HcaPortStateAlerts(String hcaId, Long portNumber, Number portDisabled, Number portPolling, Number linkDown)
    {
        this.hcaId = hcaId;
        this.portNumber = portNumber;
        this.portDisabled = portDisabled;
        this.portPolling = portPolling;
        this.linkDown = linkDown;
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

    @ColumnAttributes(name = NAME_PortDisabled, type = "NUMBER")
    public Number getPortDisabled()
    {
        return this.portDisabled;
    }

    @ColumnAttributes(name = NAME_PortPolling, type = "NUMBER")
    public Number getPortPolling()
    {
        return this.portPolling;
    }

    @ColumnAttributes(name = NAME_LinkDown, type = "NUMBER")
    public Number getLinkDown()
    {
        return this.linkDown;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("HcaPortStateAlerts=[");
        sb.append("hcaId=").append(getHcaId());
        sb.append(",portNumber=").append(getPortNumber());
        sb.append(",portDisabled=").append(getPortDisabled());
        sb.append(",portPolling=").append(getPortPolling());
        sb.append(",linkDown=").append(getLinkDown());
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
        HcaPortStateAlerts other = (HcaPortStateAlerts) object;
        return Objects.equals(hcaId, other.hcaId)
            && Objects.equals(portNumber, other.portNumber)
            && Objects.equals(portDisabled, other.portDisabled)
            && Objects.equals(portPolling, other.portPolling)
            && Objects.equals(linkDown, other.linkDown);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(hcaId, portNumber, portDisabled, portPolling, linkDown);
    }
}
