/*
 * Holds one trial's request fields (id, name, description, execution type, database link and
 * execution parameters) and checks them. validate must run before getExecutionType, because only
 * validate resolves execTypeName into the ExecutionType that getter returns.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Map;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.util.SPAUtils;

public class TrialDetails
{
	Integer id;
	String name;
	String description;
	String execTypeName;
	String execTypeDisplayName;
	String dbLink;
	Map<String, String> execParams;
	ExecutionType execTypeEnum;
	
	public void setId( Integer id )
	{
		this.id = id;
	}
	
	public Integer getId()
	{
		return id;
	}
	
	public void setName( String name )
	{
		this.name = name;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setDescription( String description )
	{
		this.description = description;
	}
	
	public String getDescription()
	{
		// Returned truncated by PerfUtils.shorten with a limit of 256, while the stored value
		// stays whole.
		return PerfUtils.shorten( description, 256, true );
	}
	
	public void setExecTypeName( String execTypeName )
	{
		this.execTypeName = execTypeName;
	}
	
	public String getExecTypeName()
	{
		return execTypeName;
	}
	
	public void setExecTypeDisplayName( String execTypeDisplayName )
	{
		this.execTypeDisplayName = execTypeDisplayName;
	}
	
	public String getExecTypeDisplayName()
	{
		return execTypeDisplayName;
	}
	
	public void setDbLink( String dbLink )
	{
		this.dbLink = dbLink;
	}
	
	public String getDbLink()
	{
		// Returned upper-cased, while the stored value keeps the caller's case.
		return ( dbLink != null ? dbLink.toUpperCase() : null );
	}
	
	public Map<String, String> getExecParams()
	{
		return this.execParams;
	}
	
	public void setExecParams( Map<String, String> execParams )
	{
		this.execParams = execParams;
	}
	
	/**
	 * execTypeName is required and must name a known execution type; dbLink is checked only as an
	 * optional parameter.
	 */
	public void validate() throws IllegalArgumentException
	{
		PerfUtils.validateRequiredParameter( "execTypeName", execTypeName );
		execTypeEnum = SPAUtils.validateExecutionType( execTypeName );
		PerfUtils.validateOptionalParameter( "dbLink", dbLink );
	}
	
	@JsonIgnore
	public String getNameForSql()
	{
		return PerfUtils.prepNameForSQL( getName() );
	}
	
	@JsonIgnore
	public ExecutionType getExecutionType()
	{
		return execTypeEnum;
	}
}
