package oracle.sysman.si.agent.utils.pojo.snmp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;

/**
 * Models the fabric SNMP MIB: the agent's own element and its ports and connectors, the fabric
 * summary and its element, external, gateway and link tables, plus the code enums and bitmap
 * helpers. Each reader returns immutable value objects.
 */
public class FabricMibSupport {

    /**
     * The single fabric element the agent runs on, read from scalar OIDs, so there is no instance
     * OID or index.
     */
    public static class CurrentElement {

        //
        //Association between this fabric element and the system (node) that the agent is represented by.
        //
        private static final int NAME = 0;
        /**
         * These scalar positions index straight into OIDS, with no instance OID column, so NAME =
         * 0 is OIDS[0]. The OID list skips some sub-ids (…1.8, …1.10, …1.13 and others), and the
         * constants follow the array, not the OID numbers.
         */
        private static final int TYPE = 1;
        private static final int OPER_STATUS = 2;
        private static final int MGR_IP_ADDRESS = 3;
        private static final int MGR_ALIVE = 4;
        private static final int FAB_TYPE = 5;
        private static final int NUM_PORTS = 6;
        private static final int NUM_CONNECTORS = 7;
        private static final int ROLES = 8;
        private static final int RACK_POS_X = 9;
        private static final int RACK_POS_Y = 10;
        private static final int RACK_POS_Z = 11;

        public final String name;

        //type
        //The vendor-specific identification of the FRU containing this fabric element.
        //This is an HW vendor/model specific string
        //
        //The (MIB) type of this fabric element. These are generic types.
        //
        public final String type;

        //operStatus
        //The operational status of this fabric element.
        //Transitions of this status may cause notifications (alarms) to be sent to a managing entity.
        //
        //Valid values are:
        //noAttention(2)  The entity is ok.
        //attention(3)    The entity needs attention.
        //
        public final int operStatus;

        //mgrIpAddress
        //The (physical) IP address that the chassis manager (or embedded agent) that controls this chassis resides on.
        //
        public final String mgrIpAddress;

        //mgrAlive
        //If true, the chassis management entity is healthy.
        //
        public final Boolean mgrAlive;

        //fabricType
        //The type of fabric.
        //
        //Valid values are:
        //infiniband(2)   An infiniband type fabric.
        //ethernet(3)     An ethernet type fabric.
        //
        public final FabricType fabricType;

        //numPorts
        //The number of fabric ports on this fabric element.
        public final int numPorts;

        //numConnectors
        //The number of physical connectors on this fabric element.
        //
        public final int numConnectors;

        //roles
        //The bitMap of fabric roles for this element.
        //
        public final String roles;

        //rackPosX
        //The X axis position (units) in the centralized (VM) view of the rack with this fabric element.
        //Value < 0 indicates no rack x-position for this fabric element.
        //
        public final int rackPosX;

        //rackPosY
        //The Y axis position (units) in the centralized (VM) view of the rack with this fabric element.
        //Value < 0 indicates no rack y-position for this fabric element.
        //
        public final int rackPosY;

        //rackPosZ
        //The Z axis position (units) in the centralized (VM) view of the rack with this fabric element.
        //Value < 0 indicates no rack z-position for this fabric element.
        //
        public final int rackPosZ;

        private CurrentElement(String name,
                               String type,
                               int operStatus,
                               String mgrIpAddress,
                               Boolean mgrAlive,
                               FabricType fabricType,
                               int numPorts,
                               int numConnectors,
                               String roles,
                               int rackPosX,
                               int rackPosY,
                               int rackPosZ)
        {
            this.name = name;
            this.type = type;
            this.operStatus = operStatus;
            this.mgrIpAddress = mgrIpAddress;
            this.mgrAlive = mgrAlive;
            this.fabricType = fabricType;
            this.numPorts = numPorts;
            this.numConnectors = numConnectors;
            this.roles = roles;
            this.rackPosX = rackPosX;
            this.rackPosY = rackPosY;
            this.rackPosZ = rackPosZ;
        }

        /**
         * Builds the element's node information from one SNMP row. Errors from the fetch propagate
         * as FetchletException.
         */
        public static CurrentElement getCurrentElement(Properties requestEnv) throws FetchletException
        {
            // Reads the twelve scalar OIDS as one row. The column constants above must stay in the
            // same order as OIDS.
            CollectionRow row = SnmpHelper.getMIBRow(requestEnv, OIDS, "Fabric MIB - Fabric Element");

            String name = SnmpHelper.getStringValue(row, NAME);
            String type = SnmpHelper.getStringValue(row, TYPE);
            int operStatus = SnmpHelper.getIntValue(row, OPER_STATUS);
            String mgrIpAddress = SnmpHelper.getStringValue(row, MGR_IP_ADDRESS);
            Boolean mgrAlive = SnmpHelper.getBooleanValue(row, MGR_ALIVE);
            // The raw integer is mapped through FabricType. The enum's value set bounds what this
            // field can hold.
            FabricType fabricType = FabricType.getFabricType(SnmpHelper.getIntValue(row, FAB_TYPE));
            int numPorts = SnmpHelper.getIntValue(row, NUM_PORTS);
            int numConnectors = SnmpHelper.getIntValue(row, NUM_CONNECTORS);
            String roles = SnmpHelper.getStringValue(row, ROLES);
            int rackPosX = SnmpHelper.getIntValue(row, RACK_POS_X);
            int rackPosY = SnmpHelper.getIntValue(row, RACK_POS_Y);
            int rackPosZ = SnmpHelper.getIntValue(row, RACK_POS_Z);

            return new CurrentElement( name, type, operStatus, mgrIpAddress, mgrAlive,
                                       fabricType, numPorts, numConnectors, roles, rackPosX, rackPosY, rackPosZ);
        }

        @Override
        public String toString()
        {
            return "FabricElemNodeInfo: [" +
                   "\n           name : \"" + name + "\"" +
                   "\n           type : " + type +
                   "\n     operStatus : " + operStatus +
                   "\n   mgrIpAddress : \"" + mgrIpAddress + "\"" +
                   "\n       mgrAlive : " + mgrAlive +
                   "\n     fabricType : " + fabricType +
                   "\n       numPorts : " + numPorts +
                   "\n  numConnectors : " + numConnectors +
                   "\n          roles : " + roles +
                   "\n       rackPosX : " + rackPosX +
                   "\n       rackPosY : " + rackPosY +
                   "\n       rackPosZ : " + rackPosZ +
                   "\n]";
        }

        private static final String[] OIDS = new String[] {
                "1.3.6.1.4.1.42.2.233.1.1.1.1.0",     //elemNodeName
                "1.3.6.1.4.1.42.2.233.1.1.1.2.0",     //elemNodeType
                "1.3.6.1.4.1.42.2.233.1.1.1.3.0",     //elemNodeOperStatus
                "1.3.6.1.4.1.42.2.233.1.1.1.4.0",     //elemNodeMgrIpAddress
                "1.3.6.1.4.1.42.2.233.1.1.1.5.0",     //elemNodeMgrAlive
                "1.3.6.1.4.1.42.2.233.1.1.1.6.0",     //elemNodeFabricType
                "1.3.6.1.4.1.42.2.233.1.1.1.7.0",     //elemNodeNumPorts
                "1.3.6.1.4.1.42.2.233.1.1.1.9.0",     //elemNodeNumConnectors
                "1.3.6.1.4.1.42.2.233.1.1.1.11.0",    //elemRoles
                "1.3.6.1.4.1.42.2.233.1.1.1.12.0",    //elemNodeRackPosX
                "1.3.6.1.4.1.42.2.233.1.1.1.13.0",    //elemNodeRackPosY
                "1.3.6.1.4.1.42.2.233.1.1.1.14.0"     //elemNodeRackPosZ
        };

    }

    /**
     * A row of the current element's port table. oid and index identify the row.
     */
    public static class CurrElementPort {

