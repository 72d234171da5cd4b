package oracle.sysman.has.resources;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.has.AddResourceTemplate;
import oracle.sysman.has.Dependency;
import oracle.sysman.has.HASBaseController;
import oracle.sysman.has.PerX;
import oracle.sysman.has.ResourceTemplate;
import oracle.sysman.has.ResourceTemplateObject;
import oracle.sysman.has.resourceTypes.ResourceTypesController;
import oracle.sysman.has.util.HASUtil;

/**
 * Controller for the HAS resources pages.
 */
public class ResourcesController extends HASBaseController {

  /**
	 * Deletes an index specific PerX from an existing resource template
	 * 
	 * @param pageInfo
	 * @return the next view's uri.
	 */
  protected String onRemoveIndexSpecificPerX(PageInfo pageInfo) {

    AddResourceTemplate aResT = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    Resource resource = (Resource) aResT.getResource();
    HttpServletRequest request = pageInfo.getServletRequest();

    aResT.getPerXList();
    String selectedRow = request.getParameter("perXTable:selected");

    if (!HASUtil.isProperString(selectedRow)) {
      // show an error that no row has been selected
      Hashtable errors = new Hashtable();
      ResourceBundle resBundle = getResourcesBundle(pageInfo);
      errors.put("mainText", resBundle.getString("NO_PERX_SELECTION"));
      errors.put("titleText", getHASBundle(pageInfo).getString("ERROR"));
      request.setAttribute("errors", errors);
      request.setAttribute("pageNum", "4");
      return onAddResource(pageInfo);
    }
    
		// The selected row is an index into the viewable per-X list. A non-numeric value throws
		// NumberFormatException, and an index outside the list throws IndexOutOfBoundsException.
		ViewableInstancePerX rowDataModel = (ViewableInstancePerX) resource.getViewableInstancePerXList()
				.get(Integer.parseInt(selectedRow));
		// The per-X data model is keyed first by cardinality ID and then by degree ID. A
		// cardinality with no entries yields null, and then nothing is removed.
		HashMap<String, List<PerX>> indexPerXMap = (HashMap) resource.getResourcePerXDataModel()
				.get(rowDataModel.getCardinalityID());

		if (indexPerXMap != null) {
			// A row with no degree is filed under the "-1" key, so removal must look up that same
			// key, not an empty or null degree.
			String degreeID = HASUtil.isProperString(rowDataModel.getDegreeID()) ? rowDataModel.getDegreeID() : "-1";
			// If nothing is stored under this degree, remove returns null and the loop below
			// throws. The map entry is removed first, and each per-X key is then dropped from the
			// flat per-X map so the two structures stay in step.
			List<PerX> removedPerXList = indexPerXMap.remove(degreeID);
			for (PerX perX : removedPerXList) {
				String perXString = perX.toString();
				// Per-X entries are stored as "name=value" strings; the part before the first '='
				// is the key in the resource's per-X map. An entry "CHECK_INTERVAL=30" removes the
				// key "CHECK_INTERVAL". An entry without '=' makes indexOf return -1, and
				// substring then throws.
				resource.getPerXMap().remove(perXString.substring(0,perXString.indexOf("=")));
			}
		}
    request.setAttribute("pageNum", "4");
    return onAddResource(pageInfo);
  }

