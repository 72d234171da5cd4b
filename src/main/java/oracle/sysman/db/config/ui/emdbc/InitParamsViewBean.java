/*
 * Backs the initialization-parameter page of a database-creation page flow by translating between
 * boolean or list-valued UI properties and the numeric codes held on the shared DbCreateBean.
 * Nearly every accessor resolves pageFlowScope.dbCreateDataBean again and reads or writes through
 * it, so the page-flow-scoped data bean holds the real state. This bean itself keeps only the
 * CPU-count bounds and the recommended-charset toggle. Building the charset list has a side
 * effect: when non-recommended charsets are hidden, it may reset the chosen charset to the default
 * OS charset. Lock handlers flip flags on the data bean and request a partial refresh of the
 * clicked component.
 */
package oracle.sysman.db.config.ui.emdbc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.util.dbcreate.DbCreateBean;

public class InitParamsViewBean
{
  private static final Logger s_log = Logger.getLogger(InitParamsViewBean.class);
  
  /**
   * Lower CPU-count bound, kept only on this bean and not on the data bean; it stays 0 until a
   * caller sets it.
   */
  private int minimumCPUCount = 0;
  
  /**
   * Upper CPU-count bound; the initial 0 means unset, which isRenderMaximumCPUCount treats as
   * hidden.
   */
  private int maximumCPUCount = 0;
  
  /**
   * Starts true, so non-recommended character sets stay out of the charset list until the page
   * turns this off.
   */
  private boolean useRecommendCharacterSet = true;
  
  public InitParamsViewBean()
  {
    CreateDbDataBean dataBean = ( CreateDbDataBean ) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean dbCreateBean = dataBean.getDbCreateBean();
  }
  
