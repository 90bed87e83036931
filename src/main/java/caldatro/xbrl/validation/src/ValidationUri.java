/*
 * Gathers public static validation URI strings that share one prefix and differ only in the
 * fragment after the hash, so callers can compare against one shared value for each kind of
 * validation.
 */
package caldatro.xbrl.validation.src;

import java.io.Serializable;

public class ValidationUri
	implements Serializable
{
	public static String c_dts = "validation://caldatro.com/Xbrl/Validation#DTS";
	public static String c_taxonomy = "validation://caldatro.com/Xbrl/Validation#Taxonomy";
	public static String c_linkbase = "validation://caldatro.com/Xbrl/Validation#Linkbase";
	public static String c_instance = "validation://caldatro.com/Xbrl/Validation#Instance";
	public static String c_fris = "validation://caldatro.com/Xbrl/Validation#Fris";
	public static String c_frita = "validation://caldatro.com/Xbrl/Validation#Frita";
	public static String c_Xml = "validation://caldatro.com/Xbrl/Validation#Xml";
}
