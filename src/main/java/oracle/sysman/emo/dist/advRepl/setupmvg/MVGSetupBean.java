/*
 * Holds the choices made in the create materialized view group wizard: master site link, master
 * group, propagation mode, selected objects, job name and schedule. setMasterSite and
 * setMasterGroup record in flags whether a value differs from the one already held.
 * saveMasterGroupObjects rebuilds the repObjects map from the objects ticked in MGObjectList and
 * keeps the settings of objects already chosen. generateSummaryText reads that map and the other
 * fields to build the review text. validateMasterSite asks MVGSetupCommandHandler whether the link
 * exists.
 */
package oracle.sysman.emo.dist.advRepl.setupmvg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.advRepl.ARAdminMsg;
import oracle.sysman.db.rsc.advRepl.ARSetupMsg;
import oracle.sysman.db.rsc.advRepl.RepObjectMsg;
import oracle.sysman.db.util.ScheduleBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.dist.advRepl.setupmv.ReplicationSetupBean;

public class MVGSetupBean extends ReplicationSetupBean  {

	private String masterSite;
	/**
	 * Default propagation mode shown until the user picks another.
	 */
	private String propMode = "Asynchronous";
	List availRefreshGroups = new ArrayList();
	/**
	 * Default origin of navigation into the wizard.
	 */
	private String navigatedFrom = "SetupOptions";
	
	private static final Log4jLogger s_log = Log4jLogger
	.getInstance("emo.MVGSetupBean");
	private EMCredentialReference hostCredentialReference = null;
	public MVGSetupBean(Locale l)
	{
		    // The locale is stored in the inherited field, which the schedule and the summary
		    // bundles use.
		    this.locale = l;
	}
    
    private boolean masterSiteChanged;

	/**
	 * Strips one pair of surrounding double quotes, so "\"LINK1\"" is stored as LINK1.
	 */
	public void setMasterSite(String masterSite) {
		
		if (masterSite.startsWith("\"") && masterSite.endsWith("\"")  )
		{ 
		   int length = masterSite.length();
		  String newValue =  masterSite.substring(1, length-1);
		  masterSite = newValue;
		   
		}
		
		// The comparison ignores case and uses the stripped value, so LINK1 then "\"link1\"" is
		// not a change; the first assignment, over null, never counts as one.
		if ((this.masterSite != null ) &&  !this.masterSite.equalsIgnoreCase(masterSite))
		  masterSiteChanged = true;
		else  masterSiteChanged = false;
		
		this.masterSite = masterSite;
	}

	public String getMasterSite() {
		// Strips quotes as the setter does and stores the stripped value back into the field.
		if (masterSite != null && masterSite.startsWith("\"") && masterSite.endsWith("\""))
        {
			int length = masterSite.length();
			String newValue  = masterSite.substring(1, length-1);
            masterSite = newValue;
        }
		    
		return masterSite;
	}
	

	public void setPropMode(String propMode) {
		this.propMode = propMode;
	}

	public String getPropMode() {
		return propMode;
	}
	
	private String jobName = "CREATE_MVG";
	protected ScheduleBean submitJobSchedule;
    protected StringBuffer setupSummary;

	public void setSubmitJobSchedule(ScheduleBean submitJobSchedule) {
		this.submitJobSchedule = submitJobSchedule;
	}

	public ScheduleBean getSubmitJobSchedule()
	{

		// Created lazily on first access with the current time in the bean's locale as start date;
		// later calls return the same instance.
		if (submitJobSchedule == null)
		{
			submitJobSchedule = new ScheduleBean();
			Calendar startDate = new GregorianCalendar(locale);
			
            submitJobSchedule.init("later", ScheduleBean.ONE_TIME_ONLY,
							 "repeatUntilSpecifiedDate", new TimeZoneInfo(), -1, startDate,
							 null, 1, 5, true);

			submitJobSchedule.setUseLocaleDateFormat(true);

		}
		return submitJobSchedule;

	}

	/**
	 * Validates job options on the Schedule step of the wizard.
	 * An empty job name is reported as an error.
	 *
	 * @param pageInfo
	 *            Encaspulates request info required for message resources
	 * @return the validation errors, empty if the values are valid
	 */
	public Hashtable validateEMJobOptions(PageInfo pageInfo)
	{
		Hashtable errors = new Hashtable();

		// Only the job name is checked, after trimming, so a name of spaces alone is reported
		// blank; an empty table means valid.
		String jobName = this.jobName;

		if (  jobName.trim().length() == 0)
		{
			ResourceBundle rb = NLSUtil.getBundle(ARSetupMsg.class.getName(), pageInfo.getServletRequest());
			errors.put("mainText", rb.getString("BLANK_JOB_NAME"));
			return errors;
		}

		return errors;
	}

	/**
	 * @param jobName The jobName to set.
	 */
	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	/**
	 * @return Returns the jobName.
	 */
	public String getJobName() {
		return jobName;
	}
	
