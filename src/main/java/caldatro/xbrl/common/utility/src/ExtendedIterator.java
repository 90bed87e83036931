package caldatro.xbrl.common.utility.src;

import java.util.Iterator;

/**
 * Iterator that can restart and jump to its first element.
 */
public interface  ExtendedIterator extends Iterator {

   /** Resets iterator, so traversal may be restarted from beginning.
    */
   public void reset();

   /** returns the first item in the collection
    */
   public Object first();

}
