package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import java.util.Map;

import oracle.sysman.emaas.cos.internal.model.workflow.Action;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * An action of a step: its type (upper case) and its parameters. Unknown JSON fields are
 * ignored, so newer payloads still deserialize.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActionImpl implements Action {
	protected final String type;
	protected final Map<String, Object> parameters;

	@JsonCreator
	public ActionImpl(@JsonProperty("type") String type,
			@JsonProperty("parameters") Map<String, Object> parameters) {
		this.type = type;
		this.parameters = parameters;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public Map<String, Object> getParameters() {
		return parameters;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ActionImpl action = (ActionImpl) o;
		if (type != null ? !type.equals(action.type) : action.type != null)
			return false;
		return parameters != null ? parameters.equals(action.parameters) : action.parameters == null;
	}

	@Override
	public int hashCode() {
		int result = type != null ? type.hashCode() : 0;
		result = 31 * result + (parameters != null ? parameters.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{type=" + type + ", parameters=" + parameters + "}";
	}
}
