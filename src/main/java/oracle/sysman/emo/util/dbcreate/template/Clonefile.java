package oracle.sysman.emo.util.dbcreate.template;

/**
 * Clonefile is responsible for gathering information regarding
 * clonefile or Tempfile of the actual PDB
 * Clonefile and temfiles both have similar attributes
 * but CloneDatafile also needs autoextend and blockSize hence separate class
 * which is common for Clonefile and Tempfile
 */
public class Clonefile{

    /**
     * All fields are public and filled directly by the clone handlers. Numeric fields default to 0
     * when not parsed.
     */
    public  String             tablespace;
    public  String             contents;
    public  String             autoextend;
    public  int                blockSize;
    public  long               size;
    public  String             name;
    public  String             id;
}
