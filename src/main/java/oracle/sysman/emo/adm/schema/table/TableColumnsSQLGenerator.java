/*
 * Builds SQL fragments for a table's columns from TableColumns objects. It covers the column list
 * (or AS query, or XMLType table clause) used at creation, and the MODIFY, ADD and DROP fragments
 * found by comparing the current and original attribute snapshots. It also covers nested-table
 * storage clauses and XMLType storage clauses. Each public method casts the BaseAdminObject to
 * TableColumns, walks its OneTableColumnAttributes, hands each column to a per-column builder and
 * joins the non-empty results with ", ". The XMLType helpers take the STORE AS keywords and
 * trailing options from the LOB segment's own create SQL. The only per-instance state is the SQL
 * flag and a logger.
 */
package oracle.sysman.emo.adm.schema.table;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.schema.utilities.LobSegment;

import org.apache.log4j.Category;

/**
 * TableColumnsSQLGenerator generates SQL strings for TableColumns object.
 */
public class TableColumnsSQLGenerator extends EMObjectSQLGenerator implements TableConst, XmlTypeSQLList
{

  /**
   * SQL flag exposed through getSQLFlag/setSQLFlag; nothing else in this class reads it.
   */
  private int m_constSQLFlag;

  private Category cat;

  public TableColumnsSQLGenerator()
  {
    cat = Category
        .getInstance("oracle.sysman.emo.adm.schema.table");

    // 14 is 0xe, the same mask setSQLFlag applies, so the default has every bit set that
    // setSQLFlag can keep.
    m_constSQLFlag = 14;
  }

  public int getSQLFlag()
  {
    return m_constSQLFlag;
  }

  public void setSQLFlag(int sqlFlag)
  {
    // Masking with 0xe clears bit 0 and every bit above bit 3; for example 15 becomes 14 and 1
    // becomes 0.
    m_constSQLFlag = sqlFlag & 0xe;
  }

  /**
   * Any definedUsing value other than 0, 1 or 3 falls through the switch and yields an empty
   * string.
   */
  public String getCreateSQL(BaseAdminObject object)
  {

    StringBuffer clause = new StringBuffer("");

    TableColumns tableColumns = (TableColumns) object;

    TableColumnsAttributes curr = (TableColumnsAttributes) tableColumns
        .getCurrentAttributes();

    // The parent admin object must be a Table, or this cast throws ClassCastException.
    Table table = (Table)(BaseAdminObject) tableColumns.getParentAdminObject();

    // Case 0 joins per-column definitions, case 1 emits "AS " plus the defining SQL, and case 3
    // emits the XMLType table clause with the default LOB and no column name.
    switch (tableColumns.getDefinedUsing())
    {
      case 0:
        getDefinitionColumnClause(table, clause, curr);
        break;
      case 1:
        getDefinitionSQLClause(clause, curr);
        break;
      case 3:
        clause.append(getXmlTypeSQLClause(tableColumns.getDefaultLob(), tableColumns
            .getXmlTypeTableAttrs(table, false), false, ""));
        break;
    }
    return clause.toString();
  }

  /**
   * Returns "" when no column changed, otherwise " MODIFY (a, b) " with one entry per changed
   * column.
   */
  public String getEditSQL(BaseAdminObject object)
  {
    TableColumns tableColumns = (TableColumns) object;

    String clause = "";

    TableColumnsAttributes curr = (TableColumnsAttributes) tableColumns
        .getCurrentAttributes();

    TableColumnsAttributes orig = (TableColumnsAttributes) tableColumns
        .getOriginalAttributes();

    Table table = (Table)(BaseAdminObject) tableColumns.getParentAdminObject();

    boolean isFirstOne = true;

    // Current and original columns are paired by list position, so orig must hold at least as many
    // columns as curr; getModifyColumnSQL pairs by ordinal instead.
    for (int i = 0; i < curr.getColumnCount(); i++)
    {
      OneTableColumnAttributes currCol = curr.getColumnAt(i);

      OneTableColumnAttributes origCol = orig.getColumnAt(i);

      String str = getModifyingForOneColumn(currCol, origCol);

      if (str.length() > 0)
      {
        if (isFirstOne)
          isFirstOne = false;

        else
          clause += ", ";

        clause += str;
      }
    }
    if (clause.length() > 0)

      clause = " MODIFY (" + clause + ") ";

    return clause;
  }

