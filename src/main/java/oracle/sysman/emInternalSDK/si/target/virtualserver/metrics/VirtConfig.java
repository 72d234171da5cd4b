package oracle.sysman.emInternalSDK.si.target.virtualserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

@Entity(name = "OracleSiVirtualServer_VirtConfig")
@ReadOnly
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_VSVR_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "VirtConfig",
        type = "RAW")
public class VirtConfig extends ConfigMetric implements Serializable
{
    // MetricGroupName Name
    /**
     * MetricGroup name.
     */
    public static final String METRIC_GROUP_NAME = "VirtConfig";
    private static final long serialVersionUID = 1L;
    /**
     * Needed by the persistence provider to instantiate rows reflectively.
     */
    protected VirtConfig()
    {
        super();
    }

    // Column Members
    /**
     * Display name for Attribs.
     */
    public static final String NAME_VirtualizationType = "VirtualizationType";

    /**
     * Display name for Attribs.
     */
    public static final String NAME_VirtualizationMode = "VirtualizationMode";

    /**
     * Display name for Attribs.
     */
    public static final String NAME_GuestUUID = "GuestUUID";

    /**
     * Display name for Attribs.
     */
    public static final String NAME_GuestName = "GuestName";

    /**
     * Display name for Attribs.
     */
    public static final String NAME_IsVirtualPlatformManager =
            "IsVirtualPlatformManager";

    /**
     * Display name for Attribs.
     */
    public static final String NAME_IsAutoBoot = "IsAutoBoot";

    /**
     * Constructor.
     * @param virtualizationType Virtualization type associated with this
     * virtual server
     * @param virtualizationMode Virtualization mode associated with this
     * virtual server
     * @param guestUUID UUID of guest domain
     * @param guestName Name of guest domain
     * @param isVirtualPlatformManager If it is either root domain of LDOM or
     * root zone of Solaris
     * @param isAutoBoot Is autoboot set
     */
    @ConstructorProperties(
            {
                "virtualizationType", "virtualizationMode", "guestUUID",
                "guestName", "isVirtualPlatformManager",
                "isAutoBoot"})
    public VirtConfig(VirtualizationType virtualizationType,
            VirtualizationMode virtualizationMode, String guestUUID,
            String guestName, Number isVirtualPlatformManager,
            Number isAutoBoot)
    {
        // The target and the child list are left unset; only the six column values come from the
        // arguments.
        super();
        this.virtualizationType = virtualizationType;
        this.virtualizationMode = virtualizationMode;
        this.guestUUID = guestUUID;
        this.guestName = guestName;
        this.isVirtualPlatformManager = isVirtualPlatformManager;
        this.isAutoBoot = isAutoBoot;
    }

    // ============================column geter================================
    /**
     * Virtualization type associated with this virtual server
     * @return the virtualizationType attribute
     */
    @ColumnAttributes(columnName = "VIRTUALIZATION_TYPE",
            name = "VirtualizationType", type = "STRING")
    @Enumerated(EnumType.STRING)
    public VirtualizationType getVirtualizationType()
    {
        return virtualizationType;
    }

    /**
     * Virtualization mode associated with this virtual server
     * @return the virtualizationMode attribute
     */
    @ColumnAttributes(columnName = "VIRTUALIZATION_MODE",
            name = "VirtualizationMode", type = "STRING")
    @Enumerated(EnumType.STRING)
    public VirtualizationMode getVirtualizationMode()
    {
        return virtualizationMode;
    }

    /**
     * UUID of guest domain
     * @return the guestUUID attribute
     */
    @ColumnAttributes(columnName = "GUEST_UUID", name = "GuestUUID",
            type = "STRING")
    public String getGuestUUID()
    {
        return guestUUID;
    }

    /**
     * Name of guest domain
     * @return the guestName attribute
     */
    @ColumnAttributes(columnName = "GUEST_NAME", name = "GuestName",
            type = "STRING")
    public String getGuestName()
    {
        return guestName;
    }

    /**
     * If it is either root domain of LDOM or root zone of Solaris
     * @return the isVirtualPlatformManager attribute
     */
    @ColumnAttributes(columnName = "IS_VIRTUAL_PLATFORM_MGR",
            name = "IsVirtualPlatformManager",
            type = "NUMBER")
    public Number getIsVirtualPlatformManager()
    {
        return isVirtualPlatformManager;
    }

    /**
     * Is autoboot set
     * @return the isAutoBoot attribute
     */
    @ColumnAttributes(columnName = "IS_AUTO_BOOT", name = "IsAutoBoot",
            type = "NUMBER")
    public Number getIsAutoBoot()
    {
        return isAutoBoot;
    }

    /**
     * Returns the mapped list itself, not a copy, and it stays null on instances built by the
     * public constructor until the provider loads it.
     */
    public List<GuestTypesConfig> getChildMetricGuestTypesConfigList()
    {
        return childMetricGuestTypesConfigList;
    }

    // ====================================enum==================================

    /**
     * Virtualization types.
     */
    public static enum VirtualizationType
    {
        /**
         * The names are stored as strings because the columns use EnumType.STRING; renaming a
         * constant breaks reading existing rows.
         */
        LDOM("LDOM"),
        ZONE("ZONE"),
        XEN("XEN");
        private String value;

