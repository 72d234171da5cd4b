package oracle.sysman.has.resources;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.has.AddResourceTemplate;
import oracle.sysman.has.Attribute;
import oracle.sysman.has.HASBaseController;
import oracle.sysman.has.IntAttribute;
import oracle.sysman.has.ResourceTemplate;
import oracle.sysman.has.ResourceTemplateObject;
import oracle.sysman.has.StringAttribute;
import oracle.sysman.has.util.HASUtil;

public class ResourcesController extends HASBaseController
{

	protected static String DEFAULT_AGENT_FILENAME = "%CRS_HOME%/bin/scriptagent";

	protected String doAddVip(PageInfo pageInfo)
	{
		ResourcesListObject bean = (ResourcesListObject) getBean(pageInfo);

		if (!validateHostCredentials(pageInfo))
		{
			setConfirmationRequestAttributesForAddVip(pageInfo);
			return displayConfirmationPage(pageInfo);
		}

		/**
		 * There is no AddResourceTemplate object in this case.
		 */

		bean.setPrivateRepConn(HASUtil.getPrivateRepConnection(pageInfo));
		// Returns to the page with a reload even when creation fails; the result of
		// hasCreationFailed is not used here.
		bean.addVipResource();
		bean.hasCreationFailed();

		setPageForward(pageInfo, new PageForward(getControllerURI(pageInfo, true, true) + "&event=doLoadAfterOperation", true));
		return null;
	}

