package oracle.sysman.emo.adm.usage;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rsc.usage.DBFeatureUsageMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

/**
 * Backing bean for the database feature usage search and drilldown pages. Search criteria and
 * results live in the current UsageAttributes, and the selected row lives in
 * m_currentDrilldownAttributes.
 */
public class UsageSearchBean extends DBObject
{
    /**
     * Created lazily by getSQLGenerator(), which also fixes its locale at that point.
     */
    private UsageSQLGenerator m_usageSQLGenerator = null;
    /**
     * Created lazily by getUsageSearchTableBean(), which is given this bean as its owner.
     */
    private UsageSearchTableBean m_usageSearchTableBean = null;
    /**
     * Holds the row chosen for the drilldown page. It stays null until one of the two setters
     * finds a row, and the drilldown getters below require it to be non-null.
     */
    private UsageSearchAttributes m_currentDrilldownAttributes = null;
    /**
     * Used by every repository query in this class. If it is null, setDrillDownInitInfo does
     * nothing, and this class never closes it.
     */
    private OracleConnection m_repConn = null;

    public UsageSearchBean()
    {
        // Both attribute sets start as empty UsageAttributes, so the casts in the getters and
        // setters succeed before any search has run.
        setCurrentAttributes(new UsageAttributes());
        setOriginalAttributes(new UsageAttributes());
    }

    /*
     * Loads the drilldown attributes of the given feature from the repository.
     * 
     */
    public void setDrillDownInitInfo(String target, String type,
            String fName, String dbid, String dbver)
    {
        // All five keys and the connection must be present. Otherwise the method returns without
        // touching the previous drilldown selection.
        if (m_repConn != null && target != null && type != null
                && fName != null && dbid != null && dbver != null)
        {
            // create drilldown attribute and set primary key keys to that bean
            m_currentDrilldownAttributes = new UsageSearchAttributes();

            // The key fields are set before dbid is parsed. A non-numeric dbid therefore leaves a
            // new selection that has only these keys, with no detail columns filled in.
            m_currentDrilldownAttributes.database = target;
            m_currentDrilldownAttributes.target_type = type;
            m_currentDrilldownAttributes.name = fName;
            m_currentDrilldownAttributes.version = dbver;
            try
            {
                // Long.parseLong rejects null, empty, decimal or out-of-range text, for example
                // "12.0" or any value above 9223372036854775807.
                m_currentDrilldownAttributes.dbid = Long.parseLong(dbid);

            } catch (NumberFormatException nfe)
            {
                // currently needed details not set
                return;
            }

            //get the data
            //get the Drilldown Attributes

            PreparedStatement stmt = null;
            ResultSet rs = null;

            try
            {
                // The select list order must match the i++ reads below. next_sample_date is
                // derived in SQL as last_sample_date plus 7 days, so a last sample on day 1 shows
                // a next sample on day 8.
                String sql = "select host, description, detected_usages, total_samples, currently_used, first_usage_date, last_usage_date, last_sample_date, last_sample_period, instance_name,(last_sample_date + 7) next_sample_date, aux_count from "
                        + "mgmt$db_featureusage"
                        + " where database_name = ? and target_type = ? and name = ? and dbid = ? and version = ?";

                //get the feature usage details
                stmt = m_repConn.prepareStatement(sql);
                // The bind order follows the five placeholders in the where clause: database,
                // target type, name, dbid, version.
                stmt.setString(1, m_currentDrilldownAttributes.database); //target
                stmt.setString(2, m_currentDrilldownAttributes.target_type); // target_type
                stmt.setString(3, m_currentDrilldownAttributes.name); //fname
                stmt.setLong(4, m_currentDrilldownAttributes.dbid); //dbid
                stmt.setString(5, m_currentDrilldownAttributes.version); //version

                //set the details
                rs = stmt.executeQuery();

                // Only the first matching row is read. If there is no row, the selection keeps
                // only its key fields and the detail fields keep their defaults.
                if (rs.next())
                {
                    // This column index advances once per read. Adding or reordering a select
                    // column means changing the reads in the same order.
                    int i = 1;

                    m_currentDrilldownAttributes.hostname = rs
                            .getString(i++);
                    m_currentDrilldownAttributes.description = rs
                            .getString(i++);
                    m_currentDrilldownAttributes.detected_usages = rs
                            .getLong(i++);
                    m_currentDrilldownAttributes.total_samples = rs
                            .getLong(i++);
                    m_currentDrilldownAttributes.currently_used = rs
                            .getString(i++);
                    m_currentDrilldownAttributes.first_usage_date = rs
                            .getString(i++);
                    m_currentDrilldownAttributes.last_usage_date = rs
                            .getString(i++);
                    m_currentDrilldownAttributes.last_sample_date = rs
                            .getString(i++);
                    m_currentDrilldownAttributes.last_sample_period = rs
                            .getString(i++);

                    m_currentDrilldownAttributes.instance_name = rs
                            .getString(i++);
                    m_currentDrilldownAttributes.next_sample_date = rs
                            .getString(i++);

                    m_currentDrilldownAttributes.aux_count = rs
                            .getString(i++);

                }
            } catch (SQLException e)
            {
                // A query failure is only printed. The caller still gets the partially filled
                // selection.
                e.printStackTrace();
            } finally
            {
                // This runs on every path, including the SQLException path, so the statement and
                // result set are always released.
                JDBCUtil.close(stmt, rs);
            }
        }
    }

