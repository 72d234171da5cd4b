/*
 * Maps each row of the MGMT$SI_FABRIC_LINK view to a read-only, cached JPA entity describing one
 * link in a fabric, keyed by fabric name and link name. The link has two endpoints, each with a
 * type, element id, port and address. The all-fields constructor and the getters carry the same
 * seventeen values, and each getter is tagged with its source column and metric column name.
 * COLUMN_NAMES lists the metric column names in constructor order. The lazy parent relation reuses
 * the FABRIC_NAME column. The nested Keys class is the composite identity type named in @IdClass,
 * and equals and hashCode compare the owning target's GUID plus every column value.
 */
package oracle.sysman.emInternalSDK.si.target.metrics;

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

@Entity(name = "Common_FabricLinkConfig")
@ReadOnly
@IdClass(FabricLinkConfig.Keys.class)
@Cacheable(true)
@Cache(
    expiry = 300000)
@Table(
    name = "MGMT$SI_FABRIC_LINK")
@XmlAccessorType(
    XmlAccessType.PROPERTY)
@MetricAttributes(
    name = "FabricLinkConfig",
    config = "TRUE",
    type = "RAW")
public class FabricLinkConfig extends ConfigMetric implements Serializable
{
    /**
     * Pinned so that serialized instances stay readable while the class shape is unchanged.
     */
    private static final long serialVersionUID = 1L;

    public static final String METRIC_GROUP_NAME = "FabricLinkConfig";

    /**
     * JPA needs a no-argument constructor to build instances from query results, and the fields
     * then stay null until the provider fills them.
     */
    protected FabricLinkConfig()
    {
    }// * Dummy constructor for JPA*/
    @Column(
        name = "FABRIC_NAME")
    @Id
    protected String fabricName = null;
    /**
     * The property is called name but maps to LINK_NAME, and the Keys class and getName expose it
     * under that property name.
     */
    @Column(
        name = "LINK_NAME")
    @Id
    protected String name = null;
    /**
     * Numeric columns are typed as Number, so the concrete subclass comes from the provider, which
     * matters for equals below.
     */
    @Column(
        name = "IDX")
    protected Number index = null;
    @Column(
        name = "DESCR")
    protected String descr = null;
    @Column(
        name = "ID")
    protected Number id = null;
    @Column(
        name = "PRESENT")
    protected Number present = null;
    @Column(
        name = "OPER_STATUS")
    protected String operStatus = null;
    @Column(
        name = "TYPE")
    protected String type = null;
    @Column(
        name = "NET_TYPE")
    protected String networkType = null;
    /**
     * The END1 and END2 groups mirror each other: each endpoint has a type, an element id as a
     * string, a numeric port and an address.
     */
    @Column(
        name = "END1_TYPE")
    protected String end1Type = null;
    @Column(
        name = "END1_ELEM_ID")
    protected String end1ElemID = null;
    @Column(
        name = "END1_PORT")
    protected Number end1Port = null;
    @Column(
        name = "END1_ADDR")
    protected String end1Addr = null;
    @Column(
        name = "END2_TYPE")
    protected String end2Type = null;
    @Column(
        name = "END2_ELEM_ID")
    protected String end2ElemID = null;
    @Column(
        name = "END2_PORT")
    protected Number end2Port = null;
    @Column(
        name = "END2_ADDR")
    protected String end2Addr = null;
    /**
     * Lazy many-to-one to the parent fabric, joined on both CM_TARGET_GUID and FABRIC_NAME, so a
     * link only resolves to the fabric row of the same target and fabric name.
     */
    @ManyToOne(
        fetch = FetchType.LAZY)
    @PrimaryKeyJoinColumns({
        @PrimaryKeyJoinColumn(
            name = "CM_TARGET_GUID",
            referencedColumnName = "CM_TARGET_GUID"),
        @PrimaryKeyJoinColumn(
            name = "FABRIC_NAME",
            referencedColumnName = "FABRIC_NAME")
    })
    protected FabricInfoConfig parentFabricInfoConfig = null;
    public static final String NAME_FabricName = "FabricName";
    public static final String NAME_Name = "Name";
    public static final String NAME_Index = "Index";
    public static final String NAME_Descr = "Descr";
    public static final String NAME_Id = "Id";
    public static final String NAME_Present = "Present";
    public static final String NAME_OperStatus = "OperStatus";
    public static final String NAME_Type = "Type";
    public static final String NAME_NetworkType = "NetworkType";
    public static final String NAME_End1Type = "End1Type";
    public static final String NAME_End1ElemID = "End1ElemID";
    public static final String NAME_End1Port = "End1Port";
    public static final String NAME_End1Addr = "End1Addr";
    public static final String NAME_End2Type = "End2Type";
    public static final String NAME_End2ElemID = "End2ElemID";
    public static final String NAME_End2Port = "End2Port";
    public static final String NAME_End2Addr = "End2Addr";

