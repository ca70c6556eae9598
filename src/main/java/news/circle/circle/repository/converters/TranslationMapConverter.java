/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package news.circle.circle.repository.converters;

public class TranslationMapConverter
{
}
