// Stand-in for the host platform's KDBizEvent: a business event.
package kd.bos.bec.model;

public class KDBizEvent {
}
