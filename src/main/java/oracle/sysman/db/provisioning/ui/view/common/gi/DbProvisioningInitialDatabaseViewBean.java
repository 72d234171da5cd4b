/*
 * Backs a JSF/ADF page that collects settings for an initial database: credential mode, character
 * sets, memory sizing, processes, block size and a tree of target properties. Most state is plain
 * bean properties bound to the page. The value-change handlers write their results into the
 * separate initialDbInputBean rather than into this bean's own fields, so that bean must be
 * injected before any handler fires. They then queue the affected components for partial
 * re-render. The constructor seeds three user rows, derives default memory figures from 5000 and
 * "40", and builds a single-root property tree. The page-interface methods return fixed values.
 */
package oracle.sysman.db.provisioning.ui.view.common.gi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.ui.common.api.AdvanceUIPageInterface;
import oracle.sysman.db.provisioning.ui.rb.provision.DbProvisioningMsg;
import oracle.sysman.db.provisioning.ui.view.common.DbProvResourceMapperBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningInitialDatabaseBean;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * View bean for the initial-database page, plugged into the advanced page flow through
 * AdvanceUIPageInterface.
 */
public class DbProvisioningInitialDatabaseViewBean implements AdvanceUIPageInterface
{
    private static Logger m_log = Logger.getLogger(DbProvisioningInitialDatabaseViewBean.class);
    private DbProvResourceMapperBean resMapper;

    private ResourceBundle resBundle;

    /**
     * Exposed only through getConfirmationData1; the overridden getConfirmationData does not read
     * this field.
     */
    private ConfirmationData confirmationData = null;

    /**
     * Backs the "create initial database" checkbox value, which starts unchecked.
     */
    private Boolean isSelectedInitialDb = false;

    private RichSelectBooleanCheckbox isSelectedInitialDatabase;

    /**
     * The two password-mode flags start as a complementary pair: same password true, different
     * password false.
     */
    private Boolean isSelectedSamePsswd = true;
    private Boolean isSelectedDiffPsswd = false;

    private RichSelectBooleanRadio isSelectedDiffPsswdRadio;

    private RichSelectBooleanRadio isSelectedSamePsswdRadio;

    /**
     * Defaults to true, so the manual memory-settings option starts selected.
     */
    private Boolean isSelectedSpecifyMemSet = true;


    private String defaultOsCharSet = null;

    private String dbCharUnicodeDesc = null;

    private String defCharsetDesc = null;

    /**
     * Default national character set; the other description fields start null and must be filled
     * by their setters.
     */
    private String defNCharsetDesc = "AL16UTF16";

    private String nonDefNCharsetDesc = null;

    /**
     * Starts at 1, but the memory handlers branch on the input bean's memType, not on this field.
     */
    private int memType = 1;

    /**
     * Held as a String and parsed with Long.parseLong wherever memory is derived, so it must stay
     * a whole number.
     */
    private String percentMemAllocation = "40";

    /**
     * Seeds totalHostMemory; with the default percent of 40, the constructor derives a total of
     * 5000 * 40 / 100 = 2000.
     */
    public static final int DEFAULT_TOTAL_HOST_MEMORY = 5000;

    private  int totalHostMemory = DEFAULT_TOTAL_HOST_MEMORY;

    private String processes = "150";

    /**
     * Rows for the password table; the constructor adds SYS, SYSTEM and DBSNMP with empty values.
     */
    private ArrayList<DbProvisioningDbUserDetails> dbUserList = new ArrayList<DbProvisioningDbUserDetails>();

    /**
     * Charset code mapped to description; while empty, getDbCharsetListItems falls back to
     * getDefaultCharsets.
     */
    private HashMap<String, String> charsetMap = new HashMap<String, String>();

    private RichTable passwordTable;

    private RichTreeTable targetPropertyTreetable;

    /**
     * Replaced with a fresh model on every getTreeModel call, so a value passed to setTreeModel
     * does not survive the next read.
     */
    private TreeModel treeModel = null;

