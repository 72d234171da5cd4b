/*
 * Carries the connection and schema details of one schema association endpoint as a bean that
 * Jackson fills from JSON and writes back out. Every getter and setter returns or stores its field
 * unchanged, with no checks, so null or empty values pass straight through. Unknown JSON keys are
 * skipped on reading. JAXB reads the public accessors, so XML element names follow the camelCase
 * property names, while @JsonProperty only sets the snake_case JSON keys.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.service;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Information of a schema association endpoint.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
public class SchemaAssociationEndpoint extends AssociationEndpoint
{

    /**
     * Constant for the type of the association endpoint.
     */
    public static final String TYPE = "SCHEMA";

    /**
     * The JSON key is db_instance_id, not the Java name. If this string changes, payloads still
     * sending the old key lose the value silently: the key is skipped as unknown and the field
     * stays null.
     */
    @JsonProperty("db_instance_id")
    private String dbInstanceId;

    @JsonProperty("connect_string")
    private String connectString;

    @JsonProperty("ons_nodes")
    private String onsNodes;

    @JsonProperty("schema_type")
    private String schemaType;

    private String size;

    @JsonProperty("schema_name")
    private String schemaName;

    /**
     * The password is read and written as the plain String it was given; nothing here transforms
     * it.
     */
    @JsonProperty("schema_password")
    private String schemaPassword;

    @JsonProperty("schema_proxy_user")
    private String schemaProxyUser;

    @JsonProperty("schema_proxy_password")
    private String schemaProxyPassword;

    @JsonProperty("tns_alias")
    private String tnsAlias;

    @JsonProperty("service_id")
    private String serviceId;

    /**
     * The value is stored as a String, not a URI, so no URL syntax is checked when it is read.
     */
    @JsonProperty("apex_url")
    private String apexUrl;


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
    public String getSchemaPassword()
    {
        return schemaPassword;
    }
    public void setSchemaPassword(String schemaPassword)
    {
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
        return schemaProxyPassword;
    }
    public void setSchemaProxyPassword(String schemaProxyPassword)
    {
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
    public String getServiceId()
    {
        return serviceId;
    }
    public void setServiceId(String serviceId)
    {
        this.serviceId = serviceId;
    }
	/**
	 * Like every accessor in this class, these return and store the value as given, and passing
	 * null clears the field.
	 */
	public String getApexUrl()
	{
		return apexUrl;
	}
	public void setApexUrl(String apexUrl)
	{
		this.apexUrl = apexUrl;
	}
    
}
