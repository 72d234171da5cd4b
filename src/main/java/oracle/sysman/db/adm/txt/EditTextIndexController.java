/*
 * Drives the text-index edit screens (general, datastore and sync pages, plus a partition picker)
 * and returns the page path to render for each event. onEvent dispatches on the event name. It
 * copies submitted form values into the current attributes of a cached TextIndexAdminObject,
 * validates and commits them on apply, or restores them from the original attributes on revert.
 * setRequestAttributes then exposes those attributes and display flags to the JSP. The edit bean
 * is cached under "TextIndexAdminObject_<user>_<index>", the partition list under
 * "EditIndexPartitionList_<user>_<index>" and the health list under "HEALTH_BEAN". getBean picks
 * which of these to return from the request's "event" parameter, not from onEvent's argument, so
 * most helpers rely on that parameter.
 */
package oracle.sysman.db.adm.txt;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.SingleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.targetData.TargetUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.txt.EditIndexPartitionList;
import oracle.sysman.emo.txt.TextCommandHandler;
import oracle.sysman.emo.txt.TextIndexAdminObject;
import oracle.sysman.emo.txt.TextIndexAttributes;
import oracle.sysman.emo.txt.TextIndexHealthList;

// class for controlling the 'edit index' operation
public class EditTextIndexController  extends DBController
{
	/**
	 * Each edit page is paired with the event that leads to it, and getBackURL uses this pairing
	 * in reverse to rebuild the event for a given page.
	 */
	private final static String EDIT_TEXT_GEN_PAGE = "/database/txt/editTextGen";
	private final static String EDIT_TEXT_GEN_EVENT = "editTextGen";

	private final static String EDIT_TEXT_DS_PAGE = "/database/txt/editTextDS";
	private final static String EDIT_TEXT_DS_EVENT = "editTextDS";

	private final static String EDIT_TEXT_SYN_PAGE = "/database/txt/editTextSyn";
	private final static String EDIT_TEXT_SYN_EVENT = "editTextSyn";

	private final static String PARTITION_LIST_PAGE = "/database/txt/partitions";
	private final static String PARTITION_LIST_EVENT = "partitions";

	private final static String SHOW_SQL_EVENT = "showSql";
	private final static String FINISH_SHOW_SQL_EVENT = "finishShowSql";

	private final static String CONTINUE_EVENT = "continue";
	private final static String CANCEL_EVENT = "cancel";
	private final static String APPLY_EVENT = "applyChanges";
	private final static String REVERT_EVENT = "revertChanges";
	private final static Log4jLogger s_log = Log4jLogger.getInstance("emo.txt.querylog");


	/**
	 * Returns the path of the page to render. Edit events first save the posted form into the
	 * cached edit bean, so moving between tabs keeps unsaved changes.
	 */
	protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String sourcePage = request.getParameter("pageName");
		// When arriving from the health page, the cached edit objects are dropped so the chosen
		// index is reloaded from the database instead of reusing an earlier edit session. These
		// keys must match the ones built in getEditBean and getPartitionList.
		if(sourcePage!=null && sourcePage.equals("/database/txt/textHealthPage"))
		{
			// If the form did not post the original index name, it is taken from the selected row
			// of the health table.
			String indexNameOrig = request.getParameter("indexNameOrig");
			if(indexNameOrig == null)
				indexNameOrig = getIndexName(pageInfo);
			removeCachedObject(pageInfo,"mainEmoBean");
			removeCachedObject(pageInfo,"defaultBean");
			removeCachedObject(pageInfo,"objectBean");
			removeCachedObject(pageInfo,"EditIndexPartitionList_" + getEMConnection(pageInfo).getUsername()+ "_"+ indexNameOrig );
			removeCachedObject(pageInfo,"TextIndexAdminObject_" + getEMConnection(pageInfo).getUsername() + "_"+indexNameOrig);
		}

		if(event.equals(EDIT_TEXT_GEN_EVENT))
		{
			// Errors returned by onSubmitForm are ignored here; only APPLY_EVENT acts on them.
			onSubmitForm(pageInfo);
			return EDIT_TEXT_GEN_PAGE;
		}

