/*
 * Mutable set of string fields handed through ad requests and callbacks; the Max revenue listeners
 * overwrite level, which starts as "-1", with the network placement and value with the revenue
 * text.
 */
package ads.core;

public class AdConfig {
    public String key;
    public String value;
    public String type;
    public String level = "-1";

    public void setType(String type) {
        this.type = type;
    }


    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }
}