    /**
     * Root nodes of the target-property tree; each node's children sit in its glbPrtList property.
     */
    private ArrayList<DbProvisioningDbTgtPrts> tgtPrtList = new ArrayList<DbProvisioningDbTgtPrts>();

    private String glbName = null;

    private String sid = null;

    private String blocksize = "8192";

    private String dbCharacterSet = null;

    private String totalMemory = null;

    private String pgaMemory = null;

    private String totalSGAMemory = null;

    private Boolean isSelectedTransacProcess = true;

    /**
     * Model bean that the value-change handlers read from and write to; it must be set before any
     * of them runs.
     */
    private DbProvisioningInitialDatabaseBean initialDbInputBean = null;

    private Boolean prereqOnlyDP   = false;
    private Boolean checkPrereq    = false;
    /**
     * Defaults differ by design: a prerequisite-check failure defaults to "continue", while a CVU
     * failure defaults to "stop".
     */
    private String prereqCheckErrorMode = "continue";

    private Boolean checkCvu       = false;
    private String cvuCheckErrorMode = "stop";

    public void setCvuCheckErrorMode(String cvuCheckErrorMode)
    {
        this.cvuCheckErrorMode = cvuCheckErrorMode;
    }

    public String getCvuCheckErrorMode()
    {
        return cvuCheckErrorMode;
    }
    public void setPrereqCheckErrorMode(String prereqCheckErrorMode)
    {
        this.prereqCheckErrorMode = prereqCheckErrorMode;
    }

    public String getPrereqCheckErrorMode()
    {
        return prereqCheckErrorMode;
    }

    public void setCheckCvu(Boolean checkCvu)
    {
        this.checkCvu = checkCvu;
    }

    public Boolean getCheckCvu()
    {
        return checkCvu;
    }

    public void setCheckPrereq(Boolean checkPrereq)
    {
        this.checkPrereq = checkPrereq;
    }

    public Boolean getCheckPrereq()
    {
        return checkPrereq;
    }

    public void setPrereqOnlyDP(Boolean prereqOnlyDP)
    {
        this.prereqOnlyDP = prereqOnlyDP;
    }

    public Boolean getPrereqOnlyDP()
    {
        return prereqOnlyDP;
    }


    public void setIsSelectedDiffPsswdRadio(RichSelectBooleanRadio isSelectedDiffPsswdRadio)
    {
        this.isSelectedDiffPsswdRadio = isSelectedDiffPsswdRadio;
    }

    public RichSelectBooleanRadio getIsSelectedDiffPsswdRadio()
    {
        return isSelectedDiffPsswdRadio;
    }

    public void setIsSelectedSamePsswdRadio(RichSelectBooleanRadio isSelectedSamePsswdRadio)
    {
        this.isSelectedSamePsswdRadio = isSelectedSamePsswdRadio;
    }

    public RichSelectBooleanRadio getIsSelectedSamePsswdRadio()
    {
        return isSelectedSamePsswdRadio;
    }

    public void setIsSelectedDiffPsswd(Boolean isSelectedDiffPsswd)
    {
        this.isSelectedDiffPsswd = isSelectedDiffPsswd;
    }

    public Boolean getIsSelectedDiffPsswd()
    {
        return isSelectedDiffPsswd;
    }

    public void setInitialDbInputBean(DbProvisioningInitialDatabaseBean initialDbInputBean)
    {
        this.initialDbInputBean = initialDbInputBean;
    }

    public DbProvisioningInitialDatabaseBean getInitialDbInputBean()
    {
        return initialDbInputBean;
    }

    public void setIsSelectedTransacProcess(Boolean isSelectedTransacProcess)
    {
        this.isSelectedTransacProcess = isSelectedTransacProcess;
    }

    public Boolean getIsSelectedTransacProcess()
    {
        return isSelectedTransacProcess;
    }

