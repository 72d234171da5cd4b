package oracle.sysman.emo.dist.streams;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.beans.message.MessageStyledTextBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.sysman.db.rsc.streams.AQMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.UIXDataSource;

/**
 ** This class represents the results of searching for queue messages matching
 ** certain criteria. In the UI it acts as the data source for the message
 ** list page.
 */
public class QueueMessageList extends UIXDataSource
{
    //Max number of rows to return
    public static final int MAX_ROW_COUNT = 2000;

    //Viewable columns (represent the actual data retrieved from db).
    public static final int ID_INDEX               = 0;
    /**
     * These values are column positions in the data matrix that populate fills. They must stay
     * within NUM_COLS (10), and the indexes used in selectValue depend on them.
     */
    public static final int QUEUE_INDEX            = 1;
    public static final int PRIORITY_INDEX         = 2;
    public static final int STATE_CONSUMER_INDEX   = 3;
    public static final int ENQ_TIME_INDEX         = 4;
    public static final int ENQ_USER_INDEX         = 5;
    //
    // The following columns are display only columns
    //
    public static final int ENQ_TRANSACTION_INDEX  = 6;
    /**
     * Positions 6 to 9 are filled only for display, and selectValue reads them by these indexes.
     */
    public static final int DELAY_INDEX            = 7;
    public static final int EXPIRATION_INDEX       = 8;
    public static final int EXCEPTION_QUEUE_INDEX  = 9;

    public static final String MSG_STATE_ALL            = "ALL";
    public static final String MSG_STATE_READY          = "READY";
    public static final String MSG_STATE_PROCESSED      = "PROCESSED";
    public static final String MSG_STATE_UNDELIVERABLE  = "UNDELIVERABLE";
    public static final String MSG_STATE_WAIT           = "WAIT";
    public static final String MSG_STATE_EXPIRED        = "EXPIRED";
    public static final String MSG_STATE_SPILLED        = "SPILLED";
    public static final String MSG_STATE_IN_MEMORY      = "IN MEMORY";
    public static final String MSG_STATE_DEFERRED       = "DEFERRED";
    public static final String MSG_STATE_DEFERRED_SPILLED = "DEFERRED_SPILLED";
    public static final String MSG_STATE_BUFFERED_EXPIRED = "BUFFERED_EXPIRED";

    // Time filter options
    public static final int TIME_ALL             = 0;   // All messages
    /**
     * These option values are mapped to minutes by getEnqueueTimeInMinutes and
     * getDequeueTimeInMinutes.
     */
    public static final int TIME_LAST_15_MINS    = 1;   // Last 15 mins
    public static final int TIME_LAST_30_MINS    = 2;   // Last 30 mins
    public static final int TIME_LAST_HOUR       = 3;   // Last hour
    public static final int TIME_LAST_24_HOUR    = 4;   // Last 24 hrs
    public static final int TIME_LAST_7_DAYS     = 5;   // Last 7 days
    public static final int TIME_BEFORE_LAST_7_DAYS  = 6; // Older than 7 days

    public static final int   PRIORITY_IS = 0;
    public static final int   PRIORITY_IS_NOT = 1;
    public static final int   PRIORITY_GREATER_THAN = 2;
    public static final int   PRIORITY_LESS_THAN = 3;

    /**
     * These sort-order codes are read by getOrderByClause and isCommitTimeInSortOrder. Any code
     * not handled there is treated as ENQ_TIME.
     */
    public static final int ENQ_TIME         = 0;
    public static final int PRIORITY         = 1;
    public static final int COMMIT_TIME      = 2;
    public static final int PRIO_ENQ_TIME    = 3;
    public static final int PRIO_COMMIT_TIME = 4;
    public static final int ENQ_PRIO_TIME    = 5;

    /* Attribute representing the type of the target - DATABASE, HOSTS,
     * APPLICATION SERVER, CLUSTER etc.*/
    private String                    type       = null;

    /* Fully qualified target name (eg. orcl.example) if type == DATABASE
     * or type == HOSTS                                                    */
    private String                    target     = null;

    /* The fully qualified queue table name in the event this has been specified; else
       null */
    private String                    qTableName = null;

    /* The schema that the queue has to be listed from (This is an attribute
     * that is needed when the connection type is a database connection. The
     * schema owning the queue could be necessary from which to start the search
     * from).  */
    private String                    schema     = null;

    /* The fully qualified queue name in the event this has specifed; else null*/
    private String                 qName      = null;

    //Fully qualified name of the consumer for which messages are to be listed
    //in the form name:address. If null, the start of the form string would be :
    //followed by the address.
    private String                      consName;

    private String                      consAddress;

    // The MessageState which can be one or more of the consts defined above
    private String                   messageState = MSG_STATE_ALL;

