/*
 * Checks that the config survives a trip through its JSON file: saved fields load back, and a file
 * lacking a key gets that key's default, which load() also writes back. A file that fails to parse
 * gives the defaults while its text stays untouched. All tests share one file and leave it behind.
 */
package com.raltetia.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RalteTiaConfigTest {
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("raltetia.json");

    @BeforeEach
    void createDirectory() throws Exception {
        // The tests write the file directly, so its directory must exist before any of them runs.
        Files.createDirectories(FILE.getParent());
    }

    private static JsonObject saved() throws Exception {
        return JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
    }

    @Test
    void savedValuesLoadBack() {
        RalteTiaConfig config = RalteTiaConfig.load();
        config.toastWidth = 180;
        config.alertPosition = "bottom-left";
        config.masterEnabled = false;
        config.save();

        RalteTiaConfig loaded = RalteTiaConfig.load();
        assertEquals(180, loaded.toastWidth);
        assertEquals("bottom-left", loaded.alertPosition);
        assertEquals(false, loaded.masterEnabled);
    }

    @Test
    void missingSettingKeepsItsDefaultAndIsWrittenBack() throws Exception {
        Files.writeString(FILE, "{\"toastWidth\": 180}");

        RalteTiaConfig loaded = RalteTiaConfig.load();
        assertEquals(180, loaded.toastWidth);
        assertEquals(3, loaded.maxSimultaneousAlerts);
        // Only load() can have written this key, since the test never calls save().
        assertEquals(3, saved().get("maxSimultaneousAlerts").getAsInt());
        assertEquals(180, saved().get("toastWidth").getAsInt());
    }

    @Test
    void unreadableFileGivesDefaultsAndIsKept() throws Exception {
        Files.writeString(FILE, "{\"toastWidth\": ");

        RalteTiaConfig loaded = RalteTiaConfig.load();
        assertEquals(250, loaded.toastWidth);
        assertTrue(loaded.masterEnabled);
        // The unparsable text must survive as it was, not be replaced by the defaults.
        assertEquals("{\"toastWidth\": ", Files.readString(FILE));
    }
}
