/*
 * Represents one row of MGMT$SI_VPLAT_VSW_BDS_VLANS, which pairs a VLAN id with a service name, a
 * consumer domain name and a VNet name. Every column is part of the key, so a row is identified by
 * the target plus all four values, and Keys carries those five for JPA. Each row points lazily at
 * the SwitchServiceBindingsConfig that has the same key minus the VLAN id. Equality and hashing
 * use the target GUID and all four columns.
 */
package oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics;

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
 * Same read-only setting and 300000 ms cache expiry as SwitchServiceConfig, so a changed row can
 * take up to five minutes to show in a cached instance.
 */
@Entity (name="OracleSiVirtualPlatform_SwitchServiceVLANBindingsConfig")
@ReadOnly
@IdClass(SwitchServiceVLANBindingsConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table (name="MGMT$SI_VPLAT_VSW_BDS_VLANS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes (
     config="TRUE", name="SwitchServiceVLANBindingsConfig", type="RAW"
)
public class SwitchServiceVLANBindingsConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    public static final String METRIC_GROUP_NAME = "SwitchServiceVLANBindingsConfig";
    
    // No-argument constructor needed by JPA to build instances from rows.
    protected SwitchServiceVLANBindingsConfig(){}
    
    // The four @Id fields plus target make a five-part key; Keys must declare the same names and
    // types, including vlanId as Long.
    @Column(name = "SERVICE_NAME")
    @Id
        protected String serviceName = null;
    @Column(name = "CONSUMER_DOMAIN_NAME")
    @Id
        protected String consumerDomainName = null;
    @Column(name = "VNET_NAME")
    @Id
        protected String VNetName = null;
    @Column(name = "VLAN_ID")
    @Id
        protected Long vlanId = null;
    
    // Joins on four of the five key columns and leaves out VLAN_ID, so all VLAN rows that share
    // target, service, domain and VNet point to one parent binding.
    @ManyToOne(fetch=FetchType.LAZY)
    @PrimaryKeyJoinColumns ({
        @PrimaryKeyJoinColumn(name="CM_TARGET_GUID", referencedColumnName = "CM_TARGET_GUID"),
        @PrimaryKeyJoinColumn(name="SERVICE_NAME", referencedColumnName = "SERVICE_NAME"),
        @PrimaryKeyJoinColumn(name="CONSUMER_DOMAIN_NAME", referencedColumnName = "CONSUMER_DOMAIN_NAME"),
        @PrimaryKeyJoinColumn(name="VNET_NAME", referencedColumnName = "VNET_NAME")
    })
        protected SwitchServiceBindingsConfig parentSwitchServiceBindingsConfig = null;
    
    public static final String NAME_ServiceName = "ServiceName";
    public static final String NAME_ConsumerDomainName = "ConsumerDomainName";
    public static final String NAME_VNetName = "VNetName";
    // "VLAN_ID" matches the ColumnAttributes name and the COLUMN_NAMES entry, not the field name
    // vlanId.
    public static final String NAME_VlanId = "VLAN_ID";

    public static final String ENTITY_NAME = "OracleSiVirtualPlatform_SwitchServiceVLANBindingsConfig";
    
    // Nothing is checked, so any value may be null, and the parent link is left null.
    @ConstructorProperties({"serviceName", "consumerDomainName", "VNetName", "vlanId"})
    public SwitchServiceVLANBindingsConfig(String serviceName, String consumerDomainName, String VNetName, Long vlanId)
    {
        this.serviceName = serviceName;
        this.consumerDomainName = consumerDomainName;
        this.VNetName = VNetName;
        this.vlanId = vlanId;
    }
    
    @ColumnAttributes (
            columnName = "SERVICE_NAME", isKey="TRUE", name="ServiceName", type="STRING"
    )
    public String getServiceName()
    {
        return serviceName;
    }
    
    @ColumnAttributes (
            columnName = "CONSUMER_DOMAIN_NAME", isKey="TRUE", name="ConsumerDomainName", type="STRING"
    )
    public String getConsumerDomainName()
    {
        return consumerDomainName;
    }
    
    @ColumnAttributes (
            columnName = "VNET_NAME", isKey="TRUE", name="VNetName", type="STRING"
    )
    public String getVNetName()
    {
        return VNetName;
    }
    
    // Typed Long rather than Number because the key field type must match Keys.vlanId exactly.
    @ColumnAttributes (
            columnName = "VLAN_ID", isKey="TRUE", name="VLAN_ID", type="NUMBER"
    )
    public Long getVlanId()
    {
        return vlanId;
    }
    
    // Reading the lazy field may load the parent; it returns null for instances built with the
    // public constructor.
    public SwitchServiceBindingsConfig getParentMetricSwitchServiceBindingsConfig()
    {
        return this.parentSwitchServiceBindingsConfig;
    }
    

    public static final String[] COLUMN_NAMES = new String[] {
        "ServiceName",
        "ConsumerDomainName",
        "VNetName",
        "VLAN_ID"    };
    
    // With values "s", "d", "v" and 10, the output is
    // "SwitchServiceVLANBindingsConfig=[serviceName=s,consumerDomainName=d,VNetName=v,vlanId=10"
    // followed by a newline and "]".
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("SwitchServiceVLANBindingsConfig=[");
        sb.append("serviceName").append("=").append(getServiceName()).append(",");
        sb.append("consumerDomainName").append("=").append(getConsumerDomainName()).append(",");
        sb.append("VNetName").append("=").append(getVNetName()).append(",");
        sb.append("vlanId").append("=").append(getVlanId());
        sb.append("\n]");
        return sb.toString();
    }
    
    // Because every column is a key, this compares the full identity: exact class, then target
    // GUID, then the four key columns.
    public boolean equals(Object object)
    {
        if(object == null)
            return false;

        if(getClass() != object.getClass())
            return false;
        
        final SwitchServiceVLANBindingsConfig other = (SwitchServiceVLANBindingsConfig) object;
        // A null target counts as a null GUID, so two instances without a target pass this step.
        if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid()) )
            return false;
        if (!Objects.equals(this.serviceName, other.serviceName))
            return false;
        if (!Objects.equals(this.consumerDomainName, other.consumerDomainName))
            return false;
        if (!Objects.equals(this.VNetName, other.VNetName))
            return false;
        if (!Objects.equals(this.vlanId, other.vlanId))
            return false;
        return true;
    }

    // Hashes the same five values that equals compares, so equal rows share a hash.
    public int hashCode()
    {
        return Objects.hash(this.target == null ? null : this.target.getTargetGuid(), this.serviceName, this.consumerDomainName, this.VNetName, this.vlanId);
    }
    
    // The IdClass for the five-part key. Field names and types must match the entity's id
    // attributes, and the no-argument constructor lets JPA create instances.
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 0L;
        
        protected String target;
        protected String serviceName;
        protected String consumerDomainName;
        protected String VNetName;
        protected Long vlanId;
        
        public Keys() {}
        
        public Keys(String target, String serviceName, String consumerDomainName, String VNetName, Long vlanId)
        {
            this.target = target;
            this.serviceName = serviceName;
            this.consumerDomainName = consumerDomainName;
            this.VNetName = VNetName;
            this.vlanId = vlanId;
        }
        
        public String getTarget()
        {
            return this.target;
        }
        
        public String getServiceName()
        {
            return this.serviceName;
        }
        
        public String getConsumerDomainName()
        {
            return this.consumerDomainName;
        }
        
        public String getVNetName()
        {
            return this.VNetName;
        }
        
        public Long getVlanId()
        {
            return this.vlanId;
        }
        
        /**
         * Exact class check, then each of the five parts through Objects.equals, so nulls in
         * matching positions are equal; hashCode uses the same five values.
         */
        public boolean equals(Object object)
        {
            if(object == null)
                return false;

            if(getClass() != object.getClass())
                return false;
            
            final SwitchServiceVLANBindingsConfig.Keys other = (SwitchServiceVLANBindingsConfig.Keys) object;
            if (!Objects.equals(this.target, other.target))
                return false;
            if (!Objects.equals(this.serviceName, other.serviceName))
                return false;
            if (!Objects.equals(this.consumerDomainName, other.consumerDomainName))
                return false;
            if (!Objects.equals(this.VNetName, other.VNetName))
                return false;
            if (!Objects.equals(this.vlanId, other.vlanId))
                return false;
            return true;
        }
        
        public int hashCode()
        {
            return Objects.hash(this.target, this.serviceName, this.consumerDomainName, this.VNetName, this.vlanId);
        }
    }
    
}
