/*
 * Builds the detail-page links for the cells of an index listing. When the clicked column is the
 * table-name column, the table's owner, name and type are read from the same row. The link then
 * points to the details page of the descriptor registered for that table type, with a cancel URL
 * back to the database object search. For any other column, links on LOB index names are
 * suppressed and the rest is left to DBObjectDescriptor. Column positions come from the
 * constructor and can be replaced later through the setters.
 */
package oracle.sysman.emo.adm;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class extends the DBObjectDescriptor class to override getUrlAt function.
 */
public class IndexDescriptor extends DBObjectDescriptor
{
    private static Logger s_log = Logger.getLogger(IndexDescriptor.class, null);
    /**
     * Column positions in the row data. At the default of -1, no real column index matches
     * m_tableNameIndex, so the table-link branch is never taken.
     */
    private int m_tableOwnerIndex = -1;
    private int m_tableNameIndex = -1;
    private int m_tableTypeIndex = -1;

    public IndexDescriptor(String id, String internalName, int internalId,
                           String className, String url,
                           String[] operationIds, DBObjectCommandHandler commandHandler,
                           DBObjectsMCWInfo mcw, int nameColumnIndex, int schemaColumnIndex,
                           int tableOwnerIndex, int tableNameIndex, int tableTypeIndex)
    {
        super(id, internalName, internalId, className, url, operationIds, commandHandler, mcw, nameColumnIndex,
              schemaColumnIndex);
        m_tableOwnerIndex = tableOwnerIndex;
        m_tableNameIndex = tableNameIndex;
        m_tableTypeIndex = tableTypeIndex;
    }

    /**
     * This method returns a URL to view object details.
     *
     * @param colIndex column index
     * @param rowIndex row index
     * @param uiDataSource DBObjectsTwoDUIDataSource
     *
     * @return a URL to view object details
     */
    @Override
    public String getUrlAt(int rowIndex, int colIndex, DBObjectsTwoDUIDataSource uiDataSource)
    {
        // The request supplies the context path for the cancel URL and the parameters that
        // ParamUtil.appendParams receives.
        HttpServletRequest request = ((DBObjectsDataSource) uiDataSource.getTwoDDataSource()).getPageInfo().getServletRequest();
        
        // Table-name cells link to the table itself rather than to the index, so owner, name and
        // type come from the table columns of this row.
        if (colIndex == m_tableNameIndex)
        {
            HashMap props = new HashMap();
            String sname = (String) uiDataSource.getDataAt(rowIndex, m_tableOwnerIndex);
            String oname = (String) uiDataSource.getDataAt(rowIndex, colIndex);
            String otype = (String) uiDataSource.getDataAt(rowIndex, m_tableTypeIndex);
            props.put("sname", sname);
            props.put("oname", oname);
            props.put("otype", otype);
            props.put("event", "view");
            String cancelUrl = null;
            // em2go requests get the em2go search page as their cancel target and all others get
            // the console search page. Both pass the names target, type, objectType and otype to
            // appendParams.
            if (EMServletUtil.isEm2goApp(((DBObjectsDataSource) uiDataSource.getTwoDDataSource()).getPageInfo().getServletRequest()))
                    cancelUrl = ParamUtil.appendParams(request.getContextPath() + "/console/database/em2go/databaseObjectsSearch?event=redisplay",
                                                                                                                   "target,type,objectType,otype",
                                                                                                                   request);
                else
                    cancelUrl = ParamUtil.appendParams(request.getContextPath() + "/console/database/databaseObjectsSearch?event=redisplay",
                               "target,type,objectType,otype", request);
            props.put("cancelURL", cancelUrl);
            // The descriptor is looked up by the row's table type. When no descriptor is
            // registered for that type, null is returned and the cell gets no link.
            DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor(otype);
            if (desc != null)
            {
                DBObjectsDataSource dataSource = (DBObjectsDataSource)uiDataSource.getTwoDDataSource();
                // Called with props before URLUtil.getURL builds the link, so whatever it adds to
                // props becomes part of the link.
                addPDBTargetAttributes(request, dataSource, rowIndex, props);
                return URLUtil.getURL(DBObjectDescriptors.getDescriptor(otype).getUrl(), props);
            }

            return null;

        }
        
        // LOB indexes do not have a details page.
        String indexType = (String)uiDataSource.getDataAt(rowIndex, getNameColumnIndex() + 1);
        if (indexType.equalsIgnoreCase("LOB") && colIndex == getNameColumnIndex()) {
            return null;
        }
        
        // Handles every column other than the table name, and the name column of non-LOB indexes.
        return super.getUrlAt(rowIndex, colIndex, uiDataSource);
        
    }

    /**
     * The setters replace the indexes given to the constructor, and later getUrlAt calls use the
     * new values.
     */
    public void setM_tableOwnerIndex(int m_tableOwnerIndex)
    {
        this.m_tableOwnerIndex = m_tableOwnerIndex;
    }

    public void setM_tableNameIndex(int m_tableNameIndex)
    {
        this.m_tableNameIndex = m_tableNameIndex;
    }

    public void setM_tableTypeIndex(int m_tableTypeIndex)
    {
        this.m_tableTypeIndex = m_tableTypeIndex;
    }

}
