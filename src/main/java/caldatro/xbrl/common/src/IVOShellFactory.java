/*
 * Creates a shell object for a classification and hint under a parent.
 */
package caldatro.xbrl.common.src;

public interface IVOShellFactory 
{
	Object createShell(String classification, String hint, Object shellParent) ;
}
