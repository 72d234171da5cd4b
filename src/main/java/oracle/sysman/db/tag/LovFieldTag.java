package oracle.sysman.db.tag;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

/**
 * LOV field whose destination is built as a javascript launchLov call with an optional window
 * size.
 */
public class LovFieldTag extends oracle.cabo.ui.jsps.tags.LovFieldTag
{
  /*
   ** Properties
   */
  private String windowWidth;
  private String windowHeight;

  /**
   * Reads windowWidth and windowHeight as they stand when this setter runs, so the size attributes
   * only take effect if they are set before lovDest.
   */
  public void setLovDest(String lovDest)
  {
    PageContext pageContext = getPageContext();
    HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();

    // Create a javascript URL from the LOV dest, e.g.
    //   javascript:launchLov('/db/page?foo')
    // The window size is passed along only when both
    // width and height are set.
    String url;
    if ((windowWidth != null) && (windowHeight != null))
    {
      // The width and height go in as raw script arguments, not quoted.
      url="javascript:launchLov('" + request.getContextPath()+lovDest + 
          "',"+windowWidth+","+windowHeight+")";
    }
    else
    {
      url="javascript:launchLov('" + request.getContextPath()+lovDest + 
         "')";
    }
    setDestination(url);
  }

  public void setWindowWidth(String width)
  {
    windowWidth = width;
  }

  public void setWindowHeight(String height)
  {
    windowHeight = height;
  }

  /**
   * Clears the window size so the next use of a pooled tag does not inherit it.
   */
  protected void init()
  {
    windowWidth = null;
    windowHeight = null;
  }

  public void release()
  {
    super.release();
    init();
  }
}