  /**
   * Same MODIFY output as getEditSQL, but each existing column is matched to its original by
   * ordinal, so reordering the lists does not mispair columns.
   */
  public String getModifyColumnSQL(BaseAdminObject object)
  {
    TableColumns tableColumns = (TableColumns) object;

    String clause = "";

    String str = "";

    String AlgoName = " ";

    TableColumnsAttributes curr = (TableColumnsAttributes) tableColumns.getCurrentAttributes();

    TableColumnsAttributes orig = (TableColumnsAttributes) tableColumns.getOriginalAttributes();

    Table table = (Table)(BaseAdminObject) tableColumns.getParentAdminObject();

    boolean isFirstOne = true;

    for (int i = 0; i < curr.getColumnCount(); i++)
    {
      OneTableColumnAttributes currCol = curr.getColumnAt(i);

      // New columns have no original to diff against; getAddColumnSQL handles them.
      if (!currCol.getNew())
      {
        for (int j = 0; j < orig.getColumnCount(); j++)
        {
          OneTableColumnAttributes origCol = orig.getColumnAt(j);

          // The first original with the same ordinal is used and the inner search stops; a current
          // column with no ordinal match contributes nothing.
          if (currCol.getOrdinal() == origCol.getOrdinal())
          {
            str = getModifyingForOneColumn(currCol, origCol);

            if (str.length() > 0)
            {
              if (isFirstOne)
                isFirstOne = false;

              else
                clause += ", ";
              clause += str;
            }
            break;
          }
        }
      }
    }
    if (clause.length() > 0)

      clause = " MODIFY (" + clause + " ) ";

    return clause;
  }

  /**
   * Returns the bare comma-joined definitions of new, named columns, with no ADD keyword or
   * parentheses around them.
   */
  public String getAddColumnSQL(BaseAdminObject object)
  {
    TableColumns tableColumns = (TableColumns) object;

    String clause = "";

    TableColumnsAttributes curr = (TableColumnsAttributes) tableColumns
        .getCurrentAttributes();

    Table table = (Table)(BaseAdminObject) tableColumns.getParentAdminObject();

    boolean isFirstOne = true;

    for (int i = 0; i < curr.getColumnCount(); i++)
    {
      OneTableColumnAttributes col = curr.getColumnAt(i);

      // New rows left without a name are skipped rather than producing an empty definition.
      if (col.getNew() && col.getColumnName() != null && col.getColumnName().length() > 0)
      {
        String str = getOneColumnDefinitionSQL(table, col);

        if (str.length() > 0)
        {
          if (isFirstOne)
            isFirstOne = false;

          else
            clause += ", ";
          clause += str;
        }
      }
    }
    return clause;
  }

  /**
   * An original column is dropped when no non-new current column shares its ordinal. For example,
   * originals with ordinals 1, 2 and 3 against current existing ordinals 1 and 3 drop only column
   * 2.
   */
  public String getDropColumnSQL(BaseAdminObject object)
  {
    TableColumns tableColumns = (TableColumns) object;

    String clause = "";

    TableColumnsAttributes curr = (TableColumnsAttributes) tableColumns
        .getCurrentAttributes();

    TableColumnsAttributes orig = (TableColumnsAttributes) tableColumns
        .getOriginalAttributes();

    boolean isFirstOne = true;

    for (int i = 0; i < orig.getColumnCount(); i++)
    {
      OneTableColumnAttributes origCol = orig.getColumnAt(i);

      int j;

      for (j = 0; j < curr.getColumnCount(); j++)
      {
        OneTableColumnAttributes currCol = curr.getColumnAt(j);

        if (!currCol.getNew() && origCol.getOrdinal() == currCol.getOrdinal())
          break;
      }
      // j reaching the count means the inner loop found no match.
      if (j == curr.getColumnCount())
      {
        String str = getDroppingForOneColumn(origCol);

        if (str.trim().length() > 0)
        {
          if (isFirstOne)
            isFirstOne = false;

          else
            clause += ", ";
          clause += str;
        }
      }
    }
    // CASCADE CONSTRAINTS is appended so that constraints referencing the dropped columns go with
    // them.
    if (clause.length() > 0)

      clause = " DROP (" + clause + ") CASCADE CONSTRAINTS";

    return clause;
  }