        /**
         * Fetches the value of the Enum property.
         * @return returns the property value.
         */
        public String getValue()
        {
            return value;
        }

        /**
         * Get value.
         * @return value value
         */
        public String getName()
        {
            return value;
        }

        /**
         * Constructor.
         * @param name  name
         */
        private VirtualizationType(String name)
        {
            // value always equals the constant's name, so getValue and getName return the same
            // text.
            this.value = name;
        }
    }

    /**
     * Virtualization modes.
     */
    public static enum VirtualizationMode
    {
        /**
         * Persisted by name like VirtualizationType; a stored value outside these three fails when
         * the row is read.
         */
        NONE("NONE"),
        DOMAINS("DOMAINS"),
        OS_CONTAINERS("OS_CONTAINERS");
        private String value;

        /**
         * Fetches the value of the Enum property.
         * @return returns the property value.
         */
        public String getValue()
        {
            return value;
        }

        /**
         * Get value.
         * @return value value
         */
        public String getName()
        {
            return value;
        }

        /**
         * Constructor.
         * @param name  name
         */
        private VirtualizationMode(String name)
        {
            this.value = name;
        }
    }

    // ===================================field=================================
    /**
     * It stores virtualizationType. Virtualization type associated with this
     * virtual server
     */
    @Column(name = "VIRTUALIZATION_TYPE")
    @Enumerated(EnumType.STRING)
    protected VirtualizationType virtualizationType = null;

    /**
     * It stores virtualizationMode. Virtualization mode associated with this
     * virtual server
     */
    @Column(name = "VIRTUALIZATION_MODE")
    @Enumerated(EnumType.STRING)
    protected VirtualizationMode virtualizationMode = null;
    /**
     * It stores guestUUID. UUID of guest domain
     */
    @Column(name = "GUEST_UUID")
    protected String guestUUID = null;
    /**
     * It stores guestName. Name of guest domain
     */
    @Column(name = "GUEST_NAME")
    protected String guestName = null;
    /**
     * It stores isVirtualPlatformManager. If it is either root domain of LDOM
     * or root zone of Solaris
     */
    @Column(name = "IS_VIRTUAL_PLATFORM_MGR")
    protected Number isVirtualPlatformManager = null;
    /**
     * It stores isAutoBoot. Is autoboot set
     */
    @Column(name = "IS_AUTO_BOOT")
    protected Number isAutoBoot = null;
    /**
     * For attibute kind: ChildConfig.
     */
    @OneToMany(mappedBy = "parentVirtConfig")
    protected List<GuestTypesConfig> childMetricGuestTypesConfigList = null;

    /**
     * The column names for this metric.
     */
    public static final String[] COLUMN_NAMES =
            {"VirtualizationType", "VirtualizationMode", "GuestUUID",
             "GuestName", "IsVirtualPlatformManager", "IsAutoBoot"};

    /**
     * The child GuestTypesConfig list is left out, so printing never forces the lazy relationship
     * to load.
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("VirtConfig=[");
        sb.append("virtualizationType=");
        sb.append(getVirtualizationType());
        sb.append(",");
        sb.append("virtualizationMode=");
        sb.append(getVirtualizationMode());
        sb.append(",");
        sb.append("guestUUID=");
        sb.append(getGuestUUID());
        sb.append(",");
        sb.append("guestName=");
        sb.append(getGuestName());
        sb.append(",");
        sb.append("isVirtualPlatformManager=");
        sb.append(getIsVirtualPlatformManager());
        sb.append(",");
        sb.append("isAutoBoot=");
        sb.append(getIsAutoBoot());
        sb.append("\n]");
        return sb.toString();
    }

    /**
     * Equality compares the target by GUID and all six columns, but not the child list, so two
     * rows with different children still compare equal.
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
        VirtConfig other = (VirtConfig) object;
        // Null targets become null before comparison so rows without a target do not throw.
        if (!Objects.equals(target == null ? null : target.getTargetGuid(),
                other.target == null ? null : other.target.getTargetGuid()))
        {
            return false;
        }
        if (!Objects.equals(virtualizationType, other.virtualizationType))
        {
            return false;
        }
        if (!Objects.equals(virtualizationMode, other.virtualizationMode))
        {
            return false;
        }
        if (!Objects.equals(guestUUID, other.guestUUID))
        {
            return false;
        }
        if (!Objects.equals(guestName, other.guestName))
        {
            return false;
        }
        // These flags are Number values, so an Integer 1 and a BigDecimal 1 compare unequal.
        if (!Objects.equals(isVirtualPlatformManager,
                other.isVirtualPlatformManager))
        {
            return false;
        }
        if (!Objects.equals(isAutoBoot, other.isAutoBoot))
        {
            return false;
        }
        return true;
    }

    /**
     * Hashes the same GUID and six columns as equals, leaving out the child list to match it.
     */
    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(),
            virtualizationType, virtualizationMode, guestUUID, guestName,
            isVirtualPlatformManager, isAutoBoot);
    }

    /**
     * Entity name.
     */
    public static final String ENTITY_NAME = "OracleSiVirtualServer_" +
            "VirtConfig";

}
