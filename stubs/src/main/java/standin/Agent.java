// Stand-in for the host (Minecraft 1.21.1 / Fabric): the loader's java agent; registers each mod's mixin configs and applies them as classes load, plain and minimal.
package standin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Agent {
    // Classes never handed to Mixin: the JDK, Mixin itself, ASM and the loader.
    private static final String[] SKIPPED = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/asm/", "standin/",
        "com/google/gson/"
    };

    private static final List<String> FAILURES = new ArrayList<>();
    private static volatile boolean active;

    private Agent() {
    }

    public static void premain(String args, Instrumentation instrumentation) {
        System.setProperty("mixin.service", MixinHost.class.getName());
        MixinBootstrap.init();
        // Client and integrated server run in one process; with side UNKNOWN the client mixins would be dropped.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);

        for (Mod mod : Mod.all()) {
            for (String config : mod.mixinConfigs()) {
                Mixins.addConfiguration(config);
            }
        }

        MixinHost service = (MixinHost) MixinService.getService();
        service.enterDefaultPhase();
        IMixinTransformer transformer = service.transformerFactory().createTransformer();
        instrumentation.addTransformer(new Transformer(service, transformer));
        active = true;
    }

    static void recordFailure(String message, Throwable t) {
        synchronized (FAILURES) {
            FAILURES.add(t == null || t.getMessage() == null || message.contains(t.getMessage()) ? message : message + ": " + t);
        }
    }

    public static List<String> failures() {
        synchronized (FAILURES) {
            return List.copyOf(FAILURES);
        }
    }

    /**
     * Loads every class that a registered mixin targets (without initialising it), so each mixin is
     * applied now; throws if any mixin failed to apply.
     */
    public static void applyAll() {
        if (!active) {
            throw new IllegalStateException("The stand-in loader is not running: start the JVM with -javaagent:<stand-in jar>");
        }
        for (Config config : Mixins.getConfigs()) {
            for (String target : config.getConfig().getTargets()) {
                String name = target.replace('/', '.');
                try {
                    Class.forName(name, false, ClassLoader.getSystemClassLoader());
                } catch (ClassNotFoundException | LinkageError e) {
                    recordFailure("Mixin target " + name + " of " + config.getName() + " cannot be loaded", e);
                }
            }
        }
        List<String> failures = failures();
        if (!failures.isEmpty()) {
            throw new IllegalStateException("Mixins failed to apply:\n  " + String.join("\n  ", failures));
        }
    }

    private static final class Transformer implements ClassFileTransformer {
        private final MixinHost service;
        private final IMixinTransformer transformer;

        Transformer(MixinHost service, IMixinTransformer transformer) {
            this.service = service;
            this.transformer = transformer;
        }

        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                                ProtectionDomain domain, byte[] bytes) {
            if (className == null || loader == null || redefined != null) {
                return null;
            }
            for (String prefix : SKIPPED) {
                if (className.startsWith(prefix)) {
                    return null;
                }
            }
            String name = className.replace('/', '.');
            service.markLoaded(name);
            try {
                byte[] result = transformer.transformClassBytes(name, name, bytes);
                return result == bytes ? null : result;
            } catch (Throwable t) {
                // The JVM drops exceptions thrown here, so say it and remember it.
                System.err.println("[standin] Mixin failed on " + name + ": " + t);
                t.printStackTrace();
                recordFailure("Mixin failed on " + name, t);
                return null;
            }
        }
    }
}
