/*
 * Four fixed acknowledgements valued 0 to 3. The private constructor limits instances to these, so
 * AbstractTokenizer compares them by reference.
 */
package caldatro.xbrl.common.compiler.src;

import java.io.Serializable;

public class TokenAcknowledgement implements Serializable {
    
    public static TokenAcknowledgement failed        = new TokenAcknowledgement(0);
    public static TokenAcknowledgement acceptedLast  = new TokenAcknowledgement(1);
    public static TokenAcknowledgement accepted      = new TokenAcknowledgement(2);
    public static TokenAcknowledgement rejected      = new TokenAcknowledgement(3);
    
    public int getValue(){
        return m_value;
    }
    
    private int m_value;
    
    private TokenAcknowledgement (int value){
        m_value = value;
    }
}