	/**
	 * Edit an index specific PerX.
	 * 
	 * @param pageInfo
	 * @return the next view's uri.
	 */
  protected String onEditIndexSpecificPerX(PageInfo pageInfo) {

    AddResourceTemplate aResT = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    ResourceTemplate resource = aResT.getResource();
    HttpServletRequest request = pageInfo.getServletRequest();

    aResT.getPerXList();
    String selectedRow = request.getParameter("perXTable:selected");

    if (!HASUtil.isProperString(selectedRow)) {
      // show an error that no row has been selected
      Hashtable errors = new Hashtable();
      ResourceBundle resBundle = getResourcesBundle(pageInfo);
      errors.put("mainText", resBundle.getString("NO_PERX_SELECTION"));
      errors.put("titleText", getHASBundle(pageInfo).getString("ERROR"));
      request.setAttribute("errors", errors);
      request.setAttribute("pageNum", "4");
      return onAddResource(pageInfo);
    }

    ViewableInstancePerX rowDataModel = (ViewableInstancePerX)((Resource)resource).getViewableInstancePerXList().get(Integer.parseInt(selectedRow));

    Resource.CardinalityInfo.IndexInfo ii = null;
    AddPerXTemplate perXTemplate = null;
    String selectedCardinalityID = null;
    String selectedServerName = null;
    // a numeric cardinality ID is an index; anything else is a server name
    try {
      // Round-tripping through parseInt keeps only the integer form. "007" becomes "7", so the
      // index ID passed on is normalised. Exactly one of the index ID and the server name is
      // non-null afterwards.
      selectedCardinalityID = "" + Integer.parseInt(rowDataModel.getCardinalityID());
    }
    catch (NumberFormatException ne) {
      selectedServerName = rowDataModel.getCardinalityID();
    }
    perXTemplate = new AddPerXTemplate((Resource)resource, selectedCardinalityID, selectedServerName, rowDataModel
        .getDegreeID());
    // Marking the template as an edit tells the shared addPerX page that it is changing an
    // existing entry rather than adding one.
    perXTemplate.setAddOperation(false);
    // The template is cached so that onFinishAddInstanceSpecificPerX can pick up the same object
    // when the form is submitted.
    setCachedObject(pageInfo, "ADD_EDIT_PERX_OBJ", perXTemplate);
    request.setAttribute("addPerX", perXTemplate);
    request.setAttribute("addEditPerXHeader", getResourcesBundle(pageInfo).getString("EDIT_PERX"));
    setRequestAttributes(pageInfo);

    return "/has/resources/addPerX.jsp";
  }

	/**
	 * Handles hide events on the per-X tables and the resources table.
	 */
  @Override
  protected String onHide(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");

    if ("perXTable".equals(source)) {
      AddResourceTemplate aResT = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
      Resource resource = (Resource) aResT.getResource();
      List<Boolean> hideShowList = resource.getHideShowPerXList();
			// A missing "value" parameter hides row 0. A non-numeric value throws, and an index
			// outside the hide/show list throws IndexOutOfBoundsException.
			int rowId = request.getParameter("value") != null ? Integer.parseInt(request.getParameter("value")) : 0;
      hideShowList.set(rowId, false);
      request.setAttribute("pageNum", "4");
      return onAddResource(pageInfo);
    }
    else if ("perXTableView".equals(source)) {
      // The view page has no cached add/edit template, so the resource is looked up by name in the
      // list object. An unknown name leaves resource null and the next call throws.
      String resName = request.getParameter("resName");
      request.setAttribute("resName", resName);
      ResourcesListObject rlo = getResourcesListObject(pageInfo, null);
      Resource resource = rlo.getResourceByName(resName);
			int rowId = request.getParameter("value") != null ? Integer.parseInt(request.getParameter("value")) : 0;
			List<Boolean> hideShowList = resource.getHideShowPerXList();
			hideShowList.set(rowId, false);
			request.setAttribute("pageNum", "4");
			return onViewResourceDetails(pageInfo);
    }
    else if ("resourcesTable".equals(source)) {
      return onShowHide(pageInfo, false);
    }

    // Any other source returns null, and no view is chosen here.
    return null;
  }

