/*
 * Builds the operation ids and localized labels for a database object's operations dropdown. The
 * constructor stores the page, real object type, descriptor, locale, connection and optional bean,
 * then computes feature flags from the connection's version, options and roles and from the
 * servlet mode. getOperationsId starts from the descriptor's operation list, or from a fixed bulk
 * list when the search bean has multiple selection, and narrows it through a chain of filters
 * keyed on those flags, the real object type and the bean's state. getOperationsText maps the ids
 * to bundle labels by position, and the two ListDataObjectList getters pair ids and labels into
 * dictionary rows. The flags are only computed in the constructor, so the setters for descriptor,
 * bean, type and page change later results without recomputing them.
 */
package oracle.sysman.emo.adm;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.conn.DBConnectionWrapper;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.instance.rsrcpln.RsrcplnBean;
import oracle.sysman.emo.adm.security.user.User;
import oracle.sysman.emo.adm.storage.datafile.Datafile;
import oracle.sysman.emo.adm.storage.rbsegment.Rbsegment;
import oracle.sysman.emo.adm.storage.tablespace.Tablespace;

/**
 * This is a class used to show Operations Choice dropdown menu.
 * This class determines the operations to be shown for a given object type.
 * Depending on real object type such as "LOCAL PARTITION" or "GLOBAL PARTITION" etc.other than just "INDEX",
 * We may use a new DBObjectsOperationsChoiceInfo class.
 */

public class DBObjectsOperationsChoiceInfo
{
  /**
   * Dictionary keys used in every row built by getOperationsChoiceInfo and
   * getOperationsChoiceInfoForEdit: TEXT_KEY holds the localized label and VALUE_KEY the operation
   * id.
   */
  public static final String TEXT_KEY = "textKey";
  public static final String VALUE_KEY = "valueKey";

  /**
   * Replaced by a new list on each call to getOperationsChoiceInfoForEdit.
   */
  private ListDataObjectList  m_operationChoiceInfoForEdit = null;
  /**
   * Replaced by a new list on each call to getOperationsChoiceInfo.
   */
  protected ListDataObjectList  m_operationChoiceInfo = null;
  private DBObjectDescriptor m_descriptor = null;
  /**
   * Bean state only affects filtering for DBObjectsDataSource, User, Tablespace, Datafile,
   * Rbsegment and RsrcplnBean. A null bean also makes hideAdditionalOperations,
   * hideATPDUnsupported and hidePDBUnsupported return their input unchanged.
   */
  private Object m_mainBean = null; // used to mark the target object
  /**
   * The filters in getOperationsId call equalsIgnoreCase on this value, so it must not be null.
   */
  private String    m_objectType = "";  //The real object type defined in DBObjectDescriptor. In some sitiations, it may be different from "type" of m_descriptor. For example: "GLOBAL PARTITION" type so far
  private Locale      m_locale = null;
  private EMConnection m_conn = null;
  private PageInfo m_pageInfo = null;
  private String    m_selectedOperationChoice = "";
  private boolean m_bStgMappingSupported = false;
  private boolean m_flashbackFeaturesSupported = false;
  private boolean m_shrinkFeaturesSupported = false;
  private boolean m_tuneMVFeatureSupported = false;
  private boolean m_reorgFeaturesSupported = false;
  private boolean m_dvAcctmgrOptionsDisplayable = false;  // indicates whether to display Grant Connect and DV_ACCTMGR operations
  /**
   * True only when DV_ACCTMGR is held with admin option. When the role is held without it,
   * getOperationsId removes the DV_ACCTMGR grant and revoke entries.
   */
  private boolean m_dvAcctmgrRevokeOptionDisplayable = false;
  private ResourceBundle m_tempRb = null;

  /**
   * Leaves descriptor, locale, page and bean null and the real type empty, so getOperationsId
   * returns null until setDescriptor is called.
   */
  public DBObjectsOperationsChoiceInfo(EMConnection conn){
    this(null, "", null, null, conn, null);
  }

  public DBObjectsOperationsChoiceInfo(PageInfo pageInfo, String otype, DBObjectDescriptor desc, Locale locale, EMConnection conn){
    this(pageInfo, otype, desc, locale, conn, null);
  }

