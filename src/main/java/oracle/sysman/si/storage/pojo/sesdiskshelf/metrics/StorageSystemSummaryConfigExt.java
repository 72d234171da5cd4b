package oracle.sysman.si.storage.pojo.sesdiskshelf.metrics;

import oracle.sysman.emInternalSDK.si.target.metrics.StorageSystemSummaryConfig;

/**
 * A system summary filled property by property, as the fmtopo handlers read the chassis.
 *
 * @see StorageSystemSummaryConfig
 */
public class StorageSystemSummaryConfigExt extends StorageSystemSummaryConfig
{
  private static final long serialVersionUID = 1L;

  public StorageSystemSummaryConfigExt()
  {
    super(null, null, null, null, null, null);
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void setIdentifier(String identifier)
  {
    this.identifier = identifier;
  }

  public void setModel(String model)
  {
    this.model = model;
  }

  public void setManufacturer(String manufacturer)
  {
    this.manufacturer = manufacturer;
  }
}
