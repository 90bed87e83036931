/*
 * Resolves a behavior by looking up the given URI in the XmlQueryRegistry instance returned by
 * getInstance.
 */
package caldatro.xbrl.domain.template.src;

import caldatro.xbrl.domain.query.queryRegistry.src.XmlQueryRegistry;

public class QueryBehaviorTemplate extends AbstractBehaviorTemplate{
    public QueryBehaviorTemplate(String name, String uri){
        super(name, uri);
    }
    

    public Object create(String uri){
        XmlQueryRegistry qryReg = XmlQueryRegistry.getInstance();
        return qryReg.lookup(uri);
    }

}
