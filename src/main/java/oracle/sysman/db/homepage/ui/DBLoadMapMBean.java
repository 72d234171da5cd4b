/*
 * Backs the database load map page by holding page parameters that are set through bean setters,
 * building a localized breadcrumb title and encoding a path, and reacting to a radio-button
 * change. Target type lists are kept as single comma-separated strings. When the radio value is
 * "1", the bean stores a view preference in the repository and then navigates to the database list
 * page.
 */
package oracle.sysman.db.homepage.ui;

import java.sql.SQLException;
import java.util.ResourceBundle;

import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.db.adm.PreferencesUtil;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.PageUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Managed bean for db_homepageloadmap_loadMap page (DB Load Map).
 *
 */
public class DBLoadMapMBean {
    /**
     * Logger.
     */
    private static final LoggerWrapper  s_log            =
        LoggerWrapper.getInstance(DBLoadMapMBean.class);

    private String  m_topN = "";
    
    private String  m_groupGUID = "";
    
    private String m_targetType = "";
    
    private String m_targetName = "";
    
    /**
     * Comma-separated parent target types with no spaces between them.
     */
    private String  m_parentTargetTypes = "oracle_database,rac_database,oracle_cloud_atp,oracle_cloud_adw";
    
    /**
     * Built once at field initialization, giving
     * "oracle_database,rac_database,oracle_cloud_atp,oracle_cloud_adw,oracle_pdb";
     * setTargetTypeArray replaces the whole string.
     */
    private String  m_targetTypeArray = m_parentTargetTypes + "," + "oracle_pdb";


    public String getTopN() {
        return m_topN;
    }

    public void setTopN(String topN) {
        this.m_topN = topN;
    }
    
    public String getGroupGUID() {
      return m_groupGUID;
    }
    
    public void setGroupGUID(String groupGUID) {
        this.m_groupGUID = groupGUID;
      }

    public String getTargetName() {
        return m_targetName;
    }

    public void setTargetName(String targetName) {
        this.m_targetName = targetName;
    }

    public String getTargetType() {
        return m_targetType;
    }

    public void setTargetType(String targetType) {
        this.m_targetType = targetType;
    }



    public String getTargetTypeArray() {
        return m_targetTypeArray;
    }

    public void setTargetTypeArray(String targetTypeArray) {
        this.m_targetTypeArray = targetTypeArray;
    }
        
    public String getParentTargetTypes() {
        return m_parentTargetTypes;
    }    
  
    public String getBreadCrumbTitle()
    {
        // The bundle is looked up on each call using the client's locale; a missing DATABASES key
        // makes getString throw MissingResourceException.
        ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.db.homepage.ui.DbHomepageUiMsg", NLSUtil.getClientLocale());
        return bundle.getString("DATABASES");    
    }
    
    public String getAvailabilityURL(String parentPage)
    {
        return PageUtil.__encodePathInfoWorkaround(parentPage);  
    }
    
    /**
     *  This function handles the switching between multiple pages based on the selected radio button.
     */
    public void switchPages(ValueChangeEvent valueChangeEvent) { 
      // The event's new value must be non-null, because toString is called on it.
      String radioValue = valueChangeEvent.getNewValue().toString();
      FacesContext facesContext = FacesContext.getCurrentInstance();
      
      // Only the value "1" does anything; any other value leaves the current page in place.
      if ("1".equals(radioValue)) {
          try {
              EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
              // Saves "searchListAdf" as the DATABASES_VIEW_OPTION preference; an SQLException is
              // caught here, so navigation still happens when the save fails.
              PreferencesUtil.updatePreference(repConn, "viewOption", "oracle_database", "PAGE_DATABASES", "DATABASES_VIEW_OPTION", "searchListAdf");  
          }
          catch (SQLException e) {
          }
          String outcome = null;
          
          // Navigate to the database list page.
          outcome = "goto_db-list-dbList";
          
          // perform handleNavigation
          try {          
              NavigationHandler navHandler = facesContext.getApplication().getNavigationHandler();
              // A null from-action with the fixed outcome lets the navigation rules choose the
              // list page; renderResponse then skips the remaining lifecycle phases.
              navHandler.handleNavigation(facesContext, null, outcome);
              facesContext.renderResponse();
          } catch (Exception e) {
              // Any navigation failure is rethrown as an IllegalArgumentException that wraps the
              // cause.
              throw new IllegalArgumentException(
                  "NavigateToLogicalActivityImpl.navigate() resulted in errors", e);
          }    
      }
  }

}
