package oracle.sysman.emo.adm.schema.table;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

import org.apache.log4j.Category;

public class TableConstraintDataSource extends AbstractTwoDDataSource {
    /**
     * The backing collection; every row index and m_selectedIndex refers to a position in it.
     */
    private TableConstraints         m_constraints                = null;
    /**
     * Built on first call to getConstraintsTableUI and reused; paging and selection read its first
     * visible row.
     */
    private TableConstraintUIDataSource  m_constraintUIDS         = null;
    private int                      m_selectedIndex              = 0;  //index in back-end object collection
    /**
     * Picks the ADD or EDIT title in getConstraintHeader; only set from outside.
     */
    private boolean                  m_addMode                   = true;
    /**
     * Stored and returned only; nothing here reads it for logic.
     */
    private boolean                  m_fromIOT                    = false;

    /**
     * Appended to the LOV launch URL to close the launchLov call, adding the constraint page name
     * and a 700 by 500 window size.
     */
    public static final String  CONSTRAINT_PG_LOV_END = "&pageName=/database/schema/table/constraintPage',700,500)";
    /**
     * Prefix of generated names; a complete generated name is this prefix, the row index and ">",
     * so row 2 gives "<System Assigned 2>".
     */
    public static final String DEFAULT_NAME = "<System Assigned ";
    public static final short   CON_NAME                = 0;
    public static final short   CON_TYPE                = 1;
    public static final short   CON_COLUMNS             = 2;
    public static final short   CON_DISABLED            = 3;
    public static final short   CON_DEFERRED            = 4;
    public static final short   CON_INIT_DEFERRED       = 5;
    public static final short   CON_VALIDATE            = 6;
    public static final short   CON_RELY                = 7;
    public static final short   CON_CK_CONDITION        = 8;
    public static final short   CON_REF_SCHEMA          = 9;
    public static final short   CON_REF_TABLE           = 10;
    public static final short   CON_REF_COLUMNS         = 11;
    public static final short   CON_CASCADE             = 12;


    /**
     * Column headers indexed by the CON_* constants, filled in the constructor.
     */
    public        String[]  m_columnNames = null;
    /**
     * Its length (13) fixes getColumnCount; each entry is returned as-is by getColumnType.
     */
    public static final int[] columnTypes = new int[]
                                            {0,
                                               0,
                                               0,
                                               0,
                                               0,
                                               0,
                                               0,
                                               0,
                                               0,
                                               0,
                                               0,
                                               0,
                                               0
                                            };


   /**
    * Per-column sort state returned by getColumnSortingStatus: 0 after disableColumnSorting, 1 by
    * default, and sort sets 2 or 3 on the sorted column.
    */
   private int[]  sortingStatus =   new int[] {1,
                                               1,
                                               1,
                                               1,
                                               1,
                                               1,
                                               1,
                                               1,
                                               1,
                                               1,
                                               1,
                                               1,
                                               1
                                               };

   /**
    * Choices offered by getConstraintTypes; validate and the comparators test these same literals.
    */
   private static final String[] constraintTypes = {"PRIMARY", "UNIQUE", "CHECK", "FOREIGN"};
   private Table m_tbl  = null;
   private Category cat = Category.getInstance("oracle.sysman.emo.adm.schema.table");

   /** Creates a new instance of TableConstraintDataSource */
    public TableConstraintDataSource(TableConstraints constraints) {
        m_constraints = constraints;
        m_tbl = (Table) m_constraints.getParentAdminObject();
        m_columnNames = new String[columnTypes.length];
        // Most headers come from NLS messages on the parent table; only RELY is a fixed literal.
        m_columnNames[CON_NAME] = m_tbl.getDbNLSMsg("NAME");
        m_columnNames[CON_TYPE] =  m_tbl.getDbNLSMsg("TYPE");
        m_columnNames[CON_COLUMNS] = m_tbl.getNLSMsg("TABLE_COLUMNS");
        m_columnNames[CON_DISABLED] =  m_tbl.getDbNLSMsg("DISABLED");
        m_columnNames[CON_DEFERRED] = m_tbl.getNLSMsg("DEFERRABLE");
        m_columnNames[CON_INIT_DEFERRED] = m_tbl.getNLSMsg("INITIALLY_DEFERRED");
        m_columnNames[CON_VALIDATE] = m_tbl.getNLSMsg("VALIDATE");
        m_columnNames[CON_RELY] = "RELY"; //<! not I18N
        m_columnNames[CON_CK_CONDITION] = m_tbl.getNLSMsg("CHECK_CONDITION");
        m_columnNames[CON_REF_SCHEMA] = m_tbl.getNLSMsg("REFERENCED_SCHEMA");
        m_columnNames[CON_REF_TABLE] = m_tbl.getNLSMsg("REF_TABLE");
        m_columnNames[CON_REF_COLUMNS] = m_tbl.getNLSMsg("REF_TABLE_COLUMNS");
        m_columnNames[CON_CASCADE] = m_tbl.getNLSMsg("CASCADE_ON_DELETE");
    }

    /**
     * The page destination comes from the constraint collection; both LOV URL builders below start
     * from it.
     */
    public String getDestination() {
        return m_constraints.getDestination();
    }

    /**
     * @return the javascript launchLov call used to select the referenced schema and table.
     */
    public String getSchemaTableDestination() {
        StringBuffer dest = new StringBuffer();
        // Produces
        // javascript:launchLov('<dest>?event=selectReferencedSchemaAndTable&pageName=...',700,500)
        // by chaining in CONSTRAINT_PG_LOV_END.
        dest = dest.append("javascript:launchLov('").append(
            getDestination()).append("?event=selectReferencedSchemaAndTable").append(CONSTRAINT_PG_LOV_END);
        return dest.toString();
    }

