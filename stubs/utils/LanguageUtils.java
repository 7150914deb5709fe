// Stand-in for the shared language helper: tells whether the UI language is Arabic (right-to-left).
package utils;

import java.util.Locale;

public final class LanguageUtils {

	private LanguageUtils() {
	}

	public static boolean isArabic() {
		return "ar".equals(Locale.getDefault().getLanguage());
	}
}
