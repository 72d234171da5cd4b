/*
 * Declares integer max and min limits and a list of allocations. The nested AllocationType keeps
 * every accessor of the shared allocation type.
 */
package oracle.wlm.schemas.wlmcommon;

import java.math.BigInteger;
import java.util.List;

public interface CGMappingType {

    public void setMaxLimit(BigInteger value);
    
    public BigInteger getMaxLimit();
    
    public void setMinLimit(BigInteger value);

    public BigInteger getMinLimit();

    public List getAllocation();

    public interface AllocationType extends oracle.wlm.schemas.wlmcommon.AllocationType { }

}
