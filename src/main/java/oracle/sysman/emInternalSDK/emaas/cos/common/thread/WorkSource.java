package oracle.sysman.emInternalSDK.emaas.cos.common.thread;

import java.util.List;

/**
 * A class that can be used to source work. T is a class that includes info pertaining to the source
 *
 * @param <T> the work item
 */
public interface WorkSource<T> {

  /**
   * Marker interface for a class that can be addressed. Instances must be comparable and provide a minimum
   * implementation for equals/hashCode defined by {@link Comparable}
   *
   * @param <AddressType> the class type responsible for sorting/ordering addressable instances
   */
  interface Addressable<AddressType extends Comparable<AddressType>> {
    /**
     * @return the address that can be used to sort/order the instance
     */
    AddressType getAddress();
  }

  /**
   * Fetch the next work items to process
   *
   * @param maxCount the maximum number of items to return
   * @return list of instances. object's source name prepended
   */
  List<T> getWorkItems(int maxCount);

  /**
   * Determine if there are any active instances for this Type
   *
   * @return true if there is data, false otherwise
   */
  boolean isInitialized();

}