    // One of the TIME_* options
    private int                      dequeueTimeOption = TIME_ALL;

    // One of the TIME_* options
    private int                      enqueueTimeOption = TIME_ALL;

    // PRIORITY_IS, PRIORITY_IS_NOT, etc
    private int                      priorityOption = PRIORITY_IS;

    // The priority or null to indicate ALL
    private String                   priority = null;

    private Locale                   locale = null;

    // whether for queue table support page or for queue support page
    private boolean                  forQueueTable = false;

    // true if the search found more rows than could be returned
    private boolean                  excessRows = false;

    // Set to true the first time a successful search happens using this object
    private boolean                  searchDone = false;

    // false if the queue tables is not q80-compatible
    private boolean                  q80Compatible = true;

    //connection to be used for the db operation of populating QueueMessages
    private EMConnection  conn = null;

    /**
     * The default 0 is ENQ_TIME. populateSortOrder may replace it during construction.
     */
    private int                      sortOrder = 0;

    /**
     ** Construct a list of queue messages. In the UI context, this
     ** class acts as the data source for the message list page just like
     ** a default bean.
     **
     ** @param type The type of connection; "Database" if this is
     ** for a RAC database or a single-instance database, else for
     ** other connection types eg. "Application Server".
     **
     ** @param target The machine name for a database, if its connection
     ** type is "Database", else its name.
     **
     ** @param schema The schema for the queues that are to be listed
     ** @param qTableName fully qualified queue table name
     ** @param locale the locale in which user is working
     ** @param forQueueTable true if the UI is to be shown for the queue table
     ** support page, else false.
     ** @param q80Compatible true if AQ UI is to be shown for 8.0-compatible queue
     ** tables else false
     ** @param conn the connection to be used for the db operation of populating QueueMessages
     **/
    public QueueMessageList( EMConnection conn, String type, String target, String schema, String qTableName, Locale locale, boolean forQueueTable, boolean q80Compatible )
    {
        //generic data source with 10 columns
        super(NUM_COLS);

        // connection to be used for the db operation of populating QueueMessageDetails
        setConn( conn );

        // target
        setTarget( target );
         
        // type of the target
        setType( type );
        // specify a block size.
        setBlockSize(25);
        setQTableName( qTableName );
        setSchema( schema );
        setLocale( locale );
        setQ80Compatible( q80Compatible );
        this.forQueueTable = forQueueTable;
        //no column is sorted initially
        for(int i=0;i<NUM_COLS;i++)
            setColumnSortingStatus(i, 0);
        // This runs last, after setConn, because it queries the queue table's sort order through
        // getConn(). If the query fails, sortOrder stays 0 (ENQ_TIME).
        populateSortOrder();
    }

    public void populate() throws SQLException
    {
        // The earlier rows are cleared and excessRows is reset before querying, so a repeated
        // search never merges old and new results. searchDone is set only when the populate call
        // does not throw.
        this.reset();

        // reset the excess rows flag
        setExcessRows( false );
        // get hold of the queue list
        SQLCommandUtil sqlCommandUtil = SQLCommandUtil.getInstance();
        sqlCommandUtil.populateQueueMessageList(getConn(),this);

        // set the search done flag
        searchDone = true;
    }

