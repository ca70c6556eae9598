/*
 * Subclasses FileProvider without changes, giving a separate provider class to declare.
 */
package news.circle.circle.utils;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider
{

}
