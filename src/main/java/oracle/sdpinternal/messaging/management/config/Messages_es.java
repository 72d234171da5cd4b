/*
 * Supplies Spanish display text for a messaging management layer as a
 * java.util.ListResourceBundle: a fixed table pairs string keys with short descriptions and labels
 * for business terms and their rule map, application partition profiles and user communication
 * preference settings. ResourceBundle.getBundle picks this class when the requested locale
 * resolves to Spanish, because the class name carries the _es suffix on the shared base name
 * Messages. Callers read entries through the inherited getString or getObject, which in turn read
 * the table that getContents returns. Nothing in the class writes to the table after class
 * initialization. A key absent from this table is looked up in the parent bundle chain, and if no
 * bundle in that chain has it, getString throws MissingResourceException.
 */
package oracle.sdpinternal.messaging.management.config;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle creates this class reflectively, so it has to stay public and keep its
 * implicit public no-argument constructor; declaring only a constructor with parameters would make
 * loading fail. The Spanish locale is matched only through the _es ending of the class name, so
 * renaming the class or moving it out of this package detaches it from the base name that callers
 * request. Messages_fi in this package uses the same key strings for Finnish text, and a caller
 * gets one or the other only through the locale it passes.
 */
public class Messages_es extends ListResourceBundle 
{
    /**
     * ListResourceBundle declares getContents as protected, and redeclaring it public is a legal
     * widening that lets other code read the raw pairs. The superclass calls it on the first key
     * lookup and copies each pair into a hash map that later lookups use, so the array is read
     * once per bundle instance rather than on every getString. Each inner array must hold a String
     * key at index 0 and a non-null value at index 1; a null key or value makes that first load
     * throw NullPointerException, and a non-String key throws ClassCastException.
     */
    public Object[][] getContents() 
    {
        // Returns the static array itself, so every instance and every caller of this public
        // method sees the same object. For example, a first lookup of
        // oracle.sdp.messaging.Profiles.getProfile makes the superclass walk this array, put all
        // pairs into its map and return the matching Spanish label; each later lookup of any key
        // is answered from that map without calling this method again.
        return messages_;
    }
    
