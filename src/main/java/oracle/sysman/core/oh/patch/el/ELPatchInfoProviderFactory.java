package oracle.sysman.core.oh.patch.el;

import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.Paths;

import oracle.sysman.core.agent.PatchInfoProvider;
import oracle.sysman.core.agent.PatchInfoProviderFactory;

/**
 * The major responsibility of this factory is to create the appropriate patchinfoprovider objects 
 * 
 * The ExaPatch rack history location gets an ELExapatchRackHistoryPatchInfoProvider,
 * any other location gets an ELPatchInfoProvider.
 *
 */
public class ELPatchInfoProviderFactory implements PatchInfoProviderFactory
{
  /**
   * This is the root of the default file system plus opt/exalogic/tools/data/lifecycle/commondata,
   * e.g. "/opt/exalogic/tools/data/lifecycle/commondata" on Unix.
   */
  private static final Path RACK_HISTORY_LOCATION_PATH = Paths.get(FileSystems.getDefault().getRootDirectories().iterator().next().toString(), "opt","exalogic","tools","data","lifecycle","commondata");
  
  private String installationDir = null;


  @Override
  public PatchInfoProvider createPatchInfoProvider(String installationDir)
  {
    this.installationDir = installationDir;
    Path l_installLocationPath = Paths.get(installationDir);
    PatchInfoProvider patchInfoProviderObj = null;
    
    // Path.equals compares the paths as given, so a trailing separator is dropped when parsed, but
    // a relative or differently spelled path falls through to ELPatchInfoProvider.
    if(RACK_HISTORY_LOCATION_PATH.equals(l_installLocationPath))
    {
      patchInfoProviderObj = new ELExapatchRackHistoryPatchInfoProvider(installationDir);
    }
    else
    {
      patchInfoProviderObj = new ELPatchInfoProvider(installationDir);
    }
    
    return patchInfoProviderObj;
  }

}
