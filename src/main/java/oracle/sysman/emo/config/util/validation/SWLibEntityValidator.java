/*
 * Checks that the Software Library entity named by a URN in the ValidationContext can be resolved
 * and has a main file with an sql extension. validate opens a repository connection and wraps it
 * in a SwlibProvisionContext. It then looks up the component's display name and main file path,
 * and examines the file name's extension. A bad URN, a missing component, a missing main file or a
 * missing extension raises an ERROR-severity ValidationException; any other extension raises a
 * WARNING.
 */
package oracle.sysman.emo.config.util.validation;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.validation.IValidator;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.util.ReposDBTarget;

/**
 * Validate a Software Library entity
 * This class is normally used to validate if the main file of an SWLib entity has extension sql
 */

public class SWLibEntityValidator implements IValidator
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(SWLibEntityValidator.class);
  private ResourceBundle m_configBundle;

  public SWLibEntityValidator()
  {
    // Messages are resolved in the client's locale.
    m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg",
                                               NLSUtil.getClientLocale());
  }

  /**
   * Context key whose value is the entity URN as a string.
   */
  public static final String ENTITY_URN = "ENTITY_URN";

  @Override
  public void validate(ValidationContext context) throws ValidationException
  {
    s_log.debug("Entering validate method");
    // A null context passes with no checks.
    if (context != null)
    {
      String entityURN = context.getStringContextParam(ENTITY_URN);

      Connection conn = null;
      try
      {
        // A connection failure is only logged, conn stays null, and the following steps still run
        // with it.
        conn = ReposDBTarget.getInstance().getConnection();
      }
      catch (SQLException sqle)
      {
        s_log.error("Exception caught while fetching the connection to the repository", sqle);
      }
      
      ProvisionContext ctx = null;
      String mainFilePath = null;
      String componentName="";
      try
      {
        // A failure here leaves ctx null, and getComponentName then returns null without any
        // lookup.
        ctx = new SwlibProvisionContext(conn);
      } 
      catch (Exception e) 
      {
        s_log.error("Exception caught while creating new ProvisionContext", e);
      }
      try
      {
        componentName=getComponentName(ctx, entityURN);
        mainFilePath=ConfigUtil.getMainFilePath(ctx, entityURN);
        s_log.debug("Component name= "+componentName+"; Main file= "+mainFilePath);
      }
      catch(UrnException ue)
      {
        s_log.error("Exception caught while creating the URN object from the supplied string.", ue);
        // The bundle text and the exception message are joined with no separator.
        ValidationException ve = new ValidationException((m_configBundle.getString("SWLIB_CHECK_URN_ERROR"))+ue.getMessage());
        ve.setSeverity(ValidationException.Severity.ERROR);
        throw ve;
      }
      catch (ComponentException ce)
      {
        s_log.error("ComponentException caught during validation.", ce);
        throw new ValidationException(MessageFormat.format(m_configBundle.getString("SWLIB_CHECK_ENTITY_MISSING_ERROR"),entityURN),
                                      ValidationException.Severity.ERROR);           
      }
      // componentName can still be null here, and MessageFormat then shows it as "null".
      if(mainFilePath == null || mainFilePath.length() <= 0)
      {
        s_log.error("Software Library entity validation failed.");
        throw new ValidationException(MessageFormat.format(m_configBundle.getString("SWLIB_CHECK_MAIN_FILE_MISSING_ERROR"),componentName),
                                      ValidationException.Severity.ERROR);           
      }
      File file = new File (mainFilePath);
      // Only the last path segment is examined, so a dot in a directory name is ignored;
      // /lib/v1.2/run has no extension.
      String filename = file.getName();
      // The extension is the text after the last dot, compared case-insensitively: setup.SQL and
      // a.tar.sql pass, run.sh warns, and "run." gives an empty extension and so warns.
      int x = filename.lastIndexOf(".");
      if (x == -1)
      {
        s_log.debug("Main file "+mainFilePath+" has no extension, throwing error");
        throw new ValidationException(MessageFormat.format(m_configBundle.getString("SWLIB_CHECK_MAIN_FILE_EXTENSION_MISSING_ERROR"),mainFilePath,componentName), 
                                      ValidationException.Severity.ERROR);           
      }
      else if(filename.substring(x+1).compareToIgnoreCase("sql") != 0)
      {
        s_log.debug("Main file "+mainFilePath+" has a non-sql extension, throwing warning");
        throw new ValidationException(MessageFormat.format(m_configBundle.getString("SWLIB_CHECK_MAIN_FILE_EXTENSION_WARNING"),mainFilePath,componentName), 
                                      ValidationException.Severity.WARNING);           
      }
    }
    // This message is also logged when the context was null.
    s_log.debug("Leaving validate method, successfully validated.");
  }
  
  /**
   * Returns null unless urn is non-empty and ctx is non-null; otherwise it sets ctx on
   * ProvisioningRequest before parsing the URN and fetching the component, and returns the
   * component's display name.
   */
  private static String getComponentName(ProvisionContext ctx,String urn) throws UrnException, ComponentException
  {
    String str=null;
    if(urn != null && urn.length()>0 && ctx != null)
    {
      ProvisioningRequest.setContext(ctx);
      URN u= URN.fromString(urn);
      if(u!= null)
      {
        ComponentManager mgr = ComponentManagerFactory.getInstance().getComponentManager();
        Component comp = mgr.getComponent(u);
        str=comp.getDisplayName();
      }
    }
    return str;
  }
}
