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
 * One value of the storage reporting data of a host.
 * <p>
 * Configuration metric StorageReportingData: read-only view of MGMT$SI_HOST_STRG_RPT_DATA, rows cached for five minutes.
 */
@Entity(name = "Host_StorageReportingData")
@ReadOnly
@IdClass(StorageReportingData.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_HOST_STRG_RPT_DATA")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "StorageReportingData", type = "RAW")
public class StorageReportingData extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "StorageReportingData";

    public static final String NAME_DataKey = "DataKey";
    public static final String NAME_Name = "Name";
    public static final String NAME_Value = "Value";

    public static final String ENTITY_NAME = "Host_StorageReportingData";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_DataKey, NAME_Name, NAME_Value };

    @Column(name = "DATA_KEY")
    @Id
    protected String dataKey = null;

    @Column(name = "NAME")
    @Id
    protected String name = null;

    @Column(name = "VALUE")
    protected String value = null;

    /**
     * For the persistence provider.
     */
    protected StorageReportingData()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "dataKey", "name", "value" })
    public StorageReportingData(String dataKey, String name, String value)
    {
        this.dataKey = dataKey;
        this.name = name;
        this.value = value;
    }

    @ColumnAttributes(columnName = "DATA_KEY", name = NAME_DataKey, type = "STRING", isKey = "TRUE")
    public String getDataKey()
    {
        return this.dataKey;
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
        sb.append("StorageReportingData=[");
        sb.append("dataKey=").append(getDataKey());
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
        StorageReportingData other = (StorageReportingData) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(dataKey, other.dataKey)
            && Objects.equals(name, other.name)
            && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), dataKey, name, value);
    }

    /**
     * Primary key: the target GUID and dataKey, name.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String dataKey;
        protected String name;

        public Keys()
        {
        }

        public Keys(String target, String dataKey, String name)
        {
            this.target = target;
            this.dataKey = dataKey;
            this.name = name;
        }

        public String getTarget()
        {
            return target;
        }

        public String getDataKey()
        {
            return dataKey;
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
                && Objects.equals(dataKey, other.dataKey)
                && Objects.equals(name, other.name);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, dataKey, name);
        }
    }
}
