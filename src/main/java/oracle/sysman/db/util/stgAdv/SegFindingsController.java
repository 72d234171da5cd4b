/*
 * Supplies error reporting and localized message lookup for storage advisor page controllers built
 * on DBController. addErrorsToRequest flags each failing field, adds the main message and a
 * localized title to the error table, and publishes that table both on the request and in the
 * page's cached error state. getString finds a message key in a resource bundle for the client's
 * locale, using StgAdvMsg when no bundle class is given.
 */
package oracle.sysman.db.util.stgAdv;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.rsc.stgAdv.StgAdvMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.stgAdv.StgAdvConstants;

import org.apache.log4j.Category;

public class SegFindingsController extends DBController implements
    StgAdvConstants
{
  /**
   ** Common logger for UI layer
   */
  protected final static Category s_log = Category.getInstance("util.stgAdv");

  /**
   * When errors is null a new table is made, so the result holds only the main text and title. Any
   * keys supplied must be String field names.
   */
  protected void addErrorsToRequest(String primaryErrMsg, Hashtable errors, PageInfo pageInfo, HttpServletRequest request)
  {
    // Have the error fields have "error" as the value so that they can be highlighted
    if (errors != null)
    {
      Enumeration enum1 = errors.keys();
      while(enum1.hasMoreElements())
      {
        String errorFieldName = (String)enum1.nextElement();
        // For example, key "owner" sets request attribute "ownerMsgType" to "error".
        request.setAttribute(errorFieldName + "MsgType", "error");
      }
    }
    // The field loop runs before mainText and titleText are added, so those two keys never get a
    // MsgType attribute.
    if (errors == null)
     errors = new Hashtable(5);
    errors.put("mainText", primaryErrMsg);
    errors.put("titleText", getString(request, "ERROR"));

    request.setAttribute("errors", errors);
    request.setAttribute("msgType", "error");

    request.setAttribute("StgAdvMsg",
                         oracle.sysman.db.rsc.stgAdv.StgAdvMsg.class.getName());

    // The error is kept on the page info as well as the request.
    setCachedError(pageInfo, "errors", errors);
    setCachedError(pageInfo, "msgType", "error");
  }

  // Overloaded method for handling resource bundle related error/success messages
  protected String getString(HttpServletRequest request, String messageClass, String msgID)
  {
    Locale locale = NLSUtil.getClientLocale(request);
	// ResourceBundle.getBundle throws MissingResourceException when neither the bundle nor the key
	// can be found, and so does getString.
	ResourceBundle msgs = ResourceBundle.getBundle(messageClass, locale);			 					 		
	return msgs.getString(msgID);
  }
  protected String getString(HttpServletRequest request, String msgID)
  {
	return getString(request, StgAdvMsg.class.getName(), msgID);
  }
}
