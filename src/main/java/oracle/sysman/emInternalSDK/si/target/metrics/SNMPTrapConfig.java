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
 * One SNMP trap destination configured on a target; IsEMAgent is 1 when the destination is the management agent.
 * <p>
 * Configuration metric SNMPTrapConfig: read-only view of MGMT$SI_SNMP_TRAP_CONFIG, rows cached for five minutes.
 */
@Entity(name = "Common_SNMPTrapConfig")
@ReadOnly
@IdClass(SNMPTrapConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_SNMP_TRAP_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "SNMPTrapConfig", type = "RAW")
public class SNMPTrapConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "SNMPTrapConfig";

    public static final String NAME_TrapName = "TrapName";
    public static final String NAME_TrapLevel = "TrapLevel";
    public static final String NAME_TrapDest = "TrapDest";
    public static final String NAME_CommunityString = "CommunityString";
    public static final String NAME_TrapPort = "TrapPort";
    public static final String NAME_IsEMAgent = "IsEMAgent";

    public static final String ENTITY_NAME = "Common_SNMPTrapConfig";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_TrapName, NAME_TrapLevel, NAME_TrapDest, NAME_CommunityString, NAME_TrapPort, NAME_IsEMAgent };

    @Column(name = "TRAP_NAME")
    @Id
    protected String trapName = null;

    @Column(name = "TRAP_LEVEL")
    protected String trapLevel = null;

    @Column(name = "TRAP_DEST")
    @Id
    protected String trapDest = null;

    @Column(name = "COMMUNITY_STRING")
    protected String communityString = null;

    @Column(name = "TRAP_PORT")
    protected String trapPort = null;

    @Column(name = "IS_EM_AGENT")
    protected Number isEMAgent = null;

    /**
     * For the persistence provider.
     */
    protected SNMPTrapConfig()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "trapName", "trapLevel", "trapDest", "communityString", "trapPort", "isEMAgent" })
    public SNMPTrapConfig(String trapName, String trapLevel, String trapDest, String communityString, String trapPort, Number isEMAgent)
    {
        this.trapName = trapName;
        this.trapLevel = trapLevel;
        this.trapDest = trapDest;
        this.communityString = communityString;
        this.trapPort = trapPort;
        this.isEMAgent = isEMAgent;
    }

    @ColumnAttributes(columnName = "TRAP_NAME", name = NAME_TrapName, type = "STRING", isKey = "TRUE")
    public String getTrapName()
    {
        return this.trapName;
    }

    @ColumnAttributes(columnName = "TRAP_LEVEL", name = NAME_TrapLevel, type = "STRING")
    public String getTrapLevel()
    {
        return this.trapLevel;
    }

    @ColumnAttributes(columnName = "TRAP_DEST", name = NAME_TrapDest, type = "STRING", isKey = "TRUE")
    public String getTrapDest()
    {
        return this.trapDest;
    }

    @ColumnAttributes(columnName = "COMMUNITY_STRING", name = NAME_CommunityString, type = "STRING")
    public String getCommunityString()
    {
        return this.communityString;
    }

    @ColumnAttributes(columnName = "TRAP_PORT", name = NAME_TrapPort, type = "STRING")
    public String getTrapPort()
    {
        return this.trapPort;
    }

    @ColumnAttributes(columnName = "IS_EM_AGENT", name = NAME_IsEMAgent, type = "NUMBER")
    public Number getIsEMAgent()
    {
        return this.isEMAgent;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("SNMPTrapConfig=[");
        sb.append("trapName=").append(getTrapName());
        sb.append(",trapLevel=").append(getTrapLevel());
        sb.append(",trapDest=").append(getTrapDest());
        sb.append(",communityString=").append(getCommunityString());
        sb.append(",trapPort=").append(getTrapPort());
        sb.append(",isEMAgent=").append(getIsEMAgent());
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
        SNMPTrapConfig other = (SNMPTrapConfig) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(trapName, other.trapName)
            && Objects.equals(trapLevel, other.trapLevel)
            && Objects.equals(trapDest, other.trapDest)
            && Objects.equals(communityString, other.communityString)
            && Objects.equals(trapPort, other.trapPort)
            && Objects.equals(isEMAgent, other.isEMAgent);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), trapName, trapLevel, trapDest, communityString, trapPort, isEMAgent);
    }

    /**
     * Primary key: the target GUID and trapName, trapDest.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String trapName;
        protected String trapDest;

        public Keys()
        {
        }

        public Keys(String target, String trapName, String trapDest)
        {
            this.target = target;
            this.trapName = trapName;
            this.trapDest = trapDest;
        }

        public String getTarget()
        {
            return target;
        }

        public String getTrapName()
        {
            return trapName;
        }

        public String getTrapDest()
        {
            return trapDest;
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
                && Objects.equals(trapName, other.trapName)
                && Objects.equals(trapDest, other.trapDest);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, trapName, trapDest);
        }
    }
}