    /**
     * 
     * This method initializes this object's data and the search table bean
     * 
     * @throws AdminObjectException if the initialization of any of the containers fails
     * 
     */
    @Override
    public void initializeAll() throws AdminObjectException
    {
        // initialize this objects data
        this.initialize();
        //initialize the search table objects
        UsageSearchTableBean usageSearchTableBean = this
                .getUsageSearchTableBean();
        // getUsageSearchTableBean() already initializes a newly created table bean, so on the
        // first call this initializes it a second time.
        usageSearchTableBean.initialize();
    }

    /**
     * This method will initialize this objects data.
     * @throws AdminObjectException 
     * 
     **/
    @Override
    public void initialize() throws AdminObjectException
    {
        // The superclass initialization runs before the current attributes are read.
        super.initialize();

        UsageAttributes attr = (UsageAttributes) getCurrentAttributes();

        DBSearchInitializer initializer = (DBSearchInitializer) getInitializer();
    }

    /**
    * setRepConnection
    * 
    * This sets the repository connection
    * 
    * @param repConn OracleConnection
    * 
    **/
    public void setRepConnection(OracleConnection repConn)
    {
        // The connection is only stored. Helpers built later receive this same reference.
        this.m_repConn = repConn;
    }

    /**
    * getString 
    * 
    * This method gets the logged in users resource bundle and
    * gets the string from it
    * 
    * @param MsgID String key to get the correct string
    * 
    **/
    public String getString(String MsgID)
    {
        // The key must exist in the DBFeatureUsageMsg bundle for the current locale or its
        // fallbacks. Otherwise ResourceBundle throws MissingResourceException.
        return getBundle().getString(MsgID);
    }

    /**
    * getBundle 
    * 
    * This method gets the DBFeatureUsageMsg resource bundle given a
    * locale
    * 
    * @return ResourceBundle 
    * 
    **/
    private ResourceBundle getBundle()
    {
        // get the correct resource bundle
        ResourceBundle rb = ResourceBundle.getBundle(DBFeatureUsageMsg.class
                .getName(), getLocale());
        // The bundle is looked up on every call, so a locale change is picked up on the next
        // string.
        return rb;
    }

    /**
    * refreshCurrentAttributes 
    * 
    * This method returns the data store of the current attributes.
    * 
    **/
    private UsageAttributes refreshCurrentAttributes()
    {
        // No reload happens here. This simply returns the current attributes cast to
        // UsageAttributes.
        return (UsageAttributes) this
                .getCurrentAttributes();
    }

    /**
    * getUsageSearchTableBean 
    * 
    * This method returns the search result table bean, creating it if needed
    * 
    * @return UsageSearchTableBean 
    * 
    **/
    public UsageSearchTableBean getUsageSearchTableBean()
    {
        // The bean is cached only once it has been initialized. Later calls return the same instance.
        if (null == m_usageSearchTableBean)
        {
            UsageSearchTableBean bean = null;
            try
            {
                // The field is assigned only after initialize() succeeds. If initialize() throws,
                // the bean is returned without being cached, so a later call tries again.
                bean = new UsageSearchTableBean(this);
                bean.initialize();
                m_usageSearchTableBean = bean;
            } catch (AdminObjectException aoe)
            {
                aoe.printStackTrace();
                return bean;
            }
        }
        return m_usageSearchTableBean;
    }

    /**
    * getSearchResultsTable 
    * 
    * This method returns the search results table of the search table bean
    * 
    * @return UsageSearchTableUIDataSource 
    * 
    **/
    public UsageSearchTableUIDataSource getSearchResultsTable()
    {
        UsageSearchTableBean bean = getUsageSearchTableBean();
        // This depends on getUsageSearchTableBean() returning non-null, which holds unless the
        // UsageSearchTableBean constructor throws.
        return bean.getSearchResultsTable();
    }

    /**
    * getSQLGenerator 
    * 
    * This method gets the SQL generator for this bean
    * 
    * @return UsageSQLGenerator m_usageSQLGenerator
    * 
    **/
    @Override
    public EMObjectSQLGenerator getSQLGenerator()
    {
        String dbVersion = null;
        // If it is null, then create it
        if (null == m_usageSQLGenerator)
        {
            m_usageSQLGenerator = UsageSQLGenerator.getInstance();
        }
        // The shared generator holds the locale per thread, so it is set again on every call,
        // for the thread that serves this bean's request.
        m_usageSQLGenerator.setLocale(this.getLocale());
        return m_usageSQLGenerator;
    }

