/*
 * Static helpers for masking import and export: normalizing optional text, parsing and formatting
 * dates with the shared SQLList pattern, SAX-parsing XML from a file, stream or string, and making
 * repository calls for the importer user, feature-usage logging and license checks. Each XML entry
 * point wraps its source in an InputSource and passes it to parseXML, which delivers events to the
 * caller's ContentHandler. The repository helpers run SQLList queries, and the logging and license
 * helpers turn SQL failures into a log entry rather than an exception.
 */
package oracle.sysman.dbTarget.db.masking.impexp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.dbTarget.db.masking.uibean.CommandQueryHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.xml.XmlUtil;

import org.apache.log4j.Category;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class Utilities
{
	static private Category s_log = Category.getInstance(Utilities.class);
	/**
	 * Helper method to decide if an xml element must be printed or not
	 * @param id
	 * @return boolean
	 */
	public static boolean printOptionalElementVARCHAR(String id)
	{
		// Null, whitespace-only text, and the word null in any letter case, even padded as " Null
		// ", all return false; anything else returns true.
		if(id == null)
		{
			return false;
		}
		else if (id.trim().equals(""))
		{
			return false;
		}
		else if (id.trim().equalsIgnoreCase("null"))
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	/**
	 * A new formatter is built on each call, so no SimpleDateFormat instance, which is not
	 * thread-safe, is shared; a null locale falls back to the JVM default.
	 */
	private static SimpleDateFormat getDateFormatter(Locale locale)
	{
		Locale l = locale;
		
		if(l == null) l= Locale.getDefault();
		return new SimpleDateFormat(SQLList.DATE_FORMAT_PATTERN, l);
	}//getDateFormatter


	/**
	 * Get the Date value from the string.
	 * @param dateStr
	 * @param locale
	 * @return Date instance if value is not null, null otherwise
	 */
	public static Date getDate(String dateStr, Locale locale)
	{
		// Both null input and any parse failure return null, so callers cannot tell text that does
		// not match yyyy-MM-dd HH:mm:ss apart from a missing value.
		if(dateStr == null) return null;
		
		try
		{
			
			return getDateFormatter(locale).parse(dateStr);
		}
		catch (Exception e)
		{
			return null;
		}
	}
		
	static public String getDateString(Timestamp ts, Locale locale)
	{
		if(ts == null) return null;
		
		try
		{
			// Timestamp extends Date, so it formats directly; the pattern stops at seconds, so
			// fractional seconds are dropped.
			return (getDateFormatter(locale)).format(ts);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	static String getNullOrNonEmptyString(String orig_str)
	{
		String ret_str = null;
		
		// Example: "  abc " gives "abc", "   " gives null, and null stays null.
		if(orig_str == null) return orig_str;
		
		ret_str = orig_str.trim();
		if(ret_str.equals("")) return null;
		else return ret_str;
	}

	public static void parseXMLFile( File xmlFile, ContentHandler handler) 
		throws SAXException
	{
		InputStream istream = null;
		try {
			istream = new FileInputStream(xmlFile);
		} catch (FileNotFoundException e) {
			throw new SAXException("File not found:"+e.getMessage());
		} catch (SecurityException e) {
			throw new SAXException("Security exception:"+e.getMessage());
		}
		
		if(istream!=null)
		{
			InputSource is = new InputSource(istream);
			try
			{
				parseXML(is, handler);
			}
			finally
			{
				// The stream is closed whether parsing succeeds or throws; a close failure is
				// ignored so it cannot replace the parse exception.
				try
				{
					istream.close();
				}
				catch(Exception e){}
			}
		}
	}
	
    /**
     * Return the importers identity. 
     * @param connection
     * @return String
     * @throws SQLException
     */
	static String getImporterIdentity(Connection connection)
		throws SQLException
	{
		try
		{
			CommandQueryHandler queryHandler = CommandQueryHandler.instance();
			ArrayList results = queryHandler.executeQuery(connection, SQLList.s_getImporterUser, null,  SQLList.GETUSER_NUMCOL);
	
			// The dual query yields one row, whose String[] is read at the user index.
			String[] result = (String[]) results.get(0);
			return result[SQLList.GETUSER_USER_IDX];
		}
		catch (SQLException e)
		{
			throw e;
		}
	}

		
	public static void parseInputStream( InputStream istream, ContentHandler handler) 
		throws SAXException
	{
		// The stream is not closed here, so the caller keeps ownership of it.
		InputSource is = new InputSource(istream);
		parseXML(is, handler);
	}
	
	public static void parseXMLString(String str, ContentHandler handler)
       		throws SAXException
	{
		StringReader reader = null;
		try
		{
			reader = new StringReader(str);
			InputSource is = new InputSource(reader);
			parseXML(is, handler);
		}
    	finally
		{
		
			if(reader!=null)
			{
				try
				{
					reader.close();
				}
				catch(Exception e)
				{
				}
			}
		}

	}
	
	
	static void parseXML(InputSource is, ContentHandler handler)
    		throws SAXException
	{
		try
		{
			// Each call builds a fresh reader and registers the handler; IOException is rewrapped,
			// so every parse entry point throws only SAXException.
			XMLReader parser = XmlUtil.createrXMLReader();
	    	parser.setContentHandler(handler);
		    parser.parse(is);
		}
		catch (IOException e)
		{
			throw new SAXException("IOException:" + e.getMessage());
		}
	}

	static void logDMFeatureUsage(Connection repos, String targetName,
			String targetType) {
		final String featureId="EM_DATA_MASKING";
		final String packLabel = "db_mas";
		// Bind order: pack label, feature id, target name, target type.
		final String sqlFU = "begin GC$FEATURE_USAGE.LOG_FEATURE(?,?,?,?); end;";
		// this method calls the block above to log feature usage
		OracleCallableStatement logFUStmt = null;
		try {
			logFUStmt = (OracleCallableStatement) repos
					.prepareCall(sqlFU);
			logFUStmt.clearParameters();
			logFUStmt.setString(1, packLabel);
			logFUStmt.setString(2, featureId);
			logFUStmt.setString(3, targetName);
			logFUStmt.setString(4, targetType);
			logFUStmt.execute();
		} catch (SQLException se) {
			// A logging failure is only recorded, never thrown, so the caller's work goes on.
			s_log.error("Error logging feature usage for Data Masking Pack",se);
		} finally {
			JDBCUtil.close(logFUStmt);
		}
		return;
	}
	static boolean hasLicense(Connection repos, String targetGuid, String packLabel)
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = repos.prepareStatement(SQLList.s_getLicensedTargets);
			stmt.setString(1, packLabel);
			stmt.setString(2, targetGuid);
			rs = stmt.executeQuery();
			// Any row means licensed; an SQL error counts as unlicensed instead of propagating.
			if(rs.next())
			{
				return true;
			}
			else
			{
				return false;
			}
		}
        catch (SQLException ex)
		{
			s_log.error("Error finding license", ex);
			return false;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		
	}
	
	static boolean hasPdbLicense(Connection repos, String targetGuid)
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = repos.prepareStatement(SQLList.s_getLicensedPdbTargets);
			stmt.setString(1, targetGuid);
			// Licensed only if the GUID is an oracle_pdb target associated with a target holding a
			// db_mas license; the query takes a single bind value.
			rs = stmt.executeQuery();
			if(rs.next())
			{
				return true;
			}
			else
			{
				return false;
			}
		}
        catch (SQLException ex)
		{
			s_log.error("Error finding license", ex);
			return false;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		
	}

}
