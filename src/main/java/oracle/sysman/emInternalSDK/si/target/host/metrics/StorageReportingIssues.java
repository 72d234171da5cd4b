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
 * One issue met while building the storage reporting data of a host.
 * <p>
 * Configuration metric StorageReportingIssues: read-only view of MGMT$SI_HOST_STRG_RPT_ISSUES, rows cached for five minutes.
 */
@Entity(name = "Host_StorageReportingIssues")
@ReadOnly
@IdClass(StorageReportingIssues.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_HOST_STRG_RPT_ISSUES")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "StorageReportingIssues", type = "RAW")
public class StorageReportingIssues extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "StorageReportingIssues";

    public static final String NAME_DataKey = "DataKey";
    public static final String NAME_IssueType = "IssueType";
    public static final String NAME_Message = "Message";

    public static final String ENTITY_NAME = "Host_StorageReportingIssues";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_DataKey, NAME_IssueType, NAME_Message };

    @Column(name = "DATA_KEY")
    @Id
    protected String dataKey = null;

    @Column(name = "ISSUE_TYPE")
    @Id
    protected String issueType = null;

    @Column(name = "MESSAGE")
    protected String message = null;

    /**
     * For the persistence provider.
     */
    protected StorageReportingIssues()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "dataKey", "issueType", "message" })
    public StorageReportingIssues(String dataKey, String issueType, String message)
    {
        this.dataKey = dataKey;
        this.issueType = issueType;
        this.message = message;
    }

    @ColumnAttributes(columnName = "DATA_KEY", name = NAME_DataKey, type = "STRING", isKey = "TRUE")
    public String getDataKey()
    {
        return this.dataKey;
    }

    @ColumnAttributes(columnName = "ISSUE_TYPE", name = NAME_IssueType, type = "STRING", isKey = "TRUE")
    public String getIssueType()
    {
        return this.issueType;
    }

    @ColumnAttributes(columnName = "MESSAGE", name = NAME_Message, type = "STRING")
    public String getMessage()
    {
        return this.message;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("StorageReportingIssues=[");
        sb.append("dataKey=").append(getDataKey());
        sb.append(",issueType=").append(getIssueType());
        sb.append(",message=").append(getMessage());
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
        StorageReportingIssues other = (StorageReportingIssues) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(dataKey, other.dataKey)
            && Objects.equals(issueType, other.issueType)
            && Objects.equals(message, other.message);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), dataKey, issueType, message);
    }

    /**
     * Primary key: the target GUID and dataKey, issueType.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String dataKey;
        protected String issueType;

        public Keys()
        {
        }

        public Keys(String target, String dataKey, String issueType)
        {
            this.target = target;
            this.dataKey = dataKey;
            this.issueType = issueType;
        }

        public String getTarget()
        {
            return target;
        }

        public String getDataKey()
        {
            return dataKey;
        }

        public String getIssueType()
        {
            return issueType;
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
                && Objects.equals(issueType, other.issueType);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, dataKey, issueType);
        }
    }
}