    public void setTotalSGAMemory(String totalSGAMemory)
    {
        this.totalSGAMemory = totalSGAMemory;
    }

    public String getTotalSGAMemory()
    {
        return totalSGAMemory;
    }

    public void setPgaMemory(String pgaMemory)
    {
        this.pgaMemory = pgaMemory;
    }

    public String getPgaMemory()
    {
        return pgaMemory;
    }

    public void setTotalMemory(String totalMemory)
    {
        this.totalMemory = totalMemory;
    }


    public String getTotalMemory()
    {
        return totalMemory;
    }


    public void setDbCharacterSet(String dbCharacterSet)
    {
        this.dbCharacterSet = dbCharacterSet;
    }


    public String getDbCharacterSet()
    {
        return dbCharacterSet;
    }


    public void setBlocksize(String blocksize)
    {
        this.blocksize = blocksize;
    }


    public String getBlocksize()
    {
        return blocksize;
    }


    public void setSid(String sid)
    {
        this.sid = sid;
    }


    public String getSid()
    {
        return sid;
    }


    public void setGlbName(String glbName)
    {
        this.glbName = glbName;
    }

    public String getGlbName()
    {
        return glbName;
    }

    public void setTreeModel(TreeModel treeModel)
    {
        this.treeModel = treeModel;
    }


    /**
     * Wraps the current tgtPrtList in a new ChildPropertyTreeModel on each call. Nodes added to or
     * removed from the list therefore appear on the next read, and whatever setTreeModel stored is
     * discarded.
     */
    public TreeModel getTreeModel()
    {
        treeModel = new ChildPropertyTreeModel(tgtPrtList, "glbPrtList");
        return treeModel;
    }


    public void setTgtPrtList(ArrayList<DbProvisioningDbTgtPrts> tgtPrtList)
    {
        this.tgtPrtList = tgtPrtList;
    }

    public ArrayList<DbProvisioningDbTgtPrts> getTgtPrtList()
    {
        return tgtPrtList;
    }

    public void setTargetPropertyTreetable(RichTreeTable targetPropertyTreetable)
    {
        this.targetPropertyTreetable = targetPropertyTreetable;
    }

    public RichTreeTable getTargetPropertyTreetable()
    {
        return targetPropertyTreetable;
    }

    public void setDbUserList(ArrayList<DbProvisioningDbUserDetails> dbUserList)
    {
        this.dbUserList = dbUserList;
    }

    public ArrayList<DbProvisioningDbUserDetails> getDbUserList()
    {
        return dbUserList;
    }

    public void setPasswordTable(RichTable passwordTable)
    {
        this.passwordTable = passwordTable;
    }

    public RichTable getPasswordTable()
    {
        return passwordTable;
    }

    public void setCharsetMap(HashMap<String, String> charsetMap)
    {
        this.charsetMap = charsetMap;
    }

    public HashMap<String, String> getCharsetMap()
    {
        return charsetMap;
    }

    public void setDefaultOsCharSet(String defaultOsCharSet)
    {
        this.defaultOsCharSet = defaultOsCharSet;
    }

    public String getDefaultOsCharSet()
    {
        return defaultOsCharSet;
    }

    public void setDbCharUnicodeDesc(String dbCharUnicodeDesc)
    {
        this.dbCharUnicodeDesc = dbCharUnicodeDesc;
    }

    public String getDbCharUnicodeDesc()
    {
        return dbCharUnicodeDesc;
    }

    public void setDefCharsetDesc(String defCharsetDesc)
    {
        this.defCharsetDesc = defCharsetDesc;

    }
    /**
     * Normalizes an empty or whitespace-only description to null; any other value is returned as
     * stored.
     */
    public String getDefCharsetDesc()
    {
        if(null != defCharsetDesc && !defCharsetDesc.trim().equals(""))
            return defCharsetDesc;
        else
            return null;

    }

    public void setDefNCharsetDesc(String defNCharsetDesc)
    {
        this.defNCharsetDesc = defNCharsetDesc;
    }