        //List of ports for the fabric element that the agent is represented by.
        //
        private static final int INSTANCE_OID = 0;
        /**
         * Column 0 of each row holds the row's instance OID, so every column constant is one more
         * than its position in OIDS. For example, REM_ADDR = 4 reads OIDS[3] (…8.1.4), and
         * LOCAL_ADDR = 7 reads OIDS[6] (…8.1.7). Keep the two in step when adding columns.
         */
        private static final int INDEX = 1;
        private static final int ID = 2;
        private static final int OPER_STATUS = 3;
        private static final int REM_ADDR = 4;
        private static final int CONN_ID = 5;
        private static final int CONN_POSITION = 6;
        private static final int LOCAL_ADDR = 7;

        public final String oid;
        public final int index;
        public final long id;

        //operStatus
        //The operational status of the port.
        //
        //Valid values are:
        //noAttention(2)  The entity is ok.
        //attention(3)    The entity needs attention.
        //
        public final FabricOperStatus operStatus;

        //localAddr
        //The physical address of this fabric port. For example, this is a MAC address for an Ethernet port.
        //
        public final String localAddr;

        //remoteAddr
        //The (optional) physical address of the remote fabric port connected to this fabric port.
        public final String remoteAddr;

        //connId
        //The id of the physical connector on the fabric element associated or connected with this port.
        public final long connId;

        //connPosition
        //The relative position of the fabric port on the containing physical connector.
        //Lower numbers are at the closer to the top of the connector/card.
        //
        public final int connPosition;

        private CurrElementPort(String oid,
                                int index,
                                long id,
                                FabricOperStatus operStatus,
                                String localAddr,
                                String remoteAddr,
                                long connId,
                                int connPosition)
        {
            this.oid = oid;
            this.index = index;
            this.id = id;
            this.operStatus = operStatus;
            this.localAddr = localAddr;
            this.remoteAddr = remoteAddr;
            this.connId = connId;
            this.connPosition = connPosition;
        }

        /**
         * Returns one entry per port row, in the order the rows are iterated. A null table result
         * gives an empty list, not null.
         */
        public static List<CurrElementPort> getCurrentElementPorts(Properties requestEnv)
                                                                                          throws FetchletException
        {
            CollectionResult col = SnmpHelper.getMIBTable(requestEnv, OIDS, "Fabric Mib - Ports Table");

            List<CurrElementPort> retList = new ArrayList<>();

            // A null collection is treated as an empty table.
            if (null != col) {
                Iterator<CollectionRow> iter = col.getCollectionRow();

                while (iter.hasNext()) {
                    CollectionRow row = iter.next();
                    retList.add(getCurrElementPort(row));
                }
            }

            return retList;
        }

        /**
         * Decodes one port row. The operStatus integer becomes a FabricOperStatus and the other
         * columns are kept raw.
         */
        private static CurrElementPort getCurrElementPort(CollectionRow row)
        {
            String oid = SnmpHelper.getStringValue(row, INSTANCE_OID);
            int index = SnmpHelper.getIntValue(row, INDEX);
            long id = SnmpHelper.getLongValue(row, ID);
            FabricOperStatus operStatus = FabricOperStatus.getFabricOperStatus(SnmpHelper.getIntValue(row, OPER_STATUS));
            String localAddr = SnmpHelper.getStringValue(row, LOCAL_ADDR);
            String remoteAddr = SnmpHelper.getStringValue(row, REM_ADDR);
            long connId = SnmpHelper.getLongValue(row, CONN_ID);
            int connPosition = SnmpHelper.getIntValue(row, CONN_POSITION);

            return new CurrElementPort(oid, index, id, operStatus, localAddr, remoteAddr, connId, connPosition);
        }

        private static final String[] OIDS = new String[] {
                "1.3.6.1.4.1.42.2.233.1.1.1.8.1.1",
                "1.3.6.1.4.1.42.2.233.1.1.1.8.1.2",
                "1.3.6.1.4.1.42.2.233.1.1.1.8.1.3",
                "1.3.6.1.4.1.42.2.233.1.1.1.8.1.4",
                "1.3.6.1.4.1.42.2.233.1.1.1.8.1.5",
                "1.3.6.1.4.1.42.2.233.1.1.1.8.1.6",
                "1.3.6.1.4.1.42.2.233.1.1.1.8.1.7"
        };

    }

    /**
     * A row of the current element's connector table.
     */
    public static class CurrElementConnector {

        //List of physical connectors (card, connector, Fru, etc) on this fabric element.
        //
        private static final int INSTANCE_OID = 0;
        /**
         * As in the other tables, index 0 is the instance OID and each column constant is one past
         * its OIDS position. ID = 7 reads OIDS[6] (…10.1.7).
         */
        private static final int INDEX = 1;
        private static final int TYPE = 2;
        private static final int NETWORK_TYPE = 3;
        private static final int NUM_PORTS = 4;
        private static final int DESCR = 5;
        private static final int CARD_NUM = 6;
        private static final int ID = 7;

        public final String oid;
        public final int index;

        //type
        //Our enumeration for the connector/port/card of the fabric element.
        //
        public final FabricElemConnType type;

        //networkType
        //The network type of this physical connector (card, connector, Fru, etc).
        public final FabricNetworkType networkType;

        //numPorts
        //The number of (bidirectional) fabric ports associated with this physical connector.
        //
        public final int numPorts;

        //descr
        //The vendor specific description of this physical connector (card, connector, Fru, etc).
        //(Optional).
        //
        public final String descr;

        //cardNum
        //The number of this physical connector (card, connector, Fru, etc).
        //There will be numPorts entries that will map to this physical connector
        //in the <internal>elemNodePortTable</internal>.
        //
        public final int cardNum;

        //id
        //The id for this physical connector.
        //
        public final long id;

        private CurrElementConnector(String oid, int index, FabricElemConnType type, FabricNetworkType networkType,
                int numPorts, String descr, int cardNum, long id)
        {
            this.oid = oid;
            this.index = index;
            this.type = type;
            this.networkType = networkType;
            this.numPorts = numPorts;
            this.descr = descr;
            this.cardNum = cardNum;
            this.id = id;
        }

        /**
         * Returns one connector per row in iteration order. A null table gives an empty list.
         */
        public static List<CurrElementConnector> getCurrentElementConnectors(Properties requestEnv) throws FetchletException
        {
            CollectionResult col = SnmpHelper.getMIBTable(requestEnv, OIDS, "Fabric Mib - Connectors Table");

            List<CurrElementConnector> retList = new ArrayList<>();

            if (null != col) {
                Iterator<CollectionRow> iter = col.getCollectionRow();

                while (iter.hasNext()) {
                    CollectionRow row = iter.next();
                    retList.add(getCurrentElementConnector(row));
                }
            }

            return retList;
        }

        private static CurrElementConnector getCurrentElementConnector(CollectionRow row)
        {
            // Column 0 is the instance OID, the same position INSTANCE_OID names.
            String oid = SnmpHelper.getStringValue(row, 0);
            int index = SnmpHelper.getIntValue(row, INDEX);
            FabricElemConnType type = FabricElemConnType.getFabricElemConnType(SnmpHelper.getIntValue(row, TYPE));
            FabricNetworkType networkType = FabricNetworkType.getFabricNetworkType(SnmpHelper.getIntValue(row, NETWORK_TYPE));
            int numPorts = SnmpHelper.getIntValue(row, NUM_PORTS);
            String descr = SnmpHelper.getStringValue(row, DESCR);
            int cardNum = SnmpHelper.getIntValue(row, CARD_NUM);
            long id = SnmpHelper.getLongValue(row, ID);

            return new CurrElementConnector(oid, index, type, networkType, numPorts, descr, cardNum, id);
        }

