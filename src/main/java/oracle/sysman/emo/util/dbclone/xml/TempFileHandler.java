package oracle.sysman.emo.util.dbclone.xml;

import java.util.ArrayList;

import oracle.xml.parser.v2.XMLAttr;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;

/**
 * This class has the xml rules for Temp files, i.e. the
 * <TempFiles> portion of the clone XML.
 * @see <CODE>ElementHandler</CODE>
 */
public class TempFileHandler extends ElementHandler
{

  /**
   * Shared logger category for all clone XML handlers.
   */
  private static final Category m_logger = Category.getInstance(
      "em.jobs.dbclone");
  // The meta for Temp Files
  private Tag[] m_fileTagList; //Name
  /**
   * Row i holds the seven attributes for temp file i in m_fileTagList.
   */
  private Tag[][] m_fileAttrArrays; //Id, Status, SizeKB, TableSpace, AutoExtend, NextSizeKB & MaxSizeKB

  //The ArrayList used as attribute by the xml parser.
  private ArrayList m_newFiles;

  // Save the file info.
  private String m_id;
  private StringBuffer m_name = new StringBuffer();
  private String m_size;
  private String m_status;
  private String m_tablespace;
  private String m_autoExtend;
  private String m_nextSize;
  private String m_maxSize;

  /**
   * Default Constructor
   */
  public TempFileHandler()
  {
    // The header is list name, column names, column types; parsed temp files follow from index 3.
    m_newFiles = new ArrayList();
    String listName = "TempFiles";
    String[] columnNames =
        new String[]
        {"NAME", "TABLESPACE", "STATUS", "SIZE(KB)", "NAME", "TEMP_FILE#",
        "AUTO_EXTEND", "NEXT_SIZE", "MAX_SIZE"};
    int[] columnTypes = new int[]
        {0, 0, 0, 1,
        0, 1, 0, 1,
        1};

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
   *             String [0] : "TempFiles" <br>
   *						 String [1] : String["NAME", "TABLESPACE", "STATUS", "SIZE(KB)",
   *                          "NAME", "TEMP_FILE#", "AUTO_EXTEND", "NEXT_SIZE",
   *                          "MAX_SIZE"] <br>
   *             String [2] : 0, 0, 0, 1, 0, 1, 0, 1, 1 <br>
   *             String [3] : <DB/datafiles/temp01.dbf>, temp, ONLINE, 5000,
   *                          <DB/datafiles/temp01.dbf>, 1, YES, 1000, UNLIMITED <br>
   *             String [4] : <DB/datafiles/temp02.dbf>, temp, ONLINE, 1000,
   *                          <DB/datafiles/temp02.dbf>, 2, YES, 1000, UNLIMITED <br>
   *
   */
  public TempFileHandler(ArrayList fileList)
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
        // Seven attributes per file; each row must have at least nine entries because index 8 is
        // read.
        m_fileAttrArrays[i] = new Tag[7];

        file = (String[]) fileList.get(i + offset);
        // The Id comes from index 5, and index 4, the repeated name, is not read.
        m_fileAttrArrays[i][0] = new Tag("Id", file[5]);
        m_fileAttrArrays[i][1] = new Tag("Status", file[2]);
        m_fileAttrArrays[i][2] = new Tag("SizeKB", file[3]);
        m_fileAttrArrays[i][3] = new Tag("TableSpace", file[1]);
        m_fileAttrArrays[i][4] = new Tag("AutoExtend", file[6]);
        m_fileAttrArrays[i][5] = new Tag("NextSizeKB", file[7]);
        m_fileAttrArrays[i][6] = new Tag("MaxSizeKB", file[8]);
        // The newline and tabs indent the file name inside its element.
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
    XMLElement root = (XMLElement) doc.createElement("TempFiles");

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
      if (atts.getQName(i).equalsIgnoreCase("Id"))
        m_id = atts.getValue(i);
      if (atts.getQName(i).equalsIgnoreCase("Status"))
        m_status = atts.getValue(i);
      if (atts.getQName(i).equalsIgnoreCase("SizeKB"))
        m_size = atts.getValue(i);
      if (atts.getQName(i).equalsIgnoreCase("TableSpace"))
        m_tablespace = atts.getValue(i);
      if (atts.getQName(i).equalsIgnoreCase("AutoExtend"))
        m_autoExtend = atts.getValue(i);
      if (atts.getQName(i).equalsIgnoreCase("NextSizeKB"))
        m_nextSize = atts.getValue(i);
      if (atts.getQName(i).equalsIgnoreCase("MaxSizeKB"))
        m_maxSize = atts.getValue(i);
    }
  }

  @Override
  public void endElement(String name)
  {
    String[] file;
    // Only a closing Name element produces a row.
    if (name.equalsIgnoreCase("Name"))
    {
      file = new String[9];
      // The text is trimmed here, so any indentation in the parsed text is dropped from the name.
      file[0] = m_name.toString().trim();
      file[1] = m_tablespace;
      file[2] = m_status;
      file[3] = m_size;
      file[4] = m_name.toString().trim();
      file[5] = m_id;
      file[6] = m_autoExtend;
      file[7] = m_nextSize;
      file[8] = m_maxSize;
      m_newFiles.add(file);
    }

    // All fields are reset after every end tag so one file's attributes never carry into the next.
    m_status = null;
    m_id = null;
    m_size = null;
    m_tablespace = null;
    m_autoExtend = null;
    m_nextSize = null;
    m_maxSize = null;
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
