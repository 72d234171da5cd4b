package oracle.sysman.emo.util.convert;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rsc.convert.ConvertMsg;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * ConvertUtil class. This class provides all the common methods that uesd by
 * various classes in package oracle.sysman.emo.util.convert.
 */

public class ConvertUtil
{
  private static final Category m_logger = Category.getInstance("em.jobs.convert");
  public static final int         RESULT_ARRAYLIST_OFFSET = 3;
  public static final int         READ_FILE_BUFFERSIZE    = 32768;   //32k

  /**
   * Execute the passed in SQL. This method returns an ArrayList with the first
   * 3 elements for list name, column names and column types. All the rest
   * elements are for the retrieved rows, and each element represents a row.
   */
  public static ArrayList executeQuery(OracleConnection conn,
                                       String sql,
                                       String bindingVariables[])
    throws SQLException
  {
    // Null connection or SQL returns null rather than an empty list, so callers that call size()
    // on the result must pass both.
    if (conn == null)
    {
      m_logger.error("ConvertUtil.executeQuery(): NULL connection!");
      return null;
    }

    if (sql == null)
    {
        m_logger.error("ConvertUtil.executeQuery(): NULL sql!");
        return null;
    }

    PreparedStatement   stmt        = null;
    ResultSet           result      = null;
    ResultSetMetaData   metadata    = null;
    ArrayList           rows        = new ArrayList();

    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("ConvertUtil.executeQuery(): SQL: " + sql);
    }
    
    try
    {
      stmt = conn.prepareStatement(sql);

      if(bindingVariables != null)
      {
          for(int i=0; i<bindingVariables.length; i++)
          {
              stmt.setString(i+1, bindingVariables[i]);
          }
      }
      result = stmt.executeQuery();

      metadata = result.getMetaData();

      int columnCount = metadata.getColumnCount();

      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("ConvertUtil.executeQuery(): Column count: " + columnCount);
      }

      // Get column names and types: 1 for numbers, 2 for dates and timestamps, 0 otherwise.
      String[] columnNames = new String[columnCount];
      int[] columnTypes = new int[columnCount];

      int     columnType   = 0;

      for(int i = 0; i < columnCount; i++)
      {

        columnNames[i] = metadata.getColumnName(i+1);

        columnType = metadata.getColumnType(i+1);

        if(columnType == java.sql.Types.NUMERIC)
        {
          columnTypes[i] = 1;
        }
        else if(columnType == java.sql.Types.DATE || columnType == java.sql.Types.TIMESTAMP)
        {
          columnTypes[i] = 2;
        }
        else
        {
          columnTypes[i] = 0;
        }


      }

      // The first three entries are the list name, column names and column types, which is why
      // RESULT_ARRAYLIST_OFFSET is 3 and data rows start at index 3.
      String listName = "";

      rows.add(listName);
      rows.add(columnNames);
      rows.add(columnTypes);

      //Retrieve rows
      String[] row = null;
      int i=0;

