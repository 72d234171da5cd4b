package oracle.wlm.schemas.status;

import java.util.List;

/**
 * Schema element WRCEnabled-type
 * interface.
 */
public interface WRCEnabledType
{
 /**
 * Method getPCName
 */
 public List getPCName();
 
}
