/*
 * Turns the policy set held by a PolicyObject into a read-only review layout of UIX beans.
 * constructPage creates the outer stack, and constructTables walks each performance policy,
 * pairing a data builder with a table builder: getPerfDefData with constructSinglePerfDefTable,
 * and getSPOverData with constructSingleSPTable. Column keys in the parallel arrays are resource
 * bundle keys. The localized strings they resolve to serve at once as header text, row dictionary
 * keys and cell bindings, so all three must come from the same lookup. The resource bundle is
 * taken in the constructor and every other method depends on it.
 */
package oracle.sysman.wlm.policy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.CheckBoxBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.table.SortableHeaderBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.beans.table.TableStyle;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.IntegerDataObject;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.adm.util.DoubleComparator;
import oracle.sysman.db.adm.util.NamedStringComparator;
import oracle.sysman.db.adm.util.NamedValueComparator;
import oracle.sysman.db.util.ColumnInfo;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.wlm.client.WLMLibException;
import oracle.sysman.wlm.xml.policyset.PerformanceObjective;
import oracle.sysman.wlm.xml.policyset.PerformancePolicy;
import oracle.sysman.wlm.xml.policyset.PolicySet;
import oracle.sysman.wlm.xml.policyset.RankType;
import oracle.sysman.wlm.xml.policyset.ServerPoolDirectiveOverride;
import oracle.wlm.schemas.status.CurSvrPoolType;

import org.apache.log4j.Category;

/**
 * Builds the review page of a policy set: for every performance policy a
 * header holding its performance definition table and, if present, its
 * server pool directive override table, all inside a StackLayoutBean.
 */
public class ReviewPage
{
  // Variables to store the column headers, format, width and child components for performance definition tables
  protected String[] perfTabColumns =
    new String[]{ "PERFOBJ_PERFCLASS_COL","PERFOBJ_RANK_COL","PERFOBJ_TYPE_COL","PERFOBJ_VAL_COL","PERFOBJ_MEASURE_ONLY_COL"};
  /**
   * Parallel to perfTabColumns by index; a "numberFormat" entry also makes getPerfDefData give
   * that column a DoubleComparator instead of a NamedStringComparator.
   */
  protected Object[] perfTabColFormat =
    new Object[]{ "textFormat", "textFormat", "textFormat", "numberFormat", "iconButtonFormat"};
  /**
   * Column widths, indexed like perfTabColumns.
   */
  protected String[] perfTabColWidth = new String[]{"30%", "20%", "20%", "20%", "10%"};
  /**
   * A non-null entry is a class name that constructSinglePerfDefTable instantiates by reflection
   * as the cell bean for that column; only the fifth column, the measure-only flag, has one.
   */
  protected String[] perfTabIndexedChild =
                     new String[]{ null, null, null, null, "oracle.cabo.ui.beans.form.CheckBoxBean"};

  // Variables to store the column headers, format, width and child components for Server Group/Directive Override tables
  protected String[] spTabColumns = new String[]{"SERVER_GROUP_COL", "SG_SIZE_MIN_COL", "SG_SIZE_MAX_COL", "SG_SIZE_CURR_COL", "SG_SIZE_RANK_COL"};
  /**
   * Parallel to spTabColumns; every column after the server group name is "numberFormat", so
   * getSPOverData sorts those four with DoubleComparator.
   */
  protected Object[] spTabColFormat = new Object[]{"textFormat", "numberFormat", "numberFormat", "numberFormat", "numberFormat"};
  protected String[] spTabColWidth = new String[]{"30%", "20%", "20%", "20%", "10%"};
  protected String[] spTabIndexedChild =
                     new String[]{ null, null, null, null, null};

  /**
   * Outer container, replaced with a new bean on each constructPage call.
   */
  StackLayoutBean parent = null;
  PolicyObject m_PolObj = null;


  /**
   * Set once in the constructor; every title, header and column key on the page is resolved
   * through it.
   */
  ResourceBundle resBundle = null;

  // Get an instance of the Category
  Category s_log = Category.getInstance ("wlm.policy");

  // Constructor
  public ReviewPage( PolicyObject polObj )
  {
    m_PolObj = polObj;
    resBundle = m_PolObj.getResourceBundle();
  }

  /**
   * Builds the beans anew on every call and returns a stack holding one header per performance
   * policy.
   */
  public UINode constructPage()
  {
   /* Container for the child beans.
    */
    parent = new StackLayoutBean();
    constructTables(parent);
    return parent;
  }