    /**
     * Creates the UI data source once and hands back the same instance later, so paging state
     * survives between calls.
     */
    public TableConstraintUIDataSource getConstraintsTableUI() {
        if (m_constraintUIDS == null) {
            m_constraintUIDS = new TableConstraintUIDataSource(this);
        }
        return m_constraintUIDS;
    }

    public OneTableConstraintAttributes getConstraintAt(int index) {
        return m_constraints.getConstraintAt(index);
    }

    /**
     * Checks the selected constraint and adds a message per failed rule to errors, keyed by form
     * field. A constraint may be initially deferred only if it is deferrable, and may not be both
     * RELY and disabled. A CHECK constraint needs a non-empty condition. Every other type needs at
     * least one column, and a FOREIGN key also needs a schema, a table and referenced columns
     * whose count equals the column count. Earlier entries under the same key are overwritten.
     */
    public void validate(Hashtable errors) {
      if (getConstraintInitiallyDeferred() && !getConstraintDeferrable()) {
         errors.put("constraintInitiallyDeferred", m_tbl.getNLSMsg("CON_INIT_ATTR_ERR"));
      }
      if (getConstraintRELY() && getConstraintDisable()) {
         errors.put("constraintRELY", m_tbl.getNLSMsg("CON_RELY_ATTR_ERR"));
      }


      if (getConstraintType().equals("CHECK")) {
          if ((getConstraintCheckCondition() == null) || getConstraintCheckCondition().equals("")) {
             errors.put("constraintCheckCondition",m_tbl.getNLSMsg("CON_CHECK_ERR"));
          }
      }
      else {
          if ((getConstraintTableColumns() == null) ||
              getConstraintTableColumns().isEmpty()) {
            errors.put("tableColumns", m_tbl.getNLSMsg("CON_COL_ERR"));
          }
          if (getConstraintType().equals("FOREIGN")) {
              if ((getConstraintReferencedSchema() == null) ||
                  getConstraintReferencedSchema().trim().equals("")) {
                 errors.put("constraintReferencedSchema", m_tbl.getNLSMsg("CON_REF_SCHM_ERR"));
              }
              if ((getConstraintReferencedTable() == null) ||
                  getConstraintReferencedTable().trim().equals("")) {
                  errors.put("constraintReferencedTable",m_tbl.getNLSMsg("CON_REF_TBL_ERR"));
              }
              if ((getConstraintReferencedColumns() == null) ||
                  getConstraintReferencedColumns().isEmpty()) {
                  errors.put("referencedTableColumns",m_tbl.getNLSMsg("CON_REF_COL_ERR"));
              } else {
                  // Both referenced-column errors use the key "referencedTableColumns", but only
                  // one of them can be reached on a single call.
                  if ((getConstraintTableColumns() != null) &&
                      (getConstraintReferencedColumns().size() != getConstraintTableColumns().size())) {
                      errors.put("referencedTableColumns",m_tbl.getNLSMsg("CON_COL_CNT_ERR")) ;
                  }
              }
          }
      }
    }

  public boolean isAddMode() {
     return m_addMode;
  }

  public void setAddMode(boolean addMode) {
     m_addMode = addMode;
  }

  public boolean isFromIOT() {
       return m_fromIOT;
  }

  public void setFromIOT(boolean bFromIOT) {
     m_fromIOT = bFromIOT;
  }

  /**
   * Passes the selected constraint's type as the single message argument to the add or edit title,
   * depending on m_addMode.
   */
  public String getConstraintHeader() {
      String header="";
      Object[] type = new Object[1];
      type[0] = getConstraintAt(getSelectedIndex()).getConstraintType();
      if (isAddMode()) {
         header = ((Table)m_constraints.getParentAdminObject()).getNLSMsg("ADD_CONSTRAINT_TITLE", type);
      }
      else { // Edit Mode
         header = ((Table)m_constraints.getParentAdminObject()).getNLSMsg("EDIT_CONSTRAINT_TITLE", type);
      }
      return header;
  }

  /**
   * Any non-null type other than PRIMARY, UNIQUE or FOREIGN falls to the CHECK description; a null
   * type yields "".
   */
  public String getConstraintDescription() {
      String desc="";
      String type = getConstraintAt(getSelectedIndex()).getConstraintType();
      if (type != null) {
          if (type.equals("PRIMARY")) {
             desc = ((Table)m_constraints.getParentAdminObject()).getNLSMsg("PRIMARY_DESC");
          }
          else if (type.equals("UNIQUE")) {
              desc = ((Table)m_constraints.getParentAdminObject()).getNLSMsg("UNIQUE_DESC");
          }
          else if (type.equals("FOREIGN")) {
              desc = ((Table)m_constraints.getParentAdminObject()).getNLSMsg("FOREIGN_DESC");
          }
          else {
              desc = ((Table)m_constraints.getParentAdminObject()).getNLSMsg("CHECK_DESC");
          }
      }
      return desc;
  }

    /**
     * Returns the parent table's columns that are not yet in the selected constraint, in table
     * order and prepared for display. For example, table columns [A, B, C] with B selected give
     * [A, C].
     */
    public Vector getAvailableColumns() {

    Table table = (Table)m_constraints.getParentAdminObject();
    Vector tblCols = table.getTableColumns().getColumnNames();
    Vector selectedCols = getConstraintTableColumns();
    Vector availCols = new Vector();
    String tblColName;
    int    colMarker;

     for (int i=0; i<tblCols.size(); i++) {
         tblColName = (String)tblCols.elementAt(i);
         // colMarker ends equal to selectedCols.size() only when no selected name matched, which
         // is the test for adding the column.
         colMarker=0;
           // An empty table column name skips the search, so it is added only when nothing is
           // selected (0 == 0).
           if(tblColName.length() > 0)
             while(colMarker<selectedCols.size() && !tblColName.equals((String)selectedCols.elementAt(colMarker)))
               colMarker++;
         if(colMarker==selectedCols.size())
           availCols.addElement(BeanUtils.prepForDisplay(tblColName));
     }
     cat.debug("TableConstraintDataSource.getAvailableColumns: avaiCols is "
               +(availCols==null?"NULL":(Object)(availCols.size()))
              );
     return availCols;
  }

