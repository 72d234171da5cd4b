/*
 * Encodes and decodes the keyset-pagination cursor for execution listings and turns it into SQL. A
 * Cursor holds an ordered list of (sort, value) keys. It is built either by parsing a Base64
 * next-page token or from an ExecutionSummary under a SortBy, and getNextPage writes the same keys
 * back out as a token. getFilter emits an AND clause with ? placeholders and bindValues fills them
 * in the same order from a given index, so both must be used on the same cursor.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.StringTokenizer;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseSort;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * POJO represents next execution page to be retrieved
 */
public class ExecutionPage
{
  private final static LoggerWrapper s_log = LoggerWrapper.getInstance(ExecutionPage.class);

  /**
   * Base64 encoder and decoder instances are thread-safe, so one shared pair serves every cursor.
   */
  private final static Base64.Encoder encoder = Base64.getEncoder();
  private final static Base64.Decoder decoder = Base64.getDecoder();

  /**
   * POJO to represents a (sort, fieldValue) pair
   * e.g. ((db time, descending), 1.54)
   */
  static public class CursorKey
  {
    private ExecutionSort.Sort sort;
    private String fieldValue;

    public CursorKey(ExecutionSort.Sort sort, String fieldValue)
    {
      this.sort = sort;
      this.fieldValue = fieldValue;
    }

    public ExecutionSort.Sort getSort()
    {
      return sort;
    }

    public String getFieldValue()
    {
      return fieldValue;
    }

  }

  /**
   * POJO represents execution cursor
   */
  static public class Cursor
  {
    private static final String COMMA = ",";
    private static final String COLON = ":";

    /**
     * Ordered keys, most significant sort first; this order sets both the token layout and the
     * shape of the filter.
     */
    private List<CursorKey> cursorKeyList = new ArrayList<CursorKey>();

    /**
     * Construct a cursor from an encoded next-page url string
     * @param page
     * @throws IllegalArgumentException
     */
    public Cursor(String page) throws IllegalArgumentException
    {
      // A null page means the first page: the list stays empty, so getFilter returns an empty
      // string and bindValues binds nothing.
      if (page == null)
      {
        return;
      }
      try
      {
        // The decoded text is comma-separated keys of the form fieldName:direction:value. Bytes
        // become text with the platform default charset, matching getBytes in getNextPage.
        String cursor = new String(decoder.decode(page));
        StringTokenizer token = new StringTokenizer(cursor, COMMA);
        while (token.hasMoreTokens())
        {
          String cursorKeyToken = token.nextToken();
          int i = cursorKeyToken.indexOf(COLON);
          String fieldName = cursorKeyToken.substring(0, i);
          // Only the first two colons split a key, so everything after the second colon, colons
          // included, becomes the value.
          cursorKeyToken = cursorKeyToken.substring(++i);
          i = cursorKeyToken.indexOf(COLON);
          String direction = cursorKeyToken.substring(0, i);
          String fieldValue = cursorKeyToken.substring(++i);
          ExecutionSort.Sort sort = new ExecutionSort.Sort(ExecutionSort.SortField.fromInternalValue(fieldName), PerfBaseSort.SortDirection.fromInternalValue(direction));
          int fieldType = sort.getField().getFieldType();
          // The parse results are discarded; these calls only reject a value that does not fit the
          // field type, such as a non-numeric logId, before it can reach bindValues.
          if (fieldType == ExecutionSort.SortField.NUMERIC_FIELD)
          {
            Integer.parseInt(fieldValue);
          }
          else if (fieldType == ExecutionSort.SortField.DATETIME_FIELD)
          {
            Long.parseLong(fieldValue);
          }
          CursorKey cursorKey = new CursorKey(sort, fieldValue);
          cursorKeyList.add(cursorKey);
        }
      }
      catch (Exception e)
      {
        // Every parse failure lands here and is reported as one invalid-page error: bad Base64, a
        // key without two colons, an unknown field or direction, or a bad number.
        s_log.error(MessageFormat.format("WkldAnalysis: Invalid page parameter: {0}", page));
        throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_PAGE_PARAM"));
      }
    }

    /**
     * Construct a cursor from an ExecutionSummary instance
     * @param sortBy
     * @param execution
     * @throws IllegalArgumentException
     */
    public Cursor(ExecutionSort.SortBy sortBy, ExecutionSummary execution) throws IllegalArgumentException
    {
      // Takes each sort key's value from the execution. Only LOG_ID has a mapping; any other field
      // is logged and left out, which shortens both the token and the filter.
      List<ExecutionSort.Sort> sortList = sortBy.getSortList();
      for (ExecutionSort.Sort sort : sortList)
      {
        ExecutionSort.SortField sortField = sort.getField();
        String fieldValue = null;

        switch (sortField)
        {
          case LOG_ID:
            fieldValue = String.valueOf(execution.getLogId());
            break;
          default:
            s_log.error(MessageFormat.format("WkldAnalysis: Invalid sort field:{0}", sortField.getFieldName()));
            continue;
        }
        CursorKey cursorKey = new CursorKey(sort, fieldValue);
        cursorKeyList.add(cursorKey);
      }
    }

