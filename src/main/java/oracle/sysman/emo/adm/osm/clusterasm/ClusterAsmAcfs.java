/*
 * Prints one line for each ACFS file system that the cluster's ASM factory reports. For each file
 * system it copies the disk group, volume and mount point into an ACFS holder and joins the host
 * names of the nodes its CRS resource runs on. It then looks up size, snapshot and redundancy
 * details by disk group and volume name. All entries are gathered first and printed only after the
 * loop ends, using each holder's string form.
 */
package oracle.sysman.emo.adm.osm.clusterasm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.cluster.asm.ACFSInfo;
import oracle.cluster.asm.ASMFactory;
import oracle.cluster.asm.AsmBaseFileSystem;
import oracle.cluster.asm.AsmClusterFileSystemException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.CRSException;
import oracle.cluster.server.Node;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.nodeapps.NodeException;

/*
 * Wrapper to fetch cluster asm cfs
 */


public class ClusterAsmAcfs
{


    public static void main(String[] args)
    {

        // Any of these exceptions ends the whole run with the error reported, and entries collected so far are
        // not printed.
        try
        {

            ASMFactory asmFactory=ASMFactory.getInstance();


            List fileSystems=asmFactory.getFileSystems();
            List acfsList=new ArrayList();


            // A null list counts as no file systems, so the run prints nothing.
            if(fileSystems!=null){


                for(Iterator it=fileSystems.iterator();it.hasNext();){

                    AsmBaseFileSystem adccFs=(AsmBaseFileSystem) it.next();

                    ACFS fs=new ACFS();

                    String dgName =adccFs.getDiskGroup();
                    String volumeDevice =adccFs.getVolumeDevice();
                    String volumeName =adccFs.getVolumeName();
                    String mountPoint=adccFs.getMountPoint();


                    fs.setMountPoint(mountPoint);
                    fs.setVolumeDevice(volumeDevice);
                    fs.setVolumeName(volumeName);
                    fs.setDiskGroup(dgName);



                    // The nodes come from the file system's CRS resource, not from the factory.
                    List nodeList=adccFs.crsResource().fetchRunningNodes();

                    StringBuffer runningNodes=new StringBuffer();

                    if (nodeList!=null){

                        for(Iterator nodeIt=nodeList.iterator();nodeIt.hasNext();){

                            Node n=(Node) nodeIt.next();

                            // Each host name is followed by a colon, so hosts host1 and host2
                            // build "host1:host2:", which is later trimmed to "host1:host2".
                            runningNodes.append(n.getHostName()).append(":");

                        }

                    }

                    String runNodes=runningNodes.toString();

                    // drop the trailing separator
                    if(runNodes.indexOf(':')!=-1){

                        // This runs only when at least one host was appended; an empty string
                        // would make length()-1 equal to -1.
                        runNodes=runNodes.substring(0,runNodes.length()-1);

                    }

                    fs.setRunningNodes(runNodes);

                    try
                    {
                        // The details are keyed by disk group and volume name; if either lookup
                        // fails, the two catches below leave the size, snapshot, redundancy and
                        // locality fields unset.
                        ACFSInfo acfsInfo=asmFactory.getACFSInfo(dgName,volumeName);

                        int snapCount=acfsInfo.getSnapshotsCount();
                        long snapSpace=acfsInfo.getSnapshotsSpaceUsage();
                        long totSize=acfsInfo.getTotalSize();
                        long freeSize=acfsInfo.getTotalFreeSpace();
                        String redundancy = acfsInfo.getPrimaryVolume().getRedundancy();
                        boolean isNodeLocal=acfsInfo.isNodeLocal();

                        fs.setSnapshotsCount(snapCount);
                        fs.setSnapshotsSpace(snapSpace);
                        fs.setTotalSize(totSize);
                        fs.setFreeSize(freeSize);
                        fs.setRedundancy(redundancy);
                        fs.setNodeLocal(isNodeLocal);
                    }
                    catch (NotExistsException e){

                    }
                    catch(AsmClusterFileSystemException e){

                    }

                    // The entry is added even when the details lookup failed, so it is still
                    // printed with its mount, volume and node data.
                    acfsList.add(fs);

                }
            }


            for(Iterator acfsIt=acfsList.iterator();acfsIt.hasNext();){

                ACFS acfs=(ACFS) acfsIt.next();


                System.out.println(acfs);

            }


            } catch (SoftwareModuleException e)
            {
                // Each checked exception is wrapped in an unchecked one, so main needs no throws
                // clause.
                throw new RuntimeException(e);
            }catch (NotExistsException e)
            {
                throw new RuntimeException(e);
            }catch (NodeException e)
            {
                throw new RuntimeException(e);
            }
             catch (CRSException e)
        {
            throw new RuntimeException(e);
        }


    }


}
