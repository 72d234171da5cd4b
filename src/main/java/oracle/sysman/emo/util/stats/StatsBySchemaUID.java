/*
 * Counts, for each schema, the tables that have pending optimizer statistics, and shows the result
 * as a two-column sortable table of schema and count. The constructor sets up string sorting for
 * the schema and numeric sorting for the count. init runs one fixed query with no parameters,
 * fills a row per owner and sorts by schema, and selectValue then hands cell values and sorting
 * status to the rendering layer.
 */
package oracle.sysman.emo.util.stats;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * used to display the schemas that own tables with pending statistics,
 * together with the number of such entries per schema.
 */

public class StatsBySchemaUID extends StatsUID
{
    private final static Log4jLogger s_log = Log4jLogger.getInstance(StatsBySchemaUID.class);

    private String   m_alternateText; // No objects found text.
    private Locale   m_locale = null;
    private NumberFormat m_numberFormat = null;

    /**
     * Schema is a text column and count a numeric one, so the constructor gives the second column
     * the numeric comparator.
     */
    static private int[] m_colTypes =
    {
        0,
        1
    };


    /**
     * Per-column values handed unchanged to the superclass constructor.
     */
    static private int[] m_colItemCount =
    {
        -1, -1
    };

    /**
     * Column indices for setDataAt, getDataAt and sorting: the schema at 0 and the count at 1.
     */
    public final static int SELECTION_SCHEMA   = 0;
    public final static int SELECTION_STATS_COUNT = 1;

     /**
      * Also sets a block size of 25, the same as the locale constructor.
      */
     public StatsBySchemaUID()
    {
          m_blockSize = 25;
    }

    public StatsBySchemaUID(Locale locale)
    {
        super(m_colTypes, m_colItemCount, "singleSelect");

        m_blockSize = 25;

        m_locale = locale;
        m_numberFormat = NumberFormat.getNumberInstance(locale);
        m_numberFormat.setMinimumFractionDigits(2);
        m_numberFormat.setMaximumFractionDigits(2);


        for(int i = 0; i < m_colTypes.length; ++i)
        {
            this.setColumnSortingStatus(i, 1);

            if(m_colTypes[i] == 1)
            {
                this.setComparator(i, new StatsUIDComparatorNumeric(i));
            }
            else
            {
                this.setComparator(i, new StatsUIDComparatorString(i));
            }
        }
    }

