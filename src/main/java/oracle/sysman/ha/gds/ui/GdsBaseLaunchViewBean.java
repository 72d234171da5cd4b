/*
 * Serves as the base for views that open a target selector and act on the targets picked in it.
 * The constructor fetches the security context and credential service once per instance.
 * prepareTargetSelector, run from an action event, builds a fresh search bean from hooks that
 * subclasses supply (target types, hidden filters, properties, standard and extra columns) and
 * hands the shared TargetSelectorUIBean to TargetSelectorUtils. returnFromTargetSelector then
 * replaces that bean with the one the selector returns and, if any targets were picked, calls
 * updateDataBean before refreshing the components named by getUIComponents. Static helpers set up
 * a credentials segment for host or database credentials.
 */
package oracle.sysman.ha.gds.ui;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public abstract class GdsBaseLaunchViewBean
{
  /**
   * Loaded once when each instance is created, using the client locale at that moment.
   */
  protected ResourceBundle m_gdsRB = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg", NLSUtil.getClientLocale());
  protected EMCredentialService cs = null;
  protected EMSecurityContext sc = null;
  /**
   * Defaults to true, so the Platform property is appended in prepareTargetSelector unless a
   * subclass turns it off.
   */
  private boolean m_fetchDefaultPlatform = true;

  protected void setFetchDefaultPlatform(boolean m_fetchDefaultPlatform)
  {
    this.m_fetchDefaultPlatform = m_fetchDefaultPlatform;
  }

  protected boolean isFetchDefaultPlatform()
  {
    return m_fetchDefaultPlatform;
  }


  /**
   * Shared between prepareTargetSelector and returnFromTargetSelector; the returned bean replaces
   * this one.
   */
  private TargetSelectorUIBean m_targetSelectorUIBean = new TargetSelectorUIBean();

  public GdsBaseLaunchViewBean()
  {
    //Retrieving security information.
    sc = EMSecurityContext.getSecurityContext();
    cs = EMSecurityContext.getCredentialService();
  }
  
  public EMConnection getRepConnection() throws SQLException {
    return (EMConnection) HaGdsUtil.getRepConnection();
  }

  public void setTargetSelectorUIBean(TargetSelectorUIBean targetSelectorUIBean)
  {
    m_targetSelectorUIBean = targetSelectorUIBean;
  }

  public TargetSelectorUIBean getTargetSelectorUIBean()
  {
    return m_targetSelectorUIBean;
  }

  public void prepareTargetSelector(ActionEvent ae)
  {
    List<AbstractTargetFilterGroup> filterGroups = Collections.emptyList();
    // The empty filter groups go to the search bean held before this call; the fresh search bean
    // built next replaces it on the UI bean.
    m_targetSelectorUIBean.getSearchBean().setFilterGroups(filterGroups);
    TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
    targetSelectorSearchBean.setHiddenFilters(getTargetSelFilter());

    //Set the target type
    List<String> targetTypes = getTargetTypesToFetch();
    // The same list sets both the types searched and the types offered for choice, so the two
    // always match.
    targetSelectorSearchBean.setTargetTypes(targetTypes);
    targetSelectorSearchBean.setTargetTypesToChooseFrom(targetTypes);

    m_targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);
    m_targetSelectorUIBean.setSingleSelect(isSingleSelect());

    //Set the properties that you would like to display
    List<String> propertiesToFetch = getPropertiesToFetch();
    // A null or empty list leaves the new search bean's own propertiesToFetch in place.
    if (propertiesToFetch != null && propertiesToFetch.size() > 0) {
      m_targetSelectorUIBean.getSearchBean().setPropertiesToFetch(propertiesToFetch);
    }

    //Fetch platform
    if (isFetchDefaultPlatform()) {
        // Runs after the subclass properties are set, so Platform is added to whichever list the
        // search bean then holds.
        m_targetSelectorUIBean.getSearchBean().getPropertiesToFetch().add("Platform");
    }

    //Set various columns to display
    List<AbstractTargetSelectorColumn> columns = new ArrayList();

    // Standard columns come first, each enum value wrapped in a TargetSelectorColumn under its
    // display name.
    if (getStandardColumns() != null) {
      for (TargetSelectorUIBean.TABLE_COLUMN c : getStandardColumns()) {
        TargetSelectorColumn col = new TargetSelectorColumn (c.getDisplayName(), c);
        columns.add(col);
      }
    }

    //Add the user defined columns, if any.
    List<AbstractTargetSelectorColumn> addCols = new ArrayList();

    // Extra columns are appended after the standard ones, so the table shows them to the right in
    // hook order.
    if (getAdditionalColumns() != null) {
      addCols = getAdditionalColumns();
      if (addCols != null) {
        for (AbstractTargetSelectorColumn ac : getAdditionalColumns()) {
          columns.add(ac);
        }
      }
    }


    // With no columns from either hook, the UI bean's existing columns are left untouched.
    if (columns.size() != 0) {
     m_targetSelectorUIBean.setColumns(columns);
    }

    //Invoke Target Selector Utility.
    TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
  }

  //Each subclass has to override these methods.
  protected abstract List<String> getPropertiesToFetch();
  protected abstract List<String> getTargetTypesToFetch();
  protected abstract List<AbstractTargetFilter> getTargetSelFilter();
  protected abstract List<TargetSelectorUIBean.TABLE_COLUMN> getStandardColumns();
  /**
   * Returns component ids that updateUIComponents looks up with findComponent; a null list makes
   * its for-each throw NullPointerException.
   */
  protected abstract List<String> getUIComponents();
  protected abstract List<AbstractTargetSelectorColumn> getAdditionalColumns();

  /**
   * The held bean is replaced even when nothing was selected; the return value must be a
   * TargetSelectorUIBean or the cast throws ClassCastException.
   */
  public void returnFromTargetSelector(ReturnEvent e)
  {
    TargetSelectorUIBean bean = (TargetSelectorUIBean)e.getReturnValue();
    m_targetSelectorUIBean = bean;
    List<TargetSelectorTarget> selectedTargets = bean.getSelectedTargets();
    // The data bean is updated before the partial refresh, so the refreshed components render the
    // new selection.
    if (selectedTargets != null && selectedTargets.size() > 0) {
      updateDataBean(selectedTargets);
      updateUIComponents(e);
    }
  }

  protected void updateUIComponents(FacesEvent e)
  {
    for (String s : getUIComponents()) {
      // Ids are resolved relative to the event's source component; ids that match nothing are
      // skipped.
      UIComponent comp = ((UIComponent)e.getSource()).findComponent(s);
      if (comp != null) {
        AdfUtil.addPartialTarget(comp);
      }
    }
  }

  /**
   * No-op by default; subclasses override it to copy the selected targets into their own data.
   */
  protected void updateDataBean(List<TargetSelectorTarget> targetList)
  {
  }

  /**
   * Single selection by default; subclasses return false to allow several targets.
   */
  protected boolean isSingleSelect() { return true;}

  public List getTableColumns()
  {
    // Lists every TABLE_COLUMN value in declaration order as a fixed-size list.
    return Arrays.asList(TargetSelectorUIBean.TABLE_COLUMN.values());
  }

  /**
     * gets the partial triggers the user can have
     */
    public String[] getSearchParamsPartialTriggers() {
       // Component ids of the simple and advanced search areas.
       return new String[]{
          "include_advanced_search","include_simple_search"};
    }

  //Hook to remove a particular row from the table in the UI; derived classes may override it.
  protected void removeRow(Object obj)
  {
  }

  //Hook to set the selected row; derived classes may override it.
  protected void setSelectedRow(Object obj)
  {
  }

  //this method configures the creds segment given a target name
  // and target type and auth target type
  private static void populateCredsBean(EMCredsSegmentBean credSegBean, String targetName, String targetType,
                                       String authTargetType)throws EMCredentialException{

    // A null segment bean makes this a no-op rather than an error.
    if (credSegBean != null) {

      //If the creds segment is reused than reset all values
      credSegBean.clearCurrentSelection();
      // The current selection is cleared first so a reused segment starts from scratch; every
      // setting below is then applied to it.
      credSegBean.setNewCredAllowed(true);
      credSegBean.setAlwaysSaveNewCred(true);
      credSegBean.setMode
          (EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      credSegBean.setPasswordVerificationAllowed(true);
      credSegBean.setAuthenticatingTargetType(authTargetType);
      credSegBean.setTarget(targetName, targetType);
      credSegBean.setSearchByCredName(true);
      credSegBean.setSearchByCredSet(true);
      // Called after every setting above, so it sees them all.
      credSegBean.applyInputSettings();
    }
  }


  //this method configures the creds segment to display host credential segment
  // given the target name and target type
  public static void populateHostCredsBean(EMCredsSegmentBean credSegBean, String targetName, String targetType)
                                      throws EMCredentialException{

    // Uses host as the authenticating target type.
    populateCredsBean(credSegBean, targetName, targetType, "host");

  }


   //this method configures the creds segment to display database credential segment
  //given the target name and target type
  public static void populateDBCredsBean(EMCredsSegmentBean credSegBean, String targetName, String targetType)
                                      throws EMCredentialException{

    // Uses oracle_database as the authenticating target type.
    populateCredsBean(credSegBean, targetName, targetType, "oracle_database");

  }


}
