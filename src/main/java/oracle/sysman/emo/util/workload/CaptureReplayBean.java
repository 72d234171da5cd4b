/*
 * Backs the capture and replay home page: it supplies titles, navigation targets, overview bullets
 * and localized texts, and it tells whether a capture or replay is running on the target
 * connection. It keeps the current operation type and lazily creates one operation UI data source,
 * reused on later calls. The hide/show handler sends task toggles to that data source and section
 * toggles to the two flags in this bean. It overrides the base bean's capture query so that the
 * capture list holds only captures from the selected target that match the other target's database
 * version.
 */
package oracle.sysman.emo.util.workload;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rsc.workload.CaptureReplayMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.emSDK.svlt.PageInfo;

public class CaptureReplayBean extends CaptureReplayBaseBean
{    
    /**
     * Created on the first call to getCaptureReplayOperationBean and reused afterwards; until
     * then, hide/show events for tasks are dropped.
     */
    private CaptureReplayOperationUIDataSource m_captureReplayOperationBean = null;
    /**
     * Holds only values accepted by setOperationType, or null before one is accepted.
     */
    private String m_operationType;
    // hide/show states
    private boolean m_showActiveOperation = true;
    private boolean m_showCaptureHistory = false;
    
    public String getHomePageTitle()
    {
        return getPageTitle("TITLE_HOME");
    }

    public String getHomePageHeader()
    {
        return getPageHeader("TITLE_HOME");
    }

    /*
     * @see oracle.sysman.emo.util.workload.CaptureReplayBaseBean#getCopyWorkloadHomePageHeader()
     */
    @Override
    public String getCopyWorkloadHomePageHeader()
    {
	return getPageHeader("TEXT_COPY_CLIENT_WORKLOAD_OPERATION");
    }

    /*
     * @see oracle.sysman.emo.util.workload.CaptureReplayBaseBean#getDestination()
     */
    public String getDestination()
    {
        return "/console/database/workload/captureReplay";
    }

    public CaptureReplayOperationUIDataSource getCaptureReplayOperationBean(PageInfo pageInfo)
    {
    	HttpServletRequest request = pageInfo.getServletRequest();
    	// The context path is refreshed on every call because each request can carry its own, but
    	// the locale is set only when the data source is first built.
    	if ( m_captureReplayOperationBean != null )
    	{
    		m_captureReplayOperationBean.setContextPath(request.getContextPath());
    		return m_captureReplayOperationBean;
    	}
    	CaptureReplayOperationDataSource dataSource = new CaptureReplayOperationDataSource();
        if ( dataSource == null )
            return null;
        dataSource.setLocale(request.getLocale());
		m_captureReplayOperationBean = new CaptureReplayOperationUIDataSource(dataSource);
        m_captureReplayOperationBean.setContextPath(request.getContextPath());
        // Gives the data source a link back to this bean, so both share the same operation and
        // target state.
        m_captureReplayOperationBean.setCaptureReplayBean(this);
        return m_captureReplayOperationBean;
    }
    

    public String getOperationType() {
		return m_operationType;
	}

    public String getGoToTargetDest() 
    {
        // MessageFormat turns doubled quotes into single quotes and quoted braces into literal
        // braces, so the result is submitForm('form', true, { event: 'goto', operationType:
        // 'GO_TO_TARGET' }).
        return MessageFormat.format(CaptureReplayConstants.URL_GOTO_TASK, new Object[]{CaptureReplayConstants.OPERATION_TYPE_GO_TO_TARGET});
    }
    
	public boolean isCaptureActive() 
	{
		// A SQL failure is logged and reported as "no capture running", so the page still renders.
		try
		{
			return CaptureBean.isCaptureRunning(getTargetConnection());
		}
		catch (SQLException sqle)
		{
			s_logger.severe(sqle.getMessage(), sqle);
			return false;
		}
	}