    @Override
    public Object selectValue(RenderingContext rc, Object select)
    {
        Object retObj = null;
        // This method throws a NullPointerException when select is null. Each branch reads the row
        // at m_rowIndex, which the UI is expected to set before calling it.
        if (select.equals("ID"))
            retObj = getDataAt(m_rowIndex, ID_INDEX);
        else if(select.equals("QNAME"))
            retObj = getDataAt(m_rowIndex, QUEUE_INDEX);
        else if(select.equals("PRIORITY"))
            retObj = getDataAt(m_rowIndex, PRIORITY_INDEX);
        else if(select.equals("ENQUEUE_TIME"))
        {
            // A null enqueue time leaves retObj null rather than formatting it. The stored value
            // must be a Timestamp, since the cast to Timestamp below would fail on any other type.
            if(getDataAt(m_rowIndex, ENQ_TIME_INDEX) != null)
            {
                DateFormat f =
                    DateFormat.getDateTimeInstance(DateFormat.LONG,
                                                   DateFormat.LONG,
                                                   getLocale());
                retObj =
                     f.format((Timestamp)getDataAt(m_rowIndex, ENQ_TIME_INDEX));
            }
        }
        else if(select.equals("ENQ_USER_ID"))
            retObj = getDataAt(m_rowIndex, ENQ_USER_INDEX);
        else if(select.equals("ENQ_TRANS_ID"))
            retObj = getDataAt(m_rowIndex, ENQ_TRANSACTION_INDEX);
        else if(select.equals("DELAY"))
            retObj = getDataAt(m_rowIndex, DELAY_INDEX);
        else if(select.equals("EXPIRATION"))
            retObj = getDataAt(m_rowIndex, EXPIRATION_INDEX);
        else if(select.equals("EXCEPTION_QUEUE_NAME"))
        {
            String exceptionQ = (String)getDataAt(m_rowIndex,
                                                  EXCEPTION_QUEUE_INDEX);
            // A null value, or a value that trims to ".", means no exception queue is set. In that
            // case the localized "DEFAULT" label is shown instead.
            if ((exceptionQ==null) ||(exceptionQ.trim().equals(".")))
            {
                ResourceBundle rb =
                 ResourceBundle.getBundle( AQMsg.class.getName(), getLocale() );
                retObj = rb.getString( "DEFAULT" );
            }
            else retObj = exceptionQ;
        }
        // if the JSP needs the name of the queue
        else if(select.equals("QNAME"))
            retObj = getQName();
        else if(select.equals("messageState"))
            retObj = getMessageState();
        else if(select.equals("priorityOptionString"))
            retObj = getPriorityOptionString();
        else if(select.equals("priority"))
            retObj = getPriority();
        else if(select.equals("enqueueTimeOptionString"))
            retObj = getEnqueueTimeOptionString();
        else if(select.equals("dequeueTimeOptionString"))
            retObj = getDequeueTimeOptionString();
        else if(select.equals("messageAlterText"))
            retObj = getMessageAlterText();
        else if(select.equals("consName"))
            retObj = getConsName();
        else if(select.equals("qName"))
            retObj = getQName();
        else if(select.equals("fullConsName"))
            retObj = getFullConsName();
        else if(select.equals("consAddress"))
            retObj = getConsAddress();
        // Tag only takes object. Can't take primitive type.
        else if(select.equals("versionEqualOrHigher102"))
            retObj = new Boolean(isVersionEqualOrHigher102());
        else if(select.equals("versionEqualOrHigher101"))
            retObj = new Boolean(isVersionEqualOrHigher101());
        else if(select.equals("isNonQ80Compatible"))
            retObj = new Boolean( !isQ80Compatible() );
        else if(select.equals("blockTab"))
            retObj = super.getBlockSizeInteger();
        else if(select.equals("numRows"))
            retObj=new Integer(getRowCount());
        else if(select.equals("startIndex"))
            retObj=new Integer(getStartIndex());
        else if(select.equals("selected"))
            retObj = super.getSelected(m_rowIndex);
        else if(select.equals("rowData"))
            retObj = getRowData();
        else if(select.equals("CONS_DIFF_STATES"))
        {
            Vector statesVec =
             (Vector)getDataAt(m_rowIndex, STATE_CONSUMER_INDEX);
            if(statesVec == null)
            {
                SQLCommandUtil sqlCommandUtil = SQLCommandUtil.getInstance();
                try
                {
                    // Consumer state details are loaded lazily, only when a row's
                    // STATE_CONSUMER_INDEX cell is still null. The offset passed is
                    // getStartIndex() - 1, which turns the one-based start index of the current
                    // block into a zero-based row index.
                    sqlCommandUtil.populateQueueMessageConsumerDetails(conn,this,(getStartIndex() - 1));
                }
                catch(SQLException sqle)
                {
                    // A SQLException here is logged only at debug level and then ignored, so the
                    // page still renders. The row simply shows no per-consumer states.
                    if (s_log.isDebugEnabled())
                        s_log.debug("Exception caught "+sqle.toString());
                    // do nothing ... just return a table layout without outbound
                    // content.
                }
                // get the state details again
                statesVec = (Vector)getDataAt(m_rowIndex, STATE_CONSUMER_INDEX);
            }
            TableLayoutBean tableLayout = new TableLayoutBean();

            tableLayout.setWidth(100);
            tableLayout.setHAlign("left");

            for(int i=0; statesVec != null && i<statesVec.size(); i++)
            {
                // Each entry is a String array whose element 0 is the state name and element 1 is
                // the count shown as the link text. Any other shape fails with a cast or index
                // exception during rendering.
                String[] data = (String[])statesVec.get(i);

                RowLayoutBean row = new RowLayoutBean();

                row.setHAlign("left");
                row.setVAlign("top");

                CellFormatBean state = new CellFormatBean();

                state.setHAlign("right");
                state.setVAlign("top");

                ResourceBundle rb =
                   ResourceBundle.getBundle(AQMsg.class.getName(),locale);

                // The state is matched after trim() and without regard to case. Known states are
                // shown with localized text, and any other state is shown as the raw string from
                // the database.
                if(data[0].trim().equalsIgnoreCase(MSG_STATE_READY))
                    state.addIndexedChild(
                          new MessageStyledTextBean(
                                  rb.getString("MESSAGE_STATE_READY"),
                                  "OraInstructionText"));
                else if(data[0].trim().equalsIgnoreCase(MSG_STATE_PROCESSED))
                    state.addIndexedChild(
                          new MessageStyledTextBean(
                                  rb.getString("MESSAGE_STATE_PROCESSED"),
                                  "OraInstructionText"));
                else if(data[0].trim().equalsIgnoreCase(MSG_STATE_UNDELIVERABLE))
                    state.addIndexedChild(
                          new MessageStyledTextBean(
                                  rb.getString("MESSAGE_STATE_UNDELIVERABLE"),
                                  "OraInstructionText"));
                else if(data[0].trim().equalsIgnoreCase(MSG_STATE_WAIT))
                    state.addIndexedChild(
                          new MessageStyledTextBean(
                                  rb.getString("MESSAGE_STATE_WAITING"),
                                  "OraInstructionText"));
                else if(data[0].trim().equalsIgnoreCase(MSG_STATE_EXPIRED))
                    state.addIndexedChild(
                          new MessageStyledTextBean(
                                  rb.getString("MESSAGE_STATE_EXPIRED"),
                                  "OraInstructionText"));
                else
if(data[0].trim().equalsIgnoreCase("SPILLED"))
    state.addIndexedChild(
          new MessageStyledTextBean(
                  rb.getString("MESSAGE_STATE_SPILLED"),
                  "OraInstructionText"));
else if(data[0].trim().equalsIgnoreCase("IN MEMORY"))
    state.addIndexedChild(
          new MessageStyledTextBean(
                  rb.getString("MESSAGE_STATE_IN_MEMORY"),
                  "OraInstructionText"));
else if(data[0].trim().equalsIgnoreCase("DEFERRED"))
    state.addIndexedChild(
          new MessageStyledTextBean(
                  rb.getString("MESSAGE_STATE_DEFERRED"),
                  "OraInstructionText"));
else if(data[0].trim().equalsIgnoreCase("DEFERRED_SPILLED"))
    state.addIndexedChild(
          new MessageStyledTextBean(
                  rb.getString("MESSAGE_STATE_DEFERRED_SPILLED"),
                  "OraInstructionText"));
else if(data[0].trim().equalsIgnoreCase("BUFFERED_EXPIRED"))
    state.addIndexedChild(
          new MessageStyledTextBean(
                  rb.getString("MESSAGE_STATE_BUFFERED_EXPIRED"),
                  "OraInstructionText"));
else state.addIndexedChild(new MessageStyledTextBean(data[0],
                               "OraInstructionText"));

                CellFormatBean space = new CellFormatBean();

                space.setHAlign("left");
                space.setVAlign("top");

                space.addIndexedChild(new SpacerBean(5, 0));

                CellFormatBean count = new CellFormatBean();

                count.setHAlign("left");
                count.setVAlign("top");
                // Make each count into a separate link.
                String url               = null;
                Hashtable hash           = new Hashtable();
		String baseURL=null;

                if (forQueueTable)
                    baseURL = "/console/database/dist/streams/queueTable";
                else
                    baseURL = "/console/database/dist/streams/queue";

                url = baseURL;

                // The oname property cannot be the whole
                // path otherwise it gets encoded and passed
                // to the control class. The actual oname is
                // reconstructed from the individual parts again.
		if (forQueueTable)
		{

                    // The queue table page and the queue page need different objectType and oname
                    // values. Only the queue page also passes QTABLENAME, because there the queue
                    // table type may not be known.
                    hash.put("oname",      getQTableName() );
                    hash.put("objectType", "QTABLE");
		}
		else
		{
                    hash.put("oname",       getQName());
                    hash.put("objectType", "QUEUE");
                    // we need the queue table name when queue table type
                    // is not known
                    hash.put("QTABLENAME", getQTableName());

		}
                hash.put("otype", "schema");
                hash.put("sname", getSchema());
                hash.put("event", "showStateDetails");
                // The raw, untranslated state string is passed in the link so the details event
                // can query by the database value, not by the localized label.
                hash.put("state", data[0]);
                hash.put("type", type);
                hash.put("target", target);
                hash.put("IS_80_COMPATIBLE",
                         String.valueOf(isQ80Compatible()));
                // The link carries the absolute row index of this message. getMessageStateDetails
                // later reads ID, queue, priority and enqueue time from that same index, so the
                // data must still hold that row when the link is followed.
                hash.put("messageIndex",
                         String.valueOf(m_rowIndex));
                // build the URL with the query parameters
                url = URLUtil.getURL(url, hash);

                count.addIndexedChild(new LinkBean(data[1], url));

                row.addIndexedChild(state);
                row.addIndexedChild(space);
                row.addIndexedChild(count);
                tableLayout.addRowLayout(row);
            }
            retObj = tableLayout;
        }

        // return the computed value
        return retObj;
    }