    private static final Object[][] messages_ = 
        {
			{ "oracle.sdp.messaging.userprefs.businessmanager.description",
            "Mostrar los t\u00e9rminos de negocio disponibles para la evaluaci\u00f3n de reglas"
         },
			{ "oracle.sdp.messaging.userprefs.getValidBusinessTerms",
            "Mostrar los t\u00e9rminos de negocio disponibles para la evaluaci\u00f3n de reglas"
         },
			{ "oracle.sdp.messaging.userprefs.removeBusinessTerms",
            "Eliminar un t\u00e9rmino de negocio; devuelve true si la eliminaci\u00f3n es correcta"
         },
			{ "oracle.sdp.messaging.userprefs.addBusinessTerms",
            "Agregar un nuevo t\u00e9rmino de negocio; devuelve true si la agregaci\u00f3n es correcta"
         },
			{ "oracle.sdp.messaging.userprefs.containsBusinessTerms",
            "Devuelve true si el t\u00e9rmino de negocio est\u00e1 registrado"
         },
			{ "oracle.sdp.messaging.userprefs.businessterm.description",
            "Gesti\u00f3n de los t\u00e9rminos de negocio individuales"
         },
			{ "oracle.sdp.messaging.userprefs.getBusinessTermName",
            "Devuelve el nombre del t\u00e9rmino de negocio"
         },
			{ "oracle.sdp.messaging.userprefs.getBusinessTermType",
            "Devuelve el tipo de t\u00e9rmino de negocio"
         },
			{ "oracle.sdp.messaging.userprefs.getElementList",
            "Devuelve los valores permitidos para el t\u00e9rmino de negocio"
         },
			{ "oracle.sdp.messaging.userprefs.removeElementList",
            "Eliminar el valor de la lista de valores permitidos; devuelve true si se realiza correctamente"
         },
			{ "oracle.sdp.messaging.userprefs.addElementList",
            "Agregar el valor a la lista de valores permitidos; devuelve true si se realiza correctamente"
         },
			{ "UPSConfig.appConfig.description",
            "Mostrar los t\u00e9rminos de negocio disponibles para la evaluaci\u00f3n de reglas"
         },
			{ "UPSConfig.appConfig.root.property.persistenceType",
            "Tipo de persistencia para RBNS"
         },
			{ "UPSConfig.appConfig.root.property.platform",
            "Plataforma de base de datos para RBNS"
         },
			{ "UPSConfig.appConfig.root.property.persistenceDir",
            "Directorio que se va a utilizar con la persistencia basada en archivos RBNS"
         },
			{ "UPSConfig.appConfig.root.property.persistenceFile",
            "Archivo que se va a utilizar con la persistencia basada en archivos RBNS"
         },
			{ "UPSConfig.appConfig.root.property.businessRuleMap",
            "Asignaci\u00f3n de reglas de negocio para RBNS"
         },
			{ "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTerm",
            "Nombre del t\u00e9rmino de negocio"
         },
			{ "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermType",
            "Tipo de t\u00e9rmino de negocio"
         },
			{ "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermDesc",
            "Descripci\u00f3n del t\u00e9rmino de negocio"
         },
			{ "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermRes",
            "Grupo de recursos para el t\u00e9rmino de negocio"
         },
			{ "UPSConfig.appConfig.root.property.businessRuleMapEntry.mediaTypes",
            "Tipos de medios del t\u00e9rmino de negocio"
         },
			{ "UPSConfig.appConfig.root.property.businessRuleMapEntry.factProvider",
            "Clase de proveedor de hechos del t\u00e9rmino de negocio"
         },
			{ "UPSConfig.appConfig.root.property.businessRuleMapEntry.allowedValues",
            "Valores permitidos del t\u00e9rmino de negocio"
         },
			{ "UPSConfig.appConfig.root.action.setBusinessRuleMap",
            "Definir asignaci\u00f3n de regla de negocio"
         },
			{ "UPSConfig.appConfig.root.action.getBusinessRuleMap",
            "Obtener asignaci\u00f3n de regla de negocio"
         },
			{ "UPSConfig.appConfig.root.action.createBusinessRuleMap",
            "Crear asignaci\u00f3n de regla de negocio"
         },
			{ "UPSConfig.appConfig.root.action.addBusinessRuleMapEntry",
            "Agregar entrada de asignaci\u00f3n de regla de negocio"
         },
			{ "UPSConfig.appConfig.root.action.deleteBusinessRuleMapEntry",
            "Suprimir entrada de asignaci\u00f3n de regla de negocio"
         },
			{ "UPSConfig.appConfig.root.action.clearBusinessRuleMapEntries",
            "Borrar entradas de asignaci\u00f3n de regla de negocio"
         },
			{ "UPSConfig.appConfig.root.action.getBusinessTermName",
            "Devuelve el nombre del t\u00e9rmino de negocio"
         },
			{ "UPSConfig.appConfig.root.action.getBusinessTermType",
            "Devuelve el tipo de t\u00e9rmino de negocio"
         },
			{ "UPSConfig.appConfig.root.action.getBusinessTermDesc",
            "Devuelve la descripci\u00f3n del t\u00e9rmino de negocio"
         },
			{ "UPSConfig.appConfig.root.action.getBusinessTermRes",
            "Devuelve el grupo de recursos para el t\u00e9rmino de negocio"
         },
			{ "UPSConfig.appConfig.root.action.getBt",
            "Devuelve el t\u00e9rmino de negocio"
         },
			{ "UPSConfig.appConfig.root.action.setBt",
            "Define el t\u00e9rmino de negocio"
         },
			{ "UPSConfig.appConfig.root.action.getBtType",
            "Devuelve el tipo de t\u00e9rmino de negocio"
         },
			{ "UPSConfig.appConfig.root.action.setBtType",
            "Define el tipo de t\u00e9rmino de negocio"
         },
			{ "UPSConfig.appConfig.root.action.getBtDesc",
            "Devuelve la descripci\u00f3n del t\u00e9rmino de negocio"
         },
			{ "UPSConfig.appConfig.root.action.setBtDesc",
            "Define la descripci\u00f3n del t\u00e9rmino de negocio"
         },
			{ "UPSConfig.appConfig.root.action.getBtRes",
            "Devuelve el grupo de recursos del t\u00e9rmino de negocio"
         },
			{ "UPSConfig.appConfig.root.action.setBtRes",
            "Define el grupo de recursos del t\u00e9rmino de negocio"
         },
			{ "UPSConfig.appConfig.root.action.setMediaTypes",
            "Define los nombres del tipo de medios del t\u00e9rmino de negocio"
         },
			{ "UPSConfig.appConfig.root.action.getMediaTypes",
            "Devuelve los tipos de medios del t\u00e9rmino de negocio"
         },
			{ "UPSConfig.appConfig.root.action.setFactProvider",
            "Define el nombre de la clase de proveedor de hechos del t\u00e9rmino de negocio"
         },
			{ "UPSConfig.appConfig.root.action.getFactProvider",
            "Devuelve el nombre de clase de proveedor de hechos del t\u00e9rmino de negocio"
         },
			{ "UPSConfig.appConfig.root.action.setAllowedValues",
            "Define los valores permitidos del t\u00e9rmino de negocio"
         },
			{ "UPSConfig.appConfig.root.action.getAllowedValues",
            "Devuelve los valores permitidos del t\u00e9rmino de negocio"
         },
			{ "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.type",
            "Entrada de Asignaci\u00f3n de Regla de Negocio"
         },
			{ "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termName",
            "Nombre del T\u00e9rmino de Negocio"
         },
			{ "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termType",
            "Tipo de T\u00e9rmino de Negocio"
         },
			{ "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termDescription",
            "Descripci\u00f3n del T\u00e9rmino de Negocio"
         },
			{ "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termResource",
            "Grupo de Recursos del T\u00e9rmino de Negocio"
         },
			{ "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.mediaTypes",
            "Tipos de Medios"
         },
			{ "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.factProvider",
            "Clase de Proveedor de Hechos"
         },
			{ "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.allowedValues",
            "Valores permitidos de este t\u00e9rmino"
         },
			{ "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.type",
            "Asignaci\u00f3n de Regla de Negocio"
         },
			{ "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.entries",
            "Entradas"
         },
			{ "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.type",
            "Valor Permitido"
         },
			{ "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.value",
            "Valor"
         },
			{ "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.nlsID",
            "NLS ID"
         },
			{ "oracle.sdp.messaging.Profiles.description",
            "Perfiles de Partici\u00f3n de Aplicaci\u00f3n"
         },
			{ "oracle.sdp.messaging.Profiles.defaultProfile",
            "Obtener o Establecer Identificador de Perfil por Defecto"
         },
			{ "oracle.sdp.messaging.Profiles.getProfiles",
            "Obtener Todos los Perfiles de Partici\u00f3n"
         },
			{ "oracle.sdp.messaging.Profiles.getProfile",
            "Obtener un Perfil Existente"
         },
			{ "oracle.sdp.messaging.Profiles.clearProfiles",
            "Suprimir Todos los Perfiles"
         },
			{ "oracle.sdp.messaging.Profiles.deleteProfile",
            "Suprimir un Perfil Existente"
         },
			{ "oracle.sdp.messaging.Profiles.saveProfile",
            "Guardar un Perfil Existente o Nuevo"
         },
			{ "oracle.sdp.messaging.Profiles.Profile.id",
            "Identificador de Perfil"
         },
			{ "oracle.sdp.messaging.Profiles.Profile.name",
            "Nombre del Perfil"
         },
			{ "oracle.sdp.messaging.Profiles.Profile.desc",
            "Descripci\u00f3n de Perfil"
         },
			{ "oracle.sdp.messaging.Profiles.Profile.localeSource",
            "Origen de Perfil Regional"
         },
			{ "oracle.sdp.messaging.Profiles.Profile.idmChannel",
            "Disponibilidad de Canales de IDM"
         },
			{ "oracle.sdp.messaging.Profiles.Profile.userChannel",
            "Disponibilidad de Canales de Usuario"
         },
			{ "oracle.sdp.messaging.Profiles.Profile.messagingFilter",
            "Disponibilidad de Filtros de Mensajer\u00eda"
         },
			{ "oracle.sdp.messaging.Profiles.Profile.voicecallFilter",
            "Disponibilidad de Filtros de Llamadas de Voz"
         },
			{ "oracle.sdp.messaging.Profiles.Profile.terms",
            "T\u00e9rminos de Negocio Disponibles en el Perfil"
         },
		{ "oracle.sdp.messaging.Config.description",
            "Configuraci\u00f3n de Preferencia de Comunicaci\u00f3n de Usuario"
         },
		{ "oracle.sdp.messaging.Config.userNameCaseSensitive",
            "Obtener o definir la sensibilidad a may\u00fasculas/min\u00fasculas del nombre de usuario"
         },
		{ "oracle.sdp.messaging.Config.stringTermCaseMatch",
            "Obtener o definir la coincidencia de may\u00fasculas/min\u00fasculas del t\u00e9rmino de cadena"
         },
	 	};
}
