package oracle.sysman.db.adm.stg;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.StorageClauseNLS;
import oracle.sysman.emo.adm.StorageClauseUINLS;
import oracle.sysman.emo.adm.storage.datafile.Datafile;
import oracle.sysman.emo.adm.storage.tablespace.SegmentExtentsBean;
import oracle.sysman.emo.adm.storage.tablespace.ShowSegmentsBean;
import oracle.sysman.emo.adm.storage.tablespace.TSDatafiles;
import oracle.sysman.emo.adm.storage.tablespace.TSDatafilesUIBean;
import oracle.sysman.emo.adm.storage.tablespace.TSDatafilesUIDataSource;
import oracle.sysman.emo.adm.storage.tablespace.TSExtentMgmt;
import oracle.sysman.emo.adm.storage.tablespace.TSExtentMgmtUI;
import oracle.sysman.emo.adm.storage.tablespace.TSOccupantMoveBean;
import oracle.sysman.emo.adm.storage.tablespace.TSOccupants;
import oracle.sysman.emo.adm.storage.tablespace.TSOccupantsUIBean;
import oracle.sysman.emo.adm.storage.tablespace.TSOccupantsUIDataSource;
import oracle.sysman.emo.adm.storage.tablespace.TSStorage;
import oracle.sysman.emo.adm.storage.tablespace.TSStorageUI;
import oracle.sysman.emo.adm.storage.tablespace.Tablespace;
import oracle.sysman.emo.adm.storage.tablespace.TablespaceUI;

/**
 * Controller for the tablespace pages. Each bean getter below looks up its bean under a fixed
 * cache key and builds it only on a miss, so repeated calls on a page return the same object.
 */
public class TablespaceController extends StorageObjectController {

	
	/**
	 * Stores a link to the ASM page for the selected datafile in the "asmDiskgroupLink" request
	 * attribute. On 11g or later it links to the file properties page of the datafile at
	 * selectedIndex. Otherwise it links to the disk group edit page, and selectedIndex is not
	 * used.
	 */
	private void setAsmPageAttributes(PageInfo pageInfo, int selectedIndex)
	{
		
		HttpServletRequest   request           = pageInfo.getServletRequest();		
		
    	String targetName = request.getParameter("target");
    	String targetType = request.getParameter("type");

		String asmTarget = getDatafilesBean(pageInfo).getAsmTargetName(this.getRepositoryConnection(pageInfo, false), targetName, targetType);
		String url = "";
		HashMap osmProp = new HashMap();
		HashMap osmEvent = new HashMap();
		
		if (isVersionGte11gTB(pageInfo)) {
			// Called with the same index before that datafile is fetched, so the values read from
			// it below come after this call.
			getDatafilesBean(pageInfo).intAsmFileProp(selectedIndex, getTablespaceBean(pageInfo));
			Datafile bean = getDatafilesBean(pageInfo).getDatafileObjectAt(selectedIndex);
			osmProp.put("target", targetName);
			osmProp.put("type", targetType);
			osmProp.put("osmTarget", asmTarget);
			osmProp.put("oname", bean.getDiskgroupName());
			osmProp.put("fileNum", bean.getFileNumber());
			osmProp.put("mname", bean.getFileName());
			osmProp.put("otype", bean.getFileType());
			
			osmEvent.put("event", "fileProp");
			url = request.getContextPath()+"/console/database/osm/asmFiles";
			HashMap cancelProp = new HashMap();
			// Carries the current object, selected row, event and cancel URL into the cancel link,
			// so cancelling reopens the tablespace page in the same state.
			cancelProp.put("oname", request.getParameter("oname"));
			cancelProp.put("otype", request.getParameter("otype"));
			cancelProp.put("datafilesTable:selected", request.getParameter("datafilesTable:selected"));
			cancelProp.put("event", request.getParameter("event"));
			cancelProp.put("event", request.getParameter("event"));
			cancelProp.put("cancelURL", request.getParameter("cancelURL"));
			String cancelUrl = URLUtil.getURL(request.getContextPath()+"/console/database/storage/tablespace", pageInfo.getProperties(), cancelProp, true);
			osmProp.put("cancelURL", cancelUrl);
		}
		else {
			// Here the ASM target itself is the page target, typed "osm_instance". The disk group
			// comes from the single datafile bean, not the datafile list.
			osmProp.put("target", asmTarget);
			osmProp.put("type", "osm_instance");
			osmProp.put("oname", getDatafileBean(pageInfo).getDiskgroupName());
			osmEvent.put("event", "edit");
			url = request.getContextPath()+"/console/database/osm/diskGroup";
		}
		
		String asmDiskgroupLink = URLUtil.getURL(url, osmProp, osmEvent, true);
		
		request.setAttribute("asmDiskgroupLink", asmDiskgroupLink);

	}

