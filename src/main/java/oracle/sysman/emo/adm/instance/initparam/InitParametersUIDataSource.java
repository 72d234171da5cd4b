/*
 * Presents a parameter source's rows as a table view whose filtered, sorted order lives in
 * sortingList, a Vector of row objects. Row-indexed reads and writes look up the row object there
 * and pass it to the source, so filters and sorts change only order and membership. The regular
 * expression and alphabetic filters rebuild the list from all source rows. The basic, default,
 * dynamic and category filters prune the current list, so they can be chained after them.
 * sortingStatus holds 1 for every column except the one last sorted, which gets 2 after an
 * ascending sort and 3 after a descending one.
 */
package oracle.sysman.emo.adm.instance.initparam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;

public class InitParametersUIDataSource extends SimpleTableUIDataSource
{
  private String yesImage = "/em/images/true.gif";
  private String noImage = null;
  protected String HELP_ICON = "/em/images/infoicon_active.gif";

  protected String alpha = "*";  
  protected Vector sortingList;

  protected int[] sortingStatus = null;
  protected TwoDDataSourceRowAccess ds = null;

  protected String                   m_dbVersion     = null;
  protected ArrayList                m_categories    = null;

  class CategoryComparator implements Comparator
  {
    public CategoryComparator() {}
    public boolean equals( Object obj )
    {
      return obj instanceof CategoryComparator;
    }
    public int compare(Object obj1, Object obj2)
    {
      HashMap map1 = (HashMap) obj1 ;
      HashMap map2 = (HashMap) obj2 ;
      String text1 = (String) map1.get("text") ;
      String text2 = (String) map2.get("text") ;
      return text1.compareTo(text2) ;
    }
  }

  public InitParametersUIDataSource(TwoDDataSource ads)
  {
    super(ads);
    // The source must also be a TwoDDataSourceRowAccess, and several methods further cast it to
    // InitParametersTwoDDataSource for its message bundle.
    ds = (TwoDDataSourceRowAccess) ads;
    sortingList = new Vector(ds.getRows()) ;
    sortingStatus = new int[ds.getColumnCount()] ;
    initializeColumnSortStatus(ads);
    setIndexOfFirstVisibleRow(0);

    initUINodeBeans();
  }

  /**
   * The list is built once from every source row, not from the filtered view, and then cached, so
   * later row changes are not reflected. Each distinct category key gives one map holding its
   * localized "text" and its raw "value". The maps are sorted by text, and "ALL" is inserted at
   * index 0 afterwards so it stays first. Keys B, A, B whose texts sort A before B give ALL, A, B.
   */
  public ArrayList getCategories()
  {
    if ( m_categories == null )
    {
      ResourceBundle msgBundle = ((InitParametersTwoDDataSource)ds).getMsgBundle() ;

      m_categories = new ArrayList( 50 ) ;
      HashSet usedCategories = new HashSet(50) ;
      for ( int i = 0 ; i < ds.getRowCount() ; i++ )
      {
        OneInitParameterAttribute element = 
          (OneInitParameterAttribute)ds.getRowAt( i ) ;
        if ( !usedCategories.contains( element.category) )
        {
          HashMap category = new HashMap() ;
          category.put( "text", msgBundle.getString(element.category) ) ;
          category.put( "value", element.category ) ;
          m_categories.add( category ) ;
          usedCategories.add( element.category ) ;
        }
      }
      Collections.sort( m_categories, new CategoryComparator() ) ;

      HashMap all = new HashMap() ;
      all.put( "text", msgBundle.getString("ALL") ) ;
      all.put( "value", "ALL" ) ;
      m_categories.add( 0, all ) ;
    }

    return m_categories ;
  }

  public void setDBVersion( String dbVersion )
  {
    m_dbVersion = dbVersion ;
  }

  /**
   * The argument is ignored. Every column gets 1 and column 0 gets 2, the code sort uses for
   * ascending, though no sort happens here.
   */
  public void initializeColumnSortStatus(TwoDDataSource ads)
  {
    initializeColumnSortStatus(0, 2);
  }

  protected void initializeColumnSortStatus(int ind, int sortStat)
  {
    for (int i=0; i<sortingStatus.length; ++i)
      sortingStatus[i] = 1;
    sortingStatus[ind] = sortStat;
  }

  public int getColumnSortingStatus(int columnIndex)
  {
    return sortingStatus[columnIndex];
  }

  public void setYesImagePath(String path)
  {
    yesImage = path;
  }

  public void setNoImagePath(String path)
  {
    noImage = path;
  }

