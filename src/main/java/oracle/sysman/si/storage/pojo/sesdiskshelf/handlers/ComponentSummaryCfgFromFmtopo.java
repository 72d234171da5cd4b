/*
 * Builds a list of component summary configs for a SES disk shelf by walking an fmtopo tree with a
 * chain of element handlers. The top handler dispatches on each child component type. For each one
 * it records a capacity from the instance id range and a count, then hands off to a nested handler
 * for the next level: disks under bays, fans under PSUs and expanders under controllers. All
 * handlers write into the shared counters of the enclosing instance. Only the top handler turns
 * those counters into entries, once its children are done.
 */
package oracle.sysman.si.storage.pojo.sesdiskshelf.handlers;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.si.target.metrics.ComponentSummaryConfig;
import oracle.sysman.si.common.fmtopo.FindChildren;
import oracle.sysman.si.common.fmtopo.FindChildrenHandler;
import oracle.sysman.si.common.fmtopo.FmtopoHandler;
import oracle.sysman.si.common.fmtopo.FmtopoToMetricsFactory;
import oracle.sysman.si.common.fmtopo.SkippingHandler;

public class ComponentSummaryCfgFromFmtopo implements FmtopoHandler<List<ComponentSummaryConfig>>
{

    /**
     * This list is filled only by the top-level handler's allChildrenProcessed and is returned
     * directly by getResult, so it stays empty until the traversal finishes.
     */
    private final List<ComponentSummaryConfig> result = new ArrayList<ComponentSummaryConfig>();
    
    /**
     * These counters and capacities are shared by every inner handler and are never reset, so one
     * instance serves one traversal.
     */
    private int bayCount = 0, bayMax = 0;
    private int diskCount = 0;
    private int controllerCount = 0, controllerMax = 0;
    private int controllerBayMax = 0;
    private int expanderCount = 0, expanderMax = 0;
    private int psuCount = 0, psuMax = 0;
    private int psuBayMax = 0;
    private int fanCount = 0, fanMax = 0;
    
    /**
     * Capacity is the inclusive span of instance ids, not the number of instances present; for
     * example, ids 0 to 23 give 23 - 0 + 1 = 24.
     */
    private static int calcMaxComponents(FindChildren findChildren)
    {
        return findChildren.getMaxInstanceId() - findChildren.getMinInstanceId() + 1;
    }

    @Override
    public List<ComponentSummaryConfig> getResult()
    {
        return result;
    }

    @Override
    public ElementHandler getFirstHandler(int startDepth)
    {
        return new FindSesChildrenHandler(startDepth);
    }

    // handler for finding children - driver called when class changes ETS->bay, bay|Item->disk, etc.
    private class FindSesChildrenHandler extends FindChildrenHandler
    {
        /**
         * Only the handler made by getFirstHandler has this set to true; nested psu_bay and
         * controller_bay handlers pass false, so the summary is emitted once.
         */
        private final boolean endHandler;
        
        public FindSesChildrenHandler(int startDepth)
        {
            this(startDepth, null, true);            
        }

        public FindSesChildrenHandler(int startDepth, ElementHandler prevHandler, boolean endHandler)
        {
            super(startDepth, prevHandler);
            this.endHandler = endHandler;
        }
        
