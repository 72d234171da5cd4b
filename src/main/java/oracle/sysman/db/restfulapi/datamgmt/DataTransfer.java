/*
 * Holds the request body of a data transfer: a source and a destination, each with a host,
 * optional host credentials, a location and a cloud flag. Jackson fills it through the setters, so
 * the JSON property names follow the setter names (srcHost, srcCloud and so on), and an absent
 * boolean stays false.
 */
package oracle.sysman.db.restfulapi.datamgmt;

public class DataTransfer {
    private String srcHost;
    private String srcHostCred;
    private String srcLocation;
    private String destHost;
    private String destHostCred;
    private String destLocation;
    /**
     * Stays false when the JSON omits it, and the API then sends it as "N".
     */
    private boolean srcCloud;
    private boolean destCloud;

    /**
     * The parameter name differs from the field, but the JSON property is still srcHost because
     * Jackson goes by the setter name.
     */
    public void setSrcHost(final String srceHost) {
        srcHost = srceHost;
    }

    public String getSrcHost() {
        return srcHost;
    }

    public void setSrcHostCred(final String srcHostCreds) {
        srcHostCred = srcHostCreds;
    }

    public String getSrcHostCred() {
        return srcHostCred;
    }

    public void setSrcLocation(final String srcLocation) {
        this.srcLocation = srcLocation;
    }

    public String getSrcLocation() {
        return srcLocation;
    }

    public void setDestHost(final String destHost) {
        this.destHost = destHost;
    }

    public String getDestHost() {
        return destHost;
    }

    public void setDestHostCred(final String destHostCreds) {
        destHostCred = destHostCreds;
    }

    public String getDestHostCred() {
        return destHostCred;
    }

    public void setDestLocation(final String destLocation) {
        this.destLocation = destLocation;
    }

    public String getDestLocation() {
        return destLocation;
    }

    public void setSrcCloud(final boolean srcCloud) {
        this.srcCloud = srcCloud;
    }

    public boolean isSrcCloud() {
        return srcCloud;
    }

    public void setDestCloud(final boolean destCloud) {
        this.destCloud = destCloud;
    }

    public boolean isDestCloud() {
        return destCloud;
    }
}
