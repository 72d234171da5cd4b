/*
 * Runs an EphemJob step by turning each of its REST calls into a child REST step, running them one
 * after another, and gathering one result per call keyed by the call's client handle. execute
 * stores the step and both format flags on the instance, and getStepResults then reads them, so
 * the zip and status-code getters report on the last run of this executor. Credentials are fetched
 * once per name and cached for the run. A name whose lookup failed is remembered, so later calls
 * that use it fail without asking the store again. With zip output on, the archive gets metadata
 * entries, one numbered folder per call and an end marker, and the stream is closed in a finally
 * block.
 */
package oracle.sysman.emaas.cos.step.ephemjob;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.zipbundle.CosZipBundleHandler;
import oracle.sysman.emInternalSDK.emaas.cos.common.zipbundle.CosZipBundleType;
import oracle.sysman.emInternalSDK.emaas.cos.step.InfrastructureException;
import oracle.sysman.emInternalSDK.emaas.cos.step.InfrastructureFailureCode;
import oracle.sysman.emInternalSDK.emaas.cos.step.exception.StepExecutionFailureBean;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.ExecutableStep;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.StepExecutor;
import oracle.sysman.emSDK.emaas.ocs.ephemjob.result.ZipFileMetadata;
import oracle.sysman.emSDK.emaas.ocs.model.StepType;
import oracle.sysman.emSDK.emaas.ocs.model.Tuple;
import oracle.sysman.emSDK.emaas.ocs.model.rest.RestCall;
import oracle.sysman.emSDK.emaas.ocs.model.rest.RestCallSummaryStatusCodes;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionFailure;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionStatus;
import oracle.sysman.emaas.cos.internal.model.InfrastructureFailureBean;
import oracle.sysman.emaas.cos.internal.model.step.ExecutableStepImpl;
import oracle.sysman.emaas.cos.internal.model.step.StepContextImpl;
import oracle.sysman.emaas.cos.internal.model.step.result.ConsolidatedStepResult;
import oracle.sysman.emaas.cos.service.executor.StepExecutionWork;
import oracle.sysman.emaas.cos.service.executor.StepExecutionWorkRestStep;
import oracle.sysman.emaas.cos.step.ephemjob.monitoring.metric.EphemJobExecutorMetrics;
import oracle.sysman.emaas.cos.step.ephemjob.result.message.EphemJobResultMessage;
import oracle.sysman.emaas.cos.step.ephemjob.result.message.RestStepResultMessage;
import oracle.sysman.emaas.cos.step.ephemjob.result.message.ZDTEphemDedupCache;
import oracle.sysman.emaas.cos.step.rest.RESTStepDefinition;
import oracle.sysman.emaas.cos.step.rest.auth.model.Credential;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocation;
import oracle.sysman.emaas.cos.step.rest.executor.impl.RestStepTypeHandler;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Implementation of a StepExecutor for OCS Step Type EphemJob.
 *
 */
public class EphemJobExecutor implements StepExecutor {

    /** The StepExecutor instance used for unit test. */
    private StepExecutor testExecutor;
    private static final Logger LOG = LogManager.getLogger(EphemJobExecutor.class);

    /**
     * Used by EphemJobFactory. With no test executor injected, every REST call runs through a new
     * RestStepTypeHandler.
     */
    public EphemJobExecutor() {
    }

    // For unit tests; allows insertion of a mocked StepExecutor
    EphemJobExecutor(StepExecutor testExecutor) {
        this.testExecutor = testExecutor;
    }

    /**
     * Set by execute and read by processCredential for the user id, so credential lookups depend
     * on execute having run first.
     */
    private ExecutableStep execStep;
    /**
     * Null until a zip run creates it. The same handler is given to every REST work item, so all
     * calls of one run write into one archive.
     */
    private CosZipBundleHandler cosZipBundleHandler;
    private boolean resultInZipFormat = false;
    private boolean summaryInfoInDPHeaders = false;
    /**
     * Created only when both flags are on, and otherwise left null. It is filled by the REST work
     * items and by the credential-failure branches, keyed by each call's client handle.
     */
    private Map<String, RestCallSummaryStatusCodes> restCallStatusCodes = null;


