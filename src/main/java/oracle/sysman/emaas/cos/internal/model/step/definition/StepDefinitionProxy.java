/*
 * Backs a dynamically generated StepDefinition: each call to an interface method annotated with
 * Field is answered by looking up the annotation's field name, first in the data bag and then in
 * the step source map. Two names are handled specially: "oldEntity" builds a string from the
 * entity input, and "topic" converts a stored map into a Topic. StepDefinitionSerializer reads the
 * three getters to persist the source, the bag and the interface name, and
 * StepDefinitionDeserializer builds a fresh handler from them, so these three values are the
 * handler's whole state.
 */
package oracle.sysman.emaas.cos.internal.model.step.definition;

import com.google.common.reflect.AbstractInvocationHandler;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.step.annotations.Field;
import oracle.sysman.emSDK.emaas.cos.topic.Topic;
import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;
import oracle.sysman.emaas.cos.internal.model.workflow.DataBag;

public class StepDefinitionProxy extends AbstractInvocationHandler {
    private Map<String, Object> stepSource;
    private DataBag dataBag;

    // canonical name of the StepDefinition interface this proxy implements
    private String stepDefinitionClass;

    public Map<String, Object> getStepSource() {
        return stepSource;
    }

    public DataBag getDataBag() {
        return dataBag;
    }

    public String getStepDefinitionClass() {
        return stepDefinitionClass;
    }

    public StepDefinitionProxy(Map<String, Object> stepSource, DataBag dataBag, String stepDefinitionClass) {
        // The source map and the data bag must be non-null, while the interface name may be null.
        this.stepSource = Objects.requireNonNull(stepSource);
        this.dataBag = Objects.requireNonNull(dataBag);
        this.stepDefinitionClass = stepDefinitionClass;
    }

    @Override
    protected Object handleInvocation(Object proxy, Method method, Object[] args) throws Throwable {
        // Guava's base class answers equals, hashCode and toString itself, so only other interface
        // methods reach this point; any of those without a Field annotation yields null.
        if (method.isAnnotationPresent(Field.class)) {
            Field field = method.getAnnotation(Field.class);
            String fieldName = field.name();

            // "oldEntity" returns a "type.name" string built from the entity instead of the entity itself
            if (fieldName.equals("oldEntity")) {
                // The entity input must be an Entity. An entity of type "host" named "db1" yields
                // "host.db1".
                Entity entity = (Entity) getValueOfInputField("entity");
                return entity.getEntityType() + "." + entity.getEntityName();
            } else if (fieldName.equals("topic")) {
                // After a JSON round trip, nested source values come back as plain maps, so the
                // topic is rebuilt here with Topic.fromMap.
                return Topic.fromMap((Map) getValueOfInputField("topic"));
            } else {
                return getValueOfInputField(fieldName);
            }
        }
        return null;
    }

    /**
     * A non-null value in the data bag wins over the step source. A null in the bag falls through
     * to the source, so the bag cannot mask a source value with null.
     */
    public Object getValueOfInputField(String fieldName) {
        if (dataBag.getValueOf(fieldName) != null)
            return dataBag.getValueOf(fieldName);
        else
            return stepSource.get(fieldName);
    }
}
