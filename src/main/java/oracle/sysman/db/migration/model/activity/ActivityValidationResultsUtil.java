package oracle.sysman.db.migration.model.activity;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.core.Response;

import oracle.sysman.db.migration.model.util.MigrationUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.pafutil.PAFUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * Turns the raw VALIDATION_RESULTS text of a migration's child executions into a payload with one
 * entry per validation and per-state counts.
 */
public class ActivityValidationResultsUtil
{
	private static final Logger s_log = 
		                       Logger.getLogger(ActivityValidationResultsUtil.class);
	//Parse [KEY][VALUE]
	private static List<String> parseValidationMesageLine(String messageLine)
	{
		List<String> matches = new ArrayList<String>();
		if(messageLine == null)
		{
			return matches;
		}
		// match each bracketed [TOKEN]
        String pattern = "\\[\\s*[A-Z|_]*\\s*\\]";
        // Create a Pattern object
        Pattern p = Pattern.compile(pattern);
        // Now create matcher object.
        Matcher m = p.matcher(messageLine);
        while (m.find()) 
        {
            String s = m.group(0);
            if(s!= null)
            {
            	s = s.trim();
            	int len = s.length();
            	// Drops the enclosing brackets; inner spaces are kept.
            	s = s.substring(1,len-1);
            	matches.add(s);
            }
        }
        return matches;
	}
	
	public static ListActivityResponsePayload getActivityValidationMessages(Connection conn, String validateExecGuid, Locale locale) throws Exception
	{
		// Defaults to validate-only, which also folds the overall execution status into the
		// result.
		return getActivityValidationMessages(conn, validateExecGuid, locale, true);
	}
	
