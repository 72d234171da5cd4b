/*
 * Holds the state of a wizard that defines a refresh template: the template name, owner schema and
 * description, the chosen objects and materialized views, template parameters, job scheduling
 * options and host credentials. Pages fill it through the setters. validateFields and
 * validateEMJobOptions check the input and return localized messages keyed by "mainText".
 * getSetupSummary turns the object maps into a plain-text list for review.
 * TemplateSetupSQLGenerator reads the same getters and maps to build the PL/SQL that creates the
 * template, so the array layouts stored in the maps must match what both classes index.
 */
package oracle.sysman.emo.dist.advRepl.template;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import oracle.sysman.db.rsc.advRepl.ARSetupMsg;
import oracle.sysman.db.util.ScheduleBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.dist.advRepl.setupmv.ReplicationSetupBean;

public class TemplateSetupBean extends ReplicationSetupBean
{
	private String schemaName;
	private String schema;
	private String schemaDesc;
	private String objectSchema;
	private String searchString;
	private String newObjName;
	/**
	 * Starts as "Table", the first entry of objTypes, and resetNewObjAttributes puts it back to
	 * that value.
	 */
	private String newObjType = "Table";
	private String newObjDDL;
	/**
	 * getObjTypes returns this array itself, not a copy, so a caller that changes an element
	 * changes the list for this bean.
	 */
	private String [] objTypes = {"Table","View","Index","Sequence","Trigger",
				"Synonym", "Procedure", "Function", "Package", "Package Body","Materialized View"};
	private String navigatedFrom = "SetupOptions";
	private EMCredentialReference hostCredentialReference = null;
	private boolean refreshRequired;

	/**
	 * TemplateSetupBean Constructor
	 * 
	 * @param locale
	 */
	public TemplateSetupBean(Locale locale)
	{		
		this.locale = locale;
	}
	
	public String getSearchString()
	{
		return this.searchString;
	}
	
	public void setSearchString(String searchString)
	{	
		this.searchString = searchString;
	}
	
	public String getObjectSchema()
	{
		return this.objectSchema;
	}
	
	public void setObjectSchema(String objectSchema)
	{	
		this.objectSchema = objectSchema;
	}
	
	public String getSchemaName()
	{
		return this.schemaName;
	}
	
	public void setSchemaName(String schemaName)
	{	
		this.schemaName = schemaName;
	}
	public String getSchema()
	{
		return this.schema;
	}
	
	public void setSchema(String schema)
	{	
		this.schema = schema;
	}
	public String getSchemaDesc()
	{
		return this.schemaDesc;
	}
	
	public void setSchemaDesc(String schemaDesc)
	{	
		this.schemaDesc = schemaDesc;
	}
	
	/**
	 * Returns an empty Hashtable when the input is valid. All three checks write the same
	 * "mainText" key, so if several fail, the map holds only the last message put.
	 */
	public java.util.Hashtable validateFields(EMConnection conn, PageInfo pageInfo)
	{
		Hashtable errors = new Hashtable();
		java.util.ResourceBundle rb = NLSUtil.getBundle(ARSetupMsg.class.getName(), pageInfo.getServletRequest());
		// schemaName and schema must be set before this call, because trim() on a null value
		// throws NullPointerException.
		if(schemaName.trim().length() == 0)
		{
			errors.put("mainText",rb.getString("NAME_EMPTY"));
		}
		
		if(schema.trim().length() == 0) 
		{
			errors.put("mainText",rb.getString("SCHEMA_EMPTY"));
		}
		else
		{
			// The name is trimmed and upper-cased before the command handler checks whether the
			// schema exists. For example, " scott " is checked as "SCOTT".
			if(!TemplateSetupCommandHandler.getInstance().isSchemaExist(conn, schema.trim().toUpperCase()))
			{
				errors.put("mainText",rb.getString("SCHEMA_INVALID"));
			}
		}
		
		if(!errors.isEmpty()) return errors;
		
		return errors;
		
	}

	/**
	 * Method isRefreshRequired.
	 * @return boolean
	 */
	public boolean isRefreshRequired() {
		return refreshRequired;
	}

	/**
	 * Method setRefreshRequired.
	 * @param refreshRequired The refreshRequired to set
	 */
	public void setRefreshRequired(boolean refreshRequired) {
		this.refreshRequired = refreshRequired;
	} 
	
	/**
	 * Each value is a String[]: 0 schema, 1 object name, 2 type, 3 "Materialized View" or null, 4
	 * DDL text, 5 "new" for objects built from DDL. As a TreeMap, it gives the summary and the
	 * generated SQL sorted key order.
	 */
	private Map allObjects= new TreeMap();
	/**
	 * Each value is a String[] with 0 schema, 1 name, 4 "true" when updatable and 5 DDL text. The
	 * summary and the generator read these indexes.
	 */
	private Map mvObjects = new TreeMap();
	private Map tableColumnsMap= new TreeMap();
	/**
	 * Each value is a String[] with 0 parameter name, 1 prompt string, 2 default value. The
	 * generator uses an empty_clob() default when index 2 is blank.
	 */
	private Map templateParams = new TreeMap();
	private boolean refreshSubsettingRequired;
	
