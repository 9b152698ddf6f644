package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On an API method: how often RequestInterceptor kind 4 tries the call again after a failure or a
 * non-2xx answer (max, -1 for no limit) and how long it waits between tries (delay, in ms).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Retry {
    int max() default 3;

    long delay() default 1000;
}
