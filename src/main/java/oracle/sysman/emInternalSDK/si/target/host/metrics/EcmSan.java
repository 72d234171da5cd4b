package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * Storage network summary of a host: HBAs, HBA ports, iSCSI initiators and SAN devices.
 * <p>
 * Configuration metric ECM_SAN: read-only view of MGMT$MGMT_ECM_SAN, rows cached for five minutes.
 */
@Entity(name = "Host_EcmSan")
@ReadOnly
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$MGMT_ECM_SAN")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "ECM_SAN", type = "RAW", agentMode = "GC,OCM")
public class EcmSan extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "ECM_SAN";

    public static final String NAME_HbaCount = "HbaCount";
    public static final String NAME_HbaPortCount = "HbaPortCount";
    public static final String NAME_IscsiInitiatorCount = "IscsiInitiatorCount";
    public static final String NAME_SanDeviceCount = "SanDeviceCount";

    public static final String ENTITY_NAME = "Host_EcmSan";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_HbaCount, NAME_HbaPortCount, NAME_IscsiInitiatorCount, NAME_SanDeviceCount };

    @Column(name = "HBA_COUNT")
    protected Number hbaCount = null;

    @Column(name = "HBA_PORT_COUNT")
    protected Number hbaPortCount = null;

    @Column(name = "ISCSI_INITIATOR_COUNT")
    protected Number iscsiInitiatorCount = null;

    @Column(name = "SAN_DEVICE_COUNT")
    protected Number sanDeviceCount = null;

    /**
     * For the persistence provider.
     */
    protected EcmSan()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "hbaCount", "hbaPortCount", "iscsiInitiatorCount", "sanDeviceCount" })
    public EcmSan(Number hbaCount, Number hbaPortCount, Number iscsiInitiatorCount, Number sanDeviceCount)
    {
        this.hbaCount = hbaCount;
        this.hbaPortCount = hbaPortCount;
        this.iscsiInitiatorCount = iscsiInitiatorCount;
        this.sanDeviceCount = sanDeviceCount;
    }

    @ColumnAttributes(columnName = "HBA_COUNT", name = NAME_HbaCount, type = "NUMBER")
    public Number getHbaCount()
    {
        return this.hbaCount;
    }

    @ColumnAttributes(columnName = "HBA_PORT_COUNT", name = NAME_HbaPortCount, type = "NUMBER")
    public Number getHbaPortCount()
    {
        return this.hbaPortCount;
    }

    @ColumnAttributes(columnName = "ISCSI_INITIATOR_COUNT", name = NAME_IscsiInitiatorCount, type = "NUMBER")
    public Number getIscsiInitiatorCount()
    {
        return this.iscsiInitiatorCount;
    }

    @ColumnAttributes(columnName = "SAN_DEVICE_COUNT", name = NAME_SanDeviceCount, type = "NUMBER")
    public Number getSanDeviceCount()
    {
        return this.sanDeviceCount;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("EcmSan=[");
        sb.append("hbaCount=").append(getHbaCount());
        sb.append(",hbaPortCount=").append(getHbaPortCount());
        sb.append(",iscsiInitiatorCount=").append(getIscsiInitiatorCount());
        sb.append(",sanDeviceCount=").append(getSanDeviceCount());
        sb.append("\n]");
        return sb.toString();
    }

    /**
     * Compares the target (by GUID) and every column; the parent and child links are left out.
     */
    @Override
    public boolean equals(Object object)
    {
        if (object == null || getClass() != object.getClass())
        {
            return false;
        }
        EcmSan other = (EcmSan) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(hbaCount, other.hbaCount)
            && Objects.equals(hbaPortCount, other.hbaPortCount)
            && Objects.equals(iscsiInitiatorCount, other.iscsiInitiatorCount)
            && Objects.equals(sanDeviceCount, other.sanDeviceCount);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), hbaCount, hbaPortCount, iscsiInitiatorCount, sanDeviceCount);
    }
}