	public static ListActivityResponsePayload getActivityValidationMessages(Connection conn, String validateExecGuid, Locale locale, boolean isValidateOnly) throws Exception
	{
		try
		{
			 StringBuilder messageString=new StringBuilder();
			 String dpName = MigrationUtil.getDPName(validateExecGuid);
			 String exportDpExecGuild = null;
			 String uploadDpExecGuild = null;
			 String importDpExecGuild = null;
			 // Messages are gathered only when a DP name exists; otherwise the result has no
			 // entries and zero counts.
			 if(!ConfigDataUtil.isNullOrEmpty(dpName))
			 {
				 Map<String, String> childExecGuids = MigrationUtil.getChildExecGuids(validateExecGuid);
				 if(childExecGuids.get("BACKUP_DB_DP") != null )
				 {
					 String bakupDpExecGuid = childExecGuids.get("BACKUP_DB_DP");
					 // Export results are read from the child of the backup execution, not from
					 // the backup execution itself.
					 String childExecGuid = MigrationUtil.getChildExecGuid(bakupDpExecGuid);
					 String messages = MigrationUtil.getDMMetadataProperty(childExecGuid, "VALIDATION_RESULTS");
					 if(messages !=null && messages.trim().length() > 0)
						 messageString.append(messages);
					 exportDpExecGuild = childExecGuid;
				 }
				 if(childExecGuids.get("OCI_STORAGE_UPLOAD") != null )
				 {
					 String storageUploadExecGuid = childExecGuids.get("OCI_STORAGE_UPLOAD");
					 String messages = MigrationUtil.getDMMetadataProperty(storageUploadExecGuid, "VALIDATION_RESULTS", false);
					 if(messages !=null && messages.trim().length() > 0)
						 messageString.append(messages);
					 uploadDpExecGuild = storageUploadExecGuid;
				 }
				 if(childExecGuids.get("IMPORT_DB_DP") != null )
				 {
					 String importExecGuid = childExecGuids.get("IMPORT_DB_DP");
					 String messages = MigrationUtil.getDMMetadataProperty(importExecGuid, "VALIDATION_RESULTS");
					 if(messages !=null && messages.trim().length() > 0)
						 messageString.append(messages);
					 importDpExecGuild = importExecGuid;
				 }					 
			 }

			 
			 if(s_log.isFineEnabled())
			 {
				 s_log.fine("....... ActivityValidationResultsUtil Validation Raw messages" + messageString);
			 }
			 
			 ListActivityResponsePayload result = new ListActivityResponsePayload();
			 if(messageString==null)
			 {
				 return result;
			 }
			 // Each entry is "[ID][STATE]" optionally followed by ":" and a description;
			 // everything after the first ':' is the description.
			 String[] messages = messageString.toString().split("#####");
			 int totalCount = 0;
			 int successCount = 0;
			 int validationCount = 0;
			 int skippedCount = 0;
			 int failedCount = 0;
			 int ignorableCount = 0;
			 int warningCount = 0;
			 List<ActivityValidationMessageInfo> validations = new ArrayList<ActivityValidationMessageInfo>();
			 if(messages!=null)
			 {
				 for(int i=0;i<messages.length;i++)
				 {
					 if(messages[i]==null || messages[i].trim().length()==0)
					 {
						 continue;
					 }
					 String prefix = null;
					 String id     = null;
					 String state  = null;
					 String desc   = null;
					 int ind = messages[i].indexOf(":");
					 if(ind ==-1)
					 {
						 prefix = messages[i];		
					 }
					 else
					 {
						 prefix = messages[i].substring(0,ind);
						 desc   = ind<messages[i].length()?messages[i].substring(ind+1):desc; 
					 }
					 List<String>  prefixes = parseValidationMesageLine(prefix);
					 // Entries without exactly two bracket tokens are dropped silently.
					 if(prefixes.size()!=2)
					 {
						 continue;
					 }
					 
					 id    = prefixes.get(0);
					 state = prefixes.get(1);
					 ActivityValidationMessageInfo validateEntry = new ActivityValidationMessageInfo();
					 validateEntry.setId(id);
					 validateEntry.setName(id);
					 validateEntry.setStatus(state);
					 validateEntry.setDescription(desc);
					 validations.add(validateEntry);
					 
					 // SUCCESS and FAILED count as performed validations; SKIPPED, IGNORABLE and
					 // WARNING count only toward the total; any other state is listed but not
					 // counted.
					 if(state.equals("SUCCESS") )
					 {
						 totalCount++;
						 validationCount++;
						 successCount++;
					 }
					 else if( state.equals("FAILED"))
					 {
						 totalCount++;
						 validationCount++;
						 failedCount++;
					 }
					 else if( state.equals("SKIPPED"))
					 {
						 totalCount++;
						 skippedCount++;
					 }					 
					 else if( state.equals("IGNORABLE"))
					 {
						 totalCount++;
						 ignorableCount++;
					 }	
					 else if( state.equals("WARNING"))
					 {
						 totalCount++;
						 warningCount++;
					 }											 
				 }
			 }
			 
			 if(isValidateOnly)
			 {
				 Status status = getDPExecStatus(conn, validateExecGuid);
				 if(status!=null)
				 {
					 result.setStatus(status.getName());
					 // When the execution failed but no parsed entry says FAILED, a synthetic
					 // "Validation Error" entry pointing at the activity tracking URL is added so
					 // the failure is visible.
					 if( Status.FAILED == status && failedCount == 0)
					 {
						 String name = "Validation Error";
						 ActivityValidationMessageInfo validateEntry = new ActivityValidationMessageInfo();
						 validateEntry.setId(name);
						 validateEntry.setName(name);
						 validateEntry.setStatus("FAILED");
						 validateEntry.setDescription(PAFUtil.getActivityTrackingUrl(validateExecGuid, true));
						 validations.add(validateEntry);
						 
						 failedCount++;
					 }
				 }
			 }
			 result.setValidations(validations);
			 result.setTotalValidation(totalCount);
			 result.setSuccessValidation(successCount);
			 result.setValidationPerformed(validationCount);
			 result.setSkippedValidation(skippedCount);
			 result.setIgnorableValidation(ignorableCount);
			 result.setFailedValidation(failedCount);
			 result.setWarningValidation(warningCount);
			 result.setStatusCode(Response.Status.OK.getStatusCode());
			 return result;
		}
		catch(Exception e)
		{		
			throw e;
		}
	}	
	
	private static Status getDPExecStatus( Connection conn, String execGuid )
	{
		
		// A status code that Status.get does not recognise leaves the payload status unset.
		int statusCode = ConfigUtil.getExecutionStatus(conn, execGuid);
	    return Status.get((statusCode));
	}
}