    /**
     * Built from the tablespace bean on first use and cached under "tsDatafiles". Later calls
     * return the cached list even if the tablespace bean is replaced.
     */
    protected TSDatafiles getDatafilesBean(PageInfo pageInfo )
    {
        HttpServletRequest   request           = pageInfo.getServletRequest();
        TSDatafiles          tsDatafiles       = (TSDatafiles)getCachedObject( pageInfo, "tsDatafiles" );
        
        // don't re-create the object if it is already there
        if ( tsDatafiles == null )
        {
            tsDatafiles = getTablespaceBean(pageInfo).getTSDatafiles( );
            setCachedObject(pageInfo, "tsDatafiles",  tsDatafiles );
            
            String event = request.getParameter("event");
                  
        }
        return tsDatafiles;
    }

    protected TSStorage getTSStorageBean( PageInfo pageInfo )
    {
        HttpServletRequest   request           = pageInfo.getServletRequest();
        TSStorage            tsStorage         = (TSStorage)getCachedObject( pageInfo, "tsStorage" );

        // don't re-create the object if it is already there
        if ( tsStorage == null )
        {
            tsStorage = getTablespaceBean(pageInfo).getTSStorage( );
            setCachedObject( pageInfo, "tsStorage",  tsStorage );
        }
        return tsStorage;
    }

    protected TSExtentMgmt getExtentMgmtBean( PageInfo pageInfo )
    {
        HttpServletRequest   request           = pageInfo.getServletRequest();
        TSExtentMgmt         extentMgmt        = (TSExtentMgmt)getCachedObject( pageInfo, "extentMgmt" );

        // don't re-create the object if it is already there
        if ( extentMgmt == null )
        {
            extentMgmt = getTablespaceBean(pageInfo).getTSStorage( ).getExtentMgmt();
            setCachedObject( pageInfo, "extentMgmt",  extentMgmt );
        }
        return extentMgmt;
    }

    protected StorageClauseNLS getStorageClauseBean( PageInfo pageInfo )
    {
        HttpServletRequest   request           = pageInfo.getServletRequest();
        
        StorageClauseNLS     storageClause     = (StorageClauseNLS)getCachedObject( pageInfo, "storageClause" );

        // don't re-create the object if it is already there
        if ( storageClause == null )
        {
            storageClause = getTablespaceBean(pageInfo).getTSStorage().getStorageClause();
            // The client locale is set only when the bean is first built. A later request in
            // another locale still gets the first locale.
            storageClause.setLocale( NLSUtil.getClientLocale( request ) );
            setCachedObject( pageInfo, "storageClause",  storageClause );
        }

        return storageClause;
    }

    protected TablespaceUI getGeneralPageUIBean( PageInfo pageInfo )
    {
        HttpServletRequest   request           = pageInfo.getServletRequest();
        TablespaceUI     generalPageUI = (TablespaceUI)getCachedObject( pageInfo, "generalPageUI" );

        // don't re-create the object if it is already there
        if ( generalPageUI == null )
        {
            generalPageUI = getTablespaceBean(pageInfo).getTablespaceUI();
            setCachedObject( pageInfo, "generalPageUI",  generalPageUI );
        }

        return generalPageUI;
    }
    
    protected TSExtentMgmtUI getExtentMgmtUIBean( PageInfo pageInfo )
    {
        HttpServletRequest   request           = pageInfo.getServletRequest();
        TSExtentMgmtUI       tsExtentMgmtUI    = (TSExtentMgmtUI)getCachedObject( pageInfo, "tsExtentMgmtUI" );

        // don't re-create the object if it is already there
        if ( tsExtentMgmtUI == null )
        {
            // Built from the cached extent management bean, so the UI wraps the same instance that
            // getExtentMgmtBean returns.
            TSExtentMgmt extentMgmtBean = getExtentMgmtBean( pageInfo );
            tsExtentMgmtUI = extentMgmtBean.getTSExtentMgmtUI();
            setCachedObject( pageInfo, "tsExtentMgmgUI", tsExtentMgmtUI );
        }

        return tsExtentMgmtUI;
    }