  /**
   * Handles show events on the per-X tables and the resources table.
   */
  @Override
  protected String onShow(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");

    if ("perXTable".equals(source)) {
      AddResourceTemplate aResT = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
      Resource resource = (Resource) aResT.getResource();
      List<Boolean> hideShowList = resource.getHideShowPerXList();
			// A missing "value" parameter shows row 0, the same rule as in onHide.
			int rowId = request.getParameter("value") != null ? Integer.parseInt(request.getParameter("value")) : 0;
      hideShowList.set(rowId, true);
      request.setAttribute("pageNum", "4");
      return onAddResource(pageInfo);
    }
    else if ("perXTableView".equals(source)) {
      String resName = request.getParameter("resName");
      request.setAttribute("resName", resName);
      ResourcesListObject rlo = getResourcesListObject(pageInfo, null);
      Resource resource = rlo.getResourceByName(resName);
			int rowId = request.getParameter("value") != null ? Integer.parseInt(request.getParameter("value")) : 0;
			List<Boolean> hideShowList = resource.getHideShowPerXList();
			hideShowList.set(rowId, true);
      request.setAttribute("pageNum", "4");
      return onViewResourceDetails(pageInfo);
    }
    else if ("resourcesTable".equals(source)) {
      return onShowHide(pageInfo, true);
    }

    return null;
  }

  /**
   * Validates the add per x form
   * 
   * @param pageInfo
   * @param perXTemplate
   * @param errors
   */
  protected void validateAddPerXForm(PageInfo pageInfo, AddPerXTemplate perXTemplate, Hashtable errors) {
    // If cardinality, server name and degree are all empty, the message is "empty cardinality and
    // degree".
    if (!HASUtil.isProperString(perXTemplate.getCardinalityIDPerX())
        && !HASUtil.isProperString(perXTemplate.getServerNamePerX())
        && !HASUtil.isProperString(perXTemplate.getDegreeIDPerX())) {
      errors.put("mainText", getResourcesBundle(pageInfo).getString("PERX_ADD_VALIDATION_EMPTY_CARDINALITY_DEGREE"));
    }

    // A degree without either a cardinality ID or a server name gets its own message. Later checks
    // can overwrite "mainText", so only the last failing rule is shown.
    if (HASUtil.isProperString(perXTemplate.getDegreeIDPerX())
        && !HASUtil.isProperString(perXTemplate.getCardinalityIDPerX())
        && !HASUtil.isProperString(perXTemplate.getServerNamePerX())) {
      errors.put("mainText", getResourcesBundle(pageInfo).getString("PERX_ADD_VALIDATION_EMPTY_CARDINALITY"));
    }

    // check if atleast one of the per-x values are set
    boolean atleastOnePerXEntered = false;
    // Both the allowed attributes and the user-defined parameters are scanned. The form is valid
    // if any single value in either list is non-empty.
    Iterator it1 = perXTemplate.perXAllowedAttributes.iterator();
    while (it1.hasNext()) {
      PerX perX = (PerX) it1.next();
      if (HASUtil.isProperString(perX.getValue())) {
        atleastOnePerXEntered = true;
      }
    }
    it1 = perXTemplate.udParamPerXList.iterator();
    while (it1.hasNext()) {
      PerX perX = (PerX) it1.next();
      if (HASUtil.isProperString(perX.getValue())) {
        atleastOnePerXEntered = true;
      }
    }

    if (!atleastOnePerXEntered) {
      errors.put("mainText", getResourcesBundle(pageInfo).getString("PERX_ADD_VALIDATION_NO_OVERRIDEN_VALUES"));
    }
  }

