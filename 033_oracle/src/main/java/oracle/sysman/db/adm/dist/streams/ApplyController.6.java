package oracle.sysman.db.adm.dist.streams;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.streams.ApplyMsg;
import oracle.sysman.db.rsc.streams.CaptureMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.streams.apply.ApplyCommandHandler;
import oracle.sysman.emo.dist.streams.apply.ApplyParamsList;
import oracle.sysman.emo.dist.streams.apply.StreamsApplyComponent;

/**
 * Performs actions on the apply component's pages and submits.
 */
public class ApplyController extends ComponentController {

	private static final Log4jLogger s_log = Log4jLogger
			.getInstance("eml.streams.apply");

	/**
	 * For handling requests related to the apply parameters page.
	 * 
	 * @param pageInfo
	 *            - the page info
	 * 
	 * @throws AdminObjectException
	 */
	private void onApplyParamsPage(PageInfo pageInfo)
			throws AdminObjectException, IOException {
		// The page file name decides below whether this request is a submit from the parameters or
		// configuration page.
		String pageName = pageInfo.getFileName();
		HttpServletRequest request = pageInfo.getServletRequest();
		String event = (String) getReqParameter(request, "event");
		String target = (String) getReqParameter(request, "target");
		String type = (String) getReqParameter(request, "type");
		request.getSession();

		NLSUtil.getBundle(
				StreamsMsg.class.getName(), request);
		ResourceBundle rba = NLSUtil.getBundle(
				ApplyMsg.class.getName(), request);
		ResourceBundle rbu = NLSUtil.getBundle(
				CaptureMsg.class.getName(), request);
		// the name of the apply process
		String applyName = (String) getReqParameter(request, "applyName");

		// the apply parameters bean
		ApplyParamsList paramsList = getApplyParamsListBean(pageInfo);
		setReqAttribute(request, "paramsList", getApplyParamsListBean(pageInfo));

		// An empty applyName parameter falls back to the apply process known to the page.
		if (applyName == null || applyName.equals("")) {
			applyName = getApplyName(pageInfo);
		}
		StreamsApplyComponent adminObject = (StreamsApplyComponent) getAdminObject(pageInfo);
		String dispTag = (String) getReqParameter(request, "dispTag");
		String recursive = (String) getReqParameter(request, "recursive");
		if (recursive == null || recursive.equals(""))
			recursive = "false";

		String showSetSCN = (String) getReqParameter(request, "showSetSCN");

		// the parameter is used to mark whether to display the optional
		// execution directives
		if (dispTag == null || dispTag.equals(""))
			dispTag = "false";

		String objType = (String) getReqParameter(request, "objTypeName");

		if (objType == null || objType.equals(""))
			objType = "table";
		if (showSetSCN == null || showSetSCN.equals(""))
			showSetSCN = "false";

		String objName = (String) getReqParameter(request, "objectName");
		String objTypeName = "tableName";
		// When no objectName was posted, the name is read from the field matching the type:
		// ownerName for a schema, tableName for anything else. The same key is used again when the
		// value is written back for the page.
		if (objName == null || objName.equals("")) {
			if (objType != null && objType.equals("schema")) {
				objTypeName = "ownerName";
			}
			objName = (String) getReqParameter(request, objTypeName);
		}

		String scnNO = (String) getReqParameter(request, "scn");
		String srcDB = (String) getReqParameter(request, "srcDBName");

		// if this page is from the apply params page and the event is not null
		if (event != null
				&& pageName != null
				&& (pageName
						.equals("/database/dist/streams/apply/applyParams") || pageName
						.equals("/database/dist/streams/apply/viewConfigurations"))) {

			// The source parameter says which disclosure section was toggled: headTag for the
			// optional execution directives, showSetSCNID for the set-SCN area.
			if (event.equals("hide")) {// if the hide url is invoked.
				
				String sourceID = (String) getReqParameter(request, "source");
				if (sourceID != null && sourceID.equals("headTag"))
					dispTag = "false";
				if (sourceID != null && sourceID.equals("showSetSCNID"))
					showSetSCN = "false";
			} else if (event.equals("show")) {// if the show url is invoked.
				String sourceID = (String) getReqParameter(request, "source");
				if (sourceID != null && sourceID.equals("headTag"))
					dispTag = "true";
				if (sourceID != null && sourceID.equals("showSetSCNID")) {
					showSetSCN = "true";

					// The source database is looked up from the apply process only when the
					// request did not supply one, and the current SCN for it is then fetched for
					// display.
					if (srcDB == null || srcDB.trim().equals(""))
						srcDB = ApplyCommandHandler.getSrcDB(
								getEMConnection(pageInfo), applyName);

					scnNO = ApplyCommandHandler.getSCN(
							getEMConnection(pageInfo), srcDB);
					setReqAttribute(request, "srcDB", srcDB);
					setReqAttribute(request, "scnNO", scnNO);
				}
			}
			String action = (String) getReqParameter(request, "action");
			//when change the type of the object
			if (action != null && action.equals("changeObjectType")) {

				// Changing the object type re-fetches the SCN so the redisplayed form shows a
				// current value for the same source database.
				if (srcDB == null || srcDB.trim().equals(""))
					srcDB = ApplyCommandHandler.getSrcDB(
							getEMConnection(pageInfo), applyName);

				scnNO = ApplyCommandHandler.getSCN(getEMConnection(pageInfo),
						srcDB);
				setReqAttribute(request, "srcDB", srcDB);
				setReqAttribute(request, "scnNO", scnNO);
				setReqAttribute(request, "selectedObjType", objType);
				setReqAttribute(request, "objType", objType);
			}//set the SCN
			else if (action != null && action.equals("setSCN")) {

				long Lscn = -1;
				boolean SUCC = false;
				boolean exception = false;

				// A checkbox posts "on", while a redisplayed page may carry "true", so both count
				// as checked.
				boolean rec = (recursive != null && (recursive.equals("true") || recursive
						.equals("on")));
					try {
						Lscn = Long.parseLong(scnNO);
					} catch (NumberFormatException ne) {
						if (s_log.isDebugEnabled()) {
							s_log.debug(ne);
						}

						Hashtable<String, String> errors = new Hashtable<String, String>();

						NLSUtil.getBundle(
								DBObjectMsg.class.getName(), request);

						errors.put(rba.getString("BAD_SCN"), ne.getMessage());
						if (errors != null && errors.size() > 0) {
							errors.put("titleText",
									rbu.getString(" ERROR_UPDATING_PARAMS"));
							setReqAttribute(request, "errors", errors);
						}
					}
				// The database call runs only when the SCN parsed to a positive value, so a parse
				// failure, which leaves Lscn at -1, or an entered 0 skips it and falls through to
				// the failure message below.
				if (objType != null && Lscn > 0) {
						EMConnection emConn = getEMConnection(pageInfo);
						try {
							if (objType.equalsIgnoreCase("global")) {
								ApplyCommandHandler.setGlobalSCN(emConn, srcDB,
										Lscn, rec);
								SUCC = true;
							} else if (objType.equalsIgnoreCase("schema")
									&& objName != null && !objName.equals("")) {
								ApplyCommandHandler.setSchemaSCN(emConn, srcDB,
										objName, Lscn, rec);
								SUCC = true;
							} else if (objType.equalsIgnoreCase("table")
									&& objName != null && !objName.equals("")) {
								// Table SCNs take no recursive flag; rec applies only to the
								// global and schema cases.
								ApplyCommandHandler.setTableSCN(emConn, srcDB,
										objName, Lscn);
								SUCC = true;
							}

						} catch (Exception sqe) {
							if (s_log.isDebugEnabled()) {
								s_log.debug(sqe);
							}
							Hashtable<String, String> errors = new Hashtable<String, String>();

							ResourceBundle rbd = NLSUtil.getBundle(
									DBObjectMsg.class.getName(), request);

							errors.put("error", sqe.getMessage());
							if (errors != null && errors.size() > 0) {
								errors.put("titleText",
										rbd.getString("DB_ERROR"));
								// Marking the exception keeps the generic SCN_FAIL message below
								// from replacing this database error.
								exception = true;
								setReqAttribute(request, "errors", errors);
							}

						}
					}
					if (SUCC) {
						String msg = rba.getString("SCN_SUCC");
						setReqAttribute(request, "SUCC", msg);
						setReqAttribute(request, "display", "info");
					} else if (!exception) {
						MessageFormat msgFmt = new MessageFormat(
								rba.getString("SCN_FAIL"));
						String param = null;
						if (objName == null || objName.equals(""))
							param = rba.getString("OBJECT_NAME");
						if (objType == null || objType.equals(""))
							param = rba.getString("OBJECT_TYPE");
						// Each later check overwrites param, so only the last missing item is
						// named, in the order source database, SCN, object type, object name. For
						// example, SCN "abc" with an empty source database names SRDB, not SCN.
						if (Lscn <= 0)
							param = rba.getString("SCN");
						if (srcDB == null || srcDB.equals(""))
							param = rba.getString("SRDB");
						Object[] args = { param };
						String msg = msgFmt.format(args);
						Hashtable<String, String> errors = new Hashtable<String, String>();

						ResourceBundle rbd = NLSUtil.getBundle(
								DBObjectMsg.class.getName(), request);
						errors.put("error", msg);
						if (errors != null && errors.size() > 0) {
							errors.put("titleText", rbd.getString("DB_ERROR"));
							setReqAttribute(request, "errors", errors);
						}
					}
			} else if ((action == null || action.equals("OK"))
					&& pageName
							.equals("/database/dist/streams/apply/applyParams")) {// submit the params list
				Hashtable<String, String> errors = new Hashtable<String, String>();
	
				// The finishShowSql event returns from the SQL preview, so the form is not
				// submitted again; an action of null is treated the same as OK.
				if (event != null && !event.equals("finishShowSql"))
					 errors = onSubmitForm(pageInfo);
	
				NLSUtil.getBundle(
						DBObjectMsg.class.getName(), request);
	
				if (errors != null && errors.size() > 0) {
					errors.put("titleText", rbu.getString(" ERROR_UPDATING_PARAMS"));
					setReqAttribute(request, "errors", errors);
				}
			}
		}

		// The string flags are defaulted to "false" above, so Boolean.valueOf sees "true" only
		// after a show event or an explicit request value.
		setReqAttribute(request, "disclosedTag", Boolean.valueOf(dispTag));
		setReqAttribute(request, "dispTag", dispTag);
		setReqAttribute(request, "showSetSCN", Boolean.valueOf(showSetSCN));
		setReqAttribute(request, "selectedObjType", objType);
		setReqAttribute(request, "setSCN", showSetSCN);
		setReqAttribute(request, "scnNO", scnNO);
		setReqAttribute(request, "srcDB", srcDB);
		setReqAttribute(request, "objType", objType);
		boolean recB = (recursive != null && (recursive.equals("on") || recursive
				.equals("true")));
		setReqAttribute(request, "recursiveBinding", new Boolean(recB));
		setReqAttribute(request, objTypeName, objName);

		// Hashtable rejects null values, so type, target and applyName must be present for this
		// link to be built.
		Hashtable<String, String> hash = new Hashtable<String, String>();
		hash.put("type", type);
		hash.put("target", target);
		hash.put("event", "applyHandlers");
		hash.put("ctxType", "databases");
		hash.put("applyName", applyName);
		hash.put("dispTag", dispTag);
		String dispURL = URLUtil.getURL(
				"/console/database/dist/streams/apply", hash);

		setReqAttribute(request, "displayDest", dispURL);

		setReqAttribute(request, "TITLE", getPageTitle(pageInfo));
		String pageTitle = getWindowTitleText(pageInfo) + getPageTitle(pageInfo);
		setReqAttribute(request, "WINDOW_TITLE", pageTitle);
		setReqAttribute(request, "TARGET", target);
		setReqAttribute(request, "TYPE", type);

		// initialize the data source
		Hashtable<String, Object> htDataSource = getTableDataSourceList(pageInfo);
		htDataSource.put("paramsList", paramsList);
		setReqAttribute(request, "paramsList", paramsList);

		if (paramsList != null) {
			String applyType = (String) paramsList.getApplyType();
			if (paramsList != null && applyType != null) {
				setReqAttribute(request, "applyType", applyType.toUpperCase());
			}
		}
		
			boolean bHandlerEditable = true;
			boolean bEditButtonVisible = true;
			boolean bApplyParamEditable = true;
			String purpose = adminObject.getPurpose();
			if (adminObject != null && purpose != null) {
				// Purposes are matched after trimming and ignoring case; any purpose not listed
				// here keeps everything editable.
				if (purpose.trim().equalsIgnoreCase("Goldengate Xout") ||
					purpose.trim().equalsIgnoreCase("GoldenGate Capture")) {
		             bHandlerEditable = false;
			         bApplyParamEditable  = false;// neither handlers nor apply params are editable
				}
				else if (purpose.trim().equalsIgnoreCase("Goldengate Xin") ||
						 purpose.trim().equalsIgnoreCase("GoldenGate Apply")) {
					bHandlerEditable = true;
					bApplyParamEditable  = false;// for GoldenGate apply, handler is editable, apply param is not editable.
			    }
				else if (purpose.trim().equalsIgnoreCase("Xstream Out")) { // for streams outbound                                                                              
			         bHandlerEditable = true;
			         bApplyParamEditable  = true;// for streams outbound, both apply params and handlers are editable.
			    }
			    else if (purpose.trim().equalsIgnoreCase("Xstream In")) { // for streams inbound                                                                                        
				    bHandlerEditable = true;
			        bApplyParamEditable  = true;// for streams inbound, both apply params and handlers are editable
				}
			}
			// The edit button shows if either part is editable. For example, a GoldenGate Apply
			// purpose gives handlers editable and params not, so the button still appears.
			bEditButtonVisible = (bApplyParamEditable | bHandlerEditable);
			setReqAttribute(request, "editButtonVisible", new Boolean(bEditButtonVisible));
			setReqAttribute(request, "applyParamEditable", new Boolean(bApplyParamEditable));
			// This flag is always the inverse of applyParamEditable and is passed separately for
			// the page binding.
			setReqAttribute(request, "applyParamEnabled", new Boolean(!bApplyParamEditable));
			setReqAttribute(request, "renderHandlers", new Boolean(bHandlerEditable));
			
			if (purpose != null)
			{
				// Outbound purposes show only outbound users, inbound purposes only inbound users,
				// and any other purpose hides all three lists. When purpose is null none of these
				// attributes are set.
				if (purpose.trim().equalsIgnoreCase("Goldengate Xout") || 
					purpose.trim().equalsIgnoreCase("GoldenGate Capture") ||
					purpose.trim().equalsIgnoreCase("Xstream Out"))
				{
				     setReqAttribute(request, "displayXstreamUsers", new Boolean(true));     
				     setReqAttribute(request, "displayOutboundUsers", new Boolean(true));                    
				     setReqAttribute(request, "displayInboundUsers", new Boolean(false));                    
				}
				else if (purpose.trim().equalsIgnoreCase("Goldengate Xin") ||
				    purpose.trim().equalsIgnoreCase("GoldenGate Apply") ||
				    purpose.trim().equalsIgnoreCase("Xstream In"))
				{
				    setReqAttribute(request, "displayXstreamUsers", new Boolean(true));     
				    setReqAttribute(request, "displayInboundUsers", new Boolean(true));                     
				    setReqAttribute(request, "displayOutboundUsers", new Boolean(false));   
				}
				else
				{
				   setReqAttribute(request, "displayXstreamUsers", new Boolean(false));        
				   setReqAttribute(request, "displayInboundUsers", new Boolean(false));                        
				   setReqAttribute(request, "displayOutboundUsers", new Boolean(false));   
				}
			}
	}

