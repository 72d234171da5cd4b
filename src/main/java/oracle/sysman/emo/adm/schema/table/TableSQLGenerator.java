package oracle.sysman.emo.adm.schema.table;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.conn.DBConnectionWrapper;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;
import oracle.sysman.emo.adm.IMCSQLGenerator;
import oracle.sysman.emo.adm.schema.PolicySQLGenerator;

import org.apache.log4j.Category;

/**
  Generates SQL statements used to create, alter, and
  drop tables.
  @see Table
  @see DBObjectSQLGenerator
*/

public class TableSQLGenerator extends DBObjectSQLGenerator implements TableConst
{
  //---------------------------------------------------------------------------
  // member variables

  private int m_sqlFlag = 255;

 private String[] m_lobSqls = null;

  private Category cat = Category.getInstance("oracle.sysman.emo.adm.schema.table");

  //---------------------------------------------------------------------------
  // member functions

  /**
    Used to get the SQLGenerator to generate the
    create Table SQL.
    @return String used to create a Table
    @see TableSQLGenerator#getEditSQLs

  */
  public final String getCreateSQL(BaseAdminObject object)
  {
    Table table = (Table)object;
    TableAttributes curr = (TableAttributes)table.getCurrentAttributes();
    StringBuffer sql_create = new StringBuffer();
  //If user is going to add a policy on this entity, use a separate StringBuffer

    StringBuffer sb_policy = new StringBuffer();
    // Clear cached lob sqls
    m_lobSqls = null;

    //-------------------------------------------------------------------------

    sql_create = sql_create.append( "CREATE ");
    //+ Temporary if necessary
    if (table.isTemporary())
     sql_create = sql_create.append("GLOBAL TEMPORARY ");
    sql_create = sql_create.append("TABLE ");

    //-------------------------------------------------------------------------
    // "Schema name"."Table name"
    //+ SCHEMANAME if exists
    if(curr.m_schemaName != null && !curr.m_schemaName.equals(""))
    {
         sql_create=sql_create.append(BeanUtils.addQuotes(curr.m_schemaName)).append(".")
                              .append(BeanUtils.addQuotes(curr.getName()));
    }
    else
      sql_create=sql_create.append(BeanUtils.addQuotes(curr.getName()));

  // If user is going to add a policy on this entity as part of this edit, add it to the table creation
  //statement as ILM clause
  if(table != null && table.getPolicy() != null && table.getPolicy().isPolicyNew())
  {
   // A new policy is added inline as the ILM clause of CREATE. Existing policy edits go through
   // getEditSQLs instead.
   sb_policy.append(PolicySQLGenerator.getPolicy(table.getPolicy(), 2));
  }

    //+ table property definition

    sql_create = sql_create.append(" ").append(getRelationalPropertyDefinitionSQL(table));

    //- Policy clause

    sql_create = sql_create.append(" ").append(sb_policy);

    //+ temporary table clause
    sql_create = sql_create.append(getTempTableClause(table));

    //+ Physical property definitions
    sql_create = sql_create.append(getPhysicalPropertyDefinitionSQL(table));

    //+ Create clause for nested table columns
    sql_create = sql_create.append(table.m_columns.getCreateNestedTableColumnSQL(true));

    //+ Lob clauses
    sql_create = sql_create.append(getNewLobClause(table, true));


    //+ Table property creation
    sql_create = sql_create.append(this.getTablePropertyDefinitionSQL(table));

    String sql = sql_create.toString();

    //-------------------------------------------------------------------------
    return(sql);
  }

    /**
     * Generates the Create statement for IMC based out of the TABLE bean passed in
     *
     * @param table
     * @param sql
     */
    private void appendCreateTableImcClause(Table table, StringBuffer sql)
    {
        if(table != null && table.getImcBean() != null && table.getShowIMCTab())
        {
            IMCSQLGenerator imcSqlGenerator = new IMCSQLGenerator();
            sql.append(" ");
            sql.append(imcSqlGenerator.getTableImcClause(table.getImcBean()));

            // Per-column IMC clauses are appended only when IMC is enabled for the table.
            if (table.getImcBean().isImcEnabled()) {
                sql.append(" ");
                List<String> colImcClauses = imcSqlGenerator.getTableColumnsImcClause(table, true);
                if (colImcClauses != null) {

                    for(String colImcClause:colImcClauses) {
                        sql.append(colImcClause);
                        sql.append(" ");
                    }
                }
                sql.append(" ");
            }

        }
    }

    /**
   Used to get the SQLGenerator to generate the
   create Table SQLs.
   @return String used to create a Table
   @see TableSQLGenerator#getEditSQLs

  */
 public Vector getCreateSQLs(BaseAdminObject object)
 {
  Vector stmts = new Vector();
  String newLineSuffix = "";
  Table table = (Table)object;
  TableAttributes curr = (TableAttributes)table.getCurrentAttributes();
  TableColumns tableCols = table.getTableColumns();

  // If spatial columns exists separate SQL statements by new line
  if (tableCols.hasSpatialColumns())
  {
   // When spatial columns exist, each statement ends with a newline so that the statements are
   // separated.
   newLineSuffix = "\n";
  }

  //-----------------------------------------------------------------
  // first get the create table statement
  stmts.addElement(getCreateSQL(object)+newLineSuffix);

  //-----------------------------------------------------------------
  // then get the delete/insert statements for the spatial metadata
  // of each of the spatial indices
  if (tableCols.hasSpatialColumns())
  {
   Vector indexes = tableCols.getIndexsOfSpatialColumns();
   for (int i=0; i<indexes.size(); i++)
   {
    int index = ((Integer)indexes.elementAt(i)).intValue();
    TableSpatial spatialBean = tableCols.getUISpatial(index);
    TableSpatialSQLGenerator tssg = (TableSpatialSQLGenerator)spatialBean.getSQLGenerator();

    String spatialDelete = tssg.getSpatialMetadataDeleteSQL(spatialBean, curr.m_schemaName,curr.getName());
    String spatialInsert = tssg.getSpatialMetadataInsertSQL(spatialBean, curr.m_schemaName,curr.getName());

    stmts.addElement(spatialDelete+newLineSuffix);
    stmts.addElement(spatialInsert+newLineSuffix);
   }
  }

  return stmts;
}