    /**
     * Lists the columns of the referenced table from sys.dba_tab_columns, leaving out those
     * already chosen as referenced columns. A missing connection returns an empty vector. A
     * SQLException is logged at debug level and whatever was collected so far is returned.
     */
    public Vector getAvailableReferencedColumns() {
        Vector columns = new Vector();
        ResultSet result = null;
        PreparedStatement stmt = null;

        try {
            Table table = (Table)m_constraints.getParentAdminObject();
            // Schema and table are prepared for SQL because they are bound as the exact owner and
            // table_name values.
            String schemaName = BeanUtils.prepForSQL(getConstraintReferencedSchema());
            String tableName = BeanUtils.prepForSQL(getConstraintReferencedTable());
            int j=0;   //temp var

            EMConnection conn = table.getEMConnection();
            if (conn == null){
                return columns;
            }

            stmt =
                conn.prepareStatement("SELECT column_name FROM sys.dba_tab_columns WHERE owner = ? AND table_name = ?");
            // A blank referenced schema falls back to the connecting user as owner.
            if ((schemaName == null) || (schemaName.trim().length() == 0)) {
                schemaName = conn.getUserName();
            }
            stmt.setString(1, schemaName);
            stmt.setString(2, tableName);
            result = stmt.executeQuery();

            while (result.next()) {
                String colName = BeanUtils.prepForDisplay(result.getString(1));
                // Re-read for each row; getConstraintReferencedColumns rewrites its elements to
                // display form before they are compared.
                Vector selRefColNames = getConstraintReferencedColumns();
                  j=0;
                for(j=0 ; j<selRefColNames.size() && !colName.equals((String)selRefColNames.elementAt(j)) ; j++);
                if(j==selRefColNames.size()) {
                  columns.addElement(BeanUtils.prepForDisplay(colName));
                }
            }
        }

        catch (SQLException e) {
            cat.debug("TableConstraintDataSource.getAvailableReferencedColumns() :: Exception",e);
        }

        finally {
            // Runs on success, failure and the early return alike, so the statement and result set
            // are released on every path.
            JDBCUtil.close(stmt,result);
        }

        cat.debug("TableConstraintDataSource.getAvailableReferencedColumns() :: Columns is "
                  +(columns==null?"NULL":(Object)(columns.size()))
                 );
        return columns;
    }

  /**
   * Same as getValidConstraintName for the selected row, so reading the name may also store a
   * generated one.
   */
  public String getConstraintName() {
     return getValidConstraintName(getSelectedIndex());
  }

    /**
     * A null or blank name is replaced with the generated name for this index and written back to
     * the constraint, so the read has a side effect. Generated names are returned unchanged; user
     * names are prepared for display. For example, a blank name at index 4 becomes "<System
     * Assigned 4>".
     */
    public String getValidConstraintName(int index) {
        OneTableConstraintAttributes constraint = getConstraintAt(index);
        String name = constraint.getConstraintName();
        if ((name == null) || (name.trim().length() == 0)) {
            name = DEFAULT_NAME + index + ">";
            constraint.setConstraintName(name);
        } else {
            if (!name.startsWith(DEFAULT_NAME)) {
                name = BeanUtils.prepForDisplay(name);
            }
        }
        return name;
    }

  public String getConstraintType() {
    return(getConstraintAt(getSelectedIndex()).getConstraintType());
  }

  public boolean isForeignConstraintType() {
     return(getConstraintType().equals("FOREIGN"));
  }

  /**
   * A null type throws here, since equals is called on it.
   */
  public boolean isPrimaryKeyOrUniqueKey() {
     String type = getConstraintAt(getSelectedIndex()).getConstraintType();
     return (type.equals("PRIMARY")|| type.equals("UNIQUE"));
  }

  public boolean getConstraintDisable() {
     return(getConstraintAt(getSelectedIndex()).getDisable());
  }

  public boolean getConstraintDeferrable() {
     return(getConstraintAt(getSelectedIndex()).getDeferrable());
  }

  public boolean getConstraintInitiallyDeferred() {
     return(getConstraintAt(getSelectedIndex()).getDeferred());
  }

  public boolean getConstraintValidate() {
     return(getConstraintAt(getSelectedIndex()).getValidate());
  }

  /**
   * RELY is held in the constraint's enforce-constraint flag; the setter and the grid column use
   * the same flag.
   */
  public boolean getConstraintRELY() {
     return(getConstraintAt(getSelectedIndex()).getEnforceConstraint());
  }

    /**
     * Wraps a schema name containing a dot in double quotes unless it already starts with one. For
     * example, A.B becomes "A.B" and stays one identifier when joined with the table name.
     */
    public String getConstraintReferencedSchema() {
       String tmp = getConstraintAt(getSelectedIndex()).getRefdSchema();
       if (tmp!=null && tmp.indexOf(".") >= 0 && tmp.charAt(0) != '"')
       {
          return "\"" + tmp + "\"";
       }
       return tmp;
    }

    /**
     * Same quoting rule as the schema getter, applied to the referenced table name.
     */
    public String getConstraintReferencedTable() {
       String tmp = getConstraintAt(getSelectedIndex()).getRefdTableName();
       if (tmp!=null && tmp.indexOf(".") >= 0 && tmp.charAt(0) != '"')
       {
          return "\"" + tmp + "\"";
       }
       return tmp;
    }

