package oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.request.base;

import oracle.sysman.emInternalSDK.emaas.cos.step.annotations.Field;
import oracle.sysman.emInternalSDK.emaas.cos.step.definition.StepDefinition;
import oracle.sysman.emInternalSDK.emaas.cos.step.validator.constraints.NotNull;
import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;

/**
 * Base definition of an entity step.
 */
@SuppressWarnings("unused")
public interface BaseStepDefinition extends StepDefinition {
    /**
     * Entity to run the step on.
     *
     * @return entity to run the step on.
     * @deprecated use {@link #getEntity()} instead
     */
    @Field(name = "oldEntity")
    @Deprecated
    String getOldEntity();

    /**
     * Required entity for the step. It replaces the deprecated string form, and the NotNull
     * constraint rejects a definition without it.
     */
    @Field(name = "entity")
    @NotNull
    Entity getEntity();

    /**
     * Getter of credential.
     *
     * @return credential.
     */
    @Field(name = "credential")
    String getCredential();

}
