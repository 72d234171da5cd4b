/*
 * Builds the UI models for a page that searches stored outlines and picks which ones to migrate.
 * The constructor builds the bulk-migrate radio options, the category choice list, the outline
 * table rows and the column titles, all from a StoredOutlinesBean. Search fields, bulk choices and
 * the selected-outline list are not kept here; the getters and setters pass through to that data
 * bean, so its state outlives this page bean. After each search, prepareSearchMigrateTable
 * rebuilds the rows and attaches sortable column info, and updateSearchMigrateTable writes the
 * user's checkbox flags back into the rows, the Outline objects and the data bean's selected list.
 */
package oracle.sysman.emo.perf.bean.storedoutlines;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.util.NamedStringComparator;
import oracle.sysman.db.adm.util.TimestampComparator;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.emSDK.core.util.table.ColumnInfo;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.smap.RootInstance;

/**
 * Migrate Stored Outlines Feature for Database Control
 * 
 * This class is supports the search-convert-page feature requirements.
 * 
 */
public class SearchMigratePageBean
{
  /**
   * Both dataBean and locale must be non-null, or a NullPointerException is thrown. Building the
   * options also changes the data bean: the migrate type is set to "bulkMigrate" and, when
   * categories exist, the bulk value is reset to "".
   */
  public SearchMigratePageBean(StoredOutlinesBean dataBean, Locale locale, String baseUrl)
  {
    if (dataBean != null && locale != null)
    {
      this.dataBean = dataBean;
      this.locale = locale;
      this.baseUrl = baseUrl; // url parm 4 hyperlink to SQL details 
      commonBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), locale);
      dbBundle = ResourceBundle.getBundle(DBMsg.class.getName(), locale);
      sqlBundle = ResourceBundle.getBundle(SQLMsg.class.getName(), locale);
      // The bulk options must be built before the category list, because the category step may
      // overwrite the bulk value that later requests read back.
      bulkMigrateOptions = prepareBulkMigrateOptions();
      categories = prepareCategoryChoiceData();
      List matchingOutlines = dataBean.getMatchingOutlines();
      outlineRows = prepareOutlineRows(matchingOutlines, locale, baseUrl);
      // columnNames is filled last, so the rows built here carry no column info;
      // prepareSearchMigrateTable attaches it, and it reads columnNames.
      columnNames = prepareColumnNames();
    }
    else
    {
      throw new NullPointerException("SearchMigratePageBean constructor");
    }
  }

  /**
   * Each title sits at the same index as its key in columnKeys, so the seven assignments must
   * follow that key order.
   */
  private String[] prepareColumnNames()
  {
    String[] columnNames = new String[columnKeys.length];

    columnNames[0] = dbBundle.getString("NAME");
    columnNames[1] = dbBundle.getString("HDR_SQL_TEXT");
    columnNames[2] = sqlBundle.getString("CATEGORY");
    columnNames[3] = sqlBundle.getString("VERSION");
    columnNames[4] = sqlBundle.getString("USED");
    columnNames[5] = sqlBundle.getString("ENABLED");
    columnNames[6] = sqlBundle.getString("CREATED");
    return columnNames;

  }

  private ColumnInfo[] prepareSearchTableColumnInfo()
  {

    // all columns sort as strings except the last one, which sorts as a timestamp
    int maxIndex = columnKeys.length - 1;
    // With the seven keys, maxIndex is 6: indices 0 to 5 get a NamedStringComparator and index 6
    // ("created") gets a TimestampComparator.
    ColumnInfo[] columnInfoArray = new ColumnInfo[maxIndex + 1];

    for (int i = 0; i < maxIndex; i++)
    {
      columnInfoArray[i] = new ColumnInfo(columnKeys[i], columnNames[i], new NamedStringComparator(columnKeys[i]), false);
    }
    columnInfoArray[maxIndex] = new ColumnInfo(columnKeys[maxIndex], columnNames[maxIndex],
                                  new TimestampComparator(columnKeys[maxIndex]),  false);
    return columnInfoArray;

  }

  /**
   * The two options are also kept in fields so that setBulkAttribute can later flip their SELECTED
   * flags; "all" starts out selected.
   */
  private GenDataObjectList prepareBulkMigrateOptions()
  {
    GenDataObjectList list = new GenDataObjectList(false);

    allOption = new DictionaryData();
    String bulkMigrateAllText = MessageFormat.format(sqlBundle.getString("BULK_MIGRATE_ALL_TEXT"), Integer.toString(
                                dataBean.getNumOutlines()), Integer.toString(dataBean.getNumCategories()));
    // Resets the data bean's migrate type on every construction, discarding any earlier choice.
    dataBean.setMigrateType("bulkMigrate"); // default to entire collection choice

    allOption.put(TEXT, bulkMigrateAllText);
    allOption.put(VALUE, "all"); // default to entire collection choice
    allOption.put(SELECTED, Boolean.TRUE);
    allOption.put(HAS_CHOICE, Boolean.FALSE);

    list.addItem(allOption);

    categoryOption = new DictionaryData();
    categoryOption.put(TEXT, sqlBundle.getString("CATEGORY"));
    categoryOption.put(VALUE, "category");
    categoryOption.put(SELECTED, Boolean.FALSE);
    categoryOption.put(HAS_CHOICE, Boolean.TRUE);

    list.addItem(categoryOption);
    return list;
  }

  private GenDataObjectList prepareCategoryChoiceData()
  {
    GenDataObjectList list = new GenDataObjectList(false);

    // first row offers all categories
    DictionaryData emptyRow = new DictionaryData();
    emptyRow.put(TEXT, sqlBundle.getString("CATEGORY_ALL_OPTION"));
    // An empty value stands for every category, matching the bulk value set below.
    emptyRow.put(VALUE, "");
    list.addItem(emptyRow);

    Map beanCategories = dataBean.getCategories();

    for (Iterator it = beanCategories.values().iterator(); it.hasNext();)
    {
      StoredOutlinesBean.Category category = (StoredOutlinesBean.Category)it.next();
      DictionaryData oneRow = new DictionaryData();
      String categoryText = prepareCategoryOptionText(category.getName(), category.getOutlineCount());
      oneRow.put(TEXT, categoryText);
      oneRow.put(VALUE, category.getName());
      list.addItem(oneRow);
    }
    // With at least one category, the bulk value is set to "", so the first row ("all categories")
    // is the default pick.
    if (beanCategories.size() > 0)
    {
      setBulkValue("");
    }
    return list;
  }

  /**
   * Constructs the option text for one category, showing its name and number of outlines
   */
  private String prepareCategoryOptionText(String category, Integer numCategoryOutlines)
  {
    // The count is passed as a string, so it is inserted without number formatting; a null count
    // throws a NullPointerException here.
    return MessageFormat.format(sqlBundle.getString("CATEGORY_OPTION_TEXT"), category, numCategoryOutlines.toString());
  }

  /**
   * Applies the user's row selections to the table rows and to the list of selected outlines
   * @param selectedRowIndices - selection flag of each row on the page
   */
  public void updateSearchMigrateTable(List selectedRowIndices)
  {
    if (selectedRowIndices == null) return; // not a user action

    List selectedOutlines = dataBean.getSelectedOutlines();
    // Position i of the flags is paired with outlineRows.getItem(i), so the list must line up with
    // the table's rows. Each element must be a non-null Boolean, or the cast or unboxing fails.
    for (int i = 0; i < selectedRowIndices.size(); i++)
    {
      Boolean selectedObj = (Boolean)selectedRowIndices.get(i);
      boolean selected = selectedObj.booleanValue();
      DictionaryData row = (DictionaryData)outlineRows.getItem(i);
      row.put(SELECTED, selectedObj);
      StoredOutlinesBean.Outline outl = (StoredOutlinesBean.Outline)row.selectValue(null, OUTL);
      outl.setSelected(selected);
      if (selected)
      {
        // The contains check keeps an outline from being listed twice when it is selected again on
        // a later request.
        if (!selectedOutlines.contains(outl))
        {
          selectedOutlines.add(outl);
        }
      }
      else
      {
        selectedOutlines.remove(outl);
      }
    }
  }

  /**
   * Get where the rows are selected 
   * @return ArrayList of HashMaps, one per visible row, holding its "selected" value
   */
  public ArrayList getSelection()
  {
    ArrayList selected = new ArrayList();
    int firstVisibleRow = outlineRows.getStart();
    int blockSize = outlineRows.getBlockSize();
    int maxRow = outlineRows.getMax();
    // The loop end is clipped to the row count. For example, start 20, block size 10 and max 25
    // give pageMaxRow 25, so rows 20 to 24 each yield one map, in row order.
    int pageMaxRow = (((firstVisibleRow + blockSize) > maxRow) ? maxRow : (firstVisibleRow + blockSize));
    for (int i = firstVisibleRow; i < pageMaxRow; i++)
    {
      HashMap hm = new HashMap();
      DictionaryData row = (DictionaryData)outlineRows.getActualItem(i);
      hm.put(SELECTED, row.selectValue(null, SELECTED));
      selected.add(hm);
    }
    return selected;
  }

  /**
   * Prepares the table data for display. Called each time the user searches
   */
  public void prepareSearchMigrateTable()
  {
    // Rebuilding the rows keeps earlier selections, because each row takes its SELECTED flag from
    // its Outline object.
    List matchingOutlines = dataBean.getMatchingOutlines();

    outlineRows = prepareOutlineRows(matchingOutlines, locale, baseUrl);

    ColumnInfo[] columnInfo = prepareSearchTableColumnInfo();
    outlineRows.setColumnInfo( columnInfo);
    // The table is sorted on the category column, found by its key rather than by a fixed index.
    int colIndex = outlineRows.getColumnIndex(columnKeys[2]);
    outlineRows.setSortState(colIndex, false);
  }

  private static String getNlsValue(Locale locale, boolean input)
  {
    // The bundle is looked up again on every call, once for each of the two yes/no cells in every
    // row.
    ResourceBundle bundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), locale);
    if (input)
    {
      return bundle.getString("YES");
    }
    else
    {
      return bundle.getString("NO");
    }
  }

  /**
   * Builds the link to the details of the outline at the given row
   */
  private static String getSqlLinkDestination(String baseUrl, int i)
  {
    // With base URL "base" and i = 3 the result is "base&event=outlineDetails&outlIndex=3"; i is
    // the outline's position in the list the rows were built from.
    StringBuffer buffer = new StringBuffer(baseUrl);
    buffer.append("&event=" + OUTLINE_DETAILS + "&");
    buffer.append(OUTL_INDEX + "=" + i);
    return buffer.toString();
  }

  public StoredOutlinesBean.Outline getOutline(int index)
  {
    // Uses getActualItem, so index is the row's position as built, the same number that
    // getSqlLinkDestination puts in the details link.
    DictionaryData row = (DictionaryData)outlineRows.getActualItem(index);
    return (StoredOutlinesBean.Outline)row.selectValue(null, OUTL);
  }

  /**
   * @param outlines The outline entries
   * @param locale
   * @param url The url for linking to outline shortcut
   * @return table model for list of outlines to be migrated
   */
  static GenDataObjectList prepareOutlineRows(List outlines, Locale locale, String url)
  {
    GenDataObjectList rows = new GenDataObjectList(true);

    for (int i = 0; i < outlines.size(); i++)
    {
      StoredOutlinesBean.Outline outl = (StoredOutlinesBean.Outline)outlines.get(i);
      DictionaryData row = new DictionaryData();
      row.put(columnKeys[0], outl.getName());
      row.put(columnKeys[1], outl.getSqlText());
      // sqlTextShort is the SQL text cut by RootInstance to at most LONG_STRING_NUM_CHARACTERS for
      // the link label; the full text stays under sqlText.
      row.put("sqlTextShort", getDisplayString(outl.getSqlText()));
      row.put("sqlLinkDestination", getSqlLinkDestination(url, i));
      row.put(columnKeys[2], outl.getCategory());
      row.put(columnKeys[3], outl.getVersion());
      row.put(columnKeys[4], getNlsValue(locale, outl.getUsed()));
      row.put(columnKeys[5], getNlsValue(locale, outl.getEnabled()));
      String created = NLSUtil.getFormattedDate(locale, outl.getCreated());
      row.put(columnKeys[6], created);
      // The SELECTED flag comes from the Outline, and the Outline itself is stored under OUTL so
      // that selection updates and getOutline can reach it from a row.
      row.put(SELECTED, outl.isSelected());
      row.put(OUTL, outl);
      rows.addItem(row);
    }
    return rows;
  }

  /**
   * Fetch the part of the string that is to be displayed on the hyperlink
   * @param longString
   * @return display string
   */
  private static String getDisplayString(String longString)
  {
    return RootInstance.truncateString(LONG_STRING_NUM_CHARACTERS, longString);
  }

  // we have 2 exclusive radio buttons:
  // 1) bulk migrate ALL storeout outlines in database (default)
  // 2) migrate only a particular category
  public void setBulkAttribute(String option)
  {
    // Any value other than "all", including null, selects the category option, so exactly one of
    // the two radio buttons is marked.
    dataBean.setBulkAttribute(option);

    if ("all".equals(option))
    {
      allOption.put(SELECTED, Boolean.TRUE);
      categoryOption.put(SELECTED, Boolean.FALSE);
    }
    else
    {
      allOption.put(SELECTED, Boolean.FALSE);
      categoryOption.put(SELECTED, Boolean.TRUE);
    }
  }

  public String getBulkAttribute()
  {
    return dataBean.getBulkAttribute();
  }

  /**
   * Called by prepareCategoryChoiceData during construction, so the data bean must already be set
   * by then.
   */
  public void setBulkValue(String attributeValue)
  {
    dataBean.setBulkValue(attributeValue);
  }

  public String getBulkValue()
  {
    return dataBean.getBulkValue();
  }

  public DataObjectList getCategories()
  {
    return categories;
  }

  public StoredOutlinesBean getDataBean()
  {
    return dataBean;
  }

  public DataObjectList getBulkMigrateOptions()
  {
    return bulkMigrateOptions;
  }

  public void setSearchCategory(String searchCategory)
  {
    dataBean.setSearchCategory(searchCategory);
  }

  public String getSearchCategory()
  {
    return dataBean.getSearchCategory();
  }

  public void setSearchName(String searchName)
  {
    dataBean.setSearchName(searchName);
  }

  public String getSearchName()
  {
    return dataBean.getSearchName();
  }

  public void setSearchSql(String searchSqlText)
  {
    dataBean.setSearchSql(searchSqlText);
  }

  public String getSearchSql()
  {
    return dataBean.getSearchSql();
  }

  public GenDataObjectList getSearchedOutlines()
  {
    return outlineRows;
  }

  public List getSelectedOutlines()
  {
    return dataBean.getSelectedOutlines();
  }

  public DataObjectList getSearchedOutlinesHeaders()
  {
    return outlineRows.getColumnData();
  }

  public int getTableMaxValue()
  {
    return outlineRows.getMax();
  }

  /**
   * Reads the table's current start, which the table model moves when the user pages through rows.
   */
  public int getTableStartIndex()
  {
    // the table's start index is zero-based; the user counts rows from 1
    return outlineRows.getStart() + 1;
  }

  private final Locale locale;
  private final String baseUrl;
  private final ResourceBundle commonBundle;
  private final ResourceBundle dbBundle;
  private final ResourceBundle sqlBundle;
  private final StoredOutlinesBean dataBean;
  private DataObjectList categories;
  private DataObjectList bulkMigrateOptions;
  private DictionaryData allOption;
  private DictionaryData categoryOption;
  private GenDataObjectList outlineRows;

  /**
   * These keys are shared by the option rows, the outline rows and the maps returned by
   * getSelection, so a page binding on "selected" sees the same name in all three.
   */
  private static final String TEXT = "text";
  private static final String VALUE = "value";
  private static final String SELECTED = "selected";
  private static final String HAS_CHOICE = "hasChoice";
  private static final String OUTL = "outl";

  // keys of the row values and of the table columns
  private static final String[] columnKeys = {"name", "sqlText", "category", "version", "used", "enabled",
                                              "created"};
  /**
   * Final, yet filled by the constructor only after the rows are built;
   * prepareSearchTableColumnInfo depends on it.
   */
  private final String[] columnNames;

  /**
   * OUTLINE_DETAILS and OUTL_INDEX make up each row's details link, and the value of OUTL_INDEX is
   * the index getOutline expects.
   */
  public static final String OUTLINE_DETAILS = "outlineDetails"; // an event to show one outline's details
  public static final String OUTL_INDEX = "outlIndex";
  
  /**
   * Limit passed to RootInstance.truncateString when the short SQL text is built for each row's
   * link.
   */
  private static final int LONG_STRING_NUM_CHARACTERS = 50;

}
