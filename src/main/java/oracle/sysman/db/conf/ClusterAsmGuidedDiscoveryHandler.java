package oracle.sysman.db.conf;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmConfigObject;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmUtil;
import oracle.sysman.emo.adm.osm.clusterasm.ValidationException;

/**
 * The guided discovery has a number of Add/Edit/Delete interactions with the user.
 * This class handles the events of those interactions.
 */
public class ClusterAsmGuidedDiscoveryHandler
{
  /**
   * Lazily created shared instance. The handler holds no per-request state; all state lives in the
   * ClusterAsmConfigObject passed to each call.
   */
  private static ClusterAsmGuidedDiscoveryHandler handler = null;

  private ClusterAsmGuidedDiscoveryHandler()
  {
  }

  /**
   * Synchronized so that concurrent first calls create only one instance.
   */
  public static synchronized ClusterAsmGuidedDiscoveryHandler getInstance()
  {
    if (handler == null)
    {
      handler = new ClusterAsmGuidedDiscoveryHandler();
    }

    return handler;
  }

  /**
   * This is the main method that processes specific events that occur due to user actions on the UI pages.
   * @param pageInfo
   * @param object ClusterAsmConfigObject used for storing configuration information
   */
   public void handleEvent (PageInfo pageInfo, ClusterAsmConfigObject object,
                            DictionaryData osmData, TargetInstance tg) throws ValidationException
   {
     // Unknown or missing event values fall through every branch and do nothing.
     String event = pageInfo.getServletRequest().getParameter("event");

    // "testConn" tests the current bean as it is. The three table-specific test events first
    // select the chosen row, then restore the cluster bean afterwards.
    if ("testConn".equals(event))
    {
        testClusterAsmInstConn(pageInfo, false, event, object);
    }
    else if (("testAsmConnection".equals(event)) ||
      ("testIosConnection".equals(event)) ||
      ("testProxyConnection".equals(event)))
    {
        testClusterAsmInstConn(pageInfo, true, event, object);
    }
    else if ("addAsm".equals(event))
    {
      handleAddAsm(pageInfo, object);
    }
    else if ("editAsm".equals(event))
    {
      handleEditAsm(pageInfo, object);
    }
    else if ("removeAsm".equals(event))
    {
      handleRemoveAsm(pageInfo, object);
    }
    else if ("removeAllAsm".equals(event))
    {
      handleRemoveAllAsm(object);
    }
    else if ("okAddAsm".equals(event))
    {
      handleOkAddAsm(object);
    }
    else if ("okEditAsm".equals(event))
    {
      handleOkEditAsm(object);
    }
    else if ("cancelAsm".equals(event))
    {
      handleCancelAsm(object);
    }
    else if ("editIos".equals(event))
    {
      handleEditIos(pageInfo, object);
    }
    else if ("addIos".equals(event))
    {
      handleAddIos(pageInfo, object);
    }
    else if ("okAddIos".equals(event))
    {
      handleOkAddIos(object);
    }
    else if ("okEditIos".equals(event))
    {
      handleOkEditIos(object);
    }
    else if ("removeIos".equals(event))
    {
      handleRemoveIos(pageInfo, object);
    }
    else if ("removeAllIos".equals(event))
    {
      handleRemoveAllIos(object);
    }
    else if ("cancelIos".equals(event))
    {
      handleCancelIos(object);
    }
    else if ("editProxy".equals(event))
    {
      handleEditProxy(pageInfo, object);
    }
    else if ("addProxy".equals(event))
    {
      handleAddProxy(pageInfo, object);
    }
    else if ("okAddProxy".equals(event))
    {
      handleOkAddProxy(object);
    }
    else if ("okEditProxy".equals(event))
    {
      handleOkEditProxy(object);
    }
    else if ("removeProxy".equals(event))
    {
      handleRemoveProxy(pageInfo, object);
    }
    else if ("removeAllProxy".equals(event))
    {
      handleRemoveAllProxy(object);
    }
    else if ("cancelProxy".equals(event))
    {
      handleCancelProxy(object);
    }
    else if ("changeHost".equals(event))
    {
      handleChangeAsmHost(object);
    }
    else if ("finish".equals(event))
    {
      handleFinishClusterAsm(object);
    }
    else if ("finishSI".equals(event))
    {
      handleFinishSI(object, osmData, tg);
    }
  }