  /**
   * The fields are assigned before the flag setters run because every setter except
   * setReorgFeaturesSupported reads m_conn.
   */
  public DBObjectsOperationsChoiceInfo(PageInfo pageInfo, String otype, DBObjectDescriptor desc, Locale locale, EMConnection conn, Object mainBean){
    m_pageInfo = pageInfo;
    m_objectType = otype;
    m_descriptor = desc;
    m_locale = locale;
    m_conn = conn;
    m_mainBean = mainBean;

    if (m_conn != null)
      m_bStgMappingSupported = m_conn.isOptionSupported((short) 23); // storage mapping option
    setFlashbackFeaturesSupported();
    setShrinkFeaturesSupported();
    setTuneMVFeatureSupported();
    setReorgFeaturesSupported();
    setDVAcctmgrOptionsDisplayable();
  }

  public void setMainObjectBean(Object bean){
    m_mainBean = bean;
  }

  public void setRealObjectType(String otype){
    m_objectType = otype;
  }
   public String getRealObjectType(){
    return m_objectType;
  }

  public void setLocale(Locale locale){
    m_locale = locale;
  }
  public Locale getLocale(){
    return m_locale;
  }

  public void setPageInfo(PageInfo pageInfo){
    m_pageInfo = pageInfo;
  }

  public void setSelectedOperationChoice(String choice){
    m_selectedOperationChoice = choice;
  }
  public String getSelectedOperationChoice(){
    return m_selectedOperationChoice;
  }

  public void setDescriptor(DBObjectDescriptor desc){
    m_descriptor = desc;
  }
  public DBObjectDescriptor getDescriptor(){
    return m_descriptor;
  }

  public boolean isStgMappingSupported(){
    return m_bStgMappingSupported;
  }

  public boolean isFlashbackFeaturesSupported(){
    return m_flashbackFeaturesSupported;
  }
  /**
   * With a null connection the flag is forced to false.
   */
  public void setFlashbackFeaturesSupported(){
    if (m_conn != null && m_conn.isVersionEqualOrHigher("10.0.0"))  // DB version 10.0.0 or higher supports flashback features.
      m_flashbackFeaturesSupported = true;
    else
      m_flashbackFeaturesSupported = false;
  }
  
  public boolean isShrinkFeaturesSupported(){
    return m_shrinkFeaturesSupported;
  }
  /**
   * Unlike setFlashbackFeaturesSupported, a null connection returns early and keeps the previous
   * value, which is false after construction. The flag needs both version 10.0.0 or higher and
   * either enterprise or embedded console mode.
   */
  public void setShrinkFeaturesSupported(){
    if (m_conn == null)
      return;
    boolean is10i = m_conn.isVersionEqualOrHigher("10.0.0"); // DB version 10.0.0 or higher supports shrink features.
    boolean isRepMode = EMServletUtil.isEnterpriseMode();
    boolean isEmbMode = EMServletUtil.isEmbeddedDBConsoleMode();
    if (is10i && (isRepMode || isEmbMode))
      m_shrinkFeaturesSupported = true;
    else
      m_shrinkFeaturesSupported = false;
  }
  
  public boolean isTuneMVFeatureSupported(){
    return m_tuneMVFeatureSupported;
  }
  /**
   * A null connection leaves the flag unchanged, as in setShrinkFeaturesSupported.
   */
  public void setTuneMVFeatureSupported(){
    if (m_conn == null)
      return;    
    m_tuneMVFeatureSupported = m_conn.isVersionEqualOrHigher("10.0.0"); // DB version 10.0.0 or higher supports Tuning Materialized View.
  }  

  public boolean isReorgFeaturesSupported(){
    return m_reorgFeaturesSupported;
  }
  /**
   * Depends only on the servlet mode, so the flag is set even when the connection is null.
   */
  public void setReorgFeaturesSupported(){
    boolean isRepMode = EMServletUtil.isEnterpriseMode();
    boolean isEmbMode = EMServletUtil.isEmbeddedDBConsoleMode();
    if (! isRepMode && ! isEmbMode)
      m_reorgFeaturesSupported = false;
    else
      m_reorgFeaturesSupported = true;
  }