    /**
    * getInitializer 
    * 
    * This method gets the initializer object for this bean
    * 
    * @return EMObjectInitializer the object that initializes this bean
    * 
    **/
    @Override
    public EMObjectInitializer getInitializer()
    {
        // Get initialization type
        EMObjectInitializer initializer = null;
        int iniType = this.getInitializationType();

        // Only initialization type 0 gets an initializer. Any other type returns null.
        if (0 == iniType)
        {
            initializer = DBSearchInitializer.getInstance();
        }
        return initializer;
    }

    /*
     * This method can be used to determine whether or not
     * the search resulted in none found
     */
    public boolean getNoSearchResults()
    {
        Vector searchResults = this.getFeatureUsageSearchResults();
        // This reads the current search results vector, which must be non-null. A vector with size
        // 0 means nothing was found.
        return ((0 == searchResults.size()) ? true
                : false);
    }

    /*
     * These track member manipulation and the actual 
     * data storage object
     */

    public Vector getFeatureUsageSearchResults()
    {
        UsageAttributes attr = refreshCurrentAttributes();
        // This is the vector last stored by refreshFeatureUsageSearchResults, or whatever
        // UsageAttributes starts with.
        return attr.featureUsageSearchResults;
    }

    /**
     ** This method gets the high water marks of the current attributes
     **/
    public Vector getHighWaterMarks()
    {
        UsageAttributes attr = refreshCurrentAttributes();
        return attr.highWaterMarks;
    }

    /**
     ** This method sets the high water marks of the current attributes
     **/
    public void setHighWaterMarks(Vector highWaterMarks)
    {
        UsageAttributes attr = refreshCurrentAttributes();
        attr.highWaterMarks = highWaterMarks;
    }

    /**
    * refreshFeatureUsageStatistics 
    * 
    * This method gets the actual table records only for the Database Feature Search
    * 
    **/
    private void refreshFeatureUsageStatistics(UsageAttributes attr)
    {
        // With null input, a fresh UsageAttributes is filled and then becomes the current
        // attributes.
        if (null == attr)
        {
            attr = new UsageAttributes();
        }
        UsageSQLGenerator sqlGen = (UsageSQLGenerator) this
                .getSQLGenerator();
        // This uses the unfiltered search SQL, with no criteria from this bean, so the statistics
        // cover every feature row.
        String sql = sqlGen.getSearchSQL();
        UsageSQLFeatureUsageSearchHelper sqlHelper = new UsageSQLFeatureUsageSearchHelper(
                m_repConn);
        attr.featureUsageStatistics = (Vector) sqlHelper
                .executeQuery(sql, null);
        // The statistics must be stored in the current attributes, because
        // setCurrentDrilldownAttributes later searches them there.
        setCurrentAttributes(attr);
    }

    /**
    * refreshFeatureUsageSearchResults 
    * 
    * This method gets the actual table records only for the Database Feature Search
    * 
    **/
    public void refreshFeatureUsageSearchResults()
    {
        UsageAttributes attr = (UsageAttributes)this.getCurrentAttributes();

        if (null == attr)
        {
            attr = new UsageAttributes();
        }
        // The full statistics load only when absent or empty. After that they are reused, and
        // later searches rerun only the filtered query.
        if (null == attr.featureUsageStatistics
                || attr.featureUsageStatistics.isEmpty())
        {
            this.refreshFeatureUsageStatistics(attr);
        }
        //Set the search results based on the search criteria
        UsageSQLGenerator sqlGen = (UsageSQLGenerator) this
                .getSQLGenerator();
        // This SQL is built from the criteria held by this bean, so every operator and text setter
        // must be called before this method.
        String sql = sqlGen.getSearchSQL(this);
        UsageSQLFeatureUsageSearchHelper sqlHelper = new UsageSQLFeatureUsageSearchHelper(
                m_repConn);
        attr.featureUsageSearchResults = (Vector) sqlHelper.executeQuery(
                sql, null);
        // The results are stored before the table is filled, so getFeatureUsageSearchResults and
        // the table show the same vector.
        this.setCurrentAttributes(attr);
        // Finally set the search result table's table data
        UsageSearchTableBean bean = getUsageSearchTableBean();
        // The table bean shows exactly the vector just stored. CSV export reads from that table.
        bean.setTableData(attr.featureUsageSearchResults);
    }

