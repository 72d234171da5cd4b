/*
 * Maps each row of MGMT$SI_HOST_ZPOOL_SUMMARY_CFG to a read-only, cached entity holding one pool's
 * extended settings: alternate root, boot file system, cache file location, version, profile and
 * several numeric flags. The provider identifies a row by the nested Keys class, which holds only
 * the target and the pool name, so there is one row per pool name per target. Each row reaches the
 * ZPoolSummaryConfig row with the same key lazily, through the CM_TARGET_GUID and NAME columns.
 * equals and hashCode cover the target GUID and all eleven column values, but not the parent link.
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
 * ReadOnly stops the provider from writing changes back. The shared cache expires entries 300000
 * ms (five minutes) after loading, so a changed row can be served stale for up to that long.
 */
@Entity(name="Common_ZPoolExtendedSummaryConfig")
@ReadOnly()
@IdClass(oracle.sysman.emInternalSDK.si.target.metrics.ZPoolExtendedSummaryConfig.Keys.class)

@Cacheable(true)
@Cache(expiry   = 300000)
@Table(name="MGMT$SI_HOST_ZPOOL_SUMMARY_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)

@MetricAttributes(config = "TRUE",
  name = "ZPoolExtendedSummaryConfig",
  type = "RAW")
public class ZPoolExtendedSummaryConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;
    public static final String METRIC_GROUP_NAME="ZPoolExtendedSummaryConfig";

    /**
     * Used by the provider when loading rows; every field stays null until it is populated.
     */
    protected ZPoolExtendedSummaryConfig()
    {
        super();
    }

    @Column(name="NAME")
    @Id
    protected String name = null;

    @Column(name="ALT_ROOT")
    protected String altRoot = null;

    /**
     * Numeric columns are held as Number, and the concrete subclass is whatever the provider or
     * caller supplies. equals uses that subclass's own equals, so an Integer 1 and a Long 1
     * compare unequal.
     */
    @Column(name="AUTO_REPLACE")
    protected Number autoReplace = null;

    @Column(name="BOOT_FS")
    protected String bootFS = null;

    @Column(name="CACHE_FILE_LOC")
    protected String cacheFileLocation = null;

    @Column(name="DEDUP_DITTO")
    protected Number dedupDitto = null;

    @Column(name="DELEGATION")
    protected Number delegation = null;

    @Column(name="FAIL_MODE")
    protected Number failMode = null;

    @Column(name="LIST_SNAPSHOTS")
    protected Number listSnapshots = null;

    @Column(name="VERSION")
    protected String version = null;

    @Column(name="PROFILE")
    protected String profile = null;

    /**
     * Fetched only on first access. The join reuses CM_TARGET_GUID and the same NAME column as
     * this entity's key, so the parent is the summary row for the same target and pool.
     */
    @ManyToOne(fetch=FetchType.LAZY)
    @PrimaryKeyJoinColumns({
        @PrimaryKeyJoinColumn(name="CM_TARGET_GUID", referencedColumnName="CM_TARGET_GUID"),
        @PrimaryKeyJoinColumn(name="NAME", referencedColumnName="NAME")
    })
    protected ZPoolSummaryConfig parentZPoolSummaryConfig = null;

    public static final String NAME_Name = "Name";
    public static final String NAME_AltRoot = "AltRoot";
    public static final String NAME_AutoReplace = "AutoReplace";
    public static final String NAME_BootFS = "BootFS";
    public static final String NAME_CacheFileLocation = "CacheFileLocation";
    public static final String NAME_DedupDitto = "DedupDitto";
    public static final String NAME_Delegation = "Delegation";
    public static final String NAME_FailMode = "FailMode";
    public static final String NAME_ListSnapshots = "ListSnapshots";
    public static final String NAME_Version = "Version";
    public static final String NAME_Profile = "Profile";
    public static final String ENTITY_NAME="OracleSiZfssaStorageServer_ZPoolExtendedSummaryConfig";

    /**
     * Maps the eleven parameters, in order, to bean properties of the same names. The target and
     * the parent stay unset, so the target GUID seen by equals and hashCode is null for objects
     * built this way.
     */
    @ConstructorProperties({ "name","altRoot","autoReplace","bootFS","cacheFileLocation","dedupDitto","delegation","failMode","listSnapshots","version","profile"})
    public ZPoolExtendedSummaryConfig(String name, String altRoot, Number autoReplace, String bootFS, String cacheFileLocation, Number dedupDitto, Number delegation, Number failMode, Number listSnapshots, String version, String profile)
    {
        this.name = name;
        this.altRoot = altRoot;
        this.autoReplace = autoReplace;
        this.bootFS = bootFS;
        this.cacheFileLocation = cacheFileLocation;
        this.dedupDitto = dedupDitto;
        this.delegation = delegation;
        this.failMode = failMode;
        this.listSnapshots = listSnapshots;
        this.version = version;
        this.profile = profile;
    }

    @ColumnAttributes(columnName = "NAME", name = NAME_Name, type = "STRING", isKey="TRUE", componentType="oracle_si_zpool_zfssa" )
    public String getName()
    {
        return name;
    }

    @ColumnAttributes(columnName = "ALT_ROOT", name = NAME_AltRoot, type = "STRING"   )
    public String getAltRoot()
    {
        return altRoot;
    }

    @ColumnAttributes(columnName = "AUTO_REPLACE", name = NAME_AutoReplace, type = "NUMBER"   )
    public Number getAutoReplace()
    {
        return autoReplace;
    }

    @ColumnAttributes(columnName = "BOOT_FS", name = NAME_BootFS, type = "STRING"   )
    public String getBootFS()
    {
        return bootFS;
    }

    @ColumnAttributes(columnName = "CACHE_FILE_LOC", name = NAME_CacheFileLocation, type = "STRING"   )
    public String getCacheFileLocation()
    {
        return cacheFileLocation;
    }

    @ColumnAttributes(columnName = "DEDUP_DITTO", name = NAME_DedupDitto, type = "NUMBER"   )
    public Number getDedupDitto()
    {
        return dedupDitto;
    }

    @ColumnAttributes(columnName = "DELEGATION", name = NAME_Delegation, type = "NUMBER"   )
    public Number getDelegation()
    {
        return delegation;
    }

    @ColumnAttributes(columnName = "FAIL_MODE", name = NAME_FailMode, type = "NUMBER"   )
    public Number getFailMode()
    {
        return failMode;
    }

    @ColumnAttributes(columnName = "LIST_SNAPSHOTS", name = NAME_ListSnapshots, type = "NUMBER"   )
    public Number getListSnapshots()
    {
        return listSnapshots;
    }

    @ColumnAttributes(columnName = "VERSION", name = NAME_Version, type = "STRING"   )
    public String getVersion()
    {
        return version;
    }

    @ColumnAttributes(columnName = "PROFILE", name = NAME_Profile, type = "STRING"   )
    public String getProfile()
    {
        return profile;
    }

    public ZPoolSummaryConfig getParentMetricZPoolSummaryConfig()
    {
        return this.parentZPoolSummaryConfig;
    }

    /**
     * Same order as the constructor parameters and the NAME_ constants.
     */
    public static final String[] COLUMN_NAMES = { NAME_Name , NAME_AltRoot , NAME_AutoReplace , NAME_BootFS , NAME_CacheFileLocation , NAME_DedupDitto , NAME_Delegation , NAME_FailMode , NAME_ListSnapshots , NAME_Version , NAME_Profile };

    @Override
    public String toString()
    {
        // Null values print as "null". With name "p1" and every other value null, the text runs
        // ZPoolExtendedSummaryConfig=[name=p1,altRoot=null, … ,profile=null, then a newline and
        // "]".
        final StringBuilder sb = new StringBuilder();
        sb.append("ZPoolExtendedSummaryConfig").append("=[");

        sb.append("name").append("=").append(this.getName()).append(",");
        sb.append("altRoot").append("=").append(this.getAltRoot()).append(",");
        sb.append("autoReplace").append("=").append(this.getAutoReplace()).append(",");
        sb.append("bootFS").append("=").append(this.getBootFS()).append(",");
        sb.append("cacheFileLocation").append("=").append(this.getCacheFileLocation()).append(",");
        sb.append("dedupDitto").append("=").append(this.getDedupDitto()).append(",");
        sb.append("delegation").append("=").append(this.getDelegation()).append(",");
        sb.append("failMode").append("=").append(this.getFailMode()).append(",");
        sb.append("listSnapshots").append("=").append(this.getListSnapshots()).append(",");
        sb.append("version").append("=").append(this.getVersion()).append(",");
        sb.append("profile").append("=").append(this.getProfile());
        sb.append("\n").append("]");
        return sb.toString();
    }

    @Override
  public boolean equals(Object object)
    {
        if (object == null) return false;
        // Needs an exact class match; a subclass instance is never equal.
        if (getClass() != object.getClass()) {
          return false;
        }
        final ZPoolExtendedSummaryConfig other = (ZPoolExtendedSummaryConfig)object;
        // Targets compare by GUID, and a missing target counts as a null GUID. The parent relation
        // is not consulted, so equals never forces the lazy load.
        if (!(Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid()))) return false;
        if (!(Objects.equals(this.name, other.name))) return false;
        if (!(Objects.equals(this.altRoot, other.altRoot))) return false;
        // The Number columns pass through Objects.equals, so both sides must be null, or equal
        // under the runtime class's equals.
        if (!(Objects.equals(this.autoReplace, other.autoReplace))) return false;
        if (!(Objects.equals(this.bootFS, other.bootFS))) return false;
        if (!(Objects.equals(this.cacheFileLocation, other.cacheFileLocation))) return false;
        if (!(Objects.equals(this.dedupDitto, other.dedupDitto))) return false;
        if (!(Objects.equals(this.delegation, other.delegation))) return false;
        if (!(Objects.equals(this.failMode, other.failMode))) return false;
        if (!(Objects.equals(this.listSnapshots, other.listSnapshots))) return false;
        if (!(Objects.equals(this.version, other.version))) return false;
        if (!(Objects.equals(this.profile, other.profile))) return false;
        return true;
    }

  @Override
  public int hashCode()
      {
        // Hashes exactly the twelve values equals compares, so equal instances share a hash code.
        return Objects.hash( this.target == null ? null : this.target.getTargetGuid(), this.name, this.altRoot, this.autoReplace, this.bootFS, this.cacheFileLocation, this.dedupDitto, this.delegation, this.failMode, this.listSnapshots, this.version, this.profile );
      }

    /**
     * Composite key class for the provider. Its field names must match the entity's id attribute
     * names, and it differs from the device entity's key by having no device id.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 0L;

        protected String target;
        protected String name;

        /**
         * Required no-arg form; target and name start null.
         */
        public Keys()
        {
            // no-op
        }

        public Keys(final String target, final String name)
        {
            this.target = target;
            this.name = name;
        }

        public String getTarget()
        {
            return target;
        }

        public String getName()
        {
            return name;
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
            // Null-safe comparison of both fields, so two keys with null target and null name are
            // equal.
            if (!(Objects.equals(this.target, other.target))) return false;
            if (!(Objects.equals(this.name, other.name))) return false;
            return true;
        }

        @Override
        public int hashCode()
        {
            // Uses the same two fields as equals, which keeps equal keys on equal hash codes.
            return Objects.hash(this.target, this.name);
        }
    }
}