  /**
   * Emits one " NESTED TABLE col STORE AS storageName " clause per column with type code 2, back
   * to back with no separator.
   */
  public String getCreateNestedTableColumnSQL(TableColumns cols, boolean isCreating)
  {
    TableColumnsAttributes colsAttrs = (TableColumnsAttributes) cols.getCurrentAttributes();

    // Store the whole sql clause
    StringBuffer str = new StringBuffer("");

    OneTableColumnAttributes col = null;

    for (int i = 0; i < colsAttrs.getColumnCount(); i++)
    {
      col = colsAttrs.getColumnAt(i);
      
      if (col.getColumnType() == 2)
      {
        // When altering, only columns flagged by getNewNested get a clause, so storage for
        // existing nested columns is not declared again.
        if ((isCreating || col.getNewNested()))
        {
          str = str.append(" NESTED TABLE ").append(BeanUtils.addQuotes(col.getColumnName()))
              .append(" STORE AS ").append(BeanUtils.addQuotes(col.getNestedTableName())).append(" ");
        }
      }
    }

    return str.toString();
  }

  /**
   * Builds the clause for every type-7 column, not only new ones.
   */
  public static String getXmlTypeColumnAttribSQL(TableColumns tableColumns, boolean createFlag)
  {
    return getXmlTypeColumnAttribSQL(tableColumns, createFlag, false);
  }

  /**
   * Concatenates an XMLType column clause for each column with type code 7, each prefixed by a
   * space.
   */
  public static String getXmlTypeColumnAttribSQL(TableColumns tableColumns, boolean createFlag,
      boolean forNewCols)
  {
    TableColumnsAttributes curr = (TableColumnsAttributes) tableColumns.getCurrentAttributes();
    StringBuffer clause = new StringBuffer();

    for (int i = 0; i < curr.getColumnCount(); i++)
    {
      OneTableColumnAttributes currCol = curr.getColumnAt(i);
      boolean checks;
      // With forNewCols set, only type-7 columns added since the original snapshot qualify.
      if (forNewCols)
        checks = ((currCol.getColumnType() == 7) && currCol.getNew());
      else
        checks = (currCol.getColumnType() == 7);
      if (checks)
      {
        clause.append(" ");
        // The LOB is fetched by the same index as the column, so getLob(i) must line up with
        // getColumnAt(i).
        clause.append(getXmlTypeSQLClause(tableColumns.getLob(i), currCol.getXmlTypeAttribs(), true,
            currCol.getColumnName()));
      }
    }
    return clause.toString();
  }

  /**
   * Columns with a null or empty name are skipped, and the comma goes before every included
   * definition except the first.
   */
  private void getDefinitionColumnClause(Table table, StringBuffer clause, TableColumnsAttributes curr)
  {

    boolean firstCol = true;

    for (int i = 0; i < curr.getColumnCount(); i++)
    {
      OneTableColumnAttributes currCol = curr.getColumnAt(i);

      if (currCol.getColumnName() != null && currCol.getColumnName().length() > 0)
      {
        if (!firstCol)

          clause = clause.append(", ");
        else
          firstCol = false;

        clause = clause.append(getOneColumnDefinitionSQL(table, currCol));
      }
    }
  }

  /**
   * The defining SQL is appended as is, so any validation of it must happen upstream.
   */
  private void getDefinitionSQLClause(StringBuffer clause, TableColumnsAttributes curr)
  {

    clause = clause.append("AS ").append(curr.getDefineSQL());
  }