    /**
     * Joins display forms as schema.table, or returns the table alone when the schema is empty.
     */
    public String getConstraintReferencedSchemaAndTable() {
      String schema = BeanUtils.prepForDisplay(getConstraintReferencedSchema());
      String table = BeanUtils.prepForDisplay(getConstraintReferencedTable());
      if ((schema == null) || schema.equals("")) {
         return table;
      }
      return (schema + "." + table);
    }


  public boolean getConstraintCascadeOnDelete() {
    return(getConstraintAt(getSelectedIndex()).getCascadeOnDelete());
  }

  public String getConstraintCheckCondition() {
    return(getConstraintAt(getSelectedIndex()).getCheckCondition());
  }

  public Vector getConstraintTableColumns() {
    return(getConstraintTableColumns(getSelectedIndex()));
  }

    /**
     * Builds a new vector of display-form names, so changing the result does not change the
     * constraint's column list.
     */
    public Vector getConstraintTableColumns(int index) {
       Vector selectedCols = getConstraintAt(index).getColumnNames();
       Vector displayCols = new Vector(selectedCols.size());
       for (int i=0; i<selectedCols.size(); i++) {
          displayCols.addElement(BeanUtils.prepForDisplay(((String)selectedCols.elementAt(i))));
       }
       if (displayCols.size() < 1) {
          displayCols = new Vector(1);
       }
       cat.debug("TableConstraintDataSource.getConstraintTableColumns(int index):: DisplayCols is "
                  +(displayCols==null?"NULL":(Object)(displayCols.size()))
                 );
       return(displayCols);
    }

    /**
     * Unlike getConstraintTableColumns(int), this rewrites each element of the vector from
     * getRefTabColNames in place and returns that same vector.
     */
    public Vector getConstraintReferencedColumns() {
       Vector selectedCols = getConstraintAt(getSelectedIndex()).getRefTabColNames();
       for (int i=0; i<selectedCols.size(); i++) {
          selectedCols.setElementAt(BeanUtils.prepForDisplay(((String)selectedCols.elementAt(i))), i);
       }
      cat.debug("TableConstraintDataSource.getConstraintReferencedColumns()::"
                +" selectedCols is "+(selectedCols==null?"NULL":(Object)(selectedCols.size()))
               );
       return(selectedCols);
    }

  public String[] getConstraintTypes() {
    return(constraintTypes);
  }

  /**
   * Whether the parent table itself is being created; all read-only checks start from this.
   */
  private boolean isCreating() {
     Table table = (Table)m_constraints.getParentAdminObject();
     return table.isCreating();
  }

  /**
   * A table initialized from XML counts as 8.1 or higher without asking the table about its
   * version.
   */
  private boolean isVersionEqualOrHigher81() {
     Table table = (Table)m_constraints.getParentAdminObject();
     if (table.isXmlInitialized())
        return true;

     return  table.isVersionEqualOrHigher81();
  }

  private boolean isConstraintNew() {
     return(getConstraintAt(getSelectedIndex()).getNew());
  }

  /**
   * An existing constraint on an existing table is locked; a new table or a new constraint leaves
   * the name editable. The column, referenced-table, referenced-column and check-condition checks
   * below use this same rule.
   */
  public boolean isConstraintNameReadOnly() {
     if (!isCreating() && !isConstraintNew()) {
        return(true);
     }
     return(false);
  }

  public boolean isConstraintDeferrableReadOnly() {
     if (!isCreating() && !isConstraintNew()) {
        return(true);
     }
     return(false);
  }

  /**
   * Besides the basic rule, locks the field only on servers older than 8.1, so on 8.1+ this
   * attribute stays editable even for existing constraints. Validate and RELY follow the same
   * three-way test.
   */
  public boolean isConstraintInitiallyDeferredReadOnly() {
     if (!isCreating() && !isConstraintNew() && !isVersionEqualOrHigher81()) {
        return(true);
     }
     return(false);
  }

  public boolean isConstraintValidateReadOnly() {
     if (!isCreating() && !isConstraintNew() && !isVersionEqualOrHigher81()) {
        return(true);
     }
     return(false);
  }

  public boolean isConstraintRELYReadOnly() {
     if (!isCreating() && !isConstraintNew() && !isVersionEqualOrHigher81()) {
        return(true);
     }
     return(false);
  }

  /**
   * Locked for existing constraints on an existing table, and also while creating a table on a
   * server older than 8.1.
   */
  public boolean isConstraintCascadeOnDeleteReadOnly() {
     if ((!isCreating() && !isConstraintNew()) || (isCreating() && !isVersionEqualOrHigher81())) {
        return(true);
     }
     return(false);
  }

  public boolean isConstraintAvailableColumnsReadOnly() {
     if (!isCreating() && !isConstraintNew()) {
        return(true);
     }
     return(false);
  }

  public boolean isConstraintTableColumnsReadOnly() {
     if (!isCreating() && !isConstraintNew()) {
        return(true);
     }
     return(false);
  }

  public boolean isConstraintReferencedSchemaAndTableReadOnly() {
     if (!isCreating() && !isConstraintNew()) {
        return(true);
     }
     return(false);
  }

  public boolean isConstraintAvailableReferencedColumnsReadOnly() {
     if (!isCreating() && !isConstraintNew()) {
        return(true);
     }
     return(false);
  }

  public boolean isConstraintReferencedColumnsReadOnly() {
     if (!isCreating() && !isConstraintNew()) {
        return(true);
     }
     return(false);
  }

  public boolean isConstraintCheckConditionReadOnly() {
     if (!isCreating() && !isConstraintNew()) {
        return(true);
     }
     return(false);
  }

  public void setConstraintName(String name) {
    setValidConstraintName(name, getSelectedIndex());
  }

