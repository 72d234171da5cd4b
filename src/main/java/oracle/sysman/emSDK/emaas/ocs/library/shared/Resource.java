package oracle.sysman.emSDK.emaas.ocs.library.shared;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * A resource of the library (a workflow, a step definition ...): the library columns (name, version,
 * latest and system flags, summary, who created and updated it and when, owning service,
 * payload), the resource type with its class and parser, the entity that stores it, its
 * resource columns as attributes, and its tags. Dates are ISO text in UTC.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({"name", "version", "resourceType", "resourceClass", "resourceParser", "meId", "summary", "isLatest", "isSystem", "createdBy", "createDate", "updatedBy", "updatedDate", "serviceOwner", "source", "payload", "resourceAttributes", "resourceTags"})
public class Resource implements Serializable {

	private static final long serialVersionUID = 1L;

	@JsonProperty("name")
	private String name;
	@JsonProperty("version")
	private String version;
	@JsonProperty("resourceType")
	private String resourceType;
	@JsonProperty("resourceClass")
	private String resourceClass;
	@JsonProperty("resourceParser")
	private String resourceParser;
	@JsonProperty("meId")
	private String meId;
	@JsonProperty("summary")
	private String summary;
	@JsonProperty("isLatest")
	private boolean isLatest;
	@JsonProperty("isSystem")
	private boolean isSystem;
	@JsonProperty("createdBy")
	private String createdBy;
	@JsonProperty("createDate")
	private String createDate;
	@JsonProperty("updatedBy")
	private String updatedBy;
	@JsonProperty("updatedDate")
	private String updatedDate;
	@JsonProperty("serviceOwner")
	private String serviceOwner;
	@JsonProperty("source")
	private String source;
	@JsonProperty("payload")
	private String payload;
	@JsonProperty("resourceAttributes")
	private List<ResourceAttribute> resourceAttributes;
	@JsonProperty("resourceTags")
	private List<ResourceTag> resourceTags;

	@JsonProperty("name")
	public String getName() {
		return name;
	}

	@JsonProperty("name")
	public void setName(String name) {
		this.name = name;
	}

	@JsonProperty("version")
	public String getVersion() {
		return version;
	}

	@JsonProperty("version")
	public void setVersion(String version) {
		this.version = version;
	}

	@JsonProperty("resourceType")
	public String getResourceType() {
		return resourceType;
	}

	@JsonProperty("resourceType")
	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	@JsonProperty("resourceClass")
	public String getResourceClass() {
		return resourceClass;
	}

	@JsonProperty("resourceClass")
	public void setResourceClass(String resourceClass) {
		this.resourceClass = resourceClass;
	}

	@JsonProperty("resourceParser")
	public String getResourceParser() {
		return resourceParser;
	}

	@JsonProperty("resourceParser")
	public void setResourceParser(String resourceParser) {
		this.resourceParser = resourceParser;
	}

	@JsonProperty("meId")
	public String getMeId() {
		return meId;
	}

	@JsonProperty("meId")
	public void setMeId(String meId) {
		this.meId = meId;
	}

	@JsonProperty("summary")
	public String getSummary() {
		return summary;
	}

	@JsonProperty("summary")
	public void setSummary(String summary) {
		this.summary = summary;
	}

	@JsonProperty("isLatest")
	public boolean getIsLatest() {
		return isLatest;
	}

	@JsonProperty("isLatest")
	public void setIsLatest(boolean isLatest) {
		this.isLatest = isLatest;
	}

	@JsonProperty("isSystem")
	public boolean getIsSystem() {
		return isSystem;
	}

	@JsonProperty("isSystem")
	public void setIsSystem(boolean isSystem) {
		this.isSystem = isSystem;
	}

	@JsonProperty("createdBy")
	public String getCreatedBy() {
		return createdBy;
	}

	@JsonProperty("createdBy")
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	@JsonProperty("createDate")
	public String getCreateDate() {
		return createDate;
	}

	@JsonProperty("createDate")
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	@JsonProperty("updatedBy")
	public String getUpdatedBy() {
		return updatedBy;
	}

	@JsonProperty("updatedBy")
	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	@JsonProperty("updatedDate")
	public String getUpdatedDate() {
		return updatedDate;
	}

	@JsonProperty("updatedDate")
	public void setUpdatedDate(String updatedDate) {
		this.updatedDate = updatedDate;
	}

	@JsonProperty("serviceOwner")
	public String getServiceOwner() {
		return serviceOwner;
	}

	@JsonProperty("serviceOwner")
	public void setServiceOwner(String serviceOwner) {
		this.serviceOwner = serviceOwner;
	}

	@JsonProperty("source")
	public String getSource() {
		return source;
	}

	@JsonProperty("source")
	public void setSource(String source) {
		this.source = source;
	}

	@JsonProperty("payload")
	public String getPayload() {
		return payload;
	}

	@JsonProperty("payload")
	public void setPayload(String payload) {
		this.payload = payload;
	}

	@JsonProperty("resourceAttributes")
	public List<ResourceAttribute> getResourceAttributes() {
		return resourceAttributes;
	}

	@JsonProperty("resourceAttributes")
	public void setResourceAttributes(List<ResourceAttribute> resourceAttributes) {
		this.resourceAttributes = resourceAttributes;
	}

	@JsonProperty("resourceTags")
	public List<ResourceTag> getResourceTags() {
		return resourceTags;
	}

	@JsonProperty("resourceTags")
	public void setResourceTags(List<ResourceTag> resourceTags) {
		this.resourceTags = resourceTags;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("name", name).append("version", version).append("resourceType", resourceType).append("resourceClass", resourceClass).append("resourceParser", resourceParser).append("meId", meId).append("summary", summary).append("isLatest", isLatest).append("isSystem", isSystem).append("createdBy", createdBy).append("createDate", createDate).append("updatedBy", updatedBy).append("updatedDate", updatedDate).append("serviceOwner", serviceOwner).append("source", source).append("resourceAttributes", resourceAttributes).append("resourceTags", resourceTags).toString();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(name).append(version).append(resourceType).append(resourceClass).append(resourceParser).append(meId).append(summary).append(isLatest).append(isSystem).append(createdBy).append(createDate).append(updatedBy).append(updatedDate).append(serviceOwner).append(source).append(payload).append(resourceAttributes).append(resourceTags).toHashCode();
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if (!(other instanceof Resource)) {
			return false;
		}
		Resource rhs = (Resource) other;
		return new EqualsBuilder().append(name, rhs.name).append(version, rhs.version).append(resourceType, rhs.resourceType).append(resourceClass, rhs.resourceClass).append(resourceParser, rhs.resourceParser).append(meId, rhs.meId).append(summary, rhs.summary).append(isLatest, rhs.isLatest).append(isSystem, rhs.isSystem).append(createdBy, rhs.createdBy).append(createDate, rhs.createDate).append(updatedBy, rhs.updatedBy).append(updatedDate, rhs.updatedDate).append(serviceOwner, rhs.serviceOwner).append(source, rhs.source).append(payload, rhs.payload).append(resourceAttributes, rhs.resourceAttributes).append(resourceTags, rhs.resourceTags).isEquals();
	}
}
