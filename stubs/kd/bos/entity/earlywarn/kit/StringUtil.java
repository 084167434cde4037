// Stand-in of the report platform's text helpers.
package kd.bos.entity.earlywarn.kit;

public class StringUtil {

	public static boolean isNotEmpty(String text) {
		return text != null && !text.isEmpty();
	}
}