  /**
   * Builds " name datatype [DEFAULT v] [ENCRYPT ...] [CONSTRAINT c] NOT NULL [DISABLE]" for one
   * column, reading the encryption settings from the parent table.
   */
  private String getOneColumnDefinitionSQL(Table table, OneTableColumnAttributes column)
  {
    StringBuffer sql = new StringBuffer("");

    // A null column or a null datatype yields "" and callers then skip the entry.
    if (column == null || column.getDatatype() == null)

      return sql.toString();

    sql = sql.append(" ").append(BeanUtils.addQuotes(column.getColumnName())).append(" ");

    sql = sql.append(getOneColumnDatatypeSQL(column));

    // The default expression is inserted verbatim, so string literals must already carry their own
    // quotes.
    if (column.getDefaultValue() != null && !column.getDefaultValue().equals(""))

      sql = sql.append(" DEFAULT ").append(column.getDefaultValue()).append(" ");

    // The ENCRYPT clause is written when getAllowEncrypted() returns false. A table being created
    // gets the full USING form, and otherwise only ENCRYPT plus an optional NO SALT is written.
    if (!column.getAllowEncrypted() && table.isVersionEqualOrHigher10204())
    {
      if (table.isCreating())
      {
        sql = sql.append(" ").append("ENCRYPT USING").append(" ");

        if (table.getEncryptionAlgo() != null)
        {
          String name = "'" + table.getEncryptionAlgo() + "'";
          sql = sql.append(name).append(" ");
        }
        // getSeed and getConfirmSeed must return non-null values here, since both are trimmed
        // before comparison.
        String seedVal = table.getSeed().trim();
        String conSeedValue = table.getConfirmSeed().trim();

        // IDENTIFIED BY is added only when key selection is "1" and the trimmed seed is non-blank
        // and equal to its confirmation; the seed is written unquoted.
        if ((table.getKeySelect().equals("1")) && (seedVal.equals(conSeedValue))
            && (!seedVal.equals("")))
          sql = sql.append(" ").append(" identified by ").append(" ").append(seedVal).append(" ");

        // 'NOMAC' is added only when MAC is disabled and the version check for 112 passes.
        if ((!table.isMACStatusEnabled()) && table.isVersionEqualOrHigher112())
          sql = sql.append("'NOMAC' ").append(" ");

        if (!column.getColSalt())
          sql = sql.append(" NO SALT ").append(" ");
      }
      else
      {
        sql = sql.append(" ").append("ENCRYPT ").append(" ");
        if (!column.getColSalt())
          sql = sql.append(" NO SALT ").append(" ");
      }
    }
    String conName = column.getConstraintName();

    // NOT NULL is written only for non-nullable columns that either are not primary-key columns or
    // carry a new constraint, and that have a new constraint or any constraint name.
    if (((!column.getPrimaryKeyCol()) || (column.getNewConstraint()))
        && ((!column.getAllowNull()))
        && ((column.getNewConstraint()) || (conName != null)))
    {
      // Names that are blank, start with "<" or were generated are left out, so the bare NOT NULL
      // lets the database name the constraint.
      if ((conName != null)
          && (conName.trim().length() > 0)
          && !conName.startsWith("<") && (!column.getGeneratedConstraintName()))
      {
        sql = sql.append(" CONSTRAINT ").append(BeanUtils.addQuotes(conName));
      }
      sql = sql.append(" NOT NULL ");

      if (column.getDisabledConstraint())

        sql = sql.append(" DISABLE ");

    }
    return sql.toString();
  }