    public static final String ENTITY_NAME = "OracleSiServer_FabricLinkConfig";

    /**
     * The names are matched to the parameters by position, so reordering either the list or the
     * parameters silently swaps properties for tools that read this annotation.
     */
    @ConstructorProperties({
        "fabricName", "name", "index", "descr", "id", "present", "operStatus", "type",
        "networkType", "end1Type", "end1ElemID", "end1Port", "end1Addr", "end2Type", "end2ElemID",
        "end2Port", "end2Addr"
    })
    public FabricLinkConfig(String fabricName, String name, Number index, String descr, Number id,
        Number present, String operStatus, String type, String networkType, String end1Type,
        String end1ElemID, Number end1Port, String end1Addr, String end2Type, String end2ElemID,
        Number end2Port, String end2Addr)
    {
        // Only the seventeen column values are set here. The parent relation stays null, and so
        // does any target state inherited from ConfigMetric.
        super();
        this.fabricName = fabricName;
        this.name = name;
        this.index = index;
        this.descr = descr;
        this.id = id;
        this.present = present;
        this.operStatus = operStatus;
        this.type = type;
        this.networkType = networkType;
        this.end1Type = end1Type;
        this.end1ElemID = end1ElemID;
        this.end1Port = end1Port;
        this.end1Addr = end1Addr;
        this.end2Type = end2Type;
        this.end2ElemID = end2ElemID;
        this.end2Port = end2Port;
        this.end2Addr = end2Addr;
    }

    @ColumnAttributes(
        columnName = "FABRIC_NAME",
        name = "FabricName",
        type = "STRING",
        isKey = "TRUE")
    public String getFabricName()
    {
        return fabricName;
    }

    @ColumnAttributes(
        columnName = "LINK_NAME",
        name = "Name",
        type = "STRING",
        isKey = "TRUE")
    public String getName()
    {
        return name;
    }

    @ColumnAttributes(
        columnName = "IDX",
        name = "Index",
        type = "NUMBER")
    public Number getIndex()
    {
        return index;
    }

    @ColumnAttributes(
        columnName = "DESCR",
        name = "Descr",
        type = "STRING")
    public String getDescr()
    {
        return descr;
    }

    @ColumnAttributes(
        columnName = "ID",
        name = "Id",
        type = "NUMBER")
    public Number getId()
    {
        return id;
    }

    @ColumnAttributes(
        columnName = "PRESENT",
        name = "Present",
        type = "NUMBER")
    public Number getPresent()
    {
        return present;
    }

    @ColumnAttributes(
        columnName = "OPER_STATUS",
        name = "OperStatus",
        type = "STRING")
    public String getOperStatus()
    {
        return operStatus;
    }

    @ColumnAttributes(
        columnName = "TYPE",
        name = "Type",
        type = "STRING")
    public String getType()
    {
        return type;
    }

    @ColumnAttributes(
        columnName = "NET_TYPE",
        name = "NetworkType",
        type = "STRING")
    public String getNetworkType()
    {
        return networkType;
    }

    @ColumnAttributes(
        columnName = "END1_TYPE",
        name = "End1Type",
        type = "STRING")
    public String getEnd1Type()
    {
        return end1Type;
    }

    @ColumnAttributes(
        columnName = "END1_ELEM_ID",
        name = "End1ElemID",
        type = "STRING")
    public String getEnd1ElemID()
    {
        return end1ElemID;
    }

