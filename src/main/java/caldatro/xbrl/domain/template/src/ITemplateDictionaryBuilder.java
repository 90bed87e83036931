/*
 * Contract for building a HashMap dictionary from a template URI; a failure is reported as a
 * TemplateException.
 */
package caldatro.xbrl.domain.template.src;

import java.util.HashMap;

public interface ITemplateDictionaryBuilder
{
    public HashMap buildTemplateDictionary(String templateUri)
        throws TemplateException;
}
