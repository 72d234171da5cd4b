package oracle.sysman.emo.adm.schema.refgroup;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 * The DBRefGroupInitializer class defines DB specific methods for initializing Refresh group attributes.
 * Any Initializer class to be implemented for other DB products must extend the EMObjectInitializer
 * class and the getInitializer method must return an instance of the new class.
 */
public class DBRefGroupInitializer extends EMObjectInitializer
{
	/**
	 * Defines the interface which will be exported by this class to its clients.
	 * Returns the appropriate instance of EMObjectInitializer for a particular
	 * Oracle database version.
	 *
	 * @param dbVersion Version of database against which this method is called
	 * @return The appropriate EMObjectInitializer object
	 */
	public static EMObjectInitializer getInitializer( String dbVersion )
	{
		// dbVersion is ignored; every version gets the same shared instance.
		return getInstance();
	}

	/**
	 * Returns the single instance of this class
	 * @return instance of the class DBRefGroupInitializer.
	 */
	protected static DBRefGroupInitializer getInstance()
	{
		// Lazy creation without synchronization, so two threads arriving together can each build
		// an instance; the class holds no per-call state, so either one serves.
		if( s_instance == null )
		{
			s_instance = new DBRefGroupInitializer();
		}
		return s_instance;
	}

	/**
	 * Fills up the RefGroup object with the values from the JDBC ResultSet.
	 * Looks at the first row of the ResultSet and flles up the RefGroup object
	 * with attributes values.
	 */
	public void initialize( Attributes attribute,
							EMConnection conn )
		throws AdminObjectException
	{
		RefGroupAttributes attr = (RefGroupAttributes) attribute;

		// JDBC objects for resources

		PreparedStatement stmt = null;
		ResultSet result = null;
		try
		{
			// Bind positions are 1-based; i is bumped after each bind so the schema goes to the
			// first placeholder and the name to the second.
			int i = 1;

			// Check connection
			if( conn == null )
			{
				// A null connection is turned into a SQLException so it leaves through the same
				// AdminObjectException path as database errors.
				throw new SQLException( );
			}

			// query the general refresh group attributes
			stmt = conn.prepareStatement (
				 "SELECT to_char(next_date, 'MM-DD-YYYY HH24:MI:SS'), "
	                        + "interval, NVL(rollback_seg, ' '), "
				+ "decode(push_deferred_rpc, 'Y', 'YES','NO'), "
				+ "decode(refresh_after_errors, 'Y', 'YES', 'NO'), "
	                        + "decode(broken, 'Y', 'YES', 'NO'), "
				+ "decode(implicit_destroy, 'Y', 'YES', 'NO'), "
				+ "NVL(to_char(job), ' '), "
	                        + "NVL(to_char(purge_option), ' '), "
				+ "NVL(to_char(parallelism), ' '), "
	                        + "NVL(to_char(heap_size), ' ') "
				+ "FROM all_refresh "
				+ "WHERE rowner = ? "
				+ "AND rname = ?" );

			 // The owner and group name are bound rather than concatenated, so quotes in either
			 // need no escaping here.
			 stmt.setString( i++, attr.m_schemaName );
			 stmt.setString( i++, attr.name );

			// execute the query
			result = stmt.executeQuery( );

			// Get the relevant column values (row set) and fill up the object
			if( result.next() )
				initializeGeneralAttributes( attr, result );

			// We need a new result set here
			JDBCUtil.close( stmt, result );

			// query the materialized views of the refresh group
			stmt = conn.prepareStatement (
					    "SELECT owner, name, decode(broken, 'Y', 'Broken', 'Normal'), "
				+ " to_char(next_date, 'MM-DD-YYYY HH24:MI:SS'), "
				+ "job "
				+ " FROM all_refresh_children "
				+ " WHERE rowner = ? and rname = ? and type ='SNAPSHOT'" );

			// The second statement numbers its placeholders from 1 again, so the counter must be
			// reset before binding.
			i = 1;

			 stmt.setString( i++, attr.m_schemaName );
			 stmt.setString( i++, attr.name );

			 // execute the query
			 result = stmt.executeQuery( );

			 // fill up the m_mvList
			 initializeMViewAttributes( attr, result );

			 // Initiialize the rollback segment list
			 initializeRollbackSegments( attr, conn );
		}

		catch (SQLException e)
		{
			// The statement and result set are released in finally whether or not this wraps an
			// error.
			throw new AdminObjectException (
			    "Failed initialize Table object: " + e.getMessage( ));
		}
		finally
		{
			// Closes only the most recent statement; the first one was already closed before the
			// second was prepared.
			JDBCUtil.close( stmt, result );
		}

	}
	/**
	 * Fill up the m_rbsList vector with rollback segment names.
	 * @param attr RefGroupAttributes Refresh group Attributes.
	 * @param conn EMConnection JDBC Connection.
	 * @exception AdminObjectException
	 */
	public void initializeRollbackSegments( RefGroupAttributes attr, EMConnection conn ) throws AdminObjectException
	{
		PreparedStatement stmt = null;
		ResultSet result = null;

		// The list is cleared first so repeated initialization does not append duplicate segment
		// names.
		attr.m_rbs_list.removeAllElements();

		try
		{
			stmt = conn.prepareStatement(
			    "SELECT segment_name FROM sys.dba_rollback_segs" );

			// execute the query and populate sequence column
			result = stmt.executeQuery();

			while( result.next() )
				attr.m_rbs_list.addElement( result.getString( 1 ) );
		}
		catch( SQLException e )
		{
			throw new AdminObjectException( "Failed initialize rollback segments: " + e.getMessage() );
		}

		finally
		{
			JDBCUtil.close( stmt, result );
		}
	}