    @ColumnAttributes(
        columnName = "END1_PORT",
        name = "End1Port",
        type = "NUMBER")
    public Number getEnd1Port()
    {
        return end1Port;
    }

    @ColumnAttributes(
        columnName = "END1_ADDR",
        name = "End1Addr",
        type = "STRING")
    public String getEnd1Addr()
    {
        return end1Addr;
    }

    @ColumnAttributes(
        columnName = "END2_TYPE",
        name = "End2Type",
        type = "STRING")
    public String getEnd2Type()
    {
        return end2Type;
    }

    @ColumnAttributes(
        columnName = "END2_ELEM_ID",
        name = "End2ElemID",
        type = "STRING")
    public String getEnd2ElemID()
    {
        return end2ElemID;
    }

    @ColumnAttributes(
        columnName = "END2_PORT",
        name = "End2Port",
        type = "NUMBER")
    public Number getEnd2Port()
    {
        return end2Port;
    }

    @ColumnAttributes(
        columnName = "END2_ADDR",
        name = "End2Addr",
        type = "STRING")
    public String getEnd2Addr()
    {
        return end2Addr;
    }

    /**
     * Returns the lazily declared parent. With lazy fetching, the fabric row may only be loaded
     * when it is first accessed.
     */
    public FabricInfoConfig getParentMetricFabricInfoConfig()
    {
        return parentFabricInfoConfig;
    }

    /**
     * Seventeen entries in the same order as the constructor parameters and the toString output.
     */
    public static final String[] COLUMN_NAMES = { NAME_FabricName, NAME_Name, NAME_Index, NAME_Descr,
        NAME_Id, NAME_Present, NAME_OperStatus, NAME_Type, NAME_NetworkType, NAME_End1Type,
        NAME_End1ElemID, NAME_End1Port, NAME_End1Addr, NAME_End2Type, NAME_End2ElemID, NAME_End2Port,
        NAME_End2Addr };

    /**
     * Returns a string representation of the object.
     * @return a string representation of the object.
     */
    @Override
    public String toString()
    {
        // Writes every column through its getter in constructor order. Nulls appear as the text
        // null, because StringBuilder.append(Object) prints null that way. An example result is
        // FabricLinkConfig=[fabricName=F1,name=L1,index=null,...,end2Addr=A2 followed by a newline
        // and ].
        StringBuilder sb = new StringBuilder();
        sb.append("FabricLinkConfig=[");
        sb.append("fabricName=");
        sb.append(this.getFabricName());
        sb.append(",");
        sb.append("name=");
        sb.append(this.getName());
        sb.append(",");
        sb.append("index=");
        sb.append(this.getIndex());
        sb.append(",");
        sb.append("descr=");
        sb.append(this.getDescr());
        sb.append(",");
        sb.append("id=");
        sb.append(this.getId());
        sb.append(",");
        sb.append("present=");
        sb.append(this.getPresent());
        sb.append(",");
        sb.append("operStatus=");
        sb.append(this.getOperStatus());
        sb.append(",");
        sb.append("type=");
        sb.append(this.getType());
        sb.append(",");
        sb.append("networkType=");
        sb.append(this.getNetworkType());
        sb.append(",");
        sb.append("end1Type=");
        sb.append(this.getEnd1Type());
        sb.append(",");
        sb.append("end1ElemID=");
        sb.append(this.getEnd1ElemID());
        sb.append(",");
        sb.append("end1Port=");
        sb.append(this.getEnd1Port());
        sb.append(",");
        sb.append("end1Addr=");
        sb.append(this.getEnd1Addr());
        sb.append(",");
        sb.append("end2Type=");
        sb.append(this.getEnd2Type());
        sb.append(",");
        sb.append("end2ElemID=");
        sb.append(this.getEnd2ElemID());
        sb.append(",");
        sb.append("end2Port=");
        sb.append(this.getEnd2Port());
        sb.append(",");
        sb.append("end2Addr=");
        sb.append(this.getEnd2Addr());
        // The closing bracket is put on its own line.
        sb.append("\n]");
        return sb.toString();
    }

