/*
 * Holds the JSON-bound description of one resource type: where its resources are stored, which
 * class and parser handle it, how payloads are submitted, and its list of columns. Jackson reads
 * and writes every field through the paired annotated getters and setters, emits fields in the
 * declared property order, and leaves out nulls. getColumn looks up one column by exact name in
 * that list. equals, hashCode and toString compare and print the whole object by value.
 */
package oracle.sysman.emSDK.emaas.ocs.library.shared;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * JSON-mapped metadata describing a resource type and its columns.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"name", "description", "bucket", "serviceOwner", "entityType", "resourceType", "className", "payloadType", "submitPath", "resourceTypeParser",
	"skipDeletionCheck", "supportSystemResources", "columnList" })
public class ResourceMetadata implements Serializable {
	@JsonProperty("name")
	private String name;
	@JsonProperty("description")
	private String description;
	@JsonProperty("bucket")
	private String bucket;

	@JsonProperty("serviceOwner")
	private String serviceOwner;

	@JsonProperty("entityType")
	private String entityType;
	@JsonProperty("resourceType")
	private String resourceType;
	@JsonProperty("className")
	private String className;

	@JsonProperty("payloadType")
	private String payloadType;
	@JsonProperty("submitPath")
	private String submitPath;
	@JsonProperty("resourceTypeParser")
	private String resourceTypeParser;

	// This is a primitive, so it is false when the JSON omits it. The non-null rule never drops
	// it, so it is always written out.
	@JsonProperty("skipDeletionCheck")
	private boolean skipDeletionCheck;

	// Like skipDeletionCheck, this is false when absent and always serialized.
	@JsonProperty("supportSystemResources")
	private boolean supportSystemResources;

	// Starts null, so an instance whose list was never set writes no columnList key, and getColumn
	// throws for any name.
	@JsonProperty("columnList")
	private List<Column> columnList = null;

	@JsonProperty("name")
	public String getName() {
		return name;
	}

	@JsonProperty("name")
	public void setName(String name) {
		this.name = name;
	}

	@JsonProperty("description")
	public String getDescription() {
		return description;
	}

	@JsonProperty("description")
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The bucket name where the resources will be stored.
	 *
	 * @return bucket name
	 */
	@JsonProperty("bucket")
	public String getBucket() {
		return bucket;
	}

	@JsonProperty("bucket")
	public void setBucket(String bucket) {
		this.bucket = bucket;
	}

	@JsonProperty("serviceOwner")
    public String getServiceOwner() {
        return serviceOwner;
    }

    @JsonProperty("serviceOwner")
    public void setServiceOwner(String serviceOwner) {
        this.serviceOwner = serviceOwner;
    }

    @JsonProperty("entityType")
	public String getEntityType() {
		return entityType;
	}

	@JsonProperty("entityType")
	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	@JsonProperty("resourceType")
	public String getResourceType() {
		return resourceType;
	}

	@JsonProperty("resourceType")
	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	/**
	 * The fully qualified name of the resource type class.
	 *
	 * @return class name
	 */
	@JsonProperty("className")
	public String getClassName() {
		return className;
	}

	@JsonProperty("className")
	public void setClassName(String className) {
		this.className = className;
	}

	@JsonProperty("payloadType")
	public String getPayloadType() {
		return payloadType;
	}

	@JsonProperty("payloadType")
	public void setPayloadType(String payloadType) {
		this.payloadType = payloadType;
	}

	@JsonProperty("submitPath")
	public String getSubmitPath() {
		return submitPath;
	}

	@JsonProperty("submitPath")
	public void setSubmitPath(String submitPath) {
		this.submitPath = submitPath;
	}

	@JsonProperty("resourceTypeParser")
	public String getResourceTypeParser() {
		return resourceTypeParser;
	}

	@JsonProperty("resourceTypeParser")
	public void setResourceTypeParser(String resourceTypeParser) {
		this.resourceTypeParser = resourceTypeParser;
	}

	@JsonProperty("skipDeletionCheck")
	public boolean getSkipDeletionCheck() {
		return skipDeletionCheck;
	}

	@JsonProperty("skipDeletionCheck")
	public void setSkipDeletionCheck(boolean skipDeletionCheck) {
		this.skipDeletionCheck = skipDeletionCheck;
	}

	@JsonProperty("supportSystemResources")
	public boolean getSupportSystemResources() {
		return supportSystemResources;
	}

	@JsonProperty("supportSystemResources")
	public void setSupportSystemResources(boolean supportSystemResources) {
		this.supportSystemResources = supportSystemResources;
	}

	@JsonProperty("columnList")
	public List<Column> getColumnList() {
		return columnList;
	}

	// Keeps the caller's list reference as given, so later changes to that list show through
	// getColumnList and getColumn.
	@JsonProperty("columnList")
	public void setColumnList(List<Column> columnList) {
		this.columnList = columnList;
	}

	/**
	 * To get a column metadata based on its name.
	 *
	 * @param columnName name of the column
	 * @return the matching column
	 * @throws IllegalArgumentException if no column has the given name
	 */
	public Column getColumn(String columnName) {
		// The search runs only when the list has entries and the name has a non-whitespace
		// character. Otherwise control drops straight to the exception, so a null list, an empty
		// list and a name like "  " all fail the same way.
		if (null != columnList && !columnList.isEmpty() && StringUtils.isNotBlank(columnName)) {
			for (Column column : columnList) {
				// The match is exact and case-sensitive, and the first match wins when two columns
				// share a name. For example, "Status" does not find a column named "status".
				if (column.getName().equals(columnName)) {
					return column;
				}
			}
		}
		// Reached on every miss, so callers never get null back and must be ready to catch this.
		throw new IllegalArgumentException("Invalid column name " + columnName + " specified.");
	}

	@Override
	public String toString() {
		// Prints every field by reflection, including serviceOwner and the whole column list.
		return ToStringBuilder.reflectionToString(this);
	}

	@Override
	public int hashCode() {
		// Uses the same twelve fields as equals, so equal objects hash equally. A field added to
		// one must be added to the other to keep that true.
		return new HashCodeBuilder().append(name).append(description).append(bucket).append(className).append(entityType).append(resourceType).append(submitPath)
			.append(payloadType).append(resourceTypeParser).append(skipDeletionCheck).append(supportSystemResources).append(columnList).toHashCode();
	}

	@Override
	public boolean equals(Object other) {
		// A same-reference comparison returns true before any field is compared.
		if (other == this) {
			return true;
		}
		// instanceof also rejects null, so equals(null) returns false.
		if (!(other instanceof ResourceMetadata)) {
			return false;
		}
		ResourceMetadata rhs = ((ResourceMetadata) other);
		// Compares the fields pairwise with null-safe checks. columnList equality follows the List
		// contract, so the elements must match in the same order.
		return new EqualsBuilder().append(bucket, rhs.bucket).append(entityType, rhs.entityType).append(description, rhs.description).append(submitPath, rhs.submitPath)
			.append(className, rhs.className).append(resourceType, rhs.resourceType).append(columnList, rhs.columnList).append(payloadType, rhs.payloadType)
			.append(skipDeletionCheck, rhs.skipDeletionCheck).append(resourceTypeParser, rhs.resourceTypeParser).append(supportSystemResources, rhs.supportSystemResources)
			.append(name, rhs.name).isEquals();
	}

	private static final long serialVersionUID = -2515139089370667225L;

}