    /**
     * Executes the ephemjob step.
     *
     * @param step A definition instance for the step.
     *
     * @return EphemJobResultMessage The result of the step execution.
     * @throws Exception Execution failure.
     */
    @Override
    public EphemJobResultMessage execute(ExecutableStep step) throws Exception {
        // A step that the dedup cache reports as a duplicate yields null before any instance state
        // is changed, so the caller receives no result message for it.
        if (ZDTEphemDedupCache.isDuplicate(step)){
            return null;
        }
        execStep = step;

        // The cast relies on EphemJobFactory registering EphemJobDefinition as the definition
        // class for this step type.
        EphemJobDefinition job = (EphemJobDefinition)step.getStepDefinition();
        this.resultInZipFormat = job.isResultInZipFormat();
        this.summaryInfoInDPHeaders = job.isSummaryInfoInDPHeaders();
        // The map exists only when both flags are set. For example, zip on and headers on creates
        // it, while zip off and headers on leaves it null.
        if (summaryInfoInDPHeaders && resultInZipFormat) {
            this.restCallStatusCodes = new HashMap<>();
        }
        List<Tuple<String,RestStepResultMessage>> results = getStepResults(step, job.getRestCalls());
        // Counted only after the REST calls have run without throwing.
        EphemJobExecutorMetrics.getInstance().incrementNumberOfJobsCompleted();
        return new EphemJobResultMessage(
                step.getStepContext().getTenantId(),
                step.getStepContext().getWorkflowSubmissionId(),
                job.getHandle(),
                results);
    }

    /**
     * Populates the Credential map - Used to store credential details in memory.
     * @param credentialMap
     * @param tenantId
     * @param restCall
     * @throws ServiceException
     */
    private void processCredential(Map<String,Credential> credentialMap, String tenantId,RestCall restCall) throws ServiceException {

        String credName = getCredentialName(restCall);
        // Only a name not yet cached is fetched, so five calls that share one credential cause a
        // single store lookup per run.
        if(!credentialMap.containsKey(credName)){
                LOG.debug("Credential "+credName+" to be fetched from credential Store");
                Credential credential = getCredential(tenantId, credName, restCall.getAuthentication(), this.execStep.getStepContext().getUserId());

            // A missing credential is raised as ServiceException, so getStepResults handles it
            // exactly like a failed lookup and marks the name invalid.
            if (credential == null) {
                throw new ServiceException("No credential details exists for credential name:" + credName);
            }
            credentialMap.put(credName,credential);
        } else {
            LOG.debug("Credential "+credName+" already exists in collection.");
        }
    }

    /**
     * Reads authentication, then its input map, then credentialName. A missing authentication or
     * input map gives null, which getStepResults treats as a call that needs no credential.
     */
    private String getCredentialName(RestCall restCall) {
        Map<String, Object> authMap = restCall.getAuthentication();
        String credFromMap = null;
        if (authMap != null) {
            Map<String, String> entryValMap = (Map<String, String>) authMap.get("input");

            if (entryValMap != null) {
                credFromMap = entryValMap.get("credentialName");
            }
        }

        return credFromMap;
    }

