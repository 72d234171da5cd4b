/**
 * Binding of the replay client configuration document kept with each replay: the hosts that run
 * replay clients, with their credentials and the replay database they connect to, credentials
 * given as credential reference GUIDs.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "http://xmlns.oracle.com/sysman/db/dbreplay/replayclienthost",
                                     elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package oracle.sysman.db.dbreplay.pojo.xml.replayclienthost;