    /**
     ** Returns the fully qualified name of the queue table in the event a queue table
     ** has been specifed
     **
     ** @return the fully qualified name of the queue table; else null if none.
     **/
    public String getQTableName()
    {
        return qTableName;
    }

    /**
     ** Sets the fully qualified name of the queue table specified as a search criterion.
     **
     ** @param qTableName fully qualified name of the queue table
     **/
    public void setQTableName( String qTableName )
    {
        this.qTableName = qTableName;
    }

    /**
     ** Returns the schema whose queues are to be listed
     **
     ** @return the schema whose queues are to be listed.
     **/
    public String getSchema()
    {
        return schema;
    }

    /**
     ** Sets the schema whose queues have to be listed.
     **
     ** @param schema Schema containing the queues that are needed to
     ** be listed.
     **/
    public void setSchema( String schema )
    {
        this.schema = schema;
    }

    /**
     ** Returns the fully qualified name of the queue in the event a Queue
     ** has been specifed
     **
     ** @return the fully qualified name of the Queue; else null if none.
     **/
    public String getQName()
    {
        return qName;
    }

    /**
     ** Sets the fully qualified queue name specified as a search criterion;
     ** the queue name, if specified can be the fully qualified name of the
     ** queue.
     **
     ** @param qName fully qualified name of the queue
     **/
    public void setQName( String qName )
    {
        this.qName = qName;
    }

