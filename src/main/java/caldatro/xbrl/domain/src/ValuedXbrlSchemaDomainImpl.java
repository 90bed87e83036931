/*
 * Builds the display text for a valued schema-domain object: a full name with an '&' prefix,
 * worked out once and kept in m_fullname, plus toString and a primary display string that add the
 * XML id. The constructors and initialize pass their arguments straight to
 * AbstractValuedXbrlSchemaDomain.
 */
package caldatro.xbrl.domain.src;

import java.io.Serializable;

import caldatro.xbrl.common.src.ITemplate;
import caldatro.xbrl.common.src.IValueObjectAdapter;

public class ValuedXbrlSchemaDomainImpl 
        extends  AbstractValuedXbrlSchemaDomain
        implements Serializable
{
    public ValuedXbrlSchemaDomainImpl(ITemplate template, Object valueObject, IValueObjectAdapter adapter)
    {
        super(template, valueObject, adapter);
    }

    public ValuedXbrlSchemaDomainImpl()
    {
    }

    
    public void initialize(ITemplate template, Object valueObject, IValueObjectAdapter adapter)
    {
        super.initialize(template, valueObject, adapter);
    }

    
    public String toString()
    {
        String result = "";
        if (getFullName() != null)
        {
            result = getFullName();
        }
        // Example: full name "&Assets" and id "a1" give "&Assets; id='a1'", while an id with an
        // empty name gives id="a1" in double quotes.
        if (getXmlId() != null)
        {
            if (!result.equals(""))
                result += ("; id='" + getXmlId() + "'");
            else
                result = "id=\"" + getXmlId() + "\"";
        }
        return result;
    }    
    public String getPrimaryDisplayString()
    {
        String xmlVal = getXmlId(); 
        String primaryDisplayString = getFullName();
        // Example: "&Assets" with id "a1" gives "&Assets[ID: a1]"; with a null id the name is
        // returned unchanged.
        if (xmlVal != null)
            primaryDisplayString += ("[ID: " + xmlVal + "]");
        return primaryDisplayString;
    }    
    public String getFullName()
    {
        // The name is computed on the first call and reused after that; a null superclass name
        // becomes "&null" through string concatenation.
        if (m_fullname == null)
            m_fullname = "&" +  super.getFullName();
        return m_fullname;
    }
}
