/*
 * Shared base for pattern sets. It keeps a validated set name and a list for subclasses, and
 * leaves loading from a file and pattern iteration to them.
 */
package caldatro.xbrl.common.pattern.src;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class AbstractPatternSet implements IPatternSet, Serializable {

	private String m_patternSetName;
	protected ArrayList m_list = new ArrayList();
	private final int c_maximumAttributeSize = 255;

	public AbstractPatternSet() {
		m_patternSetName = "";
	}

	public abstract void loadPattern(String filename) throws PatternException;

	/**
	 * Accepts only non-null names shorter than 255 characters. A 254-character name is stored; a
	 * 255-character one throws and keeps the old name.
	 */
	public void setPatternSetName(String name) throws PatternException {
		if (name != null) {
			if (name.length() < c_maximumAttributeSize) {
				m_patternSetName = name;
			} else {
				throw new PatternException(
						PatternException.c_attributeExceedsMaximumSize);
			}
		} else {
			throw new PatternException(PatternException.c_attributeNull);
		}
	}

	public String getPatternSetName() {
		return m_patternSetName;
	}

	public abstract Iterator getPatternList();
}
