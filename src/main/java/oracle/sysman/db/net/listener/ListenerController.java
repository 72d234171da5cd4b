package oracle.sysman.db.net.listener;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.net.NetController;
import oracle.sysman.db.rsc.net.lsnr.ListenerMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

/**
 * Controller of the listener administration pages (net/listener/listener). Its static helpers put
 * the confirmation of a listener create, update or operation on the request, for the page that
 * the user is sent back to (the listener home page reads netCreateOK, netUpdateOK, actionMsg and
 * netOName).
 */
public class ListenerController extends NetController
{
  private static final Category s_log = Category.getInstance("emo.net");

  public String getDefaultControllerPath()
  {
    return "net/listener/listener";
  }

  /**
   * Sets the info message for a listener just created (netCreateOK) or updated (netUpdateOK).
   */
  public static void setCreateMessage(String listenerName, HttpServletRequest request)
  {
    ResourceBundle rb = ResourceBundle.getBundle(ListenerMsg.class.getName(),
                                                 NLSUtil.getClientLocale(request));
    boolean created = request.getParameter("netCreateOK") != null;
    Object[] args = { listenerName };
    String text = MessageFormat.format(rb.getString(created ? "LSN_SUC_CREATION_MSG"
                                                            : "LSN_SUC_UPDATE_MSG"), args);
    String title = rb.getString(created ? "CREATION_TITLE" : "UPDATE_TITLE");
    if (s_log.isDebugEnabled())
      s_log.debug("ListenerController.setCreateMessage: " + text);
    setInfoMessage(request, title, text);
  }

  /**
   * Sets the info message for an operation done on the listener. The actionMsg parameter names
   * the message of the operation (a key of the listener bundle such as
   * START_OPERATION_CNFM_SUCC, filled with the listener name) or holds its text.
   */
  public static void setActionMessage(String listenerName, HttpServletRequest request)
  {
    ResourceBundle rb = ResourceBundle.getBundle(ListenerMsg.class.getName(),
                                                 NLSUtil.getClientLocale(request));
    String action = request.getParameter("actionMsg");
    String text = action;
    try
    {
      Object[] args = { listenerName };
      text = MessageFormat.format(rb.getString(action), args);
    }
    catch (MissingResourceException e)
    {
      // not a message key: the parameter holds the message text
    }
    Object[] titleArgs = { rb.getString("LISTENER"), listenerName };
    String title = MessageFormat.format(rb.getString("LSNR_ACTION_TITLE"), titleArgs);
    if (s_log.isDebugEnabled())
      s_log.debug("ListenerController.setActionMessage: " + text);
    setInfoMessage(request, title, text);
  }
}
