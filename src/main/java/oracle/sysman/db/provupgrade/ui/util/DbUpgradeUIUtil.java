package oracle.sysman.db.provupgrade.ui.util;

import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.ui.util.DbProvisioningUIUtil;
import oracle.sysman.db.provupgrade.model.states.PathDetailsState;
import oracle.sysman.db.provupgrade.ui.pagemodel.DbUpgradePathDetailsPageModel;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Helpers of the database upgrade pages: texts of the upgrade view bundle, page messages and the
 * path details flags the views check.
 */
public class DbUpgradeUIUtil
{
  /** Bundle of the upgrade pages. */
  public static final String DB_UPGRADE_VIEW_BUNDLE = "oracle.sysman.db.provupgrade.ui.rb.DbUpgradeViewMsg";

  /** Page flow name of the path details page model. */
  public static final String PATH_DETAILS_PAGE_MODEL = "db_upgrade_pathdet_pagemodel";

  private static final Logger s_logger = Logger.getLogger(DbUpgradeUIUtil.class);

  private DbUpgradeUIUtil()
  {
  }

  /**
   * The text of a key of the upgrade view bundle in the client's locale. A key the bundle does
   * not hold is logged and returned as it is.
   */
  public static String getDbUpgradeResourceString(String key)
  {
    if (key == null)
    {
      return null;
    }
    try
    {
      ResourceBundle rb = ResourceBundle.getBundle(DB_UPGRADE_VIEW_BUNDLE, DbProvCommonUIUtil.getClientLocale());
      return rb.getString(key);
    }
    catch (MissingResourceException e)
    {
      s_logger.warning("No text for the key " + key + " in " + DB_UPGRADE_VIEW_BUNDLE);
      return key;
    }
  }

  /**
   * Adds an error message to the page. With a component id the message is also bound to that
   * component: the id is looked up in the view (a relative id such as "pathdet:2:it3" resolves to
   * the client id of the row's field); an id that names no component is used as it is.
   *
   * @param componentId the id of the field in error, or null for a page level message
   * @param summary the summary of the message
   * @param detail the detail of the message
   */
  public static void addErrMsgForPageComponents(String componentId, String summary, String detail)
  {
    String clientId = null;
    if (!DbProvCommonUtil.isNullOrEmpty(componentId))
    {
      clientId = componentId;
      UIComponent comp = DbProvCommonUIUtil.findComponent(componentId);
      FacesContext fc = FacesContext.getCurrentInstance();
      if (comp != null && fc != null)
      {
        clientId = comp.getClientId(fc);
      }
    }
    DbProvCommonUIUtil.addErrorMessage(clientId, summary, detail);
  }

  /**
   * Discloses the top level rows of a target tree whose keys are given, and collapses the others.
   *
   * @param treeModel the tree shown by the tree table
   * @param rowKeySet the disclosed row keys of the tree table
   * @param discloseKeys the row keys (nameAndType values) of the top level rows to disclose
   */
  @SuppressWarnings("unchecked")
  public static void expandTreeTable(TreeModel treeModel, RowKeySet rowKeySet, List discloseKeys)
  {
    DbProvisioningUIUtil.expandTreeTable(treeModel, rowKeySet, discloseKeys);
  }

  /**
   * True when the destination database version of the upgrade is 12.1 or later, which brings the
   * backupdba, dgdba and kmdba operating system groups.
   */
  public static boolean isDb12()
  {
    PathDetailsState state = getPathDetailsState();
    return state != null && state.isDbVersionGreater12_1();
  }

  /**
   * True when the databases being upgraded run on a Windows platform.
   */
  public static boolean isWindows()
  {
    PathDetailsState state = getPathDetailsState();
    return state != null && state.isWindows();
  }

  private static PathDetailsState getPathDetailsState()
  {
    DbUpgradePathDetailsPageModel pageModel =
        (DbUpgradePathDetailsPageModel) DbProvCommonUIUtil.getEMObject(PATH_DETAILS_PAGE_MODEL, true);
    return pageModel == null ? null : pageModel.getPathDetailsState();
  }
}
