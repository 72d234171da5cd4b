/*
 * Declares a named tier that holds a list of SPDirective entries.
 */
package oracle.wlm.schemas.policyset;

import java.util.List;

public interface TierType{
    public void setName( String value );

    public String getName();

    public List getSPDirective();


}