  /**
    Used to get the SQLGenerator to generate the
     SQLs in order to edit a table.  The SQL returned
     will be dependant on the current and original
     attributes.
     @return Vector with all SQL statements used to edit
       table.
     @see TableSQLGenerator#getCreateSQL
  */
  public final Vector getEditSQLs(BaseAdminObject object)
  {
    String newLineSuffix = "";
    Table table = (Table)object;
    TableColumns tableCol = table.getTableColumns();
    // If spatial columns exists separate SQL statements by new line
    if (tableCol.hasSpatialColumns())
    {
     newLineSuffix = "\n";
    }
    TableAttributes current = (TableAttributes)table.getCurrentAttributes();
    TableAttributes original = (TableAttributes)table.getOriginalAttributes();
    String combinableEditClause = null;
    StringBuffer sql = new StringBuffer("");

    Vector notRepeatableClauses = null;
    Vector singleAttributeClauses = null;
    Vector partitionClauses = null;
    Vector policyClauses = null;

    // Clear cached lob sqls
    m_lobSqls = null;

    // Bits 0x2, 0x4 and 0x8 of the SQL flag pick the mode. A masked value of 4 returns only the
    // drop-constraint statement; for example, a flag of 5 masks to 4. The default of 255 masks to
    // 0xe, which matches neither mode, so the full edit list is built.
    if((getSQLFlag() & 0xe) == 4)
    {
      notRepeatableClauses = new Vector();

      //+ Drop Constriant Clause
      sql = getDropConstraintClause(table);

      if(sql.length()>0)
      {
        sql = sql.insert(0, getAlterHeader(table));
        notRepeatableClauses.addElement(sql.toString());
      }
      return(notRepeatableClauses);

    }
    else if((getSQLFlag() & 0xe ) == 2)
    {
      if(notRepeatableClauses == null)
          notRepeatableClauses = new Vector();

      notRepeatableClauses.addElement(getAddConstraintSQL(table));
      return(notRepeatableClauses);
    }
    else if(notRepeatableClauses != null)  //Neither DELETE not Add Flag is on
    {
        return(notRepeatableClauses);
    }

    combinableEditClause = getCombinableEditClause(table);
    notRepeatableClauses = getNotRepeatableEditClauses(table);
    singleAttributeClauses = getSingleAttributeEditClauses(table);
    partitionClauses = getPartitionEditClauses(table);
    // if the entity supports ILM, only then the code below will be done
    // else skipped
    if(table != null && table.getShowILMTab() && table.getPolicyData() != null)
    {
     policyClauses = PolicySQLGenerator.getPolicyEditClauses(table.getPolicyData(), 2);
    }
    String disableEnableClause = getDisableEnableClause(table);

    boolean enableClauseAdded = false;

    Vector stmts = new Vector();

     //-------------------------------------------------------------------------
     // first get the rename table statement
     // this has nothing to do with column renames
     String strRename = getRenameClause(table);

     // The table rename comes first. The name changes before the statements that follow, since
     // those use the current name in the header.
     if(!strRename.equals(""))
     {
      stmts.addElement(strRename+newLineSuffix);
     }

    //-------------------------------------------------------------------------
    // then we can do the column renames
    getRenameColumnSQLs(table,stmts);
    //-------------------------------------------------------------------------


    String headerClause = getAlterHeader(table);

    int i;

    //+ Add Edit statements for single clause changes.
    for(i = 0; i < singleAttributeClauses.size(); ++i)
      stmts.addElement((String)singleAttributeClauses.elementAt(i)+newLineSuffix);

    if(notRepeatableClauses.size() > 0)
    {
      //Add Clauses for each  Create Constraint statement
      for(i = 0; i < notRepeatableClauses.size(); ++i)
      {
        // The combinable clause (add/modify column, nested table, LOB, XML) is attached only to
        // the first constraint-modify statement, so it runs once.
        String stmt = headerClause;

        if(i == 0)
          stmt += combinableEditClause;

        String modConStmt = ((String)notRepeatableClauses.
                               elementAt(i));
        stmt += modConStmt;

        // The disable/enable clause is attached at most once, and only to a statement whose modify
        // text has no INITIALLY or RELY. Otherwise it falls through to the standalone statement
        // below.
        if(!disableEnableClause.equals("") && !enableClauseAdded)
        {
          //Add enable clause only if it is not a part of the modify clause
          boolean iniDefIncluded = (modConStmt.indexOf("INITIALLY") >= 0);
          boolean relyIncluded = (modConStmt.indexOf("RELY") >= 0);
          if(!iniDefIncluded && !relyIncluded)
          {
            stmt += disableEnableClause;
            enableClauseAdded = true;
          }
        }
        stmts.addElement(stmt+newLineSuffix);
      }
    }
    //If nothing to add or drop add Disble / Enable clause if present.
    else if(combinableEditClause.length() > 0 ||
            disableEnableClause.length() > 0)
    {
      stmts.addElement(headerClause + combinableEditClause +
                       disableEnableClause+newLineSuffix);
      enableClauseAdded = true;
    }


    //If not applied, apply the disable enbale clause.
    if(!disableEnableClause.equals("") && !enableClauseAdded)
      stmts.addElement(headerClause + disableEnableClause+newLineSuffix);


    //Add Edit statements for partitions.
    for(i = 0; i < partitionClauses.size(); ++i)
    {
      // Null or blank partition clauses are skipped, so no bare ALTER header is ever emitted.
      if (((String) partitionClauses.elementAt(i) != null) && (((String) partitionClauses.elementAt(i)).trim().length() > 0))
          stmts.addElement(headerClause + (String) partitionClauses.elementAt(i)+newLineSuffix);
    }


    //Add Edit statement for adding / deleting policy.

    if(policyClauses != null && !policyClauses.isEmpty())
    {

      for(i = 0; i < policyClauses.size(); ++i)
      {
        if (((String) policyClauses.elementAt(i) != null) && (((String) policyClauses.elementAt(i)).trim().length() > 0))
          stmts.addElement(headerClause + (String) policyClauses.elementAt(i) + newLineSuffix);

      }

    }

    if (table.getShowIMCTab())
    {
        Vector imcClauses = new Vector();
        IMCSQLGenerator imcSqlGenerator = new IMCSQLGenerator();
        imcClauses.add(imcSqlGenerator.getAlterTableImcClause(table));
        if (imcClauses != null && !imcClauses.isEmpty())
        {
            for (i = 0; i < imcClauses.size(); ++i)
            {
                String clause = (String) imcClauses.get(i);
                if (clause != null && !clause.trim().isEmpty())
                {
                    stmts.addElement(headerClause + (String) imcClauses.get(i) + newLineSuffix);
                }
            }
        }
    }

    //-------------------------------------------------------------------------
    // then get the delete/insert statements for the spatial metadata
    // of each of the spatial indices
    TableColumns tableCols = table.getTableColumns();
    if (tableCols.hasSpatialColumns())
    {
     Vector indexes = tableCols.getIndexsOfSpatialColumns();
     for (int j=0; j<indexes.size(); j++)
     {
      int index = ((Integer)indexes.elementAt(j)).intValue();
      TableSpatial spatialBean = tableCols.getUISpatial(index);

      // if there was a attribute change in the bean
      // add it to list of commands
      TableSpatialAttributes origSpatial = (TableSpatialAttributes)spatialBean.getOriginalAttributes();
      TableSpatialAttributes currSpatial = (TableSpatialAttributes)spatialBean.getCurrentAttributes();

      // Spatial metadata is rewritten only for new spatial beans, which have no original
      // attributes, or for beans whose attributes changed.
      if ((origSpatial == null) || ((origSpatial != null) && (origSpatial.equals(currSpatial) == false)))
      {
       TableSpatialSQLGenerator tssg = (TableSpatialSQLGenerator)spatialBean.getSQLGenerator();

       String spatialDelete = tssg.getSpatialMetadataDeleteSQL(spatialBean, current.m_schemaName,current.getName());
       String spatialInsert = tssg.getSpatialMetadataInsertSQL(spatialBean, current.m_schemaName,current.getName());

       stmts.addElement(spatialDelete+newLineSuffix);
       stmts.addElement(spatialInsert+newLineSuffix);
      }
     }
    }

    // check if a rekey is needed
    StringBuffer alterHeader = new StringBuffer();
    alterHeader = alterHeader.append("ALTER TABLE ")
                             .append(BeanUtils.addQuotes(current.m_schemaName)).append(".")
                             .append(BeanUtils.addQuotes(current.getName())).append(" ");
    TableColumnsAttributes curTableColAttrib = current.getTableColumnsAttr();
    TableColumnsAttributes oriTableColAttrib = original.getTableColumnsAttr();

    curTableColAttrib.getSelectedColumn();
    oriTableColAttrib.getSelectedColumn();
    oriTableColAttrib.getSelectedIndex();

    // only for 10.2.0.4 or higher
    if (table.isVersionEqualOrHigher10204())
    {
      String seed = tableCols.getSeed().trim();
      String conseed = tableCols.getConfirmSeed().trim();
      String emptyKey = "";

      TableColumns tableColumns = table.getTableColumns();
      int colCount = tableColumns.getOriginalNumberColumns();
      boolean needRekey = false;
      // Only originally present columns are compared. The loop stops at the first column whose
      // encryption algorithm differs while either side is encrypted.
      for (int k =0; k<colCount; k++)
      {
        boolean oriEncryVal = true;
        boolean curEncryVal = true;
        boolean anyExistingEncryptedCol = false;
        boolean anyCurrentEncryptedCol = false;
        String oriEncryAlgo = "";
        String curEncryAlgo = "";

        OneTableColumnAttributes origColA = oriTableColAttrib.getColumnAt(k);
          OneTableColumnAttributes currColA = curTableColAttrib.getColumnAt(k);

          if (origColA != null)
          {
            // A false value of getAllowEncrypted is treated as meaning the column is encrypted
            // with the given algorithm.
            oriEncryVal = origColA.getAllowEncrypted();

            // If not allowing encryption add encrypted algo
            if (!oriEncryVal)
            {
              // add algo
              if (origColA.getAlgo() != null)
              {
                      oriEncryAlgo = origColA.getAlgo();
                      anyExistingEncryptedCol = true;
              }
            }
          }

        if (currColA != null)
        {
               curEncryVal = currColA.getAllowEncrypted();

               // If not allowing encryption add encrypted algo
               if (!curEncryVal)
               {
                 // add algo
                 if (currColA.getAlgo() != null)
                 {
                         curEncryAlgo = currColA.getAlgo();
                         anyCurrentEncryptedCol = true;
                 }
               }
            }

            // If there is a change in the algorithm for any column
            // then set the rekey flag.
            if (!curEncryAlgo.equals(oriEncryAlgo) &&
                  (anyCurrentEncryptedCol || anyExistingEncryptedCol))
            {
                  needRekey = true;
                  break;
            }
      }
      boolean modMac = false;
      String macStr = new String(" ");
      if ( table.isVersionEqualOrHigher112())
      {
        // MAC changes are considered only on version 11.2 or higher, and only when the option
        // differs from the original.
        if (current.getMacOption() != original.getMacOption())
        {
           modMac = true;
           if (current.getMacOption())
              macStr = " ''SHA-1'' "; // WITH MAC
            else
              macStr = " ''NOMAC'' "; // NO MAC
        }
      }
      try
      {
        if (needRekey)
        {
          // When the table algorithm is unchanged but the column algorithm needed a rekey, a
          // statement is produced only if the MAC option changed.
          if(curTableColAttrib!= null && !curTableColAttrib.getEncryptionAlgo().equals(oriTableColAttrib.getEncryptionAlgo()))
          {
            // if key management is selected and a confirmed seed was given
            if (tableColumns.getKeySelect().equals("1") && seed.equals(conseed)
                && !seed.equals(emptyKey) && !conseed.equals(emptyKey))
            {
                if (modMac)
                   stmts.addElement(alterHeader + "  REKEY USING ''" + curTableColAttrib.getEncryptionAlgo() +
                      "'' " + macStr + " identified by "+BeanUtils.addQuotes(seed));
                else
                   stmts.addElement(alterHeader + "  REKEY USING ''" + curTableColAttrib.getEncryptionAlgo() +
                      "''  identified by "+BeanUtils.addQuotes(seed));
            }
            else
            {
                 if (modMac)
                   stmts.addElement(alterHeader + "  REKEY USING ''" + curTableColAttrib.getEncryptionAlgo() +
                      "''" + macStr);
                 else
                   stmts.addElement(alterHeader + "  REKEY USING ''" + curTableColAttrib.getEncryptionAlgo() +
                      "''");
            }
          }
          else
          {
            // Check if MAC option has been modified
            if (modMac)
            {
              stmts.addElement(alterHeader + "  REKEY USING ''" + curTableColAttrib.getEncryptionAlgo() +
                    "''" + macStr);
            }

          }
        }
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }
    }
    return stmts;
  }

