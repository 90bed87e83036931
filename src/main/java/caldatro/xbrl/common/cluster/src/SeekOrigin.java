/*
 * Holds one of three seek origins as a byte.
 */
package caldatro.xbrl.common.cluster.src;

/**
 * Used for reading methods inside the cluster API.
 */

class SeekOrigin {

    public static final byte Begin   = 0;
    public static final byte Current = 1;
    public static final byte End     = 2;

    public byte offsetPosition;

    /**
     * Out-of-range input such as 3 or -1 becomes Begin instead of being rejected.
     */
    public void setPosition(byte pos) {
        if(pos < Begin || pos > End) {
            offsetPosition = Begin;
        }
        else {
            offsetPosition = pos;
        }
    }
    
    /**
     * Overloads Object.equals rather than overriding it.
     */
    public boolean equals(byte offset) {
        return (offsetPosition == offset);
    }
}
