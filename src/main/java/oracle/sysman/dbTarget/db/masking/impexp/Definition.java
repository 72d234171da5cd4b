/*
 * Holds one masking definition in memory and moves it between the repository tables and an XML
 * form, with every database call going through the connection given to the constructor. initialize
 * loads the header, the advanced options and the column list for a name and owner, and exportTo
 * writes those fields as a MASKING_DEFINITION element with the columns nested inside. For import,
 * callers fill the fields through the setters and call importTo. importTo checks the target and
 * its license, resolves a named ADM or builds a new one, then inserts the definition, its options,
 * its columns and their masking rules, and removes what it created if a DMException is thrown. The
 * source template and the bits in m_maskFlags are kept in step by updateMaskFlags, and getSource
 * reads the source back from those bits.
 */
package oracle.sysman.dbTarget.db.masking.impexp;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.dbTarget.db.masking.uibean.CommandQueryHandler;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.apache.log4j.Category;

public class Definition implements MetadataDescriptionBuilder
{
  /**
   * Element and attribute names of the XML form. exportTo writes the same names as string literals
   * rather than through these constants, so renaming one means changing both places.
   */
  public static final String MASKING_DEFINITION = "MASKING_DEFINITION";
  public static final String DEFINITION_NAME = "DEFINITION_NAME";
  public static final String DEFINITION_OWNER = "DEFINITION_OWNER";
  public static final String TARGET_NAME = "TARGET_NAME";
  public static final String TARGET_TYPE = "TARGET_TYPE";
  public static final String DESCRIPTION = "DESCRIPTION";
  public static final String PRE_MASKING_SCRIPT = "PRE_MASKING_SCRIPT";
  public static final String POST_MASKING_SCRIPT = "POST_MASKING_SCRIPT";
  public static final String ADV_OPTION_DISABLE_LOGS = "ADV_OPTION_DISABLE_LOGS";
  public static final String ADV_OPTION_REFRESH_STATS = "ADV_OPTION_REFRESH_STATS";
  public static final String ADV_OPTION_DROP_TEMP_TABLES = "ADV_OPTION_DROP_TEMP_TABLES";
  public static final String PARALLEL_DEGREE = "PARALLEL_DEGREE";
  public static final String DM_FLAGS = "DM_FLAGS";
  public static final String MASKING_COLUMNS = "MASKING_COLUMNS";
  public static final String RAT_COMPATIBLE = "RAT_COMPATIBLE";
  public static final String ADM_NAME = "ADM_NAME";
  public static final String ENSURE_RAT_COMPATIBLE = "ENSURE_RAT_COMPATIBLE";
  public static final String SOURCE = "SOURCE";
  public static final String META_VER = "META_VER";
  public static final String PROD_VER = "PROD_VER";
  /**
   * The only values setSource accepts, after trimming and upper-casing; updateMaskFlags gives each
   * one its own flag bit.
   */
  public static final String SOURCE_ORACLE_TEMPLATE = "ORACLE_TEMPLATE";
  public static final String SOURCE_EBS_TEMPLATE = "EBS_TEMPLATE";
  public static final String SOURCE_FUSION_TEMPLATE = "FUSION_TEMPLATE";
  public static final String SOURCE_PEOPLESOFT_TEMPLATE = "PEOPLESOFT_TEMPLATE";
  public static final String SOURCE_USER_CREATED = "USER_CREATED";
  /**
   * Starts as USER_CREATED and is replaced only by one of the four template values in setSource.
   */
  private String m_source = SOURCE_USER_CREATED;
  private String m_metaVer = "1.0";
  private String m_prodVer;
  private String m_name;
  private String m_owner;
  private String m_target;
  private String m_targetType;
  private String m_description;
  /**
   * Scripts are kept as buffers; null means the element is absent, and the setters store trimmed
   * text.
   */
  private StringBuffer m_postMaskingScript = null;
  private StringBuffer m_preMaskingScript = null;
  /**
   * Option strings stored as given; writeAdvOptions treats only "Y", in any case, as true, so null
   * or "N" both mean false.
   */
  private String m_disableLogs = "Y";
  private String m_refreshStats = "Y";
  private String m_dropTempTables = "Y";
  private String m_ratCompatible = "N";
  private String m_ensureRatCompatible = "N";
  private String m_degree = "DEFAULT";
  /**
   * The default is 4 | 8 | 2 = 14. No source bit is set, so getSource reports USER_CREATED until
   * updateMaskFlags runs.
   */
  private long m_maskFlags = 4L | 8L | 2L;
  /**
   * Column objects, in the order they are exported and imported; setSSColumns stores the caller's
   * list reference directly.
   */
  private ArrayList m_columns;
  /**
   * Filled by initialize from ss_guid and bound through hextoraw in the column query.
   */
  private String m_guid;
  /**
   * Every load, insert and delete in this class uses this connection. No commit or rollback is
   * issued here, so the caller owns the transaction.
   */
  private Connection m_connection;
  /**
   * -1 until an ADM is loaded or created; doImport rejects any value of 0 or below when an ADM
   * name was supplied.
   */
  private int m_admId = -1;
  private String m_admName = null;
  /**
   * Only read and written through isOracleDefined and setOracleDefined; nothing else in this class
   * uses it.
   */
  private boolean m_isOracleDefined = false;
  private static final Category s_log = Category.getInstance(oracle.sysman.dbTarget.db.masking.impexp.Definition.class);

  /**
   * Makes no database call; the product version is read from VersionUtil under a fixed key, and
   * setProdVer can replace it before export.
   */
  public Definition(Connection conn, String name, String owner)
  {
    this.m_name = name;
    this.m_owner = owner;
    this.m_connection = conn;
    this.m_prodVer = VersionUtil.getVersion("oracle.sysman.eml.app");
  }

