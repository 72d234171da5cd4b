package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.notification.GatewayInstantiationException;
import oracle.sysman.emSDK.core.notification.MessagingUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.BeanUtil;

import org.apache.log4j.Category;

/**
 * Bean holding the email notification options for a change management job; it keeps the current
 * request and servlet context so the locale and the repository connection can be resolved later.
 */
public class EmailOptions
{
  /** key that is used to store and retrieve this object from other beans or from the request*/
  public static final String s_beanKey = "emailOptionsBean";
  private boolean m_sendEmail;
  private String m_to;
  private String m_subject;
  private String m_replyTo;
  private HttpServletRequest m_request;
  private ServletContext m_context;

  /** name of send email checkbox in ui*/
  private static final String S_CHECKBOX_NAME_SEND_EMAIL = "sendEmail";
  /** gets email options from job*/
  private static final String s_getEmailOptionsFromJob =
      "select parameter_name, scalar_value from gc$job_parameters "+
      "where job_id = hextoraw(?) and "+
      "parameter_name in ('sendEmail','emailTo','emailSubject','emailReplyTo')";

  /**
   * constructor
   * @param request http request
   * @param context servlet context
   */
  public EmailOptions(HttpServletRequest request, ServletContext context)
  {
    updateRequest(request);
    updateContext(context);
  }

  public void updateRequest(HttpServletRequest request)
  {
    m_request = request;
  }

  public void updateContext(ServletContext context)
  {
    m_context = context;
  }

  public HttpServletRequest getRequest()
  {
    return m_request;
  }

  public ServletContext getContext()
  {
    return m_context;
  }

  /**
   * checks of email should be sent
   * @return true if email should be sent for this operation
   */
  public boolean getSendEmail()
  {
    return m_sendEmail;
  }

  /**
   * sets if email should be sent when this job completes
   * @param value true if email should be sent
   */
  public void setSendEmail(boolean value)
  {
    m_sendEmail = value;
  }

  /**
   * gets "yes" or "no" representation of value of m_sendEmail
   * @return "yes" or "no"
   */
  public String getSendEmailString()
  {
    return CMUIUtils.getYesNoString(getRequest().getLocale(), m_sendEmail);
  }

  /**
   * gets addresses to receive notification (can be a list separated by ';')
   * @return addresses to receive notification (can be a list separated by ';')
   */
  public String getTo()
  {
    return m_to;
  }

  /**
   * sets addresses that notification should go to (can be a list separated by ';')
   * @param value addresses to receive notification (can be a list separated by ';')
   */
  public void setTo(String value)
  {
    m_to = value;
  }

  /**
   * get email subject
   * @return email subject
   */
  public String getSubject()
  {
    return m_subject;
  }

  /**
   * sets subject of email
   * @param value subject of email
   */
  public void setSubject(String value)
  {
    m_subject = value;
  }

  /**
   * gets the address that notifications should be sent from
   * @return the address that notifications should be sent from
   */
  public String getReplyTo()
  {
    return m_replyTo;
  }

  /**
   * sets the address that notifications should be sent from
   * @param value the address that notifications should be sent from
   */
  public void setReplyTo(String value)
  {
    m_replyTo = value;
  }

  /**
   * initialize email information from job
   * @param jobId job identifier
   */
  public void initFromJob(String jobId)
  {
    Connection repConn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // Any failure here, including a connection or query error, is logged and swallowed, so the
      // bean keeps whatever values it held before the call.
      repConn = CMDBUtils.getRepConnection(m_request, m_context);
      stmt = repConn.prepareStatement(s_getEmailOptionsFromJob);
      stmt.setString(1, jobId);
      rs = stmt.executeQuery();
      // A job with no matching parameter rows leaves sendEmail false and the three strings null
      // once they are set below.
      boolean sendEmail = false;
      String to = null;
      String subject = null;
      String replyTo = null;

      // get each parameter value
      while(rs.next())
      {
        String parameterName = rs.getString(1);
        String parameterValue = rs.getString(2);

        // these will be the last valid values if for some reason there are duplicate rows
        if("sendEmail".equals(parameterName))
        {
          // Boolean.valueOf is true only for "true" in any case, so a null, "yes" or "1" value
          // turns email off.
          sendEmail = Boolean.valueOf(parameterValue).booleanValue();
        }
        else if("emailTo".equals(parameterName))
        {
          to = parameterValue;
        }
        else if("emailSubject".equals(parameterName))
        {
          subject = parameterValue;
        }
        else if("emailReplyTo".equals(parameterName))
        {
          replyTo = parameterValue;
        }
      }

      // set parameters in the bean overwriting anything that was there
      setSendEmail(sendEmail);
      // These values are assigned only after the whole result set is read, so a failure part way
      // through never leaves the bean half updated.
      setTo(to);
      setSubject(subject);
      setReplyTo(replyTo);
    }
    catch(Exception e)
    {
      // Logged only; callers cannot tell a failed load from a job with no email parameters.
      s_log.error(e, e);
    }
    finally
    {
      JDBCUtil.close(repConn, stmt, rs);
    }
  }

  /**
   * validate email options
   * @param msgs map to store error messages
   * @param rb resourcebundle to use for messages
   * @return true if no validation errors
   */
  public boolean validated(Hashtable msgs, ResourceBundle rb)
  {
    // no email options to validate
    if(!m_sendEmail)
    {
      return true;
    }

    // validate email options
    boolean validated = true;
    try
    {
      // The gateway check runs only when email is requested, and a missing gateway adds a message
      // under the NOTIFY_IF_DIFFERENT label rather than the TO field.
      if(!MessagingUtil.isGatewayConfigured())
      {
        msgs.put(CMUIUtils.getDisplayString(rb, "NOTIFY_IF_DIFFERENT"),
                 CMUIUtils.getDisplayString(rb, "ERR_EMAIL_SMTP_SERVER_REQUIRED"));
        validated = false;
      }
    }
    catch(GatewayInstantiationException e)
    {
      // on an error don't prevent user from continuing
      s_log.error(e, e);
    }

    // verify there are email addresses
    if(m_to == null || m_to.trim().equals(""))
    {
      // The key is the display label, so a second error for the same label in msgs would replace
      // this one.
      msgs.put(CMUIUtils.getDisplayString(rb,
                 "TO"),
               CMUIUtils.getDisplayString(rb,
                   "ERR_EMAIL_TO_REQUIRED"));
      validated = false;
    }

    return validated;
  }

  /**
   * update email options from the request
   * @param request http request
   */
  public void updateFromRequest(HttpServletRequest request)
  {
    updateRequest(request);
    // The first pass copies ordinary properties from the request; an unchecked checkbox sends no
    // parameter, so that pass cannot clear sendEmail.
    BeanUtil.setPropertiesFromRequest(this, request, new Hashtable(1, 1.0f));

    // populate checkbox manually (only need to do this for checkboxes)
    Vector v = new Vector(1);
    v.add(S_CHECKBOX_NAME_SEND_EMAIL);
    // The second pass names sendEmail explicitly, so an absent checkbox parameter is still applied
    // to the property.
    BeanUtil.setPropertiesFromRequest(this, request, new Hashtable(1, 1.0f), v);
  }

  private static Category s_log = Category.getInstance(EmailOptions.class);
}
