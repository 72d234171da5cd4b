/*
 * Flat record of workflow and step identifiers for a step result, exchanged as JSON under short
 * morch-prefixed keys plus momcservice. It is built in one of three ways: empty through the
 * no-argument constructor and filled by setters, from a StepStatusMessage and a service name, or
 * by Jackson through the annotated creator. The message-based constructor funnels into that
 * creator as well.
 */
package oracle.sysman.emaas.cos.internal.model.status;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * ignoreUnknown lets JSON with extra keys be read without error. NON_NULL drops every null field
 * from output, including the result name and error code that the message-based constructor leaves
 * null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include= JsonSerialize.Inclusion.NON_NULL)
public class StepResultMetadata {
    /**
     * Name of the service that produced the result; the message-based constructor takes it from
     * its momcService argument.
     */
    private String momcservice;

    public String getMorchcompentname() {
        return morchcompentname;
    }

    public void setMorchcompentname(String morchcompentname) {
        this.morchcompentname = morchcompentname;
    }

    public String getMorchcompenttype() {
        return morchcompenttype;
    }

    public void setMorchcompenttype(String morchcompenttype) {
        this.morchcompenttype = morchcompenttype;
    }

    public String getMorchresultname() {
        return morchresultname;
    }

    public void setMorchresultname(String morchresultname) {
        this.morchresultname = morchresultname;
    }

    public String getMorchsteperrorcode() {
        return morchsteperrorcode;
    }

    public void setMorchsteperrorcode(String morchsteperrorcode) {
        this.morchsteperrorcode = morchsteperrorcode;
    }

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public StepResultMetadata() {
    }

    private String morchworkflow;

    public String getMorchworkflow() {
        return morchworkflow;
    }

    public void setMorchworkflow(String morchworkflow) {
        this.morchworkflow = morchworkflow;
    }

    public String getMorchsubname() {
        return morchsubname;
    }

    public String getMomcservice() {
        return momcservice;
    }

    public void setMomcservice(String momcservice) {
        this.momcservice = momcservice;
    }

    public void setMorchsubname(String morchsubname) {
        this.morchsubname = morchsubname;
    }

    public String getMorchsubid() {
        return morchsubid;
    }

    public void setMorchsubid(String morchsubid) {
        this.morchsubid = morchsubid;
    }

    public String getMorchexecid() {
        return morchexecid;
    }

    public void setMorchexecid(String morchexecid) {
        this.morchexecid = morchexecid;
    }

    public String getMorchowner() {
        return morchowner;
    }

    public void setMorchowner(String morchowner) {
        this.morchowner = morchowner;
    }

    public String getMorchstepname() {
        return morchstepname;
    }

    public void setMorchstepname(String morchstepname) {
        this.morchstepname = morchstepname;
    }

    public String getMorchsteptype() {
        return morchsteptype;
    }

    public void setMorchsteptype(String morchsteptype) {
        this.morchsteptype = morchsteptype;
    }

    public String getMorchstepstatus() {
        return morchstepstatus;
    }

    public void setMorchstepstatus(String morchstepstatus) {
        this.morchstepstatus = morchstepstatus;
    }

    public Date getMorchstepstarttime() {
        return morchstepstarttime;
    }

    public void setMorchstepstarttime(Date morchstepstarttime) {
        this.morchstepstarttime = morchstepstarttime;
    }

    public Date getMorchstependtime() {
        return morchstependtime;
    }

    public void setMorchstependtime(Date morchstependtime) {
        this.morchstependtime = morchstependtime;
    }

    public String getMorchthread() {
        return morchthread;
    }

    public void setMorchthread(String morchthread) {
        this.morchthread = morchthread;
    }

