// Stand-in for the management agent class oracle.sysman.gcagent.addon.gccompliance.ccc.util.Patterns (the agent is not available here).
package oracle.sysman.gcagent.addon.gccompliance.ccc.util;

import java.util.ArrayList;
import java.util.List;

public class Patterns {
    private final List<String> includePatterns = new ArrayList<String>();
    private final List<String> excludePatterns = new ArrayList<String>();

    public void addIncludePattern(String pattern) { includePatterns.add(pattern); }
    public void addExcludePattern(String pattern) { excludePatterns.add(pattern); }
    public List<String> getIncludePatterns() { return includePatterns; }
    public List<String> getExcludePatterns() { return excludePatterns; }
}
