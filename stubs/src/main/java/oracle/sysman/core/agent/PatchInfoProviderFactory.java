// Stand-in for the management agent interface oracle.sysman.core.agent.PatchInfoProviderFactory (the agent is not available here).
package oracle.sysman.core.agent;

public interface PatchInfoProviderFactory {
    PatchInfoProvider createPatchInfoProvider(String installationDir);
}
