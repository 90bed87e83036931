package caldatro.xbrl.src;

import java.io.Serializable;

/**
 * This class implements an AddReference object.
 */
public class AddReference extends AbstractAddReference implements 
    Serializable
    
{

}
