/*
 * Backs a multi-page recovery wizard. It can flash tables back to an SCN, a timestamp or a restore
 * point, undo a chosen transaction, restore dropped tables from the recycle bin, or purge
 * recycle-bin objects. Page getters build option lists, train links, summaries and confirmation
 * text from the operation type, object type and database mode held in inherited state. Each
 * validate method adds label-to-message pairs to a Hashtable supplied by the caller. getSqlList
 * picks the statement builder that matches the chosen operation, and submit runs the result,
 * reporting failure through the same kind of Hashtable. Grid and data-source helpers are created
 * lazily, once per bean, and most receive this bean so they read the same wizard state.
 */
package oracle.sysman.db.util.rec.ftb;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emo.util.rec.ftb.DependenciesHGrid;
import oracle.sysman.emo.util.rec.ftb.FlashbackObject;
import oracle.sysman.emo.util.rec.ftb.InternalErrorException;
import oracle.sysman.emo.util.rec.ftb.InvalidTableNameException;
import oracle.sysman.emo.util.rec.ftb.MatchedRowsDataSource;
import oracle.sysman.emo.util.rec.ftb.RecycleBinHGrid;
import oracle.sysman.emo.util.rec.ftb.RowChangesDataSource;
import oracle.sysman.emo.util.rec.ftb.RowVersionsDataSource;
import oracle.sysman.emo.util.rec.ftb.SchemaDataSource;
import oracle.sysman.emo.util.rec.ftb.SchemaUIDataSource;
import oracle.sysman.emo.util.rec.ftb.SelectColsDataSource;
import oracle.sysman.emo.util.rec.ftb.SelectTablesDataSource;
import oracle.sysman.emo.util.rec.ftb.TableObj;
import oracle.sysman.emo.util.rec.ftb.TxnInfoDataSource;
import oracle.sysman.emo.util.rec.ftb.TxnOperation;
import oracle.sysman.emo.util.rec.ftb.UndropRenameDataSource;

/**
 * Holds page-flow flags, helper caches and a few URLs; the selections it acts on (operation type,
 * SCN, tables, dependency option, bundle) come from the superclass.
 */
public class FlashbackBean extends FlashbackObject
{
  /**
   * Entry-point flags, set by callers and only read back through their getters; nothing in this
   * class branches on them.
   */
  private boolean m_launchFromRecycleBin = false;
  private boolean m_launchFromTablesListPage = false;

  private SchemaDataSource m_schemaDataSource = null; // data source for schema drop down list
  private SchemaUIDataSource m_schemaUIDataSource = null; // wrapper around schema data source for SELECT option

  /**
   * Lazily created helpers: each stays null until its getter first runs, and that instance is then
   * returned by every later call on the same bean.
   */
  private DependenciesHGrid m_dependHGrid = null;
  private MatchedRowsDataSource m_matchedRowsDataSource = null;
  private RowVersionsDataSource m_rowVersionsDataSource = null;
  private TxnInfoDataSource m_txnInfoDataSource = null;
  private SelectColsDataSource m_selectColsDataSource = null;
  private SelectTablesDataSource m_selectTablesDataSource = null;
  private RowChangesDataSource m_rowChangesDataSource = null;
  private RecycleBinHGrid m_recycleBinHGrid = null;
  private UndropRenameDataSource m_undropRenameDataSource = null;

  /**
   * Plain values stored by setters and handed back by getters; no other code here reads them.
   */
  private String m_tableListURL = null;
  private String m_tableListPluralName = null;

  /**
   * Defaults to restore_recover, one of the operation values getAllOperationTypes offers for
   * tablespaces and datafiles.
   */
  private String m_dbOperationType = "restore_recover";
  /**
   * Null until setEnableRowMovementLink is called; isRowMovementEnabled treats any non-null value
   * as row movement not being enabled.
   */
  private String m_enableRowMovementLink;


  public boolean isLaunchFromRecycleBin()
  {
    return m_launchFromRecycleBin;
  }

  public void setLaunchFromTablesListPage(boolean b)
  {
    m_launchFromTablesListPage = b;
  }

  public boolean isLaunchFromTablesListPage()
  {
    return m_launchFromTablesListPage;
  }

  public void setLaunchFromRecycleBin(boolean b)
  {
    m_launchFromRecycleBin = b;
  }

  /**
   * Fixed in-application path; the LOV popup URLs built below use the same path with /em in front.
   */
  public String getDestination()
  {
    return "/console/database/rec/flashback";
  }

  public String getDBOperationType()
  {
    return m_dbOperationType;
  }

  public void setDBOperationType(String type)
  {
    m_dbOperationType = type;
  }

  /**
   * Builds the plain-text undrop summary from the tables selected in the recycle-bin grid,
   * numbered from 1, with each table's dependent objects listed beneath it. For a selected table
   * SCOTT.EMP with new name EMP2 and no dependents, the entry is five spaces, "1.", the table-name
   * label and "SCOTT.EMP", then a newline, eight spaces, the new-name label and "EMP2".
   */
  public String getUndropTableSummary()
  {
    StringBuffer summary = new StringBuffer();

    summary.append(m_recoveryBundle.getString("UNDROP_SUMMARY_MSG1")); // Recover the following ....
    summary.append("\n");

    // The root node's children are the table nodes; the same getter is used by validation and SQL
    // building, so all of them see one selection.
    RecycleBinHGrid hGrid = getRecycleBinHGrid();
    DictionaryData rootNode = hGrid.getRootNode();
    ArrayList selectedTables = hGrid.getChildItems(rootNode, true, true);

    for (int i=0; i<selectedTables.size(); i++)
    {
      summary.append("\n");
      DictionaryData tableNode = (DictionaryData)selectedTables.get(i);

      summary.append("     "); //NOI18N
      summary.append(i+1); //NOI18N
      summary.append("."); //NOI18N
      summary.append(m_recoveryBundle.getString("UNDROP_SUMMARY_TABLE_NAME"));
      // Owner and original name pass through addQuoteForMultiByteChars; the new name and all
      // dependent-object values are appended exactly as stored in the grid.
      String ownerName = (String)tableNode.selectValue(null, "owner");
      ownerName = addQuoteForMultiByteChars(ownerName);
      String originalName = (String)tableNode.selectValue(null, "originalName");
      originalName = addQuoteForMultiByteChars(originalName);
      summary.append(ownerName);
      summary.append("."); //NOI18N
      summary.append(originalName);
      summary.append("\n");

      summary.append("        ");
      summary.append(m_recoveryBundle.getString("UNDROP_SUMMARY_NEW_NAME"));
      String newName = (String)tableNode.selectValue(null, "newName");
      summary.append(newName);

      // Unlike the selected-tables call above, this call passes false as its last argument; every
      // entry it returns is printed as a dependent of this table.
      ArrayList dependObjs = hGrid.getChildItems(tableNode, true, false);

      for (int j=0; j<dependObjs.size(); j++)
      {
        DictionaryData dependNode = (DictionaryData)dependObjs.get(j);

        // The dependent-objects heading is written only before the first dependent, so a table
        // without dependents gets no heading.
        if (j == 0)
        {
          summary.append("\n");
          summary.append("        ");
          summary.append(m_recoveryBundle.getString("UNDROP_SUMMARY_MSG2")); // dependent objects ...
        }

        summary.append("\n");
        summary.append("          ");
        summary.append(dependNode.selectValue(null, "objectType"));
        summary.append(":"); //NOI18N

        summary.append(dependNode.selectValue(null, "owner"));
        summary.append("."); //NOI18N
        summary.append(dependNode.selectValue(null, "originalName"));

        summary.append("\n          ");
        summary.append(m_recoveryBundle.getString("UNDROP_SUMMARY_NEW_NAME"));
        summary.append(dependNode.selectValue(null, "newName"));
      }
    }

    return summary.toString();
  }