  /**
   * Returns the datatype text with its length, precision and suffixes. For example, NUMBER with
   * length 10 and precision 2 gives "NUMBER(10, 2)", and INTERVAL DAY with length 2 and precision
   * 6 gives "INTERVAL DAY(2) TO SECOND(6)".
   */
  public static String getOneColumnDatatypeSQL(OneTableColumnAttributes column)
  {
    StringBuffer sql = new StringBuffer("");

    // Type codes other than 0 and 1 are written as a quoted type name, qualified by the quoted
    // schema when a schema name is set.
    if (column.getColumnType() != 0 && column.getColumnType() != 1
        && (column.getSchemaName() == null || column.getSchemaName().length() > 0))
    {
      if(column.getSchemaName() != null)
        sql = sql.append(BeanUtils.addQuotes(column.getSchemaName())).append(".").append(BeanUtils.addQuotes(column.getDatatype()));
      else
        sql = sql.append(BeanUtils.addQuotes(column.getDatatype())); //unknown user defined datatype
    }
    else
      if (column.getColumnType() == 7)
      {
          // Reached for type code 7 only when the schema name is an empty string, because any
          // other type-7 column takes the branch above.
          sql.append(BeanUtils.addQuotes("SYS"));
          sql.append("."); 
          sql.append(BeanUtils.addQuotes(column.getDatatype()));     
      }
      else 
    if (column.getDatatype().startsWith(DATA_TYPES[17]))

      sql = sql.append(DATA_TYPES[17]);

    else if (column.getDatatype().startsWith("INTERVAL YEAR"))

      sql = sql.append("INTERVAL YEAR");

    else if (column.getDatatype().startsWith("INTERVAL DAY"))

      sql = sql.append("INTERVAL DAY");

    else
      sql = sql.append(column.getDatatype());

    // For VARCHAR2 and CHAR a positive length is written with an optional unit: getCharUsed 1 adds
    // BYTE and 2 adds CHAR, for example "VARCHAR2(30 CHAR)".
    if (column.getDatatype() != null && (column.getDatatype().equals("VARCHAR2") || column.getDatatype().equals("CHAR"))
        && column.getLength() > 0)
    {
      sql = sql.append("(").append(column.getLength());

      if (column.getCharUsed() == 1)

        sql = sql.append(" BYTE");

      else if (column.getCharUsed() == 2)

        sql = sql.append(" CHAR");

      sql = sql.append(")");

    }
    else if ((column.getDatatype() != null) && (column.getDatatype().equals("NCHAR")
        || column.getDatatype().equals("NVARCHAR2") 
        || column.getDatatype().equals("RAW") || column.getDatatype().equals("FLOAT")|| column.getDatatype().equals("TIMESTAMP")))
    {
      // Length is optional.
      if (column.getLength() > 0)
        sql = sql.append("(").append(column.getLength()).append(")");
    }
    else if (column.getDatatype() != null && column.getDatatype().endsWith("TIME ZONE"))
    {
      // The datatype text already appended is followed by the optional length and then a WITH TIME
      // ZONE or WITH LOCAL TIME ZONE suffix, chosen by an exact match on "TIMESTAMP WITH TIME
      // ZONE".
      if (column.getLength() > 0)

        sql = sql.append("(").append(column.getLength()).append(")");

      if (column.getDatatype().equals("TIMESTAMP WITH TIME ZONE"))

        sql = sql.append(" WITH TIME ZONE");

      else
        sql = sql.append(" WITH LOCAL TIME ZONE");

    }
    else if (column.getDatatype() != null && column.getDatatype().startsWith("INTERVAL"))
    {
      if (column.getLength() > 0)

        sql = sql.append("(").append(column.getLength()).append(")");

      // INTERVAL YEAR gets TO MONTH; every other interval gets TO SECOND, followed by the
      // precision unless it is -1.
      if (column.getDatatype().startsWith("INTERVAL YEAR"))

        sql = sql.append(" TO MONTH");

      else
      {
        sql = sql.append(" TO SECOND");

        if (column.getPrecision() != -1)

          sql = sql.append("(").append(column.getPrecision()).append(")");
      }
    }
    else if (column.getDatatype().equals("NUMBER"))
    {
      // A precision other than -1 forces the two-part form even when the length is 0, which gives
      // "NUMBER(0, p)".
      if (column.getPrecision() != -1)

    	sql = sql.append("(").append(column.getLength()).append(", ").append(column.getPrecision()).append(")");
      else if (column.getLength() > 0)

        sql = sql.append("(").append(column.getLength()).append(")");
    }
    return sql.toString();
  }

