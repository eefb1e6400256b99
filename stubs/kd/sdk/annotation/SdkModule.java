// Stand-in for the host platform's SdkModule: declares an SDK module, read at run time.
package kd.sdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SdkModule {

	String name();

	String desc();

	String cloud();

	String app();
}