  /**
   * Joins the date, hour, minute and AM/PM parts with a space, a colon and a space: date D, hour
   * "3", minute "07" and "PM" give "D 3:07 PM". Any zero padding comes from the getters, not from
   * this method.
   */
  public String getFlashbackTimeStr()
  {
    StringBuffer time = new StringBuffer();
    time.append(getFlashbackDate()).append(" ");
    time.append(getFlashbackTimeHour()).append(":");
    time.append(getFlashbackTimeMinute()).append(" ");
    time.append(getFlashbackTimeAmPm());

    return time.toString();
  }


  /**
   * Returns summary report for flashback table
   */
  public String getFlashbackTableSummary()
    throws InternalErrorException, InvalidTableNameException
  {
    // The layout is the SCN line, the timestamp line, a heading, and then every table from
    // _getAllTables on its own line indented by five spaces. Both SCN and timestamp are printed
    // whichever one the user chose.
    StringBuffer summary = new StringBuffer();

    summary.append(m_recoveryBundle.getString("SUMMARY_SCN_LABEL"));
    summary.append(getFlashbackSCN());
    summary.append("\n");

    summary.append(m_recoveryBundle.getString("SUMMARY_TIMESTAMP_LABEL"));
    summary.append(getFlashbackTimeStr());
    summary.append("\n");

    summary.append(m_recoveryBundle.getString("SUMMARY_MSG1")); // Recover the following ....
    summary.append("\n");

    ArrayList allTables = _getAllTables();

    for (int i=0; i<allTables.size(); i++)
    {
      summary.append("     "); //NOI18N
      summary.append(allTables.get(i));
      summary.append("\n");
    }

    return summary.toString();
  }

  /**
   * Joins the primary flashback tables with ", " using each TableObj's string form.
   * getFlashbackTables is called first only while the inherited list is still null; otherwise the
   * list already loaded is used as is.
   */
  public String getFlashbackTableNamesSummary()
    throws InvalidTableNameException
  {
    StringBuffer output = new StringBuffer();

    if ( m_flashbackTables == null)
    {
      getFlashbackTables();
    }

    for(int i= 0; i < m_flashbackTables.size(); i++)
    {
      TableObj currTab = (TableObj)m_flashbackTables.get(i);

      if (i != 0)
      {
        output.append(", ");
      }
      output.append(currTab);
    }

    return output.toString() ;
  }

  /**
   * Lists, comma-separated, the dependent tables that are not themselves among the primary tables
   * seen so far. The source follows m_dependOption: cascade asks getDependencies for each primary
   * table, customize reads the user's choice from m_selectedDependMappings, and any other value
   * contributes no dependents.
   */
  public String getFlashbackDependentTableNamesSummary()
    throws InvalidTableNameException, InternalErrorException

  {
    StringBuffer output = new StringBuffer();
    if ( m_flashbackTables == null)
    {
      getFlashbackTables();
    }

    if (m_flashbackTables != null)
    {
      ArrayList allTables = new ArrayList();
      for(int i=0; i<m_flashbackTables.size(); i++)
      {
        // allTables collects every table already placed, primary or dependent. ArrayList.contains,
        // which uses equals, keeps a table shared by two primaries from appearing twice: primaries
        // A and B with dependents [C] and [C, D] give "C, D".
        if (!allTables.contains((TableObj)m_flashbackTables.get(i)))
        {
          allTables.add((TableObj)m_flashbackTables.get(i));
        }
        ArrayList depTabList = null;
        if (m_dependOption.equals("cascade"))
        {
          // Get the dependencies first
          depTabList = getDependencies((TableObj)m_flashbackTables.get(i));
        }
        else if (m_dependOption.equals("customize"))
        {
          depTabList = (ArrayList)m_selectedDependMappings.get((TableObj)m_flashbackTables.get(i));
        }
        if (depTabList != null)
        {
          for (int j=0; j<depTabList.size(); j++)
          {
            TableObj currTab = (TableObj)depTabList.get(j);

            if (!allTables.contains(currTab))
            {
              //make sure the current table is not already displayed in the
              //primary list
              if (output.length() == 0)
              {
                //do not append the comma when element is first in list.
              }
              else
              {
                output.append(", ");
              }
              output.append(currTab);
              allTables.add(currTab);
            }
          }
        }
      }
    }
    return output.toString() ;

  }


  /**
   * Returns summary report for flashback transaction
   */
  public String getFlashbackTxnSummary()
    throws InternalErrorException
  {
    // The header lines give the selected transaction's ID, user and commit time. The table list
    // below comes from the transaction's operations, not from the flashback table list.
    StringBuffer summary = new StringBuffer();

    summary.append(m_recoveryBundle.getString("SUMMARY_TXN_ID_LABEL"));
    summary.append(getSelectedTxnID());
    summary.append("\n");

    summary.append(m_recoveryBundle.getString("SUMMARY_TXN_OWNER_LABEL"));
    summary.append(getSelectedTxnUser());
    summary.append("\n");

    summary.append(m_recoveryBundle.getString("SUMMARY_TXN_COMMIT_TIME_LABEL"));
    summary.append(getSelectedTxnCommitTime());
    summary.append("\n");

    summary.append(m_recoveryBundle.getString("FBTXN_SUMMARY_MSG1")); // Recover the following ....
    summary.append("\n");

    ArrayList allOperations = getSelectedTxnOperations();
    // Collects distinct tables in first-seen order. Each operation builds a new TableObj, so
    // duplicates are found through equals: operations on SCOTT.EMP, SCOTT.DEPT and SCOTT.EMP yield
    // two lines, EMP then DEPT.
    ArrayList tables = new ArrayList();
    for (int i=0; i<allOperations.size(); i++)
    {
      TxnOperation o = (TxnOperation)allOperations.get(i);
      TableObj currTab = new TableObj(o.tableOwner, o.tableName);
      if (!tables.contains(currTab))
      {
        tables.add(currTab);
      }
    }

    for (int i=0; i<tables.size(); i++)
    {
      summary.append("     "); //NOI18N
      summary.append(tables.get(i));
      summary.append("\n");
    }

    return summary.toString();
  }