		// The partition comes from the selected row of the partitions table, or otherwise from the
		// "partitionName" parameter. Its attributes are loaded only when a non-empty name is
		// found; either way the general page is shown.
		if(event.equals(CONTINUE_EVENT))
		{
//first get the partition name
			String partitionName = getPartitionName(pageInfo);
			if(partitionName==null || partitionName.equals("")) 
				partitionName = request.getParameter("partitionName");
			if(partitionName != null && (! partitionName.equals("")))
			{
				System.out.println("partitionName " + partitionName);
				TextIndexAdminObject admObj = (TextIndexAdminObject)getBean(pageInfo);
				// A null bean means getEditBean already failed and stored the database error in
				// the request.
				if(admObj == null)
					return EDIT_TEXT_GEN_PAGE;
				TextIndexAttributes currAttr = (TextIndexAttributes)admObj.getCurrentAttributes();
				TextIndexAttributes origAttr = (TextIndexAttributes)admObj.getOriginalAttributes();			
				TextCommandHandler handler = TextCommandHandler.getInstance();
				// Failures while loading the partition's attributes are reported through the errors
				// request attribute; the general page is still shown with whatever attributes the
				// admin object already holds.
				try
				{
					// Loads the chosen partition's attributes into the admin object, so the
					// general page then shows that partition.
					handler.setPartitionAttributes(getEMConnection(pageInfo),partitionName,admObj);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					dbErrorSetup(request, ex);
				}
			}
			
			return EDIT_TEXT_GEN_PAGE;
		}

		if(event.equals(EDIT_TEXT_DS_EVENT))
		{
			onSubmitForm(pageInfo);
			return EDIT_TEXT_DS_PAGE;
		}

		if(event.equals(EDIT_TEXT_SYN_EVENT))
		{
			onSubmitForm(pageInfo);
			// Runs after onSubmitForm, so the sync checkboxes and flags reflect the values just
			// posted.
			setSynPageAttributes(pageInfo);
			return EDIT_TEXT_SYN_PAGE;
		}
	
		if(event.equals(SHOW_SQL_EVENT))
		{
			// Pending edits are saved first, so the superclass's show-SQL handling sees the latest
			// attributes.
			onSubmitForm(pageInfo);
			return super.onEvent(event, pageInfo);
		}
		if(event.equals(FINISH_SHOW_SQL_EVENT))
		{
			// The superclass handles the event, but its returned page is discarded in favour of
			// the page named by "pageName", i.e. the page that asked for the SQL.
			super.onEvent(event, pageInfo);
			return request.getParameter("pageName"); 
		}
		if(event.equals(PARTITION_LIST_EVENT))
		{
			// The partition list itself is built later, when setRequestAttributes calls getBean
			// for this page.
			return PARTITION_LIST_PAGE;
		}
		if(event.equals(APPLY_EVENT))
		{
			TextIndexAdminObject admObj = (TextIndexAdminObject)getBean(pageInfo);
			if(admObj == null)
				return request.getParameter("pageName");
			TextIndexAttributes attrCurr = (TextIndexAttributes) admObj.getCurrentAttributes();
			
			// Conversion errors from binding the form land in this table, and validate adds its
			// own. Changes are committed only when the table stays empty; in both cases the same
			// page is shown again.
			Hashtable errors = onSubmitForm(pageInfo);
			
			//validate the current attributes
			attrCurr.validate(errors,request);
						
			// apply changes
			String pageName = request.getParameter("pageName");
			
			if(errors != null && (! errors.isEmpty()))
			{
				errorsSetup(errors, request,true);
			}
			else
			{
				onApplyEditParams(pageInfo);
			}
			return pageName;	
		}

		if(event.equals(REVERT_EVENT))
		{
			return onRevertChanges(pageInfo);
		}

		if(event.equals(CANCEL_EVENT))
		{
			return onCancel(pageInfo);
		}

