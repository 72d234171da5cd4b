/*
 * Declares access to a pcName attribute and six single child values: five are doubles and
 * ProjImpact is a String. PCProjectionsTypeImpl keeps each one as text in the XML element.
 */
package oracle.wlm.schemas.wlmcommon;

public interface PCProjectionsType {

    // ============================================================
    // Attribute access methods of this element
    //
    //   pcName
    // ============================================================

        
    public void setPcName(String value);
    public String getPcName();


    // ============================================================
    // Child elements of this element
    //
    //   CurObjValue
    //   TrgtObjValue
    //   ProjImpact
    //   ProjObjValue
    //   ProjPSMValue
    //   ProjPSMDelta
    // ============================================================

        
    public void setCurObjValue(double value);
    /**
     * Each getter and setter pair maps to one child element, at positions 0 to 5 in declaration
     * order in the implementation.
     */
    public double getCurObjValue();

        
    public void setTrgtObjValue(double value);
    public double getTrgtObjValue();

        
    public void setProjImpact(String value);
    public String getProjImpact();

        
    public void setProjObjValue(double value);
    public double getProjObjValue();

        
    public void setProjPSMValue(double value);
    public double getProjPSMValue();

        
    public void setProjPSMDelta(double value);
    public double getProjPSMDelta();
}
