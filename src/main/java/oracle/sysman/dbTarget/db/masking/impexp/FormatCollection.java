/*
 * Loads the library of masking formats from the repository, writes it out as a
 * MASKING_FORMAT_LIBRARY XML element, and imports a list of formats back as new masking rules. On
 * export, initialize queries the library rule templates and builds one initialized Format per row,
 * then exportTo writes the version attributes and has each Format write itself. On import,
 * setFormats supplies the list and importTo resolves the importer identity into m_owner before
 * doImport creates each rule and adds its entries. Both paths share m_formats, and doImport needs
 * m_owner, which only importTo sets.
 */
package oracle.sysman.dbTarget.db.masking.impexp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

import oracle.sysman.dbTarget.db.masking.uibean.CommandQueryHandler;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.apache.log4j.Category;

public class FormatCollection implements MetadataDescriptionBuilder
{
  public static final String MASKING_FORMAT_LIBRARY = "MASKING_FORMAT_LIBRARY";
  private final String META_VER = "META_VER";
  private final String PROD_VER = "PROD_VER";
  /**
   * Fixed metadata version, written as the META_VER attribute.
   */
  private String m_metaVer = "1.0";
  private String m_prodVer;
  /**
   * Holds Format objects; stays null until initialize finds rows or setFormats is called.
   */
  private ArrayList m_formats;
  private Connection m_connection;
  private String m_owner;

  private static final Category s_log = Category.getInstance(Column.class);

  public FormatCollection(Connection connection)
  {
    m_connection = connection;
    // The product version is read once here and reused by every exportTo call.
    m_prodVer = VersionUtil.getVersion("oracle.sysman.eml.app");
  }

  /**
   * Loads every library format, sorted by rule name then owner. If the query returns nothing,
   * m_formats stays null. An SQLException is logged and rethrown unchecked, so a partly filled list
   * is never exported as if complete.
   */
  public void initialize()
  {
    CommandQueryHandler queryHdlr = CommandQueryHandler.instance();

    try
    {
      final String sql = "select rule_guid, rule_name, description, sensitive_type_id from mgmt_dm_ruletemplates " 
        + "where is_library = 1 order by rule_name, rule_owner";
      // Must match the four selected columns, since each row comes back as a String[] indexed 0 to
      // 3.
      final int numColumns = 4;  
      ArrayList results = queryHdlr.executeQuery(m_connection, sql, null, numColumns);

      if ((results == null) || (results.isEmpty()))
      {
        return;
      }

      m_formats = new ArrayList(results.size());

      for (int i = 0; i < results.size(); i++)
      {
        String[] row = (String[])results.get(i);

        String guid = row[0];
        String name = row[1];
        String description = row[2];
        // The sensitive type id arrives as text and is turned into its name by a further query per
        // row; a non-numeric value throws NumberFormatException, which the SQLException handler
        // does not catch.
        String sensitiveType = CommandQueryHandler.getSensitiveType(m_connection, Integer.parseInt(row[3]));

        // Each Format gets the shared connection and its rule guid, is initialized, then takes
        // this row's name, description and sensitive type name.
        Format format = new Format(m_connection, guid);
        format.initialize();
        format.setName(name);
        format.setDescription(description);
        format.setSensitiveType(sensitiveType);

        m_formats.add(format);
      }
    }
    catch (SQLException e)
    {
      s_log.error(e, e);
      throw new IllegalStateException("Failed to load masking formats", e);
    }
    finally
    {
    }
  }

  public Connection getConnection()
  {
    return m_connection;
  }

  public ArrayList getFormats()
  {
    return m_formats;
  }

  public void exportTo(XmlPrintWriter pw)
  {
    // With no writer, nothing is written.
    if (pw == null)
    {
      return;
    }

    pw.print("<MASKING_FORMAT_LIBRARY");
    pw.printAttr("META_VER", m_metaVer);
    pw.printAttr("PROD_VER", m_prodVer);
    pw.println(">");

    // A null or empty list still yields an empty library element with its attributes.
    if ((m_formats != null) && (m_formats.size() > 0))
    {
      for (int i = 0; i < m_formats.size(); i++)
      {
        ((Format)m_formats.get(i)).exportTo(pw);
      }
    }

    pw.println("</MASKING_FORMAT_LIBRARY>");
  }

  /**
   * Replaces the whole list; importTo works on whatever list is set here.
   */
  public void setFormats(ArrayList formats)
  {
    m_formats = formats;
  }

  /**
   * Returns null when every format was created; otherwise a map from format name, or "Format #n"
   * for unnamed ones, to an error message.
   */
  public Hashtable importTo() throws SQLException
  {
    m_owner = Utilities.getImporterIdentity(m_connection);

    return doImport();
  }

  private Hashtable doImport() throws SQLException
  {
    Hashtable errors = null;

    CommandQueryHandler cmdHdlr = CommandQueryHandler.instance();

    // m_formats must be non-null here, so setFormats or a successful initialize has to come first.
    for (int i = 0; i < m_formats.size(); i++)
    {
      String guid = null;
      Format format = (Format)m_formats.get(i);
      ArrayList formatEntries = format.getFormatEntries();

      try
      {
        // The sensitive type name carried by the format is turned back into its id.
        int sensitiveTypeId = CommandQueryHandler.getSensitiveTypeId(m_connection, format.getSensitiveType());
        
        // The returned guid of the new rule is what the entries below are attached to.
        guid = cmdHdlr.createMaskingRule(m_connection, m_owner, format.getName(), 
          sensitiveTypeId, format.getDescription(), 
          format.getOutputType(), 1, format.getFormatOrder(), format.getFormatCondition(), 
          null, null, null, null, null);

        if (s_log.isInfoEnabled())
        {
          s_log.info("Import: created masking format name=" + format.getName());
        }
      }
      catch (SQLException e)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("Failed create format: " + format.getName() + ", reason: " + e.getMessage());
        }

        if (errors == null)
        {
          errors = new Hashtable();
        }

        if (format.getName() != null)
        {
          // Any SQLException for a named format is recorded under its name as the duplicate-import
          // message, whatever its cause.
          errors.put(format.getName(), MaskingUtils.getDuplicateImportMessage());
        }
        else
        {
          // Unnamed formats carrying ORA-01400 are recorded with the top ORA message. Other errors
          // for them are recorded with the full error message.
          if (e.getMessage().indexOf("ORA-01400") >= 0)
          {
            // The key is 1-based, so the third format in the list, if unnamed, becomes "Format
            // #3".
            errors.put("Format #" + String.valueOf(i+1), MaskingUtils.getTopORAErrMessage(e.getMessage()));
          }
          else
          {
            errors.put("Format #" + String.valueOf(i+1), e.getMessage());
          }
        }
        // Without a guid its entries cannot be added, so they are skipped and the next format is
        // tried.
        continue;
      }

      // Entries are added in list order under the rule just created.
      for (int j = 0; j < formatEntries.size(); j++)
      {
        try
        {
          cmdHdlr.addFormatEntry(m_connection, guid, (FormatEntry)formatEntries.get(j));

          if (s_log.isInfoEnabled())
          {
            s_log.info("Import: added format entry: " + j);
          }
        }
        catch (SQLException e)
        {
          if (s_log.isDebugEnabled())
          {
            s_log.debug("Failed add format entry:" + e.getMessage());
          }
          // An entry failure ends the whole import, and the error map gathered so far is not
          // returned.
          throw e;
        }
      }
    } 

    return errors;
  }
}