  /**
   * Returns summary report
   */
  public String getSummaryReport()
    throws InternalErrorException, InvalidTableNameException
  {
    // Dispatches on operation type. For flashback_table, the advance operation type chooses
    // between the table summary and the transaction summary. Any other combination, such as
    // purge_objs, yields an empty string.
    StringBuffer summary = new StringBuffer();

    if (getOperationType().equals("undrop_table"))
    {
      summary.append(getUndropTableSummary());
    }
    else if (getOperationType().equals("flashback_table"))
    {
      if (getAdvanceOperationType().equals("flashback_table"))
      {
        summary.append(getFlashbackTableSummary());
      }
      else if (getAdvanceOperationType().equals("flashback_txn"))
      {
        summary.append(getFlashbackTxnSummary());
      }
    }

    return summary.toString();
  }


  /**
   * Returns a javascript: link that opens the list-of-values popup with event selectSchemaLov;
   * getTableDestination differs only in sending selectTableLov.
   */
  public String getSchemaDestination()
  {
    StringBuffer dest = new StringBuffer();

    dest.append("javascript:launchLov('");
    dest.append("/em/console/database/rec/flashback");
    dest.append("?event=");
    dest.append("selectSchemaLov");
    dest.append("',700,500)");

    return dest.toString();
  }


  public String getTableDestination()
  {
    StringBuffer dest = new StringBuffer();

    dest.append("javascript:launchLov('");
    dest.append("/em/console/database/rec/flashback");
    dest.append("?event=");
    dest.append("selectTableLov");
    dest.append("',700,500)");

    return dest.toString();
  }

  /**
   * Script link run inside the popup; it writes the chosen value into the evaluateTableName field
   * of the opener page's evaluateForm.
   */
  public String getSelectTableDestination()
  {
    return "javascript:lovSelect(window.opener.document.evaluateForm.evaluateTableName)";
  }

  /**
   * The opener form that receives the chosen schema depends on the wizard: flashback_table uses
   * selectTBForm, and every other operation type uses undropObjSelection.
   */
  public String getSelectSchemaDestination()
  {
    if (getOperationType().equals("flashback_table"))
    {
      return "javascript:lovSelect(window.opener.document.selectTBForm.tempSchemaName)";
    }
    else // undrop table
    {
      return "javascript:lovSelect(window.opener.document.undropObjSelection.tempSchemaName)";
    }
  }

  /**
   * Both schema getters share one lazy pair. The first call to either builds the SchemaDataSource
   * and its SchemaUIDataSource wrapper together. Every later call loads getSchemaNames(true) into
   * the existing source again, so the names stay current while the wrapper keeps the same source.
   * The null test is on the wrapper, which is only ever assigned alongside the source.
   */
  public SchemaDataSource getSchemaDataSource()
  {
    if (m_schemaUIDataSource == null)
    {
      m_schemaDataSource = new SchemaDataSource(getSchemaNames(true));
      m_schemaUIDataSource = new SchemaUIDataSource(m_schemaDataSource);
    }
    else
    {
      m_schemaDataSource.setSchemaNames(getSchemaNames(true));
    }

    return m_schemaDataSource;
  }

  /**
   * Same lazy creation and refresh as getSchemaDataSource, but returns the wrapper instead of the
   * source.
   */
  public SchemaUIDataSource getSchemaUIDataSource()
  {
    if (m_schemaUIDataSource == null)
    {
      m_schemaDataSource = new SchemaDataSource(getSchemaNames(true));
      m_schemaUIDataSource = new SchemaUIDataSource(m_schemaDataSource);
    }
    else
    {
      m_schemaDataSource.setSchemaNames(getSchemaNames(true));
    }

    return m_schemaUIDataSource;
  }

  /**
   * The one recycle-bin grid for this bean. Undrop and purge summaries, validation, SQL builders
   * and the rename data source all read the instance returned here.
   */
  public RecycleBinHGrid getRecycleBinHGrid()
  {
    if (m_recycleBinHGrid == null)
    {
      m_recycleBinHGrid = new RecycleBinHGrid(this, m_recoveryBundle);
    }

    return m_recycleBinHGrid;
  }

  public DependenciesHGrid getDependenciesHGrid()
  {
    if (m_dependHGrid== null)
    {
      m_dependHGrid = new DependenciesHGrid(this, m_recoveryBundle);
    }

    return m_dependHGrid;
  }

  public MatchedRowsDataSource getMatchedRowsDataSource()
  {
    if ( m_matchedRowsDataSource == null)
    {
      m_matchedRowsDataSource = new MatchedRowsDataSource( this);
    }

    return m_matchedRowsDataSource;
  }

  public RowVersionsDataSource getRowVersionsDataSource()
  {
    if ( m_rowVersionsDataSource == null)
    {
      m_rowVersionsDataSource = new RowVersionsDataSource( this);
    }

    return m_rowVersionsDataSource;
  }

  public TxnInfoDataSource getTxnInfoDataSource()
  {
    if ( m_txnInfoDataSource == null)
    {
      m_txnInfoDataSource = new TxnInfoDataSource(this, m_recoveryBundle);
    }

    return m_txnInfoDataSource;
  }

  public RowChangesDataSource getRowChangesDataSource()
  {
    if ( m_rowChangesDataSource == null)
    {
      m_rowChangesDataSource = new RowChangesDataSource( this);
    }

    return m_rowChangesDataSource;
  }

  public SelectColsDataSource getSelectColsDataSource()
  {
    if ( m_selectColsDataSource == null)
    {
      m_selectColsDataSource = new SelectColsDataSource(this, m_recoveryBundle);
    }

    return m_selectColsDataSource;
  }

  public SelectTablesDataSource getSelectTablesDataSource()
  {
    if ( m_selectTablesDataSource == null)
    {
      m_selectTablesDataSource = new SelectTablesDataSource(this, m_recoveryBundle);
    }

    return m_selectTablesDataSource;
  }


  /**
   * Built on getRecycleBinHGrid, so it works on the same grid instance that getUndropTableSql and
   * getUndropTableSummary read.
   */
  public UndropRenameDataSource getUndropRenameDataSource()
  {
    if ( m_undropRenameDataSource == null)
    {
      m_undropRenameDataSource = new UndropRenameDataSource(getRecycleBinHGrid(), m_recoveryBundle);
    }

    return m_undropRenameDataSource;
  }


  /**
   * initDBStatus and initDBMode run first so that getAlMode and getDbStatus reflect the database
   * now. Tablespaces, datafiles and archived logs appear only in ARCHIVELOG mode. Tables appear
   * only when the database is OPEN and isDB10orHigher holds. A database that is neither in
   * ARCHIVELOG mode nor open therefore yields an empty list.
   */
  public DataObjectList getAllObjectTypes()
  {
    initDBStatus();
    initDBMode();
    GenDataObjectList list = new GenDataObjectList(false);

    if (getAlMode().equals("ARCHIVELOG"))
    {
      DictionaryData option = new DictionaryData();
      option.put("text", m_recoveryBundle.getString("TABLESPACES")); //NOI18N
      option.put("value", "tablespaces"); //NOI18N
      list.addItem(option);

      option = new DictionaryData();
      option.put("text", m_recoveryBundle.getString("DATAFILES")); //NOI18N
      option.put("value", "datafiles"); //NOI18N
      list.addItem(option);

      option = new DictionaryData();
      option.put("text", m_recoveryBundle.getString("ARCHIVELOGS")); //NOI18N
      option.put("value", "archivelogs"); //NOI18N
      list.addItem(option);
    }

    if (getDbStatus().equals("OPEN") && isDB10orHigher()) {
      DictionaryData option = new DictionaryData();
      option.put("text", m_recoveryBundle.getString("TABLES")); //NOI18N
      option.put("value", "tables"); //NOI18N
      list.addItem(option);
    }

    return list;
  }


