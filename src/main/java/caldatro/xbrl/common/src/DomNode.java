package caldatro.xbrl.common.src;

import java.io.Serializable;

/**
 * Serializable holder of the DOM node type codes.
 */
public  class DomNode implements Serializable {

    /** The ELEMENT_NODE. */
    public static  final short ELEMENT_NODE               	 = 1;
    
    /** The ATTRIBUTE_NODE. */
    public static  final short ATTRIBUTE_NODE             	 = 2;
    
    /** The TEXT_NODE. */
    public static  final short TEXT_NODE                  	 = 3;
    
    /** The CDATA_SECTION_NODE. */
    public final  short CDATA_SECTION_NODE         	 = 4;
    
    /** The ENTITY_REFERENCE_NODE. */
    public static  final short ENTITY_REFERENCE_NODE 	 = 5;
    
    /** The ENTITY_NODE. */
    public final  short ENTITY_NODE                	 = 6;
    
    /** The PROCESSING_INSTRUCTION_NODE. */
    public final  short PROCESSING_INSTRUCTION_NODE 	 = 7;
    
    /** The COMMENT_NODE. */
    public final  short COMMENT_NODE               	 = 8;
    
    /** The DOCUMENT_NODE. */
    public final  short DOCUMENT_NODE              	 = 9;
    
    /** The DOCUMENT_TYPE_NODE. */
    public final  short DOCUMENT_TYPE_NODE         	 = 10;
    
    /** The DOCUMENT_FRAGMENT_NODE. */
    public final  short DOCUMENT_FRAGMENT_NODE     	 = 11;
    
    /** The NOTATION_NODE. */
    public final  short NOTATION_NODE              	 = 12;
 

}