    public String getDefNCharsetDesc()
    {
        return defNCharsetDesc;
    }

    public void setNonDefNCharsetDesc(String nonDefNCharsetDesc)
    {
        this.nonDefNCharsetDesc = nonDefNCharsetDesc;
    }

    public String getNonDefNCharsetDesc()
    {
        return nonDefNCharsetDesc;
    }

    /**
     * Builds a new map on every call and does not store it in the charsetMap field. Keys are
     * charset codes, and values are their descriptions taken from the DbConfigUiMsg bundle in the
     * client locale. ResourceBundle.getString throws MissingResourceException if any of these keys
     * is absent from the bundle.
     */
    private HashMap<String, String> getDefaultCharsets()
    {
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", locale);

        // Local map that shadows the charsetMap field, which stays untouched.
        HashMap<String, String> charsetMap = new HashMap<String, String>();

        charsetMap.put("AR8ISO8859P6", configBundle.getString("AR8ISO8859P6"));
        charsetMap.put("AR8MSWIN1256", configBundle.getString("AR8MSWIN1256"));
        charsetMap.put("BLT8ISO8859P13", configBundle.getString("BLT8ISO8859P13"));
        charsetMap.put("BLT8MSWIN1257", configBundle.getString("BLT8MSWIN1257"));
        charsetMap.put("CL8ISO8859P5", configBundle.getString("CL8ISO8859P5"));
        charsetMap.put("CL8MSWIN1251", configBundle.getString("CL8MSWIN1251"));
        charsetMap.put("EE8ISO8859P2", configBundle.getString("EE8ISO8859P2"));
        charsetMap.put("EE8MSWIN1250", configBundle.getString("EE8MSWIN1250"));
        charsetMap.put("EL8ISO8859P7", configBundle.getString("EL8ISO8859P7"));
        charsetMap.put("EL8MSWIN1253", configBundle.getString("EL8MSWIN1253"));
        charsetMap.put("IW8ISO8859P8", configBundle.getString("IW8ISO8859P8"));
        charsetMap.put("IW8MSWIN1255", configBundle.getString("IW8MSWIN1255"));
        charsetMap.put("JA16EUC", configBundle.getString("JA16EUC"));
        charsetMap.put("JA16EUCTILDE", configBundle.getString("JA16EUCTILDE"));
        charsetMap.put("JA16SJIS", configBundle.getString("JA16SJIS"));
        charsetMap.put("JA16SJISTILDE", configBundle.getString("JA16SJISTILDE"));
        charsetMap.put("KO16MSWIN949", configBundle.getString("KO16MSWIN949"));
        charsetMap.put("NE8ISO8859P10", configBundle.getString("NE8ISO8859P10"));
        charsetMap.put("NEE8ISO8859P4", configBundle.getString("NEE8ISO8859P4"));
        charsetMap.put("TH8TISASCII", configBundle.getString("TH8TISASCII"));
        charsetMap.put("TR8MSWIN1254", configBundle.getString("TR8MSWIN1254"));
        charsetMap.put("VN8MSWIN1258", configBundle.getString("VN8MSWIN1258"));
        charsetMap.put("WE8ISO8859P15", configBundle.getString("WE8ISO8859P15"));
        charsetMap.put("WE8ISO8859P9", configBundle.getString("WE8ISO8859P9"));
        charsetMap.put("WE8MSWIN1252", configBundle.getString("WE8MSWIN1252"));
        charsetMap.put("ZHS16GBK", configBundle.getString("ZHS16GBK"));
        charsetMap.put("ZHT16HKSCS", configBundle.getString("ZHT16HKSCS"));
        charsetMap.put("ZHT16MSWIN950", configBundle.getString("ZHT16MSWIN950"));
        charsetMap.put("ZHT32EUC", configBundle.getString("ZHT32EUC"));

        return charsetMap;
    }

    public void setProcesses(String processes)
    {
        this.processes = processes;
    }

