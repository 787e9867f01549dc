// Stand-in for the maker's com.fenlavo.base.config.EncryptedConfig, which cannot be had here.
// A config takes its JSON from a local settings file named by the system property
// "config.<ClassName>" (e.g. config.ApiConfig); only without one does it ask readJson for the
// payload of getSource(), and a config that cannot be read stays unset.
package com.fenlavo.base.config;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public abstract class EncryptedConfig {

    protected EncryptedConfig() {
        load();
    }

    public final void load() {
        String settings = System.getProperty("config." + getClass().getSimpleName());
        String json;
        try {
            json = settings != null
                    ? new String(Files.readAllBytes(Paths.get(settings)), StandardCharsets.UTF_8)
                    : readJson(getSource());
            parse(new JSONObject(json));
        } catch (Exception e) {
            if (settings != null) throw new IllegalStateException("bad settings file " + settings, e);
        }
    }

    public String getSource() {
        return "";
    }

    protected String getString(JSONObject json, String key) {
        return json.optString(key);
    }

    public abstract void parse(JSONObject json) throws Exception;

    public abstract String readJson(String payload);
}
