package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * Limits of the ZFS adaptive replacement cache (ARC) of a host.
 * <p>
 * Configuration metric ZfsArcCacheConfig: read-only view of MGMT$SI_HOST_ZFS_ARC_CFG, rows cached for five minutes.
 */
@Entity(name = "Host_ZfsArcCacheConfig")
@ReadOnly
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_HOST_ZFS_ARC_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "ZfsArcCacheConfig", type = "RAW")
public class ZfsArcCacheConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "ZfsArcCacheConfig";

    public static final String NAME_ZfsArcMinInMB = "ZfsArcMinInMB";
    public static final String NAME_ZfsArcMaxInMB = "ZfsArcMaxInMB";
    public static final String NAME_ZfsArcMetaLimitInMB = "ZfsArcMetaLimitInMB";

    public static final String ENTITY_NAME = "Host_ZfsArcCacheConfig";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_ZfsArcMinInMB, NAME_ZfsArcMaxInMB, NAME_ZfsArcMetaLimitInMB };

    @Column(name = "ZFS_ARC_MIN_IN_MB")
    protected Number zfsArcMinInMB = null;

    @Column(name = "ZFS_ARC_MAX_IN_MB")
    protected Number zfsArcMaxInMB = null;

    @Column(name = "ZFS_ARC_META_LIMIT_IN_MB")
    protected Number zfsArcMetaLimitInMB = null;

    /**
     * For the persistence provider.
     */
    protected ZfsArcCacheConfig()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "zfsArcMinInMB", "zfsArcMaxInMB", "zfsArcMetaLimitInMB" })
    public ZfsArcCacheConfig(Number zfsArcMinInMB, Number zfsArcMaxInMB, Number zfsArcMetaLimitInMB)
    {
        this.zfsArcMinInMB = zfsArcMinInMB;
        this.zfsArcMaxInMB = zfsArcMaxInMB;
        this.zfsArcMetaLimitInMB = zfsArcMetaLimitInMB;
    }

    @ColumnAttributes(columnName = "ZFS_ARC_MIN_IN_MB", name = NAME_ZfsArcMinInMB, type = "NUMBER")
    public Number getZfsArcMinInMB()
    {
        return this.zfsArcMinInMB;
    }

    @ColumnAttributes(columnName = "ZFS_ARC_MAX_IN_MB", name = NAME_ZfsArcMaxInMB, type = "NUMBER")
    public Number getZfsArcMaxInMB()
    {
        return this.zfsArcMaxInMB;
    }

    @ColumnAttributes(columnName = "ZFS_ARC_META_LIMIT_IN_MB", name = NAME_ZfsArcMetaLimitInMB, type = "NUMBER")
    public Number getZfsArcMetaLimitInMB()
    {
        return this.zfsArcMetaLimitInMB;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("ZfsArcCacheConfig=[");
        sb.append("zfsArcMinInMB=").append(getZfsArcMinInMB());
        sb.append(",zfsArcMaxInMB=").append(getZfsArcMaxInMB());
        sb.append(",zfsArcMetaLimitInMB=").append(getZfsArcMetaLimitInMB());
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
        ZfsArcCacheConfig other = (ZfsArcCacheConfig) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(zfsArcMinInMB, other.zfsArcMinInMB)
            && Objects.equals(zfsArcMaxInMB, other.zfsArcMaxInMB)
            && Objects.equals(zfsArcMetaLimitInMB, other.zfsArcMetaLimitInMB);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), zfsArcMinInMB, zfsArcMaxInMB, zfsArcMetaLimitInMB);
    }
}