    /**
    * setCurrentDrilldownAttributes 
    * 
    * This method sets the current drilldown attributes based on the link that was 
    * clicked in a table
    * 
    * @param target String the database name
    * @param target_type String the type of the target
    * @param featureName String the name of the database feature
    * 
    **/
    public void setCurrentDrilldownAttributes(String target, String target_type,
            String featureName)
    {
        // The old selection is cleared first, so a failed lookup leaves no selection rather than
        // the previous row.
        m_currentDrilldownAttributes = null;

        // Get the data from the table
        Vector usageStatistics = null;
        UsageAttributes currentAttributes = (UsageAttributes) this
                .getCurrentAttributes();
        if (null != currentAttributes)
        {
            // The drilldown is chosen from the full statistics, not from the filtered results. A
            // row hidden by the filter can still be selected.
            usageStatistics = currentAttributes.featureUsageStatistics;
        }

        // iterate through the vector of Entities
        if (null == usageStatistics || usageStatistics.isEmpty())
        {
            return;
        }
        Enumeration e = usageStatistics.elements();
        while (e.hasMoreElements())
        {
            UsageSearchAttributes item = (UsageSearchAttributes) e
                    .nextElement();
            // The match is on database, target type and feature name together, and the first match
            // wins. Each item must have non-null values in these three fields.
            if (item.database.equals(target) && item.target_type.equals(target_type) && item.name.equals(featureName))
            {
                // This is a clone, so changes to the selection do not alter the cached statistics
                // row.
                m_currentDrilldownAttributes = (UsageSearchAttributes) item.clone();
                break;
            }
        }

    }

    private void populateDrillDownAttributesFromRepos()
    {

    }

    /**
    * getHeader 
    * 
    * This method gets the header text for the search results page
    * 
    * @return The header text
    * 
    **/
    @Override
    public String getHeader()
    {
        // This is the localized title shown above the search results.
        return getString("DB_FEATURE_USAGE_STATS");
    }

    /**
    * getPageTimeStamp 
    * 
    * This method gets the time stamp of the page
    * 
    * @return The timestamp
    * 
    **/
    public String getPageTimeStamp()
    {
        // This is formatted with this bean's locale at the moment of the call.
        Timestamp now = UsageSearchUtil.getCurrentTimeStamp();
        return NLSUtil.getFormattedDate(this.getLocale(), now);
    }

    /**
    * getHostname 
    * 
    * This method gets the column value for hostname from selected row
    * 
    * @return String hostname
    * 
    **/
    public String getHostname()
    {
        // Each drilldown getter reads a fixed column index of the selected row. These indices must
        // stay in step with the column layout of UsageSearchAttributes.
        return (String) m_currentDrilldownAttributes
                .getColumnObject(0);
    }

    /**
    * getDatabase 
    * 
    * This method gets the column value for Database from selected row
    * 
    * @return String Database
    * 
    **/
    public String getDatabase()
    {
        return (String) m_currentDrilldownAttributes
                .getColumnObject(1);
    }

    /**
     * This method gets the column value for target type from the selected row
     * @Return String targetType
     */

    public String getTargetType()
    {
        return (String) m_currentDrilldownAttributes
                .getColumnObject(10);
    }

    /**
     * This method gets the column value for Instance Name from the selected row
     *
     */
    public String getInstanceName()
    {
        return (String) m_currentDrilldownAttributes
                .getColumnObject(11);
    }

    /**
    * getFeatureName 
    * 
    * This method gets the column value for feature name from selected row
    * 
    * @return String feature name
    * 
    **/
    public String getFeatureName()
    {
        return (String) m_currentDrilldownAttributes
                .getColumnObject(2);
    }

    /**
    * getCurrentlyUsed 
    * 
    * This method gets the column value for currently used from selected row
    * 
    * @return String currently used
    * 
    **/
    public String getCurrentlyUsed()
    {
        String currentlyUsed = (String) m_currentDrilldownAttributes
                .getColumnObject(3);
        // Only the exact text "TRUE" becomes the localized YES. Null, "true" or anything else
        // shows as NO.
        return getBooleanString(currentlyUsed);
    }

    /**
    * getDetectedUsages 
    * 
    * This method gets the column value for detected usages from selected row
    * 
    * @return Long detected usages
    * 
    **/
    public Long getDetectedUsages()
    {
        // The cast requires this column to hold a Long or null.
        return (Long) m_currentDrilldownAttributes
                .getColumnObject(4);
    }

    /**
    * getFirstUsageDate 
    * 
    * This method gets the column value for first usage date from selected row
    * 
    * @return String first usage date
    * 
    **/
    public String getFirstUsageDate()
    {
        String firstUsageDate = (String) m_currentDrilldownAttributes
                .getColumnObject(5);
        // Dates arrive as repository text and are localized on each read. See getFormattedDate.
        return getFormattedDate(firstUsageDate);
    }

    /**
    * getLastUsageDate 
    * 
    * This method gets the column value for last usage date from selected row
    * 
    * @return String last usage date
    * 
    **/
    public String getLastUsageDate()
    {
        String lastUsageDate = (String) m_currentDrilldownAttributes
                .getColumnObject(6);
        return getFormattedDate(lastUsageDate);
    }

