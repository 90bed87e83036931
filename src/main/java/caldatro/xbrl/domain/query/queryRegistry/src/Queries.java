package caldatro.xbrl.domain.query.queryRegistry.src;

import javax.xml.bind.Element;

/**
 * The root element of queries.
 * 
 * <p>Java content class for anonymous complex type.
 * <p>The following schema fragment specifies the expected content contained within this java content object.
 * <p>
 * <pre>
 * &lt;element ref="{}Queries"/>
 * </pre>
 * 
 */
public interface Queries
    extends Element, QueriesType
{


}
