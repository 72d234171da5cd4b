/*
 * Static helpers for script generation. They read a whole file into a string, split delimited
 * lists, and format dates in a chosen time zone. A target's time zone is looked up in the
 * repository by target name and type, and the resulting TimeZone can be passed to
 * convertTimeToSpecificTimeZone. convertUTCTime does the same formatting, fixed to UTC.
 */
package oracle.sysman.sbrm.impl;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TimeZone;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class GenerateScripts
{
	/**
	 * Default pattern used when no format is given; time fields are not zero-padded, so the time
	 * part of 9:05:07 renders as 9:5:7.
	 */
	public static final String   DATE_FORMAT = "yyyy/MM/dd.H:m:s";
	/**
	 * Binds the target name first and the target type second; only the first row's region is used.
	 */
	public static final String   GET_TIMEZONE =
        "select timezone_region from mgmt_targets where target_name = ? " +
        		"and target_type = ?";

	private static final String S_DBSTATE_PL="ha_dbstate_o.pl";
	private static final String S_RMAN_PL="rman_o.pl";
	private static final int S_CHUNK_SIZE = 32*1024;


	/**
	 * Sizes the buffer from available() and fills it with a single read, decoding with the
	 * platform default charset; an empty file yields an empty string.
	 */
	public static String readContentFromFile(String fileName) throws IOException{
		FileInputStream fis = new FileInputStream(fileName);
	    int x = fis.available();
	    byte b[] = new byte[x];
	    fis.read(b);
	    String data = new String(b);
	    fis.close();
	    return data;
	}

	/**
	 * Each character of seperator is a delimiter, and runs of delimiters are skipped, so "a, b,,c"
	 * with "," gives [a, b, c]. Tokens are trimmed after the emptiness check, so a blank token
	 * such as " " becomes an empty entry. A null or empty list or separator gives an empty list.
	 */
	protected ArrayList getArrayOfTokens(String list, String seperator)
	{
		ArrayList arrayOfTokens = new ArrayList();
		if( list != null && list.length() > 0 && seperator != null &&
				seperator.length() > 0)
		{
			StringTokenizer st = new StringTokenizer(list, seperator);
			while(st.hasMoreTokens())
			{
				String token = st.nextToken();
				if(token != null && token.length() > 0)
					arrayOfTokens.add(token.trim());
			}
		}

		return arrayOfTokens;
	}

    public static String convertUTCTime(Date date, String dateFormat)
    {
        return convertTimeToSpecificTimeZone(date, dateFormat,
                                             TimeZone.getTimeZone("UTC"));
    }

    /**
     * Returns null rather than throwing when either argument is empty, no connection is available,
     * no row matches, or the stored region is empty. The statement and result set are closed in
     * finally; the connection belongs to the execution context and is not closed here.
     */
    public static TimeZone getTimeZoneBasedOnTargetNameType(String targetName, String targetType)
                                                                   throws Exception
   {
       if(targetName == null || targetName.length() == 0 || targetType == null
                                                        || targetType.length() == 0)
       {
           return null;
       }
   
       EMExecutionContext exeContext = EMExecutionContext.getExecutionContext();
       Connection conn = null;
       OraclePreparedStatement stmt = null;
       ResultSet rs = null;
   
       try
       {
           conn = exeContext.getConnection();
           if(conn == null)
               return null;
   
           stmt = (OraclePreparedStatement)conn.prepareStatement(GET_TIMEZONE);
   
           stmt.setString(1, targetName);
           stmt.setString(2, targetType);
   
           rs = stmt.executeQuery();
           if ( rs != null && rs.next() )
           {
               String timeZoneStr = rs.getString(1);
   
               if(timeZoneStr != null && timeZoneStr.length() > 0 )
               {
                   // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise.
                   return TimeZone.getTimeZone(timeZoneStr);
               }
           }
   
           return null;
       }
       catch(Exception e)
       {
           throw e;
       }
       finally
       {
           JDBCUtil.close(stmt, rs);
       }
   }

    public static String convertTimeToSpecificTimeZone(Date date, String dateFormat,
                                                       TimeZone timezone)
    {
        // A null date gives null, a null format falls back to DATE_FORMAT, and a null zone leaves
        // the formatter on the JVM default zone.
        if(date == null)
            return null;

        if(dateFormat == null)
            dateFormat = DATE_FORMAT;

        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        if(timezone != null)
            format.setTimeZone(timezone);

        return format.format(date);
    }
}
