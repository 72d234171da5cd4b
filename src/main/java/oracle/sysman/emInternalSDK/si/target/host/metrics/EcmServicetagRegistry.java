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
 * One service tag registered on a host.
 * <p>
 * Configuration metric ECM_SERVICETAG_REGISTRY: read-only view of MGMT$MGMT_ECM_SERVICETAG_REG, rows cached for five minutes.
 */
@Entity(name = "Host_EcmServicetagRegistry")
@ReadOnly
@IdClass(EcmServicetagRegistry.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$MGMT_ECM_SERVICETAG_REG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "ECM_SERVICETAG_REGISTRY", type = "RAW", agentMode = "GC,OCM")
public class EcmServicetagRegistry extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "ECM_SERVICETAG_REGISTRY";

    public static final String NAME_InstanceURN = "InstanceURN";
    public static final String NAME_ProductName = "ProductName";
    public static final String NAME_ProductVersion = "ProductVersion";
    public static final String NAME_ProductURN = "ProductURN";
    public static final String NAME_ProductParentURN = "ProductParentURN";
    public static final String NAME_ProductDefinedInstID = "ProductDefinedInstID";
    public static final String NAME_ProductVendor = "ProductVendor";
    public static final String NAME_PlatformArch = "PlatformArch";
    public static final String NAME_Container = "Container";
    public static final String NAME_Source = "Source";

    public static final String ENTITY_NAME = "Host_EcmServicetagRegistry";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_InstanceURN, NAME_ProductName, NAME_ProductVersion, NAME_ProductURN, NAME_ProductParentURN, NAME_ProductDefinedInstID, NAME_ProductVendor, NAME_PlatformArch, NAME_Container, NAME_Source };

    @Column(name = "INSTANCE_URN")
    @Id
    protected String instanceURN = null;

    @Column(name = "PRODUCT_NAME")
    protected String productName = null;

    @Column(name = "PRODUCT_VERSION")
    protected String productVersion = null;

    @Column(name = "PRODUCT_URN")
    protected String productURN = null;

    @Column(name = "PRODUCT_PARENT_URN")
    protected String productParentURN = null;

    @Column(name = "PRODUCT_DEFINED_INST_ID")
    protected String productDefinedInstID = null;

    @Column(name = "PRODUCT_VENDOR")
    protected String productVendor = null;

    @Column(name = "PLATFORM_ARCH")
    protected String platformArch = null;

    @Column(name = "CONTAINER")
    protected String container = null;

    @Column(name = "SOURCE")
    protected String source = null;

    /**
     * For the persistence provider.
     */
    protected EcmServicetagRegistry()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "instanceURN", "productName", "productVersion", "productURN", "productParentURN", "productDefinedInstID", "productVendor", "platformArch", "container", "source" })
    public EcmServicetagRegistry(String instanceURN, String productName, String productVersion, String productURN, String productParentURN, String productDefinedInstID, String productVendor, String platformArch, String container, String source)
    {
        this.instanceURN = instanceURN;
        this.productName = productName;
        this.productVersion = productVersion;
        this.productURN = productURN;
        this.productParentURN = productParentURN;
        this.productDefinedInstID = productDefinedInstID;
        this.productVendor = productVendor;
        this.platformArch = platformArch;
        this.container = container;
        this.source = source;
    }

    @ColumnAttributes(columnName = "INSTANCE_URN", name = NAME_InstanceURN, type = "STRING", isKey = "TRUE")
    public String getInstanceURN()
    {
        return this.instanceURN;
    }

    @ColumnAttributes(columnName = "PRODUCT_NAME", name = NAME_ProductName, type = "STRING")
    public String getProductName()
    {
        return this.productName;
    }

    @ColumnAttributes(columnName = "PRODUCT_VERSION", name = NAME_ProductVersion, type = "STRING")
    public String getProductVersion()
    {
        return this.productVersion;
    }

    @ColumnAttributes(columnName = "PRODUCT_URN", name = NAME_ProductURN, type = "STRING")
    public String getProductURN()
    {
        return this.productURN;
    }

    @ColumnAttributes(columnName = "PRODUCT_PARENT_URN", name = NAME_ProductParentURN, type = "STRING")
    public String getProductParentURN()
    {
        return this.productParentURN;
    }

    @ColumnAttributes(columnName = "PRODUCT_DEFINED_INST_ID", name = NAME_ProductDefinedInstID, type = "STRING")
    public String getProductDefinedInstID()
    {
        return this.productDefinedInstID;
    }

    @ColumnAttributes(columnName = "PRODUCT_VENDOR", name = NAME_ProductVendor, type = "STRING")
    public String getProductVendor()
    {
        return this.productVendor;
    }

    @ColumnAttributes(columnName = "PLATFORM_ARCH", name = NAME_PlatformArch, type = "STRING")
    public String getPlatformArch()
    {
        return this.platformArch;
    }

    @ColumnAttributes(columnName = "CONTAINER", name = NAME_Container, type = "STRING")
    public String getContainer()
    {
        return this.container;
    }

    @ColumnAttributes(columnName = "SOURCE", name = NAME_Source, type = "STRING")
    public String getSource()
    {
        return this.source;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("EcmServicetagRegistry=[");
        sb.append("instanceURN=").append(getInstanceURN());
        sb.append(",productName=").append(getProductName());
        sb.append(",productVersion=").append(getProductVersion());
        sb.append(",productURN=").append(getProductURN());
        sb.append(",productParentURN=").append(getProductParentURN());
        sb.append(",productDefinedInstID=").append(getProductDefinedInstID());
        sb.append(",productVendor=").append(getProductVendor());
        sb.append(",platformArch=").append(getPlatformArch());
        sb.append(",container=").append(getContainer());
        sb.append(",source=").append(getSource());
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
        EcmServicetagRegistry other = (EcmServicetagRegistry) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(instanceURN, other.instanceURN)
            && Objects.equals(productName, other.productName)
            && Objects.equals(productVersion, other.productVersion)
            && Objects.equals(productURN, other.productURN)
            && Objects.equals(productParentURN, other.productParentURN)
            && Objects.equals(productDefinedInstID, other.productDefinedInstID)
            && Objects.equals(productVendor, other.productVendor)
            && Objects.equals(platformArch, other.platformArch)
            && Objects.equals(container, other.container)
            && Objects.equals(source, other.source);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), instanceURN, productName, productVersion, productURN, productParentURN, productDefinedInstID, productVendor, platformArch, container, source);
    }

    /**
     * Primary key: the target GUID and instanceURN.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String instanceURN;

        public Keys()
        {
        }

        public Keys(String target, String instanceURN)
        {
            this.target = target;
            this.instanceURN = instanceURN;
        }

        public String getTarget()
        {
            return target;
        }

        public String getInstanceURN()
        {
            return instanceURN;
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
                && Objects.equals(instanceURN, other.instanceURN);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, instanceURN);
        }
    }
}