  /**
   * Returns " name changes" for one column, or "" when nothing differs. Changes are written in
   * this order: datatype, ENCRYPT/DECRYPT, SALT, DEFAULT, then NULL/NOT NULL.
   */
  private String getModifyingForOneColumn(OneTableColumnAttributes cur, OneTableColumnAttributes ori)
  {
    StringBuffer str = new StringBuffer();

    // The datatype is written again when the type, length or precision differs, or when the
    // character unit changed for DATA_TYPES[3] or DATA_TYPES[0].
    if (!cur.getDatatype().equals(ori.getDatatype()) 
        || cur.getLength() != ori.getLength()
        || (((DATA_TYPES[3].equals(cur.getDatatype())) || (DATA_TYPES[0].equals(cur.getDatatype()))) && (cur.getCharUsed() != ori.getCharUsed()))
        || cur.getPrecision() != ori.getPrecision())
    {
      // Datatype names are cut back to their base keyword, with the length and suffix rebuilt
      // below.
      if (cur.getDatatype().startsWith(DATA_TYPES[17]))

        str = str.append(DATA_TYPES[17]);

      else if (cur.getDatatype().startsWith("INTERVAL YEAR"))

        str = str.append("INTERVAL YEAR");

      else if (cur.getDatatype().startsWith("INTERVAL DAY"))

        str = str.append("INTERVAL DAY");

      else
        str = str.append(cur.getDatatype());

      if (DATA_TYPES[3].equals(cur.getDatatype()) || (DATA_TYPES[0].equals(cur.getDatatype())))
      {
        str = str.append("(").append(cur.getLength());

        if (cur.getCharUsed() == 1)

          str = str.append(" BYTE");

        else if (cur.getCharUsed() == 2)

          str = str.append(" CHAR");

        str = str.append(")");

      }
      else if (DATA_TYPES[6].equals(cur.getDatatype())
          || DATA_TYPES[7].equals(cur.getDatatype())
          || DATA_TYPES[10].equals(cur.getDatatype()) || DATA_TYPES[4].equals(cur.getDatatype()) || DATA_TYPES[17].equals(cur.getDatatype())
          || DATA_TYPES[1].equals(cur.getDatatype()) && cur.getPrecision() == -1)
      {
        // The condition above binds && tighter than ||, so the precision -1 test limits only
        // DATA_TYPES[1]; the other listed types always take this branch.
        if (cur.getLength() > 0)
          str = str.append("(").append(cur.getLength()).append(")");
      }
      else if (DATA_TYPES[18].equals(cur.getDatatype()))
      {
        if (cur.getLength() > 0)

          str = str.append("(").append(cur.getLength()).append(")");

        str = str.append(" WITH TIME ZONE");
      }
      else
        if (DATA_TYPES[19].equals(cur.getDatatype()))
        {
          if (cur.getLength() > 0)

            str = str.append("(").append(cur.getLength()).append(")");

          str = str.append(" WITH LOCAL TIME ZONE");
        }
        else
          if (DATA_TYPES[1].equals(cur.getDatatype()) && cur.getLength() > 0 && cur.getPrecision() != -1)
          {
            // Reached only for DATA_TYPES[1] with a positive length and a precision, giving the
            // (length, precision) form.
            str = str.append("(").append(cur.getLength()).append(", ").append(cur.getPrecision()).append(")");
          }
          else
          {
            if (DATA_TYPES[20].equals(cur.getDatatype()))
            {
              if (cur.getLength() > 0)

                str = str.append("(").append(cur.getLength()).append(")");

              str = str.append(" TO MONTH");
            }
            else
              if (DATA_TYPES[21].equals(cur.getDatatype()))
              {
                if (cur.getLength() > 0)

                  str = str.append("(").append(cur.getLength()).append(")");

                str = str.append(" TO SECOND");

                if (cur.getPrecision() != -1)

                  str = str.append("(").append(cur.getPrecision()).append(")");
              }
          }
    }
    // Toggling getAllowEncrypted to true writes DECRYPT, and toggling it to false writes ENCRYPT.
    if (cur.getAllowEncrypted() != ori.getAllowEncrypted())
    {
      if (cur.getAllowEncrypted())
      {
        str = str.append(" ");
        str = str.append("DECRYPT");
      }
      else
      {
        str = str.append(" ");
        str = str.append("ENCRYPT");
      }
    }
    // A salt change on a column that stays encrypted reuses an ENCRYPT keyword already written in
    // this call; otherwise it writes its own ENCRYPT before SALT or NO SALT.
    if (!cur.getAllowEncrypted() && (cur.getColSalt() != ori.getColSalt()))
    {
      int encryClauseAdded = str.indexOf("ENCRYPT");
      if (!cur.getColSalt())
      {
        if (encryClauseAdded == -1)
          str = str.append(" ENCRYPT NO SALT ");
        else
          str = str.append(" NO SALT ");
      }
      else
      {
        if (encryClauseAdded == -1)
          str = str.append(" ENCRYPT SALT ");
        else
          str = str.append(" SALT ");
      }
    }
    // cur's default value must be non-null, since it is trimmed and compared directly. Clearing a
    // previously non-blank default writes DEFAULT NULL.
    if ((ori.getDefaultValue() != null) && (!ori.getDefaultValue().trim().equals(""))
        && (cur.getDefaultValue().trim().equals("")))
    {
      str = str.append(" DEFAULT ").append(" NULL ").append(" ");
    }
    else 
    if (!cur.getDefaultValue().equals(ori.getDefaultValue()))

      str = str.append(" DEFAULT ").append(cur.getDefaultValue()).append(" ");

    // Switching to nullable writes NULL. Switching to not-null writes NOT NULL, with the same
    // constraint-name filtering as in getOneColumnDefinitionSQL.
    if (cur.getAllowNull() != ori.getAllowNull())
    {
      if (cur.getAllowNull())
      {
        str = str.append(" NULL ");
      }
      else
      {
        String conName = cur.getConstraintName();

        if ((conName != null) && (conName.trim().length() > 0) && !(conName.startsWith("<"))
            && (!cur.getGeneratedConstraintName()))
        {
          str = str.append(" CONSTRAINT ").append(BeanUtils.addQuotes(conName));
        }

        str = str.append(" NOT NULL ");

      }
    }
    // The column name is added in front only when there is some change, so unchanged columns
    // return "" and are skipped by the callers.
    if (str.length() > 0)

      str = str.insert(0, " ").insert(0, BeanUtils.addQuotes(cur.getColumnName())).insert(0, " ");

    return str.toString();
  }