        private static final String[] OIDS = new String[] {
                "1.3.6.1.4.1.42.2.233.1.1.1.10.1.1",
                "1.3.6.1.4.1.42.2.233.1.1.1.10.1.2",
                "1.3.6.1.4.1.42.2.233.1.1.1.10.1.3",
                "1.3.6.1.4.1.42.2.233.1.1.1.10.1.4",
                "1.3.6.1.4.1.42.2.233.1.1.1.10.1.5",
                "1.3.6.1.4.1.42.2.233.1.1.1.10.1.6",
                "1.3.6.1.4.1.42.2.233.1.1.1.10.1.7"
        };

    }

    /**
     * Fabric-wide summary, read from scalar OIDs.
     */
    public static class FabricInfo {

        //Association between this fabric that the agent is represented by.
        //
        //
        private static final int NAME = 0;
        /**
         * Scalar positions index OIDS directly. NUM_EXT_ELEMS = 7 is the …2.9.0 OID and
         * NUM_LINK_ELEMS = 9 is …2.13.0, not consecutive sub-ids.
         */
        private static final int DESCR = 1;
        private static final int TYPE = 2;
        private static final int TOPOLOGY = 3;
        private static final int OPER_STATUS = 4;
        private static final int LAST_TRAP_SEQ_NUM = 5;
        private static final int NUM_FABRIC_ELEMS = 6;
        private static final int NUM_EXT_ELEMS = 7;
        private static final int NUM_GATEWAY_ELEMS = 8;
        private static final int NUM_LINK_ELEMS = 9;

        //
        //The (unique) name of this fabric.
        //
        public final String name;

        //descr
        //The description of this fabric \(network\). For example on OSEK boxes this
        //is the 'name' of the rack plus a short description indicating its purpose.
        //
        //This can be the empty string.
        //
        public final String descr;

        //type
        //The type of this fabric.
        //
        //Valid values are:
        //infiniband(2)   An infiniband fabric.
        //ethernet(3)     An ethernet fabric.
        //
        public final FabricType type;

        //topology
        //The topology of this fabric.
        //
        //Valid values are:
        //clos(2) A clos fabric.
        //mesh(3) A (full) mesh fabric.
        //
        public final FabricTopology topology;

        //operStatus  &  trap fabPerformanceChangeNotif
        //The operational status of this fabric.
        //
        //Transitions of this status may cause notifications
        //to be sent to a managing entity.
        //
        //Valid values are:
        //noAttention(2)  The entity is ok.
        //attention(3)    The entity needs attention.
        //
        public final FabricOperStatus operStatus;

        //lastTrapSeqNum  &  traps
        //The most recent trap/notification (alert). There can be no more than one trap/notification at a time per agent.
        //
        public final int lastTrapSeqNum;

        //numFabricElems
        //The current number of elements that make up this fabric.
        //
        public final int numFabricElems;

        //numExtElems
        //The current number of external elements connected to this fabric.
        //These are elements outside of the detection of the elements that
        //construct this fabric.
        //
        public final int numExtElems;

        //numGatewayElems
        //The current number of gateways connecting this fabric to another fabric.
        //(Ethernet to Infiniband, for example).
        //
        public final int numGatewayElems;

        //numLinkElems
        //The current number of links connecting the elements of this fabric.
        public final int numLinkElems;

        private FabricInfo(String name,
                           String descr,
                           FabricType type,
                           FabricTopology topology,
                           FabricOperStatus operStatus,
                           int lastTrapSeqNum,
                           int numFabricElems,
                           int numExtElems,
                           int numGatewayElems,
                           int numLinkElems)
        {
            this.name = name;
            this.descr = descr;
            this.type = type;
            this.topology = topology;
            this.operStatus = operStatus;
            this.lastTrapSeqNum = lastTrapSeqNum;
            this.numFabricElems = numFabricElems;
            this.numExtElems = numExtElems;
            this.numGatewayElems = numGatewayElems;
            this.numLinkElems = numLinkElems;
        }

        /**
         * Reads the fabric-wide scalars as a single row, then decodes it.
         */
        public static FabricInfo getFabricInfo(Properties requestEnv) throws FetchletException
        {
            CollectionRow row = SnmpHelper.getMIBRow(requestEnv, OIDS, "Fabric Mib - Fabric Info");

            return getFabricInfo(row);
        }

        /**
         * Decodes the row by the column constants. Enum-typed fields go through each enum's
         * integer lookup.
         */
        private static FabricInfo getFabricInfo(CollectionRow row)
        {
            String name = SnmpHelper.getStringValue(row, NAME);
            String descr = SnmpHelper.getStringValue(row, DESCR);
            FabricType type = FabricType.getFabricType(SnmpHelper.getIntValue(row, TYPE));
            FabricTopology topology = FabricTopology.getFabricTopology(SnmpHelper.getIntValue(row, TOPOLOGY));
            FabricOperStatus operStatus = FabricOperStatus.getFabricOperStatus(SnmpHelper.getIntValue(row, OPER_STATUS));
            int lastTrapSeqNum = SnmpHelper.getIntValue(row, LAST_TRAP_SEQ_NUM);
            int numFabricElems = SnmpHelper.getIntValue(row, NUM_FABRIC_ELEMS);
            int numExtElems = SnmpHelper.getIntValue(row, NUM_EXT_ELEMS);
            int numGatewayElems = SnmpHelper.getIntValue(row, NUM_GATEWAY_ELEMS);
            int numLinkElems = SnmpHelper.getIntValue(row, NUM_LINK_ELEMS);

            return new FabricInfo(name, descr, type, topology, operStatus, lastTrapSeqNum,
                                  numFabricElems, numExtElems, numGatewayElems, numLinkElems);

        }

        @Override
        public String toString()
        {
            return "FabricInfo: [" +
                   "\n            name : \"" + name + "\"" +
                   "\n           descr : \"" + descr +  "\"" +
                   "\n            type : " + type +
                   "\n        topology : " + topology +
                   "\n      operStatus : " + operStatus +
                   "\n  lastTrapSeqNum : " + lastTrapSeqNum +
                   "\n  numFabricElems : " + numFabricElems +
                   "\n     numExtElems : " + numExtElems +
                   "\n numGatewayElems : " + numGatewayElems +
                   "\n    numLinkElems : " + numLinkElems +
                   "\n]";
        }

        private static final String[] OIDS = new String[] {
                "1.3.6.1.4.1.42.2.233.1.1.2.1.0",    //fabricName
                "1.3.6.1.4.1.42.2.233.1.1.2.2.0",    //fabricDescr
                "1.3.6.1.4.1.42.2.233.1.1.2.3.0",    //fabricType
                "1.3.6.1.4.1.42.2.233.1.1.2.4.0",    //fabricTopology
                "1.3.6.1.4.1.42.2.233.1.1.2.5.0",    //fabricOperStatus
                "1.3.6.1.4.1.42.2.233.1.1.2.6.0",    //fabricLastTrapSeqNum
                "1.3.6.1.4.1.42.2.233.1.1.2.7.0",    //fabricNumFabricElems
                "1.3.6.1.4.1.42.2.233.1.1.2.9.0",    //fabricNumExtElems
                "1.3.6.1.4.1.42.2.233.1.1.2.11.0",   //fabricNumGatewayElems
                "1.3.6.1.4.1.42.2.233.1.1.2.13.0"    //fabricNumLinkElems
        };

    }

    /**
     * A row of the fabric's element table.
     */
    public static class FabricElement {

        //List of fabric elements contained in this fabric.
        //
        private static final int INSTANCE_OID = 0;
        /**
         * Index 0 is the instance OID, so the 16 OIDs below fill indices 1 to 16. RACK_POS_Z = 16
         * reads the last OID (…8.1.16), and CHASSIS_POS = 15 reads …8.1.15.
         */
        private static final int INDEX = 1;
        private static final int TYPE = 2;
        private static final int ID = 3;
        private static final int ROLES = 4;
        private static final int PRESENT = 5;
        private static final int EXPECTED = 6;
        private static final int OPER_STATUS = 7;
        private static final int NAME = 8;
        private static final int DESCR = 9;
        private static final int IP_ADDRESS = 10;
        private static final int NUM_EXT_PORTS = 11;
        private static final int RACK_POS_X = 12;
        private static final int RACK_POS_Y = 13;
        private static final int CHASSIS_MGR_ADDR = 14;
        private static final int CHASSIS_POS = 15;
        private static final int RACK_POS_Z = 16;

