package oracle.sysman.db.common.pojo.menu;

import java.sql.SQLException;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.adm.sec.common.Util;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.swb.IUiProvider;
import oracle.sysman.emSDK.swb.UiProviderFactory;
import oracle.sysman.emo.adm.security.ols.PolicySQLUtil;
import oracle.sysman.emo.smap.DBInstance;

public class OptionChecker extends Checker
{

    public OptionChecker()
    {
    }

    // Visibility checker based on database options and features
    @Override
    public boolean Check(EMContext emContext, Map renderCriteriaMap)
    {
        // Every criterion is applied in turn, and the first one that fails hides the node. A
        // criterion value other than "true" never hides anything.
        if (renderCriteriaMap == null)
            return true;

        // JAVA Navigation Node
        String javaOption = (String) renderCriteriaMap.get("javaOption");
        if (javaOption != null)
        {
            Boolean isJavaInstalled = getDatabaseOption(emContext, (short) 19);
            if (javaOption.equalsIgnoreCase("true") && !isJavaInstalled.booleanValue())
                return false;
        }

        // XDB Navigation Node
        String xdbOption = (String) renderCriteriaMap.get("xdbOption");
        if (xdbOption != null)
        {
            Boolean isXdbInstalled = getDatabaseOption(emContext, (short) 22);
            if (xdbOption.equalsIgnoreCase("true") && !isXdbInstalled.booleanValue())
                return false;
        }

        // XDB Events Navigation Node
        String xdbEventsOption = (String) renderCriteriaMap.get("xdbEventsOption");
        if (xdbEventsOption != null)
        {
            boolean isEventsXdb = true;
            // The events check runs only when option 22 reports true. Otherwise isEventsXdb stays
            // true and the node is not hidden.
            if (getDatabaseOption(emContext, (short) 22))
                isEventsXdb = getEventsXdbOption(emContext);
            if (xdbEventsOption.equalsIgnoreCase("true") && !isEventsXdb)
                return false;
        }

        // RAT collect engine Navigation Node
        String ratOption = (String) renderCriteriaMap.get("ratOption");
        if (ratOption != null)
        {
            Boolean isRatInstalled = getDatabaseOption(emContext, (short) 24);
            if (ratOption.equalsIgnoreCase("true") && !isRatInstalled.booleanValue())
                return false;
        }

        // RAT replay Navigation Node
        String ratReplayOption = (String) renderCriteriaMap.get("ratReplayOption");
        if (ratReplayOption != null)
        {
            Boolean isRatReplay = getRatReplayOption(emContext);
            if (ratReplayOption.equalsIgnoreCase("true") && !isRatReplay.booleanValue())
                return false;
        }

        // XDBNET ACE permission Option Navigation Node
        String readXdbOption = (String) renderCriteriaMap.get("readXdbOption");
        if (readXdbOption != null)
        {
            // The read permission is only checked when the XDB option is available
            boolean isReadXdb = true;
            if (getDatabaseOption(emContext, (short) 22))
                isReadXdb = getReadXdbOption(emContext);
            if (readXdbOption.equalsIgnoreCase("true") && !isReadXdb)
                return false;
        }

        // Workspace Manager Navigation Node
        String workspaceOption = (String) renderCriteriaMap.get("workspaceOption");
        if (workspaceOption != null)
        {
            Boolean isWorkspace = getDatabaseOption(emContext, (short) 20);
            if (workspaceOption.equalsIgnoreCase("true") && !isWorkspace.booleanValue())
                return false;
        }

        // Label Security Navigation Node
        String olsOption = (String) renderCriteriaMap.get("olsOption");
        if (olsOption != null)
        {
            Boolean isOls = getOlsOption(emContext);
            if (olsOption.equalsIgnoreCase("true") && !isOls.booleanValue())
                return false;
        }
        // Create Based on Profile Navigation Node
        // Enable/Disable the Create From Profile Based on the OID Status
        String oidOption = (String)renderCriteriaMap.get("registeredToOIDOption");

        if(oidOption != null){
        // The result is unboxed, so a null from Util.isDBRegisteredToOID would throw here.
        Boolean isOid = Util.isDBRegisteredToOID();
            if (oidOption.equalsIgnoreCase("true") && !isOid.booleanValue()){
                return false;
            }
        }

        // Text Manager Node
        String textManagerOption = (String) renderCriteriaMap.get("textmanagerOption");

        if (textManagerOption != null)
        {
            Boolean isTextManager = getTextManagerOption(emContext);
            if (textManagerOption.equalsIgnoreCase("true") && !isTextManager.booleanValue())
                return false;
        }

        // Hide Support Workbench node if SWB is not supported for given target
        String swbOption = (String)renderCriteriaMap.get("supportWorkbenchOption");

        if(swbOption != null)
        {
            Boolean isSwb = getSupportWorkbenchOption(emContext);
            if(swbOption.equalsIgnoreCase("true") && !isSwb.booleanValue())
            {
                return false;
            }
        }

        return true;
    }