	public boolean isReplayActive() 
	{
		// A SQL failure is logged and treated as "no replay running", just as in isCaptureActive.
		try
		{
			return ReplayBean.isReplayRunning(getTargetConnection());
		}
		catch (SQLException sqle)
		{
			s_logger.severe(sqle.getMessage(), sqle);
			return false;
		}
	}
	
	public void setOperationType(String operationType) 
	{
		// Values outside this list, null among them, are ignored and leave the current type
		// unchanged. OPERATION_TYPE_TRANSFER_WORKLOAD is not in the list.
		if ( CaptureReplayConstants.OPERATION_TYPE_CAPTURE.equals(operationType) ||
			 CaptureReplayConstants.OPERATION_TYPE_EXPORT_AWR.equals(operationType) ||
			 CaptureReplayConstants.OPERATION_TYPE_COPY_STAGE_CAPTURE.equals(operationType) ||
			 CaptureReplayConstants.OPERATION_TYPE_SET_UP_TEST_DATABASE.equals(operationType) ||
			 CaptureReplayConstants.OPERATION_TYPE_ISOLATE_TEST_DATABASE.equals(operationType) ||
			 CaptureReplayConstants.OPERATION_TYPE_PREPROCESS.equals(operationType) ||
			 CaptureReplayConstants.OPERATION_TYPE_COPY_STAGE_PREPROCESS.equals(operationType) ||
			 CaptureReplayConstants.OPERATION_TYPE_DEPLOY_CLIENTS.equals(operationType) ||
			 CaptureReplayConstants.OPERATION_TYPE_COPY_CLIENT_WORKLOAD.equals(operationType) ||
			 CaptureReplayConstants.OPERATION_TYPE_REPLAY.equals(operationType) ||
			 CaptureReplayConstants.OPERATION_TYPE_COPY_STAGE_REPLAY.equals(operationType) ||
			 CaptureReplayConstants.OPERATION_TYPE_ANALYZE_RESULTS.equals(operationType) ||
			 CaptureReplayConstants.OPERATION_TYPE_GO_TO_TARGET.equals(operationType) )
		{
			// if the operation has changed, clear the selected target
			if ( operationType != null && !operationType.equals(m_operationType) )
			{
				// A target chosen for one operation does not carry over to another. Selecting the
				// same type again keeps the target.
				setSelectedTarget(null);
			}
			m_operationType = operationType;
		}
	}

	public DataObjectList getOverviewItems()
	{
		// Builds eight rows in a fixed order, each keyed by PARAM_OVERVIEW_ITEM. A missing bullet
		// key makes getString throw MissingResourceException.
		ResourceBundle bundle = ResourceBundle.getBundle(CaptureReplayMsg.class.getName(), getLocale());
		ListDataObjectList overviewItems = new ListDataObjectList();
		overviewItems.addItem(new DictionaryData(CaptureReplayConstants.PARAM_OVERVIEW_ITEM, bundle.getString("OVERVIEW_BULLET_1")));
		overviewItems.addItem(new DictionaryData(CaptureReplayConstants.PARAM_OVERVIEW_ITEM, bundle.getString("OVERVIEW_BULLET_2")));
		overviewItems.addItem(new DictionaryData(CaptureReplayConstants.PARAM_OVERVIEW_ITEM, bundle.getString("OVERVIEW_BULLET_3")));
		overviewItems.addItem(new DictionaryData(CaptureReplayConstants.PARAM_OVERVIEW_ITEM, bundle.getString("OVERVIEW_BULLET_4")));
		overviewItems.addItem(new DictionaryData(CaptureReplayConstants.PARAM_OVERVIEW_ITEM, bundle.getString("OVERVIEW_BULLET_5")));
		overviewItems.addItem(new DictionaryData(CaptureReplayConstants.PARAM_OVERVIEW_ITEM, bundle.getString("OVERVIEW_BULLET_6")));
		overviewItems.addItem(new DictionaryData(CaptureReplayConstants.PARAM_OVERVIEW_ITEM, bundle.getString("OVERVIEW_BULLET_7")));
		overviewItems.addItem(new DictionaryData(CaptureReplayConstants.PARAM_OVERVIEW_ITEM, bundle.getString("OVERVIEW_BULLET_8")));
		return overviewItems;
	}

