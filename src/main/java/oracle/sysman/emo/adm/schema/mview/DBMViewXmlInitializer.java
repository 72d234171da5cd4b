/*
 * Reads the general settings of a materialized view from an XML description into an
 * MViewAttributes object. initialize checks the node, obtains a materialized view accessor for it
 * and passes that accessor to initializeGeneralAttributes. That method copies the query, rewrite,
 * master, refresh, caching, logging, parallel and rollback segment values field by field. Boolean
 * accessor results become fixed strings such as "yes"/"no", "Y"/"N" and "YES"/"NO". One lazily
 * created instance is shared, and it keeps no state between calls.
 */
package oracle.sysman.emo.adm.schema.mview;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLMViewAccessor;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;

public class DBMViewXmlInitializer extends EMObjectXmlInitializer
{
    private static DBMViewXmlInitializer s_instance = null;

    public static DBMViewXmlInitializer instance()
    {
        // Created on first use and then returned on every later call.
        if (s_instance == null)
        {
            s_instance = new DBMViewXmlInitializer();
        }

        return s_instance;
    }

    private DBMViewXmlInitializer()
    {
    }

    public void initialize(Attributes attributes, Node xml)
                    throws AdminObjectException
    {
        if (xml == null)
        {
            throw new AdminObjectException(
                        "Invalid (null) xml for MView initialization.");
        }

        XMLAccessor accessor = null;
        try
        {
            // 11: materialized view accessor type
            accessor = XMLAccessor.getXMLAccessorForType(
                        11, (XMLNode) xml);
        }
        catch (XMLAccessorException xae)
        {
            // The accessor's error message is kept in the text of the wrapping exception.
            throw new AdminObjectException("Invalid (null) MView Accessor: "
                        + xae.getMessage());
        }

        // The cast comes after the accessor is built, so an attributes object of the wrong type
        // fails only after the XML has been accepted.
        MViewAttributes mviewAttr = (MViewAttributes) attributes;

        initializeGeneralAttributes(mviewAttr, accessor);
    }

    private void initializeGeneralAttributes(MViewAttributes mvAttr,
                    XMLAccessor accessor) throws AdminObjectException
    {
        // set generic attributes for input schema object
        XMLMViewAccessor mvAcc = (XMLMViewAccessor) accessor;

        mvAttr.m_bQueryRewrite = mvAcc.getQueryRewrite();
        // if this is from existing table
        if ((mvAttr.m_bFromExistingTable = mvAcc.getOnPrebuiltTable()))
        {
            // Reduced precision is read only for a prebuilt table; otherwise the field keeps its
            // earlier value.
            mvAttr.m_bReducedPrecision = mvAcc.getIsReducedPrecision();
        }
        // Each call appends one MasterInfo, so initializing the same attributes twice leaves two
        // entries; a null owner, name or link is stored as an empty string.
        mvAttr.m_masterInfoList.add(new MasterInfo(checkForNull(mvAcc
                        .getMasterOwner()), checkForNull(mvAcc.getMasterName()),
                        checkForNull(mvAcc.getMasterLink())));
        mvAttr.m_bUpdatable = mvAcc.getUpdatable();
        mvAttr.m_sCacheOption = mvAcc.getIsCache() ? MViewAttributes.CACHE_OPTION_Y
                        : MViewAttributes.CACHE_OPTION_N;
        // Stores "yes" when the default parallel degree is used and "no" otherwise.
        mvAttr.m_sDefaultDegree = mvAcc.getParallelDegreeDefault() ? MViewAttributes.KEY_YES
                        : MViewAttributes.DONT_CREATE_DEFAULT_INDEX;
        mvAttr.m_sDegreeValue = mvAcc.getParallelDegree();
        mvAttr.m_sLoggingOption = mvAcc.getIsLogging() ? MViewAttributes.LOGGING_OPTION_YES
                        : MViewAttributes.LOGGING_OPTION_NO;
        // Stores "YES" or "NO", the same text the PARALLEL_OPTION constants hold.
        mvAttr.m_sParallelOption = mvAcc.getIsParallel() ? MViewAttributes.LOGGING_OPTION_YES
                        : MViewAttributes.LOGGING_OPTION_NO;
        mvAttr.m_sQueryText = mvAcc.getQuery();
        mvAttr.m_sRbSegLocal = checkForNull(mvAcc.getLocalRBS());
        // A default local rollback segment replaces the name read just above with "<Default>", the
        // same marker MViewAttributes starts m_selectedRbSeg with.
        if (mvAcc.getLocalRBSDefault())
        {
            mvAttr.m_sUseDefaultRS = MViewAttributes.KEY_YES;
            mvAttr.m_sRbSegLocal = "<Default>";
        }
        else
        {
            mvAttr.m_sUseDefaultRS = MViewAttributes.DONT_CREATE_DEFAULT_INDEX;
        }

        mvAttr.m_sRbSegMaster = checkForNull(mvAcc.getMasterRBS());
        // placeholder tablespace name
        mvAttr.m_sTablespaceName = "BogusFromViewXmlInitializer";

        mvAttr.m_sLastRefreshDate = mvAcc.getRefreshDate();
        mvAttr.m_sRefreshType = mvAcc.getRefreshType();
        mvAttr.m_sRefreshInterval = mvAcc.getRefreshInterval();
        mvAttr.m_sRefreshMethod = mvAcc.getRefreshMethod();
        // Without an index, m_indexName keeps its earlier value, which is "" for a newly built
        // MViewAttributes.
        if (mvAcc.getUsesIndex())
        {
            mvAttr.m_indexName = mvAcc.getIndexName();
            // the index name may be null
            if (mvAttr.m_indexName == null)
                mvAttr.m_indexName = "";
        }
    }

    // If null then return empty string
    private String checkForNull(String st)
    {
        return st == null ? "" : st;
    }
}
