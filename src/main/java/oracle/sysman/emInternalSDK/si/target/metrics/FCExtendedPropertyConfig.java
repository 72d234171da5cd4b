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
 * One further property (name and value) of a fibre channel port of a host.
 * <p>
 * Configuration metric FCExtendedPropertyConfig: read-only view of MGMT$SI_STRG_FC_EXT_PROP_CFG, rows cached for five minutes.
 */
@Entity(name = "Common_FCExtendedPropertyConfig")
@ReadOnly
@IdClass(FCExtendedPropertyConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_STRG_FC_EXT_PROP_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "FCExtendedPropertyConfig", type = "RAW")
public class FCExtendedPropertyConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "FCExtendedPropertyConfig";

    public static final String NAME_Identifier = "Identifier";
    public static final String NAME_Name = "Name";
    public static final String NAME_Value = "Value";

    public static final String ENTITY_NAME = "Common_FCExtendedPropertyConfig";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Identifier, NAME_Name, NAME_Value };

    @Column(name = "IDENTIFIER")
    @Id
    protected String identifier = null;

    @Column(name = "NAME")
    @Id
    protected String name = null;

    @Column(name = "VALUE")
    protected String value = null;

    /**
     * For the persistence provider.
     */
    protected FCExtendedPropertyConfig()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "identifier", "name", "value" })
    public FCExtendedPropertyConfig(String identifier, String name, String value)
    {
        this.identifier = identifier;
        this.name = name;
        this.value = value;
    }

    @ColumnAttributes(columnName = "IDENTIFIER", name = NAME_Identifier, type = "STRING", isKey = "TRUE")
    public String getIdentifier()
    {
        return this.identifier;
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
        sb.append("FCExtendedPropertyConfig=[");
        sb.append("identifier=").append(getIdentifier());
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
        FCExtendedPropertyConfig other = (FCExtendedPropertyConfig) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(identifier, other.identifier)
            && Objects.equals(name, other.name)
            && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), identifier, name, value);
    }

    /**
     * Primary key: the target GUID and identifier, name.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String identifier;
        protected String name;

        public Keys()
        {
        }

        public Keys(String target, String identifier, String name)
        {
            this.target = target;
            this.identifier = identifier;
            this.name = name;
        }

        public String getTarget()
        {
            return target;
        }

        public String getIdentifier()
        {
            return identifier;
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
                && Objects.equals(identifier, other.identifier)
                && Objects.equals(name, other.name);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, identifier, name);
        }
    }
}
