/*
 * Retrofit converter factory that decides how an annotated request parameter becomes a string.
 * ToJson parameters are serialized with the given Gson, Split parameters are cut down to one
 * piece, and all other parameters go to the base factory. stringConverter runs the annotation
 * checks and returns a lambda for Retrofit to apply to each value.
 */
package news.circle.circle.repository.networking.util;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import news.circle.circle.repository.networking.annotations.Split;
import news.circle.circle.repository.networking.annotations.ToJson;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class CircleCallAdapterFactory extends Converter.Factory {
    public final Gson gson;

    public CircleCallAdapterFactory(Gson gson) {
        this.gson = gson;
    }

    public static CircleCallAdapterFactory create(Gson gson) {
        return new CircleCallAdapterFactory(gson);
    }

    private String toJson(Type type, Object value) throws IOException {
        return gson.toJson(value, type);
    }

    /**
     * String.split treats character() as a regular expression. For example, with character "," and
     * index 1, the value "a,b,c" gives "b". An index past the pieces throws
     * ArrayIndexOutOfBoundsException, and a null value throws NullPointerException.
     */
    public static String splitValue(Split split, Object value) throws IOException {
        return value.toString().split(split.character())[split.index()];
    }

    /**
     * Returns the first Split found, or null; stringConverter calls it only after
     * hasSplitAnnotation is true, so the cast there always sees a Split.
     */
    public final Annotation findSplitAnnotation(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof Split) {
                return annotation;
            }
        }
        return null;
    }

    public final boolean hasSplitAnnotation(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof Split) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasToJsonAnnotation(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof ToJson) {
                return true;
            }
        }
        return false;
    }

    /**
     * ToJson is checked first, so a parameter carrying both annotations is serialized to JSON and
     * never split. Without either annotation the base Converter.Factory returns null, and Retrofit
     * asks its next factory.
     */
    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (hasToJsonAnnotation(annotations)) {
            return value -> toJson(type, value);
        } else if (hasSplitAnnotation(annotations)) {
            final Split split = (Split) findSplitAnnotation(annotations);
            return value -> splitValue(split, value);
        } else {
            return super.stringConverter(type, annotations, retrofit);
        }
    }
}