	public void setSetupSummary(StringBuffer setupSummary)
    {
        this.setupSummary = setupSummary;
    }

	/**
	  * @return Returns the setup summary information.
	  */
    public String getSetupSummary()
    {
        // Rebuilt on every call, which replaces any buffer given to setSetupSummary.
        setupSummary = generateSummaryText();
        return setupSummary.toString();
    }

	/**
	 * Writes group, propagation mode and link, then splits objects by type. Table entries, matched
	 * without regard to case, go to a second buffer printed under the materialized views heading,
	 * and all others go under the replicated objects heading. With SCOTT.EMP as Table and
	 * SCOTT.PROC as Procedure, PROC appears under replicated objects and EMP under materialized
	 * views. Order within each list follows HashMap iteration.
	 */
	private StringBuffer generateSummaryText()
	{
		StringBuffer buffer = new StringBuffer();
		ResourceBundle arSetupRB = ResourceBundle.getBundle(ARSetupMsg.class.getName(), getLocale());
		ResourceBundle arAdminRB = ResourceBundle.getBundle(ARAdminMsg.class.getName(), getLocale());
		ResourceBundle.getBundle(RepObjectMsg.class.getName(), getLocale());
		String propMode = arSetupRB.getString("MVG_PROP");
		String linkToMaster = arSetupRB.getString("MVG_MS");
		String matViews = arSetupRB.getString("MATERIALIZED_VIEWS");
		String repObjs = arSetupRB.getString("REP_OBJ");
		String mvg = arAdminRB.getString("MATERIALIZED_VIEW_GROUPS");
		buffer.append(mvg + ":");
		buffer.append(this.masterGroup);
		buffer.append("\n");
		buffer.append(propMode + ":");
		buffer.append("\t");
		buffer.append(this.propMode);
		buffer.append("\n");
		buffer.append(linkToMaster + ":");
		buffer.append("\t");
		buffer.append(this.masterSite);
		buffer.append("\n\n");
		buffer.append(repObjs + ":");
		buffer.append("\n" );
		StringBuffer mviews = new StringBuffer();
		Object[] keys = repObjects.keySet().toArray(); 
		for (int i = 0; i < keys.length; i++) 
		{
			ReplicatedObjects repObj = (ReplicatedObjects) repObjects.get((String) keys[i]);
			if (repObj.getRepType().equalsIgnoreCase("table"))
			{
				mviews.append("\t" + (String)keys[i]);
				mviews.append("\n");
			} else {
				buffer.append("\t" + (String)keys[i]);
	            buffer.append("\n");
			}
		 }	 
		buffer.append("\n");
		buffer.append(matViews + ":");
		buffer.append("\n" );
		buffer.append(mviews);
		return buffer;
	}
	
    
	/**
	 * Used to process/ validate 'Link to master site text field'  in Create MVG screen.
	 * @param pageInfo
	 * @return Hashtable 
	 */
	public Hashtable validateMasterSite(PageInfo pageInfo,EMConnection conn)
	{
		Hashtable errors = new Hashtable();
		// A blank link returns this single error without querying the database.
		if(this.masterSite.trim().length() == 0)
		{
			NLSUtil.getBundle(ARSetupMsg.class.getName(), pageInfo.getServletRequest());
			errors.put("mainText", "Link to Master Site field is empty.");
			return errors;
		}
		
		try
		{
			// The trimmed link name is checked; an SQLException is returned as an error under "SQL
			// Error" and is not thrown.
			boolean isValid = MVGSetupCommandHandler.getInstance().isDBLinkValid(conn,this.masterSite.trim());
			if(!isValid)
				errors.put("mainText", "Invalid database link");
		}
		catch(SQLException sqe)
		{
			errors.put("SQL Error", sqe.getMessage());
		}
		
		if(!errors.isEmpty())
			return errors;
		return errors;
	}
	
	private String masterGroup;
	private boolean masterGroupChanged;
	public String getMasterGroup() {
		// Strips one pair of surrounding quotes, like getMasterSite, and stores the result.
		if (masterGroup != null && masterGroup.startsWith("\"") && masterGroup.endsWith("\"")  )
	     {
	    	 System.out.println(" trimming the value ");
			   int length = masterGroup.length();
			  String newValue =  masterGroup.substring(1, length-1);
			   masterGroup = newValue;			   
		 }
		return masterGroup;
	}

	public void setMasterGroup(String masterGroup) {
		
		// Unlike setMasterSite, no quotes are stripped here; the change test ignores case and the
		// first assignment is not a change.
		if ((this.masterGroup != null ) &&  !this.masterGroup.equalsIgnoreCase(masterGroup))
		 masterGroupChanged = true;
		else  masterGroupChanged = false;
		
		this.masterGroup = masterGroup;
	}
	
