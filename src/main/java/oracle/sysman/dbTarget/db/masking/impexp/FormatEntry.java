/*
 * Holds one entry of a masking format (its order, a type code and the type-specific values) and
 * writes it as a FORMAT_ENTRY XML element. Entries are built by the constructor or the setters,
 * and the owning Format supplies the guid and connection that initialize uses to load items for
 * "AL" entries. exportTo picks its child elements from m_type, and the same fields serve several
 * types: m_start and m_end are range bounds for some codes and start and length for "SS", while
 * m_owner and m_column hold a pattern and replacement for "CM". Items show up in the export only
 * if initialize loaded them or setArrayListItems set them first.
 */
package oracle.sysman.dbTarget.db.masking.impexp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

import oracle.sysman.dbTarget.db.masking.uibean.CommandQueryHandler;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.apache.log4j.Category;

public class FormatEntry implements MetadataDescriptionBuilder
{
  /**
   * Tag names; exportTo writes the opening tags as literals and uses these constants only for some
   * closing tags, so renaming a tag means changing both.
   */
  public static final String FORMAT_ENTRY = "FORMAT_ENTRY";
  public static final String ORDER = "ORDER";
  public static final String TYPE = "TYPE";
  public static final String OPTION = "OPTION";
  public static final String START = "START";
  public static final String END = "END";
  public static final String LENGTH = "LENGTH";
  public static final String START_DATE = "START_DATE";
  public static final String END_DATE = "END_DATE";
  public static final String FIXED_STRING = "FIXED_STRING";
  public static final String FIXED_NUMBER = "FIXED_NUMBER";
  public static final String OWNER = "OWNER";
  public static final String TABLE = "TABLE";
  public static final String OBJECT_NAME = "OBJECT_NAME";
  public static final String OBJECT_TYPE = "OBJECT_TYPE";
  public static final String COLUMN = "COLUMN";
  public static final String REGEXP = "REGEXP";
  public static final String UDF = "UDF";
  public static final String ARRAYLIST_ITEMS = "ARRAYLIST_ITEMS";
  public static final String FORMAT_NAME = "FORMAT_NAME";

  /**
   * Position of the entry within its format; it is also the key of the item query in initialize.
   */
  private int m_order;
  /**
   * Short type code that decides which fields exportTo writes.
   */
  private String m_type;
  private String m_option;
  /**
   * Lower bound for "RS", "RN", "RD" and "DN" entries, or the start position for "SS".
   */
  private BigDecimal m_start;
  /**
   * Upper bound for the range types, or the length for "SS".
   */
  private BigDecimal m_end;
  private Date m_startDate;
  private Date m_endDate;
  private String m_fixedString;
  /**
   * A primitive, so it defaults to 0 rather than null.
   */
  private long m_fixedNumber;
  private String m_owner;
  private String m_table;
  private String m_objName;
  private String m_objType;
  private String m_column;
  private String m_udf;
  /**
   * ArrayListItem objects; null until initialize finds rows or the setter is called.
   */
  private ArrayList m_arrayListItems;
  /**
   * Set only by setFormatName; the constructor leaves it null.
   */
  private String m_formatName;
  /**
   * Owning format, the source of the guid and connection used by initialize.
   */
  private Format m_format;

  private static Category s_log = Category.getInstance(FormatEntry.class);

  public FormatEntry(Format format, int order, String type, String option,
    BigDecimal start, BigDecimal end, Date startDate, Date endDate,
    String fixedString, long fixedNumber, String owner, String table,
    String column, String udf, String objType)
  {
    m_format = format;
    m_order = order;
    m_type = type;
    m_option = option;
    m_start = start;
    m_end = end;
    m_startDate = startDate;
    m_endDate = endDate;
    m_fixedString = fixedString;
    m_fixedNumber = fixedNumber;
    m_owner = owner;
    // The table argument fills both the object name and the table; setObjName and setTable can set
    // them apart later.
    m_objName = table;
    m_table = table;
    m_column = column;
    m_udf = udf;
    m_objType = objType;
  }

