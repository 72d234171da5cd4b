package oracle.sysman.si.storage.pojo.sesdiskshelf.metrics;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.target.metrics.ComponentInfoConfigTargetComponent;
import oracle.sysman.si.common.fmtopo.FmtopoToMetricsFactory;
import oracle.sysman.si.storage.pojo.sesdiskshelf.SesDiskshelfUtils;

/**
 * @see ComponentInfoConfigTargetComponent
 * 
 * 
 */
public class ComponentInfoConfigTargetComponentExt extends ComponentInfoConfigTargetComponent
{
  private static final long serialVersionUID = 1L;

  private static final Pattern FMRI_REGEX = Pattern.compile("^hc://[^/]*/(.*)$");

  public ComponentInfoConfigTargetComponentExt(String componentName, int instanceId, int parentRelPosition,
      String componentParent)
  {
    super();

    this.componentId = SesDiskshelfUtils.formatComponentId(componentName, instanceId);
    // Always reported as a field-replaceable unit.
    this.isFRU = 1;
    this.physicalClass = FmtopoToMetricsFactory.formatPhysicaClass(componentName);
    this.physicalParentRelPos = parentRelPosition;
    this.componentParentId = componentParent;
  }

  public void setSerialNumber(String serialNumber)
  {
    this.serialNumber = serialNumber;
  }

  public void setManufacturer(String manufacturer)
  {
    this.manufacturer = manufacturer;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  public void setModel(String model)
  {
    this.model = model;
  }

  /**
   * Null or empty input is stored unchanged and skips both steps. Strings that do not match keep
   * their full text before the length cap.
   */
  public void setInternalLocationId(String internalLocationId)
  {
    this.internalLocationId = internalLocationId;
    if (this.internalLocationId != null && !this.internalLocationId.isEmpty())
    {
      Matcher m = FMRI_REGEX.matcher(this.internalLocationId);
      if (m.matches())
      {
        this.internalLocationId = m.group(1);
      }
    }

    // The result is capped at 255 characters. The last 252 characters are kept behind a
    // 3-character "...", so the most specific path segments survive. For example, a 300-character
    // value keeps characters 48 to 299.
    if (this.internalLocationId != null && !this.internalLocationId.isEmpty()
        && this.internalLocationId.length() > 255)
    {
      this.internalLocationId = "..." + this.internalLocationId.substring(this.internalLocationId.length() - 252,
          this.internalLocationId.length());
    }
  }

}
