// Stand-in for the host platform's IEventServicePlugin: a plug-in that handles business events.
package kd.bos.bec.api;

import kd.bos.bec.model.KDBizEvent;

public interface IEventServicePlugin {

	default Object handleEvent(KDBizEvent evt) {
		return null;
	}
}