        public final String oid;

        public final int index;
        //
        //The rack (vendor-specific) identification of this fabric element.
        //This is an HW vendor/model specific string and may be different from the value
        //returned by the corresponding <internal>elemNodeRackId</internal>
        //object in the <internal>elemNodeInfo</internal> table for (this) agent.
        //
        public final String type;

        //id
        //The id for this fabric element.
        public final long id;

        //roles
        //The bitMap of fabric roles for this element.
        //
        public final String roles;

        //present
        //The bitMap of fabric types that this fabric element is using. The type values are:
        //   0: Fabric Only
        //   1: Management
        //
        public final String present;

        //expected
        //If true then this element is expected, else it is unexpected. This object can provide
        //important information on very large fabrics where certain components may not make sense.
        //
        public final Boolean expected;

        //operStatus & trap fabElemOperStatusChangedNotif
        //The operational status of this fabric element.
        //Transitions of this status may cause notifications (alarms) to be sent to a managing entity.
        //
        //Valid values are:
        //noAttention(2)  The entity is ok.
        //attention(3)    The entity needs attention.
        //
        public final int operStatus;

        //name
        //The name for this fabric element (if one).
        public final String name;

        //description
        //The description for this fabric element (if one).
        //
        public final String descr;

        //ipAddress
        //The (physical) motherboard IP address of this fabric element (if one).
        //
        public final String ipAddress;

        //numExtPorts
        //The number of external facing ports on this fabric element (if relevant).
        //
        public final int numExtPorts;

        //chassisMgrAddr
        //The (physical) IP address that the chassis manager (or embedded agent) controlling this element resides on.
        //
        public final String chassisMgrAddr;

        //chassisPos
        //The position in the chassis of this fabric element.
        //This is a text string that is vendor dependent.
        //
        public final String chassisPos;

        //rackPosX
        //The X axis (units) position in the centralized (VM) view of the rack with this fabric element.
        //Value < 0 indicates no rack x-position for this fabric element.
        //
        public final int rackPosX;

        //rackPosY
        //The Y axis (units) position in the centralized (VM) view of the rack with this fabric element.
        //Value < 0 indicates no rack y-position for this fabric element.
        //
        public final int rackPosY;

        //rackPosZ
        //The Z axis position (units) in the centralized (VM) view of the rack with this fabric element.
        //Value < 0 indicates no rack z-position for this fabric element.
        //
        public final int rackPosZ;

        private FabricElement(String oid,
                              int index,
                              String type,
                              long id,
                              String roles,
                              String present,
                              Boolean expected,
                              int operStatus,
                              String name,
                              String descr,
                              String ipAddress,
                              int numExtPorts,
                              String chassisMgrAddr,
                              String chassisPos,
                              int rackPosX,
                              int rackPosY,
                              int rackPosZ)
         {
             this.oid = oid;
             this.index = index;
             this.type = type;
             this.id = id;
             this.roles = roles;
             this.present = present;
             this.expected = expected;
             this.operStatus = operStatus;
             this.name = name;
             this.descr = descr;
             this.ipAddress = ipAddress;
             this.numExtPorts = numExtPorts;
             this.chassisMgrAddr = chassisMgrAddr;
             this.chassisPos = chassisPos;
             this.rackPosX = rackPosX;
             this.rackPosY = rackPosY;
             this.rackPosZ = rackPosZ;
         }

        /**
         * Returns one entry per fabric element row. A null table gives an empty list, never null.
         */
        public static List<FabricElement> getFabricElements(Properties requestEnv) throws FetchletException
        {
            CollectionResult col = SnmpHelper.getMIBTable(requestEnv, OIDS, "Fabric Mib - Fabric Elements");

            List<FabricElement> retList = new ArrayList<>();

            if (null != col) {
                Iterator<CollectionRow> iter = col.getCollectionRow();

                while (iter.hasNext()) {
                    CollectionRow row = iter.next();
                    retList.add(getFabricElement(row));
                }
            }

            return retList;
        }

        /**
         * Decodes one element row. operStatus stays a raw int here, unlike the port and fabric
         * classes.
         */
        private static FabricElement getFabricElement(CollectionRow row)
        {
            String oid = SnmpHelper.getStringValue(row, INSTANCE_OID);
            int index = SnmpHelper.getIntValue(row, INDEX);
            String type = SnmpHelper.getStringValue(row, TYPE);
            long id = SnmpHelper.getLongValue(row, ID);
            String roles = SnmpHelper.getStringValue(row, ROLES);
            String present = SnmpHelper.getStringValue(row, PRESENT);
            Boolean expected = SnmpHelper.getBooleanValue(row, EXPECTED);
            int operStatus = SnmpHelper.getIntValue(row, OPER_STATUS);
            String name = SnmpHelper.getStringValue(row, NAME);
            String descr = SnmpHelper.getStringValue(row, DESCR);
            String ipAddress = SnmpHelper.getStringValue(row, IP_ADDRESS);
            int numExtPorts = SnmpHelper.getIntValue(row, NUM_EXT_PORTS);
            String chassisMgrAddr = SnmpHelper.getStringValue(row, CHASSIS_MGR_ADDR);
            String chassisPos = SnmpHelper.getStringValue(row, CHASSIS_POS);
            int rackPosX = SnmpHelper.getIntValue(row, RACK_POS_X);
            int rackPosY = SnmpHelper.getIntValue(row, RACK_POS_Y);
            int rackPosZ = SnmpHelper.getIntValue(row, RACK_POS_Z);

            return new FabricElement(oid, index, type, id, roles, present, expected, operStatus, name, descr,
                                     ipAddress, numExtPorts, chassisMgrAddr, chassisPos, rackPosX, rackPosY,
                                     rackPosZ);
        }

        private static final String[] OIDS = new String[] {
                "1.3.6.1.4.1.42.2.233.1.1.2.8.1.1",
                "1.3.6.1.4.1.42.2.233.1.1.2.8.1.2",
                "1.3.6.1.4.1.42.2.233.1.1.2.8.1.3",
                "1.3.6.1.4.1.42.2.233.1.1.2.8.1.4",
                "1.3.6.1.4.1.42.2.233.1.1.2.8.1.5",
                "1.3.6.1.4.1.42.2.233.1.1.2.8.1.6",
                "1.3.6.1.4.1.42.2.233.1.1.2.8.1.7",
                "1.3.6.1.4.1.42.2.233.1.1.2.8.1.8",
                "1.3.6.1.4.1.42.2.233.1.1.2.8.1.9",
                "1.3.6.1.4.1.42.2.233.1.1.2.8.1.10",
                "1.3.6.1.4.1.42.2.233.1.1.2.8.1.11",
                "1.3.6.1.4.1.42.2.233.1.1.2.8.1.12",
                "1.3.6.1.4.1.42.2.233.1.1.2.8.1.13",
                "1.3.6.1.4.1.42.2.233.1.1.2.8.1.14",
                "1.3.6.1.4.1.42.2.233.1.1.2.8.1.15",
                "1.3.6.1.4.1.42.2.233.1.1.2.8.1.16"
        };

    }

    public static class ExternalElement {


        //List of external elements to the fabric elements contained in this fabric.
        //
        private static final int INSTANCE_OID = 0;
        /**
         * Index 0 is the instance OID. The five OIDs below fill indices 1 to 5.
         */
        private static final int INDEX = 1;
        private static final int NAME = 2;
        private static final int ID = 3;
        private static final int DESCR = 4;
        private static final int PHYS_ADDRESS = 5;

