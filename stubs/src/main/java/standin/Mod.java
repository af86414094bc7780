// Stand-in for the host (Minecraft 1.21.1 / Fabric): finds the mods on the class path (their fabric.mod.json), plain and minimal.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/** One mod: its fabric.mod.json and the root (directory or jar) it was found in. */
public record Mod(String id, URL jsonUrl, Path root, JsonObject json) {
    public static final String METADATA = "fabric.mod.json";

    /** Every fabric.mod.json visible to the system class loader, in class path order. */
    public static List<Mod> all() {
        List<Mod> mods = new ArrayList<>();
        try {
            Enumeration<URL> urls = ClassLoader.getSystemResources(METADATA);
            for (URL url : Collections.list(urls)) {
                JsonObject json;
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    json = JsonParser.parseReader(reader).getAsJsonObject();
                }
                // A fabric.mod.json without an id falls back to its URL as the id here, whereas
                // Fabric Loader rejects such a file because id is a required field.
                String id = json.has("id") ? json.get("id").getAsString() : url.toString();
                mods.add(new Mod(id, url, rootOf(url), json));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return mods;
    }

    private static Path rootOf(URL url) throws IOException {
        try {
            if ("jar".equals(url.getProtocol())) {
                JarURLConnection connection = (JarURLConnection) url.openConnection();
                return Paths.get(connection.getJarFileURL().toURI());
            }
            return Paths.get(url.toURI()).getParent();
        } catch (URISyntaxException e) {
            throw new IOException("Bad mod location " + url, e);
        }
    }

    /** The mixin config names: "mixins" entries are names or {"config": name, "environment": ...}. */
    public List<String> mixinConfigs() {
        List<String> configs = new ArrayList<>();
        if (json.has("mixins")) {
            for (JsonElement element : json.getAsJsonArray("mixins")) {
                // The environment field is never read, so every listed config is returned whatever
                // side is running, whereas Fabric Loader applies a config only when its
                // environment matches that side.
                configs.add(element.isJsonObject() ? element.getAsJsonObject().get("config").getAsString() : element.getAsString());
            }
        }
        return configs;
    }

    /** The class names of one entrypoint kind ("main", "client"): names or {"value": name}. */
    public List<String> entrypoints(String kind) {
        List<String> classes = new ArrayList<>();
        if (json.has("entrypoints") && json.getAsJsonObject("entrypoints").has(kind)) {
            for (JsonElement element : json.getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
                // Only value is read and an adapter field is ignored, whereas Fabric Loader uses
                // the adapter to pick the language adapter that creates the entrypoint.
                classes.add(element.isJsonObject() ? element.getAsJsonObject().get("value").getAsString() : element.getAsString());
            }
        }
        return classes;
    }

    /** Every file under the mod root whose path ('/'-separated) starts with prefix, with its content, sorted by path. */
    public Map<String, byte[]> files(String prefix) {
        Map<String, byte[]> found = new TreeMap<>();
        try {
            if (Files.isDirectory(root)) {
                try (Stream<Path> walk = Files.walk(root)) {
                    for (Path path : (Iterable<Path>) walk::iterator) {
                        String relative = root.relativize(path).toString().replace('\\', '/');
                        if (Files.isRegularFile(path) && relative.startsWith(prefix)) {
                            found.put(relative, Files.readAllBytes(path));
                        }
                    }
                }
            } else {
                try (JarFile jar = new JarFile(root.toFile())) {
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        if (!entry.isDirectory() && entry.getName().startsWith(prefix)) {
                            try (InputStream in = jar.getInputStream(entry)) {
                                found.put(entry.getName(), in.readAllBytes());
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }

    @Override
    public String toString() {
        return id + " (" + root + ")";
    }
}
