package oracle.sysman.emInternalSDK.si.target.virtualserver.metrics;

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
 * Read-only cached entity over a view; cached rows expire after 300000 ms, that is five minutes,
 * so database changes may show up to five minutes late.
 */
@Entity(name = "OracleSiVirtualServer_PromVariablesConfig")
@ReadOnly
@IdClass(PromVariablesConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_VSVR_PROM_VARIABLES")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "PromVariablesConfig",
        type = "RAW")
public class PromVariablesConfig extends ConfigMetric implements Serializable
{
    // MetricGroupName Name
    /**
     * MetricGroup name.
     */
    public static final String METRIC_GROUP_NAME = "PromVariablesConfig";
    /**
     * The protected no-argument constructor exists for the persistence provider, which builds
     * instances by reflection before filling fields.
     */
    private static final long serialVersionUID = 1L;
    protected PromVariablesConfig()
    {
        super();
    }

    // KeyProperty Name
    /**
     * It stores promVarName. Unique name of the variable defined for
     * prometheus target's scrape configuration. This must be in sync with the
     * given list of variables in promAdditionalParams.
     */
    @Column(name = "PROM_VAR_NAME")
    @Id
    protected String promVarName = null;
    /**
     * It stores promVarValue. Value of the variable defined for prometheus
     * target's scrape configuration. This must be in sync with the given list
     * of variables in promAdditionalParams.
     */
    @Column(name = "PROM_VAR_VALUE")
    protected String promVarValue = null;

    // Column Members
    /**
     * Display name for Attribs.
     */
    public static final String NAME_PromVarName = "PromVarName";

    /**
     * Display name for Attribs.
     */
    public static final String NAME_PromVarValue = "PromVarValue";

    /**
     * Primary Key class for this entity.
     */
    public static class Keys implements Serializable
    {
        /**
         * Key classes serialize separately from the entity, so this version number is independent
         * of the outer class.
         */
        private static final long serialVersionUID = 0L;

        /**
         * the target column guid.
         */
        protected String target;
        protected String promVarName;

        /**
         * Constructor.
         */
        public Keys()
        {
            super();
        }

        /**
         * Constructor.
         * @param target  target.
         * @param promVarName Unique name of the variable defined for
         * prometheus target's scrape configuration. This must be in sync with
         * the given list of variables in promAdditionalParams.
         */
        public Keys(String target, String promVarName)
        {
            this.target = target;
            this.promVarName = promVarName;
        }

        /**
         * target value.
         * @return target
         */
        public String getTarget()
        {
            return target;
        }

        /**
         * Unique name of the variable defined for prometheus target's scrape
         * configuration. This must be in sync with the given list of variables
         * in promAdditionalParams.
         * @return promVarName
         */
        public String getPromVarName()
        {
            return promVarName;
        }

        /**
         * equals method.
         * @param object the object to compare against
         * @return true if the objects are the same
         */
        @Override
        public boolean equals(Object object)
        {
            // Key equality covers both parts, so the same variable name under two targets gives
            // two distinct keys.
            if (object == null)
            {
                return false;
            }
            if (getClass() != object.getClass())
            {
                return false;
            }
            Keys other = (Keys) object;
            if (!Objects.equals(target, other.target))
            {
                return false;
            }
            if (!Objects.equals(promVarName, other.promVarName))
            {
                return false;
            }
            return true;
        }

        /**
         * Must stay consistent with equals because the persistence cache looks up entities by this
         * key.
         */
        @Override
        public int hashCode()
        {
            return Objects.hash(target, promVarName);
        }

    }

    // KeyProperty constructor
    /**
     * Constructor.
     * @param promVarName Unique name of the variable defined for prometheus
     * target's scrape configuration. This must be in sync with the given list
     * of variables in promAdditionalParams.
     * @param promVarValue Value of the variable defined for prometheus
     * target's scrape configuration. This must be in sync with the given list
     * of variables in promAdditionalParams.
     */
    @ConstructorProperties(
            {"promVarName", "promVarValue"})
    public PromVariablesConfig(String promVarName, String promVarValue)
    {
        // The target is not set here; it stays whatever ConfigMetric gives it until the provider
        // or caller fills it, so equality for such an instance relies on a null target.
        super();
        this.promVarName = promVarName;
        this.promVarValue = promVarValue;
    }

    // KeyProperty Getter
    /**
     * Unique name of the variable defined for prometheus target's
     * scrape configuration. This must be in sync with the given list of
     * variables in promAdditionalParams.
     * @return the promVarName attribute
     */
    @ColumnAttributes(columnName = "PROM_VAR_NAME",
            isKey = "TRUE", name = "PromVarName",
            type = "STRING")
    public String getPromVarName()
    {
        return promVarName;
    }

    // ============================column geter================================
    /**
     * Value of the variable defined for prometheus target's scrape
     * configuration. This must be in sync with the given list of variables in
     * promAdditionalParams.
     * @return the promVarValue attribute
     */
    @ColumnAttributes(columnName = "PROM_VAR_VALUE", name = "PromVarValue",
            type = "STRING")
    public String getPromVarValue()
    {
        return promVarValue;
    }

    /**
     * The column names for this metric.
     */
    public static final String[] COLUMN_NAMES =
            {"PromVarName", "PromVarValue"};

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("PromVariablesConfig=[");
        sb.append("promVarName=");
        sb.append(getPromVarName());
        sb.append(",");
        sb.append("promVarValue=");
        sb.append(getPromVarValue());
        sb.append("\n]");
        return sb.toString();
    }

    /**
     * Entity equality compares the target by its GUID, not by object identity, so two loaded
     * copies of the same target still match; a null target on both sides counts as equal.
     */
    @Override
    public boolean equals(Object object)
    {
        if (object == null)
        {
            return false;
        }
        if (this.getClass() != object.getClass())
        {
            return false;
        }
        PromVariablesConfig other = (PromVariablesConfig) object;
        // Null targets are mapped to null before comparison to avoid calling getTargetGuid on a
        // missing target.
        if (!Objects.equals(target == null ? null : target.getTargetGuid(),
                other.target == null ? null : other.target.getTargetGuid()))
        {
            return false;
        }
        if (!Objects.equals(promVarName, other.promVarName))
        {
            return false;
        }
        // The value is part of equality even though it is not a key, so two rows with the same key
        // but a changed value are unequal.
        if (!Objects.equals(promVarValue, other.promVarValue))
        {
            return false;
        }
        return true;
    }

    /**
     * Uses the same GUID-based target and fields as equals, so changing one without the other
     * breaks hashed collections.
     */
    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(),
            promVarName, promVarValue);
    }

    /**
     * Entity name.
     */
    public static final String ENTITY_NAME = "OracleSiVirtualServer_" +
            "PromVariablesConfig";

}
