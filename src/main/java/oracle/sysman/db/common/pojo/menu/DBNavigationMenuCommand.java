/*
 * Adjusts a database navigation menu entry. execute builds where the item leads, and getMenuItem
 * decides whether the item is shown or disabled and which icon it carries. For oracle_pdb targets,
 * execute looks up the parent container in the session's PDBContainerCache and either redirects
 * the link to that parent or adds pmeType and pmeTarget parameters. A few specific item ids get a
 * host target, a popup script or a RAC instance target instead, and any other URL gets target and
 * type appended. getMenuItem applies checks in a fixed order: subclass checkers, icon scope, agent
 * mode, container scope, configuration and logout, caching agent-mode results in the HTTP session.
 */
package oracle.sysman.db.common.pojo.menu;

import java.text.StringCharacterIterator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetAuthUtils;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

/**
 * Menu command whose behaviour depends on values stored on the menu definition (paramsMap,
 * disableCriteriaMap, modifyUrlAttribute, iconSelectionScopeMap) and on the page's target name and
 * type.
 */
public class DBNavigationMenuCommand extends EMNavigationMenuCommand
{
    private static final Logger s_log = Logger
            .getLogger(DBNavigationMenuCommand.class);

    /**
     * Maps a criteria name to a Checker. getMenuItem reads the menu value stored under each key as
     * a criteria map and passes it to that checker's Check method. The map starts empty, so no
     * checker runs unless a subclass fills it in registerVisibleChecker.
     */
    protected HashMap m_visibleCheckers = new HashMap();

    /**
     * Key of the menu value holding disable rules. Its ISPDBA entry set to "false" marks a link
     * that belongs to the container scope rather than the PDB.
     */
    public static final String DISABLE_MAP = "disableCriteriaMap";
    public static final String ACTIVITY_TYPE = "sdk_navi_param_activity_type";
    public static final String ISPDBA = "isPDBA";
    public static final String OLD_PAGE = "OLD_PAGE";
    private static final String REFRESH_RT_15 =  "RT_15";
    private static final String REFRESH_RT_MAN = "RT_MAN";
    private static final String REFRESH_HIST = "HIST_CUST";

    /**
     * m_visibleCheckers already exists here because this class's field initializers run before the
     * constructor body. A subclass override of the hook, however, runs before that subclass's own
     * field initializers.
     */
    public DBNavigationMenuCommand()
    {
        registerVisibleChecker();
    }

