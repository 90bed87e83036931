package caldatro.xbrl.common.src;

/**
 * Marker interface of instance attribute definition. 
 */
public interface IVODefinition 
{
}
