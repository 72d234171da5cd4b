/*
 * Declares a list of SvrPoolSize entries and a getter and setter for one CGMapping.
 */
package oracle.wlm.schemas.wlmcommon;

import java.util.List;

public interface RcmdAllocationType {

  public List getSvrPoolSize();

  public void setCGMapping(CGMappingType value);

  public CGMappingType getCGMapping();
}
