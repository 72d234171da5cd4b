/*
 * Maps each row of the MGMT$SI_FABRIC_MGMT_GATEWAY view to a read-only, cached JPA entity for one
 * management gateway in a fabric, keyed by fabric name and gateway name. Values enter only through
 * the six-argument constructor or the JPA provider. They leave through getters annotated with
 * their source column and metric column name. A lazy relation joins each gateway to its parent
 * fabric row on target GUID and fabric name. Keys is the @IdClass identity type, while the
 * entity's own equals and hashCode use the target GUID and all six columns.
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

/**
 * Five-minute cache (300000 ms) and no writes back to the view, with JAXB reading the getters.
 */
@Entity(name = "Common_FabricMgmtGatewayConfig")
@ReadOnly
@IdClass(FabricMgmtGatewayConfig.Keys.class)
@Cacheable(true)
@Cache(
    expiry = 300000)
@Table(
    name = "MGMT$SI_FABRIC_MGMT_GATEWAY")
@XmlAccessorType(
    XmlAccessType.PROPERTY)
@MetricAttributes(
    name = "FabricMgmtGatewayConfig",
    config = "TRUE",
    type = "RAW")
public class FabricMgmtGatewayConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static final String METRIC_GROUP_NAME = "FabricMgmtGatewayConfig";

    /**
     * Required by JPA to build instances from query results, and it leaves every field null.
     */
    protected FabricMgmtGatewayConfig()
    {
    }// * Dummy constructor for JPA*/
    @Column(
        name = "FABRIC_NAME")
    @Id
    protected String fabricName = null;
    /**
     * The key property is called name but reads GW_NAME.
     */
    @Column(
        name = "GW_NAME")
    @Id
    protected String name = null;
    @Column(
        name = "IDX")
    protected Number index = null;
    @Column(
        name = "ID")
    protected Number id = null;
    /**
     * Unlike the link entity, whose endpoint element ids are strings, this element id is numeric.
     */
    @Column(
        name = "ELEM_ID")
    protected Number elemId = null;
    /**
     * The property gatewayType reads the column TYPE and is reported as GatewayType.
     */
    @Column(
        name = "TYPE")
    protected String gatewayType = null;
    /**
     * The lazy parent relation shares FABRIC_NAME with the key column, so the gateway's fabric
     * name also chooses its parent row.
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
    public static final String NAME_Id = "Id";
    public static final String NAME_ElemId = "ElemId";
    public static final String NAME_GatewayType = "GatewayType";

    public static final String ENTITY_NAME = "OracleSiServer_FabricMgmtGatewayConfig";

    /**
     * The order must stay aligned with the parameter list below.
     */
    @ConstructorProperties({
        "fabricName", "name", "index", "id", "elemId", "gatewayType"
    })
    public FabricMgmtGatewayConfig(String fabricName, String name, Number index, Number id,
        Number elemId, String gatewayType)
    {
        // Neither the parent relation nor any inherited target state is set here.
        super();
        this.fabricName = fabricName;
        this.name = name;
        this.index = index;
        this.id = id;
        this.elemId = elemId;
        this.gatewayType = gatewayType;
    }

    /**
     * Only FabricName and Name carry isKey.
     */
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
        columnName = "GW_NAME",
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
        columnName = "ID",
        name = "Id",
        type = "NUMBER")
    public Number getId()
    {
        return id;
    }

    @ColumnAttributes(
        columnName = "ELEM_ID",
        name = "ElemId",
        type = "NUMBER")
    public Number getElemId()
    {
        return elemId;
    }

    @ColumnAttributes(
        columnName = "TYPE",
        name = "GatewayType",
        type = "STRING")
    public String getGatewayType()
    {
        return gatewayType;
    }

    /**
     * May load the fabric row on first access, because the relation is declared lazy.
     */
    public FabricInfoConfig getParentMetricFabricInfoConfig()
    {
        return parentFabricInfoConfig;
    }

    /**
     * Six names in constructor order.
     */
    public static final String[] COLUMN_NAMES = { NAME_FabricName, NAME_Name, NAME_Index, NAME_Id,
        NAME_ElemId, NAME_GatewayType };

    /**
     * Returns a string representation of the object.
     * @return a string representation of the object.
     */
    @Override
    public String toString()
    {
        // Prints the six columns in constructor order, with nulls shown as null and a newline
        // before the closing bracket.
        StringBuilder sb = new StringBuilder();
        sb.append("FabricMgmtGatewayConfig=[");
        sb.append("fabricName=");
        sb.append(this.getFabricName());
        sb.append(",");
        sb.append("name=");
        sb.append(this.getName());
        sb.append(",");
        sb.append("index=");
        sb.append(this.getIndex());
        sb.append(",");
        sb.append("id=");
        sb.append(this.getId());
        sb.append(",");
        sb.append("elemId=");
        sb.append(this.getElemId());
        sb.append(",");
        sb.append("gatewayType=");
        sb.append(this.getGatewayType());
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
        if (object == null)
            return false;

        if (this.getClass() != object.getClass())
            return false;

        FabricMgmtGatewayConfig other = (FabricMgmtGatewayConfig) object;

        // The target GUID counts as null when there is no target, so two targetless gateways can
        // still be equal.
        if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(),
            other.target == null ? null : other.target.getTargetGuid()))
            return false;

        // All six columns are compared. A differing index or type makes two otherwise same-keyed
        // gateways unequal, and Number values of different classes (Integer 3 against Long 3) also
        // compare unequal.
        if (!Objects.equals(this.fabricName, other.fabricName))
            return false;
        if (!Objects.equals(this.name, other.name))
            return false;
        if (!Objects.equals(this.index, other.index))
            return false;
        if (!Objects.equals(this.id, other.id))
            return false;
        if (!Objects.equals(this.elemId, other.elemId))
            return false;
        if (!Objects.equals(this.gatewayType, other.gatewayType))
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
        // Built from the same seven values that equals checks, keeping the hash code consistent
        // with equals.
        return Objects.hash(this.target == null ? null : this.target.getTargetGuid(),
            this.fabricName, this.name, this.index, this.id, this.elemId, this.gatewayType);
    }

    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 0;

        protected String target;
        protected String fabricName;
        protected String name;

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
         * Equality by the three identity parts only, each compared null-safe.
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
            return Objects.hash(this.target, this.fabricName, this.name);
        }
    }
}
