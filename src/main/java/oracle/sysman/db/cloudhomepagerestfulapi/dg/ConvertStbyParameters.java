/*
 * Adds a target database role to the inherited common parameters and includes that role in the
 * string form.
 */
package oracle.sysman.db.cloudhomepagerestfulapi.dg;

import oracle.sysman.db.cloudhomepagerestfulapi.common.CommonParameters;

public class ConvertStbyParameters extends CommonParameters {

    private String convertToDbRole;

    /**
     * @return the convertToDbRole
     */
    public String getConvertToDbRole()
    {
        return convertToDbRole;
    }

    /**
     * @param convertToDbRole the convertToDbRole to set
     */
    public void setConvertToDbRole(String convertToDbRole)
    {
        this.convertToDbRole = convertToDbRole;
    }
    
    
    @Override
    public String toString()
    {
        // Extends the parent's text, so a parent string S with the role unset yields S followed by
        // ",convertToDbRole:null".
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append(",convertToDbRole:");
        sb.append(convertToDbRole);
        return sb.toString();
    }
}
