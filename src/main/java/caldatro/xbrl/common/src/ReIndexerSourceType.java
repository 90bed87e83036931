/*
 * Provides a fixed set of eleven shared instances, each built through the private constructor with
 * its own integer from 0 to 10, so callers pick a source kind by referring to one of these static
 * fields and compare kinds by reference. toString maps each instance back to its name, and the
 * parallel String constants hold the same text for callers that need the name without an instance.
 * The type is Serializable, so instances can travel inside serialized objects.
 */
package caldatro.xbrl.common.src;

import java.io.Serializable;

public class ReIndexerSourceType implements Serializable {
	
	/**
	 * The integer given to each instance is distinct and kept in m_value; because the constructor
	 * is private, only this class can call it.
	 */
	public static ReIndexerSourceType Undefined = new ReIndexerSourceType(0);
	public static ReIndexerSourceType Attribute = new ReIndexerSourceType(1);
	public static ReIndexerSourceType Value = new ReIndexerSourceType(2);
	public static ReIndexerSourceType LocalName = new ReIndexerSourceType(3);
	public static ReIndexerSourceType Namespace = new ReIndexerSourceType(4);
	public static ReIndexerSourceType SubstitutionGroup = new ReIndexerSourceType(5);
	public static ReIndexerSourceType PrimaryPrefix = new ReIndexerSourceType(6);
	public static ReIndexerSourceType PhysicalUri = new ReIndexerSourceType(7);
	public static ReIndexerSourceType RelatedPhysicalUri = new ReIndexerSourceType(8);
	public static ReIndexerSourceType Add = new ReIndexerSourceType(9);
	public static ReIndexerSourceType Remove = new ReIndexerSourceType(10);

	/**
	 * Each constant holds the text that toString returns for the instance of the same name; for
	 * example, AttributeString and Attribute.toString() are both Attribute.
	 */
	public static final String UndefinedString = "Undefined";
	public static final String AttributeString = "Attribute";
	public static final String ValueString = "Value";
	public static final String LocalNameString = "LocalName";
	public static final String NamespaceString = "Namespace";
	public static final String SubstitutionGroupString = "SubstitutionGroup";
	public static final String PrimaryPrefixString = "PrimaryPrefix";
	public static final String PhysicalUriString = "PhysicalUri";
	public static final String RelatedPhysicalUriString = "RelatedPhysicalUri";
	public static final String AddString = "Add";
	public static final String RemoveString = "Remove";

	private int m_value;

	public String toString() {
		// Starts empty and stays empty when this instance is none of the eleven fields, since the
		// chain below compares by reference, not by m_value.
		String retString = "";

                if (this == Undefined) {
                    retString= "Undefined";
                }
                else if (this == Attribute) {
                    retString= "Attribute";
                }
                else if (this == LocalName) {
                    retString= "LocalName";
                }
                else if (this == Value) {
                    retString= "Value";
                }
                else if (this == SubstitutionGroup) {
                    retString= "SubstitutionGroup";
                }
                else if (this == Namespace) {
                    retString= "Namespace";
                }
                else if (this == PrimaryPrefix) {
                    retString= "PrimaryPrefix";
                }
                else if (this == PhysicalUri) {
                    retString= "PhysicalUri";
                }
                else if (this == RelatedPhysicalUri) {
                    retString= "RelatedPhysicalUri";
                }
                else if (this == Add) {
                    retString= "Add";
                }
                else if (this == Remove) {
                    retString= "Remove";
                }

		return retString;
	}

	private ReIndexerSourceType(int val) {
		m_value = val;
	}
}
