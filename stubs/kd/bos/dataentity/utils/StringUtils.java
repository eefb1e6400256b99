// Stand-in for the host platform's StringUtils.
package kd.bos.dataentity.utils;

public class StringUtils {

	public static boolean isNotEmpty(String str) {
		return str != null && !str.isEmpty();
	}
}