  /**
   * Receives the finish button being pressed on AddPerX.jsp
   * 
   * @param pageInfo
   * @return the next view's uri.
   */
  protected String onFinishAddInstanceSpecificPerX(PageInfo pageInfo) {

    AddResourceTemplate aResT = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    ResourceTemplate resource = aResT.getResource();
    HttpServletRequest request = pageInfo.getServletRequest();
    Map perXMap = aResT.getPerXMap();

    AddPerXTemplate perXTemplate = (AddPerXTemplate) getCachedObject(pageInfo, "ADD_EDIT_PERX_OBJ");

    // populate the template obj
    Hashtable errors = new Hashtable();
    // Request binding errors and validation errors share one table, so either kind sends the user
    // back to the form.
    BeanUtils.setPropertiesFromRequest(perXTemplate, request, errors);
    populateUserDefinedPerXValues(pageInfo, perXTemplate);

    // validate the form
    validateAddPerXForm(pageInfo, perXTemplate, errors);

    if (errors.size() != 0) {
      HASUtil.error("ResourcesController.onFinishAddInstanceSpecificPerX.errors:: " + errors.toString());
      errors.put("titleText", getHASBundle(pageInfo).getString("ERROR"));
      request.setAttribute("errors", errors);

      // The header is echoed back so a re-shown form keeps its "Add" or "Edit" title.
      if (request.getParameter("addEditPerXHeader") != null) {
        request.setAttribute("addEditPerXHeader", request.getParameter("addEditPerXHeader"));
      }
      request.setAttribute("addPerX", perXTemplate);
      setRequestAttributes(pageInfo);
      return "/has/resources/addPerX.jsp";
    }

    // add the perX to the map
    perXMap.putAll(perXTemplate.constructPerXMap());
    ((Resource) resource).reconstructResourcePerXDataModel();
    ((Resource) resource).syncHidShowPerXList();

    // The per-X template is only dropped after a successful finish. On error it stays cached for
    // the re-shown form.
    removeCachedObject(pageInfo, "ADD_EDIT_PERX_OBJ");
    request.setAttribute("pageNum", "4");
    return onAddResource(pageInfo);
  }

  protected void populateUserDefinedPerXValues(PageInfo pageInfo, AddPerXTemplate addPerXT) {
    HttpServletRequest request = pageInfo.getServletRequest();
    int tableLength = 0;
    if (request.getParameter("udParamTablePerX:length") != null) {
      // A non-numeric length throws NumberFormatException. A missing length means no rows are
      // read.
      tableLength = Integer.parseInt(request.getParameter("udParamTablePerX:length"));
    }

    for (int i = 0; i < tableLength; i++) {
      String attrName = request.getParameter("udParamTablePerX:udParamNamePerX:" + i);

      // A read-only name field is not posted, so the name falls back to the hidden field of the
      // same row.
      if (attrName == null
          && HASUtil.isProperString(request.getParameter("udParamTablePerX:udParamNameHiddenPerX:" + i))) {
        attrName = request.getParameter("udParamTablePerX:udParamNameHiddenPerX:" + i);
      }

      String value = request.getParameter("udParamTablePerX:udParamValuePerX:" + i);
      PerX udParamPerX = null;
      // user-defined per-X values are always handled as strings
      String type = "string";

      if ("string".equals(type)) {
        // If no user-defined per-X has this name, including a null name, the next line throws on
        // the null result.
        udParamPerX = addPerXT.getUserDefinedStringPerXByName(attrName);
        udParamPerX.setValue(value);
      }
    }
  }

	/**
	 * Instantiates the add per x template bean. This template object is used to
	 * pick up the values on the add per x page.
	 * 
	 * @param pageInfo
	 *            the page context object.
	 * @return the next view's uri.
	 */
  protected String onAddIndexSpecificPerX(PageInfo pageInfo) {

    AddResourceTemplate aResT = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    ResourceTemplate resource = aResT.getResource();
    HttpServletRequest request = pageInfo.getServletRequest();

    // A fresh template is built and cached under the same key as an edit, replacing any earlier
    // one.
    AddPerXTemplate perXTemplate = new AddPerXTemplate((Resource) resource);
    setCachedObject(pageInfo, "ADD_EDIT_PERX_OBJ", perXTemplate);

    request.setAttribute("addPerX", perXTemplate);
    request.setAttribute("addEditPerXHeader", getResourcesBundle(pageInfo).getString("ADD_PERX"));
    pageInfo.getServletRequest().setAttribute("addRes", aResT);
    setRequestAttributes(pageInfo);

    Help.setHelpTopic(request, "rac_cs_resource_add_instance_parameters_page");

    return "/has/resources/addPerX.jsp";
  }