  /**
   * Loads in three steps that depend on each other: the header query yields m_guid, and the
   * general-info and column queries both use that guid. Fields whose queries return no rows keep
   * their defaults.
   */
  public void initialize()
  {
    CommandQueryHandler cmdHandler = CommandQueryHandler.instance();
    try
    {
      // The join to mgmt_targets turns the stored source target id into a target name and type; 4
      // is the number of columns read per row.
      ArrayList results = cmdHandler.executeQuery(this.m_connection, "select ss_guid, source_name, description, t.target_type from mgmt_dm_scopespecs, mgmt_targets t where ss_name = ? and ss_owner = ? and source_id = t.target_guid", new String[] { this.m_name, this.m_owner }, 4);

      if ((results != null) && (!results.isEmpty()))
      {
        String[] row = (String[])results.get(0);
        this.m_guid = row[0];
        this.m_target = row[1];
        this.m_description = row[2];
        this.m_targetType = row[3];
      }

      ArrayList rows = null;
      // Only indexes 5 to 14 of the first row are used here; the lower indexes are ignored by this
      // class.
      rows = cmdHandler.getDefinitionGeneralInfo(this.m_connection, this.m_guid);
      if ((rows != null) && (rows.size() > 0))
      {
        String[] cols = (String[])rows.get(0);
        this.m_disableLogs = cols[5];
        this.m_refreshStats = cols[6];
        this.m_dropTempTables = cols[7];
        this.m_degree = cols[8];
        // Scripts are replaced only when the stored value is non-null, so an absent script leaves
        // the buffer null and the element is left out of the export.
        if (cols[9] != null)
        {
          this.m_postMaskingScript = new StringBuffer(cols[9]);
        }
        // An empty or null flags value keeps the default 14. A non-numeric value makes the Long
        // constructor throw NumberFormatException, which this catch block does not handle.
        if ((cols[10] != null) && (!cols[10].equals("")))
        {
          this.m_maskFlags = new Long(cols[10]).longValue();
        }
        if (cols[11] != null)
        {
          this.m_preMaskingScript = new StringBuffer(cols[11]);
        }
        this.m_ensureRatCompatible = cols[12];
        // The numeric ADM id is turned into a name so that exportTo can write ADM_NAME; doImport
        // later turns the name back into an id.
        if (cols[13] != null)
        {
          this.m_admId = Integer.parseInt(cols[13]);
          this.m_admName = CommandQueryHandler.getAdmName(this.m_connection, this.m_admId);
        }
        this.m_ratCompatible = cols[14];
      }

      // The inline view takes, for each schema and object, the highest rule_guid among its rules.
      // The outer joins keep columns that have no rule, with a null torder, and sorting by torder
      // puts the columns of one object next to each other.
      String query = " select col.rule_guid,          col.object_schema,          col.object_name,           col.column_name,          col.column_group,          col.sensitive_type_id,          col.enable,          col.object_type   from mgmt_dm_ss_columns col ,  (select object_schema,           object_name,           max(rule_guid)torder     from mgmt_dm_column_rules    where ss_guid = hextoraw(?)    group by object_schema,object_name) tab_ord   where ss_guid = hextoraw(?)    and col.object_schema = tab_ord.object_schema(+)    and col.object_name = tab_ord.object_name(+)  order by tab_ord.torder ";

      // The same guid fills both bind slots, for the inline view and for the outer filter; 8
      // columns are read per row.
      results = cmdHandler.executeQuery(this.m_connection, query, new String[] { this.m_guid, this.m_guid }, 8);

      if ((results != null) && (!results.isEmpty()))
      {
        this.m_columns = new ArrayList(results.size());
        for (int i = 0; i < results.size(); ++i)
        {
          String[] row = (String[])results.get(i);

          // row[5] holds a numeric sensitive type id that is stored as its name; on import,
          // addSSColumn and createMaskingRule turn the name back into an id.
          String type = CommandQueryHandler.getSensitiveType(this.m_connection, Integer.parseInt(row[5]));

          String enable = row[6];
          // Each Column receives this definition as its parent, which gives it access to
          // getConnection and getSSGuid, before its own initialize runs.
          Column ssCol = new Column(this, row[0], row[1], row[2], row[3], row[4], type, enable, row[7]);
          ssCol.initialize();
          this.m_columns.add(ssCol);
        }
      }
    }
    catch (SQLException e)
    {
      s_log.error(e, e);
      // The SQLException is logged and then rethrown as an unchecked IllegalStateException, so
      // callers do not have to declare it.
      throw new IllegalStateException("Failed to load masking definition", e);
    }
  }

  /**
   * Null until initialize finds a matching header row.
   */
  public String getSSGuid() {
    return this.m_guid;
  }

  public Connection getConnection() {
    return this.m_connection;
  }