    /**
     * Null or empty stores the generated name for this index. Names starting with DEFAULT_NAME are
     * stored as-is, and any other name is stored in SQL form, which mirrors
     * getValidConstraintName.
     */
    public void setValidConstraintName(String name, int index) {
        if ((name == null) || name.equals("")) {
            getConstraintAt(index).setConstraintName(DEFAULT_NAME + index + ">");
        } else {
            if (!name.startsWith(DEFAULT_NAME)) {
                getConstraintAt(index).setConstraintName(BeanUtils.prepForSQL(name));
            } else {
                getConstraintAt(index).setConstraintName(name);
            }
        }
    }

  public void setConstraintType(String type) {
    getConstraintAt(getSelectedIndex()).setConstraintType(type);
  }

  public void setConstraintDisable(boolean disable) {
    getConstraintAt(getSelectedIndex()).setDisable(disable);
  }

  public void setConstraintDeferrable(boolean deferrable) {
    getConstraintAt(getSelectedIndex()).setDeferrable(deferrable);
  }

  public void setConstraintInitiallyDeferred(boolean initiallyDeferred) {
    getConstraintAt(getSelectedIndex()).setDeferred(initiallyDeferred);
  }

  public void setConstraintValidate(boolean validate) {
    getConstraintAt(getSelectedIndex()).setValidate(validate);
  }

  public void setConstraintRELY(boolean rely) {
    getConstraintAt(getSelectedIndex()).setEnforceConstraint(rely);
  }

  /**
   * Upper-cases the schema with the page locale unless SearchKeyUtils.isDoubleQuoted accepts it,
   * then stores it in SQL form.
   */
  public void setConstraintReferencedSchema(String referencedSchema) {
      referencedSchema = SearchKeyUtils.isDoubleQuoted(
          referencedSchema) ? referencedSchema :
          referencedSchema.toUpperCase(getLocale());
      getConstraintAt(getSelectedIndex()).setRefdSchema(BeanUtils.prepForSQL(referencedSchema));
  }

  /**
   * Same case handling as the schema setter, applied to the referenced table.
   */
  public void setConstraintReferencedTable(String referencedTable) {
      referencedTable = SearchKeyUtils.isDoubleQuoted(
          referencedTable) ? referencedTable :
          referencedTable.toUpperCase(getLocale());
      getConstraintAt(getSelectedIndex()).setRefdTableName(BeanUtils.prepForSQL(referencedTable));
  }

  /**
   * Splits "schema.table" and stores both parts. Without quotes the first dot splits, so A.B.C
   * gives schema A and table B.C. With any quote present, the scan below keeps the last dot
   * outside quotes, so "A.B".T gives schema "A.B" and table T. With no separating dot the schema
   * is set to "".
   */
  public void setConstraintReferencedSchemaAndTable(String
      referencedSchemaAndTable) {
      int dotIndex = referencedSchemaAndTable.indexOf(".");
      if (referencedSchemaAndTable.indexOf("\"")!=-1)
      {
          // only a dot outside of double quotes separates schema and table
          dotIndex = -1;
          // validDot flips at each quote character, so it is false between an opening and closing
          // quote.
          boolean validDot = true;
          char stringArray[] = referencedSchemaAndTable.toCharArray();
          for (int i =0; i < stringArray.length; i++)
          {
              if (stringArray[i]=='"')
                  validDot = !(validDot);
              if (stringArray[i]=='.' && validDot)
                  dotIndex = i;
          }
      }
      if (dotIndex == -1) {
         setConstraintReferencedSchema("");
         setConstraintReferencedTable(BeanUtils.prepForSQL(referencedSchemaAndTable));
      }
      else {
         setConstraintReferencedSchema(BeanUtils.prepForSQL(referencedSchemaAndTable.substring(0,dotIndex)));
         setConstraintReferencedTable(BeanUtils.prepForSQL(referencedSchemaAndTable.substring(dotIndex+1)));
      }
  }

  public void setConstraintCascadeOnDelete(boolean cascadeOnDelete) {
    getConstraintAt(getSelectedIndex()).setCascadeOnDelete(cascadeOnDelete);
  }

  public void setConstraintCheckCondition(String checkCondition) {
    getConstraintAt(getSelectedIndex()).setCheckCondition(checkCondition);
  }

  /**
   * Converts each name to SQL form in place in the caller's vector before handing that vector to
   * the constraint.
   */
  public void setConstraintTableColumns(Vector tableColumns) {
      for (int i=0; i<tableColumns.size(); i++) {
         tableColumns.setElementAt(BeanUtils.prepForSQL((String)tableColumns.elementAt(i)), i);
      }
      getConstraintAt(getSelectedIndex()).setColumnNames(tableColumns);
    }

    /**
     * Same in-place SQL conversion, applied to the referenced columns.
     */
    public void setConstraintReferencedColumns(Vector refColumns) {
       for (int i=0; i<refColumns.size(); i++) {
         refColumns.setElementAt(BeanUtils.prepForSQL((String)refColumns.elementAt(i)), i);
       }
       getConstraintAt(getSelectedIndex()).setRefTabColNames(refColumns);
    }

    /**
     * Takes a row index relative to the page shown and stores the absolute index. For example,
     * first visible row 10 and index 3 select row 13.
     */
    public void setSelectedIndex(int index) {
       m_selectedIndex = getConstraintsTableUI().getIndexOfFirstVisibleRow() +index;
    }

