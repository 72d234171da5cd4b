/*
 * Collects the context-relative JSP paths of the HAS pages, so navigation code refers to one
 * constant per page. Paths are grouped by folder: top-level pages under /has, resource pages under
 * /has/resources, state changes under /has/statechange, server groups under /has/serverGroups and
 * resource types under /has/resourceTypes. Changing a value moves the page for every user of that
 * constant.
 */
package oracle.sysman.has.util;

/**
 * HASPageNames Constants for all the pages in HAS
 */

public interface HASPageNames {
  
  public static final String CREDENTIALS_PAGE = 
    "/has/credentials.jsp";
  public static final String CONFIRMATION_PAGE = 
    "/has/confirmationPage.jsp";
  public static final String EVALUATE_COMMAND_PAGE = 
    "/has/evaluateCommandPage.jsp";
  public static final String EVALUATE_RESULTS_PAGE = 
    "/has/evaluateResultsPage.jsp";
  public static final String  VIEW_RESOURCES_PAGE = 
    "/has/resources/viewResources.jsp";
  public static final String RELOCATE_RESOURCES_PAGE = 
    "/has/resources/relocateResource.jsp";
  public static final String SELECT_SERVER_LOV_PAGE = 
    "/has/resources/selectServer.jsp";
  public static final String RESOURCE_DETAILS_PAGE_GENERAL = 
    "/has/resources/resourceDetailsGeneral.jsp";
  /**
   * STATE_CHANGE_PAGE and TRANSITION_PAGE are the only pages under /has/statechange.
   */
  public static final String STATE_CHANGE_PAGE = 
    "/has/statechange/crsStatus.jsp";
  public static final String LIST_SG_PAGE = 
    "/has/serverGroups/listSG.jsp";
  public static final String VIEW_SG_PAGE =
    "/has/serverGroups/viewSG.jsp";
  public static final String ADD_EDIT_SG_PAGE = 
    "/has/serverGroups/addSG.jsp";
  public static final String RESOURCE_TYPES_PAGE =
    "/has/resourceTypes/viewResTypes.jsp";
  public static final String RESOURCE_TYPE_DETAILS_PAGE = 
    "/has/resourceTypes/viewResourceTypeDetails.jsp";   
  public static final String TRANSITION_PAGE = 
    "/has/statechange/transition.jsp";
  public static final String ADD_EDIT_BEGIN = 
    "/has/resources/addEditBegin.jsp";
  public static final String ADD_EDIT_DEPENDENCIES = 
    "/has/resources/addEditDeps.jsp";
  public static final String ADD_EDIT_PARAMS = 
    "/has/resources/addEditParams.jsp";
  public static final String ADD_EDIT_PERX = 
    "/has/resources/addEditPerXValues.jsp";
  public static final String ADD_EDIT_PERMS = 
    "/has/resources/addEditPerms.jsp";
  public static final String NEW_ACTION_SCRIPT = 
    "/has/resources/newActionScript.jsp";
  public static final String ADD_PERX = 
    "/has/resources/addPerX.jsp";
  public static final String VIEW_PERX = 
    "/has/resources/viewPerX.jsp";
    
  /**
   * Unlike the other add and select pages, this one sits directly under /has rather than in a
   * subfolder.
   */
  public static final String RESOURCE_ADD_DEPENDENCY_PAGE = 
    "/has/addDependency.jsp";
  /**
   * The SELECT_ pages live in the folder of the kind of item they select: resources, resource
   * types or server groups.
   */
  public static final String SELECT_RESOURCE_LOV_PAGE =
    "/has/resources/selectResource.jsp";
  public static final String SELECT_RESOURCE_TYPE_LOV_PAGE = 
    "/has/resourceTypes/selectRT.jsp";
  public static final String SELECT_SERVER_GROUP_LOV_PAGE = 
    "/has/serverGroups/selectSG.jsp";
  public static final String VIEW_ACTION_SCRIPT_PAGE = 
    "/has/resources/viewActionScript.jsp";
  public static final String ADD_VIP_PAGE = 
    "/has/resources/addVipResource.jsp";
    
  /**
   * Sits under /has/serverGroups with the other server group pages, though its constant is
   * declared apart from them.
   */
  public static final String RELOCATE_SERVER_SP_PAGE=
    "/has/serverGroups/relocateServer.jsp";
    
}
