// Stand-in for the vendor JDBC queueing class oracle.jdbc.aq.AQMessageProperties; plain message properties.
package oracle.jdbc.aq;

public class AQMessageProperties {
    private String correlation;

    public String getCorrelation() {
        return correlation;
    }

    public void setCorrelation(String correlation) {
        this.correlation = correlation;
    }
}
