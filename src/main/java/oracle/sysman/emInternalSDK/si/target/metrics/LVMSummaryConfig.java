package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * One LVM volume group of a host: identifier, name and size.
 * <p>
 * Configuration metric LVMSummaryConfig: read-only view of MGMT$SI_STRG_LVMVG_CFG, rows cached for five minutes.
 */
@Entity(name = "Common_LVMSummaryConfig")
@ReadOnly
@IdClass(LVMSummaryConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_STRG_LVMVG_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "LVMSummaryConfig", type = "RAW")
public class LVMSummaryConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "LVMSummaryConfig";

    public static final String NAME_Identifier = "Identifier";
    public static final String NAME_Name = "Name";
    public static final String NAME_SizeInBytes = "SizeInBytes";

    public static final String ENTITY_NAME = "Common_LVMSummaryConfig";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Identifier, NAME_Name, NAME_SizeInBytes };

    @Column(name = "IDENTIFIER")
    @Id
    protected String identifier = null;

    @Column(name = "NAME")
    protected String name = null;

    @Column(name = "SIZE_IN_BYTES")
    protected Number sizeInBytes = null;

    /** The LVMPhysicalVolumeConfig rows that belong to this row (inverse side, owned by the child). */
    @OneToMany(mappedBy = "parentLVMSummaryConfig")
    protected List<LVMPhysicalVolumeConfig> childMetricLVMPhysicalVolumeConfigList = null;

    /** The LVMPhysicalVolumeExtentMappingConfig rows that belong to this row (inverse side, owned by the child). */
    @OneToMany(mappedBy = "parentLVMSummaryConfig")
    protected List<LVMPhysicalVolumeExtentMappingConfig> childMetricLVMPhysicalVolumeExtentMappingConfigList = null;

    /** The LVMVolumeExtendedConfig rows that belong to this row (inverse side, owned by the child). */
    @OneToMany(mappedBy = "parentLVMSummaryConfig")
    protected List<LVMVolumeExtendedConfig> childMetricLVMVolumeExtendedConfigList = null;

    /**
     * For the persistence provider.
     */
    protected LVMSummaryConfig()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "identifier", "name", "sizeInBytes" })
    public LVMSummaryConfig(String identifier, String name, Number sizeInBytes)
    {
        this.identifier = identifier;
        this.name = name;
        this.sizeInBytes = sizeInBytes;
    }

    @ColumnAttributes(columnName = "IDENTIFIER", name = NAME_Identifier, type = "STRING", isKey = "TRUE")
    public String getIdentifier()
    {
        return this.identifier;
    }

    @ColumnAttributes(columnName = "NAME", name = NAME_Name, type = "STRING")
    public String getName()
    {
        return this.name;
    }

    @ColumnAttributes(columnName = "SIZE_IN_BYTES", name = NAME_SizeInBytes, type = "NUMBER")
    public Number getSizeInBytes()
    {
        return this.sizeInBytes;
    }

    public List<LVMPhysicalVolumeConfig> getChildMetricLVMPhysicalVolumeConfigList()
    {
        return this.childMetricLVMPhysicalVolumeConfigList;
    }

    public List<LVMPhysicalVolumeExtentMappingConfig> getChildMetricLVMPhysicalVolumeExtentMappingConfigList()
    {
        return this.childMetricLVMPhysicalVolumeExtentMappingConfigList;
    }

    public List<LVMVolumeExtendedConfig> getChildMetricLVMVolumeExtendedConfigList()
    {
        return this.childMetricLVMVolumeExtendedConfigList;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("LVMSummaryConfig=[");
        sb.append("identifier=").append(getIdentifier());
        sb.append(",name=").append(getName());
        sb.append(",sizeInBytes=").append(getSizeInBytes());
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
        LVMSummaryConfig other = (LVMSummaryConfig) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(identifier, other.identifier)
            && Objects.equals(name, other.name)
            && Objects.equals(sizeInBytes, other.sizeInBytes);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), identifier, name, sizeInBytes);
    }

    /**
     * Primary key: the target GUID and identifier.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String identifier;

        public Keys()
        {
        }

        public Keys(String target, String identifier)
        {
            this.target = target;
            this.identifier = identifier;
        }

        public String getTarget()
        {
            return target;
        }

        public String getIdentifier()
        {
            return identifier;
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
                && Objects.equals(identifier, other.identifier);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, identifier);
        }
    }
}