  /**
    Used to get the SQLGenerator to generate the
    SQLs in order to drop a table.
    @return Vector with all SQL statements used to drop
      the table.
    @see TableSQLGenerator#getCreateSQL
  */

  public final Vector getDropSQLs(DBObject object)
  {
    Vector sqls = new Vector(1);
    sqls.addElement(getDropSQL(object));
    return(sqls);
  }


    /**
    Gets the clause use to drop one or more constraints.
    Builds this clause by examing the TableConstraintsAttributes
    entries under Table of Contents node.
    @param table Table in the process of being editted.
    @return StringBuffer containing the drop clause.
  */

  public final StringBuffer getDropConstraintClause(Table table)
  {
    StringBuffer sql = new StringBuffer("");

    if(getConSQLGen(table) != null)
        sql=sql.append( getConSQLGen(table).
                 getDropConstraintSQL(table.m_constraints));
    return(sql);
  }

  //Add constraints help function

  public final String getAddConstraintSQL(Table table)
  {
    StringBuffer sql = new StringBuffer("");

    if(getConSQLGen(table) != null)
        sql=sql.append( getConSQLGen(table).
                 getAddConstraintSQL(table.m_constraints));

    if(sql.length()>0)
    {
        // The result is an ALTER header, then ADD (, then the constraints and a closing
        // parenthesis. It is an empty string when there are no constraints.
        sql = sql.insert(0, " ADD (").insert(0, getAlterHeader(table)).append(")");
    }
    return(sql.toString());
  }