    /**
     ** Return the Message State filter specifed.
     **
     ** @return messageState.
     **/
    public String getMessageState()
    {
        return messageState;
    }

    /**
     ** Set the Message State filter.
     **
     ** @param messageState
     **/
    public void setMessageState( String messageState )
    {
        this.messageState = messageState;
    }

    /**
     ** gets the dequeue time option
     **
     ** @return dequeue time option
     **/
    public int getDequeueTimeOption()
    {
        return dequeueTimeOption;
    }

    /**
     ** Return the dequeue time option.
     **
     ** @return dequeue time option
     **/
    public String getDequeueTimeOptionString()
    {
        return String.valueOf(dequeueTimeOption);
    }

    /**
     ** Return the time in Minutes.
     **
     ** @return time in mins for the selected option
     **/
    public int getDequeueTimeInMinutes()
    {

   // The option is mapped to a window in minutes. For example, TIME_LAST_24_HOUR gives 24*60 =
   // 1440 and TIME_LAST_7_DAYS gives 7*24*60 = 10080. TIME_BEFORE_LAST_7_DAYS gives -1 to mean
   // older than seven days, and TIME_ALL or any unknown value gives 0, which means no time filter.
   if(getDequeueTimeOption() == TIME_LAST_15_MINS)
       return 15;
   else if(getDequeueTimeOption() == TIME_LAST_30_MINS)
       return 30;
   else if(getDequeueTimeOption() ==  TIME_LAST_HOUR)
       return 60;
   else if(getDequeueTimeOption() == TIME_LAST_24_HOUR)
       return 24*60;
   else if(getDequeueTimeOption() ==  TIME_LAST_7_DAYS)
       return 7*24*60;
   else if(getDequeueTimeOption() ==  TIME_BEFORE_LAST_7_DAYS)
       return -1;
   else return 0; //Messages matching all time criteria
    }

    /**
     ** Set the dequeue time criteria.
     **
     ** @param dequeueTimeOption
     **/
    public void setDequeueTimeOption( int dequeueTimeOption )
    {
        this.dequeueTimeOption = dequeueTimeOption;
    }

    /**
     ** Return the ENQUEUE TIME filter specifed.
     **
     ** @return enqueueTimeOption.
     **/
    public int getEnqueueTimeOption()
    {
        return enqueueTimeOption;
    }

    /**
     ** Return the enqueue time option string.
     **
     ** @return enqueue time option string
     **/
    public String getEnqueueTimeOptionString()
    {
        return String.valueOf(enqueueTimeOption);
    }

    /**
     ** Return the time in Minutes.
     **
     ** @return time in minutes
     **/
    public int getEnqueueTimeInMinutes()
    {
        // This uses the same mapping as getDequeueTimeInMinutes: 15, 30, 60, 1440 and 10080
        // minutes, -1 for older than seven days, and 0 for all times or an unknown option.
        if(getEnqueueTimeOption() == TIME_LAST_15_MINS)
            return 15;
        else if(getEnqueueTimeOption() == TIME_LAST_30_MINS)
            return 30;
        else if(getEnqueueTimeOption() ==  TIME_LAST_HOUR)
            return 60;
        else if(getEnqueueTimeOption() == TIME_LAST_24_HOUR)
            return 24*60;
        else if(getEnqueueTimeOption() ==  TIME_LAST_7_DAYS)
            return 7*24*60;
        else if(getEnqueueTimeOption() ==  TIME_BEFORE_LAST_7_DAYS)
            return -1;
        else return 0; //Messages matching all time criteria
    }