  /**
   * Keeps the given Vector itself, so later filters clear or prune the caller's Vector; the sort
   * status and first visible row are reset.
   */
  public void setSortingList(Vector v)
  {
    sortingList = v; 
    initializeColumnSortStatus((TwoDDataSource)ds);
    setIndexOfFirstVisibleRow(0);
  }


  public Vector getSortingList()
  {
    return sortingList;
  }

  public void sortByBasic(boolean ascending)
  {
    sort(5, ascending);
  }

  public void sortByDefault(boolean ascending)
  {
    sort(6, ascending);
  }

  /**
   * ".*" restores all source rows without resetting the first visible row. Any other pattern must
   * match the whole name ignoring case, because filterByRegExp uses matches: "db.*" keeps
   * DB_FILES, but "files" keeps nothing. The result is sorted by name ascending.
   */
  public void filterByName(String aname)
  {
    if(aname.equals(".*"))
      reinitializeSortingList();
    else
    {
      filterByRegExp(aname, 0);
      sort(0, true);
      setIndexOfFirstVisibleRow(0);
    }
  }

  public void filterBasic(boolean areBasic)
  {
    Iterator iter = sortingList.iterator();
    while(iter.hasNext())
    {
      OneInitParameterAttribute element = (OneInitParameterAttribute)iter.next();
      if(element.isBasic != areBasic)
        iter.remove();
    }
  }

  /**
   * Removes rows whose isDefault equals areDefault, so filterDefault(true) leaves only the
   * non-default rows.
   */
  public void filterDefault(boolean areDefault)
  {
    Iterator iter = sortingList.iterator();
    while(iter.hasNext())
    {
      OneInitParameterAttribute element = (OneInitParameterAttribute)iter.next();
      if(element.isDefault == areDefault)
        iter.remove();
    }
  }

  /**
   * Any nonzero isDynamic counts as dynamic, including ISDYN_ERROR, so filterDynamic(true) keeps
   * rows with -1, 1 or 2.
   */
  public void filterDynamic(boolean areDynamic)
  {
    Iterator iter = sortingList.iterator();
    while(iter.hasNext())
    {
      OneInitParameterAttribute element = (OneInitParameterAttribute)iter.next();
      if(areDynamic != (element.isDynamic != 0))
        iter.remove();
    }
  }

  /**
   * Compares raw category keys, such as the "value" entries from getCategories, exactly and
   * case-sensitively rather than their localized text.
   */
  public void filterCategory( String category )
  {
    Iterator iter = sortingList.iterator();
    while(iter.hasNext())
    {
      OneInitParameterAttribute element = (OneInitParameterAttribute)iter.next();
      if( ! category.equals(element.category))
        iter.remove();
    }
 
  }


  /**
   * A null pattern changes nothing. An invalid pattern throws during compile, before the clear, so
   * the current view survives. Any exception is swallowed, and sort status and first visible row
   * are left to the caller.
   */
  public void filterByRegExp(String regExp, int colNdx)
  {
    if(regExp == null)
      return;

    try
    {
      Pattern pat = Pattern.compile(regExp, Pattern.CASE_INSENSITIVE);

      sortingList.clear();

      for (int i=0; i<ds.getRowCount(); i++)
      {
        Object elem = ds.getRowAt(i);
        String val = (String)ds.getRowDataAt(elem, colNdx);
        Matcher m = pat.matcher(val);
        if(m.matches())
          sortingList.addElement(ds.getRowAt(i));
      }
    }
    catch(Exception e)
    {
      ;
    }

  }

