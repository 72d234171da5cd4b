/*
 * Refers to the status of one data ingest by its execution context id and a link to the status
 * resource, both exposed through Swagger-annotated getters in the default view.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

@ApiModel(value = "IngestStatusRef", description = "@(MODEL_INGEST_STATUS_REF)")
@ApiConverted
public class IngestStatusRef implements ResourceRef
{
    private String ecId;
    private String canonicalLink;

    /**
     * Stores both values as given; nothing ties the link to the id, though the documented example
     * link ends with the same id as the example execution context id.
     */
    public IngestStatusRef(String ecId, String canonicalLink) {
        this.ecId = ecId;
        this.canonicalLink = canonicalLink;
    }

    /**
     * Lets bean-style tools create an empty instance and fill it through the setters.
     */
    public IngestStatusRef() {
        super();
    }

    @DefaultView
    @ApiModelProperty(value = "The execution context id for the ingest status", example = "92aa97cc-01eb-4ff8-a49e-13b4ce76aed0", required = true)
    public String getEcId() {
        return ecId;
    }

    public void setEcId(String ecId) {
        this.ecId = ecId;
    }

    public void setCanonicalLink(String canonicalLink)
    {
        this.canonicalLink = canonicalLink;
    }

    @DefaultView
    @ApiModelProperty(value = "The link to the status resource", example = "/serviceapi/data/facts/status/92aa97cc-01eb-4ff8-a49e-13b4ce76aed0", required = true)
    @Override
    public String getCanonicalLink() {
        return canonicalLink;
    }
}
