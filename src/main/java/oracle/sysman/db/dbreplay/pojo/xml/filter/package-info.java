/**
 * Binding of the workload filters document kept with a captured workload: the filter mode (the
 * capture's default action) and the filters of the capture as DBA_WORKLOAD_FILTERS lists them.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "http://xmlns.oracle.com/sysman/db/dbreplay/filter",
                                     elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package oracle.sysman.db.dbreplay.pojo.xml.filter;
