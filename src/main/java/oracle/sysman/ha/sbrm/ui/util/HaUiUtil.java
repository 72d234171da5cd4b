package oracle.sysman.ha.sbrm.ui.util;

import java.util.Map;

import javax.faces.context.FacesContext;

import oracle.adf.view.rich.context.AdfFacesContext;

/**
 * Page state helpers of the backup and recovery pages.
 */
public class HaUiUtil
{
  /**
   * Name of the page flow parameter (or request parameter) set when the pages are opened from the
   * cloud flow.
   */
  public static final String FROM_CLOUD = "fromCloud";

  private HaUiUtil()
  {
  }

  /**
   * True when the current page flow was opened from the cloud flow: the page flow scope, or else
   * the request, carries fromCloud set to true.
   */
  public static boolean isFromCloud()
  {
    AdfFacesContext adfCtx = AdfFacesContext.getCurrentInstance();
    if (adfCtx != null)
    {
      Object value = adfCtx.getPageFlowScope().get(FROM_CLOUD);
      if (value != null)
      {
        return isTrue(value);
      }
    }
    FacesContext fc = FacesContext.getCurrentInstance();
    if (fc != null && fc.getExternalContext() != null)
    {
      Map<String, String> params = fc.getExternalContext().getRequestParameterMap();
      if (params != null)
      {
        return isTrue(params.get(FROM_CLOUD));
      }
    }
    return false;
  }

  private static boolean isTrue(Object value)
  {
    if (value instanceof Boolean)
    {
      return ((Boolean) value).booleanValue();
    }
    return value != null && "true".equalsIgnoreCase(value.toString().trim());
  }
}
