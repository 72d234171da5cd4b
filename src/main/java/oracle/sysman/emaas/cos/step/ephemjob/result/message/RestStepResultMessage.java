/*
 * Wraps one rest step's outcome for JSON: an HTTP result, an infrastructure failure and status
 * transitions, with null fields left out. Jackson builds it through the annotated constructor,
 * using the bean and impl classes for the interface-typed fields. The other two constructors take
 * a ConsolidatedStepResult, derive the HTTP part through getHttpResultResult, and copy error and
 * transitions as they are. The zip-aware variant either wraps the invocation result directly or
 * reads the primary output stream into a string body.
 */
package oracle.sysman.emaas.cos.step.ephemjob.result.message;

import java.io.IOException;
import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.CosFileUtils;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.InfrastructureFailure;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepStatusTransition;
import oracle.sysman.emaas.cos.internal.model.InfrastructureFailureBean;
import oracle.sysman.emaas.cos.internal.model.step.result.ConsolidatedStepResult;
import oracle.sysman.emaas.cos.internal.model.step.result.impl.StepStatusTransitionImpl;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocationResult;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Result of a single rest step.
 */
@JsonSerialize(include= JsonSerialize.Inclusion.NON_NULL)
public class RestStepResultMessage {

  private static final Logger LOG = LogManager.getLogger(RestStepResultMessage.class);

  private final HttpResultMessage result;
  /**
   * On deserialization Jackson builds an InfrastructureFailureBean for this field.
   */
  @JsonDeserialize(as = InfrastructureFailureBean.class)
  private final InfrastructureFailure error;
  @JsonDeserialize(contentAs = StepStatusTransitionImpl.class)
  private final List<StepStatusTransition> transitions;

  public RestStepResultMessage(@JsonProperty("result") HttpResultMessage result,
                               @JsonProperty("error") InfrastructureFailure error,
                               @JsonProperty("transitions") List<StepStatusTransition> transitions) {
    this.result = result;
    this.error = error;
    this.transitions = transitions;
  }

  public RestStepResultMessage(ConsolidatedStepResult consResult) {
    this(getHttpResultResult(consResult), consResult.getError(), consResult.getTransitions());
  }

  public RestStepResultMessage(ConsolidatedStepResult consResult,
      boolean resultInZipFormat) {
    this(getHttpResultResult(consResult, resultInZipFormat), consResult.getError(),
        consResult.getTransitions());
  }

  /**
   * Creates HttpResult from StepResult.
   * @param consResult Result to transform.
   * @return HttpResultMessage
   */
  private static HttpResultMessage getHttpResultResult(ConsolidatedStepResult consResult) {
      // A step without an invocation result yields a null HTTP result, which NON_NULL inclusion
      // then leaves out of the JSON.
      if (consResult.getResult() == null) {
        //Don't need to serialize an empty Result
        return null;
      } else {
        // The cast expects the step result to be a RESTInvocationResult; any other type throws
        // ClassCastException.
        RESTInvocationResult restinvocationResult =
            (RESTInvocationResult) consResult.getResult();
        return new HttpResultMessage(restinvocationResult);
      }
  }

  /**
   * Creates HttpResult from StepResult.
   * @param consResult Result to transform.
   * @param resultInZipFormat true if results stored in a zip file
   * @return HttpResultMessage
   */
  private static HttpResultMessage getHttpResultResult(ConsolidatedStepResult consResult,
      boolean resultInZipFormat) {
    if (consResult.getResult() == null) {
      return null;
    }

    // In zip mode the result goes through the RESTInvocationResult constructor, which takes its
    // text body, headers and status code and marks the message as not zip.
    if (resultInZipFormat) {
      return new HttpResultMessage((RESTInvocationResult) consResult.getResult());
    }

    // A missing primary output stream also yields a null HTTP result.
    if ((consResult.getResult() == null) || (consResult.getResult()
        .getPrimaryOutputAsStream() == null)) {
      return null;
    }

    // Reads the whole primary output stream into a string for the body. If reading fails, a
    // warning is logged and null is returned, so the step is serialized without an HTTP part
    // instead of failing.
    try {
      String primaryOutput = CosFileUtils
          .getStreamAsString(consResult.getResult().getPrimaryOutputAsStream());
      RESTInvocationResult restResult = (RESTInvocationResult)consResult.getResult();
      return new HttpResultMessage(primaryOutput, restResult.getResponseHeaders(), restResult.getResultCode());
    } catch (IOException e) {
      LOG.warn("ERROR: String representation for Ephemeral job rest step results could not be completed.", e);
      return null;
    }
  }

  public HttpResultMessage getResult() {
    return result;
  }

  public InfrastructureFailure getError() {
    return error;
  }

  public List<StepStatusTransition> getTransitions() {
    return transitions;
  }
}