        public final String oid;
        public final int index;

        //elemName
        //The name for this external fabric element (if one).
        //
        public final String name;

        //id
        //The id for this external fabric element (if one).
        public final long id;

        //descr
        //The description for this external fabric element.
        public final String descr;

        //elemPhysAddr
        //The physical address of this external fabric element.
        //
        public final String physAddr;

        private ExternalElement(String oid, int index, String name, long id, String descr, String physAddr)
        {
            this.oid = oid;
            this.index = index;
            this.name = name;
            this.id = id;
            this.descr = descr;
            this.physAddr = physAddr;
        }

        /**
         * Reads the external elements table. A null result gives an empty list.
         */
        public static List<ExternalElement> getFabricElements(Properties requestEnv) throws FetchletException
        {
            CollectionResult col = SnmpHelper.getMIBTable(requestEnv, OIDS, "Fabric Mib - Fabric External Elements");

            List<ExternalElement> retList = new ArrayList<>();

            if (null != col) {
                Iterator<CollectionRow> iter = col.getCollectionRow();

                while (iter.hasNext()) {
                    CollectionRow row = iter.next();
                    retList.add(getExternalElement(row));
                }
            }

            return retList;
        }

        private static ExternalElement getExternalElement(CollectionRow row)
        {
            String oid = SnmpHelper.getStringValue(row, INSTANCE_OID);
            int index = SnmpHelper.getIntValue(row, INDEX);
            String name = SnmpHelper.getStringValue(row, NAME);
            long id = SnmpHelper.getLongValue(row, ID);
            String descr = SnmpHelper.getStringValue(row, DESCR);
            String physAddr = SnmpHelper.getStringValue(row, PHYS_ADDRESS);

            return new ExternalElement(oid, index, name, id, descr, physAddr);

        }

        private static final String[] OIDS = new String[] {
                "1.3.6.1.4.1.42.2.233.1.1.2.10.1.1",
                "1.3.6.1.4.1.42.2.233.1.1.2.10.1.2",
                "1.3.6.1.4.1.42.2.233.1.1.2.10.1.3",
                "1.3.6.1.4.1.42.2.233.1.1.2.10.1.4",
                "1.3.6.1.4.1.42.2.233.1.1.2.10.1.5"
        };
    }

    public static class GatewayElement {

        //List of gateway elements that connect this fabric to another fabric, device or storage.
        private static final int INSTANCE_OID = 0;
        /**
         * Index 0 is the instance OID. The four OIDs below fill indices 1 to 4.
         */
        private static final int INDEX = 1;
        private static final int ID = 2;
        private static final int FAB_ELEM_ID = 3;
        private static final int TYPE = 4;

        public final String oid;
        public final int index;

        //id
        //The id for this gateway fabric element (if one).
        //
        public final long id;

        //fabElemId
        //The id of the managing fabric element.  Please refer to:
        //   <internal>fabricElemId</internal>
        public final long fabElemId;

        //type
        //The type of gateway from source network type to destination network type.
        //
        public final FabricGatewayType type;

        private GatewayElement(String oid, int index, long id, long fabElemId, FabricGatewayType type)
        {
            this.oid = oid;
            this.index = index;
            this.id = id;
            this.fabElemId = fabElemId;
            this.type = type;
        }

        /**
         * Reads the gateway table. A null result gives an empty list.
         */
        public static List<GatewayElement> getGatewayElements(Properties requestEnv) throws FetchletException
        {
            CollectionResult col = SnmpHelper.getMIBTable(requestEnv, OIDS, "Fabric Mib - Fabric Gateway Elements");

            List<GatewayElement> retList = new ArrayList<>();

            if (null != col) {
                Iterator<CollectionRow> iter = col.getCollectionRow();

                while (iter.hasNext()) {
                    CollectionRow row = iter.next();
                    retList.add(getGatewayElement(row));
                }
            }

            return retList;
        }

        private static GatewayElement getGatewayElement(CollectionRow row)
        {
            String oid = SnmpHelper.getStringValue(row, INSTANCE_OID);
            int index = SnmpHelper.getIntValue(row, INDEX);
            long id = SnmpHelper.getLongValue(row, ID);
            long fabElemId = SnmpHelper.getLongValue(row, FAB_ELEM_ID);
            FabricGatewayType type = FabricGatewayType.getFabricGatewayType(SnmpHelper.getIntValue(row, TYPE));

            return new GatewayElement(oid, index, id, fabElemId, type);
        }

        private static final String[] OIDS = new String[] {
                "1.3.6.1.4.1.42.2.233.1.1.2.12.1.1",
                "1.3.6.1.4.1.42.2.233.1.1.2.12.1.2",
                "1.3.6.1.4.1.42.2.233.1.1.2.12.1.3",
                "1.3.6.1.4.1.42.2.233.1.1.2.12.1.4"
        };

    }

    /**
     * A row of the link table. Each row has two EndPort ends built from its last eight columns.
     */
    public static class FabricLink {

        //List of links between elements on this fabric, as well as to external fabrics.
        //
        private static final int INSTANCE_OID = 0;
        /**
         * Index 0 is the instance OID. The 15 OIDs below fill indices 1 to 15, so END2_ADDR = 15
         * reads …14.1.15.
         */
        private static final int INDEX = 1;
        private static final int DESCR = 2;
        private static final int ID = 3;
        private static final int PRESENT = 4;
        private static final int OPER_STATUS = 5;
        private static final int TYPE = 6;
        private static final int NETWORK_TYPE = 7;
        private static final int END1_TYPE = 8;
        private static final int END1_ELEM_ID = 9;
        private static final int END1_PORT = 10;
        private static final int END1_ADDR = 11;
        private static final int END2_TYPE = 12;
        private static final int END2_ELEM_ID = 13;
        private static final int END2_PORT = 14;
        private static final int END2_ADDR = 15;

        public final String oid;
        public final int index;

        //descr
        //The description of this fabric link.
        public final String descr;

        //id
        //The id for this fabric link.
        public final long id;

        //present
        //If true, this link cable is connected/plugged in to the fabric.
        public final Boolean present;

        //type
        //The type of link.
        public final int type;

        //operStatus
        //The operational status of the fabric link.
        //
        //Valid values are:
        //unknown(1)  The state of the link is unknown.
        //up(2)       The link is up & running.
        //down(3)     The link is not up.
        public final int operStatus;

        //networkType
        //The network type of the fabric link.
        //
        //Valid values are:
        //undef(0)     The type is undefined (should not be).
        //linkUnknown(1)
        //linkInfiniband(2)
        //linkEthernet(3)
        //linkFibreChannel(4)
        //
        public final int networkType;

        //end1
        //The first end of the link on this fabric.
        public final EndPort end1;

        //end2
        //The second end of the link on this fabric.
        //
        public final EndPort end2;

        private FabricLink(String oid,
                           int index,
                           String descr,
                           long id,
                           Boolean present,
                           int type,
                           int operStatus,
                           int networkType,
                           EndPort end1,
                           EndPort end2)
        {
            this.oid = oid;
            this.index = index;
            this.descr = descr;
            this.id = id;
            this.present = present;
            this.type = type;
            this.operStatus = operStatus;
            this.networkType = networkType;
            this.end1 = end1;
            this.end2 = end2;
        }

        /**
         * One FabricLink per row, each with both end points built from the same row. A null table
         * gives an empty list.
         */
        public static List<FabricLink> getFabricLinks(Properties requestEnv) throws FetchletException
        {
            CollectionResult col = SnmpHelper.getMIBTable(requestEnv, OIDS, "Fabric Mib - Fabric Gateway Elements");

            List<FabricLink> retList = new ArrayList<>();

            if (null != col) {
                Iterator<CollectionRow> iter = col.getCollectionRow();

                while (iter.hasNext()) {
                    CollectionRow row = iter.next();
                    retList.add(getFabricLink(row));
                }
            }

            return retList;
        }

