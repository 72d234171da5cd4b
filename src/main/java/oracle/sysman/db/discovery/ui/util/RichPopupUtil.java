package oracle.sysman.db.discovery.ui.util;

import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * A collection of utilities for dealing with RichPopup components in the UI
 * which require DHTML manipulation.
 */
public class RichPopupUtil
{
  private static Logger m_log = Logger.getLogger(RichPopupUtil.class);
 
  public RichPopupUtil()
  {
    super();
  }
  
  /**
   * Invokes a popup from server side by adding a show script.
   */
  public static void invokePopup(String popupId)
  {
    invokePopup(popupId, null, null);
  }
  
  /**
   * Invokes a popup from server side by adding a show script, optionally
   * aligned to another component.
   */
  public static void invokePopup(String popupId, String align, String alignId)
  {
    if (m_log.isFinerEnabled())
    {
      m_log.entering(RichPopupUtil.class.getName(), "invokePopup", new Object[]{popupId, align, alignId});
    }
    if (popupId == null)
    {
      return;
    }

    ExtendedRenderKitService service =
      (ExtendedRenderKitService)Service.getRenderKitService(FacesContext.getCurrentInstance(),
                                                            ExtendedRenderKitService.class);

    StringBuffer showPopup = new StringBuffer();
    showPopup.append("var hints = new Object();");

    // Alignment hints are added only when both align and alignId are given; otherwise the hints
    // are left empty.
    if (align != null && alignId != null)
    {
      showPopup.append("hints[AdfRichPopup.HINT_ALIGN] = " + align + ";");
      showPopup.append("hints[AdfRichPopup.HINT_ALIGN_ID] ='" + alignId + "';");
    }
    
    // The script checks for the popup first, so an id that is not found on the page does nothing
    // instead of raising a client error.
    showPopup.append("var popupObj=AdfPage.PAGE.findComponent('" + popupId + "'); " + 
                      "if (popupObj) " + 
                      "popupObj.show(hints);");
    service.addScript(FacesContext.getCurrentInstance(), showPopup.toString());
    if (m_log.isFinerEnabled())
    {
      m_log.finer("invokePopup:: popup script is: " + showPopup.toString());
      m_log.exiting(RichPopupUtil.class.getName(), "invokePopup");
    }
  }

  public static void hidePopup(String popupId)
  {
    if (m_log.isFinerEnabled())
    {
      m_log.entering(RichPopupUtil.class.getName(), "hidePopup", new Object[]{popupId});
    }
    if (popupId == null)
    {
      return;
    }

    ExtendedRenderKitService service =
      (ExtendedRenderKitService)Service.getRenderKitService(FacesContext.getCurrentInstance(),
                                                            ExtendedRenderKitService.class);

    // The hide script uses the same lookup guard as invokePopup.
    String hidePopup = "var popupObj=AdfPage.PAGE.findComponent('" + popupId + "'); " + 
                              "if (popupObj) " + 
                              "popupObj.hide();";
    service.addScript(FacesContext.getCurrentInstance(), hidePopup);
    if (m_log.isFinerEnabled())
    {
      m_log.finer("invokePopup:: popup script is: " + hidePopup);
      m_log.exiting(RichPopupUtil.class.getName(), "hidePopup");
    }
  }
  
  /**
   * Direct way to invoke a popup from usercode, as opposed to from script.
   * @param popup RichPopup component to invoke
   * @param hints Hint structure to control invoking popup.
   */
  public static void invokePopup(RichPopup popup, RichPopup.PopupHints hints)
  {
    if (m_log.isFinerEnabled())
    {
      m_log.entering(RichPopupUtil.class.getName(), "invokePopup", new Object[]{popup, hints});
    }
    if (popup == null)
    {
      return;
    }

    //
    // Register the popup as a partial target so it gets re-rendered.
    //
    RequestContext.getCurrentInstance().addPartialTarget(popup);

    if (hints != null)
    {
      popup.show(hints);
    }
    else
    {
      // Null hints are replaced with an empty PopupHints so show() always gets an instance.
      popup.show(new RichPopup.PopupHints());
    }
    
    if (m_log.isFinerEnabled())
    {
      m_log.exiting(RichPopupUtil.class.getName(), "invokePopup");
    }
  }
  
  /**
   * Direct way to hide a popup.
   *
   * @param popup The RichPopup to hide
   */
  public static void hidePopup(RichPopup popup)
  {
    if (m_log.isFinerEnabled())
    {
      m_log.entering(RichPopupUtil.class.getName(), "hidePopup", new Object[]{popup});
    }
    if (popup == null)
    {
      return;
    }

    //
    // A popup with autoCancel=="disabled" is hidden directly;
    // otherwise a hide script is printed out.
    //
    if ((popup.getAutoCancel() != null) && "disabled".equals(popup.getAutoCancel()))
    {
        popup.hide();
    }
    else
    {
      FacesContext fc = FacesContext.getCurrentInstance();
      // The script path needs the client id, not the component id, to find the popup on the page.
      String clientId = popup.getClientId(fc);
      hidePopup(clientId);
    }

    if (m_log.isFinerEnabled())
    {
      m_log.exiting(RichPopupUtil.class.getName(), "hidePopup");
    }
  }
}
