/*
 * Encodes and decodes the opaque page token used for keyset paging over SPA tasks. A Cursor is
 * built either from a client's Base64 page string or from a task and the active SortBy.
 * getNextPage turns its keys back into a token, while getFilter and bindValues turn the same keys
 * into a SQL predicate and its bind values. Call bindValues on the statement that holds
 * getFilter's text, starting at the index of that text's first placeholder, because both walk the
 * key list in the same order.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.StringTokenizer;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseSort.SortDirection;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.pojo.TaskSort.Sort;
import oracle.sysman.db.restfulapi.perf.spa.pojo.TaskSort.SortBy;
import oracle.sysman.db.restfulapi.perf.spa.pojo.TaskSort.SortField;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class TaskPage
{
	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(TaskPage.class);
	private static final Base64.Encoder encoder = Base64.getEncoder();
	private static final Base64.Decoder decoder = Base64.getDecoder();
	/**
	 * One sort key of a cursor: the field and its direction, plus the row's value for that field
	 * kept as text (epoch milliseconds for time fields).
	 */
	public static class CursorKey
	{
		private Sort sort;
		private String fieldValue;
		
		public CursorKey( Sort pSort, String pFieldValue )
		{
			this.sort = pSort;
			this.fieldValue = pFieldValue;
		}
		
		public Sort getSort()
		{
			return this.sort;
		}
		
		public String getFieldValue()
		{
			return this.fieldValue;
		}
	}
	
	public static class Cursor
	{
		private static final String COMMA = ",";
		private static final String COLON = ":";
		/**
		 * Kept in sort-priority order, so the last key is the most specific one and is the first
		 * dropped by the filter prefixes.
		 */
		private List<CursorKey> cursorKeyList = new ArrayList<CursorKey>();
		
		/**
		 * Parses a token of comma-separated fieldName:direction:value entries. A null page leaves
		 * the list empty, so getFilter adds nothing. Only the first two colons split an entry, so
		 * a value may itself contain colons.
		 */
		public Cursor( String page ) throws IllegalArgumentException
		{
			if( page == null )
			{
				return;
			}
			// Any failure inside this block is reported as one invalid-page error: bad Base64, a
			// token with no colon (indexOf gives -1 and substring throws), an unknown field or
			// direction, or a value that is not a number for a numeric or time field.
			try
			{
				String cursor = new String( decoder.decode( page ) );
				StringTokenizer token = new StringTokenizer( cursor, COMMA );
				while( token.hasMoreTokens() )
				{
					String cursorKeyToken = token.nextToken();
					int i = cursorKeyToken.indexOf( COLON );
					String fieldName = cursorKeyToken.substring( 0, i++ );
					cursorKeyToken = cursorKeyToken.substring(i);
					i = cursorKeyToken.indexOf( COLON );
					String direction = cursorKeyToken.substring( 0, i++ );
					String fieldValue = cursorKeyToken.substring( i );
					Sort sort = new Sort( SortField.fromInternalValue( fieldName ), 
										SortDirection.fromInternalValue( direction ) );
					int fieldType = sort.getField().getFieldType();
					// Numbers are parsed here only to reject bad values early, so bindValues
					// cannot fail on them later; text values are not checked.
					if( fieldType == 2 )
					{
						Integer.parseInt( fieldValue );
					}
					else if( fieldType == 3 )
					{
						Long.parseLong( fieldValue );
					}
					CursorKey cursorKey = new CursorKey( sort, fieldValue );
					cursorKeyList.add( cursorKey );
				}
			}
			catch ( Exception e )
			{
				s_log.error( MessageFormat.format( "SPA: Invalid page parameter: {0}", page ) );
				throw new IllegalArgumentException( "InvalidParameter", PerfUtils.getMessageForKey( "INVALID_PAGE_PARAM" ) );
			}
		}
		
		/**
		 * Captures the given task's value for each sort key, so that getFilter selects the rows
		 * that sort after this task.
		 */
		public Cursor( SortBy sortBy, SPATaskSummary task ) throws IllegalArgumentException
		{
			List<Sort> sortList = sortBy.getSortList();
			for( Sort sort : sortList )
			{
				SortField sortField = sort.getField();
				String fieldValue = null;
				if( SortField.TIME_UPDATED.equals( sortField ) )
				{
					// Stored as epoch milliseconds, the form that bindValues converts back into a
					// Timestamp.
					fieldValue = String.valueOf( task.getTimeUpdated().getTime() );
				}
				else if( SortField.NAME.equals( sortField ) )
				{
					fieldValue = task.getName();
				}
				else if( SortField.ID.equals( sortField ) )
				{
					fieldValue = String.valueOf( task.getId() );
				}
				else
				{
					s_log.error( MessageFormat.format( "SPA: Invalid sort field:{0}", sortField.getFieldName() ) );
					continue;
				}
				CursorKey cursorKey = new CursorKey( sort, fieldValue );
				cursorKeyList.add( cursorKey );
			}
		}
		
		/**
		 * Builds the token that the String constructor parses back; keys timeUpdated and id become
		 * timeUpdated:<dir>:<millis>,id:<dir>:<id> before Base64 encoding.
		 */
		public String getNextPage()
		{
			StringBuilder cursor = new StringBuilder( 200 );
			int counter = 0;
			for( CursorKey cursorKey : cursorKeyList )
			{
				if( counter++ > 0 )
				{
					cursor.append( COMMA );
				}
				Sort sort = cursorKey.getSort();
				cursor.append( sort.getField().getFieldName() ).append( COLON)
									.append( sort.isAscending() ? SortDirection.ASCENDING.getValue() : SortDirection.DESCENDING.getValue() ).append( COLON )
									.append( cursorKey.getFieldValue() );
			}
			// getBytes uses the platform default charset, the same one new String uses when the
			// token is decoded.
			return encoder.encodeToString( cursor.toString().getBytes() );
		}
		
		// Keyset predicate: one OR branch per key prefix, dropping the last key each time
		public String getFilter()
		{
			if( cursorKeyList.isEmpty() )
			{
				return "";
			}
			// Copied so that trimming prefixes leaves cursorKeyList intact for later calls.
			List<CursorKey> tmpList = new ArrayList<CursorKey>( cursorKeyList );
			StringBuilder filter = new StringBuilder( 500 );
			filter.append( "AND (" );
			int iterations = tmpList.size();
			for( int i=0; i < iterations; i++ )
			{
				if( i > 0 )
				{
					filter.append( " OR " );
				}
				filter.append( getFilter( tmpList ) );
				tmpList.remove( tmpList.size() -1 );
			}
			filter.append( ") " );
			return filter.toString();
		}
		
		// Binds values in the same order as the placeholders built by getFilter()
		public int bindValues( PreparedStatement stmt, int index ) throws SQLException
		{
			if( cursorKeyList.isEmpty() )
			{
				return index;
			}
			List<CursorKey> tmpList = new ArrayList<CursorKey>( cursorKeyList );
			int tmpIndex = index;
			int iterations = tmpList.size();
			for( int i=0; i < iterations; i++ )
			{
				tmpIndex = bindValues( stmt, tmpIndex, tmpList );
				tmpList.remove( tmpList.size() -1 );
			}
			return tmpIndex;
		}
		
		/**
		 * Every key but the last is matched with '=', and the last with '>' for ascending or '<'
		 * for descending. counter is already incremented when compared, so counter < size holds
		 * for all keys except the final one.
		 */
		private static String getFilter( List<CursorKey> list )
		{
			StringBuilder filter = new StringBuilder( 500 );
			int counter = 0;
			filter.append( "(" );
			for( CursorKey cursorKey : list )
			{
				if( counter++ > 0 )
				{
					filter.append( " AND " );
				}
				Sort sort = cursorKey.getSort();
				filter.append( sort.getField().getSortColumn() ).append( " " )
						.append( counter < list.size() ? "=" : ( sort.isAscending() ? ">" : "<" ) ).append( " ?" );
			}
			filter.append( ")" );
			return filter.toString();
		}
		
		private static int bindValues( PreparedStatement stmt, int index, List<CursorKey> list ) throws SQLException
		{
			for( CursorKey cursorKey : list )
			{
				SortField field = cursorKey.getSort().getField();
				int fieldType = field.getFieldType();
				String fieldValue = cursorKey.getFieldValue();
				// Each type code from TaskSort.SortField picks the JDBC setter for its column, and
				// values are bound in list order to match this prefix's placeholders.
				if( fieldType == 1 )
				{
					stmt.setString( index++, fieldValue );
				}
				else if( fieldType == 2 )
				{
					stmt.setInt( index++, Integer.parseInt( fieldValue ) );
				}
				else if( fieldType == 3 )
				{
					Timestamp ts = new Timestamp( Long.parseLong( fieldValue ) );
					stmt.setTimestamp( index++, ts );
				}
				else
				{
					s_log.error( MessageFormat.format( "SPA: Invalid fieldType:{0}, fieldName:{1}", String.valueOf( fieldType ), field.getFieldName() ) );
				}
			}
			return index;
		}
	}
}
