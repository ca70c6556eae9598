/*
 * Gson adapter that stores a Date as its epoch-millisecond number; e.g. 1000 maps to one second
 * after 1970-01-01T00:00Z. On null input, a JSON null token makes nextLong throw and a null Date
 * makes getTime throw.
 */
package news.circle.circle.utils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

public class DateLongFormatTypeAdapter extends TypeAdapter<Date> {

    @Override
    public Date read(JsonReader in) throws IOException {
        // nextLong also accepts a numeric JSON string such as "1000".
        long ts = in.nextLong();
        return new Date(ts);
    }

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        out.value(value.getTime());
    }
}