  /**
   * The output is written by string concatenation; name, ADM name, target and description text
   * is escaped. Scripts are wrapped in CDATA. Any failure is logged and leaves the output partly
   * written.
   */
  public void exportTo(XmlPrintWriter pw)
  {
    // A null writer produces no output and raises no error.
    if (pw == null) return;
    try
    {
      pw.print("<" + "MASKING_DEFINITION");
      // The version attributes go on the root element before the opening tag is closed with ">".
      pw.printAttr("META_VER", this.m_metaVer);
      pw.printAttr("PROD_VER", this.m_prodVer);
      pw.println(">");
      pw.println("<" + "DEFINITION_NAME" + ">" + XmlPrintWriter.encodeChars(this.m_name) + "</" + "DEFINITION_NAME" + ">");

      pw.println("<" + "ADM_NAME" + ">" + XmlPrintWriter.encodeChars(this.m_admName) + "</" + "ADM_NAME" + ">");

      pw.println("<" + "TARGET_NAME" + ">" + XmlPrintWriter.encodeChars(this.m_target) + "</" + "TARGET_NAME" + ">");
      pw.println("<" + "TARGET_TYPE" + ">" + this.m_targetType + "</" + "TARGET_TYPE" + ">");
      // Utilities decides whether an optional value is worth writing; when it returns false the
      // whole element, tags included, is left out.
      if (Utilities.printOptionalElementVARCHAR(this.m_description))
        pw.println("<" + "DESCRIPTION" + ">" + XmlPrintWriter.encodeChars(this.m_description) + "</" + "DESCRIPTION" + ">");
      pw.println("<" + "ADV_OPTION_DISABLE_LOGS" + ">" + this.m_disableLogs + "</" + "ADV_OPTION_DISABLE_LOGS" + ">");
      pw.println("<" + "ADV_OPTION_REFRESH_STATS" + ">" + this.m_refreshStats + "</" + "ADV_OPTION_REFRESH_STATS" + ">");
      pw.println("<" + "ADV_OPTION_DROP_TEMP_TABLES" + ">" + this.m_dropTempTables + "</" + "ADV_OPTION_DROP_TEMP_TABLES" + ">");
      pw.println("<" + "PARALLEL_DEGREE" + ">" + this.m_degree + "</" + "PARALLEL_DEGREE" + ">");
      pw.println("<" + "DM_FLAGS" + ">" + this.m_maskFlags + "</" + "DM_FLAGS" + ">");
      // SOURCE is taken from the flag bits through getSource, not from m_source, so what is
      // written matches DM_FLAGS.
      pw.println("<" + "SOURCE" + ">" + getSource() + "</" + "SOURCE" + ">");

      // The buffer is turned into a string only for the check; the element itself appends the
      // buffer directly inside CDATA.
      if (Utilities.printOptionalElementVARCHAR(this.m_preMaskingScript == null ? null : this.m_preMaskingScript.toString()))
        pw.println("<" + "PRE_MASKING_SCRIPT" + "><![CDATA[" + this.m_preMaskingScript + "]]></" + "PRE_MASKING_SCRIPT" + ">");

      if (Utilities.printOptionalElementVARCHAR(this.m_postMaskingScript == null ? null : this.m_postMaskingScript.toString()))
        pw.println("<" + "POST_MASKING_SCRIPT" + "><![CDATA[" + this.m_postMaskingScript + "]]></" + "POST_MASKING_SCRIPT" + ">");
      pw.println("<" + "RAT_COMPATIBLE" + ">" + this.m_ratCompatible + "</" + "RAT_COMPATIBLE" + ">");

      pw.println("<" + "ENSURE_RAT_COMPATIBLE" + ">" + this.m_ensureRatCompatible + "</" + "ENSURE_RAT_COMPATIBLE" + ">");

      // MASKING_COLUMNS is written only when at least one column exists, and each Column writes
      // its own element inside it, in list order.
      if ((this.m_columns != null) && (this.m_columns.size() > 0))
      {
        pw.println("<" + "MASKING_COLUMNS" + ">");
        for (int i = 0; i < this.m_columns.size(); ++i)
        {
          ((Column)this.m_columns.get(i)).exportTo(pw);
        }
        pw.println("</" + "MASKING_COLUMNS" + ">");
      }
      pw.println("</" + "MASKING_DEFINITION" + ">");
    }
    catch (Throwable t)
    {
      // Throwable is caught, so even runtime errors from a Column export are only logged and never
      // reach the caller.
      s_log.error(t, t);
    }
  }

  public String getTarget() {
    return this.m_target;
  }

  public String getTargetType() {
    return this.m_targetType;
  }

  public void setMetaVer(String metaVer)
  {
    this.m_metaVer = metaVer;
  }

  public void setProdVer(String prodVer)
  {
    this.m_prodVer = prodVer;
  }

  public void setName(String name)
  {
    this.m_name = name;
  }

  public void setTarget(String target)
  {
    this.m_target = target;
  }

  public void setTargetType(String type)
  {
    this.m_targetType = type;
  }

  /**
   * A null description is ignored, so the value already held is kept; any other value is stored
   * trimmed.
   */
  public void setDescription(String description)
  {
    if (description != null)
      this.m_description = description.trim();
  }

  public void setAdmName(String admName)
  {
    this.m_admName = admName;
  }

  /**
   * A null script is ignored; any other value replaces the buffer with trimmed text. The same
   * holds for setPostMaskingScript.
   */
  public void setPreMaskingScript(String preMaskingScript)
  {
    if (preMaskingScript != null)
      this.m_preMaskingScript = new StringBuffer(preMaskingScript.trim());
  }

  public void setPostMaskingScript(String postMaskingScript)
  {
    if (postMaskingScript != null)
      this.m_postMaskingScript = new StringBuffer(postMaskingScript.trim());
  }

  public void setDisableLogs(String disable)
  {
    this.m_disableLogs = disable;
  }

  public void setRefreshStats(String refresh)
  {
    this.m_refreshStats = refresh;
  }

  public void setDropTempTables(String drop)
  {
    this.m_dropTempTables = drop;
  }

  /**
   * Null or empty input keeps the current degree, which is "DEFAULT" unless initialize changed it.
   */
  public void setDegree(String value)
  {
    if ((value != null) && (!"".equals(value)))
      this.m_degree = value;
  }

  /**
   * The parsed flags replace the old ones, and then the bit for the current m_source is applied
   * again. For example, "3" with m_source USER_CREATED gives 3 | 262144 = 262147. Non-numeric
   * input throws NumberFormatException.
   */
  public void setMaskFlags(String value)
  {
    if ((value != null) && (!"".equals(value)))
    {
      this.m_maskFlags = new Long(value).longValue();
      updateMaskFlags();
    }
  }

  public void setRatCompatible(String ratCompatible)
  {
    this.m_ratCompatible = ratCompatible;
  }

  public void setEnsureRatCompatible(String ensureRatCompatible)
  {
    this.m_ensureRatCompatible = ensureRatCompatible;
  }

  public void setSSColumns(ArrayList sscolumns)
  {
    this.m_columns = sscolumns;
  }

  public boolean isOracleDefined()
  {
    return this.m_isOracleDefined; }

  public void setOracleDefined(boolean source) {
    this.m_isOracleDefined = source;
  }

  /**
   * Matching ignores case and surrounding blanks, and an unknown value leaves m_source as it was.
   * updateMaskFlags still runs in that case. For example, " ebs_template " becomes EBS_TEMPLATE,
   * and the default flags 14 become 14 | 32768 = 32782.
   */
  public void setSource(String source)
  {
    if ((source == null) || ("".equals(source.trim()))) {
      return;
    }
    source = source.toUpperCase().trim();
    if (source.equals(SOURCE_ORACLE_TEMPLATE))
      this.m_source = source; else if (source.equals(SOURCE_EBS_TEMPLATE))
      this.m_source = source; else if (source.equals(SOURCE_FUSION_TEMPLATE))
      this.m_source = source; else if (source.equals(SOURCE_PEOPLESOFT_TEMPLATE))
      this.m_source = source;
    updateMaskFlags();
  }

