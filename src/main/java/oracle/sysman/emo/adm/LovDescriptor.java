/*
 * Describes one list-of-values search: its texts, a default SQL query with several alternate
 * queries kept under their own setters, column headers, formats and selected columns, filter
 * labels and integer bindings, plus block, fetch and show-all sizes and selection flags. Text
 * setters pass values through StringToString, so stored texts are trimmed and never null, and the
 * matching is... methods tell whether an optional text was given. Selected column names become
 * header positions when they are set, so headers must be in place first. Per-version variants are
 * LovDescriptorDatabaseVersion entries held in two newest-first lists split at BASELINE_DATABASE,
 * filled by setLovDbVersion and read by getLovDbVersionGte.
 */
package oracle.sysman.emo.adm;

import java.util.Vector;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;

public class LovDescriptor {
  
  private String sTitle = "";
  private String sHeader = "";
  private String sBodyText = "";
  private String sBodyTextTip = "";
  private String sSearchTip = "";
  private String sBottomTip = "";
  private String sQuery = "";
  private String sQuery_pre816 = "";
  private String sQuery_10g = "";
  private String sQuery_112E = "";
  private String sQuery_12  = "";
  private String sQuery_nonPriv = "";
  /**
   * Array setters store the caller's arrays by reference, so later changes to those arrays show
   * through the getters and the index lookups.
   */
  private String[] saColumnFormat = null;
  private String[] saColumnHeader = null;
  private String[] saColumnSelect = null;
  private String[] saFilterLabel  = null;
  private String[] saPreFilterLabel  = null;
  /**
   * Each negative entry counts as one pre-filter in setPreFilterCount.
   */
  private int[] iaBinding  = null;
  /**
   * Header positions of the selected column names, rebuilt by setColumnSelect from saColumnSelect
   * and saColumnHeader.
   */
  private int[] iaColumnSelect = null;
  private boolean bMultipleSelections     = false;
  private boolean bAppendSelection        = false;
  private boolean m_bCaseSensitiveQuery   = false;
  private boolean bUseSpecialEMConnection = false;
  /**
   * Entries whose version compares at or above BASELINE_DATABASE go to vDbVersionAfter, lower ones
   * to vDbVersionBefore; each list is created on its first insert.
   */
  private Vector vDbVersionAfter = null;
  private Vector vDbVersionBefore = null;
  /**
   * Built by setColumnFormatList; stays null until a column format is set, for instance after the
   * no-argument constructor.
   */
  private GenDataObjectList listColumnFormat = null;
  private int iBlockSize = 25;
  private int iShowAllThreshold   = 500;
  /**
   * -1 means not computed yet, or no binding array when it was last computed.
   */
  private int iPreFilterCount     = -1;
  private int iFetchSize = 100;
  private String alternateTextKey = null;
  public static final int iInvalidValue = -999999;
 /**
  * Version boundary that decides which of the two version lists an entry or a lookup uses.
  */
 public static final String BASELINE_DATABASE = "9.0";

  /**
   * Leaves all texts "", all arrays null and the column format list null.
   */
  public LovDescriptor(){
  }
  public LovDescriptor(String sTitle, String sHeader, String sBodyText,
                       String sQuery,
                       String[] saColumnHeader, String[] saColumnFormat,
                       String[] saColumnSelect,
                       String[] saFilterLabel, int[] iaBinding) {
    
    // Fills in no body-text tip, "MSG_TEXT_SEARCH_TIP" as the search tip, single selection and no
    // appending.
    this(sTitle, sHeader,  sBodyText, "", "MSG_TEXT_SEARCH_TIP",
         sQuery, saColumnHeader,  saColumnFormat,  saColumnSelect,
         saFilterLabel,  iaBinding, false, false);
  }

