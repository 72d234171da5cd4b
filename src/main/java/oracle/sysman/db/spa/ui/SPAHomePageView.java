/*
 * Backs a page where the user picks one database target and then opens a console page for it.
 * launchTargetSelector configures the selector dialog, and returnFromTargetSelector receives its
 * result, writes the chosen name and type into the shared page model, and refreshes the name field
 * and continue button. isDatabaseSelected and getSpaURL then read that model, so setPageModel must
 * be called before any of these.
 */
package oracle.sysman.db.spa.ui;

import java.io.UnsupportedEncodingException;

import java.net.URLEncoder;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class SPAHomePageView {
    /**
     * Shared state holding the chosen database name and type; a null model makes every reading
     * method throw NullPointerException.
     */
    private SPAHomePageModel pageModel;
    private RichInputText dbNameInputText;

  public SPAHomePageView() {
  }

  /**
   * For example, a name of "" gives false, and so does null.
   */
  public boolean isDatabaseSelected() {
    String databaseName = pageModel.getDatabaseName();
    return ( databaseName != null && !databaseName.isEmpty());
  }

  // Opens the target selector limited to single and cluster databases
  public void launchTargetSelector(ActionEvent actionEvent){
    // These two type strings must stay the same as those accepted by validTargetType, or a pick
    // the dialog offers would be silently dropped.
    ArrayList<String> filterTypes = new ArrayList<String>();
    filterTypes.add("oracle_database");
    filterTypes.add("rac_database");
    TargetSelectorSearchBean filter = new TargetSelectorSearchBean();
    filter.setTargetTypesToChooseFrom(filterTypes);
    
    TargetSelectorUIBean targetSelector = new TargetSelectorUIBean();
    targetSelector.setSearchBean(filter);
    // With single select on, only the first selected target is read on return.
    targetSelector.setSingleSelect(true);
    
    TargetSelectorUtils.setTargetSelectorParameters(targetSelector);
  }

  /**
   * The comparison is exact and case-sensitive; any other type string is rejected.
   */
  private boolean validTargetType(String targetType) {
    boolean valid = false;
    if (targetType.equals("oracle_database") ||
        targetType.equals("rac_database")) {
      valid = true;
    }
    return valid;
  } 

  public void returnFromTargetSelector(ReturnEvent returnEvent){
    TargetSelectorUIBean targetSelector = (TargetSelectorUIBean)returnEvent.getReturnValue();
    // With no result bean, the method returns before the partial refresh below, so the page is
    // left as it was.
    if (targetSelector == null) {
      return;
    }
   
    List<TargetSelectorTarget> targets = targetSelector.getSelectedTargets();
    // An empty selection or an unlisted type keeps the model's earlier values, yet the field and
    // button are still refreshed.
    if (targets != null && !targets.isEmpty() ) {
       TargetSelectorTarget databaseTarget = targets.get(0);
       if (validTargetType(databaseTarget.getTargetType()) ) {
          pageModel.setDatabaseName(databaseTarget.getTargetName());
          pageModel.setDatabaseType(databaseTarget.getTargetType());
       }
    }
    // Refresh the database name input text and the continue button
    AdfUtil.addPartialTarget(getDbNameInputText());
    AdfUtil.addPartialTarget("emT:continueBtn");
  }

  /**
   * Type is appended unencoded and name is URL-encoded, so a null model field appears as "null" in the URL.
   */
  public String getSpaURL() {
    // For example, type "oracle_database" and name "my db" give
    // "...&type=oracle_database&target=my+db".
    return "/em/console/database/instance/SPIASummary?event=doLoad&type="+pageModel.getDatabaseType()+"&target="+encodeParam(pageModel.getDatabaseName());
  }

  private static String encodeParam(String value) {
    try {
      // String.valueOf turns null into "null" before encoding; UTF-8 is a charset every Java
      // platform must support, so the catch should not be reached.
      return URLEncoder.encode(String.valueOf(value), "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }

  public void setDbNameInputText(RichInputText dbNameInputText)
  {
    this.dbNameInputText = dbNameInputText;
  }

  public RichInputText getDbNameInputText()
  {
    return dbNameInputText;
  }
  
  public void setPageModel(SPAHomePageModel pageModel) {
    this.pageModel = pageModel;
  }

  public SPAHomePageModel getPageModel() {
    return pageModel;
  }
}
