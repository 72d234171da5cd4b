package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Error counters of one port of an InfiniBand host channel adapter (HCA) of a host: the counter and the errors
 * since the previous collection.
 * <p>
 * Row of the metric HCA_PortErrors; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "HCA_PortErrors", type = "TABLE")
public class HcaPortErrors implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "HCA_PortErrors";

    public static final String NAME_HcaId = "HCA_Name";
    public static final String NAME_PortNumber = "Port_Number";
    public static final String NAME_SymbolErrorCounter = "SymbolErrorCounter";
    public static final String NAME_SymbolErrors = "SymbolErrors";
    public static final String NAME_LinkRecoverCounter = "LinkRecoverCounter";
    public static final String NAME_LinkRecovers = "LinkRecovers";
    public static final String NAME_RcvErrorCounter = "RcvErrorCounter";
    public static final String NAME_RcvErrors = "RcvErrors";
    public static final String NAME_RcvRemotePhysErrorCounter = "RcvRemotePhysErrorCounter";
    public static final String NAME_RcvRemotePhysErrors = "RcvRemotePhysErrors";
    public static final String NAME_XmtConstraintErrorCounter = "XmtConstraintErrorCounter";
    public static final String NAME_XmtConstraintErrors = "XmtConstraintErrors";
    public static final String NAME_RcvConstraintErrorCounter = "RcvConstraintErrorCounter";
    public static final String NAME_RcvConstraintErrors = "RcvConstraintErrors";
    public static final String NAME_LinkIntegrityErrorCounter = "LinkIntegrityErrorCounter";
    public static final String NAME_LinkIntegrityErrors = "LinkIntegrityErrors";
    public static final String NAME_ExcBufOverrunErrorCounter = "ExcBufOverrunErrorCounter";
    public static final String NAME_ExcBufOverrunErrors = "ExcBufOverrunErrors";
    public static final String NAME_VL15DroppedCounter = "VL15DroppedCounter";
    public static final String NAME_VL15Dropped = "VL15Dropped";
    public static final String NAME_TotalErrors = "TotalErrors";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_HcaId, NAME_PortNumber, NAME_SymbolErrorCounter, NAME_SymbolErrors, NAME_LinkRecoverCounter, NAME_LinkRecovers, NAME_RcvErrorCounter, NAME_RcvErrors, NAME_RcvRemotePhysErrorCounter, NAME_RcvRemotePhysErrors, NAME_XmtConstraintErrorCounter, NAME_XmtConstraintErrors, NAME_RcvConstraintErrorCounter, NAME_RcvConstraintErrors, NAME_LinkIntegrityErrorCounter, NAME_LinkIntegrityErrors, NAME_ExcBufOverrunErrorCounter, NAME_ExcBufOverrunErrors, NAME_VL15DroppedCounter, NAME_VL15Dropped, NAME_TotalErrors };

    protected String hcaId = null;

    protected Long portNumber = null;

    protected Number symbolErrorCounter = null;

    protected Number symbolErrors = null;

    protected Number linkRecoverCounter = null;

    protected Number linkRecovers = null;

    protected Number rcvErrorCounter = null;

    protected Number rcvErrors = null;

    protected Number rcvRemotePhysErrorCounter = null;

    protected Number rcvRemotePhysErrors = null;

    protected Number xmtConstraintErrorCounter = null;

    protected Number xmtConstraintErrors = null;

    protected Number rcvConstraintErrorCounter = null;

    protected Number rcvConstraintErrors = null;

    protected Number linkIntegrityErrorCounter = null;

    protected Number linkIntegrityErrors = null;

    protected Number excBufOverrunErrorCounter = null;

    protected Number excBufOverrunErrors = null;

    protected Number vL15DroppedCounter = null;

    protected Number vL15Dropped = null;

    protected Number totalErrors = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "hcaId", "portNumber", "symbolErrorCounter", "symbolErrors", "linkRecoverCounter", "linkRecovers", "rcvErrorCounter", "rcvErrors", "rcvRemotePhysErrorCounter", "rcvRemotePhysErrors", "xmtConstraintErrorCounter", "xmtConstraintErrors", "rcvConstraintErrorCounter", "rcvConstraintErrors", "linkIntegrityErrorCounter", "linkIntegrityErrors", "excBufOverrunErrorCounter", "excBufOverrunErrors", "vL15DroppedCounter", "vL15Dropped", "totalErrors" })
    public HcaPortErrors(String hcaId, Long portNumber, Number symbolErrorCounter, Number symbolErrors, Number linkRecoverCounter, Number linkRecovers, Number rcvErrorCounter, Number rcvErrors, Number rcvRemotePhysErrorCounter, Number rcvRemotePhysErrors, Number xmtConstraintErrorCounter, Number xmtConstraintErrors, Number rcvConstraintErrorCounter, Number rcvConstraintErrors, Number linkIntegrityErrorCounter, Number linkIntegrityErrors, Number excBufOverrunErrorCounter, Number excBufOverrunErrors, Number vL15DroppedCounter, Number vL15Dropped, Number totalErrors)
    {
        this.hcaId = hcaId;
        this.portNumber = portNumber;
        this.symbolErrorCounter = symbolErrorCounter;
        this.symbolErrors = symbolErrors;
        this.linkRecoverCounter = linkRecoverCounter;
        this.linkRecovers = linkRecovers;
        this.rcvErrorCounter = rcvErrorCounter;
        this.rcvErrors = rcvErrors;
        this.rcvRemotePhysErrorCounter = rcvRemotePhysErrorCounter;
        this.rcvRemotePhysErrors = rcvRemotePhysErrors;
        this.xmtConstraintErrorCounter = xmtConstraintErrorCounter;
        this.xmtConstraintErrors = xmtConstraintErrors;
        this.rcvConstraintErrorCounter = rcvConstraintErrorCounter;
        this.rcvConstraintErrors = rcvConstraintErrors;
        this.linkIntegrityErrorCounter = linkIntegrityErrorCounter;
        this.linkIntegrityErrors = linkIntegrityErrors;
        this.excBufOverrunErrorCounter = excBufOverrunErrorCounter;
        this.excBufOverrunErrors = excBufOverrunErrors;
        this.vL15DroppedCounter = vL15DroppedCounter;
        this.vL15Dropped = vL15Dropped;
        this.totalErrors = totalErrors;
    }

    @ColumnAttributes(name = NAME_HcaId, type = "STRING", isKey = "TRUE")
    public String getHcaId()
    {
        return this.hcaId;
    }

    @ColumnAttributes(name = NAME_PortNumber, type = "NUMBER", isKey = "TRUE")
    public Long getPortNumber()
    {
        return this.portNumber;
    }

    @ColumnAttributes(name = NAME_SymbolErrorCounter, type = "NUMBER")
    public Number getSymbolErrorCounter()
    {
        return this.symbolErrorCounter;
    }

    @ColumnAttributes(name = NAME_SymbolErrors, type = "NUMBER")
    public Number getSymbolErrors()
    {
        return this.symbolErrors;
    }

    @ColumnAttributes(name = NAME_LinkRecoverCounter, type = "NUMBER")
    public Number getLinkRecoverCounter()
    {
        return this.linkRecoverCounter;
    }

    @ColumnAttributes(name = NAME_LinkRecovers, type = "NUMBER")
    public Number getLinkRecovers()
    {
        return this.linkRecovers;
    }

    @ColumnAttributes(name = NAME_RcvErrorCounter, type = "NUMBER")
    public Number getRcvErrorCounter()
    {
        return this.rcvErrorCounter;
    }

    @ColumnAttributes(name = NAME_RcvErrors, type = "NUMBER")
    public Number getRcvErrors()
    {
        return this.rcvErrors;
    }

    @ColumnAttributes(name = NAME_RcvRemotePhysErrorCounter, type = "NUMBER")
    public Number getRcvRemotePhysErrorCounter()
    {
        return this.rcvRemotePhysErrorCounter;
    }

    @ColumnAttributes(name = NAME_RcvRemotePhysErrors, type = "NUMBER")
    public Number getRcvRemotePhysErrors()
    {
        return this.rcvRemotePhysErrors;
    }

    @ColumnAttributes(name = NAME_XmtConstraintErrorCounter, type = "NUMBER")
    public Number getXmtConstraintErrorCounter()
    {
        return this.xmtConstraintErrorCounter;
    }

    @ColumnAttributes(name = NAME_XmtConstraintErrors, type = "NUMBER")
    public Number getXmtConstraintErrors()
    {
        return this.xmtConstraintErrors;
    }

    @ColumnAttributes(name = NAME_RcvConstraintErrorCounter, type = "NUMBER")
    public Number getRcvConstraintErrorCounter()
    {
        return this.rcvConstraintErrorCounter;
    }

    @ColumnAttributes(name = NAME_RcvConstraintErrors, type = "NUMBER")
    public Number getRcvConstraintErrors()
    {
        return this.rcvConstraintErrors;
    }

    @ColumnAttributes(name = NAME_LinkIntegrityErrorCounter, type = "NUMBER")
    public Number getLinkIntegrityErrorCounter()
    {
        return this.linkIntegrityErrorCounter;
    }

    @ColumnAttributes(name = NAME_LinkIntegrityErrors, type = "NUMBER")
    public Number getLinkIntegrityErrors()
    {
        return this.linkIntegrityErrors;
    }

    @ColumnAttributes(name = NAME_ExcBufOverrunErrorCounter, type = "NUMBER")
    public Number getExcBufOverrunErrorCounter()
    {
        return this.excBufOverrunErrorCounter;
    }

    @ColumnAttributes(name = NAME_ExcBufOverrunErrors, type = "NUMBER")
    public Number getExcBufOverrunErrors()
    {
        return this.excBufOverrunErrors;
    }

    @ColumnAttributes(name = NAME_VL15DroppedCounter, type = "NUMBER")
    public Number getVL15DroppedCounter()
    {
        return this.vL15DroppedCounter;
    }

    @ColumnAttributes(name = NAME_VL15Dropped, type = "NUMBER")
    public Number getVL15Dropped()
    {
        return this.vL15Dropped;
    }

    @ColumnAttributes(name = NAME_TotalErrors, type = "NUMBER")
    public Number getTotalErrors()
    {
        return this.totalErrors;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("HcaPortErrors=[");
        sb.append("hcaId=").append(getHcaId());
        sb.append(",portNumber=").append(getPortNumber());
        sb.append(",symbolErrorCounter=").append(getSymbolErrorCounter());
        sb.append(",symbolErrors=").append(getSymbolErrors());
        sb.append(",linkRecoverCounter=").append(getLinkRecoverCounter());
        sb.append(",linkRecovers=").append(getLinkRecovers());
        sb.append(",rcvErrorCounter=").append(getRcvErrorCounter());
        sb.append(",rcvErrors=").append(getRcvErrors());
        sb.append(",rcvRemotePhysErrorCounter=").append(getRcvRemotePhysErrorCounter());
        sb.append(",rcvRemotePhysErrors=").append(getRcvRemotePhysErrors());
        sb.append(",xmtConstraintErrorCounter=").append(getXmtConstraintErrorCounter());
        sb.append(",xmtConstraintErrors=").append(getXmtConstraintErrors());
        sb.append(",rcvConstraintErrorCounter=").append(getRcvConstraintErrorCounter());
        sb.append(",rcvConstraintErrors=").append(getRcvConstraintErrors());
        sb.append(",linkIntegrityErrorCounter=").append(getLinkIntegrityErrorCounter());
        sb.append(",linkIntegrityErrors=").append(getLinkIntegrityErrors());
        sb.append(",excBufOverrunErrorCounter=").append(getExcBufOverrunErrorCounter());
        sb.append(",excBufOverrunErrors=").append(getExcBufOverrunErrors());
        sb.append(",vL15DroppedCounter=").append(getVL15DroppedCounter());
        sb.append(",vL15Dropped=").append(getVL15Dropped());
        sb.append(",totalErrors=").append(getTotalErrors());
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
        HcaPortErrors other = (HcaPortErrors) object;
        return Objects.equals(hcaId, other.hcaId)
            && Objects.equals(portNumber, other.portNumber)
            && Objects.equals(symbolErrorCounter, other.symbolErrorCounter)
            && Objects.equals(symbolErrors, other.symbolErrors)
            && Objects.equals(linkRecoverCounter, other.linkRecoverCounter)
            && Objects.equals(linkRecovers, other.linkRecovers)
            && Objects.equals(rcvErrorCounter, other.rcvErrorCounter)
            && Objects.equals(rcvErrors, other.rcvErrors)
            && Objects.equals(rcvRemotePhysErrorCounter, other.rcvRemotePhysErrorCounter)
            && Objects.equals(rcvRemotePhysErrors, other.rcvRemotePhysErrors)
            && Objects.equals(xmtConstraintErrorCounter, other.xmtConstraintErrorCounter)
            && Objects.equals(xmtConstraintErrors, other.xmtConstraintErrors)
            && Objects.equals(rcvConstraintErrorCounter, other.rcvConstraintErrorCounter)
            && Objects.equals(rcvConstraintErrors, other.rcvConstraintErrors)
            && Objects.equals(linkIntegrityErrorCounter, other.linkIntegrityErrorCounter)
            && Objects.equals(linkIntegrityErrors, other.linkIntegrityErrors)
            && Objects.equals(excBufOverrunErrorCounter, other.excBufOverrunErrorCounter)
            && Objects.equals(excBufOverrunErrors, other.excBufOverrunErrors)
            && Objects.equals(vL15DroppedCounter, other.vL15DroppedCounter)
            && Objects.equals(vL15Dropped, other.vL15Dropped)
            && Objects.equals(totalErrors, other.totalErrors);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(hcaId, portNumber, symbolErrorCounter, symbolErrors, linkRecoverCounter, linkRecovers, rcvErrorCounter, rcvErrors, rcvRemotePhysErrorCounter, rcvRemotePhysErrors, xmtConstraintErrorCounter, xmtConstraintErrors, rcvConstraintErrorCounter, rcvConstraintErrors, linkIntegrityErrorCounter, linkIntegrityErrors, excBufOverrunErrorCounter, excBufOverrunErrors, vL15DroppedCounter, vL15Dropped, totalErrors);
    }
}
