package oracle.sysman.emo.util.dbclone.xml;

import java.util.ArrayList;

import oracle.xml.parser.v2.XMLAttr;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;

/**
 * This class has the xml rules for External Files, i.e. setting external
 * file information into XML.
 * @see <CODE>ElementHandler</CODE>
 */
public class ExternalFileHandler extends ElementHandler
{

  /**
   * Shared logger category for all clone XML handlers.
   */
  private static final Category m_logger = Category.getInstance(
      "em.jobs.dbclone");

  // The meta for External Files
  private Tag[] m_fileTagList; //Name
  /**
   * Row i of this array holds the attributes for the element in m_fileTagList[i]; both arrays have
   * the same length.
   */
  private Tag[][] m_fileAttrArrays; //DIRECTORY_NAME, SizeKB & Id

  //The ArrayList used as attribute by the xml parser.
  private ArrayList m_newFiles;

  // Save the file info.
  private StringBuffer m_name = new StringBuffer();
  private String m_dir_name;
  private String m_size;
  private String m_id;

  /**
   * Default Constructor
   */
  public ExternalFileHandler()
  {
    // The list starts with a three-entry header: list name, column names, column types. Parsed
    // rows are appended after it at index 3 onward.
    m_newFiles = new ArrayList();
    String listName = "ExternalFiles";
    String[] columnNames =
        new String[]
        {"NAME", "DIRECTORY_NAME", "SIZE(KB)", "DIRECTORY_NAME", "Id"};
    int[] columnTypes = new int[]
        {0, 0, 1, 0, 1};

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
   *             String [0] : "ExternalFiles" <br>
   *						 String [1] : String["NAME", "DIRECTORY_NAME", "SIZE(KB)", "DIRECTORY_NAME","Id"] <br>
   *             String [2] : 0, 0, 1, 0, 1 <br>
   *             String [3] : file1, <CORE_DUMP/bdump>, 64, <CORE_DUMP/bdump>, 2 <br>
   *             String [4] : file2, <CORE_DUMP/udump>, 48, <CORE_DUMP/udump>, 1 <br>
   *
   */
  public ExternalFileHandler(ArrayList fileList)
  {
    String[] file;
    if (fileList != null)
    {
      // Skips the three header entries; a list of 5 entries gives 2 file rows.
      final int offset = 3;
      final int length = fileList.size() - offset;
      m_fileAttrArrays = new Tag[length][];
      m_fileTagList = new Tag[length];

      for (int i = 0; i < length; i++)
      {
        m_fileAttrArrays[i] = new Tag[3];

        file = (String[]) fileList.get(i + offset);
        m_fileAttrArrays[i][0] = new Tag("DIRECTORY_NAME", file[1]);
        m_fileAttrArrays[i][1] = new Tag("SizeKB", file[2]);
        // Index 3 repeats the directory and is not read; the Id comes from index 4.
        m_fileAttrArrays[i][2] = new Tag("Id", file[4]);
        // The leading newline and tabs indent the text inside the Name element; parsing trims them
        // again.
        m_fileTagList[i] = new Tag("Name", "\n\t\t\t" + file[0]);
      }

    }
    else
    {
      // A null list gives empty arrays, so createElement writes an empty ExternalFiles element.
      m_fileAttrArrays = new Tag[0][];
      m_fileTagList = new Tag[0];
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
    XMLElement root = (XMLElement) doc.createElement("ExternalFiles");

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

    // Clears text left over from a previous element so only this element's characters build the
    // name.
    m_name.setLength(0);

    for (int i = 0; i < atts.getLength(); i++)
    {
      // Attribute names are matched without regard to case; attributes not listed are ignored.
      if (atts.getQName(i).equalsIgnoreCase("SizeKB"))
        m_size = atts.getValue(i);
      if (atts.getQName(i).equalsIgnoreCase("DIRECTORY_NAME"))
        m_dir_name = atts.getValue(i);
      if (atts.getQName(i).equalsIgnoreCase("Id"))
        m_id = atts.getValue(i);
    }
  }

  @Override
  public void endElement(String name)
  {
    String[] file;
    // Only a closing Name element produces a row; other closing elements just reset the saved
    // state.
    if (name.equalsIgnoreCase("Name"))
    {
      file = new String[5];
      // Trimmed to drop the indentation written by createElement.
      file[0] = m_name.toString().trim();
      file[1] = m_dir_name;
      file[2] = m_size;
      file[3] = m_dir_name;
      file[4] = m_id;
      m_newFiles.add(file);
    }

    // Reset after every end tag so values from one file never carry into the next.
    m_size = null;
    m_dir_name = null;
    m_id = null;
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
