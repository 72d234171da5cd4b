package oracle.sysman.db.adm.util;

import java.util.Locale;

import oracle.cabo.ui.data.IntegerDataObject;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.jdk.BeanUtil;

/**
 * String helpers for preparing database object names for SQL statements and for display.
 */

public class BeanUtils extends BeanUtil
{
  /**
   * Remove double quotes, covert to upper case and escape double quotes.
   * prepare the string to be used in sql statement
   */
  public synchronized static String prepForSQL(String object)
  { 
    // Null becomes an empty string, never null.
    if (object != null) {
      boolean delimited = true;
 
      // make sure to trim it first
      object = object.trim();

      /* removal of quote from the string */
      if (((object.length()) > 2) && 
          ((object.charAt(0)) == '\"') && 
          ((object.charAt((object.length()) -  1)) == '\"'))
      { 
        object = object.substring(1,((object.length() - 1)));
        delimited = false;
      }

      // Inner quotes are doubled after the outer ones are stripped, e.g. "a\"b" becomes a""b.
      object = escapeDoubleQuotes(object);

      // Unquoted names are folded to upper case; quoted names keep their case.
      if (delimited)
      { 
        object = object.toUpperCase(Locale.US); 
      }
    }
    else
    {
      object = "";
    }
    return object;
  }

  /**
   * Remove double quotes from the DN name.
   * Do not remove other quotes inside the string
   * That will change the entires DN string. 
   * 
   */

  public synchronized static String dnNameprepForSQL(String dnname)
  {
    // Unlike prepForSQL, this does no escaping and no case folding.
    if (dnname != null)
    {  
      // make sure to trim it first  
      dnname = dnname.trim();  

    // removal of quote from the string
      if (((dnname.length()) > 2) && ((dnname.charAt(0) )== '\"') && ((dnname.charAt((dnname.length()) -  1)) == '\"'))
      {
        dnname = dnname.substring(1,((dnname.length() - 1))); 
      }
    }
    else
    {
      dnname = "";
    }
    return dnname;
  }


  /**
   * prepare the string for display. If the string is not all upper case, add 
   * double quote around it
   */
  public synchronized static String prepForDisplay(String object)
  { 
    if (object != null)
    {  
      // the string might need escape, trim it first
      object = object.trim();
      if (object.length() == 0)  return object;

      // need to unescape the string first
      object = unEscapeDoubleQuotes(object);

      // if not upper case, add double quote
      String converted = object.toUpperCase(Locale.US);
      // Any lower-case letter makes the name need quoting for display; "Emp" becomes "\"Emp\"".
      if (!converted.equals(object)) 
      {
        if ( !( ((object.charAt(0)) == '\"') && ((object.charAt((object.length()) -  1)) == '\"')) ) {
          object = "\"" + object + "\"";
        }
      }
    }
    return object;
  }

  /**
   * Add double quotes if there is no quotes around the string
   */
  public synchronized static String addQuotes(String object) {

    if ((object != null) && (object.length() > 0))
    {
      if ( !( ((object.charAt(0)) == '\"') && ((object.charAt((object.length()) -  1)) == '\"')) ) {
        object = "\"" + object + "\"";
      }
    }
    return object;
  }

  /**
   * Replace space with and put underline and concatenate aslong as possible.
   * For example TABLE PARTITION will be TABLE_PARTITION
   */
  public synchronized static String convertObjType(String objType)
  {
    if (objType == null) return "";

    int len = objType.length();
    if (len == 0) return objType;

    // check if there is blank space
    String temp = "";
    String sub_temp = objType;
    int ind = objType.indexOf(" ");
    // A type with no space is still upper-cased, so "table" becomes "TABLE".
    if (ind == -1) return objType.toUpperCase(Locale.US);

    while (ind != -1)     
    {
      // Each space becomes one underscore, so double spaces give double underscores: "A  B"
      // becomes "A__B".
      temp = temp + sub_temp.substring(0,ind);
      temp = temp + "_";
      sub_temp = sub_temp.substring(ind+1);
      ind = sub_temp.indexOf(" ");
    }

    temp = temp + sub_temp;
    return temp.toUpperCase(Locale.US);
  }

  /** 
   * This represents two methods that suppresses the output of 
   * an integer >= 0
   */
  public synchronized  static String suppressValues(int value)
  {
    String strval = "";
    // Negative values serve as the "no value" marker and print as an empty string.
    if (value >= 0)
    {
      strval = Integer.toString(value);
    }
    return strval;
  }

  /** 
   * This represents two methods that suppresses the output of 
   * an long >= 0
   */
  public synchronized  static String suppressValues(long value)
  {
    String strval = "";
    if (value >= 0)
    {
      strval = Long.toString(value);
    }
    return strval;
  }

  /** 
   * This represents two methods that suppresses the input of 
   * a valid inetegr
   */
  public synchronized static int suppressValues(String value)
  throws java.lang.NumberFormatException
  {
    // Null or blank input gives -1, the same marker that suppressValues(int) hides.
    int intval = -1;

    if ((value != null) && (value.trim().length() > 0))
    {
      // Non-numeric text throws NumberFormatException; it is not caught here.
      intval = new Integer(value.trim()).intValue();
    }
    return intval;
  }

  /**
   * put another quotation infront of every quotation mark
   * This will return the same ddl script but escape quote added
   */
  public static String escapeQuote(String ddl)
  {
    if (ddl == null) return ddl;

    StringBuffer newddl = new StringBuffer();
    int len = ddl.length();
    for (int i=0; i<len; i++)
    {
      char thechar = ddl.charAt(i);
      newddl.append(thechar);
      // Doubles single quotes for SQL string literals: O'Brien becomes O''Brien.
      if (thechar == '\'')
      {
        newddl.append( '\'');
      }
    }

    ddl = newddl.toString();
    return ddl;
  }


