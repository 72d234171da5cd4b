package oracle.sysman.emaas.cos.service.common.entity;

import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;
import oracle.sysman.emaas.cos.internal.model.workflow.DataBag;
import oracle.sysman.emaas.cos.internal.model.workflow.Step;

/**
 * Converts entity inputs held as Maps into Entity objects in both step inputs and threads.
 */
public class EntityNormalizer {

    /**
     * This method normalizes all the entities present in the input parameters of steps and threads.
     * <br/>
     * Entity must be converted from Map to Entity type before processing
     *
     * @param steps                 - List of steps
     * @param threads               - List of threads
     * @param updateThreadDetails   -  Indication of updating step and thread entities; nothing is converted when false.
     * @return List of normalized threads
     */
    public static List<DataBag> normalizeEntitiesInInput(List<Step> steps, List<DataBag> threads, boolean updateThreadDetails) {
        // Holds the entity of the last step that had one; earlier step entities are overwritten.
        Entity entityInStep = null;
        for (Step step : steps) {
            Map<String, Object> stepInputs = null;
            // A step with an operation action takes its inputs from the action parameters;
            // otherwise it uses the step input.
            if (step.getOperationAction() == null) {
                stepInputs = step.getStepInput();
            } else {
                stepInputs = step.getOperationAction().getParameters();
            }

            // The step's entity input is held as a Map and is replaced by an Entity.
            if (updateThreadDetails && stepInputs != null && stepInputs.get("entity") != null) {
                // Assumes the value is still a Map. Running this a second time on already
                // converted input would fail the cast.
                entityInStep = Entity.fromMap((Map<String, Object>) stepInputs.get("entity"));
                stepInputs.put("entity", entityInStep);
            }
        }
        if (updateThreadDetails && threads != null && !threads.isEmpty()) {
            for (DataBag thread : threads) {
                if (thread.getValueOf("entity") != null) {
                    Entity entity = Entity.fromMap((Map<String, Object>) thread.getValueOf("entity"));
                    thread.update("entity", entity);
                } else if (entityInStep != null) {
                    thread.update("entity", entityInStep);
                }
            }
        }
        return threads;
    }
}
