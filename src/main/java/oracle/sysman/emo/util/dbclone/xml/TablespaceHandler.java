package oracle.sysman.emo.util.dbclone.xml;

import java.util.ArrayList;

import oracle.xml.parser.v2.XMLAttr;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;

/**
 * This class has the xml rules for Tablespace files, i.e. the
 * <Tablespaces> portion of the clone XML.
 * @see <CODE>ElementHandler</CODE>
 */
public class TablespaceHandler extends ElementHandler
{
  /**
   * Shared logger category for all clone XML handlers.
   */
  private static final Category m_logger = Category.getInstance(
      "em.jobs.dbclone");
  // The meta for Tablespaces
  private Tag[] m_fileTagList; //Name
  /**
   * Row i holds the attributes for tablespace i in m_fileTagList.
   */
  private Tag[][] m_fileAttrArrays; //SizeMB, Status & Type

  //The ArrayList used as attribute by the xml parser.
  private ArrayList m_newFiles;

  // Save the file info.
  private StringBuffer m_name = new StringBuffer();
  private String m_size;
  private String m_status;
  private String m_type;

  /**
   * Default Constructor
   */
  public TablespaceHandler()
  {
    // The header is list name, column names, column types; parsed tablespaces follow from index 3.
    m_newFiles = new ArrayList();
    String listName = "Tablespaces";
    String[] columnNames =
        new String[]
        {"NAME", "SIZE(MB)", "STATUS", "TYPE", "NAME", "NAME"};
    int[] columnTypes = new int[]
        {0, 1, 0, 0, 0, 0};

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
   *             String [0] : "Tablespaces" <br>
   *						 String [1] : String["NAME", "SIZE(MB)", "STATUS", "TYPE","NAME","NAME"] <br>
   *             String [2] : 0, 1, 0, 0, 0, 0 <br>
   *             String [3] : sysaux, 2000, ONLINE, PERMANENT, sysaux, sysaux <br>
   *             String [4] : users, 1000, ONLINE, PERMANENT, users, users <br>
   *
   */
  public TablespaceHandler(ArrayList fileList)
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
        // Only indexes 0 to 3 are read; the repeated names at 4 and 5 are ignored.
        m_fileAttrArrays[i][0] = new Tag("SizeMB", file[1]);
        m_fileAttrArrays[i][1] = new Tag("Status", file[2]);
        m_fileAttrArrays[i][2] = new Tag("Type", file[3]);
        // The newline and tabs indent the tablespace name inside its element.
        m_fileTagList[i] = new Tag("Name", "\n\t\t\t" + file[0]);
      }
    }
  }

  /**
   * Create a new Element, draw the whole tree
   * @param doc, the context document
   * @param parent, the parent node
   */
  public void createElement(XMLDocument doc, XMLElement parent)
  {
    XMLElement fileRoot;
    XMLAttr attr;
    XMLElement root = (XMLElement) doc.createElement("Tablespaces");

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
      if (atts.getQName(i).equalsIgnoreCase("SizeMB"))
        m_size = atts.getValue(i);
      if (atts.getQName(i).equalsIgnoreCase("Status"))
        m_status = atts.getValue(i);
      if (atts.getQName(i).equalsIgnoreCase("Type"))
        m_type = atts.getValue(i);
    }
  }

  @Override
  public void endElement(String name)
  {
    String[] file;
    // Only a closing Name element produces a row.
    if (name.equalsIgnoreCase("Name"))
    {
      file = new String[6];
      // Trimmed to drop the indentation written by createElement; the same trimmed name fills all
      // three name columns.
      file[0] = m_name.toString().trim();
      file[1] = m_size;
      file[2] = m_status;
      file[3] = m_type;
      file[4] = m_name.toString().trim();
      file[5] = m_name.toString().trim();
      m_newFiles.add(file);
    }

    // Reset after every end tag so one tablespace's attributes never leak into the next.
    m_size = null;
    m_status = null;
    m_type = null;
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
