/*
 * Converts directory objects between a row list and an XML section. With no argument it collects
 * rows from SAX callbacks, each Name element giving its trimmed text as the object name and its
 * DIRECTORY_PATH attribute as the path. The rows are appended after a three-entry header and
 * returned by getAttributes. Built from such a list, it skips the header, prepares a Name tag with
 * a DIRECTORY_PATH attribute per row, and createElement writes them under a DirectoryObjs element.
 */
package oracle.sysman.emo.util.dbclone.xml;

import java.util.ArrayList;

import oracle.xml.parser.v2.XMLAttr;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;

/**
 * Handles list of directory objects.
 */
public class DirectoryObjHandler extends ElementHandler
{
    /** Logger component */
    private static final Category m_logger =
        Category.getInstance("em.jobs.dbclone");

    private Tag[]        m_fileTagList;
    private Tag[][]      m_fileAttrArrays;
    private ArrayList    m_newFiles;
    private StringBuffer m_name = new StringBuffer();
    private String       m_dir_path;
    
    public DirectoryObjHandler()
    {
        m_newFiles = new ArrayList();
        
        String listName = "DirectoryObjs";
        // Each row carries the name, then the path in both the second and third columns.
        String [] columnNames ={
                                   "NAME",
                                   "DIRECTORY_PATH",
                                   "DIRECTORY_PATH"
                               };
        int [] columnTypes = {
                                 0,
                                 0, 
                                 0 
                             };
                                
        m_newFiles.add (listName);
        m_newFiles.add (columnNames);
        m_newFiles.add (columnTypes);
    }
    
    public DirectoryObjHandler(ArrayList fileList)
    {
        if(fileList != null)
        {
            final int offset = 3;
            // With a three-entry header, a list of exactly three entries gives zero rows, and
            // createElement then writes an empty DirectoryObjs element.
            int length = fileList.size() - offset;
            m_fileAttrArrays = new Tag[length][];
            m_fileTagList = new Tag[length];
            
            for (int i=0; i < length; i++)
            {
                m_fileAttrArrays[i] = new Tag[1];
                
                String[] file = (String[])fileList.get(i + offset);
                
                m_fileAttrArrays[i][0] = new Tag ("DIRECTORY_PATH", file[1]);
                // Only the first two strings of each row are read, and the padding before the name
                // is removed by trim when the file is parsed.
                m_fileTagList[i] = new Tag ("Name", "\n\t\t\t" + file[0]);
                               
            }
        }
    }

    public void createElement(XMLDocument doc, XMLElement parent)
    {
        XMLElement root = (XMLElement)doc.createElement("DirectoryObjs");

        for (int i = 0; i < m_fileTagList.length; i++)
        {           
            XMLElement fileRoot =
                (XMLElement)doc.createElement(m_fileTagList[i].getName());

            fileRoot.appendChild(doc.createTextNode(m_fileTagList[i].getValue()));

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
        // Text gathered before this tag is dropped here, so whitespace between elements never
        // becomes part of a name.
        m_name.setLength(0);
        for (int i=0; i < atts.getLength(); i++)
        {
            if (atts.getQName(i).equalsIgnoreCase("DIRECTORY_PATH"))
                m_dir_path = atts.getValue(i);
            
                              
        }
    }
    

    public void endElement(String name)
    {
        if (name.equalsIgnoreCase("Name")){
            String[] file = new String[3];
            file[0] = m_name.toString().trim ();
            file[1] = m_dir_path;
            file[2] = m_dir_path;
            
            
            m_newFiles.add(file);

        }
        // Without this reset, a Name element lacking the attribute would reuse the previous row's
        // path.
        m_dir_path = null;
        m_name.setLength(0);
    }

    public void characters(char[] cbuf, int start, int len)
    {
        m_name.append(new String(cbuf, start, len));
    }

    public Object getAttributes()
    {
        return m_newFiles;
    }
}
