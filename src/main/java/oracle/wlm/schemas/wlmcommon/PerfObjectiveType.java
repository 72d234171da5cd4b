/*
 * Declares getter and setter pairs for five attributes: pcRef, mode and rank as Strings,
 * measureOnly as a boolean read through isMeasureOnly, and value as a double.
 */
package oracle.wlm.schemas.wlmcommon;

public interface PerfObjectiveType {

    // ============================================================
    // Attribute access methods of this element
    //
    //   pcRef
    //   measureOnly
    //   mode
    //   value
    //   rank
    // ============================================================

        
    public void setPcRef(String value);
    public String getPcRef();

        
    public void setMeasureOnly(boolean value);
    public boolean isMeasureOnly();

        
    public void setMode(String value);
    public String getMode();

        
    public void setValue(double value);
    public double getValue();

        
    public void setRank(String value);
    public String getRank();
}
