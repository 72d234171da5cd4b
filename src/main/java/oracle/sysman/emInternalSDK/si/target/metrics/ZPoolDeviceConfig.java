/*
 * Maps rows of MGMT$SI_HOST_ZPOOL_DEV_CFG to a read-only, cached entity holding a pool name, a
 * device id and that device's vdev id and vdev type id. The persistence provider identifies a row
 * by the nested Keys class: target, pool name and device id. Each row reaches the
 * ZPoolSummaryConfig row for its pool lazily, through the CM_TARGET_GUID and NAME columns. The
 * getters carry ColumnAttributes metadata for the metric columns. equals and hashCode agree on one
 * set of values, so instances work as hash keys.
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
 * ReadOnly keeps the provider from writing changes back. The shared cache expires entries 300000
 * ms (five minutes) after they are read, so a row changed in the database can be served stale for
 * up to that long.
 */
@Entity(name="Common_ZPoolDeviceConfig")
@ReadOnly()
@IdClass(oracle.sysman.emInternalSDK.si.target.metrics.ZPoolDeviceConfig.Keys.class)

@Cacheable(true)
@Cache(expiry   = 300000)
@Table(name="MGMT$SI_HOST_ZPOOL_DEV_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)

@MetricAttributes(config = "TRUE",
  name = "ZPoolDeviceConfig",
  type = "RAW")
public class ZPoolDeviceConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;
    public static final String METRIC_GROUP_NAME="ZPoolDeviceConfig";

    /**
     * The provider needs this no-arg form to build instances while loading rows; every field stays
     * null until it is filled in.
     */
    protected ZPoolDeviceConfig()
    {
        super();
    }

    /**
     * Key part together with devIdentifier and the target. The same NAME column also drives the
     * join to the parent summary row below.
     */
    @Column(name="NAME")
    @Id
    protected String name = null;

    @Column(name="DEV_ID")
    @Id
    protected String devIdentifier = null;

    @Column(name="VDEV_ID")
    protected String VDevIdentifier = null;

    @Column(name="VDEV_TYPE_ID")
    protected String VDevTypeIdentifier = null;

    /**
     * Loaded only on first access. The join reuses CM_TARGET_GUID and NAME, so a device row points
     * at the summary row with the same target and pool name.
     */
    @ManyToOne(fetch=FetchType.LAZY)
    @PrimaryKeyJoinColumns({
        @PrimaryKeyJoinColumn(name="CM_TARGET_GUID", referencedColumnName="CM_TARGET_GUID"),
        @PrimaryKeyJoinColumn(name="NAME", referencedColumnName="NAME")
    })
    protected ZPoolSummaryConfig parentZPoolSummaryConfig = null;

    public static final String NAME_Name = "Name";
    public static final String NAME_DevIdentifier = "DevIdentifier";
    public static final String NAME_VDevIdentifier = "VDevIdentifier";
    public static final String NAME_VDevTypeIdentifier = "VDevTypeIdentifier";
    public static final String ENTITY_NAME="OracleSiZfssaStorageServer_ZPoolDeviceConfig";

    /**
     * Ties each parameter, in order, to the bean property of that name, so bean tools can rebuild
     * an instance from its getters; the target and the parent are left unset.
     */
    @ConstructorProperties({ "name","devIdentifier","VDevIdentifier","VDevTypeIdentifier"})
    public ZPoolDeviceConfig(String name, String devIdentifier, String VDevIdentifier, String VDevTypeIdentifier)
    {
        this.name = name;
        this.devIdentifier = devIdentifier;
        this.VDevIdentifier = VDevIdentifier;
        this.VDevTypeIdentifier = VDevTypeIdentifier;
    }

    @ColumnAttributes(columnName = "NAME", name = NAME_Name, type = "STRING", isKey="TRUE", componentType="oracle_si_zpool_zfssa" )
    public String getName()
    {
        return name;
    }

    @ColumnAttributes(columnName = "DEV_ID", name = NAME_DevIdentifier, type = "STRING", isKey="TRUE"  )
    public String getDevIdentifier()
    {
        return devIdentifier;
    }

    @ColumnAttributes(columnName = "VDEV_ID", name = NAME_VDevIdentifier, type = "STRING"   )
    public String getVDevIdentifier()
    {
        return VDevIdentifier;
    }

    @ColumnAttributes(columnName = "VDEV_TYPE_ID", name = NAME_VDevTypeIdentifier, type = "STRING"   )
    public String getVDevTypeIdentifier()
    {
        return VDevTypeIdentifier;
    }

    public ZPoolSummaryConfig getParentMetricZPoolSummaryConfig()
    {
        return this.parentZPoolSummaryConfig;
    }

    /**
     * Same order as the constructor parameters.
     */
    public static final String[] COLUMN_NAMES = { NAME_Name , NAME_DevIdentifier , NAME_VDevIdentifier , NAME_VDevTypeIdentifier };

    @Override
    public String toString()
    {
        // With name "p1", devIdentifier "d1" and both vdev values null, this yields
        // ZPoolDeviceConfig=[name=p1,devIdentifier=d1,VDevIdentifier=null,VDevTypeIdentifier=null,
        // then a newline and "]".
        final StringBuilder sb = new StringBuilder();
        sb.append("ZPoolDeviceConfig").append("=[");

        sb.append("name").append("=").append(this.getName()).append(",");
        sb.append("devIdentifier").append("=").append(this.getDevIdentifier()).append(",");
        sb.append("VDevIdentifier").append("=").append(this.getVDevIdentifier()).append(",");
        sb.append("VDevTypeIdentifier").append("=").append(this.getVDevTypeIdentifier());
        sb.append("\n").append("]");
        return sb.toString();
    }

    @Override
  public boolean equals(Object object)
    {
        if (object == null) return false;
        // Needs an exact class match, so an instance of a subclass never equals this one.
        if (getClass() != object.getClass()) {
          return false;
        }
        final ZPoolDeviceConfig other = (ZPoolDeviceConfig)object;
        // Targets compare by GUID only, and a missing target counts as a null GUID, so two
        // instances without targets pass this step. The lazy parent is never read here, so equals
        // does not trigger its load.
        if (!(Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid()))) return false;
        if (!(Objects.equals(this.name, other.name))) return false;
        if (!(Objects.equals(this.devIdentifier, other.devIdentifier))) return false;
        if (!(Objects.equals(this.VDevIdentifier, other.VDevIdentifier))) return false;
        if (!(Objects.equals(this.VDevTypeIdentifier, other.VDevTypeIdentifier))) return false;
        return true;
    }

  @Override
  public int hashCode()
      {
        // Hashes the same five values that equals compares, so equal instances get equal hash
        // codes.
        return Objects.hash( this.target == null ? null : this.target.getTargetGuid(), this.name, this.devIdentifier, this.VDevIdentifier, this.VDevTypeIdentifier );
      }

    /**
     * Composite identity the provider uses for lookups and caching. Under IdClass rules, its field
     * names must match the entity's id attribute names.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 0L;

        protected String target;
        protected String name;
        protected String devIdentifier;

        /**
         * No-arg form for the provider and for serialization; all three fields start null.
         */
        public Keys()
        {
            // no-op
        }

        public Keys(final String target, final String name, final String devIdentifier)
        {
            this.target = target;
            this.name = name;
            this.devIdentifier = devIdentifier;
        }

        public String getTarget()
        {
            return target;
        }

        public String getName()
        {
            return name;
        }

        public String getDevIdentifier()
        {
            return devIdentifier;
        }

        @Override
        public boolean equals(Object object)
        {
            if (object == null) return false;
            if (this.getClass() != object.getClass())
            {
                return false;
            }
            Keys other = (Keys) object;
            // Field by field and null-safe, so two keys whose fields are all null are equal.
            if (!(Objects.equals(this.target, other.target))) return false;
            if (!(Objects.equals(this.name, other.name))) return false;
            if (!(Objects.equals(this.devIdentifier, other.devIdentifier))) return false;
            return true;
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(this.target, this.name, this.devIdentifier);
        }
    }
}