  /**
   * Each branch sets exactly one of the five source bits 16384, 32768, 65536, 131072 and 262144
   * (2^14 to 2^18) and clears the other four. Each negative constant is the bitwise complement of
   * one bit, for example -32769 = ~32768, so ANDing with it clears that bit and leaves every other
   * bit as it was.
   */
  public void updateMaskFlags()
  {
    if (this.m_source.equals(SOURCE_ORACLE_TEMPLATE))
    {
      this.m_maskFlags |= 16384L;
      this.m_maskFlags &= -32769L;
      this.m_maskFlags &= -65537L;
      this.m_maskFlags &= -131073L;
      this.m_maskFlags &= -262145L;
    }
    else if (this.m_source.equals(SOURCE_EBS_TEMPLATE))
    {
      this.m_maskFlags |= 32768L;
      this.m_maskFlags &= -16385L;
      this.m_maskFlags &= -65537L;
      this.m_maskFlags &= -131073L;
      this.m_maskFlags &= -262145L;
    }
    else if (this.m_source.equals(SOURCE_FUSION_TEMPLATE))
    {
      this.m_maskFlags |= 65536L;
      this.m_maskFlags &= -16385L;
      this.m_maskFlags &= -32769L;
      this.m_maskFlags &= -131073L;
      this.m_maskFlags &= -262145L;
    }
    else if (this.m_source.equals(SOURCE_PEOPLESOFT_TEMPLATE))
    {
      this.m_maskFlags |= 131072L;
      this.m_maskFlags &= -16385L;
      this.m_maskFlags &= -32769L;
      this.m_maskFlags &= -65537L;
      this.m_maskFlags &= -262145L;
    }
    else if (this.m_source.equals(SOURCE_USER_CREATED))
    {
      this.m_maskFlags |= 262144L;
      this.m_maskFlags &= -16385L;
      this.m_maskFlags &= -32769L;
      this.m_maskFlags &= -65537L;
      this.m_maskFlags &= -131073L;
    }
  }

  /**
   * When several source bits are set, the first match wins in the order ORACLE, EBS, FUSION,
   * PEOPLESOFT. Bit 262144 is never tested because USER_CREATED is also the result when none of
   * the four is set.
   */
  public String getSource() {
    String source = "USER_CREATED";
    if ((this.m_maskFlags & 16384L) != 0L)
      source = "ORACLE_TEMPLATE";
    else if ((this.m_maskFlags & 32768L) != 0L)
      source = "EBS_TEMPLATE";
    else if ((this.m_maskFlags & 65536L) != 0L)
      source = "FUSION_TEMPLATE";
    else if ((this.m_maskFlags & 131072L) != 0L)
      source = "PEOPLESOFT_TEMPLATE";
    return source;
  }

  /**
   * The owner given to the constructor is replaced by the identity the connection belongs to, so
   * the imported definition and any shell ADM are owned by the importer.
   */
  public String importTo()
    throws Exception
  {
    this.m_owner = Utilities.getImporterIdentity(this.m_connection);
    return doImport();
  }

  /**
   * Order matters here. The name and target are checked first, then an ADM is obtained, then the
   * definition row, its options, each column and each of that column's rules are inserted, so
   * later inserts can refer to ssGuid. Cleanup runs only on DMException, and the exception is
   * rethrown afterwards.
   */
  private String doImport() throws DMException, SQLException, InterruptedException
  {
    CommandQueryHandler.instance();
    String tgtGuid = null;
    String admId = null;
    String ssGuid = null;
    boolean isLegacyDef = false;
    String objType = null;
    int objTypeNumeric = 0;
    if ((this.m_name == null) || ("".equals(this.m_name))) {
      throw new DMException("ERR_EMPTY_NAME");
    }

    try
    {
      // A failed lookup is treated the same as an unknown target, so the SQLException ends up as
      // INVALID_TARGET_ERR.
      tgtGuid = CommandQueryHandler.getTargetGuid(this.m_connection, this.m_target, this.m_targetType);
    } catch (SQLException ex) {
      tgtGuid = null;
    }
    if ((tgtGuid == null) || ("".equals(tgtGuid)))
    {
      throw new DMException("INVALID_TARGET_ERR");
    }
    else if ((!(Utilities.hasLicense(this.m_connection, tgtGuid, "db_mas"))) && (!(Utilities.hasPdbLicense(this.m_connection, tgtGuid))))
    {
      throw new DMException("ERR_INVALID_DATABASE");
    }
    Utilities.logDMFeatureUsage(this.m_connection, this.m_target, this.m_targetType);

    // With no ADM name, a new shell ADM is built from the columns and dependents. isLegacyDef
    // records this so that the ADM is removed again if a later step fails.
    if ((this.m_admName == null) || ("".equals(this.m_admName))) {
      isLegacyDef = true;
      admId = createShellADM(tgtGuid);
      this.m_admId = Integer.parseInt(admId);
    }
    else
    {
      try
      {
        // A lookup error is only logged; m_admId then keeps its earlier value, which is -1 unless
        // something set it, and the check below rejects it.
        this.m_admId = CommandQueryHandler.getAdmId(this.m_connection, this.m_admName);
      }
      catch (SQLException ex)
      {
        s_log.error(ex);
      }
      if (this.m_admId <= 0) {
        throw new DMException("ERR_INVALID_ADM");
      }
    }
    try
    {
      ssGuid = createMaskingDef();

      writeAdvOptions(ssGuid);

      for (int i = 0; i < this.m_columns.size(); ++i)
      {
        Column sscolumn = (Column)this.m_columns.get(i);
        // When a column has no object type, it is inferred: a non-null object name means
        // EDITIONING_VIEW, otherwise a non-null table means TABLE. If both are null the type stays
        // null and is stored as null.
        if ((objType = sscolumn.getObjType()) == null)
        {
          if (sscolumn.getObjName() != null)
            objType = "EDITIONING_VIEW";
          else if (sscolumn.getTable() != null) {
            objType = "TABLE";
          }
          sscolumn.setObjType(objType);
        }
        else if ((!(objType.equals("EDITIONING_VIEW"))) && (!(objType.equals("TABLE"))))
        {
          throw new DMException("IMPORT_FAILED");
        }

        // The column row has to be inserted before its rules, because createMaskingRule refers to
        // the same ssGuid, schema, object and column.
        addSSColumn(ssGuid, sscolumn, objType);

        ArrayList formats = sscolumn.getColumnFormats();
        Format oneFormat = null;
        // A null format list adds no rules for that column.
        for (int s = 0; (formats != null) && (s < formats.size()); ++s)
        {
          oneFormat = (Format)formats.get(s);
          createMaskingRule(ssGuid, sscolumn, oneFormat, objType);
        }

      }

      return ssGuid;
    }
    catch (DMException ex)
    {
      // ssGuid is still null if createMaskingDef itself failed, and in that case there is no
      // definition to remove.
      if (ssGuid != null)
        cleanupOverFailure(ssGuid);
      if (isLegacyDef)
        removeAdm(this.m_connection, admId);
      throw ex;
    }
  }

