package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * One InfiniBand host channel adapter (HCA) of a host.
 * <p>
 * Configuration metric HcaConfig: read-only view of MGMT$SI_HOST_HCA_CFG, rows cached for five minutes.
 */
@Entity(name = "Host_HcaConfig")
@ReadOnly
@IdClass(HcaConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_HOST_HCA_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "HcaConfig", type = "RAW")
public class HcaConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "HcaConfig";

    public static final String NAME_HcaId = "HcaId";
    public static final String NAME_NodeGUID = "NodeGUID";
    public static final String NAME_SystemImageGUID = "SystemImageGUID";
    public static final String NAME_NumPorts = "NumPorts";
    public static final String NAME_FirmwareVersion = "FirmwareVersion";
    public static final String NAME_HardwareVersion = "HardwareVersion";
    public static final String NAME_BoardId = "BoardId";

    public static final String ENTITY_NAME = "Host_HcaConfig";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_HcaId, NAME_NodeGUID, NAME_SystemImageGUID, NAME_NumPorts, NAME_FirmwareVersion, NAME_HardwareVersion, NAME_BoardId };

    @Column(name = "HCA_ID")
    @Id
    protected String hcaId = null;

    @Column(name = "NODE_GUID")
    protected String nodeGUID = null;

    @Column(name = "SYSTEM_IMAGE_GUID")
    protected String systemImageGUID = null;

    @Column(name = "NUM_PORTS")
    protected Number numPorts = null;

    @Column(name = "FIRMWARE_VERSION")
    protected String firmwareVersion = null;

    @Column(name = "HARDWARE_VERSION")
    protected String hardwareVersion = null;

    @Column(name = "BOARD_ID")
    protected String boardId = null;

    /**
     * For the persistence provider.
     */
    protected HcaConfig()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "hcaId", "nodeGUID", "systemImageGUID", "numPorts", "firmwareVersion", "hardwareVersion", "boardId" })
    public HcaConfig(String hcaId, String nodeGUID, String systemImageGUID, Number numPorts, String firmwareVersion, String hardwareVersion, String boardId)
    {
        this.hcaId = hcaId;
        this.nodeGUID = nodeGUID;
        this.systemImageGUID = systemImageGUID;
        this.numPorts = numPorts;
        this.firmwareVersion = firmwareVersion;
        this.hardwareVersion = hardwareVersion;
        this.boardId = boardId;
    }

    @ColumnAttributes(columnName = "HCA_ID", name = NAME_HcaId, type = "STRING", isKey = "TRUE")
    public String getHcaId()
    {
        return this.hcaId;
    }

    @ColumnAttributes(columnName = "NODE_GUID", name = NAME_NodeGUID, type = "STRING")
    public String getNodeGUID()
    {
        return this.nodeGUID;
    }

    @ColumnAttributes(columnName = "SYSTEM_IMAGE_GUID", name = NAME_SystemImageGUID, type = "STRING")
    public String getSystemImageGUID()
    {
        return this.systemImageGUID;
    }

    @ColumnAttributes(columnName = "NUM_PORTS", name = NAME_NumPorts, type = "NUMBER")
    public Number getNumPorts()
    {
        return this.numPorts;
    }

    @ColumnAttributes(columnName = "FIRMWARE_VERSION", name = NAME_FirmwareVersion, type = "STRING")
    public String getFirmwareVersion()
    {
        return this.firmwareVersion;
    }

    @ColumnAttributes(columnName = "HARDWARE_VERSION", name = NAME_HardwareVersion, type = "STRING")
    public String getHardwareVersion()
    {
        return this.hardwareVersion;
    }

    @ColumnAttributes(columnName = "BOARD_ID", name = NAME_BoardId, type = "STRING")
    public String getBoardId()
    {
        return this.boardId;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("HcaConfig=[");
        sb.append("hcaId=").append(getHcaId());
        sb.append(",nodeGUID=").append(getNodeGUID());
        sb.append(",systemImageGUID=").append(getSystemImageGUID());
        sb.append(",numPorts=").append(getNumPorts());
        sb.append(",firmwareVersion=").append(getFirmwareVersion());
        sb.append(",hardwareVersion=").append(getHardwareVersion());
        sb.append(",boardId=").append(getBoardId());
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
        HcaConfig other = (HcaConfig) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(hcaId, other.hcaId)
            && Objects.equals(nodeGUID, other.nodeGUID)
            && Objects.equals(systemImageGUID, other.systemImageGUID)
            && Objects.equals(numPorts, other.numPorts)
            && Objects.equals(firmwareVersion, other.firmwareVersion)
            && Objects.equals(hardwareVersion, other.hardwareVersion)
            && Objects.equals(boardId, other.boardId);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), hcaId, nodeGUID, systemImageGUID, numPorts, firmwareVersion, hardwareVersion, boardId);
    }

    /**
     * Primary key: the target GUID and hcaId.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String hcaId;

        public Keys()
        {
        }

        public Keys(String target, String hcaId)
        {
            this.target = target;
            this.hcaId = hcaId;
        }

        public String getTarget()
        {
            return target;
        }

        public String getHcaId()
        {
            return hcaId;
        }

        @Override
        public boolean equals(Object object)
        {
            if (object == null || getClass() != object.getClass())
            {
                return false;
            }
            Keys other = (Keys) object;
            return Objects.equals(target, other.target)
                && Objects.equals(hcaId, other.hcaId);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, hcaId);
        }
    }
}