	/**
	 * This method contains the common code for doing all the types of
	 * operations(add, edit, add_eval, delete) on Resources page
	 *
	 * @param operation
	 *            type of action to be applied
	 */
	protected String doOperation(PageInfo pageInfo, String operation)
	{
		ResourcesListObject bean = (ResourcesListObject) getBean(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		bean.setPrivateRepConn(HASUtil.getPrivateRepConnection(pageInfo));
		ProcessBean pb = null;
		
		pb =  new ProcessBean();
		pb.setCustomFormName("resProgressForm");
		pb.setProcessingObject(bean);

		// Keys are built from the operation string, e.g. "add_eval" gives "add_eval_PP_STEP"; the
		// bundle must hold all three keys for each operation or getString fails.
		String stepKey = operation + "_PP_STEP";
		String headerKey = operation + "_PP_HEADER";
		String msgKey = operation + "_PP_MSG";

		// Now add all the updates
		if ("add".equalsIgnoreCase(operation) || "edit".equalsIgnoreCase(operation))
		{
			pb.addStep("addEditResource", getResourcesBundle(pageInfo).getString(stepKey));
		}

		if ("add_eval".equalsIgnoreCase(operation) || "edit_eval".equalsIgnoreCase(operation))
		{
			pb.addStep("addEditEvalResource", getResourcesBundle(pageInfo).getString(stepKey));
		}

		if ("delete_eval".equalsIgnoreCase(operation))
		{
			pb.addStep("deleteEvalResources", getResourcesBundle(pageInfo).getString(stepKey));
		}

		if ("start_eval".equalsIgnoreCase(operation) || "stop_eval".equalsIgnoreCase(operation)||"cd_start_eval".equalsIgnoreCase(operation)||"cd_stop_eval".equalsIgnoreCase(operation))
		{
			pb.addStep("startStopEvalResources", getResourcesBundle(pageInfo).getString(stepKey));
		}

		if ("relocate_eval".equalsIgnoreCase(operation))
		{
			pb.addStep("relocateEvalResources", getResourcesBundle(pageInfo).getString(stepKey));
		}

		if ("fail_eval".equalsIgnoreCase(operation))
		{
			pb.addStep("evaluateFailResources", getResourcesBundle(pageInfo).getString(stepKey));
		}
		
		pb.setPageHeader(getResourcesBundle(pageInfo).getString(headerKey));
		pb.setPrimaryMessage(getResourcesBundle(pageInfo).getString(msgKey));
		pb.setSecondaryMessage("");
		// The final load step always runs after the operation step, so the progress page shows a
		// reload stage.
		pb.addStep("dummyMethod", getResourcesBundle(pageInfo).getString("LOAD_PP_STEP"));
		String returnUrl = getControllerURI(pageInfo, true, true) + "&event=addEditResourceFinish";
		if ("add_eval".equalsIgnoreCase(operation) || "edit_eval".equalsIgnoreCase(operation)
				|| "delete_eval".equalsIgnoreCase(operation)|| "start_eval".equalsIgnoreCase(operation)
				|| "cd_start_eval".equalsIgnoreCase(operation)
				|| "stop_eval".equalsIgnoreCase(operation) || "cd_stop_eval".equalsIgnoreCase(operation)
				|| "relocate_eval".equalsIgnoreCase(operation)
				|| "fail_eval".equalsIgnoreCase(operation))
		{
			// Evaluation operations return through the what-if page, which is handed the
			// controller URL to come back to afterwards.
			returnUrl = getWhatIfURL(pageInfo, operation);

		}
		
		pb.setReturnURL(returnUrl);

		pb.setSelectedGlobalTabOrButton("targets");
		pb.setSelectedGlobalHeader("allTargets");

		// Store processBean data
		pb.storeData(request);

		setPageForward(pageInfo, ProgressPageUtils.getPageForwardForProgressPage(request, pb));
		return null;

			
	}
	private String getWhatIfURL(PageInfo pageInfo,String opType){

		HttpServletRequest request = pageInfo.getServletRequest();
		Hashtable params = new Hashtable();
		params.put("target", request.getParameter("target"));
		params.put("type", request.getParameter("type"));

		String isRepDown = request.getParameter("isRepDown");
		// A missing or blank isRepDown is sent to the what-if page as "false".
		if (!HASUtil.isProperString(isRepDown))
		{
			isRepDown = "false";
		}

		params.put("isRepDown", isRepDown);

		String returnURL = null;
		/*
		 * returnURL : URL where, we want to go
		 */
		if("add_eval".equalsIgnoreCase(opType))
		{
			returnURL = getControllerURI(pageInfo, true, true) + "&event=add";
		}
		if("edit_eval".equalsIgnoreCase(opType))
		{
			returnURL = getControllerURI(pageInfo, true, true) + "&event=edit_after_eval";
		}
		if("delete_eval".equalsIgnoreCase(opType))
		{
			returnURL = getControllerURI(pageInfo, true, true) + "&event=showEvalResultsDelete";
		}

		if("start_eval".equalsIgnoreCase(opType) || "cd_start_eval".equalsIgnoreCase(opType))
		{
			returnURL = getControllerURI(pageInfo, true, true) + "&event=showEvalResultsStart";
		}

		if("stop_eval".equalsIgnoreCase(opType) || "cd_stop_eval".equalsIgnoreCase(opType))
		{
			returnURL = getControllerURI(pageInfo, true, true) + "&event=showEvalResultsStop";
		}

		if("relocate_eval".equalsIgnoreCase(opType))
		{
			returnURL = getControllerURI(pageInfo, true, true) + "&event=showEvalResultsRelocate";
		}
		if("fail_eval".equalsIgnoreCase(opType))
		{
			returnURL = getControllerURI(pageInfo, true, true) + "&event=showEvalResultsFail";
		}
		// For an operation type not matched above, returnURL stays null and is passed as such.
		params.put("returnURL", returnURL);

		String url = URLUtil.getURL(request.getContextPath() + "/faces/CRSWhatif", params);

		return url;
	
	}

	protected String onAddEditResourceFinish(PageInfo pageInfo)
	{
		ResourcesListObject bean = (ResourcesListObject) getBean(pageInfo);
		AddResourceTemplate resT = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
		HttpServletRequest request = pageInfo.getServletRequest();
		bean.closePrivateRepConnection();
		/*
		 * Next page to be forwarded.
		 * Assume next page is to load data i.e. event=doLoadAfterOperation
		 */
		if (bean.hasPreviousCommandSuceeded())
		{
			setCachedObject(pageInfo, "ADD_EDIT_RES_OBJ", null);
			setPageForward(pageInfo, new PageForward(getControllerURI(pageInfo, true, true) + "&event=doLoadAfterOperation", true));
			return null;
		}

		// The resource may be created while the follow-up start failed; creation success alone is
		// enough to leave the add page.
		if (bean.getStartResourceAfterCreate() && !bean.hasCreationFailed())
		{
			setCachedObject(pageInfo, "ADD_EDIT_RES_OBJ", null);
			setPageForward(pageInfo, new PageForward(getControllerURI(pageInfo, true, true) + "&event=doLoadAfterOperation", true));
			return null;
		}

		// Otherwise the cached template is kept and the add page is shown again with the user's
		// input.
		return onAddResource(pageInfo);
	}

	protected String doAdd(PageInfo pageInfo)
	{
		ResourceTemplateObject bean = (ResourceTemplateObject) getBean(pageInfo);
		AddResourceTemplate resT = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");

		if (!validateHostCredentials(pageInfo))
		{
			setConfirmationRequestAttributesForAdd(pageInfo);
			return displayConfirmationPage(pageInfo);
		}

		bean.setAddResourceTemplate(resT);

		boolean checkSuccessOfCommand = this.checkAndCopyFilesToOtherNodes(pageInfo, resT);
		// A copy was attempted and failed, so the user is sent back to the add page instead of
		// starting the progress page.
		if (checkSuccessOfCommand && !bean.hasPreviousCommandSuceeded())
		{
			// go back to add resource page and return
			return onAddResource(pageInfo);
		}
		
		if(resT.isEditOperation())
		{
			// The uppercase operation name is used as the resource bundle key prefix, e.g.
			// "EDIT_PP_STEP"; the equalsIgnoreCase checks in doOperation still match "edit".
			return doOperation(pageInfo, "EDIT");
		}
		else
		{
			return doOperation(pageInfo, "ADD");
		}
	}

	/**
	 * Checks whether files needing to be copied to other hosts,
	 * and if so, copies them to other hosts
	 *
	 * @param resT
	 *            the template representing this resource
	 * @return true if a copy was attempted
	 */
	protected boolean checkAndCopyFilesToOtherNodes(PageInfo pageInfo, AddResourceTemplate resT)
	{
		ResourceTemplateObject bean = (ResourceTemplateObject) getBean(pageInfo);
		ResourceTemplate resource = resT.getResource();
		ResourceTemplate origResource = resT.getOriginalResource();
		boolean copyDone = false;

		/*
		 * First check if agent file needs to be copied to remote node
		 */
		if (("agentFileName".equals(resT.getActionProgramSelection()) || "both".equals(resT.getActionProgramSelection()))
				&& HASUtil.isProperString(resource.getAgentFileName().getStringValue())
				&& ((resT.isEditOperation() && !resource.getAgentFileName().equals(DEFAULT_AGENT_FILENAME)
						&& !resource.getAgentFileName().getValue().equals(origResource.getAgentFileName().getValue()))
						|| (!resT.isEditOperation() && !resource.getAgentFileName().equals(DEFAULT_AGENT_FILENAME))))
		{
			// Each copy opens and closes its own private repository connection.
			bean.setPrivateRepConn(HASUtil.getPrivateRepConnection(pageInfo));
			bean.copyFileToOtherNodes(resource.getAgentFileName().getStringValue(), resT.isOverwriteAgentFile(),
					resT.getAgentFileHostName());
			bean.closePrivateRepConnection();
			copyDone = true;
		}
		/*
		 * Check if actionScript needs to be copied to remote node
		 */
		if (("actionScript".equals(resT.getActionProgramSelection()) || "both".equals(resT.getActionProgramSelection()))
				&& HASUtil.isProperString(resource.getActionScript().getStringValue())
				&& (!resT.isEditOperation() || !resource.getActionScript().getValue().equals(origResource.getActionScript().getStringValue())))

		{
			bean.setPrivateRepConn(HASUtil.getPrivateRepConnection(pageInfo));
			bean.copyFileToOtherNodes(resource.getActionScript().getStringValue(), resT.isOverwriteActionScript(), resT.getActionScriptHostName());
			bean.closePrivateRepConnection();
			copyDone = true;
		}

		return copyDone;
	}

	/**
	 * Gets the params from Advanced page with names pertaining to
	 * User defined parameters and sets them in the resource template
	 *
	 * @param pageInfo
	 *            the page info
	 * @param resT
	 *            the resource template bean
	 */
	protected void populateUserDefinedAttributes(PageInfo pageInfo, AddResourceTemplate resT)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		/*
		 * Incase of failed operations, we need to skip populating
		 * user defined attributes because they have already been populated.
		 */
		if (request.getAttribute("skipPopulateUDAttributes") != null && request.getAttribute("skipPopulateUDAttributes").equals("true"))
		{
			return;
		}

		int tableLength = 0;
		// With no length parameter the table is treated as empty; a non-numeric length throws
		// NumberFormatException.
		if (request.getParameter("udParamTable:length") != null)
		{
			tableLength = Integer.parseInt(request.getParameter("udParamTable:length"));
		}
		for (int i = 0; i < tableLength; i++)
		{
			String attrName = request.getParameter("udParamTable:udParamName:" + i);
			// A read-only row posts its name in a hidden field, so that field is used when the
			// visible one is absent.
			if (attrName == null && HASUtil.isProperString(request.getParameter("udParamTable:udParamNameHidden:" + i)))
			{
				attrName = request.getParameter("udParamTable:udParamNameHidden:" + i);
			}
			String type = request.getParameter("udParamTable:udParamType:" + i);
			String value = request.getParameter("udParamTable:udParamValue:" + i);
			Attribute udParam = null;
			if ("int".equals(type))
			{
				udParam = resT.getResource().getUserDefinedIntAttributeByName(attrName);
				// On edit only editable attributes are changed; a name with no matching attribute
				// gives null and throws here.
				if (!resT.isEditOperation() || udParam.isEditable())
				{
					((IntAttribute) udParam).setValue(value);
				}
			}
			else if ("string".equals(type))
			{
				udParam = resT.getResource().getUserDefinedStringAttributeByName(attrName);
				if (!resT.isEditOperation() || udParam.isEditable())
				{
					((StringAttribute) udParam).setValue(value);
				}
			}
		}
	}

