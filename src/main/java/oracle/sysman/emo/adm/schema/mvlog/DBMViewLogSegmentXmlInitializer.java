/*
 * Fills the segment attributes of a materialized view log's table from an XML node rather than
 * from the dictionary. initialize turns the node into a segment accessor and hands it, with the
 * log's existing SchemaObjectSegmentAttributes, to the shared table-segment routine in
 * DBMViewTableSegmentXmlInitializer. A null node, an accessor that cannot be created, or missing
 * segment attributes each end in AdminObjectException.
 */
package oracle.sysman.emo.adm.schema.mvlog;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLSegmentAccessor;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;
import oracle.sysman.emo.adm.schema.mview.DBMViewTableSegmentXmlInitializer;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;

public class DBMViewLogSegmentXmlInitializer extends EMObjectXmlInitializer
{
    private static DBMViewLogSegmentXmlInitializer s_instance = null;

    /**
     * Get the singleton instance of the initializer
     *
     * @return The instance
     */

    public static DBMViewLogSegmentXmlInitializer instance()
    {
        if (s_instance == null)
        {
            s_instance = new DBMViewLogSegmentXmlInitializer();
        }
        return s_instance;
    }

    /**
     * The private constructor leaves instance() as the only way to get an object, created on first
     * call and reused afterwards.
     */
    private DBMViewLogSegmentXmlInitializer()
    {}

    public void initialize(Attributes attributes, Node xml) throws AdminObjectException
    {
        if (xml == null)
            throw new AdminObjectException("Invalid (null) xml for table initialization.");

        XMLAccessor accessor = null;
        try
        {
            accessor = XMLAccessor.getXMLAccessorForType(101, (XMLNode)xml);
        } catch ( XMLAccessorException xae )
        {
            throw new AdminObjectException("Invalid (null) MView Log Table Segment Accessor: " + xae.getMessage());
        }

        MViewLogAttributes mvLogAttr = (MViewLogAttributes)attributes;
        // The cast requires the accessor returned for this type code to be a segment accessor.
        XMLSegmentAccessor tabSegAccessor = (XMLSegmentAccessor)accessor;
        SchemaObjectSegmentAttributes current = mvLogAttr.getSegmentAttributes();

        // Segment attributes must already exist on the log attributes; this code fills them but
        // never creates them.
        if (current == null)
            throw new AdminObjectException("Null segment attributes in DBMViewLogTableSegmentXmlInitializer.");

        DBMViewTableSegmentXmlInitializer.initSegmentAttributes(current, tabSegAccessor);
    }
}
