package caldatro.xbrl.domain.query.queryRegistry.src;

import javax.xml.bind.Element;

/**
 * This element defines the parameter semantics of the query. It should exhibit the uri,
 * name and type of the parameters that this query uses. 
 * 
 * <p>Java content class for anonymous complex type.
 * <p>The following schema fragment specifies the expected content contained within this java content object.
 * <p>
 * <pre>
 * &lt;element ref="{}Parameters"/>
 * </pre>
 * 
 */
public interface Parameters
    extends Element, ParametersType
{


}
