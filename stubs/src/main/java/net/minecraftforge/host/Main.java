// Stand-in for the game's launcher: placeholder until the host's main is written.
package net.minecraftforge.host;

public class Main {
    public static void main(String[] args) {
    }
}
