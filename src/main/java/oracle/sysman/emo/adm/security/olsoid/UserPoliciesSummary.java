/*
 * Row describing one profile's settings in a policy: the policy and profile names, the maximum
 * read and write labels and a privileges string. It only stores the values and formats them for
 * output.
 */
package oracle.sysman.emo.adm.security.olsoid;

public class UserPoliciesSummary {

   private String policyName = null;
   private String profileName = null;
   private String maximumReadLabel = null;
   private String maximumWriteLabel = null;
   private String privileges = null;

   public  UserPoliciesSummary (String policyName, String profileName, String maximumReadLabel,String maximumWriteLabel, String privileges) {
       this.policyName = policyName;
       this.profileName = profileName;
       this.maximumReadLabel = maximumReadLabel;
       this.maximumWriteLabel = maximumWriteLabel;
       this.privileges = privileges;
   }

  public String getMaximumReadLabel() {
     return maximumReadLabel;
  }

 public void  setMaximumReadLabel(String maximumReadLabel) {
    this.maximumReadLabel = maximumReadLabel;
 }

 public String getMaximumWriteLabel() {
     return maximumWriteLabel;
 }

 public void setMaximumWriteLabel(String maximumWriteLabel) {
     this.maximumWriteLabel = maximumWriteLabel;
 }

 public String getPrivileges() {
     return privileges;
 }

 public void setPrivileges(String privileges) {
     this.privileges = privileges;
 }

 public String getProfileName() {
   return profileName;
 }

 public void setProfileName(String profileName) {
    this.profileName = profileName;
 }

 public String getPolicyName() {
   return policyName;
 }

 public void setPolicyName(String policyName) {
   this.policyName = policyName;
 }

  /**
   * Joins profile, read label, write label and privileges with "|" and leaves out the policy name.
   * A null field prints as "null", so a row with no privileges ends in "|null".
   */
  public String toString() {
    return getProfileName() + "|" + getMaximumReadLabel() + "|" + getMaximumWriteLabel() + "|" + getPrivileges();
  }


}
