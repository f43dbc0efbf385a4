// Stand-in for Forge's @Mod: marks the class the loader constructs for the mod id in mods.toml.
package net.minecraftforge.fml.common;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    String value();
}
