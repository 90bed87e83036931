/*
 * Owner callbacks: AbstractTokenizer.start calls onStart then onFinish, and reportToken calls
 * onToken once per token.
 */
package caldatro.xbrl.common.compiler.src;

public interface ITokenizerEvents {
    
    public abstract boolean onError(ITokenizer sender);
    
    public abstract boolean onStart();
    
    public abstract boolean onFinish();
    
    public abstract TokenAcknowledgement onToken(ITokenizerData data) throws TokenizerException;
    
}
