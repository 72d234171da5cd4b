/*
 * Holds one column name and whether updating that column fires the trigger, exposed both as public
 * fields and as bean-style accessors.
 */
package oracle.sysman.emo.adm.schema.srctype.trigger;

public class TriggerOnUpdColumn 
{
    public
  TriggerOnUpdColumn()
  {}
    
    public 
  TriggerOnUpdColumn(String _name)
  {
    name = _name;
    fireTrigger = false;
  }
    
    /**
     * Treats two null names as equal, then also requires the same fire flag.
     */
    public boolean
  equals(TriggerOnUpdColumn _that)
  {
    return (  (name == null ? _that.name == null : name.equals(_that.name)) &&
                    (fireTrigger == _that.fireTrigger) );
  }
    
  public void setName(String name)
  {
    this.name = name;
  }
  
  public String getName()
  {
    return name;
  }
  
  public void setFireTrigger(boolean fireTrigger)
  {
    this.fireTrigger = fireTrigger;
  }

  public boolean isFireTrigger ()
  {
    return fireTrigger;
  }
      
  public String name;
  public boolean fireTrigger;
}