  /**
   * Builds the operation choices for the current object type. Tables always get flashback_table
   * and undrop_table and return early, whatever the log mode. In ARCHIVELOG mode: archivelogs get
   * an empty list; tablespaces get three restore/recover choices; datafiles get the same three
   * plus bmr when isDB901orHigher holds; any other type gets nothing. In any other log mode, every
   * non-table type gets only restore_only.
   */
  public DataObjectList getAllOperationTypes()
  {
    GenDataObjectList list = new GenDataObjectList(false);
    String objectType = getObjectType();

    if (objectType.equals("tables"))
    {
      DictionaryData option = new DictionaryData();
      option.put("text", m_recoveryBundle.getString("FLASHBACK_TABLES"));
      option.put("value", "flashback_table");
      list.addItem(option);

      option = new DictionaryData();
      option.put("text", m_recoveryBundle.getString("UNDROP_TABLES"));
      option.put("value", "undrop_table");
      list.addItem(option);
      return list;
    }

    if (getAlMode().equals("ARCHIVELOG"))
    {
      if (objectType.equals("archivelogs"))
      {
        return list;
      }

      // This option is added only for tablespaces or datafiles; for any other type it is dropped
      // and the list stays empty.
      DictionaryData option = new DictionaryData();

      if (objectType.equals("tablespaces"))
      {
        option.put("text", m_recoveryBundle.getString("RECOVER_TBS_OP1")); //NOI18N
        option.put("value", "restore_recover"); //NOI18N
        option.put("tip", m_recoveryBundle.getString("RECOVER_TBS_OP1_TIP")); //NOI18N

        list.addItem(option);

        option = new DictionaryData();
        option.put("text", m_recoveryBundle.getString("RECOVER_TBS_OP2")); //NOI18N
        option.put("value", "restore_only"); //NOI18N
        option.put("tip", m_recoveryBundle.getString("RECOVER_TBS_OP2_TIP")); //NOI18N

        list.addItem(option);

        option = new DictionaryData();
        option.put("text", m_recoveryBundle.getString("RECOVER_TBS_OP3")); //NOI18N
        option.put("value", "recover_only"); //NOI18N
        list.addItem(option);
      }
      else if (objectType.equals("datafiles"))
      {
        option.put("text", m_recoveryBundle.getString("RECOVER_DF_OP1")); //NOI18N
        option.put("value", "restore_recover"); //NOI18N
        option.put("tip", m_recoveryBundle.getString("RECOVER_DF_OP1_TIP")); //NOI18N
        list.addItem(option);

        option = new DictionaryData();
        option.put("text", m_recoveryBundle.getString("RECOVER_DF_OP2")); //NOI18N
        option.put("value", "restore_only"); //NOI18N
        option.put("tip", m_recoveryBundle.getString("RECOVER_DF_OP2_TIP")); //NOI18N
        list.addItem(option);

        option = new DictionaryData();
        option.put("text", m_recoveryBundle.getString("RECOVER_DF_OP3")); //NOI18N
        option.put("value", "recover_only"); //NOI18N
        list.addItem(option);

        if (isDB901orHigher())
        {
          option = new DictionaryData();
          option.put("text", m_recoveryBundle.getString("BLOCK_RECOVERY")); //NOI18N
          option.put("value", "bmr"); //NOI18N
          list.addItem(option);
        }
      }
    }

    else // NOARCHIVE
    {
      // In noarchive mode
      // Only restore database is supported
      DictionaryData option = new DictionaryData();
      option.put("text", m_recoveryBundle.getString("RESTORE_ONLY")); //NOI18N
      option.put("value", "restore_only"); //NOI18N
      list.addItem(option);
    }
    return list;
  }


  /**
   * Object-level recovery is shown only when isDB10orHigher holds and getControlfileRestored is
   * false.
   */
  public boolean getShowObjectRecovery()
  {
    return isDB10orHigher() && !getControlfileRestored();
  }

  /**
   * Hides whole-database recovery only when there is no target connection and the status is OPEN.
   * Any other combination shows it, including a null connection on a database that is not open.
   */
  public boolean getShowDatabaseRecovery()
  {
    if (getTargetConnection() == null && getDbStatus().equals("OPEN"))
    {
      return false;
    }

    return true;
  }

  /**
   * Chooses the tip text by release first; flashback usability is checked only when isDB10orHigher
   * holds.
   */
  public String getWholeDBOp1Tip()
  {
    if (isDB10orHigher())
    {
      if (isFlashbackUsable())
      {
        return m_recoveryBundle.getString("RECOVER_WDB_OP1_TIP_10FLSH");
      }
      else // flashback not usable
      {
        return m_recoveryBundle.getString("RECOVER_WDB_OP1_TIP_10");
      }
    }
    else // pre-10 releases
    {
      return m_recoveryBundle.getString("RECOVER_WDB_OP1_TIP_PRE10");
    }
  }


  /**
   * The flashback_table train has seven steps: six flashback pages, then Review. Every other
   * operation type gets the two undrop pages and Review, three steps in all. copyInto fills a
   * String[] sized to what was added.
   */
  public String[] getTrainLinks()
  {
    Vector vect = new Vector();
    String linkName = null;

    if ("flashback_table".equals(getOperationType()))
    {

      linkName = m_recoveryBundle.getString("SCN_TIME_OPTIONS_PG");
      vect.addElement(linkName);

      linkName = m_recoveryBundle.getString("EVALUATE_ROWS_PG");
      vect.addElement(linkName);

      linkName = m_recoveryBundle.getString("CHOOSE_PG");
      vect.addElement(linkName);

      linkName = m_recoveryBundle.getString("FLASHBACK_TABLES_PG");
      vect.addElement(linkName);

      linkName = m_recoveryBundle.getString("DEPEND_OPTIONS_PG");
      vect.addElement(linkName);

      linkName = m_recoveryBundle.getString("DEPEND_PG");
      vect.addElement(linkName);
    }
    else
    {
      linkName = m_recoveryBundle.getString("UNDROP_OBJ_SELECTION_PG");
      vect.addElement(linkName);

      linkName = m_recoveryBundle.getString("UNDROP_RENAME_PG");
      vect.addElement(linkName);
    }

    linkName = m_recoveryBundle.getString("REVIEW");
    vect.addElement(linkName);

    String[] links = new String[vect.size()];
    vect.copyInto(links);

    return links;
  }