  // Constructs the tables for PerformanceDefinition and ReviewPage
  private TableBean constructSinglePerfDefTable(String tableName, GenDataObjectList data)
  {
    // One format dictionary per column, added in the same order as the cell beans so index i of
    // each lines up.
    GenDataObjectList columnFormats = new GenDataObjectList(false); //for table column format
    TableBean tb = new TableBean(tableName, data);
    tb.setTableFormat(TableStyle.getRowBandingFormat());
    // Alternate text is the localized "POLICY_TABLE" string, a space, then the policy name.
    tb.setAlternateText(resBundle.getString("POLICY_TABLE")+" "+ tableName);
    tb.setColumnHeaderData(getColumnHeader());
    // Passes a one-item list holding the integer 1 as the row header columns; constructTables sets
    // the same value again on the returned table.
    IntegerDataObject iob = new IntegerDataObject(1);
    ListDataObjectList list = new ListDataObjectList(1);
    list.addItem(iob);
    tb.setRowHeaderColumns(list);

    // The header stamp reads each header dictionary's text and sortable entries, which
    // getColumnHeader fills with the localized name and "no".
    SortableHeaderBean header = new SortableHeaderBean();
    header.setTextBinding(UIConstants.TEXT_ATTR.getAttributeName());
    header.setSortableBinding(UIConstants.SORTABLE_ATTR.getAttributeName());
    tb.setColumnHeaderStamp(header);

    String[] columnNames = getColumnNames();
    // Each column is bound to the row data by its column name; columns with
    // a configured child class get an instance of that class instead of text.
    for (int i = 0; i < columnNames.length; i++)
    {
      // perfTabIndexedChild is indexed by the same i, so it must be at least as long as
      // perfTabColumns.
      String className = perfTabIndexedChild[i];
      if(className != null)
      {
        try{
             // Added at index i explicitly, while plain text cells below are appended, which keeps
             // the columns in order only while every earlier column got a bean.
             UINode obj = (UINode)Class.forName(className).newInstance();
             tb.addIndexedChild(i,obj);
             // Disabled so the review only displays the flag; the checked state binds to the
             // column name whose row value is the Boolean from isMeasureOnly.
             if(obj instanceof CheckBoxBean)
             {
               ((CheckBoxBean)obj).setDisabled(true);
                // Setting the checked binding
               ((CheckBoxBean)obj).setCheckedBinding(columnNames[i]);
               ((CheckBoxBean)obj).setShortDesc(resBundle.getString("PERFOBJ_MEASURE_ONLY_COL"));
              }
          }catch(ClassNotFoundException e)
           {
             // On any reflection failure the stack trace is printed and no cell bean is added for
             // this column, though its format entry is still added below.
             e.printStackTrace();
           }catch(InstantiationException e)
            {
              e.printStackTrace();
            }catch(IllegalAccessException e)
             {
               e.printStackTrace();
             }catch(ClassCastException e)
             {
                e.printStackTrace();
            }
       }else{
               // Plain columns show the row value stored under the localized column name.
               StyledTextBean styledText = new StyledTextBean();
               styledText.setTextBinding(columnNames[i]);
               tb.addIndexedChild(styledText);
            }

      DictionaryData column = new DictionaryData();
      column.put("columnDataFormat", perfTabColFormat[i]);
      column.put("width", perfTabColWidth[i]);
      columnFormats.addItem(column);
    }
    tb.setColumnFormats(columnFormats);
    tb.setWidth("80%");
    return tb;
  }