  public boolean isDVAcctmgrOptionsDisplayable()
  {
    return m_dvAcctmgrOptionsDisplayable;
  }

  public boolean isDVAcctmgrRevokeOptionDisplayable()
  {
    return m_dvAcctmgrRevokeOptionDisplayable;
  }

  /**
   * Only ever sets the two flags to true, never back to false. It returns early when there is no
   * connection or Database Vault is not installed. The options flag requires the DV_ACCTMGR role,
   * and the revoke flag additionally needs a row showing admin option. A SQLException is swallowed
   * with whatever was set so far: if hasRole succeeds and the query throws, options stay
   * displayable and revoke does not.
   */
  public void setDVAcctmgrOptionsDisplayable()
  {
    String[] dvAcctmgrRole = {"DV_ACCTMGR"};

    try
    {
      if(this.m_conn == null || !this.m_conn.isDatabaseVaultInstalled())
      {
        return;
      }
      EMConnection m_conn = this.m_conn;
      EMConnection m_conn1 = this.m_conn;
      if(m_conn.hasRole(dvAcctmgrRole, 1))
      {
        m_dvAcctmgrOptionsDisplayable = true;

        String sql = "select granted_role from user_role_privs " + 
                     "where granted_role='DV_ACCTMGR' and admin_option='YES'";
  
        // Any returned row means the current user holds DV_ACCTMGR with admin option.
        List resultList = m_conn.executeQuery(sql, 1);
        if(resultList != null && !resultList.isEmpty())
        {
          m_dvAcctmgrRevokeOptionDisplayable = true;
        }
      }
    }
    catch(SQLException es)
    {

    } 
  }

  /**
   * Rebuilds the whole filtered list on each call. It is true only when a descriptor is set and,
   * under multiple selection, the type is one of the bulk-capable ones.
   */
  public boolean getHasOperations(){
    return getOperationsId()!=null;
  }

  /**
   * Pairs label i with id i. Both arrays come from separate getOperationsId calls, so the object's
   * state must not change in between. For ids {"COMPILE"}, the result is one row with VALUE_KEY
   * "COMPILE" and TEXT_KEY its bundle label, or null if the key is missing.
   */
  public ListDataObjectList getOperationsChoiceInfo(){
    m_operationChoiceInfo = new ListDataObjectList();

    String[] texts = getOperationsText();
    String[] values = getOperationsId();

    // texts is null exactly when the ids are null, so values is non-null past this check.
    if(texts==null)
      return null;

    for(int i=0; i<texts.length; ++i)
    {
      DictionaryData data = new DictionaryData();

      data.put(DBObjectsOperationsChoiceInfo.VALUE_KEY, values[i]);
      data.put(DBObjectsOperationsChoiceInfo.TEXT_KEY, texts[i]);

      m_operationChoiceInfo.addItem(data);

    }
    return m_operationChoiceInfo;
  }

  /**
   * Excludes compile, materialized view analyze, refresh and explain, enable and disable. The bulk
   * trigger list {"COMPILE","ENABLE","DISABLE"} therefore gives an empty list, not null.
   */
  public ListDataObjectList getOperationsChoiceInfoForEdit(){
    m_operationChoiceInfoForEdit = new ListDataObjectList();

    String[] texts = getOperationsText();
    String[] values = getOperationsId();

    if(texts==null)
      return null;

    for(int i=0; i<texts.length; ++i)
    {
      if(!values[i].equals("COMPILE") && !values[i].equals("MVIEW_ANALYZE") && !values[i].equals("MVIEW_REFRESH")
         && !values[i].equals("MVIEW_EXPLAIN") && !values[i].equals("ENABLE") && !values[i].equals("DISABLE"))
      {
        DictionaryData data = new DictionaryData();

        data.put(DBObjectsOperationsChoiceInfo.VALUE_KEY, values[i]);
        data.put(DBObjectsOperationsChoiceInfo.TEXT_KEY, texts[i]);
        m_operationChoiceInfoForEdit.addItem(data);
      }
    }
    return m_operationChoiceInfoForEdit;
  }

