package oracle.sysman.db.tag;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.BoundValue;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.jsp.LicenseCheckBean;
import oracle.sysman.emSDK.license.LicenseUtil;

/**
 * Link that can append copied request parameters to its destination and, under a license-check
 * ancestor, disable itself when the target is not licensed.
 */
public class LinkBean extends oracle.cabo.ui.beans.nav.LinkBean
{
  /**
   * Set by LinkTag.doEndTag; doCopyParams reads it, so it must be set before the bean renders.
   */
  HttpServletRequest request;
  public void setRequest(HttpServletRequest r)
  {
    this.request = r;
  }

  /**
   * Does nothing for a null or empty copyParams, or when the destination is missing or resolves to
   * null; the destination is then left unchanged.
   */
  protected void doCopyParams(RenderingContext rc, String copyParams)
  {
    if (copyParams != null && !copyParams.equals(""))
    {
      Object destObject = getAttributeValue(UIConstants.DESTINATION_ATTR);
      if (destObject == null) return;
      String dest = null;
      if (destObject instanceof BoundValue)
      {
        Object value = ((BoundValue)destObject).getValue(rc);
        if (value != null) dest = value.toString();
      }
      else
      {
        dest = destObject.toString();
      }
      if (dest == null) return;
      String newDest = ParamUtil.appendParams(dest, copyParams, request);

      // Perform license-checking.  Basically, if we're inside 
      // of a license-check bean, then we'll only link to the 
      // destination if the user is actually licensed for it.
      // Otherwise, we'll disable the link (in a very obvious 
      // way) to make it look as if the target hasn't been
      // implemented yet.
      UINode parent = rc.getAncestorNode(1);
      // Only the immediate parent is checked, so a license-check bean further up the tree has no
      // effect.
      if ((parent instanceof LicenseCheckBean)
                && !LicenseUtil.isLicensed(this.request, newDest, new Vector()))
      {
        newDest = null;
        setStyleClass("OraPromptText");
      }
      // A null destination here is what makes the link render without a target.
      setDestination(newDest);
    }
  }

  /**
   * The copyParams attribute may be bound or literal; either way it must resolve to a String or
   * rendering fails.
   */
  public void render(RenderingContext rc, UINode node)
    throws IOException
  {
    // HANDLE CASE WHERE COPYPARAMS ATTR IS A STRING
    Object copyParams = null;
    Object copyParamsObject = getAttributeValue(Constants.COPY_PARAMS_ATTR);
    if (copyParamsObject instanceof BoundValue)
    {
      BoundValue bv = (BoundValue)copyParamsObject;
      copyParams = bv.getValue(rc);
    }
    else
    {
      copyParams = copyParamsObject;
    }
    if (copyParams != null)
    {
      if (copyParams instanceof String)
      {
        doCopyParams(rc, (String)copyParams);
      }
      else 
      {
        // A non-string value is rejected outright rather than converted with toString.
        throw new RuntimeException("expecting string, found: "+copyParams.getClass().getName());
      }
    }

    // Runs after doCopyParams so the base link renders with the rewritten destination and style.
    super.render(rc, node);
  }
}
