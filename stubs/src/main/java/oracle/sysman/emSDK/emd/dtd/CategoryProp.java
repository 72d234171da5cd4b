// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.CategoryProp (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

public class CategoryProp {
    public CategoryProp() {}
    private String m_choices;
    private String m_name;
    public String getChoices() { return m_choices; }
    public String getName() { return m_name; }
    public void setChoices(String a0) { m_choices = a0; }
    public void setName(String a0) { m_name = a0; }
}
