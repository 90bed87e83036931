/*
 * Creates an instance attribute definition for a given classification group.
 */
package caldatro.xbrl.common.src;

public interface IVODefinitionFactory 
{
	IVODefinition create(String classificationGroup) ;
}
