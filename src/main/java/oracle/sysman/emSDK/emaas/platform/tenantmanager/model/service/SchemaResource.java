/*
 * Describes a database schema resource: connection details, schema and proxy credentials,
 * tablespace, and admin user credentials, mapped to snake_case JSON keys. Most fields and keys
 * match SchemaAssociationEndpoint, except that this class adds tablespace_name, rcuadmin_user and
 * rcuadmin_password and has no apex_url. The two password accessors contain null checks, but each
 * branch yields the same value, so every accessor stores or returns its field unchanged.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.service;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Unknown keys are ignored on reading, so a payload carrying apex_url, which this class lacks,
 * still deserializes and that value is dropped.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
public class SchemaResource extends Resource
{

    /**
     * Constant for the type of resource.
     */
    public static final String TYPE = "DATABASE";

    /**
     * The same JSON key as SchemaAssociationEndpoint uses, so one payload shape can fill either
     * class.
     */
    @JsonProperty("db_instance_id")
    private String dbInstanceId;

    @JsonProperty("connect_string")
    private String connectString;

    @JsonProperty("ons_nodes")
    private String onsNodes;

    @JsonProperty("schema_type")
    private String schemaType;

    /**
     * This field has no annotation, so its JSON key is size, derived from getSize and setSize.
     */
    private String size;

    @JsonProperty("schema_name")
    private String schemaName;

    @JsonProperty("schema_password")
    private String schemaPassword;

    @JsonProperty("schema_proxy_user")
    private String schemaProxyUser;

    @JsonProperty("schema_proxy_password")
    private String schemaProxyPassword;

    @JsonProperty("tns_alias")
    private String tnsAlias;

    /**
     * This key exists only on the resource, not on the association endpoint.
     */
    @JsonProperty("tablespace_name")
    private String tablespaceName;

    @JsonProperty("service_id")
    private String serviceId;

    /**
     * The same key is repeated on the getter and setter below, so a rename must change all three
     * strings together.
     */
    @JsonProperty("rcuadmin_user")
    private String rcuAdminUser;

    @JsonProperty("rcuadmin_password")
    private String rcuAdminPassword;

    public String getDbInstanceId()
    {
        return dbInstanceId;
    }
    public void setDbInstanceId(String dbInstanceId)
    {
        this.dbInstanceId = dbInstanceId;
    }
    public String getConnectString()
    {
        return connectString;
    }
    public void setConnectString(String connectString)
    {
        this.connectString = connectString;
    }
    public String getOnsNodes()
    {
        return onsNodes;
    }
    public void setOnsNodes(String onsNodes)
    {
        this.onsNodes = onsNodes;
    }
    public String getSchemaType()
    {
        return schemaType;
    }
    public void setSchemaType(String schemaType)
    {
        this.schemaType = schemaType;
    }
    public String getSize()
    {
        return size;
    }
    public void setSize(String size)
    {
        this.size = size;
    }
    public String getSchemaName()
    {
        return schemaName;
    }
    public void setSchemaName(String schemaName)
    {
        this.schemaName = schemaName;
    }
    /**
     * Both paths return the field, so the result is null when no password was set and the stored
     * string otherwise.
     */
    public String getSchemaPassword()
    {
    	if(schemaPassword == null)
    		return null;
        return schemaPassword;
    }
    public void setSchemaPassword(String schemaPassword)
    {
    	// Either branch assigns the argument, so passing null clears a stored password.
    	if(schemaPassword == null)
    	{
    		this.schemaPassword = null;
    	}
    	else
    		this.schemaPassword = schemaPassword;
    }
    public String getSchemaProxyUser()
    {
        return schemaProxyUser;
    }
    public void setSchemaProxyUser(String schemaProxyUser)
    {
        this.schemaProxyUser = schemaProxyUser;
    }
    public String getSchemaProxyPassword()
    {
    	if(schemaProxyPassword == null)
    		return null;
        return schemaProxyPassword;
    }
    /**
     * As with setSchemaPassword, both branches store the argument as given, including null.
     */
    public void setSchemaProxyPassword(String schemaProxyPassword)
    {
    	if(schemaProxyPassword == null)
    		this.schemaProxyPassword = null;
    	else
    		this.schemaProxyPassword = schemaProxyPassword;
    }
    public String getTnsAlias()
    {
        return tnsAlias;
    }
    public void setTnsAlias(String tnsAlias)
    {
        this.tnsAlias = tnsAlias;
    }
    public String getTablespaceName()
    {
        return tablespaceName;
    }
    public void setTablespaceName(String tablespaceName)
    {
        this.tablespaceName = tablespaceName;
    }
    public String getServiceId()
    {
        return serviceId;
    }
    public void setServiceId(String serviceId)
    {
        this.serviceId = serviceId;
    }
    /**
     * The annotation ties the accessor to the same rcuadmin_user key as the field, so both name
     * one JSON property.
     */
    @JsonProperty("rcuadmin_user")
	public String getRcuAdminUser() {
		return rcuAdminUser;
	}
	@JsonProperty("rcuadmin_user")
	public void setRcuAdminUser(String value) {
		this.rcuAdminUser = value;
	}

	@JsonProperty("rcuadmin_password")
	public String getRcuAdminPassword() {
		return rcuAdminPassword;
	}
	/**
	 * The password is kept and returned as the plain String it was set to.
	 */
	@JsonProperty("rcuadmin_password")
	public void setRcuAdminPassword(String value) {
		this.rcuAdminPassword = value;
	}
}
