/*
 * Extends the framework's button so that, at render time, a copyParams attribute (literal or
 * bound) can rewrite the button's destination. render resolves copyParams. doCopyParams then
 * resolves the destination and replaces it with what ParamUtil.appendParams returns from the
 * destination, the params and the stored request. Only after that does the superclass render, and
 * setRequest must have been called first.
 */
package oracle.sysman.db.tag;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.BoundValue;
import oracle.sysman.db.util.ParamUtil;

public class ButtonBean extends oracle.cabo.ui.beans.nav.ButtonBean
{  
  
  /**
   * Passed to ParamUtil.appendParams; stays null until setRequest is called.
   */
  HttpServletRequest request;
  
  public void setRequest(HttpServletRequest request)
  {
    this.request = request;
  }
  
  protected void doCopyParams(RenderingContext context, String copyParams)
  {
    if (copyParams != null && !copyParams.equals(""))
    {
      // A missing destination, or a bound one that evaluates to null, leaves the button unchanged.
      Object destObject = getAttributeValue(UIConstants.DESTINATION_ATTR);     
      if (destObject == null)
      {
        return;
      }
      String dest;
      if (destObject instanceof BoundValue)
      {
        Object boundDest = ((BoundValue) destObject).getValue(context);
        dest = (boundDest == null) ? null : boundDest.toString();
      }
      else
        dest = destObject.toString();
     
      if (dest == null)
      {
        return;
      }
     

      String newDest = ParamUtil.appendParams(dest, copyParams, request);
      this.setDestination(newDest);
      return;
    }
  }
  
  @Override
  public void render(RenderingContext context, UINode node) throws IOException
  {
    Object copyParams = null;
    Object copyParamsObject = getAttributeValue(Constants.COPY_PARAMS_ATTR);
    if (copyParamsObject instanceof BoundValue)
    {
      copyParams = ((BoundValue) copyParamsObject).getValue(context);
    }
    else
    {
      copyParams = copyParamsObject;
    }

    if (copyParams != null)
    {
      if (!(copyParams instanceof String))
        throw new RuntimeException("expecting string, found: " + copyParams.getClass().getName());        
      doCopyParams(context, (String) copyParams);        
    }
    
    // Runs after the rewrite so the rendered button uses the new destination.
    super.render(context, node);
  }
  


}
