/*
 * Backs a JSF page where the user picks a platform and a source for an offline prerequisite zip of
 * type cvu, kfod or raccheck. The source is either a browser upload or a file on a host reached
 * through its agent. Host, file, platform and mode choices are stored in this bean through its
 * setters and the return handlers of the target selector and agent file browser. doUpload reads
 * that state and hands the file to the FileProcessor held in view scope, which writes it under a
 * per-type temp folder. It then submits a DownloadCVU job whose offlinePath parameter joins the
 * three resulting paths.
 */
package oracle.sysman.db.provisioning.ui.cvu;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.ui.procedure.resource.DatabaseProcedureMsg;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.core.provcommon.api.PlatformDetails;
import oracle.sysman.emInternalSDK.core.provcommon.dao.ProvCommonDAO;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class DownloadCVUTrainBean 
{

	private static Logger m_log = Logger.getLogger(DownloadCVUTrainBean.class);
	
	private static final String FALSE = "FALSE";
	private static final String TRUE = "TRUE";
	private static final String HOST = "host";
	/**
	 * Held as the string "TRUE" or "FALSE", not a boolean; enableDownload and platformChange only
	 * ever set it to "TRUE", so only setDownload can turn it back.
	 */
	private String download = FALSE;
	/**
	 * An empty value makes getOS fall back to the first platform in the list.
	 */
	private String OS = "";
	private String agentHost = null;
	/**
	 * Holds at most the one host chosen in the target selector; doUpload reads index 0 in agent
	 * mode.
	 */
	private List<RfbHostBean> agentHostList = null;
	private String agentFile = null;
	private long agentFileSize = 0;
	private String agentZipName = "";
	/**
	 * Starts as "none" until uploadModeChanged replaces it with "true" or "false".
	 */
	private String useFileControl = "none";
	
	private List<SelectItem> platformList = null;
	
	private String statusMessage = "";
	private DatabaseProcedureMsg resMapper = null;

	private Properties verbosePlatforms = null;
	private Properties platformNames = null;
	
	private static final String fileProcessorBeanName = "db_provisioning_FileProcessor";
	private static final String FILE_CONTROL = "fileControl";
	/**
	 * "fileControl" means a browser upload; any other value makes doUpload fetch agentFile from
	 * the chosen host.
	 */
	private String uploadMode = FILE_CONTROL;
	private boolean uploadFileDisabled = true;
	private static final String UPLOAD_TYPE_CVU = "cvu";
	private static final String UPLOAD_TYPE_KFOD = "kfod";
	private static final String UPLOAD_TYPE_RACCHECK = "raccheck";
	/**
	 * Selects the FileProcessor method, the job name prefix and, for kfod, the filtered platform
	 * list; any value other than kfod or raccheck is handled as cvu.
	 */
	private String uploadType = UPLOAD_TYPE_CVU;

	public DownloadCVUTrainBean() 
	{
	}

	public void enableDownload(ActionEvent ae) {
		download = TRUE;
	}
	
	public void setDownload(String download) {
		this.download = download;
	}

	public String getDownload() {
		return download;
	}
	
	public void platformChange(ValueChangeEvent valueChangeEvent) 
	{
		download = TRUE;
	}


	public void setOS(String os) {
		this.OS = os;
	}

	public String getOS() {
		// The fallback ARU id is returned but not stored, so while OS is empty every call rebuilds
		// the platform list, up to three times here.
		if(DbProvCommonUtil.isNullOrEmpty(OS) && getPlatformList()!=null && getPlatformList().size()>0)
			return (String)getPlatformList().get(0).getValue();
		return OS;
	}
	
	public void setUploadMode(String uploadMode) {
		this.uploadMode = uploadMode;
	}

	public String getUploadMode() {
		return uploadMode;
	}

	public void setUseFileControl(String useFileControl) {
		this.useFileControl = useFileControl;
	}
	public String getUseFileControl() {
		return useFileControl;
	}

	public void uploadModeChanged(ValueChangeEvent valueChangeEvent) 
	{
		// Defaults to "false" so every mode except file control turns the file control off.
		useFileControl = "false";
		if(valueChangeEvent.getNewValue().equals(FILE_CONTROL))
			useFileControl = "true";
	}
	public void prepareTargetSelector(ActionEvent ae) 
	{
		TargetSelectorUIBean m_targetSelectorUIBean = new TargetSelectorUIBean();
		m_targetSelectorUIBean.setPageHeader(getFormattedMesg("CVU_PERFORM_SEARCH"));
		m_targetSelectorUIBean.setSimpleSearchFilters(1);
		// The search is limited to host targets and single selection; the configured bean is
		// handed to TargetSelectorUtils and the choice comes back through
		// returnFromTargetSelector.
		TargetSelectorSearchBean tsSearchBean = new TargetSelectorSearchBean();
		List<String> types = new ArrayList<String>();
		types.add(HOST);
		tsSearchBean.setTargetTypes(types);
		tsSearchBean.setTargetTypesToChooseFrom(types);
		m_targetSelectorUIBean.setSearchBean(tsSearchBean);
		m_targetSelectorUIBean.setSingleSelect(true);
		TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
	}

	public void returnFromTargetSelector(ReturnEvent re) 
	{
		TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();
		if(bean!=null)
		{
			List hosts = bean.getSelectedTargets();
			if(hosts!=null && hosts.size()>0)
			{
				// Only the first selected target is used, and the host list is replaced rather
				// than appended to, so doUpload finds this host at index 0.
				this.agentHost = ((TargetSelectorTarget)bean.getSelectedTargets().get(0)).getDisplayName();
				this.agentHostList = new ArrayList<RfbHostBean>();
				agentHostList.add(new RfbHostBean(this.agentHost));
			}
		}
	}
	
    public void returnFromAgentFileBrowser(ReturnEvent event) {
        // Only the first selected file is used; path and name are joined without a separator, e.g.
        // path "/u01/stage/" and name "cvu.zip" give "/u01/stage/cvu.zip".
        ArrayList selFiles = (ArrayList) event.getReturnValue();
        if (null != selFiles) {
            Map selection = ((Map)selFiles.get(0));
            this.agentZipName = (String)selection.get("name");
            this.agentFile = (String)selection.get("path") + this.agentZipName;
            this.agentFileSize = (Long)selection.get("size");
        }
    }
	
	public void doUpload(ActionEvent ae) 
	{
		AdfFacesContext ctx = null;

		ctx = AdfFacesContext.getCurrentInstance();
		// The processor is looked up in view scope, so it carries whatever the upload control on
		// this view stored in it.
		FileProcessor fp = (FileProcessor)ctx.getViewScope().get(fileProcessorBeanName);
		// Each path starts as a single space and only the one for the chosen type is replaced, so
		// offlinePath always has three comma-separated slots, e.g. for kfod "
		// ,<tmp>/kfodPrereq/kfodprereq_X.zip, ".
		String zipPath = " ";
		String zipPathKfod = " ";
		String zipPathRaccheck = " ";
		
		try
		{
			if(uploadMode.equals(FILE_CONTROL))
			{
				// A blank or missing filename means nothing was uploaded; the message is set and
				// no job is submitted.
				if(null==fp.getFilename() || "".equals(fp.getFilename().trim()))
				{
					statusMessage = getFormattedMesg("CVU_FILE_NOT_EXIST");
					return;
				}
				if(uploadType.equals(UPLOAD_TYPE_KFOD))
				zipPathKfod = fp.commitUploadedFileKfod();
				else if(uploadType.equals(UPLOAD_TYPE_RACCHECK))
					zipPathRaccheck = fp.commitUploadedFileRaccheck();
				else
					zipPath = fp.commitUploadedFile();
			}
			else
			{
				// Agent mode needs a file picked in the file browser and also relies on a host
				// having been chosen, since agentHostList is read at index 0.
				if(null==agentFile || "".equals(agentFile.trim()))
				{
					statusMessage = getFormattedMesg("CVU_FILE_NOT_EXIST");
					return;
				}
				if(uploadType.equals(UPLOAD_TYPE_KFOD))
				zipPathKfod = fp.fetchAgentFileKfod(agentHostList.get(0), agentFile, agentZipName, agentFileSize);
				else if(uploadType.equals(UPLOAD_TYPE_RACCHECK))
					zipPathRaccheck = fp.fetchAgentFileRaccheck(agentHostList.get(0), agentFile, agentZipName, agentFileSize);
				else
				 zipPath = fp.fetchAgentFile(agentHostList.get(0), agentFile, agentZipName, agentFileSize);
			}

			
			EMSecurityContext.getSecurityContext();
			Connection conn = EMSecurityContext.getConnection();
			Parameter[] params = new Parameter[2];
			params[0] = new Parameter("dump_dest","DumpDestNotSpecified");
			params[1] = new Parameter("offlinePath",zipPath+","+zipPathKfod+","+zipPathRaccheck);
			String jobNamePrefix = "UploadCVU-";
			if(uploadType.equals(UPLOAD_TYPE_KFOD))
				jobNamePrefix = "UploadASMDiscoveryUtility-";
			else if(uploadType.equals(UPLOAD_TYPE_RACCHECK))
				jobNamePrefix = "UploadRACCHECK-";
			// The nanoTime suffix gives each submission a distinct name, e.g.
			// "UploadCVU-123456789".
			String jobName = jobNamePrefix+System.nanoTime();
			
			// Only the first returned id is reported, together with the job name, through the
			// CVU_JOB_START message.
			String[] ids = JobManager.instance().submitJob(conn,jobName,"DownloadCVU","Download CVU",null, params);
			statusMessage = getFormattedMesg("CVU_JOB_START", ids[0], jobName);
		}
		catch(Exception e)
		{
			// Any failure in commit, fetch or submission ends here; the exception text becomes the
			// status and the early return skips resetUploadedFile, so the processor keeps its
			// file.
			e.printStackTrace();
			this.m_log.info("occured: " + e.toString());
			statusMessage = "Unexpected error: "+e;
			return;
		}
		// Ensure that any file tied to the file control is purged from there.
		fp.resetUploadedFile();
	}
	
	public void setAgentHost(String agentHost) {
		this.agentHost = agentHost;
	}

	public String getAgentHost() {
		return agentHost;
	}

	public void setAgentFile(String agentFile) {
		this.agentFile = agentFile;
	}

	public String getAgentFile() {
		return agentFile;
	}

	public void setAgentHostList(List agentHostList) {
		this.agentHostList = agentHostList;
	}

	public List getAgentHostList() {
		return agentHostList;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public boolean isShowTree() {
		return true;
	}

	public String getSelectionType() {
		return "multiple";
	}

	public void setAgentZipName(String agentZipName) {
		this.agentZipName = agentZipName;
	}

	public String getAgentZipName() {
		return agentZipName;
	}

    /**
     * The mapper is created on first use; with no extra arguments varargs passes an empty array,
     * so MessageFormat still runs and quote characters in the message text are treated as format
     * quoting.
     */
    private String getFormattedMesg(String input, Object... data) 
    {
        if (null==resMapper) 
        	resMapper =  new DatabaseProcedureMsg();
        	
        input = resMapper.getString(input);
        if (null!=data) 
        	input = MessageFormat.format(input, data);
        return input;
    }

    /**
     * Maps ARU id to readable platform name and is cached after the first build. If the query
     * fails, an empty Properties is returned and the query is tried again on the next call.
     */
    private Properties getVerbosePlatformNames() 
    {
    	if(null!=verbosePlatforms) return verbosePlatforms;
    	
    	verbosePlatforms = new Properties();
    	ArrayList list = null;
    	try 
    	{
			EMSecurityContext.getSecurityContext();
			list = ProvCommonDAO.getPlatformDetailsForAllPlatforms(EMSecurityContext.getConnection());
		}
    	catch (SQLException sqle) 
    	{
			m_log.severe("Unable to get Connection object ", sqle);
			verbosePlatforms = null;
			return new Properties();
		}

    	// Each entry maps an ARU id to its platform name; a repeated id keeps the last name.
    	for(java.util.Iterator i = list.iterator(); i.hasNext();)
    	{
    		PlatformDetails details = (PlatformDetails)i.next();
    		verbosePlatforms.setProperty(details.getAruID(), details.getPlatformName());
    	}
    	return verbosePlatforms;
    }
    
	public List<SelectItem> getPlatformList() 
	{
		// Values come from the platform directory map, cached in platformNames, and labels from
		// the verbose names; a key without a verbose name gets a null label, and order follows the
		// Properties key set, not sorting.
		List<SelectItem> retVal = new ArrayList<SelectItem>();
		
    	Properties nameProps = getVerbosePlatformNames();
		if(null == platformNames)
			platformNames = new DbProvCommonPlatform().getPlatformDirMap();
		
		for(Iterator i = platformNames.keySet().iterator(); i.hasNext();)
		{
			String thisKey = i.next().toString();
			retVal.add(new SelectItem(thisKey, nameProps.getProperty(thisKey)));
		}
		// For kfod the list is rebuilt from ARU_ID_KFOD_SUPPORTED_LIST: each entry is split on
		// commas and kept only with at least two parts, e.g. "x,y" gives value "x" labelled by x's
		// verbose name, while "x" alone is dropped; a missing property leaves the full list.
		if(uploadType.equals(UPLOAD_TYPE_KFOD)) {
			try
			{
				ProvAppMetadataProperty prop = DbProvCommonUtil.getStringProperty("DBPROV","DB_INIT","13.2.1.0.0","ARU_ID_KFOD_SUPPORTED_LIST");
				if(null != prop) {
					List<String> aruIdList = prop.getPropertyValueAsList();
					retVal = new ArrayList<SelectItem>();
					for(String aruId:aruIdList) {
						String []idPlatform = aruId.split(",");
						if(idPlatform.length >= 2) {
							retVal.add(new SelectItem(idPlatform[0], nameProps.getProperty(idPlatform[0])));
						}
					}
				}
			} catch(Exception e) {
				m_log.severe("Unable to get value of property ARU_ID_KFOD_SUPPORTED_LIST",e);
			}
		}
		return retVal;
	}

	public boolean isUploadFileDisabled() {
		// Recomputed on every read: disabled in file-control mode or while no agent host is
		// chosen.
		uploadFileDisabled = uploadMode.equals(FILE_CONTROL) || DbProvCommonUtil.isNullOrEmpty(agentHost);
		return this.uploadFileDisabled;
	}
	
	public void setUploadType(String uploadType) {
		this.uploadType = uploadType;
	}

	public String getUploadType() {
		return uploadType;
	}
}
