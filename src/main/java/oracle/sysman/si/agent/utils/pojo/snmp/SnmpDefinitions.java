package oracle.sysman.si.agent.utils.pojo.snmp;

import java.io.Serializable;

/**
 * Marks the persistable SNMP definitions (credentials and protocol settings) of SNMP target
 * entities; they are kept in credential repositories, hence serializable.
 */
public interface SnmpDefinitions extends Serializable
{
}
