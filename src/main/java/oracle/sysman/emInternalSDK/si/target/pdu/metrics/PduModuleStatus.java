package oracle.sysman.emInternalSDK.si.target.pdu.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Load balance status of one PDU module: the out-of-balance current and its threshold.
 * <p>
 * Row of the metric PduModuleStatus; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "PduModuleStatus", type = "TABLE")
public class PduModuleStatus implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "PduModuleStatus";

    public static final String NAME_ModuleId = "ModuleId";
    public static final String NAME_ModuleNumber = "ModuleNumber";
    public static final String NAME_OutOfBalanceAmpLevel = "OutOfBalanceAmpLevel";
    public static final String NAME_OutOfBalanceThresholdValue = "OutOfBalanceThresholdValue";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_ModuleId, NAME_ModuleNumber, NAME_OutOfBalanceAmpLevel, NAME_OutOfBalanceThresholdValue };

    protected String moduleId = null;

    protected Number moduleNumber = null;

    protected Number outOfBalanceAmpLevel = null;

    protected Number outOfBalanceThresholdValue = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "moduleId", "moduleNumber", "outOfBalanceAmpLevel", "outOfBalanceThresholdValue" })
    public PduModuleStatus(String moduleId, Number moduleNumber, Number outOfBalanceAmpLevel, Number outOfBalanceThresholdValue)
    {
        this.moduleId = moduleId;
        this.moduleNumber = moduleNumber;
        this.outOfBalanceAmpLevel = outOfBalanceAmpLevel;
        this.outOfBalanceThresholdValue = outOfBalanceThresholdValue;
    }

    @ColumnAttributes(name = NAME_ModuleId, type = "STRING", isKey = "TRUE")
    public String getModuleId()
    {
        return this.moduleId;
    }

    @ColumnAttributes(name = NAME_ModuleNumber, type = "NUMBER")
    public Number getModuleNumber()
    {
        return this.moduleNumber;
    }

    @ColumnAttributes(name = NAME_OutOfBalanceAmpLevel, type = "NUMBER")
    public Number getOutOfBalanceAmpLevel()
    {
        return this.outOfBalanceAmpLevel;
    }

    @ColumnAttributes(name = NAME_OutOfBalanceThresholdValue, type = "NUMBER")
    public Number getOutOfBalanceThresholdValue()
    {
        return this.outOfBalanceThresholdValue;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("PduModuleStatus=[");
        sb.append("moduleId=").append(getModuleId());
        sb.append(",moduleNumber=").append(getModuleNumber());
        sb.append(",outOfBalanceAmpLevel=").append(getOutOfBalanceAmpLevel());
        sb.append(",outOfBalanceThresholdValue=").append(getOutOfBalanceThresholdValue());
        sb.append("\n]");
        return sb.toString();
    }

    /**
     * Compares every column.
     */
    @Override
    public boolean equals(Object object)
    {
        if (object == null || getClass() != object.getClass())
        {
            return false;
        }
        PduModuleStatus other = (PduModuleStatus) object;
        return Objects.equals(moduleId, other.moduleId)
            && Objects.equals(moduleNumber, other.moduleNumber)
            && Objects.equals(outOfBalanceAmpLevel, other.outOfBalanceAmpLevel)
            && Objects.equals(outOfBalanceThresholdValue, other.outOfBalanceThresholdValue);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(moduleId, moduleNumber, outOfBalanceAmpLevel, outOfBalanceThresholdValue);
    }
}
