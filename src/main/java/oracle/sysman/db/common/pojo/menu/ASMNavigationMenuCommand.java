package oracle.sysman.db.common.pojo.menu;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

/**
 * Shows the ASM navigation item only when the database has an ASM target with both a name and a
 * type, and points the navigation at that target unless the menu turns this off.
 */
public class ASMNavigationMenuCommand extends EMNavigationMenuCommand {

  /**
   * Get MenuItem object which can be used to initialize the subpages
   * 
   * @param emContext the current context
   * @return Initialized EMMenuItem object
   */
  @Override
  public EMMenuItem getMenuItem(EMContext emContext) {
    EMMenuItem mi = super.getMenuItem(emContext);

    // Do not bother checking if the menuitem is already invisible
    if (!mi.isVisible()) {
      return mi;
    }

    //get the osm target for this database, may return null
    //hence setting it to false
    Map asmTarget = ASMMenuUtil.getOsmTargetNameForDB(emContext);
    // A null map or a blank name or type hides the item, so execute() should only run once this
    // check has passed.
    if (asmTarget == null) {
      mi.setVisible(false);
    } else {
      String tn = (String) asmTarget.get("targetname");
      String tt = (String) asmTarget.get("targettype");
      if ((tn == null || tn.isEmpty()) || (tt == null || tt.isEmpty())) {
        mi.setVisible(false);
      }
    }

    return mi;
  }

  /**
   * commandHandler
   * 
   * @param emContext the current context
   * 
   * @return EMMenuCommandResult
   */
  @Override
  public EMMenuCommandResult execute(EMContext emContext) {
    EMMenuCommandResult cmdResult = super.execute(emContext);
    String targetType = "osm_instance";
    // The map is used without a null check, which relies on getMenuItem() having already hidden
    // the item when no ASM target exists.
    HashMap map = ASMMenuUtil.getOsmTargetNameForDB(emContext);
    String targetName = (String) map.get("targetname");
    // This overwrites the "osm_instance" default, so the type can come back null here.
    targetType = (String) map.get("targettype");
    boolean overrideTargetType = true;
    if (cmdResult.getParamsMap() == null) {
      cmdResult.setParamsMap(new HashMap());
    }

    // First set the osm target details in the new paramsMap.
    Map<String,String> lParamsMap = (Map<String,String>)cmdResult.getParamsMap();
    String overrideTargetTypeParamValue = lParamsMap.get("overrideTargetType");
    // Only a value of "false" (case and surrounding spaces ignored) turns the override off; a
    // missing, blank or any other value leaves it on.
    if (overrideTargetTypeParamValue != null &&  !overrideTargetTypeParamValue.trim().equals("")) {
      if (overrideTargetTypeParamValue.trim().equalsIgnoreCase("false")) {
        overrideTargetType = false;
      }
    }
    
    // osmTarget and osmType are always written, even when the override is off or the values are
    // null.
    lParamsMap.put("osmTarget", targetName);
    lParamsMap.put("osmType", targetType);
    
    // Second : Check if the osm instance target detail is present. If present set
    // these values to be the target details.
    if (overrideTargetType) {
      // The target and type keys are replaced only when both values are non-blank, so a partial
      // result leaves the original target in place.
      if (targetName != null && ! "".equals(targetName.trim()) ) {
        if (targetType != null && ! "".equals(targetType.trim())) {          
          lParamsMap.put("target", targetName);
          lParamsMap.put("type", targetType);
        }
      }
    }
    return cmdResult;
  }

}