    /**
     * Starts from the result the base command built and adjusts its parameters, script or URL.
     * After the PDB step, the id and URL branches are exclusive and the first match wins. For
     * example, a rac_database item with a URL and a name only gets target and type appended.
     */
    @Override
    public EMMenuCommandResult execute(
            EMContext emContext)
    {
        EMMenuCommandResult cmdResult = super.execute(emContext);
        String targetType = emContext.getPageContext().getType();
        String targetName = emContext.getPageContext().getName();
        String url = cmdResult.getUrl();
        String id = getId();
        // Copied below so that puts never change the map stored as the menu value; a null value
        // becomes an empty map.
        Map<String, String> paramsMap = (Map) this.getValue("paramsMap");
        boolean isADF = false;
        // Outcomes starting with goto_ count as ADF navigation, and only then does a PDB-scoped
        // link receive the pmeType and pmeTarget parameters.
        if ((cmdResult.getActionOutcome() != null)
                && cmdResult.getActionOutcome().startsWith("goto_"))
        {
            isADF = true;
        }

        if (paramsMap == null)
        {
            paramsMap = new HashMap();
        }
        else
        {
            paramsMap = new HashMap(paramsMap);
        }

        if ((targetType != null)
                && targetType.equals("oracle_pdb"))
        {
            FacesContext context = FacesContext.getCurrentInstance();
            HttpServletRequest request = (HttpServletRequest) context
                    .getExternalContext().getRequest();
            HttpSession session = ((HttpServletRequest) context
                    .getExternalContext().getRequest()).getSession(true);

            Map<String, String> disableCriteriaMap = (Map) this
                    .getValue("disableCriteriaMap");

            // cdbscopePage becomes true only when ISPDBA is "false", ignoring case. A missing map,
            // an empty map or a missing entry keeps the link on the PDB itself. Unlike
            // getMenuItem, this comparison ignores case, so "FALSE" also counts.
            boolean cdbscopePage = false;
            if (disableCriteriaMap != null)
            {
                String pdbaScopeVal = null;
                if (disableCriteriaMap.size() > 0)
                {
                    if (disableCriteriaMap.containsKey(ISPDBA))
                    {
                        pdbaScopeVal = disableCriteriaMap.get(ISPDBA);
                        if ((pdbaScopeVal != null)
                                && pdbaScopeVal.toLowerCase().equals("false"))
                        {
                            // navigation link in menu
                            cdbscopePage = true;
                        }
                    }
                }
            }

            try
            {
                // A null cache or no current parent instance leaves both parent fields null, which
                // leaves the parameters unchanged.
                PDBContainerCache pdbCache = PDBContainerCache
                        .getPDBContainerCache(session);
                ConsolidatedDB cdbParent = null;
                if (pdbCache != null)
                {
                    cdbParent = pdbCache.getCurrentParentInstance(targetName,
                            targetType);
                }

                String parentTargetName = null;
                String parentTargetType = null;
                if (cdbParent != null)
                {
                    parentTargetName = cdbParent.getTargetName();
                    parentTargetType = cdbParent.getTargetType();
                }

                // Both parent name and type must be non-empty before any parameter is replaced or
                // added.
                if (((parentTargetType != null)
                        && !parentTargetType.isEmpty()) && ((parentTargetName != null)
                        && !parentTargetName.isEmpty()))
                {
                    if (cdbscopePage == true)
                    {
                        // populate params map with target name and type
                        // of container database
                        paramsMap.put("type", parentTargetType);
                        paramsMap.put("target", parentTargetName);
                    }
                    else
                    {
                        if (isADF)
                        {
                            // Underlying object is PDB. Send PMETargetName
                            paramsMap.put("pmeType", parentTargetType);
                            paramsMap.put("pmeTarget", parentTargetName);
                        }
                    }
                }
            } catch (PDBException e)
            {
                // A PDBException is only logged; the item still navigates with whatever parameters
                // were gathered before it was thrown.
                s_log.warning("PDBException", e);
            }
        }
        // The result receives a copy, so later puts into paramsMap are invisible to it unless a
        // branch below calls setParamsMap again.
        cmdResult.setParamsMap(new HashMap(paramsMap));

        // The inventory link points at the host, not the database. Target becomes the MachineName
        // property, type becomes host, and location carries the OracleHome property; these entries
        // overwrite any target and type set in the PDB step.
        if ("oracle_database_target_configuration_oracle_home_inventory_url".equals(id))
        {
            paramsMap.put("target", MenuUtil.getTargetProperty(emContext, targetType, targetName, "MachineName"));
            paramsMap.put("type", "host");
            paramsMap.put("location", MenuUtil.getTargetProperty(emContext, targetType, targetName, "OracleHome"));

            cmdResult.setParamsMap(new HashMap(paramsMap));
        }
        else if ("oracle_database_performance_sql_em_sql_history".equals(id))
        {
            FacesContext context = FacesContext.getCurrentInstance();
            HttpServletRequest request = (HttpServletRequest) context
                    .getExternalContext().getRequest();
            ServletContext servletContext = (ServletContext) context
                    .getExternalContext().getContext();

            //create js codes which will popup new window for sql history url
            String windowName = "sqlHistory";
            // Example: target orcl of type oracle_database gives
            // contextPath/console/database/instance/sqlHistory?event=doLoad&pageNum=1&target=orcl&type=oracle_database,
            // wrapped by LinkingUtil into a popup script for a window named sqlHistory.
            String jsUrl = request.getContextPath()
                            + "/console/database/instance/sqlHistory"
                            + "?event=doLoad&pageNum=1"
                            + "&target=" + URLUtil.encode(targetName)
                            + "&" + "type=" + URLUtil.encode(targetType);

            String js = LinkingUtil.getPopupJsUrl(windowName, jsUrl);

            cmdResult.setJsCode(js);

        }
        else if ("oracle_database_performance_sql_worksheet_url".equals(id))
        {
            FacesContext context = FacesContext.getCurrentInstance();
            HttpServletRequest request = (HttpServletRequest) context
                    .getExternalContext().getRequest();
            ServletContext servletContext = (ServletContext) context
                    .getExternalContext().getContext();

            //create js codes which will popup new window for sql worksheet url
            String targetInfo = null;
            // targetInfo stays null when either the name or the type is missing, and that null is
            // passed on to LinkingUtil as is.
            if (targetName != null && targetType != null)
            {
                targetInfo = "&target=" + URLUtil.encode(targetName) + "&"
                        + "type=" + URLUtil.encode(targetType);
            }
            String js = LinkingUtil.getSQLWorksheetURLFromMenu(request.getContextPath(), targetName, targetType, targetInfo);
            // if the target is a RAC or RAC one node, then pop up the instance select dialog
            if (RacTargetUtil.isRac(servletContext, request, targetName,
                    targetType))
            {
                // For RAC, the script comes from RacLinkingUtil with the RAC target name from
                // RacTargetUtil and replaces the plain worksheet script; targetInfo is not used in
                // this case.
                js = RacLinkingUtil.getSQLWorksheetURLFromMenu(request.getContextPath(), targetName, targetType, RacTargetUtil
                        .getRacTargetName(servletContext, request, targetName,
                                targetType));
            }

            cmdResult.setJsCode(js);
        }
        // append the target and type parameters to the url
        else if ((url != null) && (targetType != null) && (targetName != null))
        {
            // Picks the separator from the existing query. For example, /page becomes
            // /page?target=orcl&type=oracle_database, while /page?x=1 becomes
            // /page?x=1&target=orcl&type=oracle_database, with name and type URL-encoded.
            int index = url.indexOf("?");
            if (index == -1)
            {
                url += "?";
            }
            else
            {
                url += "&";
            }
            url += "target=" + URLUtil.encode(targetName) + "&"
                    + "type=" + URLUtil.encode(targetType);
            cmdResult.setUrl(url);
        }

        else if ("rac_database".equals(targetType))
        {
            Map<String, String> attrMap = (Map) this
                    .getValue("modifyUrlAttribute");
            if (attrMap != null)
            {
                // Only the exact string "true" switches the item to the instance target; any other
                // value or a missing attribute leaves the parameters as they are.
                String isAddInstMonLinks = attrMap.get("RedirectToRacInst");

                if ("true".equals(isAddInstMonLinks))
                {
                    FacesContext context = FacesContext.getCurrentInstance();
                    HttpServletRequest request = (HttpServletRequest) context
                            .getExternalContext().getRequest();
                    ServletContext servletContext = (ServletContext) context
                            .getExternalContext().getContext();

                    String racInstTgtName = RacDatabaseUtil
                            .getRacInstTargetName(servletContext, request,
                                    targetName, targetType);

                    // populate params map with target name and type
                    // of the referenced cluster database
                    paramsMap.put("target", racInstTgtName);
                    paramsMap.put("type", "oracle_database");
                    cmdResult.setParamsMap(new HashMap(paramsMap));
                }
            }
        }

        return cmdResult;
    }