  /**
   * Validates the point-in-time page with one branch per SCN status. known_scn requires a mode
   * choice, then either a non-blank SCN or a timestamp strictly before now. Any status other than
   * known_scn or unknown_scn, combined with use_RestorePoint, requires a name that
   * isRestorePointValid accepts. Everything else requires a parseable evaluation table whose
   * columns can be loaded. Errors are keyed by field label, so a later put under the same label
   * replaces an earlier one.
   */
  public void validateSCNTimePage(Hashtable errors)
  {
    String scnStatus = getScnStatus();
    String scnOrTime = getScnOrTime();

    if (scnStatus.equals("known_scn"))
    {
      if (scnOrTime.equals(""))
      {
        errors.put(m_recoveryBundle.getString("ERROR_TITLE"),
                   m_recoveryBundle.getString("SCN_TIME_ERROR"));
      }
      else if (scnOrTime.equals("use_SCN"))
      {
        if ( getFlashbackSCN().trim().length() == 0)
        {
          errors.put(m_recoveryBundle.getString("KNOWN_SCN"),
                        m_recoveryBundle.getString("NO_SCN_ERROR"));
        }
      }
      else if (scnOrTime.equals("use_Timestamp"))
      {
        if ( getFlashbackTime() == null)
        {
          errors.put(m_recoveryBundle.getString("KNOWN_TIMESTAMP"),
                       m_recoveryBundle.getString("NO_TIME_ERROR"));
        }
        else if ( !getFlashbackTime().before(new GregorianCalendar()))
        {
          errors.put(m_recoveryBundle.getString("KNOWN_TIMESTAMP"),
                   m_recoveryBundle.getString("INVALID_TIME_ERROR"));
        }
      }
    }
    else if (!scnStatus.equals("unknown_scn") && scnOrTime.equals("use_RestorePoint"))
    {
      String flashbackRestorePoint = getFlashbackRestorePoint().trim();
      String message = "";
      if ( flashbackRestorePoint.length() == 0)
      {
        errors.put(m_recoveryBundle.getString("KNOWN_RESTOREPOINT"),
                      m_recoveryBundle.getString("NO_RESTOREPOINT_ERROR"));
      }
      else
      {
        if ( flashbackRestorePoint.length() != 0)
        {
          try
          {
            boolean isValidRestorePoint  =    isRestorePointValid(flashbackRestorePoint);
            if ( !isValidRestorePoint)
            {
              // MessageFormat puts the restore point name into the message's {0} placeholder.
              Object[] args = {flashbackRestorePoint};
              message = MessageFormat.format(m_recoveryBundle.getString("INVALID_RESTORE_POINT"), args);
              errors.put(m_recoveryBundle.getString("RESTORE_POINT"),
                                                          message);
            }
          }
          catch (InternalErrorException e)
          {
            // A failure while checking the restore point is reported under the general error
            // title, not under the restore-point label.
            errors.put(m_recoveryBundle.getString("ERROR_TITLE"), e.getMessage());

          }
        }

      }


    }
    else // UNKNOWN_SCN
    {
      // A blank name records INPUT_TABLE_FIRST, but _convertToTableObj still runs; if it throws,
      // its message replaces the earlier one because both use the TABLE_LABEL key.
      if ( getEvaluateTableName().trim().equals("")) //NOI18N
      {
        errors.put(m_recoveryBundle.getString("TABLE_LABEL"),
                   m_recoveryBundle.getString("INPUT_TABLE_FIRST")); //NOI18N
      }

      try
      {
        _convertToTableObj(getEvaluateTableName()); //NOI18N
      }
      catch (InvalidTableNameException e)
      {
        errors.put(m_recoveryBundle.getString("TABLE_LABEL"), e.getMessage());  //NOI18N
      }

      // Columns are loaded only when the whole Hashtable is empty, so errors the caller had
      // already put in also prevent the load.
      if (errors.isEmpty())
      {
        try
        {
          getAllColumns();
        }
        catch (InvalidTableNameException e)
        {
          errors.put(m_recoveryBundle.getString("TABLE_LABEL"), e.getMessage());
        }
        catch (InternalErrorException e)
        {
          errors.put(m_recoveryBundle.getString("ERROR_TITLE"), e.getMessage());
        }
      }
    }
  }


  /**
   * Requires at least one evaluation column and a non-blank WHERE clause; an exception from those
   * getters is recorded under ERROR_TITLE. In use_SCN mode, a blank start or end SCN stays 0, and
   * an entered 0 also parses to 0, so either case reports NO_SCN_ERROR for that bound. The two
   * bounds are not compared with each other.
   */
  public void validateEvaluateRowsPage(Hashtable errors)
  {
    try
    {
      if ( getEvaluateColumns().size() == 0)
      {
        errors.put(m_recoveryBundle.getString("COLUMNS_LABEL"),
                   m_recoveryBundle.getString("NO_COLUMNS_ERROR"));
      }

      if (getWhereClause().trim().length() == 0)
      {
        errors.put(m_recoveryBundle.getString("WHERE_CLAUSE"),
                   m_recoveryBundle.getString("NO_WHERE_CLAUSE_ERROR"));
      }
    }
    catch (Exception e)
    {
      errors.put(m_recoveryBundle.getString("ERROR_TITLE"), e.getMessage());
    }
    if (getRowVersionsType().equals("use_SCN"))
    {
      long startSCN = 0;
      long endSCN   = 0;

      if ( getRowVersionsStartSCN().trim().length() != 0)
      {
        startSCN = Long.parseLong(getRowVersionsStartSCN());
      }

      if ( getRowVersionsEndSCN().trim().length() != 0)
      {
        endSCN = Long.parseLong(getRowVersionsEndSCN());
      }

      if (startSCN == 0)
      {
        errors.put(m_recoveryBundle.getString("START_SCN"),
                    m_recoveryBundle.getString("NO_SCN_ERROR"));
      }
      if (endSCN == 0)
      {
        errors.put(m_recoveryBundle.getString("END_SCN"),
                    m_recoveryBundle.getString("NO_SCN_ERROR"));
      }
    }
  }

  /**
   * The choose page is complete once a transaction ID is selected; null means nothing was picked.
   */
  public void validateChoosePage(Hashtable errors)
  {
    if (getSelectedTxnID() == null)
    {
      errors.put(m_recoveryBundle.getString("ROW_VERSIONS_RESULT"),
                 m_recoveryBundle.getString("NO_SCN_SELECTED_ERROR"));
    }
  }

  /**
   * A blank table string returns at once, so getFlashbackTables is never asked to parse it. A
   * parse failure records its message and leaves tables null, which skips the empty-list check. A
   * string that parses to zero tables reports the same error as a blank one.
   */
  public void validateFlashbackTablesPage(Hashtable errors)
  {
    if (getFlashbackTablesStr().trim().length() == 0)
    {
      errors.put(m_recoveryBundle.getString("TABLES_LABEL"),
                 m_recoveryBundle.getString("NO_FB_TABLES_ERROR"));
      return;
    }

    ArrayList tables = null;

    try
    {
      tables = getFlashbackTables();
    }
    catch (InvalidTableNameException e)
    {
      errors.put(m_recoveryBundle.getString("TABLES_LABEL"), e.getMessage());
    }

    if (tables != null && tables.size() == 0)
    {
      errors.put(m_recoveryBundle.getString("TABLES_LABEL"),
                 m_recoveryBundle.getString("NO_FB_TABLES_ERROR"));
    }

  }

