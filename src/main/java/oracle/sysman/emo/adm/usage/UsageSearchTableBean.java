/*
 * Exposes the feature usage search results held by the owning UsageSearchBean as an AdminObject
 * that a results table can render. Search results, feature name, message strings and URL
 * resolution are delegated to that bean. The bean's initialization type picks the initializer, and
 * the shared UsageStatisticsSQLGenerator serves as the SQL generator. A data source and its UI
 * wrapper are built lazily over this object and are dropped by initialize, so the next table
 * request builds a fresh pair.
 */
package oracle.sysman.emo.adm.usage;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

public class UsageSearchTableBean extends AdminObject
{

    /**
     * The owning search bean. Only resolveURLPrefix checks it for null; the other delegating
     * methods dereference it directly.
     */
    UsageSearchBean m_usageSearchBean = null;
    private UsageStatisticsSQLGenerator   m_usageStatisticsSQLGenerator = null;
    private UsageSearchTableDataSource    m_searchDataSource   = null;
    private UsageSearchTableUIDataSource  m_searchUIDataSource = null;

    public UsageSearchTableBean( UsageSearchBean bean )
    {
        m_usageSearchBean = bean;
    }

    public void initialize() throws AdminObjectException
    {
        // The base initialization runs only for an existing object, not while one is being
        // created.
        if ( !isCreating())
        {
            super.initialize();
        }

        // Dropping the cached sources makes the next getSearchResultsTable call build a new pair
        // over this bean.
        m_searchDataSource = null;
        m_searchUIDataSource = null;
    }

    public EMObjectSQLGenerator getSQLGenerator()
    {
        String dbVersion = null;

        // ...cache the object
        if (null == m_usageStatisticsSQLGenerator)
        {
            m_usageStatisticsSQLGenerator = UsageStatisticsSQLGenerator.getInstance();
        }
        return m_usageStatisticsSQLGenerator;
    }

    public EMObjectInitializer getInitializer()
    {
        int iniType = m_usageSearchBean.getInitializationType();
        EMObjectInitializer initializer = null;

        //...type 0 selects the database initializer
        if(0 == iniType)
        {
            initializer = DBUsageStatisticsInitializer.getInstance();
        }

        // Any initialization type other than 0 leaves the result null.
        return initializer;
    }

    public Vector getFeatureUsageSearchResults()
    {
        return m_usageSearchBean.getFeatureUsageSearchResults();
    }

    public void setTableData(Vector tableData)
    {
        // Until getSearchResultsTable has built the sources, the new data is not stored anywhere.
        if(null != m_searchDataSource)
        {
            m_searchDataSource.setTableData(tableData);
        }

        if( null != m_searchUIDataSource )
        {
            // Paging goes back to the first row so that a new result set is not shown from an
            // earlier offset.
            m_searchUIDataSource.setIndexOfFirstVisibleRow(0);
        }
    }

    public UsageSearchTableUIDataSource getSearchResultsTable()
    {
        if(m_searchUIDataSource == null)
        {
            m_searchDataSource = new UsageSearchTableDataSource(this);
            // The UI source wraps this data source, and setTableData later writes into the same
            // instance.
            m_searchUIDataSource = new UsageSearchTableUIDataSource(m_searchDataSource);
        }

        return m_searchUIDataSource;
    }

    public String getFeatureName(){
        return m_usageSearchBean.getFeatureName();
    }

    public int getRowCount()
    {
        int rowCount = 0;
        // Calling this builds the table sources on first use, because getSearchResultsTable
        // creates them lazily.
        UsageSearchTableUIDataSource table = getSearchResultsTable();
        if(null != table)
        {
            rowCount = table.getRowCount();
        }
        return rowCount;
    }

    public String getString(String MsgID)
    {
      return (m_usageSearchBean.getString(MsgID));
    }

    public String resolveURLPrefix(String url)
    {
        String resolvedURL = null;

        if(m_usageSearchBean != null)
        {
            resolvedURL = m_usageSearchBean.resolveURLPrefix(url);
        }

        return resolvedURL;
    }

}
