/*
 * Defines the one method each reference type here must supply: the canonical link to the
 * referenced resource.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

/**
 * A Reference to a Resource. All references must have a canonical link
 */
@XmlRootElement
@ApiModel(value = "ResourceRef", description = "A resource reference")
@ApiConverted
public interface ResourceRef
{
  /**
   * Implementations may return null, as UsageStatsRef always does. Classes serialized with
   * NON_NULL then leave the link out.
   */
  @DefaultView
  @ApiModelProperty(value = "The canonical link to the resource", example = "/serviceapi/entityModel/data/entityTypes/omc_host_linux", required = true)
  public String getCanonicalLink();
}
