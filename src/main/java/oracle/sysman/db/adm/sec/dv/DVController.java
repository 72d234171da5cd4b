package oracle.sysman.db.adm.sec.dv;

import java.io.IOException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.rsc.sec.dv.DVMsg;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Base controller of the Database Vault pages (administration, policy management, policy
 * changes, violations). It leads back to the Database Vault home page ("showHomeTab"), sorts the
 * UIX tables the subclasses name through getUIXDataSource, and gives the window title prefix and
 * the time the page data was read.
 */
public class DVController extends DBController
{
  /** The Database Vault home page. */
  public static final String DV_HOME_PAGE = "/database/security/dv/dvHomePage";

  /**
   * "showHomeTab" goes to the Database Vault home page; other events are the subclasses'.
   */
  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    if ("showHomeTab".equals(event))
    {
      return DV_HOME_PAGE;
    }
    return super.onEvent(event, pageInfo);
  }

  /**
   * Sorts the UIX table named by the request parameter "source" (see getUIXDataSource) on the
   * column given by "value"; tables that are not UIX data sources are sorted as the parent does.
   */
  protected void onSort(PageInfo pageInfo) throws ServletException, IOException
  {
    UIXDataSource ds = null;
    try
    {
      ds = getUIXDataSource(pageInfo);
    }
    catch (ServletException e)
    {
      throw e;
    }
    catch (IOException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new ServletException(e.toString());
    }

    if (ds != null)
    {
      doSort(pageInfo, ds);
    }
    else
    {
      super.onSort(pageInfo);
    }
  }

  /**
   * The UIX table the request's "source" parameter names; null here, the subclasses know their
   * tables.
   */
  protected UIXDataSource getUIXDataSource(PageInfo pageInfo) throws Exception
  {
    return null;
  }

  /**
   * Sorts the table on the column given by the request parameter "value": a column sorted
   * ascending becomes descending, any other becomes ascending.
   */
  protected String doSort(PageInfo pageInfo, UIXDataSource ds)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String value = request.getParameter("value");

    if (value != null && value.length() > 0)
    {
      int colIndex = Integer.parseInt(value);
      String state = ds.getColumnSortingStatusString(colIndex);
      ds.sort(colIndex, state == null || !state.equals("ascending"));
    }
    return request.getParameter("pageName");
  }

  /**
   * The prefix of the window titles: the product name with the logged-in user.
   */
  protected String getWindowTitleText(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DVMsg.class.getName(), request);
    MessageFormat msgFmt = new MessageFormat(rb.getString("OEM"));
    Object[] args = { LoginUtil.getUserName(request) };
    return msgFmt.format(args);
  }

  /**
   * The current date and time in the user's locale, shown as the time the page data was read.
   */
  protected String getRefreshDateTime(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG,
                                          NLSUtil.getClientLocale(request)).format(new Date());
  }

  /**
   * True for null, empty or blank text.
   */
  protected boolean isNullOrEmpty(String value)
  {
    return value == null || value.trim().length() == 0;
  }
}
