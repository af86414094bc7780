// Stand-in for the host (Minecraft 1.21.1 / Fabric): brigadier's completion list, plain and minimal.
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {
    private final int start;
    private final List<String> list;

    public Suggestions(int start, List<String> list) {
        this.start = start;
        this.list = List.copyOf(list);
    }
}