    /**
     * Turns the absolute selection back into a position within its page of 10. Row 13 gives 3, row
     * 5 gives 5, and a negative index gives 0.
     */
    public int getSelectedIndexUI() {
      int uiIndex = m_selectedIndex;
      int offset = m_selectedIndex -(m_selectedIndex/10)*10;
      getConstraintsTableUI().getIndexOfFirstVisibleRow();
      if(m_selectedIndex<0 || m_selectedIndex>=m_constraints.getNumberConstraints())
         uiIndex =0;
      // Any index of 10 or more, even one past the row count, is reduced to its remainder by 10.
      if(m_selectedIndex >= 10)
         uiIndex = offset;
      return uiIndex;
    }

    public int getSelectedIndex() {
      return(m_selectedIndex);
    }

    public int getColumnCount() {
      return(columnTypes.length);
    }

    public int getColumnType(int columnIndex) {
      return(columnTypes[columnIndex]);
    }


    public String [] getColumnNames(){
           return(m_columnNames);
    }

	/**
	 * Disable column sorting for all columns.
	 **/
	public void disableColumnSorting(){
		// Sets every column to 0; sort later resets all of them to 1 except the sorted one.
		for(int i=0;i<sortingStatus.length;i++)
			sortingStatus[i] = 0;
	}

	/**
	 * Return the sorting status for a particular column
	 * A column can have sorting disabled, sorted in ascending order or descending order or it can not be sortable
	 * @param columnIndex
	 * @return column sorting details
	 */
	public int getColumnSortingStatus(int columnIndex){
	  return sortingStatus[columnIndex];
	}

    public int getRowCount() {
      return(m_constraints.getNumberConstraints());
    }

    /**
     * Joins names with ", " and trims the trailing separator, so [A, B] gives "A, B" and an empty
     * vector gives "".
     */
    public String getColumnList(Vector cols) {
        String colNames = "";
            for (int i = 0; i < cols.size(); i++) {
                colNames = colNames + ((String)cols.elementAt(i)) + ", ";
            }
            if (!colNames.equals("")) {
                colNames =
                        colNames.substring(0, colNames.length() - 2);
            }
        return(colNames);
    }

    /**
     * Returns display values per CON_* column: flags become "YES" or "NO", column lists become
     * joined strings, and an unknown column gives null.
     */
    public Object getDataAt(int rowIndex,
                            int columnIndex){
      Object retVal = null;
      OneTableConstraintAttributes constraint = getConstraintAt(rowIndex);
      switch (columnIndex) {
         case CON_NAME: {
            // Renumbers a generated name to the row it now sits on, so after sorting, "<System
            // Assigned 5>" shown at row 1 is stored and shown as "<System Assigned 1>".
            if (getValidConstraintName(rowIndex).startsWith(DEFAULT_NAME))
               setValidConstraintName(DEFAULT_NAME + rowIndex + ">", rowIndex);
            return(getValidConstraintName(rowIndex));
         }
         case CON_TYPE: {
            return constraint.getConstraintType();
         }

         case CON_COLUMNS: {
              // Uses the display-form copy of the column names, whereas referenced columns below
              // are joined from the stored vector directly.
              return getColumnList(getConstraintTableColumns(rowIndex));
         }
         case CON_DISABLED: {
            return (constraint.getDisable()?"YES" : "NO");
         }
         case CON_DEFERRED: {
            return (constraint.getDeferrable()?"YES" : "NO");
         }
         case CON_INIT_DEFERRED: {
            return (constraint.getDeferred()?"YES" : "NO");
         }
         case CON_VALIDATE: {
            return (constraint.getValidate()?"YES" : "NO");
         }
         case CON_RELY: {
            return (constraint.getEnforceConstraint()?"YES" : "NO");
         }
         case CON_CK_CONDITION: {
            return constraint.getCheckCondition();
         }
         case CON_REF_SCHEMA: {
            return constraint.getRefdSchema();
         }
        case CON_REF_TABLE: {
             return constraint.getRefdTableName();
        }
        case CON_REF_COLUMNS: {
           String colNames = "";
           Vector cols = constraint.getRefTabColNames();
           for (int i=0; i<cols.size(); i++) {
              colNames = colNames + ((String)cols.elementAt(i)) + ", ";
           }
           if (!colNames.equals("")) {
              colNames = colNames.substring(0, colNames.length()-2);
           }
           return(colNames);
        }
        case CON_CASCADE: {
            return(constraint.getCascadeOnDelete()?"YES" : "NO");
        }
      }
      return(retVal);
    }

    /**
     * Stores a value into one column of a row; CON_COLUMNS, CON_REF_COLUMNS and unknown columns
     * have no case, so their values are ignored.
     */
    public void setDataAt(int rowIndex,
                          int columnIndex,
                          Object value) {
      OneTableConstraintAttributes constraint = getConstraintAt(rowIndex);
      switch (columnIndex) {
         case CON_NAME:
            // Goes through the name rules, so a null or empty value stores the generated name for
            // this row.
            setValidConstraintName((String)value, rowIndex);
            break;

         case CON_TYPE:
            constraint.setConstraintType((String)value);
            break;

         case CON_DISABLED:
            constraint.setDisable(objectToBoolean(value));
            break;

         case CON_DEFERRED:
            constraint.setDeferrable(objectToBoolean(value));
            break;

         case CON_INIT_DEFERRED:
            constraint.setDeferred(objectToBoolean(value));
            break;

         case CON_VALIDATE:
            constraint.setValidate(objectToBoolean(value));
            break;

         case CON_RELY:
            constraint.setEnforceConstraint(objectToBoolean(value));
            break;

         case CON_CK_CONDITION:
            constraint.setCheckCondition((String)value);
            break;

         case CON_REF_SCHEMA:
            constraint.setRefdSchema((String)value);
            break;

        case CON_REF_TABLE:
            constraint.setRefdTableName((String)value);
            break;

        case CON_CASCADE:
            constraint.setCascadeOnDelete(objectToBoolean(value));
            break;

      }
    }

