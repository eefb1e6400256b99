// Stand-in for the host platform's RequestContext: the current request's language.
package kd.bos.context;

public class RequestContext {

	public enum Lang {
		zh_CN, en_US
	}

	private static final RequestContext CURRENT = new RequestContext();

	public static RequestContext get() {
		return CURRENT;
	}

	public Lang getLang() {
		return Lang.zh_CN;
	}
}
