/*
 * Three fixed token kinds with a private constructor, so instances compare by reference, as
 * addParameter does.
 */
package caldatro.xbrl.common.compiler.src;

import java.io.Serializable;

public class TokenType implements Serializable {
    public static TokenType Function  = new TokenType(0);
    public static TokenType Param     = new TokenType(1);
    public static TokenType Unknown   = new TokenType(2);
    
    /**
     * Maps the internal value to a label; only 0, 1 and 2 exist, and Unknown (2) prints as DTS
     * Query.
     */
    public String toString() {
        String ret = "";
        if(m_value == 0) {
            ret = "Function";
        }
        else if(m_value == 1) {
            ret = "Parameter";
        }
        else if(m_value == 2) {
            ret = "DTS Query";  //UNKNOWN!
        }
        return ret;
    }
    
    private TokenType(int value) {
        m_value = value;
    }
    
    private int m_value;
}