    /**
     * Builds the metadata from a step status message.
     * @param statusMessage
     */
    public StepResultMetadata(StepStatusMessage statusMessage, String momcService) {
        // Every value comes from the message's step context except the step status, which is the
        // status's toString text. The start time is the workflow's expected execution time and the
        // end time is the context's request time. Parent entity name and type are filled only when
        // the context has an entity with a parent entity, otherwise both stay null. Result name
        // and error code are always null here. statusMessage, its step context and its status must
        // be non-null, since each is dereferenced directly.
        this(
                statusMessage.getStepContext().getWorkflowName(),
                statusMessage.getStepContext().getWorkflowSubmissionName(),
                statusMessage.getStepContext().getWorkflowSubmissionId(),
                statusMessage.getStepContext().getWorkflowExecutionId(),
                statusMessage.getStepContext().getUserId(),
                statusMessage.getStepContext().getStepName(),
                statusMessage.getStepContext().getStepType(),
                statusMessage.getStatus().toString(),
                statusMessage.getStepContext().getWorkflowExpectedExecutionTime(),
                statusMessage.getStepContext().getRequestTime(),
                statusMessage.getStepContext().getThreadId(),
                statusMessage.getStepContext().getEntity()!=null && statusMessage.getStepContext().getEntity().getParentEntity()!=null
                        ?statusMessage.getStepContext().getEntity().getParentEntity().getEntityName(): null,
                statusMessage.getStepContext().getEntity()!=null &&statusMessage.getStepContext().getEntity().getParentEntity()!=null?
                        statusMessage.getStepContext().getEntity().getParentEntity().getEntityType() : null,
                null,
                null,
                momcService
                );
    }

    /**
     * Keys map one to one onto the creator parameters: morchsubname is the submission name,
     * morchsubid the submission id, morchexecid the execution id, morchowner the user id and
     * morchthread the thread id.
     */
    private String morchsubname;
    private String morchsubid;
    private String morchexecid;
    private String morchowner;
    private String morchstepname;
    private String morchsteptype;
    private String morchstepstatus;
    private Date morchstepstarttime;
    private Date morchstependtime;
    private String morchthread;
    private String morchcompentname;             //parent entity name which thread work on
    private String morchcompenttype;             //parent entity type which thread work on
    /**
     * morchresultname and morchsteperrorcode are set only through the creator or their setters;
     * the message-based constructor passes null for both.
     */
    private String morchresultname;
    private String morchsteperrorcode;

    /**
     * Jackson creator: each parameter binds to the JSON key named in its annotation, the same name
     * as the field it fills, so written and read keys match. The message-based constructor
     * delegates here positionally, so reordering parameters silently shifts values between fields
     * of the same type.
     */
    @JsonCreator
    public StepResultMetadata(@JsonProperty("morchworkflow")String workflowName,
                              @JsonProperty("morchsubname")String submissionName,
                              @JsonProperty("morchsubid")String submissionId,
                              @JsonProperty("morchexecid")String executionId,
                              @JsonProperty("morchowner")String userId,
                              @JsonProperty("morchstepname")String stepName,
                              @JsonProperty("morchsteptype")String stepType,
                              @JsonProperty("morchstepstatus")String stepStatus,
                              @JsonProperty("morchstepstarttime")Date startTime,
                              @JsonProperty("morchstependtime")Date endTime,
                              @JsonProperty("morchthread")String threadId,
                              @JsonProperty("morchcompentname")String compentName,
                              @JsonProperty("morchcompenttype")String compentType,
                              @JsonProperty("morchresultname")String resultName,
                              @JsonProperty("morchsteperrorcode")String stepErrorcode,
                              @JsonProperty("momcservice")String serviceName){
        this.morchworkflow=workflowName;
        this.morchsubid=submissionId;
        this.morchsubname=submissionName;
        this.morchexecid=executionId;
        this.morchstepname=stepName;
        this.morchsteptype=stepType;
        this.morchowner=userId;
        this.morchstepstatus=stepStatus;
        this.morchstepstarttime=startTime;
        this.morchstependtime=endTime;
        this.morchthread=threadId;
        this.morchcompentname=compentName;
        this.morchcompenttype=compentType;
        this.morchresultname=resultName;
        this.morchsteperrorcode=stepErrorcode;
        this.momcservice=serviceName;
    }
}