	@Override
	protected String getCapturesByTargetNameSQL() 
	{
		// Lists the captures of the target bound to parameters 1 and 2, newest first, with their
		// DBID as a number. Each start time is given the capture's recorded DBTIMEZONE, or the
		// target's timezone region if none was recorded. Only captures with a preprocess whose
		// version equals the DBVersion property of the target bound to parameters 3 and 4 are
		// kept.
		return
			"SELECT c.capture_id, TO_NUMBER(ca.attribute_value, 'FM9999999999999999') dbid, c.capture_name, c.capture_start, " +
				"FROM_TZ(CAST(c.capture_start AS TIMESTAMP), " +
						"NVL((SELECT a.attribute_value " +
							  "FROM mgmt_workload_capture_attrs a " +
							  "WHERE a.capture_id = c.capture_id AND " +
							         "a.attribute_name = 'DBTIMEZONE'), ts.timezone_region)) " +
			  "FROM mgmt_targets ts, " +
				   "mgmt_workload_captures c, " +
				   "mgmt_workload_capture_attrs ca " +
				"WHERE ts.target_name = ? AND " +
				      "ts.target_type = ? AND " +
				      "c.target_guid = ts.target_guid AND " +
				      "ca.capture_id = c.capture_id AND " +
					  "ca.attribute_name = 'DBID' AND " +
				      "c.capture_id IN (SELECT l.capture_id " +
									   "FROM mgmt_targets tc, " +
										    "mgmt_target_properties tp, " +
										    "mgmt_workload_locations l, " +
										    "mgmt_workload_preprocesses p " +
										   "WHERE tc.target_name = ? AND " +
										   		 "tc.target_type = ? AND " +
												 "tp.target_guid = tc.target_guid AND " +
												 "tp.property_name = 'DBVersion' AND " +
												 "p.location_id = l.location_id AND " +
												 "p.version = tp.property_value) " +
			  "ORDER BY c.capture_start DESC";
	}

	@Override
	protected void bindCapturesByTargetNameSQL(PreparedStatement stmt,
			String selectedTargetName, String selectedTargetType) throws SQLException 
	{
		// Parameters 1 and 2 are left to the superclass call; this method binds only the
		// version-check target.
		super.bindCapturesByTargetNameSQL(stmt, selectedTargetName, selectedTargetType);
		// The bean's own target is used when it is set, and the selected target otherwise. The
		// type on the next line follows the same rule.
		stmt.setString(3, getTargetName() == null ? selectedTargetName : getTargetName());
		stmt.setString(4, getTargetType() == null ? selectedTargetType : getTargetType());
	}

	@Override
	protected void addLocationDependentAttributes(PageInfo pageInfo, CapturedWorkloadBean capture) throws SQLException
	{
		// Adds the attributes a replay on this bean's target needs.
		ReplayBean.addReplayRequiredAttributes(pageInfo, capture, getTargetName(), getTargetType());
	}

	@Override
	public String getCopyWorkloadPageHeader() 
	{
		String msgID = null;
		// if the workload is being downloaded
		if ( "DOWNLOAD".equals(getTransferDirection()) )
		{
			msgID = getWorkloadTransferBean().isSourcePreferred() ? "TITLE_COPY_FROM_WORKLOAD_STAGING_AREA" : "TITLE_COPY_FROM_WORKLOAD_LOCATION";
		}
		// else the workload is copied to the staging area
		else
		{
			msgID = "TITLE_COPY_TO_WORKLOAD_STAGING_AREA";
		}
		return ResourceBundle.getBundle(CaptureReplayMsg.class.getName(), getLocale()).getString("TITLE_COPY_WORKLOAD_TO_REPLAY_CLIENT_HOST");
	}