    /**
    * getVersion 
    * 
    * This method gets the column value for version from selected row
    * 
    * @return String version
    * 
    **/
    public String getVersion()
    {
        return (String) m_currentDrilldownAttributes
                .getColumnObject(7);
    }

    /**
    * getTotalSamples 
    * 
    * This method gets the column value for total samples from selected row
    * 
    * @return Long total samples
    * 
    **/
    public Long getTotalSamples()
    {
        // The cast requires this column to hold a Long or null.
        return (Long) m_currentDrilldownAttributes
                .getColumnObject(12);
    }

    /**
    * getLastSampleDate 
    * 
    * This method gets the column value for last sample date from selected row
    * 
    * @return String last sample date
    * 
    **/
    public String getLastSampleDate()
    {
        String lastSampleDate = (String) m_currentDrilldownAttributes
                .getColumnObject(13);
        return getFormattedDate(lastSampleDate);
    }

    /**
    * getNextSampleDate 
    * 
    * This method gets the column value for next sample date from selected row
    * 
    * @return String next sample date
    * 
    **/
    public String getNextSampleDate()
    {
        String nextSampleDate = (String) m_currentDrilldownAttributes
                .getColumnObject(14);
        return getFormattedDate(nextSampleDate);
    }

    /**
    * getLastSamplePeriod 
    * 
    * This method gets the column value for last sample period from selected row
    * 
    * @return String last sample period
    * 
    **/
    public String getLastSamplePeriod()
    {
        return (String) m_currentDrilldownAttributes
                .getColumnObject(15);
    }

    /**
    * getDescription 
    * 
    * This method gets the column value for description from selected row
    * 
    * @return String description
    * 
    **/
    public String getDescription()
    {
        return (String) m_currentDrilldownAttributes
                .getColumnObject(16);
    }

    /**
    * getAuxCount 
    * 
    * This method gets the column value for Aux Count from selected row
    * 
    * @return String aux count
    * 
    **/
    public String getAuxCount()
    {
        return (String) m_currentDrilldownAttributes
                .getColumnObject(17);
    }

    /**
     * This method tells whether the Aux Count of the selected Database Feature
     * is missing.
     */
    public boolean getAuxCountNull()
    {
        boolean auxCountNull = true;

        // Only null counts as missing. An empty string is reported as present.
        Object auxCount = m_currentDrilldownAttributes.getColumnObject(17);
        if (null == auxCount)
        {
            auxCountNull = true;
        }
        else
        {
            auxCountNull = false;
        }
        return auxCountNull;
    }

    /**
    * resetSearchCriteria 
    * 
    * This method resets the search criteria of the current attributes
    * 
    **/
    public void resetSearchCriteria()
    {
        UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        // This clears the criteria in place on the current attributes. The statistics and results
        // are not touched.
        attr.resetSearchCriteria();
    }

    /*
     * This methods gets an integer representing the operator
     * that maps to the text in the search criteria 
     * pull down
     * 
     */
    private int getOperatorInt(String opText)
    {
        // Text that matches no label falls back to 0, the same code as ANY.
        int opInt = 0;

        // Matching is against localized labels, so the text must come from the same locale's
        // bundle that rendered the pull down. Each branch does one bundle lookup.
        if (this.getString("ANY").equals(opText))
        {
            opInt = 0;
        }
        else if (this.getString("CONTAINS").equals(opText))
        {
            opInt = 1;
        }
        else if (this.getString("NOT_CONTAIN").equals(opText))
        {
            opInt = 2;
        }
        else if (this.getString("STARTS_WITH").equals(opText))
        {
            opInt = 3;
        }
        else if (this.getString("NOT_START_WITH").equals(opText))
        {
            opInt = 4;
        }
        else if (this.getString("MATCHES").equals(opText))
        {
            opInt = 5;
        }
        else if (this.getString("NOT_MATCH").equals(opText))
        {
            opInt = 6;
        }
        else if (this.getString("LESS_THAN").equals(opText))
        {
            opInt = 7;
        }
        else if (this.getString("LESS_THAN_EQUAL_TO").equals(opText))
        {
            opInt = 8;
        }
        else if (this.getString("GREATER_THAN").equals(opText))
        {
            opInt = 9;
        }
        else if (this.getString("GREATER_THAN_EQUAL_TO").equals(opText))
        {
            opInt = 10;
        }
        else if (this.getString("YES").equals(opText))
        {
            opInt = 11;
        }
        else if (this.getString("NO").equals(opText))
        {
            opInt = 12;
        }

        return opInt;
    }