	/**
	 * Gets the URL of the apply main page.
	 * 
	 * @param pageInfo
	 *            - the pageinfo
	 * @param extrainfo
	 *            - information such as error or info
	 * 
	 * @return the main page URL
	 * @throws AdminObjectException
	 */
	private String getMainPageURL(PageInfo pageInfo, Hashtable extrainfo)
			throws AdminObjectException, IOException {
		HttpServletRequest request = pageInfo.getServletRequest();

		String target = (String) getReqParameter(request, "target");
		String type = (String) getReqParameter(request, "type");
		String mainEvent = (String) getReqParameter(request, "mainEvent");

		Hashtable<String, String> hash = new Hashtable<String, String>();
		hash.put("type", type);
		hash.put("target", target);

		String applyName = (String) getReqParameter(request, "applyName");

		if (applyName == null || applyName.equals(""))
			applyName = getApplyName(pageInfo);

		if (applyName != null)
			hash.put("applyName", applyName);

		// A caller-supplied mainEvent is kept as both event and mainEvent so the destination page
		// can return to the same view; otherwise the apply main page is shown.
		if (mainEvent != null && !mainEvent.equals("")) {
			hash.put("event", mainEvent);
			hash.put("mainEvent", mainEvent);
		} else
			hash.put("event", "applyMain");

		// When extra info is passed, its info and error entries are forwarded as URL parameters to
		// the main page.
		if (extrainfo != null && extrainfo.size() > 0) {
			hash.put("applyName", applyName);
			if (extrainfo.containsKey("info")) {
				String info = (String) extrainfo.get("info");
				hash.put("info", info);

			}
			if (extrainfo.containsKey("error")) {
				String error = (String) extrainfo.get("error");
				hash.put("error", error);
			}
		}

		String mainPageURL = request.getContextPath()
				+ URLUtil.getURL("/console/database/dist/streams/apply", hash);

		return mainPageURL;
	}

