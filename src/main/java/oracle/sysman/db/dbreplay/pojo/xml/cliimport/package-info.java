/**
 * Binding of the input file of the database replay discover and import verbs (cliImportData): the
 * database target and host that load the directory, their named credentials, the directory, and
 * the captures and replays to import with the names they get in Enterprise Manager.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "http://xmlns.oracle.com/sysman/db/dbreplay",
                                     elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package oracle.sysman.db.dbreplay.pojo.xml.cliimport;