  /**
   * ORA-00001, the database's unique-constraint error, is reported as
   * DUPLICATE_DEFINITION_NAME_ERR with no cause attached; any other SQL error becomes
   * IMPORT_FAILED, with the driver's message as its argument.
   */
  private String createMaskingDef() throws DMException
  {
    CommandQueryHandler c = CommandQueryHandler.instance();
    String ssGuid = null;
    try
    {
      ssGuid = c.createMaskingDefinition(this.m_connection, this.m_owner, this.m_name, this.m_admId, this.m_target, this.m_targetType, this.m_description);

      return ssGuid; } catch (SQLException ex) {
    		if (ex.getMessage().indexOf("ORA-00001") >= 0) {
    			throw new DMException("DUPLICATE_DEFINITION_NAME_ERR");
    		}
    		String[] args = { ex.getMessage() };
    		throw new DMException("IMPORT_FAILED", ex, args);
    	}
  }

  /**
   * The Y/N strings are turned into booleans here. Any exception from the write, checked or not,
   * becomes IMPORT_FAILED.
   */
  private void writeAdvOptions(String ssGuid) throws DMException { CommandQueryHandler c = CommandQueryHandler.instance();

    boolean disableLogs = "Y".equalsIgnoreCase(this.m_disableLogs);
    boolean refreshStats = "Y".equalsIgnoreCase(this.m_refreshStats);
    boolean dropTempTables = "Y".equalsIgnoreCase(this.m_dropTempTables);
    boolean ratCompatible = "Y".equalsIgnoreCase(this.m_ratCompatible);
    boolean ensureRatCompatible = "Y".equalsIgnoreCase(this.m_ensureRatCompatible);
    try
    {
      // The handler takes the post-masking script before the pre-masking script; keep this
      // argument order if either script changes.
      c.writeAdvOptions(this.m_connection, ssGuid, disableLogs, refreshStats, dropTempTables, this.m_degree, this.m_maskFlags, this.m_postMaskingScript == null ? null : this.m_postMaskingScript.toString(), this.m_preMaskingScript == null ? null : this.m_preMaskingScript.toString(), ratCompatible, ensureRatCompatible);
    }
    catch (Exception ex)
    {
      String[] args = { ex.getMessage() };
      throw new DMException("IMPORT_FAILED", ex, args);
    }
  }

  /**
   * Inserts one column row under the definition. A unique-constraint error (ORA-00001) means the
   * same column appeared twice in the input and is reported as DUPLICATE_ENTRY_IN_XML.
   */
  private void addSSColumn(String ssGuid, Column col, String objType) throws DMException
  {
    CommandQueryHandler c = CommandQueryHandler.instance();
    String objName = null;
    try
    {
      int sensitiveTypeId = CommandQueryHandler.getSensitiveTypeId(this.m_connection, col.getSensitiveType());
      String status = col.getEnable();
      // The object name follows the object type: the view name for EDITIONING_VIEW and the table
      // name for TABLE. With a null type it stays null.
      if (objType.equals("EDITIONING_VIEW"))
        objName = col.getObjName();
      else if (objType.equals("TABLE")) {
        objName = col.getTable();
      }
      // The enable flag is stored as 1 only for the exact string "1"; null and every other value
      // give 0.
      if (status != null)
      {
        if (status.equals("1"))
          c.addSSColumn(this.m_connection, ssGuid, col.getOwner(), objName, col.getColumn(), col.getColumnGroup(), objType, sensitiveTypeId, 1);
        else
          c.addSSColumn(this.m_connection, ssGuid, col.getOwner(), objName, col.getColumn(), col.getColumnGroup(), objType, sensitiveTypeId, 0);
      }
      else
      {
        c.addSSColumn(this.m_connection, ssGuid, col.getOwner(), objName, col.getColumn(), col.getColumnGroup(), objType, sensitiveTypeId, 0);
      }
    }
    catch (SQLException ex)
    {
      if (ex.getMessage().indexOf("ORA-00001") >= 0) {
        throw new DMException("DUPLICATE_ENTRY_IN_XML");
      }
      String[] args = { ex.getMessage() };
      throw new DMException("IMPORT_FAILED", ex, args);
    }
  }

  /**
   * Creates one rule for one format of the column and then adds that format's entries in sequence.
   * Any failure, including an unknown library format, becomes IMPORT_FAILED with the message as
   * its argument.
   */
  private void createMaskingRule(String ssGuid, Column col, Format fmt, String objType) throws DMException
  {
    CommandQueryHandler c = CommandQueryHandler.instance();
    String guid = null;
    try
    {
      String objName;
      int sensitiveTypeId = CommandQueryHandler.getSensitiveTypeId(this.m_connection, col.getSensitiveType());

      // Unlike addSSColumn, the name here is chosen by which field is set, not by objType: the
      // table wins whenever it is non-null.
      if (col.getTable() == null)
      	objName = col.getObjName();
      else {
        objName = col.getTable();
      }
      // The rule name is the current time in milliseconds as a decimal string; format order and
      // condition come from the Format.
      guid = c.createMaskingRule(this.m_connection, this.m_owner, String.valueOf(System.currentTimeMillis()), sensitiveTypeId, null, 0, 0, fmt.getFormatOrder(), fmt.getFormatCondition(), ssGuid, col.getOwner(), objName, col.getColumn(), objType);

      ArrayList formatEntries = fmt.getFormatEntries();
      FormatEntry entry = null;
      // A library format expands into several entries, so the order advances by its entry count
      int order = 1;
      for (int j = 0; j < formatEntries.size(); ++j, ++order)
      {
        entry = (FormatEntry)formatEntries.get(j);
        // For "FL" entries the handler inserts the named library's entries starting at order and
        // returns how many it added; a count of zero or less aborts with FORMAT_DOES_NOT_EXIST.
        if ("FL".equals(entry.getType()))
        {
          int count = c.addLibraryFormat(this.m_connection, guid, entry.getFormatName(), order);
          if (count <= 0) {
            throw new Exception("FORMAT_DOES_NOT_EXIST");
          }
          // Worked example: for entries A, FL and B where the library adds 3 entries, A gets order
          // 1, the library takes 2 to 4 (order becomes 2 + 3 - 1 = 4 here, then 5 after the loop
          // step), and B gets 5.
          order += count - 1;
        }
        else {
          entry.setEntryOrder(order);
          c.addFormatEntry(this.m_connection, guid, entry);
        }
      }
    }
    catch (Exception ex)
    {
      String[] args = { ex.getMessage() };
      throw new DMException("IMPORT_FAILED", ex, args);
    }
  }

