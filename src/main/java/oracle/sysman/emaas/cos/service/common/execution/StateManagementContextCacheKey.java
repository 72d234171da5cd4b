package oracle.sysman.emaas.cos.service.common.execution;

import java.util.Objects;
import java.util.regex.Pattern;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonValue;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Value type wrapping submission id, workflow worker id and tenant id, used as a composite key.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class StateManagementContextCacheKey
{
	@JsonProperty("submissionId")
	private String submissionId;

	@JsonProperty("workflowWorkerId")
	private String workflowWorkerId;

	@JsonProperty("tenantId")
	private String tenantId;

	@JsonCreator
	public StateManagementContextCacheKey(@JsonProperty("submissionId") final String submissionId,
										  @JsonProperty("workflowWorkerId") final String workflowWorkerId,
										  @JsonProperty("tenantId") final String tenantId)
	{
		this.submissionId = submissionId;
		this.workflowWorkerId = workflowWorkerId;
		this.tenantId = tenantId;
	}

	/**
	 * Convenience constructor used when we are converting a string representation of a StateManagementContextCacheKey back into
	 * an object.
	 *
	 * This ctor expects the keyString to have some format where submissionId, workflowWorkerId, & tenantId are separated
	 * by the [|] character
	 *
	 * @param keyString
	 */
	public StateManagementContextCacheKey(final String keyString) {
		// The key string is split on a literal "|", and each part is trimmed. Fewer than three
		// parts throws ArrayIndexOutOfBoundsException, and any extra parts are dropped. A value
		// that itself contains "|" will not round-trip.
		String [] pairs = keyString.split(Pattern.quote("|"));
		submissionId = pairs[0].trim();
		workflowWorkerId = pairs[1].trim();
		tenantId = pairs[2].trim();
	}

	@JsonProperty("submissionId")
    public String getSubmissionId() {
        return submissionId;
    }

    @JsonProperty("workflowWorkerId")
    public String getWorkflowWorkerId() {
        return workflowWorkerId;
    }

    @JsonProperty("tenantId")
    public String getTenantId() {
        return tenantId;
    }

	@Override
	public boolean equals(final Object other)
	{
		// The instanceof check also admits subclasses, so equality is only symmetric while no
		// subclass adds fields.
		if (other == null || !(other instanceof StateManagementContextCacheKey)) {
			return false;
		}
		else {
			StateManagementContextCacheKey o = (StateManagementContextCacheKey)other;
			return Objects.equals(submissionId, o.submissionId) && Objects.equals(workflowWorkerId, o.workflowWorkerId) && Objects.equals(tenantId, o.tenantId);
		}
	}

	@Override
	public int hashCode()
	{
		// The hash uses the same three fields as equals, which keeps the key consistent in
		// hash-based caches.
		return new HashCodeBuilder()
				.append(submissionId)
				.append(workflowWorkerId)
				.append(tenantId)
				.toHashCode();
	}

	@Override
	@JsonValue
	public String toString()
	{
		return submissionId +"|" + workflowWorkerId +"|" +tenantId;
	}


}
