/*
 * Declares a reclassification rule: classification and target accessors with compiled expressions,
 * a test against a DTS and a source domain, and the call that reclassifies that source.
 */
package caldatro.xbrl.common.src;

import caldatro.xbrl.common.exception.src.CoreException;

public interface IReClassification
{
	public String getClassification() ;

	public String getClassificationHint() ;

	public ReIndexerSourceType getTarget() ;

	public String getTargetHint() ;
	
	public String getTargetValue() ;

	ICompiledExpression getExpression();
	
	ICompiledExpression getCompiledTargetValue();
	
	public boolean shouldReClassify(IDTS dts, IXbrlDomain source) throws CoreException ;
	
	public void reClassify(IXbrlDomain source) throws CoreException ;

}