	/**
	 * Stores the master group selected in the list.
	 */
	public void saveMasterGroup(MasterGroupList uiDS, PageInfo pageInfo)
	{
	    // Each selected row's column 0 goes through setMasterGroup, so with several rows selected
	    // the last index wins.
	    int[] selectedIdxs = uiDS.getSelectedIdxs();
        for(int i=0; i<selectedIdxs.length; i++)
        {
            String  masterGroup        = (String) uiDS.getDataAt(selectedIdxs[i], 0);
            setMasterGroup(masterGroup);
        }
	}
	
	/**
	 * Keys are "schema.object" and values are ReplicatedObjects.
	 */
	private Map repObjects = new HashMap();
	private boolean newMVAdded;
	/**
	 * With nothing selected the existing map is left unchanged.
	 */
	public void saveMasterGroupObjects(EMConnection emConn, MGObjectList uiDS, PageInfo pageInfo)
	{
		// Built only from the selected rows, so objects no longer ticked drop out when it replaces
		// repObjects.
		Map repObj = new HashMap();
		if(uiDS.getNumSelected() > 0)
		{
	       int[] selectedIdxs = uiDS.getSelectedIdxs();
	       String link = getMasterSite();
		   for(int i=0; i<selectedIdxs.length; i++)
		   {
		       String  objectName = (String) uiDS.getDataAt(selectedIdxs[i], MGObjectList.COL_IDX_OBJECT_NAME);
		       String  schema = (String) uiDS.getDataAt(selectedIdxs[i], MGObjectList.COL_IDX_SCHEMA);
		       String type =  (String) uiDS.getDataAt(selectedIdxs[i], MGObjectList.COL_IDX_SCHEMA_TYPE);
		       String key = schema + "." + objectName;
		       
		       //dont change the replication settings for the object if it already exists
		       if(repObjects.containsKey(key))
		    	   repObj.put(key, repObjects.get(key));
		       else
		       {
			       ReplicatedObjects obj = new ReplicatedObjects(objectName,schema,type);
			       
			       // For a new table the column details are read from the master through the link.
			       // On SQLException the object is logged and skipped, so it is missing from the
			       // map.
			       if(type.equalsIgnoreCase("table"))
			       {
			    	   try
			    	   {
					       String columnDetails = MVGSetupCommandHandler.getInstance().populateTableColumns(emConn,link,schema,objectName);
					       obj.setColumnDetails(columnDetails);
			    	   }catch(SQLException ex)
			    	   {
			    		   s_log.error("MVGSetupBean"+ ex.toString());
			    		   continue;
			    	   }
			    	   // Set only when a new table loads its columns; this method never clears it.
			    	   this.newMVAdded = true;
			       }
			       // Each new object starts with fresh storage settings; reused entries keep
			       // theirs.
			       obj.setStorageClause(new StorageSettingsBean());
			       repObj.put(key, obj);
		       }
		   }
		   
		   repObjects = repObj;
		}
	}
	
    /*
     * returns false if Table type is not present.
     * 
     */
	public boolean getTableTypePresent(){
 		
    	// Matches the type "Table" exactly, with case, whereas the summary ignores case.
    	Object[] keys = this.getRepObjects().keySet().toArray();
    	
    	for(int idx = 0; idx < keys.length; idx++)
    	{ 		
    	   ReplicatedObjects obj =  (ReplicatedObjects)this.getRepObjects().get((String)keys[idx]);
           String type = obj.getRepType();
           if(type.equals("Table"))
						return true;
        }
    return false;
    }
	
	public Map getRepObjects() {
		return repObjects;
	}

	/**
	 * Public setters let the wizard clear the change flags once it has acted on them.
	 */
	public void setMasterSiteChanged(boolean masterSiteChanged) {
		this.masterSiteChanged = masterSiteChanged;
	}

	public boolean isMasterSiteChanged() {
		return masterSiteChanged;
	}

	public void setMasterGroupChanged(boolean masterGroupChanged) {
		this.masterGroupChanged = masterGroupChanged;
	}

	public boolean isMasterGroupChanged() {
		return masterGroupChanged;
	}

	public void setAvailRefreshGroups(List availRefreshGroups) {
		this.availRefreshGroups = availRefreshGroups;
	}

	public List getAvailRefreshGroups() {
		return availRefreshGroups;
	}

	public void setNewMVAdded(boolean newMVAdded) {
		this.newMVAdded = newMVAdded;
	}

	public boolean isNewMVAdded() {
		return newMVAdded;
	}

	public String getNavigatedFrom() {
		return navigatedFrom;
	}

	public void setNavigatedFrom(String navigatedFrom) {
		this.navigatedFrom = navigatedFrom;
	}
	public void setHostCredentialReference(
			EMCredentialReference hostCredentialReference) {
		this.hostCredentialReference = hostCredentialReference;
	}
	public EMCredentialReference getHostCredentialReference() {
		return hostCredentialReference;
	}
	
}
