/*
 * Holds the Finnish text for the same management messages as a java.util.ListResourceBundle whose
 * table maps dotted string keys to translated descriptions and labels. ResourceBundle.getBundle
 * loads this class for a Finnish locale because of the _fi suffix on the base name Messages, and
 * the inherited lookup methods resolve keys against the pairs that getContents supplies. The table
 * covers the same key groups as the Spanish bundle and adds
 * oracle.sdp.messaging.Config.jpsContextProviderName, which Messages_es lacks. A Spanish lookup of
 * that key therefore falls through to the parent chain, while a Finnish one is answered here.
 */
package oracle.sdpinternal.messaging.management.config;

import java.util.ListResourceBundle;

/**
 * Must remain public with an accessible no-argument constructor, here the implicit one, because
 * the bundle loader instantiates it by reflection from its class name. The locale is bound to the
 * class only through the _fi suffix, so the name and package have to match the base name that
 * callers pass to getBundle. When a key is missing here, the loader consults the parent bundles
 * derived from that base name, and an unresolved key makes getString throw
 * MissingResourceException.
 */
public class Messages_fi extends ListResourceBundle 
{
    /**
     * Overrides the protected superclass method with public access, which Java allows because
     * access may be widened. The superclass calls this lazily, on the first getObject, getString
     * or key enumeration, and builds its own map from the pairs. Every pair needs a String key and
     * a non-null value; otherwise that first lookup fails with NullPointerException or
     * ClassCastException, and every later lookup on the same instance retries the load and fails
     * the same way.
     */
    public Object[][] getContents() 
    {
        // Hands back the shared static array directly, with no per-call allocation. As an example,
        // a request for oracle.sdp.messaging.Config.jpsContextProviderName with a Finnish locale
        // loads the pairs from this array into the superclass map on first use and then returns
        // the matching Finnish label; the same request in a Spanish locale finds no such pair in
        // Messages_es.
        return messages_;
    }
    
