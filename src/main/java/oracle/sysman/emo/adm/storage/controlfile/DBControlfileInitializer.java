/*
 * Fills a ControlfileAttributes from one callable statement that returns cursors of control file
 * images, one info row, record sections and, on 9.0 or higher, the autobackup setting. Image rows
 * are split into directory and file name, and record section rows get a localized description
 * computed from their sizes and a table of limiting parameters. The class is a lazily created
 * singleton, so setBean must supply the Controlfile whose locale picks the message bundle before
 * initialize runs. Cursor 3's descriptions are built only after all its rows are read.
 */
package oracle.sysman.emo.adm.storage.controlfile;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.db.rsc.stor.ControlfileMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

import org.apache.log4j.Category;

/**
 * DBControlfileInitializer is used to initialize data on the Database Control file
 * associated to a database.
 *
 */
public class DBControlfileInitializer extends EMObjectInitializer
{	
	// singleton
	private static DBControlfileInitializer s_instance = null;

	/**
	 * Shared by every caller of the singleton, so setBean must be called before initialize; the
	 * bean is also kept per thread so concurrent use with different beans stays separate.
	 */
	private Controlfile	m_controlfile = null;
	private final ThreadLocal<Controlfile> m_threadControlfile = new ThreadLocal<Controlfile>();
	private static Category logger = Category.getInstance("em.db.emo.adm.stor.ctrlfile");

	/**
	 * Prints the full stack trace into an in-memory writer and logs that text as a single error
	 * entry.
	 */
	protected final static void logException(Throwable t)		
	{
		StringWriter traceWriter = new StringWriter(1000);

		PrintWriter pr  = new PrintWriter(traceWriter);

		t.printStackTrace(pr);

		logger.error(traceWriter.toString());
	}

	/**
	 * Parallel to parameterArray: the type at index i is limited by the parameter at the same
	 * index, e.g. REDO LOG at index 3 maps to MAXLOGFILES.
	 */
	private static String[] typeArray = new String[] {	"DATABASE",			//NLS
							    						"CKPT PROGRESS",	//NLS
							    						"REDO THREAD",		//NLS
							    						"REDO LOG",			//NLS
							    						"DATAFILE",			//NLS
							    						"FILENAME",			//NLS
							    						"TABLESPACE",		//NLS
							    						"LOG HISTORY" };	//NLS

	/**
	 * An empty entry, as for DATABASE and FILENAME, makes _buildRecSecDescription use the plain
	 * total/used message.
	 */
	private static String	parameterArray[] = new String[] { "",					//NLS
									   		   				  "MAXINSTANCES",	//NLS
									   		   				  "MAXINSTANCES",	//NLS
									   		   				  "MAXLOGFILES",	//NLS
									   		   				  "MAXDATAFILES",	//NLS
															  "",				//NLS
									   		   				  "MAXDATAFILES",	//NLS
									   		   				  "MAXLOGHISTORY" };//NLS

	/**
	 * The version string is ignored; every version gets the same singleton.
	 */
	public static EMObjectInitializer getInitializer(String dbVersion)
	{
		return getInstance();
	}

	/**
	 * Created on the first call and reused afterwards.
	 */
	public static DBControlfileInitializer getInstance() 
	{
		if (s_instance == null) 
		{
			s_instance = new DBControlfileInitializer();
		}
		return s_instance;
	}

	/**
	 * Stores the bean both in the shared field and in the calling thread's slot.
	 */
	public void setBean ( Controlfile controlfile ) {
		m_controlfile = controlfile;
		m_threadControlfile.set(controlfile);
	}

	/**
	 * Prefers the bean set on this thread and falls back to the one most recently set by any
	 * thread.
	 */
	private Controlfile currentBean() {
		Controlfile cf = m_threadControlfile.get();
		return (cf != null) ? cf : m_controlfile;
	}

