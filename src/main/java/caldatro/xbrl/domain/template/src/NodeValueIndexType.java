package caldatro.xbrl.domain.template.src;

/**
 * Marker for node-value index entries; it declares no members.
 */
public interface NodeValueIndexType extends IndexType
{

    
}