    /**
     * Starts from the base item. When the base already hides it, only the recovery catalog and
     * logout rules further down still apply.
     */
    @Override
    public EMMenuItem getMenuItem(
            EMContext emContext)
    {
        EMMenuItem mi = super.getMenuItem(emContext);
        boolean isVisible = mi.isVisible();
        if (isVisible)
        {
            // Stops at the first checker returning false and hides the item. Because any false
            // result hides it, the unordered HashMap iteration does not change the outcome, only
            // which checkers get called.
            Iterator i = m_visibleCheckers.keySet().iterator();

            while (i.hasNext())
            {
                String renderCriteria = (String) i.next();
                Map renderCriteriaMap = (Map) this.getValue(renderCriteria);

                isVisible = ((Checker) m_visibleCheckers.get(renderCriteria))
                        .Check(emContext, renderCriteriaMap);
                if (!isVisible)
                {
                    mi.setVisible(isVisible);
                    break;
                }
            }

            // The icon is reset on every call so that one chosen for an earlier context does not
            // linger. RacInstScope wins over DBScope when the context is a RAC instance, and with
            // neither key the item has no icon.
            this.setIconURI(null);
            Map<String, String> iconScopeMap = (Map) this
                    .getValue("iconSelectionScopeMap");
            if (mi.isVisible() && (iconScopeMap != null)
                    && (iconScopeMap.size() > 0))
            {
                if (iconScopeMap.containsKey("RacInstScope")
                        && ScopeChecker.isRacInstance(emContext))
                {
                    String iconUri = iconScopeMap.get("RacInstScope");
                    this.setIconURI(iconUri);
                }
                else if (iconScopeMap.containsKey("DBScope"))
                {
                    String iconUri = iconScopeMap.get("DBScope");
                    this.setIconURI(iconUri);
                }
            }

            boolean menuDisabledInAgentMode = false;
            String agentModeVal = "false";

            // Items listed in DBSQLUtil.menuItemSupportedViaAgent skip this step. All other items
            // are disabled while SQL for this target runs through the agent.
            if (!DBSQLUtil.menuItemSupportedViaAgent.containsKey(mi.getId()))
            {
                String targetType = emContext.getPageContext().getType();
                String targetName = emContext.getPageContext().getName();
                FacesContext context = FacesContext.getCurrentInstance();
                HttpServletRequest request = (HttpServletRequest) context
                    .getExternalContext().getRequest();
                HttpSession session = ((HttpServletRequest) context
                      .getExternalContext().getRequest()).getSession(true);
 
                // Example: target orcl of type oracle_database uses the session key
                // orcl_oracle_database. The first render queries DBSQLUtil and stores the Boolean
                // so that later renders in the same session reuse it.
                String key = targetName + "_" + targetType;
                Boolean agentMode = (Boolean)session.getValue(key);
                if (agentMode == null)
                {
                     agentMode = DBSQLUtil.isExecuteSQLViaAgentEnabled(targetType, targetName);
                     session.setAttribute(key, agentMode);
                }

                if ((agentMode != null) && (agentMode))
                {
                    menuDisabledInAgentMode = true;
                    mi.setDisabled(true);
                }
            }

            Map<String, String> disableCriteriaMap = (Map<String, String>) this
                    .getValue(DISABLE_MAP);

            // Container-scope rules apply only when the item was not already disabled for agent
            // mode and the ISPDBA entry exists.
            if ((disableCriteriaMap != null) && (disableCriteriaMap.size() > 0)
                    && disableCriteriaMap.containsKey(ISPDBA) && !menuDisabledInAgentMode)
            {
                String pdbaScopeVal = disableCriteriaMap.get(ISPDBA);
                String targetType = emContext.getPageContext().getType();
                String instanceVersionOrLower = disableCriteriaMap
                        .get("instanceVersionOrLower");
                String dbVersion = getDatabaseVersion(emContext);

				if ((targetType != null)
                        && targetType.equals("oracle_pdb"))
                {
					// Here the ISPDBA comparison is case sensitive. On a PDB page, a
					// container-scoped link is both disabled and hidden.
					if ((pdbaScopeVal != null) && pdbaScopeVal.equals("false"))
					{
						// navigation link in disabled menu
						mi.setDisabled(true);
						mi.setVisible(false);
					}
                } else
                {
                    // On other pages a container-scoped link is disabled but stays visible, and
                    // only when the target is a consolidated database and isLoggedInUserCDBA
                    // returns false.
                    if (ScopeChecker.isConsolidatedDB(emContext)
                            && !isLoggedInUserCDBA(emContext))
                    {
                        if ((pdbaScopeVal != null)
                                && pdbaScopeVal.equals("false"))
                        {
                            // This is cdb container page.
                            // disable navigation link in menu
                            mi.setDisabled(true);
                        }
                    }
                }
            }
        }

        String id = getId();

        // The configuration property, which defaults to false, shows exactly one of the classic
        // item and the _jet recovery catalog settings item. These id rules run regardless of
        // earlier results, so they can make a hidden item visible again.
        if ("oracle_database_availability_recovery_catalog_settings_url".equals(id))
        {
            boolean showClassicRCSMenuItem = ConfigManager.getInstance().
                getBooleanProperty("oracle.sysman.db.showClassicRecoveryCatalogSettingsMenu", false);
            mi.setVisible(showClassicRCSMenuItem);
        }
        if ("oracle_database_recovery_catalog_settings_url_jet".equals(id))
        {
            boolean showClassicRCSMenuItem = ConfigManager.getInstance().
                getBooleanProperty("oracle.sysman.db.showClassicRecoveryCatalogSettingsMenu", false);
            mi.setVisible(!showClassicRCSMenuItem);
        }
        // Log out is enabled only when LoginController already holds a connection for this target
        // name and type.
        if ("defaultTarget_log_out".equals(id))
        {
            String targetType = emContext.getPageContext().getType();
            String targetName = emContext.getPageContext().getName();
            
            FacesContext context = FacesContext.getCurrentInstance();
            HttpServletRequest request = (HttpServletRequest) context
                    .getExternalContext().getRequest();
    
            EMConnection targetConn = LoginController.getEMConnectionIfExists(request, targetName, targetType);
            boolean disable = (targetConn == null);
            mi.setDisabled(disable);
        }
        return mi;
    }

