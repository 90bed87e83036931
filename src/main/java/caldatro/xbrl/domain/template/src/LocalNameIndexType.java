/*
 * Empty marker subtype of IndexType, with no members of its own; IndicesType.LocalNameIndex joins
 * it with the XML Element type.
 */
package caldatro.xbrl.domain.template.src;

public interface LocalNameIndexType extends IndexType
{


}
