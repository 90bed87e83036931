/*
 * Empty common supertype extended by the full-name, local-name and node-value index types.
 */
package caldatro.xbrl.domain.template.src;

public interface IndexType
{

    
}
