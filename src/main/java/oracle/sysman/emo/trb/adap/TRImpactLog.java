package oracle.sysman.emo.trb.adap;

import oracle.sysman.emo.cmu.CMUtilComment;

/**
 * Transform logger interface for logging the 
 * possible impact of actions defined in a transform.
 * Defines the interface, actions, and severities.
 */

public interface TRImpactLog
{
	/**
	 * These are message IDs held as strings. CONTINUABLE_ERROR does not follow the numeric pattern
	 * of the others.
	 */
	String FATAL = "0001";
	String ERROR = "0002";
	String CONTINUABLE_ERROR = "CONTINUABLE_ERROR"; 
	String WARNING = "0003";
	String INFORMATION = "0004";
	String NO_ERROR = "0005";
	String EMPTY_STRING = "0006";
	String UNEXPECTED_EXCEPTION = "0007";
	String SYSTEM = "0008";
	String PLAN = "0009";
	String RESOURCE_WARNING = "0010";
	
	/**
	 * Severities are ordered so that a higher value is more serious. TR_WARNING and
	 * TR_ALTER_WARNING share the value 2, and 4 is not used.
	 */
	int TR_NO_ERROR = 0;
	int TR_INFORMATION = 1;
	int TR_WARNING = 2;
	int TR_ALTER_WARNING = 2;
	int TR_RESOURCE_WARNING = 3;
	int TR_CONTINUABLE_ERROR = 5;
	int TR_ERROR = 6;
	int TR_FATAL = 7;
	int TR_UNKNOWN = 8;  
	
	void logImpact(String messageId, String proc, CMUtilComment report, CMUtilComment subject, int severity, String objectName);
	void logImpact(String messageId, String proc, CMUtilComment report, CMUtilComment subject, int severity, String objectName, String recordId);

}
