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
 * One port of an InfiniBand host channel adapter (HCA) of a host.
 * <p>
 * Configuration metric HcaPortConfig: read-only view of MGMT$SI_HOST_HCA_PORT_CFG, rows cached for five minutes.
 */
@Entity(name = "Host_HcaPortConfig")
@ReadOnly
@IdClass(HcaPortConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_HOST_HCA_PORT_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "HcaPortConfig", type = "RAW")
public class HcaPortConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "HcaPortConfig";

    public static final String NAME_HcaId = "HcaId";
    public static final String NAME_PortNumber = "PortNumber";
    public static final String NAME_PortGUID = "PortGUID";
    public static final String NAME_LinkLayer = "LinkLayer";
    public static final String NAME_Lid = "Lid";
    public static final String NAME_SmLid = "SmLid";

    public static final String ENTITY_NAME = "Host_HcaPortConfig";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_HcaId, NAME_PortNumber, NAME_PortGUID, NAME_LinkLayer, NAME_Lid, NAME_SmLid };

    @Column(name = "HCA_ID")
    @Id
    protected String hcaId = null;

    @Column(name = "PORT_NUMBER")
    @Id
    protected Long portNumber = null;

    @Column(name = "PORT_GUID")
    protected String portGUID = null;

    @Column(name = "LINK_LAYER")
    protected String linkLayer = null;

    @Column(name = "LID")
    protected Number lid = null;

    @Column(name = "SM_LID")
    protected Number smLid = null;

    /**
     * For the persistence provider.
     */
    protected HcaPortConfig()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "hcaId", "portNumber", "portGUID", "linkLayer", "lid", "smLid" })
    public HcaPortConfig(String hcaId, Long portNumber, String portGUID, String linkLayer, Number lid, Number smLid)
    {
        this.hcaId = hcaId;
        this.portNumber = portNumber;
        this.portGUID = portGUID;
        this.linkLayer = linkLayer;
        this.lid = lid;
        this.smLid = smLid;
    }

    @ColumnAttributes(columnName = "HCA_ID", name = NAME_HcaId, type = "STRING", isKey = "TRUE")
    public String getHcaId()
    {
        return this.hcaId;
    }

    @ColumnAttributes(columnName = "PORT_NUMBER", name = NAME_PortNumber, type = "NUMBER", isKey = "TRUE")
    public Long getPortNumber()
    {
        return this.portNumber;
    }

    @ColumnAttributes(columnName = "PORT_GUID", name = NAME_PortGUID, type = "STRING")
    public String getPortGUID()
    {
        return this.portGUID;
    }

    @ColumnAttributes(columnName = "LINK_LAYER", name = NAME_LinkLayer, type = "STRING")
    public String getLinkLayer()
    {
        return this.linkLayer;
    }

    @ColumnAttributes(columnName = "LID", name = NAME_Lid, type = "NUMBER")
    public Number getLid()
    {
        return this.lid;
    }

    @ColumnAttributes(columnName = "SM_LID", name = NAME_SmLid, type = "NUMBER")
    public Number getSmLid()
    {
        return this.smLid;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("HcaPortConfig=[");
        sb.append("hcaId=").append(getHcaId());
        sb.append(",portNumber=").append(getPortNumber());
        sb.append(",portGUID=").append(getPortGUID());
        sb.append(",linkLayer=").append(getLinkLayer());
        sb.append(",lid=").append(getLid());
        sb.append(",smLid=").append(getSmLid());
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
        HcaPortConfig other = (HcaPortConfig) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(hcaId, other.hcaId)
            && Objects.equals(portNumber, other.portNumber)
            && Objects.equals(portGUID, other.portGUID)
            && Objects.equals(linkLayer, other.linkLayer)
            && Objects.equals(lid, other.lid)
            && Objects.equals(smLid, other.smLid);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), hcaId, portNumber, portGUID, linkLayer, lid, smLid);
    }

    /**
     * Primary key: the target GUID and hcaId, portNumber.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String hcaId;
        protected Long portNumber;

        public Keys()
        {
        }

        public Keys(String target, String hcaId, Long portNumber)
        {
            this.target = target;
            this.hcaId = hcaId;
            this.portNumber = portNumber;
        }

        public String getTarget()
        {
            return target;
        }

        public String getHcaId()
        {
            return hcaId;
        }

        public Long getPortNumber()
        {
            return portNumber;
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
                && Objects.equals(hcaId, other.hcaId)
                && Objects.equals(portNumber, other.portNumber);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, hcaId, portNumber);
        }
    }
}
