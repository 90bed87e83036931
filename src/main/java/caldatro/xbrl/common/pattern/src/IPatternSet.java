package caldatro.xbrl.common.pattern.src;

import java.util.Iterator;

public interface IPatternSet {

    
    /**
     * Populates the set from the named file; failures surface as PatternException.
     */
    public void loadPattern(String filename)throws PatternException;
                
   
    

    /**
     * sets name for the PatternSet
     */
    public void setPatternSetName(String patternSetName)throws PatternException;

    /**
     * returns the name of the PatternSet
     */
    public String getPatternSetName();
    
     

    /**
     * returns an Iterator to a list of Patterns (aggregation of PatternSet)
     */    
    public Iterator getPatternList();

}
