package oracle.sysman.emo.adm.schema.partitions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.validate.DateValidater;

/**
 * List partition attributes whose values are the partition's literal list entries, either as
 * Strings or as Calendar dates.
 */
public class OneDataLPartitionAttributes extends OneDataPartitionAttributes
{

  // -----------------------------------
  // -- Member variable declarations
  // -----------------------------------
  private ArrayList m_values = new ArrayList(10);  // array of values for this partition

  // **************************************************************************
  // Construction / finalization  *                                           *
  // **************************************************************************
  /*****************************************************
   * Constructor. Package access                       *
   *****************************************************/
  OneDataLPartitionAttributes()
  {
  } // end constructor


  // **************************************************************************
  // Accessors  *                                                             *
  // **************************************************************************
  ArrayList getValues()
  {
    // Returns the live list, so callers that mutate it change this partition's values.
    return m_values;
  }

  /*******************************************************************
   * Returns a string for display that represents the list of        *
   * values. This is similar to highValuesClause, but that paints    *
   * the DDL generated from the values.                              *
   *******************************************************************/
  public String getValuesStr(DateValidater dateFormatter,Locale locale)
  {
    int size = m_values.size();
    LocaleContext locCtx = new LocaleContext(locale);

    if (size <= 0)
      return "";

    final StringBuffer sb = new StringBuffer();
    Object obj = null;
    int i = 0;

    // Values are joined with "," and no space. Calendars are formatted for the locale, and
    // anything else must be a String.
    for (i = 0; i < size - 1; i++)
    {
      obj = m_values.get(i);
      if( obj instanceof Calendar )
        sb.append(dateFormatter.formatObject(((Calendar)obj).getTime(), locCtx));
      else
        sb.append((String)obj);
      sb.append(",");
    }
    // do last value with no trailing comma
    obj = m_values.get(i);
    if( obj instanceof Calendar )
      sb.append(dateFormatter.formatObject(((Calendar)obj).getTime(), locCtx));
    else
      sb.append((String)obj);
    return sb.toString();
  }

  void setValues(Object values)
  {
    // Types other than String or ArrayList are ignored and leave the current values unchanged.
    if (values instanceof String)
      setValues((String) values);
    else if (values instanceof ArrayList)
      setValues((ArrayList) values);
  } // end setValues

  /*******************************************************************
   * When using one of the overloaded "setValues" methods, first     *
   * clear the list so it's only got the specified values            *
   *******************************************************************/
  void setValues(String values)
  {
    m_values.clear();

    if (values != null)
    {
      // for local partition clause, a tokenizer is used. The tokens are
      // the comma-separated values
      final StringTokenizer tokenizer = new StringTokenizer(values, ",");
      final int tsCount = tokenizer.countTokens();
      for (int i = 0; i < tsCount; i++)
        m_values.add(tokenizer.nextToken().trim());
    }
  }  // end setValues

  void setValues(ArrayList values)
  {
    m_values.clear();

    // no need to trim fields as the fields from the clause have already 
    // been trimmed
    m_values.addAll(values);

  }  // end setValues


  // **************************************************************************
  // Utilities  *                                                             *
  // **************************************************************************
  /*******************************************************************
   * addValues inherits the current list, instead of replacing it    *
   * Very useful when parsing complex local index partition clauses  *
   *******************************************************************/
  public void addValues(String values)
  {
    if (values != null)
    {
      // for local partition clause, a tokenizer is used. The tokens are
      // the comma-separated values
      final StringTokenizer tokenizer = new StringTokenizer(values, ",");
      final int tsCount = tokenizer.countTokens();
      // An int counter covers every token in the string.
      for (int i = 0; i < tsCount; i++)
        m_values.add(tokenizer.nextToken().trim());
    }
  }  // end addValues

  public void addValues(ArrayList values)
  {
    // no need to trim fields as the fields from the clause have already 
    // been trimmed
    m_values.addAll(values);

  }  // end addValues

  // **************************************************************************
  // Implementation  *                                                        *
  // **************************************************************************
  /*******************************************************
   * Check if a default partition exists for this type    *
   *******************************************************/
  @Override
  public boolean hasDefaultPartImpl()
  {
    boolean hasDefault = true;

    ArrayList al = getValues();
    // Matches only the exact, case-sensitive string "DEFAULT" among the values.
    hasDefault = al.indexOf("DEFAULT") >= 0;

    return hasDefault;

  } // end hasDefaultPartImpl

} // end class OneDataLPartitionAttributes
