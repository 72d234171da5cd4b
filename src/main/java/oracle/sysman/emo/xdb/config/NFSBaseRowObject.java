package oracle.sysman.emo.xdb.config;

import java.util.Hashtable;

public abstract class NFSBaseRowObject implements NFSParameterConstants , Cloneable {

  /**
   * This method will clone/redplicate the current Row Object
   * 
   * @return Object Row Object i.e. cloned Object.
   */
  
  public Object clone() {
    try {
      // Shallow copy: String and Locale fields are immutable, so sharing them is enough for these
      // rows.
      return super.clone();
    } catch (CloneNotSupportedException cne) {
      cne.printStackTrace();
      return null;
    }
  }

  /**
   * This method will return true if current Row Object is empty i.e no fields are populated yet.
   *  
   * @return boolean - True if no fields are populated.
   */
  public abstract boolean isEmpty();

  /**
   * This method will validate current Row Object and if any exception occurs, will add that exception
   * into error hashtable.
   * 
   * @param errors - Hashtable of Errors. 
   */
  public abstract void validate(Hashtable errors);

}
