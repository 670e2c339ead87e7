package manifest;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import club.pririto.monoreader.model.Manifest;

/**
 * Reads a content folder's manifest.json.
 */
public final class ManifestReader {
    private ManifestReader() {
    }

    /** The manifest in file, or null when the file is missing, unreadable or not valid JSON. */
    public static Manifest read(File file) {
        // A folder named manifest.json also gives null.
        if (!file.isFile()) {
            return null;
        }
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            // Gson returns null for an empty file, so null also means empty.
            return new Gson().fromJson(reader, Manifest.class);
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }
}