    // Check Database Options for a database
    private boolean getDatabaseOption(EMContext emContext, short dbOption)
    {
        String targetType = emContext.getPageContext().getType();
        String targetName = emContext.getPageContext().getName();

        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();

        // Try to get the EMConnection object, it might not exist if we got here for an unmonitored target
        EMConnection targetConn = LoginController.getEMConnectionIfExists(request, targetName, targetType);

        // With a connection the answer comes from the database itself. Without one, only options
        // 22 and 20 are judged by version, and any other option is treated as present.
        if (targetConn != null)
        {
            return targetConn.isOptionSupported(dbOption);
        }
        else
        {
            // Without a connection, the XDB and Workspace options are assumed
            // available only for database version 9.2 or higher
            if (dbOption == 22 || dbOption == 20)
            {
                String currVersion = MenuUtil.getDatabaseVersion(emContext);
                // An unknown version hides the node. Only a result of exactly -1 counts as lower,
                // so for example "9.0" against "9.2" returns false.
                if (currVersion == null ||
                    (VersionUtil.compareVersion(currVersion, "9.2") == -1))
                {
                    return false;
                }
            }
        }
        return true;
    }

    // Check for Database Label Security Option availability
    private boolean getOlsOption(EMContext emContext)
    {
        String targetType = emContext.getPageContext().getType();
        String targetName = emContext.getPageContext().getName();

        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();

        // Try to get the EMConnection object, it might not exist if we got here for an unmonitored target
        EMConnection targetConn = LoginController.getEMConnectionIfExists(request, targetName, targetType);
        // This defaults to true, so a missing connection or a SQLException leaves the node
        // visible.
        boolean returnValue = true;

        if (targetConn != null)
        {
            // Ask for the OLS option
            try
            {
                returnValue = PolicySQLUtil.getInstance().isOLSInstalled(targetConn);
            }
            catch (SQLException dbae)
            {
            }
        }

        // return default value if DBConnection object does not exist or any exception is thrown by the OLS API
        return returnValue;
    }

    // Check for Database XDBNET ACE option availability from the DBInstance object
    private boolean getReadXdbOption(EMContext emContext)
    {
        String targetType = emContext.getPageContext().getType();
        String targetName = emContext.getPageContext().getName();

        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();

        // Try to get the EMConnection object, it might not exist if we got here for an unmonitored target
        EMConnection targetConn = LoginController.getEMConnectionIfExists(request, targetName, targetType);
        // Without a connection the read permission is assumed to be granted.
        boolean returnValue = true;

        if (targetConn != null)
        {
            returnValue = DBInstance.hasReadPermonXDBConfig(targetConn);
        }
        return returnValue;
    }

    // Check for Database XDB Events option availability from the EMConnection object
    private boolean getEventsXdbOption(EMContext emContext)
    {
        String targetType = emContext.getPageContext().getType();
        String targetName = emContext.getPageContext().getName();

        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();

        // Try to get the EMConnection object, it might not exist if we got here for an unmonitored target
        EMConnection targetConn = LoginController.getEMConnectionIfExists(request, targetName, targetType);
        boolean returnValue = true;

        if (targetConn != null)
        {
            // Without a connection this defaults to true; with one, the database must be version
            // 11.1 or higher.
            returnValue = targetConn.isVersionEqualOrHigher("11.1");
        }
        return returnValue;
    }

    // Check for Database RAT replay option availability from the EMConnection object
    private boolean getRatReplayOption(EMContext emContext)
    {
        String targetType = emContext.getPageContext().getType();
        String targetName = emContext.getPageContext().getName();

        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();

        // Try to get the EMConnection object, it might not exist if we got here for an unmonitored target
        EMConnection targetConn = LoginController.getEMConnectionIfExists(request, targetName, targetType);
        boolean returnValue = true;

        if (targetConn != null)
        {
            // Ask for the RAT option
            returnValue = targetConn.isOptionSupported((short) 24);
        }
        return returnValue;
    }

    // Check for Database Text Manager option availability
    private boolean getTextManagerOption(EMContext emContext)
    {
        // check database version is 10.0 or higher
        String currVersion = MenuUtil.getDatabaseVersion(emContext);

        // An unknown version or one below 10.0 hides the Text Manager node. This check needs no
        // target connection.
        if (currVersion == null ||
            (VersionUtil.compareVersion(currVersion, "10.0") == -1))
        {
            return false;
        }
        return true;
    }

    // check if SWB is supported for the target
    private boolean getSupportWorkbenchOption(EMContext emContext)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();

        String targetType = emContext.getPageContext().getType();
        String targetName = emContext.getPageContext().getName();

        // The result of getUiProvider is used without a null check.
        IUiProvider uiProvider = UiProviderFactory.getInstance().getUiProvider(targetType, targetName);
        return uiProvider.isSwbSupported(request);
    }
}