  /**
   * Passes when the grid's root has at least one child from the selected-tables query, the same
   * query getUndropTableSql uses to build statements.
   */
  public void validateUndropObjSelectionPage(Hashtable errors)
  {
    RecycleBinHGrid hGrid = getRecycleBinHGrid();
    DictionaryData rootNode = hGrid.getRootNode();

    ArrayList selectedTables = hGrid.getChildItems(rootNode, true, true);

    if (selectedTables == null || selectedTables.size() == 0)
    {
      errors.put(m_recoveryBundle.getString("UNDROP_OBJ_SELECTION_PG"),
                 m_recoveryBundle.getString("NO_TABLE_SELECTED_ERROR"));
    }
  }

  /**
   * Counts every item from getAllSelectedItems, whereas undrop validation counts only tables from
   * getChildItems; purge statements can also be built for dependent indexes or for the whole bin.
   */
  public void validateRecycleBinPageForPurgeEvent(Hashtable errors)
  {
    RecycleBinHGrid hGrid = getRecycleBinHGrid();
    DictionaryData rootNode = hGrid.getRootNode();
    ArrayList selectedTables = hGrid.getAllSelectedItems(rootNode);
    if (selectedTables == null || selectedTables.size() == 0)
    {
        errors.put(m_recoveryBundle.getString("RECYCLE_BIN"),
               m_recoveryBundle.getString("NO_OBJ_SELECTED_ERROR"));
    }
  }

  /**
   * First requires at least one selected table. It then walks the wider child list and rejects the
   * selection when a table that is not itself selected has selected dependents. Only the first
   * such table is reported, because the method returns right after the put.
   */
  public void validateRecycleBinPageForUndropEvent(Hashtable errors)
  {
    RecycleBinHGrid hGrid = getRecycleBinHGrid();
    DictionaryData rootNode = hGrid.getRootNode();
    ArrayList selectedTables = hGrid.getChildItems(rootNode, true, true);
    if (selectedTables == null || selectedTables.size() == 0)
    {
        errors.put(m_recoveryBundle.getString("RECYCLE_BIN"),
               m_recoveryBundle.getString("NO_TABLE_SELECTED_ERROR"));
    }

    selectedTables = hGrid.getChildItems(rootNode, true, false);

    for (int i=0; i<selectedTables.size(); i++)
    {
      DictionaryData tableNode = (DictionaryData)selectedTables.get(i);
      // The value is cast to Boolean and unboxed, so every table node must carry a non-null
      // Boolean under "selected".
      if ( !((Boolean)tableNode.selectValue(null, "selected")).booleanValue()) // table itself is not selected
      {
        ArrayList dependObjs = hGrid.getChildItems(tableNode, true, true);

        if (dependObjs != null && dependObjs.size() > 0)
        {
          errors.put(m_recoveryBundle.getString("RECYCLE_BIN"),
                   m_recoveryBundle.getString("UNDROP_WARNING"));
            return;
        }
      }
    }
  }

  /**
   * viewUserRecycleBin gives PURGE RECYCLEBIN. Any other view option, including null since the
   * literal is the receiver of equals, gives PURGE DBA_RECYCLEBIN.
   */
  public Vector getPurgeRecycleBinSql()
  {
    Vector  sql = new Vector();

    RecycleBinHGrid hGrid = getRecycleBinHGrid();

    if ("viewUserRecycleBin".equals(hGrid.getViewOption()))
    {
      sql.add("PURGE RECYCLEBIN"); //NOI18N
    }
    else
    {
      sql.add("PURGE DBA_RECYCLEBIN"); //NOI18N
    }

    return sql;
  }

  /**
   * Builds purge statements. A selected root replaces everything with the single whole-bin
   * statement from getPurgeRecycleBinSql. Otherwise a selected table gets PURGE TABLE on its
   * recycle-bin objectName, followed by PURGE INDEX for each selected dependent whose type
   * contains INDEX. Other dependent types produce no statement.
   */
  public Vector getPurgeObjectsSqls()
  {
    Vector  sql = new Vector();

    RecycleBinHGrid hGrid = getRecycleBinHGrid();
    DictionaryData rootNode = hGrid.getRootNode();

    if (((Boolean)rootNode.selectValue(null, "selected")).booleanValue()) // Purge Recycle Bin
    {
      sql.addAll(getPurgeRecycleBinSql());
      return sql;
    }

    // This list can hold tables that are not themselves selected, hence the check on each table's
    // flag before its statement is added.
    ArrayList selectedTables = hGrid.getChildItems(rootNode, true, false);

    for (int i=0; i<selectedTables.size(); i++)
    {
      StringBuffer sqlStr = new StringBuffer();
      DictionaryData tableNode = (DictionaryData)selectedTables.get(i);
      String objectName = (String)tableNode.selectValue(null, "objectName");
      objectName = addQuoteForMultiByteChars(objectName);
      String ownerName = (String)tableNode.selectValue(null, "owner");
      ownerName = addQuoteForMultiByteChars(ownerName);
      sqlStr.append("PURGE TABLE ").append(ownerName).append(".").append(objectName);

      // The statement is built before this test but added only for a selected table, so an
      // unselected table with selected indexes yields only index statements.
      if (((Boolean)tableNode.selectValue(null, "selected")).booleanValue())
      {
        sql.add(sqlStr.toString());
      }

      ArrayList dependObjs = hGrid.getChildItems(tableNode, true, true);

      for (int j=0; j<dependObjs.size(); j++)
      {
        StringBuffer sqlStr2 = new StringBuffer();
        DictionaryData dependNode = (DictionaryData)dependObjs.get(j);
        String objectType = (String)dependNode.selectValue(null, "objectType");
        String owner = (String)dependNode.selectValue(null, "owner");
        owner = addQuoteForMultiByteChars(owner);

        String object = (String)dependNode.selectValue(null, "objectName");
        object = addQuoteForMultiByteChars(object);

        // Substring match: any type string containing INDEX qualifies.
        if (objectType.indexOf("INDEX") != -1)
        {
          sqlStr2.append("PURGE INDEX ").append(owner).append(".").append(object);
          sql.add(sqlStr2.toString());
        }
      }
    }

    return sql;
  }

