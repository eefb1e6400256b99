// Stand-in for the host platform's SdkPublic: marks a type open to SDK users.
package kd.sdk.annotation;

public @interface SdkPublic {
}