    /**
     * Writes only when zip output is on and the bundle has an open stream. Otherwise the failure
     * exists only in the returned result list. An IOException is logged and rethrown as
     * ServiceException, which escapes getStepResults and ends the whole run.
     */
    private void writeCredentialFetchErrorMsg(InfrastructureException error) throws ServiceException {
        ZipEntry errorFileEntry = null;
        try {
            if (isResultInZipFormat() && cosZipBundleHandler != null && cosZipBundleHandler.getZos() != null) {
                // Builds on the folder name that getStepResults set for the current call, such as
                // stepResults/0/, so this must run after setZipEntryFolderName. The failure bean
                // goes into http_failure under http_result, followed by an end_of_zip_entry
                // marker.
                String httpResultFolderName = cosZipBundleHandler.getZipEntryFolderName() + File.separator + "http_result" + "/";
                errorFileEntry = new ZipEntry(httpResultFolderName);
                cosZipBundleHandler.getZos().putNextEntry(errorFileEntry);
                InfrastructureFailureBean errorBean = new InfrastructureFailureBean(error.getStepExecutionFailure(), error.getErrorCode(),error.getErrorDetails());
                cosZipBundleHandler.writeJsonObjectAsString(errorBean, httpResultFolderName + "http_failure");
                cosZipBundleHandler.writeZipEntryNameOnly(cosZipBundleHandler.getZipEntryFolderName() + "end_of_zip_entry");
                cosZipBundleHandler.getZos().closeEntry();
            }
        } catch (IOException e) {
            LOG.warn("Writing results to zip object failed.",e);
            throw new ServiceException("Writing results to zip object failed.",e);
        }
    }

