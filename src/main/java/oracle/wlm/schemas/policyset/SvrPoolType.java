/*
 * Declares get and set access to one name string.
 */
package oracle.wlm.schemas.policyset;

public interface SvrPoolType{
    public void setName( String value );

    public String getName();


}
