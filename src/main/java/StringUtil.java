import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Turns the entities of the texts that the chat shows into their characters
class StringUtil {

	private static final String[][] germanEntities = {
		{ "&auml;", "\u00e4" }, { "&ouml;", "\u00f6" }, { "&uuml;", "\u00fc" },
		{ "&Auml;", "\u00c4" }, { "&Ouml;", "\u00d6" }, { "&Uuml;", "\u00dc" },
		{ "&szlig;", "\u00df" }
	};

	private static final Pattern numericReference = Pattern.compile("&#(\\d{1,7});");

	// language 1 (German) turns the entities of the German letters into the letters
	static String convert(String text, int language) {
		if (language != 1)
			return text;
		for (int i = 0; i < germanEntities.length; i++)
			text = text.replace(germanEntities[i][0], germanEntities[i][1]);
		return text;
	}

	// turns numeric character references such as &#20320; into their characters
	static String convertWide(String text) {
		Matcher matcher = numericReference.matcher(text);
		StringBuffer result = new StringBuffer();
		while (matcher.find()) {
			int codePoint = Integer.parseInt(matcher.group(1));
			String character = Character.isValidCodePoint(codePoint) ? new String(Character.toChars(codePoint)) : matcher.group();
			matcher.appendReplacement(result, Matcher.quoteReplacement(character));
		}
		matcher.appendTail(result);
		return result.toString();
	}

	static String format(String text, int language) {
		return applyFilter(text, language);
	}

	static String applyFilter(String text, int language) {
		return language == 2 ? convertWide(text) : convert(text, language);
	}
}