  public LovDescriptor(String sTitle, String sHeader, String sBodyText,
                       String sBodyTextTip, String sSearchTip, 
                       String sQuery,
                       String[] saColumnHeader, String[] saColumnFormat,
                       String[] saColumnSelect,
                       String[] saFilterLabel, int[] iaBinding,
                       boolean bMultipleSelections, boolean bAppendSelection) {
    setTitle(sTitle); 
    setHeader(sHeader); 
    setBodyText(sBodyText); 
    setBodyTextTip(sBodyTextTip); 
    setSearchTip(sSearchTip); 
    setQuery(sQuery);
    // Headers are set before the selection because setColumnSelect maps names to header positions
    // using the headers already stored.
    setColumnHeader(saColumnHeader);
    setColumnFormat(saColumnFormat);
    setColumnSelect(saColumnSelect);
    setFilterLabel(saFilterLabel);
    setBinding(iaBinding);
    setMultipleSelections(bMultipleSelections);
    setAppendSelection(bAppendSelection);
  }

  public void setTitle(String sTitle){
    this.sTitle = StringToString(sTitle);
  }
  public String getTitle(){
    return sTitle;
  }

  public void setHeader(String sHeader) {
    this.sHeader = StringToString(sHeader);
  }
  public String getHeader(){
    return sHeader;
  }
  
  public void setBodyText(String sBodyText) {
    this.sBodyText = StringToString(sBodyText);
  }
  public String getBodyText(){
    return sBodyText;
  }

  public void setBodyTextTip(String sBodyTextTip){
    this.sBodyTextTip = StringToString(sBodyTextTip);
  }
  public String getBodyTextTip(){
    return sBodyTextTip;
  }
  public boolean isBodyTextTip(){
    // True only when a non-blank tip was set, since the setter already stores blanks as "".
    return isValidString(sBodyTextTip);
  }

  public void setSearchTip(String sSearchTip){
    this.sSearchTip = StringToString(sSearchTip);
  }
  public String getSearchTip(){
    return sSearchTip;
  }
  public boolean isSearchTip(){
    return isValidString(sSearchTip);
  } 

  public void setBottomTip(String sBottomTip){
    this.sBottomTip = StringToString(sBottomTip);
  }
  public String getBottomTip(){
    return sBottomTip;
  }
  public boolean isBottomTip(){
    return isValidString(sBottomTip);
  } 


  public void setBlockSize(int iBlockSize) {
    this.iBlockSize = iBlockSize;
  }
  public int getBlockSize(){
    return iBlockSize;
  }

  public void setShowAllThreshold(int iShowAllThreshold) {
    this.iShowAllThreshold = iShowAllThreshold;
  }
  public int getShowAllThreshold(){
    return iShowAllThreshold;
  }

  public void setFetchSize(int iFetchSize){
    this.iFetchSize  = iFetchSize;
  }

  public int getFetchSize(){
    return this.iFetchSize;
  }

  /**
   * Default query; the alternates below are held separately and each reads back "" until set.
   */
  public void setQuery(String sQuery) {
    this.sQuery = StringToString(sQuery);
  }
  public String getQuery(){
    return sQuery;
  }

  public void setQueryFor10g(String sQuery){
    this.sQuery_10g = StringToString(sQuery);
  }
  public String getQueryFor10g(){
    return sQuery_10g;
  }

  public void  setQueryForPre816( String sQuery ){
    this.sQuery_pre816 = StringToString(sQuery);
  }
  public String getQueryForPre816(){
    return this.sQuery_pre816;
  }
  
  public void  setQueryFor112E( String sQuery ){
    this.sQuery_112E = StringToString(sQuery);
  }
  public String getQueryFor112E(){
    return this.sQuery_112E;
  }
  
  public void  setQueryFor12( String sQuery ){
    this.sQuery_12 = StringToString(sQuery);
  }
  public String getQueryFor12(){
    return this.sQuery_12;
  }

  public void  setQueryForNonPriv( String sQuery ){
    this.sQuery_nonPriv = StringToString(sQuery);
  }
  public String getQueryForNonPriv(){
    return this.sQuery_nonPriv;
  }

  public boolean isQueryFor10g(){
    return isValidString(sQuery_10g);
  }
  
  public boolean isQueryForPre816(){
    return isValidString(sQuery_pre816);
  }
  
