// Stand-in for the ADF Business Components domain class oracle.jbo.domain.ClobDomain; holds the character data in memory.
package oracle.jbo.domain;

public class ClobDomain implements java.io.Serializable {

    private String text;

    public ClobDomain() { this.text = ""; }
    public ClobDomain(String text) { this.text = text == null ? "" : text; }
    public ClobDomain(char[] chars) { this.text = new String(chars); }

    public long getLength() { return text.length(); }
    public java.io.Reader getCharacterStream() { return new java.io.StringReader(text); }
    public String stringValue() { return text; }
    public Object getValue() { return text; }
    public String toString() { return text; }
    public boolean equals(Object o) { return o instanceof ClobDomain && text.equals(((ClobDomain) o).text); }
    public int hashCode() { return text.hashCode(); }
}