    /*
     * This methods gets jsp text that maps to the operator as an integer 
     * in the search criteria pull down
     * 
     */
    private String getOperatorString(int opInt)
    {
        String opText = "";

        // This is the inverse of getOperatorInt. The codes 0 to 12 must stay paired with the same
        // labels in both methods.
        switch (opInt)
        {
        case 0:
            opText = this.getString("ANY");
            break;
        case 1:
            opText = this.getString("CONTAINS");
            break;
        case 2:
            opText = this.getString("NOT_CONTAIN");
            break;
        case 3:
            opText = this.getString("STARTS_WITH");
            break;
        case 4:
            opText = this.getString("NOT_START_WITH");
            break;
        case 5:
            opText = this.getString("MATCHES");
            break;
        case 6:
            opText = this.getString("NOT_MATCH");
            break;
        case 7:
            opText = this.getString("LESS_THAN");
            break;
        case 8:
            opText = this.getString("LESS_THAN_EQUAL_TO");
            break;
        case 9:
            opText = this.getString("GREATER_THAN");
            break;
        case 10:
            opText = this.getString("GREATER_THAN_EQUAL_TO");
            break;
        case 11:
            opText = this.getString("YES");
            break;
        case 12:
            opText = this.getString("NO");
            break;
        // Codes outside 0 to 12 display as ANY, matching how getOperatorInt treats unknown text.
        default:
            opText = this.getString("ANY");
            break;
        }
        return opText;
    }

    /**
    * setHostnameOperator 
    * 
    * This method sets the String hostname operator as an integer
    * 
    **/
    public void setHostnameOperator(String hostnameOperator)
    {
        UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        // The operator is stored as an integer code. Unknown or null text becomes 0, which is ANY.
        attr.hostnameOperator = this.getOperatorInt(hostnameOperator);
    }

    /**
    * getHostnameOperator 
    * 
    * This method gets the hostname operator as its display text
    * 
    * @return The hostname operator text
    * 
    **/
    public String getHostnameOperator()
    {
        UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        return this.getOperatorString(attr.hostnameOperator);
    }

    /**
    * setHostnameText 
    * 
    * This method sets the hostname search text
    * 
    * @param hostnameText String hostname search text
    * 
    **/
    public void setHostnameText(String hostnameText)
    {
        UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        // The text is stored as given, without trimming. Only the detected usages text is checked,
        // in validate().
        attr.hostnameText = hostnameText;
    }

    /**
    * getHostnameText 
    * 
    * This method gets the hostname search text
    * 
    * @return The hostname search text
    * 
    **/
    public String getHostnameText()
    {
        UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        return attr.hostnameText;
    }

    /**
    * setDbOperator 
    * 
    * This method sets the String database operator as an integer
    * 
    **/
    public void setDbOperator(String databaseOperator)
    {
        UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        attr.databaseOperator = this.getOperatorInt(databaseOperator);
    }

    /**
    * getDbOperator 
    * 
    * This method gets the database operator as its display text
    * 
    * @return The database operator text
    * 
    **/
    public String getDbOperator()
    {
        UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        return this.getOperatorString(attr.databaseOperator);
    }

    /**
    * setDbText 
    * 
    * This method sets the database search text
    * 
    * @param databaseText String database search text
    * 
    **/
    public void setDbText(String databaseText)
    {
        UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        attr.databaseText = databaseText;
    }

    /**
    * getDbText 
    * 
    * This method gets the database search text
    * 
    * @return The database search text
    * 
    **/
    public String getDbText()
    {
        UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        return attr.databaseText;
    }
    
    /**
    * setGroupOperator 
    * 
    * This method sets the String group operator as an integer
    * 
    **/
    public void setGroupOperator(String groupOperator)
    {
        UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        attr.groupOperator = this.getOperatorInt(groupOperator);
    }

    /**
    * getGroupOperator 
    * 
    * This method gets the group operator as its display text
    * 
    * @return The group operator text
    * 
    **/
    public String getGroupOperator()
    {
        UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        return this.getOperatorString(attr.groupOperator);
    }

    /**
    * setGroupText 
    * 
    * This method sets the group search text
    * 
    * @param groupText String group search text
    * 
    **/
    public void setGroupText(String groupText)
    {
        UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        attr.groupText = groupText;
    }

    /**
    * getGroupText 
    * 
    * This method gets the group search text
    * 
    * @return The group search text
    * 
    **/
    public String getGroupText()
    {
        UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        return attr.groupText;
    }

    
    /**
    * setVersionOperator 
    * 
    * This method sets the String version operator as an integer
    * 
    **/
    public void setVersionOperator(String versionOperator)
    {
    	UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        attr.versionOperator = getOperatorInt(versionOperator);
    }

    /**
     * getVersionOperator 
     * 
     * This method gets the version operator as its display text
     * 
     * @return The version operator text
     * 
     **/
    public String getVersionOperator()
    {
    	UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        return getOperatorString(attr.versionOperator);
    }
    
    /**
    * setVersionText 
    * 
    * This method sets the version search text
    * 
    * @param versionText String version search text
    * 
    **/
    public void setVersionText(String versionText)
    {
    	UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        attr.versionText = versionText;
    }

