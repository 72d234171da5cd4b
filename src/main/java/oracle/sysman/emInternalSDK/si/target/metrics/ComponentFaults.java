package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * One open problem (fault) of a hardware component: the problem, the faulty component and its identity.
 * <p>
 * Row of the metric ComponentFaults; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "ComponentFaults", type = "TABLE")
public class ComponentFaults implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "ComponentFaults";

    public static final String NAME_OpenProblemUUID = "OpenProblemUUID";
    public static final String NAME_ComponentId = "ComponentId";
    public static final String NAME_ComponentName = "ComponentName";
    public static final String NAME_ProblemOccurrenceTime = "ProblemOccurrenceTime";
    public static final String NAME_ComponentSubsystem = "ComponentSubsystem";
    public static final String NAME_OpenProblemDescription = "OpenProblemDescription";
    public static final String NAME_OpenProblemProbability = "OpenProblemProbability";
    public static final String NAME_ComponentPartNumber = "ComponentPartNumber";
    public static final String NAME_ComponentSerialNumber = "ComponentSerialNumber";
    public static final String NAME_OpenProblemRefDoc = "OpenProblemRefDoc";
    public static final String NAME_OpenProblemStatus = "OpenProblemStatus";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_OpenProblemUUID, NAME_ComponentId, NAME_ComponentName, NAME_ProblemOccurrenceTime, NAME_ComponentSubsystem, NAME_OpenProblemDescription, NAME_OpenProblemProbability, NAME_ComponentPartNumber, NAME_ComponentSerialNumber, NAME_OpenProblemRefDoc, NAME_OpenProblemStatus };

    protected String openProblemUUID = null;

    protected String componentId = null;

    protected String componentName = null;

    protected String problemOccurrenceTime = null;

    protected String componentSubsystem = null;

    protected String openProblemDescription = null;

    protected Number openProblemProbability = null;

    protected String componentPartNumber = null;

    protected String componentSerialNumber = null;

    protected String openProblemRefDoc = null;

    protected Number openProblemStatus = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "openProblemUUID", "componentId", "componentName", "problemOccurrenceTime", "componentSubsystem", "openProblemDescription", "openProblemProbability", "componentPartNumber", "componentSerialNumber", "openProblemRefDoc", "openProblemStatus" })
    public ComponentFaults(String openProblemUUID, String componentId, String componentName, String problemOccurrenceTime, String componentSubsystem, String openProblemDescription, Number openProblemProbability, String componentPartNumber, String componentSerialNumber, String openProblemRefDoc, Number openProblemStatus)
    {
        this.openProblemUUID = openProblemUUID;
        this.componentId = componentId;
        this.componentName = componentName;
        this.problemOccurrenceTime = problemOccurrenceTime;
        this.componentSubsystem = componentSubsystem;
        this.openProblemDescription = openProblemDescription;
        this.openProblemProbability = openProblemProbability;
        this.componentPartNumber = componentPartNumber;
        this.componentSerialNumber = componentSerialNumber;
        this.openProblemRefDoc = openProblemRefDoc;
        this.openProblemStatus = openProblemStatus;
    }

    @ColumnAttributes(name = NAME_OpenProblemUUID, type = "STRING", isKey = "TRUE")
    public String getOpenProblemUUID()
    {
        return this.openProblemUUID;
    }

    @ColumnAttributes(name = NAME_ComponentId, type = "STRING", isKey = "TRUE")
    public String getComponentId()
    {
        return this.componentId;
    }

    @ColumnAttributes(name = NAME_ComponentName, type = "STRING")
    public String getComponentName()
    {
        return this.componentName;
    }

    @ColumnAttributes(name = NAME_ProblemOccurrenceTime, type = "STRING")
    public String getProblemOccurrenceTime()
    {
        return this.problemOccurrenceTime;
    }

    @ColumnAttributes(name = NAME_ComponentSubsystem, type = "STRING")
    public String getComponentSubsystem()
    {
        return this.componentSubsystem;
    }

    @ColumnAttributes(name = NAME_OpenProblemDescription, type = "STRING")
    public String getOpenProblemDescription()
    {
        return this.openProblemDescription;
    }

    @ColumnAttributes(name = NAME_OpenProblemProbability, type = "NUMBER")
    public Number getOpenProblemProbability()
    {
        return this.openProblemProbability;
    }

    @ColumnAttributes(name = NAME_ComponentPartNumber, type = "STRING")
    public String getComponentPartNumber()
    {
        return this.componentPartNumber;
    }

    @ColumnAttributes(name = NAME_ComponentSerialNumber, type = "STRING")
    public String getComponentSerialNumber()
    {
        return this.componentSerialNumber;
    }

    @ColumnAttributes(name = NAME_OpenProblemRefDoc, type = "STRING")
    public String getOpenProblemRefDoc()
    {
        return this.openProblemRefDoc;
    }

    @ColumnAttributes(name = NAME_OpenProblemStatus, type = "NUMBER")
    public Number getOpenProblemStatus()
    {
        return this.openProblemStatus;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("ComponentFaults=[");
        sb.append("openProblemUUID=").append(getOpenProblemUUID());
        sb.append(",componentId=").append(getComponentId());
        sb.append(",componentName=").append(getComponentName());
        sb.append(",problemOccurrenceTime=").append(getProblemOccurrenceTime());
        sb.append(",componentSubsystem=").append(getComponentSubsystem());
        sb.append(",openProblemDescription=").append(getOpenProblemDescription());
        sb.append(",openProblemProbability=").append(getOpenProblemProbability());
        sb.append(",componentPartNumber=").append(getComponentPartNumber());
        sb.append(",componentSerialNumber=").append(getComponentSerialNumber());
        sb.append(",openProblemRefDoc=").append(getOpenProblemRefDoc());
        sb.append(",openProblemStatus=").append(getOpenProblemStatus());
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
        ComponentFaults other = (ComponentFaults) object;
        return Objects.equals(openProblemUUID, other.openProblemUUID)
            && Objects.equals(componentId, other.componentId)
            && Objects.equals(componentName, other.componentName)
            && Objects.equals(problemOccurrenceTime, other.problemOccurrenceTime)
            && Objects.equals(componentSubsystem, other.componentSubsystem)
            && Objects.equals(openProblemDescription, other.openProblemDescription)
            && Objects.equals(openProblemProbability, other.openProblemProbability)
            && Objects.equals(componentPartNumber, other.componentPartNumber)
            && Objects.equals(componentSerialNumber, other.componentSerialNumber)
            && Objects.equals(openProblemRefDoc, other.openProblemRefDoc)
            && Objects.equals(openProblemStatus, other.openProblemStatus);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(openProblemUUID, componentId, componentName, problemOccurrenceTime, componentSubsystem, openProblemDescription, openProblemProbability, componentPartNumber, componentSerialNumber, openProblemRefDoc, openProblemStatus);
    }
}
