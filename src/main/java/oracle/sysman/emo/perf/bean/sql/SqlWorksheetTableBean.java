package oracle.sysman.emo.perf.bean.sql;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObjectList;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.jsp.TableBean;
import oracle.sysman.emSDK.jsp.TableDataProxy;

/**
 * Table bean rendering the results of the SQL worksheet.
 */
public class SqlWorksheetTableBean extends TableBean
{
    HttpServletRequest request;

    SqlWorksheetResultDS ds = null;
    Locale        locale            = Locale.getDefault();

    private final static int BLOCK_SIZE            = 200;

    // names of the parameters copied from the current page's URL
    private final static String COPY_PARAMETERS     = "target,type,sql_id,planHashValue,pageNum";

    private final static String TABLE_BEAN_NAME     = "resultDS";

    private final static String TABLE_WIDTH         = "100%";

	/** Logger for logging errors/warnings/info/debug messages */
    private static Log4jLogger s_log = Log4jLogger.getInstance(SqlWorksheet.class);


    /**
     * The data source may be null, in which case applyAttributes adds nothing beyond the
     * superclass attributes.
     */
    public SqlWorksheetTableBean(SqlWorksheetResultDS ds, Locale locale)
    {
        this.ds = ds;
        this.locale = locale;
    }

    public void setRequest(HttpServletRequest request)
    {
        super.setRequest(request);
        this.request = request;
    }

    protected void applyAttributes(RenderingContext context, final boolean isMobile,
            final boolean defaultFormattingAllowed)
    {
        super.applyAttributes(context, isMobile, defaultFormattingAllowed);
        if (ds != null)
        {
            if (ds instanceof SqlWorksheetResultDS)
            {
                SqlWorksheetResultDS sds = ds;
                int rowCount = sds.getRowCount();
                // Passed as the max value while rows are still being fetched, when the total
                // length is not known yet.
                int MAX_VALUE_UNKNOWN = -1;

                int indexOfFirstVisibleRow = -1;
                String showAll = "no";

                // A value of -1 leaves the max value unset.
                indexOfFirstVisibleRow = sds.getIndexOfFirstVisibleRow();

                // the max value is only set when a first visible row is known
                if (indexOfFirstVisibleRow != -1)
                {

                    if (sds.isExpanding())
                    {
                        // while expanding, the total length of the table is not known yet
                        this.setMaxValue(MAX_VALUE_UNKNOWN);
                    }
                    else
                    {
                        // once expanded, the total row count of the query is used
                        this.setMaxValue(sds.getTotalRowCount());
                    }
                }

                DataObjectList tableData = null;

                {
                    // The proxy gets the row count of the held range and the first visible row
                    // relative to that range, so the paging position matches the rows actually
                    // held.
                    tableData = new TableDataProxy(rowCount, BLOCK_SIZE,
                            sds.getIndexOfFirstVisibleRowInCurrentRange(), sds, COPY_PARAMETERS,
                            request, showAll);
                }

                setTableData(tableData);

                // Messages are looked up in the locale given to this bean, not the request locale.
                ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());

                setAlternateText(rb.getString("NO_DATA"));

                setSummary(rb.getString("RESULTS"));

                // the table bean is part of the submitted form
                setFormSubmitted(true);

                setName(TABLE_BEAN_NAME);

                setWidth(TABLE_WIDTH);

                // set block size explicitly
                setBlockSize(BLOCK_SIZE);

                // restricts partial rendering to the table component
                this.setPartialRenderMode("self");
            }

        }
    }

    public void setLocale(Locale l)
    {
        locale = l;
    }

    public Locale getLocale()
    {
        return locale;
    }

    /**
     * Block size used for table navigation.
     */
    protected int _getBlockSize(RenderingContext context)
    {
        return BLOCK_SIZE;
    }

    protected boolean isMobile(RenderingContext context)
    {
        return false;
    }

    protected boolean defaultFormattingAllowed(RenderingContext context)
    {
        return true;
    }

    /**
     * Returns the result data source for the table data source attribute.
     * 
     *    {@inheritDoc}
     */
    protected Object _getAttributeValue(RenderingContext context, AttributeKey key)
    {
        Object valueObject = null;

        // The table data source attribute always resolves to this bean's result source, even when
        // null.
        if ("emTableDataSrc".equals(key.getAttributeName()))
        {
            valueObject = ds;
        }
        else
        {
            valueObject = super._getAttributeValue(context, key);
        }
        return valueObject;
    }


}