  /**
   * Only array-list ("AL") entries load extra data: their items, matched by the owning format's
   * guid and this entry's order. Any failure is rethrown unchecked, so partial items are never
   * exported as if complete.
   */
  public void initialize()
  {
    if ("AL".equals(m_type))
    {
      CommandQueryHandler queryHandler = CommandQueryHandler.instance();

      try
      {
        // The guid is bound as hex text and converted by hextoraw; the predefined array supplies
        // guid and order in placeholder order.
        final String sql =
          "select arraylist_item from mgmt_dm_alitems where rule_guid = hextoraw(?) and entry_order = (?)";
        final int numColumns = 1;
        // The order is bound as text, so order 2 is passed as "2".
        final String[] predefined = { m_format.getGuid(), String.valueOf(m_order) };

        ArrayList results = queryHandler.executeQuery(m_format.getConnection(), sql,predefined, numColumns);

        // No rows leaves m_arrayListItems null, and exportTo then writes no ARRAYLIST_ITEMS
        // element.
        if ((results == null) || (results.isEmpty()))
        {
          return;
        }

        m_arrayListItems = new ArrayList(results.size());

        for (int i = 0; i < results.size(); i++)
        {
          String[] row = (String[])results.get(i);

          // Each item keeps a reference back to this entry.
          ArrayListItem item = new ArrayListItem(this, row[0]);
          m_arrayListItems.add(item);
        }
      }
      catch (Exception e)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("Failed initializing array list");
          e.printStackTrace();
        }
        throw new IllegalStateException("Failed to load array list items", e);
      }
    }
  }

  public int getOrder()
  {
    return m_order;
  }

  public String getType()
  {
    return m_type;
  }

  public String getOwner()
  {
    return m_owner;
  }

  public String getTable()
  {
    return m_table;
  }

  public String getObject() {
    return m_objName;
  }

  public String getObjType()
  {
    return m_objType;
  }

  public String getColumn()
  {
    return m_column;
  }

  public String getOption()
  {
    return m_option;
  }

  /**
   * Range-named accessor for m_start; getHigh does the same for m_end.
   */
  public BigDecimal getLow()
  {
    return m_start;
  }

  public BigDecimal getHigh()
  {
    return m_end;
  }

  public String getFixedString()
  {
    return m_fixedString;
  }

  public long getFixedNumber()
  {
    return m_fixedNumber;
  }

  public Date getStartDate()
  {
    return m_startDate;
  }

  public Date getEndDate()
  {
    return m_endDate;
  }

  public String getUDF()
  {
    return m_udf;
  }

  public ArrayList getArrayListItems()
  {
    return m_arrayListItems;
  }

  public String getFormatName()
  {
    return m_formatName;
  }

  public void exportTo(XmlPrintWriter pw)
  {
    if (pw == null)
    {
      return;
    }

    pw.println("<FORMAT_ENTRY>");
    // Order and type are always written, whatever the type.
    pw.indentIn(); pw.println("<ORDER>" + m_order + "</" + ORDER + ">");
    pw.indentIn(); pw.println("<TYPE>" + m_type + "</" + TYPE + ">");

    if (Utilities.printOptionalElementVARCHAR(m_option))
    {
      pw.indentIn(); pw.println("<OPTION>" + m_option + "</" + OPTION + ">");
    }

    if (("RS".equals(m_type)) || ("RN".equals(m_type)) || ("RD".equals(m_type)))
    {
      // longValue drops any fraction, so a bound of 12.7 is written as 12, while "DN" below uses
      // doubleValue and keeps it.
      pw.println("<START>" + m_start.longValue() + "</" + START + ">");
      pw.println("<END>" + m_end.longValue() + "</" + END + ">");
    }

    if ("DN".equals(m_type))
    {
      pw.println("<START>" + m_start.doubleValue() + "</" + START + ">");
      pw.println("<END>" + m_end.doubleValue() + "</" + END + ">");
    }

    if ("SS".equals(m_type))
    {
      pw.println("<START>" + m_start.longValue() + "</" + START + ">");
      // For "SS" the end field is written as LENGTH.
      pw.println("<LENGTH>" + m_end.longValue() + "</" + LENGTH + ">");
    }

    if ("DT".equals(m_type))
    {
      // The dates are written with Date.toString, so they appear in that default text form.
      pw.println("<START_DATE>" + m_startDate + "</" + START_DATE + ">");
      pw.println("<END_DATE>" + m_endDate + "</" + END_DATE + ">");
    }

    if (("FS".equals(m_type)) || ("SQ".equals(m_type)) || ("SH".equals(m_type)))
    {
      // A null fixed string writes no element; CDATA lets characters such as < and & through
      // without escaping.
      if (m_fixedString != null)
      {
        pw.println("<" + FIXED_STRING + "><![CDATA[" + m_fixedString + "]]></" + FIXED_STRING + ">");
      }
    }

    if ("DM".equals(m_type))
    {
      // A "DM" entry without a start date is written as a fixed string; otherwise it is written as
      // a start and end date pair.
      if (m_startDate == null)
      {
        pw.println("<" + FIXED_STRING + "><![CDATA[" + m_fixedString + "]]></" + FIXED_STRING + ">");
      }
      else
      {
        pw.println("<" + START_DATE + ">" + m_startDate + "</" + START_DATE + ">");
        pw.println("<" + END_DATE + ">" + m_endDate + "</" + END_DATE + ">");
      }
    }

    if ("FN".equals(m_type))
    {
      // Always written for "FN", including the default 0.
      pw.println("<" + FIXED_NUMBER + ">" + m_fixedNumber + "</" + FIXED_NUMBER + ">");
    }

    if (("CC".equals(m_type)) || ("SU".equals(m_type)))
    {
      pw.indentIn(); pw.println("<OWNER>" + m_owner + "</" + OWNER + ">");

      // Editioning views get OBJECT_NAME and tables get TABLE; any other object type gets neither,
      // only OBJECT_TYPE and COLUMN.
      if (m_objType.equals("EDITIONING_VIEW"))
      {
        pw.indentIn(); pw.println("<OBJECT_NAME>" + m_objName + "</" + OBJECT_NAME + ">");
      }
      else if (m_objType.equals("TABLE"))
      {
        pw.indentIn(); pw.println("<TABLE>" + m_table + "</" + TABLE + ">");
      }

      pw.indentIn(); pw.println("<OBJECT_TYPE>" + m_objType + "</" + OBJECT_TYPE + ">");
      pw.indentIn(); pw.println("<COLUMN>" + m_column + "</" + COLUMN + ">");
    }

    // Regular-expression entries keep the pattern in the owner field and the replacement in the column field.
    if ("CM".equals(m_type))
    {
      pw.indentIn(); pw.println("<REGEXP><![CDATA[" + m_owner + "]]></" + REGEXP + ">");
      pw.indentIn(); pw.println("<FIXED_STRING><![CDATA[" + m_column + "]]></" + FIXED_STRING + ">");
    }

    if (("UF".equals(m_type)) || ("UT".equals(m_type)))
    {
      // "UF" and "UT" both write only the function.
      pw.println("<UDF>" + m_udf + "</" + UDF + ">");
    }

    // Items are written only when the list holds at least one item.
    if (("AL".equals(m_type)) && (m_arrayListItems != null) && (m_arrayListItems.size() > 0))
    {
      pw.println("<ARRAYLIST_ITEMS>");

      for (int i = 0; i < m_arrayListItems.size(); i++)
      {
        ((ArrayListItem)m_arrayListItems.get(i)).exportTo(pw);
      }

      pw.println("</ARRAYLIST_ITEMS>");
    }

    pw.println("</FORMAT_ENTRY>");
  }

  /**
   * Changing the order also changes which items a later initialize loads.
   */
  public void setEntryOrder(int order)
  {
    m_order = order;
  }

  public void setType(String type)
  {
    m_type = type;
  }

  public void setOption(String option)
  {
    m_option = option;
  }

  public void setLow(BigDecimal low)
  {
    m_start = low;
  }

  public void setHigh(BigDecimal high)
  {
    m_end = high;
  }

  public void setStartDate(Date d)
  {
    m_startDate = d;
  }

  public void setEndDate(Date d)
  {
    m_endDate = d;
  }

  public void setFixedString(String fs)
  {
    m_fixedString = fs;
  }

  public void setFixedNumber(long fn)
  {
    m_fixedNumber = fn;
  }

  public void setUDF(String udf)
  {
    m_udf = udf;
  }

  public void setOwner(String owner)
  {
    m_owner = owner;
  }

  public void setTable(String table)
  {
    m_table = table;
  }

  public void setObjName(String objName)
  {
    m_objName = objName;
  }

  public void setObjType(String objTyp)
  {
    m_objType = objTyp;
  }

  public void setColumn(String column)
  {
    m_column = column;
  }

  public void setArrayListItems(ArrayList arrayListItems)
  {
    m_arrayListItems = arrayListItems;
  }

  public void setFormatName(String name)
  {
    m_formatName = name;
  }
}