    /**
     * Empty hook called from the constructor; subclasses override it to put checkers into
     * m_visibleCheckers.
     */
    protected void registerVisibleChecker()
    {

    }

    /**
     * Returns the repository database id as a decimal string. It returns "0" when the connection
     * service is missing or when getting the connection or its id throws.
     */
    private static String getRepDBID(
            EMContext emContext)
    {
        String targetType = emContext.getPageContext().getType();
        String targetName = emContext.getPageContext().getName();

        FacesContext context = FacesContext.getCurrentInstance();
        ServletContext servletContext = (ServletContext) context
                .getExternalContext().getContext();

        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(
                servletContext, ConnectionService.class.getName());

        HttpServletRequest request = (HttpServletRequest) context
                .getExternalContext().getRequest();

        EMConnection repConn = null;
        long dbid = 0;
        try
        {
            if (connSrv != null)
            {
                repConn = (EMConnection) connSrv.getConnection(request);
                dbid = repConn.getDBID();
            }
        } catch (Exception ex)
        {

        }

        return Long.toString(dbid);
    }

    /**
     * Keeps only letters and digits, so my-db.1 becomes mydb1; an empty string gives an empty
     * result.
     */
    private static String _encodeTargetName(
            String orig)
    {
        StringBuffer newStr = new StringBuffer();
        StringCharacterIterator iter = new StringCharacterIterator(orig);
        for (char c = iter.first(); c != StringCharacterIterator.DONE; c = iter
                .next())
        {
            if (Character.isLetterOrDigit(c))
            {
                newStr.append(c);
            }
        }
        return newStr.toString();
    }