  protected void constructTables(StackLayoutBean parent)
  {
   // Policies are read fresh from the policy document held by the PolicyObject.
   PolicySet ps = m_PolObj.getPolicyDocObj().getPolicySet();
   ArrayList perfPolicies = ps.getAllPerformancePolicies();
   String spTitle = resBundle.getString("SVR_GRP_DIR_OVR");
   String perfDefTitle = resBundle.getString("PERF_DEF_HDR");

   for(int i =0; i<perfPolicies.size(); i++)
   {
    PerformancePolicy perfPol = (PerformancePolicy)perfPolicies.get(i);
    GenDataObjectList perfDefData = getPerfDefData(perfPol);
    StackLayoutBean stack = new StackLayoutBean();
    TableBean perfDefable = constructSinglePerfDefTable(perfPol.getName(), perfDefData);
    // Index i keeps IDs distinct per policy: the third policy gets perfdeftable_2 and, when it has
    // shown overrides, SP_Overide_2.
    perfDefable.setID("perfdeftable_"+i);
    perfDefable.setSummary(perfPol.getName());
    IntegerDataObject iob = new IntegerDataObject(1);
    ListDataObjectList list = new ListDataObjectList(1);
    list.addItem(iob);
    perfDefable.setRowHeaderColumns(list);
    HeaderBean header = new HeaderBean();
    header.setText(perfPol.getName());
    // This one spacer instance is added several times to the same stack and reused in the override
    // section.
    SpacerBean spacer = new SpacerBean();
    spacer.setHeight(20);
    // Nesting is parent stack, then a header titled with the policy name, then an inner stack
    // holding titles, spacers and tables.
    parent.addIndexedChild(header);
    header.addIndexedChild(stack);
    // for Performance Definition table.
    StyledTextBean styText = new StyledTextBean();
    styText.setStyleClass("OraDataText");
    styText.setText(perfDefTitle);
    stack.addIndexedChild(spacer);
    stack.addIndexedChild(styText);
    stack.addIndexedChild(spacer);
    stack.addIndexedChild(perfDefable);
    stack.addIndexedChild(spacer);

    GenDataObjectList spData = getSPOverData(perfPol);
    // An override section appears only when at least one override names a managed server pool,
    // since getSPOverData drops the rest.
    if(spData.getLength()>0)
    {
      TableBean spDefTable = constructSingleSPTable(perfPol.getName(), spData);

      // Set the id now i is representing the policy number
      spDefTable.setID("SP_Overide_"+i);
      // Set the summary
      spDefTable.setSummary(perfPol.getName()+"SP Overide");
     // Set the RowHeaderColumn
      iob = new IntegerDataObject(1);
      list = new ListDataObjectList(1);
      list.addItem(iob);
      spDefTable.setRowHeaderColumns(list);

      // for Server Group/Directive Override  table.
      styText = new StyledTextBean();
      styText.setStyleClass("OraDataText");
      styText.setText(spTitle);
      stack.addIndexedChild(styText);
      stack.addIndexedChild(spacer);
      stack.addIndexedChild(spDefTable);
    }
   }
  }

  // Gets Data for populating Server Group /Directive Override tables
  private GenDataObjectList getSPOverData(PerformancePolicy perfPol)
  {
    // Builds one row per override of a managed server pool, keyed by the localized spTabColumns
    // names.
    ArrayList<ServerPoolDirectiveOverride> spOverList = perfPol.getAllServerPoolDirectiveOverrides();
    int spOverSZ = spOverList.size();
    // spMap supplies the current pool status and spManageMap the managed flag, both looked up by
    // the directive reference name.
    HashMap spMap = m_PolObj.getSPMap();
    HashMap spManageMap = m_PolObj.getSPManageMap();
    GenDataObjectList allRows = new GenDataObjectList(false); //for table data rows
    String[] columnNames = getColumnNames(spTabColumns);

    for(int j=0; j<spOverSZ; j++)
    {
      ServerPoolDirectiveOverride spOver = spOverList.get(j);
      String spName = spOver.getServerPoolDirectiveRef();
      // A pool with no entry in the manage map, or with false, is skipped and its override is not
      // shown.
      Boolean manage = (Boolean)spManageMap.get(spName);
      if(manage != null && manage)
      {
        Integer minOverride = spOver.getMinSizeDelta();
        Integer maxOverride = spOver.getMaxSizeDelta();
        Integer impOverride = spOver.getImpOverride();
        CurSvrPoolType sgDirective = (CurSvrPoolType)spMap.get(spName);

        // Every managed pool name must also map to a CurSvrPoolType in spMap, because the lookup
        // result is dereferenced directly.
        int spCurSize = sgDirective.getCurSize().intValue();

        // i steps through the five column names in spTabColumns order, so the put order here must
        // match that array.
        int i=0;
        DictionaryData oneRow = new DictionaryData();
        oneRow.put(columnNames[i++], spName);
        oneRow.put(columnNames[i++], minOverride);
        oneRow.put(columnNames[i++], maxOverride);
        oneRow.put(columnNames[i++], spCurSize);
        oneRow.put(columnNames[i++], impOverride);
        allRows.addItem(oneRow);
      }
    }
  // -----------------START Init Column Info -------------------------------
    if (columnNames != null && allRows != null)
    {
      int colLength = columnNames.length;
      ColumnInfo[] columnInfoArray = new ColumnInfo[colLength];
      for(int i = 0; i < colLength; i++)
      {
        // Number columns sort numerically with DoubleComparator; the server group name sorts as a
        // string.
        if(spTabColFormat[i]=="numberFormat")
          columnInfoArray[i] =
            new ColumnInfo(columnNames[i], new DoubleComparator(columnNames[i]), true);
        else
          columnInfoArray[i] =
            new ColumnInfo(columnNames[i], new NamedStringComparator(columnNames[i]), true);
      }
      // Column info is built even when no rows were added, so an empty list still carries
      // comparators.
      allRows.setColumnInfo(columnInfoArray);
    }
  // -------------------END Init Column Info------------------------------

    return allRows;
 }


