package oracle.sysman.emInternalSDK.si.target.server.metrics;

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
This class models the data for the SPSecurityKeysConfig metric.
 */
@Entity(name="OracleSiServer_SPSecurityKeysConfig")
@ReadOnly
@IdClass(SPSecurityKeysConfig.Keys.class)
@Cacheable(true)
@Cache(expiry =300000)    
@Table(name="MGMT$SI_SVR_SECUR_KEYS_CONFIG")
//Metric Attributes.

//Lists the common metric attributes.
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE",
name="SPSecurityKeysConfig",
type="RAW")
public class SPSecurityKeysConfig 
extends ConfigMetric
implements Serializable
{
	/**
    Serial Version for the class.
	 */
	private static final long serialVersionUID = 1L;
    //Metric Type.
    //Unique ID for the metric.
    public static final String METRIC_GROUP_NAME="SPSecurityKeysConfig";
 
    /**
     * Protected no-argument constructor for the persistence provider; application code uses the
     * full constructor.
     */
    protected SPSecurityKeysConfig(){}
       
    //Metric Columns
	    //Columns with regular storage.
    	    /**
    		Service Name.
    	    Metric column: ServiceName, Column Type: STRING
    		Modeled by field: serviceName of type String.
    		@see #getServiceName()
    		*/
    		@Column(name="SERVICE_NAME")
    		@Id

    		protected String serviceName = null;
    	    /**
    		Name.
    	    Metric column: Name, Column Type: STRING
    		Modeled by field: name of type String.
    		@see #getName()
    		*/
    		@Column(name="NAME")
    		@Id

    		protected String name = null;
    	    /**
    		Fingerprint.
    	    Metric column: Fingerprint, Column Type: STRING
    		Modeled by field: fingerprint of type String.
    		@see #getFingerprint()
    		*/
    		@Column(name="FINGERPRINT")

    		protected String fingerprint = null;
    	    /**
    		Length in Bits.
    	    Metric column: Length, Column Type: NUMBER
    		Modeled by field: length of type Number.
    		@see #getLength()
    		*/
    		@Column(name="LENGTH_IN_BITS")

    		protected Number length = null;
    	    /**
    		Public Key.
    	    Metric column: PublicKey, Column Type: STRING
    		Modeled by field: publicKey of type String.
    		@see #getPublicKey()
    		*/
    		@Column(name="PUBLIC_KEY")

    		protected String publicKey = null;
    	    /**
    		Entity Relations 
    		Modeled by field: parentSPServicesConfig of type SPServicesConfig.
    		@see #getParentMetricSPServicesConfig()
    		*/
    		@ManyToOne(fetch=FetchType.LAZY)
	    		@PrimaryKeyJoinColumns({
	    			// Joins on the target GUID and service name, so the parent is the services row
	    			// for the same target and service; the parent is loaded lazily, on first
	    			// access.
	    			@PrimaryKeyJoinColumn(name="CM_TARGET_GUID", referencedColumnName="CM_TARGET_GUID"),@PrimaryKeyJoinColumn(name="SERVICE_NAME", referencedColumnName="SERVICE_NAME")})
    
    		protected SPServicesConfig parentSPServicesConfig = null;
    	
	//Metric column name constants. The field is NAME_METRIC-FIELD-NAME, the value is METRIC-COLUMN-NAME.
	public static final String NAME_ServiceName="ServiceName";
	/**
	 * Values must match the names used in the ColumnAttributes on the getters.
	 */
	public static final String NAME_Name="Name";
	public static final String NAME_Fingerprint="Fingerprint";
	public static final String NAME_Length="Length";
	public static final String NAME_PublicKey="PublicKey";

    /**
     This constant defines what the JPA name of this entity is.
    */
    public static final String ENTITY_NAME="OracleSiServer_SPSecurityKeysConfig";
	
	//Metadata Constructor.

   	@ConstructorProperties({"serviceName", "name", "fingerprint", "length", "publicKey"})
    public SPSecurityKeysConfig( 
    String serviceName,
    String name,
    String fingerprint,
    Number length,
    String publicKey
    )
    {
        // Argument order follows the ConstructorProperties list; the parent relation is not set
        // here and stays null until the provider fills it.
        this.serviceName = serviceName;
        this.name = name;
        this.fingerprint = fingerprint;
        this.length = length;
        this.publicKey = publicKey;
    }	

    //Columns Attributes.
    //Lists the common column attributes.
	@ColumnAttributes(columnName = "SERVICE_NAME", name = "ServiceName", type = "STRING", isKey = "TRUE")
	/**
	 Return SERVICE_NAME to calling method.
	 @return serviceName 
	*/	
	public String getServiceName()
	{
	  return serviceName;
	}
	
	@ColumnAttributes(columnName = "NAME", name = "Name", type = "STRING", isKey = "TRUE")
	/**
	 Return NAME to calling method.
	 @return name 
	*/	
	public String getName()
	{
	  return name;
	}
	
	@ColumnAttributes(columnName = "FINGERPRINT", name = "Fingerprint", type = "STRING")
	/**
	 Return FINGERPRINT to calling method.
	 @return fingerprint 
	*/	
	public String getFingerprint()
	{
	  return fingerprint;
	}
	
	/**
	 * The metric column is named Length, but the database column is LENGTH_IN_BITS.
	 */
	@ColumnAttributes(columnName = "LENGTH_IN_BITS", name = "Length", type = "NUMBER")
	/**
	 Return LENGTH_IN_BITS to calling method.
	 @return length 
	*/	
	public Number getLength()
	{
	  return length;
	}
	
	@ColumnAttributes(columnName = "PUBLIC_KEY", name = "PublicKey", type = "STRING")
	/**
	 Return PUBLIC_KEY to calling method.
	 @return publicKey 
	*/	
	public String getPublicKey()
	{
	  return publicKey;
	}
	
	/**
	Return SPServicesConfig Object
	@return parentSPServicesConfig 
	*/
	public SPServicesConfig getParentMetricSPServicesConfig()
	{
		// May trigger a lazy load of the parent row, and returns null on objects built with the
		// constructor.
		return parentSPServicesConfig;
	}
	
	/**
	 * Lists only the value columns; the parent relation is not a metric column.
	 */
	public static final String[] COLUMN_NAMES = new String[] {
		"ServiceName", "Name", "Fingerprint", "Length", "PublicKey"
    };

    /**
    String Representation of Metric.
    Returned string has format: "MetricType=[field=value,field=value\n]".
    @return This Metric as a String.
	*/
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("SPSecurityKeysConfig=[");	
            sb.append("serviceName=");
            sb.append(((Object)this.getServiceName()));
            sb.append(",");	
            sb.append("name=");
            sb.append(((Object)this.getName()));
            sb.append(",");	
            sb.append("fingerprint=");
            sb.append(((Object)this.getFingerprint()));
            sb.append(",");	
            sb.append("length=");
            sb.append(((Object)this.getLength()));
            sb.append(",");	
            sb.append("publicKey=");
            sb.append(((Object)this.getPublicKey()));
		sb.append("\n]");
		return sb.toString();
	}
	
	/**
	 * Equality compares the target GUID and the columns but not the parent relation, so it does
	 * not load that relation.
	 */
	public boolean equals(Object object){
		if(object == null) return false;	
        
        if(this.getClass()!=object.getClass()) return false;
        
        SPSecurityKeysConfig other = (SPSecurityKeysConfig) object;
	
        if(!Objects.equals(this.target==null?null:this.target.getTargetGuid(), other.target==null?null:other.target.getTargetGuid())) return false;
                
        if(!Objects.equals(this.serviceName, other.serviceName)) return false;
                
        if(!Objects.equals(this.name, other.name)) return false;
                
        if(!Objects.equals(this.fingerprint, other.fingerprint)) return false;
                
        if(!Objects.equals(this.length, other.length)) return false;
                
        if(!Objects.equals(this.publicKey, other.publicKey)) return false;
                
		return true;
	}
			
	/**
	 * Hashes the same values that equals compares; the parent is left out, as it is in equals.
	 */
	public int hashCode(){
		return Objects.hash(this.target==null?null:this.target.getTargetGuid(), this.serviceName, this.name, this.fingerprint, this.length, this.publicKey);	
	}
	
    /**
     * Composite key for the IdClass: the target plus serviceName and name, matching the entity's
     * Id properties by field name.
     */
    public static class Keys
    implements Serializable
    {
        /**
        Serial Version for the class.
        */
        private static final long serialVersionUID = 0L;

        protected String target;

        protected String serviceName;

        protected String name;

        public Keys()
        {}


        public Keys(
            String target,
            String serviceName,
            String name
        )
        {
            this.target=target;
            this.serviceName=serviceName;
            this.name=name;
        }


        public String getTarget()
        {
            return this.target;
        }

        public String getServiceName()
        {
            return this.serviceName;
        }

        public String getName()
        {
            return this.name;
        }

        /**
         * All three key parts must match; null matches only null.
         */
        public boolean equals(Object object)
        {
            if(object==null) return false;

            if(this.getClass()!=object.getClass()) return false;

            Keys other=(Keys)object;

            return Objects.equals(this.target, other.target)
                && Objects.equals(this.serviceName, other.serviceName)
                && Objects.equals(this.name, other.name);
        }

        /**
         * Hashes the same three parts that equals compares.
         */
        public int hashCode()
        {
            return Objects.hash(
                this.target,
                this.serviceName,
                this.name
            );
        }
        
    }

}