    private static final Object[][] messages_ = 
        {
			{ "oracle.sdp.messaging.userprefs.businessmanager.description",
            "N\u00e4yt\u00e4 liiketoimintaehdot s\u00e4\u00e4nt\u00f6jen arviointia varten"
         },
			{ "oracle.sdp.messaging.userprefs.getValidBusinessTerms",
            "N\u00e4yt\u00e4 liiketoimintaehdot s\u00e4\u00e4nt\u00f6jen arviointia varten"
         },
			{ "oracle.sdp.messaging.userprefs.removeBusinessTerms",
            "Poista liiketoiminta ehto, palauta todeksi jos poisto onnistui"
         },
			{ "oracle.sdp.messaging.userprefs.addBusinessTerms",
            "Lis\u00e4\u00e4 uusi liiketoimintaehto. Palauttaa arvon tosi, jos lis\u00e4ys onnistui"
         },
			{ "oracle.sdp.messaging.userprefs.containsBusinessTerms",
            "Palautuu todeksi jos liiketoimintaehto on rekisteri"
         },
			{ "oracle.sdp.messaging.userprefs.businessterm.description",
            "Yksitt\u00e4isten liiketoimintaehtojen hallinnointi."
         },
			{ "oracle.sdp.messaging.userprefs.getBusinessTermName",
            "Palauttaa liiketoimintaehdon nimen"
         },
			{ "oracle.sdp.messaging.userprefs.getBusinessTermType",
            "Palauttaa liiketoimintaehdon tyypin"
         },
			{ "oracle.sdp.messaging.userprefs.getElementList",
            "Palauttaa liiketoiminnan sallitut arvot"
         },
			{ "oracle.sdp.messaging.userprefs.removeElementList",
            "Poistaa arvon sallittujen arvojen listasta, palauttaa todeksi, jos onnistuu"
         },
			{ "oracle.sdp.messaging.userprefs.addElementList",
            "Lis\u00e4\u00e4 arvon sallittujen arvojen listaan, palautuu todeksi, jos onnistuu"
         },
			{ "UPSConfig.appConfig.description",
            "N\u00e4yt\u00e4 liiketoimintaehdot s\u00e4\u00e4nt\u00f6jen arviointia varten"
         },
			{ "UPSConfig.appConfig.root.property.persistenceType",
            "Kestotyyppi"
         },
			{ "UPSConfig.appConfig.root.property.platform",
            "RBNS-tietokantaymp\u00e4rist\u00f6"
         },
			{ "UPSConfig.appConfig.root.property.persistenceDir",
            "RBNS-tiedostopohjaiselle kestolle k\u00e4ytett\u00e4v\u00e4 hakemisto"
         },
			{ "UPSConfig.appConfig.root.property.persistenceFile",
            "RBNS-tiedostopohjaiselle kestolle k\u00e4ytett\u00e4v\u00e4 tiedosto"
         },
			{ "UPSConfig.appConfig.root.property.businessRuleMap",
            "RBNS:n liiketoimintas\u00e4\u00e4nt\u00f6kartta"
         },
			{ "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTerm",
            "Liiketoimintaehdon nimi"
         },
			{ "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermType",
            "Liiketoimintaehdon tyyppi"
         },
			{ "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermDesc",
            "Liiketoimintaehdon kuvaus"
         },
			{ "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermRes",
            "Liiketoimintaehdon resurssinippu"
         },
			{ "UPSConfig.appConfig.root.property.businessRuleMapEntry.mediaTypes",
            "Liiketoimintaehdon mediatyypit"
         },
			{ "UPSConfig.appConfig.root.property.businessRuleMapEntry.factProvider",
            "Liiketoimintaehdon tietojen toimittajan luokka"
         },
			{ "UPSConfig.appConfig.root.property.businessRuleMapEntry.allowedValues",
            "Liiketoimintaehdon sallitut arvot"
         },
			{ "UPSConfig.appConfig.root.action.setBusinessRuleMap",
            "M\u00e4\u00e4rit\u00e4 liiketoimintaehtokartta"
         },
			{ "UPSConfig.appConfig.root.action.getBusinessRuleMap",
            "Hae liiketoimintaehtokartta"
         },
			{ "UPSConfig.appConfig.root.action.createBusinessRuleMap",
            "Luo liiketoimintaehtokartta"
         },
			{ "UPSConfig.appConfig.root.action.addBusinessRuleMapEntry",
            "Lis\u00e4\u00e4 liiketoimintaehtokartan merkint\u00e4"
         },
			{ "UPSConfig.appConfig.root.action.deleteBusinessRuleMapEntry",
            "Poista liiketoimintaehtokartan merkint\u00e4"
         },
			{ "UPSConfig.appConfig.root.action.clearBusinessRuleMapEntries",
            "Tyhjenn\u00e4 liiketoimintaehtokartan merkinn\u00e4t"
         },
			{ "UPSConfig.appConfig.root.action.getBusinessTermName",
            "Palauttaa liiketoimintaehdon nimen"
         },
			{ "UPSConfig.appConfig.root.action.getBusinessTermType",
            "Palauttaa liiketoimintaehdon tyypin"
         },
			{ "UPSConfig.appConfig.root.action.getBusinessTermDesc",
            "Palauttaa liiketoimintaehdon kuvauksen"
         },
			{ "UPSConfig.appConfig.root.action.getBusinessTermRes",
            "Palauttaa liiketoimintaehdon resurssinipun"
         },
			{ "UPSConfig.appConfig.root.action.getBt",
            "Palauttaa liiketoimintaehdon"
         },
			{ "UPSConfig.appConfig.root.action.setBt",
            "M\u00e4\u00e4ritt\u00e4\u00e4 liiketoimintaehdon"
         },
			{ "UPSConfig.appConfig.root.action.getBtType",
            "Palauttaa liiketoimintaehdon tyypin"
         },
			{ "UPSConfig.appConfig.root.action.setBtType",
            "M\u00e4\u00e4ritt\u00e4\u00e4 liiketoimintaehdon tyypin"
         },
			{ "UPSConfig.appConfig.root.action.getBtDesc",
            "Palauttaa liiketoimintaehdon kuvauksen"
         },
			{ "UPSConfig.appConfig.root.action.setBtDesc",
            "M\u00e4\u00e4ritt\u00e4\u00e4 liiketoimintaehdon kuvauksen"
         },
			{ "UPSConfig.appConfig.root.action.getBtRes",
            "Palauttaa liiketoimintaehdon resurssinipun"
         },
			{ "UPSConfig.appConfig.root.action.setBtRes",
            "M\u00e4\u00e4ritt\u00e4\u00e4 liiketoimintaehdon resurssinipun"
         },
			{ "UPSConfig.appConfig.root.action.setMediaTypes",
            "M\u00e4\u00e4ritt\u00e4\u00e4 liiketoimintaehdon mediatyypin nimet"
         },
			{ "UPSConfig.appConfig.root.action.getMediaTypes",
            "Palauttaa liiketoimintaehdon mediatyypit"
         },
			{ "UPSConfig.appConfig.root.action.setFactProvider",
            "M\u00e4\u00e4ritt\u00e4\u00e4 liiketoimintaehdon tietojen toimittajan luokan nimen"
         },
			{ "UPSConfig.appConfig.root.action.getFactProvider",
            "Palauttaa liiketoimintaehdon tietojen toimittajan luokan nimen"
         },
			{ "UPSConfig.appConfig.root.action.setAllowedValues",
            "M\u00e4\u00e4ritt\u00e4\u00e4 liiketoimintaehdon sallitut arvot"
         },
			{ "UPSConfig.appConfig.root.action.getAllowedValues",
            "Palauttaa liiketoimintaehdon sallitut arvot"
         },
			{ "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.type",
            "Liiketoimintaehtokartan merkint\u00e4"
         },
			{ "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termName",
            "Liiketoimintaehdon nimi"
         },
			{ "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termType",
            "Liiketoimintaehdon tyyppi"
         },
			{ "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termDescription",
            "Liiketoimintaehdon kuvaus"
         },
			{ "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termResource",
            "Liiketoimintaehdon resurssinippu"
         },
			{ "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.mediaTypes",
            "Mediatyypit"
         },
			{ "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.factProvider",
            "Tietojen toimittajan luokka"
         },
			{ "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.allowedValues",
            "T\u00e4m\u00e4n ehdon sallitut arvot"
         },
			{ "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.type",
            "Liiketoimintaehtokartta"
         },
			{ "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.entries",
            "Kirjaukset"
         },
			{ "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.type",
            "Sallittu arvo"
         },
			{ "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.value",
            "Arvo"
         },
			{ "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.nlsID",
            "NLS ID"
         },
			{ "oracle.sdp.messaging.Profiles.description",
            "Sovelluksen osiointiprofiilit"
         },
			{ "oracle.sdp.messaging.Profiles.defaultProfile",
            "Hae tai aseta profiilin oletustunnus"
         },
			{ "oracle.sdp.messaging.Profiles.getProfiles",
            "Hae kaikki osiointiprofiilit"
         },
			{ "oracle.sdp.messaging.Profiles.getProfile",
            "Hae olemassa oleva profiili"
         },
			{ "oracle.sdp.messaging.Profiles.clearProfiles",
            "Poista kaikki profiilit"
         },
			{ "oracle.sdp.messaging.Profiles.deleteProfile",
            "Poista olemassa oleva profiili"
         },
			{ "oracle.sdp.messaging.Profiles.saveProfile",
            "Tallenna uusi tai olemassa oleva profiili"
         },
			{ "oracle.sdp.messaging.Profiles.Profile.id",
            "Profiilitunnus"
         },
			{ "oracle.sdp.messaging.Profiles.Profile.name",
            "Profiilin nimi"
         },
			{ "oracle.sdp.messaging.Profiles.Profile.desc",
            "Profiilin kuvaus"
         },
			{ "oracle.sdp.messaging.Profiles.Profile.localeSource",
            "Profiilialueen l\u00e4hde"
         },
			{ "oracle.sdp.messaging.Profiles.Profile.idmChannel",
            "IDM-kanavien saatavuus"
         },
			{ "oracle.sdp.messaging.Profiles.Profile.userChannel",
            "K\u00e4ytt\u00e4j\u00e4kanavien saatavuus"
         },
			{ "oracle.sdp.messaging.Profiles.Profile.messagingFilter",
            "Viestisuodattimien saatavuus"
         },
			{ "oracle.sdp.messaging.Profiles.Profile.voicecallFilter",
            "\u00c4\u00e4nipuheluiden suodattimien saatavuus"
         },
			{ "oracle.sdp.messaging.Profiles.Profile.terms",
            "Profiilissa olevat liiketoimintaehdot"
         },
			{ "oracle.sdp.messaging.Config.description",
            "K\u00e4ytt\u00e4j\u00e4n tiedonsiirtom\u00e4\u00e4ritysten kokoonpano"
         },
			{ "oracle.sdp.messaging.Config.userNameCaseSensitive",
            "Hae tai m\u00e4\u00e4rit\u00e4 k\u00e4ytt\u00e4j\u00e4tunnuksen kirjainkoon erottelu"
         },
			{ "oracle.sdp.messaging.Config.stringTermCaseMatch",
            "Hae tai m\u00e4\u00e4rit\u00e4 merkkijonon termin kirjainkoon vastaavuus"
         },
		{ "oracle.sdp.messaging.Config.jpsContextProviderName",
            "Hae tai m\u00e4\u00e4rit\u00e4 ensisijaisen JPS-kontekstin toimittajan nimi"
         },
	 	};
}