        /**
         * Decodes one link row. type, operStatus and networkType stay raw ints, not enum
         * constants.
         */
        private static FabricLink getFabricLink(CollectionRow row)
        {
            String oid = SnmpHelper.getStringValue(row, INSTANCE_OID);
            int index = SnmpHelper.getIntValue(row, INDEX);
            String descr = SnmpHelper.getStringValue(row, DESCR);
            long id = SnmpHelper.getLongValue(row, ID);
            Boolean present = SnmpHelper.getBooleanValue(row, PRESENT);
            int type = SnmpHelper.getIntValue(row, TYPE);
            int operStatus = SnmpHelper.getIntValue(row, OPER_STATUS);
            int networkType = SnmpHelper.getIntValue(row, NETWORK_TYPE);

            // End 1 is read from columns 8 to 11, and end 2 from columns 12 to 15 below, in the
            // same type, element id, port, address order.
            int end1Type = SnmpHelper.getIntValue(row, END1_TYPE);
            long end1ElemId = SnmpHelper.getLongValue(row, END1_ELEM_ID);
            int end1Port = SnmpHelper.getIntValue(row, END1_PORT);
            String end1ElemAddr = SnmpHelper.getStringValue(row, END1_ADDR);

            EndPort end1 = new EndPort(end1Type, end1ElemId, end1Port, end1ElemAddr);

            int end2Type = SnmpHelper.getIntValue(row, END2_TYPE);
            long end2ElemId = SnmpHelper.getLongValue(row, END2_ELEM_ID);
            int end2Port = SnmpHelper.getIntValue(row, END2_PORT);
            String end2ElemAddr = SnmpHelper.getStringValue(row, END2_ADDR);

            EndPort end2 = new EndPort(end2Type, end2ElemId, end2Port, end2ElemAddr);

            return new FabricLink(oid, index, descr, id, present, type, operStatus, networkType, end1, end2);
        }

        /**
         * One side of a link: the element type code, element id, port number and element address,
         * as read from the link row.
         */
        public static class EndPort {

            public final int type;
            public final long elemId;
            public final int port;
            public final String elemAddr;

            private EndPort(int type, long elemId, int port, String elemAddr)
            {
                this.type = type;
                this.elemId = elemId;
                this.port = port;
                this.elemAddr = elemAddr;
            }
        }

        private static final String[] OIDS = new String[] {
                "1.3.6.1.4.1.42.2.233.1.1.2.14.1.1",
                "1.3.6.1.4.1.42.2.233.1.1.2.14.1.2",
                "1.3.6.1.4.1.42.2.233.1.1.2.14.1.3",
                "1.3.6.1.4.1.42.2.233.1.1.2.14.1.4",
                "1.3.6.1.4.1.42.2.233.1.1.2.14.1.5",
                "1.3.6.1.4.1.42.2.233.1.1.2.14.1.6",
                "1.3.6.1.4.1.42.2.233.1.1.2.14.1.7",
                "1.3.6.1.4.1.42.2.233.1.1.2.14.1.8",
                "1.3.6.1.4.1.42.2.233.1.1.2.14.1.9",
                "1.3.6.1.4.1.42.2.233.1.1.2.14.1.10",
                "1.3.6.1.4.1.42.2.233.1.1.2.14.1.11",
                "1.3.6.1.4.1.42.2.233.1.1.2.14.1.12",
                "1.3.6.1.4.1.42.2.233.1.1.2.14.1.13",
                "1.3.6.1.4.1.42.2.233.1.1.2.14.1.14",
                "1.3.6.1.4.1.42.2.233.1.1.2.14.1.15"
        };
    }

    /**
     * Varbind OIDs carried in fabric traps, in the order code, fabric id, element id, sequence.
     */
    static final String[] FAB_TRAP_OIDS = new String[] {
            "1.3.6.1.4.1.42.2.233.1.2.3.1",   //fabricTrapVarsTrapCode
            "1.3.6.1.4.1.42.2.233.1.2.3.2",   //fabricTrapVarsFabricId
            "1.3.6.1.4.1.42.2.233.1.2.3.3",   //fabricTrapVarsElemId
            "1.3.6.1.4.1.42.2.233.1.2.3.4",   //fabricTrapVarsSequence
    };

    /**
     * The int values are the MIB enumeration codes. 0 and 1 are reserved for undefined and
     * unknown, matching the field comments' infiniband(2) and ethernet(3).
     */
    public enum FabricType   {

        UNDEF(0),
        UNKNOWN(1),
        INFINIBAND(2),
        ETHERNET(3);

        final int val;
        private FabricType(int val)
        {
            this.val = val;
        }

        public int getIntValue()
        {
            return val;
        }

        /**
         * Lower-case constant name, e.g. INFINIBAND gives "infiniband".
         */
        public String getValue()
        {
            return name().toLowerCase();
        }

        /**
         * Maps a raw MIB integer to a constant through NetworkUtils.getEnumItem. The cast assumes
         * it returns an item of FabricType.
         */
        public static FabricType getFabricType(int iVal)
        {
            return (FabricType) NetworkUtils.getEnumItem(iVal, FabricType.class);
        }

    }

    public enum FabricTopology {
        UNDEF(0),
        UNKNOWN(1),
        CLOS(2),
        MESH(3);


        final int val;
        private FabricTopology(int val)
        {
            this.val = val;
        }

        public int getIntValue()
        {
            return val;
        }

        public String getValue()
        {
            return name().toLowerCase();
        }

        public static FabricTopology getFabricTopology(int iVal)
        {
            return (FabricTopology) NetworkUtils.getEnumItem(iVal, FabricTopology.class);
        }

    }

    /**
     * Codes follow the MIB operStatus enumeration: noAttention(2) and attention(3), with 0 and 1
     * for undefined and unknown.
     */
    public enum FabricOperStatus  {
        UNDEF(0),
        UNKNOWN(1),
        NO_ATTENTION(2),
        ATTENTION(3);

        final int val;

        private FabricOperStatus(int val)
        {
            this.val = val;
        }

        public int getIntValue()
        {
            return val;
        }

        /**
         * Underscores become spaces before lower-casing, e.g. NO_ATTENTION gives "no attention".
         */
        public String getValue()
        {
            String  val = name().replace('_', ' ');
            return val.toLowerCase();
        }

        public static FabricOperStatus getFabricOperStatus(int iVal)
        {
            return (FabricOperStatus) NetworkUtils.getEnumItem(iVal, FabricOperStatus.class);
        }

    }

    /**
     * The declaration order, not the int values, decides which bitmap bit getFabricRoles(int, int)
     * tests for each role.
     */
    public enum FabricRole {
        UNKNOWN(0),
        LEAF_SWITCH(1),
        SPINE_SWITCH(2),
        SUBNET_MANAGER_ACTIVE(3),
        SUBNET_MANAGER_STANDBY(4),
        GATEWAY(5),
        HOST(6);

        final int val;

        private FabricRole(int val)
        {
            this.val = val;
        }

        public int getIntValue()
        {
            return val;
        }

        /**
         * SUBNET_MANAGER_ACTIVE gives "subnet manager active". Underscores become spaces, not
         * hyphens.
         */
        public String getValue()
        {
            String  val = name().replace('_', ' ');
            return val.toLowerCase();
        }

        public static FabricRole getFabricRole(int iVal)
        {
            return (FabricRole) NetworkUtils.getEnumItem(iVal, FabricRole.class);
        }

        /**
         * Parses the roles text as plain hexadecimal with no "0x" prefix, e.g. "40". Null or empty
         * input gives an empty list. So does text that Integer.parseInt cannot read, such as
         * "0x40", a value over eight digits, or anything past the int range, because the catch
         * returns an empty list instead of throwing. The text produced by RoleBitMap.toString
         * carries a "0x" prefix and so is not accepted here as it stands.
         */
        public static List<FabricRole> getFabricRoles(String roles)
        {
            if (null == roles || roles.isEmpty()) {
                return Collections.emptyList();
            }

            try {
                // The digit count is passed along so that leading zeros still set the bitmap
                // width: "0040" reads as two bytes, not one.
                return getFabricRoles(Integer.parseInt(roles, 16), roles.length());
            } catch (Exception e) {
                return Collections.emptyList();
            }
        }