	/**
	 * The cast requires ControlfileAttributes; any other Attributes type raises
	 * ClassCastException.
	 */
	public void initialize( Attributes attribute, EMConnection conn ) 
									throws AdminObjectException
	{
		initializeGeneral((ControlfileAttributes)attribute,conn);
	}

	private void initializeGeneral ( Attributes attribute, EMConnection conn ) 
									throws AdminObjectException
	{
		OracleCallableStatement	cstmt = null;
		ResultSet				result = null;
		ControlfileAttributes	attr= (ControlfileAttributes)attribute;
		
		if ( conn == null )
		{
			// No connection provided - can't do anything
			throw new AdminObjectException();
		}

		try {
			// The 9.0 statement has a fourth output cursor, so this check must match the one that
			// registers parameter 4.
			if (conn.isVersionEqualOrHigher("9.0")) {
				cstmt = (OracleCallableStatement)conn.prepareCall(ControlfileSQLList.CONTROLFILE_INFO_90);
			} else {
				cstmt = (OracleCallableStatement)conn.prepareCall(ControlfileSQLList.CONTROLFILE_INFO);
			}
		} catch (SQLException sqlex) {
			throw new AdminObjectException( sqlex.getMessage() );
		}

		try {
			// Cursors 1 to 3 carry image rows, the info row and the record section rows, in that
			// order.
			cstmt.registerOutParameter( 1, OracleTypes.CURSOR );
			cstmt.registerOutParameter( 2, OracleTypes.CURSOR );
			cstmt.registerOutParameter( 3, OracleTypes.CURSOR );

			if (conn.isVersionEqualOrHigher("9.0")) {
				// output cursor for the control file autobackup setting
				cstmt.registerOutParameter(4, OracleTypes.CURSOR);
			}

			cstmt.execute();
			
			result = cstmt.getCursor( 1 );
			
			while ( result.next() ) 
			{
				initializeImage( result, attr );
			}

			// Nulling the reference after closing leaves finally to close only a cursor that is
			// still open when an exception occurs.
			JDBCUtil.close(result); result = null;

			result = cstmt.getCursor( 2 );
			
			// Either will have zero or one row
			if ( result.next() )
			{
				initializeInfo( result, attr );
			}
			
			JDBCUtil.close(result); result = null;

			// remove all rec sec and add rec sec tuples
			attr.recsecTuples.removeAllTuples();
			
			// The tuple list was emptied just above, so calling initialize again does not
			// duplicate sections.
			result = cstmt.getCursor( 3 );
			
			while ( result.next() )
			{
				initializeRecSec( result, attr );
			}

			// Runs after every row is added because the REDO LOG description reads the FILENAME
			// and DATAFILE totals from other rows.
			_buildRecSecDescription( attr );

			JDBCUtil.close(result); result = null;

			if (conn.isVersionEqualOrHigher("9.0")) {
				// If the autobackup cursor is empty, bAutoBackUpCtrlFiles keeps whatever value it
				// had before.
				attr.bVer9OrHigher = true;

				result = cstmt.getCursor(4);
			
				if ( result.next() ) {
					String value = result.getString(1);
					// Only the exact text ON gives true; null, lower case or any other value gives
					// false.
					attr.bAutoBackUpCtrlFiles = ("ON".equals(value)) ? true : false;
				}
			}

		} catch ( SQLException sqlex ) {

			// Only the SQL message is carried into the AdminObjectException.
			throw new AdminObjectException( sqlex.getMessage() );

		} finally {
			JDBCUtil.close(cstmt, result); 
		}
	}

