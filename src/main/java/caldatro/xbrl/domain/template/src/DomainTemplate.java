package caldatro.xbrl.domain.template.src;

import java.io.Serializable;
import java.util.HashMap;

import caldatro.xbrl.common.src.IReIndexerSet;

/**
 * Concrete domain template with no additions of its own. Creation, behavior lookup and inheritance
 * all come from AbstractXbrlDomainTemplate and AbstractTemplate. Construction fails with
 * TemplateException when implementationType is null.
 */
public class DomainTemplate extends AbstractXbrlDomainTemplate implements Serializable {
    /**
     * Basic constructor
     *
     * @param classificationUri represents unique classification identifier
     * @param indexSet array of classification identifiers
     * @param dynamicIndexSet dynamic index set
     * @param implementationType identifies implementation type to be used for treating instances of this
     * classification of Domain Template
     * @param implementationUri URI that identifies the implementation
     * @param behaviors behavior template dictionary
     * @param reIndexerSet re indexer set
     * @throws TemplateException template exception if implementation type has not been assigned.
     */
     public DomainTemplate(String classificationUri,
                           String[] indexSet,
                           String [] dynamicIndexSet,
                           Class implementationType,
                           String implementationUri,
                           HashMap behaviors,
                           IReIndexerSet reIndexerSet) throws TemplateException {
         super(classificationUri, indexSet, dynamicIndexSet, implementationType, implementationUri, behaviors, reIndexerSet);
     }
}
