/*
 * Configures a host target picker for the database configuration UI. initialize() sets the target
 * type to host, requests the Platform, OS, Version and ARUID properties, and then branches on the
 * selected-host list, so setSelectedTargets must be called before initialize for that list to
 * count. When hosts are already chosen, it builds a repository query limited to hosts that match
 * the first chosen host's ARUID, platform and OS, returns it from getTargetGuidSQL, and adds a
 * filter that hides the chosen hosts. Otherwise it offers one platform filter for each ARUID
 * returned by DbCreateUtil.getPlatformList.
 */
package oracle.sysman.db.config.ui.emdbc;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Matcher;

import oracle.sysman.db.config.model.emdbc.DbCreateUtil;
import oracle.sysman.db.config.ui.common.DBConfigTargetSelector;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectOneTargetFilterGroup;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/* used to select host targets */
public class HostTargetSelector extends DBConfigTargetSelector

{
  private static final Logger s_log = Logger.getLogger(HostTargetSelector.class);
  private ResourceBundle configBundle = null;
  
  private static final String ARUID_PROPERTY_VALUE_IN_SQL = "--ARUID_VALUE--";
  private static final String OS_PROPERTY_VALUE_IN_SQL = "--PLATFORM_VALUE--";
  private static final String PLATFORM_PROPERTY_VALUE_IN_SQL = "--OS_VALUE--";
  /**
   * Nested subqueries return GUIDs of host targets whose ARUID, Platform and OS properties each
   * equal the value substituted for the matching placeholder in initialize.
   */
  private static final String HOST_TARGET_SQL_WITH_PROPS ="select target_guid from mgmt_target_properties where property_name = 'ARUID' AND " +
                          "property_value = '"+ARUID_PROPERTY_VALUE_IN_SQL+"' AND target_guid IN " +
                          "(select target_guid from mgmt_target_properties where property_name = 'Platform' AND " +
                          "property_value = '"+PLATFORM_PROPERTY_VALUE_IN_SQL+"' AND target_guid IN " +
                          "(select target_guid from mgmt_target_properties where property_name = 'OS' AND " +
                          "property_value = '"+OS_PROPERTY_VALUE_IN_SQL+"' AND target_guid IN (Select target_guid from mgmt_targets where " +
                          "target_type = 'host')))";
  
  /**
   * Returns the GUID of every target whose ARUID property equals the substituted value, with no
   * restriction on target type.
   */
  private static final String PLATFORM_ID_SQL = "Select mt.target_guid FROM mgmt_targets mt, mgmt_target_properties mtp WHERE mt.target_guid = mtp.target_guid AND mtp.property_name = 'ARUID' "+ 
                                                "AND mtp.property_value = '"+ARUID_PROPERTY_VALUE_IN_SQL+"'";
  
  private List<HostDetail> selectedTargets = null;
  
  /**
   * Stays null unless the selected-host branch of initialize or setTargetGuidSQL assigns it.
   */
  private String targetGuidSQL ;  
  /**
   *  Loads the resource bundle for the client locale.
   */
  public HostTargetSelector()
  {
    Locale locale = NLSUtil.getClientLocale();
    configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", locale);
  }

