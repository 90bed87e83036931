/*
 * Resolves a logical URI to a Class by looking it up in a map that is supplied at construction.
 */
package caldatro.xbrl.domain.template.src;

import java.io.Serializable;
import java.util.HashMap;

public class GenericTemplateDictionaryBuilder extends AbstractTemplateDictionaryBuilder implements Serializable
{
    /**
     * Maps logical URIs to classes.
     */
    private HashMap m_logicalUriDictionary;
    
    
    public GenericTemplateDictionaryBuilder(HashMap logicalUriDictionary)
    {
        // The caller's map is held by reference, so any entries the caller adds later are visible
        // to lookups.
        m_logicalUriDictionary = logicalUriDictionary;
        
    }

    /**
     * Returns null when the URI has no entry.
     */
    public Class lookupType(String logicalUri)
    {
        return (Class)m_logicalUriDictionary.get(logicalUri);
    }


}
