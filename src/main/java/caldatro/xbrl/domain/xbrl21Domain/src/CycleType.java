/*
 * Holds three shared CycleType constants and maps their names to them; the constructor is private,
 * so only these three are created in this class.
 */
package caldatro.xbrl.domain.xbrl21Domain.src;

import java.io.Serializable;

public class CycleType implements Serializable {
    public static CycleType any = new CycleType(0);
    public static CycleType undirected = new CycleType(1);
    public static CycleType none = new CycleType(2);

    private int m_value;
    /**
     * Matches ignoring case, so "NONE" gives none; any other text gives null, and a null str
     * throws NullPointerException.
     */
    public static CycleType parse(String str) {
        CycleType retCycle = null;
        if(str.toLowerCase().equals("any")) {
            retCycle = any;
        } else if (str.toLowerCase().equals("none")) {
            retCycle = CycleType.none;
        } else if (str.toLowerCase().equals(("undirected"))) {
            retCycle = undirected;
        }
        return retCycle;
    }
    private CycleType(int val) {
        m_value = val;
    }
}