  /**
   * Returns display names instead of statements. A selected root gives RECYCLEBIN or
   * DBA_RECYCLEBIN. Otherwise it gives owner.originalName for each selected table and each
   * INDEX-type dependent. Entries follow the same selection rules and order as
   * getPurgeObjectsSqls, one name per statement.
   */
  public Vector getPurgeObjects()
  {
    Vector  purgeObjects = new Vector();

    RecycleBinHGrid hGrid = getRecycleBinHGrid();
    DictionaryData rootNode = hGrid.getRootNode();

    if (((Boolean)rootNode.selectValue(null, "selected")).booleanValue()) // Purge Recycle Bin
    {
      if ("viewUserRecycleBin".equals(hGrid.getViewOption()))
      {
        purgeObjects.add("RECYCLEBIN");
      }
      else
      {
        purgeObjects.add("DBA_RECYCLEBIN");
      }
      return purgeObjects;
    }

    ArrayList selectedTables = hGrid.getChildItems(rootNode, true, false);

    for (int i=0; i<selectedTables.size(); i++)
    {
      DictionaryData tableNode = (DictionaryData)selectedTables.get(i);
      String objectName = (String)tableNode.selectValue(null, "originalName");
      objectName = addQuoteForMultiByteChars(objectName);
      String owner = (String)tableNode.selectValue(null, "owner");
      owner = addQuoteForMultiByteChars(owner);

      if (((Boolean)tableNode.selectValue(null, "selected")).booleanValue())
      {
        purgeObjects.add(owner + "." + objectName); // NOI18N
      }

      ArrayList dependObjs = hGrid.getChildItems(tableNode, true, true);

      for (int j=0; j<dependObjs.size(); j++)
      {
        DictionaryData dependNode = (DictionaryData)dependObjs.get(j);
        String objectType = (String)dependNode.selectValue(null, "objectType");

        if (objectType.indexOf("INDEX") != -1)
        {
          String dependOwner = (String)dependNode.selectValue(null, "owner");
          dependOwner = addQuoteForMultiByteChars(dependOwner);

          String dependObj = (String)dependNode.selectValue(null, "originalName");
          dependObj = addQuoteForMultiByteChars(dependObj);
          purgeObjects.add(dependOwner + "." + dependObj); // NOI18N
        }
      }
    }

    return purgeObjects;
  }

  /**
   * Builds one FLASHBACK TABLE ... TO BEFORE DROP per selected table, addressed by its recycle-bin
   * objectName. RENAME TO is appended only when originalName, used unquoted, differs from newName
   * after quoting. Owner SCOTT, objectName OBJ1, originalName EMP and newName EMP2 give "FLASHBACK
   * TABLE SCOTT.OBJ1 TO BEFORE DROP RENAME TO EMP2" when quoting leaves those names unchanged.
   */
  public Vector getUndropTableSql()
  {
    Vector  sql = new Vector();

    RecycleBinHGrid hGrid = getRecycleBinHGrid();
    DictionaryData rootNode = hGrid.getRootNode();
    ArrayList selectedTables = hGrid.getChildItems(rootNode, true, true);

    for (int i=0; i<selectedTables.size(); i++)
    {
      StringBuffer sqlStr = new StringBuffer();
      DictionaryData tableNode = (DictionaryData)selectedTables.get(i);
      String objectName = (String)tableNode.selectValue(null, "objectName");
      objectName = addQuoteForMultiByteChars(objectName);
      String originalName = (String)tableNode.selectValue(null, "originalName");
      String newName = (String)tableNode.selectValue(null, "newName");
      newName = addQuoteForMultiByteChars(newName);
      String ownerName = (String)tableNode.selectValue(null, "owner");
      ownerName = addQuoteForMultiByteChars(ownerName);
      sqlStr.append("FLASHBACK TABLE ").append(ownerName).append(".").append(objectName).append(" TO BEFORE DROP"); //NOI18N

      if (!originalName.equals(newName))
      {
        sqlStr.append(" RENAME TO " + newName);
      }

      sql.add(sqlStr.toString());

    }

    return sql;
  }


  public Vector getFlashbackToTimestampSql()
    throws InternalErrorException, InvalidTableNameException
  {
    // Puts every table from _getAllTables into one comma-separated FLASHBACK TABLE statement; the
    // timestamp expression comes from getFlashbackTimeSqlStr.
    Vector  sql = new Vector();
    StringBuffer sqlStr = new StringBuffer();

    sqlStr.append("FLASHBACK TABLE "); //NOI18N

    ArrayList allTables = _getAllTables();

    for (int i=0; i<allTables.size(); i++)
    {
      if (i != 0)
      {
        sqlStr.append(", "); //NOI18N
      }

      sqlStr.append(allTables.get(i));
    }

    sqlStr.append(" TO TIMESTAMP " ).append(getFlashbackTimeSqlStr()); //NOI18N

    sql.add(sqlStr.toString());

    return sql;
  }

  public Vector getFlashbackToSCNSql()
    throws InternalErrorException, InvalidTableNameException
  {
    // Uses the same table list as the timestamp form. The SCN text is trimmed and parsed to a
    // long, so " 123456 " gives "... TO SCN 123456", and non-numeric text throws
    // NumberFormatException out of this method.
    Vector  sql = new Vector();
    StringBuffer sqlStr = new StringBuffer();

    sqlStr.append("FLASHBACK TABLE "); //NOI18N

    ArrayList allTables = _getAllTables();

    for (int i=0; i<allTables.size(); i++)
    {
      if (i != 0)
      {
        sqlStr.append(", "); //NOI18N
      }

      sqlStr.append(allTables.get(i));
    }

    long scn = Long.parseLong(getFlashbackSCN().trim());
    sqlStr.append(" TO SCN " ).append(scn); //NOI18N

    sql.add(sqlStr.toString());

    return sql;
  }

  public Vector getFlashbackToRestorePointSql()
    throws InternalErrorException, InvalidTableNameException
  {
    // Uses the same table list again; the restore point name goes in as a single-quoted SQL string
    // literal.
    Vector  sql = new Vector();
    StringBuffer sqlStr = new StringBuffer();

    sqlStr.append("FLASHBACK TABLE "); //NOI18N

    ArrayList allTables = _getAllTables();

    for (int i=0; i<allTables.size(); i++)
    {
      if (i != 0)
      {
        sqlStr.append(", "); //NOI18N
      }

      sqlStr.append(allTables.get(i));
    }

    // escape embedded quotes so the name stays a single literal
    String restorePoint = getFlashbackRestorePoint();
    if (restorePoint != null)
    {
      restorePoint = restorePoint.replace("'", "''");
    }
    sqlStr.append(" TO RESTORE POINT '" ).append(restorePoint).append("'"); //NOI18N

    sql.add(sqlStr.toString());

    return sql;
  }



  public Vector getFlashbackTxnSql()
    throws InternalErrorException
  {
    // Builds one entry per selected transaction operation, in list order, each being that
    // operation's stored undoSQL; no SQL is composed here.
    Vector  sql = new Vector();

    ArrayList allOperations = getSelectedTxnOperations();

    for (int i=0; i<allOperations.size(); i++)
    {
      TxnOperation o = (TxnOperation)allOperations.get(i);

      sql.add(o.undoSQL);
    }

    return sql;
  }

  public Vector getSqlList()
    throws InternalErrorException, InvalidTableNameException
  {
    // The dispatch mirrors validateSCNTimePage. A known SCN with use_Timestamp takes the timestamp
    // form. Any status but unknown_scn with use_RestorePoint takes the restore-point form. Every
    // remaining case, including unknown_scn, takes the SCN form. An operation type that matches no
    // branch returns an empty Vector.
    Vector  sql = new Vector();

    if (getOperationType().equals("purge_objs"))
    {
      sql.addAll(getPurgeObjectsSqls());
    }
    else if (getOperationType().equals("undrop_table"))
    {
      sql.addAll(getUndropTableSql());
    }
    else if (getOperationType().equals("flashback_table"))
    {
      if (getAdvanceOperationType().equals("flashback_table"))
      {
        if (getScnStatus().equals("known_scn")
           && getScnOrTime().equals("use_Timestamp"))
        {
          sql.addAll(getFlashbackToTimestampSql());
        }
        else if (!getScnStatus().equals("unknown_scn")
           && getScnOrTime().equals("use_RestorePoint"))
        {
          sql.addAll(getFlashbackToRestorePointSql());
        }
        else
        {
          sql.addAll(getFlashbackToSCNSql());
        }
      }
      else if (getAdvanceOperationType().equals("flashback_txn"))
      {
        sql.addAll(getFlashbackTxnSql());
      }
    }

    return sql;
  }