    /**
     * getVersionText 
     * 
     * This method gets the version search text
     * 
     * @return The version search text
     * 
     **/
    public String getVersionText()
    {
    	UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        return attr.versionText;
    }
    
    /**
    * setNameOperator 
    * 
    * This method sets the String name operator as an integer
    * 
    **/
    public void setNameOperator(String nameOperator)
    {
    	UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        attr.nameOperator = getOperatorInt(nameOperator);
    }

    /**
     * getNameOperator 
     * 
     * This method gets the name operator as its display text
     * 
     * @return The name operator text
     * 
     **/
    public String getNameOperator()
    {
    	UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        return getOperatorString(attr.nameOperator);
    }
    
    /**
    * setNameText 
    * 
    * This method sets the name search text
    * 
    * @param nameText String name search text
    * 
    **/
    public void setNameText(String nameText)
    {
    	UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        attr.nameText = nameText;
    }

    /**
     * getNameText 
     * 
     * This method gets the name search text
     * 
     * @return The name search text
     * 
     **/
    public String getNameText()
    {
    	UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        return attr.nameText;
    }
    
    /**
    * setCurrentlyUsedOperator 
    * 
    * This method sets the String currently used operator as an integer
    * 
    **/
    public void setCurrentlyUsedOperator(String currentlyUsedOperator)
    {
    	UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        attr.currentlyUsedOperator = getOperatorInt(currentlyUsedOperator);
    }

    /**
     * getCurrentlyUsedOperator 
     * 
     * This method gets the currently used operator as its display text
     * 
     * @return The currently used operator text
     * 
     **/
    public String getCurrentlyUsedOperator()
    {
    	UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        return getOperatorString(attr.currentlyUsedOperator);
    }
    
    /**
    * setDetectedOperator 
    * 
    * This method sets the String detected operator as an int
    * 
    * @param detectedOperator String representing the detected operator
    * 
    **/
    public void setDetectedOperator(String detectedOperator)
    {
    	UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        // Numeric operators share the same code table as the text operators. LESS_THAN through
        // GREATER_THAN_EQUAL_TO are 7 to 10.
        attr.detectedOperator = this.getOperatorInt(detectedOperator);
    }

    /**
    * getDetectedOperator 
    * 
    * This method gets the detected operator as its display text
    * 
    * @return The detected operator text
    * 
    **/
    public String getDetectedOperator()
    {
    	UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        return this.getOperatorString(attr.detectedOperator);
    }

    /**
    * setDetectedText 
    * 
    * This method sets the detected usages search text
    * 
    * @param detectedText String detected usages search text
    * 
    **/
    public void setDetectedText(String detectedText)
    {
    	UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        attr.detectedText = detectedText;
    }

    /**
    * getDetectedText 
    * 
    * This method gets the detected usages search text
    * 
    * @return The detected usages search text
    * 
    **/
    public String getDetectedText()
    {
    	UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        return attr.detectedText;
    }

    /**
     * Sets the first usage start date of the search
     * 
     */
    public void setFirstUsageStartDate(String firstUsageStartDate)
    {
        UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        // Dates are stored as raw text. Nothing here checks their format or that the start date
        // comes before the end date.
        attr.firstUsageStartDate = firstUsageStartDate;
    }

    public String getFirstUsageStartDate()
    {
        UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        return attr.firstUsageStartDate;
    }

    /**
     * Sets the first usage end date of the search
     * 
     */
    public void setFirstUsageEndDate(String firstUsageEndDate)
    {
        UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        attr.firstUsageEndDate = firstUsageEndDate;
    }

    public String getFirstUsageEndDate()
    {
        UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        return attr.firstUsageEndDate;
    }

    /**
     * Sets the last usage start date of the search
     * 
     */
    public void setLastUsageStartDate(String lastUsageStartDate)
    {
        UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        attr.lastUsageStartDate = lastUsageStartDate;
    }

    public String getLastUsageStartDate()
    {
        UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        return attr.lastUsageStartDate;
    }

    /**
     * Sets the last usage end date of the search
     * 
     */
    public void setLastUsageEndDate(String lastUsageEndDate)
    {
        UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        attr.lastUsageEndDate = lastUsageEndDate;
    }

    public String getLastUsageEndDate()
    {
        UsageAttributes attr = (UsageAttributes) this.getCurrentAttributes();
        return attr.lastUsageEndDate;
    }