	/**
	 * Advanced Search from the resources tab's "Resources" page
	 * 
	 * @param pageInfo
	 *            the page context
	 * @return returns the uri to goto.
	 */
  protected String onAdvancedSearch(PageInfo pageInfo) {

    HttpServletRequest request = pageInfo.getServletRequest();
    ResourcesListObject rlo = getResourcesListObject(pageInfo, null);
		String nameSearchString = request.getParameter("advSearchName");
		String rtSearchString = request.getParameter("advSearchType");
		String spSearchString = request.getParameter("advSearchSPName");
		// Type and server pool are saved on the list object so that the advanced filter keeps them
		// when the page is shown again.
		rlo.setAdvSearchType(rtSearchString);
		rlo.setAdvSearchSPName(spSearchString);
    
		rlo.setFilterText(nameSearchString);    
		Hashtable searchMap = new Hashtable();
		
		// Only non-empty fields become search criteria. An all-empty search passes an empty map.
		if (HASUtil.isProperString(nameSearchString)) {
			searchMap.put("resourceNameSearch", nameSearchString);
		}
		
		if (HASUtil.isProperString(rtSearchString)) {
			searchMap.put("resourceTypeSearch", rtSearchString);
		}
		
		if (HASUtil.isProperString(spSearchString)) {
			searchMap.put("serverPoolSearch", spSearchString);
		}
    
    ResourcesListTable rlt = rlo.getResourcesTable();
    rlt.searchAndFilter(searchMap);
    return onLoadResources(pageInfo);
  }

	/**
	 * Switches between the simple and advanced filter views.
	 * 
	 * @param pageInfo
	 *            the page context.
	 * @return return the uri to goto
	 */
  protected String onResourceTableFilterSwitch(PageInfo pageInfo) {

    pageInfo.getServletRequest();
    ResourcesListObject rlo = getResourcesListObject(pageInfo, null);
    // This toggles the flag, so each call flips between the simple and advanced view.
    rlo.switchShowAdvancedFilter();
    return onLoadResources(pageInfo);
  }

	/**
	 * Called on hitting search on the Resources Tab's resources table.
	 * 
	 * @param pageInfo
	 *            the page context
	 * @return the uri to go to.
	 */
  protected String onResourceTableFilter(PageInfo pageInfo) {

    HttpServletRequest request = pageInfo.getServletRequest();
    String searchText = request.getParameter("filterText");
    ResourcesListObject rlo = getResourcesListObject(pageInfo, null);
    rlo.setFilterText(searchText);
    // The same text is used both as the displayed filter value and as the search criteria.
    rlo.setSearchCriteria(searchText);
    rlo.search("resourcesTable");
    return onLoadResources(pageInfo);
  }
  /**
   * This method sets up the ResourceTypesController to show the resource
   * type of the selected Resource on the AddResource Resources.jsp
   *  
   * @param pageInfo
   * @return null; the page is forwarded to the resource types controller.
   */
  protected String onViewRTFromAddRes(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    String rtName = request.getParameter("typeBaseType");    
    // If the visible field is empty, the hidden copy of the type name is used.
    if(!HASUtil.isProperString(rtName))
      rtName = request.getParameter("typeBaseTypeHidden");
    
    Hashtable returnURLParams = new Hashtable();
    returnURLParams.put("event", "add");        
    // The return URL sends the user back to the add-resource event after the resource type has
    // been viewed.
    String returnURL = getControllerURI(pageInfo, true, true, returnURLParams);
    
    Hashtable params = new Hashtable();
    params.put("event", "viewRes" );
    params.put("resName", rtName);
    params.put("returnURL", returnURL);
    params.put("source", "addRes");    
    setPageForward(pageInfo, new PageForward(ResourceTypesController.getResourceTypesControllerURI(pageInfo, true, true, params), true));       
    return null;
  }  
  /**
   * Handles the Add Resource type from Resources.jsp of the add resource wizard
   * @param pageInfo
   * @return null; the page is forwarded to the resource types controller.
   */
  
  protected String onAddRTFromAddRes(PageInfo pageInfo) {
    pageInfo.getServletRequest();

    // delete the existing/cached AddResourceTemplate    
    removeCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    
    // Goto resourceTypesController with "Add" event.
    Hashtable params = new Hashtable();
    params.put("event", "add");
    setPageForward(pageInfo, new PageForward(ResourceTypesController.getResourceTypesControllerURI(pageInfo, true, true, params), true));    
    return null;
  }

