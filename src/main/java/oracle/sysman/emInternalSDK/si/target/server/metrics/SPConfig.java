package oracle.sysman.emInternalSDK.si.target.server.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
This class models the data for the SPConfig metric.
 */
@Entity(name="OracleSiServer_SPConfig")
@ReadOnly
@Cacheable(true)
@Cache(expiry =300000)    
@Table(name="MGMT$SI_SVR_SP_CONFIG")
//Metric Attributes.

//Lists the common metric attributes.
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE",
name="SPConfig",
type="RAW")
public class SPConfig 
extends ConfigMetric
implements Serializable
{
	/**
    Serial Version for the class.
	 */
	private static final long serialVersionUID = 1L;
    //Metric Type.
    //Unique ID for the metric.
    public static final String METRIC_GROUP_NAME="SPConfig";
 
    /**
     * No-argument constructor kept protected so the persistence provider can build instances from
     * rows while callers go through the full constructor.
     */
    protected SPConfig(){}
       
    //Metric Columns
	    //Columns with regular storage.
    	    /**
    		Time Zone.
    	    Metric column: TimeZone, Column Type: STRING
    		Modeled by field: timeZone of type String.
    		@see #getTimeZone()
    		*/
    		@Column(name="TIME_ZONE")

    		protected String timeZone = null;
    	    /**
    		Use NTP Server.
    	    Metric column: UseNTPServer, Column Type: NUMBER
    		Modeled by field: useNTPServer of type Number.
    		@see #getUseNTPServer()
    		*/
    		@Column(name="USE_NTP_SERVER")

    		protected Number useNTPServer = null;
    	    /**
    		Check Physical Presence.
    	    Metric column: CheckPhysicalPresence, Column Type: NUMBER
    		Modeled by field: checkPhysicalPresence of type Number.
    		@see #getCheckPhysicalPresence()
    		*/
    		@Column(name="CHK_PHYS_PRESENCE")

    		protected Number checkPhysicalPresence = null;
    	    /**
    		Current Host Name.
    	    Metric column: CurHostName, Column Type: STRING
    		Modeled by field: curHostName of type String.
    		@see #getCurHostName()
    		*/
    		@Column(name="CUR_HOSTNAME")

    		protected String curHostName = null;
    	    /**
    		Service Processor Host Name.
    	    Metric column: SPHostname, Column Type: STRING
    		Modeled by field: SPHostname of type String.
    		@see #getSPHostname()
    		*/
    		@Column(name="SP_HOSTNAME")

    		protected String SPHostname = null;
    	    /**
    		Reset to Defaults.
    	    Metric column: ResetToDefaults, Column Type: STRING
    		Modeled by field: resetToDefaults of type String.
    		@see #getResetToDefaults()
    		*/
    		@Column(name="RESET_TO_DEFAULTS")

    		protected String resetToDefaults = null;
    	
	//Metric column name constants. The field is NAME_METRIC-FIELD-NAME, the value is METRIC-COLUMN-NAME.
	public static final String NAME_TimeZone="TimeZone";
	/**
	 * Each value must match the name given in the getter's ColumnAttributes, since both refer to
	 * the same metric column.
	 */
	public static final String NAME_UseNTPServer="UseNTPServer";
	public static final String NAME_CheckPhysicalPresence="CheckPhysicalPresence";
	public static final String NAME_CurHostName="CurHostName";
	public static final String NAME_SPHostname="SPHostname";
	public static final String NAME_ResetToDefaults="ResetToDefaults";

    /**
     This constant defines what the JPA name of this entity is.
    */
    public static final String ENTITY_NAME="OracleSiServer_SPConfig";
	
	//Metadata Constructor.

   	@ConstructorProperties({"timeZone", "useNTPServer", "checkPhysicalPresence", "curHostName", "SPHostname", "resetToDefaults"})
    public SPConfig( 
    String timeZone,
    Number useNTPServer,
    Number checkPhysicalPresence,
    String curHostName,
    String SPHostname,
    String resetToDefaults
    )
    {
        // Assigns each column in the same order as the ConstructorProperties list; reordering
        // parameters without reordering that list would bind values to the wrong properties.
        this.timeZone = timeZone;
        this.useNTPServer = useNTPServer;
        this.checkPhysicalPresence = checkPhysicalPresence;
        this.curHostName = curHostName;
        this.SPHostname = SPHostname;
        this.resetToDefaults = resetToDefaults;
    }	

    //Columns Attributes.
    //Lists the common column attributes.
	@ColumnAttributes(columnName = "TIME_ZONE", name = "TimeZone", type = "STRING")
	/**
	 Return TIME_ZONE to calling method.
	 @return timeZone 
	*/	
	public String getTimeZone()
	{
	  return timeZone;
	}
	
	@ColumnAttributes(columnName = "USE_NTP_SERVER", name = "UseNTPServer", type = "NUMBER")
	/**
	 Return USE_NTP_SERVER to calling method.
	 @return useNTPServer 
	*/	
	public Number getUseNTPServer()
	{
	  return useNTPServer;
	}
	
	@ColumnAttributes(columnName = "CHK_PHYS_PRESENCE", name = "CheckPhysicalPresence", type = "NUMBER")
	/**
	 Return CHK_PHYS_PRESENCE to calling method.
	 @return checkPhysicalPresence 
	*/	
	public Number getCheckPhysicalPresence()
	{
	  return checkPhysicalPresence;
	}
	
	@ColumnAttributes(columnName = "CUR_HOSTNAME", name = "CurHostName", type = "STRING")
	/**
	 Return CUR_HOSTNAME to calling method.
	 @return curHostName 
	*/	
	public String getCurHostName()
	{
	  return curHostName;
	}
	
	@ColumnAttributes(columnName = "SP_HOSTNAME", name = "SPHostname", type = "STRING")
	/**
	 Return SP_HOSTNAME to calling method.
	 @return SPHostname 
	*/	
	public String getSPHostname()
	{
	  return SPHostname;
	}
	
	@ColumnAttributes(columnName = "RESET_TO_DEFAULTS", name = "ResetToDefaults", type = "STRING")
	/**
	 Return RESET_TO_DEFAULTS to calling method.
	 @return resetToDefaults 
	*/	
	public String getResetToDefaults()
	{
	  return resetToDefaults;
	}
	
	/**
	 * Holds metric column names, not database columns, in the same order as the constructor
	 * arguments; keep it in step with the NAME_ constants when a column is added.
	 */
	public static final String[] COLUMN_NAMES = new String[] {
		"TimeZone", "UseNTPServer", "CheckPhysicalPresence", "CurHostName", "SPHostname", "ResetToDefaults"
    };

    /**
    String Representation of Metric.
    Returned string has format: "MetricType=[field=value,field=value\n]".
    @return This Metric as a String.
	*/
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("SPConfig=[");	
            sb.append("timeZone=");
            // The cast to Object makes a null value print as "null" instead of failing.
            sb.append(((Object)this.getTimeZone()));
            sb.append(",");	
            sb.append("useNTPServer=");
            sb.append(((Object)this.getUseNTPServer()));
            sb.append(",");	
            sb.append("checkPhysicalPresence=");
            sb.append(((Object)this.getCheckPhysicalPresence()));
            sb.append(",");	
            sb.append("curHostName=");
            sb.append(((Object)this.getCurHostName()));
            sb.append(",");	
            sb.append("SPHostname=");
            sb.append(((Object)this.getSPHostname()));
            sb.append(",");	
            sb.append("resetToDefaults=");
            sb.append(((Object)this.getResetToDefaults()));
		// The closing bracket sits on its own line, so a printed metric always ends with a newline
		// before "]".
		sb.append("\n]");
		return sb.toString();
	}
	
	/**
	 * Two rows are equal only when they belong to the same target GUID and every column matches; a
	 * null target on both sides counts as the same target.
	 */
	public boolean equals(Object object){
		if(object == null) return false;	
        
        // Exact class comparison keeps subclasses from equalling this class, which keeps equals
        // symmetric.
        if(this.getClass()!=object.getClass()) return false;
        
        SPConfig other = (SPConfig) object;
	
        // Compares the target by GUID only, so two separately loaded target objects for the same
        // GUID still match.
        if(!Objects.equals(this.target==null?null:this.target.getTargetGuid(), other.target==null?null:other.target.getTargetGuid())) return false;
                
        if(!Objects.equals(this.timeZone, other.timeZone)) return false;
                
        if(!Objects.equals(this.useNTPServer, other.useNTPServer)) return false;
                
        if(!Objects.equals(this.checkPhysicalPresence, other.checkPhysicalPresence)) return false;
                
        if(!Objects.equals(this.curHostName, other.curHostName)) return false;
                
        if(!Objects.equals(this.SPHostname, other.SPHostname)) return false;
                
        if(!Objects.equals(this.resetToDefaults, other.resetToDefaults)) return false;
                
		return true;
	}
			
	/**
	 * Hashes the same values that equals compares, in the same order, so equal rows always hash
	 * alike.
	 */
	public int hashCode(){
		return Objects.hash(this.target==null?null:this.target.getTargetGuid(), this.timeZone, this.useNTPServer, this.checkPhysicalPresence, this.curHostName, this.SPHostname, this.resetToDefaults);	
	}

}