    /**
     * Construct next page string using current cursor
     * @return String
     */
    public String getNextPage()
    {
      StringBuilder cursor = new StringBuilder(200);
      int counter = 0;
      for (CursorKey cursorKey : cursorKeyList)
      {
        if (counter++ > 0)
        {
          cursor.append(COMMA);
        }
        ExecutionSort.Sort sort = cursorKey.getSort();
        // Writes each key as field:direction:value with commas between keys, the layout the string
        // constructor parses.
        cursor.append(sort.getField().getFieldName())
              .append(COLON)
              .append(sort.isAscending() ? PerfBaseSort.SortDirection.ASCENDING.getValue() : PerfBaseSort.SortDirection.DESCENDING.getValue())
              .append(COLON)
              .append(cursorKey.getFieldValue());
      }
      return encoder.encodeToString(cursor.toString().getBytes());
    }

    /**
     * Construct filter clause using current cursor
     * @return String
     */
    public String getFilter()
    {
      // Builds one OR branch per prefix of the key list, longest first. With keys A ascending and
      // B descending it gives AND ((A = ? AND B < ?) OR (A > ?)) using the columns' SQL names;
      // with only the default LOG_ID descending key it gives AND ((r.log_id < ?)) .
      if (cursorKeyList.isEmpty())
      {
        return "";
      }

      List<CursorKey> tmpList = new ArrayList<CursorKey>(cursorKeyList);
      StringBuilder filter = new StringBuilder(500);
      filter.append("AND (");
      int iterations = tmpList.size();
      for (int i = 0; i < iterations; i++)
      {
        if (i > 0)
        {
          filter.append(" OR ");
        }
        filter.append(getFilter(tmpList));
        // Dropping the last key yields the next shorter prefix for the following branch.
        tmpList.remove(tmpList.size() - 1);
      }
      filter.append(") ");
      return filter.toString();
    }

    /**
     * Bind SQL values using current cursor
     * @param stmt PreparedStatement instance
     * @param index current index to bind
     * @return next index to bind
     * @throws SQLException
     */
    public int bindValues(PreparedStatement stmt, int index) throws SQLException
    {
      // Binds in the same prefix order as getFilter, so keys A, B yield bindings A, B, A. The
      // returned index is the first unused position, letting callers bind more parameters after
      // it.
      if (cursorKeyList.isEmpty())
      {
        return index;
      }
      List<CursorKey> tmpList = new ArrayList<CursorKey>(cursorKeyList);
      int tmpIndex = index;
      int iterations = tmpList.size();

      for (int i = 0; i < iterations; i++)
      {
        tmpIndex = bindValues(stmt, tmpIndex, tmpList);
        tmpList.remove(tmpList.size() - 1);
      }
      return tmpIndex;
    }

    /**
     * To construct filter clause using given cursor keys
     * @param list - list of cursor keys
     * @return String
     */
    private static String getFilter(List<CursorKey> list)
    {
      StringBuilder filter = new StringBuilder(500);
      int counter = 0;
      filter.append("(");
      for (CursorKey cursorKey : list)
      {
        if (counter++ > 0)
        {
          filter.append(" AND ");
        }
        ExecutionSort.Sort sort = cursorKey.getSort();
        // Every key but the last in the prefix is an equality; the last is strictly greater for
        // ascending and strictly less for descending, so rows equal to the cursor on that column
        // are excluded.
        filter.append(sort.getField().getSortColumn())
              .append(" ")
              .append((counter < list.size()) ? "=" : (sort.isAscending() ? ">" : "<"))
              .append(" ?");
      }
      filter.append(")");
      return filter.toString();
    }

    /**
     * To bind values using give cursor keys
     * @param stmt
     * @param index current index to bind
     * @param list - list of cursor keys
     * @return next index to bind
     * @throws SQLException
     */
    private static int bindValues(PreparedStatement stmt, int index, List<CursorKey> list) throws SQLException
    {
      for (CursorKey cursorKey : list)
      {
        ExecutionSort.SortField field = cursorKey.getSort().getField();
        int fieldType = field.getFieldType();
        String fieldValue = cursorKey.getFieldValue();
        // Each key fills one placeholder, converted by field type: text as is, numbers through
        // Integer.parseInt, date-times as epoch milliseconds wrapped in a Timestamp.
        if (fieldType == ExecutionSort.SortField.STRING_FIELD)
        {
          stmt.setString(index++, fieldValue);
        }
        else if (fieldType == ExecutionSort.SortField.NUMERIC_FIELD)
        {
          stmt.setInt(index++, Integer.parseInt(fieldValue));
        }
        else if (fieldType == ExecutionSort.SortField.DATETIME_FIELD)
        {
          Timestamp ts = new Timestamp(Long.parseLong(fieldValue));
          stmt.setTimestamp(index++, ts);
        }
        else
        {
          // A field type outside the three constants is logged and binds nothing, leaving the
          // index where it was.
          s_log.error(MessageFormat.format("WkldAnalysis: Invalid fieldType:{0}, fieldName:{1}", String.valueOf(fieldType), field.getFieldName()));
        }
      }
      return index;
    }
  }

}
