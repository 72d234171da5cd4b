package oracle.sysman.db.migration.model.activity;

import java.util.List;

import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;

/**
 * Response body for the activity validation listing, filled by ActivityValidationResultsUtil.
 */
public class ListActivityResponsePayload implements MigrationResponsePayload
{

	/**
	 * ActivityValidationResultsUtil always sets 200 on a normal return; errors are thrown rather
	 * than reported here.
	 */
	private int statusCode; // HTTP Status Code 200 Success , else Error
	private List<ActivityValidationMessageInfo> validations;
	/**
	 * Counts states that fall outside these five do not add to this total.
	 */
	private int            totalValidation;               //Total Number of validation = SUCCESS + SKIPPED + FAILED + IGNORABLE + WARNING
	private int            successValidation;	          //Total Number of success validations
	/**
	 * When validate-only and the execution failed with no FAILED entry, failedValidation is raised
	 * by one for the synthetic entry while this count and the total stay unchanged.
	 */
	private int            validationPerformed;           //Total number of validation performed  Or Executed validations = SUCCESS + FAILED
	private int            skippedValidation;	          //Number of skipped validations
	private int            failedValidation;	          //Number of failed validations
	private int            ignorableValidation;	          //Number of ignorable validations
	private int            warningValidation;	          //Number of warning validations
	/**
	 * name, errorMessage and errorStep are not set by ActivityValidationResultsUtil.
	 */
	private String 		   name;						  //DP NAME
	private String 		   status;						  //Status of dp name
	private String 		   errorMessage;				  //Error Message
	private String         errorStep;                     //Step Number which has error
	
	public void setStatusCode(int statusCode)
	{
		this.statusCode = statusCode;
	}
	public int getStatusCode()
	{
		return statusCode;
	}
	public void setTotalValidation(int totalValidation)
	{
		this.totalValidation = totalValidation;
	}
	public int getTotalValidation()
	{
		return totalValidation;
	}
	public void setSuccessValidation(int successValidation)
	{
		this.successValidation = successValidation;
	}
	public int getSuccessValidation()
	{
		return successValidation;
	}
	public void setValidationPerformed(int validationPerformed)
	{
		this.validationPerformed = validationPerformed;
	}
	public int getValidationPerformed()
	{
		return validationPerformed;
	}
	public void setSkippedValidation(int skippedValidation)
	{
		this.skippedValidation = skippedValidation;
	}
	public int getSkippedValidation()
	{
		return skippedValidation;
	}
	public void setFailedValidation(int failedValidation)
	{
		this.failedValidation = failedValidation;
	}
	public int getFailedValidation()
	{
		return failedValidation;
	}
	public void setValidations(List<ActivityValidationMessageInfo> validations)
	{
		this.validations = validations;
	}
	public List<ActivityValidationMessageInfo> getValidations()
	{
		return validations;
	}
	public void setName(String name)
	{
		this.name = name; 
	}
	public String getName()
	{
		return this.name;
	}
	public void setStatus(String status)
	{
		this.status = status;
	}
	public String getStatus()
	{
		return this.status;
	}
	
	public void setErrorStep(String errorStep)
	{
		this.errorStep = errorStep;
	}
	public String getErrorStep()
	{
		return this.errorStep;
	}
	public void setErrorMessage(String errorMessage)
	{
		this.errorMessage = errorMessage;
	}
	public String getErrorMessage() 
	{
		return this.errorMessage;
	}
	public void setIgnorableValidation(int ignorableValidation)
	{
		this.ignorableValidation = ignorableValidation;
	}
	public int getIgnorableValidation() 
	{
		return this.ignorableValidation;
	}
	public void setWarningValidation(int warningValidation)
	{
		this.warningValidation = warningValidation;
	}
	public int getWarningValidation() 
	{
		return this.warningValidation;
	}
}
