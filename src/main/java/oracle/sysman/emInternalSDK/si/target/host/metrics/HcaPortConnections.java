package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * The switch port one port of an InfiniBand host channel adapter (HCA) of a host is connected to.
 * <p>
 * Row of the metric HCA_PortConnections; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "HCA_PortConnections", type = "TABLE")
public class HcaPortConnections implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "HCA_PortConnections";

    public static final String NAME_HcaId = "HCA_Name";
    public static final String NAME_PortNumber = "Port_Number";
    public static final String NAME_PortName = "Port_Name";
    public static final String NAME_PortGUID = "Port_GUID";
    public static final String NAME_ConnectedToSwitchGUID = "ConnectedToSwitchGUID";
    public static final String NAME_ConnectedToSwitchPortNumber = "ConnectedToSwitchPortNumber";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_HcaId, NAME_PortNumber, NAME_PortName, NAME_PortGUID, NAME_ConnectedToSwitchGUID, NAME_ConnectedToSwitchPortNumber };

    protected String hcaId = null;

    protected Long portNumber = null;

    protected String portName = null;

    protected String portGUID = null;

    protected String connectedToSwitchGUID = null;

    protected Number connectedToSwitchPortNumber = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "hcaId", "portNumber", "portName", "portGUID", "connectedToSwitchGUID", "connectedToSwitchPortNumber" })
    public HcaPortConnections(String hcaId, Long portNumber, String portName, String portGUID, String connectedToSwitchGUID, Number connectedToSwitchPortNumber)
    {
        this.hcaId = hcaId;
        this.portNumber = portNumber;
        this.portName = portName;
        this.portGUID = portGUID;
        this.connectedToSwitchGUID = connectedToSwitchGUID;
        this.connectedToSwitchPortNumber = connectedToSwitchPortNumber;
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

    @ColumnAttributes(name = NAME_PortName, type = "STRING", isKey = "TRUE")
    public String getPortName()
    {
        return this.portName;
    }

    @ColumnAttributes(name = NAME_PortGUID, type = "STRING")
    public String getPortGUID()
    {
        return this.portGUID;
    }

    @ColumnAttributes(name = NAME_ConnectedToSwitchGUID, type = "STRING")
    public String getConnectedToSwitchGUID()
    {
        return this.connectedToSwitchGUID;
    }

    @ColumnAttributes(name = NAME_ConnectedToSwitchPortNumber, type = "NUMBER")
    public Number getConnectedToSwitchPortNumber()
    {
        return this.connectedToSwitchPortNumber;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("HcaPortConnections=[");
        sb.append("hcaId=").append(getHcaId());
        sb.append(",portNumber=").append(getPortNumber());
        sb.append(",portName=").append(getPortName());
        sb.append(",portGUID=").append(getPortGUID());
        sb.append(",connectedToSwitchGUID=").append(getConnectedToSwitchGUID());
        sb.append(",connectedToSwitchPortNumber=").append(getConnectedToSwitchPortNumber());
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
        HcaPortConnections other = (HcaPortConnections) object;
        return Objects.equals(hcaId, other.hcaId)
            && Objects.equals(portNumber, other.portNumber)
            && Objects.equals(portName, other.portName)
            && Objects.equals(portGUID, other.portGUID)
            && Objects.equals(connectedToSwitchGUID, other.connectedToSwitchGUID)
            && Objects.equals(connectedToSwitchPortNumber, other.connectedToSwitchPortNumber);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(hcaId, portNumber, portName, portGUID, connectedToSwitchGUID, connectedToSwitchPortNumber);
    }
}
