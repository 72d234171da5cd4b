/*
 * Adds a condition string to the type and parameters held by ActionImpl. Jackson 1 builds it from
 * the type, parameters and condition properties and ignores unknown properties.
 */
package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import java.util.Map;

import oracle.sysman.emaas.cos.internal.model.workflow.PostAction;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PostActionImpl extends ActionImpl implements PostAction {
	private final String condition;

	@JsonCreator
	public PostActionImpl(@JsonProperty("type") String type,
			@JsonProperty("parameters") Map<String, Object> parameters,
			@JsonProperty("condition") String condition) {
		super(type, parameters);
		this.condition = condition;
	}

	public String getCondition() {
		return condition;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Requires exactly this class, so a PreActionImpl with identical fields is never equal.
		if (o == null || getClass() != o.getClass()) return false;

		PostActionImpl postAction = (PostActionImpl) o;

		// Type, parameters and condition are compared in turn, with null matching only null.
		if (type != null ? !type.equals(postAction.type) : postAction.type != null)
			return false;
		if (parameters != null ? !parameters.equals(postAction.parameters) : postAction.parameters != null)
			return false;
		return condition != null ? condition.equals(postAction.condition) : postAction.condition == null;
	}
}
