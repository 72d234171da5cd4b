/*
 * Holds one executable step as a mutable bean: its step context, a step definition of type T, a
 * context id, creation time, result payload name, expiration time and a step micro-status logger.
 * Jackson fills it through the implicit no-argument constructor and the setters, and writes it
 * with properties in a fixed order and nulls omitted. The logger is excluded from JSON, so a
 * deserialized instance has none until setStepMicroStatusLogger is called. Identity rests on the
 * step context and definition, and the context id falls back to the log context's ECID when unset.
 */
package oracle.sysman.emaas.cos.internal.model.step;

import java.util.Date;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.LogContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.RequestContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.StepContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.definition.StepDefinition;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.ExecutableStep;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.StepMicroStatusLogger;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * The property order fixes where each field appears in the output; a null field such as an unset
 * result payload name is dropped.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder(value = {"stepContext", "stepDefinition", "contextId", "creationTimeUTC", "resultPayloadName",
		"expirationTime"})
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExecutableStepImpl<T extends StepDefinition> implements ExecutableStep, RequestContext{


    // StepContext is an interface, so Jackson is told to build StepContextImpl when reading it.
    @JsonDeserialize(as = StepContextImpl.class)
    private StepContext stepContext;
    private T stepDefinition;
    private String contextId;
    private Date creationTimeUTC;
    private String resultPayloadName;
    // Stays -1 unless setExpirationTime is called; being a primitive int it is never null, so
    // NON_NULL never drops it from JSON.
    private int expirationTime = -1;
    // Never read from or written to JSON, so it exists only on the live object that was given one.
    @JsonIgnore
    private StepMicroStatusLogger stepMicroStatusLogger;


    @Override
    public T getStepDefinition() {
        return stepDefinition;
    }

    @Override
    public StepContext getStepContext() {
        return stepContext;
    }
    public void setStepContext(StepContext stepContext) {
        this.stepContext = stepContext;
    }
    public void setStepDefinition(T definition) {
    	this.stepDefinition = definition;
    }
    public void setExpirationTime(int expirationTime) {
    	this.expirationTime = expirationTime;
    }
    @Override
    public int getExpirationTime() {
    	return expirationTime;
    }
    @Override
    public Date getCreationTimeUTC() {
    	return creationTimeUTC;
    }
    @Override
    public String getResultPayloadName() {
    	return resultPayloadName;
    }
    public void setResultPayloadName(String dpPayloadName) {
    	this.resultPayloadName = dpPayloadName;
    }
    public void setCreationTimeUTC(Date creationTimeUTC) {
    	this.creationTimeUTC = creationTimeUTC;
    }
    // hashCode uses the step context alone, since step definitions need not hash by value, so two
    // steps equal under this method also hash the same.
    @Override
    public boolean equals(final Object obj) {
    	if (this == obj) {
    		return true;
    	}
    	// instanceof, unlike an exact class check, lets a subclass instance equal a base instance
    	// with the same fields; the type argument T is not compared because it is erased at run
    	// time.
    	if (obj == null || !(obj instanceof ExecutableStepImpl<?>)) {
    		return false;
    	}
    	final ExecutableStepImpl<?> o = (ExecutableStepImpl<?>)obj;

        return Objects.equals(this.stepContext, o.stepContext) &&
               Objects.equals(this.stepDefinition, o.stepDefinition);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.stepContext);
    }

    @Override
    public String toString() {
        // Prints only the step context; String.valueOf yields the text null when none is set.
        return String.valueOf(this.stepContext);
    }

	@Override
	public String getContextId() {
		// An unset context id is never stored; each call reads LogContext.getECID() again, and
		// since serialization goes through this getter, JSON carries that fallback and omits the
		// property only if it is null too.
		return contextId == null ?  LogContext.getECID() : contextId;
	}

	// Passing null restores the ECID fallback in getContextId.
	public void setContextId(final String contextId) {
		this.contextId = contextId;
	}

	/**
	 * Gets the {@link StepMicroStatusLogger} of the step
	 */
	@Override
	@JsonIgnore
	public StepMicroStatusLogger getStepMicroStatusLogger() {
		return stepMicroStatusLogger;
	}

	/**
	 * Sets the {@link StepMicroStatusLogger} of the step
	 */
	@JsonIgnore
	public void setStepMicroStatusLogger(
			final StepMicroStatusLogger stepMicroStatusLogger) {
		this.stepMicroStatusLogger = stepMicroStatusLogger;
	}
}