    public String getProcesses()
    {
        return processes;
    }

    public void setTotalHostMemory(int totalHostMemory)
    {
        this.totalHostMemory = totalHostMemory;
    }

    public int getTotalHostMemory()
    {
        return totalHostMemory;
    }

    public void setPercentMemAllocation(String percentMemAllocation)
    {
        this.percentMemAllocation = percentMemAllocation;
    }

    public String getPercentMemAllocation()
    {
        return percentMemAllocation;
    }

    public void setMemType(int memType)
    {
        this.memType = memType;
    }

    public int getMemType()
    {
        return memType;
    }

    public void setIsSelectedSpecifyMemSet(Boolean isSelectedSpecifyMemSet)
    {
        this.isSelectedSpecifyMemSet = isSelectedSpecifyMemSet;
    }

    public Boolean getIsSelectedSpecifyMemSet()
    {
        return isSelectedSpecifyMemSet;
    }

    public void setIsSelectedSamePsswd(Boolean isSelectedSamePsswd)
    {
        this.isSelectedSamePsswd = isSelectedSamePsswd;
    }

    public Boolean getIsSelectedSamePsswd()
    {
        return isSelectedSamePsswd;
    }

    /**
     * Keeps the two password radios mutually exclusive in the input bean. It matches the event's
     * component id, case-insensitively, against each radio's id and sets the opposite flag on
     * initialDbInputBean to the negation of the new value. For example, checking "different"
     * (true) sets same to false. The getId calls need both radio bindings set, and the new value
     * must be a non-null Boolean so that the negation can unbox it.
     */
    public void adminCredsType(ValueChangeEvent valueChangeEvent)
    {
        Boolean value = (Boolean)valueChangeEvent.getNewValue();

        // The event came from the different-password radio, so the same-password flag takes the
        // inverse and that radio is re-rendered.
        if(valueChangeEvent.getComponent().getId().compareToIgnoreCase(getIsSelectedDiffPsswdRadio().getId()) == 0)
        {
            initialDbInputBean.setIsSelectedSamePsswd(!value);
            if(null != getIsSelectedSamePsswdRadio())
            {
                AdfUtil.addPartialTarget(getIsSelectedSamePsswdRadio());
            }
        }
        // Checked separately rather than with else; ids that differ mean at most one of the two
        // branches runs.
        if(valueChangeEvent.getComponent().getId().compareToIgnoreCase(getIsSelectedSamePsswdRadio().getId()) == 0)
        {
            initialDbInputBean.setIsSelectedDiffPsswd(!value);
            if(null != getIsSelectedDiffPsswdRadio())
            {
                AdfUtil.addPartialTarget(getIsSelectedDiffPsswdRadio());
            }
        }
    }

    public void setIsSelectedInitialDatabase(RichSelectBooleanCheckbox isSelectedInitialDatabase)
    {
        this.isSelectedInitialDatabase = isSelectedInitialDatabase;
    }

    public RichSelectBooleanCheckbox getIsSelectedInitialDatabase()
    {
        return isSelectedInitialDatabase;
    }

    /**
     * Queues the bound checkbox for partial re-render before storing the new value, so the
     * component refreshes in the same request.
     */
    public void setIsSelectedInitialDb(Boolean isSelectedInitialDb)
    {
        if(null != getIsSelectedInitialDatabase())
        {
            AdfUtil.addPartialTarget(getIsSelectedInitialDatabase());
        }

        this.isSelectedInitialDb = isSelectedInitialDb;
    }

    public Boolean getIsSelectedInitialDb()
    {
        return isSelectedInitialDb;
    }

    public void setResMapper(DbProvResourceMapperBean resMapper)
    {
        this.resMapper = resMapper;
    }

    public DbProvResourceMapperBean getResMapper()
    {
        return resMapper;
    }

    public void setResBundle(ResourceBundle resBundle)
    {
        this.resBundle = resBundle;
    }

    public ResourceBundle getResBundle()
    {
        return resBundle;
    }