  // Gets data for Perf Definition Table
  protected GenDataObjectList getPerfDefData(PerformancePolicy perfPol)
  {
    // Builds one row per performance objective of the policy, then sorts the rows by rank.
    GenDataObjectList allRows = new GenDataObjectList(false); //for table data rows
    String[] columnNames = getColumnNames();
    ArrayList perfObjList = perfPol.getAllPerformanceObjectives();
    for (int cnt = 0; cnt < perfObjList.size(); cnt++)
    {
      PerformanceObjective perfObj = (PerformanceObjective)perfObjList.get(cnt);
      DictionaryData oneRow = new DictionaryData();
      try{
          String perfClsName = perfObj.getPerformanceClassRef();
          String perfObjImp = perfObj.getRank().toString();
          // The mode's string form is itself a resource key, so each mode value needs an entry in
          // the bundle.
          String perfObjMode = resBundle.getString(perfObj.getMode().toString());
          String perfObjVal = perfObj.getValueStr();
          boolean measureOnlyVal = perfObj.isMeasureOnly();
          RankType perfObjRank = perfObj.getRank();
          // The rank enum's ordinal is stored under a key that is not a table column, so it is
          // never shown and is used only for sorting.
          int rankVal  = perfObjRank.ordinal();

          // Show 0 when the objective has no value
          if(perfObjVal == null)
             perfObjVal = "0";

          // Keys are the localized perfTabColumns names in order, matching the text and checkbox
          // bindings set in constructSinglePerfDefTable.
          oneRow.put(columnNames[0], perfClsName);
          oneRow.put(columnNames[1], perfObjImp);
          oneRow.put(columnNames[2], perfObjMode);
          oneRow.put(columnNames[3], perfObjVal);
          oneRow.put(columnNames[4], measureOnlyVal);
          oneRow.put("RANK_VAL_HIDDEN", rankVal);
        }catch(WLMLibException e){
          // Every getter runs before any put, so when one throws, the trace is printed and an
          // empty row is still added below.
          e.printStackTrace();
        }catch(Exception e){
          e.printStackTrace();
       }
      allRows.addItem(oneRow);
    }
   // -----------------START Init Column Info -------------------------------
    if (columnNames != null && allRows != null)
    {
      int colLength = columnNames.length;
      // One slot beyond the five visible columns holds the hidden rank column.
      ColumnInfo[] columnInfoArray = new ColumnInfo[colLength+1];
      for(int i = 0; i < colLength; i++)
      {
        if(perfTabColFormat[i]=="numberFormat")
          columnInfoArray[i] =
            new ColumnInfo(columnNames[i], new DoubleComparator(columnNames[i]), true);
        else
          columnInfoArray[i] =
            new ColumnInfo(columnNames[i], new NamedStringComparator(columnNames[i]), true);
      }
      // The hidden rank sorts through NamedValueComparator on the stored ordinal.
      columnInfoArray[colLength] =
            new ColumnInfo("RANK_VAL_HIDDEN", new NamedValueComparator("RANK_VAL_HIDDEN"), true);
      allRows.setColumnInfo(columnInfoArray);
      // Index 5 is the hidden RANK_VAL_HIDDEN column, since the visible ones occupy 0 to 4, so
      // rows are ordered by rank ordinal rather than by the rank's displayed text.
      allRows.sort(5, true);
    }
  // -------------------END Init Column Info------------------------------
    return allRows;
  }

