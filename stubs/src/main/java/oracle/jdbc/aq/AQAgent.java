// Stand-in for the vendor JDBC queueing class oracle.jdbc.aq.AQAgent; a plain name/address holder.
package oracle.jdbc.aq;

public class AQAgent {
    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