    public void setConfirmationData(ConfirmationData confirmationData)
    {
        this.confirmationData = confirmationData;
    }


    /**
     * The only accessor that returns the confirmationData field; the interface method
     * getConfirmationData returns null instead.
     */
    public ConfirmationData getConfirmationData1()
    {
        return confirmationData;
    }

    /**
     * Builds the options for the character-set choice. The first entry is the OS default charset,
     * or a "use default" hint with an empty value when none is known. The second is always
     * AL32UTF8. After these come either the entries of charsetMap or, if it is empty, the fallback
     * list, in HashMap iteration order, which is unordered. Each label has the form "CODE -
     * description", and each value is the bare code.
     */
    public List<SelectItem> getDbCharsetListItems()
    {
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", locale);

        SelectItem item;

        ArrayList<SelectItem> items = new ArrayList<SelectItem>();

        SelectItem defCharsetItem = new SelectItem();
        // A blank OS charset gets the hint item with value "", so selecting it passes an empty
        // string rather than a charset code.
        if(null != getDefaultOsCharSet() && !getDefaultOsCharSet().trim().equals(""))
        {
            // getDefCharsetDesc returns null for a blank description, and string concatenation
            // then places the text "null" in the label.
            defCharsetItem.setLabel(getDefaultOsCharSet() + " - " + getDefCharsetDesc() + " (" + configBundle.getString("DEFAULT") + ")");
            defCharsetItem.setValue(getDefaultOsCharSet());
        }
        else
        {
            defCharsetItem.setLabel(configBundle.getString("USE_DEFAULT") + " - " + configBundle.getString("DEF_CHAR_SET_HINT"));
            defCharsetItem.setValue("");

        }
        items.add(defCharsetItem);

        // For set to AL32UTF8
        SelectItem unicodeCharsetItem = new SelectItem();
        unicodeCharsetItem.setLabel("AL32UTF8 - " + getDbCharUnicodeDesc() + " (" + configBundle.getString("USE_UNICODE") + ")");
        unicodeCharsetItem.setValue("AL32UTF8");

        items.add(unicodeCharsetItem);

        // A non-empty injected map completely replaces the built-in list; the two are never
        // merged.
        if(getCharsetMap().size() > 0)
        {
            Iterator iter = getCharsetMap().keySet().iterator();
            while(iter.hasNext())
            {
                item = new SelectItem();
                String id = (String)iter.next();
                String desc = (String)getCharsetMap().get(id);

                item.setLabel(id + " - " + desc);
                item.setValue(id);
                items.add(item);
            }
        }
        else
        {
            // Raw HashMap and Iterator types, hence the explicit String casts on key and value.
            HashMap map = getDefaultCharsets();
            Iterator iter = map.keySet().iterator();
            while(iter.hasNext())
            {
                item = new SelectItem();
                String id = (String)iter.next();
                String desc = (String)map.get(id);

                item.setLabel(id + " - " + desc);
                item.setValue(id);
                items.add(item);
            }
        }

        return items;
    }