    /**
     * Boolean gives its value and Integer is true when non-zero. Any other object is true only if
     * its text is "true", "on" or "yes", ignoring case. A null argument throws
     * NullPointerException at toString.
     */
    private boolean objectToBoolean(Object obj){
        if(obj instanceof Boolean)
            return((Boolean) obj).booleanValue();
        if(obj instanceof Integer)
            return((Integer) obj).intValue()!=0;

        String str=obj.toString();
        return str.equalsIgnoreCase("true") || str.equalsIgnoreCase("on") || str.equalsIgnoreCase("yes");
    }

    /**
     * Every cell reports read-only whatever the row or column; editing goes through the
     * setConstraint* methods.
     */
    public boolean isReadOnly(int rowIndex,
                              int columnIndex) {
      return(true);
    }

    /**
     * Appends the constraint, moves the view to the page holding the new last row, then selects
     * that row. For example, with 23 rows after the add, the page starts at 20 and
     * setSelectedIndex(2) selects row 22.
     */
    public void addRow(OneTableConstraintAttributes con) {
      m_constraints.addConstraint(con);
      int newRowIdx = getRowCount() - 1;
      adjustVisibleRowAfterAdd(newRowIdx);
      // Subtracts the new first visible row because setSelectedIndex adds it back, so the page
      // must be moved before this call.
      setSelectedIndex(newRowIdx - getConstraintsTableUI().getIndexOfFirstVisibleRow());
    }

    /**
     * Inserts without changing the visible page or the selection.
     */
    public void insertRowAt(OneTableConstraintAttributes con, int index) {
      m_constraints.addConstraintAt(con, index);
    }

    /**
     * Removes a row and selects the row before it, so removing row 0 leaves the selection at -1.
     */
    public void removeRowAt(int index) {
      m_constraints.removeConstraintAt(index);
      // Removing the first row of a page beyond the first moves the view back one page; removing
      // row 20, for example, sets the first visible row to 10.
      if(index >= 10 && index%10 == 0)
          getConstraintsTableUI().setIndexOfFirstVisibleRow(index-10);
      m_selectedIndex = index-1;
    }

    public void removeAllRows() {
      m_constraints.removeAllConstraints();
    }

    /**
     * Integer division rounds down to a multiple of 10, so row 23 gives first visible row 20.
     */
    protected void adjustVisibleRowAfterAdd(int firstNewRow) {
      // show the page of 10 rows that contains the new row
      getConstraintsTableUI().setIndexOfFirstVisibleRow(((firstNewRow)/10)*10);
    }

   //*****************************************************************************
   //sorting support
   //*****************************************************************************
   // inner class to compare two elements of the constraint list
   class RowComparator implements Comparator {
      private int columnIndex;
      private boolean ascending;

      public RowComparator(int columnIndex, boolean ascending) {
         this.columnIndex = columnIndex;
         this.ascending = ascending;
      }

      /**
       * Orders two constraints by the chosen column: text columns with String.compareTo, with the
       * arguments swapped for descending. Boolean columns put false before true when ascending and
       * true first when descending. Referenced columns and unknown indexes compare equal, so
       * Collections.sort, being stable, keeps their current order.
       */
      public int compare(Object o1, Object o2) {
         OneTableConstraintAttributes con1 = (OneTableConstraintAttributes) o1;
         OneTableConstraintAttributes con2 = (OneTableConstraintAttributes) o2;

         switch (columnIndex) {
             case CON_NAME:
                 if (ascending) {
                     return (con1.getConstraintName().
                             compareTo(con2.getConstraintName()));
                 } else {
                     return (con2.getConstraintName().
                             compareTo(con1.getConstraintName()));
                 }
             case CON_TYPE:
                 if (ascending) {
                     return (con1.getConstraintType().
                             compareTo(con2.getConstraintType()));
                 } else {
                     return (con2.getConstraintType().
                             compareTo(con1.getConstraintType()));
                 }
             case CON_COLUMNS:
                 if (ascending) {
                     // Compares the stored names joined by getColumnList, not the display-form
                     // names shown in the grid.
                     return (getColumnList(con1.getColumnNames()).compareTo(
                             getColumnList(con2.getColumnNames())));
                 } else {
                     return (getColumnList(con2.getColumnNames()).compareTo(
                             getColumnList(con1.getColumnNames())));
                 }
             case CON_DISABLED:
                 if (con1.getDisable() == con2.getDisable()) {
                     return 0;
                 } else {
                     if (ascending) {
                         // Reached only when the flags differ, so con1 being true means con1
                         // follows; descending tests con2 instead, which reverses the order.
                         return (con1.getDisable() ? 1 : -1);
                     } else {
                         return (con2.getDisable() ? 1 : -1);
                     }
                 }
             case CON_DEFERRED:
                 if (con1.getDeferrable() == con2.getDeferrable()) {
                     return 0;
                 } else {
                     if (ascending) {
                         return (con1.getDeferrable() ? 1 : -1);
                     } else {
                         return (con2.getDeferrable() ? 1 : -1);
                     }
                 }
             case CON_INIT_DEFERRED:
                 if (con1.getDeferred() == con2.getDeferred()) {
                     return 0;
                 } else {
                     if (ascending) {
                         return (con1.getDeferred() ? 1 : -1);
                     } else {
                         return (con2.getDeferred() ? 1 : -1);
                     }
                 }
             case CON_VALIDATE:
                 if (con1.getValidate() == con2.getValidate()) {
                     return 0;
                 } else {
                     if (ascending) {
                         return (con1.getValidate() ? 1 : -1);
                     } else {
                         return (con2.getValidate() ? 1 : -1);
                     }
                 }
             case CON_RELY:
                 if (con1.getEnforceConstraint() == con2.getEnforceConstraint()) {
                     return 0;
                 } else {
                     if (ascending) {
                         return (con1.getEnforceConstraint() ? 1 : -1);
                     } else {
                         return (con2.getEnforceConstraint() ? 1 : -1);
                     }
                 }
             case CON_CK_CONDITION:
                 if (ascending) {
                     return (con1.getCheckCondition().
                             compareTo(con2.getCheckCondition()));
                 } else {
                     return (con2.getCheckCondition().
                             compareTo(con1.getCheckCondition()));
                 }
             case CON_REF_SCHEMA:
                 if (ascending) {
                     return (con1.getRefdSchema().
                             compareTo(con2.getRefdSchema()));
                 } else {
                     return (con2.getRefdSchema().
                             compareTo(con1.getRefdSchema()));
                 }
             case CON_REF_TABLE:
                 if (ascending) {
                     return (con1.getRefdTableName().
                             compareTo(con2.getRefdTableName()));
                 } else {
                     return (con2.getRefdTableName().
                             compareTo(con1.getRefdTableName()));
                 }
             case CON_REF_COLUMNS:
                 //refColumns cannot be sorted
                 return 0;
             case CON_CASCADE:
                 if (con1.getCascadeOnDelete() == con2.getCascadeOnDelete()) {
                     return 0;
                 } else {
                     if (ascending) {
                         return (con1.getCascadeOnDelete() ? 1 : -1);
                     } else {
                         return (con2.getCascadeOnDelete() ? 1 : -1);
                     }
                 }
             default:
                 return 0;
         }
      }