  /**
   * Delete a start or stop dependency of a resource.
   * 
   * @param pageInfo
   *            the page context object
   * @param type,
   *            either start or stop
   * @return the next uri
   */
  protected String processDeleteDependency(PageInfo pageInfo, String type) {

    AddResourceTemplate aResT = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    ResourceTemplate resource = aResT.getResource();
    HttpServletRequest request = pageInfo.getServletRequest();
    String selectedRow = null;

    if ("start".equals(type)) {
      selectedRow = request.getParameter("startDependencies:selected");
    }
    else if ("stop".equals(type)) {
      selectedRow = request.getParameter("stopDependencies:selected");
    }

    if (HASUtil.isProperString(selectedRow)) {

      // perform the delete.
      Dependency dep = null;
      if ("start".equals(type)) {
        // A non-numeric selection throws. An index outside the list throws
        // IndexOutOfBoundsException from List.remove.
        dep = (Dependency) resource.getStartDependencies().remove(Integer.parseInt(selectedRow));
      }
      else if ("stop".equals(type)) {
        dep = (Dependency) resource.getStopDependencies().remove(Integer.parseInt(selectedRow));
      }

    }
    else {
      // show an error that no row has been selected
      Hashtable errors = new Hashtable();
      ResourceBundle resBundle = getResourcesBundle(pageInfo);
      errors.put("mainText", resBundle.getString("NO_DEPENDENCY_SELECTED_MSG"));
      errors.put("titleText", getHASBundle(pageInfo).getString("ERROR"));
      request.setAttribute("errors", errors);
    }

    // The dependency bean is cleared on both paths, so no half-edited dependency remains in the
    // cache.
    setCachedObject(pageInfo, "dependencyBean", null);
    request.setAttribute("pageNum", "3");
    return onAddResource(pageInfo);
  }

	/**
	 * Creates a new dependency of a resource. This dependency can be either of
	 * the start or stop categories.
	 * 
	 * @param pageInfo
	 *            the page context object
	 * @return the next uri
	 */
  protected String processAddDependency(PageInfo pageInfo) {

    Dependency dependency = (Dependency) getCachedObject(pageInfo, "dependencyBean");
    AddResourceTemplate aResT = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    ResourceTemplate resource = aResT.getResource();
    HttpServletRequest request = pageInfo.getServletRequest();

    boolean mod1Selected = "mod1Selected".equals(request.getParameter("mod1"));
    if (mod1Selected) {
      // user has selected mod 1 so set the value of the dependecy
      dependency.setModifier1(request.getParameter("mod1Value"));
    }

    String mod2 = request.getParameter("mod2");

    dependency.setModifier2(mod2);

    // the above parameters have been set.
    // now check which radio button has been selected for which type of
    // dependency
    Hashtable errors = new Hashtable();
    getResourcesBundle(pageInfo);

    boolean isDependentOnResource = "resource".equals(request.getParameter("depdendentOn"));

    if (isDependentOnResource) {
      String resName = request.getParameter("selectResource");
      dependency.setEntityName(resName);

      // checking if the dependency is valid.
      if (!HASUtil.isProperString(resName) || !isRecognized(pageInfo, "resource", resName)) {
        String[] arg = new String[] {resName};
        String mainText = MessageFormat.format(getResourcesBundle(pageInfo).getString("SELECT_RESOURCE_NOT_FOUND"),
            arg);
        errors.put("mainText", mainText);
        errors.put("titleText", getHASBundle(pageInfo).getString("ERROR"));
        request.setAttribute("errors", errors);
        setRequestAttributes(pageInfo);
        setRequestAttributesForDependency(pageInfo, dependency);
        return "/has/addDependency.jsp";
      }
    }
    else {
      String resTypeName = request.getParameter("selectResourceType");
      // check if resType is valid
      if (!HASUtil.isProperString(resTypeName) || !isRecognized(pageInfo, "resourceType", resTypeName)) {
        String[] arg = new String[] {resTypeName};
        String mainText = MessageFormat.format(getResourcesBundle(pageInfo)
            .getString("SELECT_RESOURCE_TYPE_NOT_FOUND"), arg);
        errors.put("mainText", mainText);
        errors.put("titleText", getHASBundle(pageInfo).getString("ERROR"));
        request.setAttribute("errors", errors);
        setRequestAttributes(pageInfo);
        setRequestAttributesForDependency(pageInfo, dependency);
        return "/has/addDependency.jsp";
      }
      request.setAttribute("errors", errors); // reset any errors
      // Resource-type targets are stored with a "type:" prefix, which is how they are told apart
      // from resource names.
      dependency.setEntityName("type:" + resTypeName);
      dependency.setEntityName("type:" + resTypeName);

    }

    // process the pullup calcuation
    dependency.setPullupSelected(request.getParameter("pullupCheckBox"));
    if (request.getParameter("pullupCheckBox") != null) {
      // The pullup dependency is added before the dependency itself, in the same start or stop
      // category.
      Dependency pullupDependency = getPullupDependency(pageInfo, dependency);
      resource.addDependency(dependency.getCategory().equals(Dependency.CATEGORY_START), pullupDependency);
    }

    // add the dependency to the resource
    try {
      // A clone is stored so that later edits to the bean do not change the stored dependency. If
      // cloning is not supported, the bean itself is stored, and the cache entry is then cleared.
      resource.addDependency(dependency.getCategory().equals(Dependency.CATEGORY_START), (Dependency) dependency
          .clone());
    }
    catch (CloneNotSupportedException e) {
      resource.addDependency(dependency.getCategory().equals(Dependency.CATEGORY_START), dependency);
    }

    setCachedObject(pageInfo, "dependencyBean", null);
    return onAddResource(pageInfo);
  }

