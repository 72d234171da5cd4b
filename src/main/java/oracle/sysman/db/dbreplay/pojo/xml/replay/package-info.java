/**
 * Binding of the replay document (schema oracle/sysman/db/dbreplay/pojo/xml/schema/replay.xsd):
 * everything needed to start a database replay from the command line or a saved template.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "http://xmlns.oracle.com/sysman/db/dbreplay/replay",
                                     elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package oracle.sysman.db.dbreplay.pojo.xml.replay;