  /**
   * Only the column name is produced; DROP and CASCADE CONSTRAINTS are added by getDropColumnSQL.
   */
  private String getDroppingForOneColumn(OneTableColumnAttributes ori)
  {
    return " " + BeanUtils.addQuotes(ori.getColumnName());
  }

  /**
   * With xmlColumnFlag false the clause is for an XMLType table and starts with OF SYS.XMLTYPE;
   * with it true the clause names the column. Null attributes produce "".
   */
  private static String getXmlTypeSQLClause(TableLob lob, XmlTypeTableAttributes xmlTypeAttribs,
      boolean xmlColumnFlag, String columnName)
  {
    StringBuffer clause = new StringBuffer();
    if (xmlTypeAttribs != null)
    {
      if (!xmlColumnFlag)
        clause.append(" OF SYS.XMLTYPE ");
      if (xmlTypeAttribs.isOneSchema())
      {
        String binding[] = new String[2];
        // Put base URL & element as parameter
        binding[0] = xmlTypeAttribs.getModifiedURLForSQL();
        binding[1] = xmlTypeAttribs.getSchemaElement();
        // If the schema URL or the element is null, nothing follows the optional OF prefix.
        if (binding[0] != null && binding[1] != null)
        {
          if (xmlTypeAttribs.isStoreAsClob())
          {
            manageXMLTypeLOBAttribs(clause, lob, xmlTypeAttribs, xmlColumnFlag, columnName);

          }
          else
            if (xmlTypeAttribs.isStoreAsBinary())

              clause.append(getBinaryXMLStorageClause(columnName, lob, xmlTypeAttribs, xmlColumnFlag));

            else if (xmlColumnFlag)

              clause.append(getClauseOfXmlType(columnName, false, false));

          // The template's two %s slots match the two binding entries, the URL and then the
          // element.
          clause.append(doSubs(" XMLSCHEMA \"%s\" ELEMENT \"%s\"", binding));
        }

      }
      else
      {
        // Without a single schema the order is binary storage, then ALLOW ANYSCHEMA, then CLOB
        // storage.
        if (xmlTypeAttribs.isStoreAsBinary())

          clause.append(getBinaryXMLStorageClause(columnName, lob, xmlTypeAttribs, xmlColumnFlag));

        if (xmlTypeAttribs.isAnySchema())
        {
          clause.append(" ");
          clause.append("ALLOW ANYSCHEMA ");
        }

        if (xmlTypeAttribs.isStoreAsClob())

          manageXMLTypeLOBAttribs(clause, lob, xmlTypeAttribs, xmlColumnFlag, columnName);
      }
    }
    return clause.toString();
  }

  /**
   * Builds a BINARY XML storage header and appends the tail of the LOB segment's create SQL found
   * after the first storage marker. For example, "X SECUREFILE (Y)" gives the SECUREFILE header
   * followed by " (Y)".
   */
  private static String getBinaryXMLStorageClause(String columnName, LobSegment lob,
      XmlTypeTableAttributes xmlTypeAttribs, boolean xmlColumnFlag)
  {
    StringBuffer clause = new StringBuffer();
    String lobSql = lob.getCreateSQL();
    if (lobSql != null)
    {
      // Skipping 10 characters steps past "SECUREFILE", 9 past "BASICFILE", and 2 past "AS", which
      // keeps the following space.
      int index = lobSql.indexOf("SECUREFILE");
      if (index != -1)
      {
        clause.append(getXmlStoreAsBinaryClause(columnName, xmlColumnFlag, true));
        lobSql = lobSql.substring(index + 10);
        clause.append(lobSql);
      }
      else
      {
        clause.append(getXmlStoreAsBinaryClause(columnName, xmlColumnFlag, false));
        index = lobSql.indexOf("BASICFILE");
        if (index != -1)
        {
          lobSql = lobSql.substring(index + 9);
          clause.append(lobSql);
        }
        else
        {
          index = lobSql.indexOf("AS ");
          if (index != -1)
          {
            lobSql = lobSql.substring(index + 2);
            clause.append(lobSql);
          }
        }
      }
    }
    else
    {
      // With no LOB SQL only the BASICFILE header is written.
      clause.append(getXmlStoreAsBinaryClause(columnName, xmlColumnFlag, false));
    }
    return clause.toString();
  }

