package oracle.sysman.emaas.cos.internal.model.step.result.impl;

import oracle.sysman.emaas.cos.internal.model.step.StepResultHDFSReference;
import oracle.sysman.emaas.cos.internal.model.step.result.StepResultUploadMessage;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Step result upload message carrying an HDFS reference to the step result.
 * 
 * @see {@link StepResultUploadMessage}
 */
public class DatapipelineStepResultUploadMessageImpl implements StepResultUploadMessage<StepResultHDFSReference> {
    
    // HDFS reference to the step result
    @JsonDeserialize(as=StepResultHDFSReference.class)
    private final StepResultHDFSReference stepResultHDFSReference;

    
    @JsonCreator
    public DatapipelineStepResultUploadMessageImpl(@JsonProperty("stepResultHDFSReference") StepResultHDFSReference stepResultHDFSReference) {
        this.stepResultHDFSReference = stepResultHDFSReference;
    }

    @Override
    public StepResultHDFSReference getStepResultForUpload() {
        return stepResultHDFSReference;
    }    
}
