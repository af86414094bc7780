// Stand-in for the host (Minecraft 1.21.1 / Fabric): ServerCommandSource (who runs a command, where its output goes), plain and minimal.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class class_2168 {
    public static final String REQUIRES_PLAYER = "A player is required to run this command here";

    private final class_3222 player;
    private final int level;
    private final Consumer<String> output;
    private final Consumer<String> errorOutput;

    /**
     * A source for the player, or for the console when player is null, with its permission level (0 for a
     * player who is not an operator, 4 for the console); feedback and errors go to output.
     */
    public class_2168(class_3222 player, int level, Consumer<String> output) {
        this(player, level, output, output);
    }

    public class_2168(class_3222 player, int level, Consumer<String> output, Consumer<String> errorOutput) {
        this.player = player;
        this.level = level;
        this.output = output;
        this.errorOutput = errorOutput;
    }

    /** sendFeedback */
    public void method_9226(Supplier<class_2561> feedbackSupplier, boolean broadcastToOps) {
        output.accept(feedbackSupplier.get().getString());
    }

    /** sendError */
    public void method_9213(class_2561 message) {
        errorOutput.accept(message.getString());
    }

    /** hasPermissionLevel */
    public boolean method_9259(int level) {
        return this.level >= level;
    }

    /** getPlayerOrThrow */
    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException(REQUIRES_PLAYER);
        }
        return player;
    }
}
