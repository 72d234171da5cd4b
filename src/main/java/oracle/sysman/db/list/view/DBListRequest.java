/*
 * Request-level handlers for the database list page. Search inputs are written into DBListModel,
 * the search runs there, and DBListPageModel then resets the tree table. Add, Configure and Remove
 * each get a URL from the TargetConfigHandler registered for the target type, pass a returnUrl
 * back to this list, and redirect. Tree selection events are copied into DBListPageModel, and
 * Configure and Remove read the selected row from there. The row context menu is rebuilt for each
 * row from its EMMenu definition, or emptied. The tree table binding and context menu are fields
 * set by the page.
 */
package oracle.sysman.db.list.view;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.application.NavigationHandler;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.db.adm.PreferencesUtil;
import oracle.sysman.db.list.model.DBListModel;
import oracle.sysman.db.list.model.DBRow;
import oracle.sysman.emInternalSDK.core.uifwk.menu.MenuUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.pagemodel.menu.EMMenu;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuUtil;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

public class DBListRequest  
{   
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(DBListRequest.class); 
  /**
   * Set through setTreeTableBinding, and every method that uses it checks for null first.
   */
  private RichTreeTable      m_treeTableBinding;

  protected DBListModel getDBListModel()
  {
    return DBListModel.getDBListModel();
  }

  protected DBListPageModel getDBListPageModel()
  {
    return DBListPageModel.getDBListPageModel();
  }

  /**
   * Get the client locale.
   * 
   * @see oracle.sysman.emSDK.view.util.AdfUtil#getClientLocale
   */
  protected Locale getClientLocale()
  {
    return AdfUtil.getClientLocale();
  }

  /**
   * Default constructor. 
   */
  public DBListRequest()
  {
  }
  
  /**
   * Only the value "0" triggers an action. It stores "loadMap" as the view preference, so later
   * runs of the Databases menu command go to the load map, and then navigates there now. A failed
   * save is only logged and navigation still happens.
   */
  public void switchViewValueChangeListener(ValueChangeEvent valueChangeEvent)
  {
    String radioValue = valueChangeEvent.getNewValue().toString();
    FacesContext facesContext = FacesContext.getCurrentInstance();
    if ("0".equals(radioValue))
    {
      try
      {
        EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
        String prefSaveErrMsg = PreferencesUtil.updatePreference(repConn, "viewOption","oracle_database", 
            "PAGE_DATABASES","DATABASES_VIEW_OPTION", "loadMap");
        if (prefSaveErrMsg != null)
          s_log.info("Exception while saving preference: " + prefSaveErrMsg);
      }
      catch (Exception se)
      {
         s_log.error("Exception : "+ se);
      }
      String outcome = "goto_dbLoadMap";
      try
      {
        NavigationHandler navHandler = facesContext.getApplication().getNavigationHandler();
        navHandler.handleNavigation(facesContext, null, outcome);
        // renderResponse skips the remaining lifecycle phases so the view chosen by the navigation
        // handler is rendered directly.
        facesContext.renderResponse();
      }
      catch (Exception e)
      {
        s_log.error("Caught Exception : ",e);
      }
    }
  }

  
  /**
   * Only String values are stored, and any other new value is ignored, as in the text listener
   * below.
   */
  public void findDropValueChangeListener(ValueChangeEvent valueChangeEvent)
  {
    Object newValue = valueChangeEvent.getNewValue();
    if (newValue instanceof String)
    {
      DBListModel model = getDBListModel();
      model.setFindDrop((String)newValue);
    }
  }

  public void findTextValueChangeListener(ValueChangeEvent valueChangeEvent)
  {
    Object newValue = valueChangeEvent.getNewValue();
    if (newValue instanceof String)
    {
      DBListModel model = getDBListModel();
      model.setFindText((String)newValue);
    }
  }

  public void find_buttonActionListener(ActionEvent actionEvent)
  {
     DBListModel model = getDBListModel();
     // The search runs before the cache is cleared, because clearCacheForSearch rebuilds the tree
     // from the model's root rows and would otherwise show the previous results.
     model.runSimpleSearch();
     
     DBListPageModel pageModel = getDBListPageModel();
     pageModel.clearCacheForSearch(this.m_treeTableBinding);
  }
  
   /**
   * Perform the redirect to given URL.
   * @param   url  
   */
  private void generic_GotoURL(String url)
  {
    // Redirect failures are only logged, so the user stays on the current page.
    try 
    {
      NavigationUtil.redirectToPage(url);
    }
    catch (Exception e)
    {
	     s_log.error("Caught Exception : ",e);
    }
  }
  
  protected ServletContext getServletContext()
  {
    return AdfUtil.servletContext();
  }

  protected HttpServletRequest getServletRequest()
  {
    return  (HttpServletRequest) AdfUtil.servletRequest();
  }
  
  
  /**
   * Get the return URL. 
   * @return  returnUrl 
   */
  private String getDBListReturnUrl()
  {
    // get the return URL
    URLGenerator ug = URLGenerator.create("db-list-dbList");
    ug.setServletName("FACES");
    ug.setEncodeType("REQUEST_PARAMETER");
    return ug.getURL(getServletContext(), getServletRequest(), null);
  }
  