    /**
    @return The constraints SQL generator, or null if unable to find one.
    @param tbl Table for which a oracle.sysman.emo.adm.schema.table.TableConstraintsSQLGenerator
      is desired
    */

  public final TableConstraintsSQLGenerator getConSQLGen(Table tbl)
  {
    TableConstraintsSQLGenerator sqlGen = null;

    if(tbl != null && tbl.m_constraints != null)
    {
        sqlGen =  (TableConstraintsSQLGenerator)
                    tbl.m_constraints.getSQLGenerator();
        // The generator is fetched from the constraints object and stamped with this generator's
        // flag on every call, so that it follows the current mode.
        sqlGen.setSQLFlag(getSQLFlag());
    }
    return(sqlGen);
  }


  public final int getSQLFlag()
  {
    return(m_sqlFlag);
  }

  // Set the sql flag that selects which edit sql is generated
  public final void setSQLFlag(int sqlFlag)
  {
    m_sqlFlag = sqlFlag;
  }
  //---------------------------------------------------------------------------
  // non-members - private

  /** Get SQL that drops the table in the oracle database.
  @return String containing the drop SQL.
  @see TableSQLGenerator#getCreateSQL
  */
  private final String getDropSQL(DBObject object)
  {
    String sql = "DROP TABLE \"%s\".\"%s\" CASCADE CONSTRAINTS";

    Table table   = (Table)object;
    TableAttributes curr = (TableAttributes)table.getCurrentAttributes();

    String[] bindings = new String[2];
    bindings[0] = curr.m_schemaName;
    bindings[1] = curr.getName();

    return(doSubs(sql, bindings));
  }

