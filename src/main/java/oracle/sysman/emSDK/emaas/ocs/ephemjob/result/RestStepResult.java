package oracle.sysman.emSDK.emaas.ocs.ephemjob.result;

import java.util.List;
import java.util.zip.ZipEntry;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.ocs.ephemjob.result.impl.inmemory.EphemZipInputStream;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.InfrastructureFailure;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepStatusTransition;
import oracle.sysman.emaas.cos.internal.model.step.result.impl.HttpCallResultMetaInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Represents result of a single REST call in an ephemeral job - either a successful HTTP request or an attempt to execute it (ending with either success or an {@link InfrastructureFailure}).
 */
public class RestStepResult
{
	/** logger */
	private static final Logger LOG = LogManager.getLogger(RestStepResult.class);
	/**
	 * the result of an http request or <tt>null</tt> if there isn't any
	 */
	private final HttpResult httpResult;
	/** an error explaining how an attempt to execute the step failed (if there was any) */
	private final InfrastructureFailure error;
	/** the history of all the step status transitions */
	private final List<StepStatusTransition> transitions;
	/** input stream of zip result file */
	private final EphemZipInputStream zis;
	/** boolean flag keep tracks of returning rest call meta info object */
	private boolean metaInfoReturned = false;
	/** object mapper for readValue() operations */
	private static final ObjectMapper om = new ObjectMapper();

	public RestStepResult(HttpResult httpResult, InfrastructureFailure error, List<StepStatusTransition> transitions, EphemZipInputStream zis)
	{
		this.httpResult = httpResult;
		this.error = error;
		this.transitions = transitions;
		this.zis = zis;
	}

	public RestStepResult(HttpResult httpResult, InfrastructureFailure error, List<StepStatusTransition> transitions)
	{
		this(httpResult, error, transitions, null);
	}

	public HttpResult getHttpResult()
	{
		return httpResult;
	}

	public InfrastructureFailure getError()
	{
		return error;
	}

	public List<StepStatusTransition> getTransitions()
	{
		return transitions;
	}

	/**
	 * Reads the meta info entry only on the first call; any later call returns null, even if the
	 * first attempt threw.
	 */
	public HttpCallResultMetaInfo getResultMetaInfo() throws ServiceException
	{
		HttpCallResultMetaInfo resultInfo = null;
		// With neither a zip stream nor an HTTP result there is nothing to read, so this is
		// reported as an error.
		if (zis == null && httpResult == null) {
			String errorMsg = "Result meta info cannot be fetched.";
			LOG.warn(errorMsg);
			throw new ServiceException(errorMsg);
		}
		//return null in case metaInfo already read once
		if (!metaInfoReturned) {
			try {
				byte[] bytes;
				if (zis != null) {
					// Advances the shared zip stream by one entry, so this must run before the
					// body entry is consumed.
					ZipEntry ze = zis.getNextEntry();
					if (ze != null) {
						String zipEntryName = ze.getName();
						// An entry with any other name is skipped without being read and the
						// method returns null.
						if (zipEntryName.contains("rest_results_metainfo")) {
							bytes = zis.getBytesFromStream();
							resultInfo = om.readValue(bytes, HttpCallResultMetaInfo.class);
						}
					}
				}
			}
			catch (Exception e) {
				String errorMsg = "Exception in fetching rest step result. Zip entry does not exist.";
				LOG.warn(errorMsg, e);
				throw new ServiceException(errorMsg, e);
			}
			finally {
				metaInfoReturned = true;
			}
		}
		return resultInfo;
	}
}
