package oracle.wlm.schemas.status;

/**
 * Schema element SvrPool-type
 * interface.
 */
public interface SvrPoolType
{
 /**
 * Method setName
 */
 public void setName(String value);
 
 /**
 * Method getName
 */
 public String getName();
 
}
