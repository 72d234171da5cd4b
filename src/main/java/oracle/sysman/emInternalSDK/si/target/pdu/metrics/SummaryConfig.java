package oracle.sysman.emInternalSDK.si.target.pdu.metrics;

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
 * Summary configuration of a PDU: identity, model, SNMP state and number of modules.
 * <p>
 * Configuration metric SummaryConfig: read-only view of MGMT$SI_PDU_CFG, rows cached for five minutes.
 */
@Entity(name = "OracleSiPdu_SummaryConfig")
@ReadOnly
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_PDU_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "SummaryConfig", type = "RAW")
public class SummaryConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "SummaryConfig";

    public static final String NAME_MacAddress = "MacAddress";
    public static final String NAME_Manufacturer = "Manufacturer";
    public static final String NAME_Model = "Model";
    public static final String NAME_ModelDescription = "ModelDescription";
    public static final String NAME_PartNumber = "PartNumber";
    public static final String NAME_SerialNumber = "SerialNumber";
    public static final String NAME_SnmpEnabled = "SnmpEnabled";
    public static final String NAME_NumberOfModules = "NumberOfModules";

    public static final String ENTITY_NAME = "OracleSiPdu_SummaryConfig";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_MacAddress, NAME_Manufacturer, NAME_Model, NAME_ModelDescription, NAME_PartNumber, NAME_SerialNumber, NAME_SnmpEnabled, NAME_NumberOfModules };

    @Column(name = "MAC_ADDRESS")
    protected String macAddress = null;

    @Column(name = "MANUFACTURER")
    protected String manufacturer = null;

    @Column(name = "MODEL")
    protected String model = null;

    @Column(name = "MODEL_DESCRIPTION")
    protected String modelDescription = null;

    @Column(name = "PART_NUMBER")
    protected String partNumber = null;

    @Column(name = "SERIAL_NUMBER")
    protected String serialNumber = null;

    @Column(name = "SNMP_ENABLED")
    protected Number snmpEnabled = null;

    @Column(name = "NUMBER_OF_MODULES")
    protected Number numberOfModules = null;

    /**
     * For the persistence provider.
     */
    protected SummaryConfig()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "macAddress", "manufacturer", "model", "modelDescription", "partNumber", "serialNumber", "snmpEnabled", "numberOfModules" })
    public SummaryConfig(String macAddress, String manufacturer, String model, String modelDescription, String partNumber, String serialNumber, Number snmpEnabled, Number numberOfModules)
    {
        this.macAddress = macAddress;
        this.manufacturer = manufacturer;
        this.model = model;
        this.modelDescription = modelDescription;
        this.partNumber = partNumber;
        this.serialNumber = serialNumber;
        this.snmpEnabled = snmpEnabled;
        this.numberOfModules = numberOfModules;
    }

    @ColumnAttributes(columnName = "MAC_ADDRESS", name = NAME_MacAddress, type = "STRING")
    public String getMacAddress()
    {
        return this.macAddress;
    }

    @ColumnAttributes(columnName = "MANUFACTURER", name = NAME_Manufacturer, type = "STRING")
    public String getManufacturer()
    {
        return this.manufacturer;
    }

    @ColumnAttributes(columnName = "MODEL", name = NAME_Model, type = "STRING")
    public String getModel()
    {
        return this.model;
    }

    @ColumnAttributes(columnName = "MODEL_DESCRIPTION", name = NAME_ModelDescription, type = "STRING")
    public String getModelDescription()
    {
        return this.modelDescription;
    }

    @ColumnAttributes(columnName = "PART_NUMBER", name = NAME_PartNumber, type = "STRING")
    public String getPartNumber()
    {
        return this.partNumber;
    }

    @ColumnAttributes(columnName = "SERIAL_NUMBER", name = NAME_SerialNumber, type = "STRING")
    public String getSerialNumber()
    {
        return this.serialNumber;
    }

    @ColumnAttributes(columnName = "SNMP_ENABLED", name = NAME_SnmpEnabled, type = "NUMBER")
    public Number getSnmpEnabled()
    {
        return this.snmpEnabled;
    }

    @ColumnAttributes(columnName = "NUMBER_OF_MODULES", name = NAME_NumberOfModules, type = "NUMBER")
    public Number getNumberOfModules()
    {
        return this.numberOfModules;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("SummaryConfig=[");
        sb.append("macAddress=").append(getMacAddress());
        sb.append(",manufacturer=").append(getManufacturer());
        sb.append(",model=").append(getModel());
        sb.append(",modelDescription=").append(getModelDescription());
        sb.append(",partNumber=").append(getPartNumber());
        sb.append(",serialNumber=").append(getSerialNumber());
        sb.append(",snmpEnabled=").append(getSnmpEnabled());
        sb.append(",numberOfModules=").append(getNumberOfModules());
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
        SummaryConfig other = (SummaryConfig) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(macAddress, other.macAddress)
            && Objects.equals(manufacturer, other.manufacturer)
            && Objects.equals(model, other.model)
            && Objects.equals(modelDescription, other.modelDescription)
            && Objects.equals(partNumber, other.partNumber)
            && Objects.equals(serialNumber, other.serialNumber)
            && Objects.equals(snmpEnabled, other.snmpEnabled)
            && Objects.equals(numberOfModules, other.numberOfModules);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), macAddress, manufacturer, model, modelDescription, partNumber, serialNumber, snmpEnabled, numberOfModules);
    }
}