    /**
     * Checks the given object for equality.
     * @return true if the passed object is same as current object, false otherwise.
     * @param object the object to be compared with the instance.
     */
    @Override
    public boolean equals(Object object)
    {
        // Compares the target GUID and then all seventeen columns, not just the two key columns.
        // Two rows with the same fabric and link names but a different description are therefore
        // unequal.
        if (object == null)
            return false;

        // Exact class comparison, so an instance never equals an instance of a subclass, even with
        // identical values.
        if (this.getClass() != object.getClass())
            return false;

        FabricLinkConfig other = (FabricLinkConfig) object;

        // A null target is treated as a null GUID. Two instances that both lack a target pass this
        // check, while one with a target and one without fail it.
        if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(),
            other.target == null ? null : other.target.getTargetGuid()))
            return false;

        if (!Objects.equals(this.fabricName, other.fabricName))
            return false;
        if (!Objects.equals(this.name, other.name))
            return false;
        // Objects.equals on Number defers to the concrete class, so Integer 1 and Long 1 are
        // unequal, as are BigDecimal 1.0 and BigDecimal 1.
        if (!Objects.equals(this.index, other.index))
            return false;
        if (!Objects.equals(this.descr, other.descr))
            return false;
        if (!Objects.equals(this.id, other.id))
            return false;
        if (!Objects.equals(this.present, other.present))
            return false;
        if (!Objects.equals(this.operStatus, other.operStatus))
            return false;
        if (!Objects.equals(this.type, other.type))
            return false;
        if (!Objects.equals(this.networkType, other.networkType))
            return false;
        if (!Objects.equals(this.end1Type, other.end1Type))
            return false;
        if (!Objects.equals(this.end1ElemID, other.end1ElemID))
            return false;
        if (!Objects.equals(this.end1Port, other.end1Port))
            return false;
        if (!Objects.equals(this.end1Addr, other.end1Addr))
            return false;
        if (!Objects.equals(this.end2Type, other.end2Type))
            return false;
        if (!Objects.equals(this.end2ElemID, other.end2ElemID))
            return false;
        if (!Objects.equals(this.end2Port, other.end2Port))
            return false;
        if (!Objects.equals(this.end2Addr, other.end2Addr))
            return false;
        return true;
    }

    /**
     * Returns a hash-code for this instance.
     * @return a hash-code for this instance.
     */
    @Override
    public int hashCode()
    {
        // Hashes exactly the values that equals compares, in the same null-safe way for the
        // target, so equal instances always get equal hash codes.
        return Objects.hash(this.target == null ? null : this.target.getTargetGuid(),
            this.fabricName, this.name, this.index, this.descr, this.id, this.present,
            this.operStatus, this.type, this.networkType, this.end1Type, this.end1ElemID,
            this.end1Port, this.end1Addr, this.end2Type, this.end2ElemID, this.end2Port,
            this.end2Addr);
    }

    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 0;

        protected String target;
        protected String fabricName;
        protected String name;

        /**
         * JPA builds key instances through this constructor and then sets the fields.
         */
        public Keys()
        {
        }

        public Keys(String target, String fabricName, String name)
        {
            this.target = target;
            this.fabricName = fabricName;
            this.name = name;
        }

        public String getTarget()
        {
            return target;
        }

        public String getFabricName()
        {
            return fabricName;
        }

        public String getName()
        {
            return name;
        }

        /**
         * Unlike the entity's equals, this compares only the three identity parts, each null-safe.
         * For example, Keys(null, "F", "L") equals another Keys(null, "F", "L").
         */
        @Override
        public boolean equals(Object object)
        {
            if (object == null)
                return false;

            if (this.getClass() != object.getClass())
                return false;

            Keys other = (Keys) object;

            return Objects.equals(target, other.target)
                && Objects.equals(fabricName, other.fabricName)
                && Objects.equals(name, other.name);
        }

        @Override
        public int hashCode()
        {
            // Consistent with Keys.equals, since it hashes the same three values.
            return Objects.hash(this.target, this.fabricName, this.name);
        }
    }
}
