package oracle.sysman.dbTarget.db.hm.ctlr;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.MessageData;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swb.DriverFactory;
import oracle.sysman.emSDK.swb.IDiagDriver;

import org.apache.log4j.Category;

/**
 * Page handler of the database health page (database/swb/DBHealth): for the target named by the
 * request's "target" and "type" parameters it builds the page's view (alerts and incidents of the
 * last 24 hours) and hands it to the page through the request.
 */
public class DBHealthController extends PageHandler
{
  static final Category s_log = Category.getInstance(DBHealthController.class.getName());

  public DBHealthController()
  {
  }

  /** The page this handler serves. */
  public String getPageBase()
  {
    return DBHealthUIConstants.DB_HEALTH_BASE;
  }

  @Override
  protected PageForward prepareData(PageInfo pageInfo) throws IOException, ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    Locale locale = request.getLocale() != null ? request.getLocale() : Locale.getDefault();

    MessageData results = new MessageData();
    results.put("target", targetName);
    results.put("type", targetType);

    try
    {
      EMConnection reposConn = (EMConnection)EMSecurityContext.getConnection();
      EMConnection targetConn = null;
      EMSecurityContext ctx = EMSecurityContext.getSecurityContext();
      if (ctx != null)
      {
        EMTargetConnection tc = ctx.getTargetConnection(targetName, targetType);
        if (tc != null)
          targetConn = (EMConnection)tc.getConnection();
      }
      IDiagDriver driver = new DriverFactory().getDriver(pageInfo);

      DBHealthPageView view = new DBHealthPageView(targetConn, reposConn, driver, locale, results);
      view.setBaseURI(request.getRequestURI());
      request.setAttribute(DBHealthUIConstants.ATTR_DB_HEALTH_PAGE_VIEW, view);
    }
    catch (SQLException e)
    {
      s_log.error(e.getMessage(), e);
      results.addError(DBHealthUIConstants.KEY_ERRORS, e.getMessage(), null);
    }
    catch (Exception e)
    {
      s_log.error(e.getMessage(), e);
      results.addError(DBHealthUIConstants.KEY_ERRORS, e.getMessage(), null);
    }
    request.setAttribute(DBHealthUIConstants.ATTR_RESULTDATA, results);
    return null;
  }
}