  /**
   * "A-C" keeps values in the case-insensitive range A..C inclusive, so "CZ" is left out because
   * it sorts after "C". "*" restores all rows, and any other text is used as a prefix. A blank or
   * "-" only pattern leaves the list as it is.
   */
  public void filterByAlpha(String searchPat, int colNdx)
  {
    String element2 = null;

    if(searchPat == null)
      return;

    // StringTokenizer drops empty tokens, so "-C" yields only "C" and becomes a prefix filter, as
    // does "A-"; tokens after the second are ignored.
    StringTokenizer st = new StringTokenizer(searchPat.trim(), "-");
    if(!st.hasMoreTokens())
      return;

    sortingList.clear();

    String element1 = st.nextToken();
    if(st.hasMoreTokens())
      element2 = st.nextToken();

    if(element2 != null && !element2.equals(""))
    {
      for (int i=0; i<ds.getRowCount(); i++)
      {
        Object elem = ds.getRowAt(i);
        String val = (String)ds.getRowDataAt(elem, colNdx);
        if(val.compareToIgnoreCase(element1) >= 0 &&
           val.compareToIgnoreCase(element2) <= 0)
          sortingList.addElement(ds.getRowAt(i));
      }
      sort(colNdx, true);
    }
    else if(element1.equals("*"))
      reinitializeSortingList();
    else
    {
      element1 = element1.toUpperCase();
      for (int i=0; i<ds.getRowCount(); i++)
      {
        Object elem = ds.getRowAt(i);
        String val = (String)ds.getRowDataAt(elem, colNdx);
        val = val.toUpperCase();
        if(val.startsWith(element1))
          sortingList.addElement(ds.getRowAt(i));
      }
      sort(colNdx, true);
    }

    setIndexOfFirstVisibleRow(0);
  }
  /**
   * Replaces the list with a fresh copy, so a Vector passed to setSortingList is no longer
   * touched; the first visible row is not reset.
   */
  public void reinitializeSortingList()
  {
    sortingList = new Vector(ds.getRows());
    initializeColumnSortStatus((TwoDDataSource)ds);
  }

  public Object getRowAt(int rowIndex)
  {
    return sortingList.get(rowIndex);
  }

  /**
   * Indexes past the view's end are ignored. The value is written into the row object itself, so
   * the source sees the change.
   */
  public void setDataAt(int rowIndex, int colIndex, Object value)
  {
    if(rowIndex<sortingList.size())
    { 
      ds.setRowDataAt(sortingList.get(rowIndex), colIndex, value);
    }
  }

  public Object getDataAt(int rowIndex, int colIndex)
  {
    return ds.getRowDataAt(sortingList.get(rowIndex), colIndex);
  }

  public int getRowCount()
  {
    return sortingList.size();
  }

  public boolean isReadOnly(int rowIndex, int colIndex)
  {
    return ds.isRowReadOnlyAt(sortingList.get(rowIndex), colIndex);
  }

   public String getUrlAt(int row, int column)
   {
      return null;
   }

  /**
   * The cell must hold a Boolean; false returns noImage, which is null unless setNoImagePath was
   * called.
   */
  public String getImageAt(int rowIndex, int colIndex)
  {
    Boolean b = (Boolean) getDataAt(rowIndex, colIndex);
    if(b.booleanValue())
      return yesImage;
    else
      return noImage;
  }

  /**
   * The direction is set on the source before its comparator is fetched. Collections.sort is
   * stable, so rows that are equal in this column keep their previous relative order.
   */
  public void sort(int colIndex, boolean directionAscending)
  {
    ds.setComparatorAscending(colIndex, directionAscending);
    Comparator comparator = ds.getRowComparatorByColumn(colIndex);
    Collections.sort(sortingList, comparator);
    for(int i=0; i<sortingStatus.length; ++i)
      sortingStatus[i] = 1;
    sortingStatus[colIndex] = directionAscending ? 2 : 3;
  }

  /**
   * Inserts and deletes change only the view, not the source; insertAfter(-1, v) puts v at the
   * front.
   */
  public void insertAfter(int rowIndex, Object value)
  {
    sortingList.add(rowIndex+1, value);
  }
  public void deleteAt(int rowIndex)
  {
    sortingList.remove(rowIndex);
  }

  // Return the URL to be used for the help icon on the row for this initialization parameter.
  // If we don't have a database version, just return null. Then the help column won't
  // display anything for this row.
  // Otherwise, return some javascript that will launch a window directly to help 
  // associated with the parameter.
  protected String getHelpIconURL( String helpID )
  {
    if ( m_dbVersion == null )
      return null ;
    else
      return "javascript:(new Function('a', 'b', 'c', 'd', 'openWindow(a, b, c, d)'))(top, '" + getHelpURL() + helpID + "','helpWindow', {width:650, height:450, menubar:0, location:0, status:0, directories:0})";
  }

  protected String getHelpURL()
  {
    // Pre-10.1 help was on a unique host.
	  String retUrl=null;
    if ( VersionUtil.compareVersion( m_dbVersion, "10.1.0" ) < 0 )
    {	
      retUrl = "http://otn.oracle.com/pls/db92/db92.to_xlink?xlink=" ;
    }
    else 
    {
      // we must put the database together with its release number to form a string that will be put into the lookup url.
      StringTokenizer st = new StringTokenizer( m_dbVersion, "." ) ;
      String r1 = st.nextToken() ;
      String r2 = "" ;
      if ( st.hasMoreTokens() )
        r2 = st.nextToken() ;
      String version = r1 + r2 ;
      // for now, if we can't determine a version, just use 10g as the default.
      if ( "101".equals( version ) || version == null || version.trim().equals( "" ) )
        version = "10g" ;
      retUrl="http://www.oracle.com/pls/db"+version+"/lookup?id=" ;
    }
    return retUrl;
  }