  public String getUndropTableConfirmMsg()
  {
    // Joins owner.originalName for each selected table with ", " and puts the result into {0} of
    // UNDROP_TB_CONFIRM_MSG; two tables give "SCOTT.EMP, SCOTT.DEPT".
    RecycleBinHGrid hGrid = getRecycleBinHGrid();
    DictionaryData rootNode = hGrid.getRootNode();
    ArrayList selectedTables = hGrid.getChildItems(rootNode, true, true);
    StringBuffer fullObjectsName = new StringBuffer();

    for (int i=0; i<selectedTables.size(); i++)
    {
      if (i > 0)
      {
        fullObjectsName.append(", ");
      }

      StringBuffer sqlStr = new StringBuffer();
      DictionaryData tableNode = (DictionaryData)selectedTables.get(i);
      String objectName = (String)tableNode.selectValue(null, "originalName");
      objectName = addQuoteForMultiByteChars(objectName);
      String ownerName = (String)tableNode.selectValue(null, "owner");
      ownerName = addQuoteForMultiByteChars(ownerName);
      fullObjectsName.append(ownerName).append(".").append(objectName);
    }

    // A String[] is a valid Object[] argument for MessageFormat.format, which substitutes args[0]
    // for {0}.
    Object[] args = new String[1];
    args[0] = fullObjectsName.toString();
    return MessageFormat.format(m_recoveryBundle.getString("UNDROP_TB_CONFIRM_MSG"), args);
  }

  public String getFlashbackTableConfirmMsg()
  {
    // Any failure, including an invalid table name from getFlashbackTables, gives a null result
    // instead of an exception.
    try
    {
      ArrayList selectedTables = getFlashbackTables();
      StringBuffer fullObjectsName = new StringBuffer();

      for (int i=0; i<selectedTables.size(); i++)
      {
        if (i > 0)
        {
          fullObjectsName.append(", ");
        }

        fullObjectsName.append((TableObj)selectedTables.get(i));
      }

      Object[] args = new String[1];
      args[0] = fullObjectsName.toString();
      return MessageFormat.format(m_recoveryBundle.getString("FLASHBACK_TB_CONFIRM_MSG"), args);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  public String getFlashbackDependentTableConfirmMsg()
  {
    // Null covers both the case of no dependent tables and any exception from
    // getFlashbackDependentTables.
    try
    {
      ArrayList depTables = getFlashbackDependentTables();
      if ( depTables.size() == 0)
      {
        return null;
      }
      StringBuffer depObjectsName = new StringBuffer();

      for (int j=0; j<depTables.size(); j++)
      {
        if (j > 0)
        {
          depObjectsName.append(", ");
        }

        depObjectsName.append((TableObj)depTables.get(j));
      }

      Object[] argsDep = new String[1];
      argsDep[0] = depObjectsName.toString();

      return MessageFormat.format(m_recoveryBundle.getString("FLASHBACK_DEP_TB_CONFIRM_MSG"), argsDep);
    }
    catch (Exception e)
    {
    }
    return null;
  }


  public String getFlashbackTxnConfirmMsg()
  {
    return m_recoveryBundle.getString("FLASHBACK_TXN_CONFIRM_MSG");
  }

  public String getPurgeObjectsConfirmMsg()
  {
      return m_recoveryBundle.getString("PURGE_OBJ_CONFIRM_MSG");
  }

  public String getConfirmationMsg()
  {
    // Picks the confirmation text by operation type; every type other than undrop_table and
    // flashback_table is handled as a purge.
    StringBuffer msg = new StringBuffer();

    if ("undrop_table".equals(getOperationType()))
    {
      msg.append(getUndropTableConfirmMsg());
    }
    else if ("flashback_table".equals(getOperationType()))
    {
      if (getAdvanceOperationType().equals("flashback_table"))
      {
        msg.append(getFlashbackTableConfirmMsg());
      }
      else if (getAdvanceOperationType().equals("flashback_txn"))
      {
        msg.append(getFlashbackTxnConfirmMsg());
      }
    }
    else // purge_objs
    {
      msg.append(getPurgeObjectsConfirmMsg());
    }

    return msg.toString();
  }


  public Hashtable submit()
  {
    // Returns an empty Hashtable on success, or one ERROR_TITLE entry holding the exception
    // message. getSqlList runs first in both paths, so a failure while building statements stops
    // the submit before anything executes. For flashback_table with hasAnalyzed true, execute()
    // runs instead of executing the built list.
    Hashtable errors = new Hashtable();

    try
    {
      Vector sql = getSqlList();
      if (getOperationType().equals("flashback_table") &&  hasAnalyzed())
      {
        execute();
      }
      else
      {
        executeDDL(sql);
      }
    }
    catch (Exception e)
    {
      errors.put(m_recoveryBundle.getString("ERROR_TITLE"), e.getMessage());
    }

    return errors;
  }

  public DataObjectList getFrontLoadSummary()
  {
    // Builds two name/value rows. The object type is always Tables; the operation row gets a value
    // only for flashback_table or undrop_table.
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData option;

    option = new DictionaryData();
    option.put("name", m_recoveryBundle.getString("OBJECT_TYPE")); // property name
    option.put("value", m_recoveryBundle.getString("TABLES")); // property value
    list.addItem(option);

    option = new DictionaryData();
    option.put("name", m_recoveryBundle.getString("OPERATION_TYPE")); // property name
    String operationType = getOperationType();

    if (operationType.equals("flashback_table"))
    {
      option.put("value", m_recoveryBundle.getString("FLASHBACK_TABLES")); // property value
    }
    else if (operationType.equals("undrop_table"))
    {
      option.put("value", m_recoveryBundle.getString("UNDROP_TABLES")); // property value
    }

    list.addItem(option);

    return list;

  }

  public String getRestartDest()
  {
    // Link target that re-enters the wizard with event=restart.
    return "/console/database/rec/flashback?event=restart";
  }

  public String getRestartDestText()
  {
    return m_recoveryBundle.getString("BACK_TO_OBJECT");
  }

  public void setTableListURL(String url)
  {
    m_tableListURL = url;
  }

  public String getTableListURL()
  {
    return m_tableListURL;
  }

  public void setTableListPluralName(String url)
  {
    m_tableListPluralName = url;
  }

  public String getTableListPluralName()
  {
    return m_tableListPluralName;
  }

  public void setEnableRowMovementLink(String s)
  {
    m_enableRowMovementLink = s;
  }


  public String getEnableRowMovementLink()
  {
    //enable row movement link
    return m_enableRowMovementLink;
  }

  public boolean isRowMovementEnabled()
  {
    // True exactly when no enable-row-movement link has been set.
    if ( getEnableRowMovementLink() == null)
      return true;
    else
      return false;
  }
}