    /**
     * Set the enqueue time
     *
     * @param enqueueTimeOption
     */
    public void setEnqueueTimeOption( int enqueueTimeOption )
    {
        this.enqueueTimeOption = enqueueTimeOption;
    }

    /**
     ** Return the priority.
     **
     ** @return priority
     **/
    public String getPriority()
    {
        return priority;
    }

    /**
     ** Sets the priority filter
     **
     ** @param priority Priority filter.
     **/
    public void setPriority( String priority )
    {
        this.priority = priority;
    }

    /**
     ** gets the locale to be used
     **
     ** @return locale
     **/
    @Override
    public Locale getLocale()
    {
        return locale;
    }

    /**
     ** sets the locale to be used
     **
     ** @param locale
     **/
    @Override
    public void setLocale( Locale locale )
    {
        this.locale = locale;
    }

    /**
     ** adds a data row
     **/
    void addARow()
    {
        addRows(1);
    }

    /**
     ** Sets the value at the given cell.
     **
     ** @param row
     ** @param col
     ** @param data
     **/
    void putDataAt(int row, int col, Object data)
    {
        setDataAt(row, col, data);
    }

    /**
     ** Returns the Priority option. ie. PRIORITY_IS = 0;
     ** PRIORITY_IS_NOT = 1; PRIORITY_GREATER_THAN = 2;
     ** PRIORITY_LESS_THAN = 3;
     **
     ** @return priority option
     **/
    public int getPriorityOption()
    {
        return priorityOption;
    }

    /**
     ** Return the priority option string.
     **
     ** @return priority option string
     **/
    public String getPriorityOptionString()
    {
        return String.valueOf(priorityOption);
    }

    /**
     ** Sets the priority option.
     **
     ** @param priorityOption
     **/
    public void setPriorityOption( int priorityOption )
    {
        this.priorityOption = priorityOption;
    }

    /**
     ** Returns the actual state of the message specified by the index into the
     ** datamatrix of the message list. Further information are to be shown for each
     ** of the consumers that this message has a different state for. Additional
     ** detail shown include the Consumer Name ,type and the transformation (if any),
     ** the last successful delivery and last-attempted time of delivery.
     **
     ** @param conn the connection to be used for the db operation
     ** @param selectedIndex Index into the message list data matrix
     ** @param state The actual state ( WAIT, READY etc .. ) for which details
     ** have to be shown.
     ** @return Detailed message state information.
     **/
    public QueueMessageDetails getMessageStateDetails(EMConnection conn,
                                                      int selectedIndex,
                                                      String state ) throws SQLException
    {
        // Get all relevant details
        String messageID = (String)getDataAt( selectedIndex, ID_INDEX );
        String qName     = (String)getDataAt( selectedIndex, QUEUE_INDEX );
	    // The priority cell must hold an Integer. A null value throws a NullPointerException, and
	    // any other type throws a ClassCastException.
	    String priority  = (((Integer)getDataAt( selectedIndex, PRIORITY_INDEX )).toString());
        Timestamp enqTime = (Timestamp)getDataAt( selectedIndex, ENQ_TIME_INDEX );
							 
	  	// The details object receives this list together with the selected row's identifying
	  	// values, and populate() then fetches the per-consumer data over the given connection.
	  	QueueMessageDetails details = new QueueMessageDetails(this,
                                                             getLocale(),
                                                             messageID,
                                                             state,
                                                             qName,
                                                             priority,
                                                             enqTime );
        // get the details from database
        details.populate(conn);
        return details;
	 }

    /**
     ** Return the type; "Database" if this is for a database connection
     ** else for other connection orders.
     **
     ** @return type.
     **/
    public String getType()
    {
        return type;
    }

    /**
     ** Sets the type to be connected to
     **
     ** @param type Type to be connected to.
     **/
    public void setType( String type )
    {
        this.type = type;
    }

    /**
     ** Return the target on which the list has been obtained.
     **
     ** @return target.
     **/
    public String getTarget()
    {
        return target;
    }

    /**
     ** Sets the name of the list target.
     **
     ** @param target Name of the target to be connected to.
     **/
    public void setTarget( String target )
    {
        this.target = target;
    }

    /**
     ** returns true if for queue table support page
     **
     ** @return true/false
     **/
    public boolean isForQueueTable()
    {
        return forQueueTable;
    }