    /**
     * Get the data for the table from the database.
     * @param errors  A Hashtable to filled in the case of an error
     * @return    A String value to specify the error type.
     */
    public String init(PageInfo pageInfo, Hashtable<String, String> errors, StatsBean bean)
    {
        PreparedStatement statement      = null;
        ResultSet result                 = null;
        String returnType                = null;
        EMConnection conn = null;


        // Clear out any previously selected rows
        m_selectedRowsList = new ArrayList<>();
        m_alternateText = bean.getMessage("NO_OBJECT_FOUND");
        // Set up the rows Vector
        rows = new Vector<>();

        try
        {
           conn = getEMConnection(pageInfo);

           StringBuffer sql = new StringBuffer();
           
           // The query combines pending table statistics that match a row in dba_tab_statistics
           // with pending index statistics, but the outer filter keeps only TABLE entries, so the
           // index branch adds nothing to the counts. It leaves out temporary, dropped, IOT
           // mapping and overflow tables, names starting with DR$ or DR#, SYS.SUMDELTA$, and the
           // log and temp log tables listed in sys.mlog$, then counts the remaining entries per
           // owner.
           sql = sql.append("select table_owner, count(table_owner) from (select 'TABLE' object_type, p.owner table_owner, p.table_name from dba_tab_pending_stats p, dba_tab_statistics s where p.owner=s.owner and p.table_name=s.table_name and (p.partition_name is null and s.partition_name is null or p.partition_name = s.partition_name) and (p.subpartition_name is null and s.subpartition_name is null or p.subpartition_name=s. subpartition_name) union all select 'INDEX' object_type, owner table_owner, table_name from dba_ind_pending_stats i) st where object_type = 'TABLE' and not exists (select /*+ unnest */ * from (select tab.owner, tab.table_name from dba_tables tab where tab.temporary = 'Y' or tab.dropped  = 'YES' or tab.iot_type = 'IOT_MAPPING' or tab.iot_type = 'IOT_OVERFLOW' or tab.table_name like 'DR$%' or tab.table_name like 'DR#%' or (tab.owner = 'SYS' and tab.table_name = 'SUMDELTA$') union all select mowner, log from sys.mlog$ where mowner is not null and log is not null union all select mowner, temp_log from sys.mlog$ where mowner is not null and temp_log is not null) v where st.table_owner = v.owner and st.table_name = v.table_name) group by table_owner ");


           statement = conn.prepareStatement( sql.toString() );
           statement.setFetchSize(100);

           result = statement.executeQuery();
           // Starts at -1 so that the first row fetched becomes index 0, matching the slot added
           // just before its cells are set.
           int numRowsRetrieved = -1;

            while ((result != null) && (result.next()))
            {
                ++numRowsRetrieved;
                addRows(1);

                String owner = result.getString(1);
                if (owner != null && owner.indexOf(".") >= 0){
                    owner = BeanUtils.addQuotes(owner); //added to deal with objects with a . in name
                }
                // Stored as an Integer, the type that ends up in the numeric count column; getInt
                // would give 0 for a SQL NULL.
                Integer statsCount = result.getInt(2);
                setDataAt(numRowsRetrieved, SELECTION_SCHEMA, owner);
                setDataAt(numRowsRetrieved, SELECTION_STATS_COUNT, statsCount);

            }

            // Rows are sorted on the schema column with the flag true, and that column is then
            // given sorting status 2.
            sort(SELECTION_SCHEMA, true);
            setColumnSortingStatus(SELECTION_SCHEMA, 2);
        }
        catch(SQLException ex)
        {

            s_log.error( ex.getMessage() );
            ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), m_locale != null ? m_locale : Locale.getDefault());

            errors.put("titleText", rb.getString("ERRORS"));
            errors.put("mainText", ex.getMessage());

            returnType = "error";
        }
        finally
        {
            JDBCUtil.close(statement, result);
        }

        return returnType;
    }

    /**
     * Set the text to print out when no objects were found.
     * @param alternateText
     */
    public void setAlternateText(String alternateText)
    {
        m_alternateText = alternateText;
    }

    public String getAlternateText()
    {
        return m_alternateText;
    }

    @Override
    public Object selectValue( RenderingContext context, Object select )
    {
        Object retVal = null;

        if(select.equals("rowData"))
        {
            retVal = getRowData();
        }
        else if(select.equals("numRows"))
        {
            retVal = new Integer(getLength());
        }
        else if(select.equals("startIndex"))
        {
            retVal = new Integer(getStartIndex());
        }

     // Selection related info
        else if(select.equals("selectedIndex"))
        {
            retVal = new Integer(getSelectedRowIndex());
        }
        else if(select.equals("sortStatsSchemaAttr"))
        {
           retVal = getColumnSortingStatusString(SELECTION_SCHEMA);
        }
        else if(select.equals("statsSchemaAttr"))
        {
           retVal = getDataAt(m_rowIndex, SELECTION_SCHEMA);
        }
        else if(select.equals("sortStatsCountAttr"))
        {
           retVal = getColumnSortingStatusString(SELECTION_STATS_COUNT);
        }

        else if(select.equals("statsCountAttr"))
        {
           retVal = getDataAt(m_rowIndex, SELECTION_STATS_COUNT);
        }
        else if(select.equals("alternateText"))
        {
           return m_alternateText;
        }

       return retVal;
    }

}
