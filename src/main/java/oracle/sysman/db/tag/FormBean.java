/*
 * Extends the form bean so that, at render time, the copyParams attribute (a literal or bound
 * string of request parameter names) rewrites the form destination through ParamUtil.appendParams,
 * using the request supplied by setRequest.
 */
package oracle.sysman.db.tag;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.BoundValue;
import oracle.sysman.db.util.ParamUtil;

public class FormBean extends  oracle.cabo.ui.beans.form.FormBean
{
  /**
   * Set by setRequest and handed unchanged to ParamUtil.appendParams; it stays null until
   * setRequest is called.
   */
  HttpServletRequest request;

  public void setRequest(HttpServletRequest req)
  {
    request = req;
  }

  protected void doCopyParams(RenderingContext context, String nameList) 
  {
    // A null or empty name list leaves the destination untouched, as does a missing destination or
    // a bound one that evaluates to null.
    if (nameList != null && ! nameList.equals(""))
    {
      Object dest = getAttributeValue(UIConstants.DESTINATION_ATTR);

      if (dest == null)
        return;

      String destVal = null;
      // A bound destination is evaluated against the rendering context; a literal one is used
      // through toString.
      if (dest instanceof BoundValue)
      {
        Object value = (((BoundValue)dest).getValue(context));
        if (value != null)
          destVal = value.toString();
      }
      else
        destVal = dest.toString();

      if (destVal == null)
        return;

      String newDest = ParamUtil.appendParams(destVal, nameList, request);
      setDestination(newDest);
    }
  }

  public void render(RenderingContext context, UINode node)
  throws IOException
  {

    
    Object copyParams = null;
    Object copyParamsObj = getAttributeValue(Constants.COPY_PARAMS_ATTR);
    if (copyParamsObj instanceof BoundValue)
      copyParams = ((BoundValue)copyParamsObj).getValue(context);
    else
      copyParams = copyParamsObj;

    if (copyParams != null)
    {
      // only a string value is accepted; anything else is a runtime error
      if (!(copyParams instanceof String))
      {
        throw new RuntimeException("expecting string, found: " + copyParams.getClass().getName());
      }

      doCopyParams (context, (String)copyParams);
    }


    // The destination is rewritten before super.render, so the rendered form uses the new value.
    super.render(context, node);
  }

}