  /**
   * Check if the string with " is a vaild name
  */
  public synchronized static boolean  validObjectName(String object)
  { 
     
    if ((object == null) || (object.trim().length() == 0)) return false;

    // Check the name as given first, then as a quoted name.
    try
    {
      // A name that fails as written is accepted if it passes once wrapped in double quotes.
      SQLCheckUtil.SimpleSQLName(object);
    }
    catch (CheckFailedException cfe)
    {
      try
      {
        SQLCheckUtil.SimpleSQLName("\"" + object + "\"");
      }
      catch (CheckFailedException cfe2)
      {
        return false;
      }
    }

    return true;
  }


  /** 
   * a private routine to escape the double quotes in the string
   */
   private static String escapeDoubleQuotes(String object)
   {
     if (object == null) return object;
     if (object.length() == 0) return object;

     if (object.indexOf('"') < 0) return object;
     
     // put another quotation mark before the original quotation.
     StringBuffer newStr = new StringBuffer();
     int len = object.length();
     for (int i=0; i<len; i++)
     {
       char thechar = object.charAt(i);
       newStr.append(thechar);
       if (thechar == '"')
       {
         newStr.append(thechar);
       }
     }

     return newStr.toString();
   }

  /**
   * a private method to unescape double quotes.
   * If two double quotes next to each others,
   * it is escaped and should be unescaped into single double quote.
   */
   private static String unEscapeDoubleQuotes(String object)
   {
     // nothing to do
     if (object == null) return object;

     // no double quotes. Nothing to do
     if (object.indexOf('"') < 0) return object;

     int len = object.length();

     // too short to contain an escaped quote
     if (len < 2) return object;

     // we need to do something here
     boolean quoteBefore = false;
     StringBuffer newStr = new StringBuffer();
     for (int i=0; i<len; i++)
     {
       char thechar = object.charAt(i);
       if (thechar == '"') 
       {
         // The second quote of a pair is dropped, so "" becomes ". A lone quote is kept.
         if (quoteBefore)
         {
           quoteBefore = false;
           continue;
         }
         else
         {
           newStr.append('"');
           quoteBefore = true;
           continue;
         }
       }
       else 
       {
         quoteBefore = false;
         newStr.append(thechar);
       }
     }

    return newStr.toString();
   }

  /**
   * Build a single-item list holding the given row header index.
   */
  public synchronized static ListDataObjectList makeRowHeaderIndex( int iHeaderIndex )
  {
     IntegerDataObject headerIndex = new IntegerDataObject(iHeaderIndex);
     ListDataObjectList ilistHeader = new ListDataObjectList(1);
     ilistHeader.addItem(headerIndex);
     return ilistHeader;
  } 

 /**
   * Some names in our product like table names can contain special character
   * We need to handle those properly.
   */

   public static boolean containsSpecialChar(String name)
   {
     // Throws NullPointerException on a null name.
     if ( name.contains("'") || name.contains("\\") || name.contains("\"") )
     {
       return true;
     }
     return false;
   }

  /**
   * Stores one edited table cell posted by a UIX table into its data source. The request
   * parameter is named "source:column:row", where column is the column's form value name (or its
   * index) and row counts from the first visible row; the data source must have
   * setDataAt(int, int, Object).
   *
   * @param bean the table data source
   * @param name the request parameter name
   * @param value the posted value
   * @param errors unused; kept for the callers' signature
   * @throws IntrospectionException when the name has no column and row, or the data source has
   *         no setDataAt method
   */
  public static void setTableCellValue(Object bean, String name, String value, java.util.Hashtable errors)
    throws java.beans.IntrospectionException, java.lang.reflect.InvocationTargetException,
           IllegalAccessException
  {
    if (bean == null || name == null)
      return;
    String[] parts = name.split(":");
    if (parts.length < 3)
      throw new java.beans.IntrospectionException("not a table cell parameter: " + name);

    String column = parts[parts.length - 2];
    int row;
    try
    {
      row = Integer.parseInt(parts[parts.length - 1].trim());
    }
    catch (NumberFormatException e)
    {
      throw new java.beans.IntrospectionException("no row index in " + name);
    }

    Class<?> c = bean.getClass();
    int columnIndex = -1;
    try
    {
      java.lang.reflect.Method count = c.getMethod("getColumnCount");
      java.lang.reflect.Method formName = c.getMethod("getFormValueName", int.class);
      int n = ((Integer) count.invoke(bean)).intValue();
      for (int i = 0; i < n && columnIndex < 0; i++)
      {
        if (column.equals(formName.invoke(bean, Integer.valueOf(i))))
          columnIndex = i;
      }
    }
    catch (NoSuchMethodException e)
    {
      // no form value names: the column is given by its index
    }
    if (columnIndex < 0)
    {
      try
      {
        columnIndex = Integer.parseInt(column.trim());
      }
      catch (NumberFormatException e)
      {
        throw new java.beans.IntrospectionException("unknown column " + column + " in " + name);
      }
    }

    try
    {
      java.lang.reflect.Method first = c.getMethod("getIndexOfFirstVisibleRow");
      row += ((Integer) first.invoke(bean)).intValue();
    }
    catch (NoSuchMethodException e)
    {
      // rows are absolute
    }

    java.lang.reflect.Method setter;
    try
    {
      setter = c.getMethod("setDataAt", int.class, int.class, Object.class);
    }
    catch (NoSuchMethodException e)
    {
      throw new java.beans.IntrospectionException(c.getName() + " has no setDataAt(int, int, Object)");
    }
    setter.invoke(bean, Integer.valueOf(row), Integer.valueOf(columnIndex), value);
  }
}