        /**
         * Turns a role bitmap into roles by walking the enum constants in declaration order, one
         * bit per constant, starting from the top bit of the bitmap. strLen is the hex digit
         * count, so two digits make one byte. Example: bitsValue 0x40 with strLen 2 gives numBytes
         * 1 and a start mask of 0x80. UNKNOWN tests 0x80, LEAF_SWITCH 0x40, SPINE_SWITCH 0x20,
         * SUBNET_MANAGER_ACTIVE 0x10, SUBNET_MANAGER_STANDBY 0x08, GATEWAY 0x04 and HOST 0x02, so
         * the result is [LEAF_SWITCH]. Reordering or inserting constants changes which bit each
         * role reads.
         */
        public static List<FabricRole> getFabricRoles(int bitsValue, int strLen)
        {
            int numBytes = strLen /2;
            int bitMask = 0x0001;

            // The mask starts at the most significant bit of the byte span: one byte gives 1 << 7
            // = 0x80, and two bytes give 1 << 15 = 0x8000.
            bitMask <<= (numBytes * 8 -1);

            List<FabricRole> retList = new ArrayList<>();

            for (FabricRole r : FabricRole.class.getEnumConstants())  {
                int tShifts = r.getIntValue();
                // The first constant (value 0) is tested against the start mask itself. Every
                // later constant shifts the mask one bit lower first, so the bit a role reads
                // depends on its position, not on the number it carries.
                if (tShifts > 0) {
                    bitMask >>= 1 ;
                }

                // A role is listed when its single bit is set. Bits below the last constant's bit
                // are never examined.
                int val = bitsValue & bitMask;

                if (val != 0) {
                     retList.add(r);
                }

            }

            return retList;

        }

    }

    /**
     * Link status codes: up(2) and down(3), with 0 and 1 for undefined and unknown.
     */
    public enum FabricLinkStatus {

        UNDEF(0),
        UNKNOWN(1),
        UP(2),
        DOWN(3);

        final int val;

        private FabricLinkStatus(int val)
        {
            this.val = val;
        }

        public int getIntValue()
        {
            return val;
        }

        public String getValue()
        {
            return name().toLowerCase();
        }

        public static FabricLinkStatus getFabricLinkStatus(int iVal)
        {
            return (FabricLinkStatus)  NetworkUtils.getEnumItem(iVal, FabricLinkStatus.class);
        }
    }

    public enum FabricElemType {

        UNDEF(0),
        UNKNOWN(1),
        FABRIC_ELEMENT(2),
        EXTERNAL_ELEMENT(3),
        GATEWAY(4);

        final int val;

        private FabricElemType(int val)
        {
            this.val = val;
        }

        public int getIntValue()
        {
            return val;
        }

        public String getValue()
        {
            return name().toLowerCase();
        }

        public static FabricElemType getFabricElemType(int iVal)
        {
            return (FabricElemType) NetworkUtils.getEnumItem(iVal, FabricElemType.class);
        }

    }

    /**
     * Each constant carries its MIB integer and a display label. Lookup by integer goes through
     * NetworkUtils.getEnumItem.
     */
    public enum FabricNetworkType {
        UNDEF(0, "undefined"),
        UNKNOWN(1, "unknown"),
        INFINIBAND(2, "InfiniBand"),
        ETHERNET(3, "Ethernet"),
        FIBRE_CHANNEL(4, "FibreChannel");

        final int iVal;
        final String val;

        FabricNetworkType(int iVal, String val)
        {
            this.iVal = iVal;
            this.val = val;

        }

        public int getIntValue()
        {
            return iVal;
        }

        /**
         * Unlike the other enums, this returns a fixed display label with its own casing, e.g.
         * "InfiniBand", not a form of the constant name.
         */
        public String getValue()
        {
            return val;
        }

        public static FabricNetworkType getFabricNetworkType(int iVal)
        {
            return (FabricNetworkType) NetworkUtils.getEnumItem(iVal, FabricNetworkType.class);
        }

    }

    public enum FabricElemConnType {
        UNDEF(0),
        UNKNOWN(1),
        QSFP(2),
        CXP(3),
        SFP(4),
        SFP_PLUS(5),
        CHASSIS_BLADE(6),
        CHASSIS_FABRIC(7),
        BOARD_INTERNAL(8);

        final int iVal;

        private FabricElemConnType(int iVal)
        {
            this.iVal = iVal;
        }

        public int getIntValue()
        {
            return iVal;
        }

        /**
         * Underscores become hyphens, e.g. SFP_PLUS gives "sfp-plus" and CHASSIS_BLADE gives
         * "chassis-blade".
         */
        public String getValue()
        {
            String val = name().replace('_', '-');
            return val.toLowerCase();
        }

        public static FabricElemConnType getFabricElemConnType(int iVal)
        {
            return (FabricElemConnType) NetworkUtils.getEnumItem(iVal, FabricElemConnType.class);
        }

    }

    public enum FabricGatewayType {

        UNDEF(0),
        UNKNOWN(1),
        IB_IB(2),
        IB_ETH(3),
        IB_FC(4),
        ETH_ETH(5),
        ETH_IB(6),
        ETH_FC(7);

        final int iVal;

        private FabricGatewayType(int iVal)
        {
            this.iVal = iVal;
        }

        public int getIntValue()
        {
            return iVal;
        }

        /**
         * IB_ETH gives "ib-eth". The hyphen keeps the source and target network readable.
         */
        public String getValue()
        {
            String val = name().replace('_', '-');
            return val.toLowerCase();
        }

        public static FabricGatewayType getFabricGatewayType(int iVal)
        {
            return (FabricGatewayType) NetworkUtils.getEnumItem(iVal, FabricGatewayType.class);
        }

    }

    /**
     * Unlike the other enums, code 1 here is a real link type, not UNKNOWN.
     */
    public enum FabricLinkType {
        UNDEF(0),
        FABRIC_INTERNAL(1),
        FABRIC_EXTERNAL(2),
        GATEWAY_EXTERNAL(3),
        GATEWAY_INTERNAL(4),
        ELEMENT_INTERNAL(5);


        final int iVal;

        private FabricLinkType(int iVal)
        {
            this.iVal = iVal;
        }

        public int getIntValue()
        {
            return iVal;
        }

        /**
         * FABRIC_INTERNAL gives "fabric-internal".
         */
        public String getValue()
        {
            String val = name().replace('_', '-');
            return val.toLowerCase();
        }

        public static FabricLinkType getFabricLinkType(int iVal)
        {
            return (FabricLinkType) NetworkUtils.getEnumItem(iVal, FabricLinkType.class);
        }

    }

    /**
     * Decodes only byte 0 of a role bitmap, using the Byte0 masks. The list order is fixed by the
     * checks below, not by the enum order. An empty array throws an index exception.
     */
    private static List<FabricRole> getRoles(byte[] bitmap)
    {
        List<FabricRole> rList = new LinkedList<>();

        if (RoleBitMap.isSet(bitmap, 0, RoleBitMap.Byte0.LeafSwitch)) {
            rList.add(FabricRole.LEAF_SWITCH);
        }
        if (RoleBitMap.isSet(bitmap, 0, RoleBitMap.Byte0.SpineSwitch)) {
            rList.add(FabricRole.SPINE_SWITCH);
        }

        if (RoleBitMap.isSet(bitmap, 0, RoleBitMap.Byte0.Host)) {
            rList.add(FabricRole.HOST);
        }

        if (RoleBitMap.isSet(bitmap, 0, RoleBitMap.Byte0.Gateway)) {
            rList.add(FabricRole.GATEWAY);
        }

        if (RoleBitMap.isSet(bitmap, 0, RoleBitMap.Byte0.SubnetMgrActive)) {
            rList.add(FabricRole.SUBNET_MANAGER_ACTIVE);
        }

        if (RoleBitMap.isSet(bitmap, 0, RoleBitMap.Byte0.SubnetMgrStandby)) {
            rList.add(FabricRole.SUBNET_MANAGER_STANDBY);
        }

        return rList;
    }



