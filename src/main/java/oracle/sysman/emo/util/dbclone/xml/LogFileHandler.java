package oracle.sysman.emo.util.dbclone.xml;

import java.util.ArrayList;

import oracle.xml.parser.v2.XMLAttr;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;

/**
 * This class has the xml rules for LOG files, i.e. the
 * <LogFiles> portion of the clone XML.
 * @see <CODE>ElementHandler</CODE>
 */
public class LogFileHandler extends ElementHandler
{
  /**
   * Shared logger category for all clone XML handlers.
   */
  private static final Category m_logger = Category.getInstance(
      "em.jobs.dbclone");
  //The meta for log files
  private Tag[] m_fileTagList; // Member
  /**
   * Row i holds the attributes for member i in m_fileTagList.
   */
  private Tag[][] m_fileAttrArrays; // Group, Status & Size
  private ArrayList m_newFiles; //The ArrayList used as attribute by the xml parser.

  // Save the file info.
  private String m_group;
  private StringBuffer m_name = new StringBuffer();
  private String m_size;
  private String m_status;

  /**
   * Default Constructor
   */
  public LogFileHandler()
  {
    // The header is list name, column names, column types; parsed members follow from index 3.
    m_newFiles = new ArrayList();
    String listName = "LogFiles";
    String[] columnNames =
        new String[]
        {"GROUP", "MEMBER", "SIZE(KB)", "MEMBER", "STATUS"};
    int[] columnTypes = new int[]
        {1, 0, 1, 0, 0};

    m_newFiles.add(listName);
    m_newFiles.add(columnNames);
    m_newFiles.add(columnTypes);
  }

  /**
   * Constructor
   * @param fileList, A string list<br>
   *        String [0], List Name. <br>
   *        String [1], Array of column names<br>
   *        String [2], Array of column Types<br>
   *        String [3..n], Array of column values.<br>
   *
   *                       Sample lists <br>
   *
   *             String [0] : "LogFiles" <br>
   *						 String [1] : String["GROUP", "MEMBER", "SIZE(KB)", "MEMBER","STATUS"] <br>
   *             String [2] : 1, 0, 1, 0, 0 <br>
   *             String [3] : 3, <DB_LOG_3/REDO/redo_3.rdo>, 4096, <DB_LOG_3/REDO/redo_3.rdo>, Invalid <br>
   *             String [4] : 2, <DB_LOG_2/REDO/redo_2.rdo>, 4096, <DB_LOG_2/REDO/redo_2.rdo>, Invalid <br>
   *
   */
  public LogFileHandler(ArrayList fileList)
  {
    String[] file;
    if (fileList != null)
    {
      // Skips the three header entries, so fileList.size() minus 3 rows are read.
      final int offset = 3;
      final int length = fileList.size() - offset;
      m_fileAttrArrays = new Tag[length][];
      m_fileTagList = new Tag[length];

      for (int i = 0; i < length; i++)
      {
        m_fileAttrArrays[i] = new Tag[3];

        file = (String[]) fileList.get(i + offset);
        m_fileAttrArrays[i][0] = new Tag("Group", file[0]);
        // Status comes from index 4; index 3 repeats the member and is not read.
        m_fileAttrArrays[i][1] = new Tag("Status", file[4]);
        m_fileAttrArrays[i][2] = new Tag("SizeKB", file[2]);
        // The newline and tabs indent the member path inside its element.
        m_fileTagList[i] = new Tag("Member", "\n\t\t\t" + file[1]);
      }
    }
  }

  /**
  * Create a new Element (tree), draw the whole tree
   * @param doc, the context document
   * @param parent, the parent node
   */
  public void createElement(XMLDocument doc, XMLElement parent)
  {
    XMLElement fileRoot;
    XMLAttr attr;
    XMLElement root = (XMLElement) doc.createElement("LogFiles");

    for (int i = 0; i < m_fileTagList.length; i++)
    {
      fileRoot = (XMLElement) doc.createElement(m_fileTagList[i].getName());

      fileRoot.appendChild(doc.createTextNode(m_fileTagList[i].getValue()));
      for (int j = 0; j < m_fileAttrArrays[i].length; j++)
      {
        attr = (XMLAttr) doc.createAttribute(m_fileAttrArrays[i][j].getName());
        attr.setNodeValue(m_fileAttrArrays[i][j].getValue());
        fileRoot.setAttributeNode(attr);
      }

      root.appendChild(fileRoot);
    }
    parent.appendChild(root);
  }

  @Override
  public void startElement(String name, Attributes atts)
  {

    m_name.setLength(0);

    for (int i = 0; i < atts.getLength(); i++)
    {
      if (atts.getQName(i).equalsIgnoreCase("Group"))
        m_group = atts.getValue(i);
      if (atts.getQName(i).equalsIgnoreCase("Status"))
        m_status = atts.getValue(i);
      if (atts.getQName(i).equalsIgnoreCase("SizeKB"))
        m_size = atts.getValue(i);
    }
  }

  @Override
  public void endElement(String name)
  {
    String[] file;
    // Only a closing Member element produces a row.
    if (name.equalsIgnoreCase("Member"))
    {
      file = new String[5];
      file[0] = m_group;
      // The text is trimmed here, so indentation in the parsed text does not stay in the path.
      file[1] = m_name.toString().trim();
      file[2] = m_size;
      file[3] = m_name.toString().trim();
      file[4] = m_status;
      m_newFiles.add(file);
    }

    // Reset after every end tag so one member's attributes never leak into the next.
    m_group = null;
    m_status = null;
    m_size = null;
    m_name.setLength(0);
  }

  @Override
  public void characters(char[] cbuf, int start, int len)
  {
    m_name.append(new String(cbuf, start, len));
  }

  @Override
  public Object getAttributes()
  {
    return (m_newFiles);
  }

}