  /**
   * Reconfigures and returns the one textInputBean shared by all cells, so each result must be
   * used before the next call. For names other than "3" and "4", the short description from the
   * previous call remains.
   */
  protected Object getUINodeForTYPE_TEXT(String name, String value, int size, boolean readOnly)
  {
    textInputBean.setText(value);
    textInputBean.setName(name);
    textInputBean.setReadOnly(readOnly);
    textInputBean.setColumns(size);
    ResourceBundle msgBundle = ( ( InitParametersTwoDDataSource )ds ).getMsgBundle();
    if ("3".equals(name)) 
    {
      textInputBean.setShortDesc(msgBundle.getString("VALUE"));
    } 
    else if ("4".equals(name))
    {
      textInputBean.setShortDesc(msgBundle.getString("COMMENTS"));
    }
    return textInputBean;
  }

  /**
   * An empty value picks the bean whose first option is the blank unspecified one; any other value
   * picks the TRUE-and-FALSE-only bean. value must not be null.
   */
  protected Object getUINodeForTYPE_BOOLEAN(String name, String value, boolean readOnly)
  {
    ChoiceBean cb = (value.equals("")) ? choiceBeanBTF : choiceBeanTF;
    cb.setSelectedValue(value);
    cb.setName(name);
    cb.setReadOnly(readOnly);
    ResourceBundle msgBundle = ( ( InitParametersTwoDDataSource )ds ).getMsgBundle();
    if ("3".equals(name)) 
    {
      cb.setShortDesc(msgBundle.getString("VALUE"));
    } 
    else if ("4".equals(name))
    {
      cb.setShortDesc(msgBundle.getString("COMMENTS"));
    }
    return cb ;
  }

  /**
   * Unlike the other builders, this makes a new bean on each call; validValues must hold Strings,
   * each used as both text and value.
   */
  protected Object getUINodeForTYPE_DROPDOWN( String name, String value, 
                                              ArrayList validValues, 
                                              boolean readOnly )
  {
    ChoiceBean cb = new ChoiceBean() ;
    for (int i=0; i<validValues.size();i++)
    {
      String choice = (String)validValues.get(i) ;
      cb.addIndexedChild( new OptionBean(choice, choice)) ;
    }
    cb.setSelectedValue(value);
    cb.setName(name);
    cb.setReadOnly(readOnly);
    ResourceBundle msgBundle = ( ( InitParametersTwoDDataSource )ds ).getMsgBundle();
    cb.setShortDesc(msgBundle.getString("VALUE"));

    return cb ;
  }

  protected void initUINodeBeans()
  {
    ResourceBundle msgBundle = ( ( InitParametersTwoDDataSource ) ds ).getMsgBundle();
    
    String unspecified = null;
    if ( msgBundle != null )
    {
      unspecified = msgBundle.getString("UNSPECIFIED");
    }
    if ( unspecified == null )
    {
      unspecified = "";
    }

   // Parallel to booleanChoiceValues, so index 0 pairs the unspecified label with "". choiceBeanTF
   // skips index 0 and so has no blank option.
   String[] booleanChoiceText = { unspecified , "TRUE", "FALSE" };

    // use text input bean
    textInputBean = new TextInputBean();

    // use choice bean : boolean text field
    choiceBeanTF  = new ChoiceBean();
    for (int i = 1; i < booleanChoiceText.length; i ++)
    {
      choiceBeanTF.addIndexedChild(new OptionBean(booleanChoiceText[i], booleanChoiceValues[i]));
    }

    // use choice bean : boolean text field with a blank choice
    choiceBeanBTF = new ChoiceBean();
    for (int i = 0; i < booleanChoiceText.length; i ++)
    {
      choiceBeanBTF.addIndexedChild(new OptionBean(booleanChoiceText[i], booleanChoiceValues[i]));
    }
  }

  public static int getValueColumnNumber()
  {
    return( 3 );
  }

  private static final String[] booleanChoiceValues = { "", "TRUE", "FALSE" };
  protected TextInputBean textInputBean;
  protected ChoiceBean choiceBeanTF;
  protected ChoiceBean choiceBeanBTF;
}
