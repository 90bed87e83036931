/*
 * Contract for filling a template string from an array of particles.
 */
package caldatro.xbrl.common.formatter.src;

public interface IFormatter
{
	String getSubstitutedString(String unsubstitutedString, Object[] particles) throws FormatterException;
}