	public boolean isRefreshSubsettingRequired(){
		return this.refreshSubsettingRequired;
	}

	public void setRefreshSubsettingRequired(boolean refreshSubsettingRequired){
		this.refreshSubsettingRequired = refreshSubsettingRequired;
	}

	/**
	 * Defaults to "CREATE_TEMPLATE". validateEMJobOptions rejects it only when it is all
	 * whitespace; a null name throws there.
	 */
	private String jobName = "CREATE_TEMPLATE";
	protected String submitJobOption = "NOW";
	protected ScheduleBean submitJobSchedule;
	protected StringBuffer setupSummary;
	protected java.util.Locale locale;
	protected String globalName;
	private String hostUsername;
	private String hostPasswd;
	private String target;
	private String targetType;
	
	/**
	 * Sets the submitJobSchedule attribute of the SetupBean object
	 *
	 * @param submitJobSchedule  The new submitJobSchedule value
	 */
	public void setSubmitJobSchedule(ScheduleBean submitJobSchedule)
	{
		this.submitJobSchedule = submitJobSchedule;
	}
	
	/**
	 * Gets the submitJobSchedule attribute of the SetupBean object
	 *
	 * @return The submitJobSchedule value
	 */
	public ScheduleBean getSubmitJobSchedule()
	{

		// Built lazily on the first call, as a one-time schedule whose start date is the current
		// time in the bean's locale. Later calls return the same instance unless
		// setSubmitJobSchedule replaces it.
		if(submitJobSchedule == null)
		{
			submitJobSchedule = new ScheduleBean();
			java.util.Calendar startDate 
					= new GregorianCalendar(locale);
			submitJobSchedule.init("later", 
				ScheduleBean.ONE_TIME_ONLY, "repeatUntilSpecifiedDate", 
				new TimeZoneInfo(),-1,startDate,null,1,
				5 ,true);
			submitJobSchedule.setUseLocaleDateFormat(true);
			submitJobSchedule.setLocale(getLocale());
		}
		return submitJobSchedule;
	}
	
	/**
	 * Validates the the job options for schedule job
	 *
	 * @param pageInfo
	 * @return java.util.Hashtable
	 */
	public java.util.Hashtable validateEMJobOptions(PageInfo pageInfo)
	{
		java.util.Hashtable errors = new java.util.Hashtable();
		
		if(this.jobName.trim().length() == 0)
		{
			java.util.ResourceBundle rb = NLSUtil.getBundle(ARSetupMsg.class.getName(), pageInfo.getServletRequest());
			errors.put("mainText",rb.getString("BLANK_JOB_NAME"));
			return errors;
		}
		return errors;
	}
	
	public void setJobName(String jobName)
	{
		this.jobName = jobName;
	}
	public String getJobName()
	{
		return this.jobName;
	}
	
	public void setSubmitJobOption(String submitJobOption)
	{
		this.submitJobOption = submitJobOption;
	}

	public String getSubmitJobOption()
	{
		return submitJobOption;
	}
	
	public void setSetupSummary(StringBuffer setupSummary)
	{
		this.setupSummary = setupSummary;
	}
	
	public String getSetupSummary()
	{
		// Rebuilt from the current maps on every call, so any buffer given to setSetupSummary is
		// overwritten here.
		setupSummary = generateSummaryText();
		return setupSummary.toString();
	}
	
	public void setLocale(java.util.Locale locale)
	{
		this.locale = locale;
	}
	
	public Locale getLocale()
	{
		return locale;
	}
	
	public void setGlobalName(String globalName)
	{	
		this.globalName = globalName;
	}
	
	public String getGlobalName()
	{
		return this.globalName;
	}

