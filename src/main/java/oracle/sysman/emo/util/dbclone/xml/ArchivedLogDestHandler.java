/*
 * Converts archived log destinations between a row list and an XML section, in either direction.
 * Built with no argument, it collects rows as SAX callbacks arrive: startElement captures the
 * VALUE attribute, characters gathers the name text, and endElement turns each Name element into a
 * row appended after a three-entry header, which getAttributes returns. Built from such a list, it
 * skips the header, prepares one Name tag with a VALUE attribute per row, and createElement writes
 * them under an ArchivedLogDests element.
 */
package oracle.sysman.emo.util.dbclone.xml;

import java.util.ArrayList;

import oracle.xml.parser.v2.XMLAttr;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.xml.sax.Attributes;

/**
 * Handles the list of archived log destinations.
 */
public class ArchivedLogDestHandler extends ElementHandler
{
    private Tag[]         m_fileTagList;
    private Tag[][]       m_fileAttrArrays;
    private ArrayList     m_newFiles;
    private StringBuffer  m_name = new StringBuffer(); // NAME
    private String        m_param_value;   // VALUE
    
    public ArchivedLogDestHandler()
    {
        m_newFiles = new ArrayList ();
        
        // The list starts with the list name, the column names and one type code per column, in
        // that order; the list constructor skips exactly these three entries.
        String listName = "ArchivedLogDests";
        String [] columnNames ={ "NAME", "VALUE", "VALUE"};
        int [] columnTypes = { 0, 0, 0};
        m_newFiles.add (listName);
        m_newFiles.add (columnNames);
        m_newFiles.add (columnTypes);
    }
    
    /**
     * For a list of five entries, length is 2 and rows are read from indices 3 and 4; each row
     * needs at least two strings, the name and then the value.
     */
    public ArchivedLogDestHandler (ArrayList fileList)
    {

        if(fileList != null)
        {
            final int offset = 3;
            int length = fileList.size() - offset;
            m_fileAttrArrays = new Tag[length][];
            m_fileTagList = new Tag[length];
            
            for (int i=0; i < length; i++)
            {
                m_fileAttrArrays[i] = new Tag[1];
                
                String[] file = (String[])fileList.get(i + offset);
                m_fileAttrArrays[i][0] = new Tag ("VALUE", file[1]);
                // The newline and tabs put the name on its own indented line; endElement trims
                // them off when the file is read back.
                m_fileTagList[i] = new Tag ("Name", "\n\t\t\t" + file[0]);
                               
            }
        }
    }
    
    public void createElement (XMLDocument doc, XMLElement parent)
    {
        XMLElement root = (XMLElement)doc.createElement("ArchivedLogDests");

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
        // The buffer is cleared at every start tag, so only text after the latest opening tag
        // becomes the name.
        m_name.setLength(0);
        for (int i=0; i < atts.getLength(); i++)
        {
            if (atts.getQName(i).equalsIgnoreCase("VALUE"))
                m_param_value = atts.getValue(i);
                              
        }
    }
    

    public void endElement(String name)
    {
        if (name.equalsIgnoreCase("Name")){
            // The value goes into both the second and third columns, matching the header that
            // names VALUE twice.
            String[] file = new String[3];
            
            file[0] = m_name.toString().trim ();
            file[1] = m_param_value;
            file[2] = m_param_value;
            
            
            m_newFiles.add(file);
            

        }
        // These are reset after every end tag, so a value from one Name element cannot leak into
        // the next row.
        m_param_value = null;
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
