/*
 * Gson exclusion strategy that drops every field carrying the Exclude annotation and keeps all
 * classes; instances come from create.
 */
package news.circle.circle.repository.networking.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import news.circle.circle.repository.networking.annotations.Exclude;

public class AnnotationExclusionFactory implements ExclusionStrategy {


    private AnnotationExclusionFactory() {

    }

    public static AnnotationExclusionFactory create() {
        return new AnnotationExclusionFactory();
    }

    /**
     * A field is skipped whenever it carries Exclude, so Gson neither writes it nor reads it.
     */
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return f.getAnnotation(Exclude.class) != null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
