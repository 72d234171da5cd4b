package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * One fault diagnosed by the fault manager (FMA) of a host and one suspect of it.
 * <p>
 * Row of the metric FMAFaultActivity; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "FMAFaultActivity", type = "TABLE")
public class FMAFaultActivity implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "FMAFaultActivity";

    public static final String NAME_FaultUUID = "FaultUUID";
    public static final String NAME_SuspectFRUFMRI = "SuspectFRUFMRI";
    public static final String NAME_FaultTime = "FaultTime";
    public static final String NAME_FaultMessageID = "FaultMessageID";
    public static final String NAME_FaultSeverity = "FaultSeverity";
    public static final String NAME_FaultStatus = "FaultStatus";
    public static final String NAME_FaultDiagEngine = "FaultDiagEngine";
    public static final String NAME_SuspectFaultClass = "SuspectFaultClass";
    public static final String NAME_SuspectCertainty = "SuspectCertainty";
    public static final String NAME_SuspectStatus = "SuspectStatus";
    public static final String NAME_SuspectFRUName = "SuspectFRUName";
    public static final String NAME_SuspectFRUResource = "SuspectFRUResource";
    public static final String NAME_SuspectFRULocation = "SuspectFRULocation";
    public static final String NAME_SuspectFRUManufacturer = "SuspectFRUManufacturer";
    public static final String NAME_SuspectFRUPartNumber = "SuspectFRUPartNumber";
    public static final String NAME_SuspectFRURevision = "SuspectFRURevision";
    public static final String NAME_SuspectFRUSerialNumber = "SuspectFRUSerialNumber";
    public static final String NAME_FaultDescription = "FaultDescription";
    public static final String NAME_FaultResponse = "FaultResponse";
    public static final String NAME_FaultImpact = "FaultImpact";
    public static final String NAME_FaultAction = "FaultAction";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_FaultUUID, NAME_SuspectFRUFMRI, NAME_FaultTime, NAME_FaultMessageID, NAME_FaultSeverity, NAME_FaultStatus, NAME_FaultDiagEngine, NAME_SuspectFaultClass, NAME_SuspectCertainty, NAME_SuspectStatus, NAME_SuspectFRUName, NAME_SuspectFRUResource, NAME_SuspectFRULocation, NAME_SuspectFRUManufacturer, NAME_SuspectFRUPartNumber, NAME_SuspectFRURevision, NAME_SuspectFRUSerialNumber, NAME_FaultDescription, NAME_FaultResponse, NAME_FaultImpact, NAME_FaultAction };

    protected String faultUUID = null;

    protected String suspectFRUFMRI = null;

    protected String faultTime = null;

    protected String faultMessageID = null;

    protected String faultSeverity = null;

    protected String faultStatus = null;

    protected String faultDiagEngine = null;

    protected String suspectFaultClass = null;

    protected String suspectCertainty = null;

    protected String suspectStatus = null;

    protected String suspectFRUName = null;

    protected String suspectFRUResource = null;

    protected String suspectFRULocation = null;

    protected String suspectFRUManufacturer = null;

    protected String suspectFRUPartNumber = null;

    protected String suspectFRURevision = null;

    protected String suspectFRUSerialNumber = null;

    protected String faultDescription = null;

    protected String faultResponse = null;

    protected String faultImpact = null;

    protected String faultAction = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "faultUUID", "suspectFRUFMRI", "faultTime", "faultMessageID", "faultSeverity", "faultStatus", "faultDiagEngine", "suspectFaultClass", "suspectCertainty", "suspectStatus", "suspectFRUName", "suspectFRUResource", "suspectFRULocation", "suspectFRUManufacturer", "suspectFRUPartNumber", "suspectFRURevision", "suspectFRUSerialNumber", "faultDescription", "faultResponse", "faultImpact", "faultAction" })
    public FMAFaultActivity(String faultUUID, String suspectFRUFMRI, String faultTime, String faultMessageID, String faultSeverity, String faultStatus, String faultDiagEngine, String suspectFaultClass, String suspectCertainty, String suspectStatus, String suspectFRUName, String suspectFRUResource, String suspectFRULocation, String suspectFRUManufacturer, String suspectFRUPartNumber, String suspectFRURevision, String suspectFRUSerialNumber, String faultDescription, String faultResponse, String faultImpact, String faultAction)
    {
        this.faultUUID = faultUUID;
        this.suspectFRUFMRI = suspectFRUFMRI;
        this.faultTime = faultTime;
        this.faultMessageID = faultMessageID;
        this.faultSeverity = faultSeverity;
        this.faultStatus = faultStatus;
        this.faultDiagEngine = faultDiagEngine;
        this.suspectFaultClass = suspectFaultClass;
        this.suspectCertainty = suspectCertainty;
        this.suspectStatus = suspectStatus;
        this.suspectFRUName = suspectFRUName;
        this.suspectFRUResource = suspectFRUResource;
        this.suspectFRULocation = suspectFRULocation;
        this.suspectFRUManufacturer = suspectFRUManufacturer;
        this.suspectFRUPartNumber = suspectFRUPartNumber;
        this.suspectFRURevision = suspectFRURevision;
        this.suspectFRUSerialNumber = suspectFRUSerialNumber;
        this.faultDescription = faultDescription;
        this.faultResponse = faultResponse;
        this.faultImpact = faultImpact;
        this.faultAction = faultAction;
    }

    @ColumnAttributes(name = NAME_FaultUUID, type = "STRING", isKey = "TRUE")
    public String getFaultUUID()
    {
        return this.faultUUID;
    }

    @ColumnAttributes(name = NAME_SuspectFRUFMRI, type = "STRING", isKey = "TRUE")
    public String getSuspectFRUFMRI()
    {
        return this.suspectFRUFMRI;
    }

    @ColumnAttributes(name = NAME_FaultTime, type = "STRING")
    public String getFaultTime()
    {
        return this.faultTime;
    }

    @ColumnAttributes(name = NAME_FaultMessageID, type = "STRING")
    public String getFaultMessageID()
    {
        return this.faultMessageID;
    }

    @ColumnAttributes(name = NAME_FaultSeverity, type = "STRING")
    public String getFaultSeverity()
    {
        return this.faultSeverity;
    }

    @ColumnAttributes(name = NAME_FaultStatus, type = "STRING")
    public String getFaultStatus()
    {
        return this.faultStatus;
    }

    @ColumnAttributes(name = NAME_FaultDiagEngine, type = "STRING")
    public String getFaultDiagEngine()
    {
        return this.faultDiagEngine;
    }

    @ColumnAttributes(name = NAME_SuspectFaultClass, type = "STRING")
    public String getSuspectFaultClass()
    {
        return this.suspectFaultClass;
    }

    @ColumnAttributes(name = NAME_SuspectCertainty, type = "STRING")
    public String getSuspectCertainty()
    {
        return this.suspectCertainty;
    }

    @ColumnAttributes(name = NAME_SuspectStatus, type = "STRING")
    public String getSuspectStatus()
    {
        return this.suspectStatus;
    }

    @ColumnAttributes(name = NAME_SuspectFRUName, type = "STRING")
    public String getSuspectFRUName()
    {
        return this.suspectFRUName;
    }

    @ColumnAttributes(name = NAME_SuspectFRUResource, type = "STRING")
    public String getSuspectFRUResource()
    {
        return this.suspectFRUResource;
    }

    @ColumnAttributes(name = NAME_SuspectFRULocation, type = "STRING")
    public String getSuspectFRULocation()
    {
        return this.suspectFRULocation;
    }

    @ColumnAttributes(name = NAME_SuspectFRUManufacturer, type = "STRING")
    public String getSuspectFRUManufacturer()
    {
        return this.suspectFRUManufacturer;
    }

    @ColumnAttributes(name = NAME_SuspectFRUPartNumber, type = "STRING")
    public String getSuspectFRUPartNumber()
    {
        return this.suspectFRUPartNumber;
    }

    @ColumnAttributes(name = NAME_SuspectFRURevision, type = "STRING")
    public String getSuspectFRURevision()
    {
        return this.suspectFRURevision;
    }

    @ColumnAttributes(name = NAME_SuspectFRUSerialNumber, type = "STRING")
    public String getSuspectFRUSerialNumber()
    {
        return this.suspectFRUSerialNumber;
    }

    @ColumnAttributes(name = NAME_FaultDescription, type = "STRING")
    public String getFaultDescription()
    {
        return this.faultDescription;
    }

    @ColumnAttributes(name = NAME_FaultResponse, type = "STRING")
    public String getFaultResponse()
    {
        return this.faultResponse;
    }

    @ColumnAttributes(name = NAME_FaultImpact, type = "STRING")
    public String getFaultImpact()
    {
        return this.faultImpact;
    }

    @ColumnAttributes(name = NAME_FaultAction, type = "STRING")
    public String getFaultAction()
    {
        return this.faultAction;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("FMAFaultActivity=[");
        sb.append("faultUUID=").append(getFaultUUID());
        sb.append(",suspectFRUFMRI=").append(getSuspectFRUFMRI());
        sb.append(",faultTime=").append(getFaultTime());
        sb.append(",faultMessageID=").append(getFaultMessageID());
        sb.append(",faultSeverity=").append(getFaultSeverity());
        sb.append(",faultStatus=").append(getFaultStatus());
        sb.append(",faultDiagEngine=").append(getFaultDiagEngine());
        sb.append(",suspectFaultClass=").append(getSuspectFaultClass());
        sb.append(",suspectCertainty=").append(getSuspectCertainty());
        sb.append(",suspectStatus=").append(getSuspectStatus());
        sb.append(",suspectFRUName=").append(getSuspectFRUName());
        sb.append(",suspectFRUResource=").append(getSuspectFRUResource());
        sb.append(",suspectFRULocation=").append(getSuspectFRULocation());
        sb.append(",suspectFRUManufacturer=").append(getSuspectFRUManufacturer());
        sb.append(",suspectFRUPartNumber=").append(getSuspectFRUPartNumber());
        sb.append(",suspectFRURevision=").append(getSuspectFRURevision());
        sb.append(",suspectFRUSerialNumber=").append(getSuspectFRUSerialNumber());
        sb.append(",faultDescription=").append(getFaultDescription());
        sb.append(",faultResponse=").append(getFaultResponse());
        sb.append(",faultImpact=").append(getFaultImpact());
        sb.append(",faultAction=").append(getFaultAction());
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
        FMAFaultActivity other = (FMAFaultActivity) object;
        return Objects.equals(faultUUID, other.faultUUID)
            && Objects.equals(suspectFRUFMRI, other.suspectFRUFMRI)
            && Objects.equals(faultTime, other.faultTime)
            && Objects.equals(faultMessageID, other.faultMessageID)
            && Objects.equals(faultSeverity, other.faultSeverity)
            && Objects.equals(faultStatus, other.faultStatus)
            && Objects.equals(faultDiagEngine, other.faultDiagEngine)
            && Objects.equals(suspectFaultClass, other.suspectFaultClass)
            && Objects.equals(suspectCertainty, other.suspectCertainty)
            && Objects.equals(suspectStatus, other.suspectStatus)
            && Objects.equals(suspectFRUName, other.suspectFRUName)
            && Objects.equals(suspectFRUResource, other.suspectFRUResource)
            && Objects.equals(suspectFRULocation, other.suspectFRULocation)
            && Objects.equals(suspectFRUManufacturer, other.suspectFRUManufacturer)
            && Objects.equals(suspectFRUPartNumber, other.suspectFRUPartNumber)
            && Objects.equals(suspectFRURevision, other.suspectFRURevision)
            && Objects.equals(suspectFRUSerialNumber, other.suspectFRUSerialNumber)
            && Objects.equals(faultDescription, other.faultDescription)
            && Objects.equals(faultResponse, other.faultResponse)
            && Objects.equals(faultImpact, other.faultImpact)
            && Objects.equals(faultAction, other.faultAction);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(faultUUID, suspectFRUFMRI, faultTime, faultMessageID, faultSeverity, faultStatus, faultDiagEngine, suspectFaultClass, suspectCertainty, suspectStatus, suspectFRUName, suspectFRUResource, suspectFRULocation, suspectFRUManufacturer, suspectFRUPartNumber, suspectFRURevision, suspectFRUSerialNumber, faultDescription, faultResponse, faultImpact, faultAction);
    }
}
