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
 * One hardware component of a host.
 * <p>
 * Configuration metric ECM_HW_COMPONENT: read-only view of MGMT$MGMT_ECM_HW_COMPONENT, rows cached for five minutes.
 */
@Entity(name = "Host_EcmHwComponent")
@ReadOnly
@IdClass(EcmHwComponent.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$MGMT_ECM_HW_COMPONENT")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "ECM_HW_COMPONENT", type = "RAW", agentMode = "GC,OCM")
public class EcmHwComponent extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "ECM_HW_COMPONENT";

    public static final String NAME_Name = "Name";
    public static final String NAME_VendorName = "VendorName";
    public static final String NAME_ComponentType = "ComponentType";
    public static final String NAME_SerialNumber = "SerialNumber";
    public static final String NAME_PartNumber = "PartNumber";

    public static final String ENTITY_NAME = "Host_EcmHwComponent";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Name, NAME_VendorName, NAME_ComponentType, NAME_SerialNumber, NAME_PartNumber };

    @Column(name = "NAME")
    @Id
    protected String name = null;

    @Column(name = "VENDOR_NAME")
    protected String vendorName = null;

    @Column(name = "COMPONENT_TYPE")
    protected String componentType = null;

    @Column(name = "SERIAL_NUMBER")
    protected String serialNumber = null;

    @Column(name = "PART_NUMBER")
    protected String partNumber = null;

    /**
     * For the persistence provider.
     */
    protected EcmHwComponent()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "name", "vendorName", "componentType", "serialNumber", "partNumber" })
    public EcmHwComponent(String name, String vendorName, String componentType, String serialNumber, String partNumber)
    {
        this.name = name;
        this.vendorName = vendorName;
        this.componentType = componentType;
        this.serialNumber = serialNumber;
        this.partNumber = partNumber;
    }

    @ColumnAttributes(columnName = "NAME", name = NAME_Name, type = "STRING", isKey = "TRUE")
    public String getName()
    {
        return this.name;
    }

    @ColumnAttributes(columnName = "VENDOR_NAME", name = NAME_VendorName, type = "STRING")
    public String getVendorName()
    {
        return this.vendorName;
    }

    @ColumnAttributes(columnName = "COMPONENT_TYPE", name = NAME_ComponentType, type = "STRING")
    public String getComponentType()
    {
        return this.componentType;
    }

    @ColumnAttributes(columnName = "SERIAL_NUMBER", name = NAME_SerialNumber, type = "STRING")
    public String getSerialNumber()
    {
        return this.serialNumber;
    }

    @ColumnAttributes(columnName = "PART_NUMBER", name = NAME_PartNumber, type = "STRING")
    public String getPartNumber()
    {
        return this.partNumber;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("EcmHwComponent=[");
        sb.append("name=").append(getName());
        sb.append(",vendorName=").append(getVendorName());
        sb.append(",componentType=").append(getComponentType());
        sb.append(",serialNumber=").append(getSerialNumber());
        sb.append(",partNumber=").append(getPartNumber());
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
        EcmHwComponent other = (EcmHwComponent) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(name, other.name)
            && Objects.equals(vendorName, other.vendorName)
            && Objects.equals(componentType, other.componentType)
            && Objects.equals(serialNumber, other.serialNumber)
            && Objects.equals(partNumber, other.partNumber);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), name, vendorName, componentType, serialNumber, partNumber);
    }

    /**
     * Primary key: the target GUID and name.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String name;

        public Keys()
        {
        }

        public Keys(String target, String name)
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
            if (object == null || getClass() != object.getClass())
            {
                return false;
            }
            Keys other = (Keys) object;
            return Objects.equals(target, other.target)
                && Objects.equals(name, other.name);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, name);
        }
    }
}