	/**
	 * Sets readOnly and mandatory attributes of existing attribute objects
	 * in resT based on the user's choice in the table.
	 *
	 * @param pageInfo
	 *            the page info
	 * @param resT
	 *            the resource template bean
	 */
	protected void populatePermissionData(PageInfo pageInfo, AddResourceTemplate resT)
	{
		ArrayList<Attribute> permList = resT.getViewableParameterPermList();
		HttpServletRequest request = pageInfo.getServletRequest();

		if (request.getParameter("permTable:length") == null)
		{
			return;
		}
		int tableLength = Integer.parseInt(request.getParameter("permTable:length"));

		for (int i = 0; i < tableLength; i++)
		{
			boolean required = false, readOnly = false;
			// Checkbox parameters are present only when checked, so absence means false.
			if (request.getParameter("permTable:permParamRequired:" + i) != null)
			{
				required = true;
			}
			if (request.getParameter("permTable:permParamReadOnly:" + i) != null)
			{
				readOnly = true;
			}
			// Rows are matched to permList by position; the table must list the same attributes in
			// the same order, or get throws IndexOutOfBoundsException.
			Attribute attr = permList.get(i);
			attr.setReadOnly(readOnly);
			attr.setMandatory(required);
		}
	}

	/**
	 * Sets various parameters in Advanced Screen into the resource template
	 *
	 * @param pageInfo
	 *            the page info
	 * @param resT
	 *            the resource template bean
	 */
	protected void setParameters(PageInfo pageInfo, AddResourceTemplate resT)
	{
		ResourceTemplate res = resT.getResource();
		HttpServletRequest request = pageInfo.getServletRequest();

		// containsKey is used instead of a blank check so the user can clear the action script
		// with an empty value.
		if (request.getParameterMap().containsKey("actionScript"))
		{
			res.setActionScript(request.getParameter("actionScript"));
		}

		if (HASUtil.isProperString(request.getParameter("overwriteActionScript")))
		{
			resT.setOverwriteActionScript(true);
		}
		else if (HASUtil.isProperString(request.getParameter("overwriteActionScriptHidden")))
		{
			resT.setOverwriteActionScript(false);
		}

		if (HASUtil.isProperString(request.getParameter("actionScriptHostName")))
		{
			resT.setActionScriptHostName(request.getParameter("actionScriptHostName"));
		}

		if (request.getParameterMap().containsKey("agentFilename"))
		{
			res.setAgentFileName(request.getParameter("agentFilename"));
		}

		if (HASUtil.isProperString(request.getParameter("overwriteAgentFile")))
		{
			resT.setOverwriteAgentFile(true);
		}
		else if (HASUtil.isProperString(request.getParameter("overwriteAgentFileHidden")))
		{
			resT.setOverwriteAgentFile(false);
		}

		if (HASUtil.isProperString(request.getParameter("agentFileHostName")))
		{
			resT.setAgentFileHostName(request.getParameter("agentFileHostName"));
		}

		// Cardinality is taken only when the specify-cardinality radio is chosen.
		if ("specify_cardinality".equals(resT.getCardinalityRadioSelection())
				&& HASUtil.isProperString(request.getParameter("cardinality")))
		{
			res.setCardinality(request.getParameter("cardinality"));
		}

		if (HASUtil.isProperString(request.getParameter("placement")))
		{
			res.setPlacementPolicy(request.getParameter("placement"));
		}

		if (HASUtil.isProperString(request.getParameter("serverGroups")))
		{
			res.setServerGroups(request.getParameter("serverGroups"));
		}

		if (HASUtil.isProperString(request.getParameter("hostingMembers")))
		{
			res.setHostingMembers(request.getParameter("hostingMembers"));
		}

		if (HASUtil.isProperString(request.getParameter("degree")))
		{
			res.setDegree(request.getParameter("degree"));
		}

		if (HASUtil.isProperString(request.getParameter("enabled")))
		{
			res.setEnabled(request.getParameter("enabled"));
		}
		else if (HASUtil.isProperString(request.getParameter("enabledHidden")))
		{
			res.setEnabled("0");
		}

		if (HASUtil.isProperString(request.getParameter("activePlacement")))
		{
			res.setActivePlacement("1");
		}
		else if (HASUtil.isProperString(request.getParameter("activePlacementHidden")))
		{
			res.setActivePlacement("0");
		}

		if (HASUtil.isProperString(request.getParameter("checkInterval")))
		{
			res.setCheckInterval(request.getParameter("checkInterval"));
		}

		if (HASUtil.isProperString(request.getParameter("restartAttempts")))
		{
			res.setRestartAttempts(request.getParameter("restartAttempts"));
		}

		if (HASUtil.isProperString(request.getParameter("startTimeout")))
		{
			res.setStartTimeout(request.getParameter("startTimeout"));
		}

		if (HASUtil.isProperString(request.getParameter("stopTimeout")))
		{
			res.setStopTimeout(request.getParameter("stopTimeout"));
		}

		if (HASUtil.isProperString(request.getParameter("startConcurrency")))
		{
			res.setStartConcurrency(request.getParameter("startConcurrency"));
		}

		if (HASUtil.isProperString(request.getParameter("stopConcurrency")))
		{
			res.setStopConcurrency(request.getParameter("stopConcurrency"));
		}

		if (HASUtil.isProperString(request.getParameter("uptimeThresholdData")))
		{
			resT.setUptimeThresholdData(request.getParameter("uptimeThresholdData"));
		}

		if (HASUtil.isProperString(request.getParameter("uptimeThresholdUnit")))
		{
			resT.setUptimeThresholdUnit(request.getParameter("uptimeThresholdUnit"));
		}

		if (HASUtil.isProperString(request.getParameter("scriptTimeout")))
		{
			res.setScriptTimeout(request.getParameter("scriptTimeout"));
		}

		if (HASUtil.isProperString(request.getParameter("startAttempts")))
		{
			res.setStartAttempts(request.getParameter("startAttempts"));
		}

		if (HASUtil.isProperString(request.getParameter("load")))
		{
			res.setLoad(request.getParameter("load"));
		}

		if (HASUtil.isProperString(request.getParameter("autoStart")))
		{
			res.setAutoStart(request.getParameter("autoStart"));
		}

		if (HASUtil.isProperString(request.getParameter("failoverDelay")))
		{
			res.setFailoverDelay(request.getParameter("failoverDelay"));
		}

		if (HASUtil.isProperString(request.getParameter("failureInterval")))
		{
			res.setFailureInterval(request.getParameter("failureInterval"));
		}

		if (HASUtil.isProperString(request.getParameter("failureThreshold")))
		{
			res.setFailureThreshold(request.getParameter("failureThreshold"));
		}

		if (HASUtil.isProperString(request.getParameter("offlineCheckMonitor")))
		{
			res.setOfflineCheckInterval(request.getParameter("offlineCheckMonitor"));
		}
		
		if (HASUtil.isProperString(request.getParameter("description")))
		{
			res.setDescription(request.getParameter("description"));
		}


		HashMap tempMap = new HashMap(3);
		BeanInfo beanInfo = null;
		try
		{
			beanInfo = Introspector.getBeanInfo(res.getClass());
		}
		catch (Throwable e)
		{

		}
		// If getBeanInfo throws, the empty catch leaves beanInfo null and this line throws a
		// NullPointerException; bean property names are needed to tell standard fields from user
		// defined attributes.
		PropertyDescriptor properties[] = beanInfo.getPropertyDescriptors();
		HashMap props = new HashMap(15);
		for (int i = 0; i < properties.length; i++)
		{
			props.put(properties[i].getName(), properties[i]);
		}


		// Request parameters that are not bean properties are treated as user defined attributes
		Enumeration theEnum = request.getParameterNames();
		while (theEnum.hasMoreElements())
		{
			String name = (String) theEnum.nextElement();
			String value = request.getParameter(name);
			// Empty or missing values are skipped, so a blank field never clears an existing user
			// defined attribute through this loop.
			if ( !HASUtil.isProperString(value))
			{
				continue;
			}
			PropertyDescriptor pd = null;
			try
			{
				// A request parameter whose name matches a bean property of the resource is left
				// alone here because the explicit setters above already handled it; only unmatched
				// names are tried as user defined attributes, int first, then string.
				pd = (PropertyDescriptor) props.get(name);
				if (pd == null)
				{
					IntAttribute ia = (IntAttribute) res.getUserDefinedIntAttributeByName(name);
					if (ia != null)
					{
						ia.setValue(value);
						// Skips the string lookup so a name that exists as an int attribute is
						// never also written as a string attribute.
						continue;
					}
					StringAttribute sa = (StringAttribute) res.getUserDefinedStringAttributeByName(name);
					if (sa != null)
					{
						sa.setValue(value);
					}
				}
			}
			catch (Exception e)
			{

			}
		}
	}

