package oracle.sysman.emInternalSDK.si.target.fabric.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.PrimaryKeyJoinColumns;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * One physical address that belongs to a fabric, and the entity that owns it.
 * <p>
 * Configuration metric FabricPhysAddrMembership: read-only view of MGMT$SI_FABRIC_PHYS_ADDR_MEMBERS, rows cached for five minutes.
 */
@Entity(name = "OracleSiFabric_FabricPhysAddrMembership")
@ReadOnly
@IdClass(FabricPhysAddrMembership.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_FABRIC_PHYS_ADDR_MEMBERS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "FabricPhysAddrMembership", type = "RAW")
public class FabricPhysAddrMembership extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "FabricPhysAddrMembership";

    public static final String NAME_FabricId = "FabricId";
    public static final String NAME_PhysicalAddress = "PhysicalAddress";
    public static final String NAME_EntityType = "EntityType";
    public static final String NAME_EntityName = "EntityName";

    public static final String ENTITY_NAME = "OracleSiFabric_FabricPhysAddrMembership";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_FabricId, NAME_PhysicalAddress, NAME_EntityType, NAME_EntityName };

    @Column(name = "FABRIC_ID")
    @Id
    protected String fabricId = null;

    @Column(name = "PHYSICAL_ADDRESS")
    @Id
    protected String physicalAddress = null;

    @Column(name = "ENTITY_TYPE")
    protected String entityType = null;

    @Column(name = "ENTITY_NAME")
    protected String entityName = null;

    /**
     * The FabricConfig row this row belongs to, joined on the target and FABRIC_ID; loaded lazily and
     * null for rows built by a collector.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @PrimaryKeyJoinColumns({ @PrimaryKeyJoinColumn(name = "CM_TARGET_GUID", referencedColumnName = "CM_TARGET_GUID"),
                             @PrimaryKeyJoinColumn(name = "FABRIC_ID", referencedColumnName = "FABRIC_ID") })
    protected FabricConfig parentFabricConfig = null;

    /**
     * For the persistence provider.
     */
    protected FabricPhysAddrMembership()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "fabricId", "physicalAddress", "entityType", "entityName" })
    public FabricPhysAddrMembership(String fabricId, String physicalAddress, String entityType, String entityName)
    {
        this.fabricId = fabricId;
        this.physicalAddress = physicalAddress;
        this.entityType = entityType;
        this.entityName = entityName;
    }

    @ColumnAttributes(columnName = "FABRIC_ID", name = NAME_FabricId, type = "STRING", isKey = "TRUE")
    public String getFabricId()
    {
        return this.fabricId;
    }

    @ColumnAttributes(columnName = "PHYSICAL_ADDRESS", name = NAME_PhysicalAddress, type = "STRING", isKey = "TRUE")
    public String getPhysicalAddress()
    {
        return this.physicalAddress;
    }

    @ColumnAttributes(columnName = "ENTITY_TYPE", name = NAME_EntityType, type = "STRING")
    public String getEntityType()
    {
        return this.entityType;
    }

    @ColumnAttributes(columnName = "ENTITY_NAME", name = NAME_EntityName, type = "STRING")
    public String getEntityName()
    {
        return this.entityName;
    }

    public FabricConfig getParentMetricFabricConfig()
    {
        return this.parentFabricConfig;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("FabricPhysAddrMembership=[");
        sb.append("fabricId=").append(getFabricId());
        sb.append(",physicalAddress=").append(getPhysicalAddress());
        sb.append(",entityType=").append(getEntityType());
        sb.append(",entityName=").append(getEntityName());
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
        FabricPhysAddrMembership other = (FabricPhysAddrMembership) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(fabricId, other.fabricId)
            && Objects.equals(physicalAddress, other.physicalAddress)
            && Objects.equals(entityType, other.entityType)
            && Objects.equals(entityName, other.entityName);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), fabricId, physicalAddress, entityType, entityName);
    }

    /**
     * Primary key: the target GUID and fabricId, physicalAddress.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String fabricId;
        protected String physicalAddress;

        public Keys()
        {
        }

        public Keys(String target, String fabricId, String physicalAddress)
        {
            this.target = target;
            this.fabricId = fabricId;
            this.physicalAddress = physicalAddress;
        }

        public String getTarget()
        {
            return target;
        }

        public String getFabricId()
        {
            return fabricId;
        }

        public String getPhysicalAddress()
        {
            return physicalAddress;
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
                && Objects.equals(fabricId, other.fabricId)
                && Objects.equals(physicalAddress, other.physicalAddress);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, fabricId, physicalAddress);
        }
    }
}