  // Generic gets column header for Table elements and returns it
  // First it creates headers and then adds it to GenDataObjectList which is returned
  protected GenDataObjectList getColumnHeader()
  {
    // Header texts are the localized perfTabColumns names, and every header is marked "no" for
    // sortable.
    GenDataObjectList columnHeader = new GenDataObjectList(false); //for table column headers
    String[] columnNames = getColumnNames(); //column header names
    for (int i = 0; i < columnNames.length; i++)
    {
      ArrayMap oneCol = new ArrayMap(2,2);
      oneCol.put(UIConstants.TEXT_ATTR.getAttributeName(), columnNames[i]);
      oneCol.put(UIConstants.SORTABLE_ATTR.getAttributeName(), "no");
      DictionaryData colData = new DictionaryData(oneCol);
      columnHeader.addItem(colData);
    }
    return columnHeader;
  }

  //Generic Method to retrieve column header names for Performance definition
  protected String[] getColumnNames()
  {
    // Returns a new array on each call; the lookup throws if a key is missing from the bundle.
    String[] colNames = new String[perfTabColumns.length];
    for(int i=0; i<perfTabColumns.length; i++)
    {
      colNames[i] = resBundle.getString(perfTabColumns[i]);
    }
    return colNames;
  }


  // Overloaded Method: generic gets column header for Table elements and returns it
  // First it creates headers and then adds it to GenDataObjectList which is returned
  protected GenDataObjectList getColumnHeader(String[] columnNameArray)
  {
    // Same as the no-argument version, but for any array of resource keys, such as spTabColumns.
    GenDataObjectList columnHeader = new GenDataObjectList(false); //for table column headers
    String[] columnNames = getColumnNames(columnNameArray); //column header names
    for (int i = 0; i < columnNames.length; i++)
    {
      ArrayMap oneCol = new ArrayMap(2,2);
      oneCol.put(UIConstants.TEXT_ATTR.getAttributeName(), columnNames[i]);
      oneCol.put(UIConstants.SORTABLE_ATTR.getAttributeName(), "no");
      DictionaryData colData = new DictionaryData(oneCol);
      columnHeader.addItem(colData);
    }
    return columnHeader;
  }

  //Overloaded method: Generic Method to retrieve column header names for the given resource keys
  protected String[] getColumnNames(String[] columnNames)
  {
    // The result keeps the order of the given keys, so callers can index it like the key array.
    String[] colNames = new String[columnNames.length];
    for(int i=0; i<columnNames.length; i++)
    {
      colNames[i] = resBundle.getString(columnNames[i]);
    }
    return colNames;
  }

  // Constructs the table for Server Group/Directive Override  and ReviewPage
  private TableBean constructSingleSPTable(String tableName, GenDataObjectList data)
  {
    GenDataObjectList columnFormats = new GenDataObjectList(false); //for table column format
    // "SP Override" is appended so this table's name differs from the performance table built for
    // the same policy.
    TableBean tb = new TableBean(tableName+"SP Override", data);
    tb.setTableFormat(TableStyle.getRowBandingFormat());
    tb.setAlternateText(resBundle.getString("POLICY_TABLE")+" "+ tableName);
    tb.setColumnHeaderData(getColumnHeader(spTabColumns));
    IntegerDataObject iob = new IntegerDataObject(1);
    ListDataObjectList list = new ListDataObjectList(1);
    list.addItem(iob);
    tb.setRowHeaderColumns(list);

    SortableHeaderBean header = new SortableHeaderBean();
    header.setTextBinding(UIConstants.TEXT_ATTR.getAttributeName());
    header.setSortableBinding(UIConstants.SORTABLE_ATTR.getAttributeName());
    tb.setColumnHeaderStamp(header);

    // Resolved with the same keys getSPOverData used for its row dictionaries, so each binding
    // finds its value.
    String[] columnNames = getColumnNames(spTabColumns);
    // Each column is bound to the row data by its column name.
    for (int i = 0; i < columnNames.length; i++)
    {
      // Every override column is a plain text cell bound by its localized column name.
      StyledTextBean styledText = new StyledTextBean();
      styledText.setTextBinding(columnNames[i]);
      tb.addIndexedChild(styledText);
      DictionaryData column = new DictionaryData();
      column.put("columnDataFormat", spTabColFormat[i]);
      column.put("width", spTabColWidth[i]);
      columnFormats.addItem(column);
    }

    tb.setColumnFormats(columnFormats);
    tb.setWidth("80%");
    return tb;
  }

}
