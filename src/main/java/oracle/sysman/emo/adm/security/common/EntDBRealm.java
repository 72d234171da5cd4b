/*
 * Holds one realm's DN with its user and group counts; setting the DN also derives nik from it,
 * and toString joins the DN and both counts with '|'.
 */
package oracle.sysman.emo.adm.security.common;

import java.util.StringTokenizer;

public class EntDBRealm
{
	
	private String guid=null;
	private String nik=null;
	private String dn=null;
	private Integer numOfUsers=null;
	private Integer numOfGroups=null;
    
	public EntDBRealm(){}
	
	public EntDBRealm( String dn, Integer numOfUsers, Integer numOfGroups){
		
		this.setDn(dn);
		this.setNumOfUsers(numOfUsers);
		this.setNumOfGroups(numOfGroups);
	
	}
	
	public String getDn() {
		return dn;
	}
	public void setDn(String dn) {
		this.dn = dn;
		// A null or blank DN leaves nik at its previous value.
		if (dn != null && dn.trim().length() != 0 ){
			StringTokenizer st = new StringTokenizer(dn, ",");
			if (st.hasMoreTokens()) {
				String token = st.nextToken();
				// nik is the text after the first '=' of the first comma-separated part, so
				// "dc=example,dc=com" gives "example"; with no '=' indexOf returns -1 and the
				// whole part is kept.
				if (token != null && token.length() != 0 )
					this.setNik(token.substring(token.indexOf("=")+1, token.length()));
			}
			
		}
	}
	public String getGuid() {
		return guid;
	}
	public void setGuid(String guid) {
		this.guid = guid;
	}
	public String getNik() {
		return nik;
	}
	private void setNik(String nik) {
		this.nik = nik;
	}
	public Integer getNumOfGroups() {
		return numOfGroups;
	}
	public void setNumOfGroups(Integer numOfGroups) {
		this.numOfGroups = numOfGroups;
	}
	public Integer getNumOfUsers() {
		return numOfUsers;
	}
	public void setNumOfUsers(Integer numOfUsers) {
		this.numOfUsers = numOfUsers;
	}
	
    public String toString() {
        return getDn()+ "|" + getNumOfUsers() + "|" + getNumOfGroups() ;
    }
    
}