  private final String getAlterHeader(Table table)
  {
    TableAttributes current = (TableAttributes)table.getCurrentAttributes();
    StringBuffer alterHeader = new StringBuffer();
    alterHeader = alterHeader.append("ALTER TABLE ")
                         .append(BeanUtils.addQuotes(current.m_schemaName)).append(".")
                         .append(BeanUtils.addQuotes(current.getName())).append(" ");
    return(alterHeader.toString());
  }
  /**
     Builds the ON COMMIT clause used for temporary tables,
     either preserve rows or delete rows.  Returns an empty
     string for tables that are not temporary.
     @return String containing the fragment used.
  */
  private final String getTempTableClause(Table table)
  {
    StringBuffer sql = new StringBuffer("");

    int tempType = table.getTempType();

    if(table.isTemporary())
    {
      sql = sql.append(" ON COMMIT ");
      // Temp type 2 gives DELETE ROWS and 1 gives PRESERVE ROWS. Any other value leaves "ON COMMIT
      // ROWS".
      if(tempType == 2)
        sql = sql.append(" DELETE ");
      else if(tempType == 1)
        sql = sql.append("PRESERVE ");
      sql = sql.append("ROWS ");
    }

    return(sql.toString());
  }

  /**
     Builds the SQL used for table properties such as
     partitioning, parallel, cache, monitoring and row movement options.
     @param table Table for which the properties are desired.
     @return String containing the properties SQL.
  */
  protected final String getTablePropertyDefinitionSQL(Table table)
  {

        StringBuffer clause = new StringBuffer();

        TableAttributes current = (TableAttributes)table.getCurrentAttributes();

        clause = clause.append(this.getTablePartitioningClauses(table));

        if(current.getParallel())
        {
            // A degree of -1 means no explicit degree, so plain PARALLEL is used, the same as the
            // default degree.
            if(current.getDefaultDegree())
                clause = clause.append(" PARALLEL ");

            else if(current.getDegree() != -1)
                clause = clause.append(" PARALLEL "+ current.getDegree() + " ");
            else // Default.
                clause = clause.append(" PARALLEL ");
        }


        // CACHE is skipped for organization 1, which is emitted as ORGANIZATION INDEX.
        if (current.getCache() && table.getOrganization() != 1)
          clause = clause.append(" CACHE ");

        if(table.isVersionEqualOrHigher81() && current.getMonitoring())
            clause = clause.append(" MONITORING ");


        // 1 for Enable row movement, 2 for Disable row movement
        if (current.getRowMovement() == 1)
          clause = clause.append(" ENABLE ").append("ROW MOVEMENT ");
       else if (current.getRowMovement() == 2 && ((DBConnectionWrapper) table.getEMConnection()).isATPD())  // do nothing if database version is not atpd
          clause = clause.append(" DISABLE ").append("ROW MOVEMENT ");

        // Defined-using 1 appends the column SQL here, after the properties. Defined-using 0 puts
        // the columns in the relational parentheses instead, and 3 uses the XMLType path.
        if(table.m_columns != null && table.m_columns.getDefinedUsing() == 1)
            clause = clause.append(table.m_columns.getCreateSQL());

        if(table.m_columns != null && table.m_columns.getDefinedUsing() == 3)
        {
            setXmlTypeTableProperties(table, clause);
        }

        if(table.m_columns != null && table.m_columns.getDefinedUsing() == 0)
            clause.append(table.m_columns.getXmlTypeColumnAttribSQL(true));

        return(clause.toString());

  }


  /**
    Returns a SQL statement that dictates the table's fields and primary key.
    @return String with table's fields and primary key.
  */
  protected final String getRelationalPropertyDefinitionSQL(Table table)
  {
    StringBuffer clause = new StringBuffer("");

    String retStr = new String(" ");
    // A column list in parentheses is produced only for defined-using 0. Otherwise the result is a
    // single space.
    if(table.m_columns != null && table.m_columns.getDefinedUsing() == 0)
    {
      ((TableColumnsSQLGenerator)table.m_columns.getSQLGenerator()).setSQLFlag(getSQLFlag());
      clause = clause.append("(")
                     .append(table.m_columns.getCreateSQL())
                     .append(getTableConstraintDefinitionSQL(table))
                     .append(")");
      retStr = clause.toString();
    }

    return(retStr);


  }

