// Stand-in for the host platform's ResManager: holds no translations, gives the text itself.
package kd.bos.dataentity.resource;

public class ResManager {

	public static String loadKDString(String text, String resId, String project, Object... args) {
		return text;
	}
}