    /**
     * Returns false when the target is not a container type, when the user is not a CDBA of the
     * parent database, or when a PDBException occurs, which is logged as severe. Only the
     * remaining case returns true.
     */
    private static boolean isLoggedInUserCDBA(
            EMContext emContext)
    {
        String targetType = emContext.getPageContext().getType();
        String targetName = emContext.getPageContext().getName();
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) context
                .getExternalContext().getRequest();
        try
        {
            if (!TargetUtils.isContainerType(targetName, targetType,
                    request.getSession()))
            {
                return false;
            }
            ConsolidatedDB cdb = TargetUtils.getParentDatabase(targetName,
                    targetType);

            if (TargetAuthUtils.isLoggedInUserCDBA(cdb, request.getSession()))
            {
                return true;
            }
            else
            {
                return false;
            }
        } catch (PDBException e)
        {
            s_log.severe("Failed to check pdba ", e);
            return false;
        }

    }

    // Return Database Version
    protected String getDatabaseVersion(EMContext emContext)
    {
        String targetType = emContext.getPageContext().getType();
        String targetName = emContext.getPageContext().getName();

        String dbVersion = null;

        // Reads the Version property of the current page target through MenuUtil. It is protected
        // so subclasses can supply the version differently.
        dbVersion = MenuUtil.getTargetProperty(emContext, targetType,
                targetName, "Version");

        return dbVersion;
    }

}
