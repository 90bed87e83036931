package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This object is used to expedite the parsing operation of the query. The
 * ParsedQuery object manages it's own query string and parses the query string
 * as the query is constructed using the methods that are implemented in Query.
 * 
 */
public class ParsedQuery extends BasicQuery implements Serializable {
	/**
	 * Create a new ParsedQuery object with the provided query string parsed and
	 * stored.
	 * 
	 * @param queryString
	 *            The string used to create the ParsedQuery object.
	 * 
	 * @throws InvalidQuerySyntaxException
	 */
	public ParsedQuery(String queryString) throws InvalidQuerySyntaxException {
		// A syntax error propagates out of the constructor, so no partly parsed object is
		// returned.
		parse(queryString);
	}

	/**
	 * Creates a clone of this object.
	 * 
	 * @see java.lang.Object#clone()
	 * 
	 * @return the clone of this Object, or null if its expression cannot be
	 *         parsed.
	 */
	public Object clone() {
		try {
			// The copy is made by reparsing the expression text, and null results if that text no
			// longer parses.
			return new ParsedQuery(this.getExpression());
		} catch (InvalidQuerySyntaxException e) {
			return null;
		}
	}

	/**
	 * Performs the actual parsing of the query string and builds the query
	 * from its indexes and direction operators.
	 * 
	 * @param queryString
	 *            The query string to be parsed and compiled.
	 * 
	 * @throws InvalidQuerySyntaxException
	 * 
	 * @returns the length of the Query parsed
	 */
	public int parse(String queryString) throws InvalidQuerySyntaxException {
		Pattern pattern = null;

		/* re-initialize the BasicQuery object for the new parse string */
		clear();

		/* trim the white space on the string to simplify parsing */
		String trimmedInput = queryString.trim();

		/*
		 * create the Pattern object with the given regular expression by
		 * compiling the given regular expression.
		 */
		String regex = "(\\.to(?!\\-of)(\\.)?)|(\\.from(?!\\-of)(\\.)?)|(\\.from\\-of(\\.)?)|(\\.to\\-of(\\.)?)";
		try {
			pattern = Pattern.compile(regex);
		} catch (Exception e) {
			e.printStackTrace();
		}

		/*
		 * Now create the matcher object.
		 */
		Matcher matcher = pattern.matcher(trimmedInput);

		/*
		 * This is the simplest case, the string contains only an index to the
		 * DTS node.
		 */
		if (!matcher.find()) {
			// With no direction operator present, the whole string is a single index.
			index(queryString);
			return queryString.length(); // exit here!
		}

		String currentIndex = "";
		int currentPosition = 0;
		int matchPosition = 0;
		boolean firstPass = true;

		/*
		 * check for a direction operator, a direction operator detected by the
		 * matching process says that the following characters are an index into
		 * the previous RelationshipSpace
		 */
		matcher.reset();
		// For example, "a.to.b" gives index("a"), to(), index("b").
		while (matcher.find()) {
			matchPosition = matcher.start();

			/* the index text between the previous operator and this one */
			currentIndex = trimmedInput.substring(currentPosition, matchPosition);
			currentPosition = matcher.end();

			/* check for two directional operators in a row */
			if (currentIndex.length() == 0 && !firstPass) {
				throw new InvalidQuerySyntaxException();
			}
			firstPass = false;

			/* only add characters if these are characters */
			if (currentIndex.length() > 0)
				index(currentIndex);

			/* apply the direction operator that was matched */
			String op = matcher.group();

			// The group includes any trailing dot, so both spellings map to the same call.
			if (op.equals(".to") || op.equals(".to.")) {
				to();
			} else if (op.equals(".to-of") || op.equals(".to-of.")) {
				toOf();
			} else if (op.equals(".from") || op.equals(".from.")) {
				from();
			} else if (op.equals(".from-of") || op.equals(".from-of.")) {
				fromOf();
			}
		}

		/*
		 * index the remainder of the original query
		 */
		if (currentPosition < trimmedInput.length())
			index(trimmedInput.substring(currentPosition));

		firstPass = false;

		/* parse was successful */
		return queryString.length();
	}
}
