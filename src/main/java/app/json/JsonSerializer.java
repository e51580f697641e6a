package app.json;

import com.google.gson.Gson;

/**
 * A bean's declared fields as JSON (unset fields are left out).
 */
public class JsonSerializer {
    private static final Gson GSON = new Gson();

    /**
     * Gson leaves null fields out by default. The beans' boxed fields stay null until set, so
     * unset ones are not sent.
     */
    public String toJson(Object bean) {
        return GSON.toJson(bean);
    }
}