	protected String onUpdateType(PageInfo pageInfo)
	{
		AddResourceTemplate res = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
		HttpServletRequest request = pageInfo.getServletRequest();
		// Captured before onSubmitFormAddEdit, which may overwrite the base type with the
		// submitted value, so the comparison below sees the old type.
		String originalType = res.getTypeBaseType();
		onSubmitFormAddEdit(pageInfo);

		/*
		 * The call to addUpdate when the type has changed, the default value meta-data of some other resource type
		 * might get applied to this resource type. Thats why temporaily we try to null out the userDefined Int/String Attributes and reconstruct them.
		 */

		request.setAttribute("skipOnSubmitFormAddEdit", true);
		// Only a real type change clears and rebuilds the user defined attributes; when the type
		// is unchanged the values just submitted are kept.
		if ( !request.getParameter("typeBaseType").equals(originalType))
		{
			res.getResource().setUserDefinedIntAttrs(null);
			res.getResource().setUserDefinedStrAttrs(null);
			this.constructUserDefinedAttributes(res.getResource(), res.getResourceTypesObject().getResourceTypeByName(res.getResource().getType()));
		}

		return onAddResource(pageInfo);
	}

	protected String onUpdateCardinality(PageInfo pageInfo)
	{
		AddResourceTemplate res = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
		onSubmitForm(pageInfo, res);

		// The page is rendered before the placement fields are adjusted below, so the values set
		// afterwards take effect only on the cached template for later requests.
		String newPage = this.onAddResource(pageInfo);
		if (res.getPlacementRadio().equals("clusterwide"))
		{
			// Cluster wide placement means every server pool and no explicit hosting members.
			res.getResource().getServerGroups().setValue("*");
			res.getResource().getHostingMembers().setValue("");
		}
		else if (res.getPlacementRadio().equals("restrictPlacement"))
		{
			// Restricted placement keeps only one of server pools or hosting members, clearing the
			// other.
			if ("ServerPools".equals(res.getRestrictPlacementRadio()))
			{
				res.getResource().getHostingMembers().setValue("");
			}
			else
			{
				res.getResource().getServerGroups().setValue("");
			}
			res.getResource().getPlacementPolicy().setValue("restricted");
		}
		else if (res.getPlacementRadio().equals("favorPlacement"))
		{
			res.getResource().getPlacementPolicy().setValue("favored");
		}
		return newPage;
	}

	protected String onUpdateActionProgram(PageInfo pageInfo)
	{
		AddResourceTemplate res = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
		onSubmitForm(pageInfo, res);
		return onAddResource(pageInfo);
	}

	protected String onAddResource(PageInfo pageInfo)
	{
		return this.onAddResource(pageInfo,null);
	}
	
	/*
	 * Return the edit page
	 */

	protected String onEditAfterEvalResource(PageInfo pageInfo)
	{
	
		return this.onAddResource(pageInfo,null);
	}
	
}