  /**
   * Memory management code 0 is automatic and 2 is manual. Any other value counts as shared
   * automatic, so exactly one of the three checks is true for any code.
   */
  public boolean isAutoMemMgmtType()
  {
    DbCreateBean dbCreateBean = (( CreateDbDataBean ) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
    if ( dbCreateBean.getMemoryMgmtType() == 0 )
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  /**
   * True for every code other than 0 and 2, for example 1. It is derived from the two sibling
   * checks rather than tested against a code of its own.
   */
  public boolean isSharedAutoMemMgmtType()
  {
    CreateDbDataBean createDbDataBean = (( CreateDbDataBean ) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean"));
    DbCreateBean dbCreateBean = createDbDataBean.getDbCreateBean();
    
    if (!isAutoMemMgmtType() && !isManualMemMgmtType())
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  public boolean isManualMemMgmtType()
  {
    DbCreateBean dbCreateBean = (( CreateDbDataBean ) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
    if ( dbCreateBean.getMemoryMgmtType() == 2 )
    {
      return true;
    }
    else
    {
      return false;
    }
  }
    
  /**
   * Connection mode 1 means dedicated and 0 means shared; a code outside these two makes both
   * getters return false.
   */
  public boolean isDedicatedServerMode()
  {
    DbCreateBean dbCreateBean = (( CreateDbDataBean ) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
    if ( dbCreateBean.getConnectionMode() == 1 ) 
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  /**
   * Writing false selects shared mode (0) rather than leaving the mode unset. This setter and
   * setSharedServerMode are therefore two views of one field, and whichever of them is called last
   * decides the stored mode.
   */
  public void setDedicatedServerMode(boolean dedicatedServerMode)
  {
    DbCreateBean dbCreateBean = (( CreateDbDataBean ) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
    if (dedicatedServerMode) 
    {
      dbCreateBean.setConnectionMode(1);
    }
    else
    {
      dbCreateBean.setConnectionMode(0);
    }
  }
  
  public boolean isSharedServerMode()
  {
    DbCreateBean dbCreateBean = (( CreateDbDataBean ) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
    if ( dbCreateBean.getConnectionMode() == 0 ) 
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  public void setSharedServerMode(boolean sharedServerMode)
  {
    DbCreateBean dbCreateBean = (( CreateDbDataBean ) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
    if (sharedServerMode) 
    {
      dbCreateBean.setConnectionMode(0);
    }
    else
    {
      dbCreateBean.setConnectionMode(1);
    }
  }
  
  /**
   * Builds the character-set choices in a fixed order. First comes the default OS charset, or a
   * "use default" entry with an empty value when none is known. Next comes AL32UTF8, then the
   * charsets from the data bean's map (or the built-in fallback list when that map is empty), and
   * finally the non-recommended ones if they are shown.
   */
  public List<SelectItem> getDbCharsetListItems()
  {
    CreateDbDataBean dataBean = ( CreateDbDataBean ) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    Locale locale = NLSUtil.getClientLocale();
    ResourceBundle configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", locale);
    ArrayList<SelectItem> items = new ArrayList<SelectItem>();
    
    SelectItem defCharsetItem = new SelectItem();
    // A null or blank default OS charset, for example "  ", takes the else branch, so the first
    // entry's value becomes the empty string.
    if (dataBean.getDefaultOsCharSet() != null && !dataBean.getDefaultOsCharSet().trim().equals("")) 
    {
      defCharsetItem.setLabel(dataBean.getDefaultOsCharSet() + " - " + dataBean.getDefCharsetDesc() + " (" + configBundle.getString("DEFAULT") + ")");
      defCharsetItem.setValue(dataBean.getDefaultOsCharSet());
    }
    else 
    {
      defCharsetItem.setLabel(configBundle.getString("USE_DEFAULT") + " - " + configBundle.getString("DEF_CHAR_SET_HINT"));
      defCharsetItem.setValue("");
    }
    items.add(defCharsetItem);
    SelectItem unicodeCharsetItem = new SelectItem();
    unicodeCharsetItem.setLabel("AL32UTF8 - " + dataBean.getDbCharUnicodeDesc() + " (" + configBundle.getString("USE_UNICODE") + ")");
    unicodeCharsetItem.setValue("AL32UTF8");
    items.add(unicodeCharsetItem);
    if (dataBean.getCharsetMap().size() > 0)
    {
      Iterator iter = dataBean.getCharsetMap().keySet().iterator();
      while (iter.hasNext())
      {
        SelectItem item = new SelectItem();
        String id = (String)iter.next();
        String desc = (String)dataBean.getCharsetMap().get(id);
        item.setLabel(id + " - " + desc);
        item.setValue(id);
        items.add(item);
      }
      // Called in both branches, so the non-recommended handling runs whichever source list was
      // used.
      getNonRecommededCharacterSet(dataBean, items);
    }
    else
    {
      // The fallback map is a HashMap, so these entries appear in its iteration order, which is
      // neither alphabetical nor insertion order.
      HashMap map = getDefaultCharsets();
      Iterator iter = map.keySet().iterator();
      while (iter.hasNext())
      {
        SelectItem item = new SelectItem();
        String id = (String)iter.next();
        String desc = (String)map.get(id);
        item.setLabel(id + " - " + desc);
        item.setValue(id);
        items.add(item);
      }
      getNonRecommededCharacterSet(dataBean, items);
    }
    
    return items;
  }

  /**
   * Appends the non-recommended charsets only when the recommended-only toggle is off and the data
   * bean has some. Otherwise, if the chosen charset is one of the non-recommended ones, it is
   * replaced with the default OS charset, which is the first list entry's value when that charset
   * is non-blank. Because this runs while the list is built, rendering the page can change the
   * stored charset.
   */
  private void getNonRecommededCharacterSet(CreateDbDataBean dataBean, ArrayList<SelectItem> items)
  {
    HashMap<String, String> nonRecommendedCharset = new HashMap<String, String>();
    if (!isUseRecommendCharacterSet() && dataBean.getNonRecommendCharactersetList().size() > 0)
    {
      nonRecommendedCharset = dataBean.getNonRecommendCharactersetList();
      Iterator iter = dataBean.getNonRecommendCharactersetList().keySet().iterator();
      while (iter.hasNext())
      {
        SelectItem item = new SelectItem();
        String id = (String)iter.next();
        String desc = nonRecommendedCharset.get(id);
        item.setLabel(id + " - " + desc);
        item.setValue(id);
        items.add(item);
      }
    }
    else
    {
      DbCreateBean dbCreateBean = (( CreateDbDataBean ) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
      // Also reached when the toggle is off but the data bean has no non-recommended charsets. The
      // empty key set then never contains the selection, so nothing changes.
      if (dataBean.getNonRecommendCharactersetList().keySet().contains(dbCreateBean.getDbCharacterSet()))
      {
        dbCreateBean.setDbCharacterSet(dataBean.getDefaultOsCharSet());
      }
    }
  }
  
  /**
   * Fallback list used when the data bean supplies no charsets: fixed ids with labels taken from
   * the client-locale message bundle, each id doubling as its own bundle key.
   * ResourceBundle.getString throws MissingResourceException if a key is absent.
   */
  private HashMap<String, String> getDefaultCharsets()
  {
    Locale locale = NLSUtil.getClientLocale();
    ResourceBundle configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", locale);
    HashMap<String, String> charsetMap =  new HashMap<String, String>();
        
    charsetMap.put("AR8ISO8859P6",  configBundle.getString("AR8ISO8859P6"));
    charsetMap.put("AR8MSWIN1256",  configBundle.getString("AR8MSWIN1256"));
    charsetMap.put("BLT8ISO8859P13",  configBundle.getString("BLT8ISO8859P13"));
    charsetMap.put("BLT8MSWIN1257",  configBundle.getString("BLT8MSWIN1257"));
    charsetMap.put("CL8ISO8859P5",  configBundle.getString("CL8ISO8859P5"));
    charsetMap.put("CL8MSWIN1251",  configBundle.getString("CL8MSWIN1251"));
    charsetMap.put("EE8ISO8859P2",  configBundle.getString("EE8ISO8859P2"));
    charsetMap.put("EE8MSWIN1250",  configBundle.getString("EE8MSWIN1250"));
    charsetMap.put("EL8ISO8859P7",  configBundle.getString("EL8ISO8859P7"));
    charsetMap.put("EL8MSWIN1253",  configBundle.getString("EL8MSWIN1253"));
    charsetMap.put("IW8ISO8859P8",  configBundle.getString("IW8ISO8859P8"));
    charsetMap.put("IW8MSWIN1255",  configBundle.getString("IW8MSWIN1255"));
    charsetMap.put("JA16EUC",  configBundle.getString("JA16EUC"));
    charsetMap.put("JA16EUCTILDE",  configBundle.getString("JA16EUCTILDE"));
    charsetMap.put("JA16SJIS",  configBundle.getString("JA16SJIS"));
    charsetMap.put("JA16SJISTILDE",  configBundle.getString("JA16SJISTILDE"));
    charsetMap.put("KO16MSWIN949",  configBundle.getString("KO16MSWIN949"));
    charsetMap.put("NE8ISO8859P10",  configBundle.getString("NE8ISO8859P10"));
    charsetMap.put("NEE8ISO8859P4",  configBundle.getString("NEE8ISO8859P4"));
    charsetMap.put("TH8TISASCII",  configBundle.getString("TH8TISASCII"));
    charsetMap.put("TR8MSWIN1254",  configBundle.getString("TR8MSWIN1254"));
    charsetMap.put("VN8MSWIN1258",  configBundle.getString("VN8MSWIN1258"));
    charsetMap.put("WE8ISO8859P15",  configBundle.getString("WE8ISO8859P15"));
    charsetMap.put("WE8ISO8859P9",  configBundle.getString("WE8ISO8859P9"));
    charsetMap.put("WE8MSWIN1252",  configBundle.getString("WE8MSWIN1252"));
    charsetMap.put("ZHS16GBK",  configBundle.getString("ZHS16GBK"));
    charsetMap.put("ZHT16HKSCS",  configBundle.getString("ZHT16HKSCS"));
    charsetMap.put("ZHT16MSWIN950",  configBundle.getString("ZHT16MSWIN950"));
    charsetMap.put("ZHT32EUC",  configBundle.getString("ZHT32EUC"));
        
    return charsetMap;
  }
  
  /**
   * National charset type 0 maps to "UTF8" and every other type to "AL16UTF16"; setNCharset
   * performs the reverse mapping.
   */
  public String getNCharset()
  {
    DbCreateBean dbCreateBean = (( CreateDbDataBean ) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
    if ( dbCreateBean.getNationalCharacterSetType() == 0 ) 
    {
      return "UTF8";
    }
    else
    {
      return "AL16UTF16";
    }
  }
  
  /**
   * Only the exact string "UTF8" gives type 0; any other id, including lowercase "utf8", gives 1.
   * charsetId must be non-null, because equals is called on it.
   */
  public void setNCharset(String charsetId)
  {
    DbCreateBean dbCreateBean = (( CreateDbDataBean ) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
    if (charsetId.equals("UTF8"))
    {
      dbCreateBean.setNationalCharacterSetType(0);
    }
    else
    {
      dbCreateBean.setNationalCharacterSetType(1);
    }
  }
  
  /**
   * The value is stored on DbCreateBean rather than on this bean, so memoryTypeSelectionChanged
   * can clear it through this setter.
   */
  public void setUsePercentMemAllocation(boolean usePercentMemAllocation)
  {
    CreateDbDataBean dataBean = (( CreateDbDataBean ) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean"));
    dataBean.getDbCreateBean().setUsePercentMemAllocation(usePercentMemAllocation);
  }
  
  public boolean isUsePercentMemAllocation()
  {
    CreateDbDataBean dataBean = (( CreateDbDataBean ) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean"));
    return dataBean.getDbCreateBean().isUsePercentMemAllocation();
  }
  
  public void setUseRecommendCharacterSet(boolean useRecommendCharacterSet)
  {
    this.useRecommendCharacterSet = useRecommendCharacterSet;
  }
  
  public boolean isUseRecommendCharacterSet()
  {
    return useRecommendCharacterSet;
  }
  
  /**
   * Each lock handler toggles one flag on the data bean, so locked becomes unlocked and the
   * reverse. It then adds the clicked component as a partial target so that component is
   * re-rendered in the partial page response.
   */
  public void handleLockClickMem(ActionEvent actionEvent)
  {
    CreateDbDataBean dataBean = (( CreateDbDataBean ) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean"));
    dataBean.setDbMemSelectionLocked(!dataBean.isDbMemSelectionLocked());
    AdfUtil.addPartialTarget(actionEvent.getComponent());
  }
  
  public void handleLockClickSize(ActionEvent actionEvent)
  {
    CreateDbDataBean dataBean = (( CreateDbDataBean ) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean"));
    dataBean.setDbSizeSelectionLocked(!dataBean.isDbSizeSelectionLocked());
    AdfUtil.addPartialTarget(actionEvent.getComponent());
  }
  
  public void handleLockClickChar(ActionEvent actionEvent)
  {
    CreateDbDataBean dataBean = (( CreateDbDataBean ) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean"));
    dataBean.setDbCharSelectionLocked(!dataBean.isDbCharSelectionLocked());
    AdfUtil.addPartialTarget(actionEvent.getComponent());
  }
  
  public void handleLockClickConn(ActionEvent actionEvent)
  {
    CreateDbDataBean dataBean = (( CreateDbDataBean ) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean"));
    dataBean.setDbConnSelectionLocked(!dataBean.isDbConnSelectionLocked());
    AdfUtil.addPartialTarget(actionEvent.getComponent());
  }
  
  public void handleLockClickCpuCount(ActionEvent actionEvent)
  {
    CreateDbDataBean dataBean = (( CreateDbDataBean ) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean"));
    dataBean.setCpuCountLocked(!dataBean.isCpuCountLocked());
    AdfUtil.addPartialTarget(actionEvent.getComponent());
  }
  
  /**
   * The lock getters mirror the data bean flags for the page and hold no state of their own.
   */
  public boolean isDbMemLocked()
  {
    CreateDbDataBean dataBean = (( CreateDbDataBean ) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean"));
    if (dataBean.isDbMemSelectionLocked())
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  public boolean isCharSetLocked()
  {
    CreateDbDataBean dataBean = (( CreateDbDataBean ) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean"));
    if (dataBean.isDbCharSelectionLocked())
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  public boolean isConnLocked()
  {
    CreateDbDataBean dataBean = (( CreateDbDataBean ) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean"));
    if (dataBean.isDbConnSelectionLocked())
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  public boolean isSizeLocked()
  {
    CreateDbDataBean dataBean = (( CreateDbDataBean ) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean"));
    if (dataBean.isDbSizeSelectionLocked())
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  public boolean isCpuCountLocked()
  {
    CreateDbDataBean dataBean = (( CreateDbDataBean ) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean"));
    if (dataBean.isCpuCountLocked())
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  public void setMinimumCPUCount(int minimumCPUCount)
  {
    this.minimumCPUCount = minimumCPUCount;
  }

  public int getMinimumCPUCount()
  {
    return minimumCPUCount;
  }

  public void setMaximumCPUCount(int maximumCPUCount)
  {
    this.maximumCPUCount = maximumCPUCount;
  }

  public int getMaximumCPUCount()
  {
    return maximumCPUCount;
  }
  
  /**
   * Shows the maximum only once a positive bound has been set; the default 0, or any negative
   * value, hides it.
   */
  public boolean isRenderMaximumCPUCount()
  {
    if (getMaximumCPUCount() > 0)
    {
      return true;
    }
    return false;
  }
  
  
  /*
   * Switching to manual memory management turns off percentage-based memory
   * allocation; any change invalidates the train's previous results.
   */
  public void memoryTypeSelectionChanged(ValueChangeEvent event)
  {
    DbCreateBean dbCreateBean = (( CreateDbDataBean ) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
    EmdbcTrainViewBean trainViewBean = (EmdbcTrainViewBean)AdfUtil.resolveVariable("pageFlowScope.trainBean");
    // The memory-type component must submit an Integer. Any other type makes this cast throw
    // ClassCastException, and a null value makes intValue throw NullPointerException.
    Integer selectedVal = (Integer)event.getNewValue();
    
    // Value 2 is the same manual code that isManualMemMgmtType tests.
    if ( selectedVal.intValue() == 2 )
    {
      setUsePercentMemAllocation(false);
    }
    
    trainViewBean.invalidatePreviousResults();
  }

}
