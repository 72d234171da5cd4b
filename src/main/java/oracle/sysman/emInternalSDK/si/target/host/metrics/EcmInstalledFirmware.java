/*
 * Maps rows of the MGMT$MGMT_ECM_INSTALLED_FIRMWARE view to read-only entities for installed
 * firmware, keyed by description, type and version together with the inherited target. The
 * installation date, release date and provider are held as plain Strings, so no date parsing or
 * ordering happens here. The getters carry ColumnAttributes metadata that ties each property to
 * its database column and logical name. equals and hashCode cover the target GUID and all six
 * columns, whereas the nested Keys class, the JPA IdClass, covers only the target string and the
 * three key columns.
 */
package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Read-only for EclipseLink, with cached instances expiring after 300000 milliseconds.
 */
@javax.persistence.Entity(name="Host_EcmInstalledFirmware")
@javax.persistence.Cacheable(value=true)
@org.eclipse.persistence.annotations.Cache(expiry=300000)
@javax.persistence.Table(name="MGMT$MGMT_ECM_INSTALLED_FIRMWARE")
@javax.persistence.IdClass(EcmInstalledFirmware.Keys.class)
@org.eclipse.persistence.annotations.ReadOnly
@javax.xml.bind.annotation.XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(agentMode="OCM", config="TRUE", type="RAW", name="ECM_INSTALLED_FIRMWARE"  )
public class EcmInstalledFirmware extends ConfigMetric  implements java.io.Serializable 
{
	 private static final long serialVersionUID = 1L;

	public static final String METRIC_GROUP_NAME = "ECM_INSTALLED_FIRMWARE";
	 
  	 /**
  	  * JPA builds instances through this protected constructor; every field starts as null.
  	  */
  	 protected EcmInstalledFirmware() {}
    @javax.persistence.Column(name="DESCRIPTION")
    @javax.persistence.Id
    protected String description = null;
    @javax.persistence.Column(name="TYPE")
    @javax.persistence.Id
    protected String type = null;
    @javax.persistence.Column(name="VERSION")
    @javax.persistence.Id
    protected String version = null;
    /**
     * Dates are kept as raw text, so the same moment written in two different formats compares
     * unequal in equals.
     */
    @javax.persistence.Column(name="INSTALLATION_DATE")
    protected String installationDate = null;
    @javax.persistence.Column(name="PROVIDER")
    protected String provider = null;
    @javax.persistence.Column(name="RELEASE_DATE")
    protected String releaseDate = null;
    /**
     * Column name for Description
     */
  	public final static String NAME_Description = "Description";
    /**
     * Column name for Type
     */
  	public final static String NAME_Type = "Type";
    /**
     * Column name for Version
     */
  	public final static String NAME_Version = "Version";
    /**
     * Column name for Installation Date
     */
  	public final static String NAME_InstallationDate = "Installation Date";
    /**
     * Column name for Provider
     */
  	public final static String NAME_Provider = "Provider";
    /**
     * Column name for Release Date
     */
  	public final static String NAME_ReleaseDate = "Release Date";
	/*
	 * Name of the entity ejb
	 */
	public static final String ENTITY_NAME="Host_EcmInstalledFirmware";

     /*
     * Creates an instance with all column values
     */
    @java.beans.ConstructorProperties({ "description", "type", "version", "installationDate", "provider", "releaseDate" })
    public EcmInstalledFirmware( 
	        String description, 
	        String type, 
	        String version, 
	        String installationDate, 
	        String provider, 
	        String releaseDate
    )
    {
        this.description =  description;
        this.type =  type;
        this.version =  version;
        this.installationDate =  installationDate;
        this.provider =  provider;
        this.releaseDate =  releaseDate;
    }
  	@ColumnAttributes(columnName="DESCRIPTION",type="STRING", isKey="TRUE", name=EcmInstalledFirmware.NAME_Description)
	public String getDescription() 
	{
		return description;
	}
  	@ColumnAttributes(columnName="TYPE",type="STRING", isKey="TRUE", name=EcmInstalledFirmware.NAME_Type)
	public String getType() 
	{
		return type;
	}
  	@ColumnAttributes(columnName="VERSION",type="STRING", isKey="TRUE", name=EcmInstalledFirmware.NAME_Version)
	public String getVersion() 
	{
		return version;
	}
  	@ColumnAttributes(columnName="INSTALLATION_DATE",type="STRING", isKey="FALSE", name=EcmInstalledFirmware.NAME_InstallationDate)
	public String getInstallationDate() 
	{
		return installationDate;
	}
  	@ColumnAttributes(columnName="PROVIDER",type="STRING", isKey="FALSE", name=EcmInstalledFirmware.NAME_Provider)
	public String getProvider() 
	{
		return provider;
	}
  	@ColumnAttributes(columnName="RELEASE_DATE",type="STRING", isKey="FALSE", name=EcmInstalledFirmware.NAME_ReleaseDate)
	public String getReleaseDate() 
	{
		return releaseDate;
	}

