// Stand-in for the game's launcher: starts the host and runs each line of standard input as the player until `quit`.
package net.minecraftforge.host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class Main {
    public static void main(String[] args) throws IOException {
        Host host = new Host().start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (host.isRunning() && (line = in.readLine()) != null) host.run(line);
        host.stop();
        System.exit(0);
    }
}
