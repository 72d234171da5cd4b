/*
 * Converts the control file description between a row list and an XML section, together with a set
 * of control file limits. With no argument it starts a list with a three-entry header and new
 * limits, and SAX callbacks then fill both: attr elements set limit fields and Name elements
 * become rows of name, name and status. Built from limits and a list, it skips the header and
 * keeps one Name tag with a Status attribute per row. createElement then writes a ControlFiles
 * element holding a MaxInfo child of limits followed by the file entries, and getAttributes and
 * getMaxInfo return what was read.
 */
package oracle.sysman.emo.util.dbclone.xml;

import java.util.ArrayList;

import oracle.xml.parser.v2.XMLAttr;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;

/**
 * Handles xml section that describes the control file.
 */
public class ControlFileHandler extends ElementHandler
{
    /** Logger component */
    private static final Category m_logger =
        Category.getInstance("em.jobs.dbclone");

    /**
     * Used by both the writer and the parser; the reading constructor creates its own object,
     * while the writing constructor uses the caller's object as given.
     */
    private ControlFileMaxInfo m_maxInfo;
    private Tag[]              m_fileTagList;
    private Tag[][]            m_fileAttrArrays;
    private ArrayList          m_newFiles;
    private StringBuffer       m_name = new StringBuffer();
    private String             m_status;

    public ControlFileHandler()
    {
        m_maxInfo = new ControlFileMaxInfo();
        m_newFiles = new ArrayList();

        String listName = "ControlFiles";
        // The columns are the name, the name again, and the status, with one type code per column
        // in the same order.
        String [] columnNames ={
                                   "NAME",
                                   "NAME",
                                   "STATUS"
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
    
    /**
     * Only the three header entries are skipped, so a list of four entries yields one control
     * file.
     */
    public ControlFileHandler(ControlFileMaxInfo maxInfo, ArrayList fileList)
    {
        if(maxInfo != null)
        {
            m_maxInfo = maxInfo;
        }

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
                
                // a missing status is written as "NULL" and read back as null
                if(file[2] ==  null)
                {
                    // The substitution is made in the caller's row array itself, which holds
                    // "NULL" afterwards.
                    file[2] = "NULL";
                }
                
                m_fileAttrArrays[i][0] = new Tag ("Status", file[2]);
                // The padding before the name is trimmed off again when the file is parsed.
                m_fileTagList[i] = new Tag ("Name", "\n\t\t\t" + file[0]);
                               
            }
        }
    }

    public void createElement(XMLDocument doc, XMLElement parent)
    {
        XMLElement root =
            (XMLElement)doc.createElement("ControlFiles");

        // Limits are written before any file entry, each as its own attr child of MaxInfo.
        XMLElement maxInfoRoot =
            (XMLElement)doc.createElement("MaxInfo");

        createOptionElem(doc, maxInfoRoot, m_maxInfo.maxDatafiles,
                         "maxDatafiles");
        createOptionElem(doc, maxInfoRoot, m_maxInfo.maxLogfiles,
                         "maxLogFiles");
        createOptionElem(doc, maxInfoRoot, m_maxInfo.maxLogmembers,
                         "maxLogMembers");
        // The maxArchlogs field is written under the key maxLogHistory, and startElement maps that
        // key back to the same field.
        createOptionElem(doc, maxInfoRoot, m_maxInfo.maxArchlogs,
                         "maxLogHistory");
        createOptionElem(doc, maxInfoRoot, m_maxInfo.maxInstances,
                         "maxInstances");
        createOptionElem(doc, maxInfoRoot, m_maxInfo.characterSet, 
                         "characterSet");                        
        root.appendChild(maxInfoRoot);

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
    
    /**
     * Builds one attr element from a single tag named after the option and holding its value,
     * applies it through the inherited setAttribute, and appends the element to the given parent.
     */
    private void createOptionElem(XMLDocument doc, XMLElement root,
                                  String attrValue, String attrName)
    {
        XMLElement attrElem =
            (XMLElement)doc.createElement("attr");

        Tag[] tag = new Tag[1];
        tag[0] = new Tag (attrName, attrValue);
        setAttribute(doc, attrElem, tag);
        root.appendChild(attrElem);    
    }

    public void startElement(String name, Attributes atts)
    {
        m_name.setLength(0);
        
        // For an attr element, the value of the first attribute names the limit and the value of
        // the second is stored in the matching field; an unrecognised name changes nothing.
        if(name.equalsIgnoreCase("attr"))
        {
            if(atts.getValue(0).equalsIgnoreCase("maxDatafiles"))
            {
                m_maxInfo.maxDatafiles = atts.getValue(1);
            }
            else if(atts.getValue(0).equalsIgnoreCase("maxLogFiles"))
            {
                m_maxInfo.maxLogfiles = atts.getValue(1);
            }
            else if(atts.getValue(0).equalsIgnoreCase("maxLogMembers"))
            {
                m_maxInfo.maxLogmembers = atts.getValue(1);
            }
            else if(atts.getValue(0).equalsIgnoreCase("maxLogHistory"))
            {
                m_maxInfo.maxArchlogs = atts.getValue(1);
            }
            else if(atts.getValue(0).equalsIgnoreCase("maxInstances"))
            {
                m_maxInfo.maxInstances = atts.getValue(1);
            }
            else if(atts.getValue(0).equalsIgnoreCase("characterSet"))
            {
                m_maxInfo.characterSet = atts.getValue(1);
            }
        }
        else if(name.equalsIgnoreCase("Name"))
        {
            // Only a Status attribute is taken; any other attribute on Name is ignored.
            for (int i=0; i < atts.getLength(); i++)
            {
                if (atts.getQName(i).equalsIgnoreCase("Status"))
                    m_status = atts.getValue(i);
                              
            }

        }
    }

    public void endElement(String name)
    {
        if (name.equalsIgnoreCase("Name")){
            String[] file = new String[3];
            // Trimmed, like the other handlers, so the newline and tab padding from the
            // writer is removed from the name.
            file[0] = m_name.toString().trim();
            
            
            // The placeholder is matched case-sensitively, unlike the element and attribute names,
            // which are matched ignoring case.
            if(m_status.equals("NULL"))
            {
                m_status = null;
            }
            
            file[1] = m_name.toString().trim();
            file[2] = m_status;
            
            m_newFiles.add(file);

        }
        // Status and text are cleared after every end tag, including attr and MaxInfo, so each row
        // starts empty.
        m_status = null;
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

    public ControlFileMaxInfo getMaxInfo()
    {
        return m_maxInfo;
    }
}
