/*
 * Keyset paging for SQL tuning set listings. A Cursor is built either from the last row of a page
 * and the active SortBy, then written out by getNextPage as an opaque Base64 token, or by reading
 * such a token back from a request. The rebuilt cursor gives a SQL fragment from getFilter and
 * binds its parameters with bindValues. Both walk the same shrinking key lists in the same order,
 * so the bind index passed in must point at the fragment's first placeholder.
 */
package oracle.sysman.db.restfulapi.perf.sts.pojo;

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
import oracle.sysman.db.restfulapi.perf.sts.pojo.SQLTuningSetSort.Sort;
import oracle.sysman.db.restfulapi.perf.sts.pojo.SQLTuningSetSort.SortBy;
import oracle.sysman.db.restfulapi.perf.sts.pojo.SQLTuningSetSort.SortField;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class SQLTuningSetPage
{
	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(SQLTuningSetPage.class);
	/**
	 * Shared Base64 codecs: the token is encoded twice, once for each field value and once for the
	 * whole key list.
	 */
	private static final Base64.Encoder encoder = Base64.getEncoder();
	private static final Base64.Decoder decoder = Base64.getDecoder();
	
    /**
     * One sort key with the last row's value for it, kept as text: epoch milliseconds for
     * timestamps, decimal for ids.
     */
    public static class CursorKey
    {
		private Sort 	sort;
        private String 		fieldValue;
              
        public CursorKey (Sort sort, String fieldValue)
        {
        	this.sort = sort;
        	this.fieldValue = fieldValue;
        }
		
		public Sort getSort()
		{
			return sort;
		}

		public String getFieldValue()
		{
			return fieldValue;
		}
    }
    
    public static class Cursor
    {
		private static final String COMMA = ",";
		private static final String COLON = ":";
	    
		private List<CursorKey> cursorKeyList = new ArrayList<CursorKey>();
		
		/**
		 * Reads a token written by getNextPage. A null page leaves the key list empty, so
		 * getFilter returns an empty string and bindValues binds nothing.
		 */
		public Cursor(String page) throws IllegalArgumentException
		{
			if (page == null)
			{
				return;
			}
			
			try
			{
				String cursor = new String(decoder.decode(page));
				
				StringTokenizer token = new StringTokenizer(cursor, COMMA);
				while (token.hasMoreTokens())
				{
					String cursorKeyToken = token.nextToken();
					
					// A token without a colon gives index -1, so substring throws and the catch
					// below reports the page as invalid.
					int i = cursorKeyToken.indexOf(COLON);					
					String fieldName = cursorKeyToken.substring(0, i);
					
					i++;
					cursorKeyToken = cursorKeyToken.substring(i);
					i = cursorKeyToken.indexOf(COLON);
					String direction = cursorKeyToken.substring(0, i);
					
					i++;
					// The value is whatever follows the second colon, Base64 encoded so that commas
					// and colons in it do not split the key.
					String fieldValue = new String(decoder.decode(cursorKeyToken.substring(i)));
					
					SortField sortField = SortField.fromInternalValue(fieldName);
					PerfBaseSort.SortDirection sortDirection = PerfBaseSort.SortDirection.fromInternalValue(direction);
					
					Sort sort = new Sort(sortField, sortDirection);
					// Numeric values are parsed here only to reject a bad token early, so that
					// bindValues does not fail on them later.
					if (sortField.getFieldType() == 2)
					{
						Integer.parseInt(fieldValue);
					}
					else if (sortField.getFieldType() == 3)
					{
						Long.parseLong(fieldValue);
					}
					CursorKey cursorKey = new CursorKey(sort, fieldValue);
					
					cursorKeyList.add(cursorKey);
				}
			}
			catch (Exception e)
			{
				// Every failure, including an unknown field or direction, is reported as the same
				// invalid page error, and the cause is not kept.
				s_log.error(MessageFormat.format("STS: Invalid page parameter: {0}", page));
		        
				throw new IllegalArgumentException("InvalidParameter", 
  	        	        PerfUtils.getMessageForKey("INVALID_PAGE_PARAM"));
			}
		}
		

		/**
		 * Builds the next page's cursor from the last row returned, taking one value per sort key
		 * in SortBy order. A sort field without a case here is logged and left out of the cursor.
		 */
		public Cursor(SortBy sortBy, SQLTuningSetSummary task) throws IllegalArgumentException
		{
			List<Sort> sortList = sortBy.getSortList();
			
			for (Sort sort : sortList)
			{
				SortField sortField = sort.getField();
				String fieldValue = null;
				
				if (SortField.TIME_UPDATED.equals(sortField))
				{
					// Timestamps travel as epoch milliseconds and are rebuilt into a Timestamp by
					// bindValues.
					fieldValue = String.valueOf(task.getTimeUpdated().getTime());
				}
				else if (SortField.NAME.equals(sortField))
				{
					fieldValue = task.getName();
				}
				else if (SortField.ID.equals(sortField))
				{
					fieldValue = String.valueOf(task.getId());
				}
				else
				{
					s_log.error(MessageFormat.format("STS: Invalid sort field:{0}", sortField.getFieldName()));
					continue;
				}
				
				CursorKey cursorKey = new CursorKey(sort, fieldValue);
				cursorKeyList.add(cursorKey);
			}
		}
		
		/**
		 * Writes each key as field:direction:Base64(value), joins the keys with commas and
		 * Base64-encodes the result, which is the format the string constructor reads back.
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
				
				Sort sort = cursorKey.getSort();
				cursor.append(sort.getField().getFieldName())
					  .append(COLON)
					  .append(sort.isAscending() ? PerfBaseSort.SortDirection.ASCENDING.getValue() : 
						  PerfBaseSort.SortDirection.DESCENDING.getValue())
					  .append(COLON)
					  .append(encoder.encodeToString(String.valueOf(cursorKey.getFieldValue()).getBytes()));
			}
			
			return encoder.encodeToString(cursor.toString().getBytes());
		}
		
		// Keyset predicate: OR of prefixes, each with equality on leading keys and a range on the last one
		public String getFilter()
		{
			if (cursorKeyList.isEmpty())
			{
				return "";
			}
			
			List<CursorKey> tmpList = new ArrayList<CursorKey>(cursorKeyList);
			StringBuilder filter = new StringBuilder(500);
			filter.append("AND (");
			
			// With keys timeUpdated descending and id descending the result is "AND
			// ((s.last_modified = ? AND s.id < ?) OR (s.last_modified < ?)) ", because the last
			// key is dropped after each prefix.
			int iterations = tmpList.size();
			
			for (int i=0; i<iterations; i++)
			{
				if (i > 0)
				{
					filter.append(" OR ");
				}
				filter.append(getFilter(tmpList));
				tmpList.remove(tmpList.size() - 1);
			}
			
			filter.append(") ");
			
			return filter.toString();
		}
		
		/**
		 * Binds the placeholders written by getFilter, starting at index, and returns the next
		 * free index. For n keys it binds n(n+1)/2 values, which is three for the two-key example
		 * above.
		 */
		public int bindValues(PreparedStatement stmt, int index) throws SQLException
		{
			if (cursorKeyList.isEmpty())
			{
				return index;
			}
			
			List<CursorKey> tmpList = new ArrayList<CursorKey>(cursorKeyList);
			
			int tmpIndex = index;
			
			int iterations = tmpList.size();
			
			// Keys must be dropped in the same order as in getFilter so each value lands on its
			// own placeholder.
			for (int i=0; i<iterations; i++)
			{
				tmpIndex = bindValues(stmt, tmpIndex, tmpList);
				tmpList.remove(tmpList.size() - 1);
			}
			
			return tmpIndex;
		}
		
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
				
				Sort sort = cursorKey.getSort();
				
				// counter has already been incremented here, so every key but the last gets an
				// equality test, and the last gets > when ascending or < when descending.
				filter.append(sort.getField().getSortColumn())
					  .append(" ")
					  .append((counter < list.size()) ? "=" : (sort.isAscending() ? ">" : "<"))
					  .append(" ?");
			}
			
			filter.append(")");
			
			return filter.toString();
		}
		
		private static int bindValues(PreparedStatement stmt, int index, List<CursorKey> list) throws SQLException
		{
			for (CursorKey cursorKey : list)
			{
				SortField field = cursorKey.getSort().getField();
				
				int fieldType = field.getFieldType();
				String fieldValue = cursorKey.getFieldValue();
				
				// The type codes follow SortField, and each matched branch uses up one placeholder
				// index.
				if (fieldType == 1)
				{
					stmt.setString(index++, fieldValue);
				}
				else if (fieldType == 2)
				{
					// The page string was checked to hold an integer when it was parsed.
					stmt.setInt(index++, Integer.parseInt(fieldValue));
				}
				else if (fieldType == 3)
				{
					Timestamp ts = new Timestamp(Long.parseLong(fieldValue));
					stmt.setTimestamp(index++, ts);
				}
				else
				{
					s_log.error(MessageFormat.format("STS: Invalid fieldType:{0}, fieldName:{1}", 
							String.valueOf(fieldType), field.getFieldName()));
				}
			}
			
			return index;
		}
    }
}