		// Any event not named above is handled entirely by the superclass.
		return super.onEvent(event, pageInfo);
	}
	
	/**
	 * Returns the bean that belongs to the current event: the edit bean,
	 * the health bean or the partition list.
	 */
	protected Object getBean(PageInfo pageInfo)
	{

		// The choice depends on the "event" request parameter, so a caller whose request carries a
		// different event gets a different kind of bean.
		HttpServletRequest request = pageInfo.getServletRequest();
		String event = request.getParameter("event");

		if( event != null)
		{
			if(event.equals(EDIT_TEXT_GEN_EVENT)
					|| event.equals(EDIT_TEXT_DS_EVENT)
					|| event.equals(EDIT_TEXT_SYN_EVENT)
					|| event.equals(APPLY_EVENT)
					|| event.equals(CONTINUE_EVENT)
					|| event.equals(REVERT_EVENT))
			{
				// Edit events fall back to the health-table selection when "indexNameOrig" is
				// absent.
				String indexName = request.getParameter("indexNameOrig");
				if(indexName == null)
				{
					indexName = getIndexName(pageInfo);
				}
				
				return getEditBean(pageInfo, indexName);
			}
			else if(event.equals(SHOW_SQL_EVENT) || event.equals(FINISH_SHOW_SQL_EVENT))
			{
				// Unlike the edit events, the show-SQL events use "indexNameOrig" as posted, with
				// no health-table fallback.
				String indexName = request.getParameter("indexNameOrig");
				
				return getEditBean(pageInfo, indexName);
			}
			else if(event.equals(CANCEL_EVENT)){
				return getHealthBean(pageInfo);
			} 
			else if(event.equals(PARTITION_LIST_EVENT))
			{
				// The owner is used only when the partition list is not yet cached.
				String indexName = request.getParameter("indexNameOrig");
				String owner = request.getParameter("owner");
				return getPartitionList(pageInfo, indexName, owner);
			}
			else
			{
				return super.getBean(pageInfo);
			}
		}
		else
		{
			return super.getBean(pageInfo);
		}
	}
	
	/**
	 * Returns the cached edit bean for this user and index, for example key
	 * "TextIndexAdminObject_U1_IDX1". On a cache miss it builds a new bean with the same index
	 * name and owner on both current and original attributes, then fills it from the database. On
	 * any exception it sets the errors attribute and returns null. A failed load is never cached,
	 * so the next request tries again.
	 */
	public TextIndexAdminObject getEditBean(PageInfo pageInfo, String indexName)
	{
		try
		{			
			HttpServletRequest request = pageInfo.getServletRequest();
			TextIndexAdminObject editBean =   (TextIndexAdminObject)
								getCachedObject(pageInfo,
								"TextIndexAdminObject_" +
								getEMConnection(pageInfo).getUsername() +
								"_"+indexName);
			if(editBean == null)
			{
				editBean = new TextIndexAdminObject();
				
				editBean.setEMConnection(getEMConnection(pageInfo));
				
				((TextIndexAttributes)editBean.getCurrentAttributes()).setIndexName(indexName);
				((TextIndexAttributes)editBean.getOriginalAttributes()).setIndexName(indexName);
				
				String ownerName = request.getParameter("owner");
				// The owner falls back to the third column (index 2) of the selected health-table
				// row.
				if(ownerName == null || ownerName.equals(""))
				{
					ownerName = getOwnerName(pageInfo);
				}
				((TextIndexAttributes)editBean.getCurrentAttributes()).setOwner(ownerName);
				((TextIndexAttributes)editBean.getOriginalAttributes()).setOwner(ownerName);
				
				TextCommandHandler commandHandler = 
							TextCommandHandler.getInstance();
				commandHandler.populateAdminObject(getEMConnection(pageInfo),
								editBean);		
				
			}
			// The bean is re-stored on every call, and also under "mainEmoBean", the generic key
			// that onEvent clears when arriving from the health page.
			setCachedObject(pageInfo,
							"TextIndexAdminObject_" + 
							getEMConnection(pageInfo).getUsername() +
							"_"+indexName, editBean);
			setCachedObject(pageInfo,"mainEmoBean",editBean);
			return editBean;
						
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			dbErrorSetup(pageInfo.getServletRequest(), ex);
		}
		return null;
	}
	/**
	 * Same cache-or-load pattern as getEditBean, keyed "EditIndexPartitionList_<user>_<index>". On
	 * failure it only prints the stack trace and returns null, with no errors attribute set.
	 */
	public EditIndexPartitionList getPartitionList(PageInfo pageInfo, String indexName, String owner)
	{
		try
		{
			
			HttpServletRequest request = pageInfo.getServletRequest();
			EditIndexPartitionList partnList =   (EditIndexPartitionList)
								getCachedObject(pageInfo,
								"EditIndexPartitionList_" +
								getEMConnection(pageInfo).getUsername() + "_" + indexName );
			if(partnList == null)
			{
				partnList = new EditIndexPartitionList(indexName,NLSUtil.getClientLocale(request));
				partnList.setIndexName(indexName);
				partnList.setOwner(owner);
			

				TextCommandHandler commandHandler = 
							TextCommandHandler.getInstance();
				commandHandler.populatePartitionList(getEMConnection(pageInfo),
								partnList);		
				
			}
			setCachedObject(pageInfo,
							"EditIndexPartitionList_" + 
							getEMConnection(pageInfo).getUsername() +"_"+indexName, partnList);
			return partnList;
						
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}
	
	//set request attributes for jsp
	protected void setRequestAttributes(PageInfo pageInfo)
	{
		// Superclass attributes are set first. Any exception below, such as getBean having
		// returned null, is printed and swallowed, so the page renders without these attributes.
		super.setRequestAttributes(pageInfo);
		
		try
		{
			String pageName = pageInfo.getFileName();
			HttpServletRequest request = pageInfo.getServletRequest();					
			// Creates a session if none exists yet.
			request.getSession(true);
			
			request.getParameter("event");
			request.getParameter("target");
			request.getParameter("type");
			// setPageTitle also calls getBean, so the title and the attributes below come from the
			// same cached bean.
			setPageTitle(pageInfo);
			if(EDIT_TEXT_GEN_PAGE.equals(pageName))
			{
				TextIndexAdminObject editBean = 
					(TextIndexAdminObject)getBean(pageInfo);				
				request.setAttribute("defaultBean",editBean.getCurrentAttributes());
				TextIndexAttributes origAttr =
		    		(TextIndexAttributes)editBean.getOriginalAttributes();
				String partitionName = origAttr.getPartitionName();
				// "showPartition" is true only when the original attributes name a partition, i.e.
				// a partition is being edited rather than the whole index.
				if(partitionName!=null && (!partitionName.equals("")))
				{
					request.setAttribute("showPartition",new Boolean(true));
				}
				else
				{
					request.setAttribute("showPartition",new Boolean(false));
				}
				request.setAttribute("indexNameOrig",
						    origAttr.getIndexName());
			}
			else if(EDIT_TEXT_DS_PAGE.equals(pageName))
			{
				TextIndexAdminObject editBean = 
							(TextIndexAdminObject)getBean(pageInfo);
				
				//send original attributes to the page
				TextIndexAttributes origAttr =
				    		(TextIndexAttributes)editBean.getOriginalAttributes();
				request.setAttribute("indexNameOrig",
						    origAttr.getIndexName());	
				System.out.println( "original indexname : " + 
					origAttr.getIndexName());
				request.setAttribute("defaultBean",
							editBean.getCurrentAttributes());
				String partitionName = origAttr.getPartitionName();
				if(partitionName!=null && (!partitionName.equals("")))
				{
					request.setAttribute("showPartition",new Boolean(true));
				}
				else
				{
					request.setAttribute("showPartition",new Boolean(false));
				}
				
			}
			else if(EDIT_TEXT_SYN_PAGE.equals(pageName))
			{
				setSynPageAttributes(pageInfo);
			}
			else if(PARTITION_LIST_PAGE.equals(pageName))
			{				
				EditIndexPartitionList partitionList =
						(EditIndexPartitionList)getBean(pageInfo);
				
				request.setAttribute("partitionList",partitionList);
			}
			else  
			{
				// Pages not handled above run the superclass attribute setup a second time.
				super.setRequestAttributes(pageInfo);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * The table's selected index counts from the start of the displayed range, so startIndex - 1
	 * is added to get the absolute row. For example, startIndex 11 and selection 2 give row 12.
	 * Column 0 holds the index name. This needs "HEALTH_BEAN" to be already cached.
	 */
	public String getIndexName(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		ServletRequestDataSet curTable = new ServletRequestDataSet(request, "HEALTHTABLE");
		int selRow = SingleSelectionBean.getSelectedIndex(curTable);
		
		TextIndexHealthList healthBean = (TextIndexHealthList) getCachedObject(pageInfo, "HEALTH_BEAN");
		System.out.println("getIndexName : healthBean : " + healthBean);
		int actualSelRow = healthBean.getStartIndex()-1 + selRow;
		return (String)healthBean.getDataAt(actualSelRow, 0);
	}
	
	public String getOwnerName(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		ServletRequestDataSet curTable = new ServletRequestDataSet(request, "HEALTHTABLE");
		int selRow = SingleSelectionBean.getSelectedIndex(curTable);
		
		TextIndexHealthList healthBean = (TextIndexHealthList) getCachedObject(pageInfo, "HEALTH_BEAN");
		System.out.println("getOwnerName : healthBean : " + healthBean);
		// Same row arithmetic as getIndexName, but reads column 2, which holds the owner.
		int actualSelRow = healthBean.getStartIndex()-1 + selRow;
		return (String)healthBean.getDataAt(actualSelRow, 2);
	}

	public String onRevertChanges(PageInfo pageInfo)
	{
		TextIndexAdminObject editBean = 
						(TextIndexAdminObject)getBean(pageInfo);
		if(editBean == null)
			return pageInfo.getServletRequest().getParameter("pageName");
		// Drops pending edits by making the current attributes a clone of the originals. The
		// originals themselves are left untouched for a later revert.
		editBean.setCurrentAttributes(
		(TextIndexAttributes)((TextIndexAttributes)editBean.getOriginalAttributes()).clone());
		return pageInfo.getServletRequest().getParameter("pageName");
	}
	/**
	 * Always returns the health page. Before that, it refreshes the health bean's target, type and
	 * repository connection and puts the job URLs into the request.
	 */
	public String onCancel(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		request.getSession(true);
		
		final String targetName = request.getParameter("target");
		final String targetType = request.getParameter("type");
		
		//
		//Populate all job URLs in request
		//

		try
		{		
			
			TextIndexHealthList healthBean = getHealthBean(pageInfo);
			
			healthBean.setTargetDB(targetName);
			healthBean.setTargetType(targetType);
			healthBean.setOracleHome(TextUtil.getRepositoryConnection(pageInfo));

			TextIndexesController.populateAllJobURLInRequest(request,
				healthBean.getTargetDB(), 
				healthBean.getTargetType(), 
				healthBean); 
		}
		catch(Exception ex)
		{
			// A failure here replaces any errors attribute that getHealthBean may have set, using
			// the localized exception message.
			logException(ex);
			
			Hashtable errors = new Hashtable();
			ResourceBundle dbrb = NLSUtil.getBundle("oracle.sysman.db.rsc.DBObjectMsg", request);
			errors.put("titleText", dbrb.getString("DB_ERROR"));
			errors.put("mainText", ex.getLocalizedMessage());
			request.setAttribute("errors", errors);
		}
	
		return "/database/txt/textHealthPage";
	}

	/**
	 * Copies request parameters onto the current attributes through BeanUtils, collecting
	 * conversion errors in the returned table, which is never null. Only on the sync page in
	 * automatic mode is the sync interval string rebuilt. This relies on getSyncMode being
	 * non-null after binding.
	 */
	protected Hashtable onSubmitForm(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");

		TextIndexAdminObject editBean = 
				(TextIndexAdminObject) this.getBean(pageInfo);
		
		Hashtable htErrors = new Hashtable();
		
		if(editBean != null)
		{
			TextIndexAttributes attrCurr = 
							(TextIndexAttributes)editBean.getCurrentAttributes();
			
			BeanUtils.setPropertiesFromRequest(attrCurr, request, htErrors);

			//get the sync panel
			if(pageName != null && pageName.equals(EDIT_TEXT_SYN_PAGE))
			{
				String syncMode = attrCurr.getSyncMode();
				if(syncMode.equalsIgnoreCase("automatic"))
				{
					String freqType = request.getParameter("freqType");
					if(freqType != null)
					{
						attrCurr.setFreqType(freqType);						
					 
						
						// Daily frequency: an interval of 3 yields "FREQ=DAILY;INTERVAL=3". When
						// no interval is posted, the previous sync interval stays unchanged.
						if(freqType.equalsIgnoreCase("daily"))
						{
							String interval = request.getParameter("interval");
							attrCurr.setInterval(interval);
							
							//set the interval to sync to attribute
							if(interval != null)
							{
								String intervalFn = "FREQ=" + "DAILY" + ";INTERVAL=" + interval;
								attrCurr.setSyncInterval(intervalFn);				
							}
						}
						else // freqtype is monthly
						{
							//interval is a set of days encoded as string
							Vector days = new Vector();
							String daysInFn = "";
							for(int i=1;i<=31;i++)
							{
								String day = request.getParameter("selDay"+i);

System.out.print(" "+day+ " ");
								
		//later: the day labels need to be internationalized
								if(day != null)
								{
									days.addElement(day);
								}
							}
							attrCurr.setDaysToRun(days);
							for(int j=0;j<days.size();j++)
							{
								daysInFn  += (String)(days.elementAt(j));	
								if(j<days.size()-1)
									daysInFn += ",";	
							}
							
							//set the interval to sync to attribute 
							String syncIntr = "FREQ=MONTHLY" +  ";BYMONTHDAY=" + daysInFn; 
							attrCurr.setSyncInterval(syncIntr);	
						}
					}															
				}
			}
		}
		
		return htErrors;
	}
	
	/**
	 * Sets the flags the sync JSP uses to choose its controls. In automatic mode it shows the
	 * frequency type, plus either the daily interval or the monthly day boxes. In any other mode
	 * only "showDays" is true, because it is simply the negation of "showInterval".
	 */
	public void setSynPageAttributes(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		TextIndexAdminObject editBean = 
				(TextIndexAdminObject)this.getBean(pageInfo);
		if(editBean == null)
			return;
		
		//send original attributes to the page
		TextIndexAttributes origAttr =
			(TextIndexAttributes)editBean.getOriginalAttributes();
		request.setAttribute("indexNameOrig",origAttr.getIndexName());
		request.setAttribute("defaultBean",editBean.getCurrentAttributes());
		TextIndexAttributes currAttr =
			(TextIndexAttributes)editBean.getCurrentAttributes();
		String partitionName = origAttr.getPartitionName();
		if(partitionName!=null && (!partitionName.equals("")))
		{
			request.setAttribute("showPartition",new Boolean(true));
		}
		else
		{
			request.setAttribute("showPartition",new Boolean(false));
		}
		boolean showInterval = false;
		boolean showFreqType = false;

		//set days and freq type attributes
		if(currAttr.getSyncMode().equalsIgnoreCase("AUTOMATIC"))
		{
			showFreqType = true;
			String freqType = currAttr.getFreqType();
			if(freqType.equalsIgnoreCase("monthly"))
			{
				// Days are matched as strings "1".."31", so a stored value such as "01" would
				// leave its box unchecked. For example, days {"1","15"} set checked1 and checked15
				// true and every other checkedN false.
				Vector days = currAttr.getDaysToRun();
				for(int i=1;i<=31;i++)
				{
					if(days.contains(String.valueOf(i)))
					{
						request.setAttribute("checked"+i,new Boolean(true));
					}
					else
					{
						request.setAttribute("checked"+i,new Boolean(false));
					}
				}
				showInterval = false;	
				
			}
			else //daily
			{
				showInterval = true;
			}
		}
		else
		{
			showFreqType = false;
		}

		request.setAttribute("showDays",new Boolean(!showInterval));
		request.setAttribute("showInterval",new Boolean(showInterval));
		request.setAttribute("showFreqType",new Boolean(showFreqType));
	}

	/**
	 * Commits the current attributes through the admin object. On success it reports the original
	 * index name with the SUCC_MSG text. On failure it stores the exception text under
	 * "Exception", without adding a title or main text.
	 */
	public void onApplyEditParams(PageInfo pageInfo)
	{
		TextIndexAdminObject editBean = 
						(TextIndexAdminObject)getBean(pageInfo); 
		TextCommandHandler.getInstance();
		try{
			editBean.commit();
			infoSetup(pageInfo.getServletRequest(), 
				((TextIndexAttributes) editBean.getOriginalAttributes()).getIndexName());
		}catch(Exception ex){
			Hashtable errors = new Hashtable();
			errors.put("Exception", ex.toString());

			errorsSetup(errors, pageInfo.getServletRequest(), false);
		}
	}
	
	/**
	 * The title is the "OEM" message formatted with the login user, followed by "<EDIT_TEXT_INDEX>
	 * : <index>".
	 */
	public void setPageTitle(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = pageInfo.getFileName();
				
		ResourceBundle rbt = NLSUtil.getBundle("oracle.sysman.db.rsc.txt.TextMsg", request);
		MessageFormat msgFmt = new MessageFormat(rbt.getString("OEM"));
		Object []args = new Object[1];
		args[0] = LoginUtil.getUserName(request);
		String oemmsg = msgFmt.format(args);
		if(PARTITION_LIST_PAGE.equals(pageName))
		{
			
			// The partition-list page takes the index name from the request, because getBean
			// returns a partition list there rather than the edit bean.
			String indexName = request.getParameter("indexNameOrig");
			String pageMainHead = rbt.getString("EDIT_TEXT_INDEX") +" : " + indexName; 
			request.setAttribute("pageMainHead",pageMainHead);
			request.setAttribute("editPageTitle",oemmsg + pageMainHead);			
		}
		else
		{
			TextIndexAdminObject editBean = (TextIndexAdminObject)getBean(pageInfo);
			String indexName = ((TextIndexAttributes)editBean.getOriginalAttributes()).
							getIndexName();
			String pageMainHead = rbt.getString("EDIT_TEXT_INDEX") +" : " + indexName; 
			request.setAttribute("pageMainHead",pageMainHead);
			request.setAttribute("editPageTitle",oemmsg + pageMainHead);			
		}
	}
	
	/**
	 * Returns the name in column 0 of the selected partitions-table row, or null when nothing is
	 * selected (negative index). The empty owner matters only if the partition list is not already
	 * cached.
	 */
	public String getPartitionName(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String indexName = request.getParameter("indexNameOrig");
		String owner = "";
		ServletRequestDataSet curTable = new ServletRequestDataSet(request, "partitionsList");
		int selRow = SingleSelectionBean.getSelectedIndex(curTable);
		if(selRow >=0)
		{
			EditIndexPartitionList partitionList = 
				getPartitionList(pageInfo,indexName,owner);
			int actualSelRow = partitionList.getStartIndex()-1 + selRow;
			String partitionName = (String)partitionList.getDataAt(actualSelRow, 0);
			System.out.println("inside getPartition Name : partitionName " + partitionName );
			return partitionName;
		}
		return null;
	}
	/**
	 * Builds the URL back into the edit console, choosing the event that re-renders the current
	 * page. The general page goes back through CONTINUE_EVENT when its original attributes name a
	 * partition, and through the general event otherwise. Other pages get no event. "pageName"
	 * must be present.
	 */
	protected String getBackURL(PageInfo pageInfo)
	{
		
		HttpServletRequest request = pageInfo.getServletRequest();

		String baseURLTxt = request.getContextPath() +
				"/console/database/txt/editTextIndex";
		String indexName = request.getParameter("indexNameOrig");
		String target = request.getParameter("target");
		String type = request.getParameter("type");
		String pageName = request.getParameter("pageName");
		
		Hashtable hash = new Hashtable();
		hash.put("type",type);
		hash.put("target",target);
		hash.put("indexNameOrig",indexName);
		hash.put("pageName",pageName);
		if(pageName.equals(EDIT_TEXT_DS_PAGE))
			hash.put("event",EDIT_TEXT_DS_EVENT);
		else if(pageName.equals(EDIT_TEXT_GEN_PAGE))
		{
			TextIndexAttributes origAttr = 
			(TextIndexAttributes)getEditBean(pageInfo,indexName).getOriginalAttributes();
			if(origAttr.getPartitionName()!=null && (!origAttr.getPartitionName().equals("")))
			{
				hash.put("event",CONTINUE_EVENT);	
			}
			else
			{
				hash.put("event",EDIT_TEXT_GEN_EVENT);
			}
		}
		else if(pageName.equals(EDIT_TEXT_SYN_PAGE))
			hash.put("event",EDIT_TEXT_SYN_EVENT);

		return URLUtil.getURL(baseURLTxt, hash);
	}
	/**
	 * Sets the errors attribute only when there are errors. For validation errors, a generic title
	 * and instruction are added into the same table that holds the field errors.
	 */
	private void errorsSetup(Hashtable errors, 
		HttpServletRequest request, boolean bValidationError )
	{

		if(errors != null && (! errors.isEmpty()))
		{
			//Set up Info error content
			if(bValidationError){
				ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.db.rsc.DBObjectMsg", request);
				errors.put("titleText", rb.getString("VALIDATION_ERROR"));
				errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));
			}

			request.setAttribute("errors", errors);
			System.out.println("errorsSetup there are errors  ");
		}
	}
	/**
	 * Stores the exception's toString() as the main text, under the DB_ERROR title.
	 */
	private void dbErrorSetup(HttpServletRequest request, Exception ex)
	{
		Hashtable errors = new Hashtable();
		ResourceBundle dbrb = NLSUtil.getBundle("oracle.sysman.db.rsc.DBObjectMsg", request);
		errors.put("titleText", dbrb.getString("DB_ERROR"));
		errors.put("mainText", ex.toString());
		request.setAttribute("errors", errors);
	}
	/**
	 * Sets the "info" attribute that reports a successful update, with the index name filled into
	 * SUCC_MSG.
	 */
	private void infoSetup(HttpServletRequest request, String indexname){
		Hashtable info = new Hashtable();

		ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.db.rsc.DBObjectMsg", request);
		ResourceBundle rbt = NLSUtil.getBundle("oracle.sysman.db.rsc.txt.TextMsg", request);
		info.put("titleText", rb.getString("UPDATE_MESSAGE"));
		MessageFormat msgFmt = new MessageFormat(rbt.getString("SUCC_MSG"));
		Object []args = new Object[1];
		args[0] = indexname;
		String msg = msgFmt.format(args);
		info.put("mainText", msg);
		request.setAttribute("info", info);
		System.out.println("infoSetup ... ");
	}
		/**
	 * Returns the Target-, Type-  and the local part of the Links that make up
	 * the DB Navigator Path leading to this page.
	 * 
	 * @param pageInfo page information of the current request.
	 * @return an array of links corresponding to the 
	 * navigator path needed by the framework.
	 */

	public oracle.sysman.emSDK.nav.Link[] getNavigatorPath(PageInfo pageInfo) 
	{
		// The factory's default target links come first, then the links that addTargetLinks
		// appends.
		Vector linkVec = new Vector();

		//First add the default OEM target links
		DBObjectLinkFactory.addTargetLinks(pageInfo, linkVec, 5);	

		//Add some others ...
		addTargetLinks(pageInfo, linkVec);

		Link [] links = new Link[linkVec.size()];
		linkVec.copyInto(links);
		return links;
	}

	/**
	* Adds the target (or db) -level tabs to the
	* navigator-link vector. Assumes that the request
	* includes the following parameters:
	* <br> - target <br>
	* - type <br>
	* - ctxType (defaults to Databases)
	*/
	public static void addTargetLinks(PageInfo pageInfo, Vector vect)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		ServletContext context = pageInfo.getServletContext();

		//create a new link
		Link myLink = new Link();
		myLink.setName(pageInfo.getPath());
		String fileName = pageInfo.getFileName();

		//get session
		request.getSession();

		//create a hashmap 
		HashMap map = new HashMap();
		String targetName = request.getParameter("target");

		String targetType = request.getParameter("type");
		String ctxType = request.getParameter("ctxType");
		// When no context type is posted, "Databases" is used.
		if(ctxType == null) 
			ctxType = "Databases";
		map.put("ctxType", ctxType);

		Link tmpLink = new Link();
		tmpLink.setName(myLink.getName());

		String dest = TargetUtil.getTargetDest(context, request, null, targetName, targetType, map, null);

		String target =  TargetUtil.getTypeName(context, request, targetName, targetType) + 
					": " + targetName;
		tmpLink.setText(target);
		tmpLink.setDestination(dest);
		String url = getTargetURL(pageInfo,
					"/console/database/txt/textIndexes",
					targetName, targetType, ctxType, "load", false);
      //add a link called text indexes
		ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.db.rsc.inst.DBMsg", 
			NLSUtil.getClientLocale(request));

		Link alink = new Link();
		alink.setName( myLink.getName() );
		alink.setText(rb.getString("TEXT_INDEXES"));
		alink.setDestination(url);
		// The text-indexes link is omitted on the health page itself. The empty-text link below is
		// appended in every case, after it.
		if(!fileName.equals("/database/txt/textHealthPage"))
			vect.addElement(alink);
		
		//add a dummylink
		Link dummylink = new Link();
		dummylink.setName(myLink.getName());
		dummylink.setText("");
		vect.addElement(dummylink);
		
	}
	
	
	/**
	 * Builds a console URL carrying target, type, ctxType and, when non-null, event. Nulls become
	 * empty strings because Hashtable rejects null values. uixURL chooses the UIX URL builder
	 * instead of the plain one.
	 */
	public static String getTargetURL(PageInfo pageInfo, 
							String page, String target, String type, 
							String ctxType, String event, 
							boolean uixURL )
	{
		ServletContext context = pageInfo.getServletContext();
		String url = EMServletUtil.getContextPath(context) + page;
		java.util.Hashtable props = new java.util.Hashtable();
		if(target == null) target = "";
		if(type == null) type = "";
		if(ctxType == null) ctxType = "";

		props.put("target", target);
		props.put("type", type);
		props.put("ctxType", ctxType);
		if(event != null)
			props.put("event", event);
		if(uixURL){
			return URLUtil.getUixURL(pageInfo.getServletRequest(),
				pageInfo.getServletResponse(),
				pageInfo.getServletContext(), url, props, null);
		}
		return URLUtil.getURL(url, props);
	}
	
    TextIndexHealthList getHealthBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		TextIndexHealthList healthBean = 
			(TextIndexHealthList)getCachedObject(pageInfo, "HEALTH_BEAN");
		// If populating fails, the empty health bean is returned but not cached, and the error
		// is shown through the errors request attribute.
		if(healthBean == null)
		{
			healthBean = new TextIndexHealthList(NLSUtil.getClientLocale(request));
			healthBean.setEMConnection(getEMConnection(pageInfo));

			try
			{
				healthBean.populate();
			}
			catch(Exception ex)
			{
				logException(ex);
			
				Hashtable errors = new Hashtable();
				ResourceBundle dbrb = NLSUtil.getBundle("oracle.sysman.db.rsc.DBObjectMsg", request);
				errors.put("titleText", dbrb.getString("DB_ERROR"));
				errors.put("mainText", ex.getLocalizedMessage());
				request.setAttribute("errors", errors);
				request.setAttribute("HEALTH_BEAN", healthBean);
				return healthBean;
			}
		}

		// On a cache hit or after a successful populate, the bean is published to the request and
		// cached for later requests.
		request.setAttribute("HEALTH_BEAN", healthBean);
		setCachedObject(pageInfo, "HEALTH_BEAN", healthBean);
		
		return healthBean;
	}
	/**
	 * Maps the current page to its help topic. A missing page name and the partition list both use
	 * the general topic, and any other page returns null.
	 */
	protected String getHelpTopic(PageInfo pageInfo)
	{
		String helpTopic=null;
		
		HttpServletRequest request = pageInfo.getServletRequest();					
		request.getSession(true);

		String pageName = pageInfo.getFileName();
		if(pageName == null)
		{
			helpTopic = "oemtextmanager_cs_text_index_edit_general";
		}
		else
		{
			if(pageName.equals(EDIT_TEXT_GEN_PAGE))
				helpTopic = "oemtextmanager_cs_text_index_edit_general";
			else if(pageName.equals(EDIT_TEXT_DS_PAGE))
				helpTopic = "oemtextmanager_cs_text_index_edit_data_store";
			else if(pageName.equals(EDIT_TEXT_SYN_PAGE))
				helpTopic = "oemtextmanager_cs_text_index_edit_sync_mode";
			else if(pageName.equals(PARTITION_LIST_PAGE))
				helpTopic = "oemtextmanager_cs_text_index_edit_general";
		}
					
		return helpTopic;
	}
}
