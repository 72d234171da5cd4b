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
 * One path of a multipath pseudo disk of a host and the state of the path.
 * <p>
 * Configuration metric PseudoDiskPathConfig: read-only view of MGMT$SI_STRG_PSEUDO_DISK_PATH, rows cached for five minutes.
 */
@Entity(name = "Common_PseudoDiskPathConfig")
@ReadOnly
@IdClass(PseudoDiskPathConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_STRG_PSEUDO_DISK_PATH")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "PseudoDiskPathConfig", type = "RAW")
public class PseudoDiskPathConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "PseudoDiskPathConfig";

    public static final String NAME_PseudoDiskName = "PseudoDiskName";
    public static final String NAME_DiskPath = "DiskPath";
    public static final String NAME_PathState = "PathState";

    public static final String ENTITY_NAME = "Common_PseudoDiskPathConfig";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_PseudoDiskName, NAME_DiskPath, NAME_PathState };

    @Column(name = "PSEUDO_DISK_NAME")
    @Id
    protected String pseudoDiskName = null;

    @Column(name = "DISK_PATH")
    @Id
    protected String diskPath = null;

    @Column(name = "PATH_STATE")
    protected String pathState = null;

    /**
     * For the persistence provider.
     */
    protected PseudoDiskPathConfig()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "pseudoDiskName", "diskPath", "pathState" })
    public PseudoDiskPathConfig(String pseudoDiskName, String diskPath, String pathState)
    {
        this.pseudoDiskName = pseudoDiskName;
        this.diskPath = diskPath;
        this.pathState = pathState;
    }

    @ColumnAttributes(columnName = "PSEUDO_DISK_NAME", name = NAME_PseudoDiskName, type = "STRING", isKey = "TRUE")
    public String getPseudoDiskName()
    {
        return this.pseudoDiskName;
    }

    @ColumnAttributes(columnName = "DISK_PATH", name = NAME_DiskPath, type = "STRING", isKey = "TRUE")
    public String getDiskPath()
    {
        return this.diskPath;
    }

    @ColumnAttributes(columnName = "PATH_STATE", name = NAME_PathState, type = "STRING")
    public String getPathState()
    {
        return this.pathState;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("PseudoDiskPathConfig=[");
        sb.append("pseudoDiskName=").append(getPseudoDiskName());
        sb.append(",diskPath=").append(getDiskPath());
        sb.append(",pathState=").append(getPathState());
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
        PseudoDiskPathConfig other = (PseudoDiskPathConfig) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(pseudoDiskName, other.pseudoDiskName)
            && Objects.equals(diskPath, other.diskPath)
            && Objects.equals(pathState, other.pathState);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), pseudoDiskName, diskPath, pathState);
    }

    /**
     * Primary key: the target GUID and pseudoDiskName, diskPath.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String pseudoDiskName;
        protected String diskPath;

        public Keys()
        {
        }

        public Keys(String target, String pseudoDiskName, String diskPath)
        {
            this.target = target;
            this.pseudoDiskName = pseudoDiskName;
            this.diskPath = diskPath;
        }

        public String getTarget()
        {
            return target;
        }

        public String getPseudoDiskName()
        {
            return pseudoDiskName;
        }

        public String getDiskPath()
        {
            return diskPath;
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
                && Objects.equals(pseudoDiskName, other.pseudoDiskName)
                && Objects.equals(diskPath, other.diskPath);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, pseudoDiskName, diskPath);
        }
    }
}
