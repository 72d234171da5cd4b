/*
 * Backs a page that picks one host and collects credentials for it. It lazily builds and caches
 * two UI beans: a credential segment set up for preferred host credentials, and a single-select
 * target selector limited to host targets. refreshSelectedHostCredsBean goes through the lazy
 * getter, so the segment exists before it is pointed at the chosen host. Labels come from a
 * resource bundle looked up with the current JSF view locale, so building the segment needs an
 * active FacesContext. Errors reach the user as JSF messages through showError.
 */
package oracle.sysman.db.sqlWorksheet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean.TABLE_COLUMN;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;

public class LoadFromFileModelBean extends EMObject
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance(LoadFromFileModelBean.class);
    private EMCredsSegmentBean m_credsSegmentBean;
    private RfbHostBean m_currRfbBean;
    /**
     * Columns shown in the selector table, in this order: host name, then current status.
     */
    private java.util.List<TABLE_COLUMN> m_standardColumns = Arrays.asList(TABLE_COLUMN.HOST_NAME,
            TABLE_COLUMN.CURRENT_STATUS);
    TargetSelectorUIBean m_targetSelectorUIBean;
    /**
     * Joins the same prefix as CRED_CACHE_KEY_PREFIX to the host name with an underscore; for host
     * "db1" the key is "oracle.sysman.db.sqlWorkSheet_db1". The prefix is written out here as well
     * as in the constant, so the two must be changed together.
     */
    public static final String getCredCacheKey(String hostName)
    {
        return "oracle.sysman.db.sqlWorkSheet" + "_" + hostName;
    }
    public static final String CRED_CACHE_KEY_PREFIX = "oracle.sysman.db.sqlWorkSheet";
    public static final long CRED_CACHE_TIME = RootController.CACHE_EXPIRATION_TIME;

    public void setCredsSegmentBean(EMCredsSegmentBean m_credsSegmentBean)
    {
        this.m_credsSegmentBean = m_credsSegmentBean;
    }

    /**
     * Creates and configures the segment only when none is cached. The bundle is fetched on every
     * call, so a FacesContext with a view root must be current even when the bean already exists.
     */
    public EMCredsSegmentBean getCredsSegmentBean()
    {
        ResourceBundle rb = getBundle();
        if(m_credsSegmentBean == null)
        {
            m_credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("");
            m_credsSegmentBean.setTitle(rb.getString("HOST_CREDENTIAL"));
            m_credsSegmentBean.setInstruction("");
            m_credsSegmentBean.setStripeName("TARGETS");
            m_credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            m_credsSegmentBean.setNewCredAllowed(true);
            m_credsSegmentBean.setShowBorder(true);
            // If the activity or credential settings fail, the error is logged and the partly
            // configured bean is returned for this call only, so the next call retries the setup.
            try
            {
                EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
                m_credsSegmentBean.setActivity(activity);
                m_credsSegmentBean.setNewCredNamePrefix("HOST");
                m_credsSegmentBean.setAuthenticatingTargetType("host");
                String[] scredTypes = new String[1];
                scredTypes[0] = "HostCreds";
                m_credsSegmentBean.setSupportedCredTypes(scredTypes);
                m_credsSegmentBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
                m_credsSegmentBean.setShowTestButton(true);
                // Runs after every input setting above, so the segment picks up the activity,
                // credential type and usage type together.
                m_credsSegmentBean.applyInputSettings();
            } catch (EMCredentialException ex)
            {
                s_log.error(" The exception while creating Cred Bean is ",ex);
                // The field is cleared but the local reference is still returned, so this caller
                // gets a bean while the next call rebuilds it from scratch.
                EMCredsSegmentBean credsSegmentBean = m_credsSegmentBean;
                m_credsSegmentBean = null;
                return credsSegmentBean;
            }
        }
        return m_credsSegmentBean;
    }

    public void setCurrRfbBean(RfbHostBean m_currRfbBean)
    {
        this.m_currRfbBean = m_currRfbBean;
    }

    public RfbHostBean getCurrRfbBean()
    {
        return m_currRfbBean;
    }

    /**
     * On a failed setup the getter hands back a partly configured bean, which is then retargeted
     * here. Exceptions from applyInputSettings propagate to the caller.
     */
    public void refreshSelectedHostCredsBean(String hostName) throws EMCredentialException
    {
        EMCredsSegmentBean selectedHostCredsBean = getCredsSegmentBean();
        if(selectedHostCredsBean != null)
        {
            // The segment is retargeted and its settings reapplied each time a host is chosen, so
            // one cached segment serves every selected host.
            selectedHostCredsBean.setTarget (hostName, "host");
            selectedHostCredsBean.applyInputSettings();
        }
    }
    /**
     * Built once and cached: single selection, host targets only, no filter groups, and only
     * targets on which the user holds the MGMT_USER.FULL_TARGET privilege.
     */
    TargetSelectorUIBean getTargetSelectorUIBean()
    {
        if(m_targetSelectorUIBean == null)
        {
            String[] searchTypes = {"host"};
            java.util.List<String> searchList = new LinkedList<String>();
            for(String type : searchTypes)
            {
                searchList.add(type);
            }
            TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
            targetSelectorUIBean.getSearchBean()
                    .setTargetTypes(searchList);
            targetSelectorUIBean.setSingleSelect(true);
            // set the target types we want for search
            targetSelectorUIBean.getSearchBean()
                    .setTargetTypesToChooseFrom(searchList);
            // An empty list means no filter groups are offered.
            java.util.List<AbstractTargetFilterGroup> filterGroups = Collections.emptyList();
            targetSelectorUIBean.getSearchBean().setFilterGroups(filterGroups);
            targetSelectorUIBean.getSearchBean().setTargetPrivilege("MGMT_USER.FULL_TARGET");
            java.util.List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();
            for(TABLE_COLUMN c : m_standardColumns )
            {
                // Each column takes its display name from its TABLE_COLUMN value.
                TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(),c);
                columns.add(col);
            }
            targetSelectorUIBean.setColumns(columns);
            // The field is set only after the selector is fully configured.
            m_targetSelectorUIBean = targetSelectorUIBean;
        }
        return m_targetSelectorUIBean;

    }
    /**
     * A bean set here replaces the lazy configuration; setting null makes the next get rebuild it.
     */
    public void setTargetSelectorUIBean(TargetSelectorUIBean m_targetSelectorUIBean)
    {
        this.m_targetSelectorUIBean = m_targetSelectorUIBean;
    }

    /**
     * Returns null after logging a warning when the bundle cannot be found.
     */
    private static ResourceBundle getBundle()
     {
         FacesContext fc = FacesContext.getCurrentInstance();
         Locale locale = fc.getViewRoot().getLocale();
         ResourceBundle bundle = null;
         try
         {
             bundle = ResourceBundle.getBundle("oracle.sysman.db.homepage.ui.DbHomepageUiMsg", locale);
         } catch (MissingResourceException e)
         {
             s_log.warn("Missing Resource Bundle" + e.getMessage(), e);
         }
         return bundle;
     }

     public void showError(Exception e)
     {
         FacesContext.getCurrentInstance();
         FacesMessage fm = new FacesMessage();
         // Errors are reported at error severity, with the exception message as the detail and no
         // summary.
         fm.setSeverity(FacesMessage.SEVERITY_ERROR);
         fm.setDetail(e.getMessage());
         // A null client id makes this a global message rather than one attached to a component.
         FacesContext.getCurrentInstance().addMessage(null, fm);

     }
}
