package caldatro.xbrl.common.src;

import java.io.Serializable;

/**
 * Adds nothing to AbstractPreload except a public no-argument constructor.
 */
public class Preload extends AbstractPreload
    implements Serializable
{

    public Preload()
    {
    }
}
