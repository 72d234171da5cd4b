/*
 * Supplies Brazilian Portuguese text for the messages of the database profile commands, as a Java
 * resource bundle. ResourceBundle.getBundle loads this class for the pt_BR locale and looks up
 * each message by its fixed key. A key it cannot find here is searched for in the parent bundles
 * for pt and then the base name. The lookup table is built only from the array that getContents
 * returns.
 */
package oracle.sysman.dbprov.dbprofile.emcli;

import java.util.ListResourceBundle;

/**
 * The _pt_BR suffix after the shared base name is what lets ResourceBundle match this class to the
 * pt_BR locale, so renaming the class breaks that match.
 */
public class DbProfileOMSSideMsg_pt_BR extends ListResourceBundle
{
    /**
     * Each row is a key and its message text, and the keys must match those in the other locale
     * bundles for a lookup to resolve. Texts with {0} take one argument. If they are formatted
     * with java.text.MessageFormat, a doubled quote prints one quote, so ''{0}'' with the argument
     * ABC gives 'ABC'. A lone single quote would start quoted text, and the {0} after it would be
     * printed as it stands. The escaped \'\' in the data type row is the same two characters as
     * ''.
     */
    static final Object[][] contents = {
        // DBprofile Verbs OMS side messages
        {   "PROFILE_NAME_LEN_EXCEEDED",    "O nome do perfil não pode ultrapassar 255 caracteres."}, 
        {   "PROFILE_DATA_INVALID",	        "É necessário especificar dados de perfil válidos."}, 
        {   "UNABLE_TO_SET_PROPERTY_VALUE", "Não é possível definir o valor da propriedade ''{0}''."}, 
        {   "VARIABLE_DOES_NOT_EXIST",      "A variável ''{0}'' não existe."}, 
        {   "LIST_VALUE_INVALID_FORMAT",    "A variável de lista ''{0}'' não está no formato válido. Formato: <Nome da Variável>.<Índice>"}, 
        {   "LIST_INDEX_INVALID_FORMAT",    "A variável de lista \"{0}\" não tem um índice válido. O índice deve ser um valor numérico [0 a 9]."}, 
        {   "INVALID_DATA_TYPE_SPECIFIED",  "Tipo de dados inválido especificado para a variável \'\'{0}\'\'. Os valores possíveis são EXPORT, DBCA_TEMPLATE, RMAN, STORAGE_SNAPSHOT."},     
        {   "INVALID_DATA_MODE_SPECIFIED",  "Modo de dados inválido especificado para a variável. Os valores possíveis são EXPORT, DBCA_TEMPLATE, RMAN, STORAGE_SNAPSHOT."}, 
        {   "MISSING_PROFILE_COMPONENT_LOCATION",   "A localização do componente do perfil não existe.\nUma localização válida da biblioteca de software deve ser fornecida."}, 
        {   "INVALID_PROFILE_COMPONENT_LOCATION",   "A localização da biblioteca de software ''{0}'' não aponta para um perfil do banco de dados.\nUma localização válida da biblioteca de software deve ser fornecida."}, 
        {   "UNABLE_TO_DELETE_PROFILE",     "A localização ''{0}'' fornecida para a biblioteca de software aponta para um perfil que não pode ser excluído neste instante.\nO motivo pode ser que ele tem conteúdo de dados Snap Clone e há bancos de dados criados com base no snapshot contido nele."}, 
        {   "NO_PROFILES_FOUND",            "Nenhum perfil do banco de dados encontrado na biblioteca de software"}, 
        {   "PROFILE_NAME_MISSING",	        "É necessário especificar um nome de perfil válido."}, 
        {   "PROFILE_LOCATION_MISSING",	    "É necessário especificar uma localização de perfil válida."}, 
	{   "UNABLE_TO_PARSE_DATA_FILE",    "Não é possível fazer parsing do arquivo de dados de entrada."}, 
        {   "DEFAULT_SCH",                  "Programação não especificada, adotará como padrão a execução imediata"}, 
        {   "ERROR",			    "Erro: "}, 
        {   "INVALID_TIMEZONE",             "Fuso Horário Inválido"}, 
        {   "INVALID_DATE",                 "Data Inválida"}, 
        {   "INVALID_GRACE_PERIOD",         "Período de Tolerância Inválido"}, 
        {   "INVALID_TIME",                 "Horário Inválido"}, 
        {   "PROPERTY_NAME",                "Nome"}, 
        {   "PROPERTY_REQUIRED",            "Necessário"},
        {   "PROPERTY_DESCRIPTION",         "Descrição"}, 
        {   "SWLIB_NOT_SETUP",		    "Foi encontrado um erro ao buscar perfis de banco de dados. Configure a biblioteca de software caso ela ainda não esteja configurada e tente novamente. Para obter mais detalhes, verifique os arquivos de log do OMS."}, 
        {   "INVALID_INTERVAL_PERIOD",	    "Intervalo inválido"}, 
        {   "INVALID_PURGE_POLICY_TYPE",    "Tipo de política de expurgação inválido"}, 
        {   "INVALID_PURGE_POLICY_VALUE",   "Valor da política de expurgação inválido"}, 
        {   "INVALID_PURGE_POLICY_EDIT",    "Ciclo de execução de Criação do perfil já concluído. A política de expurgação não pode ser modificada."}
   };

   /**
    * ListResourceBundle calls this to fill its lookup table. Callers read messages through
    * getString or getObject, not through this method.
    */
   protected Object[][] getContents()
   {
      // The static array itself is handed out, so changing its rows at run time would change what
      // later lookups return.
      return contents;
   }
}
