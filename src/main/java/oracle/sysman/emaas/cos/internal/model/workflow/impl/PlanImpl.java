/*
 * Holds a plan built from JSON by Jackson 1, reading each step as StepImpl and the declaration as
 * DeclarationImpl, with the JSON field publish mapped to the publish variables. Equality compares
 * name, steps in order, declaration and publish variables; the hash uses only the name and step
 * count, which still keeps equal plans hashing alike.
 */
package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import java.util.List;
import java.util.Map;

import oracle.sysman.emaas.cos.internal.model.workflow.Declaration;
import oracle.sysman.emaas.cos.internal.model.workflow.Plan;
import oracle.sysman.emaas.cos.internal.model.workflow.Step;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlanImpl implements Plan {
	private String name;
	/**
	 * contentAs tells Jackson which concrete class to build for each element of the
	 * interface-typed list.
	 */
	@JsonDeserialize(contentAs = StepImpl.class)
	private final List<Step> steps;
	@JsonDeserialize(as = DeclarationImpl.class)
	private Declaration declaration;
	private final Map<String, Object> publishVars;

	@JsonCreator
	public PlanImpl(@JsonProperty("name") String name,
			@JsonProperty("steps") List<Step> steps,
			@JsonProperty("declaration") Declaration declaration,
			@JsonProperty("publish") Map<String, Object> publishVars) {
		this.steps = steps;
		this.name = name;
		this.declaration = declaration;
		this.publishVars = publishVars;
	}

	/**
	 * Leaves publish variables null, so NON_NULL omits publish when the plan is written out.
	 */
	public PlanImpl(String name, List<Step> steps, Declaration declaration) {
		this(name, steps, declaration, null);
	}

	public String getName() {
		return name;
	}

	public List<Step> getSteps() {
		return steps;
	}

	public Declaration getDeclaration() {
		return declaration;
	}

	/**
	 * Names the property publish on output as well, matching the creator parameter so a written
	 * plan reads back the same.
	 */
	@JsonProperty("publish")
	public Map<String, Object> getPublishVars() {
		return publishVars;
	}

	/**
	 * equals and hashCode are overridden together.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		PlanImpl that = (PlanImpl) o;

		if (name != null ? !name.equals(that.name) : that.name != null)
			return false;
		// Null step lists match only each other; lists of different sizes fail here before any
		// element is compared.
		if (steps == null ? that.steps != null
				: that.steps == null || steps.size() != that.steps.size()) {
			return false;
		}
		if (steps != null) {
			List<Step> thatSteps = that.steps;
			// Compares step by step in list order, so the same steps in another order are unequal.
			for (int i = 0; i < steps.size(); i++) {
				if (!(steps.get(i).equals(thatSteps.get(i)))) {
					return false;
				}
			}
		}

		return (declaration != null ? declaration.equals(that.declaration) : that.declaration == null)
				&& (publishVars != null ? publishVars.equals(that.publishVars) : that.publishVars == null);
	}

	@Override
	public int hashCode() {
		int result = name != null ? name.hashCode() : 0;
		// Example: null name and null steps give 31*0 + -1 = -1, while an empty list gives 0, so a
		// null list hashes apart from an empty one.
		result = 31 * result + (steps != null ? steps.size() : -1);
		return result;
	}
}