  protected final String getTableConstraintDefinitionSQL(Table table)
  {
    String constraintsSQL = "";

    if(getConSQLGen(table) != null)
        constraintsSQL = getConSQLGen(table).getCreateSQL(table.m_constraints);
    return(constraintsSQL);
  }

  protected final String getPhysicalPropertyDefinitionSQL(Table table)
  {
    StringBuffer sql = new StringBuffer("");


    if(table.getOrganization() == 1)
    {
      sql = sql.append(" ORGANIZATION INDEX ");

                if (table.m_seg != null)
                        sql = sql.append(table.m_seg.getCreateSQL());

                if (table.m_iot != null)
                        sql = sql.append(table.m_iot.getCreateSQL());
    }
    else if (table.m_columns.getDefinedUsing() != 3)
    {
      manageStorageQuery(table, sql);
      appendCreateTableImcClause(table, sql);
    }

    return(sql.toString());
  }
//------------------------------------------------------------------

// Query used to construct the alter table statements.

  protected final Vector getNotRepeatableEditClauses(Table table)
  {
    Vector clauses = null;

    if(getConSQLGen(table) != null)
      clauses = getConSQLGen(table).getModifyConstraintSQL(table.m_constraints);

    if(clauses == null)
      clauses = new Vector();
    return(clauses);
  }


  protected final Vector getPartitionEditClauses(Table table)
  {
    ArrayList clauses = null;

    if (table.m_partitions != null && table.hidePartitions() == false)
      clauses = table.m_partitions.getEditPartitionSQL();

    if (clauses == null)
      return(new Vector());

    return(new Vector(clauses));
  }

  protected final String getTablePartitioningClauses(Table table)
  {
    String partitionSQL = "";

    if (table.m_partitions != null && table.hidePartitions() == false)
      partitionSQL = table.m_partitions.getCreateSQL();

    return(partitionSQL);
  }

  protected final String getDisableEnableClause(Table table)
  {
    String clause = "";

    if(getConSQLGen(table) != null)
        clause = getConSQLGen(table).getDisableEnableTableConstraintsSQL(
                                     table.m_constraints);

    return(clause);
  }

  protected final String getCombinableEditClause(Table table)
  {

    StringBuffer sql = new StringBuffer();

    sql = sql.append(getAddColumnOrConstraintSQL(table))
             .append(getModifyColumnSQL(table))
             .append(table.m_columns.getCreateNestedTableColumnSQL(false))
             .append(getNewLobClause(table, false ));

    // Xmltype related statements for addcolumn/modifycolumn.
    String xmlColsAttrSQL =
        TableColumnsSQLGenerator.getXmlTypeColumnAttribSQL(table.getTableColumns(), false, true);
    if(!isNullOrEmpty(xmlColsAttrSQL))
    {
      // Append xml column statements with a space.
      sql.append(" ");
      sql.append(xmlColsAttrSQL);
    }
    return(sql.toString());

  }

 public static boolean isNullOrEmpty(String text)
 {
  // Only null and "" count as empty. Whitespace does not.
  return text == null || text.equalsIgnoreCase("");
 }

  protected final Vector getSingleAttributeEditClauses(Table table)
  {
    Vector clauses = new Vector();
    StringBuffer sql = new StringBuffer("");


    // GENERATE THE DROP COLUMN STATEMENT

    addSQLClauseToVector(table, clauses, getDropColumnClause(table));


    // GENERATE THE DROP CONSTRAINT STATEMENT

    addSQLClauseToVector(table, clauses, getDropConstraintClause(table));

    // Separate modify for MOVE clause so that move happend at end,
     // It seems that once move happened after that, no other alter on table is possibe.
     StringBuffer sqlMove = null;
     StringBuffer sqlStorage = getModifySegmentClause(table);
     if (sqlStorage != null && sqlStorage.length() > 0)
     {
         int iMove;
         if ((iMove = sqlStorage.indexOf(" MOVE ")) >= 0)
         {
        sqlMove = new StringBuffer(sqlStorage.substring(iMove));
        sqlStorage = new StringBuffer(sqlStorage.substring(0, iMove));
     }

    addSQLClauseToVector(table, clauses, sqlStorage);
     }
    
    sql  = sql.append(getTablePropertyEditSQL(table))
              .append(getParallelEditClause(table))
              .append(getRowMovementEditClause(table));

    addSQLClauseToVector(table, clauses, sql);


    Vector iotEditClauses = getIOTEditClauses(table);

    for(int i = 0; i < iotEditClauses.size(); i++)
    {
      String clause = (String)iotEditClauses.elementAt(i);
      sql = new StringBuffer(clause);
      addSQLClauseToVector(table, clauses, sql);
    }

    addSQLClauseToVector(table, clauses, getLobEditSQL(table));

    if (sqlMove != null)
      addSQLClauseToVector(table, clauses, sqlMove);

    return(clauses);
    }