  public boolean isQueryFor112E(){
    return isValidString(sQuery_112E);
  }
  
  public boolean isQueryFor12(){
    return isValidString(sQuery_12);
  }

  public boolean isQueryForNonPriv(){
    return isValidString(sQuery_nonPriv);
  }
  
  public void setColumnHeader(String[] saColumnHeader) {
    this.saColumnHeader = saColumnHeader;
  }
  public String[] getColumnHeader(){
    return saColumnHeader;
  }
  public String getColumnHeaderAt(int index){
    // Out-of-range indexes give null here but "" from getColumnFormatAt.
    return ( isValidColumnAt(index)?saColumnHeader[index]:null );
  }
  public boolean isValidColumnAt(int index){
    return ( index >=0 
             && saColumnHeader != null 
             && saColumnHeader.length > index );
  }
  public int getColumnCount(){
    // The column count comes from the headers only, whatever the length of the format or select
    // arrays.
    return (saColumnHeader != null? saColumnHeader.length:0);
  }

  public void setColumnFormat(String[] saColumnFormat) {
    setColumnFormatList(saColumnFormat);
  }
  public String[] getColumnFormat(){
    return saColumnFormat;
  }
  public String getColumnFormatAt(int index){
    return ( index >=0 
             && saColumnFormat != null 
             && saColumnFormat.length > index
              ? saColumnFormat[index]:"");
  }
  
  public DataObjectList getColumnFormatList(){
    return listColumnFormat;
  }
  /**
   * Replaces the format list with a new one on every call, one DictionaryData per format stored
   * under the "columnDataFormat" key, in array order.
   */
  public void setColumnFormatList(String[] saColumnFormat){
    this.saColumnFormat = saColumnFormat;
    listColumnFormat    = new GenDataObjectList(false);
    DictionaryData column = null;
    int len = 0;
    // A null or empty array leaves an empty list, not null.
    if(saColumnFormat != null && (len=saColumnFormat.length)>0){
      for(int i=0; i<len; i++){
        column = new DictionaryData();
        column.put("columnDataFormat", saColumnFormat[i]);
        listColumnFormat.addItem(column);
      }
    }
    
  }

  public void setColumnSelect(String[] saColumnSelect) {
    this.saColumnSelect = saColumnSelect;
    // Resolved against the headers stored at this moment; setting headers later does not rebuild
    // the indexes.
    setColumnSelectIndex(saColumnSelect);

  }
  public String[] getColumnSelect(){
    return saColumnSelect;
  }

  public int[] getColumnSelectIndex(){
    return iaColumnSelect;
  }
  private void setColumnSelectIndex(String[] saColumnSelect){

    String s;
    int index = 0;
    // The index array has one slot per selected name, or none when the names or the headers are
    // null or there are no headers.
    iaColumnSelect = new int [saColumnSelect == null 
                              || saColumnHeader == null 
                              || saColumnHeader.length <= 0?
                              0:saColumnSelect.length];
    for(int i = 0; i < iaColumnSelect.length; i++){
      s = saColumnSelect[i];

      // Only the first matching header counts: with headers {"Name", "Owner", "Name"}, selecting
      // "Name" gives 0.
      for(int j = 0; j < saColumnHeader.length; j++){
        if(s.equals(saColumnHeader[j])){
          // index moves only on a match, so a name absent from the headers is skipped and the last
          // slot keeps 0: headers {"A", "B"} with selection {"X", "B"} gives {1, 0}.
          iaColumnSelect[index++] = j;
          break;
        }
      }      
    }
  }

  public void setFilterLabel(String[] saFilterLabel) {
    this.saFilterLabel = saFilterLabel;
  }
  public String[] getFilterLabel(){
    return saFilterLabel;
  }
  public String getFilterLabelElementAt(int index){
    return ( index >=0 
             && saFilterLabel != null 
             && saFilterLabel.length > index
              ? saFilterLabel[index]:null );
  }
  public boolean isValidFilterElementAt(int index){
    return ( index >=0 
             && saFilterLabel != null 
             && saFilterLabel.length > index?true:false);
  }
  public int getFilterCount(){
    return (saFilterLabel != null? saFilterLabel.length : 0);
  }  