      while(result.next())
      {
          row = new String[columnCount];
          for(i = 0; i < columnCount; i++)
          {
              // Every value is read as a string whatever its column type; SQL NULL becomes null.
              row[i] = result.getString(i+1);
          }
          rows.add(row);
          
      }
    }
    catch (SQLException e)
    {
        m_logger.error("ConvertUtil.executeQuery(): SQLException: " + e.getMessage() + " SQL is " + sql);
        throw e;
    }
    finally
    {
        // Statement and result set are closed on success and on failure.
        JDBCUtil.close(stmt, result);
    }
    
    return rows;
  }


  /**
   * Get a file's full path based on the passed in directory path and file name.
   * The file separator character depends on the file path that's NOT empty.
   */
  public static String getFileFullPath(String dirPath, String fileName)
  {
    if(dirPath == null || fileName == null || dirPath.equals("") || fileName.equals(""))
    {
      return null;
    }

    int slash= -1;
    int backslash= -1;

    slash = dirPath.lastIndexOf('/');
    backslash = dirPath.lastIndexOf('\\');


    if(slash > backslash)
    {
      return (dirPath + "/" + fileName);
    }
    else if(backslash > slash)
    {
      return (dirPath + "\\" + fileName);
    }
    else  //slash == backslash
    {
      return null;
    }
  }


  /*
   * Get directory path based on the passed in Oracle home. For example,
   * oracleHome is "c:/oracle/ora81"  on NT, then it returns "c:/oracle/ora81/dbs/"
   * If oracle home is "/private2/oracle/10.1.0", then it returns "/private2/oracle/10.1.0/dbs/"
   */

  public static String getDBPath(String oracleHome)
  {
    int slash = 0;
    int backslash = 0;

    slash = oracleHome.lastIndexOf('/');
    backslash = oracleHome.lastIndexOf('\\');


    if(slash > backslash)
    {
      return (oracleHome + "/dbs/");
    }
    else if(backslash > slash)
    {
      return (oracleHome + "\\database\\");
    }
    else  //slash == backslash
    {
      return null;
    }

  }


  /*
   * Convert a String array into a string joined by :::.  Leading and trailing
   * spaces are trimmed as well.
   */
  public static String convertStringArrayToString(String strAry[])
  {
    if(strAry == null )
    {
        m_logger.error("ConvertUtil.convertStringArrayToString(): Null argument!");
        return "";
    }


    StringBuffer tmpBuffer = new StringBuffer();

    // Every element, including the last, is followed by ":::", so {"a ","b"} gives "a:::b:::"; a
    // null element throws.
    for(int i=0; i<strAry.length; i++)
    {
      tmpBuffer.append(strAry[i].trim());
      tmpBuffer.append(":::");
    }

    return tmpBuffer.toString();
  }


  /*
   * Delete a file based on the passed in file name.
   */
  public static boolean deleteFile(String filename)
  {
    if(filename == null || filename.equals(""))
    {
      return false;
    }

    File f = new File(filename);

    if(f.exists())
    {
      return f.delete();
    }

    return false;
  }


   public static String getMessage(Locale locale, String mesgId)
   {
     return ResourceBundle.getBundle(ConvertMsg.class.getName(), locale).getString(mesgId);
   }
   
   /**
   * Get the file name after the last '/', '\' or ']' of the path.
   * @param path file path
   * @return String file name
   */
   public static String getFileNameFromPath(String path)
   {
        int slash = path.lastIndexOf('/');
        int backslash = path.lastIndexOf('\\');
        int bracket = path.lastIndexOf(']');
        // With no separator, index is -1 and the whole path is returned.
        int index = Math.max(Math.max(slash, backslash), bracket);
        return path.substring(index + 1);
    }
   
   /**
    * Double every backslash in the file names, unless they contain a '/'.
    * @param fileNames
    * @return fileName 
    */
    public static String convertBackslash(String fileNames)
    {
      if(fileNames == null)
      {
        return "";
      }
      
      // Any '/' leaves the string untouched, even if it also holds backslashes.
      if(fileNames.indexOf("/")>=0)
      {
        return fileNames;
      }
      
      char charArray[] = fileNames.toCharArray();
      StringBuffer buffer = new StringBuffer();
      for (int i=0; i<charArray.length; i++)
      {
        buffer.append(charArray[i]);
        if(charArray[i] == '\\')
        {
          buffer.append('\\');
        }
      }
      return buffer.toString();
    }

    /**
    * Replace every single quote with "%%%".
    * @param modifiedInitParamValues
    * @return
    */
    private static String convertSingleQuote(String modifiedInitParamValues)
    {
       char charArray[] = modifiedInitParamValues.toCharArray();
       StringBuffer buffer = new StringBuffer();
       for (int i = 0; i < charArray.length; i++)
       {
         if (charArray[i] == '\'')
         {
            buffer.append("%%%");
         }
         else
         {
            buffer.append(charArray[i]);
         }          
       }
       return buffer.toString();
    }
    
  /**
   * Compare two version string
   * @param v1 : version string 1
   * @param v2 : version string 2
   * @return  1, if version 1 > version 2
   *         -1, if version 1 < version 2 
   *         0,  if version 1 = version 2
   */
  public static int compareVersion(String v1, String v2) 
  {
      int     compareValue = 0;
      String  separator = new String(".");
      
      StringTokenizer version1 = new StringTokenizer(v1.trim(), separator);
      StringTokenizer version2 = new StringTokenizer(v2.trim(), separator);
      while (version1.hasMoreTokens() || version2.hasMoreTokens()) 
      {
          int value1 = version1.hasMoreTokens() ? Integer.parseInt(version1.nextToken()) : 0; 
          int value2 = version2.hasMoreTokens() ? Integer.parseInt(version2.nextToken()) : 0;
          if (value1 < value2) 
          {
              compareValue = -1;
              break;
          }
          else if(value1 > value2) 
          {
              compareValue = 1;
              break;
          }
      }
      return(compareValue);
  }
  
  /**
   * Get the IP Address 
   * @param hostname  
   * @return IP Address
   */
  public static String getIPAddress(String hostname) throws UnknownHostException
  {
    String  iaddr;
    hostname = hostname.trim().toLowerCase();
    
    try
    {
        iaddr = InetAddress.getByName(hostname).getHostAddress(); 
    }
    catch(UnknownHostException e)
    {
        if ( m_logger.isEnabledFor(Priority.ERROR) )
          m_logger.error("ConvertUtil.getIPAddress(): Exception: " + e.getMessage() );
        
        throw e;
    }
    return(iaddr);
  }
  
