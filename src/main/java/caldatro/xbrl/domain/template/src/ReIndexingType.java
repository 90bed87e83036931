package caldatro.xbrl.domain.template.src;

import java.util.List;

import javax.xml.bind.Element;

/**
 * <p>Java content class for ReIndexingType complex type.
 * 
 */
public interface ReIndexingType {


    /**
     * Gets the value of the selfReIndexerOrDescendantReIndexerOrCascadeReIndexer property.
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ReIndexingType.SelfReIndexer}
     * {@link ReIndexingType.CascadeReIndexer}
     * {@link ReIndexingType.DescendantReIndexer}
     * 
     */
    List getSelfReIndexerOrDescendantReIndexerOrCascadeReIndexer();


    /**
     * Java content class for element declaration.
     * 
     */
    interface DescendantReIndexer
        extends Element, DescendantReIndexerType
    {


    }


    /**
     * Java content class for element declaration.
     * 
     */
    interface CascadeReIndexer
        extends Element, CascadeReIndexerType
    {


    }


    /**
     * Java content class for element declaration.
     * 
     */
    interface SelfReIndexer
        extends Element, SelfReIndexerType
    {


    }

}
