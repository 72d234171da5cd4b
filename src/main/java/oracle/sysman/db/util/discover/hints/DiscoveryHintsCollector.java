package oracle.sysman.db.util.discover.hints;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.emSDK.emd.comm.EnvVariable;

/**
 * This class is used for collecting the Discovery Hints. 
 * The hints that are collected are used by the discovery process later. 
 * 
 * These hints are added as {@link EnvVariable}.
 *
 */
public class DiscoveryHintsCollector
{
    /**
     * Keyed by hint name, so each name holds at most one hint and a later add replaces the earlier
     * one; iteration order is not the order of adding.
     */
    private HashMap<String, EnvVariable> hintsMap = new HashMap<String, EnvVariable>();

    /**
     * This method is used to add a new discovery hint. 
     * It adds the hint to the {@link HashMap}.
     * If the hint is already present in the {@link HashMap}
     * then the value for the same hint is overwritten
     * by the {@link EnvVariable} created from {@code hintKey}
     * and {@code hintValue} passed to this method 
     * 
     * @param hintKey - Type of hint. In other words, the name of the hint 
     * @param hintValue - Value of the hint
     */
    public void addDiscoveryHint(String hintKey, String hintValue)
    {
        // Calling this after the stdin overload for the same key drops the earlier stdin setting,
        // since the whole entry is replaced.
        hintsMap.put(hintKey, new EnvVariable(hintKey, hintValue));
    }

    /**
     * This method is used to add a new discovery hint. 
     * It adds the hint to the {@link HashMap}.
     * If the hint is already present in the {@link HashMap}
     * then the value for the same hint is overwritten
     * by the {@link EnvVariable} created from {@code hintKey}
     * and {@code hintValue} passed to this method 
     * 
     * 
     * @param hintKey - Name of the hint
     * @param hintValue - Value of the hint
     * @param stdin - Whether the hint is passed through stdin
     */
    public void addDiscoveryHint(String hintKey, String hintValue, boolean stdin)
    {
        hintsMap.put(hintKey, new EnvVariable(hintKey, hintValue, stdin));
    }

    /**
     * This method is used to get a list of hints in the {@code HashMap}
     * 
     * @return A {@code List} of {@link EnvVariable}
     */
    public List<EnvVariable> getHintEnvVariables()
    {
        // Returns a new list each call, so callers may modify it without touching the map; its
        // order follows the map and is not stable across keys added.
        return new ArrayList<EnvVariable>(hintsMap.values());
    }
}
