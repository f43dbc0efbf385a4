// Stand-in for the loader's launch: a Java agent that starts the real Mixin library and hands it each
// game and mod class, and Mixin's platform agent that names the side and the mods.
package net.minecraftforge.fml.loading;

import java.lang.instrument.*;
import java.lang.reflect.Method;
import java.net.URI;
import java.security.ProtectionDomain;
import java.util.*;

import net.minecraftforge.fml.ModLoader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.*;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.MixinEnvironment;

public class StandInAgent extends MixinPlatformAgentAbstract implements IMixinPlatformServiceAgent {
    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        List<URI> mods = ModLoader.modRoots();
        instrumentation.addTransformer(new ClassFileTransformer() {
            public byte[] transform(ClassLoader loader, String name, Class<?> old, ProtectionDomain domain, byte[] bytes) {
                try {
                    if (name.startsWith("net/minecraft/") || domain != null && domain.getCodeSource() != null
                            && mods.contains(domain.getCodeSource().getLocation().toURI())) {
                        return StandInMixinService.transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                return null;
            }
        });
    }

    public void init() {}
    /**
     * Fixed to the client side, whereas Forge reports whichever side it was launched on, client or
     * dedicated server.
     */
    public String getSideName() { return "CLIENT"; }

    public Collection<IContainerHandle> getMixinContainers() {
        return ModLoader.modRoots().stream().<IContainerHandle>map(ContainerHandleURI::new).toList();
    }
}
