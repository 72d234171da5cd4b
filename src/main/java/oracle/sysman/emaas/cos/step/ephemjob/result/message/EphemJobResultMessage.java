/*
 * Carries an ephemeral job's results: tenant, submission id, handle and a list of per-step
 * results. The JsonProperty-annotated constructor lets Jackson build it from JSON, and the getters
 * return the stored references as given.
 */
package oracle.sysman.emaas.cos.step.ephemjob.result.message;

import java.util.List;

import oracle.sysman.emSDK.emaas.ocs.model.Tuple;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Entire message for all aggregation results of an ephemeral job.
 */
public class EphemJobResultMessage {
  private final String tenantId;
  private final String submissionId;
  private final String handle;
  /**
   * Each tuple pairs a key with that step's result message; the list is stored as passed, without
   * copying.
   */
  private final List<Tuple<String, RestStepResultMessage>> stepResults;

  public EphemJobResultMessage(@JsonProperty("tenantId") String tenantId,
                               @JsonProperty("submissionId") String submissionId,
                               @JsonProperty("handle") String handle,
                               @JsonProperty("stepResults") List<Tuple<String, RestStepResultMessage>> stepResults) {
    this.tenantId = tenantId;
    this.submissionId = submissionId;
    this.handle = handle;
    this.stepResults = stepResults;
  }

  public String getTenantId() {
    return tenantId;
  }

  public String getSubmissionId() {
    return submissionId;
  }

  public String getHandle() {
    return handle;
  }

  public List<Tuple<String, RestStepResultMessage>> getStepResults() {
    return stepResults;
  }
}
