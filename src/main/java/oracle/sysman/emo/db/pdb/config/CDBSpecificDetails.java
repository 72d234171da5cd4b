/*
 * Mutable bean with a setter and a getter for each field and no validation, so values stay null,
 * or 1 for the PDB count, until a caller sets them. getCommaSeparatedPdbNames is the only method
 * with logic; it joins the stored name list into one string.
 */
package oracle.sysman.emo.db.pdb.config;

import java.util.List;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 *  CDBSpecificDetails class holds the CDB specific information used for creating PDBs on a specific CDB.
 */
public class CDBSpecificDetails {

    private String hostTargetName = null;
    private EMCredentialReference hostCredsBean = null;
	private EMCredentialReference hostPrivCredsBean = null;	

    private String cdbTargetName = null;
    private String cdbTargetType = null;
    private String oracleHome = null;
	
    private String pdbAdminUsername = null;
    /**
     * Kept as a plain String and returned unchanged by its getter.
     */
    private String pdbAdminPassword = null;
	
    /**
     * Starts at 1 and is set independently; nothing here keeps it equal to the size of pdbNames.
     */
    private int noOfPdbs = 1;
    private List<String> pdbNames;
    /**
     * Indexed like pdbNames by callers that pair them, but no code here keeps the two lists the
     * same length.
     */
    private List<Boolean> isPdbSmfList;
    /**
     * A single name held separately from pdbNames; neither setter updates the other.
     */
    private String pdbName;    
    
    private EMCredentialReference targetDbCreds = null;   

    public CDBSpecificDetails() {
    }

    public void setHostTargetName(String hostTargetName) {
        this.hostTargetName = hostTargetName;
    }

    public String getHostTargetName() {
        return hostTargetName;
    }

    public void setHostCredsBean(EMCredentialReference hostCredsBean) {
        this.hostCredsBean = hostCredsBean;
    }

    public EMCredentialReference getHostCredsBean() {
        return hostCredsBean;
    }

    public void setCdbTargetName(String cdbTargetName) {
        this.cdbTargetName = cdbTargetName;
    }

    public String getCdbTargetName() {
        return cdbTargetName;
    }

    /**
     * A null or empty list gives "", and a one-element list gives that name alone. Longer lists
     * are joined in order, for example ["p1","p2"] gives "p1,p2". A null element is appended as
     * the text "null".
     */
    public String getCommaSeparatedPdbNames(){
        List<String> pdbNameList = getPdbNames();
        //pdbNames value will be -- aa1,aa2,aa3,aa4
        StringBuffer pdbNames = new StringBuffer();
        if(pdbNameList != null) {
            if(pdbNameList.size() == 1) {
                 pdbNames.append(pdbNameList.get(0));
            } else {
                   for(int i = 0; i < pdbNameList.size(); i++) {
                        pdbNames.append(pdbNameList.get(i));
                        // The comma goes only between names, so the string never ends with a
                        // separator.
                        if(i < pdbNameList.size() - 1) {
                            pdbNames.append(",");
                        }
                   }
            } //end of else                    
        }
        return pdbNames.toString();
    }
    public void setOracleHome(String oracleHome) {
        this.oracleHome = oracleHome;
    }

    public String getOracleHome() {
        return oracleHome;
    }


    public void setPdbAdminUsername(String pdbAdminUsername) {
        this.pdbAdminUsername = pdbAdminUsername;
    }

    public String getPdbAdminUsername() {
        return pdbAdminUsername;
    }

    public void setPdbAdminPassword(String pdbAdminPassword) {
        this.pdbAdminPassword = pdbAdminPassword;
    }

    public String getPdbAdminPassword() {
        return pdbAdminPassword;
    }


    public void setCdbTargetType(String cdbTargetType) {
        this.cdbTargetType = cdbTargetType;
    }

    public String getCdbTargetType() {
        return cdbTargetType;
    }

    public void setTargetDbCreds(EMCredentialReference targetDbCreds) {
        this.targetDbCreds = targetDbCreds;
    }

    public EMCredentialReference getTargetDbCreds() {
        return targetDbCreds;
    }

    public void setNoOfPdbs(int noOfPdbs) {
        this.noOfPdbs = noOfPdbs;
    }

    public int getNoOfPdbs() {
        return noOfPdbs;
    }    

    /**
     * The caller's list is stored by reference, so later changes to that list are visible through
     * getPdbNames and getCommaSeparatedPdbNames.
     */
    public void setPdbNames(List<String> pdbNames) {
        this.pdbNames = pdbNames;
    }

    public List<String> getPdbNames() {
        return pdbNames;
    }
      
    public void setPdbSMFList(List<Boolean> isPdbSmfList) {
        this.isPdbSmfList = isPdbSmfList;
    }

    public List<Boolean> getPdbSMFList() {
        return isPdbSmfList;
    }        
    
    public void setPdbName(String pdbName) {
        this.pdbName = pdbName;
    }

    public String getPdbName() {
        return pdbName;
    }
	
	public void setHostPrivCredsBean(EMCredentialReference hostPrivCredsBean) {
        this.hostPrivCredsBean = hostPrivCredsBean;
    }

    public EMCredentialReference getHostPrivCredsBean() {
        return hostPrivCredsBean;
    }
}
