package oracle.sysman.emInternalSDK.emaas.cos.step;

import java.io.IOException;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.emaas.cos.step.exception.StepExecutionFailureBean;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.InfrastructureFailure;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionFailure;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * An exception for indicating failure of the underlying infrastructure in
 * executing a step. The intent of marking errors as Infrastructure errors is
 * of a presumption that a step failed without having an opportunity to
 * actually attempt any functional aspect of the step.
 */
public class InfrastructureException extends Exception implements InfrastructureFailure
{
	private static final long serialVersionUID = 3105661361947108878L;
	private static final String ERROR_CODE_MSG = "errorCode=";
	private static final String ERROR_DETAILS_MSG = ", errorDetails=";

	@JsonDeserialize(as=StepExecutionFailureBean.class)
	private final StepExecutionFailure stepExecutionFailure;
	private final int errorCode;
	private final String[] errorDetails;
	private static final Logger LOG = LogManager.getLogger(InfrastructureException.class);
	
	/**
	 * Used only when Jackson builds the exception by reflection; the finals start as -1, null and
	 * null, and the mapper fills them from the JSON afterwards.
	 */
	private InfrastructureException()
	{
		errorCode = -1;
		errorDetails = null;
		this.stepExecutionFailure = null;
	}
	
	/**
	 * Creates a new instance.
	 * 
	 * @param errorCode {@link InfrastructureFailureCode}
	 * @param details
	 *        of the error
	 */
	public InfrastructureException(int errorCode, String... details)
	{
		// The cast picks the StepExecutionFailure overload; without it a bare null would be
		// ambiguous with the Throwable constructor.
		this((StepExecutionFailure) null, errorCode, details);
	}

	/**
	 * Creates a new instance.
	 * 
	 * @param errorCode {@link InfrastructureFailureCode}
	 * @param stepExecutionFailure
	 * @param details
	 *        of the error
	 */
	public InfrastructureException(StepExecutionFailure stepExecutionFailure, int errorCode, String... details)
	{
		this.stepExecutionFailure = stepExecutionFailure;
		this.errorCode = errorCode;
		// The varargs array is stored as given, so a caller that passes its own array and then
		// changes it changes these details too.
		this.errorDetails = details;
	}

	/** Creates a new instance.
	 * 
	 * @param cause
	 * @param errorCode {@link InfrastructureFailureCode}
	 * @param details
	 *        of the error
	 */
	public InfrastructureException(Throwable cause, int errorCode, String... details)
	{
		this(cause, null, errorCode, details);
	}
	
	/** Creates a new instance.
	 * 
	 * @param cause
	 * @param stepExecutionFailure
	 * @param errorCode {@link InfrastructureFailureCode}
	 * @param details
	 *        of the error
	 */
	public InfrastructureException(Throwable cause, StepExecutionFailure stepExecutionFailure, int errorCode, String... details)
	{
		super(cause);
		this.errorCode = errorCode;
		this.errorDetails = details;
		this.stepExecutionFailure = stepExecutionFailure;
	}
	
	@Override
	public int getErrorCode()
	{
		return errorCode;
	}

	@Override
	public String[] getErrorDetails()
	{
		return errorDetails;
	}

	@Override
	public String getMessage()
	{
		// Example: code 1 with details "a","b" gives "errorCode=1, errorDetails=[a, b]"; with no
		// details it gives "errorDetails=[]", and with a null array it gives "errorDetails=null".
		return ERROR_CODE_MSG + errorCode + ERROR_DETAILS_MSG + Arrays.toString(errorDetails);
	}
	
	@Override
	public String toString() 
	{
		return "InfrastructureException [" + getMessage() + "]";
	}
	
	/**
	 * Parses JSON, not the getMessage() text. The inclusion setting only affects writing, so it
	 * has no effect on this read.
	 */
	public static InfrastructureException getInfrastructureException(String exceptionMsg) throws IOException
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);

		return mapper.readValue(exceptionMsg, InfrastructureException.class);
	}

	/**
	 * Reads the code back from getMessage() text, or returns -1 when there is no "errorCode="
	 * followed by ", " or the value is not an int.
	 */
	private static int getErrorCode(String deser)
	{
		int errorCode = -1;

		try
		{
			errorCode = Integer.parseInt(getMatchingString(deser, ERROR_CODE_MSG, ", "));
		}
		catch (Throwable e)
		{
			LOG.info("ERROR: InfrastructureException could not be created. Input does not have errorCode");
		}
		return errorCode;
	}
	
	/**
	 * Returns null when the bracketed part is empty. Splitting on "," keeps the space after each
	 * comma, so "[a, b]" gives "a" and " b". A detail that itself contains "]" or "," does not
	 * round-trip.
	 */
	private static String[] getErrorDetails(String deser)
	{
		String[] errorDetails = null;

		try
		{
			String errorDetailsParsedVal = getMatchingString(deser, ERROR_DETAILS_MSG, "]");
			if (errorDetailsParsedVal != null && errorDetailsParsedVal.trim().length() > 0)
			{
				errorDetails = errorDetailsParsedVal.split(",");
			}
		}
		catch (Throwable e)
		{
			LOG.info("ERROR: InfrastructureException could not be created. Input does not have errorDetails");
		}

		return errorDetails;
	}
	
	/**
	 * Both markers are quoted, so they match as literal text. The lazy group returns the text up
	 * to the first end marker after the first begin marker, or null when there is no match.
	 */
	private static String getMatchingString(String fstString, String patternBegin, String patternEnd)
	{
		Pattern p = Pattern.compile(Pattern.quote(patternBegin) + "(.*?)" + Pattern.quote(patternEnd));
		Matcher m = p.matcher(fstString);
		while (m.find())
		{
			return m.group(1);
		}
		return null;
	}

	@Override
	public StepExecutionFailure getStepExecutionFailure()
	{
		return stepExecutionFailure;
	}
}