    /** Takes the step and restCalls List, converts each RestCall into a REST step
     *  and runs it with the REST StepExecutor. Credential lookup failures are
     *  recorded as failed results.
     */
    List<Tuple<String,RestStepResultMessage>> getStepResults(ExecutableStep step,
                                                               List<Tuple<String,RestCall>> restCalls) throws Exception {
        // Each call that is reached adds exactly one entry, in restCalls order, whether it ran or
        // failed on credentials.
        List<Tuple<String,RestStepResultMessage>> stepResults = new ArrayList<>();
        try {
            // Both collections live for this run only. The cache holds credentials that were
            // fetched, and the invalid set holds names whose lookup threw.
            Map<String, Credential > credentialCacheMap = new HashMap<>();
            Set<String> InvalidCredentialNames = new HashSet<>();
            ZipEntry entry = null;
            if (resultInZipFormat) {
                // The archive opens with zip_file_metadata holding the call count, then
                // ephem_job_metadata, then the stepResults/ folder entry.
                cosZipBundleHandler = new CosZipBundleHandler(CosZipBundleType.REST_RESULTS, true);

                cosZipBundleHandler.writeJsonObjectAsString(new ZipFileMetadata(restCalls.size()),"zip_file_metadata");
                cosZipBundleHandler.writeJsonObjectAsString(getEphemJobMetaDataForZip(step),"ephem_job_metadata");

                entry =  new ZipEntry("stepResults/");
                cosZipBundleHandler.getZos().putNextEntry(entry);
            }
            int restCallCount = 0;
            InfrastructureException ie =null;
            for (Tuple<String,RestCall> tup : restCalls) {
                if (resultInZipFormat){
                    // Each call gets its own numbered folder, so the third call writes under
                    // stepResults/2/. The name is stored on the handler so the REST work and the
                    // credential error writer put their files there.
                    String restCallFolderName = "stepResults" + File.separator + (restCallCount++) + "/";
                    entry = new ZipEntry(restCallFolderName);
                    cosZipBundleHandler.getZos().putNextEntry(entry);
                    cosZipBundleHandler.setZipEntryFolderName(restCallFolderName);
                    //write rest call fst handle to the zip file
                    String keyValue = "{\"key\":\"" + tup.getFst()+ "\"}";
                    cosZipBundleHandler.writeJsonObjectAsString(keyValue,restCallFolderName + File.separator + "rest_call_key");
                }
                String credName = getCredentialName(tup.getSnd());
                // A blank or missing name skips the lookup, and the call runs with a null
                // credential.
                if (StringUtils.isNotBlank(credName)) {
                    // A name that already failed in this run gets a new failure result with status
                    // ABORTED_CREDENTIAL_ISSUES and execution code -1, without calling the store
                    // again. The loop then moves on to the next call.
                    if (InvalidCredentialNames.contains(credName)) {
                            LOG.debug("Attempt was made to get Credential "+ credName+" already failed.");
                        String errorMsg = "Input Error - Credential with name " + credName + " does not exist. Please check.";
                        StepExecutionFailure execFailure = new StepExecutionFailureBean(-1,StepExecutionStatus.ABORTED_CREDENTIAL_ISSUES.getCode().intValue(), errorMsg);
                        InfrastructureException ie2 = new InfrastructureException(execFailure,
                                InfrastructureFailureCode.CREDENTIAL_NOT_FOUND.getErrorCode(), new String[]{"No credential details exists for credential name:" + credName});

                        stepResults.add(new Tuple<>(tup.getFst(), new RestStepResultMessage(null, ie2, null)));
                        //Add Cred failure to zip
                        writeCredentialFetchErrorMsg(ie2);
                        if (summaryInfoInDPHeaders && isResultInZipFormat()) {
                            restCallStatusCodes.put(tup.getFst(), new RestCallSummaryStatusCodes(StepExecutionStatus.ABORTED_CREDENTIAL_ISSUES, -1));
                        }
                        continue;
                    }
                    try {

                        // On success the credential is cached and read back just below. A thrown
                        // ServiceException, including the one for a null credential, marks the
                        // name invalid and records the failure with the store message in its
                        // details.
                        processCredential(credentialCacheMap, step.getStepContext().getTenantId(), tup.getSnd());
                    }catch (ServiceException se){

                        LOG.debug("Error when retrieving Credential "+credName+" from credential store..");
                        InvalidCredentialNames.add(credName);
                        String errorMsg = "Input Error - Credential with name " + credName + " does not exist. Please check.";
                        StepExecutionFailure execFailure = new StepExecutionFailureBean(-1,StepExecutionStatus.ABORTED_CREDENTIAL_ISSUES.getCode().intValue(), errorMsg);
                        ie = new InfrastructureException(se, execFailure,
                                InfrastructureFailureCode.CREDENTIAL_NOT_FOUND.getErrorCode(), new String[]{"No credential details exists for credential name:" + credName + " Details:" + se.getMessage()});
                        stepResults.add(new Tuple<>(tup.getFst(), new RestStepResultMessage(null, ie, null)));
                        //Add Cred failure to zip
                        writeCredentialFetchErrorMsg(ie);
                        if (summaryInfoInDPHeaders && isResultInZipFormat()) {
                            restCallStatusCodes.put(tup.getFst(), new RestCallSummaryStatusCodes(StepExecutionStatus.ABORTED_CREDENTIAL_ISSUES, -1));
                        }
                        continue;
                    }
                }

                Credential credential = (StringUtils.isNotBlank(credName)) ? credentialCacheMap.get(credName) : null;

                // The child REST step runs synchronously through work.call(). The shared zip
                // handler and status-code map let it write its output and summary into this run's
                // archive and map. An exception from it is not caught here, so it ends the loop
                // and leaves the stream to the finally block.
                StepExecutionWork work = new StepExecutionWorkRestStep(null, getRestExecutor(),convert(step, tup.getFst(), tup.getSnd(),credential ),true,cosZipBundleHandler,resultInZipFormat,restCallStatusCodes);

                stepResults.add(new Tuple<>(tup.getFst(), new RestStepResultMessage(( ConsolidatedStepResult) work.call(),resultInZipFormat)));
                if (resultInZipFormat) {
                    // Credential-failure calls skip this line because writeCredentialFetchErrorMsg
                    // closes its own entry.
                    cosZipBundleHandler.getZos().closeEntry();//closes restCallCount folder
                }
            }

            if (resultInZipFormat){
                // Written only after the loop completes. If any call throws, the closed archive
                // lacks this marker.
                cosZipBundleHandler.writeZipEntryNameOnly("end_of_zip_file");
            }

        } finally{
            // Closes the zip stream even when a call throws, so a partial archive is still
            // finalised; a handler that could not be made has no stream to close.
            if (resultInZipFormat && cosZipBundleHandler != null) {
                cosZipBundleHandler.getZos().close();
            }
        }
        return stepResults;

    }

