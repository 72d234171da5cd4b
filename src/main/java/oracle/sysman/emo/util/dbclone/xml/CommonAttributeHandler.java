/*
 * Converts a CommonAttributes value to XML and back. createElement writes a CommonAttributes
 * element under a given parent, with one attr child for each of the 24 settings. When parsing,
 * startElement receives parse events and copies each recognised attr value into the same m_attr
 * object, and getAttributes then returns it. The two directions share m_attr: the writer reads its
 * fields, and the reader overwrites them in place.
 */
package oracle.sysman.emo.util.dbclone.xml;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;

/**
 * Handles common attributes.
 */
public class CommonAttributeHandler extends ElementHandler
{
    /** Logger component */
    private static final Category m_logger =
        Category.getInstance("em.jobs.dbclone");

    /**
     * Stays null when the constructor is given null, and then every other method throws.
     */
    private CommonAttributes m_attr;

    /**
     * Starts from a new, empty CommonAttributes, which suits parsing: each startElement call fills
     * in one field.
     */
    public CommonAttributeHandler()
    {
        m_attr = new CommonAttributes();
    }
    
    public CommonAttributeHandler(CommonAttributes attr)
    {
        if(attr != null)
        {
            // Only the reference is stored, so parsing through this handler changes the caller's
            // own object, and later changes by the caller show up in the next createElement.
            m_attr = attr;
        }
    }
    
    public void createElement(XMLDocument doc, XMLElement parent)
    {
        // A new element is built on each call, so calling createElement twice on one parent
        // appends two CommonAttributes elements.
        XMLElement root =
            (XMLElement)doc.createElement("CommonAttributes");

        // The element and attribute names here must match the keys tested in startElement, or a
        // value is written but never read back.
        createOptionElem(doc, root, m_attr.osName, "OS_name");
        createOptionElem(doc, root, m_attr.osVersion, "OS_version");
        createOptionElem(doc, root, m_attr.os, "OS");
        createOptionElem(doc, root, m_attr.hostName, "host_name");
        createOptionElem(doc, root, m_attr.oracleHome, "oracle_home");
        createOptionElem(doc, root, m_attr.oracleSid, "oracle_sid");
        createOptionElem(doc, root, m_attr.dbVersion, "DB_version");
        createOptionElem(doc, root, m_attr.archLogMode, "archivelog_mode");
        createOptionElem(doc, root, m_attr.maxLogSequence, "max_log_sequence");
        createOptionElem(doc, root, m_attr.initFile, "init_file");
        createOptionElem(doc, root, m_attr.spFile, "sp_file");
        createOptionElem(doc, root, m_attr.tempSpace, "temp_space_MB");
        createOptionElem(doc, root, m_attr.totalSpace, "total_space_MB");
        createOptionElem(doc, root, m_attr.dbName, "DB_name");
        createOptionElem(doc, root, m_attr.dbID, "DB_ID");
        createOptionElem(doc, root, m_attr.backupType, "backup_type");
        createOptionElem(doc, root, m_attr.passwordFile, "password_file");
        createOptionElem(doc, root, m_attr.maxStamp, "max_stamp");
        createOptionElem(doc, root, m_attr.flashback, "flashback");
        createOptionElem(doc, root, m_attr.memory_target, "memory_target");
        createOptionElem(doc, root, m_attr.sga_target, "sga_target");
        createOptionElem(doc, root, m_attr.shared_pool_size, "shared_pool_size");
        createOptionElem(doc, root, m_attr.sga_max_size, "sga_max_size");
        // Each setting is written as a separate child, in the order of these calls; the reader
        // does not depend on that order, because it matches children by key.
        createOptionElem(doc, root, m_attr.pga_aggregate_target, "pga_aggregate_target");

        // The element is attached only after all children are added, so the parent never gets a
        // partial block if a call above throws.
        parent.appendChild(root);
    }

    /**
     * Writes one attr element for a single setting, with two attributes: name holds attrName and
     * value the setting's value (see setAttribute), which startElement reads back by position.
     */
    private void createOptionElem(XMLDocument doc, XMLElement root,
                                  String attrValue, String attrName)
    {
        XMLElement attrElem =
            (XMLElement)doc.createElement("attr");

        // setAttribute takes an array of tags; here it always holds one, so each attr element
        // carries exactly the name/value pair.
        Tag[] tag = new Tag[1];
        tag[0] = new Tag (attrName, attrValue);
        setAttribute(doc, attrElem, tag);
        root.appendChild(attrElem);
    }
    