   /**
    * Always uses the "oracle_database" handler, since there is no selected row to take a type
    * from.
    */
   public void addOracleDBActionListener(ActionEvent actionEvent)
  {
    Map properties = new HashMap();
     // add the returnUrl
     properties.put("returnUrl",getDBListReturnUrl());
    // invoke the Add handler directly.
    ConfigHandlerManager chm = ConfigHandlerManager.getInstance(getServletContext());
    TargetConfigHandler handler = chm.getConfigHandler("oracle_database");
    String addURL = handler.getAddURL(getServletContext(), getServletRequest(), properties);
    generic_GotoURL(addURL);
  }

  /**
   * Three outcomes: with no selection, an info message is shown and the browser is sent back to
   * the list. For a row with an empty type, it is only sent back to the list. Otherwise it
   * redirects to the handler's modify URL, and a null URL means no redirect and no selection
   * change.
   */
  public void configureActionListener(ActionEvent actionEvent)
  {
   
    //-- precondition of one target selected
    DBRow currentRow = this.getDBListPageModel().getSelectedRow();
    if (null == currentRow)
    {
      ResourceBundle rb = ProxyUtil.getBundle(
                                    "oracle.sysman.db.list.ui.DbListUiMsg", getClientLocale()); 
      String msg = rb.getString("NOTHING_SELECTED");
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION,
                           msg, null, true);
      //-- stay on same page
      generic_GotoURL(getDBListReturnUrl());
      return;
    }
    