    /**
     * Loads the message bundle for the client locale, seeds the three user rows and derives the
     * initial memory figures from the field defaults. It then builds one "Global Property" root
     * node with six child properties. The component bindings are normally still null at this
     * point, so the partial-target guards skip.
     */
    public DbProvisioningInitialDatabaseViewBean()
    {
        resBundle = ResourceBundle.getBundle(DbProvisioningMsg.class.getName(), DbProvCommonUIUtil.getClientLocale());
        resMapper = new DbProvResourceMapperBean();
        dbUserList.add(new DbProvisioningDbUserDetails("SYS", "", ""));
        dbUserList.add(new DbProvisioningDbUserDetails("SYSTEM", "", ""));
        dbUserList.add(new DbProvisioningDbUserDetails("DBSNMP", "", ""));

        if(null != getPasswordTable())
        {
            AdfUtil.addPartialTarget(getPasswordTable());
        }

        // With the defaults, total = 5000 * 40 / 100 = 2000. The int host memory times the long
        // percent is computed as a long, and the division truncates.
        setTotalMemory(Long.toString((((  (getTotalHostMemory() * Long.parseLong(percentMemAllocation)) / 100) ))));

        // SGA is three quarters of the total, recomputed from host and percent: 2000 * 3 / 4 =
        // 1500. Multiplying before dividing keeps the truncation to a single step.
        setTotalSGAMemory(Long.toString(((  ((((  (getTotalHostMemory() * Long.parseLong(percentMemAllocation)) / 100) )) * 3 / 4 ))))) ;

        // PGA is one quarter of the total: 2000 * 1 / 4 = 500. With a total of 2001 the results
        // would be 1500 and 500, so the truncated parts can sum to less than the total.
        setPgaMemory(Long.toString((((  (getTotalHostMemory() * Long.parseLong(percentMemAllocation)) / 100) )) * 1 / 4));

        // Root node of the tree; the added children become its glbPrtList entries, which
        // getTreeModel exposes as child rows.
        DbProvisioningDbTgtPrts prt = new DbProvisioningDbTgtPrts("Global Property", "");
        DbProvisioningDbTgtPrts prtItem = new DbProvisioningDbTgtPrts("Contact", "");
        prt.addProperty(prtItem);
        prt.addProperty(new DbProvisioningDbTgtPrts("Location", "Salt Lake City"));
        prt.addProperty(new DbProvisioningDbTgtPrts("LifeCycle Status", "Staging"));
        prt.addProperty(new DbProvisioningDbTgtPrts("Department", "Server Technology"));
        prt.addProperty(new DbProvisioningDbTgtPrts("Comment", ""));
        prt.addProperty(new DbProvisioningDbTgtPrts("Life of Business", "Cloud"));
        tgtPrtList.add(prt);

        if(null != getTargetPropertyTreetable())
        {
            AdfUtil.addPartialTarget(getTargetPropertyTreetable());
        }
    }

    /**
     * Recomputes derived memory after a memory field changes. The parse throws
     * NumberFormatException for a non-integer value and NullPointerException for a null one, which
     * aborts the handler before anything is written. Only the validity of the new value is
     * checked. The results are computed from the host memory and percent already held in
     * initialDbInputBean.
     */
    public void memoryValueChange(ValueChangeEvent valueChangeEvent)
    {
        UIComponent totalMemText;

        // Rejects a non-numeric value
        Integer.parseInt(valueChangeEvent.getNewValue().toString());

        if (initialDbInputBean.getMemType() == 0)
        {
            // In memory type 0 only the total is recomputed and only the total-memory field is
            // re-rendered, with total = host * percent / 100 truncated.
            initialDbInputBean.setTotalMemory(Long.toString((((((initialDbInputBean.getTotalHostMemory() * Long.parseLong(initialDbInputBean.getPercentMemAllocation())) / 100)) ) )));

            totalMemText = ((UIComponent) valueChangeEvent.getSource()).findComponent("totalMemID1");
            if (null != (totalMemText))
            {
                AdfUtil.addPartialTarget((totalMemText));
            }
        }
        else
        {
            // For any memType other than 0, only SGA and PGA are recomputed, as three quarters and
            // one quarter of host * percent / 100. For example, 8000 and "25" give 1500 and 500.
            initialDbInputBean.setTotalSGAMemory(Long.toString(((((((initialDbInputBean.getTotalHostMemory() * Long.parseLong(initialDbInputBean.getPercentMemAllocation())) / 100))) * 3 / 4 ) ) )) ;
            initialDbInputBean.setPgaMemory(Long.toString(((((((initialDbInputBean.getTotalHostMemory() * Long.parseLong(initialDbInputBean.getPercentMemAllocation())) / 100))) * 1 / 4 ) ) )) ;

            // findComponent resolves these ids relative to the event source, so a missing
            // component is skipped rather than failing.
            UIComponent sgaText = ((UIComponent) valueChangeEvent.getSource()).findComponent("sgaMemID1");
            if (sgaText != null) AdfUtil.addPartialTarget(sgaText);
            UIComponent pgaText = ((UIComponent) valueChangeEvent.getSource()).findComponent("pgaMemID1");
            if (pgaText != null) AdfUtil.addPartialTarget(pgaText);
        }

    }

