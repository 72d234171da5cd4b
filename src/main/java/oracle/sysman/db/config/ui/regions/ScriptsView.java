/*
 * Backs a script-selection region. It holds a ScriptsBean, fills the bean's list of selected
 * scripts from dialog return events, removes rows picked in the scripts table, and keeps the
 * run-as user and password in step with the bean. A selection arrives either as software-library
 * components, each validated and resolved to a main file path through a repository connection, or
 * as file-browser rows checked by extension. A non-empty input map switches to a single-select
 * mode and receives later URN and run-as-user changes. setScriptsBean or setInputMap must run
 * first, since the handlers dereference the bean.
 */
package oracle.sysman.db.config.ui.regions;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.db.config.model.common.ScriptsBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.validation.SWLibEntityValidator;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.util.ReposDBTarget;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ScriptsView
{
  /**
   * Keys shared with the caller's input map: setInputMap reads them, and addFiles and setRunAsUser
   * write urn and runAsUser back.
   */
  private static final String POST_SQL_USER_LIST = "Users";
  private static final String POST_SQL_IS_SWLIB = "isSwlib";
  private static final String POST_SQL_IS_DISPLAY_URN = "displayURN";
  private static final String POST_SQL_DISPLAY_LABEL = "postSQLLabel";
  private static final String POST_SQL_SCRIPT_URN = "urn";
  private static final String POST_SQL_RUN_AS_USER = "runAsUser";

  /**
   * Loaded once in the constructor for the client locale; getConfigBundle instead loads a fresh
   * bundle on every call.
   */
  private ResourceBundle m_configBundle = null;
  private ScriptsBean m_scriptsBean = null;

  /**
   * Only a non-empty map enables the post-SQL mode; an empty map is stored but every check treats
   * it as absent.
   */
  private Map<String, Object> inputMap = null;
  private String runAsUser = null;
  private String runAsPwd = null;
  private boolean showRunAsPwd = false;

  private static final Log4jLogger s_log = Log4jLogger.getInstance(ScriptsView.class);

  public ScriptsView()
  {
    Locale locale = NLSUtil.getClientLocale();
    m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", locale);
  }

  /**
   * A null argument is replaced by a new bean, so this path never leaves the bean null; the label
   * is overwritten even if the passed bean already had one.
   */
  public void setScriptsBean(ScriptsBean scriptsBean)
  {
    if (scriptsBean == null)
      scriptsBean = new ScriptsBean();

    scriptsBean.setSqlScriptLabel(m_configBundle.getString("SQL_SCRIPTS_LABEL"));
    m_scriptsBean = scriptsBean;
  }

  public ScriptsBean getScriptsBean()
  {
    return m_scriptsBean;
  }

  public void addFiles(ReturnEvent event)
  {
    ArrayList<String> listScripts = m_scriptsBean.getSelectedScripts();
    if (listScripts == null)
    {
      listScripts = new ArrayList<String>();
      m_scriptsBean.setSelectedScripts(listScripts);
    }

    // Exact class comparison rather than instanceof: only an EntitySelParam itself takes this
    // branch; any other return value, including null, goes to the file-system branch.
    if (event.getReturnValue() != null && event.getReturnValue().getClass() == EntitySelParam.class)
    {
      EntitySelParam param = (EntitySelParam) event.getReturnValue();
      if (param != null)
      {
        List<ComponentSummary> comps = param.getSelectedComponents();
        if (comps != null)
        {
          // In single-select mode the old choice is cleared before validation, so if every
          // component then fails, the list ends up empty.
          if ((m_scriptsBean.isSingleSelection()))
            listScripts.clear();

          m_scriptsBean.setType("swlib");
          for (ComponentSummary comp : comps)
          {
            final String urn = comp.getUrn().toString();
            ValidationContext ctx = new ValidationContext();
            ctx.put("ENTITY_URN", urn);

            // Only ERROR severity rejects the entity; any other severity shows a warning dialog
            // and the URN is still added.
            boolean success = true;
            try
            {
              new SWLibEntityValidator().validate(ctx);
            }
            catch (ValidationException ve)
            {
              AdfUtil.MESSAGE_TYPE type;
              if (ve.getSeverity() == ValidationException.Severity.ERROR)
              {
                success = false;
                type = AdfUtil.MESSAGE_TYPE.ERROR;
              }
              else
                type = AdfUtil.MESSAGE_TYPE.WARNING;

              AdfUtil.showMessageDialog(type, ve.getMessage(), ve.getMessage());
            }

            if (success)
            {
              // Echoes the URN to the caller's map; with several components, the last accepted URN
              // is the one left there.
              if (getInputMap() != null && getInputMap().size() > 0)
                getInputMap().put(POST_SQL_SCRIPT_URN, urn);

              String mainFile = null;
              Connection conn = null;
              try
              {
                // This connection is closed in the finally block, as in getMainFileForDisplay.
                conn = ReposDBTarget.getInstance().getConnection();
                ProvisionContext pctx = new SwlibProvisionContext(conn);
                mainFile = ConfigUtil.getMainFilePath(pctx, urn);
              }
              catch (Exception e)
              {
                s_log.severe("Error while getting File name for URN: " + urn, e);
                // main file stays unknown; the entity is still added
              }
              finally
              {
                JDBCUtil.close(conn);
              }

              // Overwritten for each accepted component, so it ends up describing the last one, or
              // null if its lookup failed.
              getScriptsBean().setEntityDisplayString(mainFile);
              // Unlike the file-system branch, no duplicate check is made here.
              listScripts.add(urn);
            }
          }
        }
      }
    }
    else
    {
      m_scriptsBean.setType("filesystem");
      // Each element must be a Map with "path" and "name" entries; a null return changes only the
      // type.
      ArrayList selFiles = (ArrayList) event.getReturnValue();
      if (selFiles != null)
      {
        if ((m_scriptsBean.isSingleSelection()))
          listScripts.clear();

        for (int i = 0; i < selFiles.size(); i++)
        {
          Map oneRow = (Map) selFiles.get(i);
          String parentPath = (String) oneRow.get("path");
          String filename = (String) oneRow.get("name");
          // Joined with no separator, so the path must end with one: "/tmp/" plus "a.sql" gives
          // "/tmp/a.sql".
          String selectedFile = parentPath + filename;

          // A path already in the list is skipped without any message.
          if (listScripts.indexOf(selectedFile) == -1)
          {

            // A name with no dot is rejected with an error; a name with a dot but another
            // extension, such as "run.sh", gets a warning and is still added.
            if (!filename.contains("."))
            {
              String msg = MessageFormat.format(getConfigBundle().getString("FILE_CHECK_EXTENSION_MISSING_ERROR"),
                                                selectedFile);
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
            }
            else
            {
              if (!filename.endsWith(".sql"))
              {
                String msg = MessageFormat.format(getConfigBundle().getString("FILE_CHECK_EXTENSION_WARNING"),
                                                  selectedFile);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, msg, msg);
              }
              listScripts.add(selectedFile);
            }

          }

        }
      }
    }

  }

  /**
   * Finds the table "scrTbl" relative to the parent of the firing component. It makes each
   * selected key current, so getRowData yields that row's script string. Strings are gathered
   * first and removed in one call; removeAll drops every equal entry.
   */
  public void removeFiles(ActionEvent event)
  {
    UIComponent container = event.getComponent().getParent();
    UIXTable table = (UIXTable) container.findComponent("scrTbl");
    String row = null;
    RowKeySet rowKeySet = table.getSelectedRowKeys();
    Iterator i = rowKeySet.iterator();
    ArrayList<String> listScripts = m_scriptsBean.getSelectedScripts();
    ArrayList<String> toRemoveList = new ArrayList<String>();

    // With no selected rows nothing is removed.
    if (i.hasNext())
    {
      while (i.hasNext())
      {
        table.setRowKey(i.next());
        row = (String) table.getRowData();
        toRemoveList.add(row);
      }
      listScripts.removeAll(toRemoveList);
    }
  }

  /**
   * Wraps the bean's single host bean in a one-element list for the file browser.
   */
  public ArrayList getFileBrowserHostList()
  {
    ArrayList hostList = new ArrayList();
    hostList.add(getScriptsBean().getRfbHostBean());
    return hostList;
  }

  /**
   * Maps the bean's flag to the "single" or "multiple" selection-mode strings.
   */
  public String getSelectionMultiple()
  {
    return m_scriptsBean.isSingleSelection() ? "single" : "multiple";
  }

  /**
   * A null or whitespace-only value, such as "  ", unchecks and disables continue-on-error; any
   * other value only re-enables the checkbox and leaves its checked state as it was.
   */
  public void scriptChangeListener(ValueChangeEvent valueChangeEvent)
  {
    ScriptsBean bean = getScriptsBean();
    if (bean != null)
    {
      if (valueChangeEvent.getNewValue() == null || valueChangeEvent.getNewValue().toString().trim().length() <= 0)
      {
        bean.setContinueOnError(false);
        bean.setDisableContinueOnError(true);
      }
      else
      {
        bean.setDisableContinueOnError(false);
      }
    }
  }

  /**
   * Resets the bean's displayed script and locks continue-on-error off, matching the blank case of
   * scriptChangeListener.
   */
  public void clearSelectedScript(ActionEvent event)
  {
    ScriptsBean bean = getScriptsBean();
    if (bean != null)
    {
      bean.setSelectedScriptForDisplay(null);
      bean.setContinueOnError(false);
      bean.setDisableContinueOnError(true);
    }

    // Clears the EntitySelectorPanel input text
    UIComponent container = ((UIComponent) event.getSource()).getParent();
    // Looked up relative to the event source's parent; if the field is absent the reset is
    // skipped. resetValue discards any submitted text so the cleared value is shown.
    RichInputText inputTxt = (RichInputText) container.findComponent("inputScriptPath");
    if (inputTxt != null)
    {
      inputTxt.resetValue();
    }
  }

  /**
   * Side effect: if no run-as user is chosen yet, the first user becomes the default through
   * setRunAsUser, which also updates the input map and bean. An empty user list yields an empty
   * list and no default.
   */
  public List<SelectItem> getListOfUsers()
  {
    List<SelectItem> listOfUsers = new ArrayList<SelectItem>();
    if (getScriptsBean().getUsers().size() > 0)
    {
      if (getRunAsUser() == null)
      {
        setRunAsUser(getScriptsBean().getUsers().get(0));
      }
      for (String user : getScriptsBean().getUsers())
      {
        SelectItem si = new SelectItem();
        si.setLabel(user);
        si.setValue(user);
        listOfUsers.add(si);
      }
    }
    return listOfUsers;
  }

  /**
   * Looked up on each call with the current client locale.
   */
  private ResourceBundle getConfigBundle()
  {
    return ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", NLSUtil.getClientLocale());
  }

  /**
   * Set the inputMap to the ScriptsView.
   * @param inputMap
   */
  public void setInputMap(Map<String, Object> inputMap)
  {
    // The map is kept even when empty, but only a non-empty map rebuilds the bean, discarding any
    // bean given earlier through setScriptsBean.
    this.inputMap = inputMap;
    if (inputMap != null && inputMap.size() > 0)
    {
      m_scriptsBean = new ScriptsBean();
      //Hide the continue on Error
      m_scriptsBean.setHideContinueOnError(true);
      //Set it to single select
      m_scriptsBean.setSingleSelection(true);
      //Disable run as pwd FB selection
      m_scriptsBean.setEnableRunAsPwd(false);

      //Handle If SWLIB Only selection is present
      if (inputMap.containsKey(POST_SQL_IS_SWLIB))
      {
        Boolean isSwlib = (Boolean) inputMap.get(POST_SQL_IS_SWLIB);
        m_scriptsBean.setSwLibSelection(isSwlib);
        // The selection is cleared here, but a later urn entry in the same map can set it again
        // because the keys are checked in this order.
        m_scriptsBean.setSelectedScript(null);
      }
      //Check and display users
      if (inputMap.containsKey(POST_SQL_USER_LIST))
      {
        List<String> users = (List<String>) inputMap.get(POST_SQL_USER_LIST);
        m_scriptsBean.setUsers(users);
        if (users != null && users.size() > 0)
        {
          // The run-as choice is shown only for a non-empty list; an empty list is still stored on
          // the bean.
          m_scriptsBean.setShowRunAs(true);
        }
      }
      //Check for display urn
      if (inputMap.containsKey(POST_SQL_IS_DISPLAY_URN))
      {
        Boolean displayURN = (Boolean) inputMap.get(POST_SQL_IS_DISPLAY_URN);
        // Inverted flag: displayURN true leaves the URN label enabled.
        m_scriptsBean.setDisableURNLabel(!displayURN);
      }
      //Check for postSQL Label
      if (inputMap.containsKey(POST_SQL_DISPLAY_LABEL))
      {
        String postSQLLabel = (String) inputMap.get(POST_SQL_DISPLAY_LABEL);
        m_scriptsBean.setSqlScriptLabel(postSQLLabel);
      }
      //Check for urn
      if (inputMap.containsKey(POST_SQL_SCRIPT_URN))
      {
        String urn = (String) inputMap.get(POST_SQL_SCRIPT_URN);
        // A blank URN is ignored; otherwise the URN is selected even when the file lookup fails
        // and the display string is null.
        if (urn != null && !urn.trim().equals(""))
        {
          String mainFile = getMainFileForDisplay(urn);
          m_scriptsBean.setSelectedScript(urn);
          m_scriptsBean.setEntityDisplayString(mainFile);
        }
      }
      //Check for run as user
      if (inputMap.containsKey(POST_SQL_RUN_AS_USER))
      {
        // Routed through setRunAsUser so the bean is updated too; because runAsUser is then
        // non-null, getListOfUsers keeps it instead of defaulting to the first user.
        setRunAsUser((String) inputMap.get(POST_SQL_RUN_AS_USER));
      }
    }
  }

  /**
   * Gets the input map
   * @return inputMap - Now Contains the following.
   * isSwlib - Whether only swlib Components should be displayed or not
   * Users- List of users to choose from
   * displayURN - Should the URN be displayed to the user or not.
   * postSQLLabel - The Label need to show for the PostSQL
   * urn - If already a urn is set then display that.
   * runAsUser - Has the default selected user
   */
  public Map<String, Object> getInputMap()
  {
    return inputMap;
  }

  /**
   * Sets the RunAsUser
   * @param runAsUser
   */
  public void setRunAsUser(String runAsUser)
  {
    // Mirrors the value into the input map (only when non-empty) and into the bean, so the bean
    // must already exist.
    this.runAsUser = runAsUser;
    if (getInputMap() != null && getInputMap().size() > 0)
    {
      getInputMap().put(POST_SQL_RUN_AS_USER, runAsUser);
    }
    getScriptsBean().setRunAsUser(runAsUser);
  }

  /**
   * Gets the RunAsUser
   * @return runAsUser that is selected
   */
  public String getRunAsUser()
  {
    return runAsUser;
  }

  /**
   * Opens a repository connection, wraps it in a SwlibProvisionContext and asks ConfigUtil for the
   * entity's main file path. Any exception is logged and gives null; the connection is closed in
   * finally on both paths.
   */
  private String getMainFileForDisplay(String urn)
  {
    Connection conn = null;
    String mainFile = null;
    try
    {
      conn = ReposDBTarget.getInstance().getConnection();
      ProvisionContext pctx = new SwlibProvisionContext(conn);
      mainFile = ConfigUtil.getMainFilePath(pctx, urn);
    }
    catch (Exception e)
    {
      s_log.severe("Error while getting File name for URN: " + urn, e);
      mainFile = null;
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    return mainFile;
  }

  public void setRunAsPwd(String runAsPwd)
  {
    // Mirrored into the bean so the bean carries the password along with the user.
    this.runAsPwd = runAsPwd;
    getScriptsBean().setRunAsPwd(runAsPwd);
  }

  public String getRunAsPwd()
  {
    return runAsPwd;
  }

  /**
   * True only when the bean enables the password and the user is not exactly "sys"; the comparison
   * is case-sensitive and a null user counts as not "sys". setInputMap disables the password, so
   * this stays false there unless the bean is changed later.
   */
  public boolean isShowRunAsPwd()
  {
    if (!"sys".equals(getRunAsUser()) && getScriptsBean().isEnableRunAsPwd())
    {
      return true;
    }
    else
    {
      return false;
    }
  }

}
