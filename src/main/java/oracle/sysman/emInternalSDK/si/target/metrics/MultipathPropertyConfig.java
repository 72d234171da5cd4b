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
 * One property (name and value) of a multipathing software of a host.
 * <p>
 * Configuration metric MultipathPropertyConfig: read-only view of MGMT$SI_STRG_MPATH_PROP_CFG, rows cached for five minutes.
 */
@Entity(name = "Common_MultipathPropertyConfig")
@ReadOnly
@IdClass(MultipathPropertyConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_STRG_MPATH_PROP_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "MultipathPropertyConfig", type = "RAW")
public class MultipathPropertyConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "MultipathPropertyConfig";

    public static final String NAME_MultipathType = "MultipathType";
    public static final String NAME_Name = "Name";
    public static final String NAME_Value = "Value";

    public static final String ENTITY_NAME = "Common_MultipathPropertyConfig";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_MultipathType, NAME_Name, NAME_Value };

    @Column(name = "MULTIPATH_TYPE")
    @Id
    protected String multipathType = null;

    @Column(name = "NAME")
    @Id
    protected String name = null;

    @Column(name = "VALUE")
    protected String value = null;

    /**
     * For the persistence provider.
     */
    protected MultipathPropertyConfig()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "multipathType", "name", "value" })
    public MultipathPropertyConfig(String multipathType, String name, String value)
    {
        this.multipathType = multipathType;
        this.name = name;
        this.value = value;
    }

    @ColumnAttributes(columnName = "MULTIPATH_TYPE", name = NAME_MultipathType, type = "STRING", isKey = "TRUE")
    public String getMultipathType()
    {
        return this.multipathType;
    }

    @ColumnAttributes(columnName = "NAME", name = NAME_Name, type = "STRING", isKey = "TRUE")
    public String getName()
    {
        return this.name;
    }

    @ColumnAttributes(columnName = "VALUE", name = NAME_Value, type = "STRING")
    public String getValue()
    {
        return this.value;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("MultipathPropertyConfig=[");
        sb.append("multipathType=").append(getMultipathType());
        sb.append(",name=").append(getName());
        sb.append(",value=").append(getValue());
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
        MultipathPropertyConfig other = (MultipathPropertyConfig) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(multipathType, other.multipathType)
            && Objects.equals(name, other.name)
            && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), multipathType, name, value);
    }

    /**
     * Primary key: the target GUID and multipathType, name.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String multipathType;
        protected String name;

        public Keys()
        {
        }

        public Keys(String target, String multipathType, String name)
        {
            this.target = target;
            this.multipathType = multipathType;
            this.name = name;
        }

        public String getTarget()
        {
            return target;
        }

        public String getMultipathType()
        {
            return multipathType;
        }

        public String getName()
        {
            return name;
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
                && Objects.equals(multipathType, other.multipathType)
                && Objects.equals(name, other.name);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, multipathType, name);
        }
    }
}
