/*
 * Declares a marker annotation for method or constructor parameters, with no values and retained
 * at runtime so reflection can detect it.
 */
package news.circle.circle.repository.networking.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface ToJson {
}