    /**
     * Helpers for the role bitmap. Only byte 0 has named masks.
     */
    public static final class RoleBitMap {

        public static final byte mask0 = (byte) 0xff;

        public static final class BITS {
            public static final int UNKNOWN = 0;
            public static final int LEAF_SWITCH = 0;
            public static final int SPINE_SWITCH = 0;
            public static final int SUBNETMGR_ACTIVE = 0;
            public static final int SUBNETMGR_STANDBY = 0;
            public static final int GATEWAY = 0;
            public static final int HOST = 0;
        }

        /**
         * One-bit masks for the first role byte. Bit 7 (0x80) has no role here.
         */
        public static final class Byte0 {
            public static final byte LeafSwitch       = (byte) 0x40;     // 0100,0000
            public static final byte SpineSwitch      = (byte) 0x20;     // 0010,0000
            public static final byte SubnetMgrActive  = (byte) 0x10;     // 0001,0000
            public static final byte SubnetMgrStandby = (byte) 0x08;     // 0000,1000
            public static final byte Gateway          = (byte) 0x04;     // 0000,0100
            public static final byte Host             = (byte) 0x02;     // 0000,0010

        }

        /**
         * ORs state into one byte, leaving other bits as they are. The index must lie inside the
         * array.
         */
        public static void setBit(byte[] bitmap, int index, byte state)
        {

            bitmap[index] |= state;

        }

        /**
         * Divides the bit index by 8 to pick the byte, then ORs in a shifted bit.
         */
        public static void setBit(byte[] bitmap, int bitIndex)
        {
            // compute byte index
            int bytei = bitIndex / 8;

            // compute offset within byte index
            int shift = (8 - bitIndex) + (8 * bytei);

            // set bit by ORing a bit set at offset shift, using
            // SHIFT operator.
            bitmap[bytei] |= (1 << shift);
        }

        /**
         * True only when every bit of state is set in bitmap[index], not just any one of them. The
         * byte cast keeps the comparison in byte range, so masks with the top bit set, such as
         * 0x80, still compare equal. An index past the array end throws.
         */
        public static boolean isSet(byte[] bitmap, int index, byte state)
        {
            if ((byte) (bitmap[index] & state) == state) {
              return true;
            } else {
              return false;
            }

        }

        public static boolean isValid(byte[] bitmap)
        {
            if (bitmap.length == 0) {
                return false;
            }

            byte b0 = (byte)(bitmap[0] & (~mask0));

            if (b0 == 0 ) {
                return false;
            }

            return true;
        }

        /**
         * Returns the first byte of the string's default-charset encoding as an int, which can be
         * negative for bytes at or above 0x80. Null gives null. An empty string has no first byte
         * and throws an index exception.
         */
        public static  Integer toInteger(String roleString)
        {
            if (roleString == null) {
               return null;
            }

            return Integer.valueOf((int)roleString.getBytes()[0]);
        }

        /**
         * Hex-renders the default-charset bytes of the text, e.g. "@" (byte 0x40) gives "0x40".
         * Null gives null.
         */
        public static  String toString(String roleString)
        {
            if (roleString == null) {
                return null;
            }

            return toString(roleString.getBytes());
        }

        /**
         * Renders the bytes as upper-case hex behind "0x", two digits per byte with a leading zero
         * kept. Example: {0x0A, 0xF3} gives "0x0AF3". Null stays null and an empty array gives ""
         * (no prefix).
         */
        public static  String toString(byte[] bitmap)
        {
          if (bitmap == null) {
            return null;
          }

          if (bitmap.length == 0) {
            return "";
          }

          StringBuilder buf = new StringBuilder();

          buf.append("0x");

          for (int i=0; i < bitmap.length; i++) {

              byte b = bitmap[i];

              // Masking with 0xff first removes sign extension, so a negative byte such as (byte)
              // 0xF3 gives high 15 and low 3.
              int high = ((0xff & b) & 0xf0) >> 4;
              int low = (0xff & b) & 0x0f;

              if (high < 10) {
                buf.append((char)('0' + high));
              } else {
                buf.append((char)('A' + (high - 10)));
              }

              if (low < 10) {
                buf.append((char)('0' + low));
              } else {
                buf.append((char)('A' + (low - 10)));
              }
          }

          return buf.toString();
        }
   }

    /**
     * Helpers for the presence bitmap, the "present" column of the element table.
     */
    public static final class PresentBitMap {

       public static final byte mask0 = (byte) 0xff;

        public static final class BITS
        {
            public static final int FABRIC_PRESENCE = 0;
            public static final int MANAGEMENT_PRESENCE = 0;
        }

        /**
         * One-bit masks for the first presence byte: fabric in bit 7, management in bit 6.
         */
        public static final class Byte0
        {
            public static final byte FabricPresence = (byte) 0x80;     // 1000,0000
            public static final byte ManagementPresence = (byte) 0x40; // 0100,0000
        }

        /**
         * ORs the mask into bitmap[index] and keeps any bits already set.
         */
        public static void setBit(byte[] bitmap, int index, byte state)
        {
            bitmap[index] |= state;
        }

        public static void setBit(byte[] bitmap, int bitIndex)
        {
            int bytei = bitIndex / 8;
            int shift = (8 - bitIndex) + (8 * bytei);
            bitmap[bytei] |= (1 << shift);
        }

        /**
         * Requires all bits in state to be set in bitmap[index]. The byte cast keeps sign-extended
         * masks like 0x80 comparable.
         */
        public static boolean isSet(byte[] bitmap, int index, byte state)
        {
            if ((byte) (bitmap[index] & state) == state) {
              return true;
            } else {
              return false;
            }

        }

        public static boolean isValid(byte[] bitmap)
        {
            if (bitmap.length == 0) {
                return false;
            }

            byte b0 = (byte)(bitmap[0] & (~mask0));

            if (b0 == 0 ) {
                return false;
            }

            return true;
        }

        /**
         * First byte of the encoded string as a signed int. Null gives null, and an empty string
         * throws an index exception.
         */
        public static  Integer toInteger(String presString)
        {
            if (presString == null) {
               return null;
            }

            return Integer.valueOf((int)presString.getBytes()[0]);
        }

        /**
         * Hex-renders the encoded bytes of the text. Null gives null.
         */
        public static  String toString(String presString)
        {
            if (presString == null) {
                return null;
            }

            return toString(presString.getBytes());
        }

        /**
         * Same hex rendering as RoleBitMap.toString: {0x80} gives "0x80", null gives null, and an
         * empty array gives "".
         */
        public static  String toString(byte[] bitmap)
        {
          if (bitmap == null) {
            return null;
          }

          if (bitmap.length == 0) {
            return "";
          }

          StringBuilder buf = new StringBuilder();

          buf.append("0x");

          for (int i=0; i < bitmap.length; i++) {

              byte b = bitmap[i];

              // The 0xff mask stops negative bytes from sign-extending before the nibbles are
              // split.
              int high = ((0xff & b) & 0xf0) >> 4;
              int low = (0xff & b) & 0x0f;

              if (high < 10) {
                buf.append((char)('0' + high));
              } else {
                buf.append((char)('A' + (high - 10)));
              }

              if (low < 10) {
                buf.append((char)('0' + low));
              } else {
                buf.append((char)('A' + (low - 10)));
              }
          }

          return buf.toString();
        }
   }

}
