/*
 * Empty marker subtype of IndexType, with no members of its own; IndicesType.FullNameIndex joins
 * it with the XML Element type.
 */
package caldatro.xbrl.domain.template.src;

public interface FullNameIndexType extends IndexType
{

    
}
