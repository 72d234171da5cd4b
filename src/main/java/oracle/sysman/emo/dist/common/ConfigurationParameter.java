/*
 * Name-value pair with a default flag that starts as "Y". isDefault is true when the flag equals
 * "y" in any case. isModifedByUser is its opposite.
 */
package oracle.sysman.emo.dist.common;

public class ConfigurationParameter
{
    private String name="";
    private String value="";
    /**
     * Any flag other than "y" or "Y" counts as modified by the user.
     */
    private String isDefault="Y";

  protected boolean isDefault(){
    if(this.isDefault.equalsIgnoreCase("y"))
        return true;
    else
      return false;
  }
  
  protected boolean isModifedByUser()
      {
      if(this.isDefault.equalsIgnoreCase("y"))
        return false;
      else
        return true;
      }
  
    public void setName(String s)
    {
        this.name = s;
    }
    public String getName()
    {
        return this.name;
    }

    public void setValue(String s)
    {
        this.value = s;
    }
    public String getValue()
    {
        return this.value;
    }

    public void setIsDefault(String s)
    {
        this.isDefault = s;
    }
    public String getIsDefault()
    {
        return this.isDefault;
    }

    /**
     * Overloads equals rather than overriding equals(Object), and compares case-sensitively, so
     * flags "Y" and "y" differ.
     */
    public boolean equals(ConfigurationParameter obj)
    {
        if( this.getName().equals(obj.getName()) && this.getValue().equals(obj.getValue()) && this.getIsDefault().equals(obj.getIsDefault()) )
            return true;
        else
            return false;
    }

    public ConfigurationParameter clone()
    {
        ConfigurationParameter clonedCP = new ConfigurationParameter();
        
        // Null or blank fields are not copied, so the copy keeps its initial "" or "Y"; a null
        // value becomes "" in the copy.
        if(this.name!=null && !this.name.trim().equalsIgnoreCase(""))
            clonedCP.setName(new  StringBuffer(this.name).toString());
        
        if(this.value!=null && !this.value.trim().equalsIgnoreCase(""))
            clonedCP.setValue(new  StringBuffer(this.value).toString());
        
        if(this.isDefault!=null && !this.isDefault.trim().equalsIgnoreCase(""))
            clonedCP.setIsDefault(new  StringBuffer(this.isDefault).toString());
        
        return clonedCP;
    }

}
