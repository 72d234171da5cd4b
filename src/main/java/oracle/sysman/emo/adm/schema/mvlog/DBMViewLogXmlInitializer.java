/*
 * Loads a materialized view log's attributes from an XML description instead of the data
 * dictionary. initialize(Attributes, Node) wraps the node in an accessor and passes it to
 * initialize(Attributes, XMLAccessor). That method sets the original name and schema, then copies
 * the general, basic and filter-column values. Unlike the JDBC path, it builds no available-column
 * list and no primary key flag, and it sets the cache flag to false.
 */
package oracle.sysman.emo.adm.schema.mvlog;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLMViewLogAccessor;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;

/**
 * Xml initialization for mv log.
 *
 */
public class DBMViewLogXmlInitializer extends EMObjectXmlInitializer
{
    private static DBMViewLogXmlInitializer s_instance = null;

    /**
     * Creates the instance on first call and reuses it; the private constructor leaves this as the
     * only way in.
     */
    public static DBMViewLogXmlInitializer instance()
    {
        if (s_instance == null)
            s_instance = new DBMViewLogXmlInitializer();
        return s_instance;
    }

    private DBMViewLogXmlInitializer()
    {
    }

    public void initialize(Attributes attributes, Node xml)throws AdminObjectException
    {
        // A null node is rejected before any accessor is built.
        if (xml == null)
            throw new AdminObjectException("Invalid (null) xml for mvlog initialization.");

        MViewLogAttributes mvAttr = (MViewLogAttributes)attributes;

        XMLAccessor accessor = null;
        try
        {
            accessor = XMLAccessor.getXMLAccessorForType(12, (XMLNode)xml);
        } catch ( XMLAccessorException xae )
        {
            throw new AdminObjectException("Invalid (null) MView Log Accessor: " + xae.getMessage());
        }
        this.initialize(attributes, accessor);
    }

    /**
     * Can be called directly with an accessor obtained elsewhere; the cast requires an
     * XMLMViewLogAccessor.
     */
    public void initialize(Attributes attribute, XMLAccessor accessor) throws AdminObjectException
    {
        MViewLogAttributes attr     = (MViewLogAttributes)attribute;
        XMLMViewLogAccessor mvlAccessor = (XMLMViewLogAccessor)accessor;

        // Setting the original name and schema here gives DBMViewLogSegmentInitializer the owner
        // and table name it queries by.
        attr.setOrigObjName(mvlAccessor.getName());
        attr.setSchemaName(mvlAccessor.getSchema());
        this.initializeGeneralAttributes(attr, mvlAccessor);
        this.initializeBasicAttributes(attr, mvlAccessor);
        this.initializeFilterColumnsAttributes(attr, mvlAccessor);
    }

    protected void initializeBasicAttributes(MViewLogAttributes mvlAttr, XMLMViewLogAccessor mvlAccessor) throws AdminObjectException
    {
        mvlAttr.m_onTableName      = mvlAccessor.getOnTableName();
        mvlAttr.m_bUseRowID        = mvlAccessor.getUseRowID();
        mvlAttr.m_bUsePrimaryKey   = mvlAccessor.getUsePrimaryKey();
        mvlAttr.m_bUseSequenceValue = mvlAccessor.getUseSequenceValue();
        // All five flags are copied as given, with no database version check unlike the dictionary
        // path.
        mvlAttr.m_bUseNewValue     = mvlAccessor.getUseNewValue();
    }

    protected void initializeGeneralAttributes(MViewLogAttributes mvlAttr, XMLMViewLogAccessor mvlAccessor)
    {
        String degree = mvlAccessor.getDegreeStr();

        // A missing degree is treated like "1", meaning not parallel; "DEFAULT" stores -1 as the
        // degree and "8" stores 8.
        if (null == degree || degree.equals("1"))
            mvlAttr.m_bParallel = false;
        else
        {
            mvlAttr.m_bParallel = true;
            if (degree.equals("DEFAULT"))
            {
                mvlAttr.m_bDefaultDegree = true;
                mvlAttr.m_degree = -1;
            } else
            {
                mvlAttr.m_bDefaultDegree = false;
                mvlAttr.m_degree = Integer.parseInt(degree);
            }
        }
        // Cache is not read from the XML; the flag is reset to false on every call.
        mvlAttr.m_bCache = false;

    }

    protected void initializeFilterColumnsAttributes(MViewLogAttributes mvlAttr, XMLMViewLogAccessor mvlAccessor)
    {
        String [] filterColumns = mvlAccessor.getFilterColumns();

        // Cleared first; null entries are skipped, and a null or empty array leaves the list
        // empty.
        mvlAttr.m_filterColumns.removeAllElements();

        if (filterColumns != null && filterColumns.length > 0)
        {
            for (int i = 0; i < filterColumns.length; i++)
            {
                String col = filterColumns[i];
                if (col != null)
                    mvlAttr.m_filterColumns.addElement(col);
            }
        }
    }

}
