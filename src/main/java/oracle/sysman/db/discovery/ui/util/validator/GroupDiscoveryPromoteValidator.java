/*
 * Validates a comma-separated list of group names entered on a discovery or promote form. Each
 * name must appear among the group names read from the repository, otherwise a localized
 * INVALID_GROUP_MSG error rejects the value. Checking is skipped for null, non-string or blank
 * input, and when no discovery or promote row is selected.
 */
package oracle.sysman.db.discovery.ui.util.validator;

import java.sql.Connection;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class GroupDiscoveryPromoteValidator implements Validator
{

  public GroupDiscoveryPromoteValidator()
  {
  }

  public void validate(FacesContext facesContext, UIComponent uiComponent, Object object) throws ValidatorException
  {
    if(object == null)
      return;
    
    if(!(object instanceof String))
      return;
    
    if(object.toString().trim().equals(""))
        return;
    
    // No further validation when no discovery or promote row is selected.
    boolean isDisoveryorPromoteRowSelected = DiscoveryUtil.isDiscoveryorPromoteRowSelected(uiComponent);
    if(!isDisoveryorPromoteRowSelected)
      return;
    
    Connection conn = Utils.getReposConnection();
    // The group names are read again on every validation; when that list is null or empty, any
    // input passes.
    List<String> groupsList = DiscoverySQLUtil.getGroupNames(conn);
    
    String groupsString = object.toString();
    // Names are split on commas without trimming, so "a, b" checks " b" with its leading space and
    // fails unless the repository holds exactly that string.
    String[] groups = groupsString.split(",");
    
    if(groupsList != null && groupsList.size() > 0)
    {
      for(String group: groups)
      {
        // The first unknown name ends validation with the error; later names are not checked.
        if(!groupsList.contains(group))
        {
          ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), 
                                                            DBConfigMsg.class.getName());
          String message = dbconfigBundle.getString("INVALID_GROUP_MSG");
          FacesMessage fm = new FacesMessage(message);
          throw new ValidatorException(fm);
        }
      }
    }    
  }
  
}
