/*
 * Maps rows of MGMT$SI_CORE_HOST_TELEMETRY to a read-only JPA entity holding, for each host, a
 * telemetry source and its status, with the host's IP address alongside. JPA fills instances
 * through the protected no-arg constructor, and callers can use the four-argument constructor.
 * Getters annotated with @ColumnAttributes expose the columns to the metric framework. Rows are
 * keyed by target, hostname and telemetry source through the nested Keys class. Value equality
 * compares the target GUID and all four columns.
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

@Entity(
    name="Common_TelemetryAlertConfig"
)
@ReadOnly
@IdClass(
    TelemetryAlertConfig.Keys.class
)
@Cacheable(
    true
)
@Cache(
    expiry=300000
)
@Table(
    name="MGMT$SI_CORE_HOST_TELEMETRY"
)
@XmlAccessorType(
    XmlAccessType.PROPERTY
)
@MetricAttributes(
    type="RAW", 
    config="TRUE",
    name="TelemetryAlertConfig",
    isMetricLongRunning="TRUE"
    )
public class TelemetryAlertConfig extends ConfigMetric implements Serializable {
private static final long serialVersionUID = 1L;

//Protected no arg constructor for use by JPA reflection
protected TelemetryAlertConfig() { 
}

/**
 * The names follow the constructor parameters in order, so a bean tool maps "hostname" to the
 * first argument, and so on.
 */
@ConstructorProperties( {"hostname","hostIPAddress","telemetrySource","telemetryStatus"} )
public TelemetryAlertConfig( String hostname,
                            String hostIPAddress,
                            String telemetrySource,
                            String telemetryStatus){
    // Values are stored unchecked, so a null hostname or telemetrySource, though key columns, is
    // accepted.
    this.hostname=hostname;
    this.hostIPAddress=hostIPAddress;
    this.telemetrySource=telemetrySource;
    this.telemetryStatus=telemetryStatus;

}
	
	
	@Column(name="HOST_NAME")
	@Id 
	protected String hostname=null ;


	/**
	 * A plain data column, outside the key, so two rows for one host and source cannot differ only
	 * by IP address.
	 */
	@Column(name="HOST_IPADDRESS")
	protected String hostIPAddress=null ;


	@Column(name="TELEMETRY_SOURCE")
	@Id 
	protected String telemetrySource=null ;


	@Column(name="TELEMETRY_STATUS")
	protected String telemetryStatus=null ;

	public static final String NAME_Hostname = "Hostname";
	public static final String NAME_HostIPAddress = "HostIPAddress";
	public static final String NAME_TelemetrySource = "TelemetrySource";
	public static final String NAME_TelemetryStatus = "TelemetryStatus";
	public static final String ENTITY_NAME = "OracleSiServer_TelemetryAlertConfig";


    @ColumnAttributes (
        name = NAME_Hostname,
        columnName = "HOST_NAME",
        type = "STRING",
        isKey = "TRUE"
    )

    public String getHostname() {
        return (hostname );
    }

    @ColumnAttributes (
        name = NAME_HostIPAddress,
        columnName = "HOST_IPADDRESS",
        type = "STRING",
        isKey = "FALSE"
    )

    public String getHostIPAddress() {
        return (hostIPAddress );
    }

    @ColumnAttributes (
        name = NAME_TelemetrySource,
        columnName = "TELEMETRY_SOURCE",
        type = "STRING",
        isKey = "TRUE"
    )

    public String getTelemetrySource() {
        return (telemetrySource );
    }

    @ColumnAttributes (
        name = NAME_TelemetryStatus,
        columnName = "TELEMETRY_STATUS",
        type = "STRING",
        isKey = "FALSE"
    )

    public String getTelemetryStatus() {
        return (telemetryStatus );
    }



    /**
    * All column names of the metric.
    */

    public static final java.lang.String[] COLUMN_NAMES = new java.lang.String[]
       {NAME_Hostname,
        NAME_HostIPAddress, 
        NAME_TelemetrySource, 
        NAME_TelemetryStatus};


    /**
    * Constant representing the Metric Group Name
    */
    public static final String METRIC_GROUP_NAME  = "TelemetryAlertConfig" ; 

    /**
     * Return a string representation of the metric's column values.
     *
     * @return String representation of the metric instance
     *
     */
    public String toString() { 
        StringBuilder sb = new StringBuilder();
        // Produces, for example,
        // "TelemetryAlertConfig=[hostname=h1,hostIPAddress=null,telemetrySource=s,telemetryStatus=OK"
        // followed by a newline and "]".
        sb.append( "TelemetryAlertConfig=[" ).append( "hostname=" ).append(this.getHostname());
        sb.append( "," ).append( "hostIPAddress=" ).append(this.getHostIPAddress());
        sb.append( "," ).append( "telemetrySource=" ).append(this.getTelemetrySource());
        sb.append( "," ).append( "telemetryStatus=" ).append(this.getTelemetryStatus());
        sb.append("\n]");
        return sb.toString();
    }

    @Override 
    public boolean equals(final Object object) {
        if (object == null) {
            return false;
        }
        
        // An exact class comparison, so an instance of a subclass never equals an instance of this
        // class.
        if (this.getClass() != object.getClass()) {
            return false;
        }
        final TelemetryAlertConfig other = (TelemetryAlertConfig) object;
        // The target GUID is compared with null guards, so two instances without a target get past
        // this check.
        if (!Objects.equals(this.target == null ?null:this.target.getTargetGuid() , other.target == null ?null:other.target.getTargetGuid() )) {
            return false;
        }
        if (!Objects.equals(this.hostname, other.hostname)) {
            return false;
        }
        // The non-key columns are compared too. The same host and source with a different status
        // is therefore unequal.
        if (!Objects.equals(this.hostIPAddress, other.hostIPAddress)) {
            return false;
        }
        if (!Objects.equals(this.telemetrySource, other.telemetrySource)) {
            return false;
        }
        if (!Objects.equals(this.telemetryStatus, other.telemetryStatus)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Covers the same five values as equals, so equal instances always hash alike.
        return Objects.hash(this.target == null ?null:this.target.getTargetGuid() ,
        this.hostname,
        this.hostIPAddress,
        this.telemetrySource,
        this.telemetryStatus );
    }



    public static class Keys implements Serializable 
    {
        private static final long serialVersionUID = 0L;
        protected String target; 
        protected String hostname; 
        protected String telemetrySource; 

        /**
         * JPA needs this no-arg constructor to build a key object reflectively.
         */
        public Keys() {}

        public Keys(String target,
                String hostname,
                String telemetrySource
                )
        {
            this.target = target;
            this.hostname = hostname;
            this.telemetrySource = telemetrySource;
        }

        public String getTarget() {
            return target;
        }
        
        public String getHostname() {
            return hostname;
        }
        
        public String getTelemetrySource() {
            return telemetrySource;
        }
        
        @Override
        public boolean equals(final Object object) {
            if (object == null) {
                return false;
            }
            
            if (getClass() != object.getClass()) {
                return false;
            }
            
            final Keys other = (Keys) object;
            // All three parts must match under null-safe comparison. For example, ("g","h1","s")
            // and ("g","h1","t") are different keys.
            return Objects.equals(this.target, other.target) 
                && Objects.equals(this.hostname, other.hostname) 
                && Objects.equals(this.telemetrySource, other.telemetrySource) 
                ;
        }
        
        @Override
        public int hashCode() {
            // Hashes the same three fields equals uses.
            return Objects.hash(this.target, this.hostname, this.telemetrySource);
        }
    }
}
