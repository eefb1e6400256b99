// Stand-in for the host platform's Module: an SDK module.
package kd.sdk.module;

public interface Module {
}