	/**
	 * Get a relevant pull dependency for a given dependency for handling pulp
	 * up.
	 * 
	 * @param pageInfo
	 *            the page context
	 * @param dependency
	 *            the actual dependency
	 * @return the pullup dependency
	 */
  protected Dependency getPullupDependency(PageInfo pageInfo, Dependency dependency) {

    String[] mod = null;
    if (HASUtil.isProperString(dependency.getModifiers())) {
      // Modifiers are joined with ':'. "a:b" gives ["a","b"]. Empty modifiers leave the array
      // null.
      mod = dependency.getModifiers().split(":");
    }
    Dependency dep = new Dependency("pullup", mod, dependency.getEntityName());
    dep.setCategory(dependency.getCategory());
    dep.setValue(dependency.getValue());

    return dep;
  }

	/**
	 * Just reset the error object.
	 * 
	 * @param pageInfo
	 * @return goto the next uri.
	 */
  protected String onResetErrorAndReturnToAdd(PageInfo pageInfo) {
    resetErrorMessage(pageInfo);
    // A stale cached template is checked for before the page is rebuilt from it.
    checkForStaleAddResourceTemplate(pageInfo);
    return onAddResource(pageInfo);
  }

  protected String onFinishCreateActionScript(PageInfo pageInfo) {
    ResourceTemplateObject bean = ((ResourceTemplateObject) getBean(pageInfo));
    // Without a bean there is nothing to finish, and no view is returned.
    if (bean == null)
      return null;

    // Get the Resource template object from session.
    AddResourceTemplate res = (AddResourceTemplate) getCachedObject(pageInfo, "ADD_EDIT_RES_OBJ");
    // Any result from the remote operation counts as a failure and goes back to the action script
    // page. Only an empty or null result stores the file name.
    if (bean.getRemoteOpResults() != null && !bean.getRemoteOpResults().isEmpty()) {
      // The remote operation reported errors. Error out.
      return newActionScript(pageInfo, true);
    }

    // Set the name of the action script
    res.getResource().getActionScript().setValue(bean.getFileName());

    // Call onAddResource as that has all the processing to return with
    // appropriate values set.
    return onAddResource(pageInfo);
  }
}
