// Stand-in for the uni-app host's io.dcloud.feature.uniapp.annotation.UniJSMethod (not served by any
// registry): marks a module method the JS side may call; uiThread says it runs on the main thread.
package io.dcloud.feature.uniapp.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface UniJSMethod {

    boolean uiThread() default true;
}