    protected StorageClauseUINLS getStorageClauseUIBean( PageInfo pageInfo )
    {
        HttpServletRequest   request           = pageInfo.getServletRequest();
        StorageClauseUINLS   storageClauseUI   = (StorageClauseUINLS)getCachedObject( pageInfo, "storageClauseUI" );

        // don't re-create the object if it is already there
        if ( storageClauseUI == null )
        {
            StorageClauseNLS storageClauseBean = getStorageClauseBean( pageInfo );
            storageClauseUI = storageClauseBean.getStorageClauseUI();
            setCachedObject( pageInfo, "storageClauseUI", storageClauseUI );
        }

        return storageClauseUI;
    }

    protected TSStorageUI getTSStorageUIBean( PageInfo pageInfo )
    {
        HttpServletRequest   request           = pageInfo.getServletRequest();
        TSStorageUI          tsStorageUI       = (TSStorageUI)getCachedObject( pageInfo, "tsStorageUI" );

        // don't re-create the object if it is already there
        if ( tsStorageUI == null )
        {
            TSStorage tsStorageBean = getTSStorageBean( pageInfo );
            tsStorageUI = tsStorageBean.getTSStorageUI();
            setCachedObject( pageInfo, "tsStorageUI", tsStorageUI );
        }

        return tsStorageUI;
    }

    /**
     * viewMode, the create mode and the ASM target are fixed when the bean is first built. Later
     * calls with a different viewMode get the cached bean unchanged.
     */
    protected TSDatafilesUIBean getTSDatafilesUIBean( PageInfo pageInfo, boolean viewMode )
    {
        HttpServletRequest      request              = pageInfo.getServletRequest();
        
        // get the target and its type
    	String targetName = request.getParameter("target");
    	String targetType = request.getParameter("type");
        
        TSDatafilesUIBean tsDatafilesUIBean = (TSDatafilesUIBean)getCachedObject( pageInfo, "tsDatafilesUI" );

        // don't re-create the object if it is already there
        if ( tsDatafilesUIBean == null )
        {
        	// Create mode is read from the tablespace bean at build time, not from the request.
        	boolean createMode = getTablespaceBean(pageInfo).isCreating();
            TSDatafilesUIDataSource tsDatafilesUIDataSource =  new TSDatafilesUIDataSource(
                    getDatafilesBean(pageInfo).getDatafilesUIDataSource(), viewMode, createMode);
            
            tsDatafilesUIDataSource.setLocale( request.getLocale() );
            tsDatafilesUIDataSource.setRequest( request );
            tsDatafilesUIDataSource.setVersionGte11gTB(isVersionGte11gTB(pageInfo));
            
    		// Looks up the ASM target through the repository connection once per bean build.
    		String asmTarget = getDatafilesBean(pageInfo).getAsmTargetName(this.getRepositoryConnection(pageInfo, false), targetName, targetType);
    		tsDatafilesUIDataSource.setOsmTarget(asmTarget);

            tsDatafilesUIBean = new TSDatafilesUIBean( tsDatafilesUIDataSource );
            
            setCachedObject( pageInfo, "tsDatafilesUI", tsDatafilesUIBean );
        }
        else
        {
            // On a cache hit only the table's request is replaced, so it reads the current
            // request's parameters.
            tsDatafilesUIBean.getDatafilesTable().setRequest(request);
        }

        return tsDatafilesUIBean;
    }

    /**
     * Unlike the other beans, this one is cached through the request-based cache under this
     * controller's class name. The request-only overload below reads the same key.
     */
    protected TSOccupantMoveBean getOccupantMoveBean(PageInfo pageInfo) {
    	HttpServletRequest request = pageInfo.getServletRequest();
    	TSOccupantMoveBean occupantMoveBean = (TSOccupantMoveBean)getCachedObject(request, "occupantMoveBean");
    	
        if (occupantMoveBean == null) {
            occupantMoveBean = new TSOccupantMoveBean(request.getLocale());
            Tablespace ts = getTablespaceBean(pageInfo);
            occupantMoveBean.setTargetName(ts.getTargetName());
            occupantMoveBean.setTargetType(ts.getTargetType());
            occupantMoveBean.setSourceTablespace(ts.getName());
            // The servlet context and class name are passed so that
            // getOccupantMoveBean(HttpServletRequest) finds this instance.
            setCachedObject(request.getSession().getServletContext(), request, this.getClass().getName(), "occupantMoveBean", occupantMoveBean);
        }

    	return occupantMoveBean;
    }
    
