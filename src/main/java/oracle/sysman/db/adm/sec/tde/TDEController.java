package oracle.sysman.db.adm.sec.tde;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBController;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.security.tde.TDEBean;

/**
 * Controller of the Transparent Data Encryption pages of a database: the main page shows the
 * encryption wallet (or hardware security module) and its status; from it the wallet is opened
 * or closed and the master encryption key is regenerated, each with the wallet password the user
 * types. The work is done by TDEBean on the database connection of the page.
 */
public class TDEController extends DBController
{
  /** The TDE main page. */
  public static final String TDE_MAIN_PAGE = "/database/security/tde/tdeMain";

  /** Request parameter holding the wallet password. */
  public static final String WALLET_PASSWORD_PARAM = "walletPassword";

  private static final String TDE_BEAN = "tdeBean";

  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (event == null || event.equals("tdemain") || event.equals("refresh"))
    {
      return onMain(pageInfo);
    }
    else if (event.equals("openWallet"))
    {
      return onWalletOperation(pageInfo, event);
    }
    else if (event.equals("closeWallet"))
    {
      return onWalletOperation(pageInfo, event);
    }
    else if (event.equals("regenerateMasterKey"))
    {
      return onWalletOperation(pageInfo, event);
    }
    return super.onEvent(event, pageInfo);
  }

  protected String getDefaultPage()
  {
    return TDE_MAIN_PAGE;
  }

  /**
   * The TDE bean of the page, made for the page's database connection on first use.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    TDEBean bean = (TDEBean) getCachedObject(pageInfo, TDE_BEAN);
    if (bean == null)
    {
      bean = new TDEBean(getEMConnection(pageInfo));
      bean.setLocale(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      setCachedObject(pageInfo, TDE_BEAN, bean);
    }
    return bean;
  }

  /**
   * Shows the main page with a fresh bean, so the wallet status is read again.
   */
  protected String onMain(PageInfo pageInfo)
  {
    removeCachedObject(pageInfo, TDE_BEAN);
    TDEBean bean = (TDEBean) getBean(pageInfo);
    pageInfo.getServletRequest().setAttribute(TDE_BEAN, bean);
    return TDE_MAIN_PAGE;
  }

  /**
   * Opens or closes the wallet or regenerates the master key with the typed password. On success
   * the main page is shown again; on failure the submitting page shows the database's message.
   */
  protected String onWalletOperation(PageInfo pageInfo, String event)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TDEBean bean = (TDEBean) getBean(pageInfo);
    bean.setWalletPasswd(request.getParameter(WALLET_PASSWORD_PARAM));

    String result;
    try
    {
      if (event.equals("openWallet"))
        result = bean.openWallet(pageInfo);
      else if (event.equals("closeWallet"))
        result = bean.closeWallet();
      else
        result = bean.setMasterKey();
    }
    finally
    {
      // the password is not kept once the operation ran
      bean.reset();
    }

    // TDEUtilBean returns the statement's result ("true" or "false") on success and the error
    // text otherwise.
    if (result != null && !"true".equals(result) && !"false".equals(result))
    {
      Hashtable errors = new Hashtable();
      errors.put("titleText", event);
      errors.put("mainText", result);
      request.setAttribute("errors", errors);
      String pageName = request.getParameter("pageName");
      return (pageName != null) ? pageName : TDE_MAIN_PAGE;
    }
    return onMain(pageInfo);
  }
}
