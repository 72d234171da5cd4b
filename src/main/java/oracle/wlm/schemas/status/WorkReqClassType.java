package oracle.wlm.schemas.status;

import java.util.List;

/**
 * Schema element WorkReqClass-type
 * interface.
 */
public interface WorkReqClassType
{
 /**
 * Method setName
 */
 public void setName(String value);
 
 /**
 * Method getName
 */
 public String getName();
 
 /**
 * Method getDBClassifier
 */
 public List getDBClassifier();
 
 /**
 * Method getASClassifier
 */
 public List getASClassifier();
 
}