	/**
	 * Formats with a long date and a medium time for the locale; a null timestamp makes format
	 * throw, so it lands in the catch and comes back as the text null.
	 */
	public static String formatTimestamp(Timestamp tt, Locale locale)
	{
		try 
		{
			return DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM, locale).format(tt);
		} 
		catch (Exception ne) 
		{
			if(logger.isDebugEnabled()) 
			{
				logger.debug("** Formatting timestamp failed in ctrlfile init.");			//NLS
				logException(ne);													
			}
			return String.valueOf(tt);
		}
	}



	/**
	 * Copies columns 1 to 4 as strings; the description is filled in later by
	 * _buildRecSecDescription.
	 */
	private static void initializeRecSec( ResultSet result, ControlfileAttributes current ) 
									throws AdminObjectException 
	{
		try {
			
			ControlfileRecSecTuple tuple = ControlfileRecSecTupleList.createATuple();
			
			tuple.m_type = result.getString(1);
			tuple.m_size = result.getString(2);
			tuple.m_total = result.getString(3);
			tuple.m_used = result.getString(4);
			
			current.recsecTuples.addTuple( tuple );

		} catch (SQLException e) {
			throw new AdminObjectException( e.getMessage() );
		}
	}

	private void _buildRecSecDescription ( ControlfileAttributes current ) 
	{
		for ( int i = 0; i < current.recsecTuples.size(); i++ ) 
		{
			ControlfileRecSecTuple tuple = current.recsecTuples.tupleAtIndex( i );

			String desc = "";
			// Uses the bean given to setBean, so setBean must have been called or this throws
			// NullPointerException.
			ResourceBundle rb = ResourceBundle.getBundle(ControlfileMsg.class.getName(),currentBean().getLocale());

            int size = 0;
            int used = 0;
            try {
                // A null or non-numeric value throws NumberFormatException; if size parses but
                // used fails, used stays 0 and the product is 0.
                size = Integer.valueOf( tuple.m_size );
                used = Integer.valueOf( tuple.m_used );
            } catch ( NumberFormatException exc ) {
                // do nothing. Message will show 0 (zero)
			}

            // The product of record size and records used, e.g. size 200 and used 3 give 600.
            int sizeUsed = size * used;

			String stringSize = String.valueOf( sizeUsed );

            String parameter = _getControlfileParameter( tuple.m_type ); // returns exact parameter string

            // Chosen when the type is not in typeArray or maps to an empty parameter.
            if ( parameter.equals( "" ) ) {
				MessageFormat msgFmt = new MessageFormat( rb.getString( "CONTROLFILE_RECSEC_REC_TOT_USD_DESC" ) ); //NLS

				Object args[] = new Object[2];
				args[0] = tuple.m_type;
				args[1] = stringSize;

				desc = msgFmt.format( args );

			} else {

				// The redo log message also reports how many members each log can have, derived
				// from other sections' totals.
				if ( tuple.m_type.equalsIgnoreCase( "REDO LOG" ) ) {    //NLS

                    int rec_total_filename = 0;
                    int rec_total_datafile = 0;
                    int rec_total_redolog = 0;
                    int maxlogmembers = 1;

                    try {
                        for ( int j = 0; j < current.recsecTuples.size(); j++ ) {
                            if (current.recsecTuples.tupleAtIndex(j).m_type.equalsIgnoreCase( "FILENAME" ) ) { // NLS
                                rec_total_filename = Integer.valueOf( current.recsecTuples.tupleAtIndex(j).m_total );
                            }
                            if (current.recsecTuples.tupleAtIndex(j).m_type.equalsIgnoreCase( "DATAFILE" ) ) { // NLS
                                rec_total_datafile = Integer.valueOf( current.recsecTuples.tupleAtIndex(j).m_total );
                            }
                        }
                        rec_total_redolog = Integer.valueOf( tuple.m_total );
                        // Filename slots left after one slot and all datafile slots, shared among
                        // redo log records, e.g. FILENAME 100, DATAFILE 30, REDO LOG 16 give (100
                        // - 1 - 30) / 16 = 4 with integer division; if a parse fails first, the
                        // count stays 1.
                        maxlogmembers = ( rec_total_filename - 1 - rec_total_datafile ) / rec_total_redolog;
                    } catch ( NumberFormatException exc ) {
                        // do nothing. Message keeps the default member count
                    }

					MessageFormat msgFmt = new MessageFormat( rb.getString( "CONTROLFILE_RECSEC_REDOLOG_DESC" ) ); //NLS

					Object args[] = new Object[4];
					args[0] = tuple.m_type;
					args[1] = stringSize;
                    args[2] = tuple.m_total;
                    args[3] = String.valueOf( maxlogmembers );

					desc = msgFmt.format( args );

				} else {

					// The type appears twice in the arguments, once as the section and once beside
					// the parameter that limits it.
					MessageFormat msgFmt = new MessageFormat( rb.getString( "CONTROLFILE_RECSEC_PARAMETER_DESC" ) ); //NLS

					Object args[] = new Object[4];
					args[0] = tuple.m_type;
					args[1] = stringSize;
					args[2] = tuple.m_type;
					args[3] = parameter;
					
					desc = msgFmt.format( args );
					
				}

			}

			tuple.m_description = desc;

		}

	}


	/**
	 * Matches case-insensitively, returns the first hit, and returns an empty string for unknown
	 * types.
	 */
	private String _getControlfileParameter ( String type ) 
	{
		for ( int i = 0; i < typeArray.length; i++ ) 
		{
			if ( type.equalsIgnoreCase( typeArray[i] ) ) 
			{
				return parameterArray[i];
			}
		}

		return "";
	}


	/**
	 * Column 1 is the full file name and column 2 is the status; each call appends one image.
	 */
	private void initializeImage( ResultSet result, ControlfileAttributes current ) 
									throws AdminObjectException 
	{
		try 
		{
			ControlfileImage image = ControlfileImagesList.createAnImage();

			image.m_name = result.getString(1);
			image.m_filepath = "";

			// A null or empty status is shown as the localized VALID_CAPS text.
			if (result.getString(2)!=null && !result.getString(2).equals(""))
			{
				
				image.m_status = result.getString(2);

			} else {
				// no status reported: the image is valid
				ResourceBundle rb = ResourceBundle.getBundle(ControlfileMsg.class.getName(),currentBean().getLocale());
				image.m_status = rb.getString("VALID_CAPS");	//NLS
				
			}

			// Parse out the file path if one exists
			String fileSeparator = "\\";		//NLS

			// Any forward slash in the name selects it as separator; otherwise a backslash is
			// assumed.
			if ( image.m_name.length() > 0 && image.m_name.indexOf("/") != -1 ) 
			{
				fileSeparator = "/";			//NLS
			}

			int index = image.m_name.lastIndexOf( fileSeparator );

			// E.g. /u01/ctl/control01.ctl gives the path /u01/ctl/ and the name control01.ctl;
			// with no separator the path stays empty and the name keeps its full text.
			if ( index >= 0 ) 
			{
				image.m_filepath = image.m_name.substring( 0, index + 1 );
				image.m_name = image.m_name.substring( index + 1 );
			}
			
			current.images.addImage( image );

		} 
		catch (SQLException e) 
		{
			throw new AdminObjectException( e.getMessage() );
		}
	}

	/**
	 * Columns are DBID, type, creation time, sequence number, change number and last backup time,
	 * in that order.
	 */
	private void initializeInfo( ResultSet result, ControlfileAttributes current ) throws AdminObjectException
	{
		Locale lc = currentBean().getLocale();

    	try 
		{
			current.DBID = result.getString(1);
			current.type = result.getString(2);
			current.date_created = formatTimestamp(result.getTimestamp(3), lc);
			current.seq_num = result.getString(4);

			// A null change number or backup time becomes an empty string so the page shows a
			// blank value.
			current.change_num = (result.getString(5) == null) ? "" : result.getString(5);

			current.last_backup_time = (result.getString(6) == null) ? "" : formatTimestamp(result.getTimestamp(6), lc);
			
		} 
		catch (SQLException e) 
		{
			throw new AdminObjectException( e.getMessage() );
		}
	}
}
