package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Details of one process of a host, collected on demand for diagnostics.
 * <p>
 * Row of the metric DiagnosticsProcessDetails; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "DiagnosticsProcessDetails", type = "TABLE")
public class DiagnosticsProcessDetails implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "DiagnosticsProcessDetails";

    public static final String NAME_Arguments = "Arguments";
    public static final String NAME_Flags = "Flags";
    public static final String NAME_Architecture = "Architecture";
    public static final String NAME_FileDescriptorLimit = "FileDescriptorLimit";
    public static final String NAME_ContractID = "ContractID";
    public static final String NAME_ServiceID = "Service ID";
    public static final String NAME_ProjectName = "Project Name";
    public static final String NAME_PhysMemorySizeMB = "PhysMemorySizeMB";
    public static final String NAME_VirtMemorySizeMB = "VirtMemorySizeMB";
    public static final String NAME_AnonMemorySizeMB = "AnonMemorySizeMB";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Arguments, NAME_Flags, NAME_Architecture, NAME_FileDescriptorLimit, NAME_ContractID, NAME_ServiceID, NAME_ProjectName, NAME_PhysMemorySizeMB, NAME_VirtMemorySizeMB, NAME_AnonMemorySizeMB };

    protected String arguments = null;

    protected String flags = null;

    protected String architecture = null;

    protected Number fileDescriptorLimit = null;

    protected String contractID = null;

    protected String serviceID = null;

    protected String projectName = null;

    protected Number physMemorySizeMB = null;

    protected Number virtMemorySizeMB = null;

    protected Number anonMemorySizeMB = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "arguments", "flags", "architecture", "fileDescriptorLimit", "contractID", "serviceID", "projectName", "physMemorySizeMB", "virtMemorySizeMB", "anonMemorySizeMB" })
    public DiagnosticsProcessDetails(String arguments, String flags, String architecture, Number fileDescriptorLimit, String contractID, String serviceID, String projectName, Number physMemorySizeMB, Number virtMemorySizeMB, Number anonMemorySizeMB)
    {
        this.arguments = arguments;
        this.flags = flags;
        this.architecture = architecture;
        this.fileDescriptorLimit = fileDescriptorLimit;
        this.contractID = contractID;
        this.serviceID = serviceID;
        this.projectName = projectName;
        this.physMemorySizeMB = physMemorySizeMB;
        this.virtMemorySizeMB = virtMemorySizeMB;
        this.anonMemorySizeMB = anonMemorySizeMB;
    }

    @ColumnAttributes(name = NAME_Arguments, type = "STRING")
    public String getArguments()
    {
        return this.arguments;
    }

    @ColumnAttributes(name = NAME_Flags, type = "STRING")
    public String getFlags()
    {
        return this.flags;
    }

    @ColumnAttributes(name = NAME_Architecture, type = "STRING")
    public String getArchitecture()
    {
        return this.architecture;
    }

    @ColumnAttributes(name = NAME_FileDescriptorLimit, type = "NUMBER")
    public Number getFileDescriptorLimit()
    {
        return this.fileDescriptorLimit;
    }

    @ColumnAttributes(name = NAME_ContractID, type = "STRING")
    public String getContractID()
    {
        return this.contractID;
    }

    @ColumnAttributes(name = NAME_ServiceID, type = "STRING")
    public String getServiceID()
    {
        return this.serviceID;
    }

    @ColumnAttributes(name = NAME_ProjectName, type = "STRING")
    public String getProjectName()
    {
        return this.projectName;
    }

    @ColumnAttributes(name = NAME_PhysMemorySizeMB, type = "NUMBER")
    public Number getPhysMemorySizeMB()
    {
        return this.physMemorySizeMB;
    }

    @ColumnAttributes(name = NAME_VirtMemorySizeMB, type = "NUMBER")
    public Number getVirtMemorySizeMB()
    {
        return this.virtMemorySizeMB;
    }

    @ColumnAttributes(name = NAME_AnonMemorySizeMB, type = "NUMBER")
    public Number getAnonMemorySizeMB()
    {
        return this.anonMemorySizeMB;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("DiagnosticsProcessDetails=[");
        sb.append("arguments=").append(getArguments());
        sb.append(",flags=").append(getFlags());
        sb.append(",architecture=").append(getArchitecture());
        sb.append(",fileDescriptorLimit=").append(getFileDescriptorLimit());
        sb.append(",contractID=").append(getContractID());
        sb.append(",serviceID=").append(getServiceID());
        sb.append(",projectName=").append(getProjectName());
        sb.append(",physMemorySizeMB=").append(getPhysMemorySizeMB());
        sb.append(",virtMemorySizeMB=").append(getVirtMemorySizeMB());
        sb.append(",anonMemorySizeMB=").append(getAnonMemorySizeMB());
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
        DiagnosticsProcessDetails other = (DiagnosticsProcessDetails) object;
        return Objects.equals(arguments, other.arguments)
            && Objects.equals(flags, other.flags)
            && Objects.equals(architecture, other.architecture)
            && Objects.equals(fileDescriptorLimit, other.fileDescriptorLimit)
            && Objects.equals(contractID, other.contractID)
            && Objects.equals(serviceID, other.serviceID)
            && Objects.equals(projectName, other.projectName)
            && Objects.equals(physMemorySizeMB, other.physMemorySizeMB)
            && Objects.equals(virtMemorySizeMB, other.virtMemorySizeMB)
            && Objects.equals(anonMemorySizeMB, other.anonMemorySizeMB);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(arguments, flags, architecture, fileDescriptorLimit, contractID, serviceID, projectName, physMemorySizeMB, virtMemorySizeMB, anonMemorySizeMB);
    }
}
