/*
 * Holds the settings for an initial database: password choices, character-set descriptions, memory
 * sizing, process count, global name, SID, block size, the admin user list and a tree of target
 * properties. The constructor seeds three admin users and a property tree, then derives total, SGA
 * and PGA memory from totalHostMemory and percentMemAllocation. Only the constructor and
 * setTotalHostMemory recompute the three memory figures. Changing the percentage alone leaves them
 * stale until the host memory is set again, so a caller should set the percentage first and then
 * the host memory.
 */
package oracle.sysman.emInternalSDK.db.provapp.beans;

import java.util.ArrayList;

import javax.swing.tree.TreeModel;

public class DbProvisioningInitialDatabaseBean

   {
    /**
     * Only isSelectedSamePsswd, isSelectedSpecifyMemSet and isSelectedTransacProcess start true;
     * the other Boolean flags start false. Because these are boxed Booleans, a setter can store
     * null, and unboxing that null later throws.
     */
    private Boolean isSelectedInitialDb = false;
    private Boolean isSelectedSamePsswd = true;
    private Boolean isSelectedSpecifyMemSet = true;
    private String defaultOsCharSet = null;
    private String dbCharUnicodeDesc = null;
    private String defCharsetDesc = null;
    /**
     * defNCharsetDesc starts as "AL16UTF16", while the other character-set fields start null until
     * a caller sets them.
     */
    private String defNCharsetDesc = "AL16UTF16";
    private String nonDefNCharsetDesc = null;
    /**
     * Starts at 1 and is read or changed only through its getter and setter.
     */
    private int memType =1;
    private Boolean isSelectedDataWareHouse=false;
    /**
     * Kept as a string and parsed with Long.parseLong on every recompute. A null or non-numeric
     * value such as "40%" makes the constructor or setTotalHostMemory throw NumberFormatException.
     */
    private String percentMemAllocation="40";
    /**
     * The host memory used when the constructor first derives the memory figures.
     */
    public static final int DEFAULT_TOTAL_HOST_MEMORY= 5000;
    private int totalHostMemory=DEFAULT_TOTAL_HOST_MEMORY;
    private String processes = "150";
    private  TreeModel treeModel = null;
    private String glbName = null;
    private String sid = null;
    private String blocksize = "8192";
    private String dbCharacterSet = null;
    /**
     * The three derived memory values are stored as decimal strings. Their own setters overwrite
     * them without checking that SGA and PGA still add up to the total.
     */
    private String totalMemory = null;
    private String pgaMemory = null;
    private String totalSGAMemory = null;
    private Boolean isSelectedTransacProcess = true;
    private String samePasswdAdmCreds;
    private String sameConfirmPasswdAdmCreds;
    /**
     * The user list is filled by the constructor. The property list starts empty, and the
     * constructor adds a single entry to it.
     */
    private ArrayList<DbProvsioningDbUserDetialsBean> dbUserList = new ArrayList<DbProvsioningDbUserDetialsBean>();
    private ArrayList<DbProvisioningDbTgtPrts> tgtPrtList = new ArrayList<DbProvisioningDbTgtPrts>();
    private Boolean isSelectedDiffPsswd=false;
    /**
     * Starts as the string "0"; the setter accepts any string.
     */
    private String selectedDatabaseType ="0";
    private Boolean prereqOnlyDP =false;
    

    public void setPrereqOnlyDP(Boolean prereqOnlyDP) {
        this.prereqOnlyDP = prereqOnlyDP;
    }

    public Boolean getPrereqOnlyDP() {
        return prereqOnlyDP;
    }   

    public void setSelectedDatabaseType(String selectedDatabaseType) {
        this.selectedDatabaseType = selectedDatabaseType;
    }

    public String getSelectedDatabaseType() {
        return selectedDatabaseType;
    }

    public void setIsSelectedDataWareHouse(Boolean isSelectedDataWareHouse) {
        this.isSelectedDataWareHouse = isSelectedDataWareHouse;
    }

    public Boolean getIsSelectedDataWareHouse() {
        return isSelectedDataWareHouse;
    }
    public void setTreeModel(TreeModel treeModel) {
        this.treeModel = treeModel;
    }

    public TreeModel getTreeModel() {
         return treeModel;
    }
    public void setIsSelectedDiffPsswd(Boolean isSelectedDiffPsswd) {
        this.isSelectedDiffPsswd = isSelectedDiffPsswd;
    }
    public Boolean getIsSelectedDiffPsswd() {
        return isSelectedDiffPsswd;
    }

    public void setTgtPrtList(ArrayList<DbProvisioningDbTgtPrts> tgtPrtList) {
        this.tgtPrtList = tgtPrtList;
    }

    public ArrayList<DbProvisioningDbTgtPrts> getTgtPrtList() {
        return  tgtPrtList;
    }

    /**
     * Seeds SYS, SYSTEM and DBSNMP with empty values for their other two arguments, then derives
     * the memory figures. The order matters, because the derivation reads totalHostMemory and
     * percentMemAllocation, which are already set by their field initializers.
     */
    public DbProvisioningInitialDatabaseBean() {
               dbUserList.add(new DbProvsioningDbUserDetialsBean("SYS", "", ""));
                dbUserList.add(new DbProvsioningDbUserDetialsBean("SYSTEM", "", ""));
                dbUserList.add(new DbProvsioningDbUserDetialsBean("DBSNMP", "", ""));
                // The int host memory times the parsed long becomes long arithmetic, and division
                // truncates. With the defaults, 5000 * 40 / 100 = 2000.
                this.setTotalMemory(Long.toString((getTotalHostMemory()*Long.parseLong(percentMemAllocation)/(long)100)));
                // The SGA takes three quarters of the total, rounded down: 2000 * 3 / 4 = 1500
                // with the defaults.
                this.setTotalSGAMemory(Long.toString(((getTotalHostMemory()*Long.parseLong(percentMemAllocation)/(long)100)*(long)3)/(long)4));
                // The PGA takes a quarter of the total, rounded down, and both parts are truncated
                // separately. With host memory 4999 the total is 1999, the SGA 1499 and the PGA
                // 499, so the two parts add up to one less than the total.
                this.setPgaMemory(Long.toString(((getTotalHostMemory()*Long.parseLong(percentMemAllocation)/(long)100)*(long)1)/(long)4));
                 // Builds a single "Global Property" node holding six child name/value properties,
                 // several of them prefilled. The node is the only entry added to tgtPrtList.
                 DbProvisioningDbTgtPrts prt =
                new DbProvisioningDbTgtPrts("Global Property", "");
                 DbProvisioningDbTgtPrts prtItem = new DbProvisioningDbTgtPrts("Contact", "");
                prt.addProperty(prtItem);
                prt.addProperty(new DbProvisioningDbTgtPrts("Location", "Salt Lake City"));
                prt.addProperty(new DbProvisioningDbTgtPrts("LifeCycle Status", "Staging"));
                prt.addProperty(new DbProvisioningDbTgtPrts("Department", "Server Technology"));
                prt.addProperty(new DbProvisioningDbTgtPrts("Comment", ""));
                prt.addProperty(new DbProvisioningDbTgtPrts("Life of Business", "Cloud"));            
                tgtPrtList.add(prt);
        }
     /**
      * Replaces the whole list, including the three users seeded by the constructor; the caller's
      * list is stored, not copied.
      */
     public void setDbUserList(ArrayList<DbProvsioningDbUserDetialsBean> dbUserList) {
            this.dbUserList = dbUserList;
        }

        public ArrayList<DbProvsioningDbUserDetialsBean> getDbUserList() {
            return dbUserList;
        }
        
    public void setSamePasswdAdmCreds(String samePasswdAdmCreds) {
        this.samePasswdAdmCreds = samePasswdAdmCreds;
    }

    public String getSamePasswdAdmCreds() {
        return samePasswdAdmCreds;
    }

    public void setSameConfirmPasswdAdmCreds(String sameConfirmPasswdAdmCreds) {
        this.sameConfirmPasswdAdmCreds = sameConfirmPasswdAdmCreds;
    }

    public String getSameConfirmPasswdAdmCreds() {
        return sameConfirmPasswdAdmCreds;
    }

        public void setIsSelectedInitialDb(Boolean isSelectedInitialDb)
    {
        this.isSelectedInitialDb = isSelectedInitialDb;
    }

    public Boolean getIsSelectedInitialDb()
    {
        return isSelectedInitialDb;
    }

    public void setIsSelectedSamePsswd(Boolean isSelectedSamePsswd)
    {
        this.isSelectedSamePsswd = isSelectedSamePsswd;
    }

    public Boolean getIsSelectedSamePsswd()
    {
        return isSelectedSamePsswd;
    }

    public void setIsSelectedSpecifyMemSet(Boolean isSelectedSpecifyMemSet)
    {
        this.isSelectedSpecifyMemSet = isSelectedSpecifyMemSet;
    }

    public Boolean getIsSelectedSpecifyMemSet()
    {
        return isSelectedSpecifyMemSet;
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

    public String getDefCharsetDesc()
    {
        return defCharsetDesc;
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
    public void setMemType(int memType) {
        this.memType = memType;
    }

    public int getMemType() {
        return memType;
    }

    /**
     * Stores the text only. totalMemory, totalSGAMemory and pgaMemory keep their old values until
     * setTotalHostMemory runs again.
     */
    public void setPercentMemAllocation(String percentMemAllocation){
        this.percentMemAllocation = percentMemAllocation;
    }

    public String getPercentMemAllocation() {
        return percentMemAllocation;
    }

    /**
     * Stores the new host memory, then recomputes all three figures with the current percentage.
     * For example, 8000 at "40" gives 3200 total, 2400 SGA and 800 PGA.
     */
    public void setTotalHostMemory(int totalHostMemory) {
   	    this.totalHostMemory = totalHostMemory;
            this.setTotalMemory(Long.toString((getTotalHostMemory()*Long.parseLong(percentMemAllocation)/(long)100)));
            this.setTotalSGAMemory(Long.toString(((getTotalHostMemory()*Long.parseLong(percentMemAllocation)/(long)100)*(long)3)/(long)4));
            this.setPgaMemory(Long.toString(((getTotalHostMemory()*Long.parseLong(percentMemAllocation)/(long)100)*(long)1)/(long)4));
    }

    public int getTotalHostMemory() {
        return totalHostMemory;
    }

    public void setProcesses(String processes) {
        this.processes = processes;
    }

    public String getProcesses() {
        return processes;
    }
    
    public void setGlbName(String glbName) {
        this.glbName = glbName;
    }

    public String getGlbName() {
        return glbName;
    }
    
    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSid() {
        return sid;
    }

    public void setBlocksize(String blocksize) {
        this.blocksize = blocksize;
    }

    public String getBlocksize() {
        return blocksize;
    }

    public void setDbCharacterSet(String dbCharacterSet) {
        this.dbCharacterSet = dbCharacterSet;
    }

    public String getDbCharacterSet() {
        return dbCharacterSet;
    }

    /**
     * Sets the total directly, with no check against totalHostMemory or the SGA and PGA values.
     */
    public void setTotalMemory(String totalMemory) {
        this.totalMemory = totalMemory;
    }

    public String getTotalMemory() {
        return totalMemory;
    }

    public void setPgaMemory(String pgaMemory) {
        this.pgaMemory = pgaMemory;
    }

    public String getPgaMemory() {
        return pgaMemory;
    }

    public void setTotalSGAMemory(String totalSGAMemory) {
        this.totalSGAMemory = totalSGAMemory;
    }

    public String getTotalSGAMemory() {
        return totalSGAMemory;
    }

    public void setIsSelectedTransacProcess(Boolean isSelectedTransacProcess) {
        this.isSelectedTransacProcess = isSelectedTransacProcess;
    }

    public Boolean getIsSelectedTransacProcess() {
        return isSelectedTransacProcess;
    }
}
