package caldatro.xbrl.common.src;

/**
 * Interface for xBRL object contexts. 
 * <p>
 * <b><u>Description</u></b>
 * <p>
 * Extends the IXbrlRoot object for xbrl context
 * @see IXbrlDomain
 */
public interface IXbrlContext extends IXbrlDomain
{
 	public void addDimensionValue(IXbrlDomain dimension, IXbrlDomain member, IXbrlDomain container, boolean explicit, boolean typed);
 	
 	public String getDimensionContainer(IXbrlDomain dimension) ;

 	public IXbrlDomain getDescendant(IXbrlDomain dimension) ;
 	
 	public IDTSResultSet getDimensions() ;
 	
 	public IDTSResultSet getDimensions(String classificationUri) ;
 	
 	public IDTSResultSet getTypedDimensions() ;
 	
 	public IDTSResultSet getExplicitDimensions() ;
 	
 	public IXbrlDomain getDimensionValue(IXbrlDomain dimension);
 	
 	IDTSResultSet getDimensionValues(IXbrlDomain dimension);
}
