// Stand-in for the host (Minecraft 1.21.1 / Fabric): the text console: boots the game and runs lines from stdin, plain and minimal.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class Console {
    private Console() {
    }

    public static void main(String[] args) throws IOException {
        Game game = Launcher.boot();
        System.out.println("Ready. Lines: /command, use N, tick N, look YAW PITCH, exit");
        for (String status : game.status()) {
            System.out.println(status);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.equals("exit")) {
                break;
            }
            try {
                String result = game.run(line);
                if (!result.isEmpty()) {
                    System.out.println(result);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                System.out.println(Game.ERROR_PREFIX + e);
            }
            System.out.flush();
        }
        System.exit(0);
    }
}
