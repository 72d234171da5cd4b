/*
 * Identifies a workflow's variable context by its submission, execution and tenant ids, in two
 * forms: three JSON properties, or one pipe-delimited string. Because toString carries @JsonValue,
 * Jackson writes a key as a single string such as "s1|e1|t1", and the String constructor parses
 * that form back into the three ids. equals and hashCode compare all three ids, so instances work
 * as hash map keys.
 */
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
 * VariableContextCacheKey represents the submissionId, executionId and tenantId of a workflow.
 *
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class VariableContextCacheKey
{
	@JsonProperty("submissionId")
	private String submissionId;
	@JsonProperty("executionId")
	private String executionId;
	@JsonProperty("tenantId")
	private String tenantId;

	@JsonCreator
	public VariableContextCacheKey(@JsonProperty("submissionId") String submissionId, @JsonProperty("executionId") String executionId,
			@JsonProperty("tenantId") String tenantId)
	{
		this.submissionId = submissionId;
		this.executionId = executionId;
		this.tenantId = tenantId;
	}

	/**
	 * Parses "submission|execution|tenant" and trims each part, so "s1 | e1 | t1" gives "s1", "e1"
	 * and "t1". Input with fewer than three parts, such as "a|b|", where split drops the trailing
	 * empty part, throws ArrayIndexOutOfBoundsException.
	 */
	public VariableContextCacheKey(String key)
	{
		// Pattern.quote is needed because a bare "|" is regex alternation and would split between
		// every character.
		final String[] pairs = key.split(Pattern.quote("|"));
		this.submissionId = pairs[0].trim();
		this.executionId = pairs[1].trim();
		this.tenantId = pairs[2].trim();
	}

	@JsonProperty("submissionId")
	public String getSubmissionId()
	{
		return this.submissionId;
	}

	@JsonProperty("executionId")
	public String getExecutionId()
	{
		return this.executionId;
	}

	@JsonProperty("tenantId")
	public String getTenantId()
	{
		return this.tenantId;
	}

	@Override
	public boolean equals(final Object other)
	{
		if (other == null || !(other instanceof VariableContextCacheKey))
		{
			return false;
		}

		final VariableContextCacheKey o = (VariableContextCacheKey) other;
		return Objects.equals(this.submissionId, o.submissionId) && Objects.equals(this.executionId, o.executionId) && Objects.equals(this.tenantId, o.tenantId);
	}

	@Override
	public int hashCode()
	{
		// Hashes the same three fields that equals compares, so equal keys always hash alike.
		return new HashCodeBuilder().append(this.submissionId).append(this.executionId).append(this.tenantId).toHashCode();
	}

	@JsonValue
	@Override
	public String toString()
	{
		// A null id prints as the text "null".
		return this.submissionId + "|" + this.executionId + "|" + this.tenantId;
	}

}