    /**
     * Some logical names contain spaces, such as Installation Date and Release Date, so they
     * differ from both the field names and the database columns. The order follows the
     * constructor.
     */
    final public static String [ ] COLUMN_NAMES = new String [ ] { NAME_Description, NAME_Type, NAME_Version, NAME_InstallationDate, NAME_Provider, NAME_ReleaseDate };
	
	@Override
	public String toString() 
	{
	   // Produces, for example,
	   // EcmInstalledFirmware=[description=BIOS,type=null,...,releaseDate=null\n], with a line
	   // break before the closing bracket.
	   StringBuilder b = new StringBuilder();
	   b.append("EcmInstalledFirmware=[");
  	   b.append("description=");
	   b.append(getDescription());
	   b.append(",");
  	   b.append("type=");
	   b.append(getType());
	   b.append(",");
  	   b.append("version=");
	   b.append(getVersion());
	   b.append(",");
  	   b.append("installationDate=");
	   b.append(getInstallationDate());
	   b.append(",");
  	   b.append("provider=");
	   b.append(getProvider());
	   b.append(",");
  	   b.append("releaseDate=");
	   b.append(getReleaseDate());
	   b.append("\n]");
	   return b.toString();
	}

    /**
     * Overriding the equals method
     *
     * @param object The reference object with which to compare.
     * @return true if this object is the same as the obj argument; false otherwise.
     */
    @Override
    public boolean equals(Object object) 
    {
		if ( object == null ) 
		{
			return false;
		}
		// An exact runtime-class match, so a subclass instance never equals an
		// EcmInstalledFirmware.
		if ( this.getClass() != object.getClass() ) 
		{
			return false;
		}

		final EcmInstalledFirmware other = (EcmInstalledFirmware)object;
	    // The target is compared by GUID, and a null target stands in as a null GUID instead of
	    // throwing.
	    if (!Objects.equals(this.target==null?null:this.target.getTargetGuid(), other.target==null?null:other.target.getTargetGuid()) ) 
	    {
	        return false;
	    }
	    if (!Objects.equals(this.description, other.description) ) 
	    {
	        return false;
	    }
	    if (!Objects.equals(this.type, other.type) ) 
	    {
	        return false;
	    }
	    if (!Objects.equals(this.version, other.version) ) 
	    {
	        return false;
	    }
	    // Non-key columns are compared too, so the same firmware key with a different installation
	    // date gives an unequal instance.
	    if (!Objects.equals(this.installationDate, other.installationDate) ) 
	    {
	        return false;
	    }
	    if (!Objects.equals(this.provider, other.provider) ) 
	    {
	        return false;
	    }
	    if (!Objects.equals(this.releaseDate, other.releaseDate) ) 
	    {
	        return false;
	    }
	    return true;
	}

    @Override
    public int hashCode() 
    {
       // Hashes the same seven values that equals compares, so equal instances always share a hash
       // code.
       return Objects.hash(this.target==null?null:this.target.getTargetGuid(), description, type, version, installationDate, provider, releaseDate);
    }

    /*
     * Primary key class for EcmInstalledFirmware
     */
	public static class Keys implements java.io.Serializable 
	{
		 private static final long serialVersionUID = 0L;
	    protected String target;
	    protected String description;
	    protected String type;
	    protected String version;

		/**
		 * JPA needs this no-argument constructor; every field starts as null.
		 */
		public Keys() {
		}
	
		public Keys(String target, String description, String type, String version) {
			this.target =  target;
			this.description =  description;
			this.type =  type;
			this.version =  version;
		}
		public String getTarget() {
		    return this.target;
		}
		public String getDescription() {
		    return this.description;
		}
		public String getType() {
		    return this.type;
		}
		public String getVersion() {
		    return this.version;
		}

 	    @Override
	    public boolean equals(Object object) 
	    {
	       if (object == null)
	            return false;
	        if (getClass() != object.getClass())
	            return false;
	
	        final Keys other = (Keys)object;
	    // Each key field is compared null-safely, so two keys whose fields are all null are equal.
	    if (!Objects.equals(this.target, other.target) ) 
	    {
	        return false;
	    }
	    if (!Objects.equals(this.description, other.description) ) 
	    {
	        return false;
	    }
	    if (!Objects.equals(this.type, other.type) ) 
	    {
	        return false;
	    }
	    if (!Objects.equals(this.version, other.version) ) 
	    {
	        return false;
	    }
            return true;
	   }
		
	   @Override
		public int hashCode() {
           // Hashes the same four fields that equals checks, which keeps keys usable in hash-based
           // collections.
           return Objects.hash(this.target, this.description, this.type, this.version);
		}
	} 

}