    /**
     * Never creates the bean, so it returns null until the PageInfo overload has run.
     */
    protected TSOccupantMoveBean getOccupantMoveBean(HttpServletRequest request) {
    	return (TSOccupantMoveBean)getCachedObject(request, "occupantMoveBean");
    }
    
    protected TSOccupants getOccupantsBean( PageInfo pageInfo )
    {
        HttpServletRequest   request           = pageInfo.getServletRequest();
        TSOccupants          tsOccupants       = (TSOccupants)getCachedObject( pageInfo, "tsOccupants" );

        // don't re-create the object if it is already there
        if ( tsOccupants == null )
        {
            tsOccupants = getTablespaceBean(pageInfo).getTSOccupants( );
            setCachedObject( pageInfo, "tsOccupants",  tsOccupants );
            
            String event = request.getParameter("event");
                  
        }

        return tsOccupants;
    }

    protected TSOccupantsUIBean getTSOccupantsUIBean( PageInfo pageInfo, boolean viewMode )
    {
        HttpServletRequest   request        = pageInfo.getServletRequest();
        TSOccupantsUIBean    tsOccupantsUIBean    = (TSOccupantsUIBean)getCachedObject( pageInfo, "tsOccupantsUI" );

        // don't re-create the object if it is already there
        if ( tsOccupantsUIBean == null )
        {
            TSOccupantsUIDataSource tsOccupantsUIDataSource =  new TSOccupantsUIDataSource(
                    getOccupantsBean(pageInfo).getOccupantsUIDataSource(), request.getContextPath());
            tsOccupantsUIBean = new TSOccupantsUIBean( tsOccupantsUIDataSource );
            setCachedObject( pageInfo, "tsOccupantsUI", tsOccupantsUIBean );
        }

        return tsOccupantsUIBean;
    }

    // Provides the job schedule bean of the occupant move bean
    protected Object getScheduleBean(PageInfo pageInfo){
        // Creates and caches the occupant move bean if it is not there yet.
        Object SchedBean = getOccupantMoveBean(pageInfo).getJobScheduleBean();
        return SchedBean;
    }
    
