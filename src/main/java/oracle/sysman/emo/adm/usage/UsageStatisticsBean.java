/*
 * Backs the feature usage statistics table with an AdminObject that delegates feature details,
 * statistics, message strings, the version flag and URL resolution to the owning UsageBean. One
 * data source feeds two UI views, an on-screen one and a printable one, and both are created
 * lazily. initialize clears the data source and the on-screen view, while each printable request
 * rebinds the printable view to whatever data source is current. Between calls, the two views can
 * therefore point at different instances.
 */
package oracle.sysman.emo.adm.usage;

import java.sql.Timestamp;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

public class UsageStatisticsBean extends AdminObject
{

    UsageBean                 m_usageBean           = null;
    String                    m_selectedPlan        = null;

    Vector                    m_previousFeatureUsageStatistics = null;

    Timestamp                 m_resetTime = null;

    private UsageStatisticsSQLGenerator   m_usageStatisticsSQLGenerator = null;
    /**
     * The single data source shared by both UI views; whichever getter needs it first creates it.
     */
    private UsageStatisticsTableDataSource    m_statisticsTableDataSource   = null;
    private UsageStatisticsTableUIDataSource  m_statisticsTableUIDataSource = null;
    private UsageStatisticsTableUIDataSource  m_printableStatisticsTableUIDataSource = null;

    public UsageStatisticsBean( UsageBean bean )
    {
        m_usageBean = bean;
    }

    public void initialize() throws AdminObjectException
    {
        if ( !isCreating())
        {
            super.initialize();
        }
        // The printable view is not cleared here, so it keeps its old data source until
        // getPrintableStatisticsTable rebinds it.
        m_statisticsTableDataSource = null;
        m_statisticsTableUIDataSource = null;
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
        int iniType = m_usageBean.getInitializationType();
        EMObjectInitializer initializer = null;

        //...type 0 selects the database initializer
        if(0 == iniType)
        {
            initializer = DBUsageStatisticsInitializer.getInstance();
        }

        return initializer;
    }

    public Vector getFeatureUsageStatistics()
    {
        return m_usageBean.getFeatureUsageStatistics();
    }

    public UsageStatisticsTableUIDataSource getStatisticsTable( )
    {
        if(m_statisticsTableUIDataSource == null )
        {
            // A new data source replaces any one made by getPrintableStatisticsTable. For example,
            // calling the printable getter first and then this one leaves the printable view on
            // the older source until its next call.
            m_statisticsTableDataSource   = new UsageStatisticsTableDataSource(this);
            m_statisticsTableUIDataSource = new UsageStatisticsTableUIDataSource(m_statisticsTableDataSource);
        }

        return m_statisticsTableUIDataSource;
    }
    public UsageStatisticsTableUIDataSource getPrintableStatisticsTable( )
    {
        if( null == m_printableStatisticsTableUIDataSource )
        {
          if( null == m_statisticsTableDataSource )
          {
            m_statisticsTableDataSource = new UsageStatisticsTableDataSource(this);
          }
            m_printableStatisticsTableUIDataSource = new UsageStatisticsTableUIDataSource(m_statisticsTableDataSource);
        }
          // Covers a data source that initialize cleared after the printable view already existed.
          if( null == m_statisticsTableDataSource ) m_statisticsTableDataSource = new UsageStatisticsTableDataSource(this);
          // Rebinding on every call keeps the printable view on the current data source, and the
          // row reset makes printing start at the first row.
          m_printableStatisticsTableUIDataSource.setTwoDDataSource(m_statisticsTableDataSource);
          m_printableStatisticsTableUIDataSource.setIndexOfFirstVisibleRow(0);
        return m_printableStatisticsTableUIDataSource;
    }

    public void setCurrentFeature(String featureName) {
        m_usageBean.setCurrentFeature(featureName);
    }

    public String getFeatureName(){
        return m_usageBean.getFeatureName();
    }
    public String getFeatureInfo(){
        return m_usageBean.getFeatureInfo();
    }
    public int getRowCount()
    {
        int rowCount = 0;
        // Calling this builds the on-screen view and the data source on first use.
        UsageStatisticsTableUIDataSource table = getStatisticsTable();
        if(null != table)
        {
            rowCount = table.getRowCount();
        }
        return rowCount;
    }
    public String getDescription()
    {
        return m_usageBean.getDescription();
    }
    public String getAuxCount()
    {
        return m_usageBean.getAuxCount();
    }
   public String getString(String MsgID)
   {
      return (m_usageBean.getString(MsgID));
   };

   public boolean    getDbVersionPre10(){
       return(m_usageBean.getDbVersionPre10());
   }

    public String resolveURLPrefix(String url)
    {
        String resolvedURL = null;

        // Returns null when there is no owning bean; the other delegating methods dereference it
        // without this check.
        if(m_usageBean != null)
        {
            resolvedURL = m_usageBean.resolveURLPrefix(url);
        }

        return resolvedURL;
    }

}
