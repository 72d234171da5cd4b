/*
 * Pairs the position of one ingested record with its ingest status and a canonical link, as a
 * resource reference.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.DataIngestStatusDetail;

public class IngestStatusDetailRef implements ResourceRef {

    private Integer recordIndex;
    private DataIngestStatusDetail.STATUS status;
    private String  canonicalLink;

    public IngestStatusDetailRef(Integer recordIndex, DataIngestStatusDetail.STATUS status, String canonicalLink) {
        this.recordIndex = recordIndex;
        this.status = status;
        this.canonicalLink = canonicalLink;
    }

    public IngestStatusDetailRef() {
        super();
    }

    public Integer getRecordIndex() {
        return recordIndex;
    }

    public void setRecordIndex(Integer recordIndex) {
        this.recordIndex = recordIndex;
    }

    /**
     * Returns the enum constant's name rather than the enum, so a status must be set first; on an
     * instance built with no arguments and never given a status, this throws NullPointerException.
     */
    public String getStatus() {
        return status.name();
    }

    public void setStatus(DataIngestStatusDetail.STATUS status) {
        this.status = status;
    }


    public void setCanonicalLink(String canonicalLink)
    {
        this.canonicalLink = canonicalLink;
    }

    @Override
    public String getCanonicalLink() {
        return canonicalLink;
    }
}
