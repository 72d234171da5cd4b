/**
 * Binding of the replay schedule document kept with each replay: for every captured workload (by
 * its id) the runs that replay it, and when the replay starts.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "http://xmlns.oracle.com/sysman/db/dbreplay/replayschedule",
                                     elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package oracle.sysman.db.dbreplay.pojo.xml.replayschedule;
