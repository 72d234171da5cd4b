package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * One IPC message queue of a host.
 * <p>
 * Row of the metric IpcsMessageQueues; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "IpcsMessageQueues", type = "TABLE")
public class IpcsMessageQueues implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "IpcsMessageQueues";

    public static final String NAME_MsgqId = "msgqid";
    public static final String NAME_Msgkey = "msgkey";
    public static final String NAME_Msgqcbytes = "msgqcbytes";
    public static final String NAME_Msgqcgroup = "msgqcgroup";
    public static final String NAME_Msgqcreator = "msgqcreator";
    public static final String NAME_Msgqctime = "msgqctime";
    public static final String NAME_Msgqgroup = "msgqgroup";
    public static final String NAME_Msgqlrpid = "msgqlrpid";
    public static final String NAME_Msgqlspid = "msgqlspid";
    public static final String NAME_Msgqmode = "msgqmode";
    public static final String NAME_Msgqowner = "msgqowner";
    public static final String NAME_Msgqqbytes = "msgqqbytes";
    public static final String NAME_Msgqqnum = "msgqqnum";
    public static final String NAME_Msgqrtime = "msgqrtime";
    public static final String NAME_Msgqstime = "msgqstime";
    public static final String NAME_Msgqzone = "msgqzone";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_MsgqId, NAME_Msgkey, NAME_Msgqcbytes, NAME_Msgqcgroup, NAME_Msgqcreator, NAME_Msgqctime, NAME_Msgqgroup, NAME_Msgqlrpid, NAME_Msgqlspid, NAME_Msgqmode, NAME_Msgqowner, NAME_Msgqqbytes, NAME_Msgqqnum, NAME_Msgqrtime, NAME_Msgqstime, NAME_Msgqzone };

    protected Long msgqId = null;

    protected String msgkey = null;

    protected Number msgqcbytes = null;

    protected String msgqcgroup = null;

    protected String msgqcreator = null;

    protected String msgqctime = null;

    protected String msgqgroup = null;

    protected Number msgqlrpid = null;

    protected Number msgqlspid = null;

    protected String msgqmode = null;

    protected String msgqowner = null;

    protected Number msgqqbytes = null;

    protected Number msgqqnum = null;

    protected String msgqrtime = null;

    protected String msgqstime = null;

    protected String msgqzone = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "msgqId", "msgkey", "msgqcbytes", "msgqcgroup", "msgqcreator", "msgqctime", "msgqgroup", "msgqlrpid", "msgqlspid", "msgqmode", "msgqowner", "msgqqbytes", "msgqqnum", "msgqrtime", "msgqstime", "msgqzone" })
    public IpcsMessageQueues(Long msgqId, String msgkey, Number msgqcbytes, String msgqcgroup, String msgqcreator, String msgqctime, String msgqgroup, Number msgqlrpid, Number msgqlspid, String msgqmode, String msgqowner, Number msgqqbytes, Number msgqqnum, String msgqrtime, String msgqstime, String msgqzone)
    {
        this.msgqId = msgqId;
        this.msgkey = msgkey;
        this.msgqcbytes = msgqcbytes;
        this.msgqcgroup = msgqcgroup;
        this.msgqcreator = msgqcreator;
        this.msgqctime = msgqctime;
        this.msgqgroup = msgqgroup;
        this.msgqlrpid = msgqlrpid;
        this.msgqlspid = msgqlspid;
        this.msgqmode = msgqmode;
        this.msgqowner = msgqowner;
        this.msgqqbytes = msgqqbytes;
        this.msgqqnum = msgqqnum;
        this.msgqrtime = msgqrtime;
        this.msgqstime = msgqstime;
        this.msgqzone = msgqzone;
    }

    @ColumnAttributes(name = NAME_MsgqId, type = "NUMBER", isKey = "TRUE")
    public Long getMsgqId()
    {
        return this.msgqId;
    }

    @ColumnAttributes(name = NAME_Msgkey, type = "STRING")
    public String getMsgkey()
    {
        return this.msgkey;
    }

    @ColumnAttributes(name = NAME_Msgqcbytes, type = "NUMBER")
    public Number getMsgqcbytes()
    {
        return this.msgqcbytes;
    }

    @ColumnAttributes(name = NAME_Msgqcgroup, type = "STRING")
    public String getMsgqcgroup()
    {
        return this.msgqcgroup;
    }

    @ColumnAttributes(name = NAME_Msgqcreator, type = "STRING")
    public String getMsgqcreator()
    {
        return this.msgqcreator;
    }

    @ColumnAttributes(name = NAME_Msgqctime, type = "STRING")
    public String getMsgqctime()
    {
        return this.msgqctime;
    }

    @ColumnAttributes(name = NAME_Msgqgroup, type = "STRING")
    public String getMsgqgroup()
    {
        return this.msgqgroup;
    }

    @ColumnAttributes(name = NAME_Msgqlrpid, type = "NUMBER")
    public Number getMsgqlrpid()
    {
        return this.msgqlrpid;
    }

    @ColumnAttributes(name = NAME_Msgqlspid, type = "NUMBER")
    public Number getMsgqlspid()
    {
        return this.msgqlspid;
    }

    @ColumnAttributes(name = NAME_Msgqmode, type = "STRING")
    public String getMsgqmode()
    {
        return this.msgqmode;
    }

    @ColumnAttributes(name = NAME_Msgqowner, type = "STRING")
    public String getMsgqowner()
    {
        return this.msgqowner;
    }

    @ColumnAttributes(name = NAME_Msgqqbytes, type = "NUMBER")
    public Number getMsgqqbytes()
    {
        return this.msgqqbytes;
    }

    @ColumnAttributes(name = NAME_Msgqqnum, type = "NUMBER")
    public Number getMsgqqnum()
    {
        return this.msgqqnum;
    }

    @ColumnAttributes(name = NAME_Msgqrtime, type = "STRING")
    public String getMsgqrtime()
    {
        return this.msgqrtime;
    }

    @ColumnAttributes(name = NAME_Msgqstime, type = "STRING")
    public String getMsgqstime()
    {
        return this.msgqstime;
    }

    @ColumnAttributes(name = NAME_Msgqzone, type = "STRING")
    public String getMsgqzone()
    {
        return this.msgqzone;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("IpcsMessageQueues=[");
        sb.append("msgqId=").append(getMsgqId());
        sb.append(",msgkey=").append(getMsgkey());
        sb.append(",msgqcbytes=").append(getMsgqcbytes());
        sb.append(",msgqcgroup=").append(getMsgqcgroup());
        sb.append(",msgqcreator=").append(getMsgqcreator());
        sb.append(",msgqctime=").append(getMsgqctime());
        sb.append(",msgqgroup=").append(getMsgqgroup());
        sb.append(",msgqlrpid=").append(getMsgqlrpid());
        sb.append(",msgqlspid=").append(getMsgqlspid());
        sb.append(",msgqmode=").append(getMsgqmode());
        sb.append(",msgqowner=").append(getMsgqowner());
        sb.append(",msgqqbytes=").append(getMsgqqbytes());
        sb.append(",msgqqnum=").append(getMsgqqnum());
        sb.append(",msgqrtime=").append(getMsgqrtime());
        sb.append(",msgqstime=").append(getMsgqstime());
        sb.append(",msgqzone=").append(getMsgqzone());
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
        IpcsMessageQueues other = (IpcsMessageQueues) object;
        return Objects.equals(msgqId, other.msgqId)
            && Objects.equals(msgkey, other.msgkey)
            && Objects.equals(msgqcbytes, other.msgqcbytes)
            && Objects.equals(msgqcgroup, other.msgqcgroup)
            && Objects.equals(msgqcreator, other.msgqcreator)
            && Objects.equals(msgqctime, other.msgqctime)
            && Objects.equals(msgqgroup, other.msgqgroup)
            && Objects.equals(msgqlrpid, other.msgqlrpid)
            && Objects.equals(msgqlspid, other.msgqlspid)
            && Objects.equals(msgqmode, other.msgqmode)
            && Objects.equals(msgqowner, other.msgqowner)
            && Objects.equals(msgqqbytes, other.msgqqbytes)
            && Objects.equals(msgqqnum, other.msgqqnum)
            && Objects.equals(msgqrtime, other.msgqrtime)
            && Objects.equals(msgqstime, other.msgqstime)
            && Objects.equals(msgqzone, other.msgqzone);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(msgqId, msgkey, msgqcbytes, msgqcgroup, msgqcreator, msgqctime, msgqgroup, msgqlrpid, msgqlspid, msgqmode, msgqowner, msgqqbytes, msgqqnum, msgqrtime, msgqstime, msgqzone);
    }
}
