// Stand-in for the host (Minecraft 1.21.1 / Fabric): feature set, plain and minimal.
package net.minecraft;

import java.util.Set;

public record class_7699(Set<String> features) {
}