  /**
   * Called from the Test Connection button push
   * @param pageInfo
   * @param object ClusterAsmConfigObject used for storing configuration information
   */
  protected void testClusterAsmInstConn(PageInfo pageInfo, boolean isClusterPage, String event,
      ClusterAsmConfigObject object) throws  ValidationException
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      // If isClusterPage is true but the event matches none of the three names, tableId stays
      // empty and that empty id is passed to getSelectedRow.
      String tableId = "";
      ResourceBundle configRb = ResourceBundle.getBundle(DBConfigMsg.class.getName(),NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      ResourceBundle osmRb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(),NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      EMConnection connection;
      Hashtable results = new Hashtable();
      // Form input is copied into the config object before the row is selected, so unsaved edits
      // are kept.
      object.updateInputProperties();

      if (isClusterPage)
      {
          if (("testAsmConnection".equals(event)))
          {
              tableId = "memberInstances";
          }
          else if (("testIosConnection".equals(event)))
          {
              tableId = "iosInstances";
          }
          else if (("testProxyConnection".equals(event)))
          {
              tableId = "proxyInstances";
          }

          int selectedRow = ClusterAsmUtil.getSelectedRow(pageInfo.getServletRequest(), tableId);
          // With no row selected (-1), the test runs against whatever bean is already current.
          if (selectedRow != -1)
          {
              if (("testAsmConnection".equals(event)))
              {
                  object.setSelectedIndex(selectedRow);
                  object.selectInstanceForEdit();
              }
              else if (("testIosConnection".equals(event)))
              {
                  object.setIosSelectedIndex(selectedRow);
                  object.selectIosInstanceForEdit();
              }
              else if (("testProxyConnection".equals(event)))
              {
                  object.setProxySelectedIndex(selectedRow);
                  object.selectProxyInstanceForEdit();
              }
          }
      }

      try
      {
         // A null connection without an exception is reported as a plain failure under "info". A
         // SQLException goes under "errors" with the driver's message.
         connection = object.getConnectionForCurrentBean();
         if (connection != null)
         {
             results.put("titleText", configRb.getString("SUCCESS"));
             results.put("mainText", configRb.getString("CONN_SUC"));
         }
         else
         {
             results.put("titleText", configRb.getString("FAIL"));
             results.put("mainText", configRb.getString("FAIL_MSG"));
         }
         request.setAttribute("info", results);
     }
     catch (SQLException ex)
     {
          results.put("titleText", configRb.getString("ERROR"));
          results.put("mainText", object.getOsmMsg("CASM_TESTCONN_ERR",
                                                         new Object[]{ex.getMessage()}));
          request.setAttribute("errors", results);
     }
     if (isClusterPage)
     {
         // Undoes the row selection made above, so a connection test never leaves a member, IOS or
         // proxy instance as the current bean.
         object.resetCurrentToClusterBean();
     }

     // Sends back the pending OK event so the page keeps the same OK action after the test.
     request.setAttribute("okEventValue", object.getOkEventValue());
  }