    /**
     ** Sets the UI to be given for queue table support page
     ** @param forQueueTable
     **/
    public void setForQueueTable( boolean forQueueTable )
    {
        this.forQueueTable = forQueueTable;
    }

    /**
     ** Returns true if actual rows returned by the search are in excess
     ** of those that could be returned.
     **
     ** @return true/false
     **/
    public boolean isExcessRows()
    {
        return excessRows;
    }

    /**
     ** Set whether more than possible rows have been returned
     **
     ** @param excessRows
     **/
    public void setExcessRows( boolean excessRows )
    {
        this.excessRows = excessRows;
    }

    /**
     ** Returns true if a successfull search has been done using this object
     **
     ** @return true/false
     **/
    public boolean isSearchDone()
    {
        return searchDone;
    }

    /**
     ** Sets whether a search has been done
     **
     ** @param searchDone
     **/
    public void setSearchDone( boolean searchDone )
    {
        this.searchDone = searchDone;
    }

    /**
     ** Gets text to be used exclusively for messages
     **
     ** @return message text
     **/
    public String getMessageAlterText()
    {
        // Before the first successful search, the "no search done" text comes from the Streams
        // bundle. After a search, the "no messages found" text comes from the AQ bundle.
        if( ! searchDone )
        {
            ResourceBundle rb =
               ResourceBundle.getBundle(StreamsMsg.class.getName(),locale);
            return rb.getString("NO_SEARCH_DONE");
        }
        else
        {
            ResourceBundle rb =
               ResourceBundle.getBundle(AQMsg.class.getName(), locale);
            return rb.getString("NO_MESSAGES_FOUND");
        }
    }

    /**
     ** Get the Name of the Consumer.
     **
     ** @return consumer name
     **/
    public String getConsName()
    {
        return consName;
    }

    /**
     ** Set the name of the Consumer.
     **
     ** @param consName
     **/
    public void setConsName (String consName)
    {
        this.consName = consName;
    }

    /**
     ** Get the address of the Consumer.
     **
     ** @return consumer address
     **/
    public String getConsAddress()
    {
        return consAddress;
    }

    /**
     ** Set the address of the Consumer.
     **
     ** @param consAddress
     **/
    public void setConsAddress (String consAddress)
    {
        this.consAddress = consAddress;
    }

    /**
     ** Get the full name of the Consumer.
     **
     ** @return consumer full name
     **/
    public String getFullConsName()
    {
        String fullName = null;
        // When both parts are null or blank, this returns null. Otherwise the result always
        // contains ":". For example, name "A" with no address gives "A:", and a null name with
        // address "x" gives ":x".
        if((this.consName==null || this.consName.trim().equals("")) &&
           (this.consAddress==null || this.consAddress.trim().equals("")))
        {
            return null;
        }
        else
        {
            if (this.consName!=null)
                fullName = this.consName + ":";
            else
                fullName = ":";
            if (this.consAddress!=null)
                fullName = fullName + this.consAddress;
        }
        return fullName;
    }


    /**
     ** Set the full name of the Consumer from its components ie name and
     ** address. This method is handy in JSPs.
     **
     ** @param fullConsName
     **/
    public void setFullConsName (String fullConsName)
    {
        // A null or blank string clears both parts. A leading ":" means no name is present, so the
        // first token becomes the address. StringTokenizer drops empty tokens, so only the first
        // two non-empty pieces are kept. For example, "n:a:b" sets name "n" and address "a".
        if (fullConsName==null || fullConsName.trim().equals(""))
        {
            setConsName(null);
            setConsAddress(null);
            return;
        }
        // handle case where name is not present drop before address
        if (fullConsName.trim().startsWith(":"))
        {
            // set the consumer name to be null
            setConsName(null);
            // the entire string is address
            StringTokenizer tokenizer = new StringTokenizer(fullConsName,
                                                            ":");
            // A string such as ":" alone yields no tokens. In that case the address keeps its
            // previous value, because nothing sets it here.
            if (tokenizer.hasMoreElements())
                setConsAddress(tokenizer.nextToken());
        }
        else
        {                        
            StringTokenizer tokenizer = new StringTokenizer(fullConsName,
                                                            ":");
            // name portion is contained in first token
            setConsName(tokenizer.nextToken());
            // address in the second if one exists
            if (tokenizer.hasMoreElements())
                setConsAddress(tokenizer.nextToken());
            else setConsAddress(null);
        }
    }


    /**
     ** Returns the connection associated with this Bean
     **
     ** @return the connection associated with this Bean
     **/
    public EMConnection getConn()
    {
        return conn;
    }


    /**
     ** sets the the connection associated with this Bean
     **
     ** @param conn the connection associated with this Bean
     **/
    public void setConn(EMConnection conn)
    {
        this.conn = conn;
    }

