// Stand-in for the app's JSON mapping library: hands on to Gson.
package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonMapper {
    private final Gson gson = new Gson();

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
