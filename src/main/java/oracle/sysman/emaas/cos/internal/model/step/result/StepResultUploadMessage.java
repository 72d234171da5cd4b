package oracle.sysman.emaas.cos.internal.model.step.result;

/**
 * The definition of a step result upload message.
 */
public interface StepResultUploadMessage<T>{
    /**
     * Returns a step result for the upload, this could be the full step result or a reference to the step result
     * @return the step result of type T
     */
    T getStepResultForUpload ();
}
