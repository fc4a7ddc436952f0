package com.cymelix.voicetranslator;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Scanner;

/**
 * Translates through an Apertium APY server. The system property "translation.server" names the
 * server; any failure, an HTTP error or a pair the server lacks among them, throws.
 */
public class TranslationService {
    private static final String DEFAULT_SERVER = "https://apertium.org/apy";

    public static String translate(String text, Language from, Language to) throws Exception {
        return translate(text, from.toString(), to.toString());
    }

    /**
     * Asks the server which language the text is in and translates from the best scored one.
     */
    public static String translateAutoDetect(String text, Language to) throws Exception {
        JSONObject scores = get("identifyLang?q=" + URLEncoder.encode(text, "UTF-8"));
        String best = null;
        for (Iterator<String> codes = scores.keys(); codes.hasNext(); ) {
            String code = codes.next();
            if (best == null || scores.getDouble(code) > scores.getDouble(best)) {
                best = code;
            }
        }
        if (best == null) {
            throw new IllegalStateException("No language identified");
        }
        return translate(text, best, to.toString());
    }

    private static String translate(String text, String from, String to) throws Exception {
        JSONObject response = get("translate?langpair=" + URLEncoder.encode(from + "|" + to, "UTF-8")
                + "&q=" + URLEncoder.encode(text, "UTF-8"));
        return response.getJSONObject("responseData").getString("translatedText");
    }

    private static JSONObject get(String query) throws Exception {
        URL url = new URL(System.getProperty("translation.server", DEFAULT_SERVER) + "/" + query);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } finally {
            connection.disconnect();
        }
    }
}