    /**
     * A new handler is made for each call, but an injected test executor is reused for every call.
     */
    private StepExecutor getRestExecutor() {
        return testExecutor == null ? new RestStepTypeHandler() : testExecutor;
    }

    /**
     * Builds the child REST step from the call and its credential. It carries the parent's tenant,
     * caller service and creation time, uses the call's client handle as thread id, and sets a
     * fixed parent type name.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    ExecutableStepImpl convert(ExecutableStep parentStep, String threadId, RestCall restCall,Credential credential) {
        ExecutableStepImpl<RESTStepDefinition> step = new ExecutableStepImpl<>();
        step.setStepDefinition(new RESTInvocation(restCall,credential));
        StepContextImpl stepCtx = new StepContextImpl();
        stepCtx.setTenantId(parentStep.getStepContext().getTenantId());
        stepCtx.setStepType(StepType.REST.toString());
        stepCtx.setThreadId(threadId);
        stepCtx.setParentStepTypeName("CosEphemJobExecutorService");
        stepCtx.setCallerService(parentStep.getStepContext().getCallerService());
        step.setStepContext(stepCtx);
        step.setCreationTimeUTC(parentStep.getCreationTimeUTC());
        return step;
    }

    /**
     * Obtains a credential through the RestStepTypeHandler for the given tenant and user.
     *
     * @param tenantId The tenant id.
     * @param credRefName The credentialName
     * @param authMap Contains authentication stuff; its "input" entry, if any, is set as the credential's user inputs.
     * @param userId  The userId of the user.
     *
     * @return The Credential, or null if none was returned by RestStepTypeHandler.
     *
     * @throws ServiceException The service exception from the credential lookup.
     */
    public static Credential getCredential(String tenantId, String credRefName, Map<String, Object> authMap , String userId) throws ServiceException {


        Properties properties = new Properties();

        // The tenant id is passed as X-USER-IDENTITY-DOMAIN-NAME, and the user id goes into the
        // credential headers built by RestStepTypeHandler.
        properties.put("X-USER-IDENTITY-DOMAIN-NAME",tenantId);
        Credential cred = RestStepTypeHandler.getCredentialTenantTypeBased(credRefName,properties, RestStepTypeHandler.getCredentialHeadersMap(userId));

        // User inputs are attached only when both the auth map and the credential exist. A null
        // credential is returned unchanged and becomes a ServiceException in processCredential.
        if (authMap != null && cred != null) {
            cred.setUserInputsMap( (Map) authMap.get("input"));
        }
        return cred;
    }

    /**
     * Gets the zip file archive, if the resultInZipFormat was requested and the zip archive was successfully created.
     * @return A zip file name, or null if no zip archive was created.
     */
    @Override
    public String getZipResultFileName() {
        // Reflects the last handler created on this instance, and still returns its name after the
        // stream has been closed.
        return cosZipBundleHandler != null ? cosZipBundleHandler.getZipFileName() : null;
    }

    /**
     * Supplies the ephem_job_metadata zip entry. The result list is null because no call has run
     * when the archive header is written.
     */
    private EphemJobResultMessage getEphemJobMetaDataForZip(ExecutableStep step) {

        EphemJobDefinition job = (EphemJobDefinition)step.getStepDefinition();

        return new EphemJobResultMessage(
                step.getStepContext().getTenantId(),
                step.getStepContext().getWorkflowSubmissionId(),
                job.getHandle(),
                (List<Tuple<String,RestStepResultMessage>>)null);

    }

    @Override
    public boolean isResultInZipFormat() {
        return resultInZipFormat;
    }

    @Override
    public boolean isSummaryInfoInDPHeaders() {
        return summaryInfoInDPHeaders;
    }

    /**
     * Null unless the last execute that was not a duplicate had both flags set.
     */
    @Override
    public Map<String, RestCallSummaryStatusCodes> getRestCallStatusCodes() {
        return this.restCallStatusCodes;
    }

}
