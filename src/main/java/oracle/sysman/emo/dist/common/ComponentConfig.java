/*
 * Stores configuration parameters keyed by name. A later parameter with the same name replaces the
 * earlier one. The whole set can be replaced in bulk, copied parameter by parameter, searched by
 * value or name, and diffed against another config. The diff finds the parameters that changed
 * from an original.
 */
package oracle.sysman.emo.dist.common;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public abstract class ComponentConfig
{

  /**
   * Holds one entry per name; add ignores null parameters.
   */
  private Hashtable<String,ConfigurationParameter> paramsList = new Hashtable<String,ConfigurationParameter>();          //Saves the set of parameters keyed by name.

  public Collection<ConfigurationParameter> getParamsList()
  {
      return this.paramsList.values();
  }

  public void add(ConfigurationParameter p )
  {
    if(p!=null)
      this.paramsList.put(p.getName(), p);
  }

  public void add(Collection<ConfigurationParameter> ht)
  {
      // Clears first, so this replaces the whole set rather than merging; a null collection leaves
      // it empty.
      clear();
      if(ht!=null){
          Iterator itr = ht.iterator();
          while(itr.hasNext()){
              ConfigurationParameter element = (ConfigurationParameter)itr.next();
              add(element);
          }
      }
  }

  public void clear()
  {
    this.paramsList.clear();
  }

  public Collection<ConfigurationParameter> cloneParamsList()
  {
      Hashtable<String, ConfigurationParameter> clonedList = new Hashtable<String, ConfigurationParameter>();
      Enumeration value = this.paramsList.elements();
      while (value.hasMoreElements())
      {
          ConfigurationParameter v = (ConfigurationParameter)value.nextElement();
          // Each parameter is cloned, so changes to the returned ones do not touch the stored
          // ones.
          ConfigurationParameter clonedValue = v.clone();
          String clonedKey = clonedValue.getName();
          clonedList.put(clonedKey,clonedValue);
      }
      return clonedList.values();
  }

  public boolean contains(ConfigurationParameter obj)
  {
      Enumeration value = this.paramsList.elements();
      boolean found = false;
      while (value.hasMoreElements() && !found)
      {
          ConfigurationParameter v = (ConfigurationParameter)value.nextElement();
          // Calls the ConfigurationParameter overload of equals, matching name, value and default
          // flag, by a linear scan.
          if(v.equals(obj))
              found= true;
      }
      return found;
  }

  public String contains(String paramName)
  {
      if(this.paramsList.containsKey(paramName)){
          ConfigurationParameter obj = (ConfigurationParameter)this.paramsList.get(paramName);
          // Returns the named parameter's value, or null when the name is absent.
          return obj.getValue();
      }
      return null;
  }

  public Vector<ConfigurationParameter> getModifiedParamsList(ComponentConfig original)
  {
      Vector<ConfigurationParameter> params = new Vector<ConfigurationParameter>();
      Enumeration sourceValue = this.paramsList.elements();
      while (sourceValue.hasMoreElements() )
      {
          ConfigurationParameter v2 = (ConfigurationParameter)sourceValue.nextElement();
          // Keeps parameters with no exact match in original. If original has x=1 and this has
          // x=2, x=2 is returned; parameters found only in original are never reported.
          if(original.contains(v2))
              continue;
          params.add(v2);
      }
      return params;
  }

}