  /**
   * Appends a CLOB storage header to clause, using the same marker search as
   * getBinaryXMLStorageClause.
   */
  private static void manageXMLTypeLOBAttribs(StringBuffer clause, TableLob lob,
      XmlTypeTableAttributes xmlTypeAttribs, boolean xmlColumnFlag, String columnName)
  {
    boolean bAddedClobClause = false;
    String lobSql = lob.getCreateSQL();

    if ((lobSql != null) && (!lobSql.equals("")) && (lobSql.length() > 0))
    {
      int index = lobSql.indexOf("SECUREFILE");
      if (index != -1)
      {
        clause.append(getXmlStoreAsClobClause(columnName, xmlColumnFlag, true));
        lobSql = lobSql.substring(index + 10);
        clause.append(lobSql);
        bAddedClobClause = true;
      }
      else
      {
        index = lobSql.indexOf("BASICFILE");
        if (index != -1)
        {
          clause.append(getXmlStoreAsClobClause(columnName, xmlColumnFlag, false));
          lobSql = lobSql.substring(index + 9);
          clause.append(lobSql);
          bAddedClobClause = true;
        }
        else
        {
          index = lobSql.indexOf("AS ");
          if (index != -1)
          {
            clause.append(getXmlStoreAsClobClause(columnName, xmlColumnFlag, false));
            lobSql = lobSql.substring(index + 2);
            clause.append(lobSql);
            bAddedClobClause = true;
          }
        }
      }
    }
    else
    {
      // A null or empty LOB SQL falls back to the BASICFILE CLOB header.
      clause.append(getXmlStoreAsClobClause(columnName, xmlColumnFlag, false));
    }
  }

  /**
   * The column form delegates to getClauseOfXmlType with CLOB storage; the table form returns a
   * fixed header.
   */
  private static String getXmlStoreAsClobClause(String columnName, boolean xmlColumnFlag,
      boolean secureFileFlag)
  {
    if (xmlColumnFlag)
      return getClauseOfXmlType(columnName, true, secureFileFlag);

    if (secureFileFlag)
    {
      return "XMLTYPE STORE AS SECUREFILE CLOB ";
    }
    else
    {
      return "XMLTYPE STORE AS BASICFILE CLOB ";
    }
  }

  /**
   * With clobStorageFlag false only "XMLTYPE COLUMN name" is returned; getXmlTypeSQLClause uses
   * this form when neither CLOB nor binary storage is chosen.
   */
  private static String getClauseOfXmlType(String columnName, boolean clobStorageFlag,
      boolean secureFileFlag)
  {
    String binding[] = new String[1];
    binding[0] = columnName;

    if (clobStorageFlag)
    {
      if (secureFileFlag)
      {
        return doSubs("XMLTYPE COLUMN \"%s\" STORE AS SECUREFILE CLOB ", binding);
      }
      else
        return doSubs("XMLTYPE COLUMN \"%s\" STORE AS BASICFILE CLOB ", binding);
    }
    else
      return doSubs("XMLTYPE COLUMN \"%s\"", binding);
  }

  /**
   * Counterpart of getXmlStoreAsClobClause that writes BINARY XML in place of CLOB.
   */
  private static String getXmlStoreAsBinaryClause(String columnName, boolean xmlColumnFlag, boolean secureFileFlag)
  {
    if (xmlColumnFlag)
      return getClauseOfBinaryXmlType(columnName, true, secureFileFlag);

    if (secureFileFlag)
    {
      return "XMLTYPE STORE AS SECUREFILE BINARY XML ";
    }
    else
    {
      return "XMLTYPE STORE AS BASICFILE BINARY XML ";
    }
  }

  /**
   * Despite its name, clobStorageFlag here selects the STORE AS ... BINARY XML text; the only
   * caller passes true.
   */
  private static String getClauseOfBinaryXmlType(String columnName, boolean clobStorageFlag,
      boolean secureFileFlag)
  {
    String binding[] = new String[1];
    binding[0] = columnName;

    if (clobStorageFlag)
    {
      if (secureFileFlag)
      {
        return doSubs("XMLTYPE COLUMN \"%s\" STORE AS SECUREFILE BINARY XML ", binding);
      }
      else
        return doSubs("XMLTYPE COLUMN \"%s\" STORE AS BASICFILE BINARY XML ", binding);
    }
    else
      return doSubs("XMLTYPE COLUMN \"%s\"", binding);
  }

}