  public void setPreFilterLabel(String[] saPreFilterLabel) {
    this.saPreFilterLabel = saPreFilterLabel;
  }
  public String[] getPreFilterLabel(){
    return saPreFilterLabel;
  }
  public String getPreFilterLabelElementAt(int index){
    return ( index >=0 
             && saPreFilterLabel != null 
             && saPreFilterLabel.length > index
              ? saPreFilterLabel[index]:null );
  }
  public boolean isValidPreFilterElementAt(int index){
    return ( index >=0 
             && saPreFilterLabel != null 
             && saPreFilterLabel.length > index?true:false);
  }

  public int getPreFilterCount(){
    // The count is computed on first use and cached; while the binding array is null it stays -1
    // and is recomputed on each call.
    if(iPreFilterCount < 0){
      setPreFilterCount();
    }
    return iPreFilterCount;
  }

  /**
   * Counts negative bindings: {2, -1, 0, -3} gives 2. setBinding and setBindingDataAt do not
   * refresh this count, so it changes only when this method runs again.
   */
  public void setPreFilterCount(){
    int i;
    if (iaBinding != null) {
      iPreFilterCount = 0;
      for (i = 0; i < iaBinding.length; i++) {
        if (iaBinding[i] < 0) {
          iPreFilterCount++;
        }
      }
    }
    else {
      iPreFilterCount = -1;
    }
  }

  public void setBinding(int[] iaBinding) {
    this.iaBinding = iaBinding;
  }
  public int[] getBinding(){
    return iaBinding;
  }
  public int getBindingDataAt(int index){
    // Yields iInvalidValue rather than throwing for a bad index or a null array.
    return ( index >=0 
             && iaBinding != null
             && iaBinding.length > index?
             this.iaBinding[index]:iInvalidValue);
  }
  public int getBindingCount(){
    return (iaBinding !=null?iaBinding.length:0);
  }
  
  /**
   * Writes into the array last passed to setBinding, and silently ignores indexes outside it.
   */
  public void setBindingDataAt(int index, int iBinding){
    if (index >=0 
             && iaBinding != null
             && iaBinding.length > index) {
      this.iaBinding[index] = iBinding;
    } 
  }

  public void setMultipleSelections(boolean bMultipleSelections) {
    this.bMultipleSelections = bMultipleSelections;
  }
  public boolean isMultipleSelections(){
    return bMultipleSelections;
  }

  public void setCaseSensitiveQuery(boolean bCaseSensitiveQuery)
  {
      m_bCaseSensitiveQuery = bCaseSensitiveQuery;
  }

  public boolean isCaseSensitiveQuery()
  {
      return m_bCaseSensitiveQuery;
  }

  public void setAppendSelection(boolean bAppendSelection) {
    this.bAppendSelection = bAppendSelection;
  }
  public boolean isAppendSelection(){
    return bAppendSelection;
  }
  
  public void setSpecialEMConnection(boolean bSpecialEMConnection){
    this.bUseSpecialEMConnection = bSpecialEMConnection;
  }
  public boolean isSpecialEMConnection(){
    return this.bUseSpecialEMConnection;
  }

  public boolean isValidString(String sValue){
    return (sValue != null && sValue.trim().length() > 0?true:false);
  }

  public String StringToString(String sValue){
    // Trims, then maps null or blank to "": "  Users " becomes "Users" and "   " becomes "".
    return (sValue != null && (sValue=sValue.trim()).length()> 0 ?sValue:"");
  }
 
  public void setAlternateTextKey(String alternateTextKey){
    this.alternateTextKey = alternateTextKey;
  }
  public String getAlternateTextKey(){
    return alternateTextKey;
  }

