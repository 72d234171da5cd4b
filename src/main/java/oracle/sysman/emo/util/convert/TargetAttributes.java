/*
 * Plain holder of a target's common attributes and public, untyped lists for tablespaces, control,
 * log, temp, recovery and PDB files, all null until assigned.
 */
package oracle.sysman.emo.util.convert;

import java.util.ArrayList;

/**
 * This class defines target attributes
 */

public class TargetAttributes 
{ 
  public CommonAttributes commAttr          = null;
  public ArrayList   tablespaceList         = null; 
  public ArrayList   controlFileList        = null; 
  public ArrayList   logFileList            = null;
  public ArrayList   tempFileList           = null;
  public ArrayList   recoveryFileList       = null;
  public ArrayList   pdbFileList            = null;
}