  /**
   * Best-effort removal: failures never propagate and are reported only when debug logging is on.
   */
  private void cleanupOverFailure(String ssGuid)
  {
    CommandQueryHandler cmdHdlr = CommandQueryHandler.instance();
    boolean debug = s_log.isDebugEnabled();
    try {
      if (ssGuid != null) {
        boolean cleanupSuccess = cmdHdlr.removeMaskingDefinition(this.m_connection, ssGuid);
        if ((!(cleanupSuccess)) && (debug))
          s_log.debug("Failed remove masking definition during failure cleanup: ssguid=" + ssGuid); 
      }
    } catch (SQLException e) {
      if (debug)
        e.printStackTrace(); 
    }
  }

  /**
   * Builds an ADM that models the definition's columns. Each distinct owner gets one application
   * and target association, each distinct table is registered once, and each column gets a
   * sensitive-info row. Each dependent column is linked to its primary column through column
   * groups and a reference relation. On DMException the partly built ADM is removed and the
   * exception is rethrown.
   */
  private String createShellADM(String tgtGuid) throws DMException
  {
    CommandQueryHandler.instance();
    ArrayList apps = new ArrayList();
    ArrayList tables = new ArrayList();
    String admId = "";
    // The name is made unique per call by appending the current time in milliseconds.
    String admName = this.m_name + "_ADM_" + System.currentTimeMillis();
    String appSuite = "GENERIC";
    String opsName = "IMPORT";
    String txnDataTableType = "Transaction Data";
    try
    {
      admId = createADMDef(this.m_connection, tgtGuid, this.m_owner, admName, appSuite);

      createTableType(this.m_connection, admId, txnDataTableType);

      Column col = null;
      // A null column list gives an ADM with only its definition row and table type.
      int size = (this.m_columns == null) ? 0 : this.m_columns.size();
      for (int i = 0; i < size; ++i)
      {
        col = (Column)this.m_columns.get(i);

        String pkOwner = col.getOwner();
        String pkTable = col.getTable();
        String pkColumn = col.getColumn();
        // The table key is quoted owner and table joined by a dot, for example HR and EMP give
        // "HR"."EMP", so the same table name under two owners is registered twice.
        String pkTableName = "\"" + pkOwner + "\"" + "." + "\"" + pkTable + "\"";

        // apps and tables only remove duplicates within this call, so each application and each
        // table is inserted once even when many columns share them.
        if (!(apps.contains(pkOwner)))
        {
          createApp(this.m_connection, admId, pkOwner, pkOwner);

          createTgtAssoc(this.m_connection, admId, tgtGuid, pkOwner, pkOwner);

          apps.add(pkOwner);
        }

        if (!(tables.contains(pkTableName)))
        {
          createTable(this.m_connection, admId, pkOwner, pkTable, txnDataTableType, opsName);

          tables.add(pkTableName);
        }

        String pkGrpId = "";
        String pkHash = "";
        ArrayList depColumns = col.getDependentColumns();
        // A primary column group is created only when dependents exist. Otherwise pkGrpId and
        // pkHash stay empty, and that is harmless because the loop that uses them does not run.
        if ((depColumns != null) && (depColumns.size() > 0))
        {
          pkGrpId = getNextFromSequence(this.m_connection, "DB_DDRM_COL_GRP_ID_SEQ");
          pkHash = MaskingUtils.getHashCode(pkOwner + "," + pkTable + "," + pkColumn);
          createColGrp(this.m_connection, admId, pkGrpId, 1, pkHash, pkOwner, pkTable, pkColumn);
        }

        String pkColId = getNextFromSequence(this.m_connection, "DB_DDRM_SENSITIVE_COLUMN_ID");
        // A primary column is inserted with a null parent; its id is kept so that each dependent
        // row can point back to it.
        createSensitiveInfo(this.m_connection, admId, 0, pkColId, pkOwner, pkTable, pkColumn, null);

        DependentColumn depcol = null;
        for (int k = 0; (depColumns != null) && (k < depColumns.size()); ++k)
        {
          depcol = (DependentColumn)depColumns.get(k);

          String fkOwner = depcol.getOwner();
          String fkTable = depcol.getTable();
          String fkColumn = depcol.getColumn();

          String fkTableName = "\"" + fkOwner + "\"" + "." + "\"" + fkTable + "\"";

          if (!(apps.contains(fkOwner)))
          {
            createApp(this.m_connection, admId, fkOwner, fkOwner);

            createTgtAssoc(this.m_connection, admId, tgtGuid, fkOwner, fkOwner);

            apps.add(fkOwner);
          }

          if (!(tables.contains(fkTableName)))
          {
            createTable(this.m_connection, admId, fkOwner, fkTable, txnDataTableType, opsName);

            tables.add(fkTableName);
          }

          // Each dependent gets its own column group, which the reference relation then links to
          // the primary group.
          String fkGrpId = getNextFromSequence(this.m_connection, "DB_DDRM_COL_GRP_ID_SEQ");
          String fkHash = MaskingUtils.getHashCode(fkOwner + "," + fkTable + "," + fkColumn);
          createColGrp(this.m_connection, admId, fkGrpId, 1, fkHash, fkOwner, fkTable, fkColumn);

          String rriId = getNextFromSequence(this.m_connection, "DB_DDRM_RRI_ID_SEQ");
          createRefRelation(this.m_connection, admId, rriId, fkOwner, fkTable, fkGrpId, fkHash, pkOwner, pkTable, pkGrpId, pkHash);

          String fkColId = getNextFromSequence(this.m_connection, "DB_DDRM_SENSITIVE_COLUMN_ID");
          // Passing pkColId makes createSensitiveInfo choose its dependent-row form, with
          // effective_parent set to the primary column id.
          createSensitiveInfo(this.m_connection, admId, 0, fkColId, fkOwner, fkTable, fkColumn, pkColId);
        }
      }

      return admId;
    }
    catch (DMException ex)
    {
      // admId stays empty when createADMDef itself failed, and then there is nothing to remove.
      if ((admId != null) && (!("".equals(admId))))
      {
        s_log.info("Failed to create shell ADM, cleaning up.." + ex.getMessage());
        removeAdm(this.m_connection, admId);
      }
      throw ex;
    }
  }

