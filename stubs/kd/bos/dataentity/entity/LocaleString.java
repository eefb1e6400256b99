// Stand-in for the host platform's LocaleString: a text by language name.
package kd.bos.dataentity.entity;

import java.util.HashMap;

import kd.bos.context.RequestContext;

public class LocaleString extends HashMap<String, String> {

	public LocaleString(String value) {
		put(RequestContext.get().getLang().name(), value);
	}

	public String getLocaleValue() {
		return get(RequestContext.get().getLang().name());
	}
}
