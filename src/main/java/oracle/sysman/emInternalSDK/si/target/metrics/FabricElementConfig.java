package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.PrimaryKeyJoinColumns;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * One element (switch, gateway, host adapter) of a fabric: identity, state, the roles it has in the fabric
 * and its rack position.
 * <p>
 * Configuration metric FabricElementConfig: read-only view of MGMT$SI_FABRIC_ELEMENT, rows cached for five minutes.
 */
@Entity(name = "Common_FabricElementConfig")
@ReadOnly
@IdClass(FabricElementConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_FABRIC_ELEMENT")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "FabricElementConfig", type = "RAW")
public class FabricElementConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "FabricElementConfig";

    public static final String NAME_FabricName = "FabricName";
    public static final String NAME_Name = "Name";
    public static final String NAME_Index = "Index";
    public static final String NAME_Type = "Type";
    public static final String NAME_Id = "Id";
    public static final String NAME_Descr = "Descr";
    public static final String NAME_IpAddress = "IpAddress";
    public static final String NAME_NumPorts = "NumPorts";
    public static final String NAME_Present = "Present";
    public static final String NAME_Expected = "Expected";
    public static final String NAME_OperStatus = "OperStatus";
    public static final String NAME_RoleUnknown = "RoleUnknown";
    public static final String NAME_RoleLeafSwitch = "RoleLeafSwitch";
    public static final String NAME_RoleSpineSwitch = "RoleSpineSwitch";
    public static final String NAME_RoleSubnetManagerActive = "RoleSubnetManagerActive";
    public static final String NAME_RoleSubnetManagerStandby = "RoleSubnetManagerStandby";
    public static final String NAME_RoleGateway = "RoleGateway";
    public static final String NAME_RoleHost = "RoleHost";
    public static final String NAME_RackPosX = "RackPosX";
    public static final String NAME_RackPosY = "RackPosY";
    public static final String NAME_RackPosZ = "RackPosZ";
    public static final String NAME_ChassisMgrAddr = "ChassisMgrAddr";
    public static final String NAME_ChassisPos = "ChassisPos";

    public static final String ENTITY_NAME = "Common_FabricElementConfig";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_FabricName, NAME_Name, NAME_Index, NAME_Type, NAME_Id, NAME_Descr, NAME_IpAddress, NAME_NumPorts, NAME_Present, NAME_Expected, NAME_OperStatus, NAME_RoleUnknown, NAME_RoleLeafSwitch, NAME_RoleSpineSwitch, NAME_RoleSubnetManagerActive, NAME_RoleSubnetManagerStandby, NAME_RoleGateway, NAME_RoleHost, NAME_RackPosX, NAME_RackPosY, NAME_RackPosZ, NAME_ChassisMgrAddr, NAME_ChassisPos };

    @Column(name = "FABRIC_NAME")
    @Id
    protected String fabricName = null;

    @Column(name = "NAME")
    @Id
    protected String name = null;

    @Column(name = "INDEX")
    protected Number index = null;

    @Column(name = "TYPE")
    protected String type = null;

    @Column(name = "ID")
    protected Number id = null;

    @Column(name = "DESCR")
    protected String descr = null;

    @Column(name = "IP_ADDRESS")
    protected String ipAddress = null;

    @Column(name = "NUM_PORTS")
    protected Number numPorts = null;

    @Column(name = "PRESENT")
    protected Number present = null;

    @Column(name = "EXPECTED")
    protected Number expected = null;

    @Column(name = "OPER_STATUS")
    protected String operStatus = null;

    @Column(name = "ROLE_UNKNOWN")
    protected Number roleUnknown = null;

    @Column(name = "ROLE_LEAF_SWITCH")
    protected Number roleLeafSwitch = null;

    @Column(name = "ROLE_SPINE_SWITCH")
    protected Number roleSpineSwitch = null;

    @Column(name = "ROLE_SUBNET_MANAGER_ACTIVE")
    protected Number roleSubnetManagerActive = null;

    @Column(name = "ROLE_SUBNET_MANAGER_STANDBY")
    protected Number roleSubnetManagerStandby = null;

    @Column(name = "ROLE_GATEWAY")
    protected Number roleGateway = null;

    @Column(name = "ROLE_HOST")
    protected Number roleHost = null;

    @Column(name = "RACK_POS_X")
    protected Number rackPosX = null;

    @Column(name = "RACK_POS_Y")
    protected Number rackPosY = null;

    @Column(name = "RACK_POS_Z")
    protected Number rackPosZ = null;

    @Column(name = "CHASSIS_MGR_ADDR")
    protected String chassisMgrAddr = null;

    @Column(name = "CHASSIS_POS")
    protected Number chassisPos = null;

    /**
     * The FabricInfoConfig row this row belongs to, joined on the target and FABRIC_NAME; loaded lazily and
     * null for rows built by a collector.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @PrimaryKeyJoinColumns({ @PrimaryKeyJoinColumn(name = "CM_TARGET_GUID", referencedColumnName = "CM_TARGET_GUID"),
                             @PrimaryKeyJoinColumn(name = "FABRIC_NAME", referencedColumnName = "FABRIC_NAME") })
    protected FabricInfoConfig parentFabricInfoConfig = null;

    /**
     * For the persistence provider.
     */
    protected FabricElementConfig()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "fabricName", "name", "index", "type", "id", "descr", "ipAddress", "numPorts", "present", "expected", "operStatus", "roleUnknown", "roleLeafSwitch", "roleSpineSwitch", "roleSubnetManagerActive", "roleSubnetManagerStandby", "roleGateway", "roleHost", "rackPosX", "rackPosY", "rackPosZ", "chassisMgrAddr", "chassisPos" })
    public FabricElementConfig(String fabricName, String name, Number index, String type, Number id, String descr, String ipAddress, Number numPorts, Number present, Number expected, String operStatus, Number roleUnknown, Number roleLeafSwitch, Number roleSpineSwitch, Number roleSubnetManagerActive, Number roleSubnetManagerStandby, Number roleGateway, Number roleHost, Number rackPosX, Number rackPosY, Number rackPosZ, String chassisMgrAddr, Number chassisPos)
    {
        this.fabricName = fabricName;
        this.name = name;
        this.index = index;
        this.type = type;
        this.id = id;
        this.descr = descr;
        this.ipAddress = ipAddress;
        this.numPorts = numPorts;
        this.present = present;
        this.expected = expected;
        this.operStatus = operStatus;
        this.roleUnknown = roleUnknown;
        this.roleLeafSwitch = roleLeafSwitch;
        this.roleSpineSwitch = roleSpineSwitch;
        this.roleSubnetManagerActive = roleSubnetManagerActive;
        this.roleSubnetManagerStandby = roleSubnetManagerStandby;
        this.roleGateway = roleGateway;
        this.roleHost = roleHost;
        this.rackPosX = rackPosX;
        this.rackPosY = rackPosY;
        this.rackPosZ = rackPosZ;
        this.chassisMgrAddr = chassisMgrAddr;
        this.chassisPos = chassisPos;
    }

    @ColumnAttributes(columnName = "FABRIC_NAME", name = NAME_FabricName, type = "STRING", isKey = "TRUE")
    public String getFabricName()
    {
        return this.fabricName;
    }

    @ColumnAttributes(columnName = "NAME", name = NAME_Name, type = "STRING", isKey = "TRUE")
    public String getName()
    {
        return this.name;
    }

    @ColumnAttributes(columnName = "INDEX", name = NAME_Index, type = "NUMBER")
    public Number getIndex()
    {
        return this.index;
    }

    @ColumnAttributes(columnName = "TYPE", name = NAME_Type, type = "STRING")
    public String getType()
    {
        return this.type;
    }

    @ColumnAttributes(columnName = "ID", name = NAME_Id, type = "NUMBER")
    public Number getId()
    {
        return this.id;
    }

    @ColumnAttributes(columnName = "DESCR", name = NAME_Descr, type = "STRING")
    public String getDescr()
    {
        return this.descr;
    }

    @ColumnAttributes(columnName = "IP_ADDRESS", name = NAME_IpAddress, type = "STRING")
    public String getIpAddress()
    {
        return this.ipAddress;
    }

    @ColumnAttributes(columnName = "NUM_PORTS", name = NAME_NumPorts, type = "NUMBER")
    public Number getNumPorts()
    {
        return this.numPorts;
    }

    @ColumnAttributes(columnName = "PRESENT", name = NAME_Present, type = "NUMBER")
    public Number getPresent()
    {
        return this.present;
    }

    @ColumnAttributes(columnName = "EXPECTED", name = NAME_Expected, type = "NUMBER")
    public Number getExpected()
    {
        return this.expected;
    }

    @ColumnAttributes(columnName = "OPER_STATUS", name = NAME_OperStatus, type = "STRING")
    public String getOperStatus()
    {
        return this.operStatus;
    }

    @ColumnAttributes(columnName = "ROLE_UNKNOWN", name = NAME_RoleUnknown, type = "NUMBER")
    public Number getRoleUnknown()
    {
        return this.roleUnknown;
    }

    @ColumnAttributes(columnName = "ROLE_LEAF_SWITCH", name = NAME_RoleLeafSwitch, type = "NUMBER")
    public Number getRoleLeafSwitch()
    {
        return this.roleLeafSwitch;
    }

    @ColumnAttributes(columnName = "ROLE_SPINE_SWITCH", name = NAME_RoleSpineSwitch, type = "NUMBER")
    public Number getRoleSpineSwitch()
    {
        return this.roleSpineSwitch;
    }

    @ColumnAttributes(columnName = "ROLE_SUBNET_MANAGER_ACTIVE", name = NAME_RoleSubnetManagerActive, type = "NUMBER")
    public Number getRoleSubnetManagerActive()
    {
        return this.roleSubnetManagerActive;
    }

    @ColumnAttributes(columnName = "ROLE_SUBNET_MANAGER_STANDBY", name = NAME_RoleSubnetManagerStandby, type = "NUMBER")
    public Number getRoleSubnetManagerStandby()
    {
        return this.roleSubnetManagerStandby;
    }

    @ColumnAttributes(columnName = "ROLE_GATEWAY", name = NAME_RoleGateway, type = "NUMBER")
    public Number getRoleGateway()
    {
        return this.roleGateway;
    }

    @ColumnAttributes(columnName = "ROLE_HOST", name = NAME_RoleHost, type = "NUMBER")
    public Number getRoleHost()
    {
        return this.roleHost;
    }

    @ColumnAttributes(columnName = "RACK_POS_X", name = NAME_RackPosX, type = "NUMBER")
    public Number getRackPosX()
    {
        return this.rackPosX;
    }

    @ColumnAttributes(columnName = "RACK_POS_Y", name = NAME_RackPosY, type = "NUMBER")
    public Number getRackPosY()
    {
        return this.rackPosY;
    }

    @ColumnAttributes(columnName = "RACK_POS_Z", name = NAME_RackPosZ, type = "NUMBER")
    public Number getRackPosZ()
    {
        return this.rackPosZ;
    }

    @ColumnAttributes(columnName = "CHASSIS_MGR_ADDR", name = NAME_ChassisMgrAddr, type = "STRING")
    public String getChassisMgrAddr()
    {
        return this.chassisMgrAddr;
    }

    @ColumnAttributes(columnName = "CHASSIS_POS", name = NAME_ChassisPos, type = "NUMBER")
    public Number getChassisPos()
    {
        return this.chassisPos;
    }

    public FabricInfoConfig getParentMetricFabricInfoConfig()
    {
        return this.parentFabricInfoConfig;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("FabricElementConfig=[");
        sb.append("fabricName=").append(getFabricName());
        sb.append(",name=").append(getName());
        sb.append(",index=").append(getIndex());
        sb.append(",type=").append(getType());
        sb.append(",id=").append(getId());
        sb.append(",descr=").append(getDescr());
        sb.append(",ipAddress=").append(getIpAddress());
        sb.append(",numPorts=").append(getNumPorts());
        sb.append(",present=").append(getPresent());
        sb.append(",expected=").append(getExpected());
        sb.append(",operStatus=").append(getOperStatus());
        sb.append(",roleUnknown=").append(getRoleUnknown());
        sb.append(",roleLeafSwitch=").append(getRoleLeafSwitch());
        sb.append(",roleSpineSwitch=").append(getRoleSpineSwitch());
        sb.append(",roleSubnetManagerActive=").append(getRoleSubnetManagerActive());
        sb.append(",roleSubnetManagerStandby=").append(getRoleSubnetManagerStandby());
        sb.append(",roleGateway=").append(getRoleGateway());
        sb.append(",roleHost=").append(getRoleHost());
        sb.append(",rackPosX=").append(getRackPosX());
        sb.append(",rackPosY=").append(getRackPosY());
        sb.append(",rackPosZ=").append(getRackPosZ());
        sb.append(",chassisMgrAddr=").append(getChassisMgrAddr());
        sb.append(",chassisPos=").append(getChassisPos());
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
        FabricElementConfig other = (FabricElementConfig) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(fabricName, other.fabricName)
            && Objects.equals(name, other.name)
            && Objects.equals(index, other.index)
            && Objects.equals(type, other.type)
            && Objects.equals(id, other.id)
            && Objects.equals(descr, other.descr)
            && Objects.equals(ipAddress, other.ipAddress)
            && Objects.equals(numPorts, other.numPorts)
            && Objects.equals(present, other.present)
            && Objects.equals(expected, other.expected)
            && Objects.equals(operStatus, other.operStatus)
            && Objects.equals(roleUnknown, other.roleUnknown)
            && Objects.equals(roleLeafSwitch, other.roleLeafSwitch)
            && Objects.equals(roleSpineSwitch, other.roleSpineSwitch)
            && Objects.equals(roleSubnetManagerActive, other.roleSubnetManagerActive)
            && Objects.equals(roleSubnetManagerStandby, other.roleSubnetManagerStandby)
            && Objects.equals(roleGateway, other.roleGateway)
            && Objects.equals(roleHost, other.roleHost)
            && Objects.equals(rackPosX, other.rackPosX)
            && Objects.equals(rackPosY, other.rackPosY)
            && Objects.equals(rackPosZ, other.rackPosZ)
            && Objects.equals(chassisMgrAddr, other.chassisMgrAddr)
            && Objects.equals(chassisPos, other.chassisPos);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), fabricName, name, index, type, id, descr, ipAddress, numPorts, present, expected, operStatus, roleUnknown, roleLeafSwitch, roleSpineSwitch, roleSubnetManagerActive, roleSubnetManagerStandby, roleGateway, roleHost, rackPosX, rackPosY, rackPosZ, chassisMgrAddr, chassisPos);
    }

    /**
     * Primary key: the target GUID and fabricName, name.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String fabricName;
        protected String name;

        public Keys()
        {
        }

        public Keys(String target, String fabricName, String name)
        {
            this.target = target;
            this.fabricName = fabricName;
            this.name = name;
        }

        public String getTarget()
        {
            return target;
        }

        public String getFabricName()
        {
            return fabricName;
        }

        public String getName()
        {
            return name;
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
                && Objects.equals(fabricName, other.fabricName)
                && Objects.equals(name, other.name);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, fabricName, name);
        }
    }
}
