// Stand-in of the report platform's object helpers.
package kd.bos.dataentity.utils;

import java.util.Collection;

public class ObjectUtils {

	public static boolean isEmpty(Object value) {
		return value == null || value instanceof CharSequence && ((CharSequence) value).length() == 0
				|| value instanceof Collection && ((Collection<?>) value).isEmpty();
	}
}
