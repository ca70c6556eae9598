/*
 * Declares an annotation for method or constructor parameters, retained at runtime so reflection
 * can read its two values.
 */
package news.circle.circle.repository.networking.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Split {

    int index() default 0;
    String character() default "_";
}