  @Override
  public void initialize()
  {
    setTargetType("host");

    // Add property columns
    addPropertyColumn("Platform", "OS");
    getPropertiesToFetch().add("Platform");
    getPropertiesToFetch().add("OS");
    getPropertiesToFetch().add("Version");
    getPropertiesToFetch().add("ARUID");

    // Add custom filters here
    if ((selectedTargets != null) && (selectedTargets.size() > 0))
    {
      // Filter through the aruid, os and platform properties of the first selected host.
      String sql = HOST_TARGET_SQL_WITH_PROPS.replaceAll(ARUID_PROPERTY_VALUE_IN_SQL, toSqlLiteral(selectedTargets.get(0).getAruID()));
      // The placeholders are plain text apart from hyphens, which have no special meaning outside
      // a character class, so replaceAll matches them literally; each replacement fills exactly
      // one clause.
      sql = sql.replaceAll(PLATFORM_PROPERTY_VALUE_IN_SQL, toSqlLiteral(selectedTargets.get(0).getPlatform()));
      sql = sql.replaceAll(OS_PROPERTY_VALUE_IN_SQL, toSqlLiteral(selectedTargets.get(0).getOs()));
      // Setting it for repository Search.
      setTargetGuidSQL(sql);
      
      // Keeps hosts that are already selected out of the results so the same host cannot be added
      // twice.
      AbstractJavaTargetFilter selectedHostListTargetsFilter = new HostTargetListFilter(selectedTargets);
      ((List)getCustomFilters()).add(selectedHostListTargetsFilter);
    }
    else
    {      
      SelectOneTargetFilterGroup selectPlatformFilter = new SelectOneTargetFilterGroup();
      List<AbstractTargetFilter> selectManyPlatFilters  = new ArrayList<AbstractTargetFilter>();
    
      try
      {
        
        Map<String, String> platList = DbCreateUtil.getPlatformList();
        if(null != platList && platList.size() > 0)
        {
           // Entries are visited in the returned map's iteration order, and the first filter built
           // becomes the group's default selection.
           Iterator it = platList.entrySet().iterator();
           while (it.hasNext()) 
           {
             Map.Entry pairs = (Map.Entry)it.next();
             String aruId = (String)pairs.getKey();
             String platName = (String)pairs.getValue();
             
             // For example, an ARUID of 226 turns the clause into property_value = '226'.
             String sql = PLATFORM_ID_SQL.replaceAll(ARUID_PROPERTY_VALUE_IN_SQL, toSqlLiteral(aruId));             
             AbstractTargetFilter aruFilter = new SQLTargetFilter(sql);
             aruFilter.setDisplayName(platName);
             aruFilter.setActive(true);
             aruFilter.setSupportsMultipleSelection(true);
             selectManyPlatFilters.add(aruFilter);
           }           
        }
      }
      catch(SQLException e)
      {
        // On failure the list holds only the filters built before the exception; the group is
        // still added, possibly with no filters.
        s_log.severe("Error during adding the Platform filters", e);
      }      
      selectPlatformFilter.setDisplayName("Platform");    
      selectPlatformFilter.setEditable(true);
      // Skipping this when the list is empty leaves the group with no preselected filter instead
      // of throwing IndexOutOfBoundsException.
      if (!selectManyPlatFilters.isEmpty())
        selectPlatformFilter.setSelectedTargetFilter(selectManyPlatFilters.get(0)) ;
      selectPlatformFilter.setVisible(true);
      selectPlatformFilter.setTargetFilters(selectManyPlatFilters);
      ((List)getFilterGroups()).add(selectPlatformFilter);
    }

    setTargetSelectorSearchLabel(configBundle.getString("TARGET_HOST_SEARCH_LABEL_DISPLAY_NAME"));
  }

  // Escapes a value for use inside a quoted SQL literal and as a regex replacement.
  private static String toSqlLiteral(String value)
  {
    // Single quotes are doubled for SQL, then quoteReplacement escapes backslash and dollar so
    // replaceAll inserts them as written; "a'b$c" becomes the literal 'a''b$c' in the query.
    return Matcher.quoteReplacement(value.replace("'", "''"));
  }

  public void setSelectedTargets(List<HostDetail> selectedTargets)
  {
    this.selectedTargets = selectedTargets;
  }

  public List<HostDetail> getSelectedTargets()
  {
    return selectedTargets;
  }
  
  private class HostTargetListFilter extends AbstractJavaTargetFilter
  {
    private List<HostDetail> m_selectedTargets = null;

    public HostTargetListFilter(List<HostDetail> selectedTargets)
    {
      m_selectedTargets = selectedTargets;
    }

    public boolean accept(TargetSelectorTarget targetSelectorTarget)
    {
      if ((m_selectedTargets != null) && (m_selectedTargets.size() > 0))
      {
        for (HostDetail existingTarget : m_selectedTargets)
        {
          // Names are compared case-sensitively, so "HostA" and "hosta" count as different hosts.
          if (existingTarget.getHostName().equals(targetSelectorTarget.getTargetName()))
          {
            return false;
          }
        }
      }
      // With a null or empty list, every target is accepted.
      return true;
    }
  }

  @Override
  public String getTargetGuidSQL()
  {
    // Returns the value cached by initialize or setTargetGuidSQL, so it is null in the
    // platform-filter case.
    return targetGuidSQL;
  }
    
  public void setTargetGuidSQL(String targetGuidSQL)
  {
    this.targetGuidSQL = targetGuidSQL;
  }  
}