    private void getRenameColumnSQLs(Table table, Vector sqls)
    {
   String newLineSuffix = "";
   TableColumns cols = table.getTableColumns();
   StringBuffer sql = null;

   // If spatial columns exists separate SQL statements by new line
   if (cols.hasSpatialColumns())
   {
    newLineSuffix = "\n";
   }

         // Column rename is issued only for version 9.2 or higher.
         if (table.isVersionEqualOrHigher92() && cols != null)
        {
          OneTableColumnAttributes currCol = null;
          OneTableColumnAttributes origCol = null;

          for (int i = 0; i < cols.getNumberColumns(); i++)
          {
        origCol = null;
        currCol = cols.getColumnAt(i);
        // Only existing columns are compared with their original, matched by ordinal, so renames
        // of columns that exist in the database are emitted and new columns are skipped.
        if (!currCol.getNew())
        {
           origCol = cols.getOrigColumn(currCol.getOrdinal());
        }
        if (origCol != null)
           {
          if (!currCol.getColumnName().equals(origCol.getColumnName()))
          {
             sql = new StringBuffer(getAlterHeader(table));
             sql = sql.append(" RENAME COLUMN ")
                      .append(BeanUtils.addQuotes(origCol.getColumnName()))
                 .append(" TO ")
                 .append(BeanUtils.addQuotes(currCol.getColumnName()));

             sqls.addElement(sql.toString()+newLineSuffix);
           }
        }
          }
        }
    }



    private final void addSQLClauseToVector(Table table, Vector clauses, StringBuffer sql)
    {
        // Empty clauses are dropped. Non-empty ones get the ALTER TABLE header prepended, which
        // changes the passed buffer in place.
        if(sql.length() > 0)
        {
            sql = sql.insert(0, getAlterHeader(table));
            clauses.addElement(sql.toString());
        }
    }

    protected final Vector getIOTEditClauses(Table table)
    {
        Vector iotSQL = new Vector();

        if(table.getOrganization() == 1)
        {
          if(table.m_iot != null)
            iotSQL =  table.m_iot.getEditSQLs();
        }
        return(iotSQL);
    }

    protected final String getTablePropertyEditSQL(Table table)
    {
      String clause = "";
      TableAttributes current = (TableAttributes)table.getCurrentAttributes();
      TableAttributes original = (TableAttributes)table.getOriginalAttributes();

      if (current.getCache() != original.getCache() && table.getOrganization() != 1)
      {
        if(current.getCache())
          clause = clause + " CACHE ";
        else
          clause = clause + " NOCACHE ";
      }

      if(table.isVersionEqualOrHigher81() &&  current.getMonitoring() != original.getMonitoring())
      {
        if(current.getMonitoring())
            clause = clause + " MONITORING ";
        else
            clause = clause + " NOMONITORING ";
      }

      return(clause);
}

    private final String getRowMovementEditClause(Table table)
    {
        StringBuffer clause = new StringBuffer("");
        TableAttributes current = (TableAttributes)table.getCurrentAttributes();
        TableAttributes original = (TableAttributes)table.getOriginalAttributes();

        if(current.getRowMovement() != original.getRowMovement() )
        {  // 1 for Enable row movement, 2 for Disable row movement
           if (current.getRowMovement() == 1)
             clause = clause.append(" ENABLE ").append("ROW MOVEMENT ");
           else if (current.getRowMovement() == 2)
                    clause = clause.append(" DISABLE ").append("ROW MOVEMENT ");
        }
        return(clause.toString());
    }

    protected final String getParallelEditClause(Table table)
    {
        String clause = "";
        TableAttributes current = (TableAttributes)table.getCurrentAttributes();
        TableAttributes original = (TableAttributes)table.getOriginalAttributes();

        // When the parallel flag is unchanged, a statement is emitted only if the default-degree
        // choice or the explicit degree changed.
        if(current.getParallel() != original.getParallel())
        {
            if(current.getParallel())
            {
                if(current.getDefaultDegree())
                    clause = clause + " PARALLEL ";

                else if(current.getDegree() != -1)
                    clause = clause + " PARALLEL "+ current.getDegree() + " ";
                else
                   clause = clause + " PARALLEL ";
            }
            else
              clause = clause + " NOPARALLEL ";
        }
        else
        {
            if(current.getParallel())
            {
                if(current.getDefaultDegree() !=
                   original.getDefaultDegree())
                {
                    if(current.getDefaultDegree())
                        clause = clause + " PARALLEL ";

                    else if(current.getDegree() != -1)
                        clause = clause + " PARALLEL "+ current.getDegree() + " ";
                    else
                        clause = clause + " PARALLEL ";
                }
                else  if(!current.getDefaultDegree()
                         && current.getDegree() != original.getDegree())
                {
                        if(current.getDegree() != -1)
                            clause = clause + " PARALLEL "+ current.getDegree() + " ";
                        else
                            clause = clause + " PARALLEL ";
                }
            }
        }
        return(clause);
    }

    protected final StringBuffer getModifySegmentClause(Table table)
    {
        StringBuffer sql = new StringBuffer("");

        if(table.m_seg != null && !table.isTemporary() )
        {

          // Partitioned tables change their storage through MODIFY DEFAULT ATTRIBUTES, and only
          // when there is edit SQL. Temporary tables get no storage edits.
          if(table.isPartitioned())
          {
            String storageSql = table.m_seg.getEditSQL();
            if(storageSql != null && storageSql.length() > 0)
            {
                sql = sql.append(" MODIFY DEFAULT ATTRIBUTES ");
                sql = sql.append(storageSql);
            }
          }
          else
            sql = sql.append(table.m_seg.getEditSQL());
        }
        return(sql);
    }
  protected final String getRenameClause(Table table)
  {
    TableAttributes current = (TableAttributes)table.getCurrentAttributes();
    TableAttributes original = (TableAttributes)table.getOriginalAttributes();

    StringBuffer sql =  new StringBuffer();

    if(!current.name.equals(original.name))
    {
      sql = sql.append("ALTER TABLE ")
               .append(BeanUtils.addQuotes(current.m_schemaName)).append(".")
               .append(BeanUtils.addQuotes(original.getName())).append(" ")
               .append(" RENAME TO ").append(BeanUtils.addQuotes(current.getName()))
               .append(" ");
    }

    return(sql.toString());
  }


