/*
 * Builds XML command responses for report actions in a servlet: emailing an HTML report as an
 * attachment, checking whether the SMTP gateway is configured, and turning XML reports into HTML
 * with an XSL stylesheet. Each action method returns a command element string built from one of
 * two shared MessageFormat patterns. Error text is wrapped in a CDATA section so markup in it
 * stays literal. onSendMail wraps the private sendMail so that failures inside or outside
 * sendMail's own try both end up as an ERROR response instead of an exception.
 */
package oracle.sysman.db.adm.util;

import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import oracle.sysman.db.rsc.inst.SqlMonitorMsg;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.notification.MessagingUtil;
import oracle.sysman.emo.adm.ErrorBean;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class ReportUtils 
{
  private static final Category s_log =
    Category.getInstance("db.adm.util");

  /**
   * Success pattern: argument {2} is placed inside literal quotes as the element's text, so an
   * empty detail yields "" between the tags.
   */
  private static final MessageFormat CMD_RESPONSE = 
    new MessageFormat(
    "<command action=\"{0}\" status=\"{1}\">\"{2}\"</command>");

  /**
   * Error pattern: argument {2} goes inside a message child element, so callers pass a ready-made
   * CDATA block there.
   */
  private static final MessageFormat CMD_RESPONSE1 = 
    new MessageFormat(
     "<command action=\"{0}\" status=\"{1}\">\n"+
     "   <message>\n"+
     "{2}"+
     "</message>\n"+
     "</command>");

  public final static String SEND_MAIL = "sendMail";
  public final static String ERROR = "ERROR";
  public final static String SUCCEED = "succeed";

  public final static String FROM      = "from"; 
  public final static String TO        = "to"; 
  public final static String MSG       = "msg";
  public final static String DATA      = "data";
  public final static String CHECK_SMTP = "checkSmtp";
  

  // send html report as an email attachment
  private static String sendMail(HttpServletRequest request, 
                                 ArrayList mailData)
  {
    // All three values come straight from request parameters; only "to" is split further, and a
    // missing "to" makes the tokenizer throw before the try below, which onSendMail then catches.
    String from = request.getParameter(FROM);
    String to   = request.getParameter(TO);
    String msg  = request.getParameter(MSG);

    ArrayList<String> recipients = new ArrayList<String>(10);
    StringTokenizer st = new StringTokenizer(to, ",");
    while (st.hasMoreTokens()) 
    {
      String token = st.nextToken();
      recipients.add(token.trim()); // trim it
    }
    String[] toRecipients = new String[recipients.size()];
    for (int i = 0; i < toRecipients.length; i++)
    {
      toRecipients[i] = recipients.get(i);
    }

    try 
    { 
      String subject;
      String html;
      String filename;
      MimeBodyPart messageBodyPart;
      MimeMultipart multipart;

      // mailData is positional: index 0 is the subject, index 1 the HTML body and index 2 the
      // attachment file name.
      subject = (String) mailData.get(0);  

      // The first part carries the user's plain-text message; the second, added below, carries the
      // HTML report as a named text/html attachment.
      messageBodyPart = new MimeBodyPart();
      messageBodyPart.setText(msg);
      multipart = new MimeMultipart();
      multipart.addBodyPart(messageBodyPart);

      html = (String) mailData.get(1);
      messageBodyPart = new MimeBodyPart();
      messageBodyPart.setContent(html, "text/html");
      filename = (String) mailData.get(2);
      messageBodyPart.setFileName(filename);
      multipart.addBodyPart(messageBodyPart);
      MessagingUtil.sendEmail("db_active_report", 
                              null, 
                              from, 
                              toRecipients,
                              null, 
                              null,
                              subject, 
                              "", 
                              null,
                              multipart,
                              request.getLocale());
    } 
    catch (Exception e) 
    {
      s_log.error("ReportUtils: fail to send email " + e.getMessage(),e);
      // The exception message is embedded raw in CDATA, so the client sees the underlying failure
      // text rather than a localized one.
      String emsg = "<![CDATA[" + e.getMessage() + " ]]>";
      return CMD_RESPONSE1.format(new String[]
                       {SEND_MAIL, ERROR, emsg}
                    );
    }
    return CMD_RESPONSE.format(new String[]
                     {SEND_MAIL, SUCCEED, ""}
                  );
   }

  /**
   * Returns one of three responses: ERROR with the exception text if the gateway check throws,
   * ERROR with the localized PARAM_NOT_SET text if no gateway is configured, or succeed with an
   * smtpUser element.
   */
  public static String onCheckSmtp
    (HttpServletRequest request, ArrayList smtpData)
  { 
    ErrorBean errBean = null;
    boolean configured = false;

    try
    {
      configured = MessagingUtil.isGatewayConfigured();
    }
    catch (Exception e)
    {
      if (s_log.isEnabledFor(Priority.ERROR))
        s_log.error("onCheckSmtp: couldn't determine if gateway configured: " 
                                + e.getMessage());
      errBean = new ErrorBean(request.getLocale(), e);
    }

    // errBean is set only in the catch above, so a non-null value means the check itself failed
    // and the configured flag is not meaningful.
    if (errBean != null)
    {
      String emsg = "<![CDATA[" + errBean.getMessage() + " ]]>";
      return CMD_RESPONSE1.format(new String[]
                       {CHECK_SMTP, ERROR, emsg}
                    );
    }

    if (!configured)
    {
      ResourceBundle rb = ResourceBundle.getBundle(
                            SqlMonitorMsg.class.getName(), 
                            request.getLocale());
      String emsg = "<![CDATA[" + rb.getString("PARAM_NOT_SET") 
                                + " ]]>";
                            
      return CMD_RESPONSE1.format(new String[]
                       {CHECK_SMTP, ERROR, emsg}
                    );
    }

    //smtp gateway configured but not return user email address
    String msg = "\n<smtpUser>YourEmailAddress</smtpUser>\n";
    return CMD_RESPONSE.format(new String[]
                     {CHECK_SMTP, SUCCEED, msg}
                  );
  }

  // send html report as an email attachment
  public static String onSendMail(HttpServletRequest request, 
                         ArrayList mailData)
  {
    String resp = null;
    try {
      // Exceptions that sendMail catches itself already come back as an ERROR response; this catch
      // covers those thrown before its try, such as from parsing the recipient list, and answers
      // with the localized MAIL_FAILED text.
      return sendMail(request, mailData);
    }
    catch (Exception e) 
    {
      s_log.error("ReportUtils: fail to send email " + e.getMessage(),e);
      ResourceBundle rb = ResourceBundle.getBundle(
                            SqlMonitorMsg.class.getName(), 
                            request.getLocale());
      String emsg = "<![CDATA[" + rb.getString("MAIL_FAILED") 
                                + " ]]>";

      resp = CMD_RESPONSE1.format(new String[]
                       {SEND_MAIL, ERROR, emsg}
                    );
    }
    return resp;                                        
  }

  /** xsl transform the xml content into html content
  */
  public static String xslTransform( ServletContext context, String xmlReport, String xslPath )
  {
    // A missing stylesheet resource returns an empty string without attempting any transformation.
    InputStream is = context.getResourceAsStream(xslPath);
    if (is == null)
      return "";
     
    StringReader  inputReader  = new StringReader( xmlReport );
    StringWriter  outputWriter = new StringWriter();
            
    try 
    {                    
      TransformerFactory tFactory = TransformerFactory.newInstance();
      // Turns on the JAXP secure-processing feature before the stylesheet is compiled, so it
      // applies to this transformer.
      tFactory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);

      Transformer transformer = 
              tFactory.newTransformer(new javax.xml.transform.stream.StreamSource(is));
  
      ConfigManager mgr = ConfigManager.getInstance();
      // When the configuration property is absent, no parameter is set and the stylesheet uses its
      // own default.
      String basePath = mgr.getProperty("oracle.sysman.db.activeReportBase");
      
      // optional base path override passed to the stylesheet
      if (basePath != null)
      {
        transformer.setParameter("basePathOverride", basePath);
      }    

              
      transformer.transform(new javax.xml.transform.stream.StreamSource(inputReader) , 
                               new javax.xml.transform.stream.StreamResult(outputWriter));
    }
    catch(Exception e)
    {
      // On failure the error is only logged and the method still returns whatever the writer
      // holds, which may be empty or partial output.
      if (s_log.isEnabledFor(Priority.ERROR))
        s_log.error("xslTransform error:"+e);
    }
    finally
    {
      try
      {
        // Runs on every path after the stream was obtained, releasing the stylesheet stream
        // whether or not the transform succeeded.
        is.close();
      }
      catch (Exception e)
      {
      }
    }
    
    return outputWriter.getBuffer().toString();
  }

  /**
   * Same as xslTransform with a fixed stylesheet path inside the web application.
   */
  public static String emXslTransform( ServletContext context, String xmlReport )
  {
    String pathfile = "/database/instance/em.xsl"; 
    return ( xslTransform(context, xmlReport, pathfile) );
  }
}
