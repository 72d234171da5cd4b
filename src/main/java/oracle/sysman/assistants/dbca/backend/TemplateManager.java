package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.step.StepID;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The database templates of an Oracle home (assistants/dbca/templates/*.dbc) and the one an
 * operation uses: its initialization parameters, options and storage go to the host's
 * attributes when it is loaded.
 */
public class TemplateManager
{
  private String m_templateLocation;
  private String m_currentFile;
  private Template m_currentTemplate;
  private Document m_currentDocument;

  public TemplateManager(String oracleHome)
  {
    m_templateLocation = oracleHome == null ? null
      : oracleHome + File.separator + "assistants" + File.separator + "dbca" + File.separator + "templates" + File.separator;
  }

  public String getDefaultTemplateLocation()
  {
    return m_templateLocation;
  }

  public void setDefaultTemplateLocation(String location)
  {
    m_templateLocation = location == null || location.endsWith(File.separator) ? location : location + File.separator;
  }

  static Document parse(File f) throws Exception
  {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    dbf.setExpandEntityReferences(false);
    return dbf.newDocumentBuilder().parse(f);
  }

  /**
   * The template of a file, read from its root element; null when it is not a template.
   */
  Template readTemplate(File f)
  {
    try
    {
      Element root = parse(f).getDocumentElement();
      if (!"DatabaseTemplate".equals(root.getNodeName()))
      {
        return null;
      }
      return toTemplate(root, f);
    }
    catch (Exception e)
    {
      Trace.out("TemplateManager: cannot read " + f + ": " + e.getMessage());
      return null;
    }
  }

  private Template toTemplate(Element root, File f)
  {
    String name = root.getAttribute("name");
    String base = f.getName().replaceAll("\\.dbc$", "");
    boolean clone = new File(f.getParentFile(), base + ".dfb").exists() || root.getElementsByTagName("DataFiles").getLength() > 0;
    return new Template(name == null || name.length() == 0 ? base : name, f.getName(), root.getAttribute("description"),
      f.getParent(), clone);
  }

  /**
   * The templates in the template location, by file name.
   */
  public ArrayList getTemplates()
  {
    ArrayList templates = new ArrayList();
    if (m_templateLocation == null)
    {
      return templates;
    }
    File[] files = new File(m_templateLocation).listFiles();
    if (files == null)
    {
      return templates;
    }
    Arrays.sort(files);
    for (File f : files)
    {
      if (f.isFile() && f.getName().endsWith(".dbc"))
      {
        Template t = readTemplate(f);
        if (t != null)
        {
          templates.add(t);
        }
      }
    }
    return templates;
  }

  /**
   * Chooses the template file (in the template location) the operation uses.
   *
   * @return whether the file exists
   */
  public boolean setCurrentTemplateFile(String fileName)
  {
    if (fileName == null || m_templateLocation == null)
    {
      return false;
    }
    String f = fileName.endsWith(".dbc") || fileName.endsWith(".dbt") ? fileName : fileName + ".dbc";
    if (!new File(m_templateLocation, f).isFile())
    {
      // A template may also be named by its name rather than its file.
      for (Object o : getTemplates())
      {
        Template t = (Template) o;
        if (t.getName().equalsIgnoreCase(fileName))
        {
          f = t.getFileName();
          break;
        }
      }
    }
    if (!new File(m_templateLocation, f).isFile())
    {
      Trace.out("TemplateManager: no template " + f + " in " + m_templateLocation);
      return false;
    }
    m_currentFile = f;
    m_currentTemplate = null;
    m_currentDocument = null;
    return true;
  }

  public Template getCurrentTemplate()
  {
    return m_currentTemplate;
  }

  public Document getCurrentDocument()
  {
    return m_currentDocument;
  }

  /**
   * Reads the current template and gives its settings to the host: the initialization
   * parameters, the options, archive log mode, and the storage (control files, data file
   * sizes).
   *
   * @return whether the template could be read
   */
  public boolean loadCurrentTemplate(SilentHost host)
  {
    if (m_currentFile == null)
    {
      return false;
    }
    File f = new File(m_templateLocation, m_currentFile);
    try
    {
      m_currentDocument = parse(f);
      Element root = m_currentDocument.getDocumentElement();
      m_currentTemplate = toTemplate(root, f);
      loadInitParams(root, host);
      loadOptions(root, host);
      host.getStorageAtributes().load(root);
      if (m_currentTemplate.isClone())
      {
        host.m_cloneAttr.m_jarFileLocation = m_currentTemplate.getLocation() + File.separator;
        host.m_cloneAttr.m_jarFileName = m_currentTemplate.getDatafileBackupName();
      }
      return true;
    }
    catch (Exception e)
    {
      Trace.out("TemplateManager: cannot load " + f + ": " + e);
      return false;
    }
  }

  private static void loadInitParams(Element root, SilentHost host)
  {
    NodeList params = root.getElementsByTagName("initParam");
    for (int i = 0; i < params.getLength(); i++)
    {
      Element p = (Element) params.item(i);
      host.getInitParamAttributes().addDBParameter(new DBParameter(p.getAttribute("name"), p.getAttribute("value"),
        p.getAttribute("unit").length() == 0 ? null : p.getAttribute("unit")));
    }
    for (String misc : new String[] { "characterSet", "nationalCharacterSet" })
    {
      NodeList nl = root.getElementsByTagName(misc);
      if (nl.getLength() > 0)
      {
        host.getInitParamAttributes().addDBParameter(new DBParameter(misc, nl.item(0).getTextContent().trim()));
      }
    }
    NodeList arch = root.getElementsByTagName("archiveLogMode");
    if (arch.getLength() > 0)
    {
      host.getInitParamAttributes().setArchiveMode("true".equalsIgnoreCase(arch.item(0).getTextContent().trim()));
    }
  }

  private static void loadOptions(Element root, SilentHost host)
  {
    NodeList common = root.getElementsByTagName("CommonAttributes");
    if (common.getLength() == 0)
    {
      return;
    }
    for (Node n = common.item(0).getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (!(n instanceof Element))
      {
        continue;
      }
      Element e = (Element) n;
      String id = "option".equals(e.getNodeName()) ? e.getAttribute("name") : e.getNodeName();
      StepID step = StepID.getStepID(id);
      if (step != null)
      {
        host.m_dbOptionAttr.setOptionSelected("true".equalsIgnoreCase(e.getAttribute("value")), step);
      }
    }
    host.m_dbOptionAttr.clearChanges();
  }

  /**
   * The current template as an XML document.
   */
  public XMLDocument createTemplateDocument() throws Exception
  {
    if (m_currentDocument == null)
    {
      throw new IllegalStateException("No template is loaded");
    }
    XMLDocument doc = new XMLDocument();
    doc.appendChild(doc.importNode(m_currentDocument.getDocumentElement(), true));
    return doc;
  }
}
