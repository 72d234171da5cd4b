/*
 * Holds the name of one file to load, empty when none is given.
 */
package oracle.sysman.emo.adm.schema.java;

public class LoadFile {
  
  public LoadFile() {
  }
  
  public LoadFile(String fileName) {
    filename = fileName;
  }   
  public String filename = "";

  public void setFilename(String filename) {
    this.filename = filename;
  }

  public String getFilename() {
    return filename;
  }
}
