/*
 * Adds a Role string on top of every BasicCredentialsType accessor.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface BasicCredentialsWithRoleType extends BasicCredentialsType {

    /**
     * Sets Role
     */
    public void setRole(String value);

    /**
     * Get Role
     */
    public String getRole();
}