    /**
     * Stores the new percent in the input bean first, then derives total, SGA and PGA from it in
     * both branches. The branches differ only in which fields are re-rendered: total for memType
     * 0, and SGA and PGA otherwise. A non-numeric percent makes Long.parseLong throw after the
     * percent has already been stored. For example, host 5000 and "50" give 2500, 1875 and 625.
     */
    public void memPercentChange(ValueChangeEvent valueChangeEvent)
    {
        UIComponent totalMemText;

        String currentPercent = (String)valueChangeEvent.getNewValue();

        // Done before the computations so that later readers of getPercentMemAllocation see the
        // value these figures were derived from.
        initialDbInputBean.setPercentMemAllocation(currentPercent);

        if (initialDbInputBean.getMemType() == 0)
        {
            initialDbInputBean.setTotalMemory(Long.toString((((  (initialDbInputBean.getTotalHostMemory() * Long.parseLong(currentPercent)) / 100) ))));

            initialDbInputBean.setTotalSGAMemory(Long.toString(((  ((((  (initialDbInputBean.getTotalHostMemory() * Long.parseLong(currentPercent)) / 100) )) * 3 / 4 ))))) ;

            initialDbInputBean.setPgaMemory(Long.toString((((  (initialDbInputBean.getTotalHostMemory() * Long.parseLong(currentPercent)) / 100) )) * 1 / 4));

            totalMemText = ((UIComponent) valueChangeEvent.getSource()).findComponent("totalMemID1");
            if (null != (totalMemText))
            {
                AdfUtil.addPartialTarget((totalMemText));
            }
        }
        else
        {
            // Same three computations as the memType 0 branch, so all stored figures stay
            // consistent whichever mode is active.
            initialDbInputBean.setTotalMemory(Long.toString((((  (initialDbInputBean.getTotalHostMemory() * Long.parseLong(currentPercent)) / 100) ))));

            initialDbInputBean.setTotalSGAMemory(Long.toString(((  ((((  (initialDbInputBean.getTotalHostMemory() * Long.parseLong(currentPercent)) / 100) )) * 3 / 4 ))))) ;

            initialDbInputBean.setPgaMemory(Long.toString((((  (initialDbInputBean.getTotalHostMemory() * Long.parseLong(currentPercent)) / 100) )) * 1 / 4));

            UIComponent sgaText = ((UIComponent) valueChangeEvent.getSource()).findComponent("sgaMemID1");
            if (sgaText != null) AdfUtil.addPartialTarget(sgaText);
            UIComponent pgaText = ((UIComponent) valueChangeEvent.getSource()).findComponent("pgaMemID1");
            if (pgaText != null) AdfUtil.addPartialTarget(pgaText);
        }
    }

    /**
     * Always returns null.
     */
    @Override
    public ConfirmationData getConfirmationData() {
        return null;
    }

    /**
     * Returns false unconditionally, whatever the field values are.
     */
    @Override
    public boolean doValidation() {
        return false;
    }

    /**
     * Always reports status 0.
     */
    @Override
    public int getPageConfigStatus() {
        return 0;
    }

    /**
     * Empty body, so nothing is pushed to a model when the flow calls it.
     */
    @Override
    public void updateData() {
    }

    /**
     * Returns an immutable empty list for every severity; callers must not add to it.
     */
    @Override
    public List<FacesMessage> getMessages(FacesMessage.Severity severityType)
    {
        return Collections.emptyList();
    }

  /**
   * Empty body; saving this page performs no action here.
   */
  @Override
  public void processSave() {
  }
}