  /*
   * Keeps the version lists ordered from newest to oldest; an already
   * registered version is left unchanged and returned.
   */
  public LovDescriptorDatabaseVersion setLovDbVersion(String dbVersion,
                                                      String sql, 
                                                      String[] columnFormat,
                                                      String[] columnHeader, 
                                                      String[] columnSelect) {
    // On an exact match the loop below leaves resultLovDB pointing at the existing entry, which is
    // how that entry is returned.
    LovDescriptorDatabaseVersion resultLovDB = null;;
    int index = 0;
    // Without a non-blank version and query nothing is registered and null is returned.
    if(!isValidString(dbVersion)||!isValidString(sql))
      return resultLovDB;
    boolean bTargetDbVersionAfter = 
      (VersionUtil.compareVersion(dbVersion, BASELINE_DATABASE)>=0);
    
    // Only the list that will receive the entry is created here; the other may stay null, which
    // getLovDbVersionGte checks for.
    if(bTargetDbVersionAfter && vDbVersionAfter == null)
      vDbVersionAfter = new Vector();
    else if(!bTargetDbVersionAfter && vDbVersionBefore == null)
      vDbVersionBefore = new Vector();
    Vector vTargetDbVersion = (bTargetDbVersionAfter?vDbVersionAfter:vDbVersionBefore);
    
    // Scans from the newest entry for the first one older than dbVersion; an equal version ends
    // the scan with index -1 so nothing is added.
    for(; index<vTargetDbVersion.size(); index++){
      String sDbVersion =(
                                ((resultLovDB=(LovDescriptorDatabaseVersion)vTargetDbVersion.get(index)).getDatabaseVersion()));
      if(VersionUtil.compareVersion(dbVersion, sDbVersion) > 0)
        break;
      else if(VersionUtil.compareVersion(dbVersion, sDbVersion) == 0){
        index = -1;
        break;
      }
    }
    // A break inside the list inserts in front of the older entry: with [11.2, 10.1], adding 10.2
    // stops at index 1 and gives [11.2, 10.2, 10.1].
    if(index >= 0 && index<vTargetDbVersion.size()){
      vTargetDbVersion.insertElementAt((resultLovDB=
                                      new LovDescriptorDatabaseVersion(dbVersion, sql,
                                                                       columnFormat,  columnHeader,  
                                                                       columnSelect)),index);
      return resultLovDB;
    }
    // Reaching the end, including on an empty list, means dbVersion is the oldest so far, and it
    // is appended.
    if(index >= 0){
      vTargetDbVersion.addElement((resultLovDB = 
                                    new LovDescriptorDatabaseVersion(dbVersion, sql,
                                                                     columnFormat,  columnHeader,  
                                                                     columnSelect)));
    }
    // Null here only when the version or query was blank.
    return resultLovDB;
  }
  
  /**
   * Returns the newest registered entry whose version is not above dbVersion.
   */
  public LovDescriptorDatabaseVersion getLovDbVersionGte(String dbVersion) {
    int i = 0;
    LovDescriptorDatabaseVersion lovDBVersion=null;
    if(!isValidString(dbVersion))
      return lovDBVersion;
    boolean bTargetDbVersionAfter = 
      (VersionUtil.compareVersion(dbVersion, BASELINE_DATABASE)>=0);

    // Only the list on the same side of BASELINE_DATABASE is searched, so a version at or above it
    // never falls back to an entry below it, and the reverse.
    Vector vTargetDbVersion = (bTargetDbVersionAfter?vDbVersionAfter:vDbVersionBefore);
    if(vTargetDbVersion == null){
      return lovDBVersion;
    }
    for(i = 0; i< vTargetDbVersion.size(); i++){

      String sDbVersion =
                                (((LovDescriptorDatabaseVersion)vTargetDbVersion.get(i)).getDatabaseVersion());
      // Because the list is newest first, the first entry not above dbVersion is the closest one:
      // with [11.2, 10.2, 10.1], asking for 11.1 returns the 10.2 entry, and asking for 10.0
      // returns null.
      if(VersionUtil.compareVersion(dbVersion, sDbVersion) >= 0){
        
        lovDBVersion=(LovDescriptorDatabaseVersion)vTargetDbVersion.get(i);
        break;
      }
    }    
    
    return lovDBVersion;
  }
  
}