	/**
	 * Lists, in order, the refresh group (named after the template), each materialized view as
	 * schema.name with an Updatable or Readonly tag, then the other objects. For example, an entry
	 * {"HR","EMP",..,..,"true"} prints "HR.EMP (Updatable)". schemaName must not be null.
	 */
	private StringBuffer generateSummaryText()
    {
       	StringBuffer buffer = new StringBuffer();

		buffer.append("The following objects will be created in the Template " +	this.schemaName.toUpperCase() + " : ");
		buffer.append("\n");
		buffer.append("\n");
		buffer.append("Refresh Group:");
		buffer.append("\n\t");
		buffer.append(this.schemaName.toUpperCase());
		buffer.append("\n");
		buffer.append("\n");
		buffer.append("Materialized Views:");
		buffer.append("\n\t");
		
		if(!this.mvObjects.isEmpty())
		{
			Object [] keys = mvObjects.keySet().toArray();
			for (int idx=0; idx < keys.length; idx++) 
			{
				String [] mvAttr = (String[])mvObjects.get((String)keys[idx]);
				buffer.append(mvAttr[0]+"."+mvAttr[1]);
				// Index 4 must be present and non-null. Any value other than "true" (case ignored)
				// is shown as Readonly.
				if(mvAttr[4].equalsIgnoreCase("true"))
				{
					buffer.append(" (Updatable)");
				}
				else
				{
					buffer.append(" (Readonly)");
				}
				if((idx+1) < keys.length)
				{
					buffer.append("\n\t");
				}			
			}
		}

		buffer.append("\n");
		buffer.append("\n");
		buffer.append("Other Objects:");
		buffer.append("\n\t");

		// Entries whose index 3 says "Materialized View" are skipped here because they are already
		// listed from mvObjects above. The type at index 2 is shown in upper case.
		if( this.allObjects != null)
		{
			Object [] keys = this.allObjects.keySet().toArray();
			for (int idx=0; idx < keys.length; idx++)
			{
				String [] objAttr = (String[])this.allObjects.get((String)keys[idx]);
				//if oattr is not a MV
				
				if(objAttr[3] == null || !objAttr[3].equalsIgnoreCase("Materialized View"))
				{
					buffer.append(objAttr[0]+"."+objAttr[1]+"  ("+objAttr[2].toUpperCase()+")");
					if((idx+1) < keys.length)
					{
						buffer.append("\n\t");
					}
				}
			}
		}
		buffer.append("\n\n");
		return buffer;
	}
	
	public void setHostUsername(String hostUsername)
	{
		this.hostUsername = hostUsername;
	}
	public String getHostUsername()
	{
		return this.hostUsername;
	}
	
	public void setHostPasswd(String hostPasswd)
	{
		// A null value or the "******" mask leaves the stored password unchanged, so a form that
		// sends the mask back keeps the earlier password.
		if(hostPasswd != null && !hostPasswd.equals("******")) 
		{
			this.hostPasswd = hostPasswd;
		}	
	}
	
	public String getHostPasswd()
	{
		return this.hostPasswd;
	}
	
	public void setTarget(String target)
	{
		this.target = target;
	}

	public String getTarget()
	{
		return target;
	}

	public void setTargetType(String targetType)
	{
		this.targetType = targetType;
	}

	public String getTargetType()
	{
		return targetType;
	}
	
	public void setAllObjects(Map allObjects)
	{
		this.allObjects = allObjects;
	}
	
	public Map getAllObjects()
	{
		return this.allObjects;
	}
	
	
	public void setMvObjects(Map mvObjects)
	{
		this.mvObjects = mvObjects;
	}
	
	public Map getMvObjects()
	{
		return this.mvObjects;
	}
	
	public void setTableColumnsMap(Map tableColumnsMap)
	{
		this.tableColumnsMap = tableColumnsMap;
	}
	
	public Map getTableColumnsMap()
	{
		return this.tableColumnsMap;
	}
	
	
	public void setNewObjName(String newObjName)
	{
		// Stores the name upper-cased; a null argument throws NullPointerException.
		this.newObjName = newObjName.toUpperCase();
	}

	public String getNewObjName()
	{
		return newObjName;
	}
	public void setNewObjType(String newObjType)
	{
		this.newObjType = newObjType;
	}
	public String getNewObjType()
	{
		return newObjType;
	}
	
	public void setNewObjDDL(String newObjDDL)
	{
		this.newObjDDL = newObjDDL;
	}
	public String getNewObjDDL()
	{
		return newObjDDL;
	}

	public String[] getObjTypes()
	{
		return objTypes;
	}
	
	/**
	 * Puts the new-object form back to its defaults: empty name and DDL, and type "Table".
	 */
	public void resetNewObjAttributes()
	{
		this.newObjName ="";
		this.newObjDDL  ="";
		this.newObjType = "Table";
	}
	
	public void setTemplateParams(Map templateParams)
	{
		this.templateParams = templateParams;
	}
	
	public Map getTemplateParams()
	{
		return this.templateParams;
	}
	
	public String getNavigatedFrom()
	{
		return this.navigatedFrom;
	}
	
	public void setNavigatedFrom(String navigatedFrom)
	{
		this.navigatedFrom = navigatedFrom;
	}
	
	/**
	 * Sets the reference to a database host credential.
	 *
	 * @param hostCredentialReference  EMCredentialReference to the database host credential
	 */
   public void setHostCredentialReference(EMCredentialReference hostCredentialReference)
   {
	 this.hostCredentialReference = hostCredentialReference;
   }
   
   public EMCredentialReference getHostCredentialReference()
   {
	   return this.hostCredentialReference;
   }
}