  protected final String getAddColumnOrConstraintSQL(Table table)
  {
    StringBuffer  sql = new StringBuffer("");
    if(table.m_columns != null)
    {
        ((TableColumnsSQLGenerator)table.m_columns.getSQLGenerator()).setSQLFlag(getSQLFlag());

        String addColumnSQL = table.m_columns.getAddColumnSQL();
        String addConstraintSQL = "";
        if(getConSQLGen(table) != null)
        addConstraintSQL = getConSQLGen(table).getAddConstraintSQL(table.m_constraints);

        // Columns and constraints share one ADD (...) list, separated by a comma, when both exist.
        if(addColumnSQL != null && !addColumnSQL.equals(""))
        {
            sql = sql.append(" ADD (").append(addColumnSQL);

            if(addConstraintSQL != null && !addConstraintSQL.equals(""))
            {
                sql = sql.append(", ").append(addConstraintSQL);

            }
            sql=sql.append(") ");
        }
        else if(addConstraintSQL != null && !addConstraintSQL.equals(""))
            sql=sql.append(" ADD (").append(addConstraintSQL).append(") ");
    }

    return(sql.toString());
    }


    protected final String getModifyColumnSQL(Table table)
    {
        if(table.m_columns != null)
        {
            ((TableColumnsSQLGenerator)table.m_columns.getSQLGenerator()).setSQLFlag(getSQLFlag());
            return(table.m_columns.getModifyColumnSQL());
        }
        return("");
    }



    protected final StringBuffer getDropColumnClause(Table table)
    {
        StringBuffer sql = new StringBuffer("");

        if(table.m_columns != null)
            sql = sql.append(table.m_columns.getDropColumnSQL());

        return(sql);
    }

    /**
     Builds the SQL for the table's LOB columns.
     @return Array holding the SQL for new LOBs at index 0
     and the SQL to modify existing LOBs at index 1.
  */

    private final String[] getLobClause(Table table, boolean isCreating)
    {
    OneTableColumnAttributes colCurr = null;
    StringBuffer sqlCreate = new StringBuffer("");
    StringBuffer sqlModify = new StringBuffer("");
    TableLob lob = null;

    if(table.m_columns != null)
    {
            TableColumnsAttributes colsAttrs =
                (TableColumnsAttributes)table.m_columns.getCurrentAttributes();
            for (int i = 0; i < colsAttrs.getColumnCount(); i++)
            {
                colCurr = colsAttrs.getColumnAt(i);
                // Only columns of type 1 that have LOB attributes and a non-empty name produce LOB
                // SQL.
                if (    colCurr.getColumnType() == 1 &&
                    colCurr.getLobAttrs() != null )
                {
                    if(colCurr.getColumnName().length() > 0)
                {
                        lob = table.m_columns.getLob(i);
                        // When creating, every LOB counts as new. When editing, only LOBs not
                        // marked new go into the modify SQL, at index 1; new ones go into the
                        // create SQL, at index 0.
                        if(!isCreating && !lob.getNew())
                        sqlModify = sqlModify.append(lob.getEditSQL());
                    else
                        sqlCreate = sqlCreate.append(lob.getCreateSQL());
                }
            }
        }
        }

        String[] sqls = { sqlCreate.toString(), sqlModify.toString() };
        return sqls;
    }

  /**
     Returns the SQL necessary to create LOBs.
     @param Table that contains the creating LOB columns
     @return String containing the LOB's SQL.
  */

    protected final String getNewLobClause(Table table, boolean isCreating)
    {
      // The LOB clauses are computed once per create or edit call and cached. Both getCreateSQL
      // and getEditSQLs reset m_lobSqls to null first. Without that reset, a second call on this
      // generator would reuse the previous table's LOB SQL.
      if (m_lobSqls == null)
        m_lobSqls = getLobClause(table, isCreating);

      return m_lobSqls[0];
    }


  /**
     Returns the SQL necessary to edit modify LOBs
     @return StringBuffer with the necessary SQL used to modify Lobs
     for the table in question.
  */

  protected final StringBuffer getLobEditSQL(Table table)
  {
    // This shares the cache with getNewLobClause. In an edit, getCombinableEditClause fills the
    // cache with isCreating false, so index 1 here holds the modify SQL from that same pass.
    if (m_lobSqls == null)
      m_lobSqls = getLobClause(table, false);

    return new StringBuffer(m_lobSqls[1]);
  }
  
    private void manageStorageQuery(Table table, StringBuffer sql)
    {
      if (table.m_seg != null && !table.isTemporary())
      {
      sql = sql.append(table.m_seg.getCreateSQL());
      }
    }
    
    private void setXmlTypeTableProperties(Table table, StringBuffer clause)
    {
      clause = clause.append(table.m_columns.getCreateSQL());
      manageStorageQuery(table, clause);
      // The XMLType path adds column SQL, then storage, then the IMC clause, in that order.
      appendCreateTableImcClause(table, clause);          
    }
    }