	@Override
	public String getWhyCopyWorkload() 
	{
        ResourceBundle bundle = ResourceBundle.getBundle(CaptureReplayMsg.class.getName(), getLocale());
        // The localized name of the client host location is put into the {0} placeholder of the
        // explanation.
        return MessageFormat.format(bundle.getString("WHY_DOWNLOAD_WORKLOAD_TO_REPLAY_CLIENTS"), bundle.getString("REPLAY_CLIENT_HOST_WORKLOAD_LOCATION"));
	}

	@Override
	public boolean isAwrNotExported() 
	{
		// Always false.
		return false;
	}

	@Override
	public String getDestinationLocationHeader() 
	{
		return ResourceBundle.getBundle(CaptureReplayMsg.class.getName(), getLocale()).getString("REPLAY_CLIENT_HOST_WORKLOAD_LOCATION");
	}

	@Override
	public String getDestinationHostTypeFormatted()
	{
		return ResourceBundle.getBundle(CaptureReplayMsg.class.getName(), getLocale()).getString("REPLAY_CLIENT_HOST");
	}

    public String getDeployReplayClientDest()
    {
        return getDeployComponentUrl("replay_client");
    }

    @Override
	public String getSelectCaptureInstruction() 
	{
		// if we're deploying the clients, use the capture selection instruction
		if ( CaptureReplayConstants.OPERATION_TYPE_DEPLOY_CLIENTS.equals(getOperationType()) )
		{
	        ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), this.getLocale());
	        return workloadBundle.getString("SELECT_CAPTURE_INSTRUCTION");
		}
		// else if we're copying the workload to the clients, use the copy instruction
		else if ( CaptureReplayConstants.OPERATION_TYPE_COPY_CLIENT_WORKLOAD.equals(getOperationType()) )
		{
	        ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), this.getLocale());
	        return workloadBundle.getString("SELECT_CAPTURE_TO_COPY_TO_CLIENTS_INSTRUCTION");
		}
		// else use default
		else
		{
			return super.getSelectCaptureInstruction();
		}
	}

	/*
	 * Handles the hide/show events.
	 * 
	 * @param   source  a String representation of the source component
	 * @param   show    a boolean indicating the show/hide state. A value of true sets
	 *                  the mode to show; a value of false sets it to hide
	 */
    public void handleHideShow(String source, boolean show)
    {
        // A null source and any unknown id are ignored.
        if (source == null)
            return;
        // Every task toggle shares this prefix and is passed on whole, so the operation data
        // source can tell its tasks apart.
        if (source.startsWith("hideShowTask"))
        {
            if (m_captureReplayOperationBean != null)
            	m_captureReplayOperationBean.setTaskShown(source, show);
        }
        else if (CaptureReplayConstants.HIDE_SHOW_ACTIVE_OPERATION_ID.equals(source))
        {
            setShowActiveOperation(show);
        }
        else if (CaptureReplayConstants.HIDE_SHOW_CAPTURE_HISTORY_ID.equals(source))
        {
            setShowCaptureHistory(show);
        }
    }

    /*
	 * @return the showActiveOperation
	 */
	public boolean isShowActiveOperation() 
	{
		return m_showActiveOperation;
	}

	/**
	 * @param showActiveOperation the showActiveOperation to set
	 */
	public void setShowActiveOperation(boolean showActiveOperation) 
	{
		m_showActiveOperation = showActiveOperation;
	}

	/**
	 * @return the showCaptureHistory
	 */
	public boolean isShowCaptureHistory() 
	{
		return m_showCaptureHistory;
	}

	/**
	 * @param showCaptureHistory the showCaptureHistory to set
	 */
	public void setShowCaptureHistory(boolean showCaptureHistory) 
	{
		m_showCaptureHistory = showCaptureHistory;
	}
 }
