package oracle.sysman.emInternalSDK.si.target.metrics;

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
 * Bonding options of an aggregated data link (Linux bonding driver).
 * <p>
 * Configuration metric NetworkDataLinkBondingConfig: read-only view of MGMT$SI_NET_DL_BONDING, rows cached for five minutes.
 */
@Entity(name = "Common_NetworkDataLinkBondingConfig")
@ReadOnly
@IdClass(NetworkDataLinkBondingConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_NET_DL_BONDING")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "NetworkDataLinkBondingConfig", type = "RAW")
public class NetworkDataLinkBondingConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "NetworkDataLinkBondingConfig";

    public static final String NAME_DatalinkName = "DatalinkName";
    public static final String NAME_FailOverMAC = "FailOverMAC";
    public static final String NAME_NumGratuitousArps = "NumGratuitousArps";
    public static final String NAME_ResendIgmps = "ResendIgmps";
    public static final String NAME_NumUnsolNeighAdverts = "NumUnsolNeighAdverts";
    public static final String NAME_UseCarrier = "UseCarrier";
    public static final String NAME_DownDelay = "DownDelay";
    public static final String NAME_UpDelay = "UpDelay";
    public static final String NAME_Miimon = "Miimon";

    public static final String ENTITY_NAME = "Common_NetworkDataLinkBondingConfig";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_DatalinkName, NAME_FailOverMAC, NAME_NumGratuitousArps, NAME_ResendIgmps, NAME_NumUnsolNeighAdverts, NAME_UseCarrier, NAME_DownDelay, NAME_UpDelay, NAME_Miimon };

    @Column(name = "DATALINK_NAME")
    @Id
    protected String datalinkName = null;

    @Column(name = "FAIL_OVER_MAC")
    protected String failOverMAC = null;

    @Column(name = "NUM_GRATUITOUS_ARPS")
    protected Number numGratuitousArps = null;

    @Column(name = "RESEND_IGMPS")
    protected Number resendIgmps = null;

    @Column(name = "NUM_UNSOL_NEIGH_ADVERTS")
    protected Number numUnsolNeighAdverts = null;

    @Column(name = "USE_CARRIER")
    protected Number useCarrier = null;

    @Column(name = "DOWN_DELAY")
    protected Number downDelay = null;

    @Column(name = "UP_DELAY")
    protected Number upDelay = null;

    @Column(name = "MIIMON")
    protected Number miimon = null;

    /**
     * For the persistence provider.
     */
    protected NetworkDataLinkBondingConfig()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "datalinkName", "failOverMAC", "numGratuitousArps", "resendIgmps", "numUnsolNeighAdverts", "useCarrier", "downDelay", "upDelay", "miimon" })
    public NetworkDataLinkBondingConfig(String datalinkName, String failOverMAC, Number numGratuitousArps, Number resendIgmps, Number numUnsolNeighAdverts, Number useCarrier, Number downDelay, Number upDelay, Number miimon)
    {
        this.datalinkName = datalinkName;
        this.failOverMAC = failOverMAC;
        this.numGratuitousArps = numGratuitousArps;
        this.resendIgmps = resendIgmps;
        this.numUnsolNeighAdverts = numUnsolNeighAdverts;
        this.useCarrier = useCarrier;
        this.downDelay = downDelay;
        this.upDelay = upDelay;
        this.miimon = miimon;
    }

    @ColumnAttributes(columnName = "DATALINK_NAME", name = NAME_DatalinkName, type = "STRING", isKey = "TRUE")
    public String getDatalinkName()
    {
        return this.datalinkName;
    }

    @ColumnAttributes(columnName = "FAIL_OVER_MAC", name = NAME_FailOverMAC, type = "STRING")
    public String getFailOverMAC()
    {
        return this.failOverMAC;
    }

    @ColumnAttributes(columnName = "NUM_GRATUITOUS_ARPS", name = NAME_NumGratuitousArps, type = "NUMBER")
    public Number getNumGratuitousArps()
    {
        return this.numGratuitousArps;
    }

    @ColumnAttributes(columnName = "RESEND_IGMPS", name = NAME_ResendIgmps, type = "NUMBER")
    public Number getResendIgmps()
    {
        return this.resendIgmps;
    }

    @ColumnAttributes(columnName = "NUM_UNSOL_NEIGH_ADVERTS", name = NAME_NumUnsolNeighAdverts, type = "NUMBER")
    public Number getNumUnsolNeighAdverts()
    {
        return this.numUnsolNeighAdverts;
    }

    @ColumnAttributes(columnName = "USE_CARRIER", name = NAME_UseCarrier, type = "NUMBER")
    public Number getUseCarrier()
    {
        return this.useCarrier;
    }

    @ColumnAttributes(columnName = "DOWN_DELAY", name = NAME_DownDelay, type = "NUMBER")
    public Number getDownDelay()
    {
        return this.downDelay;
    }

    @ColumnAttributes(columnName = "UP_DELAY", name = NAME_UpDelay, type = "NUMBER")
    public Number getUpDelay()
    {
        return this.upDelay;
    }

    @ColumnAttributes(columnName = "MIIMON", name = NAME_Miimon, type = "NUMBER")
    public Number getMiimon()
    {
        return this.miimon;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("NetworkDataLinkBondingConfig=[");
        sb.append("datalinkName=").append(getDatalinkName());
        sb.append(",failOverMAC=").append(getFailOverMAC());
        sb.append(",numGratuitousArps=").append(getNumGratuitousArps());
        sb.append(",resendIgmps=").append(getResendIgmps());
        sb.append(",numUnsolNeighAdverts=").append(getNumUnsolNeighAdverts());
        sb.append(",useCarrier=").append(getUseCarrier());
        sb.append(",downDelay=").append(getDownDelay());
        sb.append(",upDelay=").append(getUpDelay());
        sb.append(",miimon=").append(getMiimon());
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
        NetworkDataLinkBondingConfig other = (NetworkDataLinkBondingConfig) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(datalinkName, other.datalinkName)
            && Objects.equals(failOverMAC, other.failOverMAC)
            && Objects.equals(numGratuitousArps, other.numGratuitousArps)
            && Objects.equals(resendIgmps, other.resendIgmps)
            && Objects.equals(numUnsolNeighAdverts, other.numUnsolNeighAdverts)
            && Objects.equals(useCarrier, other.useCarrier)
            && Objects.equals(downDelay, other.downDelay)
            && Objects.equals(upDelay, other.upDelay)
            && Objects.equals(miimon, other.miimon);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), datalinkName, failOverMAC, numGratuitousArps, resendIgmps, numUnsolNeighAdverts, useCarrier, downDelay, upDelay, miimon);
    }

    /**
     * Primary key: the target GUID and datalinkName.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String datalinkName;

        public Keys()
        {
        }

        public Keys(String target, String datalinkName)
        {
            this.target = target;
            this.datalinkName = datalinkName;
        }

        public String getTarget()
        {
            return target;
        }

        public String getDatalinkName()
        {
            return datalinkName;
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
                && Objects.equals(datalinkName, other.datalinkName);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, datalinkName);
        }
    }
}
