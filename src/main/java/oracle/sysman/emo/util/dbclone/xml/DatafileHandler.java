/*
 * Converts the datafile list between a row list and an XML section. With no argument it starts the
 * list with a name, six column names and six type codes, and SAX callbacks then build one
 * six-column row per Name element from its text and its Id, Status, SizeKB and TableSpace
 * attributes. Built from such a list, it skips those three header entries, prepares a Name tag and
 * four attribute tags per row, and createElement writes them under a DataFiles element.
 */
package oracle.sysman.emo.util.dbclone.xml;

import java.util.ArrayList;

import oracle.xml.parser.v2.XMLAttr;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;

/**
 * Handles list of datafiles.
 */
public class DatafileHandler extends ElementHandler
{
    /**
     * Logger component
     */
    private static final Category m_logger =
        Category.getInstance("em.jobs.dbclone");

    private Tag[]        m_fileTagList;
    private Tag[][]      m_fileAttrArrays;
    private ArrayList    m_newFiles;
    private String       m_id;
    private StringBuffer m_name = new StringBuffer();
    private String       m_size;
    private String       m_status;
    private String       m_tbs;
    
    public DatafileHandler()
    {
        m_newFiles = new ArrayList();
        
        String listName = "DataFiles";
        String [] columnNames ={
                                   "NAME",
                                   "TABLESPACE",
                                   "STATUS",
                                   "SIZE(KB)",
                                   "NAME",
                                   "FILE#"
                               };
        // The type codes line up with the column names: the size and file number columns carry 1
        // and the rest carry 0.
        int [] columnTypes = {
                                 0,
                                 0, 
                                 0, 
                                 1,     
                                 0,
                                 1};
        m_newFiles.add (listName);
        m_newFiles.add (columnNames);
        m_newFiles.add (columnTypes);
    }
    
    /**
     * Each row must have at least six strings: name, tablespace, status, size, a second name and
     * the file number.
     */
    public DatafileHandler(ArrayList fileList)
    {

        if(fileList != null)
        {
            final int offset = 3;
            int length = fileList.size() - offset;
            m_fileAttrArrays = new Tag[length][];
            m_fileTagList = new Tag[length];
            
            for (int i=0; i < length; i++)
            {
                m_fileAttrArrays[i] = new Tag[4];
                
                String[] file = (String[])fileList.get(i + offset);
                
                // Attributes are written in the order Id, Status, SizeKB, TableSpace; the fifth
                // column is not written, because endElement rebuilds it from the element text.
                m_fileAttrArrays[i][0] = new Tag ("Id", file[5]);
                m_fileAttrArrays[i][1] = new Tag ("Status", file[2]);
                m_fileAttrArrays[i][2] = new Tag ("SizeKB", file[3]);
                m_fileAttrArrays[i][3] = new Tag ("TableSpace", file[1]);
                m_fileTagList[i] = new Tag ("Name", "\n\t\t\t" + file[0]);
                               
            }
        }
    }

    public void createElement(XMLDocument doc, XMLElement parent)
    {
        XMLElement root = (XMLElement)doc.createElement("DataFiles");

        for (int i = 0; i < m_fileTagList.length; i++)
        {           
            XMLElement fileRoot =
                (XMLElement)doc.createElement(m_fileTagList[i].getName());

            fileRoot.appendChild(doc.createTextNode(m_fileTagList[i].getValue()));

            // Every row has four attribute tags, so each Name element gets four attributes.
            for (int j = 0; j < m_fileAttrArrays[i].length; j++)
            {                
                XMLAttr attr =
                    (XMLAttr)doc.createAttribute(m_fileAttrArrays[i][j].getName());
                attr.setNodeValue(m_fileAttrArrays[i][j].getValue());
                fileRoot.setAttributeNode(attr);           
            }

            root.appendChild(fileRoot);
        }

        parent.appendChild(root);
    }


    public void startElement(String name, Attributes atts)
    {
        m_name.setLength(0);
        // Attribute names match regardless of case, and unlisted attributes are ignored; an
        // attribute missing from the element leaves its field null from the previous reset.
        for (int i=0; i < atts.getLength(); i++)
        {
            if (atts.getQName(i).equalsIgnoreCase("Id"))
                m_id = atts.getValue(i);
            
            if (atts.getQName(i).equalsIgnoreCase("Status"))
                m_status = atts.getValue(i);
            
            if (atts.getQName(i).equalsIgnoreCase("SizeKB"))
                m_size= atts.getValue(i);
            
            if (atts.getQName(i).equalsIgnoreCase("TableSpace"))
                m_tbs= atts.getValue(i);
                              
        }
    }
    

    public void endElement(String name)
    {
        if (name.equalsIgnoreCase("Name")){
            String[] file = new String[6];
            // Trimmed, so the padding written before the name is dropped from both name columns.
            file[0] = m_name.toString().trim();
            file[1] = m_tbs;
            file[2] = m_status;
            file[3] = m_size;
            file[4] = m_name.toString().trim();
            file[5] = m_id;
            

            m_newFiles.add (file);

        }
        // Clearing all four attribute fields after every end tag stops a row from taking values
        // from an earlier Name element.
        m_status = null;
        m_id = null;
        m_size= null;
        m_tbs= null;
        m_name.setLength(0);
    }

    /**
     * The parser may deliver one text node in several chunks, so the chunks are appended rather
     * than assigned.
     */
    public void characters(char[] cbuf, int start, int len)
    {
        m_name.append(new String(cbuf, start, len));
    }

    public Object getAttributes()
    {
        return m_newFiles;
    }
}
