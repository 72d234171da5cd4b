/*
 * Maps each row of MGMT$SI_NET_STATIC_ROUTES to a read-only, cached entity for one static route.
 * Address, mask, gateway and additional information are exposed through getters annotated with
 * their metric names and column types. Network address and gateway are both @Id fields, so rows
 * that share an address but differ in gateway are distinct; Keys adds the target to those two.
 * Objects are filled by the persistence provider through the no-argument constructor or built with
 * the four-argument constructor, and never change afterwards because no setters exist.
 */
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
 * NetworkRoutes contains configuration data for the static network routes of a target
 */
@Entity(name = "Common_NetworkRoutes")
@ReadOnly
@IdClass(value=NetworkRoutes.Keys.class)
@Cacheable(value=true)
@Cache(expiry=300000)
@Table(name = "MGMT$SI_NET_STATIC_ROUTES")
@XmlAccessorType(value=XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE", name = "NetworkRoutes", type = "RAW")
public class NetworkRoutes extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;
    public static final String METRIC_GROUP_NAME = "NetworkRoutes";
    
    /**
     * JPA needs this no-argument constructor to instantiate the entity before populating its
     * annotated fields.
     */
    protected NetworkRoutes()
    {
    }

    @Column(name = "NETWORK_ADDRESS")
	@Id
    protected String networkAddress = null;

    @Column(name = "NETWORK_MASK")
    protected String networkMask = null;

    @Column(name = "NETWORK_GATEWAY")
	@Id
    protected String networkGateway = null;

    /**
     * The column is ADDL_INFO, but the field, the NAME_ constant and the ColumnAttributes name all
     * use the spelling AdditionalInfo.
     */
    @Column(name = "ADDL_INFO")
    protected String additionalInfo = null;

    public static final String NAME_NetworkAddress = "NetworkAddress";
    public static final String NAME_NetworkMask = "NetworkMask";
    public static final String NAME_NetworkGateway = "NetworkGateway";
    public static final String NAME_AdditionalInfo = "AdditionalInfo";

    public static final String ENTITY_NAME = "OracleSiServer_NetworkRoutes";

    /**
     * Arguments bind by position to the names in ConstructorProperties, so the two lists must keep
     * the same order.
     */
    @ConstructorProperties({"networkAddress", "networkMask", "networkGateway", "additionalInfo"})
    public NetworkRoutes(String networkAddress, String networkMask, String networkGateway, String additionalInfo)
    {
        this.networkAddress = networkAddress;
        this.networkMask = networkMask;
        this.networkGateway = networkGateway;
        this.additionalInfo = additionalInfo;
    }

    @ColumnAttributes(columnName = "NETWORK_ADDRESS", isKey = "TRUE", name = "NetworkAddress", type = "STRING")
    public String getNetworkAddress()
    {
        return networkAddress;
    }

    @ColumnAttributes(columnName = "NETWORK_MASK", name = "NetworkMask", type = "STRING")
    public String getNetworkMask()
    {
        return networkMask;
    }

    @ColumnAttributes(columnName = "NETWORK_GATEWAY", isKey = "TRUE", name = "NetworkGateway", type = "STRING")
    public String getNetworkGateway()
    {
        return networkGateway;
    }

    @ColumnAttributes(columnName = "ADDL_INFO", name = "AdditionalInfo", type = "STRING")
    public String getAdditionalInfo()
    {
        return additionalInfo;
    }

    /**
     * Same order as the constructor parameters and the NAME_ constants.
     */
    public static final String[] COLUMN_NAMES = { "NetworkAddress", "NetworkMask", "NetworkGateway", "AdditionalInfo" };

    /**
     * Produces, for example,
     * NetworkRoutes=[networkAddress=a,networkMask=m,networkGateway=g,additionalInfo=null followed
     * by a newline and the closing bracket.
     */
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("NetworkRoutes=[");
        sb.append("networkAddress=");
        sb.append(getNetworkAddress());
        sb.append(",");
        sb.append("networkMask=");
        sb.append(getNetworkMask());
        sb.append(",");
        sb.append("networkGateway=");
        sb.append(getNetworkGateway());
        sb.append(",");
        sb.append("additionalInfo=");
        sb.append(getAdditionalInfo());
        sb.append("\n]");

        return sb.toString();
    }

    /**
     * Requires the exact same class, the same target GUID (a null target counts as a null GUID)
     * and equal values in all four columns, including the non-key mask and additional info.
     */
    public boolean equals(Object object)
    {
        if (object == null)
            return false;

        if (getClass() != object.getClass())
            return false;

        NetworkRoutes other = (NetworkRoutes) object;

        if (!Objects.equals(target==null?null:target.getTargetGuid(),other.target==null?null:other.target.getTargetGuid()))
            return false;

        if (!Objects.equals(networkAddress,other.networkAddress))
            return false;

        if (!Objects.equals(networkMask,other.networkMask))
            return false;

        if (!Objects.equals(networkGateway,other.networkGateway))
            return false;

        if (!Objects.equals(additionalInfo,other.additionalInfo))
            return false;

        return true;
    }

    /**
     * Hashes the same five values that equals compares, so routes that are equal always hash
     * alike.
     */
    public int hashCode()
    {
        return Objects.hash(target==null?null:target.getTargetGuid(),networkAddress, networkMask, networkGateway,
                additionalInfo);
    }

    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 0L;

        protected String target;
        protected String networkAddress;
        protected String networkGateway;

        public Keys()
        {
        }

        public Keys(String target, String networkAddress, String networkGateway)
        {
            this.target=target;
            this.networkAddress = networkAddress;
            this.networkGateway = networkGateway;
        }

        public String getTarget()
        {
            return target;
        }

        public String getNetworkAddress()
        {
            return networkAddress;
        }

        public String getNetworkGateway()
        {
            return networkGateway;
        }

        /**
         * True only for another Keys of the same class whose target, address and gateway are each
         * equal under null-safe comparison.
         */
        @Override
        public boolean equals(Object object)
        {
            if (object == null)
                return false;

            if (getClass() != object.getClass())
                return false;

            Keys other = (Keys) object;
            return Objects.equals(target,other.target) && Objects.equals(networkAddress,other.networkAddress) && Objects.equals(networkGateway,other.networkGateway);
        }

        @Override
        public int hashCode(){
            return Objects.hash(target, networkAddress, networkGateway);
        }
    }

}