    String target_type = currentRow.getTargetType();
    if ((target_type != null) && (!"".equals(target_type)))
    {
      Map properties = new HashMap();
      properties.put("returnUrl",getDBListReturnUrl());
      String target_name = currentRow.getTargetName();
      properties.put("target", target_name);
      properties.put("type", target_type);

      // Invoke the Configure handler directly.
      String confURL = getConfigHandlerURL(target_type, getServletContext(), getServletRequest(), properties);
      if (confURL != null)
      {
        //   make sure there is no row selection when we come back.
        clearTargetRowSelection();  
        generic_GotoURL(confURL);
      }
      return;
    }
    generic_GotoURL(getDBListReturnUrl());
  }
 
  /**
   * To get the configuration handler URL for a given target type and name.
   * @param targetType TargetType.
   * @param svltCtx ServletContext.
   * @param request ServletRequest.
   * @return URL
   */
  private String getConfigHandlerURL (String targetType, ServletContext svltCtx, ServletRequest request,Map properties) 
  {
    // Looks up the handler registered for this target type and asks it for the modify URL built
    // from the returnUrl, target and type properties.
    ConfigHandlerManager chm = ConfigHandlerManager.getInstance(svltCtx);
    TargetConfigHandler handler = chm.getConfigHandler(targetType);
    return handler.getModifyURL(svltCtx, request, properties);
  }

  public void removeActionListener(ActionEvent actionEvent)
  {
    // A null URL covers both a missing selection and an empty target type. No redirect happens, so
    // any message added by handleRemove shows on the current response.
    String fURL = handleRemove();
    if (null != fURL)
    {
      //   make sure there is no row selection when we come back.
      clearTargetRowSelection();
       
      generic_GotoURL(fURL);
    }
  }

  /**
   * Unlike configureActionListener, a missing selection adds a FacesMessage without redirecting,
   * and an empty target type returns null with no message.
   */
  private String handleRemove()
  {
    //-- precondition of one target selected
    DBRow currentRow = this.getDBListPageModel().getSelectedRow();
    if (null == currentRow)
    {
      ResourceBundle rb = ProxyUtil.getBundle(
                                              "oracle.sysman.db.list.ui.DbListUiMsg", getClientLocale()); 
      String msg = rb.getString("NOTHING_SELECTED");
      FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_INFO, null, msg); 
      FacesContext.getCurrentInstance().addMessage(null, fm);
      return null;
    }
    
    String target_type = currentRow.getTargetType();
    if ((target_type != null) && (!"".equals(target_type)))
    {
      Map properties = new HashMap();
      properties.put("returnUrl",getDBListReturnUrl());
      String target_name = currentRow.getTargetName();
      properties.put("target", target_name);
      properties.put("type", target_type);

      // Invoke the Delete handler directly.
      return getDeleteHandlerURL(target_type, getServletContext(), getServletRequest(), properties);
    }
    return null;
  }


  /**
   * To get the delete handler URL for a given target type and name.
   * @param targetType TargetType.
   * @param svltCtx ServletContext.
   * @param request ServletRequest.
   * @return URL
   */
  private String getDeleteHandlerURL (String targetType, ServletContext svltCtx, ServletRequest request, Map properties )
  {
    ConfigHandlerManager chm = ConfigHandlerManager.getInstance(svltCtx);
    TargetConfigHandler handler = chm.getConfigHandler(targetType);
    return handler.getDeleteURL(svltCtx, request, properties);
  }


  // Clear the current row in the tree table and null the row in db list page model
  private void clearTargetRowSelection()
  {
    if (null != m_treeTableBinding)
    {
      RowKeySet rks = m_treeTableBinding.getSelectedRowKeys();
      if (null != rks)
      {
        rks.clear();
      }
    }

    this.getDBListPageModel().setSelectedRow(null);
  }

  public TreeModel getDbListTreeModel()
  {
    DBListPageModel pageModel = this.getDBListPageModel();
    return pageModel.getDbListTreeModel();
  }

  public void treeSelectionListener(SelectionEvent selectionEvent)
  {
    DBListPageModel pageModel = this.getDBListPageModel();
    // The row is read from the table binding rather than from the event, so a null binding or an
    // empty selection stores null.
    pageModel.setSelectedRow(this.getSelectedRowOrNull());
  }

  /**
   * Set the tree table binding.
   * @param treeTableBinding RichTreeTable.
   */
  public void setTreeTableBinding(RichTreeTable treeTableBinding)
  {
    m_treeTableBinding = treeTableBinding;
  }

  public RichTreeTable getTreeTableBinding()
  {
    return m_treeTableBinding;
  }

  /**
   * Only the first selected key is used. It is made current just long enough to read its data,
   * then the previous key is restored, so the table's current row does not change. Data that is
   * not a DBRow gives null.
   */
  private DBRow getSelectedRowOrNull()
  {
    DBRow row = null;
    if (null != m_treeTableBinding)
    {
      RowKeySet rks = m_treeTableBinding.getSelectedRowKeys();
      if (null != rks)
      {
        Object oldKey = m_treeTableBinding.getRowKey();
        for (Iterator iter = rks.iterator(); iter.hasNext();)
        {
          Object next = iter.next();
          m_treeTableBinding.setRowKey(next);
          Object rowData = m_treeTableBinding.getRowData();
          if (rowData instanceof DBRow)
          {
            row = (DBRow) rowData;
          }
          m_treeTableBinding.setRowKey(oldKey);
          break;
        }
      }
    }
    return row;
  }
  
  /**
   * Applies the row to the context menu stored in m_contextMenu, which may be null.
   */
  public void setContextMenuRowData(Object o)
  {
    setMenuRowData(o, this.getContextMenu());
  }

  /**
   * For a DBRow the menu is emptied when the row is a consolidated database the user lacks
   * privileges on, and rebuilt from the row's menu definition otherwise. For any other object the
   * menu is just emptied.
   */
  private void setMenuRowData(Object o, RichMenu menu)
  {
    if (o instanceof DBRow)
    {
      DBRow row = (DBRow) o;
      FacesContext fc = FacesContext.getCurrentInstance();
      ExternalContext extContext = fc.getExternalContext();
      HttpServletRequest request = (HttpServletRequest) extContext.getRequest();
      HttpServletResponse response = (HttpServletResponse) extContext.getResponse();
      HttpSession session = request.getSession();
      try
      {
        // A PDBException from either check is ignored below, and the row falls through to the
        // normal menu rebuild.
        if ( TargetUtils.isConsolidatedDB(row.getTargetName(), row.getTargetType(), session) && !TargetUtils.hasPrivsForTarget(row.getTargetName(), row.getTargetType()) )
        {
          if ( menu != null )
          {
            try
            {
              menu.getChildren().clear();
            }
            catch ( Exception e )
            {
              s_log.error("Exception ", e);
            }
          }
          return;
        }
      }
      catch (PDBException e)
      {
      }
      updateMenu(row.getTargetName(), row.getTargetType(), menu);
    }
    else if ( menu != null )
    {
      try
      {
        menu.getChildren().clear();
      }
      catch ( Exception e )
      {
        s_log.error("Exception ", e);
      }
    }
  }
  
  /**
   * The menu is cleared first so items from a previously shown row do not remain. A null menu
   * definition leaves it empty, and any failure is logged with the menu possibly left empty.
   */
  private void updateMenu( String name, String type, RichMenu menu)
  {
    if ( menu != null )
    {
      try
      {
        menu.getChildren().clear();
        EMMenu xmlTargetMenu = EMMenuUtil.getContextMenu(name, type);
        if ( xmlTargetMenu != null )
        {
          MenuUtil.populateRichMenu(menu, xmlTargetMenu,  name, type);
        }
      }
      catch (Exception e)
      {
        s_log.error("Exception ", e);
      }
    }
  }

  /**
   * Set through setContextMenu and read by setContextMenuRowData.
   */
  private RichMenu m_contextMenu = null;
  public void setContextMenu(RichMenu menu)
  {
    m_contextMenu = menu;
  }

  public RichMenu getContextMenu()
  {
    return m_contextMenu;
  }
  
  

}
