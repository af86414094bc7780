// Stand-in for the host (Minecraft 1.21.1 / Fabric): Mixin's logger; prints warnings and errors and records the errors, plain and minimal.
package standin;

import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;

/**
 * Prints warnings, errors and fatal messages to standard error, drops lower levels unless the
 * standin.mixin.debug system property is true, and also passes errors and fatal messages to
 * Agent.recordFailure.
 */
public class MixinLogger extends LoggerAdapterAbstract {
    public MixinLogger(String name) {
        super(name);
    }

    @Override
    public String getType() {
        return "Stand-in console";
    }

    @Override
    public void catching(Level level, Throwable t) {
        log(level, "Catching " + t, t);
    }

    @Override
    public void log(Level level, String message, Object... params) {
        FormattedMessage formatted = new FormattedMessage(message, params);
        print(level, formatted.getMessage(), formatted.hasThrowable() ? formatted.getThrowable() : null);
    }

    @Override
    public void log(Level level, String message, Throwable t) {
        print(level, message, t);
    }

    @Override
    public <T extends Throwable> T throwing(T t) {
        print(Level.WARN, "Throwing " + t, t);
        return t;
    }

    private void print(Level level, String message, Throwable t) {
        boolean debug = Boolean.getBoolean("standin.mixin.debug");
        if (level.ordinal() > Level.WARN.ordinal() && !debug) {
            return; // INFO, DEBUG, TRACE stay quiet
        }
        System.err.println("[" + getId() + "/" + level + "] " + message);
        if (t != null) {
            t.printStackTrace();
        }
        if (level == Level.ERROR || level == Level.FATAL) {
            Agent.recordFailure(message, t);
        }
    }
}