    /**
     * Reads attributes by position, not by name: index 0 must be the setting key and index 1 its
     * value. An attr element without attributes throws here.
     */
    public void startElement(String name, Attributes atts)
    {
        // The element-name test is case-sensitive, unlike the key test below. An element spelled
        // Attr, or the CommonAttributes wrapper itself, falls through and changes nothing.
        if(name.equals("attr"))
        {
            // Keys are matched ignoring case; an unknown key is skipped, so that field keeps its
            // earlier value.
            if(atts.getValue(0).equalsIgnoreCase("OS_name"))
            {
                // Under the SAX Attributes contract, getValue(1) returns null when there is no
                // second attribute. An attr holding only a key therefore sets the field to null
                // rather than leaving it unchanged. If the same key appears twice, the later value
                // wins.
                m_attr.osName = atts.getValue(1);
            }
            else if(atts.getValue(0).equalsIgnoreCase("OS_version"))
            {
                m_attr.osVersion = atts.getValue(1);
            }
            else if(atts.getValue(0).equalsIgnoreCase("OS"))
            {
                m_attr.os = atts.getValue(1);
            }
            else if(atts.getValue(0).equalsIgnoreCase("host_name"))
            {
                m_attr.hostName = atts.getValue(1);
            }
            else if(atts.getValue(0).equalsIgnoreCase("oracle_home"))
            {
                m_attr.oracleHome = atts.getValue(1);
            }
            else if(atts.getValue(0).equalsIgnoreCase("oracle_sid"))
            {
                m_attr.oracleSid = atts.getValue(1);
            }
            else if(atts.getValue(0).equalsIgnoreCase("DB_version"))
            {
                m_attr.dbVersion = atts.getValue(1);
            }
            else if(atts.getValue(0).equalsIgnoreCase("archivelog_mode"))
            {
                m_attr.archLogMode = atts.getValue(1);
            }
            else if(atts.getValue(0).equalsIgnoreCase("max_log_sequence"))
            {
                m_attr.maxLogSequence = atts.getValue(1);
            }
            else if(atts.getValue(0).equalsIgnoreCase("init_file"))
            {
                // Each branch writes only its own field, so a document that lacks a key leaves
                // that field as it was. This is the CommonAttributes default, or the caller's
                // value when the second constructor was used.
                m_attr.initFile= atts.getValue(1);
            }
            else if(atts.getValue(0).equalsIgnoreCase("sp_file"))
            {
                m_attr.spFile = atts.getValue(1);
            }
            else if(atts.getValue(0).equalsIgnoreCase("temp_space_MB"))
            {
                m_attr.tempSpace = atts.getValue(1);
            }
            else if(atts.getValue(0).equalsIgnoreCase("total_space_MB"))
            {
                m_attr.totalSpace = atts.getValue(1);
            }
            else if(atts.getValue(0).equalsIgnoreCase("DB_name"))
            {
                m_attr.dbName = atts.getValue(1);
            }
            else if(atts.getValue(0).equalsIgnoreCase("DB_ID"))
            {
                m_attr.dbID = atts.getValue(1);
            }
            else if(atts.getValue(0).equalsIgnoreCase("backup_type"))
            {
                m_attr.backupType = atts.getValue(1);
            }
            else if(atts.getValue(0).equalsIgnoreCase("password_file"))
            {
                m_attr.passwordFile = atts.getValue(1);
            }
            else if(atts.getValue(0).equalsIgnoreCase("max_stamp"))
            {
                m_attr.maxStamp= atts.getValue(1);
            }
            else if(atts.getValue(0).equalsIgnoreCase("flashback"))
            {
                m_attr.flashback = atts.getValue(1);
            }
            else if(atts.getValue(0).equalsIgnoreCase("memory_target"))
            {
                // These keys are lower-case words joined by underscores, matching the written
                // names in createElement. With the case-insensitive test, a key written as
                // MEMORY_TARGET also lands here.
                m_attr.memory_target = atts.getValue(1);
            }
            else if(atts.getValue(0).equalsIgnoreCase("sga_target"))
            {
                m_attr.sga_target = atts.getValue(1);
            }
            else if(atts.getValue(0).equalsIgnoreCase("shared_pool_size"))
            {
                m_attr.shared_pool_size = atts.getValue(1);
            }
            else if(atts.getValue(0).equalsIgnoreCase("sga_max_size"))
            {
                m_attr.sga_max_size = atts.getValue(1);
            }
            else if(atts.getValue(0).equalsIgnoreCase("pga_aggregate_target"))
            {
                m_attr.pga_aggregate_target = atts.getValue(1);
            }
        }
    }

    /**
     * All data arrives in attributes, so end tags and text need no handling.
     */
    public void endElement(String name)
    {

    }

    /**
     * Whitespace and any text between attr elements are dropped, which is correct because every
     * value travels in an attribute.
     */
    public void characters(char[] cbuf, int start, int len)
    {

    }

    /**
     * The result is typed Object, so the caller must cast it to CommonAttributes. It returns the
     * same instance this handler fills, not a snapshot.
     */
    public Object getAttributes()
    {
        return m_attr;
    }
}