    /**
     * Unlike the other getters, this one stores the bean again on every call, hit or miss.
     */
    protected ShowSegmentsBean getShowSegmentsBean(PageInfo pageInfo)
    {
        HttpServletRequest request           = pageInfo.getServletRequest();
        ShowSegmentsBean    showSegmentsBean = (ShowSegmentsBean)getCachedObject( pageInfo, "showSegmentsBean" );

        // don't re-create the object if it is already there
        if ( showSegmentsBean == null )
            showSegmentsBean = new ShowSegmentsBean();
        setCachedObject( pageInfo, "showSegmentsBean", showSegmentsBean );

        CacheManager cm = (CacheManager)ServiceUtil.getService(pageInfo.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
        HttpSession session = pageInfo.getServletRequest().getSession(true);
        // Also placed in the session cache under "showSegmentsGraph" with the shared expiration
        // time, so readers of that session key see this same bean.
        cm.setCachedObject(session, "showSegmentsGraph", showSegmentsBean, RootController.CACHE_EXPIRATION_TIME);

        return showSegmentsBean;
    }

    protected SegmentExtentsBean getSegmentExtentsBean(PageInfo pageInfo)
    {
        HttpServletRequest request           = pageInfo.getServletRequest();
        SegmentExtentsBean segmentExtentsBean = (SegmentExtentsBean)getCachedObject( pageInfo, "segmentExtentsBean" );

        // don't re-create the object if it is already there
        if ( segmentExtentsBean == null )
            segmentExtentsBean = new SegmentExtentsBean();
        setCachedObject( pageInfo, "segmentExtentsBean", segmentExtentsBean );

        return segmentExtentsBean;
    }



    /**
     * The event value is a two-character prefix followed by the node ID. The event must be at
     * least two characters long. For example, a prefix plus "17" gives node "17".
     */
    protected String doTSMapEvent(PageInfo pageInfo)
    {
        HttpServletRequest request           = pageInfo.getServletRequest();
        String    eventName        = request.getParameter("event");
        String    nodeID           = eventName.substring(2);  // skip 2 characters
        ShowSegmentsBean    showSegmentsBean = getShowSegmentsBean(pageInfo);
        if ( nodeID != null )
        {
            Hashtable msgTable = new Hashtable();
            showSegmentsBean.nodeClickedOn(nodeID, msgTable);

            // Only adds the information message when the bean reported something. "titleText" is
            // added after the size check, so it never counts as a message.
            if ( msgTable.size() > 0 )
            {
                ResourceBundle rb =  NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                msgTable.put("titleText", rb.getString("INFORMATION"));
                request.setAttribute("info", msgTable);
            }
        }

        return "/database/storage/tablespace/showSegments";
    }


    /**
     * The event is a five-character prefix followed by a decimal row index. For example, a prefix
     * plus "3" highlights the extents of row 3. A non-numeric rest throws NumberFormatException.
     */
    protected String doTSMapHighlightExtents(PageInfo pageInfo)
    {
        HttpServletRequest request           = pageInfo.getServletRequest();
        String    eventName        = request.getParameter("event");
        String    rowID           = eventName.substring(5);  // skip 5 characters
        if ( rowID != null )
        {
            int selIdx  = Integer.parseInt(rowID);
            ShowSegmentsBean    showSegmentsBean = getShowSegmentsBean(pageInfo);
            showSegmentsBean.highlightExtents(selIdx);
        }
        return "/database/storage/tablespace/showSegments";
    }

    /**
     * The event is a seven-character prefix followed by a decimal row index, which selects the
     * segment whose extents are loaded.
     */
    protected String doShowSegmentExtents(PageInfo pageInfo)
    {
        HttpServletRequest request           = pageInfo.getServletRequest();
        String    eventName        = request.getParameter("event");
        String    rowID           = eventName.substring(7);  // skip 7 characters
        if ( rowID != null )
        {
            int selIdx = Integer.parseInt(rowID);
            ShowSegmentsBean    showSegmentsBean = getShowSegmentsBean(pageInfo);
            SegmentExtentsBean segmentExtentsBean = getSegmentExtentsBean(pageInfo);
            Hashtable errors = new Hashtable();
            segmentExtentsBean.init(getEMConnection(pageInfo),
                                    NLSUtil.getClientLocale(request),
                                    request.getContextPath(),
                                    showSegmentsBean.getTablespace(),
                                    showSegmentsBean.getIsDict(),
                                    showSegmentsBean.getNumExtents(selIdx),
                                    showSegmentsBean.getSegmentName(selIdx),
                                    showSegmentsBean.getFNO(selIdx),
                                    showSegmentsBean.getBNO(selIdx),
                                    errors);
            // Set before the error check, so the attribute is present whichever page is returned.
            request.setAttribute("pageDestination", request.getContextPath()+"/console/database/storage/tablespace");
            // On a SQL error, stays on the segments page with the errors shown. Otherwise it goes
            // to the extents page.
            if ( errors.size() > 0 )
            {
                ResourceBundle rb =  NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                errors.put("titleText", rb.getString("SQL_ERROR"));
                request.setAttribute("errors", errors);
                return "/database/storage/tablespace/showSegments";
            }
            else return "/database/storage/tablespace/showSegmentExtents";
        }
        return "/database/storage/tablespace/showSegments";
    }

    /**
     * The filter parameters are passed as they arrive and may be null when absent. Errors come
     * back in the table passed in, not as an exception.
     */
    protected String doSearchSegments(PageInfo pageInfo)
    {
        HttpServletRequest request           = pageInfo.getServletRequest();
        ShowSegmentsBean    showSegmentsBean = getShowSegmentsBean(pageInfo);
        Hashtable errors = new Hashtable(); // collects the errors, if any
        showSegmentsBean.filterSegments(getEMConnection(pageInfo),
                                        errors,
                                        request.getParameter("nameFilter"),
                                        request.getParameter("typeFilter"),
                                        request.getParameter("sizeFilter"),
                                        request.getParameter("extentsFilter"));

        // if there were errors, pass them up through the request in the "errors" attribute
        if ( errors.size() > 0 )
        {
            ResourceBundle rb =  NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            errors.put("titleText", rb.getString("SQL_ERROR"));
            request.setAttribute("errors", errors);
        }

        return "/database/storage/tablespace/showSegments";
    }


    /**
     * Returns the process table object. This object is stored in the cache.
     */
    protected Hashtable getProcessTable(PageInfo pageInfo)
    {
        // Created empty on first use, so every caller on the page shares one table.
        Hashtable processTable = (Hashtable)getCachedObject( pageInfo, "processTable" );
        if ( processTable == null )
        {
            processTable = new Hashtable();
            setCachedObject( pageInfo, "processTable", processTable );
        }

        return processTable;
    }


}
