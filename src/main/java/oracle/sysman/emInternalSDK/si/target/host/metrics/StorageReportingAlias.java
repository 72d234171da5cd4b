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
 * One alias of a storage entity in the storage reporting data of a host.
 * <p>
 * Configuration metric StorageReportingAlias: read-only view of MGMT$SI_HOST_STRG_RPT_ALIAS, rows cached for five minutes.
 */
@Entity(name = "Host_StorageReportingAlias")
@ReadOnly
@IdClass(StorageReportingAlias.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_HOST_STRG_RPT_ALIAS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "StorageReportingAlias", type = "RAW")
public class StorageReportingAlias extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "StorageReportingAlias";

    public static final String NAME_DataKey = "DataKey";
    public static final String NAME_Alias = "Alias";

    public static final String ENTITY_NAME = "Host_StorageReportingAlias";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_DataKey, NAME_Alias };

    @Column(name = "DATA_KEY")
    @Id
    protected String dataKey = null;

    @Column(name = "ALIAS")
    @Id
    protected String alias = null;

    /**
     * For the persistence provider.
     */
    protected StorageReportingAlias()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "dataKey", "alias" })
    public StorageReportingAlias(String dataKey, String alias)
    {
        this.dataKey = dataKey;
        this.alias = alias;
    }

    @ColumnAttributes(columnName = "DATA_KEY", name = NAME_DataKey, type = "STRING", isKey = "TRUE")
    public String getDataKey()
    {
        return this.dataKey;
    }

    @ColumnAttributes(columnName = "ALIAS", name = NAME_Alias, type = "STRING", isKey = "TRUE")
    public String getAlias()
    {
        return this.alias;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("StorageReportingAlias=[");
        sb.append("dataKey=").append(getDataKey());
        sb.append(",alias=").append(getAlias());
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
        StorageReportingAlias other = (StorageReportingAlias) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(dataKey, other.dataKey)
            && Objects.equals(alias, other.alias);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), dataKey, alias);
    }

    /**
     * Primary key: the target GUID and dataKey, alias.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String dataKey;
        protected String alias;

        public Keys()
        {
        }

        public Keys(String target, String dataKey, String alias)
        {
            this.target = target;
            this.dataKey = dataKey;
            this.alias = alias;
        }

        public String getTarget()
        {
            return target;
        }

        public String getDataKey()
        {
            return dataKey;
        }

        public String getAlias()
        {
            return alias;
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
                && Objects.equals(dataKey, other.dataKey)
                && Objects.equals(alias, other.alias);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, dataKey, alias);
        }
    }
}
