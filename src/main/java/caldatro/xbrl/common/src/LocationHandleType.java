/*
 * Holds integer constants for the kinds of location handle: linkbase, taxonomy, instance and
 * included taxonomy.
 */
package caldatro.xbrl.common.src;

import java.io.Serializable;

/**
 * Type of location handle.
 */
public class LocationHandleType implements Serializable
{
     public static final int c_Linkbase = 0;
     public static final int c_Taxonomy  = 1;
     public static final int c_Instance = 2;
     public static final int c_IncludedTaxonomy = 3;
}