	private String getGenHandlersPageURL(PageInfo pageInfo, Hashtable extrainfo,
			boolean confirmed) throws AdminObjectException, IOException {
		HttpServletRequest request = pageInfo.getServletRequest();

		String target = (String) getReqParameter(request, "target");
		String type = (String) getReqParameter(request, "type");

		Hashtable<String, String> hash = new Hashtable<String, String>();
		hash.put("type", type);
		hash.put("target", target);

		// A confirmed request carries conf=yes plus the event and row from extrainfo, so extrainfo
		// must be non-null on this path and hold both keys.
		if (confirmed) {
			hash.put("conf", "yes");
			hash.put("event", (String) extrainfo.get("event"));
			hash.put("row", (String) extrainfo.get("row"));

			if (extrainfo.containsKey("applyName"))
				hash.put("applyName", (String) extrainfo.get("applyName"));
			if (extrainfo.containsKey("handlerName"))
				hash.put("handlerName", (String) extrainfo.get("handlerName"));
			if (extrainfo.containsKey("execSequence"))
				hash.put("execSequence", (String) extrainfo.get("execSequence"));
			if (extrainfo.containsKey("mainEvent"))
				hash.put("mainEvent", (String) extrainfo.get("mainEvent"));

		} else if (extrainfo != null) {
			if (extrainfo.containsKey("event")) {
				String event = (String) extrainfo.get("event");
				// Returning from the handlers or parameters views of one apply process goes back
				// to that process, preferring the request's mainEvent; any other event goes to the
				// general handlers list.
				if (event != null
						&& (event.equals("applyHandlers") || event
								.equals("applyParams"))) {
					String mainEvent = (String) getReqParameter(request,
							"mainEvent");
					if (mainEvent != null && !mainEvent.trim().equals("")) {
						hash.put("event", mainEvent);
						hash.put("mainEvent", mainEvent);
					} else
						hash.put("event", "applyParams");
					hash.put("applyName",
							(String) extrainfo.get("applyName"));
				} else
					hash.put("event", "generalHandlers");
			}
			if (extrainfo.containsKey("info")) {
				String info = (String) extrainfo.get("info");
				hash.put("info", info);

			}
			if (extrainfo.containsKey("error")) {
				String error = (String) extrainfo.get("error");
				hash.put("error", error);
			}

		} else {
			String applyName = (String) getReqParameter(request, "applyName");

			if (applyName == null || applyName.equals(""))
				applyName = getApplyName(pageInfo);

			// Without an apply name from the request or page, the general handlers list is shown
			// instead of one process's handlers.
			if (applyName != null) {
				hash.put("applyName", applyName);

				String mainEvent = (String) getReqParameter(request,
						"mainEvent");

				if (mainEvent != null && !mainEvent.trim().equals("")) {
					hash.put("event", mainEvent);
					hash.put("mainEvent", mainEvent);
				} else
					hash.put("event", "applyHandlers");
			} else
				hash.put("event", "generalHandlers");
		}

		String mainPageURL = request.getContextPath()
				+ URLUtil.getURL("/console/database/dist/streams/apply", hash);

		return mainPageURL;
	}

}
