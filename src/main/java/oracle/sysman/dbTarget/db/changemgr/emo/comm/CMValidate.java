package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * A change management wizard bean whose step input can be checked before the wizard moves on.
 */
public interface CMValidate
{
  /**
   * Whether the input of the current step is valid; the bean keeps the messages of what is not.
   *
   * @param request the request with the step's input
   * @param context the wizard bean's servlet context
   */
  public boolean validated(HttpServletRequest request, ServletContext context);
}
