/*
 * Declares accessors for one allocation entry: a name, plus setting, maximum, minimum and Rcmd
 * values, all as doubles so that fractional amounts can be kept.
 */
package oracle.wlm.schemas.wlmcommon;

public interface AllocationType {

    public void setSetting(double value);
    
    public double getSetting();
    
    public void setMaxSetting(double value);
    
    public double getMaxSetting();
    
    public void setMinSetting(double value);
    
    public double getMinSetting();
    
    public void setName(String value);
    
    public String getName();
    
    public void setRcmdSetting(double value);
    
    public double getRcmdSetting();

}
