/*
 * Holds one replayed call whose outcome diverged from capture, keyed by replay id, stream id and
 * call counter, and turns it into display values for a page. populate reads the divergence row
 * over the request's EM connection into flags, row counts, errors and session fields, then by
 * default calls populateSqlDetails. populateSqlDetails calls a statement that returns an XML CLOB,
 * which is parsed into short and full SQL text and a sorted map of bind iterations. The page picks
 * an iteration through setIterationId, and getBinds then reads that iteration's binds from the
 * same map. Formatting getters use getLocale and the ReplayMsg resource bundle.
 */
package oracle.sysman.emo.util.workload;

import java.io.IOException;
import java.io.StringReader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.CLOB;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.rsc.workload.ReplayMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.LoginBean;
import oracle.sysman.emo.perf.bean.sql.SqlWorksheet;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ReplayDivergingStatement
{
  /**
   * Appended by getSqlTextComponents when the short SQL text is shorter than the full text, to
   * show that it was cut.
   */
  private static final String _ELLIPSIS = "..."; //NOT_TRANSLATABLE

  /**
   * Keywords _formatSql looks for when it breaks a SELECT statement into indented lines.
   */
  private static final String _SELECT = "SELECT"; //NOT_TRANSLATABLE

  private static final String _FROM = "FROM"; //NOT_TRANSLATABLE

  private static final String _WHERE = "WHERE"; //NOT_TRANSLATABLE

  /**
   * Replay id, stream id and call counter together key every query here; populate and
   * populateSqlDetails require a replay id above zero, a non-null stream id and a call counter of
   * zero or more.
   */
  private int m_replayId;

  private String m_streamId;

  private int m_callCounter;

  private String m_replayName;

  /**
   * May stay null, in which case getLocale falls back to the JVM default locale.
   */
  private Locale m_locale;

  private Timestamp m_timestamp;

  private boolean m_queryDataDivergence;

  private boolean m_dmlDataDivergence;

  private boolean m_errorDivergence;

  private boolean m_threadFailure;

  /**
   * The row counts are shown by the formatted getters only when the matching error number is zero.
   */
  private long m_expectedRowCount;

  private long m_observedRowCount;

  /**
   * Zero means the call raised no error; getDivergenceType and the formatted getters depend on
   * that.
   */
  private int m_expectedErrorNumber;

  private String m_expectedErrorMessage;

  private int m_observedErrorNumber;

  private String m_observedErrorMessage;

  private String m_sqlId;

  /**
   * Also serves as the populated marker: isPopulated is true only once this holds a value above
   * zero.
   */
  private long m_sessionId;

  private long m_sessionSerialNumber;

  private String m_service;

  private String m_module;

  private String m_action;

  public int getReplayId()
  {
    return m_replayId;
  }

  public void setReplayId(int replayId)
  {
    m_replayId = replayId;
  }

  public String getStreamId()
  {
    return m_streamId;
  }

  public void setStreamId(String streamId)
  {
    // Trimmed so that stray spaces do not reach the query parameter or the window title; null
    // stays null.
    m_streamId = (streamId == null) ? null : streamId.trim();
  }

  public int getCallCounter()
  {
    return m_callCounter;
  }

  public void setCallCounter(int callCounter)
  {
    m_callCounter = callCounter;
  }

  public String getReplayName()
  {
    // Gives an empty string instead of null, because MessageFormat in getTitle and getPageTitle
    // would otherwise print the word null.
    return (m_replayName == null) ? "" : m_replayName;
  }

  public void setReplayName(String replayName)
  {
    m_replayName = replayName;
  }

  public Locale getLocale()
  {
    return (m_locale == null) ? Locale.getDefault() : m_locale;
  }

  public void setLocale(Locale locale)
  {
    m_locale = locale;
  }

  /**
   * Only a session id above zero counts as loaded. If the query finds no row, or the row's session
   * id is zero or NULL, each later populate call queries again.
   */
  public boolean isPopulated()
  {
    return (m_sessionId > 0);
  }

  public void populate(PageInfo pageInfo) throws SQLException
  {
    populate(pageInfo, true);
  }

  /**
   * The preconditions and the divergence query run only when the bean is not yet populated. The
   * SQL detail load runs on every call when withSqlDetails is true. A second call with a null
   * pageInfo therefore fails inside populateSqlDetails rather than here.
   */
  public void populate(PageInfo pageInfo, boolean withSqlDetails) throws SQLException
  {
    if (!isPopulated())
    {
      if (pageInfo == null) throw new IllegalArgumentException("pageInfo == null");
      if (m_replayId <= 0) throw new IllegalStateException("replayId <= 0");
      if (m_streamId == null) throw new IllegalStateException("streamId == null");
      if (m_callCounter < 0) throw new IllegalStateException("callCounter < 0");

      HttpServletRequest request = pageInfo.getServletRequest();
      EMConnection cxn = LoginController.getEMConnection(request);
      PreparedStatement stmt = null;
      ResultSet rset = null;

      // Without a connection the fields are left as they are and no error is raised.
      if (cxn != null)
      {
        try
        {
          stmt = cxn.prepareStatement(WorkloadSQLList.GET_DIVERGING_STATEMENT);

          if (stmt != null)
          {
            // The order must match the placeholders of GET_DIVERGING_STATEMENT: replay id, stream
            // id, then call counter.
            stmt.setInt(1, getReplayId());
            stmt.setString(2, getStreamId());
            stmt.setInt(3, getCallCounter());

            rset = stmt.executeQuery();

            if (rset != null && rset.next())
            {
              // The calendar carries the default time zone, which is used to interpret the stored
              // timestamp.
              Calendar cal = Calendar.getInstance(Locale.getDefault());
              // col is pre-incremented, so the reads walk columns 1 to 17 in the query's select
              // order. A column added to or moved in the query must be matched here, or every
              // later field shifts.
              int col = 0;

              setSqlId(rset.getString(++col));
              setTimestamp(rset.getTimestamp(++col, cal));

              // Flags arrive as "Y" strings. Any other value, including NULL, reads as false.
              setQueryDataDivergence("Y".equals(rset.getString(++col)));
              setDmlDataDivergence("Y".equals(rset.getString(++col)));
              setErrorDivergence("Y".equals(rset.getString(++col)));
              setThreadFailure("Y".equals(rset.getString(++col)));
              // JDBC getLong and getInt return 0 for SQL NULL, so a missing error number reads as
              // no error.
              setExpectedRowCount(rset.getLong(++col));
              setObservedRowCount(rset.getLong(++col));
              setExpectedErrorNumber(rset.getInt(++col));
              setExpectedErrorMessage(rset.getString(++col));
              setObservedErrorNumber(rset.getInt(++col));
              setObservedErrorMessage(rset.getString(++col));
              setSessionId(rset.getLong(++col));
              setSessionSerialNumber(rset.getLong(++col));
              setService(rset.getString(++col));
              setModule(rset.getString(++col));
              setAction(rset.getString(++col));
            }
          }
        }
        finally
        {
          // Statement and result set are closed even when the query throws. The connection belongs
          // to the login session and is not closed here.
          JDBCUtil.close(stmt, rset);
        }
      }
    }

    // Runs even when the row was already cached, so the SQL text and binds are reloaded on each
    // call.
    if (withSqlDetails)
    {
      populateSqlDetails(pageInfo);
    }
  }

  public Timestamp getTimestamp()
  {
    return m_timestamp;
  }

  public String getTimestampFormatted()
  {
    String formatted = "";

    if (m_timestamp != null)
    {
      // An unset timestamp yields an empty string rather than a formatted value.
      formatted = CaptureReplayBaseBean.formatDate(m_timestamp, getLocale());
    }

    return formatted;
  }

  public void setTimestamp(Timestamp timestamp)
  {
    m_timestamp = timestamp;
  }

  public boolean isQueryDataDivergence()
  {
    return m_queryDataDivergence;
  }

  public void setQueryDataDivergence(boolean queryDataDivergence)
  {
    m_queryDataDivergence = queryDataDivergence;
  }

  public boolean isDmlDataDivergence()
  {
    return m_dmlDataDivergence;
  }

  public void setDmlDataDivergence(boolean dmlDataDivergence)
  {
    m_dmlDataDivergence = dmlDataDivergence;
  }

  public boolean isErrorDivergence()
  {
    return m_errorDivergence;
  }

  public void setErrorDivergence(boolean errorDivergence)
  {
    m_errorDivergence = errorDivergence;
  }

  public boolean isThreadFailure()
  {
    return m_threadFailure;
  }

  public void setThreadFailure(boolean threadFailure)
  {
    m_threadFailure = threadFailure;
  }

  /**
   * Checks flags in fixed precedence: thread failure, then error, then DML, then query divergence.
   * It returns an empty string when none is set. Within error divergence, expected 1017 and
   * observed 0 gives CAPTURE_ERROR_NOT_IN_REPLAY, expected 0 and observed 1 gives
   * REPLAY_ERROR_NOT_IN_CAPTURE, and both nonzero gives CAPTURE_ERROR_MUTATED_IN_REPLAY. If both
   * are zero, the observed check comes first and wins.
   */
  public String getDivergenceType()
  {
    String divergenceType = "";
    String msgId = null;
    
    if (isThreadFailure())
    {
      msgId = "SESSION_FAILURE";
    }
    else if (isErrorDivergence())
    {
      if (getObservedErrorNumber() == 0)
      {
        msgId = "CAPTURE_ERROR_NOT_IN_REPLAY";
      }
      else if (getExpectedErrorNumber() == 0)
      {
        msgId = "REPLAY_ERROR_NOT_IN_CAPTURE";
      }
      else
      {
        msgId = "CAPTURE_ERROR_MUTATED_IN_REPLAY";
      }
    }
    else if (isDmlDataDivergence())
    {
      msgId = "DML_DATA_DIVERGENCE";
    }
    else if (isQueryDataDivergence())
    {
      msgId = "SELECT_DATA_DIVERGENCE";
    }

    if (msgId != null)
    {
      // The bundle is looked up on each call with the current locale, so a later setLocale takes
      // effect at once.
      divergenceType = ResourceBundle.getBundle(ReplayMsg.class.getName(), getLocale()).getString(msgId);
    }

    return divergenceType; 
  }

  public long getExpectedRowCount()
  {
    return m_expectedRowCount;
  }

  /**
   * Blank when the captured call had an error number; otherwise an integer in locale style, e.g.
   * 1234 in Locale.US gives "1,234".
   */
  public String getExpectedRowCountFormatted()
  {
    String formatted = "";

    if (m_expectedErrorNumber == 0)
    {
      formatted = NumberFormat.getIntegerInstance(getLocale()).format(m_expectedRowCount);
    }
  
    return formatted;
  }

  public void setExpectedRowCount(long expectedRowCount)
  {
    m_expectedRowCount = expectedRowCount;
  }

  public long getObservedRowCount()
  {
    return m_observedRowCount;
  }

  public String getObservedRowCountFormatted()
  {
    String formatted = "";

    if (m_observedErrorNumber == 0)
    {
      formatted = NumberFormat.getIntegerInstance(getLocale()).format(m_observedRowCount);
    }
  
    return formatted;
  }

  public void setObservedRowCount(long observedRowCount)
  {
    m_observedRowCount = observedRowCount;
  }

  public int getExpectedErrorNumber()
  {
    return m_expectedErrorNumber;
  }

  /**
   * Only positive numbers go through ReplayConstants.ERROR_NUMBER_FORMAT. Zero or a negative value
   * shows the localized no-error text.
   */
  public String getExpectedErrorNumberFormatted()
  {
    String formatted;

    if (m_expectedErrorNumber > 0)
    {
      formatted = ReplayConstants.ERROR_NUMBER_FORMAT.format(m_expectedErrorNumber);
    }
    else
    {
      // no error
      formatted = ResourceBundle.getBundle(ReplayMsg.class.getName(), getLocale()).getString("REPLAY_DIVERGENCE_NO_ERROR");
    }
  
    return formatted;
  }

  public void setExpectedErrorNumber(int expectedErrorNumber)
  {
    m_expectedErrorNumber = expectedErrorNumber;
  }

  public String getExpectedErrorMessage()
  {
    return m_expectedErrorMessage;
  }

  public void setExpectedErrorMessage(String expectedErrorMessage)
  {
    m_expectedErrorMessage = expectedErrorMessage;
  }

  public int getObservedErrorNumber()
  {
    return m_observedErrorNumber;
  }

  /**
   * Same rule as the expected side: positive numbers are formatted, anything else shows the
   * localized no-error text.
   */
  public String getObservedErrorNumberFormatted()
  {
    String formatted;

    if (m_observedErrorNumber > 0)
    {
      formatted = ReplayConstants.ERROR_NUMBER_FORMAT.format(m_observedErrorNumber);
    }
    else
    {
      // no error
      formatted = ResourceBundle.getBundle(ReplayMsg.class.getName(), getLocale()).getString("REPLAY_DIVERGENCE_NO_ERROR");
    }
  
    return formatted;
  }

  public void setObservedErrorNumber(int observedErrorNumber)
  {
    m_observedErrorNumber = observedErrorNumber;
  }

  public String getObservedErrorMessage()
  {
    return m_observedErrorMessage;
  }

  public void setObservedErrorMessage(String observedErrorMessage)
  {
    m_observedErrorMessage = observedErrorMessage;
  }

  public String getSqlId()
  {
    return m_sqlId;
  }

  public void setSqlId(String sqlId)
  {
    m_sqlId = sqlId;
  }

  public long getSessionId()
  {
    return m_sessionId;
  }

  public void setSessionId(long sessionId)
  {
    m_sessionId = sessionId;
  }

  public long getSessionSerialNumber()
  {
    return m_sessionSerialNumber;
  }

  public void setSessionSerialNumber(long sessionSerialNumber)
  {
    m_sessionSerialNumber = sessionSerialNumber;
  }

  /**
   * Gives "sid:serial", e.g. 123 and 4567 give "123:4567". Long.toString keeps MessageFormat from
   * adding locale grouping such as "4,567".
   */
  public String getSession()
  {
    return MessageFormat.format("{0}:{1}", Long.toString(m_sessionId), Long.toString(m_sessionSerialNumber)); //NOT_TRANSLATABLE
  }

  public String getService()
  {
    return m_service;
  }

  public void setService(String service)
  {
    m_service = service;
  }

  public String getModule()
  {
    return m_module;
  }

  public void setModule(String module)
  {
    m_module = module;
  }
  
  public String getAction()
  {
    return m_action;
  }

  public void setAction(String action)
  {
    m_action = action;
  }

  // Pack divergence flags into a bit field.
  short getDivergenceTypeCode()
  {
    // Each bit is taken only when its flag is set, so the bits pack in order and do not sit at
    // fixed positions. The result is 2^n - 1 for n set flags: query plus thread failure gives 3,
    // and error alone gives 1.
    short typeCode = 0;
    int bit = 0;

    if (isDmlDataDivergence()) typeCode |= 1 << bit++;
    if (isQueryDataDivergence()) typeCode |= 1 << bit++;
    if (isErrorDivergence()) typeCode |= 1 << bit++;
    if (isThreadFailure()) typeCode |= 1 << bit++;

    return typeCode;
  }

  /**
   * Equal for either sign of the difference, e.g. expected 10 and observed 7, or the reverse, both
   * give 3.
   */
  long getDivergenceDetailCode()
  {
    // Expected/observed row count is representative
    return Math.abs(getExpectedRowCount() - getObservedRowCount());
  }

  /**
   * Calls POPULATE_DIVERGENCE with the three key values and a VARCHAR out parameter at position 4.
   * The caller supplies and keeps the connection; only the statement is closed here.
   */
  public void load(EMConnection cxn) throws SQLException
  {
    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement) cxn.prepareCall(WorkloadSQLList.POPULATE_DIVERGENCE);

      if (stmt != null)
      {
        int col = 0;

        stmt.setInt(++col, getReplayId());
        stmt.setString(++col, getStreamId());
        stmt.setInt(++col, getCallCounter());
        stmt.registerOutParameter(++col, Types.VARCHAR);

			  stmt.execute();

        // col is 4 at this point, the position of the out parameter. Any reply other than
        // "LOADED", including null, marks the statement as not ready.
        setStatementReady("LOADED".equals(stmt.getString(col)));
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Checks the same preconditions as populate, then calls GET_DIVERGING_STATEMENT_SQL. Its out
   * CLOB is at position 1 and the key values are at positions 2 to 4. The XML is parsed into
   * m_sqlText, m_fullSqlText and m_bindIterations. On a parse failure it falls back to cutting the
   * text out of the raw string and sets m_x.
   */
  public void populateSqlDetails(PageInfo pageInfo) throws SQLException
  {
    if (pageInfo == null) throw new IllegalArgumentException("pageInfo == null");
    if (m_replayId <= 0) throw new IllegalStateException("replayId <= 0");
    if (m_streamId == null) throw new IllegalStateException("streamId == null");
    if (m_callCounter < 0) throw new IllegalStateException("callCounter < 0");

    HttpServletRequest request = pageInfo.getServletRequest();
    EMConnection cxn = LoginController.getEMConnection(request);
    OracleCallableStatement stmt = null;
    CLOB result = null;

    if (cxn != null)
    {
      try
      {
        stmt = (OracleCallableStatement) cxn.prepareCall(WorkloadSQLList.GET_DIVERGING_STATEMENT_SQL);

        if (stmt != null)
        {
          String statementSql = null;
          StringReader statementReader = null;

          stmt.registerOutParameter(1, Types.CLOB);
          stmt.setInt(2, m_replayId);
          stmt.setString(3, m_streamId);
          stmt.setInt(4, m_callCounter);
			    stmt.execute();

			    result = stmt.getCLOB(1);

          // A null CLOB clears text and binds so that nothing from an earlier load stays visible.
          // m_iterationId keeps its previous value.
          if (result == null)
          {
            m_sqlText = null;
            m_fullSqlText = null;

            m_bindIterations.clear();
          }
          else
          {
            try
            {
              // Parse Statement XML
              statementSql = CaptureReplayBaseBean.clobToString(result);
			        statementReader = new StringReader(statementSql);

			        DOMParser domParser = new DOMParser();
              domParser.parse(new InputSource(statementReader));
		
			        XMLDocument document = domParser.getDocument();
			        Node node;
			        NodeList bindIterations;

              // Get SQL text
			        node = document.selectSingleNode("/replay_divergence_info/sql_text");

              if (node != null)
              {
                m_sqlText = node.getFirstChild().getNodeValue();
              }    

			        node = document.selectSingleNode("/replay_divergence_info/full_sql_text");

              if (node != null)
              {
                m_fullSqlText = node.getFirstChild().getNodeValue();
              }    

              // Get Binds
			        bindIterations = document.selectNodes("/replay_divergence_info/binds/iteration[position() <= 51]"); //NOT_TRANSLATABLE

              if (bindIterations != null)
              {
                // The map is cleared before refilling, so a reload replaces the binds rather than
                // merging into them.
                m_bindIterations.clear();

                for (int biI = 0; biI < bindIterations.getLength(); biI++)
                {
                  NamedNodeMap iterationIds = bindIterations.item(biI).getAttributes();
                  // Stays -1 when the "value" attribute is missing or not numeric, and such
                  // iterations are then skipped by the check below.
                  int iterationId = -1;

                  if (iterationIds != null && iterationIds.getLength() > 0)
                  {
                    Node iterationNode = iterationIds.getNamedItem("value"); //NOT_TRANSLATABLE

                    if (iterationNode != null)
                    {
                      String iterationIdString = iterationNode.getNodeValue();

                      try
                      {
                        iterationId = Integer.parseInt(iterationIdString);
                      }
                      catch (NumberFormatException nfx)
                      {
                        s_logger.severe(nfx.getMessage() + "replayId=" + getReplayId() + ";streamId=" + getStreamId() + ";callCounter=" + getCallCounter() + ";iteration=" + iterationIdString); //NOT_TRANSLATABLE
                      }
                    }
                  }

                  if (iterationId >= 0)
                  {
                    // Each child of an iteration is one bind, whose own children are BIND_POS,
                    // BIND_VARNAME and BIND_VALUE. Whitespace text children have no such parts, so
                    // their bindName stays null and they add nothing.
                    NodeList bindVariables = bindIterations.item(biI).getChildNodes();

                    for (int bvI = 0; bvI < bindVariables.getLength(); bvI++)
                    {
                      NodeList bindParts = bindVariables.item(bvI).getChildNodes();
                      int bindPos = -1;
                      String bindName = null;
                      String bindValue = null;
                      // The list for this iteration is created only at the first bind that has a
                      // name. Iterations without named binds get no map entry and do not appear in
                      // getIterationIds.
                      ArrayList bindIterationVariables = (ArrayList) m_bindIterations.get(new Integer(iterationId));

                      for (int bvpI = 0; bvpI < bindParts.getLength(); bvpI++)
                      {
                        Node bindPart = bindParts.item(bvpI);

                        if ("BIND_POS".equals(bindPart.getNodeName()))
                        {
                          String bindPosStr = _getCDATASection(bindPart);

                          try
                          {
                            // BIND_POS is 1-based in the XML and is turned into a 0-based list
                            // index. A value that does not parse leaves -1, and the bind is then
                            // appended instead of placed.
                            bindPos = Integer.valueOf(bindPosStr).intValue() - 1;
                          }
                          catch (NumberFormatException nfx)
                          {
                            s_logger.severe(nfx.getMessage() + "replayId=" + getReplayId() + ";streamId=" + getStreamId() + ";callCounter=" + getCallCounter() + ";BIND_POS={" + bindPosStr + "}"); //NOT_TRANSLATABLE
                          }
                        }
                        else if ("BIND_VARNAME".equals(bindPart.getNodeName()))
                        {
                          bindName = _getCDATASection(bindPart);
                        }
                        else if ("BIND_VALUE".equals(bindPart.getNodeName()))
                        {
                          bindValue = _getCDATASection(bindPart);
                        }
                      }

                      if (bindName != null)
                      {
                        if (bindIterationVariables == null)
                        {
                          bindIterationVariables = new ArrayList();
                          m_bindIterations.put(new Integer(iterationId), bindIterationVariables);
                        }

                        // Create an array of two strings to represent bind variable {name, value}.
                        String[] bindIterationVariable = new String[2];

                        // A missing value is shown as an empty string, so getBinds never emits
                        // null.
                        if (bindValue == null)
                        {
                          bindValue = "";
                        }

                        if (bindPos < 0)
                        {
                          bindIterationVariable[0] = bindName;
                          bindIterationVariable[1] = bindValue;

                          bindIterationVariables.add(bindIterationVariable);
                        }
                        else
                        {
                          // Fill in null bind variables
                          for (int i = bindIterationVariables.size(); i <= bindPos; i++)
                          {
                            bindIterationVariables.add(new String[] { Integer.toString(i + 1), "" });
                          }

                          // Replace newly added place holder with bind variable
                          bindIterationVariable[0] = bindName;
                          bindIterationVariable[1] = bindValue;

                          bindIterationVariables.set(bindPos, bindIterationVariable);
                        }
                      }
                    }
                  }
                }

                if (!m_bindIterations.isEmpty())
                {
                  // TreeMap keys are sorted, so the lowest iteration id becomes the one getBinds
                  // shows first.
                  m_iterationId = ((Integer) m_bindIterations.firstKey()).intValue();
                  // Have we loaded more than the maximum number of iterations to be displayed?
                  // If so, we may need to warn the user.
                  m_iterationOverflow = (m_bindIterations.size() > 50);
                }
              }
            }
            catch (IOException iox)
            {
              // An I/O failure is only logged. m_x is not set and the text fields keep whatever
              // was read before the failure.
              s_logger.severe(iox.getMessage(), iox);
            }
            catch (Exception x)
            {
              // Any other failure, such as malformed XML or an empty element, is stored as a
              // localized exception for the page to show.
              m_x = new Exception(ResourceBundle.getBundle(ReplayMsg.class.getName(), getLocale()).getString("ERROR_PARSING_GET_DIVERGING_STATEMENT"));
              s_logger.severe("Error parsing XML: " + statementSql + "\nreplayId=" + getReplayId() + ";streamId=" + getStreamId() + ";callCounter=" + getCallCounter(), x); //NOT_TRANSLATABLE

              // Extract SQL text manually
              if (m_sqlText == null)
              {
                m_sqlText = _getElementContent("sql_text", statementSql); //NOT_TRANSLATABLE
              }

              if (m_fullSqlText == null)
              {
                m_fullSqlText = _getElementContent("full_sql_text", statementSql); //NOT_TRANSLATABLE
              }
            }
            finally
            {
              // Cleanup
              if (statementReader != null) statementReader.close();
              // This runs before the outer SQLException handler. A temporary CLOB is freed here so
              // it is not left for the session to release.
              if (result != null && result.isTemporary()) result.freeTemporary();
            }
          }
        }       
      }
      catch( SQLException sqlx )
      {
        //ORA-03113: end-of-file on communication channel
        //ORA-17410: No more data to read from socket		
        if(sqlx.getErrorCode() == 3113 || sqlx.getErrorCode() == 17410)
        {
            //EMConnection is invalid/closed/closing
            LoginBean loginBean = (LoginBean) LoginController.getLoginBean(pageInfo);
            if(loginBean != null)
            {
                DBMetaConnection metaCxn = loginBean.getMetaConnection();                                       
                try
                {
                    metaCxn.disconnect();
                }
                catch(SQLException x )
                {
                    s_logger.severe(x.getMessage());
                }
            }
        }				
        // Every SQLException is rethrown, whether or not its code led to a disconnect.
        throw sqlx;
                              
      }
      finally
      {
        // Closes only the statement. The connection belongs to the login session.
        JDBCUtil.close(stmt);
      }
    }
  }

  public boolean isStatementReady()
  {
    return m_statementReady;
  }

  /**
   * Starts true (see m_statementReady) and is changed only here or by load.
   */
  public void setStatementReady(boolean ready)
  {
    m_statementReady = ready;
  }

  /**
   * Input that does not parse is logged, and the previously selected iteration is kept.
   */
  public void setIterationId(String iterationId)
  {
    try 
    {
      m_iterationId = Integer.parseInt(iterationId);
    }
    catch (NumberFormatException nfx)
    {
      s_logger.severe(nfx.getMessage() + ";iteration=" + iterationId); //NOT_TRANSLATABLE
    }
  }

  public String getIterationId()
  {
    // Gives "-1" until binds have been loaded.
    return Integer.toString(m_iterationId);
  }

  public boolean isIterationIdReadOnly()
  {
    // With fewer than two iterations there is nothing to choose, so the selector is read-only.
    return (m_bindIterations.size() < 2);
  }

  public boolean isIterationOverflow()
  {
    return m_iterationOverflow;
  }

  public String getSqlText()
  {
    return m_sqlText;
  }

  public String getFullSqlText()
  {
    return m_fullSqlText;
  }

  /**
   * A flag indicating whether or not the full SQL text display has been disclosed.
   */
  public boolean isFullSqlTextDisclosed()
  {
    return m_fullSqlTextDisclosed;
  }

  /**
   * A flag indicating whether or not the full SQL text display has been disclosed.
   */
  public void setFullSqlTextDisclosed(boolean disclosed)
  {
    m_fullSqlTextDisclosed = disclosed;
  }

  public Vector getSqlTextComponents()
  {
    // When the full text is disclosed it is formatted as is. Otherwise the short text gets an
    // ellipsis only when both texts exist and the short one is shorter, e.g. 1000 characters
    // against 3000. A null full text leaves the short text unchanged.
    return (m_fullSqlTextDisclosed
      ? _formatSql(m_fullSqlText)
      : _formatSql((m_sqlText != null && m_fullSqlText != null && m_sqlText.length() < m_fullSqlText.length())
        ? (m_sqlText + _ELLIPSIS)
        : m_sqlText
        ));
  }

  public boolean isBindsNonempty()
  {
    // Needs a selected iteration id above zero as well as at least one loaded iteration; while
    // m_iterationId is still -1 this is false.
    return (m_iterationId > 0 && !m_bindIterations.isEmpty()); 
  }

  public DataObjectList getIterationIds()
  {
    // Lists the iteration ids in ascending key order, using the same string for the shown text and
    // the submitted value.
    ListDataObjectList iterations = new ListDataObjectList();
    Iterator i = m_bindIterations.keySet().iterator();

    while (i.hasNext())
    {
      Integer key = (Integer) i.next();
      DictionaryData iteration = new DictionaryData();
      String keyString = key.toString();

      iteration.put("textKey", keyString); //NOT_TRANSLATABLE
      iteration.put("valueKey", keyString); //NOT_TRANSLATABLE

      iterations.addItem(iteration);
    }

    return iterations;
  }

  public DataObjectList getBinds()
  {
    ListDataObjectList binds = new ListDataObjectList();

    if (isBindsNonempty())
    {
      // The selected id may not be a loaded key, e.g. after setIterationId with an unknown number;
      // the list is then empty.
      ArrayList bindVariables = (ArrayList) m_bindIterations.get(new Integer(m_iterationId));

      if (bindVariables != null)
      {
        Iterator i = bindVariables.iterator();

        while (i.hasNext())
        {
          String[] bindVariable = (String[]) i.next();
          DictionaryData bind = new DictionaryData();

          // Names get a colon prefix, so a padded placeholder {"2",""} shows as ":2" with an empty
          // value.
          bind.put("bindName", ":" + bindVariable[0]); //NOT_TRANSLATABLE
          bind.put("bindValue", bindVariable[1]); //NOT_TRANSLATABLE

          binds.addItem(bind);
        }
      }
    }

    return binds;
  }

  public Exception getException()
  {
    return m_x;
  }

  public void setException(Exception x)
  {
    m_x = x;
  }

  public String getTitle()
  {
    // The call counter goes through Long.toString so MessageFormat does not add locale grouping to
    // it.
    return MessageFormat.format(ResourceBundle.getBundle(ReplayMsg.class.getName(), getLocale()).getString("REPLAY_DIVERGING_STATEMENT_TITLE"),
      getReplayName(),
      getStreamId(),
      Long.toString(getCallCounter()));
  }

  public String getPageTitle()
  {
    return MessageFormat.format(ResourceBundle.getBundle(ReplayMsg.class.getName(), getLocale()).getString("REPLAY_DIVERGING_STATEMENT_PAGETITLE"),
      getReplayName()
      );
  }

  public String getPagePrompt()
  {
    return null;
  }

  public static String getDivergingStatementWindowName(Map props)
  {
    // Joins replay id, stream id and call counter with underscores, and uses "*" for any missing
    // key. For example, {replayId=5, streamId=abc} gives "5_abc_*". Values are appended through
    // their toString.
    StringBuffer windowName = new StringBuffer();

    windowName.append(props.containsKey("replayId") ? props.get("replayId") : "*").append('_'); //NOT_TRANSLATABLE
    windowName.append(props.containsKey("streamId") ? props.get("streamId") : "*").append('_'); //NOT_TRANSLATABLE
    windowName.append(props.containsKey("callCounter") ? props.get("callCounter") : "*"); //NOT_TRANSLATABLE

    return windowName.toString();
  }

  // Returns the value of the first CDATA or text child of the element, or "" if none.
  private String _getCDATASection(Node element)
  {
    // Returns "" for null or non-element nodes. Otherwise it stops at the first CDATA or text
    // child, so a leading whitespace text node is what gets returned.
    String CDATASection = "";
    if (element != null && element.getNodeType() == Node.ELEMENT_NODE)
    {
      NodeList children = element.getChildNodes();
  
      for (int nI = 0; nI < children.getLength(); nI++)
      {
        Node child = children.item(nI);
  
        if (child != null && (child.getNodeType() == Node.CDATA_SECTION_NODE || child.getNodeType() == Node.TEXT_NODE))
        {
          CDATASection = child.getNodeValue();
          return CDATASection;
        }
      }
    }

    return CDATASection;
  }

  private String _getElementContent(String elementName, String xml)
  {
    // Cuts the text between the first "<name" and the first "</name", then drops everything up to
    // the first ">". For example, "<sql_text>abc</sql_text>" gives "abc". It returns null when
    // either tag is missing or the closing tag comes first. CDATA markers, if present, stay in the
    // result.
    String content = null;

    if (elementName != null && xml != null)
    {
      String startToken = "<" + elementName; //NOT_TRANSLATABLE
      int startPos = xml.indexOf(startToken);
      int endPos = xml.indexOf("</" + elementName); //NOT_TRANSLATABLE
 
      if ((startPos >= 0) && (endPos >= 0) && (startPos < endPos))
      {
        content = xml.substring(startPos + startToken.length(), endPos);

        startPos = content.indexOf(">"); //NOT_TRANSLATABLE
        content = (startPos >= 0) ? content.substring(startPos + 1) : null;
      }
    }

    return content;
  }

  private Vector _formatSql(String sqlText)
  {
    // A statement that SqlWorksheet does not treat as a SELECT is returned as one entry. A SELECT
    // is split on whitespace, and a new line starts at each token that ends in SELECT or equals
    // FROM or WHERE, indented two spaces per level. For example, "select a from t where x in
    // (select b from u)" becomes "select a", "from t", "where x in", "  (select b" and "  from
    // u)".
    Vector sqlVector = new Vector();

    if ((sqlText != null) && (sqlText.length() > 0))
    {
      if (SqlWorksheet.isSELECTStatement(sqlText))
      {
        StringTokenizer st = new StringTokenizer(sqlText);
        StringBuffer currentStr = new StringBuffer();

        int indentCount = 0;
        String prevKeyToken = null;

        while (st.hasMoreTokens())
        {
          String token = st.nextToken();        

          // Locale.US keeps the upper-casing independent of the default locale. endsWith also
          // catches tokens such as "(select".
          if (token.toUpperCase(Locale.US).endsWith(_SELECT)) //NOT_TRANSLATABLE
          {
            if (currentStr.length() > 0)
            {
              s_logger.info(currentStr.toString());

              sqlVector.add(currentStr.toString());

              currentStr = new StringBuffer();
              // The indent grows only for a SELECT that follows earlier text, so the leading
              // SELECT stays at level zero.
              indentCount++;
            }

            for (int i=0; i<indentCount; i++)
            {
              currentStr.append("  "); //NOT_TRANSLATABLE
            }

            currentStr.append(token);
            prevKeyToken = token;
          }
          else if (_FROM.equalsIgnoreCase(token))
          {
            if (currentStr.length() > 0)
            {
              s_logger.info(currentStr.toString());

              sqlVector.add(currentStr.toString());

              currentStr = new StringBuffer();

              // The indent drops only when FROM follows another FROM or a WHERE. FROM right after
              // a SELECT stays at that SELECT's level.
              if (_FROM.equalsIgnoreCase(prevKeyToken) || _WHERE.equalsIgnoreCase(prevKeyToken))
              {
                  indentCount--;
              }
            }

            for (int i=0; i<indentCount; i++)
            {
              currentStr.append("  "); //NOT_TRANSLATABLE
            }

            currentStr.append(token);
            prevKeyToken = token;
          }
          else if (_WHERE.equalsIgnoreCase(token))
          {
            if (currentStr.length() > 0)
            {
              s_logger.info(currentStr.toString());

              sqlVector.add(currentStr.toString());

              currentStr = new StringBuffer();
            }

            for (int i=0; i<indentCount; i++)
            {
              currentStr.append("  "); //NOT_TRANSLATABLE
            }

            currentStr.append(token);
            prevKeyToken = token;
          }
          else
          {
            // Every ordinary token is preceded by a space, which also joins it to the keyword that
            // opened the line.
            currentStr.append(" "); //NOT_TRANSLATABLE
            currentStr.append(token);
          }
        }

        if (currentStr.length() > 0)
        {
          // Flushes the last line, which the loop leaves in the buffer.
          sqlVector.add(currentStr.toString());
        }
      }
      else
      {
        sqlVector.add(sqlText);
      }
    }

    return sqlVector;
  }
    
  /**
   * Defaults to ready until load reports something other than "LOADED".
   */
  private boolean m_statementReady = true;

  /**
   * -1 until binds are loaded; it is then set to the lowest iteration key or by setIterationId.
   */
  private int m_iterationId = -1;
  private String m_sqlText;
  private String m_fullSqlText;
  private boolean m_fullSqlTextDisclosed = false;
  /**
   * Set during bind loading when more than 50 iterations were read.
   */
  private boolean m_iterationOverflow = false;
  // Iteration id -> list of bind variables {name, value} by position
  private final TreeMap m_bindIterations = new TreeMap();

  /**
   * Holds the localized parse error from populateSqlDetails for the page. This class clears it
   * only through setException.
   */
  private Exception m_x;

  private static final Logger s_logger = Logger.getLogger("db.util.workload");
}
