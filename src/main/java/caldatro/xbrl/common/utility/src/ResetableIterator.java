/*
 * Iterates a collection while keeping a reference to it, so reset can discard the current iterator
 * and start a fresh one from the beginning.
 */
package caldatro.xbrl.common.utility.src;

import java.util.Collection;
import java.util.Iterator;

public class ResetableIterator implements ExtendedIterator{
                                      

   private Iterator itr;   
   private Collection col;

   protected ResetableIterator()
   {
     super();
   }
   
   public ResetableIterator(Collection c) 
   { 
      col = c;
      itr = c.iterator(); 
   }

   public static ExtendedIterator getIterator(Collection c){
      return new ResetableIterator(c);
   }  
   
   public boolean hasNext() 
   { return itr.hasNext(); }

   public Object next() 
   { return itr.next(); }

   public void remove()
   { itr.remove();}

   public Collection getCollection() { return col; }

   public void reset() 
   { itr = col.iterator(); }

   /**
    * Restarts and consumes the first element, so a following next returns the second; an empty
    * collection makes next throw NoSuchElementException.
    */
   public Object first() 
   { reset();
     return itr.next(); } 
     
     public static void main(String[] args) 
     { 
     }
}
