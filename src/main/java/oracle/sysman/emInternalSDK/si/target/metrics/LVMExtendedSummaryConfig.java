package oracle.sysman.emInternalSDK.si.target.metrics;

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
 * Extended configuration of one LVM volume group of a host.
 * <p>
 * Configuration metric LVMExtendedSummaryConfig: read-only view of MGMT$SI_STRG_LVMVG_EXT_CFG, rows cached for five minutes.
 */
@Entity(name = "Common_LVMExtendedSummaryConfig")
@ReadOnly
@IdClass(LVMExtendedSummaryConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_STRG_LVMVG_EXT_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "LVMExtendedSummaryConfig", type = "RAW")
public class LVMExtendedSummaryConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "LVMExtendedSummaryConfig";

    public static final String NAME_Identifier = "Identifier";
    public static final String NAME_PhysicalExtentSizeInBytes = "PhysicalExtentSizeInBytes";
    public static final String NAME_NumPhysicalExtents = "NumPhysicalExtents";
    public static final String NAME_MaxLogicalVolumes = "MaxLogicalVolumes";
    public static final String NAME_MaxPhysicalVolumes = "MaxPhysicalVolumes";
    public static final String NAME_NumLogicalVolumes = "NumLogicalVolumes";
    public static final String NAME_NumPhysicalVolumes = "NumPhysicalVolumes";
    public static final String NAME_NumSnapshots = "NumSnapshots";
    public static final String NAME_MdaSeqNum = "MdaSeqNum";
    public static final String NAME_Tags = "Tags";
    public static final String NAME_IsWritable = "IsWritable";
    public static final String NAME_IsResizable = "IsResizable";
    public static final String NAME_IsExported = "IsExported";
    public static final String NAME_IsPartial = "IsPartial";
    public static final String NAME_AllocationPolicy = "AllocationPolicy";
    public static final String NAME_MdaAreaCount = "MdaAreaCount";
    public static final String NAME_MdaFreeAreaInBytes = "MdaFreeAreaInBytes";
    public static final String NAME_SmallestMetadataAreaSizeInBytes = "SmallestMetadataAreaSizeInBytes";

    public static final String ENTITY_NAME = "Common_LVMExtendedSummaryConfig";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Identifier, NAME_PhysicalExtentSizeInBytes, NAME_NumPhysicalExtents, NAME_MaxLogicalVolumes, NAME_MaxPhysicalVolumes, NAME_NumLogicalVolumes, NAME_NumPhysicalVolumes, NAME_NumSnapshots, NAME_MdaSeqNum, NAME_Tags, NAME_IsWritable, NAME_IsResizable, NAME_IsExported, NAME_IsPartial, NAME_AllocationPolicy, NAME_MdaAreaCount, NAME_MdaFreeAreaInBytes, NAME_SmallestMetadataAreaSizeInBytes };

    @Column(name = "IDENTIFIER")
    @Id
    protected String identifier = null;

    @Column(name = "PHYSICAL_EXTENT_SIZE_IN_BYTES")
    protected Number physicalExtentSizeInBytes = null;

    @Column(name = "NUM_PHYSICAL_EXTENTS")
    protected Number numPhysicalExtents = null;

    @Column(name = "MAX_LOGICAL_VOLUMES")
    protected Number maxLogicalVolumes = null;

    @Column(name = "MAX_PHYSICAL_VOLUMES")
    protected Number maxPhysicalVolumes = null;

    @Column(name = "NUM_LOGICAL_VOLUMES")
    protected Number numLogicalVolumes = null;

    @Column(name = "NUM_PHYSICAL_VOLUMES")
    protected Number numPhysicalVolumes = null;

    @Column(name = "NUM_SNAPSHOTS")
    protected Number numSnapshots = null;

    @Column(name = "MDA_SEQ_NUM")
    protected String mdaSeqNum = null;

    @Column(name = "TAGS")
    protected String tags = null;

    @Column(name = "IS_WRITABLE")
    protected Number isWritable = null;

    @Column(name = "IS_RESIZABLE")
    protected Number isResizable = null;

    @Column(name = "IS_EXPORTED")
    protected Number isExported = null;

    @Column(name = "IS_PARTIAL")
    protected Number isPartial = null;

    @Column(name = "ALLOCATION_POLICY")
    protected String allocationPolicy = null;

    @Column(name = "MDA_AREA_COUNT")
    protected Number mdaAreaCount = null;

    @Column(name = "MDA_FREE_AREA_IN_BYTES")
    protected Number mdaFreeAreaInBytes = null;

    @Column(name = "SMALLEST_METADATA_AREA_SIZE_IN_BYTES")
    protected Number smallestMetadataAreaSizeInBytes = null;

    /**
     * For the persistence provider.
     */
    protected LVMExtendedSummaryConfig()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "identifier", "physicalExtentSizeInBytes", "numPhysicalExtents", "maxLogicalVolumes", "maxPhysicalVolumes", "numLogicalVolumes", "numPhysicalVolumes", "numSnapshots", "mdaSeqNum", "tags", "isWritable", "isResizable", "isExported", "isPartial", "allocationPolicy", "mdaAreaCount", "mdaFreeAreaInBytes", "smallestMetadataAreaSizeInBytes" })
    public LVMExtendedSummaryConfig(String identifier, Number physicalExtentSizeInBytes, Number numPhysicalExtents, Number maxLogicalVolumes, Number maxPhysicalVolumes, Number numLogicalVolumes, Number numPhysicalVolumes, Number numSnapshots, String mdaSeqNum, String tags, Number isWritable, Number isResizable, Number isExported, Number isPartial, String allocationPolicy, Number mdaAreaCount, Number mdaFreeAreaInBytes, Number smallestMetadataAreaSizeInBytes)
    {
        this.identifier = identifier;
        this.physicalExtentSizeInBytes = physicalExtentSizeInBytes;
        this.numPhysicalExtents = numPhysicalExtents;
        this.maxLogicalVolumes = maxLogicalVolumes;
        this.maxPhysicalVolumes = maxPhysicalVolumes;
        this.numLogicalVolumes = numLogicalVolumes;
        this.numPhysicalVolumes = numPhysicalVolumes;
        this.numSnapshots = numSnapshots;
        this.mdaSeqNum = mdaSeqNum;
        this.tags = tags;
        this.isWritable = isWritable;
        this.isResizable = isResizable;
        this.isExported = isExported;
        this.isPartial = isPartial;
        this.allocationPolicy = allocationPolicy;
        this.mdaAreaCount = mdaAreaCount;
        this.mdaFreeAreaInBytes = mdaFreeAreaInBytes;
        this.smallestMetadataAreaSizeInBytes = smallestMetadataAreaSizeInBytes;
    }

    @ColumnAttributes(columnName = "IDENTIFIER", name = NAME_Identifier, type = "STRING", isKey = "TRUE")
    public String getIdentifier()
    {
        return this.identifier;
    }

    @ColumnAttributes(columnName = "PHYSICAL_EXTENT_SIZE_IN_BYTES", name = NAME_PhysicalExtentSizeInBytes, type = "NUMBER")
    public Number getPhysicalExtentSizeInBytes()
    {
        return this.physicalExtentSizeInBytes;
    }

    @ColumnAttributes(columnName = "NUM_PHYSICAL_EXTENTS", name = NAME_NumPhysicalExtents, type = "NUMBER")
    public Number getNumPhysicalExtents()
    {
        return this.numPhysicalExtents;
    }

    @ColumnAttributes(columnName = "MAX_LOGICAL_VOLUMES", name = NAME_MaxLogicalVolumes, type = "NUMBER")
    public Number getMaxLogicalVolumes()
    {
        return this.maxLogicalVolumes;
    }

    @ColumnAttributes(columnName = "MAX_PHYSICAL_VOLUMES", name = NAME_MaxPhysicalVolumes, type = "NUMBER")
    public Number getMaxPhysicalVolumes()
    {
        return this.maxPhysicalVolumes;
    }

    @ColumnAttributes(columnName = "NUM_LOGICAL_VOLUMES", name = NAME_NumLogicalVolumes, type = "NUMBER")
    public Number getNumLogicalVolumes()
    {
        return this.numLogicalVolumes;
    }

    @ColumnAttributes(columnName = "NUM_PHYSICAL_VOLUMES", name = NAME_NumPhysicalVolumes, type = "NUMBER")
    public Number getNumPhysicalVolumes()
    {
        return this.numPhysicalVolumes;
    }

    @ColumnAttributes(columnName = "NUM_SNAPSHOTS", name = NAME_NumSnapshots, type = "NUMBER")
    public Number getNumSnapshots()
    {
        return this.numSnapshots;
    }

    @ColumnAttributes(columnName = "MDA_SEQ_NUM", name = NAME_MdaSeqNum, type = "STRING")
    public String getMdaSeqNum()
    {
        return this.mdaSeqNum;
    }

    @ColumnAttributes(columnName = "TAGS", name = NAME_Tags, type = "STRING")
    public String getTags()
    {
        return this.tags;
    }

    @ColumnAttributes(columnName = "IS_WRITABLE", name = NAME_IsWritable, type = "NUMBER")
    public Number getIsWritable()
    {
        return this.isWritable;
    }

    @ColumnAttributes(columnName = "IS_RESIZABLE", name = NAME_IsResizable, type = "NUMBER")
    public Number getIsResizable()
    {
        return this.isResizable;
    }

    @ColumnAttributes(columnName = "IS_EXPORTED", name = NAME_IsExported, type = "NUMBER")
    public Number getIsExported()
    {
        return this.isExported;
    }

    @ColumnAttributes(columnName = "IS_PARTIAL", name = NAME_IsPartial, type = "NUMBER")
    public Number getIsPartial()
    {
        return this.isPartial;
    }

    @ColumnAttributes(columnName = "ALLOCATION_POLICY", name = NAME_AllocationPolicy, type = "STRING")
    public String getAllocationPolicy()
    {
        return this.allocationPolicy;
    }

    @ColumnAttributes(columnName = "MDA_AREA_COUNT", name = NAME_MdaAreaCount, type = "NUMBER")
    public Number getMdaAreaCount()
    {
        return this.mdaAreaCount;
    }

    @ColumnAttributes(columnName = "MDA_FREE_AREA_IN_BYTES", name = NAME_MdaFreeAreaInBytes, type = "NUMBER")
    public Number getMdaFreeAreaInBytes()
    {
        return this.mdaFreeAreaInBytes;
    }

    @ColumnAttributes(columnName = "SMALLEST_METADATA_AREA_SIZE_IN_BYTES", name = NAME_SmallestMetadataAreaSizeInBytes, type = "NUMBER")
    public Number getSmallestMetadataAreaSizeInBytes()
    {
        return this.smallestMetadataAreaSizeInBytes;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("LVMExtendedSummaryConfig=[");
        sb.append("identifier=").append(getIdentifier());
        sb.append(",physicalExtentSizeInBytes=").append(getPhysicalExtentSizeInBytes());
        sb.append(",numPhysicalExtents=").append(getNumPhysicalExtents());
        sb.append(",maxLogicalVolumes=").append(getMaxLogicalVolumes());
        sb.append(",maxPhysicalVolumes=").append(getMaxPhysicalVolumes());
        sb.append(",numLogicalVolumes=").append(getNumLogicalVolumes());
        sb.append(",numPhysicalVolumes=").append(getNumPhysicalVolumes());
        sb.append(",numSnapshots=").append(getNumSnapshots());
        sb.append(",mdaSeqNum=").append(getMdaSeqNum());
        sb.append(",tags=").append(getTags());
        sb.append(",isWritable=").append(getIsWritable());
        sb.append(",isResizable=").append(getIsResizable());
        sb.append(",isExported=").append(getIsExported());
        sb.append(",isPartial=").append(getIsPartial());
        sb.append(",allocationPolicy=").append(getAllocationPolicy());
        sb.append(",mdaAreaCount=").append(getMdaAreaCount());
        sb.append(",mdaFreeAreaInBytes=").append(getMdaFreeAreaInBytes());
        sb.append(",smallestMetadataAreaSizeInBytes=").append(getSmallestMetadataAreaSizeInBytes());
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
        LVMExtendedSummaryConfig other = (LVMExtendedSummaryConfig) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(identifier, other.identifier)
            && Objects.equals(physicalExtentSizeInBytes, other.physicalExtentSizeInBytes)
            && Objects.equals(numPhysicalExtents, other.numPhysicalExtents)
            && Objects.equals(maxLogicalVolumes, other.maxLogicalVolumes)
            && Objects.equals(maxPhysicalVolumes, other.maxPhysicalVolumes)
            && Objects.equals(numLogicalVolumes, other.numLogicalVolumes)
            && Objects.equals(numPhysicalVolumes, other.numPhysicalVolumes)
            && Objects.equals(numSnapshots, other.numSnapshots)
            && Objects.equals(mdaSeqNum, other.mdaSeqNum)
            && Objects.equals(tags, other.tags)
            && Objects.equals(isWritable, other.isWritable)
            && Objects.equals(isResizable, other.isResizable)
            && Objects.equals(isExported, other.isExported)
            && Objects.equals(isPartial, other.isPartial)
            && Objects.equals(allocationPolicy, other.allocationPolicy)
            && Objects.equals(mdaAreaCount, other.mdaAreaCount)
            && Objects.equals(mdaFreeAreaInBytes, other.mdaFreeAreaInBytes)
            && Objects.equals(smallestMetadataAreaSizeInBytes, other.smallestMetadataAreaSizeInBytes);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), identifier, physicalExtentSizeInBytes, numPhysicalExtents, maxLogicalVolumes, maxPhysicalVolumes, numLogicalVolumes, numPhysicalVolumes, numSnapshots, mdaSeqNum, tags, isWritable, isResizable, isExported, isPartial, allocationPolicy, mdaAreaCount, mdaFreeAreaInBytes, smallestMetadataAreaSizeInBytes);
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