        /**
         * Each recognised type updates its capacity and count, then returns the handler for its
         * own children. The psu_bay and controller_bay types only record a capacity and reuse this
         * class to reach the PSUs or controllers nested inside them. Any other type returns null.
         */
        protected ElementHandler processChildren(FindChildren findChildren)
        {
            switch (findChildren.getComponentType())
            {
                case "bay":
                    // A later bay group overwrites the capacity rather than adding to it; the same
                    // holds for every Max field.
                    bayMax = calcMaxComponents(findChildren);
                    bayCount++;
                    return new FindBayChildrenHandler(findChildren.getNodeDepth(), getCompoundOrThis());
                case "psu":
                    psuMax = calcMaxComponents(findChildren);
                    psuCount++;
                    return new FindPsuChildrenHandler(findChildren.getNodeDepth(), getCompoundOrThis());
                case "controller":
                    controllerMax = calcMaxComponents(findChildren);
                    controllerCount++;
                    return new FindControllerChildrenHandler(findChildren.getNodeDepth(), getCompoundOrThis());
                case "psu_bay":
                    psuBayMax = calcMaxComponents(findChildren);
                    return new FindSesChildrenHandler(findChildren.getNodeDepth(), getCompoundOrThis(), false);
                case "controller_bay":
                    controllerBayMax = calcMaxComponents(findChildren);
                    return new FindSesChildrenHandler(findChildren.getNodeDepth(), getCompoundOrThis(), false);
            }
            return null;
        }

        @Override
        protected void allChildrenProcessed()
        {
            if (endHandler)
            {
                addResult(bayMax, bayCount, "bay");
                // Disk capacity is the number of bays found, so a shelf with 12 bays and 10 disks
                // yields a disk entry of 12 and 10.
                addResult(bayCount, diskCount, "disk");
                // When a PSU bay range was seen, it defines PSU capacity; otherwise the psu range
                // is used. Controllers on the line below follow the same rule.
                addResult(psuBayMax > 0 ? psuBayMax : psuMax, psuCount, "psu");
                addResult(fanMax, fanCount, "fan");
                addResult(controllerBayMax > 0 ? controllerBayMax : controllerMax, controllerCount, "controller");
                addResult(expanderMax, expanderCount, "sas-expander");
            }
        }

        private void addResult(int maxCount, int count, String type)
        {
            // A type with zero capacity gets no entry, for example fans when no fan was ever seen
            // under a PSU.
            if (maxCount > 0)
                result.add(new ComponentSummaryConfig(FmtopoToMetricsFactory.formatPhysicaClass(type),
                    Integer.valueOf(maxCount), Integer.valueOf(count)));
        }
    }
    
    private class FindPsuChildrenHandler extends FindChildrenHandler
    {
        public FindPsuChildrenHandler(int startDepth, ElementHandler prevHandler)
        {
            super(startDepth, prevHandler);
        }
        @Override
        protected ElementHandler processChildren(FindChildren findChildren)
        {
            // Fans are counted only beneath a PSU, and the returned SkippingHandler takes over the
            // fan node's subtree.
            if ("fan".equals(findChildren.getComponentType()))
            {
                fanMax = calcMaxComponents(findChildren);
                fanCount++;
                return new SkippingHandler(findChildren.getNodeDepth(), getCompoundOrThis());
            }
            return null;
        }
    }
    
    private class FindBayChildrenHandler extends FindChildrenHandler
    {
        public FindBayChildrenHandler(int startDepth, ElementHandler prevHandler)
        {
            super(startDepth, prevHandler);
        }
        @Override
        protected ElementHandler processChildren(FindChildren findChildren)
        {
            // Disks record no capacity of their own; their capacity comes from the bay count in
            // allChildrenProcessed.
            if ("disk".equals(findChildren.getComponentType()))
            {
                diskCount++;
                return new SkippingHandler(findChildren.getNodeDepth(), getCompoundOrThis());
            }
            return null;
        }
    }
    
    private class FindControllerChildrenHandler extends FindChildrenHandler
    {
        public FindControllerChildrenHandler(int startDepth, ElementHandler prevHandler)
        {
            super(startDepth, prevHandler);
        }
        @Override
        protected ElementHandler processChildren(FindChildren findChildren)
        {
            // Expanders are found only under controllers, so the expander count totals all
            // controllers.
            if ("sas-expander".equals(findChildren.getComponentType()))
            {
                expanderMax = calcMaxComponents(findChildren);
                expanderCount++;
                return new SkippingHandler(findChildren.getNodeDepth(), getCompoundOrThis());
            }
            return null;
        }
    }

}
