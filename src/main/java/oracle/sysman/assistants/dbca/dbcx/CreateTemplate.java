/*
 * Creates a database template as a configuration step. startChild reads the TemplateInfo
 * attributes into fields. runStep turns those fields, plus the source database's SYS password and
 * SID, into silent command-line arguments, processes them and runs an XMLHost through initialize,
 * startOperation and cleanup. A Structure template is built from a source service; any other type
 * is built as a clone from the source SID. Rejected arguments or a nonzero exit status end in an
 * InvalidConfigurationException.
 */
package oracle.sysman.assistants.dbca.dbcx;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.assistants.dbca.backend.CommandLineArguments;
import oracle.sysman.assistants.dbca.backend.InvalidCmdLineArgException;
import oracle.sysman.assistants.rconfig.engine.InvalidConfigurationException;
import oracle.sysman.assistants.rconfig.engine.RConfigStep;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;

import org.xml.sax.Attributes;

public class CreateTemplate extends RConfigStep
{
  private String templateName = null;
  private String templateLocation = null;

  // these variables are required to get user choice for template
  protected String templateType = null;
  protected String service = null;
  /**
   * Defaults to true, but parsing a TemplateInfo element always overwrites it.
   */
  protected boolean maintainLocation = true;
  private XMLHost m_host;

  public CreateTemplate(String requestName)
  {
    super(requestName);
  }

  @Override
  public ConfigElement startChild(String uri, String localName, String qName,
      Attributes attributes, String chData)
  {
    if (localName.equals("TemplateInfo"))
    {
      _isParsed = true;
      // The name and type attributes must be present, and service too for a Structure template,
      // since each is trimmed without a null check.
      templateName = attributes.getValue("name").trim();
      templateType = attributes.getValue("type").trim();
      if (templateType.equalsIgnoreCase("Structure"))
      {
        service = attributes.getValue("service").trim();
      }

      // templateLocation is optional and stays null when absent, which also leaves out the
      // location arguments.
      if (attributes.getValue("templateLocation") != null)
      {
        templateLocation = attributes.getValue("templateLocation").trim();
      }

      // Boolean parsing gives true only for the text true in any letter case; a missing or other
      // value gives false, overriding the default.
      maintainLocation = new Boolean(attributes.getValue("maintainLocation"))
          .booleanValue();
    }

    return super.startChild(uri, localName, qName, attributes, chData);
  }

  protected String runStep(List warnings) throws InvalidConfigurationException
  {

    ArrayList argsList = new ArrayList();
    argsList.add("-silent");

    // extracting the template information
    argsList.add("-templateName");
    argsList.add(this.templateName);

    argsList.add("-sysDBAUserName");
    argsList.add("SYS");
    argsList.add("-sysDBAPassword");
    argsList.add(sourceDbInfo.getPassword("SYS"));

    if (this.templateLocation != null)
    {
      argsList.add("-templateLocation");
      argsList.add(this.templateLocation);

      // This option should be used only if its not a structure template
      if (!templateType.equalsIgnoreCase("Structure"))
      {
        argsList.add("-datafileJarLocation");
        argsList.add(this.templateLocation);
      }
    }

    if (this.maintainLocation)
    {
      argsList.add("-maintainFileLocations");
      argsList.add("true");
    }

    // The type is matched case-insensitively, so structure also takes this branch.
    if (templateType.equalsIgnoreCase("Structure"))
    {
      argsList.add("-sourceDB");
      argsList.add(service);
      argsList.add("-createTemplateFromDB");
    }
    else
    {
      argsList.add("-sourceSid");
      argsList.add(sourceDbInfo.getDbSid());
      argsList.add("-createCloneTemplate");
    }

    String[] arguments = new String[argsList.size()];
    argsList.toArray(arguments);
    CommandLineArguments cmdArgs = new CommandLineArguments(arguments);

    // Stays 1 when process returns false, which is then reported as a template creation failure.
    int exitStatus = 1;
    try
    {
      if (cmdArgs.process())
      {
        m_host = new XMLHost(cmdArgs, getConfigContext());
        m_host.initialize();
        m_host.startOperation();
        exitStatus = m_host.getExitStatus();
      }
    }
    catch (InvalidCmdLineArgException ex)
    {

      throw new InvalidConfigurationException(ex.getMessage());
    }
    if (m_host != null)
      m_host.cleanup();

    if (exitStatus != 0)
    {
      ResourceBundle msgBundle = ResourceBundle.getBundle("oracle.sysman.assistants.dbca.dbcx.resource.DbcxValidationResourceBundle");
      throw new InvalidConfigurationException(msgBundle.getString("CREATE_TEMPLATE_ERROR"));
    }

    // On success, earlier warnings are cleared before SUCCESS is returned.
    warnings.clear();
    return SUCCESS;
  }

  protected String returnValueInXML() throws Exception
  {
    // Nothing is appended, so the result is an empty string.
    StringBuffer buf = new StringBuffer(8192);

    return buf.toString().trim();
  }

  protected String returnValueInText() throws Exception
  {
    StringBuffer buf = new StringBuffer(8192);

    return buf.toString().trim();
  }
}