  /**
   * Takes a new ADM id from DB_DDRM_ID_SEQ and inserts the definition row with flags 1, returning
   * the id as a string for the helpers below.
   */
  private String createADMDef(Connection conn, String tgtGuid, String owner, String admName, String appSuite) throws DMException
  {
    int flags = 1;
    String admId = getNextFromSequence(conn, "DB_DDRM_ID_SEQ");
    String query = "insert into db_ddrm_defs(ddrm_id, ddrm_src_tgt_id, ddrm_owner, name, appsuite_name, flags) values(?, ?, ?, ?, ?, ?)";

    // The sequence value arrives as a string, so it is parsed here; a null or non-numeric value
    // would throw NumberFormatException.
    Object[] bindings = { Integer.parseInt(admId), tgtGuid, owner, admName, appSuite, Integer.valueOf(flags) };
    try
    {
      executeDDL(conn, query, bindings);
    }
    catch (SQLException ex)
    {
      String[] args = { ex.getMessage() };
      throw new DMException("IMPORT_FAILED", ex, args);
    }
    s_log.debug("created adm, ddrm_id:" + admId);

    return admId;
  }

  /**
   * createApp, createTgtAssoc, createTable and createTableType each insert one row keyed by the
   * ADM id, and turn any SQL error into IMPORT_FAILED.
   */
  private void createApp(Connection conn, String admId, String appName, String asName) throws DMException
  {
    int id = Integer.parseInt(admId);
    String query = "insert into db_ddrm_appls(ddrm_id, appl_name, appl_short_name) values(?, ?, ?)";
    Object[] bindings = { Integer.valueOf(id), appName, asName };
    try
    {
      executeDDL(conn, query, bindings);
    }
    catch (SQLException ex)
    {
      String[] args = { ex.getMessage() };
      throw new DMException("IMPORT_FAILED", ex, args);
    }
    s_log.debug("created app:" + appName + " asName:" + asName);
  }

  private void createTgtAssoc(Connection conn, String admId, String tgtGuid, String asName, String schema) throws DMException
  {
    String query = "insert into db_ddrm_tgt_assocs (ddrm_id, ddrm_ref_tgt_id, appl_short_name, schema_name) values(?, ?, ?, ?)";

    int id = Integer.parseInt(admId);
    Object[] bindings = { Integer.valueOf(id), tgtGuid, asName, schema };
    try
    {
      executeDDL(conn, query, bindings);
    }
    catch (SQLException ex)
    {
      String[] args = { ex.getMessage() };
      throw new DMException("IMPORT_FAILED", ex, args);
    }
    s_log.debug("created tgt assoc, asName:" + asName + " schema:" + schema);
  }

  private void createTable(Connection conn, String admId, String asName, String table, String tableType, String opsName) throws DMException
  {
    String query = "insert into db_ddrm_tables (ddrm_id, as_name, table_name, table_type, ops_name) values(?, ?, ?, ?, ?)";

    int id = Integer.parseInt(admId);
    Object[] bindings = { Integer.valueOf(id), asName, table, tableType, opsName };
    try
    {
      executeDDL(conn, query, bindings);
    }
    catch (SQLException ex)
    {
      String[] args = { ex.getMessage() };
      throw new DMException("IMPORT_FAILED", ex, args);
    }
    s_log.debug("created table, asName:" + asName + " table:" + table);
  }

  private void createTableType(Connection conn, String admId, String tableType) throws DMException
  {
    String query = "insert into db_ddrm_table_types (ddrm_id, table_type, is_sys_defined) values(?, ?, 'N')";

    int id = Integer.parseInt(admId);
    Object[] bindings = { Integer.valueOf(id), tableType };
    try
    {
      executeDDL(conn, query, bindings);
    }
    catch (SQLException ex)
    {
      String[] args = { ex.getMessage() };
      throw new DMException("IMPORT_FAILED", ex, args);
    }
    s_log.debug("created tableType, type:" + tableType);
  }

  /**
   * Inserts a column group with a single member column at position 1; the callers in this class
   * always pass group type 1.
   */
  private void createColGrp(Connection conn, String admId, String grpId, int grpType, String hash, String asName, String table, String column) throws DMException
  {
    int intAdmId = Integer.parseInt(admId);
    int intGrpId = Integer.parseInt(grpId);

    String query = "insert into db_ddrm_col_grp(ddrm_id, grp_id, grp_type, hash_value, as_name, table_name, col_name, col_position) values (?, ?, ?, ?, ?, ?, ?, ?)";

    Object[] bindings = { Integer.valueOf(intAdmId), Integer.valueOf(intGrpId), Integer.valueOf(grpType), hash, asName, table, column, Integer.valueOf(1) };
    try
    {
      executeDDL(conn, query, bindings);
    }
    catch (SQLException ex)
    {
      String[] args = { ex.getMessage() };
      throw new DMException("IMPORT_FAILED", ex, args);
    }
    s_log.debug("created a group for column:" + asName + "." + table + "." + column);
  }

  /**
   * Links a dependent (ref) column group to a primary (pri) group using relation type 4, the same
   * value that dependent sensitive-info rows carry.
   */
  private void createRefRelation(Connection conn, String admId, String rriId, String refAsName, String refTable, String refGrpId, String refHash, String priAsName, String priTable, String priGrpId, String priHash) throws DMException
  {
    int intAdmId = Integer.parseInt(admId);
    int intRriId = Integer.parseInt(rriId);
    int intRefGrpId = Integer.parseInt(refGrpId);
    int intPriGrpId = Integer.parseInt(priGrpId);
    int refRelType = 4;
    String query = "insert into db_ddrm_ref_constraints(ddrm_id, rri_id, ref_as_name, ref_table_name, ref_cg_id, ref_cg_hash, pri_as_name, pri_table_name, pri_cg_id, pri_cg_hash, ref_rel_type) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    Object[] bindings = { Integer.valueOf(intAdmId), Integer.valueOf(intRriId), refAsName, refTable, Integer.valueOf(intRefGrpId), refHash, priAsName, priTable, Integer.valueOf(intPriGrpId), priHash, Integer.valueOf(refRelType) };
    try
    {
      executeDDL(conn, query, bindings);
    }
    catch (SQLException ex)
    {
      String[] args = { ex.getMessage() };
      throw new DMException("IMPORT_FAILED", ex, args);
    }
    s_log.debug("created a ref relation:" + refAsName + "." + refTable + "->" + priAsName + "." + priTable);
  }