	/**
	 * Fills up the general refresh group attributes from the JDBC result set
	 * except the list of MViews
	 * @param attr the RefGroupAttributes class
	 * @param result the JDBC result set
	 * @throws AdminObjectException
	 */
	private void initializeGeneralAttributes( RefGroupAttributes attr, ResultSet result ) throws AdminObjectException
	{
		try
		{
			// The pattern matches the 'MM-DD-YYYY HH24:MI:SS' text produced by the query, for
			// example "03-15-2024 14:05:09"; Locale.US keeps parsing independent of the user's
			// locale.
			SimpleDateFormat sdf = new SimpleDateFormat( attr.JAVA_DATE_FORMAT, Locale.US );
			Date date = null;
			try
			{
				// try to transform the date
				date = sdf.parse( result.getString( 1 ) );
				// set the calendar
				attr.m_calendar.setTime( date );
				// Only a value that parses as a fixed date takes the calendar branch and fills
				// hour, minute and second.
				attr.m_dateType = attr.CALENDAR_DATE;

				// HOUR_OF_DAY yields 0 to 23, matching HH24, so 14:05:09 gives "14", "5", "9" with
				// no zero padding.
				attr.m_hour = attr.m_calendar.get( Calendar.HOUR_OF_DAY ) + "";
				attr.m_minute = attr.m_calendar.get( Calendar.MINUTE ) + "";
				attr.m_second = attr.m_calendar.get( Calendar.SECOND ) + "";
			}
			// if we can not parse it, probably it is an expression, like SYSDATE, ...
			catch( Exception e )
			{
				// Any parse failure, including a null next_date, files the raw text as a user
				// expression.
				attr.m_dateType = attr.USER_EXPRESSION;
				attr.m_user_expression = result.getString( 1 );
			}

			// Runs after the parse attempt so a literal SYSDATE overrides USER_EXPRESSION; a null
			// next_date is left as a user expression.
			if( "SYSDATE".equalsIgnoreCase( result.getString( 1 ) ) )
				attr.m_dateType = attr.NOW;

			attr.m_interval = result.getString( 2 );
			attr.m_rollback_seg = result.getString( 3 );

			// The query maps a null rollback_seg to a single space, so blank after trimming means
			// the default segment is used.
			attr.m_bUseDefaultRbs = attr.m_rollback_seg.trim().equals( "" );

			attr.m_push_deferred_rpc = stringToBoolean( result.getString( 4 ) );
			attr.m_refresh_after_errors = stringToBoolean( result.getString( 5 ) );

			// Kept as the "YES"/"NO" string rather than converted to a boolean.
			attr.m_broken = result.getString( 6 );

			attr.m_implicit_destroy = stringToBoolean( result.getString( 7 ) );

			attr.m_job = result.getString( 8 );
			attr.m_purge_option = result.getString( 9 );
			attr.m_parallelism = result.getString( 10 );
			attr.m_heap_size = result.getString( 11 );

		}
		catch( SQLException e )
		{
			throw new AdminObjectException( "Failed initialize Table object: " + e.getMessage( ) );
		}
	}
	/**
	 * Fills up the m_mvList property of the RefGroupAttributes from the JDBC Resultset
	 * @param attr the RefGroupAttributes class to be filled up
	 * @param result the JDBC result set
	 * @throws AdminObjectException
	 */
	private void initializeMViewAttributes( RefGroupAttributes attr, ResultSet result ) throws AdminObjectException
	{
		// A fresh Vector replaces any earlier list, so old entries never mix with the new query's
		// rows.
		attr.m_mvList = new Vector();

		SimpleDateFormat sdf = new SimpleDateFormat( attr.JAVA_DATE_FORMAT, Locale.US );
		Calendar calendar = Calendar.getInstance(getLocale());

		try
		{
			while( result.next() )
			{
				String schema = result.getString( 1 );
				String name = result.getString( 2 );
				String status =	result.getString( 3 );
				String date	= result.getString( 4 );
				String job = result.getString( 5 );

				// add new entry to the m_mvList
				attr.m_mvList.addElement( new MViewInfo( schema, name, status, date, job ) );
				}
		}
		catch( SQLException e )
		{
			throw new AdminObjectException( e.getMessage( ) );
		}

	}

	/**
	 * Returns appropriate boolean value depending on the String passed
	 * @param value String value. Must be "YES" or "NO"
	 * @return boolean true if value == "YES", false if value=="NO"
	 */
	private boolean stringToBoolean( String value )
	{
		// Any value other than "YES", including unexpected text, yields false; a null value
		// throws.
		if( value.equals( "YES" ) )
			return true;
		else if( value.equals( "NO" ) )
			return false;
		return false;
	}
	/**
	 * Single instance of this class
	 */
	private static DBRefGroupInitializer s_instance = null;
}