    /**
     * Writes csv file in memory. Gets the search results into a string buffer
     * 
     * @param csvBuffer
     *            StringBuffer that receives the csv content
     * @param info
     *            Hashtable that receives a localized informational message
     *            in case there is no data in the table.
     */
    public void writeSearchResults(StringBuffer csvBuffer, Hashtable info)
    {
        UsageSearchTableUIDataSource ui = getSearchResultsTable();
        // The value -1 marks "no table read". It stays -1 when the table or its data source is
        // missing.
        int rowCount = -1;
        int columnCount = -1;
        if (ui != null)
        {
            UsageSearchTableDataSource data = ((UsageSearchTableDataSource) ui.getTwoDDataSource());
            // The row count is captured inside the condition. An empty table falls through to the
            // informational message.
            if (data != null && (rowCount = data.getRowCount()) > 0)
            {
                columnCount = data.getColumnCount();

                // Set headers. Column names are not localized
                String[] columnNames = data.getColumnNames();

                for (int j = 0; j < columnCount; j++)
                {
                    // Every header and every cell is followed by a comma, including the last one.
                    // Two columns give "a,b," and then a newline.
                    csvBuffer.append(columnNames[j]).append(",");
                }
                csvBuffer.append("\n");

                for (int i = 0; i < rowCount; i++)
                {
                    for (int j = 0; j < columnCount; j++)
                    {
                        String str = (String) data.getDataAt(i, j);
                        // Every cell must be a non-null String, or this line throws.
                        str = str.trim();

                        // Commas inside a cell become semicolons so that cell stays one CSV field.
                        // For example, "x, y,z" becomes "x; y;z", and "a,,b" becomes "a;b" because
                        // empty tokens are dropped.
                        if (str.indexOf(",") >= 0)
                        {
                            StringTokenizer tk = new StringTokenizer(str,
                                    ",");
                            String tmp = "";

                            while (tk.hasMoreTokens())
                            {
                                tmp += tk.nextToken();

                                if (tk.hasMoreTokens())
                                {
                                    tmp += ";";
                                }
                            }
                            str = tmp;
                        }

                        csvBuffer.append(str).append(",");
                    }
                    csvBuffer.append("\n");
                }
                // After a successful export, info is left untouched.
                return;
            }
        }

        // If this point is reached then localized, informational notification
        // will be constructed.
        info.put(this.getString("NO_RESULTS_TO_SAVE"), this
                .getString("NO_RESULTS_TO_SAVE_MSG"));

    }

    /**
    * validate 
    * 
    * This method validates any of the fields set in the search page
    * 
    * @param errors Hashtable that receives the errors
    * 
    **/
    @Override
    public void validate(Hashtable errors)
    {
        // set the most important error first
        String detectedText = getDetectedText();
        // Only the detected usages text is checked. Empty or null text is allowed. Text such as
        // "-5" passes, while "1.5" or " 3" is reported.
        if (!empty(detectedText) && !validNumber(detectedText))
        {
            // The error is keyed by the localized field label, so a second error for the same
            // field replaces the first.
            errors.put(getString("DETECTED_USAGES"), getString(
                    "INVALID_CARDINAL_NUMBER_ERROR"));
        }
    }

    /**
     * Check for a valid number
     * @param s
     * @return boolean whether or not given string is a valid number.
     */
    private boolean validNumber(String s)
    {
        boolean valid = true;
        try
        {
            if (null == s)
            {
                valid = false;
            }
            else
            {
                // The value is parsed only to test it. Anything beyond the long range fails.
                Long.parseLong(s);
            }
        }
        catch (NumberFormatException nfe)
        {
            valid = false;
        }
        return valid;
    }

    /**
     * Checks for an empty string
     * @param s
     * @return boolean whether or not given string is null || zero length
     */
    private boolean empty(String s)
    {
        boolean empty = true;
        // Whitespace-only text such as "  " is not empty, and it then fails validNumber.
        empty = ((null == s) || (0 == s.length()));
        return empty;
    }

    /** Below methods are utilities method used by drilldown page.
     * 
     * 
     */

    /**
     * This method  converts Date values we get from repository to displayable format
     * 
     * @param rawData
     * @return String data
     */

    public String getFormattedDate(String rawData)
    {
        String data = rawData;
        // Null or empty input is returned unchanged.
        if (null != rawData && 0 != rawData.length())
        {
            // The text must be in JDBC timestamp form, for example "2001-02-03 04:05:06". Other
            // forms make Timestamp.valueOf throw IllegalArgumentException.
            Timestamp timeStamp = Timestamp.valueOf(rawData);
            // do my best to get localized date/time format 
            Locale locale = this.getLocale();
            data = NLSUtil.getFormattedDate(locale, timeStamp);
        }
        return data;
    }

    /**
     * This method converts boolean values we get from repository to displayable format
     *
     * @param rawData
     * @return String data
     */
    private String getBooleanString(String rawData)
    {
        String sFalse = this.getString("NO");
        String sTrue = this.getString("YES");

        String data = sFalse;
        // The comparison is exact and case-sensitive against "TRUE". Anything else maps to NO.
        if (null != rawData && rawData.equals("TRUE"))
        {
            data = sTrue;
        }
        return data;
    }
}