/**
 * Check if passed in Diskgroup size is enough.
 * @param diskgroup - the passed in diskgroup name.
 * @param requiredSize - the required size
 * @return boolean
 * @throws SQLException
 * @throws NumberFormatException
 */
  public static boolean isDiskgroupSizeEnough(String diskgroup, String requiredSize, OracleConnection asmConnection)
    throws SQLException, NumberFormatException
  {
    boolean enough = false;
    String[] row = null;
    
    String[] bindVars = new String[1];
    bindVars[0] = diskgroup;
        
    ArrayList tempList = executeQuery(asmConnection, 
                                      "\nSELECT decode(TYPE, 'HIGH', FREE_MB/3, 'NORMAL', FREE_MB/2, 'EXTERN', FREE_MB) \n" +
                                      "FROM V$ASM_DISKGROUP \n" +
                                      "WHERE NAME = ? \n", 
                                      bindVars); 
    
    // Three or fewer entries means the diskgroup name matched no row.
    if(tempList.size() <= ConvertUtil.RESULT_ARRAYLIST_OFFSET)
    {
      return false;
    }
    else
    {
      row = (String[]) tempList.get(ConvertUtil.RESULT_ARRAYLIST_OFFSET);

      if(row == null || row.length == 0)
      {
        return false;
      }
      
      String size = row[0];
      
      if(size != null && !size.equals(""))
      {
        double d_size = Double.parseDouble(size);
        double d_requiredSize = Double.parseDouble(requiredSize);
        
        // Sizes must be strictly greater; equal is not enough, and requiredSize is expected in MB.
        if(d_size > d_requiredSize)
        {
          enough = true;
        }
      }
    }
    
    return enough;
  }


  /**
   * Check if the passed in diskgroup is valid. And check if the passed in 
   * Diskgroup status is MOUNTED
   * @param diskgroup - the passed in diskgroup name.
   * @throws SQLException
   * @return the result is boolean[], if the diskgroup valid, array[0] = true, 
   *         otherwise, array[0] = false
   *         if the diskgroup status is MOUNTED, array[1] = true; otherwise,
   *         array[1] = false
   */
  public static boolean[] isDiskgroupMounted(String diskgroup, OracleConnection asmConnection)
    throws SQLException
  {
    // Both flags default to false when the diskgroup is not found.
    boolean[] result = new boolean[2];
    boolean isValid = false;
    boolean isMounted = false;
    String[] row = null;
    
    String[] bindVars = new String[1];
    bindVars[0] = diskgroup;
        
    ArrayList tempList = executeQuery(asmConnection, 
                                      "\nSELECT STATE \n" +
                                      "FROM V$ASM_DISKGROUP \n" +
                                      "WHERE NAME = ? \n", 
                                      bindVars); 
    
    if(tempList.size() <= ConvertUtil.RESULT_ARRAYLIST_OFFSET)
    {
      return result;
    }
    else
    {
      isValid = true;
      row = (String[]) tempList.get(ConvertUtil.RESULT_ARRAYLIST_OFFSET);

      if(row != null && row.length != 0)
      {
        String state = row[0];
        
        if(state != null && state.equals("MOUNTED"))
        {
          isMounted = true;
        }
      }
    }
    
    result[0] = isValid;
    result[1] = isMounted;
    
    return result;
  }
}
