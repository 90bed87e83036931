package caldatro.xbrl.common.src;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Describes a preload request: a schema namespace, an ordered list of references, and flags for
 * ignoring during find and forcing a grammar load.
 */
public abstract class AbstractPreload implements IPreload,Serializable{

	private String m_logicalUri;
	private ArrayList m_references;
    // Should ignore during find for this load request
	private boolean m_ignoreDuringFind=false;
    /**
     * If set to true the load of the grammar is forced
     */
    private boolean m_forceGrammarLoad=false;
	/**
	 * Constructor for AbstractPreload.  
	 */
	public AbstractPreload() {
		super();
		// Starts empty rather than null, but the setter accepts null unchanged.
		m_logicalUri="";
		m_references=new ArrayList();
	}

	/**
	 * @see IPreload#setPreloadLoadSchemaNamespace(String)
	 */
	public void setPreloadLoadSchemaNamespace(String logicalUri){
		m_logicalUri=logicalUri;
	}

	/**
	 * @see IPreload#getPreloadLoadSchemaNamespace()
	 */
	public String getPreloadLoadSchemaNamespace(){
		return m_logicalUri;
	}
    
    /**
     * @see IPreload#addReference(IAddReference)
     */
    public void addReference(IAddReference reference){
    	// Nulls and duplicates are stored as given; no check is made.
    	m_references.add(reference);
    }
    
    /**
     * @see IPreload#getReferenceList()
     */
    public Iterator getReferenceList(){
        // Returns the references in the order they were added; remove() on it changes this
        // preload.
        return m_references.iterator();
    }
    
    /**
     * @see IPreload#setDefaultIgnoreDuringFind(boolean)
     */
    public void setDefaultIgnoreDuringFind(boolean ignoreDuringFind){
    	m_ignoreDuringFind=ignoreDuringFind;
    }
    /**
     * @see IPreload#getForceGrammarLoad()
     */
    public boolean getForceGrammarLoad(){
        return m_forceGrammarLoad;
    }
    
    /**
     * @see IPreload#setForceGrammarLoad(boolean)
     */
    public void setForceGrammarLoad(boolean forceGrammarLoad){
        m_forceGrammarLoad=forceGrammarLoad;
    }
    
    
    /**
     * @see IPreload#isDefaultIgnoreDuringFind()
     */
    public boolean isDefaultIgnoreDuringFind(){
    return m_ignoreDuringFind;
    }
}
