/*
 * Puts error details on a servlet request so that an error page can show them in a message box.
 * The box always has a localized title; the main text and the exception message are placed
 * according to which of them is present. The constants hold error texts and the error page path.
 */
package oracle.sysman.db.util.rec.ftx;

import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.rec.RecoveryMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.rec.ftx.FtxException;

public class FtxError extends FtxException 
{
	public static final String CLOSED_CONNECTION = "closed connection" ;
	public static final String ORA00600_INTERNAL_ERROR = "ORA-00600: internal error code" ;
	public static final String FTX_KTFTB_CREATE_DEPEND = "ktftbCreateDependencies";
	public static final String FTX_KCRRLCKW = "kcrrlckw";

	public static final String ERROR_PAGE = "/console/database/rec/ftx/error.jsp" ;
	
	public static void setErrorAttribute(HttpServletRequest request,
			Throwable e, String mainText, String okUrl)
        {
          ResourceBundle rb = NLSUtil.getBundle(RecoveryMsg.class.getName(),request);
          // Possible keys are titleText, mainText, errMsg and ErrStack, and ErrStack is filled
          // only when the exception has no message.
          Hashtable msgBox = new Hashtable();
		  msgBox.put("titleText", rb.getString("ERROR_TITLE"));
		  if (mainText!=null) {
			  msgBox.put("mainText", mainText);
          }
          if (e!=null) {
    		String errMsg = e.getMessage();
    		if (errMsg!=null) {
    			// With no main text, the exception message becomes the main text; with main text
    			// given, the message goes under errMsg as extra detail.
    			if (mainText==null) {
    				msgBox.put("mainText", errMsg);
                } else {
    				msgBox.put("errMsg", errMsg);
    			}
    		} else {
    			String errTrace = getStackTraceMsg(e);
    			if (errTrace!=null) {
    				msgBox.put("ErrStack", errTrace);
    			}
    		}
          }

          // The page reads three request attributes: the message type, the box and the OK link
          // target.
          request.setAttribute("messageType", "error");
          request.setAttribute("msgBox", msgBox);
          request.setAttribute("okUrl", okUrl);
    }

}