      /**
       * Two comparators are equal when they sort the same column in the same direction.
       */
      public boolean equals(Object obj) {
         if (!(obj instanceof RowComparator)) {
            return false;
         }
         RowComparator c = (RowComparator) obj;
         return (c.columnIndex == columnIndex) && (c.ascending == ascending);
      }
   }   // end RowComparator

   /**
    * Sort table rows by the column
    */
   public void sort(int columnIndex, boolean ascending) {
      Collections.sort(m_constraints.getConstraintList(),
                       new RowComparator(columnIndex, ascending));
      for (int i = 0; i < sortingStatus.length; i++) {
            sortingStatus[i] = 1;
          }
      sortingStatus[columnIndex] = ascending ? 2 :
              3;
   }

   /**
    * The RELY and cascade-on-delete columns are hidden on servers older than 8.1 unless the table
    * was initialized from XML; all other columns are always shown.
    */
   public boolean isColumnHidden(int columnIndex){
     if ((columnIndex==CON_RELY) ||
         (columnIndex==CON_CASCADE)) {
          if (isVersionEqualOrHigher81()){
             return false;
          }
          return true;
       }
       return false;
     }


   public String getOnSchemaAndObjectDestination() {
     // Same launchLov form as getSchemaTableDestination but with event selectSchemaAndObject and
     // no page name.
     return ("javascript:launchLov('" + getDestination() +
             "?event=selectSchemaAndObject" + "',700,500)");
   }

   /**
    * Joins the quoted-as-needed schema and table without display preparation, dropping the schema
    * when it is empty.
    */
   public String getOnSchemaAndObject(){
     String schema = getConstraintReferencedSchema();
     if ((schema == null) || schema.equals("")) {
        return(getConstraintReferencedTable());
     }
     return(schema + "." + getConstraintReferencedTable());

   }

   /**
    * Splits at the first dot outside double quotes, unlike setConstraintReferencedSchemaAndTable,
    * which keeps the last one. The tokenizer returns dots and quotes as tokens so the quote state
    * can be tracked. For example, "a.b".t gives schema "a.b" and table t.
    */
   public void setOnSchemaAndObject(String onSchemaAndObject) {
       int dotIndex = onSchemaAndObject.indexOf(".");
       if (dotIndex != -1) {
           StringTokenizer st = new StringTokenizer(onSchemaAndObject,
                                                    ".\"", true);
           StringBuffer sb = new StringBuffer();
           boolean bInQuotes = false;
           boolean bFound = false;
           while (st.hasMoreTokens()) {
               String s = st.nextToken();
               if (s.equals(".") && !bInQuotes) {
                   setConstraintReferencedSchema(sb.toString());
                   bFound = true;
                   break;
               } else if (s.equals("\"")) {
                   bInQuotes = !bInQuotes;
                   sb.append(s);
               } else
                   sb.append(s);
           }
           // With no dot outside quotes the schema is cleared and the buffer is kept, so the whole
           // input becomes the table name; "a.b" stays one table name.
           if (!bFound)
               setConstraintReferencedSchema("");
           else
               sb.setLength(0);
           // Tokens after the splitting dot, later dots included, are rejoined into the table
           // name, so s.t.u gives table t.u.
           while (st.hasMoreTokens()) {
               String s = st.nextToken();
               sb.append(s);
           }
           setConstraintReferencedTable(sb.toString());
       } else {
           setConstraintReferencedSchema("");
           setConstraintReferencedTable(onSchemaAndObject);
       }
   }


   public String getSelectSchemaObjectHeader() {
     StringBuffer header = new StringBuffer();
     Table table = (Table)m_constraints.getParentAdminObject();
     // Builds "<search-and-select header>: <object type label>", looking up both strings in the
     // DBObjectMsg bundle for the page locale.
     ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
     header = header.append(rb.getString("SEARCH_AND_SELECT_HEADER")).append(": ").
              append(rb.getString(table.getSearchObjectType()));
     return(header.toString());
   }


  public TableConstraints getTableconstraints()
  {
    return m_constraints;
  }

  /**
   * Replaces the backing collection but not m_tbl, which still holds the parent of the collection
   * given to the constructor.
   */
  public void setTableconstraints(TableConstraints m_constraints)
  {
    this.m_constraints = m_constraints;
  }
}
