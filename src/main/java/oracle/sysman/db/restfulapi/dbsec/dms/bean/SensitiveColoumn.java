/*
 * Holds one sensitive column (schema, table, column and sensitive type) as a JAXB-annotated bean,
 * and turns query result rows held as DynaBeans either into a list of these beans or into one DDRM
 * XML string. Both converters read the same row keys: as_name, table_name, column_name and name.
 * convertXml opens a new APPLICATION element whenever as_name differs from the previous row's, so
 * rows must arrive ordered by schema to get one APPLICATION per schema.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.bean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.beanutils.DynaBean;

@XmlRootElement
public class SensitiveColoumn
{
  private String schema;
  private String table;
  private String column;
  private String sensitiveType;

  /**
   * The third argument is stored in the column field, the same field setColumn and getColumn use.
   */
  public SensitiveColoumn(String schema, String table, String coloumn,
      String sensitiveType)
  {
    this.schema = schema;
    this.table = table;
    this.column = coloumn;
    this.sensitiveType = sensitiveType;
  }

  public SensitiveColoumn()
  {

  }

  public void setSchema(String schema)
  {
    this.schema = schema;
  }

  public String getSchema()
  {
    return schema;
  }

  public void setTable(String table)
  {
    this.table = table;
  }

  public String getTable()
  {
    return table;
  }

  public void setColumn(String coloumn)
  {
    this.column = coloumn;
  }

  public String getColumn()
  {
    return column;
  }

  public void setSensitiveType(String sensitiveType)
  {
    this.sensitiveType = sensitiveType;
  }

  public String getSensitiveType()
  {
    return sensitiveType;
  }

  /**
   * Returns null, not an empty list, when dynaBeans is null, while an empty input list gives an
   * empty list. Each value is cast to String, so a row holding a non-String value under one of the
   * four keys throws ClassCastException.
   */
  public static List<SensitiveColoumn> convertDynaBeans(
      List<DynaBean> dynaBeans)
  {
    List<SensitiveColoumn> sl = null;
    if (dynaBeans != null)
    {
      sl = new ArrayList<SensitiveColoumn>();
      SensitiveColoumn sc = null;
      for (DynaBean db : dynaBeans)
      {
        // A fresh bean per row, so the list never holds the same instance twice.
        sc = new SensitiveColoumn();
        sc.setSchema((String) db.get("as_name"));
        sc.setTable((String) db.get("table_name"));
        sc.setColumn((String) db.get("column_name"));
        // The sensitive type is read from "name", as convertXml does.
        sc.setSensitiveType((String) db.get("name"));
        sl.add(sc);
      }
    }
    return sl;
  }

  /**
   * Builds the DDRM document by string concatenation; type names, patterns, regex and description
   * values are XML escaped, other values are appended as is.
   */
  public static String convertXml(List<DynaBean> sensColoumns,
      List<DynaBean> sensTypes)
  {
    // If sensColoumns is null, nothing is appended and the result is an empty string, even when
    // sensTypes is non-null.
    StringBuffer buffer = new StringBuffer();

    if (sensColoumns != null)
    {

      buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
      buffer.append("<DDRM\n");
      buffer.append("xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n");
      buffer
          .append("xmlns=\"http://xmlns.oracle.com/sdm/sensitive_data_12.1\"\n");
      buffer
          .append("xsi:schemaLocation=\"http://xmlns.oracle.com/sdm/sensitive_data_12.1\n");
      buffer
          .append("http://xmlns.oracle.com/sdm/sensitivedata_12_1.xsd\" \n");
      // The root start tag ends here, and the header elements follow inside it.
      buffer.append("META_VER=\"1.0\" PROD_VER=\"1.0\">");

      buffer.append("<NAME>EM</NAME>\n");
      buffer.append("<APP_SUITE_NAME></APP_SUITE_NAME>\n");
      buffer.append("<VERSION_INFO>1.0</VERSION_INFO>\n");
      buffer.append("<SOURCE>EM</SOURCE>\n");
      // Add Data Types
      if (sensTypes != null)
      {

        // A fixed UNDEFINED type always comes first in the type list, but only when sensTypes is
        // non-null.
        buffer.append("<SENSITIVE_TYPE IS_SYS_DEFINED=\"Y\">");
        buffer.append("<NAME>UNDEFINED</NAME>");
        buffer.append("<OWNER>SYSMAN</OWNER>");
        buffer.append("<COL_NAME_PATTERN/>");
        buffer.append("<COL_COMMENT_PATTERN/>");
        buffer.append("<DATA_REGEX/>");
        buffer.append("<DESCRIPTION>Sensitive column type not defined.</DESCRIPTION>");
        buffer.append("<OPERATOR/>");
        buffer.append("</SENSITIVE_TYPE>");

        for (DynaBean db : sensTypes)
        {
          // A null column value is appended by StringBuffer as the text null, and escapeXml passes
          // null through unchanged, so missing values show up as that text.
          buffer
              .append("<SENSITIVE_TYPE IS_SYS_DEFINED=\"" +
                  (String) db.get("is_sys_defined") + "\">");
          buffer.append("<NAME>");
          buffer.append(escapeXml((String) db.get("name")));
          buffer.append("</NAME>");
          buffer.append("<OWNER>");
          buffer.append((String) db.get("type_owner"));
          buffer.append("</OWNER>");
          buffer.append("<COL_NAME_PATTERN>");
          buffer.append(escapeXml((String) db.get("col_pattern")));
          buffer.append("</COL_NAME_PATTERN>");
          buffer.append("<COL_COMMENT_PATTERN>");
          buffer.append(escapeXml((String) db.get("com_pattern")));
          buffer.append("</COL_COMMENT_PATTERN>");
          buffer.append("<DATA_REGEX>");
          buffer.append(escapeXml((String) db.get("data_regex")));
          buffer.append("</DATA_REGEX>");
          buffer.append("<DESCRIPTION>");
          buffer.append(escapeXml((String) db.get("user_comment")));
          buffer.append("</DESCRIPTION>");
          buffer.append("<OPERATOR>");
          buffer.append("</OPERATOR>");
          buffer.append("</SENSITIVE_TYPE>");
        }

      }

      // oldSchema holds the previous row's as_name, and fistTime stays true until the first
      // APPLICATION is opened.
      String oldSchema = "";
      boolean fistTime = true;

      for (DynaBean db : sensColoumns)
      {
        String asName = (String) db.get("as_name");
        String tableName = (String) db.get("table_name");
        String colName = (String) db.get("column_name");
        String senType = (String) db.get("name");

        // Example: rows with as_name A, A, B give one APPLICATION for A holding two SENSITIVE_INFO
        // entries, then a close and a new APPLICATION for B; rows A, B, A would produce two
        // separate APPLICATION elements for A.
        if (!oldSchema.equals(asName))
        {
          if (!fistTime)
          {
            buffer.append("</APPLICATION>");
          }
          fistTime = false;
          buffer.append("<APPLICATION>");
          buffer.append("<NAME>");
          buffer.append(asName);
          buffer.append("</NAME>");
          buffer.append("<SHORT_NAME>");
          buffer.append(asName);
          buffer.append("</SHORT_NAME>");
          buffer.append("<SCHEMA_NAME>");
          buffer.append(asName);
          buffer.append("</SCHEMA_NAME>");
          buffer.append("<SOURCE>DATA_DICTIONARY</SOURCE>");

        }
        buffer.append("<SENSITIVE_INFO>");
        buffer.append("<SHORT_NAME>");
        buffer.append(asName);
        buffer.append("</SHORT_NAME>");
        buffer.append("<COMMENT/>");
        buffer.append("<TABLE_NAME>");
        buffer.append(tableName);
        buffer.append("</TABLE_NAME>");
        buffer.append("<COLUMN>");
        buffer.append(colName);
        buffer.append("</COLUMN>");
        buffer.append("<SOURCE>DATA_DICTIONARY</SOURCE>");
        buffer.append("<TYPE>");
        buffer.append(escapeXml(senType));
        buffer.append("</TYPE>");
        buffer.append("</SENSITIVE_INFO>");

        // Remembered so the next row can tell whether it starts a new application.
        oldSchema = asName;

      }
      // Only close an application element if one was opened
      if (!fistTime)
      {
        buffer.append("</APPLICATION>");
      }
      buffer.append("</DDRM>");
    }

    return buffer.toString();

  }

  /**
   * The ampersand is replaced first, so the entities added for angle brackets are not escaped a
   * second time; for example a<b&c becomes a&lt;b&amp;c. Quotes are left as they are.
   */
  private static String escapeXml(String value)
  {
    if (value == null)
    {
      return null;
    }
    return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

}
