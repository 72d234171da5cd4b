/*
 * Carries five string fields (zdtGUID, sliceName, tenantId, omcName, contentLocation) as a mutable
 * JSON-mapped bean that also serves as a SliceContext. The slice-name accessors are the ones
 * marked as overriding that interface, and each field has its own plain getter and setter.
 */
package oracle.sysman.emaas.cos.internal.model.step;

import oracle.sysman.emInternalSDK.emaas.cos.step.SliceContext;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Null fields are left out of the serialized JSON, and unknown input properties are ignored on
 * reading.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class DatapipelineOpaqueMessage implements SliceContext
{
	@JsonDeserialize
	private String zdtGUID;
	@JsonDeserialize
	private String sliceName;
	@JsonDeserialize
	private String tenantId;
	@JsonDeserialize
	private String omcName;
	@JsonDeserialize
	private String contentLocation;

	/**
	 * There is no no-argument constructor, and none of the five arguments is checked, so any field
	 * may be null from the start.
	 */
	public DatapipelineOpaqueMessage(
			@JsonProperty("zdtGUID") final String zdtGUID,
			@JsonProperty("sliceName") final String sliceName,
			@JsonProperty("tenantId") final String tenantId,
			@JsonProperty("omcName") final String omcName,
			@JsonProperty("contentLocation") final String contentLocation
	)
	{
		this.zdtGUID = zdtGUID;
		this.sliceName = sliceName;
		this.tenantId = tenantId;
		this.omcName = omcName;
		this.contentLocation = contentLocation;
	}

	public String getTenantId()
	{
		return tenantId;
	}

	public void setTenantId(final String tenantId)
	{
		this.tenantId = tenantId;
	}

	public String getOmcName()
	{
		return omcName;
	}

	public void setOmcName(final String omcName)
	{
		this.omcName = omcName;
	}

	public String getContentLocation()
	{
		return contentLocation;
	}

	public void setContentLocation(final String contentLocation)
	{
		this.contentLocation = contentLocation;
	}

	public String getZdtGUID()
	{
		return zdtGUID;
	}

	public void setZdtGUID(final String zdtGUID)
	{
		this.zdtGUID = zdtGUID;
	}

	@Override
	public String getSliceName()
	{
		return sliceName;
	}

	@Override
	public void setSliceName(final String sliceName)
	{
		this.sliceName = sliceName;
	}
}
