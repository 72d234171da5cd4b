package oracle.sysman.emInternalSDK.emaas.cos.common.zipbundle;

/**
 * An entry of a zip bundle: its name and its content, an object (written as JSON) or an input
 * stream (copied as is).
 */
public class CosZipEntry {

  private final String name;
  private final Object object;

  public CosZipEntry(String name, Object object) {
    this.name = name;
    this.object = object;
  }

  public String getName() {
    return name;
  }

  public Object getObject() {
    return object;
  }

  @Override
  public String toString() {
    return "CosZipEntry[" + name + "]";
  }
}
