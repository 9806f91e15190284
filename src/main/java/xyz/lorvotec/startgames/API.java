package xyz.lorvotec.startgames;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class API {

    /**
     * Base64 (Base64.DEFAULT) of the text's UTF-8 bytes, the same encoding the answers are decoded with.
     */
    public static String toBase64(String input) {
        return Base64.encodeToString(input.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }
}
