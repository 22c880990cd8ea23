// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Component {
    private final String text;
    private Component(String text) { this.text = text; }
    public static Component m_237113_(String text) { return new Component(text); }
    public String getString() { return text; }

    public static class Serializer {
        public static Component m_130701_(String json) {
            // Reads only the text field, unlike Minecraft, which parses any chat component JSON.
            return m_237113_(JsonParser.parseString(json).getAsJsonObject().get("text").getAsString());
        }

        public static String m_130703_(Component component) {
            JsonObject json = new JsonObject();
            json.addProperty("text", component.text);
            return json.toString();
        }
    }
}
