/*
 * Provides one lazily created shared context object whose text and hash come from a fixed string;
 * every SGAContext instance compares equal to any other.
 */
package oracle.sysman.db.uix.context;

public class SGAContext {

  private static String CONTEXT_STRING = "SGACONTEXT";
  private static SGAContext single = null;
  
  private SGAContext() {
  }

  public String toString() {
    return CONTEXT_STRING;
  }
  
  public int hashCode() {
    return CONTEXT_STRING.hashCode();
  }
  
  public boolean equals(Object o) {
    if (o == null) return false;
    if (!(o instanceof SGAContext)) return false;
    SGAContext context = (SGAContext) o;
    return (CONTEXT_STRING.equals(CONTEXT_STRING));
  }
  
  /**
   * Synchronized so that concurrent first calls still create only one instance.
   */
  public synchronized static SGAContext getInstance() {
    if(single == null) {
     single = new SGAContext();
    }
    return single;
  }
}
