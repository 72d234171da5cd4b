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
 * One key of the storage reporting data of a host.
 * <p>
 * Configuration metric StorageReportingKeys: read-only view of MGMT$SI_HOST_STRG_RPT_KEYS, rows cached for five minutes.
 */
@Entity(name = "Host_StorageReportingKeys")
@ReadOnly
@IdClass(StorageReportingKeys.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_HOST_STRG_RPT_KEYS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "StorageReportingKeys", type = "RAW")
public class StorageReportingKeys extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "StorageReportingKeys";

    public static final String NAME_DataKey = "DataKey";
    public static final String NAME_KeyType = "KeyType";
    public static final String NAME_KeyValue = "KeyValue";

    public static final String ENTITY_NAME = "Host_StorageReportingKeys";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_DataKey, NAME_KeyType, NAME_KeyValue };

    @Column(name = "DATA_KEY")
    @Id
    protected String dataKey = null;

    @Column(name = "KEY_TYPE")
    protected String keyType = null;

    @Column(name = "KEY_VALUE")
    protected String keyValue = null;

    /**
     * For the persistence provider.
     */
    protected StorageReportingKeys()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "dataKey", "keyType", "keyValue" })
    public StorageReportingKeys(String dataKey, String keyType, String keyValue)
    {
        this.dataKey = dataKey;
        this.keyType = keyType;
        this.keyValue = keyValue;
    }

    @ColumnAttributes(columnName = "DATA_KEY", name = NAME_DataKey, type = "STRING", isKey = "TRUE")
    public String getDataKey()
    {
        return this.dataKey;
    }

    @ColumnAttributes(columnName = "KEY_TYPE", name = NAME_KeyType, type = "STRING")
    public String getKeyType()
    {
        return this.keyType;
    }

    @ColumnAttributes(columnName = "KEY_VALUE", name = NAME_KeyValue, type = "STRING")
    public String getKeyValue()
    {
        return this.keyValue;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("StorageReportingKeys=[");
        sb.append("dataKey=").append(getDataKey());
        sb.append(",keyType=").append(getKeyType());
        sb.append(",keyValue=").append(getKeyValue());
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
        StorageReportingKeys other = (StorageReportingKeys) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(dataKey, other.dataKey)
            && Objects.equals(keyType, other.keyType)
            && Objects.equals(keyValue, other.keyValue);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), dataKey, keyType, keyValue);
    }

    /**
     * Primary key: the target GUID and dataKey.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String dataKey;

        public Keys()
        {
        }

        public Keys(String target, String dataKey)
        {
            this.target = target;
            this.dataKey = dataKey;
        }

        public String getTarget()
        {
            return target;
        }

        public String getDataKey()
        {
            return dataKey;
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
                && Objects.equals(dataKey, other.dataKey);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, dataKey);
        }
    }
}