    /**
     ** this method is added just to follow naming convention
     ** @return the current page size
     **/
    public int getPageSize()
    {
        return this.getBlockSize();
    }

    /**
     ** Returns true if the DB connection belongs to that of a Release 10.2 or
     ** higher
     **
     ** @return true/false
     **/
    public boolean isVersionEqualOrHigher102()
    {
       EMConnection conn=this.getConn();

       // A null connection counts as lower than 10.2, so features that depend on the version stay
       // hidden.
       if((conn != null) && ( conn.isVersionEqualOrHigher("10.2")))
       {
           return true;
       }
       else
       {
           return false;
       }

    }

    /**
     ** Returns true if the DB connection belongs to that of a Release 10.1 or
     ** higher
     **
     ** @return true/false
     **/
    public boolean isVersionEqualOrHigher101()
    {
       EMConnection conn = this.getConn();

       // A null connection counts as lower than 10.1.
       if((conn != null) && ( conn.isVersionEqualOrHigher("10.1")))
       {
           return true;
       }
       else
       {
           return false;
       }

    }

    /**
     ** sets sortingOrder, ( ENQ_TIME, PRIORITY, COMMIT_TIME, PRIO_ENQ_TIME,
     *  PRIO_COMMIT_TIME or  ENQ_PRIO_TIME)
     **
     **/
    public void setSortOrder(int sortOrder)
    {
         this.sortOrder = sortOrder;
    }
    /**
     ** gets sortingOrder, ( ENQ_TIME, PRIORITY, COMMIT_TIME, PRIO_ENQ_TIME,
     *  PRIO_COMMIT_TIME or  ENQ_PRIO_TIME)
     **
     **/
    public int getSortOrder()
    {
         return sortOrder;
    }
    /**
     ** returns the string ( ORDER BY clause) needed in queries which
     ** retrieve msgs from queue tables
     **
     ** @return the order by clause for given sortingOrder;
     **/
    public String getOrderByClause()
    {
         // Any value that is not a known constant, including ENQ_TIME (0), falls through to
         // ordering by ENQ_TIMESTAMP. Each returned clause starts with a space so it can be
         // appended directly to a query string.
         int sortOrder = getSortOrder();
         // SortedBy (Enqueue Time, Priority)
         if(sortOrder == ENQ_PRIO_TIME)
             return " ORDER BY ENQ_TIMESTAMP, MSG_PRIORITY ";
         // SortedBy (Priority)
         else if(sortOrder == PRIORITY)
             return " ORDER BY MSG_PRIORITY ";
         // SortedBy (Priority, Enqueue Time)
         else if(sortOrder == PRIO_ENQ_TIME)
             return " ORDER BY MSG_PRIORITY, ENQ_TIMESTAMP ";
         // SortedBy (Priority, Commit Time)
         else if(sortOrder == PRIO_COMMIT_TIME)
             return " ORDER BY MSG_PRIORITY, ENQ_CSCN";
         // SortedBy (Commit Time)
         else if(sortOrder == COMMIT_TIME)
             return " ORDER BY ENQ_CSCN";
         // default  clause (SortedBy Enqueue Time)
         else
             return " ORDER BY ENQ_TIMESTAMP ";
    }
    /**
     * Returns true if Commit time is in sort order , otherwise false.
     */
    public boolean isCommitTimeInSortOrder()
    {
        int sortOrder = getSortOrder();
        return ((sortOrder == PRIO_COMMIT_TIME) || (sortOrder == COMMIT_TIME));
    }
    /**
     * Loads the queue table's message sort order from the database.
     */
    private void populateSortOrder()
    {
        SQLCommandUtil sqlCommandUtil = SQLCommandUtil.getInstance();
        try
        {
            sqlCommandUtil.populateSortOrder(getConn(), this);
        }catch(SQLException e){
            if (s_log.isDebugEnabled())
                s_log.debug("SQLException thrown while population sort order "+
                               e.toString());
         // do nothing ... just keep the default sort order
        }
    }
    /**
     ** Returns True if the Queue Table specified once created is 8.0-compatible
     **
     ** @return True if the Queue Table specified once created is 8.0-compatible
     **/
    public boolean isQ80Compatible()
    {
        return q80Compatible;
    }

    /**
     ** sets the Q80Compatibility
     **
     ** @param q80Compatible the Q80-compatibility
     **/
    public void setQ80Compatible(boolean q80Compatible)
    {
        this.q80Compatible = q80Compatible;
    }
    //Number of columns
    private static final int                   NUM_COLS = 10;
    /**
     * The class declares this array but never reads it.
     */
    private static int[] m_colTypes = { 0, 0, 1, 0, 0, 0 };

    private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

}