  /**
   * Called when the Add button is pushed on the 'CASM: Member Instances' page
   * @param pageInfo
   * @param object ClusterAsmConfigObject used for storing configuration information
   */
  protected void handleAddAsm(PageInfo pageInfo, ClusterAsmConfigObject object) throws  ValidationException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String emdURL = pageInfo.getServletRequest().getParameter("emdUrl");
    object.updateInputProperties();
    // The agent URL from the request is passed to the new member instance; the IOS and proxy add
    // handlers take no URL.
    object.prepareNewMemberInstance(emdURL, NLSUtil.getClientLocale(pageInfo.getServletRequest()));
    // Stored on the object and also on the request, so the OK button sends "okAddAsm" and
    // handleOkAddAsm commits the new instance.
    object.setOkEventValue("okAddAsm");
    request.setAttribute("okEventValue", "okAddAsm");
  }

  /**
   * Called when the Add button is pushed on the 'CASM: Ios Instances' page
   * @param pageInfo
   * @param object ClusterAsmConfigObject used for storing configuration information
   */
  protected void handleAddIos(PageInfo pageInfo, ClusterAsmConfigObject object) throws ValidationException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    object.updateInputProperties();
    object.prepareNewIosInstance(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
    object.setOkEventValue("okAddIos");
    request.setAttribute("okEventValue", "okAddIos");
  }

  /**
   * Called when the Add button is pushed on the 'CASM: Proxy Instances' page
   * @param pageInfo
   * @param object ClusterAsmConfigObject used for storing configuration information
   */
  protected void handleAddProxy(PageInfo pageInfo, ClusterAsmConfigObject object) throws ValidationException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    object.updateInputProperties();
    object.prepareNewProxyInstance(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
    object.setOkEventValue("okAddProxy");
    request.setAttribute("okEventValue", "okAddProxy");
  }

  /**
   * Called when the Edit button is pushed on the 'CASM: Member Instances' page
   * @param pageInfo
   * @param object ClusterAsmConfigObject used for storing configuration information
   */
  protected void handleEditAsm(PageInfo pageInfo, ClusterAsmConfigObject object) throws  ValidationException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    int selectedRow = ClusterAsmUtil.getSelectedRow(pageInfo.getServletRequest(), "memberInstances");
    if (selectedRow != -1)
    {
      object.updateInputProperties();
      object.setSelectedIndex(selectedRow);
      object.selectInstanceForEdit();
      // Takes a snapshot before editing, so cancelAsm, cancelIos or cancelProxy can call
      // restoreOriginal.
      object.saveOriginal();
      object.setOkEventValue("okEditAsm");
      request.setAttribute("okEventValue", "okEditAsm");
    }
    else
    {
        // A missing row selection is returned as a localized error in the "errors" request
        // attribute, and the config object is left unchanged.
        Hashtable errors = new Hashtable();
        ResourceBundle configRb = NLSUtil.getBundle(DBConfigMsg.class.getName(),
                                                           pageInfo.getServletRequest());
        errors.put("titleText", configRb.getString("ERROR"));
        errors.put("mainText", object.getOsmMsg("SELECT_INSTANCE_FOR_EDIT"));
        pageInfo.getServletRequest().setAttribute("errors", errors);
    }
  }

  /**
   * Called when the Edit button is pushed on the 'CASM: Ios Instances' page
   * @param pageInfo
   * @param object ClusterAsmConfigObject used for storing configuration information
   */
  protected void handleEditIos(PageInfo pageInfo, ClusterAsmConfigObject object) throws  ValidationException
  {
    int selectedRow = ClusterAsmUtil.getSelectedRow(pageInfo.getServletRequest(), "iosInstances");
    if (selectedRow != -1)
    {
      object.updateInputProperties();
      object.setIosSelectedIndex(selectedRow);
      object.selectIosInstanceForEdit();
      object.saveOriginal();
      object.setOkEventValue("okEditIos");
      pageInfo.getServletRequest().setAttribute("okEventValue", "okEditIos");
    }
    else
    {
        Hashtable errors = new Hashtable();
        ResourceBundle configRb = NLSUtil.getBundle(DBConfigMsg.class.getName(),
                                                           pageInfo.getServletRequest());
        errors.put("titleText", configRb.getString("ERROR"));
        errors.put("mainText", object.getOsmMsg("SELECT_INSTANCE_FOR_EDIT"));
        pageInfo.getServletRequest().setAttribute("errors", errors);
    }
  }

  /**
   * Called when the Edit button is pushed on the 'CASM: Proxy Instances' page
   * @param pageInfo
   * @param object ClusterAsmConfigObject used for storing configuration information
   */
  protected void handleEditProxy(PageInfo pageInfo, ClusterAsmConfigObject object) throws  ValidationException
  {
    int selectedRow = ClusterAsmUtil.getSelectedRow(pageInfo.getServletRequest(), "proxyInstances");
    if (selectedRow != -1)
    {
      object.updateInputProperties();
      object.setProxySelectedIndex(selectedRow);
      object.selectProxyInstanceForEdit();
      object.saveOriginal();
      object.setOkEventValue("okEditProxy");
      pageInfo.getServletRequest().setAttribute("okEventValue", "okEditProxy");
    }
    else
    {
        Hashtable errors = new Hashtable();
        ResourceBundle configRb = NLSUtil.getBundle(DBConfigMsg.class.getName(),
                                                           pageInfo.getServletRequest());
        errors.put("titleText", configRb.getString("ERROR"));
        errors.put("mainText", object.getOsmMsg("SELECT_INSTANCE_FOR_EDIT"));
        pageInfo.getServletRequest().setAttribute("errors", errors);
    }
  }

  /**
   * @param pageInfo
   * @param object ClusterAsmConfigObject used for storing configuration information
   */
  protected void handleRemoveAsm(PageInfo pageInfo, ClusterAsmConfigObject object)  throws ValidationException
  {
    int selectedRow = ClusterAsmUtil.getSelectedRow(pageInfo.getServletRequest(), "memberInstances");
    if (selectedRow != -1)
    {
        object.updateInputProperties();
        // The selected index is reset to 0 before removing, so it never points past the end of the
        // shorter list.
        object.setSelectedIndex(0);
        object.removeMemberInstance(selectedRow);
    }
    else
    {
        Hashtable errors = new Hashtable();
        ResourceBundle configRb = NLSUtil.getBundle(DBConfigMsg.class.getName(),
                                                           pageInfo.getServletRequest());
        errors.put("titleText", configRb.getString("ERROR"));
        errors.put("mainText", object.getOsmMsg("SELECT_INSTANCE_FOR_REMOVE"));
        pageInfo.getServletRequest().setAttribute("errors", errors);
    }
  }

  /**
   * @param pageInfo
   * @param object ClusterAsmConfigObject used for storing configuration information
   */
  protected void handleRemoveIos(PageInfo pageInfo, ClusterAsmConfigObject object)  throws ValidationException
  {
    int selectedRow = ClusterAsmUtil.getSelectedRow(pageInfo.getServletRequest(), "iosInstances");
    if (selectedRow != -1)
    {
        object.updateInputProperties();
        object.setIosSelectedIndex(0);
        object.removeIosInstance(selectedRow);
    }
    else
    {
        Hashtable errors = new Hashtable();
        ResourceBundle configRb = NLSUtil.getBundle(DBConfigMsg.class.getName(),
                                                           pageInfo.getServletRequest());
        errors.put("titleText", configRb.getString("ERROR"));
        errors.put("mainText", object.getOsmMsg("SELECT_INSTANCE_FOR_REMOVE"));
        pageInfo.getServletRequest().setAttribute("errors", errors);
    }
  }

  /**
   * @param pageInfo
   * @param object ClusterAsmConfigObject used for storing configuration information
   */
  protected void handleRemoveProxy(PageInfo pageInfo, ClusterAsmConfigObject object)  throws ValidationException
  {
    int selectedRow = ClusterAsmUtil.getSelectedRow(pageInfo.getServletRequest(), "proxyInstances");
    if (selectedRow != -1)
    {
        object.updateInputProperties();
        object.setProxySelectedIndex(0);
        object.removeProxyInstance(selectedRow);
    }
    else
    {
        Hashtable errors = new Hashtable();
        ResourceBundle configRb = NLSUtil.getBundle(DBConfigMsg.class.getName(),
                                                           pageInfo.getServletRequest());
        errors.put("titleText", configRb.getString("ERROR"));
        errors.put("mainText", object.getOsmMsg("SELECT_INSTANCE_FOR_REMOVE"));
        pageInfo.getServletRequest().setAttribute("errors", errors);
    }
  }

  /**
   * @param object ClusterAsmConfigObject used for storing configuration information
   */
  protected void handleRemoveAllAsm(ClusterAsmConfigObject object)  throws ValidationException
  {
    object.updateInputProperties();
    // Resets the index to 0 before clearing, the same as the single-row remove.
    object.setSelectedIndex(0);
    object.removeAllMemberInstances();
  }

  /**
   * @param object ClusterAsmConfigObject used for storing configuration information
   */
  protected void handleRemoveAllIos(ClusterAsmConfigObject object) throws ValidationException
  {
    object.updateInputProperties();
    object.setIosSelectedIndex(0);
    object.removeAllIosInstances();
  }

  /**
   * @param object ClusterAsmConfigObject used for storing configuration information
   */
  protected void handleRemoveAllProxy(ClusterAsmConfigObject object)  throws ValidationException
  {
    object.updateInputProperties();
    object.setProxySelectedIndex(0);
    object.removeAllProxyInstances();
  }

  /**
   * @param object ClusterAsmConfigObject used for storing configuration information
   */
  protected void handleOkAddAsm(ClusterAsmConfigObject object)  throws ValidationException
  {
    object.updateInputProperties();
    // After adding, the bean goes back to the cluster bean and the selection resets to the first
    // row.
    object.addMemberInstance();
    object.resetCurrentToClusterBean();
    object.setSelectedIndex(0);
  }

  /**
   * @param object ClusterAsmConfigObject used for storing configuration information
   */
  protected void handleOkAddIos(ClusterAsmConfigObject object)  throws ValidationException
  {
    object.updateInputProperties();
    object.addIosInstance();
    object.resetCurrentToClusterBean();
    object.setIosSelectedIndex(0);
  }

  /**
   * @param object ClusterAsmConfigObject used for storing configuration information
   */
  protected void handleOkAddProxy(ClusterAsmConfigObject object)  throws ValidationException
  {
    object.updateInputProperties();
    object.addProxyInstance();
    object.resetCurrentToClusterBean();
    object.setProxySelectedIndex(0);
  }

  /**
   * @param object ClusterAsmConfigObject used for storing configuration information
   */
  protected void handleOkEditAsm(ClusterAsmConfigObject object)  throws ValidationException
  {
    object.updateInputProperties();
    // Edits were made on the selected instance bean, so only the input needs to be committed
    // before switching back to the cluster bean.
    object.resetCurrentToClusterBean();
  }

  /**
   * @param object ClusterAsmConfigObject used for storing configuration information
   */
  protected void handleOkEditIos(ClusterAsmConfigObject object)  throws ValidationException
  {
    object.updateInputProperties();
    object.resetCurrentToClusterBean();
  }

  /**
   * @param object ClusterAsmConfigObject used for storing configuration information
   */
  protected void handleOkEditProxy(ClusterAsmConfigObject object)  throws ValidationException
  {
    object.updateInputProperties();
    object.resetCurrentToClusterBean();
  }

  /**
   * @param object ClusterAsmConfigObject used for storing configuration information
   */
  protected void handleCancelAsm(ClusterAsmConfigObject object)
  {
    // In SI guided configuration, an ASM cancel skips both the restore and the bean reset; the IOS
    // and proxy cancels have no such check.
    if (object.isSIGuidedConfig())
      return;
    object.restoreOriginal();
    object.resetCurrentToClusterBean();
  }

  /**
   * @param object ClusterAsmConfigObject used for storing configuration information
   */
  protected void handleCancelIos(ClusterAsmConfigObject object)
  {
    // Rolls back to the snapshot taken by saveOriginal in handleEditIos.
    object.restoreOriginal();
    object.resetCurrentToClusterBean();
  }

  /**
   * @param object ClusterAsmConfigObject used for storing configuration information
   */
  protected void handleCancelProxy(ClusterAsmConfigObject object)
  {
    object.restoreOriginal();
    object.resetCurrentToClusterBean();
  }

  /**
   * @param object ClusterAsmConfigObject used for storing configuration information
   */
  protected void handleChangeAsmHost(ClusterAsmConfigObject object)  throws ValidationException
  {
    // Only captures the form input, so the page can re-render with the changed host.
    object.updateInputProperties();
  }

  /**
   * @param object ClusterAsmConfigObject used for storing configuration information
   */
  protected void handleFinishClusterAsm(ClusterAsmConfigObject object)
    throws ValidationException
  {
    object.updateInputProperties();                                                
    object.handleClusterAsmFinishFromGuidedDisc();
  }
  
  /**
   * Performs the final steps in collecting information about the SI.
   * @param object ClusterAsmConfigObject used for storing configuration information
   */
  protected void handleFinishSI(ClusterAsmConfigObject object, DictionaryData osmData,
                            TargetInstance tg)  throws ValidationException
  {
    object.updateInputProperties();
    // Input is updated first so that updateSIProperties works with the values the user submitted.
    object.updateSIProperties(osmData, tg);
  }
}
