package caldatro.xbrl.common.pooling.src;

import java.util.Date;

/**
 * <bS:description>
 * Class within this package so the value to be stored for each hash map entry has a date and
 * the object.
 * </bS:description>
 */
class HashMapValue {

    /**
     * Set when the object is created, not when it is returned.
     */
    Date dateAdded;
    Object poolObject;
    /**
     * Also the Integer key of this entry in both pool maps.
     */
    int poolID;
}
