package oracle.sysman.emInternalSDK.si.target.server.metrics;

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
This class models the data for the SPSecurityCertConfig metric.
 */
@Entity(name="OracleSiServer_SPSecurityCertConfig")
@ReadOnly
@IdClass(SPSecurityCertConfig.Keys.class)
@Cacheable(true)
@Cache(expiry =300000)    
@Table(name="MGMT$SI_SVR_SECUR_CERT_CONFIG")
//Metric Attributes.

//Lists the common metric attributes.
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE",
name="SPSecurityCertConfig",
type="RAW")
public class SPSecurityCertConfig 
extends ConfigMetric
implements Serializable
{
	/**
    Serial Version for the class.
	 */
	private static final long serialVersionUID = 1L;
    //Metric Type.
    //Unique ID for the metric.
    public static final String METRIC_GROUP_NAME="SPSecurityCertConfig";
 
    /**
     * Protected no-argument constructor for the persistence provider; application code uses the
     * full constructor.
     */
    protected SPSecurityCertConfig(){}
       
    //Metric Columns
	    //Columns with regular storage.
    	    /**
    		Cert Parent.
    	    Metric column: CertParent, Column Type: STRING
    		Modeled by field: certParent of type String.
    		@see #getCertParent()
    		*/
    		@Column(name="CERT_PARENT")
    		@Id

    		protected String certParent = null;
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
    		Cert Status.
    	    Metric column: CertStatus, Column Type: STRING
    		Modeled by field: certStatus of type String.
    		@see #getCertStatus()
    		*/
    		@Column(name="CERT_STATUS")

    		protected String certStatus = null;
    	    /**
    		Cert Issuer Common Name.
    	    Metric column: CertIssuer, Column Type: STRING
    		Modeled by field: certIssuer of type String.
    		@see #getCertIssuer()
    		*/
    		@Column(name="CERT_ISSUER")

    		protected String certIssuer = null;
    	    /**
    		Common Name.
    	    Metric column: CertSubject, Column Type: STRING
    		Modeled by field: certSubject of type String.
    		@see #getCertSubject()
    		*/
    		@Column(name="CERT_SUBJECT")

    		protected String certSubject = null;
    	    /**
    		Cert Valid From.
    	    Metric column: CertValidFrom, Column Type: STRING
    		Modeled by field: certValidFrom of type String.
    		@see #getCertValidFrom()
    		*/
    		@Column(name="CERT_VALID_FROM")

    		protected String certValidFrom = null;
    	    /**
    		Cert Valid Until.
    	    Metric column: CertValidUntil, Column Type: STRING
    		Modeled by field: certValidUntil of type String.
    		@see #getCertValidUntil()
    		*/
    		@Column(name="CERT_VALID_UNTIL")

    		protected String certValidUntil = null;
    	    /**
    		Cert Serial Number.
    	    Metric column: CertSerialNum, Column Type: STRING
    		Modeled by field: certSerialNum of type String.
    		@see #getCertSerialNum()
    		*/
    		@Column(name="CERT_SERIAL_NUMBER")

    		protected String certSerialNum = null;
    	    /**
    		Cert Version.
    	    Metric column: CertVersion, Column Type: STRING
    		Modeled by field: certVersion of type String.
    		@see #getCertVersion()
    		*/
    		@Column(name="CERT_VERSION")

    		protected String certVersion = null;
    	
	//Metric column name constants. The field is NAME_METRIC-FIELD-NAME, the value is METRIC-COLUMN-NAME.
	public static final String NAME_CertParent="CertParent";
	/**
	 * Values must match the names used in the ColumnAttributes on the getters.
	 */
	public static final String NAME_Name="Name";
	public static final String NAME_CertStatus="CertStatus";
	public static final String NAME_CertIssuer="CertIssuer";
	public static final String NAME_CertSubject="CertSubject";
	public static final String NAME_CertValidFrom="CertValidFrom";
	public static final String NAME_CertValidUntil="CertValidUntil";
	public static final String NAME_CertSerialNum="CertSerialNum";
	public static final String NAME_CertVersion="CertVersion";

    /**
     This constant defines what the JPA name of this entity is.
    */
    public static final String ENTITY_NAME="OracleSiServer_SPSecurityCertConfig";
	
	//Metadata Constructor.

   	@ConstructorProperties({"certParent", "name", "certStatus", "certIssuer", "certSubject", "certValidFrom", "certValidUntil", "certSerialNum", "certVersion"})
    public SPSecurityCertConfig( 
    String certParent,
    String name,
    String certStatus,
    String certIssuer,
    String certSubject,
    String certValidFrom,
    String certValidUntil,
    String certSerialNum,
    String certVersion
    )
    {
        // Argument order follows the ConstructorProperties list; changing one without the other
        // binds values to the wrong properties.
        this.certParent = certParent;
        this.name = name;
        this.certStatus = certStatus;
        this.certIssuer = certIssuer;
        this.certSubject = certSubject;
        this.certValidFrom = certValidFrom;
        this.certValidUntil = certValidUntil;
        this.certSerialNum = certSerialNum;
        this.certVersion = certVersion;
    }	

    //Columns Attributes.
    //Lists the common column attributes.
	@ColumnAttributes(columnName = "CERT_PARENT", name = "CertParent", type = "STRING", isKey = "TRUE")
	/**
	 Return CERT_PARENT to calling method.
	 @return certParent 
	*/	
	public String getCertParent()
	{
	  return certParent;
	}
	
	/**
	 * Together with CertParent this is a key column; with the target GUID it identifies one
	 * certificate row.
	 */
	@ColumnAttributes(columnName = "NAME", name = "Name", type = "STRING", isKey = "TRUE")
	/**
	 Return NAME to calling method.
	 @return name 
	*/	
	public String getName()
	{
	  return name;
	}
	
	@ColumnAttributes(columnName = "CERT_STATUS", name = "CertStatus", type = "STRING")
	/**
	 Return CERT_STATUS to calling method.
	 @return certStatus 
	*/	
	public String getCertStatus()
	{
	  return certStatus;
	}
	
	@ColumnAttributes(columnName = "CERT_ISSUER", name = "CertIssuer", type = "STRING")
	/**
	 Return CERT_ISSUER to calling method.
	 @return certIssuer 
	*/	
	public String getCertIssuer()
	{
	  return certIssuer;
	}
	
	@ColumnAttributes(columnName = "CERT_SUBJECT", name = "CertSubject", type = "STRING")
	/**
	 Return CERT_SUBJECT to calling method.
	 @return certSubject 
	*/	
	public String getCertSubject()
	{
	  return certSubject;
	}
	
	/**
	 * Stored and returned as text even though marked as a date, so callers must parse it
	 * themselves.
	 */
	@ColumnAttributes(columnName = "CERT_VALID_FROM", name = "CertValidFrom", type = "STRING", isDate = "TRUE")
	/**
	 Return CERT_VALID_FROM to calling method.
	 @return certValidFrom 
	*/	
	public String getCertValidFrom()
	{
	  return certValidFrom;
	}
	
	@ColumnAttributes(columnName = "CERT_VALID_UNTIL", name = "CertValidUntil", type = "STRING", isDate = "TRUE")
	/**
	 Return CERT_VALID_UNTIL to calling method.
	 @return certValidUntil 
	*/	
	public String getCertValidUntil()
	{
	  return certValidUntil;
	}
	
	@ColumnAttributes(columnName = "CERT_SERIAL_NUMBER", name = "CertSerialNum", type = "STRING")
	/**
	 Return CERT_SERIAL_NUMBER to calling method.
	 @return certSerialNum 
	*/	
	public String getCertSerialNum()
	{
	  return certSerialNum;
	}
	
	@ColumnAttributes(columnName = "CERT_VERSION", name = "CertVersion", type = "STRING")
	/**
	 Return CERT_VERSION to calling method.
	 @return certVersion 
	*/	
	public String getCertVersion()
	{
	  return certVersion;
	}
	
	/**
	 * Metric column names in constructor order; keep in step with the NAME_ constants.
	 */
	public static final String[] COLUMN_NAMES = new String[] {
		"CertParent", "Name", "CertStatus", "CertIssuer", "CertSubject", "CertValidFrom", "CertValidUntil", "CertSerialNum", "CertVersion"
    };

    /**
    String Representation of Metric.
    Returned string has format: "MetricType=[field=value,field=value\n]".
    @return This Metric as a String.
	*/
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("SPSecurityCertConfig=[");	
            sb.append("certParent=");
            // Casting to Object lets a null column print as "null".
            sb.append(((Object)this.getCertParent()));
            sb.append(",");	
            sb.append("name=");
            sb.append(((Object)this.getName()));
            sb.append(",");	
            sb.append("certStatus=");
            sb.append(((Object)this.getCertStatus()));
            sb.append(",");	
            sb.append("certIssuer=");
            sb.append(((Object)this.getCertIssuer()));
            sb.append(",");	
            sb.append("certSubject=");
            sb.append(((Object)this.getCertSubject()));
            sb.append(",");	
            sb.append("certValidFrom=");
            sb.append(((Object)this.getCertValidFrom()));
            sb.append(",");	
            sb.append("certValidUntil=");
            sb.append(((Object)this.getCertValidUntil()));
            sb.append(",");	
            sb.append("certSerialNum=");
            sb.append(((Object)this.getCertSerialNum()));
            sb.append(",");	
            sb.append("certVersion=");
            sb.append(((Object)this.getCertVersion()));
		sb.append("\n]");
		return sb.toString();
	}
	
	/**
	 * Equality covers the target GUID plus every column, including non-key ones, so two rows with
	 * the same key but a changed status are not equal.
	 */
	public boolean equals(Object object){
		if(object == null) return false;	
        
        if(this.getClass()!=object.getClass()) return false;
        
        SPSecurityCertConfig other = (SPSecurityCertConfig) object;
	
        // A null target on both sides is treated as equal; only the GUID is compared, not the
        // target object.
        if(!Objects.equals(this.target==null?null:this.target.getTargetGuid(), other.target==null?null:other.target.getTargetGuid())) return false;
                
        if(!Objects.equals(this.certParent, other.certParent)) return false;
                
        if(!Objects.equals(this.name, other.name)) return false;
                
        if(!Objects.equals(this.certStatus, other.certStatus)) return false;
                
        if(!Objects.equals(this.certIssuer, other.certIssuer)) return false;
                
        if(!Objects.equals(this.certSubject, other.certSubject)) return false;
                
        if(!Objects.equals(this.certValidFrom, other.certValidFrom)) return false;
                
        if(!Objects.equals(this.certValidUntil, other.certValidUntil)) return false;
                
        if(!Objects.equals(this.certSerialNum, other.certSerialNum)) return false;
                
        if(!Objects.equals(this.certVersion, other.certVersion)) return false;
                
		return true;
	}
			
	/**
	 * Uses exactly the values compared in equals so equal rows hash alike.
	 */
	public int hashCode(){
		return Objects.hash(this.target==null?null:this.target.getTargetGuid(), this.certParent, this.name, this.certStatus, this.certIssuer, this.certSubject, this.certValidFrom, this.certValidUntil, this.certSerialNum, this.certVersion);	
	}
	
    /**
     * Composite key for the IdClass: the target plus the two Id columns. Field names must match
     * the entity's Id properties for the persistence provider to map them.
     */
    public static class Keys
    implements Serializable
    {
        /**
        Serial Version for the class.
        */
        private static final long serialVersionUID = 0L;

        protected String target;

        protected String certParent;

        protected String name;

        /**
         * Public no-argument constructor needed by the persistence provider to create key
         * instances.
         */
        public Keys()
        {}


        public Keys(
            String target,
            String certParent,
            String name
        )
        {
            this.target=target;
            this.certParent=certParent;
            this.name=name;
        }


        public String getTarget()
        {
            return this.target;
        }

        public String getCertParent()
        {
            return this.certParent;
        }

        public String getName()
        {
            return this.name;
        }

        /**
         * Key equality uses all three parts; a null part equals only another null in the same
         * place.
         */
        public boolean equals(Object object)
        {
            if(object==null) return false;

            if(this.getClass()!=object.getClass()) return false;

            Keys other=(Keys)object;

            return Objects.equals(this.target, other.target)
                && Objects.equals(this.certParent, other.certParent)
                && Objects.equals(this.name, other.name);
        }

        /**
         * Hashes the same three parts that equals compares.
         */
        public int hashCode()
        {
            return Objects.hash(
                this.target,
                this.certParent,
                this.name
            );
        }
        
    }

}