  /**
   * Each id is used as a key into the DBObjectMsg bundle for m_locale. A missing key leaves null
   * in that slot, so the array keeps the ids' length and order. ResourceBundle.getBundle throws on
   * a null locale, so setLocale is needed after the connection-only constructor.
   */
  public String[] getOperationsText(){
    String[] Ids = getOperationsId();
    if(Ids==null) return null;

    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), this.getLocale());

    int len = Ids.length;
    String[] operations = new String[len];
    for(int i=0; i<len; i++){
      try{
        operations[i] = rb.getString(Ids[i]);
      }catch(MissingResourceException mre)
      {
      }
    }
    return operations;
  }

  public String[] getOperationsId(){
    // Without a DBObjectsDataSource bean, these defaults keep EXPLAIN_REWRITE for materialized
    // views and hide ENABLE_FASTSTART for tablespaces.
    boolean bVersionEqualOrHigher9 = true;
    boolean bVersionGTE122 = false;
    if(m_descriptor==null) return null;
    
    if (m_mainBean != null && m_mainBean instanceof DBObjectsDataSource)
    {
      DBObjectsDataSource searchBean = (DBObjectsDataSource) m_mainBean;
      // Versions are read from the search bean's own connection, not from m_conn.
      bVersionEqualOrHigher9 = DBObjectsDataSource.isDBVersionGTE(searchBean.getEMConnection(), "9.0");
      bVersionGTE122 = DBObjectsDataSource.isDBVersionGTE(searchBean.getEMConnection(), "12.2");
  	  if (searchBean.isMultipleSelection()) // for multiple selection, only shows operations which are suitable for bulk operations
  	  {
  		  // Under multiple selection the fixed list returned skips every later filter, including
  		  // mode, Database Vault, ATP-D and PDB checks. Unlisted types return null, so no dropdown
  		  // is shown.
  		  String otype = m_descriptor.getId();
  		  if (otype.equals("VIEW") || otype.equals("PACKAGE") || otype.equals("PACKAGE_BODY") ||
        otype.equals("FUNCTION") || otype.equals("PROCEDURE") || otype.equals("JAVASOURCE") ||
        otype.equals("JAVACLASS") || otype.equals("MATERIALIZED_VIEW"))
  		  {
          String[] ops = {"COMPILE"};
          return ops;
  		  }
  		  else if (otype.equals("TRIGGER"))
  		  {
          String[] ops = {"COMPILE", "ENABLE", "DISABLE"};
          return ops;
  	    }
        else if ((otype.equals("DATAFILE")) || (otype.equals("RB_SEGMENT")))
        {      
          String[] ops = {"PLACE_ONLINE", "TAKE_OFFLINE"};
          return ops;
        }
        else if (otype.equals("TABLESPACE"))
        {
            String[] ops = {"PLACE_ONLINE"};
            return ops;
        }
  		  return null;
  	  }
    }

    // From here each filter only removes ids, returning either its input or a new array. A null
    // list passes through every filter except hideOperation, which turns it into an empty array.
    String[] operations = m_descriptor.getOperations();

    // hide ShowStorageLayout option if mapping is not supported.
    if (!isStgMappingSupported()
         && (getRealObjectType().equalsIgnoreCase("TABLE")
             || getRealObjectType().equalsIgnoreCase("DATAFILE")
             || getRealObjectType().equalsIgnoreCase("INDEX")))
      operations = hideStgLayoutOperaion(operations);

    //Hide the flashback table options unless they are supported and the object is a table.
    if (!isFlashbackFeaturesSupported() || !getRealObjectType().equalsIgnoreCase("TABLE"))
      operations = hideFlashbackFeatures(operations);

    // hide Shrink option if not supported (it is supported since Oracle Database 10g).
    if (!isShrinkFeaturesSupported()
        && (getRealObjectType().equalsIgnoreCase("TABLE")
        || getRealObjectType().equalsIgnoreCase("INDEX")
        || getRealObjectType().equalsIgnoreCase("MATERIALIZED_VIEW")
        || getRealObjectType().equalsIgnoreCase("MATERIALIZED_VIEW_LOG")
        || getRealObjectType().equalsIgnoreCase("TABLESPACE")))    
      operations = hideShrinkOperaion(operations);

    // hide Tuning Materialized View option if not supported (it is supported since Oracle Database 10g).
    if (!isTuneMVFeatureSupported()
        && getRealObjectType().equalsIgnoreCase("MATERIALIZED_VIEW"))
      operations = hideTuneMViewOperaion(operations);

    // Example: a materialized view with the search bean's connection below 9.0 loses
    // EXPLAIN_REWRITE; a null list here becomes String[0], so getHasOperations turns true.
    if(!bVersionEqualOrHigher9 && getRealObjectType().equalsIgnoreCase("MATERIALIZED_VIEW"))
	  {
		  String[] hideExplainRewrite = {"EXPLAIN_REWRITE"};
		  operations = hideOperation(operations, hideExplainRewrite);
	  }

    // ENABLE_FASTSTART stays for tablespaces only when the search bean's connection is 12.2 or
    // higher.
    if(!bVersionGTE122 && getRealObjectType().equalsIgnoreCase("TABLESPACE"))
    {
      String[] hideExplainRewrite = {"ENABLE_FASTSTART"};
      operations = hideOperation(operations, hideExplainRewrite);
    }

    // hide Reorq options if not supported by the current mode
    // (since reorg features is only supported in Repository mode and Embedded DBConsole mode)
    if (!isReorgFeaturesSupported()
        && (getRealObjectType().equalsIgnoreCase("TABLE")
        || getRealObjectType().equalsIgnoreCase("INDEX")
        || getRealObjectType().equalsIgnoreCase("TABLESPACE")))
      operations = hideReorgFeaturesOperation(operations);

    // hide "GrantCN" and "Grant_DV_ACCTMGR"
    String otype = m_descriptor.getId();
    // Removes all four Connect and DV_ACCTMGR grant and revoke ids, but only for the USER type.
    if(!isDVAcctmgrOptionsDisplayable() && otype.equals("USER"))
      operations = hideDVAcctmgrOperations(operations); 

    // Not limited to USER: any type loses the DV_ACCTMGR grant and revoke pair when the role is
    // held without admin option, while the Connect entries stay.
    if(isDVAcctmgrOptionsDisplayable() && !isDVAcctmgrRevokeOptionDisplayable())
      operations = hideDVAcctmgrGrantRevokeOperation(operations); 

    // Removes ids that the target object's current state makes pointless.
    operations = hideAdditionalOperations(operations);

    // hide operations not supported on ATP-D / ADW databases
    if(m_conn != null && (((DBConnectionWrapper)m_conn).isATPD() || ((DBConnectionWrapper)m_conn).isADW()))
    {
      // Reached only when m_conn reports ATP-D or ADW. The cast above requires m_conn to be a
      // DBConnectionWrapper.
      operations = hideATPDUnsupported(operations);
    }

    // hide operations not supported on pluggable databases
    if( isTargetTypePDB(m_pageInfo))
    {
      operations = hidePDBUnsupported(operations);
    } 

      // May be null when the descriptor supplies no operations and no filter converted the list.
      return operations;
  }

  /**
   * Builds a hide set from the bean's current state, then copies every other id in order. Example:
   * a Tablespace whose mode is "ReadOnly" loses PLACE_ONLINE and MAKE_READONLY. A null bean
   * returns the input before any state is read.
   */
  protected String[] hideAdditionalOperations(String[] ori){
    if(m_mainBean==null) return ori;

    Vector hideOps = new Vector();

    if(m_mainBean instanceof User)
	  {
      User user = (User)m_mainBean;

      // Status and expiry are compared case-sensitively with exact strings; other values hide
      // nothing.
      String status = user.getStatus();
      if(status.equals("LOCK"))
        hideOps.add("LOCK_USER");

      if(status.equals("UNLOCK"))
        hideOps.add("UNLOCK_USER");

      if(user.getExpired().equals("Expired"))
        hideOps.add("EXPIREPASSWD");

      // Grant/Revoke Connect and DV_ACCTMGR are not offered for a single user
      hideOps.add("GRANT_CONNECT");
      hideOps.add("GRANT_DVACCTMGR");
      hideOps.add("REVOKE_CONNECT");
      hideOps.add("REVOKE_DVACCTMGR");

    }
    else if(m_mainBean instanceof Tablespace)
    {
      Tablespace tbsp = (Tablespace) m_mainBean;
      // Only "Offline", "ReadOnly" and "ReadWrite" are recognised; any other mode hides nothing.
      String modeType = tbsp.getTablespaceUI().getModeType();
      if(modeType.equals("Offline"))
        hideOps.add("TAKE_OFFLINE");
      else if(modeType.equals("ReadOnly"))
      {
        hideOps.add("PLACE_ONLINE");
        hideOps.add("MAKE_READONLY");
      }
      else if(modeType.equals("ReadWrite"))
      {
        hideOps.add("PLACE_ONLINE");
        hideOps.add("MAKE_WRITABLE");
      }
    }
    else if(m_mainBean instanceof Datafile)
    {
      Datafile df = (Datafile) m_mainBean;
      df.isDatafileOnline();

      // Exactly one of the two ids is always hidden for a data file.
      if(df.isDatafileOnline())
        hideOps.add("PLACE_ONLINE");
      else
        hideOps.add("TAKE_OFFLINE");
    }
    else if(m_mainBean instanceof Rbsegment)
    {
      Rbsegment rbs =(Rbsegment)m_mainBean;
      // Only upper-case "OFFLINE" and "ONLINE" hide anything.
      String status = rbs.getRbsegmentComponent().getStatus();
      if(status.equals("OFFLINE"))
        hideOps.add("TAKE_OFFLINE");
      else if(status.equals("ONLINE"))
        hideOps.add("PLACE_ONLINE");
    }
    else if(m_mainBean instanceof RsrcplnBean)
    {
      // All three resource plan activation ids are hidden whatever the plan's state.
      hideOps.add("ACTIVATE");
      hideOps.add("DEACTIVATE");
      hideOps.add("ACTIVATE_DEACTIVE");

    }

    // Null or empty input is returned as is, after the hide set has been built.
    if(ori == null || ori.length <= 0 ) return ori;
    Vector temp =  new Vector();
    for(int i=0; i<ori.length; i++)
	  {
      // Null entries are kept; Vector.contains matches by equals.
      if(ori[i] == null || !hideOps.contains(ori[i]))
        temp.addElement(ori[i]);
	  }
    String[] newIds =  new String[temp.size()];
    temp.copyInto(newIds);
    return newIds;
  }

  /**
   * Removes every SHOW_STGLAYOUT entry, keeping order and nulls; null or empty input is returned
   * itself.
   */
  protected String[] hideStgLayoutOperaion(String[] ori){
    if(ori == null || ori.length <= 0 ) return ori;
    Vector temp =  new Vector();
    for(int i=0; i<ori.length; i++)
	  {
      if(ori[i] == null || !ori[i].equals("SHOW_STGLAYOUT"))
        temp.addElement(ori[i]);
	  }
    String[] newIds =  new String[temp.size()];
    temp.copyInto(newIds);
    return newIds;
  }

  /**
   * Removes both flashback ids, keeping order and null entries.
   */
  private String[] hideFlashbackFeatures(String[] ori){

    if(ori == null || ori.length <= 0 ) return ori;
    Vector temp =  new Vector();
    for(int i=0; i<ori.length; i++)
	  {
      if(ori[i] == null ||
        (!ori[i].equals("FLASHBACK_TABLE") && !ori[i].equals("FLASHBACK_BY_ROW_VERSIONS"))
        )
        temp.addElement(ori[i]);
	  }
    String[] newIds =  new String[temp.size()];
    temp.copyInto(newIds);
    return newIds;
  }

  /**
   * Removes the segment shrink id and both shrink advice ids.
   */
  private String[] hideShrinkOperaion(String[] ori){

    if(ori == null || ori.length <= 0 ) return ori;
    Vector temp =  new Vector();
    for(int i=0; i<ori.length; i++)
	  {
      if(ori[i] == null ||
        (!ori[i].equals("SEGMENT_SHRINK") && !ori[i].equals("SHRINK_ADVICE_SCHEMA") && !ori[i].equals("SHRINK_ADVICE_TS"))
        )
        temp.addElement(ori[i]);
	  }
    String[] newIds =  new String[temp.size()];
    temp.copyInto(newIds);
    return newIds;
  }

  /**
   * Removes every MVIEW_TUNE entry.
   */
  private String[] hideTuneMViewOperaion(String[] ori){
    if(ori == null || ori.length <= 0 ) return ori;
    Vector temp =  new Vector();
    for(int i=0; i<ori.length; i++)
	  {
      if(ori[i] == null ||
        (!ori[i].equals("MVIEW_TUNE"))
        )
        temp.addElement(ori[i]);
	  }
    String[] newIds =  new String[temp.size()];
    temp.copyInto(newIds);
    return newIds;
  }

  /**
   * Removes the table, index and tablespace reorganize ids and MAKE_LOCAL.
   */
  private String[] hideReorgFeaturesOperation(String[] ori){
    if(ori == null || ori.length <= 0 ) return ori;
    Vector temp =  new Vector();
    for(int i=0; i<ori.length; i++)
	  {
      if(ori[i] == null ||
        (!ori[i].equals("REORGANIZE") && !ori[i].equals("REORGANIZE_TBSPC") && !ori[i].equals("MAKE_LOCAL"))
        )
        temp.addElement(ori[i]);
	  }
    String[] newIds =  new String[temp.size()];
    temp.copyInto(newIds);
    return newIds;
  }

  /**
   * General filter with different edge cases from the other helpers. A null or empty master list
   * yields a new empty array, while a null or empty hidden list returns the master itself.
   * Example: {"A","EXPLAIN_REWRITE"} with hidden {"EXPLAIN_REWRITE"} gives {"A"}.
   */
  private String[] hideOperation(String[] masterList, String[] hiddenList){
    ArrayList alResultList = new ArrayList();

  	if(masterList != null && masterList.length > 0 )
  	{
  	  if(hiddenList == null || hiddenList.length < 1)
  	    return masterList;

  	  ArrayList alHiddenList = new ArrayList();
  	  for(int i = 0;i < hiddenList.length;i++)
  	    alHiddenList.add(hiddenList[i]);

  	  for(int i =0; i < masterList.length;i++)
  	  {
  	    if(!alHiddenList.contains(masterList[i]))
  	  	  alResultList.add(masterList[i]);
  	  }
  	}

  	return (String[])alResultList.toArray(new String[alResultList.size()]);
  }

  /**
   * Removes the Connect and DV_ACCTMGR grant and revoke ids, four in all.
   */
  private String[] hideDVAcctmgrOperations(String[] ori)
  {
    if(ori == null || ori.length <= 0 ) return ori;
    Vector temp =  new Vector();
    for(int i=0; i<ori.length; i++)
	  {
      if(ori[i] == null ||
        (!ori[i].equals("GRANT_CONNECT") && !ori[i].equals("REVOKE_CONNECT") &&
         !ori[i].equals("GRANT_DVACCTMGR") && !ori[i].equals("REVOKE_DVACCTMGR"))
        )
        temp.addElement(ori[i]);
	  }
    String[] newIds =  new String[temp.size()];
    temp.copyInto(newIds);
    return newIds;
  }

  /**
   * Removes only the DV_ACCTMGR grant and revoke ids, leaving the Connect ones.
   */
  private String[] hideDVAcctmgrGrantRevokeOperation(String[] ori)
  {
    if(ori == null || ori.length <= 0 ) return ori;
    Vector temp =  new Vector();
    for(int i=0; i<ori.length; i++)
	  {
      if(ori[i] == null ||
        (!ori[i].equals("REVOKE_DVACCTMGR") && !ori[i].equals("GRANT_DVACCTMGR"))
        )
        temp.addElement(ori[i]);
	  }
    String[] newIds =  new String[temp.size()];
    temp.copyInto(newIds);
    return newIds;
  }
 
  
  
  /**
   * Only TABLE has an unsupported id, so other types return their input unchanged. Unlike the
   * earlier filters, null entries are dropped when filtering happens.
   */
  protected String[] hidePDBUnsupported(String[] ori){
	    if(m_mainBean==null) return ori;

	    List<String> pdbUnsupported = new ArrayList<String>();
	    boolean isTable = getRealObjectType().equalsIgnoreCase("TABLE");
	    if(isTable) {
	    	pdbUnsupported.add("FLASHBACK_TRANSACTION");
	    }
	    
	    if(ori == null || ori.length <= 0 ||  pdbUnsupported.size() <= 0) return ori;
	    Vector<String> temp =  new Vector<String>();
	    for(int i=0; i<ori.length; i++)
		  {
	      if(ori[i] != null && !pdbUnsupported.contains(ori[i]))
	      {
	        temp.add(ori[i]);
	      }
		  }
	    String[] newIds =  new String[temp.size()];
	    temp.copyInto(newIds);
	    return newIds;
  }
  
  
  /**
   * The if/else chain picks at most one type's list; other types return the input unchanged.
   * Example: a TABLESPACE list {"ADD_DATAFILE","MAKE_LOCAL","ENABLE_FASTSTART"} becomes
   * {"ENABLE_FASTSTART"}. Null entries are dropped.
   */
  protected String[] hideATPDUnsupported(String[] ori){
	    if(m_mainBean==null) return ori;

	    List<String> atpdUnsupported = new ArrayList<String>();
	    boolean isTable = getRealObjectType().equalsIgnoreCase("TABLE");
	    boolean isIndex = getRealObjectType().equalsIgnoreCase("INDEX");
	    boolean isTablespace = getRealObjectType().equalsIgnoreCase("TABLESPACE");
	    boolean isDatafile = getRealObjectType().equalsIgnoreCase("DATAFILE");

	    if(isTable)
	    {
	      atpdUnsupported.add("REORGANIZE");
	      atpdUnsupported.add("FLASHBACK_TABLE");
	      atpdUnsupported.add("FLASHBACK_BY_ROW_VERSIONS");
	      atpdUnsupported.add("FLASHBACK_TRANSACTION");
	    } else if(isIndex){
	      atpdUnsupported.add("REORGANIZE");
	    }
	    else if(isTablespace){
	      atpdUnsupported.add("MAKE_LOCAL");
	      atpdUnsupported.add("REORGANIZE_TBSPC");
	      atpdUnsupported.add("ADD_DATAFILE");
	    }  else if(isDatafile){
	      atpdUnsupported.add("CREATE_LIKE");
	      atpdUnsupported.add("PLACE_ONLINE");
	      atpdUnsupported.add("TAKE_OFFLINE");
	    }
	    if(ori == null || ori.length <= 0 ||  atpdUnsupported.size() <= 0) return ori;
	    Vector<String> temp =  new Vector<String>();
	    for(int i=0; i<ori.length; i++)
		  {
	      if(ori[i] != null && !atpdUnsupported.contains(ori[i]))
	      {
	        temp.add(ori[i]);
	      }
		  }
	    String[] newIds =  new String[temp.size()];
	    temp.copyInto(newIds);
	    return newIds;
}

/**
 * The connection check comes first and needs m_conn to be a DBConnectionWrapper. Without a PDB
 * connection, a null page or request means false.
 */
private boolean isTargetTypePDB(PageInfo pageInfo) 
{
    if (m_conn != null && ((DBConnectionWrapper)m_conn).isPDB()) 
    {
      	return true;
    }
    if (pageInfo == null) 
    {
     	return false;
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    if (request == null) 
    {
     	return false;
    }

    // Either parameter naming oracle_pdb, in any case, is enough. A missing parameter is null, and
    // equalsIgnoreCase(null) is false.
    String type = request.getParameter("type");
    String cmeType = request.getParameter("cmeType");

    if ("oracle_pdb".equalsIgnoreCase(type))
    {
        return true;
    }

    if("oracle_pdb".equalsIgnoreCase(cmeType))
    {
      return true;
    }
    return false;
}  
}
