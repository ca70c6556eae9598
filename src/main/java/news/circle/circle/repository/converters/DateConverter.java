/*
 * Lets Room store Date values as epoch-millisecond Long columns and read them back, passing null
 * through unchanged in both directions.
 */
package news.circle.circle.repository.converters;

import androidx.room.TypeConverter;

import java.util.Date;

public class DateConverter {

    @TypeConverter
    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    @TypeConverter
    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

}
