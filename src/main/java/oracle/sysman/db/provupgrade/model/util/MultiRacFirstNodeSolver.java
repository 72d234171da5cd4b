package oracle.sysman.db.provupgrade.model.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MultiRacFirstNodeSolver
{
  private static MultiRacFirstNodeSolver inst = null;

  private MultiRacFirstNodeSolver()
  {
  }

  public static MultiRacFirstNodeSolver getInstance()
  {
    if (inst == null)
    {
      inst = new MultiRacFirstNodeSolver();
    }
    return inst;
  }

  /**
   * Find the best possible dispatch of first node for multi rac scenarios
   * 
   * @param racHostMap
   *            A Map of  rac names to hosts list. Each item of the map represents one rac
   * @return A Map of rac names to the host chosen as first node for upgrading
   */
  public Map<String, String> getFirstNodeForMultiRac(Map<String, List<String>> racHostMap)
  {
    Map<String, String> dispatchResult = new HashMap<String, String>();

    // Compute weight for each host in the environment (multi rac may
    // share host)
    List<HostWeight> totalHostWeightList = new ArrayList<HostWeight>();

    // How many rac shares a host?
    Map<String, Integer> hostCounter = new HashMap<String, Integer>();

    Map<String, List<HostWeight>> racHostWeightMap = new HashMap<String, List<HostWeight>>();

    Set<String> keys = racHostMap.keySet();
    Iterator<String> it = keys.iterator();
    // First step is to compute each rac's weight to distribute
    // Each rac distributes its weight evenly among the instances
    while (it.hasNext())
    {
      String rac = it.next();
      List<String> hostList = racHostMap.get(rac);

      List<HostWeight> hostWeightList = new ArrayList<HostWeight>();
      // An empty host list adds nothing, so that rac gets no entry in the result; a host listed
      // twice for one rac counts as two shares.
      int size = hostList.size();
      for (int i = 0; i < size; i++)
      {
        String host = hostList.get(i);
        if (!hostCounter.containsKey(host))
        {
          hostCounter.put(host, 0);
        }
        HostWeight hostWeight = new HostWeight(rac, host);
        hostWeight.computeWeightByInstanceCount(size);
        hostCounter.put(host, hostCounter.get(host) + 1);

        totalHostWeightList.add(hostWeight);
        hostWeightList.add(hostWeight);
      }
      racHostWeightMap.put(rac, hostWeightList);
    }

    // Step 2 is to divide the weight of each host for each rac
    // by the number of racs sharing that host, so that
    // less shared hosts are preferred as first node
    for (HostWeight hostWeight : totalHostWeightList)
    {
      if (hostCounter.containsKey(hostWeight.getHost()))
      {
        hostWeight.adjustWeightBySharedNodeCount(hostCounter.get(hostWeight.getHost()));
      }
    }

    keys = racHostWeightMap.keySet();
    it = keys.iterator();

    // Step 3 is to normalize the weights of each rac, since
    // dividing by the share node counts lowered their total
    while (it.hasNext())
    {
      String rac = it.next();
      List<HostWeight> hostWeightList = racHostWeightMap.get(rac);
      normalizedHostWeights(hostWeightList);
    }

    // Sort all result, we will only use this list to choose the first node
    Collections.sort(totalHostWeightList, new Comparator()
    {
      public int compare(Object o1, Object o2)
      {

        HostWeight w1 = (HostWeight) o1;
        HostWeight w2 = (HostWeight) o2;
        // We want a reverse order
        if (w1.getWeight() < w2.getWeight())
        {
          return 1;
        }
        else if (w1.getWeight() > w2.getWeight())
        {
          return -1;
        }
        return 0;
      }
    });

    // At last we choose the first node for each rac by the weight value
    Set<String> dispatched = new HashSet<String>();
    Map<String, Integer> hostDispatchCounter = new HashMap<String, Integer>();
    int size = totalHostWeightList.size();
    // Each rac takes its first entry in the sorted list, unless that host already has a first
    // node, in which case the scan looks for a later entry of the same rac on a host used fewer
    // times.
    for (int i = 0; i < size; i++)
    {
      HostWeight hostWeight = totalHostWeightList.get(i);
      String rac = hostWeight.getRac();
      if (!dispatched.contains(rac))
      {
        // The host is already a first node; try a less used host
        // of the same rac further down the list
        if (hostDispatchCounter.containsKey(hostWeight.getHost()))
        {
          for (int j = i + 1; j < size; j++)
          {
            HostWeight hostWeightNext = totalHostWeightList.get(j);
            String nextHost = hostWeightNext.getHost();
            if (hostWeightNext.getRac().equals(hostWeight.getRac()) &&
                (!hostDispatchCounter.containsKey(nextHost) ||
                 hostDispatchCounter.get(nextHost) < hostDispatchCounter.get(hostWeight.getHost())))
            {
              hostWeight = hostWeightNext;
              break;
            }
          }
        }
        if (!hostDispatchCounter.containsKey(hostWeight.getHost()))
        {
          hostDispatchCounter.put(hostWeight.getHost(), 0);
        }
        dispatchResult.put(rac, hostWeight.getHost());
        dispatched.add(rac);
        hostDispatchCounter.put(hostWeight.getHost(), hostDispatchCounter.get(hostWeight.getHost()) + 1);
      }
    }

    return dispatchResult;
  }

  /**
   * Scales a rac's weights to sum to 1, so racs are compared on relative preference; an all-zero
   * list is left unchanged to avoid dividing by zero.
   */
  public void normalizedHostWeights(List<HostWeight> hostWeightList)
  {
    double total = 0;
    for (HostWeight hostWeight : hostWeightList)
    {
      total += hostWeight.getWeight();
    }
    if (total != 0)
    {
      for (HostWeight hostWeight : hostWeightList)
      {
        hostWeight.setWeight(hostWeight.getWeight() / total);
      }
    }
  }

  private class HostWeight
  {
    private String rac;
    private String host;
    private double weight;

    public HostWeight(String rac, String host)
    {
      this.rac = rac;
      this.host = host;
    }

    public String getHost()
    {
      return host;
    }

    public void setHost(String host)
    {
      this.host = host;
    }

    public double getWeight()
    {
      return weight;
    }

    public void setWeight(double weight)
    {
      this.weight = weight;
    }

    public String getRac()
    {
      return rac;
    }

    public void setRac(String rac)
    {
      this.rac = rac;
    }

    /**
     * Each rac spreads a total weight of 1 across its instances, e.g. 4 instances give 0.25 each.
     */
    private void computeWeightByInstanceCount(int racInstCount)
    {
      weight = 1.0 / racInstCount;
    }

    private void adjustWeightBySharedNodeCount(int sharedNodeCount)
    {
      weight /= sharedNodeCount;
    }

  }
}
