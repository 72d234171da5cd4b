package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Response of each access point (adapter) of a target: the access point, its status (1 up, 0 down) and a status message.
 * <p>
 * Row of the metric AccessPointResponse; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "AccessPointResponse", type = "TABLE")
public class AccessPointResponse implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "AccessPointResponse";

    public static final String NAME_ApGuid = "ap_guid";
    public static final String NAME_ApName = "ap_name";
    public static final String NAME_Status = "status";
    public static final String NAME_StatusMsg = "statusMsg";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_ApGuid, NAME_ApName, NAME_Status, NAME_StatusMsg };

    protected String apGuid = null;

    protected String apName = null;

    protected Number status = null;

    protected String statusMsg = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "apGuid", "apName", "status", "statusMsg" })
    public AccessPointResponse(String apGuid, String apName, Number status, String statusMsg)
    {
        this.apGuid = apGuid;
        this.apName = apName;
        this.status = status;
        this.statusMsg = statusMsg;
    }

    @ColumnAttributes(name = NAME_ApGuid, type = "STRING", isKey = "TRUE")
    public String getApGuid()
    {
        return this.apGuid;
    }

    @ColumnAttributes(name = NAME_ApName, type = "STRING")
    public String getApName()
    {
        return this.apName;
    }

    @ColumnAttributes(name = NAME_Status, type = "NUMBER")
    public Number getStatus()
    {
        return this.status;
    }

    @ColumnAttributes(name = NAME_StatusMsg, type = "STRING")
    public String getStatusMsg()
    {
        return this.statusMsg;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("AccessPointResponse=[");
        sb.append("apGuid=").append(getApGuid());
        sb.append(",apName=").append(getApName());
        sb.append(",status=").append(getStatus());
        sb.append(",statusMsg=").append(getStatusMsg());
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
        AccessPointResponse other = (AccessPointResponse) object;
        return Objects.equals(apGuid, other.apGuid)
            && Objects.equals(apName, other.apName)
            && Objects.equals(status, other.status)
            && Objects.equals(statusMsg, other.statusMsg);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(apGuid, apName, status, statusMsg);
    }
}