  /**
   * Two insert forms are used: a primary column has no parent, while a dependent column records
   * its parent id and relation type 4. Both set status 1 and source_msg_id 4.
   */
  private void createSensitiveInfo(Connection conn, String admId, int typeId, String colId, String asName, String table, String column, String effectiveParent) throws DMException
  {
    int intAdmId = Integer.parseInt(admId);
    int intColId = Integer.parseInt(colId);

    String query = null;
    Object[] bindings = null;
    if (effectiveParent == null)
    {
      query = "insert into db_ddrm_sensitive_info(ddrm_id, type_id, column_id, as_name, object_name, column_name, status, source_msg_id) values (?, ?, ?, ?, ?, ?, ?, ?)";

      bindings = new Object[] { Integer.valueOf(intAdmId), Integer.valueOf(typeId), Integer.valueOf(intColId), asName, table, column, Integer.valueOf(1), Integer.valueOf(4) };
    }
    else
    {
      int parentId = Integer.parseInt(effectiveParent);
      query = "insert into db_ddrm_sensitive_info(ddrm_id, type_id, column_id, as_name, object_name, column_name, effective_parent, status, ref_rel_type, source_msg_id) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

      bindings = new Object[] { Integer.valueOf(intAdmId), Integer.valueOf(typeId), Integer.valueOf(intColId), asName, table, column, Integer.valueOf(parentId), Integer.valueOf(1), Integer.valueOf(4), Integer.valueOf(4) };
    }

    try
    {
      executeDDL(conn, query, bindings);
    }
    catch (SQLException ex)
    {
      // A unique-constraint error (ORA-00001) here means the column was already registered, so the
      // error names it as owner.table.column.
      if (ex.getMessage().indexOf("ORA-00001") >= 0) {
        String[] args = { asName + "." + table + "." + column };
        throw new DMException("REPEATED_COLUMN", ex, args);
      }
      String[] args = { ex.getMessage() };
      throw new DMException("IMPORT_FAILED", ex, args);
    }

    s_log.debug("added sensitive column: " + asName + "." + table + "." + column);
  }

  /**
   * Deletes every row for the ADM id from eight tables, with the definition row last. The first
   * SQLException stops the remaining deletes and is only logged, so callers are never told of a
   * failure.
   */
  private void removeAdm(Connection conn, String admId)
  {
    int intAdmId = Integer.parseInt(admId);

    String query = "";
    Object[] bindings = null;
    try
    {
      // The same one-element bindings array is reused for each of the delete statements that
      // follow.
      query = "delete from db_ddrm_ref_constraints where ddrm_id=?";
      bindings = new Object[] { Integer.valueOf(intAdmId) };
      executeDDL(conn, query, bindings);

      query = "delete from db_ddrm_sensitive_info where ddrm_id=?";

      executeDDL(conn, query, bindings);

      query = "delete from db_ddrm_col_grp where ddrm_id=?";

      executeDDL(conn, query, bindings);

      query = "delete from db_ddrm_tables where ddrm_id=?";

      executeDDL(conn, query, bindings);

      query = "delete from db_ddrm_table_types where ddrm_id=?";

      executeDDL(conn, query, bindings);

      query = "delete from db_ddrm_tgt_assocs where ddrm_id=?";

      executeDDL(conn, query, bindings);

      query = "delete from db_ddrm_appls where ddrm_id=?";

      executeDDL(conn, query, bindings);

      query = "delete from db_ddrm_defs where ddrm_id=?";

      executeDDL(conn, query, bindings);
    }
    catch (SQLException ex) {
      s_log.info("Error cleaning up the ADM: " + ex.getMessage());
    }
  }

  /**
   * Binds each value by its runtime type: String, Integer, Long or java.sql.Date, at 1-based
   * positions. Values of any other type, null included, get no bind call. The statement is always
   * closed, even when it fails.
   */
  private void executeDDL(Connection conn, String qry, Object[] bindings) throws SQLException {
    PreparedStatement stmt = null;
    try {
      stmt = conn.prepareStatement(qry);
      for (int i = 0; (bindings != null) && (i < bindings.length); ++i) {
        if ((bindings[i] instanceof String)) {
          stmt.setString(i + 1, (String)bindings[i]);
        }
        else if ((bindings[i] instanceof Integer)) {
          stmt.setInt(i + 1, ((Integer)bindings[i]).intValue());
        }
        else if ((bindings[i] instanceof Long)) {
          stmt.setLong(i + 1, ((Long)bindings[i]).longValue());
        }
        else if ((bindings[i] instanceof Date)) {
          stmt.setDate(i + 1, (Date)bindings[i]);
        }
      }

      stmt.execute();
    }
    finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Returns the next value of the named sequence as a string, or null if no row comes back;
   * callers parse the result as an int.
   */
  private String getNextFromSequence(Connection conn, String seq) throws DMException {
    String next = null;
    // A sequence name cannot be passed as a bind variable, so it is concatenated into the SQL;
    // every caller in this class passes a constant name.
    String qry = "select " + seq + ".nextval from dual";
    ArrayList rows = null;
    try {
      rows = CommandQueryHandler.instance().executeQuery(conn, qry, null, 1);
    } catch (SQLException ex) {
      String[] args = { ex.getMessage() };
      throw new DMException("IMPORT_FAILED", ex, args);
    }
    // Only the first column of the first row is read, since the handler was asked for 1 column.
    if ((rows != null) && (!(rows.isEmpty()))) {
      next = ((String[])rows.get(0))[0];
    }
    s_log.debug("sequence: " + seq + " nextval: " + next);
    return next;
  }
}
