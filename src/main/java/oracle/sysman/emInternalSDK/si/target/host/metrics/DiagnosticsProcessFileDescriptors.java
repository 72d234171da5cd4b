package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * One open file descriptor of a process of a host.
 * <p>
 * Row of the metric DiagnosticsProcessFileDescriptors; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "DiagnosticsProcessFileDescriptors", type = "TABLE")
public class DiagnosticsProcessFileDescriptors implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "DiagnosticsProcessFileDescriptors";

    public static final String NAME_FileDescriptor = "FileDescriptor";
    public static final String NAME_Type = "Type";
    public static final String NAME_Node = "Node";
    public static final String NAME_SizeKB = "SizeKB";
    public static final String NAME_Filename = "Filename";
    public static final String NAME_RemoteAddr = "RemoteAddr";
    public static final String NAME_RemotePort = "RemotePort";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_FileDescriptor, NAME_Type, NAME_Node, NAME_SizeKB, NAME_Filename, NAME_RemoteAddr, NAME_RemotePort };

    protected Long fileDescriptor = null;

    protected String type = null;

    protected Number node = null;

    protected Number sizeKB = null;

    protected String filename = null;

    protected String remoteAddr = null;

    protected Number remotePort = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "fileDescriptor", "type", "node", "sizeKB", "filename", "remoteAddr", "remotePort" })
    public DiagnosticsProcessFileDescriptors(Long fileDescriptor, String type, Number node, Number sizeKB, String filename, String remoteAddr, Number remotePort)
    {
        this.fileDescriptor = fileDescriptor;
        this.type = type;
        this.node = node;
        this.sizeKB = sizeKB;
        this.filename = filename;
        this.remoteAddr = remoteAddr;
        this.remotePort = remotePort;
    }

    @ColumnAttributes(name = NAME_FileDescriptor, type = "NUMBER", isKey = "TRUE")
    public Long getFileDescriptor()
    {
        return this.fileDescriptor;
    }

    @ColumnAttributes(name = NAME_Type, type = "STRING")
    public String getType()
    {
        return this.type;
    }

    @ColumnAttributes(name = NAME_Node, type = "NUMBER")
    public Number getNode()
    {
        return this.node;
    }

    @ColumnAttributes(name = NAME_SizeKB, type = "NUMBER")
    public Number getSizeKB()
    {
        return this.sizeKB;
    }

    @ColumnAttributes(name = NAME_Filename, type = "STRING")
    public String getFilename()
    {
        return this.filename;
    }

    @ColumnAttributes(name = NAME_RemoteAddr, type = "STRING")
    public String getRemoteAddr()
    {
        return this.remoteAddr;
    }

    @ColumnAttributes(name = NAME_RemotePort, type = "NUMBER")
    public Number getRemotePort()
    {
        return this.remotePort;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("DiagnosticsProcessFileDescriptors=[");
        sb.append("fileDescriptor=").append(getFileDescriptor());
        sb.append(",type=").append(getType());
        sb.append(",node=").append(getNode());
        sb.append(",sizeKB=").append(getSizeKB());
        sb.append(",filename=").append(getFilename());
        sb.append(",remoteAddr=").append(getRemoteAddr());
        sb.append(",remotePort=").append(getRemotePort());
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
        DiagnosticsProcessFileDescriptors other = (DiagnosticsProcessFileDescriptors) object;
        return Objects.equals(fileDescriptor, other.fileDescriptor)
            && Objects.equals(type, other.type)
            && Objects.equals(node, other.node)
            && Objects.equals(sizeKB, other.sizeKB)
            && Objects.equals(filename, other.filename)
            && Objects.equals(remoteAddr, other.remoteAddr)
            && Objects.equals(remotePort, other.remotePort);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(fileDescriptor, type, node, sizeKB, filename, remoteAddr, remotePort);
    }
}
